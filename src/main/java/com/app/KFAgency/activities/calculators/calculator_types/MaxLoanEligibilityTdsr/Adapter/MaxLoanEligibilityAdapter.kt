/*
 * Binds a list of rows for a loan eligibility form, where each row holds an age field and six
 * currency fields, and writes every edit straight back into that row's model in the shared list.
 * Taps on row sections go out through a listener that the host sets with setAdapterListener. Text
 * watchers are attached once per view holder and capture the bind position, which stays valid
 * because getItemViewType gives every position its own view type. The host calls validateUI to
 * turn validation on, and the rebind it triggers makes setTheLayout show error rows for empty
 * fields in lists of 1 to 10 rows. getAllList hands back the same list the watchers fill, so the
 * host reads the entered values from it.
 */
package com.app.KFAgency.activities.calculators.calculator_types.MaxLoanEligibilityTdsr.Adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.MaxLoanEligibilityTdsrModel
import com.app.KFAgency.network.showKeyboard
import com.app.KFAgency.util.currency.CurrencyEditText
import com.google.firebase.crashlytics.internal.common.CommonUtils

/**
 * Keeps the list reference it was given rather than a copy, so the model objects the watchers
 * change are the caller's own. The context is used to inflate rows and is passed to the keyboard
 * helper when the age label is tapped.
 */
