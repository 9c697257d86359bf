/*
 * Sends HTTP requests through HttpURLConnection, writing JSON or raw stream bodies, and returns
 * the status code, the raw body text and, for status 200, a body parsed by Jackson. Each public
 * request method ends in doHttpRequestMethod, doHttpRequestMethodStream or uploadFileMultipart.
 * Each of these copies the caller's headers, lets httpCallbacks amend them, opens and fills the
 * connection, then reads the response. Around the exchange the optional httpCallbacks hooks and a
 * CommunicationCallback are notified, and onConnectionError runs before an IOException from the
 * response phase is rethrown. The instance settings are read when each connection is prepared, so
 * changes apply to later calls. createQueryParams separately turns an object's fields into an
 * encoded query string.
 */
package sk.fenlavo.projects.signito.web

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.databind.json.JsonMapper
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule
import sk.fenlavo.projects.signito.data.dto.api.RequestFilterDTO
import sk.fenlavo.projects.signito.data.dto.api.SortByDTO
import sk.fenlavo.projects.signito.data.enums.MethodTypesEnum
import sk.fenlavo.projects.signito.utils.CommunicationHeadersUtils
import sk.fenlavo.projects.signito.utils.HttpCallbacks
import sk.fenlavo.projects.signito.utils.HttpsCommunicationUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.time.Instant
import java.util.function.BiConsumer
import java.util.function.Function
import java.util.function.Supplier
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.GZIPInputStream
import javax.net.ssl.HttpsURLConnection

// Default names used by Spring Security's CookieCsrfTokenRepository: the token is written in the
// cookie XSRF-TOKEN and expected back in the header X-XSRF-TOKEN or the parameter _csrf.
const val DEFAULT_CSRF_COOKIE_NAME = "XSRF-TOKEN"
const val DEFAULT_CSRF_PARAMETER_NAME = "_csrf"
const val DEFAULT_CSRF_HEADER_NAME = "X-XSRF-TOKEN"

/**
 * Holds per-instance connection settings and the Jackson mapper used for request bodies, typed
 * responses and enum query values. A null mapper falls back to the shared one from
 * createObjectMapper.
 */
class CommunicationUtils(jacsonMapper: ObjectMapper?) {

    constructor(): this(null)

    /**
     * Line separator of the multipart format, written after every header line, part and delimiter
     * in uploadFileMultipart.
     */
    private val CRLF = "\r\n"
    /**
     * Its updateRequest is called on each connection before any body byte is written, and its
     * readResponse right after the status code is read.
     */
    private val communicationHeaders = CommunicationHeadersUtils()

    /**
     * Merged over the caller's and hook-added headers, so it wins on equal keys; the fixed headers
     * set after it still override it.
     */
    var customHeader: Map<String, String>? = null
    /**
     * Both timeouts are in milliseconds and are read when each connection is prepared.
     * HttpURLConnection treats 0 as no limit, and an expired timeout surfaces as an IOException.
     */
    var connectTimeout = 30000 //default timeout for connect: 30sec
    var readTimeout = 60000 //default timeout for reads: 1min
    /**
     * When true, HTTPS connections get the hostname verifier and socket factory from
     * HttpsCommunicationUtils instead of the JDK defaults; plain HTTP connections are unaffected.
     */
    var allowInsecureHttps = false
    /**
     * Optional hooks. prepareHeaders may edit the header map before the connection is built;
     * beforeRequest, afterResponse or afterFileUploadResponse, and onConnectionError run around
     * each exchange.
     */
    var httpCallbacks: HttpCallbacks? = null

    val jacksonMapper = jacsonMapper ?: createObjectMapper(false, null)

    val logger = Logger.getLogger(CommunicationUtils::class.java.canonicalName)

    /**
     * Source of the random boundary text for multipart uploads.
     */
    private val random = SecureRandom()

