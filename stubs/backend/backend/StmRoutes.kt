/*
 * Stand-in for the company backend's Straight To Market Pro endpoints (under api/stm-pro) and the
 * outside services its screens call: OneMap's address search (/onemap/) and PropertyGuru
 * (/propertyguru/): its login, place search, listings (create, change, read, list), media,
 * moderation, prices and activation. PropertyGuru's listing calls need a bearer token it issued.
 * Seed data: stubs/backend/data/stm.
 */
package backend

import java.net.URLDecoder

class StmRoutes(private val backend: StandInBackend) : Routes {
    private val categories: List<Map<String, Any?>> = backend.read("stm/categories.json")
    private val portals: List<Map<String, Any?>> = backend.read("stm/portals.json")
    private val places: List<Map<String, String>> = backend.read("stm/onemap.json")
    private val payload: Map<String, String> = backend.read("stm/payload.json")
    private val pgAccounts: List<Map<String, Any?>> = backend.read("stm/propertyguru_accounts.json")
    /** The unit-details rows by key, and the posting types (modes) listing them per property category. */
    private val unitDetails: Map<String, Any?> = backend.read("stm/unit_details.json")
    private val features: Map<String, Any?> = backend.read("stm/features.json")
    private val pgPlaces: List<Map<String, Any?>> = backend.read("stm/propertyguru_places.json")
    private val pgPrices: Map<String, Any?> = backend.read("stm/propertyguru_prices.json")
    /** PropertyGuru access tokens this stand-in has issued (at a portal login, or [pgTokenFor]). */
    val pgTokens: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
    /** The PropertyGuru account each issued token belongs to. */
    private val pgAccountOf = java.util.concurrent.ConcurrentHashMap<String, Map<String, Any?>>()
    private val nextPgListingId = java.util.concurrent.atomic.AtomicInteger(9001)
    private val nextMediaId = java.util.concurrent.atomic.AtomicInteger(80001)
    /** The listing media uploaded to save-stm-pro-files by name, served under /stm-media/. */
    private val uploads = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()
    /** The feature lists by path: seed key and the key the app reads. */
    private val featureLists = mapOf("furnishings" to ("furnishings" to "furnishings"), "furnishing-options" to ("furnishing_options" to "furnishing_options"),
        "unit-features" to ("unit_features" to "unitFeatures"), "facilities" to ("facilities" to "facilities"))

