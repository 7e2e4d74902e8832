package com.app.KFAgency.activities.StraightToMarketPro

import android.Manifest
import android.content.pm.PackageManager
import android.text.InputFilter
import android.text.Spanned
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.STMProGetPortalsListingSite
import com.app.KFAgency.models.STMProGetPropertyCategoriesCategory
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.util.Calendar
import java.util.regex.Pattern
import kotterknife.bindView

class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener, STMProPortalsAdapter.STMProPortalsAdapterListener, PropertyTypeAdapter.PropertyTypeAdapterListener, UnitDetailsAdapter.UnitDetailsAdapterListener, UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener, PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,
    UnitDetailsRentAdapter.Listener,
    UnitDetailsRmRentAdapter.Listener,
    UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener,
    ActiveListingListedOnAdapter.Listener {

    /**
     * This code is used only for the storage permission request below. It is kept apart from
     * REQUEST_ID_MULTIPLE_PERMISSIONS (10), so the two permission results can be told apart when
     * they come back.
     */
    private val REQUEST_CODE = 99

    val TAG = "STMProEditPropertyActivity"

    /**
     * Each bindView property looks up its view lazily, on first access, by id in the activity's
     * content view. Touching any of these before setContentView has run, or with a layout that
     * lacks the id, fails at that access rather than at construction.
     */
    private val r_keysOnHand by bindView<AutocompleteSelectView>(R.id.r_keysOnHand)
    private val r_furnishing by bindView<AutocompleteSelectView>(R.id.r_furnishing)
    private val r_textFurnishingOptions by bindView<AutocompleteSelectView>(R.id.r_textFurnishingOptions)
    private val r_textUnitFeatures by bindView<AutocompleteSelectView>(R.id.r_textUnitFeatures)
    private val r_selectFacilities by bindView<AutocompleteSelectView>(R.id.r_selectFacilities)
    private val rv_portals by bindView<RecyclerView>(R.id.rv_portals)
    private val rv_propertyType by bindView<RecyclerView>(R.id.rv_propertyType)
    private val rv_propertyFeatures by bindView<RecyclerView>(R.id.rv_propertyFeatures)
    private val rv_unitDetails by bindView<RecyclerView>(R.id.rv_unitDetails)
    private val rv_unitDetailsRent by bindView<RecyclerView>(R.id.rv_unitDetailsRent)
    private val rv_unitDetailsRmRent by bindView<RecyclerView>(R.id.rv_unitDetailsRmRent)
    private val rv_unitDetailsOptional by bindView<RecyclerView>(R.id.rv_unitDetailsOptional)
    private val rv_unitDetailsOptionalRent by bindView<RecyclerView>(R.id.rv_unitDetailsOptionalRent)
    private val rv_unitDetailsOptionalRmRent by bindView<RecyclerView>(R.id.rv_unitDetailsOptionalRmRent)
    private val expandableLayout by bindView<RelativeLayout>(R.id.expandableLayout)
    private val expandableLayout_optionalDetails by bindView<NestedScrollView>(R.id.expandableLayout_optionalDetails)
    private val rl_transparent by bindView<RelativeLayout>(R.id.rl_transparent)
    private val avl by bindView<AVLoadingIndicatorView>(R.id.avl)
    private val menu_bg by bindView<LinearLayout>(R.id.menu_bg)


    private var backGroundImageUrl = ""
    private val iv_addUnitDetailsOptional by bindView<ImageView>(R.id.iv_addUnitDetailsOptional)
    private val rl_unitDetailsOptional by bindView<RelativeLayout>(R.id.rl_unitDetailsOptional)
    private val iv_optionalDetails by bindView<ImageView>(R.id.iv_optionalDetails)
    private val rl_optionalDetails by bindView<RelativeLayout>(R.id.rl_optionalDetails)
    private val ns_scrollview by bindView<NestedScrollView>(R.id.ns_scrollview)

    private val ll_next by bindView<LinearLayout>(R.id.ll_next)
    private val ll_subCategorySelect by bindView<LinearLayout>(R.id.ll_subCategorySelect)
    private val tv_subCategorySelect by bindView<TextView>(R.id.tv_subCategorySelect)
    private val ll_districtSelect by bindView<LinearLayout>(R.id.ll_districtSelect)
    private val tv_districtSelect by bindView<TextView>(R.id.tv_districtSelect)

    private val btn_sale by bindView<Button>(R.id.btn_sale)
    private val btn_rent by bindView<Button>(R.id.btn_rent)
    private val btn_rmRent by bindView<Button>(R.id.btn_rmRent)

    private val ll_selectFurnishing by bindView<LinearLayout>(R.id.ll_selectFurnishing)
    private val ll_selectFurnishingOptions by bindView<LinearLayout>(R.id.ll_selectFurnishingOptions)
    private val ll_selectUnitFeatures by bindView<LinearLayout>(R.id.ll_selectUnitFeatures)
    private val ll_selectFacilities by bindView<LinearLayout>(R.id.ll_selectFacilities)

    private val tv_selectFurnishing by bindView<AutoCompleteTextView>(R.id.tv_selectFurnishing)
    private val tv_selectFurnishingOptions by bindView<AutoCompleteTextView>(R.id.tv_selectFurnishingOptions)
    private val tv_selectUnitFeatures by bindView<AutoCompleteTextView>(R.id.tv_selectUnitFeatures)
    private val tv_selectFacilities by bindView<AutoCompleteTextView>(R.id.tv_selectFacilities)

    private val tv_selectKeysOnHand by bindView<TextView>(R.id.tv_selectKeysOnHand)

    private val et_description by bindView<EditText>(R.id.et_description)
    private val et_headline by bindView<EditText>(R.id.et_headline)
    private val et_notesForCoBrokers by bindView<EditText>(R.id.et_notesForCoBrokers)
    private val et_privateNotes by bindView<EditText>(R.id.et_privateNotes)
    private val tv_descriptionLength by bindView<TextView>(R.id.tv_descriptionLength)
    private val tv_headlineLength by bindView<TextView>(R.id.tv_headlineLength)
    private val tv_notesForCoBrokersLength by bindView<TextView>(R.id.tv_notesForCoBrokersLength)
    private val tv_privateNotesLength by bindView<TextView>(R.id.tv_privateNotesLength)


    private val et_search by bindView<EditText>(R.id.et_search)
    private val iv_back by bindView<ImageView>(R.id.iv_back)
    private val rootLayout by bindView<RelativeLayout>(R.id.rootLayout)

    private val ll_saveDraftNext by bindView<ConstraintLayout>(R.id.ll_saveDraftNext)
    private val iv_home by bindView<ImageView>(R.id.iv_home)
    private val iv_logo by bindView<ImageView>(R.id.iv_logo)

    private val tv_nameSideMenu by bindView<TextView>(R.id.tv_nameSideMenu)
    private val tv_role by bindView<TextView>(R.id.tv_role)

    private val ll_selectKeysOnHand by bindView<LinearLayout>(R.id.ll_selectKeysOnHand)

    private val ll_errorLocation by bindView<LinearLayout>(R.id.ll_errorLocation)
    private val ll_errorDescription by bindView<LinearLayout>(R.id.ll_errorDescription)
    private val ll_errorHeadline by bindView<LinearLayout>(R.id.ll_errorHeadline)

    private val tv_errorDescription by bindView<TextView>(R.id.tv_errorDescription)
    private val tv_errorHeadline by bindView<TextView>(R.id.tv_errorHeadline)
    private val tv_errorLocation by bindView<TextView>(R.id.tv_errorLocation)

    private val ll_errorHDBLocation by bindView<LinearLayout>(R.id.ll_errorHDBLocation)
    private val tv_errorHDBLocation by bindView<TextView>(R.id.tv_errorHDBLocation)


    private val dataPortals = ArrayList<STMProGetPortalsListingSite>()
    private val portalId = ArrayList<Int>()
    /**
     * A HashSet keeps each Int at most once and gives no guaranteed iteration order. Anything that
     * needs the order in which ids were added must not read it from here.
     */
    private val set: MutableSet<Int> = java.util.HashSet<Int>()
    private val dataPropertyType = ArrayList<STMProGetPropertyCategoriesCategory>()
    private val dataUnitDetails = ArrayList<UnitDetailsOptionalBean>()
    private val dataUnitDetails1 = ArrayList<UnitDetailsOptionalBean>()

    private var dataUnitDetailsList = ArrayList<UnitDetailsOptionalBean>()

    private val selectedOptionsHashMap = HashMap<String, Int>()
    private var selectedOptionsWithCodeHashMap = HashMap<String, LabelCodeValue>()
    private var selectedOptionsOptionalHashMap = HashMap<String, Int>()

    private var optionsSale: ArrayList<LabelCodeValue> = ArrayList<LabelCodeValue>()
    private var optionsRent: ArrayList<LabelCodeValue> = ArrayList<LabelCodeValue>()
    private var optionsRmRent: ArrayList<LabelCodeValue> = ArrayList<LabelCodeValue>()

    private var optionsPriceTerms: ArrayList<String> = ArrayList<String>()
    private var optionsNoOfBedrooms: ArrayList<String> = ArrayList<String>()
    private var optionsNoOfBathrooms: ArrayList<String> = ArrayList<String>()

    private var optionsFloorLevel: ArrayList<String> = ArrayList<String>()
    private var optionsCurrentlyTenanted: ArrayList<String> = ArrayList<String>()
    private var optionsHDBEstate: ArrayList<String> = ArrayList<String>()
    private var optionsAvailForLiveTour: ArrayList<String> = ArrayList<String>()

    private var optionsPriceTermsLabelCodeValueArraylist: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsNoOfBedroomsLabelCodeValueArraylist: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsNoOfBathroomsLabelCodeValueArraylist: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsFloorLevelLabelCodeValueArraylist: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsCurrentlyTenantedLabelCodeValueArraylist: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsHDBEstateLabelCodeValueArraylist: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsAvailForLiveTourLabelCodeValueArraylist: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()


    private var optionsPriceTermsRent: ArrayList<String> = ArrayList<String>()
    private var optionsNoOfBedroomsRent: ArrayList<String> = ArrayList<String>()
    private var optionsNoOfBathroomsRent: ArrayList<String> = ArrayList<String>()

    private var optionsFloorLevelRent: ArrayList<String> = ArrayList<String>()
    private var optionsCurrentlyTenantedRent: ArrayList<String> = ArrayList<String>()
    private var optionsUnitAvailabilityRent: ArrayList<String> = ArrayList<String>()
    private var optionsHDBEstateRent: ArrayList<String> = ArrayList<String>()
    private var optionsAvailForLiveTourRent: ArrayList<String> = ArrayList<String>()

    private var optionsPriceTermsLabelCodeValueArraylistRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsNoOfBedroomsLabelCodeValueArraylistRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsNoOfBathroomsLabelCodeValueArraylistRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsFloorLevelLabelCodeValueArraylistRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsCurrentlyTenantedLabelCodeValueArraylistRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsUnitAvailabilityLabelCodeValueArraylistRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsHDBEstateLabelCodeValueArraylistRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsAvailForLiveTourLabelCodeValueArraylistRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()

    private var dataUnitDetailsRentList = ArrayList<UnitDetailsRentBean>()
    private var dataUnitDetailsRentListDB = ArrayList<UnitDetailsRentBean>()
    private var dataUnitDetailsSaleList = ArrayList<UnitDetailsSaleBean>()
    private var dataUnitDetailsSaleListDB = ArrayList<UnitDetailsSaleBean>()


    private var optionsPriceTermsRmRent: ArrayList<String> = ArrayList<String>()
    private var optionsNoOfBedroomsRmRent: ArrayList<String> = ArrayList<String>()
    private var optionsNoOfBathroomsRmRent: ArrayList<String> = ArrayList<String>()

    private var optionsFloorLevelRmRent: ArrayList<String> = ArrayList<String>()
    private var optionsCurrentlyTenantedRmRent: ArrayList<String> = ArrayList<String>()
    private var optionsUnitAvailabilityRmRent: ArrayList<String> = ArrayList<String>()
    private var optionsHDBEstateRmRent: ArrayList<String> = ArrayList<String>()
    private var optionsAvailForLiveTourRmRent: ArrayList<String> = ArrayList<String>()

    private var optionsPriceTermsLabelCodeValueArraylistRmRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsNoOfBedroomsLabelCodeValueArraylistRmRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsNoOfBathroomsLabelCodeValueArraylistRmRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsFloorLevelLabelCodeValueArraylistRmRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsCurrentlyTenantedLabelCodeValueArraylistRmRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsUnitAvailabilityLabelCodeValueArraylistRmRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsHDBEstateLabelCodeValueArraylistRmRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()
    private var optionsAvailForLiveTourLabelCodeValueArraylistRmRent: ArrayList<LabelCodeValue> =
        ArrayList<LabelCodeValue>()

    private var dataUnitDetailsRmRentList = ArrayList<UnitDetailsRmRentBean>()
    private var dataUnitDetailsRmRentListDB = ArrayList<UnitDetailsRmRentBean>()

    private var dataUnitDetailsListOptional = ArrayList<UnitDetailsOptionalBean>()

    private var dataUnitDetailsSaleListOptional = ArrayList<UnitDetailsOptionalSaleBean>()

    private var optionsSaleOptional: ArrayList<LabelCodeValue> = ArrayList<LabelCodeValue>()
    private var optionsRentOptional: ArrayList<LabelCodeValue> = ArrayList<LabelCodeValue>()
    private var optionsRmRentOptional: ArrayList<LabelCodeValue> = ArrayList<LabelCodeValue>()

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

    private var dataUnitDetailsSaleListOptionalDB = ArrayList<UnitDetailsOptionalSaleBean>()
    private var dataUnitDetailsRentListOptional = ArrayList<UnitDetailsOptionalRentBean>()
    private var dataUnitDetailsRentListOptionalDB = ArrayList<UnitDetailsOptionalRentBean>()
    private var dataUnitDetailsRmRentListOptional = ArrayList<UnitDetailsOptionalRmRentBean>()
    private var dataUnitDetailsRmRentListOptionalDB = ArrayList<UnitDetailsOptionalRmRentBean>()



    private val eventList1 = ArrayList<AnimEventList>()
    private var dataUnitDetailsOptional = ArrayList<UnitDetailsOptionalBean>()
    private var dataUnitDetailsOptional1 = ArrayList<UnitDetailsOptionalBean>()

    private var listings = ArrayList<STMProGetListingById>()

    private var dataPropertyFeature = ArrayList<STMProGetPropertyFeatures>()

    private var current_page = 1
    private var isActive = true
    private var isActiveOptionalDetails = true

    private var terms_cond = ""
    private var idPropertyType = 1

    /**
     * Unit details start in "Sale" mode. The three mode buttons sit alongside this value, which
     * picks which of the sale, rent and room-rent lists applies.
     */
    private var unitDetailsSelected = "Sale"

    private var dropdownData = ""
    private var dateSelected = ""

    private var location_address = ""
    private var locationName = ""
    private var location_streetNumber = ""
    private var location_streetName = ""

    private var SubCategory = ""
    private var districtCode = ""

    private var propertyID = 0
    private var locationID = 0

    private var objectID = "1"
    private var locationDB = ""

    /**
     * The constants from here through UNIT_DETAILS_OPTIONAL_RMRENT each use a different number
     * from 1 to 15. REQUEST_ID_MULTIPLE_PERMISSIONS also takes a slot in that range. Giving two of
     * them the same number would make them indistinguishable wherever the codes are compared.
     */
    private val PROPERTY_TYPE_SUB_CATEGORY = 1
    private val PROPERTY_TYPE_DISTRICT = 2

    private val PROPERTY_FEATURE_FURNISHING = 3
    private val PROPERTY_FEATURE_FURNISHING_OPTIONS = 4
    private val PROPERTY_FEATURE_UNIT_FEATURES = 5
    private val PROPERTY_FEATURE_FACILITIES = 6

    private val UNIT_DETAILS = 7
    private val UNIT_DETAILS_OPTIONAL = 8

    private val LOCATION_LISTING = 9

    private val REQUEST_ID_MULTIPLE_PERMISSIONS = 10

    private val KEYS_ON_HAND = 11

    private val UNIT_DETAILS_RENT = 12
    private val UNIT_DETAILS_RMRENT = 13

    private val UNIT_DETAILS_OPTIONAL_RENT = 14
    private val UNIT_DETAILS_OPTIONAL_RMRENT = 15

    /**
     * The calendar is taken once, when the activity object is created, in the device's default
     * time zone and locale. It keeps that moment until it is explicitly set, so it is not a live
     * "now" at later reads.
     */
    val myCalendar: Calendar = Calendar.getInstance()

    private var propertyType = ""
    private var propertySubCategoryID = ""
    private var propertySubCategoryTitle = ""
    private var districtTitle = ""

    private var udAskingPrice = ""
    private var udPriceTerms = ""
    private var udNumberOfBedrooms = ""
    private var udNumberOfBathrooms = ""
    private var udFloorSize = ""
    private var udFloorLevel = ""
    private var udCurrentlyTenanted = ""
    private var udDateTenanted = ""
    private var udUnitAvailability = ""
    private var udUnitAvailableFrom = ""
    private var udAvaiForLiveTour = ""
    private var udoMaintenanceFees = ""
    private var udoLeaseTerm = ""
    private var udoFloorNumber = ""
    private var udoStackNumber = ""

    private var pf_furnishings = ""
    private var pfFurnishingOptions = ""
    private var pfUnitFeatures = ""
    private var pfFacilities = ""

    private var description = ""
    private var headline = ""

    private var odKeysOnHand = ""
    private var odNotesForCoBrokers = ""
    private var odPrivateNotes = ""

    private var udHDBEstate = ""
    private var udLandSize = ""

    private var udoCentralAirConditioning = ""
    private var udoAirconOperatingHours = ""
    private var udoFloorLoading = ""
    private var udoCeilingHeight = ""
    private var udoNumberOfCargoLift = ""
    private var udoCargoLiftingCapacity = ""
    private var udoNumberOfPassengerLifts = ""
    private var udoNumberOfParkingSpaces = ""
    private var udoParkingFees = ""
    private var udoElectricityPhase = ""
    var payloadPropertyGuru = ""
    var locationListingPropertyGuruList = ArrayList<String>()

    val selectedPropertyFeaturesCodesFurnishingsList = ArrayList<String>()
    val selectedPropertyFeaturesCodesFurnishingsOptionsList = ArrayList<String>()
    val selectedPropertyFeaturesCodesUnitFeaturesList = ArrayList<String>()
    val selectedPropertyFeaturesCodesFacilitiesList = ArrayList<String>()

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

    // Drops typed text that is found within blockCharacterSet
    private val filter = object : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // "" + source turns the whole incoming chunk into one String and checks it as a
            // substring of blockCharacterSet, not character by character. A single typed "@" is
            // dropped, and so is a paste like "()" because that pair appears in the set. A paste
            // like "a@" is not found in the set, so it goes through whole, "@" included. An empty
            // source, as sent on deletion, is always contained, so it returns "" and the deletion
            // proceeds unchanged.
            if (source != null && blockCharacterSet?.contains("" + source)!!) {
                return ""
            }
            // Returning null tells the framework to keep the incoming text as given. Returning ""
            // instead replaces it with nothing.
            return null
        }
    }

    /**
     * One Gson instance serves the whole activity. Gson holds no per-call state, so it can be
     * reused for every conversion instead of being created each time.
     */
    private val gson = Gson()

    private var locationFromPGListingBean = ""
    private var bg_image = ""

    private var typeGroup = ""

    private val tv_datePostedOn by bindView<TextView>(R.id.tv_datePostedOn)
    private val tv_sale by bindView<TextView>(R.id.tv_sale)
    private val tv_negot by bindView<TextView>(R.id.tv_negot)
    private val tv_price by bindView<TextView>(R.id.tv_price)
    private val tv_bed by bindView<TextView>(R.id.tv_bed)
    private val tv_bath by bindView<TextView>(R.id.tv_bath)
    private val tv_sqft by bindView<TextView>(R.id.tv_sqft)

    private val tv_project_title by bindView<TextView>(R.id.tv_project_title)
    private val tv_address by bindView<TextView>(R.id.tv_address)
    private val iv_proimage by bindView<ImageView>(R.id.iv_proimage)
    private val pageName by bindView<TextView>(R.id.pageName)

    private val rv_listedOn by bindView<RecyclerView>(R.id.rv_listedOn)

    private val info_prop_features by bindView<ImageView>(R.id.info_prop_features)
    private val info_description by bindView<ImageView>(R.id.info_description)

    private val portalsListedOn = ArrayList<STMProSelectPortalBean>()

    /**
     * The lambda reads checkSelfPermission and REQUEST_CODE from this activity, so it is only
     * valid to call while the activity exists. If permission is already granted it only logs, and
     * no permission callback follows.
     */
    private var requestStoragePermission: () -> Unit = {
        Log.d("devlog", "requestStoragePermission:  called")

        if (checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("devlog", "permission granted already")
        } else {
            Log.d("devlog", "permission requested")
            // The request is asynchronous. The user's answer arrives later in
            // onRequestPermissionsResult with REQUEST_CODE, never as a return value here. Any work
            // that needs the permission has to wait for that callback.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_CODE
            )
        }
    }

    private val EMAIL_ADDRESS_PATTERN: Pattern = Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}@" +
            "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" +
            "(.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+")


}
