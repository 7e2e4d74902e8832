/*
 * Nests one value typed SaveSTMProDetailsResponseUserX under a field named user.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponseUser(
    val user: SaveSTMProDetailsResponseUserX
)
