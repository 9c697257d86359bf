/*
 * Carries a config id, a VisualEnum type and a recipient address, each nullable and defaulting to
 * null.
 */
package sk.fenlavo.projects.signito.data.dto.email

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import sk.fenlavo.projects.signito.data.enums.VisualEnum

@JsonIgnoreProperties
class TestSmsEmailDataDTO {
    var configId: String? = null
    var type: VisualEnum? = null
    var emailTo: String? = null
}
