/*
 * Stand-in for the company backend's Business Development endpoints (the categories tree of
 * marketing images), the user's watermark that BD overlays on them and the listing watermark
 * templates STM Pro offers. Seeded from data/bdcalendar/bd_categories.json and data/stm/watermarks.json; BD items published later are added with [publish].
 */
package backend

import java.util.concurrent.CopyOnWriteArrayList

class BdCalendarRoutes(private val backend: StandInBackend) : Routes {
    init { current = this }

    companion object {
        /** The running backend's BD routes, for a test that publishes new BD items. */
        @Volatile var current: BdCalendarRoutes? = null
    }

    /** Categories -> child categories -> item groups -> items, as the seed file nests them. */
    private val categories: MutableList<Map<String, Any?>> =
        CopyOnWriteArrayList(backend.read<List<Map<String, Any?>>>("bdcalendar/bd_categories.json"))

    /** The listing watermark templates seeded for each user (data/stm/watermarks.json). */
    private val watermarks: List<Map<String, Any?>> = backend.read("stm/watermarks.json")

    @Suppress("UNCHECKED_CAST")
    override fun handle(call: Call): Boolean {
        when {
            call.method == "GET" && call.path == "api/business-development/get-categories" ->
                call.reply(mapOf("business_development_categories" to categories.map(::withUrls)))
            call.method == "GET" && call.path == "api/stm-pro/watermark" -> {
                val user = call.user!!
                call.reply(mapOf(
                    "listing_watermark_iamges" to watermarks.filter { it["email"] == user.email }.flatMap { it["templates"] as List<Map<String, String>> }
                        .map { t -> t.mapValues { backend.url(it.value) } },
                    "user_watermark_image" to mapOf("path" to backend.url("files/logo.png"), "user_name" to user.name)))
            }
            else -> return false
        }
        return true
    }

    /** Adds a BD image to the item group [groupId] (a third-level category), as the CMS would. */
    @Suppress("UNCHECKED_CAST")
    fun publish(groupId: Int, id: Int, image: String) {
        for (i in categories.indices) {
            val top = categories[i]
            val children = (top["child_categories"] as List<Map<String, Any?>>).map { child ->
                child + ("child_categories" to (child["child_categories"] as List<Map<String, Any?>>).map { group ->
                    if ((group["id"] as Number).toInt() != groupId) group
                    else group + ("business_developments" to (group["business_developments"] as List<Any?>) +
                        mapOf("id" to id, "image" to image, "font_color" to "light", "overlay_alignment" to "right"))
                })
            }
            categories[i] = top + ("child_categories" to children)
        }
    }

    /** Image paths in the seed data are relative to the server; the app gets whole URLs. */
    @Suppress("UNCHECKED_CAST")
    private fun withUrls(node: Map<String, Any?>): Map<String, Any?> = node.mapValues { (key, value) ->
        when {
            (key == "category_image" || key == "image") && value is String -> backend.url(value)
            value is List<*> -> value.map { if (it is Map<*, *>) withUrls(it as Map<String, Any?>) else it }
            else -> value
        }
    }
}
