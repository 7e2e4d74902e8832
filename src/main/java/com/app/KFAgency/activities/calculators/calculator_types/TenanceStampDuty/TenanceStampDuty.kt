/*
 * Runs a tenancy stamp-duty calculator screen. It collects either one fixed rent with a start and
 * end date, or a variable list of up to ten rent rows, optionally with premium amounts split by
 * property type, and checks the inputs before starting a chain of three Retrofit calls. A
 * calculation request goes first (calculateTenancy or calculateVariableTenancy). Only a successful
 * result leads to the matching save (saveFixedTenancyData or saveVariableTenancyData), and only a
 * successful save leads to a PDF request (generatePdf or generatePdf1), whose response opens
 * FixedCalculationDetailsActivity. Three pieces of shared state steer each step: isFixed_Variable
 * picks fixed or variable mode, isFixedYes_No turns the premium inputs on, and the text of
 * tv_typeOfProperty (Fully-Residential, Non-Residential or Mixed) decides which premium fields are
 * checked and sent. The loading overlay rl_transparent/avl goes up before the calculation and is
 * taken down by whichever callback ends the chain.
 */
package com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.CalculateTenancyRequest
import com.app.KFAgency.models.CalculateTenancyResponse
import com.app.KFAgency.models.DemoBean
import com.app.KFAgency.models.FixedTenancyRequest
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.LocalRentDetailsModel
import com.app.KFAgency.models.Rent
import com.app.KFAgency.models.SaveTenancyResponse
import com.app.KFAgency.models.TenancyTermRequest
import com.app.KFAgency.models.VariableTenancyRequest
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.currency.CurrencyEditText
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity that holds the whole calculator. It also acts as the View.OnClickListener for
 * ll_typeOfProperty, which is the only view registered with it, so onClick only has to handle that
 * one id.
 */
class TenanceStampDuty : AppCompatActivity(), View.OnClickListener {
    /**
     * Set to this in onCreate and then used as the context for layout managers and toasts. It
     * stays null until that assignment, so nothing may read it earlier in onCreate.
     */
    var mContext: Context? = null
    /**
     * Replaced each time the adapter is rebuilt (onCreate, reset, switch to variable mode) and
     * attached to rv_details_of_rent at the same moment. This means the add-rent handler scrolls
     * through the manager that is currently attached.
     */
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Created in onCreate before any listener can start a request. Calculation calls build their
     * service through sendTenancyHeader, while the save and PDF calls use sendHeadernew, so the
     * two groups of endpoints are reached through different ApiClient methods.
     */
    lateinit var apiClient: ApiClient
    /**
     * These kotterknife delegates look the view up lazily on first access. They may only be read
     * after setContentView in onCreate has inflated the layout.
     */
    val ll_residential: LinearLayout by bindView(R.id.ll_residential)
    val ll_industrial: LinearLayout by bindView(R.id.ll_industrial)
    /**
     * ll_details_of_rent holds the single-rent fixed form and ll_detailRentList holds the variable
     * rent list. The mode switches keep one of them visible and the other GONE.
     */
    val ll_details_of_rent: LinearLayout by bindView(R.id.ll_details_of_rent)
    val ll_detailRentList: LinearLayout by bindView(R.id.ll_detailRentList)
    val ll_addAddtionalRent: LinearLayout by bindView(R.id.ll_addAddtionalRent)
    val ll_typeOfProperty: LinearLayout by bindView(R.id.ll_typeOfProperty)
    /**
     * The text colours of these two labels mark which mode button is selected: white on the filled
     * background for the active mode, defaultTextColor for the other.
     */
    val tv_residential: TextView by bindView(R.id.tv_residential)
    val tv_ind: TextView by bindView(R.id.tv_ind)
    val rv_details_of_rent: RecyclerView by bindView(R.id.rv_details_of_rent)
    /**
     * True while the fixed form (et_price plus one start and one end date) is in use, false while
     * the variable rent list is in use. ll_fixed and ll_variable switch it, and the calculate and
     * reset handlers branch on it first.
     */
    var isFixed_Variable: Boolean = true
    /**
     * Shared pattern for the dates shown in tv_start_date and tv_end and for parsing them back.
     * The number of pattern letters is ignored when parsing numbers, so unpadded picker text such
     * as 5-3-<year> parses correctly and is shown again as 05-03-<year>.
     */
    val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
    /**
     * Start and end of the fixed tenancy; null means that date has not been picked. onCreate nulls
     * both before any listener is attached, so the Date() initialisers are never seen by the
     * pickers, and ll_fixed nulls them again on each switch to fixed mode.
     */
    var dos_date: Date? = Date()
    var doe_date: Date? = Date()
    /**
     * Scratch calendar used only by the start-date picker to derive the default end date. Each
     * pick first loads it with the new start date, so nothing carries over from an earlier pick.
     */
    val calendar = Calendar.getInstance()
    /**
     * Background image URI taken from the launching intent. It is passed on to
     * TypeOfPropertyActivity as bg_image and to the results screen as image; an empty value skips
     * the Glide load.
     */
    var bgImage = ""
    /**
     * True when the yes toggle is active, which shows the premium boxes and makes them required.
     * When it is false, both save methods send zero premiums and an empty property type, whatever
     * the boxes contain.
     */
    var isFixedYes_No: Boolean = false
    var isSecondError: Boolean = false
    /**
     * Adapter for the variable rent rows. It is created in onCreate and replaced by the reset and
     * variable-mode handlers, and all handlers dereference it with !!, so it has to exist before
     * any of them run.
     */
    var rentListAdapter: RentListAdapter? = null
    /**
     * Backing list shared with RentListAdapter. The add handler refuses to grow it past ten
     * entries, and each row it adds gets an id equal to the list size after the add.
     */
    val dataList: ArrayList<DemoBean> = ArrayList()
    /**
     * Terms for the latest calculation request; both calculate methods clear and refill it. The
     * same list instance is then passed to saveVariableTenancyData and on to generatePdf1, so
     * clearing it while that chain is running would change what ends up in the results intent.
     */
    val termList: ArrayList<TenancyTermRequest> = ArrayList()
    /**
     * Copy of the adapter's rows taken just before a variable calculation, with ids renumbered
     * from zero. Reset clears it, and each variable calculation rebuilds it.
     */
    var rent_details_list: ArrayList<LocalRentDetailsModel> = ArrayList()
    private var current: String = ""
    private var current1: String = ""
    private var current2: String = ""
    private var current3: String = ""
    /**
     * Outcome of the most recent validation pass in the calculate handler. Every check writes it,
     * so its final value is whatever the last executed check decided; this is why later checks
     * re-test the fields checked before them.
     */
    var isCalculate: Boolean = false
    var isChecked: Boolean = true
    /**
     * Label that holds the selected property type. Its text, not typeOfProperty, is what the
     * calculate, save and PDF code compare against Fully-Residential, Non-Residential and Mixed.
     */
    val tv_typeOfProperty: TextView by bindView(R.id.tv_typeOfProperty)
    /**
     * Screen title from the intent extra title. It is shown in tv_project_title and forwarded to
     * the results screen.
     */
    var title: String = ""
    /**
     * Set when a choice comes back from TypeOfPropertyActivity and cleared by the toggles, reset
     * and mode switches. generatePdf forwards it as typeofProperty, so after a reset it is sent as
     * an empty string even though the label still reads Fully-Residential.
     */
    var typeOfProperty = ""
    /**
     * Single premium box used for Fully-Residential and Non-Residential. The two component boxes
     * below replace it when Mixed is chosen, and the handlers show either this box or those two,
     * never all three.
     */
    val rl_premium: RelativeLayout by bindView(R.id.rl_premium)
    val rl_premiumForResidentialComponent: RelativeLayout by bindView(R.id.rl_premiumForResidentialComponent)
    val rl_premiumForNonResidentialComponent: RelativeLayout by bindView(R.id.rl_premiumForNonResidentialComponent)

