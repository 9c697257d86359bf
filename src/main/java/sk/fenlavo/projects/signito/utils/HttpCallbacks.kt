package sk.fenlavo.projects.signito.utils

import java.io.IOException
import java.time.Instant

import sk.fenlavo.projects.signito.web.HttpRequest
import sk.fenlavo.projects.signito.web.HttpResponse

/**
 * Interface with callbacks for HTTP communication.
 */
interface HttpCallbacks {

  /**
   * Callback before the request is sent.
   */
  fun beforeRequest(request: HttpRequest)

  /**
   * Callback after a response.
   */
  fun afterResponse(response: HttpResponse<*>, request: HttpRequest)

  /**
   * Callback after a file upload response.
   */
  fun afterFileUploadResponse(response: HttpResponse<*>, request: HttpRequest)

  /**
   * Callback for connection error.
   */
  fun onConnectionError(request: HttpRequest, ex: IOException, timestamp: Instant)

  /**
   * Callback to get the headers map - to be modified.
   */
  fun prepareHeaders(headers: MutableMap<String, String>)

}
