/*
 * Enumerates seven HTTP request method names as constants, GET through TRACE.
 */
package sk.fenlavo.projects.signito.common.enums

enum class MethodTypesEnum {
    GET,
    DELETE,
    HEAD,
    OPTIONS,
    POST,
    PUT,
    TRACE
}