    /**
     * GET with no body. On status 200 the body is parsed into clsResponse, except that String is
     * returned as is and Unit or Void give null.
     */
    @Throws(IOException::class)
    fun <T> doHttpRequestGET(
        url: String,
        clsResponse: Class<T>,
        headers: Map<String, String>? = null,
        communicationCallback: CommunicationCallback? = CommunicationCallback.default
    ): Pair<HttpRequest, HttpResponse<T?>> {
        return doHttpRequestMethod(
            url,
            MethodTypesEnum.GET,
            null,
            responseParserFromClass(clsResponse),
            headers,
            communicationCallback
        )
    }

    /**
     * GET whose body is parsed through a TypeReference, for generic targets such as lists. There
     * is no String or Unit shortcut, so every 200 body with text goes to Jackson.
     */
    fun <T> doHttpRequestGET(
        url: String,
        typeReference: TypeReference<T>,
        headers: Map<String, String>? = null,
        communicationCallback: CommunicationCallback? = CommunicationCallback.default
    ): Pair<HttpRequest, HttpResponse<T?>> {
        return doHttpRequestMethod(
            url,
            MethodTypesEnum.GET,
            null,
            responseParserFromTypeReference(typeReference),
            headers,
            communicationCallback
        )
    }

    /**
     * POST returning the body as text, so on status 200 dataObj is the same string as dataRaw. A
     * null putBody sends no body and no JSON Content-Type.
     */
    @Throws(IOException::class)
    fun doHttpRequestPOST(
        url: String,
        putBody: Any? = null,
        headers: Map<String, String>? = null,
        communicationCallback: CommunicationCallback? = CommunicationCallback.default
    ): Pair<HttpRequest, HttpResponse<String?>> {
        return doHttpRequestMethod(
            url,
            MethodTypesEnum.POST,
            putBody,
            responseParserFromClass(String::class.java),
            headers,
            communicationCallback
        )
    }

    /**
     * POST whose 200 body is parsed into clsResponse. postBody is sent as JSON, or byte for byte
     * when it is an InputStream.
     */
    @Throws(IOException::class)
    fun <T> doHttpRequestPOST(
        url: String,
        postBody: Any?,
        clsResponse: Class<T>,
        headers: Map<String, String>? = null,
        communicationCallback: CommunicationCallback? = CommunicationCallback.default
    ): Pair<HttpRequest, HttpResponse<T?>> {
        return doHttpRequestMethod(
            url,
            MethodTypesEnum.POST,
            postBody,
            responseParserFromClass(clsResponse),
            headers,
            communicationCallback
        )
    }

    /**
     * PUT counterpart of the text-returning POST above.
     */
    @Throws(IOException::class)
    fun doHttpRequestPUT(
        url: String,
        putBody: Any? = null,
        headers: Map<String, String>? = null,
        communicationCallback: CommunicationCallback? = CommunicationCallback.default
    ): Pair<HttpRequest, HttpResponse<String?>> {
        return doHttpRequestMethod(
            url,
            MethodTypesEnum.PUT,
            putBody,
            responseParserFromClass(String::class.java),
            headers,
            communicationCallback
        )
    }

    /**
     * PUT counterpart of the typed POST above.
     */
    @Throws(IOException::class)
    fun <T> doHttpRequestPUT(
        url: String,
        putBody: Any?,
        clsResponse: Class<T>,
        headers: Map<String, String>? = null,
        communicationCallback: CommunicationCallback? = CommunicationCallback.default
    ): Pair<HttpRequest, HttpResponse<T?>> {
        return doHttpRequestMethod(
            url,
            MethodTypesEnum.PUT,
            putBody,
            responseParserFromClass(clsResponse),
            headers,
            communicationCallback
        )
    }

    /**
     * DELETE with no body, parsing a 200 response into clsResponse.
     */
    @Throws(IOException::class)
    fun <T> doHttpRequestDELETE(
        url: String,
        clsResponse: Class<T>,
        headers: Map<String, String>? = null,
        communicationCallback: CommunicationCallback? = CommunicationCallback.default
    ): Pair<HttpRequest, HttpResponse<T?>> {
        return doHttpRequestMethod(
            url,
            MethodTypesEnum.DELETE,
            null,
            responseParserFromClass(clsResponse),
            headers,
            communicationCallback
        )
    }

