/*
 * Carries an age and two income strings across Android components through a Parcel; writeToParcel
 * and CREATOR must handle the fields in the same order, or values land in the wrong properties.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class IncomeRequest(
    var age: Int,
    var gross_monthly_income: String,
    var monthly_variable_income: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes age first, then gross and variable income; createFromParcel reads them back in
        // exactly this order.
        parcel.writeInt(age)
        parcel.writeString(gross_monthly_income)
        parcel.writeString(monthly_variable_income)
    }

    override fun describeContents(): Int {
        // Zero means no special contents, such as file descriptors, are flagged.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IncomeRequest> {
            override fun createFromParcel(parcel: Parcel): IncomeRequest {
                return IncomeRequest(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<IncomeRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
