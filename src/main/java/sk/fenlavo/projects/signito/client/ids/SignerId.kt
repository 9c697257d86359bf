/*
 * Wraps a signer's string identifier as a value compared by equality.
 */
package sk.fenlavo.projects.signito.client.ids

data class SignerId(
    val signerId: String
)
