/*
 * Stand-in endpoints for ICB (api/stm-pro-map/..., the listings' details and message template).
 */
package backend

class IcbRoutes(private val backend: StandInBackend) : Routes {
    override fun handle(call: Call): Boolean = false
}
