/*
 * Pairs a floor plan id with a file_url string; equality and copy cover both.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponseFloorPlan(
    val file_url: String,
    val floor_plan_id: Int
)
