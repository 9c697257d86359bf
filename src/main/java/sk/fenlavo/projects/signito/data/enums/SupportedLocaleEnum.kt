/*
 * Locales the application supports, each with a language tag, a flag code and a display label.
 * Jackson writes only the tag, and the companion lookups match either by language or by tag.
 */
package sk.fenlavo.projects.signito.data.enums

import com.fasterxml.jackson.annotation.JsonValue

import java.util.Locale

enum class SupportedLocaleEnum(
    val tag: String,
    val flag: String,
    val label: String
) {

    SK("sk", "sk", "Slovenčina"),
    EN("en", "gb", "English"),
    DE("de", "de", "Deutsch");

    fun getLocale(): Locale {
        return Locale.forLanguageTag(tag)
    }

    @JsonValue
    fun toJsonValue(): String = this.tag

    companion object {
        val APP_DEFAULT = SK

        /**
         * Compares the language part only, so a locale of en-US matches EN.
         */
        fun includes(locale: Locale): Boolean = values().any { it.getLocale().language == locale.language }

        fun findByLocale(locale: Locale?): SupportedLocaleEnum? =
            values().firstOrNull { it.getLocale().language == locale?.language }

        fun findByTag(tag: String?): SupportedLocaleEnum? =
            tag?.let { values().firstOrNull { it.tag == tag || it.getLocale().toLanguageTag() == tag } }

    }
}
