/*
 * Mutable availability record that keeps a date string together with an Int unix value.
 */
package com.app.KFAgency.models

data class Available(
    var date: String,
    var unix: Int
)
