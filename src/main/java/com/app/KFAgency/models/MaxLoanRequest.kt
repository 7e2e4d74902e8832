/*
 * Holds seven loan inputs as strings and makes them Parcelable so they can pass between Android
 * components in an Intent or Bundle. writeToParcel writes the fields in declaration order, and
 * CREATOR rebuilds the object by reading them back in that same order.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class MaxLoanRequest(
    val age: String,
    val car_loans: String,
    val credit_card: String,
    val gross_monthly_income: String,
    val home_loans: String,
    val monthly_variable_income: String,
    val other_commitments: String,
): Parcelable {

    /**
     * Parcels are read by position, so this write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(age)
        parcel.writeString(car_loans)
        parcel.writeString(credit_card)
        parcel.writeString(gross_monthly_income)
        parcel.writeString(home_loans)
        parcel.writeString(monthly_variable_income)
        parcel.writeString(other_commitments)
    }

    /**
     * Zero means the contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MaxLoanRequest> {
        override fun createFromParcel(parcel: Parcel): MaxLoanRequest {
            // Each !! expects a non-null string at that position and throws NullPointerException
            // if one is absent.
            return MaxLoanRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MaxLoanRequest?> {
            return arrayOfNulls(size)
        }
    }
}
