package com.app.KFAgency.activities.StraightToMarketPro

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.STMUnitDetailsDynamicCodeModel
import com.app.KFAgency.models.STMUnitDetailsDynamicModel
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.PGListingBean
import com.google.gson.Gson
import java.util.Locale

/**
 * Edit screen for a stored listing. The adapters report the user's choices back through these
 * listener interfaces, and onPressSaveDraft writes them into the local database.
 */
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener,
    STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener,
    UnitDetailsAdapter.UnitDetailsAdapterListener,
    UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,
    UnitDetailsRentAdapter.Listener,
    UnitDetailsRmRentAdapter.Listener,
    UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener,
    ActiveListingListedOnAdapter.Listener
{
    // Must be initialised before a Sale, Rent or Rm Rent draft is saved while locationDB is "",
    // because it is then serialised into locationDB.
    private lateinit var location: LocationRequestModel
    var mDb: AppDatabase? = null
    // The listing being edited. Its id and the fields this screen does not edit are copied into
    // the saved bean.
    private var pgListingBean: PGListingBean? = null
    private lateinit var dataUnitDetailsSaleList: ArrayList<UnitDetailsUnitDetail>
    // Must be non-null before saving, because each listing kind appends its rows here through !!.
    // It is not cleared before the rows are added.
    private var dataUnitDetailsSaleListDB: ArrayList<STMUnitDetailsDynamicModel>? = null

    private lateinit var dataUnitDetailsRentList: ArrayList<UnitDetailsUnitDetail>
    private var dataUnitDetailsRentListDB: ArrayList<STMUnitDetailsDynamicModel>? = null

    private lateinit var dataUnitDetailsRmRentList: ArrayList<UnitDetailsUnitDetail>
    private var dataUnitDetailsRmRentListDB: ArrayList<STMUnitDetailsDynamicModel>? = null

    // Values picked for the required unit details. Only the values are read when saving, in the
    // map's iteration order.
    private lateinit var selectedOptionsHashMap: HashMap<String, String>
    // Label value and code for each picked required field. Row i of the unit-details list is
    // paired with the i-th entry in iteration order.
    private lateinit var selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>
    private lateinit var selectedOptionsOptionalHashMap: HashMap<String, String>

    private lateinit var dataUnitDetailsSaleListOptional: ArrayList<UnitDetailsUnitDetail>
    private var dataUnitDetailsSaleListOptionalDB: ArrayList<STMUnitDetailsDynamicModel>? = null

    private lateinit var dataUnitDetailsRentListOptional: ArrayList<UnitDetailsUnitDetail>
    private var dataUnitDetailsRentListOptionalDB: ArrayList<STMUnitDetailsDynamicModel>? = null

    private lateinit var dataUnitDetailsRmRentListOptional: ArrayList<UnitDetailsUnitDetail>
    private var dataUnitDetailsRmRentListOptionalDB: ArrayList<STMUnitDetailsDynamicModel>? = null

    // Saved as its decimal string, so the default 0 is stored as "0".
    private var idPropertyType = 0

    // Expected to be "Sale", "Rent" or "Rm Rent". These exact spellings pick which lists are
    // serialised, and any other value stores empty unit-detail JSON.
    private var unitDetailsSelected: String? = null

    // Holds the location as JSON. It is rebuilt from location only when it equals "".
    private var locationDB: String? = null
    private var propertySubCategoryID: String? = null
    private var propertySubCategoryTitle: String? = null
    private var districtTitle: String? = null
    // These stay null until the user fills them in. Most are turned into "" before saving;
    // udCurrentlyTenanted and udDateTenanted are not.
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
    private var udAvaiForLiveTour: String? = null
    var udoMaintenanceFees: String? = null
    var udoLeaseTerm: String? = null
    var udoFloorNumber: String? = null
    var udoStackNumber: String? = null

    // Set from the furnishing picker text when saving, with the placeholder "Select" stored as "".
    private var pf_furnishings: String? = null
    private var pfFurnishingOptions: String? = null
    private var pfUnitFeatures: String? = null
    private var pfFacilities: String? = null

    private var description: String? = null
    private var headline: String? = null
    private var odKeysOnHand: String? = null
    private var odNotesForCoBrokers: String? = null
    private var odPrivateNotes: String? = null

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

    // Set to the id of the listing being saved each time onPressSaveDraft builds the bean.
    private var id_2 = 0
    private var payloadPropertyGuru: String? = null

    // Codes picked in the property-features pickers. The furnishing list must be non-empty to
    // save, and all four are stored as JSON arrays.
    private lateinit var selectedPropertyFeaturesCodesFurnishingsList: ArrayList<String>
    private lateinit var selectedPropertyFeaturesCodesFurnishingsOptionsList: ArrayList<String>
    private lateinit var selectedPropertyFeaturesCodesUnitFeaturesList: ArrayList<String>
    private lateinit var selectedPropertyFeaturesCodesFacilitiesList: ArrayList<String>
    // Refreshed on every save from the code lists above, so they reflect the latest selections.
    private var json_selectedCodesFurnishingList: String? = null
    private var json_selectedCodesFurnishingOptionsList: String? = null
    private var json_selectedCodesUnitFeaturesList: String? = null
    private var json_selectedCodesFacilitiesList: String? = null

    /**
     * Validates the form, serialises the unit details and stores the listing draft
     * in the local database on a background thread.
     */
    fun onPressSaveDraft() {
// 1. Basic Information
        if (!SharedPref.getInstance(this).is_pgLogin()) {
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
        if(unitDetailsSelected == "Sale") {
// Unit Details Start
            var ll_radioButton = ArrayList<String>()
            for ((key, value) in selectedOptionsHashMap.entries) {
                ll_radioButton.add(value)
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

            var index12 = 0
            for (item in dataUnitDetailsSaleList) {
                val codeArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                // A row whose code list is null throws NullPointerException here. Each code entry
                // is copied into a new STMUnitDetailsDynamicCodeModel holding its code, portal_id
                // and option_index.
                for (codeItem in dataUnitDetailsSaleList[index12].code!!) {
                    codeArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsSaleList[index12].code!![codeIndex].code, dataUnitDetailsSaleList[index12].code!![codeIndex].portal_id,dataUnitDetailsSaleList[index12].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeArrayList ${codeArrayList.size}" )
                // Row i of the saved list takes its label value and code from the i-th entry of
                // selectedOptionsWithCodeHashMap in the map's iteration order. The map must hold
                // at least as many entries as dataUnitDetailsSaleList has rows, or this throws
                // IndexOutOfBoundsException.
                dataUnitDetailsSaleListDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsSaleList[index12].unit_details_id,dataUnitDetailsSaleList[index12].title,dataUnitDetailsSaleList[index12].type,dataUnitDetailsSaleList[index12].min_value,dataUnitDetailsSaleList[index12].max_value,dataUnitDetailsSaleList[index12].options as ArrayList<String>?, codeArrayList,dataUnitDetailsSaleList[index12].is_required,dataUnitDetailsSaleList[index12].required_with,dataUnitDetailsSaleList[index12].input_field,selectedLabelWithCodesValueArrayList[index12].labelValue,selectedLabelWithCodesValueArrayList[index12].labelCode, isRoomListing = 0,""))
                index12++
            }
            // Gson writes the whole DB list, including any rows it held before this call, as one
            // JSON array.
            json_dataUnitDetailsListDB = Gson().toJson(dataUnitDetailsSaleListDB)
            Log.e("TAG", "onCreate: dataUnitDetailsSaleListDB ${dataUnitDetailsSaleListDB!!.size} json_dataUnitDetailsListDB $json_dataUnitDetailsListDB" )
// Unit Details End

// Unit Details Optional Start
            ll_radioButton = ArrayList()
            for ((key, value) in selectedOptionsOptionalHashMap.entries) {
                ll_radioButton.add(value)
                Log.e("TAG","onClick: selectedOptionsOptionalHashMap value $value")
            }
            Log.e("TAG","onClick: selectedOptionsOptionalHashMap ${selectedOptionsOptionalHashMap.size}")

            var index13 = 0
            // Every optional row is stored with an empty label value and code and isRoomListing 0.
            // Both branches below build the same model.
            for (item in dataUnitDetailsSaleListOptional) {
                val codeOptionalArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                for (codeItem in dataUnitDetailsSaleListOptional[index13].code!!) {
                    codeOptionalArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsSaleListOptional[index13].code!![codeIndex].code, dataUnitDetailsSaleListOptional[index13].code!![codeIndex].portal_id,dataUnitDetailsSaleListOptional[index13].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeOptionalArrayList ${dataUnitDetailsSaleListOptional.size}" )

                var jnuOptionsJson : ArrayList<String> = ArrayList()
                // A row whose options list is null throws NullPointerException at the !! on this
                // line.
                dataUnitDetailsSaleListOptional[index13].options?.withIndex()!!.forEach { (i, str) ->
                    jnuOptionsJson.add(dataUnitDetailsSaleListOptional[index13].options!![i])
                }
                if(ll_radioButton.size == 0) {
                    dataUnitDetailsSaleListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsSaleListOptional[index13].unit_details_id,dataUnitDetailsSaleListOptional[index13].title,dataUnitDetailsSaleListOptional[index13].type,dataUnitDetailsSaleListOptional[index13].min_value,dataUnitDetailsSaleListOptional[index13].max_value,dataUnitDetailsSaleListOptional[index13].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsSaleListOptional[index13].is_required,dataUnitDetailsSaleListOptional[index13].required_with,dataUnitDetailsSaleListOptional[index13].input_field,"","", isRoomListing = 0,""))
                } else {
                    dataUnitDetailsSaleListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsSaleListOptional[index13].unit_details_id,dataUnitDetailsSaleListOptional[index13].title,dataUnitDetailsSaleListOptional[index13].type,dataUnitDetailsSaleListOptional[index13].min_value,dataUnitDetailsSaleListOptional[index13].max_value,dataUnitDetailsSaleListOptional[index13].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsSaleListOptional[index13].is_required,dataUnitDetailsSaleListOptional[index13].required_with,dataUnitDetailsSaleListOptional[index13].input_field,"","", isRoomListing = 0,""))
                }
                index13++
            }
            json_dataUnitDetailsOptionalListDB = Gson().toJson(dataUnitDetailsSaleListOptionalDB)
            Log.e("TAG", "onCreate: dataUnitDetailsSaleListDB ${dataUnitDetailsSaleListOptionalDB!!.size} json_dataUnitDetailsOptionalListDB $json_dataUnitDetailsOptionalListDB" )
// Unit Details Optional End

            if(locationDB == "")
                // Runs only when locationDB is exactly "". A null locationDB is left as it is. The
                // lateinit location must be initialised by this point, or
                // UninitializedPropertyAccessException is thrown.
                locationDB = Gson().toJson(location)
        } else if(unitDetailsSelected == "Rent"){
            var ll_radioButton = ArrayList<String>()
            for ((key, value) in selectedOptionsHashMap.entries) {
                ll_radioButton.add(value)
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

            var index12 = 0
            for (item in dataUnitDetailsRentList) {
                val codeArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                for (codeItem in dataUnitDetailsRentList[index12].code!!) {
                    codeArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsRentList[index12].code!![codeIndex].code, dataUnitDetailsRentList[index12].code!![codeIndex].portal_id,dataUnitDetailsRentList[index12].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeArrayList ${codeArrayList.size}" )
                // Row i takes the i-th entry of selectedOptionsWithCodeHashMap in iteration order.
                // The map needs at least one entry per rent row, or this throws
                // IndexOutOfBoundsException.
                dataUnitDetailsRentListDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRentList[index12].unit_details_id,dataUnitDetailsRentList[index12].title,dataUnitDetailsRentList[index12].type,dataUnitDetailsRentList[index12].min_value,dataUnitDetailsRentList[index12].max_value,dataUnitDetailsRentList[index12].options as ArrayList<String>?, codeArrayList,dataUnitDetailsRentList[index12].is_required,dataUnitDetailsRentList[index12].required_with,dataUnitDetailsRentList[index12].input_field, selectedLabelWithCodesValueArrayList[index12].labelValue, selectedLabelWithCodesValueArrayList[index12].labelCode, isRoomListing = 0,""))
                index12++
            }
            json_dataUnitDetailsListDB = Gson().toJson(dataUnitDetailsRentListDB)
            Log.e("TAG", "onCreate: dataUnitDetailsRentListDB ${dataUnitDetailsRentListDB!!.size} json_dataUnitDetailsListDB $json_dataUnitDetailsListDB" )
// Unit Details End

// Unit Details Optional Start
            ll_radioButton = ArrayList()
            for ((key, value) in selectedOptionsOptionalHashMap.entries) {
                ll_radioButton.add(value)
                Log.e("TAG","onClick: selectedOptionsOptionalHashMap value $value")
            }
            Log.e("TAG","onClick: selectedOptionsOptionalHashMap ${selectedOptionsOptionalHashMap.size}")

            var index13 = 0
            for (item in dataUnitDetailsRentListOptional) {
                val codeOptionalArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                for (codeItem in dataUnitDetailsRentListOptional[index13].code!!) {
                    codeOptionalArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsRentListOptional[index13].code!![codeIndex].code, dataUnitDetailsRentListOptional[index13].code!![codeIndex].portal_id,dataUnitDetailsRentListOptional[index13].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeOptionalArrayList ${dataUnitDetailsRentListOptional.size}" )

                var jnuOptionsJson : ArrayList<String> = ArrayList()
                dataUnitDetailsRentListOptional[index13].options?.withIndex()!!.forEach { (i, str) ->
                    jnuOptionsJson.add(dataUnitDetailsRentListOptional[index13].options!![i])
                }
                if(ll_radioButton.size == 0) {
                    dataUnitDetailsRentListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRentListOptional[index13].unit_details_id,dataUnitDetailsRentListOptional[index13].title,dataUnitDetailsRentListOptional[index13].type,dataUnitDetailsRentListOptional[index13].min_value,dataUnitDetailsRentListOptional[index13].max_value,dataUnitDetailsRentListOptional[index13].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsRentListOptional[index13].is_required,dataUnitDetailsRentListOptional[index13].required_with,dataUnitDetailsRentListOptional[index13].input_field,"","", isRoomListing = 0,""))
                } else {
                    dataUnitDetailsRentListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRentListOptional[index13].unit_details_id,dataUnitDetailsRentListOptional[index13].title,dataUnitDetailsRentListOptional[index13].type,dataUnitDetailsRentListOptional[index13].min_value,dataUnitDetailsRentListOptional[index13].max_value,dataUnitDetailsRentListOptional[index13].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsRentListOptional[index13].is_required,dataUnitDetailsRentListOptional[index13].required_with,dataUnitDetailsRentListOptional[index13].input_field,"","", isRoomListing = 0,""))
                }
                index13++
            }
            json_dataUnitDetailsOptionalListDB = Gson().toJson(dataUnitDetailsRentListOptionalDB)
            Log.e("TAG", "onCreate: dataUnitDetailsRentListDB ${dataUnitDetailsRentListOptionalDB!!.size} json_dataUnitDetailsOptionalListDB $json_dataUnitDetailsOptionalListDB" )
