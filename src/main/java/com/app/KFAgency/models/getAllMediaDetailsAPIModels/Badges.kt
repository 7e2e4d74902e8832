/*
 * Wraps a single academy value typed Any, so any JSON shape decodes there.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Badges(
    @SerializedName("academy")
    val academy: Any
)
