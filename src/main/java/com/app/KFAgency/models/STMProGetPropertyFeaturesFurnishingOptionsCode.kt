/*
 * Holds one furnishing-option code record and implements Parcelable by hand, so it can be passed
 * through Android bundles and intents.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class STMProGetPropertyFeaturesFurnishingOptionsCode(
    val code: String,
    val created_at: String,
    val id: Int,
    val portal_id: Int,
    val s_t_m_pro_furnishing_option_id: Int,
    val updated_at: String
) : Parcelable {

    /**
     * Writes the six fields in declaration order; createFromParcel must read them back in exactly
     * this order, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(created_at)
        parcel.writeInt(id)
        parcel.writeInt(portal_id)
        parcel.writeInt(s_t_m_pro_furnishing_option_id)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<STMProGetPropertyFeaturesFurnishingOptionsCode> {
        override fun createFromParcel(parcel: Parcel): STMProGetPropertyFeaturesFurnishingOptionsCode {
            // Each readString is forced non-null, so a parcel holding a null string makes this
            // throw.
            return STMProGetPropertyFeaturesFurnishingOptionsCode(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<STMProGetPropertyFeaturesFurnishingOptionsCode?> {
            return arrayOfNulls(size)
        }
    }
}
