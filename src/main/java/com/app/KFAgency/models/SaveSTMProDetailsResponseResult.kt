/*
 * Wraps the stm_pro object, typed SaveSTMProDetailsResponseStmPro, in a save-details response.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponseResult(
    val stm_pro: SaveSTMProDetailsResponseStmPro
)
