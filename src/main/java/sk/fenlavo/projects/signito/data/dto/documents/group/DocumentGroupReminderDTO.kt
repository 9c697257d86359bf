/*
 * Describes one reminder with a required date and an optional sign rule index.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import io.swagger.v3.oas.annotations.media.Schema

import java.time.ZonedDateTime

import javax.validation.constraints.NotNull

class DocumentGroupReminderDTO {
    @Schema(description = "Pouzivame ak posielame notifikaciu exspiracie skupiny podpisov (deprecated - bude zrusene z API)")
    var signRuleIndex: Int? = null

    /**
     * The Kotlin type allows null so the object can be deserialized, but validation rejects a
     * missing date.
     */
    @NotNull
    var date: ZonedDateTime? = null
}
