/*
 * Stand-in endpoints for Straight To Market Pro's listings after posting: the company backend's
 * restore (api/stm-pro/stmpros-list, the user's kept listings in Laravel pages of 10), status
 * changes (update-status) and the portals a listing is on (get-stmpro-portals), and PropertyGuru's
 * repost, delist (sold or unlisted) and delete of a listing, which refuse an access token they
 * did not issue. They work on backend.stmListings and backend.pgListings; stubs/backend/data/stm/
 * listings.json seeds both with a few listings of the seed agent (agent@kfagency.test), on its
 * PropertyGuru account alex.tan@pg-sg.test (StmProTest's import uses the other). The app names its PropertyGuru
 * listing id s_t_m_pros_id and stm_pro_id in these calls, so a listing is found by its
 * propertyguru_id there.
 */
package backend

import java.net.URLDecoder

class StmListingsRoutes(private val backend: StandInBackend) : Routes {
    private val categories: List<Map<String, Any?>> = backend.read("stm/categories.json")
    private val portals: List<Map<String, Any?>> = backend.read("stm/portals.json")
    @Suppress("UNCHECKED_CAST")
    private val postingTypes = backend.read<Map<String, Any?>>("stm/unit_details.json")["modes"] as List<Map<String, Any?>>
    @Suppress("UNCHECKED_CAST")
    private val furnishings = backend.read<Map<String, Any?>>("stm/features.json")["furnishings"] as List<Map<String, Any?>>

    init { seed() }

    /** Puts the seed listings back: in place of all their users' kept listings, and of PropertyGuru's of their ids. */
    @Suppress("UNCHECKED_CAST")
    fun seed() {
        val seed: Map<String, Any?> = backend.read("stm/listings.json")
        val listings = seed["stm_listings"] as List<MutableMap<String, Any?>>
        val pg = (seed["propertyguru_listings"] as List<MutableMap<String, Any?>>).onEach { it["id"] = int(it["id"]) }
        backend.stmListings.removeAll { s -> listings.any { it["user"] == s["user"] } }
        backend.pgListings.removeAll { p -> pg.any { it["id"] == int(p["id"]) } }
        backend.stmListings += listings
        backend.pgListings += pg
    }

    override fun handle(call: Call): Boolean {
        val p = call.path
        when {
            call.method == "GET" && p == "api/stm-pro/stmpros-list" -> restore(call)
            call.method == "POST" && p == "api/stm-pro/update-status" -> {
                val f = form(call)
                val listing = listing(call, f["s_t_m_pros_id"]) ?: return call.reply(null, 404, false, "No such listing").let { true }
                if (f["status"] !in listOf("ACT", "COMP", "EXP", "DEL")) return call.reply(null, 422, false, "The status is invalid.").let { true }
                listing["status"] = f["status"]
                call.reply(mapOf("stm_pro" to mapOf("id" to int(listing["id"]), "status" to listing["status"])))
            }
            call.method == "POST" && p == "api/stm-pro/get-stmpro-portals" -> {
                val listing = listing(call, form(call)["stm_pro_id"]) ?: return call.reply(null, 404, false, "No such listing").let { true }
                val on = (listing["portal_id"] as List<*>?).orEmpty().map { int(it) }
                call.reply(mapOf("portals" to portals.filter { int(it["id"]) in on }.map {
                    mapOf("id" to int(it["id"]), "logo" to backend.url(it["logo"] as String), "status" to true, "title" to it["title"]) }))
            }
            p == "propertyguru/v1/listings/repost" || p == "propertyguru/v1/listingManagement/delist" || p.startsWith("propertyguru/v1/listing/past/") ->
                propertyGuru(call, p.removePrefix("propertyguru/"))
            else -> return false
        }
        return true
    }

