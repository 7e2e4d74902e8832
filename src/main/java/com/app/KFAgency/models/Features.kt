package com.app.KFAgency.models

/**
 * One feature code of a listing sent to PropertyGuru: a furnishing option, unit feature or
 * facility code.
 */
data class Features(
    var code: String
)
