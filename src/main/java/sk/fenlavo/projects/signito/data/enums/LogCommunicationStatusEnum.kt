package sk.fenlavo.projects.signito.data.enums

/**
 * SENDING is declared last, so ordinal order does not follow sending progress.
 */
enum class LogCommunicationStatusEnum {
    WAITING, // cakame na init komunikacie
    SENT, // odoslana
    ERROR, // nastala chyba pri odosielani
    DISABLED_BY_CONFIG,
    SENDING;
}