class MaxLoanEligibilityAdapter(
    val result: ArrayList<MaxLoanEligibilityTdsrModel>,
    val context: Context
) : RecyclerView.Adapter<MaxLoanEligibilityAdapter.MaxLoanEligibilityAdapterViewHolder>() {

    /**
     * Set through setAdapterListener. The click lambdas read this property only when a tap
     * happens, so it may be set after rows are bound, but a tap before it is set throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    private lateinit var maxLoanEligibilityAdapterListener: MaxLoanEligibilityAdapterListener
    /**
     * When true, each bind also updates the three error rows of the row being bound; while false,
     * a bind leaves them in whatever state they already have. It starts false, so no error row is
     * changed until validation is requested.
     */
    var isCalculate1: Boolean = false;
    lateinit var holder1: MaxLoanEligibilityAdapterViewHolder
    /**
     * Stores the flag and rebinds every row, so the error rows change on screen at once. For
     * example, with two rows where only the second has an empty age field, the rebind shows
     * ll_errortdsr1 in the second row and hides it in the first.
     */
    fun validateUI(isCalculate1: Boolean) {
        println("val called")
        this.isCalculate1 = isCalculate1;
        notifyDataSetChanged()

    }
    /**
     * Stores the flag without notifying, so rows already on screen keep their current error state
     * until RecyclerView binds them again, for example on scroll or after a later validateUI call.
     */
    fun validateUI1(isCalculate1: Boolean) {
        println("val1 called")
        this.isCalculate1 = isCalculate1;


    }

    /**
     * Call this before the user can tap any row section; see the field it sets.
     */
    fun setAdapterListener(maxLoanEligibilityAdapterListener: MaxLoanEligibilityAdapterListener){
        this.maxLoanEligibilityAdapterListener = maxLoanEligibilityAdapterListener
    }

    /**
     * Holds only the row view; every child is found again by id each time it is needed, both while
     * binding and inside the listeners.
     */
    class MaxLoanEligibilityAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Inflates the same layout for every view type, even though each position has its own type.
     * Passing false leaves attaching to RecyclerView, while parent still supplies the layout
     * params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaxLoanEligibilityAdapterViewHolder {
        return MaxLoanEligibilityAdapterViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_max_loan_eligibility_tdsr,
                parent,
                false
            )
        )
    }

    /**
     * Returns the adapter's own list, not a copy, so it holds every value the text watchers have
     * stored up to the moment of the call.
     */
    fun getAllList(): ArrayList<MaxLoanEligibilityTdsrModel>{
        return result;
    }

    /**
     * All binding goes through setTheLayout. Because every position has its own view type, a
     * holder meets the same position on every bind.
     */
    override fun onBindViewHolder(holder: MaxLoanEligibilityAdapterViewHolder, position: Int) {
        setTheLayout(holder, position)
    }

    /**
     * Fills one row in a fixed order: numbers it, tags its fields with the row index, sets click
     * and focus handlers, adds text watchers on the holder's first bind only, then updates the
     * error rows when isCalculate1 is set.
     */
    @SuppressLint("SetTextI18n")
    private fun setTheLayout(holder: MaxLoanEligibilityAdapterViewHolder, position: Int) {

        // The label is 1-based, so position 0 shows "1". The same number is written to the second
        // label, tv_itemNumber2.
        holder.itemView.findViewById<TextView>(R.id.tv_itemNumbertdsr).text = (position + 1).toString()
        // Stores the row index on each field under a key of its own, where code holding that view
        // can read it back with getTag. Every bind writes the same value again, since a holder
        // keeps its position.
        holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).setTag(R.id.et_otherFees2,position)
        holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).setTag(R.id.etMFI2,position)
        holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).setTag(R.id.etMVI2,position)
        holder.itemView.findViewById<TextView>(R.id.tv_itemNumber2).text = (position + 1).toString()
        holder.itemView.findViewById<CurrencyEditText>(R.id.etCreditCard).setTag(R.id.etCreditCard2,position)
        holder.itemView.findViewById<CurrencyEditText>(R.id.etHomeLoans).setTag(R.id.etHomeLoans2,position)
        holder.itemView.findViewById<CurrencyEditText>(R.id.etCarLoan).setTag(R.id.etCarLoan2,position)
        holder.itemView.findViewById<CurrencyEditText>(R.id.etOtherCommitments).setTag(R.id.etOtherCommitments2,position)

        // setOnClickListener replaces any earlier listener, so setting these on every bind does
        // not stack handlers. This section goes to onLayoutClick1 with its LinearLayout; the
        // RelativeLayout sections below all go to onLayoutClick with the tapped view, which leaves
        // the listener to tell them apart.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_borrower2).setOnClickListener {
            val view = holder.itemView.findViewById<LinearLayout>(R.id.ll_borrower2)
            maxLoanEligibilityAdapterListener.onLayoutClick1(view)
        }
        // Each lambda looks the section up again by id; that lookup returns the same view that was
        // tapped.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_age2).setOnClickListener {
            val view = holder.itemView.findViewById<RelativeLayout>(R.id.rl_age2)
            maxLoanEligibilityAdapterListener.onLayoutClick(view)
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_mfi).setOnClickListener {
            val view = holder.itemView.findViewById<RelativeLayout>(R.id.rl_mfi)
            maxLoanEligibilityAdapterListener.onLayoutClick(view)
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_mvi).setOnClickListener {
            val view = holder.itemView.findViewById<RelativeLayout>(R.id.rl_mvi)
            maxLoanEligibilityAdapterListener.onLayoutClick(view)
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_creditCard).setOnClickListener {
            val view = holder.itemView.findViewById<RelativeLayout>(R.id.rl_creditCard)
            maxLoanEligibilityAdapterListener.onLayoutClick(view)
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_homeLoan).setOnClickListener {
            val view = holder.itemView.findViewById<RelativeLayout>(R.id.rl_homeLoan)
            maxLoanEligibilityAdapterListener.onLayoutClick(view)
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_carLoan).setOnClickListener {
            val view = holder.itemView.findViewById<RelativeLayout>(R.id.rl_carLoan)
            maxLoanEligibilityAdapterListener.onLayoutClick(view)
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_otherComt).setOnClickListener {
            val view = holder.itemView.findViewById<RelativeLayout>(R.id.rl_otherComt)
            maxLoanEligibilityAdapterListener.onLayoutClick(view)
        }

        // Tapping the age label swaps it for the editable field: the label is hidden and the field
        // shown, then the keyboard helper from CommonUtils runs with the tapped view, and after it
        // showKeyboard runs on the field.
        holder.itemView.findViewById<TextView>(R.id.tv_otherFeestdsr).setOnClickListener {
            holder.itemView.findViewById<TextView>(R.id.tv_otherFeestdsr).visibility = View.GONE
            holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).visibility = View.VISIBLE
            CommonUtils.hideKeyboard(context,it)
            showKeyboard(holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr))
            Log.d("chexcking","buttton work")
        }
        // Reverses the swap when the age field loses focus: the label comes back with the typed
        // text plus " yrs", so "35" shows as "35 yrs", or with no text when the field is empty,
        // and the field is hidden again. Gaining focus changes nothing on screen.
        holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).setOnFocusChangeListener { view, hasFocus ->
            if(hasFocus){
                Log.d("notFoccu","having foccus")
            }
            else{
                Log.d("notFoccu","not having foccus")
                holder.itemView.findViewById<TextView>(R.id.tv_otherFeestdsr).visibility = View.VISIBLE
                if(holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text!=null){
                    if(holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString()!="")
                    holder.itemView.findViewById<TextView>(R.id.tv_otherFeestdsr).text = holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString() + " yrs"
                    else
                        holder.itemView.findViewById<TextView>(R.id.tv_otherFeestdsr).text = ""
                }
                holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).visibility = View.GONE
            }

        }
        // The watchers are added once per holder. Each holder only ever serves one position, so
        // the position they capture stays correct on later binds.
        if (holder.itemView.getTag(R.id.et_otherFeestdsr) == null) {
        // The holder is marked before the watchers are added. Without this guard, each rebind
        // would add another full set, and every keystroke would run every copy. The key is a
        // resource id, which View.setTag(int, Object) requires.
        holder.itemView.setTag(R.id.et_otherFeestdsr, true)
        // Turns the age field's text into an Int and stores it in the row's model on every change,
        // so the model never waits for focus loss.
        holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Worked cases: "35" stores 35, "30.9" stores 30 because toInt drops the fraction,
            // "4a5" becomes "45" and stores 45, and "1.2.3" cannot be parsed and stores 0.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.toString()!=""){
                    // Characters other than digits and the decimal point are dropped before
                    // parsing. Text with no number in it stores an age of 0, like empty text.
                    result.get(position).age = s.toString().replace(Regex("[^0-9.]"), "").toDoubleOrNull()?.toInt() ?: 0
                }
                else{
                    result.get(position).age = 0
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Each of the six currency watchers here follows one rule. Empty text or the exact text
        // "$" stores "0". Any other text is stored exactly as the field shows it, so the value
        // stays a String in the model and keeps any "$" it contains.
        holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "") {
                        // Only the whole string "$" is mapped to "0"; a value such as "$0" or
                        // "$15" is stored as typed.
                        if(s.toString()=="$"){
                            result.get(position).fixedIncome = "0"
                        }
                        else{
                            result.get(position).fixedIncome = s.toString()
                        }
                } else{
                    result.get(position).fixedIncome = "0"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Same rule as above, stored in variable.
        holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "") {
                        if(s.toString()=="$"){
                            result.get(position).variable = "0"
                        }
                        else{
                            result.get(position).variable = s.toString()
                        }
                } else{
                    result.get(position).variable = "0"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Same rule, stored in creditCard. An empty field and a lone "$" give the same stored "0",
        // so the model cannot tell them apart.
        holder.itemView.findViewById<CurrencyEditText>(R.id.etCreditCard).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "")  {
                    if(s.toString()=="$"){
                        result.get(position).creditCard = "0"
                    }
                    else
                    result.get(position).creditCard = s.toString()
                } else{
                    result.get(position).creditCard = "0"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Same rule, stored in homeLoan.
        holder.itemView.findViewById<CurrencyEditText>(R.id.etHomeLoans).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "")  {
                    if(s.toString()=="$"){
                        result.get(position).homeLoan = "0"
                    }
                    else
                    result.get(position).homeLoan = s.toString()
                } else{
                    result.get(position).homeLoan = "0"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Same rule, stored in carLoan.
        holder.itemView.findViewById<CurrencyEditText>(R.id.etCarLoan).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "")  {
                    if(s.toString()=="$"){
                        result.get(position).carLoan = "0"
                    }
                    else
                    result.get(position).carLoan = s.toString()
                } else{
                    result.get(position).carLoan = "0"
                }
            }
            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Same rule, stored in otherCoomits.
        holder.itemView.findViewById<CurrencyEditText>(R.id.etOtherCommitments).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "")  {
                    if(s.toString()=="$"){
                        result.get(position).otherCoomits = "0"
                    }
                    else
                    result.get(position).otherCoomits = s.toString()
                } else{
                    result.get(position).otherCoomits = "0"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        }
        // Show the error rows for empty required fields once calculation was requested
        if(isCalculate1) {
            // The branches for sizes 1 through 10 run identical checks, so the number of rows
            // never changes the result. A list of more than 10 rows matches none of them and fails
            // the range test at the end, so its error rows keep whatever visibility they already
            // had.
            if (result.size == 1) {
                // ll_errortdsr1 depends on the age field alone. It is shown when the field's text
                // is empty and hidden otherwise, and this reads the field's text, not the model's
                // age.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString().isEmpty())
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.VISIBLE
                else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.GONE
                }


                // ll_errortdsr2 and ll_errortdsr3 are always set together. They are shown when
                // both MFI and MVI are empty, even if the age field is filled, because the age
                // check above is separate.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString().isEmpty() && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString().isEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility =
                        View.VISIBLE
                }
                else{
                    // Both fields holding only "$" also shows both error rows. One field empty and
                    // the other holding only "$" is handled by the check after these branches.
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString()=="$" && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString()=="$")
                    {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.VISIBLE
                    }
                    else {
                        // Any other mix hides both rows here. For example, MFI "$500" with MVI
                        // empty is hidden and stays hidden. MFI "$" with MVI empty is also hidden
                        // here, but the check after the branches shows it again within the same
                        // bind.
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.GONE
                    }

                    }
            } else if (result.size == 2) {
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString().isEmpty())
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.VISIBLE
                else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.GONE
                }

                // Example: MFI "" and MVI "" shows ll_errortdsr2 and ll_errortdsr3 here, whatever
                // the age field holds.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString().isEmpty() && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString().isEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility =
                        View.VISIBLE
                }
                else{
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString()=="$" && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString()=="$")
                    {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.VISIBLE
                    }
                    else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.GONE
                    }

                }
            } else if (result.size == 3) {
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString().isEmpty())
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.VISIBLE
                else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.GONE
                }

                // Example: MFI "$" and MVI "$" fails this empty test, then matches the "$" test
                // below and shows both rows.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString().isEmpty() && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString().isEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility =
                        View.VISIBLE
                }
                else{
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString()=="$" && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString()=="$")
                    {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.VISIBLE
                    }
                    else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.GONE
                    }

                }
            } else if (result.size == 4) {
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString().isEmpty())
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.VISIBLE
                else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.GONE
                }

                // Example: MFI "" and MVI "$200" fails both tests and hides both rows, because one
                // income value is present.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString().isEmpty() && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString().isEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility =
                        View.VISIBLE
                }
                else{
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString()=="$" && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString()=="$")
                    {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.VISIBLE
                    }
                    else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.GONE
                    }

                }
            } else if (result.size == 5) {
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString().isEmpty())
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.VISIBLE
                else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.GONE
                }

                // Reads both fields again for each test; the text cannot change between reads
                // because the bind runs on the main thread.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString().isEmpty() && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString().isEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility =
                        View.VISIBLE
                }
                else{
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString()=="$" && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString()=="$")
                    {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.VISIBLE
                    }
                    else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.GONE
                    }

                }
            } else if (result.size == 6) {
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString().isEmpty())
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.VISIBLE
                else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.GONE
                }

                // Same pair of tests as every other size; only the size check that leads here
                // differs.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString().isEmpty() && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString().isEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility =
                        View.VISIBLE
                }
                else{
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString()=="$" && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString()=="$")
                    {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.VISIBLE
                    }
                    else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.GONE
                    }

                }
            } else if (result.size == 7) {
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString().isEmpty())
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.VISIBLE
                else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.GONE
                }

                // Example: MFI "$" and MVI "" hides the rows in this branch, then the final check
                // shows them.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString().isEmpty() && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString().isEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility =
                        View.VISIBLE
                }
                else{
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString()=="$" && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString()=="$")
                    {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.VISIBLE
                    }
                    else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.GONE
                    }

                }
            } else if (result.size == 8) {
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString().isEmpty())
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.VISIBLE
                else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.GONE
                }

                // Same checks as the other sizes.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString().isEmpty() && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString().isEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility =
                        View.VISIBLE
                }
                else{
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString()=="$" && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString()=="$")
                    {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.VISIBLE
                    }
                    else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.GONE
                    }

                }
            } else if (result.size == 9) {
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString().isEmpty())
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.VISIBLE
                else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.GONE
                }

                // Same checks as the other sizes.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString().isEmpty() && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString().isEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility =
                        View.VISIBLE
                }
                else{
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString()=="$" && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString()=="$")
                    {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.VISIBLE
                    }
                    else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.GONE
                    }

                }
            } else if (result.size == 10) {
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_otherFeestdsr).text.toString().isEmpty())
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.VISIBLE
                else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr1).visibility =
                        View.GONE
                }

                // Largest size handled; for an eleventh row nothing here runs.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString().isEmpty() && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString().isEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility =
                        View.VISIBLE
                }
                else{
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString()=="$" && holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString()=="$")
                    {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.VISIBLE
                    }
                    else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.GONE
                    }

                }
            }
            // An income field holding nothing or only "$" counts as empty for the error rows.
            val mfiText = holder.itemView.findViewById<CurrencyEditText>(R.id.etMFI).text.toString()
            val mviText = holder.itemView.findViewById<CurrencyEditText>(R.id.etMVI).text.toString()
            // This check can only show the two rows, never hide them, so it completes the branch
            // results rather than replacing them. Worked case: MFI "" and MVI "$" is hidden by its
            // branch, then passes here (empty, and "$") and is shown. The range test keeps the
            // same limit of 1 to 10 rows as the branches.
            if (result.size in 1..10 && (mfiText.isEmpty() || mfiText == "$") && (mviText.isEmpty() || mviText == "$")) {
                holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr2).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_errortdsr3).visibility = View.VISIBLE
            }
        }

    }

    /**
     * One row per model entry. The watchers only change fields inside existing entries, never the
     * number of entries.
     */
    override fun getItemCount(): Int {
        return result.size
    }
    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position. The watchers added once per holder depend on this, because the
     * position they capture must match the row they write to. As a result, no holder is ever
     * shared between rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    /**
     * Implemented by the host to handle taps on row sections. The tapped view is passed in, so the
     * host can tell which section was tapped.
     */
    interface MaxLoanEligibilityAdapterListener {
        /**
         * Receives taps on rl_age2, rl_mfi, rl_mvi, rl_creditCard, rl_homeLoan, rl_carLoan and
         * rl_otherComt.
         */
        fun onLayoutClick(rlAge: RelativeLayout)
        /**
         * Receives taps on ll_borrower2 only.
         */
        fun onLayoutClick1(linearLayout: LinearLayout)
    }
}
