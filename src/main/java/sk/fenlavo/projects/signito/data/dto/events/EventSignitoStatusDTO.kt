/*
 * Reports a document group's status together with string-keyed maps of signed-document flags and
 * signer-done flags.
 */
package sk.fenlavo.projects.signito.data.dto.events

import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum

class EventSignitoStatusDTO {

    var docGroupId: String? = null
    var docGroupStatus: DocumentStatusEnum? = null
    var signedDocuments: Map<String, Boolean>? = null
    var signersDone: Map<String, Boolean>? = null
}
