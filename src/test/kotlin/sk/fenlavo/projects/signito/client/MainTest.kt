package sk.fenlavo.projects.signito.client

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.File
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import sk.fenlavo.projects.signito.stub.SigningServerStub

/**
 * Runs each ACTION of the command-line program against the server replacement and reads the result
 * file. Runs that end in exitProcess go to a child JVM.
 */
class MainTest {
    /**
     * One stub serves every test, so groups made by earlier tests stay on it, and searches must
     * either filter narrowly or allow extra rows.
     */
    companion object {
        private lateinit var stub: SigningServerStub
        private val json = jacksonObjectMapper()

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
     * JUnit gives each test a fresh directory, which holds the inputs, the result files and the
     * child JVM's working directory.
     */
    @TempDir
    lateinit var dir: File

    // JCommander takes the word after -P and the next one as two passwords, so -P never comes last.
    private fun credentials() = arrayOf("-P", "password", "-H", stub.url, "-U", "user")

    /**
     * Puts the stub's credentials, the output directory and the result file name before the
     * caller's options, runs Main, then parses the result file it wrote. Callers end their
     * arguments with the ACTION word.
     */
    private fun run(vararg args: String): JsonNode {
        Main().run(arrayOf(*credentials(), "-OD", dir.path, "-OF", "result.json", *args))
        return json.readTree(File(dir, "result.json"))
    }

    /** Runs Main in a child JVM: exit code and standard error. */
    private fun runInChild(vararg args: String): Pair<Int, String> {
        // Uses the running JVM's own java binary and class path, so the child loads the same
        // compiled program.
        val java = File(System.getProperty("java.home"), "bin/java").path
        // The child works in the temporary directory, so relative names such as missing.json, and
        // a result file given without -OD, resolve there; standard output is discarded because
        // only the exit code and standard error are checked.
        val p = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "sk.fenlavo.projects.signito.client.MainKt", *args)
            .directory(dir).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        // Standard error is read to its end before waitFor, because waiting first could stall once
        // the child fills the pipe buffer.
        val err = p.errorStream.bufferedReader().readText()
        return p.waitFor() to err
    }

    /**
     * Writes the text into the temporary directory and returns the file's path, ready to pass as
     * an argument.
     */
    private fun file(name: String, text: String) = File(dir, name).apply { writeText(text) }.path

    private fun groupJson(signer: String = "anna", phone: String = "+421900000000"): String {
        // contract.pdf is rewritten with the same content on every call, so one test can call this
        // several times.
        val pdf = file("contract.pdf", "%PDF-1.4 contract")
        return file("group.json", """
            {"title": "Contract 2026", "extId": "ext-1", "workspace": {"workspaceId": "ws-9"},
             "documentItems": [{"value": {"title": "Contract", "order": 1, "file": {"path": "file://$pdf"},
                "fields": {"sig1": {"type": "SIGNATURE", "position": {"page": 1}},
                           "name": {"type": "TEXT", "position": {"page": 1}, "defaultTextValue": "Anna"}}}}],
             "signers": {"anna": {"displayName": "Anna Nova", "email": "anna@example.com", "phone": "$phone"}},
             "signRules": [{"rules": [{"signerId": "$signer", "docItemId": "file://$pdf",
                "signatureField": {"fieldId": "sig1", "type": "SIGNATURE"}}]}]}""")
    }

    /**
     * The result's data field is a JSON string, not a nested object, so it is parsed a second
     * time; docGroupId and status are read from that inner tree.
     */
    private fun configure(signer: String = "anna"): JsonNode =
        json.readTree(run("-F", groupJson(signer), "CONFIGURE")["data"].asText())

    /**
     * The FINALIZE result is asserted here, so a failed finalization stops the test at this step
     * and not in a later one.
     */
    private fun finalizedGroupId(): String {
        val id = configure()["docGroupId"].asText()
        assertEquals("OK", run("-dgID", id, "FINALIZE")["result"].asText())
        return id
    }

