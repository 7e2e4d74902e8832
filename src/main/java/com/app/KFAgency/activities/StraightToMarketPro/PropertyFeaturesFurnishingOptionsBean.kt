/*
 * Passes one furnishing option between Android components as a Parcelable. writeToParcel writes
 * the fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so
 * any added or reordered field must change in both places. The nullable code list is written as a
 * flag followed by its items, and each item is written and read by its own type's parcel methods.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.os.Parcel
import android.os.Parcelable
import com.app.KFAgency.models.STMProGetPropertyFeaturesFurnishingOptionsCode

class PropertyFeaturesFurnishingOptionsBean(
    val code: List<STMProGetPropertyFeaturesFurnishingOptionsCode>?,
    val description: String?,
    val id: Int,
    val image: String?,
    val title: String?,
    var isSelected: Boolean
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val code = this.code
        // Presence flag, then size and items
        if (code == null) {
            // A 0 means a null list; an empty list writes 1, then a size of 0.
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
        parcel.writeString(image)
        parcel.writeString(title)
        // isSelected is written as 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PropertyFeaturesFurnishingOptionsBean> {
        override fun createFromParcel(parcel: Parcel): PropertyFeaturesFurnishingOptionsBean {
            val code = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<STMProGetPropertyFeaturesFurnishingOptionsCode>(size)
                var i = 0
                // When size is 0, the loop never runs and the result is an empty list, not null.
                while (i != size) {
                    list.add(STMProGetPropertyFeaturesFurnishingOptionsCode.CREATOR.createFromParcel(parcel))
                    i++
                }
                list
            }
            // Kotlin evaluates these arguments left to right, which matches the order in which
            // writeToParcel wrote them.
            return PropertyFeaturesFurnishingOptionsBean(
                code,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PropertyFeaturesFurnishingOptionsBean?> {
            return arrayOfNulls(size)
        }
    }
}
