/*
 * Pairs two mutable strings, pretty and value, both kept as text rather than numbers.
 */
package com.app.KFAgency.models

data class MaintenanceFee (
    var pretty : String,
    var value : String
)
