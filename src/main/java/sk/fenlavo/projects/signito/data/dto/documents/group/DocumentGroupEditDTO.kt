/*
 * Carries the fields a client sends to edit a document group, on top of those it inherits. The
 * deprecated generateProtocolToEveryFile property stores nothing itself: its getter and setter
 * translate a three-state Boolean to and from protocolConfig.generate, creating protocolConfig on
 * the first write. Jackson accepts that property only from input and never writes it to output.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import com.fasterxml.jackson.annotation.JsonProperty

import io.swagger.v3.oas.annotations.media.Schema

import javax.validation.constraints.Max
import javax.validation.constraints.Min

import sk.fenlavo.projects.signito.data.dto.common.PairDTO
import sk.fenlavo.projects.signito.data.dto.documents.DocumentItemEditDTO
import sk.fenlavo.projects.signito.data.enums.DocumentGroupTypeEnum
import sk.fenlavo.projects.signito.data.enums.GenerateDocumentConfigEnum
import sk.fenlavo.projects.signito.data.internal.IgnoreTypeScriptProperty

open class DocumentGroupEditDTO : DocumentGroupBaseDTO() {
    @Schema(description = "Moze sa nastavit iba pri vytvarani, potom je uz iba readonly")
    var groupType: DocumentGroupTypeEnum? = null

    @Schema(description = "Konfiguracia dokumentov, ktore chceme pridata/aktualizovat/zmazat. Tie ktore sa neuvedu ostanu nedotknute.")
    var documentItems: List<PairDTO<String?, DocumentItemEditDTO>>? = null

    @Schema(description = "Počet dní po ktorých sa dokumenty zmazu pre signerov (vlastnik dokument uvidi vzdy). null => navzdy verejnym; 0 => privatny okamzite")
    @Min(0)
    @Max(365)
    var privateAfterDays: Int? = null

    @Schema(description = "Tu môžu byť uložené dodatočné dáta, ktoré síce nemajú vplyv na samotný podpis, ale budú dostupné pri generovaní podpisového protokolu.")
    var extraData: MutableMap<String, String>? = null

    @get:IgnoreTypeScriptProperty
    @set:IgnoreTypeScriptProperty
    @get:JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @set:JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @get:Schema(description = "Ak je true, tak sa protokol prida na koniec dokumentu, inak sa prida ako zvlast dokument do groupy")
    @Deprecated(message = "Toto sa neskor vypne")
    var generateProtocolToEveryFile: Boolean?
        get() {
            // A missing config counts as DISABLED, so the getter returns null when protocolConfig
            // is null.
            val status = this.protocolConfig?.generate ?: GenerateDocumentConfigEnum.DISABLED
            // Any other generate value reads back as false, including GENERATE_ONE_FOR_ALL_PDFS,
            // so writing false and reading it again still gives false.
            return when (status) {
                GenerateDocumentConfigEnum.DISABLED -> null
                GenerateDocumentConfigEnum.GENERATE_AND_ADD_TO_EVERY_PDF -> true
                else -> false
            }
        }
        set(value) {
            // The config is created here so the !! below cannot fail; the new object also brings
            // the strictVisibility and finalEmailConfig values set in its init block.
            if (this.protocolConfig == null) {
                this.protocolConfig = DocumentGroupProtocolConfigDTO()
            }
            this.protocolConfig!!.generate = when (value) {
                null -> GenerateDocumentConfigEnum.DISABLED
                true -> GenerateDocumentConfigEnum.GENERATE_AND_ADD_TO_EVERY_PDF
                false -> GenerateDocumentConfigEnum.GENERATE_ONE_FOR_ALL_PDFS
            }
        }
}
