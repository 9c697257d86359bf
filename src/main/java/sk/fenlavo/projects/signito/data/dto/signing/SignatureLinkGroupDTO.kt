/*
 * Holds a signature link group's summary as nullable mutable fields, all null until set.
 */
package sk.fenlavo.projects.signito.data.dto.signing

import java.time.LocalDateTime
import java.time.ZonedDateTime

/**
 * Link group DTO.
 */
class SignatureLinkGroupDTO {
    var signLinkGroupId: String? = null
    var label: String? = null
    /**
     * Has no time zone, unlike expireAt, so comparing the two needs a zone supplied by the caller.
     */
    var createdAt: LocalDateTime? = null
    var expireAt: ZonedDateTime? = null
    var userId: String? = null
    var signLinkCount: Long? = null
    var firstLinkKey: String? = null
    var hiddenDocGroupIds: List<String>? = null
}
