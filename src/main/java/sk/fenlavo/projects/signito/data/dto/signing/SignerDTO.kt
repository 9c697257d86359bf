package sk.fenlavo.projects.signito.data.dto.signing

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import io.swagger.v3.oas.annotations.media.Schema

import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupSigningMetaDTO
import sk.fenlavo.projects.signito.data.enums.Configuration2FA

/**
 * DTO LIST<SignerDTO>.
 *
 */

@JsonIgnoreProperties
class SignerDTO {
    /**
     * Signer display name.
     */
    var displayName: String? = null

    /**
     * User note.
     */
    var note: String? = null

    /**
     * Signer email address.
     */
    var email: String? = null

    /**
     * Signer phone number.
     */
    var phone: String? = null

    //vyhodit sa ak bude communication deprecated.
    /**
     * Language of email etc.
     */
    var languageTag: String? = null

    /**
     * Komunikačný profil signera jazyk, vyplnená komunikácia.
     */
    var communication: SignerCommunicationDTO? = null

    /**
     * 2FA configuration of the signer.
     */
    var config2FA: Configuration2FA? = null

    /**
     * allow edit all field.
     */
    var allowEdit: Boolean? = null

    /**
     * informacia o stave podpisov
     */
    @field:Schema(
        description = "informacia o stave podpisov"
    )
    /**
     * Jackson writes meta into responses but ignores it in request bodies, so clients cannot set
     * the signing status.
     */
    @field:JsonProperty(access = JsonProperty.Access.READ_ONLY)
    var meta: DocumentGroupSigningMetaDTO? = null

    companion object {
        /**
         * Factory metoda pre tvorbu signera.
         *
         * @param displayName menom signera
         * @param email      mailom
         * @param phone      cislo signera
         * @return dto
         * @deprecated Use [SignerDTOBuilder] instead of this method.
         */
        @JvmStatic
        @Deprecated("Use sk.fenlavo.projects.signito.data.dto.signing.SignerDTOBuilder instead of this method.")
        fun create(displayName: String, email: String?, phone: String?): SignerDTO {
            // Keeps the builder defaults: email, SMS and final email are on and 2FA is
            // ENABLED_SMS. build() then switches off each channel whose address is missing.
            return SignerDTOBuilder(displayName, email, phone).build()
        }

        /**
         * Factory metoda pre tvorbu signera.
         *
         * @param displayName menom signera
         * @param email      mailom
         * @param phone      cislo signera
         * @param sendSms    ak je true poslat sms notifikaciu
         * @param sendEmail  ak true tak posle notifikaciu na mail
         * @return dto
         * @deprecated Use [SignerDTOBuilder] instead of this method.
         */
        @JvmStatic
        @Deprecated("Use sk.fenlavo.projects.signito.data.dto.signing.SignerDTOBuilder instead of this method.")
        fun create(
            displayName: String, email: String?, phone: String?,
            sendSms: Boolean = true, sendEmail: Boolean = true
        ): SignerDTO {
            // Even with sendSms = true, build() forces SMS off when the phone is null or blank.
            // Email is handled the same way.
            return SignerDTOBuilder(displayName, email, phone)
                .withNotifyBySms(sendSms)
                .withNotifyByEmail(sendEmail)
                .build()
        }

        /**
         * Factory metoda pre tvorbu signera.
         *
         * @param displayName menom signera
         * @param email      mailom
         * @param phone      cislo signera
         * @param sendSms    ak je true poslat sms notifikaciu
         * @param sendEmail  ak true tak posle notifikaciu na mail
         * @param config2FA  Validation option for 2FA
         * @return dto
         * @deprecated Use [SignerDTOBuilder] instead of this method.
         */
        @JvmStatic
        @Deprecated("Use sk.fenlavo.projects.signito.data.dto.signing.SignerDTOBuilder instead of this method.")
        fun create(
            displayName: String, email: String?, phone: String?,
            sendSms: Boolean = true, sendEmail: Boolean = true,
            config2FA: Configuration2FA? = Configuration2FA.ENABLED_SMS
        ): SignerDTO {
            // Passing null here does not fall back to ENABLED_SMS. withConfig2FA maps null to
            // DISABLED.
            return SignerDTOBuilder(displayName, email, phone)
                .withNotifyBySms(sendSms)
                .withNotifyByEmail(sendEmail)
                .withConfig2FA(config2FA)
                .build()
        }

        /**
         * Factory metoda pre tvorbu signera.
         *
         * @param displayName  menom signera
         * @param email        mailom
         * @param phone        cislo signera
         * @param sendSms      ak je true poslat sms notifikaciu
         * @param sendEmail    ak true tak posle notifikaciu na mail
         * @param sendFinalEmail ak true tak posle notifikaciu na mail
         * @param config2FA Validation option for 2FA
         * @return dto
         * @deprecated Use [SignerDTOBuilder] instead of this method.
         */
        @JvmStatic
        @Deprecated("Use sk.fenlavo.projects.signito.data.dto.signing.SignerDTOBuilder instead of this method.")
        fun create(
            displayName: String, email: String, phone: String,
            sendSms: Boolean, sendEmail: Boolean,
            sendFinalEmail: Boolean,
            config2FA: Configuration2FA
        ): SignerDTO {
            // Same result as the three-argument constructor, because that constructor calls these
            // setters itself. This is the only factory that sets sendFinalEmail.
            return SignerDTOBuilder(null)
                .withDisplayName(displayName)
                .withEmail(email)
                .withPhone(phone)
                .withNotifyBySms(sendSms)
                .withNotifyByEmail(sendEmail)
                .withSendFinalEmail(sendFinalEmail)
                .withConfig2FA(config2FA)
                .build()
        }
    }
}
