/*
 * Stand-in for the company backend's FAQ and service-provider endpoints (api/faq/..., api/service-provider/...),
 * seeded from stubs/backend/data/faq: internal FAQ categories with their questions, external FAQ links,
 * and service-provider categories with child categories and providers. Questions are paged as Laravel
 * pages them (current_page, last_page, next_page_url ...); a page past the last comes back empty.
 */
package backend

import kotlin.math.max

class FaqRoutes(private val backend: StandInBackend) : Routes {

    data class Faq(val faq_id: Int, val question: String, val answer: String)
    data class InternalCategory(val id: Int, val faq_category_name: String, val faq_category_description: String,
                                val faq_category_image: String, val faqs: List<Faq>)

    private val internal: List<InternalCategory> = backend.read("faq/internal.json")
    private val external: List<Map<String, Any?>> = backend.read("faq/external.json")
    private val providers: List<Map<String, Any?>> = backend.read("faq/service_providers.json")

    override fun handle(call: Call): Boolean {
        val path = call.path
        when {
            call.method == "GET" && path == "api/faq/internal-categories" ->
                call.reply(mapOf("internal_categories" to internal.map {
                    mapOf("id" to it.id, "faq_category_name" to it.faq_category_name,
                        "faq_category_description" to it.faq_category_description,
                        "faq_category_image" to backend.url(it.faq_category_image))
                }))
            call.method == "GET" && path == "api/faq/external-faq" ->
                call.reply(mapOf("external_categories" to external.map { it + ("faq_image" to backend.url(it["faq_image"] as String)) }))
            call.method == "GET" && path.startsWith("api/faq/get-faq/") -> {
                val category = internal.firstOrNull { it.id.toString() == path.substringAfterLast('/') }
                    ?: return call.reply(null, 404, false, "FAQ category not found").let { true }
                call.reply(mapOf("faqs" to page(category.faqs, call.query("page"), path)))
            }
            call.method == "POST" && path == "api/faq/search-faq" -> {
                val body = call.body()
                val text = body.get("search_string")?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
                if (text.isEmpty()) return call.reply(null, 422, false, "The search string field is required.").let { true }
                val found = internal.flatMap { it.faqs }.filter {
                    it.question.contains(text, ignoreCase = true) || it.answer.contains(text, ignoreCase = true)
                }
                // Laravel's paginator takes the page number from the request input, which includes
                // both the query string and the body. Here the stub reads it only from the body.
                // So the ?page=N that this route's own next_page_url and prev_page_url carry is
                // not read for this search.
                call.reply(mapOf("faqs" to page(found, body.get("page")?.takeIf { !it.isJsonNull }?.asString, path)))
            }
            call.method == "GET" && path == "api/service-provider/get-categories" ->
                call.reply(mapOf("service_provider_categories" to providers.map { category ->
                    @Suppress("UNCHECKED_CAST")
                    val children = (category["child_categories"] as List<Map<String, Any?>>).map { child ->
                        @Suppress("UNCHECKED_CAST")
                        child + ("category_image" to backend.url(child["category_image"] as String)) +
                            ("providers" to (child["providers"] as List<Map<String, Any?>>).map { p ->
                                p + ("avatar" to (p["avatar"] as String?)?.let { backend.url(it) })
                            })
                    }
                    category + ("child_categories" to children)
                }))
            else -> return false
        }
        return true
    }

    /** One Laravel page of [all]: [PER_PAGE] rows of page [requested] (1 when absent or not a number). */
    private fun page(all: List<Faq>, requested: String?, path: String): Map<String, Any?> {
        val current = max(1, requested?.toIntOrNull() ?: 1)
        val last = max(1, (all.size + PER_PAGE - 1) / PER_PAGE)
        val rows = all.drop((current - 1) * PER_PAGE).take(PER_PAGE)
        val base = backend.baseUrl + path
        val from = if (rows.isEmpty()) null else (current - 1) * PER_PAGE + 1
        return mapOf(
            "current_page" to current, "data" to rows,
            "first_page_url" to "$base?page=1", "from" to from,
            "last_page" to last, "last_page_url" to "$base?page=$last",
            "next_page_url" to (if (current < last) "$base?page=${current + 1}" else null),
            "path" to base, "per_page" to PER_PAGE,
            "prev_page_url" to (if (current > 1) "$base?page=${current - 1}" else null),
            "to" to from?.let { it + rows.size - 1 }, "total" to all.size)
    }

    companion object {
        const val PER_PAGE = 5
    }
}
