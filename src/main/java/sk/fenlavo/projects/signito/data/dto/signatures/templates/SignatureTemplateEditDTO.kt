package sk.fenlavo.projects.signito.data.dto.signatures.templates

import sk.fenlavo.projects.signito.data.dto.file.FileDTO

/**
 * EN: User can have multiple block of own signatures. User can select another file for fascimile
 */
open class SignatureTemplateEditDTO {

    /**
     * EN: Unique key for user, e.g. when same user sign several group of documents.
     * For same user can be specified one signature template.
     */
    var userKey: String? = null

    /** Name of own signature */
    var name: String? = null

    /** Fascimile file for e.g. "User one" */
    var fascimileFile: FileDTO? = null

    // TODO definuj typ ako to bude jak s tym bude zvisluta grafika pre podpis

}
