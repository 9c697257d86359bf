/*
 * Carries a requested new document status and, optionally, new expiration dates. The class is
 * open, so other classes can extend it.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import io.swagger.v3.oas.annotations.media.Schema

import java.time.ZonedDateTime

import javax.validation.constraints.NotNull

import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum

open class UpdateDocStatusDTO {

    @field:Schema(description = "Novy stav dokumentu")
    @field:NotNull
    var newState: DocumentStatusEnum? = null

    @field:Schema(description = "Nove nastavenia exspiracie docGroup - poradie je rovnake ako poradie signGroup")
    var newExspirationDates: Array<ZonedDateTime>? = null
}
