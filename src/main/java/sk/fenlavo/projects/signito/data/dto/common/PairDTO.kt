/*
 * Pairs a nullable id with a nullable value; the no-argument constructor leaves both null so it
 * can be built empty and filled through setters.
 */
package sk.fenlavo.projects.signito.data.dto.common

import io.swagger.v3.oas.annotations.media.Schema

open class PairDTO<ID, VALUE>(
        @Schema(description = "Ak ID je prazdne, bude sa pridavat udaj, inak sa aktualizuje tento udaj")
        var id: ID?,
        @Schema(description = "Ak VALUE je prazdne, bude sa mazat udaj, inak sa aktualizuje tento udaj")
        var value: VALUE?) {

    constructor(): this(null, null)
}
