/*
 * Extends the group detail with data for a signing view: the current signer id, the signer, a sign
 * link key and a group type kept on the server side.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import com.fasterxml.jackson.annotation.JsonIgnore

import sk.fenlavo.projects.signito.data.dto.signing.SignerDTO
import sk.fenlavo.projects.signito.data.enums.DocumentGroupTypeEnum

open class DocumentGroupSigningDetailDTO: DocumentGroupDetailDTO() {
    /**
     * Hidden from JSON in both directions, so only server code sets it.
     */
    @JsonIgnore
    var groupType: DocumentGroupTypeEnum? = null

    var currentSignerId: String? = null

    var signer: SignerDTO? = null

    var signLinkKey: String? = null
}
