/*
 * Runs a sale-proceeds calculator screen. The user enters a sale price, a bank loan and several
 * costs. Text watchers keep three pairs of percentage and dollar fields in step: deposit, agency
 * commission and loan prepayment penalty. GST is derived from the agency commission while the
 * toggle is on. Focus listeners set the is* flags that each watcher checks, so the field being
 * typed into is not overwritten by its partner. A successful calculate runs isValidate, then
 * calculateSaleProceeds, then generatePdf, and only after that opens SalesProceedsDetailsActivity.
 */
package com.app.KFAgency.activities.calculators.calculator_types.SalesProceeds

import android.app.Activity
import android.content.Context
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
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.CalculateSaleProceedsResponse
import com.app.KFAgency.models.CalculateSalesProceedRequest
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.GetGSTResponse
import com.app.KFAgency.models.SaleProceedsResult
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.currency.CurrencyEditText
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All wiring happens in onCreate. Most views are looked up by id at each use, so the watchers
 * always read the current text of the other fields rather than a cached value. State shared
 * between listeners lives only in the mutable fields below.
 */
class SalesProceedsActivity : AppCompatActivity() {
    /**
     * bindView resolves the view lazily on first access, so ic_back and radioButton1 must not be
     * touched before setContentView has run in onCreate.
     */
    val ic_back: ImageView by bindView(R.id.ic_back)
    /**
     * Bound the same lazy way. Its click listener in onCreate turns it into an on/off toggle.
     */
    val radioButton1: RadioButton by bindView(R.id.radioButton)
    /**
     * lateinit: it is assigned in onCreate before getGST can run, and reading it earlier would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var apiClient: ApiClient
    /**
     * Mirrors the radio button's checked state so that a second click can uncheck it. A plain
     * RadioButton click can only check.
     */
    var isToggledRadio1 = false
    /**
     * Written only by isValidate and read by the calculate click handler straight after the call.
     * It has no meaning between clicks.
     */
    var isCalculate: Boolean = false
    /**
     * True while et_depositPaid has focus. The deposit percentage watcher then skips rewriting the
     * amount, because the amount watcher is the one driving the change.
     */
    var isDepo: Boolean = false
    /**
     * True while et_depositPaidPercentage has focus. The deposit amount watcher then does nothing
     * at all, so typing a percentage is not echoed back into the percentage field.
     */
    var isRate: Boolean = false
    /**
     * Set by the focus listener of et_agencyCommission. It stops the agency percentage watcher
     * from rewriting the commission amount and GST while the amount is being typed.
     */
    var isAgency: Boolean = false
    /**
     * Set by the focus listener of et_agencyCommissionPercentage. While it is true, the agency
     * amount watcher neither recalculates the percentage nor the GST.
     */
    var isAgencyRate: Boolean = false
    /**
     * Set by the focus listener of et_loanPrepaymentPenalties. While it is true, the loan
     * percentage watcher leaves the penalty amount alone.
     */
    var isLoan: Boolean = false
    /**
     * Set by the focus listener of et_loanPrepaymentPenaltiesPercentage. While it is true, the
     * loan amount watcher leaves the percentage alone.
     */
    var isLoanRate: Boolean = false
    /**
     * Rounds to exactly two decimals, HALF_EVEN by default. Its decimal separator is fixed to "."
     * (Locale.US), which the "." checks below depend on.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    /**
     * Mirrors toggleButton and starts true, so GST is derived from the commission until the toggle
     * is switched off. It is also sent to the server as inclusive_gst.
     */
    var isCheckedGST: Boolean = true
    /**
     * Image URI string taken from the intent. Glide loads it only when it is non-empty, and it is
     * forwarded unchanged to the details screen.
     */
    var bgImage: String = ""
    var gst: String = "0"
    /**
     * Project title from the intent. It is shown in tv_project_title and passed on to the details
     * screen.
     */
    var title: String=""

