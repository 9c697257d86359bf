/*
 * Holds SMS and email footers, email colours, a tenant logo URL and a language; each use of the
 * class is flagged as deprecated.
 */
package sk.fenlavo.projects.signito.data.dto.notification

import sk.fenlavo.projects.signito.data.enums.SupportedLocaleEnum

@Deprecated("Nemigrujeme")
class NotificationTemplateDTO {

    var id: String? = null
    var smsFooter: String?  = null

    var emailFooter: String? = null
    var emailBgColor: String? = null
    var emailPrimaryColor: String? = null
    var emailLogoTenantUrl: String? = null
    var language: SupportedLocaleEnum? = null
}
