// Stand-in for the maker's mapper runtime (jam): the mapping run active on this thread.
package sk.fenlavo.library.jam.utils

object MapperRunCtxDataHolder {
    @JvmField
    val data = ThreadLocal<MapperRunCtxData>()
}
