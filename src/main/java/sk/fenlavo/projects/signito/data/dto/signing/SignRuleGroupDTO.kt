package sk.fenlavo.projects.signito.data.dto.signing

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.time.ZonedDateTime

/**
 * Zoznam podpisov, ktore sa maju vyhladat
 * Tento zoznam bude v case platny.
 * A bude rozsirovany.
 *
 * TODO je tu vpc k dispozicii pri "hromadnom ziskavani podpisov"
 * Ak sa posiela klient-listGroupek- a "kazdy podpisuje jeden dokument"..
 * To je eventualita. Pokus klienta.
 */
@JsonIgnoreProperties
class SignRuleGroupDTO(

    /** Timeout danych pluginov podpisu .. */
    var timeout: ZonedDateTime? = null,

    var rules: List<SignRuleDTO>? = null
) {
    /**
     * Lets callers pass only the rules; timeout stays null. A list argument cannot match the
     * primary constructor, whose first parameter is a ZonedDateTime.
     */
    constructor(rules: List<SignRuleDTO>? = null) : this(null, rules)
}
