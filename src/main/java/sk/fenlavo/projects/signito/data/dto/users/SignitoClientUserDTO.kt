package sk.fenlavo.projects.signito.data.dto.users

/**
 * Every field is nullable with a null default, so any may be missing.
 */
class SignitoClientUserDTO {

    //    USER ID
    var userId: String? = null

    //    DISPLAY NAME
    var displayName: String? = null

    //    EMAIL
    var email: String? = null

    //    PHONE
    var phone: String? = null

}
