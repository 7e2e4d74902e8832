/*
 * Holds a portal's id, title, description, logo, position and active flag, all declared non-null.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponsePortal(
    val active: Boolean,
    val description: String,
    val id: Int,
    val logo: String,
    val position: Int,
    val title: String
)
