/*
 * Wraps an AboutUsResult payload together with an AboutUsServerResponse status block.
 */
package com.app.KFAgency.models

data class AboutUsResponse(
    val result: AboutUsResult,
    val serverResponse: AboutUsServerResponse
)
