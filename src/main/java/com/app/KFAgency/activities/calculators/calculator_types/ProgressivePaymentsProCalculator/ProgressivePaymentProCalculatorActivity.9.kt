package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.content.Context
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.InterestRateData
import java.util.Collections

class ProgressivePaymentProCalculatorActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Holds the field's raw text as read on Done, before any " %" suffix is written back. This raw
     * text is what the custom-rate branch compares against the tick labels.
     */
    private var newInterestRate: String = ""

    // Handles the Done action of the interest rate field: validates the typed rate, rebuilds the
    // tick labels of the interest rate seek bar and moves it to the tick matching the rate.
    private fun onInterestRateEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        // Only the Done action is consumed. Any other action returns false so the default editor
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Focus is cleared and the keyboard hidden before the input is checked, so this
            // happens for valid, invalid and empty text alike.
            et_interestRate!!.clearFocus()
            val imm = getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            // Fixed at 14 to match the half-percent presets from 0.5 to 7.
            indicatorSeekBarInterestRate!!.tickCount = 14
            // The list is rebuilt from the presets on every Done, so a custom rate added by an
            // earlier call is dropped before the new one is inserted. Without this, each custom
            // entry would pile up in the labels.
            arrayNewInterestRate = arrayListOf(
                InterestRateData(0.5f),
                InterestRateData(1f),
                InterestRateData(1.5f),
                InterestRateData(2f),
                InterestRateData(2.5f),
                InterestRateData(3f),
                InterestRateData(3.5f),
                InterestRateData(4f),
                InterestRateData(4.5f),
                InterestRateData(5f),
                InterestRateData(5.5f),
                InterestRateData(6f),
                InterestRateData(6.5f),
                InterestRateData(7f)
            )
            // Read before any setText in this handler, so it is the user's text and not the
            // formatted value written back below.
            newInterestRate = et_interestRate!!.text.toString()
            // An empty field changes nothing on screen but still counts as handled, so the
            // keyboard stays hidden and no error is shown.
            if (newInterestRate != "") {
                // The field must hold a bare number here. String.toFloat throws
                // NumberFormatException for text like "2.0 %" or a lone ".", and there is no catch
                // in this handler. The value is parsed again in each comparison below instead of
                // being stored once.
                if (newInterestRate.toFloat() > 7) {
                    // The two error layouts are never left visible together by this handler. Each
                    // branch shows at most one and hides ll_erroremp3.
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.VISIBLE
                    ll_erroremp3.visibility = View.GONE
                } else if (newInterestRate.toFloat() < 0.5) {
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.VISIBLE
                    ll_erroremp3.visibility = View.GONE
                } else if (newInterestRate.toFloat() == 0.5f) {
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    ll_erroremp3.visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    // Replaced with a fresh list rather than cleared, so the label array built
                    // from it always has exactly as many entries as arrayNewInterestRate.
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        // Float.toString yields one decimal place for whole numbers, so the tick
                        // labels read "0.5", "1.0" … "7.0". These strings are also what the typed
                        // text is compared against in the custom-rate branch.
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    // Progress 0 is the first tick, which always carries the 0.5 label.
                    indicatorSeekBarInterestRate!!.setProgress(0f)
                    // The " %" written here is stripped and re-added at the end of the handler, so
                    // the field ends up as "0.5 %".
                    et_interestRate.setText("0.5 %")
                } else if (newInterestRate.toFloat() == 1f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    // The 14 ticks span progress 0 to 100 in 13 equal gaps of 100/13, about 7.69.
                    // Tick k sits at roughly k * 7.69: 1.0 is tick 1, giving 7.6, and 2.0 is tick
                    // 3, giving 300/13 ≈ 23.08, written as 23. Keep these values in step with
                    // tickCount if the preset list changes.
                    indicatorSeekBarInterestRate!!.setProgress(7.6f)
                    et_interestRate.setText("1.0 %")
                } else if (newInterestRate.toFloat() == 1.5f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(15.3f)
                    et_interestRate.setText("1.5 %")
                } else if (newInterestRate.toFloat() == 2f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(23f)
                    et_interestRate.setText("2.0 %")
                } else if (newInterestRate.toFloat() == 2.5f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(30.7f)
                    et_interestRate.setText("2.5 %")
                } else if (newInterestRate.toFloat() == 3f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(38.4f)
                    et_interestRate.setText("3.0 %")
                } else if (newInterestRate.toFloat() == 3.5f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(46.1f)
                    et_interestRate.setText("3.5 %")
                } else if (newInterestRate.toFloat() == 4f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(53.8f)
                    et_interestRate.setText("4.0 %")
                } else if (newInterestRate.toFloat() == 4.5f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(61.5f)
                    et_interestRate.setText("4.5 %")
                } else if (newInterestRate.toFloat() == 5f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(69.2f)
                    et_interestRate.setText("5.0 %")
                } else if (newInterestRate.toFloat() == 5.5f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(76.9f)
                    et_interestRate.setText("5.5 %")
                } else if (newInterestRate.toFloat() == 6f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(84.6f)
                    et_interestRate.setText("6.0 %")
                } else if (newInterestRate.toFloat() == 6.5f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(92.3f)
                    et_interestRate.setText("6.5 %")
                } else if (newInterestRate.toFloat() == 7f) {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData(0.5f),
                        InterestRateData(1f),
                        InterestRateData(1.5f),
                        InterestRateData(2f),
                        InterestRateData(2.5f),
                        InterestRateData(3f),
                        InterestRateData(3.5f),
                        InterestRateData(4f),
                        InterestRateData(4.5f),
                        InterestRateData(5f),
                        InterestRateData(5.5f),
                        InterestRateData(6f),
                        InterestRateData(6.5f),
                        InterestRateData(7f)
                    )
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    // Progress 100 is the last of the 14 ticks, labelled 7.0.
                    indicatorSeekBarInterestRate!!.setProgress(100f)
                    et_interestRate.setText("7.0 %")
                } else {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    // Only rates strictly between 0.5 and 7 that are not a half step reach here,
                    // so the new entry is always a duplicate-free 15th value. Because it is below
                    // 7, it sorts no later than index 13.
                    arrayNewInterestRate.add(InterestRateData(newInterestRate.toFloat()))

                    val model = InterestRateData(newInterestRate.toFloat())
                    // The model instance is passed only as the Comparator, and its own rate does
                    // not join the list. The index checks below assume this sort leaves the
                    // entries ascending, so the 0.5 preset stays at index 0.
                    Collections.sort<InterestRateData>(arrayNewInterestRate, model)

                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                        Log.e(
                            "TAG",
                            "onCreate arrayNewInterestRate: ${data.interestRate}"
                        )
                        Log.e(
                            "TAG",
                            "onCreate arrayNewInterestRate: ${arrayNewInterestRate.size}"
                        )
                        Log.e(
                            "TAG",
                            "onCreate arrayNewInterestRate1: ${arrayNewInterestRate1.size}"
                        )
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.tickCount =
                        indicatorSeekBarInterestRate!!.tickCount + 1
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    // The typed text is matched by exact string equality against Float.toString of
                    // each sorted entry, so "2.3" matches the label "2.3", while "2.30" or "02.3"
                    // match no index and leave the field as typed. Each index reuses the same
                    // progress value as the matching preset branch above.
                    if (arrayNewInterestRate1[0] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(0f)
                        val ss1 = arrayNewInterestRate1[0]
                        // The label has no " %" to strip, so the replace leaves it unchanged. The
                        // next line appends the suffix, which is then stripped and re-added once
                        // more at the end of the handler.
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[1] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(7.6f)
                        val ss1 = arrayNewInterestRate1[1]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[2] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(15.3f)
                        val ss1 = arrayNewInterestRate1[2]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[3] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(23f)
                        val ss1 = arrayNewInterestRate1[3]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[4] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(30.7f)
                        val ss1 = arrayNewInterestRate1[4]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[5] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(38.4f)
                        val ss1 = arrayNewInterestRate1[5]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[6] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(46.1f)
                        val ss1 = arrayNewInterestRate1[6]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[7] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(53.8f)
                        val ss1 = arrayNewInterestRate1[7]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[8] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(61.5f)
                        val ss1 = arrayNewInterestRate1[8]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[9] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(69.2f)
                        val ss1 = arrayNewInterestRate1[9]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[10] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(76.9f)
                        val ss1 = arrayNewInterestRate1[10]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[11] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(84.6f)
                        val ss1 = arrayNewInterestRate1[11]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[12] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(92.3f)
                        val ss1 = arrayNewInterestRate1[12]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[13] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(100f)
                        val ss1 = arrayNewInterestRate1[13]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    }
                }
                // Every non-empty input ends here, including out-of-range ones. Stripping " %" and
                // appending it once leaves exactly one suffix: "1.0 %" becomes "1.0" and then "1.0
                // %". An out-of-range "9" becomes "9 %".
                var ss1 = et_interestRate!!.text.toString()
                ss1 = ss1.replace(" %", "")
                et_interestRate.setText(ss1)
                et_interestRate.setText(et_interestRate!!.text.toString() + " %")
            }
            // Returning true consumes the Done action so the editor does not apply its own default
            // for it.
            handled = true
        }
        return handled
    }
}
