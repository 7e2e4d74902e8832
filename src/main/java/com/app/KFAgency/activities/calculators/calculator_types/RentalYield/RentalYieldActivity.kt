/*
 * Runs a rental yield calculator screen with a gross mode and a nett mode, checks the entered
 * amounts and passes them as text extras to GrossRentalDetailsActivity or
 * NettRentalDetailsActivity. In nett mode, text watchers on the monthly rental, agency rate and
 * agency commission fields keep the three linked: commission is rate times rental, rate is
 * commission divided by rental, and the GST amount is the fetched GST percentage of the
 * commission. The watchers detach themselves while writing, and the isAgency and isAgencyRate
 * focus flags stop the reverse calculation from overwriting the field the user is typing in. The
 * GST percentage arrives asynchronously from getGST, so gst holds "0" and every GST amount works
 * out to zero until a successful response lands.
 */
package com.app.KFAgency.activities.calculators.calculator_types.RentalYield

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
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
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

import kotlinx.android.synthetic.main.activity_rental_yield.*

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the mode, focus and GST flags as fields that the click, toggle, text and focus listeners
 * registered in onCreate all read and write.
 */
class RentalYieldActivity : AppCompatActivity() {

    /**
     * Bound lazily through bindView, so these views resolve on first access and can only be used
     * after setContentView has run.
     */
    val ll_gross: LinearLayout by bindView(R.id.ll_gross)
    val ll_nett: LinearLayout by bindView(R.id.ll_nett)
    val ll_lessExpenses: LinearLayout by bindView(R.id.ll_lessExpenses)
    val ll_lessFees: LinearLayout by bindView(R.id.ll_lessFees)
    val tv_gross: TextView by bindView(R.id.tv_gross)
    val tv_nett: TextView by bindView(R.id.tv_nett)
    val ic_back: ImageView by bindView(R.id.ic_back)
    /**
     * Built with US symbols so the decimal separator is always ".", which the split(".") calls
     * below depend on to find the cents part.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    /**
     * True in gross mode. It picks which validation runs and which details screen opens, and it
     * decides whether reset also clears the expense, commission and GST fields.
     */
    var isGross = true
    /**
     * Set by grossValidate or nettValidate and read straight after by the calculate click.
     * Switching mode sets it back to false.
     */
    var isCalculate: Boolean = false
    /**
     * Taken from the "image" extra, shown through Glide as the background and forwarded to the
     * details screen.
     */
    var bgImage: String = ""
    var gst = "0";
    var isToggledRadio1 = false;
    /**
     * Mirrors the GST toggle and starts true. Reset sets it back to the toggle's state.
     */
    var isCheckedGST: Boolean = true
    /**
     * Follows the commission field's focus. While it is true, the rate watcher leaves the
     * commission field alone so a commission being typed is not overwritten.
     */
    var isAgency: Boolean = false
    /**
     * Follows the rate field's focus. While it is true, the commission watcher skips entirely, so
     * typing a rate does not start a reverse calculation of the rate.
     */
    var isAgencyRate: Boolean = false
    /**
     * Assigned in onCreate before getGST runs. getGST dereferences it, so that order must hold.
     */
    lateinit var apiClient: ApiClient
    /**
     * Title from the "title" extra, shown in the header and forwarded to either details screen.
     */
    var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar and lets the layout extend under it with FLAG_LAYOUT_NO_LIMITS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window: Window = getWindow()

            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor))
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        }
        // All synthetic and bound view lookups after this line need the layout inflated here.
        setContentView(R.layout.activity_rental_yield)

        // Switches the status bar icons to the dark variant to suit the light status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }

        // Must come before the getGST call below, which builds its service from apiClient.
        apiClient = ApiClient()
        // The keyboard-hiding touch listeners are attached at creation and again on each body click.
        ll_body.setOnClickListener {
            setupUI(ll_body)
        }
        setupUI(ll_body)

        // Missing keys fall back to "" through the getString defaults, so title and bgImage are
        // never null.
        if (intent.extras != null) {
            bgImage = intent.extras!!.getString("image", "")
            title = intent.extras!!.getString("title", "")

            tv_project_title.setText(title)

            // Only a non-empty image string is handed to Glide. With none, the layout's own
            // background stays.
            if (!bgImage.equals("") && !bgImage.equals("")) {
                Glide.with(this).load(Uri.parse(bgImage))
                        .into(backGroundImage)
            }

        }
        // Initial styling matches the default isGross = true: gross highlighted and the expense
        // and fee rows hidden.
        ll_gross.setBackground(resources.getDrawable(R.drawable.btn_background))
        tv_gross.setTextColor(resources.getColor(R.color.white))

        ll_nett.setBackground(resources.getDrawable(R.drawable.btn_border_background))
        tv_nett.setTextColor(resources.getColor(R.color.defaultTextColor))
        ll_lessExpenses.setVisibility(View.GONE)
        ll_lessFees.setVisibility(View.GONE)
        // Acts only when leaving nett mode. It restyles both buttons, hides the nett-only rows and
        // clears isCalculate so the next calculate click validates again.
        ll_gross.setOnClickListener {
            if (!isGross) {
                ll_gross.setBackground(resources.getDrawable(R.drawable.btn_background))
                tv_gross.setTextColor(resources.getColor(R.color.white))
                ll_nett.setBackground(resources.getDrawable(R.drawable.btn_border_background))
                tv_nett.setTextColor(resources.getColor(R.color.defaultTextColor))
                ll_lessExpenses.setVisibility(View.GONE)
                ll_lessFees.setVisibility(View.GONE)
                isGross = true
                isCalculate = false
            }
        }
        // Acts only when leaving gross mode. It shows the expense and fee rows that the nett
        // calculation needs.
        ll_nett.setOnClickListener {
            if (isGross) {
                isGross = false
                isCalculate = false
                ll_nett.setBackground(resources.getDrawable(R.drawable.btn_background))
                tv_nett.setTextColor(resources.getColor(R.color.white))
                ll_gross.setBackground(resources.getDrawable(R.drawable.btn_border_background))
                tv_gross.setTextColor(resources.getColor(R.color.defaultTextColor))
                ll_lessExpenses.setVisibility(View.VISIBLE)
                ll_lessFees.setVisibility(View.VISIBLE)
            }
        }
        ic_back.setOnClickListener {
            finish()

        }


        // Error rows are shown per field here, separately from the validation below. A text of "",
        // "$" or "$0" counts as missing, so a field showing only its "$" prefix is flagged.
        ll_calculate.setOnClickListener {
            if (et_prop_price.text.toString().length == 0 || et_prop_price.text.toString().equals("$") || et_prop_price.text.toString().equals("$0")) {
                ll_error1.setVisibility(View.VISIBLE)
            } else {
                ll_error1.setVisibility(View.INVISIBLE)
            }

            if (et_monthly_rental.text.toString().length == 0 || et_monthly_rental.text.toString().equals("$") || et_monthly_rental.text.toString().equals("$0")) {
                ll_error2.setVisibility(View.VISIBLE)
            } else {
                ll_error2.setVisibility(View.INVISIBLE)
            }
            // Gross mode needs only price and rental. The screen opens only if grossValidate sets
            // isCalculate to true.
            if (isGross) {
                grossValidate()
                if (isCalculate) {
                    var i = Intent(this, GrossRentalDetailsActivity::class.java)
                    i.putExtra("prop_price", et_prop_price.text.toString())
                    i.putExtra("rental_price", et_monthly_rental.text.toString())
                    i.putExtra("title", title)
                    i.putExtra("image", bgImage)
                    startActivity(i)
                }
            } else {
                // Shows the agency error when the rate is blank or the commission is blank, "$" or
                // "$0". nettValidate repeats the same test to decide isCalculate.
                if (et_agencyCommissionPercentage.text.toString().length == 0 || et_agencyCommission.text.toString().length == 0 || et_agencyCommission.text.toString().equals("$") || et_agencyCommission.text.toString().equals("$0")) {
                    ll_error3.visibility = View.VISIBLE
                } else {
                    ll_error3.visibility = View.GONE
                }
                nettValidate()
                if (isCalculate) {
                    // Values go out as the raw field text, "$" signs and commas included. Expense
                    // fields may be empty strings, because only price, rental, rate and commission
                    // are validated.
                    var i = Intent(this, NettRentalDetailsActivity::class.java)
                    i.putExtra("prop_price", et_prop_price.text.toString())
                    i.putExtra("rental_price", et_monthly_rental.text.toString())
                    i.putExtra("image", bgImage)
                    i.putExtra("title", title)
                    i.putExtra("prop_tax", et_price_propertyTax.text.toString())
                    i.putExtra("mortgage_interest", et_price_mortgageLoanInterest.text.toString())
                    i.putExtra("fire_insurance", et_price_fireInsurance.text.toString())
                    i.putExtra("maintenance_fee", et_price_maintenanceFee.text.toString())
                    i.putExtra("repairs", et_price_repairs.text.toString())
                    i.putExtra("agency_comm", et_agencyCommission.text.toString())
                    i.putExtra("gst_amt", et_GSTExclusive.text.toString())
                    i.putExtra("other_fee", et_otherFees.text.toString())
                    startActivity(i)
                }
            }
        }
        // Price and rental are always cleared. The remaining fields are cleared only in nett mode,
        // so in gross mode they keep their hidden values.
        ll_reset2.setOnClickListener {
            et_prop_price.clearFocus()
            et_prop_price.text!!.clear();
            et_monthly_rental.clearFocus()
            et_monthly_rental.text!!.clear();
            if (!isGross) {
                et_price_propertyTax.clearFocus()
                et_price_propertyTax.text!!.clear();
                et_price_mortgageLoanInterest.clearFocus()
                et_price_mortgageLoanInterest.text!!.clear();
                et_price_fireInsurance.clearFocus()
                et_price_fireInsurance.text!!.clear();
                et_price_maintenanceFee.clearFocus()
                et_price_maintenanceFee.text!!.clear();
                et_price_repairs.clearFocus();
                et_price_repairs.text!!.clear();
                et_agencyCommissionPercentage.clearFocus();
                // Emptying the rate fires its watcher's empty branch, which also clears commission
                // and GST and makes GST non-focusable.
                et_agencyCommissionPercentage.setText("");
                et_agencyCommission.text!!.clear();
                et_agencyCommission.clearFocus();
                // The focus flags are reset directly so that neither watcher stays blocked after
                // the fields are cleared.
                isAgency = false;
                isAgencyRate = false;

                // Re-syncs the flag with the toggle's current state instead of forcing it, so the
                // next calculation follows what the toggle shows.
                isCheckedGST = toggleButton.isChecked;
                et_GSTExclusive.isFocusable = false;
                et_GSTExclusive.text!!.clear();
                et_otherFees.clearFocus()
                et_otherFees.text!!.clear();


            }
        }
        //API Call For GST
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getGST()
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }

        // Keeps isCheckedGST in step with the toggle. Turning GST on recomputes the amount from
        // the current commission, and turning it off empties the GST field.
        toggleButton.setOnCheckedChangeListener { compoundButton, issChecked -> 
            isCheckedGST = issChecked;
            System.out.println("issss "+issChecked+" "+isCheckedGST)
            et_agencyCommission.clearFocus();
            et_agencyCommissionPercentage.clearFocus();
            et_monthly_rental.clearFocus();
            et_GSTExclusive.isFocusable = false
            // With GST off, the GST field is emptied and left non-focusable, so it is never typed
            // into directly.
            if(!isCheckedGST){
                et_GSTExclusive.isFocusable = false
                et_GSTExclusive.text!!.clear();
                if(et_GSTExclusive.text.toString().equals("$")){
                    et_GSTExclusive.isFocusable = false
                    et_GSTExclusive.text!!.clear();
                    System.out.println("all gast value "+et_GSTExclusive.text)
                }
            }else {
                // Recomputes only when rental and commission both hold more than a bare "$".
                // Example: gst "7" and commission "$1,000" give 7 × (1000 / 100) = 70.0.
                if (et_monthly_rental.text.toString().length != 0 && !et_monthly_rental.text.toString().equals("$") &&  et_agencyCommission.text.toString().length != 0 && !et_agencyCommission.text.toString().equals("$")) {
                    val gstAmount: Double = gst!!.toDouble() * (et_agencyCommission.text.toString().replace("$", "").replace(",", "").toDouble() / 100)

                    val formatter = NumberFormat.getCurrencyInstance(Locale.US)
                    System.out.println("deposss " + gstAmount)
                    val newGstAmt = df2.format(gstAmount);
                    // Whole amounts drop their cents: 70.0 formats to "70.00", the fraction is
                    // "00", so "$70.00" is cut at "." to "$70". Otherwise the value is rounded
                    // with "%.02f" and currency-formatted, so 70.5 becomes "$70.50".
                    if (newGstAmt.contains(".")) {
                        if (newGstAmt.split(".")[1].equals("00")) {
                            val currencyText = formatter.format(newGstAmt.split(".")[0].toDouble())
                            val wholeDollarText = currencyText.split(".")[0]
                            System.out.println("stsrs " + wholeDollarText)
                            et_GSTExclusive.setText(wholeDollarText)
                            et_GSTExclusive.isFocusable = false
                        } else {
                            et_GSTExclusive?.setText(formatter.format(String.format(Locale.US, "%.02f",gstAmount!!.toDouble()).toDouble()))
                            et_GSTExclusive.isFocusable = false
                        }
                    }
                }
            }
        }

        //Monthly Rental
        et_monthly_rental!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length != 0) {
                    try {
                        et_agencyCommissionPercentage.clearFocus()
                        et_agencyCommission.clearFocus()
                        // A rental of only "$" is treated as empty, since "$" with "," removed
                        // would not parse.
                        if (et_monthly_rental.text.toString().length!=0 && !et_monthly_rental.text.toString().equals("$")) {
                            // With a rate present, commission = rate × rental. Example: "0.5" and
                            // "$2,000" give 1000.0, which "1000.00" turns into the text "$1,000".
                            if (et_agencyCommissionPercentage.text.toString().length != 0) {
                                val commission: Double = et_agencyCommissionPercentage.text.toString().toDouble() * (et_monthly_rental.text.toString().replace("$", "").replace(",", "").toDouble())
                                System.out.println("deposss " + commission)
                                val newModAmt = df2.format(commission);
                                val formatter = NumberFormat.getCurrencyInstance(Locale.US)
                                if (newModAmt.contains(".")) {
                                    if (newModAmt.split(".")[1].equals("00")) {
                                        val currencyText = formatter.format(newModAmt.split(".")[0].toDouble())
                                        val wholeDollarText = currencyText.split(".")[0]
                                        System.out.println("stsrs " + wholeDollarText)
                                        // Writing the commission also reaches the commission
                                        // field's own watcher, because only the rate watcher
                                        // detaches itself during writes.
                                        et_agencyCommission.setText(wholeDollarText)
                                        et_agencyCommission.clearFocus()
                                    } else {
                                        et_agencyCommission?.setText(formatter.format(String.format(Locale.US, "%.02f",commission!!.toDouble()).toDouble()))
                                        et_agencyCommission.clearFocus()
                                    }
                                }

                                // GST is derived from the commission text just written, so it
                                // follows the rounded value, not the raw product.
                                if(isCheckedGST){
                                    if (et_agencyCommission.text.toString().length != 0 && !et_agencyCommission.text.toString().equals("$")) {
                                        val gstAmount: Double = gst!!.toDouble() * (et_agencyCommission.text.toString().replace("$", "").replace(",", "").toDouble() / 100)
                                        System.out.println("deposss " + gstAmount)
                                        val newGstAmt = df2.format(gstAmount);
                                        if (newGstAmt.contains(".")) {
                                            if (newGstAmt.split(".")[1].equals("00")) {
                                                val currencyText = formatter.format(newGstAmt.split(".")[0].toDouble())
                                                val wholeDollarText = currencyText.split(".")[0]
                                                System.out.println("stsrs " + wholeDollarText)
                                                et_GSTExclusive.setText(wholeDollarText)
                                                et_GSTExclusive.isFocusable = false
                                            } else {
                                                et_GSTExclusive?.setText(formatter.format(String.format(Locale.US, "%.02f",gstAmount!!.toDouble()).toDouble()))
                                                et_GSTExclusive.isFocusable = false
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (et_agencyCommission.text.toString().length != 0 && !et_agencyCommission.text.toString().equals("$")) {
                                    // This setText also fires the rate field's watcher, which may
                                    // recompute commission and GST itself when the commission
                                    // field has no focus. The lines below then write the same
                                    // result again.
                                    et_agencyCommissionPercentage.setText("0.5")
                                    val commission: Double = et_agencyCommissionPercentage.text.toString().toDouble() * (et_monthly_rental.text.toString().replace("$", "").replace(",", "").toDouble())
                                    System.out.println("deposss " + commission)
                                    val newModAmt = df2.format(commission);
                                    val formatter = NumberFormat.getCurrencyInstance(Locale.US)
                                    if (newModAmt.contains(".")) {
                                        if (newModAmt.split(".")[1].equals("00")) {
                                            val currencyText = formatter.format(newModAmt.split(".")[0].toDouble())
                                            val wholeDollarText = currencyText.split(".")[0]
                                            System.out.println("stsrs " + wholeDollarText)
                                            et_agencyCommission.setText(wholeDollarText)
                                            et_agencyCommission.clearFocus()
                                        } else {

                                            et_agencyCommission?.setText(formatter.format(String.format(Locale.US, "%.02f",commission!!.toDouble()).toDouble()))
                                            et_agencyCommission.clearFocus()
                                        }
                                    }
                                }

                                // Same GST derivation as above, but this path leaves the GST
                                // field's focusable state as it is.
                                if(isCheckedGST){
                                    if (et_agencyCommission.text.toString().length != 0 && !et_agencyCommission.text.toString().equals("$")) {
                                        val formatter = NumberFormat.getCurrencyInstance(Locale.US)
                                        val gstAmount: Double = gst!!.toDouble() * (et_agencyCommission.text.toString().replace("$", "").replace(",", "").toDouble() / 100)
                                        System.out.println("deposss " + gstAmount)
                                        val newGstAmt = df2.format(gstAmount);
                                        if (newGstAmt.contains(".")) {
                                            if (newGstAmt.split(".")[1].equals("00")) {
                                                val currencyText = formatter.format(newGstAmt.split(".")[0].toDouble())
                                                val wholeDollarText = currencyText.split(".")[0]
                                                System.out.println("stsrs " + wholeDollarText)
                                                et_GSTExclusive.setText(wholeDollarText)
                                            } else {
                                                et_GSTExclusive?.setText(formatter.format(String.format(Locale.US, "%.02f",gstAmount!!.toDouble()).toDouble()))
                                            }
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
        })

        // Agency Rate
        et_agencyCommissionPercentage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length != 0) {
                    System.out.println("legthhh " + s)
                    // Detached so the setText calls below do not re-enter this watcher. Every path
                    // reattaches it before returning.
                    et_agencyCommissionPercentage.removeTextChangedListener(this);
                    try {
                        // A lone "." would not parse, so it is replaced with "0.0" before any
                        // arithmetic.
                        if (et_agencyCommissionPercentage.getText().toString().equals(".")) {
                            et_agencyCommissionPercentage.setText("0.0");
                        }
                        val newText: String = et_agencyCommissionPercentage.getText().toString();
                        if (!newText.equals("")) {
                            // Writes the same text back and puts the cursor at the end, so the
                            // caret stays after the last typed digit.
                            et_agencyCommissionPercentage.setText(newText)
                            Selection.setSelection((et_agencyCommissionPercentage.text as Spannable), et_agencyCommissionPercentage.getText()?.length!!)
                            if (et_monthly_rental.text.toString().length!=0 && !et_monthly_rental.text.toString().equals("$")) {
                              // Skipped while the commission field has focus, so a commission the
                              // user is typing is not replaced by rate × rental.
                              if (!isAgency) {
                                    // Example: rate "1.5" and rental "$2,000" give 3000.0, shown
                                    // as "$3,000". A fractional result such as 1172.5 is shown as
                                    // "$1,172.50".
                                    val commission: Double = newText.toDouble() * (et_monthly_rental.text.toString().replace("$", "").replace(",", "").toDouble())
                                    System.out.println("deposss " + commission)
                                    val newModAmt = df2.format(commission);
                                    val formatter = NumberFormat.getCurrencyInstance(Locale.US)

                                    if (newModAmt.contains(".")) {
                                        if (newModAmt.split(".")[1].equals("00")) {
                                            val currencyText = formatter.format(newModAmt.split(".")[0].toDouble())

                                            val wholeDollarText = currencyText.split(".")[0]
                                            System.out.println("stsrs " + wholeDollarText)
                                            et_agencyCommission.setText(wholeDollarText)
                                            et_agencyCommission.clearFocus()
                                        } else {

                                            et_agencyCommission?.setText(formatter.format(String.format(Locale.US, "%.02f",commission!!.toDouble()).toDouble()))
                                            et_agencyCommission.clearFocus()
                                        }
                                    }

                                    if(isCheckedGST){
                                        if (et_agencyCommission.text.toString().length != 0 && !et_agencyCommission.text.toString().equals("$")){

                                            val gstAmount: Double = gst!!.toDouble() * (et_agencyCommission.text.toString().replace("$", "").replace(",", "").toDouble() / 100)
                                            System.out.println("deposss " + gstAmount)
                                            val newGstAmt = df2.format(gstAmount);
                                            if (newGstAmt.contains(".")) {
                                                if (newGstAmt.split(".")[1].equals("00")) {
                                                    val currencyText = formatter.format(newGstAmt.split(".")[0].toDouble())


                                                    val wholeDollarText = currencyText.split(".")[0]
                                                    System.out.println("stsrs " + wholeDollarText)
                                                    et_GSTExclusive.setText(wholeDollarText)
                                                    et_GSTExclusive.isFocusable = false;
                                                } else {


                                                    et_GSTExclusive?.setText(formatter.format(String.format(Locale.US, "%.02f",gstAmount!!.toDouble()).toDouble()))
                                                    et_GSTExclusive.isFocusable = false;
                                                }
                                            }
                                        }
                                    }
                                }
                             }
                        } else {
                            // A blank rate clears the dependent commission and GST fields and
                            // closes the keyboard.
                            et_agencyCommissionPercentage.removeTextChangedListener(this);
                            et_agencyCommissionPercentage.setText("")
                            et_agencyCommission.setText("")
                            et_agencyCommission.clearFocus()
                            et_GSTExclusive.setText("")
                            et_GSTExclusive.setFocusable(false);
                            et_agencyCommissionPercentage.addTextChangedListener(this);
                            val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(et_agencyCommissionPercentage.windowToken, 0)
                        }
                        et_agencyCommissionPercentage.addTextChangedListener(this);
                    } catch (e: Exception) {
                        e.printStackTrace()
                        et_agencyCommissionPercentage.removeTextChangedListener(this);
                        et_agencyCommissionPercentage.addTextChangedListener(this);
                    }
                } else {
                    // An emptied rate clears commission and GST, with this watcher detached so
                    // clearing its own text does not loop back here.
                    et_agencyCommissionPercentage.removeTextChangedListener(this);
                    et_agencyCommissionPercentage.setText("");
                    et_agencyCommission.setText("");
                    et_agencyCommission.clearFocus()
                    et_GSTExclusive.setText("");
                    et_GSTExclusive.setFocusable(false);
                    et_agencyCommissionPercentage.addTextChangedListener(this);
                }
            }
        })

        // Reverse direction: derives the rate from a typed commission, then refreshes GST. It runs
        // only while the rate field lacks focus.
        et_agencyCommission.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                     System.out.println("lengt1h "+s);

                 // Empty text and rate-field focus both skip the whole body, and the watcher stays
                 // attached in those cases.
                 if (s?.length != 0 && !isAgencyRate) {
                     et_agencyCommission.removeTextChangedListener(this);
                     if (et_monthly_rental.text.toString().length!=0) {
                        if (!et_monthly_rental.text.toString().equals("$")) {
                            if (s.toString().replace("$", "").replace(",", "").toDoubleOrNull() == null && !et_agencyCommission.text.toString().equals("$")) {
                                // A partly typed amount such as "$." is left as it is until it holds a number.
                            } else if (!et_agencyCommission.text.toString().equals("$")) {

                                System.out.println("its get called")
                                // rate = commission / rental, the inverse of the rental watcher's
                                // product. Example: "$1,500" and "$2,000" give 0.75, shown as
                                // "0.75".
                                val agencyRate: Double = s.toString().replace("$", "").replace(",", "").toDouble() / (et_monthly_rental.text.toString().replace("$", "").replace(",", "").toDouble())
                                val newModAmt = df2.format(agencyRate);
                                et_agencyCommissionPercentage.clearFocus()
                                if (newModAmt.contains(".")) {
                                    // Whole results drop decimals: 1.0 becomes "1.00", then "1",
                                    // then 1.0, then "1.0", and is cut to "1".
                                    if (newModAmt.split(".")[1].equals("00")) {

                                        val wholeRateText = newModAmt.split(".")[0].toDouble().toString().split(".")[0]
                                        System.out.println("stsrs " + wholeRateText)
                                        et_agencyCommissionPercentage.setText(wholeRateText)
                                        et_agencyCommissionPercentage.clearFocus()

                                    } else {
                                        et_agencyCommissionPercentage?.setText(String.format(Locale.US, "%.02f",agencyRate!!.toDouble()))
                                        et_agencyCommissionPercentage.clearFocus()
                                    }
                                }
                                // GST uses the commission text as typed, with "$" and ","
                                // stripped, and the same whole-or-cents formatting as the other
                                // GST writes.
                                if (isCheckedGST) {
                                    val formatter = NumberFormat.getCurrencyInstance(Locale.US)
                                    val gstAmount: Double = gst!!.toDouble() * (et_agencyCommission.text.toString().replace("$", "").replace(",", "").toDouble() / 100)
                                    System.out.println("deposss " + gstAmount)
                                    val newGstAmt = df2.format(gstAmount);
                                    if (newGstAmt.contains(".")) {
                                        if (newGstAmt.split(".")[1].equals("00")) {
                                            val currencyText = formatter.format(newGstAmt.split(".")[0].toDouble())


                                            val wholeDollarText = currencyText.split(".")[0]
                                            System.out.println("stsrs " + wholeDollarText)
                                            et_GSTExclusive.setText(wholeDollarText)
                                            et_GSTExclusive.setFocusable(false);
                                        } else {

                                            et_GSTExclusive?.setText(formatter.format(String.format(Locale.US, "%.02f",gstAmount!!.toDouble()).toDouble()))
                                            et_GSTExclusive.setFocusable(false);
                                        }
                                    }
                                }
                            } else {
                                // A commission of just "$" clears the commission, rate and GST and
                                // hides the keyboard. Clearing the rate also fires the rate
                                // watcher's empty branch.
                                System.out.println("case 1")
                                try {
                                    et_agencyCommission.setText("")
                                    et_agencyCommissionPercentage.setText("")
                                    et_agencyCommissionPercentage.clearFocus()
                                    et_GSTExclusive.setText("")
                                    et_GSTExclusive.setFocusable(false);
                                    val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                                    imm.hideSoftInputFromWindow(et_agencyCommission.windowToken, 0)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // A rental of just "$" cannot be divided by, so the rate and GST are
                            // cleared and the typed commission is kept.
                            System.out.println("case 2")
                            et_agencyCommissionPercentage.setText("")
                            et_agencyCommissionPercentage.clearFocus()
                            et_GSTExclusive.setText("")
                            et_GSTExclusive.setFocusable(false);
                        }
                     } else {
                         // With no rental, no rate can be derived. The text is written back and
                         // the cursor moved to its end.
                         System.out.println("case 3 "+s)
                         et_agencyCommission.setText(s);
                         Selection.setSelection((et_agencyCommission.text as Spannable), et_agencyCommission.getText()?.length!!)
                         et_agencyCommissionPercentage.clearFocus()
                     }
                     // Reattached after every branch. Removal happens only inside the guarded
                     // block, so attach and detach stay paired.
                     et_agencyCommission.addTextChangedListener(this);
                 }

            }
        })

        // These two focus listeners feed isAgency and isAgencyRate. The watchers use the flags to
        // tell which field the user is editing.
        et_agencyCommission.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                System.out.println("herefocus "+hasFocus)
                isAgency = hasFocus;
            }
        }
        et_agencyCommissionPercentage.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                System.out.println("herefocus "+hasFocus)
                isAgencyRate = hasFocus;
            }
        }

    }

    /**
     * isCalculate ends true only when price and rental are both something other than "", "$" or
     * "$0". The first failing check decides the result.
     */
    fun grossValidate() {

        if (et_prop_price.text.toString().length == 0 || et_prop_price.text.toString().equals("$") || et_prop_price.text.toString().equals("$0")) {
            isCalculate = false
        } else {
            isCalculate = true
            if (et_monthly_rental.text.toString().length == 0 || et_monthly_rental.text.toString().equals("$") || et_monthly_rental.text.toString().equals("$0")) {
                isCalculate = false
            } else {
                isCalculate = true
            }
        }
    }

    /**
     * Adds a third check to the gross rules: the rate must be non-empty and the commission must
     * not be "", "$" or "$0".
     */
    fun nettValidate() {
        if (et_prop_price.text.toString().length == 0 || et_prop_price.text.toString().equals("$") || et_prop_price.text.toString().equals("$0")) {
            isCalculate = false
        } else {
            isCalculate = true
            if (et_monthly_rental.text.toString().length == 0 || et_monthly_rental.text.toString().equals("$") || et_monthly_rental.text.toString().equals("$0")) {

                isCalculate = false
            } else {
                isCalculate = true
                if (et_agencyCommissionPercentage.text.toString().length == 0 || et_agencyCommission.text.toString().length == 0  || et_agencyCommission.text.toString().equals("$") || et_agencyCommission.text.toString().equals("$0")) {

                    isCalculate = false
                } else {
                    isCalculate = true

                }
            }
        }

    }

    /**
     * Sets or clears bits in the window's flags and writes the parameters back. Example: flags
     * 0b0101 with bits 0b0100 and on = false leave 0b0001.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = getWindow()
        val winParams: WindowManager.LayoutParams = win.getAttributes()
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.setAttributes(winParams)
    }

    //API Calls

    //GST API Call
    fun getGST() {
        // Shows a loading overlay that every outcome below hides again.
        rl_transparent.setVisibility(View.VISIBLE)
        avi!!.setVisibility(View.VISIBLE)

        avi!!.show()

        // Builds the Retrofit service from apiClient. The call is enqueued, so onCreate carries on
        // without waiting for the result.
        var apiService: ApiService = this.apiClient.sendUpdateHeader(this).create(ApiService::class.java);
        try {

            var call = apiService.getGST();
            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // views and gst directly.
            call.enqueue(object : Callback<GetGSTResponse> {
                override fun onResponse(call: Call<GetGSTResponse>, response: Response<GetGSTResponse>) {
                    var getGSTResponse = response.body()
                    // A null body or server response gives null through the safe calls and falls
                    // to the final else branch.
                    if (getGSTResponse?.serverResponse?.code == 200) {
                        Log.d("GST", "result " + getGSTResponse)
                        gst = getGSTResponse?.result!!.gst_percentage

                        rl_transparent.setVisibility(View.GONE)
                        avi.hide()
                        avi.setVisibility(View.GONE)

                    } else if (getGSTResponse?.serverResponse?.code == 601) {
                        // Code 601 clears everything in SharedPref, shows a toast and opens
                        // LoginActivity. This screen is not finished and stays on the back stack.
                        rl_transparent.setVisibility(View.GONE)
                        avi.hide()
                        avi.setVisibility(View.GONE)


                        SharedPref.getInstance(this@RentalYieldActivity).clearAll()


                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        var i = Intent(this@RentalYieldActivity, LoginActivity::class.java)
                        startActivity(i)
                    } else {
                        // Any other code only hides the overlay, so gst keeps its previous value.
                        rl_transparent.setVisibility(View.GONE)

                        avi.hide()

                        avi.setVisibility(View.GONE)
                    }
                }

                override fun onFailure(call: Call<GetGSTResponse>, t: Throwable) {
                    // Network or parsing failures hide the overlay and show a generic toast. gst
                    // is not changed.
                    rl_transparent.setVisibility(View.GONE)

                    avi.hide()

                    avi.setVisibility(View.GONE)
                    Toast.makeText(this@RentalYieldActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()

                }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown while the call is created or enqueued, before any callback
            // can run.
            rl_transparent.setVisibility(View.GONE)

            avi.hide()

            avi.setVisibility(View.GONE)
            e.printStackTrace()
        }
    }

    /**
     * Walks the view tree depth-first and attaches a keyboard-hiding touch listener to each view
     * that is not an EditText.
     */
    fun setupUI(view: View) {

        // EditTexts are skipped so that tapping a field still opens the keyboard.
        if (view !is EditText) {

            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    hideSoftKeyboard(this@RentalYieldActivity)
                    // Returning false leaves the touch unconsumed, so the view's own click or
                    // focus handling still runs after the keyboard is hidden.
                    return false
                }

            })

        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Children are visited in index order, and each nested group is handled fully before
            // the next sibling.
            var i = 0

            while (i < view.getChildCount()) {
                val innerView: View = view.getChildAt(i)
                setupUI(innerView)
                i++
            }
        }
    }

    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager: InputMethodManager = activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE) as InputMethodManager

        // Takes the window token from whichever view currently has focus. With no focused view,
        // the token passed is null.
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }

}
