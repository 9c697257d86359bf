package sk.fenlavo.projects.signito.utils

import kotlin.jvm.JvmStatic

import sk.fenlavo.projects.signito.data.dto.documents.DocumentFieldConfigDTO
import sk.fenlavo.projects.signito.data.dto.documents.DocumentItemDetailDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupDetailDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignRuleDTO

/**
 * Util to check the states of signatures configuration.
 */
object SigningStatusUtil {

    /**
     * Search for the current unsigned signatures for the given signer.
     */
    @JvmStatic
    fun findUnsignedSignatures(dto: DocumentGroupDetailDTO, signerId: String): List<SignRuleDTO> {

        val ret = mutableListOf<SignRuleDTO>()

        dto.signRules?.forEach { signRuleGroupDTO ->

            signRuleGroupDTO.rules?.forEach { signRuleDTO ->

                if (signRuleDTO.signerId == signerId) {

                    // Throws NullPointerException if a matching rule lacks docItemId,
                    // signatureField or its fieldId.
                    val fieldDto: DocumentFieldConfigDTO? = findDocumentItemField(
                        dto,
                        docItemId = signRuleDTO.docItemId!!,
                        fieldId = signRuleDTO.signatureField!!.fieldId!!
                    )

                    // A missing item, field or signature data counts as unsigned.
                    if (fieldDto?.signatureData?.signed == true) {
                        //nothing to do here
                    } else {
                        //signature is not yet signed
                        ret.add(signRuleDTO)
                    }
                }
            }
        }

        return ret
    }

    /**
     * Search for the first unsigned signature of the given signer with the given field, optionally in the given document item.
     */
    @JvmStatic
    fun findUnsignedSignature(
        dto: DocumentGroupDetailDTO,
        signerId: String,
        fieldId: String,
        docItemId: String? = null
    ): SignRuleDTO? {

        // Returns the first match in rule order; a null docItemId matches any item.
        return findUnsignedSignatures(dto, signerId)
            .find { rule ->
                rule.signatureField?.fieldId == fieldId
                        && (docItemId == null || docItemId == rule.docItemId)
            }
    }

    /**
     * Read the overall signature status.
     */
    @JvmStatic
    fun readSignaturesStatusPerSigner(dto: DocumentGroupDetailDTO): Map<String, SigningDocumentStatusDTO> {

        //return map with status per document item - each document status holds the status per signer

        val result = mutableMapOf<String, SigningDocumentStatusDTO>()

        // Result is keyed by docItemId, each entry keyed by signerId; missing IDs throw
        // NullPointerException.
        dto.signRules?.forEach { signRuleGroupDTO ->

            signRuleGroupDTO.rules?.forEach { signRuleDTO ->
                val signDocStatus = result.getOrPut(signRuleDTO.docItemId!!, { SigningDocumentStatusDTO() })
                val signSignerStatus =
                    signDocStatus.signersStatus.getOrPut(signRuleDTO.signerId!!, { SigningSignerStatusDTO() })
                signSignerStatus.total += 1

                // A rule without a signature field still adds to total.
                val fieldId = signRuleDTO.signatureField?.fieldId ?: ""
                val fieldDto: DocumentFieldConfigDTO? = findDocumentItemField(
                    dto,
                    docItemId = signRuleDTO.docItemId!!,
                    fieldId = fieldId
                )

                if (fieldDto?.signatureData?.signed == true) {
                    //field is signed
                    signSignerStatus.done += 1
                } else {
                    //signature is not yet signed
                }
            }
        }

        for (signDocStatus in result.values) {

            // True only if signers exist and every signer is done. Example: A has 2 of 2 and B 0
            // of 1, so A is signed, B is not, and the document is not.
            signDocStatus.documentSigned = signDocStatus.signersStatus.isNotEmpty()

            for (signSignerStatus in signDocStatus.signersStatus.values) {
                if (signSignerStatus.total == signSignerStatus.done) {
                    signSignerStatus.signerSigned = true
                } else {
                    signSignerStatus.signerSigned = false
                    //one of the signers failed to sign the document - all the document signature is false
                    signDocStatus.documentSigned = false
                }
            }
        }

        return result
    }


    /**
     * Search for document item with the given ID.
     */
    @JvmStatic
    fun findDocumentItem(dto: DocumentGroupDetailDTO, docItemId: String): DocumentItemDetailDTO? {
        // First item with the ID, or null when none match or the list is null.
        return dto.documentItems?.find { it.docItemId == docItemId }
    }


    /**
     * Search for document field with the given ID for the document with the given ID.
     */
    @JvmStatic
    fun findDocumentItemField(
        dto: DocumentGroupDetailDTO,
        docItemId: String,
        fieldId: String
    ): DocumentFieldConfigDTO? {

        // Null when either the item or the field is not found.
        return findDocumentItem(
            dto = dto,
            docItemId = docItemId
        )
            ?.fields
            ?.get(fieldId)
    }

}
