/*
 * Second-factor delivery setting that Jackson writes through its jsonValue string. The companion
 * helpers decide which channels a given setting permits.
 */
package sk.fenlavo.projects.signito.data.enums

import com.fasterxml.jackson.annotation.JsonValue

enum class Configuration2FA(@field:JsonValue val jsonValue: String) {
    ENABLED_SMS("SMS"),
    ENABLED_MAIL("MAIL"),
    DISABLED("DISABLED"),
    ENABLED_SMS_EMAIL("SMS_EMAIL");

    companion object {
        fun isSmsAllowed(v: Configuration2FA?): Boolean {
            // A null setting counts as SMS allowed, so an unset value behaves like ENABLED_SMS
            // here.
            return v == null || v == ENABLED_SMS || v == ENABLED_SMS_EMAIL
        }

        fun isEmailAllowed(v: Configuration2FA?): Boolean {
            // Unlike isSmsAllowed, a null setting returns false here.
            return v == ENABLED_MAIL || v == ENABLED_SMS_EMAIL
        }
    }
}
