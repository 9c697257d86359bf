/*
 * Describes one logged email: recipient, subject, the related user, creation and send times,
 * status, error text and a map of normal attachments.
 */
package sk.fenlavo.projects.signito.data.dto.communication

import java.time.LocalDateTime

import sk.fenlavo.projects.signito.data.dto.users.SignitoClientUserDTO
import sk.fenlavo.projects.signito.data.enums.LogCommunicationStatusEnum

class LogEmailDTO {
    var logEmailId: String? = null
    var created: LocalDateTime? = null
    var sent: LocalDateTime? = null
    var status: LogCommunicationStatusEnum? = null
    var error: String? = null
    var user: SignitoClientUserDTO? = null
    var mailTo: String? = null
    var mailSubject: String? = null
    var attachmentNormal: Map<String, String>? = null
}
