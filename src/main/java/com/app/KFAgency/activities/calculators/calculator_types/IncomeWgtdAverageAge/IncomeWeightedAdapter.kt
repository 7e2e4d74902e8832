/*
 * Binds a list of income entries to borrower rows in a RecyclerView, one row per entry. Each row
 * shows the age, a 1-based borrower label and two monthly incomes as US dollar text.
 * onCreateViewHolder inflates the row layout and records the parent context. onBindViewHolder then
 * reads the entry at the given position and fills the row's text views. Each income is first
 * rendered with two decimals to decide whether its cents are dropped before currency formatting.
 */
package com.app.KFAgency.activities.calculators.calculator_types.IncomeWgtdAverageAge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.IncomeRequest

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Shows one row per IncomeRequest. The row count follows borrowerList, so list changes
 * appear only after the adapter is notified.
 */
class IncomeWeightedAdapter (val borrowerList:ArrayList<IncomeRequest>, var flag: Boolean
= true) : RecyclerView.Adapter<IncomeWeightedAdapter.ViewHolder>() {
    /**
     * There is no grouping separator, so 2500 becomes "2500.00" and split(".") in onBindViewHolder
     * yields exactly an integer part and a two-digit fraction.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    /**
     * The holder keeps no view references, so every bind looks its text views up again with
     * findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }


    /**
     * This is set from the parent in onCreateViewHolder, so it stays null until the first row view
     * has been created.
     */
    var mContext: Context? = null;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem= layoutInflater.inflate(R.layout.layout_item_borrower, parent, false)
        mContext = parent.context

        return ViewHolder(listItem)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.tv_age).text = borrowerList.get(position).age.toString()+" yrs"
        // position+1 makes the label 1-based: position 0 shows "Borrower 1".
        holder.itemView.findViewById<TextView>(R.id.tv_borrower).text = "Borrower "+ (position+1)


        val usa = NumberFormat.getCurrencyInstance(Locale.US)

        // Whole amounts are shown without the cents part
        var new = df2.format(borrowerList.get(position).gross_monthly_income.toDouble())
        println("new value $new")

        // This branch runs only when df2's output contains a dot; df2 always uses a dot as
        // its decimal separator.
        if(new.contains(".")){
            if(new.split(".")[1].equals("00")){
                // For example, 2500 gives "2500.00". The integer part 2500.0 formats as
                // "$2,500.00", and keeping the text before the dot leaves "$2,500".
                val currencyText = usa.format(new.split(".")[0].toDouble())
                println("stsrs " + currencyText.split(".")[0])
                holder.itemView.findViewById<TextView>(R.id.tv_gross).text = currencyText.split(".")[0]
            }else{
                // The amount is rounded again to two decimals and then formatted as currency:
                // 1234.5 becomes "1234.50", then "$1,234.50".
                var s = String.format(Locale.US, "%.02f",borrowerList.get(position).gross_monthly_income.toDouble())
                holder.itemView.findViewById<TextView>(R.id.tv_gross).text = usa.format(s.toDouble())
            }
        }

        // Variable income goes through the same whole-versus-cents rule, with its result written
        // into tv_variable.
        new = df2.format(borrowerList.get(position).monthly_variable_income.toDouble())
        println("new value $new")

        if(new.contains(".")){
            if(new.split(".")[1].equals("00")){
                val currencyText = usa.format(new.split(".")[0].toDouble())
                println("stsrs " + currencyText.split(".")[0])
                holder.itemView.findViewById<TextView>(R.id.tv_variable).text = currencyText.split(".")[0]
            }else{
                var s = String.format(Locale.US, "%.02f",borrowerList.get(position).monthly_variable_income.toDouble())
                holder.itemView.findViewById<TextView>(R.id.tv_variable).text = usa.format(s.toDouble())
            }
        }

    }

    override fun getItemCount(): Int {
        return borrowerList.size
    }


}
