/*
 * Mutable visual configuration holder with an optional id, a required name and a string content
 * map that starts empty.
 */
package sk.fenlavo.projects.signito.data.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties
class VisualConfigDTO {
    var id: String? = null
    lateinit var name: String
    var content: MutableMap<String, String> = mutableMapOf()
}
