/*
 * Keeps one type in three string forms: code, pretty and text.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseType(
    val code: String,
    val pretty: String,
    val text: String
)
