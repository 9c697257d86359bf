package sk.fenlavo.projects.signito.client

/**
 * The -F file of GET_SIGN_LINK.
 */
class GetSignLinkDTO {
    var docGroupId: String? = null
    var signerId: String? = null
}
