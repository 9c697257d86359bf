/*
 * Carries the settings a client sends when finalizing a document group: signers keyed by string, a
 * message, a privacy period, and protocol, notification and reminder settings.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import javax.validation.constraints.Max
import javax.validation.constraints.Min
import javax.validation.constraints.Size

import sk.fenlavo.projects.signito.data.dto.signing.SignerDTO

@JsonIgnoreProperties
open class DocumentGroupFinalizeDTO {
    var signers: Map<String, SignerDTO>? = null

    /**
     * Validation rejects messages longer than 1024 characters; null passes.
     */
    @Size(max = 1024)
    var messageForRecipient: String? = null

    /**
     * Uses the same 0 to 365 bound as the edit DTO.
     */
    @Min(0)
    @Max(365)
    var privateAfterDays: Int? = null

    var protocolConfig: DocumentGroupProtocolConfigDTO? = null

    var notifications: DocumentGroupNotificationsDTO? = null

    var reminders: List<DocumentGroupReminderDTO>? = null
}
