/*
 * Signature metadata for a field: a signed flag that defaults to false, optional text details and
 * a zoned signing timestamp.
 */
package sk.fenlavo.projects.signito.data.dto.documents

import java.time.ZonedDateTime

class DocumentFieldDataSignatureDTO {

    var signed = false

    var name: String? = null
    var location: String? = null
    var contactInfo: String? = null
    var reason: String? = null

    var signDate: ZonedDateTime? = null
}
