package sk.fenlavo.projects.signito.common.enums

import com.fasterxml.jackson.annotation.JsonValue

/**
 * Method used for receiving TOTP for 2FA
 */
enum class Configuration2FA(@field:JsonValue val jsonValue: String) {
    ENABLED_SMS("SMS"),
    ENABLED_MAIL("MAIL"),

    /**
     * 2FA is not possible for this application
     */
    DISABLED("DISABLED");

    companion object {
        /**
         * A null configuration counts as allowing SMS, but ENABLED_MAIL does not.
         */
        fun isSmsAllowed(configuration2FA: Configuration2FA?): Boolean {
            return configuration2FA == null || configuration2FA == ENABLED_SMS
        }

        /**
         * A null configuration counts as allowing email, but ENABLED_SMS does not.
         */
        fun isEmailAllowed(configuration2FA: Configuration2FA?): Boolean {
            return configuration2FA == null || configuration2FA == ENABLED_MAIL
        }
    }
}
