/*
 * Shows each street entry's name in an item_district row and reports taps on a row to a listener.
 * setAdapterListener must be called before any row is tapped, because the listener field is
 * lateinit and reading it unset throws UninitializedPropertyAccessException. On a tap, the adapter
 * looks up the entry at the bound position. It passes that entry's street number, name, district
 * code, id and property id, together with the whole response object given to the constructor, to
 * the listener.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.LocationListingPropertyGuruStreetResponse
import com.app.KFAgency.models.LocationListingPropertyGuruStreetResponseLocation
import kotterknife.bindView

class StreetNameListingAdapter(
    val streetNameList: ArrayList<LocationListingPropertyGuruStreetResponseLocation>,
    var locationListingPropertyGuruStreetResponse: LocationListingPropertyGuruStreetResponse?
) : RecyclerView.Adapter<StreetNameListingAdapter.ViewHolder>() {

    /**
     * Null until the first row view is created, then set to the parent's context each time a
     * holder is made.
     */
    var mContext: Context? = null
    lateinit var streetNameListingAdapterListener: StreetNameListingAdapterListener

    fun setAdapterListener(streetNameListingAdapterListener: StreetNameListingAdapterListener) {
        this.streetNameListingAdapterListener = streetNameListingAdapterListener
    }

    interface StreetNameListingAdapterListener {
        fun onStreetNameItemClick(
            streetNumber: String?,
            streetName: String?,
            position: Int,
            districtCode: String?,
            locationListingPropertyGuruStreetResponse: LocationListingPropertyGuruStreetResponse?,
            locationId: Int?,
            propertyId: Int?
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_district: TextView by bindView(R.id.tv_district)
        val rl_district: RelativeLayout by bindView(R.id.rl_district)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_district, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The lambda captures the position passed to this bind, so a tap reports the entry that
        // sat at that index when the row was last bound.
        holder.rl_district.setOnClickListener {
            streetNameListingAdapterListener.onStreetNameItemClick(
                streetNameList.get(position).streetnumber,
                streetNameList.get(position).streetname,
                position,
                streetNameList.get(position).districtCode,
                locationListingPropertyGuruStreetResponse,
                streetNameList.get(position).id,
                streetNameList.get(position).propertyId
            )
        }
        holder.tv_district.text = streetNameList.get(position).streetname
        // Writes the bound entry's street number and name to the log at error level under the tag
        // "checkname" on every bind.
        Log.e(
            "checkname",
            "street no " + streetNameList.get(position).streetnumber + " streetname list " + streetNameList.get(
                position
            ).streetname
        )
    }

    /**
     * Counts the list the caller passed in, so any change the caller makes to that list shows only
     * after it calls a notify method.
     */
    override fun getItemCount(): Int {
        return streetNameList.size
    }
}
