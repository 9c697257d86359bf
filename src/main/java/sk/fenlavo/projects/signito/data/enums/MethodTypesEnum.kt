/*
 * The seven HTTP request method names, with no attached data.
 */
package sk.fenlavo.projects.signito.data.enums

enum class MethodTypesEnum {
    GET,
    DELETE,
    HEAD,
    OPTIONS,
    POST,
    PUT,
    TRACE
}
