/*
 * Describes one menu entry by its text, integer id and visibility flag, all read-only.
 */
package com.app.KFAgency.models

data class RestoreListingResponseAccessControl(
    val is_visible: Boolean,
    val menu: String,
    val menu_id: Int
)
