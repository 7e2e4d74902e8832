/*
 * Stand-in endpoints of the company backend for the core part: About Us, the transaction
 * documents' property types and serving parties, the transaction guides (PDFs in data/files),
 * the password change, and the settings screen's calls (notification and sync settings, terms,
 * logout, password check and account deletion mail). Seed data in
 * stubs/backend/data/core/.
 */
package backend

import com.google.gson.JsonObject

class CoreRoutes(private val backend: StandInBackend) : Routes {

    private val aboutUs: JsonObject = backend.read("core/about_us.json")
    private val transaction: JsonObject = backend.read("core/transaction.json")
    private val settingsSeed: JsonObject = backend.read("core/settings.json")
    /** Each user's notification and sync settings, by e-mail, from the defaults on first read. */
    private val userSettings = HashMap<String, JsonObject>()

    /**
     * The backend's account list, which its login reads: a password change replaces the account's
     * record there, so that the next login takes the new password.
     */
    @Suppress("UNCHECKED_CAST")
    private val users: MutableList<StandInBackend.UserRecord>
        get() = StandInBackend::class.java.getDeclaredField("users").apply { isAccessible = true }
            .get(backend) as MutableList<StandInBackend.UserRecord>

    override fun handle(call: Call): Boolean {
        val user = call.user ?: return false
        when {
            call.method == "GET" && call.path == "api/about-us-new" -> call.reply(aboutUsResult())
            call.method == "GET" && call.path == "api/transaction/get-property-types" ->
                call.reply(mapOf("property_types" to transaction.getAsJsonArray("property_types")))
            call.method == "GET" && call.path.startsWith("api/transaction/get-serving-parties/") -> {
                val parties = transaction.getAsJsonObject("serving_parties").getAsJsonArray(call.path.substringAfterLast('/'))
                if (parties == null) call.reply(null, 404, false, "Property type not found")
                else call.reply(mapOf("serving_parties" to parties))
            }
            call.method == "POST" && call.path == "api/transaction/get-transaction-guide" -> {
                val body = call.body()
                val file = transaction.getAsJsonObject("guides")
                    .get("${body.get("property_type_id")?.asInt}-${body.get("serving_party_id")?.asInt}")?.asString
                if (file == null) call.reply(null, 404, false, "No guide for this property type and serving party")
                else call.reply(mapOf("file_url" to backend.url("files/$file"), "file_name" to file))
            }
            call.method == "PUT" && call.path == "api/change-password" -> changePassword(call, user.email)
            call.method == "GET" && call.path == "api/get-user-settings" -> call.reply(mapOf("settings" to settingsOf(user.email)))
            call.method == "POST" && call.path == "api/set-user-settings" -> {
                val body = call.body()
                val settings = settingsOf(user.email)
                for (key in settingsSeed.getAsJsonObject("defaults").keySet()) body.get(key)?.let { settings.add(key, it) }
                call.reply(mapOf("settings" to settings), message = "Settings updated successfully")
            }
            call.method == "GET" && call.path == "api/terms-and-conditions" ->
                call.reply(mapOf("tc" to listOf(mapOf("id" to 1, "content" to settingsSeed.get("terms").asString))))
            call.method == "GET" && call.path == "api/logout" -> {
                // the session ends: its token no longer signs in
                tokens.remove(call.ex.requestHeaders.getFirst("Authorization").removePrefix("Bearer").trim())
                call.reply(null, message = "Logged out successfully")
            }
            call.method == "POST" && call.path == "api/verify-login" -> {
                val body = call.body()
                val record = synchronized(this) { users.firstOrNull { it.email.equals(user.email, true) } }
                if (body.get("email")?.asString.equals(user.email, true) && record?.password == body.get("password")?.asString) {
                    call.reply(null, message = "Login details verified")
                } else call.reply(null, 401, false, "Invalid password")
            }
            call.method == "GET" && call.path == "api/delete-user-mail" ->
                call.reply(null, message = "A link to delete your account has been sent to ${user.email}")
            else -> return false
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private val tokens: MutableMap<String, StandInBackend.UserRecord>
        get() = StandInBackend::class.java.getDeclaredField("tokens").apply { isAccessible = true }
            .get(backend) as MutableMap<String, StandInBackend.UserRecord>

    /** A user's settings, made from the defaults on first read; every portal is listed as not logged in. */
    private fun settingsOf(email: String): JsonObject = synchronized(userSettings) {
        userSettings.getOrPut(email.lowercase()) {
            settingsSeed.getAsJsonObject("defaults").deepCopy().apply {
                add("loggedin_portals", com.google.gson.JsonArray())
                add("notUsedPortal", backend.gson.toJsonTree(settingsSeed.getAsJsonArray("portals").map { p ->
                    val o = p.asJsonObject.deepCopy(); o.addProperty("logo", backend.url(o.get("logo").asString)); o }))
            }
        }
    }

    private fun aboutUsResult(): JsonObject {
        val result = aboutUs.deepCopy()
        for (category in result.getAsJsonArray("leader_categories")) {
            for (leader in category.asJsonObject.getAsJsonArray("leaders")) {
                val l = leader.asJsonObject
                l.addProperty("avatar", backend.url(l.get("avatar").asString))
            }
        }
        return result
    }

    private fun changePassword(call: Call, email: String) {
        val body = call.body()
        val old = body.get("old_password")?.asString.orEmpty()
        val new = body.get("new_password")?.asString.orEmpty()
        synchronized(this) {
            val list = users
            val i = list.indexOfFirst { it.email.equals(email, true) }
            when {
                list[i].password != old -> call.reply(null, 422, false, "Old password is incorrect")
                new.length < 6 -> call.reply(null, 422, false, "The new password must be at least 6 characters")
                else -> {
                    list[i] = list[i].copy(password = new)
                    call.reply(null, message = "Password changed successfully")
                }
            }
        }
    }
}
