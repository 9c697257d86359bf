// Stand-in for the maker's mapper runtime (jam): the state of one mapping run.
package sk.fenlavo.library.jam.utils

import sk.fenlavo.library.jam.utils.cache.InstanceCache

class MapperRunCtxData {
    val instanceCache = InstanceCache()
}
