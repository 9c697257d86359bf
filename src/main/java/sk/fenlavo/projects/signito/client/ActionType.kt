/*
 * Lists the ACTION words the command-line program accepts; actionNameText wraps a name in single
 * quotes.
 */
package sk.fenlavo.projects.signito.client

/**
 * The ACTION argument of the command-line program.
 */
enum class ActionType {
    UPLOAD_FILE,
    CONFIGURE,
    VALIDATE,
    FIND_DOCUMENT_GROUPS,
    GET_DETAIL,
    FINALIZE,
    CREATE_AND_FINALIZE,
    DOWNLOAD_SIGNED_DOC,
    EXTRACT,
    CREATE_UPDATE_SIGNING_GROUP,
    DELETE_SIGNING_GROUP,
    GET_SIGN_LINK
}

fun actionNameText(name: String): String = "'$name'"
