package sk.fenlavo.projects.signito.client

import com.beust.jcommander.JCommander
import com.beust.jcommander.Parameter
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.File
import java.nio.charset.Charset
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.Properties
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.system.exitProcess
import sk.fenlavo.projects.signito.data.dto.api.RequestFilterDTO
import sk.fenlavo.projects.signito.data.dto.documents.extraction.ExtractedDocumentGroupDTO
import sk.fenlavo.projects.signito.data.dto.documents.extraction.ExtractedDocumentItemDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupDetailDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupEditDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupFilterDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupFinalizeDTO
import sk.fenlavo.projects.signito.data.dto.file.FileDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignatureLinkGroupDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignatureLinkGroupModifyDTO
import sk.fenlavo.projects.signito.data.enums.SupportedLocaleEnum
import sk.fenlavo.projects.signito.web.CommunicationUtils

class Main {
    @Parameter(names = ["--help", "-h"], description = "Prints help", help = true)
    var help : Boolean = false
    @Parameter(names = ["--host", "-H"], description = "Signito server URL", order = 1)
    var url: String? = null
    @Parameter(names = ["--username", "-U"], description = "Username to authenticate", order = 2)
    var username: String? = null
    @Parameter(names = ["--password", "-P"], description = "Password to authenticate", password = true, order = 3)
    var password: String? = null
    @Parameter(names = ["--credentials-file", "-C"], description = "File path to credentials property file. Use this as a replacement for -H, -U and -P parameters", order = 4)
    var credentialsFilename: String? = null

    @Parameter(names = ["--file", "-F"], description = "Used when action is CONFIGURE or CREATE_AND_FINALIZE to specify JSON file to send to server", order = 5)
    var filename: String? = null
    @Parameter(names = ["--upload-file", "-UF"], description = "File path to upload", order = 6)
    var fileToUpload: String? = null
    /**
     * The value is inserted into the request path unchanged, so comma-separated ids reach the
     * server as one path segment.
     */
    @Parameter(names = ["--docGroupId", "-dgID"], description = "'docGroupId' parameter; when used for ACTION GET_DETAIL you can pass multiple comma-separated docGroupIds", order = 7)
    var docGroupId: String? = null

    @Parameter(names = ["--output-dir", "-OD"], description = "Directory where output logs and downloaded PDFs (signed PDF and signature protocol) are stored (default: current directory)", order = 8)
    var outputDir = "."
    @Parameter(names = ["--output-file", "-OF"], description = "File name of JSON file, where output of this script should be written (default: result.json)", order = 9)
    var outputResultFilename: String? = null
    @Parameter(names = ["--extract-format", "-EF"], description = "File format of data PDF extraction. Can be JSON or CSV (default: JSON)", order = 10)
    var extractFormatArgument: String = "JSON"
    @Parameter(names = ["--doc-group-request-filter", "-DGRF"], description = "Absolute path to file with filter for action=FIND_DOCUMENT_GROUPS", order = 11)
    var documentGroupsRequestFilterPath: String? = null
    @Parameter(names = ["--encoding"], description = "Encoding of configuration file. Available options are: US-ASCII, ISO-8859-1, UTF-8, UTF-16BE, UTF-16LE, UTF-16. Default value: UTF-8", order = 12)
    var encoding: String = "UTF-8"
    @Parameter(names = ["-sgID", "--sign-group-ID"], description = "Signing group ID - usefull e.g. when deleting signing group.", order = 13)
    var signLinkGroupId: String? = null
    @Parameter(names=["--with-sign-links"], description = "When finalizing docGroup, return sign links as well.", order = 14)
    var withSignLinks : Boolean = false

    @Parameter(description = "ACTION")
    var actionArgument: String? = null
    private var action: ActionType? = null
    private var extractFormat: FileExtractFormat? = null
    /**
     * This mapper reads JSON config files and server responses.
     */
    private val jacksonMapper: ObjectMapper = CommunicationUtils().jacksonMapper
    private lateinit var outputLogPrefix : String
    private lateinit var xmlMapper : XmlMapper

