/*
 * Groups an agent's Int id, name, two mobile strings and a showProfile flag.
 */
package com.app.KFAgency.models

data class GetPGListingsAgent(
    val id: Int,
    val mobile: String,
    val mobilePretty: String,
    val name: String,
    val showProfile: Boolean
)
