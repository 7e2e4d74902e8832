/*
 * Carries a district's description, name, id and a mutable isChecked flag, and implements
 * Parcelable. writeToParcel writes the four fields, and CREATOR rebuilds a District from them
 * through the Parcel constructor.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class District(
    val district_description: String,
        val district_name: String,
    val id: Int,
    var isChecked: Boolean
):Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly; a null string in the parcel makes !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(district_description)
        parcel.writeString(district_name)
        parcel.writeInt(id)
        // The flag is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<District> {
        override fun createFromParcel(parcel: Parcel): District {
            return District(parcel)
        }

        override fun newArray(size: Int): Array<District?> {
            return arrayOfNulls(size)
        }
    }
}
