package sk.fenlavo.projects.signito.data.dto.signing

import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupDetailDTO

/**
 * TODO tuto triedu spravit ako rozsirenie. Tu budu dodatocne informacie a hlavne list informaci
 * o tom kto mal aky pristup, kto aky podpis a lebo udik.
 * A to iba v situacii, ak user je signer alebo adresat.
 */

@Deprecated("Iba si oznacujem, ze bude rozsirenim DocumentGroupDetailDTO a bude mat v ramci seba informacie" +
        " o aktualne prihlasenych useroch, ktori podpisuju/pozeraju danu polozku")
/**
 * Adds no members of its own. It is open so it can be subclassed, and deprecated so every use gets
 * a compiler warning.
 */
open class DocumentGroupSigningDTO : DocumentGroupDetailDTO() {

}