    fun run(arguments: Array<String>) {
        val jcommander = JCommander.newBuilder().addObject(this).build()
        jcommander.parse(*arguments)
        if (help) {
            jcommander.usage()
            return
        }

        try {
            // A missing action is passed as "" and fails the same way as an unknown name. The
            // match is case-sensitive against the enum name.
            action = ActionType.valueOf(actionArgument ?: "")
        } catch (e: IllegalArgumentException) {
            System.err.println("unknown action $actionArgument")
            exitProcess(1)
        }

        // This must run before the client is built. It can load url, username and password from
        // the credentials file, which the !! calls below depend on.
        validateArguments()

        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH:mm:ss")
        // The prefix is fixed once per run, so every output file of one run shares it. It has
        // second resolution, so two runs in the same second get the same names.
        outputLogPrefix = "request_"+ LocalDateTime.now().format(formatter)
        // xmlMapper is lateinit, so readConfigFile and writeInfoFile cannot be used before this
        // line.
        xmlMapper = XmlMapper()
        xmlMapper.registerModule(JavaTimeModule())
        // With these settings, empty XML elements read as null objects, explicit nulls are stored
        // into String properties, and unknown elements are ignored instead of failing.
        xmlMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        xmlMapper.configOverride(String::class.java).setSetterInfo(JsonSetter.Value.forValueNulls(Nulls.SET));
        xmlMapper.configure(
             DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false
        );

        // These !! calls rely on validateArguments having ensured that all three values are set.
        val client = SignitoClient(url!!, username!!, password!!)

        when (action) {
            ActionType.UPLOAD_FILE -> {
                writeInfoFile(ProcessingOutput(ProcessingResult.OK, null, null, uploadSingleFile(client, fileToUpload!!).call()))
            }
            ActionType.CONFIGURE -> {
                configureDocuments(client)
            }
            ActionType.VALIDATE ->{
                validateDocument(client, docGroupId!!)
            }
            ActionType.FIND_DOCUMENT_GROUPS ->{
                findDocumentGroups(client)
            }
            ActionType.GET_DETAIL -> {
                getDetail(client, docGroupId!!)
            }
            ActionType.FINALIZE -> {
                finalizeDocument(client, docGroupId!!)
            }
            ActionType.CREATE_AND_FINALIZE ->{
                // configureDocuments exits the process on any failure, so finalize runs only after
                // a successful create.
                val documentGroupDetailDTO = configureDocuments(client)
                finalizeDocument(client, documentGroupDetailDTO.docGroupId!!)
            }
            ActionType.DOWNLOAD_SIGNED_DOC -> {
                downloadDoc(client)
            }
            ActionType.EXTRACT ->{
                extractData(client)
            }
            ActionType.CREATE_UPDATE_SIGNING_GROUP -> {
                createOrUpdateSigningGroup(client)
            }
            ActionType.DELETE_SIGNING_GROUP -> {
                deleteSigningGroup(client)
            }
            ActionType.GET_SIGN_LINK -> {
                getSignLink(client)
            }
            else -> {
                System.err.println("unknown action: $action")
                exitProcess(1)
            }
        }
    }

