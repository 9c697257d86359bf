/*
 * Checks that DtoCloneMapper.cloneDocGroup turns a DocumentGroupDetailDTO into an edit DTO made of
 * new signer and rule objects that carry the same values.
 */
package sk.fenlavo.projects.signito.client.mappers

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import sk.fenlavo.library.jam.utils.MapperUtil
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupDetailDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignFieldConfigDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignRuleDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignRuleGroupDTO
import sk.fenlavo.projects.signito.data.dto.signing.SignerDTO

class DtoCloneMapperTest {
    @Test
    fun clonesSignersAndRulesIntoNewObjectsKeepingSharedOnesShared() {
        val signer = SignerDTO().apply { displayName = "Anna"; email = "anna@example.com" }
        val field = SignFieldConfigDTO.createSignature("sig1")
        val rule = SignRuleDTO.create("s1", "doc1", field)
        val detail = DocumentGroupDetailDTO().apply {
            title = "Contract"
            // One signer object sits under two keys, s1 and s2.
            signers = mapOf("s1" to signer, "s2" to signer)
            signRules = listOf(SignRuleGroupDTO(listOf(rule)))
        }

        // MapperUtil.getMapper supplies the mapper for DtoCloneMapper.
        val edit = MapperUtil.getMapper(DtoCloneMapper::class.java).cloneDocGroup(detail)

        assertEquals("Contract", edit.title)
        val clonedSigner = edit.signers!!["s1"]!!
        // The clone is a new object, but its email is copied.
        assertNotSame(signer, clonedSigner)
        assertEquals("anna@example.com", clonedSigner.email)
        // Both keys still point to a single cloned object, so a signer shared in the input stays
        // shared in the output.
        assertSame(clonedSigner, edit.signers!!["s2"])
        val clonedRule = edit.signRules!!.single().rules!!.single()
        // Rules are new objects too, with the signer, document and field ids copied.
        assertNotSame(rule, clonedRule)
        assertEquals(listOf("s1", "doc1", "sig1"), listOf(clonedRule.signerId, clonedRule.docItemId, clonedRule.signatureField!!.fieldId))
    }
}
