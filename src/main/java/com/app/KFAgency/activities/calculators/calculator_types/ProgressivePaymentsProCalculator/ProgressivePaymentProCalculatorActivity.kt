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
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerStampDutyABSDAdapter
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.InterestRateData
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.TenureData
import com.app.KFAgency.models.BSDBuyer
import com.app.KFAgency.models.BuyerProfile
import com.app.KFAgency.models.BuyerPropertyType
import com.app.KFAgency.models.CalculateHousingLoans.CalculateHousingLoanResp
import com.app.KFAgency.models.Country
import com.app.KFAgency.models.IndividualBuyerBean
import com.app.KFAgency.network.ApiClient
import com.wang.avi.AVLoadingIndicatorView
import com.warkiz.widget.IndicatorSeekBar
import java.util.ArrayList
import kotterknife.bindView

/**
 * Progressive payment calculator screen. Holds the view-lookup delegates and the state fields
 * used by the calculator.
 */
class ProgressivePaymentProCalculatorActivity :  AppCompatActivity(), View.OnClickListener  {

    /**
     * mContext has no value until assigned and throws if read earlier, like the other lateinit
     * fields.
     */
    private lateinit var mContext: Context

    /**
     * Each view delegate looks up its view on first access and keeps it, so none may be read
     * before setContentView has set the layout. If an id is missing from that layout, the first
     * read throws instead of returning null.
     */
    private val ll_addAddtionalBuyer: LinearLayout by bindView(R.id.ll_addAddtionalBuyer)
    private val ll_remove_buyer: LinearLayout by bindView(R.id.ll_remove_buyer)
    private val ll_individual: LinearLayout by bindView(R.id.ll_individual)
    private val ll_married: LinearLayout by bindView(R.id.ll_married)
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
    private val ll_1st: LinearLayout by bindView(R.id.ll_1st)
    private val ll_2nd: LinearLayout by bindView(R.id.ll_2nd)
    private val ll_3rd: LinearLayout by bindView(R.id.ll_3rd)
    private val ic_back: ImageView by bindView(R.id.ic_back)

    /**
     * These lateinit fields hold no value until assigned. Reading one earlier throws
     * UninitializedPropertyAccessException, so any method that reads them must run after the code
     * that fills them.
     */
    private lateinit var countries_list: ArrayList<Country>
    private lateinit var buyer_profile_list: ArrayList<BuyerProfile>
    /**
     * The Int ids and counters below start at 0 until some code assigns them.
     */
    private var buyer_property_type_id: Int = 0
    private lateinit var current1:String
    private lateinit var current2:String
    private lateinit var current3:String
    private var buy_type: Int = 0
    private var housingLoan: Int = 0
    private lateinit var buyerRequest: ArrayList<BSDBuyer>
    private var tickCount: Int = 0
    private lateinit var newInterestRate: String
    private lateinit var arrayTenure: Array<String>
    private lateinit var arrayLoan: Array<String>
    private lateinit var arrayInterestRate: Array<String>
    private lateinit var newTenure: String
    private lateinit var newLoan: String
    private val ll_erroremp1: LinearLayout by bindView(R.id.ll_error_emp1)
    private val ll_erroremp2: LinearLayout by bindView(R.id.ll_error_emp2)
    private val ll_erroremp3: LinearLayout by bindView(R.id.ll_error_emp3)
    private val indicatorSeekBarLoan: IndicatorSeekBar by bindView(R.id.indicatorSeekBarLoan)
    private val et_interestRate: EditText by bindView(R.id.et_interestRate)
    private val indicatorSeekBarInterestRate: IndicatorSeekBar by bindView(R.id.indicatorSeekBarInterestRate)
    /**
     * apiClient, layoutManager and the arrayNew lists are public lateinit properties. Code outside
     * this class can read or replace them, and it gets the same exception if it reads one before
     * assignment.
     */
    lateinit var apiClient: ApiClient
    private val ll_hus_profile_error: LinearLayout by bindView(R.id.ll_hus_profile_error)
    private val ll_wife_profile_error: LinearLayout by bindView(R.id.ll_wife_profile_error)
    private val ll_hus_res_prop_error: LinearLayout by bindView(R.id.ll_hus_res_prop_error)
    private val ll_hus_nation_error: LinearLayout by bindView(R.id.ll_hus_nation_error)
    private val ll_wife_nation_error: LinearLayout by bindView(R.id.ll_wife_nation_error)
    private val ll_wife_res_prop_error: LinearLayout by bindView(R.id.ll_wife_res_prop_error)
    private val et_hus_residents: EditText by bindView(R.id.et_hus_residents)
    private val et_wife_residents: EditText by bindView(R.id.et_wife_residents)
    private val ll_calculate: LinearLayout by bindView(R.id.ll_calculate)
    private val et_sale_price: EditText by bindView(R.id.et_sale_price)
    private val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    private val tv_project_title1: TextView by bindView(R.id.tv_project_title1)
    private val ll_reset1: LinearLayout by bindView(R.id.ll_reset1)
    private val et_loan: EditText by bindView(R.id.et_loan)
    private val ll_reset: LinearLayout by bindView(R.id.ll_reset)
    private lateinit var bgImage: String
    lateinit var layoutManager: LinearLayoutManager
    private lateinit var buyer_prop_type_list: ArrayList<BuyerPropertyType>
    private val avi: AVLoadingIndicatorView by bindView(R.id.avi)
    /**
     * Both flags start false.
     */
    private var isCalculate: Boolean = false
    private var isUndertaking: Boolean = false
    private lateinit var calculateHousingLoanResp: CalculateHousingLoanResp
    lateinit var arrayNewTenure: ArrayList<TenureData>
    lateinit var arrayNewTenure1: ArrayList<String>
    lateinit var arrayNewLoan: ArrayList<TenureData>
    lateinit var arrayNewLoan1: ArrayList<String>
    lateinit var arrayNewInterestRate: ArrayList<InterestRateData>
    lateinit var arrayNewInterestRate1: ArrayList<String>
    private var buyer_hus_nation_id: Int = 0
    private var buyer_hus_nation_id1: Int = 0
    private var buyer_wife_nation_id: Int = 0
    private var buyer_wife_nation_id1: Int = 0
    private var buyer_hus_profile_id: Int = 0
    private var buyer_wife_profile_id: Int = 0
    /**
     * Unlike the lateinit lists, dataList exists from construction. It can be read or appended to
     * at any time and starts empty rather than unset.
     */
    private val dataList: ArrayList<IndividualBuyerBean> = ArrayList()
    private lateinit var buyerStampDutyABSDAdapter: BuyerStampDutyABSDAdapter
    private lateinit var title: String
    private lateinit var currentThumbPositionTenure: String
    private lateinit var currentThumbPositionLoan: String
    private lateinit var currentThumbPositionInterestRate: String
    private lateinit var ltv_limit_percentage: String
    private lateinit var arry: ArrayList<String>
}
