package sk.fenlavo.projects.signito.data.dto.signing

import javax.validation.constraints.Min
import javax.validation.constraints.NotNull

/**
 * TODO: proverit upravil som DTO je tam moc fielsov na aktualizaciu.
 */
class SignatureLinkGroupSignerDTO {
    /** ID signera existujuceho v v systeme. */
    @NotNull
    var signerId: String? = null

    /** ID dokumentu, ktory ma byt podpisvany.*/
    @NotNull
    var docGroupId: String? = null

    /** Poradové číslo podpisovateľa 0, 1, 2 ...
     * Podpisovatelia s rovnakým poradovým číslom môžu pristupovať k dokumentu naraz, v poradí to znamená paralelné podpisovanie.
     * Podpisovatelia s vyšším číslom môžu pristupovať/podpisovať až po podpisovateľoch s nižším číslom.
     */
    @NotNull
    @Min(0)
    var order: Int? = null

    /** Odstranit z linkgroup. */
    var delete: Boolean? = null
}
