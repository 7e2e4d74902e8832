/*
 * Runs the whole listing form of the Straight To Market Pro flow on one screen. onCreate binds
 * every list to its adapter and, when online, loads the background image (then the terms), the
 * property categories and the portals. Choosing a property type, by hand or through a picked
 * location, clears the form's unit details and fetches that type's Sale, Rent and Rm Rent rows
 * into six lists the unit-details adapters share. The adapters hand values back through the
 * calculate callbacks, which merge them into maps keyed by row position and into the ud and udo
 * fields. Picker screens return through onActivityResult by request code, portal logins fill the
 * set of selected portal ids, and saving checks the form, writes a TableBean on the disk executor
 * and, for Next, opens the media screen.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.ESigning.ESignIngActivity
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.ICB.ICBActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.CarousellLoginRequest
import com.app.KFAgency.models.CarousellLoginResponse
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.LocationCoordinatesRequestModel
import com.app.KFAgency.models.LocationListingPropertyGuruStreetResponse
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.PropertyGuruLoginResponse
import com.app.KFAgency.models.RestoreListingResponse
import com.app.KFAgency.models.STMProGetPayloadResponse
import com.app.KFAgency.models.STMProGetPortalsListingResponse
import com.app.KFAgency.models.STMProGetPortalsListingSite
import com.app.KFAgency.models.STMProGetPropertyCategoriesCategory
import com.app.KFAgency.models.STMProGetPropertyCategoriesResponse
import com.app.KFAgency.models.STMUnitDetailsDynamicCodeModel
import com.app.KFAgency.models.STMUnitDetailsDynamicModel
import com.app.KFAgency.models.TermsConditionsResponse
import com.app.KFAgency.models.UnitDetailsCodeX
import com.app.KFAgency.models.UnitDetailsRequest
import com.app.KFAgency.models.UnitDetailsResponse
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.app.KFAgency.models.UpdatePortalRequest
import com.app.KFAgency.models.UpdatePortalResponse
import com.app.KFAgency.models.YearData
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.Constants
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.TableBean
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wang.avi.AVLoadingIndicatorView
import de.hdodenhof.circleimageview.CircleImageView
import kotterknife.bindView
import net.cachapa.expandablelayout.ExpandableLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * Straight To Market Pro home: the form that creates a listing (location, property type, sub
 * category and district, unit details for sale, rent or room rent, features, description and
 * notes, portals), the drafts kept in the local database, and the counters of active, closed and
 * past listings. "Next" stores the form as a TableBean and opens StraightToMarketPro2Activity for
 * the media.
 */
