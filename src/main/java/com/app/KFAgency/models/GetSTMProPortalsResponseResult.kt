/*
 * Holds the portal list carried inside the result of GetSTMProPortalsResponse.
 */
package com.app.KFAgency.models

data class GetSTMProPortalsResponseResult(
    val portals: List<GetSTMProPortalsResponsePortal>
)
