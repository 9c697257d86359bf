/*
 * Field placement choices that Jackson writes as single-letter codes rather than constant names.
 */
package sk.fenlavo.projects.signito.data.enums

import com.fasterxml.jackson.annotation.JsonValue

enum class FieldPlacementEnum(@field:JsonValue val jsonValue: String) {
    SEPARATE_FORM("f"), IN_DOCUMENT("d"), IGNORED("i");
}
