/*
 * Immutable user record; first_name, last_name and fpm_token are typed Any, so readers must check
 * their runtime type before use.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponseUserX(
    val access_control: List<SaveSTMProDetailsResponseAccessControl>,
    val email: String,
    val first_name: Any,
    val fpm_token: Any,
    val last_name: Any,
    val name: String,
    val profile: SaveSTMProDetailsResponseProfile,
    val roles: List<SaveSTMProDetailsResponseRole>,
    val user_imported_property_count: Int
)
