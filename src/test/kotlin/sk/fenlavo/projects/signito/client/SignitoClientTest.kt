/*
 * Checks SignitoClient against one SigningServerStub shared by the whole class, from login through
 * building, finalizing and signing document groups to search, callbacks, TLS and errors. Most
 * tests start from newClient and build on two helpers: sentGroup creates a DRAFT group through the
 * document group builder with one rule per signer, and finalizedGroup finalizes that group and
 * reloads its detail from the server. Files a test writes go to a per-test temporary directory,
 * and tests that count results tag their groups with a unique extId.
 */
package sk.fenlavo.projects.signito.client

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.time.ZonedDateTime
import java.util.UUID
import javax.net.ssl.SSLException
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import sk.fenlavo.projects.signito.client.exc.SignitoCommunicationException
import sk.fenlavo.projects.signito.client.exc.SignitoSecurityException
import sk.fenlavo.projects.signito.data.dto.documents.DocumentFieldConfigDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupDetailDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupEditDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupFilterDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupProtocolDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignFieldConfigDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignatureLinkGroupModifyDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignatureLinkGroupSignerDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignerDTOBuilder
import sk.fenlavo.projects.signito.data.enums.DocumentFieldTypeEnum
import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum
import sk.fenlavo.projects.signito.data.enums.GenerateDocumentConfigEnum
import sk.fenlavo.projects.signito.data.enums.MethodTypesEnum
import sk.fenlavo.projects.signito.stub.SigningServerStub
import sk.fenlavo.projects.signito.utils.HttpCallbacks
import sk.fenlavo.projects.signito.utils.SigningStatusUtil
import sk.fenlavo.projects.signito.web.CommunicationCallback
import sk.fenlavo.projects.signito.web.HttpRequest
import sk.fenlavo.projects.signito.web.HttpResponse

class SignitoClientTest {
    /**
     * The stub is started once for the class, so groups, files and templates made by one test stay
     * visible to later tests.
     */
    companion object {
        private lateinit var stub: SigningServerStub

        @JvmStatic
        @BeforeAll
        fun start() {
            stub = SigningServerStub().start()
        }

        @JvmStatic
        @AfterAll
        fun stop() = stub.stop()
    }

    /**
     * A fresh directory for each test; local PDFs, images, keystores and download targets are
     * written here.
     */
    @TempDir
    lateinit var dir: Path

    /**
     * Each call gives a new client with the stub's fixed user and password.
     */
    private fun newClient() = SignitoClient(stub.url, "user", "password")

    /** A sent group with one document and one signature rule per signer; signers without a phone for "nophone". */
    private fun sentGroup(client: SignitoClient, vararg signers: String = arrayOf("anna")): SignitoDocumentRequestBuilder {
        // One document, uploaded from memory, is shared by all the rules.
        val b = client.documentGroupBuilderNew("Contract")
        val doc = b.uploadDocumentAsInputStream("contract.pdf", "%PDF contract".byteInputStream(), "Contract")
        // Every signer's rule goes into this single signer group.
        val group = b.addSignerGroup()
        for (name in signers) {
            // The signer id, display name and email local part are all the given name; nophone
            // gets a null phone, so SMS tests can fail on it.
            val signer = b.registerSigner(name, SignerDTOBuilder(name, "$name@example.com", if (name == "nophone") null else "+421900000000").build())
            // Each signer's signature field is named sig-<name>, for example sig-anna.
            b.addSignerRule(group, doc, signer, SignFieldConfigDTO.createSignature("sig-$name"))
        }
        // send creates the group on the server, and the builder is returned so callers can
        // finalize it or read lastSaved.
        b.send()
        return b
    }

    private fun finalizedGroup(client: SignitoClient, vararg signers: String = arrayOf("anna")): DocumentGroupDetailDTO {
        val b = sentGroup(client, *signers)
        // finalizeOrReturnErrors returns null on success and an error text otherwise.
        assertNull(b.finalizeOrReturnErrors())
        // Reloads the group so callers see the server's state after finalization.
        return client.documentGroupDetail(b.lastSaved()!!.docGroupId!!)!!
    }