    /**
     * Builds the body converter for a Class target. String passes the text through, Unit and Void
     * skip parsing and yield null, and any other class goes through jacksonMapper. The converter
     * is only invoked for status 200 with a readable body.
     */
    private fun <T> responseParserFromClass(clsResponse: Class<T>): Function<String, T?> {
        return Function { dataRaw ->
            if (String::class.java == clsResponse) {
                // The unchecked cast holds because T is String on this branch.
                dataRaw as T
            } else if (clsResponse == Unit::class.java || clsResponse == Void::class.java) {
                null as T?
            } else {
                // A Jackson parse failure is an IOException, so doHttpRequestMethod reports it to
                // onConnectionError and rethrows it.
                jacksonMapper.readValue(dataRaw, clsResponse)
            }
        }
    }

    private fun <T> responseParserFromTypeReference(typeReference: TypeReference<T>): Function<String, T?> {
        return Function { dataRaw ->
            jacksonMapper.readValue(dataRaw, typeReference)
        }
    }

    /**
     * Shared engine of the GET, POST, PUT and DELETE helpers. It copies the headers and lets hooks
     * amend them, opens the connection and writes the body, then reads the status and body,
     * converts a 200 body with conv and notifies both callback kinds. Failures while opening the
     * connection or writing the body happen before the try block, so they reach the caller without
     * onConnectionError.
     */
    @Throws(IOException::class)
    private fun <T> doHttpRequestMethod(
        url: String,
        requestMethod: MethodTypesEnum,
        postBody: Any?,
        conv: Function<String, T?>,
        headers: Map<String, String>? = null,
        communicationCallback: CommunicationCallback? = CommunicationCallback.default
    ): Pair<HttpRequest, HttpResponse<T?>> {
        // Copies the caller's map so that prepareHeaders and later additions never change it; null
        // counts as no headers.
        val modifiedHeaders = (headers ?: mapOf<String, String>()).toMutableMap()

        httpCallbacks?.prepareHeaders(modifiedHeaders)

        // On return, connection already has its headers set and its body written. h is the final
        // header map, including customHeader, Accept-Encoding and Content-Type.
        val (connection, h) = prepareConnection(
            url,
            requestMethod,
            modifiedHeaders,
            postBody
        )

        // The recorded request keeps modifiedHeaders, which lacks the entries prepareConnection
        // added, while onSendData below receives the full map h.
        val request = HttpRequest(
            requestMethod,
            url,
            postBody,
            modifiedHeaders,
            Instant.now()
        )

        try {

            // Both notifications run after prepareConnection has already sent the body.
            httpCallbacks?.beforeRequest(request)
            communicationCallback?.onSendData(requestMethod, url, postBody, h)

            // Waits for the status line; a timeout or connection failure here is an IOException
            // handled below.
            val responseCode = connection.getResponseCode()

            //read the compression headers
            communicationHeaders.readResponse(connection)

            // Reads the error body first and falls back to the normal body, gunzipping when
            // Content-Encoding is gzip. The result is null when neither can be read, e.g. a 404
            // without a body.
            var dataRaw = CommunicationUtils.getBodyAsString(connection)
            var dataObj: T? = null
            // Only exactly 200 is converted. A 201 keeps dataRaw but leaves dataObj null, and a
            // 404 JSON error body stays raw text.
            if (dataRaw != null && responseCode == 200) {
                dataObj = conv.apply(dataRaw)
            }

            if (communicationCallback != null) {
                communicationCallback.onReceivedData(
                    responseCode,
                    requestMethod,
                    url,
                    dataRaw,
                    dataObj,
                    connection.headerFields
                )
            }

            // afterResponse gets this instance. The caller gets a second one with the same code
            // and data but its own timestamp.
            val response = HttpResponse(responseCode, dataRaw, dataObj)
            httpCallbacks?.afterResponse(response, request)

            return request to HttpResponse<T?>(responseCode, dataRaw, dataObj)
        } catch (e: IOException) {
            httpCallbacks?.onConnectionError(request, e, Instant.now())
            throw e
        }
    }

