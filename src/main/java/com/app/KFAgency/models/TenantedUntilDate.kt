/*
 * Holds a tenanted-until date twice: as a String and as an Int.
 */
package com.app.KFAgency.models

data class TenantedUntilDate(
    var date: String,
    var unix: Int
)
