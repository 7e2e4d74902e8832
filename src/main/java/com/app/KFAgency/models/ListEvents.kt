/*
 * Carries one calendar event's date parts, text fields, venue and start and end times, and
 * flattens them into an Android Parcel and back. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order and types. CREATOR is what the platform calls to
 * rebuild instances.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class ListEvents(
    var id: Long,
    var day: Int,
    var month: Int,
    var year: Int,
    var title: String,
    var notes: String?,
    var modify: Int,
    var date: String,
    var time: String,
    var endDate: String,
    var endTime: String,
    var venue: String?,
    var type: Int,
    var startTimeMillis: Long,
    var endTimeMillis: Long
): Parcelable {
    /**
     * Reads fields in exactly writeToParcel's order; the !! makes a null title, date, time,
     * endDate or endTime throw, while notes and venue may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(day)
        parcel.writeInt(month)
        parcel.writeInt(year)
        parcel.writeString(title)
        parcel.writeString(notes)
        parcel.writeInt(modify)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeString(endDate)
        parcel.writeString(endTime)
        parcel.writeString(venue)
        parcel.writeInt(type)
        parcel.writeLong(startTimeMillis)
        parcel.writeLong(endTimeMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a static field of that name on Parcelable classes;
     * newArray returns an all-null array of the given size.
     */
    companion object CREATOR : Parcelable.Creator<ListEvents> {
        override fun createFromParcel(parcel: Parcel): ListEvents {
            return ListEvents(parcel)
        }

        override fun newArray(size: Int): Array<ListEvents?> {
            return arrayOfNulls(size)
        }
    }
}
