/*
 * Holds one image's id, name, Uri, path and bucket details and makes it Parcelable so it can be
 * sent through a Parcel. writeToParcel and the Parcel constructor must use the same field order.
 * isSelected is not written, so a copy rebuilt from a Parcel always starts unselected.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ImageBean(var id: Long, var name: String, var uri: Uri, var path: String,
                     var bucketId: Long = 0, var bucketName: String = "",
                     var isSelected: Boolean = false) :
    Parcelable {
    /**
     * Reads in write order. A null string or Uri read from the parcel throws at the non-null
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeParcelable(uri, flags)
        parcel.writeString(path)
        parcel.writeLong(bucketId)
        parcel.writeString(bucketName)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageBean> {
        override fun createFromParcel(parcel: Parcel): ImageBean {
            return ImageBean(parcel)
        }

        override fun newArray(size: Int): Array<ImageBean?> {
            return arrayOfNulls(size)
        }
    }
}
