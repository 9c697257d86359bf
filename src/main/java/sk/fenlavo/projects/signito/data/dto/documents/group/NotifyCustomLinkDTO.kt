/*
 * Describes a link to call with an HTTP method, optional headers and the events that trigger it.
 * Companion factories build instances with preset values.
 */
package sk.fenlavo.projects.signito.data.dto.documents.group

import javax.validation.constraints.NotBlank
import javax.validation.constraints.NotNull

import sk.fenlavo.projects.signito.data.enums.MethodTypesEnum
import sk.fenlavo.projects.signito.data.enums.SignitoOnEvents

class NotifyCustomLinkDTO {

    companion object {

        /**
         * Each shortcut forwards to create, so its events are always {FINAL_UPDATE} and its
         * headers stay null unless they are passed in.
         */
        @JvmStatic
        fun createGet(url: String) = create(url, MethodTypesEnum.GET)

        @JvmStatic
        fun createGet(url: String, headers: Map<String, List<String>>) = create(url, MethodTypesEnum.GET, headers = headers)

        @JvmStatic
        fun createPut(url: String) = create(url, MethodTypesEnum.PUT)

        @JvmStatic
        fun createPut(url: String, headers: Map<String, List<String>>) = create(url, MethodTypesEnum.PUT, headers = headers)

        @JvmStatic
        fun createPost(url: String) = create(url, MethodTypesEnum.POST)

        @JvmStatic
        fun createPost(url: String, headers: Map<String, List<String>>) = create(url, MethodTypesEnum.POST, headers = headers)

        /**
         * Assigns every field from its arguments. For example, create(url) gives GET, events
         * {FINAL_UPDATE} and null headers. Java callers see only the four-argument form, because
         * the defaults are not exposed as overloads.
         */
        @JvmStatic
        fun create(
            url: String,
            method: MethodTypesEnum = MethodTypesEnum.GET,
            events: Set<SignitoOnEvents> = setOf(SignitoOnEvents.FINAL_UPDATE),
            headers: Map<String, List<String>>? = null
        ): NotifyCustomLinkDTO {
            val r = NotifyCustomLinkDTO()
            r.link = url
            r.method = method
            r.events = events
            r.headers = headers
            return r

        }

    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, but the
     * factories always set it.
     */
    @field:NotBlank
    lateinit var link: String

    @field:NotNull
    var method: MethodTypesEnum = MethodTypesEnum.GET

    var headers: Map<String, List<String>>? = null

    /**
     * Stays null on a directly constructed instance, while create fills it with FINAL_UPDATE by
     * default.
     */
    var events: Set<SignitoOnEvents>? = null

}
