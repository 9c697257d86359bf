/*
 * Tenant-wide settings: language and i18n options, code strength and forced-delete rules keyed by
 * enum, sender address, visual config and billing data. Several properties are deprecated but
 * still carried. Only signingPenColor is non-null, starting at DEFAULT_SIGNING_PEN_COLOR, while
 * every other property starts null.
 */
package sk.fenlavo.projects.signito.data.dto.tenant

import sk.fenlavo.projects.signito.data.dto.WorkspaceDTO
import sk.fenlavo.projects.signito.data.dto.configuration.ConfigAllowedLocaleDTO
import sk.fenlavo.projects.signito.data.dto.configuration.ConfigI18nDTO
import sk.fenlavo.projects.signito.data.dto.configuration.TenantVisualConfigDTO
import sk.fenlavo.projects.signito.data.dto.tenant.billing.BillingInformationDTO
import sk.fenlavo.projects.signito.data.enums.CodeGenerationTypeEnum
import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum
import sk.fenlavo.projects.signito.data.enums.SupportedLocaleEnum

@Suppress("unused")
open class TenantSettingsDTO {
    var id: String? = null

    @Deprecated("Zrusime to")
    var defaultLanguage: SupportedLocaleEnum? = null
    @Deprecated("Zrusime to")
    var defaultWorkspace: WorkspaceDTO? = null
    @Deprecated("Zrusime to")
    var allowSignerEdit: Boolean? = null
    /**
     * Non-null, unlike its neighbours, so a tenant without an explicit colour still reports the
     * default hex value.
     */
    @Deprecated("Presuvame do ConfigSigningDTO")
    var signingPenColor: String = DEFAULT_SIGNING_PEN_COLOR

    /**
     * Starts null; the companion's DEFAULT_EMPTY_TRASH_DAYS is not assigned to it here, and it is
     * an Int while this field is Long.
     */
    @Deprecated("Presuvame do WorkspaceDTO.DeleteConfig v ramci forceDeleteSettings")
    var emptyTrashDays: Long? = null

    var i18nConfig: ConfigI18nDTO? = null
    var allowedlanguages: List<ConfigAllowedLocaleDTO>? = null

    /**
     * Each of these maps holds at most one config per enum constant.
     */
    var codeStrength: Map<CodeGenerationTypeEnum, WorkspaceDTO.CodeStrengthDTO>? = null
    var forceDeleteSettings: Map<DocumentStatusEnum, WorkspaceDTO.DeleteConfig>? = null
    var emailFrom: WorkspaceDTO.EmailAddressDTO? = null
    var tenantVisual: TenantVisualConfigDTO? = null
    var billingInformation: BillingInformationDTO? = null

    companion object {
        /**
         * const vals are compile-time constants, so they can appear in annotations and are inlined
         * at call sites.
         */
        const val DEFAULT_SIGNING_PEN_COLOR = "#00009C"
        const val DEFAULT_EMPTY_TRASH_DAYS = 30
    }
}
