/*
 * Shows buyer profiles as a clickable list of titles and reports the tapped one back to a caller.
 * Rows reuse the item_district layout, and onBindViewHolder fills in the title. It also attaches a
 * click handler that forwards the profile and its position to the listener registered through
 * setAdapterListener. That listener must be set before any row can be tapped.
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
import com.app.KFAgency.models.BuyerProfile

import java.util.ArrayList

class BuyerProfileListAdapter(val buyer_profile_list: ArrayList<BuyerProfile>) :
    RecyclerView.Adapter<BuyerProfileListAdapter.ViewHolder>() {

    var mContext: Context? = null
    /**
     * This is lateinit, so a tap before setAdapterListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var buyerProfileListAdapterListener: BuyerProfileListAdapterListener

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_district, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    fun setAdapterListener(buyerProfileListAdapterListener: BuyerProfileListAdapterListener) {
        this.buyerProfileListAdapterListener = buyerProfileListAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_district).text =
            buyer_profile_list[position].title

        // The lambda captures the position from bind time; a rebind replaces the handler, so the
        // position stays current for the row on screen.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_district).setOnClickListener {
            buyerProfileListAdapterListener.onItemClick(buyer_profile_list[position], position)
        }


    }

    override fun getItemCount(): Int {
        return buyer_profile_list.size
    }

    interface BuyerProfileListAdapterListener {
        fun onItemClick(buyerProfile: BuyerProfile, position: Int)
    }

}
