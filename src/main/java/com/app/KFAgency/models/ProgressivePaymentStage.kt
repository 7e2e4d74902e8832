/*
 * Carries one stage of a progressive payment schedule and makes it Parcelable so Android can pass
 * it between components. writeToParcel writes every field in declaration order, and the Parcel
 * constructor reads them back in exactly that order and type. CREATOR is the entry point the
 * framework uses to rebuild single instances and arrays. progress is the only mutable field.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class ProgressivePaymentStage(
    val cash_per_cpf: Double,
    val cash_per_percentage: String,
    val disbursement_amount: Double,
    val disbursement_percentage: Double,
    val id: Int,
    val loan_disbursed_percentage: String,
    val monthly_payment: Double,
    val name: String,
    val time_period_months: Int,
    var progress: Boolean
) :
    Parcelable {

    /**
     * Reads values in the same sequence writeToParcel wrote them, so reordering either side shifts
     * every later field; each !! throws if a string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(cash_per_cpf)
        parcel.writeString(cash_per_percentage)
        parcel.writeDouble(disbursement_amount)
        parcel.writeDouble(disbursement_percentage)
        parcel.writeInt(id)
        parcel.writeString(loan_disbursed_percentage)
        parcel.writeDouble(monthly_payment)
        parcel.writeString(name)
        parcel.writeInt(time_period_months)
        // progress is stored as Int 1 or 0, and the constructor turns any nonzero value back into
        // true.
        parcel.writeInt(if (progress) 1 else 0)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static field with that exact name
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ProgressivePaymentStage> {
        override fun createFromParcel(parcel: Parcel): ProgressivePaymentStage {
            return ProgressivePaymentStage(parcel)
        }

        /**
         * Returns an all-null array that the framework fills when it unparcels arrays of stages.
         */
        override fun newArray(size: Int): Array<ProgressivePaymentStage?> {
            return arrayOfNulls(size)
        }
    }
}
