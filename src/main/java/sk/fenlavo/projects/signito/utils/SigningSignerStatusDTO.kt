/*
 * Counts one signer's required and completed signatures and whether all are done.
 */
package sk.fenlavo.projects.signito.utils

class SigningSignerStatusDTO {

    var total = 0
    var done = 0
    var signerSigned = false

}
