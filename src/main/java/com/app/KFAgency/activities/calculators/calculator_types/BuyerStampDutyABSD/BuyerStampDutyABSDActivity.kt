/*
 * Runs a stamp duty calculator screen that gathers buyers and a property price, sends them to a
 * calculation service, asks for a PDF of the result and opens BuyerStampDutyDetailsActivity with
 * the figures. The field buy_type selects one of three forms: an Individual list of up to 10 buyer
 * rows in a RecyclerView, a Married husband and wife pair, or an Entity with an undertaking flag.
 * The Reset, mode-switch and Calculate handlers all branch on buy_type. At start, lookup lists
 * load in a fixed chain: getCountries, then getBuyerProfiles, then getBuyerPropertyTypes. Those
 * lists are passed to TypeOfPropertyActivity pickers, and each picker's choice returns through
 * onActivityResult under its own request code.
 */
package com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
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
import com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty.TypeOfPropertyActivity
import com.app.KFAgency.models.BSDBuyer
import com.app.KFAgency.models.BuyerProfile
import com.app.KFAgency.models.BuyerProfileResponse
import com.app.KFAgency.models.BuyerPropertyType
import com.app.KFAgency.models.BuyerPropertyTypeResponse
import com.app.KFAgency.models.BuyerRequest
import com.app.KFAgency.models.CalculateBSDRequest
import com.app.KFAgency.models.CalculateBSDResponse
import com.app.KFAgency.models.CountriesResponse
import com.app.KFAgency.models.Country
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.IndividualBuyerBean
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_buyer_stamp_duty_absd.*

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Owns all the screen state for the three buyer forms and acts as the shared click listener for
 * the mode buttons and the add and remove buyer buttons. Most views come from the synthetic layout
 * import. The ones declared below are bound lazily with bindView, so they can only be read after
 * setContentView has run.
 */
class BuyerStampDutyABSDActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Holds the Individual buyer rows. Its adapter and layout manager are replaced whenever the
     * Individual form is rebuilt.
     */
    val rv_buyerProfile by bindView<RecyclerView>(R.id.rv_buyerProfile)
    val ll_addAddtionalBuyer by bindView<LinearLayout>(R.id.ll_addAddtionalBuyer)
    val ll_remove_buyer by bindView<LinearLayout>(R.id.ll_remove_buyer)
    val ll_individual by bindView<LinearLayout>(R.id.ll_individual)
    val ll_married by bindView<LinearLayout>(R.id.ll_married)
    val ll_entity by bindView<LinearLayout>(R.id.ll_entity)
    val ll_buyerList by bindView<LinearLayout>(R.id.ll_buyerList)
    val ll_married_husband_wife by bindView<LinearLayout>(R.id.ll_married_husband_wife)
    val tv_individual by bindView<TextView>(R.id.tv_individual)
    val tv_married by bindView<TextView>(R.id.tv_married)
    val tv_entity by bindView<TextView>(R.id.tv_entity)
    val rl_entityUndertaking by bindView<RelativeLayout>(R.id.rl_entityUndertaking)


    /**
     * Set to this activity in onCreate. It is then used as the context for layout managers and
     * toasts.
     */
    var mContext: Context? = null
    /**
     * Reassigned each time the Individual list is rebuilt. A fresh LinearLayoutManager is attached
     * together with each new adapter.
     */
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Nullable because it is recreated on Reset and on switching back to Individual. Every use
     * dereferences it with !!, which relies on onCreate having assigned it first.
     */
    private var buyerStampDutyABSDAdapter: BuyerStampDutyABSDAdapter? = null
    /**
     * Rows of the Individual form. This activity adds, removes and edits rows here and then
     * notifies the adapter. It is emptied when switching to Married or Entity, and that emptiness
     * is why the Individual branch of onClick can add a single first row without clearing.
     */
    val dataList = ArrayList<IndividualBuyerBean>()
    /**
     * Property types from the server. It is passed whole to the property-type picker, and its
     * first entry becomes the default selection after loading.
     */
    var buyer_prop_type_list = ArrayList<BuyerPropertyType>()
    /**
     * Filled by getCountries only when the server returns at least one country. It is passed to
     * every nation picker, both for the spouses and for the Individual rows.
     */
    var countries_list = ArrayList<Country>()  // List of countries
    /**
     * Filled by getBuyerProfiles only when the server returns at least one profile. It is passed
     * to the spouse profile pickers and to the per-row profile picker.
     */
    var buyer_profile_list = ArrayList<BuyerProfile>() // List of profiles
    /**
     * Id of the selected property type, sent in every calculation request. It starts at 1 and is
     * set back to 1 by Reset and by the mode switches. It can also be overwritten by the first
     * loaded type or by the picker result under code 799.
     */
    var buyer_property_type_id = 1
    /**
     * Husband nation id sent in the Married request. A value of 0 means nothing is chosen, and
     * Married validation treats 0 as missing.
     */
    var buyer_hus_nation_id = 0
    /**
     * Husband profile id from the picker under code 699. A value of 0 means nothing is chosen. The
     * value 1 also forces the husband nation, as handled in onActivityResult.
     */
    var buyer_hus_profile_id = 0
    var buyer_wife_nation_id = 0
    /**
     * Set only when choosing profile 1 forces the husband nation to 196. It records that the
     * nation was forced rather than picked, so a later change of profile clears only a forced
     * nation. A nation picked by hand under code 499 leaves it at 0.
     */
    var buyer_hus_nation_id1 = 0
    /**
     * Wife counterpart of buyer_hus_nation_id1. It is written under code 599 and reset together
     * with the other wife fields.
     */
    var buyer_wife_nation_id1 = 0
    var buyer_wife_profile_id = 0
    private var current1 = ""
    private var current2 = ""
    private var current3 = ""
    /**
     * Result of the last validation pass in the Calculate handler. Each check assigns it, so its
     * final value is whatever the last check assigned. The nested re-checks in the handler exist
     * so that the last assignment reflects every field.
     */
    var  isCalculate = false
    /**
     * Current form: 1 is Individual, 2 is Married and 3 is Entity. These match the strings
     * "Individual", "Married" and "Entity" sent to the server. It starts at 1, matching the button
     * styling set in onCreate.
     */
    private var buy_type = 1
    /**
     * Buyer entries for the next calculation request. It is cleared and rebuilt on each Calculate:
     * one entry per Individual row, two for Married (husband first), and none for Entity.
     */
    var buyerRequest = ArrayList<BuyerRequest>()
    /**
     * Sent as the undertaking flag only in Entity requests. It becomes true only when the
     * undertaking picker under code 999 returns exactly "Yes".
     */
    var isUndertaking =false

    /**
     * Built in onCreate. Each network method asks it for a configured Retrofit instance before
     * creating ApiService.
     */
    lateinit var apiClient: ApiClient

    /**
     * Background image URI from the launching intent's "image" extra. It is forwarded to every
     * picker as "bg_image" and to the details screen as "image".
     */
    var bgImage = ""
    /**
     * Screen title from the launching intent. It is shown in tv_project_title1 and forwarded to
     * the details screen.
     */
    var title : String = ""

    /**
     * Sets up the window, reads the launch extras, builds the Individual list with one empty row,
     * and wires every picker and button. It then starts the lookup chain when the network is
     * available. Mode state at the end of onCreate is always Individual.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar and lets the window draw past the screen limits so the background
        // image can sit behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val w = window
            w.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)

            // The flag value is passed twice because setFlags takes the value and then the mask,
            // so only this one bit is changed.
            w.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )

        }

        // Must run before any access to the synthetic views or bindView properties below, since
        // they look up views in this layout.
        setContentView(R.layout.activity_buyer_stamp_duty_absd)

        // dark status bar icons on a light status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // The keyboard-dismiss touch listeners are attached to ll_body's tree at startup, and again
        // whenever ll_body is clicked.
        ll_body.setOnClickListener {
            setupUI(ll_body)
        }
        // Attaches the keyboard-dismiss listeners once at startup. The click listener above
        // attaches them again later, which also covers views added after this call.
        setupUI(ll_body)

        // apiClient must be assigned before getCountries runs further down, and mContext before
        // any layout manager is built.
        mContext = this
        apiClient = ApiClient()
        dataList.clear()
        // Both extras default to an empty string. An empty image leaves the layout's own
        // background in place.
        if(intent.extras!= null){
            bgImage = intent.extras!!.getString("image","")
            title = intent.extras!!.getString("title","")
            tv_project_title1.setText(title)
            if(bgImage.equals("")){
            }else{
                // The URI string is parsed and loaded asynchronously into backGroundImage by
                // Glide.
                Glide.with(this).load(Uri.parse(bgImage)).into(backGroundImage)
            }
        }

        ic_back.setOnClickListener {
            finish()
        }
        // Clears the current form back to its starting state, with a separate branch for each
        // buy_type. The property type goes back to the literal "Fully Residential" with id 1 in
        // all three branches, not to the first type loaded from the server.
        ll_reset1!!.setOnClickListener {
            // Individual reset: leaves one empty row with number 1, then replaces the adapter and
            // layout manager with new instances.
            if(buy_type == 1){
                dataList.clear()
                buyerStampDutyABSDAdapter!!.notifyDataSetChanged()
                dataList.add(
                    IndividualBuyerBean(
                        1,
                        0,
                        "",
                        0,
                        "",
                        0
                    )
                )
                // A new adapter gets none of the previous listener wiring. That is why the same
                // three callbacks are registered again just below.
                layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                rv_buyerProfile.layoutManager = layoutManager
                buyerStampDutyABSDAdapter = BuyerStampDutyABSDAdapter(dataList, this)
                rv_buyerProfile.adapter = buyerStampDutyABSDAdapter
                // Same callbacks as in onCreate and in the Individual branch of onClick. Any
                // change to the picker wiring has to be made in all three places.
                buyerStampDutyABSDAdapter!!.setAdapterListener(object : BuyerStampDutyABSDAdapter.BuyerStampDutyABSDAdapterListener{
                    override fun onItemProfileClick(
                        individualBuyerBean: IndividualBuyerBean,
                        position: Int
                    ) {
                        // Opens the profile picker in mode 6 for one row. The row index travels as
                        // "pos", and the result comes back under request code 299.
                        val intent = Intent(this@BuyerStampDutyABSDActivity,TypeOfPropertyActivity::class.java)
                        intent.putExtra("order",6)
                        intent.putExtra("bg_image",bgImage)
                        intent.putParcelableArrayListExtra("buyer_profiles",buyer_profile_list)
                        intent.putExtra("pos",position)
                        startActivityForResult(intent,299)
                    }

                    override fun onItemNationClick(
                        individualBuyerBean: IndividualBuyerBean,
                        position: Int
                    ) {
                        // Opens the nation picker in mode 7 for one row. The result comes back
                        // under request code 199 and is applied to the row at the returned "pos".
                        val intent = Intent(this@BuyerStampDutyABSDActivity,TypeOfPropertyActivity::class.java)
                        intent.putExtra("order",7)
                        intent.putExtra("pos",position)
                        intent.putExtra("bg_image",bgImage)
                        intent.putParcelableArrayListExtra("country_list",countries_list)
                        startActivityForResult(intent, 199)
                    }

                    // Lets the adapter hand back each row layout so its child views get the same
                    // keyboard-dismiss touch listeners.
                    override fun onLayoutClick(llItem: LinearLayout) {
                        setupUI(llItem)
                    }

                })
                // dataList always has exactly one row at this point, so this block runs on every
                // Individual reset.
                if (dataList.size == 1) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(1)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(1)
                }
                buyerStampDutyABSDAdapter!!.validateUI1(false)

                // Resets the price area for a fully residential property. The single purchase
                // price field is visible, the mixed fields are hidden, and all price errors are
                // set to INVISIBLE.
                tv_typeOfProperty!!.text = "Fully Residential"
                buyer_property_type_id = 1
                et_purchase_price!!.visibility = View.VISIBLE
                et_purchase_price!!.text!!.clear()
                et_purchase_price!!.clearFocus()
                ll_mixed!!.visibility = View.GONE
                ll_purchase_error!!.visibility = View.INVISIBLE
                ll_resprice_error!!.visibility = View.INVISIBLE
                ll_nonres_error!!.visibility = View.INVISIBLE
                ll_remove_buyer.visibility = View.GONE
            }else if(buy_type == 2){
                // Married reset: zeroes every husband and wife id, including the forced-nation
                // markers, and puts the labels back to "Select". It also empties both residents
                // fields and hides all Married errors. dataList is cleared as well, even though
                // this form does not use it.
                ll_mixed!!.visibility = View.GONE
                dataList.clear()
                buyer_hus_nation_id = 0
                buyer_hus_profile_id = 0
                buyer_hus_nation_id1 = 0
                tv_hus_profile!!.text = "Select"
                tv_hus_nation!!.text = "Select"
                buyer_wife_nation_id = 0
                buyer_wife_profile_id = 0
                buyer_wife_nation_id1 = 0
                tv_wife_profile!!.text = "Select"
                tv_wife_nation!!.text = "Select"
                buyer_property_type_id = 1
                tv_typeOfProperty!!.text = "Fully Residential"
                et_purchase_price!!.visibility = View.VISIBLE
                et_purchase_price!!.text!!.clear()
                et_purchase_price!!.clearFocus()
                et_hus_residents!!.text?.clear()
                et_wife_residents!!.text?.clear()

                ll_hus_profile_error!!.visibility = View.GONE
                ll_hus_nation_error!!.visibility = View.GONE
                ll_hus_res_prop_error!!.visibility = View.GONE
                ll_wife_profile_error!!.visibility = View.GONE
                ll_wife_nation_error!!.visibility = View.GONE
                ll_wife_res_prop_error!!.visibility = View.GONE
                ll_purchase_error!!.visibility = View.INVISIBLE
                ll_resprice_error!!.visibility = View.INVISIBLE
                ll_nonres_error!!.visibility = View.INVISIBLE
            }else if(buy_type == 3){
                // Entity reset: sets the undertaking back to "No" and false, and the property type
                // back to Fully Residential with id 1.
                isUndertaking = false
                tv_entityUndertaking.text = "No"
                tv_typeOfProperty!!.text = "Fully Residential"
                buyer_property_type_id = 1
                // The label was set to "Fully Residential" just above, so this test takes the else
                // branch. That branch clears the purchase price and hides the price errors.
                if(tv_typeOfProperty!!.text.toString().equals("Mixed")){
                    ll_mixed!!.visibility = View.VISIBLE
                    et_purchase_price!!.visibility = View.GONE
                    ll_purchase_error!!.visibility = View.INVISIBLE
                    et_res_price!!.text!!.clear()
                    et_res_price!!.clearFocus()
                    et_nonres_price!!.text!!.clear()
                    et_nonres_price!!.clearFocus()
                }else{
                    ll_mixed!!.visibility = View.GONE
                    et_purchase_price!!.visibility = View.VISIBLE
                    ll_resprice_error!!.visibility = View.INVISIBLE
                    ll_nonres_error!!.visibility = View.INVISIBLE
                    ll_purchase_error!!.visibility = View.INVISIBLE
                    et_purchase_price!!.text!!.clear()
                    et_purchase_price!!.clearFocus()
                }
            }
        }

        // Initial Individual list. The callbacks below mirror the ones registered on Reset and on
        // switching to Individual.
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_buyerProfile.layoutManager = layoutManager
        buyerStampDutyABSDAdapter = BuyerStampDutyABSDAdapter(dataList, this)
        rv_buyerProfile.adapter = buyerStampDutyABSDAdapter
        buyerStampDutyABSDAdapter!!.setAdapterListener(object : BuyerStampDutyABSDAdapter.BuyerStampDutyABSDAdapterListener{
            override fun onItemProfileClick(
                individualBuyerBean: IndividualBuyerBean,
                position: Int
            ) {
                val intent = Intent(this@BuyerStampDutyABSDActivity,TypeOfPropertyActivity::class.java)
                intent.putExtra("order",6)
                intent.putExtra("bg_image",bgImage)
                intent.putParcelableArrayListExtra("buyer_profiles",buyer_profile_list)
                intent.putExtra("pos",position)
                startActivityForResult(intent,299)
            }

            override fun onItemNationClick(
                individualBuyerBean: IndividualBuyerBean,
                position: Int
            ) {
                val intent = Intent(this@BuyerStampDutyABSDActivity,TypeOfPropertyActivity::class.java)
                intent.putExtra("order",7)
                intent.putExtra("pos",position)
                intent.putExtra("bg_image",bgImage)
                intent.putParcelableArrayListExtra("country_list",countries_list)
                startActivityForResult(intent, 199)
            }

            override fun onLayoutClick(llItem: LinearLayout) {
                setupUI(llItem)
            }

        })

        // These five views route to onClick, which branches on the view id.
        ll_addAddtionalBuyer.setOnClickListener(this)
        ll_remove_buyer.setOnClickListener(this)
        ll_individual.setOnClickListener(this)
        ll_married.setOnClickListener(this)
        ll_entity.setOnClickListener(this)

        // Starting styling: Individual is highlighted and the other two are outlined. Only the
        // buyer list is visible, matching buy_type 1.
        ll_individual.background = resources.getDrawable(R.drawable.btn_background)
        tv_individual.setTextColor(resources.getColor(R.color.white))
        ll_married.background = resources.getDrawable(R.drawable.btn_border_background)
        tv_married.setTextColor(resources.getColor(R.color.defaultTextColor))
        ll_entity.background = resources.getDrawable(R.drawable.btn_border_background)
        tv_entity.setTextColor(resources.getColor(R.color.defaultTextColor))
        ll_buyerList.visibility = View.VISIBLE
        ll_married_husband_wife.visibility = View.GONE
        rl_entityUndertaking.visibility = View.GONE
        // Starts the form with one empty buyer row numbered 1. The remove button stays hidden
        // until a second row exists.
        dataList.clear()
        dataList.add(
            IndividualBuyerBean(
                1,
                0,
                "",
                0,
                "",
                0
            )
        )
        if (dataList.size == 1) {
            buyerStampDutyABSDAdapter!!.notifyItemInserted(1)
            buyerStampDutyABSDAdapter!!.notifyItemChanged(1)
        }

        // Starts the lookup chain. getBuyerProfiles is called only after countries load, and
        // getBuyerPropertyTypes only after profiles load. The pickers can still open before that,
        // but the lists they receive may be empty.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getCountries()
        } else {
            Toast.makeText(
                applicationContext, "No internet connection",
                Toast.LENGTH_SHORT
            ).show()
        }
        // Property-type picker in mode 1 with the loaded types. The result under code 799 sets the
        // label and id and switches between single and mixed price fields.
        ll_typeOfProperty.setOnClickListener {
            val intent = Intent(this, TypeOfPropertyActivity::class.java)
            intent.putExtra("order",1)
            intent.putExtra("bg_image",bgImage)
            intent.putParcelableArrayListExtra("buyer_types",buyer_prop_type_list)
            startActivityForResult(intent,799)
        }

        // Undertaking picker in mode 2. No list is passed. The answer returns under code 999 as
        // the "selectedItem" extra.
        ll_entityUndertaking.setOnClickListener {
            val intent = Intent(this, TypeOfPropertyActivity::class.java)
            intent.putExtra("order",2)
            intent.putExtra("bg_image",bgImage)
            startActivityForResult(intent,999)
        }

        // Husband profile picker in mode 3, with its result under code 699. The wife picker below
        // uses the same mode but code 599, and that code is the only thing that tells the two
        // results apart.
        ll_husband_profile.setOnClickListener {
            val intent = Intent(this, TypeOfPropertyActivity::class.java)
            intent.putExtra("order",3)
            intent.putExtra("bg_image",bgImage)
            intent.putParcelableArrayListExtra("buyer_profiles",buyer_profile_list)
            startActivityForResult(intent,699)
        }

        ll_wife_profile.setOnClickListener {
            val intent = Intent(this, TypeOfPropertyActivity::class.java)
            intent.putExtra("order",3)
            intent.putExtra("bg_image",bgImage)
            intent.putParcelableArrayListExtra("buyer_profiles",buyer_profile_list)
            startActivityForResult(intent,599)
        }

        // Husband nation picker in mode 5, with its result under code 499. This row is made
        // unclickable while a profile with id 1 is selected.
        ll_hus_nation.setOnClickListener {
            val intent = Intent(this, TypeOfPropertyActivity::class.java)
            intent.putExtra("order",5)
            intent.putExtra("bg_image",bgImage)
            intent.putParcelableArrayListExtra("country_list",countries_list)
            startActivityForResult(intent, 499)
        }
        // Wife nation picker in mode 5, with its result under code 399. Its clickability is
        // switched by the wife profile result in the same way.
        ll_wife_nation.setOnClickListener {
            val intent = Intent(this, TypeOfPropertyActivity::class.java)
            intent.putExtra("order",5)
            intent.putExtra("bg_image",bgImage)
            intent.putParcelableArrayListExtra("country_list",countries_list)
            startActivityForResult(intent, 399)
        }

        buyerStampDutyABSDAdapter!!.validateUI1(false)

        // Validates the active form, shows or hides the error rows, and, if valid and online,
        // calls the calculate method for the current buy_type. Individual builds and sends its
        // request inside its own branch. Married and Entity do so in the second if-chain after the
        // log line.
        ll_calculate!!.setOnClickListener {

            // Individual: checks the price fields here and the per-row fields through
            // isDataValidate. A request is sent only when both pass.
            if(buy_type == 1){
                buyerStampDutyABSDAdapter!!.validateUI(true)
                // Mixed properties have separate residential and non-residential price fields. Any
                // other type uses the single purchase price field.
                if (tv_typeOfProperty!!.text.toString().equals("Mixed")) {
                    // A price counts as missing when the field is empty, just "$", or "$0". The
                    // price fields are expected to hold a dollar sign and may hold commas, as the
                    // parsing further down shows.
                    if("${et_res_price!!.text}" == ""){
                        ll_resprice_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_res_price!!.text}" == "$"){
                        ll_resprice_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_res_price!!.text}" == "$0"){
                        ll_resprice_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_resprice_error!!.visibility = View.INVISIBLE
                        isCalculate = true
                    }

                    // Checked after the residential price. When this field is valid, the
                    // residential price is re-checked inside this branch, so isCalculate ends true
                    // only when both fields are valid.
                    if("${et_nonres_price!!.text}" == ""){
                        ll_nonres_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_nonres_price!!.text}" == "$") {
                        ll_nonres_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_nonres_price!!.text}" == "$0") {
                        ll_nonres_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_nonres_error!!.visibility = View.INVISIBLE
                        isCalculate = true

                        if("${et_res_price!!.text}" == ""){
                            ll_resprice_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else if("${et_res_price!!.text}" == "$"){
                            ll_resprice_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else if("${et_res_price!!.text}" == "$0"){
                            ll_resprice_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else{
                            ll_resprice_error!!.visibility = View.INVISIBLE
                            isCalculate = true
                        }
                    }
                }else{
                    // Single purchase price case. isCalculate here depends on this one field only.
                    if("${et_purchase_price!!.text}" == ""){
                        ll_purchase_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_purchase_price!!.text}" == "$"){
                        ll_purchase_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_purchase_price!!.text}" == "$0"){
                        ll_purchase_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_purchase_error!!.visibility = View.INVISIBLE
                        isCalculate = true
                    }
                }
                // isDataValidate looks only at the adapter rows, so both the price checks and the
                // row checks must pass before any request is built.
                if(isCalculate){
                    if(isDataValidate()){
                        println("click buy 1")
                        // One BuyerRequest per adapter row, in list order, holding that row's
                        // profile id, nation id and owned count.
                        buyerRequest.clear()
                        for(i in 0 until buyerStampDutyABSDAdapter!!.getAllList().size) {
                            buyerRequest.add(
                                BuyerRequest(
                                    buyerStampDutyABSDAdapter!!.getAllList().get(i).profile_id,
                                    buyerStampDutyABSDAdapter!!.getAllList().get(i).nation_id,
                                    buyerStampDutyABSDAdapter!!.getAllList().get(i).owned
                                )
                            )
                        }

                        // The prices are parsed by removing commas and then "$". For example,
                        // "$1,200,000" becomes "$1200000", then "1200000", then 1200000.0. Mixed
                        // sends both components and a purchase price of 0.0.
                        if (tv_typeOfProperty!!.text.toString().equals("Mixed")) {
                            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                                calculateIndividual(
                                    buyerRequest,
                                    buyer_property_type_id,
                                    "Individual",
                                    false,
                                    "${et_nonres_price!!.text}".replace(
                                        ",",
                                        ""
                                    ).replace("$", "").toDouble(),
                                    "${et_res_price!!.text}".replace(
                                        ",",
                                        ""
                                    ).replace("$", "")
                                        .toDouble(), // res component
                                    0.0 // purchase price
                                )
                            } else {
                                Toast.makeText(
                                    applicationContext, "No internet connection",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                                // For a non-mixed property, both components are sent as 0.0 and
                                // only the purchase price carries a value.
                                calculateIndividual(
                                    buyerRequest,
                                    buyer_property_type_id,
                                    "Individual",
                                    false,
                                    0.0, // non res component
                                    0.0, // res component
                                    "${et_purchase_price!!.text}".replace(
                                        ",",
                                        ""
                                    ).replace("$", "").toDouble() // purchase price
                                )
                            } else {
                                Toast.makeText(
                                    applicationContext, "No internet connection",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            } else if(buy_type == 2){
                // Married: every check reassigns isCalculate. Each later check re-tests, inside
                // its success branch, the fields checked before it. The final value is therefore
                // true only when the husband's profile, nation and residents and the wife's
                // profile, nation and residents all pass, together with the price.
                if(buyer_hus_profile_id == 0){
                    ll_hus_profile_error!!.visibility = View.VISIBLE
                    isCalculate = false
                }else{
                    ll_hus_profile_error!!.visibility = View.GONE
                    isCalculate = true
                }

                if(buyer_hus_nation_id == 0){
                    ll_hus_nation_error!!.visibility = View.VISIBLE
                    isCalculate = false
                }else{
                    ll_hus_nation_error!!.visibility = View.GONE
                    isCalculate = true

                    if(buyer_hus_profile_id == 0){
                        ll_hus_profile_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_hus_profile_error!!.visibility = View.GONE
                        isCalculate = true
                    }
                }

                // A residents count counts as missing when the field is empty or exactly "0". When
                // it passes, the husband's nation and profile are checked again so the flag still
                // covers them.
                if("${et_hus_residents!!.text}" == ""){
                    ll_hus_res_prop_error!!.visibility = View.VISIBLE
                    isCalculate = false
                }else{
                    if("${et_hus_residents!!.text}" == "0"){
                        ll_hus_res_prop_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_hus_res_prop_error!!.visibility = View.GONE
                        isCalculate = true

                        if(buyer_hus_nation_id == 0){
                            ll_hus_nation_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else{
                            ll_hus_nation_error!!.visibility = View.GONE
                            isCalculate = true

                            if(buyer_hus_profile_id == 0){
                                ll_hus_profile_error!!.visibility = View.VISIBLE
                                isCalculate = false
                            }else{
                                ll_hus_profile_error!!.visibility = View.GONE
                                isCalculate = true
                            }
                        }
                    }
                }

                // When the wife profile is set, the husband checks run again in the same nested
                // order: residents, then nation, then profile.
                if(buyer_wife_profile_id == 0){
                    ll_wife_profile_error!!.visibility = View.VISIBLE
                    isCalculate = false
                }else{
                    ll_wife_profile_error!!.visibility = View.GONE
                    isCalculate = true

                    if("${et_hus_residents!!.text}" == ""){
                        ll_hus_res_prop_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        if("${et_hus_residents!!.text}" == "0"){
                            ll_hus_res_prop_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else{
                            ll_hus_res_prop_error!!.visibility = View.GONE
                            isCalculate = true

                            if(buyer_hus_nation_id == 0){
                                ll_hus_nation_error!!.visibility = View.VISIBLE
                                isCalculate = false
                            }else{
                                ll_hus_nation_error!!.visibility = View.GONE
                                isCalculate = true

                                if(buyer_hus_profile_id == 0){
                                    ll_hus_profile_error!!.visibility = View.VISIBLE
                                    isCalculate = false
                                }else{
                                    ll_hus_profile_error!!.visibility = View.GONE
                                    isCalculate = true
                                }
                            }
                        }
                    }
                }

                // When the wife nation is set, the chain re-checks the wife profile and then all
                // three husband fields.
                if(buyer_wife_nation_id == 0){
                    ll_wife_nation_error!!.visibility = View.VISIBLE
                    isCalculate = false
                }else{
                    ll_wife_nation_error!!.visibility = View.GONE
                    isCalculate = true

                    if(buyer_wife_profile_id == 0){
                        ll_wife_profile_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_wife_profile_error!!.visibility = View.GONE
                        isCalculate = true

                        if("${et_hus_residents!!.text}" == ""){
                            ll_hus_res_prop_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else{
                            if("${et_hus_residents!!.text}" == "0"){
                                ll_hus_res_prop_error!!.visibility = View.VISIBLE
                                isCalculate = false
                            }else{
                                ll_hus_res_prop_error!!.visibility = View.GONE
                                isCalculate = true

                                if(buyer_hus_nation_id == 0){
                                    ll_hus_nation_error!!.visibility = View.VISIBLE
                                    isCalculate = false
                                }else{
                                    ll_hus_nation_error!!.visibility = View.GONE
                                    isCalculate = true

                                    if(buyer_hus_profile_id == 0){
                                        ll_hus_profile_error!!.visibility = View.VISIBLE
                                        isCalculate = false
                                    }else{
                                        ll_hus_profile_error!!.visibility = View.GONE
                                        isCalculate = true
                                    }
                                }
                            }
                        }
                    }
                }

                // Last of the person checks. Its success branch re-tests the wife nation, the wife
                // profile and all three husband fields.
                if("${et_wife_residents!!.text}" == ""){
                    isCalculate = false
                    ll_wife_res_prop_error!!.visibility = View.VISIBLE
                }else{
                    if("${et_wife_residents!!.text}" == "0"){
                        ll_wife_res_prop_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_wife_res_prop_error!!.visibility = View.GONE
                        isCalculate = true

                        if(buyer_wife_nation_id == 0){
                            ll_wife_nation_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else{
                            ll_wife_nation_error!!.visibility = View.GONE
                            isCalculate = true

                            if(buyer_wife_profile_id == 0){
                                ll_wife_profile_error!!.visibility = View.VISIBLE
                                isCalculate = false
                            }else{
                                ll_wife_profile_error!!.visibility = View.GONE
                                isCalculate = true

                                if("${et_hus_residents!!.text}" == ""){
                                    ll_hus_res_prop_error!!.visibility = View.VISIBLE
                                    isCalculate = false
                                }else{
                                    if("${et_hus_residents!!.text}" == "0"){
                                        ll_hus_res_prop_error!!.visibility = View.VISIBLE
                                        isCalculate = false
                                    }else{
                                        ll_hus_res_prop_error!!.visibility = View.GONE
                                        isCalculate = true

                                        if(buyer_hus_nation_id == 0){
                                            ll_hus_nation_error!!.visibility = View.VISIBLE
                                            isCalculate = false
                                        }else{
                                            ll_hus_nation_error!!.visibility = View.GONE
                                            isCalculate = true

                                            if(buyer_hus_profile_id == 0){
                                                ll_hus_profile_error!!.visibility = View.VISIBLE
                                                isCalculate = false
                                            }else{
                                                ll_hus_profile_error!!.visibility = View.GONE
                                                isCalculate = true
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The price checks come last. Their success branches re-run every spouse check, so
                // the final isCalculate is true only when the prices and all six spouse fields are
                // valid. The error rows also end up showing every missing field.
                if (tv_typeOfProperty!!.text.toString().equals("Mixed")) {
                    if("${et_res_price!!.text}" == ""){
                        ll_resprice_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_res_price!!.text}" == "$"){
                        ll_resprice_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_res_price!!.text}" == "$0"){
                        ll_resprice_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_resprice_error!!.visibility = View.INVISIBLE
                        isCalculate = true

                        if("${et_wife_residents!!.text}" == ""){
                            ll_wife_res_prop_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else{
                            if("${et_wife_residents!!.text}" == "0"){
                                ll_wife_res_prop_error!!.visibility = View.VISIBLE
                                isCalculate = false
                            }else{
                                ll_wife_res_prop_error!!.visibility = View.GONE
                                isCalculate = true

                                if(buyer_wife_nation_id == 0){
                                    ll_wife_nation_error!!.visibility = View.VISIBLE
                                    isCalculate = false
                                }else{
                                    ll_wife_nation_error!!.visibility = View.GONE
                                    isCalculate = true

                                    if(buyer_wife_profile_id == 0){
                                        ll_wife_profile_error!!.visibility = View.VISIBLE
                                        isCalculate = false
                                    }else{
                                        ll_wife_profile_error!!.visibility = View.GONE
                                        isCalculate = true

                                        if("${et_hus_residents!!.text}" == ""){
                                            ll_hus_res_prop_error!!.visibility = View.VISIBLE
                                            isCalculate = false
                                        }else{
                                            if("${et_hus_residents!!.text}" == "0"){
                                                ll_hus_res_prop_error!!.visibility = View.VISIBLE
                                                isCalculate = false
                                            }else{
                                                ll_hus_res_prop_error!!.visibility = View.GONE
                                                isCalculate = true

                                                if(buyer_hus_nation_id == 0){
                                                    ll_hus_nation_error!!.visibility = View.VISIBLE
                                                    isCalculate = false
                                                }else{
                                                    ll_hus_nation_error!!.visibility = View.GONE
                                                    isCalculate = true

                                                    if(buyer_hus_profile_id == 0){
                                                        ll_hus_profile_error!!.visibility = View.VISIBLE
                                                        isCalculate = false
                                                    }else{
                                                        ll_hus_profile_error!!.visibility = View.GONE
                                                        isCalculate = true
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The non-residential price is the last check for a mixed property. Its
                    // success branch re-tests the residential price and then every spouse field.
                    if("${et_nonres_price!!.text}" == ""){
                        ll_nonres_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_nonres_price!!.text}" == "$") {
                        ll_nonres_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_nonres_price!!.text}" == "$0") {
                        ll_nonres_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_nonres_error!!.visibility = View.INVISIBLE
                        isCalculate = true

                        if("${et_res_price!!.text}" == ""){
                            ll_resprice_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else if("${et_res_price!!.text}" == "$"){
                            ll_resprice_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else if("${et_res_price!!.text}" == "$0"){
                            ll_resprice_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else{
                            ll_resprice_error!!.visibility = View.INVISIBLE
                            isCalculate = true

                            if("${et_wife_residents!!.text}" == ""){
                                ll_wife_res_prop_error!!.visibility = View.VISIBLE
                                isCalculate = false
                            }else{
                                if("${et_wife_residents!!.text}" == "0"){
                                    ll_wife_res_prop_error!!.visibility = View.VISIBLE
                                    isCalculate = false
                                }else{
                                    ll_wife_res_prop_error!!.visibility = View.GONE
                                    isCalculate = true

                                    if(buyer_wife_nation_id == 0){
                                        ll_wife_nation_error!!.visibility = View.VISIBLE
                                        isCalculate = false
                                    }else{
                                        ll_wife_nation_error!!.visibility = View.GONE
                                        isCalculate = true

                                        if(buyer_wife_profile_id == 0){
                                            ll_wife_profile_error!!.visibility = View.VISIBLE
                                            isCalculate = false
                                        }else{
                                            ll_wife_profile_error!!.visibility = View.GONE
                                            isCalculate = true

                                            if("${et_hus_residents!!.text}" == ""){
                                                ll_hus_res_prop_error!!.visibility = View.VISIBLE
                                                isCalculate = false
                                            }else{
                                                if("${et_hus_residents!!.text}" == "0"){
                                                    ll_hus_res_prop_error!!.visibility = View.VISIBLE
                                                    isCalculate = false
                                                }else{
                                                    ll_hus_res_prop_error!!.visibility = View.GONE
                                                    isCalculate = true

                                                    if(buyer_hus_nation_id == 0){
                                                        ll_hus_nation_error!!.visibility = View.VISIBLE
                                                        isCalculate = false
                                                    }else{
                                                        ll_hus_nation_error!!.visibility = View.GONE
                                                        isCalculate = true

                                                        if(buyer_hus_profile_id == 0){
                                                            ll_hus_profile_error!!.visibility = View.VISIBLE
                                                            isCalculate = false
                                                        }else{
                                                            ll_hus_profile_error!!.visibility = View.GONE
                                                            isCalculate = true
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }else{
                    // Non-mixed Married: a valid purchase price leads to re-tests of all six
                    // spouse fields, in the same order as above.
                    if("${et_purchase_price!!.text}" == ""){
                        ll_purchase_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_purchase_price!!.text}" == "$"){
                        ll_purchase_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_purchase_price!!.text}" == "$0"){
                        ll_purchase_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_purchase_error!!.visibility = View.INVISIBLE
                        isCalculate = true

                        if("${et_wife_residents!!.text}" == ""){
                            ll_wife_res_prop_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else{
                            if("${et_wife_residents!!.text}" == "0"){
                                ll_wife_res_prop_error!!.visibility = View.VISIBLE
                                isCalculate = false
                            }else{
                                ll_wife_res_prop_error!!.visibility = View.GONE
                                isCalculate = true

                                if(buyer_wife_nation_id == 0){
                                    ll_wife_nation_error!!.visibility = View.VISIBLE
                                    isCalculate = false
                                }else{
                                    ll_wife_nation_error!!.visibility = View.GONE
                                    isCalculate = true

                                    if(buyer_wife_profile_id == 0){
                                        ll_wife_profile_error!!.visibility = View.VISIBLE
                                        isCalculate = false
                                    }else{
                                        ll_wife_profile_error!!.visibility = View.GONE
                                        isCalculate = true

                                        if("${et_hus_residents!!.text}" == ""){
                                            ll_hus_res_prop_error!!.visibility = View.VISIBLE
                                            isCalculate = false
                                        }else{
                                            if("${et_hus_residents!!.text}" == "0"){
                                                ll_hus_res_prop_error!!.visibility = View.VISIBLE
                                                isCalculate = false
                                            }else{
                                                ll_hus_res_prop_error!!.visibility = View.GONE
                                                isCalculate = true

                                                if(buyer_hus_nation_id == 0){
                                                    ll_hus_nation_error!!.visibility = View.VISIBLE
                                                    isCalculate = false
                                                }else{
                                                    ll_hus_nation_error!!.visibility = View.GONE
                                                    isCalculate = true

                                                    if(buyer_hus_profile_id == 0){
                                                        ll_hus_profile_error!!.visibility = View.VISIBLE
                                                        isCalculate = false
                                                    }else{
                                                        ll_hus_profile_error!!.visibility = View.GONE
                                                        isCalculate = true
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            } else if(buy_type == 3){
                // Entity: only the prices are checked, in the same way as for Individual. No buyer
                // data is needed.
                if (tv_typeOfProperty!!.text.toString().equals("Mixed")) {
                    if("${et_res_price!!.text}" == ""){
                        ll_resprice_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_res_price!!.text}" == "$"){
                        ll_resprice_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_res_price!!.text}" == "$0"){
                        ll_resprice_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_resprice_error!!.visibility = View.INVISIBLE
                        isCalculate = true
                    }

                    if("${et_nonres_price!!.text}" == ""){
                        ll_nonres_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_nonres_price!!.text}" == "$") {
                        ll_nonres_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_nonres_price!!.text}" == "$0") {
                        ll_nonres_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_nonres_error!!.visibility = View.INVISIBLE
                        isCalculate = true

                        if("${et_res_price!!.text}" == ""){
                            ll_resprice_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else if("${et_res_price!!.text}" == "$"){
                            ll_resprice_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else if("${et_res_price!!.text}" == "$0"){
                            ll_resprice_error!!.visibility = View.VISIBLE
                            isCalculate = false
                        }else{
                            ll_resprice_error!!.visibility = View.INVISIBLE
                            isCalculate = true
                        }
                    }
                }else{
                    if("${et_purchase_price!!.text}" == ""){
                        ll_purchase_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_purchase_price!!.text}" == "$"){
                        ll_purchase_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else if("${et_purchase_price!!.text}" == "$0"){
                        ll_purchase_error!!.visibility = View.VISIBLE
                        isCalculate = false
                    }else{
                        ll_purchase_error!!.visibility = View.INVISIBLE
                        isCalculate = true
                    }

                }
            }
            // Logs the validation result for every buy_type, including Individual, whose request
            // has already been sent above when valid.
            println("calccc $isCalculate")
            // Married and Entity requests are built only after all checks above have run, so the
            // last value of isCalculate decides whether anything is sent.
            if(buy_type == 2){
                if(isCalculate){
                    buyerRequest.clear()
                    // The husband's entry is always first and the wife's second. The residents
                    // text is converted with toInt, so for example "2" becomes an owned count of
                    // 2.
                    buyerRequest.add(
                        BuyerRequest(
                            buyer_hus_profile_id,
                            buyer_hus_nation_id,
                            "${et_hus_residents!!.text}".toInt()
                        )
                    )
                    buyerRequest.add(
                        BuyerRequest(
                            buyer_wife_profile_id,
                            buyer_wife_nation_id,
                            "${et_wife_residents!!.text}".toInt()
                        )
                    )
                    // Same price parsing as the Individual branch, with the undertaking flag fixed
                    // at false.
                    if (tv_typeOfProperty!!.text.toString().equals("Mixed")) {
                        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                            calculateMarried(
                                buyerRequest, buyer_property_type_id, "Married", false,
                                "${et_nonres_price!!.text}".replace(",", "").replace("$", "").toDouble(),// non res component
                                "${et_res_price!!.text}".replace(",", "").replace("$", "").toDouble(), // res component
                                0.0 // purchase price
                            )
                        } else {
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                            calculateMarried(
                                buyerRequest, buyer_property_type_id, "Married", false,
                                0.0, // non res component
                                0.0, // res component
                                "${et_purchase_price!!.text}".replace(
                                    ",",
                                    ""
                                ).replace("$", "").toDouble() // purchase price
                            )
                        } else {
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            } else if(buy_type ==3){
                if(isCalculate) {
                    // An entity sends no buyers: drop any left from an Individual or Married run.
                    buyerRequest.clear()
                    // The entity request carries the undertaking answer and an empty buyer list.
                    // Prices are parsed in the same way as for the other forms.
                    if (tv_typeOfProperty!!.text.toString().equals("Mixed")) {
                        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                            calculateEntity(
                                buyerRequest,
                                buyer_property_type_id,
                                "Entity",
                                isUndertaking,
                                "${et_nonres_price!!.text}".replace(",", "").replace("$", "").toDouble(),// non res component
                                "${et_res_price!!.text}".replace(",", "").replace("$", "").toDouble(), // res component
                                0.0 // purchase price
                            )
                        } else {
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                            calculateEntity(
                                buyerRequest,
                                buyer_property_type_id,
                                "Entity",
                                isUndertaking,
                                0.0, // non res component
                                0.0, // res component
                                "${et_purchase_price!!.text}".replace(",", "").replace("$", "").toDouble() // purchase price
                            )
                        } else {
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks a view tree depth first. Every view except an EditText gets a touch listener that
     * hides the soft keyboard. Touching a text field therefore keeps the keyboard open, while
     * touching anything else closes it.
     */
    fun setupUI(view: View) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // setOnTouchListener replaces any touch listener the view already had, so calling this
            // again on the same tree simply reinstalls the same behaviour.
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    hideSoftKeyboard(this@BuyerStampDutyABSDActivity)
                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work after the keyboard is hidden.
                    return false
                }
            })
        }

        //If a layout container, loop using recursion to iterate through all child instances of View that may be a layout.
        if (view is ViewGroup) {
            // Recursion reaches nested layouts at any depth. A ViewGroup also gets the listener
            // itself, since it is not an EditText.
            for (i in 0 until view.childCount) {
                val innerView: View = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * Hides the keyboard from whichever window holds focus in the given activity.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(
            INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // With no focused view, the token passed is null.
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }

    /**
     * Sets or clears the given flag bits on the window's layout parameters, leaving every other
     * bit as it was, then applies the parameters back to the window.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            // OR sets the bits. For example, flags 0b0001 with bits 0b0100 on gives 0b0101.
            winParams.flags = winParams.flags or bits
        } else {
            // AND with the inverted mask clears only those bits. For example, 0b0101 with bits
            // 0b0100 off gives 0b0001.
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * Handles the add and remove buyer buttons and the three mode buttons. Each mode branch does
     * nothing when that mode is already active, so repeated taps keep the entered data.
     */
    override fun onClick(v: View?) {
        when (v!!.getId()) {

            // Appends one empty row whose number equals the new list size. For example, with 3
            // rows it adds row 4 and then calls notifyItemInserted(4). The list is capped at 10
            // rows.
            R.id.ll_addAddtionalBuyer -> {
                // At 10 or more rows, only a toast is shown and the list is left unchanged.
                if (dataList.size >= 10) {
                    Toast.makeText(mContext, "Cannot add more than 10", Toast.LENGTH_SHORT).show()
                } else {
                    // Each size from 1 to 9 adds the next row number. A size of 0 matches no
                    // branch, so an empty list stays empty.
                    if (dataList.size == 1) {
                        dataList.add(
                            IndividualBuyerBean(
                                2,
                                0,
                                "",
                                0,
                                "",
                                0
                            )
                        )
                    } else if (dataList.size == 2) {
                        dataList.add(
                            IndividualBuyerBean(
                                3,
                                0,
                                "",
                                0,
                                "",
                                0
                            )
                        )
                    } else if (dataList.size == 3) {
                        dataList.add(
                            IndividualBuyerBean(
                                4,
                                0,
                                "",
                                0,
                                "",
                                0
                            )
                        )
                    } else if (dataList.size == 4) {
                        dataList.add(
                            IndividualBuyerBean(
                                5,
                                0,
                                "",
                                0,
                                "",
                                0
                            )
                        )
                    } else if (dataList.size == 5) {
                        dataList.add(
                            IndividualBuyerBean(
                                6,
                                0,
                                "",
                                0,
                                "",
                                0
                            )
                        )
                    } else if (dataList.size == 6) {
                        dataList.add(
                            IndividualBuyerBean(
                                7,
                                0,
                                "",
                                0,
                                "",
                                0
                            )
                        )
                    } else if (dataList.size == 7) {
                        dataList.add(
                            IndividualBuyerBean(
                                8,
                                0,
                                "",
                                0,
                                "",
                                0
                            )
                        )
                    } else if (dataList.size == 8) {
                        dataList.add(
                            IndividualBuyerBean(
                                9,
                                0,
                                "",
                                0,
                                "",
                                0
                            )
                        )
                    } else if (dataList.size == 9) {
                        dataList.add(
                            IndividualBuyerBean(
                                10,
                                0,
                                "",
                                0,
                                "",
                                0
                            )
                        )
                    }

                    buyerStampDutyABSDAdapter!!.validateUI1(false)

                    // The position passed to each notify call equals the new size, paired with the
                    // row just added.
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

                    // The remove button becomes visible once there are at least two rows. It is
                    // hidden again below when the count drops under two.
                    if (dataList.size > 1) {
                        ll_remove_buyer.visibility = View.VISIBLE
                    }
                }
            }

            // Removes the last row and redraws the whole list. The button is only visible while
            // there are two or more rows, so at least one row is normally left.
            R.id.ll_remove_buyer -> {
                dataList.removeAt(dataList.size - 1)
                buyerStampDutyABSDAdapter!!.notifyDataSetChanged()
                if (dataList.size < 2) {
                    ll_remove_buyer.visibility = View.GONE
                }
            }

            // Switches to Individual, restyles the three buttons, shows only the buyer list, and
            // rebuilds the list and adapter from scratch with the price fields reset.
            R.id.ll_individual -> {
                if(buy_type != 1){
                    buy_type = 1
                    ll_individual.background = resources.getDrawable(R.drawable.btn_background)
                    tv_individual.setTextColor(resources.getColor(R.color.white))
                    ll_married.background = resources.getDrawable(R.drawable.btn_border_background)
                    tv_married.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_entity.background = resources.getDrawable(R.drawable.btn_border_background)
                    tv_entity.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_buyerList.visibility = View.VISIBLE
                    ll_married_husband_wife.visibility = View.GONE
                    rl_entityUndertaking.visibility = View.GONE
                    ll_mixed!!.visibility = View.GONE
                    buyerStampDutyABSDAdapter!!.notifyDataSetChanged()
                    // dataList is empty here, because the Married and Entity branches both clear
                    // it and this branch runs only when leaving one of them. The result is a
                    // single row numbered 1.
                    dataList.add(
                        IndividualBuyerBean(
                            1,
                            0,
                            "",
                            0,
                            "",
                            0
                        )
                    )
                    // Replaces the adapter and layout manager as Reset does, and registers the
                    // same three callbacks again.
                    layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                    rv_buyerProfile.layoutManager = layoutManager
                    buyerStampDutyABSDAdapter = BuyerStampDutyABSDAdapter(dataList, this)
                    rv_buyerProfile.adapter = buyerStampDutyABSDAdapter
                    buyerStampDutyABSDAdapter!!.setAdapterListener(object : BuyerStampDutyABSDAdapter.BuyerStampDutyABSDAdapterListener{
                        override fun onItemProfileClick(
                            individualBuyerBean: IndividualBuyerBean,
                            position: Int
                        ) {
                            val intent = Intent(this@BuyerStampDutyABSDActivity,TypeOfPropertyActivity::class.java)
                            intent.putExtra("order",6)
                            intent.putExtra("bg_image",bgImage)
                            intent.putParcelableArrayListExtra("buyer_profiles",buyer_profile_list)
                            intent.putExtra("pos",position)
                            startActivityForResult(intent,299)
                        }

                        override fun onItemNationClick(
                            individualBuyerBean: IndividualBuyerBean,
                            position: Int
                        ) {
                            val intent = Intent(this@BuyerStampDutyABSDActivity,TypeOfPropertyActivity::class.java)
                            intent.putExtra("order",7)
                            intent.putExtra("pos",position)
                            intent.putExtra("bg_image",bgImage)
                            intent.putParcelableArrayListExtra("country_list",countries_list)
                            startActivityForResult(intent, 199)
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

                    et_purchase_price!!.visibility = View.VISIBLE
                    et_purchase_price!!.text!!.clear()
                    et_purchase_price!!.clearFocus()
                    tv_typeOfProperty!!.text = "Fully Residential"
                    buyer_property_type_id = 1
                    ll_purchase_error!!.visibility = View.INVISIBLE
                    ll_resprice_error!!.visibility = View.INVISIBLE
                    ll_nonres_error!!.visibility = View.INVISIBLE
                    ll_remove_buyer.visibility = View.GONE
                }
            }
            // Switches to Married, shows only the husband and wife section, and clears every
            // Married id, label, residents field and error. The property type goes back to Fully
            // Residential.
            R.id.ll_married -> {
                if(buy_type!= 2) {
                    buy_type = 2
                    ll_individual.background =
                        resources.getDrawable(R.drawable.btn_border_background)
                    tv_individual.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_married.background = resources.getDrawable(R.drawable.btn_background)
                    tv_married.setTextColor(resources.getColor(R.color.white))
                    ll_entity.background = resources.getDrawable(R.drawable.btn_border_background)
                    tv_entity.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_buyerList.visibility = View.GONE
                    ll_married_husband_wife.visibility = View.VISIBLE
                    rl_entityUndertaking.visibility = View.GONE
                    ll_mixed!!.visibility = View.GONE
                    // Individual rows are dropped, so coming back to Individual later starts again
                    // with one empty row.
                    dataList.clear()
                    buyer_hus_nation_id = 0
                    buyer_hus_profile_id = 0
                    buyer_hus_nation_id1 = 0
                    tv_hus_profile!!.text = "Select"
                    tv_hus_nation!!.text = "Select"
                    buyer_wife_nation_id = 0
                    buyer_wife_profile_id = 0
                    buyer_wife_nation_id1 = 0
                    tv_wife_profile!!.text = "Select"
                    tv_wife_nation!!.text = "Select"
                    buyer_property_type_id = 1
                    tv_typeOfProperty!!.text = "Fully Residential"
                    et_purchase_price!!.visibility = View.VISIBLE
                    et_purchase_price!!.text!!.clear()
                    et_purchase_price!!.clearFocus()
                    et_hus_residents!!.text?.clear()
                    et_wife_residents!!.text?.clear()

                    ll_hus_profile_error!!.visibility = View.GONE
                    ll_hus_nation_error!!.visibility = View.GONE
                    ll_hus_res_prop_error!!.visibility = View.GONE
                    ll_wife_profile_error!!.visibility = View.GONE
                    ll_wife_nation_error!!.visibility = View.GONE
                    ll_wife_res_prop_error!!.visibility = View.GONE
                    ll_purchase_error!!.visibility = View.INVISIBLE
                    ll_resprice_error!!.visibility = View.INVISIBLE
                    ll_nonres_error!!.visibility = View.INVISIBLE

                }
            }
            // Switches to Entity, shows only the undertaking row, clears the purchase price and
            // sets the undertaking back to "No". The current property type selection is kept.
            R.id.ll_entity -> {
                if(buy_type!= 3) {
                    buy_type = 3
                    ll_individual.background =
                        resources.getDrawable(R.drawable.btn_border_background)
                    tv_individual.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_married.background = resources.getDrawable(R.drawable.btn_border_background)
                    tv_married.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_entity.background = resources.getDrawable(R.drawable.btn_background)
                    tv_entity.setTextColor(resources.getColor(R.color.white))
                    ll_buyerList.visibility = View.GONE
                    ll_married_husband_wife.visibility = View.GONE
                    rl_entityUndertaking.visibility = View.VISIBLE
                    // Only the single purchase price is cleared. The mixed fields and the property
                    // type stay as they were.
                    et_purchase_price!!.text!!.clear()
                    et_purchase_price!!.clearFocus()
                    isUndertaking = false
                    tv_entityUndertaking.text = "No"
                    ll_purchase_error!!.visibility = View.INVISIBLE
                    dataList.clear()
                }
            }
        }
    }

    /**
     * First step of the lookup chain. It shows the loading overlay, which stays up until
     * getBuyerPropertyTypes finishes or any step fails.
     */
    fun getCountries() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        // Builds the Retrofit service for this request. The call is queued asynchronously, so the
        // callbacks below run later.
        val retrofit = apiClient!!.sendUpdateHeader(this)
        val service = retrofit!!.create(ApiService::class.java)
        try {
            val call = service.getCountries()
            call.enqueue(object : Callback<CountriesResponse> {
                override fun onResponse(
                    call: Call<CountriesResponse?>,
                    response: Response<CountriesResponse?>
                ) {
                    val serverResponse = response.body()
                    // Code 200 in the wrapped server response means success. The HTTP status alone
                    // is not checked, and any other outcome falls to the branches below.
                    if (serverResponse != null && serverResponse.serverResponse != null && serverResponse.serverResponse.code == 200) {
                        Log.d("Calculators", "result $serverResponse")
                        // countries
                        if (serverResponse.result.countries.size > 0) {
                            countries_list.clear()
                            countries_list.addAll(serverResponse.result.countries)
                        }
                        // Continues the chain only when still online. Otherwise it hides the
                        // overlay here, since no later step will.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@BuyerStampDutyABSDActivity)) {
                            getBuyerProfiles()
                        } else {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (serverResponse != null && serverResponse.serverResponse != null && serverResponse.serverResponse.code == 601) {
                        // Code 601 means the session is no longer valid. Stored preferences are
                        // cleared and the login screen is opened.
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@BuyerStampDutyABSDActivity).clearAll()
                        Toast.makeText(
                            applicationContext, "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@BuyerStampDutyABSDActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        // Any other response hides the overlay without a message and stops the
                        // chain.
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    }
                }

                // A transport failure hides the overlay, shows a toast, and stops the chain.
                override fun onFailure(call: Call<CountriesResponse?>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(
                        this@BuyerStampDutyABSDActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: java.lang.Exception) {
            // Covers exceptions thrown while creating or queueing the call, as opposed to errors
            // reported through the callback.
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Second step of the lookup chain. It does not show the overlay again, because getCountries
     * left it visible.
     */
    fun getBuyerProfiles()  {

        val retrofit = apiClient!!.sendUpdateHeader(this)
        val service = retrofit!!.create(ApiService::class.java)
        try {
            val call = service.getBuyerProfiles()
            call.enqueue(object : Callback<BuyerProfileResponse> {
                override fun onResponse(
                    call: Call<BuyerProfileResponse?>,
                    response: Response<BuyerProfileResponse?>
                ) {
                    val serverResponse = response.body()
                    if (serverResponse != null && serverResponse.serverResponse != null && serverResponse.serverResponse.code == 200) {
                        Log.d("Calculators", "result $serverResponse")
                        // buyer profiles
                        if (serverResponse.result.buyer_profiles.size > 0) {
                            buyer_profile_list.clear()
                            buyer_profile_list.addAll(serverResponse.result.buyer_profiles)
                        }
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@BuyerStampDutyABSDActivity)) {
                            getBuyerPropertyTypes()
                        } else {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (serverResponse != null && serverResponse.serverResponse != null && serverResponse.serverResponse.code == 601) {
                        // Besides clearing preferences, this path also resets BDActivity's shared
                        // newCount and oldBDIds_list before opening the login screen.
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        BDActivity.newCount = 0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@BuyerStampDutyABSDActivity).clearAll()
                        Toast.makeText(
                            applicationContext, "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@BuyerStampDutyABSDActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<BuyerProfileResponse?>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(
                        this@BuyerStampDutyABSDActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: java.lang.Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Last step of the lookup chain. On success it hides the overlay and selects the first
     * property type as the default.
     */
    fun getBuyerPropertyTypes()  {

        val retrofit = apiClient!!.sendHeader(this)
        val service = retrofit!!.create(ApiService::class.java)
        try {
            val call = service.getBuyerPropertyTypes()
            call.enqueue(object : Callback<BuyerPropertyTypeResponse> {
                override fun onResponse(
                    call: Call<BuyerPropertyTypeResponse?>,
                    response: Response<BuyerPropertyTypeResponse?>
                ) {
                    val serverResponse = response.body()
                    if (serverResponse != null && serverResponse.serverResponse != null && serverResponse.serverResponse.code == 200) {
                        Log.d("Calculators", "result $serverResponse")
                        // The overlay is hidden before the list is checked, so even an empty type
                        // list ends the loading state.
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        // buyer property types
                        if (serverResponse.result.buyer_property_types.size > 0) {
                            buyer_prop_type_list.clear()
                            buyer_prop_type_list.addAll(serverResponse.result.buyer_property_types)
                            // The first type becomes the default. Its title also decides whether
                            // the mixed price fields appear, since Calculate compares this label
                            // with "Mixed".
                            tv_typeOfProperty!!.text = buyer_prop_type_list.get(0).title
                            buyer_property_type_id =  buyer_prop_type_list.get(0).id
                        }
                    } else if (serverResponse != null && serverResponse.serverResponse != null && serverResponse.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        BDActivity.newCount = 0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@BuyerStampDutyABSDActivity).clearAll()
                        Toast.makeText(
                            applicationContext, "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@BuyerStampDutyABSDActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<BuyerPropertyTypeResponse?>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(
                        this@BuyerStampDutyABSDActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: java.lang.Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Applies picker results by request code: 799 property type, 699 and 599 husband and wife
     * profile, 499 and 399 husband and wife nation, 999 undertaking, and 199 and 299 nation and
     * profile for an Individual row. Any exception while reading a result is printed, and the
     * earlier selection stays.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            // Sets the type label and id. Choosing "Mixed" swaps the single price field for the
            // two component fields and clears them, and any other choice does the reverse.
            799 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        tv_typeOfProperty!!.text = data?.getStringExtra("title")
                        buyer_property_type_id = data?.getIntExtra("id",0)!!
                        if (data!!.getStringExtra("title").equals("Mixed")) {
                            ll_mixed!!.visibility = View.VISIBLE
                            et_purchase_price!!.visibility = View.GONE
                            ll_purchase_error!!.visibility = View.INVISIBLE
                            et_res_price!!.text!!.clear()
                            et_res_price!!.clearFocus()
                            et_nonres_price!!.text!!.clear()
                            et_nonres_price!!.clearFocus()
                        } else {
                            ll_mixed!!.visibility = View.GONE
                            et_purchase_price!!.visibility = View.VISIBLE
                            ll_resprice_error!!.visibility = View.INVISIBLE
                            ll_nonres_error!!.visibility = View.INVISIBLE
                            et_purchase_price!!.text!!.clear()
                            et_purchase_price!!.clearFocus()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Stores the husband profile. A profile with id 1 fixes the husband nation at 196 with
            // the label Singapore and locks the nation row.
            699 -> {
                try {
                    if(resultCode == RESULT_OK && "${data?.getStringExtra("title")}" != ""){
                        tv_hus_profile!!.text = data?.getStringExtra("title")
                        buyer_hus_profile_id = data?.getIntExtra("id",0)!!
                        if(buyer_hus_profile_id == 1){ // will select as singapore
                            buyer_hus_nation_id = 196
                            buyer_hus_nation_id1 = buyer_hus_nation_id
                            tv_hus_nation!!.text = "Singapore"
                            ll_hus_nation!!.isClickable = false
                        }else{
                            ll_hus_nation!!.isClickable = true
                            if(buyer_hus_nation_id1 == 196){
                                tv_hus_nation!!.text = "Select"
                                buyer_hus_nation_id = 0
                                buyer_hus_nation_id1 = 0
                            }
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // Wife counterpart of the husband profile handling, using the wife nation fields and
            // the ll_wife_nation row.
            599 -> {
                try {
                    if(resultCode == RESULT_OK && "${data?.getStringExtra("title")}" != ""){
                        tv_wife_profile!!.text = data?.getStringExtra("title")
                        buyer_wife_profile_id = data?.getIntExtra("id",0)!!
                        if(buyer_wife_profile_id == 1){ // will select as singapore
                            buyer_wife_nation_id = 196
                            buyer_wife_nation_id1 = buyer_wife_nation_id
                            tv_wife_nation!!.text = "Singapore"
                            ll_wife_nation!!.isClickable = false
                        }else{
                            ll_wife_nation!!.isClickable = true
                            if(buyer_wife_nation_id1 == 196){
                                tv_wife_nation!!.text = "Select"
                                buyer_wife_nation_id = 0
                                buyer_wife_nation_id1 = 0
                            }
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // Stores the husband nation picked by hand. buyer_hus_nation_id1 is left unchanged, so
            // a later profile change will not clear this choice.
            499 -> {
                try {
                    if(resultCode == RESULT_OK && "${data?.getStringExtra("title")}" != ""){
                        tv_hus_nation!!.text = data?.getStringExtra("title")
                        buyer_hus_nation_id = data?.getIntExtra("id",0)!!
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // Stores the wife nation picked by hand, leaving buyer_wife_nation_id1 unchanged.
            399 -> {
                try {
                    if(resultCode == RESULT_OK && "${data?.getStringExtra("title")}" != ""){
                        tv_wife_nation!!.text = data?.getStringExtra("title")
                        buyer_wife_nation_id = data?.getIntExtra("id",0)!!
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // The picker's "selectedItem" text becomes the label, and the flag is true only when
            // that text is exactly "Yes".
            999 -> {
                try {
                    if(resultCode == RESULT_OK && "${data?.getStringExtra("selectedItem")}" != ""){
                        tv_entityUndertaking.text = data?.getStringExtra("selectedItem")
                        isUndertaking = "${data?.getStringExtra("selectedItem")}" == "Yes"
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // Sets the nation of one Individual row. The row index comes from the result's "pos"
            // extra and defaults to 0. A returned id of 0 changes nothing.
            199 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        println("it gets called ${data?.getIntExtra("pos", 0)} ${data?.getIntExtra("id", 0)}")
                        if(data?.getIntExtra("id", 0)!=0){

                            // An index outside dataList throws here, and the catch below absorbs
                            // it.
                            dataList.get(data?.getIntExtra("pos", 0)!!).nation_id = data!!.getIntExtra("id", 0)

                            dataList.get(data.getIntExtra("pos", 0)).nationality=data.getStringExtra("title")?:""
                            // Notify item changes
                            buyerStampDutyABSDAdapter!!.notifyDataSetChanged()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Sets the profile id and name of one Individual row in the same way. An id of 0 is
            // ignored, and a missing title is stored as an empty name.
            299 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        println("it gets called ${data?.getIntExtra("pos", 0)} ${data?.getIntExtra("id", 0)}")
                        if(data?.getIntExtra("id", 0)!=0) {

                            dataList.get(data?.getIntExtra("pos", 0)!!).profile_id = data!!.getIntExtra(
                                    "id",
                                    0
                                )

                            dataList.get(data.getIntExtra("pos", 0)).profile_name =
                                data.getStringExtra("title") ?: ""

                            // Notify item changes
                            buyerStampDutyABSDAdapter!!.notifyDataSetChanged()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Sends an Entity calculation and, on success, passes the result to generatePdf with an empty
     * buyer list. The overlay shown here is hidden on every failure path, or later by generatePdf.
     */
    fun calculateEntity(
        buyerRequest : ArrayList<BuyerRequest>,
        buyer_prop_type: Int,
        buyer_type: String,
        is_undertaking: Boolean,
        non_res_component: Double,
        res_component: Double,
        purchase_price: Double
    ) {
        rl_transparent!!.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val retrofit = apiClient!!.sendUpdateHeader(this)
        val service = retrofit!!.create(ApiService::class.java)
        try {
            // The request constructor takes the purchase price before the residential component,
            // which is the reverse of this method's parameter order.
            val call = service.calculateBSD(
                CalculateBSDRequest(
                    buyerRequest,buyer_prop_type,buyer_type,is_undertaking,non_res_component,purchase_price,res_component)
            )
            call.enqueue(object : Callback<CalculateBSDResponse> {

                override fun onResponse(
                    call: Call<CalculateBSDResponse?>?,
                    response: Response<CalculateBSDResponse?>
                ) {
                    val serverResponse = response.body()
                    // Success requires both the isSuccess flag and code 200. Anything else shows
                    // the server's message in a toast.
                    if (serverResponse!!.serverResponse.isSuccess && serverResponse.serverResponse.code == 200) {
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@BuyerStampDutyABSDActivity)) {
                            // Entity passes a new empty list where the other two calculators pass
                            // the server's buyer breakdown.
                            generatePdf(
                                serverResponse.result.log_id.toString(),
                                serverResponse.result.buyer_profile,
                                serverResponse.result.type_of_property,
                                purchase_price,
                                res_component,
                                non_res_component,
                                serverResponse.result.buyer_stamp_duty,
                                serverResponse.result.additional_buyer_stamp_duty,
                                ArrayList(),
                                serverResponse.result.additional_buyer_percentage
                            )
                        } else {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // Ends the loading state and shows the server's message on a rejected
                        // calculation.
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, serverResponse.serverResponse.message, Toast.LENGTH_SHORT)
                            .show()

                    }
                    Log.d("MainActivity", "response " + serverResponse.serverResponse.message)
                }

                // A transport failure hides the overlay and reports a weak connection.
                override fun onFailure(call: Call<CalculateBSDResponse?>?, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE

                    Toast.makeText(
                        this@BuyerStampDutyABSDActivity, "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            // Catches exceptions raised while building or queueing the request, and then hides the
            // overlay.
            e.printStackTrace()
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
        }
    }

    /**
     * Sends a Married calculation with the two spouse entries. It works like calculateEntity,
     * except that the server's buyers list is forwarded to generatePdf.
     */
    fun calculateMarried(
        buyerRequest : ArrayList<BuyerRequest>,
        buyer_prop_type: Int,
        buyer_type: String,
        is_undertaking: Boolean,
        non_res_component: Double,
        res_component: Double,
        purchase_price: Double
    ) {
        rl_transparent!!.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val retrofit = apiClient!!.sendUpdateHeader(this)
        val service = retrofit!!.create(ApiService::class.java)
        try {
            val call = service.calculateBSD(
                CalculateBSDRequest(
                    buyerRequest,buyer_prop_type,buyer_type,is_undertaking,non_res_component,purchase_price,res_component)
            )
            call.enqueue(object : Callback<CalculateBSDResponse> {

                override fun onResponse(
                    call: Call<CalculateBSDResponse?>?,
                    response: Response<CalculateBSDResponse?>
                ) {
                    val serverResponse = response.body()
                    if (serverResponse!!.serverResponse.isSuccess && serverResponse.serverResponse.code == 200) {
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@BuyerStampDutyABSDActivity)) {
                            generatePdf(
                                serverResponse.result.log_id.toString(),
                                serverResponse.result.buyer_profile,
                                serverResponse.result.type_of_property,
                                purchase_price,
                                res_component,
                                non_res_component,
                                serverResponse.result.buyer_stamp_duty,
                                serverResponse.result.additional_buyer_stamp_duty,
                                serverResponse.result.buyers,
                                serverResponse.result.additional_buyer_percentage
                            )
                        } else {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, serverResponse.serverResponse.message, Toast.LENGTH_SHORT)
                            .show()

                    }
                    Log.d("MainActivity", "response " + serverResponse.serverResponse.message)
                }

                override fun onFailure(call: Call<CalculateBSDResponse?>?, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE

                    Toast.makeText(
                        this@BuyerStampDutyABSDActivity, "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
        }
    }

    /**
     * Sends an Individual calculation with one entry per row. It works in the same way as
     * calculateMarried, forwarding the server's buyers list.
     */
    fun calculateIndividual(
        buyerRequest : ArrayList<BuyerRequest>,
        buyer_prop_type: Int,
        buyer_type: String,
        is_undertaking: Boolean,
        non_res_component: Double,
        res_component: Double,
        purchase_price: Double
    ) {
        rl_transparent!!.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val retrofit = apiClient!!.sendUpdateHeader(this)
        val service = retrofit!!.create(ApiService::class.java)
        try {
            val call = service.calculateBSD(
                CalculateBSDRequest(
                    buyerRequest,buyer_prop_type,buyer_type,is_undertaking,non_res_component,purchase_price,res_component)
            )
            call.enqueue(object : Callback<CalculateBSDResponse> {

                override fun onResponse(
                    call: Call<CalculateBSDResponse?>?,
                    response: Response<CalculateBSDResponse?>
                ) {
                    val serverResponse = response.body()
                    if (serverResponse!!.serverResponse.isSuccess && serverResponse.serverResponse.code == 200) {
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@BuyerStampDutyABSDActivity)) {
                            generatePdf(
                                serverResponse.result.log_id.toString(),
                                serverResponse.result.buyer_profile,
                                serverResponse.result.type_of_property,
                                purchase_price,
                                res_component,
                                non_res_component,
                                serverResponse.result.buyer_stamp_duty,
                                serverResponse.result.additional_buyer_stamp_duty,
                                serverResponse.result.buyers,
                                serverResponse.result.additional_buyer_percentage
                            )
                        } else {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, serverResponse.serverResponse.message, Toast.LENGTH_SHORT)
                            .show()

                    }
                    Log.d("MainActivity", "response " + serverResponse.serverResponse.message)
                }

                override fun onFailure(call: Call<CalculateBSDResponse?>?, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE

                    Toast.makeText(
                        this@BuyerStampDutyABSDActivity, "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
        }
    }

    /**
     * Asks the server for a PDF of a finished calculation identified by log_id. When any response
     * arrives, it hides the overlay and opens BuyerStampDutyDetailsActivity with the calculation
     * figures, the buyer list, the background image, the title and the PDF file entry.
     */
    fun generatePdf(
        log_id: String,
        buyerProfile: String,
        typeOfProperty: String,
        purchase_price: Double,
        res_component: Double,
        non_res_component: Double,
        buyerStampDuty: Double,
        additionalBuyerStampDuty: Double,
        arrayList: ArrayList<BSDBuyer>,
        additionalBuyerPercentage: String
    ) {
        // This step builds its Retrofit instance with sendHeadernew, while the lookups and
        // calculations use sendUpdateHeader or sendHeader.
        val retrofit = apiClient!!.sendHeadernew(this)
        val service = retrofit!!.create(ApiService::class.java)
        try {
            val call = service.generatePdf(
                GeneratePdfRequest(log_id)
            )
            call.enqueue(object : Callback<GeneratePdfResponse> {

                override fun onResponse(
                    call: Call<GeneratePdfResponse?>?,
                    response: Response<GeneratePdfResponse?>
                ) {
                    // The details screen opens even when the PDF response is empty or
                    // unsuccessful. The calculation figures come from the earlier response, not
                    // from this one.
                    val serverResponse = response.body()
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    val intent = Intent(this@BuyerStampDutyABSDActivity,BuyerStampDutyDetailsActivity::class.java)
                    intent.putExtra("buyer_profile",buyerProfile)
                    intent.putExtra("top",typeOfProperty)
                    intent.putExtra("pur_price",purchase_price)
                    intent.putExtra("res_comp",res_component)
                    intent.putExtra("nonres_comp",non_res_component)
                    intent.putExtra("stamp_amt",buyerStampDuty)
                    intent.putExtra("add_stamp_amt",additionalBuyerStampDuty)
                    intent.putParcelableArrayListExtra("buyer_list",arrayList)
                    intent.putExtra("rate",additionalBuyerPercentage)
                    intent.putExtra("image",bgImage)
                    intent.putExtra("title",title)
                    intent.putExtra("log_id",log_id)
                    // The safe calls pass null when the body or its result is missing.
                    intent.putExtra("pdf_file",serverResponse?.result?.pdf_file)
                    startActivity(intent)
                }

                // Without a response, the details screen is not opened. The user stays on this
                // form with a toast.
                override fun onFailure(call: Call<GeneratePdfResponse?>?, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE

                    Toast.makeText(
                        this@BuyerStampDutyABSDActivity, "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
        }
    }

    /**
     * Checks every Individual row from the adapter and returns false at the first row with a zero
     * profile id, a zero nation id, an empty profile name, an empty nationality, or an owned count
     * of 0. An empty list passes.
     */
    fun isDataValidate():Boolean{
        val all_list = ArrayList<IndividualBuyerBean>()
        // Copies the adapter's rows into a local list before checking them. Picker results update
        // both the id and the name, so both must be set for a row to pass.
        all_list.addAll(buyerStampDutyABSDAdapter!!.getAllList())
        for(i in 0 until all_list.size){
            println("all notify data ${all_list.get(i)}")
            if(all_list.get(i).profile_id==0){
                return false
            }
            if(all_list.get(i).nation_id==0){
                return false
            }
            if(all_list.get(i).profile_name.equals("")){
                return false
            }
            if(all_list.get(i).nationality.equals("")){
                return false
            }
            // A count of 0 fails here, matching the rule in the Married checks that residents must
            // not be "0".
            if(all_list.get(i).owned == 0){
                return false
            }
        }
        // Reached only when every row passed all five checks, or when there are no rows at all.
        return true
    }
}
