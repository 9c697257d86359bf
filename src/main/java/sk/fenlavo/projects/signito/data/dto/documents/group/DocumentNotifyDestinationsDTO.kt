/*
 * Holds where notifications about a document are sent: a list of custom email recipients, a list
 * of custom links to call, and whether the document's creator is also emailed.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import io.swagger.v3.oas.annotations.media.Schema

class DocumentNotifyDestinationsDTO {

    @field:Schema(description = "Zoznam custom emailov, kam bude poslana notifikacie. Kluc = email, Value = oslovanie / meno prijimatela")
    var customEmails: List<NotifyCustomEmailDTO>? = null

    var customLink: List<NotifyCustomLinkDTO>? = null

    @field:Schema(description = "Info, ci creator dokumentu ma byt informovany (default vypnute)")
    var creatorByEmail: Boolean = false
}
