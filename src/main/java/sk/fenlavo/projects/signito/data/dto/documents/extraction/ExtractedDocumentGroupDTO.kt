/*
 * Pairs extracted per-item field values with signers; the empty constructor leaves both null.
 */
package sk.fenlavo.projects.signito.data.dto.documents.extraction

import sk.fenlavo.projects.signito.data.dto.signing.SignerDTO

class ExtractedDocumentGroupDTO(
    var documentItems: List<ExtractedDocumentItemDTO>?,
    var signers: Collection<SignerDTO>?
) {

    constructor() : this(null, null)

}
