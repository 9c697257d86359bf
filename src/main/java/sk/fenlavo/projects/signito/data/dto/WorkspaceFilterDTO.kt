/*
 * Holds filter criteria over workspaces, and its list fields accept several ids, states or roles.
 */
package sk.fenlavo.projects.signito.data.dto

import sk.fenlavo.projects.signito.data.enums.WorkspaceRoleEnum
import sk.fenlavo.projects.signito.data.enums.WorkspaceStateEnum

class WorkspaceFilterDTO {
    var workspaceId: List<Long>? = null
    var state: List<WorkspaceStateEnum>? = null
    var hasOneOfRoles: List<WorkspaceRoleEnum>? = null
    var userId: Long? = null
    var name: String? = null

}
