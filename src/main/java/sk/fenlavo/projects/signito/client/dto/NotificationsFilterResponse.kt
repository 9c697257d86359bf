/*
 * Pairs document group list rows with a document group filter; both properties are mutable.
 */
package sk.fenlavo.projects.signito.client.dto

import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupFilterDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupListDTO

class NotificationsFilterResponse {
    /**
     * Starts as null rather than an empty list until a caller assigns it.
     */
    var rows: List<DocumentGroupListDTO>? = null
    var filter: DocumentGroupFilterDTO? = null
}
