/*
 * Stand-in for the company backend and the outside services the app calls (PropertyGuru,
 * Carousell, OneMap, the tenancy stamp-duty service under their own path prefixes). The real
 * servers can't be reached here; this one runs in-process on 127.0.0.1 for the tests and the
 * start, keeps its records in memory, seeded from the data files beside it (stubs/backend/data),
 * and answers in the app's shape {result, serverResponse{code, isSuccess, message}}.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StandInBackend(val port: Int = 18080, val dataDir: File = File("stubs/backend/data")) {

    /** One account of the seed data; the 14 menu flags stand in access_control order. */
    data class UserRecord(
        val email: String,
        val password: String,
        val name: String,
        val contact_number: String?,
        val cea_number: String?,
        val position: String?,
        val avatar: String,
        val role_id: Int,
        val role_name: String,
        val role_description: String,
        val menus: List<Boolean>,
        val user_imported_property_count: Int
    )

    val gson = Gson()
    private val users: List<UserRecord> = read("users.json")
    private val events: List<Map<String, Any?>> = read("events.json")
    /** The day this stand-in started: each company event falls its "days_ahead" days after it. */
    val firstDay: java.time.LocalDate = java.time.LocalDate.now()
    private val backgrounds: Map<String, Map<String, Any?>> = read("backgrounds.json")
    private val settings: Map<String, Any?> = read("settings.json")
    /** The app store's listed version per package: the update check's answer (no newer version). */
    private val store: Map<String, String> = read("store.json")
    private val tokens = ConcurrentHashMap<String, UserRecord>()
    private var server: HttpServer? = null

    /**
     * The Straight To Market Pro listings kept for each user (by e-mail): what the app posted
     * (save-stm-pro-details, or an import) with the fields this server gives it (id, status, ...).
     */
    val stmListings: MutableList<MutableMap<String, Any?>> = java.util.Collections.synchronizedList(ArrayList())

    /** PropertyGuru's listings (its own ids), as its listing calls create, change and list them. */
    val pgListings: MutableList<MutableMap<String, Any?>> = java.util.Collections.synchronizedList(ArrayList())

    /** Each part's endpoints beyond the start's, in a file of its own beside this one. */
    private val routes: List<Routes> = listOf(StampDutyRoutes(this), BdCalendarRoutes(this), ProjectsRoutes(this), LoansRoutes(this), StmRoutes(this), FaqRoutes(this), CoreRoutes(this), ESigningRoutes(this),
        IcbRoutes(this), StmListingsRoutes(this), DocumentsRoutes(this))

    /** A part's routes, for another part that shares its records (PropertyGuru's tokens, ...). */
    inline fun <reified T : Routes> route(): T = routes().filterIsInstance<T>().first()
    fun routes(): List<Routes> = routes

    val baseUrl get() = "http://127.0.0.1:$port/"

    inline fun <reified T> read(name: String): T =
        gson.fromJson(File(dataDir, name).readText(), object : TypeToken<T>() {}.type)

    fun start(): StandInBackend {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> ex.use { handle(it) } }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Signs a user in directly, as a stored session would; returns the token. */
    fun tokenFor(email: String): String {
        val token = UUID.randomUUID().toString()
        tokens[token] = users.first { it.email.equals(email, true) }
        return token
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val method = ex.requestMethod
        when {
            path.startsWith("files/") -> file(ex, path.removePrefix("files/"))
            path == "playstore/version" -> text(ex, store[ex.requestURI.query?.substringAfter("id=")])
            method == "POST" && path == "api/login-v2" -> login(ex)
            method == "POST" && path == "api/forgot-password" -> forgotPassword(ex)
            !path.startsWith("api/") -> if (!routes.any { it.handle(Call(this, ex, method, path, userOf(ex))) }) {
                reply(ex, null, 404, false, "Not found: $method /$path")
            }
            else -> {
                val user = userOf(ex) ?: return reply(ex, null, 601, false, "Token expired")
                when {
                    method == "GET" && path == "api/me" -> reply(ex, mapOf("user" to me(user)))
                    method == "GET" && path.startsWith("api/get-banner-background-new/") -> background(ex, path.substringAfterLast('/'))
                    method == "GET" && path == "api/get-app-settings-new" ->
                        reply(ex, mapOf("settings" to settings.mapValues { url(it.value as String) }))
                    method == "GET" && path == "api/calendar/get-company-events" -> reply(ex, mapOf("events" to events.map { e ->
                        val day = firstDay.plusDays((e["days_ahead"] as Double).toLong())
                            .format(java.time.format.DateTimeFormatter.ofPattern("dd MMMM, yyyy", java.util.Locale.ENGLISH))
                        e - "days_ahead" + mapOf("start_date" to day, "end_date" to day, "event_image" to url(e["event_image"] as String)) }))
                    routes.any { it.handle(Call(this, ex, method, path, user)) } -> Unit
                    else -> reply(ex, null, 404, false, "Not found: $method /$path")
                }
            }
        }
    }

    /** Each request's body as read (an exchange's own attributes are shared by its whole context). */
    private val bodies = java.util.WeakHashMap<HttpExchange, String>()

    /** The request's JSON body, read once and kept, so that every part's routes can look at it. */
    fun body(ex: HttpExchange): JsonObject {
        val text = synchronized(bodies) { bodies.getOrPut(ex) { ex.requestBody.reader().readText() } }
        return gson.fromJson(text, JsonObject::class.java) ?: JsonObject()
    }

    private fun userOf(ex: HttpExchange): UserRecord? {
        val auth = ex.requestHeaders.getFirst("Authorization") ?: return null
        return tokens[auth.removePrefix("Bearer").trim()]
    }

    private fun login(ex: HttpExchange) {
        val body = body(ex)
        val email = body.get("email")?.asString.orEmpty()
        val password = body.get("password")?.asString.orEmpty()
        val user = users.firstOrNull { it.email.equals(email, true) && it.password == password }
            ?: return reply(ex, mapOf("errors" to emptyList<Any>()), 401, false, "Invalid email or password")
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        val deviceToken = body.get("device_token")?.asString.orEmpty()
        reply(ex, mapOf("_token" to token, "user" to mapOf(
            "device_token" to deviceToken, "email" to user.email, "fpm_token" to body.get("fcm_token")?.asString,
            "name" to user.name, "roles" to listOf(role(user)))), message = "Login successful")
    }

    private fun forgotPassword(ex: HttpExchange) {
        val email = body(ex).get("email")?.asString.orEmpty()
        if (users.any { it.email.equals(email, true) }) {
            reply(ex, mapOf("errors" to emptyList<Any>()), message = "A password reset link has been sent to $email")
        } else {
            reply(ex, mapOf("errors" to listOf("email")), 404, false, "We can't find a user with that email address")
        }
    }

    private fun me(user: UserRecord) = mapOf(
        "email" to user.email, "fpm_token" to null, "name" to user.name,
        "profile" to mapOf("avatar" to url(user.avatar), "contact_number" to user.contact_number,
            "cea_number" to user.cea_number, "position" to user.position),
        "roles" to listOf(role(user)),
        "access_control" to MENUS.mapIndexed { i, menu ->
            mapOf("menu_id" to i + 1, "menu" to menu, "is_visible" to user.menus[i]) },
        "user_imported_property_count" to user.user_imported_property_count)

    private fun role(user: UserRecord) =
        mapOf("role_id" to user.role_id, "role_name" to user.role_name, "role_description" to user.role_description)

    private fun background(ex: HttpExchange, id: String) {
        val bg = backgrounds[id] ?: backgrounds.getValue("0")
        @Suppress("UNCHECKED_CAST")
        val banners = (bg["banners"] as List<Map<String, Any?>>).map { it + ("banner_image" to url(it["banner_image"] as String)) }
        reply(ex, mapOf("background_image" to url(bg["background_image"] as String), "banners" to banners))
    }

    /** Paths in the seed data are relative to this server; the app gets whole URLs. */
    fun url(path: String) = if (path.startsWith("http")) path else baseUrl + path

    fun file(ex: HttpExchange, name: String) {
        val f = File(dataDir, "files/" + File(name).name)
        if (!f.isFile) {
            ex.sendResponseHeaders(404, -1)
            return
        }
        ex.responseHeaders.add("Content-Type", if (f.name.endsWith(".pdf")) "application/pdf" else "image/png")
        ex.sendResponseHeaders(200, f.length())
        ex.responseBody.use { out -> f.inputStream().use { it.copyTo(out) } }
    }

    fun text(ex: HttpExchange, body: String?) {
        val bytes = (body ?: "").toByteArray()
        ex.sendResponseHeaders(if (body == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    fun reply(ex: HttpExchange, result: Any?, code: Int = 200, ok: Boolean = code == 200, message: String = "Success") {
        val bytes = gson.toJson(mapOf("result" to result,
            "serverResponse" to mapOf("code" to code, "isSuccess" to ok, "message" to message))).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The access_control menus, in the order SharedPref.saveUserData takes their flags. */
        val MENUS = listOf("STM Pro", "Marketing Kit Pro", "Tenancy Management Pro", "Project", "Business Development",
            "ICB", "Calculator", "Transaction Guide", "Documents", "FAQ", "Service Provider", "Calendar", "About Us", "Settings")
    }
}

/**
 * One request as a part's routes see it: the backend's signed-in user (always there for `api/`
 * paths; the outside services' paths, which carry their own credentials, may have none).
 */
class Call(val backend: StandInBackend, val ex: HttpExchange, val method: String, val path: String, val user: StandInBackend.UserRecord?) {
    fun body(): JsonObject = backend.body(ex)
    fun query(name: String): String? = ex.requestURI.query?.split('&')?.map { it.split('=', limit = 2) }
        ?.firstOrNull { it[0] == name }?.getOrNull(1)?.let { java.net.URLDecoder.decode(it, "UTF-8") }
    fun reply(result: Any?, code: Int = 200, ok: Boolean = code == 200, message: String = "Success") =
        backend.reply(ex, result, code, ok, message)

    /** Laravel's paginator under [key]: ?page=N, [perPage] rows, next_page_url null on the last page. */
    fun <T> replyPage(key: String, all: List<T>, perPage: Int, shape: (T) -> Any?) {
        val page = query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val last = maxOf(1, (all.size + perPage - 1) / perPage)
        val rows = all.drop((page - 1) * perPage).take(perPage)
        val path = backend.url(this.path)
        val from = if (rows.isEmpty()) null else (page - 1) * perPage + 1
        reply(mapOf(key to mapOf(
            "current_page" to page, "data" to rows.map(shape),
            "first_page_url" to "$path?page=1", "from" to from, "last_page" to last,
            "last_page_url" to "$path?page=$last", "next_page_url" to if (page < last) "$path?page=${page + 1}" else null,
            "path" to path, "per_page" to perPage.toString(), "prev_page_url" to if (page > 1) "$path?page=${page - 1}" else null,
            "to" to from?.let { it + rows.size - 1 }, "total" to all.size)))
    }
}

/** A part's endpoints: answers a request it serves and returns true, or returns false. */
fun interface Routes {
    fun handle(call: Call): Boolean
}
