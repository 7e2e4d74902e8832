package com.app.KFAgency.activities.StraightToMarketPro

import android.app.DatePickerDialog
import android.app.Dialog
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.LocationListingPropertyGuruStreetResponse
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.table.PGListingBean
import kotterknife.bindView
import android.text.InputFilter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.app.KFAgency.models.GetSTMProPortalsResponsePortal
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.Listings
import com.app.KFAgency.models.STMProGetPortalsListingSite
import com.app.KFAgency.models.STMProGetPropertyCategoriesCategory
import com.app.KFAgency.models.STMUnitDetailsDynamicModel
import com.app.KFAgency.models.UnitDetailsResponseData
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import net.cachapa.expandablelayout.ExpandableLayout
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.regex.Pattern
import android.Manifest
import android.content.pm.PackageManager
import android.text.Spanned
import android.util.Log
import android.widget.AutoCompleteTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.southernbox.springscrollview.SpringScrollView
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import android.content.Intent
import android.widget.DatePicker
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Window
import android.widget.CheckBox
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.CarousellLoginRequest
import com.app.KFAgency.models.CarousellLoginResponse
import com.app.KFAgency.models.PropertyGuruLoginResponse
import com.app.KFAgency.models.TermsConditionsResponse
import com.app.KFAgency.models.UpdatePortalRequest
import com.app.KFAgency.models.UpdatePortalResponse
import com.app.KFAgency.network.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.app.KFAgency.models.LocationCoordinatesRequestModel
import com.app.KFAgency.models.UnitDetailsCodeX
import com.app.KFAgency.models.UnitDetailsRequest
import com.app.KFAgency.models.UnitDetailsResponse
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.STMProGetPortalsListingResponse
import com.app.KFAgency.models.STMProGetPropertyCategoriesCode
import com.app.KFAgency.models.STMProGetPropertyCategoriesResponse
import java.text.SimpleDateFormat
import android.content.ContentUris
import android.database.Cursor
import android.provider.CalendarContract
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.STMProGetPayloadResponse
import com.app.KFAgency.models.YearData
import com.app.KFAgency.models.STMUnitDetailsDynamicCodeModel
import com.app.KFAgency.util.database.AppExecutors
import android.content.Context
import android.graphics.Rect
import android.os.AsyncTask
import android.view.inputmethod.InputMethodManager
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.models.GetSTMProPortalsResponse
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException

// Screen for editing a property listing: view-lookup delegates for the
// screen's widgets and the adapters and state that the activity uses.

class STMProEditPropertyActivity : AppCompatActivity(),
    View.OnClickListener,
    STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener,
    UnitDetailsAdapter.UnitDetailsAdapterListener,
    UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,
    UnitDetailsRentAdapter.Listener,
    UnitDetailsRmRentAdapter.Listener,
    UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener,
    ActiveListingListedOnAdapter.Listener {
    /**
     * A lateinit field holds no value until it is assigned. Reading one first throws
     * UninitializedPropertyAccessException, so every path that uses these fields must run after
     * they are set.
     */
    lateinit var apiClient: ApiClient
    var mDb: AppDatabase? = null
    /**
     * Starts at 0 until it is assigned elsewhere.
     */
    private var fetchFromDB = 0
    // The listing being edited. Its id and the fields this screen does not edit are copied into
    // the saved bean.
    private var pgListingBean: PGListingBean? = null
    private var locationListingPropertyGuruStreetResponse: LocationListingPropertyGuruStreetResponse? = null
    private var unitDetail: UnitDetailsUnitDetail? = null
    private var unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean? = null
    /**
     * Must be initialised before a Sale response is handled. The Sale block calls
     * notifyDataSetChanged on it every time it rebuilds, and an uninitialised lateinit throws
     * UninitializedPropertyAccessException there.
     */
    lateinit var unitDetailsAdapter: UnitDetailsAdapter
    /**
     * Same rule for the Rent block: it is notified once after the Rent rows are rebuilt, so it
     * must be initialised before any Rent response arrives.
     */
    lateinit var unitDetailsAdapterRent: UnitDetailsRentAdapter
    /**
     * Same rule for the Rm Rent block: it is notified once after the Rm Rent rows are rebuilt.
     */
    lateinit var unitDetailsAdapterRmRent: UnitDetailsRmRentAdapter
    /**
     * Must be initialised before a Sale response with optional details arrives. It is notified
     * once after the Sale optional rows are rebuilt.
     */
    lateinit var unitDetailsOptionalAdapter: UnitDetailsOptionalAdapter
    /**
     * Same rule for Rent optional details: it is notified once after the Rent optional rows are
     * rebuilt.
     */
    lateinit var unitDetailsOptionalRentAdapter: UnitDetailsOptionalRentAdapter
    /**
     * Same rule for Rm Rent optional details: it is notified once after the Rm Rent optional rows
     * are rebuilt.
     */
    lateinit var unitDetailsOptionalRmRentAdapter: UnitDetailsOptionalRmRentAdapter
    /**
     * Row index of the unit detail most recently returned, reused by every unit-details branch.
     */
    private var unitDetailsAdapterPosition = 0
    private lateinit var propertyTypeAdapter: PropertyTypeAdapter
    private lateinit var propertyFeaturesAdapter: PropertyFeaturesAdapter
    private lateinit var activeListingListedOnAdapter: ActiveListingListedOnAdapter
    private lateinit var stmProPortalsAdapter: STMProPortalsAdapter
    /**
     * Each bindView delegate looks up its view on first access and keeps it. Reading one before
     * the layout is set, or when the id is missing from that layout, throws instead of returning
     * null.
     */
    private val r_keysOnHand: RelativeLayout by bindView(R.id.r_keysOnHand)
    private val r_furnishing: RelativeLayout by bindView(R.id.r_furnishing)
    private val rv_propertyFeatures: RecyclerView by bindView(R.id.rv_propertyFeatures)
    val rv_unitDetails: RecyclerView by bindView(R.id.rv_unitDetails)
    val rv_unitDetailsRent: RecyclerView by bindView(R.id.rv_unitDetailsRent)
    val rv_unitDetailsRmRent: RecyclerView by bindView(R.id.rv_unitDetailsRmRent)
    val rv_unitDetailsOptional: RecyclerView by bindView(R.id.rv_unitDetailsOptional)
    val rv_unitDetailsOptionalRent: RecyclerView by bindView(R.id.rv_unitDetailsOptionalRent)
    val rv_unitDetailsOptionalRmRent: RecyclerView by bindView(R.id.rv_unitDetailsOptionalRmRent)
    private val rv_propertyType: RecyclerView by bindView(R.id.rv_propertyType)
    // Serialised into locationDB when a Sale, Rent or Rm Rent draft is saved while locationDB is
    // "". It stays null for a listing stored without a location until one is picked.
    private var location: LocationRequestModel? = null
    /**
     * Must be assigned before any date dialog uses it; reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var datePicker: DatePickerDialog.OnDateSetListener
    lateinit var datePickerRent: DatePickerDialog.OnDateSetListener
    lateinit var datePickerRmRent: DatePickerDialog.OnDateSetListener
    private var dialog: Dialog?=null
    private var locationObject: LocationRequestModel? = null
    private var id_2: Int = 0
    /**
     * This code is used only for the storage permission request below. It is kept apart from
     * REQUEST_ID_MULTIPLE_PERMISSIONS (30), so the two permission results can be told apart when
     * they come back.
     */
    private val REQUEST_CODE = 99
    val TAG: String = STMProEditPropertyActivity::class.java.simpleName
    val rv_portals: RecyclerView by bindView(R.id.rv_portals)
    val r_textFurnishingOptions: RelativeLayout by bindView(R.id.r_textFurnishingOptions)
    val r_textUnitFeatures: RelativeLayout by bindView(R.id.r_textUnitFeatures)
    val r_selectFacilities: RelativeLayout by bindView(R.id.r_selectFacilities)
    /**
     * Starts false, so the property type list stays enabled until this flag is set.
     */
    private var isPropertyTypeRecyclerViewDisabled = false
    private var locationName = ""
    internal var propertyType = ""
    /**
     * Filled from the selected-options map by row index. A row that has no entry leaves its field
     * null.
     */
    var udAskingPrice: String? = null
    var udPriceTerms: String? = null
    var udNumberOfBedrooms: String? = null
    var udNumberOfBathrooms: String? = null
    var udFloorSize: String? = null
    var udFloorLevel: String? = null
    var udCurrentlyTenanted: String? = null
    var udDateTenanted: String? = null
    var udUnitAvailability: String? = null
    var udUnitAvailableFrom: String? = null
    private val tv_datePostedOn by bindView<TextView>(R.id.tv_datePostedOn)
    private val tv_sale: TextView by bindView(R.id.tv_sale)
    private val tv_negot: TextView by bindView(R.id.tv_negot)
    private val tv_price: TextView by bindView(R.id.tv_price)
    private val tv_bed by bindView<TextView>(R.id.tv_bed)
    private val tv_bath by bindView<TextView>(R.id.tv_bath)
    private val tv_sqft by bindView<TextView>(R.id.tv_sqft)
    private val tv_project_title: TextView by bindView(R.id.tv_project_title)
    private val tv_address: TextView by bindView(R.id.tv_address)
    private val iv_proimage: ImageView by bindView(R.id.iv_proimage)
    private val pageName by bindView<TextView>(R.id.pageName)
    private val rv_listedOn by bindView<RecyclerView>(R.id.rv_listedOn)
    private val info_prop_features: TextView by bindView(R.id.info_prop_features)
    private val info_description: TextView by bindView(R.id.info_description)
    /** The portals the listing is on: the adapter is bound to this list, and get-stmpro-portals fills it. */
    var portalsListedOn: ArrayList<GetSTMProPortalsResponsePortal>? = ArrayList()
    private var udAvaiForLiveTour: String? = null
    /**
     * The udo fields are filled from keys "0" to "12" of an adapter map. A key that is not in the
     * map gives null, and that null overwrites whatever was stored before.
     */
    var udoMaintenanceFees: String? = null
    var udoLeaseTerm: String? = null
    var udoFloorNumber: String? = null
    var udoStackNumber: String? = null
    private var pf_furnishings = ""
    private var pfFurnishingOptions = ""
    private var pfUnitFeatures: String? = ""
    private var pfFacilities = ""
    private var description: String? = null
    private var headline = ""
    private var odKeysOnHand = ""
    private var odNotesForCoBrokers = ""
    private var odPrivateNotes = ""
    var udHDBEstate: String? = null
    var udLandSize: String? = null
    var udoCentralAirConditioning: String? = null
    var udoAirconOperatingHours: String? = null
    var udoFloorLoading: String? = null
    var udoCeilingHeight: String? = null
    var udoNumberOfCargoLift: String? = null
    var udoCargoLiftingCapacity: String? = null
    var udoNumberOfPassengerLifts: String? = null
    var udoNumberOfParkingSpaces: String? = null
    var udoParkingFees: String? = null
    var udoElectricityPhase: String? = null
    // Asks the user for storage access.
    private val requestStoragePermission: () -> Unit = {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            0
        )
    }
    /* expandable_layout */
    private val expandableLayout: ExpandableLayout by bindView(R.id.expandableLayout)
    private val expandableLayout_optionalDetails: ExpandableLayout by bindView(R.id.expandableLayout_optionalDetails)
    private val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    private val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    private val menu_bg: ImageView by bindView(R.id.menu_bg)
    private val iv_addUnitDetailsOptional: ImageView by bindView(R.id.iv_addUnitDetailsOptional)
    private val rl_unitDetailsOptional: RelativeLayout by bindView(R.id.rl_unitDetailsOptional)
    private val iv_optionalDetails: ImageView by bindView(R.id.iv_optionalDetails)
    private val rl_optionalDetails: RelativeLayout by bindView(R.id.rl_optionalDetails)
    private val ns_scrollview: NestedScrollView by bindView(R.id.ns_scrollview)
    private val ll_next: LinearLayout by bindView(R.id.ll_next)
    private val ll_subCategorySelect: LinearLayout by bindView(R.id.ll_subCategorySelect)
    private val tv_subCategorySelect: TextView by bindView(R.id.tv_subCategorySelect)
    private val ll_districtSelect: LinearLayout by bindView(R.id.ll_districtSelect)
    private val tv_districtSelect: TextView by bindView(R.id.tv_districtSelect)
    val btn_sale: Button by bindView(R.id.btn_sale)
    val btn_rent: Button by bindView(R.id.btn_rent)
    val btn_rmRent: Button by bindView(R.id.btn_rmRent)
    private val ll_selectFurnishing: LinearLayout by bindView(R.id.ll_selectFurnishing)
    private val ll_selectFurnishingOptions: LinearLayout by bindView(R.id.ll_selectFurnishingOptions)
    private val ll_selectUnitFeatures: LinearLayout by bindView(R.id.ll_selectUnitFeatures)
    private val ll_selectFacilities: LinearLayout by bindView(R.id.ll_selectFacilities)
    /* TextViews */
    private val tv_selectFurnishing: TextView by bindView(R.id.tv_selectFurnishing)
    private val tv_selectFurnishingOptions: TextView by bindView(R.id.tv_selectFurnishingOptions)
    private val tv_selectUnitFeatures: TextView by bindView(R.id.tv_selectUnitFeatures)
    private val tv_selectFacilities: TextView by bindView(R.id.tv_selectFacilities)
    private val tv_selectKeysOnHand: TextView by bindView(R.id.tv_selectKeysOnHand)
    private val et_description: EditText by bindView(R.id.et_description)
    private val et_headline: EditText by bindView(R.id.et_headline)
    private val et_notesForCoBrokers: EditText by bindView(R.id.et_notesForCoBrokers)
    private val et_privateNotes: EditText by bindView(R.id.et_privateNotes)
    private val tv_descriptionLength: TextView by bindView(R.id.tv_descriptionLength)
    private val tv_headlineLength: TextView by bindView(R.id.tv_headlineLength)
    private val tv_notesForCoBrokersLength: TextView by bindView(R.id.tv_notesForCoBrokersLength)
    private val tv_privateNotesLength: TextView by bindView(R.id.tv_privateNotesLength)
    private val et_search: EditText by bindView(R.id.et_search)
    /* ImageView */
    private val iv_back: ImageView by bindView(R.id.iv_back)
    private val rootLayout: View by bindView(R.id.rootLayout)
    private val ll_saveDraftNext: LinearLayout by bindView(R.id.ll_saveDraftNext)
    private val iv_home: ImageView by bindView(R.id.iv_home)
    private val iv_logo: ImageView by bindView(R.id.iv_logo)
    private val tv_nameSideMenu: TextView by bindView(R.id.tv_nameSideMenu)
    private val tv_role: TextView by bindView(R.id.tv_role)
    /* LinearLayouts */
    private val ll_selectKeysOnHand: LinearLayout by bindView(R.id.ll_selectKeysOnHand)
    private val ll_errorLocation: LinearLayout by bindView(R.id.ll_errorLocation)
    private val ll_errorDescription: LinearLayout by bindView(R.id.ll_errorDescription)
    private val ll_errorHeadline: LinearLayout by bindView(R.id.ll_errorHeadline)
    private val tv_errorDescription: TextView by bindView(R.id.tv_errorDescription)
    private val tv_errorHeadline: TextView by bindView(R.id.tv_errorHeadline)
    private val tv_errorLocation: TextView by bindView(R.id.tv_errorLocation)
    private val ll_errorHDBLocation: LinearLayout by bindView(R.id.ll_errorHDBLocation)
    private val tv_errorHDBLocation: TextView by bindView(R.id.tv_errorHDBLocation)
    /**
     * Backing list for stmProPortalsAdapter. The click handler writes dataPortals[position], so
     * the adapter position must index this list.
     */
    private val dataPortals = ArrayList<STMProGetPortalsListingSite>()
    /**
     * portalId keeps insertion order and repeats, while selectedPortalIds keeps each id once.
     * Adding an id that selectedPortalIds already holds leaves it unchanged, and HashSet iteration
     * order is not the order of insertion.
     */
    private val portalId: ArrayList<Int> = ArrayList()
    /**
     * Ids of the currently selected portals. It stays in step with each item's isClickable flag:
     * an id is added when the flag turns true and removed when it turns false. Because it is a
     * set, adding the same id twice still leaves one entry.
     */
    private val selectedPortalIds: MutableSet<Int> = mutableSetOf()
    private val dataPropertyType = ArrayList<STMProGetPropertyCategoriesCategory>()
    private val dataUnitDetails = ArrayList<UnitDetailsOptionalBean>()
    private val dataUnitDetails1: ArrayList<UnitDetailsResponseData> = ArrayList()
    /**
     * Combined list of required unit-detail rows. The sale, rent and room-rent blocks each clear
     * it before refilling it, so after a response it holds only the rows of the last section
     * parsed.
     */
    private var dataUnitDetailsList: ArrayList<UnitDetailsUnitDetail> = ArrayList()
    /**
     * Each list starts as a new ArrayList and is only replaced through its setter, so the `!!`
     * used on them never throws.
     */
    private var dataUnitDetailsSaleList: ArrayList<UnitDetailsUnitDetail> = ArrayList()
    // Each listing kind appends its rows here through !! when saving. It is cleared at the start
    // of each save, before the rows are added.
    private var dataUnitDetailsSaleListDB: ArrayList<STMUnitDetailsDynamicModel>? = ArrayList()
    private var dataUnitDetailsRentList: ArrayList<UnitDetailsUnitDetail> = ArrayList()
    private var dataUnitDetailsRentListDB: ArrayList<STMUnitDetailsDynamicModel> = ArrayList()
    private var dataUnitDetailsRmRentList: ArrayList<UnitDetailsUnitDetail> = ArrayList()
    private var dataUnitDetailsRmRentListDB: ArrayList<STMUnitDetailsDynamicModel> = ArrayList()
    /**
     * Accumulated across calls to calculateValues and keyed by position. Empty values are never
     * stored here.
     */
    var selectedOptionsHashMap:java.util.HashMap<String,String> = java.util.HashMap()
    internal var selectedOptionsWithCodeHashMap: java.util.HashMap<String,UnitDetailsLabelCodeValueBean> = java.util.HashMap()
    /**
     * This is the map the adapter reported most recently. It is stored by reference, not copied,
     * and whichever optional callback runs last replaces it.
     */
    internal var selectedOptionsOptionalHashMap: HashMap<String, String> = HashMap()
    private lateinit var optionsSale: ArrayList<String>
    private lateinit var optionsRent: ArrayList<String>
    private lateinit var optionsRmRent: ArrayList<String>
    /**
     * Option labels for the sale section's required fields. They are kept in server order, with
     * one entry per option, whether or not that option has a code.
     */
    private val optionsPriceTerms: ArrayList<String> = ArrayList()
    private val optionsNoOfBedrooms: ArrayList<String> = ArrayList()
    private val optionsNoOfBathrooms: ArrayList<String> = ArrayList()
    private val optionsFloorLevel: ArrayList<String> = ArrayList()
    private val optionsCurrentlyTenanted: ArrayList<String> = ArrayList()
    private val optionsHDBEstate: ArrayList<String> = ArrayList()
    private val optionsAvailForLiveTour: ArrayList<String> = ArrayList()
    /**
     * Sale label/code lists. Each bean holds the option index, the option text and its portal 1
     * code. Options without a portal 1 code get no bean, so a list can be shorter than its
     * matching label list. The stored index keeps the two lists aligned.
     */
    private val optionsPriceTermsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsNoOfBedroomsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsNoOfBathroomsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsFloorLevelLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsCurrentlyTenantedLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsHDBEstateLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsAvailForLiveTourLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    /**
     * Rent counterparts of the sale option lists. Unit Availability exists here and in room rent,
     * but has no sale list.
     */
    private val optionsPriceTermsRent: ArrayList<String> = ArrayList()
    private val optionsNoOfBedroomsRent: ArrayList<String> = ArrayList()
    private val optionsNoOfBathroomsRent: ArrayList<String> = ArrayList()
    private val optionsFloorLevelRent: ArrayList<String> = ArrayList()
    private val optionsCurrentlyTenantedRent: ArrayList<String> = ArrayList()
    private val optionsUnitAvailabilityRent: ArrayList<String> = ArrayList()
    private val optionsHDBEstateRent: ArrayList<String> = ArrayList()
    private val optionsAvailForLiveTourRent: ArrayList<String> = ArrayList()
    /**
     * Rent label/code lists. Like the sale ones, they keep only codes whose portal_id is 1.
     */
    private val optionsPriceTermsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsNoOfBedroomsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsNoOfBathroomsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsFloorLevelLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsCurrentlyTenantedLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsUnitAvailabilityLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsHDBEstateLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsAvailForLiveTourLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    /**
     * Room-rent option labels, filled by the "Rm Rent" block.
     */
    private val optionsPriceTermsRmRent: ArrayList<String> = ArrayList()
    private val optionsNoOfBedroomsRmRent: ArrayList<String> = ArrayList()
    private val optionsNoOfBathroomsRmRent: ArrayList<String> = ArrayList()
    private val optionsFloorLevelRmRent: ArrayList<String> = ArrayList()
    private val optionsCurrentlyTenantedRmRent: ArrayList<String> = ArrayList()
    private val optionsUnitAvailabilityRmRent: ArrayList<String> = ArrayList()
    private val optionsHDBEstateRmRent: ArrayList<String> = ArrayList()
    private val optionsAvailForLiveTourRmRent: ArrayList<String> = ArrayList()
    /**
     * Room-rent label/code lists, filled with portal 1 codes like the other sections.
     */
    private val optionsPriceTermsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsNoOfBedroomsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsNoOfBathroomsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsFloorLevelLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private val optionsCurrentlyTenantedLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private  var optionsUnitAvailabilityLabelCodeValueArraylistRmRent = ArrayList<UnitDetailsLabelCodeValueBean>()
    private  var optionsHDBEstateLabelCodeValueArraylistRmRent = ArrayList<UnitDetailsLabelCodeValueBean>()
    private  var optionsAvailForLiveTourLabelCodeValueArraylistRmRent = ArrayList<UnitDetailsLabelCodeValueBean>()
    private var dataUnitDetailsListOptional = ArrayList<UnitDetailsUnitDetail>()
    var dataUnitDetailsSaleListOptional = ArrayList<UnitDetailsUnitDetail>()
    /**
     * Each section keeps two separate lists with different element types, UnitDetailsUnitDetail
     * and STMUnitDetailsDynamicModel.
     */
    var dataUnitDetailsSaleListOptionalDB = ArrayList<STMUnitDetailsDynamicModel>()
    var dataUnitDetailsRentListOptional = ArrayList<UnitDetailsUnitDetail>()
    var dataUnitDetailsRentListOptionalDB = ArrayList<STMUnitDetailsDynamicModel>()
    var dataUnitDetailsRmRentListOptional = ArrayList<UnitDetailsUnitDetail>()
    var dataUnitDetailsRmRentListOptionalDB = ArrayList<STMUnitDetailsDynamicModel>()
    private lateinit var optionsSaleOptional: ArrayList<String>
    private lateinit var optionsRentOptional: ArrayList<String>
    private lateinit var optionsRmRentOptional: ArrayList<String>
    private var optionsMaintenanceFeesOptional: ArrayList<String> = ArrayList<String>()
    private var optionsFloorNoOptional: ArrayList<String> = ArrayList<String>()
    private var optionsStackNoOptional: ArrayList<String> = ArrayList<String>()
    private var optionsLeaseTermOptional: ArrayList<String> = ArrayList<String>()
    private var optionsCentralAirConditioningOptional: ArrayList<String> = ArrayList<String>()
    private var optionsElectricityPhaseOptional: ArrayList<String> = ArrayList<String>()
    private var optionsMaintenanceFeesOptionalRent: ArrayList<String> = ArrayList<String>()
    private var optionsFloorNoOptionalRent: ArrayList<String> = ArrayList<String>()
    private var optionsStackNoOptionalRent: ArrayList<String> = ArrayList<String>()
    private var optionsLeaseTermOptionalRent: ArrayList<String> = ArrayList<String>()
    private var optionsCentralAirConditioningOptionalRent: ArrayList<String> = ArrayList<String>()
    private var optionsElectricityPhaseOptionalRent: ArrayList<String> = ArrayList<String>()
    private var optionsMaintenanceFeesOptionalRmRent: ArrayList<String> = ArrayList<String>()
    private var optionsFloorNoOptionalRmRent: ArrayList<String> = ArrayList<String>()
    private var optionsStackNoOptionalRmRent: ArrayList<String> = ArrayList<String>()
    private var optionsLeaseTermOptionalRmRent: ArrayList<String> = ArrayList<String>()
    private var optionsCentralAirConditioningOptionalRmRent: ArrayList<String> = ArrayList<String>()
    private var optionsElectricityPhaseOptionalRmRent: ArrayList<String> = ArrayList<String>()
    var eventList1 = ArrayList<ListEvents>()
    private val dataUnitDetailsOptional = ArrayList<UnitDetailsOptionalBean>()
    private val dataUnitDetailsOptional1: ArrayList<UnitDetailsResponseData> = ArrayList()
    var listings: ArrayList<Listings> = ArrayList()
    private val dataPropertyFeature = ArrayList<PropertyFeaturesBean>()
    /**
     * Paging starts at index 0.
     */
    private var current_page = 0
    private var backGroundImageUrl = ""
    /**
     * True means the next click expands the optional unit-details panel; it starts false, so the
     * first click collapses it.
     */
    private var isActive = false
    /**
     * Same rule as isActive, for the optional-details panel.
     */
    private var isActiveOptionalDetails = false
    private var terms_cond:String?=null
    // Saved as its decimal string, so the default 0 is stored as "0".
    private var idPropertyType = 0
    /**
     * Compared with "Sale" to decide whether clicks and calculated values are handled.
     */
    var unitDetailsSelected: String = ""
    private var dropdownData = ""
    private var dateSelected = ""
    private var location_address = ""
    private var location_streetNumber = ""
    private var location_streetName = ""
    private var SubCategory = ""
    private var districtCode = ""
    /**
     * These are nullable but start at 0, so a read before assignment gives 0. Null appears only if
     * it is assigned explicitly.
     */
    private var locationID: Int? = 0
    private var propertyID: Int? = 0
    private var objectID = "1"
    private var locationDB = ""
    /**
     * Request codes for the selection screens. Each must stay distinct, because every result
     * branch is a separate if that matches on the code alone; two equal codes would run both
     * branches.
     */
    private var PROPERTY_TYPE_SUB_CATEGORY = 101
    private var PROPERTY_TYPE_DISTRICT = 102
    private var PROPERTY_FEATURE_FURNISHING = 103
    private var PROPERTY_FEATURE_FURNISHING_OPTIONS = 104
    private var PROPERTY_FEATURE_UNIT_FEATURES = 105
    private var PROPERTY_FEATURE_FACILITIES = 106
    private var UNIT_DETAILS = 107
    private var UNIT_DETAILS_OPTIONAL = 108
    private var LOCATION_LISTING = 113
    private val REQUEST_ID_MULTIPLE_PERMISSIONS = 30
    private val KEYS_ON_HAND = 114
    private var UNIT_DETAILS_RENT = 109
    private var UNIT_DETAILS_RMRENT = 110
    private var UNIT_DETAILS_OPTIONAL_RENT = 111
    private var UNIT_DETAILS_OPTIONAL_RMRENT = 112
    /**
     * Date dialogs open on this calendar's date, which starts as the moment the activity was
     * created.
     */
    private var myCalendar: Calendar = Calendar.getInstance()
    private var propertySubCategoryID = ""
    private var propertySubCategoryTitle = ""
    private var districtTitle = ""
    var payloadPropertyGuru = ""
    var locationListingPropertyGuruList = ArrayList<String>()
    private var selectedPropertyFeaturesCodesFurnishingsList = ArrayList<String>()
    private var selectedPropertyFeaturesCodesFurnishingsOptionsList = ArrayList<String>()
    private var selectedPropertyFeaturesCodesUnitFeaturesList = ArrayList<String>()
    private var selectedPropertyFeaturesCodesFacilitiesList = ArrayList<String>()
    private var json_selectedCodesFurnishingList = ""
    private var json_selectedCodesFurnishingOptionsList = ""
    private var json_selectedCodesUnitFeaturesList = ""
    private var json_selectedCodesFacilitiesList = ""
    /**
     * The filter reads this var on every keystroke, so reassigning it changes what is blocked from
     * then on. Because the check is a substring match, the order of characters here decides which
     * multi-character pastes are caught.
     */
    private var blockCharacterSet = "@#$%^&*()?~`|_-+=/':;,{}[]"
    /**
     * Returning null from an InputFilter accepts the edit unchanged, so this filter lets every
     * keystroke through.
     */
    private val filter: InputFilter = InputFilter { _, _, _, _, _, _ -> null }
    /**
     * One Gson instance serves the whole activity. Gson holds no per-call state, so it can be
     * reused for every conversion instead of being created each time.
     */
    private val gson = Gson()
    private var locationFromPGListingBean = ""
    private var bg_image = ""
    private var typeGroup = ""
    private val EMAIL_ADDRESS_PATTERN: Pattern = Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}@" +
            "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" +
            "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+")

    /**
     * Hands out the activity's own list, not a copy, so a caller's changes alter this screen's
     * state directly. The getters below behave the same way. This one has no setter, so the
     * reference can only be changed inside the class.
     */
    fun getDataUnitDetails1(): ArrayList<UnitDetailsResponseData> {
        return dataUnitDetails1
    }

    fun getDataUnitDetailsList(): ArrayList<UnitDetailsUnitDetail> {
        return dataUnitDetailsList
    }

    /**
     * Replaces the whole list reference rather than its contents, so any adapter or caller still
     * holding the previous list keeps reading the old one.
     */
    fun setDataUnitDetailsList(dataUnitDetailsList: ArrayList<UnitDetailsUnitDetail>) {
        this.dataUnitDetailsList = dataUnitDetailsList
    }

    fun getDataUnitDetailsSaleList(): ArrayList<UnitDetailsUnitDetail> {
        return dataUnitDetailsSaleList
    }

    fun setDataUnitDetailsSaleList(dataUnitDetailsSaleList: ArrayList<UnitDetailsUnitDetail>) {
        this.dataUnitDetailsSaleList = dataUnitDetailsSaleList
    }

    fun getDataUnitDetailsSaleListDB(): ArrayList<STMUnitDetailsDynamicModel>? {
        return dataUnitDetailsSaleListDB
    }

    /**
     * The sale DB list is the only nullable one; the rent and RmRent DB lists below are non-null,
     * so only callers of the sale getter must handle null.
     */
    fun setDataUnitDetailsSaleListDB(dataUnitDetailsSaleListDB: ArrayList<STMUnitDetailsDynamicModel>?) {
        this.dataUnitDetailsSaleListDB = dataUnitDetailsSaleListDB
    }

    fun getDataUnitDetailsRentList(): ArrayList<UnitDetailsUnitDetail> {
        return dataUnitDetailsRentList
    }

    fun setDataUnitDetailsRentList(dataUnitDetailsRentList: ArrayList<UnitDetailsUnitDetail>) {
        this.dataUnitDetailsRentList = dataUnitDetailsRentList
    }

    fun getDataUnitDetailsRentListDB(): ArrayList<STMUnitDetailsDynamicModel> {
        return dataUnitDetailsRentListDB
    }

    fun setDataUnitDetailsRentListDB(dataUnitDetailsRentListDB: ArrayList<STMUnitDetailsDynamicModel>) {
        this.dataUnitDetailsRentListDB = dataUnitDetailsRentListDB
    }

    fun getDataUnitDetailsRmRentList(): ArrayList<UnitDetailsUnitDetail> {
        return dataUnitDetailsRmRentList
    }

    fun setDataUnitDetailsRmRentList(dataUnitDetailsRmRentList: ArrayList<UnitDetailsUnitDetail>) {
        this.dataUnitDetailsRmRentList = dataUnitDetailsRmRentList
    }

    fun getDataUnitDetailsRmRentListDB(): ArrayList<STMUnitDetailsDynamicModel> {
        return dataUnitDetailsRmRentListDB
    }

    fun setDataUnitDetailsRmRentListDB(dataUnitDetailsRmRentListDB: ArrayList<STMUnitDetailsDynamicModel>) {
        this.dataUnitDetailsRmRentListDB = dataUnitDetailsRmRentListDB
    }

    fun getSelectedOptionsWithCodeHashMap(): HashMap<String, UnitDetailsLabelCodeValueBean> {
        return selectedOptionsWithCodeHashMap
    }

    /**
     * Keys map to a label, code and value bean, unlike selectedOptionsHashMap, which maps to plain
     * strings. Replacing the map drops every earlier selection that isn't carried over.
     */
    fun setSelectedOptionsWithCodeHashMap(selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>) {
        this.selectedOptionsWithCodeHashMap = selectedOptionsWithCodeHashMap
    }

    fun getSelectedOptionsOptionalHashMap(): HashMap<String, String> {
        return selectedOptionsOptionalHashMap
    }

    /**
     * Optional-detail choices are kept in their own map, separate from the mandatory selections,
     * so clearing one leaves the other intact.
     */
    fun setSelectedOptionsOptionalHashMap(selectedOptionsOptionalHashMap: HashMap<String, String>) {
        this.selectedOptionsOptionalHashMap = selectedOptionsOptionalHashMap
    }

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
                // Masking with ACTION_MASK strips the pointer index, so ACTION_UP is matched
                // whatever pointer lifted.
                when (motionEvent.action and MotionEvent.ACTION_MASK) {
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
                when (motionEvent.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
                }
                return false
            }
        })
        et_privateNotes.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (motionEvent.action and MotionEvent.ACTION_MASK) {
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

        datePicker = DatePickerDialog.OnDateSetListener { datePicker, year, monthOfYear, dayOfMonth ->
            onDateSet(this, datePicker, year, monthOfYear, dayOfMonth)
        }


        datePickerRent = DatePickerDialog.OnDateSetListener { datePicker, year, monthOfYear, dayOfMonth ->
            onRentDateSet(this, datePicker, year, monthOfYear, dayOfMonth)
        }

        datePickerRmRent = DatePickerDialog.OnDateSetListener { datePicker, year, monthOfYear, dayOfMonth ->
            onRmRentDateSet(this, datePicker, year, monthOfYear, dayOfMonth)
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

    private fun onDateSet(
        activity: STMProEditPropertyActivity,
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        // DatePicker months are zero-based, like Calendar.MONTH, so the value is stored without
        // adjustment.
        activity.myCalendar[Calendar.YEAR] = year
        activity.myCalendar[Calendar.MONTH] = month
        activity.myCalendar[Calendar.DAY_OF_MONTH] = day
        activity.updateLabel()
    }

    private fun onRentDateSet(
        activity: STMProEditPropertyActivity,
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        // All three date handlers write the one shared myCalendar, so the last date picked
        // replaces any earlier one.
        activity.myCalendar[Calendar.YEAR] = year
        activity.myCalendar[Calendar.MONTH] = month
        activity.myCalendar[Calendar.DAY_OF_MONTH] = day
        activity.updateLabelRent()
    }

    private fun onRmRentDateSet(
        activity: STMProEditPropertyActivity,
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        activity.myCalendar[Calendar.YEAR] = year
        activity.myCalendar[Calendar.MONTH] = month
        activity.myCalendar[Calendar.DAY_OF_MONTH] = day
        activity.updateLabelRmRent()
    }

    // On focus loss: warns when too short and capitalises the first letter of each sentence.
    private fun onDescriptionFocusChange(activity: STMProEditPropertyActivity, v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // The check uses the trimmed length and only shows a toast; the text is still
            // rewritten below even when too short.
            if (activity.et_description.text.toString().trim().length < 300) {
                Toast.makeText(activity, "Minimum length should be 300", Toast.LENGTH_SHORT).show()
            }
            val str_to_cap = StringBuilder(activity.et_description.text.toString())
            var cap = true
            var i = 0
            // Only '.' starts a new sentence, and the flag is used up by the next non-whitespace
            // character even if it has no upper case. Example: "hi. there" becomes "Hi. There",
            // but "3.5 rooms" stays as is because '5' uses up the flag. Empty text skips the loop
            // and is written back empty.
            while (i < str_to_cap.length) {
                if (str_to_cap[i] == '.') {
                    cap = true
                } else if (cap && !Character.isWhitespace(str_to_cap[i])) {
                    str_to_cap.setCharAt(i, Character.toUpperCase(str_to_cap[i]))
                    cap = false
                }
                i++
            }
            activity.et_description.setText(str_to_cap.toString())
        }
    }

    // On focus loss: warns when too short and capitalises the first letter of each sentence.
    private fun onHeadlineFocusChange(activity: STMProEditPropertyActivity, v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // Same rule as the description, with a minimum of 10 characters.
            if (activity.et_headline.text.toString().trim().length < 10) {
                Toast.makeText(activity, "Minimum length should be 10", Toast.LENGTH_SHORT).show()
            }
            val str_to_cap = StringBuilder(activity.et_headline.text.toString())
            var cap = true
            var i = 0
            while (i < str_to_cap.length) {
                if (str_to_cap[i] == '.') {
                    cap = true
                } else if (cap && !Character.isWhitespace(str_to_cap[i])) {
                    str_to_cap.setCharAt(i, Character.toUpperCase(str_to_cap[i]))
                    cap = false
                }
                i++
            }
            activity.et_headline.setText(str_to_cap.toString())
        }
    }

    // On focus loss: capitalises the first letter of each sentence.
    private fun onNotesForCoBrokersFocusChange(
        activity: STMProEditPropertyActivity,
        v: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            activity.et_notesForCoBrokers.text.toString().trim().length
            val str_to_cap = StringBuilder(activity.et_notesForCoBrokers.text.toString())
            var cap = true
            var i = 0
            while (i < str_to_cap.length) {
                if (str_to_cap[i] == '.') {
                    cap = true
                } else if (cap && !Character.isWhitespace(str_to_cap[i])) {
                    str_to_cap.setCharAt(i, Character.toUpperCase(str_to_cap[i]))
                    cap = false
                }
                i++
            }
            activity.et_notesForCoBrokers.setText(str_to_cap.toString())
        }
    }

    // On focus loss: capitalises the first letter of each sentence.
    private fun onPrivateNotesFocusChange(
        activity: STMProEditPropertyActivity,
        v: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            activity.et_privateNotes.text.toString().trim().length
            val str_to_cap = StringBuilder(activity.et_privateNotes.text.toString())
            var cap = true
            var i = 0
            while (i < str_to_cap.length) {
                if (str_to_cap[i] == '.') {
                    cap = true
                } else if (cap && !Character.isWhitespace(str_to_cap[i])) {
                    str_to_cap.setCharAt(i, Character.toUpperCase(str_to_cap[i]))
                    cap = false
                }
                i++
            }
            activity.et_privateNotes.setText(str_to_cap.toString())
        }
    }

    private fun onCloseClick(activity: STMProEditPropertyActivity, view: View) {
        activity.finish()
    }

    override fun onResume() {
        super.onResume()
        Log.d("morgan", "onResume: called")
        // Runtime permission requests exist from API 23 (M); this one is sent on every resume with
        // request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestStoragePermission()
    }

    /**
     * OR sets only the given bits and AND with the inverse clears only those bits. Example: flags
     * 0b0110 with bits 0b0010 and on = false gives 0b0100. The attributes are assigned back so the
     * window applies the change.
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

    override fun onClick(v: View) {
        when (v.id) {
            // Offers a fixed Yes/No list whose label codes are 0 and 1.
            R.id.r_keysOnHand -> {
                val intent = Intent(this, UnitDetailsListingActivity::class.java)
                val optionsList = ArrayList<String>()
                optionsList.add("Yes")
                optionsList.add("No")

                val dataUnitDetailsLabelCodeList = ArrayList<UnitDetailsLabelCodeValueBean>()
                dataUnitDetailsLabelCodeList.add(UnitDetailsLabelCodeValueBean(0, "Yes", ""))
                dataUnitDetailsLabelCodeList.add(UnitDetailsLabelCodeValueBean(1, "No", ""))
                intent.putExtra("OptionsArraylist", optionsList)
                intent.putExtra("OptionsArraylistWithLableCode", dataUnitDetailsLabelCodeList)
                intent.putExtra("position", 0)
                startActivityForResult(intent, KEYS_ON_HAND)
            }
            R.id.ll_selectKeysOnHand -> {
                val intent = Intent(this, UnitDetailsListingActivity::class.java)
                // Uses the same request code as the Yes/No picker, so both results return under
                // KEYS_ON_HAND; this path sends no label-code list.
                intent.putExtra("OptionsArraylist", optionsCurrentlyTenanted)
                intent.putExtra("position", 0)
                startActivityForResult(intent, KEYS_ON_HAND)
            }
            R.id.btn_rent -> {
                // The selected mode gets the toggle_no background and white text; the other two
                // get toggle_yes1 and black.
                btn_sale.setBackgroundResource(R.drawable.toggle_yes1)
                btn_rent.setBackgroundResource(R.drawable.toggle_no)
                btn_rmRent.setBackgroundResource(R.drawable.toggle_yes1)

                btn_sale.setTextColor(ContextCompat.getColor(this, R.color.black))
                btn_rent.setTextColor(ContextCompat.getColor(this, R.color.white))
                btn_rmRent.setTextColor(ContextCompat.getColor(this, R.color.black))

                unitDetailsSelected = "Rent"
                dataUnitDetailsList.clear()
                // Exactly one of the three unit-details lists and one of the three optional lists
                // stay visible, matching the selected mode.
                rv_unitDetails.visibility = View.GONE
                rv_unitDetailsRent.visibility = View.VISIBLE
                rv_unitDetailsRmRent.visibility = View.GONE
                rv_unitDetailsOptional.visibility = View.GONE
                rv_unitDetailsOptionalRent.visibility = View.VISIBLE
                rv_unitDetailsOptionalRmRent.visibility = View.GONE
            }
            R.id.btn_rmRent -> {
                btn_sale.setBackgroundResource(R.drawable.toggle_yes1)
                btn_rent.setBackgroundResource(R.drawable.toggle_yes1)
                btn_rmRent.setBackgroundResource(R.drawable.toggle_no)

                btn_sale.setTextColor(ContextCompat.getColor(this, R.color.black))
                btn_rent.setTextColor(ContextCompat.getColor(this, R.color.black))
                btn_rmRent.setTextColor(ContextCompat.getColor(this, R.color.white))

                unitDetailsSelected = "Rm Rent"
                dataUnitDetailsList.clear()
                rv_unitDetails.visibility = View.GONE
                rv_unitDetailsRent.visibility = View.GONE
                rv_unitDetailsRmRent.visibility = View.VISIBLE
                rv_unitDetailsOptional.visibility = View.GONE
                rv_unitDetailsOptionalRent.visibility = View.GONE
                rv_unitDetailsOptionalRmRent.visibility = View.VISIBLE
            }
            R.id.btn_sale -> {
                btn_sale.setBackgroundResource(R.drawable.toggle_no)
                btn_rent.setBackgroundResource(R.drawable.toggle_yes1)
                btn_rmRent.setBackgroundResource(R.drawable.toggle_yes1)

                btn_sale.setTextColor(ContextCompat.getColor(this, R.color.white))
                btn_rent.setTextColor(ContextCompat.getColor(this, R.color.black))
                btn_rmRent.setTextColor(ContextCompat.getColor(this, R.color.black))

                unitDetailsSelected = "Sale"
                dataUnitDetailsList.clear()
                rv_unitDetails.visibility = View.VISIBLE
                rv_unitDetailsRent.visibility = View.GONE
                rv_unitDetailsRmRent.visibility = View.GONE
                rv_unitDetailsOptional.visibility = View.VISIBLE
                rv_unitDetailsOptionalRent.visibility = View.GONE
                rv_unitDetailsOptionalRmRent.visibility = View.GONE
            }
            R.id.info_description -> {
                val title = "Please note"
                val msg = "Provide a description of at least 220 characters with all property details and your contact details for 100% listing quality for various portals"
                showAlertDialog(title, msg)
            }
            R.id.rl_unitDetailsOptional, R.id.iv_addUnitDetailsOptional -> {
                if (isActive) {
                    // Expanding shows the minus icon and collapsing shows the add icon.
                    expandableLayout.expand()
                    iv_addUnitDetailsOptional.setImageResource(R.drawable.ic_minus_hide)
                    isActive = false
                } else {
                    expandableLayout.collapse()
                    iv_addUnitDetailsOptional.setImageResource(R.drawable.ic_control_point_blue_24dp)
                    isActive = true
                }
            }
            R.id.rl_optionalDetails, R.id.iv_optionalDetails -> {
                if (isActiveOptionalDetails) {
                    expandableLayout_optionalDetails.expand()
                    iv_optionalDetails.setImageResource(R.drawable.ic_minus_hide)
                    isActiveOptionalDetails = false
                } else {
                    expandableLayout_optionalDetails.collapse()
                    iv_optionalDetails.setImageResource(R.drawable.ic_control_point_blue_24dp)
                    isActiveOptionalDetails = true
                }
            }
            R.id.info_prop_features -> {
                val title = "Please note"
                val msg = "Select at least 5 features for 100% listing quality for various portals"
                showAlertDialog(title, msg)
            }
            R.id.ll_subCategorySelect -> {
                // Zero means no property type has been chosen; return leaves onClick without
                // opening the picker.
                if (idPropertyType == 0) {
                    Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, PropertySubCategoryListingActivity::class.java)
                intent.putExtra("idPropertyType", idPropertyType)
                startActivityForResult(intent, PROPERTY_TYPE_SUB_CATEGORY)
            }
            R.id.ll_selectFurnishingOptions, R.id.r_textFurnishingOptions -> {
                if (idPropertyType == 0) {
                    Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, PropertyFeaturesFurnishingOptionsListingActivity::class.java)
                intent.putExtra("idPropertyType", idPropertyType)
                // May be null when no furnishing options have been chosen yet.
                intent.putExtra("data", pfFurnishingOptions)
                startActivityForResult(intent, PROPERTY_FEATURE_FURNISHING_OPTIONS)
            }
            R.id.ll_selectFacilities, R.id.r_selectFacilities ->{
                if (idPropertyType == 0) {
                    Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, PropertyFeaturesFacilitiesListingActivity::class.java)
                intent.putExtra("idPropertyType", idPropertyType)
                intent.putExtra("data", pfFacilities)
                startActivityForResult(intent, PROPERTY_FEATURE_FACILITIES)
            }
            R.id.ll_selectUnitFeatures, R.id.r_textUnitFeatures ->{
                if (idPropertyType == 0) {
                    Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, PropertyFeaturesUnitFeaturesListingActivity::class.java)
                intent.putExtra("idPropertyType", idPropertyType)
                intent.putExtra("data", pfUnitFeatures)
                startActivityForResult(intent, PROPERTY_FEATURE_UNIT_FEATURES)
            }
            R.id.ll_selectFurnishing, R.id.r_furnishing -> {
                if (idPropertyType == 0) {
                    Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, PropertyFeaturesFurnishingListingActivity::class.java)
                intent.putExtra("idPropertyType", idPropertyType)
                // Sends the label's current text as the existing selection, not a stored field.
                intent.putExtra("data", tv_selectFurnishing.text)
                startActivityForResult(intent, PROPERTY_FEATURE_FURNISHING)
            }
            R.id.ll_districtSelect -> {
                // District and location pickers open without requiring a property type.
                val intent = Intent(this, PropertyDistrictListingActivity::class.java)
                startActivityForResult(intent, PROPERTY_TYPE_DISTRICT)
            }
            R.id.ll_next -> onPressSaveDraftAndNext()
            R.id.ll_saveDraftNext -> onPressSaveDraft()
            R.id.ll_activeListings -> {
                // Active, past and closed listings open the same screen, told apart only by
                // "listingType"; no result is expected.
                val activeListingsIntent = Intent(this, ActiveListingsActivity::class.java)
                activeListingsIntent.putExtra("image", backGroundImageUrl)
                activeListingsIntent.putExtra("listingType", "ActiveListing")
                startActivity(activeListingsIntent)
            }
            R.id.ll_pastListings -> {
                val pastListingsIntent = Intent(this, ActiveListingsActivity::class.java)
                pastListingsIntent.putExtra("image", backGroundImageUrl)
                pastListingsIntent.putExtra("listingType", "PastListing")
                startActivity(pastListingsIntent)
            }
            R.id.ll_closedListings -> {
                val closedListingsIntent = Intent(this, ActiveListingsActivity::class.java)
                closedListingsIntent.putExtra("image", backGroundImageUrl)
                closedListingsIntent.putExtra("listingType", "ClosedListing")
                startActivity(closedListingsIntent)
            }
            R.id.et_search -> {
                val locationIntent = Intent(this, LocationListingActivity::class.java)
                startActivityForResult(locationIntent, LOCATION_LISTING)
            }
        }
    }

    override fun onPropertyTypeItemClick(stmProGetPropertyCategoriesCategory: STMProGetPropertyCategoriesCategory, position: Int) {
        // Set before the details are fetched so that calculateValues maps positions by the new
        // type.
        idPropertyType = stmProGetPropertyCategoriesCategory.id
        Toast.makeText(this,stmProGetPropertyCategoriesCategory.id.toString(),Toast.LENGTH_SHORT).show()
        var networkHelper = NetworkHelper.getInstance()
        if (networkHelper.isNetworkAvailable(this)) {
            getUnitDetails(stmProGetPropertyCategoriesCategory.id)
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
        // All six lists are cleared whether or not the request was sent, so fields from the
        // previous type never stay on screen, even when offline.
        unitDetailsAdapter.clearArraylist()
        unitDetailsAdapter.notifyDataSetChanged()

        unitDetailsOptionalAdapter.clearArraylist()
        unitDetailsOptionalAdapter.notifyDataSetChanged()

        unitDetailsAdapterRent.clearArraylist()
        unitDetailsAdapterRent.notifyDataSetChanged()

        unitDetailsOptionalRentAdapter.clearArraylist()
        unitDetailsOptionalRentAdapter.notifyDataSetChanged()

        unitDetailsAdapterRmRent.clearArraylist()
        unitDetailsAdapterRmRent.notifyDataSetChanged()

        unitDetailsOptionalRmRentAdapter.clearArraylist()
        unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
    }

    override fun onUnitDetailsItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String, holder: UnitDetailsAdapter.ViewHolder) {
        // Clicks act only while "Sale" is selected; otherwise they are ignored.
        if (unitDetailsSelected == "Sale") {
            if (unitDetail.type == "int") {
                Log.e(TAG, "onUnitDetailsItemClick: ")
                // An "int" row becomes editable only after it is tapped.
                holder.et_item.isFocusable=true
                holder.et_item.isFocusableInTouchMode=true
                holder.et_price.isFocusable=true
                holder.et_price.isFocusableInTouchMode=true
            } else if (unitDetail.type == "dropdown") {
                // A row matches by title or by unit_details_id, so either one alone is enough to
                // pick the option list. A dropdown matching none of the branches opens nothing.
                if (unitDetail.title == "Price Terms" || unitDetail.unit_details_id == 139) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsPriceTerms)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsPriceTermsLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    // Every picker uses the same request code, UNIT_DETAILS, so the code alone
                    // does not tell them apart. The position and the unit detail are passed along
                    // with each request.
                    startActivityForResult(intent,UNIT_DETAILS)
                }else if (unitDetail.title == "No. of Bedrooms" || unitDetail.unit_details_id == 115) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsNoOfBedrooms)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsNoOfBedroomsLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)

                }else if (unitDetail.title == "No. of Bathrooms" || unitDetail.unit_details_id == 116) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsNoOfBathrooms)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsNoOfBathroomsLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)

                } else if(unitDetail.title == "Floor Level" || unitDetail.unit_details_id ==  150) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsFloorLevel)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsFloorLevelLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)
                }else if (unitDetail.title == "Currently Tenanted?" || unitDetail.unit_details_id == 125) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsCurrentlyTenanted)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsCurrentlyTenantedLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)
                }else if (unitDetail.title == "HDB Estate" || unitDetail.unit_details_id == 164) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsHDBEstate)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsHDBEstateLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)
                }else if (unitDetail.title == "Avail for Live Tour?" || unitDetail.unit_details_id == 165) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsAvailForLiveTour)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsAvailForLiveTourLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)
                }
            } else if (unitDetail.type == "date") {
                // Saved so the date chosen in the dialog can be put back into this row.
                unitDetailsAdapterPosition = position
                // The dialog opens at myCalendar's date, which is the current date until it is
                // changed.
                DatePickerDialog(this,datePicker,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DATE)).show()
            }
        }
    }

    /**
     * Merges this call's selections into the activity's maps, then, for "Sale" only, copies values
     * into the ud* properties by position.
     */
    override fun calculateValues(selectedOptionsHashMap: HashMap<String, String>, isAllValidate: Boolean, position: Int, selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>) {
        for ((key, value) in selectedOptionsHashMap) {
            Log.e(TAG, "calculateValues: key $key value $value")

            if(value!="")
            {
                // Only non-empty values are merged, so clearing an input never removes a value
                // stored earlier in the field map. Entries from earlier calls stay until the same
                // key is overwritten.
                this.selectedOptionsHashMap.put(key, value)
                Log.e(TAG, "calculateValues: selectedOptionsHashMap ${this.selectedOptionsHashMap.size}")

            }
        }
        for ((key, value) in selectedOptionsWithCodeHashMap) {
            Log.e(TAG, "calculateValues: key $key value $value")

            if(!value.equals(""))
            {
               // A new bean is built from the three fields rather than storing the instance passed
               // in.
               this.selectedOptionsWithCodeHashMap.put(key, UnitDetailsLabelCodeValueBean(value.optionIndex,value.labelValue,value.labelCode))
                Log.e(TAG, "calculateValues: selectedOptionsWithCodeHashMap ${this.selectedOptionsWithCodeHashMap.size}")

            }
        }

        // The keys are field positions within the current property type's list, so the same key
        // means a different field per type. For example, type 5 puts HDB Estate at "0" and shifts
        // every later field by one, so Asking Price is "1". Types not listed here leave the ud*
        // values untouched.
        if (unitDetailsSelected == "Sale") {
            if (idPropertyType == 1) {
                // Unqualified selectedOptionsHashMap here is the parameter, not the field, because
                // the parameter shadows it. A key absent from this call's map therefore sets the
                // property to null, even if an earlier call stored a value.
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udNumberOfBedrooms = selectedOptionsHashMap["2"]
                udNumberOfBathrooms = selectedOptionsHashMap["3"]
                udFloorSize = selectedOptionsHashMap["4"]
                udFloorLevel = selectedOptionsHashMap["5"]
                udCurrentlyTenanted = selectedOptionsHashMap["6"]
                udDateTenanted = selectedOptionsHashMap["7"]
                udAvaiForLiveTour = selectedOptionsHashMap["8"]
            }
            if (idPropertyType == 5) {


                udHDBEstate = selectedOptionsHashMap["0"]
                udAskingPrice = selectedOptionsHashMap["1"]
                udPriceTerms = selectedOptionsHashMap["2"]
                udNumberOfBedrooms = selectedOptionsHashMap["3"]
                udNumberOfBathrooms = selectedOptionsHashMap["4"]
                udFloorSize = selectedOptionsHashMap["5"]
                udFloorLevel = selectedOptionsHashMap["6"]
                udCurrentlyTenanted = selectedOptionsHashMap["7"]
                udDateTenanted = selectedOptionsHashMap["8"]
                udAvaiForLiveTour = selectedOptionsHashMap["9"]
            }
            // Type 3 uses land size at "5" where type 1 has floor level.
            if (idPropertyType == 3) {
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udNumberOfBedrooms = selectedOptionsHashMap["2"]
                udNumberOfBathrooms = selectedOptionsHashMap["3"]
                udFloorSize = selectedOptionsHashMap["4"]
                udLandSize = selectedOptionsHashMap["5"]
                udCurrentlyTenanted = selectedOptionsHashMap["6"]
                udDateTenanted = selectedOptionsHashMap["7"]
                udAvaiForLiveTour = selectedOptionsHashMap["8"]
            }
            // Types 6, 7 and 8 share one layout: no bedrooms, bathrooms or floor level, with floor
            // size at "2".
            if (idPropertyType == 6) {
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udFloorSize = selectedOptionsHashMap["2"]
                udCurrentlyTenanted = selectedOptionsHashMap["3"]
                udDateTenanted = selectedOptionsHashMap["4"]
                udAvaiForLiveTour = selectedOptionsHashMap["5"]
            }
            if (idPropertyType == 7) {
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udFloorSize = selectedOptionsHashMap["2"]
                udCurrentlyTenanted = selectedOptionsHashMap["3"]
                udDateTenanted = selectedOptionsHashMap["4"]
                udAvaiForLiveTour = selectedOptionsHashMap["5"]
            }
            if (idPropertyType == 8) {
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udFloorSize = selectedOptionsHashMap["2"]
                udCurrentlyTenanted = selectedOptionsHashMap["3"]
                udDateTenanted = selectedOptionsHashMap["4"]
                udAvaiForLiveTour = selectedOptionsHashMap["5"]
            }
            // Type 9 has land size at "2" in place of floor size.
            if (idPropertyType == 9) {
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udLandSize = selectedOptionsHashMap["2"]
                udCurrentlyTenanted = selectedOptionsHashMap["3"]
                udDateTenanted = selectedOptionsHashMap["4"]
                udAvaiForLiveTour = selectedOptionsHashMap["5"]
            }
        }

    }

    override fun onUnitDetailsRentItemClick(
        unitDetail: UnitDetailsUnitDetail,
        position: Int,
        typeOfData: String,
        holder: UnitDetailsRentAdapter.ViewHolder
    ) {
        // Only rent mode is handled here; taps in any other mode do nothing.
        if (unitDetailsSelected.equals("Rent")) {
            // Numeric rows are typed in place, so both inputs are made focusable by touch instead
            // of opening a picker.
            if (unitDetail.type.equals("int")) {

                holder.et_item.isFocusable = true
                holder.et_item.isFocusableInTouchMode = true

                holder.et_price.isFocusable = true
                holder.et_price.isFocusableInTouchMode = true
            } else if (unitDetail.type.equals("dropdown")) {
                // Each dropdown matches either on its title or on its unit_details_id, so a row
                // whose title text differs still finds its options.
                if (unitDetail.title.equals("Price Terms") || unitDetail.unit_details_id == 139) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsPriceTermsRent)
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsPriceTermsLabelCodeValueArraylistRent
                    )
                    // The row position and the unit detail travel with the request so the returned
                    // choice can be written back to the same row.
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    // The request code tells the result handler that this choice belongs to the
                    // rent form.
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("No. of Bedrooms") || unitDetail.unit_details_id == 115) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra(
                        "OptionsArraylist",
                        optionsNoOfBedroomsRent
                    )
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsNoOfBedroomsLabelCodeValueArraylistRent
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("No. of Bathrooms") || unitDetail.unit_details_id == 116) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra(
                        "OptionsArraylist",
                        optionsNoOfBathroomsRent
                    )
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsNoOfBathroomsLabelCodeValueArraylistRent
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("Floor Level") || unitDetail.unit_details_id == 150) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsFloorLevelRent)
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsFloorLevelLabelCodeValueArraylistRent
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("Currently Tenanted?") || unitDetail.unit_details_id == 125) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra(
                        "OptionsArraylist",
                        optionsCurrentlyTenantedRent
                    )
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsCurrentlyTenantedLabelCodeValueArraylistRent
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("Unit Availability") || unitDetail.unit_details_id == 123) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra(
                        "OptionsArraylist",
                        optionsUnitAvailabilityRent
                    )
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsUnitAvailabilityLabelCodeValueArraylistRent
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("HDB Estate") || unitDetail.unit_details_id == 164) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsHDBEstateRent)
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsHDBEstateLabelCodeValueArraylistRent
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("Avail for Live Tour?") || unitDetail.unit_details_id == 165) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra(
                        "OptionsArraylist",
                        optionsAvailForLiveTourRent
                    )
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsAvailForLiveTourLabelCodeValueArraylistRent
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                }
            } else if (unitDetail.type.equals("date")) {

                // Saved before the dialog opens because the date callback only gets the date, not
                // the row.
                unitDetailsAdapterPosition = position
                android.app.DatePickerDialog(
                    this@STMProEditPropertyActivity,
                    datePickerRent,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)
                ).show()

            }
        }

    }

    /**
     * Called by the rent adapter whenever its values change. It stores the adapter's map by
     * reference, merges coded selections, then copies row values into the ud* fields.
     */
    override fun calculateValuesUnitDetailsRent(
        selectedOptionsHashMap: HashMap<String, String>,
        isAllValidate: Boolean, position: Int,
        selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>
    ) {

        // Replaces the reference rather than merging, so later changes the adapter makes to its
        // map show here too.
        this.selectedOptionsHashMap = selectedOptionsHashMap
        for (entry in selectedOptionsHashMap.entries) {
            val key: String = entry.key
            val value: String = entry.value
            // Logs every entry at error level.
            Log.e(TAG, "calculateValues: key $key value $value")
        }

        for (entry: Map.Entry<String, UnitDetailsLabelCodeValueBean> in selectedOptionsWithCodeHashMap.entries) {
            val key: String = entry.key
            val value: UnitDetailsLabelCodeValueBean = entry.value
            Log.e(TAG, "calculateValues: key $key value $value")
            if (!value.equals("")) {
                // Merged, not replaced. Keys from earlier calls stay until overwritten, and each
                // value is stored as a new bean built from its index, label and code.
                this.selectedOptionsWithCodeHashMap.put(
                    key,
                    UnitDetailsLabelCodeValueBean(
                        value.optionIndex, value.labelValue, value.labelCode
                    )
                )
                Log.e(
                    TAG,
                    "calculateValues: selectedOptionsWithCodeHashMap " + this.selectedOptionsWithCodeHashMap.size
                )
            }
        }


        // Row order differs per property type, so the same key means a different field. Example:
        // for type 5, "0" is HDB Estate, which moves asking price to "1" and live tour to "9". For
        // types 1 and 3, live tour is "8".
        if (unitDetailsSelected.equals("Rent")) {
            // Fields not in a type's layout are not touched here and keep whatever they held
            // before.
            if (idPropertyType == 1) {
                udAskingPrice = selectedOptionsHashMap.get("0")
                udPriceTerms = selectedOptionsHashMap.get("1")
                udNumberOfBedrooms = selectedOptionsHashMap.get("2")
                udNumberOfBathrooms = selectedOptionsHashMap.get("3")
                udFloorSize = selectedOptionsHashMap.get("4")
                udFloorLevel = selectedOptionsHashMap.get("5")
                udUnitAvailability = selectedOptionsHashMap.get("6")
                udUnitAvailableFrom = selectedOptionsHashMap.get("7")
                udAvaiForLiveTour = selectedOptionsHashMap.get("8")
            }
            //HDB
            if (idPropertyType == 5) {
                udHDBEstate = selectedOptionsHashMap.get("0")
                udAskingPrice = selectedOptionsHashMap.get("1")
                udPriceTerms = selectedOptionsHashMap.get("2")
                udNumberOfBedrooms = selectedOptionsHashMap.get("3")
                udNumberOfBathrooms = selectedOptionsHashMap.get("4")
                udFloorSize = selectedOptionsHashMap.get("5")
                udFloorLevel = selectedOptionsHashMap.get("6")
                udUnitAvailability = selectedOptionsHashMap.get("7")
                udUnitAvailableFrom = selectedOptionsHashMap.get("8")
                udAvaiForLiveTour = selectedOptionsHashMap.get("9")
            }
            // Same layout as type 1, except land size takes "5", where type 1 has floor level.
            if (idPropertyType == 3) {
                udAskingPrice = selectedOptionsHashMap.get("0")
                udPriceTerms = selectedOptionsHashMap.get("1")
                udNumberOfBedrooms = selectedOptionsHashMap.get("2")
                udNumberOfBathrooms = selectedOptionsHashMap.get("3")
                udFloorSize = selectedOptionsHashMap.get("4")
                udLandSize = selectedOptionsHashMap.get("5")
                udUnitAvailability = selectedOptionsHashMap.get("6")
                udUnitAvailableFrom = selectedOptionsHashMap.get("7")
                udAvaiForLiveTour = selectedOptionsHashMap.get("8")
            }

            // Types 6 and 7 share one layout with no bedroom, bathroom or floor-level rows, so
            // live tour sits at "5".
            if (idPropertyType == 6) {
                udAskingPrice = selectedOptionsHashMap.get("0")
                udPriceTerms = selectedOptionsHashMap.get("1")
                udFloorSize = selectedOptionsHashMap.get("2")
                udUnitAvailability = selectedOptionsHashMap.get("3")
                udUnitAvailableFrom = selectedOptionsHashMap.get("4")
                udAvaiForLiveTour = selectedOptionsHashMap.get("5")
            }
            if (idPropertyType == 7) {
                udAskingPrice = selectedOptionsHashMap.get("0")
                udPriceTerms = selectedOptionsHashMap.get("1")
                udFloorSize = selectedOptionsHashMap.get("2")
                udUnitAvailability = selectedOptionsHashMap.get("3")
                udUnitAvailableFrom = selectedOptionsHashMap.get("4")
                udAvaiForLiveTour = selectedOptionsHashMap.get("5")
            }
            // Like types 6 and 7, but floor level at "3" shifts availability to "4",
            // available-from to "5" and live tour to "6".
            if (idPropertyType == 8) {
                udAskingPrice = selectedOptionsHashMap.get("0")
                udPriceTerms = selectedOptionsHashMap.get("1")
                udFloorSize = selectedOptionsHashMap.get("2")
                udFloorLevel = selectedOptionsHashMap.get("3")
                udUnitAvailability = selectedOptionsHashMap.get("4")
                udUnitAvailableFrom = selectedOptionsHashMap.get("5")
                udAvaiForLiveTour = selectedOptionsHashMap.get("6")

            }
            // Land size replaces floor size at "2"; the remaining rows match types 6 and 7.
            if (idPropertyType == 9) {
                udAskingPrice = selectedOptionsHashMap.get("0")
                udPriceTerms = selectedOptionsHashMap.get("1")
                udLandSize = selectedOptionsHashMap.get("2")
                udUnitAvailability = selectedOptionsHashMap.get("3")
                udUnitAvailableFrom = selectedOptionsHashMap.get("4")
                udAvaiForLiveTour = selectedOptionsHashMap.get("5")
            }
        }

    }

        /**
         * Does nothing unless the selected listing kind is "Rm Rent". An "int" row becomes
         * editable, a "dropdown" row opens the option list, and a "date" row opens a date dialog.
         * Any other type is ignored.
         */
        override fun onUnitDetailsRmRentItemClick(unitDetail: UnitDetailsUnitDetail?, position: Int, typeOfData: String, holder: UnitDetailsRmRentAdapter.ViewHolder) {
            if (unitDetail == null) return

            if (unitDetailsSelected.equals("Rm Rent")) {

                if (unitDetail.type.equals("int")) {
                    // Both focus flags are needed for the text fields to take typing on a touch
                    // screen. Setting only isFocusable is not enough.
                    holder.et_item.isFocusable = true
                    holder.et_item.isFocusableInTouchMode = true
                    holder.et_price.isFocusable = true
                    holder.et_price.isFocusableInTouchMode = true
                } else if (unitDetail.type.equals("dropdown")) {

                    // Each row is matched by its title or by its numeric unit_details_id. A row
                    // still routes correctly if only one of the two matches. If neither matches,
                    // the click does nothing.
                    if (unitDetail.title.equals(
                            "Price Terms"
                        ) || unitDetail.unit_details_id == 139
                    ) {
                        //STMProPriceTerms
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        // ArrayList goes as a Serializable extra. The extra keys, including the "Lable" spelling,
                        // must match what UnitDetailsListingActivity reads.
                        intent.putExtra("OptionsArraylist",
                            optionsPriceTermsRmRent)
                        // The label/code list is passed next to the plain strings so the chosen
                        // option can be returned with its code, not just its text.
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsPriceTermsLabelCodeValueArraylistRmRent)
                        // The row position goes out with the request so the result can be written
                        // back to the same row.
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        // The request code tells onActivityResult which adapter the returned
                        // selection belongs to.
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    }
                    else if (unitDetail.title.equals(
                            "No. of Bedrooms"
                        ) || unitDetail.unit_details_id == 115
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsNoOfBedroomsRmRent)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsNoOfBedroomsLabelCodeValueArraylistRmRent)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    } else if (unitDetail.title.equals(
                            "No. of Bathrooms"
                        ) || unitDetail.unit_details_id == 116
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsNoOfBathroomsRmRent)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsNoOfBathroomsLabelCodeValueArraylistRmRent)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    } else if (unitDetail.title.equals(
                            "Floor Level"
                        ) || unitDetail.unit_details_id == 150
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsFloorLevelRmRent)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsFloorLevelLabelCodeValueArraylistRmRent)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    } else if (unitDetail.title.equals(
                            "Currently Tenanted?"
                        ) || unitDetail.unit_details_id == 125
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsCurrentlyTenantedRmRent)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsCurrentlyTenantedLabelCodeValueArraylistRmRent)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    } else if (unitDetail.title.equals(
                            "Unit Availability"
                        ) || unitDetail.unit_details_id == 123
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsUnitAvailabilityRmRent)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsUnitAvailabilityLabelCodeValueArraylistRmRent)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    } else if (unitDetail.title.equals(
                            "HDB Estate"
                        ) || unitDetail.unit_details_id == 164
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsHDBEstateRmRent)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsHDBEstateLabelCodeValueArraylistRmRent)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    } else if (unitDetail.title.equals(
                            "Avail for Live Tour?"
                        ) || unitDetail.unit_details_id == 165
                    ) {
                        //STMProAvaiForLiveTour
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsAvailForLiveTourRmRent)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsAvailForLiveTourLabelCodeValueArraylistRmRent)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    }
                } else if (unitDetail.type.equals("date")) {
                    // Saved before the dialog is shown because the dialog returns later, through
                    // its listener. By then only this field identifies the row that asked for a
                    // date.
                    unitDetailsAdapterPosition = position
                    DatePickerDialog(this,
                        datePickerRmRent,
                        myCalendar[Calendar.YEAR],
                        myCalendar[Calendar.MONTH],
                        myCalendar[Calendar.DAY_OF_MONTH]).show()
                }
            }
        }

        /**
         * The adapter calls this with its current selections. The keys are row positions written
         * as strings ("0", "1", ...). Fields are assigned by those positions, so the row order of
         * each property type must match the mapping below.
         */
        override fun calculateValuesUnitDetailsRmRent(selectedOptionsHashMap: HashMap<String, String>, isAllValidate: Boolean, position: Int, selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>) {

            // Keeps a reference to the adapter's map, not a copy. This also initialises the
            // lateinit field, so reading it before the first callback throws.
            this.selectedOptionsHashMap = selectedOptionsHashMap
            for ((key, value) in selectedOptionsHashMap) {
                Log.e(TAG, "calculateValues: key $key value $value")
            }
            for ((key, value) in selectedOptionsWithCodeHashMap) {
                Log.e(TAG, "calculateValues: key $key value $value")
                if (!value.equals("")) {
                    // Stores a new bean built from the same option index, label and code. A key
                    // already present is overwritten, and no key is ever removed here, so entries
                    // build up across calls.
                    this.selectedOptionsWithCodeHashMap[key] = UnitDetailsLabelCodeValueBean(value.optionIndex, value.labelValue, value.labelCode)
                    Log.e(TAG, "calculateValues: selectedOptionsWithCodeHashMap " + this.selectedOptionsWithCodeHashMap.size)
                }
            }
            // The positional mapping runs only for "Rm Rent". The comparison is exact and
            // case-sensitive.
            if (unitDetailsSelected.equals("Rm Rent")) {

                // Map the positional selections to unit detail fields for each property type
                if (idPropertyType == 1) {
                    // A position missing from the map gives null, so the matching field is cleared
                    // rather than left as it was. Any property type not handled below leaves every
                    // ud* field unchanged.
                    udAskingPrice = selectedOptionsHashMap["0"]
                    udPriceTerms = selectedOptionsHashMap["1"]
                    udNumberOfBathrooms = selectedOptionsHashMap["2"]
                    udFloorSize = selectedOptionsHashMap["3"]
                    udFloorLevel = selectedOptionsHashMap["4"]
                    udUnitAvailability = selectedOptionsHashMap["5"]
                    udUnitAvailableFrom = selectedOptionsHashMap["6"]
                    udAvaiForLiveTour = selectedOptionsHashMap["7"]
                }

                if (idPropertyType == 5) {
                    // Property type 5 has an HDB Estate row first, which moves every other field
                    // down by one. For example, asking price is read from "1" here but from "0"
                    // for type 1.
                    udHDBEstate = selectedOptionsHashMap["0"]
                    udAskingPrice = selectedOptionsHashMap["1"]
                    udPriceTerms = selectedOptionsHashMap["2"]
                    udNumberOfBathrooms = selectedOptionsHashMap["3"]
                    udFloorSize = selectedOptionsHashMap["4"]
                    udFloorLevel = selectedOptionsHashMap["5"]
                    udUnitAvailability = selectedOptionsHashMap["6"]
                    udUnitAvailableFrom = selectedOptionsHashMap["7"]
                    udAvaiForLiveTour = selectedOptionsHashMap["8"]
                }

                // Types 3, 6, 7, 8 and 9 have no Floor Level row. Unit availability is read from
                // "4" instead of "5", and udFloorLevel keeps whatever value it already had.
                if (idPropertyType == 3) {
                    udAskingPrice = selectedOptionsHashMap["0"]
                    udPriceTerms = selectedOptionsHashMap["1"]
                    udNumberOfBathrooms = selectedOptionsHashMap["2"]
                    udFloorSize = selectedOptionsHashMap["3"]
                    udUnitAvailability = selectedOptionsHashMap["4"]
                    udUnitAvailableFrom = selectedOptionsHashMap["5"]
                    udAvaiForLiveTour = selectedOptionsHashMap["6"]
                }

                if (idPropertyType == 6) {
                    udAskingPrice = selectedOptionsHashMap["0"]
                    udPriceTerms = selectedOptionsHashMap["1"]
                    udNumberOfBathrooms = selectedOptionsHashMap["2"]
                    udFloorSize = selectedOptionsHashMap["3"]
                    udUnitAvailability = selectedOptionsHashMap["4"]
                    udUnitAvailableFrom = selectedOptionsHashMap["5"]
                    udAvaiForLiveTour = selectedOptionsHashMap["6"]
                }

                if (idPropertyType == 7) {
                    udAskingPrice = selectedOptionsHashMap["0"]
                    udPriceTerms = selectedOptionsHashMap["1"]
                    udNumberOfBathrooms = selectedOptionsHashMap["2"]
                    udFloorSize = selectedOptionsHashMap["3"]
                    udUnitAvailability = selectedOptionsHashMap["4"]
                    udUnitAvailableFrom = selectedOptionsHashMap["5"]
                    udAvaiForLiveTour = selectedOptionsHashMap["6"]
                }

                if (idPropertyType == 8) {
                    udAskingPrice = selectedOptionsHashMap["0"]
                    udPriceTerms = selectedOptionsHashMap["1"]
                    udNumberOfBathrooms = selectedOptionsHashMap["2"]
                    udFloorSize = selectedOptionsHashMap["3"]
                    udUnitAvailability = selectedOptionsHashMap["4"]
                    udUnitAvailableFrom = selectedOptionsHashMap["5"]
                    udAvaiForLiveTour = selectedOptionsHashMap["6"]
                }

                if (idPropertyType == 9) {
                    udAskingPrice = selectedOptionsHashMap["0"]
                    udPriceTerms = selectedOptionsHashMap["1"]
                    udNumberOfBathrooms = selectedOptionsHashMap["2"]
                    udFloorSize = selectedOptionsHashMap["3"]
                    udUnitAvailability = selectedOptionsHashMap["4"]
                    udUnitAvailableFrom = selectedOptionsHashMap["5"]
                    udAvaiForLiveTour = selectedOptionsHashMap["6"]
                }
            }
        }

        /**
         * Handles optional rows only when the listing kind is "Sale". Dropdowns here pass only the
         * plain option strings, with no label/code list.
         */
        override fun onUnitDetailsOptionalItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String, holder: UnitDetailsOptionalAdapter.ViewHolder) {
            if (unitDetailsSelected.equals("Sale")) {

                if (unitDetail.type.equals("int")) {
                    holder.et_item.isFocusable = true
                    holder.et_item.isFocusableInTouchMode = true
                    holder.et_price.isFocusable = true
                    holder.et_price.isFocusableInTouchMode = true
                } else if (unitDetail.type.equals("dropdown")) {

                    // The id match lets a row route even if its title text differs from these
                    // literals.
                    if (unitDetail.title.equals(
                            "Maintenance Fees"
                        ) || unitDetail.unit_details_id == 163
                    ) {
                        //STMProMaintenanceFees
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsMaintenanceFeesOptional)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        // Results for optional rows return under UNIT_DETAILS_OPTIONAL, separate
                        // from the required and Rm Rent lists.
                        startActivityForResult(intent, UNIT_DETAILS_OPTIONAL)
                    } else if (unitDetail.title.equals(
                            "Floor No. (hidden)"
                        ) || unitDetail.unit_details_id == 142
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsFloorNoOptional)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_OPTIONAL)
                    } else if (unitDetail.title.equals(
                            "Stack No. (hidden)"
                        ) || unitDetail.unit_details_id == 143
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsStackNoOptional)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_OPTIONAL)
                    } else if (unitDetail.title.equals(
                            "Lease Term"
                        ) || unitDetail.unit_details_id == 162
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsLeaseTermOptional)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_OPTIONAL)
                    } else if (unitDetail.title.equals(
                            "Central Air-conditioning"
                        ) || unitDetail.unit_details_id == 154
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsCentralAirConditioningOptional)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_OPTIONAL)
                    } else if (unitDetail.title.equals(
                            "Electricity Phase"
                        ) || unitDetail.unit_details_id == 154
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsElectricityPhaseOptional)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_OPTIONAL)
                    }
                } else if (unitDetail.type.equals("date")) {
                    unitDetailsAdapterPosition = position
                    // This path uses datePicker, while the Rm Rent path uses datePickerRmRent. The
                    // two lists write their dates through separate listeners.
                    DatePickerDialog(this,
                        datePicker,
                        myCalendar[Calendar.YEAR],
                        myCalendar[Calendar.MONTH],
                        myCalendar[Calendar.DAY_OF_MONTH]).show()
                }
            }
        }

    /**
     * In Sale mode, types 1, 3 and 5 read only slots "0" to "2", and types 6, 7 and 8 read all
     * thirteen slots. Any other type, and any field a branch does not assign, keeps its earlier
     * value.
     */
    override fun calculateValuesUnitDetailsOptional(
        selectedOptionsHashMap: HashMap<String, String>,
        isAllValidate: Boolean,
        position: Int
    ) {
        // This runs before the mode check, so the map is stored even when the mode is not Sale.
        selectedOptionsOptionalHashMap = selectedOptionsHashMap
        val entrySet = selectedOptionsHashMap.entries
        // Every key and value is written at error level on each callback.
        for (entry in entrySet) {
            val key = entry.key
            val value = entry.value
            Log.e(TAG, "calculateValuesUnitDetailsOptional: key $key value $value")

        }


        // The match is exact and case-sensitive, so "sale" does not pass.
        if (unitDetailsSelected.equals("Sale")) {


            if (idPropertyType == 1) {
                // Keys are row indexes written as strings: 0.toString() is "0". An Int key would
                // never match.
                udoMaintenanceFees = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]

            }

            if (idPropertyType == 5) {
                udoMaintenanceFees = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]

            }

            if (idPropertyType == 3) {
                udoMaintenanceFees = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]

            }

            if (idPropertyType == 6) {

                // Types 6, 7 and 8 use thirteen slots, "0" to "12". If the adapter sends fewer
                // rows, the missing fields become null.
                udoMaintenanceFees = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]
                udoCentralAirConditioning = selectedOptionsHashMap[3.toString()]
                udoAirconOperatingHours = selectedOptionsHashMap[4.toString()]
                udoFloorLoading = selectedOptionsHashMap[5.toString()]
                udoCeilingHeight = selectedOptionsHashMap[6.toString()]
                udoNumberOfCargoLift = selectedOptionsHashMap[7.toString()]
                udoCargoLiftingCapacity = selectedOptionsHashMap[8.toString()]
                udoNumberOfPassengerLifts = selectedOptionsHashMap[9.toString()]
                udoNumberOfParkingSpaces = selectedOptionsHashMap[10.toString()]
                udoParkingFees = selectedOptionsHashMap[11.toString()]
                udoElectricityPhase = selectedOptionsHashMap[12.toString()]

            }

            if (idPropertyType == 7) {

                udoMaintenanceFees = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]
                udoCentralAirConditioning = selectedOptionsHashMap[3.toString()]
                udoAirconOperatingHours = selectedOptionsHashMap[4.toString()]
                udoFloorLoading = selectedOptionsHashMap[5.toString()]
                udoCeilingHeight = selectedOptionsHashMap[6.toString()]
                udoNumberOfCargoLift = selectedOptionsHashMap[7.toString()]
                udoCargoLiftingCapacity = selectedOptionsHashMap[8.toString()]
                udoNumberOfPassengerLifts = selectedOptionsHashMap[9.toString()]
                udoNumberOfParkingSpaces = selectedOptionsHashMap[10.toString()]
                udoParkingFees = selectedOptionsHashMap[11.toString()]
                udoElectricityPhase = selectedOptionsHashMap[12.toString()]

            }

            if (idPropertyType == 8) {

                udoMaintenanceFees = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]
                udoCentralAirConditioning = selectedOptionsHashMap[3.toString()]
                udoAirconOperatingHours = selectedOptionsHashMap[4.toString()]
                udoFloorLoading = selectedOptionsHashMap[5.toString()]
                udoCeilingHeight = selectedOptionsHashMap[6.toString()]
                udoNumberOfCargoLift = selectedOptionsHashMap[7.toString()]
                udoCargoLiftingCapacity = selectedOptionsHashMap[8.toString()]
                udoNumberOfPassengerLifts = selectedOptionsHashMap[9.toString()]
                udoNumberOfParkingSpaces = selectedOptionsHashMap[10.toString()]
                udoParkingFees = selectedOptionsHashMap[11.toString()]
                udoElectricityPhase = selectedOptionsHashMap[12.toString()]

            }

        }

    }

    /**
     * In Rent mode, an "int" row becomes editable, a "dropdown" row opens its option list, and a
     * "date" row opens a date picker. Any other type is ignored.
     */
    override fun onUnitDetailsOptionalRentItemClick(
        unitDetail: UnitDetailsUnitDetail,
        position: Int,
        typeOfData: String,
        holder: UnitDetailsOptionalRentAdapter.ViewHolder
    ) {

        if (unitDetailsSelected.equals("Rent")) {
            if (unitDetail.type.equals("int")) {
                // Both flags are set because isFocusable alone does not let a touch give the field
                // focus.
                holder.et_item.isFocusable = true
                holder.et_item.isFocusableInTouchMode = true

                holder.et_price.isFocusable = true
                holder.et_price.isFocusableInTouchMode = true

            } else if (unitDetail.type.equals("dropdown")) {
                // Open the option list that belongs to the tapped dropdown
                if (unitDetail.title.equals("Maintenance Fees") || unitDetail.unit_details_id == 163) {
                    // The branches are tried in order and the first match wins. An item whose
                    // title or id fits two branches opens the list of the earlier one. A dropdown
                    // that matches no branch opens nothing.
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsMaintenanceFeesOptionalRent)
                    // The position lets the returned choice be written back to the row that was
                    // tapped.
                    intent.putExtra("position", position)
                    // This putExtra call only compiles because UnitDetailsUnitDetail is Parcelable
                    // or Serializable.
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RENT)
                } else if (unitDetail.title.equals("Floor No. (hidden)") || unitDetail.unit_details_id == 142) {
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsFloorNoOptionalRent)
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RENT)
                } else if (unitDetail.title.equals("Stack No. (hidden)") || unitDetail.unit_details_id == 143) {
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsStackNoOptionalRent)
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RENT)
                } else if (unitDetail.title.equals("Lease Term") || unitDetail.unit_details_id == 162) {
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsLeaseTermOptionalRent)
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RENT)
                } else if (unitDetail.title.equals("Central Air-conditioning") || unitDetail.unit_details_id == 154) {
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra(
                        "OptionsArraylist",
                        optionsCentralAirConditioningOptionalRent
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RENT)
                } else if (unitDetail.title.equals("Electricity Phase") || unitDetail.unit_details_id == 154) {
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsElectricityPhaseOptionalRent)
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RENT)
                }
            } else if (unitDetail.type.equals("date")) {

                // This must be set before show(), because the listener from datePicker reads
                // it when a date is chosen.
                unitDetailsAdapterPosition = position

                // The picker opens at myCalendar's date. Calendar.MONTH is zero-based (January is
                // 0), and DatePickerDialog expects the same numbering.
                DatePickerDialog(
                    this, datePicker,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)
                ).show()

            }
        }

    }

    /**
     * In Rent mode, slot "0" is the lease term for types 1, 3, 5, 6 and 7. Type 3 reads only that
     * slot. Types 1 and 5 also read the floor and stack numbers, and types 6 and 7 read all
     * thirteen slots.
     */
    override fun calculateValuesUnitDetailsOptionalRent(
        selectedOptionsHashMap: HashMap<String, String>,
        isAllValidate: Boolean,
        position: Int
    ) {
        // This overwrites the map stored by the Sale and Rm Rent callbacks.
        selectedOptionsOptionalHashMap = selectedOptionsHashMap
        val entrySet = selectedOptionsHashMap.entries
        for (entry in entrySet) {
            val key = entry.key
            val value = entry.value
            Log.e(TAG, "calculateValuesUnitDetailsOptionalRent: key $key value $value")

        }

        // A Rent adapter report that arrives in another mode is logged and stored, but sets no udo
        // field.
        if (unitDetailsSelected.equals("Rent")) {

            if (idPropertyType == 1) {

                udoLeaseTerm = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]


            }

            if (idPropertyType == 5) {
                udoLeaseTerm = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]

            }

            if (idPropertyType == 3) {

                udoLeaseTerm = selectedOptionsHashMap[0.toString()]

            }

            if (idPropertyType == 6) {

                udoLeaseTerm = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]
                udoCentralAirConditioning = selectedOptionsHashMap[3.toString()]
                udoAirconOperatingHours = selectedOptionsHashMap[4.toString()]
                udoFloorLoading = selectedOptionsHashMap[5.toString()]
                udoCeilingHeight = selectedOptionsHashMap[6.toString()]
                udoNumberOfCargoLift = selectedOptionsHashMap[7.toString()]
                udoCargoLiftingCapacity = selectedOptionsHashMap[8.toString()]
                udoNumberOfPassengerLifts = selectedOptionsHashMap[9.toString()]
                udoNumberOfParkingSpaces = selectedOptionsHashMap[10.toString()]
                udoParkingFees = selectedOptionsHashMap[11.toString()]
                udoElectricityPhase = selectedOptionsHashMap[12.toString()]

            }

            if (idPropertyType == 7) {

                udoLeaseTerm = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]
                udoCentralAirConditioning = selectedOptionsHashMap[3.toString()]
                udoAirconOperatingHours = selectedOptionsHashMap[4.toString()]
                udoFloorLoading = selectedOptionsHashMap[5.toString()]
                udoCeilingHeight = selectedOptionsHashMap[6.toString()]
                udoNumberOfCargoLift = selectedOptionsHashMap[7.toString()]
                udoCargoLiftingCapacity = selectedOptionsHashMap[8.toString()]
                udoNumberOfPassengerLifts = selectedOptionsHashMap[9.toString()]
                udoNumberOfParkingSpaces = selectedOptionsHashMap[10.toString()]
                udoParkingFees = selectedOptionsHashMap[11.toString()]
                udoElectricityPhase = selectedOptionsHashMap[12.toString()]

            }

            // For type 8, slot "0" is stored in udoMaintenanceFees and udoLeaseTerm is left as it
            // was.
            if (idPropertyType == 8) {

                udoMaintenanceFees = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]
                udoCentralAirConditioning = selectedOptionsHashMap[3.toString()]
                udoAirconOperatingHours = selectedOptionsHashMap[4.toString()]
                udoFloorLoading = selectedOptionsHashMap[5.toString()]
                udoCeilingHeight = selectedOptionsHashMap[6.toString()]
                udoNumberOfCargoLift = selectedOptionsHashMap[7.toString()]
                udoCargoLiftingCapacity = selectedOptionsHashMap[8.toString()]
                udoNumberOfPassengerLifts = selectedOptionsHashMap[9.toString()]
                udoNumberOfParkingSpaces = selectedOptionsHashMap[10.toString()]
                udoParkingFees = selectedOptionsHashMap[11.toString()]
                udoElectricityPhase = selectedOptionsHashMap[12.toString()]

            }
        }
    }

    /**
     * This mirrors the Rent handler, but it uses the Rm Rent option lists and the
     * UNIT_DETAILS_OPTIONAL_RMRENT request code, and it only acts in "Rm Rent" mode.
     */
    override fun onUnitDetailsOptionalRmRentItemClick(
        unitDetail: UnitDetailsUnitDetail,
        position: Int,
        typeOfData: String,
        holder: UnitDetailsOptionalRmRentAdapter.ViewHolder
    ) {
        if (unitDetailsSelected.equals("Rm Rent")) {
            if (unitDetail.type.equals("int")) {
                // As in the Rent handler, both focus flags are needed before a tap can focus the
                // field.
                holder.et_item.isFocusable = true
                holder.et_item.isFocusableInTouchMode = true

                holder.et_price.isFocusable = true
                holder.et_price.isFocusableInTouchMode = true

            } else if (unitDetail.type.equals("dropdown")) {
                // Open the option list that belongs to the tapped dropdown
                if (unitDetail.title.equals("Maintenance Fees") || unitDetail.unit_details_id == 163) {
                    // The same first-match order applies here as in the Rent handler.
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsMaintenanceFeesOptionalRmRent)
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RMRENT)
                } else if (unitDetail.title.equals("Floor No. (hidden)") || unitDetail.unit_details_id == 142) {
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsFloorNoOptionalRmRent)
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RMRENT)
                } else if (unitDetail.title.equals("Stack No. (hidden)") || unitDetail.unit_details_id == 143) {
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsStackNoOptionalRmRent)
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RMRENT)
                } else if (unitDetail.title.equals("Lease Term") || unitDetail.unit_details_id == 162) {
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsLeaseTermOptionalRmRent)
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RMRENT)
                } else if (unitDetail.title.equals("Central Air-conditioning") || unitDetail.unit_details_id == 154) {
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra(
                        "OptionsArraylist",
                        optionsCentralAirConditioningOptionalRmRent
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RMRENT)
                } else if (unitDetail.title.equals("Electricity Phase") || unitDetail.unit_details_id == 154) {
                    val intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsElectricityPhaseOptionalRmRent)
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_OPTIONAL_RMRENT)
                }
            } else if (unitDetail.type.equals("date")) {

                // The listener from datePicker reads this position, so it must be set before
                // the dialog opens.
                unitDetailsAdapterPosition = position

                DatePickerDialog(
                    this, datePicker,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)
                ).show()

            }
        }
    }

    /**
     * In Rm Rent mode, types 1 and 5 read slots "0" to "2". Types 3, 6, 7, 8 and 9 read only the
     * lease term in slot "0". All other udo fields keep their earlier values.
     */
    override fun calculateValuesUnitDetailsRmRentOptional(
        selectedOptionsHashMap: HashMap<String, String>,
        isAllValidate: Boolean,
        position: Int
    ) {
        // The Sale and Rent callbacks write to this same shared field.
        selectedOptionsOptionalHashMap = selectedOptionsHashMap
        val entrySet = selectedOptionsHashMap.entries
        for (entry in entrySet) {
            val key = entry.key
            val value = entry.value
            Log.e(TAG, "calculateValuesUnitDetailsRmRentOptional: key $key value $value")

        }


        if (unitDetailsSelected.equals("Rm Rent")) {

            if (idPropertyType == 1) {
                udoLeaseTerm = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]
            }

            if (idPropertyType == 5) {
                udoLeaseTerm = selectedOptionsHashMap[0.toString()]
                udoFloorNumber = selectedOptionsHashMap[1.toString()]
                udoStackNumber = selectedOptionsHashMap[2.toString()]
            }

            if (idPropertyType == 3) {

                udoLeaseTerm = selectedOptionsHashMap[0.toString()]

            }

            if (idPropertyType == 6) {

                udoLeaseTerm = selectedOptionsHashMap[0.toString()]

            }

            if (idPropertyType == 7) {

                udoLeaseTerm = selectedOptionsHashMap[0.toString()]

            }

            if (idPropertyType == 8) {

                udoLeaseTerm = selectedOptionsHashMap[0.toString()]

            }

            // Type 9 is handled only in this Rm Rent mapping. The Sale and Rent mappings ignore
            // it.
            if (idPropertyType == 9) {

                udoLeaseTerm = selectedOptionsHashMap[0.toString()]

            }
        }
    }

    /**
     * Only active portals react, and only ids 4 and 1 are handled; a tap on any other id does
     * nothing. A logged-in portal toggles its selection, and one that is not logged in opens a
     * login flow.
     */
    override fun onPortalItemClick(portalsListingItem: STMProGetPortalsListingSite, position: Int) {
        if (portalsListingItem.active){
        Log.e(TAG, "onPortalItemClick: "+portalsListingItem.id )
            // Carousell
            if (portalsListingItem.id==4){
                if (portalsListingItem.isLoggedIn) {
                    if (portalsListingItem.isClickable) {
                        // isClickable works as the "selected" flag here, so tapping a selected,
                        // logged-in portal deselects it.
                        dataPortals[position].isClickable = false

                        stmProPortalsAdapter.notifyDataSetChanged()
                        selectedPortalIds.remove(portalsListingItem.id)

                    } else {
                        selectedPortalIds.add(portalsListingItem.id)
                        println("portt " + selectedPortalIds)
                        dataPortals[position].isClickable = true
                        stmProPortalsAdapter.notifyDataSetChanged()
                    }
                } else {
                    // Not logged in, so the user picks an option first. Both buttons dismiss this
                    // dialog before opening the Carousell login, so only one of the two dialogs is
                    // on screen.
                    val dialog = Dialog(this)
                    // requestWindowFeature must run before setContentView; calling it after
                    // content is added throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // A transparent window background leaves only the layout's own drawn shape
                    // visible.
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setContentView(R.layout.dialog_update_carousel)
                    // Taps outside do not close the dialog, but the back key still does because
                    // cancelable is left unchanged.
                    dialog.setCanceledOnTouchOutside(false)
                    // findViewById returns null if the layout lacks the id, so the !! below throws
                    // at once rather than later.
                    val btn_premium: Button? = dialog.findViewById(R.id.btn_premium)
                    val btn_standard: Button? = dialog.findViewById(R.id.btn_standard)

                    btn_premium!!.setOnClickListener {
                        dialog.dismiss()
                        // Premium passes isUpload = false and standard passes true. showCarousell
                        // forwards this value unchanged to loginCarousell.
                        showCarousell(position, portalsListingItem.id, false)
                    }
                    btn_standard!!.setOnClickListener {
                        dialog.dismiss()
                        showCarousell(position, portalsListingItem.id, true)
                    }

                    // This is set before show() so the enter animation uses this style.
                    dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
                    dialog.show()
                }

            }
            // PropertyGuru
            if (portalsListingItem.id==1){
                if (portalsListingItem.isLoggedIn) {
                    if (portalsListingItem.isClickable) {
                        dataPortals[position].isClickable = false

                        stmProPortalsAdapter.notifyDataSetChanged()
                            selectedPortalIds.remove(portalsListingItem.id)
                            println("new portls "+selectedPortalIds+" "+selectedPortalIds.size)

                        println("portt " + selectedPortalIds)
                    } else {
                            selectedPortalIds.add(portalsListingItem.id)
                            println("portal size "+selectedPortalIds+" "+selectedPortalIds.size)
                        dataPortals[position].isClickable = true
                        stmProPortalsAdapter.notifyDataSetChanged()
                    }
                } else {
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setContentView(R.layout.dialog_propertyguru)
                    dialog.setCanceledOnTouchOutside(false)
                    val ed_email: EditText = dialog.findViewById(R.id.ed_email)
                    val ed_pass: EditText = dialog.findViewById(R.id.ed_pass)
                    val tv_terms: TextView = dialog.findViewById(R.id.tv_terms)
                    val cb_remember: CheckBox = dialog.findViewById(R.id.cb_remember)
                    val cb_agree: CheckBox = dialog.findViewById(R.id.cb_agree)
                    val btn_cancel: Button = dialog.findViewById(R.id.btn_cancel)
                    val btn_login: Button = dialog.findViewById(R.id.btn_login)
                    tv_terms.setOnClickListener {
                        showTerms()
                    }

                    // Fields are prefilled only while the stored flag says the user is not logged
                    // in. With a saved email, both fields are filled and both boxes ticked, so
                    // login is enabled at once. With an empty saved email, everything starts
                    // cleared and disabled. If the flag is set, the fields keep their layout
                    // defaults.
                    if (!SharedPref.getInstance(this).is_pgLogin) {
                        if (SharedPref.getInstance(this).pg_email1.equals("")) {
                            ed_email.setText("")
                            ed_pass.setText("")
                            cb_agree.setChecked(false)
                            cb_remember.setChecked(false)
                            btn_login.setEnabled(false)
                            btn_login.alpha = .5f
                            btn_login.isClickable = false
                        } else {
                            ed_email.setText(SharedPref.getInstance(this).pg_email1)
                            ed_pass.setText(SharedPref.getInstance(this).pg_pass)
                            cb_agree.setChecked(true)
                            cb_remember.setChecked(true)
                            btn_login.setEnabled(true)
                            btn_login.alpha = 1f
                            btn_login.isClickable = true

                        }
                    }



                    // Login is enabled only when email and password are non-empty and both boxes
                    // are checked. Each of the four listeners repeats this same check because each
                    // one watches a single input; changing the rule in one place but not the
                    // others leaves the button state stale.
                    ed_email.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                                    .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                            ) {
                                btn_login.isEnabled = false
                                btn_login.alpha = 0.5f
                                btn_login.isClickable = false
                            } else {
                                btn_login.isEnabled = true
                                btn_login.alpha = 1f
                                btn_login.isClickable = true
                            }
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }
                    })
                    ed_pass.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                                    .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                            ) {
                                btn_login.isEnabled = false
                                btn_login.alpha = 0.5f
                                btn_login.isClickable = false
                            } else {
                                btn_login.isEnabled = true
                                btn_login.alpha = 1f
                                btn_login.isClickable = true
                            }
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }
                    })

                    // Text watchers do not fire on checkbox changes, so ticking either box re-runs
                    // the rule here.
                    cb_agree.setOnCheckedChangeListener { _, _ ->
                        if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                                .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                        ) {
                            btn_login.isEnabled = false
                            btn_login.alpha = 0.5f
                            btn_login.isClickable = false
                        } else {
                            btn_login.isEnabled = true
                            btn_login.alpha = 1f
                            btn_login.isClickable = true
                        }
                    }
                    cb_remember.setOnCheckedChangeListener { _, _ ->
                        if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                                .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                        ) {
                            btn_login.isEnabled = false
                            btn_login.alpha = 0.5f
                            btn_login.isClickable = false
                        } else {
                            btn_login.isEnabled = true
                            btn_login.alpha = 1f
                            btn_login.isClickable = true
                        }
                    }



                    btn_cancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    // The click re-validates and shows a specific message for the first failing
                    // check, in this order: empty email, email format, empty password, remember,
                    // agree. Email format is checked only here, so a malformed email can enable
                    // the button but is still rejected on click.
                    btn_login.setOnClickListener {


                        if (ed_email.text.toString().isEmpty()) {
                            Toast.makeText(applicationContext, "Please enter your email-id", Toast.LENGTH_SHORT)
                                .show()
                        } else if (!checkEmail(ed_email.text.toString())) {
                            Toast.makeText(applicationContext, "Invalid email-id", Toast.LENGTH_SHORT).show()
                        }

                        else if (ed_pass.text.toString().isEmpty()) {
                            Toast.makeText(applicationContext, "Please enter password", Toast.LENGTH_SHORT).show()
                        } else if (!cb_remember.isChecked) {
                            Toast.makeText(applicationContext, "Please check remember user", Toast.LENGTH_SHORT)
                                .show()
                        } else if (!cb_agree.isChecked) {
                            Toast.makeText(
                                applicationContext,
                                "Please accept our terms & conditions",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // The dialog closes only when a network is available. Without one it
                            // stays open with the entries kept, so the user can retry.
                            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                                dialog.dismiss()
                                // position and id are passed through so the login result can
                                // update this row and the selection set.
                                loginPropertyGuru(
                                    ed_email.text.toString(),
                                    ed_pass.text.toString(),
                                    position,
                                    portalsListingItem.id
                                )
                            } else {
                                Toast.makeText(
                                    applicationContext,
                                    "No internet connection",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }


                        }

                    }

                    dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
                    dialog.show()
                }

            }
        }
    }

    /**
     * Carousell login dialog. It uses the same enable rule and validation order as the
     * PropertyGuru dialog, but is keyed on is_CarousellLogin and car_email/car_pass. pos and id
     * identify the tapped row, and isUpload comes from the choice dialog.
     */
    private fun showCarousell(pos: Int, id: Int, isUpload: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_carousel)
        dialog.setCanceledOnTouchOutside(false)
        val ed_email: EditText = dialog.findViewById(R.id.ed_email)
        val ed_pass: EditText = dialog.findViewById(R.id.ed_pass)
        val tv_terms: TextView = dialog.findViewById(R.id.tv_terms)
        val cb_remember: CheckBox = dialog.findViewById(R.id.cb_remember)
        val cb_agree: CheckBox = dialog.findViewById(R.id.cb_agree)
        val btn_cancel: Button = dialog.findViewById(R.id.btn_cancel)
        val btn_login: Button = dialog.findViewById(R.id.btn_login)
        tv_terms.setOnClickListener {
            showTerms()
        }

        if (!SharedPref.getInstance(this).is_CarousellLogin) {
            if (SharedPref.getInstance(this).car_email.equals("")) {
                ed_email.setText("")
                ed_pass.setText("")
                cb_agree.setChecked(false)
                cb_remember.setChecked(false)
                btn_login.setEnabled(false)
                btn_login.alpha = .5f
                btn_login.isClickable = false
            } else {
                ed_email.setText(SharedPref.getInstance(this).car_email)
                ed_pass.setText(SharedPref.getInstance(this).car_pass)
                cb_agree.setChecked(true)
                cb_remember.setChecked(true)
                btn_login.setEnabled(true)
                btn_login.alpha = 1f
                btn_login.isClickable = true

            }
        }

        tv_terms.setOnClickListener {
            showTerms()
        }



        btn_cancel.setOnClickListener {
            dialog.dismiss()
        }

        ed_email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                        .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                ) {
                    btn_login.isEnabled = false
                    btn_login.alpha = 0.5f
                    btn_login.isClickable = false
                } else {
                    btn_login.isEnabled = true
                    btn_login.alpha = 1f
                    btn_login.isClickable = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        ed_pass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                        .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                ) {
                    btn_login.isEnabled = false
                    btn_login.alpha = 0.5f
                    btn_login.isClickable = false
                } else {
                    btn_login.isEnabled = true
                    btn_login.alpha = 1f
                    btn_login.isClickable = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        cb_agree.setOnCheckedChangeListener { _, _ ->
            if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                    .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
            ) {
                btn_login.isEnabled = false
                btn_login.alpha = 0.5f
                btn_login.isClickable = false
            } else {
                btn_login.isEnabled = true
                btn_login.alpha = 1f
                btn_login.isClickable = true
            }
        }
        cb_remember.setOnCheckedChangeListener { _, _ ->
            if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                    .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
            ) {
                btn_login.isEnabled = false
                btn_login.alpha = 0.5f
                btn_login.isClickable = false
            } else {
                btn_login.isEnabled = true
                btn_login.alpha = 1f
                btn_login.isClickable = true
            }
        }

        btn_login.setOnClickListener {

            if (ed_email.text.toString().isEmpty()) {
                Toast.makeText(applicationContext, "Please enter your email-id", Toast.LENGTH_SHORT)
                    .show()
            } else if (!checkEmail(ed_email.text.toString())) {
                Toast.makeText(applicationContext, "Invalid email-id", Toast.LENGTH_SHORT).show()
            }

            else if (ed_pass.text.toString().isEmpty()) {
                Toast.makeText(applicationContext, "Please enter password", Toast.LENGTH_SHORT).show()
            } else if (!cb_remember.isChecked) {
                Toast.makeText(applicationContext, "Please check remember user", Toast.LENGTH_SHORT)
                    .show()
            } else if (!cb_agree.isChecked) {
                Toast.makeText(
                    applicationContext,
                    "Please accept our terms & conditions",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                    dialog.dismiss()
                    // pos, id and isUpload are passed as received, so the caller's choice reaches
                    // loginCarousell.
                    loginCarousell(ed_email.text.toString(), ed_pass.text.toString(), pos, id, isUpload)
                } else {
                    Toast.makeText(
                        applicationContext,
                        "No internet connection",
                        Toast.LENGTH_SHORT
                    ).show()
                }


            }

        }

        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()

    }

    /**
     * Shows terms_cond read-only in its own dialog. It opens on top of the login dialog and leaves
     * that dialog open underneath.
     */
    private fun showTerms() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.layout_dialog_terms)
        dialog.setCanceledOnTouchOutside(false)

        val tv_content: TextView =
            dialog.findViewById(R.id.tv_content)
        val rl_close: RelativeLayout =
            dialog.findViewById(R.id.rl_close)



        // toString() drops the spans produced by Html.fromHtml, so tags are removed and the text
        // is shown plain, without links or styling.
        tv_content.text = Html.fromHtml(terms_cond).toString()


        rl_close.setOnClickListener {
            dialog.dismiss()
        }

        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()


    }

    private fun getTerms() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show()
            val call = apiService.getTerms()
            call.enqueue(object : Callback<TermsConditionsResponse> {
                override fun onResponse(call: Call<TermsConditionsResponse>, response: Response<TermsConditionsResponse>) {
                    val resource = response.body()
                    if (resource == null) {
                        rl_transparent.visibility=View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        return
                    }
                    if (resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {

                      rl_transparent.visibility=View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                        if(resource.result.tc.size>0){
                           terms_cond=resource.result.tc.get(0).content
                        }

                    }else if (resource.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        BDActivity.newCount=0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext,"Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val i=Intent(this@STMProEditPropertyActivity, LoginActivity::class.java)
                        startActivity(i)
                    }
                    Log.d("MainActivity", "response " + resource.serverResponse.message)
                }

                override fun onFailure(call: Call<TermsConditionsResponse>, t: Throwable) {
                    rl_transparent.visibility=View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity,"Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT)
                        .show()
                }
            })

        } catch (e: Exception) {
            rl_transparent.visibility=View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    private fun loginPropertyGuru(email : String, password: String,pos : Int,id : Int) {

        rl_transparent.visibility=View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendAuthPropertyGuru(this).create(ApiService::class.java)

        try {

            val call = apiService.loginPropertyGuru(email,password, "password", "singapore")
            call.enqueue(object : Callback<PropertyGuruLoginResponse> {
                override fun onResponse(call: Call<PropertyGuruLoginResponse>, response: Response<PropertyGuruLoginResponse>) {
                    val resource = response.body()

                    if(resource!=null ){
                        if (resource.accessToken.isNotEmpty()) {

                            rl_transparent.visibility=View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            // store the PropertyGuru session and user details
                            SharedPref.getInstance(this@STMProEditPropertyActivity).savePgCredentials(true,resource.accessToken,email,password,resource.user.agentId,resource.user.fullName,resource.user.userId.toString())

                            if(selectedPortalIds.contains(id)){
                                selectedPortalIds.remove(id)
                            }

                            selectedPortalIds.add(id)

                            dataPortals.get(pos).isLoggedIn=true
                            dataPortals.get(pos).isClickable=true
                            stmProPortalsAdapter.notifyDataSetChanged()


                            println("portaaa "+portalId + " "+ portalId.size)

                            Toast.makeText(applicationContext,"Loggedin", Toast.LENGTH_SHORT).show()

                        } else {
                            rl_transparent.visibility=View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                        }
                    }else{
                        rl_transparent.visibility=View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext,"Invalid credentials", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<PropertyGuruLoginResponse>, t: Throwable) {
                    rl_transparent.visibility=View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity,"Your Internet is too weak", Toast.LENGTH_SHORT).show()

                }
            })

        } catch (e: Exception) {
            rl_transparent.visibility=View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    private fun loginCarousell(email: String, password: String, pos: Int, id: Int, isUpload: Boolean) {

        rl_transparent.visibility=View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendCarousellHeader(this).create(ApiService::class.java)

        try {

            val call = apiService.loginCarousell(CarousellLoginRequest(password,email))
            call.enqueue(object : Callback<CarousellLoginResponse> {
                override fun onResponse(call: Call<CarousellLoginResponse>, response: Response<CarousellLoginResponse>) {
                    val resource = response.body()

                    if(resource!=null ){

                        if(NetworkHelper.getInstance().isNetworkAvailable(this@STMProEditPropertyActivity)) {

                            val appUserId = resource.app_user_id
                            updatePortal(id, appUserId, email, password,pos,isUpload)
                        }else{
                            rl_transparent.visibility=View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(applicationContext,"No internet connection", Toast.LENGTH_SHORT).show()
                        }


                    }else{
                        rl_transparent.visibility=View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext,"Invalid credentials", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<CarousellLoginResponse>, t: Throwable) {
                    rl_transparent.visibility=View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity,"Your Internet is too weak", Toast.LENGTH_SHORT).show()

                }
            })

        } catch (e: Exception) {
            rl_transparent.visibility=View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    private fun updatePortal(portalId : Int,appUserId : Int, email : String, password: String, pos: Int,isUpload: Boolean) {

        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.updatePortal(
                UpdatePortalRequest(appUserId,portalId))
            call.enqueue(object : Callback<UpdatePortalResponse> {
                override fun onResponse(call: Call<UpdatePortalResponse>, response: Response<UpdatePortalResponse>) {
                    val resource = response.body()
                    if (resource == null) {
                        rl_transparent.visibility=View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        return
                    }
                    if (resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {

                        rl_transparent.visibility=View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext,"Loggedin", Toast.LENGTH_SHORT).show()
                       SharedPref.getInstance(this@STMProEditPropertyActivity).saveCarousellCredentials(true, portalId,appUserId,email,password,isUpload)

                        if(selectedPortalIds.contains(portalId)){
                            selectedPortalIds.remove(portalId)
                        }

                        selectedPortalIds.add(portalId)

                        dataPortals.get(pos).isLoggedIn=true
                        dataPortals.get(pos).isClickable=true
                        stmProPortalsAdapter.notifyDataSetChanged()

                    }else if (resource.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        BDActivity.newCount=0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext,"Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val i= Intent(this@STMProEditPropertyActivity, LoginActivity::class.java)
                        startActivity(i)
                    }

                    Log.d("MainActivity", "response " + resource.serverResponse.message)
                }

                override fun onFailure(call: Call<UpdatePortalResponse>, t: Throwable) {
                    rl_transparent.visibility=View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity,"Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT)
                        .show()
                }
            })

        } catch (e: Exception) {
            rl_transparent.visibility=View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

      // Applies the results returned by the selection screens to the subcategory, district,
      // property feature, unit details, location and keys-on-hand fields.
      override fun onActivityResult( requestCode: Int,  resultCode: Int, data: Intent?) {
                // Calling super first lets the base activity deliver results for requests started
                // by fragments.
                super.onActivityResult(requestCode, resultCode, data)
                // Each branch acts only on RESULT_OK, so a cancelled screen leaves the current
                // selection untouched. These branches expect an OK result to carry an Intent.
                if (requestCode == PROPERTY_TYPE_SUB_CATEGORY && resultCode == RESULT_OK) {
                    propertySubCategoryID = data!!.getStringExtra("propertySubCategoryID")
                    propertySubCategoryTitle = data.getStringExtra("propertySubCategoryTitle")
                    tv_subCategorySelect.text = propertySubCategoryTitle
                }
                if (requestCode == PROPERTY_TYPE_DISTRICT && resultCode == RESULT_OK) {
                    data!!.getStringExtra("districtID")
                    districtTitle = data.getStringExtra("districtTitle")
                    tv_districtSelect.text = districtTitle
                }
                if (requestCode == PROPERTY_FEATURE_FURNISHING && resultCode == RESULT_OK) {
                    data!!.getStringExtra("id")
                    pf_furnishings = data.getStringExtra("title")
                    // Furnishing codes arrive as a direct extra, while the multi-select screens
                    // below wrap their lists in a "selectedListBundle".
                    selectedPropertyFeaturesCodesFurnishingsList = data.getSerializableExtra("selectedPropertyFeaturesCodesFurnishingsList") as ArrayList<String>
                    tv_selectFurnishing.text = pf_furnishings
                    Log.e(TAG, "onActivityResult: selectedPropertyFeaturesCodesFurnishingsList " + selectedPropertyFeaturesCodesFurnishingsList!![0])
                }
                if (requestCode == PROPERTY_FEATURE_FURNISHING_OPTIONS && resultCode == RESULT_OK) {
                    val bundle = data!!.getBundleExtra("selectedListBundle") ?: Bundle()
                    val selectedPropertyFeaturesFurnishingsOptionsList = bundle.getSerializable("selectedPropertyFeaturesFurnishingsOptionsList") as ArrayList<String>
                    selectedPropertyFeaturesCodesFurnishingsOptionsList = bundle.getSerializable("selectedPropertyFeaturesCodesFurnishingsOptionsList") as ArrayList<String>
                    selectedPropertyFeaturesCodesFurnishingsOptionsList?.let { Log.e(TAG, "onActivityResult: PROPERTY_FEATURE_FURNISHING_OPTIONS $it") }
                    var pfFurnishingsOptionsTitle = ""
                    // The selected titles are joined with commas for display. For example,
                    // ["Sofa", "Bed", "Wardrobe"] builds ",Sofa,Bed,Wardrobe" in the loop, and the
                    // leading comma is stripped below. An empty list leaves the title "".
                    if (selectedPropertyFeaturesFurnishingsOptionsList.size == 1) {
                        pfFurnishingsOptionsTitle = selectedPropertyFeaturesFurnishingsOptionsList[0]
                    } else if (selectedPropertyFeaturesFurnishingsOptionsList.size >= 1) {
                        for (nextItem in selectedPropertyFeaturesFurnishingsOptionsList) {
                            pfFurnishingsOptionsTitle += ",$nextItem"
                        }
                    }
                    // Only the first comma is removed, which is the leading one added by the loop.
                    var pfFurnishingsOptionsText = pfFurnishingsOptionsTitle.replaceFirst(",", "")
                    // The full joined text is stored before truncation, so only the label is
                    // shortened.
                    pfFurnishingOptions = pfFurnishingsOptionsText
                    // Text of 15 characters or more is cut to 15 and gets "...".
                    // "Sofa,Bed,Wardrobe" (17 chars) shows as "Sofa,Bed,Wardro...". A string of
                    // exactly 15 keeps all its characters and still gets "...".
                    if (pfFurnishingsOptionsText.length >= 15) {
                        pfFurnishingsOptionsText = pfFurnishingsOptionsText.substring(0, 15) + "..."
                    }
                    // An empty selection resets the stored text, the code list and the label
                    // together, so they stay consistent with "nothing selected".
                    if (pfFurnishingsOptionsText != "") {
                        tv_selectFurnishingOptions.text = pfFurnishingsOptionsText
                    } else {
                        pfFurnishingOptions = ""
                        selectedPropertyFeaturesCodesFurnishingsOptionsList = ArrayList()
                        tv_selectFurnishingOptions.text = "Select"
                    }
                }
                // Same join, store, truncate and reset rules as the furnishing options branch,
                // applied to unit features.
                if (requestCode == PROPERTY_FEATURE_UNIT_FEATURES && resultCode == RESULT_OK) {
                    val bundle = data!!.getBundleExtra("selectedListBundle") ?: Bundle()
                    val selectedPropertyFeaturesUnitFeaturesList = bundle.getSerializable("selectedPropertyFeaturesUnitFeaturesList") as ArrayList<String>
                    selectedPropertyFeaturesCodesUnitFeaturesList = bundle.getSerializable("selectedPropertyFeaturesCodesUnitFeaturesList") as ArrayList<String>
                    selectedPropertyFeaturesCodesUnitFeaturesList?.let { Log.e(TAG, "onActivityResult: PROPERTY_FEATURE_UNIT_FEATURES $it") }
                    var pfUnitFeaturesTitle = ""
                    if (selectedPropertyFeaturesUnitFeaturesList.size == 1) {
                        pfUnitFeaturesTitle = selectedPropertyFeaturesUnitFeaturesList[0]
                    } else if (selectedPropertyFeaturesUnitFeaturesList.size >= 1) {
                        for (nextItem in selectedPropertyFeaturesUnitFeaturesList) {
                            pfUnitFeaturesTitle += ",$nextItem"
                        }
                    }
                    var pfUnitFeaturesText = pfUnitFeaturesTitle.replaceFirst(",", "")
                    pfUnitFeatures = pfUnitFeaturesText
                    if (pfUnitFeaturesText.length >= 15) {
                        pfUnitFeaturesText = pfUnitFeaturesText.substring(0, 15) + "..."
                    }
                    if (pfUnitFeaturesText != "") {
                        tv_selectUnitFeatures.text = pfUnitFeaturesText
                    } else {
                        selectedPropertyFeaturesCodesUnitFeaturesList = ArrayList()
                        pfUnitFeatures = ""
                        tv_selectUnitFeatures.text = "Select"
                    }
                }
                // Same join, store, truncate and reset rules as the furnishing options branch,
                // applied to facilities.
                if (requestCode == PROPERTY_FEATURE_FACILITIES && resultCode == RESULT_OK) {
                    val bundle = data!!.getBundleExtra("selectedListBundle") ?: Bundle()
                    val selectedPropertyFeaturesFacilitiesList = bundle.getSerializable("selectedPropertyFeaturesFacilitiesList") as ArrayList<String>
                    selectedPropertyFeaturesCodesFacilitiesList = bundle.getSerializable("selectedPropertyFeaturesCodesFacilitiesList") as ArrayList<String>
                    selectedPropertyFeaturesCodesFacilitiesList?.let { Log.e(TAG, "onActivityResult: PROPERTY_FEATURE_FACILITIES $it") }
                    var pffacilities_title = ""
                    if (selectedPropertyFeaturesFacilitiesList.size == 1) {
                        pffacilities_title = selectedPropertyFeaturesFacilitiesList[0]
                    } else if (selectedPropertyFeaturesFacilitiesList.size >= 1) {
                        for (nextItem in selectedPropertyFeaturesFacilitiesList) {
                            pffacilities_title += ",$nextItem"
                        }
                    }
                    var pffacilities_text = pffacilities_title.replaceFirst(",", "")
                    pfFacilities = pffacilities_text
                    if (pffacilities_text.length >= 15) {
                        pffacilities_text = pffacilities_text.substring(0, 15) + "..."
                    }
                    if (pffacilities_text != "") {
                        tv_selectFacilities.text = pffacilities_text
                    } else {
                        selectedPropertyFeaturesCodesFacilitiesList = ArrayList()
                        pfFacilities = ""
                        tv_selectFacilities.text = "Select"
                    }
                }
                if (requestCode == UNIT_DETAILS && resultCode == RESULT_OK) {
                    // A missing title is passed on as "" rather than null.
                    dropdownData = data!!.getStringExtra("title") ?: ""
                    unitDetailsLabelCodeValueBean = data.getSerializableExtra("unitDetailsLabelCodeValueBean") as UnitDetailsLabelCodeValueBean?
                    unitDetail = data.getSerializableExtra("UnitDetails") as UnitDetailsUnitDetail?
                    unitDetailsAdapterPosition = data.getIntExtra("unitDetailsAdapterPosition", 0)
                    Log.e(TAG, "onActivityResult: UNIT_DETAILS $unitDetailsLabelCodeValueBean")
                    // Only this branch sets the adapter's dropdown data and refreshes the returned
                    // row before sendData. The rent and rm-rent branches call sendData alone.
                    unitDetailsAdapter.dropdownData = dropdownData
                    unitDetailsAdapter.notifyItemChanged(unitDetailsAdapterPosition)
                    unitDetailsAdapter.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail, unitDetailsLabelCodeValueBean)
                }
                if (requestCode == UNIT_DETAILS_RENT && resultCode == RESULT_OK) {
                    dropdownData = data!!.getStringExtra("title") ?: ""
                    unitDetailsLabelCodeValueBean = data.getSerializableExtra("unitDetailsLabelCodeValueBean") as UnitDetailsLabelCodeValueBean?
                    unitDetail = data.getSerializableExtra("UnitDetails") as UnitDetailsUnitDetail?
                    unitDetailsAdapterPosition = data.getIntExtra("unitDetailsAdapterPosition", 0)
                    Log.e(TAG, "onActivityResult: UNIT_DETAILS $unitDetailsLabelCodeValueBean")
                    unitDetailsAdapterRent.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail, unitDetailsLabelCodeValueBean)
                }
                if (requestCode == UNIT_DETAILS_RMRENT && resultCode == RESULT_OK) {
                    dropdownData = data!!.getStringExtra("title") ?: ""
                    unitDetailsLabelCodeValueBean = data.getSerializableExtra("unitDetailsLabelCodeValueBean") as UnitDetailsLabelCodeValueBean?
                    unitDetail = data.getSerializableExtra("UnitDetails") as UnitDetailsUnitDetail?
                    unitDetailsAdapterPosition = data.getIntExtra("unitDetailsAdapterPosition", 0)
                    Log.e(TAG, "onActivityResult: UNIT_DETAILS $unitDetailsLabelCodeValueBean")
                    unitDetailsAdapterRmRent.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail, unitDetailsLabelCodeValueBean)
                }
                if (requestCode == UNIT_DETAILS_OPTIONAL && resultCode == RESULT_OK) {
                    dropdownData = data!!.getStringExtra("title") ?: ""
                    unitDetailsLabelCodeValueBean = data.getSerializableExtra("unitDetailsLabelCodeValueBean") as UnitDetailsLabelCodeValueBean?
                    unitDetail = data.getSerializableExtra("UnitDetails") as UnitDetailsUnitDetail?
                    unitDetailsAdapterPosition = data.getIntExtra("unitDetailsAdapterPosition", 0)
                    // The optional adapters take no label/code bean. The bean is still read into
                    // the field above, so that field holds whichever result arrived last.
                    unitDetailsOptionalAdapter.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail!!)
                }
                if (requestCode == UNIT_DETAILS_OPTIONAL_RENT && resultCode == RESULT_OK) {
                    dropdownData = data!!.getStringExtra("title") ?: ""
                    unitDetailsLabelCodeValueBean = data.getSerializableExtra("unitDetailsLabelCodeValueBean") as UnitDetailsLabelCodeValueBean?
                    unitDetail = data.getSerializableExtra("UnitDetails") as UnitDetailsUnitDetail?
                    unitDetailsAdapterPosition = data.getIntExtra("unitDetailsAdapterPosition", 0)
                    unitDetailsOptionalRentAdapter.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail)
                }
                if (requestCode == UNIT_DETAILS_OPTIONAL_RMRENT && resultCode == RESULT_OK) {
                    dropdownData = data!!.getStringExtra("title") ?: ""
                    unitDetailsLabelCodeValueBean = data.getSerializableExtra("unitDetailsLabelCodeValueBean") as UnitDetailsLabelCodeValueBean?
                    unitDetail = data.getSerializableExtra("UnitDetails") as UnitDetailsUnitDetail?
                    unitDetailsAdapterPosition = data.getIntExtra("unitDetailsAdapterPosition", 0)
                    unitDetailsOptionalRmRentAdapter.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail!!)
                }
                // Unlike the other branches, this one tolerates null data by skipping the
                // extraction block.
                if (requestCode == LOCATION_LISTING && resultCode == RESULT_OK) {
                    if (data != null) {
                        location_address = data.getStringExtra("ADDRESS")
                        locationName = data.getStringExtra("locationName")
                        location_streetNumber = data.getStringExtra("streetNumber")
                        location_streetName = data.getStringExtra("streetName")
                        SubCategory = data.getStringExtra("SubCategory")
                        districtCode = data.getStringExtra("districtCode")
                        // A missing locationID or propertyID becomes 0, not null.
                        locationID = data.getIntExtra("locationID", 0)
                        propertyID = data.getIntExtra("propertyID", 0)
                        objectID = data.getStringExtra("objectID")
                        typeGroup = data.getStringExtra("typeGroup")
                        // The safe cast turns a missing extra, or one of another type, into null
                        // rather than throwing.
                        locationListingPropertyGuruStreetResponse = data.getSerializableExtra("locationListingPropertyGuruStreetResponse") as? LocationListingPropertyGuruStreetResponse
                        // Every successful location result overwrites the subcategory ID with this
                        // fixed value, replacing any ID picked earlier through the subcategory
                        // screen, even when the result carries no street response.
                        propertySubCategoryID = "11"
                        // The request model is rebuilt only when a street response came back.
                        // Otherwise the previously built location is kept unchanged.
                        if (locationListingPropertyGuruStreetResponse != null) {
                            location = LocationRequestModel(
                                LocationCoordinatesRequestModel(locationListingPropertyGuruStreetResponse?.latitude,
                                    locationListingPropertyGuruStreetResponse?.longitude),
                                locationListingPropertyGuruStreetResponse?.districtCode, "", "",
                                locationListingPropertyGuruStreetResponse?.postalCode, locationListingPropertyGuruStreetResponse?.propertyName,
                                locationListingPropertyGuruStreetResponse?.streetName1, locationListingPropertyGuruStreetResponse?.streetNumber, "",
                                locationID, objectID, locationListingPropertyGuruStreetResponse?.areaCode, locationListingPropertyGuruStreetResponse?.districtCode,
                                locationListingPropertyGuruStreetResponse?.regionCode, locationListingPropertyGuruStreetResponse?.streetName2,
                                locationListingPropertyGuruStreetResponse?.typeCode, locationListingPropertyGuruStreetResponse?.typeGroup)
                        }
                        // A non-empty free-text address unlocks both pickers. An empty address and
                        // a null address (the else branch) both take their locks from SubCategory
                        // and districtCode instead.
                        if (location_address != null) {
                            if (location_address != "") {
                                tv_subCategorySelect.text = "Select"
                                tv_districtSelect.text = "Select"
                                // A picker counts as open when it is focusable, focusable in touch
                                // mode, and has this activity as its click listener. Locking
                                // reverses all three.
                                ll_subCategorySelect.setFocusable( true)
                                ll_subCategorySelect.setFocusableInTouchMode( true)
                                ll_subCategorySelect.setOnClickListener( this)
                                ll_districtSelect.setFocusable( true)
                                ll_districtSelect.setFocusableInTouchMode( true)
                                ll_districtSelect.setOnClickListener( this)
                            } else {
                                // A null SubCategory leaves the subcategory label, title and
                                // picker state as they were before this result.
                                if (SubCategory != null) {
                                    if (SubCategory != "") {
                                        // "HDB" is the one subcategory that is never locked in.
                                        // The user must pick one, so the title is cleared and the
                                        // error row is shown.
                                        if (SubCategory == "HDB") {
                                            tv_subCategorySelect.text = "Select"
                                            propertySubCategoryTitle = ""
                                            ll_subCategorySelect.setFocusable( true)
                                            ll_subCategorySelect.setFocusableInTouchMode( true)
                                            ll_subCategorySelect.setOnClickListener( this)
                                            tv_errorHDBLocation.text = "Pls select Subcategory"
                                            ll_errorHDBLocation.visibility = View.VISIBLE
                                            tv_errorHDBLocation.visibility = View.VISIBLE
                                        } else {
                                            tv_subCategorySelect.text = SubCategory
                                            propertySubCategoryTitle = SubCategory
                                            ll_subCategorySelect.setFocusable( false)
                                            ll_subCategorySelect.setFocusableInTouchMode( false)
                                            ll_subCategorySelect.setOnClickListener(null)
                                            ll_errorHDBLocation.visibility = View.GONE
                                            tv_errorHDBLocation.visibility = View.GONE
                                        }
                                    } else {
                                        tv_subCategorySelect.text = "Select"
                                        tv_districtSelect.text = "Select"
                                        ll_subCategorySelect.setFocusable( true)
                                        ll_subCategorySelect.setFocusableInTouchMode( true)
                                        ll_subCategorySelect.setOnClickListener( this)
                                        ll_districtSelect.setFocusable( true)
                                        ll_districtSelect.setFocusableInTouchMode( true)
                                        ll_districtSelect.setOnClickListener( this)
                                        ll_errorHDBLocation.visibility = View.GONE
                                        tv_errorHDBLocation.visibility = View.GONE
                                    }
                                }
                                if (districtCode != null) {
                                    if (districtCode != "") {
                                        tv_districtSelect.text = districtCode
                                        districtTitle = districtCode
                                        ll_districtSelect.setFocusable( false)
                                        ll_districtSelect.setFocusableInTouchMode( false)
                                        ll_districtSelect.setOnClickListener(null)
                                    } else {
                                        // An empty districtCode also reopens the subcategory
                                        // picker, undoing a lock set just above from a non-HDB
                                        // SubCategory, because the district check runs second.
                                        tv_subCategorySelect.text = "Select"
                                        tv_districtSelect.text = "Select"
                                        ll_subCategorySelect.setFocusable( true)
                                        ll_subCategorySelect.setFocusableInTouchMode( true)
                                        ll_subCategorySelect.setOnClickListener( this)
                                        ll_districtSelect.setFocusable( true)
                                        ll_districtSelect.setFocusableInTouchMode( true)
                                        ll_districtSelect.setOnClickListener( this)
                                    }
                                }
                            }
                        } else {
                            if (SubCategory != null) {
                                if (SubCategory != "") {
                                    if (SubCategory == "HDB") {
                                        tv_subCategorySelect.text = "Select"
                                        propertySubCategoryTitle = ""
                                        ll_subCategorySelect.setFocusable( true)
                                        ll_subCategorySelect.setFocusableInTouchMode( true)
                                        ll_subCategorySelect.setOnClickListener( this)
                                        tv_errorHDBLocation.text = "Pls select Subcategory"
                                        ll_errorHDBLocation.visibility = View.VISIBLE
                                        tv_errorHDBLocation.visibility = View.VISIBLE
                                    } else {
                                        tv_subCategorySelect.text = SubCategory
                                        propertySubCategoryTitle = SubCategory
                                        ll_subCategorySelect.setFocusable( false)
                                        ll_subCategorySelect.setFocusableInTouchMode( false)
                                        ll_subCategorySelect.setOnClickListener(null)
                                        ll_errorHDBLocation.visibility = View.GONE
                                        tv_errorHDBLocation.visibility = View.GONE
                                    }
                                } else {
                                    tv_subCategorySelect.text = "Select"
                                    tv_districtSelect.text = "Select"
                                    ll_subCategorySelect.setFocusable( true)
                                    ll_subCategorySelect.setFocusableInTouchMode( true)
                                    ll_subCategorySelect.setOnClickListener( this)
                                    ll_districtSelect.setFocusable( true)
                                    ll_districtSelect.setFocusableInTouchMode( true)
                                    ll_districtSelect.setOnClickListener( this)
                                    ll_errorHDBLocation.visibility = View.GONE
                                    tv_errorHDBLocation.visibility = View.GONE
                                }
                            }
                            if (districtCode != null) {
                                if (districtCode != "") {
                                    tv_districtSelect.text = districtCode
                                    districtTitle = districtCode
                                    ll_districtSelect.setFocusable( false)
                                    ll_districtSelect.setFocusableInTouchMode( false)
                                    ll_districtSelect.setOnClickListener(null)
                                } else {
                                    tv_subCategorySelect.text = "Select"
                                    tv_districtSelect.text = "Select"
                                    ll_subCategorySelect.setFocusable( true)
                                    ll_subCategorySelect.setFocusableInTouchMode( true)
                                    ll_subCategorySelect.setOnClickListener( this)
                                    ll_districtSelect.setFocusable( true)
                                    ll_districtSelect.setFocusableInTouchMode( true)
                                    ll_districtSelect.setOnClickListener( this)
                                }
                            }
                        }
                        // A non-empty typeGroup locks the property type list and an empty one
                        // unlocks it; both reload the categories. A null typeGroup only clears the
                        // flag, with no reload.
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
                    }
                    // These two checks sit outside the null-data check, so with null data they
                    // re-apply whatever address and street values are already stored.
                    if (location_address != null) {
                        if (location_address != "") {
                            et_search.setText(location_address)
                            ll_errorLocation.setVisibility(View.VISIBLE)
                        }
                    }
                    // When all three parts are present and street number and name are non-empty,
                    // this composed text replaces the address set above and hides the location
                    // error. For example, "Tower", "12" and "Main St" give "Tower 12 Main St". An
                    // empty locationName leaves a leading space.
                    if (locationName != null && location_streetNumber != null && location_streetName != null) {
                        if (location_streetNumber != "" && location_streetName != "") {
                            et_search.setText("$locationName $location_streetNumber $location_streetName")
                            ll_errorLocation.visibility = View.GONE
                        }
                    }
                }
                // With null data the keys-on-hand label is left as it was.
                if (requestCode == KEYS_ON_HAND && resultCode == RESULT_OK) {
                    if (data != null) {
                        val keysOnHandTitle = data.getStringExtra("title")
                        tv_selectKeysOnHand.text = keysOnHandTitle
                    }
                }
            }

    //=================================UnitDetails===========================
    private fun getUnitDetails(categoryID: Int) {
        // Logged under the literal tag "TAG", not the TAG constant.
        Log.e("TAG", "getUnitDetails: ")
        // rl_transparent and avl must be set before this runs, because both are dereferenced with
        // !!. The overlay stays visible until one of the result branches below hides it.
        rl_transparent!!.visibility = View.VISIBLE
        avl!!.visibility = View.VISIBLE
        avl!!.show()
        // A new service is built on every call, and sendHeader attaches this context's request
        // headers before create() runs.
        val apiService: ApiService =
            apiClient.sendHeader(this@STMProEditPropertyActivity).create(ApiService::class.java)
        // This try covers only building the service and enqueueing the call. Exceptions thrown
        // later inside onResponse or onFailure happen in the callback and never reach the catch
        // below.
        try {
            // getUnitDetailsListing is declared to return a nullable Call. A null makes userCall!!
            // throw, and the catch below turns that into hiding the loader with no message to the
            // user.
            val userCall: Call<UnitDetailsResponse>? =
                apiService.getUnitDetailsListing(UnitDetailsRequest(categoryID))
            userCall!!.enqueue(object : Callback<UnitDetailsResponse?> {
                override fun onResponse(
                    call: Call<UnitDetailsResponse?>,
                    response: Response<UnitDetailsResponse?>
                ) {
                    // body() is null for a non-2xx HTTP status or an empty body. In that case none
                    // of the branches below run: the overlay and loader stay as they are, nothing
                    // is logged, and no list is touched.
                    val res = response.body()
                    if (res != null) {
                        // Both conditions must hold. A body whose success flag is true but whose
                        // code is not 200 falls through to the 601 check, and otherwise to the
                        // generic server-problem message.
                        if (res.serverResponse.isSuccess && res.serverResponse.code == 200) {
                            // The overlay is hidden before parsing starts, so the screen is
                            // interactive while the lists below are rebuilt.
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            // i tracks dataBean's position in the loop. Every read below goes back
                            // through getData()[i] rather than dataBean, so i must advance exactly
                            // once per element. That happens at the very end of the loop body, and
                            // if it is moved or skipped, every read points at the wrong element.
                            var i = 0
                            for (dataBean in res.result.data) {

                                val id = res.result.data[i].id

                                // A null title becomes "". That matches none of the category
                                // names, so such an element can still be recognised, but only by
                                // its id.
                                val title =
                                    if (res.result.data[i].title != null) res.result
                                        .data[i].title else ""
                                val description: Any? =
                                    if (res.result.data[i].description != null) res.result
                                        .data[i].description else ""

                                val position = res.result.data[i].position
                                val sorting_index =
                                    res.result.data[i].position
                                val position2: Any? =
                                    if (res.result
                                            .data[i].positsfsfsaion != null
                                    ) res.result.data[i].positsfsfsaion else ""

                                // Sale is recognised by id 1 or by the exact title "Sale", and
                                // either is enough. The three category checks are separate ifs,
                                // not else-if, so an element whose id points to one category and
                                // whose title points to another is processed by both blocks.
                                if (id == 1 || title.equals("Sale")) {
                                    // The Sale lists are cleared only when unit_details is
                                    // present. With a null unit_details, they keep whatever an
                                    // earlier response put in them.
                                    if (res.result.data[i].unit_details != null) {
                                        // The shared combined list is cleared along with the Sale
                                        // list, so it is rebuilt from Sale rows only. Any rows
                                        // another category added earlier in this same response are
                                        // discarded.
                                        dataUnitDetailsSaleList!!.clear()
                                        dataUnitDetailsList!!.clear()
                                        // The per-field label lists are emptied before refilling.
                                        // Without this, a second response would append its options
                                        // after the first response's options, and positions would
                                        // stop matching option_index.
                                        optionsPriceTerms!!.clear()
                                        optionsNoOfBedrooms!!.clear()
                                        optionsNoOfBathrooms!!.clear()
                                        optionsFloorLevel!!.clear()
                                        optionsCurrentlyTenanted!!.clear()
                                        optionsHDBEstate!!.clear()
                                        optionsAvailForLiveTour!!.clear()
                                        // The label-code lists are cleared together with the label
                                        // lists, so both are always built from the same response.
                                        optionsPriceTermsLabelCodeValueArraylist!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylist!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylist!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylist!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylist!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylist!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylist!!.clear()

                                        // res1 only controls how many times the loop runs. Each
                                        // row is read again through getUnit_details()!![j], so j
                                        // must stay in step with dataBean1.
                                        val res1 = res.result.data[i].unit_details
                                        var j = 0
                                        for (dataBean1 in res1!!) {
                                            // Each row gets a fresh list, so every
                                            // UnitDetailsUnitDetail built below receives only its
                                            // own field's options rather than the shared per-field
                                            // lists.
                                            var options: ArrayList<String> = ArrayList()
                                            // Seeds the selection for row j with an empty value.
                                            // Only Sale does this; the Rent and Rm Rent blocks
                                            // leave both selection maps untouched.
                                            selectedOptionsHashMap!!.put(
                                                j.toString(),
                                                ""
                                            )
                                            // An empty placeholder bean (index 0, empty label,
                                            // empty code) ensures a lookup for row j finds an
                                            // entry before the user has picked anything.
                                            selectedOptionsWithCodeHashMap.put(
                                                j.toString(),
                                                UnitDetailsLabelCodeValueBean(0, "", "")
                                            )

                                            // The field id is the fallback key for the title
                                            // checks below. Each field is matched by its title or
                                            // by its id, so a renamed title still lands in the
                                            // right branch while the id stays the same.
                                            val id1 =
                                                res.result.data[i].unit_details!![j].unit_details_id
                                            // Null title and type become "" rather than null, so
                                            // the title comparisons and the row constructor always
                                            // receive a string.
                                            var title1 = ""
                                            if (res.result
                                                    .data[i].unit_details!![j].title != null
                                            ) {
                                                title1 = res.result
                                                    .data[i].unit_details!![j].title
                                            }
                                            var type = ""
                                            if (res.result
                                                    .data[i].unit_details!![j].type != null
                                            ) {
                                                type = res.result
                                                    .data[i].unit_details!![j].type
                                            }
                                            val defaultValue = res.result
                                                .data[i].unit_details!![j].min_value
                                            // min and max go into the row exactly as the server
                                            // sent them. Nothing here checks that min is below max
                                            // or that either is present.
                                            val min = res.result
                                                .data[i].unit_details!![j].min_value
                                            val max = res.result
                                                .data[i].unit_details!![j].max_value

                                            // Every field's options are copied into the row's own
                                            // list here. The titled branches below copy the same
                                            // options a second time into the shared per-field
                                            // lists.
                                            if (res.result
                                                    .data[i].unit_details!![j].options != null
                                            ) {
                                                for (items in res.result
                                                    .data[i].unit_details!![j].options!!) {
                                                    options.add(items)
                                                }
                                                Log.e(TAG, "onResponse: options.size " + options.size)
                                            }
                                            // Price Terms matches by title or by id 139. These
                                            // branches are separate ifs, so a field whose title
                                            // matches one branch and whose id matches another is
                                            // added to both lists.
                                            if (title1.equals("Price Terms") || id1 == 139) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    // s is the position of the current option label. It
                                                    // advances for every option, including options that
                                                    // get no code, so it always equals the label's
                                                    // index, and that index is what option_index on the
                                                    // code entries refers to.
                                                    var s = 0

                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        // Every label is added whether or not a code exists
                                                        // for it, so optionsPriceTerms always holds one
                                                        // entry per server option.
                                                        optionsPriceTerms!!.add(items)

                                                        // If the code list is null, no pairs are made for
                                                        // any option of this field, but the labels are still
                                                        // added above.
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result
                                                                    .data[i].unit_details!![j].code
                                                            // All code entries are scanned for each option, so
                                                            // the cost is options × codes. A pair is made only
                                                            // for entries with portal_id 1 and an option_index
                                                            // equal to s. For example, options ["A","B","C"]
                                                            // with codes (index 0, portal 1, "x"), (index 0,
                                                            // portal 2, "y") and (index 2, portal 1, "z")
                                                            // produce (0,"A","x") and (2,"C","z"). "B" gets no
                                                            // pair, and the portal 2 entry is ignored. Two
                                                            // portal 1 entries with the same index would produce
                                                            // two pairs for one label.
                                                            for (code1 in code!!) {
                                                                if (s == code1.option_index && code1.portal_id == 1) {
                                                                    optionsPriceTermsLabelCodeValueArraylist!!.add(
                                                                        UnitDetailsLabelCodeValueBean(
                                                                            s,
                                                                            items,
                                                                            code1.code
                                                                        )
                                                                    )
                                                                }
                                                            }

                                                            // This runs inside the option loop, so the whole
                                                            // pair list is printed once per option.
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsPriceTermsLabelCodeValueArraylist " + optionsPriceTermsLabelCodeValueArraylist
                                                            )
                                                        }
                                                        s++
                                                    }
                                                }
                                            }
                                            // Bedrooms matches by title or by id 115. The
                                            // index-and-portal pairing is the same as for Price
                                            // Terms, with the portal check written as a nested if;
                                            // the result is identical.
                                            if (title1.equals("No. of Bedrooms") || id1 == 115) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    // m plays the role of s for this field. It counts
                                                    // every option, matched or not, so it stays equal to
                                                    // the label's position.
                                                    var m = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsNoOfBedrooms!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result
                                                                    .data[i].unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (m == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsNoOfBedroomsLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                m,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBedroomsLabelCodeValueArraylist " + optionsNoOfBedroomsLabelCodeValueArraylist
                                                            )
                                                        }
                                                        m++
                                                    }
                                                }
                                            }
                                            // Bathrooms matches by title or by id 116, with the
                                            // same pairing rules as Price Terms.
                                            if (title1.equals("No. of Bathrooms") || id1 == 116) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    // n counts option positions for Bathrooms and is
                                                    // compared with each code's option_index.
                                                    var n = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsNoOfBathrooms!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result
                                                                    .data[i].unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (n == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsNoOfBathroomsLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                n,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBathroomsLabelCodeValueArraylist " + optionsNoOfBathroomsLabelCodeValueArraylist
                                                            )
                                                        }
                                                        n++
                                                    }
                                                }
                                            }
                                            // Floor Level matches by title or by id 150. The k
                                            // declared in this branch exists only inside it and is
                                            // unrelated to the k that walks the optional details
                                            // further down.
                                            if (title1.equals("Floor Level") || id1 == 150) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    // k counts option positions for Floor Level, with
                                                    // the same advance-on-every-option rule.
                                                    var k = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsFloorLevel!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result
                                                                    .data[i].unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (k == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsFloorLevelLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                k,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsFloorLevelLabelCodeValueArraylist " + optionsFloorLevelLabelCodeValueArraylist
                                                            )
                                                        }
                                                        k++
                                                    }
                                                }
                                            }
                                            // The title comparison includes the question mark. If
                                            // the server's punctuation differs, only id 125 can
                                            // match.
                                            if (title1.equals("Currently Tenanted?") || id1 == 125) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    // l counts option positions for Currently Tenanted.
                                                    var l = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsCurrentlyTenanted!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result
                                                                    .data[i].unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (l == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsCurrentlyTenantedLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                l,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylist " + optionsCurrentlyTenantedLabelCodeValueArraylist
                                                            )
                                                        }
                                                        l++
                                                    }
                                                }
                                            }
                                            // HDB Estate matches by title or by id 164, with the
                                            // same label and pair building as the other fields.
                                            if (title1.equals("HDB Estate") || id1 == 164) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    // o counts option positions for HDB Estate.
                                                    var o = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsHDBEstate!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result
                                                                    .data[i].unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (o == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsHDBEstateLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                o,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsHDBEstateLabelCodeValueArraylist " + optionsHDBEstateLabelCodeValueArraylist
                                                            )
                                                        }
                                                        o++
                                                    }
                                                }
                                            }
                                            // The title comparison includes the question mark. If
                                            // the server's punctuation differs, only id 165 can
                                            // match.
                                            if (title1.equals("Avail for Live Tour?") || id1 == 165) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {

                                                    // p counts option positions for Avail for Live Tour.
                                                    var p = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsAvailForLiveTour!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result
                                                                    .data[i].unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (p == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsAvailForLiveTourLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                p,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsAvailForLiveTourLabelCodeValueArraylist " + optionsAvailForLiveTourLabelCodeValueArraylist
                                                            )
                                                        }
                                                        p++
                                                    }
                                                }
                                            }


                                            // Unlike the label-code lists, this copy keeps every
                                            // code entry for the field, whatever its portal_id or
                                            // option_index, so the row carries the server's full
                                            // code mapping.
                                            val unitDetailsCodeXSale =
                                                ArrayList<UnitDetailsCodeX>()
                                            // Defaults: a missing is_required counts as not
                                            // required, a missing required_with as 0, and a
                                            // missing input_field as "". The values are held as
                                            // Any and cast back when the row is built.
                                            var required: Any
                                            if (res.result
                                                    .data[i].unit_details!![j].is_required != null
                                            ) {
                                                required = res.result
                                                    .data[i].unit_details!![j].is_required!!
                                            } else required = false
                                            var required_with: Any? = 0
                                            if (res.result
                                                    .data[i].unit_details!![j].required_with != null
                                            ) {
                                                required_with = res.result
                                                    .data[i].unit_details!![j].required_with
                                            } else required_with = 0
                                            var input_field: Any
                                            if (res.result
                                                    .data[i].unit_details!![j].input_field != null
                                            ) {
                                                input_field = res.result
                                                    .data[i].unit_details!![j].input_field!!
                                            } else input_field = ""
                                            // A null code list and an empty one both leave
                                            // unitDetailsCodeXSale empty, so the row is built with
                                            // no codes.
                                            if (res.result
                                                    .data[i].unit_details!![j].code != null
                                            ) {
                                                if (res.result
                                                        .data[i].unit_details!![j].code!!
                                                        .isNotEmpty()
                                                ) {
                                                    // Each server code entry is copied field by field
                                                    // into a new UnitDetailsCodeX, in server order.
                                                    res.result
                                                        .data[i].unit_details!![j].code!!
                                                        .forEach { codeBean ->
                                                            unitDetailsCodeXSale.add(
                                                                UnitDetailsCodeX(
                                                                    codeBean!!.code,
                                                                    codeBean.created_at,
                                                                    codeBean.id,
                                                                    codeBean.option_index,
                                                                    codeBean.portal_id,
                                                                    codeBean!!.s_t_m_pro_unit_details_master_id,
                                                                    codeBean.updated_at
                                                                )
                                                            )
                                                        }

                                                }
                                            }

                                            // Logged under the literal tag "TAG".
                                            Log.e(
                                                "TAG",
                                                "onResponse: codeArrayList API " + unitDetailsCodeXSale.size
                                            )
                                            // Each row is added twice, as two separate objects:
                                            // once to the Sale list and once to the combined list.
                                            // Both objects are built from the same options list
                                            // and the same code list.
                                            dataUnitDetailsSaleList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXSale,
                                                    input_field as String,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )
                                            Log.e(
                                                TAG,
                                                "UnitDetails: dataUnitDetailsSaleList " + dataUnitDetailsSaleList!!.size + " dataUnitDetailsSaleList Options " + dataUnitDetailsSaleList!![i].options!!
                                                    .size + " dataUnitDetailsSaleList " + dataUnitDetailsSaleList
                                            )
                                            dataUnitDetailsList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXSale,
                                                    input_field as String,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )
                                            // j advances once per unit detail, keeping
                                            // getUnit_details()!![j] on the same element as
                                            // dataBean1.
                                            j++
                                        }

                                        // There is one notify after all rows are added, so the
                                        // Sale adapter redraws once per response rather than once
                                        // per row. This is the only adapter notified here,
                                        // although the combined list also changed.
                                        unitDetailsAdapter.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetails: dataUnitDetailsSaleList1 " + dataUnitDetailsSaleList!!.size + " dataUnitDetailsList " + dataUnitDetailsList!!.size + " dataUnitDetailsSaleList1 Options " + dataUnitDetailsSaleList!![i].options!!
                                                .size + " dataUnitDetailsSaleList1 " + dataUnitDetailsSaleList
                                        )

                                    }

                                    // Optional details are handled separately from unit_details.
                                    // An element can rebuild its optional rows even when its
                                    // unit_details is null, and the reverse is also true.
                                    if (res.result.data[i].optional_unit_details != null) {
                                        // The optional lists follow the same non-null
                                        // precondition. The shared optional list is cleared as
                                        // well, so it is rebuilt from Sale optional rows only.
                                        dataUnitDetailsSaleListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()
                                        // Per-field optional option lists are emptied before
                                        // refilling, so they contain only this response's labels.
                                        optionsMaintenanceFeesOptional!!.clear()
                                        optionsFloorNoOptional!!.clear()
                                        optionsStackNoOptional!!.clear()
                                        optionsLeaseTermOptional!!.clear()
                                        optionsCentralAirConditioningOptional!!.clear()
                                        optionsElectricityPhaseOptional!!.clear()

                                        // res2 only controls the loop count. Each optional row is
                                        // read through getOptional_unit_details()!![k], so k must
                                        // stay in step with dataBean1.
                                        val res2 =
                                            res.result
                                                .data[i].optional_unit_details
                                        var k = 0
                                        for (dataBean1 in res2!!) {
                                            // Each optional row gets a fresh list of its own
                                            // options.
                                            var optionsOptional: ArrayList<String> =
                                                ArrayList()

                                            val id2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].unit_details_id
                                            // title2 is nullable, but the comparisons below use
                                            // Kotlin's null-safe equals, so a null title simply
                                            // matches nothing instead of throwing.
                                            var title2: String? = ""
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].title != null
                                            ) {
                                                title2 = res.result
                                                    .data[i].optional_unit_details!![k].title
                                            }
                                            var type2 = ""
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].type != null
                                            ) {
                                                type2 = res.result
                                                    .data[i].optional_unit_details!![k].type
                                            }
                                            // min2 and max2 are passed through unchecked, as they
                                            // are for required fields.
                                            val defaultValue2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].min_value
                                            val min2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].min_value
                                            val max2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].max_value


                                            // An optional field with null options produces a row
                                            // with an empty options list.
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].options != null
                                            ) {
                                                for (items2 in res.result
                                                    .data[i].optional_unit_details!![k].options!!) {
                                                    optionsOptional.add(items2)
                                                }
                                                Log.e(
                                                    TAG,
                                                    "onResponse: optionsOptional.size " + optionsOptional.size
                                                )
                                            }
                                            // Optional fields keep only labels; no label-code
                                            // pairs are built for them. This one matches by title
                                            // or by id 163.
                                            if (title2.equals("Maintenance Fees") || id2 == 163) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsMaintenanceFeesOptional!!.add(items2)
                                                    }
                                                }
                                            }
                                            // The "(hidden)" suffix is part of the compared title.
                                            // id 142 matches regardless of the title.
                                            if (title2.equals("Floor No. (hidden)") || id2 == 142) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsFloorNoOptional!!.add(items2)
                                                    }
                                                }
                                            }
                                            // The "(hidden)" suffix is part of the compared title.
                                            // id 143 matches regardless of the title.
                                            if (title2.equals("Stack No. (hidden)") || id2 == 143) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsStackNoOptional!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Lease Term matches by title or by id 162.
                                            if (title2.equals("Lease Term") || id2 == 162) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsLeaseTermOptional!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Central Air-conditioning matches by the hyphenated
                                            // title or by id 154.
                                            if (title2.equals("Central Air-conditioning") || id2 == 154) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsCentralAirConditioningOptional!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }
                                            // Electricity Phase matches by title or by id 158.
                                            if (title2.equals("Electricity Phase") || id2 == 158) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsElectricityPhaseOptional!!.add(items2)
                                                    }
                                                }
                                            }


                                            // Optional fields get the same defaults as required
                                            // ones: not required, required_with 0, and input_field
                                            // "".
                                            var required2: Any
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].is_required != null
                                            ) {
                                                required2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].is_required!!
                                            } else {
                                                required2 = false
                                            }
                                            var required_with2: Any? = 0
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].required_with != null
                                            ) {
                                                required_with2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].required_with
                                            } else {
                                                required_with2 = 0
                                            }
                                            var input_field2: Any
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].input_field != null
                                            ) {
                                                input_field2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].input_field!!
                                            } else input_field2 = ""

                                            // A full copy of the field's codes, whatever the
                                            // portal. It stays empty when the code list is null or
                                            // empty.
                                            val unitDetailsCodeXOptional =
                                                ArrayList<UnitDetailsCodeX>()

                                            if (res.result
                                                    .data[i].optional_unit_details!![k].code != null
                                            ) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].code!!
                                                        .isNotEmpty()
                                                ) {
                                                    var m = res.result
                                                        .data[i].optional_unit_details!![k].code
                                                    for (bean11 in m!!) {
                                                        unitDetailsCodeXOptional.add(
                                                            UnitDetailsCodeX(
                                                                bean11.code,
                                                                bean11.created_at,
                                                                bean11.id,
                                                                bean11.option_index,
                                                                bean11.portal_id,
                                                                bean11.s_t_m_pro_unit_details_master_id,
                                                                bean11.updated_at,
                                                            )
                                                        )
                                                    }
                                                }

                                            }

                                            // The optional row is stored twice as well: once in
                                            // the Sale optional list and once in the shared
                                            // optional list, both built from the same lists.
                                            dataUnitDetailsSaleListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2!!,
                                                    type2,
                                                    id2
                                                )
                                            )
                                            dataUnitDetailsListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2!!,
                                                    type2,
                                                    id2
                                                )
                                            )

                                            // k advances once per optional detail to stay aligned
                                            // with dataBean1.
                                            k++
                                        }

                                        // One notify after all optional rows are added, and only
                                        // the Sale optional adapter is told.
                                        unitDetailsOptionalAdapter.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetailsOptional: dataUnitDetailsSaleListOptional " + dataUnitDetailsSaleListOptional!!.size + " dataUnitDetailsListOptional " + dataUnitDetailsListOptional!!.size
                                        )
                                    }
                                }
                                // Rent is recognised by id 2 or the exact title "Rent". This runs
                                // even after the Sale block for the same element if that element
                                // also matched Sale.
                                if (id == 2 || title.equals("Rent")) {
                                    // Rent lists are cleared only when unit_details is present.
                                    // Otherwise they keep earlier contents.
                                    if (res.result.data[i].unit_details != null) {
                                        // Clearing the combined list here means that when a
                                        // response carries both Sale and Rent, Rent rows replace
                                        // Sale rows in it.
                                        dataUnitDetailsRentList!!.clear()
                                        dataUnitDetailsList!!.clear()

                                        // Rent label lists are emptied first, so positions match
                                        // option_index for this response only.
                                        optionsPriceTermsRent!!.clear()
                                        optionsNoOfBedroomsRent!!.clear()
                                        optionsNoOfBathroomsRent!!.clear()
                                        optionsFloorLevelRent!!.clear()
                                        optionsCurrentlyTenantedRent!!.clear()
                                        optionsUnitAvailabilityRent!!.clear()
                                        optionsHDBEstateRent!!.clear()
                                        optionsAvailForLiveTourRent!!.clear()

                                        // Rent label-code lists are cleared together with the
                                        // labels. This includes Unit Availability, which only the
                                        // rent blocks build.
                                        optionsPriceTermsLabelCodeValueArraylistRent!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylistRent!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylistRent!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylistRent!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylistRent!!.clear()
                                        optionsUnitAvailabilityLabelCodeValueArraylistRent!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylistRent!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylistRent!!.clear()

                                        // res1 drives the count, and reads go through
                                        // getUnit_details()!![j].
                                        val res1 = res.result
                                            .data[i].unit_details
                                        var j = 0
                                        for (dataBean1 in res1!!) {
                                            // Rent rows build a fresh options list per row. Unlike
                                            // Sale, they do not seed selectedOptionsHashMap or
                                            // selectedOptionsWithCodeHashMap.
                                            var options: ArrayList<String> = ArrayList()

                                            // The field id is the fallback key for the title
                                            // branches, as in Sale.
                                            val id1 =
                                                res.result
                                                    .data[i].unit_details!![j].unit_details_id
                                            // Null title and type become "", as in the Sale block.
                                            var title1 = ""
                                            if (res.result
                                                    .data[i].unit_details!![j].title != null
                                            ) {
                                                title1 =
                                                    res.result
                                                        .data[i].unit_details!![j].title
                                            }
                                            var type = ""
                                            if (res.result
                                                    .data[i].unit_details!![j].type != null
                                            ) {
                                                type =
                                                    res.result
                                                        .data[i].unit_details!![j].type
                                            }
                                            val defaultValue =
                                                res.result
                                                    .data[i].unit_details!![j].min_value
                                            // min and max are passed through unchecked.
                                            val min =
                                                res.result
                                                    .data[i].unit_details!![j].min_value
                                            val max =
                                                res.result
                                                    .data[i].unit_details!![j].max_value

                                            // Every field's options go into the row's own list
                                            // before the titled branches copy them again.
                                            if (res.result
                                                    .data[i].unit_details!![j].options != null
                                            ) {
                                                for (items in res.result
                                                    .data[i].unit_details!![j].options!!) {
                                                    options.add(items)
                                                }
                                                Log.e(TAG, "onResponse: options.size " + options.size)
                                            }
                                            // Price Terms for Rent matches by title or id 139 and
                                            // uses the same portal_id 1 pairing as Sale.
                                            if (title1.equals("Price Terms") || id1 == 139) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    // s advances for every option, so it stays equal to
                                                    // the label's position and to option_index.
                                                    var s = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsPriceTermsRent!!.add(items)

                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            // This is the same scan as the Sale block: for each
                                                            // option, every code entry is checked, and only
                                                            // portal_id 1 entries whose option_index equals s
                                                            // produce a pair.
                                                            for (code1 in code!!) {
                                                                if (s == code1.option_index && code1.portal_id == 1) {
                                                                    optionsPriceTermsLabelCodeValueArraylistRent!!.add(
                                                                        UnitDetailsLabelCodeValueBean(
                                                                            s,
                                                                            items,
                                                                            code1.code
                                                                        )
                                                                    )
                                                                }
                                                            }

                                                            // Printed once per option, since it sits inside the
                                                            // option loop.
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsPriceTermsLabelCodeValueArraylistRent " + optionsPriceTermsLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        s++
                                                    }
                                                }
                                            }
                                            // Rent Bedrooms matches by title or id 115.
                                            if (title1.equals("No. of Bedrooms") || id1 == 115) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var m = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsNoOfBedroomsRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (m == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsNoOfBedroomsLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                m,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBedroomsLabelCodeValueArraylistRent " + optionsNoOfBedroomsLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        m++
                                                    }
                                                }
                                            }
                                            // Rent Bathrooms matches by title or id 116.
                                            if (title1.equals("No. of Bathrooms") || id1 == 116) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var n = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsNoOfBathroomsRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (n == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsNoOfBathroomsLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                n,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBathroomsLabelCodeValueArraylistRent " + optionsNoOfBathroomsLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        n++
                                                    }
                                                }
                                            }
                                            // Rent Floor Level matches by title or id 150. Its k
                                            // is local to this branch.
                                            if (title1.equals("Floor Level") || id1 == 150) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var k = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsFloorLevelRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (k == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsFloorLevelLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                k,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsFloorLevelLabelCodeValueArraylistRent " + optionsFloorLevelLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        k++
                                                    }
                                                }
                                            }
                                            // Rent Currently Tenanted matches by title with the
                                            // question mark, or by id 125.
                                            if (title1.equals("Currently Tenanted?") || id1 == 125) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var l = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsCurrentlyTenantedRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (l == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsCurrentlyTenantedLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                l,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylistRent " + optionsCurrentlyTenantedLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        l++
                                                    }
                                                }
                                            }
                                            // Unit Availability is built only for Rent and Rm
                                            // Rent, matched by title or id 123. The counter o is
                                            // declared separately in each branch, so reusing the
                                            // name in the HDB Estate branch below does not carry a
                                            // count across.
                                            if (title1.equals("Unit Availability") || id1 == 123) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    // o counts option positions for Unit Availability.
                                                    var o = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsUnitAvailabilityRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (o == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsUnitAvailabilityLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                o,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsUnitAvailabilityLabelCodeValueArraylistRent " + optionsUnitAvailabilityLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        o++
                                                    }
                                                }
                                            }
                                            // Rent HDB Estate matches by title or id 164, with its
                                            // own o starting at 0.
                                            if (title1.equals("HDB Estate") || id1 == 164) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var o = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsHDBEstateRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (o == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsHDBEstateLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                o,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsHDBEstateLabelCodeValueArraylistRent " + optionsHDBEstateLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        o++
                                                    }
                                                }
                                            }
                                            // Rent Avail for Live Tour matches by title with the
                                            // question mark, or by id 165.
                                            if (title1.equals("Avail for Live Tour?") || id1 == 165) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var p = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsAvailForLiveTourRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (p == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsAvailForLiveTourLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                p,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsAvailForLiveTourLabelCodeValueArraylistRent " + optionsAvailForLiveTourLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        p++
                                                    }
                                                }
                                            }


                                            // Full code copy for the Rent row, whatever the portal
                                            // or option_index.
                                            val unitDetailsCodeXRent =
                                                ArrayList<UnitDetailsCodeX>()
                                            // Same defaults as Sale: not required, required_with
                                            // 0, and input_field "".
                                            var required: Any
                                            if (res.result
                                                    .data[i].unit_details!![j].is_required != null
                                            ) {
                                                required =
                                                    res.result
                                                        .data[i].unit_details!![j].is_required!!
                                            } else required = false
                                            var required_with: Any? = 0
                                            if (res.result
                                                    .data[i].unit_details!![j].required_with != null
                                            ) {
                                                required_with =
                                                    res.result
                                                        .data[i].unit_details!![j].required_with
                                            } else required_with = 0
                                            var input_field: Any
                                            if (res.result
                                                    .data[i].unit_details!![j].input_field != null
                                            ) {
                                                input_field =
                                                    res.result
                                                        .data[i].unit_details!![j].input_field!!
                                            } else input_field = ""
                                            // A null or empty code list leaves the Rent row with
                                            // no codes.
                                            if (res.result
                                                    .data[i].unit_details!![j].code != null
                                            ) {
                                                if (res.result
                                                        .data[i].unit_details!![j].code!!
                                                        .isNotEmpty()
                                                ) {
                                                    res.result
                                                        .data[i].unit_details!![j].code!!
                                                        .forEach { codeBean ->
                                                            unitDetailsCodeXRent.add(
                                                                UnitDetailsCodeX(
                                                                    codeBean!!.code,
                                                                    codeBean.created_at,
                                                                    codeBean.id,
                                                                    codeBean.option_index,
                                                                    codeBean.portal_id,
                                                                    codeBean!!.s_t_m_pro_unit_details_master_id,
                                                                    codeBean.updated_at,
                                                                )
                                                            )
                                                        }
                                                }

                                            }

                                            // The Rent row goes into both the Rent list and the
                                            // combined list, as two objects sharing the same
                                            // options and code lists.
                                            dataUnitDetailsRentList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXRent,
                                                    input_field as String,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )

                                            dataUnitDetailsList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXRent,
                                                    input_field as String,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )

                                            // j advances once per unit detail to stay aligned with
                                            // dataBean1.
                                            j++
                                        }

                                        // One redraw for the Rent adapter after all its rows are
                                        // added.
                                        unitDetailsAdapterRent.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetails: dataUnitDetailsRentList " + dataUnitDetailsRentList!!.size + " dataUnitDetailsList " + dataUnitDetailsList!!.size
                                        )

                                    }

                                    // Rent optional details are rebuilt independently of whether
                                    // Rent unit_details was present.
                                    if (res.result
                                            .data[i].optional_unit_details != null
                                    ) {
                                        // The shared optional list is cleared here too, so Rent
                                        // optional rows replace any Sale optional rows from the
                                        // same response.
                                        dataUnitDetailsRentListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()
                                        // Rent optional label lists are emptied before refilling.
                                        optionsMaintenanceFeesOptionalRent!!.clear()
                                        optionsFloorNoOptionalRent!!.clear()
                                        optionsStackNoOptionalRent!!.clear()
                                        optionsLeaseTermOptionalRent!!.clear()
                                        optionsCentralAirConditioningOptionalRent!!.clear()
                                        optionsElectricityPhaseOptionalRent!!.clear()

                                        val res2 =
                                            res.result
                                                .data[i].optional_unit_details
                                        // k indexes optional_unit_details in step with dataBean1.
                                        var k = 0
                                        for (dataBean1 in res2!!) {
                                            var optionsOptional: ArrayList<String> =
                                                ArrayList()

                                            val id2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].unit_details_id
                                            // A nullable title; the null-safe equals below never
                                            // throws on it.
                                            var title2: String? = ""
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].title != null
                                            ) {
                                                title2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].title
                                            }
                                            var type2 = ""
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].type != null
                                            ) {
                                                type2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].type
                                            }
                                            val defaultValue2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].min_value
                                            val min2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].min_value
                                            val max2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].max_value


                                            // A null options list gives the optional row an empty
                                            // options list.
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].options != null
                                            ) {
                                                for (items2 in res.result
                                                    .data[i].optional_unit_details!![k].options!!) {
                                                    optionsOptional.add(items2)
                                                }
                                                Log.e(
                                                    TAG,
                                                    "onResponse: optionsOptional.size " + optionsOptional.size
                                                )
                                            }
                                            // Rent Maintenance Fees matches by title or id 163.
                                            // Only labels are kept.
                                            if (title2.equals("Maintenance Fees") || id2 == 163) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsMaintenanceFeesOptionalRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }
                                            // Matches by the "(hidden)" title or by id 142.
                                            if (title2.equals("Floor No. (hidden)") || id2 == 142) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsFloorNoOptionalRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches by the "(hidden)" title or by id 143.
                                            if (title2.equals("Stack No. (hidden)") || id2 == 143) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsStackNoOptionalRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches Lease Term by title or id 162.
                                            if (title2.equals("Lease Term") || id2 == 162) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsLeaseTermOptionalRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches by the hyphenated title or by id 154.
                                            if (title2.equals("Central Air-conditioning") || id2 == 154) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsCentralAirConditioningOptionalRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }
                                            // Matches Electricity Phase by title or id 158.
                                            if (title2.equals("Electricity Phase") || id2 == 158) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsElectricityPhaseOptionalRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }


                                            // Same defaults as the other optional rows.
                                            var required2: Any
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].is_required != null
                                            ) {
                                                required2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].is_required!!
                                            } else {
                                                required2 = false
                                            }
                                            var required_with2: Any? = 0
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].required_with != null
                                            ) {
                                                required_with2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].required_with
                                            } else {
                                                required_with2 = 0
                                            }
                                            var input_field2: Any
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].input_field != null
                                            ) {
                                                input_field2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].input_field!!
                                            } else input_field2 = ""

                                            // Full code copy, empty when the server sends none.
                                            val unitDetailsCodeXOptional =
                                                ArrayList<UnitDetailsCodeX>()

                                            if (res.result
                                                    .data[i].optional_unit_details!![k].code != null
                                            ) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].code!!
                                                        .isNotEmpty()
                                                ) {
                                                    var m = res.result
                                                        .data[i].optional_unit_details!![k].code
                                                    for (bean11 in m!!) {
                                                        unitDetailsCodeXOptional.add(
                                                            UnitDetailsCodeX(
                                                                bean11.code,
                                                                bean11.created_at,
                                                                bean11.id,
                                                                bean11.option_index,
                                                                bean11.portal_id,
                                                                bean11.s_t_m_pro_unit_details_master_id,
                                                                bean11.updated_at,
                                                            )
                                                        )
                                                    }
                                                }

                                            }

                                            // Stored in both the Rent optional list and the shared
                                            // optional list.
                                            dataUnitDetailsRentListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2!!,
                                                    type2,
                                                    id2
                                                )
                                            )
                                            dataUnitDetailsListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2!!,
                                                    type2,
                                                    id2
                                                )
                                            )

                                            // k advances once per optional detail.
                                            k++
                                        }

                                        // Only the Rent optional adapter is notified, once all its
                                        // rows are in.
                                        unitDetailsOptionalRentAdapter.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetailsOptional: dataUnitDetailsRentListOptional " + dataUnitDetailsRentListOptional!!.size + " dataUnitDetailsListOptional " + dataUnitDetailsListOptional!!.size
                                        )
                                    }

                                }
                                // Rm Rent is recognised by id 3 or the exact title "Rm Rent", with
                                // that spacing and case.
                                if (id == 3 || title.equals("Rm Rent")) {
                                    // Rm Rent lists are cleared only when unit_details is present.
                                    if (res.result
                                            .data[i].unit_details != null
                                    ) {
                                        dataUnitDetailsRmRentList!!.clear()
                                        // The combined list is cleared again, so Rm Rent rows
                                        // replace any Sale or Rent rows put there earlier in this
                                        // response.
                                        dataUnitDetailsList!!.clear()

                                        // Rm Rent label lists are emptied before refilling.
                                        optionsPriceTermsRmRent!!.clear()
                                        optionsNoOfBedroomsRmRent!!.clear()
                                        optionsNoOfBathroomsRmRent!!.clear()
                                        optionsFloorLevelRmRent!!.clear()
                                        optionsCurrentlyTenantedRmRent!!.clear()
                                        optionsHDBEstateRmRent!!.clear()
                                        optionsAvailForLiveTourRmRent!!.clear()

                                        // Rm Rent label-code lists are cleared with the labels so
                                        // both come from this response.
                                        optionsPriceTermsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylistRmRent!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylistRmRent!!.clear()
                                        optionsUnitAvailabilityLabelCodeValueArraylistRmRent!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylistRmRent!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylistRmRent!!.clear()

                                        // The loop count comes from res1, and reads go through
                                        // getUnit_details()!![j].
                                        val res1 =
                                            res.result
                                                .data[i].unit_details
                                        var j = 0
                                        for (dataBean1 in res1!!) {
                                            // A fresh options list per row. Like Rent, this block
                                            // does not touch the selection maps.
                                            var options: ArrayList<String> = ArrayList()

                                            // The id is the fallback key for the title branches.
                                            val id1 =
                                                res.result
                                                    .data[i].unit_details!![j].unit_details_id
                                            // Null title and type become "".
                                            var title1 = ""
                                            if (res.result
                                                    .data[i].unit_details!![j].title != null
                                            ) {
                                                title1 =
                                                    res.result
                                                        .data[i].unit_details!![j].title
                                            }
                                            var type = ""
                                            if (res.result
                                                    .data[i].unit_details!![j].type != null
                                            ) {
                                                type =
                                                    res.result
                                                        .data[i].unit_details!![j].type
                                            }
                                            val defaultValue =
                                                res.result
                                                    .data[i].unit_details!![j].min_value
                                            // min and max are passed through unchecked.
                                            val min =
                                                res.result
                                                    .data[i].unit_details!![j].min_value
                                            val max =
                                                res.result
                                                    .data[i].unit_details!![j].max_value

                                            // The row's own copy of the options, taken before the
                                            // per-field copies.
                                            if (res.result
                                                    .data[i].unit_details!![j].options != null
                                            ) {
                                                for (items in res.result
                                                    .data[i].unit_details!![j].options!!) {
                                                    options.add(items)
                                                }
                                                Log.e(TAG, "onResponse: options.size " + options.size)
                                            }
                                            // Rm Rent Price Terms matches by title or id 139 and
                                            // uses the same portal_id 1 pairing.
                                            if (title1.equals("Price Terms") || id1 == 139) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    // s advances for every option to stay equal to
                                                    // option_index.
                                                    var s = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsPriceTermsRmRent!!.add(items)

                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            // For each option, all code entries are scanned.
                                                            // Only portal_id 1 entries whose option_index equals
                                                            // s produce a pair.
                                                            for (code1 in code!!) {
                                                                if (s == code1.option_index && code1.portal_id == 1) {
                                                                    optionsPriceTermsLabelCodeValueArraylistRmRent!!.add(
                                                                        UnitDetailsLabelCodeValueBean(
                                                                            s,
                                                                            items,
                                                                            code1.code
                                                                        )
                                                                    )
                                                                }
                                                            }

                                                            // Printed once per option.
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsPriceTermsLabelCodeValueArraylistRmRent " + optionsPriceTermsLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        s++
                                                    }
                                                }
                                            }
                                            // Rm Rent Bedrooms matches by title or id 115.
                                            if (title1.equals("No. of Bedrooms") || id1 == 115) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var m = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsNoOfBedroomsRmRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (m == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsNoOfBedroomsLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                m,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBedroomsLabelCodeValueArraylistRmRent " + optionsNoOfBedroomsLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        m++
                                                    }
                                                }
                                            }
                                            // Rm Rent Bathrooms matches by title or id 116.
                                            if (title1.equals("No. of Bathrooms") || id1 == 116) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var n = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsNoOfBathroomsRmRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (n == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsNoOfBathroomsLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                n,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBathroomsLabelCodeValueArraylistRmRent " + optionsNoOfBathroomsLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        n++
                                                    }
                                                }
                                            }
                                            // Rm Rent Floor Level matches by title or id 150. Its
                                            // k is local to this branch.
                                            if (title1.equals("Floor Level") || id1 == 150) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var k = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsFloorLevelRmRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (k == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsFloorLevelLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                k,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsFloorLevelLabelCodeValueArraylistRmRent " + optionsFloorLevelLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        k++
                                                    }
                                                }
                                            }
                                            // Matches by the title with the question mark, or by
                                            // id 125.
                                            if (title1.equals("Currently Tenanted?") || id1 == 125) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var l = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsCurrentlyTenantedRmRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (l == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsCurrentlyTenantedLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                l,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylistRmRent " + optionsCurrentlyTenantedLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        l++
                                                    }
                                                }
                                            }
                                            // Rm Rent Unit Availability matches by title or id
                                            // 123. Each branch declares its own o.
                                            if (title1.equals("Unit Availability") || id1 == 123) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var o = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsUnitAvailabilityRmRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (o == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsUnitAvailabilityLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                o,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsUnitAvailabilityLabelCodeValueArraylistRmRent " + optionsUnitAvailabilityLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        o++
                                                    }
                                                }
                                            }
                                            // Rm Rent HDB Estate matches by title or id 164.
                                            if (title1.equals("HDB Estate") || id1 == 164) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var o = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsHDBEstateRmRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (o == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsHDBEstateLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                o,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsHDBEstateLabelCodeValueArraylistRmRent " + optionsHDBEstateLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        o++
                                                    }
                                                }
                                            }
                                            // Matches by the title with the question mark, or by
                                            // id 165.
                                            if (title1.equals("Avail for Live Tour?") || id1 == 165) {
                                                if (res.result
                                                        .data[i].unit_details!![j].options != null
                                                ) {
                                                    var p = 0
                                                    for (items in res.result
                                                        .data[i].unit_details!![j].options!!) {
                                                        optionsAvailForLiveTourRmRent!!.add(items)
                                                        if (res.result
                                                                .data[i].unit_details!![j].code != null
                                                        ) {
                                                            var code =
                                                                res.result.data[i]
                                                                    .unit_details!![j].code
                                                            for (code1 in code!!) {
                                                                if (p == code1.option_index) {
                                                                    if (code1.portal_id == 1) {
                                                                        optionsAvailForLiveTourLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                p,
                                                                                items,
                                                                                code1.code
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsAvailForLiveTourLabelCodeValueArraylistRmRent " + optionsAvailForLiveTourLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        p++
                                                    }
                                                }
                                            }


                                            // A fresh list for each Rm Rent row, holding every
                                            // code entry whatever the portal.
                                            val unitDetailsCodeXRent =
                                                ArrayList<UnitDetailsCodeX>()
                                            // Same defaults: not required, required_with 0, and
                                            // input_field "".
                                            var required: Any
                                            if (res.result
                                                    .data[i].unit_details!![j].is_required != null
                                            ) {
                                                required =
                                                    res.result
                                                        .data[i].unit_details!![j].is_required!!
                                            } else required = false
                                            var required_with: Any? = 0
                                            if (res.result
                                                    .data[i].unit_details!![j].required_with != null
                                            ) {
                                                required_with =
                                                    res.result
                                                        .data[i].unit_details!![j].required_with
                                            } else required_with = 0
                                            var input_field: Any
                                            if (res.result
                                                    .data[i].unit_details!![j].input_field != null
                                            ) {
                                                input_field =
                                                    res.result
                                                        .data[i].unit_details!![j].input_field!!
                                            } else input_field = ""
                                            // A null or empty code list leaves the row with no
                                            // codes.
                                            if (res.result
                                                    .data[i].unit_details!![j].code != null
                                            ) {
                                                if (res.result
                                                        .data[i].unit_details!![j].code!!
                                                        .isNotEmpty()
                                                ) {
                                                    res.result
                                                        .data[i].unit_details!![j].code!!
                                                        .forEach { codeBean ->
                                                            unitDetailsCodeXRent.add(
                                                                UnitDetailsCodeX(
                                                                    codeBean!!.code,
                                                                    codeBean.created_at,
                                                                    codeBean.id,
                                                                    codeBean.option_index,
                                                                    codeBean.portal_id,
                                                                    codeBean!!.s_t_m_pro_unit_details_master_id,
                                                                    codeBean.updated_at,
                                                                )
                                                            )
                                                        }
                                                }

                                            }

                                            // The Rm Rent row goes into both the Rm Rent list and
                                            // the combined list.
                                            dataUnitDetailsRmRentList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXRent,
                                                    input_field as String,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )

                                            dataUnitDetailsList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXRent,
                                                    input_field as String,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )

                                            // j advances once per unit detail.
                                            j++
                                        }

                                        // One redraw for the Rm Rent adapter after all rows are
                                        // added.
                                        unitDetailsAdapterRmRent.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetails: dataUnitDetailsRmRentList " + dataUnitDetailsRmRentList!!.size + " dataUnitDetailsList " + dataUnitDetailsList!!.size
                                        )

                                    }
                                    // Rm Rent optional details are rebuilt independently of its
                                    // unit_details.
                                    if (res.result
                                            .data[i].optional_unit_details != null
                                    ) {
                                        // The shared optional list is cleared again, so Rm Rent
                                        // optional rows replace those of earlier categories in
                                        // this response.
                                        dataUnitDetailsRmRentListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()
                                        // Rm Rent optional label lists are emptied before
                                        // refilling.
                                        optionsMaintenanceFeesOptionalRmRent!!.clear()
                                        optionsFloorNoOptionalRmRent!!.clear()
                                        optionsStackNoOptionalRmRent!!.clear()
                                        optionsLeaseTermOptionalRmRent!!.clear()
                                        optionsCentralAirConditioningOptionalRmRent!!.clear()
                                        optionsElectricityPhaseOptionalRmRent!!.clear()

                                        val res2 =
                                            res.result
                                                .data[i].optional_unit_details
                                        // k indexes optional_unit_details in step with dataBean1.
                                        var k = 0
                                        for (dataBean1 in res2!!) {
                                            var optionsOptional: ArrayList<String> =
                                                ArrayList()

                                            val id2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].unit_details_id
                                            // A nullable title, compared with null-safe equals.
                                            var title2: String? = ""
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].title != null
                                            ) {
                                                title2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].title
                                            }
                                            var type2 = ""
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].type != null
                                            ) {
                                                type2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].type
                                            }
                                            val defaultValue2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].min_value
                                            val min2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].min_value
                                            val max2 =
                                                res.result
                                                    .data[i].optional_unit_details!![k].max_value


                                            // A null options list gives an empty options list for
                                            // the row.
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].options != null
                                            ) {
                                                for (items2 in res.result
                                                    .data[i].optional_unit_details!![k].options!!) {
                                                    optionsOptional.add(items2)
                                                }
                                                Log.e(
                                                    TAG,
                                                    "onResponse: optionsOptional.size " + optionsOptional.size
                                                )
                                            }
                                            // Rm Rent Maintenance Fees matches by title or id 163.
                                            // Only labels are kept.
                                            if (title2.equals("Maintenance Fees") || id2 == 163) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsMaintenanceFeesOptionalRmRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }
                                            // Matches by the "(hidden)" title or by id 142.
                                            if (title2.equals("Floor No. (hidden)") || id2 == 142) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsFloorNoOptionalRmRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches by the "(hidden)" title or by id 143.
                                            if (title2.equals("Stack No. (hidden)") || id2 == 143) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsStackNoOptionalRmRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches Lease Term by title or id 162.
                                            if (title2.equals("Lease Term") || id2 == 162) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsLeaseTermOptionalRmRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches by the hyphenated title or by id 154.
                                            if (title2.equals("Central Air-conditioning") || id2 == 154) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsCentralAirConditioningOptionalRmRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }
                                            // Matches Electricity Phase by title or id 158.
                                            if (title2.equals("Electricity Phase") || id2 == 158) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].options != null
                                                ) {
                                                    for (items2 in res.result
                                                        .data[i].optional_unit_details!![k].options!!) {
                                                        optionsElectricityPhaseOptionalRmRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }


                                            // Same defaults as the other optional rows.
                                            var required2: Any
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].is_required != null
                                            ) {
                                                required2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].is_required!!
                                            } else {
                                                required2 = false
                                            }
                                            var required_with2: Any? = 0
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].required_with != null
                                            ) {
                                                required_with2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].required_with
                                            } else {
                                                required_with2 = 0
                                            }
                                            var input_field2: Any
                                            if (res.result
                                                    .data[i].optional_unit_details!![k].input_field != null
                                            ) {
                                                input_field2 =
                                                    res.result
                                                        .data[i].optional_unit_details!![k].input_field!!
                                            } else input_field2 = ""

                                            // Full code copy, empty when the server sends none.
                                            val unitDetailsCodeXOptional =
                                                ArrayList<UnitDetailsCodeX>()

                                            if (res.result
                                                    .data[i].optional_unit_details!![k].code != null
                                            ) {
                                                if (res.result
                                                        .data[i].optional_unit_details!![k].code!!
                                                        .isNotEmpty()
                                                ) {
                                                    var m = res.result
                                                        .data[i].optional_unit_details!![k].code
                                                    for (bean11 in m!!) {
                                                        unitDetailsCodeXOptional.add(
                                                            UnitDetailsCodeX(
                                                                bean11.code,
                                                                bean11.created_at,
                                                                bean11.id,
                                                                bean11.option_index,
                                                                bean11.portal_id,
                                                                bean11.s_t_m_pro_unit_details_master_id,
                                                                bean11.updated_at,
                                                            )
                                                        )
                                                    }
                                                }

                                            }

                                            // Stored in both the Rm Rent optional list and the
                                            // shared optional list.
                                            dataUnitDetailsRmRentListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2!!,
                                                    type2,
                                                    id2
                                                )
                                            )
                                            dataUnitDetailsListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2!!,
                                                    type2,
                                                    id2
                                                )
                                            )

                                            // k advances once per optional detail.
                                            k++
                                        }

                                        // Only the Rm Rent optional adapter is notified, once
                                        // after all rows.
                                        unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetailsOptional: dataUnitDetailsRmRentListOptional " + dataUnitDetailsRmRentListOptional!!.size + " dataUnitDetailsListOptional " + dataUnitDetailsListOptional!!.size
                                        )
                                    }

                                }
                                // The last statement of the loop body, so every getData()[i] read
                                // above refers to the current dataBean.
                                i++
                            }
                        } else if (res.serverResponse.code == 601) {
                            // A 601 code is handled as an expired session: the loader is hidden,
                            // everything stored in SharedPref is wiped, and the login screen is
                            // started. Nothing here finishes this activity, so it stays on the
                            // back stack beneath LoginActivity.
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            avl!!.visibility = View.GONE

                            // clearAll empties the whole preference store, not only the session
                            // token.
                            SharedPref.getInstance(this@STMProEditPropertyActivity)!!.clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val intent = Intent(
                                this@STMProEditPropertyActivity, LoginActivity::class.java
                            )
                            startActivity(intent)
                        } else {
                            // Any other server code ends with a generic message and leaves every
                            // list as it was.
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            avl!!.visibility = View.GONE
                            Toast.makeText(
                                applicationContext,
                                "Server problem occured",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        // Runs for every non-null body, whichever branch ran before it. It is
                        // logged under the tag "MainActivity".
                        Log.d("MainActivity", "response " + res.serverResponse.message)
                    }
                }

                // Retrofit calls this for network errors and for bodies that fail conversion, not
                // for HTTP error statuses. The message always blames the connection, and no list
                // is touched.
                override fun onFailure(call: Call<UnitDetailsResponse?>, t: Throwable) {
                    rl_transparent!!.visibility = View.GONE
                    avl!!.hide()
                    avl!!.visibility = View.GONE
                    Toast.makeText(
                        this@STMProEditPropertyActivity,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            // Only exceptions raised while building the service or enqueueing the call arrive
            // here. The loader is hidden and the trace printed, but the user sees no message.
            rl_transparent!!.visibility = View.GONE
            avl!!.hide()
            avl!!.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Fetches the unit-detail field definitions for categoryID and rebuilds the sale, rent and
     * room-rent lists from them. After each data entry is parsed, DraftLoadTimer is started
     * with draft. The call is asynchronous, so this method returns before any list changes.
     */
    private fun getUnitDetailsDB(categoryID: Int, draft: PGListingBean) {

        Log.e("TAG", "getUnitDetailsDB: ")
        // The overlay and loader are shown first. The success, 601, other-code, onFailure and
        // catch paths each hide them again.
        rl_transparent!!.visibility = View.VISIBLE
        avl!!.visibility = View.VISIBLE
        avl!!.show()

        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)

        // This only catches exceptions thrown while building and enqueuing the call. Exceptions
        // inside onResponse or onFailure happen later and are not caught here.
        try {

            // categoryID is the only field sent in the request body.
            val call = apiService.getUnitDetailsListing(UnitDetailsRequest( categoryID))

            // enqueue runs the request off the main thread. On Android, Retrofit delivers these
            // callbacks on the main thread, so the view and adapter updates below run there.
            call.enqueue(object : Callback<UnitDetailsResponse> {
                override fun onResponse(call: Call<UnitDetailsResponse>, response: Response<UnitDetailsResponse>) {

                    // This local shadows the callback parameter of the same name. From here on,
                    // `response` means the parsed body. Retrofit returns a null body for non-2xx
                    // HTTP statuses and for empty bodies.
                    val response = response.body()

                    // With a null body none of the branches below run, and the final log line is
                    // skipped as well.
                    if (response != null) {
                    // Parsing runs only when the payload both reports success and carries code
                    // 200. The code checked is the one inside the body, not the HTTP status.
                    if (response.serverResponse.isSuccess && response.serverResponse.code==200){
                        // The loader is hidden before parsing, so parse time is not covered by the
                        // overlay.
                        rl_transparent!!.visibility = View.GONE
                        avl!!.hide()


                        // i tracks the position of dataResponse. The blocks below read data[i]
                        // rather than dataResponse, so i must advance exactly once per entry,
                        // after all three section blocks.
                        var i =0
                        for (dataResponse in response.result.data){

                            // Only id and title decide which section blocks run. An entry
                            // is matched by id or by title, so an entry with id 1 and title "Rent"
                            // runs both the sale and rent blocks.
                            var id = response.result.data.get(i).id
                            var  title = response.result.data.get(i).title
                            var  description = response.result.data.get(i).description
                            var  position = response.result.data.get(i).position
                            var  code_len = response.result.data.get(i).position
                            var  unitDetailsList= response.result.data.get(i).positsfsfsaion


                              // Sale listing details
                              if (id == 1 || title.equals("Sale")){

                                    // When unit_details is null, this block is skipped and the
                                    // previous sale lists are left as they were. An empty list
                                    // still clears them and notifies the adapter with no rows.
                                    response.result.data.get(i).unit_details?.let {

                                        // Clearing first keeps a repeated call from appending a
                                        // second copy of every row. It also wipes rows that
                                        // another section left in dataUnitDetailsList.
                                        dataUnitDetailsSaleList!!.clear()
                                        dataUnitDetailsList!!.clear()

                                        // The option and label/code lists are cleared together, so
                                        // both are rebuilt from the same response and their
                                        // indexes stay aligned.
                                        optionsPriceTerms!!.clear()
                                        optionsNoOfBedrooms!!.clear()
                                        optionsNoOfBathrooms!!.clear()
                                        optionsFloorLevel!!.clear()
                                        optionsCurrentlyTenanted!!.clear()
                                        optionsHDBEstate!!.clear()
                                        optionsAvailForLiveTour!!.clear()

                                        optionsPriceTermsLabelCodeValueArraylist!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylist!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylist!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylist!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylist!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylist!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylist!!.clear()


                                        // j must stay in step with the for loop, because every
                                        // read below goes through unit_details[j] and not
                                        // dataDetailsSale.
                                        var j = 0;


                                        for (dataDetailsSale in response.result.data.get(i).unit_details!!){

                                        var unit_details_id = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var unit_details_id_s = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var title_s = ""
                                        // A null title becomes "". A row with no title can then
                                        // only be routed by its unit_details_id in the checks
                                        // below.
                                        if (response.result.data.get(i).unit_details!!.get(j).title != null ) {
                                            title_s=response.result.data.get(i).unit_details!!.get(j).title.toString()
                                        }

                                        // A null type is stored as "".
                                        var type = ""
                                        if (response.result.data.get(i).unit_details!!.get(j).type != null ) {
                                            type=response.result.data.get(i).unit_details!!.get(j).type.toString()
                                        }

                                        // min_value and max_value are passed through unchanged to
                                        // the required-row model, null included.
                                        var min_value = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var min_value_s = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var max_value = response.result.data.get(i).unit_details!!.get(j).max_value
                                        var max_value_s = response.result.data.get(i).unit_details!!.get(j).max_value
                                        // This is a fresh copy of the row's options for each row.
                                        // It is empty when options is null, so the row model never
                                        // gets a null option list.
                                        val listOptions: ArrayList<String> = ArrayList<String>()
                                        if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                            for (options in response.result.data.get(i).unit_details!!.get(j).options!!){

                                                listOptions.add(options)


                                            }

                                            Log.e(TAG, "onResponse: options.size "+ listOptions.size )

                                        }

                                      // Each field is recognised by its title or by its
                                      // unit_details_id, so a renamed title still matches through
                                      // the id. The checks are separate ifs, not else-if, so a row
                                      // whose title matches one field and whose id matches another
                                      // fills both lists.
                                      if (title_s.equals("Price Terms") || unit_details_id_s==139){
                                          if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                              // k is the zero-based index of the current option
                                              // and is compared with code.option_index.
                                              var k = 0;
                                              for (options in response.result.data.get(i).unit_details!!.get(j).options!!){

                                                  optionsPriceTerms!!.add(options)


                                                  // When the row has no code list, the option text is
                                                  // still added to optionsPriceTerms, but no
                                                  // label/code bean is created for it.
                                                  if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                      // Keep the portal 1 code of the option at this index
                                                      for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                          // Example: options ["A","B","C"] with a code entry
                                                          // {option_index 1, portal_id 1, code "X"} add only
                                                          // the bean (1, "B", "X"). If two portal 1 codes
                                                          // share an index, both are added.
                                                          if (k == code.option_index){
                                                              if (code.portal_id== 1 ){
                                                                  optionsPriceTermsLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                              }
                                                          }

                                                      }

                                                      Log.e(TAG, "onResponse: optionsPriceTermsLabelCodeValueArraylist "+ optionsPriceTermsLabelCodeValueArraylist )

                                                  }

                                                  // k advances only after the code scan, so every code
                                                  // entry is compared against the index of the option
                                                  // it belongs to.
                                                  k++

                                            }



                                        }


                                      }
                                        // Bedrooms are matched by title or by id 115. Only portal
                                        // 1 codes are kept, with the same index matching as Price
                                        // Terms.
                                        if (title_s.equals("No. of Bedrooms") || unit_details_id_s==115){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsNoOfBedrooms!!.add(options)

                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsNoOfBedroomsLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBedroomsLabelCodeValueArraylist "+ optionsNoOfBedroomsLabelCodeValueArraylist )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Bathrooms are matched by title or by id 116, with the
                                        // same portal 1 index matching.
                                        if (title_s.equals("No. of Bathrooms") || unit_details_id_s==116){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsNoOfBathrooms!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsNoOfBathroomsLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBathroomsLabelCodeValueArraylist "+ optionsNoOfBathroomsLabelCodeValueArraylist )
                                                    }

                                                    k++

                                                }

                                            }

                                        }

                                        // Floor Level is matched by title or by id 150, with the
                                        // same portal 1 index matching.
                                        if (title_s.equals("Floor Level") || unit_details_id_s==150){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsFloorLevel!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsFloorLevelLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsFloorLevelLabelCodeValueArraylist "+ optionsFloorLevelLabelCodeValueArraylist )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Currently Tenanted is matched by title or by id 125. The
                                        // title includes the question mark and must match exactly.
                                        if (title_s.equals("Currently Tenanted?") || unit_details_id_s==125){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsCurrentlyTenanted!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsCurrentlyTenantedLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylist "+ optionsCurrentlyTenantedLabelCodeValueArraylist )

                                                    }

                                                    k++

                                                }

                                            }

                                        }



                                        // HDB Estate is matched by title or by id 164, with the
                                        // same portal 1 index matching.
                                        if (title_s.equals("HDB Estate") || unit_details_id_s==164){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsHDBEstate!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsHDBEstateLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsHDBEstateLabelCodeValueArraylist "+ optionsHDBEstateLabelCodeValueArraylist )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Avail for Live Tour is matched by title or by id 165.
                                        // The title includes the question mark and must match
                                        // exactly.
                                        if (title_s.equals("Avail for Live Tour?") || unit_details_id_s==165){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsAvailForLiveTour!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsAvailForLiveTourLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }
                                                        Log.e(TAG, "onResponse: optionsAvailForLiveTourLabelCodeValueArraylist "+ optionsAvailForLiveTourLabelCodeValueArraylist )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                          // is_required is passed through unchanged.
                                          var is_required = response.result.data.get(i).unit_details!!.get(j).is_required
                                          var is_required_s = response.result.data.get(i).unit_details!!.get(j).is_required
                                          // A missing required_with is stored as 0, so the row
                                          // model always gets a value. 0 stands for "not present
                                          // in the response".
                                          var required_with: Int? = 0
                                          if (response.result.data.get(i).unit_details!!.get(j).required_with != null ) {
                                              required_with = response.result.data.get(i).unit_details!!.get(j).required_with
                                          }

                                          // A null input_field is stored as "".
                                          var input_field= ""
                                          if (response.result.data.get(i).unit_details!!.get(j).input_field != null ) {
                                              input_field = response.result.data.get(i).unit_details!!.get(j).input_field.toString()
                                          }

                                          // Unlike the label/code lists, codeList keeps the codes
                                          // for every portal, not just portal 1. Each one is
                                          // copied into a UnitDetailsCodeX.
                                          val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                          if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                        // k is the index of the current code and is read
                                                        // through get(k), so it has to match the position of
                                                        // `code` in the for loop.
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).updated_at)
                                                        // k advances before the add. code_s was already
                                                        // built with the old k, so the copy still matches
                                                        // `code`.
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // The same codeList and listOptions objects go into
                                            // both row models. A change to one row's lists shows
                                            // in the other.
                                            dataUnitDetailsSaleList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                        j++
                                        }

                                        // The adapter is notified once per section, after all rows
                                        // have been appended.
                                        unitDetailsAdapter.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetails: dataUnitDetailsSaleList "+ dataUnitDetailsSaleList!!.size +" dataUnitDetailsList "+dataUnitDetailsList!!.size)

                                    }

                                    // Optional rows for sale. When optional_unit_details is null,
                                    // this block is skipped and the previous optional lists are
                                    // kept. Here only option labels are collected; no label/code
                                    // beans are built.
                                    response.result.data.get(i).optional_unit_details?.let {


                                        // Both optional row lists are cleared before refilling.
                                        // The rent and room-rent blocks clear the combined
                                        // optional list as well, so it ends up holding only the
                                        // last section parsed.
                                        dataUnitDetailsSaleListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()

                                        // These sale optional option lists are cleared together
                                        // with the row lists, so a reload does not append
                                        // duplicates.
                                        optionsMaintenanceFeesOptional!!.clear()
                                        optionsFloorNoOptional!!.clear()
                                        optionsStackNoOptional!!.clear()
                                        optionsLeaseTermOptional!!.clear()
                                        optionsCentralAirConditioningOptional!!.clear()
                                        optionsElectricityPhaseOptional!!.clear()



                                        // j mirrors the loop position, because the body reads
                                        // optional_unit_details[j].
                                        var j = 0;


                                        for (dataDetailsSaleOptional in response.result.data.get(i).optional_unit_details!!){

                                            var unit_details_id = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var unit_details_id_s = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var title_s = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).title != null ) {
                                                title_s=response.result.data.get(i).optional_unit_details!!.get(j).title.toString()
                                            }

                                            var type = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).type != null ) {
                                                type=response.result.data.get(i).optional_unit_details!!.get(j).type.toString()
                                            }

                                            var min_value = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var min_value_s = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var max_value = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            var max_value_s = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            val listOptions: ArrayList<String> = ArrayList<String>()
                                            // listOptions is empty when options is null. It is
                                            // used for the row model, separate from the per-field
                                            // lists below.
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){

                                                    listOptions.add(options)


                                                }

                                                Log.e(TAG, "onResponse: optionsOptional.size "+ listOptions.size )

                                            }

                                            // The optional fields are matched by title or id:
                                            // Maintenance Fees 163, Floor No. 142, Stack No. 143,
                                            // Lease Term 162, Central Air-conditioning 154,
                                            // Electricity Phase 158. Each field only collects its
                                            // option labels.
                                            if (title_s.equals("Maintenance Fees") || unit_details_id_s==163){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsMaintenanceFeesOptional!!.add(options)


                                                    }

                                                }
                                            }


                                            // This title includes "(hidden)" and must match
                                            // exactly. Otherwise only id 142 routes the row here.
                                            if (title_s.equals("Floor No. (hidden)") || unit_details_id_s==142){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsFloorNoOptional!!.add(options)


                                                    }

                                                }
                                            }


                                            // This title includes "(hidden)" and must match
                                            // exactly. Otherwise only id 143 routes the row here.
                                            if (title_s.equals("Stack No. (hidden)") || unit_details_id_s==143){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsStackNoOptional!!.add(options)


                                                    }

                                                }
                                            }

                                            if (title_s.equals("Lease Term") || unit_details_id_s==162){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsLeaseTermOptional!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Central Air-conditioning") || unit_details_id_s==154){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsCentralAirConditioningOptional!!.add(options)


                                                    }

                                                }
                                            }




                                            if (title_s.equals("Electricity Phase") || unit_details_id_s==158){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsElectricityPhaseOptional!!.add(options)


                                                    }

                                                }
                                            }



                                            // The optional rows default required_with,
                                            // input_field, title and type the same way as the
                                            // required rows.
                                            var is_required = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var is_required_s = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var required_with: Int? = 0
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).required_with != null ) {
                                                required_with = response.result.data.get(i).optional_unit_details!!.get(j).required_with
                                            }

                                            var input_field= ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).input_field != null ) {
                                                input_field = response.result.data.get(i).optional_unit_details!!.get(j).input_field.toString()
                                            }

                                            // This copies codes for all portals, the same as the
                                            // required rows.
                                            val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                            if (response.result.data.get(i).optional_unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).optional_unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).optional_unit_details!!.get(j).code!!){
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).updated_at)
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // Optional rows need a min_value. If it is null, `!!`
                                            // throws inside onResponse and parsing stops partway
                                            // through the response.
                                            dataUnitDetailsSaleListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                            j++
                                        }

                                        // The sale optional adapter is notified once, after all
                                        // optional rows are in.
                                        unitDetailsOptionalAdapter.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetailsOptional: dataUnitDetailsSaleListOptional "+ dataUnitDetailsSaleListOptional!!.size +" dataUnitDetailsListOptional "+dataUnitDetailsListOptional!!.size)

                                    }




                                }

                            // Rent listing details
                            if (id == 2 || title.equals("Rent")){

                                    // The rent block has the same structure as sale. It keeps its
                                    // own option lists, but shares dataUnitDetailsList with the
                                    // other sections.
                                    response.result.data.get(i).unit_details?.let {

                                        // Clearing the combined list again discards any sale rows
                                        // added earlier for this response.
                                        dataUnitDetailsRentList!!.clear()
                                        dataUnitDetailsList!!.clear()

                                        // Rent option lists are cleared before refilling,
                                        // including Unit Availability.
                                        optionsPriceTermsRent!!.clear()
                                        optionsNoOfBedroomsRent!!.clear()
                                        optionsNoOfBathroomsRent!!.clear()



                                        optionsFloorLevelRent!!.clear()
                                        optionsCurrentlyTenantedRent!!.clear()
                                        optionsUnitAvailabilityRent!!.clear()
                                        optionsHDBEstateRent!!.clear()
                                        optionsAvailForLiveTourRent!!.clear()

                                        // Rent label/code lists are cleared together with their
                                        // option lists so their indexes stay aligned.
                                        optionsPriceTermsLabelCodeValueArraylistRent!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylistRent!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylistRent!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylistRent!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylistRent!!.clear()
                                        optionsUnitAvailabilityLabelCodeValueArraylistRent!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylistRent!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylistRent!!.clear()



                                        var j = 0;


                                        // j must stay in step with this loop, because the reads
                                        // below use unit_details[j].
                                        for (dataDetailsRent in response.result.data.get(i).unit_details!!){

                                        var unit_details_id = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var unit_details_id_s = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var title_s = ""
                                        if (response.result.data.get(i).unit_details!!.get(j).title != null ) {
                                            // A null title becomes "", so only the id checks can
                                            // route that row.
                                            title_s=response.result.data.get(i).unit_details!!.get(j).title.toString()
                                        }

                                        var type = ""
                                        if (response.result.data.get(i).unit_details!!.get(j).type != null ) {
                                            type=response.result.data.get(i).unit_details!!.get(j).type.toString()
                                        }

                                        var min_value = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var min_value_s = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var max_value = response.result.data.get(i).unit_details!!.get(j).max_value
                                        var max_value_s = response.result.data.get(i).unit_details!!.get(j).max_value
                                        val listOptions: ArrayList<String> = ArrayList<String>()
                                        // A null options list gives an empty listOptions for the
                                        // row model.
                                        if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                            for (options in response.result.data.get(i).unit_details!!.get(j).options!!){

                                                listOptions.add(options)


                                            }

                                            Log.e(TAG, "onResponse: options.size "+ listOptions.size )

                                        }

                                      // Same title-or-id matching as sale, id 139.
                                      if (title_s.equals("Price Terms") || unit_details_id_s==139){
                                          if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                              var k = 0;
                                              for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                  optionsPriceTermsRent!!.add(options)


                                                  if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                      for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                          // For rent too, the index of the code must match the
                                                          // current option, and only portal 1 codes are kept.
                                                          if (k == code.option_index){
                                                              if (code.portal_id== 1 ){
                                                                  optionsPriceTermsLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                              }
                                                          }

                                                      }

                                                      Log.e(TAG, "onResponse: optionsPriceTermsLabelCodeValueArraylistRent "+ optionsPriceTermsLabelCodeValueArraylistRent )

                                                  }

                                                  k++

                                            }



                                        }


                                      }
                                        if (title_s.equals("No. of Bedrooms") || unit_details_id_s==115){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // Bedroom labels for rent. Beans are added only for
                                                    // options with a portal 1 code at the same index.
                                                    optionsNoOfBedroomsRent!!.add(options)

                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsNoOfBedroomsLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBedroomsLabelCodeValueArraylistRent "+ optionsNoOfBedroomsLabelCodeValueArraylistRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        if (title_s.equals("No. of Bathrooms") || unit_details_id_s==116){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // Bathroom labels for rent, with the same portal 1
                                                    // index matching.
                                                    optionsNoOfBathroomsRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsNoOfBathroomsLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBathroomsLabelCodeValueArraylistRent "+ optionsNoOfBathroomsLabelCodeValueArraylistRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }

                                        if (title_s.equals("Floor Level") || unit_details_id_s==150){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // Floor level labels for rent, with the same portal
                                                    // 1 index matching.
                                                    optionsFloorLevelRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsFloorLevelLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsFloorLevelLabelCodeValueArraylistRent "+ optionsFloorLevelLabelCodeValueArraylistRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        if (title_s.equals("Currently Tenanted?") || unit_details_id_s==125){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // Tenancy labels for rent. The title must match with
                                                    // its question mark, or else the id 125 is used.
                                                    optionsCurrentlyTenantedRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsCurrentlyTenantedLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylistRent "+ optionsCurrentlyTenantedLabelCodeValueArraylistRent )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Unit Availability, id 123, is collected only for rent
                                        // and room rent.
                                        if (title_s.equals("Unit Availability") || unit_details_id_s==123){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsUnitAvailabilityRent!!.add(options)

                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsUnitAvailabilityLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsUnitAvailabilityLabelCodeValueArraylistRent "+ optionsUnitAvailabilityLabelCodeValueArraylistRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }

                                        if (title_s.equals("HDB Estate") || unit_details_id_s==164){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // HDB Estate labels for rent, with the same portal 1
                                                    // index matching.
                                                    optionsHDBEstateRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsHDBEstateLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsHDBEstateLabelCodeValueArraylistRent "+ optionsHDBEstateLabelCodeValueArraylistRent )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        if (title_s.equals("Avail for Live Tour?") || unit_details_id_s==165){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // Live tour labels for rent. The title must match
                                                    // with its question mark, or else the id 165 is
                                                    // used.
                                                    optionsAvailForLiveTourRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsAvailForLiveTourLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }
                                                        Log.e(TAG, "onResponse: optionsAvailForLiveTourLabelCodeValueArraylistRent "+ optionsAvailForLiveTourLabelCodeValueArraylistRent )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                          // Same defaults as the sale rows: a missing
                                          // required_with becomes 0 and a missing input_field
                                          // becomes "".
                                          var is_required = response.result.data.get(i).unit_details!!.get(j).is_required
                                          var is_required_s = response.result.data.get(i).unit_details!!.get(j).is_required
                                          var required_with: Int? = 0
                                          if (response.result.data.get(i).unit_details!!.get(j).required_with != null ) {
                                              required_with = response.result.data.get(i).unit_details!!.get(j).required_with
                                          }

                                          var input_field= ""
                                          if (response.result.data.get(i).unit_details!!.get(j).input_field != null ) {
                                              input_field = response.result.data.get(i).unit_details!!.get(j).input_field.toString()
                                          }

                                          // All portal codes are copied for the rent row model.
                                          val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                          if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).updated_at)
                                                        // k advances before the add, after code_s has been
                                                        // built with the current index.
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // The rent list and the combined list share the same
                                            // codeList and listOptions instances.
                                            dataUnitDetailsRentList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                        j++
                                        }

                                        // One notify for the rent adapter, after its rows are in.
                                        unitDetailsAdapterRent.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetails: dataUnitDetailsRentList "+ dataUnitDetailsRentList!!.size +" dataUnitDetailsList "+dataUnitDetailsList!!.size)

                                    }


                                    // Optional rows for rent. When the field is null, the previous
                                    // rent optional lists are kept.
                                    response.result.data.get(i).optional_unit_details?.let {


                                        // This clears the combined optional list again, so sale
                                        // optional rows from the same response are dropped from
                                        // it.
                                        dataUnitDetailsRentListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()

                                        // Rent optional option lists are cleared before refilling.
                                        optionsMaintenanceFeesOptionalRent!!.clear()
                                        optionsFloorNoOptionalRent!!.clear()
                                        optionsStackNoOptionalRent!!.clear()
                                        optionsLeaseTermOptionalRent!!.clear()
                                        optionsCentralAirConditioningOptionalRent!!.clear()
                                        optionsElectricityPhaseOptionalRent!!.clear()



                                        var j = 0;


                                        // j mirrors the loop index for the
                                        // optional_unit_details[j] reads.
                                        for (dataDetailsRentOptional in response.result.data.get(i).optional_unit_details!!){

                                            var unit_details_id = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var unit_details_id_s = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var title_s = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).title != null ) {
                                                title_s=response.result.data.get(i).optional_unit_details!!.get(j).title.toString()
                                            }

                                            var type = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).type != null ) {
                                                type=response.result.data.get(i).optional_unit_details!!.get(j).type.toString()
                                            }

                                            var min_value = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var min_value_s = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var max_value = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            var max_value_s = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            val listOptions: ArrayList<String> = ArrayList<String>()
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){

                                                    listOptions.add(options)


                                                }

                                                Log.e(TAG, "onResponse: optionsOptional.size "+ listOptions.size )

                                            }

                                            // Same optional field ids as sale: 163, 142, 143, 162,
                                            // 154, 158. Each field collects only its labels.
                                            if (title_s.equals("Maintenance Fees") || unit_details_id_s==163){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsMaintenanceFeesOptionalRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Floor No. (hidden)") || unit_details_id_s==142){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsFloorNoOptionalRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Stack No. (hidden)") || unit_details_id_s==143){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsStackNoOptionalRent!!.add(options)


                                                    }

                                                }
                                            }

                                            if (title_s.equals("Lease Term") || unit_details_id_s==162){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsLeaseTermOptionalRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Central Air-conditioning") || unit_details_id_s==154){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsCentralAirConditioningOptionalRent!!.add(options)


                                                    }

                                                }
                                            }




                                            if (title_s.equals("Electricity Phase") || unit_details_id_s==158){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsElectricityPhaseOptionalRent!!.add(options)


                                                    }

                                                }
                                            }



                                            // Optional rent rows use the same required_with and
                                            // input_field defaults.
                                            var is_required = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var is_required_s = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var required_with: Int? = 0
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).required_with != null ) {
                                                required_with = response.result.data.get(i).optional_unit_details!!.get(j).required_with
                                            }

                                            var input_field= ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).input_field != null ) {
                                                input_field = response.result.data.get(i).optional_unit_details!!.get(j).input_field.toString()
                                            }

                                            // All portal codes are copied for the optional rent
                                            // row.
                                            val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                            if (response.result.data.get(i).optional_unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).optional_unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).optional_unit_details!!.get(j).code!!){
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).updated_at)
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // min_value!! throws when the value is null, and the
                                            // rest of the response is then not parsed.
                                            dataUnitDetailsRentListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                            j++
                                        }

                                        // One notify for the optional rent adapter.
                                        unitDetailsOptionalRentAdapter.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetailsOptional: dataUnitDetailsRentListOptional "+ dataUnitDetailsRentListOptional!!.size +" dataUnitDetailsListOptional "+dataUnitDetailsListOptional!!.size)

                                    }



                                }

                            // Room rent listing details
                            if (id == 3 || title.equals("Rm Rent")){

                                    // The room-rent block is entered for id 3 or the title
                                    // "Rm Rent", with the same structure as rent.
                                    response.result.data.get(i).unit_details?.let {

                                        // This clears the combined list once more. When an entry
                                        // reaches this block, dataUnitDetailsList ends with
                                        // room-rent rows.
                                        dataUnitDetailsRmRentList!!.clear()
                                        dataUnitDetailsList!!.clear()

                                        // Room-rent option lists are cleared before refilling.
                                        optionsPriceTermsRmRent!!.clear()
                                        optionsNoOfBedroomsRmRent!!.clear()
                                        optionsNoOfBathroomsRmRent!!.clear()



                                        optionsFloorLevelRmRent!!.clear()
                                        optionsCurrentlyTenantedRmRent!!.clear()
                                        optionsHDBEstateRmRent!!.clear()
                                        optionsAvailForLiveTourRmRent!!.clear()

                                        // Room-rent label/code lists are cleared with their option
                                        // lists.
                                        optionsPriceTermsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylistRmRent!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylistRmRent!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylistRmRent!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylistRmRent!!.clear()



                                        var j = 0;


                                        // j stays in step with this loop for the unit_details[j]
                                        // reads.
                                        for (dataDetailsRmRent in response.result.data.get(i).unit_details!!){

                                        var unit_details_id = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var unit_details_id_s = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var title_s = ""
                                        if (response.result.data.get(i).unit_details!!.get(j).title != null ) {
                                            title_s=response.result.data.get(i).unit_details!!.get(j).title.toString()
                                        }

                                        var type = ""
                                        if (response.result.data.get(i).unit_details!!.get(j).type != null ) {
                                            type=response.result.data.get(i).unit_details!!.get(j).type.toString()
                                        }

                                        var min_value = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var min_value_s = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var max_value = response.result.data.get(i).unit_details!!.get(j).max_value
                                        var max_value_s = response.result.data.get(i).unit_details!!.get(j).max_value
                                        val listOptions: ArrayList<String> = ArrayList<String>()
                                        if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                            for (options in response.result.data.get(i).unit_details!!.get(j).options!!){

                                                listOptions.add(options)


                                            }

                                            Log.e(TAG, "onResponse: options.size "+ listOptions.size )

                                        }

                                      // Matched by title or by id 139. Room rent also keeps only
                                      // portal 1 codes.
                                      if (title_s.equals("Price Terms") || unit_details_id_s==139){
                                          if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                              var k = 0;
                                              for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                  optionsPriceTermsRmRent!!.add(options)


                                                  if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                      for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                          // Here the index and portal checks are combined in
                                                          // one condition. The effect is the same as the
                                                          // nested checks in the sale block.
                                                          if (k == code.option_index && code.portal_id== 1){
                                                              optionsPriceTermsLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                          }

                                                      }

                                                      Log.e(TAG, "onResponse: optionsPriceTermsLabelCodeValueArraylistRmRent "+ optionsPriceTermsLabelCodeValueArraylistRmRent )

                                                  }

                                                  k++

                                            }

                                        }


                                      }
                                        // Bedrooms for room rent, by title or id 115, keeping
                                        // portal 1 codes at the same index.
                                        if (title_s.equals("No. of Bedrooms") || unit_details_id_s==115){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsNoOfBedroomsRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsNoOfBedroomsLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBedroomsLabelCodeValueArraylistRmRent "+ optionsNoOfBedroomsLabelCodeValueArraylistRmRent )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Bathrooms for room rent, by title or id 116.
                                        if (title_s.equals("No. of Bathrooms") || unit_details_id_s==116){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsNoOfBathroomsRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsNoOfBathroomsLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBathroomsLabelCodeValueArraylistRmRent "+ optionsNoOfBathroomsLabelCodeValueArraylistRmRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }

                                        // Floor level for room rent, by title or id 150.
                                        if (title_s.equals("Floor Level") || unit_details_id_s==150){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsFloorLevelRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsFloorLevelLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsFloorLevelLabelCodeValueArraylistRmRent "+ optionsFloorLevelLabelCodeValueArraylistRmRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Tenancy for room rent, by exact title with its question
                                        // mark or by id 125.
                                        if (title_s.equals("Currently Tenanted?") || unit_details_id_s==125){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsCurrentlyTenantedRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsCurrentlyTenantedLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylistRmRent "+ optionsCurrentlyTenantedLabelCodeValueArraylistRmRent )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Unit Availability for room rent, by title or id 123.
                                        if (title_s.equals("Unit Availability") || unit_details_id_s==123){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsUnitAvailabilityRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsUnitAvailabilityLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsUnitAvailabilityLabelCodeValueArraylistRmRent "+ optionsUnitAvailabilityLabelCodeValueArraylistRmRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }

                                        // HDB Estate for room rent, by title or id 164.
                                        if (title_s.equals("HDB Estate") || unit_details_id_s==164){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsHDBEstateRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsHDBEstateLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsHDBEstateLabelCodeValueArraylistRmRent "+ optionsHDBEstateLabelCodeValueArraylistRmRent )


                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Live tour for room rent, by exact title with its
                                        // question mark or by id 165.
                                        if (title_s.equals("Avail for Live Tour?") || unit_details_id_s==165){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsAvailForLiveTourRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsAvailForLiveTourLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsAvailForLiveTourLabelCodeValueArraylistRmRent "+ optionsAvailForLiveTourLabelCodeValueArraylistRmRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                          // Same defaults as the other sections: required_with
                                          // becomes 0 and input_field becomes "" when missing.
                                          var is_required = response.result.data.get(i).unit_details!!.get(j).is_required
                                          var is_required_s = response.result.data.get(i).unit_details!!.get(j).is_required
                                          var required_with: Int? = 0
                                          if (response.result.data.get(i).unit_details!!.get(j).required_with != null ) {
                                              required_with = response.result.data.get(i).unit_details!!.get(j).required_with
                                          }

                                          var input_field= ""
                                          if (response.result.data.get(i).unit_details!!.get(j).input_field != null ) {
                                              input_field = response.result.data.get(i).unit_details!!.get(j).input_field.toString()
                                          }

                                          // All portal codes are copied for the room-rent row
                                          // model.
                                          val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                          if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).updated_at)
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // The same codeList and listOptions instances are
                                            // shared by the room-rent list and the combined list.
                                            dataUnitDetailsRmRentList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                        j++
                                        }

                                        // One notify for the room-rent adapter.
                                        unitDetailsAdapterRmRent.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetails: dataUnitDetailsRmRentList "+ dataUnitDetailsRmRentList!!.size +" dataUnitDetailsList "+dataUnitDetailsList!!.size)

                                    }


                                    // Optional rows for room rent. When the field is null, the
                                    // previous room-rent optional lists stay as they were.
                                    response.result.data.get(i).optional_unit_details?.let {


                                        // The combined optional list is cleared a third time, so
                                        // it keeps only room-rent optional rows when this block
                                        // runs.
                                        dataUnitDetailsRmRentListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()

                                        // Room-rent optional option lists are cleared before
                                        // refilling.
                                        optionsMaintenanceFeesOptionalRmRent!!.clear()
                                        optionsFloorNoOptionalRmRent!!.clear()
                                        optionsStackNoOptionalRmRent!!.clear()
                                        optionsLeaseTermOptionalRmRent!!.clear()
                                        optionsCentralAirConditioningOptionalRmRent!!.clear()
                                        optionsElectricityPhaseOptionalRmRent!!.clear()



                                        var j = 0;


                                        // j mirrors the loop index for the
                                        // optional_unit_details[j] reads.
                                        for (dataDetailsRmRentOptional in response.result.data.get(i).optional_unit_details!!){

                                            var unit_details_id = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var unit_details_id_s = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var title_s = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).title != null ) {
                                                title_s=response.result.data.get(i).optional_unit_details!!.get(j).title.toString()
                                            }

                                            var type = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).type != null ) {
                                                type=response.result.data.get(i).optional_unit_details!!.get(j).type.toString()
                                            }

                                            var min_value = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var min_value_s = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var max_value = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            var max_value_s = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            val listOptions: ArrayList<String> = ArrayList<String>()
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){

                                                    listOptions.add(options)


                                                }

                                                Log.e(TAG, "onResponse: optionsOptional.size "+ listOptions.size )

                                            }

                                            // Same optional field ids as the other sections: 163,
                                            // 142, 143, 162, 154, 158.
                                            if (title_s.equals("Maintenance Fees") || unit_details_id_s==163){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsMaintenanceFeesOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Floor No. (hidden)") || unit_details_id_s==142){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsFloorNoOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Stack No. (hidden)") || unit_details_id_s==143){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsStackNoOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }

                                            if (title_s.equals("Lease Term") || unit_details_id_s==162){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsLeaseTermOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Central Air-conditioning") || unit_details_id_s==154){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsCentralAirConditioningOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }




                                            if (title_s.equals("Electricity Phase") || unit_details_id_s==158){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsElectricityPhaseOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }



                                            // Room-rent optional rows use the same defaults as the
                                            // other optional rows.
                                            var is_required = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var is_required_s = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var required_with: Int? = 0
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).required_with != null ) {
                                                required_with = response.result.data.get(i).optional_unit_details!!.get(j).required_with
                                            }

                                            var input_field= ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).input_field != null ) {
                                                input_field = response.result.data.get(i).optional_unit_details!!.get(j).input_field.toString()
                                            }

                                            // All portal codes are copied for the optional
                                            // room-rent row.
                                            val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                            if (response.result.data.get(i).optional_unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).optional_unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).optional_unit_details!!.get(j).code!!){
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).updated_at)
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // A null min_value makes `!!` throw here and ends
                                            // parsing of the response.
                                            dataUnitDetailsRmRentListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                            j++
                                        }

                                        // One notify for the optional room-rent adapter.
                                        unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetailsOptional: dataUnitDetailsRmRentListOptional "+ dataUnitDetailsRmRentListOptional!!.size +" dataUnitDetailsListOptional "+dataUnitDetailsListOptional!!.size)

                                    }



                                }

                        // i advances only after all three section blocks have read data[i]. Moving
                        // it above them would shift every read to the next entry.
                        i++
                            DraftLoadTimer(this@STMProEditPropertyActivity,draft).start()
                        }

                    }else if (response.serverResponse.code==601){
                        // Code 601 is handled as an expired token.
                        rl_transparent!!.visibility = View.GONE
                        avl!!.hide()
                        avl!!.visibility = View.GONE

                        // Every saved preference is cleared before login is shown, so the expired
                        // session is not reused.
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()

                        // The login screen is opened. This activity is not finished here.
                        val intent = Intent(this@STMProEditPropertyActivity, LoginActivity::class.java)
                        startActivity(intent)

                    }else{
                        // Any other payload code, or a failed isSuccess with code 200, ends up
                        // here with a generic message.
                        rl_transparent!!.visibility = View.GONE
                        avl!!.hide()
                        avl!!.visibility = View.GONE
                        Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()

                    }

                    // The server message is logged for all three outcomes, but only when the body
                    // was not null.
                    Log.d("MainActivity", "response " + response.serverResponse.message)
                    }
                }

                // Retrofit calls this on network errors and on failures while building the request
                // or converting the response. The same message is shown whatever the cause.
                override fun onFailure(call: Call<UnitDetailsResponse>, t: Throwable) {
                    rl_transparent!!.visibility = View.GONE
                    avl!!.hide()
                    avl!!.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()

                }
            })
        } catch (e: Exception) {
            // Reached only if building or enqueuing the call throws synchronously. The loader is
            // hidden so the screen does not stay blocked.
            rl_transparent!!.visibility = View.GONE
            avl!!.hide()
            avl!!.visibility = View.GONE
            e.printStackTrace()
        }

    }

    /**
     * Builds the default rows. Each list is cleared first, so calling this again never duplicates
     * entries. Unit-detail rows start with both values empty, while each feature row starts with
     * one preset option.
     */
    private fun setdata() {
        dataUnitDetails.clear()
        dataUnitDetails.add(UnitDetailsOptionalBean("Price", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("No. of Bedrooms", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("No. of Bathrooms", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Floor Size", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Floor Level", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Unit Number", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Currently Tenanted?", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Available Date", "", ""))

        // Optional unit details are kept in a separate list from the required ones above.
        dataUnitDetailsOptional.clear()
        dataUnitDetailsOptional.add(UnitDetailsOptionalBean("Lease Term", "", ""))
        dataUnitDetailsOptional.add(UnitDetailsOptionalBean("Floor No. (hidden)", "", ""))
        dataUnitDetailsOptional.add(UnitDetailsOptionalBean("Stack No. (hidden)", "", ""))

        dataPropertyFeature.clear()
        dataPropertyFeature.add(PropertyFeaturesBean("Furnishing", "Unfurnished"))
        dataPropertyFeature.add(PropertyFeaturesBean("Furnishing Options", "Washing Machine"))
        dataPropertyFeature.add(PropertyFeaturesBean("Unit Features", "Lake View"))
        dataPropertyFeature.add(PropertyFeaturesBean("Facilities", "Spa pool"))
    }

    private fun getBackGroundImage1() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)

        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        // As below, this try catches only errors from creating and enqueueing the call, not from
        // the callback bodies.
        try {
            val call = apiService.getBackgroundImage(0)
            call.enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {
                    val serverResponse = response.body()

                    if (serverResponse != null && serverResponse.serverResponse.isSuccess && serverResponse.serverResponse.code == 200) {
                        backGroundImageUrl = serverResponse.result.backgroundImage
                        Glide.with(this@STMProEditPropertyActivity).load(Uri.parse(backGroundImageUrl)).into(findViewById<ImageView>(R.id.backGroundImage))
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                        // Terms are requested only after the background image loaded successfully,
                        // and only while a network is available. On any other outcome getTerms is
                        // never called from here.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@STMProEditPropertyActivity)) {
                            getTerms()
                        } else {
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    } else if (serverResponse?.serverResponse?.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this@STMProEditPropertyActivity, LoginActivity::class.java))
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    }

                    Log.d("MainActivity", "response " + serverResponse?.serverResponse?.message)
                }

                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    private fun getPortalsListing() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)

        // The try covers only building and enqueueing the call. The callbacks run later, so
        // exceptions thrown inside them are not caught here.
        try {
            val call = apiService.getPortalsListing()

            call.enqueue(object : Callback<STMProGetPortalsListingResponse> {
                // Retrofit on Android delivers callbacks on the main thread, which lets this code
                // update views and the adapter directly.
                override fun onResponse(call: Call<STMProGetPortalsListingResponse>, response: Response<STMProGetPortalsListingResponse>) {
                    val serverResponse = response.body()

                    if (serverResponse != null && serverResponse.serverResponse.isSuccess && serverResponse.serverResponse.code == 200) {
                        // Cleared before refilling, so a repeated load replaces the portal rows
                        // instead of appending to them.
                        dataPortals.clear()
                        for (i in serverResponse!!.result.sites.indices) {
                            var id = serverResponse!!.result.sites[i].id

                            // A missing logo, title or description becomes an empty string, so the
                            // adapter is never handed null for these fields.
                            var logo = ""
                            if (serverResponse!!.result.sites[i].logo != null) {
                                logo = serverResponse!!.result.sites[i].logo
                            }

                            var title = ""
                            if (serverResponse!!.result.sites[i].title != null) {
                                title = serverResponse!!.result.sites[i].title
                            }

                            // This local shadows the activity's description property, which this
                            // loop leaves unchanged.
                            var description = ""
                            if (serverResponse!!.result.sites[i].description != null) {
                                description = serverResponse!!.result.sites[i].description
                            }

                            var position = serverResponse!!.result.sites[i].position

                            var active = serverResponse!!.result.sites[i].active

                            // Only ids 1 and 4 read a stored login flag, which is passed as the
                            // second constructor argument; every other portal gets false there,
                            // and all entries get false as the third argument.
                            when (id) {
                                1 -> {
                                    // Fires a separate payload request for portal 1 each time a
                                    // site with id 1 appears, before that site's entry is added to
                                    // the list.
                                    getSTMProPayload(1)

                                    if (SharedPref.getInstance(this@STMProEditPropertyActivity).is_pgLogin) {
                                        dataPortals.add(STMProGetPortalsListingSite(active, true, false, description, id, logo, position, title))
                                    } else {
                                        dataPortals.add(STMProGetPortalsListingSite(active, false, false, description, id, logo, position, title))
                                    }
                                }
                                4 -> {
                                    if (SharedPref.getInstance(this@STMProEditPropertyActivity).is_CarousellLogin) {
                                        dataPortals.add(STMProGetPortalsListingSite(active, true, false, description, id, logo, position, title))
                                    } else {
                                        dataPortals.add(STMProGetPortalsListingSite(active, false, false, description, id, logo, position, title))
                                    }
                                }
                                else -> {
                                    dataPortals.add(STMProGetPortalsListingSite(active, false, false, description, id, logo, position, title))
                                }
                            }
                            stmProPortalsAdapter.notifyDataSetChanged()
                        }

                        // When logged in to portal 1, select it and make the first entry clickable
                        if (SharedPref.getInstance(this@STMProEditPropertyActivity).is_pgLogin) {
                            // Being a set, repeated loads never hold 1 twice.
                            selectedPortalIds.add(1)
                            // Assumes at least one site came back and that index 0 holds portal 1,
                            // i.e. the server lists it first. An empty sites list makes this index
                            // throw.
                            dataPortals[0].isClickable = true
                            stmProPortalsAdapter.notifyDataSetChanged()
                        }
                    } else if (serverResponse?.serverResponse?.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this@STMProEditPropertyActivity, LoginActivity::class.java))
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()
                    }

                    Log.d("MainActivity", "response " + serverResponse?.serverResponse?.message)
                }

                override fun onFailure(call: Call<STMProGetPortalsListingResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    // This function loads the property categories and sets up the property type list.
    private fun getPropertyCategoriesListing() {
        rl_transparent?.visibility = View.VISIBLE
        avl?.visibility = View.VISIBLE
        avl?.show()
        val apiService = apiClient!!.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.getPropertyCategoriesListing()
            call.enqueue(object : Callback<STMProGetPropertyCategoriesResponse> {
            override fun onResponse(call: Call<STMProGetPropertyCategoriesResponse>,
                                        response: Response<STMProGetPropertyCategoriesResponse>) {
                    // A null body (non-2xx reply) falls through to the generic error branch.
                    val resp = response.body()
                    // Success needs both the isSuccess flag and code 200; any other combination
                    // falls through to the 601 or generic error branches.
                    if (resp != null && resp.serverResponse.isSuccess && resp.serverResponse.code == 200) {
                        dataPropertyType.clear()
                        for (i in resp.result.categories.indices) {
                            val categoryID = (resp.result.categories.get(i)).id
                            val id = (resp.result.categories.get(i)).id
                            // Null image, title or description become "" so the category model
                            // never holds null for them.
                            val image = if ((resp.result.categories.get(i)).image != null) (resp.result.categories.get(i)).image else ""
                            val title = (if ((resp.result.categories.get(i)).title != null) (resp.result.categories.get(i)).title else "")
                            val description = (if ((resp.result.categories.get(i)).description != null) (resp.result.categories.get(i)).description else "")
                            val codes = ArrayList<STMProGetPropertyCategoriesCode>()
                            // Each category must carry a code list; a null list throws here.
                            for (bean in (resp.result.categories.get(i)).code!!) {
                                codes.add(STMProGetPropertyCategoriesCode(bean.code,
                                        bean.created_at,
                                        bean.id, bean.portal_id,
                                        bean.s_t_m_pro_property_category_id, bean.updated_at))
                            }
                            Log.e(TAG, "onResponse: codesArrayList " + codes.size)
                            dataPropertyType.add(STMProGetPropertyCategoriesCategory(codes, description, "", id, image, title))
                            // Resets the saved selection to id 1 before any typeGroup match
                            // overrides it.
                            propertyTypeAdapter.savedPropertyTypeId = 1
                            propertyTypeAdapter.notifyDataSetChanged()
                            // This block sits inside the category loop, so it runs after each
                            // category is added and scans only the categories added so far.
                            if (!typeGroup.equals("")) {
                                for (s in dataPropertyType.indices) {
                                    if (dataPropertyType.get(s)!!.code != null) {
                                        if (!dataPropertyType.get(s)!!.code!!.isEmpty()) {
                                            for (c in dataPropertyType.get(s)!!.code!!) {
                                                // Only codes for portal 1 are compared with
                                                // typeGroup; codes for other portals never select a
                                                // type.
                                                if (c.portal_id == 1 && c.code.equals(typeGroup)) {
                                                    // Stored as a string of the category id and
                                                    // converted back with toInt() where it is used.
                                                    propertyType = c.s_t_m_pro_property_category_id.toString()

                                                    Log.e("TAG", "onCreate: propertyType $propertyType")
                                                    // Clears all six unit detail adapters so rows from a
                                                    // previous type are gone before getUnitDetailsDB
                                                    // refills them.
                                                    if (propertyType != null && !propertyType.equals("")) {
                                                        propertyTypeAdapter.savedPropertyTypeId = propertyType!!.toInt()
                                                        propertyTypeAdapter.notifyDataSetChanged()
                                                        unitDetailsAdapter.clearArraylist()
                                                        unitDetailsAdapter.notifyDataSetChanged()
                                                        unitDetailsOptionalAdapter.clearArraylist()
                                                        unitDetailsOptionalAdapter.notifyDataSetChanged()
                                                        unitDetailsAdapterRent.clearArraylist()
                                                        unitDetailsAdapterRent.notifyDataSetChanged()
                                                        unitDetailsOptionalRentAdapter.clearArraylist()
                                                        unitDetailsOptionalRentAdapter.notifyDataSetChanged()
                                                        unitDetailsAdapterRmRent.clearArraylist()
                                                        unitDetailsAdapterRmRent.notifyDataSetChanged()
                                                        unitDetailsOptionalRmRentAdapter.clearArraylist()
                                                        unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
                                                    }

                                                    // The disabled state is reapplied after every match
                                                    // so the adapter reflects
                                                    // isPropertyTypeRecyclerViewDisabled.
                                                    if (isPropertyTypeRecyclerViewDisabled) {
                                                        propertyTypeAdapter.isPropertyTypeRecyclerViewDisabled = true
                                                    } else {
                                                        propertyTypeAdapter.isPropertyTypeRecyclerViewDisabled = false
                                                    }
                                                    propertyTypeAdapter.notifyDataSetChanged()
                                                    if (NetworkHelper.getInstance().isNetworkAvailable(this@STMProEditPropertyActivity)) {

                                                        // pgListingBean must already be set at this point;
                                                        // the !! throws otherwise.
                                                        getUnitDetailsDB(propertyType!!.toInt(), pgListingBean!!)
                                                    } else {
                                                        Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // With no typeGroup, no type is matched, but the disabled state is
                                // still applied.
                                if (isPropertyTypeRecyclerViewDisabled) {
                                    propertyTypeAdapter.isPropertyTypeRecyclerViewDisabled = true
                                } else {
                                    propertyTypeAdapter.isPropertyTypeRecyclerViewDisabled = false
                                }
                                propertyTypeAdapter.notifyDataSetChanged()
                            }
                        }
                    } else if (resp?.serverResponse?.code == 601) {
                        rl_transparent?.visibility = View.GONE
                        avl?.hide()
                        avl?.visibility = View.GONE
                        // clearAll removes every stored preference, not just the token.
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@STMProEditPropertyActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent?.visibility = View.GONE
                        avl?.hide()
                        avl?.visibility = View.GONE
                        Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + resp?.serverResponse?.message)
                }

                // Called for network or conversion failures; it only hides the loading overlay and
                // shows a message.
                override fun onFailure(call: Call<STMProGetPropertyCategoriesResponse>, t: Throwable) {
                    //hiding progress dialog
                    rl_transparent?.visibility = View.GONE
                    avl?.hide()
                    avl?.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: java.lang.Exception) {
            rl_transparent?.visibility = View.GONE
            avl?.hide()
            avl?.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Formats myCalendar as day/month/two-digit year; Locale.US keeps the digits ASCII whatever
     * the device locale.
     */
    private fun updateLabel() {
        val myFormat = "dd/MM/yy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dateSelected = sdf.format(myCalendar.time).toString()

        Log.e(TAG, "dateSelected: $dateSelected")
        // Sends the date back together with the stored position, unitDetail and label bean, so the
        // adapter can update the row that asked for the date.
        unitDetailsAdapter.sendData(dateSelected, unitDetailsAdapterPosition, unitDetail,
                unitDetailsLabelCodeValueBean)
    }

    /**
     * Same as updateLabel, but the result goes to the rent unit details adapter.
     */
    private fun updateLabelRent() {
        val myFormat = "dd/MM/yy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dateSelected = sdf.format(myCalendar.time).toString()

        Log.e(TAG, "dateSelected: $dateSelected")
        unitDetailsAdapterRent.sendData(dateSelected, unitDetailsAdapterPosition, unitDetail,
                unitDetailsLabelCodeValueBean)
    }

    /**
     * Same as updateLabel, but the result goes to the rm rent unit details adapter.
     */
    private fun updateLabelRmRent() {
        val myFormat = "dd/MM/yy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dateSelected = sdf.format(myCalendar.time).toString()

        Log.e(TAG, "dateSelected: $dateSelected")
        unitDetailsAdapterRmRent.sendData(dateSelected, unitDetailsAdapterPosition, unitDetail,
                unitDetailsLabelCodeValueBean)
    }

    /**
     * Returns true only when both calendar permissions are already held. Otherwise it requests
     * only the missing ones and returns false; the outcome arrives later in
     * onRequestPermissionsResult.
     */
    private fun checkAndRequestPermissions(): Boolean {

        val readCalendarPermission = ContextCompat.checkSelfPermission(
            this@STMProEditPropertyActivity,
            Manifest.permission.READ_CALENDAR
        )
        val writeCalendarPermission = ContextCompat.checkSelfPermission(
            this@STMProEditPropertyActivity,
            Manifest.permission.WRITE_CALENDAR
        )
        val listPermissionsNeeded: MutableList<String> = ArrayList()
        if (readCalendarPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }
        if (writeCalendarPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded
                    .toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            val perms: MutableMap<String, Int> = HashMap()
            // Both permissions start out as granted, so one that was already held and left out of
            // the request still counts as granted when the results are merged below.
            perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED
            // Initialize the map with both permissions
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) perms[permissions[i]] = grantResults[i]
                // Check for both permissions
                if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED
                    && perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.d(TAG, "sms & location services permission granted")
                    // process the normal flow
                    eventList1.clear()
                    ReadEventsTask().execute()

                } else {
                    Log.d(TAG, "Some permissions are not granted ask again ")
                    // A false rationale after a denial means the user chose not to be asked again,
                    // so another request would show no dialog. Only a toast is shown; no
                    // navigation to settings happens.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_CALENDAR
                        ) || ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_CALENDAR
                        )
                    ) {
                        Toast.makeText(
                            applicationContext, "Calendar Permission is required for this app",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        //permission is denied (and never ask again is  checked)
                        Toast.makeText(
                            applicationContext,
                            "You need to give some mandatory permissions to continue. Do you want to go to app settings?",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE) {
            // Denial or a cancelled request closes this screen.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The permission is granted
            } else {
                finish()
            }
        }
    }

    fun readEvents(): ArrayList<ListEvents> {
        val listEventsList: ArrayList<ListEvents> = ArrayList()
        val listMonthData: ArrayList<MonthData> = ArrayList()
        val listYearData: ArrayList<YearData> = ArrayList()

        val selection: String? = null
        val selectionArgs: Array<String>? = null
        val startDate =
            Calendar.getInstance()
        // Calendar.set(year, month, day, hour, minute) with a zero-based month, so this is 14
        // January 1990 at 07:30 local time. Seconds and milliseconds keep their current values.
        startDate[1990, 0, 14, 7] = 30
        val startMillis: Long = startDate.timeInMillis
        val startDate1 =
            Calendar.getInstance()
        startDate1[2050, 12, 30, 8] = 45
        val endMillis: Long = startDate1.timeInMillis

        // The Instances URI needs the window start and end, in epoch milliseconds, appended as
        // path segments in that order. Recurring events are expanded into one row per occurrence
        // inside that window.
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, startMillis)
        ContentUris.appendId(builder, endMillis)

        // run the query
        val projection = arrayOf(
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.ORGANIZER,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.DTSTART,
            CalendarContract.Instances.START_MINUTE,
            CalendarContract.Instances.GUESTS_CAN_MODIFY,
            CalendarContract.Instances.END,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.DTEND
        )
        // Results are ordered by BEGIN. The !! throws if the provider returns no cursor.
        val cur: Cursor = getContentResolver()
            .query(builder.build(), projection, selection, selectionArgs, CalendarContract.Instances.BEGIN)!!
        while (cur.moveToNext()) {
            // Column 5 is DTSTART and column 10 is DTEND, given the projection order. They are
            // passed into ListEvents as the last two values.
            val i = cur.getLong(5)
            val j = cur.getLong(10)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = cur.getLong(5)
            val format = SimpleDateFormat("dd-MM-yyyy")
            val formattedDate = format.format(calendar.time)
            Log.v("log_tag", "DateS: $formattedDate")
            print("event idd " + cur.getInt(5) + " " + cur.getInt(6))
            val eventid = cur.getLong(0)
            println("sfdsfds $eventid")
            val begin = cur.getLong(1)
            val title = cur.getString(2)
            val organiser = cur.getString(4)
            val guestCanModify = cur.getInt(7)
            val location = cur.getString(9)
            // BEGIN is the start of this particular occurrence, whereas DTSTART is the start of
            // the event itself. Day, month and year are taken from this occurrence.
            val calendar11 = Calendar.getInstance()
            calendar11.timeInMillis = begin
            val timeD = SimpleDateFormat("HH:mm").format(java.util.Date(begin))
            val dateD: java.text.DateFormat = SimpleDateFormat("dd MMMM yyyy")
            val outputDate = dateD.format(java.util.Date(begin))
            val end = cur.getLong(8)
            val timeDend = SimpleDateFormat("HH:mm").format(java.util.Date(end))
            val dateDend: java.text.DateFormat = SimpleDateFormat("dd MMMM yyyy")
            val outputDateend = dateDend.format(java.util.Date(end))
            val styear = calendar11[Calendar.YEAR]
            val stmonth =
                calendar11[Calendar.MONTH] + 1 // It starts from 0 so need to add 1
            val stdate = calendar11[Calendar.DAY_OF_MONTH]

            var isPresentInList = false
            for (obj in listEventsList) {
                // Duplicates are judged by calendar day plus title. Rows arrive sorted by BEGIN,
                // so when two same-titled occurrences fall on the same day only the earliest is
                // kept. The same title on different days gives separate entries.
                if (obj.day == stdate && obj.month == stmonth && obj.year == styear && obj.title == title) {
                    isPresentInList = true
                    break
                }
            }
            if (!isPresentInList) {
                listMonthData.add(MonthData(stdate, title))
                listYearData.add(YearData(listMonthData, stmonth))
                val listClass = ListEvents(
                    eventid,
                    stdate,
                    stmonth,
                    styear,
                    title,
                    organiser,
                    guestCanModify,
                    outputDate,
                    timeD,
                    outputDateend,
                    timeDend,
                    location,
                    0,
                    i,
                    j
                )
                listEventsList.add(listClass)
            }
            println("lissDFD ${listEventsList.size}")
        }
        cur.close()
      return listEventsList
    }

    fun getEMAIL_ADDRESS_PATTERN(): Pattern {
        return EMAIL_ADDRESS_PATTERN
    }

    private fun checkEmail(email: String): Boolean {
        // matches() requires the whole string to fit the pattern; a valid address embedded in
        // other text fails.
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches()
    }

    private fun getSTMProPayload(listingId: Int) {
        Log.e(TAG, "getSTMProPayload: ")
        val apiService = apiClient.sendHeader(this@STMProEditPropertyActivity)
            .create(ApiService::class.java)
        // The overlay shown here is hidden on every path: success, 601, any other code, network
        // failure and an exception thrown while enqueuing.
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        // This catch covers only building and enqueuing the call. Errors after enqueue arrive in
        // onFailure instead.
        try {
            apiService.getSTMProPayload(
                listingId
            ).enqueue(object : Callback<STMProGetPayloadResponse> {
                override fun onResponse(
                    call: Call<STMProGetPayloadResponse>,
                    response: Response<STMProGetPayloadResponse>
                ) {
                    val resource: STMProGetPayloadResponse? = response.body()
                    // Success needs both the flag and code 200; any other combination, or no body,
                    // only hides the loading overlay.
                    if (resource != null && resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {
                        payloadPropertyGuru = resource.result.payload.payload
                        Log.e(TAG, "onResponse: payloadPropertyGuru $payloadPropertyGuru")
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    } else if (resource?.serverResponse?.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@STMProEditPropertyActivity)
                            .clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        val intent = Intent(
                            this@STMProEditPropertyActivity,
                            LoginActivity::class.java
                        )
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    }
                    Log.d(
                        "MainActivity",
                        "response " + resource?.serverResponse?.message
                    )
                }

                override fun onFailure(call: Call<STMProGetPayloadResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Checks run in order: location, then description, then headline. Validation stops at the
     * first failure, so at most one new error is shown per call. Only exact empty strings count as
     * blank; whitespace passes that check and counts toward the length minimums.
     */
    fun checkAndValidate() {
        if (et_search.text.toString() == "") {
            ll_errorLocation.visibility = View.VISIBLE
            tv_errorLocation.text = "Cannot be blank"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            ll_errorDescription.visibility = View.GONE
            tv_errorLocation.text = "Please select Property Type,Subcategory and District"
        }
        if (et_description.text.toString() == "") {
            ll_errorDescription.visibility = View.VISIBLE
            tv_errorDescription.text = "Cannot be blank"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            ll_errorDescription.visibility = View.GONE
        }
        // Description must be at least 220 characters. A short description shows an inline error
        // but no toast.
        if (et_description.text.toString().length < 220) {
            ll_errorDescription.visibility = View.VISIBLE
            tv_errorDescription.text = "Cannot be less than 220"
            return
        } else {
            ll_errorDescription.visibility = View.GONE
        }
        if (et_headline.text.toString() == "") {
            ll_errorHeadline.visibility = View.VISIBLE
            tv_errorHeadline.text = "Cannot be blank"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            ll_errorHeadline.visibility = View.GONE
        }
        // Headline must be at least 10 characters. As with the description, a short headline shows
        // no toast.
        if (et_headline.text.toString().length < 10) {
            ll_errorHeadline.visibility = View.VISIBLE
            tv_errorHeadline.text = "Cannot be less than 10"
            return
        } else {
            ll_errorHeadline.visibility = View.GONE
        }
    }

    /** Each save builds the DB lists afresh, so rows from an earlier save are dropped first. */
    private fun clearUnitDetailsListsDB() {
        dataUnitDetailsSaleListDB?.clear()
        dataUnitDetailsSaleListOptionalDB.clear()
        dataUnitDetailsRentListDB.clear()
        dataUnitDetailsRentListOptionalDB.clear()
        dataUnitDetailsRmRentListDB.clear()
        dataUnitDetailsRmRentListOptionalDB.clear()
    }

    /**
     * Validates the form, serialises the unit details and stores the listing draft
     * in the local database on a background thread.
     */
    fun onPressSaveDraft() {
// 1. Basic Information
        if (!SharedPref.getInstance(this).is_pgLogin) {
            Toast.makeText(this, "Please Login and select a Portal", Toast.LENGTH_SHORT).show()
            return
        }
        if (et_search.text.toString() == "") {
            ll_errorLocation.visibility = View.VISIBLE
            tv_errorLocation.text = "Cannot be blank"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            ll_errorLocation.visibility = View.GONE
            // Hides the location error and resets its text for the next time it is shown. The
            // check stops at the first failing field, so only one error is visible per attempt.
            tv_errorLocation.text = "Please select Property Type,Subcategory and District"
        }
        // Only an empty string stops the save here. A null title passes this check and is replaced
        // with "" further down.
        if (propertySubCategoryTitle == "") {
            ll_errorHDBLocation.visibility = View.VISIBLE
            tv_errorHDBLocation.text = "Pls select Subcategory"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            ll_errorHDBLocation.visibility = View.GONE
            tv_errorHDBLocation.text = "Pls select Subcategory"
        }
        // A draft cannot be saved until at least one furnishing code has been picked. This check
        // shows only a toast, with no inline error.
        if (selectedPropertyFeaturesCodesFurnishingsList.isEmpty()) {
            Toast.makeText(this, "Please enter Furnishing", Toast.LENGTH_SHORT).show()
            return
        }
        if (et_description.text.toString() == "") {
            ll_errorDescription.visibility = View.VISIBLE
            tv_errorDescription.text = "Cannot be blank"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            ll_errorDescription.visibility = View.GONE
            // A description of 219 characters is rejected and one of 220 passes. This failure
            // shows only the inline error, with no toast.
            if (et_description.text.toString().length < 220) {
                ll_errorDescription.visibility = View.VISIBLE
                tv_errorDescription.text = "Cannot be less than 220"
                return
            } else {
                ll_errorDescription.visibility = View.GONE
            }
        }
        if (et_headline.text.toString() == "") {
            ll_errorHeadline.visibility = View.VISIBLE
            tv_errorHeadline.text = "Cannot be blank"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            ll_errorHeadline.visibility = View.GONE
            // A headline of "Sea view" (8 characters) is rejected and "Sea view 3BR" (12
            // characters) passes. As with the description, only the inline error is shown.
            if (et_headline.text.toString().length < 10) {
                ll_errorHeadline.visibility = View.VISIBLE
                tv_errorHeadline.text = "Cannot be less than 10"
                return
            } else {
                ll_errorHeadline.visibility = View.GONE
            }
        }

        // Each nullable field that goes into the bean through !! is turned into "" first, so a
        // field the user never touched is saved as empty rather than crashing the save.
        if (propertySubCategoryTitle == null) {
            propertySubCategoryTitle = ""
        }
        if (propertySubCategoryID == null) {
            propertySubCategoryID = ""
        }
        if (districtTitle == null) {
            districtTitle = ""
        }
        if (udAskingPrice == null) {
            udAskingPrice = ""
        }
        if (udPriceTerms == null) {
            udPriceTerms = ""
        }
        if (udNumberOfBedrooms == null) {
            udNumberOfBedrooms = ""
        }
        if (udNumberOfBedrooms == null) {
            udNumberOfBedrooms = ""
        }
        if (udNumberOfBathrooms == null) {
            udNumberOfBathrooms = ""
        }
        if (udFloorSize == null) {
            udFloorSize = ""
        }
        if (udFloorLevel == null) {
            udFloorLevel = ""
        }
        if (udUnitAvailability == null) {
            udUnitAvailability = ""
        }
        if (udUnitAvailableFrom == null) {
            udUnitAvailableFrom = ""
        }
        if (udoMaintenanceFees == null) {
            udoMaintenanceFees = ""
        }
        if (udoLeaseTerm == null) {
            udoLeaseTerm = ""
        }
        if (udoFloorNumber == null) {
            udoFloorNumber = ""
        }
        if (udoStackNumber == null) {
            udoStackNumber = ""
        }
        if (udHDBEstate == null) {
            udHDBEstate = ""
        }
        if (udLandSize == null) {
            udLandSize = ""
        }
        if (udoCentralAirConditioning == null) {
            udoCentralAirConditioning = ""
        }
        if (udoAirconOperatingHours == null) {
            udoAirconOperatingHours = ""
        }
        if (udoFloorLoading == null) {
            udoFloorLoading = ""
        }
        if (udoCeilingHeight == null) {
            udoCeilingHeight = ""
        }
        if (udoNumberOfCargoLift == null) {
            udoNumberOfCargoLift = ""
        }
        if (udoCargoLiftingCapacity == null) {
            udoCargoLiftingCapacity = ""
        }
        if (udoNumberOfPassengerLifts == null) {
            udoNumberOfPassengerLifts = ""
        }
        if (udoNumberOfParkingSpaces == null) {
            udoNumberOfParkingSpaces = ""
        }
        if (udoParkingFees == null) {
            udoParkingFees = ""
        }
        if (udoElectricityPhase == null) {
            udoElectricityPhase = ""
        }
        if (udAvaiForLiveTour == null) {
            udAvaiForLiveTour = ""
        }
        pf_furnishings = tv_selectFurnishing.text.toString()
        description = et_description.text.toString()
        headline = et_headline.text.toString()
        odKeysOnHand = tv_selectKeysOnHand.text.toString()
        odNotesForCoBrokers = et_notesForCoBrokers.text.toString()
        odPrivateNotes = et_privateNotes.text.toString()
        // "Select" is the picker's placeholder text and is stored as "", so an untouched picker is
        // saved the same way as an empty field.
        if (pf_furnishings == "Select") {
            pf_furnishings = ""
        }
        if (odKeysOnHand == "Select") {
            odKeysOnHand = ""
        }

        // Each of the three listing kinds, and the fallback, assigns both values exactly once, so
        // the bean below always gets a definite string for each.
        val json_dataUnitDetailsListDB: String
        val json_dataUnitDetailsOptionalListDB: String
        clearUnitDetailsListsDB()
        if(unitDetailsSelected == "Sale") {
// Unit Details Start
            var selectedValues = ArrayList<String>()
            for ((key, value) in selectedOptionsHashMap.entries) {
                selectedValues.add(value)
                Log.e("TAG","onClick: selectedOptionsHashMap value $value")
            }
            Log.e("TAG","onClick: selectedOptionsHashMap ${selectedOptionsHashMap.size}")

            val selectedLabelWithCodesValueArrayList = ArrayList<UnitDetailsLabelCodeValueBean>()
            for ((key, value1) in selectedOptionsWithCodeHashMap) {
                val optionIndex = value1.optionIndex
                val labelValue = value1.labelValue
                val labelCode = value1.labelCode
                selectedLabelWithCodesValueArrayList.add(UnitDetailsLabelCodeValueBean(optionIndex,labelValue,labelCode))
                Log.e("TAG","onClick: selectedLabelWithCodesValueArrayList value $value1")
            }
            Log.e("TAG","onClick: selectedLabelWithCodesValueArrayList ${selectedLabelWithCodesValueArrayList.size}")

            var rowIndex = 0
            for (item in dataUnitDetailsSaleList) {
                val codeArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                // A row whose code list is null throws NullPointerException here. Each code entry
                // is copied into a new STMUnitDetailsDynamicCodeModel holding its code, portal_id
                // and option_index.
                for (codeItem in dataUnitDetailsSaleList[rowIndex].code!!) {
                    codeArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsSaleList[rowIndex].code!![codeIndex].code, dataUnitDetailsSaleList[rowIndex].code!![codeIndex].portal_id,dataUnitDetailsSaleList[rowIndex].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeArrayList ${codeArrayList.size}" )
                // Row i of the saved list takes its label value and code from the i-th entry of
                // selectedOptionsWithCodeHashMap in the map's iteration order. The map must hold
                // at least as many entries as dataUnitDetailsSaleList has rows, or this throws
                // IndexOutOfBoundsException.
                dataUnitDetailsSaleListDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsSaleList[rowIndex].unit_details_id,dataUnitDetailsSaleList[rowIndex].title,dataUnitDetailsSaleList[rowIndex].type,dataUnitDetailsSaleList[rowIndex].min_value,dataUnitDetailsSaleList[rowIndex].max_value,dataUnitDetailsSaleList[rowIndex].options as ArrayList<String>?, codeArrayList,dataUnitDetailsSaleList[rowIndex].is_required,dataUnitDetailsSaleList[rowIndex].required_with,dataUnitDetailsSaleList[rowIndex].input_field,selectedLabelWithCodesValueArrayList[rowIndex].labelValue,selectedLabelWithCodesValueArrayList[rowIndex].labelCode, dropdownSelectIndex = 0,""))
                rowIndex++
            }
            // Gson writes the whole DB list, the rows added by this call, as one JSON array.
            json_dataUnitDetailsListDB = Gson().toJson(dataUnitDetailsSaleListDB)
            Log.e("TAG", "onCreate: dataUnitDetailsSaleListDB ${dataUnitDetailsSaleListDB!!.size} json_dataUnitDetailsListDB $json_dataUnitDetailsListDB" )
// Unit Details End

// Unit Details Optional Start
            selectedValues = ArrayList()
            for ((key, value) in selectedOptionsOptionalHashMap.entries) {
                selectedValues.add(value)
                Log.e("TAG","onClick: selectedOptionsOptionalHashMap value $value")
            }
            Log.e("TAG","onClick: selectedOptionsOptionalHashMap ${selectedOptionsOptionalHashMap.size}")

            var optionalRowIndex = 0
            // Every optional row is stored with an empty label value and code and isRoomListing 0.
            // Both branches below build the same model.
            for (item in dataUnitDetailsSaleListOptional) {
                val codeOptionalArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                for (codeItem in dataUnitDetailsSaleListOptional[optionalRowIndex].code!!) {
                    codeOptionalArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsSaleListOptional[optionalRowIndex].code!![codeIndex].code, dataUnitDetailsSaleListOptional[optionalRowIndex].code!![codeIndex].portal_id,dataUnitDetailsSaleListOptional[optionalRowIndex].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeOptionalArrayList ${dataUnitDetailsSaleListOptional.size}" )

                var rowOptions : ArrayList<String> = ArrayList()
                // A row whose options list is null throws NullPointerException at the !! on this
                // line.
                dataUnitDetailsSaleListOptional[optionalRowIndex].options?.withIndex()!!.forEach { (i, str) ->
                    rowOptions.add(dataUnitDetailsSaleListOptional[optionalRowIndex].options!![i])
                }
                if(selectedValues.size == 0) {
                    dataUnitDetailsSaleListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsSaleListOptional[optionalRowIndex].unit_details_id,dataUnitDetailsSaleListOptional[optionalRowIndex].title,dataUnitDetailsSaleListOptional[optionalRowIndex].type,dataUnitDetailsSaleListOptional[optionalRowIndex].min_value,dataUnitDetailsSaleListOptional[optionalRowIndex].max_value,dataUnitDetailsSaleListOptional[optionalRowIndex].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsSaleListOptional[optionalRowIndex].is_required,dataUnitDetailsSaleListOptional[optionalRowIndex].required_with,dataUnitDetailsSaleListOptional[optionalRowIndex].input_field,"","", dropdownSelectIndex = 0,""))
                } else {
                    dataUnitDetailsSaleListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsSaleListOptional[optionalRowIndex].unit_details_id,dataUnitDetailsSaleListOptional[optionalRowIndex].title,dataUnitDetailsSaleListOptional[optionalRowIndex].type,dataUnitDetailsSaleListOptional[optionalRowIndex].min_value,dataUnitDetailsSaleListOptional[optionalRowIndex].max_value,dataUnitDetailsSaleListOptional[optionalRowIndex].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsSaleListOptional[optionalRowIndex].is_required,dataUnitDetailsSaleListOptional[optionalRowIndex].required_with,dataUnitDetailsSaleListOptional[optionalRowIndex].input_field,"","", dropdownSelectIndex = 0,""))
                }
                optionalRowIndex++
            }
            json_dataUnitDetailsOptionalListDB = Gson().toJson(dataUnitDetailsSaleListOptionalDB)
            Log.e("TAG", "onCreate: dataUnitDetailsSaleListDB ${dataUnitDetailsSaleListOptionalDB!!.size} json_dataUnitDetailsOptionalListDB $json_dataUnitDetailsOptionalListDB" )
// Unit Details Optional End

            if(locationDB == "")
                // Runs only when locationDB is exactly "". A null locationDB is left as it is. A
                // null location is written as "null".
                locationDB = Gson().toJson(location)
        } else if(unitDetailsSelected == "Rent"){
            var selectedValues = ArrayList<String>()
            for ((key, value) in selectedOptionsHashMap.entries) {
                selectedValues.add(value)
                Log.e("TAG","onClick: selectedOptionsHashMap value $value")
            }
            Log.e("TAG","onClick: selectedOptionsHashMap ${selectedOptionsHashMap.size}")

            val selectedLabelWithCodesValueArrayList = ArrayList<UnitDetailsLabelCodeValueBean>()
            for ((key, value1) in selectedOptionsWithCodeHashMap) {
                val optionIndex = value1.optionIndex
                val labelValue = value1.labelValue
                val labelCode = value1.labelCode
                selectedLabelWithCodesValueArrayList.add(UnitDetailsLabelCodeValueBean(optionIndex,labelValue,labelCode))
                Log.e("TAG","onClick: selectedLabelWithCodesValueArrayList value $value1")
            }
            Log.e("TAG","onClick: selectedLabelWithCodesValueArrayList ${selectedLabelWithCodesValueArrayList.size}")

            var rowIndex = 0
            for (item in dataUnitDetailsRentList) {
                val codeArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                for (codeItem in dataUnitDetailsRentList[rowIndex].code!!) {
                    codeArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsRentList[rowIndex].code!![codeIndex].code, dataUnitDetailsRentList[rowIndex].code!![codeIndex].portal_id,dataUnitDetailsRentList[rowIndex].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeArrayList ${codeArrayList.size}" )
                // Row i takes the i-th entry of selectedOptionsWithCodeHashMap in iteration order.
                // The map needs at least one entry per rent row, or this throws
                // IndexOutOfBoundsException.
                dataUnitDetailsRentListDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRentList[rowIndex].unit_details_id,dataUnitDetailsRentList[rowIndex].title,dataUnitDetailsRentList[rowIndex].type,dataUnitDetailsRentList[rowIndex].min_value,dataUnitDetailsRentList[rowIndex].max_value,dataUnitDetailsRentList[rowIndex].options as ArrayList<String>?, codeArrayList,dataUnitDetailsRentList[rowIndex].is_required,dataUnitDetailsRentList[rowIndex].required_with,dataUnitDetailsRentList[rowIndex].input_field, selectedLabelWithCodesValueArrayList[rowIndex].labelValue, selectedLabelWithCodesValueArrayList[rowIndex].labelCode, dropdownSelectIndex = 0,""))
                rowIndex++
            }
            json_dataUnitDetailsListDB = Gson().toJson(dataUnitDetailsRentListDB)
            Log.e("TAG", "onCreate: dataUnitDetailsRentListDB ${dataUnitDetailsRentListDB!!.size} json_dataUnitDetailsListDB $json_dataUnitDetailsListDB" )
// Unit Details End

// Unit Details Optional Start
            selectedValues = ArrayList()
            for ((key, value) in selectedOptionsOptionalHashMap.entries) {
                selectedValues.add(value)
                Log.e("TAG","onClick: selectedOptionsOptionalHashMap value $value")
            }
            Log.e("TAG","onClick: selectedOptionsOptionalHashMap ${selectedOptionsOptionalHashMap.size}")

            var optionalRowIndex = 0
            for (item in dataUnitDetailsRentListOptional) {
                val codeOptionalArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                for (codeItem in dataUnitDetailsRentListOptional[optionalRowIndex].code!!) {
                    codeOptionalArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsRentListOptional[optionalRowIndex].code!![codeIndex].code, dataUnitDetailsRentListOptional[optionalRowIndex].code!![codeIndex].portal_id,dataUnitDetailsRentListOptional[optionalRowIndex].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeOptionalArrayList ${dataUnitDetailsRentListOptional.size}" )

                var rowOptions : ArrayList<String> = ArrayList()
                dataUnitDetailsRentListOptional[optionalRowIndex].options?.withIndex()!!.forEach { (i, str) ->
                    rowOptions.add(dataUnitDetailsRentListOptional[optionalRowIndex].options!![i])
                }
                if(selectedValues.size == 0) {
                    dataUnitDetailsRentListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRentListOptional[optionalRowIndex].unit_details_id,dataUnitDetailsRentListOptional[optionalRowIndex].title,dataUnitDetailsRentListOptional[optionalRowIndex].type,dataUnitDetailsRentListOptional[optionalRowIndex].min_value,dataUnitDetailsRentListOptional[optionalRowIndex].max_value,dataUnitDetailsRentListOptional[optionalRowIndex].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsRentListOptional[optionalRowIndex].is_required,dataUnitDetailsRentListOptional[optionalRowIndex].required_with,dataUnitDetailsRentListOptional[optionalRowIndex].input_field,"","", dropdownSelectIndex = 0,""))
                } else {
                    dataUnitDetailsRentListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRentListOptional[optionalRowIndex].unit_details_id,dataUnitDetailsRentListOptional[optionalRowIndex].title,dataUnitDetailsRentListOptional[optionalRowIndex].type,dataUnitDetailsRentListOptional[optionalRowIndex].min_value,dataUnitDetailsRentListOptional[optionalRowIndex].max_value,dataUnitDetailsRentListOptional[optionalRowIndex].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsRentListOptional[optionalRowIndex].is_required,dataUnitDetailsRentListOptional[optionalRowIndex].required_with,dataUnitDetailsRentListOptional[optionalRowIndex].input_field,"","", dropdownSelectIndex = 0,""))
                }
                optionalRowIndex++
            }
            json_dataUnitDetailsOptionalListDB = Gson().toJson(dataUnitDetailsRentListOptionalDB)
            Log.e("TAG", "onCreate: dataUnitDetailsRentListDB ${dataUnitDetailsRentListOptionalDB!!.size} json_dataUnitDetailsOptionalListDB $json_dataUnitDetailsOptionalListDB" )
// Unit Details Optional End

            if(locationDB == "")
                locationDB = Gson().toJson(location)
        } else if(unitDetailsSelected == "Rm Rent"){
            var selectedValues = ArrayList<String>()
            for ((key, value) in selectedOptionsHashMap.entries) {
                selectedValues.add(value)
                Log.e("TAG","onClick: selectedOptionsHashMap value $value")
            }
            Log.e("TAG","onClick: selectedOptionsHashMap ${selectedOptionsHashMap.size}")

            val selectedLabelWithCodesValueArrayList = ArrayList<UnitDetailsLabelCodeValueBean>()
            for ((key, value1) in selectedOptionsWithCodeHashMap) {
                val optionIndex = value1.optionIndex
                val labelValue = value1.labelValue
                val labelCode = value1.labelCode
                selectedLabelWithCodesValueArrayList.add(UnitDetailsLabelCodeValueBean(optionIndex,labelValue,labelCode))
                Log.e("TAG","onClick: selectedLabelWithCodesValueArrayList value $value1")
            }
            Log.e("TAG","onClick: selectedLabelWithCodesValueArrayList ${selectedLabelWithCodesValueArrayList.size}")

            var rowIndex = 0
            for (item in dataUnitDetailsRmRentList) {
                val codeArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                for (codeItem in dataUnitDetailsRmRentList[rowIndex].code!!) {
                    codeArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsRmRentList[rowIndex].code!![codeIndex].code, dataUnitDetailsRmRentList[rowIndex].code!![codeIndex].portal_id,dataUnitDetailsRmRentList[rowIndex].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeArrayList ${codeArrayList.size}" )
                // Row i takes the i-th entry of selectedOptionsWithCodeHashMap in iteration order.
                // The map needs at least one entry per room-rent row, or this throws
                // IndexOutOfBoundsException.
                dataUnitDetailsRmRentListDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRmRentList[rowIndex].unit_details_id,dataUnitDetailsRmRentList[rowIndex].title,dataUnitDetailsRmRentList[rowIndex].type,dataUnitDetailsRmRentList[rowIndex].min_value,dataUnitDetailsRmRentList[rowIndex].max_value,dataUnitDetailsRmRentList[rowIndex].options as ArrayList<String>?, codeArrayList,dataUnitDetailsRmRentList[rowIndex].is_required,dataUnitDetailsRmRentList[rowIndex].required_with,dataUnitDetailsRmRentList[rowIndex].input_field, selectedLabelWithCodesValueArrayList[rowIndex].labelValue, selectedLabelWithCodesValueArrayList[rowIndex].labelCode, dropdownSelectIndex = 0,""))
                rowIndex++
            }
            json_dataUnitDetailsListDB = Gson().toJson(dataUnitDetailsRmRentListDB)
            Log.e("TAG", "onCreate: dataUnitDetailsRmRentListDB ${dataUnitDetailsRmRentListDB!!.size} json_dataUnitDetailsListDB $json_dataUnitDetailsListDB" )
// Unit Details End

// Unit Details Optional Start
            selectedValues = ArrayList()
            for ((key, value) in selectedOptionsOptionalHashMap.entries) {
                selectedValues.add(value)
                Log.e("TAG","onClick: selectedOptionsOptionalHashMap value $value")
            }
            Log.e("TAG","onClick: selectedOptionsOptionalHashMap ${selectedOptionsOptionalHashMap.size}")

            var optionalRowIndex = 0
            for (item in dataUnitDetailsRmRentListOptional) {
                val codeOptionalArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                for (codeItem in dataUnitDetailsRmRentListOptional[optionalRowIndex].code!!) {
                    codeOptionalArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsRmRentListOptional[optionalRowIndex].code!![codeIndex].code, dataUnitDetailsRmRentListOptional[optionalRowIndex].code!![codeIndex].portal_id,dataUnitDetailsRmRentListOptional[optionalRowIndex].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeOptionalArrayList ${dataUnitDetailsRmRentListOptional.size}" )

                var rowOptions : ArrayList<String> = ArrayList()
                dataUnitDetailsRmRentListOptional[optionalRowIndex].options?.withIndex()!!.forEach { (i, str) ->
                    rowOptions.add(dataUnitDetailsRmRentListOptional[optionalRowIndex].options!![i])
                }
                if(selectedValues.size == 0) {
                    dataUnitDetailsRmRentListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRmRentListOptional[optionalRowIndex].unit_details_id,dataUnitDetailsRmRentListOptional[optionalRowIndex].title,dataUnitDetailsRmRentListOptional[optionalRowIndex].type,dataUnitDetailsRmRentListOptional[optionalRowIndex].min_value,dataUnitDetailsRmRentListOptional[optionalRowIndex].max_value,dataUnitDetailsRmRentListOptional[optionalRowIndex].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsRmRentListOptional[optionalRowIndex].is_required,dataUnitDetailsRmRentListOptional[optionalRowIndex].required_with,dataUnitDetailsRmRentListOptional[optionalRowIndex].input_field,"","", dropdownSelectIndex = 0,""))
                } else {
                    dataUnitDetailsRmRentListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRmRentListOptional[optionalRowIndex].unit_details_id,dataUnitDetailsRmRentListOptional[optionalRowIndex].title,dataUnitDetailsRmRentListOptional[optionalRowIndex].type,dataUnitDetailsRmRentListOptional[optionalRowIndex].min_value,dataUnitDetailsRmRentListOptional[optionalRowIndex].max_value,dataUnitDetailsRmRentListOptional[optionalRowIndex].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsRmRentListOptional[optionalRowIndex].is_required,dataUnitDetailsRmRentListOptional[optionalRowIndex].required_with,dataUnitDetailsRmRentListOptional[optionalRowIndex].input_field,"","", dropdownSelectIndex = 0, ""))
                }
                optionalRowIndex++
            }
            json_dataUnitDetailsOptionalListDB = Gson().toJson(dataUnitDetailsRmRentListOptionalDB)
            Log.e("TAG", "onCreate: dataUnitDetailsRmRentListDB ${dataUnitDetailsRmRentListOptionalDB!!.size} json_dataUnitDetailsOptionalListDB $json_dataUnitDetailsOptionalListDB" )
// Unit Details Optional End

            if(locationDB == "")
                locationDB = Gson().toJson(location)
        } else {
            // Any other value of unitDetailsSelected stores both unit-detail JSON columns as ""
            // and leaves locationDB as it was. A null unitDetailsSelected still fails at the !!
            // when the bean is built.
            json_dataUnitDetailsListDB = ""
            json_dataUnitDetailsOptionalListDB = ""
        }

// Property feature codes as JSON
        val gson = Gson()
        // Each selected-code list is saved as a JSON array of strings. An empty list is stored as
        // "[]", never as "".
        val json_selectedCodesFurnishingList: String = gson.toJson(selectedPropertyFeaturesCodesFurnishingsList)
        this.json_selectedCodesFurnishingList = json_selectedCodesFurnishingList
        val json_selectedCodesFurnishingOptionsList: String = gson.toJson(selectedPropertyFeaturesCodesFurnishingsOptionsList)
        this.json_selectedCodesFurnishingOptionsList = json_selectedCodesFurnishingOptionsList
        val json_selectedCodesUnitFeaturesList: String = gson.toJson(selectedPropertyFeaturesCodesUnitFeaturesList)
        this.json_selectedCodesUnitFeaturesList = json_selectedCodesUnitFeaturesList
        val json_selectedCodesFacilitiesList: String = gson.toJson(selectedPropertyFeaturesCodesFacilitiesList)
        this.json_selectedCodesFacilitiesList = json_selectedCodesFacilitiesList

        // pgListingBean must have been loaded before saving, or this throws NullPointerException.
        // Its id decides below whether the row is updated.
        id_2 = pgListingBean!!.id
        // Every String!! here throws NullPointerException if its field is still null. The fields
        // defaulted above are safe. udCurrentlyTenanted, udDateTenanted, pfFurnishingOptions,
        // pfUnitFeatures, pfFacilities, locationDB, payloadPropertyGuru and unitDetailsSelected
        // get no default, so they must already be set before saving.
        val stmProListingBean = PGListingBean(
            id = pgListingBean!!.id,
            locationName = et_search.text.toString(),
            propertyType = idPropertyType.toString(),
            propertyTypeCode = pgListingBean!!.propertyTypeCode,
            propertyTypeSubCategoryID = propertySubCategoryID.toString(),
            propertyTypeSubCategoryCode = pgListingBean!!.propertyTypeSubCategoryCode,
            propertyTypeSubCategory = propertySubCategoryTitle!!,
            propertyTypeDistrict = districtTitle!!,
            unitDetailsSaleRentRmRent = unitDetailsSelected!!.uppercase(Locale.getDefault()),
            udAskingPrice = udAskingPrice!!,
            udPriceTerms = udPriceTerms!!,
            udNumberOfBedrooms = udNumberOfBedrooms!!,
            udNumberOfBathrooms = udNumberOfBathrooms!!,
            udFloorSize = udFloorSize!!,
            udFloorLevel = udFloorLevel!!,
            udCurrentlyTenanted = udCurrentlyTenanted!!,
            udDateTenanted = udDateTenanted!!,
            udUnitAvailability = udUnitAvailability!!,
            udUnitAvailableFrom = udUnitAvailableFrom!!,
            udoMaintenanceFees = udoMaintenanceFees!!,
            udoLeaseTerm = udoLeaseTerm!!,
            udoFloorNumber = udoFloorNumber!!,
            udoStackNumber = udoStackNumber!!,
            pfFurnishing = pf_furnishings!!,
            pfFurnishingOptions = pfFurnishingOptions!!,
            pfUnitFeatures = pfUnitFeatures!!,
            pfFacilities = pfFacilities!!,
            description = description!!,
            headline = headline!!,
            odKeysOnHand = odKeysOnHand!!,
            odNotesForCobrokers = odNotesForCoBrokers!!,
            odPrivateNotes = odPrivateNotes!!,
            udHDBEstate = udHDBEstate!!,
            udLandSize = udLandSize!!,
            udoCentralAirConditioning = udoCentralAirConditioning!!,
            udoAirconOperatingHours = udoAirconOperatingHours!!,
            udoFloorLoading = udoFloorLoading!!,
            udoCeilingHeight = udoCeilingHeight!!,
            udoNumberOfCargoLift = udoNumberOfCargoLift!!,
            udoCargoLiftingCapacity = udoCargoLiftingCapacity!!,
            udoNumberOfPassengerLifts = udoNumberOfPassengerLifts!!,
            udoNumberOfParkingSpaces = udoNumberOfParkingSpaces!!,
            udoParkingFees = udoParkingFees!!,
            udoElectricityPhase = udoElectricityPhase!!,
            udAvailForLiveTour = udAvaiForLiveTour!!,
            unitDetailsArrayList = json_dataUnitDetailsListDB,
            unitDetailsOptionalArrayList = json_dataUnitDetailsOptionalListDB,
            location = locationDB!!,
            payloadPropertyGuru = payloadPropertyGuru!!,
            selectedCodesFurnishings = this.json_selectedCodesFurnishingList!!,
            selectedCodesFurnishingsOptions = this.json_selectedCodesFurnishingOptionsList!!,
            selectedCodesUnitFeatures = this.json_selectedCodesUnitFeaturesList!!,
            selectedCodesFacilities = this.json_selectedCodesFacilitiesList!!,
            imagesArrayList = pgListingBean!!.imagesArrayList,
            floorPlansArrayList = pgListingBean!!.floorPlansArrayList,
            videosArrayList = pgListingBean!!.videosArrayList,
            virtualToursArrayList = pgListingBean!!.virtualToursArrayList,
            dateLastPosted = pgListingBean!!.dateLastPosted,
            stmProID = pgListingBean!!.stmProID,
            listingID = pgListingBean!!.listingID,
            propertyGuruStatus = pgListingBean!!.propertyGuruStatus,
        )

        val addListingRunnable = Runnable {
            // only a listing that already has an id is updated
            if (stmProListingBean.id != 0) {
                mDb!!.personDao()?.updatePgUserDetails(stmProListingBean)
            }
            // confirm on the UI thread when done
            runOnUiThread {
                Toast.makeText(this@STMProEditPropertyActivity, "Saved", Toast.LENGTH_SHORT).show()
            }
        }

        // The database write runs on the disk executor, off the main thread. If getInstance() or
        // diskIO() returns null, nothing is saved and no toast appears.
        AppExecutors.getInstance()?.diskIO()?.execute(addListingRunnable)

    }

    fun onPressSaveDraftAndNext() {
        // Checks run in a fixed order and the first failure returns. Only one problem is reported
        // per press, and nothing is built or saved until every check passes.
        if (!SharedPref.getInstance(this).is_pgLogin) {
            Toast.makeText(this, "Please Login and select a Portal", Toast.LENGTH_SHORT).show()
            return
        } else if (et_search.text.toString().equals("")) {
            ll_errorLocation.visibility = View.VISIBLE
            tv_errorLocation.text = "Cannot be blank"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            // The location error is hidden again once the search field has text. Its message is
            // replaced while hidden, so the next time it is shown it reads as a property type
            // prompt unless it is overwritten first.
            ll_errorLocation.visibility = View.GONE
            tv_errorLocation.text = "Please select Property Type,Subcategory and District"

            // Kotlin's nullable equals matches "" only for an empty string, never for null. So a
            // null subcategory title passes this check and is turned into "" further down.
            if (propertySubCategoryTitle.equals("")) {
                ll_errorHDBLocation.visibility = View.VISIBLE
                tv_errorHDBLocation.text = "Pls select Subcategory"
                Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
                return
            } else {
                ll_errorHDBLocation.visibility = View.GONE
                tv_errorHDBLocation.text = "Pls select Subcategory"

                // This check uses the selected furnishing codes, not the furnishing label shown on
                // screen. A label that was picked without adding a code still fails here.
                if (selectedPropertyFeaturesCodesFurnishingsList.isEmpty()) {
                    Toast.makeText(this,"Please select Furnishing", Toast.LENGTH_SHORT).show()
                    return
                } else if (et_description.text.toString().equals("")) {
                    ll_errorDescription.visibility = View.VISIBLE
                    tv_errorDescription.text = "Cannot be blank"
                    Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
                    return
                } else {
                    ll_errorDescription.visibility = View.GONE
                    // The description must be at least 220 characters after the blank check: 219
                    // characters fails and 220 passes. This failure shows only the inline error,
                    // with no toast.
                    if (et_description.text.toString().length < 220) {
                        ll_errorDescription.visibility = View.VISIBLE
                        tv_errorDescription.text = "Cannot be less than 220"
                        return
                    } else {
                        ll_errorDescription.visibility = View.GONE

                        if (et_headline.text.toString().equals("")) {
                            ll_errorHeadline.visibility = View.VISIBLE
                            tv_errorHeadline.text = "Cannot be blank"
                            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
                            return
                        } else {
                            ll_errorHeadline.visibility = View.GONE
                            // The headline must be at least 10 characters: 9 characters fails and
                            // 10 passes. Like the description length check, this shows only the
                            // inline error.
                            if (et_headline.text.toString().length < 10) {
                                ll_errorHeadline.visibility = View.VISIBLE
                                tv_errorHeadline.text = "Cannot be less than 10"
                                return
                            } else {
                                ll_errorHeadline.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

        // After this block these fields are non-null. The bean built below applies !! to every one
        // of them, so a field added to the bean needs a matching line here. Fields that are not
        // listed here (pfFurnishingOptions, pfUnitFeatures, pfFacilities, payloadPropertyGuru,
        // locationDB and json_selectedCodesFurnishingList) must already be non-null when this
        // method runs.
        // Typed values (the asking price) stay in the shown mode's adapter until a pick hands them on: hand them on here.
        when (unitDetailsSelected) {
            "Sale" -> calculateValues(unitDetailsAdapter.selectedOptionsHashMap, true, 0, unitDetailsAdapter.selectedOptionsWithCodeHashMap)
            "Rent" -> calculateValuesUnitDetailsRent(unitDetailsAdapterRent.selectedOptionsHashMap, true, 0, unitDetailsAdapterRent.selectedOptionsWithCodeHashMap)
            "Rm Rent" -> calculateValuesUnitDetailsRmRent(unitDetailsAdapterRmRent.selectedOptionsHashMap, true, 0, unitDetailsAdapterRmRent.selectedOptionsWithCodeHashMap)
        }
        if (propertySubCategoryTitle==null) propertySubCategoryTitle = ""
        if (propertySubCategoryID==null) propertySubCategoryID = ""
        if (districtTitle==null) districtTitle = ""
        if (udAskingPrice == null) udAskingPrice = ""
        if (udPriceTerms == null) udPriceTerms = ""
        if (udNumberOfBedrooms == null) udNumberOfBedrooms = ""
        if (udNumberOfBedrooms == null) udNumberOfBedrooms = ""
        if (udNumberOfBathrooms == null) udNumberOfBathrooms = ""
        if (udFloorSize == null) udFloorSize = ""
        if (udFloorLevel == null) udFloorLevel = ""
        if (udCurrentlyTenanted == null) udCurrentlyTenanted = ""
        if (udDateTenanted == null) udDateTenanted = ""
        if (udUnitAvailability == null) udUnitAvailability = ""
        if (udUnitAvailableFrom == null) udUnitAvailableFrom = ""
        if (udoMaintenanceFees == null) udoMaintenanceFees = ""
        if (udoLeaseTerm == null) udoLeaseTerm = ""
        if (udoFloorNumber == null) udoFloorNumber = ""
        if (udoStackNumber == null) udoStackNumber = ""
        if (udHDBEstate == null) udHDBEstate = ""
        if (udLandSize == null) udLandSize = ""
        if (udoCentralAirConditioning == null) udoCentralAirConditioning = ""
        if (udoAirconOperatingHours == null) udoAirconOperatingHours = ""
        if (udoFloorLoading == null) udoFloorLoading = ""
        if (udoCeilingHeight == null) udoCeilingHeight = ""
        if (udoNumberOfCargoLift == null) udoNumberOfCargoLift = ""
        if (udoCargoLiftingCapacity == null) udoCargoLiftingCapacity = ""
        if (udoNumberOfPassengerLifts == null) udoNumberOfPassengerLifts = ""
        if (udoNumberOfParkingSpaces == null) udoNumberOfParkingSpaces = ""
        if (udoParkingFees == null) udoParkingFees = ""
        if (udoElectricityPhase == null) udoElectricityPhase = ""
        if (udAvaiForLiveTour == null) udAvaiForLiveTour = ""

        // These are re-read from the views on every save. Values typed since the last save win
        // over whatever the fields held before.
        pf_furnishings = tv_selectFurnishing.text.toString()
        description = et_description.text.toString()
        headline = et_headline.text.toString()
        odKeysOnHand = tv_selectKeysOnHand.text.toString()
        odNotesForCoBrokers = et_notesForCoBrokers.text.toString()
        odPrivateNotes = et_privateNotes.text.toString()

        // "Select" is the placeholder label of these pickers, and it is stored as an empty string
        // so that it is never saved as a real choice.
        if (pf_furnishings.equals("Select")) {
            pf_furnishings = ""
        }
        if (odKeysOnHand.equals("Select")) {
            odKeysOnHand = ""
        }

        // DB
        var json_dataUnitDetailsListDB: String
        // Both JSON strings are declared without a value. Every branch below must assign both of
        // them, including the branch for an unknown unit type.
        var json_dataUnitDetailsOptionalListDB: String

        clearUnitDetailsListsDB()
        // Sale
        if (unitDetailsSelected.equals("Sale")) {
            // selectedOptionsHashMap
            val selectedOptionsList: ArrayList<String> = arrayListOf()
            for ((i, entry) in selectedOptionsHashMap.iterator().withIndex()) {
                val key = entry.key
                val value = entry.value
                selectedOptionsList.add(value)
                Log.e("TAG", "onClick: selectedOptionsHashMap value " + value)
            }
            Log.e("TAG", "onClick: selectedOptionsHashMap " + selectedOptionsHashMap.size)

            // Secondary Options - with label_code
            val selectedLabelWithCodesValueArrayList = arrayListOf<UnitDetailsLabelCodeValueBean>()
            // Entries come out in HashMap iteration order, not insertion order. Each entry is
            // copied into a new UnitDetailsLabelCodeValueBean with the same option index, label
            // value and label code.
            for ((i_1, entry) in selectedOptionsWithCodeHashMap.iterator().withIndex()) {
                val key_1 = entry.key
                val value_1 = entry.value
                val optionIndex = value_1.optionIndex
                val labelValue = value_1.labelValue
                val labelCode = value_1.labelCode
                selectedLabelWithCodesValueArrayList.add(UnitDetailsLabelCodeValueBean(optionIndex, labelValue, labelCode))
                Log.e("TAG", "onClick: selectedLabelWithCodesValueArrayList value " + value_1)
            }
            Log.e("TAG", "onClick: selectedLabelWithCodesValueArrayList " + selectedLabelWithCodesValueArrayList.size)

            // DB Store as local data
            for ((index, dedicated) in dataUnitDetailsSaleList.withIndex()) {
                val codeArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()

                var i = 0
                // code must be non-null for every row. i follows the forEach position, so each
                // code entry is copied into a new STMUnitDetailsDynamicCodeModel with the same
                // code, portal id and option index.
                dataUnitDetailsSaleList[index].code!!.forEach {
                    codeArrayList.add(
                        STMUnitDetailsDynamicCodeModel(
                            dataUnitDetailsSaleList[index].code!![i].code,
                            dataUnitDetailsSaleList[index].code!![i].portal_id,
                            dataUnitDetailsSaleList[index].code!![i].option_index
                        )
                    )
                    i++
                }
                Log.e("TAG", "onCreate: codeArrayList " + codeArrayList.size)

                val optionsArrayList = ArrayList<String>()
                // options must be non-null. The !! applied to the result of the safe call throws a
                // NullPointerException when options is null.
                for ((index2, value) in dataUnitDetailsSaleList[index].options?.withIndex()!!) {
                    optionsArrayList.add(dataUnitDetailsSaleList[index].options!![index2])
                }
                Log.e("TAG", "onCreate: optionsArrayList dataUnitDetailsSaleList[index].options " + "${optionsArrayList.size} " + dataUnitDetailsSaleList[index].options!!.size)

                // Secondary Options - with label_code
                val labelValue = selectedLabelWithCodesValueArrayList[index].labelValue
                val labelCode = selectedLabelWithCodesValueArrayList[index].labelCode

                // dataUnitDetailsSaleListDB must have been created before save. Rows are appended
                // to it, and each stored row ends with 0 and an empty string.
                dataUnitDetailsSaleListDB!!.add(
                    STMUnitDetailsDynamicModel(
                        dataUnitDetailsSaleList[index].unit_details_id,
                        dataUnitDetailsSaleList[index].title,
                        dataUnitDetailsSaleList[index].type,
                        dataUnitDetailsSaleList[index].min_value,
                        dataUnitDetailsSaleList[index].max_value,
                        dataUnitDetailsSaleList[index].options as ArrayList<String>?,
                        codeArrayList,
                        dataUnitDetailsSaleList[index].is_required,
                        dataUnitDetailsSaleList[index].required_with,
                        dataUnitDetailsSaleList[index].input_field,
                        labelValue, labelCode,
                        0, ""
                    )
                )
            }
            // The whole list is serialised with Gson, and the string travels in the bean as
            // json_dataUnitDetailsListDB.
            json_dataUnitDetailsListDB = Gson().toJson(dataUnitDetailsSaleListDB)
            Log.e(
                "TAG", "onCreate: dataUnitDetailsSaleListDB " + "${dataUnitDetailsSaleListDB!!.size}" +
                        " json_dataUnitDetailsListDB $json_dataUnitDetailsListDB"
            )

            // 2.Optional
            // selectedOptionsOptionalHashMap
            val selectedOptionsListOptional: ArrayList<String> = arrayListOf()
            for ((i, entry) in selectedOptionsOptionalHashMap.iterator().withIndex()) {
                val key = entry.key
                val value = entry.value
                selectedOptionsListOptional.add(value)
                Log.e("TAG", "onClick: selectedOptionsOptionalHashMap value " + value)
            }
            Log.e("TAG", "onClick: selectedOptionsOptionalHashMap " + selectedOptionsOptionalHashMap.size)

            // Optional rows get the same code copying as the main rows, but never a label value or
            // label code.
            for ((index, dedicated) in dataUnitDetailsSaleListOptional.withIndex()) {
                val codeOptionalArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()

                var i = 0
                dataUnitDetailsSaleListOptional[index].code!!.forEach {
                    codeOptionalArrayList.add(
                        STMUnitDetailsDynamicCodeModel(
                            dataUnitDetailsSaleListOptional[index].code!![i].code,
                            dataUnitDetailsSaleListOptional[index].code!![i].portal_id,
                            dataUnitDetailsSaleListOptional[index].code!![i].option_index
                        )
                    )
                    i++
                }
                Log.e("TAG", "onCreate: codeOptionalArrayList " + dataUnitDetailsSaleListOptional.size)

                val optionsOptionalArrayList = ArrayList<String>()
                for ((index2, value) in dataUnitDetailsSaleListOptional[index].options?.withIndex()!!) {
                    optionsOptionalArrayList.add(dataUnitDetailsSaleListOptional[index].options!![index2])
                }

                // Both branches add the same row, with an empty label value and label code.
                // Whether any optional option was picked does not change the stored optional rows.
                if (selectedOptionsListOptional.size == 0) {
                    dataUnitDetailsSaleListOptionalDB!!.add(
                        STMUnitDetailsDynamicModel(
                            dataUnitDetailsSaleListOptional[index].unit_details_id,
                            dataUnitDetailsSaleListOptional[index].title,
                            dataUnitDetailsSaleListOptional[index].type,
                            dataUnitDetailsSaleListOptional[index].min_value,
                            dataUnitDetailsSaleListOptional[index].max_value,
                            dataUnitDetailsSaleListOptional[index].options as ArrayList<String>?,
                            codeOptionalArrayList,
                            dataUnitDetailsSaleListOptional[index].is_required,
                            dataUnitDetailsSaleListOptional[index].required_with,
                            dataUnitDetailsSaleListOptional[index].input_field,
                            "", "",
                            0, ""
                        )
                    )
                } else {
                    dataUnitDetailsSaleListOptionalDB!!.add(
                        STMUnitDetailsDynamicModel(
                            dataUnitDetailsSaleListOptional[index].unit_details_id,
                            dataUnitDetailsSaleListOptional[index].title,
                            dataUnitDetailsSaleListOptional[index].type,
                            dataUnitDetailsSaleListOptional[index].min_value,
                            dataUnitDetailsSaleListOptional[index].max_value,
                            dataUnitDetailsSaleListOptional[index].options as ArrayList<String>?,
                            codeOptionalArrayList,
                            dataUnitDetailsSaleListOptional[index].is_required,
                            dataUnitDetailsSaleListOptional[index].required_with,
                            dataUnitDetailsSaleListOptional[index].input_field,
                            "", "",
                            0, ""
                        )
                    )
                }
            }
            json_dataUnitDetailsOptionalListDB = Gson().toJson(dataUnitDetailsSaleListOptionalDB)
            Log.e(
                "TAG", "onCreate: dataUnitDetailsSaleListDB " + "${dataUnitDetailsSaleListOptionalDB!!.size}" +
                        " json_dataUnitDetailsOptionalListDB $json_dataUnitDetailsOptionalListDB"
            )

            // Only an empty locationDB is replaced with the serialised location. A null locationDB
            // is left as it is, and the bean build below requires it to be non-null.
            if (locationDB.equals("")) {
                locationDB = Gson().toJson(location)
            }

            // Rent
        }

        else if (unitDetailsSelected.equals("Rent")) {
            // selectedOptionsHashMap
            val selectedOptionsList: ArrayList<String> = arrayListOf()
            for ((i, entry) in selectedOptionsHashMap.iterator().withIndex()) {
                val key = entry.key
                val value = entry.value
                selectedOptionsList.add(value)
                Log.e("TAG", "onClick: selectedOptionsHashMap value " + value)
            }
            Log.e("TAG", "onClick: selectedOptionsHashMap " + selectedOptionsHashMap.size)

            // Secondary Options - with label_code
            val selectedLabelWithCodesValueArrayList = arrayListOf<UnitDetailsLabelCodeValueBean>()
            for ((i_1, entry) in selectedOptionsWithCodeHashMap.iterator().withIndex()) {
                val key_1 = entry.key
                val value_1 = entry.value
                val optionIndex = value_1.optionIndex
                val labelValue = value_1.labelValue
                val labelCode = value_1.labelCode
                selectedLabelWithCodesValueArrayList.add(UnitDetailsLabelCodeValueBean(optionIndex, labelValue, labelCode))
                Log.e("TAG", "onClick: selectedLabelWithCodesValueArrayList value " + value_1)
            }
            Log.e("TAG", "onClick: selectedLabelWithCodesValueArrayList " + selectedLabelWithCodesValueArrayList.size)

            // DB Store as local data
            for ((index, dedicated) in dataUnitDetailsRentList.withIndex()) {
                val codeArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()

                var i = 0
                dataUnitDetailsRentList[index].code!!.forEach {
                    codeArrayList.add(
                        STMUnitDetailsDynamicCodeModel(
                            dataUnitDetailsRentList[index].code!![i].code,
                            dataUnitDetailsRentList[index].code!![i].portal_id,
                            dataUnitDetailsRentList[index].code!![i].option_index
                        )
                    )
                    i++
                }
                Log.e("TAG", "onCreate: codeArrayList " + codeArrayList.size)

                // Secondary Options - with label_code
                val labelValue = selectedLabelWithCodesValueArrayList[index].labelValue
                val labelCode = selectedLabelWithCodesValueArrayList[index].labelCode

                // dataUnitDetailsRentListDB must have been created before save. The label at the
                // same position in selectedLabelWithCodesValueArrayList is attached to each row.
                dataUnitDetailsRentListDB!!.add(
                    STMUnitDetailsDynamicModel(
                        dataUnitDetailsRentList[index].unit_details_id,
                        dataUnitDetailsRentList[index].title,
                        dataUnitDetailsRentList[index].type,
                        dataUnitDetailsRentList[index].min_value,
                        dataUnitDetailsRentList[index].max_value,
                        dataUnitDetailsRentList[index].options as ArrayList<String>?,
                        codeArrayList,
                        dataUnitDetailsRentList[index].is_required,
                        dataUnitDetailsRentList[index].required_with,
                        dataUnitDetailsRentList[index].input_field,
                        labelValue, labelCode,
                        0, ""
                    )
                )
            }
            json_dataUnitDetailsListDB = Gson().toJson(dataUnitDetailsRentListDB)
            Log.e(
                "TAG", "onCreate: dataUnitDetailsRentListDB " + "${dataUnitDetailsRentListDB!!.size}" +
                        " json_dataUnitDetailsListDB $json_dataUnitDetailsListDB"
            )

            // 2.Optional
            // selectedOptionsOptionalHashMap
            val selectedOptionsListOptional: ArrayList<String> = arrayListOf()
            for ((i, entry) in selectedOptionsOptionalHashMap.iterator().withIndex()) {
                val key = entry.key
                val value = entry.value
                selectedOptionsListOptional.add(value)
                Log.e("TAG", "onClick: selectedOptionsOptionalHashMap value " + value)
            }
            Log.e("TAG", "onClick: selectedOptionsOptionalHashMap " + selectedOptionsOptionalHashMap.size)

            for ((index, dedicated) in dataUnitDetailsRentListOptional.withIndex()) {
                val codeOptionalArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()

                var i = 0
                dataUnitDetailsRentListOptional[index].code!!.forEach {
                    codeOptionalArrayList.add(
                        STMUnitDetailsDynamicCodeModel(
                            dataUnitDetailsRentListOptional[index].code!![i].code,
                            dataUnitDetailsRentListOptional[index].code!![i].portal_id,
                            dataUnitDetailsRentListOptional[index].code!![i].option_index
                        )
                    )
                    i++
                }
                Log.e("TAG", "onCreate: codeOptionalArrayList " + dataUnitDetailsRentListOptional.size)

                val optionsOptionalArrayList = ArrayList<String>()
                for ((index2, value) in dataUnitDetailsRentListOptional[index].options?.withIndex()!!) {
                    optionsOptionalArrayList.add(dataUnitDetailsRentListOptional[index].options!![index2])
                }

                if (selectedOptionsListOptional.size == 0) {
                    dataUnitDetailsRentListOptionalDB!!.add(
                        STMUnitDetailsDynamicModel(
                            dataUnitDetailsRentListOptional[index].unit_details_id,
                            dataUnitDetailsRentListOptional[index].title,
                            dataUnitDetailsRentListOptional[index].type,
                            dataUnitDetailsRentListOptional[index].min_value,
                            dataUnitDetailsRentListOptional[index].max_value,
                            dataUnitDetailsRentListOptional[index].options as ArrayList<String>?,
                            codeOptionalArrayList,
                            dataUnitDetailsRentListOptional[index].is_required,
                            dataUnitDetailsRentListOptional[index].required_with,
                            dataUnitDetailsRentListOptional[index].input_field,
                            "", "",
                            0, ""
                        )
                    )
                } else {
                    dataUnitDetailsRentListOptionalDB!!.add(
                        STMUnitDetailsDynamicModel(
                            dataUnitDetailsRentListOptional[index].unit_details_id,
                            dataUnitDetailsRentListOptional[index].title,
                            dataUnitDetailsRentListOptional[index].type,
                            dataUnitDetailsRentListOptional[index].min_value,
                            dataUnitDetailsRentListOptional[index].max_value,
                            dataUnitDetailsRentListOptional[index].options as ArrayList<String>?,
                            codeOptionalArrayList,
                            dataUnitDetailsRentListOptional[index].is_required,
                            dataUnitDetailsRentListOptional[index].required_with,
                            dataUnitDetailsRentListOptional[index].input_field,
                            "", "",
                            0, ""
                        )
                    )
                }
            }
            json_dataUnitDetailsOptionalListDB = Gson().toJson(dataUnitDetailsRentListOptionalDB)
            Log.e(
                "TAG", "onCreate: dataUnitDetailsRentListDB " + "${dataUnitDetailsRentListOptionalDB!!.size}" +
                        " json_dataUnitDetailsOptionalListDB $json_dataUnitDetailsOptionalListDB"
            )

            if (locationDB.equals("")) {
                locationDB = Gson().toJson(location)
            }

            // Rm Rent
        }

        else if (unitDetailsSelected.equals("Rm Rent")) {
            // selectedOptionsHashMap
            val selectedOptionsList: ArrayList<String> = arrayListOf()
            for ((i, entry) in selectedOptionsHashMap.iterator().withIndex()) {
                val key = entry.key
                val value = entry.value
                selectedOptionsList.add(value)
                Log.e("TAG", "onClick: selectedOptionsHashMap value " + value)
            }
            Log.e("TAG", "onClick: selectedOptionsHashMap " + selectedOptionsHashMap.size)

            // Secondary Options - with label_code
            val selectedLabelWithCodesValueArrayList = arrayListOf<UnitDetailsLabelCodeValueBean>()
            for ((i_1, entry) in selectedOptionsWithCodeHashMap.iterator().withIndex()) {
                val key_1 = entry.key
                val value_1 = entry.value
                val optionIndex = value_1.optionIndex
                val labelValue = value_1.labelValue
                val labelCode = value_1.labelCode
                selectedLabelWithCodesValueArrayList.add(UnitDetailsLabelCodeValueBean(optionIndex, labelValue, labelCode))
                Log.e("TAG", "onClick: selectedLabelWithCodesValueArrayList value " + value_1)
            }
            Log.e("TAG", "onClick: selectedLabelWithCodesValueArrayList " + selectedLabelWithCodesValueArrayList.size)

            // DB Store as local data
            for ((index, dedicated) in dataUnitDetailsRmRentList.withIndex()) {
                val codeArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()

                var i = 0
                dataUnitDetailsRmRentList[index].code!!.forEach {
                    codeArrayList.add(
                        STMUnitDetailsDynamicCodeModel(
                            dataUnitDetailsRmRentList[index].code!![i].code,
                            dataUnitDetailsRmRentList[index].code!![i].portal_id,
                            dataUnitDetailsRmRentList[index].code!![i].option_index
                        )
                    )
                    i++
                }
                Log.e("TAG", "onCreate: codeArrayList " + codeArrayList.size)

                // Secondary Options - with label_code
                val labelValue = selectedLabelWithCodesValueArrayList[index].labelValue
                val labelCode = selectedLabelWithCodesValueArrayList[index].labelCode

                dataUnitDetailsRmRentListDB!!.add(
                    STMUnitDetailsDynamicModel(
                        dataUnitDetailsRmRentList[index].unit_details_id,
                        dataUnitDetailsRmRentList[index].title,
                        dataUnitDetailsRmRentList[index].type,
                        dataUnitDetailsRmRentList[index].min_value,
                        dataUnitDetailsRmRentList[index].max_value,
                        dataUnitDetailsRmRentList[index].options as ArrayList<String>?,
                        codeArrayList,
                        dataUnitDetailsRmRentList[index].is_required,
                        dataUnitDetailsRmRentList[index].required_with,
                        dataUnitDetailsRmRentList[index].input_field,
                        labelValue, labelCode, 0, ""
                    )
                )
            }
            json_dataUnitDetailsListDB = Gson().toJson(dataUnitDetailsRmRentListDB)
            Log.e(
                "TAG", "onCreate: dataUnitDetailsRmRentListDB " + "${dataUnitDetailsRmRentListDB!!.size}" +
                        " json_dataUnitDetailsListDB $json_dataUnitDetailsListDB"
            )

            // 2.Optional
            // selectedOptionsOptionalHashMap
            val selectedOptionsListOptional: ArrayList<String> = arrayListOf()
            for ((i, entry) in selectedOptionsOptionalHashMap.iterator().withIndex()) {
                val key = entry.key
                val value = entry.value
                selectedOptionsListOptional.add(value)
                Log.e("TAG", "onClick: selectedOptionsOptionalHashMap value " + value)
            }
            Log.e("TAG", "onClick: selectedOptionsOptionalHashMap " + selectedOptionsOptionalHashMap.size)

            for ((index, dedicated) in dataUnitDetailsRmRentListOptional.withIndex()) {
                val codeOptionalArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()

                var i = 0
                dataUnitDetailsRmRentListOptional[index].code!!.forEach {
                    codeOptionalArrayList.add(
                        STMUnitDetailsDynamicCodeModel(
                            dataUnitDetailsRmRentListOptional[index].code!![i].code,
                            dataUnitDetailsRmRentListOptional[index].code!![i].portal_id,
                            dataUnitDetailsRmRentListOptional[index].code!![i].option_index
                        )
                    )
                    i++
                }
                Log.e("TAG", "onCreate: codeOptionalArrayList " + dataUnitDetailsRmRentListOptional.size)

                val optionsOptionalArrayList = ArrayList<String>()
                for ((index2, value) in dataUnitDetailsRmRentListOptional[index].options?.withIndex()!!) {
                    optionsOptionalArrayList.add(dataUnitDetailsRmRentListOptional[index].options!![index2])
                }

                if (selectedOptionsListOptional.size == 0) {
                    dataUnitDetailsRmRentListOptionalDB!!.add(
                        STMUnitDetailsDynamicModel(
                            dataUnitDetailsRmRentListOptional[index].unit_details_id,
                            dataUnitDetailsRmRentListOptional[index].title,
                            dataUnitDetailsRmRentListOptional[index].type,
                            dataUnitDetailsRmRentListOptional[index].min_value,
                            dataUnitDetailsRmRentListOptional[index].max_value,
                            dataUnitDetailsRmRentListOptional[index].options as ArrayList<String>?,
                            codeOptionalArrayList,
                            dataUnitDetailsRmRentListOptional[index].is_required,
                            dataUnitDetailsRmRentListOptional[index].required_with,
                            dataUnitDetailsRmRentListOptional[index].input_field,
                            "", "",
                            0, ""
                        )
                    )
                } else {
                    dataUnitDetailsRmRentListOptionalDB!!.add(
                        STMUnitDetailsDynamicModel(
                            dataUnitDetailsRmRentListOptional[index].unit_details_id,
                            dataUnitDetailsRmRentListOptional[index].title,
                            dataUnitDetailsRmRentListOptional[index].type,
                            dataUnitDetailsRmRentListOptional[index].min_value,
                            dataUnitDetailsRmRentListOptional[index].max_value,
                            dataUnitDetailsRmRentListOptional[index].options as ArrayList<String>?,
                            codeOptionalArrayList,
                            dataUnitDetailsRmRentListOptional[index].is_required,
                            dataUnitDetailsRmRentListOptional[index].required_with,
                            dataUnitDetailsRmRentListOptional[index].input_field,
                            "", "",
                            0, ""
                        )
                    )
                }
            }
            json_dataUnitDetailsOptionalListDB = Gson().toJson(dataUnitDetailsRmRentListOptionalDB)
            Log.e(
                "TAG", "onCreate: dataUnitDetailsRmRentListDB " + "${dataUnitDetailsRmRentListOptionalDB!!.size}" +
                        " json_dataUnitDetailsOptionalListDB $json_dataUnitDetailsOptionalListDB"
            )

            if (locationDB.equals("")) {
                locationDB = Gson().toJson(location)
            }
        } else {
            json_dataUnitDetailsListDB = ""
            json_dataUnitDetailsOptionalListDB = ""
        }

        // PropertyFeatures (Selected Codes)
        json_selectedCodesFurnishingList = Gson().toJson(selectedPropertyFeaturesCodesFurnishingsList)
        json_selectedCodesFurnishingOptionsList = Gson().toJson(selectedPropertyFeaturesCodesFurnishingsOptionsList)
        json_selectedCodesUnitFeaturesList = Gson().toJson(selectedPropertyFeaturesCodesUnitFeaturesList)
        json_selectedCodesFacilitiesList = Gson().toJson(selectedPropertyFeaturesCodesFacilitiesList)

        // pgListingBean must have been loaded before save, or the !! throws a
        // NullPointerException. Its id is kept in id_2 and reused as the bean id, so the draft is
        // written under the loaded listing's id.
        id_2 = pgListingBean!!.id

        // build a bean from the form values and hand it to the disk executor
        val userDetails = PGListingBean(
            id = pgListingBean!!.id,
            locationName = et_search.text.toString(),
            propertyType = idPropertyType.toString(),
            propertyTypeCode = pgListingBean!!.propertyTypeCode,
            propertyTypeSubCategoryID = propertySubCategoryID.toString(),
            propertyTypeSubCategoryCode = pgListingBean!!.propertyTypeSubCategoryCode,
            propertyTypeSubCategory = propertySubCategoryTitle!!,
            propertyTypeDistrict = districtTitle!!,
            unitDetailsSaleRentRmRent = unitDetailsSelected!!.uppercase(Locale.getDefault()),
            udAskingPrice = udAskingPrice!!,
            udPriceTerms = udPriceTerms!!,
            udNumberOfBedrooms = udNumberOfBedrooms!!,
            udNumberOfBathrooms = udNumberOfBathrooms!!,
            udFloorSize = udFloorSize!!,
            udFloorLevel = udFloorLevel!!,
            udCurrentlyTenanted = udCurrentlyTenanted!!,
            udDateTenanted = udDateTenanted!!,
            udUnitAvailability = udUnitAvailability!!,
            udUnitAvailableFrom = udUnitAvailableFrom!!,
            udoMaintenanceFees = udoMaintenanceFees!!,
            udoLeaseTerm = udoLeaseTerm!!,
            udoFloorNumber = udoFloorNumber!!,
            udoStackNumber = udoStackNumber!!,
            pfFurnishing = pf_furnishings!!,
            pfFurnishingOptions = pfFurnishingOptions!!,
            pfUnitFeatures = pfUnitFeatures!!,
            pfFacilities = pfFacilities!!,

            description = description!!,
            headline = headline!!,
            odKeysOnHand = odKeysOnHand!!,
            odNotesForCobrokers = odNotesForCoBrokers!!,
            odPrivateNotes = odPrivateNotes!!,
            udHDBEstate = udHDBEstate!!,
            udLandSize = udLandSize!!,
            udoCentralAirConditioning = udoCentralAirConditioning!!,
            udoAirconOperatingHours = udoAirconOperatingHours!!,
            udoFloorLoading = udoFloorLoading!!,
            udoCeilingHeight = udoCeilingHeight!!,
            udoNumberOfCargoLift = udoNumberOfCargoLift!!,
            udoCargoLiftingCapacity = udoCargoLiftingCapacity!!,
            udoNumberOfPassengerLifts = udoNumberOfPassengerLifts!!,
            udoNumberOfParkingSpaces = udoNumberOfParkingSpaces!!,
            udoParkingFees = udoParkingFees!!,
            udoElectricityPhase = udoElectricityPhase!!,
            udAvailForLiveTour = udAvaiForLiveTour!!,

            unitDetailsArrayList = json_dataUnitDetailsListDB,
            unitDetailsOptionalArrayList = json_dataUnitDetailsOptionalListDB,
            location = locationDB!!,

            payloadPropertyGuru = payloadPropertyGuru!!,
            selectedCodesFurnishings = json_selectedCodesFurnishingList!!,
            selectedCodesFurnishingsOptions = json_selectedCodesFurnishingOptionsList!!,
            selectedCodesUnitFeatures = json_selectedCodesUnitFeaturesList!!,
            selectedCodesFacilities = json_selectedCodesFacilitiesList!!,
            pgListingBean!!.imagesArrayList,
            pgListingBean!!.floorPlansArrayList,
            pgListingBean!!.videosArrayList,
            pgListingBean!!.virtualToursArrayList,
            pgListingBean!!.dateLastPosted,
            stmProID = pgListingBean!!.stmProID,
            listingID = pgListingBean!!.listingID,
            propertyGuruStatus = pgListingBean!!.propertyGuruStatus
        )
        // The write runs on the disk executor, so this method returns before the save finishes. If
        // getInstance() or diskIO() returns null, the lambda never runs and no error is reported.
        AppExecutors.getInstance()?.diskIO()?.execute { saveUserDetailsAndNext(userDetails, this) }
    }

    // Capitalises the first letter of each word and lowercases the rest.
    fun convert(str: String): String {
        val ch = str.toCharArray()
        for (i in str.indices) {
            // The i == 0 test comes first, so at index 0 the check short-circuits and ch[i - 1] is
            // never read. Example: "hELLO wORLD" becomes "Hello World", and an empty string comes
            // back empty.
            if (i == 0 && ch[i] != ' ' ||
                ch[i] != ' ' && ch[i - 1] == ' '
            ) {
                if (ch[i] in 'a'..'z') {
                    // Only ASCII letters are shifted, by the fixed distance between the two cases.
                    // Accented and other characters are left as they are.
                    ch[i] = ch[i] - 'a'.toInt() + 'A'.toInt()
                }
            } else if (ch[i] in 'A'..'Z') {
                ch[i] = ch[i] + 'a'.toInt() - 'A'.toInt() // Or += 32
            }
        }
        return String(ch)
    }

    // Hides the keyboard when a touch lands outside the focused EditText.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        // The same outside-the-field check runs on down, up and outside events, so a single tap
        // may clear focus twice. The second pass finds no focused EditText and does nothing.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus

            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {

                    Log.d("focus", "touchevent")
                    v.clearFocus()
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }

        if (event.action == MotionEvent.ACTION_UP){
            val v = currentFocus

            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {

                    Log.d("focus", "touchevent")
                    v.clearFocus()
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }

        if(event.action == MotionEvent.ACTION_OUTSIDE) {
                val v = currentFocus

                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {

                        Log.d("focus", "touchevent")
                        v.clearFocus()
                        val imm: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
            // This is reached for every action, so the touched view still gets the event after the
            // keyboard is hidden.
            return super.dispatchTouchEvent(event)
        }

    private fun getListedOnPortals(formId: Int) {

        val apiService: ApiService = apiClient.sendHeader(this).create(ApiService::class.java)

        rl_transparent!!.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl!!.show()

        try {
            val call: Call<GetSTMProPortalsResponse> = apiService.getListedOnSTMProPortals(formId)
            call!!.enqueue(object : Callback<GetSTMProPortalsResponse> {
                override fun onResponse(
                    call: Call<GetSTMProPortalsResponse>,
                    response: Response<GetSTMProPortalsResponse>
                ) {
                    var resource: GetSTMProPortalsResponse?
                    resource = response.body()
                    if (resource != null) {
                        // Both the success flag and code 200 must hold. Any other code except 601
                        // just hides the loading overlay.
                        if (resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {
                            if (resource.result.portals.isNotEmpty()) {
                                // New portals are added to whatever portalsListedOn already holds.
                                // An empty result leaves the list and adapter untouched.
                                portalsListedOn!!.addAll(resource.result.portals)
                                activeListingListedOnAdapter.notifyDataSetChanged()
                                Log.e(TAG, "onResponse: portalsListedOn " + portalsListedOn!!.size)
                            }
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            avl!!.visibility = View.GONE
                        } else if (resource.serverResponse.code == 601) {
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            avl!!.visibility = View.GONE
                            SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val i = Intent(this@STMProEditPropertyActivity, LoginActivity::class.java)
                            startActivity(i)
                        } else {
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            avl!!.visibility = View.GONE
                        }
                        // This logs the server message for every non-null body, whatever its code.
                        Log.d("MainActivity", "response " + resource.serverResponse.message)
                    }
                }

                // A network or conversion failure lands here rather than in onResponse. The
                // overlay is hidden and a short message is shown.
                override fun onFailure(call: Call<GetSTMProPortalsResponse>, t: Throwable) {
                    rl_transparent!!.visibility = View.GONE
                    avl!!.hide()
                    avl!!.visibility = View.GONE
                    Toast.makeText(
                        this@STMProEditPropertyActivity,
                        "Your Internet is too weak", Toast.LENGTH_SHORT
                    ).show()

                }
            })
        } catch (e: Exception) {
            // This covers exceptions thrown while building or enqueuing the call, not failures of
            // the request itself.
            rl_transparent!!.visibility = View.GONE
            avl!!.hide()
            avl!!.visibility = View.GONE
            e.printStackTrace()
        }
    }

    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale?): BigDecimal {
        val currencyFormat: NumberFormat = NumberFormat.getNumberInstance(locale)
        if (currencyFormat is DecimalFormat) {
            // Turning this on makes DecimalFormat return a BigDecimal, which the cast below relies
            // on. It also keeps the decimal digits exact.
            currencyFormat.isParseBigDecimal = true
        }
        // Everything except digits, dots and commas is dropped before parsing, so with Locale.US
        // "$1,234.50" parses as 1234.50. An input with nothing left to parse throws
        // ParseException.
        return currencyFormat.parse(amount.replace("[^\\d.,]".toRegex(), "")) as BigDecimal
    }

    fun isNumeric(str: String): Boolean {
        return try {
            str.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    // Shown when the description still holds the sample sentence, which many listings share.
    private fun warning_ENTER_SAME_DESCRIPTION() {
        showAlertDialog("Please note", "Please do not enter the same description as other listings. Write your own description of this property.")
    }

    private fun showAlertDialog(header: String, body: String) {

        val dialog = Dialog(this)
        // The title bar is removed and the window background made transparent, so only the
        // information_dialog layout is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        dialog.setContentView(R.layout.information_dialog)
        // Touching outside does not close the dialog. The ok button dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        val close_btn = dialog.findViewById<Button>(R.id.ok)
        val header_txt = dialog.findViewById<TextView>(R.id.alert_heading)
        val body_txt = dialog.findViewById<TextView>(R.id.tv_update_text)
        header_txt.text = header
        body_txt.text = body
        close_btn.setOnClickListener { dialog.dismiss() }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()


    }

    // Updates the stored listing details, then opens the next step on the UI thread.
    private fun saveUserDetailsAndNext(userDetails: PGListingBean, activity: STMProEditPropertyActivity) {

        // An id of 0 means the listing has no stored row, so nothing is written, but the next
        // screen still opens.
        if (userDetails.id != 0) {
            activity.mDb!!.personDao()?.updatePgUserDetails(userDetails)
            Log.e("TAG", "onClick: updateUserDetails userDetails.id " + userDetails.id)
        }

        // The toast and startActivity must run on the main thread. The database update above runs
        // on the calling thread.
        activity.runOnUiThread {

            Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show()
            val i = Intent(activity, STMProEditProperty2Activity::class.java);
            i.putExtra("formId", activity.id_2);
            i.putExtra("fetchFromDB", 1);
            // This passes the activity's pgListingBean field, not the userDetails argument.
            i.putExtra("pgListingBean", activity.pgListingBean)
            activity.startActivity(i)
        }
    }

    /**
     * These listener methods are required by the adapter interfaces and do nothing on this screen.
     */
    override fun onItemPortalsListedOnClick(
        portalsListedOnArrayList: ArrayList<GetSTMProPortalsResponsePortal>?,
        position: Int
    ) {
    }

    override fun onPortalItemLongClick(portalsListingItem: STMProGetPortalsListingSite, position: Int) {

    }

    override fun datePickerCondition(condition: String) {

    }

    override fun onPropertyFeaturesItemClick(
        propertyFeaturesBean: PropertyFeaturesBean,
        position: Int
    ) {

    }

    inner class ReadEventsTask : AsyncTask<Void, Void, ArrayList<ListEvents>>() {

        override fun onPreExecute() {
            super.onPreExecute()
            rl_transparent!!.visibility = View.VISIBLE
            avl!!.visibility = View.VISIBLE
            avl!!.show()

        }

        override fun doInBackground(vararg params: Void?): ArrayList<ListEvents>? {
            // Events are appended to eventList1 rather than a fresh list, so any earlier entries
            // are kept.
            eventList1!!.addAll(readEvents())
            return eventList1!!
        }

        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            Log.d("new list size", eventList1!!.size.toString())
            rl_transparent!!.visibility = View.GONE
            avl!!.hide()
            avl!!.visibility = View.GONE
            val intent1 = Intent(this@STMProEditPropertyActivity, CalendarActivity::class.java)
            // The shared eventList1 is sent, not the result parameter. Both point to the same list
            // returned by doInBackground.
            intent1.putParcelableArrayListExtra("events_date", eventList1!!)
            startActivity(intent1)
        }
    }
}
