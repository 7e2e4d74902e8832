/*
 * Describes one event as mutable nullable strings plus a Date, and makes it both sortable by that
 * Date and Parcelable. Callers either create it empty and set fields, or pass all fourteen values
 * to the full constructor. The parcel constructor and writeToParcel must handle the same thirteen
 * strings in the same order, so adding a field means changing both. Sorting reads only date, and
 * date does not survive a parcel round trip. Events rebuilt from a parcel therefore all compare
 * equal until date is set again.
 */
package com.app.KFAgency.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ModifiedEvents : Comparable<ModifiedEvents>, Parcelable {

    var id: String? = null
    var start_date: String? = null
    var end_date: String? = null
    var title: String? = null
    var color: String? = null
    var full_date: String? = null
    var event_image: String? = null
    /**
     * This is the only field compareTo reads, and it is null on any instance built from a parcel.
     */
    var date: Date? = null
    var start_time: String? = null
    var end_time: String? = null
    var venue: String? = null
    var notes: String? = null
    var guest: String? = null
    var type: String? = null

    constructor()

    constructor(
        id: String?,
        start_date: String?,
        end_date: String?,
        title: String?,
        color: String?,
        full_date: String?,
        event_image: String?,
        date: Date?,
        start_time: String?,
        end_time: String?,
        venue: String?,
        notes: String?,
        guest: String?,
        type: String?
    ) {
        this.id = id
        this.start_date = start_date
        this.end_date = end_date
        this.title = title
        this.color = color
        this.full_date = full_date
        this.event_image = event_image
        this.date = date
        this.start_time = start_time
        this.end_time = end_time
        this.venue = venue
        this.notes = notes
        this.guest = guest
        this.type = type
    }

    // The date is not written to the parcel, so it stays null here
    constructor(parcel: Parcel) {
        id = parcel.readString()
        start_date = parcel.readString()
        end_date = parcel.readString()
        title = parcel.readString()
        color = parcel.readString()
        full_date = parcel.readString()
        event_image = parcel.readString()
        start_time = parcel.readString()
        end_time = parcel.readString()
        venue = parcel.readString()
        notes = parcel.readString()
        guest = parcel.readString()
        type = parcel.readString()
    }

    /**
     * Compares by date alone. The let chain is non-null only when both dates exist; otherwise the
     * result is 0, so an event with no date ties with every other event.
     */
    override fun compareTo(other: ModifiedEvents): Int {
        return if (date?.let { other.date?.let { it1 -> it.compareTo(it1) } } != null) {
            date!!.compareTo(other.date!!)
        } else 0
    }

    /**
     * Writes the thirteen strings in the exact order the Parcel constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(start_date)
        parcel.writeString(end_date)
        parcel.writeString(title)
        parcel.writeString(color)
        parcel.writeString(full_date)
        parcel.writeString(event_image)
        parcel.writeString(start_time)
        parcel.writeString(end_time)
        parcel.writeString(venue)
        parcel.writeString(notes)
        parcel.writeString(guest)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns fixed text instead of field values, so logging an event shows none of its details.
     */
    override fun toString(): String {
        return "ModifiedEvents"
    }

    companion object CREATOR : Parcelable.Creator<ModifiedEvents> {
        override fun createFromParcel(parcel: Parcel): ModifiedEvents {
            return ModifiedEvents(parcel)
        }

        override fun newArray(size: Int): Array<ModifiedEvents?> {
            return arrayOfNulls(size)
        }
    }
}
