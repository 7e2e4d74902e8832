/*
 * Pairs a media URL with a numeric media ID and makes the pair Parcelable, writing the string and
 * then the int.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class MediaURLMediaIDBean(var mediaURL:String,var mediaID:Int):
        Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaURL)
        parcel.writeInt(mediaID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaURLMediaIDBean> {
        override fun createFromParcel(parcel: Parcel): MediaURLMediaIDBean {
            // Reads the values in the order writeToParcel wrote them; if the parcel holds a null
            // string, the !! throws NullPointerException.
            return MediaURLMediaIDBean(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<MediaURLMediaIDBean?> {
            return arrayOfNulls(size)
        }
    }

}
