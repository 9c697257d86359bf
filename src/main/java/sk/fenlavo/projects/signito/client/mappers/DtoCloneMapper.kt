/*
 * Maps a document group detail DTO to an edit DTO through the abstract cloneDocGroup, with a
 * helper that copies locale sets.
 */
package sk.fenlavo.projects.signito.client.mappers

import java.util.SortedSet
import java.util.TreeSet

import sk.fenlavo.library.jam.annotations.Mapper
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupDetailDTO
import sk.fenlavo.projects.signito.data.dto.documents.group.DocumentGroupEditDTO
import sk.fenlavo.projects.signito.data.enums.SupportedLocaleEnum

@Mapper
abstract class DtoCloneMapper {

    abstract fun cloneDocGroup(detail: DocumentGroupDetailDTO): DocumentGroupEditDTO

    /**
     * Null gives null; otherwise it returns a new TreeSet with the same ordering that does not
     * share the input set.
     */
    protected fun transf_toSortedSet_withSupportedLocaleEnum(st: SortedSet<SupportedLocaleEnum>?): SortedSet<SupportedLocaleEnum>? {
        if (st == null) return null
        return TreeSet<SupportedLocaleEnum>(st)
    }

}