// Unit Details Optional End

            if(locationDB == "")
                locationDB = Gson().toJson(location)
        } else if(unitDetailsSelected == "Rm Rent"){
            var ll_radioButton = ArrayList<String>()
            for ((key, value) in selectedOptionsHashMap.entries) {
                ll_radioButton.add(value)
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

            var index12 = 0
            for (item in dataUnitDetailsRmRentList) {
                val codeArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                for (codeItem in dataUnitDetailsRmRentList[index12].code!!) {
                    codeArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsRmRentList[index12].code!![codeIndex].code, dataUnitDetailsRmRentList[index12].code!![codeIndex].portal_id,dataUnitDetailsRmRentList[index12].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeArrayList ${codeArrayList.size}" )
                // Row i takes the i-th entry of selectedOptionsWithCodeHashMap in iteration order.
                // The map needs at least one entry per room-rent row, or this throws
                // IndexOutOfBoundsException.
                dataUnitDetailsRmRentListDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRmRentList[index12].unit_details_id,dataUnitDetailsRmRentList[index12].title,dataUnitDetailsRmRentList[index12].type,dataUnitDetailsRmRentList[index12].min_value,dataUnitDetailsRmRentList[index12].max_value,dataUnitDetailsRmRentList[index12].options as ArrayList<String>?, codeArrayList,dataUnitDetailsRmRentList[index12].is_required,dataUnitDetailsRmRentList[index12].required_with,dataUnitDetailsRmRentList[index12].input_field, selectedLabelWithCodesValueArrayList[index12].labelValue, selectedLabelWithCodesValueArrayList[index12].labelCode, isRoomListing = 0,""))
                index12++
            }
            json_dataUnitDetailsListDB = Gson().toJson(dataUnitDetailsRmRentListDB)
            Log.e("TAG", "onCreate: dataUnitDetailsRmRentListDB ${dataUnitDetailsRmRentListDB!!.size} json_dataUnitDetailsListDB $json_dataUnitDetailsListDB" )
// Unit Details End

// Unit Details Optional Start
            ll_radioButton = ArrayList()
            for ((key, value) in selectedOptionsOptionalHashMap.entries) {
                ll_radioButton.add(value)
                Log.e("TAG","onClick: selectedOptionsOptionalHashMap value $value")
            }
            Log.e("TAG","onClick: selectedOptionsOptionalHashMap ${selectedOptionsOptionalHashMap.size}")

            var index13 = 0
            for (item in dataUnitDetailsRmRentListOptional) {
                val codeOptionalArrayList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                var codeIndex = 0
                for (codeItem in dataUnitDetailsRmRentListOptional[index13].code!!) {
                    codeOptionalArrayList.add(STMUnitDetailsDynamicCodeModel(dataUnitDetailsRmRentListOptional[index13].code!![codeIndex].code, dataUnitDetailsRmRentListOptional[index13].code!![codeIndex].portal_id,dataUnitDetailsRmRentListOptional[index13].code!![codeIndex].option_index))
                    codeIndex++
                }
                Log.e("TAG", "onCreate: codeOptionalArrayList ${dataUnitDetailsRmRentListOptional.size}" )

                var jnuOptionsJson : ArrayList<String> = ArrayList()
                dataUnitDetailsRmRentListOptional[index13].options?.withIndex()!!.forEach { (i, str) ->
                    jnuOptionsJson.add(dataUnitDetailsRmRentListOptional[index13].options!![i])
                }
                if(ll_radioButton.size == 0) {
                    dataUnitDetailsRmRentListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRmRentListOptional[index13].unit_details_id,dataUnitDetailsRmRentListOptional[index13].title,dataUnitDetailsRmRentListOptional[index13].type,dataUnitDetailsRmRentListOptional[index13].min_value,dataUnitDetailsRmRentListOptional[index13].max_value,dataUnitDetailsRmRentListOptional[index13].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsRmRentListOptional[index13].is_required,dataUnitDetailsRmRentListOptional[index13].required_with,dataUnitDetailsRmRentListOptional[index13].input_field,"","", isRoomListing = 0,""))
                } else {
                    dataUnitDetailsRmRentListOptionalDB!!.add(STMUnitDetailsDynamicModel(dataUnitDetailsRmRentListOptional[index13].unit_details_id,dataUnitDetailsRmRentListOptional[index13].title,dataUnitDetailsRmRentListOptional[index13].type,dataUnitDetailsRmRentListOptional[index13].min_value,dataUnitDetailsRmRentListOptional[index13].max_value,dataUnitDetailsRmRentListOptional[index13].options as ArrayList<String>?, codeOptionalArrayList,dataUnitDetailsRmRentListOptional[index13].is_required,dataUnitDetailsRmRentListOptional[index13].required_with,dataUnitDetailsRmRentListOptional[index13].input_field,"","", isRoomListing = 0, ""))
                }
                index13++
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
            et_search = et_search.text.toString(),
            idPropertyType = idPropertyType.toString(),
            propertyTypeCode = pgListingBean!!.propertyTypeCode,
            propertySubCategoryID = propertySubCategoryID.toString(),
            propertyTypeSubCategoryCode = pgListingBean!!.propertyTypeSubCategoryCode,
            propertySubCategoryTitle = propertySubCategoryTitle!!,
            districtTitle = districtTitle!!,
            unitDetailsSelected = unitDetailsSelected!!.uppercase(Locale.getDefault()),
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
            pfFurnishings = pf_furnishings!!,
            pfFurnishingOptions = pfFurnishingOptions!!,
            pfUnitFeatures = pfUnitFeatures!!,
            pfFacilities = pfFacilities!!,
            description = description!!,
            headline = headline!!,
            odKeysOnHand = odKeysOnHand!!,
            odNotesForCoBrokers = odNotesForCoBrokers!!,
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
            udAvaiForLiveTour = udAvaiForLiveTour!!,
            json_dataUnitDetailsListDB = json_dataUnitDetailsListDB,
            json_dataUnitDetailsOptionalListDB = json_dataUnitDetailsOptionalListDB,
            locationDB = locationDB!!,
            payloadPropertyGuru = payloadPropertyGuru!!,
            json_selectedCodesFurnishingList = this.json_selectedCodesFurnishingList!!,
            json_selectedCodesFurnishingOptionsList = this.json_selectedCodesFurnishingOptionsList!!,
            json_selectedCodesUnitFeaturesList = this.json_selectedCodesUnitFeaturesList!!,
            json_selectedCodesFacilitiesList = this.json_selectedCodesFacilitiesList!!,
            imagesArrayList = pgListingBean!!.imagesArrayList,
            floorPlansArrayList = pgListingBean!!.floorPlansArrayList,
            videosArrayList = pgListingBean!!.videosArrayList,
            virtualToursArrayList = pgListingBean!!.virtualToursArrayList,
            dateLastPosted = pgListingBean!!.dateLastPosted,
            stmProId = pgListingBean!!.stmProID,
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

}
