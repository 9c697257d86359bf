package sk.fenlavo.projects.signito.common.enums

/**
 * Strictness rises from DISABLED through OPTIONAL to REQUIRED.
 */
enum class ValidationConfigEnabled {
    /**
     * There will be no options displayed for validation
     */
    DISABLED,

    /**
     * Option will be option, option will be default
     */
    OPTIONAL,

    /**
     * Option will be required
     */
    REQUIRED
}
