/*
 * Collects sale figures, keeps paired amount and percentage fields in step as the user types,
 * checks the resale price and deposit, and sends the figures to one of two calculation calls,
 * chosen by the loan mode in isHBD. onCreate wires every listener and, when no GST percentage was
 * passed in, fetches one into gst. The watchers read gst and isCheckedGST to fill the GST field
 * from the commission. Four focus flags stop each paired watcher from writing back into the field
 * the user is typing in. A calculate tap runs hdbValidate, then calculate or calculateBankLoan;
 * success there calls generatePdf, which opens HDBSalesProceedDetailsActivity with the field
 * texts.
 */
package com.app.KFAgency.activities.calculators.calculator_types.HDBSalesProceed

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

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.CalculateHDBBankRequest
import com.app.KFAgency.models.CalculateHDBBankResponse
import com.app.KFAgency.models.CalculateHDBBankServerResponse
import com.app.KFAgency.models.CalculateHDBSalesRequest
import com.app.KFAgency.models.CalculateHDBSalesResponse
import com.app.KFAgency.models.CalculateHDBSalesServerResponse
import com.app.KFAgency.models.GSTServerResponse
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.GetGSTResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

import kotlinx.android.synthetic.main.activity_hbd_sales_proceed.*

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen state lives in the mutable fields below and in the synthetic view references from the
 * imported layout. Each listener is attached once in onCreate and reads these fields when it
 * fires, so they hold whatever the last event wrote.
 */
class HDBSalesProceedActivity : AppCompatActivity() {
    /**
     * Set in onCreate. Each network method builds a fresh ApiService from it, so it must be
     * assigned before getGST, calculate, calculateBankLoan or generatePdf run.
     */
    lateinit var apiClient: ApiClient
    /**
     * Tracks whether et_loanPrepaymentPenaltiesPercentage has focus. While true, the penalty
     * amount watcher skips its work, so a rate being typed is not rewritten from the amount that
     * the rate watcher just set.
     */
    var isLoanRate = false
    /**
     * Written only by hdbValidate and read straight after it in the calculate click. True means
     * the price and deposit passed the same checks that drive the error rows.
     */
    var isCalculate = false
    /**
     * Tracks focus of et_loanPrepaymentPenalties. While true, the penalty rate watcher leaves the
     * penalty amount alone.
     */
    var isLoan = false
    /**
     * Tracks focus of et_agencyCommission. While true, the commission rate watcher does not
     * recompute the commission.
     */
    var isAgency = false
    /**
     * Tracks focus of et_agencyCommissionPercentage. While true, the commission amount watcher
     * does nothing, so a typed rate flows one way into the amount.
     */
    var isAgencyRate = false
    /**
     * Holds the state that radioButton1's click listener applies. The listener flips it on every
     * tap, so the button can be unchecked again.
     */
    var isToggledRadio1 = false
    /**
     * kotterknife delegates look each view up lazily on first access, so none of these may be read
     * before setContentView in onCreate.
     */
    val ll_HBDLoan by bindView<LinearLayout>(R.id.ll_HBDLoan)
    val ll_bankLoan by bindView<LinearLayout>(R.id.ll_bankLoan)
    val rl_legalFee by bindView<RelativeLayout>(R.id.rl_legalFee)
    val rl_loanPrepayment by bindView<RelativeLayout>(R.id.rl_loanPrepayment)
    val ll_lessFees by bindView<LinearLayout>(R.id.ll_lessFees)
    val tv_HBDLoan by bindView<TextView>(R.id.tv_HBDLoan)
    val tv_bankLoan by bindView<TextView>(R.id.tv_bankLoan)
    val tv_HBDLoan_BankLoan by bindView<TextView>(R.id.tv_HBDLoan_BankLoan)
    val ic_back by bindView<ImageView>(R.id.ic_back)
    val radioButton1 by bindView<RadioButton>(R.id.radioButton1)
    /**
     * Image URI string from the launching intent. Empty means no Glide load. The value is passed
     * on unchanged to the details screen.
     */
    var bgImage: String = ""
    var gst: String = "0"
    /**
     * Follows toggleButton. When false, the watchers skip filling et_GSTExclusive and the toggle
     * clears it.
     */
    var isCheckedGST: Boolean = true
    /**
     * Two-decimal pattern with US symbols, so the output uses '.' as its separator. The split(".")
     * checks after each format depend on that.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    /**
     * True selects the HDB loan layout and calculate; false selects the bank loan layout and
     * calculateBankLoan. It is set by the two mode buttons and by the isHDB extra.
     */
    var isHBD: Boolean = true

    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title: String = ""

