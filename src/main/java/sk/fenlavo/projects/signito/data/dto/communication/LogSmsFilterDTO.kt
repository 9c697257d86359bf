/*
 * Holds the same nullable criteria as LogEmailFilterDTO for SMS logs: recipient, sentFrom to
 * sentTo dates and status.
 */
package sk.fenlavo.projects.signito.data.dto.communication

import java.time.LocalDate

import sk.fenlavo.projects.signito.data.enums.LogCommunicationStatusEnum

class LogSmsFilterDTO {
    var recipient: String? = null
    var sentFrom: LocalDate? = null
    var sentTo: LocalDate? = null
    var status: LogCommunicationStatusEnum? = null
}
