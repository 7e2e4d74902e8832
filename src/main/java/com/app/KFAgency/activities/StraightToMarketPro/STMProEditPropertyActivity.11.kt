package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.UnitDetailsUnitDetail
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Edit screen for a property listing. It receives the callbacks of every unit-detail, portal, type
 * and feature adapter on the form, and routes rent rows to option pickers or a date picker.
 */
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

    lateinit var TAG: String
    /**
     * Must be set before any adapter callback arrives. Reading it uninitialised throws
     * UninitializedPropertyAccessException, and rent handling runs only when it equals "Rent".
     */
    private lateinit var unitDetailsSelected: String
    /**
     * Row that opened the date picker, so the picker callback knows which row gets the chosen
     * date.
     */
    private var unitDetailsAdapterPosition: Int = 0
    /**
     * Must be initialised before a "date" row is tapped. The picker opens on this calendar's year,
     * month and day.
     */
    private lateinit var myCalendar: Calendar

    private var UNIT_DETAILS: Int
    private var UNIT_DETAILS_RENT: Int

    /**
     * Selects which row-index layout calculateValuesUnitDetailsRent applies. The default 0 matches
     * no branch, so no ud* field is assigned.
     */
    private var idPropertyType: Int = 0

    //Rent
    private lateinit var optionsPriceTermsRent: ArrayList<String>

    private lateinit var optionsNoOfBedroomsRent: ArrayList<String>

    private lateinit var optionsNoOfBathroomsRent: ArrayList<String>

    private lateinit var optionsFloorLevelRent: ArrayList<String>

    private lateinit var optionsCurrentlyTenantedRent: ArrayList<String>

    private lateinit var optionsUnitAvailabilityRent: ArrayList<String>

    private lateinit var optionsHDBEstateRent: ArrayList<String>

    private lateinit var optionsAvailForLiveTourRent: ArrayList<String>

    /**
     * Each label/code list is sent with the plain-text list of the same row, so the picker gets
     * both labels and codes.
     */
    private lateinit var optionsPriceTermsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>

    private lateinit var optionsNoOfBedroomsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>

    private lateinit var optionsNoOfBathroomsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>

    private lateinit var optionsFloorLevelLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>

    private lateinit var optionsCurrentlyTenantedLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>

    private lateinit var optionsUnitAvailabilityLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>

    private lateinit var optionsHDBEstateLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>

    private lateinit var optionsAvailForLiveTourLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>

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
    var udUnitAvailability: String? = null
    var udUnitAvailableFrom: String? = null
    private var udAvaiForLiveTour: String? = null
    var udHDBEstate: String? = null
    var udLandSize: String? = null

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
                    intent.putExtra("OptionsArraylist", optionsPriceTermsRent as ArrayList<String>?)
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsPriceTermsLabelCodeValueArraylistRent as ArrayList<UnitDetailsLabelCodeValueBean>?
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
                        optionsNoOfBedroomsRent as ArrayList<String>?
                    )
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsNoOfBedroomsLabelCodeValueArraylistRent as ArrayList<UnitDetailsLabelCodeValueBean>?
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("No. of Bathrooms") || unitDetail.unit_details_id == 116) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra(
                        "OptionsArraylist",
                        optionsNoOfBathroomsRent as ArrayList<String>?
                    )
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsNoOfBathroomsLabelCodeValueArraylistRent as ArrayList<UnitDetailsLabelCodeValueBean>?
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("Floor Level") || unitDetail.unit_details_id == 150) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsFloorLevelRent as ArrayList<String>?)
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsFloorLevelLabelCodeValueArraylistRent as ArrayList<UnitDetailsLabelCodeValueBean>?
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("Currently Tenanted?") || unitDetail.unit_details_id == 125) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra(
                        "OptionsArraylist",
                        optionsCurrentlyTenantedRent as ArrayList<String>?
                    )
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsCurrentlyTenantedLabelCodeValueArraylistRent as ArrayList<UnitDetailsLabelCodeValueBean>?
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("Unit Availability") || unitDetail.unit_details_id == 123) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra(
                        "OptionsArraylist",
                        optionsUnitAvailabilityRent as ArrayList<String>?
                    )
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsUnitAvailabilityLabelCodeValueArraylistRent as ArrayList<UnitDetailsLabelCodeValueBean>?
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("HDB Estate") || unitDetail.unit_details_id == 164) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist", optionsHDBEstateRent as ArrayList<String>?)
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsHDBEstateLabelCodeValueArraylistRent as ArrayList<UnitDetailsLabelCodeValueBean>?
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS_RENT)
                } else if (unitDetail.title.equals("Avail for Live Tour?") || unitDetail.unit_details_id == 165) {
                    val intent: Intent = Intent(this, UnitDetailsListingActivity::class.java)
                    intent.putExtra(
                        "OptionsArraylist",
                        optionsAvailForLiveTourRent as ArrayList<String>?
                    )
                    intent.putExtra(
                        "OptionsArraylistWithLableCode",
                        optionsAvailForLiveTourLabelCodeValueArraylistRent as ArrayList<UnitDetailsLabelCodeValueBean>?
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("UnitDetails", unitDetail)
                    startActivityForResult(intent, UNIT_DETAILS)
                }
            } else if (unitDetail.type.equals("date")) {

                // Saved before the dialog opens because the date callback only gets the date, not
                // the row.
                unitDetailsAdapterPosition = position
                android.app.DatePickerDialog(
                    this@STMProEditPropertyActivity,
                    getDatePickerRent(),
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)
                ).show()

            }
        }

    }

    /**
     * Latest selections from the rent adapter, keyed by row position as a string ("0", "1", ...).
     */
    private var selectedOptionsHashMap: HashMap<String, String> = HashMap()
    private var selectedOptionsWithCodeHashMap:
                HashMap<String, UnitDetailsLabelCodeValueBean> = HashMap()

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

}
