/*
 * Two outcome codes, OK or ERR, for a file operation.
 */
package sk.fenlavo.library.files.api

enum class FileOpCodeEnum {
    OK,
    ERR
}
