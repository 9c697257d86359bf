/*
 * Carries one optional forced-deletion timestamp, which stays null until set.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import java.time.ZonedDateTime

class ForceDeleteSetting {

    var forceDelete: ZonedDateTime? = null
}
