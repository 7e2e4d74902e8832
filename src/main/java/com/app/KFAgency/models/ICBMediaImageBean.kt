/*
 * Pairs an image file URL with its numeric id and implements Parcelable, so the bean can be passed
 * between Android components.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class ICBMediaImageBean(
    val file_url: String,
    val id: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(file_url)
        out.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ICBMediaImageBean> {
        override fun createFromParcel(parcel: Parcel): ICBMediaImageBean {
            // Reads the fields in the same order writeToParcel wrote them; a null URL string
            // throws here.
            return ICBMediaImageBean(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ICBMediaImageBean?> {
            return arrayOfNulls(size)
        }
    }
}
