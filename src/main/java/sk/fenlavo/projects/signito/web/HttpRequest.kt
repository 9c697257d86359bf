/*
 * Immutable record of a sent request, handed to the HttpCallbacks hooks. h is its header map, and
 * timestamp defaults to the moment of creation.
 */
package sk.fenlavo.projects.signito.web

import java.time.Instant
import sk.fenlavo.projects.signito.data.enums.MethodTypesEnum

data class HttpRequest(val requestMethod: MethodTypesEnum,
                       val url          : String,
                       val postBody     : Any?,
                       val h            : Map<String, String>,
                       val timestamp    : Instant = Instant.now()
)
