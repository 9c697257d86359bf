/*
 * Exposes document-group, file and signing operations of a remote HTTP API through one client
 * object that builds URLs from a normalized base address and sends every request through a single
 * CommunicationUtils instance. Connection settings such as timeouts, insecure HTTPS and callbacks
 * live on that instance, and the client's properties forward to it, so a change affects all later
 * calls. Most operations first read loggedUser, whose first access performs a Basic-authenticated
 * request and caches the user. They then issue their own request and turn any status other than
 * 200 into an exception. Document-group and signature-template builders are created here with this
 * client passed in.
 */
package sk.fenlavo.projects.signito.client

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.util.Base64
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer
import java.util.function.Supplier
import java.util.logging.Level
import java.util.logging.Logger
import sk.fenlavo.projects.signito.client.exc.SignitoCommunicationException
import sk.fenlavo.projects.signito.client.exc.SignitoSecurityException
import sk.fenlavo.projects.signito.client.ids.UploadedDocumentId
import sk.fenlavo.projects.signito.data.FileUploadResultDTO
import sk.fenlavo.projects.signito.data.dto.api.RequestFilterDTO
import sk.fenlavo.projects.signito.data.dto.api.ResponseRowsDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupDetailDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupFilterDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupListDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupProtocolDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.UpdateDocStatusDTO
import sk.fenlavo.projects.signito.data.dto.file.FileDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignRuleDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignatureLinkGroupDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignatureLinkGroupModifyDTO
import sk.fenlavo.projects.signito.data.dto.signing.SigningProcessResultDTO
import sk.fenlavo.projects.signito.data.dto.signing.data.SignManualConfigDataDTO
import sk.fenlavo.projects.signito.data.dto.signing.data.SignManualyDataDTO
import sk.fenlavo.projects.signito.data.dto.signing.data.SignRuleIdDTO
import sk.fenlavo.projects.signito.data.dto.users.SignitoClientUserDTO
import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum
import sk.fenlavo.projects.signito.data.enums.MethodTypesEnum
import sk.fenlavo.projects.signito.utils.HttpCallbacks
import sk.fenlavo.projects.signito.utils.SigningDocumentStatusDTO
import sk.fenlavo.projects.signito.web.CommunicationUtils
import sk.fenlavo.projects.signito.web.UploadParam

/**
 * The mapper supplier, callbacks and custom headers are optional and may each be null; user and
 * password are kept for building Basic authorization headers.
 */
