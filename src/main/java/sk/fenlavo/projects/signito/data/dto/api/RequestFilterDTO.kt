/*
 * Wraps a filter value with a paginator for list requests. The JSON-hidden getters rebuild a
 * default paginator if it was nulled, while reading filter before setting it, or setting null,
 * throws.
 */
package sk.fenlavo.projects.signito.data.dto.api

import com.fasterxml.jackson.annotation.JsonIgnore

class RequestFilterDTO<F> {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun <F> of(f: F, rows: Int = 30, page: Int = 1) = RequestFilterDTO<F>().also {
            it.filter = f
            it.paginator!!.rows = rows
            it.paginator!!.page = page
        }
    }
    var paginator: MetaPaginator? = MetaPaginator()

    private var _filter: F? = null
    var filter: F
        get() = _filter!!
        set(value) {
            _filter = value!!
        }

    @get:JsonIgnore
    val maxRows: Int
        get() {
            val p = paginator ?: MetaPaginator().also { paginator = it }
            return Math.max(1, p.rows)
        }
    @get:JsonIgnore
    val firstRow: Int
        get() {
            val p = paginator ?: MetaPaginator().also { paginator = it }
            // Page 3 with 30 rows gives offset 60; page 0 or below gives 0, and rows at or below 0
            // count as 1.
            return Math.max(0, p.page - 1) * this.maxRows
        }

    @get:JsonIgnore
    val pageFromZero: Int
        get() {
            val p = paginator ?: MetaPaginator().also { paginator = it }
            return Math.max(0, p.page - 1)
        }
}
