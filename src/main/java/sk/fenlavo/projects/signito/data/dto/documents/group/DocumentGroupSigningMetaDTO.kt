/*
 * Reports signing progress as two counts: the signatures configured in total and the signatures
 * already signed.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import com.fasterxml.jackson.annotation.JsonProperty

import io.swagger.v3.oas.annotations.media.Schema

class DocumentGroupSigningMetaDTO {
    @Schema(description = "informacia o pocte podpisov konfigurovanych na podpis")
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    var signaturesTotal: Int? = null

    @Schema(description = "pocet podpisanych podpisov")
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    var signaturesSigned: Int? = null
}
