/*
 * Declares a marker annotation with no members that can be placed on fields, properties, getters
 * and setters, and is kept at runtime so reflection can detect it.
 */
package sk.fenlavo.projects.signito.data.internal

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class IgnoreTypeScriptProperty
