/*
 * Binds a list of loan-eligibility entries to detailed borrower rows in a RecyclerView, one row
 * per entry. Each row shows the age, a 1-based borrower label and item number, two monthly incomes
 * and four commitment amounts. onCreateViewHolder inflates the details row layout and records the
 * parent context. onBindViewHolder reads the entry at the given position and writes each amount as
 * US dollar text. Every amount passes through the same two-step check: df2 first renders it with
 * two decimals. If the fraction is "00", the cents are cut from the currency text; otherwise the
 * amount is shown with cents.
 */
package com.app.KFAgency.activities.calculators.calculator_types.MaxLoanEligibilityTdsr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.MaxLoanRequest

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class MaxLoanEligibilityDetailsAdapter(val borrowerList:ArrayList<MaxLoanRequest>, var flag: Boolean
= true) : RecyclerView.Adapter<MaxLoanEligibilityDetailsAdapter.ViewHolder>() {

    /**
     * The formatter uses no grouping and fixed US symbols. The output therefore always has one dot
     * followed by two digits, e.g. 850 gives "850.00", which the split(".") checks below rely on.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

    /**
     * This holder stores nothing beyond the item view; each bind finds its text views by id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * The parent's context is assigned here on every onCreateViewHolder call, so the field stays
     * null before the first row is created.
     */
    var mContext: Context? = null;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaxLoanEligibilityDetailsAdapter.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem= layoutInflater.inflate(R.layout.layout_item_borrower_details, parent, false)
        mContext = parent.context

        return MaxLoanEligibilityDetailsAdapter.ViewHolder(listItem)
    }


    override fun onBindViewHolder(holder: MaxLoanEligibilityDetailsAdapter.ViewHolder, position: Int) {

        // age is appended with + " yrs" directly, without the toString call used for the amounts.
        holder.itemView.findViewById<TextView>(R.id.tv_age).text = borrowerList.get(position).age+" yrs"
        holder.itemView.findViewById<TextView>(R.id.tv_borrower).text = "Borrower "+ (position+1)
        // The bare 1-based index goes into tv_itemNumber: position 2 shows "3" next to the label
        // "Borrower 3".
        holder.itemView.findViewById<TextView>(R.id.tv_itemNumber).text = "${position+1}"


        // One US currency formatter is created per bind and shared by all six amounts below.
        val usa = NumberFormat.getCurrencyInstance(Locale.US)

        // Whole amounts are shown without the cents part
        var new = df2.format(borrowerList.get(position).gross_monthly_income.toDouble())
        println("new value $new")

        // This branch runs only when df2's output contains a dot; df2 always uses a dot as its
        // decimal separator.
        if(new.contains(".")){
            if(new.split(".")[1].equals("00")){
                // Worked case: 1200 gives "1200.00". The integer part formats as "$1,200.00", and
                // taking the text before the first dot leaves "$1,200".
                val currencyText = usa.format(new.split(".")[0].toDouble())
                println("stsrs " + currencyText.split(".")[0])
                holder.itemView.findViewById<TextView>(R.id.tv_gross).text = currencyText.split(".")[0]
            }else{
                // A fraction other than "00" keeps its cents: 99.9 gives "99.90", which formats as
                // "$99.90".
                var s = String.format(Locale.US, "%.02f",borrowerList.get(position).gross_monthly_income.toDouble())
                holder.itemView.findViewById<TextView>(R.id.tv_gross).text = usa.format(s.toDouble())
            }
        }

        // Variable income uses the same rule and fills tv_variable.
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


        // The credit card amount uses the same rule. A zero amount gives "0.00", then "$0.00", and
        // is shown as "$0" in tv_crditCard.
        new = df2.format(borrowerList.get(position).credit_card.toDouble())
        println("new value $new")

        if(new.contains(".")){
            if(new.split(".")[1].equals("00")){
                val currencyText = usa.format(new.split(".")[0].toDouble())
                println("stsrs " + currencyText.split(".")[0])
                holder.itemView.findViewById<TextView>(R.id.tv_crditCard).text = currencyText.split(".")[0]
            }else{
                var s = String.format(Locale.US, "%.02f",borrowerList.get(position).credit_card.toDouble())
                holder.itemView.findViewById<TextView>(R.id.tv_crditCard).text = usa.format(s.toDouble())
            }
        }

        // Home loans use the same whole-versus-cents rule, with the result written into
        // tv_HomeLoans.
        new = df2.format(borrowerList.get(position).home_loans.toDouble())
        println("new value $new")

        if(new.contains(".")){
            if(new.split(".")[1].equals("00")){
                val currencyText = usa.format(new.split(".")[0].toDouble())
                println("stsrs " + currencyText.split(".")[0])
                holder.itemView.findViewById<TextView>(R.id.tv_HomeLoans).text = currencyText.split(".")[0]
            }else{
                var s = String.format(Locale.US, "%.02f",borrowerList.get(position).home_loans.toDouble())
                holder.itemView.findViewById<TextView>(R.id.tv_HomeLoans).text = usa.format(s.toDouble())
            }
        }

        // Car loans use the same rule, with the result written into tv_CarLoans.
        new = df2.format(borrowerList.get(position).car_loans.toDouble())
        println("new value $new")

        if(new.contains(".")){
            if(new.split(".")[1].equals("00")){
                val currencyText = usa.format(new.split(".")[0].toDouble())
                println("stsrs " + currencyText.split(".")[0])
                holder.itemView.findViewById<TextView>(R.id.tv_CarLoans).text = currencyText.split(".")[0]
            }else{
                var s = String.format(Locale.US, "%.02f",borrowerList.get(position).car_loans.toDouble())
                holder.itemView.findViewById<TextView>(R.id.tv_CarLoans).text = usa.format(s.toDouble())
            }
        }

        // Other commitments are the last amount; they use the same rule and fill tv_otherCommits.
        new = df2.format(borrowerList.get(position).other_commitments.toDouble())
        println("new value $new")

        if(new.contains(".")){
            if(new.split(".")[1].equals("00")){
                val currencyText = usa.format(new.split(".")[0].toDouble())
                println("stsrs " + currencyText.split(".")[0])
                holder.itemView.findViewById<TextView>(R.id.tv_otherCommits).text = currencyText.split(".")[0]
            }else{
                var s = String.format(Locale.US, "%.02f",borrowerList.get(position).other_commitments.toDouble())
                holder.itemView.findViewById<TextView>(R.id.tv_otherCommits).text = usa.format(s.toDouble())
            }
        }

    }

    override fun getItemCount(): Int {
        // The row count tracks borrowerList directly, so additions or removals appear only once
        // the adapter is notified.
        return borrowerList.size
    }


}
