/*
 * Holds the signing pen color string, preset to a hex default.
 */
package sk.fenlavo.projects.signito.data.dto.configuration

class ConfigSigningDTO {
    var signingPenColor = "#00009C"
}
