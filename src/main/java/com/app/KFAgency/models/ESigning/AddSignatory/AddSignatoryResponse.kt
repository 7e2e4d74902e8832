/*
 * Pairs the signing Result with the shared models ServerResponse, not the ArchieveFile package
 * one.
 */
package com.app.KFAgency.models.ESigning.AddSignatory

import com.app.KFAgency.models.ServerResponse

data class AddSignatoryResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
