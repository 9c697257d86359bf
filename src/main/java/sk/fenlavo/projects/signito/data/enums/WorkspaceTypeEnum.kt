/*
 * Lists the kinds of workspace, either basic or test.
 */
package sk.fenlavo.projects.signito.data.enums

enum class WorkspaceTypeEnum {
  BASIC,
  TEST,
}
