/*
 * Pairs a floor plan file URL with its integer id; neither may be null.
 */
package com.app.KFAgency.models

data class FloorPlan(
    val file_url: String,
    val floor_plan_id: Int
)
