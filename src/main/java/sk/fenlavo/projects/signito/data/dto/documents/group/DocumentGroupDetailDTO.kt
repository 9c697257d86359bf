/*
 * Extends the base group data with server-side state for responses: group ID, status, preview,
 * item details, timestamps, creator, deletion settings and signing meta. Jackson writes READ_ONLY
 * fields out but drops them from request bodies, and JsonIgnore fields never reach JSON at all and
 * serve only inside the server.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import io.swagger.v3.oas.annotations.media.Schema

import java.time.ZonedDateTime

import sk.fenlavo.projects.signito.data.dto.documents.DocumentItemDetailDTO
import sk.fenlavo.projects.signito.data.dto.images.DocumentPreviewDTO
import sk.fenlavo.projects.signito.data.enums.DocumentStatusEnum

/*
detailne informacie o skupine dokumentov
 */
open class DocumentGroupDetailDTO: DocumentGroupBaseDTO() {

    @Schema(description = "id skupiny dokumentov")
    var docGroupId: String? = null

    @Schema(description = "aktualny status")
    var status: DocumentStatusEnum? = null

    @Schema(description = "udaje s document preview")
    var preview: DocumentPreviewDTO? = null

    /**
     * Each item carries its own signing meta alongside the group-level meta below.
     */
    @Schema(description = "zoznam vsetkych dokumentov v skupine")
    var documentItems: List<DocumentItemDetailDTO>? = null

    @Schema(description = "posledny cas zmeny status")
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    var lastModified: ZonedDateTime? = null

    @Schema(description = "id pouzivatela, ktory posledny vytvoril dokument")
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    var createdByUserId: Long? = null

    @Schema(description = "cas vymazania")
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    var deletedAt: ZonedDateTime? = null

    /**
     * Holds string-to-string pairs only; being output-only, clients cannot supply protocol data
     * through requests.
     */
    @Schema(description = "dotatocne data, ktore su dostupne pri generovani protokolu")
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    var extraData: Map<String,String>? = null

    @Schema(description = "nastavenie trvaleho vymazania cez jobom")
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    var forceDeleteSetting: ForceDeleteSetting? = null

    @Schema(description = "informacia o stave podpisov")
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    var meta: DocumentGroupSigningMetaDTO? = null

    /**
     * Excluded from JSON both ways, so these three values must be set in code and never come from
     * clients.
     */
    @JsonIgnore
    var withPreview: Boolean? = null
    @JsonIgnore
    var privateAfterDays: Int? = null //cas v dnoch po ktorych sa vsetky dokumenty z grupy spravia privatne
    @JsonIgnore
    var groupClosedAt: ZonedDateTime? = null //ak uz bola zatvorena

}
