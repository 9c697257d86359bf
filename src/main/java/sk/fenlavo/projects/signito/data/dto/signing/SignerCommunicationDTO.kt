package sk.fenlavo.projects.signito.data.dto.signing

/**
 * Dto - configuracia komunikacie so signerom medzi emailmi a sms.
 */
class SignerCommunicationDTO {
    /**
     * Sender sends email to user with information that user can sign document.
     */
    var email: Boolean? = null

    /**
     * Sender sends SMS to user with information that user can sign document.
     */
    var sms: Boolean? = null

    /**
     * Ak je dokument podpísaný „všetkými“ signermi, prílohu nepodpísaného dokumentu
     * s výzvou k podpisu e-mailom.
     */
    var sendFinalEmail: Boolean? = null
}
