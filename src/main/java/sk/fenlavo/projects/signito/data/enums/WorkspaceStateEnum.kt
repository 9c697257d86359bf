/*
 * Lists the lifecycle states a workspace can be in.
 */
package sk.fenlavo.projects.signito.data.enums

enum class WorkspaceStateEnum {
  ACTIVE,
  DEACTIVE,
  ARCHIVE,
}
