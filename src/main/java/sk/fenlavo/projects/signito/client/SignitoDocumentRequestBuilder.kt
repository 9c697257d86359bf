/*
 * Builds a create-or-update request for a document group and sends it to the server. The title,
 * workspace, notifications and protocol settings are written straight into the working copy
 * `editDetail`. Documents, signers and signing-rule groups are kept in separate collections, and
 * send() copies those into `editDetail` just before the request. The last server response is held
 * in `detail`. After a successful send the working copy is rebuilt from that response, so later
 * edits and sends continue against the saved group id. Validation and finalization use only that
 * saved id, so they need a prior successful send or a builder created by id.
 */
package sk.fenlavo.projects.signito.client

import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.time.ZonedDateTime
import java.util.function.Consumer

import sk.fenlavo.library.jam.utils.MapperUtil
import sk.fenlavo.projects.signito.client.exc.SignitoCommunicationException
import sk.fenlavo.projects.signito.client.ids.SignerGroupId
import sk.fenlavo.projects.signito.client.ids.SignerId
import sk.fenlavo.projects.signito.client.ids.UploadedDocumentId
import sk.fenlavo.projects.signito.client.mappers.DtoCloneMapper
import sk.fenlavo.projects.signito.data.dto.WorkspaceDTO
import sk.fenlavo.projects.signito.data.dto.common.PairDTO
import sk.fenlavo.projects.signito.data.dto.documents.DocumentFieldConfigDTO
import sk.fenlavo.projects.signito.data.dto.documents.DocumentItemEditDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupDetailDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupEditDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupNotificationsDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupProtocolConfigDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentNotifyDestinationsDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignFieldConfigDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignRuleDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignRuleGroupDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignerDTO
import sk.fenlavo.projects.signito.data.enums.GenerateDocumentConfigEnum

/**
 * Builder for document request in sign flow
 */
class SignitoDocumentRequestBuilder(private val client: SignitoClient, private var detail: DocumentGroupDetailDTO? = null) {

    /**
     * Working copy that is serialized as the request body; cloneEditDetail replaces the whole
     * object rather than editing it.
     */
    private var editDetail: DocumentGroupEditDTO = DocumentGroupEditDTO()

    /**
     * Keyed by the caller-chosen signer id, so registering the same id again replaces the earlier
     * signer.
     */
    private val signers = mutableMapOf<String, SignerDTO>()
    /**
     * Documents uploaded through this builder have a null first element in their pair; cloned
     * items come from the saved group's document list.
     */
    private val updateDocuments = mutableListOf<PairDTO<String?, DocumentItemEditDTO>>()
    /**
     * The index of a group in this list is the value stored in SignerGroupId, so entries are only
     * ever appended here and never reordered.
     */
    private val signRules = mutableListOf<SignRuleGroupDTO>()

    init {
        // Runs after the property initializers, so the collections already exist when
        // cloneEditDetail fills them.
        cloneEditDetail()
    }

    /**
     * With no saved detail only the documents are cleared before the early return, so registered
     * signers and rule groups stay in place. With a detail, all three collections are replaced
     * from the cloned working copy.
     */
    private fun cloneEditDetail(){
        this.editDetail = DocumentGroupEditDTO()

        this.updateDocuments.clear()

        val d = detail ?: return

        // The mapper converts the saved detail into an edit object, so later edits go to the copy
        // and not to `detail`.
        this.editDetail = MapperUtil.getMapper(DtoCloneMapper::class.java).cloneDocGroup(d)

        this.updateDocuments.clear()
        // Refilled from the clone so that new uploads and rule groups are appended after what the
        // server already holds.
        this.updateDocuments.addAll(editDetail.documentItems ?: listOf())

        this.signers.clear()
        this.signers.putAll(editDetail.signers ?: mapOf())

        this.signRules.clear()
        this.signRules.addAll(editDetail.signRules ?: listOf())

    }

    /**
     * Register new signer with personal info
     */
    fun registerSigner(signerId: String, signer: SignerDTO): SignerId {

        signers[signerId] = signer

        return SignerId(signerId)
    }

