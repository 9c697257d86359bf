package sk.fenlavo.projects.signito.data.dto.signing

import javax.validation.constraints.NotNull

import sk.fenlavo.projects.signito.data.enums.FieldPlacementEnum
import sk.fenlavo.projects.signito.data.enums.FieldRequiredValueType

/** EN: Configuration of requirements of one field */
class SignFieldConfigDTO {

    /** Id of field in the document. Name of field is used */
    @field:NotNull
    var fieldId: String? = null

    /** Label that should identify purpose of this field - e.g. "Invoice number", "Invoice price", ...  */
    var fieldLabel: String? = null

    /** Regular expression for validating input data. E.g. for birth id [0-9]{6}\/[0-9]{4} */
    var fieldRegexValidation: String? = null

    /** Type of required data - e.g. [signature, date, text, phone, email, number, ..] */
    @field:NotNull
    var type: FieldRequiredValueType? = null

    /** If true the field is required - it is not possible to skip this value. Default is true */
    var required: Boolean? = null

    /** Placement of this field - means if it is as a form for signer or when the document is opened as pdf..
     * Pouze objekty typu signature sa daju zobrazit ako preddefinovane/session, ale nemusi to byt tak vzdy.
     * E.g, an admin wants to edit the signature rules - he will want to see the type - file, signature and label and where it is placed.
     * Default value is SEPARATE-FORM except signature fields - the default value for signature field is READ from document.
     * If you define it explicitly, this placement is used, except the case when the field is signature.
     * In this case the SIGNER_TEMPLATE value is used.
     * Fields with the value IGNORED are not used in the document - so they are not defined in document page.
     * If the user does not want to or cannot sign the document, it means some required fields are not defined due to permissions,
     * they are not defined in the document page and should not be editable.
     * @see FieldPlacementEnum
     */
    @field:NotNull
    var fieldPlacement: FieldPlacementEnum? = FieldPlacementEnum.SEPARATE_FORM

    /** Optional format of if the FieldRequiredValueType contains time info of date.. */
    var timeFormat: String? = null

    /**
     * Changes this instance and returns it, so calls can be chained after a create factory.
     */
    fun withFieldLabel(fieldLabel: String): SignFieldConfigDTO {
        this.fieldLabel = fieldLabel
        return this
    }

    fun withFieldRegexValidation(fieldRegexValidation: String): SignFieldConfigDTO {
        this.fieldRegexValidation = fieldRegexValidation
        return this
    }

    companion object {

        @JvmStatic
        fun createText(fieldId: String, required: Boolean = true): SignFieldConfigDTO {
            return create(FieldRequiredValueType.TEXT, fieldId, required, null)
        }

        /**
         * Single-argument form for Java callers. A Kotlin call with one argument resolves here
         * because this overload needs no default values.
         */
        @JvmStatic
        fun createText(fieldId: String): SignFieldConfigDTO {
            return create(FieldRequiredValueType.TEXT, fieldId, true, null)
        }

        @JvmStatic
        fun createSignature(fieldId: String, required: Boolean = true): SignFieldConfigDTO {
            return create(FieldRequiredValueType.SIGNATURE, fieldId, required, null)
        }

        /**
         * The same Java-facing single-argument overload as the one for createText.
         */
        @JvmStatic
        fun createSignature(fieldId: String): SignFieldConfigDTO {
            return createSignature(fieldId, true)
        }

        /**
         * Ignored text fields are always optional and placed as IGNORED, whatever the caller
         * wants.
         */
        @JvmStatic
        fun createIgnoredTextField(fieldId: String): SignFieldConfigDTO {
            return create(FieldRequiredValueType.TEXT, fieldId, false, null, FieldPlacementEnum.IGNORED)
        }

        /**
         * Create the field configuration with name, previously defined without any time format property
         */
        @JvmStatic
        fun create(type: FieldRequiredValueType, fieldId: String, required: Boolean = true, timeFormat: String? = null): SignFieldConfigDTO {
            return create(type, fieldId, required, timeFormat, null)
        }

        /**
         * Create the field configuration that will not be placed on the pdf but in separated form
         * @param fieldPlacement fieldPlacement of the new object - if an explicit value is provided, it will be used. Otherwise a default value is used.
         */
        @JvmStatic
        fun create(type: FieldRequiredValueType, fieldId: String, required: Boolean = true, timeFormat: String? = null, fieldPlacement: FieldPlacementEnum? = null): SignFieldConfigDTO {
            return create(type, fieldId, required, timeFormat, fieldPlacement, null)
        }

        /**
         * Create the field configuration that will not be placed on the pdf but in separated form
         * @param fieldPlacement fieldPlacement of the new object - if an explicit value is provided, it will be used. Otherwise a default value is used.
         */
        fun create(type: FieldRequiredValueType, fieldId: String, required: Boolean = true, timeFormat: String? = null, fieldPlacement: FieldPlacementEnum? = null, fieldRegexValidation: String? = null): SignFieldConfigDTO {
            // Every call builds a new instance, so returned configs never share state. Without
            // @JvmStatic, Java reaches this form only through Companion.
            val r = SignFieldConfigDTO()
            r.type = type
            r.fieldId = fieldId
            r.required = required
            if (fieldPlacement != null) {
                r.fieldPlacement = fieldPlacement
            }
            r.fieldRegexValidation = fieldRegexValidation
            // timeFormat is kept only for types that carry time. For other types a passed format
            // is dropped and the property stays null.
            if (FieldRequiredValueType.containsTime(type)) {
                // A null format falls back to the built-in pattern; a format that is given is used
                // unchanged.
                r.timeFormat = timeFormat ?: "yyy-MM-dd"
            }
            return r
        }

    }
}
