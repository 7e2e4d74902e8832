package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.InterestRateData
import com.app.KFAgency.models.BSDBuyer
import com.app.KFAgency.models.BuyerProfile
import com.app.KFAgency.models.BuyerPropertyType
import com.app.KFAgency.models.Country
import com.app.KFAgency.models.IndividualBuyerBean
import com.app.KFAgency.network.ApiClient
import com.wang.avi.AVLoadingIndicatorView
import com.warkiz.widget.IndicatorSeekBar
import java.util.ArrayList

import kotterknife.bindView

/**
 * Views are bound with kotterknife's bindView, which looks each one up on first access. Read none
 * of them before the content view is set, or the lookup fails.
 */
class ProgressivePaymentProCalculatorActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var apiClient: ApiClient
    var mContext: Context? = null
    private val ll_erroremp1 by bindView<View>(R.id.ll_erroremp1)
    private val ll_erroremp2 by bindView<View>(R.id.ll_erroremp2)
    private val ll_erroremp3 by bindView<View>(R.id.ll_erroremp3)

    val rv_buyerProfile: RecyclerView by bindView(R.id.rv_buyerProfile)
    val ll_addAddtionalBuyer: LinearLayout by bindView(R.id.ll_addAddtionalBuyer)
    val ll_remove_buyer: LinearLayout by bindView(R.id.ll_remove_buyer)
    val ll_individual: LinearLayout by bindView(R.id.ll_individual)
    val ll_married: LinearLayout by bindView(R.id.ll_married)
    val ll_buyerList: LinearLayout by bindView(R.id.ll_buyerList)
    val ll_married_husband_wife: LinearLayout by bindView(R.id.ll_married_husband_wife)
    lateinit var layoutManager: LinearLayoutManager
    val tv_individual: TextView by bindView(R.id.tv_individual)
    val tv_married: TextView by bindView(R.id.tv_married)

    val tv_hus_profile: TextView by bindView(R.id.tv_hus_profile)
    val tv_hus_nation: TextView by bindView(R.id.tv_hus_nation)
    val tv_wife_profile: TextView by bindView(R.id.tv_wife_profile)
    val tv_wife_nation: TextView by bindView(R.id.tv_wife_nation)
    lateinit var arrayNewInterestRate1 : ArrayList<String>


    val ll_hus_nation: LinearLayout by bindView(R.id.ll_hus_nation)
    val ll_wife_nation: LinearLayout by bindView(R.id.ll_wife_nation)
    val ll_wife_profile: LinearLayout by bindView(R.id.ll_wife_profile)
    val ll_husband_profile: LinearLayout by bindView(R.id.ll_husband_profile)

    /**
     * Every nationality and profile id starts at 0 and stays 0 until assigned.
     */
    var buyer_hus_nation_id = 0
    var buyer_hus_nation_id1 = 0
    var buyer_wife_nation_id = 0
    var buyer_wife_nation_id1 = 0
    var buyer_hus_profile_id = 0
    var buyer_wife_profile_id = 0
    val ll_1st: LinearLayout by bindView(R.id.ll_1st)
    val ll_2nd: LinearLayout by bindView(R.id.ll_2nd)
    val ll_3rd: LinearLayout by bindView(R.id.ll_3rd)
    val ic_back: ImageView by bindView(R.id.ic_back)



    /**
     * Reading this or any other lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var arrayNewInterestRate : ArrayList<InterestRateData>

    /**
     * dataList is a val, so only its contents can change. The var lists below can be replaced
     * whole, and any earlier reference to one keeps the old list.
     */
    val dataList = ArrayList<IndividualBuyerBean>()
    var buyer_prop_type_list = ArrayList<BuyerPropertyType>()
    var countries_list = ArrayList<Country>()
    var buyer_profile_list = ArrayList<BuyerProfile>()
    var isCalculate = false
    private val ll_hus_profile_error by bindView<LinearLayout>(R.id.ll_hus_profile_error)
    private val ll_wife_profile_error by bindView<LinearLayout>(R.id.ll_wife_profile_error)
    private val ll_hus_res_prop_error by bindView<LinearLayout>(R.id.ll_hus_res_prop_error)
    private val ll_hus_nation_error by bindView<LinearLayout>(R.id.ll_hus_nation_error)
    private val ll_wife_nation_error by bindView<LinearLayout>(R.id.ll_wife_nation_error)
    private val ll_wife_res_prop_error by bindView<LinearLayout>(R.id.ll_wife_res_prop_error)
    private val et_hus_residents by bindView<EditText>(R.id.et_hus_residents)
    private val et_wife_residents by bindView<EditText>(R.id.et_wife_residents)
    private val ll_calculate by bindView<LinearLayout>(R.id.ll_calculate)
    private val et_sale_price by bindView<TextView>(R.id.et_sale_price)
    var buyer_property_type_id = 1 // default selected
    private  val backGroundImage by bindView<ImageView>(R.id.backGroundImage)
    private val tv_project_title1 by bindView<TextView>(R.id.tv_project_title)
    var bgImage: String = ""
    var title : String = ""
    var newInterestRate : String = ""
    /**
     * Slider stops are kept as strings, so they must be parsed before any arithmetic. Tenure has 5
     * stops, and the loan stops are unevenly spaced.
     */
    var arrayTenure: Array<String> = arrayOf("1", "10", "20", "30", "35")
    var arrayLoan: Array<String> = arrayOf("0", "15", "25", "30", "45", "60", "75")
    /**
     * Rates run from 0.5 to 7 in steps of 0.5, giving 14 stops.
     */
    var arrayInterestRate: Array<String> = arrayOf("0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5",
            "7")


    // Both reset bindings point at the same view.
    private val ll_reset1 by bindView<LinearLayout>(R.id.ll_reset)
    private val et_loan by bindView<EditText>(R.id.et_loan)
    private val ll_reset by bindView<LinearLayout>(R.id.ll_reset)

    private var newTenure : String = ""
    private var newLoan : String = ""
    private  val avi by bindView<AVLoadingIndicatorView>(R.id.avi)
    private val indicatorSeekBarLoan by bindView<IndicatorSeekBar>(R.id.indicatorSeekBarLoan)
    private val et_interestRate by bindView<EditText>(R.id.et_interestRate)
    private val indicatorSeekBarInterestRate by bindView<IndicatorSeekBar>(R.id.indicatorSeekBarInterestRate)
    /**
     * The thumb positions start as empty strings, so they must be checked before parsing.
     */
    private var currentThumbPositionTenure: String = ""
    private var currentThumbPositionLoan: String = ""
    private var currentThumbPositionInterestRate: String = ""
    private var ltv_limit_percentage : String = ""

    private var current1 : String = ""
    private var current2 : String = ""
    private var current3 : String = ""

    var buyerRequest = ArrayList<BSDBuyer>()

    private var buy_type = 1
    private var housingLoan = 1

    var isUndertaking: Boolean = false

    /**
     * Starts at 7, the same as the length of arrayLoan.
     */
    private var tickCount = 7
    private var arry: ArrayList<String> = ArrayList()

}///end of activity class
