/*
 * Models a service provider as seven optional strings and makes it Parcelable, so a Provider can
 * be passed between screens and rebuilt with every field intact.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A service provider of a category. Any field may be null; the list dims the call, SMS or
 * WhatsApp button of a missing number.
 */
data class Provider(
    val avatar: String?,
    val company_description: String?,
    val company_name: String?,
    val contact_number: String?,
    val name: String?,
    val sms_number: String?,
    val whatsapp_number: String?
) : Parcelable {
    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. A new field has to
     * be added at the same position on both sides.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Null strings are written as null and read back as null, so a missing number stays missing
     * after the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(company_description)
        parcel.writeString(company_name)
        parcel.writeString(contact_number)
        parcel.writeString(name)
        parcel.writeString(sms_number)
        parcel.writeString(whatsapp_number)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Provider> {
        override fun createFromParcel(parcel: Parcel): Provider {
            return Provider(parcel)
        }

        /**
         * Returns an array of nulls that Android fills as it reads each Provider.
         */
        override fun newArray(size: Int): Array<Provider?> {
            return arrayOfNulls(size)
        }
    }
}
