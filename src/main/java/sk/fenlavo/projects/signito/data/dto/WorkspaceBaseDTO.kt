/*
 * Holds the shared workspace fields: it extends the config DTO and implements IWorkspaceRefDTO, so
 * a workspace can act as its own reference, and code, name and color carry bean validation.
 */
package sk.fenlavo.projects.signito.data.dto

import io.swagger.v3.oas.annotations.Hidden

import javax.validation.constraints.NotBlank
import javax.validation.constraints.Size

import sk.fenlavo.projects.signito.data.dto.configuration.WorkspaceConfigDTO
import sk.fenlavo.projects.signito.data.enums.WorkspaceStateEnum
import sk.fenlavo.projects.signito.data.internal.IgnoreTypeScriptProperty

open class WorkspaceBaseDTO: WorkspaceConfigDTO(), IWorkspaceRefDTO {
    override var id: Long? = null
    /**
     * This can also be set through workspaceId, whose setter skips null, so writing null there
     * never clears this value.
     */
    override var workspaceApiId: String? = null

    // Hidden alias of workspaceApiId; always reads as null
    @get:Hidden
    @set:Hidden
    @IgnoreTypeScriptProperty
    var workspaceId: String?
        get() = null
        set(value) { if (value !=null) workspaceApiId = value }

    @NotBlank
    @Size(max = 5)
    var code: String? = null

    @NotBlank
    var name: String? = null

    @NotBlank
    var color: String? = null
    var state: WorkspaceStateEnum? = null
}
