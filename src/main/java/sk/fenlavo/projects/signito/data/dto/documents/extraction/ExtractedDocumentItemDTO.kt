/*
 * Maps field keys to extracted values for one document item, identified by docItemId; both may be
 * null.
 */
package sk.fenlavo.projects.signito.data.dto.documents.extraction

import sk.fenlavo.projects.signito.data.dto.documents.DocumentFieldConfigDTO

class ExtractedDocumentItemDTO(
    var values: Map<String, DocumentFieldConfigDTO>?,
    var docItemId: String?
) {
    constructor() : this(null, null)
}
