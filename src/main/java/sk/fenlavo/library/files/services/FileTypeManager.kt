/*
 * Maps file types to and from string keys; the default key conversion returns IFileType.key
 * unchanged.
 */
package sk.fenlavo.library.files.services

import sk.fenlavo.library.files.api.IFileType

interface FileTypeManager {
    val defaultFileTypeForUpload: IFileType

    fun resolveFileTypeOrThrowException(fileTypeJsonValue: String): IFileType

    fun convertFileTypeToStringKey(fileType: IFileType): String {
        return fileType.key
    }
}
