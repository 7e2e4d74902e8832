/*
 * Shows a searchable list of country names and reports the tapped country to a listener. The
 * caller narrows the list by passing a filtered ArrayList to filterList, which swaps the backing
 * list and redraws every row. Binding, counting and click lookups all read the current
 * country_list, so they stay consistent with whatever list was passed last.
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
import com.app.KFAgency.models.Country

import java.util.ArrayList

class CountryListAdapter(var country_list: ArrayList<Country>) :
    RecyclerView.Adapter<CountryListAdapter.ViewHolder>() {

    var mContext: Context? = null
    lateinit var countryListAdapterListener: CountryListAdapterListener

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_district, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    fun setAdapterListener(countryListAdapterListener: CountryListAdapterListener) {
        this.countryListAdapterListener = countryListAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_district).text =
            country_list[position].country_name

             holder.itemView.findViewById<RelativeLayout>(R.id.rl_district).setOnClickListener {
            // The position reported is the index in the current, possibly filtered, list, so a
            // caller must use the Country object rather than this index to find the entry in the
            // full list.
            countryListAdapterListener.onItemClick(country_list[position], position)
        }

    }
     /**
      * The list reference is replaced rather than copied, and notifyDataSetChanged rebinds every
      * row, so passing the original full list restores the unfiltered view.
      */
     fun filterList(filterlist : ArrayList<Country>){
        country_list=filterlist
         notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return country_list.size
    }

    interface CountryListAdapterListener {
        fun onItemClick(country: Country, position: Int)
    }

}
