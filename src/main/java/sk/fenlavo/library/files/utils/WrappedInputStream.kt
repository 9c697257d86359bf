package sk.fenlavo.library.files.utils

import com.github.benmanes.caffeine.cache.Cache
import com.github.benmanes.caffeine.cache.Caffeine
import com.github.benmanes.caffeine.cache.RemovalListener

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit

import sk.fenlavo.library.files.api.IFile
import sk.fenlavo.library.files.api.IFileType
import sk.fenlavo.library.files.services.FileAS

/**
 * Docasne kopie suborov drzane v cache; pri vyhodeni z cache sa docasny subor zmaze.
 */
internal class WrappedInputStream {

    companion object {

        /**
         * At most 1000 copies, each evicted one minute after it was written; eviction deletes the
         * temp file from disk.
         */
        private val cache: Cache<String, File> = Caffeine.newBuilder()
            .maximumSize(1000)
            .expireAfterWrite(1, TimeUnit.MINUTES).removalListener(RemovalListener<String, File> { _, f, _ ->
                if (f != null && f.exists()) {
                    f.delete()
                }
            })
            .build()

        /**
         * Drops the cached copy so the next read copies the source again.
         */
        fun invalidateCacheKey(file: IFile<*>) {
            val fileKey = createCacheKey(file)
            cache.invalidate(fileKey)
        }

        fun createFileISWithTempFile(fileAS: FileAS, file: IFile<IFileType>): InputStream? {
            val fileKey = createCacheKey(file)
            if (fileAS.existsFile(file)) {
                // The copy runs once per key; later calls within the minute reuse it even if the
                // source has changed.
                val f = cache.get(fileKey) { key ->
                    val temp = File.createTempFile("annotation-template", fileKey.replace("[/\\\\]+".toRegex(), "_"))
                    fileAS.copy(file, temp.toPath())
                    temp
                }
                return FileInputStream(f)
            } else {
                // A missing source gives null, not an exception.
                return null
            }
        }

        private fun createCacheKey(file: IFile<*>): String {
            // The storage type's key and the path as given, so files of other types or paths never
            // share a key; a null path throws.
            return "${(file.type as? IFileType)?.key ?: file.type}/${file.path!!}"
        }
    }
}
