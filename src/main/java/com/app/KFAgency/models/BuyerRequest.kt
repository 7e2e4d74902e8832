package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One buyer sent to the stamp-duty calculators: buyer profile id, nationality (country) id and the
 * number of properties already owned. The reply echoes each buyer under the same names.
 */
data class BuyerRequest(
    val profile: Int,
    val nationality: Int,
    val owned_property: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(profile)
        parcel.writeInt(nationality)
        parcel.writeInt(owned_property)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BuyerRequest> {
        override fun createFromParcel(parcel: Parcel): BuyerRequest {
            return BuyerRequest(parcel)
        }

        override fun newArray(size: Int): Array<BuyerRequest?> {
            return arrayOfNulls(size)
        }
    }
}
