package sk.fenlavo.library.files.api

/**
 * Rozhranie pre file typ. Aby sme vedeli fucnkiu resolveFileTypeOrThrowException mapovat z textoveho retazca
 * na enum a naopak.
 */
interface IFileType {
    /**
     * FileTypeManager.convertFileTypeToStringKey returns this key unchanged by default.
     */
    val key: String
    val path: String
    val temporary: Boolean
}
