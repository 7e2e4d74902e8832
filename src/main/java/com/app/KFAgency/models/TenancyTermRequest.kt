package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One rent term sent to the tenancy stamp-duty service: dates as yyyy-MM-dd and the monthly rent.
 * The four counts after the rent are always sent as 0 by the calculator.
 */
data class TenancyTermRequest(
    val startDate: String?,
    val endDate: String?,
    val monthlyRent: Double,
    val rentFreeYears: Int,
    val rentFreeMonths: Int,
    val rentFreeDays: Int,
    val renewalOption: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeDouble(monthlyRent)
        parcel.writeInt(rentFreeYears)
        parcel.writeInt(rentFreeMonths)
        parcel.writeInt(rentFreeDays)
        parcel.writeInt(renewalOption)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TenancyTermRequest> {
        override fun createFromParcel(parcel: Parcel): TenancyTermRequest {
            return TenancyTermRequest(parcel)
        }

        override fun newArray(size: Int): Array<TenancyTermRequest?> {
            return arrayOfNulls(size)
        }
    }
}
