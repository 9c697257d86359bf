// A small working replacement of the document-signing server, for tests and for trying the client by hand.
// It answers only the calls the client makes, keeps everything it is sent in memory and computes every
// answer from that. It listens on localhost only; given a PKCS12 keystore it serves HTTPS.
package sk.fenlavo.projects.signito.stub

import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.util.Base64
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import sk.fenlavo.library.files.api.FileOpCodeEnum
import sk.fenlavo.projects.signito.data.FileUploadResultDTO
import sk.fenlavo.projects.signito.data.dto.api.MetaPaginator
import sk.fenlavo.projects.signito.data.dto.api.ResponseRowsDTO
import sk.fenlavo.projects.signito.data.dto.api.SortByDTO
import sk.fenlavo.projects.signito.data.dto.documents.DocumentFieldConfigDTO
import sk.fenlavo.projects.signito.data.dto.documents.DocumentFieldDataSignatureDTO
import sk.fenlavo.projects.signito.data.dto.documents.DocumentItemDetailDTO
import sk.fenlavo.projects.signito.data.dto.documents.DocumentItemEditDTO
import sk.fenlavo.projects.signito.data.dto.documents.extraction.ExtractedDocumentGroupDTO
import sk.fenlavo.projects.signito.data.dto.documents.extraction.ExtractedDocumentItemDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupBaseDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupDetailDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupEditDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupFilterDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupFinalizeDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupListDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.UpdateDocStatusDTO
import sk.fenlavo.projects.signito.data.dto.file.FileDTO
import sk.fenlavo.projects.signito.data.dto.signatures.DocumentFieldPositionDTO
import sk.fenlavo.projects.signito.data.dto.signatures.templates.SignatureTemplateDTO
import sk.fenlavo.projects.signito.data.dto.signatures.templates.SignatureTemplateEditDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignatureLinkGroupDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignatureLinkGroupModifyDTO
import sk.fenlavo.projects.signito.data.dto.signing.SigningProcessResultDTO
import sk.fenlavo.projects.signito.data.dto.signing.data.SignManualyDataDTO
import sk.fenlavo.projects.signito.data.dto.users.SignitoClientUserDTO
import sk.fenlavo.projects.signito.data.enums.DocumentFieldTypeEnum
import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum
import sk.fenlavo.projects.signito.utils.SigningStatusUtil
import sk.fenlavo.projects.signito.web.CommunicationUtils
import sk.fenlavo.projects.signito.web.DEFAULT_CSRF_COOKIE_NAME
import sk.fenlavo.projects.signito.web.DEFAULT_CSRF_HEADER_NAME

/** A refusal: the status and a plain-text reason. */
class StubError(val status: Int, message: String) : RuntimeException(message)

private class Answer(val status: Int, val body: Any?)

private class KioskMember(val docGroupId: String, val signerId: String, val order: Int)

private class KioskGroup(val id: String, val createdAt: LocalDateTime) {
    var label: String? = null
    var expireAt: ZonedDateTime? = null
    val members = mutableListOf<KioskMember>()
}

