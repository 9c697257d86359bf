package sk.fenlavo.projects.signito.common.enums

import com.fasterxml.jackson.annotation.JsonValue

/**
 * The string, not the constant name, is the JSON form. For example, GENERATE_ONE_FOR_EVERY_PDF is
 * written as "4f", so renaming a constant keeps the wire value but editing the string breaks it.
 */
enum class GenerateDocumentConfigEnum(@JsonValue val jsonValue: String) {
    /**
     * Do not generate info document at all
     */
    DISABLED("0"),

    /**
     * For all configured bound documents, generate 1 protocol PDF as merged documents if there is &gt;1 bound doc
     * Do not generate it, if there is 1 bound document
     */
    GENERATE_ONE_FOR_ALL_PDFS("4g"),

    /**
     * For every bound PDF generate 1 status PDF. Keep original PDF as is, so can be signature valid
     */
    GENERATE_ONE_FOR_EVERY_PDF("4f"),

    /**
     * For every bound PDF generate 1 status PDF with links to attachements. After converting generated PDF, original PDF can be
     * replaced with newly generated
     */
    GENERATE_AND_ADD_TO_EVERY_PDF("af");
}
