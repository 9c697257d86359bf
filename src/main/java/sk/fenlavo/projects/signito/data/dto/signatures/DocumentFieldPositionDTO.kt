/*
 * Pairs a page number with an optional rectangle and relativeToText string.
 */
package sk.fenlavo.projects.signito.data.dto.signatures

class DocumentFieldPositionDTO {

    var page: Int = 0
    var rect: RectangleDTO? = null
    var relativeToText: String? = null
}
