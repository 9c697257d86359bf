// Stand-in for the maker's mapper runtime (jam): the clone registered for one source object.
package sk.fenlavo.library.jam.utils.cache

class InstanceCacheValue<T> {
    private var registered = false
    private var registeredValue: T? = null

    fun isRegisteredAnyValue(): Boolean = registered

    fun getValue(): T? = registeredValue

    fun registerValue(value: T) {
        registeredValue = value
        registered = true
    }
}
