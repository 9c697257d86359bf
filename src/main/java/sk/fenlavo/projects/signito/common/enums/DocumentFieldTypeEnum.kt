package sk.fenlavo.projects.signito.common.enums

/**
 * Type field where can be data signed
 */
enum class DocumentFieldTypeEnum {
    /**
     * Simple signature field. Implicitly supports up to 3 [ICanSignProcessV2.signatures] annotations
     * on same page & on same position. In this case, signature size will be 1/3 of height.
     *
     * Up to 3 items can be on same page & same position.
     */
    SIGNATURE,

    /**
     * Simple free text field. Supports newlines as well
     */
    TEXT,

    /**
     * Combo box field. Can not be editable form PDF. Values are filed in [AcroFieldItem.values]
     */
    COMBO_BOX,

    /**
     * List box field. should be compared to [COMBO_BOX]; this list has more visible items, so it can act like scrollable.
     * Can not be editable from PDF. Values are filed in [AcroFieldItem.values]
     */
    LIST_BOX,

    /**
     * Simple check box field. If field on PDF has name "Off", there is empty string. Otherwise, it is "On" and "x".
     * Please check [AcroFieldItem.getStates] for possible values.
     *
     * TODO - if there is another option for consent, it makes sense to have this annotation & frontend custom render. When document supports HTML, it can be done by standard HTML form rendering
     */
    CHECK_BOX,

    /**
     * Simple radio button. Please check [AcroFieldItem.getStates] for possible values.
     */
    RADIO_BUTTON,

    /**
     * This field is always visible, but never signed and never persisted in Signito server. Field can be
     * interacted, for ex. open document to new window, trigger javascript.
     * Idea behind this field is, that anything what need be displayed must be rendered in PDF, f.ex. as sign review.
     *
     * If PDF is already signed and whole disabled field is rendered, there is automatically sign OK, because field is disabled. Anyway, this
     * event is resolved in Signito UI, so sign button will be rendered as loading and after signature process (wait/call to document signer) finishes, there is renderer as disabled, because
     * these field's are not signed so try to sign after PDF was signed, does not make any sense.
     * Anyway, there can be configuration, which will disable sign button always for example, when there is signature field, which is already signed...this must be
     * coded in adobe, not in this Signito service. Idea behind this functionality is, if some documents e.g. if above defined example have PDF with 2
     * signature areas, client can do partial sign to first 1 and sign second one after publishing partial document.
     *
     * Pro-tip: if you have to render signature area as "already signed" - it checkbox field "always checked" and name it "Off: Already signed"...
     * Renderer validates AcroFieldItem#value by regex starting with "Off: ".
     */
    PUSH_BUTTON
}
