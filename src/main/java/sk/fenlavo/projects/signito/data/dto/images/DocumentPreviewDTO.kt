/*
 * Describes one page of a document item: its width and height, its preview and image sources, and
 * a last-updated timestamp.
 */
package sk.fenlavo.projects.signito.data.dto.images

import com.fasterxml.jackson.annotation.JsonInclude

/**
 * NON_EMPTY leaves null preview and image values out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class DocumentPreviewDTO {
    lateinit  var docGroupId: String
    lateinit  var docItemId: String
    var page: Int = 0
    var width: Int? = 0
    var height: Int? = 0
    var preview: ImageSrcDTO? = null
    var image: ImageSrcDTO? = null
    var lastUpdated: Long = 0
}
