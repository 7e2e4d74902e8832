/*
 * Shows a list of text/value pairs as RecyclerView rows and reports row taps to a listener. Each
 * row is inflated from layout_property_features_item, and the bound item's propertyFeaturesText
 * and propertyFeaturesValue are written into two text views. A tap passes the item and its index
 * to the listener, so setAdapterListener must be called before any row can be tapped.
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

class PropertyFeaturesAdapter(val propertyFeaturesList:ArrayList<PropertyFeaturesBean> ) : RecyclerView.Adapter<PropertyFeaturesAdapter.ViewHolder>() {
    /**
     * Lateinit, so tapping a row before setAdapterListener runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var propertyFeaturesAdapterListener : PropertyFeaturesAdapterListener
    /**
     * Overwritten with the parent's context each time a view holder is created.
     */
    var mContext:Context?=null

    fun setAdapterListener(propertyFeaturesAdapterListener : PropertyFeaturesAdapterListener) {
        this.propertyFeaturesAdapterListener = propertyFeaturesAdapterListener
    }

    interface PropertyFeaturesAdapterListener{

        fun onPropertyFeaturesItemClick(propertyFeaturesBean:PropertyFeaturesBean, position:Int)

    }

    /**
     * The bindView delegates look up each view by id the first time it is accessed.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val tv_text by bindView<TextView>(R.id.tv_text)
        val tv_select by bindView<TextView>(R.id.tv_select)
        val rl_item by bindView<RelativeLayout>(R.id.rl_item)

    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_property_features_item, parent, false)
        mContext=parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The lambda captures the position it was bound with, so a tap reports whatever item sits
        // at that index in the list when tapped.
        holder.rl_item.setOnClickListener { v: View? -> propertyFeaturesAdapterListener.onPropertyFeaturesItemClick(propertyFeaturesList[position], position) }

        holder.tv_text.text=propertyFeaturesList[position].propertyFeaturesText
        holder.tv_select.text=propertyFeaturesList[position].propertyFeaturesValue


    }

    /**
     * The count is read straight from the backing list.
     */
    override fun getItemCount(): Int {
        return propertyFeaturesList.size
    }


}
