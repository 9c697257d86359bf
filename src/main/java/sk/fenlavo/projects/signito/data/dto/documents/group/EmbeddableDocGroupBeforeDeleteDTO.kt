/*
 * Records a document's status from before deletion and when it was deleted; both fields stay null
 * until assigned.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import java.time.ZonedDateTime

import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum

class EmbeddableDocGroupBeforeDeleteDTO {

    // ostatný status pred vymazaním
    var originalStatus: DocumentStatusEnum? = null

    var deletedDate: ZonedDateTime? = null
}
