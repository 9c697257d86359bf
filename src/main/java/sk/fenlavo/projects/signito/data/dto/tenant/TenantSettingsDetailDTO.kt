/*
 * Pairs tenant settings with notification templates keyed by locale, at most one template per
 * locale.
 */
package sk.fenlavo.projects.signito.data.dto.tenant

import javax.validation.Valid

import sk.fenlavo.projects.signito.data.dto.notification.NotificationTemplateDTO
import sk.fenlavo.projects.signito.data.enums.SupportedLocaleEnum

@Deprecated("TOTO nemigrujeme, toto je zle rozhodnutie !!!")
class TenantSettingsDetailDTO {
    @Valid
    var tenantSettings: TenantSettingsDTO? = null

    var notificationTemplates: Map<SupportedLocaleEnum, NotificationTemplateDTO>? = null
}
