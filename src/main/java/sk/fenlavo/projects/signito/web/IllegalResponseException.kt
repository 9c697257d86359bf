/*
 * Unchecked exception carrying an HTTP status code and detail text, both of which appear in its
 * message.
 */
package sk.fenlavo.projects.signito.web

import java.io.IOException
import java.net.HttpURLConnection

class IllegalResponseException : RuntimeException {
    val code: Int
    val data: String?

    constructor(code: Int, data: String?)
        : super("Bad response code (code=$code) or bad server identificator (id=$data)") {
        this.code = code
        this.data = data
    }

    /**
     * Takes the code from the connection, which can throw IOException, and puts the connection URL
     * in front of data.
     */
    @Throws(IOException::class)
    constructor(connection: HttpURLConnection, data: String)
        : this(connection.responseCode, "(url=${connection.url}), data=$data")
}
