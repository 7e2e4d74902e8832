package com.app.KFAgency.activities.StraightToMarketPro

import android.app.DatePickerDialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.STMProGetPropertyCategoriesCategory
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.app.KFAgency.network.NetworkHelper
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Screen for editing a listing. It holds the unit-detail adapters for sale, rent and room rent,
 * with both required and optional lists, and collects the values the user picks into the ud*
 * properties.
 */
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener, STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener, UnitDetailsAdapter.UnitDetailsAdapterListener,
    UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener, PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,
    UnitDetailsRentAdapter.Listener,
    UnitDetailsRmRentAdapter.Listener,
    UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener,ActiveListingListedOnAdapter.Listener {

    private var idPropertyType = 0
    /**
     * Compared with "Sale" to decide whether clicks and calculated values are handled.
     */
    private var unitDetailsSelected: String = ""
    /**
     * Request code shared by all unit-detail pickers.
     */
    private var UNIT_DETAILS = 0

    val TAG = STMProEditPropertyActivity::class.java.simpleName

    lateinit var unitDetailsAdapter: UnitDetailsAdapter
    lateinit var unitDetailsAdapterRent: UnitDetailsRentAdapter
    lateinit var unitDetailsAdapterRmRent: UnitDetailsRmRentAdapter
    lateinit var unitDetailsOptionalAdapter: UnitDetailsOptionalAdapter
    lateinit var unitDetailsOptionalRentAdapter: UnitDetailsOptionalRentAdapter
    lateinit var unitDetailsOptionalRmRentAdapter: UnitDetailsOptionalRmRentAdapter

    private var optionsPriceTerms: ArrayList<String> = ArrayList()
    private var optionsNoOfBedrooms: ArrayList<String> = ArrayList()
    private var optionsNoOfBathrooms: ArrayList<String> = ArrayList()
    private var optionsFloorLevel: ArrayList<String> = ArrayList()
    private var optionsCurrentlyTenanted: ArrayList<String> = ArrayList()
    private var optionsHDBEstate: ArrayList<String> = ArrayList()
    private var optionsAvailForLiveTour: ArrayList<String> = ArrayList()

    private var optionsPriceTermsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsNoOfBedroomsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsNoOfBathroomsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsFloorLevelLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsCurrentlyTenantedLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsHDBEstateLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private var optionsAvailForLiveTourLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()

    private var unitDetailsAdapterPosition: Int = 0
    /**
     * Accumulated across calls to calculateValues and keyed by position. Empty values are never
     * stored here.
     */
    private var selectedOptionsHashMap:java.util.HashMap<String,String> = java.util.HashMap()
    private var selectedOptionsWithCodeHashMap: java.util.HashMap<String,UnitDetailsLabelCodeValueBean> = java.util.HashMap()

    var udAskingPrice: String? = null
    var udPriceTerms: String? = null
    var udNumberOfBedrooms: String? = null
    var udNumberOfBathrooms: String? = null
    var udFloorSize: String? = null
    var udFloorLevel: String? = null
    var udCurrentlyTenanted: String? = null
    var udDateTenanted: String? = null
    private var udAvaiForLiveTour: String? = null
    var udHDBEstate: String? = null
    var udLandSize: String? = null

    private var myCalendar: Calendar = Calendar.getInstance()

    override fun onPropertyTypeItemClick(stmProGetPropertyCategoriesCategory: STMProGetPropertyCategoriesCategory, position: Int) {
        // Set before the details are fetched so that calculateValues maps positions by the new
        // type.
        idPropertyType = stmProGetPropertyCategoriesCategory.id
        Toast.makeText(this,stmProGetPropertyCategoriesCategory.id.toString(),Toast.LENGTH_SHORT).show()
        var networkHelper = NetworkHelper.getInstance()
        if (networkHelper.isNetworkAvailable(this)) {
            getUnitDetails(stmProGetPropertyCategoriesCategory.id)
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
        // All six lists are cleared whether or not the request was sent, so fields from the
        // previous type never stay on screen, even when offline.
        unitDetailsAdapter.clearArraylist()
        unitDetailsAdapter.notifyDataSetChanged()

        unitDetailsOptionalAdapter.clearArraylist()
        unitDetailsOptionalAdapter.notifyDataSetChanged()

        unitDetailsAdapterRent.clearArraylist()
        unitDetailsAdapterRent.notifyDataSetChanged()

        unitDetailsOptionalRentAdapter.clearArraylist()
        unitDetailsOptionalRentAdapter.notifyDataSetChanged()

        unitDetailsAdapterRmRent.clearArraylist()
        unitDetailsAdapterRmRent.notifyDataSetChanged()

        unitDetailsOptionalRmRentAdapter.clearArraylist()
        unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
    }

    override fun onUnitDetailsItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String, holder: UnitDetailsAdapter.ViewHolder) {
        // Clicks act only while "Sale" is selected; otherwise they are ignored.
        if (unitDetailsSelected == "Sale") {
            if (unitDetail.type == "int") {
                Log.e(TAG, "onUnitDetailsItemClick: ")
                // An "int" row becomes editable only after it is tapped.
                holder.et_item.isFocusable=true
                holder.et_item.isFocusableInTouchMode=true
                holder.et_price.isFocusable=true
                holder.et_price.isFocusableInTouchMode=true
            } else if (unitDetail.type == "dropdown") {
                // A row matches by title or by unit_details_id, so either one alone is enough to
                // pick the option list. A dropdown matching none of the branches opens nothing.
                if (unitDetail.title == "Price Terms" || unitDetail.unit_details_id == 139) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsPriceTerms)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsPriceTermsLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    // Every picker uses the same request code, UNIT_DETAILS, so the code alone
                    // does not tell them apart. The position and the unit detail are passed along
                    // with each request.
                    startActivityForResult(intent,UNIT_DETAILS)
                }else if (unitDetail.title == "No. of Bedrooms" || unitDetail.unit_details_id == 115) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsNoOfBedrooms)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsNoOfBedroomsLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)

                }else if (unitDetail.title == "No. of Bathrooms" || unitDetail.unit_details_id == 116) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsNoOfBathrooms)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsNoOfBathroomsLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)

                } else if(unitDetail.title == "Floor Level" || unitDetail.unit_details_id ==  150) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsFloorLevel)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsFloorLevelLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)
                }else if (unitDetail.title == "Currently Tenanted?" || unitDetail.unit_details_id == 125) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsCurrentlyTenanted)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsCurrentlyTenantedLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)
                }else if (unitDetail.title == "HDB Estate" || unitDetail.unit_details_id == 164) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsHDBEstate)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsHDBEstateLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)
                }else if (unitDetail.title == "Avail for Live Tour?" || unitDetail.unit_details_id == 165) {
                    val intent = Intent(this,UnitDetailsListingActivity::class.java)
                    intent.putExtra("OptionsArraylist",optionsAvailForLiveTour)
                    intent.putExtra("OptionsArraylistWithLableCode",optionsAvailForLiveTourLabelCodeValueArraylist)
                    intent.putExtra("position",position)
                    intent.putExtra("UnitDetails",unitDetail)
                    startActivityForResult(intent,UNIT_DETAILS)
                }
            } else if (unitDetail.type == "date") {
                // Saved so the date chosen in the dialog can be put back into this row.
                unitDetailsAdapterPosition = position
                // The dialog opens at myCalendar's date, which is the current date until it is
                // changed.
                DatePickerDialog(this,getDatePicker(),myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DATE)).show()
            }
        }
    }

    /**
     * Merges this call's selections into the activity's maps, then, for "Sale" only, copies values
     * into the ud* properties by position.
     */
    override fun calculateValues(selectedOptionsHashMap: HashMap<String, String>, isAllValidate: Boolean, position: Int, selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>) {
        for ((key, value) in selectedOptionsHashMap) {
            Log.e(TAG, "calculateValues: key $key value $value")

            if(value!="")
            {
                // Only non-empty values are merged, so clearing an input never removes a value
                // stored earlier in the field map. Entries from earlier calls stay until the same
                // key is overwritten.
                this.selectedOptionsHashMap.put(key, value)
                Log.e(TAG, "calculateValues: selectedOptionsHashMap ${this.selectedOptionsHashMap.size}")

            }
        }
        for ((key, value) in selectedOptionsWithCodeHashMap) {
            Log.e(TAG, "calculateValues: key $key value $value")

            if(!value.equals(""))
            {
               // A new bean is built from the three fields rather than storing the instance passed
               // in.
               this.selectedOptionsWithCodeHashMap.put(key, UnitDetailsLabelCodeValueBean(value.optionIndex,value.labelValue,value.labelCode))
                Log.e(TAG, "calculateValues: selectedOptionsWithCodeHashMap ${this.selectedOptionsWithCodeHashMap.size}")

            }
        }

        // The keys are field positions within the current property type's list, so the same key
        // means a different field per type. For example, type 5 puts HDB Estate at "0" and shifts
        // every later field by one, so Asking Price is "1". Types not listed here leave the ud*
        // values untouched.
        if (unitDetailsSelected == "Sale") {
            if (idPropertyType == 1) {
                // Unqualified selectedOptionsHashMap here is the parameter, not the field, because
                // the parameter shadows it. A key absent from this call's map therefore sets the
                // property to null, even if an earlier call stored a value.
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udNumberOfBedrooms = selectedOptionsHashMap["2"]
                udNumberOfBathrooms = selectedOptionsHashMap["3"]
                udFloorSize = selectedOptionsHashMap["4"]
                udFloorLevel = selectedOptionsHashMap["5"]
                udCurrentlyTenanted = selectedOptionsHashMap["6"]
                udDateTenanted = selectedOptionsHashMap["7"]
                udAvaiForLiveTour = selectedOptionsHashMap["8"]
            }
            if (idPropertyType == 5) {


                udHDBEstate = selectedOptionsHashMap["0"]
                udAskingPrice = selectedOptionsHashMap["1"]
                udPriceTerms = selectedOptionsHashMap["2"]
                udNumberOfBedrooms = selectedOptionsHashMap["3"]
                udNumberOfBathrooms = selectedOptionsHashMap["4"]
                udFloorSize = selectedOptionsHashMap["5"]
                udFloorLevel = selectedOptionsHashMap["6"]
                udCurrentlyTenanted = selectedOptionsHashMap["7"]
                udDateTenanted = selectedOptionsHashMap["8"]
                udAvaiForLiveTour = selectedOptionsHashMap["9"]
            }
            // Type 3 uses land size at "5" where type 1 has floor level.
            if (idPropertyType == 3) {
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udNumberOfBedrooms = selectedOptionsHashMap["2"]
                udNumberOfBathrooms = selectedOptionsHashMap["3"]
                udFloorSize = selectedOptionsHashMap["4"]
                udLandSize = selectedOptionsHashMap["5"]
                udCurrentlyTenanted = selectedOptionsHashMap["6"]
                udDateTenanted = selectedOptionsHashMap["7"]
                udAvaiForLiveTour = selectedOptionsHashMap["8"]
            }
            // Types 6, 7 and 8 share one layout: no bedrooms, bathrooms or floor level, with floor
            // size at "2".
            if (idPropertyType == 6) {
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udFloorSize = selectedOptionsHashMap["2"]
                udCurrentlyTenanted = selectedOptionsHashMap["3"]
                udDateTenanted = selectedOptionsHashMap["4"]
                udAvaiForLiveTour = selectedOptionsHashMap["5"]
            }
            if (idPropertyType == 7) {
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udFloorSize = selectedOptionsHashMap["2"]
                udCurrentlyTenanted = selectedOptionsHashMap["3"]
                udDateTenanted = selectedOptionsHashMap["4"]
                udAvaiForLiveTour = selectedOptionsHashMap["5"]
            }
            if (idPropertyType == 8) {
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udFloorSize = selectedOptionsHashMap["2"]
                udCurrentlyTenanted = selectedOptionsHashMap["3"]
                udDateTenanted = selectedOptionsHashMap["4"]
                udAvaiForLiveTour = selectedOptionsHashMap["5"]
            }
            // Type 9 has land size at "2" in place of floor size.
            if (idPropertyType == 9) {
                udAskingPrice = selectedOptionsHashMap["0"]
                udPriceTerms = selectedOptionsHashMap["1"]
                udLandSize = selectedOptionsHashMap["2"]
                udCurrentlyTenanted = selectedOptionsHashMap["3"]
                udDateTenanted = selectedOptionsHashMap["4"]
                udAvaiForLiveTour = selectedOptionsHashMap["5"]
            }
        }

    }

}
