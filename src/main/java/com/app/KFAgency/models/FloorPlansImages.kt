/*
 * Same URL and id pair as FloorPlan, but both fields are nullable.
 */
package com.app.KFAgency.models

data class FloorPlansImages(
    val floor_plan_id:Int?,
    val file_url: String?
)
