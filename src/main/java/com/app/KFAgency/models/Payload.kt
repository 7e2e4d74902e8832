package com.app.KFAgency.models

/**
 * The PropertyGuru listing payload stored for a listing, as a JSON string.
 */
data class Payload(
    val payload: String
)
