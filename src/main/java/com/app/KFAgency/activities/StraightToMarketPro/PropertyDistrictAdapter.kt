/*
 * Shows a list of District items in a RecyclerView, one row per item, with each row's text taken
 * from district_name. A tap on a row passes that item and its position to the listener set through
 * setAdapterListener. That listener must be set before any row is clicked, since the lateinit
 * property throws if it is read unassigned. The adapter keeps the list it was given rather than a
 * copy, so an owner can add to that list and then call notifyDataSetChanged to show the new rows.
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
import com.app.KFAgency.models.District

import kotterknife.bindView

class PropertyDistrictAdapter(private val propertyDistrictList: ArrayList<District>) : RecyclerView.Adapter<PropertyDistrictAdapter.ViewHolder>() {
    var mContext: Context? = null
    lateinit var propertyDistrictAdapterListener: PropertyDistrictAdapterListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_district, parent, false)
        // Refreshed from the parent each time a holder is created, so it stays null until the
        // first row is built.
        mContext = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The lambda captures the position it was bound with, so a click reports whatever item
        // sits at that index when the tap happens.
        holder.rl_district.setOnClickListener {
            propertyDistrictAdapterListener.onPropertyDistrictItemClick(propertyDistrictList.get(position), position)
        }
        holder.tv_district.text = propertyDistrictList.get(position).district_name
    }

    interface PropertyDistrictAdapterListener{
        fun onPropertyDistrictItemClick(district: District, position: Int)
    }


    override fun getItemCount(): Int {
        return propertyDistrictList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up by id inside itemView the first time they are accessed.
         */
        val tv_district: TextView by bindView(R.id.tv_district)
        val rl_district: RelativeLayout by bindView(R.id.rl_district)
    }

    /**
     * Returns the live list the adapter draws from, so any change to it needs a notify call before
     * it shows.
     */
    fun getPropertyDistrictList(): ArrayList<District> {
        return propertyDistrictList
    }

    fun setAdapterListener(propertyDistrictAdapterListener: PropertyDistrictAdapterListener){
        this.propertyDistrictAdapterListener = propertyDistrictAdapterListener
    }
}
