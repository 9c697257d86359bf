// Stand-in for the maker's mapper runtime (jam): marks the run-context parameter of a generated
// mapper method.
package sk.fenlavo.library.jam.annotations

annotation class Context(val value: String)
