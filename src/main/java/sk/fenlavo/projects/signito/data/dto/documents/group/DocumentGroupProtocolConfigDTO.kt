/*
 * Configures the generated signing protocol and reuses the visibility and final-email settings of
 * DocumentItemBaseConfigDTO.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import io.swagger.v3.oas.annotations.media.Schema

import sk.fenlavo.projects.signito.data.enums.DocumentAttachmentConfigEnum
import sk.fenlavo.projects.signito.data.enums.GenerateDocumentConfigEnum

class DocumentGroupProtocolConfigDTO: DocumentItemBaseConfigDTO() {
    /**
     * Overrides the base defaults at construction: strictVisibility becomes true and
     * finalEmailConfig becomes IGNORED instead of SEND_IN_ATTACHMENTS.
     */
    init {
        strictVisibility = true
        finalEmailConfig = DocumentAttachmentConfigEnum.IGNORED
    }

    /**
     * DocumentGroupEditDTO treats null here as DISABLED.
     */
    @Schema(description = "Ak je true, tak sa protokol prida na koniec dokumentu, inak sa prida ako zvlast dokument do groupy")
    var generate: GenerateDocumentConfigEnum? = null
}
