// Stand-in for the maker's mapper runtime (jam): the objects mapped in one run, per mapping
// method and source object (by identity), so shared references and cycles stay shared.
package sk.fenlavo.library.jam.utils.cache

import java.util.IdentityHashMap

class InstanceCache {
    private val values = mutableMapOf<String, IdentityHashMap<Any, InstanceCacheValue<*>>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getCacheValues(methodName: String, input: Any): InstanceCacheValue<T> =
        values.getOrPut(methodName) { IdentityHashMap() }.getOrPut(input) { InstanceCacheValue<T>() } as InstanceCacheValue<T>
}
