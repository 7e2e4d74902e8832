/*
 * Holds one child category with its business developments and two mutable flags, and lets Android
 * pass it between components through a Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order: the list size, then each element, then the three
 * strings, the id, and finally the two flags as ints.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

data class ChildCategoryX(
    val business_developments: ArrayList<BusinessDevelopment>,
    val category_description: String?,
    val category_image: String,
    val category_name: String,
    val id: Int,
    var isNew:Boolean,
    var isClick:Boolean
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(business_developments.size)
        for (development in business_developments) {
            // Each element is written inline with no marker between items, so reading relies on
            // BusinessDevelopment reading back exactly what it wrote here.
            development.writeToParcel(parcel, flags)
        }
        parcel.writeString(category_description)
        parcel.writeString(category_image)
        parcel.writeString(category_name)
        parcel.writeInt(id)
        // Booleans are stored as 1 or 0 and read back as true for any non-zero int.
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeInt(if (isClick) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildCategoryX> {
        override fun createFromParcel(parcel: Parcel): ChildCategoryX {
            // The list is written first as its size followed by each element
            val size = parcel.readInt()
            val businessDevelopments = ArrayList<BusinessDevelopment>(size)
            repeat(size) {
                businessDevelopments.add(BusinessDevelopment.CREATOR.createFromParcel(parcel))
            }
            val categoryDescription = parcel.readString()
            val categoryImage = parcel.readString()!!
            val categoryName = parcel.readString()!!
            val id = parcel.readInt()
            val isNew = parcel.readInt() != 0
            val isClick = parcel.readInt() != 0
            return ChildCategoryX(
                businessDevelopments,
                categoryDescription,
                categoryImage,
                categoryName,
                id,
                isNew,
                isClick
            )
        }

        override fun newArray(size: Int): Array<ChildCategoryX?> {
            return arrayOfNulls(size)
        }
    }
}