    /**
     * Upload document file and add it to the document group
     *
     * @param configureDocFields if document is being uploaded with forms, then
     * you have to specify fill values to the form which was uploaded.
     * Field is identified with name. Name is String ID of the field.
     */
    fun uploadDocumentAsPath(
        pdfFile: Path,
        title: String,
        configureDocFields: Map<String, DocumentFieldConfigDTO>? = null,
        configurer: Consumer<DocumentItemEditDTO>? = null): UploadedDocumentId {
        // Opens a new stream on the file and uses the file's name as the upload name.
        return uploadDocumentAsInputStream(
            pdfFile.fileName.toString(),
            Files.newInputStream(pdfFile),
            title,
            configureDocFields,
            configurer)
    }

    fun uploadDocumentAsInputStream(
        pdfFileName: String,
        inputStream: InputStream,
        title: String,
        configureDocFields: Map<String, DocumentFieldConfigDTO>? = null,
        configurer: Consumer<DocumentItemEditDTO>? = null
    ): UploadedDocumentId {
        // The file is uploaded to the server right away, before send(). The item's position is the
        // list size plus one, so with two documents already listed the new one gets position 3.
        // The configurer can adjust the item before it is appended.
        client.uploadFileAsInputStream(
            pdfFileName,
            inputStream).let { uploadFileId ->
            DocumentItemEditDTO.create(
                title,
                uploadFileId.file,
                updateDocuments.size + 1,
                configureDocFields)
                .apply { configurer?.accept(this) }
                .let {
                    updateDocuments.add(PairDTO<String?, DocumentItemEditDTO>(null, it))
                    // The returned id wraps the uploaded file reference that addSignerRule later
                    // attaches rules to.
                    return UploadedDocumentId(uploadFileId.file)
                }
        }
    }

    /**
     * Add signer group to sign request.
     */
    fun addSignerGroup(
        timeout: ZonedDateTime? = null,
        configurer: Consumer<SignRuleGroupDTO>? = null
    ): SignerGroupId {
        // The group is appended before the configurer runs, and its index is returned: the first
        // group gets 0, the third gets 2.
        SignRuleGroupDTO(timeout).let { g ->
            signRules.add(g)
            configurer?.accept(g)
            return SignerGroupId(signRules.size - 1)
        }
    }

    /**
     * Add placeholder to document group to specific group.
     */
    fun addSignerRule(
        groupId: SignerGroupId,
        documentId: UploadedDocumentId,
        signerId: SignerId,
        signatureFieldId: SignFieldConfigDTO
    ) {
        // Delegates with an empty array of extra fields.
        addSignerRule(
            groupId,
            documentId,
            signerId,
            signatureFieldId,
            *arrayOf())
    }

    /**
     * Add placeholder to document group to specific group.
     */
    fun addSignerRule(
        groupId: SignerGroupId,
        documentId: UploadedDocumentId,
        signerId: SignerId,
        signatureFieldId: SignFieldConfigDTO,
        vararg otherFields: SignFieldConfigDTO
    ) {
        // Copies the vararg into a plain array and passes a no-op configurer to the full overload.
        addSignerRule(
            groupId,
            documentId,
            signerId,
            signatureFieldId,
            arrayOf(*otherFields),
            Consumer { }
        )
    }

    /**
     * Add signing placeholder to document group to specific group.
     */
    fun addSignerRule(
        groupId: SignerGroupId,
        documentId: UploadedDocumentId,
        signerId: SignerId,
        signatureFieldId: SignFieldConfigDTO,
        otherFields: Array<SignFieldConfigDTO>,
        configurer: Consumer<SignRuleDTO>? = null
    ) {
        // A group index that is not in the list makes this lookup throw IndexOutOfBoundsException.
        val g = signRules[groupId.groupIndex]
        // A missing rules list is created as a mutable list, because the cast below appends to it
        // as a MutableList.
        if (g.rules == null) {
            g.rules = mutableListOf()
        }

        // The rule ties the signer id and the uploaded file to the main signature field plus any
        // extra fields. The configurer sees the rule after it has been appended to the group.
        SignRuleDTO.create(
            signerId.signerId,
            documentId.file,
            signatureFieldId,
            *otherFields
        ).let { r ->
            (g.rules as MutableList<SignRuleDTO>).add(r)
            configurer?.accept(r)
        }
    }

