package sk.fenlavo.projects.signito.data.dto.signing

import sk.fenlavo.library.i18n.api.MessageDTO

/**
 * Result DTO for signature process.
 * Contains a result of the validation and signature process.
 * If the process was successful, success will be true, otherwise false.
 * Error will be set with the message details, if the process failed.
 */
class SigningProcessResultDTO {
    /**
     * ID of validation object (Document, DocGroup)
     */
    var id: String? = null

    /**
     * True, ak proces skoncil uspesne.
     */
    var success: Boolean? = null
    /**
     * Per the class contract, this is set when the process failed and left null when success is
     * true.
     */
    var error: MessageDTO? = null
}
