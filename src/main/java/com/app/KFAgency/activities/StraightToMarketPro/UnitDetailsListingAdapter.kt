/*
 * Shows one row per UnitDetailsLabelCodeValueBean in the item_district layout, with the bean's
 * labelValue as the row text. Tapping a row passes the listener the position, that bean and the
 * string at the same index in unitDetailsList. setAdapterListener must be called before any tap,
 * because the listener is lateinit.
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

/**
 * Both lists are read by the same position, so unitDetailsList needs at least as many entries as
 * the bean list.
 */
class UnitDetailsListingAdapter(val unitDetailsList: ArrayList<String>, val unitDetailsLableCodeValueList: ArrayList<UnitDetailsLabelCodeValueBean>?) : RecyclerView.Adapter<UnitDetailsListingAdapter.ViewHolder>() {
    var mContext: Context? = null
    lateinit var unitDetailsListingAdapterListener : UnitDetailsListingAdapterListener

    fun setAdapterListener(unitDetailsListingAdapterListener : UnitDetailsListingAdapterListener){
        this.unitDetailsListingAdapterListener = unitDetailsListingAdapterListener
    }

    interface UnitDetailsListingAdapterListener{
        fun onUnitDetailsItemClick(unitDetails : String, position: Int, unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_district,parent,false)
        mContext = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(unitDetailsLableCodeValueList != null){

            holder.rl_district.setOnClickListener {
                // The position captured here is the one from bind time, not re-read when the tap
                // happens.
                unitDetailsListingAdapterListener.onUnitDetailsItemClick(unitDetailsList.get(position), position, unitDetailsLableCodeValueList.get(position))
            }
            holder.tv_district.text = unitDetailsLableCodeValueList.get(position).labelValue
        }
    }

    override fun getItemCount(): Int {
        // The row count comes only from the bean list; unitDetailsList's length plays no part.
        return unitDetailsLableCodeValueList!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_district: TextView by bindView(R.id.tv_district)
        val rl_district: RelativeLayout by bindView(R.id.rl_district)
    }
}
