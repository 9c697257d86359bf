/*
 * Two SMS strength options, NUMBERS_ONLY and NUMBERS_TEXT, with no attached data.
 */
package sk.fenlavo.projects.signito.data.enums

enum class SmsStrengthTypeEnum {
    NUMBERS_ONLY, NUMBERS_TEXT
}
