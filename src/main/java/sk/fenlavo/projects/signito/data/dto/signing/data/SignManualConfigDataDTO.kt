/*
 * Unlike the other signing holders, it extends nothing; it carries a signer name, location,
 * reason, signature file and template id, all null by default.
 */
package sk.fenlavo.projects.signito.data.dto.signing.data

import sk.fenlavo.projects.signito.data.dto.file.FileDTO

@Suppress("unused")
class SignManualConfigDataDTO() {
    var signerName: String? = null
    var signatureLocation: String? = null
    var signatureReason: String? = null

    var signatureFileInfo: FileDTO? = null

    var signatureTemplateId: String? = null
}