    /**
     * Streams in both directions. An InputStream body is copied raw into the request, and the
     * response body is handed to retStream instead of being read into a string. Content-Type is
     * still set to application/json whenever inputStream is non-null. retStream runs inside this
     * call, and resolveBodyStream swallows any exception it throws.
     */
    @Throws(IOException::class)
    fun doHttpRequestMethodStream(
        url: String,
        requestMethod: MethodTypesEnum,
        inputStream: InputStream? = null,
        headers: Map<String, String>? = null,
        communicationCallback: CommunicationCallback? = CommunicationCallback.default,
        retStream: BiConsumer<HttpURLConnection, InputStream>
    ) {

        val modifiedHeaders = (headers ?: mapOf<String, String>()).toMutableMap()

        httpCallbacks?.prepareHeaders(modifiedHeaders)

        val (connection, h) = prepareConnection(
            url,
            requestMethod,
            modifiedHeaders,
            inputStream
        )

        // Unlike doHttpRequestMethod, the recorded request holds the full header map h and no
        // body.
        val request = HttpRequest(requestMethod, url, null, h)

        try {

            httpCallbacks?.beforeRequest(request)
            communicationCallback?.onSendData(requestMethod, url, inputStream, h)

            val responseCode = connection.getResponseCode()

            //read the compression headers
            communicationHeaders.readResponse(connection)

            // Picks the error or the normal stream by status code and passes it to retStream;
            // nothing comes back to this method.
            this.resolveBodyStream(connection, retStream)

            if (communicationCallback != null) {
                // The body went to retStream and was never buffered, so both the text and the
                // object arguments are the literal "??".
                communicationCallback.onReceivedData(
                    responseCode,
                    requestMethod,
                    url,
                    "??",
                    "??",
                    connection.headerFields
                )
            }

            // afterResponse sees only the status code; both data fields are null.
            val response = HttpResponse<String?>(responseCode, null, null)
            httpCallbacks?.afterResponse(response, request)
        } catch (e: IOException) {
            httpCallbacks?.onConnectionError(request, e, Instant.now())
            throw e
        }
    }

    /**
     * Builds and fills one HttpURLConnection in this order: normalized URL, timeouts, method,
     * optional HTTPS override, merged headers, then the body. Every header must be set before the
     * body is written, because opening the output stream connects and request properties can no
     * longer change. Returns the connection and the header map that was sent.
     */
    private fun prepareConnection(
        urlIn: String,
        requestMethod: MethodTypesEnum,
        headers: Map<String, String>?,
        postBody: Any?,
    ): Pair<HttpURLConnection, Map<String, String>> {
        val url = normalizeUrl(urlIn)

        val urlRequest = URL(url)
        val connection = urlRequest.openConnection() as HttpURLConnection

        connection.setConnectTimeout(connectTimeout)
        connection.setReadTimeout(readTimeout)

        connection.setRequestMethod(requestMethod.name)
        // Output is enabled for every method, but nothing is written unless postBody is non-null.
        connection.setDoOutput(true)
        connection.setUseCaches(false)

        if (allowInsecureHttps && connection is HttpsURLConnection) {
            connection.setHostnameVerifier(HttpsCommunicationUtils.hostnameVerifierAllAlowed)
            connection.setSSLSocketFactory(HttpsCommunicationUtils.sslSocketFactoryAllAllowed)
        }


        // Header precedence, lowest to highest: caller and prepareHeaders entries, then
        // customHeader, then the fixed Accept-Encoding and Content-Type. For example, a caller
        // Accept-Encoding of identity is sent as gzip.
        val h = (headers ?: mapOf()).toMutableMap()

        //send the compression headers
        h.putAll(customHeader ?: mapOf())
        h.put("Accept-Encoding", "gzip")

        // Any non-null body, including a raw InputStream, is labeled application/json.
        if (postBody != null) {
            //add json content-type if we pass postBody
            h.put("Content-Type", "application/json")
        }


        h.forEach { k, v ->
            connection.setRequestProperty(k, v)
        }
        // Runs after the properties above are set and before the body write that connects the
        // request.
        communicationHeaders.updateRequest(connection)

        if (postBody != null) {
            // Raw streams are copied byte for byte and are not closed here; the caller owns them.
            if (postBody is InputStream) {
                //blindly write bytes
                postBody.copyTo(connection.outputStream)

                connection.outputStream.flush()
            } else {
                // Other bodies are serialized as JSON with the shared mapper settings, so null
                // properties are left out.
                jacksonMapper.writeValue(connection.outputStream, postBody)

                connection.outputStream.flush()
            }
        }


        return connection to h
    }

