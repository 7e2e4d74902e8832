/*
 * Holds a country's id and optional name and makes it Parcelable. The name is written before the
 * id, so the Parcel constructor must read a string first and then an int.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class Country(
    val country_name: String?,
    val id: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country_name)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild Country objects and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(parcel)
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
}
