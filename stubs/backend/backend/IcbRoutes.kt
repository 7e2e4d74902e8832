/*
 * Stand-in for the company backend's ICB endpoints: the listings' counts per district
 * (api/stm-pro-map/get-counts), the district search (get-property-by-location), the address search
 * paged as Laravel pages it (search-stmpros?page=N), a listing's details
 * (api/stm-pro/stmpros-detail/{id}) and the SMS message template (api/get-message/{id}). Seeded
 * from stubs/backend/data/icb: districts, listing agents, posting types, message templates and the
 * listings, whose photos, floor plan, video and virtual tour are the stand-in's own files.
 */
package backend

import com.google.gson.JsonObject

class IcbRoutes(private val backend: StandInBackend) : Routes {
    private val districts: List<JsonObject> = backend.read("icb/districts.json")
    private val agents: List<JsonObject> = backend.read("icb/agents.json")
    private val postingTypes: List<JsonObject> = backend.read("icb/posting_types.json")
    private val messages: Map<String, String> = backend.read("icb/messages.json")
    private val listings: List<JsonObject> = backend.read("icb/listings.json")

    override fun handle(call: Call): Boolean {
        val p = call.path
        when {
            call.method == "GET" && p == "api/stm-pro-map/get-counts" -> call.reply(mapOf("districts" to districts.map { d ->
                mapOf("id" to d["id"].asInt, "district_name" to d["district_name"].asString, "lat" to d["lat"].asString, "lng" to d["lng"].asString,
                    "project_count" to listings.count { it["district_id"].asInt == d["id"].asInt }) }))
            call.method == "POST" && p == "api/stm-pro-map/get-property-by-location" -> {
                val body = call.body()
                val wanted = (ids(body, "district") + ids(body, "district_id")).toSet()
                call.reply(mapOf("stm_pros" to listings.filter { (wanted.isEmpty() || it["district_id"].asInt in wanted) && filters(body, it) }.map { row(it) }))
            }
            call.method == "POST" && p == "api/stm-pro-map/search-stmpros" -> {
                val body = call.body()
                val text = body["address"]?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
                if (text.isEmpty()) return call.reply(null, 422, false, "The address field is required.").let { true }
                page(call, listings.filter { "${address(it)} ${it["property_name"].asString}".contains(text, ignoreCase = true) && filters(body, it) })
            }
            call.method == "GET" && p.startsWith("api/stm-pro/stmpros-detail/") -> {
                val l = listings.firstOrNull { it["id"].asInt.toString() == p.substringAfterLast('/') }
                    ?: return call.reply(null, 404, false, "Listing not found").let { true }
                call.reply(mapOf("data" to details(l)))
            }
            call.method == "GET" && p.startsWith("api/get-message/") -> {
                val text = messages[p.substringAfterLast('/')] ?: return call.reply(null, 404, false, "Message not found").let { true }
                call.reply(mapOf("default_sms_message" to text))
            }
            else -> return false
        }
        return true
    }

    /** Ids of a body field that is a list or one number; 0 means none. */
    private fun ids(body: JsonObject, key: String): List<Int> {
        val e = body[key]?.takeIf { !it.isJsonNull } ?: return emptyList()
        return (if (e.isJsonArray) e.asJsonArray.map { it.asInt } else listOf(e.asInt)).filter { it != 0 }
    }

    /** The categories picked (none: any) and the ranges typed (a bound of 0: open). */
    private fun filters(body: JsonObject, l: JsonObject): Boolean {
        val categories = ids(body, "category_id")
        fun num(key: String) = body[key]?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
        return (categories.isEmpty() || l["category_id"].asInt in categories) &&
            listOf("price" to l["price"].asDouble, "psf" to psf(l), "size" to l["size"].asDouble, "bedrooms" to l["bedrooms"].asDouble)
                .all { (key, v) -> (num("min_$key") == 0.0 || v >= num("min_$key")) && (num("max_$key") == 0.0 || v <= num("max_$key")) }
    }

    private fun psf(l: JsonObject) = l["price"].asDouble / l["size"].asDouble

    private fun postingType(l: JsonObject): Map<String, Any> {
        val t = postingTypes.first { it["id"].asInt == l["posting_type_id"].asInt }
        return mapOf("code" to emptyList<Any>(), "description" to t["description"].asString, "id" to t["id"].asInt, "title" to t["title"].asString)
    }

    private fun strings(l: JsonObject, key: String): List<String> = l[key]?.asJsonArray?.map { it.asString }.orEmpty()
    private fun media(l: JsonObject, key: String): List<JsonObject> = l[key]?.asJsonArray?.map { it.asJsonObject }.orEmpty()
    private fun photos(l: JsonObject) = strings(l, "photos").mapIndexed { i, f ->
        mapOf("caption" to "", "file_url" to backend.url(f), "photo_id" to l["id"].asInt * 100 + i) }

