/*
 * Holds an optional user id, document id and signed flag, all nullable.
 */
package sk.fenlavo.projects.signito.data.dto.signatures

class SignatureFilterDTO {

    var userId: String? = null
    var docId: String? = null
    var signed: Boolean? = null
}
