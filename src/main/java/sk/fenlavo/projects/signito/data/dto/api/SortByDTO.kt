/*
 * Represents one sort key and reads and writes it as a single JSON string: the field name,
 * prefixed with '-' for descending order. The serializer goes through format and the deserializer
 * through parse, so a key failing the pattern check reads back as null.
 */
package sk.fenlavo.projects.signito.data.dto.api

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.ser.std.StdSerializer

@JsonSerialize(using = SortByDTO.SortBySerializer::class)
@JsonDeserialize(using = SortByDTO.SortByDeserializer::class)
class SortByDTO {
    var sortBy: String = "id"

    var sortAsc: Boolean = false

    class SortBySerializer : StdSerializer<SortByDTO>(SortByDTO::class.java) {
        override fun serialize(value: SortByDTO?, gen: JsonGenerator?, provider: SerializerProvider?) {
            gen!!.writeString(format(value))
        }
    }

    class SortByDeserializer : StdDeserializer<SortByDTO>(SortByDTO::class.java)  {
        public override fun deserialize(parser: JsonParser?, ctxt: DeserializationContext?): SortByDTO? {
            // A JSON null yields a null key; other non-text nodes give a null textValue, which
            // parse also turns into null.
            val node = parser!!.codec.readTree<TreeNode>(parser) as JsonNode
            if (node.isNull)
                return null
            return parse(node.textValue())
        }
    }

    companion object {
        fun parse(value: String?): SortByDTO? {
            // Blank text or text outside the pattern, such as "a b" or "--id", yields null.
            if (value.isNullOrBlank() || !sortByPattern.matcher(value).find())
                return null

            val ret = SortByDTO()
            // For example "-created" gives sortBy "created" descending, while "name" gives "name"
            // ascending.
            if (value[0] == '-') {
                ret.sortBy = value.substring(1)
                ret.sortAsc = false
            }
            else {
                ret.sortBy = value
                ret.sortAsc = true
            }
            return ret
        }

        fun format(value: SortByDTO?): String? {
            if (value == null)
                return null

            // Inverse of parse, so format(parse("-id")) returns "-id".
            if (value.sortAsc)
                return value.sortBy
            return "-" + value.sortBy
        }
    }
}
