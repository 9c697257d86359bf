/*
 * Identifies a signing rule by document item, signer and signature field ids; the no-arg
 * constructor leaves all three null, while create fills them.
 */
package sk.fenlavo.projects.signito.data.dto.signing.data

@Suppress("unused")
class SignRuleIdDTO {
    var signerId: String? = null
    var signatureFieldId: String? = null
    var docItemId: String? = null

    companion object {
        @JvmStatic
        fun create(docItemId: String, signerId: String, signatureFieldId: String): SignRuleIdDTO {
            return SignRuleIdDTO().apply {
                this.docItemId = docItemId
                this.signerId = signerId
                this.signatureFieldId = signatureFieldId
            }
        }
    }
}