    @Test
    fun loginKeepsTheSessionCookieAndXsrfTokenForLaterCalls() {
        val client = newClient()
        assertEquals("user", client.loggedUser!!.displayName)
        // The server takes this POST on the session alone and refuses it without the XSRF token.
        val r = client.communicationUtils.doHttpRequestPOST(stub.url + "/api/document-group",
            DocumentGroupEditDTO().apply { title = "By session" }, DocumentGroupDetailDTO::class.java)
        // r is a pair whose second element is the parsed response; a 200 with the echoed title
        // shows the POST went through.
        assertEquals(200, r.second.responseCode)
        assertEquals("By session", r.second.dataObj!!.title)
    }

    @Test
    fun documentGroupBuilderCreatesUpdatesValidatesAndFinalizes() {
        val client = newClient()
        val pdf = dir.resolve("contract.pdf").also { Files.writeString(it, "%PDF contract") }
        val b = client.documentGroupBuilderNew("Contract")
        // registerSigner returns the value that addSignerRule takes later.
        val anna = b.registerSigner("anna", SignerDTOBuilder("Anna", "anna@example.com", null).build())
        // The fields given here are attached to the uploaded document, and sig1 is the field the
        // rule below signs.
        val doc = b.uploadDocumentAsPath(pdf, "Contract",
            mapOf("sig1" to DocumentFieldConfigDTO.create(DocumentFieldTypeEnum.SIGNATURE, 10, 10, 100, 40)))
        b.addSignerRule(b.addSignerGroup(), doc, anna, SignFieldConfigDTO.createSignature("sig1"))
        b.setGroupMessage("Please sign")
        b.setWorkspace("ws-1")
        b.setExtId("ext-7")
        b.setGroupFirstNotifyAfter(ZonedDateTime.now().plusDays(1))
        b.setPrivateAfterDays(30)
        b.setExtraData("crm", "42")
        b.getNotificationConfigSigned().creatorByEmail = true
        // Left unset, protocol generation defaults to one protocol for all PDFs.
        assertEquals(GenerateDocumentConfigEnum.GENERATE_ONE_FOR_ALL_PDFS, b.getProtocolConfiguration().generate)

        // The first send creates the group in DRAFT, with every setter's value applied.
        val created = b.send()
        assertEquals(DocumentStatusEnum.DRAFT, created.status)
        assertEquals(listOf("Please sign", "ext-7", "ws-1"), listOf(created.messageForRecipient, created.extId, created.workspace!!.workspaceApiId))
        assertTrue(created.notifications!!.signed!!.creatorByEmail)
        val item = created.documentItems!!.single()
        assertEquals(item.docItemId, created.signRules!!.single().rules!!.single().docItemId)

        // After the first send, adding a document, changing the title and sending again updates
        // the same group; documents keep their order.
        b.uploadDocumentAsInputStream("annex.pdf", "%PDF annex".byteInputStream(), "Annex")
        b.setGroupTitle("Contract v2")
        val updated = b.send()
        assertEquals(created.docGroupId, updated.docGroupId)
        assertEquals(listOf("Contract", "Annex"), updated.documentItems!!.map { it.title })
        assertEquals("Contract v2", updated.title)

        // A builder loaded by id sends a clone that leaves the documents and rules as they are.
        val loaded = client.documentGroupBuilderById(created.docGroupId!!)
        loaded.setGroupTitle("Contract v3")
        assertEquals(2, loaded.send().documentItems!!.size)
        assertNull(loaded.validateOrReturnErrors())
        // Both calls return null because the group has a signer and a rule, and finalizing moves
        // it to SIGNING.
        assertNull(loaded.finalizeOrReturnErrors())
        val detail = client.documentGroupDetail(created.docGroupId!!)!!
        assertEquals(DocumentStatusEnum.SIGNING, detail.status)
        assertEquals("Contract v3", detail.title)
    }

    @Test
    fun signatureTemplateBuilderCreatesThenUpdatesByUserKey() {
        val client = newClient()
        // A random key keeps this template apart from templates that other tests leave on the
        // shared stub.
        val key = "key-" + UUID.randomUUID()
        val image = dir.resolve("signature.png").also { Files.writeString(it, "PNG signature") }
        val b = client.signatureTemplateBuilderNew().withName("Anna").withKey(key).withFascimile(image)
        // exists is false until send stores the template.
        assertFalse(b.exists())
        val created = b.send()
        assertTrue(b.exists())
        // The facsimile image is uploaded and referenced by a path ending in its file name.
        assertTrue(created.fascimileFile!!.path!!.endsWith("/signature.png"))

        val byKey = client.signatureTemplateBuilderByUserKey(key)
        assertTrue(byKey.exists())
        val updated = byKey.withName("Anna N.").send()
        // An update through the user key keeps the id and key and changes only the name.
        assertEquals(listOf(created.id, "Anna N.", key), listOf(updated.id, updated.name, updated.userKey))
        assertFalse(client.signatureTemplateBuilderByUserKey("unknown-" + key).exists())
    }

