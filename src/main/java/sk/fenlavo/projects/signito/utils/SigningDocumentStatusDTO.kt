/*
 * Holds one document's overall signed flag and per-signer progress, keyed by signer id.
 */
package sk.fenlavo.projects.signito.utils

class SigningDocumentStatusDTO {

    var documentSigned = false

    val signersStatus: MutableMap<String, SigningSignerStatusDTO> = mutableMapOf()

}
