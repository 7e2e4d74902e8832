package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.TenureData
import com.warkiz.widget.IndicatorSeekBar
import java.util.Arrays

/**
 * Screen for the progressive payments pro calculator. The tenure field is kept in step with a tick
 * slider, and the interest rate field strips its " %" suffix while being edited.
 */
class ProgressivePaymentProCalculatorActivity : AppCompatActivity(),
    View.OnClickListener {

    /**
     * Holds the tenure text read when Done is pressed. At that point the focus listener has
     * already removed the " yrs" suffix.
     */
    private var newTenure: String? = null

    /**
     * Returns ogvalue as a whole percent of fullValue, truncated toward zero. For example, 3 of 7
     * gives 42.857, which becomes 42. When fullValue is 0 the float division gives Infinity or
     * NaN, and toInt turns these into Int.MAX_VALUE or 0.
     */
    private fun calculatePercent(ogvalue: Int, fullValue: Int): Int {

        Log.d("sortedArray", "the  last index " + fullValue + "  and og " + ogvalue)
        val p = ogvalue.toFloat() / fullValue.toFloat() * 100
        return p.toInt()
    }

    private fun setUpIndicatorSeekBarTenure() {
        // On focus the " yrs" suffix is removed so the user edits a bare number, which parseInt
        // later needs.
        findViewById<EditText>(R.id.et_tenure).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val sqrMeters = findViewById<EditText>(R.id.et_tenure).text.toString()
                findViewById<EditText>(R.id.et_tenure).setText(sqrMeters.replace(" yrs", ""))
            }
        }
        findViewById<EditText>(R.id.et_tenure).setOnEditorActionListener { view, id, event ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                findViewById<EditText>(R.id.et_tenure).clearFocus()
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                // The slider and tick list are reset to the five defaults on every Done. This
                // stops an extra tick added by an earlier entry from carrying over, and the tick
                // count stays equal to the number of labels.
                findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).tickCount = 5
                arrayNewTenure = ArrayList(
                    Arrays.asList(
                        TenureData(Integer.parseInt("1")),
                        TenureData(Integer.parseInt("10")),
                        TenureData(Integer.parseInt("20")),
                        TenureData(Integer.parseInt("30")),
                        TenureData(Integer.parseInt("35"))
                    )
                )
                newTenure = findViewById<EditText>(R.id.et_tenure).text.toString()
                // Empty text leaves the slider and field untouched, but the Done action is still
                // consumed.
                if (newTenure != null && newTenure != "") {
                    // Values above 35 or below 1 show ll_errorrate1 and leave the slider where it
                    // was.
                    if (Integer.parseInt(newTenure) > 35) {
                        findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.VISIBLE
                        ll_erroremp1.visibility = View.GONE
                    } else if (Integer.parseInt(newTenure) < 1) {
                        findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.VISIBLE
                        ll_erroremp1.visibility = View.GONE
                    } else if (Integer.parseInt(newTenure) == 1) {
                        findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.GONE
                        ll_erroremp1.visibility = View.GONE
                        arrayNewTenure = ArrayList(
                            Arrays.asList(
                                TenureData(Integer.parseInt("1")),
                                TenureData(Integer.parseInt("10")),
                                TenureData(Integer.parseInt("20")),
                                TenureData(Integer.parseInt("30")),
                                TenureData(Integer.parseInt("35"))
                            )
                        )
                        arrayNewTenure1 = ArrayList()
                        for (area in arrayNewTenure) {
                            arrayNewTenure1.add(area.tenure.toString())
                        }
                        val tickTextsArray1: Array<String> =
                            arrayNewTenure1.toArray(arrayOfNulls<String>(arrayNewTenure1.size)) as Array<String>
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).customTickTexts(tickTextsArray1)
                        // With five ticks on a 0 to 40 range the ticks sit 10 apart. The default
                        // tenures 1, 10, 20, 30 and 35 map to progress 0, 10, 20, 30 and 40, so 35
                        // uses 40.
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(0F)
                        findViewById<EditText>(R.id.et_tenure).setText("1 yrs")
                    } else if (Integer.parseInt(newTenure) == 10) {
                        arrayNewTenure = ArrayList(
                            Arrays.asList(
                                TenureData(Integer.parseInt("1")),
                                TenureData(Integer.parseInt("10")),
                                TenureData(Integer.parseInt("20")),
                                TenureData(Integer.parseInt("30")),
                                TenureData(Integer.parseInt("35"))
                            )
                        )
                        arrayNewTenure1 = ArrayList()
                        for (ana in arrayNewTenure) {
                            arrayNewTenure1.add(ana.tenure.toString())
                        }
                        val tickTextsArray1: Array<String> =
                            arrayNewTenure1.toArray(arrayOfNulls<String>(arrayNewTenure1.size)) as Array<String>
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).customTickTexts(tickTextsArray1)
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(10f)
                        findViewById<EditText>(R.id.et_tenure).setText("10 yrs")
                    } else if (Integer.parseInt(newTenure) == 20) {
                        findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.GONE
                        ll_erroremp1.visibility = View.GONE
                        arrayNewTenure = ArrayList(
                            Arrays.asList(
                                TenureData(Integer.parseInt("1")),
                                TenureData(Integer.parseInt("10")),
                                TenureData(Integer.parseInt("20")),
                                TenureData(Integer.parseInt("30")),
                                TenureData(Integer.parseInt("35"))
                            )
                        )
                        arrayNewTenure1 = ArrayList()
                        for (s in arrayNewTenure) {
                            arrayNewTenure1.add(s.tenure.toString())
                        }
                        val tickTextsArray1: Array<String> =
                            arrayNewTenure1.toArray(arrayOfNulls<String>(arrayNewTenure1.size)) as Array<String>
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).customTickTexts(tickTextsArray1)
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(20f)
                        findViewById<EditText>(R.id.et_tenure).setText("20 yrs")
                    } else if (Integer.parseInt(newTenure) == 30) {
                        findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.GONE
                        ll_erroremp1.visibility = View.GONE
                        arrayNewTenure = ArrayList(
                            Arrays.asList(
                                TenureData(Integer.parseInt("1")),
                                TenureData(Integer.parseInt("10")),
                                TenureData(Integer.parseInt("20")),
                                TenureData(Integer.parseInt("30")),
                                TenureData(Integer.parseInt("35"))
                            )
                        )
                        arrayNewTenure1 = ArrayList()
                        for (s in arrayNewTenure) {
                            arrayNewTenure1.add(s.tenure.toString())
                        }
                        val tickTextsArray1: Array<String> =
                            arrayNewTenure1.toArray(arrayOfNulls<String>(arrayNewTenure1.size)) as Array<String>
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).customTickTexts(tickTextsArray1)
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(30f)
                        findViewById<EditText>(R.id.et_tenure).setText("30 yrs")
                    } else if (Integer.parseInt(newTenure) == 35) {
                        findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.GONE
                        ll_erroremp1.visibility = View.GONE
                        arrayNewTenure = ArrayList(
                            Arrays.asList(
                                TenureData(Integer.parseInt("1")),
                                TenureData(Integer.parseInt("10")),
                                TenureData(Integer.parseInt("20")),
                                TenureData(Integer.parseInt("30")),
                                TenureData(Integer.parseInt("35"))
                            )
                        )
                        arrayNewTenure1 = ArrayList()
                        for (s in arrayNewTenure) {
                            arrayNewTenure1.add(s.tenure.toString())
                        }
                        val tickTextsArray1: Array<String> =
                            arrayNewTenure1.toArray(arrayOfNulls<String>(arrayNewTenure1.size)) as Array<String>
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).customTickTexts(tickTextsArray1)
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(40f)
                        findViewById<EditText>(R.id.et_tenure).setText("35 yrs")
                    } else {
                        // A tenure between the default ticks gets its own extra tick
                        findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.GONE
                        ll_erroremp1.visibility = View.GONE
                        // The entry is added to the list that was just reset to the defaults, so
                        // the list always has six entries here. sort() orders it with the
                        // defaults, and that order becomes the tick labels.
                        arrayNewTenure.add(TenureData(Integer.parseInt(newTenure)))
                        arrayNewTenure.sort()
                        arrayNewTenure1 = ArrayList()
                        for (area in arrayNewTenure) {
                            arrayNewTenure1.add(area.tenure.toString())
                            Log.e("TAG", "onCreate arrayNewTenure: " + area.tenure)
                            Log.e("TAG", "onCreate arrayNewTenure: " + arrayNewTenure.size)
                            Log.e("TAG", "onCreate arrayNewTenure1: " + arrayNewTenure1.size)
                        }
                        val tickTextsArray1: Array<String> =
                            arrayNewTenure1.toArray(arrayOfNulls<String>(arrayNewTenure1.size)) as Array<String>
                        // One more tick is added to match the sixth label, going from 5 to 6
                        // ticks.
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setTickCount(findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).getTickCount() + 1);
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).customTickTexts(tickTextsArray1)
                        // Six ticks on the 0 to 40 range sit 8 apart, at 0, 8, 16, 24, 32 and 40.
                        // The index of the label equal to newTenure picks the position. For
                        // example, entering 15 gives labels 1, 10, 15, 20, 30, 35, so the match is
                        // index 2 and the progress is 16. The match compares strings, so it needs
                        // the label text and newTenure to be identical.
                        if (arrayNewTenure1[0] == newTenure) {
                            findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(0f)
                            val s1 = arrayNewTenure1[0]
                            // The field is first set to the bare number and then re-read to add
                            // the " yrs" suffix.
                            findViewById<EditText>(R.id.et_tenure).setText(s1.replace(" yrs", ""))
                            findViewById<EditText>(R.id.et_tenure).setText(findViewById<EditText>(R.id.et_tenure).text.toString() + " yrs")
                        } else if (arrayNewTenure1[1] == newTenure) {
                            findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(8f)
                            val s1 = arrayNewTenure1[1]
                            findViewById<EditText>(R.id.et_tenure).setText(s1.replace(" yrs", ""))
                            findViewById<EditText>(R.id.et_tenure).setText(findViewById<EditText>(R.id.et_tenure).text.toString() + " yrs")
                        } else if (arrayNewTenure1[2] == newTenure) {
                            findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(16f)
                            val s1 = arrayNewTenure1[2]
                            findViewById<EditText>(R.id.et_tenure).setText(s1.replace(" yrs", ""))
                            findViewById<EditText>(R.id.et_tenure).setText(findViewById<EditText>(R.id.et_tenure).text.toString() + " yrs")
                        } else if (arrayNewTenure1[3] == newTenure) {
                            findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(24f)
                            val s1 = arrayNewTenure1[3]
                            findViewById<EditText>(R.id.et_tenure).setText(s1.replace(" yrs", ""))
                            findViewById<EditText>(R.id.et_tenure).setText(findViewById<EditText>(R.id.et_tenure).text.toString() + " yrs")
                        } else if (arrayNewTenure1[4] == newTenure) {
                            findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(32f)
                            val s1 = arrayNewTenure1[4]
                            findViewById<EditText>(R.id.et_tenure).setText(s1.replace(" yrs", ""))
                            findViewById<EditText>(R.id.et_tenure).setText(findViewById<EditText>(R.id.et_tenure).text.toString() + " yrs")
                        } else if (arrayNewTenure1[5] == newTenure) {
                            findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(40f)
                            val s1 = arrayNewTenure1[5]
                            findViewById<EditText>(R.id.et_tenure).setText(s1.replace(" yrs", ""))
                            findViewById<EditText>(R.id.et_tenure).setText(findViewById<EditText>(R.id.et_tenure).text.toString() + " yrs")
                        }

                    }
                    // The field is normalised to a single " yrs" suffix. The suffix is removed
                    // before it is appended, so running this after a branch that already added it
                    // does not double it. This also runs for out-of-range entries.
                    val sqrMeters = findViewById<EditText>(R.id.et_tenure).text.toString()
                    findViewById<EditText>(R.id.et_tenure).setText(sqrMeters.replace(" yrs", ""))
                    findViewById<EditText>(R.id.et_tenure).setText(findViewById<EditText>(R.id.et_tenure).text.toString() + " yrs")
                }
                // Returning true consumes Done. Any other editor action returns false and keeps
                // its default handling.
                true
            } else {
                false
            }
        }

    }

    private fun setUpIndicatorSeekBarInterestRate() {
        // The same suffix rule as tenure applies here: " %" is removed on focus so only the number
        // is edited.
        et_interestRate.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val sqrFeet = et_interestRate.text.toString()
                et_interestRate.setText(sqrFeet.replace(" %", ""))
            }
        }

        et_interestRate.setOnEditorActionListener { view, id, event ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                et_interestRate.clearFocus()

                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)

            }
            // This listener returns true for every editor action, not only Done, so the default
            // handling of all actions on this field is consumed.
            true
        }
    }
}
