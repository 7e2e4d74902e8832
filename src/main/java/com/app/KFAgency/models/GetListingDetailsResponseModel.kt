/*
 * Pairs a string code with a media object for listing details.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseModel(
    val code: String,
    val media: GetListingDetailsMediaObjectResponse
)
