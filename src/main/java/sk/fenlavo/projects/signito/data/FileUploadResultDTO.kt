/*
 * An upload result that narrows the inherited fileDto to FileDTO.
 */
package sk.fenlavo.projects.signito.data

import sk.fenlavo.library.files.api.FileOpCodeEnum
import sk.fenlavo.library.files.api.FileResultDTO
import sk.fenlavo.library.i18n.api.MessageDTO
import sk.fenlavo.projects.signito.data.dto.file.FileDTO

class FileUploadResultDTO: FileResultDTO {

    /**
     * The fileDto initializer below runs after the super call and before this body, which resets
     * the value to null, so this line keeps the value passed in.
     */
    @JvmOverloads constructor(state: FileOpCodeEnum? = null,
                reason: MessageDTO? = null,
                fileDto: FileDTO? = null): super(state = state, reason = reason, fileDto = fileDto) {
        this.fileDto = fileDto
    }

    override var fileDto: FileDTO? = null
}
