/*
 * Identifies a signer group by its integer index, compared by value.
 */
package sk.fenlavo.projects.signito.client.ids

data class SignerGroupId (
    val groupIndex: Int
)