    private fun getSignLink(client: SignitoClient) {
        if (client.loggedUser == null) throw SecurityException("Communication is denied!")
        try {
            val dto = readConfigFile(filename!!, GetSignLinkDTO::class.java)
            if (dto == null) {
                System.err.println("cannot read config file $filename")
                exitProcess(1)
            }
            val result =
                client.communicationUtils.doHttpRequestGET("$url/api/document-group/sign/link/${dto.docGroupId}/${dto.signerId}", String::class.java)
            if (result.second.responseCode == 200) {
                // The raw response body is the link token that goes into the sign URL.
                val link = "$url/sign/${result.second.dataRaw}/signing"
                println("Sign link: $link")
                writeInfoFile(ProcessingOutput(ProcessingResult.OK, signLink = link))
            } else {
                System.err.println("Error fetching signature link")
                writeErrorFile(result.second.dataRaw ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            System.err.println("Unable to process file: $filename")
            writeErrorFile(e.message ?: "")
            exitProcess(1)
        }
    }

    private fun validateArguments() {
        if (action == null) {
            System.err.println("'action' parameter not defined, it should be one of " + ActionType.values()
                .map { it.name }
                .joinToString { actionNameText(it) })
            exitProcess(1)
        }
        if (credentialsFilename == null) {
            if (username == null || password == null || url == null) {
                System.err.println("you have to define either credentials file or all of these properties: 'username', 'password' and 'host'")
                exitProcess(1)
            }
        } else {
            // A credentials file replaces any -H, -U or -P values, even when some keys are
            // missing, and then it exits.
            readCredentialsFile()
        }
        if (action == ActionType.UPLOAD_FILE && fileToUpload == null) {
            System.err.println("you have to define file you want to upload via --upload-file or -UF")
            exitProcess(1)
        }
        if ((action == ActionType.CONFIGURE || action == ActionType.CREATE_AND_FINALIZE || action == ActionType.CREATE_UPDATE_SIGNING_GROUP) && filename == null) {
            System.err.println("you have to define configuration file via --file or -f")
            exitProcess(1)
        }
        if ((action == ActionType.VALIDATE || action == ActionType.GET_DETAIL || action == ActionType.FINALIZE || action == ActionType.DOWNLOAD_SIGNED_DOC || action==ActionType.EXTRACT) && docGroupId == null) {
            System.err.println("you have to define document group ID to validate via --docGroupId or -dgID")
            exitProcess(1)
        }
        if (action == ActionType.EXTRACT){
            try {
                // The format is upper-cased first, so "json" and "csv" are accepted. XML also
                // parses, even though the message lists only JSON and CSV.
                extractFormat = FileExtractFormat.valueOf(extractFormatArgument.uppercase(Locale.getDefault()))
            } catch (e: IllegalArgumentException) {
                System.err.println(
                    "Unknown file format $extractFormatArgument. Supported formats are: JSON or CSV"
                )
                exitProcess(1)
            }
        }
        // The filter file must exist and be readable before any request is made.
        if (action == ActionType.FIND_DOCUMENT_GROUPS && (documentGroupsRequestFilterPath == null || File(documentGroupsRequestFilterPath!!).canRead().not())) {
            System.err.println("you have to define file with configuration that will be used as filter for action=FIND_NOTIFICATIONS - you can use --notifications-request-filter or -NRF")
                exitProcess(1)
        }
    }
    private fun readCredentialsFile() {
        val prop = Properties()
        val file = File(credentialsFilename!!)
        // Properties.load from an InputStream reads the file as ISO-8859-1. The required keys are
        // username, password and host.
        file.inputStream().use { stream -> prop.load(stream) }
        username = prop.getProperty("username")
        password = prop.getProperty("password")
        url = prop.getProperty("host")
        if (username == null || password == null || url == null) {
            System.err.println("you have to define all credentials in property file: 'username', 'password' and 'host'")
            exitProcess(1)
        }
    }
    private fun extractData(client: SignitoClient){
        if (client.loggedUser == null) throw SecurityException("Communication is denied!")
        val result = client.communicationUtils.doHttpRequestGET(
            "${url}/api/document-group/${docGroupId}/extract", ExtractedDocumentItemDTO::class.java)
        if (result.second.responseCode != 200) {
            System.err.println("Data extracion failed")
            writeErrorFile(ProcessingOutput(ProcessingResult.ERROR, null, null, null, result.second.dataRaw?: ""))
            return
        }
        // XML is handled like JSON here. Whether the result file is written as XML or JSON depends
        // on the output file name, not on this format.
        if (extractFormat == FileExtractFormat.JSON || extractFormat == FileExtractFormat.XML){
            val extractedData = jacksonMapper.readValue(result.second.dataRaw!!, ExtractedDocumentGroupDTO::class.java)
            writeInfoFile(
                ProcessingOutput(
                    ProcessingResult.OK,
                    null,
                    null,
                    extractedData
                )
            )
            println("Success")
        }
        else if (extractFormat == FileExtractFormat.CSV){
            val extractedData = jacksonMapper.readValue(result.second.dataRaw!!, ExtractedDocumentGroupDTO::class.java)
            val csvLine = StringBuilder()
            // The CSV holds one block per document item, each with its own header line, then a
            // "\n\r" separator, then the signer table.
            extractedData.documentItems?.forEach { docItem ->
                csvLine.append(createExtractItemString(docItem))
            }
            // signers part
            csvLine.append("\n\r")
            // Each signer row adds seven values in this same column order.
            val signHeader = CsvBuilderHelper("Name", "Email", "Phone", "Note", "Pref.lang", "Communication SMS", "Communication email")
            csvLine.append(signHeader.createLine())

             extractedData.signers?.forEach {signer ->
                 var line = CsvBuilderHelper()
                 line.addValue(signer.displayName)
                 line.addValue(signer.email)
                 line.addValue(signer.phone)
                 line.addValue(signer.note)
                 // Signers without a language tag get the application default tag.
                 line.addValue(signer.languageTag ?: SupportedLocaleEnum.APP_DEFAULT.tag)
                 line.addValue(signer.communication?.sms)
                 line.addValue(signer.communication?.email)
                 csvLine.append(line.createLine())
             }
            writeInfoFile(csvLine.toString(),"extract.csv")
            println("Success")
        } else {
            System.err.println("Data extracion failed - unknown format $extractFormat" )
            exitProcess(1)
        }
    }
    private fun createExtractItemString(docItem: ExtractedDocumentItemDTO): String {
        val lines = StringBuilder()
        // header line
        val headerLine = CsvBuilderHelper("Document ID","Field code", "Value", "Type", "Readonly", "Required", "Page no.", "Signed")
        lines.append(headerLine.createLine())
        docItem.values?.forEach {
            // regular lines
            val line = CsvBuilderHelper()
            line.addValue(docItem.docItemId!!)
            line.addValue(it.key)
            val value = it.value
            line.addValue(value.defaultTextValue ?: "")
            line.addValue(value.type!!.name)
            line.addValue(value.readonly)
            line.addValue(value.required)
            line.addValue(value.position!!.page)
            line.addValue(value.signatureData?.signed)
            lines.append(line.createLine())
        }
        return lines.toString()
    }


    private fun downloadDoc(client: SignitoClient) {
        //take last saved json
        val builder = client.documentGroupBuilderById(docGroupId!!)
        val dto = builder.lastSaved()
        //get actual data
        var detail: DocumentGroupDetailDTO = client.documentGroupDetail(dto!!.docGroupId!!)!!
        detail = client.documentGroupDetail(detail.docGroupId!!)!!
        val downloadDir = prepareOutputDir()
        // Files are named by the last path segment, so items sharing a file name overwrite each
        // other, and the last one wins.
        detail.documentItems!!.forEach {
            client.downloadFileToPath(it.file!!, File(downloadDir, getFilenameFromPath(it.file!!.path!!)).toPath())
        }
    }
    private fun getFilenameFromPath(path: String): String {
        // "docs/a/contract.pdf" gives "contract.pdf". Without a slash, lastIndexOf returns -1, so
        // the whole string is kept.
        return path.substring(path.lastIndexOf("/") + 1)
    }

    private fun validateDocument(client: SignitoClient, docGroupId : String){
        if (client.loggedUser == null) throw SecurityException("Communication is denied!")
        val result = client.communicationUtils.doHttpRequestPUT("${url}/api/document-group/$docGroupId/action/validate", null, String::class.java)
        // Validation succeeds only when the body is exactly "OK". A null body counts as a failure.
        if (result.second.dataRaw == "OK") {
            println("Document $docGroupId is valid.")
            writeInfoFile(ProcessingOutput(ProcessingResult.OK, docGroupId))
        } else {
            System.err.println("Document validation failed")
            writeErrorFile(result.second.dataRaw?:"")
        }
    }
    private fun finalizeDocument(client : SignitoClient, docGroupId: String){
        if (client.loggedUser == null) throw SecurityException("Communication is denied!")
        var finalizeDTO : DocumentGroupFinalizeDTO ?= null
        // Without -F, the finalize request is sent with a null body.
        if (filename != null) {
            finalizeDTO = readConfigFile(filename!!, DocumentGroupFinalizeDTO::class.java)
        }
        val result = client.communicationUtils.doHttpRequestPUT(
            "${url}/api/document-group/$docGroupId/action/finalize",
            finalizeDTO,
            String::class.java
        )
        if (result.second.dataRaw == "OK") {
            var signLinks : List<SignLinksResponse> ?= null
            // Sign links are fetched only after a successful finalize. If fetching them fails, the
            // list is null but the result is still OK.
            if (withSignLinks){
                signLinks = fetchSignLinks(client, docGroupId)
            }
            writeInfoFile(ProcessingOutput(ProcessingResult.OK, docGroupId, signLinks = signLinks))
        } else {
            System.err.println("Document finalization failed")
            writeErrorFile(result.second.dataRaw ?: "")
        }
    }

    private fun fetchSignLinks(client: SignitoClient, docGroupId : String): List<SignLinksResponse>?{
        if (client.loggedUser == null) throw SecurityException("Communication is denied!")
        val result = client.communicationUtils.doHttpRequestGET(
            "${url}//api/document-group/sign/link/$docGroupId/all",
            Map::class.java
        )
        if (result.second.responseCode == 200) {
            // The response maps each key to a link token, and each token becomes
            // "$url/sign/<token>/signing".
            val map =  result.second.dataObj as Map<String, String>
            return map.map{SignLinksResponse(it.key, "$url/sign/${it.value}/signing")}
        }
        return null;
    }

    private fun getDetail(client : SignitoClient, docGroupId : String){
        if (client.loggedUser == null) throw SecurityException("Communication is denied!")
        val result = client.communicationUtils.doHttpRequestGET("${url}/api/document-group/$docGroupId", DocumentGroupDetailDTO::class.java)
        if (result.second.responseCode == 200) {
            writeInfoFile(ProcessingOutput(ProcessingResult.OK, null, null, result.second.dataObj))
        } else {
            writeErrorFile(result.second.dataRaw ?: "")
        }
    }

    private fun configureDocuments(client: SignitoClient): DocumentGroupDetailDTO {
        try {
            val dto = readConfigFile(filename!!, DocumentGroupEditDTO::class.java)
            if (ActionType.CREATE_AND_FINALIZE == action || ActionType.CONFIGURE == action) {
                // A failed upload has already written its error file, which is kept.
                if (!uploadFilesForConfig(client, dto)) {
                    System.err.println("Unable to upload the documents of $filename")
                    exitProcess(1)
                }
            }
            val builder = SignitoDocumentRequestBuilder.createNew(client, dto)
            val result = builder.send()
            // The result is serialized to a string first, so it appears as a JSON string nested
            // inside the output document.
            writeInfoFile(ProcessingOutput(ProcessingResult.OK, null, null, jacksonMapper.writeValueAsString(result)))
            println("Success")
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            System.err.println("Unable to process file: $filename")
            writeErrorFile(e.message ?: "")
            exitProcess(1)
        }
    }

    private fun uploadFilesForConfig(client: SignitoClient, dto: DocumentGroupEditDTO): Boolean {
       val tasks = mutableListOf<Callable<Unit>>()
       val allSuccess = AtomicBoolean(true)
       val uploadPool = Executors.newFixedThreadPool(4)
       dto.documentItems!!.forEach { it ->
            if (it.value!!.file!!.path!!.startsWith("file://")) {
                tasks.add(Callable {
                    try {
                       val file = uploadSingleFile(client, it.value!!.file!!.path!!).call()
                       val filePath = it.value!!.file!!.path!!
                       //update sign rules
                       dto.signRules?.forEach {signRule ->
                           signRule.rules?.forEach{rule -> 
                               if (rule.docItemId == filePath){
                                   rule.docItemId = file.path
                               }
                           }
                       }
                       // This replacement must come after the sign-rule rewrite, because the
                       // rewrite matches rules against the old local path.
                       it.value!!.file = file
                    } catch (e: Exception) {
                        // A failed upload is recorded and written to the error file instead of
                        // thrown, so the other uploads still run. Each failure rewrites the same
                        // error file, so only the last message remains.
                        allSuccess.set(false)
                        writeErrorFile(e.message ?: "")
                    }
                })
            }
        }
        // uploadFilesForConfig returns false if any task failed. The items that uploaded still
        // carry their new server file.
        uploadPool.invokeAll(tasks)
        uploadPool.shutdown()
        return allSuccess.get()
    }

    private fun uploadSingleFile(client: SignitoClient, fileToUpload : String): Callable<FileDTO> = Callable {
        var filePath = fileToUpload
        if (fileToUpload.startsWith("file://", true)){
            filePath = fileToUpload.substring("file://".length)
        }
        val file = File(filePath)
        if (file.exists() && file.canRead()) {
            val uploadFileId = client.uploadFileAsInputStream(file.name, file.inputStream())
            uploadFileId.file
        } else {
            System.err.println("File not found or not enough permissions to read this file: ${file.absoluteFile}")
            // This exits the whole process, even when called from an upload task in
            // uploadFilesForConfig.
            exitProcess(1)
        }
    }

    private fun findDocumentGroups(client: SignitoClient){
        if (client.loggedUser == null) throw SecurityException("Communication is denied!")

        val filter = readConfigFile(documentGroupsRequestFilterPath!!, object : TypeReference<RequestFilterDTO<DocumentGroupFilterDTO>>() {})
        val result = client.searchDocumentGroups(filter)
        //Hide SVG preview
        result.rows?.forEach{
            // SVG previews are cleared so they are left out of the written output.
            it.preview = null
        }
        writeInfoFile(ProcessingOutput(ProcessingResult.OK, null, null, result.rows.orEmpty()))
    }


    private fun createOrUpdateSigningGroup(client : SignitoClient) {
        if (client.loggedUser == null) throw SecurityException("Communication is denied!")
        // validateArguments requires -F for this action, so the file is always read before use.
        lateinit var signGroupDTO : SignatureLinkGroupModifyDTO
        if (filename != null) {
            signGroupDTO = readConfigFile(filename!!, SignatureLinkGroupModifyDTO::class.java)
        }
        val result = client.communicationUtils.doHttpRequestPOST("${url}/api/sign/kiosk/group", signGroupDTO, SignatureLinkGroupDTO::class.java)
        if (result.second.responseCode == 200) {
            writeInfoFile(ProcessingOutput(ProcessingResult.OK, null, result.second.dataObj!!.signLinkGroupId))
        } else {
            System.err.println("Signature group create/update failed")
            writeErrorFile(result.second.dataRaw?:"")
        }
    }

    private fun deleteSigningGroup(client : SignitoClient) {
        if (client.loggedUser == null) throw SecurityException("Communication is denied!")
        val result = client.communicationUtils.doHttpRequestDELETE("${url}/api/sign/kiosk/group/$signLinkGroupId", Unit::class.java)
        if (result.second.responseCode == 200) {
            writeInfoFile(ProcessingOutput(ProcessingResult.OK, null, signLinkGroupId))
        } else {
            System.err.println("Signature group delete failed")
            writeErrorFile(result.second.dataRaw ?: "")
        }
    }
    /**
     * This overload handles generic target types. The format is chosen by the file extension,
     * case-insensitively. An unsupported --encoding name makes Charset.forName throw.
     */
    private fun <T> readConfigFile(filepath: String, typeReference: TypeReference<T>): T {
        val f = File(filepath)
        val charset = Charset.forName(encoding)
        if (f.extension.equals("json", ignoreCase = true)){
            return jacksonMapper.readValue(f.readText(charset), typeReference)
        } else if (f.extension.equals("xml", ignoreCase = true)){
            return xmlMapper.readValue(f.readText(charset), typeReference)
        } else {
            System.err.println("Unknown file extension for file $filepath")
            exitProcess(1)
        }
    }

    /**
     * This follows the same extension and encoding rules as the TypeReference overload, for plain
     * classes.
     */
    private fun <T> readConfigFile(filepath: String, clazz : Class<T>): T {
        val f = File(filepath)
        val charset = Charset.forName(encoding)
        if (f.extension.equals("json", ignoreCase = true)){
            return jacksonMapper.readValue(f.readText(charset), clazz)
        } else if (f.extension.equals("xml", ignoreCase = true)){
            return xmlMapper.readValue(f.readText(charset), clazz)
        } else {
            System.err.println("Unknown file extension for file $filepath")
            exitProcess(1)
        }
    }
    private fun writeErrorFile(text: String) {
        writeInfoFile(ProcessingOutput(ProcessingResult.ERROR, null, null, text))
    }
    /**
     * The whole DTO is serialized and nested as a string in a new ERROR output.
     */
    private fun writeErrorFile(result : ProcessingOutput){
        val text = jacksonObjectMapper().writeValueAsString(result)
        writeInfoFile(ProcessingOutput(ProcessingResult.ERROR, null, null, text))
    }

    private fun writeInfoFile(text: String, filename : String) {
        writeFile(text, filename)
    }

    private fun writeInfoFile(result :ProcessingOutput) {
        var text : String?  = null
        // The output format comes from the file name's extension, and the default is result.json.
        val filename = this.outputResultFilename ?: "result.json"
        if (filename.endsWith(".xml", ignoreCase = true)){
            text = xmlMapper.writeValueAsString(result)
        }
        else if (filename.endsWith(".json", ignoreCase = true)){
            // JSON output uses a fresh Kotlin mapper, not jacksonMapper, which is used for reading
            // input.
            text = jacksonObjectMapper().registerModule(JavaTimeModule()).writeValueAsString(result)
        } else {
            System.err.println("Unknown file type for $filename - only XML and JSON are supprted")
            exitProcess(1)
        }

        writeFile(text!!, filename)
    }

    /**
     * Without -OF, names get the run prefix, such as "request_<time>_result.json". With -OF, the
     * name is used as given, and this also applies to extract.csv.
     */
    private fun writeFile(text: String, fileName : String) {
        var path = this.outputDir
        if (!outputDir.endsWith(File.separator)){
            // A separator is appended, so "out" plus "x" becomes "out/x".
            path+=File.separator
        }
        var file : File
        if (outputResultFilename == null){
            file = File(path+outputLogPrefix+"_"+ fileName)
        } else {
            file = File(path + fileName)
        }

        // Missing parent directories are created. An existing file is overwritten by writeText.
        if (!file.exists()){
            file.parentFile.mkdirs()
            file.createNewFile()
            if (!file.exists()){
                System.err.println("Cannot create output file ${file.absolutePath}")
                exitProcess(1)
            }
        }
        file.writeText(text)
    }
    private fun prepareOutputDir(): File {
        var path = this.outputDir
        if (!outputDir.endsWith(File.separator)){
            path+=File.separator
        }
        val file = File(path)
        if (!file.exists()){
            file.mkdirs()
        }
        return file
    }

}

fun main(args: Array<String>) = Main().run(args)
