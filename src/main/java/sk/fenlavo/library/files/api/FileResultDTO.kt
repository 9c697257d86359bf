/*
 * Holds a file operation's outcome code, optional message and file reference.
 */
package sk.fenlavo.library.files.api

import sk.fenlavo.library.i18n.api.MessageDTO

open class FileResultDTO(var state: FileOpCodeEnum? = null, var reason: MessageDTO? = null,
                    open val fileDto: IFile<String>? = null)
