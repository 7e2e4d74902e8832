/*
 * Holds a fixed Int id and three mutable String fields: rent, s_date and e_date.
 */
package com.app.KFAgency.models

data class DemoBean(
    val id: Int,
    var rent: String,
    var s_date: String,
    var e_date: String
)
