/*
 * Holds one listing's display fields together with its PGListingBean, and flattens them into an
 * Android Parcel so the object can be passed between components. writeToParcel and
 * CREATOR.createFromParcel are mirror images: every value must be read back in exactly the order
 * and type it was written, or later fields come out shifted. Booleans travel as ints, the image
 * list travels as a nullable, length-prefixed sequence, and the bean travels through Java
 * serialization.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable

import com.app.KFAgency.util.database.table.PGListingBean

import java.util.ArrayList

data class ActiveListingModel(var prop_name: String,var streetno:String,var streetname:String,var price:String,var size:String,
                              var bedrooms:String,
                              var isEditable: Boolean,var isChecked:Boolean,
                              var id:Int, var image: ArrayList<MediaURLMediaIDBean?>?,
                              var latitude:Double,var longitude:Double,
                              var districtName:String, var districtID :String
                              ,var dateLastPosted:String, var pgListingBean: PGListingBean):Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prop_name)
        parcel.writeString(streetno)
        parcel.writeString(streetname)
        parcel.writeString(price)
        parcel.writeString(size)
        parcel.writeString(bedrooms)
        // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isEditable) 1 else 0)
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeInt(id)
        // Presence flag, then size, then a presence flag before each element
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the elements so the reader knows how many flag-and-bean groups
            // to consume.
            parcel.writeInt(image!!.size)
            for (bean in image!!) {
                if (bean == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    bean.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(districtName)
        parcel.writeString(districtID)
        parcel.writeString(dateLastPosted)
        // Written last with writeSerializable, so PGListingBean must be Serializable, and the
        // reader casts it back at the end.
        parcel.writeSerializable(pgListingBean)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveListingModel> = object : Parcelable.Creator<ActiveListingModel> {
            override fun createFromParcel(parcel: Parcel): ActiveListingModel {
                // Kotlin evaluates arguments left to right, so each read lines up with the
                // constructor parameter in write order; the String reads use !! because the
                // properties are non-null.
                return ActiveListingModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    if (parcel.readInt() != 0) {
                        // Presized to the written count, so the list does not need to grow while
                        // elements are added.
                        val size: Int = parcel.readInt()
                        val arrayList = ArrayList<MediaURLMediaIDBean?>(size)
                        var i = 0
                        while (i != size) {
                            // For example, the sequence 1, 2, 1, <bean>, 0 yields a two-element
                            // list whose second entry is null.
                            arrayList.add(if (parcel.readInt() != 0) MediaURLMediaIDBean.CREATOR.createFromParcel(parcel) else null)
                            i += 1
                        }
                        arrayList
                    } else null,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as PGListingBean
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<ActiveListingModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