    /**
     * Order matters here. Window flags are set before setContentView, views are wired next, extras
     * may then switch the layout to bank mode, and the GST fetch starts last so it sees any gst
     * passed in the extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the status bar; the colour is set
        // just before the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        // Inflates the layout. All synthetic and bindView references below depend on it.
        setContentView(R.layout.activity_hbd_sales_proceed)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This assignment replaces any other system UI flags with just the light status bar
            // one, which gives dark status bar icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Must exist before any network method runs; getGST at the end of onCreate is the first
        // user.
        apiClient = ApiClient()
        // setupUI runs at creation and again on a click of ll_body, so the keyboard-dismissing
        // touch listeners exist from the start.
        ll_body.setOnClickListener { setupUI(ll_body) }
        setupUI(ll_body)

        // A plain RadioButton only becomes checked on tap. Setting isChecked from the flipped flag
        // makes each tap alternate between checked and unchecked.
        radioButton1.setOnClickListener { view ->
            isToggledRadio1 = !isToggledRadio1
            (view as RadioButton).isChecked = isToggledRadio1
        }

        // Default styling for HDB mode, matching the initial true in isHBD. The extras block below
        // repaints it when bank mode is requested.
        ll_HBDLoan.background = resources.getDrawable(R.drawable.btn_background)
        tv_HBDLoan.setTextColor(resources.getColor(R.color.white))
        ll_bankLoan.background = resources.getDrawable(R.drawable.btn_border_background)
        tv_bankLoan.setTextColor(resources.getColor(R.color.defaultTextColor))


        // Acts only when switching from bank mode. It swaps the button styles, hides the legal fee
        // and prepayment rows, and swaps the loan input rows. Values typed into the hidden rows
        // stay in their fields.
        ll_HBDLoan.setOnClickListener {
            if (!isHBD) {
                isHBD = true
                ll_HBDLoan.background = resources.getDrawable(R.drawable.btn_background)
                tv_HBDLoan.setTextColor(resources.getColor(R.color.white))
                ll_bankLoan.background = resources.getDrawable(R.drawable.btn_border_background)
                tv_bankLoan.setTextColor(resources.getColor(R.color.defaultTextColor))
                rl_legalFee.visibility = View.GONE
                rl_loanPrepayment.visibility = View.GONE
                rl_hdb_loan.visibility = View.VISIBLE
                rl_bank_loan.visibility = View.GONE
            }

        }

        // Mirror of the HDB button: shows the legal fee row, the prepayment row and the bank loan
        // input. isHBD is flipped after the view changes; nothing reads it in between.
        ll_bankLoan.setOnClickListener {
            if (isHBD) {
                ll_bankLoan.background = resources.getDrawable(R.drawable.btn_background)
                tv_bankLoan.setTextColor(resources.getColor(R.color.white))
                ll_HBDLoan.background = resources.getDrawable(R.drawable.btn_border_background)
                tv_HBDLoan.setTextColor(resources.getColor(R.color.defaultTextColor))
                rl_legalFee.visibility = View.VISIBLE
                rl_loanPrepayment.visibility = View.VISIBLE
                rl_hdb_loan.visibility = View.GONE
                rl_bank_loan.visibility = View.VISIBLE
                isHBD = false
            }

        }

        // getBoolean falls back to false, so an extras bundle without "isHDB" opens in bank mode.
        if (intent.extras != null) {
            this.isHBD = intent.extras!!.getBoolean("isHDB")
            // A missing gst extra leaves "0", which makes the block at the end of onCreate fetch
            // it.
            gst = intent.extras!!.getString("gst", "0")
            bgImage = intent.extras!!.getString("image", "")
            title = intent.extras!!.getString("title", "")
            tv_project_title.text=title
            // An empty image extra skips loading and leaves the layout's own background.
            if (bgImage != "") {
                Glide.with(this)
                    .load(Uri.parse(bgImage))
                    .into(backGroundImage)
            }
            // Same view changes as the bank button's listener, applied once at start.
            if (!isHBD) {
                ll_bankLoan.background = resources.getDrawable(R.drawable.btn_background)
                tv_bankLoan.setTextColor(resources.getColor(R.color.white))
                ll_HBDLoan.background = resources.getDrawable(R.drawable.btn_border_background)
                tv_HBDLoan.setTextColor(resources.getColor(R.color.defaultTextColor))
                rl_legalFee.visibility = View.VISIBLE
                rl_loanPrepayment.visibility = View.VISIBLE
                rl_hdb_loan.visibility = View.GONE
                rl_bank_loan.visibility = View.VISIBLE
                isHBD = false
            }
        }

        // Restarts this screen with its own intent, so the image and title extras carry over while
        // mode and gst are overwritten with current values. All typed fields start empty, and a
        // gst other than "0" avoids a second GST fetch. Passing 0 to overridePendingTransition
        // removes the animation, so the reset looks like it happens in place.
        ll_reset.setOnClickListener {
            finish()
            intent.putExtra("isHDB", isHBD)
            intent.putExtra("gst", gst)
            startActivity(intent)
            overridePendingTransition(0, 0)
        }

        // Back only finishes; no result is returned to the caller.
        ic_back.setOnClickListener {
            finish()
        }

        // Turning GST off clears et_GSTExclusive. Turning it on recomputes the field from the
        // current commission when both the price and the commission hold a number. Focus is
        // cleared first so the focus flags drop and later watcher runs are not blocked.
        toggleButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

                isCheckedGST = isChecked
                println("issss " + isChecked + " " + isCheckedGST)
                et_agencyCommission.clearFocus()
                et_agencyCommissionPercentage.clearFocus()
                et_resale_price.clearFocus()
                // In this listener, each write to et_GSTExclusive is paired with
                // setFocusable(false), which keeps the field out of user editing.
                et_GSTExclusive.setFocusable(false)
                if (!isChecked) {
                    et_GSTExclusive.setFocusable(false)
                    et_GSTExclusive.text!!.clear()
                    if (et_GSTExclusive.text.toString() == "$") {
                        et_GSTExclusive.setFocusable(false)
                        et_GSTExclusive.text!!.clear()
                        println("all gast value " + et_GSTExclusive.text)
                    }

                } else {

                    if (et_resale_price.text.toString().isNotEmpty()
                        && et_resale_price.text.toString() != "$"
                        && et_agencyCommission.text.toString().isNotEmpty()
                        && et_agencyCommission.text.toString() != "$"
                    ) {
                        // GST amount = gst × commission / 100. Example: commission "$10,000" and
                        // gst "8" give a = 100.0 and gstAmout = 800.0.
                        val a =
                            (et_agencyCommission.text.toString().replace("$", "").replace(",", "")
                                .toDouble() / 100)
                        val gstAmout = gst.toDouble() * a
                        val usFormat = NumberFormat.getCurrencyInstance(Locale.US)
                        println("deposss " + gstAmout)
                        // Formatting pattern used throughout. df2 gives two decimals. When they
                        // are "00", the whole part goes through the US currency formatter and its
                        // cents are cut off at the '.'. Otherwise the value is rounded to two
                        // places and formatted with cents. Example: 800.0 → "800.00" → "$800.00" →
                        // "$800"; 1234.5 → "1234.50" → "$1,234.50".
                        val deM = df2.format(gstAmout)
                        if (deM.contains(".")) {
                            if (deM.split(".")[1] == "00") {
                                val cash = deM.split(".")[0].toDouble()
                                val formatted = usFormat.format(cash)
                                val stcash = formatted.split(".")
                                println("stsrs " + stcash[0])
                                et_GSTExclusive.setText(stcash[0])
                                et_GSTExclusive.setFocusable(false)
                            } else {
                                val balance = java.lang.String.format(Locale.US, "%.02f", gstAmout)
                                val cash1 = balance.toDouble()
                                val formatted1 = usFormat.format(cash1)
                                et_GSTExclusive.setText(formatted1)
                                et_GSTExclusive.setFocusable(false)
                            }

                        }
                    }
                }
            }

        })

        // Flags a deposit over 5000 as the user types. toLong rejects text with a decimal point;
        // that exception lands in the catch and leaves the error row as it was. Clearing the field
        // skips all checks, so the row keeps its previous state until the calculate click
        // evaluates it again.
        et_depositPaid.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                if (!s.isNullOrEmpty()) {
                    if (et_depositPaid.text.toString().isNotEmpty()) {
                        if (et_depositPaid.text.toString() != "$") {
                            val a = et_depositPaid.text.toString().replace("$", "").replace(",", "")
                                .toLong()
                            // Example: "$5,000" → 5000 hides the row; "$5,001" → 5001 shows it.
                            if (a > 5000) {
                                ll_error3.visibility = View.VISIBLE
                            } else {
                                ll_error3.visibility = View.GONE
                            }
                        } else {
                            ll_error3.visibility = View.GONE
                        }
                    } else {
                        ll_error3.visibility = View.GONE
                    }
                }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

        })

        // Price changes drive the commission. Clearing focus first drops isAgency and
        // isAgencyRate, so the rate and commission watchers run fully when this watcher writes
        // into their fields.
        et_resale_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    try {
                        et_agencyCommissionPercentage.clearFocus()
                        et_agencyCommission.clearFocus()
                        if (et_resale_price.text.toString().isNotEmpty() && et_resale_price.text.toString() != "$") {
                            // With a rate present, commission = rate × price / 100. Example: "2%"
                            // and "$500,000" give am = 2.0, b = 500000.0 and amount = 10000.0,
                            // shown as "$10,000".
                            if (et_agencyCommissionPercentage.text.toString().isNotEmpty()) {
                                val am = et_agencyCommissionPercentage.text.toString()
                                    .replace("%", "")
                                    .toDouble()
                                val b = et_resale_price.text.toString().replace("$", "")
                                    .replace(",", "")
                                    .toDouble()

                                val amount = am * (b / 100)
                                val deM = df2.format(amount)
                                val usFormat = NumberFormat.getCurrencyInstance(Locale.US)
                                println("deposss " + amount)
                                if (deM.contains(".")) {
                                    if (deM.split(".")[1] == "00") {
                                        val cash = deM.split(".")[0].toDouble()
                                        val formatted = usFormat.format(cash)
                                        val stcash = formatted.split(".")
                                        println("stsrs " + stcash[0])
                                        // setText fires the commission watcher synchronously. That
                                        // watcher rewrites the rate from this amount (10000 of
                                        // 500000 gives "2%"), and the rate write in turn runs the
                                        // rate watcher. Each of those watchers detaches itself
                                        // while writing, so the chain ends there.
                                        et_agencyCommission.setText(stcash[0])
                                        et_agencyCommission.clearFocus()
                                    } else {
                                        val balance = java.lang.String.format(Locale.US, "%.02f", amount)
                                        val cash1 = balance.toDouble()
                                        val formatted1 = usFormat.format(cash1)
                                        et_agencyCommission.setText(formatted1)
                                        et_agencyCommission.clearFocus()
                                    }

                                }
                                // GST is recomputed from the commission text just written, so it
                                // follows the new price.
                                if (isCheckedGST) {
                                    if (et_agencyCommission.text.toString()
                                            .isNotEmpty() && et_agencyCommission.text.toString() != "$"
                                    ) {
                                        val a =
                                            (et_agencyCommission.text.toString()
                                                .replace("$", "").replace(",", "")
                                                .toDouble() / 100)
                                        val gstAmout = gst.toDouble() * a
                                        val deM = df2.format(gstAmout)
                                        println("deposss " + gstAmout)
                                        if (deM.contains(".")) {
                                            if (deM.split(".")[1] == "00") {
                                                val cash = deM.split(".")[0].toDouble()
                                                val formatted = usFormat.format(cash)
                                                val stcash = formatted.split(".")
                                                println("stsrs " + stcash[0])
                                                et_GSTExclusive.setText(stcash[0])
                                                et_GSTExclusive.setFocusable(false)
                                            } else {
                                                val balance =
                                                    java.lang.String.format(Locale.US, "%.02f", gstAmout)
                                                val cash1 = balance.toDouble()
                                                val formatted1 = usFormat.format(cash1)
                                                et_GSTExclusive.setText(formatted1)
                                                et_GSTExclusive.setFocusable(false)
                                            }

                                        }
                                    }
                                }
                            }
                            else{
                                // No rate yet but a commission was typed. The rate defaults to
                                // "1%", and the commission is recomputed from that rate and the
                                // price, replacing the typed amount. Example: "$300,000" gives
                                // 3000.0, shown as "$3,000".
                                if (et_agencyCommission.text.toString().isNotEmpty() && et_agencyCommission.text.toString() != "$"
                                ) {
                                    // Setting "1%" also runs the rate watcher, which computes the
                                    // same commission while the commission field is not focused.
                                    et_agencyCommissionPercentage.setText("1%")
                                    val b = et_resale_price.text.toString().replace("$", "")
                                        .replace(",", "")
                                        .toDouble()
                                    val amount = et_agencyCommissionPercentage.text.toString().replace("%", "").toDouble() * (b / 100)
                                    val deM = df2.format(amount)
                                    val usFormat = NumberFormat.getCurrencyInstance(Locale.US)
                                    println("deposss " + amount)
                                    if (deM.contains(".")) {
                                        if (deM.split(".")[1] == "00") {
                                            val cash = deM.split(".")[0].toDouble()
                                            val formatted = usFormat.format(cash)
                                            val stcash = formatted.split(".")
                                            println("stsrs " + stcash[0])
                                            et_agencyCommission.setText(stcash[0])
                                            et_agencyCommission.clearFocus()
                                        } else {
                                            val balance = java.lang.String.format(Locale.US, "%.02f", amount)
                                            val cash1 = balance.toDouble()
                                            val formatted1 = usFormat.format(cash1)
                                            et_agencyCommission.setText(formatted1)
                                            et_agencyCommission.clearFocus()
                                        }

                                    }
                                }
                                if (isCheckedGST) {
                                    if (et_agencyCommission.text.toString()
                                            .isNotEmpty() && et_agencyCommission.text.toString() != "$"
                                    ) {
                                        val v = et_agencyCommissionPercentage.text.toString()
                                        val usFormat = NumberFormat.getCurrencyInstance(Locale.US)

                                        val amount=v.toDouble()*et_agencyCommission.text.toString().replace("$", "").replace(",", "").toDouble()
                                        println("deposss " + amount)
                                        val deM = df2.format(amount)
                                        if (deM.contains(".")) {
                                            if (deM.split(".")[1] == "00") {
                                                val cash = deM.split(".")[0].toDouble()
                                                val formatted = usFormat.format(cash)
                                                val stcash = formatted.split(".")
                                                println("stsrs " + stcash[0])
                                                et_GSTExclusive.setText(stcash[0])
                                            } else {
                                                val balance =
                                                    java.lang.String.format(Locale.US, "%.02f", amount)
                                                val cash1 = balance.toDouble()
                                                val formatted1 = usFormat.format(cash1)
                                                et_GSTExclusive.setText(formatted1)
                                            }

                                        }
                                    }
                                }

                            }
                        }
                    }
                    catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        })

        // Bank loan counterpart for the prepayment penalty. With a penalty rate present, penalty =
        // rate × loan / 100. With only an amount present, the rate defaults to "1%" and the amount
        // is recomputed from it. No GST step is involved.
        et_bank_loan.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    try {
                        et_loanPrepaymentPenaltiesPercentage.clearFocus()
                        et_loanPrepaymentPenalties.clearFocus()
                        if (et_bank_loan.text.toString().isNotEmpty() && et_bank_loan.text.toString() != "$") {
                            if (et_loanPrepaymentPenaltiesPercentage.text.toString().isNotEmpty()) {
                                val am = et_loanPrepaymentPenaltiesPercentage.text.toString()
                                    .replace("%", "")
                                    .toDouble()
                                val b = et_bank_loan.text.toString().replace("$", "")
                                    .replace(",", "")
                                    .toDouble()

                                // Example: "1.5%" of "$400,000" gives 1.5 × 4000.0 = 6000.0, shown
                                // as "$6,000".
                                val amount = am * (b / 100)
                                val deM = df2.format(amount)
                                val usFormat = NumberFormat.getCurrencyInstance(Locale.US)
                                println("deposss " + amount)
                                if (deM.contains(".")) {
                                    if (deM.split(".")[1] == "00") {
                                        val cash = deM.split(".")[0].toDouble()
                                        val formatted = usFormat.format(cash)
                                        val stcash = formatted.split(".")
                                        println("stsrs " + stcash[0])
                                        et_loanPrepaymentPenalties.setText(stcash[0])
                                        et_loanPrepaymentPenalties.clearFocus()
                                    } else {
                                        val balance = java.lang.String.format(Locale.US, "%.02f", amount)
                                        val cash1 = balance.toDouble()
                                        val formatted1 = usFormat.format(cash1)
                                        et_loanPrepaymentPenalties.setText(formatted1)
                                        et_loanPrepaymentPenalties.clearFocus()
                                    }

                                }

                            }
                            else if (et_loanPrepaymentPenalties.text.toString()
                                    .isNotEmpty() && et_loanPrepaymentPenalties.text.toString() != "$"
                            ) {
                                et_loanPrepaymentPenaltiesPercentage.setText("1%")
                                val am = et_loanPrepaymentPenaltiesPercentage.text.toString()
                                    .replace("%", "")
                                    .toDouble()
                                val b = et_bank_loan.text.toString().replace("$", "")
                                    .replace(",", "")
                                    .toDouble()

                                val amount = am * (b / 100)
                                val deM = df2.format(amount)
                                val usFormat = NumberFormat.getCurrencyInstance(Locale.US)
                                println("deposss " + amount)
                                if (deM.contains(".")) {
                                    if (deM.split(".")[1] == "00") {
                                        val cash = deM.split(".")[0].toDouble()
                                        val formatted = usFormat.format(cash)
                                        val stcash = formatted.split(".")
                                        println("stsrs " + stcash[0])
                                        et_loanPrepaymentPenalties.setText(stcash[0])
                                        et_loanPrepaymentPenalties.clearFocus()
                                    } else {
                                        val balance = java.lang.String.format(Locale.US, "%.02f", amount)
                                        val cash1 = balance.toDouble()
                                        val formatted1 = usFormat.format(cash1)
                                        et_loanPrepaymentPenalties.setText(formatted1)
                                        et_loanPrepaymentPenalties.clearFocus()
                                    }

                                }

                            }
                        }
                    }
                    catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        })

        // Keeps a trailing "%" on the rate. The watcher detaches itself before rewriting the text;
        // otherwise its own setText would re-enter it. Each exit path attaches it again, the catch
        // included.
        et_agencyCommissionPercentage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    println("legthhh " + s)
                    et_agencyCommissionPercentage.removeTextChangedListener(this)
                    try {
                        // text1 is the bare number. Example: typing "2" gives text1 "2", the field
                        // becomes "2%", and the caret goes before the '%' so the next digit lands
                        // in front of it.
                        val text1 =
                            et_agencyCommissionPercentage.text.toString().replace("%",
                                "")
                        if (text1 != "") {

                            // A lone "." is shown as "0.0%" rather than ".%".
                            if (et_agencyCommissionPercentage.text.toString() == ".") {
                                et_agencyCommissionPercentage.setText("0.0%")
                            } else {
                                et_agencyCommissionPercentage.setText("$text1%")
                            }
                            Selection.setSelection(
                                et_agencyCommissionPercentage.text as Spannable,
                                et_agencyCommissionPercentage.text!!.length - 1
                            )
                            // The commission is derived only while the commission field is not
                            // focused. That way, an amount being typed there, whose watcher writes
                            // this rate, is not overwritten by a rounded recomputation.
                            if (et_resale_price.text.toString()
                                    .isNotEmpty() && et_resale_price.text.toString() != "$"
                                 && (isAgency != true)
                            ) {
                                val am = text1.toDouble()
                                val b = et_resale_price.text.toString().replace("$", "")
                                    .replace(",", "")
                                    .toDouble()

                                val amount = am * (b / 100)
                                val deM = df2.format(amount)
                                val usFormat = NumberFormat.getCurrencyInstance(Locale.US)
                                println("deposss " + amount)
                                if (deM.contains(".")) {
                                    if (deM.split(".")[1] == "00") {
                                        val cash = deM.split(".")[0].toDouble()
                                        val formatted = usFormat.format(cash)
                                        val stcash = formatted.split(".")
                                        println("stsrs " + stcash[0])
                                        et_agencyCommission.setText(stcash[0])
                                        et_agencyCommission.clearFocus()
                                    } else {
                                        val balance = java.lang.String.format(Locale.US, "%.02f", amount)
                                        val cash1 = balance.toDouble()
                                        val formatted1 = usFormat.format(cash1)
                                        et_agencyCommission.setText(formatted1)
                                        et_agencyCommission.clearFocus()
                                    }

                                }
                                // GST follows the commission just written, using the same gst ×
                                // commission / 100 rule as the toggle.
                                if (isCheckedGST
                                    &&
                                        (et_agencyCommission.text.toString()
                                            .isNotEmpty() && et_agencyCommission.text.toString() != "$")
                                ) {
                                    val a =
                                        (et_agencyCommission.text.toString().replace("$", "")
                                            .replace(",", "")
                                            .toDouble() / 100)
                                    val gstAmout = gst.toDouble() * a
                                    println("deposss " + gstAmout)
                                    val deM = df2.format(gstAmout)
                                    if (deM.contains(".")) {
                                        if (deM.split(".")[1] == "00") {
                                            val cash = deM.split(".")[0].toDouble()
                                            val formatted = usFormat.format(cash)
                                            val stcash = formatted.split(".")
                                            println("stsrs " + stcash[0])
                                            et_GSTExclusive.setText(stcash[0])
                                            et_GSTExclusive.setFocusable(false)
                                        } else {
                                            val balance = java.lang.String.format(Locale.US, "%.02f", gstAmout)
                                            val cash1 = balance.toDouble()
                                            val formatted1 = usFormat.format(cash1)
                                            et_GSTExclusive.setText(formatted1)
                                            et_GSTExclusive.setFocusable(false)
                                        }

                                    }
                                }
                            }

                        } else {
                            // An empty text1 means only "%" remained after a deletion. The rate,
                            // commission and GST are all cleared and the keyboard is hidden.
                            et_agencyCommissionPercentage.removeTextChangedListener(this)
                            et_agencyCommissionPercentage.setText("")
                            et_agencyCommission.setText("")
                            et_agencyCommission.clearFocus()
                            et_GSTExclusive.setText("")
                            et_GSTExclusive.setFocusable(false)
                            val imm =
                                getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(et_agencyCommissionPercentage.windowToken, 0)

                        }

                        et_agencyCommissionPercentage.addTextChangedListener(this)
                    }
                    catch (ex: Exception) {
                        ex.printStackTrace()
                        et_agencyCommissionPercentage.addTextChangedListener(this)
                    }
                }
                else{
                    // An emptied field also clears the commission and GST. The watcher is detached
                    // around the write so clearing does not re-enter it.
                    et_agencyCommissionPercentage.removeTextChangedListener(this)
                    et_agencyCommissionPercentage.setText("")
                    et_agencyCommission.setText("")
                    et_agencyCommission.clearFocus()
                    et_GSTExclusive.setText("")
                    et_GSTExclusive.setFocusable(false)
                    et_agencyCommissionPercentage.addTextChangedListener(this)
                }
            }
        })

        // The commission drives the rate: rate = commission × 100 / price, rounded to two places.
        // It runs only while the rate field is not focused, so a commission written by the rate
        // watcher does not loop back. It detaches itself while writing for the same reason.
        et_agencyCommission.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                println("length " + s)
                if (!s.isNullOrEmpty()) {
                    if (isAgencyRate != true) {
                        et_agencyCommission.removeTextChangedListener(this)
                        try {
                        if (et_resale_price.text.toString().isNotEmpty()) {
                            if (et_resale_price.text.toString() != "$") {
                                if (et_agencyCommission.text.toString() != "$") {
                                    println("its get called")
                                    // Example: "$10,000" of "$500,000" gives base = 1000000.0 and
                                    // percent = 2.0 → "2.00" → "2%". "$12,345" gives 2.469 →
                                    // "2.47%".
                                    val base = s.toString().replace("$", "").replace(",", "")
                                        .toDouble() * 100
                                    val percent =
                                        base / (et_resale_price.text.toString().replace("$", "")
                                            .replace(",", "").toDouble())
                                    val deM = df2.format(percent)
                                    et_agencyCommissionPercentage.clearFocus()
                                    if (deM.contains(".")) {
                                        // Unlike the amount fields, a whole rate is written from
                                        // Double.toString without currency formatting.
                                        if (deM.split(".")[1] == "00") {
                                            val cash = deM.split(".")[0].toDouble()
                                            val stcash = cash.toString().split(".")
                                            println("stsrs " + stcash[0])
                                            et_agencyCommissionPercentage.setText("${stcash[0]}%")
                                            et_agencyCommissionPercentage.clearFocus()
                                        } else {
                                            val balance = java.lang.String.format(Locale.US, "%.02f", percent)
                                            et_agencyCommissionPercentage.setText("${balance}%")
                                            et_agencyCommissionPercentage.clearFocus()
                                        }

                                    }
                                    // Recomputes GST from the commission, so it tracks each
                                    // keystroke.
                                    if (isCheckedGST) {
                                        val usFormat =
                                            NumberFormat.getCurrencyInstance(Locale.US)
                                        val a =
                                            (et_agencyCommission.text.toString().replace("$", "")
                                                .replace(",", "")
                                                .toDouble() / 100)
                                        val gstAmout = gst.toDouble() * a
                                        println("deposss " + gstAmout)
                                        val deM = df2.format(gstAmout)
                                        if (deM.contains(".")) {
                                            if (deM.split(".")[1] == "00") {
                                                val cash = deM.split(".")[0].toDouble()
                                                val formatted = usFormat.format(cash)
                                                val stcash = formatted.split(".")
                                                println("stsrs " + stcash[0])
                                                et_GSTExclusive.setText(stcash[0])
                                                et_GSTExclusive.setFocusable(false)
                                            } else {
                                                val balance =
                                                    java.lang.String.format(Locale.US, "%.02f", gstAmout)
                                                val cash1 = balance.toDouble()
                                                val formatted1 = usFormat.format(cash1)
                                                et_GSTExclusive.setText(formatted1)
                                                et_GSTExclusive.setFocusable(false)
                                            }

                                        }
                                    }
                                } else {
                                    // A lone "$" means the amount was deleted back to its symbol.
                                    // The commission, rate and GST are cleared and the keyboard is
                                    // hidden.
                                    println("case 1")
                                    et_agencyCommission.setText("")
                                    et_agencyCommissionPercentage.setText("")
                                    et_agencyCommissionPercentage.clearFocus()
                                    et_GSTExclusive.setText("")
                                    et_GSTExclusive.setFocusable(false)
                                    val imm =
                                        getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                                    imm.hideSoftInputFromWindow(
                                        et_agencyCommission.windowToken,
                                        0
                                    )
                                }
                            } else {
                                // The price is just "$", so no rate can be derived. The rate and
                                // GST are cleared while the typed commission stays.
                                println("case 2")
                                et_agencyCommissionPercentage.setText("")
                                et_agencyCommissionPercentage.clearFocus()
                                et_GSTExclusive.setText("")
                                et_GSTExclusive.setFocusable(false)
                            }
                        } else {
                            // With no price, the text is written back unchanged; the watcher is
                            // detached, so this does not recurse.
                            println("case 3 " + s)
                            et_agencyCommission.setText(s)
                            et_agencyCommissionPercentage.clearFocus()

                        }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        // Re-attached after both success and a caught failure, since the catch
                        // above does not return.
                        et_agencyCommission.addTextChangedListener(this)
                    }

                }
            }

        })

        // The four focus listeners feed the flags that let each paired watcher tell a user edit
        // from a write made by its partner.
        et_agencyCommission.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                println("herefocus " + hasFocus)
                isAgency = hasFocus
            }
        }

        et_agencyCommissionPercentage.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                println("herefocus " + hasFocus)
                isAgencyRate = hasFocus
            }
        }
        // Same rules as the commission rate watcher, applied to the prepayment penalty against
        // et_bank_loan and gated by isLoan. There is no GST step.
        et_loanPrepaymentPenaltiesPercentage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    println("legthhh " + s)
                    et_loanPrepaymentPenaltiesPercentage.removeTextChangedListener(this)
                    try {
                        val text1 =
                            et_loanPrepaymentPenaltiesPercentage.text.toString().replace("%",
                                "")
                        if (text1 != "") {

                            if (et_loanPrepaymentPenaltiesPercentage.text.toString() == ".") {
                                et_loanPrepaymentPenaltiesPercentage.setText("0.0%")
                            } else {
                                et_loanPrepaymentPenaltiesPercentage.setText("$text1%")
                            }
                            Selection.setSelection(
                                et_loanPrepaymentPenaltiesPercentage.text as Spannable,
                                et_loanPrepaymentPenaltiesPercentage.text?.length!! - 1
                            )
                            if (et_bank_loan.text.toString()
                                    .isNotEmpty() && et_bank_loan.text.toString() != "$"
                                && (isLoan != true)
                            ) {
                                val am = text1.toDouble()
                                val b = et_bank_loan.text.toString().replace("$", "")
                                    .replace(",", "")
                                    .toDouble()

                                val amount = am * (b / 100)
                                val deM = df2.format(amount)
                                val usFormat = NumberFormat.getCurrencyInstance(Locale.US)
                                println("deposss " + amount)
                                if (deM.contains(".")) {
                                    if (deM.split(".")[1] == "00") {
                                        val cash = deM.split(".")[0].toDouble()
                                        val formatted = usFormat.format(cash)
                                        val stcash = formatted.split(".")
                                        println("stsrs " + stcash[0])
                                        et_loanPrepaymentPenalties.setText(stcash[0])
                                        et_loanPrepaymentPenalties.clearFocus()
                                    } else {
                                        val balance = java.lang.String.format(Locale.US, "%.02f", amount)
                                        val cash1 = balance.toDouble()
                                        val formatted1 = usFormat.format(cash1)
                                        et_loanPrepaymentPenalties.setText(formatted1)
                                        et_loanPrepaymentPenalties.clearFocus()
                                    }

                                }

                            }

                        } else {
                            // Only "%" is left, so the rate and the penalty are cleared and the
                            // keyboard is hidden.
                            et_loanPrepaymentPenaltiesPercentage.removeTextChangedListener(this)
                            et_loanPrepaymentPenaltiesPercentage.setText("")
                            et_loanPrepaymentPenalties.setText("")
                            et_loanPrepaymentPenalties.clearFocus()
                            val imm =
                                getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(et_loanPrepaymentPenaltiesPercentage.windowToken, 0)

                        }

                        et_loanPrepaymentPenaltiesPercentage.addTextChangedListener(this)
                    }
                    catch (ex: Exception) {
                        ex.printStackTrace()
                        et_loanPrepaymentPenaltiesPercentage.addTextChangedListener(this)
                    }
                }
                else{
                    // Unlike the commission rate watcher, this path also hides the keyboard after
                    // the field is emptied.
                    et_loanPrepaymentPenaltiesPercentage.removeTextChangedListener(this)
                    et_loanPrepaymentPenaltiesPercentage.setText("")
                    et_loanPrepaymentPenalties.setText("")
                    et_loanPrepaymentPenalties.clearFocus()
                    et_loanPrepaymentPenaltiesPercentage.addTextChangedListener(this)
                    val imm =
                        getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(et_loanPrepaymentPenaltiesPercentage.windowToken, 0)
                }
            }
        })
        // The penalty amount drives its rate: rate = penalty × 100 / bank loan. It is gated by
        // isLoanRate and has the same three fallbacks as the commission watcher, but no GST step.
        et_loanPrepaymentPenalties.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                println("length " + s)
                if (!s.isNullOrEmpty()) {
                    if (isLoanRate != true) {
                        et_loanPrepaymentPenalties.removeTextChangedListener(this)
                        try {
                        if (et_bank_loan.text.toString().isNotEmpty()) {
                            if (et_bank_loan.text.toString() != "$") {
                                if (et_loanPrepaymentPenalties.text.toString() != "$") {
                                    println("its get called")
                                    // Example: "$6,000" of "$400,000" gives 600000.0 / 400000.0 =
                                    // 1.5 → "1.50" → "1.50%".
                                    val base =
                                        s.toString().replace("$", "").replace(",", "")
                                            .toDouble() * 100
                                    val percent =
                                        base / et_bank_loan.text.toString().replace("$", "")
                                            .replace(",", "").toDouble()
                                    val deM = df2.format(percent)
                                    et_loanPrepaymentPenaltiesPercentage.clearFocus()
                                    if (deM.contains(".")) {
                                        if (deM.split(".")[1] == "00") {
                                            val cash = deM.split(".")[0].toDouble()
                                            val stcash = cash.toString().split(".")
                                            println("stsrs " + stcash[0])
                                            et_loanPrepaymentPenaltiesPercentage.setText("${stcash[0]}%")
                                            et_loanPrepaymentPenaltiesPercentage.clearFocus()
                                        } else {
                                            val balance = java.lang.String.format(Locale.US, "%.02f", percent)
                                            et_loanPrepaymentPenaltiesPercentage.setText("${balance}%")
                                            et_loanPrepaymentPenaltiesPercentage.clearFocus()
                                        }

                                    }
                                } else {
                                    println("case 1")
                                    et_loanPrepaymentPenalties.setText("")
                                    et_loanPrepaymentPenaltiesPercentage.setText("")
                                    et_loanPrepaymentPenaltiesPercentage.clearFocus()
                                    val imm =
                                        getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                                    imm.hideSoftInputFromWindow(
                                        et_loanPrepaymentPenalties.windowToken,
                                        0
                                    )
                                }
                            } else {
                                println("case 2")
                                et_loanPrepaymentPenaltiesPercentage.setText("")
                                et_loanPrepaymentPenaltiesPercentage.clearFocus()
                            }
                        } else {
                            println("case 3 " + s)
                            et_loanPrepaymentPenalties.setText(s)
                            et_loanPrepaymentPenaltiesPercentage.clearFocus()

                        }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        et_loanPrepaymentPenalties.addTextChangedListener(this)
                    }

                }
            }

        })

        et_loanPrepaymentPenalties.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                println("herefocus " + hasFocus)
                isLoan = hasFocus
            }
        }
        et_loanPrepaymentPenaltiesPercentage.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                println("herefocus " + hasFocus)
                isLoanRate = hasFocus
            }
        }

        // Shows or hides the three error rows, then recomputes isCalculate with the same rules. If
        // the check passes, it posts the figures for the current mode after a network check. Some
        // cases use INVISIBLE, which keeps the row's space, and others use GONE.
        ll_calculate.setOnClickListener {
            val length1 = et_resale_price.text.toString().length
            if (length1 == 0 || et_resale_price.text.toString() == "$" || et_resale_price.text.toString() == "$0") {
                ll_error1.visibility = View.VISIBLE
            } else {
                ll_error1.visibility = View.INVISIBLE
            }
            if (et_depositPaid.text.toString()
                    .isNotEmpty() && et_depositPaid.text.toString() != "$" && et_depositPaid.text.toString() != "$0"
            ) {

                // A deposit over 5000 shows ll_error3 and removes ll_error2. Otherwise ll_error2
                // is kept invisible in place.
                val depo = et_depositPaid.text.toString().replace("$", "").replace(",", "")
                    .toDouble()
                if (depo > 5000) {
                    ll_error3.visibility = View.VISIBLE
                    ll_error2.visibility = View.GONE
                } else {
                    ll_error3.visibility = View.GONE
                    ll_error2.visibility = View.INVISIBLE
                }

            } else {
                ll_error2.visibility = View.VISIBLE
            }

            // hdbValidate must run after the row updates and before isCalculate is read; it parses
            // the same fields again.
            hdbValidate()
            if (isCalculate) {
                if (isHBD) {
                    if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                        calculate(
                            isHBD,
                            et_resale_price.text.toString().replace("$", "").replace(",", ""),
                            et_hdb_loan.text.toString().replace("$", "").replace(",", ""),
                            et_CPFUtilised.text.toString().replace("$", "").replace(",", ""),
                            et_depositPaid.text.toString().replace("$", "").replace(",", ""),
                            et_resaleLevy.text.toString().replace("$", "").replace(",", ""),
                            et_upgradingLevy.text.toString().replace("$", "").replace(",", ""),
                            et_upgradingCost.text.toString().replace("$", "").replace(",", ""),
                            et_agencyCommission.text.toString().replace("$", "").replace(",", ""),
                            et_agencyCommissionPercentage.text.toString(),
                            et_GSTExclusive.text.toString().replace("$", "").replace(",", ""),
                            et_otherFees.text.toString().replace("$", "").replace(",", "")
                        )
                    } else {
                        Toast.makeText(applicationContext, "No internet connnection", Toast.LENGTH_SHORT).show()

                    }
                } else {
                    if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                        // Bank mode strips '%' from both rates here and also sends the legal fee
                        // and penalty fields.
                        calculateBankLoan(
                        isHBD,
                        et_resale_price.text.toString().replace("$", "").replace(",", ""),
                        et_bank_loan.text.toString().replace("$", "").replace(",", ""),
                        et_CPFUtilised.text.toString().replace("$", "").replace(",", ""),
                        et_depositPaid.text.toString().replace("$", "").replace(",", ""),
                        et_resaleLevy.text.toString().replace("$", "").replace(",", ""),
                        et_upgradingLevy.text.toString().replace("$", "").replace(",", ""),
                        et_upgradingCost.text.toString().replace("$", "").replace(",", ""),
                        et_agencyCommission.text.toString().replace("$", "").replace(",", ""),
                        et_agencyCommissionPercentage.text.toString().replace("%", ""),
                        et_GSTExclusive.text.toString().replace("$", "").replace(",", ""),
                        et_legalFee.text.toString().replace("$", "").replace(",", ""),
                        et_loanPrepaymentPenalties.text.toString().replace("$", "").replace(",", ""),
                        et_loanPrepaymentPenaltiesPercentage.text.toString().replace("%", ""),
                        et_otherFees.text.toString().replace("$", "").replace(",", ""))
                }
                else{
                        Toast.makeText(applicationContext, "No internet connnection", Toast.LENGTH_SHORT).show()
                }
                }
            }
        }
        // Runs after all listeners are wired. GST is fetched only when the extras gave no value
        // other than "0", and the reply arrives asynchronously.
        if (gst == "0") {
            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                getGST()
            } else {
                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Fetches the GST percentage into gst. The overlay rl_transparent and avi are shown for the
     * call. They are hidden on failure, on success, on code 601, on any other reply, and on an
     * exception thrown inside the try.
     */
    fun getGST() {
        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()
        // A fresh service per call, built from apiClient with sendUpdateHeader.
        val apiService: ApiService =
            apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        try {
            apiService.getGST()
                .enqueue(object : Callback<GetGSTResponse?> {

                    override fun onFailure(
                        call: Call<GetGSTResponse?>,
                        t: Throwable
                    ) {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        Toast.makeText(
                            this@HDBSalesProceedActivity,
                            "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                    override fun onResponse(
                        call: Call<GetGSTResponse?>,
                        response: Response<GetGSTResponse?>
                    ) {
                        val getGSTresponse: GetGSTResponse? = response.body()
                        val serverResponse: GSTServerResponse? = getGSTresponse?.serverResponse
                        // Success needs a parsed body and code 200. Only then is gst replaced,
                        // which affects later GST calculations but not fields already filled.
                        if (getGSTresponse != null && serverResponse?.code == 200) {
                            Log.d("GST", "result " + getGSTresponse)
                            gst = getGSTresponse.result.gst_percentage
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE
                        } else if (serverResponse?.code == 601) {
                            BDActivity.newCount = 0
                            BDActivity.oldBDIds_list.clear()
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE
                            SharedPref.getInstance(this@HDBSalesProceedActivity).clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again", Toast.LENGTH_SHORT
                            ).show()
                            val intent =
                                Intent(this@HDBSalesProceedActivity, LoginActivity::class.java)
                            startActivity(intent)
                        } else {
                            // Any other reply only removes the overlay and leaves gst unchanged.
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE
                        }
                    }
                })
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
            e.printStackTrace()
        }
    }


