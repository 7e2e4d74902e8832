package com.app.KFAgency.activities.StraightToMarketPro

import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.GetSTMProPortalsResponsePortal
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.Listings
import com.app.KFAgency.models.STMProGetPortalsListingSite
import com.app.KFAgency.models.STMProGetPropertyCategoriesCategory
import com.app.KFAgency.models.STMUnitDetailsDynamicModel
import com.app.KFAgency.models.UnitDetailsResponseData
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import kotterknife.bindView
import net.cachapa.expandablelayout.ExpandableLayout
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.regex.Pattern

/**
 * This activity is the one callback target for every adapter listener interface it implements, so
 * each adapter reports its selections back into the fields below.
 */
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener, STMProPortalsAdapter.STMProPortalsAdapterListener, PropertyTypeAdapter.PropertyTypeAdapterListener, UnitDetailsAdapter.UnitDetailsAdapterListener, UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener, PropertyFeaturesAdapter.PropertyFeaturesAdapterListener, UnitDetailsRentAdapter.Listener, UnitDetailsRmRentAdapter.Listener, UnitDetailsOptionalRentAdapter.Listener, UnitDetailsOptionalRmRentAdapter.Listener, ActiveListingListedOnAdapter.Listener {
    /**
     * A lateinit String holds no value until it is assigned. Reading it earlier throws
     * UninitializedPropertyAccessException rather than giving null or an empty string.
     */
    private lateinit var locationName: String
    internal lateinit var propertyType: String
    internal lateinit var udAskingPrice: String
    internal lateinit var udPriceTerms: String
    internal lateinit var udNumberOfBedrooms: String
    internal lateinit var udNumberOfBathrooms: String
    internal lateinit var udFloorSize: String
    internal lateinit var udFloorLevel: String
    internal lateinit var udCurrentlyTenanted: String
    internal lateinit var udDateTenanted: String
    internal lateinit var udUnitAvailability: String
    internal lateinit var udUnitAvailableFrom: String
    /**
     * bindView finds the view lazily on first access and then caches it, so these properties may
     * only be read after setContentView. An id missing from the layout throws
     * IllegalStateException at that first access, not at construction.
     */
    private val tv_datePostedOn: TextView by bindView(R.id.tv_date_posted_on)
    private val tv_sale: TextView by bindView(R.id.tv_sale)
    private val tv_negot: TextView by bindView(R.id.tv_negot)
    private val tv_price: TextView by bindView(R.id.tv_price)
    private val tv_bed: TextView by bindView(R.id.tv_bed_count)
    private val tv_bath: TextView by bindView(R.id.tv_bath_count)
    private val tv_sqft: TextView by bindView(R.id.tv_sqft_size)
    private val tv_project_title: TextView by bindView(R.id.tv_project_title)
    private val tv_address: TextView by bindView(R.id.tv_address)
    private val iv_proimage: ImageView by bindView(R.id.iv_proimage)
    private val pageName: TextView by bindView(R.id.page_name_text_view)
    private val rv_listedOn: RecyclerView by bindView(R.id.rv_listed_on)
    private val info_prop_features: TextView by bindView(R.id.info_prop_features)
    private val info_description: TextView by bindView(R.id.info_description)
    private lateinit var portalsListedOn: ArrayList<GetSTMProPortalsResponsePortal>
    private lateinit var udAvaiForLiveTour: String
    internal lateinit var udoMaintenanceFees: String
    internal lateinit var udoLeaseTerm: String
    internal lateinit var udoFloorNumber: String
    internal lateinit var udoStackNumber: String
    private lateinit var pf_furnishings: String
    private lateinit var pfFurnishingOptions: String
    private lateinit var pfUnitFeatures: String
    private lateinit var pfFacilities: String
    private lateinit var description: String
    private lateinit var headline: String
    private lateinit var odKeysOnHand: String
    private lateinit var odNotesForCoBrokers: String
    private lateinit var odPrivateNotes: String
    internal lateinit var udHDBEstate: String
    internal lateinit var udLandSize: String
    internal lateinit var udoCentralAirConditioning: String
    internal lateinit var udoAirconOperatingHours: String
    internal lateinit var udoFloorLoading: String
    internal lateinit var udoCeilingHeight: String
    internal lateinit var udoNumberOfCargoLift: String
    internal lateinit var udoCargoLiftingCapacity: String
    internal lateinit var udoNumberOfPassengerLifts: String
    internal lateinit var udoNumberOfParkingSpaces: String
    internal lateinit var udoParkingFees: String
    internal lateinit var udoElectricityPhase: String

    /**
     * Calling this before it is assigned throws, so it must be set before its first call.
     */
    private lateinit var requestStoragePermission: () -> Unit

    /* expandable_layout */
    private val expandableLayout: ExpandableLayout by bindView(R.id.expandableLayout)
    private val expandableLayout_optionalDetails: ExpandableLayout by bindView(R.id.expandableLayout_optionalDetails)
    private val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    private val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    private val menu_bg: LinearLayout by bindView(R.id.menu_bg)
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
    private val btn_sale: Button by bindView(R.id.btn_sale)
    private val btn_rent: Button by bindView(R.id.btn_rent)
    private val btn_rmRent: Button by bindView(R.id.btn_rmRent)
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
     * val means the reference never changes and contents can only be updated in place. Any holder
     * of this reference sees those updates.
     */
    private val dataPortals: ArrayList<STMProGetPortalsListingSite> = ArrayList()

    /**
     * portalId keeps insertion order and repeats, while set keeps each id once. Adding an id that
     * set already holds leaves it unchanged, and HashSet iteration order is not the order of
     * insertion.
     */
    private val portalId: ArrayList<Int> = ArrayList()
    private val set: MutableSet<Int> = HashSet()

    private val dataPropertyType: ArrayList<STMProGetPropertyCategoriesCategory> = ArrayList()

    /**
     * These lists start empty, unlike the lateinit lists below, so they can be read before any
     * data has loaded.
     */
    private val dataUnitDetails: ArrayList<UnitDetailsOptionalBean> = ArrayList()
    private val dataUnitDetails1: ArrayList<UnitDetailsResponseData> = ArrayList()
    /**
     * This has no empty default and must be assigned before first use.
     */
    private lateinit var dataUnitDetailsList: ArrayList<UnitDetailsUnitDetail>

    private lateinit var dataUnitDetailsSaleList: ArrayList<UnitDetailsUnitDetail>
    private lateinit var dataUnitDetailsSaleListDB: ArrayList<STMUnitDetailsDynamicModel>
    private lateinit var dataUnitDetailsRentList: ArrayList<UnitDetailsUnitDetail>
    private lateinit var dataUnitDetailsRentListDB: ArrayList<STMUnitDetailsDynamicModel>
    private lateinit var dataUnitDetailsRmRentList: ArrayList<UnitDetailsUnitDetail>
    private lateinit var dataUnitDetailsRmRentListDB: ArrayList<STMUnitDetailsDynamicModel>

    /**
     * Each HashMap keeps one value per key. Putting an existing key replaces the earlier value,
     * and iteration order is not insertion order.
     */
    private lateinit var selectedOptionsHashMap: HashMap<String, String>
    private lateinit var selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>
    private lateinit var selectedOptionsOptionalHashMap: HashMap<String, String>


    private lateinit var optionsSale: ArrayList<String>
    private lateinit var optionsRent: ArrayList<String>
    private lateinit var optionsRmRent: ArrayList<String>

    private lateinit var optionsPriceTerms: ArrayList<String>
    private lateinit var optionsNoOfBedrooms: ArrayList<String>
    private lateinit var optionsNoOfBathrooms: ArrayList<String>
    private lateinit var optionsFloorLevel: ArrayList<String>
    private lateinit var optionsCurrentlyTenanted: ArrayList<String>
    private lateinit var optionsHDBEstate: ArrayList<String>
    private lateinit var optionsAvailForLiveTour: ArrayList<String>

    /**
     * These are var with an empty default, so a list may be replaced wholesale as well as filled
     * in place. Code still holding the old reference will not see the replacement.
     */
    private var optionsPriceTermsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsNoOfBedroomsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsNoOfBathroomsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsFloorLevelLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsCurrentlyTenantedLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsHDBEstateLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsAvailForLiveTourLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()

    /**
     * Unlike the sale set above, the rent set also carries unit availability options.
     */
    private lateinit var optionsPriceTermsRent: ArrayList<String>
    private lateinit var optionsNoOfBedroomsRent: ArrayList<String>
    private lateinit var optionsNoOfBathroomsRent: ArrayList<String>
    private lateinit var optionsFloorLevelRent: ArrayList<String>
    private lateinit var optionsCurrentlyTenantedRent: ArrayList<String>
    /**
     * There is no sale counterpart for this list or its label/code/value list below.
     */
    private lateinit var optionsUnitAvailabilityRent: ArrayList<String>
    private lateinit var optionsHDBEstateRent: ArrayList<String>
    private lateinit var optionsAvailForLiveTourRent: ArrayList<String>

    private var optionsPriceTermsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsNoOfBedroomsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsNoOfBathroomsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsFloorLevelLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsCurrentlyTenantedLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsUnitAvailabilityLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsHDBEstateLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsAvailForLiveTourLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()

    /**
     * The room-rent set mirrors the rent set field for field, including unit availability.
     */
    private lateinit var optionsPriceTermsRmRent: ArrayList<String>
    private lateinit var optionsNoOfBedroomsRmRent: ArrayList<String>
    private lateinit var optionsNoOfBathroomsRmRent: ArrayList<String>
    private lateinit var optionsFloorLevelRmRent: ArrayList<String>
    private lateinit var optionsCurrentlyTenantedRmRent: ArrayList<String>
    private lateinit var optionsUnitAvailabilityRmRent: ArrayList<String>
    private lateinit var optionsHDBEstateRmRent: ArrayList<String>
    private lateinit var optionsAvailForLiveTourRmRent: ArrayList<String>

    private var optionsPriceTermsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsNoOfBedroomsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsNoOfBathroomsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsFloorLevelLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsCurrentlyTenantedLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsUnitAvailabilityLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsHDBEstateLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsAvailForLiveTourLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()

    /*-----Optional-----*/
    private lateinit var dataUnitDetailsListOptional: ArrayList<UnitDetailsUnitDetail>

    private lateinit var dataUnitDetailsSaleListOptional: ArrayList<UnitDetailsUnitDetail>
    private lateinit var dataUnitDetailsSaleListOptionalDB: ArrayList<STMUnitDetailsDynamicModel>
    private lateinit var dataUnitDetailsRentListOptional: ArrayList<UnitDetailsUnitDetail>
    private lateinit var dataUnitDetailsRentListOptionalDB: ArrayList<STMUnitDetailsDynamicModel>
    private lateinit var dataUnitDetailsRmRentListOptional: ArrayList<UnitDetailsUnitDetail>
    private lateinit var dataUnitDetailsRmRentListOptionalDB: ArrayList<STMUnitDetailsDynamicModel>


    private lateinit var optionsSaleOptional: ArrayList<String>
    private lateinit var optionsRentOptional: ArrayList<String>
    private lateinit var optionsRmRentOptional: ArrayList<String>

    private lateinit var optionsMaintenanceFeesOptional: ArrayList<String>
    private lateinit var optionsFloorNoOptional: ArrayList<String>
    private lateinit var optionsStackNoOptional: ArrayList<String>
    private lateinit var optionsLeaseTermOptional: ArrayList<String>
    private lateinit var optionsCentralAirConditioningOptional: ArrayList<String>
    private lateinit var optionsElectricityPhaseOptional: ArrayList<String>


    private lateinit var optionsMaintenanceFeesOptionalRent: ArrayList<String>
    private lateinit var optionsFloorNoOptionalRent: ArrayList<String>
    private lateinit var optionsStackNoOptionalRent: ArrayList<String>
    private lateinit var optionsLeaseTermOptionalRent: ArrayList<String>
    private lateinit var optionsCentralAirConditioningOptionalRent: ArrayList<String>
    private lateinit var optionsElectricityPhaseOptionalRent: ArrayList<String>

    private lateinit var optionsMaintenanceFeesOptionalRmRent: ArrayList<String>
    private lateinit var optionsFloorNoOptionalRmRent: ArrayList<String>
    private lateinit var optionsStackNoOptionalRmRent: ArrayList<String>
    private lateinit var optionsLeaseTermOptionalRmRent: ArrayList<String>
    private lateinit var optionsCentralAirConditioningOptionalRmRent: ArrayList<String>
    private lateinit var optionsElectricityPhaseOptionalRmRent: ArrayList<String>

    private lateinit var eventList1: ArrayList<ListEvents>

    private val dataUnitDetailsOptional: ArrayList<UnitDetailsOptionalBean> = ArrayList()
    private val dataUnitDetailsOptional1: ArrayList<UnitDetailsResponseData> = ArrayList()

    private lateinit var listings: ArrayList<Listings>
    private val dataPropertyFeature: ArrayList<PropertyFeaturesBean> = ArrayList()
    /**
     * Paging starts at index 0.
     */
    private var current_page = 0
    private lateinit var backGroundImageUrl: String
    /**
     * Both flags start true before any toggle has run.
     */
    private var isActive = true
    private var isActiveOptionalDetails = true

    private lateinit var terms_cond: String

    private var idPropertyType = 0
    private lateinit var unitDetailsSelected: String
    private lateinit var dropdownData: String

    private lateinit var dateSelected: String
    private lateinit var location_address : String
    private lateinit var location_streetNumber : String
    private lateinit var location_streetName : String
    private lateinit var SubCategory : String
    private lateinit var districtCode : String

    /**
     * These are nullable but start at 0, so a read before assignment gives 0. Null appears only if
     * it is assigned explicitly.
     */
    private var locationID: Int? = 0
    private var propertyID: Int? = 0
    private lateinit var objectID: String
    private lateinit var locationDB: String


    /**
     * These codes tell the pickers apart. The sale unit-detail pickers use 20 and 21, with rent at
     * 41 and 45 and room rent at 42 and 46.
     */
    private var PROPERTY_TYPE_SUB_CATEGORY = 1
    private var PROPERTY_TYPE_DISTRICT = 2
    private var PROPERTY_FEATURE_FURNISHING = 10
    private var PROPERTY_FEATURE_FURNISHING_OPTIONS = 11
    private var PROPERTY_FEATURE_UNIT_FEATURES = 12
    private var PROPERTY_FEATURE_FACILITIES = 13

    private var UNIT_DETAILS = 20
    private var UNIT_DETAILS_OPTIONAL = 21

    private var LOCATION_LISTING = 23
    private val REQUEST_ID_MULTIPLE_PERMISSIONS = 30

    private val KEYS_ON_HAND = 30

    private var UNIT_DETAILS_RENT = 41
    private var UNIT_DETAILS_RMRENT = 42

    private var UNIT_DETAILS_OPTIONAL_RENT = 45
    private var UNIT_DETAILS_OPTIONAL_RMRENT = 46

    /**
     * Calendar is mutable, so setting a field on this shared instance changes it for every later
     * reader.
     */
    private lateinit var myCalendar: Calendar


    private lateinit var propertySubCategoryID: String
    private lateinit var propertySubCategoryTitle: String
    private lateinit var districtTitle: String

    private lateinit var payloadPropertyGuru: String
    private lateinit var locationListingPropertyGuruList: ArrayList<LocationListingPropertyGuruBean>


    /**
     * These lists start empty, so a listing with no selected features gives empty lists instead of
     * an uninitialized-property error.
     */
    private var selectedPropertyFeaturesCodesFurnishingsList : ArrayList<String> = ArrayList()
    private var selectedPropertyFeaturesCodesFurnishingsOptionsList : ArrayList<String> = ArrayList()
    private var selectedPropertyFeaturesCodesUnitFeaturesList : ArrayList<String> = ArrayList()
    private var selectedPropertyFeaturesCodesFacilitiesList : ArrayList<String> = ArrayList()
    /**
     * Unlike the lists above, these strings are lateinit and exist only once assigned.
     */
    private lateinit var json_selectedCodesFurnishingList : String
    private lateinit var json_selectedCodesFurnishingOptionsList : String
    private lateinit var json_selectedCodesUnitFeaturesList : String
    private lateinit var json_selectedCodesFacilitiesList : String


    /**
     * Both are lateinit and must be assigned before any input uses them.
     */
    private lateinit var blockCharacterSet: String
    private lateinit var filter: InputFilter

    /**
     * One Gson instance is created with the activity and reused for every conversion. Gson keeps
     * no per-call state, so sharing it avoids rebuilding its type adapters each time.
     */
    private val gson: Gson = Gson()
    private lateinit var locationFromPGListingBean: String
    private lateinit var bg_image: String
    private lateinit var typeGroup: String

    /**
     * A compiled Pattern is immutable and can be reused, but each match needs a fresh Matcher from
     * pattern.matcher(input).
     */
    private lateinit var EMAIL_ADDRESS_PATTERN: Pattern

}
