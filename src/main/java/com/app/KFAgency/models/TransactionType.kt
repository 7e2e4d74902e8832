/*
 * A selectable transaction type (id, title, checked flag) that can travel in an Android Parcel.
 * writeToParcel and the Parcel constructor must use the same field order.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class TransactionType(
    val id: Int,
    val title: String,
    var isChecked: Boolean
) : Parcelable {
    /**
     * Reads back in write order (int, string, byte); the byte becomes true when nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        // Booleans are stored as a byte, 1 or 0.
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR lets Android rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<TransactionType> {
        override fun createFromParcel(parcel: Parcel): TransactionType {
            return TransactionType(parcel)
        }

        override fun newArray(size: Int): Array<TransactionType?> {
            return arrayOfNulls(size)
        }
    }
}
