/*
 * Holds one listing site's details; only isLoggedIn and isClickable can change after construction.
 */
package com.app.KFAgency.models

data class STMProGetPortalsListingSite(
    val active: Boolean,
    var isLoggedIn: Boolean,
    var isClickable:Boolean,
    val description: String,
    val id: Int,
    val logo: String,
    val position: Int,
    val title: String
)
