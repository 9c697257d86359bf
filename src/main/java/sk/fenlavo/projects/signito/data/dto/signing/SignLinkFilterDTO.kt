package sk.fenlavo.projects.signito.data.dto.signing

import sk.fenlavo.projects.signito.data.enums.SignatureLinkSignedStatusEnum

/**
 * Every filter defaults to null, and showHidden is a nullable Boolean rather than false.
 */
class SignLinkFilterDTO {

    var signatureLinkGroupId: String? = null

    var showHidden: Boolean? = null

    // TODO podpis - doplnit do service a repository
    var signatureLinkSignedTyp: SignatureLinkSignedStatusEnum? = null

}
