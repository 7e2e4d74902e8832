/*
 * Describes one file entry with a mutable selection flag, and implements Parcelable by hand so it
 * can be passed between Android components through a Parcel.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class ProjectDetailsFile(
    val file_id: Int,
    val file_name: String,
    val file_url: String,
    var isChecked:Boolean
) :Parcelable{
    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, string, string, byte);
     * a null string throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(file_id)
        parcel.writeString(file_name)
        parcel.writeString(file_url)
        // The Boolean travels as a byte: true is written as 1, and any nonzero byte reads back as
        // true.
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProjectDetailsFile> {
        override fun createFromParcel(parcel: Parcel): ProjectDetailsFile {
            return ProjectDetailsFile(parcel)
        }

        override fun newArray(size: Int): Array<ProjectDetailsFile?> {
            return arrayOfNulls(size)
        }
    }
}
