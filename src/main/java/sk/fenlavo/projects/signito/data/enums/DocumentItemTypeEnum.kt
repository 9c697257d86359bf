/*
 * Two item kinds, DOC and PROTOCOL, with no attached data.
 */
package sk.fenlavo.projects.signito.data.enums

enum class DocumentItemTypeEnum {
    DOC, PROTOCOL
}
