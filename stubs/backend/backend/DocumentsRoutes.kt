/*
 * Stand-in endpoints for the transaction documents, the profile photo, the portal logins (Carousell) and PropertyGuru's listings for Import.
 */
package backend

class DocumentsRoutes(private val backend: StandInBackend) : Routes {
    override fun handle(call: Call): Boolean = false
}
