package sk.fenlavo.projects.signito.common.enums

/**
 * Static configuration how required field values fill.
 * Do not hide/show it from client application, but reuse in it logic and maybe display.
 */
enum class FieldRequiredValueType(vararg allowedFieldType: DocumentFieldTypeEnum) {
    /**
     * Signature value field. If value type is set, any other values are read only
     */
    SIGNATURE(DocumentFieldTypeEnum.SIGNATURE),

    /**
     * Simple text rendered to requested annotation as read only value. Value can be configured as $NAME : $OTHER without
     * restriction. Word before ':' should be readable by user, word replaced after ':' should be program-like.
     * So, user will see $DATE as requested
     */
    SIGNATURE_TIME(DocumentFieldTypeEnum.TEXT),

    /**
     * Signature with current time in text attached (for legacy systems where only image is accepted...)
     */
    SIGNATURE_WITH_TIME(DocumentFieldTypeEnum.SIGNATURE),

    TEXT(DocumentFieldTypeEnum.TEXT),

    /**
     * Text with time...this time is like "current time when it is requested". So, means, document status is not
     * visible for user and time is the same like SIGNATURE_WITH_TIME
     */
    TEXT_TIME(DocumentFieldTypeEnum.TEXT);

    /**
     * Each constant passes exactly one field type, so this list always has one element.
     */
    private val allowedFieldTypeList: List<DocumentFieldTypeEnum> = allowedFieldType.asList()

    companion object {
        // These three checks overlap. SIGNATURE_WITH_TIME is a signature with automatic time but
        // not containsTime. SIGNATURE_TIME is automatic and containsTime. TEXT_TIME only
        // containsTime. TEXT matches none. Null returns false everywhere.
        fun isSignature(type: FieldRequiredValueType?): Boolean {
            return type == SIGNATURE || type == SIGNATURE_WITH_TIME
        }

        fun isAutomaticTime(type: FieldRequiredValueType?): Boolean {
            return type == SIGNATURE_TIME || type == SIGNATURE_WITH_TIME
        }

        fun containsTime(type: FieldRequiredValueType?): Boolean {
            return type == SIGNATURE_TIME || type == TEXT_TIME
        }
    }
}
