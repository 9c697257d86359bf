/*
 * Holds key and name values for filtering visual configurations, both optional.
 */
package sk.fenlavo.projects.signito.data.dto.configuration

class VisualConfigFilterDTO {
    var key: String? = null
    var name: String? = null
}
