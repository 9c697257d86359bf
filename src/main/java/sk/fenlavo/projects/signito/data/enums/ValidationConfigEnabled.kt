/*
 * Three validation levels: DISABLED, OPTIONAL or REQUIRED.
 */
package sk.fenlavo.projects.signito.data.enums

enum class ValidationConfigEnabled {
    DISABLED, OPTIONAL, REQUIRED
}
