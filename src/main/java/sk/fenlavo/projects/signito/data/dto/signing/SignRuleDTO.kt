package sk.fenlavo.projects.signito.data.dto.signing

import com.fasterxml.jackson.annotation.JsonIgnore

import sk.fenlavo.projects.signito.data.dto.file.FileDTO
import sk.fenlavo.projects.signito.data.dto.signing.data.SignConfigDataDTO

/**
 * Jedno pravidlo na zber dat/podpisu - v ramci doc polozky daneho signera pouziva nejake pravidla zberu dat..
 * Ak sa ma ziskat podpis/datum/text, tak niekto ma tuto data definovat.
 * Moze si to dat dmc alebo ak chce.. to je aj ok. Ale aj tu moze byt takto dodefinovane.
 * Prave Dmc moze z draftu manualne dohladavat tu poziciu - zapojit to v ruznej podobe?
 * resp. dat miesto k dispozicii pre rozne druhy tlacitok/hasTechnicalySignPlace ... ?
 *
 * Ak tu bude nejako dopln
 *
 * Tu by mohla byt postupnost signera alebo nejaka ina zavislost
 */
class SignRuleDTO {

    /** Signer who can sign the specified fields - for those documents - more docItems */
    var signerId: String? = null

    /**
     * Optional definition of authentication - by login, sms ..
     * If it is not defined the default value is used: OTP validation
     */
    var signerValidation: SignerValidationConfigDTO? = null

    /** Document item that will be signed */
    var docItemId: String? = null

    /**
     * Ak je EXTERNAL_TECH, tak su dane data, hotovo..
     * Tato cast ma zaistit, ze file sa naozaj brand.
     * Ak je vsak techSignatureRequest INTERNAL, moze sa tam dat userId prihlaseneho signera, vtedy to nejde externym systemom
     * Musi sa rovnat pocet requestov na podpis = techSignatureRequest sa musi rovnat
     * signedTechnologyData.map { signedSignature}. EZ.
     */
    var techSignatureRequest: SignConfigDataDTO? = null

    /**
     * Ak je tu definovane SignatureData, tak sa to nemoze definovat
     * Je to urcene iba pre graficky podpis na zaklade kliku/ceruzky.
     * Ak je tu nechene v nulle, znamena to, ze sa nechala cela stranka a po nej bude sign plugin.
     * Ak sa ma nastavit v tl. , tak to ma upravit klik na tl.
     */
    var signatureField: SignFieldConfigDTO? = null

    /**
     * Ten, kto podpisuje trebata potreboval nejake inputs.. Tie by mali byt museli vzdat k dispozicii. Niekde/niekym.
     * Da sa chciet niekym DMC a nech to "daco nacpe", da sa to chciet TED a nech nastavi techSignatureData a field nechano v nulle..
     * Da sa chciet rozumne vytvarat tot DTO, ktore uz ma aj tie data, pre priame pouzitie v ConnectorService?.
     */
    var formFields: List<SignFieldConfigDTO>? = null

    /** Plugin specific data to run signing e.g. helios verification data, species. This data are not share to clients*/
    @JsonIgnore
    var pluginData: FileDTO? = null

    companion object {
        @JvmStatic
        fun create(signerId: String, file: FileDTO, signatureField: SignFieldConfigDTO, vararg otherFields: SignFieldConfigDTO): SignRuleDTO {
            // The file's path becomes docItemId. A file with a null path throws
            // NullPointerException here.
            return create(signerId, file.path!!, signatureField, *otherFields)
        }

        /**
         * signatureField is required, so every rule built here has a graphic signature field.
         * techSignatureRequest and pluginData stay null.
         */
        @JvmStatic
        fun create(signerId: String, docItemId: String, signatureField: SignFieldConfigDTO, vararg otherFields: SignFieldConfigDTO): SignRuleDTO {
            val signRule = SignRuleDTO()
            signRule.signerId = signerId
            signRule.docItemId = docItemId
            signRule.signatureField = signatureField
            // The varargs are copied into a list, so formFields is empty rather than null when no
            // extra fields are given.
            signRule.formFields = otherFields.toList()
            // Each rule gets its own new validation config, so these factories never leave
            // signerValidation null.
            signRule.signerValidation = SignerValidationConfigDTO()//TODO Default Verification by otp code
            return signRule
        }
    }
}
