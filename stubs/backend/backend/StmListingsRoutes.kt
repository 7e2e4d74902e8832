/*
 * Stand-in endpoints for Straight To Market Pro's listings after posting (restore, status, portals) and PropertyGuru's listing calls.
 */
package backend

class StmListingsRoutes(private val backend: StandInBackend) : Routes {
    override fun handle(call: Call): Boolean = false
}
