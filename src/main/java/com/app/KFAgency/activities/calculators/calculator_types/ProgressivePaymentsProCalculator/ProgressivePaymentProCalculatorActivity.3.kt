package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.KFAgency.R
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerStampDutyABSDAdapter
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.TenureData
import com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty.TypeOfPropertyActivity
import com.app.KFAgency.models.IndividualBuyerBean
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.NetworkHelper
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView
import com.warkiz.widget.IndicatorSeekBar
import kotterknife.bindView

/**
 * Calculator screen whose single click listener (this activity) handles every tappable view, and
 * which keeps the buyer rows in dataList for the adapter.
 */
class ProgressivePaymentProCalculatorActivity : AppCompatActivity(), View.OnClickListener {


    lateinit var arrayNewLoan: ArrayList<TenureData>
    lateinit var arrayNewLoan1: ArrayList<String>
    lateinit var arrayNewTenure: ArrayList<TenureData>
    lateinit var arrayNewTenure1: ArrayList<String>
    private var buyerStampDutyABSDAdapter: BuyerStampDutyABSDAdapter? = null
    private val dataList: ArrayList<IndividualBuyerBean> = ArrayList()
    private lateinit var mContext: Context
    var bgImage: String = ""
    private lateinit var title: String

    lateinit var arrayTenure: Array<String>
    lateinit var arrayLoan: Array<String>

    lateinit var arrayInterestRate: Array<String>
    lateinit var arry: ArrayList<String>

    lateinit var newTenure: String
    lateinit var newLoan: String

    val ll_erroremp1 by bindView<LinearLayout>(R.id.ll_erroremp1)
    val ll_erroremp2 by bindView<LinearLayout>(R.id.ll_erroremp2)
    val ll_erroremp3 by bindView<LinearLayout>(R.id.ll_erroremp3)
    val indicatorSeekBarLoan by bindView<IndicatorSeekBar>(R.id.indicatorSeekBarLoan)
    val et_interestRate by bindView<EditText>(R.id.et_interestRate)
    val indicatorSeekBarInterestRate by bindView<IndicatorSeekBar>(R.id.indicatorSeekBarInterestRate)
    val ll_hus_profile_error by bindView<LinearLayout>(R.id.ll_hus_profile_error)
    val ll_wife_profile_error by bindView<LinearLayout>(R.id.ll_wife_profile_error)
    val ll_hus_res_prop_error by bindView<LinearLayout>(R.id.ll_hus_res_prop_error)
    val ll_hus_nation_error by bindView<LinearLayout>(R.id.ll_hus_nation_error)
    val ll_wife_nation_error by bindView<LinearLayout>(R.id.ll_wife_nation_error)
    val ll_wife_res_prop_error by bindView<LinearLayout>(R.id.ll_wife_res_prop_error)
    val et_hus_residents by bindView<EditText>(R.id.et_hus_residents)
    val et_wife_residents by bindView<EditText>(R.id.et_wife_residents)
    val ll_calculate by bindView<LinearLayout>(R.id.ll_calculate)
    val et_sale_price by bindView<EditText>(R.id.et_sale_price)
    val backGroundImage by bindView<ImageView>(R.id.backGroundImage)
    val tv_project_title1 by bindView<TextView>(R.id.tv_project_title1)
    val ll_reset1 by bindView<LinearLayout>(R.id.ll_reset1)
    val et_loan by bindView<EditText>(R.id.et_loan)
    val ll_reset by bindView<LinearLayout>(R.id.ll_reset)
    val avi by bindView<AVLoadingIndicatorView>(R.id.avi)

    lateinit var currentThumbPositionTenure: String
    lateinit var currentThumbPositionLoan: String
    lateinit var currentThumbPositionInterestRate: String
    lateinit var ltv_limit_percentage: String
    var tickCount = 0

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

