/*
 * Holds a creation date string alongside its Unix time as an Int.
 */
package com.app.KFAgency.models

data class Created(
    val date: String,
    val unix: Int
)
