/*
 * Runs a property purchase calculator screen: the user enters one or more buyers, a sale price, a
 * tenure, a loan percentage and an interest rate, and the screen sends them through a chain of
 * server calls. On start it loads countries, buyer profiles and property types one after another
 * behind a single loading overlay. Each change to the sale price, the tenure or the housing-loan
 * count asks the server for an ltv_limit_percentage, and that limit rebuilds the loan slider's
 * ticks. Each of the three sliders is kept in step with its text field in both directions, and a
 * typed value that falls between default ticks is added as an extra tick. Calculate validates the
 * form, posts the buyers to the stamp duty endpoint and, on success, hands that result to
 * calculateProgressive. saveProgressivePayments stores the figures and passes the saved log id to
 * generatePdf, which opens the details screen, while picker results come back through
 * onActivityResult keyed by request code.
 */
package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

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
import android.view.KeyEvent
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerStampDutyABSDAdapter
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.InterestRateData
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.TenureData
import com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty.TypeOfPropertyActivity
import com.app.KFAgency.models.BSDBuyer
import com.app.KFAgency.models.BuyerProfile
import com.app.KFAgency.models.BuyerProfileResponse
import com.app.KFAgency.models.BuyerPropertyType
import com.app.KFAgency.models.BuyerPropertyTypeResponse
import com.app.KFAgency.models.BuyerRequest
import com.app.KFAgency.models.CakculateBsdAndAbsdPro.CalculateBsdAndAbsdPro
import com.app.KFAgency.models.CakculateBsdAndAbsdPro.CalculateBsdAndAbsdProRequest
import com.app.KFAgency.models.CalculateBSDRequest
import com.app.KFAgency.models.CalculateBSDResponse
import com.app.KFAgency.models.CalculateHousingLoans.CalculateHousingLoanResp
import com.app.KFAgency.models.CalculateHousingLoans.calculateHousingLoansReq
import com.app.KFAgency.models.CalculateMaxValueDependsOnHousingLoan.CalculateMaxValueDependsOnHousingLoanResp
import com.app.KFAgency.models.CalculateMaxValueDependsOnHousingLoan.calculateMaxValueDependsOnHousingLoanReq
import com.app.KFAgency.models.CalculateProgressiveRequest
import com.app.KFAgency.models.CalculateProgressiveResponse
import com.app.KFAgency.models.CountriesResponse
import com.app.KFAgency.models.Country
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.IndividualBuyerBean
import com.app.KFAgency.models.SaveProgressivePayments.ProgressivePaymentStage
import com.app.KFAgency.models.SaveProgressivePayments.SaveProgressivePaymentResponse
import com.app.KFAgency.models.SaveProgressivePayments.SaveProgressivePaymentsReq
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.Constant.AppConstantForNextScreen
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.math.BigDecimal
import java.util.Arrays
import java.util.Collections
import kotterknife.bindView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Progressive payment calculator screen. Holds the view-lookup delegates and the state fields
 * used by the calculator.
 */
class ProgressivePaymentProCalculatorActivity :  AppCompatActivity(), View.OnClickListener  {

    /**
     * Assigned to this at the end of initializer. setRecycleView and the individual-mode and
     * add-buyer handlers read it, so initializer must run before any of them or this lateinit
     * access throws.
     */
    private lateinit var mContext: Context

    /**
     * Each bindView delegate looks its view up by id the first time it is read, so none of these
     * properties may be touched before setContentView in onCreate.
     */
    private val ll_addAddtionalBuyer: LinearLayout by bindView(R.id.ll_addAddtionalBuyer)
    private val ll_remove_buyer: LinearLayout by bindView(R.id.ll_remove_buyer)
    private val ll_individual: LinearLayout by bindView(R.id.ll_individual)
    private val ll_married: LinearLayout by bindView(R.id.ll_married)
    /**
     * Visible in individual mode (buy_type 1) and hidden in married mode; ll_married_husband_wife
     * is toggled the opposite way by the same handlers.
     */
    private val ll_buyerList: LinearLayout by bindView(R.id.ll_buyerList)
    private val ll_married_husband_wife: LinearLayout by bindView(R.id.ll_married_husband_wife)
    private val tv_individual: TextView by bindView(R.id.tv_individual)
    private val tv_married: TextView by bindView(R.id.tv_married)
    private val tv_hus_profile: TextView by bindView(R.id.tv_hus_profile)
    private val tv_hus_nation: TextView by bindView(R.id.tv_hus_nation)
    private val tv_wife_profile: TextView by bindView(R.id.tv_wife_profile)
    private val tv_wife_nation: TextView by bindView(R.id.tv_wife_nation)
    private val ll_hus_nation: LinearLayout by bindView(R.id.ll_hus_nation)
    private val ll_wife_nation: LinearLayout by bindView(R.id.ll_wife_nation)
    private val rv_buyerProfile: RecyclerView by bindView(R.id.rv_buyerProfile)
    private val ll_wife_profile: LinearLayout by bindView(R.id.ll_wife_profile)
    private val ll_husband_profile: LinearLayout by bindView(R.id.ll_husband_profile)
    /**
     * These three rows act as a single-choice group for the housing-loan count held in
     * housingLoan; the selected one gets the filled background and white text.
     */
    private val ll_1st: LinearLayout by bindView(R.id.ll_1st)
    private val ll_2nd: LinearLayout by bindView(R.id.ll_2nd)
    private val ll_3rd: LinearLayout by bindView(R.id.ll_3rd)
    private val ic_back: ImageView by bindView(R.id.ic_back)

    /**
     * Filled by getCountries and handed to every nationality picker as "country_list". An empty
     * server list leaves the earlier contents in place.
     */
    var countries_list = ArrayList<Country>()
    /**
     * Filled by getBuyerProfiles and handed to every profile picker as "buyer_profiles"; an empty
     * server list keeps what was there.
     */
    var buyer_profile_list = ArrayList<BuyerProfile>()
    /**
     * Starts at 1, becomes the first id returned by getBuyerPropertyTypes, and goes back to 1 on
     * every switch between individual and married mode.
     */
    var buyer_property_type_id = 1 // default selected
    private var current1 : String = ""
    private var current2 : String = ""
    private var current3 : String = ""
    /**
     * 1 means individual buyers and 2 a married couple. The mode handlers redo their setup only
     * when this value actually changes, and calculateButtonClicked branches on it.
     */
    private var buy_type = 1
    /**
     * The selected housing-loan count, 1 to 3. It is sent to both loan-limit endpoints and picks
     * the loan cap in isValidate: 75 for 1, 45 for 2, 35 for 3.
     */
    private var housingLoan = 1
    /**
     * Cleared and rebuilt on each Calculate, with one entry per buyer row in individual mode, or
     * the husband followed by the wife in married mode.
     */
    var buyerRequest = ArrayList<BSDBuyer>()
    /**
     * Mirrors the tick count last given to the loan slider by setLoanFor2nd or sortArrayForLoan.
     */
    private var tickCount = 7
    /**
     * Text of the interest rate field at the moment Done was pressed; onInterestRateEditorAction
     * parses it with toFloat.
     */
    var newInterestRate : String = ""
    /**
     * Default tenure tick labels. Both the slider release handler and the Done handler of
     * et_tenure rebuild these same five values as TenureData.
     */
    var arrayTenure: Array<String> = arrayOf("1", "10", "20", "30", "35")
    /**
     * Initial loan tick labels only. setLoanFor2nd replaces them right after with the labels that
     * calculateProgressBar builds for a limit of 75.
     */
    var arrayLoan: Array<String> = arrayOf("0", "15", "25", "30", "45", "60", "75")
    /**
     * Fourteen default rate ticks from 0.5 to 7 in steps of 0.5. The rate handlers rebuild the
     * same values as InterestRateData before they insert a typed rate.
     */
    var arrayInterestRate: Array<String> = arrayOf("0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5",
            "7")
    /**
     * Text of et_tenure when Done was pressed, parsed with Integer.parseInt in
     * setUpIndicatorSeekBarTenure.
     */
    private var newTenure : String = ""
    /**
     * Text of et_loan when Done was pressed. It is checked against ltv_limit_percentage, or
     * against 75 when no limit is known, before it is inserted as a tick.
     */
    private var newLoan : String = ""
    /**
     * Empty-field error rows for tenure, loan and interest rate. Each pairs with the range error
     * ll_errorrate1, 2 or 3, and the handlers hide one of the pair whenever they show the other.
     */
    val ll_erroremp1 by bindView<LinearLayout>(R.id.ll_erroremp1)
    val ll_erroremp2 by bindView<LinearLayout>(R.id.ll_erroremp2)
    val ll_erroremp3 by bindView<LinearLayout>(R.id.ll_erroremp3)
    private val indicatorSeekBarLoan: IndicatorSeekBar by bindView(R.id.indicatorSeekBarLoan)
    private val et_interestRate: EditText by bindView(R.id.et_interestRate)
    private val indicatorSeekBarInterestRate: IndicatorSeekBar by bindView(R.id.indicatorSeekBarInterestRate)
    /**
     * Created in initializer. Every request builds its ApiService from it, so initializer must run
     * before getCountries and before any loan-limit call.
     */
    lateinit var apiClient: ApiClient
    /**
     * Married-mode error rows. calculateButtonClicked shows them for a missing spouse profile,
     * nationality or resident count and hides them once the value is present.
     */
    private val ll_hus_profile_error: LinearLayout by bindView(R.id.ll_hus_profile_error)
    private val ll_wife_profile_error: LinearLayout by bindView(R.id.ll_wife_profile_error)
    private val ll_hus_res_prop_error: LinearLayout by bindView(R.id.ll_hus_res_prop_error)
    private val ll_hus_nation_error: LinearLayout by bindView(R.id.ll_hus_nation_error)
    private val ll_wife_nation_error: LinearLayout by bindView(R.id.ll_wife_nation_error)
    private val ll_wife_res_prop_error: LinearLayout by bindView(R.id.ll_wife_res_prop_error)
    /**
     * Resident counts for the husband and the wife. Married validation treats an empty field and
     * "0" alike as missing, and the text is parsed with toInt for the request.
     */
    private val et_hus_residents: EditText by bindView(R.id.et_hus_residents)
    private val et_wife_residents: EditText by bindView(R.id.et_wife_residents)
    private val ll_calculate: LinearLayout by bindView(R.id.ll_calculate)
    /**
     * Sale price text. Every reader strips "$" and "," before parsing, so "$1,200,000" becomes
     * 1200000.0.
     */
    private val et_sale_price: EditText by bindView(R.id.et_sale_price)
    private val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    private val tv_project_title1: TextView by bindView(R.id.tv_project_title1)
    // Both reset bindings point at the same view.
    private val ll_reset1 by bindView<LinearLayout>(R.id.ll_reset)
    private val et_loan: EditText by bindView(R.id.et_loan)
    private val ll_reset: LinearLayout by bindView(R.id.ll_reset)
    /**
     * Background image URI taken from the launching intent and passed on to each picker as
     * "bg_image" and to the details screen as "image".
     */
    var bgImage: String = ""
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Property types from getBuyerPropertyTypes; only the id of its first entry is used, as the
     * default buyer_property_type_id.
     */
    var buyer_prop_type_list = ArrayList<BuyerPropertyType>()
    /**
     * Loading indicator shown together with the rl_transparent overlay while a request runs; every
     * terminal path of a request hides both.
     */
    val avi by bindView<AVLoadingIndicatorView>(R.id.avl)
    /**
     * Result of the last validation. isValidate sets it to false on most failures,
     * validateTenureLoanInterrest sets it to true when isValidate passes, and the married checks
     * overwrite it block by block.
     */
    private var isCalculate: Boolean = false
    private var isUndertaking: Boolean = false
    /**
     * Set only by a successful calculateHousingLoans response. saveProgressivePayments and
     * generatePdf read it, and as a lateinit it throws if they run before that response has
     * arrived.
     */
    lateinit var calculateHousingLoanResp: CalculateHousingLoanResp
    /**
     * Tenure tick data, first assigned when the slider is released with six ticks or when Done is
     * pressed in et_tenure. The in-between branch of that Done handler appends to the list
     * assigned earlier in the same call.
     */
    lateinit var arrayNewTenure: ArrayList<TenureData>
    lateinit var arrayNewTenure1: ArrayList<String>
    lateinit var arrayNewLoan: ArrayList<TenureData>
    lateinit var arrayNewLoan1: ArrayList<String>
    /**
     * Rate tick data, rebuilt to the 14 defaults by the rate handlers; a typed in-between rate is
     * appended and then sorted.
     */
    lateinit var arrayNewInterestRate: ArrayList<InterestRateData>
    lateinit var arrayNewInterestRate1: ArrayList<String>
    /**
     * buyer_hus_nation_id is the husband's nationality id, 0 when none is chosen.
     * buyer_hus_nation_id1 is written only when profile id 1 fills the nationality automatically,
     * so it marks that case, and a nationality picked by hand leaves it at 0.
     */
    var buyer_hus_nation_id = 0
    var buyer_hus_nation_id1 = 0
    /**
     * The wife's pair follows the same rule: buyer_wife_nation_id1 is non-zero only while the
     * nationality was filled automatically from profile id 1.
     */
    var buyer_wife_nation_id = 0
    var buyer_wife_nation_id1 = 0
    /**
     * Spouse profile ids from the pickers, 0 when none is chosen; married validation treats 0 as
     * missing.
     */
    var buyer_hus_profile_id = 0
    var buyer_wife_profile_id = 0
    /**
     * Buyer rows for individual mode. ll_addAddtionalBuyer caps it at 10, the married switch
     * empties it, and onActivityResult writes picker choices into the row at the returned "pos".
     */
    private val dataList: ArrayList<IndividualBuyerBean> = ArrayList()
    /**
     * Replaced with a new instance when the user switches back to individual mode, and the row
     * listener is set again on that new instance.
     */
    private var buyerStampDutyABSDAdapter: BuyerStampDutyABSDAdapter? = null
    var title : String = ""
    /**
     * Reads title when called, so it returns whatever getDAtaFromIntent stored.
     */
    private val title_2: String get() = title
    /**
     * Thumb index recorded as text during a drag. When the drag ends, the tenure and rate handlers
     * compare it with "0", "1" and so on to snap back to a default tick.
     */
    private var currentThumbPositionTenure: String = ""
    private var currentThumbPositionLoan: String = ""
    private var currentThumbPositionInterestRate: String = ""
    /**
     * Server loan limit as text, empty until a loan-limit call succeeds. While it is empty, every
     * loan check falls back to 75. The validations parse it with toInt, which accepts only
     * whole-number text.
     */
    var ltv_limit_percentage: String = ""
    /**
     * Base loan ticks from calculateProgressBar. sortArrayForLoan only reads this list, so each
     * inserted loan value goes into a fresh copy and the base stays unchanged.
     */
    private var loanTickLabels: ArrayList<String> = ArrayList()

