package sk.fenlavo.projects.signito.data.dto.signing

import java.time.ZonedDateTime

import javax.validation.constraints.NotEmpty
import javax.validation.constraints.NotNull

/**
 * DTO linkgroup.
 */
class SignatureLinkGroupModifyDTO {
    var signLinkGroupId: String? = null
    var label: String? = null

    /**
     * These constraints take effect only when the object passes through Bean Validation; a plain
     * instance can still hold nulls.
     */
    @NotNull
    var expireAt: ZonedDateTime? = null

    /** Can be updated only if param sign and webClient are specified, otherwise @null has to be set. */
    var verificationCode: String? = null

    /** Signers in linkgroup. Minimum 1 have to be specified. */
    @NotEmpty
    var signerListUpdate: List<SignatureLinkGroupSignerDTO>? = null
}
