/*
 * Buyer profile with a hand-written Parcelable. writeToParcel writes description, id and title in
 * that order. The secondary constructor, which CREATOR calls, reads them back in the same order,
 * so any new field must be added to both at the same position.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class BuyerProfile(
    val description: String?,
    val id: Int,
    val title: String?
): Parcelable {
    /**
     * description and title stay nullable because readString returns null where null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeInt(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BuyerProfile> {
        override fun createFromParcel(parcel: Parcel): BuyerProfile {
            return BuyerProfile(parcel)
        }

        override fun newArray(size: Int): Array<BuyerProfile?> {
            return arrayOfNulls(size)
        }
    }
}
