package sk.fenlavo.projects.signito.data.dto.signing

import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupDetailDTO

/**
 * User can access to signing page for free. User should provide valid signLinkKey and signerId
 * Both should be valid and user should have permission for appropriate group.
 * User who own document group can not use this for access to page to example sign himself for the group.
 *
 * User can have seen the signer on mail and then can access this without login to the system.
 */
class SignLinkPublicDTO {

    /**
     * Every property is lateinit. Reading one before it is set throws
     * UninitializedPropertyAccessException, so all five must be assigned before use.
     */
    lateinit var docGroupId: String

    /** Current id signer */
    lateinit var signerId: String

    /** Current signer */
    lateinit var signer: SignerDTO

    /** In case there is result so signer has permission and can access to signing page */
    lateinit var signLinkKey: String

    lateinit var documentGroup: DocumentGroupDetailDTO

}
