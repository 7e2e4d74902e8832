package com.app.KFAgency.activities.StraightToMarketPro

import android.app.DatePickerDialog
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.UnitDetailsUnitDetail
import java.util.Calendar

/**
 * This activity is the callback target for every unit-details, portal, property-type, feature and
 * listed-on adapter, so the row click and value callbacks of each list arrive here.
 */
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener, STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener, UnitDetailsAdapter.UnitDetailsAdapterListener, UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener, UnitDetailsRentAdapter.Listener, UnitDetailsRmRentAdapter.Listener, UnitDetailsOptionalRentAdapter.Listener, UnitDetailsOptionalRmRentAdapter.Listener, ActiveListingListedOnAdapter.Listener {

    /**
     * The row the most recent date dialog was opened for. A later date click on either list
     * overwrites it.
     */
    private var unitDetailsAdapterPosition = 0
    val TAG: String = "STMProEditPropertyActivity"
    private lateinit var optionsPriceTermsRmRent: ArrayList<String>
    private lateinit var optionsNoOfBedroomsRmRent: ArrayList<String>
    private lateinit var optionsNoOfBathroomsRmRent: ArrayList<String>
    private lateinit var optionsFloorLevelRmRent: ArrayList<String>
    private lateinit var optionsCurrentlyTenantedRmRent: ArrayList<String>
    private lateinit var optionsUnitAvailabilityRmRent: ArrayList<String>
    private lateinit var optionsHDBEstateRmRent: ArrayList<String>
    private lateinit var optionsAvailForLiveTourRmRent: ArrayList<String>

    /**
     * Assigned only in calculateValuesUnitDetailsRmRent.
     */
    private lateinit var selectedOptionsHashMap: HashMap<String, String>
    /**
     * Unlike selectedOptionsHashMap, this map is created eagerly and merged into on each callback
     * rather than replaced.
     */
    private var selectedOptionsWithCodeHashMap = HashMap<String, UnitDetailsLabelCodeValueBean>()

    /**
     * These label/code lists start empty. A picker opened before they are filled receives an empty
     * list.
     */
    private  var optionsPriceTermsLabelCodeValueArraylistRmRent = ArrayList<UnitDetailsLabelCodeValueBean>()
    private  var optionsNoOfBedroomsLabelCodeValueArraylistRmRent = ArrayList<UnitDetailsLabelCodeValueBean>()
    private  var optionsNoOfBathroomsLabelCodeValueArraylistRmRent = ArrayList<UnitDetailsLabelCodeValueBean>()
    private  var optionsFloorLevelLabelCodeValueArraylistRmRent = ArrayList<UnitDetailsLabelCodeValueBean>()
    private  var optionsCurrentlyTenantedLabelCodeValueArraylistRmRent = ArrayList<UnitDetailsLabelCodeValueBean>()
    private  var optionsUnitAvailabilityLabelCodeValueArraylistRmRent = ArrayList<UnitDetailsLabelCodeValueBean>()
    private  var optionsHDBEstateLabelCodeValueArraylistRmRent = ArrayList<UnitDetailsLabelCodeValueBean>()
    private  var optionsAvailForLiveTourLabelCodeValueArraylistRmRent = ArrayList<UnitDetailsLabelCodeValueBean>()


    private lateinit var optionsMaintenanceFeesOptional: ArrayList<String>
    private lateinit var optionsFloorNoOptional: ArrayList<String>
    private lateinit var optionsStackNoOptional: ArrayList<String>
    private lateinit var optionsLeaseTermOptional: ArrayList<String>
    private lateinit var optionsCentralAirConditioningOptional: ArrayList<String>
    private lateinit var optionsElectricityPhaseOptional: ArrayList<String>

    private var idPropertyType = 0


    /**
     * Both click handlers read this before doing anything else. It must be assigned before the
     * first row click, or the lateinit access throws.
     */
    private lateinit var unitDetailsSelected: String
    /**
     * Request codes for startActivityForResult. They must stay distinct so each result can be
     * routed to the right list.
     */
    private var UNIT_DETAILS: Int = 11
    private var UNIT_DETAILS_OPTIONAL: Int = 12
    private var UNIT_DETAILS_RMRENT: Int = 15

    /**
     * Date dialogs open on this calendar's date, which starts as the moment the activity was
     * created.
     */
    private var myCalendar: Calendar = Calendar.getInstance()


    var udAskingPrice: String? = null
    var udPriceTerms: String? = null
    var udNumberOfBathrooms: String? = null
    var udFloorSize: String? = null
    var udFloorLevel: String? = null
    var udUnitAvailability: String? = null
    var udUnitAvailableFrom: String? = null
    private var udAvaiForLiveTour: String? = null

    var udHDBEstate: String? = null

        /**
         * Does nothing unless the selected listing kind is "Rm Rent". An "int" row becomes
         * editable, a "dropdown" row opens the option list, and a "date" row opens a date dialog.
         * Any other type is ignored.
         */
        override fun onUnitDetailsRmRentItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String, holder: UnitDetailsRmRentAdapter.ViewHolder) {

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
                        // Casting to Serializable selects that putExtra overload; ArrayList
                        // implements Serializable. The extra keys, including the "Lable" spelling,
                        // must match what UnitDetailsListingActivity reads.
                        intent.putExtra("OptionsArraylist",
                            optionsPriceTermsRmRent as java.io.Serializable)
                        // The label/code list is passed next to the plain strings so the chosen
                        // option can be returned with its code, not just its text.
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsPriceTermsLabelCodeValueArraylistRmRent as java.io.Serializable)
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
                            optionsNoOfBedroomsRmRent as java.io.Serializable)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsNoOfBedroomsLabelCodeValueArraylistRmRent as java.io.Serializable)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    } else if (unitDetail.title.equals(
                            "No. of Bathrooms"
                        ) || unitDetail.unit_details_id == 116
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsNoOfBathroomsRmRent as java.io.Serializable)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsNoOfBathroomsLabelCodeValueArraylistRmRent as java.io.Serializable)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    } else if (unitDetail.title.equals(
                            "Floor Level"
                        ) || unitDetail.unit_details_id == 150
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsFloorLevelRmRent as java.io.Serializable)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsFloorLevelLabelCodeValueArraylistRmRent as java.io.Serializable)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    } else if (unitDetail.title.equals(
                            "Currently Tenanted?"
                        ) || unitDetail.unit_details_id == 125
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsCurrentlyTenantedRmRent as java.io.Serializable)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsCurrentlyTenantedLabelCodeValueArraylistRmRent as java.io.Serializable)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    } else if (unitDetail.title.equals(
                            "Unit Availability"
                        ) || unitDetail.unit_details_id == 123
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsUnitAvailabilityRmRent as java.io.Serializable)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsUnitAvailabilityLabelCodeValueArraylistRmRent as java.io.Serializable)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_RMRENT)
                    } else if (unitDetail.title.equals(
                            "HDB Estate"
                        ) || unitDetail.unit_details_id == 164
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsHDBEstateRmRent as java.io.Serializable)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsHDBEstateLabelCodeValueArraylistRmRent as java.io.Serializable)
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
                            optionsAvailForLiveTourRmRent as java.io.Serializable)
                        intent.putExtra("OptionsArraylistWithLableCode",
                            optionsAvailForLiveTourLabelCodeValueArraylistRmRent as java.io.Serializable)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS)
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
                            optionsMaintenanceFeesOptional as java.io.Serializable)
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
                            optionsFloorNoOptional as java.io.Serializable)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_OPTIONAL)
                    } else if (unitDetail.title.equals(
                            "Stack No. (hidden)"
                        ) || unitDetail.unit_details_id == 143
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsStackNoOptional as java.io.Serializable)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_OPTIONAL)
                    } else if (unitDetail.title.equals(
                            "Lease Term"
                        ) || unitDetail.unit_details_id == 162
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsLeaseTermOptional as java.io.Serializable)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_OPTIONAL)
                    } else if (unitDetail.title.equals(
                            "Central Air-conditioning"
                        ) || unitDetail.unit_details_id == 154
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsCentralAirConditioningOptional as java.io.Serializable)
                        intent.putExtra("position", position)
                        intent.putExtra("UnitDetails", unitDetail)
                        startActivityForResult(intent, UNIT_DETAILS_OPTIONAL)
                    } else if (unitDetail.title.equals(
                            "Electricity Phase"
                        ) || unitDetail.unit_details_id == 154
                    ) {
                        val intent = Intent(this, UnitDetailsListingActivity::class.java)
                        intent.putExtra("OptionsArraylist",
                            optionsElectricityPhaseOptional as java.io.Serializable)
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
    }
