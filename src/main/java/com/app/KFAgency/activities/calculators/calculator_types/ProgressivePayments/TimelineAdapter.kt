/*
 * Fills vertical timeline rows in a RecyclerView from progressive payment stages. Each bind writes
 * a header with the disbursed percentage and turns the month count into a years-and-months phrase.
 * It formats the monthly, cash/CPF and disbursement amounts as US dollars and hides amount rows
 * worth under one dollar. A stage flagged in progress animates its connector bar, and the last row
 * hides that bar.
 */
package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ProgressivePaymentStage

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class TimelineAdapter(
    val orientation: Int,
    val items: List<ProgressivePaymentStage>,
    val context: Context
) : RecyclerView.Adapter<TimelineAdapter.ViewHolder>() {

   /**
    * The fixed two-decimal pattern with US symbols always yields a dot, which the bind code splits
    * on to spot whole amounts. For example, 1500.0 becomes "1500.00".
    */
   private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

    /**
     * Each row widget is looked up once per holder. A missing id makes its cast throw.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_header: TextView = view.findViewById<View>(R.id.tv_header) as TextView
        var tv_tenure: TextView = view.findViewById<View>(R.id.tv_tenure) as TextView
        var tv_cashCPF: TextView = view.findViewById<View>(R.id.tv_cashCPF) as TextView
        var tv_cashCPFAmount: TextView = view.findViewById<View>(R.id.tv_cashCPFAmount) as TextView
        var tv_amountPerMonth: TextView = view.findViewById<View>(R.id.tv_amountPerMonth) as TextView
        var ll_cashCPF: LinearLayout = view.findViewById<View>(R.id.ll_cashCPF) as LinearLayout
        var ll_disbursement: LinearLayout = view.findViewById<View>(R.id.ll_disbursement) as LinearLayout
        var tv_disbursement: TextView = view.findViewById<View>(R.id.tv_disbursement) as TextView
        var tv_disbursementAmount: TextView = view.findViewById<View>(R.id.tv_disbursementAmount) as TextView
        var progressLine: ProgressBar = view.findViewById<View>(R.id.progressLine) as ProgressBar
    }


override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineAdapter.ViewHolder {


    val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_vertical, parent, false)

    return ViewHolder(view)
}

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_header.text = "${items[position].name} (${items[position].loan_disbursed_percentage}%)"
        // Formats US currency, so 1234.5 gives "$1,234.50". It is shared by all three amount
        // blocks below.
        val format = NumberFormat.getCurrencyInstance(Locale.US)


        // Under a year, only months are shown: 7 gives "after 7 mth".
        if (items[position].time_period_months < 12) {
            holder.tv_tenure.text = "after "+items[position].time_period_months.toString() + " mth"
        } else {
            // Division and remainder split the months: 30 gives "after 2 yr 6 mth", while 24 drops
            // the months and gives "after 2 yr".
            val years = items[position].time_period_months / 12
            val months = (items[position].time_period_months % 12)
            println("year month " + years +" "+months)
            if (months == 0) {
                holder.tv_tenure.text = "after "+years.toString() + " yr"
            } else {
                holder.tv_tenure.text = "after "+years.toString() + " yr " + months.toString() + " mth"
            }
        }


        var print = df2.format(items[position].monthly_payment)

        if (print.contains(".")){
            // For whole amounts, the cents are cut after formatting: "$1,500.00" splits to
            // "$1,500/mth".
            if (print.split(".")[1].equals("00")){
               var wholeDollarText = format.format(print.split(".")[0].toDouble()).split(".")[0]
                   println("stsrs $wholeDollarText")
                holder.tv_amountPerMonth.text = wholeDollarText + "/mth"
            } else {
                // Otherwise the amount is rounded to cents, so 1234.567 shows "$1,234.57/mth".
                val value = String.format(Locale.US, "%.02f", items[position].monthly_payment)
                holder.tv_amountPerMonth.text = format.format(value.toDouble()) + "/mth"
            }
        }




        // The bar animates from 0 to 100 over two seconds only when progress is true; nothing
        // resets it here otherwise.
        if (items[position].progress) {
            val progressbar = ObjectAnimator.ofInt(holder.progressLine, "progress", 0, 100)
            progressbar.duration = 2000
            progressbar.interpolator = DecelerateInterpolator()
            progressbar.start()
        }

        // The final stage hides its connector with INVISIBLE, which keeps the row's layout space.
        if (position == itemCount - 1){
            holder.progressLine.visibility = View.INVISIBLE
        } else {
            holder.progressLine.visibility = View.VISIBLE
        }




        // toInt truncates, so an amount like 0.6 counts as zero and the row is hidden.
        if (items!![position].cash_per_cpf.toInt() == 0) {
            holder.ll_cashCPF.visibility = View.GONE
        } else {
            holder.ll_cashCPF.visibility = View.VISIBLE
            holder.tv_cashCPF.text = "Cash/CPF: "

            var print = df2.format(items!![position].cash_per_cpf)

            if (print.contains(".")){
                // Both branches keep only whole dollars, so 2500.75 shows "$2,500".
                if (print.split(".")[1].equals("00")){
                    var wholeDollarText = format.format(print.split(".")[0].toDouble()).split(".")[0]
                    println("stsrs $wholeDollarText")
                    holder.tv_cashCPFAmount.text = wholeDollarText
                } else {
                    var wholeDollarText = format.format(print.split(".")[0].toDouble()).split(".")[0]
                    println("stsrs $wholeDollarText")
                    holder.tv_cashCPFAmount.text = wholeDollarText
                }
            }
        }

        if (items!![position].disbursement_amount.toInt() == 0) {
            holder.ll_disbursement.visibility = View.GONE
        } else {
            holder.ll_disbursement.visibility = View.VISIBLE
            holder.tv_disbursement.text = "Disbursement: "
            var print = df2.format(items!![position].disbursement_amount)
            if (print.contains(".")){
                if (print.split(".")[1].equals("00")){
                    var wholeDollarText = format.format(print.split(".")[0].toDouble()).split(".")[0]
                    println("stsrs $wholeDollarText")
                    holder.tv_disbursementAmount.text = wholeDollarText
                } else {
                    // Unlike cash/CPF, disbursements keep their cents, so 800.5 shows "$800.50".
                    val value = String.format(Locale.US, "%.02f", items[position].disbursement_amount)
                    holder.tv_disbursementAmount.text = format.format(value.toDouble())
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    /**
     * Returning the position gives each row its own view type, so a holder is reused only for that
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }



}
