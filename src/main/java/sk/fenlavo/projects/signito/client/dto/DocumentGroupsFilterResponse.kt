/*
 * Mutable holder pairing a document group filter with a list of document group rows; both
 * properties stay null until assigned.
 */
package sk.fenlavo.projects.signito.client.dto

import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupFilterDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupListDTO

class DocumentGroupsFilterResponse {
    var filter: DocumentGroupFilterDTO? = null
    var rows: List<DocumentGroupListDTO>? = null
}