    /** PropertyGuru's side: its bearer token, then the listing ids the call names. */
    private fun propertyGuru(call: Call, p: String) {
        val token = call.ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        // Any token issued by StmRoutes passes here for as long as this server runs, whatever
        // expiry its login answer stated, unlike an OAuth access token, which the issuing service
        // stops accepting once it expires.
        if (token !in backend.route<StmRoutes>().pgTokens) return pg(call, 401, mapOf("error" to "invalid_token", "error_description" to "The access token is invalid"))
        when {
            call.method == "POST" && p == "v1/listings/repost" -> {
                val listing = pgListing(call.body().get("listingId")?.asInt) ?: return pg(call, 404, mapOf("status" to 404, "statusDescription" to "Listing not found"))
                if (listing["statusCode"] == "ACT") return pg(call, 409, mapOf("status" to 409, "statusDescription" to "The listing is active"))
                listing["statusCode"] = "ACT"
                @Suppress("UNCHECKED_CAST")
                listing["dates"] = (listing["dates"] as Map<String, Any?>? ?: emptyMap()) +
                    ("lastPosted" to mapOf("date" to java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')))
                pg(call, 200, mapOf("result" to "Repost Confirmed", "status" to 200, "statusDescription" to "OK"))
            }
            call.method == "POST" && p == "v1/listingManagement/delist" -> {
                val body = call.body()
                val status = body.get("statusCode")?.asString
                val listings = body.getAsJsonArray("listingIds")?.map { pgListing(it.asInt) }.orEmpty()
                if (status !in listOf("COMP", "EXP") || listings.isEmpty() || null in listings) return pg(call, 400, mapOf("status" to "FAILED"))
                listings.forEach { it!!["statusCode"] = status }
                pg(call, 200, mapOf("status" to "OK"))
            }
            call.method == "DELETE" && p.startsWith("v1/listing/past/") -> {
                val listing = pgListing(p.substringAfterLast('/').toIntOrNull()) ?: return pg(call, 404, mapOf("status" to 404, "statusDescription" to "Listing not found"))
                backend.pgListings.remove(listing)
                pg(call, 200, mapOf("result" to "Listing removed", "status" to 200, "statusDescription" to "OK"))
            }
            else -> pg(call, 405, mapOf("status" to 405, "statusDescription" to "Method not allowed"))
        }
    }

    /** The user's listings on PropertyGuru that are not deleted, by id, as Laravel pages them. */
    private fun restore(call: Call) {
        val mine = backend.stmListings.filter { it["user"] == call.user!!.email && it["status"] != "DEL" && it["propertyguru_id"] != null }.sortedBy { int(it["id"]) }
        val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val last = maxOf(1, (mine.size + 9) / 10)
        val url = backend.url("api/stm-pro/stmpros-list")
        val rows = mine.drop((page - 1) * 10).take(10)
        call.reply(mapOf("data" to mapOf("current_page" to page, "data" to rows.map { restored(it) },
            "first_page_url" to "$url?page=1", "from" to if (rows.isEmpty()) null else (page - 1) * 10 + 1, "last_page" to last,
            "last_page_url" to "$url?page=$last", "next_page_url" to if (page < last) "$url?page=${page + 1}" else null, "path" to url,
            "per_page" to "10", "prev_page_url" to if (page > 1) "$url?page=${page - 1}" else null,
            "to" to if (rows.isEmpty()) null else (page - 1) * 10 + rows.size, "total" to mine.size)))
    }

    /** A kept listing in the shape the restore reads: its codes and titles looked up from the seeds (the app saves the parent by its PropertyGuru code, the seeds by id). */
    @Suppress("UNCHECKED_CAST")
    private fun restored(l: Map<String, Any?>): Map<String, Any?> {
        val parent = categories.firstOrNull { int(it["id"]).toString() == l["property_category_parent"] || it["pg_code"] == l["property_category_parent"] }
        val sub = (parent?.get("sub_categories") as List<Map<String, Any?>>?)?.firstOrNull { int(it["id"]).toString() == l["property_category"] }
        val posting = postingTypes.first { int(it["id"]) == int(l["posting_type_id"] ?: 1) }
        val features = l["property_features"] as Map<String, Any?>?
        val furnishing = features?.get("furnising") as String?
        val photos = (l["photo"] as List<Map<String, Any?>>?).orEmpty().filter { it["url"] != "" }.mapIndexed { i, ph ->
            mapOf("photo_id" to int(l["id"]) * 100 + i, "caption" to ph["caption"], "file_url" to backend.url(ph["url"] as String)) }
        val floorPlans = (l["floor_plan"] as List<String>?).orEmpty().mapIndexed { i, url -> mapOf("floor_plan_id" to int(l["id"]) * 100 + i, "file_url" to backend.url(url)) }
        fun videos(key: String) = (l[key] as List<Map<String, Any?>>?).orEmpty().mapIndexed { i, v ->
            mapOf("video_id" to int(l["id"]) * 100 + i, "video_url" to backend.url(v["url"] as String), "thumbnail" to null) }
        val info = l["addtional_info"] as Map<String, Any?>?
        val location = l["location"] as Map<String, Any?>
        val on = (l["portal_id"] as List<*>?).orEmpty().map { int(it) }
        return mapOf("id" to int(l["id"]), "local_id" to null, "address" to l["address"],
            "description" to l["description"], "headline" to l["headline"], "district_id" to 0, "district_title" to l["district"],
            "district" to mapOf("id" to 0, "district_name" to l["district"], "district_description" to l["district"]),
            "floor_level_details" to null, "photos" to photos, "nowatermark_photos" to photos, "floor_plans" to floorPlans,
            "videos" to videos("video"), "virtual_tours" to videos("vr"),
            "furnishing" to mapOf("code" to listOfNotNull(furnishing).map { mapOf("code" to it, "parrent_category_id" to "1") },
                "id" to furnishing.orEmpty(), "title" to furnishings.firstOrNull { it["pg_code"] == furnishing }?.get("title")),
            "furnishing_option" to mapOf("code" to (features?.get("furnising_options") as List<String>?).orEmpty().map { mapOf("code" to it, "parrent_category_id" to "2") },
                "id" to emptyList<Int>(), "title" to emptyList<String>()),
            "unit_features" to mapOf("code" to (features?.get("unit_features") as List<String>?).orEmpty(), "id" to emptyList<Int>(), "title" to emptyList<String>()),
            "additional_info" to info?.let { mapOf("keys_on_hand" to it["keys_on_hand"], "note_to_agents" to it["note_to_agents"], "private_notes" to it["private_notes"]) },
            "location" to location, "portals_id" to on,
            "portals" to portals.filter { int(it["id"]) in on }.map { it + ("id" to int(it["id"])) +
                ("position" to int(it["position"])) + ("logo" to backend.url(it["logo"] as String)) },
            "posting_type_id" to int(posting["id"]), "posting_type" to mapOf("id" to int(posting["id"]), "title" to posting["title"],
                "description" to posting["description"], "code" to emptyList<Any>()),
            "property_category_parent_id" to int(parent?.get("id") ?: 0), "property_category_id" to int(sub?.get("id") ?: 0),
            "property_category_parent" to mapOf("id" to int(parent?.get("id") ?: 0), "title" to parent?.get("title"), "description" to parent?.get("description"),
                "code" to parent?.get("pg_code"), "image" to parent?.let { backend.url(it["image"] as String) }),
            "property_category" to mapOf("id" to int(sub?.get("id") ?: 0), "title" to sub?.get("title"), "description" to sub?.get("description"), "code" to sub?.get("pg_code")),
            "property_posted_date" to (l["property_posted_date"] ?: l["created_at"]), "property_status" to l["status"],
            "propertyguru_id" to int(l["propertyguru_id"]).toString(),
            "unit_details" to l["unit_details"], "unit_details_optional" to l["unit_details_optional"])
    }

    /** The signed-in user's listing whose PropertyGuru id the app sent. */
    private fun listing(call: Call, id: String?) =
        backend.stmListings.firstOrNull { it["user"] == call.user!!.email && it["propertyguru_id"] != null && int(it["propertyguru_id"]).toString() == id }

    private fun pgListing(id: Int?) = backend.pgListings.firstOrNull { int(it["id"]) == id }

    /** An id as kept: a JSON number (read as a Double) or text. */
    private fun int(v: Any?) = v.toString().toDouble().toInt()

    private fun form(call: Call): Map<String, String> = call.ex.requestBody.reader().readText().split('&').filter { '=' in it }
        .associate { kv -> kv.split('=', limit = 2).let { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it[1], "UTF-8") } }

    private fun pg(call: Call, code: Int, body: Map<String, Any?>) {
        val bytes = backend.gson.toJson(body).toByteArray()
        call.ex.responseHeaders.add("Content-Type", "application/json")
        call.ex.sendResponseHeaders(code, bytes.size.toLong())
        call.ex.responseBody.use { it.write(bytes) }
    }
}
