/*
 * Request data for a test email: the config id, the visual type and the recipient, each of which
 * throws if read before it is set.
 */
package sk.fenlavo.projects.signito.data.dto.email

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import sk.fenlavo.projects.signito.data.enums.VisualEnum

@JsonIgnoreProperties
class TestEmailDataDTO {
    lateinit var configId: String
    lateinit var type: VisualEnum
    lateinit var emailTo: String
}
