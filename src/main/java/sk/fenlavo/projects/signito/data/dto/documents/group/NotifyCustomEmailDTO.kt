/*
 * Describes one custom email recipient by display name, address and attachment setting, each
 * required by bean validation.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import javax.validation.constraints.NotBlank
import javax.validation.constraints.NotNull

import sk.fenlavo.projects.signito.data.enums.DocumentAttachmentConfigEnum

class NotifyCustomEmailDTO {

    /**
     * NotBlank rejects null, empty and whitespace-only values; the email field below follows the
     * same rule.
     */
    @field:NotBlank
    var displayName: String? = null

    @field:NotBlank
    var email: String? = null

    @field:NotNull
    var attachmentConfig: DocumentAttachmentConfigEnum? = null
}
