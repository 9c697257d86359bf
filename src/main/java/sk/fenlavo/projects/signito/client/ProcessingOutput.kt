package sk.fenlavo.projects.signito.client

enum class ProcessingResult {
    OK,
    ERROR
}

/**
 * The result file of one run of the command-line program.
 */
data class ProcessingOutput(
    val result: ProcessingResult,
    val docGroupId: String? = null,
    val signLinkGroupId: String? = null,
    val data: Any? = null,
    val error: String? = null,
    val signLinks: List<SignLinksResponse>? = null,
    val signLink: String? = null
)

data class SignLinksResponse(val signerId: String, val signUrl: String)