    @Test
    fun uploadedFilesDownloadByFileAndByProtocol() {
        val client = newClient()
        val byPath = client.uploadFileAsPath(dir.resolve("a.pdf").also { Files.writeString(it, "%PDF a") })
        val byStream = client.uploadFileAsInputStream("b.pdf", "%PDF b".byteInputStream())
        client.loggedUser // downloads go with the session

        val a = dir.resolve("out/a.pdf")
        // The parent directory out does not exist yet; the true result and the content show the
        // download still lands there.
        assertTrue(client.downloadFileToPath(byPath.file, a))
        assertEquals("%PDF a", Files.readString(a))
        // A protocol names its file as type/path in one string, so the uploaded file's type and
        // path are joined with a slash.
        val protocol = DocumentGroupProtocolDTO().apply { filePath = byStream.file.type + "/" + byStream.file.path }
        val b = dir.resolve("b.pdf")
        assertTrue(client.downloadFileToPath(protocol, b))
        assertEquals("%PDF b", Files.readString(b))

        // A path that cannot be written (a directory), or a file the server does not have, is not downloaded.
        assertFalse(client.downloadFileToPath(byPath.file, dir.resolve("out")))
        // apply changes the same protocol object; upload/missing.pdf is not on the stub, so the
        // call returns false.
        assertFalse(client.downloadFileToPath(protocol.apply { filePath = "upload/missing.pdf" }, b))
    }

    @Test
    fun signLinksOnWindowBySmsAndByEmail() {
        val client = newClient()
        // Two signers: anna with a phone, nophone without one.
        val id = finalizedGroup(client, "anna", "nophone").docGroupId!!
        // Without a base URL, the link is the server's address followed by /sign/ and a key.
        assertTrue(client.getSignUrlOnWindow(id, "anna").matches(Regex("${stub.url}/sign/[-0-9a-f]+")))
        // A base URL given as the third argument replaces the server's address.
        assertTrue(client.getSignUrlOnWindow(id, "anna", "https://sign.example.com/").startsWith("https://sign.example.com/sign/"))
        // Each send returns text naming where the key went: the phone for SMS, the email address
        // for email.
        assertTrue(client.sendSignLinkKeyOnSms(id, "anna").contains("+421900000000"))
        assertTrue(client.sendSignLinkKeyOnEmail(id, "nophone").contains("nophone@example.com"))
        // An SMS to a signer with no phone fails with a communication exception.
        assertThrows(SignitoCommunicationException::class.java) { client.sendSignLinkKeyOnSms(id, "nophone") }
    }

    @Test
    fun signManuallyWithTemplateWithImageAndWithNeither() {
        val client = newClient()
        val detail = finalizedGroup(client, "anna", "bob", "cyril")
        val id = detail.docGroupId!!
        // rule reads the unsigned signature from the detail taken right after finalization; each
        // signer's rule does not change, so that old detail is enough.
        fun rule(signer: String) = SigningStatusUtil.findUnsignedSignatures(detail, signer).single()
        val template = client.signatureTemplateBuilderNew().withKey("k-" + UUID.randomUUID()).send()
        val image = client.uploadFileAsInputStream("sign.png", "PNG".byteInputStream())

        // Signing with a template id can also fill other fields: this map puts Signed at desk into
        // field note.
        val first = client.signManually(id, rule("anna"), template.id!!, mapOf("note" to "Signed at desk"))
        // getSigningProcessResult reads the outcome of the signing process that signManually
        // returned.
        assertEquals(true, client.getSigningProcessResult(first).success)
        // bob signs with an uploaded image, and the group stays SIGNING while cyril is still
        // unsigned.
        client.signManually(id, rule("bob"), image)
        assertEquals(DocumentStatusEnum.SIGNING, client.documentGroupDetail(id)!!.status)
        client.signManually(id, rule("cyril"))

        val done = client.documentGroupDetail(id)!!
        // Once all three have signed, the group is DONE.
        assertEquals(DocumentStatusEnum.DONE, done.status)
        val fields = done.documentItems!!.single().fields!!
        assertTrue(fields["sig-anna"]!!.signatureData!!.signed)
        assertEquals("Signed at desk", fields["note"]!!.defaultTextValue)
        // The server refuses an unknown template id, which surfaces as a communication exception.
        assertThrows(SignitoCommunicationException::class.java) { client.signManually(id, rule("anna"), "no-such-template") }
    }