    /**
     * Set title of the document group
     */
    fun setGroupTitle(title: String) {
        editDetail.title = title
    }

    /**
     * Set message recipient
     */
    fun setGroupMessage(msg: String) {
        editDetail.messageForRecipient = msg
    }

    /**
     * Set workspace for document group (select workspace)
     */
    fun setWorkspace(workspaceId: String) {
        // Replaces any previous workspace object with a new one that carries only the API id.
        editDetail.workspace = WorkspaceDTO().also {
            it.workspaceApiId = workspaceId
        }
    }

    /**
     * Set external request id from third party system (optional)
     */
    fun setExtId(extId: String) {
        editDetail.extId = extId
    }

    /**
     * Set first notify date
     */
    fun setGroupFirstNotifyAfter(firstNotifyAfter: ZonedDateTime?) {
        // Passing null clears a previously set date.
        editDetail.firstNotifyAfter = firstNotifyAfter
    }

    /**
     * Set period to keep all generated files and related objects private.
     */
    fun setPrivateAfterDays(privateAfterDays: Int) {
        editDetail.privateAfterDays = privateAfterDays
    }

    /**
     * Store extra key/value data for third party systems.
     */
    fun setExtraData(key: String, value: String) {
        // The map is created on first use, and a repeated key overwrites its earlier value.
        if (editDetail.extraData == null) {
            editDetail.extraData = mutableMapOf()
        }
        editDetail.extraData!![key] = value
    }

    /**
     * Notification destinations for the signed document group, created if missing.
     */
    fun getNotificationConfigSigned(): DocumentNotifyDestinationsDTO {
        // The destinations object is returned live, so a caller's changes to it are included in
        // the next send().
        if (editDetail.notifications == null) {
            editDetail.notifications = DocumentGroupNotificationsDTO()
        }
        if (editDetail.notifications!!.signed == null) {
            editDetail.notifications!!.signed = DocumentNotifyDestinationsDTO()
        }
        return editDetail.notifications!!.signed!!
    }

    /**
     * Return configuration for protocol, creating it with the default generation mode if missing
     */
    fun getProtocolConfiguration(): DocumentGroupProtocolConfigDTO {
        // An existing generation mode is kept; only a missing one defaults to one protocol for all
        // PDFs.
        if (editDetail.protocolConfig == null) {
            editDetail.protocolConfig = DocumentGroupProtocolConfigDTO()
        }
        if (editDetail.protocolConfig!!.generate == null) {
            editDetail.protocolConfig!!.generate = GenerateDocumentConfigEnum.GENERATE_ONE_FOR_ALL_PDFS
        }
        return editDetail.protocolConfig!!
    }

    /**
     * Result of last saved builder. If builder was not saved, returns null
     */
    fun lastSaved(): DocumentGroupDetailDTO? {
        // Null for a new builder until its first successful send; for a builder made by createById
        // it holds the fetched group.
        return detail
    }

    /**
     * Create or update the document group on the server.
     */
    fun send(): DocumentGroupDetailDTO {

        // Checked before any request is built or sent.
        if (client.loggedUser == null) {
            throw SecurityException("Communication is denied!")
        }

        // Called only for its side effect, so that every request carries a protocol config with a
        // generation mode.
        getProtocolConfiguration()

        // The id of the last saved detail decides between creating the group with POST and
        // updating it with PUT.
        val docGroupId = detail?.docGroupId
        // The builder's collections are assigned into the request here, so anything that edits
        // `editDetail` directly is overwritten for these three fields.
        editDetail.documentItems = updateDocuments
        editDetail.signers = signers
        editDetail.signRules = signRules

        val r = if (docGroupId == null) {
            client.communicationUtils.doHttpRequestPOST(
                client.url + "/api/document-group",
                this.editDetail,
                DocumentGroupDetailDTO::class.java
            )
        } else {
            client.communicationUtils.doHttpRequestPUT(
                client.url + "/api/document-group/" + docGroupId,
                this.editDetail,
                DocumentGroupDetailDTO::class.java
            )
        }

        // Any status other than 200 throws, carrying both parts of the response pair; `detail` and
        // the working copy are then left unchanged.
        if (r.second.responseCode != 200) {
            throw SignitoCommunicationException(r.first, r.second)
        }

        // The response becomes the saved state, so a second send() goes out as a PUT to the
        // returned group id.
        detail = r.second.dataObj

        cloneEditDetail()

        // Throws if a 200 response carried no data object.
        return this.detail!!
    }

