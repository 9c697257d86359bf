/*
 * Aggregates a workspace's settings into one open, subclassable object. It holds enum-keyed maps
 * for code strength and forced deletion, locale and allowed-language settings, the sender address,
 * signing methods, visual identity and the post-signing redirect. Every field except
 * canMoveSignToOtherDevice is nullable and starts null; that flag defaults to false.
 */
package sk.fenlavo.projects.signito.data.dto.configuration

import sk.fenlavo.projects.signito.data.dto.WorkspaceDTO
import sk.fenlavo.projects.signito.data.enums.CodeGenerationTypeEnum
import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum

open class WorkspaceConfigDTO {
    var codeStrength: Map<CodeGenerationTypeEnum, WorkspaceDTO.CodeStrengthDTO>? = null
    var forceDeleteSettings: Map<DocumentStatusEnum, WorkspaceDTO.DeleteConfig>? = null
    var i18nConfig: ConfigI18nDTO? = null
    var allowedlanguages: List<ConfigAllowedLocaleDTO>? = null
    var emailFrom: WorkspaceDTO.EmailAddressDTO? = null
    var supportedSigningMethods: SignMethodsConfigDTO? = null
    var canMoveSignToOtherDevice = false
    var visualIdentity: VisualIdentityConfigDTO? = null
    var signSuccessRedirect: WorkspaceDTO.SignSuccessRedirect? = null
}
