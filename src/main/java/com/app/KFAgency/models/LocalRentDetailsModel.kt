/*
 * Holds one rent entry with id, amount and optional start and end dates, and is Parcelable so
 * Android can pass it along.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class LocalRentDetailsModel (

    var id:Int,
    var rent_amt:Double,
    var start_date:String?,
    var end_date:String?
): Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; changing either order alone corrupts
     * values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id )
        parcel.writeDouble(rent_amt )
        parcel.writeString(start_date )
        parcel.writeString(end_date )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR when rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<LocalRentDetailsModel> {
        override fun createFromParcel(parcel: Parcel): LocalRentDetailsModel {
            return LocalRentDetailsModel(parcel)
        }

        override fun newArray(size: Int): Array<LocalRentDetailsModel?> {
            return arrayOfNulls(size)
        }
    }
}
