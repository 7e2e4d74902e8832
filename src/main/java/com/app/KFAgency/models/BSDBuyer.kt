/*
 * Holds buyer details and implements Parcelable so instances can be passed through Android Bundles
 * or Intents; the parcel constructor and writeToParcel must use the same field order.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class BSDBuyer(
    val nationality: String?,
    val owned_property: Int,
    val profile: String?
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly (string, int, string), or values land in the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nationality)
        parcel.writeInt(owned_property)
        parcel.writeString(profile)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BSDBuyer> {
        override fun createFromParcel(parcel: Parcel): BSDBuyer {
            return BSDBuyer(parcel)
        }

        override fun newArray(size: Int): Array<BSDBuyer?> {
            return arrayOfNulls(size)
        }
    }
}
