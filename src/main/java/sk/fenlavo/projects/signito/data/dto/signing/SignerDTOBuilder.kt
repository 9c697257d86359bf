package sk.fenlavo.projects.signito.data.dto.signing

import sk.fenlavo.projects.signito.data.enums.Configuration2FA

// TODO: DOKHCAT
// TODO: metody na kontrolyu hodnot (prazdne neprazdne..)
class SignerDTOBuilder {

    /**
     * Each setter mutates this one instance and build() returns it. Setters called after build()
     * change the DTO already returned, and a second build() returns the same object.
     */
    private val signer = SignerDTO()

    constructor(displayName: String?) : this(displayName, null, null)

    /**
     * Factory metoda pre tvorbu signera:
     * * ak bude zadaný telefon, odošlú sa naň notifikácie, inak nie
     * * ak bude zadaný e-mail, odošlú sa naň notifikácie, inak nie
     * * ak bude dokument podpísaný „všetkymi“ signermi, prílohu nepodpísaného dokumentu s výzvou k podpisu
     * budú obdržia aj e-mailom.
     *
     * @param displayName menom signera
     * @param email      mailom
     * @param phone      cislo signera
     */
    constructor(
        displayName: String?,
        email: String?,
        phone: String?
    ) {
        // The setters and build() dereference communication with !!, so it must be created before
        // any of them runs.
        this.signer.communication = SignerCommunicationDTO()
        this.signer.communication!!.email = true
        this.signer.communication!!.sms = true
        this.signer.communication!!.sendFinalEmail = true
        // Defaults apply until overridden: all notifications on and 2FA ENABLED_SMS.
        this.signer.config2FA = Configuration2FA.ENABLED_SMS
        withDisplayName(displayName)
        withEmail(email)
        withPhone(phone)
    }

    private fun trimToNull(value: String?): String? {
        if (value == null || value.isBlank()) {
            return null
        } else {
            return value.trim()
        }
    }

    /**
     * @param displayName zobrazované meno signera
     */
    fun withDisplayName(displayName: String?): SignerDTOBuilder {
        signer.displayName = trimToNull(displayName)
        return this
    }

    /**
     * @param email emailova adresa
     */
    fun withEmail(email: String?): SignerDTOBuilder {
        signer.email = trimToNull(email)
        return this
    }

    /**
     * @param phone cislo signera
     */
    fun withPhone(phone: String?): SignerDTOBuilder {
        signer.phone = trimToNull(phone)
        return this
    }

    /**
     * @param notifEnabled ak je true poslat email notifikaciu
     */
    fun withNotifyByEmail(notifEnabled: Boolean): SignerDTOBuilder {
        signer.communication!!.email = notifEnabled
        return this
    }

    /**
     * @param notifEnabled ak je true tak poslat sms notifikaciu
     */
    fun withNotifyBySms(notifEnabled: Boolean): SignerDTOBuilder {
        signer.communication!!.sms = notifEnabled
        return this
    }

    /**
     * @param notifEnabled Ak dokument podpísaný „všetkými“ signermi, posiela prílohu
     * nepodpísaného dokumentu s výzvou k podpisu aj e-mailom.
     */
    fun withSendFinalEmail(notifEnabled: Boolean): SignerDTOBuilder {
        signer.communication!!.sendFinalEmail = notifEnabled
        return this
    }

    /**
     * Set 2FA configuration, null disables 2FA.
     *
     * @param config2FA Validation option for 2FA
     */
    fun withConfig2FA(config2FA: Configuration2FA?): SignerDTOBuilder {
        // A null argument means DISABLED, not "keep the current value".
        signer.config2FA = config2FA ?: Configuration2FA.DISABLED
        return this
    }

    /**
     * Construct SignerDTO from this builder.
     */
    fun build(): SignerDTO {
        // Channel checks run here rather than in the setters, so the call order does not matter.
        // If email is missing, both the email and the final-email notifications are turned off.
        if (signer.phone == null || signer.phone!!.isBlank()) {
            signer.communication!!.sms = false
        }
        if (signer.email == null || signer.email!!.isBlank()) {
            signer.communication!!.email = false
            signer.communication!!.sendFinalEmail = false
        }
        return signer
    }
}
