/*
 * Pairs a portals listing result with its server status and prints both in a readable form.
 */
package com.app.KFAgency.models

data class STMProGetPortalsListingResponse(
        val result: STMProGetPortalsListingResult,
        val serverResponse: STMProGetPortalsListingServerResponse
)
{
        /**
         * Labels each part with its type name instead of the property name that a data class would
         * show by default.
         */
        override fun toString(): String {
                return "STMProGetPortalsListingResponse(" +
                        "STMProGetPortalsListingResult=$result, " +
                        "STMProGetPortalsListingServerResponse=$serverResponse)"
        }
}
