/*
 * Holds the file path of a generated protocol, which is null until set.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

class DocumentGroupProtocolDTO {
    var filePath: String? = null
}
