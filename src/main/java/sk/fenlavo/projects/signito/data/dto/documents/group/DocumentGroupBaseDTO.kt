/*
 * Defines the group fields shared by creating and detail views: title, signers keyed by
 * caller-chosen text, signing rules, a recipient message, notification timing and settings,
 * protocol visibility and workspace. The Size and NotNull limits take effect only where bean
 * validation runs on the object.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import io.swagger.v3.oas.annotations.media.Schema

import java.time.ZonedDateTime

import javax.validation.constraints.NotNull
import javax.validation.constraints.Size

import sk.fenlavo.projects.signito.data.dto.WorkspaceDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignRuleGroupDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignerDTO

open class DocumentGroupBaseDTO {

    /**
     * Limited to 1024 characters, the same cap as messageForRecipient.
     */
    @Schema(description = "Nazov skupiny dokumentov")
    @NotNull
    @Size(max = 1024)
    var title: String? = null

    @Schema(description = "Pomocne znacky pre skupinu dokumentov")
    var tags: List<String>? = null

    @Schema(description = "externe ID pre externe systemy")
    var extId: String? = null

    @Schema(description = "Zoznam podpisujucich per key (key moze byt lubovolny text)")
    var signers: Map<String, SignerDTO>? = null

    @Schema(description = "Pravidla pre podpisovanie")
    var signRules: List<SignRuleGroupDTO>? = null

    @Schema(description = "Sprava, ktora bude vlozena do kontaktneho emailu, maximalne 1024 znakov")
    @Size(max = 1024)
    var messageForRecipient: String? = null

    /**
     * Null means no delay is set; a future time holds back signer notification emails until then,
     * so an integrated system can go on to signing first.
     */
    @Schema(description = "Obmedzenie casu, kedy je mozne zaslat notifikacne emaily podpisujucim. Uvadza sa z dovodu, ze ak integracia s nejakym systemom je realizovana tak, ze moze hned pokracovat aj s podpisom, tak mozeme odlozit notifikacny email")
    var firstNotifyAfter: ZonedDateTime? = null

    @Schema(description = "Umoznuje nastavito rozne typy eventov pre ownera (emailovy alebo link notifikaciu)")
    var notifications: DocumentGroupNotificationsDTO? = null

    /**
     * Kept for existing clients, though reminders are meant to be set on sign rules instead; the
     * Kotlin deprecation warns callers compiling against it.
     */
    @Schema(description = "Umoznuje nastavit notifikacie, pre nepodpisane polia (deprecated, bude zrusene z API - nastavuje sa na urovni pravidiel)")
    @Deprecated("prehadzuje sa do dokument groupy")
    var reminders: List<DocumentGroupReminderDTO>? = null

    @Schema(description = "Nastavenie protokolu - generuje sa vzdy, ale je moznost nastavit, ze ako ma byt viditelny pre ostatnych")
    var protocolConfig: DocumentGroupProtocolConfigDTO? = null

    @Schema(description = "workspace info")
    var workspace: WorkspaceDTO? = null

    /* Ak je vyplnené, po úspešnom podpísaní dokumentu dôjde k presmerovaniu na zadanú URL adresu. URL musí začínať na http:// alebo https:// */
    @Schema(description = "Ak je vyplnené, po úspešnom podpísaní dokumentu dôjde k presmerovaniu na zadanú URL adresu. URL musí začínať na http:// alebo https://")
    var redirectUrlOnSuccess: String? = null

}
