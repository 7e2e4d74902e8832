/*
 * Category with id, title and a mutable isChecked flag, made Parcelable so it can be passed
 * through Intents or Bundles.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class ProjectCategory(
    val id: Int,
    val title: String,
    var isChecked : Boolean
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; a null title makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        // The Boolean is stored as one byte: 1 for true, 0 for false.
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProjectCategory> {
        override fun createFromParcel(parcel: Parcel): ProjectCategory {
            return ProjectCategory(parcel)
        }

        override fun newArray(size: Int): Array<ProjectCategory?> {
            return arrayOfNulls(size)
        }
    }
}
