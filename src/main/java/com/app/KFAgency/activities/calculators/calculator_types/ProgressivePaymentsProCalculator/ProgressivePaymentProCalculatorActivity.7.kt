package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerStampDutyABSDAdapter
import com.app.KFAgency.models.IndividualBuyerBean
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class ProgressivePaymentProCalculatorActivity : AppCompatActivity(), View.OnClickListener {

    private var buyer_hus_nation_id: Int = 0
    /**
     * Holds 196 only while nationality was set automatically by profile 1. Otherwise it is 0.
     */
    private var buyer_hus_nation_id1: Int = 0
    private var buyer_wife_nation_id1: Int = 0
    private var buyer_hus_profile_id: Int = 0
    private var buyer_wife_nation_id: Int = 0
    private var buyer_wife_profile_id: Int = 0
    private val dataList: ArrayList<IndividualBuyerBean> = ArrayList()
    private var buyerStampDutyABSDAdapter: BuyerStampDutyABSDAdapter? = null
    private var ltv_limit_percentage: String? = null
    private var newLoan: String? = null
    /**
     * Tick labels from the last calculateProgressBar call, reused when setLoanFor2nd gets no new
     * maximum.
     */
    private var arry: ArrayList<String>? = null
    /**
     * Kept equal to the tick count last set on indicatorSeekBarLoan.
     */
    private var tickCount = 0

    /**
     * Clears the loan, interest and tenure inputs and hides all three pairs of error rows. The
     * tick labels are left as they are.
     */
    private fun resetAllProgressbar() {
        indicatorSeekBarLoan!!.setProgress(0f)
        et_loan!!.text.clear()

        indicatorSeekBarInterestRate!!.setProgress(0f)
        et_interestRate!!.text.clear()

        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(0f)
        findViewById<EditText>(R.id.et_tenure).text?.clear()

        ll_erroremp1!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.GONE

        ll_erroremp2!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE

        ll_erroremp3!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
    }

    /**
     * Relaunches this screen with its own intent, so every field starts again from its initial
     * value. The zero transition makes the restart look instant.
     */
    private fun resetAllDataLayout() {

        finish()
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            199 -> {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        println("it gets called ${data?.getIntExtra("pos", 0)} ${data?.getIntExtra("id",0)}")

                        // An id of 0 means no choice came back, so the row is left untouched. A
                        // missing "pos" extra defaults to 0 and updates the first row.
                        if (data?.getIntExtra("id", 0) != 0) {
                            dataList[data?.getIntExtra("pos", 0)!!]?.nation_id = data!!.getIntExtra("id", 0)
                            dataList[data?.getIntExtra("pos", 0)!!].nationality =
                                data?.getStringExtra("title") ?: ""
                            buyerStampDutyABSDAdapter!!.notifyDataSetChanged()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            299 -> {

                try {
                    if (resultCode == Activity.RESULT_OK) {
                        println("it gets called ${data?.getIntExtra("pos", 0)} ${data?.getIntExtra("id",0)}")

                        if (data?.getIntExtra("id", 0) != 0) {
                            dataList[data?.getIntExtra("pos", 0)!!]?.profile_id = data!!.getIntExtra("id", 0)
                            dataList[data?.getIntExtra("pos", 0)!!].profile_name =
                                data?.getStringExtra("title") ?: ""
                            buyerStampDutyABSDAdapter!!.notifyDataSetChanged()
                        }


                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            399 -> {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data?.getStringExtra("title") != "") {
                            tv_wife_nation!!.text = data?.getStringExtra("title")

                            buyer_wife_nation_id = data?.getIntExtra("id", 0)!!

                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            499 -> {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data?.getStringExtra("title") != "") {
                            tv_hus_nation!!.text = data?.getStringExtra("title")
                            buyer_hus_nation_id = data?.getIntExtra("id", 0)!!

                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            599 -> {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data?.getStringExtra("title") != "") {
                            tv_wife_profile!!.text = data?.getStringExtra("title")
                            buyer_wife_profile_id = data?.getIntExtra("id", 0)!!

                            // Profile 1 pins nationality to id 196, shown as Singapore, and locks
                            // the row. The "1" field remembers that the value was auto-filled.
                            if (buyer_wife_profile_id == 1) {
                                buyer_wife_nation_id = 196
                                buyer_wife_nation_id1 = 196
                                tv_wife_nation!!.text = "Singapore"
                                ll_wife_nation!!.isClickable = false
                            } else {
                                ll_wife_nation!!.isClickable = true
                                // Only an auto-filled 196 is cleared on leaving profile 1. A
                                // nationality the user picked themselves stays.
                                if (buyer_wife_nation_id1 == 196) {
                                    tv_wife_nation!!.text = "Select"
                                    buyer_wife_nation_id = 0
                                    buyer_wife_nation_id1 = 0

                                }
                            }


                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            699 -> {
                try {
                    if (requestCode == 699) {
                        if (resultCode == Activity.RESULT_OK) {
                            if (data?.getStringExtra("title") != "") {
                                tv_hus_profile!!.text = data?.getStringExtra("title")
                                buyer_hus_profile_id = data?.getIntExtra("id", 0)!!

                                if (buyer_hus_profile_id == 1) {
                                    buyer_hus_nation_id = 196
                                    tv_hus_nation!!.text = "Singapore"
                                    ll_hus_nation!!.isClickable = false
                                    buyer_hus_nation_id1 = buyer_hus_nation_id
                                    Log.d(
                                        "theApiData",
                                        "the buyer profilw id " + buyer_hus_profile_id
                                    )


                                } else {
                                    ll_hus_nation!!.isClickable = true
                                    if (buyer_hus_nation_id1 == 196) {
                                        tv_hus_nation!!.text = "Select"
                                        buyer_hus_nation_id = 0
                                        buyer_hus_nation_id1 = 0
                                    }
                                }


                            }

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    private fun setLoanFor2nd(maxLoan: String?) {
        var s: String = et_loan!!.text.toString().replace("%", "").trim()

        if (maxLoan != null) {
            arry = calculateProgressBar(maxLoan.toDouble().toInt())
        }

        val a = arry!!.toTypedArray()
        indicatorSeekBarLoan!!.setTickCount(a.size)
        indicatorSeekBarLoan!!.customTickTexts(a);
        tickCount = a.size
        if (s.compareTo(a.last()) <= 0 && s != "") {
            val index: Int = a.indexOf(s)
            sortArrayForLoan(arry!!, s)


        } else {
            // When the current text is not kept, the bar returns to 0 and the field is emptied.
            indicatorSeekBarLoan!!.setProgress(0f)
            et_loan!!.text.clear()

        }
        et_loan!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Strip the percent suffix while the user edits the value
                s = et_loan!!.text.toString()
                et_loan!!.setText(s.replace(" %", ""))
                Log.d("entervalue", "setLoanFor2nd: " + s.replace(" %", ""))
            }
        }
        et_loan!!.setOnEditorActionListener { v, actionId, event ->

            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                et_loan!!.clearFocus()

                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                newLoan = et_loan!!.text.toString()
                // newLoan is read before " %" is appended, so it holds the bare number used in the
                // checks below.
                et_loan!!.setText(newLoan + " %")

                Log.d("theNewLoan", "the new Loan is " + newLoan)
                // An ltv_limit_percentage limit is checked after truncation, so 75.9 against a
                // limit of 75 passes. Without a limit the fixed bound is 75 on the full value, so
                // 75.5 fails.
                if (ltv_limit_percentage != "") {
                    if (newLoan != null && newLoan != "") {
                        if (newLoan!!.toDouble().toInt() > (ltv_limit_percentage!!.toInt())) {

                            findViewById<TextView>(R.id.tv_loan2).text =
                                "Loan must be between 0 and " + ltv_limit_percentage + "."
                            findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE
                            ll_erroremp2!!.visibility = View.GONE
                        } else if (newLoan!!.toDouble().toInt() < 0) {

                            findViewById<TextView>(R.id.tv_loan2).text =
                                "Loan must be between 0 and " + ltv_limit_percentage + "."
                            findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE
                            ll_erroremp2!!.visibility = View.GONE
                        }
                    }
                } else {


                    if (newLoan != null && newLoan != "") {
                        if (newLoan!!.toDouble() > 75) {

                            findViewById<TextView>(R.id.tv_loan2).text =
                                "Loan must be between 0 and " + 75 + "."
                            findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE
                            ll_erroremp2!!.visibility = View.GONE
                        } else if (newLoan!!.toDouble() < 0) {

                            findViewById<TextView>(R.id.tv_loan2).text =
                                "Loan must be between 0 and " + 75 + "."
                            findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE
                            ll_erroremp2!!.visibility = View.GONE
                        }
                    }
                }
                Log.d(
                    "thepercnrt",
                    "the percentage " + ltv_limit_percentage + " and loan " + newLoan
                )
                // The bar is moved only when the value is within the limit. An out-of-range value
                // leaves the bar where it was.
                if (ltv_limit_percentage != "") {
                    if (newLoan != null && newLoan != "") {
                        if (newLoan!!.toDouble().toInt() <= ltv_limit_percentage!!.toInt()) {
                            sortArrayForLoan(arry!!, newLoan!!)
                            Log.d(
                                "thepercnrt",
                                "the indiacaor backend call " + ltv_limit_percentage + " and loan " + newLoan
                            )
                        }
                    }

                } else {


                    if (newLoan != null && newLoan != "") {
                        if (newLoan!!.toDouble() <= 75) {
                            sortArrayForLoan(arry!!, newLoan!!)
                            Log.d(
                                "thepercnrt",
                                "the indiacaor backend not call " + ltv_limit_percentage + " and loan " + newLoan
                            )
                        }
                    }
                }


                handled = true
            }


            handled
        }

        // Shared by both callbacks: onSeeking stores the latest label and onStopTrackingTouch
        // writes it to the field.
        var tickText: String = ""
        indicatorSeekBarLoan!!.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                Log.e("TAG", seekParams.seekBar.toString())
                Log.e("TAG", "seekParams.progress " + seekParams.progress)
                Log.e("TAG", "seekParams.progressFloat " + seekParams.progressFloat)
                Log.e("TAG", "seekParams.fromUser " + seekParams.fromUser)
                Log.e("TAG", "seekParams.thumbPosition " + seekParams.thumbPosition)
                Log.e("TAG", "seekParams.tickText " + seekParams.tickText)
                currentThumbPositionLoan = seekParams.thumbPosition.toString()
                tickText = seekParams.tickText
                Log.e("currerntthum", "seekParams.tickText " + currentThumbPositionLoan)

                // Dragging takes focus from the text field and hides the keyboard, so typed text
                // does not compete with the bar.
                et_loan!!.clearFocus()

                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_loan!!.windowToken, 0)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.e("sortedArray", "seekBar.progress " + seekBar.progress)
                Log.e("sortedArray", "seekBar.progressFloat " + seekBar.progressFloat)

                Log.e("sortedArray", "seekBar.tickCount " + seekBar.tickCount)
                Log.e("sortedArray", "seekBar.max " + seekBar.max)

                et_loan!!.setText(tickText + "  %")

            }


        })


    }

    /**
     * Copies the tick labels, merges newLoan in and re-sorts them numerically so the bar has a
     * tick at exactly the typed value. With ["0","25","50","75"] and "60", the result is
     * ["0","25","50","60","75"]. The passed list itself is never changed.
     */
    private fun sortArrayForLoan(arr: ArrayList<String>, newLoan: String) {
        val assetPriceWithoutDP = ArrayList<String>()
        val assetPriceWithoutDP1 = ArrayList<Double>()
        val assetPriceWithoutDP2 = ArrayList<String>()
        assetPriceWithoutDP1.clear()
        val a = arr
        a.forEach {
            assetPriceWithoutDP.add(it)

        }
        // The key is the value's whole-number part ("60.5" gives "60"). When that label already
        // exists, nothing is added here; the next block swaps it out instead.
        if (!assetPriceWithoutDP.contains(newLoan.toDouble().toString().split(".")[0])) {
            assetPriceWithoutDP.add(newLoan)
        }

        // Replaces the existing whole-number label with the typed text, so "50" leaves no
        // duplicate, but "50.5" with "50" present replaces the 50 tick with 50.5 rather than
        // adding one.
        if (assetPriceWithoutDP.contains(newLoan.toDouble().toString().split(".")[0])) {
            assetPriceWithoutDP.remove(newLoan.toDouble().toString().split(".")[0])
            assetPriceWithoutDP.add(newLoan)
        }

        assetPriceWithoutDP.forEach {
            assetPriceWithoutDP1.add(it.toDouble())
        }
        assetPriceWithoutDP1.sort()
        assetPriceWithoutDP1.forEach {
            if (it.toString().split(".")[1] == "0") {
                assetPriceWithoutDP2.add(it.toString().split(".")[0])
            } else {
                assetPriceWithoutDP2.add(it.toString())
            }
        }
        Log.d("sortedArray", "the sorted array is " + assetPriceWithoutDP2)
        val aa = assetPriceWithoutDP2.toTypedArray()
        // Max becomes the largest label, truncated (75.5 gives 75), so progress is in the same
        // units as the typed value set below.
        indicatorSeekBarLoan!!.max = assetPriceWithoutDP2.last().toInt().toFloat()
        indicatorSeekBarLoan!!.tickCount = aa.size
        indicatorSeekBarLoan!!.customTickTexts(aa)
        Log.d(
            "indicatorbar",
            "the bar max length is " + indicatorSeekBarLoan!!.max
        )
        indicatorSeekBarLoan!!.setProgress(newLoan.toDouble().toFloat())
        tickCount = aa.size
    }
}
