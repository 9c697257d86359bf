/*
 * Document-generation modes that Jackson writes as short codes such as "4g" rather than as
 * constant names.
 */
package sk.fenlavo.projects.signito.data.enums

import com.fasterxml.jackson.annotation.JsonValue

enum class GenerateDocumentConfigEnum(@field:JsonValue val jsonValue: String) {
    // @formatter:off
    DISABLED("0"),
    GENERATE_ONE_FOR_ALL_PDFS("4g"),
    GENERATE_ONE_FOR_EVERY_PDF("4f"),
    GENERATE_AND_ADD_TO_EVERY_PDF("af");
    // @formatter:on
}
