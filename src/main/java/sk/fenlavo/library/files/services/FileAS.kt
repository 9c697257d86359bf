/*
 * Declares a file storage service that builds typed file references, reads and writes their bytes,
 * and serves HTTP upload and download. References are either built fresh through a Supplier or set
 * on an existing object, with optional request context and expiration. Bytes move through
 * callbacks: saveFile can let a Consumer fill an OutputStream, and loadFile hands a BiConsumer the
 * stream and a length.
 */
package sk.fenlavo.library.files.services

import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.function.BiConsumer
import java.util.function.Consumer
import java.util.function.Supplier

import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

import sk.fenlavo.library.files.api.FileResultDTO
import sk.fenlavo.library.files.api.IFile
import sk.fenlavo.library.files.data.SimpleFileData

interface FileAS {
    /**
     * create file reference
     */
    fun <FT, T : IFile<FT>> createFileRef(storageTypeEnum: FT, path: String, constructor: Supplier<T>,
                                          request: HttpServletRequest? = null, expirationTimeoutSecs: Long? = null, expirationTimeoutUnit: TimeUnit = TimeUnit.SECONDS): T


    /**
     * Takes an existing targetFileRef in place of the constructor Supplier; the other parameters
     * match createFileRef.
     */
    fun <FT, T : IFile<FT>> updateFileRef(storageTypeEnum: FT, path: String, targetFileRef: T,
                                          request: HttpServletRequest? = null, expirationTimeoutSecs: Long? = null, expirationTimeoutUnit: TimeUnit = TimeUnit.SECONDS): T

    /**
     * The child variants take the parent dir reference in place of a storage type and request
     * options.
     */
    fun <FT, T : IFile<FT>> createChildRef(dir: T, path: String, constructor: Supplier<T>): T
    fun <FT, T : IFile<FT>> updateChildRef(dir: T, path: String, targetFileRef: T): T

    fun convertToStringPath(file: IFile<*>): String
    fun convertFromStringPath(stringPath: String): SimpleFileData

    /**
     * The result is a map with one FileResultDTO per String key; expiration uses the same timeout
     * pair as createFileRef.
     */
    fun uploadFile(request: HttpServletRequest, response: HttpServletResponse, requiredFileTypeKey: String? = null,
                   expirationTimeoutSecs: Long? = null, expirationTimeoutUnit: TimeUnit = TimeUnit.SECONDS): Map<String, FileResultDTO>

    fun download(request: HttpServletRequest, response: HttpServletResponse, fileTypeKey: String, relativePath: String)

    fun isTemporaryFile(inFile: IFile<*>?): Boolean

    fun existsFile(file: IFile<*>?): Boolean
    fun sameFile(file1: IFile<*>, file2: IFile<*>): Boolean

    fun saveFile(file: IFile<*>, inputStream: InputStream, fileSize: Long)
    fun saveFile(file: IFile<*>, consumerOutputStream: Consumer<OutputStream>)
    fun loadFile(file: IFile<*>, consumer: BiConsumer<InputStream, Long>): Boolean

    /**
     * Non-recursive by default: delegates with runRecursiveOnDir set to false.
     */
    fun removeFile(file: IFile<*>): Boolean {
        return removeFile(file, false)
    }
    fun removeFile(file: IFile<*>, runRecursiveOnDir: Boolean): Boolean

    fun clearTempFiles(storageTypeEnum: Any)

    fun move(from: IFile<*>, to: IFile<*>)
    fun copy(from: IFile<*>, to: IFile<*>)
    fun copy(from: IFile<*>, to: Path, createMissingParentDirectory: Boolean = false)
    fun copy(from: Path, to: IFile<*>)
}