    /**
     * Gives the consumer the error stream for status 400 and above, and the normal stream
     * otherwise, unzipped when Content-Encoding is gzip. For an error status the second block
     * still runs, but HttpURLConnection.getInputStream throws for such codes, so the consumer is
     * normally called once. Every exception, including those thrown by the consumer, is swallowed.
     */
    private fun resolveBodyStream(connection: HttpURLConnection, consumer: BiConsumer<HttpURLConnection, InputStream>) {
        try {
            if (connection.responseCode >= 400) {
                val inputStream = connection.errorStream
                if ("gzip" == connection.contentEncoding) {
                    consumer.accept(connection, GZIPInputStream(inputStream))
                } else {
                    consumer.accept(connection, inputStream)
                }
            }
        } catch (e: java.lang.Exception) {
            //do nothing
        }
        try {
            val inputStream = connection.inputStream
            if ("gzip" == connection.contentEncoding) {
                consumer.accept(connection, GZIPInputStream(inputStream))
            } else {
                consumer.accept(connection, inputStream)
            }
        } catch (e: java.lang.Exception) {
            //do nothing
        }
    }

    /**
     * Twenty characters drawn uniformly from the 62 letters and digits in charPool.
     */
    private fun randomStringForBoundary(): String {
        val sb = StringBuilder()
        for (i in 1..20) {
            sb.append(charPool.get(random.nextInt(charPool.size)))
        }
        return sb.toString()
    }

