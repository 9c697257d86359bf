/*
 * Reference to a file: a nullable path and a type of kind T.
 */
package sk.fenlavo.library.files.api

interface IFile<T> {
    var path: String?
    var type: T?
}
