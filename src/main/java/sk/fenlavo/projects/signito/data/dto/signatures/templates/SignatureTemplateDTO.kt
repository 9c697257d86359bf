/*
 * Adds an identifier and an owning user to the editable signature template fields.
 */
package sk.fenlavo.projects.signito.data.dto.signatures.templates

class SignatureTemplateDTO : SignatureTemplateEditDTO() {

    var id: String? = null

    var ownerUserId: String? = null

}