        // Views declared with bindView are looked up lazily, so none of them may be touched before
        // this call.
        setContentView(R.layout.activity_progressive_payment_pro_calculator)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //set status text light
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Order matters: initializer sets mContext and clears dataList, and setRecycleView then
        // reads mContext and adds the first row.
        getDAtaFromIntent()
        initializer()
        initializeTextField()
        setRecycleView()

    }

    private fun getDAtaFromIntent() {
        if (intent.extras != null) {
            // The "" default means a missing key yields an empty string rather than null.
            bgImage = intent.extras!!.getString("image", "")
            title = intent.extras!!.getString("title", "")
            tv_project_title1.text = title

            // An empty string means no image was passed, so Glide is not called and the layout's
            // own background stays.
            if (!bgImage.equals("") && !bgImage.equals("")) {
                Glide.with(this).load(Uri.parse(bgImage)).into(backGroundImage)
            }
        }
    }

    private fun setRecycleView() {

        // mContext must already be set by initializer, or this lateinit read throws.
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_buyerProfile.layoutManager = layoutManager
        buyerStampDutyABSDAdapter = BuyerStampDutyABSDAdapter(dataList, this)

        rv_buyerProfile.adapter = buyerStampDutyABSDAdapter
        // The listener is attached before the first row is added, so clicks on that row are
        // handled too.
        buyerStampDutyABSDAdapter!!.setAdapterListener(object :
            BuyerStampDutyABSDAdapter.BuyerStampDutyABSDAdapterListener {
            override fun onItemProfileClick(individualBuyerBean: IndividualBuyerBean, position: Int) {

                var intent = Intent(
                    this@ProgressivePaymentProCalculatorActivity,
                    TypeOfPropertyActivity::class.java
                )
                intent.putExtra("order", 6)
                intent.putExtra("bg_image", bgImage)
                intent.putParcelableArrayListExtra("buyer_profiles", buyer_profile_list)
                intent.putExtra("pos", position)
                // Profile and nation picks use different request codes (299 here, 199 below) so
                // their results can be told apart.
                startActivityForResult(intent, 299)
            }

            override fun onItemNationClick(individualBuyerBean: IndividualBuyerBean, position: Int) {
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
                setupUI(llItem)
            }

        })

        // The list always starts with one empty buyer row, since initializer cleared it just
        // before.
        dataList.add(
            IndividualBuyerBean(1, 0, "", 0, "", 0)
        )
        if (dataList.size == 1) {
            buyerStampDutyABSDAdapter!!.notifyItemInserted(1)
            buyerStampDutyABSDAdapter!!.notifyItemChanged(1)
        }
        // Countries are fetched only when a network is available; offline, the user sees a toast
        // and no fetch is retried here.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getCountries()
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initializer() {
        ll_addAddtionalBuyer.setOnClickListener(this)
        ll_remove_buyer.setOnClickListener(this)
        ll_individual.setOnClickListener(this)
        ll_married.setOnClickListener(this)
        ll_buyerList.setOnClickListener(this)
        ic_back.setOnClickListener(this)
        // The tick labels come from these arrays, so they must be assigned before this point.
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

        // Default state is the individual option: it is highlighted, married is outlined, and the
        // buyer list is shown while the husband and wife section is hidden.
        ll_individual.background = resources.getDrawable(R.drawable.btn_background)
        tv_individual.setTextColor(resources.getColor(R.color.white))
        ll_married.background = resources.getDrawable(R.drawable.btn_border_background)
        tv_married.setTextColor(resources.getColor(R.color.defaultTextColor))
        ll_buyerList.visibility = View.VISIBLE
        ll_married_husband_wife.visibility = View.GONE

        // Set here rather than in onCreate, so anything that reads mContext has to run after this
        // method.
        mContext = this
        apiClient = ApiClient()
        // Emptied here so that setRecycleView's single add leaves exactly one row.
        dataList.clear()
        setLoanFor2nd("75")
    }

}
