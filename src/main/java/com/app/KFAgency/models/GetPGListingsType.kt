/*
 * Holds three strings for a listing type: code, pretty and text.
 */
package com.app.KFAgency.models

data class GetPGListingsType(
    val code: String,
    val pretty: String,
    val text: String
)
