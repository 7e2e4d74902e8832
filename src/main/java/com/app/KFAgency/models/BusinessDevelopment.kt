/*
 * Holds one business development image entry with an optional in-memory bitmap, and implements
 * Parcelable by hand. writeToParcel emits the five fields in a fixed order, and CREATOR reads them
 * back in exactly that order, so the two must change together.
 */
package com.app.KFAgency.models

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class BusinessDevelopment(
    val font_color: String?,
    val id: Int,
    val image: String,
    val overlay_alignment: String?,
    var bitmap: Bitmap?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(font_color)
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeString(overlay_alignment)
        // The bitmap goes in as a nested Parcelable, and a null bitmap reads back as null.
        parcel.writeParcelable(bitmap, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusinessDevelopment> {
        /**
         * image is non-null, so the !! call asserts that its string comes back present.
         */
        override fun createFromParcel(parcel: Parcel): BusinessDevelopment {
            return BusinessDevelopment(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(BusinessDevelopment::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<BusinessDevelopment?> {
            return arrayOfNulls(size)
        }
    }
}
