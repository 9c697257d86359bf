/*
 * Concrete file reference typed by IFileType; empty() builds one with both path and type null.
 */
package sk.fenlavo.library.files.data

import sk.fenlavo.library.files.api.IFile
import sk.fenlavo.library.files.api.IFileType

data class SimpleFileData(override var path: String?, override var type: IFileType?) : IFile<IFileType> {
    companion object {
        fun empty(): SimpleFileData {
            return SimpleFileData(null, null)
        }
    }
}
