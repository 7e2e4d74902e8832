package com.app.KFAgency.activities.StraightToMarketPro

import android.app.DatePickerDialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.GetSTMProPortalsResponsePortal
import com.app.KFAgency.models.LocationListingPropertyGuruStreetResponse
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.util.database.table.PGListingBean
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Calendar

// State and accessors for the property editing screen: listing data, location fields,
// date pickers, feature selections and the bound view lookups.
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener,
    STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener, UnitDetailsAdapter.UnitDetailsAdapterListener,
    UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener, UnitDetailsRentAdapter.Listener,
    UnitDetailsRmRentAdapter.Listener, UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener, ActiveListingListedOnAdapter.Listener {
    /**
     * One Gson instance is reused for every serialisation on this screen; Gson keeps no per-call
     * state.
     */
    val gson = Gson()
    /**
     * Must be assigned before the first network call, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiClient: ApiClient

    /**
     * Null until location data is set, so reads need a null check.
     */
    var location: LocationRequestModel? = null
    var locationListingPropertyGuruStreetResponse: LocationListingPropertyGuruStreetResponse? = null
    var pgListingBean: PGListingBean? = null
    /**
     * Starts at 0, the first adapter position, until a row is chosen.
     */
    var unitDetailsAdapterPosition = 0
    var isPropertyTypeRecyclerViewDisabled = false

    var backGroundImageUrl: String = ""

    var isActive = false
    var isActiveOptionalDetails = false

    var idPropertyType = 0


    var unitDetailsSelected: String = ""
    var dateSelected: String = ""
    var location_address: String? = null
    var locationName: String? = null
    var location_streetNumber: String? = null
    var location_streetName: String? = null
    var SubCategory: String? = null
    var districtCode: String? = null
    var locationID: Int? = null
    var propertyID: Int? = null
    var objectID: String? = null
    var locationDB: String? = null
    var PROPERTY_TYPE_SUB_CATEGORY = 0
    var PROPERTY_TYPE_DISTRICT = 0

    var PROPERTY_FEATURE_FURNISHING = 0;
    var PROPERTY_FEATURE_FURNISHING_OPTIONS = 0;
    var PROPERTY_FEATURE_UNIT_FEATURES = 0;

    var PROPERTY_FEATURE_FACILITIES = 0;

    var UNIT_DETAILS = 0
    var UNIT_DETAILS_OPTIONAL = 0
    var LOCATION_LISTING = 0
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 0
    val KEYS_ON_HAND = 0

    var UNIT_DETAILS_RENT = 0
    var UNIT_DETAILS_RMRENT = 0
    var UNIT_DETAILS_OPTIONAL_RENT = 0
    var UNIT_DETAILS_OPTIONAL_RMRENT = 0


    /**
     * Holds the current time in the default time zone and locale from when this activity instance
     * was created, until a picker changes it.
     */
    var myCalendar: Calendar = Calendar.getInstance()
    /**
     * Must be assigned before any date dialog uses it; reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var datePicker: DatePickerDialog.OnDateSetListener
    lateinit var datePickerRent: DatePickerDialog.OnDateSetListener
    lateinit var datePickerRmRent: DatePickerDialog.OnDateSetListener

    /**
     * Starts empty rather than null, so callers can iterate or add to it without a null check.
     */
    var locationListingPropertyGuruList: ArrayList<LocationListingPropertyGuruBean> = ArrayList()
    var selectedPropertyFeaturesCodesFurnishingsList: ArrayList<String> = ArrayList()
    var selectedPropertyFeaturesCodesFurnishingsOptionsList: ArrayList<String> = ArrayList()
    var selectedPropertyFeaturesCodesUnitFeaturesList: ArrayList<String> = ArrayList()
    var selectedPropertyFeaturesCodesFacilitiesList: ArrayList<String> = ArrayList()

    var json_selectedCodesFurnishingList: String = ""
    var json_selectedCodesFurnishingOptionsList: String = ""
    var json_selectedCodesUnitFeaturesList: String = ""
    var json_selectedCodesFacilitiesList: String = ""
    var typeGroup: String? = null
    var terms_cond: String = ""

    var dropdownData: String = ""


    val tv_datePostedOn by bind<TextView>(R.id.tv_datePostedOn)
    val tv_sale by bind<TextView>(R.id.tv_sale)
    val tv_negot by bind<TextView>(R.id.tv_negot)
    val tv_price by bind<TextView>(R.id.tv_price)
    val tv_bed by bind<TextView>(R.id.tv_bed)
    val tv_bath by bind<TextView>(R.id.tv_bath)
    val tv_sqft by bind<TextView>(R.id.tv_sqft)
    val tv_project_title by bind<TextView>(R.id.tv_project_title)
    val tv_address by bind<TextView>(R.id.tv_address)
    val iv_proimage by bind<ImageView>(R.id.iv_proimage)
    val pageName by bind<TextView>(R.id.pageName)
    val rv_listedOn by bind<RecyclerView>(R.id.rv_listedOn)

    val info_prop_features by bind<ImageView>(R.id.info_prop_features)
    val info_description by bind<ImageView>(R.id.info_description)

    /**
     * Null until assigned, which is different from an assigned but empty list; readers must handle
     * both.
     */
    var portalsListedOn: ArrayList<GetSTMProPortalsResponsePortal>? = null


}