    /**
     * Sets up the window, inflates the layout and then runs the four setup steps in a fixed order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window: Window = window
            window.statusBarColor =
                ContextCompat.getColor(this, R.color.statusBarColor)
            // let the layout extend behind the system bars
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        // Must come before any bindView property or findViewById below, because those lookups
        // search this layout.
        setContentView(R.layout.activity_progressive_payment_pro_calculator)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //set status text light
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // The order matters: initializer sets mContext and apiClient, which setRecycleView and its
        // getCountries call need, and setRecycleView adds the first buyer row only after
        // initializer has emptied dataList.
        getDAtaFromIntent()
        initializer()
        initializeTextField()
        setRecycleView()

    }

    /**
     * Reads the "image" and "title" extras, and a missing extra gives an empty string. The title
     * goes into tv_project_title1, and Glide loads the image only when the URI text is not empty,
     * leaving backGroundImage untouched otherwise. resetAllDataLayout relaunches with this same
     * intent, so both values carry over.
     */
    private fun getDAtaFromIntent() {
        if (intent.extras != null) {
            bgImage = intent.extras!!.getString("image", "")
            title = intent.extras!!.getString("title", "")
            tv_project_title1.text = title

            if (!bgImage.equals("") && !bgImage.equals("")) {
                Glide.with(this).load(Uri.parse(bgImage)).into(backGroundImage)
            }
        }
    }

    /**
     * Builds the adapter for the buyer list, connects its row callbacks to the pickers, adds the
     * first buyer row and, when a connection is present, starts the getCountries chain. Each
     * picker receives the row index as "pos", so onActivityResult can write the choice back into
     * the same dataList entry.
     */
    private fun setRecycleView() {

        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_buyerProfile.layoutManager = layoutManager
        buyerStampDutyABSDAdapter = BuyerStampDutyABSDAdapter(dataList, this)

        rv_buyerProfile.adapter = buyerStampDutyABSDAdapter
        buyerStampDutyABSDAdapter!!.setAdapterListener(object :
            BuyerStampDutyABSDAdapter.BuyerStampDutyABSDAdapterListener {
            override fun onItemProfileClick(individualBuyerBean: IndividualBuyerBean, position: Int) {

                // "order" 6 opens the picker on the buyer profile list. Its result arrives as
                // request 299 and fills the profile id and name of row "pos".
                var intent = Intent(
                    this@ProgressivePaymentProCalculatorActivity,
                    TypeOfPropertyActivity::class.java
                )
                intent.putExtra("order", 6)
                intent.putExtra("bg_image", bgImage)
                intent.putParcelableArrayListExtra("buyer_profiles", buyer_profile_list)
                intent.putExtra("pos", position)
                startActivityForResult(intent, 299)
            }

            override fun onItemNationClick(individualBuyerBean: IndividualBuyerBean, position: Int) {
                // "order" 7 opens the picker on the country list. Its result arrives as request
                // 199 and fills the nationality id and name of row "pos".
                var intent = Intent(
                    this@ProgressivePaymentProCalculatorActivity,
                    TypeOfPropertyActivity::class.java
                )
                intent.putExtra("order", 7)
                intent.putExtra("pos", position)
                intent.putExtra("bg_image", bgImage)
                intent.putParcelableArrayListExtra("country_list", countries_list)
                startActivityForResult(intent, 199)
            }

            override fun onLayoutClick(llItem: LinearLayout) {
                // Makes taps inside a row's layout close the keyboard through setupUI.
                setupUI(llItem)
            }

        })

        // The first row is created with 1 as its first argument. ll_addAddtionalBuyer numbers each
        // later row with the list size plus one.
        dataList.add(
            IndividualBuyerBean(1, 0, "", 0, "", 0)
        )
        if (dataList.size == 1) {
            buyerStampDutyABSDAdapter!!.notifyItemInserted(1)
            buyerStampDutyABSDAdapter!!.notifyItemChanged(1)
        }
        // The three lookups run one after another from here, each started by the success of the
        // one before. A failure at any step stops the chain, so on first load the later lists stay
        // empty.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getCountries()
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Registers this activity as the click handler for every button, sets the default tick labels
     * on all three sliders and styles individual mode as selected. It then creates mContext and
     * apiClient and builds the loan ticks for a limit of 75.
     */
    private fun initializer() {
        ll_addAddtionalBuyer.setOnClickListener(this)
        ll_remove_buyer.setOnClickListener(this)
        ll_individual.setOnClickListener(this)
        ll_married.setOnClickListener(this)
        ll_buyerList.setOnClickListener(this)
        ic_back.setOnClickListener(this)
        // The tenure slider and the tenure field are looked up with findViewById each time; they
        // have no bindView property.
        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).customTickTexts(arrayTenure)
        indicatorSeekBarLoan.customTickTexts(arrayLoan)
        indicatorSeekBarInterestRate.customTickTexts(arrayInterestRate)

        tv_hus_profile.setOnClickListener(this)
        tv_hus_nation.setOnClickListener(this)
        tv_wife_profile.setOnClickListener(this)
        tv_wife_nation.setOnClickListener(this)
        ll_wife_profile.setOnClickListener(this)
        ll_husband_profile.setOnClickListener(this)
        ll_hus_nation.setOnClickListener(this)
        ll_wife_nation.setOnClickListener(this)
        ll_erroremp1.setOnClickListener(this)
        ll_erroremp2.setOnClickListener(this)
        ll_erroremp3.setOnClickListener(this)
        ll_reset.setOnClickListener(this)
        avi.setOnClickListener(this)
        ll_1st.setOnClickListener(this)
        ll_2nd.setOnClickListener(this)
        ll_3rd.setOnClickListener(this)
        ll_reset1.setOnClickListener(this)

        ll_calculate.setOnClickListener(this)

        // Individual mode is the starting style, matching the default buy_type of 1.
        ll_individual.background = resources.getDrawable(R.drawable.btn_background)
        tv_individual.setTextColor(resources.getColor(R.color.white))
        ll_married.background = resources.getDrawable(R.drawable.btn_border_background)
        tv_married.setTextColor(resources.getColor(R.color.defaultTextColor))
        ll_buyerList.visibility = View.VISIBLE
        ll_married_husband_wife.visibility = View.GONE

        // Assigned here, before setRecycleView runs, which builds its LinearLayoutManager with
        // mContext.
        mContext = this
        apiClient = ApiClient()
        dataList.clear()
        // calculateProgressBar(75) gives the ticks 0, 15, 30, 45, 60, 75.
        setLoanFor2nd("75")
    }

