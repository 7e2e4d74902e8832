/*
 * Immutable value holding a menu's id, its name and whether it is visible.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponseAccessControl(
    val is_visible: Boolean,
    val menu: String,
    val menu_id: Int
)
