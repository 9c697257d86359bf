/*
 * Describes one field placed on a document page: its type, position, flags, formatting, default
 * text and selection values. The static create factories attach a fresh position on the given
 * page, which defaults to 1, and set required, which defaults to true. The with* methods then
 * change that same instance and return it for chaining. withBold and withItalic create the format
 * object on first use.
 */
package sk.fenlavo.projects.signito.data.dto.documents

import sk.fenlavo.projects.signito.data.dto.signatures.DocumentFieldPositionDTO
import sk.fenlavo.projects.signito.data.dto.signatures.RectangleDTO
import sk.fenlavo.projects.signito.data.enums.DocumentFieldTypeEnum

class DocumentFieldConfigDTO {

    var type: DocumentFieldTypeEnum? = null
    var listOptions: List<String>? = null

    var position: DocumentFieldPositionDTO? = null

    var signatureData: DocumentFieldDataSignatureDTO? = null

    var readonly = false
    var required = false

    var defaultTextValue: String? = null

    var optionalValues: Set<String>? = null
    var selectedValues: Map<String, Boolean>? = null

    var multiSelect: Boolean? = null

    var format: FieldFormatDTO? = null

    companion object {

        /**
         * Wraps the four numbers in a RectangleDTO and delegates to the rectangle overload; for
         * example, create(t, 10, 20, 100, 15) yields a required field with that rectangle on page
         * 1.
         */
        @JvmStatic
        fun create(type: DocumentFieldTypeEnum, x: Number, y: Number, w: Number, h: Number, page: Int = 1, required: Boolean = true): DocumentFieldConfigDTO {
            return create(type, RectangleDTO(x, y, w, h), page, required)
        }

        @JvmStatic
        fun create(type: DocumentFieldTypeEnum, rect: RectangleDTO, page: Int = 1, required: Boolean = true): DocumentFieldConfigDTO {
            val f = DocumentFieldConfigDTO()
            f.type = type
            f.required = required
            f.position = DocumentFieldPositionDTO()
            f.position!!.page = page
            f.position!!.rect = rect
            return f;
        }

        /**
         * Works like create, but also stores relativeToText on the position alongside the page and
         * the rectangle.
         */
        @JvmStatic
        fun createRelativeToText(
            type: DocumentFieldTypeEnum,
            relativeToText: String,
            x: Number,
            y: Number,
            w: Number,
            h: Number,
            page: Int = 1,
            required: Boolean = true
        ): DocumentFieldConfigDTO {
            val f = DocumentFieldConfigDTO()
            f.type = type
            f.required = required
            f.position = DocumentFieldPositionDTO()
            f.position!!.page = page
            f.position!!.relativeToText = relativeToText
            f.position!!.rect = RectangleDTO(x, y, w, h)
            return f;
        }
    }

    fun withDefaultText(textValue: String): DocumentFieldConfigDTO {
        this.defaultTextValue = textValue
        return this
    }

    /**
     * Creates the format object only when it is missing, so bold and italic settings build up on
     * one shared FieldFormatDTO.
     */
    fun withBold(b: Boolean = true): DocumentFieldConfigDTO {
        if(this.format == null){
            this.format = FieldFormatDTO()
        }
        this.format!!.bold = b
        return this
    }

    fun withItalic(b: Boolean = true): DocumentFieldConfigDTO {
        if(this.format == null){
            this.format = FieldFormatDTO()
        }
        this.format!!.italic = b
        return this
    }
}
