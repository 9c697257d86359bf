/*
 * Mutable postal address holder whose five string parts all start as null.
 */
package sk.fenlavo.projects.signito.data.dto.tenant.address

class AddressDTO {
    var country: String? = null
    var houseNumber: String? = null
    var street: String? = null
    var town: String? = null
    var zip: String? = null
}
