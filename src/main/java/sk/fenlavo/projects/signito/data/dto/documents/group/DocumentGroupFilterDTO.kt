/*
 * Holds the criteria for searching document groups. type defaults to SIGN_REQUEST and is hidden
 * from JSON, and trash defaults to false. The companion factory builds a preset filter.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import com.fasterxml.jackson.annotation.JsonIgnore

import java.time.ZonedDateTime

import sk.fenlavo.projects.signito.data.enums.DocumentGroupTypeEnum
import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum

open class DocumentGroupFilterDTO {
    /**
     * Jackson ignores this field, so only server code can change the type.
     */
    @JsonIgnore
    var type: DocumentGroupTypeEnum?= DocumentGroupTypeEnum.SIGN_REQUEST
    var parentId: String? = null
    var title: String? = null
    var status: List<DocumentStatusEnum>? = null
    var trash: Boolean? = false
    var extId: String? = null
    var createdFrom: ZonedDateTime? = null
    var createdTo: ZonedDateTime? = null
    var lastModifiedFrom: ZonedDateTime? = null
    var lastModifiedTo: ZonedDateTime? = null
    var workspaceIds: List<Long>? = null

    companion object {
        /**
         * Sets only status, to the single value SIGNED; type stays SIGN_REQUEST and trash stays
         * false.
         */
        fun inStatusSignedAndNotComplete(): DocumentGroupFilterDTO {
            return DocumentGroupFilterDTO().apply {
                this.status = listOf(DocumentStatusEnum.SIGNED)
            }
        }
    }
}
