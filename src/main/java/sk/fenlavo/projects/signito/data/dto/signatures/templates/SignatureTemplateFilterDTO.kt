package sk.fenlavo.projects.signito.data.dto.signatures.templates

/**
 * userId is a Long here, while SignatureTemplateDTO.ownerUserId is a String.
 */
class SignatureTemplateFilterDTO {

    /** Optionaly for filter by "exactly the items for owner" */
    var userId: Long? = null

    /** Optional userKey to search exactly one signator.
     * Type may be something like "myself" etc.. Currently is generated automatically */
    var key: String? = null

}
