// Stand-in for the maker's mapper runtime (jam): gives the generated implementation of a mapper.
package sk.fenlavo.library.jam.utils

object MapperUtil {
    /**
     * A new instance of the generated class "<mapper class name>JAMImpl".
     */
    @JvmStatic
    fun <T> getMapper(mapperClass: Class<T>): T {
        val impl = Class.forName(mapperClass.name + "JAMImpl", true, mapperClass.classLoader)
        return mapperClass.cast(impl.getDeclaredConstructor().newInstance())
    }
}
