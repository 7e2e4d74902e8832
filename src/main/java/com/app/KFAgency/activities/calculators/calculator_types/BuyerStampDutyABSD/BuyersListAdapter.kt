/*
 * Displays a read-only summary of each buyer: a numbered heading, the profile, the nationality and
 * the owned_property value, with no click handling. Rows inflate layout_item_buyer, and
 * getItemCount follows the size of buyerlist.
 */
package com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.BSDBuyer

import java.util.ArrayList

class BuyersListAdapter(val buyerlist: ArrayList<BSDBuyer>, var flag: Boolean = true) :
    RecyclerView.Adapter<BuyersListAdapter.ViewHolder>() {
    var mContext: Context? = null


    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        var v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_buyer, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The heading is one-based and comes from the adapter position: position 0 shows "Buyer 1"
        // and position 2 shows "Buyer 3". Removing a buyer therefore renumbers every later row
        // once the list is rebound.
        holder.itemView.findViewById<TextView>(R.id.tv_buyer).text =
            "Buyer " + (position+1)
        holder.itemView.findViewById<TextView>(R.id.tv_profile).text =
            buyerlist[position].profile
        holder.itemView.findViewById<TextView>(R.id.tv_nation).text =
            buyerlist[position].nationality
        holder.itemView.findViewById<TextView>(R.id.tv_owned).text =
            buyerlist[position].owned_property.toString()

    }

    override fun getItemCount(): Int {
        return buyerlist.size
    }


}
