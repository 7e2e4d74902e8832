/*
 * Pairs a menu name and its numeric menu_id with an is_visible flag.
 */
package com.app.KFAgency.models

data class AccessControl(
    val is_visible: Boolean,
    val menu: String,
    val menu_id: Int
)
