/*
 * Parcels a furnishing with a nullable list of codes by hand. The list is written as a presence
 * flag, a count, then each code through its own writeToParcel, and createFromParcel mirrors those
 * steps before reading description, id and title in that order.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class STMProGetFurnishingsFurnishing(
    val code: List<STMProGetFurnishingsCode>?,
    val description: String?,
    val id: Int,
    val title: String?
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag, then size and items
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code.size)
            for (item in code) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(description)
        parcel.writeInt(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<STMProGetFurnishingsFurnishing> {
        override fun createFromParcel(parcel: Parcel): STMProGetFurnishingsFurnishing {
            val code: ArrayList<STMProGetFurnishingsCode>?
            if (parcel.readInt() == 0) {
                code = null
            } else {
                // Example: two codes are written as 1, 2, then two code records; reading the 1
                // leads here and the loop runs twice.
                val size = parcel.readInt()
                code = ArrayList(size)
                for (i in 0 until size) {
                    code.add(STMProGetFurnishingsCode.CREATOR.createFromParcel(parcel))
                }
            }
            return STMProGetFurnishingsFurnishing(
                code,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<STMProGetFurnishingsFurnishing?> {
            return arrayOfNulls(size)
        }
    }
}