    /**
     * Order matters here: window flags are set first, then setContentView, and only then can the
     * findViewById calls and listener registrations run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars. The status bar colour
        // is taken from resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this,R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_sales_proceeds)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag asks for dark status icons (API 23+). Assigning
            // systemUiVisibility replaces any other system UI flags that were set before.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // The keyboard-hiding touch listeners are attached at creation and again on a click of
        // ll_body.
        findViewById<LinearLayout>(R.id.ll_body).setOnClickListener {
            setupUI(findViewById<LinearLayout>(R.id.ll_body))
        }
        // Walks the whole body tree once at creation so that touching any non-text view hides the
        // keyboard.
        setupUI(findViewById<LinearLayout>(R.id.ll_body))
        // Each click flips the flag and forces the checked state to match it, so alternate clicks
        // check and uncheck the button.
        radioButton1.setOnClickListener { v->
            isToggledRadio1 = !isToggledRadio1
            (v as RadioButton).isChecked = isToggledRadio1

        }
        // Must come before the getGST call below, which builds its service from apiClient.
        apiClient = ApiClient()
        if (intent.extras != null) {
            bgImage = intent.extras!!.getString("image", "")
            title = intent.extras!!.getString("title", "")

            findViewById<TextView>(R.id.tv_project_title).text=title


            // Glide is skipped for an empty string, so nothing is loaded when no image extra was
            // passed.
            if (!bgImage.equals("") && bgImage!="") {
                Glide.with(this).load(Uri.parse(bgImage)).into(findViewById<ImageView>(R.id.backGroundImage))
            }
        }

        ic_back.setOnClickListener { finish() }
        if (intent.extras != null) {
            // The reset button relaunches this activity with the current gst put back into this
            // extra, so a rate fetched earlier survives the restart.
            gst = intent.extras!!.getString("gst", "0")
        }

        // A rate of "0" means it was absent or never fetched. If the device is offline, only a
        // toast is shown and gst stays "0", so every GST figure computed later comes out as 0.
        if (gst.equals("0")) {
            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                getGST()

            } else {
                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()

            }

        }

        // Sale price watcher: on each non-empty change it recalculates the deposit amount and the
        // agency commission from their percentages, then the GST. When a percentage is empty but
        // its amount is filled, the percentage is set to 1% and the amount is recalculated from
        // that.
        findViewById<CurrencyEditText>(R.id.et_sale_price).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // An empty price skips everything, so the deposit, commission and GST keep their
                // last values after the price is deleted.
                if (s == null || s.isNotEmpty()) {
                    try {

                        // Clearing focus fires the focus listeners, which set isRate, isDepo,
                        // isAgency and isAgencyRate to false. The partner watchers triggered by
                        // the setText calls below are then not held back by a stale flag.
                        findViewById<EditText>(R.id.et_depositPaidPercentage).clearFocus()
                        findViewById<EditText>(R.id.et_depositPaid).clearFocus()
                        findViewById<EditText>(R.id.et_agencyCommission).clearFocus()
                        findViewById<EditText>(R.id.et_agencyCommissionPercentage).clearFocus()
                        // The GST field is derived only. It is kept non-focusable here and after
                        // every write below so the user cannot type into it.
                        findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false
                        // A lone "$" in the price is treated like an empty price, and no amount is
                        // derived from it.
                        if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length != 0 && findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() != "$") {

                            if (findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString().length != 0) {

                                // Amount = percentage × price / 100, with "%", "$" and ","
                                // stripped before parsing. Example: "5%" and "$1,000,000" give 5 ×
                                // 10000 = 50000.0.
                                val deposit = (findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString().replace("%", "").toDouble() * (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().replace("$", "").replace(",", "").toDouble() / 100))

                                System.out.println("deposss " + deposit)

                                // df2 rounds the amount to two decimals. The digits after "." then
                                // decide whether cents are shown.
                                val deposit_format: String = df2.format(deposit)

                                val currencyEn = NumberFormat.getCurrencyInstance(Locale.US)
                                // df2 always writes two decimals, so this holds for every finite
                                // amount. An infinite or NaN result has no "." and leaves the
                                // amount field untouched.
                                if (deposit_format.contains(".")) {

                                    val scale = deposit_format.split(".")[1]

                                    // Whole dollars are shown without cents. 50000.00 is formatted
                                    // by the US currency format as "$50,000.00" and cut at "." to
                                    // give "$50,000".
                                    if (scale == "00") {
                                        val deposit_format2: String = currencyEn.format(deposit_format.split(".")[0].toDouble())
                                        val decimal = deposit_format2.split(".")[0]
                                        System.out.println("stsrs " + decimal)
                                        findViewById<EditText>(R.id.et_depositPaid).setText(decimal)
                                        findViewById<EditText>(R.id.et_depositPaid).clearFocus()

                                    } else {

                                        // Cents are kept. Example: 2% of $123,457 is 2469.14,
                                        // which is formatted to "$2,469.14".
                                        val decimalFmt: String = String.format(Locale.US, "%.02f", deposit)
                                        val deposit_format3: String = currencyEn.format(decimalFmt.toDouble())
                                        findViewById<EditText>(R.id.et_depositPaid).setText(deposit_format3)
                                        findViewById<EditText>(R.id.et_depositPaid).clearFocus()

                                    }
                                }

                            } else if (findViewById<EditText>(R.id.et_depositPaid).text.toString()
                                    .length != 0 && findViewById<EditText>(R.id.et_depositPaid).text.toString() != "$"
                            ) {

                                // Only an amount exists, so the percentage is forced to "1%" and
                                // the amount is recalculated from it. Any amount typed earlier is
                                // replaced. Example: with a price of $200,000, the deposit becomes
                                // $2,000.
                                findViewById<EditText>(R.id.et_depositPaidPercentage).setText("1%")


                                val deposit = (findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString().replace("%", "").toDouble() * (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().replace("$", "").replace(",", "").toDouble() / 100))

                                System.out.println("deposss " + deposit)

                                val deposit_format: String = df2.format(deposit)

                                val currencyEn = NumberFormat.getCurrencyInstance(Locale.US)
                                if (deposit_format.contains(".")) {

                                    val scale = deposit_format.split(".")[1]

                                    if (scale == "00") {
                                        val deposit_format2: String = currencyEn.format(deposit_format.split(".")[0].toDouble())
                                        val decimal = deposit_format2.split(".")[0]
                                        System.out.println("stsrs " + decimal)
                                        findViewById<EditText>(R.id.et_depositPaid).setText(decimal)
                                        findViewById<EditText>(R.id.et_depositPaid).clearFocus()

                                    } else {

                                        val decimalFmt: String = String.format(Locale.US, "%.02f", deposit)
                                        val deposit_format3: String = currencyEn.format(decimalFmt.toDouble())
                                        findViewById<EditText>(R.id.et_depositPaid).setText(deposit_format3)
                                        findViewById<EditText>(R.id.et_depositPaid).clearFocus()

                                    }
                                }

                            }


                            // The agency commission follows the same percentage-first rule as the
                            // deposit, then feeds the GST calculation below.
                            if (findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().length != 0) {

                                val agency = (findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().replace("%", "").toDouble() * (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().replace("$", "").replace(",", "").toDouble() / 100))

                                System.out.println("deposss " + agency)

                                val deposit_format: String = df2.format(agency)

                                val currencyEn = NumberFormat.getCurrencyInstance(Locale.US)
                                if (deposit_format.contains(".")) {

                                    val scale = deposit_format.split(".")[1]

                                    if (scale == "00") {
                                        val deposit_format2: String = currencyEn.format(deposit_format.split(".")[0].toDouble())
                                        val decimal = deposit_format2.split(".")[0]
                                        System.out.println("stsrs " + decimal)
                                        findViewById<EditText>(R.id.et_agencyCommission).setText(decimal)
                                        findViewById<EditText>(R.id.et_agencyCommission).clearFocus()

                                    } else {

                                        val decimalFmt: String = String.format(Locale.US, "%.02f", agency)
                                        val deposit_format3: String = currencyEn.format(decimalFmt.toDouble())
                                        findViewById<EditText>(R.id.et_agencyCommission).setText(deposit_format3)
                                        findViewById<EditText>(R.id.et_agencyCommission).clearFocus()

                                    }
                                }


                                // GST is computed from the commission text just written, so it is
                                // based on the rounded figure as displayed. Example: "$20,000"
                                // with gst "9" gives 1800.0, shown as "$1,800".
                                if (isCheckedGST && findViewById<EditText>(R.id.et_agencyCommission).text.toString().length != 0 && findViewById<EditText>(R.id.et_agencyCommission).text.toString() != "$") {

                                    val gst1 = gst.toDouble() * (findViewById<EditText>(R.id.et_agencyCommission).text.toString().replace("$", "").replace(",", "").toDouble() / 100)

                                    System.out.println("deposss " + gst1)

                                    val gstFormat: String = df2.format(gst1)

                                    if (gstFormat.contains(".")) {

                                        val gstScale = gstFormat.split(".")[1]

                                        if (gstScale == "00") {
                                            val gstFormat2: String = currencyEn.format(gstFormat.split(".")[0].toDouble())
                                            val gstDecimal = gstFormat2.split(".")[0]
                                            System.out.println("stsrs " + gstDecimal)
                                            findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText(gstDecimal)
                                            findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false

                                        } else {

                                            val gstDecimalFmt: String = String.format(Locale.US, "%.02f", gst1)
                                            val gstDeposit_format3: String = currencyEn.format(gstDecimalFmt.toDouble())
                                            findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText(gstDeposit_format3)
                                            findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false

                                        }
                                    }
                                }
                            } else if (findViewById<EditText>(R.id.et_agencyCommission).text.toString().length != 0 && findViewById<EditText>(R.id.et_agencyCommission).text.toString() != "$") {


                                // As with the deposit, a commission without a percentage gets
                                // "1%", and the commission is recalculated from the sale price.
                                findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText("1%")

                                // Holds the recalculated commission amount: 1 × price / 100.
                                val gst1 = findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().replace("%", "").toDouble() * (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().replace("$", "").replace(",", "").toDouble() / 100)

                                System.out.println("deposss " + gst1)

                                val deposit_format: String = df2.format(gst1)

                                val currencyEn = NumberFormat.getCurrencyInstance(Locale.US)
                                if (deposit_format.contains(".")) {

                                    val scale = deposit_format.split(".")[1]

                                    if (scale == "00") {
                                        val deposit_format2: String = currencyEn.format(deposit_format.split(".")[0].toDouble())
                                        val decimal = deposit_format2.split(".")[0]
                                        System.out.println("stsrs " + decimal)
                                        findViewById<EditText>(R.id.et_agencyCommission).setText(decimal)
                                        findViewById<EditText>(R.id.et_agencyCommission).clearFocus()

                                    } else {

                                        val decimalFmt: String = String.format(Locale.US, "%.02f", gst1)
                                        val deposit_format3: String = currencyEn.format(decimalFmt.toDouble())
                                        findViewById<EditText>(R.id.et_agencyCommission).setText(deposit_format3)
                                        findViewById<EditText>(R.id.et_agencyCommission).clearFocus()

                                    }
                                }

                                // The GST is recalculated from the commission just written,
                                // following the same whole-dollar or cents formatting as the other
                                // GST writes.
                                if (isCheckedGST && findViewById<EditText>(R.id.et_agencyCommission).text.toString().length != 0 && findViewById<EditText>(R.id.et_agencyCommission).text.toString() != "$") {

                                    val agency = findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().replace("%", "")

                                    val currencyEn1 = NumberFormat.getCurrencyInstance(Locale.US)

                                    val gst1 = gst.toDouble() * (findViewById<EditText>(R.id.et_agencyCommission).text.toString().replace("$", "").replace(",", "").toDouble() / 100)

                                    System.out.println("deposss " + gst1)

                                    val gstFormat: String = df2.format(gst1)

                                    if (gstFormat.contains(".")) {

                                        val gstScale = gstFormat.split(".")[1]

                                        if (gstScale == "00") {
                                            val gstFormat2: String = currencyEn1.format(gstFormat.split(".")[0].toDouble())
                                            val gstDecimal = gstFormat2.split(".")[0]
                                            System.out.println("stsrs " + gstDecimal)
                                            findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText(gstDecimal)

                                        } else {

                                            val gstDecimalFmt: String = String.format(Locale.US, "%.02f", gst1)
                                            val gstDeposit_format3: String = currencyEn1.format(gstDecimalFmt.toDouble())
                                            findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText(gstDeposit_format3)

                                        }
                                    }
                                }
                            }

                        }

                    } catch (e: Exception) {
                        // A parse failure, for example a percentage that is only ".", is caught
                        // and printed. Fields written before the failing step keep their new
                        // values.
                        e.printStackTrace()
                    }


                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Bank loan watcher: recalculates the prepayment penalty amount from its percentage in the
        // same way the sale price drives the deposit. It defaults the percentage to 1% when only
        // an amount exists, and does not touch GST.
        findViewById<CurrencyEditText>(R.id.et_bank_loan).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s == null || s.isNotEmpty()) {
                    try {
                        // Clearing focus resets isLoanRate and isLoan through the focus listeners,
                        // so the penalty watchers react to the writes below.
                        findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).clearFocus()
                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).clearFocus()
                        if (findViewById<CurrencyEditText>(R.id.et_bank_loan).text.toString().length != 0 && findViewById<CurrencyEditText>(R.id.et_bank_loan).text.toString() != "$") {

                            if (findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text.toString().length != 0) {

                                // Example: "1.5%" of "$800,000" is 1.5 × 8000 = 12000.0, which is
                                // shown as "$12,000".
                                val deposit = (findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text.toString().replace("%", "").toDouble() * (findViewById<CurrencyEditText>(R.id.et_bank_loan).text.toString().replace("$", "").replace(",", "").toDouble() / 100))

                                System.out.println("deposss " + deposit)

                                val deposit_format: String = df2.format(deposit)

                                val currencyEn = NumberFormat.getCurrencyInstance(Locale.US)
                                if (deposit_format.contains(".")) {

                                    val scale = deposit_format.split(".")[1]

                                    if (scale == "00") {
                                        val deposit_format2: String = currencyEn.format(deposit_format.split(".")[0].toDouble())
                                        val decimal = deposit_format2.split(".")[0]
                                        System.out.println("stsrs " + decimal)
                                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText(decimal)
                                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).clearFocus()

                                    } else {

                                        val decimalFmt: String = String.format(Locale.US, "%.02f", deposit)
                                        val deposit_format3: String = currencyEn.format(decimalFmt.toDouble())
                                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText(deposit_format3)
                                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).clearFocus()

                                    }
                                }

                            } else if (findViewById<EditText>(R.id.et_loanPrepaymentPenalties).text.toString()
                                    .length != 0 && findViewById<EditText>(R.id.et_loanPrepaymentPenalties).text.toString() != "$"
                            ) {

                                // Only a penalty amount exists, so the percentage becomes "1%" and
                                // the amount is recalculated from the loan. A typed amount is
                                // replaced.
                                findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).setText("1%")


                                val deposit = (findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text.toString().replace("%", "").toDouble() * (findViewById<CurrencyEditText>(R.id.et_bank_loan).text.toString().replace("$", "").replace(",", "").toDouble() / 100))

                                System.out.println("deposss " + deposit)

                                val deposit_format: String = df2.format(deposit)

                                val currencyEn = NumberFormat.getCurrencyInstance(Locale.US)
                                if (deposit_format.contains(".")) {

                                    val scale = deposit_format.split(".")[1]

                                    if (scale == "00") {
                                        val deposit_format2: String = currencyEn.format(deposit_format.split(".")[0].toDouble())
                                        val decimal = deposit_format2.split(".")[0]
                                        System.out.println("stsrs " + decimal)
                                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText(decimal)
                                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).clearFocus()

                                    } else {

                                        val decimalFmt: String = String.format(Locale.US, "%.02f", deposit)
                                        val deposit_format3: String = currencyEn.format(decimalFmt.toDouble())
                                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText(deposit_format3)
                                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).clearFocus()

                                    }
                                }

                            }

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })



        // Deposit percentage watcher. afterTextChanged tidies leading zeros and extra decimals.
        // onTextChanged re-appends "%" and derives the deposit amount from the sale price.
        findViewById<EditText>(R.id.et_depositPaidPercentage).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A lone "0" is cleared so a percentage cannot start with zero. The check on the
                // next line then removes one leading zero, so "05%" becomes "5%".
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s.clear()
                }
                val text = s.toString()
                if (text.startsWith("0")) {

                    val replace = text.replaceFirst("0", "")
                    findViewById<EditText>(R.id.et_depositPaidPercentage).setText(replace)


                }
                // More than two decimals drops the third decimal digit. Example: "5.125%" becomes
                // "5.12%". The setText re-enters this watcher, so a longer tail is trimmed one
                // digit per pass, and focus then leaves the field.
                if (findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString().contains(".")) {

                    if (findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString().split(".")[1].replace("%", "").length > 2) {
                        val text1 = findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString().split(".")[0]
                        var mul: StringBuilder = StringBuilder(findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString().split(".")[1].replace("%", ""))
                        mul.deleteCharAt(2)
                        Log.d("methodcall", "method is calling 1st " + text1 + " and 2nd " + mul)
                        findViewById<EditText>(R.id.et_depositPaidPercentage).setText(text1 + "." + mul + "%")
                        findViewById<EditText>(R.id.et_depositPaidPercentage).clearFocus()
                    }
                }
            }

            // Runs for every non-empty edit. It re-appends "%" and recomputes the deposit amount,
            // unless the amount field itself has focus.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isNotEmpty()) {
                    System.out.println("legthhh " + s)
                    // The watcher detaches itself so the setText calls on its own field below do
                    // not re-enter onTextChanged. Both catch paths re-attach it.
                    findViewById<EditText>(R.id.et_depositPaidPercentage).removeTextChangedListener(this)
                    try {

                        // value without the % sign
                        var NoZero = findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString().replace("%", "")
                        try {
                            if (NoZero != "") {


                                if (findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString() == ".") {
                                    findViewById<EditText>(R.id.et_depositPaidPercentage).setText("0.0" + "%")

                                } else {
                                    // Guarantees exactly one trailing "%". Typing "5" into an
                                    // empty field gives "5%". Typing "7" before the "%" of "5%"
                                    // gives "57%", stripped to "57", then rewritten as "57%".
                                    findViewById<EditText>(R.id.et_depositPaidPercentage).setText(NoZero + "%")
                                }
                                // keep the cursor before the % sign
                                val sel = findViewById<EditText>(R.id.et_depositPaidPercentage).text as Spannable
                                Selection.setSelection(sel, findViewById<EditText>(R.id.et_depositPaidPercentage).text.length - 1)

                                // Skipped while isDepo is true: the amount field is being edited
                                // and has already set this percentage.
                                if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length != 0 && findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() != "$" && !isDepo) {

                                    // Example: "5%" of a $1,000,000 sale price gives 50000.0. The
                                    // whole-dollar branch below writes it as "$50,000".
                                    val deposit = (NoZero.toDouble() * (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().replace("$", "").replace(",", "").toDouble() / 100))

                                    System.out.println("deposss " + deposit)

                                    val deposit_format: String = df2.format(deposit)

                                    val currencyEn = NumberFormat.getCurrencyInstance(Locale.US)
                                    if (deposit_format.contains(".")) {

                                        val scale = deposit_format.split(".")[1]

                                        if (scale == "00") {
                                            val deposit_format2: String = currencyEn.format(deposit_format.split(".")[0].toDouble())
                                            val decimal = deposit_format2.split(".")[0]
                                            System.out.println("stsrs " + decimal)
                                            findViewById<EditText>(R.id.et_depositPaid).setText(decimal)
                                            findViewById<EditText>(R.id.et_depositPaid).clearFocus()

                                        } else {

                                            val decimalFmt: String = String.format(Locale.US, "%.02f", deposit)
                                            val deposit_format3: String = currencyEn.format(decimalFmt.toDouble())
                                            findViewById<EditText>(R.id.et_depositPaid).setText(deposit_format3)
                                            findViewById<EditText>(R.id.et_depositPaid).clearFocus()

                                        }
                                    }
                                }

                            } else {

                                // Only "%" was left after deletion. Both deposit fields are
                                // emptied and the keyboard is hidden.
                                findViewById<EditText>(R.id.et_depositPaidPercentage).removeTextChangedListener(this)

                                findViewById<EditText>(R.id.et_depositPaidPercentage).setText("")
                                // Clearing the amount's Editable calls the amount watcher with
                                // empty text, which its isNotEmpty check ignores.
                                val sel = findViewById<EditText>(R.id.et_depositPaid).text
                                sel.clear()

                                findViewById<EditText>(R.id.et_depositPaid).clearFocus()

                                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_depositPaidPercentage).windowToken, 0)


                            }

                        } catch (ne: Exception) {
                            ne.printStackTrace()
                        }

                        // Re-attaching here covers both the normal path and the path where the
                        // inner catch absorbed a parse error.
                        findViewById<EditText>(R.id.et_depositPaidPercentage).addTextChangedListener(this)

                    } catch (throwable: Exception) {
                        findViewById<EditText>(R.id.et_depositPaidPercentage).addTextChangedListener(this)
                        throwable.printStackTrace()
                    }
                } else {
                    // The field was emptied completely. The same clearing as above is done with
                    // the watcher detached, and it is re-attached before the keyboard is hidden.
                    findViewById<EditText>(R.id.et_depositPaidPercentage).removeTextChangedListener(this)

                    findViewById<EditText>(R.id.et_depositPaidPercentage).setText("")
                    val sel = findViewById<EditText>(R.id.et_depositPaid).text
                    sel.clear()

                    findViewById<EditText>(R.id.et_depositPaid).clearFocus()
                    findViewById<EditText>(R.id.et_depositPaidPercentage).addTextChangedListener(this)

                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_depositPaidPercentage).windowToken, 0)

                }

            }

        })


        // Deposit amount watcher. afterTextChanged tidies zeros, extra cents and the cursor.
        // onTextChanged derives the percentage from the amount and the sale price, unless the
        // percentage field has focus.
        findViewById<EditText>(R.id.et_depositPaid).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A lone "0" is cleared. A leading zero after the "$" is then dropped: "$05"
                // becomes "5", and the "$" comes back the next time the focus listener runs.
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s.clear()
                }
                val text = s.toString().replace("$", "")
                if (text.startsWith("0")) {

                    val replace = text.replaceFirst("0", "")
                    findViewById<EditText>(R.id.et_depositPaid).setText(replace)


                }
                // Keeps at most two cents digits. Example: "$12.345" becomes "$12.34", with the
                // "$" rebuilt in front.
                if (findViewById<EditText>(R.id.et_depositPaid).text.toString().contains(".")) {

                    if (findViewById<EditText>(R.id.et_depositPaid).text.toString().split(".")[1].replace("%", "").length > 2) {
                        val text1 = findViewById<EditText>(R.id.et_depositPaid).text.toString().split(".")[0]
                        var mul: StringBuilder = StringBuilder(findViewById<EditText>(R.id.et_depositPaid).text.toString().split(".")[1].replace("%", ""))
                        mul.deleteCharAt(2)
                        Log.d("methodcall", "method is calling 1st " + text1 + " and 2nd " + mul)
                        findViewById<EditText>(R.id.et_depositPaid).setText("$" + text1 + "." + mul)
                        findViewById<EditText>(R.id.et_depositPaid).clearFocus()
                    }
                }
                // Moves the cursor to the end after any rewrite so further typing appends.
                val sel = findViewById<EditText>(R.id.et_depositPaid).text as Spannable
                Selection.setSelection(sel, findViewById<EditText>(R.id.et_depositPaid).length())

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                System.out.println("length " + s)
                if (s == null || s.isNotEmpty()) {
                    // When the percentage field has focus, this watcher does nothing and stays
                    // attached. Only the other branch detaches and re-attaches it.
                    if (!isRate) {
                        // Detaching here also means the percentage watcher's own write-back of the
                        // amount, triggered by the setText calls below, cannot re-enter this
                        // watcher.
                        findViewById<EditText>(R.id.et_depositPaid).removeTextChangedListener(this)
                        try {
                        // With an empty sale price this is case 3: the amount text is written back
                        // unchanged and the percentage field is unfocused.
                        if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length != 0) {

                            if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() != "$") {

                                if (findViewById<EditText>(R.id.et_depositPaid).text.toString() != "$") {


                                    System.out.println("its get called")

                                    // Percentage = amount × 100 / price. Example: "$50,000" of
                                    // "$1,000,000" gives 5.0, shown as "5%". "$25,000" gives 2.5,
                                    // shown as "2.50%". A price of "$0" gives Infinity, which the
                                    // "." check skips.
                                    val deposit = (s.toString().replace("$", "").replace("%", "").replace(",", "")
                                        .toDouble() * 100 / findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().replace("%", "").replace("$", "").replace(",", "")
                                        .toDouble()
                                            )

                                    val deposit_format: String = df2.format(deposit)

                                    if (deposit_format.contains(".")) {

                                        val scale = deposit_format.split(".")[1]
                                        if (scale == "00") {
                                            // Turns "5" into 5.0, then "5.0", and the split
                                            // returns "5". A whole percentage therefore carries no
                                            // decimals.
                                            val deposit_format2: String = deposit_format.split(".")[0].toDouble().toString()
                                            val decimal = deposit_format2.split(".")[0]

                                            System.out.println("stsrs " + decimal)

                                            findViewById<EditText>(R.id.et_depositPaidPercentage).setText(decimal + "%")

                                        } else {

                                            // "%.02f" means the same as "%.2f": two decimals with
                                            // "." as the separator because of Locale.US.
                                            val decimalFmt: String = String.format(Locale.US, "%.02f", deposit)

                                            findViewById<EditText>(R.id.et_depositPaidPercentage).setText(decimalFmt + "%")

                                        }
                                    }
                                } else {
                                    // Case 1: the amount is only "$". Both deposit fields are
                                    // cleared and the keyboard is hidden.
                                    System.out.println("case 1")


                                    findViewById<EditText>(R.id.et_depositPaid).setText("")

                                    findViewById<EditText>(R.id.et_depositPaidPercentage).setText("")

                                    findViewById<EditText>(R.id.et_depositPaidPercentage).clearFocus()
                                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    inputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_depositPaid).windowToken, 0)

                                }

                            } else {
                                // Case 2: the sale price is only "$", so no percentage can be
                                // derived and the percentage is cleared.
                                System.out.println("case 2")


                                findViewById<EditText>(R.id.et_depositPaidPercentage).setText("")
                                findViewById<EditText>(R.id.et_depositPaidPercentage).clearFocus()

                            }

                        } else {
                            System.out.println("case 3 " + s)

                            findViewById<EditText>(R.id.et_depositPaid).setText(s)
                            findViewById<EditText>(R.id.et_depositPaidPercentage).clearFocus()

                        }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        // Reached on the normal path and also after a caught exception, so the
                        // watcher is always re-attached once it was detached.
                        findViewById<EditText>(R.id.et_depositPaid).addTextChangedListener(this)

                    }
                }
            }

        })

        // Records focus in isDepo and normalises the text to a single leading "$" on every focus
        // change. Example: "5,000" becomes "$5,000", and an empty field becomes "$". With a sale
        // price set and the percentage unfocused, the amount watcher then treats that lone "$" as
        // case 1.
        findViewById<EditText>(R.id.et_depositPaid).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                System.out.println("herefocus " + hasFocus)

                isDepo = hasFocus

                findViewById<EditText>(R.id.et_depositPaid).setText("$" + findViewById<EditText>(R.id.et_depositPaid).text.toString().replace("$", ""))

            }
        }

        // Only records focus in isRate. No text is rewritten.
        findViewById<EditText>(R.id.et_depositPaidPercentage).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                System.out.println("herefocus " + hasFocus)

                isRate = hasFocus
            }
        }




        // Agency percentage watcher. It works like the deposit percentage watcher, and in addition
        // recomputes or clears the GST whenever it writes or clears the commission.
        findViewById<EditText>(R.id.et_agencyCommissionPercentage).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Same leading-zero and two-decimal trimming as the deposit percentage: "0" is
            // cleared, "03%" becomes "3%", and "2.555%" becomes "2.55%".
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s.clear()
                }
                val text = s.toString()
                if (text.startsWith("0")) {

                    val replace = text.replaceFirst("0", "")
                    findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText(replace)


                }
                if (findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().contains(".")) {

                    if (findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().split(".")[1].replace("%", "").length > 2) {
                        val text1 = findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().split(".")[0]
                        var mul: StringBuilder = StringBuilder(findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().split(".")[1].replace("%", ""))
                        mul.deleteCharAt(2)
                        Log.d("methodcall", "method is calling 1st " + text1 + " and 2nd " + mul)
                        findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText(text1 + "." + mul + "%")
                        findViewById<EditText>(R.id.et_agencyCommissionPercentage).clearFocus()
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isNotEmpty()) {
                    System.out.println("legthhh " + s)
                    // Detached for the same reason as the deposit watcher. The commission setText
                    // below still fires the commission watcher, which returns early because this
                    // field has focus and isAgencyRate is true.
                    findViewById<EditText>(R.id.et_agencyCommissionPercentage).removeTextChangedListener(this)
                    try {

                        // value without the % sign
                        var NoZero = findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().replace("%", "")
                        try {
                            if (NoZero != "") {


                                if (findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString() == ".") {
                                    findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText("0.0" + "%")

                                } else {
                                    findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText(NoZero + "%")
                                }
                                // keep the cursor before the % sign
                                val sel = findViewById<EditText>(R.id.et_agencyCommissionPercentage).text as Spannable
                                Selection.setSelection(sel, findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.length - 1)

                                // Skipped while the commission amount has focus (isAgency),
                                // because that field is the source of the change.
                                if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length != 0 && findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() != "$" && !isAgency) {

                                    // Example: "2%" of "$1,000,000" gives 20000.0, shown as
                                    // "$20,000".
                                    val agency = (NoZero.toDouble() * (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().replace("$", "").replace(",", "").toDouble() / 100))

                                    System.out.println("deposss " + agency)

                                    val deposit_format: String = df2.format(agency)

                                    val currencyEn = NumberFormat.getCurrencyInstance(Locale.US)
                                    if (deposit_format.contains(".")) {

                                        val scale = deposit_format.split(".")[1]

                                        if (scale == "00") {
                                            val deposit_format2: String = currencyEn.format(deposit_format.split(".")[0].toDouble())
                                            val decimal = deposit_format2.split(".")[0]
                                            System.out.println("stsrs " + decimal)
                                            findViewById<EditText>(R.id.et_agencyCommission).setText(decimal)
                                            findViewById<EditText>(R.id.et_agencyCommission).clearFocus()

                                        } else {

                                            val decimalFmt: String = String.format(Locale.US, "%.02f", agency)
                                            val deposit_format3: String = currencyEn.format(decimalFmt.toDouble())
                                            findViewById<EditText>(R.id.et_agencyCommission).setText(deposit_format3)
                                            findViewById<EditText>(R.id.et_agencyCommission).clearFocus()

                                        }
                                    }

                                    // GST follows the commission just written. Example: "$20,000"
                                    // with gst "9" gives "$1,800". With the toggle off, the GST
                                    // field is left as it is.
                                    if (isCheckedGST && findViewById<EditText>(R.id.et_agencyCommission).text.toString().length != 0 && findViewById<EditText>(R.id.et_agencyCommission).text.toString() != "$") {

                                        val gst1 = gst.toDouble() * (findViewById<EditText>(R.id.et_agencyCommission).text.toString().replace("$", "").replace(",", "").toDouble() / 100)

                                        System.out.println("deposss " + gst1)

                                        val gstFormat: String = df2.format(gst1)

                                        if (gstFormat.contains(".")) {

                                            val gstScale = gstFormat.split(".")[1]

                                            if (gstScale == "00") {
                                                val gstFormat2: String = currencyEn.format(gstFormat.split(".")[0].toDouble())
                                                val gstDecimal = gstFormat2.split(".")[0]
                                                System.out.println("stsrs " + gstDecimal)
                                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText(gstDecimal)
                                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false

                                            } else {

                                                val gstDecimalFmt: String = String.format(Locale.US, "%.02f", gst1)
                                                val gstDeposit_format3: String = currencyEn.format(gstDecimalFmt.toDouble())
                                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText(gstDeposit_format3)
                                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false

                                            }
                                        }
                                    }
                                }

                            } else {

                                // Only "%" remained. The commission and GST are emptied along with
                                // the percentage, and the keyboard is hidden.
                                findViewById<EditText>(R.id.et_agencyCommissionPercentage).removeTextChangedListener(this)

                                findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText("")
                                findViewById<EditText>(R.id.et_agencyCommission).setText("")
                                findViewById<EditText>(R.id.et_agencyCommission).clearFocus()
                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText("")
                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false

                                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_agencyCommissionPercentage).windowToken, 0)


                            }

                        } catch (ne: Exception) {
                            ne.printStackTrace()
                        }

                        findViewById<EditText>(R.id.et_agencyCommissionPercentage).addTextChangedListener(this)

                    } catch (throwable: Exception) {
                        findViewById<EditText>(R.id.et_agencyCommissionPercentage).addTextChangedListener(this)
                        throwable.printStackTrace()
                    }
                } else {
                    // The field was emptied completely. The percentage, the commission and the GST
                    // are all cleared, and the watcher is re-attached.
                    findViewById<EditText>(R.id.et_agencyCommissionPercentage).removeTextChangedListener(this)

                    findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText("")
                    findViewById<EditText>(R.id.et_agencyCommission).setText("")
                    findViewById<EditText>(R.id.et_agencyCommission).clearFocus()
                    findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText("")
                    findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false
                    findViewById<EditText>(R.id.et_agencyCommissionPercentage).addTextChangedListener(this)

                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_agencyCommissionPercentage).windowToken, 0)

                }

            }

        })

        // Agency commission amount watcher. It mirrors the deposit amount watcher and, when the
        // GST toggle is on, also recomputes the GST from the amount.
        findViewById<EditText>(R.id.et_agencyCommission).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // A lone "0" is cleared, a leading zero after "$" is dropped, and more than two cents
            // digits are trimmed. Example: "$300.125" becomes "$300.12".
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s.clear()
                }
                val text = s.toString().replace("$", "")
                if (text.startsWith("0")) {

                    val replace = text.replaceFirst("0", "")
                    findViewById<EditText>(R.id.et_agencyCommission).setText(replace)


                }
                if (findViewById<EditText>(R.id.et_agencyCommission).text.toString().contains(".")) {

                    if (findViewById<EditText>(R.id.et_agencyCommission).text.toString().split(".")[1].replace("%", "").length > 2) {
                        val text1 = findViewById<EditText>(R.id.et_agencyCommission).text.toString().split(".")[0]
                        var mul: StringBuilder = StringBuilder(findViewById<EditText>(R.id.et_agencyCommission).text.toString().split(".")[1].replace("%", ""))
                        mul.deleteCharAt(2)
                        Log.d("methodcall", "method is calling 1st " + text1 + " and 2nd " + mul)

                        findViewById<EditText>(R.id.et_agencyCommission).setText("$" + text1 + "." + mul)
                        findViewById<EditText>(R.id.et_agencyCommission).clearFocus()

                    }
                }


                val sel = findViewById<EditText>(R.id.et_agencyCommission).text as Spannable
                Selection.setSelection(sel, findViewById<EditText>(R.id.et_agencyCommission).length())

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                System.out.println("length " + s)
                if (s == null || s.isNotEmpty()) {
                    // Does nothing while the percentage field has focus.
                    if (!isAgencyRate) {
                        findViewById<EditText>(R.id.et_agencyCommission).removeTextChangedListener(this)
                        try {
                        if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length != 0) {

                            if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() != "$") {

                                if (findViewById<EditText>(R.id.et_agencyCommission).text.toString() != "$") {


                                    System.out.println("its get called")

                                    // Example: "$20,000" of a "$1,000,000" sale price gives 2.0,
                                    // shown as "2%". "$15,000" gives 1.5, shown as "1.50%".
                                    val deposit = (s.toString().replace("$", "").replace(",", "").replace("%", "")
                                        .toDouble() * 100 / findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().replace("%", "").replace("$", "").replace(",", "")
                                        .toDouble()
                                            )

                                    val deposit_format: String = df2.format(deposit)

                                    if (deposit_format.contains(".")) {

                                        val scale = deposit_format.split(".")[1]
                                        if (scale == "00") {
                                            val deposit_format2: String = deposit_format.split(".")[0].toDouble().toString()
                                            val decimal = deposit_format2.split(".")[0]

                                            System.out.println("stsrs " + decimal)

                                            findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText(decimal + "%")

                                        } else {

                                            val decimalFmt: String = String.format(Locale.US, "%.02f", deposit)

                                            findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText(decimalFmt + "%")

                                        }
                                    }

                                    // GST is recomputed on every commission edit while the toggle
                                    // is on, using the current text with "$" and "," stripped.
                                    if (isCheckedGST) {
                                        val currencyEn1 = NumberFormat.getCurrencyInstance(Locale.US)

                                        val gst1 = gst.toDouble() * (findViewById<EditText>(R.id.et_agencyCommission).text.toString().replace("$", "").replace(",", "").toDouble() / 100)

                                        System.out.println("deposss " + gst1)

                                        val gstFormat: String = df2.format(gst1)

                                        if (gstFormat.contains(".")) {

                                            val gstScale = gstFormat.split(".")[1]

                                            if (gstScale == "00") {
                                                val gstFormat2: String = currencyEn1.format(gstFormat.split(".")[0].toDouble())
                                                val gstDecimal = gstFormat2.split(".")[0]
                                                System.out.println("stsrs " + gstDecimal)
                                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText(gstDecimal)
                                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false

                                            } else {

                                                val gstDecimalFmt: String = String.format(Locale.US, "%.02f", gst1)
                                                val gstDeposit_format3: String = currencyEn1.format(gstDecimalFmt.toDouble())
                                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText(gstDeposit_format3)
                                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false

                                            }
                                        }
                                    }
                                } else {
                                    // The commission is only "$". The commission, its percentage
                                    // and the GST are cleared, and the keyboard is hidden.
                                    System.out.println("case 1")


                                    findViewById<EditText>(R.id.et_agencyCommission).setText("")

                                    findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText("")

                                    findViewById<EditText>(R.id.et_agencyCommissionPercentage).clearFocus()
                                    findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText("")
                                    findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false
                                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    inputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_agencyCommission).windowToken, 0)

                                }

                            } else {
                                // The sale price is only "$". The percentage and GST are cleared,
                                // and the commission text itself is kept.
                                System.out.println("case 2")


                                findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText("")
                                findViewById<EditText>(R.id.et_agencyCommissionPercentage).clearFocus()
                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText("")
                                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false

                            }

                        } else {
                            System.out.println("case 3 " + s)

                            findViewById<EditText>(R.id.et_agencyCommission).setText(s)
                            findViewById<EditText>(R.id.et_agencyCommissionPercentage).clearFocus()

                        }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        findViewById<EditText>(R.id.et_agencyCommission).addTextChangedListener(this)

                    }
                }
            }

        })

        // Records focus in isAgency and re-prefixes the commission with a single "$". An empty
        // commission becomes "$", which its watcher treats as case 1 when a price is set.
        findViewById<EditText>(R.id.et_agencyCommission).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                System.out.println("herefocus " + hasFocus)

                isAgency = hasFocus
                findViewById<EditText>(R.id.et_agencyCommission).setText("$" + findViewById<EditText>(R.id.et_agencyCommission).text.toString().replace("$", ""))
            }
        }

        // Only records focus in isAgencyRate. No text is rewritten.
        findViewById<EditText>(R.id.et_agencyCommissionPercentage).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                System.out.println("herefocus " + hasFocus)

                isAgencyRate = hasFocus
            }
        }


        // Loan prepayment percentage watcher. It mirrors the deposit percentage watcher, but its
        // amount is derived from the bank loan instead of the sale price.
        findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val formatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)

                // A lone "0" is cleared. One leading zero is removed from any other text.
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s.clear()
                }
                val text = s.toString()
                if (text.startsWith("0")) {

                    val replace = text.replaceFirst("0", "")
                    findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).setText(replace)


                }
                if (findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text.toString().contains(".")) {

                    if (findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text.toString().split(".")[1].replace("%", "").length > 2) {
                        val text1 = findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text.toString().split(".")[0]
                        var mul: StringBuilder = StringBuilder(findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text.toString().split(".")[1].replace("%", ""))
                        mul.deleteCharAt(2)
                        Log.d("methodcall", "method is calling 1st " + text1 + " and 2nd " + mul)

                        // The rebuilt text has no "%". The setText re-enters this watcher, whose
                        // onTextChanged adds it back. Example: "1.525%" becomes "1.52", then
                        // "1.52%".
                        findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).setText(text1 + "." + mul)
                        findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).clearFocus()


                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isNotEmpty()) {
                    System.out.println("legthhh " + s)
                    findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).removeTextChangedListener(this)
                    try {

                        // value without the % sign
                        var NoZero = findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text.toString().replace("%", "")
                        try {
                            if (NoZero != "") {


                                if (findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text.toString() == ".") {
                                    findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).setText("0.0" + "%")

                                } else {
                                    findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).setText(NoZero + "%")
                                }
                                // keep the cursor before the % sign
                                val sel = findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text as Spannable
                                Selection.setSelection(sel, findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text.length - 1)

                                // Skipped while the penalty amount has focus (isLoan). The amount
                                // needs a non-empty bank loan rather than a sale price.
                                if (findViewById<CurrencyEditText>(R.id.et_bank_loan).text.toString().length != 0 && findViewById<CurrencyEditText>(R.id.et_bank_loan).text.toString() != "$" && !isLoan) {

                                    // Example: "1.5%" of a "$800,000" loan gives 12000.0, shown as
                                    // "$12,000".
                                    val deposit = (NoZero.toDouble() * (findViewById<CurrencyEditText>(R.id.et_bank_loan).text.toString().replace("$", "").replace(",", "").toDouble() / 100))

                                    System.out.println("deposss " + deposit)

                                    val deposit_format: String = df2.format(deposit)

                                    val currencyEn = NumberFormat.getCurrencyInstance(Locale.US)
                                    if (deposit_format.contains(".")) {

                                        val scale = deposit_format.split(".")[1]

                                        if (scale == "00") {
                                            val deposit_format2: String = currencyEn.format(deposit_format.split(".")[0].toDouble())
                                            val decimal = deposit_format2.split(".")[0]
                                            System.out.println("stsrs " + decimal)
                                            findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText(decimal)
                                            findViewById<EditText>(R.id.et_loanPrepaymentPenalties).clearFocus()
                                            Log.d("0chevkinh","method working")


                                        } else {

                                            val decimalFmt: String = String.format(Locale.US, "%.02f", deposit)
                                            val deposit_format3: String = currencyEn.format(decimalFmt.toDouble())
                                            findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText(deposit_format3)
                                            findViewById<EditText>(R.id.et_loanPrepaymentPenalties).clearFocus()
                                            Log.d("0chevkinh","method not working")


                                        }
                                    }
                                }

                            } else {

                                // Only "%" remained. Both penalty fields are cleared and the
                                // keyboard is hidden.
                                findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).removeTextChangedListener(this)

                                findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).setText("")
                                findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText("")
                                findViewById<EditText>(R.id.et_loanPrepaymentPenalties).clearFocus()

                                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).windowToken, 0)


                            }

                        } catch (ne: Exception) {
                            ne.printStackTrace()
                        }

                        findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).addTextChangedListener(this)

                    } catch (throwable: Exception) {
                        findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).addTextChangedListener(this)
                        throwable.printStackTrace()
                    }
                } else {
                    // The field was emptied completely. The percentage and the penalty amount are
                    // cleared, and the watcher is re-attached before the keyboard is hidden.
                    findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).removeTextChangedListener(this)

                    findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).setText("")
                    findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText("")
                    findViewById<EditText>(R.id.et_loanPrepaymentPenalties).clearFocus()
                    findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).addTextChangedListener(this)

                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).windowToken, 0)

                }

            }

        })

        // Loan prepayment penalty amount watcher. It derives the percentage from the amount and
        // the bank loan, unless the percentage field has focus.
        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // A lone "0" is cleared, a leading zero is dropped, and more than two cents digits are
            // trimmed. Example: "$99.999" becomes "$99.99".
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s.clear()
                }
                val text = s.toString().replace("$", "")
                if (text.startsWith("0")) {

                    val replace = text.replaceFirst("0", "")
                    findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText(replace)


                }
                if (findViewById<EditText>(R.id.et_loanPrepaymentPenalties).text.toString().contains(".")) {

                    if (findViewById<EditText>(R.id.et_loanPrepaymentPenalties).text.toString().split(".")[1].replace("%", "").length > 2) {
                        val text1 = findViewById<EditText>(R.id.et_loanPrepaymentPenalties).text.toString().split(".")[0]
                        var mul: StringBuilder = StringBuilder(findViewById<EditText>(R.id.et_loanPrepaymentPenalties).text.toString().split(".")[1].replace("%", ""))
                        mul.deleteCharAt(2)
                        Log.d("methodcall", "method is calling 1st " + text1 + " and 2nd " + mul)

                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText("$" + text1 + "." + mul)
                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).clearFocus()

                    }
                }
                val sel = findViewById<EditText>(R.id.et_loanPrepaymentPenalties).text as Spannable
                Selection.setSelection(sel, findViewById<EditText>(R.id.et_loanPrepaymentPenalties).length())

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                System.out.println("length " + s)
                if (s == null || s.isNotEmpty()) {
                    // Does nothing while the penalty percentage field has focus.
                    if (!isLoanRate) {
                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).removeTextChangedListener(this)
                        try {
                        if (findViewById<CurrencyEditText>(R.id.et_bank_loan).text.toString().length != 0) {

                            if (findViewById<CurrencyEditText>(R.id.et_bank_loan).text.toString() != "$") {

                                if (findViewById<EditText>(R.id.et_loanPrepaymentPenalties).text.toString() != "$") {


                                    System.out.println("its get called")

                                    // Example: "$12,000" against a "$800,000" loan gives 12000 ×
                                    // 100 / 800000 = 1.5, shown as "1.50%".
                                    val deposit = (s.toString().replace("$", "").replace(",", "").replace("%", "")
                                        .toDouble() * 100 / findViewById<CurrencyEditText>(R.id.et_bank_loan).text.toString().replace("%", "").replace("$", "").replace(",", "")
                                        .toDouble()
                                            )

                                    val deposit_format: String = df2.format(deposit)
                                    // Unfocusing the percentage first sets isLoanRate to false.
                                    // The percentage watcher, triggered by the write below, then
                                    // sees isLoan true and leaves the amount being typed alone.
                                    findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).clearFocus()

                                    if (deposit_format.contains(".")) {

                                        val scale = deposit_format.split(".")[1]
                                        if (scale == "00") {
                                            val deposit_format2: String = deposit_format.split(".")[0].toDouble().toString()
                                            val decimal = deposit_format2.split(".")[0]

                                            System.out.println("stsrs " + decimal)

                                            findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).setText(decimal + "%")
                                            findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).clearFocus()

                                        } else {

                                            val decimalFmt: String = String.format(Locale.US, "%.02f", deposit)

                                            findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).setText(decimalFmt + "%")
                                            findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).clearFocus()

                                        }
                                    }
                                } else {
                                    // The penalty is only "$". Both penalty fields are cleared and
                                    // the keyboard is hidden.
                                    System.out.println("case 1")


                                    findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText("")

                                    findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).setText("")

                                    findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).clearFocus()
                                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    inputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_loanPrepaymentPenalties).windowToken, 0)

                                }

                            } else {
                                // The bank loan is only "$", so only the penalty percentage is
                                // cleared.
                                System.out.println("case 2")


                                findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).setText("")
                                findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).clearFocus()

                            }

                        } else {
                            // With no bank loan, the penalty text is written back unchanged and
                            // the percentage field is unfocused.
                            System.out.println("case 3 " + s)

                            findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText(s)
                            findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).clearFocus()

                        }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).addTextChangedListener(this)

                    }
                }
            }

        })

        // Records focus in isLoan and re-prefixes the penalty with a single "$".
        findViewById<EditText>(R.id.et_loanPrepaymentPenalties).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                System.out.println("herefocus " + hasFocus)

                isLoan = hasFocus
                findViewById<EditText>(R.id.et_loanPrepaymentPenalties).setText("$" + findViewById<EditText>(R.id.et_loanPrepaymentPenalties).text.toString().replace("$", ""))
            }
        }

        // Only records focus in isLoanRate. No text is rewritten.
        findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                System.out.println("herefocus " + hasFocus)

                isLoanRate = hasFocus
            }
        }


        // Keeps isCheckedGST in step with the toggle. Switching off clears the GST field.
        // Switching on recomputes the GST from the current commission when both the sale price and
        // the commission are set.
        findViewById<ToggleButton>(R.id.toggleButton).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isCheckedGST = isChecked
                System.out.println("issss " + isChecked + " " + isCheckedGST)

                // Focus is cleared from the agency fields and the sale price first, so their flags
                // are false before the GST field is rewritten.
                findViewById<EditText>(R.id.et_agencyCommission).clearFocus()
                findViewById<EditText>(R.id.et_agencyCommissionPercentage).clearFocus()
                findViewById<CurrencyEditText>(R.id.et_sale_price).clearFocus()
                findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false

                // With GST off, the figure is removed, and an empty GST field is later sent as "0"
                // by calculateSaleProceeds.
                if (!isChecked) {
                    findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false
                    findViewById<CurrencyEditText>(R.id.et_GSTExclusive).text!!.clear()

                    if (findViewById<CurrencyEditText>(R.id.et_GSTExclusive).text.toString().equals("$")) {
                        findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false
                        findViewById<CurrencyEditText>(R.id.et_GSTExclusive).text!!.clear()

                        System.out.println("all gast value " + findViewById<CurrencyEditText>(R.id.et_GSTExclusive).text)
                    }

                } else {
                    if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length != 0 && findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() != "$") {

                        if (findViewById<EditText>(R.id.et_agencyCommission).text.toString().length != 0 && findViewById<EditText>(R.id.et_agencyCommission).text.toString() != "$") {

                            // Example: a commission of "$12,345" with gst "9" gives 1111.05, which
                            // takes the cents branch and is shown as "$1,111.05".
                            val gst1 = (gst.toDouble() * (findViewById<EditText>(R.id.et_agencyCommission).text.toString().replace("$", "").replace(",", "").toDouble() / 100))

                            val currencyEn = NumberFormat.getCurrencyInstance(Locale.US)

                            System.out.println("deposss " + gst1)

                            val deposit_format: String = df2.format(gst1)

                            if (deposit_format.contains(".")) {

                                val scale = deposit_format.split(".")[1]

                                if (scale == "00") {
                                    val deposit_format2: String = currencyEn.format(deposit_format.split(".")[0].toDouble())
                                    val decimal = deposit_format2.split(".")[0]
                                    System.out.println("stsrs " + decimal)
                                    findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText(decimal)
                                    findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false

                                } else {

                                    val decimalFmt: String = String.format(Locale.US, "%.02f", gst1)
                                    val deposit_format3: String = currencyEn.format(decimalFmt.toDouble())
                                    findViewById<CurrencyEditText>(R.id.et_GSTExclusive).setText(deposit_format3)
                                    findViewById<CurrencyEditText>(R.id.et_GSTExclusive).isFocusable = false

                                }
                            }
                        }
                    }

                }
            }
        })

        //calculate button
        findViewById<LinearLayout>(R.id.ll_calculate).setOnClickListener {

            // Each required field has its own error view. All four are updated here on every
            // click, and isValidate then sets them again in nested order.
            if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length == 0 || findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() == "$" || findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() == "$0") {
                findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE
            }

            // The deposit needs a percentage and an amount that is neither empty, "$" nor "$0".
            if (findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString().length == 0 ||
                findViewById<EditText>(R.id.et_depositPaid).text.toString().length == 0 || findViewById<EditText>(R.id.et_depositPaid).text.toString() == "$" || findViewById<EditText>(R.id.et_depositPaid).text.toString() == "$0"
            ) {
                findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
            }

            // The agency commission needs a percentage and an amount, with "$" and "$0" rejected
            // just like the deposit amount.
            if (findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().length == 0 ||
                findViewById<EditText>(R.id.et_agencyCommission).text.toString().length == 0 || findViewById<EditText>(R.id.et_agencyCommission).text.toString() == "$" || findViewById<EditText>(R.id.et_agencyCommission).text.toString() == "$0"
            ) {
                findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
            }

            // The legal fee is required, and "$" and "$0" count as missing. The other cost fields
            // are optional.
            if (findViewById<CurrencyEditText>(R.id.et_legalFee).text.toString().length == 0 || findViewById<CurrencyEditText>(R.id.et_legalFee).text.toString() == "$" || findViewById<CurrencyEditText>(R.id.et_legalFee).text.toString() == "$0") {
                findViewById<LinearLayout>(R.id.ll_error4).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
            }

            // isValidate sets isCalculate, which is read straight away.
            isValidate()
            System.out.println("isValidate " + isCalculate)
            if (isCalculate) {


                // The request gets plain numbers as strings. "$" and "," are stripped from amounts
                // and "%" from rates, so "$1,000,000" is sent as "1000000" and "5%" as "5".
                calculateSaleProceeds(
                    findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().replace("$", "").replace(",", ""), //saleprice
                    findViewById<CurrencyEditText>(R.id.et_bank_loan).text.toString().replace("$", "").replace(",", ""), //bank loan price
                    findViewById<CurrencyEditText>(R.id.et_CPFUtilised).text.toString().replace("$", "").replace(",", ""), //cpf utilised
                    findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString().replace("%", ""), //deposit rate
                    findViewById<EditText>(R.id.et_depositPaid).text.toString().replace("$", "").replace(",", ""), //deposit amount
                    findViewById<CurrencyEditText>(R.id.et_sellerStampDuty).text.toString().replace("$", "").replace(",", ""), //seller stamp duty
                    findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().replace("%", ""), //agency rate
                    findViewById<EditText>(R.id.et_agencyCommission).text.toString().replace("$", "").replace(",", ""), //agency amount
                    findViewById<CurrencyEditText>(R.id.et_GSTExclusive).text.toString().replace("$", "").replace(",", ""), //GST Exclusive
                    findViewById<CurrencyEditText>(R.id.et_legalFee).text.toString().replace("$", "").replace(",", ""), //legal fee
                    findViewById<EditText>(R.id.et_loanPrepaymentPenaltiesPercentage).text.toString().replace("%", ""), //loan rate
                    findViewById<EditText>(R.id.et_loanPrepaymentPenalties).text.toString().replace("$", "").replace(",", ""), //loan amount
                    findViewById<CurrencyEditText>(R.id.et_otherFees).text.toString().replace("$", "").replace(",", ""), //other fees
                    isCheckedGST
                )
            }
        }


//reset button
        findViewById<LinearLayout>(R.id.ll_reset).setOnClickListener {
            // Reset relaunches this activity with its own intent and no transition animation.
            // Because gst is put back into the extras, a non-zero rate skips the getGST fetch on
            // the restart.
            finish()
            overridePendingTransition(0, 0);
            startActivity(intent.putExtra("gst", this.gst))

            overridePendingTransition(0, 0);
        }


    }

    /**
     * Checks the required fields in a fixed order: sale price, deposit, agency commission, legal
     * fee. It stops at the first missing one, shows that field's error view and sets isCalculate
     * to false. isCalculate ends true only when all four pass.
     */
    fun isValidate() {

        if (findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString().length != 0 && findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() != "$" && findViewById<CurrencyEditText>(R.id.et_sale_price).text.toString() != "$0") {
            findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE

            isCalculate = true
            if (findViewById<EditText>(R.id.et_depositPaidPercentage).text.toString().length != 0 &&
                findViewById<EditText>(R.id.et_depositPaid).text.toString().length != 0 && findViewById<EditText>(R.id.et_depositPaid).text.toString() != "$" && findViewById<EditText>(R.id.et_depositPaid).text.toString() != "$0"
            ) {
                findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                isCalculate = true
                if (findViewById<EditText>(R.id.et_agencyCommissionPercentage).text.toString().length != 0 &&
                    findViewById<EditText>(R.id.et_agencyCommission).text.toString().length != 0 && findViewById<EditText>(R.id.et_agencyCommission).text.toString() != "$" && findViewById<EditText>(R.id.et_agencyCommission).text.toString() != "$0"
                ) {
                    findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                    isCalculate = true

                    if (findViewById<CurrencyEditText>(R.id.et_legalFee).text.toString().length != 0 && findViewById<CurrencyEditText>(R.id.et_legalFee).text.toString() != "$" && findViewById<CurrencyEditText>(R.id.et_legalFee).text.toString() != "$0") {
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.GONE
                        isCalculate = true
                    } else {
                        findViewById<LinearLayout>(R.id.ll_error4).visibility = View.VISIBLE
                        isCalculate = false

                    }


                } else {
                    findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    isCalculate = false

                }

            } else {
                findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                isCalculate = false

            }

        } else {
            // A missing sale price only sets isCalculate to false. The caller has already made
            // ll_error1 visible.
            isCalculate = false
        }
    }

