/*
 * Document statuses, each with a dbKey equal to its name. Static checks for editability and
 * finality can be called from Java without the Companion qualifier.
 */
package sk.fenlavo.projects.signito.data.enums

import kotlin.jvm.JvmStatic

enum class DocumentStatusEnum(val dbKey: String) {
    DRAFT("DRAFT"),
    SIGNING("SIGNING"),
    SIGNED("SIGNED"),
    DONE("DONE"),
    FAILED_TIMEOUT("FAILED_TIMEOUT");

    companion object {
        @JvmStatic
        fun isAllowedForEdit(v: DocumentStatusEnum?): Boolean {
            // Only DRAFT is editable, and a null status returns false.
            return v == DRAFT
        }

        @JvmStatic
        fun isFinalStatus(v: DocumentStatusEnum?): Boolean {
            // DRAFT, SIGNING and null are the only inputs that return false.
            return v == DONE || v == SIGNED || v == FAILED_TIMEOUT
        }
    }
}
