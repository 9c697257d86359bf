/*
 * Kinds of value a document field must receive, each bound to the DocumentFieldTypeEnum values it
 * may fill. The companion predicates group the kinds by signature and time behaviour, and each
 * returns false for null.
 */
package sk.fenlavo.projects.signito.data.enums

enum class FieldRequiredValueType(vararg allowedFieldType: DocumentFieldTypeEnum) {
    SIGNATURE(DocumentFieldTypeEnum.SIGNATURE),
    SIGNATURE_TIME(DocumentFieldTypeEnum.TEXT),
    SIGNATURE_WITH_TIME(DocumentFieldTypeEnum.SIGNATURE),
    TEXT(DocumentFieldTypeEnum.TEXT),
    CHECK_BOX(DocumentFieldTypeEnum.CHECK_BOX),
    TEXT_TIME(DocumentFieldTypeEnum.TEXT);

    /**
     * Holds the per-constant vararg as a list. Every constant here passes exactly one field type.
     */
    private val allowedFieldTypeList: List<DocumentFieldTypeEnum>

    companion object {
        fun isSignature(type: FieldRequiredValueType?): Boolean {
            // These are the two signature kinds, so TEXT, CHECK_BOX and the time-only kinds return
            // false.
            return type == SIGNATURE || type == SIGNATURE_WITH_TIME
        }

        fun isAutomaticTime(type: FieldRequiredValueType?): Boolean {
            // SIGNATURE_TIME appears both here and in containsTime. SIGNATURE_WITH_TIME appears
            // only here.
            return type == SIGNATURE_TIME || type == SIGNATURE_WITH_TIME
        }

        fun containsTime(type: FieldRequiredValueType?): Boolean {
            // TEXT_TIME counts as containing time but not as automatic time, which is the reverse
            // of SIGNATURE_WITH_TIME.
            return type == SIGNATURE_TIME || type == TEXT_TIME
        }
    }

    init {
        // asList wraps the vararg array. For example, SIGNATURE_TIME yields a one-element list
        // holding TEXT.
        allowedFieldTypeList = allowedFieldType.asList()
    }
}
