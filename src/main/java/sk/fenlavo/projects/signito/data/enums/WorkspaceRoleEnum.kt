/*
 * Workspace roles, with companion factories that return fixed role sets as enum lists, string
 * lists or an array.
 */
package sk.fenlavo.projects.signito.data.enums

enum class WorkspaceRoleEnum {
    ADMIN, READ, WRITE;

    companion object {
        fun rolesForAdmin(): List<WorkspaceRoleEnum> {
            return listOf(ADMIN, READ, WRITE)
        }

        fun rolesDefault(): List<WorkspaceRoleEnum> {
            return listOf(READ, WRITE)
        }

        /**
         * The strings come from toString, which for these constants is the constant name, so the
         * result is "READ" and "WRITE".
         */
        fun rolesDefaultToString(): List<String> {
            return listOf(READ.toString(), WRITE.toString())
        }

        fun rolesForAdminToString(): List<String> {
            return listOf(ADMIN.toString(), READ.toString(), WRITE.toString())
        }

        /**
         * Returns the same roles as rolesDefault, but as a newly created array instead of a list.
         */
        fun rolesForDocumentSearch(): Array<WorkspaceRoleEnum> {
            return arrayOf(
                READ, WRITE
            )
        }
    }
}
