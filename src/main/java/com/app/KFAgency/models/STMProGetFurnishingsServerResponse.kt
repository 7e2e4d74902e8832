/*
 * Holds the status code, success flag and message of a furnishings call, and parcels them in that
 * fixed field order.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class STMProGetFurnishingsServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        // The flag travels as an int, with true written as 1 and false as 0; on reading, any
        // nonzero value counts as true.
        parcel.writeInt(if (isSuccess) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<STMProGetFurnishingsServerResponse> {
        override fun createFromParcel(parcel: Parcel): STMProGetFurnishingsServerResponse {
            return STMProGetFurnishingsServerResponse(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<STMProGetFurnishingsServerResponse?> {
            return arrayOfNulls(size)
        }
    }


}
