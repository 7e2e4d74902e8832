package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.LocationCoordinatesRequestModel
import com.app.KFAgency.models.LocationListingPropertyGuruStreetResponse
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.UnitDetailsUnitDetail
import java.util.ArrayList

class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener, STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener, UnitDetailsAdapter.UnitDetailsAdapterListener,
    UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener, PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,
    UnitDetailsRentAdapter.Listener, UnitDetailsRmRentAdapter.Listener, UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener, ActiveListingListedOnAdapter.Listener {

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
    private var UNIT_DETAILS_RENT = 109
    private var UNIT_DETAILS_RMRENT = 110
    private var UNIT_DETAILS_OPTIONAL_RENT = 111
    private var UNIT_DETAILS_OPTIONAL_RMRENT = 112
    private var LOCATION_LISTING = 113
    private val KEYS_ON_HAND = 114
    /**
     * True while the location result supplied a non-empty typeGroup, meaning the property type
     * list should not be changed by the user.
     */
    private var isPropertyTypeRecyclerViewDisabled = false
    private lateinit var unitDetailsAdapter: UnitDetailsAdapter
    private lateinit var unitDetailsOptionalAdapter: UnitDetailsOptionalAdapter
    private lateinit var unitDetailsAdapterRent: UnitDetailsRentAdapter
    private lateinit var unitDetailsAdapterRmRent: UnitDetailsRmRentAdapter
    private lateinit var unitDetailsOptionalRentAdapter: UnitDetailsOptionalRentAdapter
    private lateinit var unitDetailsOptionalRmRentAdapter: UnitDetailsOptionalRmRentAdapter
    /**
     * Row index of the unit detail most recently returned, reused by every unit-details branch.
     */
    private var unitDetailsAdapterPosition = 0
    private var location_address: String? = null
    private var districtCode: String? = null
    private var locationName: String? = null
    private var location_streetName: String? = null
    private var location_streetNumber: String? = null
    private var locationID: Int? = null
    private var typeGroup: String? = null
    private var objectID: String? = null
    private var SubCategory: String? = null
    private var propertyID: Int? = null
    private var propertySubCategoryID: String? = null
    private var propertySubCategoryTitle: String? = null
    private var districtTitle: String? = null
    private var pf_furnishings: String? = null
    private var pfFurnishingOptions: String? = null
    private var pfUnitFeatures: String? = null
    private var pfFacilities: String? = null
    val TAG = "STMProEditPropertyActivity"
    private var selectedPropertyFeaturesCodesFurnishingsList: ArrayList<String>? = null
    private var selectedPropertyFeaturesCodesFurnishingsOptionsList: ArrayList<String>? = null
    private var selectedPropertyFeaturesCodesUnitFeaturesList: ArrayList<String>? = null
    private var selectedPropertyFeaturesCodesFacilitiesList: ArrayList<String>? = null
    private var unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean? = null
    private var unitDetail: UnitDetailsUnitDetail? = null
    private var dropdownData: String? = null
    private var locationListingPropertyGuruStreetResponse: LocationListingPropertyGuruStreetResponse? = null
    private var location: LocationRequestModel? = null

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
                    unitDetailsAdapter.setDropdownData(dropdownData)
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
                    unitDetailsOptionalAdapter.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail)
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
                    unitDetailsOptionalRmRentAdapter.sendData(dropdownData, unitDetailsAdapterPosition, unitDetail)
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
}
