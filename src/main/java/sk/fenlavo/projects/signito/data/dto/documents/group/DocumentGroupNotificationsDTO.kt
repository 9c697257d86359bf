/*
 * Groups two notification destination settings, one for successful completion and one for failure;
 * each is null when unset.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import io.swagger.v3.oas.annotations.media.Schema

class DocumentGroupNotificationsDTO {
    @Schema(description = "Nastavenie notifikacie iba pri uspesnom ukonceni")
    var signed: DocumentNotifyDestinationsDTO? = null

    @Schema(description = "Nastavenie notifikacie iba pri zlyhani")
    var failure: DocumentNotifyDestinationsDTO? = null
}
