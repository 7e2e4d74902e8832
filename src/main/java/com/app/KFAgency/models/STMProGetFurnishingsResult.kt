/*
 * Parcels the furnishings list as a count-prefixed sequence so the reader knows how many entries
 * to rebuild.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class STMProGetFurnishingsResult(
    val furnishings: List<STMProGetFurnishingsFurnishing>
) : Parcelable {

    // The list is written as its size followed by each entry
    override fun writeToParcel(parcel: Parcel, flags: Int) {
       parcel.writeInt(furnishings.size)
        furnishings.forEach { it.writeToParcel(parcel,flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<STMProGetFurnishingsResult> {
        override fun createFromParcel(parcel: Parcel): STMProGetFurnishingsResult {
            // The count written first drives the loop; a count of 0 yields an empty list and reads
            // nothing further.
            val size = parcel.readInt()
            val listFurnishing = ArrayList<STMProGetFurnishingsFurnishing>(size)
            repeat(size) {
                // Each entry consumes the next slice of the parcel, so entries come back in the
                // order they were written.
                listFurnishing.add(STMProGetFurnishingsFurnishing.CREATOR.createFromParcel(parcel))
            }

            return STMProGetFurnishingsResult(listFurnishing)
        }

        override fun newArray(size: Int): Array<STMProGetFurnishingsResult?> {
            return arrayOfNulls(size)
        }
    }


}