    /**
     * Posts an HDB loan calculation. The gst parameter is the GST amount text from
     * et_GSTExclusive, and inside this method it shadows the gst percentage field. Optional fields
     * that are blank or "$" become "0". Resale and deposit are not defaulted; the calculate click
     * reaches here only after hdbValidate has required both. The cash figure is computed locally,
     * sent in the request and later passed to generatePdf.
     */
    fun calculate(isHDB: Boolean,
                  resale:String,
                  hdb:String,
                  cpfu:String,
                  deposit:String,
                  resalelevy:String,
                  upgradinglevy:String,
                  upgradingCost:String,
                  agencyComm:String,
                  agencyCommPer:String,
                  gst:String,
                  other_fees :String) {
        var valuationPrice=resale
        var hdb_loaned =hdb
        var cpf_utilise_amt=cpfu
        var depositPaidInCash =deposit
        var otherFees =other_fees
        var c_caveat_whole_sail_redemption =resalelevy
        var c_consent_fees =upgradinglevy
        var c_consent_whole_sail_redemption =upgradingCost
        var c_agency_fees =agencyComm
        var agency_fees_percentage =agencyCommPer
        var gst_amount =gst



    // Blank and a lone "$" both count as zero for the optional fields.
    if (cpf_utilise_amt == "" || cpf_utilise_amt == "$") {
        cpf_utilise_amt = "0"
    }

    if (hdb_loaned == "" || hdb_loaned == "$") {
        hdb_loaned = "0"
    }

        if (c_caveat_whole_sail_redemption == "" || c_caveat_whole_sail_redemption == "$") {
            c_caveat_whole_sail_redemption = "0"
        }


        if (c_consent_fees == "" || c_consent_fees == "$") {
            c_consent_fees = "0"
        }

        if (c_consent_whole_sail_redemption == "" || c_consent_whole_sail_redemption == "$") {
            c_consent_whole_sail_redemption = "0"
        }

        if (c_agency_fees == "" || c_agency_fees == "$") {
            c_agency_fees = "0"
        }


        // The rate may arrive as "2%". Only the empty case is defaulted; otherwise the '%' is
        // stripped.
        if (agency_fees_percentage == "") {
            agency_fees_percentage = "0"
        }
        else{
            agency_fees_percentage=agency_fees_percentage.replace("%","")
        }

        if (gst_amount == "" || gst_amount == "$") {
            gst_amount = "0"
        }

        if (otherFees == "" || otherFees == "$") {
            otherFees = "0"
        }

        // Every value must parse from here on. deposit is now the parsed Double, shadowing the
        // String parameter that was copied into depositPaidInCash.
        val valuation_price=valuationPrice.toDouble()
        val h_loan=hdb_loaned.toDouble()
        val cpf=cpf_utilise_amt.toDouble()
        val deposit=depositPaidInCash.toDouble()
        val resale_lvy=c_caveat_whole_sail_redemption.toDouble()
        val upgrading_lvy=c_consent_fees.toDouble()
        val upgrading_c=c_consent_whole_sail_redemption.toDouble()
        val agency_comm=c_agency_fees.toDouble()
        val oth_fees=otherFees.toDouble()

        // Cash = price minus the loan, CPF, deposit, both levies, upgrading cost, commission and
        // other fees; the GST amount is sent but not subtracted. Example: 500000 − 200000 − 100000
        // − 5000 − 10000 = 185000.0, with the others at 0.
        val cash=valuation_price-h_loan-cpf-deposit-resale_lvy-upgrading_lvy-upgrading_c-agency_comm-oth_fees
    // The overlay stays up on the success path until generatePdf's callback hides it.
    rl_transparent.visibility=View.VISIBLE
    avi.visibility = View.VISIBLE
    avi.show()
    val apiService: ApiService =
            apiClient.sendUpdateHeader(this).create(ApiService::class.java)
    try {
        // Arguments are positional, so their order must match CalculateHDBSalesRequest's
        // constructor. "hdb_loan" is a fixed value sent with every request here, and cash goes as
        // Double.toString text such as "185000.0".
        apiService!!.calculateHDBSalesProceed(
                CalculateHDBSalesRequest(
                       c_agency_fees, agency_fees_percentage, gst_amount, cpf_utilise_amt, depositPaidInCash,
                        cash.toString(), hdb_loaned,  "hdb_loan",  otherFees,
                        c_caveat_whole_sail_redemption,  valuationPrice,  c_consent_whole_sail_redemption,  c_consent_fees
                )
        )!!.enqueue(object :
                Callback<CalculateHDBSalesResponse?> {

            override fun onFailure(
                    call: retrofit2.Call<CalculateHDBSalesResponse?>,
                    t: Throwable
            ) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                Toast.makeText(
                        this@HDBSalesProceedActivity,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                )
                        .show()



            }


            override fun onResponse(
                    call: retrofit2.Call<CalculateHDBSalesResponse?>,
                    response: retrofit2.Response<CalculateHDBSalesResponse?>
            ) {
                // A reply without a body or server status takes the else branch.
                val calculateHDBResponse: CalculateHDBSalesResponse? = response.body()
                val serverResponse: CalculateHDBSalesServerResponse? =
                        calculateHDBResponse?.serverResponse

                // Success needs a body, isSuccess true and code 200. The log id from the result is
                // what generatePdf sends.
                if (calculateHDBResponse != null && serverResponse?.isSuccess == true && calculateHDBResponse.serverResponse.code == 200) {
                    // The network is checked again before chaining. If it is gone, the overlay is
                    // removed here instead.
                    if (NetworkHelper.getInstance().isNetworkAvailable(this@HDBSalesProceedActivity)) {
                        generatePdf(calculateHDBResponse.result.log_id.toString(),isHDB,cash)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                    }

                } else {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                    // Shows the server's message when one is present, otherwise a generic one.
                    Toast.makeText(
                            applicationContext,
                            calculateHDBResponse?.serverResponse?.message ?: "Something went wrong", Toast.LENGTH_SHORT
                    ).show()
                }

                // Logged for every reply, including ones whose body is null.
                Log.d("MainActivity", "response " + calculateHDBResponse?.serverResponse?.message)

            }
        })
    } catch (e: Exception) {
        // Only exceptions thrown while building or enqueueing the call land here. Transport errors
        // go to onFailure instead.
        e.printStackTrace()
        rl_transparent.visibility = View.GONE
        avi.hide()
        avi.visibility = View.GONE
    }
    }

    /**
     * Bank loan version of calculate, with the same defaulting and flow plus the legal fee, the
     * prepayment penalty and its rate. From the calculate click, the commission rate arrives
     * already stripped of '%', so the replace in its else branch finds nothing to remove.
     */
    fun calculateBankLoan(
        isHDB: Boolean,
        resale: String,
        bank: String,
        cpfu: String,
        deposit: String,
        resalelevy: String,
        upgradinglevy: String,
        upgradingCost: String,
        agencyComm: String,
        agencyCommPer: String,
        gst: String,
        legal_fee: String,
        loan_penalty: String,
        loan_penalty_per: String,
        other_fees: String) {
        var valuationPrice = resale
        var bankLoan = bank
        var cpfUtil = cpfu
        var depCash = deposit
        var cCasCaveat = resalelevy
        var cCasConsent = upgradinglevy
        var cCasConsFee = upgradingCost
        var cCasEntrusfees = agencyComm
        var cCasEntrustPer = agencyCommPer
        var calLgLegalfee = legal_fee
        var cCasGst = gst
        var calLgLoanapfee = loan_penalty
        var calLgLoanaprate = loan_penalty_per
        var fees = other_fees
        // Constant sent with every bank request, in the position after fees in the request's
        // argument list.
        var totalParti = "bank_loan"



        if (cpfUtil == "" || cpfUtil == "$") {
            cpfUtil = "0"
        }

        if (bankLoan == "" || bankLoan == "$") {
            bankLoan = "0"
        }

        if (cCasCaveat == "" || cCasCaveat == "$") {
            cCasCaveat = "0"
        }

        if (cCasConsent == "" || cCasConsent == "$") {
            cCasConsent = "0"
        }

        if (cCasConsFee == "" || cCasConsFee == "$") {
            cCasConsFee = "0"
        }

        if (cCasEntrusfees == "" || cCasEntrusfees == "$") {
            cCasEntrusfees = "0"
        }

        if (cCasEntrustPer == "") {
            cCasEntrustPer = "0"
        } else {
            cCasEntrustPer = cCasEntrustPer.replace("%", "")
        }

        if (cCasGst == "" || cCasGst == "$") {
            cCasGst = "0"
        }

        if (calLgLegalfee == "" || calLgLegalfee == "$") {
            calLgLegalfee = "0"
        }

        if (calLgLoanapfee == "" || calLgLoanapfee == "$") {
            calLgLoanapfee = "0"
        }

        // The penalty rate is defaulted only when empty; unlike the amount fields, "$" is not
        // checked.
        if (calLgLoanaprate == "") {
            calLgLoanaprate = "0"
        }

        if (fees == "" || fees == "$") {
            fees = "0"
        }

        val valuation_price = valuationPrice.toDouble()
        val h_loan = bankLoan.toDouble()
        val cpf = cpfUtil.toDouble()
        val deposit = depCash.toDouble()
        val resale_lvy = cCasCaveat.toDouble()
        val upgrading_lvy = cCasConsent.toDouble()
        val upgrading_c = cCasConsFee.toDouble()
        val agency_comm = cCasEntrusfees.toDouble()
        val oth_fees = fees.toDouble()
        val l_fee = calLgLegalfee.toDouble()
        val p_fee = calLgLoanapfee.toDouble()

        // Same cash rule as calculate, also subtracting the legal fee and the penalty. Example:
        // 500000 − 250000 − 100000 − 5000 − 10000 − 2500 − 6000 = 126500.0, with the others at 0.
        val cash = valuation_price - h_loan - cpf - deposit - resale_lvy - upgrading_lvy - upgrading_c - agency_comm - l_fee - p_fee - oth_fees
        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService: ApiService =
            apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        try {
            // Positional arguments must follow the order of CalculateHDBBankRequest's constructor.
            apiService!!.calculateHDBSalesProceedBank(
                CalculateHDBBankRequest(
                    cCasEntrusfees, cCasEntrustPer, bankLoan, cCasGst, cpfUtil, depCash,
                    cash.toString(), calLgLegalfee, calLgLoanapfee, calLgLoanaprate , totalParti, fees, cCasCaveat, valuationPrice, cCasConsFee, cCasConsent
                )
            )!!.enqueue(object :
                Callback<CalculateHDBBankResponse?> {

                override fun onFailure(
                    call: retrofit2.Call<CalculateHDBBankResponse?>,
                    t: Throwable
                ) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(
                        this@HDBSalesProceedActivity,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    )
                        .show()



                }


                override fun onResponse(
                    call: retrofit2.Call<CalculateHDBBankResponse?>,
                    response: retrofit2.Response<CalculateHDBBankResponse?>
                ) {
                    // A reply without a body or server status takes the else branch.
                    val calculateHDBResponse: CalculateHDBBankResponse? = response.body()
                    val serverResponse: CalculateHDBBankServerResponse? =
                        calculateHDBResponse?.serverResponse

                    if (calculateHDBResponse != null && serverResponse?.isSuccess == true && calculateHDBResponse.serverResponse.code == 200) {
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@HDBSalesProceedActivity)) {
                            // Same success test as calculate; the pdf step then receives the
                            // locally computed cash.
                            generatePdf(calculateHDBResponse.result.log_id.toString(),isHDB,cash)
                        } else {
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                        }

                    } else {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        Toast.makeText(
                            applicationContext,
                            calculateHDBResponse?.serverResponse?.message ?: "Something went wrong", Toast.LENGTH_SHORT
                        ).show()
                    }

                    Log.d("MainActivity", "response " + calculateHDBResponse?.serverResponse?.message)

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
        }
    }

    /**
     * Requests a PDF for the saved calculation, then opens HDBSalesProceedDetailsActivity. It
     * builds its service with sendHeadernew instead of sendUpdateHeader. It hides the overlay that
     * the calling calculation left showing.
     */
    fun generatePdf(logId: String, isHDB: Boolean, cashProcee: Double) {
        val apiService: ApiService =
            apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            apiService.generatePdf(GeneratePdfRequest(logId))
                .enqueue(object : Callback<GeneratePdfResponse?> {

                    override fun onFailure(
                        call: Call<GeneratePdfResponse?>,
                        t: Throwable
                    ) {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        Toast.makeText(
                            this@HDBSalesProceedActivity,
                            "Your Internet is too weak",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                    override fun onResponse(
                        call: Call<GeneratePdfResponse?>,
                        response: Response<GeneratePdfResponse?>
                    ) {
                        // Any reply opens the details screen, even a non-2xx one with no body, in
                        // which case pdf_file is null. All other extras are the field texts as
                        // displayed, with '$', ',' and '%' kept, plus cash as a Double.
                        val generatePdfResponse: GeneratePdfResponse? = response.body()
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        val intent = Intent(
                            this@HDBSalesProceedActivity,
                            HDBSalesProceedDetailsActivity::class.java
                        )
                        intent.putExtra("resale_price", et_resale_price.text.toString())
                        intent.putExtra("image", bgImage)
                        intent.putExtra("cpf", et_CPFUtilised.text.toString())
                        intent.putExtra("deposit", et_depositPaid.text.toString())
                        intent.putExtra("resale_levy", et_resaleLevy.text.toString())
                        intent.putExtra("upgrade_levy", et_upgradingLevy.text.toString())
                        intent.putExtra("upgrade_cost", et_upgradingCost.text.toString())
                        intent.putExtra("agency_comm", et_agencyCommission.text.toString())
                        intent.putExtra("agency_rate", et_agencyCommissionPercentage.text.toString())
                        intent.putExtra("gst_amt", et_GSTExclusive.text.toString())
                        intent.putExtra("other_fee", et_otherFees.text.toString())
                        intent.putExtra("title", title)
                        intent.putExtra("cash_proceed",cashProcee)
                        intent.putExtra("isHDB", isHDB)
                        intent.putExtra("log_id", logId)
                        intent.putExtra("pdf_file", generatePdfResponse?.result?.pdf_file)
                        // In bank mode the "hdb_loan" key carries the text of et_bank_loan, and
                        // the bank-only fields are added only then.
                        if (isHDB == false) {
                            intent.putExtra("legal_fee", et_legalFee.text.toString())
                            intent.putExtra("loan_fee", et_loanPrepaymentPenalties.text.toString())
                            intent.putExtra("loan_rate", et_loanPrepaymentPenaltiesPercentage.text.toString())
                            intent.putExtra("hdb_loan", et_bank_loan.text.toString())
                        } else {
                            intent.putExtra("hdb_loan", et_hdb_loan.text.toString())
                        }
                        // This activity stays underneath, so returning shows the form with its
                        // values.
                        startActivity(intent)

                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
        }
    }

    /**
     * Sets or clears the given flag bits, then assigns the attributes back so the window applies
     * them. Example: with bits 0x4, on ORs that bit in, and off ANDs with its inverse, clearing
     * just that bit.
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
     * Decides whether a calculation may proceed. The price must be present and not "$" or "$0".
     * The deposit must be present, not "$" or "$0", and at most 5000. Example: "$5,000" → 5000.0
     * passes; "$5,001" fails. The same rules drive the error rows in the calculate click.
     */
    fun hdbValidate() {
        if (et_resale_price.text.toString()
                .isNotEmpty() && et_resale_price.text.toString() != "$" && et_resale_price.text.toString() != "$0"
        ) {
            isCalculate = true
            if (et_depositPaid.text.toString()
                    .isNotEmpty() && et_depositPaid.text.toString() != "$" && et_depositPaid.text.toString() != "$0"
            ) {
                val depo = et_depositPaid.text.toString().replace("$", "").replace(",", "")
                    .toDouble()
                if (depo > 5000) {
                    isCalculate = false
                } else {
                    isCalculate = true
                }
            } else {
                isCalculate = false
            }
        } else {
            isCalculate = false
        }
    }

    /**
     * Gives each non-EditText view in the tree a touch listener that hides the keyboard, recursing
     * through ViewGroups. Returning false leaves the touch unconsumed, so clicks and scrolling
     * still reach the views. Calling it again replaces the listeners and reaches views added since
     * the last call.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    hideSoftKeyboard(this@HDBSalesProceedActivity)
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
     * Hides the keyboard using the window token of whichever view has focus. With no focused view,
     * the ?. call yields a null token.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager: InputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }
}
