/*
 * Binds a list of MaxLoanTenureModel rows to a RecyclerView, one row per entry, where each row
 * takes an age, a fixed income and a variable income. Text watchers are installed on a holder's
 * first bind and copy every edit into the shared result list, which getAllList returns as the same
 * list object. The age field swaps with a read-only label when it loses focus, and tapping the
 * label brings the field back. Error views are left alone until isCalculate1 is set through
 * validateUI or validateUI1; after that, each bind checks the row's fields. Taps on the row's
 * layouts are forwarded to a listener that setAdapterListener must supply first.
 */
package com.app.KFAgency.activities.calculators.calculator_types.MaxLoanTenure

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.MaxLoanTenureModel
import com.app.KFAgency.network.showKeyboard
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlinx.android.synthetic.main.item_income_wgtd_average_age.view.*

class MaxLoanTenureAdapter(
    val result: ArrayList<MaxLoanTenureModel>,
    val context: Context
) : RecyclerView.Adapter<MaxLoanTenureAdapter.MaxLoanTenureAdapterViewHolder>() {
    lateinit var holder1: MaxLoanTenureAdapterViewHolder
    // Set by validateUI and validateUI1 and read on each bind. While it is false, onBindViewHolder
    // leaves the error views at whatever visibility they already have.
    var isCalculate1 = false
    // Because this is lateinit, any layout tap before setAdapterListener has run throws
    // UninitializedPropertyAccessException.
    private lateinit var maxLoanTenureAdapterListener: MaxLoanTenureAdapterListener

    // Sets the flag and rebinds every row through notifyDataSetChanged, so rows already on screen
    // show or hide their errors at once.
    fun validateUI(isCalculate1: Boolean) {
        println("val called")
        this.isCalculate1 = isCalculate1
        notifyDataSetChanged()
    }

    // Only stores the flag. Rows on screen keep their current error views until they are next
    // bound, for example when scrolled back into view or after a call to validateUI.
    fun validateUI1(isCalculate1: Boolean) {
        println("val1 called")
        this.isCalculate1 = isCalculate1
    }

    // Must run before the first tap on any row layout, because the click handlers read this
    // listener without checking it.
    fun setAdapterListener(maxLoanTenureAdapterListener: MaxLoanTenureAdapterListener) {
        this.maxLoanTenureAdapterListener = maxLoanTenureAdapterListener
    }

    // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent still
    // supplies the layout params.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaxLoanTenureAdapterViewHolder {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_income_wgtd_average_age, parent, false)
        return MaxLoanTenureAdapterViewHolder(v)
    }
    // The watchers write into this same list, so a caller reading it after typing sees the stored
    // values as they are, for example fixedIncome "$500" with its prefix kept.
    fun getAllList(): ArrayList<MaxLoanTenureModel> {
        return result
    }

    override fun getItemCount(): Int {
        return result.size
    }
    // Runs on every bind of a holder. Click handlers and tags are reset each time, the field
    // watchers are added only on the first bind, and the error check runs whenever isCalculate1 is
    // true.
    override fun onBindViewHolder(holder: MaxLoanTenureAdapterViewHolder, position: Int) {
        // Rows are numbered from one, so position 0 shows "1".
        holder.itemView.tv_itemNumber.text = (position + 1).toString()
        // Each EditText stores its row position under its own id as the key, and this is rewritten
        // on every bind.
        holder.itemView.et_age.setTag(R.id.et_age, position)
        holder.itemView.et_fixed.setTag(R.id.et_fixed, position)
        holder.itemView.et_variable.setTag(R.id.et_variable, position)
        // These handlers are replaced on each bind. A tap on ll_borrower goes to onLayoutClick1,
        // and a tap on any of the three RelativeLayouts goes to onLayoutClick with the layout that
        // was tapped.
        holder.itemView.ll_borrower.setOnClickListener {
            maxLoanTenureAdapterListener.onLayoutClick1(holder.itemView.ll_borrower)
        }
        holder.itemView.rl_age.setOnClickListener {
            maxLoanTenureAdapterListener.onLayoutClick(holder.itemView.rl_age)
        }
        holder.itemView.rl_grossMonthlyIncome.setOnClickListener {
            maxLoanTenureAdapterListener.onLayoutClick(holder.itemView.rl_grossMonthlyIncome)
        }
        holder.itemView.rl_month_variable_income.setOnClickListener {
            maxLoanTenureAdapterListener.onLayoutClick(holder.itemView.rl_month_variable_income)
        }

        // Each keystroke writes straight into the model at this row's position. There is no
        // separate save step.
        // Watchers are added once per holder; later binds of the same holder keep using them.
        if (holder.itemView.getTag(R.id.et_variable) == null) {
            // The marker is kept on the row view. et_variable's own tag under the same key holds
            // the position on a different view, so the two do not collide.
            holder.itemView.setTag(R.id.et_variable, true)
        // These watchers capture position from this first bind and keep it for the holder's whole
        // life; getItemViewType is what keeps that index matching the row.
        holder.itemView.et_age.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "") {
                    // An empty field stores age 0, and any other text is parsed with toInt, so
                    // "42" stores 42.
                    result[position].age = s.toString().toInt()
                } else {
                    result[position].age = 0
                }
            }
        })


        holder.itemView.et_fixed.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "") {
                    // A bare "$" counts as no amount and stores "0". Any other text, for example
                    // "$1500", is stored exactly as typed, prefix included.
                    if (s.toString() == "$") {
                        result[position].fixedIncome = "0"
                    } else {
                        result[position].fixedIncome = s.toString()
                    }

                } else {
                    result[position].fixedIncome = "0"
                }
            }
        })
        // Tapping the age label swaps back to the editable field: the label hides, et_age shows,
        // the keyboard is dismissed for the tapped view, and showKeyboard is called on et_age.
        holder.itemView.tv_otherFeestdsr2.setOnClickListener {
            holder.itemView.tv_otherFeestdsr2.visibility = View.GONE
            holder.itemView.et_age.visibility = View.VISIBLE
            CommonUtils.hideKeyboard(context, it)
            holder.itemView.et_age.showKeyboard()
            Log.d("chexcking", "buttton work")
        }


        // When et_age loses focus, the row goes back to showing the label in place of the field;
        // gaining focus only logs.
        holder.itemView.et_age.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                Log.d("notFoccu", "having foccus")

            } else {
                Log.d("notFoccu", "not having foccus")
                holder.itemView.tv_otherFeestdsr2.visibility = View.VISIBLE
                if (holder.itemView.et_age.text != null) {
                    if (holder.itemView.et_age.text.toString() != "") {
                        // The label shows the typed age with a suffix, so "42" becomes "42 yrs",
                        // and an empty field gives an empty label.
                        holder.itemView.tv_otherFeestdsr2.text =
                            holder.itemView.et_age.text.toString() + " yrs"
                    } else {
                        holder.itemView.tv_otherFeestdsr2.text = ""
                    }
                }
                holder.itemView.et_age.visibility = View.GONE
            }

        }
        // Follows the same rules as the fixed income watcher: an empty field or a bare "$" stores
        // "0", and anything else is stored as typed.
        holder.itemView.et_variable.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "") {
                    if (s.toString() == "$") {
                        result[position].variable = "0"
                    } else {
                        result[position].variable = s.toString()
                    }
                } else {
                    result[position].variable = "0"
                }
            }
        })
        }
        // Field errors are only shown once a calculation has been requested
        if (isCalculate1 ) {
            // Each branch for list sizes 1 to 10 applies the same checks to this row. With 11 or
            // more rows no branch matches, and the error views keep their previous visibility.
            if(result.size==1){
                // The check reads the EditText's text, not the model, so an et_age hidden behind
                // its label is still judged by the text it holds.
                if (holder.itemView.et_age.text.toString().isEmpty()) {
                    holder.itemView.ll_error1.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_error1.visibility = View.GONE
                }
                // The two income errors are shown or hidden together. They appear when both fields
                // are empty, or when neither holds more than "$", as with fixed "$" and variable "".
                if (holder.itemView.et_fixed.text.toString()
                        .isEmpty() && holder.itemView.et_variable.text.toString().isEmpty()
                ) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                } else if (holder.itemView.et_fixed.text.toString().removePrefix("$").isEmpty() && holder.itemView.et_variable.text.toString().removePrefix("$").isEmpty()) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                }  else {
                    holder.itemView.ll_error2.visibility = View.GONE
                    holder.itemView.ll_error3.visibility = View.GONE
                }
            }else if(result.size==2){
                if (holder.itemView.et_age.text.toString().isEmpty()) {
                    holder.itemView.ll_error1.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_error1.visibility = View.GONE
                }
                if (holder.itemView.et_fixed.text.toString()
                        .isEmpty() && holder.itemView.et_variable.text.toString().isEmpty()
                ) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                } else if (holder.itemView.et_fixed.text.toString().removePrefix("$").isEmpty() && holder.itemView.et_variable.text.toString().removePrefix("$").isEmpty()) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                }  else {
                    holder.itemView.ll_error2.visibility = View.GONE
                    holder.itemView.ll_error3.visibility = View.GONE
                }
            }else if(result.size==3){
                if (holder.itemView.et_age.text.toString().isEmpty()) {
                    holder.itemView.ll_error1.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_error1.visibility = View.GONE
                }
                if (holder.itemView.et_fixed.text.toString()
                        .isEmpty() && holder.itemView.et_variable.text.toString().isEmpty()
                ) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                } else if (holder.itemView.et_fixed.text.toString().removePrefix("$").isEmpty() && holder.itemView.et_variable.text.toString().removePrefix("$").isEmpty()) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                }  else {
                    holder.itemView.ll_error2.visibility = View.GONE
                    holder.itemView.ll_error3.visibility = View.GONE
                }

            }else if(result.size==4){
                if (holder.itemView.et_age.text.toString().isEmpty()) {
                    holder.itemView.ll_error1.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_error1.visibility = View.GONE
                }
                if (holder.itemView.et_fixed.text.toString()
                        .isEmpty() && holder.itemView.et_variable.text.toString().isEmpty()
                ) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                } else if (holder.itemView.et_fixed.text.toString().removePrefix("$").isEmpty() && holder.itemView.et_variable.text.toString().removePrefix("$").isEmpty()) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                }  else {
                    holder.itemView.ll_error2.visibility = View.GONE
                    holder.itemView.ll_error3.visibility = View.GONE
                }
            }else if(result.size==5){
                if (holder.itemView.et_age.text.toString().isEmpty()) {
                    holder.itemView.ll_error1.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_error1.visibility = View.GONE
                }
                if (holder.itemView.et_fixed.text.toString()
                        .isEmpty() && holder.itemView.et_variable.text.toString().isEmpty()
                ) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                } else if (holder.itemView.et_fixed.text.toString().removePrefix("$").isEmpty() && holder.itemView.et_variable.text.toString().removePrefix("$").isEmpty()) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                }  else {
                    holder.itemView.ll_error2.visibility = View.GONE
                    holder.itemView.ll_error3.visibility = View.GONE
                }
            }else if(result.size==6){
                if (holder.itemView.et_age.text.toString().isEmpty()) {
                    holder.itemView.ll_error1.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_error1.visibility = View.GONE
                }
                if (holder.itemView.et_fixed.text.toString()
                        .isEmpty() && holder.itemView.et_variable.text.toString().isEmpty()
                ) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                } else if (holder.itemView.et_fixed.text.toString().removePrefix("$").isEmpty() && holder.itemView.et_variable.text.toString().removePrefix("$").isEmpty()) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                }  else {
                    holder.itemView.ll_error2.visibility = View.GONE
                    holder.itemView.ll_error3.visibility = View.GONE
                }

            }else if(result.size==7){
                if (holder.itemView.et_age.text.toString().isEmpty()) {
                    holder.itemView.ll_error1.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_error1.visibility = View.GONE
                }
                if (holder.itemView.et_fixed.text.toString()
                        .isEmpty() && holder.itemView.et_variable.text.toString().isEmpty()
                ) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                } else if (holder.itemView.et_fixed.text.toString().removePrefix("$").isEmpty() && holder.itemView.et_variable.text.toString().removePrefix("$").isEmpty()) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                }  else {
                    holder.itemView.ll_error2.visibility = View.GONE
                    holder.itemView.ll_error3.visibility = View.GONE
                }
            }else if(result.size==8){
                if (holder.itemView.et_age.text.toString().isEmpty()) {
                    holder.itemView.ll_error1.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_error1.visibility = View.GONE
                }
                if (holder.itemView.et_fixed.text.toString()
                        .isEmpty() && holder.itemView.et_variable.text.toString().isEmpty()
                ) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                } else if (holder.itemView.et_fixed.text.toString().removePrefix("$").isEmpty() && holder.itemView.et_variable.text.toString().removePrefix("$").isEmpty()) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                }  else {
                    holder.itemView.ll_error2.visibility = View.GONE
                    holder.itemView.ll_error3.visibility = View.GONE
                }
            }else if(result.size==9){
                if (holder.itemView.et_age.text.toString().isEmpty()) {
                    holder.itemView.ll_error1.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_error1.visibility = View.GONE
                }
                if (holder.itemView.et_fixed.text.toString()
                        .isEmpty() && holder.itemView.et_variable.text.toString().isEmpty()
                ) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                } else if (holder.itemView.et_fixed.text.toString().removePrefix("$").isEmpty() && holder.itemView.et_variable.text.toString().removePrefix("$").isEmpty()) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                }  else {
                    holder.itemView.ll_error2.visibility = View.GONE
                    holder.itemView.ll_error3.visibility = View.GONE
                }
            }else if(result.size==10){
                // This is the largest list size handled here, so a row in an 11-row list skips the
                // error update entirely.
                if (holder.itemView.et_age.text.toString().isEmpty()) {
                    holder.itemView.ll_error1.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_error1.visibility = View.GONE
                }
                if (holder.itemView.et_fixed.text.toString()
                        .isEmpty() && holder.itemView.et_variable.text.toString().isEmpty()
                ) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                } else if (holder.itemView.et_fixed.text.toString().removePrefix("$").isEmpty() && holder.itemView.et_variable.text.toString().removePrefix("$").isEmpty()) {
                    holder.itemView.ll_error2.visibility = View.VISIBLE
                    holder.itemView.ll_error3.visibility = View.VISIBLE
                }  else {
                    holder.itemView.ll_error2.visibility = View.GONE
                    holder.itemView.ll_error3.visibility = View.GONE
                }
            }

        }

    }

    // Returning the position gives every row its own view type, and RecyclerView only reuses a
    // pooled holder for the same view type. So a holder returns only for its own row, and the
    // position its watchers captured stays correct.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    // Implemented by the host screen to react to taps on a row's layouts; the adapter passes the
    // tapped view itself.
    interface MaxLoanTenureAdapterListener {
        /**
         * Receives whichever of rl_age, rl_grossMonthlyIncome or rl_month_variable_income was
         * tapped.
         */
        fun onLayoutClick(rlAge: RelativeLayout)
        /**
         * Receives the row's ll_borrower layout.
         */
        fun onLayoutClick1(linearLayout: LinearLayout)
    }

    // Holds no fields of its own; the adapter reaches each view through the synthetic accessors on
    // itemView.
    class MaxLoanTenureAdapterViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    )
}
