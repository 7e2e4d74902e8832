/*
 * Parcels a furnishings response by delegating to its two parts, result first and server status
 * second, so the read order in createFromParcel must mirror the write order in writeToParcel.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class STMProGetFurnishingsResponse(
    val result: STMProGetFurnishingsResult,
    val serverResponse: STMProGetFurnishingsServerResponse
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order matters here: createFromParcel reads the result before the server response from
        // the same parcel.
        result.writeToParcel(parcel, flags)
        serverResponse.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<STMProGetFurnishingsResponse> {
        override fun createFromParcel(parcel: Parcel): STMProGetFurnishingsResponse {
            return STMProGetFurnishingsResponse(
                STMProGetFurnishingsResult.createFromParcel(parcel),
                STMProGetFurnishingsServerResponse.createFromParcel(parcel)
            )
        }

        /**
         * Entries start as null until the caller fills them.
         */
        override fun newArray(size: Int): Array<STMProGetFurnishingsResponse?> {
            return arrayOfNulls(size)
        }
    }


}
