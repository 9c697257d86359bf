// Stand-in for the maker's i18n library, which no registry serves: the client uses MessageDTO
// only as the type of error and reason fields.
package sk.fenlavo.library.i18n.api

class MessageDTO
