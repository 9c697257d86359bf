/*
 * Describes one document group as a row of a list response. It holds identifiers, title, tags,
 * status, a preview, its items, timestamps, signers keyed by string, signing counts, the workspace
 * and the state saved before deletion.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import java.time.ZonedDateTime

import sk.fenlavo.projects.signito.data.dto.WorkspaceBaseDTO
import sk.fenlavo.projects.signito.data.dto.documents.DocumentItemDetailDTO
import sk.fenlavo.projects.signito.data.dto.images.DocumentPreviewDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignerDTO
import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum

open class DocumentGroupListDTO {
    var docGroupId: String? = null
    var title: String? = null
    var tags: List<String>? = null
    var status: DocumentStatusEnum? = null
    var preview: DocumentPreviewDTO? = null
    var documentItems: List<DocumentItemDetailDTO>? = null
    var lastModified: ZonedDateTime? = null
    var deletedAt: ZonedDateTime? = null
    var signers: Map<String, SignerDTO>? = null
    /**
     * Signing progress counts, which Jackson only writes to output.
     */
    var meta: DocumentGroupSigningMetaDTO? = null
    var workspace: WorkspaceBaseDTO? = null
    var beforeDeleteState: EmbeddableDocGroupBeforeDeleteDTO? = null
}
