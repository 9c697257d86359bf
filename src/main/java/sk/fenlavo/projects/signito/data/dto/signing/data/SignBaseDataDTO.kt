/*
 * Mutable signing input shared by its subclasses: sign type, form field values and optional
 * identity card and signer image files, all null by default.
 */
package sk.fenlavo.projects.signito.data.dto.signing.data

import sk.fenlavo.projects.signito.data.dto.file.FileDTO
import sk.fenlavo.projects.signito.data.enums.SignType

@Suppress("unused")
open class SignBaseDataDTO {
    var signType: SignType? = null
    var formFields: Map<String, String>? = null
    var identityCardFront: FileDTO? = null
    var identityCardBack: FileDTO? = null
    var signerPicture: FileDTO? = null
}