    @Test
    fun signingStatusPerSignerAndDocument() {
        val client = newClient()
        val detail = finalizedGroup(client, "anna", "bob")
        // Only anna signs; her field is found by signer and field id.
        client.signManually(detail.docGroupId!!, SigningStatusUtil.findUnsignedSignature(detail, "anna", "sig-anna")!!)
        val now = client.documentGroupDetail(detail.docGroupId!!)!!

        assertTrue(SigningStatusUtil.findUnsignedSignatures(now, "anna").isEmpty())
        assertEquals("sig-bob", SigningStatusUtil.findUnsignedSignatures(now, "bob").single().signatureField!!.fieldId)
        // The same checks run on the status computed locally from the detail and on the status the
        // server reports, so the two must agree.
        for (status in listOf(SigningStatusUtil.readSignaturesStatusPerSigner(now), client.getSignatureStatus(detail.docGroupId!!))) {
            // The group has one document, so there is exactly one entry.
            val doc = status.values.single()
            assertFalse(doc.documentSigned)
            assertTrue(doc.signersStatus["anna"]!!.signerSigned)
            // bob has one signature to give and has given none: total 1, done 0.
            assertEquals(listOf(1, 0), doc.signersStatus["bob"]!!.let { listOf(it.total, it.done) })
        }
    }

    @Test
    fun searchDocumentGroupsByExtIdWithPaging() {
        val client = newClient()
        // A fresh extId keeps these groups apart from everything else on the shared stub.
        val extId = "search-" + UUID.randomUUID()
        // sentGroup sends each group once; setting extId and title and sending again updates that
        // same group.
        repeat(3) { i -> sentGroup(client).apply { setExtId(extId); setGroupTitle("Lease $i") }.send() }
        // Page 2 with 2 rows per page: 3 matches give 2 pages, and page 2 holds only the third
        // match, so one row.
        val page = client.searchDocumentGroups(sk.fenlavo.projects.signito.data.dto.api.RequestFilterDTO.of(
            DocumentGroupFilterDTO().apply { this.extId = extId }, 2, 2))
        assertEquals(3L, page.meta!!.totalRows)
        assertEquals(2L, page.meta!!.totalPages)
        assertEquals(1, page.rows!!.size)
        // The overload without paging returns all three.
        assertEquals(3, client.searchDocumentGroups(DocumentGroupFilterDTO().apply { this.extId = extId }).rows!!.size)
    }

    @Test
    fun changeStatusSetsTheNewState() {
        val client = newClient()
        val id = sentGroup(client).lastSaved()!!.docGroupId!!
        // changeStatus sets the status directly; the reloaded detail shows FAILED_TIMEOUT.
        client.changeStatus(id, DocumentStatusEnum.FAILED_TIMEOUT)
        assertEquals(DocumentStatusEnum.FAILED_TIMEOUT, client.documentGroupDetail(id)!!.status)
    }

    @Test
    fun createSignatureLinkGroupOverFinalizedSigners() {
        val client = newClient()
        val detail = finalizedGroup(client, "anna", "bob")
        val group = client.createSignatureLinkGroup(SignatureLinkGroupModifyDTO().apply {
            label = "Desk"
            // mapIndexed gives bob order 0 and anna order 1.
            signerListUpdate = listOf("bob", "anna").mapIndexed { i, s ->
                SignatureLinkGroupSignerDTO().apply { signerId = s; docGroupId = detail.docGroupId; order = i }
            }
        })
        // One link for each listed signer.
        assertEquals(2L, group.signLinkCount)
        assertEquals("Desk", group.label)
        // bob comes first by order, so his window URL ends with the group's first link key.
        assertTrue(client.getSignUrlOnWindow(detail.docGroupId!!, "bob").endsWith("/sign/" + group.firstLinkKey))
    }

