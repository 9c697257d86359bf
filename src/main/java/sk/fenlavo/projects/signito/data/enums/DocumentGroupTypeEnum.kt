/*
 * Document group kinds, each carrying a dbKey string that differs from its constant name.
 */
package sk.fenlavo.projects.signito.data.enums

enum class DocumentGroupTypeEnum(val dbKey: String) {
    SIGN_REQUEST("SIGN_REQ"),
    SIGN_TEMPLATE("SIGN_TMPL");
}
