/*
 * Gson fills code, pretty and text from the same-named JSON keys and keeps each as a plain string.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class TypeModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("pretty")
    val pretty: String,
    @SerializedName("text")
    val text: String
)