class STMProActivity : AppCompatActivity(), View.OnClickListener,
    STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener,
    UnitDetailsAdapter.UnitDetailsAdapterListener,
    UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,
    UnitDetailsRentAdapter.Listener,
    UnitDetailsRmRentAdapter.Listener,
    UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener,
    DraftListAdapter.Listener {

    /**
     * Companion properties are static on the JVM, so these values are shared by every instance of
     * the activity and by the other screens of the flow, and they keep their values while the
     * process lives.
     */
    companion object {
        /** Address of the watermark picked on the media screen, read by the photo adapters. */
        var watermark_img: String = ""

        /** Photo previews are drawn while this is "yes". */
        var imagePicked: String = "yes"

        /** 1000: the picked photos are content uris; any other value: downloadable URLs. */
        var imagePickedLocation: Int = 1000

        /**
         * Comma-joined feature titles the picker screens can read. loadDraft sets them from the
         * draft's stored titles.
         */
        var selecteFacalities: String? = null
        var selecteFurnishingOption: String? = null
        var selecteUnitFeature: String? = null

        /** "Immediate" or "Later", as the unit-availability row of the rent details was answered. */
        var datePickerValue: String = ""
        /**
         * The "Immediate" gate for the Rm Rent date row. In this class it is assigned only through
         * its companion setter.
         */
        var datePickerValueRmrent: String = ""

        /** "true" once the image viewer was left with its back button. */
        var fromViewImageActivityBackPress: String = ""

        // Each property already has a JVM setter of the same name, so these functions carry
        // another JVM name.
        @JvmName("updateSelecteFacalities")
        fun setSelecteFacalities(value: String?) {
            selecteFacalities = value
        }

        @JvmName("updateSelecteFurnishingOption")
        fun setSelecteFurnishingOption(value: String?) {
            selecteFurnishingOption = value
        }

        @JvmName("updateSelecteUnitFeature")
        fun setSelecteUnitFeature(value: String?) {
            selecteUnitFeature = value
        }

        @JvmName("updateDatePickerValue")
        fun setDatePickerValue(value: String) {
            datePickerValue = value
        }

        @JvmName("updateDatePickerValueRmrent")
        fun setDatePickerValueRmrent(value: String) {
            datePickerValueRmrent = value
        }

        @JvmName("updateFromViewImageActivityBackPress")
        fun setFromViewImageActivityBackPress(value: String) {
            fromViewImageActivityBackPress = value
        }

        /**
         * Request codes for startActivityForResult. onActivityResult tells the returning picker
         * apart by these codes, so each must stay distinct.
         */
        private const val PROPERTY_TYPE_SUB_CATEGORY = 101
        private const val PROPERTY_TYPE_DISTRICT = 102
        private const val PROPERTY_FEATURE_FURNISHING = 103
        private const val PROPERTY_FEATURE_FURNISHING_OPTIONS = 104
        private const val PROPERTY_FEATURE_UNIT_FEATURES = 105
        private const val PROPERTY_FEATURE_FACILITIES = 106
        private const val UNIT_DETAILS = 107
        private const val UNIT_DETAILS_RENT = 108
        private const val UNIT_DETAILS_RMRENT = 109
        private const val UNIT_DETAILS_OPTIONAL = 110
        private const val UNIT_DETAILS_OPTIONAL_RENT = 111
        private const val UNIT_DETAILS_OPTIONAL_RMRENT = 112
        private const val LOCATION_LISTING = 113
        private const val KEYS_ON_HAND = 114
        /**
         * Request code of the calendar permission prompt, matched again in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_ID_MULTIPLE_PERMISSIONS = 30
    }

    val TAG: String = STMProActivity::class.java.simpleName

    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    /**
     * Public because RestoreListingsFromOurServer2 writes the active and closed counts into these
     * views. It looks the past counter up by id instead, since that field is private.
     */
    val tv_activeListingsValue: TextView by bindView(R.id.tv_activeListingsValue)
    val tv_closedListingsValue: TextView by bindView(R.id.tv_closedListingsValue)
    private val tv_pastListingsValue: TextView by bindView(R.id.tv_pastListingsValue)
    private val tv_draftsValue: TextView by bindView(R.id.tv_draftsValue)

    val btn_sale: Button by bindView(R.id.btn_sale)
    val btn_rent: Button by bindView(R.id.btn_rent)
    val btn_rmRent: Button by bindView(R.id.btn_rmRent)
    /**
     * Three required-row lists and three optional-row lists, one pair per mode. showUnitDetails
     * keeps only the current mode's pair visible.
     */
    val rv_unitDetails: RecyclerView by bindView(R.id.rv_unitDetails)
    val rv_unitDetailsRent: RecyclerView by bindView(R.id.rv_unitDetailsRent)
    val rv_unitDetailsRmRent: RecyclerView by bindView(R.id.rv_unitDetailsRmRent)
    val rv_unitDetailsOptional: RecyclerView by bindView(R.id.rv_unitDetailsOptional)
    val rv_unitDetailsOptionalRent: RecyclerView by bindView(R.id.rv_unitDetailsOptionalRent)
    val rv_unitDetailsOptionalRmRent: RecyclerView by bindView(R.id.rv_unitDetailsOptionalRmRent)
    private val rv_propertyType: RecyclerView by bindView(R.id.rv_propertyType)
    private val rv_propertyFeatures: RecyclerView by bindView(R.id.rv_propertyFeatures)
    private val rv_portals: RecyclerView by bindView(R.id.rv_portals)

    private val et_search: EditText by bindView(R.id.et_search)
    private val et_description: EditText by bindView(R.id.et_description)
    private val et_headline: EditText by bindView(R.id.et_headline)
    private val et_notesForCoBrokers: EditText by bindView(R.id.et_notesForCoBrokers)
    private val et_privateNotes: EditText by bindView(R.id.et_privateNotes)
    private val ll_subCategorySelect: LinearLayout by bindView(R.id.ll_subCategorySelect)
    private val ll_districtSelect: LinearLayout by bindView(R.id.ll_districtSelect)
    private val tv_subCategorySelect: TextView by bindView(R.id.tv_subCategorySelect)
    private val tv_districtSelect: TextView by bindView(R.id.tv_districtSelect)
    private val ll_selectFurnishing: LinearLayout by bindView(R.id.ll_selectFurnishing)
    private val ll_selectFurnishingOptions: LinearLayout by bindView(R.id.ll_selectFurnishingOptions)
    private val ll_selectUnitFeatures: LinearLayout by bindView(R.id.ll_selectUnitFeatures)
    private val ll_selectFacilities: LinearLayout by bindView(R.id.ll_selectFacilities)
    private val ll_selectKeysOnHand: LinearLayout by bindView(R.id.ll_selectKeysOnHand)
    private val tv_selectFurnishing: TextView by bindView(R.id.tv_selectFurnishing)
    private val tv_selectFurnishingOptions: TextView by bindView(R.id.tv_selectFurnishingOptions)
    private val tv_selectUnitFeatures: TextView by bindView(R.id.tv_selectUnitFeatures)
    private val tv_selectFacilities: TextView by bindView(R.id.tv_selectFacilities)
    private val tv_selectKeysOnHand: TextView by bindView(R.id.tv_selectKeysOnHand)
    private val iv_addUnitDetailsOptional: ImageView by bindView(R.id.iv_addUnitDetailsOptional)
    private val rl_unitDetailsOptional: RelativeLayout by bindView(R.id.rl_unitDetailsOptional)
    private val iv_optionalDetails: ImageView by bindView(R.id.iv_optionalDetails)
    private val rl_optionalDetails: RelativeLayout by bindView(R.id.rl_optionalDetails)
    private val expandableLayout: ExpandableLayout by bindView(R.id.expandableLayout)
    private val expandableLayout_optionalDetails: ExpandableLayout by bindView(R.id.expandableLayout_optionalDetails)
    private val ll_errorLocation: LinearLayout by bindView(R.id.ll_errorLocation)
    private val tv_errorLocation: TextView by bindView(R.id.tv_errorLocation)
    private val ll_errorHDBLocation: LinearLayout by bindView(R.id.ll_errorHDBLocation)
    private val tv_errorHDBLocation: TextView by bindView(R.id.tv_errorHDBLocation)
    private val ll_errorDescription: LinearLayout by bindView(R.id.ll_errorDescription)
    private val tv_errorDescription: TextView by bindView(R.id.tv_errorDescription)
    private val ll_errorHeadline: LinearLayout by bindView(R.id.ll_errorHeadline)
    private val tv_errorHeadline: TextView by bindView(R.id.tv_errorHeadline)
    private val tv_descriptionLength: TextView by bindView(R.id.tv_descriptionLength)
    private val tv_headlineLength: TextView by bindView(R.id.tv_headlineLength)
    private val ll_next: LinearLayout by bindView(R.id.ll_next)
    private val ll_saveDraftNext: LinearLayout by bindView(R.id.ll_saveDraftNext)
    private val ll_drafts: LinearLayout by bindView(R.id.ll_drafts)
    private val ll_activeListings: LinearLayout by bindView(R.id.ll_activeListings)
    private val ll_closedListings: LinearLayout by bindView(R.id.ll_closedListings)
    private val ll_pastListings: LinearLayout by bindView(R.id.ll_pastListings)
    private val info_description: TextView by bindView(R.id.info_description)
    private val info_prop_features: TextView by bindView(R.id.info_prop_features)
    private val iv_back: ImageView by bindView(R.id.iv_back)
    private val iv_menu: ImageView by bindView(R.id.iv_menu)
    private val tv_nameSideMenu: TextView by bindView(R.id.tv_nameSideMenu)
    private val tv_role: TextView by bindView(R.id.tv_role)
    private val menu_bg: ImageView by bindView(R.id.menu_bg)
    private val iv_logo: ImageView by bindView(R.id.iv_logo)

    /**
     * Set in onCreate. Every server call builds its service from this client with the header
     * variant it needs.
     */
    lateinit var apiClient: ApiClient
    /**
     * Set in onCreate and dereferenced with !! everywhere, including in disk-executor tasks and by
     * the restore object.
     */
    var mDb: AppDatabase? = null
    var gson: Gson? = Gson()

    /** Location of the form, as the location screen returned it. */
    var locationObject: LocationRequestModel? = null

    /** Row id the restore writes into the local listing table (0: a new row). */
    var id_2: Int = 0

    // Media of a restored listing, reused for every listing of a restore page
    var imagesArrayList: ArrayList<MediaURLMediaIDBean>? = ArrayList()
    var floorPlansArrayList: ArrayList<MediaURLMediaIDBean>? = ArrayList()
    var videosArrayList: ArrayList<MediaURLMediaIDBean>? = ArrayList()
    var virtualToursArrayList: ArrayList<MediaURLMediaIDBean>? = ArrayList()
    /**
     * JSON of the four media lists above. The restore writes it for the listing being stored and
     * copies it into the bean.
     */
    var imagesArrayListDB: String = ""
    var floorPlansArrayListDB: String = ""
    var videosArrayListDB: String = ""
    var virtualToursArrayListDB: String = ""

    /**
     * These are vals that are cleared and refilled in place, never replaced, because each adapter
     * keeps the list reference it was built with.
     */
    private val dataPortals = ArrayList<STMProGetPortalsListingSite>()
    private val dataPropertyType = ArrayList<STMProGetPropertyCategoriesCategory>()
    /**
     * These two hold the fixed rows from setdata. Both are handed to all three required or all
     * three optional adapters alike.
     */
    private val dataUnitDetails = ArrayList<UnitDetailsOptionalBean>()
    private val dataUnitDetailsOptional = ArrayList<UnitDetailsOptionalBean>()
    private val dataPropertyFeature = ArrayList<PropertyFeaturesBean>()
    /**
     * Server rows for each mode, filled by getUnitDetails. A row's index in its list is the key
     * its value has in the selection maps.
     */
    private val dataUnitDetailsSaleList = ArrayList<UnitDetailsUnitDetail>()
    private val dataUnitDetailsRentList = ArrayList<UnitDetailsUnitDetail>()
    private val dataUnitDetailsRmRentList = ArrayList<UnitDetailsUnitDetail>()
    private val dataUnitDetailsSaleListOptional = ArrayList<UnitDetailsUnitDetail>()
    private val dataUnitDetailsRentListOptional = ArrayList<UnitDetailsUnitDetail>()
    private val dataUnitDetailsRmRentListOptional = ArrayList<UnitDetailsUnitDetail>()
    /**
     * Drafts as last read by refreshCounters. The drafts dialog and the remove callback both work
     * on this same list.
     */
    private val draftList = ArrayList<TableBean>()

    private lateinit var stmProPortalsAdapter: STMProPortalsAdapter
    private lateinit var propertyTypeAdapter: PropertyTypeAdapter
    private lateinit var propertyFeaturesAdapter: PropertyFeaturesAdapter
    lateinit var unitDetailsAdapter: UnitDetailsAdapter
    lateinit var unitDetailsAdapterRent: UnitDetailsRentAdapter
    lateinit var unitDetailsAdapterRmRent: UnitDetailsRmRentAdapter
    lateinit var unitDetailsOptionalAdapter: UnitDetailsOptionalAdapter
    lateinit var unitDetailsOptionalRentAdapter: UnitDetailsOptionalRentAdapter
    lateinit var unitDetailsOptionalRmRentAdapter: UnitDetailsOptionalRmRentAdapter
    /**
     * Created anew by each showDrafts. refreshCounters notifies it once a dialog has been opened.
     */
    private var draftListAdapter: DraftListAdapter? = null
    private var draftsDialog: Dialog? = null

    /** Selections of the required rows, keyed by row position as a string. */
    var selectedOptionsHashMap = HashMap<String, String>()
    /**
     * Values of the optional rows by row position. Optional rows keep no portal code.
     */
    var selectedOptionsOptionalHashMap = HashMap<String, String>()
    /**
     * Label, PropertyGuru code and option index of each required dropdown pick, keyed like
     * selectedOptionsHashMap. onPressSaveDraft stores the code and index with each row.
     */
    var selectedOptionsWithCodeHashMap = HashMap<String, UnitDetailsLabelCodeValueBean>()

    /**
     * One of "Sale", "Rent" or "Rm Rent". It chooses which lists onPressSaveDraft reads and is
     * saved with the draft.
     */
    private var unitDetailsSelected = "Sale"

    /** Whether the optional unit details, and the optional details, are expanded. */
    private var isActive = false
    private var isActiveOptionalDetails = false
    /**
     * Row position, row and label bean of the pick in progress. pickDate and onActivityResult set
     * them before handing the value to an adapter.
     */
    private var unitDetailsAdapterPosition = 0
    private var unitDetail: UnitDetailsUnitDetail? = null
    private var unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean? = null
    private var dropdownData = ""
    /**
     * Last picked date as dd/MM/yy. myCalendar keeps that date, so the next date dialog opens on
     * it rather than on today.
     */
    private var dateSelected = ""
    private val myCalendar: Calendar = Calendar.getInstance()

    /**
     * Id of the chosen property category, 0 until one is chosen. While it is 0, the sub-category
     * and feature screens refuse to open and saving stops.
     */
    private var idPropertyType = 0
    /**
     * Type group of a PropertyGuru location. When it is set, selectPropertyTypeOfLocation picks
     * the matching category and the type list is locked.
     */
    private var typeGroup: String? = ""
    private var isPropertyTypeRecyclerViewDisabled = false
    private var propertySubCategoryID: String? = ""
    private var propertySubCategoryTitle: String? = ""
    private var districtTitle: String? = ""
    /**
     * Extras of the last location pick. onLocationPicked builds the text of et_search and the
     * sub-category and district locks from them.
     */
    private var location_address: String? = null
    private var locationName: String? = null
    private var location_streetNumber: String? = null
    private var location_streetName: String? = null
    private var SubCategory: String? = null
    private var districtCode: String? = null
    private var locationID = 0
    private var objectID: String? = null

    /**
     * Comma-joined titles of the chosen features. The code lists below hold the portal codes of
     * the same choices and are stored as JSON with the draft.
     */
    private var pf_furnishings: String = ""
    private var pfFurnishingOptions: String = ""
    private var pfUnitFeatures: String = ""
    private var pfFacilities: String = ""
    private var selectedPropertyFeaturesCodesFurnishingsList = ArrayList<String>()
    private var selectedPropertyFeaturesCodesFurnishingsOptionsList = ArrayList<String>()
    private var selectedPropertyFeaturesCodesUnitFeaturesList = ArrayList<String>()
    private var selectedPropertyFeaturesCodesFacilitiesList = ArrayList<String>()

    /**
     * Unit-details values by meaning, filled by setUnitDetailValue. They go into their own
     * TableBean columns, besides the per-row JSON.
     */
    var udAskingPrice: String = ""
    var udPriceTerms: String = ""
    var udNumberOfBedrooms: String = ""
    var udNumberOfBathrooms: String = ""
    var udFloorSize: String = ""
    var udFloorLevel: String = ""
    var udCurrentlyTenanted: String = ""
    var udDateTenanted: String = ""
    var udUnitAvailability: String = ""
    var udUnitAvailableFrom: String = ""
    var udHDBEstate: String = ""
    var udLandSize: String = ""
    var udAvailForLiveTour: String = ""
    var udoMaintenanceFees: String = ""
    var udoLeaseTerm: String = ""
    var udoFloorNumber: String = ""
    var udoStackNumber: String = ""
    var udoCentralAirConditioning: String = ""
    var udoAirconOperatingHours: String = ""
    var udoFloorLoading: String = ""
    var udoCeilingHeight: String = ""
    var udoNumberOfCargoLift: String = ""
    var udoCargoLiftingCapacity: String = ""
    var udoNumberOfPassengerLifts: String = ""
    var udoNumberOfParkingSpaces: String = ""
    var udoParkingFees: String = ""
    var udoElectricityPhase: String = ""

    /** Id of the draft the form was loaded from (0: a new form). */
    private var formId = 0
    /**
     * PropertyGuru payload template, from getSTMProPayload or from a loaded draft. It is saved
     * with the draft unchanged.
     */
    private var payloadPropertyGuru: String = ""
    /**
     * HTML of the first terms entry. It stays empty until getTerms succeeds, and getTerms runs
     * only after the background image call succeeds.
     */
    private var terms_cond: String? = ""
    /**
     * Background image address, passed on to the listings screen. It is empty until
     * getBackGroundImage succeeds.
     */
    private var backGroundImageUrl: String? = ""
    /**
     * Ids of the selected portals. Saving refuses while the set is empty, and a stored
     * PropertyGuru login adds 1 as soon as the portal list arrives.
     */
    private val set: MutableSet<Int> = mutableSetOf()
    private val eventList1 = ArrayList<ListEvents>()
    /**
     * Accepts a local part of 1 to 256 allowed characters, an @, a domain label that starts with a
     * letter or digit, then at least one dot-separated label. A domain with no dot fails.
     */
    private val EMAIL_ADDRESS_PATTERN: Pattern = Pattern.compile(
        "[a-zA-Z0-9+._%-+]{1,256}@" + "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" + "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+"
    )

    /**
     * Order matters here. setdata fills the default rows before the adapters are built over those
     * lists, and every adapter exists before showUnitDetails and the server calls that notify
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        setContentView(R.layout.activity_stm_pro)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        apiClient = ApiClient()
        // The shared database instance. Every DAO call goes through it on the disk executor.
        mDb = AppDatabase.getInstance(applicationContext)

        tv_nameSideMenu.text = SharedPref.getInstance(this).name
        setdata()

        // Let the multi-line fields scroll inside the scrolling parent
        val scrollInside = View.OnTouchListener { view, motionEvent ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            if ((motionEvent.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the touch to the EditText too. The parent may intercept again
            // only after the finger lifts.
            false
        }
        et_description.setOnTouchListener(scrollInside)
        et_notesForCoBrokers.setOnTouchListener(scrollInside)
        et_privateNotes.setOnTouchListener(scrollInside)
        // On losing focus, a description under 220 trimmed characters only gets a warning and
        // keeps its text. The text is then rewritten by capitalizeSentences on every focus loss,
        // changed or not.
        et_description.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (et_description.text.toString().trim().length < 220) {
                    Toast.makeText(this, "Minimum length should be 220", Toast.LENGTH_SHORT).show()
                }
                et_description.setText(capitalizeSentences(et_description.text.toString()))
            }
        }
        // Same rule for the headline with a minimum of 10. The blocking check is the one in
        // onPressSaveDraft.
        et_headline.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (et_headline.text.toString().trim().length < 10) {
                    Toast.makeText(this, "Minimum length should be 10", Toast.LENGTH_SHORT).show()
                }
                et_headline.setText(capitalizeSentences(et_headline.text.toString()))
            }
        }
        et_notesForCoBrokers.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) et_notesForCoBrokers.setText(capitalizeSentences(et_notesForCoBrokers.text.toString()))
        }
        et_privateNotes.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) et_privateNotes.setText(capitalizeSentences(et_privateNotes.text.toString()))
        }
        // Each counter shows the raw length, spaces included, e.g. 225 after typing 225
        // characters.
        et_description.addTextChangedListener(LengthWatcher(tv_descriptionLength))
        et_headline.addTextChangedListener(LengthWatcher(tv_headlineLength))

        rv_portals.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        stmProPortalsAdapter = STMProPortalsAdapter(dataPortals)
        rv_portals.adapter = stmProPortalsAdapter
        stmProPortalsAdapter.setAdapterListener(this)

        rv_propertyType.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The second argument is the preselected category id, 0 for none. savedPropertyTypeId
        // carries later choices to the adapter.
        propertyTypeAdapter = PropertyTypeAdapter(dataPropertyType, 0)
        rv_propertyType.adapter = propertyTypeAdapter
        propertyTypeAdapter.setAdapterListener(this)

        rv_unitDetails.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // dropdownData, unitDetailsAdapterPosition and dateSelected are passed as their values at
        // this moment ("" / 0 / ""). Later changes reach the adapter only through sendData or a
        // direct property set.
        unitDetailsAdapter = UnitDetailsAdapter(dataUnitDetails, dataUnitDetailsSaleList, dropdownData, unitDetailsAdapterPosition, dateSelected)
        rv_unitDetails.adapter = unitDetailsAdapter
        unitDetailsAdapter.setAdapterListener(this)

        rv_unitDetailsRent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Rent and Rm Rent share dataUnitDetails with Sale, but each has its own server row list.
        unitDetailsAdapterRent = UnitDetailsRentAdapter(dataUnitDetails, dataUnitDetailsRentList, dropdownData, unitDetailsAdapterPosition, dateSelected)
        rv_unitDetailsRent.adapter = unitDetailsAdapterRent
        unitDetailsAdapterRent.setAdapterListener(this)

        rv_unitDetailsRmRent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        unitDetailsAdapterRmRent = UnitDetailsRmRentAdapter(dataUnitDetails, dataUnitDetailsRmRentList, dropdownData, unitDetailsAdapterPosition, dateSelected)
        rv_unitDetailsRmRent.adapter = unitDetailsAdapterRmRent
        unitDetailsAdapterRmRent.setAdapterListener(this)

        rv_unitDetailsOptional.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The optional adapters take no date argument. Their dates come in later through sendData
        // or sendDataDateValue.
        unitDetailsOptionalAdapter = UnitDetailsOptionalAdapter(dataUnitDetailsOptional, dataUnitDetailsSaleListOptional, dropdownData, unitDetailsAdapterPosition)
        rv_unitDetailsOptional.adapter = unitDetailsOptionalAdapter
        unitDetailsOptionalAdapter.setAdapterListener(this)

        rv_unitDetailsOptionalRent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        unitDetailsOptionalRentAdapter = UnitDetailsOptionalRentAdapter(dataUnitDetailsOptional, dataUnitDetailsRentListOptional, dropdownData, unitDetailsAdapterPosition)
        rv_unitDetailsOptionalRent.adapter = unitDetailsOptionalRentAdapter
        unitDetailsOptionalRentAdapter.setAdapterListener(this)

        rv_unitDetailsOptionalRmRent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        unitDetailsOptionalRmRentAdapter = UnitDetailsOptionalRmRentAdapter(dataUnitDetailsOptional, dataUnitDetailsRmRentListOptional, dropdownData, unitDetailsAdapterPosition)
        rv_unitDetailsOptionalRmRent.adapter = unitDetailsOptionalRmRentAdapter
        unitDetailsOptionalRmRentAdapter.setAdapterListener(this)

        rv_propertyFeatures.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        propertyFeaturesAdapter = PropertyFeaturesAdapter(dataPropertyFeature)
        rv_propertyFeatures.adapter = propertyFeaturesAdapter
        propertyFeaturesAdapter.setAdapterListener(this)

        // Sale is shown first. loadDraft switches to the draft's mode.
        showUnitDetails("Sale")

        // All these views share onClick below, which tells them apart by id.
        for (v in listOf<View>(iv_addUnitDetailsOptional, rl_unitDetailsOptional, iv_optionalDetails, rl_optionalDetails,
            ll_next, ll_saveDraftNext, ll_subCategorySelect, ll_districtSelect, btn_sale, btn_rent, btn_rmRent,
            ll_selectFurnishing, ll_selectFurnishingOptions, ll_selectUnitFeatures, ll_selectFacilities, ll_selectKeysOnHand,
            et_search, iv_back, info_description, info_prop_features, ll_drafts, ll_activeListings, ll_closedListings,
            ll_pastListings)) {
            v.setOnClickListener(this)
        }
        setDrawer()

        // Offline, none of the server lists load, and the restore offer is not made.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getBackGroundImage()
            getPropertyCategoriesListing()
            getPortalsListing()
            // The first visit after a login offers to bring the listings stored on the server
            // into the local database.
            if (SharedPref.getInstance(this).getRestoreListingDialogCount1() == 1) {
                // The flag is reset before the popup preference is read, so the offer is made at
                // most once each time the flag is set to 1, even when the popup is turned off.
                SharedPref.getInstance(this).restoreListingDialogCount(0)
                if (SharedPref.getInstance(this).getRestoreListingPopup()) {
                    showRestoreListingsDialog()
                }
            }
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This also runs on returning from the media or listings screens, so the profile and the four
     * counters are re-read each time.
     */
    override fun onResume() {
        super.onResume()
        if (SharedPref.getInstance(this).designation.isNullOrEmpty()) {
            tv_role.visibility = View.GONE
        } else {
            tv_role.visibility = View.VISIBLE
            tv_role.text = SharedPref.getInstance(this).designation
        }
        findViewById<TextView>(R.id.tv_name).text = SharedPref.getInstance(this).name
        // menu_image and menu_logo are static values held by Dashboard.
        Glide.with(this).load(Uri.parse(Dashboard.menu_image)).into(menu_bg)
        Glide.with(this).load(Uri.parse(Dashboard.menu_logo)).into(iv_logo)
        Glide.with(applicationContext).load(Uri.parse(SharedPref.getInstance(this).prof_pic))
            .into(findViewById<CircleImageView>(R.id.profile_image))
        refreshCounters()
    }

    /** The side menu: the same entries as every other screen's drawer. */
    private fun setDrawer() {
        // The drawer opens from the menu icon on the left.
        val drawer = findViewById<DrawerLayout>(R.id.rootLayout)
        iv_menu.setOnClickListener { drawer.openDrawer(Gravity.LEFT) }
        findViewById<ImageView>(R.id.iv_home).setOnClickListener {
            startActivity(Intent(this, Dashboard::class.java))
        }
        // This screen's own entry only closes the drawer.
        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener { drawer.closeDrawers() }
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener { startActivity(Intent(this, ESignIngActivity::class.java)) }
        findViewById<TextView>(R.id.projects).setOnClickListener { startActivity(Intent(this, ProjectsActivity::class.java)) }
        findViewById<TextView>(R.id.bd).setOnClickListener { startActivity(Intent(this, BDActivity::class.java)) }
        findViewById<TextView>(R.id.icb).setOnClickListener { startActivity(Intent(this, ICBActivity::class.java)) }
        findViewById<TextView>(R.id.calculators).setOnClickListener { startActivity(Intent(this, CalculatorsActivity::class.java)) }
        findViewById<TextView>(R.id.transactionGuide).setOnClickListener { startActivity(Intent(this, TransactionGuideActivity::class.java)) }
        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener { startActivity(Intent(this, TransactionDocuments::class.java)) }
        findViewById<TextView>(R.id.faq).setOnClickListener { startActivity(Intent(this, FAQMainActivity::class.java)) }
        findViewById<TextView>(R.id.serviceProviders).setOnClickListener { startActivity(Intent(this, ServiceProviderMainActivity::class.java)) }
        findViewById<TextView>(R.id.about_us).setOnClickListener { startActivity(Intent(this, AboutUsActivity::class.java)) }
        findViewById<TextView>(R.id.settings).setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }
        // With both calendar permissions already granted, the events are read at once. Otherwise
        // the prompt is shown and onRequestPermissionsResult starts the read.
        findViewById<TextView>(R.id.calendar).setOnClickListener {
            if (checkAndRequestPermissions()) {
                Constants.setCalAccess(true)
                eventList1.clear()
                ReadEventsTask().execute()
            } else {
                Constants.setCalAccess(false)
            }
        }
    }

    /** The default rows of the unit details and the property features. */
    private fun setdata() {
        // Clearing first keeps the lists at these fixed rows if setdata runs again.
        dataUnitDetails.clear()
        dataUnitDetails.add(UnitDetailsOptionalBean("Price", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("No. of Bedrooms", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("No. of Bathrooms", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Floor Size", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Floor Level", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Unit Number", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Currently Tenanted?", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Available Date", "", ""))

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

    /**
     * Upper-cases the first non-whitespace character of the text and the first one after every
     * '.'. For example, "nice unit. near mrt" becomes "Nice unit. Near mrt". A digit also uses up
     * the turn, so "3 rooms" keeps "rooms" lower case. '?' and '!' do not start a new sentence,
     * and all other letters stay as typed.
     */
    private fun capitalizeSentences(text: String): String {
        val str_to_cap = StringBuilder(text)
        var cap = true
        for (i in str_to_cap.indices) {
            if (str_to_cap[i] == '.') {
                cap = true
            } else if (cap && !Character.isWhitespace(str_to_cap[i])) {
                str_to_cap.setCharAt(i, Character.toUpperCase(str_to_cap[i]))
                cap = false
            }
        }
        return str_to_cap.toString()
    }

    /** Shows the typed length of a field beside it. */
    private class LengthWatcher(private val counter: TextView) : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence shows 0.
            counter.text = (s?.length ?: 0).toString()
        }

        override fun afterTextChanged(s: android.text.Editable?) {}
    }

    /** Shows the required and optional rows of one of "Sale", "Rent" and "Rm Rent". */
    private fun showUnitDetails(selected: String) {
        // The chosen button gets toggle_no with white text, and the other two get toggle_yes1 with
        // black text. A value other than the three names hides every row list.
        unitDetailsSelected = selected
        btn_sale.setBackgroundResource(if (selected == "Sale") R.drawable.toggle_no else R.drawable.toggle_yes1)
        btn_rent.setBackgroundResource(if (selected == "Rent") R.drawable.toggle_no else R.drawable.toggle_yes1)
        btn_rmRent.setBackgroundResource(if (selected == "Rm Rent") R.drawable.toggle_no else R.drawable.toggle_yes1)
        btn_sale.setTextColor(ContextCompat.getColor(this, if (selected == "Sale") R.color.white else R.color.black))
        btn_rent.setTextColor(ContextCompat.getColor(this, if (selected == "Rent") R.color.white else R.color.black))
        btn_rmRent.setTextColor(ContextCompat.getColor(this, if (selected == "Rm Rent") R.color.white else R.color.black))
        rv_unitDetails.visibility = if (selected == "Sale") View.VISIBLE else View.GONE
        rv_unitDetailsOptional.visibility = if (selected == "Sale") View.VISIBLE else View.GONE
        rv_unitDetailsRent.visibility = if (selected == "Rent") View.VISIBLE else View.GONE
        rv_unitDetailsOptionalRent.visibility = if (selected == "Rent") View.VISIBLE else View.GONE
        rv_unitDetailsRmRent.visibility = if (selected == "Rm Rent") View.VISIBLE else View.GONE
        rv_unitDetailsOptionalRmRent.visibility = if (selected == "Rm Rent") View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.btn_sale -> {
                // Selections are keyed by row position, and a position means a different row in
                // each mode's list, so switching mode drops all three maps. The ud and udo fields
                // are not cleared here.
                selectedOptionsHashMap.clear()
                selectedOptionsWithCodeHashMap.clear()
                selectedOptionsOptionalHashMap.clear()
                showUnitDetails("Sale")
            }
            R.id.btn_rent -> {
                selectedOptionsHashMap.clear()
                selectedOptionsWithCodeHashMap.clear()
                selectedOptionsOptionalHashMap.clear()
                showUnitDetails("Rent")
            }
            R.id.btn_rmRent -> {
                selectedOptionsHashMap.clear()
                selectedOptionsWithCodeHashMap.clear()
                selectedOptionsOptionalHashMap.clear()
                showUnitDetails("Rm Rent")
            }
            R.id.info_description -> showAlertDialog(
                "Please note",
                "Provide a description of at least 220 characters with all property details and your contact details for 100% listing quality for various portals"
            )
            R.id.info_prop_features -> showAlertDialog(
                "Please note",
                "Select at least 5 features for 100% listing quality for various portals"
            )
            R.id.rl_unitDetailsOptional, R.id.iv_addUnitDetailsOptional -> {
                // isActive tracks the optional unit-details panel. The icon shows minus while it
                // is open and plus while it is closed.
                isActive = !isActive
                if (isActive) {
                    expandableLayout.expand()
                    iv_addUnitDetailsOptional.setImageResource(R.drawable.ic_minus_hide)
                } else {
                    expandableLayout.collapse()
                    iv_addUnitDetailsOptional.setImageResource(R.drawable.ic_control_point_blue_24dp)
                }
            }
            R.id.rl_optionalDetails, R.id.iv_optionalDetails -> {
                isActiveOptionalDetails = !isActiveOptionalDetails
                if (isActiveOptionalDetails) {
                    expandableLayout_optionalDetails.expand()
                    iv_optionalDetails.setImageResource(R.drawable.ic_minus_hide)
                } else {
                    expandableLayout_optionalDetails.collapse()
                    iv_optionalDetails.setImageResource(R.drawable.ic_control_point_blue_24dp)
                }
            }
            // Offers a fixed Yes/No list with indices 0 and 1 and empty codes. The pick comes back
            // as "title" under KEYS_ON_HAND.
            R.id.ll_selectKeysOnHand -> {
                val intent = Intent(this, UnitDetailsListingActivity::class.java)
                val optionsList = arrayListOf("Yes", "No")
                val labelCodes = arrayListOf(UnitDetailsLabelCodeValueBean(0, "Yes", ""), UnitDetailsLabelCodeValueBean(1, "No", ""))
                intent.putExtra("OptionsArraylist", optionsList)
                intent.putExtra("OptionsArraylistWithLableCode", labelCodes)
                intent.putExtra("position", 0)
                startActivityForResult(intent, KEYS_ON_HAND)
            }
            R.id.ll_subCategorySelect -> {
                // Sub categories depend on the property type, so they cannot be listed before one
                // is chosen.
                if (idPropertyType == 0) {
                    Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, PropertySubCategoryListingActivity::class.java)
                intent.putExtra("idPropertyType", idPropertyType)
                startActivityForResult(intent, PROPERTY_TYPE_SUB_CATEGORY)
            }
            // The district list needs no property type.
            R.id.ll_districtSelect -> {
                startActivityForResult(Intent(this, PropertyDistrictListingActivity::class.java), PROPERTY_TYPE_DISTRICT)
            }
            // Furnishing passes the text on screen, which is "Select" before a choice. The other
            // three pass their comma-joined titles, which are "" before a choice.
            R.id.ll_selectFurnishing -> openFeatures(PropertyFeaturesFurnishingListingActivity::class.java, tv_selectFurnishing.text.toString(), PROPERTY_FEATURE_FURNISHING)
            R.id.ll_selectFurnishingOptions -> openFeatures(PropertyFeaturesFurnishingOptionsListingActivity::class.java, pfFurnishingOptions, PROPERTY_FEATURE_FURNISHING_OPTIONS)
            R.id.ll_selectUnitFeatures -> openFeatures(PropertyFeaturesUnitFeaturesListingActivity::class.java, pfUnitFeatures, PROPERTY_FEATURE_UNIT_FEATURES)
            R.id.ll_selectFacilities -> openFeatures(PropertyFeaturesFacilitiesListingActivity::class.java, pfFacilities, PROPERTY_FEATURE_FACILITIES)
            // The search field is tapped, not typed into: it opens the location screen, and the
            // result fills the field.
            R.id.et_search -> startActivityForResult(Intent(this, LocationListingActivity::class.java), LOCATION_LISTING)
            // Both buttons save the form. Only Next then opens the media screen.
            R.id.ll_saveDraftNext -> onPressSaveDraft(false)
            R.id.ll_next -> onPressSaveDraft(true)
            R.id.ll_drafts -> showDrafts()
            R.id.ll_activeListings -> openListings("ActiveListing")
            R.id.ll_closedListings -> openListings("ClosedListing")
            R.id.ll_pastListings -> openListings("PastListing")
        }
    }

    /**
     * Every feature screen gets the property type, so it refuses to open while none is chosen.
     */
    private fun openFeatures(screen: Class<*>, data: String, requestCode: Int) {
        if (idPropertyType == 0) {
            Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(this, screen)
        intent.putExtra("idPropertyType", idPropertyType)
        intent.putExtra("data", data)
        startActivityForResult(intent, requestCode)
    }

    /**
     * All three counters open the same screen, told apart by listingType. The image may still be
     * empty if the background call has not answered.
     */
    private fun openListings(listingType: String) {
        val intent = Intent(this, ActiveListingsActivity::class.java)
        intent.putExtra("image", backGroundImageUrl)
        intent.putExtra("listingType", listingType)
        startActivity(intent)
    }

    private fun showAlertDialog(header: String, body: String) {
        AlertDialog.Builder(this)
            .setTitle(header)
            .setMessage(body)
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    //================================ Counters, drafts, restore ================================

    /** Counts the locally stored listings by status and the drafts. */
    private fun refreshCounters() {
        // Reads on the disk executor and writes views on the UI thread. "ACT", "COMP" and "EXP"
        // rows count as active, closed and past listings. Every row of getUserDetails counts as a
        // draft and also refills draftList for the drafts dialog.
        AppExecutors.getInstance()?.diskIO()?.execute {
            val dao = mDb!!.personDao()
            val active = dao.getPGListingDetails2("ACT").size
            val closed = dao.getPGListingDetails2("COMP").size
            val past = dao.getPGListingDetails2("EXP").size
            val drafts = dao.getUserDetails()
            runOnUiThread {
                tv_activeListingsValue.text = active.toString()
                tv_closedListingsValue.text = closed.toString()
                tv_pastListingsValue.text = past.toString()
                tv_draftsValue.text = drafts.size.toString()
                draftList.clear()
                draftList.addAll(drafts)
                draftListAdapter?.notifyDataSetChanged()
            }
        }
    }

    /** The saved drafts in a dialog: a tap loads one into the form, the minus deletes it. */
    private fun showDrafts() {
        // draftList is the list last read by refreshCounters. When it is empty, a toast replaces
        // an empty dialog.
        if (draftList.isEmpty()) {
            Toast.makeText(this, "No drafts saved", Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.layout_dialog_stm_pro)
        val rv_drafts: RecyclerView = dialog.findViewById(R.id.rv_drafts)
        val rl_close: RelativeLayout = dialog.findViewById(R.id.rl_close)
        rv_drafts.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        draftListAdapter = DraftListAdapter(draftList)
        draftListAdapter!!.setAdapterListener(this)
        rv_drafts.adapter = draftListAdapter
        rl_close.setOnClickListener { dialog.dismiss() }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        // Kept so that a draft tap, or removing the last draft, can dismiss the dialog.
        draftsDialog = dialog
        dialog.show()
    }

    override fun onDraftItemClick(draft: TableBean, position: Int) {
        draftsDialog?.dismiss()
        loadDraft(draft)
    }

    override fun onDraftItemRemoveClick(draft: TableBean, position: Int) {
        // Deletes the draft row and its image, floor plan, video, video link, tour and tour link
        // rows by form id on the disk executor, then updates the list on the UI thread.
        AppExecutors.getInstance()?.diskIO()?.execute {
            val dao = mDb!!.personDao()
            dao.deleteById(draft.id)
            dao.deleteImagesPathBeanByFormId(draft.id)
            dao.deleteFloorPlansPathBeanByFormId(draft.id)
            dao.deleteVideosPathTableBeanByFormId(draft.id)
            dao.deleteVideoLinksTableBeanByFormId(draft.id)
            dao.deleteVirtualToursPathTableBeanByFormId(draft.id)
            dao.deleteVirtualToursLinksTableBeanByFormId(draft.id)
            runOnUiThread {
                // If the loaded draft is removed, formId goes back to 0, so the next save inserts
                // a new row instead of updating a deleted one.
                if (formId == draft.id) formId = 0
                draftList.remove(draft)
                draftListAdapter?.notifyDataSetChanged()
                tv_draftsValue.text = draftList.size.toString()
                if (draftList.isEmpty()) draftsDialog?.dismiss()
            }
        }
    }

    /**
     * Fills the form from a draft. The unit-details rows come from the server for the draft's
     * property type; UnitDetailsCountDownTimer puts the stored values into them a second later.
     */
    private fun loadDraft(draft: TableBean) {
        // formId marks the draft as loaded, so a later save updates its row.
        formId = draft.id
        val type = object : TypeToken<LocationRequestModel?>() {}.type
        // The stored location JSON becomes locationObject. Its type group feeds propertyTypeCode,
        // or is "" when the draft has no location.
        locationObject = gson!!.fromJson<LocationRequestModel?>(draft.location, type)
        typeGroup = locationObject?.typeGroup ?: ""
        et_search.setText(draft.locationName)
        // A non-numeric stored type reads as 0, which the sub-category and feature openers then
        // refuse.
        idPropertyType = draft.propertyType.toIntOrNull() ?: 0
        propertySubCategoryID = draft.propertyTypeSubCategoryID
        propertySubCategoryTitle = draft.propertyTypeSubCategory
        // Empty stored titles show the "Select" placeholder.
        tv_subCategorySelect.text = if (draft.propertyTypeSubCategory == "") "Select" else draft.propertyTypeSubCategory
        districtTitle = draft.propertyTypeDistrict
        tv_districtSelect.text = if (draft.propertyTypeDistrict == "") "Select" else draft.propertyTypeDistrict
        pf_furnishings = draft.pfFurnishing
        tv_selectFurnishing.text = if (draft.pfFurnishing == "") "Select" else draft.pfFurnishing
        pfFurnishingOptions = draft.pfFurnishingOptions
        tv_selectFurnishingOptions.text = shortText(draft.pfFurnishingOptions)
        pfUnitFeatures = draft.pfUnitFeatures
        tv_selectUnitFeatures.text = shortText(draft.pfUnitFeatures)
        pfFacilities = draft.pfFacilities
        tv_selectFacilities.text = shortText(draft.pfFacilities)
        val listType = object : TypeToken<ArrayList<String>?>() {}.type
        // Gson returns null for empty or "null" JSON, and that falls back to an empty list.
        selectedPropertyFeaturesCodesFurnishingsList = gson!!.fromJson<ArrayList<String>?>(draft.selectedCodesFurnishings, listType) ?: ArrayList()
        selectedPropertyFeaturesCodesFurnishingsOptionsList = gson!!.fromJson<ArrayList<String>?>(draft.selectedCodesFurnishingsOptions, listType) ?: ArrayList()
        selectedPropertyFeaturesCodesUnitFeaturesList = gson!!.fromJson<ArrayList<String>?>(draft.selectedCodesUnitFeatures, listType) ?: ArrayList()
        selectedPropertyFeaturesCodesFacilitiesList = gson!!.fromJson<ArrayList<String>?>(draft.selectedCodesFacilities, listType) ?: ArrayList()
        // Set so the feature picker screens can read the draft's earlier choices.
        selecteFurnishingOption = draft.pfFurnishingOptions
        selecteUnitFeature = draft.pfUnitFeatures
        selecteFacalities = draft.pfFacilities
        et_description.setText(draft.description)
        et_headline.setText(draft.headline)
        tv_selectKeysOnHand.text = if (draft.odKeysOnHand == "") "Select" else draft.odKeysOnHand
        et_notesForCoBrokers.setText(draft.odNotesForCobrokers)
        et_privateNotes.setText(draft.odPrivateNotes)
        payloadPropertyGuru = draft.payloadPropertyGuru
        // The type list shows the draft's category as chosen without a tap, so
        // onPropertyTypeItemClick does not run and the loaded values are not cleared.
        propertyTypeAdapter.savedPropertyTypeId = idPropertyType
        propertyTypeAdapter.notifyDataSetChanged()
        showUnitDetails(
            when {
                draft.unitDetailsSaleRentRmRent.equals("Rent", ignoreCase = true) -> "Rent"
                draft.unitDetailsSaleRentRmRent.equals("Rm Rent", ignoreCase = true) -> "Rm Rent"
                else -> "Sale"
            }
        )
        // The rows load asynchronously. Offline, the draft's mode shows but its rows stay as they
        // were.
        if (idPropertyType != 0 && NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getUnitDetails(idPropertyType)
        }
        UnitDetailsCountDownTimer(this, draft).start()
    }

    /**
     * Empty text shows "Select". Text of 15 or more characters keeps its first 15 plus "...", so
     * "Lake View,Spa pool" (18 characters) shows as "Lake View,Spa p...".
     */
    private fun shortText(text: String): String {
        if (text == "") return "Select"
        return if (text.length >= 15) text.substring(0, 15) + "..." else text
    }

    private fun showRestoreListingsDialog() {
        AlertDialog.Builder(this)
            .setTitle("Restore listings")
            .setMessage("Do you want to restore your listings from the server?")
            .setPositiveButton("Restore") { dialog, _ ->
                dialog.dismiss()
                // The loader stays up until the page callback hides it.
                rl_transparent.visibility = View.VISIBLE
                avl.visibility = View.VISIBLE
                avl.show()
                // Paging starts at page 1.
                restoreListingsFromOurServer(1)
            }
            .setNegativeButton("Later") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** Asks for one page of the listings stored on the server; the callback pages on. */
    fun restoreListingsFromOurServer(page: Int) {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.restoreListingsFromOurServer(page).enqueue(RestoreListingsCallback(this, page))
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    //================================ Saving ================================

    /**
     * Checks the form, stores it as a draft (a new row, or the loaded draft's row) and, for
     * "Next", opens the media screen with the stored row.
     */
    private fun onPressSaveDraft(next: Boolean) {
        // Checks run in this order, and each failure stops the save. This first one needs the
        // stored PropertyGuru login even when only another portal is selected.
        if (set.isEmpty() || !SharedPref.getInstance(this).is_pgLogin) {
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
        }
        if (idPropertyType == 0) {
            Toast.makeText(this, "Please select Property Type", Toast.LENGTH_SHORT).show()
            return
        }
        // onLocationPicked clears the title for an HDB pick, so such a form stops here until a sub
        // category is chosen.
        if (propertySubCategoryTitle.isNullOrEmpty()) {
            ll_errorHDBLocation.visibility = View.VISIBLE
            tv_errorHDBLocation.text = "Pls select Subcategory"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            ll_errorHDBLocation.visibility = View.GONE
        }
        // Furnishing counts as chosen by its codes, not by the text shown.
        if (selectedPropertyFeaturesCodesFurnishingsList.isEmpty()) {
            Toast.makeText(this, "Please enter Furnishing", Toast.LENGTH_SHORT).show()
            return
        }
        // This check counts untrimmed length, and the under-220 case shows only the inline error,
        // with no toast.
        if (et_description.text.toString() == "") {
            ll_errorDescription.visibility = View.VISIBLE
            tv_errorDescription.text = "Cannot be blank"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else if (et_description.text.toString().length < 220) {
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
        } else if (et_headline.text.toString().length < 10) {
            ll_errorHeadline.visibility = View.VISIBLE
            tv_errorHeadline.text = "Cannot be less than 10"
            return
        } else {
            ll_errorHeadline.visibility = View.GONE
        }
        // Typed values stay in the adapters until a pick copies them: take the shown rows' values now.
        when (unitDetailsSelected) {
            "Rent" -> {
                takeValues(unitDetailsAdapterRent.selectedOptionsHashMap, unitDetailsAdapterRent.selectedOptionsWithCodeHashMap, dataUnitDetailsRentList)
                takeOptionalValues(unitDetailsOptionalRentAdapter.selectedOptionsHashMap, dataUnitDetailsRentListOptional)
            }
            "Rm Rent" -> {
                takeValues(unitDetailsAdapterRmRent.selectedOptionsHashMap, unitDetailsAdapterRmRent.selectedOptionsWithCodeHashMap, dataUnitDetailsRmRentList)
                takeOptionalValues(unitDetailsOptionalRmRentAdapter.selectedOptionsHashMap, dataUnitDetailsRmRentListOptional)
            }
            else -> {
                takeValues(unitDetailsAdapter.selectedOptionsHashMap, unitDetailsAdapter.selectedOptionsWithCodeHashMap, dataUnitDetailsSaleList)
                takeOptionalValues(unitDetailsOptionalAdapter.selectedOptionsHashMap, dataUnitDetailsSaleListOptional)
            }
        }
        // Required rows are read from the list of the mode on screen, in the same positions the
        // maps are keyed by.
        val rows = when (unitDetailsSelected) {
            "Rent" -> dataUnitDetailsRentList
            "Rm Rent" -> dataUnitDetailsRmRentList
            else -> dataUnitDetailsSaleList
        }
        // The first required row whose value is missing or "" stops the save with its title. For
        // example, with row 2 required and key "2" absent, the toast is "Please enter " plus that
        // row's title.
        for (i in rows.indices) {
            if (rows[i].is_required && selectedOptionsHashMap[i.toString()].isNullOrEmpty()) {
                Toast.makeText(this, "Please enter " + rows[i].title, Toast.LENGTH_SHORT).show()
                return
            }
        }
        val optionalRows = when (unitDetailsSelected) {
            "Rent" -> dataUnitDetailsRentListOptional
            "Rm Rent" -> dataUnitDetailsRmRentListOptional
            else -> dataUnitDetailsSaleListOptional
        }
        // One dynamic model per required row, holding its typed or picked label plus the
        // PropertyGuru code and option index of a dropdown pick. Rows never picked get "" and 0.
        val unitDetailsDB = ArrayList<STMUnitDetailsDynamicModel>()
        for (i in rows.indices) {
            val value = selectedOptionsWithCodeHashMap[i.toString()]
            unitDetailsDB.add(dynamicModel(rows[i], selectedOptionsHashMap[i.toString()] ?: "", value?.labelCode ?: "", value?.optionIndex ?: 0))
        }
        // Optional rows are stored with their label only. Their code is "" and their index 0.
        val unitDetailsOptionalDB = ArrayList<STMUnitDetailsDynamicModel>()
        for (i in optionalRows.indices) {
            unitDetailsOptionalDB.add(dynamicModel(optionalRows[i], selectedOptionsOptionalHashMap[i.toString()] ?: "", "", 0))
        }

        // "Select" on screen means no choice. It is stored as "", so loadDraft shows the
        // placeholder again.
        var odKeysOnHand = tv_selectKeysOnHand.text.toString()
        if (odKeysOnHand == "Select") odKeysOnHand = ""
        var furnishing = tv_selectFurnishing.text.toString()
        if (furnishing == "Select") furnishing = ""
        // formId 0 marks a new row, and the disk task below gives it a real id. The trailing empty
        // values and 0 fill columns the media screen owns.
        val tableBean = TableBean(
            formId,
            et_search.text.toString(),
            idPropertyType.toString(),
            propertyTypeCode(),
            propertySubCategoryID ?: "",
            propertySubCategoryTitle ?: "",
            districtTitle ?: "",
            unitDetailsSelected,
            udAskingPrice, udPriceTerms, udNumberOfBedrooms, udNumberOfBathrooms, udFloorSize, udFloorLevel,
            udCurrentlyTenanted, udDateTenanted, udUnitAvailability, udUnitAvailableFrom,
            udoMaintenanceFees, udoLeaseTerm, udoFloorNumber, udoStackNumber,
            furnishing, pfFurnishingOptions, pfUnitFeatures, pfFacilities,
            et_description.text.toString(), et_headline.text.toString(), odKeysOnHand,
            et_notesForCoBrokers.text.toString(), et_privateNotes.text.toString(),
            udHDBEstate, udLandSize, udoCentralAirConditioning, udoAirconOperatingHours, udoFloorLoading,
            udoCeilingHeight, udoNumberOfCargoLift, udoCargoLiftingCapacity, udoNumberOfPassengerLifts,
            udoNumberOfParkingSpaces, udoParkingFees, udoElectricityPhase, udAvailForLiveTour,
            gson!!.toJson(unitDetailsDB), gson!!.toJson(unitDetailsOptionalDB),
            gson!!.toJson(locationObject),
            payloadPropertyGuru,
            gson!!.toJson(selectedPropertyFeaturesCodesFurnishingsList),
            gson!!.toJson(selectedPropertyFeaturesCodesFurnishingsOptionsList),
            gson!!.toJson(selectedPropertyFeaturesCodesUnitFeaturesList),
            gson!!.toJson(selectedPropertyFeaturesCodesFacilitiesList),
            "", "", "", "", "", 0, ""
        )
        // Taken before the save changes formId: 1 when the form came from a stored draft, 0 when
        // this save creates the row.
        val fetchFromDB = if (formId != 0) 1 else 0
        AppExecutors.getInstance()?.diskIO()?.execute {
            val dao = mDb!!.personDao()
            if (tableBean.id != 0) {
                dao.updateUserDetails(tableBean)
            } else {
                // A new id is one above the current maximum, e.g. 8 after a maximum of 7, or 1 for
                // an empty table.
                tableBean.id = if (dao.checkRowExists() != 0) dao.fetchMaxRows() + 1 else 1
                dao.insertUserDetails(tableBean)
            }
            runOnUiThread {
                // From now on the form is tied to this row, so the next save updates it instead of
                // adding another.
                formId = tableBean.id
                Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show()
                refreshCounters()
                if (next) {
                    val i = Intent(this, StraightToMarketPro2Activity::class.java)
                    i.putExtra("formId", tableBean.id)
                    i.putExtra("fetchFromDB", fetchFromDB)
                    startActivity(i)
                }
            }
        }
    }

    /** The PropertyGuru (portal 1) code of the chosen property type, else the location's type group. */
    private fun propertyTypeCode(): String {
        // Example: chosen id 3, whose codes include one for portal 1 with code "X", gives "X". A
        // category with no portal-1 code, or no category at all, falls back to the location's type
        // group, then to "".
        val category = dataPropertyType.firstOrNull { it.id == idPropertyType }
        return category?.code?.firstOrNull { it.portal_id == 1 }?.code ?: typeGroup ?: ""
    }

    /**
     * Codes are copied entry by entry and options into a new list, so the stored model shares no
     * list with the row.
     */
    private fun dynamicModel(row: UnitDetailsUnitDetail, label: String, code: String, index: Int): STMUnitDetailsDynamicModel {
        val codes = ArrayList<STMUnitDetailsDynamicCodeModel>()
        row.code?.forEach { codes.add(STMUnitDetailsDynamicCodeModel(it.code, it.portal_id, it.option_index)) }
        return STMUnitDetailsDynamicModel(
            row.unit_details_id, row.title, row.type, row.min_value, row.max_value,
            row.options?.let { ArrayList(it) }, codes, row.is_required, row.required_with, row.input_field,
            label, code, index, ""
        )
    }

    //================================ Server lists ================================

    private fun showLoader() {
        // One loader serves every request. Calls that overlap show and hide the same views, so
        // whichever finishes first hides it.
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
    }

    private fun hideLoader() {
        rl_transparent.visibility = View.GONE
        avl.hide()
        avl.visibility = View.GONE
    }

    /** Server code 601: the session is over. */
    private fun tokenExpired() {
        // Clears the saved session and the BD screen's static count and ids, then opens the login
        // screen.
        hideLoader()
        BDActivity.newCount = 0
        BDActivity.oldBDIds_list.clear()
        SharedPref.getInstance(this).clearAll()
        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun getBackGroundImage() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        showLoader()
        // A null body or a non-200, non-601 answer only hides the loader. The background stays
        // unset, and the terms are not requested.
        apiService.getBackgroundImage(5).enqueue(object : Callback<BackgroundImageResponse> {
            override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {
                val serverResponse = response.body()
                if (serverResponse == null) {
                    hideLoader()
                    return
                }
                if (serverResponse.serverResponse.isSuccess && serverResponse.serverResponse.code == 200) {
                    backGroundImageUrl = serverResponse.result.backgroundImage
                    Glide.with(this@STMProActivity).load(Uri.parse(backGroundImageUrl)).into(findViewById<ImageView>(R.id.backGroundImage))
                    hideLoader()
                    // The terms are chained after the background, so they load only when this call
                    // succeeds.
                    getTerms()
                } else if (serverResponse.serverResponse.code == 601) {
                    tokenExpired()
                } else {
                    hideLoader()
                }
            }

            override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                hideLoader()
                Toast.makeText(this@STMProActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getTerms() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        apiService.getTerms().enqueue(object : Callback<TermsConditionsResponse> {
            override fun onResponse(call: Call<TermsConditionsResponse>, response: Response<TermsConditionsResponse>) {
                // A missing body is ignored without a message.
                val resource = response.body() ?: return
                if (resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {
                    // Only the first terms entry is kept. An empty list leaves terms_cond as it
                    // was.
                    if (resource.result.tc.isNotEmpty()) {
                        terms_cond = resource.result.tc[0].content
                    }
                } else if (resource.serverResponse.code == 601) {
                    tokenExpired()
                }
            }

            override fun onFailure(call: Call<TermsConditionsResponse>, t: Throwable) {
                Toast.makeText(this@STMProActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getPropertyCategoriesListing() {
        showLoader()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        apiService.getPropertyCategoriesListing().enqueue(object : Callback<STMProGetPropertyCategoriesResponse> {
            override fun onResponse(call: Call<STMProGetPropertyCategoriesResponse>, response: Response<STMProGetPropertyCategoriesResponse>) {
                val resp = response.body()
                if (resp == null) {
                    hideLoader()
                    return
                }
                if (resp.serverResponse.isSuccess && resp.serverResponse.code == 200) {
                    hideLoader()
                    dataPropertyType.clear()
                    dataPropertyType.addAll(resp.result.categories)
                    // Runs once the categories exist, so a location picked before they arrived can
                    // still select its type.
                    selectPropertyTypeOfLocation()
                } else if (resp.serverResponse.code == 601) {
                    tokenExpired()
                } else {
                    hideLoader()
                    Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<STMProGetPropertyCategoriesResponse>, t: Throwable) {
                hideLoader()
                Toast.makeText(this@STMProActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * A PropertyGuru location carries its type group: the property type whose PropertyGuru code
     * (portal 1) is that group is chosen and the type list is locked.
     */
    private fun selectPropertyTypeOfLocation() {
        if (!typeGroup.isNullOrEmpty()) {
            for (category in dataPropertyType) {
                // Example: typeGroup "G" and a category holding a portal-1 code "G" whose
                // s_t_m_pro_property_category_id is 3. That sets idPropertyType to 3, clears the
                // unit details and fetches type 3's rows. When 3 is already chosen, nothing
                // reloads.
                val c = category.code?.firstOrNull { it.portal_id == 1 && it.code == typeGroup } ?: continue
                if (idPropertyType != c.s_t_m_pro_property_category_id) {
                    idPropertyType = c.s_t_m_pro_property_category_id
                    clearUnitDetails()
                    if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                        getUnitDetails(idPropertyType)
                    } else {
                        Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // Runs even with no type group, so the adapter always shows the current id and lock state.
        propertyTypeAdapter.savedPropertyTypeId = idPropertyType
        propertyTypeAdapter.isPropertyTypeRecyclerViewDisabled = isPropertyTypeRecyclerViewDisabled
        propertyTypeAdapter.notifyDataSetChanged()
    }

    private fun getPortalsListing() {
        showLoader()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        apiService.getPortalsListing().enqueue(object : Callback<STMProGetPortalsListingResponse> {
            override fun onResponse(call: Call<STMProGetPortalsListingResponse>, response: Response<STMProGetPortalsListingResponse>) {
                val serverResponse = response.body()
                if (serverResponse == null) {
                    hideLoader()
                    return
                }
                if (serverResponse.serverResponse.isSuccess && serverResponse.serverResponse.code == 200) {
                    hideLoader()
                    dataPortals.clear()
                    for (site in serverResponse.result.sites) {
                        // Only PropertyGuru (1) and Carousell (4) read a stored login. Every other
                        // site starts logged out.
                        val loggedIn = when (site.id) {
                            1 -> SharedPref.getInstance(this@STMProActivity).is_pgLogin
                            4 -> SharedPref.getInstance(this@STMProActivity).is_CarousellLogin
                            else -> false
                        }
                        // The PropertyGuru payload is fetched as soon as site 1 is seen, logged in
                        // or not.
                        if (site.id == 1) getSTMProPayload(1)
                        // Each site is rebuilt with isClickable false, which means not selected,
                        // and with null texts turned into "".
                        dataPortals.add(STMProGetPortalsListingSite(site.active, loggedIn, false, site.description ?: "", site.id, site.logo ?: "", site.position, site.title ?: ""))
                    }
                    // A stored PropertyGuru login selects that portal at once
                    for (portal in dataPortals) {
                        if (portal.id == 1 && portal.isLoggedIn) {
                            set.add(1)
                            portal.isClickable = true
                        }
                    }
                    stmProPortalsAdapter.notifyDataSetChanged()
                } else if (serverResponse.serverResponse.code == 601) {
                    tokenExpired()
                } else {
                    hideLoader()
                    Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<STMProGetPortalsListingResponse>, t: Throwable) {
                hideLoader()
                Toast.makeText(this@STMProActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /** The PropertyGuru payload template, stored with each draft. */
    private fun getSTMProPayload(listingId: Int) {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        apiService.getSTMProPayload(listingId).enqueue(object : Callback<STMProGetPayloadResponse> {
            override fun onResponse(call: Call<STMProGetPayloadResponse>, response: Response<STMProGetPayloadResponse>) {
                val requestObject = response.body() ?: return
                if (requestObject.serverResponse.isSuccess && requestObject.serverResponse.code == 200) {
                    // Drafts saved before this answers carry whatever payload was there: the
                    // initial "" or the one a loaded draft brought.
                    payloadPropertyGuru = requestObject.result.payload.payload
                    SharedPref.getInstance(this@STMProActivity).savePayloadPropertyGuru(payloadPropertyGuru)
                } else if (requestObject.serverResponse.code == 601) {
                    tokenExpired()
                }
            }

            override fun onFailure(call: Call<STMProGetPayloadResponse>, t: Throwable) {
                Toast.makeText(this@STMProActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Called when the property type changes, before the new rows are fetched, so the old type's
     * values and rows never reach a save.
     */
    private fun clearUnitDetails() {
        udAskingPrice = ""
        udPriceTerms = ""
        udNumberOfBedrooms = ""
        udNumberOfBathrooms = ""
        udFloorSize = ""
        udFloorLevel = ""
        udCurrentlyTenanted = ""
        udDateTenanted = ""
        udUnitAvailability = ""
        udUnitAvailableFrom = ""
        udHDBEstate = ""
        udLandSize = ""
        udAvailForLiveTour = ""
        udoMaintenanceFees = ""
        udoLeaseTerm = ""
        udoFloorNumber = ""
        udoStackNumber = ""
        udoCentralAirConditioning = ""
        udoAirconOperatingHours = ""
        udoFloorLoading = ""
        udoCeilingHeight = ""
        udoNumberOfCargoLift = ""
        udoCargoLiftingCapacity = ""
        udoNumberOfPassengerLifts = ""
        udoNumberOfParkingSpaces = ""
        udoParkingFees = ""
        udoElectricityPhase = ""
        selectedOptionsHashMap.clear()
        selectedOptionsWithCodeHashMap.clear()
        selectedOptionsOptionalHashMap.clear()
        for (list in listOf(dataUnitDetailsSaleList, dataUnitDetailsRentList, dataUnitDetailsRmRentList,
            dataUnitDetailsSaleListOptional, dataUnitDetailsRentListOptional, dataUnitDetailsRmRentListOptional)) {
            list.clear()
        }
        unitDetailsAdapter.notifyDataSetChanged()
        unitDetailsAdapterRent.notifyDataSetChanged()
        unitDetailsAdapterRmRent.notifyDataSetChanged()
        unitDetailsOptionalAdapter.notifyDataSetChanged()
        unitDetailsOptionalRentAdapter.notifyDataSetChanged()
        unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
    }

    /**
     * The rows of a property type: for each of Sale (id 1), Rent (id 2) and Rm Rent (id 3) its
     * required unit_details and its optional_unit_details.
     */
    private fun getUnitDetails(categoryID: Int) {
        showLoader()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        apiService.getUnitDetailsListing(UnitDetailsRequest(categoryID)).enqueue(object : Callback<UnitDetailsResponse> {
            override fun onResponse(call: Call<UnitDetailsResponse>, response: Response<UnitDetailsResponse>) {
                val res = response.body()
                if (res == null) {
                    hideLoader()
                    return
                }
                if (res.serverResponse.isSuccess && res.serverResponse.code == 200) {
                    hideLoader()
                    // Modes are matched by id or by title, and any other entry is skipped. A null
                    // row list leaves that mode's list as it was.
                    for (data in res.result.data) {
                        val title = data.title ?: ""
                        val (required, optional) = when {
                            data.id == 1 || title == "Sale" -> dataUnitDetailsSaleList to dataUnitDetailsSaleListOptional
                            data.id == 2 || title == "Rent" -> dataUnitDetailsRentList to dataUnitDetailsRentListOptional
                            data.id == 3 || title == "Rm Rent" -> dataUnitDetailsRmRentList to dataUnitDetailsRmRentListOptional
                            else -> continue
                        }
                        if (data.unit_details != null) {
                            required.clear()
                            for (row in data.unit_details) {
                                // Each required row is a data-class copy with its own code list,
                                // an empty one when the server sent none.
                                required.add(row.copy(code = row.code?.let { ArrayList(it) } ?: ArrayList()))
                            }
                        }
                        if (data.optional_unit_details != null) {
                            optional.clear()
                            for (row in data.optional_unit_details) {
                                // Optional rows arrive as another row type. They are rebuilt as
                                // UnitDetailsUnitDetail, code by code, so all six adapters read
                                // one row type.
                                val codes = ArrayList<UnitDetailsCodeX>()
                                row.code?.forEach {
                                    codes.add(UnitDetailsCodeX(it.code, it.created_at, it.id, it.option_index, it.portal_id, it.s_t_m_pro_unit_details_master_id, it.updated_at))
                                }
                                optional.add(
                                    UnitDetailsUnitDetail(codes, row.input_field, row.is_required, row.max_value, row.min_value,
                                        row.options, row.required_with, row.title, row.type, row.unit_details_id)
                                )
                            }
                        }
                    }
                    // Seeds "" and an empty bean for each Sale row not yet in the maps. Existing
                    // keys are kept. Only the Sale list is seeded.
                    for (i in dataUnitDetailsSaleList.indices) {
                        if (!selectedOptionsHashMap.containsKey(i.toString())) {
                            selectedOptionsHashMap[i.toString()] = ""
                            selectedOptionsWithCodeHashMap[i.toString()] = UnitDetailsLabelCodeValueBean(0, "", "")
                        }
                    }
                    unitDetailsAdapter.notifyDataSetChanged()
                    unitDetailsAdapterRent.notifyDataSetChanged()
                    unitDetailsAdapterRmRent.notifyDataSetChanged()
                    unitDetailsOptionalAdapter.notifyDataSetChanged()
                    unitDetailsOptionalRentAdapter.notifyDataSetChanged()
                    unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
                } else if (res.serverResponse.code == 601) {
                    tokenExpired()
                } else {
                    hideLoader()
                    Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<UnitDetailsResponse>, t: Throwable) {
                hideLoader()
                Toast.makeText(this@STMProActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
            }
        })
    }

    //================================ Adapter callbacks ================================

    override fun onPropertyTypeItemClick(stmProGetPropertyCategoriesCategory: STMProGetPropertyCategoriesCategory, position: Int) {
        // Picking a type by hand drops the sub category and every unit-details value, then loads
        // the new type's rows. The district and the features stay as they were.
        idPropertyType = stmProGetPropertyCategoriesCategory.id
        propertyTypeAdapter.savedPropertyTypeId = idPropertyType
        propertyTypeAdapter.notifyDataSetChanged()
        propertySubCategoryID = ""
        propertySubCategoryTitle = ""
        tv_subCategorySelect.text = "Select"
        clearUnitDetails()
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getUnitDetails(stmProGetPropertyCategoriesCategory.id)
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the option list of a dropdown row: its labels, and the PropertyGuru (portal 1) code of
     * each label by option index.
     */
    private fun openOptions(unitDetail: UnitDetailsUnitDetail, position: Int, requestCode: Int) {
        // Example: options ["Yes","No"] with portal-1 codes at option_index 0 and 1 give two
        // beans, (0,"Yes",c0) and (1,"No",c1). An option with no portal-1 code gets no bean, and
        // one with two such codes gets two beans.
        val options = ArrayList(unitDetail.options ?: emptyList())
        val labelCodes = ArrayList<UnitDetailsLabelCodeValueBean>()
        for (s in options.indices) {
            unitDetail.code?.filter { it.option_index == s && it.portal_id == 1 }?.forEach {
                labelCodes.add(UnitDetailsLabelCodeValueBean(s, options[s], it.code))
            }
        }
        val intent = Intent(this, UnitDetailsListingActivity::class.java)
        intent.putExtra("OptionsArraylist", options)
        intent.putExtra("OptionsArraylistWithLableCode", labelCodes)
        intent.putExtra("position", position)
        intent.putExtra("UnitDetails", unitDetail)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Position and row are stored before the dialog opens, so onSet, which runs later from the
     * date callback, sends the date to the right row. The picker's month and Calendar.MONTH share
     * the same 0 base, so month 0 is stored as is and printed as "01".
     */
    private fun pickDate(position: Int, unitDetail: UnitDetailsUnitDetail?, onSet: () -> Unit) {
        unitDetailsAdapterPosition = position
        this.unitDetail = unitDetail
        DatePickerDialog(this, { _, year, month, day ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = month
            myCalendar[Calendar.DAY_OF_MONTH] = day
            dateSelected = SimpleDateFormat("dd/MM/yy", Locale.US).format(myCalendar.time)
            onSet()
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DATE)).show()
    }

    /**
     * "int" rows only become editable. "dropdown" opens the option screen, whose answer returns
     * under UNIT_DETAILS, and "date" opens the picker. Other types do nothing.
     */
    override fun onUnitDetailsItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String, holder: UnitDetailsAdapter.ViewHolder) {
        when (unitDetail.type) {
            "int" -> {
                holder.et_item.isFocusable = true
                holder.et_item.isFocusableInTouchMode = true
                holder.et_price.isFocusable = true
                holder.et_price.isFocusableInTouchMode = true
            }
            "dropdown" -> openOptions(unitDetail, position, UNIT_DETAILS)
            "date" -> pickDate(position, unitDetail) {
                unitDetailsAdapter.sendData(dateSelected, unitDetailsAdapterPosition, unitDetail, unitDetailsLabelCodeValueBean)
            }
        }
    }

    override fun onUnitDetailsRentItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String, holder: UnitDetailsRentAdapter.ViewHolder) {
        when (unitDetail.type) {
            "int" -> {
                holder.et_item.isFocusable = true
                holder.et_item.isFocusableInTouchMode = true
                holder.et_price.isFocusable = true
                holder.et_price.isFocusableInTouchMode = true
            }
            "dropdown" -> openOptions(unitDetail, position, UNIT_DETAILS_RENT)
            "date" -> {
                // datePickerValue is the Rent availability answer reported through
                // datePickerCondition. "Immediate" blocks the date and shows a toast instead.
                if (datePickerValue == "Immediate") {
                    Toast.makeText(this, "The unit is available immediately", Toast.LENGTH_SHORT).show()
                } else {
                    pickDate(position, unitDetail) {
                        unitDetailsAdapterRent.sendData(dateSelected, unitDetailsAdapterPosition, unitDetail, unitDetailsLabelCodeValueBean)
                    }
                }
            }
        }
    }

    override fun onUnitDetailsRmRentItemClick(unitDetail: UnitDetailsUnitDetail?, position: Int, typeOfData: String, holder: UnitDetailsRmRentAdapter.ViewHolder) {
        // A null row is ignored.
        if (unitDetail == null) return
        when (unitDetail.type) {
            "int" -> {
                holder.et_item.isFocusable = true
                holder.et_item.isFocusableInTouchMode = true
                holder.et_price.isFocusable = true
                holder.et_price.isFocusableInTouchMode = true
            }
            "dropdown" -> openOptions(unitDetail, position, UNIT_DETAILS_RMRENT)
            "date" -> {
                // The Rm Rent row uses its own availability answer, datePickerValueRmrent.
                if (datePickerValueRmrent == "Immediate") {
                    Toast.makeText(this, "The unit is available immediately", Toast.LENGTH_SHORT).show()
                } else {
                    pickDate(position, unitDetail) {
                        unitDetailsAdapterRmRent.sendData(dateSelected, unitDetailsAdapterPosition, unitDetail, unitDetailsLabelCodeValueBean)
                    }
                }
            }
        }
    }

    /**
     * Optional rows have no "int" handling here. At most one of the two checks matches.
     */
    override fun onUnitDetailsOptionalItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String, holder: UnitDetailsOptionalAdapter.ViewHolder) {
        if (unitDetail.type == "dropdown") openOptions(unitDetail, position, UNIT_DETAILS_OPTIONAL)
        if (unitDetail.type == "date") pickDate(position, unitDetail) {
            unitDetailsOptionalAdapter.sendData(dateSelected, unitDetailsAdapterPosition, unitDetail)
        }
    }

    override fun onUnitDetailsOptionalRentItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String, holder: UnitDetailsOptionalRentAdapter.ViewHolder) {
        if (unitDetail.type == "dropdown") openOptions(unitDetail, position, UNIT_DETAILS_OPTIONAL_RENT)
        if (unitDetail.type == "date") pickDate(position, unitDetail) {
            // The Rent optional adapter takes dates through sendDataDateValue; the other optional
            // adapters use sendData.
            unitDetailsOptionalRentAdapter.sendDataDateValue(dateSelected, unitDetailsAdapterPosition, unitDetail)
        }
    }

    override fun onUnitDetailsOptionalRmRentItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String, holder: UnitDetailsOptionalRmRentAdapter.ViewHolder) {
        if (unitDetail.type == "dropdown") openOptions(unitDetail, position, UNIT_DETAILS_OPTIONAL_RMRENT)
        if (unitDetail.type == "date") pickDate(position, unitDetail) {
            unitDetailsOptionalRmRentAdapter.sendData(dateSelected, unitDetailsAdapterPosition, unitDetail)
        }
    }

    /** Copies the adapter's selections into the maps and the ud fields of the shown rows. */
    private fun takeValues(selectedOptionsHashMap: HashMap<String, String>, selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>?, rows: List<UnitDetailsUnitDetail>) {
        // An empty value never overwrites a stored one, so a row cleared in the adapter keeps its
        // last value here. Code beans are copied one by one as new beans. Then every row whose
        // position has a value feeds setUnitDetailValue.
        for ((key, value) in selectedOptionsHashMap) {
            if (value != "") this.selectedOptionsHashMap[key] = value
        }
        selectedOptionsWithCodeHashMap?.forEach { (key, value) ->
            this.selectedOptionsWithCodeHashMap[key] = UnitDetailsLabelCodeValueBean(value.optionIndex, value.labelValue, value.labelCode)
        }
        for (i in rows.indices) {
            setUnitDetailValue(rows[i], this.selectedOptionsHashMap[i.toString()] ?: continue)
        }
    }

    /** Puts a row's value into the ud or udo field of its input field (or title). */
    private fun setUnitDetailValue(row: UnitDetailsUnitDetail, value: String) {
        // input_field decides first. When it is null or unknown, the title decides: a row with no
        // input_field titled "Monthly Rent" fills udAskingPrice, like "Asking Price". A row
        // matching neither sets no field and lives only in the per-row JSON.
        when (row.input_field ?: "") {
            "asking_price" -> udAskingPrice = value
            "price_terms" -> udPriceTerms = value
            "no_of_bedrooms" -> udNumberOfBedrooms = value
            "no_of_bathrooms" -> udNumberOfBathrooms = value
            "floor_size" -> udFloorSize = value
            "floor_level" -> udFloorLevel = value
            "currently_tenanted" -> udCurrentlyTenanted = value
            "date_tenanted_until" -> udDateTenanted = value
            "unit_availability" -> udUnitAvailability = value
            "unit_available_from" -> udUnitAvailableFrom = value
            "live_tour" -> udAvailForLiveTour = value
            "hdb_estate" -> udHDBEstate = value
            "land_size" -> udLandSize = value
            "maintenance_fees" -> udoMaintenanceFees = value
            "lease_term" -> udoLeaseTerm = value
            "floor_no" -> udoFloorNumber = value
            "stack_no" -> udoStackNumber = value
            "central_air_conditioning" -> udoCentralAirConditioning = value
            "aircon_operating_hours" -> udoAirconOperatingHours = value
            "floor_loading" -> udoFloorLoading = value
            "ceiling_height" -> udoCeilingHeight = value
            "no_of_cargo_lift" -> udoNumberOfCargoLift = value
            "cargo_lifting_capacity" -> udoCargoLiftingCapacity = value
            "no_of_passenger_lifts" -> udoNumberOfPassengerLifts = value
            "no_of_parking_spaces" -> udoNumberOfParkingSpaces = value
            "parking_fees" -> udoParkingFees = value
            "electricity_phase" -> udoElectricityPhase = value
            else -> when (row.title) {
                "Asking Price", "Monthly Rent" -> udAskingPrice = value
                "Price Terms" -> udPriceTerms = value
                "No. of Bedrooms" -> udNumberOfBedrooms = value
                "No. of Bathrooms" -> udNumberOfBathrooms = value
                "Floor Size (sqft)" -> udFloorSize = value
                "Floor Level" -> udFloorLevel = value
                "Currently Tenanted?" -> udCurrentlyTenanted = value
                "Date Tenanted Until" -> udDateTenanted = value
                "Avail for Live Tour?" -> udAvailForLiveTour = value
                "Unit Availability" -> udUnitAvailability = value
                "Unit Available From" -> udUnitAvailableFrom = value
                "HDB Estate" -> udHDBEstate = value
                "Maintenance Fees" -> udoMaintenanceFees = value
                "Lease Term" -> udoLeaseTerm = value
                "Floor No. (hidden)" -> udoFloorNumber = value
                "Stack No. (hidden)" -> udoStackNumber = value
            }
        }
    }

    /**
     * Values from the Sale adapter are matched against the Sale rows. The Rent and Rm Rent
     * callbacks below do the same with their own lists.
     */
    override fun calculateValues(selectedOptionsHashMap: HashMap<String, String>, isAllValidate: Boolean, position: Int, selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>) {
        takeValues(selectedOptionsHashMap, selectedOptionsWithCodeHashMap, dataUnitDetailsSaleList)
    }

    override fun calculateValuesUnitDetailsRent(selectedOptionsHashMap: HashMap<String, String>, isAllValidate: Boolean, position: Int, selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>) {
        takeValues(selectedOptionsHashMap, selectedOptionsWithCodeHashMap, dataUnitDetailsRentList)
    }

    override fun calculateValuesUnitDetailsRmRent(selectedOptionsHashMap: HashMap<String, String>, isAllValidate: Boolean, position: Int, selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>) {
        takeValues(selectedOptionsHashMap, selectedOptionsWithCodeHashMap, dataUnitDetailsRmRentList)
    }

    /**
     * Works like takeValues for optional rows: empty values are skipped, and no code is kept.
     */
    private fun takeOptionalValues(selectedOptionsHashMap: HashMap<String, String>, rows: List<UnitDetailsUnitDetail>) {
        for ((key, value) in selectedOptionsHashMap) {
            if (value != "") selectedOptionsOptionalHashMap[key] = value
        }
        for (i in rows.indices) {
            setUnitDetailValue(rows[i], selectedOptionsOptionalHashMap[i.toString()] ?: continue)
        }
    }

    /**
     * Each optional callback pairs its adapter's values with its own mode's optional rows.
     */
    override fun calculateValuesUnitDetailsOptional(selectedOptionsHashMap: HashMap<String, String>, isAllValidate: Boolean, position: Int) {
        takeOptionalValues(selectedOptionsHashMap, dataUnitDetailsSaleListOptional)
    }

    override fun calculateValuesUnitDetailsOptionalRent(selectedOptionsHashMap: HashMap<String, String>, isAllValidate: Boolean, position: Int) {
        takeOptionalValues(selectedOptionsHashMap, dataUnitDetailsRentListOptional)
    }

    override fun calculateValuesUnitDetailsRmRentOptional(selectedOptionsHashMap: HashMap<String, String>, isAllValidate: Boolean, position: Int) {
        takeOptionalValues(selectedOptionsHashMap, dataUnitDetailsRmRentListOptional)
    }

    /**
     * Stores the Rent availability answer that gates the Rent date row.
     */
    override fun datePickerCondition(condition: String) {
        datePickerValue = condition
    }

    override fun onPropertyFeaturesItemClick(propertyFeaturesBean: PropertyFeaturesBean, position: Int) {
    }

    override fun onPortalItemLongClick(portalsListingItem: STMProGetPortalsListingSite, position: Int) {
    }

    //================================ Results ================================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled pickers and results without data are ignored, and the form stays as it was.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            // A chosen sub category also clears the HDB error that onLocationPicked shows.
            PROPERTY_TYPE_SUB_CATEGORY -> {
                propertySubCategoryID = data.getStringExtra("propertySubCategoryID")
                propertySubCategoryTitle = data.getStringExtra("propertySubCategoryTitle")
                tv_subCategorySelect.text = propertySubCategoryTitle
                ll_errorHDBLocation.visibility = View.GONE
            }
            PROPERTY_TYPE_DISTRICT -> {
                districtTitle = data.getStringExtra("districtTitle")
                tv_districtSelect.text = districtTitle
            }
            PROPERTY_FEATURE_FURNISHING -> {
                // A missing title becomes "", and codes that are missing or of another type become
                // an empty list, which saving then refuses.
                pf_furnishings = data.getStringExtra("title") ?: ""
                @Suppress("UNCHECKED_CAST")
                selectedPropertyFeaturesCodesFurnishingsList = data.getSerializableExtra("selectedPropertyFeaturesCodesFurnishingsList") as? ArrayList<String> ?: ArrayList()
                tv_selectFurnishing.text = pf_furnishings
            }
            PROPERTY_FEATURE_FURNISHING_OPTIONS -> {
                // Multi-pick screens return titles and codes in one bundle. Titles are joined with
                // ",", so ["Lake View","Spa pool"] becomes "Lake View,Spa pool" and shows through
                // shortText.
                val bundle = data.getBundleExtra("selectedListBundle") ?: Bundle()
                @Suppress("UNCHECKED_CAST")
                val titles = bundle.getSerializable("selectedPropertyFeaturesFurnishingsOptionsList") as? ArrayList<String> ?: ArrayList()
                @Suppress("UNCHECKED_CAST")
                selectedPropertyFeaturesCodesFurnishingsOptionsList = bundle.getSerializable("selectedPropertyFeaturesCodesFurnishingsOptionsList") as? ArrayList<String> ?: ArrayList()
                pfFurnishingOptions = titles.joinToString(",")
                tv_selectFurnishingOptions.text = shortText(pfFurnishingOptions)
            }
            PROPERTY_FEATURE_UNIT_FEATURES -> {
                val bundle = data.getBundleExtra("selectedListBundle") ?: Bundle()
                @Suppress("UNCHECKED_CAST")
                val titles = bundle.getSerializable("selectedPropertyFeaturesUnitFeaturesList") as? ArrayList<String> ?: ArrayList()
                @Suppress("UNCHECKED_CAST")
                selectedPropertyFeaturesCodesUnitFeaturesList = bundle.getSerializable("selectedPropertyFeaturesCodesUnitFeaturesList") as? ArrayList<String> ?: ArrayList()
                pfUnitFeatures = titles.joinToString(",")
                tv_selectUnitFeatures.text = shortText(pfUnitFeatures)
            }
            PROPERTY_FEATURE_FACILITIES -> {
                val bundle = data.getBundleExtra("selectedListBundle") ?: Bundle()
                @Suppress("UNCHECKED_CAST")
                val titles = bundle.getSerializable("selectedPropertyFeaturesFacilitiesList") as? ArrayList<String> ?: ArrayList()
                @Suppress("UNCHECKED_CAST")
                selectedPropertyFeaturesCodesFacilitiesList = bundle.getSerializable("selectedPropertyFeaturesCodesFacilitiesList") as? ArrayList<String> ?: ArrayList()
                pfFacilities = titles.joinToString(",")
                tv_selectFacilities.text = shortText(pfFacilities)
            }
            UNIT_DETAILS, UNIT_DETAILS_RENT, UNIT_DETAILS_RMRENT, UNIT_DETAILS_OPTIONAL, UNIT_DETAILS_OPTIONAL_RENT, UNIT_DETAILS_OPTIONAL_RMRENT -> {
                // All six dropdown answers carry the same extras. The inner when sends each one to
                // the adapter that asked, by request code.
                dropdownData = data.getStringExtra("title") ?: ""
                unitDetailsLabelCodeValueBean = data.getSerializableExtra("unitDetailsLabelCodeValueBean") as UnitDetailsLabelCodeValueBean?
                unitDetail = data.getSerializableExtra("UnitDetails") as UnitDetailsUnitDetail?
                unitDetailsAdapterPosition = data.getIntExtra("unitDetailsAdapterPosition", 0)
                when (requestCode) {
                    UNIT_DETAILS -> {
                        // Only the Sale adapter also gets its dropdownData field set.
                        unitDetailsAdapter.dropdownData = dropdownData
                        unitDetailsAdapter.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail, unitDetailsLabelCodeValueBean)
                    }
                    UNIT_DETAILS_RENT -> unitDetailsAdapterRent.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail, unitDetailsLabelCodeValueBean)
                    UNIT_DETAILS_RMRENT -> unitDetailsAdapterRmRent.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail, unitDetailsLabelCodeValueBean)
                    // The Sale and Rm Rent optional adapters need a row, so an answer without one
                    // is dropped. The Rent optional adapter takes a nullable row.
                    UNIT_DETAILS_OPTIONAL -> unitDetail?.let { unitDetailsOptionalAdapter.sendData(dropdownData, unitDetailsAdapterPosition, it) }
                    UNIT_DETAILS_OPTIONAL_RENT -> unitDetailsOptionalRentAdapter.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail)
                    UNIT_DETAILS_OPTIONAL_RMRENT -> unitDetail?.let { unitDetailsOptionalRmRentAdapter.sendData(dropdownData, unitDetailsAdapterPosition, it) }
                }
            }
            KEYS_ON_HAND -> tv_selectKeysOnHand.text = data.getStringExtra("title")
            // Location answers need their own handling, which also fixes the property type.
            LOCATION_LISTING -> onLocationPicked(data)
        }
    }

    /**
     * A PropertyGuru pick brings its sub category, district and type group, which then can't be
     * changed by hand; a OneMap pick brings only an address and its coordinates.
     */
    private fun onLocationPicked(data: Intent) {
        // Each pick first re-enables the sub-category and district selectors and resets them to
        // "Select". Values a PropertyGuru pick brings then lock them again.
        location_address = data.getStringExtra("ADDRESS")
        locationName = data.getStringExtra("locationName")
        location_streetNumber = data.getStringExtra("streetNumber")
        location_streetName = data.getStringExtra("streetName")
        SubCategory = data.getStringExtra("SubCategory")
        districtCode = data.getStringExtra("districtCode")
        locationID = data.getIntExtra("locationID", 0)
        objectID = data.getStringExtra("objectID")
        typeGroup = data.getStringExtra("typeGroup") ?: ""
        // A PropertyGuru street builds a full LocationRequestModel. Otherwise only the address and
        // the LATITUDE and LONGITUDE extras are kept, and unparsable coordinates become null.
        val street = data.getSerializableExtra("locationListingPropertyGuruStreetResponse") as? LocationListingPropertyGuruStreetResponse
        if (street != null) {
            locationObject = LocationRequestModel(
                LocationCoordinatesRequestModel(street.latitude, street.longitude),
                street.districtCode, "", "", street.postalCode, street.propertyName,
                street.streetName1, street.streetNumber, "", locationID, objectID, street.areaCode, street.districtCode,
                street.regionCode, street.streetName2, street.typeCode, street.typeGroup
            )
        } else {
            locationObject = LocationRequestModel(
                LocationCoordinatesRequestModel(data.getStringExtra("LATITUDE")?.toDoubleOrNull(), data.getStringExtra("LONGITUDE")?.toDoubleOrNull()),
                "", "", "", "", location_address, "", "", "", 0, "", "", "", "", "", "", "")
        }
        ll_subCategorySelect.setOnClickListener(this)
        ll_districtSelect.setOnClickListener(this)
        tv_subCategorySelect.text = "Select"
        tv_districtSelect.text = "Select"
        ll_errorHDBLocation.visibility = View.GONE
        if (!SubCategory.isNullOrEmpty()) {
            // An "HDB" sub category must still be chosen by hand, so the title is cleared and the
            // error shown. Any other sub category is taken as is, and its selector is locked.
            if (SubCategory == "HDB") {
                propertySubCategoryTitle = ""
                tv_errorHDBLocation.text = "Pls select Subcategory"
                ll_errorHDBLocation.visibility = View.VISIBLE
            } else {
                tv_subCategorySelect.text = SubCategory
                propertySubCategoryTitle = SubCategory
                propertySubCategoryID = "11"
                ll_subCategorySelect.setOnClickListener(null)
            }
        }
        if (!districtCode.isNullOrEmpty()) {
            tv_districtSelect.text = districtCode
            districtTitle = districtCode
            ll_districtSelect.setOnClickListener(null)
        }
        // A non-empty type group locks the type list. selectPropertyTypeOfLocation then passes the
        // lock to the adapter and picks the type.
        isPropertyTypeRecyclerViewDisabled = !typeGroup.isNullOrEmpty()
        selectPropertyTypeOfLocation()
        // The street form replaces the address when both street parts are present: name, number
        // and street joined by spaces.
        if (!location_address.isNullOrEmpty()) {
            et_search.setText(location_address)
            ll_errorLocation.visibility = View.GONE
        }
        if (!location_streetNumber.isNullOrEmpty() && !location_streetName.isNullOrEmpty()) {
            et_search.setText("$locationName $location_streetNumber $location_streetName")
            ll_errorLocation.visibility = View.GONE
        }
    }

    //================================ Portals ================================

    private fun checkEmail(email: String): Boolean {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches()
    }

    /**
     * Only active portals react. A logged-in portal toggles its selection; PropertyGuru (1) and
     * Carousell (4) otherwise ask for their login first.
     */
    override fun onPortalItemClick(portalsListingItem: STMProGetPortalsListingSite, position: Int) {
        // Inactive portals, and any id other than 1 or 4, ignore taps.
        if (!portalsListingItem.active) return
        if (portalsListingItem.id != 1 && portalsListingItem.id != 4) return
        // isClickable doubles as the selected flag. A tap flips it and adds or removes the id in
        // set.
        if (portalsListingItem.isLoggedIn) {
            if (portalsListingItem.isClickable) {
                dataPortals[position].isClickable = false
                set.remove(portalsListingItem.id)
            } else {
                dataPortals[position].isClickable = true
                set.add(portalsListingItem.id)
            }
            stmProPortalsAdapter.notifyDataSetChanged()
            return
        }
        // Carousell first asks for the plan. Premium logs in with isUpload false, and standard
        // with isUpload true.
        if (portalsListingItem.id == 4) {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.dialog_update_carousel)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<Button>(R.id.btn_premium).setOnClickListener {
                dialog.dismiss()
                showCarousell(position, portalsListingItem.id, false)
            }
            dialog.findViewById<Button>(R.id.btn_standard).setOnClickListener {
                dialog.dismiss()
                showCarousell(position, portalsListingItem.id, true)
            }
            dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
            dialog.show()
            return
        }
        // PropertyGuru while logged out: a login dialog that cannot be closed by tapping outside
        // it.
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
        tv_terms.setOnClickListener { showTerms() }
        // A stored email pre-fills both fields and ticks both boxes, so login is enabled at once.
        fillLogin(ed_email, ed_pass, cb_remember, cb_agree, btn_login,
            SharedPref.getInstance(this).pg_email1, SharedPref.getInstance(this).pg_pass)
        // Each text watcher reads both fields, so an edit in either one re-checks the button.
        ed_email.addTextChangedListener(PortalItemClickEmailLoginWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login))
        ed_pass.addTextChangedListener(PortalItemClickPasswordLoginWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login))
        val boxWatcher = PortalLoginWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login)
        // Checkbox changes are not text edits, so the box listeners call onTextChanged directly,
        // with empty arguments, to re-check the button.
        cb_remember.setOnCheckedChangeListener { _, _ -> boxWatcher.onTextChanged(null, 0, 0, 0) }
        // PortalAgreeLoginWatcher enables login only with both fields filled and both boxes
        // ticked. A new one is made on each change.
        cb_agree.setOnCheckedChangeListener { _, _ -> PortalAgreeLoginWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login).onTextChanged(null, 0, 0, 0) }
        btn_cancel.setOnClickListener { dialog.dismiss() }
        // The button can be enabled before the email is valid, so validLogin checks again before
        // the dialog closes and the login call starts.
        btn_login.setOnClickListener {
            if (validLogin(ed_email, ed_pass, cb_remember, cb_agree)) {
                dialog.dismiss()
                loginPropertyGuru(ed_email.text.toString(), ed_pass.text.toString(), position, portalsListingItem.id)
            }
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /** A remembered login fills the dialog; else the login button waits for all four inputs. */
    private fun fillLogin(ed_email: EditText, ed_pass: EditText, cb_remember: CheckBox, cb_agree: CheckBox, btn_login: Button, email: String?, pass: String?) {
        // Remembered means a non-empty stored email. The stored password is not checked.
        val remembered = !email.isNullOrEmpty()
        ed_email.setText(if (remembered) email else "")
        ed_pass.setText(if (remembered) pass else "")
        cb_agree.isChecked = remembered
        cb_remember.isChecked = remembered
        btn_login.isEnabled = remembered
        btn_login.alpha = if (remembered) 1f else .5f
        btn_login.isClickable = remembered
    }

    /**
     * Checks run in order, and only the first failure is shown. An empty email with unticked boxes
     * shows only "Please enter your email-id". The network check comes last.
     */
    private fun validLogin(ed_email: EditText, ed_pass: EditText, cb_remember: CheckBox, cb_agree: CheckBox): Boolean {
        val message = when {
            ed_email.text.toString().isEmpty() -> "Please enter your email-id"
            !checkEmail(ed_email.text.toString()) -> "Invalid email-id"
            ed_pass.text.toString().isEmpty() -> "Please enter password"
            !cb_remember.isChecked -> "Please check remember user"
            !cb_agree.isChecked -> "Please accept our terms & conditions"
            !NetworkHelper.getInstance().isNetworkAvailable(this) -> "No internet connection"
            else -> return true
        }
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
        return false
    }

    /**
     * Same dialog flow as PropertyGuru, using the stored Carousell credentials. isUpload is passed
     * through to the saved login.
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
        tv_terms.setOnClickListener { showTerms() }
        fillLogin(ed_email, ed_pass, cb_remember, cb_agree, btn_login,
            SharedPref.getInstance(this).car_email, SharedPref.getInstance(this).car_pass)
        ed_email.addTextChangedListener(ShowCarousellEmailLoginWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login))
        ed_pass.addTextChangedListener(ShowCarousellPasswordLoginWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login))
        cb_remember.setOnCheckedChangeListener { _, _ -> CarousellLoginWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login).onTextChanged(null, 0, 0, 0) }
        cb_agree.setOnCheckedChangeListener { _, _ -> CarousellAgreeLoginWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login).onTextChanged(null, 0, 0, 0) }
        btn_cancel.setOnClickListener { dialog.dismiss() }
        btn_login.setOnClickListener {
            if (validLogin(ed_email, ed_pass, cb_remember, cb_agree)) {
                dialog.dismiss()
                loginCarousell(ed_email.text.toString(), ed_pass.text.toString(), pos, id, isUpload)
            }
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * Html.fromHtml followed by toString drops the markup and leaves plain text. The text is empty
     * when the terms never loaded.
     */
    private fun showTerms() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.layout_dialog_terms)
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(terms_cond ?: "").toString()
        dialog.findViewById<RelativeLayout>(R.id.rl_close).setOnClickListener { dialog.dismiss() }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * A successful login also selects the portal at once.
     */
    private fun portalLoggedIn(pos: Int, id: Int) {
        set.add(id)
        dataPortals[pos].isLoggedIn = true
        dataPortals[pos].isClickable = true
        stmProPortalsAdapter.notifyDataSetChanged()
        Toast.makeText(applicationContext, "Loggedin", Toast.LENGTH_SHORT).show()
    }

    private fun loginPropertyGuru(email: String, password: String, pos: Int, id: Int) {
        showLoader()
        // Uses the PropertyGuru auth client instead of the app header. The loader is hidden before
        // the answer is read.
        val apiService = apiClient.sendAuthPropertyGuru(this).create(ApiService::class.java)
        apiService.loginPropertyGuru(email, password, "password", "singapore").enqueue(object : Callback<PropertyGuruLoginResponse> {
            override fun onResponse(call: Call<PropertyGuruLoginResponse>, response: Response<PropertyGuruLoginResponse>) {
                hideLoader()
                val resource = response.body()
                // Success means a body with a non-empty access token. Any other answer, including
                // an HTTP error with no body, is shown as invalid credentials.
                if (resource != null && resource.accessToken.isNotEmpty()) {
                    SharedPref.getInstance(this@STMProActivity).savePgCredentials(true, resource.accessToken, email, password,
                        resource.user.agentId, resource.user.fullName, resource.user.userId.toString())
                    portalLoggedIn(pos, id)
                } else {
                    Toast.makeText(applicationContext, "Invalid credentials", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<PropertyGuruLoginResponse>, t: Throwable) {
                hideLoader()
                Toast.makeText(this@STMProActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun loginCarousell(email: String, password: String, pos: Int, id: Int, isUpload: Boolean) {
        showLoader()
        val apiService = apiClient.sendCarousellHeader(this).create(ApiService::class.java)
        // Any parsed body counts as success and goes on to updatePortal with its app_user_id. The
        // loader stays up until updatePortal answers.
        apiService.loginCarousell(CarousellLoginRequest(password, email)).enqueue(object : Callback<CarousellLoginResponse> {
            override fun onResponse(call: Call<CarousellLoginResponse>, response: Response<CarousellLoginResponse>) {
                val resource = response.body()
                if (resource != null) {
                    updatePortal(id, resource.app_user_id, email, password, pos, isUpload)
                } else {
                    hideLoader()
                    Toast.makeText(applicationContext, "Invalid credentials", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<CarousellLoginResponse>, t: Throwable) {
                hideLoader()
                Toast.makeText(this@STMProActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /** Tells the backend the Carousell account of this user, then keeps the login. */
    private fun updatePortal(portalId: Int, appUserId: Int, email: String, password: String, pos: Int, isUpload: Boolean) {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        apiService.updatePortal(UpdatePortalRequest(appUserId, portalId)).enqueue(object : Callback<UpdatePortalResponse> {
            override fun onResponse(call: Call<UpdatePortalResponse>, response: Response<UpdatePortalResponse>) {
                val resource = response.body()
                if (resource == null) {
                    hideLoader()
                    return
                }
                // The Carousell login is kept and the portal selected only after the backend
                // accepts it. Code 601 ends the session instead.
                if (resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {
                    hideLoader()
                    SharedPref.getInstance(this@STMProActivity).saveCarousellCredentials(true, portalId, appUserId, email, password, isUpload)
                    portalLoggedIn(pos, portalId)
                } else if (resource.serverResponse.code == 601) {
                    tokenExpired()
                } else {
                    hideLoader()
                }
            }

            override fun onFailure(call: Call<UpdatePortalResponse>, t: Throwable) {
                hideLoader()
                Toast.makeText(this@STMProActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    //================================ Calendar (side menu) ================================

    private fun checkAndRequestPermissions(): Boolean {
        // When either calendar permission is missing, both missing ones are requested together and
        // this returns false. The read then starts from onRequestPermissionsResult.
        val listPermissionsNeeded = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(this as Activity, listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS)
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Every requested permission must be granted. An empty result, as when the prompt is
            // dismissed, counts as refused.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                Constants.setCalAccess(true)
                eventList1.clear()
                ReadEventsTask().execute()
            } else {
                Toast.makeText(applicationContext, "Calendar Permission is required for this app", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** The device calendar's event instances, one per day and title. */
    fun readEvents(): ArrayList<ListEvents> {
        // Queries the event instances between the two Calendar times below, ordered by start.
        val listEventsList = ArrayList<ListEvents>()
        val listMonthData = ArrayList<MonthData>()
        val listYearData = ArrayList<YearData>()
        val startDate = Calendar.getInstance()
        // Kotlin's indexed assignment calls Calendar.set(year, month, day, hourOfDay, minute). The
        // value after = is the minute.
        startDate[1990, 0, 14, 7] = 30
        val endDate = Calendar.getInstance()
        endDate[2050, 12, 30, 8] = 45
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, startDate.timeInMillis)
        ContentUris.appendId(builder, endDate.timeInMillis)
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
        // When the query returns no cursor, the result is an empty list.
        val cur: Cursor = contentResolver.query(builder.build(), projection, null, null, CalendarContract.Instances.BEGIN)
            ?: return listEventsList
        while (cur.moveToNext()) {
            // Column indexes follow the projection: 0 event id, 1 begin, 2 title, 4 description, 5
            // dtstart, 7 guests-can-modify, 8 end, 9 location, 10 dtend. Columns 3 and 6 are not
            // read.
            val begin = cur.getLong(1)
            val title = cur.getString(2)
            val startCalendar = Calendar.getInstance()
            startCalendar.timeInMillis = begin
            val styear = startCalendar[Calendar.YEAR]
            // Calendar.MONTH is 0-based, so 1 is added to store months 1 to 12.
            val stmonth = startCalendar[Calendar.MONTH] + 1
            val stdate = startCalendar[Calendar.DAY_OF_MONTH]
            // One entry per day and title. A recurring event is kept once for each day it occurs.
            // Two instances with the same title on one day give one entry, the earlier one, since
            // rows come ordered by begin.
            if (listEventsList.none { it.day == stdate && it.month == stmonth && it.year == styear && it.title == title }) {
                val end = cur.getLong(8)
                listMonthData.add(MonthData(stdate, title))
                listYearData.add(YearData(listMonthData, stmonth))
                // Dates and times are formatted in the device's default locale and time zone.
                listEventsList.add(
                    ListEvents(
                        cur.getLong(0), stdate, stmonth, styear, title, cur.getString(4), cur.getInt(7),
                        SimpleDateFormat("dd MMMM yyyy").format(java.util.Date(begin)),
                        SimpleDateFormat("HH:mm").format(java.util.Date(begin)),
                        SimpleDateFormat("dd MMMM yyyy").format(java.util.Date(end)),
                        SimpleDateFormat("HH:mm").format(java.util.Date(end)),
                        cur.getString(9), 0, cur.getLong(5), cur.getLong(10)
                    )
                )
            }
        }
        cur.close()
        return listEventsList
    }

    /**
     * The loader shows on the UI thread and the events are read in the background. Then eventList1
     * is replaced by the result and CalendarActivity opens with it.
     */
    inner class ReadEventsTask : AsyncTask<Void, Void, ArrayList<ListEvents>>() {
        override fun onPreExecute() {
            super.onPreExecute()
            showLoader()
        }

        override fun doInBackground(vararg params: Void?): ArrayList<ListEvents> {
            return readEvents()
        }

        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            hideLoader()
            eventList1.clear()
            eventList1.addAll(result)
            val intent1 = Intent(this@STMProActivity, CalendarActivity::class.java)
            intent1.putParcelableArrayListExtra("events_date", eventList1)
            startActivity(intent1)
        }
    }
}
