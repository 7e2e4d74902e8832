/*
 * Stand-in for the company backend's e-signing document store (folders, files, uploads, archive,
 * signatories with their email, role and document). Each user has a tree of folders and files,
 * seeded from data/esigning/documents.json on first use and changed by the requests; uploaded
 * files are kept in memory and served back at their download URL (esigning/download/<id>/<name>).
 */
package backend

import com.google.gson.JsonObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ESigningRoutes(private val backend: StandInBackend) : Routes {

    class Folder(val id: Int, var folder_name: String, val parent_id: Int, var archived: Boolean, var updated_at: String)
    class Doc(val id: Int, var file_name: String, val folder_id: Int, var archived: Boolean, val date_time: String,
              var sign_req_count: Int, var signed_count: Int, var stored: String?, @Transient var bytes: ByteArray? = null)
    class Signatory(val email: String, val role: String, val file_id: Int)
    class Store(val folders: MutableList<Folder>, val files: MutableList<Doc>) {
        var nextId = 0
        var signatories = mutableListOf<Signatory>()
    }

    private val stores = ConcurrentHashMap<String, Store>()

    init { instances += this }

    private fun seed(): Store = backend.read<Store>("esigning/documents.json").also { s ->
        s.nextId = (s.folders.map { it.id } + s.files.map { it.id }).maxOrNull()!! + 1
        s.signatories = mutableListOf()
    }

    private fun store(call: Call) = stores.getOrPut(call.user!!.email) { seed() }

    override fun handle(call: Call): Boolean {
        val p = call.path
        if (p.startsWith("esigning/download/")) return download(call)
        if (call.user == null) return false
        val s = store(call)
        synchronized(s) {
            when {
                call.method == "GET" && p == "api/get-folder-files" -> folderFiles(call, s)
                call.method == "GET" && p == "api/all-files" ->
                    call.reply(mapOf("user_documents" to s.files.filter { !it.archived && folderLive(s, it.folder_id) }.map(::fileJson)))
                call.method == "GET" && p == "api/archive-file-folders" -> archived(call, s)
                call.method == "POST" && p == "api/create-folder" -> createFolder(call, s)
                call.method == "POST" && p == "api/archive-folders" -> setArchived(call, s, true)
                call.method == "POST" && p == "api/restore-folders" -> setArchived(call, s, false)
                call.method == "POST" && p == "api/delete-folder" -> deleteFolder(call, s)
                call.method == "POST" && p == "api/rename-file-folder" -> rename(call, s)
                call.method == "POST" && p == "api/get-file-download-url" -> downloadUrl(call, s)
                call.method == "POST" && p == "api/upload-file" -> upload(call, s)
                call.method == "POST" && p == "api/add-signatory" -> addSignatory(call, s)
                else -> return false
            }
        }
        return true
    }

    private fun root(s: Store) = s.folders.first { it.parent_id == 0 }

    /** A folder shows when neither it nor a folder above it is archived. */
    private fun folderLive(s: Store, id: Int): Boolean {
        val f = s.folders.firstOrNull { it.id == id } ?: return false
        return !f.archived && (f.parent_id == 0 || folderLive(s, f.parent_id))
    }

    private fun shortName(name: String) =
        name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }

    private fun fileJson(f: Doc): Map<String, Any?> {
        val d = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(f.date_time)
        return mapOf("date_time" to f.date_time, "file_name" to f.file_name, "id" to f.id,
            "month_year" to SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(d),
            "sign_req_count" to f.sign_req_count, "signed_count" to f.signed_count, "uploader_role" to "agent")
    }

    private fun folderJson(s: Store, f: Folder, archivedView: Boolean = false): Map<String, Any?> = mapOf(
        "child_folders" to s.folders.filter { it.parent_id == f.id && (archivedView || !it.archived) }.map { folderJson(s, it, archivedView) },
        "files" to s.files.filter { it.folder_id == f.id && (archivedView || !it.archived) }.map(::fileJson),
        "folder_name" to f.folder_name, "id" to f.id, "short_name" to shortName(f.folder_name), "updated_at" to f.updated_at)

    private fun folderFiles(call: Call, s: Store) {
        val archivedFolders = s.folders.filter { it.archived }
        call.reply(mapOf(
            "archived_data" to mapOf("archived" to mapOf(
                "user_document_folders" to archivedFolders.map { folderJson(s, it, true) },
                "user_documents" to s.files.filter { it.archived }.map(::fileJson))),
            "user_documents" to listOf(folderJson(s, root(s)))))
    }

    private fun archived(call: Call, s: Store) = call.reply(mapOf("folder_files" to mapOf(
        "user_document_folders" to s.folders.filter { it.archived }.map { folderJson(s, it, true) },
        "user_documents" to s.files.filter { it.archived }.map(::fileJson))))

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())

    private fun createFolder(call: Call, s: Store) {
        val name = call.query("folder_name")?.trim().orEmpty()
        val parentId = call.query("parentFolderId")?.toIntOrNull() ?: 0
        if (name.isEmpty()) return call.reply(mapOf("folder_id" to null, "errors" to "The folder name field is required."), 422)
        // 0 is the user's own top folder
        val parent = if (parentId == 0) root(s) else s.folders.firstOrNull { it.id == parentId && !it.archived }
            ?: return call.reply(mapOf("folder_id" to null, "errors" to "Parent folder not found"), 404)
        val f = Folder(s.nextId++, name, parent.id, false, now())
        s.folders += f
        call.reply(mapOf("folder_id" to f.id, "errors" to null), message = "Folder created")
    }

    private fun folderOf(call: Call, s: Store): Folder? =
        s.folders.firstOrNull { it.id == call.query("folder_id")?.toIntOrNull() && it.parent_id != 0 }

    private fun setArchived(call: Call, s: Store, archive: Boolean) {
        val f = folderOf(call, s) ?: return call.reply(null, 404, message = "Folder not found")
        if (f.archived == archive) return call.reply(null, 422, message = if (archive) "Folder is already archived" else "Folder is not archived")
        f.archived = archive
        f.updated_at = now()
        call.reply(mapOf("user_document" to folderJson(s, f, true)), message = if (archive) "Folder archived" else "Folder restored")
    }

    private fun deleteFolder(call: Call, s: Store) {
        val f = folderOf(call, s) ?: return call.reply(mapOf("errors" to "Folder not found", "mesaage" to null), 404, message = "Folder not found")
        fun remove(id: Int) {
            s.folders.filter { it.parent_id == id }.forEach { remove(it.id) }
            s.files.removeIf { it.folder_id == id }
            s.folders.removeIf { it.id == id }
        }
        remove(f.id)
        call.reply(mapOf("errors" to null, "mesaage" to "Folder deleted"), message = "Folder deleted")
    }

    private fun rename(call: Call, s: Store) {
        val b: JsonObject = call.body()
        val id = b.get("id")?.asInt
        val name = b.get("new_name")?.asString?.trim().orEmpty()
        if (name.isEmpty()) return call.reply(mapOf("message" to "The new name field is required."), 422)
        when (b.get("type")?.asString) {
            "folder" -> s.folders.firstOrNull { it.id == id && it.parent_id != 0 }?.apply { folder_name = name; updated_at = now() }
            "file" -> s.files.firstOrNull { it.id == id }?.apply { file_name = name }
            else -> return call.reply(mapOf("message" to "Unknown type"), 422)
        } ?: return call.reply(mapOf("message" to "Not found"), 404)
        call.reply(mapOf("message" to "Renamed to $name"))
    }

    private fun downloadUrl(call: Call, s: Store) {
        val f = s.files.firstOrNull { it.id == call.query("file_id")?.toIntOrNull() }
            ?: return call.reply(null, 404, message = "File not found")
        call.reply(mapOf("download_url" to backend.url("esigning/download/${f.id}/${java.net.URLEncoder.encode(f.file_name, "UTF-8")}")))
    }

    private fun download(call: Call): Boolean {
        val id = call.path.removePrefix("esigning/download/").substringBefore('/').toIntOrNull()
        val f = stores.values.asSequence().flatMap { it.files.asSequence() }.firstOrNull { it.id == id }
        val bytes = f?.bytes ?: f?.stored?.let { File(backend.dataDir, "files/" + File(it).name).takeIf(File::isFile)?.readBytes() }
        if (bytes == null) {
            call.ex.sendResponseHeaders(404, -1)
            return true
        }
        call.ex.responseHeaders.add("Content-Type", if (f!!.file_name.endsWith(".pdf")) "application/pdf" else "application/octet-stream")
        call.ex.sendResponseHeaders(200, bytes.size.toLong())
        call.ex.responseBody.use { it.write(bytes) }
        return true
    }

    /** One multipart/form-data part: its name, its filename if a file, its bytes. */
    class Part(val name: String, val filename: String?, val bytes: ByteArray)

    private fun parts(call: Call): List<Part> {
        val type = call.ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = type.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyList()
        val body = call.ex.requestBody.readBytes()
        val latin = String(body, Charsets.ISO_8859_1)
        return latin.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
            val headEnd = chunk.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val head = chunk.substring(0, headEnd)
            val disp = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: return@mapNotNull null
            val name = Regex("name=\"([^\"]*)\"").find(disp)?.groupValues?.get(1) ?: return@mapNotNull null
            val filename = Regex("filename=\"([^\"]*)\"").find(disp)?.groupValues?.get(1)
            Part(name, filename, chunk.substring(headEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    private fun upload(call: Call, s: Store) {
        val parts = parts(call)
        val file = parts.firstOrNull { it.name == "file" && it.filename != null }
        val text = { n: String -> parts.firstOrNull { it.name == n }?.bytes?.toString(Charsets.UTF_8)?.trim() }
        if (file == null || file.bytes.isEmpty())
            return call.reply(mapOf("errors" to mapOf("file" to listOf("The file field is required.")), "user_document_id" to null), 422)
        val fileId = text("file_id")
        if (fileId != null) {
            // a new version of a document already stored (is_signed tells whether it is signed)
            val doc = s.files.firstOrNull { it.id == fileId.toIntOrNull() }
                ?: return call.reply(mapOf("errors" to mapOf("file" to listOf("The selected file id is invalid.")), "user_document_id" to null), 404)
            doc.bytes = file.bytes
            if (text("is_signed") == "true") doc.signed_count = doc.sign_req_count
            return call.reply(mapOf("errors" to null, "user_document_id" to doc.id), message = "File uploaded")
        }
        val folder = s.folders.firstOrNull { it.id == text("folder_id")?.toIntOrNull() && !it.archived }
            ?: return call.reply(mapOf("user_document_id" to 0), 404, message = "Folder not found")
        val doc = Doc(s.nextId++, File(file.filename!!).name, folder.id, false, now(), 0, 0, null, file.bytes)
        s.files += doc
        call.reply(mapOf("user_document_id" to doc.id), message = "File uploaded")
    }

    private fun addSignatory(call: Call, s: Store) {
        val b = call.body()
        val email = b.get("email")?.asString.orEmpty()
        val role = b.get("role")?.asString.orEmpty()
        val doc = s.files.firstOrNull { it.id == b.get("file_id")?.asInt }
            ?: return call.reply(null, 404, message = "File not found")
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) || role.isEmpty())
            return call.reply(null, 422, message = "A valid email and a role are required")
        doc.sign_req_count++
        s.signatories += Signatory(email, role, doc.id)
        val key = UUID.randomUUID().toString().replace("-", "").take(16)
        call.reply(mapOf("sign_url" to backend.url("esigning/sign/${doc.id}?key=$key"), "signing_key" to key))
    }

    /** The signatories a user has added, in the order they came (a copy, taken under the store's lock that requests hold). */
    fun signatories(email: String): List<Signatory> = stores[email]?.let { s -> synchronized(s) { s.signatories.toList() } }.orEmpty()

    companion object {
        private val instances = mutableListOf<ESigningRoutes>()

        /** Drops every user's changes, so the next request starts again from the seed data. */
        fun reset() = instances.forEach { it.stores.clear() }
    }
}
