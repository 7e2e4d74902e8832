/*
 * Makes a furnishing code record Parcelable by hand so it can be passed through Android Parcels.
 * writeToParcel and createFromParcel must handle the six fields in the same order and types, or
 * every later read shifts.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class STMProGetFurnishingsCode(

    val code: String,

    val created_at: String,

    val id: Int,

    val portal_id: Int,

    val s_t_m_pro_furnishing_id: Int,

    val updated_at: String

):Parcelable{

    /**
     * Fields go out in declaration order as string, string, int, int, int, string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(created_at)
        parcel.writeInt(id)
        parcel.writeInt(portal_id)
        parcel.writeInt(s_t_m_pro_furnishing_id)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<STMProGetFurnishingsCode> {
        /**
         * Reads in write order; each !! throws NullPointerException if a string comes back null.
         */
        override fun createFromParcel(parcel: Parcel): STMProGetFurnishingsCode {
            return STMProGetFurnishingsCode(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<STMProGetFurnishingsCode?> {
            return arrayOfNulls(size)
        }
    }

}
