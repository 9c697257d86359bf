/*
 * Holds an optional logo file, an optional background file and an unavailability message, all null
 * until set.
 */
package sk.fenlavo.projects.signito.data.dto.configuration

import sk.fenlavo.projects.signito.data.dto.file.FileDTO

class VisualIdentityConfigDTO {
    var logo: FileDTO? = null
    var background: FileDTO? = null
    var unavailableErrorMessage: String? = null
}
