/*
 * Lists property types by title and forwards a tap to TypeOfPropertyAdapterListener with the
 * chosen item and its index. onCreateViewHolder inflates the item_district row and records the
 * parent context. onBindViewHolder writes the title and installs the click handler, and
 * getItemCount follows the size of the backing list. setAdapterListener has to run before the
 * first tap, since the listener is lateinit.
 */
package com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.BuyerPropertyType

import java.util.ArrayList

class BuyerPropertyTypeAdapter(val typeOfPropertyList: ArrayList<BuyerPropertyType>, var flag: Boolean = true) :
    RecyclerView.Adapter<BuyerPropertyTypeAdapter.ViewHolder>() {
    var mContext: Context? = null
    lateinit var typeOfPropertyAdapterListener: TypeOfPropertyAdapterListener

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        var v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_district, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    fun setAdapterListener(typeOfPropertyAdapterListener: TypeOfPropertyAdapterListener) {
        this.typeOfPropertyAdapterListener = typeOfPropertyAdapterListener
    }

    /**
     * Views are looked up by id on every bind rather than cached in ViewHolder, so the inflated
     * layout must contain both tv_district and rl_district or the lookups return null and the bind
     * fails.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.tv_district).text =
            typeOfPropertyList[position].title

        holder.itemView.findViewById<RelativeLayout>(R.id.rl_district).setOnClickListener {
            typeOfPropertyAdapterListener.onItemClick(typeOfPropertyList[position], position)


        }

    }

    override fun getItemCount(): Int {
        return typeOfPropertyList.size
    }

    interface TypeOfPropertyAdapterListener {

        fun onItemClick(buyerPropertyType: BuyerPropertyType, position: Int)


    }

}
