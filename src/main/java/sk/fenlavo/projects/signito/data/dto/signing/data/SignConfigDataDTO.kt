/*
 * Base signing data plus an auto flag, false by default, and a signature template id.
 */
package sk.fenlavo.projects.signito.data.dto.signing.data

@Suppress("unused")
class SignConfigDataDTO : SignBaseDataDTO() {
    var auto: Boolean = false
    var signatureTemplateId: String? = null
}
