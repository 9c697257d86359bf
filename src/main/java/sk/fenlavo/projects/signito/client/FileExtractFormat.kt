/*
 * JSON, CSV and XML: the formats EXTRACT writes through -EF.
 */
package sk.fenlavo.projects.signito.client

enum class FileExtractFormat {
    JSON,
    CSV,
    XML
}
