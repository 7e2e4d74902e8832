/*
 * Holds a posting type's id, title, description and a list of Code values.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponsePostingType(
    val code: List<Code>,
    val description: String,
    val id: Int,
    val title: String
)
