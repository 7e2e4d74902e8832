package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.InterestRateData
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.TenureData
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/**
 * Calculator screen where each numeric field is kept in step with a seek bar. Tenure and interest
 * rate labels carry " yrs" and " %" suffixes, so those fields hold more than the bare number.
 */
class ProgressivePaymentProCalculatorActivity : AppCompatActivity(), View.OnClickListener{
 //*************************************************************************************************************************************Seekbar Indicator Tenure
    // Wires up the text fields and the tenure and interest rate seek bars,
    // keeping each field and its slider in step.
    private fun initializeTextField() {
        setUpIndicatorSeekBarTenure()
        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                Log.e("TAG",seekParams.seekBar.toString());
                Log.e("TAG","seekParams.progress "+seekParams.progress);
                Log.e("TAG","seekParams.progressFloat "+seekParams.progressFloat);
                Log.e("TAG","seekParams.fromUser "+seekParams.fromUser);
                Log.e("TAG","seekParams.thumbPosition "+seekParams.thumbPosition);
                Log.e("TAG","seekParams.tickText "+seekParams.tickText);

                // Kept as a string because the release handler compares it against "0", "1" and so
                // on.
                currentThumbPositionTenure = seekParams.thumbPosition.toString()

                // Drops keyboard focus from the tenure field as the slider moves, so typing and
                // dragging do not both edit it. The field shows the tick label plus " yrs", for
                // example "10 yrs".
                findViewById<EditText>(R.id.et_tenure).setText(seekParams.tickText+" yrs")
                findViewById<EditText>(R.id.et_tenure).clearFocus()
                val imm: InputMethodManager  = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_tenure).windowToken, 0)
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.e("TAG","seekBar.progress "+seekBar.progress);
                Log.e("TAG","seekBar.progressFloat "+seekBar.progressFloat);
                Log.e("TAG","seekBar.tickCount "+seekBar.tickCount);

                // The swap runs only while the bar still has its initial 6 ticks. After it,
                // tickCount is 5, so later releases skip this block and the new tick set is built
                // once.
                if( seekBar.tickCount.toString()=="6"){
                    arrayNewTenure = arrayListOf(
                        TenureData("1".toInt()),
                        TenureData("10".toInt()),
                        TenureData("20".toInt()),
                        TenureData("30".toInt()),
                        TenureData("35".toInt())
                    )
                    arrayNewTenure1 = ArrayList<String>()
                    for (item in arrayNewTenure){
                        arrayNewTenure1.add(item.Tenure.toString())
                    }

                    val ss2 = arrayNewTenure1.toTypedArray()
                    findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).tickCount = 5
                    findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).customTickTexts(ss2)
                    // Reset to the first tick and its text first, so the field is never left stale
                    // if no branch below matches.
                    findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(0f)
                    findViewById<EditText>(R.id.et_tenure).setText("1 yrs")
                    // The thumb index saved while dragging picks the restored position. Indexes 0
                    // to 3 map to progress index × 10, while index 4 maps to progress 40 with the
                    // label "35 yrs". Any other index leaves the reset to 0 and "1 yrs" above.
                    if(currentThumbPositionTenure== "0"){
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(0f)
                        findViewById<EditText>(R.id.et_tenure).setText("1 yrs")

                    }else if(currentThumbPositionTenure== "1"){

                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(10f)
                        findViewById<EditText>(R.id.et_tenure).setText("10 yrs")
                    }else if(currentThumbPositionTenure== "2"){

                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(20f)
                        findViewById<EditText>(R.id.et_tenure).setText("20 yrs")
                    }else if(currentThumbPositionTenure== "3"){

                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(30f)
                        findViewById<EditText>(R.id.et_tenure).setText("30 yrs")
                    }else if(currentThumbPositionTenure== "4"){

                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(40f)
                        findViewById<EditText>(R.id.et_tenure).setText("35 yrs")
                    }


                }


            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

            }
        })
 //*************************************************************************************************************************************Seekbar Indicator Interest Rate

        setUpIndicatorSeekBarInterestRate()
        setLoanFor2nd("75")

        indicatorSeekBarInterestRate.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                Log.e("TAG",seekParams.seekBar.toString());
                Log.e("TAG","seekParams.progress "+seekParams.progress);
                Log.e("TAG","seekParams.progressFloat "+seekParams.progressFloat);
                Log.e("TAG","seekParams.fromUser "+seekParams.fromUser);
                Log.e("TAG","seekParams.thumbPosition "+seekParams.thumbPosition);
                Log.e("TAG","seekParams.tickText "+seekParams.tickText);
                currentThumbPositionInterestRate = seekParams.thumbPosition.toString()
                // Same as tenure: the rate field mirrors the tick label with a " %" suffix, and
                // the keyboard is hidden while dragging.
                et_interestRate.setText(seekParams.tickText+" %")
                et_interestRate.clearFocus()
                val imm: InputMethodManager  = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_interestRate.windowToken, 0)
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.e("TAG","seekBar.progress "+seekBar.progress);
                Log.e("TAG","seekBar.progressFloat "+seekBar.progressFloat);
                Log.e("TAG","seekBar.tickCount "+seekBar.tickCount);

                // The swap runs only while the bar still has its initial 8 ticks. After it,
                // tickCount is 14, so this block does not run again.
                if( seekBar.tickCount.toString()=="8"){
                    arrayNewInterestRate = arrayListOf(
                        InterestRateData("0.5".toFloat()),
                        InterestRateData("1.0".toFloat()),
                        InterestRateData("1.5".toFloat()),
                        InterestRateData("2.0".toFloat()),
                        InterestRateData("2.5".toFloat()),
                        InterestRateData("3.0".toFloat()),
                        InterestRateData("3.5".toFloat()),
                        InterestRateData("4.0".toFloat()),
                        InterestRateData("4.5".toFloat()),
                        InterestRateData("5.0".toFloat()),
                        InterestRateData("5.5".toFloat()),
                        InterestRateData("6.0".toFloat()),
                        InterestRateData("6.5".toFloat()),
                        InterestRateData("7.0".toFloat())
                    )
                    arrayNewInterestRate1 = ArrayList<String>()
                    for (item in arrayNewInterestRate){
                        // Float.toString gives labels such as "0.5" and "1.0", so whole rates show
                        // with ".0" on the bar.
                        arrayNewInterestRate1.add(item.InterestRate.toString())
                    }

                    val ss2 = arrayNewInterestRate1.toTypedArray()
                    // Must equal the 14 labels in ss2 so every tick gets a rate.
                    indicatorSeekBarInterestRate.tickCount = 14
                    indicatorSeekBarInterestRate.customTickTexts(ss2)
                    indicatorSeekBarInterestRate.setProgress(0f)
                    et_interestRate.setText("0.5 %")
                    // Each index steps progress by about 100 / 13 ≈ 7.69, cut to one decimal. For
                    // example, index 2 gives 15.3 and index 13 gives 100. Field texts drop the
                    // ".0" that the tick labels show, so index 1 shows "1 %".
                    when (currentThumbPositionInterestRate) {
                        "0" -> {
                            indicatorSeekBarInterestRate.setProgress(0f)
                            et_interestRate.setText("0.5 %")
                        }
                        "1" -> {

                            indicatorSeekBarInterestRate.setProgress(7.6f)
                            et_interestRate.setText("1 %")
                        }
                        "2" -> {

                            indicatorSeekBarInterestRate.setProgress(15.3f)
                            et_interestRate.setText("1.5 %")
                        }
                        "3" -> {

                            indicatorSeekBarInterestRate.setProgress(23.0f)
                            et_interestRate.setText("2 %")
                        }
                        "4" -> {

                            indicatorSeekBarInterestRate.setProgress(30.7f)
                            et_interestRate.setText("2.5 %")
                        }
                        "5" -> {

                            indicatorSeekBarInterestRate.setProgress(38.4f)
                            et_interestRate.setText("3 %")
                        }
                        "6" -> {

                            indicatorSeekBarInterestRate.setProgress(46.1f)
                            et_interestRate.setText("3.5 %")
                        }
                        "7" -> {

                            indicatorSeekBarInterestRate.setProgress(53.8f)
                            et_interestRate.setText("4 %")
                        }
                        "8" -> {

                            indicatorSeekBarInterestRate.setProgress(61.5f)
                            et_interestRate.setText("4.5 %")
                        }
                        "9" -> {

                            indicatorSeekBarInterestRate.setProgress(69.2f)
                            et_interestRate.setText("5 %")
                        }
                        "10" -> {

                            indicatorSeekBarInterestRate.setProgress(76.9f)
                            et_interestRate.setText("5.5 %")
                        }
                        "11" -> {

                            indicatorSeekBarInterestRate.setProgress(84.6f)
                            et_interestRate.setText("6 %")
                        }
                        "12" -> {

                            indicatorSeekBarInterestRate.setProgress(92.3f)
                            et_interestRate.setText("6.5 %")
                        }
                        "13" -> {

                            indicatorSeekBarInterestRate.setProgress(100.0f)
                            et_interestRate.setText("7 %")
                        }
                    }


                }


            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

            }
        })


        et_interestRate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A field that holds only "0" is cleared, so a number cannot start with a zero.
                // "0." is kept because its length is 2.
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s!!.clear()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keep at most one digit after the decimal point
                var str=et_interestRate.getText().toString()
                  var  pos=str.indexOf(".")
                    if(pos>=0) {
                        // More than one digit after the point is cut, so "2.75" becomes "2.7". The
                        // setText call re-enters this watcher, and the cursor is then moved to the
                        // end.
                        if(str.substring(pos+1).length>1){
                            et_interestRate.setText(str.substring(0,pos+2))
                            et_interestRate.setSelection(et_interestRate.text.length)
                        }
                    }

                if(s != null && s.length == 0)
                {
                    // The watcher is detached around setText so that setting the text does not
                    // call back into this handler.
                    et_interestRate.removeTextChangedListener(this)
                    et_interestRate.setText("")
                    et_interestRate.addTextChangedListener(this)
                    val imm: InputMethodManager  = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(et_interestRate.windowToken, 0)
                }
                else
                {

                    println("legthhh $s")

                    // The watcher stays detached for the whole rewrite below. Both the normal path
                    // and the catch block re-attach it, so an exception does not leave the field
                    // unwatched.
                    et_interestRate.removeTextChangedListener(this)
                    try
                    {
                        val value = et_interestRate.text.toString()
                        if (value != "") {
                            // A lone "." is completed to "0.".
                            if(et_interestRate.text.toString() == ".") {
                                et_interestRate.setText("0.")
                            }
                            else {
                                // The same value is written back so the selection below can place
                                // the cursor at its end.
                                et_interestRate.setText("$value")
                            }
                            Selection.setSelection(et_interestRate.text, et_interestRate.text.length)

                        } else {
                            et_interestRate.removeTextChangedListener(this)
                            et_interestRate.setText("")
                            et_interestRate.addTextChangedListener(this)
                            val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(et_interestRate.windowToken, 0)

                        }

                        et_interestRate.addTextChangedListener(this)



                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        et_interestRate.addTextChangedListener(this)
                    }

                }



            }

        })

        et_sale_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.d("thetextChange", "after text chnged call sale price")
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s!!.clear()
                }
                // Called after every sale price change, including right after a lone "0" has been
                // cleared.
                tenureOrsellEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })


        findViewById<EditText>(R.id.et_tenure).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s!!.clear()
                }
                // Called after every tenure change, including the slider's own setText calls.
                tenureOrsellEmpty()

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })





        et_loan.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keep at most one digit after the decimal point
                val str=et_loan.text.toString()
                var pos=str.indexOf(".")
                if(pos>=0) {
                    // Same one-decimal cut as the rate field, for example "150.25" becomes
                    // "150.2". This watcher is not detached, so the setText here calls back into
                    // it once more with the cut text.
                    if(str.substring(pos+1).length>1){
                        et_loan.setText(str.substring(0,pos+2))
                        et_loan.setSelection(et_loan.text.length)
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {
                // A loan field that holds only "0" is cleared. Unlike the sale price and tenure
                // fields, no recalculation is triggered from here.
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s!!.clear()
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })




    }

}
