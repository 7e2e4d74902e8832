/*
 * Holds a completion type's id and title with a mutable isChecked flag, and makes it Parcelable so
 * the checked state is kept when the object is passed.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class CompletionType(
    val id: Int,
    val title: String,
    var isChecked: Boolean
) : Parcelable {
    /**
     * The flag is stored as one byte, 1 for true and 0 for false. The title is read with !!, so a
     * null string in the Parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompletionType> {
        override fun createFromParcel(parcel: Parcel): CompletionType {
            return CompletionType(parcel)
        }

        override fun newArray(size: Int): Array<CompletionType?> {
            return arrayOfNulls(size)
        }
    }
}
