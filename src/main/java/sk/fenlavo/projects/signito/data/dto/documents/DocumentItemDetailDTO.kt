/*
 * Extends the editable document item with read-side data (page count, per-page previews, item type
 * and signing state), so one object carries an item's full detail in responses.
 */
package sk.fenlavo.projects.signito.data.dto.documents

import com.fasterxml.jackson.annotation.JsonProperty

import io.swagger.v3.oas.annotations.media.Schema

import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupSigningMetaDTO
import sk.fenlavo.projects.signito.data.dto.images.DocumentPreviewDTO
import sk.fenlavo.projects.signito.data.enums.DocumentItemTypeEnum

/*
Detail polozky dokumentu, sem patri kompletny dokument
*/
open class DocumentItemDetailDTO: DocumentItemEditWithIdDTO() {

    /*
    Pocet stran dokumentu
     */
    var pageCount: Int? = 0

    /*
    Preview do aplikacie
    */
    var pages: List<DocumentPreviewDTO>? = null

    /*
    Typ dokumentu
     */
    var type: DocumentItemTypeEnum? = null

    /**
     * Jackson writes this field on output but ignores it in request bodies, so clients cannot set
     * the signing state.
     */
    @Schema(description = "informacia o stave podpisov")
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    var meta: DocumentGroupSigningMetaDTO? = null
}