class SigningServerStub(
    port: Int = 0,
    private val user: String = "user",
    private val password: String = "password",
    keystore: String? = null,
    keystorePassword: String? = null
) {
    private val mapper: ObjectMapper = CommunicationUtils.createObjectMapper(false, null)
    private val server: HttpServer
    private val me = SignitoClientUserDTO().apply { userId = "1"; displayName = user }

    private val sessions = mutableMapOf<String, String>() // session id -> XSRF token
    val files = mutableMapOf<String, ByteArray>() // "type/path" -> bytes; tests read it
    private val groups = linkedMapOf<String, DocumentGroupDetailDTO>()
    private val signKeys = mutableMapOf<String, MutableMap<String, String>>() // docGroupId -> signerId -> key
    private val processes = mutableMapOf<String, SigningProcessResultDTO>()
    private val kioskGroups = mutableMapOf<String, KioskGroup>()
    private val templates = mutableMapOf<String, SignatureTemplateDTO>()

    init {
        val address = InetSocketAddress(InetAddress.getLoopbackAddress(), port)
        server = if (keystore == null) HttpServer.create(address, 0) else HttpsServer.create(address, 0).apply {
            val ks = KeyStore.getInstance("PKCS12")
            FileInputStream(keystore).use { ks.load(it, keystorePassword?.toCharArray()) }
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            kmf.init(ks, keystorePassword?.toCharArray())
            httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) })
        }
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
    }

    val url: String
        get() = (if (server is HttpsServer) "https" else "http") + "://localhost:" + server.address.port

    fun start(): SigningServerStub = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val answer = try {
            route(ex)
        } catch (e: StubError) {
            Answer(e.status, e.message)
        } catch (e: Exception) {
            Answer(400, "Bad request: " + e.message)
        }
        val bytes = when (val b = answer.body) {
            null -> ByteArray(0)
            is ByteArray -> b
            is String -> b.toByteArray()
            else -> mapper.writeValueAsBytes(b)
        }
        ex.responseHeaders.add("Content-Type", when {
            answer.body is ByteArray -> "application/octet-stream"
            answer.body is String || answer.status != 200 -> "text/plain; charset=UTF-8"
            else -> "application/json"
        })
        ex.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    private fun route(ex: HttpExchange): Answer {
        val method = ex.requestMethod
        val path = ex.requestURI.path.split("/").filter { it.isNotEmpty() }
        if (path.firstOrNull() != "api") throw StubError(404, "Not found: " + ex.requestURI.path)
        val p = path.drop(1)
        if (method == "GET" && p == listOf("user", "me")) return login(ex)
        authorize(ex, method)
        val body = ex.requestBody.readBytes()
        return Answer(200, when {
            method == "POST" && p == listOf("file", "upload") -> upload(ex, body)
            method == "GET" && p.size >= 4 && p[0] == "file" && p[1] == "download" ->
                files[p.drop(2).joinToString("/")] ?: throw StubError(404, "No such file")
            method == "POST" && p == listOf("document-group") -> createGroup(read(body, DocumentGroupEditDTO::class.java))
            method == "GET" && p == listOf("document-group") -> search(ex.requestURI.rawQuery)
            p.size >= 4 && p[0] == "document-group" && p[1] == "sign" && p[2] == "link" -> signLink(method, p.drop(3))
            method == "POST" && p.size == 4 && p[0] == "document-group" && p[1] == "sign" && p[2] == "manual" ->
                signManually(group(p[3]), read(body, SignManualyDataDTO::class.java))
            p.size >= 2 && p[0] == "document-group" -> groupCall(method, group(p[1]), p.drop(2), body)
            method == "GET" && p.size == 3 && p[0] == "sign" && p[1] == "status" ->
                processes[p[2]] ?: throw StubError(404, "No such signing process")
            method == "POST" && p == listOf("sign", "kiosk", "group") -> saveKioskGroup(read(body, SignatureLinkGroupModifyDTO::class.java))
            method == "DELETE" && p.size == 4 && p[0] == "sign" && p[1] == "kiosk" && p[2] == "group" -> {
                kioskGroups.remove(p[3]) ?: throw StubError(404, "No such signing group"); "OK"
            }
            method == "POST" && p == listOf("signature", "template") -> saveTemplate(SignatureTemplateDTO(), read(body, SignatureTemplateEditDTO::class.java))
            method == "GET" && p.size == 3 && p[0] == "signature" && p[1] == "template" ->
                templates.values.find { it.userKey == p[2] } ?: throw StubError(404, "No template with user key " + p[2])
            method == "PUT" && p.size == 3 && p[0] == "signature" && p[1] == "template" ->
                saveTemplate(templates[p[2]] ?: throw StubError(404, "No such template"), read(body, SignatureTemplateEditDTO::class.java))
            else -> throw StubError(404, "Not found: $method " + ex.requestURI.path)
        })
    }

    private fun <T> read(body: ByteArray, type: Class<T>): T =
        mapper.readValue(body, type) ?: throw StubError(400, "Missing request body")

    private fun basicAuthorized(ex: HttpExchange): Boolean =
        ex.requestHeaders.getFirst("Authorization") ==
                "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray(Charsets.UTF_8))

    private fun cookies(ex: HttpExchange): Map<String, String> =
        (ex.requestHeaders["Cookie"] ?: emptyList()).flatMap { it.split(";") }.mapNotNull {
            val i = it.indexOf('=')
            if (i < 0) null else it.substring(0, i).trim() to it.substring(i + 1).trim().removeSurrounding("\"")
        }.toMap()

    private fun login(ex: HttpExchange): Answer {
        if (!basicAuthorized(ex)) return Answer(401, "Bad user name or password")
        val session = UUID.randomUUID().toString()
        val token = UUID.randomUUID().toString()
        sessions[session] = token
        ex.responseHeaders.add("Set-Cookie", "SESSION=$session; Path=/; HttpOnly")
        ex.responseHeaders.add("Set-Cookie", "$DEFAULT_CSRF_COOKIE_NAME=$token; Path=/")
        return Answer(200, me)
    }

    private fun authorize(ex: HttpExchange, method: String) {
        if (basicAuthorized(ex)) return
        val cookies = cookies(ex)
        val token = sessions[cookies["SESSION"]] ?: throw StubError(401, "Not logged in")
        if (method != "GET") {
            val header = ex.requestHeaders.getFirst(DEFAULT_CSRF_HEADER_NAME)
            if (header == null || header != cookies[DEFAULT_CSRF_COOKIE_NAME] || header != token) {
                throw StubError(403, "Missing or wrong XSRF token")
            }
        }
    }

    private fun upload(ex: HttpExchange, body: ByteArray): Map<String, FileUploadResultDTO> {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
        if (boundary.isNullOrEmpty()) throw StubError(400, "Not a multipart request")
        // ISO-8859-1 maps each byte to one char, so the file bytes come back unchanged.
        val text = String(body, Charsets.ISO_8859_1)
        val result = linkedMapOf<String, FileUploadResultDTO>()
        for (part in text.split("--$boundary").drop(1)) {
            if (part.startsWith("--")) break
            val headers = part.substringBefore("\r\n\r\n")
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            val name = String(fileName.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            val file = FileDTO().apply { type = "upload"; path = UUID.randomUUID().toString() + "/" + name }
            files[key(file)] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            result[name] = FileUploadResultDTO(FileOpCodeEnum.OK, null, file)
        }
        if (result.isEmpty()) throw StubError(400, "No file in the request")
        return result
    }

    /** Where an uploaded file is stored: its download path, "type/path". */
    private fun key(file: FileDTO) = file.type + "/" + file.path

    private fun group(id: String): DocumentGroupDetailDTO = groups[id] ?: throw StubError(404, "No document group $id")

    private fun copyBase(from: DocumentGroupBaseDTO, to: DocumentGroupBaseDTO) {
        to.title = from.title
        to.tags = from.tags
        to.extId = from.extId
        to.signers = from.signers
        to.signRules = from.signRules
        to.messageForRecipient = from.messageForRecipient
        to.firstNotifyAfter = from.firstNotifyAfter
        to.notifications = from.notifications
        to.reminders = from.reminders
        to.protocolConfig = from.protocolConfig
        to.workspace = from.workspace
        to.redirectUrlOnSuccess = from.redirectUrlOnSuccess
    }

    private fun fillItem(item: DocumentItemDetailDTO, from: DocumentItemEditDTO): DocumentItemDetailDTO = item.apply {
        file = from.file ?: throw StubError(400, "A document has no file")
        if (files[key(file!!)] == null) throw StubError(400, "Unknown file " + file!!.path)
        title = from.title
        extId = from.extId
        order = from.order
        tags = from.tags
        fields = from.fields
        strictVisibility = from.strictVisibility
        allowedVisibilityForSigners = from.allowedVisibilityForSigners
        finalEmailConfig = from.finalEmailConfig
        pageCount = 1
    }

    private fun applyEdit(detail: DocumentGroupDetailDTO, edit: DocumentGroupEditDTO) {
        copyBase(edit, detail)
        detail.extraData = edit.extraData
        detail.privateAfterDays = edit.privateAfterDays
        val items = (detail.documentItems ?: emptyList()).toMutableList()
        edit.documentItems?.forEach { pair ->
            val id = pair.id
            val value = pair.value
            when {
                id == null && value != null -> items.add(fillItem(DocumentItemDetailDTO().apply { docItemId = newId() }, value))
                id != null -> {
                    val i = items.indexOfFirst { it.docItemId == id }
                    if (i < 0) throw StubError(404, "No document item $id")
                    if (value == null) items.removeAt(i) else fillItem(items[i], value)
                }
            }
        }
        detail.documentItems = items.sortedBy { it.order }
        // Rules made before the group was saved name their document by its file path.
        detail.signRules?.forEach { g ->
            g.rules?.forEach { rule ->
                items.find { it.docItemId != rule.docItemId && it.file?.path == rule.docItemId }?.let { rule.docItemId = it.docItemId }
            }
        }
        detail.lastModified = ZonedDateTime.now()
    }

    private fun createGroup(edit: DocumentGroupEditDTO): DocumentGroupDetailDTO {
        val detail = DocumentGroupDetailDTO().apply {
            docGroupId = newId()
            status = DocumentStatusEnum.DRAFT
            createdByUserId = 1L
        }
        applyEdit(detail, edit)
        groups[detail.docGroupId!!] = detail
        return detail
    }

    private fun groupCall(method: String, detail: DocumentGroupDetailDTO, rest: List<String>, body: ByteArray): Any = when {
        method == "GET" && rest.isEmpty() -> detail
        method == "PUT" && rest.isEmpty() -> {
            if (!DocumentStatusEnum.isAllowedForEdit(detail.status)) throw StubError(400, "Document group in status ${detail.status} cannot be edited")
            applyEdit(detail, read(body, DocumentGroupEditDTO::class.java))
            detail
        }
        method == "PUT" && rest == listOf("action", "validate") -> { checkSignable(detail); "OK" }
        method == "PUT" && rest == listOf("action", "finalize") -> finalize(detail, if (body.isEmpty()) null else mapper.readValue(body, DocumentGroupFinalizeDTO::class.java))
        method == "GET" && rest == listOf("status") -> SigningStatusUtil.readSignaturesStatusPerSigner(detail)
        method == "PUT" && rest == listOf("change-state") -> {
            detail.status = read(body, UpdateDocStatusDTO::class.java).newState ?: throw StubError(400, "newState is required")
            detail.lastModified = ZonedDateTime.now()
            "OK"
        }
        method == "GET" && rest == listOf("extract") -> ExtractedDocumentGroupDTO(
            detail.documentItems?.map { ExtractedDocumentItemDTO(it.fields, it.docItemId) }, detail.signers?.values)
        else -> throw StubError(404, "Not found")
    }

    /** Why the group cannot be signed as it is; nothing when it can. */
    private fun checkSignable(detail: DocumentGroupDetailDTO) {
        val errors = mutableListOf<String>()
        if (detail.title.isNullOrBlank()) errors.add("title is missing")
        if (detail.documentItems.isNullOrEmpty()) errors.add("no document")
        if (detail.signers.isNullOrEmpty()) errors.add("no signer")
        detail.signRules?.flatMap { it.rules ?: emptyList() }?.forEach { rule ->
            if (detail.signers?.containsKey(rule.signerId) != true) errors.add("rule names unknown signer ${rule.signerId}")
            if (SigningStatusUtil.findDocumentItem(detail, rule.docItemId ?: "") == null) errors.add("rule names unknown document ${rule.docItemId}")
            if (rule.signatureField?.fieldId == null) errors.add("rule of signer ${rule.signerId} has no signature field")
        }
        if (errors.isNotEmpty()) throw StubError(400, errors.joinToString("; "))
    }

    private fun finalize(detail: DocumentGroupDetailDTO, dto: DocumentGroupFinalizeDTO?): String {
        if (!DocumentStatusEnum.isAllowedForEdit(detail.status)) throw StubError(400, "Document group is already in status ${detail.status}")
        dto?.signers?.let { detail.signers = it }
        dto?.messageForRecipient?.let { detail.messageForRecipient = it }
        dto?.privateAfterDays?.let { detail.privateAfterDays = it }
        dto?.protocolConfig?.let { detail.protocolConfig = it }
        dto?.notifications?.let { detail.notifications = it }
        dto?.reminders?.let { detail.reminders = it }
        checkSignable(detail)
        detail.status = DocumentStatusEnum.SIGNING
        detail.lastModified = ZonedDateTime.now()
        signKeys[detail.docGroupId!!] = detail.signers!!.keys.associateWith { newId() }.toMutableMap()
        return "OK"
    }

    private fun signLink(method: String, rest: List<String>): Any {
        val detail = group(rest[0])
        val keys = signKeys[detail.docGroupId] ?: throw StubError(400, "Document group is not finalized")
        if (method == "GET" && rest.size == 2 && rest[1] == "all") return keys
        val key = keys[rest.getOrNull(1)] ?: throw StubError(404, "No signer ${rest.getOrNull(1)}")
        if (method == "GET" && rest.size == 2) return key
        if (method == "PUT" && rest.size == 4 && rest[2] == "send") {
            val signer = detail.signers!![rest[1]]!!
            return when (rest[3]) {
                "sms" -> if (signer.phone.isNullOrBlank()) throw StubError(400, "Signer has no phone") else "Sign link sent by SMS to ${signer.phone}"
                "email" -> if (signer.email.isNullOrBlank()) throw StubError(400, "Signer has no email") else "Sign link sent by email to ${signer.email}"
                else -> throw StubError(404, "Not found")
            }
        }
        throw StubError(404, "Not found")
    }

    private fun signManually(detail: DocumentGroupDetailDTO, req: SignManualyDataDTO): SigningProcessResultDTO {
        if (detail.status != DocumentStatusEnum.SIGNING) throw StubError(400, "Document group is not being signed")
        val id = req.id ?: throw StubError(400, "No sign rule id")
        val rule = detail.signRules?.flatMap { it.rules ?: emptyList() }?.find {
            it.docItemId == id.docItemId && it.signerId == id.signerId && it.signatureField?.fieldId == id.signatureFieldId
        } ?: throw StubError(404, "No such sign rule")
        req.techSignatureRequest?.signatureTemplateId?.let { if (templates[it] == null) throw StubError(404, "No signature template $it") }
        req.techSignatureRequest?.signatureFileInfo?.let { if (files[key(it)] == null) throw StubError(400, "Unknown signature file ${it.path}") }
        val item = SigningStatusUtil.findDocumentItem(detail, rule.docItemId!!)!!
        val fields = (item.fields ?: emptyMap()).toMutableMap()
        fun field(name: String, type: DocumentFieldTypeEnum) = fields.getOrPut(name) {
            DocumentFieldConfigDTO().apply { this.type = type; position = DocumentFieldPositionDTO().apply { page = 1 } }
        }
        field(id.signatureFieldId!!, DocumentFieldTypeEnum.SIGNATURE).signatureData = DocumentFieldDataSignatureDTO().apply {
            signed = true
            signDate = ZonedDateTime.now()
            name = req.techSignatureRequest?.signerName ?: detail.signers?.get(rule.signerId)?.displayName
            location = req.techSignatureRequest?.signatureLocation
            reason = req.techSignatureRequest?.signatureReason
        }
        req.formFields?.forEach { (name, value) -> field(name, DocumentFieldTypeEnum.TEXT).defaultTextValue = value }
        item.fields = fields
        if (SigningStatusUtil.readSignaturesStatusPerSigner(detail).values.all { it.documentSigned }) detail.status = DocumentStatusEnum.DONE
        detail.lastModified = ZonedDateTime.now()
        return SigningProcessResultDTO().apply { this.id = newId(); success = true }.also { processes[it.id!!] = it }
    }

    private fun search(rawQuery: String?): ResponseRowsDTO<DocumentGroupFilterDTO, DocumentGroupListDTO> {
        val params = (rawQuery ?: "").split("&").filter { it.contains("=") }.map {
            URLDecoder.decode(it.substringBefore("="), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter("="), Charsets.UTF_8)
        }
        fun all(name: String) = params.filter { it.first == name }.map { it.second }
        val filter = DocumentGroupFilterDTO().apply {
            title = all("title").firstOrNull()
            extId = all("extId").firstOrNull()
            trash = all("trash").firstOrNull()?.toBoolean() ?: false
            status = all("status").map { DocumentStatusEnum.valueOf(it) }.ifEmpty { null }
        }
        val paginator = MetaPaginator().apply {
            rows = all("show-rows").firstOrNull()?.toInt() ?: rows
            page = all("show-page").firstOrNull()?.toInt() ?: page
            sortBy = all("show-sort-by").mapNotNull { SortByDTO.parse(it) }.ifEmpty { null }
        }
        var found = groups.values.filter { g ->
            (filter.title == null || g.title?.contains(filter.title!!, ignoreCase = true) == true)
                    && (filter.extId == null || g.extId == filter.extId)
                    && (filter.status == null || g.status in filter.status!!)
                    && (g.deletedAt != null) == filter.trash
        }
        paginator.sortBy?.reversed()?.forEach { s ->
            val key: (DocumentGroupDetailDTO) -> String = when (s.sortBy) {
                "title" -> { g -> g.title ?: "" }
                "status" -> { g -> g.status?.name ?: "" }
                "lastModified" -> { g -> g.lastModified.toString() }
                else -> { g -> g.docGroupId!! }
            }
            found = if (s.sortAsc) found.sortedBy(key) else found.sortedByDescending(key)
        }
        val rows = Math.max(1, paginator.rows)
        paginator.totalRows = found.size.toLong()
        paginator.totalPages = ((found.size + rows - 1) / rows).toLong()
        return ResponseRowsDTO<DocumentGroupFilterDTO, DocumentGroupListDTO>().apply {
            meta = paginator
            this.filter = filter
            this.rows = found.drop(Math.max(0, paginator.page - 1) * rows).take(rows).map { g ->
                DocumentGroupListDTO().apply {
                    docGroupId = g.docGroupId
                    title = g.title
                    tags = g.tags
                    status = g.status
                    preview = g.preview
                    documentItems = g.documentItems
                    lastModified = g.lastModified
                    deletedAt = g.deletedAt
                    signers = g.signers
                    meta = g.meta
                }
            }
        }
    }

    private fun saveKioskGroup(req: SignatureLinkGroupModifyDTO): SignatureLinkGroupDTO {
        val group = req.signLinkGroupId?.let { kioskGroups[it] ?: throw StubError(404, "No signing group $it") }
            ?: KioskGroup(newId(), LocalDateTime.now())
        val members = group.members.toMutableList()
        req.signerListUpdate?.forEach { s ->
            members.removeIf { it.docGroupId == s.docGroupId && it.signerId == s.signerId }
            if (s.delete != true) {
                if (signKeys[s.docGroupId ?: ""]?.containsKey(s.signerId ?: "") != true) {
                    throw StubError(400, "Signer ${s.signerId} of document group ${s.docGroupId} has no sign link")
                }
                members.add(KioskMember(s.docGroupId!!, s.signerId!!, s.order ?: 0))
            }
        }
        if (members.isEmpty()) throw StubError(400, "A signing group needs at least one signer")
        group.members.clear()
        group.members.addAll(members.sortedBy { it.order })
        group.label = req.label ?: group.label
        group.expireAt = req.expireAt ?: group.expireAt
        kioskGroups[group.id] = group
        return SignatureLinkGroupDTO().apply {
            signLinkGroupId = group.id
            label = group.label
            createdAt = group.createdAt
            expireAt = group.expireAt
            userId = me.userId
            signLinkCount = group.members.size.toLong()
            firstLinkKey = group.members.first().let { signKeys[it.docGroupId]!![it.signerId] }
        }
    }

    private fun saveTemplate(template: SignatureTemplateDTO, edit: SignatureTemplateEditDTO): SignatureTemplateDTO {
        if (edit.userKey.isNullOrBlank()) throw StubError(400, "userKey is required")
        if (templates.values.any { it.userKey == edit.userKey && it !== template }) throw StubError(400, "userKey ${edit.userKey} is taken")
        edit.fascimileFile?.takeIf { it.path != null }?.let { if (files[key(it)] == null) throw StubError(400, "Unknown file ${it.path}") }
        return template.apply {
            if (id == null) { id = newId(); ownerUserId = me.userId }
            userKey = edit.userKey
            name = edit.name
            fascimileFile = edit.fascimileFile
            templates[id!!] = this
        }
    }

    private fun newId() = UUID.randomUUID().toString()
}

/** Starts the server by hand: [port (8080)] [user (user)] [password (password)] [PKCS12 keystore] [keystore password]. */
fun main(args: Array<String>) {
    val stub = SigningServerStub(
        args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1) ?: "user", args.getOrNull(2) ?: "password",
        args.getOrNull(3), args.getOrNull(4)
    ).start()
    println("Signing server replacement listening on " + stub.url)
}
