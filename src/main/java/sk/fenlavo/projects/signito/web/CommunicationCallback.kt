/*
 * Listener that CommunicationUtils notifies before a request is sent and after its response
 * arrives. default is used whenever a caller passes no callback, and an explicit null turns
 * notification off.
 */
package sk.fenlavo.projects.signito.web

import sk.fenlavo.projects.signito.data.enums.MethodTypesEnum

interface CommunicationCallback {
    fun onSendData(method: MethodTypesEnum,
                   url : String,
                   body: Any?,
                   headers: Map<String, String>
    )

    fun onReceivedData(responseCode: Int,
                       method: MethodTypesEnum,
                       url : String,
                       responseAsString : String?,
                       responseAsObj : Any?,
                       headers: Map<String, List<String>>
    )

    companion object {
        var default: CommunicationCallback? = null
    }
}
