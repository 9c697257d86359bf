package sk.fenlavo.projects.signito.common.enums

import kotlin.jvm.JvmStatic

/**
 * Lifecycle of a document. Can be used also for displaying document hierarchy,
 * for example, document can not be displayed solely on document status. We have to use
 * also signers & fields to properly render&interact with the document
 */
enum class DocumentStatusEnum {
    DRAFT, SIGNING, DONE, FAILED_TIMEOUT, DELETED;

    companion object {
        /**
         * Null and DELETED are hidden, while DONE and FAILED_TIMEOUT stay visible.
         */
        @JvmStatic
        fun isVisibleForEdit(status: DocumentStatusEnum?): Boolean {
            // TODO - add other statuses...
            return status != null && status != DELETED
        }

        /**
         * Null is never editable.
         */
        @JvmStatic
        fun isAllowedForEdit(status: DocumentStatusEnum?): Boolean {
            return status == DRAFT || status == SIGNING
        }

        /**
         * Null is not final, and DELETED is both final and hidden.
         */
        @JvmStatic
        fun isFinalStatus(status: DocumentStatusEnum?): Boolean {
            return status == DONE || status == FAILED_TIMEOUT || status == DELETED
        }
    }
}
