// Stand-in for the maker's mapper runtime (jam): marks a class written by its code generator.
package sk.fenlavo.library.jam.annotations

annotation class JamGenerated(val value: String, val date: String)
