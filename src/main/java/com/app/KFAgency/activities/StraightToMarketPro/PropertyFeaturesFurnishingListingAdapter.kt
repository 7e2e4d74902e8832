/*
 * Shows each furnishing in the given list as a row with its title. A tap on a row is passed, with
 * that item and its position, to the listener registered through setAdapterListener. The list is
 * the owner's own object, so the owner adds items and calls notifyDataSetChanged.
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
import com.app.KFAgency.models.STMProGetFurnishingsFurnishing

import kotterknife.bindView

class PropertyFeaturesFurnishingListingAdapter
    (val propertyFurnishingsList: ArrayList<STMProGetFurnishingsFurnishing>)
    : RecyclerView.Adapter<PropertyFeaturesFurnishingListingAdapter.ViewHolder>() {

    var mContext: Context? = null

    // lateinit, so setAdapterListener must run before any row is tapped. Otherwise the tap throws
    // UninitializedPropertyAccessException.
    lateinit var propertyFeaturesFurnishingListingAdapterListener: PropertyFeaturesFurnishingListingAdapterListener

    interface PropertyFeaturesFurnishingListingAdapterListener {
        fun onPropertyFeaturesFurnishingItemClick(stmProGetFurnishingsFurnishing: STMProGetFurnishingsFurnishing, position: Int)
    }

    fun setAdapterListener(propertyFeaturesFurnishingListingAdapterListener: PropertyFeaturesFurnishingListingAdapterListener) {
        this.propertyFeaturesFurnishingListingAdapterListener = propertyFeaturesFurnishingListingAdapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyFeaturesFurnishingListingAdapter.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_district, parent, false)
        // Overwritten with the parent's context each time a new holder is created.
        mContext = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: PropertyFeaturesFurnishingListingAdapter.ViewHolder, position: Int) {
        // The click handler is replaced on every bind and looks up the item at the position
        // captured during that bind.
        holder.rl_district.setOnClickListener {
            propertyFeaturesFurnishingListingAdapterListener.onPropertyFeaturesFurnishingItemClick(propertyFurnishingsList[position], position)
        }
        holder.tv_district.text = propertyFurnishingsList[position].title
    }

    override fun getItemCount(): Int {
        return propertyFurnishingsList.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * bindView looks the view up inside itemView the first time the property is read.
         */
        val tv_district: TextView by bindView(R.id.tv_district)
        val rl_district: RelativeLayout by bindView(R.id.rl_district)

    }


}
