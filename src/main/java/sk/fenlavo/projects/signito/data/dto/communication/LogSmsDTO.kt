/*
 * Describes one logged SMS with recipient, body, related user, timestamps and error text; unlike
 * LogEmailDTO its status is non-null and starts as WAITING.
 */
package sk.fenlavo.projects.signito.data.dto.communication

import java.time.LocalDateTime

import sk.fenlavo.projects.signito.data.dto.users.SignitoClientUserDTO
import sk.fenlavo.projects.signito.data.enums.LogCommunicationStatusEnum

class LogSmsDTO {
    var logSmsId: String? = null
    var created: LocalDateTime? = null
    var sent: LocalDateTime? = null
    var status: LogCommunicationStatusEnum = LogCommunicationStatusEnum.WAITING
    var error: String? = null
    var user: SignitoClientUserDTO? = null
    var smsTo: String? = null
    var smsBody: String? = null
}
