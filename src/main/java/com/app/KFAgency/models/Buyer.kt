/*
 * Plain record of a buyer: nationality, owned_property as an Int, and profile text.
 */
package com.app.KFAgency.models

data class Buyer(
    val nationality: String,
    val owned_property: Int,
    val profile: String
)
