package sk.fenlavo.projects.signito.common.enums

enum class DocumentAttachmentConfigEnum {
    /**
     * Do not add attachments for signers
     */
    IGNORED, SEND_AS_LINK, SEND_IN_ATTACHMENTS
}
