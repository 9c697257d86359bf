/*
 * Holds the client-supplied data for one document in a group: its file, title, order, tags,
 * external ID and form fields. The companion create method builds the common case in one call.
 */
package sk.fenlavo.projects.signito.data.dto.documents

import com.fasterxml.jackson.annotation.JsonIgnore

import javax.validation.constraints.NotNull

import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentItemBaseConfigDTO
import sk.fenlavo.projects.signito.data.dto.file.FileDTO

/*
Reprezentacia dokumentu v odpovediach
 */

open class DocumentItemEditDTO: DocumentItemBaseConfigDTO() {

    companion object {
        /**
         * Callable from Java as a static method; extId and tags stay null and fields defaults to
         * null, so create("Contract", f, 2) gives order 2 and no form fields.
         */
        @JvmStatic
        fun create(title: String, file: FileDTO, order: Int, fields: Map<String, DocumentFieldConfigDTO>? = null): DocumentItemEditDTO {
            return DocumentItemEditDTO().apply {
                this.file = file
                this.title = title
                this.order = order
                this.fields = fields
            }
        }
    }

    /**
     * Hidden from JSON in both directions and marked transient; create does not set it.
     */
    @JsonIgnore
    @Transient
    var __randomCtxIdk: String? = null

    /*
    Subor dokumentu
     */
    @NotNull
    var file: FileDTO?  = null

    /*
    Nazov dokumentu
     */
    @NotNull
    var title: String? = null

    /*
    Externe ID pre systemy
     */
    var extId: String? = null

    /*
    Poradie dokumenta
    */
    var order: Int = 0

    /*
    Pomocne znacky pre dokument
    */
    var tags: List<String>? = null

    /*
        Formularove polia pre podpisovanie
     */
    var fields: Map<String, DocumentFieldConfigDTO>? = null

}
