/*
 * Filters previews by group, page and update time; lastUpdateInMin starts at 2 unless it is
 * overwritten.
 */
package sk.fenlavo.projects.signito.data.dto.images

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_EMPTY)
class DocumentPreviewFilterDTO {
    var docGroupId: String? = null
    var pageNum: Int? = null
    var lastUpdate: Long? = null
    var lastUpdateInMin: Int? = 2
}
