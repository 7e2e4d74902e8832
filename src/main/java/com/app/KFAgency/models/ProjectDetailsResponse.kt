/*
 * Top-level reply pairing the project payload with the server's status block.
 */
package com.app.KFAgency.models

data class ProjectDetailsResponse(
    val result: ProjectDetailsResult,
    val serverResponse: ProjectDetailsServerResponse
)
