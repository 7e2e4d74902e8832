/*
 * Lists LocationListingPropertyGuruBean entries in a RecyclerView, showing each one's displayText
 * and a shortened displayType, and reports taps to a LocationListingAdapterListener. Call
 * setAdapterListener before any tap: the listener is lateinit, so a tap before it is set throws.
 * onBindViewHolder puts the same callback on the row and on both text views, so a tap anywhere on
 * the row reports that entry and its bind-time position.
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

import java.util.ArrayList

import kotterknife.bindView

class LocationListingAdapter(val LocationList: ArrayList<LocationListingPropertyGuruBean>) :
    RecyclerView.Adapter<LocationListingAdapter.ViewHolder>() {

    //region variable
    lateinit var locationListingAdapterListener: LocationListingAdapterListener
    /**
     * Set by onCreateViewHolder to the parent's context; it stays null before the first row is
     * created.
     */
    var mContext: Context? = null

    //endregion

    //region view holder
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tv_location: TextView by bindView(R.id.tv_location)

        val tv_displayType: TextView by bindView(R.id.tv_displayType)

        val rl_locationItem: RelativeLayout by bindView(R.id.rl_locationItem)
    }
    //endregion
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationListingAdapter.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_listing, parent, false)
        mContext = parent.getContext()
        return ViewHolder(view)
    }

    //region onBindViewHolder
    override fun onBindViewHolder(holder: LocationListingAdapter.ViewHolder, position: Int) {
        holder.rl_locationItem.setOnClickListener {
            locationListingAdapterListener.onLocationListingItemClick(LocationList.get(position),position)

        }
        holder.tv_location.setOnClickListener {
            locationListingAdapterListener.onLocationListingItemClick(LocationList.get(position),position)
        }
        holder.tv_displayType.setOnClickListener {
            locationListingAdapterListener.onLocationListingItemClick(LocationList.get(position),position)
        }
        Log.d("thedatais","the data "+ LocationList.get(position).displayText)
        // A null displayText or displayType throws here.
        var displaytext=LocationList.get(position).displayText!!
        var displayType=LocationList.get(position).displayType!!
        // Text of 25 or more characters is cut to its first 25 plus "...". A 30-character name
        // shows 25 characters and "...", and a name of exactly 25 characters also gets "...".
        // Shorter text is shown unchanged.
        if(displaytext.length>=25)
            displaytext=  LocationList.get(position).displayText!!.substring(0,25)+"..."
        else    displaytext= LocationList.get(position).displayText.toString()

        // displayType follows the same rule with a 20-character limit, so a 22-character type
        // shows its first 20 characters followed by "...".
        if(displayType.length>=20)
            displayType=  LocationList.get(position).displayType!!.substring(0,20)+"..."
        else    displayType= LocationList.get(position).displayType.toString()


        holder.tv_location.setText(displaytext)
        holder.tv_displayType.setText(displayType)



    }
    //endregion
    override fun getItemCount(): Int {
        // One row for each entry in LocationList, so an empty list shows no rows.
        return LocationList.size
    }

    interface LocationListingAdapterListener {
        fun onLocationListingItemClick(locationListingPropertyGuruBean: LocationListingPropertyGuruBean,position: Int)

    }
    fun setAdapterListener(locationListingAdapterListener: LocationListingAdapterListener) {
        this.locationListingAdapterListener = locationListingAdapterListener
    }
}