    /** A listing as the searches list it (StmPro, DataX). */
    private fun row(l: JsonObject) = mapOf(
        "id" to l["id"].asInt, "property_name" to l["property_name"].asString, "address" to address(l),
        "street_number" to l["street_number"].asString, "street_name" to l["street_name"].asString,
        "district" to districts.first { it["id"].asInt == l["district_id"].asInt }["district_name"].asString,
        "lat" to l["lat"].asString, "lng" to l["lng"].asString, "local_id" to l["id"].asString,
        "count" to listings.count { it["lat"] == l["lat"] && it["lng"] == l["lng"] },
        "no_of_bedrooms" to l["bedrooms"].asInt, "size" to l["size"].asInt, "price" to l["price"].asString,
        "psf" to "%.2f".format(java.util.Locale.US, psf(l)), "photos" to photos(l), "property_status" to "Active",
        "property_type" to postingType(l), "propertyguru_id" to "")

    private fun address(l: JsonObject) = "${l["street_number"].asString} ${l["street_name"].asString}, Singapore ${l["postal_code"].asString}"

    /** A listing's details (ICBPropertyDetailsData), with its agent and the facts the screen shows. */
    private fun details(l: JsonObject): Map<String, Any?> {
        val a = agents.first { it["id"].asInt == l["agent_id"].asInt }
        val district = districts.first { it["id"].asInt == l["district_id"].asInt }
        fun unit(id: Int, field: String, title: String, value: String) = mapOf("unit_details_id" to id, "input_field" to field, "title" to title,
            "labelCode" to "", "labelvalue" to value, "type" to "text", "min_value" to 0, "max_value" to 0, "required_with" to 0)
        fun clips(key: String) = media(l, key).mapIndexed { i, v -> mapOf("video_id" to l["id"].asInt * 100 + i,
            "video_url" to v["video_url"].asString.let { if (it.startsWith("<")) it.replace("src=\"files/", "src=\"" + backend.url("files/")) else backend.url(it) },
            "thumbnail" to backend.url(v["thumbnail"].asString)) }
        return mapOf(
            "id" to l["id"].asInt, "address" to address(l), "headline" to l["headline"].asString, "description" to l["description"].asString,
            "photos" to photos(l), "floor_plans" to strings(l, "floor_plans").mapIndexed { i, f -> mapOf("file_url" to backend.url(f), "floor_plan_id" to l["id"].asInt * 100 + i) },
            "videos" to clips("videos"), "virtual_tours" to clips("virtual_tours"),
            "location" to mapOf("coordinates" to mapOf("lat" to l["lat"].asDouble, "lng" to l["lng"].asDouble),
                "district" to district["district_name"].asString, "districtCode" to "D%02d".format(district["id"].asInt), "floor" to l["floor"].asString,
                "hdb_town" to null, "locationID" to l["id"].asInt, "locationPropertyID" to l["id"].asInt, "postal_code" to l["postal_code"].asString,
                "property_name" to l["property_name"].asString, "regionCode" to "", "streetName2" to null, "street_name" to l["street_name"].asString,
                "street_number" to l["street_number"].asString, "typeCode" to "", "typeGroup" to "", "unit_number" to l["unit_number"].asString),
            "portals" to emptyList<Any>(), "posting_type" to postingType(l), "posting_type_id" to l["posting_type_id"].asInt,
            "property_category_id" to l["sub_category_id"].asInt, "property_category_parent_id" to l["category_id"].asInt,
            "property_posted_date" to l["posted"].asString, "property_status" to "Active", "propertyguru_id" to "",
            "unit_details" to listOf(unit(1, "asking_price", "Asking price", l["price"].asString), unit(2, "price_terms", "Price terms", l["price_terms"].asString),
                unit(3, "no_of_bedrooms", "Bedrooms", l["bedrooms"].asString), unit(4, "no_of_bathrooms", "Bathrooms", l["bathrooms"].asString),
                unit(5, "floor_size", "Floor size", l["size"].asString)),
            "user" to mapOf("user" to mapOf("access_control" to emptyList<Any>(), "email" to a["email"].asString, "fpm_token" to null,
                "name" to a["name"].asString, "roles" to listOf(mapOf("role_id" to 2, "role_name" to "agent", "role_description" to "Property Agent")),
                "user_imported_property_count" to 0,
                "profile" to mapOf("avatar" to backend.url(a["avatar"].asString), "cea_number" to a["cea_number"].asString,
                    "contact_number" to a["contact_number"].takeIf { !it.isJsonNull }?.asString, "position" to a["position"].asString,
                    "birth_date" to "", "gender" to ""))))
    }

    private fun page(call: Call, all: List<JsonObject>) = call.replyPage("data", all, PER_PAGE) { row(it) }

    companion object {
        const val PER_PAGE = 5
    }
}
