package sk.fenlavo.projects.signito.data.dto.documents

//TODO zatial podporujeme len bold a italic
class FieldFormatDTO {
    /**
     * Both default to false, but an explicit null in the JSON still sets null.
     */
    var bold: Boolean? = false
    var italic: Boolean? = false
}
