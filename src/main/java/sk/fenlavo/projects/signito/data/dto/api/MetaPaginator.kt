/*
 * Holds paging state; Jackson omits null fields, so totals and sort order appear only once set.
 */
package sk.fenlavo.projects.signito.data.dto.api

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
class MetaPaginator {
    var page: Int = 1
    var rows: Int = 50
    var sortBy: List<SortByDTO>? = null
    var totalRows: Long? = null
    var totalPages: Long? = null
}
