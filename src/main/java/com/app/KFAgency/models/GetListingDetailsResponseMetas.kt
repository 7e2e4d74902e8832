/*
 * Carries page metadata: description, keywords and title, all as plain strings.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseMetas(
    val description: String,
    val keywords: String,
    val title: String
)
