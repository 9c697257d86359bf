/*
 * Width, height and a source or path for an image; the class is open so that others may extend it.
 */
package sk.fenlavo.projects.signito.data.dto.images

open class ImageSrcDTO {
    var width: Int? = 0
    var height: Int? = 0
    var srcOrPath: String? = null

    constructor()
    /**
     * Here srcOrPath defaults to an empty string, while the no-arg constructor leaves it null.
     */
    constructor(width: Int, height: Int, srcOrPath: String = "") {
        this.width = width
        this.height = height
        this.srcOrPath = srcOrPath
    }

}
