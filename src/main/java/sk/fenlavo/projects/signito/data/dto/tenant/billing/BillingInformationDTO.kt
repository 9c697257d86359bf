/*
 * Mutable billing record holding a name, three tax identifiers, a sameCorrespond flag and two
 * AddressDTO instances. Every field is nullable and starts as null.
 */
package sk.fenlavo.projects.signito.data.dto.tenant.billing

import sk.fenlavo.projects.signito.data.dto.tenant.address.AddressDTO

class BillingInformationDTO {
    var name: String? = null
    var ico: Long? = null
    var dic: String? = null
    var icDph: String? = null
    var sameCorrespond: Boolean? = null
    var residenceAddress: AddressDTO? = null
    var correspondAddress: AddressDTO? = null
}
