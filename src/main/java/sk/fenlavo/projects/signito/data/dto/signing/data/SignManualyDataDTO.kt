/*
 * Base signing data plus a rule id and nested manual signature settings, both null until set.
 */
package sk.fenlavo.projects.signito.data.dto.signing.data

class SignManualyDataDTO : SignBaseDataDTO() {
    var id: SignRuleIdDTO? = null
    var techSignatureRequest: SignManualConfigDataDTO? = null
}
