package sk.fenlavo.projects.signito.data.dto.file

import sk.fenlavo.library.files.api.IFile

/**
 * A file stored on the server: its storage type and its path within that type.
 */
class FileDTO : IFile<String> {
    override var path: String? = null
    override var type: String? = null
}
