/*
 * Holds a buyer property type's id and optional title, and makes it Parcelable so it can be passed
 * in an Intent or Bundle and rebuilt on the other side.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class BuyerPropertyType(
    val id: Int,
    val title: String?
) : Parcelable {
    /**
     * Reads the int and then the string, in the order writeToParcel writes them; swapping either
     * side would misread the Parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BuyerPropertyType> {
        override fun createFromParcel(parcel: Parcel): BuyerPropertyType {
            return BuyerPropertyType(parcel)
        }

        override fun newArray(size: Int): Array<BuyerPropertyType?> {
            return arrayOfNulls(size)
        }
    }
}
