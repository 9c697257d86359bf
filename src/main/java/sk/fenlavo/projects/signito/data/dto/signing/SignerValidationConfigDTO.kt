package sk.fenlavo.projects.signito.data.dto.signing

import sk.fenlavo.projects.signito.data.enums.ValidationConfigEnabled

class SignerValidationConfigDTO {
    /**
     * Unless changed, the phone number check and device info are required, GPS is optional, and ID
     * card, signer picture and card photo are disabled.
     */
    var validatePhoneNumber: ValidationConfigEnabled = ValidationConfigEnabled.REQUIRED

    /**
     * Uložiť do validačného zoznamu GPS polohu signera.
     */
    var saveGps: ValidationConfigEnabled = ValidationConfigEnabled.OPTIONAL

    /**
     * Uložiť do validačného zoznamu údaje o default smartfóne signera.
     */
    var saveDeviceInfo: ValidationConfigEnabled = ValidationConfigEnabled.REQUIRED

    /**
     * Uložiť do validačného zoznamu koláž foto (predná aj zadná strana) OP iba v prípade ak bola overená.
     */
    var saveIdentityCard: ValidationConfigEnabled = ValidationConfigEnabled.DISABLED

    /**
     * Uložiť do validačného zoznamu foto signera.
     */
    var saveSignerPicture: ValidationConfigEnabled = ValidationConfigEnabled.DISABLED

    /**
     * Map validation data by key:  dateOfBirth, placeOfBirth, birthNumber, gender, nationality.
     * READ only BE.
     */
    var validateCardData: Map<String, String>? = null

    /**
     * Foto signera.
     */
    var validateCardPhoto: ValidationConfigEnabled = ValidationConfigEnabled.DISABLED
}
