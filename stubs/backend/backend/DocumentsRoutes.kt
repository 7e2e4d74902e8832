/*
 * Stand-in endpoints for the transaction documents, the profile photo, the portal logins (Carousell) and PropertyGuru's listings for Import.
 * The documents (seed: data/documents/documents.json, files in data/files) are listed by property
 * type and serving party, or as the "Other" documents, and mailed by id; a profile photo is kept in
 * memory and served under /avatars/; Carousell's login (/carousell/, accounts in
 * data/documents/carousell_accounts.json) refuses a wrong password with HTTP 401; the backend
 * keeps each user's portal logins.
 */
package backend

import java.util.UUID

class DocumentsRoutes(private val backend: StandInBackend) : Routes {
    private val files: List<Map<String, Any?>> = backend.read<Map<String, List<Map<String, Any?>>>>("documents/documents.json").getValue("files")
    private val carousell: List<Map<String, Any?>> = backend.read("documents/carousell_accounts.json")
    /** The portals a user can log in to (the settings' portal list). */
    private val portalIds: Set<Int> = backend.read<com.google.gson.JsonObject>("core/settings.json").getAsJsonArray("portals")
        .map { it.asJsonObject.get("id").asInt }.toSet()
    /** Uploaded profile photos by name: their content type and bytes. */
    private val avatars = java.util.concurrent.ConcurrentHashMap<String, Pair<String, ByteArray>>()
    /** Each user's portal logins (by e-mail): portal id to the portal's user id. */
    private val portalLogins = java.util.concurrent.ConcurrentHashMap<String, MutableMap<Int, Int>>()

    override fun handle(call: Call): Boolean {
        val p = call.path
        when {
            call.method == "GET" && p.startsWith("avatars/") -> {
                val (type, bytes) = avatars[p.removePrefix("avatars/")] ?: return false
                call.ex.responseHeaders.add("Content-Type", type)
                call.ex.sendResponseHeaders(200, bytes.size.toLong())
                call.ex.responseBody.use { it.write(bytes) }
            }
            call.method == "POST" && p == "carousell/els/v2/login/" -> {
                val body = call.body()
                val account = carousell.firstOrNull { it["username"] == body.get("username")?.asString && it["password"] == body.get("password")?.asString }
                if (account == null) raw(call, 401, """{"error":"invalid_credentials","message":"Incorrect username or password"}""")
                else raw(call, 200, backend.gson.toJson(mapOf("app_user_id" to (account["app_user_id"] as Double).toInt(),
                    "username" to account["username"], "token" to UUID.randomUUID().toString())))
            }
            call.user == null -> return false
            call.method == "POST" && p == "api/transaction/get-transaction-documents" -> {
                val body = call.body()
                documents("${body.get("property_type_id")?.asInt}-${body.get("serving_party_id")?.asInt}", call)
            }
            call.method == "GET" && p == "api/transaction/get-other-documents" -> documents("other", call)
            call.method == "POST" && p == "api/transaction/get-transaction-document-files" -> {
                val ids = call.body().getAsJsonArray("file_id")?.map { it.asInt }.orEmpty()
                val chosen = ids.map { id -> files.firstOrNull { (it["file_id"] as Double).toInt() == id } }
                when {
                    ids.isEmpty() -> call.reply(null, 422, false, "Please select a document")
                    null in chosen -> call.reply(null, 404, false, "Document not found")
                    else -> call.reply(null, message = "Sent to ${call.user.email}: ${chosen.joinToString(", ") { it!!["file_name"] as String }}")
                }
            }
            call.method == "POST" && p == "api/update-profile" -> updateProfile(call, call.user)
            call.method == "POST" && p == "api/update-portal-logins" -> {
                val body = call.body()
                val portal = body.get("portal_id")?.asInt
                if (portal !in portalIds) call.reply(null, 404, false, "No such portal")
                else {
                    portalLogins.getOrPut(call.user.email) { java.util.concurrent.ConcurrentHashMap() }[portal!!] = body.get("login_data").asInt
                    call.reply(null, message = "Portal login saved")
                }
            }
            call.method == "POST" && p == "api/delete-portal-logins" -> {
                val portal = call.body().get("portal_id")?.asInt
                if (portal !in portalIds) call.reply(null, 404, false, "No such portal")
                else {
                    portalLogins[call.user.email]?.remove(portal)
                    call.reply(null, message = "Logged out from the portal")
                }
            }
            else -> return false
        }
        return true
    }

    /** The files seeded for a "type-party" key (or "other"), in their folders, in seed order. */
    private fun documents(key: String, call: Call) {
        @Suppress("UNCHECKED_CAST")
        val found = files.filter { key in (it["for"] as List<String>) }
        if (found.isEmpty()) return call.reply(null, 404, false, "No documents for this property type and serving party")
        call.reply(mapOf("documents" to found.groupBy { it["folder_name"] }.map { (folder, list) ->
            mapOf("folder_name" to folder, "details" to list.map { f -> mapOf("file_id" to (f["file_id"] as Double).toInt(),
                "file_name" to f["file_name"], "file_url" to backend.url("files/${f["file_name"]}")) }) }))
    }

    /** The multipart upload's "image" part becomes the user's avatar, here and in api/me. */
    private fun updateProfile(call: Call, user: StandInBackend.UserRecord) {
        val boundary = "--" + call.ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=")
        val part = String(call.ex.requestBody.readBytes(), Charsets.ISO_8859_1).split(boundary)
            .firstOrNull { it.contains("name=\"image\"") } ?: return call.reply(null, 422, false, "The image field is required")
        val headers = part.substringBefore("\r\n\r\n")
        val name = UUID.randomUUID().toString() + "." + headers.substringAfter("filename=\"").substringBefore('"').substringAfterLast('.')
        avatars[name] = Pair(headers.substringAfter("Content-Type:", "image/jpeg").substringBefore("\r\n").trim(),
            part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        // the backend's account list and its signed-in sessions hold the record that api/me reads
        @Suppress("UNCHECKED_CAST")
        fun <T> field(name: String) = StandInBackend::class.java.getDeclaredField(name).apply { isAccessible = true }.get(backend) as T
        synchronized(backend) {
            field<MutableList<StandInBackend.UserRecord>>("users").replaceAll { if (it.email == user.email) it.copy(avatar = "avatars/$name") else it }
            field<MutableMap<String, StandInBackend.UserRecord>>("tokens").replaceAll { _, u -> if (u.email == user.email) u.copy(avatar = "avatars/$name") else u }
        }
        call.reply(mapOf("user" to mapOf("email" to user.email, "fpm_token" to null, "name" to user.name,
            "profile" to mapOf("avatar" to backend.url("avatars/$name"), "contact_number" to user.contact_number,
                "cea_number" to user.cea_number, "position" to user.position),
            "roles" to listOf(mapOf("role_id" to user.role_id, "role_name" to user.role_name, "role_description" to user.role_description)))),
            message = "Profile photo updated")
    }

    private fun raw(call: Call, code: Int, json: String) {
        val bytes = json.toByteArray()
        call.ex.responseHeaders.add("Content-Type", "application/json")
        call.ex.sendResponseHeaders(code, bytes.size.toLong())
        call.ex.responseBody.use { it.write(bytes) }
    }
}