    @Test
    fun uploadFileStoresTheFileOnTheServer() {
        // UPLOAD_FILE returns the stored file's type and path, and the stub keys its stored bytes
        // by type + "/" + path.
        val uploaded = run("-UF", file("upload-me.pdf", "%PDF upload"), "UPLOAD_FILE")["data"]
        val stored = stub.files[uploaded["type"].asText() + "/" + uploaded["path"].asText()]!!
        assertEquals("%PDF upload", String(stored))
    }

    @Test
    fun configureUploadsLocalDocumentsAndCreatesTheGroup() {
        val group = configure()
        assertEquals("DRAFT", group["status"].asText())
        val item = group["documentItems"].single()
        assertTrue(item["file"]["path"].asText().endsWith("/contract.pdf"))
        assertFalse(item["file"]["path"].asText().startsWith("file://"))
        assertEquals(item["docItemId"], group["signRules"][0]["rules"][0]["docItemId"])
        assertEquals("Anna Nova", group["signers"]["anna"]["displayName"].asText())
        // workspaceId in the input comes back as workspaceApiId.
        assertEquals("ws-9", group["workspace"]["workspaceApiId"].asText())
    }

    @Test
    fun validateAcceptsACompleteGroupAndReportsTheServersRefusal() {
        val id = configure()["docGroupId"].asText()
        assertEquals("OK", run("-dgID", id, "VALIDATE")["result"].asText())

        // This rule names signer nobody, who is absent from signers, so the result is ERROR and
        // data carries the server's message.
        val broken = configure(signer = "nobody")["docGroupId"].asText()
        val result = run("-dgID", broken, "VALIDATE")
        assertEquals("ERROR", result["result"].asText())
        assertTrue(result["data"].asText().contains("unknown signer nobody"))
    }

    @Test
    fun findDocumentGroupsFiltersByTitleAndStatus() {
        val id = configure()["docGroupId"].asText()
        // A finalized group with the same title must not appear, because the filter asks for DRAFT
        // only.
        finalizedGroupId()
        // The title filter is written in lower case and still finds Contract 2026; 500 rows on
        // page 1 keep every group on the shared stub on one page.
        val filter = file("filter.json", """{"filter": {"title": "contract 2026", "status": ["DRAFT"]},
            "paginator": {"page": 1, "rows": 500, "sortBy": ["-lastModified"]}}""")
        val rows = run("-DGRF", filter, "FIND_DOCUMENT_GROUPS")["data"]
        assertTrue(rows.any { it["docGroupId"].asText() == id })
        // Rows in the list carry no preview.
        assertTrue(rows.all { it["status"].asText() == "DRAFT" && it["preview"].isNull })
    }

    @Test
    fun getDetailWritesTheGroupAsXmlWithCredentialsFromAFile() {
        val id = configure()["docGroupId"].asText()
        // Credentials come from a properties file given by -C instead of -H, -U and -P.
        val props = file("cred.properties", "host=${stub.url}\nusername=user\npassword=password\n")
        // The result file is named result.xml and the result is written as XML, so it is checked
        // as text.
        Main().run(arrayOf("-C", props, "-OD", dir.path, "-OF", "result.xml", "-dgID", id, "GET_DETAIL"))
        val xml = File(dir, "result.xml").readText()
        assertTrue(xml.contains("<result>OK</result>"))
        assertTrue(xml.contains("<title>Contract 2026</title>"))
    }

    @Test
    fun finalizeWithConfigAndSignLinksOrWithout() {
        val id = configure()["docGroupId"].asText()
        // Here the -F file is a finalize configuration, and --with-sign-links adds one signLinks
        // entry for each signer.
        val result = run("-dgID", id, "-F", file("finalize.json", """{"messageForRecipient": "Please sign"}"""), "--with-sign-links", "FINALIZE")
        assertEquals("OK", result["result"].asText())
        val link = result["signLinks"].single()
        assertEquals("anna", link["signerId"].asText())
        assertTrue(link["signUrl"].asText().matches(Regex("${stub.url}/sign/[-0-9a-f]+/signing")))

        val plain = configure()["docGroupId"].asText()
        assertEquals("OK", run("-dgID", plain, "FINALIZE")["result"].asText())
        // Finalizing the same group a second time gives ERROR.
        assertEquals("ERROR", run("-dgID", plain, "FINALIZE")["result"].asText())
    }

