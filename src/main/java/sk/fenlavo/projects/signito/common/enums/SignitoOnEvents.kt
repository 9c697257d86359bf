package sk.fenlavo.projects.signito.common.enums

enum class SignitoOnEvents {
    /**
     * There was some event which changed signature & can be signed. Probably only in future ;)
     */
    PARTIAL_UPDATES, FINAL_UPDATE;
}