class SignitoClient(url:String, private val user: String,
                    private val password: String,
                    private val jacksonMapperBuilder: Supplier<ObjectMapper>?,
                    private val _httpCallbacks: HttpCallbacks?,
                    private val customHeader:Map<String, String>?) {

    /**
     * Each secondary constructor passes null for every optional argument it omits.
     */
    constructor(url:String, user: String, password: String) : this(url, user, password, null, null, null)
    constructor(url:String, user: String, password: String, httpCallbacks: HttpCallbacks) : this(url, user, password, null, httpCallbacks, null)
    constructor(url:String, user: String, password: String, jacksonMapperBuilder: Supplier<ObjectMapper>?,
                httpCallbacks: HttpCallbacks?) : this(url, user, password, jacksonMapperBuilder, httpCallbacks, null)

    companion object {
        val logger = Logger.getLogger(SignitoClient::class.java.canonicalName)

        // Returns the first non-blank url, trimmed and without trailing slashes
        internal fun normalizeUrl(vararg urls:String?):String {
            urls.forEach {
                // Example: normalizeUrl(null, "  host/app//  ") skips the null, trims, strips both
                // trailing slashes and returns "host/app". An argument that is still blank after
                // this is skipped, and "" is returned when every argument is null or blank.
                it?.trim()?.replace(Regex("/+$"),"")?.run {
                    if (isNotBlank()) {
                        return this
                    }
                }
            }
            return ""
        }
    }
    /**
     * The base URL never ends in a slash, so each request path below is appended starting with
     * "/".
     */
    internal val url = normalizeUrl(url)
    /**
     * The supplier is invoked once, here; when it is null, CommunicationUtils receives null as its
     * mapper.
     */
    val communicationUtils = CommunicationUtils(jacksonMapperBuilder?.get())
    /**
     * These properties hold no state of their own: reads and writes go straight to
     * communicationUtils.
     */
    var allowInsecureHttps:Boolean
     get() = communicationUtils.allowInsecureHttps
     set(value) {communicationUtils.allowInsecureHttps = value}
    var connectTimeout:Int
        get() = communicationUtils.connectTimeout
        set(value) {communicationUtils.connectTimeout = value}
    var readTimeout:Int
        get() = communicationUtils.readTimeout
        set(value) {communicationUtils.readTimeout = value}
    var httpCallbacks
        get() = communicationUtils.httpCallbacks
        set(value) {communicationUtils.httpCallbacks = value}
    /**
     * Backing cache for loggedUser. It stays null until a login request succeeds, and once set
     * this class never clears it.
     */
    private var _loggedUser : SignitoClientUserDTO? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so
     * communicationUtils already exists here. A later write to httpCallbacks replaces the value
     * set here.
     */
    init {
        communicationUtils.httpCallbacks = _httpCallbacks
        communicationUtils.customHeader = customHeader
    }

    val loggedUser: SignitoClientUserDTO?
        get() {
            if (_loggedUser == null) {
                val header = mutableMapOf<String, String>()
                // The Basic credential is the Base64 form of the UTF-8 bytes of "user:password";
                // uploadFileAsInputStream builds the same header again.
                header["Authorization"] = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray(Charsets.UTF_8))
                val resp = communicationUtils.doHttpRequestGET(
                    this.url + "/api/user/me",
                    SignitoClientUserDTO::class.java, header)

                // A 200 response with no parsed body also counts as failure. The cache is
                // therefore only filled with a non-null user, and later reads skip the request
                // entirely.
                if (resp.second.responseCode == 200 && resp.second.dataObj != null) {
                    _loggedUser = resp.second.dataObj
                } else {
                    // The exception carries both parts of the response pair so the caller can
                    // inspect what the server returned.
                    throw SignitoSecurityException(resp.first, resp.second)
                }
            }
            return _loggedUser
        }

    /**
     * Builders and documentGroupDetail receive this client; documentGroupDetail creates a builder
     * for the given id and returns its lastSaved result.
     */
    fun documentGroupBuilderById(docGroupId:String):SignitoDocumentRequestBuilder = SignitoDocumentRequestBuilder.createById(this, docGroupId)
    fun documentGroupBuilderNew(title:String):SignitoDocumentRequestBuilder = SignitoDocumentRequestBuilder.createNew(this, title)
    fun documentGroupDetail(docGroupId:String):DocumentGroupDetailDTO? = SignitoDocumentRequestBuilder.createById(this, docGroupId).lastSaved()

    /**
     * Signature-template builders are likewise bound to this client, either for an existing user
     * key or for a new template.
     */
    fun signatureTemplateBuilderByUserKey(userKey:String):SignitoSignatureTemplateBuilder = SignitoSignatureTemplateBuilder.createByUserKey(this, userKey)
    fun signatureTemplateBuilderNew():SignitoSignatureTemplateBuilder = SignitoSignatureTemplateBuilder.createNew(this)

    /**
     * The upload name defaults to the last path element, so "/tmp/out/contract.pdf" uploads as
     * "contract.pdf".
     */
    fun uploadFileAsPath(pdfFile:Path):UploadedDocumentId = this.uploadFileAsPath(pdfFile.fileName.toString(), pdfFile)
    fun uploadFileAsPath(pdfFileName:String, pdfFile:Path):UploadedDocumentId = this.uploadFileAsInputStream(pdfFileName, Files.newInputStream(pdfFile))
    fun uploadFileAsInputStream(pdfFileName:String, inputStream: InputStream):UploadedDocumentId {
        val uploadPath = "/api/file/upload"
        val header = mutableMapOf<String, String>()
        header["Authorization"] = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray(Charsets.UTF_8))
        // Sends a single multipart part named "file" with the Basic header and parses the reply as
        // a map of upload results keyed by string.
        val fileResponse = communicationUtils.uploadFileMultipart(this.url + uploadPath,
            mutableMapOf<String, List<UploadParam>>("file" to listOf(
                UploadParam().apply {
                    fileName = pdfFileName
                    fileInputStream = inputStream
                }
            )),
            object : TypeReference<Map<String, FileUploadResultDTO>>(){}, header)
        // Exactly one map entry is required: an empty map, a missing body or a non-200 status all
        // raise SignitoSecurityException. That single entry's fileDto becomes the returned id.
        if (fileResponse.second.responseCode != 200 || fileResponse.second.dataObj?.size != 1) {
            throw SignitoSecurityException(fileResponse.first, fileResponse.second)
        }

        return UploadedDocumentId(fileResponse.second.dataObj!!.values.first().fileDto!!)
    }

    fun getSignUrlOnWindow(docGroupId:String, signerId:String):String = getSignUrlOnWindow(docGroupId, signerId, null)
    /**
     * When signitoPublicUrl is non-blank, it replaces the client URL as the base of the returned
     * link, after the same trimming and slash stripping. For example, a public base "P/" and link
     * key "K" give "P/sign/K".
     */
    fun getSignUrlOnWindow(docGroupId:String, signerId:String, signitoPublicUrl:String?):String {
        if (loggedUser == null) {
            throw SecurityException("Communication is denied!")
        }
        // The raw response body is used unchanged as the link key.
        val v = communicationUtils.doHttpRequestGET(url + "/api/document-group/sign/link/" + docGroupId + "/" + signerId, String::class.java)

        if (v.second.responseCode != 200) {
            throw SignitoCommunicationException(v.first, v.second)
        }
        return normalizeUrl(signitoPublicUrl, url) + "/sign/" + v.second.dataRaw
    }

    /**
     * Asks the server to deliver the signer's link by SMS and returns the raw response text. The
     * email variant below differs only in the final path segment.
     */
    fun sendSignLinkKeyOnSms(docGroupId:String, signerId:String):String {
        if (loggedUser == null) {
            throw SecurityException("Communication is denied!")
        }
        val v = communicationUtils.doHttpRequestPUT(
            url + "/api/document-group/sign/link/" + docGroupId + "/" + signerId + "/send/sms", String::class.java)

        if (v.second.responseCode != 200) {
            throw SignitoCommunicationException(v.first, v.second)
        }
        return v.second.dataRaw!!
    }

    fun sendSignLinkKeyOnEmail(docGroupId:String, signerId:String):String {
        if (loggedUser == null) {
            throw SecurityException("Communication is denied!")
        }
        val v = communicationUtils.doHttpRequestPUT(
            url + "/api/document-group/sign/link/" + docGroupId + "/" + signerId + "/send/email", String::class.java)

        if (v.second.responseCode != 200) {
            throw SignitoCommunicationException(v.first, v.second)
        }
        return v.second.dataRaw!!
    }

    /**
     * Protocol downloads use the protocol's filePath as the download path, which must be non-null.
     */
    fun downloadFileToPath(protocol: DocumentGroupProtocolDTO, p:Path):Boolean = this.downloadFileToPath(protocol.filePath!!, p)
    /**
     * A file is addressed as type, then "/", then path; for example, type "pdf" and path "a/b.pdf"
     * request "/api/file/download/pdf/a/b.pdf".
     */
    fun downloadFileToPath(file: FileDTO, p:Path):Boolean = this.downloadFileToPath(file.type+"/"+file.path, p)
    private fun downloadFileToPath(fullDownloadPath: String, savePath:Path):Boolean {
        // The result is set inside the streaming callback, so it is kept in a holder the lambda
        // can write and is read after the call returns.
        val ret = AtomicBoolean(false)
        communicationUtils.doHttpRequestMethodStream(
            url + "/api/file/download/" + fullDownloadPath, MethodTypesEnum.GET
        ) { connection: HttpURLConnection, inputStream: InputStream ->
            if (connection.responseCode == 200) {
                // Only a 200 response is written to disk; any other status writes nothing and
                // leaves the result false.
                inputStream.use { i ->
                    savePath.parent?.let { Files.createDirectories(it) }
                    // Missing parent directories are created before writing. An existing file is
                    // truncated and overwritten, and a write error is logged and yields false
                    // instead of propagating.
                    try {
                        Files.newOutputStream(savePath, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE)
                            .use { o -> i.copyTo(o) }
                        ret.set(true)
                    } catch (e:Exception) {
                        logger.log(Level.SEVERE, e.message, e)
                    }
                }
            }
        }
        return ret.get()
    }

    /**
     * The three public overloads differ only in how they fill techSignatureRequest: with a
     * signature template id, with an uploaded file, or left as an empty config.
     */
    fun signManually(docGroupId: String, signRule: SignRuleDTO, signatureTemplateId: String,
                     formFields:Map<String, String>? = null):SigningProcessResultDTO {
        return this.signManuallyPrivate(docGroupId, signRule, formFields,
            fun (req: SignManualyDataDTO) {
                req.techSignatureRequest = SignManualConfigDataDTO()
                req.techSignatureRequest!!.signatureTemplateId = signatureTemplateId }
        )
    }
    fun signManually(docGroupId: String, signRule: SignRuleDTO, data: UploadedDocumentId,
                     formFields:Map<String, String>? = null):SigningProcessResultDTO {
        return this.signManuallyPrivate(docGroupId, signRule, formFields,
            fun (req: SignManualyDataDTO) {
                req.techSignatureRequest = SignManualConfigDataDTO()
                req.techSignatureRequest!!.signatureFileInfo = data.file }
        )
    }
    fun signManually(docGroupId: String, signRule: SignRuleDTO,
                     formFields:Map<String, String>? = null):SigningProcessResultDTO {
        return this.signManuallyPrivate(docGroupId, signRule, formFields,
            fun (req: SignManualyDataDTO) { req.techSignatureRequest = SignManualConfigDataDTO() })
    }
    /**
     * Builds the request id from the rule's signature field, document item and signer, so
     * signRule.signatureField must be non-null. opt runs last, after formFields are set, so it
     * receives the fully built request.
     */
    private fun signManuallyPrivate(docGroupId: String, signRule: SignRuleDTO,
                                           formFields:Map<String, String>? = null,
                                           opt: Consumer<SignManualyDataDTO>):SigningProcessResultDTO {

        val req = SignManualyDataDTO()
        val ruleId = SignRuleIdDTO()
        req.id = ruleId
        ruleId.signatureFieldId = signRule.signatureField!!.fieldId
        ruleId.docItemId = signRule.docItemId
        ruleId.signerId = signRule.signerId
        req.formFields = formFields
        opt.accept(req)
        // Posts to the manual-sign endpoint of the group and returns the parsed process result; a
        // non-200 status raises SignitoCommunicationException.
        val v = communicationUtils.doHttpRequestPOST(url + "/api/document-group/sign/manual/" + docGroupId, req,
            SigningProcessResultDTO::class.java)
        if (v.second.responseCode != 200) {
            throw SignitoCommunicationException(v.first, v.second)
        }
        return v.second.dataObj!!
    }

    /**
     * Re-reads the status of an earlier signing process using only its id, so the result from
     * signManually can be passed here repeatedly to follow progress.
     */
    fun getSigningProcessResult(r: SigningProcessResultDTO):SigningProcessResultDTO {
        val v = communicationUtils.doHttpRequestGET(url + "/api/sign/status/" + r.id,
            SigningProcessResultDTO::class.java)
        if (v.second.responseCode != 200) {
            throw SignitoCommunicationException(v.first, v.second)
        }
        return v.second.dataObj!!
    }

    /**
     * Wraps a bare filter in a RequestFilterDTO and delegates to the overload below.
     */
    fun searchDocumentGroups(filter:DocumentGroupFilterDTO): ResponseRowsDTO<DocumentGroupFilterDTO, DocumentGroupListDTO> {
        return searchDocumentGroups(RequestFilterDTO.of(filter))
    }
    fun searchDocumentGroups(req: RequestFilterDTO<DocumentGroupFilterDTO>): ResponseRowsDTO<DocumentGroupFilterDTO, DocumentGroupListDTO> {
        if (loggedUser == null) {
            throw SecurityException("Communication is denied!")
        }
        // The filter request is encoded by createQueryParams and appended directly after the path,
        // and the reply is parsed into rows typed by the filter and list DTOs.
        val v = communicationUtils.doHttpRequestGET(url + "/api/document-group"+ communicationUtils.createQueryParams(req), object : TypeReference<ResponseRowsDTO<DocumentGroupFilterDTO, DocumentGroupListDTO>>() {})
        if (v.second.responseCode != 200) {
            throw SignitoCommunicationException(v.first, v.second)
        }
        return v.second.dataObj!!
    }

    /**
     * Returns the server's per-key status map for the group as parsed, without further processing.
     */
    fun getSignatureStatus(docGroupId: String): Map<String, SigningDocumentStatusDTO> {
        if (loggedUser == null) {
            throw SecurityException("Communication is denied!")
        }
        val v = communicationUtils.doHttpRequestGET(url + "/api/document-group/" + docGroupId + "/status", object : TypeReference<Map<String, SigningDocumentStatusDTO>>() {})
        if (v.second.responseCode != 200) {
            throw SignitoCommunicationException(v.first, v.second)
        }
        return v.second.dataObj!!
    }


    /**
     * Sends the new state in the PUT body and discards any response data; only the status code is
     * checked.
     */
    fun changeStatus(docGroupId: String, newState: DocumentStatusEnum): Unit {
        if (loggedUser == null) {
            throw SecurityException("Communication is denied!")
        }
        val body = UpdateDocStatusDTO()
        body.newState = newState
        val v = communicationUtils.doHttpRequestPUT(url + "/api/document-group/" + docGroupId + "/change-state", body)
        if (v.second.responseCode != 200) {
            throw SignitoCommunicationException(v.first, v.second)
        }
    }

    /**
     * Creates a kiosk signature link group and returns the server's version of it. Unlike most
     * operations here, it does not read loggedUser first.
     */
    fun createSignatureLinkGroup(r: SignatureLinkGroupModifyDTO):SignatureLinkGroupDTO{
        val v = communicationUtils.doHttpRequestPOST(url + "/api/sign/kiosk/group", r, SignatureLinkGroupDTO::class.java)
        if (v.second.responseCode != 200) {
            throw SignitoCommunicationException(v.first, v.second)
        }
        return v.second.dataObj!!
    }
}
