/*
 * Three signing kinds, identified only by constant name.
 */
package sk.fenlavo.projects.signito.data.enums

enum class SignType {
    PIN_CODE, SIGNATURE, FASCIMILIE
}
