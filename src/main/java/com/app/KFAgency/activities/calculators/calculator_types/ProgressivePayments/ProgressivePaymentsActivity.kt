/*
 * Collects a sale price, a tenure in years, a loan percentage and an interest rate, then asks a
 * server for a progressive payment schedule and opens ProgressiveDetailsActivity with the answer.
 * Tenure, loan and rate each pair an EditText with an IndicatorSeekBar. Dragging writes the tick
 * label into the field, and pressing Done in the field redraws the bar, adding a typed non-default
 * value as one extra tick. The Calculate click shows error rows, gates on isValidate and starts a
 * Retrofit chain: calculateProgressive, then calculateEntity, then generatePdf, each begun from
 * the previous success callback. Listeners share thumb-index strings and rebuilt tick lists held
 * in fields.
 */
package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.BuyerRequest
import com.app.KFAgency.models.CalculateBSDRequest
import com.app.KFAgency.models.CalculateBSDResponse
import com.app.KFAgency.models.CalculateProgressiveRequest
import com.app.KFAgency.models.CalculateProgressiveResponse
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.ProgressivePaymentStage
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.currency.CurrencyEditText
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import java.util.Collections

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgressivePaymentsActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Kotterknife's bindView looks each view up lazily on first access and keeps the result, so
     * these properties may only be read after setContentView has run in onCreate.
     */
    val ic_back: ImageView by bindView(R.id.ic_back)
    val indicatorSeekBarTenure: IndicatorSeekBar by bindView(R.id.indicatorSeekBarTenure)
    val indicatorSeekBarLoan: IndicatorSeekBar by bindView(R.id.indicatorSeekBarLoan)
    val indicatorSeekBarInterestRate: IndicatorSeekBar by bindView(R.id.indicatorSeekBarInterestRate)
    val et_tenure: EditText by bindView(R.id.et_tenure)
    val et_loan: EditText by bindView(R.id.et_loan)
    val et_interestRate: EditText by bindView(R.id.et_interestRate)

    /**
     * Created in onCreate before any listener can fire. Each request step asks it for a Retrofit
     * instance through a different builder: sendHeader, sendUpdateHeader or sendHeadernew.
     */
    lateinit var apiClient: ApiClient

    /**
     * Tenure tick values and their string labels. Every Done in the tenure field rebuilds them
     * from the five defaults, and so does a drag release that restores the default bar. The list
     * is ordered with sort(), so TenureData's own ordering decides where an inserted value lands
     * among the labels.
     */
    lateinit var arrayNewTenure: ArrayList<TenureData>
    lateinit var arrayNewTenure1: ArrayList<String>
    lateinit var arrayNewLoan: ArrayList<TenureData>
    lateinit var arrayNewLoan1: ArrayList<String>
    /**
     * Rate tick values and labels, rebuilt from the fourteen defaults in the same way. Ordering
     * uses Collections.sort with an InterestRateData instance as the Comparator.
     */
    lateinit var arrayNewInterestRate: ArrayList<InterestRateData>
    lateinit var arrayNewInterestRate1: ArrayList<String>
    /**
     * Default tick labels given to the bars in onCreate: five for tenure, seven for loan and
     * fourteen for rate. The loan defaults appear again as numbers in setProgessBarForLoan. The
     * tenure and rate defaults appear again as TenureData and InterestRateData literals in several
     * handlers, so changing a default means changing every copy.
     */
    var arrayTenure = arrayOf("1", "10", "20", "30", "35")
    var arrayLoan = arrayOf("0", "15", "25", "30", "45", "60", "75")
    var arrayInterestRate =
        arrayOf("0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7")
    /**
     * newTenure and newInterestRate hold the bare typed text read when Done was pressed. The Done
     * handlers parse this text, range-check it and compare it with the tick labels.
     */
    var newTenure = ""
    var newLoan = ""
    /**
     * title and bgImage are read from the launching intent and forwarded to the details screen.
     * The title is also shown in the header.
     */
    var title = ""
    var newInterestRate = ""
    var bgImage = ""
    /**
     * Thumb index from the last onSeeking call, stored as a string such as "3". The drag-release
     * handlers compare these strings with "0", "1" and so on to choose where the thumb goes after
     * the bar is rebuilt.
     */
    var currentThumbPositionTenure = ""
    var currentThumbPositionLoan = ""
    var currentThumbPositionInterestRate = ""

    /**
     * Builds the screen in order: window styling, layout, tick labels and intent extras. It then
     * attaches listeners for the three bars and fields and for the Calculate and Reset buttons.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the status bar its colour. FLAG_LAYOUT_NO_LIMITS lets the window extend past the
        // screen decorations, so the layout can draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        // Every bound view depends on this layout, so nothing above it touches the kotterknife
        // properties.
        setContentView(R.layout.activity_progressive_payments)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Switches the status bar icons to the dark style used over light backgrounds.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // The activity is the click listener for the back icon; onClick finishes the screen when
        // it is tapped.
        ic_back.setOnClickListener(this)
        // setupUI runs at creation and again when ll_body is clicked, so the tap-to-hide touch
        // listeners are attached from the start.
        findViewById<LinearLayout>(R.id.ll_body).setOnClickListener {
            setupUI(findViewById(R.id.ll_body))
        }
        setupUI(findViewById(R.id.ll_body))

        // Labels have to be in place before a drag reports a tick, because the seek listeners
        // below read seekParams.tickText.
        indicatorSeekBarTenure.customTickTexts(arrayTenure)
        indicatorSeekBarLoan.customTickTexts(arrayLoan)
        indicatorSeekBarInterestRate.customTickTexts(arrayInterestRate)

        apiClient = ApiClient()

        // Both extras default to empty strings. A missing key therefore leaves the title blank and
        // skips the image load.
        if (intent.extras != null) {
            this.bgImage = intent.extras!!.getString("image", "")
            this.title = intent.extras!!.getString("title", "")
            findViewById<TextView>(R.id.tv_project_title).text = title
            // Glide loads the image URI asynchronously into backGroundImage. The same bgImage
            // string is later passed on to the details screen.
            if (bgImage != "") {
                if (!this.bgImage.equals("")) {
                    Glide.with(this)
                        .load(Uri.parse("${bgImage}"))
                        .into(this.findViewById<ImageView>(R.id.backGroundImage))
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Installs the focus and Done handlers for the tenure field before the drag listener is
        // attached.
        setUpIndicatorSeekBarTenure()
        indicatorSeekBarTenure.setOnSeekChangeListener(object : OnSeekChangeListener {
            // Each drag step writes the tick label into the field with a " yrs" suffix, then drops
            // focus and hides the keyboard, so a drag ends any typing in the field. Clearing focus
            // does not strip the suffix, because the focus listener acts only when the field gains
            // focus.
            override fun onSeeking(seekParams: SeekParams) {
                Log.e("TAG", seekParams.seekBar.toString())
                Log.e("TAG", "seekParams.progress ${seekParams.progress}")
                Log.e("TAG", "seekParams.progressFloat ${seekParams.progressFloat}")
                Log.e("TAG", "seekParams.fromUser ${seekParams.fromUser}")
                Log.e("TAG", "seekParams.thumbPosition ${seekParams.thumbPosition}")
                Log.e("TAG", "seekParams.tickText ${seekParams.tickText}")
                // Kept for onStopTrackingTouch, which maps this index back onto the default ticks.
                currentThumbPositionTenure = seekParams.thumbPosition.toString()
                et_tenure.setText("${seekParams.tickText} yrs")

                et_tenure.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_tenure.windowToken, 0)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

            // A Done with a non-default tenure leaves six ticks on the bar: five defaults plus the
            // typed value. Releasing a drag on such a bar rebuilds the five default ticks and
            // moves the thumb to the tick with the same index.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.e("TAG", "seekBar.progress ${seekBar.progress}")
                Log.e("TAG", "seekBar.progressFloat ${seekBar.progressFloat}")
                Log.e("TAG", "seekBar.tickCount ${seekBar.tickCount}")
                // tickCount is compared through its string form. Any other count, including the
                // default five, leaves the bar and field as the drag left them.
                if (seekBar.tickCount.toString() == "6") {
                    arrayNewTenure = ArrayList<TenureData>(
                        listOf(
                            TenureData("1".toInt()),
                            TenureData("10".toInt()),
                            TenureData("20".toInt()),
                            TenureData("30".toInt()),
                            TenureData("35".toInt())
                        )
                    )
                    arrayNewTenure1 = ArrayList<String>()
                    for (data in arrayNewTenure) {
                        arrayNewTenure1.add(data.tenure.toString())
                    }
                    var array: Array<String> = arrayNewTenure1.toTypedArray()
                    // The count is set before the labels, so the five labels line up with five
                    // ticks.
                    indicatorSeekBarTenure.setTickCount(5)
                    indicatorSeekBarTenure.customTickTexts(array)

                    // A default label chosen on the bar keeps its own index on the default five.
                    val chosenTenureIndex = arrayNewTenure1.indexOf(et_tenure.text.toString().replace(" yrs", ""))
                    if (chosenTenureIndex >= 0) {
                        currentThumbPositionTenure = chosenTenureIndex.toString()
                    }
                    // Starts from the first tick and "1 yrs". The chain below overrides this for
                    // indexes 1 to 4, with progress rising by 10 per index up to 40.
                    indicatorSeekBarTenure.setProgress(0.toFloat())
                    et_tenure.setText("1 yrs")
                    // A custom tick's index was taken from the six-tick layout, so it selects the
                    // same index on the default five. For example, with ticks 1, 5, 10, 20, 30, 35,
                    // index 1 ("5") becomes 10 yrs.
                    if (currentThumbPositionTenure == "0") {
                        indicatorSeekBarTenure.setProgress(0.toFloat())
                        et_tenure.setText("1 yrs")
                    } else if (currentThumbPositionTenure == "1") {
                        indicatorSeekBarTenure.setProgress(10.toFloat())
                        et_tenure.setText("10 yrs")
                    } else if (currentThumbPositionTenure == "2") {
                        indicatorSeekBarTenure.setProgress(20.toFloat())
                        et_tenure.setText("20 yrs")
                    } else if (currentThumbPositionTenure == "3") {
                        indicatorSeekBarTenure.setProgress(30.toFloat())
                        et_tenure.setText("30 yrs")
                    } else if (currentThumbPositionTenure == "4") {
                        indicatorSeekBarTenure.setProgress(40.toFloat())
                        et_tenure.setText("35 yrs")
                    }
                }
            }
        })


        // Empties the field when its whole text is a single "0", so typing a leading zero leaves
        // the field empty. The loan and rate fields use the same rule.
        et_tenure.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1 && s.toString().startsWith("0")) {
                    s?.clear();
                }
            }
        })

        // Shared between the loan bar's two callbacks. onSeeking stores the latest tick label
        // here, and onStopTrackingTouch writes it into the field, so the loan field changes only
        // when the drag ends.
        var ticktext = ""

        et_loan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Keeps at most one digit after the decimal point. For "12.34" the point is at index 2
            // and the fraction "34" has two characters, so the text becomes "12.3". That setText
            // fires this watcher again, which finds a one-digit fraction and stops.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                val text = et_loan.text.toString()

                val index = text.indexOf(".")

                if (index >= 0) {
                    val fractionStr = text.substring(index + 1)

                    if (fractionStr.length > 1) {

                        et_loan.setText(text.substring(0, index + 2))
                        // Moves the cursor back to the end after the text is replaced, so typing
                        // continues after the last digit.
                        et_loan.setSelection(et_loan.text.length)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1 && s.toString().startsWith("0")) {
                    s?.clear()
                }
            }
        })

        setUpIndicatorSeekBarLoan()
        // Unlike the other two bars, dragging here only records the index and label and hides the
        // keyboard. The field text is written on release.
        indicatorSeekBarLoan.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                Log.e("TAG", seekParams.seekBar.toString())
                Log.e("TAG", "seekParams.progress ${seekParams.progress}")
                Log.e("TAG", "seekParams.progressFloat ${seekParams.progressFloat}")
                Log.e("TAG", "seekParams.fromUser ${seekParams.fromUser}")
                Log.e("TAG", "seekParams.thumbPosition ${seekParams.thumbPosition}")
                Log.e("TAG", "seekParams.tickText ${seekParams.tickText}")
                currentThumbPositionLoan = seekParams.thumbPosition.toString()
                ticktext = seekParams.tickText
                et_loan.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_loan.windowToken, 0)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.e("TAG", "seekBar.progress ${seekBar.progress}")
                Log.e("TAG", "seekBar.progressFloat ${seekBar.progressFloat}")
                Log.e("TAG", "seekBar.tickCount ${seekBar.tickCount}")

                // The label is followed by two spaces and a percent sign, for example "30  %". The
                // Calculate handler and isValidate remove "%" and trim, so the extra space does
                // not affect parsing. The loan ticks are rebuilt from the defaults on every Done
                // rather than on release.
                et_loan.setText("$ticktext  %")

            }
        })


        setUpIndicatorSeekBarInterestRate()
        indicatorSeekBarInterestRate.setOnSeekChangeListener(object : OnSeekChangeListener {
            // Writes the tick label with " %" on every step and stores the index. It then drops
            // focus and the keyboard, as the tenure bar does.
            override fun onSeeking(seekParams: SeekParams) {
                Log.e("TAG", seekParams.seekBar.toString())
                Log.e("TAG", "seekParams.progress ${seekParams.progress}")
                Log.e("TAG", "seekParams.progressFloat ${seekParams.progressFloat}")
                Log.e("TAG", "seekParams.fromUser ${seekParams.fromUser}")
                Log.e("TAG", "seekParams.thumbPosition ${seekParams.thumbPosition}")
                Log.e("TAG", "seekParams.tickText ${seekParams.tickText}")
                currentThumbPositionInterestRate = seekParams.thumbPosition.toString()
                et_interestRate.setText("${seekParams.tickText} %")
                et_interestRate.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_interestRate.windowToken, 0)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.e("TAG", "seekBar.progress ${seekBar.progress}")
                Log.e("TAG", "seekBar.progressFloat ${seekBar.progressFloat}")
                Log.e("TAG", "seekBar.tickCount ${seekBar.tickCount}")

                // The rebuild runs only when the bar reports exactly eight ticks. It then restores
                // the fourteen default rate ticks and places the thumb by the stored index.
                if (seekBar.tickCount.toString() == "8") {
                    arrayNewInterestRate = ArrayList<InterestRateData>(
                        listOf(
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
                    )
                    arrayNewInterestRate1 = ArrayList<String>()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    // The fourteen labels are the Float strings "0.5" to "7.0", set after the
                    // count so that labels and ticks match.
                    var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate.tickCount = 14
                    indicatorSeekBarInterestRate.customTickTexts(array)

                    // Progress for index i is i × 100 / 13 cut to one decimal: index 5 gives
                    // 38.46, written 38.4, and index 13 gives 100. Labels here drop a trailing
                    // ".0", for example "1 %", unlike the Done handler's "1.0 %".
                    indicatorSeekBarInterestRate.setProgress(0.toFloat())
                    et_interestRate.setText("0.5 %")
                    if (currentThumbPositionInterestRate == "0") {
                        indicatorSeekBarInterestRate.setProgress(0.toFloat())
                        et_interestRate.setText("0.5 %")
                    } else if (currentThumbPositionInterestRate == "1") {
                        indicatorSeekBarInterestRate.setProgress(7.6.toFloat())
                        et_interestRate.setText("1 %")
                    } else if (currentThumbPositionInterestRate == "2") {
                        indicatorSeekBarInterestRate.setProgress(15.3.toFloat())
                        et_interestRate.setText("1.5 %")
                    } else if (currentThumbPositionInterestRate == "3") {
                        indicatorSeekBarInterestRate.setProgress(23.0.toFloat())
                        et_interestRate.setText("2 %")
                    } else if (currentThumbPositionInterestRate == "4") {
                        indicatorSeekBarInterestRate.setProgress(30.7.toFloat())
                        et_interestRate.setText("2.5 %")
                    } else if (currentThumbPositionInterestRate == "5") {
                        indicatorSeekBarInterestRate.setProgress(38.4.toFloat())
                        et_interestRate.setText("3 %")
                    } else if (currentThumbPositionInterestRate == "6") {
                        indicatorSeekBarInterestRate.setProgress(46.1.toFloat())
                        et_interestRate.setText("3.5 %")
                    } else if (currentThumbPositionInterestRate == "7") {
                        indicatorSeekBarInterestRate.setProgress(53.8.toFloat())
                        et_interestRate.setText("4 %")
                    } else if (currentThumbPositionInterestRate == "8") {
                        indicatorSeekBarInterestRate.setProgress(61.5.toFloat())
                        et_interestRate.setText("4.5 %")
                    } else if (currentThumbPositionInterestRate == "9") {
                        indicatorSeekBarInterestRate.setProgress(69.2.toFloat())
                        et_interestRate.setText("5 %")
                    } else if (currentThumbPositionInterestRate == "10") {
                        indicatorSeekBarInterestRate.setProgress(76.9.toFloat())
                        et_interestRate.setText("5.5 %")
                    } else if (currentThumbPositionInterestRate == "11") {
                        indicatorSeekBarInterestRate.setProgress(84.6.toFloat())
                        et_interestRate.setText("6 %")
                    } else if (currentThumbPositionInterestRate == "12") {
                        indicatorSeekBarInterestRate.setProgress(92.3.toFloat())
                        et_interestRate.setText("6.5 %")
                    } else if (currentThumbPositionInterestRate == "13") {
                        indicatorSeekBarInterestRate.setProgress(100.0.toFloat())
                        et_interestRate.setText("7 %")
                    }
                }

            }
        })


        // Truncates to one decimal, as the loan watcher does. It then rewrites the text with
        // itself removed as a listener, so its own setText calls do not re-enter it.
        et_interestRate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                val text = et_interestRate.text.toString()

                val index = text.indexOf(".")

                if (index >= 0) {
                    val fractionStr = text.substring(index + 1)

                    if (fractionStr.length > 1) {

                        et_interestRate.setText(text.substring(0, index + 2))
                        et_interestRate.setSelection(et_interestRate.text.length)
                    }
                }

                // s is the text after the change. Non-empty text is rewritten in place. Empty text
                // is cleared again and the keyboard is closed, so deleting the last character
                // hides the keyboard.
                if (s == null || s.isNotEmpty()) {
                    println("legthhh $s")
                    et_interestRate.removeTextChangedListener(this)

                    try {
                        var originalString = et_interestRate.text.toString()
                        if (originalString != "") {

                            // A lone "." becomes "0.". With the single-"0" rule below, a rate
                            // under 1 is typed by starting with a point: "." turns into "0.",
                            // which has two characters and is kept, then "5" gives "0.5".
                            if (et_interestRate.text.toString() == ".") {
                                et_interestRate.setText("0.")
                            } else {
                                et_interestRate.setText(originalString)
                            }

                            // Re-setting the text resets the cursor, so it is put back at the end.
                            Selection.setSelection(
                                et_interestRate.text,
                                et_interestRate.text.length
                            )

                        } else {
                            et_interestRate.removeTextChangedListener(this)
                            et_interestRate.setText("")
                            et_interestRate.addTextChangedListener(this)
                            val imm =
                                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(et_interestRate.windowToken, 0)
                        }
                        et_interestRate.addTextChangedListener(this)

                    } catch (nfe: Exception) {
                        // If anything in the rewrite throws, the watcher is added back so later
                        // edits are still handled.
                        nfe.printStackTrace()
                        et_interestRate.addTextChangedListener(this)
                    }
                } else {
                    // The empty text is rewritten with the watcher detached, so this setText does
                    // not run the watcher again.
                    et_interestRate.removeTextChangedListener(this)
                    et_interestRate.setText("")
                    et_interestRate.addTextChangedListener(this)
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(et_interestRate.windowToken, 0)
                }

            }

            // The same single-"0" rule as the tenure field. Together with the "." rewrite above, a
            // leading zero can only arrive as part of "0.".
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1 && s.toString().startsWith("0")) {
                    s?.clear()
                }
            }

        })

        // Runs in two passes. First each field's error rows are shown or hidden; then isValidate
        // repeats the checks as a yes-or-no gate. The first pass only drives visibility, so a
        // changed range has to be changed in both places.
        findViewById<LinearLayout>(R.id.ll_calculate).setOnClickListener {

            //Sale price
            if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length == 0) {
                // This row covers both an empty sale price and one that is exactly "$".
                findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
            } else if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() == "$") {
                findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE
            }

            //Tenure
            if (et_tenure.text.toString().length == 0) {
                // Tenure uses two rows: ll_error2 for an empty field and ll_error5 for a value
                // outside 1 to 35. Each branch hides the row it does not show.
                findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE

                // extractInt keeps the digits, so "20 yrs" yields "20". Text without digits yields
                // "-1", which falls below 1 and shows the range row.
                val agripercent = extractInt(et_tenure.text.toString())
                val percent = agripercent.toInt()
                println("numberonly $percent")
                if (percent < 1 || percent > 35) {
                    findViewById<LinearLayout>(R.id.ll_error5).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                }

            }

            //Loan
            if (et_loan.text.toString().length == 0) {
                findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                // ll_error3 covers an empty loan here and, further down, a loan that does not
                // parse once "%" is removed, so "" and "abc %" show the same row.
                findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                val agripercent =
                    et_loan.text.toString().replace("%", "")
                        .trim()                     // extract float
                if (agripercent.toDoubleOrNull() != null) {
                    findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                    Log.d("numberonly", "no is :" + agripercent + ":")

                    val percent = agripercent.toDouble()
                    println("numberonly ${et_loan}")
                    // The loan range is 0 to 75 inclusive, the first and last default ticks: "75
                    // %" passes, and "80 %" shows ll_error6.
                    if (percent < 0 || percent > 75) {
                        findViewById<LinearLayout>(R.id.ll_error6).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                }
            }

            //Interest Rate
            if (et_interestRate.text.toString().length == 0) {
                findViewById<LinearLayout>(R.id.ll_error4).visibility = View.VISIBLE
                // Rate uses ll_error4 for an empty field and ll_error7 for a value outside the
                // range checked below.
                findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                val agripercent = et_interestRate.text.toString().replace("%", "")
                    .trim()                     // extract float

                val percent = agripercent.toDouble()
                println("numberonly $percent")
                // The rate range is 0.5 to 7.0 inclusive, matching the first and last default
                // ticks: "7 %" passes, and "7.5 %" shows ll_error7.
                if (percent < 0.5 || percent > 7.0) {
                    findViewById<LinearLayout>(R.id.ll_error7).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                }

            }

            // The network check runs only after isValidate passes. Without a connection nothing is
            // sent and a toast is shown.
            if (isValidate()) {
                if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                    var loan: Double =
                        et_loan.text.toString().replace("%", "").trim().toDouble()
                    val purchasePrice: Double = findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString()
                        .replace("$", "")
                        .replace(",", "").toDouble()
                    var interestrate: Double = et_interestRate.text.toString().replace("%", "")

                        .toDouble()
                    // Tenure is sent as a Double built from its digits: "15 yrs" becomes 15.0.
                    val agripercent = extractInt(et_tenure.text.toString())
                    var tenure_val: Double = agripercent.toDouble()
                    calculateProgressive(loan, purchasePrice, interestrate, tenure_val)
                } else {
                    Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                        .show()
                }

            }

        }

        // Restarts this screen with the same intent, so the title and image extras survive while
        // every field, bar and list returns to its first state. Passing 0, 0 removes the
        // transition animation.
        findViewById<LinearLayout>(R.id.ll_reset).setOnClickListener {
            finish()
            startActivity(intent)
            overridePendingTransition(0, 0)
        }


    }

    fun extractInt(str: String): String {
        val reg = "[^\\d]".toRegex()
        val num1 = str.replace(reg, " ")
        // end starts at the last index; for an empty string it is -1, so the loop never runs and
        // the result is "-1".
        var end = num1.length - 1
        var start = 0
        var foundDigit = false

        // trim leading and trailing whitespace
        while (start <= end) {
            // Until the first digit is found the scan moves start to the right; after that it
            // moves end to the left. Every character here is a digit or a space, so > ' ' means a
            // digit. The loop breaks when both ends rest on digits; text with no digits ends with
            // start one past end.
            val index = if (foundDigit) end else start
            if (num1[index] > ' ') {
                if (!foundDigit) foundDigit = true else break
            } else {
                if (!foundDigit) start++ else end--
            }
        }

        // subSequence(start, end + 1) is empty when no digit was found, which produces the "-1"
        // result.
        var final = num1.subSequence(start, end + 1).toString()
        // Collapses the spaces left between digit groups: "1..5" becomes "1  5" and then "1 5".
        final = final.replace(" +".toRegex(), " ")
        return if (final == "") {
            "-1"
        } else {
            final
        }
    }


    /**
     * Truncates toward zero: 3 of 7 gives 42.857 and returns 42. A fullValue of 0 divides as
     * floats instead of throwing, giving infinity (Int.MAX_VALUE after toInt) or NaN (0 after
     * toInt).
     */
    private fun calculatePercent(ogvalue: Int, fullValue: Int): Int {
        Log.d("sortedArray", "the  last index " + fullValue + "  and og " + ogvalue)

        return ((ogvalue.toFloat() / fullValue.toFloat()) * 100).toInt()
    }

    /**
     * On focus the " yrs" suffix is removed so the user edits the bare number. On Done the bar is
     * rebuilt around the typed value. Each Done starts from the five defaults, so at most one
     * custom tick exists at a time, and a new custom value replaces the previous one.
     */
    private fun setUpIndicatorSeekBarTenure() {
        et_tenure.setOnFocusChangeListener { view, b ->
            if (b) {
                val currentText = et_tenure.text.toString()
                et_tenure.setText(currentText.replace(" yrs", ""))
            }
        }
        // Only IME_ACTION_DONE is handled and consumed by returning true. Other actions return
        // false, so the field's default handling runs.
        et_tenure.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                et_tenure.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                // Setting the count back to five here means the custom branch below, which adds
                // one, gives six ticks. Six is the count the drag-release handler looks for.
                indicatorSeekBarTenure.setTickCount(5)
                arrayNewTenure = ArrayList<TenureData>(
                    listOf(

                        TenureData("1".toInt()),
                        TenureData("10".toInt()),
                        TenureData("20".toInt()),
                        TenureData("30".toInt()),
                        TenureData("35".toInt())

                    )
                )
                // After the focus handler the text is the bare number, such as "15". It is parsed
                // with toInt, range-checked, then matched against the five defaults.
                newTenure = et_tenure.text.toString()
                if (newTenure != "") {
                    // An out-of-range value shows ll_error5 and hides ll_error2. The tick count
                    // stays at five, and the closing lines still append " yrs", so "40" becomes
                    // "40 yrs".
                    if (newTenure.toInt() > 35) {
                        findViewById<LinearLayout>(R.id.ll_error5).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                    } else if (newTenure.toInt() < 1) {
                        findViewById<LinearLayout>(R.id.ll_error5).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                    } else if (newTenure.toInt() == 1) {
                        // A default value keeps five ticks and puts the thumb at index × 10, so 1,
                        // 10, 20, 30 and 35 map to 0, 10, 20, 30 and 40. The next four branches do
                        // the same for their values.
                        findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE

                        arrayNewTenure = ArrayList<TenureData>(
                            listOf(

                                TenureData("1".toInt()),
                                TenureData("10".toInt()),
                                TenureData("20".toInt()),
                                TenureData("30".toInt()),
                                TenureData("35".toInt())

                            )
                        )

                        // Labels are rebuilt from the list so the bar's texts match the default
                        // values again after any earlier custom tick.
                        arrayNewTenure1 = ArrayList<String>()
                        for (data in arrayNewTenure) {

                            arrayNewTenure1.add(data.tenure.toString())
                        }
                        var array: Array<String> = arrayNewTenure1.toTypedArray()
                        indicatorSeekBarTenure.customTickTexts(array)

                        indicatorSeekBarTenure.setProgress(0.toFloat())
                        et_tenure.setText("1 yrs")
                    } else if (newTenure.toInt() == 10) {
                        findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE

                        arrayNewTenure = ArrayList<TenureData>(
                            listOf(

                                TenureData("1".toInt()),
                                TenureData("10".toInt()),
                                TenureData("20".toInt()),
                                TenureData("30".toInt()),
                                TenureData("35".toInt())
                            )
                        )

                        arrayNewTenure1 = ArrayList<String>()
                        for (data in arrayNewTenure) {
                            arrayNewTenure1.add(data.tenure.toString())
                        }
                        var array: Array<String> = arrayNewTenure1.toTypedArray()
                        indicatorSeekBarTenure.customTickTexts(array)
                        indicatorSeekBarTenure.setProgress(10.toFloat())
                        et_tenure.setText("10 yrs")

                    } else if (newTenure.toInt() == 20) {

                        findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE

                        arrayNewTenure = ArrayList<TenureData>(
                            listOf(

                                TenureData("1".toInt()),
                                TenureData("10".toInt()),
                                TenureData("20".toInt()),
                                TenureData("30".toInt()),
                                TenureData("35".toInt())

                            )
                        )

                        arrayNewTenure1 = ArrayList<String>()
                        for (data in arrayNewTenure) {
                            arrayNewTenure1.add(data.tenure.toString())
                        }
                        var array: Array<String> = arrayNewTenure1.toTypedArray()
                        indicatorSeekBarTenure.customTickTexts(array)

                        indicatorSeekBarTenure.setProgress(20.toFloat())
                        et_tenure.setText("20 yrs")


                    } else if (newTenure.toInt() == 30) {

                        findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE

                        arrayNewTenure = ArrayList<TenureData>(
                            listOf(

                                TenureData("1".toInt()),
                                TenureData("10".toInt()),
                                TenureData("20".toInt()),
                                TenureData("30".toInt()),
                                TenureData("35".toInt())

                            )
                        )

                        arrayNewTenure1 = ArrayList<String>()
                        for (data in arrayNewTenure) {
                            arrayNewTenure1.add(data.tenure.toString())
                        }
                        var array: Array<String> = arrayNewTenure1.toTypedArray()
                        indicatorSeekBarTenure.customTickTexts(array)

                        indicatorSeekBarTenure.setProgress(30.toFloat())
                        et_tenure.setText("30 yrs")


                    } else if (newTenure.toInt() == 35) {

                        findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE

                        arrayNewTenure = ArrayList<TenureData>(
                            listOf(

                                TenureData("1".toInt()),
                                TenureData("10".toInt()),
                                TenureData("20".toInt()),
                                TenureData("30".toInt()),
                                TenureData("35".toInt())
                            )
                        )
                        arrayNewTenure1 = ArrayList<String>()
                        for (data in arrayNewTenure) {
                            arrayNewTenure1.add(data.tenure.toString())
                        }
                        var array: Array<String> = arrayNewTenure1.toTypedArray()
                        indicatorSeekBarTenure.customTickTexts(array)

                        indicatorSeekBarTenure.setProgress(40.toFloat())
                        et_tenure.setText("35 yrs")


                    } else {

                        findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE

                        // arrayNewTenure was reset to the five defaults at the start of this
                        // handler, so adding the typed value gives six entries. Sorting places it
                        // among them: 15 lands between 10 and 20.
                        arrayNewTenure.add(
                            TenureData(newTenure.toInt())
                        )
                        arrayNewTenure.sort()
                        arrayNewTenure1 = ArrayList<String>()
                        for (data in arrayNewTenure) {
                            arrayNewTenure1.add(data.tenure.toString())
                            Log.e("TAG", "onCreate arrayNewTenure: ${data.tenure}")
                            Log.e("TAG", "onCreate arrayNewTenure: ${arrayNewTenure.size}")
                            Log.e("TAG", "onCreate arrayNewTenure1: ${arrayNewTenure1.size}")
                        }

                        var array: Array<String> = arrayNewTenure1.toTypedArray()
                        // Five plus one gives the six ticks the six labels need.
                        indicatorSeekBarTenure.setTickCount((indicatorSeekBarTenure.tickCount) + 1)
                        indicatorSeekBarTenure.customTickTexts(array)

                        // Six ticks use the same 0 to 40 progress values as five, so each index
                        // step is 8. Typed 15 sorts to index 2, and the thumb goes to 16 with the
                        // text "15 yrs". Each branch writes the label and then appends " yrs".
                        if (arrayNewTenure1[0] == newTenure) {
                            indicatorSeekBarTenure.setProgress(0.toFloat())
                            et_tenure.setText(arrayNewTenure1[0].replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " " + "yrs")
                        } else if (arrayNewTenure1[1] == newTenure) {
                            indicatorSeekBarTenure.setProgress(8.toFloat())
                            et_tenure.setText(arrayNewTenure1[1].replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " " + "yrs")
                        } else if (arrayNewTenure1[2] == newTenure) {
                            indicatorSeekBarTenure.setProgress(16.toFloat())
                            et_tenure.setText(arrayNewTenure1[2].replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " " + "yrs")
                        } else if (arrayNewTenure1[3] == newTenure) {
                            indicatorSeekBarTenure.setProgress(24.toFloat())
                            et_tenure.setText(arrayNewTenure1[3].replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " " + "yrs")
                        } else if (arrayNewTenure1[4] == newTenure) {
                            indicatorSeekBarTenure.setProgress(32.toFloat())
                            et_tenure.setText(arrayNewTenure1[4].replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " " + "yrs")
                        } else if (arrayNewTenure1[5] == newTenure) {
                            indicatorSeekBarTenure.setProgress(40.toFloat())
                            et_tenure.setText(arrayNewTenure1[5].replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " " + "yrs")
                        }

                    }
                    // Every branch, the error branches included, ends here. Any " yrs" is removed
                    // and one is added back, so after a non-empty Done the field ends with exactly
                    // one suffix: "10 yrs" becomes "10" and then "10 yrs".
                    et_tenure.setText(et_tenure.text.toString().replace(" yrs", ""))
                    et_tenure.setText(et_tenure.text.toString() + " " + "yrs")
                }
                // Returning true consumes the Done action.
                true
            } else {
                false
            }
        }
    }

    /**
     * Rebuilds the loan bar around a typed value, starting from the seven defaults. A value whose
     * whole part is not a default is added as a new tick; a value with a fraction whose whole part
     * is a default replaces that default. Labels drop a trailing ".0". Each call starts from the
     * defaults, so only one custom loan tick exists at a time. The only caller passes text that
     * parsed as a Double.
     */
    private fun setProgessBarForLoan(newLoan: String) {
        var newArr = mutableListOf<Double>(0.0, 15.0, 25.0, 30.0, 45.0, 60.0, 75.0)
        var shouldChange = false
        // shouldChange marks an added tick, which changes the tick count and the progress formula
        // below. For example, 40.5 has the whole part 40, which is not a default, so 40.5 is added
        // and the bar gets eight ticks.
        if (!(newArr.contains(newLoan.toDouble().toInt().toDouble()))) {
            newArr.add(newLoan.toDouble())
            shouldChange = true
        }
        // Replacement case: 30.5 has the whole part 30, a default, so 30.0 is removed and 30.5
        // added. The count stays at seven and shouldChange stays false. A whole value such as 40
        // was just added as 40.0, so its fraction "0" leaves the list as it is.
        if (newArr.contains(newLoan.toDouble().toInt().toDouble())) {
            if (newLoan.toDouble().toString().split(".")[1] != "0") {
                newArr.remove(newLoan.toDouble().toInt().toDouble())
                newArr.add(newLoan.toDouble())
            }
        }
        // Sorting puts the added or replaced value among the defaults: 40.5 sits between 30 and
        // 45.
        newArr.sort()

        // Double.toString gives strings such as "15.0" and "30.5". The next loop keeps the text
        // before the point when the fraction is "0", so the bar shows "15" but "30.5".
        var newArr1 = mutableListOf<String>()
        newArr1.clear()
        for (data in newArr) {
            newArr1.add(data.toString())
        }
        var newArrOG = mutableListOf<String>()
        newArrOG.clear()
        for (data in newArr1) {
            var split = data.split(".")
            if (split[1] == "0") {
                newArrOG.add(split[0])
            } else {
                newArrOG.add(data)
            }
        }
        var array: Array<String> = newArrOG.toTypedArray()
        if (newLoan != "") {

            // With max 75 and evenly spaced ticks, each tick sits at its index times
            // 75 / (ticks - 1).
            indicatorSeekBarLoan.setMax(75f)
            // The tick count follows the label array: seven or eight entries.
            indicatorSeekBarLoan.setTickCount(array.size)
            indicatorSeekBarLoan.customTickTexts(array)
            // Above 75 the error row is shown and the thumb goes to 0, while the ticks built above
            // stay on the bar. For example, 80 becomes an eighth tick after 75.
            if (newLoan.toDouble() > 75) {
                indicatorSeekBarLoan.setProgress(0.toFloat())
                findViewById<LinearLayout>(R.id.ll_error6).visibility = View.VISIBLE
            } else {
                if (shouldChange) {
                    // Spaces the inserted tick evenly by its index. With 8 labels there are 7
                    // gaps, so the step is 75 / 7, and "40" at index 4 lands at about 42.9.
                    var increment = 75.0 / (array.size - 1)
                    // indexOf compares the typed text with the labels, so it finds the tick when
                    // the text is written the same way as its label, such as "40".
                    var sposition = newArrOG.indexOf(newLoan)
                    indicatorSeekBarLoan.setProgress(sposition.toFloat() * increment.toFloat())
                    Log.d(
                        "indicatorBar",
                        "the indicator bar is ${indicatorSeekBarLoan.progress}"
                    )
                    Log.d(
                        "indicatorBar",
                        "the indicator bar is value " + (sposition * increment) + " the val pos " + newArrOG.indexOf(
                            newLoan
                        ) + " size is " + array.size + " "
                    )
                } else {
                    // Used when the tick set is the defaults, or the defaults with one tick's
                    // whole value replaced by its fraction. The thumb is placed by the value's
                    // index, for example 30.5 at index 3 lands at 37.5.
                    indicatorSeekBarLoan.setProgress(newArr.indexOf(newLoan.toDouble()) * (75f / (array.size - 1)))

                }

                // Any value from 0 to 75 clears the loan range row.
                findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
            }
        }
    }

    /**
     * On focus the " %" suffix is removed. On Done the suffix is added back, and when the bare
     * text is a number, setProgessBarForLoan rebuilds the ticks and the thumb.
     */
    private fun setUpIndicatorSeekBarLoan() {
        et_loan.setOnFocusChangeListener { view, b ->
            if (b) {
                val currentText = et_loan.text.toString()
                et_loan.setText(currentText.replace(" %", ""))
            }
        }
        et_loan.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                et_loan.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)


                val loanText = et_loan.text.toString()
                // The suffix is added before the number check, so text that does not parse still
                // ends with " %" and leaves the bar unchanged.
                et_loan.setText("$loanText %")
                if (loanText.toDoubleOrNull() != null) {
                    setProgessBarForLoan(loanText)
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Follows the tenure handler's pattern with the fourteen rate defaults. Focus strips " %".
     * Done range-checks the typed rate against 0.5 and 7, places a default rate on its tick, or
     * adds a custom rate as a fifteenth tick. Each Done starts from the defaults, so at most one
     * custom rate is on the bar.
     */
    private fun setUpIndicatorSeekBarInterestRate() {
        et_interestRate.setOnFocusChangeListener { view, b ->
            if (b) {
                val currentText = et_interestRate.text.toString()
                et_interestRate.setText(currentText.replace(" %", ""))
            }
        }
        et_interestRate.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                et_interestRate.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                // Resetting to fourteen means the custom branch below gives fifteen ticks.
                indicatorSeekBarInterestRate.setTickCount(14)
                arrayNewInterestRate = ArrayList<InterestRateData>(
                    listOf(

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
                )
                // The checks below compare with toFloat, and the watcher limits the text to one
                // decimal. So typed "2.5" equals 2.5f exactly and takes that default branch.
                newInterestRate = et_interestRate.text.toString()
                if (newInterestRate != "") {
                    // An out-of-range rate shows ll_error7 and hides ll_error4. The closing lines
                    // still append " %", so "8" becomes "8 %".
                    if (newInterestRate.toFloat() > 7f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                    } else if (newInterestRate.toFloat() < 0.5f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                    } else if (newInterestRate.toFloat() == 0.5f) {
                        // A default rate keeps fourteen ticks and puts the thumb at about index ×
                        // 100 / 13: 3.0 at index 5 goes to 38.4. The field shows the value with
                        // one decimal, such as "3.0 %". The later default branches follow the same
                        // pattern.
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(0.toFloat())
                        et_interestRate.setText("0.5 %")

                    } else if (newInterestRate.toFloat() == 1f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(7.6.toFloat())
                        et_interestRate.setText("1.0 %")

                    } else if (newInterestRate.toFloat() == 1.5f) {

                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(15.3.toFloat())
                        et_interestRate.setText("1.5 %")

                    } else if (newInterestRate.toFloat() == 2f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(23.toFloat())
                        et_interestRate.setText("2.0 %")

                    } else if (newInterestRate.toFloat() == 2.5f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(30.7.toFloat())
                        et_interestRate.setText("2.5 %")

                    } else if (newInterestRate.toFloat() == 3f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(38.4.toFloat())
                        et_interestRate.setText("3.0 %")

                    } else if (newInterestRate.toFloat() == 3.5f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(46.1.toFloat())
                        et_interestRate.setText("3.5 %")

                    } else if (newInterestRate.toFloat() == 4f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(53.8.toFloat())
                        et_interestRate.setText("4.0 %")

                    } else if (newInterestRate.toFloat() == 4.5f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(61.5.toFloat())
                        et_interestRate.setText("4.5 %")

                    } else if (newInterestRate.toFloat() == 5f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(69.2.toFloat())
                        et_interestRate.setText("5.0 %")

                    } else if (newInterestRate.toFloat() == 5.5f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(76.9.toFloat())
                        et_interestRate.setText("5.5 %")

                    } else if (newInterestRate.toFloat() == 6f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(84.6.toFloat())
                        et_interestRate.setText("6.0 %")

                    } else if (newInterestRate.toFloat() == 6.5f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(92.3.toFloat())
                        et_interestRate.setText("6.5 %")

                    } else if (newInterestRate.toFloat() == 7f) {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = ArrayList<InterestRateData>(
                            listOf(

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
                        )

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }
                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        indicatorSeekBarInterestRate.setProgress(100.0.toFloat())
                        et_interestRate.setText("7.0 %")

                    } else {
                        findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        // The list was reset to the fourteen defaults at the start of the handler,
                        // so this makes fifteen entries. A value reaching this branch lies
                        // strictly between 0.5 and 7 and matches no default, so after sorting it
                        // sits between the first and last defaults, at index 1 to 13.
                        arrayNewInterestRate.add(
                            InterestRateData(newInterestRate.toFloat())
                        )
                        val data = InterestRateData(newInterestRate.toFloat())
                        // The instance passed here serves only as the Comparator; Collections.sort
                        // calls its compare method to order the list.
                        Collections.sort(arrayNewInterestRate, data)

                        arrayNewInterestRate1 = ArrayList<String>()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                            Log.e("TAG", "onCreate arrayNewInterestRate: ${data.interestRate}")
                            Log.e("TAG", "onCreate arrayNewInterestRate: ${arrayNewInterestRate.size}")
                            Log.e("TAG", "onCreate arrayNewInterestRate1: ${arrayNewInterestRate1.size}")
                        }

                        var array: Array<String> = arrayNewInterestRate1.toTypedArray()
                        // Fourteen plus one gives the fifteen ticks the labels need.
                        indicatorSeekBarInterestRate.setTickCount((indicatorSeekBarInterestRate.tickCount) + 1)
                        indicatorSeekBarInterestRate.customTickTexts(array)

                        // Labels come from Float.toString, such as "3.2". The text watcher keeps
                        // at most one decimal and turns a leading "." into "0.", so typed text
                        // such as "3.2" compares equal. The 15 ticks are spaced 100 / 14 ≈ 7.14
                        // apart, so index 6 maps to 42.9.
                        if (arrayNewInterestRate1[0] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(0.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[0].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[1] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(7.1.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[1].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[2] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(14.3.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[2].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[3] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(21.4.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[3].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[4] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(28.6.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[4].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[5] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(35.7.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[5].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[6] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(42.9.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[6].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[7] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(50.0.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[7].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[8] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(57.1.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[8].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[9] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(64.3.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[9].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[10] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(71.4.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[10].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[11] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(78.6.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[11].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[12] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(85.7.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[12].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        } else if (arrayNewInterestRate1[13] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(92.9.toFloat())
                            et_interestRate.setText(arrayNewInterestRate1[13].replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                        }
                    }
                    // Same closing step as the tenure handler: the field ends with a single " %"
                    // suffix, for example "3.2 %".
                    et_interestRate.setText(et_interestRate.text.toString().replace(" %", ""))
                    et_interestRate.setText(et_interestRate.text.toString() + " " + "%")
                }
                // Consumes the Done action; other actions return false and fall through to default
                // handling.
                true
            } else {
                false
            }
        }
    }


    /**
     * Sets or clears the given bits in the window's layout flags, then assigns the attributes back
     * so the window applies them. With flags 0b0110 and bits 0b0010, on gives 0b0110 and off gives
     * 0b0100.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        // In onCreate only the back icon is registered with this listener, so v is that icon and
        // the match closes the screen.
        when (v!!.id) {
            R.id.ic_back -> finish()
        }
    }

    /*
    * Hide the keyboard
    * */
    fun hideKeyboard(activity: Activity) {
        // Works through the window's soft-input mode rather than InputMethodManager. It asks for
        // the keyboard to be hidden whenever this window receives focus.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }


    /**
     * Returns the index where s1 first occurs in s2, or -1. For s1 "yrs" and s2 "10 yrs" the match
     * starts at index 3. An empty s1 matches at 0, and an s1 longer than s2 skips the loop and
     * returns -1.
     */
    fun isSubstring(s1: String, s2: String): Int {
        val M = s1.length
        val N = s2.length

        var i = 0
        while (i <= N - M) {
            var j: Int
            j = 0
            // Compares characters from start position i until the first mismatch. j reaching M
            // means every character of s1 matched.
            while (j < M) {
                if (s2[i + j] != s1[j]) {
                    break
                }
                j++
            }

            if (j == M) {
                return i
            }
            i++
        }

        return -1
    }

    fun isValidate(): Boolean {
        // Repeats the Calculate handler's checks without touching the error rows, returning false
        // at the first failing field in the order sale price, tenure, loan, rate. The ranges have
        // to match the handler's, so the rows shown and the decision to send agree.
        if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length == 0) {
            return false
        } else if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() == "$") {
            return false
        }

        //Tenure
        if (et_tenure.text.toString().length == 0) {
            return false
        } else {

            // A "-1" from extractInt fails the range check, so tenure text without digits returns
            // false.
            val agripercent = extractInt(et_tenure.text.toString())
            val percent = agripercent.toInt()
            println("numberonly $percent")
            if (percent < 1 || percent > 35) {
                return false
            } else {
                //Loan
                if (et_loan.text.toString().length == 0) {
                    return false
                } else {
                    val agripercent = et_loan.text.toString().replace("%", "")
                        .trim()                     // extract float
                    if (agripercent.toDoubleOrNull() != null) {
                        val percent = agripercent.toDouble()
                        println("numberonly $percent")
                        // Uses the same 0..75 limits as the loan error row on the screen.
                        if (percent < 0 || percent > 75) {
                            return false
                        } else {

                            //Interest Rate
                            if (et_interestRate.text.toString().length == 0) {
                                return false
                            } else {
                                val agripercent = et_interestRate.text.toString().replace("%", "")
                                    .trim()                     // extract float

                                val percent = agripercent.toDouble()
                                println("numberonly $percent")
                                // The same 0.5 to 7.0 limits as the rate error row.
                                if (percent < 0.5 || percent > 7.0) {
                                    return false
                                }
                            }

                        }
                    } else {
                        return false
                    }
                }
            }

        }

        // Reached only when every field has passed.
        return true
    }

    /**
     * Requests the progressive payment schedule from the server
     */
    fun calculateProgressive(
        loan_per: Double,
        sale_price: Double,
        interest_rate: Double,
        tenure: Double
    ) {
        // Shows the blocking overlay and spinner for the three-request chain. This method's
        // failure paths hide them; calculateEntity hides them when its response arrives, and
        // generatePdf hides them when the chain ends.
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avi).show()
        // Retrofit's create builds the ApiService implementation from the instance returned by
        // apiClient.sendHeader.
        val apiService: ApiService = apiClient.sendHeader(this).create(ApiService::class.java)

        // The try covers only building and queuing the call. Network errors reach onFailure and
        // responses reach onResponse, and Retrofit delivers both on the main thread on Android.
        try {
            apiService.calculateProgressivePayments(
                CalculateProgressiveRequest(
                    loan_per,
                    sale_price,
                    interest_rate,
                    tenure
                )
            )
                .enqueue(object : Callback<CalculateProgressiveResponse> {
                    override fun onResponse(
                        call: Call<CalculateProgressiveResponse>,
                        response: Response<CalculateProgressiveResponse>,
                    ) {
                        // Retrofit gives a null body for a non-2xx HTTP status. That case falls
                        // through to the last branch, which hides the overlay without a message.
                        val result = response.body()
                        // The code checked is the one inside the response body, not the HTTP
                        // status: 200 continues the chain, and 601 ends the session.
                        if (result != null && result.serverResponse.code == 200) {
                            Log.d("GST", "result $result")
                            // The connection is checked again before the second request. If it is
                            // gone, the overlay is hidden and a toast is shown.
                            if (NetworkHelper.getInstance().isNetworkAvailable(this@ProgressivePaymentsActivity)) {
                                var buyerRequesl = ArrayList<BuyerRequest>()
                                // The stamp-duty request gets one fixed buyer entry; only the sale
                                // price comes from the progressive result.
                                buyerRequesl.add(BuyerRequest(1, 196, 1))
                                // result was checked for null in the enclosing condition. The sale
                                // price feeds the stamp-duty request; the other fields of
                                // result.result pass through calculateEntity to generatePdf and on
                                // to the details screen. The log id is turned into a string for
                                // the PDF request.
                                calculateEntity(
                                    buyerRequesl,
                                    result?.result!!.sale_price,
                                    result.result.tenure,
                                    result.result.loan_percentage,
                                    result.result.interest_rate,
                                    result.result.option_to_purchase,
                                    result.result.sale_and_purchase,
                                    result.result.progressive_payment_stages,
                                    result.result.log_id.toString()
                                )
                            } else {
                                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                                findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                            }
                        } else if (result != null && result.serverResponse.code == 601) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                            // An expired session clears all stored preferences and opens
                            // LoginActivity. This activity is not finished, so it stays on the
                            // back stack.
                            SharedPref.getInstance(this@ProgressivePaymentsActivity).clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val intent =
                                Intent(this@ProgressivePaymentsActivity, LoginActivity::class.java)
                            startActivity(intent)
                        } else {
                            // Any other code, or a null body, only hides the overlay.
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                        }
                    }

                    // On a transport failure the overlay is hidden, a generic toast is shown, and
                    // the chain ends.
                    override fun onFailure(call: Call<CalculateProgressiveResponse>, t: Throwable) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                        Toast.makeText(
                            this@ProgressivePaymentsActivity,
                            "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                })
        } catch (e: java.lang.Exception) {
            // An exception while building or queuing leaves no callback to hide the overlay, so it
            // is hidden here.
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Second step. It requests the buyer stamp duty for the sale price and, on success, passes it
     * with the unchanged progressive values to generatePdf. Success needs both
     * serverResponse.isSuccess and code 200. Otherwise the server's message is shown, or a fixed
     * text when there is none.
     */
    fun calculateEntity(
        buyerRequest: ArrayList<BuyerRequest>,
        salePrice: Double, tenure: Int, loanPercentage: Double, interestRate: Double,
        optionToPurchase: String, saleAndPurchase: String,
        progressivePaymentStages: ArrayList<ProgressivePaymentStage>, log_id: String,
    ) {

        // This step takes its Retrofit instance from sendUpdateHeader.
        val apiService: ApiService = apiClient.sendUpdateHeader(this).create(ApiService::class.java)

        try {
            // Every request field except the sale price is fixed here.
            apiService.calculateBSD(
                CalculateBSDRequest(buyerRequest, 1, "Individual", false, 0.0, salePrice, 0.0)
            )
                .enqueue(object : Callback<CalculateBSDResponse> {
                    override fun onResponse(call: Call<CalculateBSDResponse>, response: Response<CalculateBSDResponse>) {
                        val result = response.body()
                        if (result != null && result.serverResponse.isSuccess && result.serverResponse.code == 200) {
                            // The overlay is hidden here, so the PDF request that follows runs
                            // without it.
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE

                            if (NetworkHelper.getInstance().isNetworkAvailable(this@ProgressivePaymentsActivity)) {
                                // result was checked for null above. buyer_stamp_duty is the only
                                // value this step adds to what generatePdf receives.
                                generatePdf(
                                    log_id.toString(),
                                    salePrice,
                                    tenure,
                                    loanPercentage,
                                    interestRate,
                                    optionToPurchase,
                                    saleAndPurchase,
                                    result?.result!!.buyer_stamp_duty,
                                    progressivePaymentStages,
                                )
                            } else {
                                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                                findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                            }

                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                            // The Elvis operator falls back to a fixed text when the body or its
                            // message is null.
                            Toast.makeText(applicationContext, result?.serverResponse?.message ?: "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                        }
                        Log.d("MainActivity", "response ${result?.serverResponse?.message}")
                    }

                    // On a transport failure the overlay is hidden, a toast is shown, and the
                    // chain ends without the PDF request.
                    override fun onFailure(call: Call<CalculateBSDResponse>, t: Throwable) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                        Toast.makeText(this@ProgressivePaymentsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                    }
                })
        } catch (e: java.lang.Exception) {
            // An exception while queuing leaves no callback, so the overlay is hidden here.
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
        }
    }

    /**
     * Generate PDF API call
     */
    fun generatePdf(
        logId: String,
        salePrice: Double, tenure: Int, loanPercentage: Double, interestRate: Double,
        optionToPurchase: String, saleAndPurchase: String, buyerStampDuty: Double,
        progressivePaymentStages: ArrayList<ProgressivePaymentStage>,
    ) {
        // Last step. It asks the server to build a PDF for logId, then opens
        // ProgressiveDetailsActivity. The Retrofit instance comes from sendHeadernew.
        val apiService: ApiService = apiClient.sendHeadernew(this).create(ApiService::class.java)

        try {
            apiService.generatePdf(
                GeneratePdfRequest(logId)
            )
                .enqueue(object : Callback<GeneratePdfResponse> {
                    override fun onResponse(
                        call: Call<GeneratePdfResponse>,
                        response: Response<GeneratePdfResponse>,
                    ) {
                        // Every response opens the details screen, including an HTTP error with a
                        // null body. Only pdf_file depends on the body, and it is null in that
                        // case.
                        val result = response.body()
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                        // The extras carry the values from the first two requests plus title and
                        // bgImage, so the details screen needs no further request to show the
                        // schedule.
                        val intent = Intent(this@ProgressivePaymentsActivity, ProgressiveDetailsActivity::class.java)
                        intent.putExtra("image", bgImage)
                        intent.putExtra("sale_price", salePrice)
                        intent.putExtra("tenure", tenure)
                        intent.putExtra("loan", loanPercentage)
                        intent.putExtra("interest", interestRate)
                        intent.putExtra("option", optionToPurchase)
                        intent.putExtra("sale_purchase", saleAndPurchase)
                        // The extra named balance_pay_amt holds the buyer stamp duty returned to
                        // calculateEntity.
                        intent.putExtra("balance_pay_amt", buyerStampDuty)
                        // stages is an ArrayList, so this resolves to the Serializable overload of
                        // putExtra.
                        intent.putExtra("stages", progressivePaymentStages)
                        intent.putExtra("title", title)

                        // The safe calls give null when the body or its result is missing.
                        intent.putExtra("pdf_file",result?.result?.pdf_file)
                        intent.putExtra("log_id", logId)
                        intent.putExtra("title", title)
                        startActivity(intent)
                    }

                    // The same failure handling as calculateEntity: the overlay is hidden and a
                    // toast is shown, and no screen opens.
                    override fun onFailure(call: Call<GeneratePdfResponse>, t: Throwable) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                        Toast.makeText(this@ProgressivePaymentsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                    }
                })
        } catch (e: java.lang.Exception) {
            // An exception while queuing leaves no callback, so the overlay is hidden here.
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
        }
    }

    /**
     * hide the keyboard
     */
    fun setupUI(view: View) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // The listener returns false, so the touch is not consumed and the view still handles
            // its own clicks and scrolling. EditText views are skipped, so touching a field does
            // not close the keyboard.
            view.setOnTouchListener { v, event ->
                hideSoftKeyboard(this)
                false
            }
        }

        // If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Children are visited depth first, so every non-EditText view under the starting view
            // gets the listener.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }

    }

    /**
     * Hides the keyboard using the window token of whichever view currently has focus in the given
     * activity.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }

}
