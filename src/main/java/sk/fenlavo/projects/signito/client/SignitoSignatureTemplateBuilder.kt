/*
 * Builds and saves a signature template through the Signito client's HTTP helpers. A builder
 * starts from a template fetched by user key or from an empty one, and copies its fields into a
 * separate edit object that the with-methods change. send() posts or puts that edit object. On
 * success the server's template replaces the held one and the edit object is rebuilt from it, so
 * later sends update that template.
 */
package sk.fenlavo.projects.signito.client

import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path

import sk.fenlavo.projects.signito.client.exc.SignitoCommunicationException
import sk.fenlavo.projects.signito.client.ids.UploadedDocumentId
import sk.fenlavo.projects.signito.data.dto.file.FileDTO
import sk.fenlavo.projects.signito.data.dto.signatures.templates.SignatureTemplateDTO
import sk.fenlavo.projects.signito.data.dto.signatures.templates.SignatureTemplateEditDTO

class SignitoSignatureTemplateBuilder(private val client: SignitoClient, private var detail: SignatureTemplateDTO?) {

    /**
     * Holds the pending changes; it starts as a copy of detail's user key, name and facsimile type
     * and path, all null when detail is null.
     */
    private var editDetail: SignatureTemplateEditDTO = createEdit(detail)

    private fun createEdit(detail: SignatureTemplateDTO?) : SignatureTemplateEditDTO {
        editDetail = SignatureTemplateEditDTO()
        editDetail.userKey = detail?.userKey
        editDetail.name = detail?.name
        editDetail.fascimileFile = FileDTO()
        editDetail.fascimileFile!!.type = detail?.fascimileFile?.type
        editDetail.fascimileFile!!.path = detail?.fascimileFile?.path

        return editDetail
    }

    companion object {
        /**
         * Creates builder for the template loaded by its user key
         */
        @JvmStatic fun createByUserKey(client: SignitoClient, userSignatureKey: String):
                SignitoSignatureTemplateBuilder {
            // Requests are refused before any HTTP call unless the client has a logged-in user.
            if (client.loggedUser == null) {
                throw SecurityException("Communication is denied!")
            }
            var dt: SignatureTemplateDTO? = client.communicationUtils.doHttpRequestGET(
                client.url + "/api/signature/template/" + userSignatureKey,
                SignatureTemplateDTO::class.java
            ).second.dataObj

            // The key is set even when no template came back, so send() then creates a new
            // template under that key.
            return SignitoSignatureTemplateBuilder(client, dt).withKey(userSignatureKey)
        }


        /**
         * Creates new builder for signatures
         */
        @JvmStatic fun createNew(client: SignitoClient): SignitoSignatureTemplateBuilder {
            return SignitoSignatureTemplateBuilder(client, SignatureTemplateDTO())
        }
    }

    fun exists(): Boolean {
        // True only for a template with a server id; send() uses the same test to choose PUT over
        // POST.
        return detail?.id != null
    }


    fun withName(name: String): SignitoSignatureTemplateBuilder{
        editDetail.name = name;
        return this
    }

    fun withKey(userKey: String): SignitoSignatureTemplateBuilder {
        editDetail.userKey = userKey;
        return this
    }

    fun withFascimile(pdfFile: Path): SignitoSignatureTemplateBuilder {
        return withFascimile(pdfFile.fileName.toString(), Files.newInputStream(pdfFile))
    }

    fun withFascimile(name: String, i: InputStream): SignitoSignatureTemplateBuilder {
        // The upload happens now, not at send(); only the returned file reference goes into the
        // edit object.
        val uploadedDocumentId: UploadedDocumentId = client.uploadFileAsInputStream(name, i)
        editDetail.fascimileFile = uploadedDocumentId.file
        return this
    }


    fun send():SignatureTemplateDTO {

        if (client.loggedUser == null) {
            throw SecurityException("Communication is denied!")
        }

        val r = if (detail?.id == null)
                client.communicationUtils.doHttpRequestPOST(
                        client.url + "/api/signature/template",
                        editDetail, SignatureTemplateDTO::class.java)
            else
                client.communicationUtils.doHttpRequestPUT(
                        client.url + "/api/signature/template/" + detail!!.id,
                        editDetail, SignatureTemplateDTO::class.java)
        // Any code other than 200 throws with the request and response, leaving detail and
        // editDetail unchanged.
        if (r.second.responseCode != 200) {
            throw SignitoCommunicationException(r.first, r.second)
        }

        detail = r.second.dataObj
        editDetail = createEdit(detail)
        // Throws if the response carried no data object.
        return detail!!
    }

}
