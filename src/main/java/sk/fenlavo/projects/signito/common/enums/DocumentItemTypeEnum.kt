package sk.fenlavo.projects.signito.common.enums

/**
 * DOC covers every item that is not a generated PROTOCOL.
 */
enum class DocumentItemTypeEnum {
    DOC,

    /**
     * Status document, generated from received data.  Protected PDF for BI services hidden
     */
    PROTOCOL
}
