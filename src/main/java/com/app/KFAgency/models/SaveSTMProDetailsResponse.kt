/*
 * Pairs a result with a server response; both are required and fixed once built.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponse (
       val result: SaveSTMProDetailsResponseResult,
       val serverResponse: SaveSTMProDetailsResponseServerResponse
       )
