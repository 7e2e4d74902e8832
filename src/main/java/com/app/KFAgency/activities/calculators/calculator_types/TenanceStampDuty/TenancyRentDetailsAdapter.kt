/*
 * Shows each tenancy term of rent_list as a row with its monthly rent as US dollars and its start
 * and end dates. Whole-dollar rents drop the cents and other rents keep two decimals. Dates arrive
 * as yyyy-MM-dd strings and are shown as dd-MM-yyyy.
 */
package com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.TenancyTermRequest

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class TenancyRentDetailsAdapter(val rent_list: ArrayList<TenancyTermRequest>) : RecyclerView.Adapter<TenancyRentDetailsAdapter.ViewHolder>() {
    var mContext: Context? = null
    val sdf2 = SimpleDateFormat("dd-MM-yyyy")
    /**
     * US symbols guarantee a "." decimal separator, which the split on "." in onBindViewHolder
     * depends on.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_tenance_details, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    /**
     * Example: a rent of 1500.0 formats to "1500.00"; the cents are "00", so the currency text
     * "$1,500.00" is cut at "." to "$1,500". A rent of 1234.5 becomes "1234.50" and shows as
     * "$1,234.50".
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val format = NumberFormat.getCurrencyInstance(Locale.US)
        val fmt: String = df2.format(rent_list.get(position).monthlyRent)
        if (fmt.contains(".")) {
            val s = fmt.split(".")[1]
            if (s == "00") {
                val d: Double = fmt.split(".")[0].toDouble()
                // Splitting the currency string at "." removes the cents, while the thousands
                // separator stays.
                val s1: String = format.format(d).split(".")[0]
                println("stsrs $s1")
                holder.itemView.findViewById<TextView>(R.id.tv_rent).text =  s1
            } else {
                // Rounds to two decimals before currency formatting, so the shown cents match the
                // check above.
                val rent_amt: String = String.format(Locale.US, "%.02f",rent_list.get(position).monthlyRent)
                val d:Double
                d = rent_amt.toDouble()
                val s1: String = format.format(d)
                holder.itemView.findViewById<TextView>(R.id.tv_rent).text = s1
            }
        }
        // parse throws ParseException if a date string is not in yyyy-MM-dd form.
        holder.itemView.findViewById<TextView>(R.id.tv_start).text = sdf2.format(simpleDateFormat.parse(rent_list.get(position).startDate))
        holder.itemView.findViewById<TextView>(R.id.tv_end).text = sdf2.format(simpleDateFormat.parse(rent_list.get(position).endDate))

    }

    override fun getItemCount(): Int {
        return rent_list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }

}
