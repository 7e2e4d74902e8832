/*
 * Describes one menu entry by id and name, with a visibility flag.
 */
package com.app.KFAgency.models

data class ICBPropertyDetailsAccessControl(
    val is_visible: Boolean,
    val menu: String,
    val menu_id: Int
)
