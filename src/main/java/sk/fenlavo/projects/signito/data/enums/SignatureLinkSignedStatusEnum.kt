/*
 * Two states of a signature link, SIGNED or WAITING.
 */
package sk.fenlavo.projects.signito.data.enums

enum class SignatureLinkSignedStatusEnum {
    SIGNED, WAITING
}
