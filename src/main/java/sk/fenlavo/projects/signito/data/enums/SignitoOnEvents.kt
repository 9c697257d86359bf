/*
 * Two event kinds, PARTIAL_UPDATES and FINAL_UPDATE, carrying no data.
 */
package sk.fenlavo.projects.signito.data.enums

enum class SignitoOnEvents {
    PARTIAL_UPDATES, FINAL_UPDATE
}
