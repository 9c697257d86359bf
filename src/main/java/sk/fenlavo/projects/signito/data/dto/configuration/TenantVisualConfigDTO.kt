/*
 * Groups a tenant's visual settings: a pen color with a hex default, an optional logo file and an
 * optional SMS footer string map.
 */
package sk.fenlavo.projects.signito.data.dto.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import sk.fenlavo.projects.signito.data.dto.file.FileDTO

@JsonIgnoreProperties
class TenantVisualConfigDTO {
    var signingPenColor = "#00009C"

    var logo: FileDTO? = null
    var smsFooter: Map<String, String>? = null
}
