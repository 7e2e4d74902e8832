/*
 * Stand-in for the company backend's project endpoints (api/project/...): the trending lists, the
 * search filters' options, the searches by name and by filters (districts or a location, ranges),
 * paged as Laravel pages them, a project's details, and mailing a project's files. Seeded from
 * stubs/backend/data/projects.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class ProjectsRoutes(private val backend: StandInBackend) : Routes {
    private val projects: List<JsonObject> = backend.read("projects/projects.json")
    private val parameters: JsonObject = backend.read("projects/parameters.json")
    private val trendings: List<JsonObject> = backend.read("projects/trendings.json")

    /** Each mail the backend sent: the addressee and the file ids. */
    val mails = java.util.concurrent.CopyOnWriteArrayList<Pair<String, List<Int>>>()

    override fun handle(call: Call): Boolean {
        val p = call.path
        when {
            call.method == "GET" && p == "api/project/get-trending-projects" ->
                call.reply(mapOf("trendings" to trendings.map { trending(it) }))
            call.method == "GET" && p.startsWith("api/project/get-trending-projects/") -> {
                val t = trendings.firstOrNull { it["trending_id"].asInt.toString() == p.substringAfterLast('/') }
                    ?: return call.reply(null, 404, false, "Trending list not found").let { true }
                call.reply(mapOf("trending" to trending(t)))
            }
            call.method == "GET" && p == "api/project/get-project-parameters" ->
                call.reply(parameters.deepCopy().apply {
                    for (key in keySet()) getAsJsonArray(key).forEach { it.asJsonObject.addProperty("isChecked", false) }
                })
            call.method == "POST" && p == "api/project/search-projects-by-name" -> {
                val name = call.body()["project_name"]?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
                if (name.isEmpty()) return call.reply(null, 422, false, "The project name field is required.").let { true }
                page(call, projects.filter { it["project_name"].asString.contains(name, ignoreCase = true) })
            }
            call.method == "POST" && p == "api/project/search-projects" -> page(call, search(call.body()))
            call.method == "GET" && p.startsWith("api/project/get-project-details/") -> {
                val pr = projects.firstOrNull { it["id"].asInt.toString() == p.substringAfterLast('/') }
                    ?: return call.reply(null, 404, false, "Project not found").let { true }
                call.reply(mapOf("project" to shape(pr)))
            }
            call.method == "POST" && p == "api/project/mail-files" -> {
                val ids = call.body()["file_id"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }.orEmpty()
                val known = projects.flatMap { it.getAsJsonArray("files").map { f -> f.asJsonObject["file_id"].asInt } }.toSet()
                when {
                    ids.isEmpty() -> call.reply(null, 422, false, "Please select at least one file")
                    !known.containsAll(ids) -> call.reply(null, 404, false, "File not found")
                    else -> {
                        // Unlike the real endpoint, which mails the files, this stub sends no
                        // mail: it only appends the addressee and file ids to mails, then replies
                        // that the files were sent.
                        mails += call.user!!.email to ids
                        call.reply(null, message = "The files have been sent to ${call.user!!.email}")
                    }
                }
            }
            else -> return false
        }
        return true
    }

    private fun trending(t: JsonObject) = mapOf(
        "trending_id" to t["trending_id"].asInt, "trending_name" to t["trending_name"].asString,
        "trending_description" to t["trending_description"]?.takeIf { !it.isJsonNull }?.asString,
        "trending_image" to backend.url(t["trending_image"].asString),
        "data" to t.getAsJsonArray("project_ids").map { id -> shape(projects.first { it["id"].asInt == id.asInt }) })

    /** A project as the app's models read it: names, whole URLs, no filter fields. */
    private fun shape(pr: JsonObject): Map<String, Any?> {
        val district = parameters.getAsJsonArray("districts").map { it.asJsonObject }
            .first { it["id"].asInt == pr["district_id"].asInt }
        fun urls(key: String, field: String) = pr.getAsJsonArray(key).map { e ->
            val o = e.asJsonObject.deepCopy(); o.addProperty(field, backend.url(o[field].asString)); o }
        return mapOf(
            "id" to pr["id"].asInt, "project_name" to pr["project_name"].asString,
            "developer_name" to pr["developer_name"].asString,
            "district" to district["district_name"].asString + " " + district["district_description"].asString,
            "tenure" to pr["tenure"].asString, "expected_top" to pr["expected_top"].asString,
            "number_of_units" to pr["number_of_units"].asInt,
            "commission" to pr["commission"].asDouble.toString() + "%",
            "commission_details" to pr["commission_details"].asString,
            "project_image" to backend.url(pr["project_image"].asString),
            "units" to pr["units"], "contacts" to pr["contacts"],
            "images" to urls("images", "image_url"), "files" to urls("files", "file_url"))
    }

    /**
     * The filter search: every given filter must hold. An empty id list, an id of 0 and a bound of 0
     * mean "any". A location (both coordinates non-zero) keeps projects within 3 km, nearest first.
     */
    private fun search(body: JsonObject): List<JsonObject> {
        fun ids(key: String) = body[key]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }?.filter { it != 0 }.orEmpty()
        fun num(key: String) = body[key]?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
        val filters = listOf("district_id" to "district_id", "top_types" to "top_type_id",
            "completion_types" to "completion_type_id", "project_category" to "category_id",
            "transaction_type" to "transaction_type_id").map { (key, field) -> ids(key) to field }
        val ranges = listOf("price" to "price", "psf" to "psf", "size" to "size", "bedroom" to "bedrooms", "commission" to "commission")
            .map { (key, field) -> Triple(num("min_$key"), num("max_$key"), field) }
        val lat = num("latitude")
        val lng = num("longitude")
        val unitsOnly = body["unit_available"]?.takeIf { !it.isJsonNull }?.asBoolean == true
        val found = projects.filter { pr ->
            filters.all { (wanted, field) -> wanted.isEmpty() || pr[field].asInt in wanted } &&
                ranges.all { (min, max, field) -> val v = pr[field].asDouble; (min == 0.0 || v >= min) && (max == 0.0 || v <= max) } &&
                (!unitsOnly || pr["unit_available"].asBoolean) &&
                (lat == 0.0 && lng == 0.0 || km(lat, lng, pr) <= NEAR_KM)
        }
        return if (lat == 0.0 && lng == 0.0) found else found.sortedBy { km(lat, lng, it) }
    }

    private fun km(lat: Double, lng: Double, pr: JsonObject): Double {
        val r = Math.toRadians(1.0)
        val dLat = (pr["latitude"].asDouble - lat) * r
        val dLng = (pr["longitude"].asDouble - lng) * r
        val a = sin(dLat / 2).pow(2) + cos(lat * r) * cos(pr["latitude"].asDouble * r) * sin(dLng / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    private fun page(call: Call, all: List<JsonObject>) = call.replyPage("projects", all, PER_PAGE) { shape(it) }

    companion object {
        const val PER_PAGE = 10
        const val NEAR_KM = 3.0
    }
}
