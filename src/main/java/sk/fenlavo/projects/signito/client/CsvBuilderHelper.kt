package sk.fenlavo.projects.signito.client

/**
 * Builds one CSV line; a value holding a comma, quote or line break is quoted, null is empty.
 */
class CsvBuilderHelper(vararg headerValues: String) {
    private val values = mutableListOf<String>(*headerValues)

    fun addValue(value: Any?) {
        values.add(value?.toString() ?: "")
    }

    fun createLine(): String = values.joinToString(",") {
        if (it.any { c -> c == ',' || c == '"' || c == '\n' || c == '\r' }) "\"" + it.replace("\"", "\"\"") + "\"" else it
    } + "\n"
}