    /**
     * Sends a multipart/form-data POST built from uploadData. It sets up its own connection
     * instead of using prepareConnection, follows redirects and adds Cache-Control: no-cache. The
     * whole body is written and the stream closed before beforeRequest and onSendData run. A 200
     * body that is blank or fails to parse does not throw; it leaves dataObj null, and a parse
     * failure is logged.
     */
    @Throws(IOException::class)
    fun <T> uploadFileMultipart(
        url: String,
        uploadData: Map<String, List<UploadParam>>,
        typeReference: TypeReference<T>,
        headers: Map<String, String>? = null,
        communicationCallback: CommunicationCallback? = CommunicationCallback.default
    ): Pair<HttpRequest, HttpResponse<T?>> {

        // Ensure that there are NO two consecutive "/"
        // slashes in the URL path. Multiple consecutive "/" characters must be
        // merged into one.
        // Wrong url example: "http://localhost/zzz/1///2//3/"
        // will be     url: "http://localhost/zzz/1/2/3/"
        val normalizedUrl = normalizeUrl(url)

        // The boundary is 40 characters long. Delimiter lines put two more dashes in front, and
        // the closing delimiter also adds two at the end.
        val boundary = "--------------------" + randomStringForBoundary()

        val urlRequest = URL(normalizedUrl)
        val connection = urlRequest.openConnection() as HttpURLConnection

        connection.setConnectTimeout(connectTimeout)
        connection.setReadTimeout(readTimeout)
        connection.setInstanceFollowRedirects(true)
        connection.setDoInput(true)
        connection.setDoOutput(true)
        connection.setRequestMethod("POST") //file upload -> POST for sure

        // Called before the headers below are set, the reverse of the order in prepareConnection.
        communicationHeaders.updateRequest(connection)

        if (allowInsecureHttps && connection is HttpsURLConnection) {
            connection.setHostnameVerifier(HttpsCommunicationUtils.hostnameVerifierAllAlowed)
            connection.setSSLSocketFactory(HttpsCommunicationUtils.sslSocketFactoryAllAllowed)
        }

        // Precedence rises from caller headers, to prepareHeaders edits, to customHeader, to the
        // fixed Accept-Encoding, Cache-Control and multipart Content-Type.
        val allHeaders = (headers ?: mapOf()).toMutableMap()
        httpCallbacks?.prepareHeaders(allHeaders)

        //send the compression headers
        allHeaders.putAll(customHeader ?: mapOf())
        allHeaders.put("Accept-Encoding", "gzip")
        allHeaders.put("Cache-Control", "no-cache")

        // The server needs this same boundary to split the parts written into the body.
        allHeaders["Content-Type"] = "multipart/form-data; boundary=" + boundary

        allHeaders.forEach { (k, v) ->
            connection.setRequestProperty(k, v)
        }

        val outStream = connection.outputStream
        // Text goes through this writer while file bytes go straight to outStream. Autoflush is
        // off, so the writer is flushed before every raw write to keep the bytes in order.
        val writer = PrintWriter(OutputStreamWriter(outStream, Charsets.UTF_8), false)

        writer.append(CRLF)

        //add into multipart request all uploadData
        uploadData.entries.forEach { (fieldName, data) ->
            data.forEach { param ->
                if (param.strValue != null) {
                    // A param with strValue is sent as text even if a file is also set. A param
                    // with neither a value nor both file fields is skipped. A field with several
                    // params, e.g. ofValues("a", "b"), becomes several parts with the same name.
                    addSimpleFormData(fieldName, param.strValue!!, writer, boundary)
                } else if (param.fileName != null && param.fileInputStream != null) {
                    addFileData(
                        fieldName,
                        param.fileName!!,
                        param.fileInputStream!!,
                        writer,
                        outStream,
                        boundary
                    )
                }
            }
        }

        addCloseDelimiter(writer, boundary)
        writer.flush()
        writer.close()

        outStream.flush()
        outStream.close()

        // The recorded request carries a JSON rendering of uploadData as its body, not the
        // multipart bytes.
        val lazyRequestDataLogged by lazy { "uploaded data: " + jacksonMapper.writeValueAsString(uploadData) }
        val request = HttpRequest(
            MethodTypesEnum.POST,
            url,
            lazyRequestDataLogged,
            allHeaders
        )

        // Unlike in the other request methods, beforeRequest runs outside the try and after the
        // body has been sent.
        httpCallbacks?.beforeRequest(request)

        try {

            // The callback gets null as the body because the multipart bytes were already streamed
            // out.
            communicationCallback?.onSendData(MethodTypesEnum.POST, url, null, allHeaders)

            val responseCode = connection.getResponseCode()

            //read the compression headers
            communicationHeaders.readResponse(connection)

            var dataRaw = CommunicationUtils.getBodyAsString(connection)
            var dataObj: T? = null
            // Only a non-blank 200 body is parsed. A parse failure is logged at SEVERE and leaves
            // dataObj null, whereas doHttpRequestMethod rethrows.
            if (dataRaw != null && responseCode == 200) {
                try {
                    if (dataRaw.isNotBlank()) {
                        dataObj = jacksonMapper.readValue(dataRaw, typeReference)
                    }
                } catch (e: Exception) {
                    logger.log(Level.SEVERE, e.message, e)
                }
            }

            if (communicationCallback != null) {
                communicationCallback.onReceivedData(
                    responseCode,
                    MethodTypesEnum.POST,
                    url,
                    dataRaw,
                    dataObj,
                    connection.headerFields
                )
            }

            val response = HttpResponse(responseCode, dataRaw, dataObj)
            // Upload responses go to their own hook, not to afterResponse.
            httpCallbacks?.afterFileUploadResponse(response, request)

            return request to HttpResponse<T?>(responseCode, dataRaw, dataObj)
        } catch (e: IOException) {
            // Only failures from the status, body reading or callbacks reach this hook; errors
            // while writing the body propagate directly.
            httpCallbacks?.onConnectionError(request, e, Instant.now())
            throw e
        }
    }