    /**
     * Fetches the GST rate asynchronously behind a full-screen overlay and spinner. Every path,
     * success, 601, other codes, failure and a thrown exception, hides them again.
     */
    fun getGST() {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avi).show()
        val apiService = apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.getGST()
            call.enqueue(object : Callback<GetGSTResponse> {
                override fun onResponse(call: Call<GetGSTResponse>, response: Response<GetGSTResponse>) {
                    val model = response.body()
                    // The outcome depends on the code inside the body, not on the HTTP status.
                    // Retrofit returns a null body for an unsuccessful HTTP reply, and that falls
                    // through to the plain hide branch.
                    if (model != null && model.serverResponse.code == 200) {
                        Log.d("GST", "result " + model)
                        // Only the rate is stored. Fields already shown are not recalculated until
                        // the next edit that triggers a watcher.
                        gst = model.result.gst_percentage
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE


                    } else if (model != null && model.serverResponse.code == 601) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                        // A 601 code clears all saved preferences and opens LoginActivity. This
                        // activity is not finished, so it stays on the back stack.
                        SharedPref.getInstance(this@SalesProceedsActivity).clearAll()

                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()

                        val intent = Intent(this@SalesProceedsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                    }
                }

                // A network or conversion failure hides the overlay and shows a generic toast. gst
                // keeps its previous value.
                override fun onFailure(call: Call<GetGSTResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                    Toast.makeText(this@SalesProceedsActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown while the call is being created or enqueued. Callback
            // errors are not caught here.
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
            e.printStackTrace()
        }


    }

    /**
     * Sends the figures to the server and, on a 200 code, chains to generatePdf. The overlay shown
     * here stays visible through both requests on the success path and is hidden by generatePdf's
     * callbacks.
     */
    private fun calculateSaleProceeds(
        sale_price: String, bank_loan_price: String, cpf_utilised: String, deposit_rate: String, deposit_amt: String,
        seller_price: String, agency_rate: String, agency_amt: String, gst_amt: String, legal_fee: String,
        loan_rate: String, loan_amt: String, other_fees: String, inclusive_gst: Boolean
    ) {

        // The agency amount, deposit values, agency rate, legal fee and sale price are sent as
        // given, since isValidate has already required them to be non-empty.
        var agencyAmtFinal = agency_amt
        System.out.println("loan amt " + loan_amt)
        var gstExclusiveFinal = gst_amt
        // Optional fields left blank are sent as "0". Example: an empty other-fees field goes out
        // as "0" rather than "".
        if (gst_amt == "") {
            gstExclusiveFinal = "0"
        }
        var sellerPriceFinal = seller_price
        if (seller_price == "") {
            sellerPriceFinal = "0"
        }
        var cpfUtilisedFinal = cpf_utilised
        if (cpf_utilised == "") {
            cpfUtilisedFinal = "0"
        }
        var bankLoanPriceFinal = bank_loan_price
        if (bank_loan_price == "") {
            bankLoanPriceFinal = "0"
        }
        var loanAmtFinal = loan_amt
        if (loan_amt == "") {
            loanAmtFinal = "0"
        }
        var loanRateFinal = loan_rate
        if (loan_rate == "") {
            loanRateFinal = "0"
        }
        var otherFeesFinal = other_fees
        if (other_fees == "") {
            otherFeesFinal = "0"
        }


            // Overlay and spinner block further input until a callback hides them.
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avi).show()
            val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
            try {
                // The constructor arguments are positional, so their order must match the
                // parameter order of CalculateSalesProceedRequest. The current gst rate and the
                // inclusive_gst flag are sent alongside the amounts.
                val call = apiService.calculateSaleProceeds(

                    CalculateSalesProceedRequest
                        (agencyAmtFinal, agency_rate, cpfUtilisedFinal, deposit_amt, deposit_rate, gstExclusiveFinal, gst
                    , inclusive_gst, legal_fee, loanAmtFinal, loanRateFinal, otherFeesFinal, bankLoanPriceFinal, sale_price, sellerPriceFinal))

                call.enqueue(object : Callback<CalculateSaleProceedsResponse> {
                    override fun onResponse(
                        call: Call<CalculateSaleProceedsResponse>,
                        response: Response<CalculateSaleProceedsResponse>
                    ) {
                        val model = response.body()
                        if (model != null && model.serverResponse.code == 200) {
                            Log.d("GST", "result " + model)
                            // The rate returned with the result replaces gst, and that value is
                            // also what the reset button carries into the restarted screen.
                            gst = model.result.gst_percentage


                            // Network availability is checked again before the second request. If
                            // the device is offline, the overlay is hidden and the result is not
                            // shown.
                            if (NetworkHelper.getInstance().isNetworkAvailable(this@SalesProceedsActivity)) {

                                generatePdf(model.result.log_id.toString(), model.result)
                            } else {
                                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                                findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()

                            }

                        } else if (model != null && model.serverResponse.code == 601) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                            SharedPref.getInstance(this@SalesProceedsActivity).clearAll()

                            Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()

                            val intent = Intent(this@SalesProceedsActivity, LoginActivity::class.java)
                            startActivity(intent)
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                        }
                    }

                    override fun onFailure(call: Call<CalculateSaleProceedsResponse>, t: Throwable) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                        Toast.makeText(this@SalesProceedsActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                    }
                })
            } catch (e: Exception) {
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                e.printStackTrace()
            }


    }

