package com.app.KFAgency.activities.StraightToMarketPro

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.KFAgency.R
import com.app.KFAgency.models.GetSTMProPortalsResponsePortal
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.models.STMProGetPortalsListingSite
import com.app.KFAgency.models.STMProGetPropertyCategoriesCategory
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.table.PGListingBean
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Screen for editing an existing listing. It acts as the listener for every adapter it hosts, so
 * adapter callbacks land on this one instance.
 */
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener, STMProPortalsAdapter.STMProPortalsAdapterListener, PropertyTypeAdapter.PropertyTypeAdapterListener, UnitDetailsAdapter.UnitDetailsAdapterListener, UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener, PropertyFeaturesAdapter.PropertyFeaturesAdapterListener, UnitDetailsRentAdapter.Listener, UnitDetailsRmRentAdapter.Listener, UnitDetailsOptionalRentAdapter.Listener, UnitDetailsOptionalRmRentAdapter.Listener, ActiveListingListedOnAdapter.Listener {
    val TAG = STMProEditPropertyActivity::class.java.simpleName
    private var location: LocationRequestModel? = null

    private val dataPortals = ArrayList<STMProGetPortalsListingSite>()
    private val dataPropertyType = ArrayList<STMProGetPropertyCategoriesCategory>()
    private val dataUnitDetails = ArrayList<UnitDetailsOptionalBean>()
    private var dataUnitDetailsSaleList : ArrayList<UnitDetailsUnitDetail>?=null
    private var dataUnitDetailsRentList : ArrayList<UnitDetailsUnitDetail>?=null
    private var dataUnitDetailsRmRentList : ArrayList<UnitDetailsUnitDetail>?=null
    private var dataUnitDetailsSaleListOptional : ArrayList<UnitDetailsUnitDetail>?=null
    private var dataUnitDetailsRentListOptional : ArrayList<UnitDetailsUnitDetail>?=null
    private var dataUnitDetailsRmRentListOptional : ArrayList<UnitDetailsUnitDetail>?=null
    private var isPropertyTypeRecyclerViewDisabled = false

    private val dataUnitDetailsOptional = ArrayList<UnitDetailsOptionalBean>()

    private val dataPropertyFeature = ArrayList<PropertyFeaturesBean>()

    private lateinit var stmProPortalsAdapter: STMProPortalsAdapter
    private lateinit var propertyTypeAdapter: PropertyTypeAdapter
    lateinit var unitDetailsAdapter: UnitDetailsAdapter
    lateinit var unitDetailsAdapterRent: UnitDetailsRentAdapter
    lateinit var unitDetailsAdapterRmRent: UnitDetailsRmRentAdapter
    lateinit var unitDetailsOptionalAdapter: UnitDetailsOptionalAdapter
    lateinit var unitDetailsOptionalRentAdapter: UnitDetailsOptionalRentAdapter
    lateinit var unitDetailsOptionalRmRentAdapter: UnitDetailsOptionalRmRentAdapter
    private lateinit var propertyFeaturesAdapter: PropertyFeaturesAdapter

    private var unitDetailsAdapterPosition : Int = 0
    private var idPropertyType = 0

    private var dropdownData: String? = null
    //date
    private var dateSelected: String? = null
    private var location_address: String? = null
    private var SubCategory: String? = null
    private var districtCode: String? = null
    var propertyType: String? = null
    private var propertySubCategoryID: String? = null
    private var propertySubCategoryTitle: String? = null
    private var districtTitle: String? = null


    //Property Features
    private var pf_furnishings: String? = null
    private var pfFurnishingOptions: String? = null
    private var pfUnitFeatures: String? = null
    private var pfFacilities: String? = null



    private var description: String? = null

    private var headline: String? = null

    private var odKeysOnHand: String? = null

    private var odNotesForCoBrokers: String? = null

    private var odPrivateNotes: String? = null

    private var typeGroup: String? = null
    private val gson = Gson()

    private var locationFromPGListingBean: String? = null
    private var pgListingBean: PGListingBean? = null
    private var selectedPropertyFeaturesCodesFurnishingsList = ArrayList<String>()
    private var selectedPropertyFeaturesCodesFurnishingsOptionsList = ArrayList<String>()
    private var selectedPropertyFeaturesCodesUnitFeaturesList = ArrayList<String>()
    private var selectedPropertyFeaturesCodesFacilitiesList = ArrayList<String>()
    private var bg_image: String? = null
    private lateinit var activeListingListedOnAdapter: ActiveListingListedOnAdapter
    private var portalsListedOn: ArrayList<GetSTMProPortalsResponsePortal>? = null
    private var locationObject: LocationRequestModel? = null

    lateinit var mDb: AppDatabase
    /**
     * Returning null from an InputFilter accepts the edit unchanged, so this filter lets every
     * keystroke through.
     */
    private val filter: InputFilter = InputFilter { _, _, _, _, _, _ -> null }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar and lets the layout draw under it. On Lollipop and later, the
        // flags below clear the no-limits and translucent flags again, so the later calls decide
        // the final state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.apply {
                statusBarColor = ContextCompat.getColor(this@STMProEditPropertyActivity, R.color.statusBarColor)
                setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }



        // Must come before any view reference below, or the synthetic view properties resolve to
        // nothing.
        setContentView(R.layout.activity_stm_pro_edit_property)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (Build.VERSION.SDK_INT in 19..20) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This assignment replaces the visibility value set above rather than adding to it, so
            // only these two flags remain on KitKat and later.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, false)
        }
        apiClient = ApiClient()
        tv_nameSideMenu.text = SharedPref.getInstance(this@STMProEditPropertyActivity).name
        findViewById<TextView>(R.id.tv_name).text = SharedPref.getInstance(this@STMProEditPropertyActivity).name
        setdata()
        // Let the multi-line fields scroll inside the scrolling parent
        et_description.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                view.parent.requestDisallowInterceptTouchEvent(true)
                // Masking with 255 (ACTION_MASK) strips the pointer index, so ACTION_UP is matched
                // whatever pointer lifted.
                when (motionEvent.action and 255) {
                    MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false
            }
        })
        et_notesForCoBrokers.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (motionEvent.action and 255) {
                    MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
                }
                return false
            }
        })
        et_privateNotes.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (motionEvent.action and 255) {
                    MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
                }
                return false
            }
        })

        rv_listedOn.layoutManager = LinearLayoutManager(this@STMProEditPropertyActivity, LinearLayoutManager.HORIZONTAL, false)
        activeListingListedOnAdapter = ActiveListingListedOnAdapter(portalsListedOn, this@STMProEditPropertyActivity)
        rv_listedOn.adapter = activeListingListedOnAdapter
        activeListingListedOnAdapter.setAdapterListener(this)

        rv_portals.layoutManager = LinearLayoutManager(this@STMProEditPropertyActivity, LinearLayoutManager.HORIZONTAL, false)
        stmProPortalsAdapter = STMProPortalsAdapter(dataPortals)
        rv_portals.adapter = stmProPortalsAdapter
        stmProPortalsAdapter.setAdapterListener(this)

        //Recycler View for property type
        rv_propertyType.layoutManager = LinearLayoutManager(this@STMProEditPropertyActivity, LinearLayoutManager.HORIZONTAL, false)
        propertyTypeAdapter = PropertyTypeAdapter(dataPropertyType,0)
        rv_propertyType.adapter = propertyTypeAdapter
        propertyTypeAdapter.setAdapterListener(this)

        //Recycler View for add unit details
        rv_unitDetails.layoutManager = LinearLayoutManager(this@STMProEditPropertyActivity, LinearLayoutManager.VERTICAL, false)
        // The sale, rent and rm-rent adapters all share dataUnitDetails. Their lists and dropdown
        // data are still null at this point, and every position starts at 0.
        unitDetailsAdapter = UnitDetailsAdapter(dataUnitDetails,dataUnitDetailsSaleList,dropdownData,unitDetailsAdapterPosition,dateSelected)
        rv_unitDetails.adapter = unitDetailsAdapter
        unitDetailsAdapter.setAdapterListener(this)

        rv_unitDetailsRent.layoutManager = LinearLayoutManager(this@STMProEditPropertyActivity, LinearLayoutManager.VERTICAL, false)
        unitDetailsAdapterRent = UnitDetailsRentAdapter(dataUnitDetails,dataUnitDetailsRentList,dropdownData,unitDetailsAdapterPosition,dateSelected)
        rv_unitDetailsRent.adapter = unitDetailsAdapterRent
        unitDetailsAdapterRent.setAdapterListener(this)

        rv_unitDetailsRmRent.layoutManager = LinearLayoutManager(this@STMProEditPropertyActivity, LinearLayoutManager.VERTICAL, false)
        unitDetailsAdapterRmRent = UnitDetailsRmRentAdapter(dataUnitDetails,dataUnitDetailsRmRentList,dropdownData,unitDetailsAdapterPosition,dateSelected)
        rv_unitDetailsRmRent.adapter = unitDetailsAdapterRmRent
        unitDetailsAdapterRmRent.setAdapterListener(this)

        //Recycler View for add unit details optional
        rv_unitDetailsOptional.layoutManager = LinearLayoutManager(this@STMProEditPropertyActivity, LinearLayoutManager.VERTICAL, false)
        unitDetailsOptionalAdapter = UnitDetailsOptionalAdapter(dataUnitDetailsOptional,dataUnitDetailsSaleListOptional,dropdownData,unitDetailsAdapterPosition)
        rv_unitDetailsOptional.adapter = unitDetailsOptionalAdapter
        unitDetailsOptionalAdapter.setAdapterListener(this)

        rv_unitDetailsOptionalRent.layoutManager = LinearLayoutManager(this@STMProEditPropertyActivity, LinearLayoutManager.VERTICAL, false)
        unitDetailsOptionalRentAdapter = UnitDetailsOptionalRentAdapter(dataUnitDetailsOptional,dataUnitDetailsRentListOptional,dropdownData,unitDetailsAdapterPosition)
        rv_unitDetailsOptionalRent.adapter = unitDetailsOptionalRentAdapter
        unitDetailsOptionalRentAdapter.setAdapterListener(this)

        rv_unitDetailsOptionalRmRent.layoutManager = LinearLayoutManager(this@STMProEditPropertyActivity, LinearLayoutManager.VERTICAL, false)
        unitDetailsOptionalRmRentAdapter = UnitDetailsOptionalRmRentAdapter(dataUnitDetailsOptional,dataUnitDetailsRmRentListOptional,dropdownData,unitDetailsAdapterPosition)
        rv_unitDetailsOptionalRmRent.adapter = unitDetailsOptionalRmRentAdapter
        unitDetailsOptionalRmRentAdapter.setAdapterListener(this)

        //Recycler View for Property Features
        rv_propertyFeatures.layoutManager = LinearLayoutManager(this@STMProEditPropertyActivity, LinearLayoutManager.VERTICAL, false)
        propertyFeaturesAdapter = PropertyFeaturesAdapter(dataPropertyFeature)
        rv_propertyFeatures.adapter = propertyFeaturesAdapter
        propertyFeaturesAdapter.setAdapterListener(this)

        r_furnishing.setOnClickListener(this)
        r_textFurnishingOptions.setOnClickListener(this)
        r_textUnitFeatures.setOnClickListener(this)
        r_selectFacilities.setOnClickListener(this)
        r_keysOnHand.setOnClickListener(this)

        // Sale is the visible variant at start. Rent and rm-rent stay hidden until switched.
        rv_unitDetails.visibility= View.VISIBLE
        rv_unitDetailsRent.visibility= View.GONE
        rv_unitDetailsRmRent.visibility= View.GONE

        rv_unitDetailsOptional.visibility= View.VISIBLE
        rv_unitDetailsOptionalRent.visibility= View.GONE
        rv_unitDetailsOptionalRmRent.visibility= View.GONE

        iv_addUnitDetailsOptional.setOnClickListener(this)
        rl_unitDetailsOptional.setOnClickListener(this)
        iv_optionalDetails.setOnClickListener(this)
        rl_optionalDetails.setOnClickListener(this)
        ll_next.setOnClickListener(this)
        ll_subCategorySelect.setOnClickListener(this)
        ll_districtSelect.setOnClickListener(this)
        btn_sale.setOnClickListener(this)
        btn_rent.setOnClickListener(this)
        btn_rmRent.setOnClickListener(this)
        ll_selectFurnishing.setOnClickListener(this)
        ll_selectFurnishingOptions.setOnClickListener(this)
        ll_selectUnitFeatures.setOnClickListener(this)
        ll_selectFacilities.setOnClickListener(this)
        et_search.setOnClickListener(this)
        // The lambda set further down replaces this listener, so the Activity's onClick never sees
        // iv_back.
        iv_back.setOnClickListener(this)

        ll_saveDraftNext.setOnClickListener(this)
        ll_selectKeysOnHand.setOnClickListener(this)

        info_description.setOnClickListener(this)
        info_prop_features.setOnClickListener(this)

        intent
        // With no extra, the cast yields null and the whole prefill block below is skipped.
        pgListingBean = intent.getSerializableExtra("pgListingBean") as PGListingBean?
        bg_image = intent.getStringExtra("bg_image")

        Log.e(TAG, "onCreate: pgListingBean $pgListingBean")
        if (pgListingBean != null) {
            // Maps the listing's type code to the local property-type id. Any other code leaves
            // idPropertyType at 0.
            if (pgListingBean!!.propertyTypeCode == "N") {
                idPropertyType = 1
            } else if (pgListingBean!!.propertyTypeCode == "H") {
                idPropertyType = 5
            } else if (pgListingBean!!.propertyTypeCode == "L") {
                idPropertyType = 3
            } else if (pgListingBean!!.propertyTypeCode == "O") {
                idPropertyType = 6
            } else if (pgListingBean!!.propertyTypeCode == "R") {
                idPropertyType = 7
            } else if (pgListingBean!!.propertyTypeCode == "I") {
                idPropertyType = 8
            } else if (pgListingBean!!.propertyTypeCode == "D") {
                idPropertyType = 9
            }

            typeGroup = pgListingBean!!.propertyTypeCode
            val currency = Currency.getInstance("USD")
            val format = NumberFormat.getCurrencyInstance(Locale.US)
            format.currency = currency
            tv_sale.text = "For " + pgListingBean!!.unitDetailsSaleRentRmRent.uppercase(Locale.getDefault())
            try {
                // Expects dateLastPosted shaped like "YYYY-MM-DD hh:mm:ss". Month "03" gives
                // "Posted March DD, YYYY", and the day keeps its leading zero. With no space,
                // indexOf returns -1 and substring throws, so the catch shows the raw value. A
                // month outside 01–12 leaves the text as it was.
                val split = pgListingBean!!.dateLastPosted.substring(0, pgListingBean!!.dateLastPosted.indexOf(" ")).split("-").toTypedArray()
                if (split[1] == "01") tv_datePostedOn.text = "Posted January " + split[2] + ", " + split[0]
                if (split[1] == "02") tv_datePostedOn.text = "Posted February " + split[2] + ", " + split[0]
                if (split[1] == "03") tv_datePostedOn.text = "Posted March " + split[2] + ", " + split[0]
                if (split[1] == "04") tv_datePostedOn.text = "Posted April " + split[2] + ", " + split[0]
                if (split[1] == "05") tv_datePostedOn.text = "Posted May " + split[2] + ", " + split[0]
                if (split[1] == "06") tv_datePostedOn.text = "Posted June " + split[2] + ", " + split[0]
                if (split[1] == "07") tv_datePostedOn.text = "Posted July " + split[2] + ", " + split[0]
                if (split[1] == "08") tv_datePostedOn.text = "Posted August " + split[2] + ", " + split[0]
                if (split[1] == "09") tv_datePostedOn.text = "Posted September " + split[2] + ", " + split[0]
                if (split[1] == "10") tv_datePostedOn.text = "Posted October " + split[2] + ", " + split[0]
                if (split[1] == "11") tv_datePostedOn.text = "Posted November " + split[2] + ", " + split[0]
                if (split[1] == "12") tv_datePostedOn.text = "Posted December " + split[2] + ", " + split[0]
            } catch (e: Exception) {
                tv_datePostedOn.text = "Posted " + pgListingBean!!.dateLastPosted
            }
            // US currency format then cut at the decimal point. For example, 1250000 formats as
            // "$1,250,000.00" and shows "$1,250,000". Both formatted strings are identical, so the
            // index from one applies to the other.
            if (isNumeric(pgListingBean!!.udAskingPrice)) {
                val formatted1 = format.format(pgListingBean!!.udAskingPrice.toDouble())
                val formatted2 = format.format(pgListingBean!!.udAskingPrice.toDouble())
                val onlyPrice = formatted1.substring(0, formatted2.indexOf("."))
                Log.i("d1212,", onlyPrice)
                tv_price.text = onlyPrice
            } else {
                // A non-numeric price such as "$1,250,000" is parsed with US conventions first. A
                // null parse result throws here, since nothing catches it.
                val formatted1 = format.format(
                    parseCurrency(
                        pgListingBean!!.udAskingPrice,
                        Locale.US
                    )!!.toDouble()
                )
                val formatted2 = format.format(
                    parseCurrency(
                        pgListingBean!!.udAskingPrice,
                        Locale.US
                    )!!.toDouble()
                )
                val onlyPrice = formatted1.substring(0, formatted2.indexOf("."))
                Log.i("d1212,", onlyPrice)
                tv_price.text = onlyPrice
            }
            tv_negot.text = pgListingBean!!.udPriceTerms
            tv_bed.text = pgListingBean!!.udNumberOfBedrooms + " beds"
            tv_bath.text = pgListingBean!!.udNumberOfBathrooms + " baths"
            tv_sqft.text = pgListingBean!!.udFloorSize + " sqft"

            // Listed-on portals are fetched only when online. Otherwise the row keeps its initial
            // empty state.
            if (NetworkHelper.getInstance().isNetworkAvailable(this@STMProEditPropertyActivity)) {
                getListedOnPortals(pgListingBean!!.listingID)
            } else {
                Toast.makeText(
                    applicationContext,
                    "No internet connection",
                    Toast.LENGTH_SHORT
                ).show()
            }

            locationFromPGListingBean = pgListingBean!!.location
            val locationListType = object : TypeToken<LocationRequestModel?>() {}.type
            // Gson returns null for a null or empty JSON string, so the check below also covers a
            // listing without a location.
            locationObject = gson.fromJson(locationFromPGListingBean, locationListType)
            location = gson.fromJson(locationFromPGListingBean, locationListType)
            if (locationObject != null) {
                pageName.text = "Editing " + locationObject!!.property_name
                tv_project_title.text = locationObject!!.property_name
                tv_address.text =
                    locationObject!!.street_number.toString() + " " + locationObject!!.street_name

            }

            val imagesListType = object : TypeToken<ArrayList<MediaURLMediaIDBean?>?>() {}.type
            // An empty string means no images. Only the first image is used as the cover, and no
            // image falls back to a grey background.
            if (pgListingBean!!.imagesArrayList != "") {
                val imagesList: ArrayList<MediaURLMediaIDBean>? =
                    gson.fromJson(pgListingBean!!.imagesArrayList, imagesListType)
                if (imagesList != null && imagesList.isNotEmpty()) {
                    Glide.with(this).load(Uri.parse(imagesList[0].mediaURL)).into(iv_proimage)
                } else {
                    iv_proimage.setBackgroundColor(
                        applicationContext.resources.getColor(
                            R.color.susy_grey
                        )
                    )
                }
            } else {
                iv_proimage.setBackgroundColor(
                    applicationContext.resources.getColor(
                        R.color.susy_grey
                    )
                )

            }

            location_address=pgListingBean!!.locationName
            et_search.setText(pgListingBean!!.locationName)
            propertyType = pgListingBean!!.propertyType
            propertySubCategoryID = pgListingBean!!.propertyTypeSubCategoryID
            propertySubCategoryTitle = pgListingBean!!.propertyTypeSubCategory
            tv_subCategorySelect.text = pgListingBean!!.propertyTypeSubCategory
            districtTitle = pgListingBean!!.propertyTypeDistrict
            tv_districtSelect.text = pgListingBean!!.propertyTypeDistrict
            districtCode = pgListingBean!!.propertyTypeDistrict

            //Property Features
            pf_furnishings = pgListingBean!!.pfFurnishing
            // The stored value can be the literal text "null" as well as empty. Both show the
            // "Select" placeholder.
            if (pf_furnishings == "null") {
                tv_selectFurnishing.text = "Select"
            } else if (pf_furnishings == "") {
                tv_selectFurnishing.text = "Select"

            } else {
                tv_selectFurnishing.text = pf_furnishings
            }
            pfFurnishingOptions = pgListingBean!!.pfFurnishingOptions
            pfUnitFeatures = pgListingBean!!.pfUnitFeatures
            pfFacilities = pgListingBean!!.pfFacilities
            // Values of 15 or more characters become their first 15 plus "...". A 20-character
            // value shows as 18 characters, and a value of exactly 15 still gains the dots. A null
            // value throws on the !! here.
            var pfFurnishingOptions1 = pfFurnishingOptions
            if (pfFurnishingOptions1!!.length >= 15) {
                pfFurnishingOptions1 = pfFurnishingOptions1.substring(0, 15) + "..."

            }

            var pfUnitFeatures1 = pfUnitFeatures
            if (pfUnitFeatures1!!.length >= 15) {
                pfUnitFeatures1 = pfUnitFeatures1.substring(0, 15) + "..."

            }

            var pfFacilities1 = pfFacilities
            if (pfFacilities1!!.length >= 15) {
                pfFacilities1 = pfFacilities1.substring(0, 15) + "..."

            }
            // The truncation above leaves "null" (4 characters) intact, so this comparison still
            // matches.
            if (pfFurnishingOptions1 == "null") {
                tv_selectFurnishingOptions.text = "Select"
            } else if (pfFurnishingOptions1 == "") {
                tv_selectFurnishingOptions.text = "Select"
            } else {
                tv_selectFurnishingOptions.text = pfFurnishingOptions1
            }

            if (pfUnitFeatures1 == "null") {
                tv_selectUnitFeatures.text = "Select"
            } else if (pfUnitFeatures1 == "") {
                tv_selectUnitFeatures.text = "Select"
            } else {
                tv_selectUnitFeatures.text = pfUnitFeatures1
            }

            if (pfFacilities1 == "null") {
                tv_selectFacilities.text = "Select"
            } else if (pfFacilities1 == "") {
                tv_selectFacilities.text = "Select"
            } else {
                tv_selectFacilities.text = pfFacilities1
            }

            // The selected codes are stored as JSON string arrays. Empty strings are skipped, and
            // a non-empty value that parses to null throws on the !!.
            val furnishingsType = object : TypeToken<ArrayList<String?>?>() {}.type
            if (pgListingBean!!.selectedCodesFurnishings != "") {
                val selectedCodesFurnishingsList: ArrayList<String>? =
                    gson.fromJson(pgListingBean!!.selectedCodesFurnishings, furnishingsType)
                // addAll appends to a list that starts empty for each Activity instance, so codes
                // are not duplicated on a fresh create.
                selectedPropertyFeaturesCodesFurnishingsList.addAll(selectedCodesFurnishingsList!!)
                Log.e(
                    "TAG",
                    "onCreate: selectedPropertyFeaturesCodesFurnishingsList " + selectedPropertyFeaturesCodesFurnishingsList
                )
            }

            if (pgListingBean!!.selectedCodesFurnishingsOptions != "") {
                val selectedCodesFurnishingsOptionsList: ArrayList<String>? =
                    gson.fromJson(pgListingBean!!.selectedCodesFurnishingsOptions, furnishingsType)
                selectedPropertyFeaturesCodesFurnishingsOptionsList.addAll(
                    selectedCodesFurnishingsOptionsList!!
                )
                Log.e(
                    "TAG",
                    "onCreate: selectedPropertyFeaturesCodesFurnishingsOptionsList " + selectedPropertyFeaturesCodesFurnishingsOptionsList
                )
            }

            if (pgListingBean!!.selectedCodesUnitFeatures != "") {
                val selectedCodesUnitFeaturesList: ArrayList<String>? =
                    gson.fromJson(pgListingBean!!.selectedCodesUnitFeatures, furnishingsType)
                selectedPropertyFeaturesCodesUnitFeaturesList.addAll(selectedCodesUnitFeaturesList!!)
                Log.e(
                    "TAG",
                    "onCreate: selectedPropertyFeaturesCodesUnitFeaturesList " + selectedPropertyFeaturesCodesUnitFeaturesList
                )
            }

            if (pgListingBean!!.selectedCodesFacilities != "") {
                val selectedCodesFacilitiesList: ArrayList<String>? =
                    gson.fromJson(pgListingBean!!.selectedCodesFacilities, furnishingsType)
                selectedPropertyFeaturesCodesFacilitiesList.addAll(selectedCodesFacilitiesList!!)
                Log.e(
                    "TAG",
                    "onCreate: selectedPropertyFeaturesCodesUnitFeaturesList " + selectedPropertyFeaturesCodesFacilitiesList
                )
            }

            //Description
            description = pgListingBean!!.description
            et_description.setText(pgListingBean!!.description)

            //headline
            headline = pgListingBean!!.headline
            et_headline.setText(pgListingBean!!.headline)

            //Keys on hand
            odKeysOnHand = pgListingBean!!.odKeysOnHand
            tv_selectKeysOnHand.text = pgListingBean!!.odKeysOnHand

            //Notes for Co-Brokers
            odNotesForCoBrokers = pgListingBean!!.odNotesForCobrokers
            et_notesForCoBrokers.setText(pgListingBean!!.odNotesForCobrokers)

            //Private Notes
            odPrivateNotes = pgListingBean!!.odPrivateNotes
            et_privateNotes.setText(pgListingBean!!.odPrivateNotes)

            // A non-empty type code locks the property-type list to the listing's type. Categories
            // are requested here whenever the code is non-null, and again below when online, so
            // the request can run twice.
            typeGroup = pgListingBean!!.propertyTypeCode
            if (typeGroup != null) {
                if (typeGroup != "") {
                    isPropertyTypeRecyclerViewDisabled = true
                    getPropertyCategoriesListing()
                } else {
                    isPropertyTypeRecyclerViewDisabled = false
                    getPropertyCategoriesListing()
                }
            } else {
                isPropertyTypeRecyclerViewDisabled = false
            }

            // Once a location name exists, the sub-category and district pickers are locked to the
            // listing's values by removing their click listeners.
            if (location_address != null) {
                if (location_address != "") {
                    ll_subCategorySelect.isFocusable = false
                    ll_subCategorySelect.isFocusableInTouchMode = false
                    ll_subCategorySelect.setOnClickListener(null)
                    ll_districtSelect.isFocusable = false
                    ll_districtSelect.isFocusableInTouchMode = false
                    ll_districtSelect.setOnClickListener(null)
                } else {
                    // An HDB sub-category must be chosen by hand, so the picker is re-enabled and
                    // the error row is shown.
                    if (SubCategory != null && SubCategory != "" && SubCategory == "HDB") {
                        tv_subCategorySelect.text = "Select"
                        propertySubCategoryTitle = ""
                        ll_subCategorySelect.isFocusable = true
                        ll_subCategorySelect.isFocusableInTouchMode = true
                        ll_subCategorySelect.setOnClickListener(this)
                        tv_errorHDBLocation.text="Pls select Subcategory"
                        ll_errorHDBLocation.visibility=View.VISIBLE
                        tv_errorHDBLocation.visibility=View.VISIBLE
                    }

                    // A known district locks its picker. An empty, non-null district reopens both
                    // pickers.
                    if (districtCode != null && districtCode != "") {
                        tv_districtSelect.text = districtCode
                        districtTitle = districtCode
                        ll_districtSelect.isFocusable = false
                        ll_districtSelect.isFocusableInTouchMode = false
                        ll_districtSelect.setOnClickListener(null)
                    } else if (districtCode != null) {
                        tv_subCategorySelect.text = "Select"
                        tv_districtSelect.text = "Select"
                        ll_subCategorySelect.isFocusable = true
                        ll_subCategorySelect.isFocusableInTouchMode = true
                        ll_subCategorySelect.setOnClickListener(this)
                        ll_districtSelect.isFocusable = true
                        ll_districtSelect.isFocusableInTouchMode = true
                        ll_districtSelect.setOnClickListener(this)
                    }
                }
            } else {
                // A non-HDB sub-category is fixed and hides the HDB error. HDB forces a manual
                // choice. Any other non-null value reopens both pickers.
                if (SubCategory != null && SubCategory != "" && SubCategory != "HDB") {
                    tv_subCategorySelect.text = SubCategory
                    propertySubCategoryTitle = SubCategory
                    ll_subCategorySelect.isFocusable = false
                    ll_subCategorySelect.isFocusableInTouchMode = false
                    ll_subCategorySelect.setOnClickListener(null)

                    ll_errorHDBLocation.visibility=View.GONE
                    tv_errorHDBLocation.visibility=View.GONE
                } else if (SubCategory != null && SubCategory != "" && SubCategory == "HDB") {
                    tv_subCategorySelect.text = "Select"
                    propertySubCategoryTitle = ""
                    ll_subCategorySelect.isFocusable = true
                    ll_subCategorySelect.isFocusableInTouchMode = true
                    ll_subCategorySelect.setOnClickListener(this)

                    tv_errorHDBLocation.text="Pls select Subcategory"
                    ll_errorHDBLocation.visibility=View.VISIBLE
                    tv_errorHDBLocation.visibility=View.VISIBLE
                } else if (SubCategory != null) {
                    tv_subCategorySelect.text = "Select"
                    tv_districtSelect.text = "Select"
                    ll_subCategorySelect.isFocusable = true
                    ll_subCategorySelect.isFocusableInTouchMode = true
                    ll_subCategorySelect.setOnClickListener(this)
                    ll_districtSelect.isFocusable = true
                    ll_districtSelect.isFocusableInTouchMode = true
                    ll_districtSelect.setOnClickListener(this)

                    ll_errorHDBLocation.visibility=View.GONE
                    tv_errorHDBLocation.visibility=View.GONE


                }

                if (districtCode != null && districtCode != "") {
                    tv_districtSelect.text = districtCode
                    districtTitle = districtCode
                    ll_districtSelect.isFocusable = false
                    ll_districtSelect.isFocusableInTouchMode = false
                    ll_districtSelect.setOnClickListener(null)
                } else if (districtCode != null) {
                    tv_subCategorySelect.text = "Select"
                    tv_districtSelect.text = "Select"
                    ll_subCategorySelect.isFocusable = true
                    ll_subCategorySelect.isFocusableInTouchMode = true
                    ll_subCategorySelect.setOnClickListener(this)
                    ll_districtSelect.isFocusable = true
                    ll_districtSelect.isFocusableInTouchMode = true
                    ll_districtSelect.setOnClickListener(this)
                }
            }
        }

        // Each online check shows its own toast. Offline with a listing, up to three "No internet
        // connection" toasts can appear.
        if (NetworkHelper.getInstance().isNetworkAvailable(this@STMProEditPropertyActivity)) {
            getBackGroundImage1()

        } else {
            Toast.makeText(
                applicationContext,
                "No internet connection",
                Toast.LENGTH_SHORT
            ).show()
        }

        if (NetworkHelper.getInstance().isNetworkAvailable(this@STMProEditPropertyActivity)) {
            getPortalsListing()
            getPropertyCategoriesListing()
            getUnitDetails(1)
        } else {
            Toast.makeText(
                applicationContext,
                "No internet connection",
                Toast.LENGTH_SHORT
            ).show()
        }

        setDatePicker { datePicker, year, monthOfYear, dayOfMonth ->
            onDatePicked(this, datePicker, year, monthOfYear, dayOfMonth)
        }


        setDatePickerRent { datePicker, year, monthOfYear, dayOfMonth ->
            onDatePickedRent(this, datePicker, year, monthOfYear, dayOfMonth)
        }

        setDatePickerRmRent { datePicker, year, monthOfYear, dayOfMonth ->
            onDatePickedRmRent(this, datePicker, year, monthOfYear, dayOfMonth)
        }


        // Assigning this array replaces any filters already on the field, including a length limit
        // set in the layout.
        et_description.filters = arrayOf(filter)
        et_headline.filters = arrayOf(filter)
        et_notesForCoBrokers.filters = arrayOf(filter)
        et_privateNotes.filters = arrayOf(filter)
        et_description.imeOptions = EditorInfo.IME_ACTION_NONE

        // With IME action none and the multi-line flag, Enter inserts a newline instead of
        // triggering an editor action. setRawInputType changes the input type without touching the
        // key listener.
        et_description.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        et_notesForCoBrokers.imeOptions = EditorInfo.IME_ACTION_NONE

        et_notesForCoBrokers.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        et_privateNotes.imeOptions = EditorInfo.IME_ACTION_NONE

        et_privateNotes.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)

        et_description.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The counter updates only up to 2000 characters. Past that, it keeps the last
                // value shown.
                if (s!!.length <= 2000)
                    tv_descriptionLength.text =
                        s.toString().length.toString()

                s.toString().contains("!!")
            }
        })

        et_description.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
            } else {
                // The text must contain this exact sentence, including the trailing "\r\n", to
                // trigger the warning when the field loses focus.
                val newDes = "This Property has caught up the attention of Two Buyers within the last 24 hours.\r\n"
                if (et_description!!.text.contains(newDes)
                ) {
                    warning_ENTER_SAME_DESCRIPTION()
                }


            }
        }

        et_headline.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Headline counter, capped at 70 characters in the same way as the description.
                if (s!!.length <= 70)
                    tv_headlineLength.text =
                        s.toString().length.toString()
            }
        })

        et_headline.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
            } else {
            }
        }

        //Notes for Co-Brokers
        et_notesForCoBrokers.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s!!.length <= 2000)
                    tv_notesForCoBrokersLength.text =
                        s.toString().length.toString()

            }
        })

        et_notesForCoBrokers.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
            } else {
            }
        }

        //Private Notes
        et_privateNotes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s!!.length <= 2000)
                    tv_privateNotesLength.text =
                        s.toString().length.toString()

            }
        })

        et_privateNotes.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
            } else {
            }
        }

        mDb =
            AppDatabase.getInstance(applicationContext)


        // Tints the button grey, then after 100 ms goes back and restores the white tint. The
        // delay gives the press feedback time to show.
        iv_back.setOnClickListener { it ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.backgroundTintList =
                    ColorStateList.valueOf(applicationContext.resources.getColor(R.color.icon_grey))
            }

            Handler(Looper.getMainLooper()).postDelayed({
                onBackPressed()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    it.backgroundTintList =
                        ColorStateList.valueOf(applicationContext.resources.getColor(R.color.white))
                }
            }, 100)

        }
    }
}
