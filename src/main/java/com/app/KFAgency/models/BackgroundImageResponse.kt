/*
 * Pairs a background image result with the server response that comes back with it.
 */
package com.app.KFAgency.models

data class BackgroundImageResponse(
    val result: BackgroundImageResult,
    val serverResponse: ServerResponse
)
