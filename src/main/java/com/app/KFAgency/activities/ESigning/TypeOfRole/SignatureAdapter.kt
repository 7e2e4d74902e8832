/*
 * Shows a list of strings as tappable rows in a RecyclerView and reports the tapped string and its
 * position to a registered listener. Rows are built from the item_district layout and use the view
 * holder type from CountryListAdapter. One fixed note string is drawn in the splash colour and
 * ignores taps, while every other row is black and selectable. The owner must call
 * setAdapterListener before any row can be tapped, and may swap the shown list through filterList.
 */
package com.app.KFAgency.activities.ESigning.TypeOfRole

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.CountryListAdapter

class SignatureAdapter(var country_list : ArrayList<String>, var context: Context): RecyclerView.Adapter<CountryListAdapter.ViewHolder>() {

    /**
     * Lateinit, so tapping a selectable row before setAdapterListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var countryListAdapterListener : CountryListAdapterListener
    var mContext: Context? = null
    interface CountryListAdapterListener
    {
        fun onItemClick(siganature : String, position: Int)
    }
    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryListAdapter.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_district, parent, false);
        mContext = parent.context

        return CountryListAdapter.ViewHolder(view)
    }

    fun setAdapterListener(countryListAdapterListener: CountryListAdapterListener)
    {
        this.countryListAdapterListener = countryListAdapterListener
    }

    /**
     * Text colour is set on every bind, in both branches, because recycled rows otherwise keep the
     * colour of the item they last showed.
     */
    override fun onBindViewHolder(holder: CountryListAdapter.ViewHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.tv_district).text = country_list[position]
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_district).setOnClickListener {
            // the note row is informational and not selectable
            if(country_list[position]!="Note: Please do not witness if not physically present with Signatory. OTPs require wet-ink signatures.")
            {
                countryListAdapterListener.onItemClick(country_list[position],position)
            }
        }
        if(country_list[position]=="Note: Please do not witness if not physically present with Signatory. OTPs require wet-ink signatures."){
            holder.itemView.findViewById<TextView>(R.id.tv_district).setTextColor(ContextCompat.getColor(context, R.color.splash_color))

        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_district).setTextColor(ContextCompat.getColor(context, R.color.black))

        }
    }

    fun filterList(filterlist: ArrayList<String>) {
        // replace the shown list with the filtered one
        country_list = filterlist
        // Rebinds every row, since the new list can differ in size and order from the old one.
        notifyDataSetChanged()

    }
    override fun getItemCount(): Int {
        return country_list.size
    }
}