    /**
     * Verify if current setting is correct.
     * Return null if all settings are correct and builder is ready to send.
     *
     * Otherwise returns the raw response which describes validation error
     */
    fun validateOrReturnErrors(): String? {
        if (client.loggedUser == null) {
            throw SecurityException("Communication is denied!")
        }

        // Only the saved group id is sent, with no body, so the server validates what it stored at
        // the last send() and not any unsent edits.
        if (detail?.docGroupId == null) {
            throw IllegalArgumentException("Valid document group id is reuired")
        }

        val respValidate = client.communicationUtils.doHttpRequestPUT(
            client.url + "/api/document-group/" + detail!!.docGroupId + "/action/validate"
        )

        // A 200 status yields null; any other status yields the raw response text describing the
        // errors.
        return if (respValidate.second.responseCode == 200) {
            null
        } else respValidate.second.dataRaw

    }

    /**
     * Finalize document request. Returns null on success, otherwise the raw error response
     */
    fun finalizeOrReturnErrors(): String? {
        if (client.loggedUser == null) {
            throw SecurityException("Communication is denied!")
        }

        // Like validation, finalizing acts on the stored group only, so unsent edits are not
        // included.
        if (detail?.docGroupId == null) {
            throw IllegalArgumentException("Valid document group id is reuired")
        }

        val respFinalize = client.communicationUtils.doHttpRequestPUT(
            client.url + "/api/document-group/" + detail!!.docGroupId + "/action/finalize"
        )

        // A 200 status yields null; otherwise the raw error response is returned.
        return if (respFinalize.second.responseCode == 200) {
            null
        } else respFinalize.second.dataRaw

    }

    companion object {

        /**
         * Loads an existing group and makes it the saved detail, so the builder starts with its
         * documents, signers and rules.
         */
        @JvmStatic
        internal fun createById(client: SignitoClient, docGroupId: String): SignitoDocumentRequestBuilder {

            if (client.loggedUser == null) {
                throw SecurityException("Communication is denied!")
            }

            val r = client.communicationUtils.doHttpRequestGET(
                client.url + "/api/document-group/" + docGroupId,
                DocumentGroupDetailDTO::class.java
            )

            // The response code is not checked here; a response without a data object makes the
            // non-null assertion throw.
            return SignitoDocumentRequestBuilder(
                client,
                r.second.dataObj!!
            )
        }


        /**
         * A fresh builder with no saved detail, so its first send() creates the group with POST.
         */
        @JvmStatic
        internal fun createNew(client: SignitoClient, title: String): SignitoDocumentRequestBuilder {

            return SignitoDocumentRequestBuilder(
                client,
                null
            ).apply {
                setGroupTitle(title)
            }

        }

        /**
         * Uses the given DTO itself as the working copy, so later builder calls change the
         * caller's object. Its documents, signers and rules seed the builder's collections, and
         * the first send() creates a new group with POST.
         */
        fun createNew(
            client: SignitoClient,
            groupEdit: DocumentGroupEditDTO
        ): SignitoDocumentRequestBuilder {

            return SignitoDocumentRequestBuilder(
                client,
                null
            ).apply {
                // Assigned after init has already run cloneEditDetail with no detail, so this
                // replaces the empty working copy.
                editDetail = groupEdit

                this.updateDocuments.clear()
                this.updateDocuments.addAll(editDetail.documentItems ?: listOf())

                this.signers.clear()
                this.signers.putAll(editDetail.signers ?: mapOf())

                this.signRules.clear()
                this.signRules.addAll(editDetail.signRules ?: listOf())
            }

        }

    }
}
