/*
 * Carries a single locale tag for internationalization settings, null until set.
 */
package sk.fenlavo.projects.signito.data.dto.configuration

class ConfigI18nDTO {
    var localeTag: String? = null
}
