/*
 * Carries one page of result rows with its paging meta and the filter used; null fields are
 * omitted from JSON.
 */
package sk.fenlavo.projects.signito.data.dto.api

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
class ResponseRowsDTO<F, T> {
    var meta: MetaPaginator? = null
    var filter: F? = null

    private var _rows: List<*>? = null

    @Suppress("UNCHECKED_CAST")
    var rows: List<T>?
        get() = _rows as List<T>?
        set(value) {
            _rows = value
        }
}