    fun <T> timeMeasure(label: String, c: Supplier<T>): T {
        return c.get()
    }

    /**
     * Writes one text part: the delimiter line, a Content-Disposition line with the field name, a
     * blank line, then the value and CRLF. Example: field note with value hi writes --boundary,
     * Content-Disposition: form-data; name="note", an empty line, and hi.
     */
    private fun addSimpleFormData(paramName: String, value: String, body: PrintWriter, boundary: String) {
        body.append("--").append(boundary).append(CRLF)
        body.append("Content-Disposition: form-data; name=\"" + paramName + "\"").append(CRLF)
        body.append(CRLF)
        body.append(value)
            .append(CRLF)
        body.flush()
    }

    /**
     * Writes one file part. The headers go through the writer and are flushed so they precede the
     * bytes, the file is copied straight to directOutput, and CRLF follows. Every file part is
     * labeled text/csv whatever its name. The input stream is closed after copying, even when
     * copying fails.
     */
    @Throws(IOException::class)
    private fun addFileData(
        paramName: String,
        fileName: String,
        fileInputStream: InputStream,
        body: PrintWriter,
        directOutput: OutputStream,
        boundary: String
    ) {
        body.append("--").append(boundary).append(CRLF)
        body.append("Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + fileName + "\"")
            .append(CRLF)
        body.append("Content-Type: text/csv").append(CRLF)
        body.append(CRLF)
        body.flush()

        fileInputStream.use { inputStream ->
            inputStream.copyTo(directOutput)
            directOutput.flush()
        }


        body.append(CRLF)
        body.flush()
    }

    /**
     * The closing delimiter has two dashes on both sides of the boundary and ends the body.
     */
    private fun addCloseDelimiter(body: PrintWriter, boundary: String) {
        body.append("--").append(boundary).append("--").append(CRLF)
        body.flush()
    }

    /**
     * Builds an encoded query string from obj's declared fields. For a RequestFilterDTO it uses
     * the fields of filter, then show-rows, show-page and one show-sort-by per sort entry.
     * startCharIn comes before the first pair and & before every later one, so pass "&" to extend
     * a URL that already has a query. Example: name = "a b" and tags = [x, y] give
     * ?name=a+b&tags=x&tags=y. With no non-null field the result is empty.
     */
    fun createQueryParams(obj: Any, startCharIn: String = "?"): String {
        var startChar = startCharIn

        val sb = StringBuilder()

        if (obj is RequestFilterDTO<*>) {
            startChar = _appendQueryValues(sb, obj.filter, startChar)
            startChar = _appendQueryKeyValue(sb, "show-rows", obj.paginator?.rows, startChar)
            startChar = _appendQueryKeyValue(sb, "show-page", obj.paginator?.page, startChar)
            obj.paginator?.sortBy?.forEach { sortBy ->
                startChar = _appendQueryKeyValue(sb, "show-sort-by", SortByDTO.format(sortBy), startChar)
            }
        } else {
            startChar = _appendQueryValues(sb, obj, startChar)
        }

        return sb.toString()
    }

    /**
     * Reads every field declared by obj's class, private ones too through setAccessible, but not
     * inherited ones. Null values are skipped, each element of an Iterable becomes a repeated key,
     * and other values use toString. Returns the separator for the next pair.
     */
    private fun _appendQueryValues(sb: StringBuilder, obj: Any?, startCharIn: String?): String {
        if (obj == null) {
            return startCharIn ?: ""
        }

        var startChar = startCharIn

        val fields = obj.javaClass.declaredFields
        for (f in fields) {
            f.setAccessible(true)
            val value = f.get(obj)

            if (value == null) {
                //pass
            } else if (value is Iterable<*>) {
                for (v in value) {
                    startChar = _appendQueryKeyValue(sb, f.name, v, startChar)
                }
            } else {
                startChar = _appendQueryKeyValue(sb, f.name, value, startChar)
            }
        }
        return startChar ?: ""
    }