 //*************************************************************************************************************************************Seekbar Indicator Tenure
    // Wires up the text fields and the tenure and interest rate seek bars,
    // keeping each field and its slider in step.
    private fun initializeTextField() {
        // Installs the focus and Done handlers of et_tenure before the slider listener below.
        setUpIndicatorSeekBarTenure()
        // Each drag step writes the tick label plus " yrs" into et_tenure. Every such write runs
        // the et_tenure TextWatcher, which calls tenureOrsellEmpty and so starts a loan-limit
        // request.
        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                Log.e("TAG",seekParams.seekBar.toString());
                Log.e("TAG","seekParams.progress "+seekParams.progress);
                Log.e("TAG","seekParams.progressFloat "+seekParams.progressFloat);
                Log.e("TAG","seekParams.fromUser "+seekParams.fromUser);
                Log.e("TAG","seekParams.thumbPosition "+seekParams.thumbPosition);
                Log.e("TAG","seekParams.tickText "+seekParams.tickText);

                // Kept as text and compared with "0" to "4" when the drag ends.
                currentThumbPositionTenure = seekParams.thumbPosition.toString()

                findViewById<EditText>(R.id.et_tenure).setText(seekParams.tickText+" yrs")
                findViewById<EditText>(R.id.et_tenure).clearFocus()
                // Closes the keyboard, so the field is not left in edit mode while the slider
                // drives it.
                val imm: InputMethodManager  = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_tenure).windowToken, 0)
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.e("TAG","seekBar.progress "+seekBar.progress);
                Log.e("TAG","seekBar.progressFloat "+seekBar.progressFloat);
                Log.e("TAG","seekBar.tickCount "+seekBar.tickCount);

                // Six ticks is what the Done handler of et_tenure leaves after it adds a typed
                // tenure. Releasing the slider while it has six ticks restores the five default
                // ticks and snaps to the default tick at the last thumb index.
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
                        arrayNewTenure1.add(item.tenure.toString())
                    }

                    val ss2 = arrayNewTenure1.toTypedArray()
                    findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).tickCount = 5
                    findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).customTickTexts(ss2)
                    // Tick 0 is applied first, so a thumb index with no branch below, such as "5",
                    // ends at "1 yrs".
                    findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(0f)
                    findViewById<EditText>(R.id.et_tenure).setText("1 yrs")
                    // Example: with ticks 1, 10, 15, 20, 30, 35 and the thumb released on index 2,
                    // which showed 15, the slider snaps to progress 20 and the field reads "20
                    // yrs".
                    if(currentThumbPositionTenure== "0"){
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(0f)
                        findViewById<EditText>(R.id.et_tenure).setText("1 yrs")

                    }else if(currentThumbPositionTenure== "1"){

                        // Progress steps by 10 per tick index, so index 4 uses 40 even though its
                        // label is 35 yrs.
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
        // A second call after the one in initializer. It rebuilds the same 75-based ticks and
        // installs the loan field and slider listeners again, replacing the ones set before.
        setLoanFor2nd("75")

        // Works like the tenure slider: dragging writes the tick text plus " %" into
        // et_interestRate and hides the keyboard.
        indicatorSeekBarInterestRate.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                Log.e("TAG",seekParams.seekBar.toString());
                Log.e("TAG","seekParams.progress "+seekParams.progress);
                Log.e("TAG","seekParams.progressFloat "+seekParams.progressFloat);
                Log.e("TAG","seekParams.fromUser "+seekParams.fromUser);
                Log.e("TAG","seekParams.thumbPosition "+seekParams.thumbPosition);
                Log.e("TAG","seekParams.tickText "+seekParams.tickText);
                currentThumbPositionInterestRate = seekParams.thumbPosition.toString()
                // Each drag step rewrites the field, so the et_interestRate watcher below applies
                // its one-decimal rule to this text straight away.
                et_interestRate.setText(seekParams.tickText+" %")
                et_interestRate.clearFocus()
                val imm: InputMethodManager  = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_interestRate.windowToken, 0)
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                Log.e("TAG","seekBar.progress "+seekBar.progress);
                Log.e("TAG","seekBar.progressFloat "+seekBar.progressFloat);
                Log.e("TAG","seekBar.tickCount "+seekBar.tickCount);

                // Only a slider that reports 8 ticks is rebuilt here. The 14 default ticks come
                // back and the slider snaps to the tick at the last thumb index.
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
                        arrayNewInterestRate1.add(item.interestRate.toString())
                    }

                    val ss2 = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate.tickCount = 14
                    indicatorSeekBarInterestRate.customTickTexts(ss2)
                    indicatorSeekBarInterestRate.setProgress(0f)
                    et_interestRate.setText("0.5 %")
                    // Progress steps by about 7.7 per index (100 / 13), so index 6 maps to 46.1
                    // and index 13 to 100.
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


        // Normalises typed rates: it clears a lone leading zero, cuts the text to one character
        // after the dot, turns a bare "." into "0." and keeps the cursor at the end.
        et_interestRate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A lone "0" is cleared, so the field cannot start with 0. Typing "." instead
                // becomes "0." in onTextChanged.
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
                        // The check counts every character after the dot, suffix included. "3.75"
                        // is cut to "3.7", and "4.5 %" written by the slider is cut to "4.5",
                        // while "2 %" has no dot and keeps its suffix.
                        if(str.substring(pos+1).length>1){
                            et_interestRate.setText(str.substring(0,pos+2))
                            et_interestRate.setSelection(et_interestRate.text.length)
                        }
                    }

                // An empty field is rewritten with the listener detached, so the setText does not
                // call back into this watcher.
                if(s != null && s.length == 0)
                {
                    et_interestRate.removeTextChangedListener(this)
                    et_interestRate.setText("")
                    et_interestRate.addTextChangedListener(this)
                    val imm: InputMethodManager  = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(et_interestRate.windowToken, 0)
                }
                else
                {

                    println("legthhh $s")

                    // The listener is removed around the rewrite so setText does not re-enter
                    // onTextChanged; it is added back on the normal path and in the catch.
                    et_interestRate.removeTextChangedListener(this)
                    try
                    {
                        val value = et_interestRate.text.toString()
                        if (value != "") {
                            // A lone dot becomes "0.", and any other value is written back
                            // unchanged so the selection call can place the cursor at its end.
                            if(et_interestRate.text.toString() == ".") {
                                et_interestRate.setText("0.")
                            }
                            else {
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

        // Every edit of the sale price ends in tenureOrsellEmpty, so each keystroke sends a new
        // loan-limit request.
        et_sale_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.d("thetextChange", "after text chnged call sale price")
                // A lone "0" is cleared, so the price cannot start with zero.
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s!!.clear()
                }
                tenureOrsellEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })


        // Runs tenureOrsellEmpty after every edit, including the field's own rewrites by the
        // slider and by the Done handler, so each of those also sends a loan-limit request.
        findViewById<EditText>(R.id.et_tenure).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s!!.clear()
                }
                tenureOrsellEmpty()

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })





        // Watches the loan field with the same one-decimal rule and leading-zero rule as the rate
        // field, but calls no server request itself.
        et_loan.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keep at most one digit after the decimal point
                val str=et_loan.text.toString()
                var pos=str.indexOf(".")
                // Example: "45.25" is cut to "45.2", and "45.5 %" written by the Done handler is
                // cut to "45.5".
                if(pos>=0) {
                    if(str.substring(pos+1).length>1){
                        et_loan.setText(str.substring(0,pos+2))
                        et_loan.setSelection(et_loan.text.length)
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {
                // Only a single typed "0" is cleared; the slider's "0  %" is longer and stays.
                if (s.toString().length == 1 && s.toString().startsWith("0") && s != null) {
                    s!!.clear()
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })




    }


    /**
     * Walks the view tree from view and gives every non-EditText view a touch listener that hides
     * the keyboard.
     */
    fun setupUI(view: View) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // Returning false leaves the touch unconsumed, so the view still handles it normally.
            // Any touch listener the view had before is replaced.
            view.setOnTouchListener { v, event ->
                hideSoftKeyboard(this@ProgressivePaymentProCalculatorActivity)
                false
            }
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Recurses into every child of a ViewGroup, so one call covers a whole row layout.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * First of three chained lookups. It shows the loading overlay, which stays up until
     * getBuyerPropertyTypes finishes or a step fails. A 200 response stores the countries and
     * calls getBuyerProfiles, a 601 response clears stored preferences and opens LoginActivity,
     * and any other outcome just hides the overlay.
     */
    fun getCountries() {

        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()

        val apiService = apiClient.sendUpdateHeader(this@ProgressivePaymentProCalculatorActivity).create(ApiService::class.java);

        try
        {
            val call: Call<CountriesResponse> = apiService.getCountries()
            call.enqueue(object : Callback<CountriesResponse?> {

                override fun onResponse(
                    call: Call<CountriesResponse?>, response: Response<CountriesResponse?>
                )
                {
                    val result: CountriesResponse? = response.body()
                    // A null body or a null serverResponse falls to the else branch, which checks
                    // for 601 before it hides the overlay.
                    if (result != null && result.serverResponse != null && result.serverResponse!!.code == 200)
                    {

                        Log.d("Calculators", "result $result")
                        // An empty list leaves countries_list as it was.
                        if (result.result!!.countries!!.size > 0)
                        {
                            countries_list.clear()
                            countries_list.addAll(result.result!!.countries!!)
                        }

                        if (NetworkHelper.getInstance().isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity))
                            getBuyerProfiles()
                        else
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    else
                    {
                        if (result != null && result.serverResponse != null && result.serverResponse!!.code == 601)
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            // Clears every stored preference before sending the user to log in.
                            // This activity is not finished, so it stays on the back stack.
                            SharedPref.getInstance(this@ProgressivePaymentProCalculatorActivity)!!.clearAll()
                            Toast.makeText(
                                applicationContext, "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val mainIntent = Intent(this@ProgressivePaymentProCalculatorActivity, LoginActivity::class.java)
                            startActivity(mainIntent)
                        }
                        else
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(
                    call: Call<CountriesResponse?>, t: Throwable
                )
                {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(
                        this@ProgressivePaymentProCalculatorActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
        catch (e: Exception)
        {
            // Catches exceptions thrown while the call is built or enqueued; transport errors
            // arrive in onFailure instead.
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Second lookup, called only from the success path of getCountries, with the overlay already
     * showing. It handles the result the same way, but its 601 branch also resets
     * BDActivity.newCount and BDActivity.oldBDIds_list before logging out.
     */
    fun getBuyerProfiles() {

        val apiService = apiClient.sendUpdateHeader(this@ProgressivePaymentProCalculatorActivity).create(ApiService::class.java);

        try
        {
            val call: Call<BuyerProfileResponse> = apiService.getBuyerProfiles()
            call.enqueue(object : Callback<BuyerProfileResponse?> {

                override fun onResponse(
                    call: Call<BuyerProfileResponse?>, response: Response<BuyerProfileResponse?>
                )
                {
                    val result: BuyerProfileResponse? = response.body()
                    if (result != null && result.serverResponse != null && result.serverResponse!!.code == 200)
                    {

                        Log.d("Calculators", "result $result")

                        // An empty profile list keeps the profiles already held.
                        if (result.result!!.buyer_profiles!!.size > 0)
                        {
                            buyer_profile_list.clear()
                            buyer_profile_list.addAll(result.result!!.buyer_profiles!!)
                        }

                        // Connectivity is checked again before the last lookup; when offline, the
                        // chain ends here and the overlay is hidden.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity))
                            getBuyerPropertyTypes()
                        else
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    else
                    {
                        if (result != null && result.serverResponse != null && result.serverResponse!!.code == 601)
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

                            BDActivity.newCount = 0
                            BDActivity.oldBDIds_list.clear()
                            SharedPref.getInstance(this@ProgressivePaymentProCalculatorActivity)!!.clearAll()
                            Toast.makeText(
                                applicationContext, "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val mainIntent = Intent(this@ProgressivePaymentProCalculatorActivity, LoginActivity::class.java)
                            startActivity(mainIntent)
                        }
                        else
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(
                    call: Call<BuyerProfileResponse?>, t: Throwable
                )
                {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(
                        this@ProgressivePaymentProCalculatorActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
        catch (e: Exception)
        {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Last lookup of the chain. Its success hides the overlay that getCountries opened. Its
     * service comes from apiClient.sendHeader, whereas the first two lookups use sendUpdateHeader.
     */
    fun getBuyerPropertyTypes() {

        val apiService = apiClient.sendHeader(this@ProgressivePaymentProCalculatorActivity).create(ApiService::class.java);

        try
        {
            val call: Call<BuyerPropertyTypeResponse> = apiService.getBuyerPropertyTypes()
            call.enqueue(object : Callback<BuyerPropertyTypeResponse?> {

                override fun onResponse(
                    call: Call<BuyerPropertyTypeResponse?>, response: Response<BuyerPropertyTypeResponse?>
                )
                {
                    val result: BuyerPropertyTypeResponse? = response.body()
                    if (result != null && result.serverResponse != null && result.serverResponse!!.code == 200)
                    {

                        Log.d("Calculators", "result $result")

                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

                        if (result.result!!.buyer_property_types!!.size > 0)
                        {
                            buyer_prop_type_list.clear()
                            buyer_prop_type_list.addAll(result.result!!.buyer_property_types!!)

                            // The first returned type becomes the default buyer_property_type_id.
                            buyer_property_type_id = buyer_prop_type_list[0].id
                        }
                    }
                    else
                    {
                        if (result != null && result.serverResponse != null && result.serverResponse!!.code == 601)
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            BDActivity.newCount = 0
                            BDActivity.oldBDIds_list.clear()
                            SharedPref.getInstance(this@ProgressivePaymentProCalculatorActivity)!!.clearAll()
                            Toast.makeText(
                                applicationContext, "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val mainIntent = Intent(this@ProgressivePaymentProCalculatorActivity, LoginActivity::class.java)
                            startActivity(mainIntent)
                        }
                        else
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(
                    call: Call<BuyerPropertyTypeResponse?>, t: Throwable
                )
                {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(
                        this@ProgressivePaymentProCalculatorActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
        catch (e: Exception)
        {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Turns the given window flag bits on with a bitwise OR, or off with AND NOT, and writes the
     * attributes back so the window applies them. Flags outside bits are left unchanged.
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
     * Routes every registered click by view id. Registered ids with no branch, such as the
     * empty-field error rows and the loading indicator, fall to the empty else. ll_reset1 and
     * ll_reset share one id, so both reach the reset branch.
     */
    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.ic_back->finish()
            R.id.ll_husband_profile, R.id.tv_hus_profile -> {
                val intent1 = Intent(this, TypeOfPropertyActivity::class.java)
                intent1.putExtra("order", 3)
                intent1.putExtra("bg_image", bgImage)
                intent1.putParcelableArrayListExtra("buyer_profiles", buyer_profile_list)
                // The "order" extra picks the picker's mode: 3 lists buyer profiles and 5 lists
                // countries. The husband and wife buttons send the same "order", so only the
                // request code (699/499 for husband, 599/399 for wife) tells which spouse a result
                // belongs to.
                startActivityForResult(intent1, 699)
            }

            R.id.ll_hus_nation, R.id.tv_hus_nation -> {
                val intent2 = Intent(this, TypeOfPropertyActivity::class.java)
                intent2.putExtra("order", 5)
                intent2.putExtra("bg_image", bgImage)
                intent2.putParcelableArrayListExtra("country_list", countries_list)
                startActivityForResult(intent2, 499)
            }

            R.id.ll_wife_profile, R.id.tv_wife_profile -> {
                Log.d("theclkbutt", "clicked")
                val intent3 = Intent(this, TypeOfPropertyActivity::class.java)
                intent3.putExtra("order", 3)
                intent3.putExtra("bg_image", bgImage)
                intent3.putParcelableArrayListExtra("buyer_profiles", buyer_profile_list)
                startActivityForResult(intent3, 599)
            }

            R.id.ll_wife_nation, R.id.tv_wife_nation -> {
                val intent4 = Intent(this, TypeOfPropertyActivity::class.java)
                intent4.putExtra("order", 5)
                intent4.putExtra("bg_image", bgImage)
                intent4.putParcelableArrayListExtra("country_list", countries_list)
                startActivityForResult(intent4, 399)
            }

            // Switching to individual mode rebuilds the buyer list from one empty row; dataList
            // was emptied by the married switch, so it holds exactly that row after the add. A new
            // adapter replaces the old one, the row callbacks are connected again, and the loan,
            // rate and tenure inputs are reset.
            R.id.ll_individual -> {
                if (buy_type != 1) {
                    buy_type = 1
                    ll_individual.setBackground(resources.getDrawable(R.drawable.btn_background))
                    tv_individual.setTextColor(resources.getColor(R.color.white))
                    ll_married.setBackground(resources.getDrawable(R.drawable.btn_border_background))
                    tv_married.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_buyerList.setVisibility(View.VISIBLE)
                    ll_married_husband_wife.setVisibility(View.GONE)
                    // This notifies the old adapter, which is replaced a few steps later.
                    buyerStampDutyABSDAdapter!!.notifyDataSetChanged()

                    dataList.add(IndividualBuyerBean(1, 0, "", 0, "", 0))

                    layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                    rv_buyerProfile.setLayoutManager(layoutManager)
                    // The listener is set on the new adapter just as in setRecycleView, with the
                    // same request codes 299 and 199.
                    buyerStampDutyABSDAdapter = BuyerStampDutyABSDAdapter(dataList, this)
                    rv_buyerProfile.setAdapter(buyerStampDutyABSDAdapter)

                    buyerStampDutyABSDAdapter!!.setAdapterListener(object : BuyerStampDutyABSDAdapter.BuyerStampDutyABSDAdapterListener {
                        override fun onItemProfileClick(
                            individualBuyerBean: IndividualBuyerBean,
                            position: Int
                        ) {
                            val intent1 = Intent(
                                this@ProgressivePaymentProCalculatorActivity,
                                TypeOfPropertyActivity::class.java
                            )
                            intent1.putExtra("order", 6)
                            intent1.putExtra("bg_image", bgImage)
                            intent1.putParcelableArrayListExtra("buyer_profiles", buyer_profile_list)
                            intent1.putExtra("pos", position)
                            startActivityForResult(intent1, 299)
                        }

                        override fun onItemNationClick(
                            individualBuyerBean: IndividualBuyerBean,
                            position: Int
                        ) {
                            val intent2 = Intent(
                                this@ProgressivePaymentProCalculatorActivity,
                                TypeOfPropertyActivity::class.java
                            )
                            intent2.putExtra("order", 7)
                            intent2.putExtra("pos", position)
                            intent2.putExtra("bg_image", bgImage)
                            intent2.putParcelableArrayListExtra("country_list", countries_list)
                            startActivityForResult(intent2, 199)
                        }

                        override fun onLayoutClick(llItem: LinearLayout) {
                            setupUI(llItem)
                        }
                    })
                    if (dataList.size == 1) {
                        buyerStampDutyABSDAdapter!!.notifyItemInserted(1)
                        buyerStampDutyABSDAdapter!!.notifyItemChanged(1)
                    }

                    buyerStampDutyABSDAdapter!!.validateUI1(false)
                    // The property type goes back to 1, not to the first id from
                    // getBuyerPropertyTypes.
                    buyer_property_type_id = 1

                    // With a single row, removing a buyer is not offered.
                    ll_remove_buyer.setVisibility(View.GONE)
                    resetAllProgressbar()
                }
            }

            // Switching to married mode empties dataList and resets both spouses to no profile, no
            // nationality and empty resident counts. This includes the *_id1 markers, so a later
            // profile choice starts from a clean state, and it hides every spouse error and resets
            // the sliders.
            R.id.ll_married -> {
                if (buy_type != 2) {
                    buy_type = 2
                    ll_individual.setBackground(resources.getDrawable(R.drawable.btn_border_background))
                    tv_individual.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_married.setBackground(resources.getDrawable(R.drawable.btn_background))
                    tv_married.setTextColor(resources.getColor(R.color.white))
                    ll_buyerList.setVisibility(View.GONE)
                    ll_married_husband_wife.setVisibility(View.VISIBLE)
                    // The old adapter is not notified of this clear; the list is hidden in married
                    // mode.
                    dataList.clear()
                    buyer_hus_profile_id = 0
                    buyer_hus_nation_id = 0
                    buyer_hus_nation_id1 = 0
                    tv_hus_profile.setText("Select")
                    tv_hus_nation.setText("Select")
                    buyer_wife_profile_id = 0
                    buyer_wife_nation_id = 0
                    buyer_wife_nation_id1 = 0
                    tv_wife_profile.setText("Select")
                    tv_wife_nation.setText("Select")
                    buyer_property_type_id = 1
                    et_hus_residents.getText().clear()
                    et_wife_residents.getText().clear()
                    ll_hus_profile_error.setVisibility(View.GONE)
                    ll_hus_nation_error.setVisibility(View.GONE)
                    ll_hus_res_prop_error.setVisibility(View.GONE)
                    ll_wife_profile_error.setVisibility(View.GONE)
                    ll_wife_nation_error.setVisibility(View.GONE)
                    ll_wife_res_prop_error.setVisibility(View.GONE)
                    resetAllProgressbar()
                }
            }

            // Adds one buyer row, up to 10. The new row's first argument is the size before adding
            // plus one, so with three rows the new one gets 4, and the adapter is then notified
            // with the new size, also 4.
            R.id.ll_addAddtionalBuyer -> {
                if (dataList.size >= 10) {
                    // At 10 rows the add is refused with a toast and nothing else changes.
                    Toast.makeText(mContext, "Cannot add more than 10", Toast.LENGTH_SHORT).show()
                    return
                }

                if (dataList.size == 1) {
                    dataList.add(IndividualBuyerBean(2, 0, "", 0, "", 0))
                } else if (dataList.size == 2) {
                    dataList.add(IndividualBuyerBean(3, 0, "", 0, "", 0))
                } else if (dataList.size == 3) {
                    dataList.add(IndividualBuyerBean(4, 0, "", 0, "", 0))
                } else if (dataList.size == 4) {
                    dataList.add(IndividualBuyerBean(5, 0, "", 0, "", 0))
                } else if (dataList.size == 5) {
                    dataList.add(IndividualBuyerBean(6, 0, "", 0, "", 0))
                } else if (dataList.size == 6) {
                    dataList.add(IndividualBuyerBean(7, 0, "", 0, "", 0))
                } else if (dataList.size == 7) {
                    dataList.add(IndividualBuyerBean(8, 0, "", 0, "", 0))
                } else if (dataList.size == 8) {
                    dataList.add(IndividualBuyerBean(9, 0, "", 0, "", 0))
                } else if (dataList.size == 9) {
                    dataList.add(IndividualBuyerBean(10, 0, "", 0, "", 0))
                }
                buyerStampDutyABSDAdapter!!.validateUI1(false)
                if (dataList.size == 2) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(2)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(2)
                } else if (dataList.size == 3) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(3)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(3)
                } else if (dataList.size == 4) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(4)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(4)
                } else if (dataList.size == 5) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(5)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(5)
                } else if (dataList.size == 6) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(6)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(6)
                } else if (dataList.size == 7) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(7)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(7)
                } else if (dataList.size == 8) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(8)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(8)
                } else if (dataList.size == 9) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(9)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(9)
                } else if (dataList.size == 10) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(10)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(10)
                }
                // The remove button appears once there are two or more rows.
                if (dataList.size > 1) {
                    ll_remove_buyer.setVisibility(View.VISIBLE)
                }
            }

            // Drops the last row and redraws the whole list. The remove button hides again once
            // fewer than two rows remain.
            R.id.ll_remove_buyer -> {
                dataList.removeAt(dataList.size - 1)
                buyerStampDutyABSDAdapter!!.notifyDataSetChanged()
                if (dataList.size < 2) {
                    ll_remove_buyer.setVisibility(View.GONE)
                }
            }

            // Choosing a different housing-loan count highlights its button, resets the loan
            // slider and field, and asks for the new limit through tenureOrsellEmpty. validateLoan
            // then sees the just-cleared field and hides the loan range error. Pressing the button
            // that is already selected does nothing.
            R.id.ll_1st -> if (housingLoan != 1) {
                housingLoan = 1
                ll_1st.setBackground(resources.getDrawable(R.drawable.btn_background))
                (findViewById<View>(R.id.tv_1st) as TextView).setTextColor(resources.getColor(R.color.white))

                ll_2nd.setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_2nd) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                ll_3rd.setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_3rd) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                indicatorSeekBarLoan.setProgress(0f)
                et_loan.getText().clear()
                // The limit request is asynchronous, so the loan ticks change only when its
                // response arrives.
                tenureOrsellEmpty()

                validateLoan()
            }

            // Same steps as ll_1st with housingLoan 2, for which isValidate caps the loan at 45.
            R.id.ll_2nd -> if (housingLoan != 2) {
                housingLoan = 2
                ll_2nd.setBackground(resources.getDrawable(R.drawable.btn_background))
                (findViewById<View>(R.id.tv_2nd) as TextView).setTextColor(resources.getColor(R.color.white))

                ll_1st.setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_1st) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                ll_3rd.setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_3rd) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                indicatorSeekBarLoan.setProgress(0f)
                et_loan.getText().clear()
                tenureOrsellEmpty()

                validateLoan()
            }

            // Same steps as ll_1st with housingLoan 3, for which isValidate caps the loan at 35.
            R.id.ll_3rd -> if (housingLoan != 3) {
                housingLoan = 3
                ll_3rd.setBackground(resources.getDrawable(R.drawable.btn_background))
                (findViewById<View>(R.id.tv_3rd) as TextView).setTextColor(resources.getColor(R.color.white))

                ll_2nd.setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_2nd) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                ll_1st.setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_1st) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                indicatorSeekBarLoan.setProgress(0f)
                et_loan.getText().clear()
                tenureOrsellEmpty()

                validateLoan()
            }

            // Validates the form and, if it passes, starts the chain of server calculations.
            R.id.ll_calculate -> calculateButtonClicked()
            R.id.ll_reset -> {
                resetAllDataLayout()
            }

            else -> {}
        }
    }

    /**
     * Puts the loan, rate and tenure sliders back at 0, empties their fields and hides both error
     * rows of each.
     */
    private fun resetAllProgressbar() {
        indicatorSeekBarLoan!!.setProgress(0f)
        et_loan!!.text.clear()

        indicatorSeekBarInterestRate!!.setProgress(0f)
        et_interestRate!!.text.clear()

        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(0f)
        // Clearing et_tenure runs its watcher, so tenureOrsellEmpty fires and asks for a limit
        // with tenure 0.
        findViewById<EditText>(R.id.et_tenure).text?.clear()

        ll_erroremp1!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.GONE

        ll_erroremp2!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE

        ll_erroremp3!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
    }

    /**
     * Restarts the screen by finishing it and launching the same intent, so every field returns to
     * its starting state. overridePendingTransition(0, 0) removes the transition animation between
     * the two instances.
     */
    private fun resetAllDataLayout() {

        finish()
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    /**
     * Writes picker results back by request code: 199 and 299 fill the nationality and profile of
     * buyer row "pos", 399 and 499 set the wife's and husband's nationality, and 599 and 699 set
     * their profiles. Results other than RESULT_OK are ignored, and each branch catches exceptions
     * raised while reading its extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            199 -> {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        println("it gets called ${data?.getIntExtra("pos", 0)} ${data?.getIntExtra("id",0)}")

                        // An id of 0 means nothing was chosen and leaves the row as it was. A
                        // missing "pos" defaults to 0, the first row.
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
                        // Only a non-empty title updates the label and the stored id; a missing id
                        // defaults to 0.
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

                            // Profile id 1 sets the nationality to id 196 with the label
                            // "Singapore" and makes ll_wife_nation unclickable.
                            // buyer_wife_nation_id1 records that this automatic fill happened.
                            if (buyer_wife_profile_id == 1) {
                                buyer_wife_nation_id = 196
                                buyer_wife_nation_id1 = 196
                                tv_wife_nation!!.text = "Singapore"
                                ll_wife_nation!!.isClickable = false
                            } else {
                                ll_wife_nation!!.isClickable = true
                                // Any other profile makes the row clickable again. The nationality
                                // is cleared only if it was the automatic one, so a nationality
                                // picked by hand through request 399 stays.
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

                                // Same rule as the wife's profile: id 1 fills the husband's
                                // nationality automatically and marks that in
                                // buyer_hus_nation_id1.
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

    /**
     * Rebuilds the loan slider for a new maximum and installs the loan field's focus, Done and
     * slider listeners again, replacing the earlier ones. A current loan that still fits under the
     * last tick is inserted as a tick through sortArrayForLoan; any other value resets the slider
     * to 0 and clears the field. Passing null keeps the previous labels.
     */
    private fun setLoanFor2nd(maxLoan: String?) {
        // The current loan without its suffix, so "45  %" becomes "45". The focus listener below
        // assigns this same variable again.
        var s: String = et_loan!!.text.toString().replace("%", "").trim()

        if (maxLoan != null) {
            // Example: a limit of "55" gives 0, 10, 20, 30, 40, 50, 55, and "75" gives 0, 15, 30,
            // 45, 60, 75.
            loanTickLabels = calculateProgressBar(maxLoan.toDouble().toInt())
        }

        val a = loanTickLabels!!.toTypedArray()
        indicatorSeekBarLoan!!.setTickCount(a.size)
        indicatorSeekBarLoan!!.customTickTexts(a);
        tickCount = a.size
        // Example: with "60" in the field and a new limit of 55, 60 is above the last tick, so the
        // field is cleared; with "40" the value is kept and inserted as a tick.
        if (s.toDoubleOrNull() != null && s.toDouble() <= a.last().toDouble()) {
            val index: Int = a.indexOf(s)
            sortArrayForLoan(loanTickLabels!!, s)


        } else {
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
        // Done checks the typed loan. With a server limit, the value is cut to an integer before
        // the comparison, so 55.9 passes a limit of 55; without one, the raw value is compared
        // with 75, so 75.5 fails. A value in range is inserted as a tick, while an out-of-range
        // value only shows ll_errorrate2 and leaves the slider as it was.
        et_loan!!.setOnEditorActionListener { v, actionId, event ->

            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                et_loan!!.clearFocus()

                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                // The text is read before " %" is appended, so newLoan holds the bare number the
                // user typed.
                newLoan = et_loan!!.text.toString()
                // This rewrite passes through the loan watcher, so a decimal such as "45.5 %"
                // comes out as "45.5".
                et_loan!!.setText(newLoan + " %")

                Log.d("theNewLoan", "the new Loan is " + newLoan)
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
                if (ltv_limit_percentage != "") {
                    if (newLoan != null && newLoan != "") {
                        if (newLoan!!.toDouble().toInt() <= ltv_limit_percentage!!.toInt()) {
                            sortArrayForLoan(loanTickLabels!!, newLoan!!)
                            Log.d(
                                "thepercnrt",
                                "the indiacaor backend call " + ltv_limit_percentage + " and loan " + newLoan
                            )
                        }
                    }

                } else {


                    if (newLoan != null && newLoan != "") {
                        if (newLoan!!.toDouble() <= 75) {
                            sortArrayForLoan(loanTickLabels!!, newLoan!!)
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

        // Shared by onSeeking and onStopTrackingTouch: the label last seen while dragging is the
        // one written when the drag ends.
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

                // Takes focus off the field and closes the keyboard while the slider is being
                // moved.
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

                // Writes the last dragged label followed by two spaces and "%". The focus
                // listener's " %" strip removes only one of those spaces, leaving a trailing
                // space.
                et_loan!!.setText(tickText + "  %")

            }


        })


    }

    /**
     * Inserts newLoan among the base loan ticks and applies the result to the slider. The integer
     * part of newLoan is matched against the labels: a matching label is replaced by newLoan, and
     * otherwise newLoan is added, so the value appears exactly once. The list is then sorted by
     * number, whole numbers lose their ".0", the slider max becomes the last label and progress is
     * set to newLoan.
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
        // Example: with the labels 0, 15, 30, 45, 60, 75 and newLoan "45.5", "45" is already
        // present, so this step is skipped and the next one swaps "45" for "45.5", giving 0, 15,
        // 30, 45.5, 60, 75.
        if (!assetPriceWithoutDP.contains(newLoan.toDouble().toString().split(".")[0])) {
            assetPriceWithoutDP.add(newLoan)
        }

        // With "40", the value is added in the step above and then swapped for itself here, giving
        // 0, 15, 30, 40, 45, 60, 75 after sorting.
        if (assetPriceWithoutDP.contains(newLoan.toDouble().toString().split(".")[0])) {
            assetPriceWithoutDP.remove(newLoan.toDouble().toString().split(".")[0])
            assetPriceWithoutDP.add(newLoan)
        }

        assetPriceWithoutDP.forEach {
            assetPriceWithoutDP1.add(it.toDouble())
        }
        assetPriceWithoutDP1.sort()
        assetPriceWithoutDP1.forEach {
            // Double.toString gives a dot for values in this range, so 30.0 is shown as "30" and
            // 45.5 stays "45.5".
            if (it.toString().split(".")[1] == "0") {
                assetPriceWithoutDP2.add(it.toString().split(".")[0])
            } else {
                assetPriceWithoutDP2.add(it.toString())
            }
        }
        Log.d("sortedArray", "the sorted array is " + assetPriceWithoutDP2)
        val tickLabels = assetPriceWithoutDP2.toTypedArray()
        // The max is the last label taken as a whole number, for example 75.0f for the label "75".
        indicatorSeekBarLoan!!.max = assetPriceWithoutDP2.last().toDouble().toInt().toFloat()
        indicatorSeekBarLoan!!.tickCount = tickLabels.size
        indicatorSeekBarLoan!!.customTickTexts(tickLabels)
        Log.d(
            "indicatorbar",
            "the bar max length is " + indicatorSeekBarLoan!!.max
        )
        // Progress is the loan value on the 0-to-max scale, for example 45.5 of 75.
        indicatorSeekBarLoan!!.setProgress(newLoan.toDouble().toFloat())
        tickCount = tickLabels.size
    }

    /**
     * Returns ogvalue as a whole percentage of fullValue, with the fraction dropped: 45 of 75
     * gives 60, and 10 of 75 gives 13. Because the division is done in floating point, a fullValue
     * of 0 does not throw; it gives Int.MAX_VALUE for a positive ogvalue and 0 when ogvalue is
     * also 0.
     */
    private fun calculatePercent(ogvalue: Int, fullValue: Int): Int {

        Log.d("sortedArray", "the  last index " + fullValue + "  and og " + ogvalue)
        val p = ogvalue.toFloat() / fullValue.toFloat() * 100
        return p.toInt()
    }

    /**
     * Focus strips " yrs" so the user edits a bare number. On Done, a typed tenure outside 1 to 35
     * shows ll_errorrate1, a default value (1, 10, 20, 30 or 35) restores the five default ticks
     * and moves the slider to it, and any other value is added as a sixth tick. Every path ends by
     * appending " yrs" once.
     */
    private fun setUpIndicatorSeekBarTenure() {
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
                // Ticks are set back to five before the checks, so a second custom tenure replaces
                // the first one instead of adding a seventh tick.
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
                if (newTenure != null && newTenure != "") {
                    // The text is parsed as a plain integer; the focus listener removed the " yrs"
                    // suffix before editing began.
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
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(0F)
                        findViewById<EditText>(R.id.et_tenure).setText("1 yrs")
                    } else if (Integer.parseInt(newTenure) == 10) {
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
                        // Example: typing 15 gives the ticks 1, 10, 15, 20, 30, 35. 15 sits at
                        // index 2, so progress becomes 16 and the field reads "15 yrs".
                        arrayNewTenure.add(TenureData(Integer.parseInt(newTenure)))
                        // The sort uses the natural ordering of TenureData.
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
                        // tickCount was set to 5 above, so this makes 6, one tick per label.
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setTickCount(findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).getTickCount() + 1);
                        findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).customTickTexts(tickTextsArray1)
                        // Progress steps by 8 per index across six ticks and reaches 40 at index
                        // 5, the same end value the five-tick branches use for 35 years.
                        if (arrayNewTenure1[0] == newTenure) {
                            findViewById<IndicatorSeekBar>(R.id.indicatorSeekBarTenure).setProgress(0f)
                            val s1 = arrayNewTenure1[0]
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
                    // Normalises the suffix on every path. A rejected "40" still ends as "40 yrs",
                    // and a value that already carries the suffix keeps a single " yrs".
                    val sqrMeters = findViewById<EditText>(R.id.et_tenure).text.toString()
                    findViewById<EditText>(R.id.et_tenure).setText(sqrMeters.replace(" yrs", ""))
                    findViewById<EditText>(R.id.et_tenure).setText(findViewById<EditText>(R.id.et_tenure).text.toString() + " yrs")
                }
                // Returning true consumes Done, and any other action returns false so the default
                // IME handling still applies.
                true
            } else {
                false
            }
        }

    }

    /**
     * Focus strips " %" so the user edits a bare rate. Done clears focus, closes the keyboard and
     * hands over to onInterestRateEditorAction.
     */
    private fun setUpIndicatorSeekBarInterestRate() {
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
                // onInterestRateEditorAction clears focus and hides the keyboard again before it
                // checks the rate.
                onInterestRateEditorAction(view, id, event)
            }
            // Returns true for every action id, not only Done, so every IME action on this field
            // is consumed here.
            true
        }
    }

    // Handles the Done action of the interest rate field: validates the typed rate, rebuilds the
    // tick labels of the interest rate seek bar and moves it to the tick matching the rate.
    private fun onInterestRateEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            et_interestRate!!.clearFocus()
            val imm = getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            // The ticks go back to the 14 defaults first, so a new custom rate replaces the
            // previous one instead of adding to it.
            indicatorSeekBarInterestRate!!.tickCount = 14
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
            newInterestRate = et_interestRate!!.text.toString()
            if (newInterestRate != "") {
                // A rate outside 0.5 to 7 only shows ll_errorrate3; the slider and its ticks are
                // left as they were.
                if (newInterestRate.toFloat() > 7) {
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
                    arrayNewInterestRate1 = ArrayList()
                    for (data in arrayNewInterestRate) {
                        arrayNewInterestRate1.add(data.interestRate.toString())
                    }
                    val ss = arrayNewInterestRate1.toTypedArray()
                    indicatorSeekBarInterestRate!!.customTickTexts(ss)
                    indicatorSeekBarInterestRate!!.setProgress(0f)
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
                    indicatorSeekBarInterestRate!!.setProgress(100f)
                    et_interestRate.setText("7.0 %")
                } else {
                    ll_erroremp3.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
                    // A rate between default ticks, such as 2.3, is added as an extra entry and
                    // then sorted into place.
                    arrayNewInterestRate.add(InterestRateData(newInterestRate.toFloat()))

                    val model = InterestRateData(newInterestRate.toFloat())
                    // model serves as the Comparator that Collections.sort uses to order the list.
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
                    // match no index and leave the field as typed. The 15 ticks are spaced
                    // 100 / 14 ≈ 7.14 apart, so index 6 maps to 42.9.
                    if (arrayNewInterestRate1[0] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(0f)
                        val ss1 = arrayNewInterestRate1[0]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[1] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(7.1f)
                        val ss1 = arrayNewInterestRate1[1]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[2] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(14.3f)
                        val ss1 = arrayNewInterestRate1[2]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[3] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(21.4f)
                        val ss1 = arrayNewInterestRate1[3]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[4] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(28.6f)
                        val ss1 = arrayNewInterestRate1[4]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[5] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(35.7f)
                        val ss1 = arrayNewInterestRate1[5]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[6] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(42.9f)
                        val ss1 = arrayNewInterestRate1[6]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[7] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(50.0f)
                        val ss1 = arrayNewInterestRate1[7]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[8] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(57.1f)
                        val ss1 = arrayNewInterestRate1[8]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[9] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(64.3f)
                        val ss1 = arrayNewInterestRate1[9]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[10] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(71.4f)
                        val ss1 = arrayNewInterestRate1[10]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[11] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(78.6f)
                        val ss1 = arrayNewInterestRate1[11]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[12] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(85.7f)
                        val ss1 = arrayNewInterestRate1[12]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    } else if (arrayNewInterestRate1[13] == newInterestRate) {
                        indicatorSeekBarInterestRate!!.setProgress(92.9f)
                        val ss1 = arrayNewInterestRate1[13]
                        et_interestRate.setText(ss1.replace(" %", ""))
                        et_interestRate.setText(et_interestRate!!.text.toString() + " %")
                    }
                }
                // Final step on every path: strips " %" and writes the text back with " %"
                // appended once, including text that was rejected as out of range.
                var ss1 = et_interestRate!!.text.toString()
                ss1 = ss1.replace(" %", "")
                et_interestRate.setText(ss1)
                et_interestRate.setText(et_interestRate!!.text.toString() + " %")
            }
            handled = true
        }
        return handled
    }


    /**
     * Hides the keyboard using the window token of whichever view currently has focus in activity.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }


    /**
     * Validates the form for the current mode and, on success, builds buyerRequest and calls
     * calculateIndividual with property type 1 and a buyer type of "Individual" or "Married". The
     * sale price is passed as a BigDecimal after "$" and "," are removed.
     */
    private fun calculateButtonClicked() {

        if (buy_type == 1) {

            buyerStampDutyABSDAdapter!!.validateUI(true)    //validate all data of individual buyers

            // Shows the sale price, tenure, loan and rate errors, and sets isCalculate when
            // isValidate passes.
            validateTenureLoanInterrest()
            // Both checks must pass: isCalculate for the form fields and isDataValidate for every
            // buyer row. A failing row only produces the "Data is not validated" toast.
            if (isCalculate) {              //  If the validation passed
                // Create a request list
                if (isDataValidate) {

                    println("click buy 1")
                    buyerRequest.clear()
                    // Each row becomes a BSDBuyer holding the nationality id, the owned value and
                    // the profile id, with both ids sent as text.
                    for (i in 0 until buyerStampDutyABSDAdapter!!.getAllList().size) {
                        var profileItem = (buyerStampDutyABSDAdapter!!.getAllList()[i] as IndividualBuyerBean).profile_id.toString()
                        var nationItem = (buyerStampDutyABSDAdapter!!.getAllList()[i] as IndividualBuyerBean).nation_id.toString()
                        var buyer_owned = (buyerStampDutyABSDAdapter!!.getAllList()[i] as IndividualBuyerBean).owned
                        buyerRequest.add(
                            BSDBuyer(nationItem, buyer_owned, profileItem)
                        )


                    }
                    // Connectivity is checked before the request; when offline, only a toast is
                    // shown.
                    if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                        Log.d("chiku", "Calculate individual calling")
                        calculateIndividual(
                            buyerRequest, 1, "Individual", BigDecimal(
                                et_sale_price.text.toString().replace("$", "").replace(",", "")
                            )
                        )

                    } else {
                        Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()

                    }

                } else {
                    Toast.makeText(applicationContext, "Data is not validated", Toast.LENGTH_SHORT).show()

                }


            }
        } else if (buy_type == 2) {


            // In married mode each block below overwrites isCalculate, so only the last block's
            // value counts. That block repeats every earlier spouse check, and the form fields are
            // checked again through isValidate further down. The earlier blocks still decide which
            // spouse error rows are shown.
            validateTenureLoanInterrest()

            if (buyer_hus_profile_id == 0) {
                ll_hus_profile_error.visibility = View.VISIBLE
                isCalculate = false
            } else {
                ll_hus_profile_error.visibility = View.GONE
                isCalculate = true

            }
            if (buyer_hus_nation_id == 0) {
                isCalculate = false
                ll_hus_nation_error.visibility = View.VISIBLE
            } else {
                isCalculate = true
                ll_hus_nation_error.visibility = View.GONE
                if (buyer_hus_profile_id == 0) {
                    ll_hus_profile_error.visibility = View.VISIBLE
                    isCalculate = false

                } else {
                    isCalculate = true
                    ll_hus_profile_error.visibility = View.GONE

                }

            }
            if (et_hus_residents.text.toString() == "") {
                ll_hus_res_prop_error.visibility = View.VISIBLE
                isCalculate = false
            } else {
                // A resident count of "0" is treated the same as an empty one and shows
                // ll_hus_res_prop_error.
                if (et_hus_residents.text.toString() != "0") {
                    ll_hus_res_prop_error.visibility = View.GONE
                    isCalculate = true
                    if (buyer_hus_nation_id == 0) {
                        isCalculate = false
                        ll_hus_nation_error.visibility = View.VISIBLE
                    } else {
                        isCalculate = true
                        ll_hus_nation_error.visibility = View.GONE
                        if (buyer_hus_profile_id == 0) {
                            ll_hus_profile_error.visibility = View.VISIBLE
                            isCalculate = false

                        } else {
                            isCalculate = true
                            ll_hus_profile_error.visibility = View.GONE

                        }

                    }
                } else {
                    isCalculate = false
                    ll_hus_res_prop_error.visibility = View.VISIBLE

                }
            }


            if (buyer_wife_profile_id == 0) {
                ll_wife_profile_error.visibility = View.VISIBLE
                isCalculate = false
            } else {
                ll_wife_profile_error.visibility = View.GONE
                isCalculate = true

                if (et_hus_residents.text.toString() == "") {
                    ll_hus_res_prop_error.visibility = View.VISIBLE
                    isCalculate = false
                } else {
                    if (et_hus_residents.text.toString() != "0") {
                        ll_hus_res_prop_error.visibility = View.GONE
                        isCalculate = true
                        if (buyer_hus_nation_id == 0) {
                            isCalculate = false
                            ll_hus_nation_error.visibility = View.VISIBLE
                        } else {
                            isCalculate = true
                            ll_hus_nation_error.visibility = View.GONE
                            if (buyer_hus_profile_id == 0) {
                                ll_hus_profile_error.visibility = View.VISIBLE
                                isCalculate = false

                            } else {
                                isCalculate = true
                                ll_hus_profile_error.visibility = View.GONE

                            }

                        }
                    } else {
                        isCalculate = false
                        ll_hus_res_prop_error.visibility = View.VISIBLE

                    }

                }
            }

            if (buyer_wife_nation_id == 0) {
                ll_wife_nation_error.visibility = View.VISIBLE
                isCalculate = false
            } else {
                ll_wife_nation_error.visibility = View.GONE
                isCalculate = true
                if (buyer_wife_profile_id == 0) {
                    ll_wife_profile_error.visibility = View.VISIBLE
                    isCalculate = false
                } else {
                    ll_wife_profile_error.visibility = View.GONE
                    isCalculate = true
                    if (et_hus_residents.text.toString() == "") {
                        ll_hus_res_prop_error.visibility = View.VISIBLE
                        isCalculate = false
                    } else {
                        if (et_hus_residents.text.toString() != "0") {
                            ll_hus_res_prop_error.visibility = View.GONE
                            isCalculate = true
                            if (buyer_hus_nation_id == 0) {
                                isCalculate = false
                                ll_hus_nation_error.visibility = View.VISIBLE
                            } else {
                                isCalculate = true
                                ll_hus_nation_error.visibility = View.GONE
                                if (buyer_hus_profile_id == 0) {
                                    ll_hus_profile_error.visibility = View.VISIBLE
                                    isCalculate = false

                                } else {
                                    isCalculate = true
                                    ll_hus_profile_error.visibility = View.GONE

                                }

                            }
                        } else {
                            isCalculate = false
                            ll_hus_res_prop_error.visibility = View.VISIBLE

                        }

                    }

                }
            }

            // This final block decides isCalculate. It is true only when the wife's resident
            // count, nationality and profile and the husband's resident count, nationality and
            // profile are all set, and neither count is "0".
            if (et_wife_residents.text.toString() == "") {
                isCalculate = false
                ll_wife_res_prop_error.visibility = View.VISIBLE
            } else {
                if (et_wife_residents.text.toString() != "0") {
                    ll_wife_res_prop_error.visibility = View.GONE
                    isCalculate = true
                    if (buyer_wife_nation_id == 0) {
                        ll_wife_nation_error.visibility = View.VISIBLE
                        isCalculate = false
                    } else {
                        ll_wife_nation_error.visibility = View.GONE
                        isCalculate = true
                        if (buyer_wife_profile_id == 0) {
                            ll_wife_profile_error.visibility = View.VISIBLE
                            isCalculate = false
                        } else {
                            ll_wife_profile_error.visibility = View.GONE
                            isCalculate = true
                            if (et_hus_residents.text.toString() == "") {
                                ll_hus_res_prop_error.visibility = View.VISIBLE
                                isCalculate = false
                            } else {
                                if (et_hus_residents.text.toString() != "0") {
                                    ll_hus_res_prop_error.visibility = View.GONE
                                    isCalculate = true
                                    if (buyer_hus_nation_id == 0) {
                                        isCalculate = false
                                        ll_hus_nation_error.visibility = View.VISIBLE
                                    } else {
                                        isCalculate = true
                                        ll_hus_nation_error.visibility = View.GONE
                                        if (buyer_hus_profile_id == 0) {
                                            ll_hus_profile_error.visibility = View.VISIBLE
                                            isCalculate = false

                                        } else {
                                            isCalculate = true
                                            ll_hus_profile_error.visibility = View.GONE

                                        }

                                    }
                                } else {
                                    isCalculate = false
                                    ll_hus_res_prop_error.visibility = View.VISIBLE

                                }

                            }

                        }
                    }

                } else {
                    isCalculate = false
                    ll_wife_res_prop_error.visibility = View.VISIBLE
                }
            }


        }
        println("calccc $isCalculate")

        if (buy_type == 2) {
            // isValidate runs again here because the spouse blocks above overwrote the result of
            // the form-field check.
            if (isCalculate && isValidate()) {
                buyerRequest.clear()
                var profileItem2 = buyer_hus_profile_id.toString()
                var nationItem2 = buyer_hus_nation_id.toString()
                // Resident counts are parsed with toInt; isCalculate is true only when neither
                // field is empty.
                var hus_resident: Int = et_hus_residents.text.toString().toInt()
                // The husband's entry goes in first, then the wife's.
                buyerRequest.add(
                    BSDBuyer(nationItem2, hus_resident, profileItem2)
                )
                var profileItem3 = buyer_wife_profile_id.toString()
                var nationItem3 = buyer_wife_nation_id.toString()
                var wife_resident: Int = et_wife_residents.text.toString().toInt()
                buyerRequest.add(
                    BSDBuyer(nationItem3, wife_resident, profileItem3)
                )
                Toast.makeText(applicationContext, "Validate SuccessFull", Toast.LENGTH_SHORT).show()
                if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                    calculateIndividual(
                        buyerRequest, 1, "Married", BigDecimal(
                            et_sale_price.text.toString().replace("$", "").replace(",", "")
                        )
                    )

                } else {
                    Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()

                }
            } else {
                Toast.makeText(applicationContext, "Validate not complete", Toast.LENGTH_SHORT).show()
            }
        }
    }


    //Final Result of Progressive Payments
    fun calculateProgressive(
        loan_per: Double,
        sale_price: Double,
        interest_rate: Double,
        tenure: Double,
        result: CalculateBsdAndAbsdPro,
        buyerRequest: ArrayList<BSDBuyer>
    ) {
        // Shows the overlay and posts the loan percentage, sale price, rate and tenure to the
        // progressive payments endpoint. The response is handled by CalculateProgressiveCallback,
        // which receives the earlier stamp duty result and this activity.
        Log.d("GST789", "result loan percent is " + loan_per)
        findViewById<RelativeLayout>(R.id.rl_transparent).setVisibility(View.VISIBLE)
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)


        try {

            var call = apiService.calculateProgressivePayments(
                CalculateProgressiveRequest(
                    loan_per,
                    sale_price,
                    interest_rate,
                    tenure
                )
            )

            // A failure to build or enqueue the call is caught below and hides the overlay;
            // everything after the request is left to the callback.
            call.enqueue(
                CalculateProgressiveCallback(
                    result,
                    this
                )
            )

        } catch (e: Exception) {
            findViewById<RelativeLayout>(R.id.rl_transparent).setVisibility(View.GONE)
            avi.hide()
            avi.visibility = View.GONE
            e.printStackTrace()
        }


    }


    /**
     * Requests a PDF for log_id. On any HTTP response it hides the overlay and opens
     * ProgressivePaymentsProCalculatorDeatailsActivity with the progressive and stamp duty
     * figures; if the body is missing, "pdf_file" is null but the screen still opens. A transport
     * failure only shows a toast.
     */
    fun generatePdf(
        log_id: String,
        buyerProfile: String,
        typeOfProperty: String,
        buyerStampDuty: Double,
        additionalBuyerStampDuty: Double,
        arrayList: ArrayList<BSDBuyer>,
        additionalBuyerPercentage: String,
        calculateBsdAndAbsdProRes: CalculateBsdAndAbsdPro,
        calculateProgressiveResponseRes: CalculateProgressiveResponse
    ) {


        val apiService = apiClient.sendHeadernew(this)
            .create(ApiService::class.java)


        try {

            var call = apiService.generatePdf(GeneratePdfRequest(log_id))

            call.enqueue(object : Callback<GeneratePdfResponse> {
                override fun onResponse(
                    call: Call<GeneratePdfResponse>,
                    response: Response<GeneratePdfResponse>
                ) {
                    val responseResult = response.body();
                    findViewById<RelativeLayout>(R.id.rl_transparent).setVisibility(View.GONE)
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).setVisibility(View.GONE)
                    Log.d("chiku", "generatepdf resp")

                    val intent = Intent(
                        this@ProgressivePaymentProCalculatorActivity,
                        ProgressivePaymentsProCalculatorDeatailsActivity::class.java
                    )
                    // The receiving screen must read these keys exactly as written. "loan" and
                    // "loan_percentage" carry the same value.
                    intent.putExtra("sale_price", calculateProgressiveResponseRes.result.sale_price)
                    intent.putExtra("tenure", calculateProgressiveResponseRes.result.tenure)
                    intent.putExtra("loan", calculateProgressiveResponseRes.result.loan_percentage)
                    intent.putExtra("interestRate", calculateProgressiveResponseRes.result.interest_rate)
                    intent.putExtra(
                        "buyerProfile",
                        calculateBsdAndAbsdProRes.result.buyer_profile
                    )
                    intent.putExtra(
                        "loan_percentage",
                        calculateProgressiveResponseRes.result.loan_percentage
                    )
                    intent.putExtra(
                        "option_to_purchase",
                        calculateProgressiveResponseRes.result.option_to_purchase
                    )
                    intent.putExtra(
                        "sale_and_purchase",
                        calculateProgressiveResponseRes.result.sale_and_purchase
                    )
                    Log.d(
                        "GST789",
                        "the loadvalue is " + calculateProgressiveResponseRes.result.loan_percentage
                    )
                    intent.putExtra(
                        "additional_buyer_stamp_duty",
                        calculateBsdAndAbsdProRes.result.additional_buyer_stamp_duty
                    )
                    // buyerProfile is sent under three keys: "minimum_cash " with its trailing
                    // space, "subsequentPaymentAfter" and "buyer_profile".
                    intent.putExtra("minimum_cash ", buyerProfile)
                    // The housing loan result goes through the shared AppConstantForNextScreen
                    // object instead of the intent, which requires calculateHousingLoanResp to
                    // have been set.
                    AppConstantForNextScreen.calculateHousingLoanResp = calculateHousingLoanResp
                    intent.putExtra("buyer_stamp_duty", buyerStampDuty)
                    intent.putExtra("additionalBuyerStampDuty", additionalBuyerStampDuty)
                    intent.putExtra("subsequentPaymentAfter", buyerProfile)
                    intent.putExtra("buyer_profile", buyerProfile)
                    intent.putExtra("top", typeOfProperty)
                    intent.putParcelableArrayListExtra(
                        "progressive_payment_stages", calculateProgressiveResponseRes.result.progressive_payment_stages
                    )
                    intent.putParcelableArrayListExtra(
                        "buyer_list", arrayList
                    )
                    intent.putExtra("rate", additionalBuyerPercentage)
                    intent.putExtra("image", bgImage)
                    intent.putExtra("title", title_2)
                    intent.putExtra("log_id", log_id)
                    // Read through safe calls, so a null body or result gives a null extra instead
                    // of throwing.
                    intent.putExtra("pdf_file",responseResult?.result?.pdf_file)
                    this@ProgressivePaymentProCalculatorActivity.startActivity(intent)
                }

                override fun onFailure(call: Call<GeneratePdfResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).setVisibility(View.GONE)
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).setVisibility(View.GONE)

                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity,"Your Internet is too weak",
                        Toast.LENGTH_SHORT).show()
                }


            }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).setVisibility(View.GONE)
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).setVisibility(View.GONE)

        }


    }


    /**
     * Turns the percentages in the progressive result into amounts, saves all figures through the
     * saveProgressivePayments endpoint and, on success, passes the returned log id to generatePdf
     * together with the same arguments.
     */
    fun saveProgressivePayments(log_id: String, buyerProfile: String, typeOfProperty: String, buyerStampDuty: Double, additionalBuyerStampDuty: Double, arrayList: ArrayList<BSDBuyer>, additionalBuyerPercentage: String, calculateBsdAndAbsdProRes: CalculateBsdAndAbsdPro, calculateProgressiveResponseRes: CalculateProgressiveResponse) {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()

        // Example: a loan of 75 on a sale price of 1,000,000 gives a loanAmount of 750,000.
        val loanAmount = (calculateProgressiveResponseRes.result.loan_percentage*calculateProgressiveResponseRes.result.sale_price)/100
        val sAndPPer = (calculateProgressiveResponseRes.result.sale_and_purchase).toDouble()
        // Each percentage share becomes an amount of the sale price: 15 on 1,000,000 gives
        // 150,000, and a share of 5 gives an optionToPurchase of 50,000.
        val sales_and_purchase_value = (sAndPPer*calculateProgressiveResponseRes.result.sale_price)/100
        val oTPPer = (calculateProgressiveResponseRes.result.option_to_purchase).toDouble()
        val optionToPurchase: Double = (oTPPer*calculateProgressiveResponseRes.result.sale_price)/100

        // Adds both stamp duties and the two payment amounts; with duties of 20,000 and 0 and the
        // amounts above, the total is 220,000.
        val totalBuyerStampDuty = calculateBsdAndAbsdProRes.result.additional_buyer_stamp_duty + sales_and_purchase_value + optionToPurchase + calculateBsdAndAbsdProRes.result.buyer_stamp_duty

        val progressivePaymentStage = java.util.ArrayList<ProgressivePaymentStage>()
        progressivePaymentStage.clear()
        // Copies each stage, converting cash_per_percentage and time_period_months to Double for
        // the save request.
        for (item in  calculateProgressiveResponseRes.result.progressive_payment_stages){
            progressivePaymentStage.add(
                ProgressivePaymentStage(
                    cash_per_cpf = item.cash_per_cpf,
                    cash_per_percentage = item.cash_per_percentage.toDouble(),
                    disbursement_amount = item.disbursement_amount,
                    disbursement_percentage = item.disbursement_percentage,
                    id = item.id,
                    loan_disbursed_percentage = item.loan_disbursed_percentage,
                    monthly_payment = item.monthly_payment,
                    name = item.name,
                    time_period_months = item.time_period_months.toDouble()
                    )
            )
        }


        val service = apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        try {
            // The request also reads calculateHousingLoanResp, so a successful
            // calculateHousingLoans response must have arrived before this call.
            service.saveProgressivePayments(
                SaveProgressivePaymentsReq(
                    calculateBsdAndAbsdProRes.result.additional_buyer_stamp_duty.toString(),
                    calculateBsdAndAbsdProRes.result.buyer_stamp_duty.toString(),
                    buyerProfile,
                    arrayList,
                    calculateHousingLoanResp.result.cash_per_cpf_amount.toString(),
                    calculateHousingLoanResp.result.cash_per_cpf_percentage,
                    calculateProgressiveResponseRes.result.interest_rate.toString(),
                    loanAmount.toString(),
                    calculateProgressiveResponseRes.result.loan_percentage.toString(),
                    calculateHousingLoanResp.result.ltv_limit_amount.toString(),
                    calculateHousingLoanResp.result.ltv_limit_percentage,
                    calculateHousingLoanResp.result.cash_component_amount.toString(),
                    calculateHousingLoanResp.result.cash_component_percentage.toString(),
                    optionToPurchase.toString(),
                    calculateProgressiveResponseRes.result.option_to_purchase,
                    progressivePaymentStage,
                    sales_and_purchase_value.toString(),
                    calculateProgressiveResponseRes.result.sale_and_purchase,
                    calculateProgressiveResponseRes.result.sale_price.toString(),
                    calculateProgressiveResponseRes.result.tenure.toString(),
                    totalBuyerStampDuty.toString()


                )


            ).enqueue(object :
                Callback<SaveProgressivePaymentResponse> {
                override fun onResponse(
                    call: Call<SaveProgressivePaymentResponse>,
                    response: Response<SaveProgressivePaymentResponse>
                ) {
                    val resp = response.body()
                    // Success requires a body with isSuccess set and code 200. Every outcome hides
                    // the overlay, before generatePdf is called or before the toast.
                    if (resp != null && resp.serverResponse.isSuccess && resp.serverResponse.code == 200) {
                        if (NetworkHelper.getInstance()
                                .isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)
                        ) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =  View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            // generatePdf does not show the overlay itself, so no loading
                            // indicator is visible while the PDF request runs.
                            generatePdf(
                                resp.result.log_id.toString(),
                                buyerProfile,
                                typeOfProperty,
                                buyerStampDuty,
                                additionalBuyerStampDuty,
                                arrayList,
                                additionalBuyerPercentage,
                                calculateBsdAndAbsdProRes,
                                calculateProgressiveResponseRes
                            )
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =  View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(
                                applicationContext,
                                "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility =  View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(
                            applicationContext,
                            resp?.serverResponse?.message ?: "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Log.d("MainActivity", "response " + resp?.serverResponse?.message)
                }

                override fun onFailure(call: Call<SaveProgressivePaymentResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility =  View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    Log.d("housingLoan", "the error " + t)
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()
                }
            })

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =  View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }

    }



    /**
     * Updates the error rows for sale price, tenure, loan and rate without stopping at the first
     * failure, so every problem shows at once, then sets isCalculate when isValidate passes.
     * Unlike isValidate, it checks the loan against ltv_limit_percentage or 75, not against the
     * caps for each housing-loan count.
     */
    private fun validateTenureLoanInterrest() {
        if (et_sale_price.text.toString().isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_errorSalePrice).visibility = View.VISIBLE

        } else if (et_sale_price.text.toString() == "$") {
            findViewById<LinearLayout>(R.id.ll_errorSalePrice).visibility = View.VISIBLE

        } else {
            findViewById<LinearLayout>(R.id.ll_errorSalePrice).visibility = View.GONE

        }
        if (findViewById<EditText>(R.id.et_tenure).text.toString().isEmpty()) {
            ll_erroremp1.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.GONE
        } else {
            ll_erroremp1.visibility = View.GONE
            // Example: "15 yrs" gives 15. Text with no digits gives -1, which shows the range
            // error.
            val numberonly = extractInt(findViewById<EditText>(R.id.et_tenure).text.toString())!!
                .toInt()
            println("numberonly $numberonly")
            if (numberonly >= 1 && numberonly <= 35) {

                findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.VISIBLE

            }
        }
        if (et_loan.text.toString().isEmpty()) {
            ll_erroremp2.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
        } else {
            ll_erroremp2.visibility = View.GONE
            Log.d("numberonly", "the no is " + et_loan.text.toString())
            var real_no = et_loan.text.toString()!!.replace("%", "")
            real_no = real_no.trim()
            if (real_no != "") {
                ll_erroremp2.visibility = View.GONE
                var realLoanValue = real_no!!.toDouble()

                if (ltv_limit_percentage != "") {
                    // The loan is compared as a Double here, so 55.5 fails a limit of 55.
                    if (realLoanValue < 0 || realLoanValue > ltv_limit_percentage.toInt()) {

                        findViewById<TextView>(R.id.tv_loan2).text =
                            "Loan must be between 0 and ${ltv_limit_percentage}."
                        findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
                    }
                } else if (realLoanValue < 0 || realLoanValue > 75) {

                    findViewById<TextView>(R.id.tv_loan2).text =
                        "Loan must be between 0 and 75."
                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
                }

                Log.d("numberonly", "the real no is " + realLoanValue)
            } else {
                ll_erroremp2.visibility = View.VISIBLE
            }
        }
        if (et_interestRate.text.toString().isEmpty()) {
            ll_erroremp3.visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
        } else {
            ll_erroremp3.visibility = View.GONE
            var real_interest_rate = et_interestRate.text.toString()!!.replace("%", "")
            real_interest_rate = real_interest_rate.trim()
            val numberonly = real_interest_rate!!.toDouble()
            println("numberonly $numberonly")
            // The allowed range is 0.5 to 7 inclusive, the same as the slider's end ticks.
            if (numberonly < 0.50 || numberonly > 7) {
                findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
            }
        }


        // isCalculate is only raised here; lowering it is left to isValidate.
        if (isValidate()) {
            isCalculate = true

        }
    }

    /**
     * Shows or hides the loan range error using ltv_limit_percentage, or 75 when no limit is set.
     * In the onClick callers et_loan has just been cleared, so the empty branch runs there.
     */
    private fun validateLoan(){

        if (et_loan.text.toString().isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
        } else {

            ll_erroremp2.visibility = View.GONE
            // The value goes through extractInt, so "45 %" reads as 45.
            val numberonly = extractInt(et_loan.text.toString())!!
                .toInt()
            println("numberonly $numberonly")

            if(ltv_limit_percentage!=""){
                if (numberonly >= 0 && numberonly <= ltv_limit_percentage.toInt()) {

                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_loan2).text =
                        "Loan must be between 0 and ${ltv_limit_percentage}."
                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE

                }
            } else{
                if (numberonly >= 0 && numberonly <= 75) {

                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_loan2).text =
                        "Loan must be between 0 and 75."
                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE

                }
            }

        }
    }

    /**
     * Reports whether the form fields allow a calculation. It stops at the first failure and sets
     * isCalculate to false on most failures, but shows no error rows; validateTenureLoanInterrest
     * does that.
     */
    fun isValidate(): Boolean {
        if (et_sale_price.text.toString().isEmpty()) {
            isCalculate = false
            return false
        } else if (et_sale_price.text.toString() == "$") {
            isCalculate = false
            return false
        }

        if (findViewById<EditText>(R.id.et_tenure).text.toString().isEmpty()) {
            isCalculate = false
            return false
        } else {
            val numberonly = extractInt(findViewById<EditText>(R.id.et_tenure).text.toString())!!
                .toInt()
            println("numberonly $numberonly")
            if (numberonly < 1 || numberonly > 35) {
                isCalculate = false
                return false
            }
        }
        if (et_loan.text.toString().isEmpty()) {
            isCalculate = false
            return false
        } else {

            var real_no = et_loan.text.toString()!!.replace("%", "")
            real_no = real_no.trim()

            if (real_no != "") {
                var loan_value: Double = real_no!!.toDouble()
                // The loan cap depends on the housing-loan count: 75 for 1, 45 for 2, 35 for 3.
                // The value is cut to an integer before the upper check, so 45.9 passes the cap of
                // 45.
                when (housingLoan) {
                    1 -> {
                        if (loan_value < 0 || loan_value.toInt() > 75) {
                            isCalculate = false
                            return false
                        }
                    }
                    2 -> {
                        if (loan_value < 0 || loan_value.toInt() > 45) {
                            isCalculate = false
                            return false
                        }
                    }
                    3 -> {
                        if (loan_value < 0 || loan_value.toInt() > 35) {
                            isCalculate = false
                            return false
                        }
                    }
                }
                // The overall cap of 75 applies whatever housingLoan holds.
                if (loan_value < 0 || loan_value.toInt() > 75) {
                    isCalculate = false
                    return false
                }
            } else {
                return false
            }
        }

        if (et_interestRate.text.toString().isEmpty()) {
            isCalculate = false
            return false
        } else {
            var real_interest_rate = et_interestRate.text.toString()!!.replace("%", "")
            real_interest_rate = real_interest_rate.trim()
            val numberonly = real_interest_rate!!.toDouble()
            println("numberonly $numberonly")
            if (numberonly < 0.50 || numberonly > 7) {
                isCalculate = false
                return false
            }
        }

        return true
    }


    // Keeps the digit groups of str separated by single spaces, or "-1" if there are none.
    fun extractInt(str: String): String {
        // Examples: "15 yrs" gives "15", "45.5 %" gives "45 5", and "yrs" gives "-1". Callers that
        // follow with toInt need text holding a single group of digits.
        var text = str.replace("[^\\d]".toRegex(), " ")
        text = text.trim { it <= ' ' }
        text = text.replace(" +".toRegex(), " ")
        return if (text == "") "-1" else text
    }

    /**
     * Posts the buyers, property type, buyer type, undertaking flag, component values and purchase
     * price to the BSD endpoint. On success with a connection the overlay stays visible. When
     * offline, on an error response or on a failure, it is hidden and a toast is shown.
     */
    fun calculateMarried(
            buyerRequest: ArrayList<BuyerRequest>,
            buyer_prop_type: Int,
            buyer_type: String,
            is_undertaking: Boolean,
            non_res_component: Double,
            res_component: Double,
            purchase_price: Double
    ) {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val apiService = apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        try {
            // CalculateBSDRequest takes purchase_price before res_component, unlike this method's
            // parameter order.
            val model = CalculateBSDRequest(buyerRequest, buyer_prop_type, buyer_type, is_undertaking, non_res_component, purchase_price, res_component)
            val call = apiService.calculateBSD(model)
            call.enqueue(object : Callback<CalculateBSDResponse> {
                override fun onResponse(
                        call: Call<CalculateBSDResponse>,
                        response: Response<CalculateBSDResponse>
                ) {
                    val resp = response.body()
                    if (resp?.serverResponse!!.isSuccess && resp.serverResponse.code == 200) {
                        val mNetworkHelper = NetworkHelper.getInstance()
                        if (!mNetworkHelper.isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext, resp!!.serverResponse.message, Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + resp!!.serverResponse.message)
                }

                override fun onFailure(call: Call<CalculateBSDResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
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
     * Sends the same request and handles the response exactly as calculateMarried does.
     */
    fun calculateEntity(
            buyerRequest: ArrayList<BuyerRequest>,
            buyer_prop_type: Int,
            buyer_type: String,
            is_undertaking: Boolean,
            non_res_component: Double,
            res_component: Double,
            purchase_price: Double
    ) {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val apiService = apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        try {
            val model = CalculateBSDRequest(buyerRequest, buyer_prop_type, buyer_type, is_undertaking, non_res_component, purchase_price, res_component)
            val call = apiService.calculateBSD(model)
            call.enqueue(object : Callback<CalculateBSDResponse> {
                override fun onResponse(
                        call: Call<CalculateBSDResponse>,
                        response: Response<CalculateBSDResponse>
                ) {
                    val resp = response.body()
                    if (resp?.serverResponse!!.isSuccess && resp.serverResponse.code == 200) {
                        val mNetworkHelper = NetworkHelper.getInstance()
                        if (!mNetworkHelper.isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext, resp!!.serverResponse.message, Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + resp!!.serverResponse.message)
                }

                override fun onFailure(call: Call<CalculateBSDResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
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
     * True only when every buyer row from the adapter has a profile id and name, a nationality id
     * and name, and a non-zero owned value. An empty list gives true.
     */
    val isDataValidate: Boolean
        get() {
            val data = ArrayList<Any>()
            data.addAll(buyerStampDutyABSDAdapter!!.getAllList())
            for (i in data.indices) {
                println("all notify data " + data[i])
                if ((data[i] as IndividualBuyerBean).profile_id == 0) {
                    return false
                }
                if ((data[i] as IndividualBuyerBean).nation_id == 0) {
                    return false
                }
                if ((data[i] as IndividualBuyerBean).profile_name == "") {
                    return false
                }
                if ((data[i] as IndividualBuyerBean).nationality == "") {
                    return false
                }
                // owned is not assigned anywhere in this activity, and a row with owned 0 fails.
                if ((data[i] as IndividualBuyerBean).owned == 0) {
                    return false
                }
            }
            return true
        }

    /**
     * Converts each BSDBuyer back to a BuyerRequest with integer profile and nationality ids, then
     * posts them to calculateBSDPro with the property type, buyer type and price. On success it
     * stores the response and calls calculateProgressive, leaving the overlay up so it spans both
     * requests.
     */
    fun calculateIndividual(buyerRequest: ArrayList<BSDBuyer>, buyer_prop_type: Int, buyer_type: String, purchase_price: BigDecimal) {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val apiService = apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        try {
            val buyer = ArrayList<BuyerRequest>()
            buyer.clear()
            for (i in buyerRequest.indices) {
                buyer.add(
                        BuyerRequest(buyerRequest[i].profile!!.toInt(), buyerRequest[i].nationality!!.toInt(), buyerRequest[i].owned_property
                        )
                )
            }

            Log.d("thereqBody",purchase_price.toString())
            val creator=BuyerRequest.CREATOR
            val reqBody = CalculateBsdAndAbsdProRequest(
                buyer,
                buyer_prop_type,
                buyer_type,
                purchase_price
            )
            val call = apiService.calculateBSDPro(reqBody)
            Log.d("thereqBody", "the req body is buyer " + buyer + " propertype : " + buyer_prop_type + " buyertype : " + buyer_type + " price " + purchase_price)


            call.enqueue(object : Callback<CalculateBsdAndAbsdPro> {
                override fun onResponse(call: Call<CalculateBsdAndAbsdPro>, response: Response<CalculateBsdAndAbsdPro>) {
                    Log.d("thereqBody", "the respnse is " + response)
                    val resp = response.body()
                    Log.d("thereqBody", "the body respnse is " + resp)
                    if (resp != null) {
                        if (resp.serverResponse.isSuccess) {

                            Log.d("theResp", "the resp is " + resp)
                            Log.d("chiku", "Calculate individual resp")
                            val mNetworkHelper = NetworkHelper.getInstance()
                            if (mNetworkHelper.isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)) {
                                // Stored in AppConstantForNextScreen, the same shared object that
                                // generatePdf fills with calculateHousingLoanResp.
                                AppConstantForNextScreen.calculatebsdandabsdResp = resp
                                // The inputs are read again from the fields when the response
                                // arrives. Loan and rate lose "%", with the loan also trimmed; the
                                // price loses "$" and ","; and the tenure goes through extractInt,
                                // so "15 yrs" becomes 15.0.
                                calculateProgressive(et_loan.text.toString().replace("%","").trim().toDouble(),
                                    et_sale_price.text.toString().replace("$", "").replace(",", "").toDouble(),et_interestRate.text.toString().replace("%","").toDouble(),extractInt(findViewById<EditText>(R.id.et_tenure).text.toString()).toDouble(),resp,buyerRequest)
                            } else {
                                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                                findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext, resp.serverResponse.message, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // A null body, as Retrofit gives for a non-2xx response, is reported as a
                        // connection problem.
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext, "Please check your internet connection", Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + resp?.serverResponse?.message)
                }

                override fun onFailure(call: Call<CalculateBsdAndAbsdPro>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    Log.d("theError", "the error is " + t)
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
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
     * Chooses which loan-limit request to send based on the sale price and tenure fields. With
     * both filled it calls calculateHousingLoans with an applicant age of 55. With an empty tenure
     * it calls calculateMaxValueDependsOnHousingLoan with tenure 0, and with a tenure but no price
     * it calls that same method with the tenure.
     */
    private fun tenureOrsellEmpty() {
        if (et_sale_price.text.toString().replace("$","").replace(",","").trim().isNotEmpty() && findViewById<EditText>(R.id.et_tenure).text.toString().replace(" yrs","").trim().isNotEmpty()) {  // if both are filled
            Log.d("housingLoan","housing loan calling")
            // Example: "$800,000" and "25 yrs" send a tenure of 25.0 and a price of 800000.0 for
            // the current housingLoan.
            calculateHousingLoans(findViewById<EditText>(R.id.et_tenure).text.toString().replace(" yrs","").trim().toDouble(), housingLoan, et_sale_price.text.toString().replace("$","").replace(",","").trim().toDouble(), 55)
        }
        else if(findViewById<EditText>(R.id.et_tenure).text.toString().replace(" yrs","").trim().isEmpty()){  // if tenure is empty
            Log.d("housingLoan", " calculate MaxValue Depends On Housing Loan calling")
            calculateMaxValueDependsOnHousingLoan(0.0, housingLoan)
        }
        else{
            calculateMaxValueDependsOnHousingLoan(findViewById<EditText>(R.id.et_tenure).text.toString().replace(" yrs","").trim().toDouble(), housingLoan)
        }
    }

    /**
     * Requests the loan limit for a housing-loan count and a tenure. On success it shows the limit
     * as the loan hint, stores ltv_limit_percentage and rebuilds the loan ticks through
     * setLoanFor2nd, which may clear a loan above the new limit. Unlike calculateHousingLoans, it
     * leaves calculateHousingLoanResp unset.
     */
    fun calculateMaxValueDependsOnHousingLoan(tenure: Double, loan_count: Int) {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val api = apiClient.sendUpdateHeader(this@ProgressivePaymentProCalculatorActivity).create(ApiService::class.java)
        try {
            api.calculateMaxValueDependsOnHousingLoan(calculateMaxValueDependsOnHousingLoanReq(loan_count!!,tenure)).enqueue(object: Callback<CalculateMaxValueDependsOnHousingLoanResp> {
                override fun onResponse(call: Call<CalculateMaxValueDependsOnHousingLoanResp>, response: Response<CalculateMaxValueDependsOnHousingLoanResp>){
                    val resp = response.body()
                    if(resp != null && resp.serverResponse.isSuccess && resp.serverResponse.code == 200){
                        Log.d("theResp", "the resp is "+resp)
                        if (NetworkHelper.getInstance()!!.isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)) {
                            Log.d("theHosersp", "the resp2 "+resp)
                            et_loan.hint = resp.result.ltv_limit_percentage +" %"
                            // setLoanFor2nd builds the ticks from its argument. The stored field
                            // is what the Done handler and the validations read later.
                            ltv_limit_percentage = resp.result.ltv_limit_percentage
                            setLoanFor2nd(ltv_limit_percentage)
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        }
                        else{
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext,"No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else{
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext,resp?.serverResponse?.message ?: "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response "+ resp?.serverResponse?.message)
                }
                override fun onFailure(call: Call<CalculateMaxValueDependsOnHousingLoanResp>, t: Throwable){
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity,"Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        }
        catch(e:Exception){
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

    /**
     * Builds loan tick labels from 0 to maxLoan using a step of 5 below 40, 10 from 40 to 69, 15
     * from 70 to 119 and 20 from 120 up. When maxLoan is not a multiple of the step, maxLoan
     * itself is appended as the last label.
     */
    private fun calculateProgressBar(maxLoan:Int):ArrayList<String>{
        var returnArray:ArrayList<String> = ArrayList<String>()

        // (maxLoan - maxLoan % 5) / 5 is maxLoan / 5 rounded down, so 39 gives 7, which is not
        // above 7, and stays on step 5.
        if (((maxLoan-(maxLoan%5))/5) > 7){
            if(((maxLoan-(maxLoan%10))/10) >6){
                if(((maxLoan-(maxLoan%15))/15) > 7){
                    // Example: 130 gives 0, 20, 40, 60, 80, 100, 120 and then 130.
                    if(maxLoan%20 != 0){
                        for (i in 0..(maxLoan-(maxLoan%20))/20){
                            returnArray.add((20 * i).toString())
                        }
                        returnArray.add(maxLoan.toString())
                    }
                    else{
                        for (i in 0..(maxLoan-(maxLoan%20))/20){
                            returnArray.add((20 * i).toString())
                        }
                    }
                }
                else{
                    if(maxLoan%15 != 0){
                        for (i in 0..(maxLoan-(maxLoan%15))/15){
                            returnArray.add((15 * i).toString())
                        }
                        returnArray.add(maxLoan.toString())
                    }
                    else{
                        for (i in 0..(maxLoan-(maxLoan%15))/15){
                            returnArray.add((15 * i).toString())
                        }
                    }
                }
            }
            else{
                if(maxLoan%10 != 0){
                    // The loop bound is the multiple of 5 divided by 10, which gives the same
                    // count as maxLoan / 10: 65 gives 6, so the ticks are 0 to 60 followed by 65.
                    for (i in 0..(maxLoan-(maxLoan%5))/10){
                        returnArray.add((10 * i).toString())
                    }
                    returnArray.add(maxLoan.toString())
                }
                else{
                    for (i in 0..(maxLoan-(maxLoan%5))/10){
                        returnArray.add((10 * i).toString())
                    }
                }
            }
        }
        else{
            // Example: 33 gives 0, 5, 10, 15, 20, 25, 30 and then 33, while 0 gives just "0".
            if(maxLoan%5 != 0){
                for (i in 0..(maxLoan-(maxLoan%5))/5){
                    returnArray.add((5 * i).toString())
                }
                returnArray.add(maxLoan.toString())
            }
            else{
                for (i in 0..(maxLoan-(maxLoan%5))/5){
                    returnArray.add((5 * i).toString())
                }
            }
        }

        Log.d("theArray", "the array is "+returnArray)

        return returnArray
    }

    /**
     * Requests the housing loan figures for a tenure, count, sale price and applicant age. A 200
     * success stores the whole response in calculateHousingLoanResp for the save and PDF steps,
     * then updates the loan hint, ltv_limit_percentage and loan ticks as
     * calculateMaxValueDependsOnHousingLoan does.
     */
    fun calculateHousingLoans(tenure: Double, loan_count: Int, sale_price: Double, applicant_age: Int) {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val api = apiClient.sendUpdateHeader(this@ProgressivePaymentProCalculatorActivity).create(ApiService::class.java)
        try {
            api.calculateHousingLoans(calculateHousingLoansReq(applicant_age!!,loan_count!!,sale_price,tenure)).enqueue(object: Callback<CalculateHousingLoanResp> {
                override fun onResponse(call: Call<CalculateHousingLoanResp>, response: Response<CalculateHousingLoanResp>){
                    val resp = response.body()
                    if(resp != null && resp.serverResponse.isSuccess && resp.serverResponse.code == 200){
                        // The response is stored before the connectivity check, so when offline it
                        // is kept while the loan slider is left unchanged.
                        calculateHousingLoanResp = resp
                        Log.d("theResp", "the resp is "+resp)
                        if (NetworkHelper.getInstance()!!.isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)) {
                            et_loan.hint = resp.result.ltv_limit_percentage +" %"
                            ltv_limit_percentage = resp.result.ltv_limit_percentage
                            setLoanFor2nd(ltv_limit_percentage)
                            Log.d("theHosersp", "the resp "+resp)
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        }
                        else{
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext,"No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else{
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext,resp?.serverResponse?.message ?: "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response "+ resp?.serverResponse?.message)
                }
                override fun onFailure(call: Call<CalculateHousingLoanResp>, t: Throwable){
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    Log.d("housingLoan", "the error "+t)
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity,"Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        }
        catch(e:Exception){
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

}
