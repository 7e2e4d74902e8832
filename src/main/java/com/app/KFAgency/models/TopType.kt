/*
 * A type with an id, a title and a nullable isChecked flag that can be passed between screens in a
 * Parcel.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class TopType(
    val id: Int,
    val title: String,
    var isChecked: Boolean?
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; a null title throws here, and a
     * null isChecked stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        // writeValue, unlike a plain boolean write, can carry null for isChecked.
        parcel.writeValue(isChecked)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopType> {
        override fun createFromParcel(parcel: Parcel): TopType {
            return TopType(parcel)
        }

        override fun newArray(size: Int): Array<TopType?> {
            return arrayOfNulls(size)
        }
    }
}