    /**
     * Appends one form-encoded key=value pair, with spaces becoming +, and returns "&". A null
     * value appends nothing and returns the separator unchanged. Enums are written through Jackson
     * and read back as a plain string, so any JSON naming on the enum is applied.
     */
    private fun _appendQueryKeyValue(sb: StringBuilder, propName: String, v: Any?, startCharIn: String?): String {
        var startChar = startCharIn
        if (v == null)
            return startChar ?: ""

        sb.append(startChar).append(URLEncoder.encode(propName, StandardCharsets.UTF_8)).append("=")
        if (v is Enum<*>) {
            val value = jacksonMapper.readValue(jacksonMapper.writeValueAsString(v), String::class.java) ?: return startChar ?: ""
            sb.append(URLEncoder.encode(value, StandardCharsets.UTF_8))
        } else {
            sb.append(URLEncoder.encode(v.toString(), StandardCharsets.UTF_8))
        }
        startChar = "&"
        return startChar
    }

    companion object {
        /**
         * Shared mapper, cached by the first createObjectMapper call.
         */
        private var _objectMapper: ObjectMapper? = null

        /**
         * Synchronized so that concurrent first calls build only one mapper. Only the first call's
         * indentOutput and defaultView take effect; later calls return the cached mapper whatever
         * they pass.
         */
        @Synchronized
        fun createObjectMapper(indentOutput: Boolean, defaultView: Class<*>?): ObjectMapper {
            if (_objectMapper !== null) {
                return _objectMapper!!
            }

            val mapperBuilder = JsonMapper.builder()

            // Lenient reading: empty strings become null objects, unknown properties are ignored
            // and unknown enum values are read as null.
            mapperBuilder.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
            mapperBuilder.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            mapperBuilder.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
            mapperBuilder.configure(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE, true)

            // Properties without a view annotation are still included when a view is active.
            mapperBuilder.configure(MapperFeature.DEFAULT_VIEW_INCLUSION, true)

            mapperBuilder.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            mapperBuilder.configure(SerializationFeature.INDENT_OUTPUT, indentOutput)
            // With JavaTimeModule registered below, dates and times are written as ISO-8601 text
            // rather than numbers.
            mapperBuilder.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)

            val mapper = mapperBuilder.build()

            mapper.setDefaultPropertyInclusion(
                JsonInclude.Include.NON_EMPTY
            )

            mapper.registerModule(JavaTimeModule())
            // Adds support for Optional and other JDK 8 types.
            mapper.registerModule(Jdk8Module())

            // Applied after the NON_EMPTY default above, this NON_NULL rule is the one in effect:
            // nulls are left out, while empty strings and collections are written.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)

            if (defaultView != null) {
                // Serialization then writes only properties visible in defaultView, plus
                // unannotated ones.
                mapper.setConfig(mapper.serializationConfig.withView(defaultView))
            }

            _objectMapper = mapper

            return mapper
        }

        /**
         * Returns the whole response body as UTF-8 text. The error stream is tried first; it is
         * null on success, so reading it fails and the normal stream is read instead. Either
         * stream is unzipped when Content-Encoding is gzip. The result is null when both attempts
         * fail, e.g. a 404 without a body.
         */
        fun getBodyAsString(connection: HttpURLConnection): String? {
            try {
                return toString(
                    if ("gzip" == connection.contentEncoding) GZIPInputStream(
                        connection.errorStream
                    ) else connection.errorStream, Charsets.UTF_8
                )
            } catch (e: Exception) {
                return try {
                    toString(
                        if ("gzip" == connection.contentEncoding) GZIPInputStream(
                            connection.inputStream
                        ) else connection.inputStream, Charsets.UTF_8
                    )
                } catch (e: Exception) {
                    null
                }
            }
        }

        private val charPool: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')

        /**
         * Reads the stream to its end and closes it.
         */
        private fun toString(inputStream: InputStream, charset: Charset = Charsets.UTF_8): String =
            BufferedReader(InputStreamReader(inputStream, charset), 8192).use { it.readText() }

        fun normalizeUrl(url: String): String {
            return url.replace("//+".toRegex(), "/").replaceFirst(":/", "://")
        }
    }
}
