/*
 * The seven kinds of form field a document may contain, carrying no attached data.
 */
package sk.fenlavo.projects.signito.data.enums

enum class DocumentFieldTypeEnum {
    SIGNATURE, TEXT, COMBO_BOX, LIST_BOX, CHECK_BOX, RADIO_BUTTON, PUSH_BUTTON;
}
