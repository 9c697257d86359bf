/*
 * Template locations for emails, SMS messages and a PDF protocol. Each entry splits its location
 * into a directory and a filename, and resolveTemplatePath joins the two into one relative path,
 * removing the email root prefix where present.
 */
package sk.fenlavo.projects.signito.data.enums

enum class VisualEnum(val directory: String, val filename: String) {
    EMAIL_INCLUDE_HEADER(
        "templates-emails/notify-signers", "email-header.hbs"
    ),
    EMAIL_INCLUDE_FOOTER("templates-emails/notify-signers", "email-footer.hbs"),
    EMAIL_SIGNED_OWNER(
        "templates-emails/notify-signers", "document-signed-owner.hbs"
    ),
    EMAIL_SIGNED_SIGNER(
        "templates-emails/notify-signers",
        "document-signed-signer.hbs"
    ),
    EMAIL_SIGN_REQUIRED(
        "templates-emails/notify-signers", "signature-required.hbs"
    ),
    EMAIL_SEND_VERIFY_CODE(
        "templates-emails/notify-signers",
        "send-verify-code-email.hbs"
    ),
    EMAIL_SIGNATURE_REQUIRED_EXPIRATION(
        "templates-emails/notify-signers",
        "signature-required-expiration.hbs"
    ),
    EMAIL_SEND_SIGNING_CODE(
        "templates-emails/notify-signers",
        "send-signing-code-email.hbs"
    ),
    EMAIL_SIGNATURE_REQUIRED_REMINDER(
        "templates-emails/notify-signers",
        "signature-required-reminder.hbs"
    ),
    /**
     * The filename carries its own subdirectory, so the joined path here has three segments.
     */
    PDF_PROTOCOL("templates-pdf", "protocol/signito-protocol.vm"),
    /**
     * Shares its filename with EMAIL_SIGN_REQUIRED, so only the directory tells the two templates
     * apart.
     */
    SMS_SIGNATURE_REQUIRED(
        "templates-sms/notify-signers", "signature-required.hbs"
    ),
    SMS_SIGNATURE_REMINDER(
        "templates-sms/notify-signers",
        "signature-required-reminder.hbs"
    ),
    SMS_SIGNATURE_REQUIRED_EXPIRATION(
        "templates-sms/notify-signers",
        "signature-required-expiration.hbs"
    ),
    /**
     * This entry and SMS_VERIFY_CODE sit directly in templates-sms, outside notify-signers.
     */
    SMS_SIGNING_CODE(
        "templates-sms",
        "send-signing-code-sms.hbs"
    ),
    SMS_VERIFY_CODE(
        "templates-sms",
        "send-verify-code-sms.hbs"
    );

    companion object {
        fun resolveTemplatePath(v: VisualEnum): String {
            val fullPath = v.directory + "/" + v.filename
            // Only the first "templates-emails/" is removed. EMAIL_SIGNED_OWNER therefore gives
            // "notify-signers/document-signed-owner.hbs", while
            // "templates-sms/send-signing-code-sms.hbs" and
            // "templates-pdf/protocol/signito-protocol.vm" keep their prefixes.
            return fullPath.replaceFirst("templates-emails/", "")
        }
    }
}
