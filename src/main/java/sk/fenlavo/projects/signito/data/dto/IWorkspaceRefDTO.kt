/*
 * Refers to a workspace either by its numeric id or by an API key string, and the factories build
 * references that carry only one of the two.
 */
package sk.fenlavo.projects.signito.data.dto

interface IWorkspaceRefDTO {
    val id: Long?
    val workspaceApiId: String?

    companion object {
        // Null input gives null; otherwise only id is set and workspaceApiId stays null, and
        // ofApiKey does the reverse.
        fun ofId(workspaceId: Long?): IWorkspaceRefDTO? {
            if (workspaceId==null) return null
            return object : IWorkspaceRefDTO {
                override val id: Long? = workspaceId
                override val workspaceApiId: String? = null
            }
        }

        fun ofApiKey(apiKey: String?): IWorkspaceRefDTO? {
            if (apiKey == null) return null
            return object : IWorkspaceRefDTO {
                override val id: Long? = null
                override val workspaceApiId: String? = apiKey
            }
        }
    }
}