    /**
     * Inflates the layout, reads the intent extras and wires every listener. The final block,
     * starting where the activity registers itself for ll_typeOfProperty, puts the screen into the
     * no-premium state. That overrides the yes styling applied near the top of this method, so the
     * user first sees fixed mode with the no toggle selected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar and sets FLAG_LAYOUT_NO_LIMITS so the window content can extend
        // under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            var window: Window = this.window
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor))
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_tenance_stamp_duty)
        // From Marshmallow on, the light-status-bar flag switches the status bar icons to their
        // dark variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        val ll_body = findViewById<LinearLayout>(R.id.ll_body)
        // The keyboard-hiding touch listeners are attached to the body's views when the screen is
        // created, and again whenever ll_body is tapped.
        ll_body.setOnClickListener {
            val ll_body = findViewById<LinearLayout>(R.id.ll_body)
            setupUI(ll_body)
        }
        setupUI(ll_body)
        // The API client is created here, before any handler can start a request. mContext is set
        // for the layout managers and toasts used below.
        apiClient = ApiClient()
        mContext = this

        dos_date = null
        doe_date = null

        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }
        // getString with a default of "" returns the default both for a missing key and for a null
        // value, so title and bgImage are never null here. The image is loaded only when the URI
        // text is non-empty.
        if (intent.extras != null) {
            bgImage = intent.extras!!.getString("image", "")
            title = intent.extras!!.getString("title", "")
            findViewById<TextView>(R.id.tv_project_title).text = title
            if (bgImage != "") {
                if (bgImage != "") {
                    Glide.with(this).load(Uri.parse(bgImage))
                        .into(findViewById<ImageView>(R.id.backGroundImage))
                }
            }
        }

        // This yes-style setup is temporary. The block at the end of onCreate switches the toggles
        // back to the no state, hides the premium boxes and sets isFixedYes_No to false before the
        // screen is first drawn.
        findViewById<Button>(R.id.btn_yes).setBackgroundResource(R.drawable.toggle_no)
        findViewById<Button>(R.id.btn_no).setBackgroundResource(R.drawable.toggle_yes1)
        findViewById<Button>(R.id.btn_yes).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<Button>(R.id.btn_no).setTextColor(ContextCompat.getColor(this, R.color.black))
        findViewById<RelativeLayout>(R.id.rl_top).visibility = View.VISIBLE
        rl_premium.visibility = View.VISIBLE
        rl_premiumForResidentialComponent.visibility = View.GONE
        rl_premiumForNonResidentialComponent.visibility = View.GONE
        tv_typeOfProperty.text = "Fully-Residential"

        // Today's year, month and day become the initial selection of both date pickers. The
        // listener lambdas declare their own year parameter, which shadows this one inside them.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        println("montthh ${month}")

        // Picking a start date always replaces the end date with the following day, even if an end
        // date was already chosen. It also hides both the missing-date messages and the order
        // errors for the two date fields.
        findViewById<TextView>(R.id.tv_start_date).setOnClickListener {
            val dpd = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val date_selected = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                    // The text built just above shifts the picker's zero-based month up by one and
                    // has no zero padding; for example, day 5 of month index 2 gives 5-3-<year>.
                    // Parsing it yields midnight of that day, and that value goes into the shared
                    // calendar.
                    dos_date = simpleDateFormat.parse(date_selected)
                    // add on DAY_OF_YEAR also adjusts the larger fields when needed. A start on
                    // the last day of a month therefore gives an end on the first day of the next
                    // month, and a start on the last day of the year gives an end in the next
                    // year.
                    calendar.time = dos_date
                    // the end date defaults to the day after the start date
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    println("dos date $date_selected $dos_date")
                    // Both branches show the start, set the end to start plus one day and clear
                    // the same error lines. Only the branch for a missing end date also
                    // round-trips dos_date through the format, which leaves it unchanged because
                    // it was parsed from a date-only string.
                    if (doe_date != null) {
                        if (dos_date != null) {
                            findViewById<LinearLayout>(R.id.ll_date_error1).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_error2).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.tv_start_date).text =
                                simpleDateFormat.format(dos_date)
                            findViewById<TextView>(R.id.tv_end).text =
                                simpleDateFormat.format(calendar.time)
                            // The end is formatted and parsed back so that doe_date holds midnight
                            // of the next day, the same form as a directly picked date. The strict
                            // comparison in the end-date picker then compares like with like.
                            doe_date = simpleDateFormat.parse(simpleDateFormat.format(calendar.time))

                            findViewById<LinearLayout>(R.id.ll_date_error2).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_error3).visibility = View.INVISIBLE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.ll_date_error1).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_start_date).text =
                            simpleDateFormat.format(dos_date)
                        findViewById<TextView>(R.id.tv_end).text =
                            simpleDateFormat.format(calendar.time)
                        doe_date = simpleDateFormat.parse(simpleDateFormat.format(calendar.time))

                        findViewById<LinearLayout>(R.id.ll_date_error2).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_error3).visibility = View.INVISIBLE
                        dos_date = simpleDateFormat.parse(simpleDateFormat.format(dos_date))
                    }

                    println("next date " + simpleDateFormat.format(calendar.time))

                },
                year,
                month,
                day
            )
            dpd.show()
            // minDate is applied after show and set to one second before now, so days before today
            // cannot be chosen while today itself stays selectable.
            dpd.datePicker.minDate = System.currentTimeMillis() - 1000
        }

        // When no start date is shown, the end-date picker accepts any day it offers. Once a start
        // date is shown, it accepts only a day strictly after dos_date; an equal or earlier day
        // clears tv_end and shows ll_date_error2.
        findViewById<TextView>(R.id.tv_end).setOnClickListener {
            val dpd = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val date_selected = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                    // doe_date is overwritten even when the pick is rejected below, so after a
                    // rejection it holds the rejected day while tv_end is empty. The calculate
                    // handler reads the label text, not this variable.
                    doe_date = simpleDateFormat.parse(date_selected)
                    if (findViewById<TextView>(R.id.tv_start_date).text.toString().isNotEmpty()) {
                        if (doe_date != null) {
                            // compareTo must be greater than zero, so an end on the same day as
                            // the start fails and falls into the error branch. The date-order
                            // message replaces the missing-date message (ll_error3 becomes GONE).
                            if (doe_date!!.compareTo(dos_date) > 0) {
                                findViewById<TextView>(R.id.tv_end).text =
                                    simpleDateFormat.format(doe_date)
                                findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                    View.GONE
                                findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                    View.INVISIBLE
                            } else {
                                findViewById<TextView>(R.id.tv_end).text = ""
                                findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                    View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                            }
                        }
                    } else {
                        // Without a start date the end is shown as picked and no order check
                        // happens. Picking a start later replaces this end with the day after the
                        // new start.
                        if (doe_date != null) {
                            findViewById<TextView>(R.id.tv_end).text =
                                simpleDateFormat.format(doe_date)
                            findViewById<LinearLayout>(R.id.ll_error3).visibility = View.INVISIBLE
                        }
                    }
                },
                year,
                month,
                day
            )
            dpd.show()
            dpd.datePicker.minDate = System.currentTimeMillis() - 1000
        }
        // The calculate handler has four paths: fixed with premium, fixed without premium,
        // variable with premium and variable without premium. Fixed paths validate et_price, both
        // date labels and, with the toggle on, the premium boxes, then call calculateTenancy at
        // once. Variable paths validate the premium boxes when needed, then the adapter rows
        // through isDataValidate, and call calculateVariableTenancy after a delay.
        findViewById<LinearLayout>(R.id.ll_calculate).setOnClickListener {
            if (isFixed_Variable) {
                // Fixed tenancy with the premium toggle on. The checks run in sequence and each
                // overwrites isCalculate, so each block that can set it to true re-tests the
                // fields before it. As a result the final flag is true only when price, start, end
                // and the premium boxes of the chosen type are all filled.
                if (isFixedYes_No) {
                    // The rent price counts as missing when the field is empty or holds only the
                    // dollar sign. Unlike the premium boxes, a price of $0 is accepted here.
                    if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                            findViewById<LinearLayout>(R.id.ll_error1).visibility = View.INVISIBLE
                            isCalculate = true
                        } else {
                            findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                            isCalculate = false
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                        isCalculate = false
                    }
                    // A missing start date shows ll_error2 and hides ll_date_error1, so only one
                    // message appears under the start field. The nested price re-test stops this
                    // block's true from hiding a failed price.
                    if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.INVISIBLE
                        isCalculate = true
                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                                isCalculate = true
                            } else {
                                findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                                isCalculate = false
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                            isCalculate = false
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_date_error1).visibility = View.GONE
                        isCalculate = false
                    }
                    // The end-date block re-tests price and start after setting the flag to true.
                    // For example, with price filled, start empty and end filled, the start
                    // re-test inside this block sets isCalculate back to false.
                    if (findViewById<TextView>(R.id.tv_end).text.toString() != "") {
                        findViewById<LinearLayout>(R.id.ll_error3).visibility = View.INVISIBLE
                        isCalculate = true
                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                                isCalculate = true
                            } else {
                                findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                                isCalculate = false
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                            isCalculate = false
                        }
                        if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                            findViewById<LinearLayout>(R.id.ll_error2).visibility = View.INVISIBLE
                            isCalculate = true
                        } else {
                            findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_date_error1).visibility = View.GONE
                            isCalculate = false
                        }
                    } else {
                        // A missing end shows ll_error3 and hides the date-order error
                        // ll_date_error2, mirroring how the start field is handled.
                        findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_date_error2).visibility = View.GONE
                        isCalculate = false
                    }

                    // For Fully-Residential the single premium box is required and must not be
                    // empty, a bare dollar sign or $0. When it passes, the whole price/start/end
                    // sequence runs again inside this block, because this block's true would
                    // otherwise mask earlier failures. When it fails, ll_type_error1 is shown and
                    // the flag stays false.
                    if (tv_typeOfProperty.text == "Fully-Residential") {
                        if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString() != "") {
                            if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString() != "\$") {
                                if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString() != "\$0") {
                                    findViewById<LinearLayout>(R.id.ll_type_error1).visibility =
                                        View.INVISIBLE
                                    isCalculate = true
                                    if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.INVISIBLE
                                            isCalculate = true
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                            View.VISIBLE
                                        isCalculate = false
                                    }
                                    if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                                        findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                            View.INVISIBLE
                                        isCalculate = true
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.INVISIBLE
                                                isCalculate = true
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                            View.VISIBLE
                                        findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                            View.GONE
                                        isCalculate = false
                                    }
                                    if (findViewById<TextView>(R.id.tv_end).text.toString() != "") {
                                        findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.INVISIBLE
                                        isCalculate = true
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.INVISIBLE
                                                isCalculate = true
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                        if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                                            findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                View.INVISIBLE
                                            isCalculate = true
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                                if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                    findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                        View.INVISIBLE
                                                    isCalculate = true
                                                } else {
                                                    findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                        View.VISIBLE
                                                    isCalculate = false
                                                }
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                View.VISIBLE
                                            findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                                View.GONE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.VISIBLE
                                        findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                            View.GONE
                                        isCalculate = false
                                    }
                                } else {
                                    findViewById<LinearLayout>(R.id.ll_type_error1).visibility =
                                        View.VISIBLE
                                    isCalculate = false
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.ll_type_error1).visibility =
                                    View.VISIBLE
                                isCalculate = false
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ll_type_error1).visibility = View.VISIBLE
                            isCalculate = false
                        }
                    }
                    // Non-Residential uses the same single premium box but reports problems
                    // through ll_type_error2 and hides ll_type_error1, so the message under the
                    // box matches the chosen type.
                    if (tv_typeOfProperty.text == "Non-Residential") {
                        if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString().isNotEmpty()) {
                            if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString() != "\$") {
                                if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString() != "\$0") {
                                    findViewById<LinearLayout>(R.id.ll_type_error1).visibility =
                                        View.GONE
                                    findViewById<LinearLayout>(R.id.ll_type_error2).visibility =
                                        View.INVISIBLE
                                    isCalculate = true
                                    if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.INVISIBLE
                                            isCalculate = true
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                            View.VISIBLE
                                        isCalculate = false
                                    }
                                    if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                                        findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                            View.INVISIBLE
                                        isCalculate = true
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.INVISIBLE
                                                isCalculate = true
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                            View.VISIBLE
                                        findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                            View.GONE
                                        isCalculate = false
                                    }
                                    if (findViewById<TextView>(R.id.tv_end).text.toString() != "") {
                                        findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.INVISIBLE
                                        isCalculate = true
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.INVISIBLE
                                                isCalculate = true
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                        if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                                            findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                View.INVISIBLE
                                            isCalculate = true
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                                if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                    findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                        View.INVISIBLE
                                                    isCalculate = true
                                                } else {
                                                    findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                        View.VISIBLE
                                                    isCalculate = false
                                                }
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                View.VISIBLE
                                            findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                                View.GONE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.VISIBLE
                                        findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                            View.GONE
                                        isCalculate = false
                                    }
                                } else {
                                    // Each failure of the Non-Residential box sets the flag to
                                    // false and shows ll_type_error2. The three levels reject an
                                    // empty box, a bare dollar sign and $0 respectively.
                                    isCalculate = false
                                    findViewById<LinearLayout>(R.id.ll_type_error2).visibility =
                                        View.VISIBLE
                                }
                            } else {
                                isCalculate = false
                                findViewById<LinearLayout>(R.id.ll_type_error2).visibility =
                                    View.VISIBLE
                            }
                        } else {
                            isCalculate = false
                            findViewById<LinearLayout>(R.id.ll_type_error2).visibility = View.VISIBLE
                        }
                    }

                    // Mixed needs two boxes, residential and non-residential, and each rejects
                    // empty, a bare dollar sign and $0 with its own message (ll_type_error3,
                    // ll_type_error4). The residential block runs first. The non-residential block
                    // runs last and, when it passes, re-tests price, dates and the residential
                    // box, so a residential failure is not lost.
                    if (tv_typeOfProperty.text == "Mixed") {
                        if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString().isNotEmpty()) {
                            if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString() != "\$") {
                                if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString() != "\$0") {
                                    findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                        View.INVISIBLE
                                    isCalculate = true
                                    if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.INVISIBLE
                                            isCalculate = true
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                            View.VISIBLE
                                        isCalculate = false
                                    }
                                    if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                                        findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                            View.INVISIBLE
                                        isCalculate = true
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.INVISIBLE
                                                isCalculate = true
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                            View.VISIBLE
                                        findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                            View.GONE
                                        isCalculate = false
                                    }
                                    if (findViewById<TextView>(R.id.tv_end).text.toString() != "") {
                                        findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.INVISIBLE
                                        isCalculate = true
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.INVISIBLE
                                                isCalculate = true
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                        if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                                            findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                View.INVISIBLE
                                            isCalculate = true
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                                if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                    findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                        View.INVISIBLE
                                                    isCalculate = true
                                                } else {
                                                    findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                        View.VISIBLE
                                                    isCalculate = false
                                                }
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                View.VISIBLE
                                            findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                                View.GONE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.VISIBLE
                                        findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                            View.GONE
                                        isCalculate = false
                                    }
                                } else {
                                    findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                        View.VISIBLE
                                    isCalculate = false
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                    View.VISIBLE
                                isCalculate = false
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ll_type_error3).visibility = View.VISIBLE
                            isCalculate = false
                        }

                        // Worked example: residential $0, non-residential filled, price and dates
                        // filled. The residential block sets false. The non-residential block then
                        // sets true several times, but its closing residential re-test finds $0
                        // and sets false again, so no request is sent.
                        if (findViewById<CurrencyEditText>(R.id.et_non_residential_price).text.toString().isNotEmpty()) {
                            if (findViewById<CurrencyEditText>(R.id.et_non_residential_price).text.toString() != "\$") {
                                if (findViewById<CurrencyEditText>(R.id.et_non_residential_price).text.toString() != "\$0") {
                                    findViewById<LinearLayout>(R.id.ll_type_error4).visibility =
                                        View.INVISIBLE
                                    isCalculate = true
                                    if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.INVISIBLE
                                            isCalculate = true
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                            View.VISIBLE
                                        isCalculate = false
                                    }
                                    if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                                        findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                            View.INVISIBLE
                                        isCalculate = true
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.INVISIBLE
                                                isCalculate = true
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                            View.VISIBLE
                                        findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                            View.GONE
                                        isCalculate = false
                                    }
                                    if (findViewById<TextView>(R.id.tv_end).text.toString() != "") {
                                        findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.INVISIBLE
                                        isCalculate = true
                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.INVISIBLE
                                                isCalculate = true
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                        if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                                            findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                View.INVISIBLE
                                            isCalculate = true
                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                                if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                    findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                        View.INVISIBLE
                                                    isCalculate = true
                                                } else {
                                                    findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                        View.VISIBLE
                                                    isCalculate = false
                                                }
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                View.VISIBLE
                                            findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                                View.GONE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.VISIBLE
                                        findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                            View.GONE
                                        isCalculate = false
                                    }

                                    // This re-test of the residential box, with its own nested
                                    // price and date checks, is the last writer of the flag on the
                                    // Mixed path whenever the non-residential box passes.
                                    if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString().isNotEmpty()) {
                                        if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString() != "\$") {
                                            if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString() != "\$0") {
                                                findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                                    View.INVISIBLE
                                                isCalculate = true
                                                if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                                    if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                        findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                            View.INVISIBLE
                                                        isCalculate = true
                                                    } else {
                                                        findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                            View.VISIBLE
                                                        isCalculate = false
                                                    }
                                                } else {
                                                    findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                        View.VISIBLE
                                                    isCalculate = false
                                                }
                                                if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                                                    findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                        View.INVISIBLE
                                                    isCalculate = true
                                                    if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                                View.INVISIBLE
                                                            isCalculate = true
                                                        } else {
                                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                                View.VISIBLE
                                                            isCalculate = false
                                                        }
                                                    } else {
                                                        findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                            View.VISIBLE
                                                        isCalculate = false
                                                    }
                                                } else {
                                                    findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                        View.VISIBLE
                                                    findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                                        View.GONE
                                                    isCalculate = false
                                                }
                                                if (findViewById<TextView>(R.id.tv_end).text.toString() != "") {
                                                    findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                                        View.INVISIBLE
                                                    isCalculate = true
                                                    if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                                View.INVISIBLE
                                                            isCalculate = true
                                                        } else {
                                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                                View.VISIBLE
                                                            isCalculate = false
                                                        }
                                                    } else {
                                                        findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                            View.VISIBLE
                                                        isCalculate = false
                                                    }
                                                    if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                                                        findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                            View.INVISIBLE
                                                        isCalculate = true
                                                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "") {
                                                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                                    View.INVISIBLE
                                                                isCalculate = true
                                                            } else {
                                                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                                    View.VISIBLE
                                                                isCalculate = false
                                                            }
                                                        } else {
                                                            findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                                                View.VISIBLE
                                                            isCalculate = false
                                                        }
                                                    } else {
                                                        findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                            View.VISIBLE
                                                        findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                                            View.GONE
                                                        isCalculate = false
                                                    }
                                                } else {
                                                    findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                                        View.VISIBLE
                                                    findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                                        View.GONE
                                                    isCalculate = false
                                                }
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                            View.VISIBLE
                                        isCalculate = false
                                    }
                                } else {
                                    findViewById<LinearLayout>(R.id.ll_type_error4).visibility =
                                        View.VISIBLE
                                    isCalculate = false
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.ll_type_error4).visibility =
                                    View.VISIBLE
                                isCalculate = false
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ll_type_error4).visibility = View.VISIBLE
                            isCalculate = false
                        }
                    }


                    // Only a fully passing validation sends a request. A failing one leaves the
                    // error lines shown above as the only feedback, and the overlay is never
                    // raised.
                    if (isCalculate) {
                        println("isCalculate1 $isCalculate")
                        // Fully-Residential sends the box as the premium and 0 as the
                        // non-residential amount. Non-Residential sends 0 as the premium and the
                        // box as the non-residential amount. Any other label, which here means
                        // Mixed, sends the residential and non-residential boxes.
                        if (tv_typeOfProperty.text == "Fully-Residential") {
                            calculateTenancy(
                                findViewById<CurrencyEditText>(R.id.et_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble(),
                                findViewById<TextView>(R.id.tv_start_date).text.toString(),
                                findViewById<TextView>(R.id.tv_end).text.toString(),
                                findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble(), 0.0
                            )
                        } else if (tv_typeOfProperty.text == "Non-Residential") {
                            calculateTenancy(
                                findViewById<CurrencyEditText>(R.id.et_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble(),
                                findViewById<TextView>(R.id.tv_start_date).text.toString(),
                                findViewById<TextView>(R.id.tv_end).text.toString(), 0.0,
                                findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble()
                            )
                        } else {
                            calculateTenancy(
                                findViewById<CurrencyEditText>(R.id.et_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble(),
                                findViewById<TextView>(R.id.tv_start_date).text.toString(),
                                findViewById<TextView>(R.id.tv_end).text.toString(),
                                findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble(),
                                findViewById<CurrencyEditText>(R.id.et_non_residential_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble()
                            )
                        }
                    } else {
                        println("isCalculate $isCalculate")
                    }


                } else {
                    // Fixed tenancy without premiums: only price, start and end are checked, with
                    // the same re-testing pattern as above, and calculateTenancy receives zeros
                    // for both premium amounts.
                    if (findViewById<CurrencyEditText>(R.id.et_price).text.toString().isNotEmpty()) {
                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                            findViewById<LinearLayout>(R.id.ll_error1).visibility = View.INVISIBLE
                            isCalculate = true
                        } else {
                            findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                            isCalculate = false
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                        isCalculate = false
                    }
                    if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.INVISIBLE
                        isCalculate = true
                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString().isNotEmpty()) {
                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                                isCalculate = true
                            } else {
                                findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                                isCalculate = false
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                            isCalculate = false
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_date_error1).visibility = View.GONE
                        isCalculate = false
                    }
                    if (findViewById<TextView>(R.id.tv_end).text.toString() != "") {
                        findViewById<LinearLayout>(R.id.ll_error3).visibility = View.INVISIBLE
                        isCalculate = true
                        if (findViewById<CurrencyEditText>(R.id.et_price).text.toString().isNotEmpty()) {
                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                                isCalculate = true
                            } else {
                                findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                                isCalculate = false
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                            isCalculate = false
                        }
                        if (findViewById<TextView>(R.id.tv_start_date).text.toString() != "") {
                            findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                View.INVISIBLE
                            isCalculate = true
                            if (findViewById<CurrencyEditText>(R.id.et_price).text.toString().isNotEmpty()) {
                                if (findViewById<CurrencyEditText>(R.id.et_price).text.toString() != "\$") {
                                    findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                        View.INVISIBLE
                                    isCalculate = true
                                } else {
                                    findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                        View.VISIBLE
                                    isCalculate = false
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                                isCalculate = false
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_date_error1).visibility = View.GONE
                            isCalculate = false
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_date_error2).visibility = View.GONE
                        isCalculate = false
                    }
                    if (isCalculate) {
                        println("isCalculate $isCalculate")
                        if (!isFixedYes_No) {
                            calculateTenancy(
                                findViewById<CurrencyEditText>(R.id.et_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble(),
                                findViewById<TextView>(R.id.tv_start_date).text.toString(),
                                findViewById<TextView>(R.id.tv_end).text.toString(), 0.0, 0.0
                            )
                        }
                    } else {
                        println("isCalculate $isCalculate")
                    }
                }
            } else {
                // Variable mode. validateUI(true) is called on the adapter before any premium
                // check, and again inside the yes branch. The row contents themselves are only
                // judged later, by isDataValidate.
                rentListAdapter!!.validateUI(true)
                if (isFixedYes_No) {

                    rentListAdapter!!.validateUI(true)
                    println("yes validate ${rentListAdapter!!.isAllValidated} ")
                    // Only the premium boxes are checked here, because rent, start and end live in
                    // the adapter rows. Only the box or boxes belonging to the current label are
                    // tested, and each type check sets isCalculate by itself.
                    if (tv_typeOfProperty.text == "Fully-Residential") {
                        if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString() != "") {
                            if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString() != "\$") {
                                if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString() != "\$0") {
                                    findViewById<LinearLayout>(R.id.ll_type_error1).visibility =
                                        View.INVISIBLE
                                    isCalculate = true
                                } else {
                                    findViewById<LinearLayout>(R.id.ll_type_error1).visibility =
                                        View.VISIBLE
                                    isCalculate = false
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.ll_type_error1).visibility =
                                    View.VISIBLE
                                isCalculate = false
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ll_type_error1).visibility = View.VISIBLE
                            isCalculate = false
                        }
                    }
                    if (tv_typeOfProperty.text == "Non-Residential") {
                        // The Non-Residential checks mirror the fixed path: ll_type_error1 is
                        // hidden with GONE and ll_type_error2 carries every failure message.
                        if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString().isNotEmpty()) {
                            if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString() != "\$") {
                                if (findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString() != "\$0") {
                                    findViewById<LinearLayout>(R.id.ll_type_error1).visibility =
                                        View.GONE
                                    findViewById<LinearLayout>(R.id.ll_type_error2).visibility =
                                        View.INVISIBLE
                                    isCalculate = true
                                } else {
                                    isCalculate = false
                                    findViewById<LinearLayout>(R.id.ll_type_error2).visibility =
                                        View.VISIBLE
                                }
                            } else {
                                isCalculate = false
                                findViewById<LinearLayout>(R.id.ll_type_error2).visibility =
                                    View.VISIBLE
                            }
                        } else {
                            isCalculate = false
                            findViewById<LinearLayout>(R.id.ll_type_error2).visibility = View.VISIBLE
                        }
                    }

                    if (tv_typeOfProperty.text == "Mixed") {
                        if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString().isNotEmpty()) {
                            if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString() != "\$") {
                                if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString() != "\$0") {
                                    findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                        View.INVISIBLE
                                    isCalculate = true
                                } else {
                                    findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                        View.VISIBLE
                                    isCalculate = false
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                    View.VISIBLE
                                isCalculate = false
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ll_type_error3).visibility = View.VISIBLE
                            isCalculate = false
                        }
                        // As in fixed mode, the non-residential check re-tests the residential box
                        // after passing, so Mixed succeeds only when both boxes hold a non-zero
                        // amount.
                        if (findViewById<CurrencyEditText>(R.id.et_non_residential_price).text.toString().isNotEmpty()) {
                            if (findViewById<CurrencyEditText>(R.id.et_non_residential_price).text.toString() != "\$") {
                                if (findViewById<CurrencyEditText>(R.id.et_non_residential_price).text.toString() != "\$0") {
                                    findViewById<LinearLayout>(R.id.ll_type_error4).visibility =
                                        View.INVISIBLE
                                    isCalculate = true
                                    if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString().isNotEmpty()) {
                                        if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString() != "\$") {
                                            if (findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString() != "\$0") {
                                                findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                                    View.INVISIBLE
                                                isCalculate = true
                                            } else {
                                                findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                                    View.VISIBLE
                                                isCalculate = false
                                            }
                                        } else {
                                            findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                                View.VISIBLE
                                            isCalculate = false
                                        }
                                    } else {
                                        findViewById<LinearLayout>(R.id.ll_type_error3).visibility =
                                            View.VISIBLE
                                        isCalculate = false
                                    }
                                } else {
                                    findViewById<LinearLayout>(R.id.ll_type_error4).visibility =
                                        View.VISIBLE
                                    isCalculate = false
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.ll_type_error4).visibility =
                                    View.VISIBLE
                                isCalculate = false
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ll_type_error4).visibility = View.VISIBLE
                            isCalculate = false
                        }
                    }

                    println("new is calculate ${isCalculate} ${isFixedYes_No} ${rent_details_list.size}")
                    // The rows are only looked at once the premium checks passed. If a row is
                    // incomplete, isDataValidate returns false and this handler does nothing
                    // further, with no message of its own.
                    if (isCalculate) {
                        println("is Data checked ${isDataValidate()}")
                        if (isDataValidate()) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).show()
                            // The overlay appears at once, but the rows are read from the adapter
                            // only 3000 ms later, inside the posted runnable. The overlay then
                            // stays up until a callback of the calculate, save or PDF chain hides
                            // it.
                            val handler = Handler()
                            handler.postDelayed({
                                println("sizes od seft ${rentListAdapter!!.getAllList().size}")

                                // getAllList is copied with toList so the loop works on a
                                // snapshot. Each row is rebuilt as a LocalRentDetailsModel whose
                                // id is its index, so three rows become ids 0, 1 and 2 in the
                                // order the adapter returns them.
                                val new_rent_details_list = rentListAdapter!!.getAllList().toList()
                                rent_details_list.clear()
                                for (i in 0 until new_rent_details_list.size) {
                                    rent_details_list.add(
                                        LocalRentDetailsModel(
                                            i,
                                            new_rent_details_list[i].rent_amt,
                                            new_rent_details_list[i].start_date,
                                            new_rent_details_list[i].end_date,
                                        )
                                    )
                                }
                                // The premium mapping matches the fixed path: Fully-Residential
                                // sends the box as premium, Non-Residential sends it as the
                                // non-residential amount, and Mixed sends both component boxes.
                                if (tv_typeOfProperty.text == "Fully-Residential") {
                                    calculateVariableTenancy(
                                        rent_details_list,
                                        findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString()
                                            .replace(",", "").replace("\$", "").toDouble(), 0.0
                                    )
                                } else if (tv_typeOfProperty.text == "Non-Residential") {
                                    calculateVariableTenancy(
                                        rent_details_list, 0.0,
                                        findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString()
                                            .replace(",", "").replace("\$", "").toDouble()
                                    )
                                } else {
                                    calculateVariableTenancy(
                                        rent_details_list,
                                        findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString()
                                            .replace(",", "").replace("\$", "").toDouble(),
                                        findViewById<CurrencyEditText>(R.id.et_non_residential_price).text.toString()
                                            .replace(",", "").replace("\$", "").toDouble()
                                    )
                                }
                                println("rentdetailslist size ${rentListAdapter!!.getIsAllValidateValue()}")
                            }, 3000)
                        }
                    }
                } else {
                    // Variable mode without premiums skips every premium check. isCalculate is set
                    // to true directly, and only the rows decide, through isDataValidate, whether
                    // the delayed request with zero premiums is sent.
                    isCalculate = true
                    rentListAdapter!!.validateUI(true)
                    println("isValidate ${isDataValidate()}")
                    if (isDataValidate()) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
                        val handler = Handler()
                        handler.postDelayed({
                            println("sizes od seft ${rentListAdapter!!.getAllList().size}")
                            println("new value ${rentListAdapter!!.getIsAllValidateValue()}")
                            val new_rent_details_list = rentListAdapter!!.getAllList().toList()
                            rent_details_list.clear()
                            for (i in 0 until new_rent_details_list.size) {
                                rent_details_list.add(
                                    LocalRentDetailsModel(
                                        i,
                                        new_rent_details_list[i].rent_amt,
                                        new_rent_details_list[i].start_date,
                                        new_rent_details_list[i].end_date,
                                    )
                                )
                            }
                            // Both premium amounts are 0 on this path, and the save methods would
                            // zero them anyway because isFixedYes_No is false.
                            calculateVariableTenancy(rent_details_list, 0.0, 0.0)
                        }, 3000)
                    }
                }
            }
        }

        // Yes toggle: turns on the premium inputs with Fully-Residential as the starting type and
        // the single premium box. Values already typed in the boxes and any type errors already
        // shown are left as they are.
        findViewById<Button>(R.id.btn_yes).setOnClickListener {
            isFixedYes_No = true
            findViewById<Button>(R.id.btn_yes).setBackgroundResource(R.drawable.toggle_no)
            findViewById<Button>(R.id.btn_no).setBackgroundResource(R.drawable.toggle_yes1)
            findViewById<Button>(R.id.btn_yes).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            findViewById<Button>(R.id.btn_no).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.VISIBLE
            rl_premium.visibility = View.VISIBLE
            rl_premiumForResidentialComponent.visibility = View.GONE
            rl_premiumForNonResidentialComponent.visibility = View.GONE
            tv_typeOfProperty.text = "Fully-Residential"
        }
        // No toggle: hides the whole premium area, resets the label to Fully-Residential, clears
        // typeOfProperty and hides all four type errors with GONE. The premium boxes keep their
        // contents, but nothing reads them while the toggle is off.
        findViewById<Button>(R.id.btn_no).setOnClickListener {
            typeOfProperty = ""
            isFixedYes_No = false
            findViewById<Button>(R.id.btn_no).setBackgroundResource(R.drawable.toggle_no)
            findViewById<Button>(R.id.btn_yes).setBackgroundResource(R.drawable.toggle_yes)
            findViewById<Button>(R.id.btn_no).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            findViewById<Button>(R.id.btn_yes).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
            rl_premium.visibility = View.GONE
            rl_premiumForResidentialComponent.visibility = View.GONE
            rl_premiumForNonResidentialComponent.visibility = View.GONE
            tv_typeOfProperty.text = "Fully-Residential"
            findViewById<LinearLayout>(R.id.ll_type_error1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_type_error2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_type_error3).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_type_error4).visibility = View.GONE
            // validateUI1(false) is called on the current adapter each time the premium toggle is
            // turned off. The mode switches and the add handler make the same call.
            rentListAdapter!!.validateUI1(false)
        }
        // Reset keeps the current mode and toggle. In fixed mode it clears price and date labels
        // and, with the toggle on, the premium boxes of the current type. In variable mode it
        // rebuilds the list to one blank row behind a new adapter and, with the toggle on, also
        // clears the premium boxes.
        findViewById<LinearLayout>(R.id.ll_reset).setOnClickListener {
            typeOfProperty = ""
            if (isFixed_Variable) {
                findViewById<CurrencyEditText>(R.id.et_price).setText("")
                findViewById<CurrencyEditText>(R.id.et_price).clearFocus()
                val imm =
                    this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(findViewById<CurrencyEditText>(R.id.et_price).windowToken, 0)
                // Only the labels are cleared; dos_date and doe_date keep their previous values.
                // Validation looks at the labels, so the form still counts as having no dates.
                findViewById<TextView>(R.id.tv_start_date).text = ""
                findViewById<TextView>(R.id.tv_end).text = ""
                current = ""
                if (isFixedYes_No) {
                    if (tv_typeOfProperty.text == "Fully-Residential") {
                        findViewById<CurrencyEditText>(R.id.et_premium_price).setText("")
                        findViewById<CurrencyEditText>(R.id.et_premium_price).clearFocus()
                        current1 = ""
                    } else if (tv_typeOfProperty.text == "Non-Residential") {
                        findViewById<CurrencyEditText>(R.id.et_premium_price).setText("")
                        findViewById<CurrencyEditText>(R.id.et_premium_price).clearFocus()
                        current1 = ""
                    } else {
                        findViewById<CurrencyEditText>(R.id.et_residential_price).setText("")
                        findViewById<CurrencyEditText>(R.id.et_residential_price).clearFocus()
                        findViewById<CurrencyEditText>(R.id.et_non_residential_price).setText("")
                        findViewById<CurrencyEditText>(R.id.et_non_residential_price).clearFocus()
                        current2 = ""
                        current3 = ""
                    }
                }
            } else if (isFixedYes_No) {
                // The old adapter is notified of the emptied list and receives requestData and
                // validateUI1 before it is replaced. The single blank DemoBean with id 1 becomes
                // the only row of the new adapter.
                dataList.clear()
                termList.clear()
                rent_details_list.clear()
                rentListAdapter!!.notifyDataSetChanged()
                dataList.add(DemoBean(1, "", "", ""))
                rentListAdapter!!.requestData(true)
                rentListAdapter!!.validateUI1(false)
                // A fresh layout manager and adapter are attached. The new adapter has no listener
                // until setAdapterListener below, so that call has to stay right after the adapter
                // is created.
                layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                rv_details_of_rent.layoutManager = layoutManager
                rentListAdapter = RentListAdapter(dataList, this)
                rv_details_of_rent.adapter = rentListAdapter
                rentListAdapter!!.setAdapterListener(object : RentListAdapter.RentListInterface {
                    override fun onItemClick(position: Int) {
                    }

                    override fun calculateValues(
                        rent: String,
                        start_date: String,
                        end_date: String,
                        isAllValidate: Boolean,
                        position: Int
                    ) {
                        println("rent amt ${rent} $isAllValidate ${position}")
                    }

                    // Row layouts come back through this callback so setupUI can add the
                    // keyboard-hiding touch listener to each row's views.
                    override fun onLayoutClick(llItem: LinearLayout) {
                        setupUI(llItem)
                    }

                    override fun onSendValues(
                        holder: RentListAdapter.RentListAdapterViewHolder,
                        position: Int,
                        size: Int
                    ) {
                    }

                })
                if (tv_typeOfProperty.text == "Fully-Residential") {
                    findViewById<CurrencyEditText>(R.id.et_premium_price).setText("")
                    findViewById<CurrencyEditText>(R.id.et_premium_price).clearFocus()
                    current1 = ""
                } else if (tv_typeOfProperty.text == "Non-Residential") {
                    findViewById<CurrencyEditText>(R.id.et_premium_price).setText("")
                    findViewById<CurrencyEditText>(R.id.et_premium_price).clearFocus()
                    current1 = ""
                } else {
                    findViewById<CurrencyEditText>(R.id.et_residential_price).setText("")
                    findViewById<CurrencyEditText>(R.id.et_residential_price).clearFocus()
                    findViewById<CurrencyEditText>(R.id.et_non_residential_price).setText("")
                    findViewById<CurrencyEditText>(R.id.et_non_residential_price).clearFocus()
                    current2 = ""
                    current3 = ""
                }
            } else {
                // With the toggle off, variable mode rebuilds the list exactly like the branch
                // above but leaves the premium boxes alone, since they are hidden in this state.
                dataList.clear()
                termList.clear()
                rent_details_list.clear()
                rentListAdapter!!.notifyDataSetChanged()
                dataList.add(DemoBean(1, "", "", ""))
                rentListAdapter!!.requestData(true)
                rentListAdapter!!.validateUI1(false)
                layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                rv_details_of_rent.layoutManager = layoutManager
                rentListAdapter = RentListAdapter(dataList, this)
                rv_details_of_rent.adapter = rentListAdapter
                rentListAdapter!!.setAdapterListener(object : RentListAdapter.RentListInterface {
                    override fun onItemClick(position: Int) {
                    }

                    override fun calculateValues(
                        rent: String,
                        start_date: String,
                        end_date: String,
                        isAllValidate: Boolean,
                        position: Int
                    ) {
                        println("rent amt ${rent} $isAllValidate ${position}")

                    }

                    override fun onLayoutClick(llItem: LinearLayout) {
                        setupUI(llItem)
                    }

                    override fun onSendValues(
                        holder: RentListAdapter.RentListAdapterViewHolder,
                        position: Int,
                        size: Int
                    ) {
                    }

                })
            }
        }

        // The first adapter is built over the still-empty dataList. Fixed mode is the starting
        // layout, so no rows exist until variable mode is entered.
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_details_of_rent.layoutManager = layoutManager
        rentListAdapter = RentListAdapter(dataList, this)
        rv_details_of_rent.adapter = rentListAdapter
        // This first listener logs item clicks and calculated values. Its only callback with an
        // effect on the screen is onLayoutClick, which keeps the keyboard hiding active on each
        // row.
        rentListAdapter!!.setAdapterListener(object : RentListAdapter.RentListInterface {
            override fun onItemClick(position: Int) {
                Log.e("TAG", "onItemClick: $position")
            }

            override fun calculateValues(
                rent: String,
                start_date: String,
                end_date: String,
                isAllValidate: Boolean,
                position: Int
            ) {
                println("rent amt $rent $isAllValidate ${rentListAdapter!!.getIsAllValidateValue()}")
            }

            override fun onLayoutClick(llItem: LinearLayout) {
                setupUI(llItem)
            }

            override fun onSendValues(
                holder: RentListAdapter.RentListAdapterViewHolder,
                position: Int,
                size: Int
            ) {
            }
        })
        // Fixed mode is the starting layout: the single-rent form is visible and the rent list
        // hidden.
        dataList.clear()
        ll_details_of_rent.visibility = View.VISIBLE
        ll_detailRentList.visibility = View.GONE

        // Switching to fixed mode resets everything the fixed form uses: flags, both date
        // variables, the toggles (back to no), all error lines, the label (to Fully-Residential),
        // the price, the dates and the premium box. It also swaps the button backgrounds and text
        // colours to mark fixed as selected.
        findViewById<LinearLayout>(R.id.ll_fixed).setOnClickListener {
            typeOfProperty = ""
            isFixedYes_No = false
            isCalculate = false
            isSecondError = false
            dos_date = null
            doe_date = null
            findViewById<Button>(R.id.btn_no).setBackgroundResource(R.drawable.toggle_no)
            findViewById<Button>(R.id.btn_yes).setBackgroundResource(R.drawable.toggle_yes)
            findViewById<Button>(R.id.btn_no).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            findViewById<Button>(R.id.btn_yes).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
            rl_premium.visibility = View.GONE
            rl_premiumForResidentialComponent.visibility = View.GONE
            rl_premiumForNonResidentialComponent.visibility = View.GONE
            rentListAdapter!!.validateUI1(false)
            // Required-field errors are hidden with INVISIBLE so their space stays reserved, while
            // the date-order errors and ll_type_error2 use GONE and take no space.
            findViewById<LinearLayout>(R.id.ll_error1).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_error2).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_error3).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_date_error1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_date_error2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_type_error1).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_type_error2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_type_error3).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_type_error4).visibility = View.INVISIBLE
            tv_typeOfProperty.text = "Fully-Residential"
            isFixed_Variable = true
            findViewById<LinearLayout>(R.id.ll_fixed).background = resources.getDrawable(R.drawable.btn_background)
            tv_residential.setTextColor(resources.getColor(R.color.white))
            findViewById<LinearLayout>(R.id.ll_variable).background =
                resources.getDrawable(R.drawable.btn_border_background)
            tv_ind.setTextColor(resources.getColor(R.color.defaultTextColor))
            ll_details_of_rent.visibility = View.VISIBLE
            ll_detailRentList.visibility = View.GONE
            // text!! assumes the field's Editable is non-null; clear() empties it in place rather
            // than replacing it.
            findViewById<CurrencyEditText>(R.id.et_price).text!!.clear()
            findViewById<CurrencyEditText>(R.id.et_price).clearFocus()
            val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(findViewById<CurrencyEditText>(R.id.et_price).windowToken, 0)
            findViewById<TextView>(R.id.tv_start_date).text = ""
            findViewById<TextView>(R.id.tv_end).text = ""
            findViewById<CurrencyEditText>(R.id.et_premium_price).text!!.clear()
            findViewById<CurrencyEditText>(R.id.et_premium_price).clearFocus()
            dos_date = null
            doe_date = null
        }

        // Switching to variable mode resets the toggles, the premium box and the type errors, then
        // rebuilds the list to a single blank row. The mode flag and visibility changes run before
        // the ten-row check, so they take effect even when the rebuild is skipped.
        findViewById<LinearLayout>(R.id.ll_variable).setOnClickListener {
            typeOfProperty = ""
            isFixedYes_No = false
            isCalculate = false
            findViewById<CurrencyEditText>(R.id.et_premium_price).text!!.clear()
            findViewById<CurrencyEditText>(R.id.et_premium_price).clearFocus()
            findViewById<Button>(R.id.btn_no).setBackgroundResource(R.drawable.toggle_no)
            findViewById<Button>(R.id.btn_yes).setBackgroundResource(R.drawable.toggle_yes)
            findViewById<Button>(R.id.btn_no).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            findViewById<Button>(R.id.btn_yes).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
            rl_premium.visibility = View.GONE
            rl_premiumForResidentialComponent.visibility = View.GONE
            rl_premiumForNonResidentialComponent.visibility = View.GONE
            tv_typeOfProperty.text = "Fully-Residential"
            findViewById<LinearLayout>(R.id.ll_type_error1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_type_error2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_type_error3).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_type_error4).visibility = View.GONE
            // The four type-error visibilities are assigned twice, and the second set wins:
            // ll_type_error1, 3 and 4 end INVISIBLE and ll_type_error2 ends GONE.
            findViewById<LinearLayout>(R.id.ll_type_error1).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_type_error2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_type_error3).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_type_error4).visibility = View.INVISIBLE
            rentListAdapter!!.validateUI1(false)
            tv_typeOfProperty.text = "Fully-Residential"

            // From here on the calculate and reset handlers take their variable branches, and the
            // rent list replaces the fixed form on screen.
            isFixed_Variable = false
            findViewById<LinearLayout>(R.id.ll_fixed).background =
                resources.getDrawable(R.drawable.btn_border_background)
            tv_residential.setTextColor(resources.getColor(R.color.defaultTextColor))
            findViewById<LinearLayout>(R.id.ll_variable).background = resources.getDrawable(R.drawable.btn_background)
            tv_ind.setTextColor(resources.getColor(R.color.white))
            ll_details_of_rent.visibility = View.GONE
            ll_detailRentList.visibility = View.VISIBLE
            // If the list already holds ten rows, the handler shows a toast and returns before
            // clearing it. The existing rows and adapter are kept in that case.
            if (dataList.size >= 10) {
                Toast.makeText(mContext, "Cannot add more than 10", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Otherwise the old list is emptied, the old adapter is notified, and a new adapter
            // with one blank row replaces it, as in reset.
            dataList.clear()
            termList.clear()
            rentListAdapter!!.notifyDataSetChanged()
            dataList.add(
                DemoBean(
                    1,
                    "",
                    "",
                    ""
                )
            )
            rentListAdapter!!.requestData(true)
            rentListAdapter!!.validateUI1(false)
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            rv_details_of_rent.layoutManager = layoutManager
            rentListAdapter = RentListAdapter(dataList, this)
            rv_details_of_rent.adapter = rentListAdapter
            rentListAdapter!!.setAdapterListener(object : RentListAdapter.RentListInterface {
                override fun onItemClick(position: Int) {

                }

                override fun calculateValues(
                    rent: String,
                    start_date: String,
                    end_date: String,
                    isAllValidate: Boolean,
                    position: Int
                ) {
                    println("rent amt ${rent} $isAllValidate ${position}")

                }

                override fun onLayoutClick(llItem: LinearLayout) {
                    setupUI(llItem)
                }

                override fun onSendValues(
                    holder: RentListAdapter.RentListAdapterViewHolder,
                    position: Int,
                    size: Int
                ) {
                }

            })
        }

        // Adds one blank row, up to a limit of ten. The new DemoBean's id is the list size after
        // the add, and the list scrolls to its index with a 20 pixel offset; for example, three
        // rows give id 4 at index 3. With an empty list, as in fixed mode, no branch matches and
        // nothing is added.
        findViewById<LinearLayout>(R.id.ll_addAddtionalRent).setOnClickListener {
            if (dataList.size >= 10) {
                Toast.makeText(mContext, "Cannot add more than 10", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (dataList.size == 1) {
                dataList.add(DemoBean(2, "", "", ""))
                layoutManager.scrollToPositionWithOffset(1, 20)
            } else if (dataList.size == 2) {
                dataList.add(DemoBean(3, "", "", ""))
                layoutManager.scrollToPositionWithOffset(2, 20)
            } else if (dataList.size == 3) {
                dataList.add(DemoBean(4, "", "", ""))
                layoutManager.scrollToPositionWithOffset(3, 20)
            } else if (dataList.size == 4) {
                dataList.add(DemoBean(5, "", "", ""))
                layoutManager.scrollToPositionWithOffset(4, 20)
            } else if (dataList.size == 5) {
                dataList.add(DemoBean(6, "", "", ""))
                layoutManager.scrollToPositionWithOffset(5, 20)
            } else if (dataList.size == 6) {
                dataList.add(DemoBean(7, "", "", ""))
                layoutManager.scrollToPositionWithOffset(6, 20)
            } else if (dataList.size == 7) {
                dataList.add(DemoBean(8, "", "", ""))
                layoutManager.scrollToPositionWithOffset(7, 20)
            } else if (dataList.size == 8) {
                dataList.add(DemoBean(9, "", "", ""))
                layoutManager.scrollToPositionWithOffset(8, 20)
            } else if (dataList.size == 9) {
                dataList.add(DemoBean(10, "", "", ""))
                layoutManager.scrollToPositionWithOffset(9, 20)
            }
            // The adapter is told about the insertion at the new last index, and that item is also
            // marked changed. The index is the list size minus one, so ten rows notify index 9.
            rentListAdapter!!.validateUI1(false)
            if (dataList.size == 2) {
                rentListAdapter!!.notifyItemInserted(1)
                rentListAdapter!!.notifyItemChanged(1)
            } else if (dataList.size == 3) {
                rentListAdapter!!.notifyItemInserted(2)
                rentListAdapter!!.notifyItemChanged(2)
            } else if (dataList.size == 4) {
                rentListAdapter!!.notifyItemInserted(3)
                rentListAdapter!!.notifyItemChanged(3)
            } else if (dataList.size == 5) {
                rentListAdapter!!.notifyItemInserted(4)
                rentListAdapter!!.notifyItemChanged(4)
            } else if (dataList.size == 6) {
                rentListAdapter!!.notifyItemInserted(5)
                rentListAdapter!!.notifyItemChanged(5)
            } else if (dataList.size == 7) {
                rentListAdapter!!.notifyItemInserted(6)
                rentListAdapter!!.notifyItemChanged(6)
            } else if (dataList.size == 8) {
                rentListAdapter!!.notifyItemInserted(7)
                rentListAdapter!!.notifyItemChanged(7)
            } else if (dataList.size == 9) {
                rentListAdapter!!.notifyItemInserted(8)
                rentListAdapter!!.notifyItemChanged(8)
            } else if (dataList.size == 10) {
                rentListAdapter!!.notifyItemInserted(9)
                rentListAdapter!!.notifyItemChanged(9)
            }
        }
        // The closing setup registers the activity as click listener for the property-type row. It
        // also leaves the screen in the no-premium state, with all premium boxes and type errors
        // GONE.
        ll_typeOfProperty.setOnClickListener(this)
        isFixedYes_No = false
        findViewById<Button>(R.id.btn_no).setBackgroundResource(R.drawable.toggle_no)
        findViewById<Button>(R.id.btn_yes).setBackgroundResource(R.drawable.toggle_yes)
        findViewById<Button>(R.id.btn_no).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<Button>(R.id.btn_yes).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )
        findViewById<RelativeLayout>(R.id.rl_top).visibility = View.GONE
        rl_premium.visibility = View.GONE
        rl_premiumForResidentialComponent.visibility = View.GONE
        rl_premiumForNonResidentialComponent.visibility = View.GONE
        tv_typeOfProperty.text = "Fully-Residential"
        findViewById<LinearLayout>(R.id.ll_type_error1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_type_error2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_type_error3).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_type_error4).visibility = View.GONE
        rentListAdapter!!.validateUI1(false)
    }

    /**
     * Sets or clears the given flag bits on the window's layout parameters and applies them again.
     * With on = true the bits are ORed in; with on = false the flags are ANDed with the bits'
     * inverse, so every other flag is kept.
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
     * Runs each time the activity returns to the foreground, including after
     * TypeOfPropertyActivity or the results screen closes. It calls clearSet on the adapter when
     * one exists.
     */
    override fun onResume() {
        super.onResume()
        rentListAdapter?.clearSet()
    }

