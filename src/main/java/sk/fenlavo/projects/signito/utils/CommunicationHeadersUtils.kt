/*
 * Carries an anti-forgery token and a cookie string from one HTTP exchange to the next.
 * readResponse collects them from a connection's response headers, and updateRequest copies them
 * onto a later connection as request properties. Until some response has been read, the header map
 * is empty and updateRequest sets nothing.
 */
package sk.fenlavo.projects.signito.utils

import java.net.CookieManager
import java.net.HttpCookie
import java.net.HttpURLConnection

class CommunicationHeadersUtils {

  private var csrfToken: String? = null
  private var cookie: String? = null

  private val msCookieManager = CookieManager()


  fun createHttpRequestHeaderMap(): Map<String, String> {
    val r = LinkedHashMap<String, String>()
    if (csrfToken != null) {
      r["X-XSRF-TOKEN"] = csrfToken!!
    }
    if (cookie != null) {
      r["Cookie"] = cookie!!
    }
    return r
  }


  fun updateRequest(connection: HttpURLConnection) {

    this.createHttpRequestHeaderMap().forEach { (key, value) -> connection.setRequestProperty(key, value) }
  }


  fun readResponse(connection: HttpURLConnection) {

    val headerFields = connection.headerFields

    headerFields.forEach { (key, value) ->
      if (key != null) {

        if (value != null && !value.isEmpty()) {

          this.processResponseValue(key, *value.toTypedArray())
        }
      }
    }

    // Rebuilds the cookie header from every stored cookie joined by ';', so cookies from earlier
    // responses persist. If the store is empty, the previous value is kept.
    if (msCookieManager.cookieStore.cookies.isNotEmpty()) {
      this.cookie = msCookieManager.cookieStore.cookies.joinToString(";")
    }
  }


  private fun processResponseValue(key: String, vararg value: String) {
    if (key.equals("X-XSRF-TOKEN", ignoreCase = true)) {
      // Only the first value of a repeated token header is kept.
      csrfToken = value[0]
    }

    if (key.equals("set-cookie", ignoreCase = true)) {

      value.forEach { v ->
        // Keep CSRF token
        this.findCsrfToken(v)?.let {
          this.csrfToken = it
        }

        // Add to cookie manager
        HttpCookie.parse(v).forEach {
          msCookieManager.cookieStore.add(null, it)
        }
      }
    }
  }


  private fun findCsrfToken(csrfString: String): String? {
    HttpCookie.parse(csrfString)?.forEach {
      if ("XSRF-TOKEN".equals(it.name, ignoreCase = true)) {
        return it.value
      }
    }
    return null
  }

}
