package sk.fenlavo.projects.signito.common.enums

/**
 * Only one device type exists, so every linked device is TABLET_BROWSER.
 */
enum class LinkedDeviceTypeEnum {
    /**
     * anything with big screen...can be filtered by user agent
     */
    TABLET_BROWSER
}
