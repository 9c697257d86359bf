// Stand-in for the maker's mapper runtime (jam), which no registry serves: marks a mapper whose
// generated implementation is <name>JAMImpl.
package sk.fenlavo.library.jam.annotations

annotation class Mapper
