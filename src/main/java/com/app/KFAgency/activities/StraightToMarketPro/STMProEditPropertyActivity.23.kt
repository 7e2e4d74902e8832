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
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.PGListingBean
import com.google.gson.Gson
import java.util.Locale

// Save-draft path of the straight-to-market property editor: it validates the form,
// builds the unit detail lists for the selected unit type, serialises them and hands the
// bean to a background executor. The members below are declared elsewhere in the class:
//   val tv_selectFurnishing: TextView
//   val tv_selectKeysOnHand: TextView
//   val et_description: EditText
//   val et_headline: EditText
//   val et_notesForCoBrokers: EditText
//   val et_privateNotes: EditText
//   val et_search: EditText
//   val ll_errorLocation: LinearLayout
//   val ll_errorDescription: LinearLayout
//   val ll_errorHeadline: LinearLayout
//   val tv_errorDescription: TextView
//   val tv_errorHeadline: TextView
//   val tv_errorLocation: TextView
//   val ll_errorHDBLocation: LinearLayout
//   val tv_errorHDBLocation: TextView
//   private fun onPressSaveDraftAndNextLambda28(userDetails: PGListingBean, activity: STMProEditPropertyActivity)
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener, STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener, UnitDetailsAdapter.UnitDetailsAdapterListener
    , UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener, PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,
    UnitDetailsRentAdapter.Listener, UnitDetailsRmRentAdapter.Listener, UnitDetailsOptionalRentAdapter.Listener
    , UnitDetailsOptionalRmRentAdapter.Listener, ActiveListingListedOnAdapter.Listener {
    // This is the listing loaded for editing. The save reads its id, codes, media lists and
    // status, so it must be set before onPressSaveDraftAndNext runs.
    private var pgListingBean : PGListingBean? = null

    private var idPropertyType: Int = 0
    // Holds "Sale", "Rent" or "Rm Rent". The save chooses which unit detail lists to store by this
    // value.
    private var unitDetailsSelected: String? = null
    // Serialised location JSON. Save fills it from location only when it is an empty string.
    private var locationDB: String? = null

    private var propertySubCategoryID: String? = null
    private var propertySubCategoryTitle: String? = null
    private var districtTitle: String? = null

    var udAskingPrice: String?=null
    var udPriceTerms: String?=null
    var udNumberOfBedrooms: String?=null
    var udNumberOfBathrooms: String?=null
    var udFloorSize: String?=null
    var udFloorLevel: String?=null
    var udCurrentlyTenanted: String?=null
    var udDateTenanted: String?=null
    var udUnitAvailability: String?=null
    var udUnitAvailableFrom: String?=null
    private var udAvaiForLiveTour: String?=null

    var udoMaintenanceFees: String?=null
    var udoLeaseTerm: String?=null
    var udoFloorNumber: String?=null
    var udoStackNumber: String?=null

    private var pf_furnishings: String? = null
    private var pfFurnishingOptions: String? = null
    private var pfUnitFeatures: String? = null
    private var pfFacilities: String? = null

    private var description: String? = null
    private var headline: String? = null

    private var odKeysOnHand: String? = null
    private var odNotesForCoBrokers: String? = null
    private var odPrivateNotes: String? = null

    var udHDBEstate: String?=null
    var udLandSize: String?=null
    var udoCentralAirConditioning: String?=null
    var udoAirconOperatingHours: String?=null
    var udoFloorLoading: String?=null
    var udoCeilingHeight: String?=null
    var udoNumberOfCargoLift: String?=null
    var udoCargoLiftingCapacity: String?=null
    var udoNumberOfPassengerLifts: String?=null
    var udoNumberOfParkingSpaces: String?=null
    var udoParkingFees: String?=null
    var udoElectricityPhase: String?=null

    private var location: LocationRequestModel? = null
    private var payloadPropertyGuru: String? = null

    private var id_2: Int = 0

    // All lateinit lists and maps in this block must be initialised before save. Otherwise reading
    // them throws UninitializedPropertyAccessException.
    private lateinit var dataUnitDetailsSaleList: ArrayList<UnitDetailsUnitDetail>
    private lateinit var dataUnitDetailsSaleListOptional: ArrayList<UnitDetailsUnitDetail>
    // These DB lists must be non-null before save, because the save appends to them with !!.
    private var dataUnitDetailsSaleListDB: ArrayList<STMUnitDetailsDynamicModel>? = null
    private var dataUnitDetailsSaleListOptionalDB: ArrayList<STMUnitDetailsDynamicModel>? = null

    // These maps are keyed per unit detail. Save reads only their values, in HashMap iteration
    // order.
    private lateinit var selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>
    private lateinit var selectedOptionsHashMap: HashMap<String, String>
    private lateinit var selectedOptionsOptionalHashMap: HashMap<String, String>

    private lateinit var dataUnitDetailsRentList: ArrayList<UnitDetailsUnitDetail>
    private lateinit var dataUnitDetailsRentListOptional: ArrayList<UnitDetailsUnitDetail>
    private var dataUnitDetailsRentListDB: ArrayList<STMUnitDetailsDynamicModel>? = null
    private var dataUnitDetailsRentListOptionalDB: ArrayList<STMUnitDetailsDynamicModel>? = null

    private lateinit var dataUnitDetailsRmRentList: ArrayList<UnitDetailsUnitDetail>
    private lateinit var dataUnitDetailsRmRentListOptional: ArrayList<UnitDetailsUnitDetail>
    private var dataUnitDetailsRmRentListDB: ArrayList<STMUnitDetailsDynamicModel>? = null
    private var dataUnitDetailsRmRentListOptionalDB: ArrayList<STMUnitDetailsDynamicModel>? = null

    // The save check requires the furnishings list to be non-empty. The other three lists are
    // serialised to JSON as they are, even when empty.
    private lateinit var selectedPropertyFeaturesCodesFurnishingsList: ArrayList<String>
    private lateinit var selectedPropertyFeaturesCodesFurnishingsOptionsList: ArrayList<String>
    private lateinit var selectedPropertyFeaturesCodesUnitFeaturesList: ArrayList<String>
    private lateinit var selectedPropertyFeaturesCodesFacilitiesList: ArrayList<String>

    // Gson output of the selected code lists. These are passed to the bean with !!, so each must
    // be non-null at save time.
    private var json_selectedCodesFurnishingList: String?=null
    private var json_selectedCodesFurnishingOptionsList: String?=null
    private var json_selectedCodesUnitFeaturesList: String?=null
    private var json_selectedCodesFacilitiesList: String?=null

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
                        dataUnitDetailsSaleList[index].is_required(),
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
                            dataUnitDetailsSaleListOptional[index].is_required(),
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
                            dataUnitDetailsSaleListOptional[index].is_required(),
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
                        dataUnitDetailsRentList[index].is_required(),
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
                            dataUnitDetailsRentListOptional[index].is_required(),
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
                            dataUnitDetailsRentListOptional[index].is_required(),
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
                        dataUnitDetailsRmRentList[index].is_required(),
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
                            dataUnitDetailsRmRentListOptional[index].is_required(),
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
                            dataUnitDetailsRmRentListOptional[index].is_required(),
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
            pg_location = et_search.text.toString(),
            propertyTypeID = idPropertyType.toString(),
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
            pf_furnishings = pf_furnishings!!,
            pfFurnishingOptions = pfFurnishingOptions!!,
            pfUnitFeatures = pfUnitFeatures!!,
            pfFacilities = pfFacilities!!,

            odTitle = description!!,
            apDescription = headline!!,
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
            json_PF_Furnishings = json_selectedCodesFurnishingList!!,
            json_PF_ST_FurnishingsOptions = json_selectedCodesFurnishingOptionsList!!,
            json_PF_ST_UnitFeatures = json_selectedCodesUnitFeaturesList!!,
            json_PF_ST_BuildingFacilities = json_selectedCodesFacilitiesList!!,
            pgListingBean!!.imagesArrayList,
            pgListingBean!!.floorPlansArrayList,
            pgListingBean!!.videosArrayList,
            pgListingBean!!.virtualToursArrayList,
            pgListingBean!!.dateLastPosted,
            idOnline = 0,
            listingID = pgListingBean!!.listingID,
            propertyGuruStatus = pgListingBean!!.propertyGuruStatus
        )
        // The write runs on the disk executor, so this method returns before the save finishes. If
        // getInstance() or diskIO() returns null, the lambda never runs and no error is reported.
        AppExecutors.getInstance()?.diskIO()?.execute { onPressSaveDraftAndNextLambda28(userDetails, this) }
    }

}
