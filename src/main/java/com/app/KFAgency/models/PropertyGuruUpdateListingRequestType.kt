/*
 * Holds a listing type as a code, a pretty form and text.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestType(
    val code: String,
    val pretty: String,
    val text: String
)
