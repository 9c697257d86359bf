/*
 * Mutable holder for a client user's id, display name, email and phone, each nullable and null by
 * default.
 */
package sk.fenlavo.projects.signito.common.dto.users

class SignitoClientUserDTO {
    /**
     * Unique id, nullable acceptable
     */
    var userId: String? = null
    var displayName: String? = null
    var email: String? = null
    var phone: String? = null
}