    @Test
    fun callbacksSeeEachRequestAndResponse() {
        val seen = mutableListOf<String>()
        // Each hook records a short string, so the final list shows the order in which the hooks
        // fired.
        val callbacks = object : HttpCallbacks {
            override fun beforeRequest(request: HttpRequest) { seen.add("before ${request.requestMethod} ${request.url.substringAfter(stub.url)}") }
            override fun afterResponse(response: HttpResponse<*>, request: HttpRequest) { seen.add("after ${response.responseCode}") }
            override fun afterFileUploadResponse(response: HttpResponse<*>, request: HttpRequest) { seen.add("upload ${response.responseCode}") }
            override fun onConnectionError(request: HttpRequest, ex: IOException, timestamp: Instant) { seen.add("error") }
            override fun prepareHeaders(headers: MutableMap<String, String>) { seen.add("headers") }
        }
        // CommunicationCallback.default is global, so it is reset in finally to keep other tests
        // from writing into this list.
        CommunicationCallback.default = object : CommunicationCallback {
            override fun onSendData(method: MethodTypesEnum, url: String, body: Any?, headers: Map<String, String>) { seen.add("send $method") }
            override fun onReceivedData(responseCode: Int, method: MethodTypesEnum, url: String, responseAsString: String?,
                                        responseAsObj: Any?, headers: Map<String, List<String>>) { seen.add("received $responseCode") }
        }
        try {
            val client = SignitoClient(stub.url, "user", "password", callbacks)
            // Reading loggedUser makes the login request, GET /api/user/me.
            client.loggedUser
            client.uploadFileAsInputStream("c.pdf", "%PDF".byteInputStream())
        } finally {
            CommunicationCallback.default = null
        }
        // For each request the order is prepareHeaders, beforeRequest, the global send and receive
        // hooks, then afterResponse, or afterFileUploadResponse for an upload.
        assertEquals(listOf("headers", "before GET /api/user/me", "send GET", "received 200", "after 200",
            "headers", "before POST /api/file/upload", "send POST", "received 200", "upload 200"), seen)
    }

    @Test
    fun allowInsecureHttpsAcceptsASelfSignedCertificate() {
        val keystore = dir.resolve("stub.p12").toString()
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        // Generates a self-signed RSA key pair in a PKCS12 keystore that is valid for two days.
        val p = ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
            "-dname", "CN=signing-stub", "-storetype", "PKCS12", "-keystore", keystore, "-storepass", "secret1", "-keypass", "secret1")
            .redirectErrorStream(true).start()
        // keytool's output is drained before waitFor, so it cannot block on a full pipe.
        p.inputStream.readAllBytes()
        assertEquals(0, p.waitFor())
        // A second stub serves HTTPS with that keystore, leaving the shared HTTP stub untouched.
        val https = SigningServerStub(keystore = keystore, keystorePassword = "secret1").start()
        try {
            // A client with default settings rejects the self-signed certificate.
            assertThrows(SSLException::class.java) { SignitoClient(https.url, "user", "password").loggedUser }
            // With allowInsecureHttps set before the first call, login, upload and download all
            // succeed over HTTPS.
            val client = SignitoClient(https.url, "user", "password").apply { allowInsecureHttps = true }
            assertEquals("user", client.loggedUser!!.displayName)
            assertTrue(client.downloadFileToPath(client.uploadFileAsInputStream("s.pdf", "%PDF".byteInputStream()).file, dir.resolve("s.pdf")))
        } finally {
            https.stop()
        }
    }

    @Test
    fun errorsTheClientRaises() {
        // A refused login raises a security exception whose message masks the Authorization header
        // as ***.
        val login = assertThrows(SignitoSecurityException::class.java) { SignitoClient(stub.url, "user", "wrong").loggedUser }
        assertTrue(login.message!!.contains("Authorization=***"), login.message)

        val client = newClient()
        val e = assertThrows(SignitoCommunicationException::class.java) { client.getSignUrlOnWindow("no-such-group", "anna") }
        // The exception carries the server response, here 404 for an unknown group.
        assertEquals(404, e.resp.responseCode)

        val noSigner = client.documentGroupBuilderNew("Lonely")
        noSigner.uploadDocumentAsInputStream("x.pdf", "%PDF".byteInputStream(), "X")
        noSigner.send()
        // For a sent group without any signer, both calls return the server's error text instead
        // of throwing.
        assertEquals("no signer", noSigner.validateOrReturnErrors())
        assertEquals("no signer", noSigner.finalizeOrReturnErrors())

        val unsent = client.documentGroupBuilderNew("Unsent")
        // Before send, both calls throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { unsent.validateOrReturnErrors() }
        assertThrows(IllegalArgumentException::class.java) { unsent.finalizeOrReturnErrors() }
    }
}