    /** PropertyGuru's seeded listings, put in on the first call (the backend makes its lists after its routes). */
    private val pgSeeded by lazy {
        backend.pgListings += backend.read<List<MutableMap<String, Any?>>>("stm/propertyguru_listings.json").onEach { it["id"] = num(it["id"]) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun handle(call: Call): Boolean {
        pgSeeded
        val p = call.path
        when {
            call.method == "GET" && p.startsWith("stm-media/") -> {
                val bytes = uploads[p.removePrefix("stm-media/")] ?: return false
                call.ex.sendResponseHeaders(200, bytes.size.toLong())
                call.ex.responseBody.use { it.write(bytes) }
            }
            call.method == "GET" && p == "api/stm-pro/get-property-categories" ->
                call.reply(mapOf("categories" to categories.map { category(it) }))
            call.method == "GET" && p.startsWith("api/stm-pro/get-property-sub-categories/") -> subCategories(call, p.substringAfterLast('/'))
            call.method == "GET" && p == "api/stm-pro/get-portals" -> call.reply(mapOf("sites" to portals.map { s ->
                s + ("logo" to backend.url(s["logo"] as String)) + ("id" to (s["id"] as Double).toInt()) +
                    ("position" to (s["position"] as Double).toInt()) }))
            call.method == "POST" && p == "api/stm-pro/payload/propertyguru" -> {
                val id = form(call)["id"]?.toIntOrNull()
                if (portals.none { (it["id"] as Double).toInt() == id }) call.reply(null, 404, false, "No such portal")
                else call.reply(mapOf("payload" to mapOf("id" to id, "payload" to payload["payload"])))
            }
            call.method == "POST" && p == "api/stm-pro/get-unit-details" -> {
                val id = call.body().get("category_id")?.asInt
                if (categories.none { (it["id"] as Double).toInt() == id }) call.reply(null, 404, false, "No such property category")
                else call.reply(mapOf("data" to (unitDetails["modes"] as List<Map<String, Any?>>).map { d ->
                    val lists = (d["categories"] as Map<String, List<List<String>>>)[id.toString()] ?: listOf(emptyList(), emptyList())
                    mapOf("id" to (d["id"] as Double).toInt(), "title" to d["title"], "position" to (d["position"] as Double).toInt(),
                        "description" to d["description"], "unit_details" to rows(lists[0]), "optional_unit_details" to rows(lists[1])) }))
            }
            call.method == "GET" && p.startsWith("api/stm-pro/get-") && p.substringAfter("get-").substringBefore('/') in featureLists -> featureList(call)
            call.method == "POST" && p == "api/stm-pro/save-stm-pro-details" -> saveListing(call)
            call.method == "POST" && p == "api/stm-pro/save-stm-pro-files" -> saveFiles(call)
            call.method == "POST" && p == "api/stm-pro/update-property-in-portal" -> {
                val f = form(call)
                val listing = ownListing(call, f["s_t_m_pros_id"]?.toIntOrNull()) ?: return true
                listing["propertyguru_id"] = f["propertyguru_id"]?.toIntOrNull()
                listing["portal_id"] = f.filterKeys { it.startsWith("portal_id") }.values.mapNotNull { it.toIntOrNull() }
                call.reply(mapOf("stm_pro" to mapOf("id" to listing["id"])))
            }
            call.method == "GET" && p == "onemap/commonapi/search" -> oneMapSearch(call)
            call.method == "POST" && p == "propertyguru/v1/jwt/login" -> pgLogin(call)
            call.method == "GET" && p == "propertyguru/v1/autocomplete" -> {
                val text = call.query("query").orEmpty().trim()
                val limit = call.query("limit")?.toIntOrNull() ?: 10
                raw(call, 200, backend.gson.toJson(pgPlaces.filter { text.isNotEmpty() && (it["displayText"] as String).contains(text, true) &&
                    call.query("objectType").let { t -> t.isNullOrEmpty() || t == it["objectType"] } }.take(limit).map { pl ->
                    mapOf("objectId" to pl["objectId"], "objectType" to pl["objectType"], "displayText" to pl["displayText"],
                        "displayType" to pl["displayType"], "displayDescription" to pl["displayDescription"], "totalWeight" to 1,
                        "properties" to mapOf("district" to pl["districtCode"], "propertyTypeGroup" to pl["typeGroup"])) }))
            }
            call.method == "GET" && p.startsWith("propertyguru/v1/properties/PG_") -> {
                val pl = pgPlaces.firstOrNull { it["objectId"] == p.substringAfter("PG_") }
                    ?: return raw(call, 404, """{"error":"not_found","error_description":"No such property"}""").let { true }
                raw(call, 200, backend.gson.toJson(pl - "displayText" - "displayType" - "displayDescription" - "objectType" - "objectId" +
                    mapOf("propertyId" to pl["objectId"].toString().toInt(), "propertyName" to pl["displayText"], "countryCode" to "SG",
                        "fullAddress" to "${pl["streetNumber"]} ${pl["streetName1"]} SINGAPORE ${pl["postalCode"]}")))
            }
            p.startsWith("propertyguru/v") && pgListingCall(call) -> Unit
            // an outside service's path that no part serves: an HTTP error, as the service would give
            p.startsWith("propertyguru/") || p.startsWith("onemap/") -> if (backend.routes().dropWhile { it !== this }.drop(1).none { it.handle(call) }) {
                raw(call, 404, """{"error":"not_found","error_description":"No such resource"}""")
            }
            else -> return false
        }
        return true
    }

    /** PropertyGuru's listing calls this stand-in serves (false for others); each needs an issued token. */
    @Suppress("UNCHECKED_CAST")
    private fun pgListingCall(call: Call): Boolean {
        val p = call.path
        val mine = p == "propertyguru/v1/listings" || (p.startsWith("propertyguru/v1/listings/") && p.substringAfterLast('/').toIntOrNull() != null) ||
            p in listOf("propertyguru/v1/listingManagement", "propertyguru/v0/media", "propertyguru/v1/media/moderation/status",
                "propertyguru/v1/sg/listingPrices", "propertyguru/v1/listing/activate")
        if (!mine) return false
        if (pgAccount(call) == null) {
            raw(call, 401, """{"error":"invalid_token","error_description":"The access token is invalid"}""")
            return true
        }
        when {
            call.method == "POST" && p == "propertyguru/v1/listings" -> {
                val listing = pgShape(call.body())
                listing += mapOf("id" to nextPgListingId.getAndIncrement(), "agent" to agentOf(pgAccount(call)!!),
                    "media" to mutableMapOf("listing" to ArrayList<Any?>(), "listingFloorplans" to ArrayList<Any?>(), "listingVideos" to ArrayList<Any?>(),
                        "listingVirtualTours" to ArrayList<Any?>()), "dates" to mapOf("created" to mapOf("date" to now())))
                backend.pgListings += listing
                raw(call, 200, backend.gson.toJson(mapOf("id" to listing["id"], "externalId" to null, "qualityScore" to quality(listing), "statusCode" to listing["statusCode"])))
            }
            call.method == "PUT" && p.startsWith("propertyguru/v1/listings/") -> {
                val listing = pgListing(call, p.substringAfterLast('/').toIntOrNull()) ?: return true
                listing += pgShape(call.body())
                raw(call, 200, backend.gson.toJson(mapOf("id" to listing["id"], "externalId" to null, "qualityScore" to quality(listing), "statusCode" to listing["statusCode"])))
            }
            call.method == "GET" && p.startsWith("propertyguru/v1/listings/") ->
                pgListing(call, p.substringAfterLast('/').toIntOrNull())?.let { raw(call, 200, backend.gson.toJson(withUrls(it))) }
            call.method == "GET" && p == "propertyguru/v1/listingManagement" -> listingManagement(call)
            call.method == "POST" && p == "propertyguru/v0/media" -> postMedia(call)
            call.method == "GET" && p == "propertyguru/v1/media/moderation/status" -> {
                val ids = call.query("mediaIds").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }
                val media = agentListings(call).flatMap { l -> (l["media"] as Map<String, List<Map<String, Any?>>>).values.flatten() }
                raw(call, 200, backend.gson.toJson(mapOf("status" to 200, "statusDescription" to "OK", "result" to media.filter { num(it["id"]) in ids }.map {
                    mapOf("mediaId" to num(it["id"]), "status" to "APPROVED", "lastStatusUpdatedAt" to now(), "reasons" to emptyList<Any>(), "mediaUrl" to it["V550"]) })))
            }
            call.method == "GET" && p == "propertyguru/v1/sg/listingPrices" -> {
                val listing = pgListing(call, call.query("listingIds")?.toIntOrNull()) ?: return true
                raw(call, 200, backend.gson.toJson(mapOf("status" to 200, "result" to listOf(mapOf("listingId" to listing["id"], "charges" to charges(listing))))))
            }
            call.method == "POST" && p == "propertyguru/v1/listing/activate" -> {
                val b = call.body()
                val listing = pgListing(call, b.get("listingId")?.asInt) ?: return true
                if (b.get("expectedCredit")?.asInt != num(charges(listing)["activate"])) {
                    return raw(call, 400, """{"status":400,"statusDescription":"The expected credit does not match the charge"}""").let { true }
                }
                listing["statusCode"] = "ACT"
                listing["dates"] = (listing["dates"] as Map<String, Any?>? ?: emptyMap()) + ("lastPosted" to mapOf("date" to now()))
                raw(call, 200, """{"result":"Listing activated","status":200,"statusDescription":"OK"}""")
            }
            else -> return false
        }
        return true
    }

    /** One of the four property-feature lists: the seed's features of that kind for the category. */
    @Suppress("UNCHECKED_CAST")
    private fun featureList(call: Call) {
        val (seedKey, replyKey) = featureLists.getValue(call.path.substringAfter("get-").substringBefore('/'))
        val id = call.path.substringAfterLast('/').toIntOrNull()
        if (categories.none { num(it["id"]) == id }) return call.reply(null, 404, false, "No such property category")
        call.reply(mapOf(replyKey to (features[seedKey] as List<Map<String, Any?>>).filter { f -> (f["categories"] as List<Any?>).any { num(it) == id } }.map { f ->
            mapOf("id" to num(f["id"]), "title" to f["title"], "description" to f["description"], "image" to (f["image"] as String?)?.let(backend::url),
                "code" to listOf(mapOf("id" to num(f["id"]), "code" to f["pg_code"], "portal_id" to 1, "created_at" to "2024-01-01 00:00:00", "updated_at" to "2024-01-01 00:00:00")))
        }))
    }

    /**
     * Keeps a listing the app posts (or imports) for the signed-in user, under the request's own
     * field names with its id, user, status and creation time; a known stm_pro_id changes that listing.
     */
    @Suppress("UNCHECKED_CAST")
    private fun saveListing(call: Call) {
        val fields = backend.gson.fromJson(call.body(), Map::class.java) as Map<String, Any?>
        val listing = synchronized(backend.stmListings) {
            backend.stmListings.firstOrNull { num(it["id"]) == num(fields["stm_pro_id"]) && it["user"] == call.user!!.email }
                ?: mutableMapOf<String, Any?>("id" to (backend.stmListings.maxOfOrNull { num(it["id"]) } ?: 0) + 1, "user" to call.user!!.email,
                    "created_at" to now()).also { backend.stmListings += it }
        }
        listing += fields - "id" - "user" - "created_at"
        listing["status"] = fields["status"] ?: "ACT"
        call.reply(mapOf("stm_pro" to mapOf("id" to listing["id"], "address" to listing["address"], "headline" to listing["headline"],
            "description" to listing["description"], "propertyguru_id" to listing["propertyguru_id"]?.let { num(it).toString() },
            "proprty_status" to listing["status"])))
    }

    /**
     * The files sent after a save: kept with the listing as each part's file names and sizes, and
     * their bytes served under /stm-media/ as the listing's photo (with the details' captions, in
     * order), floor_plan, video and vr, which the restore lists.
     */
    @Suppress("UNCHECKED_CAST")
    private fun saveFiles(call: Call) {
        val parts = parts(call)
        val listing = ownListing(call, parts.firstOrNull { it.first == "stm_pro_id" }?.third?.trim()?.toIntOrNull()) ?: return
        listing["files"] = parts.filter { it.second != null }.groupBy({ it.first }, { mapOf("name" to it.second, "size" to it.third.length) })
        fun kept(part: String) = parts.filter { it.first == part && it.second != null }.map { (_, file, content) ->
            "stm-media/${java.util.UUID.randomUUID()}.${file!!.substringAfterLast('.')}".also { uploads[it.removePrefix("stm-media/")] = content.toByteArray(Charsets.ISO_8859_1) } }
        val captions = (listing["photo"] as List<Map<String, Any?>>?).orEmpty()
        listing["photo"] = kept("photo[][file]").mapIndexed { i, url -> mapOf("url" to url, "caption" to captions.getOrNull(i)?.get("caption")) }
        listing["floor_plan"] = kept("floor_plan[]")
        listing["video"] = kept("video[]").map { mapOf("url" to it) }
        listing["vr"] = kept("vr[]").map { mapOf("url" to it) }
        call.reply(mapOf("stm_pro" to mapOf("id" to listing["id"])))
    }

    /** The signed-in user's kept listing of that id, or null after answering that it is unknown. */
    private fun ownListing(call: Call, id: Int?): MutableMap<String, Any?>? =
        backend.stmListings.firstOrNull { num(it["id"]) == id && it["user"] == call.user!!.email }
            ?: null.also { call.reply(null, 404, false, "No such listing") }

    /** A multipart/form-data body's parts: name, file name (null for a field) and content (bytes as ISO-8859-1). */
    private fun parts(call: Call): List<Triple<String, String?, String>> {
        val boundary = call.ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "")
        if (boundary.isEmpty()) return emptyList()
        return String(call.ex.requestBody.readBytes(), Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("(?<!file)name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            Triple(name, Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1), part.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
        }
    }

    /** Issues a PropertyGuru access token to a seed account, as its password grant does; a test may use it as a stored session. */
    fun pgTokenFor(username: String): String {
        val token = java.util.UUID.randomUUID().toString()
        pgAccountOf[token] = pgAccounts.first { it["username"] == username }
        pgTokens += token
        return token
    }

    private fun pgAccount(call: Call): Map<String, Any?>? =
        call.ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()?.let { pgAccountOf[it] }

    private fun agentOf(account: Map<String, Any?>) = mapOf("id" to num(account["agentId"]), "name" to account["fullName"], "mobile" to account["mobile"])

    /** The calling agent's PropertyGuru listings. */
    @Suppress("UNCHECKED_CAST")
    private fun agentListings(call: Call): List<MutableMap<String, Any?>> {
        val agentId = num(pgAccount(call)!!["agentId"])
        return synchronized(backend.pgListings) { backend.pgListings.filter { num((it["agent"] as Map<String, Any?>?)?.get("id")) == agentId } }
    }

    /** The calling agent's listing of that id, or null after answering 404 as PropertyGuru does. */
    private fun pgListing(call: Call, id: Int?): MutableMap<String, Any?>? = agentListings(call).firstOrNull { num(it["id"]) == id }
        ?: null.also { raw(call, 404, """{"status":404,"statusDescription":"Listing not found"}""") }

    /** A listing as PropertyGuru keeps and lists it, from the fields of the app's listing request. */
    private fun pgShape(b: com.google.gson.JsonObject): MutableMap<String, Any?> {
        fun text(vararg path: String) = path.fold(b as com.google.gson.JsonElement?) { e, k -> (e as? com.google.gson.JsonObject)?.get(k) }
            ?.takeIf { it.isJsonPrimitive }?.asString
        fun number(vararg path: String) = text(*path)?.toDoubleOrNull()
        val location = listOf("districtCode", "regionCode", "postalCode", "streetNumber", "streetName1").associateWith { text("location", it) }
        return mutableMapOf("statusCode" to text("statusCode"), "typeCode" to text("typeCode"), "localizedHeadline" to text("localizedHeadline"),
            "localizedDescription" to text("localizedDescription"), "leaseTermText" to "",
            "price" to mapOf("value" to number("price", "value")?.toLong(), "type" to mapOf("code" to text("price", "type", "code"), "text" to text("price", "type", "text"))),
            "sizes" to mapOf("bedrooms" to mapOf("value" to number("sizes", "bedrooms", "value")?.toInt()), "bathrooms" to mapOf("value" to number("sizes", "bathrooms", "value")?.toInt()),
                "floorArea" to b.getAsJsonObject("sizes")?.getAsJsonArray("floorArea")?.map { mapOf("unit" to it.asJsonObject.get("unit")?.asString,
                    "value" to it.asJsonObject.get("value")?.asString?.toDoubleOrNull()?.toInt()) }.orEmpty()),
            "location" to location + mapOf("id" to number("location", "id")?.toInt(), "latitude" to number("location", "latitude"), "longitude" to number("location", "longitude")),
            "property" to mapOf("id" to number("property", "id")?.toInt(), "name" to text("property", "name"), "typeCode" to text("property", "typeCode"),
                "typeGroup" to text("property", "typeGroup")))
    }

    /** A listing's score out of 100: headline, description, price, bedrooms and five or more photos, 20 each. */
    @Suppress("UNCHECKED_CAST")
    private fun quality(listing: Map<String, Any?>): Int {
        val photos = ((listing["media"] as Map<String, List<Any?>>?)?.get("listing")).orEmpty().size
        return listOf(listing["localizedHeadline"], listing["localizedDescription"], (listing["price"] as Map<String, Any?>?)?.get("value"),
            ((listing["sizes"] as Map<String, Any?>?)?.get("bedrooms") as Map<String, Any?>?)?.get("value")).count { it != null && it != "" } * 20 +
            (if (photos >= 5) 20 else 0)
    }

    /** A listing with its media's paths as whole URLs. */
    @Suppress("UNCHECKED_CAST")
    private fun withUrls(listing: Map<String, Any?>): Map<String, Any?> = listing + ("media" to (listing["media"] as Map<String, List<Map<String, Any?>>>?)
        ?.mapValues { (_, list) -> list.map { m -> m + ("V550" to (m["V550"] as String?)?.let(backend::url)) } })

    /** The agent's listings of a status, newest (or oldest) posted first, a page at a time. */
    @Suppress("UNCHECKED_CAST")
    private fun listingManagement(call: Call) {
        if (call.query("agent") != num(pgAccount(call)!!["agentId"]).toString()) {
            return raw(call, 403, """{"status":403,"statusDescription":"Not this agent's listings"}""")
        }
        val posted = { l: Map<String, Any?> -> (((l["dates"] as Map<String, Any?>?)?.get("lastPosted") as Map<String, Any?>?)?.get("date") as String?).orEmpty() }
        val found = agentListings(call).filter { call.query("status_code").isNullOrEmpty() || it["statusCode"] == call.query("status_code") }
            .sortedBy(posted).let { if (call.query("order") == "asc") it else it.reversed() }
        val limit = call.query("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val page = call.query("page")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        raw(call, 200, backend.gson.toJson(mapOf("currency" to "SGD", "dependencyErrors" to emptyList<Any>(), "humanizedParams" to emptyList<Any>(),
            "limit" to limit, "page" to page, "total" to found.size, "totalPages" to (found.size + limit - 1) / limit, "searchCriteriaText" to "",
            "metas" to emptyMap<String, Any>(), "listings" to found.drop((page - 1) * limit).take(limit).map(::withUrls))))
    }

    /** A photo, floor plan, video or tour uploaded to one of the agent's listings (by its media class). */
    @Suppress("UNCHECKED_CAST")
    private fun postMedia(call: Call) {
        val parts = parts(call)
        fun field(name: String) = parts.firstOrNull { it.first == name && it.second == null }?.third?.trim().orEmpty()
        val listing = pgListing(call, field("ownerId").toIntOrNull()) ?: return
        val kind = mapOf("UPHO" to "listing", "UFLOO" to "listingFloorplans", "UMOV" to "listingVideos", "UTOUR" to "listingVirtualTours")[field("mediaClass")]
        val file = parts.firstOrNull { it.first == "mediaFile" && it.second != null }
        if (kind == null || (file == null && parts.none { it.first == "videoEmbedHtml" })) {
            return raw(call, 400, """{"status":400,"statusDescription":"A media class and a file are needed"}""")
        }
        val id = nextMediaId.getAndIncrement()
        val media = mapOf("id" to id, "V550" to "files/${file?.second}", "file" to file?.second, "size" to file?.third?.length,
            "embed_html" to parts.firstOrNull { it.first == "videoEmbedHtml" }?.third, "sortOrder" to field("sortOrder").toIntOrNull(), "statusCode" to field("statusCode"))
        ((listing["media"] as MutableMap<String, Any?>)[kind] as MutableList<Any?>) += media
        raw(call, 200, backend.gson.toJson(mapOf("media" to id, "region" to field("region"), "sortOrder" to media["sortOrder"], "statusCode" to media["statusCode"],
            "s3Files" to mapOf("media" to mapOf("id" to id)))))
    }

    /** PropertyGuru's credit charges for a listing, by its type code. */
    @Suppress("UNCHECKED_CAST")
    private fun charges(listing: Map<String, Any?>): Map<String, Any?> =
        (pgPrices[(listing["typeCode"] as String?)?.uppercase()] ?: pgPrices.getValue("SALE")) as Map<String, Any?>

    private fun num(value: Any?): Int = (value as? Number)?.toInt() ?: value?.toString()?.toDoubleOrNull()?.toInt() ?: 0

    private fun now() = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')

    /** The seed's rows of these keys, each with the PropertyGuru (portal 1) code of each option, by option index. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(keys: List<String>) = keys.map { (unitDetails["rows"] as Map<String, Map<String, Any?>>).getValue(it) }.map { r ->
        val id = (r["unit_details_id"] as Double).toInt()
        val codes = (r["pg_codes"] as List<String>?).orEmpty().mapIndexed { i, c -> mapOf("id" to id * 100 + i, "code" to c, "option_index" to i,
            "portal_id" to 1, "s_t_m_pro_unit_details_master_id" to id, "created_at" to "2024-01-01 00:00:00", "updated_at" to "2024-01-01 00:00:00") }
        mapOf("unit_details_id" to id, "title" to r["title"], "type" to r["type"], "input_field" to r["input_field"],
            "is_required" to r["is_required"], "options" to r["options"], "required_with" to null,
            "min_value" to ((r["min_value"] as Double?)?.toInt() ?: 0), "max_value" to ((r["max_value"] as Double?)?.toInt() ?: 0), "code" to codes)
    }

    private fun code(id: Int, categoryId: Int, portal: Int, code: String) = mapOf("id" to id, "code" to code, "portal_id" to portal,
        "s_t_m_pro_property_category_id" to categoryId, "created_at" to "2024-01-01 00:00:00", "updated_at" to "2024-01-01 00:00:00")

    private fun category(c: Map<String, Any?>): Map<String, Any?> {
        val id = (c["id"] as Double).toInt()
        return mapOf("id" to id, "title" to c["title"], "description" to c["description"], "hdb_type_code" to null,
            "image" to backend.url(c["image"] as String), "code" to listOf(code(id, id, 1, c["pg_code"] as String)))
    }

    @Suppress("UNCHECKED_CAST")
    private fun subCategories(call: Call, idText: String) {
        val c = categories.firstOrNull { (it["id"] as Double).toInt().toString() == idText }
            ?: return call.reply(null, 404, false, "No such property category")
        val categoryId = (c["id"] as Double).toInt()
        call.reply(mapOf("sub_categories" to (c["sub_categories"] as List<Map<String, Any?>>).map { s ->
            val id = (s["id"] as Double).toInt()
            mapOf("id" to id, "title" to s["title"], "description" to s["description"], "hdb_type_code" to "",
                "code" to listOf(code(id, categoryId, 1, s["pg_code"] as String)))
        }))
    }

    /** OneMap's search: places whose name, road or postal code hold the text, 10 to a page. */
    private fun oneMapSearch(call: Call) {
        val text = call.query("searchVal").orEmpty().trim().uppercase()
        val page = call.query("pageNum")?.toIntOrNull() ?: 1
        val details = call.query("getAddrDetails") == "Y"
        val found = if (text.isEmpty()) emptyList() else places.filter {
            it.getValue("SEARCHVAL").contains(text) || it.getValue("ROAD_NAME").contains(text) || it.getValue("POSTAL").startsWith(text) }
        val pages = (found.size + 9) / 10
        val results = found.drop((page - 1) * 10).take(10).map { pl ->
            val address = "${pl["BLK_NO"]} ${pl["ROAD_NAME"]} ${pl["BUILDING"]} SINGAPORE ${pl["POSTAL"]}"
            // X and Y are always "0" in this stub, unlike OneMap's search, which gives each
            // place's SVY21 coordinates in those fields; only LATITUDE and LONGITUDE (also sent
            // under LONGTITUDE, the spelling OneMap uses too) carry the seeded position.
            mapOf("SEARCHVAL" to pl["SEARCHVAL"], "X" to "0", "Y" to "0", "LATITUDE" to pl["LATITUDE"],
                "LONGITUDE" to pl["LONGITUDE"], "LONGTITUDE" to pl["LONGITUDE"]) +
                (if (details) mapOf("BLK_NO" to pl["BLK_NO"], "ROAD_NAME" to pl["ROAD_NAME"], "BUILDING" to pl["BUILDING"],
                    "ADDRESS" to address, "POSTAL" to pl["POSTAL"]) else emptyMap())
        }
        raw(call, 200, backend.gson.toJson(mapOf("found" to found.size, "totalNumPages" to pages, "pageNum" to page, "results" to results)))
    }

    /** PropertyGuru's password grant: a seed account's username and password give an access token. */
    private fun pgLogin(call: Call) {
        val f = form(call)
        val a = pgAccounts.firstOrNull { it["username"] == f["username"] && it["password"] == f["password"] }
        if (f["grant_type"] != "password" || a == null) {
            return raw(call, 401, """{"error":"invalid_grant","error_description":"Invalid username or password"}""")
        }
        val token = pgTokenFor(a["username"] as String)
        val now = java.time.Instant.now()
        raw(call, 200, backend.gson.toJson(mapOf("accessToken" to token, "accessTokenExpiresAt" to now.plusSeconds(3600).toString(),
            "refreshToken" to java.util.UUID.randomUUID().toString(), "refreshTokenExpiresAt" to now.plusSeconds(86400).toString(),
            "scope" to f["scope"], "client" to mapOf("id" to 1, "clientId" to "kfagency", "name" to "KF Agency", "grants" to listOf("password"),
                "redirectUris" to emptyList<String>(), "accessTokenLifetime" to 3600, "refreshTokenLifetime" to 86400, "trusted" to 1,
                "created_date" to "2024-01-01", "userId" to null, "uuid" to null),
            "user" to mapOf("id" to (a["userId"] as Double).toInt(), "agentId" to (a["agentId"] as Double).toInt(), "email" to a["username"],
                "username" to a["username"], "fullName" to a["fullName"], "mobile" to a["mobile"], "hasMFA" to 0, "region" to "sg",
                "roles" to listOf("agent"), "scope" to f["scope"], "umstid" to "", "userApiId" to "", "userId" to (a["userId"] as Double).toInt()))))
    }

    private fun form(call: Call): Map<String, String> = call.ex.requestBody.reader().readText().split('&').filter { '=' in it }
        .associate { kv -> kv.split('=', limit = 2).let { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it[1], "UTF-8") } }

    private fun raw(call: Call, code: Int, json: String) {
        val bytes = json.toByteArray()
        call.ex.responseHeaders.add("Content-Type", "application/json")
        call.ex.sendResponseHeaders(code, bytes.size.toLong())
        call.ex.responseBody.use { it.write(bytes) }
    }
}
