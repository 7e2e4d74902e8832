/*
 * Carries the seven eligibility inputs as strings, with three fields mapped to snake_case JSON
 * keys for Gson, and implements Parcelable so the object can be passed between Android components.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MaxLoanEligigitbiltyDetailsModel(
    var age: String,
    var gross_monthly_income: String,
    var monthly_variable_income: String,
    @SerializedName("credit_card")
    var creditCard: String,
    @SerializedName("home_loans")
    var homeLoans: String,
    @SerializedName("car_loans")
    var carLoans: String,
    @SerializedName("other_commitments")
    var otherCommit: String
) : Parcelable {


    override fun writeToParcel(out: Parcel, flags: Int) {

        // Fields are written in constructor order, and createFromParcel reads them back by
        // position, so any added or reordered field must change both places.
        out.writeString(age)
        out.writeString(gross_monthly_income)
        out.writeString(monthly_variable_income)
        out.writeString(creditCard)
        out.writeString(homeLoans)
        out.writeString(carLoans)
        out.writeString(otherCommit)
    }

    override fun describeContents(): Int {

        // Zero means the parcel holds no file descriptors.
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android runtime looks up by name
         * when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MaxLoanEligigitbiltyDetailsModel> =
            object : Parcelable.Creator<MaxLoanEligigitbiltyDetailsModel> {
                override fun createFromParcel(parcel: Parcel): MaxLoanEligigitbiltyDetailsModel {
                    // Each !! asserts that the string read back is non-null and throws
                    // NullPointerException if it is null.
                    return MaxLoanEligigitbiltyDetailsModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<MaxLoanEligigitbiltyDetailsModel?> {
                    return arrayOfNulls(size)
                }
            }
    }


}
