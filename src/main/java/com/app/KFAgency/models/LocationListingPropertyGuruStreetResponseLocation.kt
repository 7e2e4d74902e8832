/*
 * Java-serializable property address record with all fields nullable; estateCode, id and
 * propertyId are integers, while the codes, postcode and street number stay strings, so leading
 * zeros are kept.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class LocationListingPropertyGuruStreetResponseLocation(
    val areaCode  : String?,
    val districtCode  : String?,
    val estateCode : Int?,
    val id : Int?,
    val postcode : String?,
    val propertyId : Int?,
    val regionCode : String?,
    val streetname : String?,
    val streetname2 : String?,
    val streetnumber : String?
    ) : Serializable {
}