    /**
     * Requests a PDF for the log id returned by the calculation. Any response opens the details
     * screen, even a non-200 one or one with a null body, and in that case pdf_file is passed as
     * null via the safe calls.
     */
    fun generatePdf(logId: String, result: SaleProceedsResult) {
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            val call = apiService.generatePdf(GeneratePdfRequest(logId))
            call.enqueue(object : Callback<GeneratePdfResponse> {
                override fun onResponse(
                    call: Call<GeneratePdfResponse>,
                    response: Response<GeneratePdfResponse>
                ) {
                    val model = response.body()

                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                    System.out.println("titleee " + title)


                    // putExtra accepts result only because SaleProceedsResult is Serializable or
                    // Parcelable. The details screen gets the image, title, result, PDF file and
                    // log id.
                    startActivity(
                        Intent(this@SalesProceedsActivity, SalesProceedsDetailsActivity::class.java)
                            .putExtra("image", bgImage)
                            .putExtra("title", title)
                            .putExtra("result", result)
                            .putExtra("pdf_file", model?.result?.pdf_file)
                            .putExtra("log_id", logId)
                    )

                }

                // On failure, the overlay is hidden and the details screen is not opened, even
                // though the calculation itself succeeded.
                override fun onFailure(call: Call<GeneratePdfResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                    Toast.makeText(this@SalesProceedsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
        }
    }

    /**
     * Sets or clears bits in the window's layout flags and writes the attributes back. Example:
     * flags 0b0101 with bits 0b0100 and on false gives 0b0001.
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
    /**
     * Recursively attaches a touch listener that hides the keyboard to every view under the given
     * root except EditTexts, so touching a text field keeps the keyboard open.
     */
    fun setupUI(view: View) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    hideSoftKeyboard(this@SalesProceedsActivity)
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs after the keyboard is hidden.
                    return false
                }
            })
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Children are visited depth first. Containers get the listener as well as their
            // children.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. currentFocus is null
     * when nothing has focus, and a null token is then passed.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }


}
