/*
 * Wraps a portals reply: the portal list plus a server status block.
 */
package com.app.KFAgency.models

data class GetSTMProPortalsResponse(
    val result: GetSTMProPortalsResponseResult,
    val serverResponse: GetSTMProPortalsResponseServerResponse
)
