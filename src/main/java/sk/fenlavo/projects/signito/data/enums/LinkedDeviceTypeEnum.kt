/*
 * Lists linked device types; only a tablet browser is defined.
 */
package sk.fenlavo.projects.signito.data.enums

enum class LinkedDeviceTypeEnum {
    TABLET_BROWSER
}
