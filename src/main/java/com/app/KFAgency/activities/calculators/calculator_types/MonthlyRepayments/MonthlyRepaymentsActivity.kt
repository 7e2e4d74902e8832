/*
 * Collects sale price, tenure, loan percentage and interest rate, mirrors the last three between
 * tick seek bars and text fields, validates them, asks the server for a monthly repayment and
 * opens MonthlyRepaymentDetailsActivity with the result. Dragging a bar writes its tick label into
 * the matching field, while Done in a field shows a range error, snaps the bar to a default tick,
 * or inserts the typed value as an extra tick. The arrayNew* lists and currentThumbPosition*
 * strings are shared by these handlers. A calculate tap runs calculateProgressive, which on code
 * 200 calls generatePdf, which hides the loading overlay and opens the details screen.
 */
package com.app.KFAgency.activities.calculators.calculator_types.MonthlyRepayments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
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
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.InterestRateData
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.TenureData
import com.app.KFAgency.models.CalculateProgressiveRequest
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.MonthlyRepayments.MonthlyRepaymentResposne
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

/**
 * Screen controller that registers itself as the click listener for several views, yet onClick
 * reacts only to ic_back. ll_calculate and ll_reset later get lambda listeners that take the place
 * of this one, because a View keeps a single click listener, so their behaviour lives in those
 * lambdas inside initializer.
 */
class MonthlyRepaymentsActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Loan percentages held as TenureData and read through its tenure field, rebuilt on each loan
     * Done and on thumb release; arrayNewLoan1 below holds the same values as strings, the form
     * customTickTexts takes. These lateinit lists have no value until a handler assigns them, and
     * each handler assigns its list before reading it.
     */
    lateinit var arrayNewLoan: java.util.ArrayList<TenureData>
    lateinit var arrayNewLoan1: java.util.ArrayList<String>
    /**
     * Tenure years as TenureData and as strings; the Done handler starts from the five defaults
     * and may add one typed value, so after a Done the list holds five or six entries and the bar
     * shows the string list as labels.
     */
    lateinit var arrayNewTenure: java.util.ArrayList<TenureData>
    lateinit var arrayNewTenure1: java.util.ArrayList<String>
    /**
     * Interest rates as Float-backed InterestRateData plus their Float.toString forms, for example
     * 1.0f becomes "1.0" and 2.25f becomes "2.25". The Done handler locates a typed rate by
     * comparing strings against this list, so both sides must be produced by Float.toString.
     */
    lateinit var arrayNewInterestRate: java.util.ArrayList<InterestRateData>
    lateinit var arrayNewInterestRate1: java.util.ArrayList<String>

    /**
     * kotterknife bindView looks each view up lazily on first access, so these properties can be
     * read only after setContentView has run in onCreate; initializer is called after that point.
     */
    val ic_back: ImageView by bindView(R.id.ic_back)
    val indicatorSeekBarTenure: IndicatorSeekBar by bindView(R.id.indicatorSeekBarTenure)
    val indicatorSeekBarLoan: IndicatorSeekBar by bindView(R.id.indicatorSeekBarLoan)
    val indicatorSeekBarInterestRate: IndicatorSeekBar by bindView(R.id.indicatorSeekBarInterestRate)
    val et_tenure: EditText by bindView(R.id.et_tenure)
    val et_loan: EditText by bindView(R.id.et_loan)
    val et_interestRate: EditText by bindView(R.id.et_interestRate)
    val ll_calculate: LinearLayout by bindView(R.id.ll_calculate)
    val ll_error1: LinearLayout by bindView(R.id.ll_error1)
    val ll_error2: LinearLayout by bindView(R.id.ll_error2)
    val ll_error3: LinearLayout by bindView(R.id.ll_error3)
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    val ll_reset: LinearLayout by bindView(R.id.ll_reset)
    val avi: AVLoadingIndicatorView by bindView(R.id.avi)
    /**
     * Tick labels installed on the tenure bar in initializer; five labels, the same count the
     * tenure handlers restore with tickCount = 5 and the same values as their default list.
     */
    var arrayTenure = arrayOf(
        "1", "10", "20", "30", "35"
    )
    /**
     * Tick labels installed on the loan bar in initializer; the same seven numbers appear in the
     * list rebuilt when the thumb is released on a loan bar reporting eight ticks.
     */
    var arrayLoan = arrayOf(
        "0", "15", "25", "30", "45", "60", "75"
    )
    /**
     * Fourteen labels from 0.5 to 7 in steps of 0.5, matching the tickCount = 14 the rate handlers
     * restore; the rate range checks accept the same 0.5 to 7.0 span, bounds included.
     */
    var arrayInterestRate = arrayOf(
        "0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7"
    )
    /**
     * Raw field text captured when Done is pressed, after the focus listener removed the suffix,
     * for example "25" for tenure or "2.25" for the rate; the Done handlers parse and compare
     * these strings.
     */
    var newTenure:String=""
    var newLoan:String=""
    /**
     * title and bgImage come from the launching intent and are forwarded unchanged to
     * MonthlyRepaymentDetailsActivity; they stay empty when the matching extra is absent.
     */
    var title:String=""
    var newInterestRate:String=""
    var bgImage:String=""
    /**
     * Last thumbPosition reported by onSeeking, stored as a string and compared with "0", "1" and
     * so on in onStopTrackingTouch. The tenure and rate handlers overwrite their value from the
     * field text before using it, while the loan handler reads it exactly as the drag left it.
     */
    var currentThumbPositionTenure=""
    var currentThumbPositionLoan=""
    var currentThumbPositionInterestRate=""
    /**
     * Applies window styling before inflating the layout, then wires everything in initializer;
     * bound views are reachable only after setContentView, so initializer must stay after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Colours the status bar and sets FLAG_LAYOUT_NO_LIMITS so the window content may lay out
        // beyond the usual screen bounds, under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val w = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            w.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_monthly_repayments)
        // From API 23, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons so they
        // remain readable on a light bar colour; assigning instead of or-ing replaces any other
        // visibility flags on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        initializer()
    }

    /**
     * Wires clicks, seek bars, text watchers and field handlers, and reads the intent extras.
     * apiClient is created here, and calculateProgressive and generatePdf dereference it, so it
     * has to be set before the first calculate tap can reach them.
     */
    private fun initializer() {
        ic_back.setOnClickListener(this)
        // Keyboard-hiding touch listeners are installed on the whole body tree when the screen is
        // created. Taps on the body install them again, replacing the earlier ones.
        this.findViewById<LinearLayout>(R.id.ll_body).setOnClickListener {
            val ll_body = this.findViewById<LinearLayout>(R.id.ll_body)
            setupUI(ll_body)
        }
        setupUI(this.findViewById<LinearLayout>(R.id.ll_body))
        // Initial labels come from the arrays above; the release and Done handlers later replace
        // them with strings built from the arrayNew* lists.
        indicatorSeekBarTenure.customTickTexts(arrayTenure)
        indicatorSeekBarLoan.customTickTexts(arrayLoan)
        indicatorSeekBarInterestRate.customTickTexts(arrayInterestRate)
        // The lambdas given to ll_calculate and ll_reset further down replace this registration.
        // The views that keep this listener (the three error rows, the overlay and the spinner)
        // reach onClick, where no branch matches them, so their clicks are consumed with no
        // action.
        ll_calculate.setOnClickListener(this)
        ll_error1.setOnClickListener(this)
        ll_error2.setOnClickListener(this)
        ll_error3.setOnClickListener(this)
        rl_transparent.setOnClickListener(this)
        ll_reset.setOnClickListener(this)
        avi.setOnClickListener(this)
        apiClient = ApiClient()

        // When extras exist, the title is shown at once and the image URI is loaded only if it is
        // non-empty; with no "image" extra the background ImageView keeps whatever the layout
        // inflated.
        if (intent!!.getExtras() != null) {
            bgImage = intent!!.getExtras()!!.getString("image", "")
            title = intent!!.getExtras()!!.getString("title", "")
            // The title TextView shows the extra as given; the same string is passed on to the
            // details screen through the "title" extra.
            findViewById<TextView>(R.id.tv_project_title).setText(title)
            if (bgImage != "" && bgImage != "") {
                // Glide loads the URI in the background and fills the ImageView when done; the
                // bgImage string itself is forwarded to the details screen as the "image" extra.
                Glide.with(this)
                    .load(Uri.parse(bgImage))
                    .into(findViewById<ImageView>(R.id.backGroundImage))
            }
        }
        setUpIndicatorSeekBarTenure()
        // Tenure bar listener: dragging writes the tick label into et_tenure, and releasing acts
        // only when a typed value from the Done handler had added a sixth tick.
        indicatorSeekBarTenure.setOnSeekChangeListener(object : OnSeekChangeListener {
            // Called repeatedly during a drag, so the field text follows the thumb. Clearing focus
            // and hiding the keyboard take the field out of editing, so its focus listener strips
            // the suffix again the next time the user taps it.
            override fun onSeeking(seekParams: SeekParams) {

                Log.e("TAG", seekParams.seekBar.toString() + "")
                Log.e("TAG", "seekParams.progress " + seekParams.progress)
                Log.e("TAG", "seekParams.progressFloat " + seekParams.progressFloat)
                Log.e("TAG", "seekParams.fromUser " + seekParams.fromUser)
                Log.e("TAG", "seekParams.thumbPosition " + seekParams.thumbPosition)
                Log.e("TAG", "seekParams.tickText " + seekParams.tickText)
                currentThumbPositionTenure=seekParams.thumbPosition.toString()

                // With a default label of "20" the field reads "20 yrs", and extractInt later
                // drops the suffix to get 20; with a custom tick the label is the typed number,
                // for example "25 yrs".
                et_tenure.setText(seekParams.tickText +" yrs")
                et_tenure.clearFocus()
                val imm =
                    getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_tenure.windowToken, 0)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.e("TAG", "seekBar.progress " + seekBar.progress)
                Log.e("TAG", "seekBar.progressFloat " + seekBar.progressFloat)
                Log.e("TAG", "seekBar.tickCount " + seekBar.tickCount)

                // A tenure bar holding 6 ticks carries a typed-in value. Releasing the thumb
                // restores the 5 default ticks and snaps to the first default tick at or above the
                // value the thumb last reported.
                if (seekBar.tickCount.toString() == "6") {

                    // A fresh default list, so the extra tick inserted by the Done handler
                    // disappears on release; its string form becomes the new labels.
                    arrayNewTenure = arrayListOf<TenureData>(
                        TenureData(Integer.parseInt("1")),
                        TenureData(Integer.parseInt("10")),
                        TenureData(Integer.parseInt("20")),
                        TenureData(Integer.parseInt("30")),
                        TenureData(Integer.parseInt("35"))
                    )

                    arrayNewTenure1 = arrayListOf()

                    for (data in arrayNewTenure) {
                        arrayNewTenure1.add(data.tenure.toString())
                    }

                    var arrayData = arrayNewTenure1.toTypedArray()

                    // tickCount drops from 6 back to 5 before the five labels are applied, so
                    // labels and ticks line up again.
                    indicatorSeekBarTenure.tickCount = 5
                    indicatorSeekBarTenure.customTickTexts(arrayData)
                    // First tick by default. The released value is first mapped to the index of the
                    // first default tick at or above it.
                    val releasedTenure = extractInt(et_tenure.text.toString()).toIntOrNull() ?: 0
                    // Example: et_tenure reads "25 yrs"; extractInt gives "25", the first default
                    // at or above it is 30 at index 3, so the branches below set progress 30 and
                    // "30 yrs". A value above 35 gives index -1, and text without digits gives -1
                    // from extractInt, which maps to index 0.
                    currentThumbPositionTenure = arrayNewTenure.indexOfFirst { it.tenure >= releasedTenure }.toString()
                    // Defaults are written first so that an index matching no branch, such as -1,
                    // leaves the bar on the first tick with "1 yrs".
                    indicatorSeekBarTenure.setProgress(0f)
                    et_tenure.setText("1 yrs")
                    // Index to progress for the five default ticks is 0, 10, 20, 30 and 40, with
                    // 40 as the progress of the last tick, 35 years; the Done handler places its
                    // exact matches with the same values.
                    if(currentThumbPositionTenure=="0"){
                        indicatorSeekBarTenure.setProgress(0f)
                        et_tenure.setText("1 yrs")
                    }else if(currentThumbPositionTenure=="1"){
                        indicatorSeekBarTenure.setProgress(10f)
                        et_tenure.setText("10 yrs")
                    }else if(currentThumbPositionTenure=="2"){
                        indicatorSeekBarTenure.setProgress(20f)
                        et_tenure.setText("20 yrs")
                    }else if(currentThumbPositionTenure=="3"){
                        indicatorSeekBarTenure.setProgress(30f)
                        et_tenure.setText("30 yrs")
                    }else if(currentThumbPositionTenure=="4"){
                        indicatorSeekBarTenure.setProgress(40f)
                        et_tenure.setText("35 yrs")
                    }

                }
            }
        })
        setUpIndicatorSeekBarLoan()
        // Loan bar listener: dragging writes "<label> %" into et_loan, and releasing acts only
        // when the bar reports eight ticks.
        indicatorSeekBarLoan.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {

                Log.e("TAG", seekParams.seekBar.toString() + "")
                Log.e("TAG", "seekParams.progress " + seekParams.progress)
                Log.e("TAG", "seekParams.progressFloat " + seekParams.progressFloat)
                Log.e("TAG", "seekParams.fromUser " + seekParams.fromUser)
                Log.e("TAG", "seekParams.thumbPosition " + seekParams.thumbPosition)
                Log.e("TAG", "seekParams.tickText " + seekParams.tickText)
                // Saved as a string and read unchanged by onStopTrackingTouch below, unlike the
                // tenure and rate bars, which recompute their index from the field text on
                // release.
                currentThumbPositionLoan=seekParams.thumbPosition.toString()
                et_loan.setText(seekParams.tickText+" %")
                et_loan.clearFocus()
                val imm =
                    getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_loan.windowToken, 0)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.e("TAG", "seekBar.progress " + seekBar.progress)
                Log.e("TAG", "seekBar.progressFloat " + seekBar.progressFloat)
                Log.e("TAG", "seekBar.tickCount " + seekBar.tickCount)

                // Rebuilds a seven-value list, sets tickCount 6 and applies the labels, then picks
                // progress and text from the thumb position saved during the drag; for example a
                // saved "3" gives progress 51 and "45 %".
                if (seekBar.tickCount.toString() == "8") {

                    arrayNewLoan = arrayListOf<TenureData>(
                        TenureData(Integer.parseInt("0")),
                        TenureData(Integer.parseInt("15")),
                        TenureData(Integer.parseInt("25")),
                        TenureData(Integer.parseInt("30")),
                        TenureData(Integer.parseInt("45")),
                        TenureData(Integer.parseInt("60")),
                        TenureData(Integer.parseInt("75"))
                    )

                    arrayNewLoan1 = arrayListOf()

                    for (data in arrayNewLoan) {
                        arrayNewLoan1.add(data.tenure.toString())
                    }

                    var arrayData = arrayNewLoan1.toTypedArray()

                    indicatorSeekBarLoan.tickCount = 6
                    indicatorSeekBarLoan.customTickTexts(arrayData)
                    // Written before the branches, so 15 and "15 %" stand when the saved position
                    // matches none of "0" to "5".
                    indicatorSeekBarLoan.setProgress(15f)
                    et_loan.setText("15 %")
                    if(currentThumbPositionLoan=="0"){
                        indicatorSeekBarLoan.setProgress(15f)
                        et_loan.setText("15 %")
                    }else if(currentThumbPositionLoan=="1"){
                        indicatorSeekBarLoan.setProgress(27f)
                        et_loan.setText("25 %")
                    }else if(currentThumbPositionLoan=="2"){
                        indicatorSeekBarLoan.setProgress(39f)
                        et_loan.setText("35 %")
                    }else if(currentThumbPositionLoan=="3"){
                        indicatorSeekBarLoan.setProgress(51f)
                        et_loan.setText("45 %")
                    }else if(currentThumbPositionLoan=="4"){
                        indicatorSeekBarLoan.setProgress(63f)
                        et_loan.setText("55 %")
                    }else if(currentThumbPositionLoan=="5"){
                        indicatorSeekBarLoan.setProgress(75f)
                        et_loan.setText("75 %")
                    }
                }
            }
        })

        setUpIndicatorSeekBarInterestRate()
        // Rate bar listener: drags write "<label> %" into et_interestRate, and releasing acts only
        // when a typed rate had raised the bar to fifteen ticks.
        indicatorSeekBarInterestRate.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {

                Log.e("TAG", seekParams.seekBar.toString() + "")
                Log.e("TAG", "seekParams.progress " + seekParams.progress)
                Log.e("TAG", "seekParams.progressFloat " + seekParams.progressFloat)
                Log.e("TAG", "seekParams.fromUser " + seekParams.fromUser)
                Log.e("TAG", "seekParams.thumbPosition " + seekParams.thumbPosition)
                Log.e("TAG", "seekParams.tickText " + seekParams.tickText)
                // This setText also fires the TextWatcher added on et_interestRate below, which
                // writes the same text back and moves the cursor to the end.
                currentThumbPositionInterestRate=seekParams.thumbPosition.toString()
                et_interestRate.setText(seekParams.tickText+" %")
                et_interestRate.clearFocus()
                val imm =
                    getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_interestRate.windowToken, 0)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.e("TAG", "seekBar.progress " + seekBar.progress)
                Log.e("TAG", "seekBar.progressFloat " + seekBar.progressFloat)
                Log.e("TAG", "seekBar.tickCount " + seekBar.tickCount)

                // Fifteen ticks means the fourteen defaults plus one typed rate, because the Done
                // handler sets tickCount to 14 and then adds one when it inserts a value.
                if (seekBar.tickCount.toString() == "15") {

                    arrayNewInterestRate = arrayListOf<InterestRateData>(
                        InterestRateData(java.lang.Float.parseFloat("0.5")),
                        InterestRateData(java.lang.Float.parseFloat("1.0")),
                        InterestRateData(java.lang.Float.parseFloat("1.5")),
                        InterestRateData(java.lang.Float.parseFloat("2.0")),
                        InterestRateData(java.lang.Float.parseFloat("2.5")),
                        InterestRateData(java.lang.Float.parseFloat("3.0")),
                        InterestRateData(java.lang.Float.parseFloat("3.5")),
                        InterestRateData(java.lang.Float.parseFloat("4")),
                        InterestRateData(java.lang.Float.parseFloat("4.5")),
                        InterestRateData(java.lang.Float.parseFloat("5")),
                        InterestRateData(java.lang.Float.parseFloat("5.5")),
                        InterestRateData(java.lang.Float.parseFloat("6")),
                        InterestRateData(java.lang.Float.parseFloat("6.5")),
                        InterestRateData(java.lang.Float.parseFloat("7")),
                    )

                    arrayNewInterestRate1 = arrayListOf()

                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }

                    var arrayData = arrayNewInterestRate1.toTypedArray()

                    indicatorSeekBarInterestRate.tickCount = 14
                    indicatorSeekBarInterestRate.customTickTexts(arrayData)
                    // The field still shows the value last written, for example "2.25 %";
                    // stripping "%" and spaces gives 2.25f, and unparsable text falls back to 0,
                    // which maps to index 0.
                    val releasedRate = et_interestRate.text.toString().replace("%", "").trim().toFloatOrNull() ?: 0f
                    // indexOfFirst picks the first default at or above the released rate: 2.25
                    // gives 2.5 at index 4, so the branches set progress 30.7 and "2.5 %". A rate
                    // above 7.0 gives -1, which reaches no branch and keeps the 0.5 defaults
                    // written next.
                    currentThumbPositionInterestRate = arrayNewInterestRate.indexOfFirst { it.interestRate >= releasedRate }.toString()
                    indicatorSeekBarInterestRate.setProgress(0f)
                    et_interestRate.setText("0.5 %")
                    // Progress for index k is k × 100 / 13 cut to one decimal, spreading the
                    // fourteen ticks over 0 to 100; for example k = 5 gives 38.46, written as
                    // 38.4. The Done handler uses the same table for exact matches.
                    if(currentThumbPositionInterestRate=="0"){
                        indicatorSeekBarInterestRate.setProgress(0f)
                        et_interestRate.setText("0.5 %")
                    }else if(currentThumbPositionInterestRate=="1"){
                        indicatorSeekBarInterestRate.setProgress(7.6f)
                        et_interestRate.setText("1 %")
                    }else if(currentThumbPositionInterestRate=="2"){
                        indicatorSeekBarInterestRate.setProgress(15.3f)
                        et_interestRate.setText("1.5 %")
                    }else if(currentThumbPositionInterestRate=="3"){
                        indicatorSeekBarInterestRate.setProgress(23.0f)
                        et_interestRate.setText("2 %")
                    }else if(currentThumbPositionInterestRate=="4"){
                        indicatorSeekBarInterestRate.setProgress(30.7f)
                        et_interestRate.setText("2.5 %")
                    }else if(currentThumbPositionInterestRate=="5"){
                        indicatorSeekBarInterestRate.setProgress(38.4f)
                        et_interestRate.setText("3 %")
                    }else if(currentThumbPositionInterestRate=="6"){
                        indicatorSeekBarInterestRate.setProgress(46.1f)
                        et_interestRate.setText("3.5 %")
                    }else if(currentThumbPositionInterestRate=="7"){
                        indicatorSeekBarInterestRate.setProgress(53.8f)
                        et_interestRate.setText("4 %")
                    }else if(currentThumbPositionInterestRate=="8"){
                        indicatorSeekBarInterestRate.setProgress(61.5f)
                        et_interestRate.setText("4.5 %")
                    }else if(currentThumbPositionInterestRate=="9"){
                        indicatorSeekBarInterestRate.setProgress(69.2f)
                        et_interestRate.setText("5 %")
                    }else if(currentThumbPositionInterestRate=="10"){
                        indicatorSeekBarInterestRate.setProgress(76.9f)
                        et_interestRate.setText("5.5 %")
                    }else if(currentThumbPositionInterestRate=="11"){
                        indicatorSeekBarInterestRate.setProgress(84.6f)
                        et_interestRate.setText("6 %")
                    }else if(currentThumbPositionInterestRate=="12"){
                        indicatorSeekBarInterestRate.setProgress(92.3f)
                        et_interestRate.setText("6.5 %")
                    }else if(currentThumbPositionInterestRate=="13"){
                        indicatorSeekBarInterestRate.setProgress(100.0f)
                        et_interestRate.setText("7 %")
                    }
                }
            }
        })

        // Keeps the rate field's cursor at the end and turns a lone "." into "0.", so typing "."
        // leaves "0." with the cursor after the dot. It also runs when code sets the text, such as
        // onSeeking writing "2 %" or a Done handler writing "2.25 %".
        et_interestRate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Cleared field: the listener is detached around setText so the write does not
                // call back into this method, then the keyboard is hidden.
                if (s != null && s.length == 0) {
                    et_interestRate.removeTextChangedListener(this)
                    et_interestRate.setText("")
                    et_interestRate.addTextChangedListener(this)
                    val imm =
                        getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(et_interestRate.windowToken, 0)
                } else {
                    println("legthhh " + s)
                    // Detached before any setText below; otherwise writing the text would call
                    // onTextChanged again, which would write again and recurse. The catch
                    // re-attaches it so a thrown exception cannot leave the field without this
                    // watcher.
                    et_interestRate.removeTextChangedListener(this)
                    try {
                        val rate = et_interestRate.text.toString()
                        if (rate != "") {
                            if(et_interestRate.text.toString()=="."){
                                et_interestRate.setText("0.")
                            }else{
                                // Writing the same text back resets the selection, so setSelection
                                // places the cursor after the last character, wherever the user
                                // was typing.
                                et_interestRate.setText(rate+"")
                            }
                            Selection.setSelection(
                                et_interestRate.text as Spannable,
                                et_interestRate.text.length
                            )
                        } else {

                            et_interestRate.removeTextChangedListener(this)
                            et_interestRate.setText("" + "")
                            et_interestRate.addTextChangedListener(this)
                            val imm =
                                getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(et_interestRate.windowToken, 0)

                        }
                        et_interestRate.addTextChangedListener(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        et_interestRate.addTextChangedListener(this)
                    }
                }
            }

        })
        // Calculate tap: it first shows or hides each field's error row independently, so several
        // failing fields are flagged at once, then calls isValidate, which stops at the first
        // failure, to decide whether to send a request.
        ll_calculate.setOnClickListener {
            // ll_error1 covers a missing sale price: empty text, or text equal to "$" with nothing
            // after it.
            if (this.findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length == 0) {
                ll_error1.visibility = View.VISIBLE
            } else if (this.findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() == "$") {
                ll_error1.visibility = View.VISIBLE
            } else {
                ll_error1.visibility = View.GONE
            }

            // Tenure uses two rows: ll_error2 for an empty field and ll_error5 for a value outside
            // 1 to 35, and each branch hides the other row, so at most one shows. Example: "40
            // yrs" gives 40 and shows ll_error5.
            if (et_tenure.text.toString().length == 0) {
                ll_error2.visibility = View.VISIBLE
                this.findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE

            } else {
                ll_error2.visibility = View.GONE
                // extractInt returns "-1" when the text holds no digit, which falls below 1 and
                // shows ll_error5.
                var numberonly = extractInt(et_tenure.text.toString())
                var value = Integer.parseInt(numberonly)
                println("numberonly " + value)
                if (value < 1 || value > 35) {
                    this.findViewById<LinearLayout>(R.id.ll_error5).visibility = View.VISIBLE
                } else {
                    this.findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                }
            }

            // Loan follows the tenure pattern with ll_error3 for an empty field and ll_error6 for
            // a value outside 15 to 75; for example "10 %" gives 10 and shows ll_error6.
            if (et_loan.text.toString().length == 0) {
                ll_error3.visibility = View.VISIBLE
                this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
            } else {
                ll_error3.visibility = View.GONE
                var numberonly = extractInt(et_loan.text.toString())
                var value = Integer.parseInt(numberonly)
                println("numberonly " + value)
                if (value < 15 || value > 75) {
                    this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.VISIBLE
                } else {
                    this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
                }
            }

            // The rate is parsed as a decimal after removing "%" and spaces rather than through
            // extractInt, which would turn "2.5" into "2 5"; ll_error4 marks an empty field and
            // ll_error7 a value outside 0.5 to 7.0.
            if (et_interestRate.text.toString().length == 0) {
                this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.VISIBLE
                this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
            } else {
                this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                var numberonly =
                    et_interestRate.text.toString().replace("%", "").trim().toDouble()
                println("numberonly " + numberonly)
                if (numberonly < 0.5 || numberonly > 7.0) {
                    this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.VISIBLE
                } else {
                    this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                }
            }

            if (isValidate()) {
                indicatorSeekBarInterestRate!!
                // Connectivity is checked before building the request; offline, a short toast is
                // shown and nothing is sent.
                if (NetworkHelper.getInstance().isNetworkAvailable(this)) {

                    // Field text is turned back into numbers: "45 %" gives 45.0, "$1,250,000"
                    // gives 1250000.0, "2.5 %" gives 2.5 because Double parsing accepts the
                    // trailing space, and "20 yrs" gives "20" then 20.0. They are passed in the
                    // loan, sale, interest, tenure order calculateProgressive declares.
                    var loan = et_loan.text.toString().replace("%", "").trim().toDouble()
                    var sale = this.findViewById<CurrencyEditText>(R.id.et_sale_price).text
                        .toString().replace("$", "")
                        .replace(",", "").toDouble()
                    var interest = et_interestRate.text.toString().replace("%", "").toDouble()
                    var tenure = et_tenure.text.toString()
                    tenure = extractInt(tenure)
                    calculateProgressive(loan, sale, interest, tenure.toDouble())
                } else {
                    Toast.makeText(
                        applicationContext, "No internet connection",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Reset finishes this screen and relaunches it with the same intent and extras, so every
        // field, bar and error row starts again from its inflated state;
        // overridePendingTransition(0, 0) removes the animation so the swap looks instant.
        ll_reset.setOnClickListener {
            finish();
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        et_tenure.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et_loan.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et_interestRate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    /**
     * Set in initializer; both network methods dereference it with !!.
     */
    lateinit var apiClient: ApiClient

    /**
     * Second step after a successful calculation, and the one that ends the loading state: each
     * path here hides the overlay and spinner that calculateProgressive showed. A logId of 0 skips
     * the request and opens the details screen without pdf_file and log_id extras; any other id
     * asks the server for a PDF first.
     */
    fun generatePdf(
        logId: Int,
        salePrice: Double,
        tenure: Int,
        loanPercentage: Double,
        interestRate: Double,
        disbursement: Int,
        monthly_payment: Int
    ) {
        Log.d("thePdfFile","the log id is "+logId)
        if (logId == 0) {

            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
            // The details screen receives the figures returned by the server, not the field text;
            // the extra keys are the contract with whatever MonthlyRepaymentDetailsActivity reads.
            val intent = Intent(this, MonthlyRepaymentDetailsActivity::class.java)
            intent.putExtra("image", bgImage)
            intent.putExtra("sale_price", salePrice)
            intent.putExtra("tenure", tenure)
            intent.putExtra("loan", loanPercentage)
            intent.putExtra("interest", interestRate)
            intent.putExtra("loanInterest", monthly_payment)
            intent.putExtra("disbursement", disbursement)
            intent.putExtra("title", title)
            this.startActivity(intent)
        } else {
            // The service comes from sendHeadernew, a different builder from the sendHeader used
            // by calculateProgressive; the request carries logId as a string.
            val apiService = apiClient!!.sendHeadernew(this)!!.create(ApiService::class.java)
            try {
                val callApi = apiService.generatePdf(GeneratePdfRequest(logId.toString()))
                // Retrofit on Android delivers these callbacks on the main thread, so they may
                // change views directly.
                callApi.enqueue(object :
                    Callback<GeneratePdfResponse> {
                    override fun onResponse(
                        call: Call<GeneratePdfResponse>,
                        response: Response<GeneratePdfResponse>
                    ) {
                        // When the body is missing, res and therefore pdf_file are null; the
                        // details screen opens either way, with log_id added as a string next to
                        // the other figures.
                        val res = response.body()
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        val intent = Intent(
                            this@MonthlyRepaymentsActivity,
                            MonthlyRepaymentDetailsActivity::class.java
                        )
                        intent.putExtra("image", bgImage)
                        intent.putExtra("sale_price", salePrice)
                        intent.putExtra("tenure", tenure)
                        intent.putExtra("loan", loanPercentage)
                        intent.putExtra("interest", interestRate)
                        intent.putExtra("pdf_file", res?.result?.pdf_file)
                        intent.putExtra("log_id", logId.toString())
                        intent.putExtra("loanInterest", monthly_payment)
                        intent.putExtra("disbursement", disbursement)
                        intent.putExtra("title", title)
                        this@MonthlyRepaymentsActivity.startActivity(intent)
                    }

                    // Transport failure: the overlay is removed and a toast shown, and the screen
                    // stays open so the user can tap calculate again.
                    override fun onFailure(call: Call<GeneratePdfResponse>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        Toast.makeText(
                            this@MonthlyRepaymentsActivity,
                            "Your Internet is too weak",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
            } catch (ex: Exception) {
                // Reached only for exceptions thrown while creating or enqueuing the call;
                // failures after enqueue arrive in onFailure instead.
                ex.printStackTrace()
                rl_transparent.visibility = View.GONE
                avi.hide()
                avi.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true only when the sale price is present and not "$" alone, the tenure is 1 to 35,
     * the loan 15 to 75 and the rate 0.5 to 7.0. It returns false at the first failing check and
     * shows nothing, since the calculate handler sets the error rows itself. Example: price set,
     * "20 yrs", "45 %", "2.5 %" gives true; "36 yrs" gives false before the loan is read.
     */
    fun isValidate(): Boolean {
        if (this.findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length == 0) {
            return false
        }
        if (this.findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() == "$") {
            return false
        }

        if (et_tenure.text.toString()
                .length == 0
        ) {
            return false
        }
        val numberonly = extractInt(et_tenure.text.toString())
        val value = Integer.parseInt(numberonly)
        println("numberonly " + value)
        // The later checks are nested inside this range test, so an out-of-range tenure or loan
        // falls through to the final return false.
        if (value >= 1 && value <= 35) {
            if (et_loan.text.toString()
                    .length == 0
            ) {
                return false
            }
            val loanNumber = extractInt(et_loan.text.toString())
            val loanValue = Integer.parseInt(loanNumber)
            println("numberonly " + loanValue)
            if (loanValue >= 15 && loanValue <= 75) {
                if (et_interestRate.text.toString()
                        .length == 0
                ) {
                    return false
                }
                val interest =
                    et_interestRate.text.toString().replace("%", "").trim().toDouble()
                println("numberonly " + interest)
                // Both bounds are inclusive: 0.5 and 7.0 pass, 0.49 and 7.01 fail.
                if (!(interest < 0.5) && !(interest > 7.0)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * First network step: shows the overlay and spinner, posts the four values, and routes on
     * serverResponse.code. Code 200 hands the returned figures to generatePdf, which clears the
     * overlay; code 601 clears stored preferences and opens LoginActivity; other codes and a
     * missing body just clear the overlay.
     */
    fun calculateProgressive(
        loan_per: Double,
        sale_price: Double,
        interest_rate: Double,
        tenure: Double
    ) {
        // rl_transparent got a click listener in initializer, so while visible it is clickable and
        // consumes taps that land on it while the request runs.
        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService = apiClient!!.sendHeader(this)!!.create(ApiService::class.java)
        try {
            val callApi = apiService.calculateMonnthlyRepayments(
                CalculateProgressiveRequest(loan_per, sale_price, interest_rate, tenure)
            )
            callApi.enqueue(object :
                Callback<MonthlyRepaymentResposne> {
                override fun onResponse(
                    call: Call<MonthlyRepaymentResposne>,
                    response: Response<MonthlyRepaymentResposne>
                ) {
                    val resposne = response.body()
                    // A null body gives a null commonResponse, whose code matches neither 200 nor
                    // 601, so it reaches the last branch.
                    val commonResponse = resposne?.serverResponse

                    if (commonResponse?.code == 200) {
                        Log.d("GST", "result $resposne")
                        // Connectivity is checked again before the PDF call; offline, the overlay
                        // is cleared and a toast shown instead.
                        if (NetworkHelper.getInstance()
                                .isNetworkAvailable(this@MonthlyRepaymentsActivity)
                        ) {
                            Log.d("thePdfFile","the log id1 is "+resposne!!.result.log_id)
                            // Values come from the server result rather than the fields, converted
                            // to the types generatePdf takes; log_id decides whether a PDF is
                            // requested.
                            generatePdf(
                                resposne!!.result.log_id,
                                resposne!!.result.sale_price.toDouble(),
                                resposne!!.result.tenure.toInt(),
                                resposne!!.result.loan_percentage.toDouble(),
                                resposne!!.result.interest_rate.toDouble(),
                                resposne!!.result.disbursement,
                                resposne!!.result.monthly_payment
                            )
                        } else {
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (commonResponse?.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        // Stored preferences are cleared before LoginActivity opens; this screen
                        // is not finished, so it stays on the back stack behind the login screen.
                        SharedPref.getInstance(this@MonthlyRepaymentsActivity).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        val intent = Intent(this@MonthlyRepaymentsActivity, LoginActivity::class.java)
                        this@MonthlyRepaymentsActivity.startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                    }
                }

                // Transport failure; the toast text is fixed whatever the Throwable holds.
                override fun onFailure(call: Call<MonthlyRepaymentResposne>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(
                        this@MonthlyRepaymentsActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (ex: Exception) {
            // Exceptions while creating or enqueuing the call end up here; the overlay is cleared
            // so the screen stays usable.
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
            ex.printStackTrace()
        }
    }

    /**
     * Sets up et_tenure: gaining focus strips " yrs" so the user edits a bare number, and Done
     * applies it to the bar. Each Done starts again from the five defaults, so at most one typed
     * value is present as an extra tick.
     */
    private fun setUpIndicatorSeekBarTenure() {

        et_tenure.setOnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (hasFocus) {
                val message = et_tenure.text.toString()
                et_tenure.setText(message.replace(" yrs", ""))
            }
        }
        // Returns true to consume Done; other editor actions return false and keep their default
        // handling.
        et_tenure.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                et_tenure.clearFocus()
                val imm: InputMethodManager =
                    getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)

                // Reset to five ticks and the default list before reading the field, which
                // discards any extra tick left by an earlier Done.
                indicatorSeekBarTenure.tickCount = 5
                arrayNewTenure = arrayListOf<TenureData>(
                    TenureData(Integer.parseInt("1")),
                    TenureData(Integer.parseInt("10")),
                    TenureData(Integer.parseInt("20")),
                    TenureData(Integer.parseInt("30")),
                    TenureData(Integer.parseInt("35"))
                )

                // Relies on the focus listener having removed " yrs", so the text is a bare number
                // such as "25" that Integer.parseInt accepts.
                newTenure = et_tenure.text.toString()
                if (newTenure != "") {

                    // Above 35 or below 1: ll_error5 is shown, ll_error2 hidden and no tick is
                    // moved; the lines after the chain still add the suffix, so "50" becomes "50
                    // yrs" beside the error.
                    if (Integer.parseInt(newTenure) > 35) {

                        this.findViewById<LinearLayout>(R.id.ll_error5).visibility = View.VISIBLE
                        ll_error2.visibility = View.GONE

                    } else if (Integer.parseInt(newTenure) < 1) {

                        this.findViewById<LinearLayout>(R.id.ll_error5).visibility = View.VISIBLE
                        ll_error2.visibility = View.GONE

                    } else if (Integer.parseInt(newTenure) == 1) {
                        // A typed value equal to a default tick needs no new tick: the five labels
                        // are reapplied and the thumb placed at that tick's progress, for example
                        // 20 gives progress 20 and "20 yrs".
                        this.findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        ll_error2.visibility = View.GONE

                        arrayNewTenure = arrayListOf<TenureData>(
                            TenureData(Integer.parseInt("1")),
                            TenureData(Integer.parseInt("10")),
                            TenureData(Integer.parseInt("20")),
                            TenureData(Integer.parseInt("30")),
                            TenureData(Integer.parseInt("35"))
                        )

                        arrayNewTenure1 = arrayListOf()

                        for (data in arrayNewTenure) {
                            arrayNewTenure1.add(data.tenure.toString())
                        }

                        var arrayData = arrayNewTenure1.toTypedArray()

                        indicatorSeekBarTenure.customTickTexts(arrayData)
                        indicatorSeekBarTenure.setProgress(0f)
                        et_tenure.setText("1 yrs")

                    } else if (Integer.parseInt(newTenure) == 10) {
                        this.findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        ll_error2.visibility = View.GONE
                        arrayNewTenure = arrayListOf<TenureData>(
                            TenureData(Integer.parseInt("1")),
                            TenureData(Integer.parseInt("10")),
                            TenureData(Integer.parseInt("20")),
                            TenureData(Integer.parseInt("30")),
                            TenureData(Integer.parseInt("35"))
                        )

                        arrayNewTenure1 = arrayListOf()

                        for (data in arrayNewTenure) {
                            arrayNewTenure1.add(data.tenure.toString())
                        }

                        var arrayData = arrayNewTenure1.toTypedArray()

                        indicatorSeekBarTenure.customTickTexts(arrayData)
                        indicatorSeekBarTenure.setProgress(10f)
                        et_tenure.setText("10 yrs")

                    } else if (Integer.parseInt(newTenure) == 20) {
                        this.findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        ll_error2.visibility = View.GONE

                        arrayNewTenure = arrayListOf<TenureData>(
                            TenureData(Integer.parseInt("1")),
                            TenureData(Integer.parseInt("10")),
                            TenureData(Integer.parseInt("20")),
                            TenureData(Integer.parseInt("30")),
                            TenureData(Integer.parseInt("35"))
                        )

                        arrayNewTenure1 = arrayListOf()

                        for (data in arrayNewTenure) {
                            arrayNewTenure1.add(data.tenure.toString())
                        }

                        var arrayData = arrayNewTenure1.toTypedArray()

                        indicatorSeekBarTenure.customTickTexts(arrayData)
                        indicatorSeekBarTenure.setProgress(20f)
                        et_tenure.setText("20 yrs")

                    } else if (Integer.parseInt(newTenure) == 30) {
                        this.findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        ll_error2.visibility = View.GONE
                        arrayNewTenure = arrayListOf<TenureData>(
                            TenureData(Integer.parseInt("1")),
                            TenureData(Integer.parseInt("10")),
                            TenureData(Integer.parseInt("20")),
                            TenureData(Integer.parseInt("30")),
                            TenureData(Integer.parseInt("35"))
                        )

                        arrayNewTenure1 = arrayListOf()

                        for (data in arrayNewTenure) {
                            arrayNewTenure1.add(data.tenure.toString())
                        }

                        var arrayData = arrayNewTenure1.toTypedArray()

                        indicatorSeekBarTenure.customTickTexts(arrayData)
                        indicatorSeekBarTenure.setProgress(30f)
                        et_tenure.setText("30 yrs")

                    } else if (Integer.parseInt(newTenure) == 35) {
                        this.findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        ll_error2.visibility = View.GONE

                        arrayNewTenure = arrayListOf<TenureData>(
                            TenureData(Integer.parseInt("1")),
                            TenureData(Integer.parseInt("10")),
                            TenureData(Integer.parseInt("20")),
                            TenureData(Integer.parseInt("30")),
                            TenureData(Integer.parseInt("35"))
                        )

                        arrayNewTenure1 = arrayListOf()

                        for (data in arrayNewTenure) {
                            arrayNewTenure1.add(data.tenure.toString())
                        }

                        var arrayData = arrayNewTenure1.toTypedArray()

                        indicatorSeekBarTenure.customTickTexts(arrayData)
                        indicatorSeekBarTenure.setProgress(40f)
                        et_tenure.setText("35 yrs")
                    } else {
                        // Any other value from 2 to 34 becomes a sixth tick: it is appended to the
                        // defaults, the list is sorted by TenureData's own ordering, and the
                        // sorted values become the labels.
                        this.findViewById<LinearLayout>(R.id.ll_error5).visibility = View.GONE
                        ll_error2.visibility = View.GONE
                        arrayNewTenure.add(TenureData(Integer.parseInt(newTenure)))
                        arrayNewTenure.sort();

                        arrayNewTenure1 = arrayListOf()
                        for (data in arrayNewTenure) {
                            arrayNewTenure1.add(data.tenure.toString())
                            Log.e("TAG", "onCreate arrayNewTenure: " + data.tenure)
                            Log.e("TAG", "onCreate arrayNewTenure: " + arrayNewTenure.size)
                            Log.e("TAG", "onCreate arrayNewTenure1: " + arrayNewTenure1.size)
                        }

                        var arrayData = arrayNewTenure1.toTypedArray()

                        // tickCount was set to 5 above, so this makes 6, the count
                        // onStopTrackingTouch looks for before restoring the defaults when the
                        // thumb is released.
                        indicatorSeekBarTenure.tickCount = indicatorSeekBarTenure.tickCount + 1
                        indicatorSeekBarTenure.customTickTexts(arrayData)

                        // The typed value's index picks the progress, spreading six ticks evenly
                        // over the same 0 to 40 the default ticks use, 8 apart. With an ascending
                        // list, typing 25 gives [1, 10, 20, 25, 30, 35], index 3, progress 24 and
                        // "25 yrs".
                        if (arrayNewTenure1[0] == newTenure) {
                            indicatorSeekBarTenure.setProgress(0f)
                            var text = arrayNewTenure1[0]
                            // The label is written and then given its suffix in two steps; the
                            // suffix is stripped and added again after the chain, giving the same
                            // text.
                            et_tenure.setText(text.replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " yrs")
                        } else if (arrayNewTenure1[1] == newTenure) {
                            indicatorSeekBarTenure.setProgress(8f)
                            var text = arrayNewTenure1[1]
                            et_tenure.setText(text.replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " yrs")
                        } else if (arrayNewTenure1[2] == newTenure) {
                            indicatorSeekBarTenure.setProgress(16f)
                            var text = arrayNewTenure1[2]
                            et_tenure.setText(text.replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " yrs")
                        } else if (arrayNewTenure1[3] == newTenure) {
                            indicatorSeekBarTenure.setProgress(24f)
                            var text = arrayNewTenure1[3]
                            et_tenure.setText(text.replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " yrs")
                        } else if (arrayNewTenure1[4] == newTenure) {
                            indicatorSeekBarTenure.setProgress(32f)
                            var text = arrayNewTenure1[4]
                            et_tenure.setText(text.replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " yrs")
                        } else if (arrayNewTenure1[5] == newTenure) {
                            indicatorSeekBarTenure.setProgress(40f)
                            var text = arrayNewTenure1[5]
                            et_tenure.setText(text.replace(" yrs", ""))
                            et_tenure.setText(et_tenure.text.toString() + " yrs")
                        }
                    }
                    // Final step for every non-empty input, error cases included: any " yrs" is
                    // removed and one is appended, so the field ends with a single suffix
                    // whichever branch ran.
                    var text = et_tenure.text.toString()

                    et_tenure.setText(text.replace(" yrs", ""))
                    et_tenure.setText(et_tenure.text.toString() + " yrs")


                }
                true
            } else false
        }
    }

    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = window
        val winParams: WindowManager.LayoutParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * Walks the view tree depth-first and gives each non-EditText view a touch listener that hides
     * the keyboard. Returning false leaves the touch unconsumed, so the view's normal handling
     * such as clicks and seek bar drags still runs. EditTexts are left out so tapping a field does
     * not hide the keyboard it opens.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    hideSoftKeyboard(this@MonthlyRepaymentsActivity)
                    return false
                }

            })
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView: View = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * Rate counterpart of the tenure setup: focus strips " %", and Done parses the text as a
     * Float, shows ll_error7 outside 0.5 to 7.0, snaps to a default tick on an exact match, or
     * inserts the rate as a fifteenth tick.
     */
    private fun setUpIndicatorSeekBarInterestRate() {
        et_interestRate.setOnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (hasFocus) {
                val message = et_interestRate.text.toString()
                et_interestRate.setText(message.replace(" %", ""))
            }
        }
        et_interestRate.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                et_interestRate.clearFocus()
                val imm: InputMethodManager =
                    getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)

                // Reset to fourteen ticks and the default list, dropping a rate inserted by an
                // earlier Done.
                indicatorSeekBarInterestRate.tickCount = 14
                arrayNewInterestRate = arrayListOf<InterestRateData>(
                    InterestRateData(java.lang.Float.parseFloat("0.5")),
                    InterestRateData(java.lang.Float.parseFloat("1.0")),
                    InterestRateData(java.lang.Float.parseFloat("1.5")),
                    InterestRateData(java.lang.Float.parseFloat("2.0")),
                    InterestRateData(java.lang.Float.parseFloat("2.5")),
                    InterestRateData(java.lang.Float.parseFloat("3.0")),
                    InterestRateData(java.lang.Float.parseFloat("3.5")),
                    InterestRateData(java.lang.Float.parseFloat("4.0")),
                    InterestRateData(java.lang.Float.parseFloat("4.5")),
                    InterestRateData(java.lang.Float.parseFloat("5.0")),
                    InterestRateData(java.lang.Float.parseFloat("5.5")),
                    InterestRateData(java.lang.Float.parseFloat("6.0")),
                    InterestRateData(java.lang.Float.parseFloat("6.5")),
                    InterestRateData(java.lang.Float.parseFloat("7.0")),
                )

                // Bare number after the focus listener removed " %", such as "2.25"; parseFloat
                // also accepts forms like "2.50", which equals 2.5f and so takes a default-tick
                // branch.
                newInterestRate = et_interestRate.text.toString()
                if (newInterestRate != "") {

                    // Outside 0.5 to 7.0 only the error rows change; the lines after the chain
                    // still append " %", so "9" becomes "9 %" beside ll_error7.
                    if (java.lang.Float.parseFloat(newInterestRate) > 7.0) {

                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.VISIBLE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                    } else if (java.lang.Float.parseFloat(newInterestRate) < 0.5) {

                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.VISIBLE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 0.5f) {

                        // Exact matches compare Float values, so "3" and "3.0" both reach the 3.0f
                        // branch; each branch uses the k × 100 / 13 progress table that the
                        // release handler also uses.
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE

                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(0f)
                        et_interestRate.setText("0.5 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 1.0f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(7.6f)
                        et_interestRate.setText("1 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 1.5f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(15.3f)
                        et_interestRate.setText("1.5 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 2.0f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(23.0f)
                        et_interestRate.setText("2 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 2.5f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(30.7f)
                        et_interestRate.setText("2.5 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 3.0f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(38.4f)
                        et_interestRate.setText("3 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 3.5f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(46.1f)
                        et_interestRate.setText("3.5 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 4.0f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(53.8f)
                        et_interestRate.setText("4 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 4.5f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(61.5f)
                        et_interestRate.setText("4.5 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 5.0f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(69.2f)
                        et_interestRate.setText("5 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 5.5f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(76.9f)
                        et_interestRate.setText("5.5 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 6.0f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(84.6f)
                        et_interestRate.setText("6 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 6.5f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(92.3f)
                        et_interestRate.setText("6.5 %")

                    } else if (java.lang.Float.parseFloat(newInterestRate) == 7.0f) {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        arrayNewInterestRate = arrayListOf<InterestRateData>(
                            InterestRateData(java.lang.Float.parseFloat("0.5")),
                            InterestRateData(java.lang.Float.parseFloat("1.0")),
                            InterestRateData(java.lang.Float.parseFloat("1.5")),
                            InterestRateData(java.lang.Float.parseFloat("2.0")),
                            InterestRateData(java.lang.Float.parseFloat("2.5")),
                            InterestRateData(java.lang.Float.parseFloat("3.0")),
                            InterestRateData(java.lang.Float.parseFloat("3.5")),
                            InterestRateData(java.lang.Float.parseFloat("4.0")),
                            InterestRateData(java.lang.Float.parseFloat("4.5")),
                            InterestRateData(java.lang.Float.parseFloat("5.0")),
                            InterestRateData(java.lang.Float.parseFloat("5.5")),
                            InterestRateData(java.lang.Float.parseFloat("6.0")),
                            InterestRateData(java.lang.Float.parseFloat("6.5")),
                            InterestRateData(java.lang.Float.parseFloat("7.0")),
                        )

                        arrayNewInterestRate1 = arrayListOf()

                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        indicatorSeekBarInterestRate.customTickTexts(arrayData)
                        indicatorSeekBarInterestRate.setProgress(100.0f)
                        et_interestRate.setText("7 %")

                    } else {
                        this.findViewById<LinearLayout>(R.id.ll_error7).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        // A rate inside 0.5 to 7.0 that is no default tick, such as 2.25, is added
                        // as a fifteenth value; the list is sorted with an InterestRateData
                        // instance acting as the Comparator, so the order is whatever its compare
                        // method defines.
                        arrayNewInterestRate.add(InterestRateData(java.lang.Float.parseFloat(newInterestRate)))
                        val comparator = InterestRateData(java.lang.Float.parseFloat(newInterestRate))
                        Collections.sort(arrayNewInterestRate, comparator)

                        arrayNewInterestRate1 = arrayListOf()
                        for (data in arrayNewInterestRate) {
                            arrayNewInterestRate1.add(data.interestRate.toString())
                            Log.e("TAG", "onCreate arrayNewInterestRate: " + data.interestRate)
                            Log.e("TAG", "onCreate arrayNewInterestRate: " + arrayNewInterestRate.size)
                            Log.e("TAG", "onCreate arrayNewInterestRate1: " + arrayNewInterestRate1.size)
                        }

                        var arrayData = arrayNewInterestRate1.toTypedArray()

                        // tickCount was set to 14 above, so this makes 15, the count the rate
                        // bar's onStopTrackingTouch checks before restoring the defaults.
                        indicatorSeekBarInterestRate.tickCount =
                            indicatorSeekBarInterestRate.tickCount + 1
                        indicatorSeekBarInterestRate.customTickTexts(arrayData)

                        // Matching is by string, so the typed text is first rewritten as
                        // Float.toString of the parsed value. With 15 ticks the spacing is 100 /
                        // 14 ≈ 7.14. For example, typing 2.25 gives [0.5, 1.0, 1.5, 2.0,
                        // 2.25, 2.5, …]; 2.25 is at index 4, so progress is 28.6 and the text is
                        // "2.25 %".
                        newInterestRate = java.lang.Float.parseFloat(newInterestRate).toString()
                        // A non-default rate inside 0.5 to 7.0 lies between two defaults, so with
                        // an ascending list its index is 1 to 13, which is where this chain ends;
                        // for example index 10 gets progress 71.4.
                        if (arrayNewInterestRate1[0] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(0f)
                            var text = arrayNewInterestRate1[0]
                            // Label written then suffixed, as in the tenure chain; the step after
                            // the chain produces the same text again.
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[1] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(7.1f)
                            var text = arrayNewInterestRate1[1]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[2] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(14.3f)
                            var text = arrayNewInterestRate1[2]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[3] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(21.4f)
                            var text = arrayNewInterestRate1[3]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[4] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(28.6f)
                            var text = arrayNewInterestRate1[4]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[5] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(35.7f)
                            var text = arrayNewInterestRate1[5]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[6] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(42.9f)
                            var text = arrayNewInterestRate1[6]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[7] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(50.0f)
                            var text = arrayNewInterestRate1[7]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[8] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(57.1f)
                            var text = arrayNewInterestRate1[8]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[9] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(64.3f)
                            var text = arrayNewInterestRate1[9]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[10] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(71.4f)
                            var text = arrayNewInterestRate1[10]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[11] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(78.6f)
                            var text = arrayNewInterestRate1[11]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[12] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(85.7f)
                            var text = arrayNewInterestRate1[12]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        } else if (arrayNewInterestRate1[13] == newInterestRate) {
                            indicatorSeekBarInterestRate.setProgress(92.9f)
                            var text = arrayNewInterestRate1[13]
                            et_interestRate.setText(text.replace(" %", ""))
                            et_interestRate.setText(et_interestRate.text.toString() + " %")
                        }
                    }
                    // Same closing step as the tenure handler: strip any " %" and append one, on
                    // every non-empty path including the error ones.
                    var text = et_interestRate.text.toString()

                    et_interestRate.setText(text.replace(" %", ""))
                    et_interestRate.setText(et_interestRate.text.toString() + " %")


                }
                true
            } else false
        }
    }

    /**
     * Loan counterpart: focus strips " %", and Done checks 15 to 75, snaps to a tick for one of
     * six listed values, or inserts the typed percentage as a seventh tick. The base list for
     * inserts is 15, 25, 35, 45, 55, 75, and the labels come from whichever list the branch that
     * ran assigns.
     */
    private fun setUpIndicatorSeekBarLoan() {
        et_loan.setOnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (hasFocus) {
                val message = et_loan.text.toString()
                et_loan.setText(message.replace(" %", ""))
            }
        }
        et_loan.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                et_loan.clearFocus()
                val imm: InputMethodManager =
                    getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)

                // Reset to six ticks and the base list before the text is read, dropping a value
                // inserted by an earlier Done.
                indicatorSeekBarLoan.tickCount = 6
                arrayNewLoan = arrayListOf<TenureData>(
                    TenureData(Integer.parseInt("15")),
                    TenureData(Integer.parseInt("25")),
                    TenureData(Integer.parseInt("35")),
                    TenureData(Integer.parseInt("45")),
                    TenureData(Integer.parseInt("55")),
                    TenureData(Integer.parseInt("75"))
                )

                newLoan = et_loan.text.toString()
                if (newLoan != "") {

                    // Integer parsing relies on the focus listener having removed " %"; outside 15
                    // to 75 only ll_error6 shows, and the closing lines turn "80" into "80 %".
                    if (Integer.parseInt(newLoan) > 75) {

                        this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.VISIBLE
                        ll_error3.visibility = View.GONE

                    } else if (Integer.parseInt(newLoan) < 15) {

                        this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.VISIBLE
                        ll_error3.visibility = View.GONE

                    } else if (Integer.parseInt(newLoan) == 15) {
                        // Exact-match branches reapply six labels and place the thumb at a fixed
                        // progress that steps by 12 from 15 to 75 across the six branches; for
                        // example 45 gives progress 51 and "45 %".
                        this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
                        ll_error3.visibility = View.GONE

                        arrayNewLoan = arrayListOf<TenureData>(
                            TenureData(Integer.parseInt("15")),
                            TenureData(Integer.parseInt("25")),
                            TenureData(Integer.parseInt("30")),
                            TenureData(Integer.parseInt("45")),
                            TenureData(Integer.parseInt("60")),
                            TenureData(Integer.parseInt("75"))
                        )

                        arrayNewLoan1 = arrayListOf()

                        for (data in arrayNewLoan) {
                            arrayNewLoan1.add(data.tenure.toString())
                        }

                        var arrayData = arrayNewLoan1.toTypedArray()

                        indicatorSeekBarLoan.customTickTexts(arrayData)
                        indicatorSeekBarLoan.setProgress(15f)
                        et_loan.setText("15 %")

                    } else if (Integer.parseInt(newLoan) == 25) {
                        this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
                        ll_error3.visibility = View.GONE
                        arrayNewLoan = arrayListOf<TenureData>(
                            TenureData(Integer.parseInt("15")),
                            TenureData(Integer.parseInt("25")),
                            TenureData(Integer.parseInt("30")),
                            TenureData(Integer.parseInt("45")),
                            TenureData(Integer.parseInt("60")),
                            TenureData(Integer.parseInt("75"))
                        )

                        arrayNewLoan1 = arrayListOf()

                        for (data in arrayNewLoan) {
                            arrayNewLoan1.add(data.tenure.toString())
                        }

                        var arrayData = arrayNewLoan1.toTypedArray()

                        indicatorSeekBarLoan.customTickTexts(arrayData)
                        indicatorSeekBarLoan.setProgress(27f)
                        et_loan.setText("25 %")

                    } else if (Integer.parseInt(newLoan) == 30) {
                        this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
                        ll_error3.visibility = View.GONE
                        arrayNewLoan = arrayListOf<TenureData>(
                            TenureData(Integer.parseInt("15")),
                            TenureData(Integer.parseInt("25")),
                            TenureData(Integer.parseInt("30")),
                            TenureData(Integer.parseInt("45")),
                            TenureData(Integer.parseInt("60")),
                            TenureData(Integer.parseInt("75"))
                        )

                        arrayNewLoan1 = arrayListOf()

                        for (data in arrayNewLoan) {
                            arrayNewLoan1.add(data.tenure.toString())
                        }

                        var arrayData = arrayNewLoan1.toTypedArray()

                        indicatorSeekBarLoan.customTickTexts(arrayData)
                        indicatorSeekBarLoan.setProgress(39f)
                        et_loan.setText("30 %")

                    } else if (Integer.parseInt(newLoan) == 45) {
                        this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
                        ll_error3.visibility = View.GONE

                        arrayNewLoan = arrayListOf<TenureData>(
                            TenureData(Integer.parseInt("15")),
                            TenureData(Integer.parseInt("25")),
                            TenureData(Integer.parseInt("35")),
                            TenureData(Integer.parseInt("45")),
                            TenureData(Integer.parseInt("55")),
                            TenureData(Integer.parseInt("75"))
                        )

                        arrayNewLoan1 = arrayListOf()

                        for (data in arrayNewLoan) {
                            arrayNewLoan1.add(data.tenure.toString())
                        }

                        var arrayData = arrayNewLoan1.toTypedArray()

                        indicatorSeekBarLoan.customTickTexts(arrayData)
                        indicatorSeekBarLoan.setProgress(51f)
                        et_loan.setText("45 %")

                    } else if (Integer.parseInt(newLoan) == 60) {
                        this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
                        ll_error3.visibility = View.GONE

                        arrayNewLoan = arrayListOf<TenureData>(
                            TenureData(Integer.parseInt("15")),
                            TenureData(Integer.parseInt("25")),
                            TenureData(Integer.parseInt("30")),
                            TenureData(Integer.parseInt("45")),
                            TenureData(Integer.parseInt("60")),
                            TenureData(Integer.parseInt("75"))
                        )

                        arrayNewLoan1 = arrayListOf()

                        for (data in arrayNewLoan) {
                            arrayNewLoan1.add(data.tenure.toString())
                        }

                        var arrayData = arrayNewLoan1.toTypedArray()

                        indicatorSeekBarLoan.customTickTexts(arrayData)
                        indicatorSeekBarLoan.setProgress(63f)
                        et_loan.setText("60 %")

                    } else if (Integer.parseInt(newLoan) == 75) {
                        this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
                        ll_error3.visibility = View.GONE

                        arrayNewLoan = arrayListOf<TenureData>(
                            TenureData(Integer.parseInt("15")),
                            TenureData(Integer.parseInt("25")),
                            TenureData(Integer.parseInt("35")),
                            TenureData(Integer.parseInt("45")),
                            TenureData(Integer.parseInt("55")),
                            TenureData(Integer.parseInt("75"))
                        )

                        arrayNewLoan1 = arrayListOf()

                        for (data in arrayNewLoan) {
                            arrayNewLoan1.add(data.tenure.toString())
                        }

                        var arrayData = arrayNewLoan1.toTypedArray()

                        indicatorSeekBarLoan.customTickTexts(arrayData)
                        indicatorSeekBarLoan.setProgress(75f)
                        et_loan.setText("75 %")
                    } else {
                        // Any other in-range value is added to the base list and sorted by
                        // TenureData's ordering; with an ascending list, 40 gives [15, 25, 35, 40,
                        // 45, 55, 75].
                        this.findViewById<LinearLayout>(R.id.ll_error6).visibility = View.GONE
                        ll_error3.visibility = View.GONE
                        arrayNewLoan.add(TenureData(Integer.parseInt(newLoan)))
                        arrayNewLoan.sort();

                        arrayNewLoan1 = arrayListOf()
                        for (data in arrayNewLoan) {
                            arrayNewLoan1.add(data.tenure.toString())
                            Log.e("TAG", "onCreate arrayNewLoan: " + data.tenure)
                            Log.e("TAG", "onCreate arrayNewLoan: " + arrayNewLoan.size)
                            Log.e("TAG", "onCreate arrayNewLoan1: " + arrayNewLoan1.size)
                        }

                        var arrayData = arrayNewLoan1.toTypedArray()

                        // tickCount was set to 6 above, so this makes seven ticks for the seven
                        // labels.
                        indicatorSeekBarLoan.tickCount = indicatorSeekBarLoan.tickCount + 1
                        indicatorSeekBarLoan.customTickTexts(arrayData)

                        // Index k maps to progress 15 + 10k, spreading seven ticks over 15 to 75;
                        // the value 40 at index 3 gets progress 45 and "40 %".
                        if (arrayNewLoan1[0] == newLoan) {
                            indicatorSeekBarLoan.setProgress(15f)
                            var text = arrayNewLoan1[0]
                            et_loan.setText(text.replace(" %", ""))
                            et_loan.setText(et_loan.text.toString() + " %")
                        } else if (arrayNewLoan1[1] == newLoan) {
                            indicatorSeekBarLoan.setProgress(25f)
                            var text = arrayNewLoan1[1]
                            et_loan.setText(text.replace(" %", ""))
                            et_loan.setText(et_loan.text.toString() + " %")
                        } else if (arrayNewLoan1[2] == newLoan) {
                            indicatorSeekBarLoan.setProgress(35f)
                            var text = arrayNewLoan1[2]
                            et_loan.setText(text.replace(" %", ""))
                            et_loan.setText(et_loan.text.toString() + " %")
                        } else if (arrayNewLoan1[3] == newLoan) {
                            indicatorSeekBarLoan.setProgress(45f)
                            var text = arrayNewLoan1[3]
                            et_loan.setText(text.replace(" %", ""))
                            et_loan.setText(et_loan.text.toString() + " %")
                        } else if (arrayNewLoan1[4] == newLoan) {
                            indicatorSeekBarLoan.setProgress(55f)
                            var text = arrayNewLoan1[4]
                            et_loan.setText(text.replace(" %", ""))
                            et_loan.setText(et_loan.text.toString() + " %")
                        } else if (arrayNewLoan1[5] == newLoan) {
                            indicatorSeekBarLoan.setProgress(65f)
                            var text = arrayNewLoan1[5]
                            et_loan.setText(text.replace(" %", ""))
                            et_loan.setText(et_loan.text.toString() + " %")
                        } else if (arrayNewLoan1[6] == newLoan) {
                            indicatorSeekBarLoan.setProgress(75f)
                            var text = arrayNewLoan1[6]
                            et_loan.setText(text.replace(" %", ""))
                            et_loan.setText(et_loan.text.toString() + " %")
                        }
                    }
                    // Closing step: strip and re-append " %" once, on every non-empty path
                    // including the error ones.
                    var text = et_loan.text.toString()

                    et_loan.setText(text.replace(" %", ""))
                    et_loan.setText(et_loan.text.toString() + " %")


                }
                true
            } else false
        }
    }

    /**
     * Keeps the digit groups of a string: each non-digit becomes a space, leading and trailing
     * whitespace is trimmed and space runs are collapsed, with "-1" returned when no digit
     * remains. Examples: "20 yrs" gives "20", "abc" gives "-1", and "2.5 %" gives "2 5", which is
     * why rate text is parsed without it.
     */
    fun extractInt(str: String): String {

        // Every non-digit, including ".", "%" and letters, becomes one space, so the string keeps
        // its length and positions.
        var value = str.replace("[^\\d]".toRegex(), " ")
        var found = false
        var startI = 0
        var lastI = value.length - 1
        // trims characters <= ' ' from both ends
        while (startI <= lastI) {
            // Scans from the front until the first non-space sets found, then from the back; a
            // string of spaces only runs startI past lastI and leaves an empty result.
            val c = value[if (found) lastI else startI]
            val wsc = c <= ' '
            if (!found) {
                if (wsc) {
                    startI++
                } else {
                    found = true
                }
            } else {
                if (wsc) {
                    lastI--
                } else {
                    break
                }
            }
        }

        // Runs of spaces between digit groups become one, for example "1  2" becomes "1 2".
        value = value.subSequence(startI, lastI + 1).toString().replace(" +".toRegex(), " ")

        // Empty input or input without digits ends up here. "-1" is below the tenure and loan
        // ranges the calculate checks use, so it counts as invalid there, while the tenure release
        // handler maps it to the first tick.
        if (value == "") {
            value = "-1"
        }

        return value
    }

    /**
     * Hides the keyboard for whichever view holds focus in the given activity; setupUI's touch
     * listeners call it on each touch outside an EditText.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager: InputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken,
            0
        )
    }

    /**
     * Only ic_back has a branch, which closes the screen; clicks from the other views registered
     * with this listener fall through with no action.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ic_back -> finish()
        }

    }


}
