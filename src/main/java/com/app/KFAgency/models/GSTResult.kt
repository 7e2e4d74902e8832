/*
 * Carries a GST percentage held as text rather than a number.
 */
package com.app.KFAgency.models

data class GSTResult(
    val gst_percentage: String
)
