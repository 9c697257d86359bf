/*
 * Lists the allowed signing methods; starts with only SIGNATURE, but the list itself may be set to
 * null.
 */
package sk.fenlavo.projects.signito.data.dto.configuration

import sk.fenlavo.projects.signito.data.enums.SupportedSigningMethodEnum

class SignMethodsConfigDTO {
    var signMethods: List<SupportedSigningMethodEnum>? = listOf(SupportedSigningMethodEnum.SIGNATURE)
}
