/*
 * Two kinds of generated code, told apart only by constant name.
 */
package sk.fenlavo.projects.signito.data.enums

enum class CodeGenerationTypeEnum {

    TWO_FA,
    SMS_SIGNING;

}
