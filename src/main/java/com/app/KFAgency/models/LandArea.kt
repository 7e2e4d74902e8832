/*
 * Holds an area's text, unit and value as mutable non-null strings, so value is text, not a
 * number.
 */
package com.app.KFAgency.models

data class LandArea(
    var text: String,
    var unit: String,
    var value: String
)
