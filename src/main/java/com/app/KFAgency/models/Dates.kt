/*
 * Mutable record pairing an Available value with expiry and last-posted strings.
 */
package com.app.KFAgency.models

data class Dates(
    var available: Available,
    var expiry: String,
    var lastPosted: String
)
