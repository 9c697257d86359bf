/*
 * A named visual configuration whose content is a string map that starts empty rather than null.
 */
package sk.fenlavo.projects.signito.data.dto.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties
class VisualConfigDTO {
    var id: String? = null
    var name: String? = null
    var content = mutableMapOf<String, String>()
}
