/*
 * Holds a role's numeric id, its name and its description.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponseRole(
    val role_description: String,
    val role_id: Int,
    val role_name: String
)
