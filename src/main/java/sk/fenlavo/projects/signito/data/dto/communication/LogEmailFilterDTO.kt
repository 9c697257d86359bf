/*
 * Holds optional criteria: recipient, a sentFrom to sentTo date range and a status, each nullable.
 */
package sk.fenlavo.projects.signito.data.dto.communication

import java.time.LocalDate

import sk.fenlavo.projects.signito.data.enums.LogCommunicationStatusEnum

class LogEmailFilterDTO {
    var recipient: String? = null
    var sentFrom: LocalDate? = null
    var sentTo: LocalDate? = null
    var status: LogCommunicationStatusEnum? = null
}