    @Test
    fun createAndFinalizeReadsAnXmlConfigInTheGivenEncoding() {
        val pdf = file("lease.pdf", "%PDF lease")
        val xml = File(dir, "group.xml")
        // Each entry of an XML list repeats the list's own element name, hence documentItems
        // inside documentItems; the title holds letters outside ASCII.
        xml.writeText("""<DocumentGroupEditDTO><title>Nájomná zmluva</title>
            <documentItems><documentItems><value><title>Lease</title><order>1</order><file><path>file://$pdf</path></file></value></documentItems></documentItems>
            <signers><bob><displayName>Bob</displayName></bob></signers>
            <signRules><signRules><rules><rules><signerId>bob</signerId><docItemId>file://$pdf</docItemId>
            <signatureField><fieldId>sig1</fieldId></signatureField></rules></rules></signRules></signRules></DocumentGroupEditDTO>""",
            charset("ISO-8859-2"))
        // The file is written in ISO-8859-2 and --encoding names the same charset; the title read
        // back below matches only if decoding uses that charset.
        val id = run("-F", xml.path, "--encoding", "ISO-8859-2", "CREATE_AND_FINALIZE")["docGroupId"].asText()
        val detail = run("-dgID", id, "GET_DETAIL")["data"]
        assertEquals("Nájomná zmluva", detail["title"].asText())
        // CREATE_AND_FINALIZE leaves the group in SIGNING.
        assertEquals("SIGNING", detail["status"].asText())
    }

    @Test
    fun downloadSignedDocWritesTheDocumentsIntoTheOutputDir() {
        val id = configure()["docGroupId"].asText()
        // This directory does not exist yet; the test expects the program to create it and put the
        // document inside.
        val out = File(dir, "download")
        Main().run(arrayOf(*credentials(), "-dgID", id, "-OD", out.path, "DOWNLOAD_SIGNED_DOC"))
        // The document is saved under its own file name, with the bytes that CONFIGURE uploaded.
        assertEquals("%PDF-1.4 contract", File(out, "contract.pdf").readText())
    }

    @Test
    fun extractAsJsonXmlAndCsv() {
        val id = configure()["docGroupId"].asText()
        // The JSON extract keys field values by field code: name holds the default text Anna from
        // groupJson.
        val item = run("-dgID", id, "-EF", "json", "EXTRACT")["data"]["documentItems"].single()
        assertEquals("Anna", item["values"]["name"]["defaultTextValue"].asText())
        // signers is read here as an array indexed from 0.
        assertEquals("Anna Nova", run("-dgID", id, "-EF", "XML", "EXTRACT")["data"]["signers"][0]["displayName"].asText())

        // A CSV extract goes to extract.csv in the output directory instead of into the result
        // file.
        run("-dgID", id, "-EF", "CSV", "EXTRACT")
        val csv = File(dir, "extract.csv").readLines()
        // Field rows follow this header, and the Signed column is empty for an unsigned field.
        assertEquals("Document ID,Field code,Value,Type,Readonly,Required,Page no.,Signed", csv[0])
        assertTrue(csv.any { it.matches(Regex("[-0-9a-f]+,name,Anna,TEXT,false,false,1,")) })
        // Signer rows are in the same file: display name, email and phone, then further columns,
        // with sk in the fifth.
        assertTrue(csv.contains("Anna Nova,anna@example.com,+421900000000,,sk,,"))
        // The server's refusal is checked before any format: an unknown group gives an ERROR result.
        assertEquals("ERROR", run("-dgID", "missing", "-EF", "CSV", "EXTRACT")["result"].asText())
    }

