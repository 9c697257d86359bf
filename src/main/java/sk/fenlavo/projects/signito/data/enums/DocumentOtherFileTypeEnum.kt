/*
 * Single-constant enum whose dbKey equals its own constant name.
 */
package sk.fenlavo.projects.signito.data.enums

enum class DocumentOtherFileTypeEnum(val dbKey: String) {

    SIGN_OTHER_DATA("SIGN_OTHER_DATA");

}
