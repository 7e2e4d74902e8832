/*
 * Stand-in for the company backend's Straight To Market Pro endpoints (under api/stm-pro) and the
 * outside services its screens call: OneMap's address search (/onemap/) and PropertyGuru's
 * autocomplete (/propertyguru/), which refuses any access token it did not issue.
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
    private val unitDetails: List<Map<String, Any?>> = backend.read("stm/unit_details.json")
    /** PropertyGuru access tokens this stand-in has issued (none until a portal login). */
    val pgTokens: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    override fun handle(call: Call): Boolean {
        val p = call.path
        when {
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
                else call.reply(mapOf("data" to unitDetails.map { d -> mapOf("id" to (d["id"] as Double).toInt(), "title" to d["title"],
                    "position" to (d["position"] as Double).toInt(), "description" to d["description"],
                    "unit_details" to rows(d["unit_details"]), "optional_unit_details" to rows(d["optional_unit_details"])) }))
            }
            call.method == "GET" && p == "onemap/commonapi/search" -> oneMapSearch(call)
            call.method == "POST" && p == "propertyguru/v1/jwt/login" -> pgLogin(call)
            call.method == "GET" && p == "propertyguru/v1/autocomplete" -> {
                if (call.query("access_token") !in pgTokens) raw(call, 401, """{"error":"invalid_token","error_description":"The access token is invalid"}""")
                else raw(call, 200, "[]")
            }
            else -> return false
        }
        return true
    }

    /** A unit-details row with the PropertyGuru (portal 1) code of each option, by option index. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(list: Any?) = (list as List<Map<String, Any?>>).map { r ->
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
        val token = java.util.UUID.randomUUID().toString()
        pgTokens += token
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