    @Test
    fun createAndUpdateSigningGroup() {
        val id = finalizedGroupId()
        // A null groupId is written as the bare JSON null, since the string template prints null,
        // and any other id as a quoted string: abc gives "signLinkGroupId": "abc". Each call
        // rewrites sg.json.
        fun signingGroup(groupId: String?) = file("sg.json", """{"signLinkGroupId": ${groupId?.let { "\"$it\"" }},
            "label": "Desk", "expireAt": "2027-01-31T12:00:00Z",
            "signerListUpdate": [{"signerId": "anna", "docGroupId": "$id", "order": 0}]}""")
        // A null id creates a new signing group.
        val created = run("-F", signingGroup(null), "CREATE_UPDATE_SIGNING_GROUP")["signLinkGroupId"].asText()
        // Sending the returned id updates that group and keeps the same id.
        assertEquals(created, run("-F", signingGroup(created), "CREATE_UPDATE_SIGNING_GROUP")["signLinkGroupId"].asText())
        // An id the server does not know gives ERROR and no new group.
        assertEquals("ERROR", run("-F", signingGroup("unknown"), "CREATE_UPDATE_SIGNING_GROUP")["result"].asText())
    }

    @Test
    fun deleteSigningGroupOnceThenReportsItUnknown() {
        // The signing group is built over signers of a finalized group.
        val id = finalizedGroupId()
        val sg = file("sg.json", """{"label": "Desk", "signerListUpdate": [{"signerId": "anna", "docGroupId": "$id", "order": 0}]}""")
        val group = run("-F", sg, "CREATE_UPDATE_SIGNING_GROUP")["signLinkGroupId"].asText()
        assertEquals("OK", run("-sgID", group, "DELETE_SIGNING_GROUP")["result"].asText())
        // Deleting the same id a second time fails.
        assertEquals("ERROR", run("-sgID", group, "DELETE_SIGNING_GROUP")["result"].asText())
    }

    @Test
    fun getSignLinkOfAFinalizedGroup() {
        val id = finalizedGroupId()
        // Here the -F file holds docGroupId and signerId, and the link comes back in signLink, not
        // in data.
        val link = run("-F", file("link.json", """{"docGroupId": "$id", "signerId": "anna"}"""), "GET_SIGN_LINK")["signLink"].asText()
        assertTrue(link.matches(Regex("${stub.url}/sign/[-0-9a-f]+/signing")))
    }

    @Test
    fun mistakesEndTheProgramWithAMessage() {
        val c = credentials()
        File(dir, "docs").mkdir() // a directory cannot be uploaded
        // Each pair is an argument array and a fragment expected in standard error. The
        // missing-credentials case passes only -H. The docs.json case swaps contract.pdf for the
        // docs directory in both the document path and the rule, so its upload fails.
        val cases = listOf(
            arrayOf(*c, "FLY") to "unknown action FLY",
            arrayOf("-H", stub.url, "GET_DETAIL") to "you have to define either credentials file",
            arrayOf(*c, "UPLOAD_FILE") to "--upload-file",
            arrayOf(*c, "CONFIGURE") to "configuration file via --file",
            arrayOf(*c, "VALIDATE") to "document group ID",
            arrayOf(*c, "-DGRF", "missing.json", "FIND_DOCUMENT_GROUPS") to "used as filter",
            arrayOf(*c, "-dgID", "x", "-EF", "PDF", "EXTRACT") to "Unknown file format PDF",
            arrayOf(*c, "-F", file("group.yaml", "title: x"), "CONFIGURE") to "Unknown file extension",
            arrayOf(*c, "-OF", "result.json", "-F", file("docs.json", File(groupJson()).readText().replace("contract.pdf", "docs")), "CONFIGURE") to "Unable to upload",
            arrayOf("-P", "wrong", "-H", stub.url, "-U", "user", "-dgID", "x", "GET_DETAIL") to "User login error",
        )
        // Each case runs in its own JVM, because a failing run ends the program with exit code 1.
        for ((args, message) in cases) {
            val (code, err) = runInChild(*args)
            assertEquals(1, code, args.joinToString(" "))
            assertTrue(err.contains(message), "${args.joinToString(" ")}: $err")
        }
        // The upload's own error stays in the result file.
        assertTrue(json.readTree(File(dir, "result.json"))["data"].asText().startsWith(File(dir, "docs").path))
    }
}
