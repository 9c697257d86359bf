/*
 * Status code with the raw and parsed body; timestamp defaults to the moment of creation.
 */
package sk.fenlavo.projects.signito.web

import java.time.Instant

data class HttpResponse<T>(val responseCode: Int,
                           val dataRaw     : String?,
                           val dataObj     : T?,
                           val timestamp   : Instant = Instant.now()
)
