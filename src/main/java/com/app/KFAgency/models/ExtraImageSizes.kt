/*
 * Seven nullable image strings; Serializable, so an instance can travel through Java
 * serialization.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class ExtraImageSizes(
    val V150: String?,
    val V160B: String?,
    val V180: String?,
    val V350: String?,
    val V550: String?,
    val V75B: String?,
    val V800: String?
):Serializable
