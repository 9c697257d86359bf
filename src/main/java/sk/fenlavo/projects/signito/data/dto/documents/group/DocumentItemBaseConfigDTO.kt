/*
 * Holds the per-item visibility and final-email settings that DocumentGroupProtocolConfigDTO
 * builds on.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import sk.fenlavo.projects.signito.data.enums.DocumentAttachmentConfigEnum

open class DocumentItemBaseConfigDTO {
    /**
     * These non-null defaults apply unless a subclass changes them; DocumentGroupProtocolConfigDTO
     * overrides both in its init block.
     */
    var strictVisibility: Boolean = false

    var allowedVisibilityForSigners: Set<String>? = null

    var finalEmailConfig: DocumentAttachmentConfigEnum = DocumentAttachmentConfigEnum.SEND_IN_ATTACHMENTS
}
