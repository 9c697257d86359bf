package sk.fenlavo.projects.signito.client.exc

import sk.fenlavo.projects.signito.web.HttpRequest
import sk.fenlavo.projects.signito.web.HttpResponse

/**
 * The message includes the response code, the raw response, and the full request with headers and
 * body.
 */
class SignitoCommunicationException(val req: HttpRequest, val resp: HttpResponse<*>):
    IllegalStateException("Communication error!" +
            "   responseCode=${resp.responseCode}" +
            ", rawResponse=${resp.dataRaw}" +
            ", request: ${formatRequest(req)}"
) {
    companion object {
        /**
         * Shared with SignitoSecurityException so both print requests the same way.
         */
        fun formatRequest(req: HttpRequest): String {
            return "URL: ${req.requestMethod}: ${req.url} Headers: " +
                    "${req.h.entries.joinToString()} Body: ${req.postBody}"
        }
    }
}
