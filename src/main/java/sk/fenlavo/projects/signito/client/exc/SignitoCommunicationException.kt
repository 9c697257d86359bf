package sk.fenlavo.projects.signito.client.exc

import sk.fenlavo.projects.signito.web.HttpRequest
import sk.fenlavo.projects.signito.web.HttpResponse

/**
 * The message includes the response code, the raw response, and the request with its headers and
 * body; the values of the credential and session headers are masked.
 */
class SignitoCommunicationException(val req: HttpRequest, val resp: HttpResponse<*>):
    IllegalStateException("Communication error!" +
            "   responseCode=${resp.responseCode}" +
            ", rawResponse=${resp.dataRaw}" +
            ", request: ${formatRequest(req)}"
) {
    companion object {
        private val maskedHeaders = setOf("authorization", "cookie", "x-xsrf-token")

        /**
         * Shared with SignitoSecurityException so both print requests the same way.
         */
        fun formatRequest(req: HttpRequest): String {
            return "URL: ${req.requestMethod}: ${req.url} Headers: " +
                    "${req.h.entries.joinToString { if (it.key.lowercase() in maskedHeaders) "${it.key}=***" else it.toString() }} Body: ${req.postBody}"
        }
    }
}
