/*
 * Describes a full workspace by adding visualId, a default flag and the mail, SMS and tsaEnabled
 * switches to the base fields, with mail and SMS on and tsaEnabled off by default. It also
 * declares nested DTOs for code strength, an email address, delete settings and the sign-success
 * redirect.
 */
package sk.fenlavo.projects.signito.data.dto

import javax.validation.constraints.NotBlank

import sk.fenlavo.projects.signito.data.enums.SmsStrengthTypeEnum

class WorkspaceDTO: WorkspaceBaseDTO() {
    var visualId: String? = null
    var tsaEnabled: Boolean = false
    var defaultWorkspace: Boolean? = null

    var mailEnabled: Boolean = true
    var smsEnabled: Boolean = true

    /**
     * Each field starts from its companion default, so a new instance has length 6, type
     * NUMBERS_ONLY and grouping 3.
     */
    class CodeStrengthDTO {
        companion object {
            const val DEFAULT_LENGTH = 6
            val DEFAULT_TYPE = SmsStrengthTypeEnum.NUMBERS_ONLY
            val DEFAULT_GROUPING = 3
        }

        var length: Int = DEFAULT_LENGTH
        var type: SmsStrengthTypeEnum = DEFAULT_TYPE
        var grouping: Int = DEFAULT_GROUPING
    }

    class EmailAddressDTO {
        @NotBlank
        var displayName: String? = null

        @NotBlank
        var email: String? = null
    }

    class DeleteConfig {
        var allowToDelete: Boolean? = null
        var interval: Int? = null
        var emptyTrashDays: Long? = null
    }

    class SignSuccessRedirect {
        var url: String? = null
        var text: String? = null
    }
}
