/*
 * Renders each LocationListingOneMapBean in the list as one row of a RecyclerView, showing its
 * ADDRESS and hiding the row's display-type text. A tap on either the row layout or the address
 * text sends the same bean and position to the listener. setAdapterListener must therefore be
 * called before the first tap. The adapter reads the list but does not change it.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import kotterknife.bindView

class LocationListingOneMapAdapter(val LocationListOneMap: ArrayList<LocationListingOneMapBean>) : RecyclerView.Adapter<LocationListingOneMapAdapter.ViewHolder>()
{

    /**
     * Set from the parent's context each time a row view is created, and stays null until the
     * first row is created.
     */
    var mContext : Context? = null

    /**
     * Because it is lateinit, a tap that reads it before setAdapterListener has run throws instead
     * of doing nothing.
     */
    lateinit var locationListingOneMapAdapterListener :  LocationListingOneMapAdapterListener

    interface LocationListingOneMapAdapterListener{

        fun onLocationListingOneMapItemClick(locationListingOneMapBean: LocationListingOneMapBean, position: Int)
    }


    fun setAdapterListener(locationListingOneMapAdapterListener: LocationListingOneMapAdapterListener){
        this.locationListingOneMapAdapterListener = locationListingOneMapAdapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location_listing, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Both handlers look up the bean by the position captured when the row was bound, so a tap
        // on row 3 sends LocationListOneMap[3] and 3.
        holder.rl_locationItem.setOnClickListener {
            val locationListingOneMapBean = LocationListOneMap[position]
            locationListingOneMapAdapterListener.onLocationListingOneMapItemClick(locationListingOneMapBean,position)
        }

        holder.tv_location.setOnClickListener {
            val locationListingOneMapBean = LocationListOneMap[position]
            locationListingOneMapAdapterListener.onLocationListingOneMapItemClick(locationListingOneMapBean,position)
        }

        holder.tv_location.text = LocationListOneMap[position].ADDRESS
        holder.tv_displayType.visibility = View.GONE
    }

    override fun getItemCount(): Int = LocationListOneMap.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tv_location: TextView by bindView(R.id.tv_location)

        val tv_displayType: TextView by bindView(R.id.tv_displayType)

        val rl_locationItem: RelativeLayout by bindView(R.id.rl_locationItem)


    }
}
