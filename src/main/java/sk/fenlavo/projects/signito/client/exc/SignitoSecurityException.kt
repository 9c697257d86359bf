/*
 * Signals a failed user login, with the response code, raw response and request in its message,
 * headers masked as for communication errors.
 */
package sk.fenlavo.projects.signito.client.exc

import sk.fenlavo.projects.signito.web.HttpRequest
import sk.fenlavo.projects.signito.web.HttpResponse

class SignitoSecurityException(val req: HttpRequest, val resp: HttpResponse<*>):
    IllegalStateException("User login error!" +
            "   responseCode=${resp.responseCode}" +
            ", rawResponse=${resp.dataRaw}" +
            " , request: ${SignitoCommunicationException.formatRequest(req)}"
)
