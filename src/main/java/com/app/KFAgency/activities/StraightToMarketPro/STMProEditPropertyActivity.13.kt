package com.app.KFAgency.activities.StraightToMarketPro

import android.app.DatePickerDialog
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.UnitDetailsUnitDetail
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * This screen is the listener for every unit-detail adapter. Each callback first checks
 * unitDetailsSelected ("Sale", "Rent" or "Rm Rent") and does nothing in any other mode.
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
    ActiveListingListedOnAdapter.Listener {
    internal lateinit var TAG: String


    /**
     * This is the map the adapter reported most recently. It is stored by reference, not copied,
     * and whichever optional callback runs last replaces it.
     */
    private lateinit var selectedOptionsOptionalHashMap: HashMap<String, String>
    private lateinit var unitDetailsSelected: String
    private lateinit var optionsMaintenanceFeesOptionalRent: ArrayList<String>
    private lateinit var optionsFloorNoOptionalRent: ArrayList<String>
    private lateinit var optionsStackNoOptionalRent: ArrayList<String>
    private lateinit var optionsLeaseTermOptionalRent: ArrayList<String>
    private lateinit var optionsCentralAirConditioningOptionalRent: ArrayList<String>
    /**
     * Request code for listing screens opened from Rent optional dropdowns. The result comes back
     * to onActivityResult with this code.
     */
    private var UNIT_DETAILS_OPTIONAL_RENT: Int = 0
    private lateinit var optionsElectricityPhaseOptionalRent: ArrayList<String>
    private lateinit var optionsMaintenanceFeesOptionalRmRent: ArrayList<String>
    private lateinit var optionsFloorNoOptionalRmRent: ArrayList<String>
    private lateinit var optionsStackNoOptionalRmRent: ArrayList<String>
    private lateinit var optionsLeaseTermOptionalRmRent: ArrayList<String>
    private lateinit var optionsCentralAirConditioningOptionalRmRent: ArrayList<String>
    /**
     * Request code for listing screens opened from Rm Rent optional dropdowns. The result comes
     * back to onActivityResult with this code.
     */
    private var UNIT_DETAILS_OPTIONAL_RMRENT: Int = 0
    private lateinit var optionsElectricityPhaseOptionalRmRent: ArrayList<String>
    private lateinit var myCalendar: Calendar
    /**
     * The date picker callback is not given the row, so the row that opened it is kept here until
     * a date is set.
     */
    private var unitDetailsAdapterPosition: Int = 0

    /**
     * The udo fields are filled from keys "0" to "12" of an adapter map. A key that is not in the
     * map gives null, and that null overwrites whatever was stored before.
     */
    var udoMaintenanceFees: String? = null
    var udoLeaseTerm: String? = null
    var udoFloorNumber: String? = null
    var udoStackNumber: String? = null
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
    private lateinit var selectedOptionsHashMap: HashMap<String, String>

    private var idPropertyType: Int = 0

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

                // This must be set before show(), because the listener from getDatePicker() reads
                // it when a date is chosen.
                unitDetailsAdapterPosition = position

                // The picker opens at myCalendar's date. Calendar.MONTH is zero-based (January is
                // 0), and DatePickerDialog expects the same numbering.
                DatePickerDialog(
                    this, getDatePicker(),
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

                // The listener from getDatePicker() reads this position, so it must be set before
                // the dialog opens.
                unitDetailsAdapterPosition = position

                DatePickerDialog(
                    this, getDatePicker(),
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
}
