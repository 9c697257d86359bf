/*
 * Three ways attached documents may be handled, identified by constant name only.
 */
package sk.fenlavo.projects.signito.data.enums

enum class DocumentAttachmentConfigEnum {
    IGNORED, SEND_AS_LINK, SEND_IN_ATTACHMENTS;
}
