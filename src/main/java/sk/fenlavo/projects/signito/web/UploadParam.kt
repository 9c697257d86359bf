/*
 * One multipart form entry: either a text value, or a file name with its stream, built through the
 * companion factories. uploadFileMultipart sends strValue when it is set, and otherwise sends the
 * file when both file fields are present.
 */
package sk.fenlavo.projects.signito.web

import java.io.InputStream

class UploadParam {
    var strValue: String? = null
    var fileName: String? = null
    var fileInputStream: InputStream? = null

    companion object {
        fun ofValue(value: String) : UploadParam {
            val r = UploadParam()
            r.strValue = value
            return r
        }
        fun ofValues(vararg values: String) : List<UploadParam> {
            return values.map { ofValue(it) }.toList()
        }
        fun ofFile(fileName: String, fileInputStream: InputStream) : UploadParam {
            val r = UploadParam()
            r.fileName = fileName
            r.fileInputStream = fileInputStream
            return r
        }
    }
}
