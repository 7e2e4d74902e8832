/*
 * Java-serializable image record whose fields are all nullable, so absent values stay null;
 * caption and extraImageSizes accept any type.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class LocationListingPropertyGuruStreetResponseImage(
    val caption : Any?,
    val extraImageSizes : Any?,
    val fileType : String?,
    val media : String?,
    val mediaResized : String?,
    val thumbnail : String?,
    val type : String?
) : Serializable {
}
