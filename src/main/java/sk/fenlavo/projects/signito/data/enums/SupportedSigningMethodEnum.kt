/*
 * Two signing methods, PIN_CODE and SIGNATURE, identified by name only.
 */
package sk.fenlavo.projects.signito.data.enums

enum class SupportedSigningMethodEnum {
    PIN_CODE, SIGNATURE
}
