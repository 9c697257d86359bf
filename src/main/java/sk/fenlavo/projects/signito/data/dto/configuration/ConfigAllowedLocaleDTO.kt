/*
 * Describes one selectable locale; enabled is written to JSON only when true.
 */
package sk.fenlavo.projects.signito.data.dto.configuration

import com.fasterxml.jackson.annotation.JsonInclude

class ConfigAllowedLocaleDTO {
    var languageTag: String? = null
    var name: String? = null
    var flag: String? = null

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    var enabled = false

}
