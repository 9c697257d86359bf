/*
 * Holds an email body for a language and VisualEnum type; lateinit fields throw if read before
 * being set.
 */
package sk.fenlavo.projects.signito.data.dto.email

import sk.fenlavo.projects.signito.data.enums.VisualEnum

class EmailConfigDTO {
    var id: String? = null
    lateinit var lang: String
    lateinit var type: VisualEnum
    lateinit var emailBody: String
}