    /**
     * Only ll_typeOfProperty is registered with this listener. It opens TypeOfPropertyActivity
     * with the order value 4 and the background image, and onActivityResult matches the request
     * code 999 to read the choice back.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_typeOfProperty -> {
                val intent = Intent(this, TypeOfPropertyActivity::class.java)
                intent.putExtra("order", 4)
                intent.putExtra("bg_image", bgImage)
                startActivityForResult(intent, 999)
            }
        }

    }

    /**
     * Reads the property type chosen in TypeOfPropertyActivity, but only for request code 999 with
     * RESULT_OK; a cancelled pick leaves everything as it was. Any exception thrown while applying
     * the choice is only printed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                try {
                    // The label is set from selectedItem before the comparisons. A value other
                    // than the three known names is still shown, but neither typeOfProperty nor
                    // any box is cleared for it, and the single premium box is shown.
                    tv_typeOfProperty.text = data?.getStringExtra("selectedItem")
                    // Mixed swaps in the two component boxes and empties them. It hides
                    // ll_type_error2 and keeps ll_type_error1 INVISIBLE so the single-box messages
                    // do not linger.
                    if (data?.getStringExtra("selectedItem") == "Mixed") {
                        typeOfProperty = "Mixed"
                        rl_premium.visibility = View.GONE
                        rl_premiumForResidentialComponent.visibility = View.VISIBLE
                        rl_premiumForNonResidentialComponent.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_type_error1).visibility =
                            View.INVISIBLE
                        findViewById<LinearLayout>(R.id.ll_type_error2).visibility = View.GONE
                        findViewById<CurrencyEditText>(R.id.et_residential_price).text!!.clear()
                        findViewById<CurrencyEditText>(R.id.et_residential_price).clearFocus()
                        findViewById<CurrencyEditText>(R.id.et_non_residential_price).text!!.clear()
                        findViewById<CurrencyEditText>(R.id.et_non_residential_price).clearFocus()
                    } else {
                        rl_premium.visibility = View.VISIBLE
                        rl_premiumForResidentialComponent.visibility = View.GONE
                        rl_premiumForNonResidentialComponent.visibility = View.GONE
                        // Fully-Residential and Non-Residential both use the single box and empty
                        // it on every new choice. Each shows its own error line as INVISIBLE and
                        // hides the other one, matching what the calculate handler uses for that
                        // type.
                        if (tv_typeOfProperty.text == "Fully-Residential") {
                            findViewById<LinearLayout>(R.id.ll_type_error1).visibility =
                                View.INVISIBLE
                            typeOfProperty = "Fully-Residential"
                            findViewById<LinearLayout>(R.id.ll_type_error2).visibility = View.GONE
                            findViewById<CurrencyEditText>(R.id.et_premium_price).text!!.clear()
                            findViewById<CurrencyEditText>(R.id.et_premium_price).clearFocus()
                        }
                        if (tv_typeOfProperty.text == "Non-Residential") {
                            findViewById<LinearLayout>(R.id.ll_type_error1).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_type_error2).visibility =
                                View.INVISIBLE
                            typeOfProperty = "Non-Residential"
                            findViewById<CurrencyEditText>(R.id.et_premium_price).text!!.clear()
                            findViewById<CurrencyEditText>(R.id.et_premium_price).clearFocus()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends the single fixed term for calculation. Dates arrive as dd-MM-yyyy label text and are
     * rewritten as yyyy-MM-dd, so 05-03-<year> becomes <year>-03-05; if either parse fails, the
     * error is printed and that date is sent as an empty string. On a success code it checks
     * connectivity and passes the original label dates and the returned stamp duty to
     * saveFixedTenancyData.
     */
    fun calculateTenancy(
        rent: Double, start_date: String, end_date: String,
        premium: Double, non_residential_price: Double
    ) {
        var s_date = ""
        var e_date = ""
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        try {
            // The end date is parsed only after the start parsed. A failed start therefore leaves
            // both strings empty, while a failed end leaves only the end empty.
            val startdate = simpleDateFormat.parse(start_date)
            s_date = formatter.format(startdate)
            try {
                val endDate = simpleDateFormat.parse(end_date)
                e_date = formatter.format(endDate)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        // termList is cleared first so it holds exactly this one term. The four trailing zeros are
        // passed unchanged for each fixed term.
        termList.clear()
        termList.add(TenancyTermRequest(s_date, e_date, rent, 0, 0, 0, 0))
        // The overlay shown here is hidden only by one of the failure branches in this method or
        // at the end of the save and PDF chain that follows.
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val apiService = apiClient.sendTenancyHeader(this).create(ApiService::class.java)
        // The request carries the term list, both premium amounts, a fixed date literal and the
        // client id from apiClient. calculateVariableTenancy sends the same literal.
        val info = CalculateTenancyRequest(
            termList,
            premium,
            non_residential_price,
            "2015-01-01",
            apiClient.getIBM_CLIENT_ID()
        )
        try {
            apiService.calculateTenancyStampCalculator(info)
                .enqueue(object : Callback<CalculateTenancyResponse> {
                    override fun onResponse(
                        call: Call<CalculateTenancyResponse>,
                        response: Response<CalculateTenancyResponse>
                    ) {
                        // When the body is null, as for a response Retrofit treats as
                        // unsuccessful, returnCode is null, so the status is false. The message
                        // passed to the toast is then null as well.
                        val decodedResponse = response.body()
                        // Only returnCode 10 counts as success. Any other code, or a missing one,
                        // closes the overlay and shows the server's message.
                        val status = decodedResponse?.returnCode == 10
                        if (status) {
                            // Connectivity is checked again after the response has arrived, just
                            // before the save. Without a network the chain stops here: the overlay
                            // is closed and a toast is shown.
                            if (NetworkHelper.getInstance().isNetworkAvailable(this@TenanceStampDuty)) {

                                // The save receives the dd-MM-yyyy label text rather than the
                                // converted strings, together with the stamp duty from
                                // data.stampDuty.
                                saveFixedTenancyData(
                                    start_date,
                                    end_date,
                                    rent,
                                    decodedResponse!!.data.stampDuty,
                                    premium, non_residential_price
                                )
                            } else {
                                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                                findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext, decodedResponse?.info?.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                        Log.d("TenanceStampDuty", "response ${decodedResponse?.returnCode}")
                    }

                    // Transport failures close the overlay and show a toast. The surrounding
                    // try/catch only covers exceptions thrown while building or enqueuing the
                    // call, not ones raised inside these callbacks.
                    override fun onFailure(call: Call<CalculateTenancyResponse>, t: Throwable) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(this@TenanceStampDuty, "Your Internet is too weak", Toast.LENGTH_SHORT)
                            .show()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

    /**
     * Sends all variable terms for calculation. Unlike calculateTenancy it does not show the
     * overlay itself, because both callers already show it before posting the delayed call. Start
     * and end dates are passed exactly as the rent rows store them, with no reformatting.
     */
    fun calculateVariableTenancy(
        rent_list: ArrayList<LocalRentDetailsModel>,
        premium: Double, non_residential_price: Double
    ) {
        // Each row becomes one TenancyTermRequest in list order, with the same four zeros as the
        // fixed path. The termList field is reused, so it holds these terms until the next
        // calculation clears it.
        termList.clear()
        for (i in 0 until rent_list.size) {
            termList.add(
                TenancyTermRequest(
                    rent_list[i].start_date,
                    rent_list[i].end_date,
                    rent_list[i].rent_amt,
                    0,
                    0,
                    0,
                    0
                )
            )
        }
        val apiService = apiClient.sendTenancyHeader(this).create(ApiService::class.java)
        val info = CalculateTenancyRequest(
            termList,
            premium, non_residential_price,
            "2015-01-01",
            apiClient.getIBM_CLIENT_ID()
        )
        try {
            apiService.calculateTenancyStampCalculator(info)
                .enqueue(object : Callback<CalculateTenancyResponse> {
                    override fun onResponse(
                        call: Call<CalculateTenancyResponse>,
                        response: Response<CalculateTenancyResponse>
                    ) {
                        val decodedResponse = response.body()
                        val status = decodedResponse?.returnCode == 10
                        if (status) {
                            if (NetworkHelper.getInstance().isNetworkAvailable(this@TenanceStampDuty)) {

                                // The label text, the returned stamp duty and the termList field
                                // itself are passed on. saveVariableTenancyData reads the label
                                // again for its own premium decisions.
                                saveVariableTenancyData(
                                    premium,
                                    tv_typeOfProperty.text.toString(),
                                    decodedResponse!!.data.stampDuty,
                                    termList, non_residential_price
                                )
                            } else {
                                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                                findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext, decodedResponse?.info?.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                        Log.d("TenanceStampDuty", "response ${decodedResponse?.returnCode}")
                    }

                    override fun onFailure(call: Call<CalculateTenancyResponse>, t: Throwable) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(this@TenanceStampDuty, "Your Internet is too weak", Toast.LENGTH_SHORT)
                            .show()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

    /**
     * Saves a fixed calculation and, on success, requests its PDF. With the toggle off both
     * premiums are 0 and the type is empty. With Fully-Residential or Non-Residential the
     * non-residential amount is forced to 0, with Mixed both are kept, and with any other label
     * both become 0. For example, Mixed with 1000 and 500 sends 1000 and 500, while
     * Fully-Residential with 1000 sends 1000 and 0.
     */
    fun saveFixedTenancyData(
        start_date: String,
        end_date: String,
        rent: Double,
        stamp_duty: Double,
        premium: Double, non_residential_price: Double
    ) {
        var prop_type = ""
        var noRES_price = non_residential_price
        var pRES_price = premium
        if (!isFixedYes_No) {
            pRES_price = 0.0
            noRES_price = 0.0
            prop_type = ""
        } else {
            prop_type = tv_typeOfProperty.text.toString()
            if (tv_typeOfProperty.text.toString() == "Fully-Residential") {
                noRES_price = 0.0

            } else if (tv_typeOfProperty.text.toString() == "Non-Residential") {
                noRES_price = 0.0
            } else {
                if (tv_typeOfProperty.text.toString() == "Mixed") {

                } else {
                    pRES_price = 0.0
                    noRES_price = 0.0
                }
            }
        }

        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        // Arguments are positional: toggle flag, end date, rent, stamp duty, start date, the
        // literal Fixed, the two premium amounts and the property type. Their order has to follow
        // FixedTenancyRequest's constructor.
        val info = FixedTenancyRequest(
            isFixedYes_No,
            end_date,
            rent,
            stamp_duty,
            start_date,
            "Fixed",
            pRES_price,
            noRES_price,
            prop_type
        )
        try {
            apiService.saveFixedTenancy(info).enqueue(object : Callback<SaveTenancyResponse> {
                override fun onResponse(
                    call: Call<SaveTenancyResponse>,
                    response: Response<SaveTenancyResponse>
                ) {
                    val decodedResponse = response.body()
                    // Success needs both isSuccess true and code 200 in serverResponse. A null
                    // body, or either condition failing, closes the overlay and shows the server
                    // message.
                    val status =
                        decodedResponse?.serverResponse?.isSuccess == true && decodedResponse?.serverResponse?.code == 200
                    if (status) {
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@TenanceStampDuty)) {

                            // The log_id from the save result identifies the record for the PDF
                            // request. The dates, rent and stamp duty are carried along only so
                            // generatePdf can put them in the results intent.
                            generatePdf(
                                start_date, end_date, rent, stamp_duty,
                                decodedResponse!!.result.log_id.toString()
                            )
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                                .show()
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext, decodedResponse?.serverResponse?.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                    // The response message is logged on every response, successful or not, after
                    // the branch above has already acted on it.
                    Log.d("MainActivity", "response ${decodedResponse?.serverResponse?.message}")
                }

                override fun onFailure(call: Call<SaveTenancyResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@TenanceStampDuty, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

    /**
     * Saves a variable calculation using the same premium rules as saveFixedTenancyData, then
     * requests its PDF through generatePdf1. The termList parameter shadows the field of the same
     * name; the caller passes that field, so both names refer to the same list here.
     */
    fun saveVariableTenancyData(
        premium: Double,
        property_type: String,
        stamp_duty: Double,
        termList: ArrayList<TenancyTermRequest>, non_residential_price: Double
    ) {
        var noRES_price = non_residential_price
        var pRES_price = premium
        var prop_type = property_type
        if (!isFixedYes_No) {
            pRES_price = 0.0
            noRES_price = 0.0
            prop_type = ""
        } else {
            // prop_type keeps the label text passed in by calculateVariableTenancy. The zeroing
            // decisions below read the label again, which still holds the same text while the
            // overlay covers the screen.
            prop_type = property_type
            if (tv_typeOfProperty.text.toString() == "Fully-Residential") {
                noRES_price = 0.0

            } else if (tv_typeOfProperty.text.toString() == "Non-Residential") {
                noRES_price = 0.0
            } else {
                if (tv_typeOfProperty.text.toString() == "Mixed") {

                } else {
                    pRES_price = 0.0
                    noRES_price = 0.0
                }
            }
        }


        // Each term becomes a Rent whose constructor takes the end date first, then the monthly
        // rent, then the start date. The dates are asserted non-null with !!, and an empty term
        // list simply gives an empty rent list.
        val rentList = ArrayList<Rent>()
        if (termList.size > 0) {
            for (i in 0 until termList.size) {
                rentList.add(
                    Rent(
                        termList[i].endDate!!,
                        termList[i].monthlyRent,
                        termList[i].startDate!!
                    )
                )
            }
        }

        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        // VariableTenancyRequest receives the toggle flag, both premium amounts, the property
        // type, the rent list, the stamp duty and the literal Variable, in that positional order.
        val info = VariableTenancyRequest(
            isFixedYes_No,
            pRES_price,
            noRES_price,
            prop_type,
            rentList,
            stamp_duty,
            "Variable"
        )
        try {
            apiService.saveVariableTenancy(info).enqueue(object : Callback<SaveTenancyResponse> {
                override fun onResponse(
                    call: Call<SaveTenancyResponse>,
                    response: Response<SaveTenancyResponse>
                ) {
                    val decodedResponse = response.body()
                    val status =
                        decodedResponse?.serverResponse?.isSuccess == true && decodedResponse?.serverResponse?.code == 200
                    if (status) {
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@TenanceStampDuty)) {

                            // On success, the same term list and stamp duty, plus the new log_id,
                            // go to generatePdf1 for the PDF request.
                            generatePdf1(
                                termList,
                                stamp_duty,
                                decodedResponse!!.result.log_id.toString()
                            )
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                                .show()
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext, decodedResponse?.serverResponse?.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                    Log.d("MainActivity", "response ${decodedResponse?.serverResponse?.message}")
                }

                override fun onFailure(call: Call<SaveTenancyResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@TenanceStampDuty, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

    /**
     * Requests the PDF for a saved fixed calculation and opens FixedCalculationDetailsActivity
     * from the response. Any response, even one without a body, closes the overlay and opens the
     * results screen; only a transport failure shows the weak-connection toast instead.
     */
    fun generatePdf(
        start_date: String,
        end_date: String,
        rent: Double,
        stamp_duty: Double,
        log_id: String
    ) {
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        val info = GeneratePdfRequest(log_id)
        try {
            apiService.generatePdf(info).enqueue(object : Callback<GeneratePdfResponse> {
                override fun onResponse(
                    call: Call<GeneratePdfResponse>,
                    response: Response<GeneratePdfResponse>
                ) {
                    val decodedResponse = response.body()

                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    // The intent carries the screen state as it is now: background image, both
                    // mode flags, title, typeOfProperty and the values passed through the chain
                    // (rent, label dates, stamp duty, log_id).
                    val intent = Intent(this@TenanceStampDuty, FixedCalculationDetailsActivity::class.java)
                    intent.putExtra("image", bgImage)
                    intent.putExtra("isYesNo", isFixedYes_No)
                    intent.putExtra("isFixedVariable", isFixed_Variable)
                    intent.putExtra("rent_amt", rent)
                    intent.putExtra("s_date", start_date)
                    intent.putExtra("e_date", end_date)
                    intent.putExtra("title", title)
                    intent.putExtra("typeofProperty", typeOfProperty)
                    intent.putExtra("stamp_amt", stamp_duty)
                    intent.putExtra("log_id", log_id)
                    // A null body sends an empty pdf_file. Otherwise the value from
                    // result.pdf_file is sent, which is null if the result or its file is missing.
                    if (decodedResponse != null) {
                        intent.putExtra("pdf_file", decodedResponse?.result?.pdf_file)
                    } else {
                        intent.putExtra("pdf_file", "")
                    }
                    // With the toggle on, the premium values are read again from the boxes at this
                    // point instead of being taken from the request: res_price for
                    // Fully-Residential, non_price for Non-Residential, and both for Mixed. With
                    // the toggle off neither extra is added.
                    if (isFixedYes_No) {
                        if (tv_typeOfProperty.text == "Fully-Residential") {
                            intent.putExtra(
                                "res_price",
                                findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble()
                            )
                        } else if (tv_typeOfProperty.text == "Non-Residential") {
                            intent.putExtra(
                                "non_price",
                                findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble()
                            )
                        } else {
                            intent.putExtra(
                                "res_price",
                                findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble()
                            )
                            intent.putExtra(
                                "non_price",
                                findViewById<CurrencyEditText>(R.id.et_non_residential_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble()
                            )
                        }
                    }
                    // The results screen is started on top of this one. This activity stays in the
                    // back stack with its fields intact, and onResume calls clearSet when the user
                    // returns.
                    startActivity(intent)

                }

                override fun onFailure(call: Call<GeneratePdfResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@TenanceStampDuty, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

    /**
     * Variable counterpart of generatePdf. It passes the term list as a parcelable ArrayList under
     * rent_details instead of a single rent and dates, and otherwise builds the same extras,
     * including re-reading the premium boxes when the toggle is on.
     */
    fun generatePdf1(
        termList: ArrayList<TenancyTermRequest>,
        stamp_duty: Double,
        log_id: String
    ) {
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        val info = GeneratePdfRequest(log_id)
        try {
            apiService.generatePdf(info).enqueue(object : Callback<GeneratePdfResponse> {
                override fun onResponse(
                    call: Call<GeneratePdfResponse>,
                    response: Response<GeneratePdfResponse>
                ) {
                    val decodedResponse = response.body()
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    val intent = Intent(this@TenanceStampDuty, FixedCalculationDetailsActivity::class.java)
                    intent.putExtra("image", bgImage)
                    intent.putExtra("isFixedVariable", isFixed_Variable)
                    intent.putExtra("isYesNo", isFixedYes_No)
                    intent.putExtra("title", title)
                    // putParcelableArrayListExtra needs TenancyTermRequest to be Parcelable. The
                    // list placed here is the termList instance shared with the calculate and save
                    // steps.
                    intent.putParcelableArrayListExtra("rent_details", termList)
                    intent.putExtra("stamp_amt", stamp_duty)
                    intent.putExtra("log_id", log_id)
                    // With a body present, result is asserted non-null with !! before its pdf_file
                    // is read. Without a body, pdf_file is sent as an empty string.
                    if (decodedResponse != null) {
                        intent.putExtra("pdf_file", decodedResponse.result!!.pdf_file)
                    } else {
                        intent.putExtra("pdf_file", "")
                    }

                    if (isFixedYes_No) {
                        if (tv_typeOfProperty.text == "Fully-Residential") {
                            intent.putExtra(
                                "res_price",
                                findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble()
                            )
                        } else if (tv_typeOfProperty.text == "Non-Residential") {
                            intent.putExtra(
                                "non_price",
                                findViewById<CurrencyEditText>(R.id.et_premium_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble()
                            )
                        } else {
                            intent.putExtra(
                                "res_price",
                                findViewById<CurrencyEditText>(R.id.et_residential_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble()
                            )
                            intent.putExtra(
                                "non_price",
                                findViewById<CurrencyEditText>(R.id.et_non_residential_price).text.toString()
                                    .replace(",", "").replace("\$", "").toDouble()
                            )
                        }
                    }
                    startActivity(intent)

                }

                override fun onFailure(call: Call<GeneratePdfResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@TenanceStampDuty, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

    /**
     * Checks the adapter's rows for completeness. It returns false at the first row whose rent is
     * empty or only a dollar sign, or whose start or end date is empty, and true otherwise,
     * including when the adapter returns no rows. A rent of $0 passes here, and date order within
     * or between rows is not compared.
     */
    fun isDataValidate(): Boolean {
        val data: java.util.ArrayList<DemoBean> = java.util.ArrayList()

        // The rows are copied into a local list before the loop, so the loop runs over a snapshot
        // of what getNotifyList returned.
        data.addAll(rentListAdapter!!.getNotifyList());

        for (i in 0 until data.size) {
            println("all notify data ${data[i]}")
            // Example: a first row with rent $1,000 and both dates, then a second row with rent $
            // and both dates, gives false on the second row. The first row's checks simply fall
            // through to the next iteration.
            if (data[i].rent != "") {
                if (data[i].rent != "\$") {
                    if (data[i].s_date != "") {
                        if (data[i].e_date != "") {
                        } else {
                            return false
                        }
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            } else {
                return false
            }

        }

        println("status checked ${isChecked}")
        return true

    }

    /**
     * Walks the view tree depth-first from the given view and attaches a keyboard-hiding touch
     * listener to every view that is not an EditText. EditText views are skipped so tapping a
     * field can still focus it and bring up the keyboard.
     */
    fun setupUI(view: View) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    hideSoftKeyboard(this@TenanceStampDuty)
                    // Returning false leaves the touch unconsumed, so clicks, pickers and buttons
                    // on the same views still work after the keyboard is hidden.
                    return false
                }
            })
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * Hides the keyboard using the window token of whichever view in the activity currently has
     * focus. When no view has focus, the token passed is null.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken, 0
        )
    }

}
