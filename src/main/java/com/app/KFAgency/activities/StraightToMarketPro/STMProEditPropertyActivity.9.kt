package com.app.KFAgency.activities.StraightToMarketPro

import android.Manifest
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.KFAgency.R
import com.app.KFAgency.models.UnitDetailsUnitDetail
import java.io.Serializable
import java.util.Calendar

/**
 * Edit form for a property listing; one onClick handles every clickable view by id, and pickers
 * are opened with startActivityForResult under the request codes held in the fields below.
 */
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener, STMProPortalsAdapter.STMProPortalsAdapterListener, PropertyTypeAdapter.PropertyTypeAdapterListener,
    UnitDetailsAdapter.UnitDetailsAdapterListener, UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener, PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,UnitDetailsRentAdapter.Listener, UnitDetailsRmRentAdapter.Listener,
    UnitDetailsOptionalRentAdapter.Listener,UnitDetailsOptionalRmRentAdapter.Listener,ActiveListingListedOnAdapter.Listener{
     /**
      * Emptied whenever Sale, Rent or Rm Rent is pressed, so rows from one mode never carry into
      * another.
      */
     private var dataUnitDetailsList = ArrayList<UnitDetailsUnitDetail>()
    private var optionsCurrentlyTenanted = ArrayList<String>()
    private var backGroundImageUrl: String? = null
    /**
     * True means the next click expands the optional unit-details panel; it starts false, so the
     * first click collapses it.
     */
    private var isActive = false
    /**
     * Same rule as isActive, for the optional-details panel.
     */
    private var isActiveOptionalDetails = false

    private var idPropertyType = 0
    /**
     * Holds "Sale", "Rent" or "Rm Rent", set by the matching toggle in onClick; null until one is
     * pressed.
     */
    private var unitDetailsSelected: String? = null
    private var PROPERTY_TYPE_SUB_CATEGORY: Int
    private var PROPERTY_TYPE_DISTRICT: Int
    private var PROPERTY_FEATURE_FURNISHING: Int
    private var PROPERTY_FEATURE_FURNISHING_OPTIONS: Int
    private var PROPERTY_FEATURE_UNIT_FEATURES: Int
    private var PROPERTY_FEATURE_FACILITIES: Int
    private var LOCATION_LISTING: Int
    private val KEYS_ON_HAND: Int
    private var myCalendar: Calendar = Calendar.getInstance()

    /**
     * Sent as "data" to each features picker so it can show the current choice; null until one has
     * been made.
     */
    private var pfFurnishingOptions: String? = null
    private var pfUnitFeatures: String? = null
    private var pfFacilities: String? = null

    // Asks the user for storage access.
    private val requestStoragePermission: () -> Unit = {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            0
        )
    }

    private fun onDateSet(
        activity: STMProEditPropertyActivity,
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        // DatePicker months are zero-based, like Calendar.MONTH, so the value is stored without
        // adjustment.
        activity.myCalendar[Calendar.YEAR] = year
        activity.myCalendar[Calendar.MONTH] = month
        activity.myCalendar[Calendar.DAY_OF_MONTH] = day
        activity.updateLabel()
    }

    private fun onRentDateSet(
        activity: STMProEditPropertyActivity,
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        // All three date handlers write the one shared myCalendar, so the last date picked
        // replaces any earlier one.
        activity.myCalendar[Calendar.YEAR] = year
        activity.myCalendar[Calendar.MONTH] = month
        activity.myCalendar[Calendar.DAY_OF_MONTH] = day
        activity.updateLabelRent()
    }
    private fun onRmRentDateSet(
        activity: STMProEditPropertyActivity,
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        activity.myCalendar[Calendar.YEAR] = year
        activity.myCalendar[Calendar.MONTH] = month
        activity.myCalendar[Calendar.DAY_OF_MONTH] = day
        activity.updateLabelRmRent()
    }
    // On focus loss: warns when too short and capitalises the first letter of each sentence.
    private fun onDescriptionFocusChange(activity: STMProEditPropertyActivity, v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // The check uses the trimmed length and only shows a toast; the text is still
            // rewritten below even when too short.
            if (activity.et_description.text.toString().trim().length < 300) {
                Toast.makeText(activity, "Minimum length should be 300", Toast.LENGTH_SHORT).show()
            }
            val str_to_cap = StringBuilder(activity.et_description.text.toString())
            var cap = true
            var i = 0
            // Only '.' starts a new sentence, and the flag is used up by the next non-whitespace
            // character even if it has no upper case. Example: "hi. there" becomes "Hi. There",
            // but "3.5 rooms" stays as is because '5' uses up the flag. Empty text skips the loop
            // and is written back empty.
            while (i < str_to_cap.length) {
                if (str_to_cap[i] == '.') {
                    cap = true
                } else if (cap && !Character.isWhitespace(str_to_cap[i])) {
                    str_to_cap.setCharAt(i, Character.toUpperCase(str_to_cap[i]))
                    cap = false
                }
                i++
            }
            activity.et_description.setText(str_to_cap.toString())
        }
    }
    // On focus loss: warns when too short and capitalises the first letter of each sentence.
    private fun onHeadlineFocusChange(activity: STMProEditPropertyActivity, v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // Same rule as the description, with a minimum of 10 characters.
            if (activity.et_headline.text.toString().trim().length < 10) {
                Toast.makeText(activity, "Minimum length should be 10", Toast.LENGTH_SHORT).show()
            }
            val str_to_cap = StringBuilder(activity.et_headline.text.toString())
            var cap = true
            var i = 0
            while (i < str_to_cap.length) {
                if (str_to_cap[i] == '.') {
                    cap = true
                } else if (cap && !Character.isWhitespace(str_to_cap[i])) {
                    str_to_cap.setCharAt(i, Character.toUpperCase(str_to_cap[i]))
                    cap = false
                }
                i++
            }
            activity.et_headline.setText(str_to_cap.toString())
        }
    }
    // On focus loss: capitalises the first letter of each sentence.
    private fun onNotesForCoBrokersFocusChange(
        activity: STMProEditPropertyActivity,
        v: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            activity.et_notesForCoBrokers.text.toString().trim().length
            val str_to_cap = StringBuilder(activity.et_notesForCoBrokers.text.toString())
            var cap = true
            var i = 0
            while (i < str_to_cap.length) {
                if (str_to_cap[i] == '.') {
                    cap = true
                } else if (cap && !Character.isWhitespace(str_to_cap[i])) {
                    str_to_cap.setCharAt(i, Character.toUpperCase(str_to_cap[i]))
                    cap = false
                }
                i++
            }
            activity.et_notesForCoBrokers.setText(str_to_cap.toString())
        }
    }
    // On focus loss: capitalises the first letter of each sentence.
    private fun onPrivateNotesFocusChange(
        activity: STMProEditPropertyActivity,
        v: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            activity.et_privateNotes.text.toString().trim().length
            val str_to_cap = StringBuilder(activity.et_privateNotes.text.toString())
            var cap = true
            var i = 0
            while (i < str_to_cap.length) {
                if (str_to_cap[i] == '.') {
                    cap = true
                } else if (cap && !Character.isWhitespace(str_to_cap[i])) {
                    str_to_cap.setCharAt(i, Character.toUpperCase(str_to_cap[i]))
                    cap = false
                }
                i++
            }
            activity.et_privateNotes.setText(str_to_cap.toString())
        }
    }
    private fun onCloseClick(activity: STMProEditPropertyActivity, view: View) {
        activity.finish()
    }
    override fun onResume() {
        super.onResume()
        Log.d("morgan", "onResume: called")
        // Runtime permission requests exist from API 23 (M); this one is sent on every resume with
        // request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestStoragePermission()
    }

    private val set: Set<Int> = HashSet()
    /**
     * OR sets only the given bits and AND with the inverse clears only those bits. Example: flags
     * 0b0110 with bits 0b0010 and on = false gives 0b0100. The attributes are assigned back so the
     * window applies the change.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Offers a fixed Yes/No list whose label codes are 0 and 1.
            R.id.r_keysOnHand -> {
                val intent = Intent(this, UnitDetailsListingActivity::class.java)
                val optionsList = ArrayList<String>()
                optionsList.add("Yes")
                optionsList.add("No")

                val dataUnitDetailsLabelCodeList = ArrayList<UnitDetailsLabelCodeValueBean>()
                dataUnitDetailsLabelCodeList.add(UnitDetailsLabelCodeValueBean(0, "Yes", ""))
                dataUnitDetailsLabelCodeList.add(UnitDetailsLabelCodeValueBean(1, "No", ""))
                // The cast selects the Serializable overload of putExtra; ArrayList is
                // Serializable.
                intent.putExtra("OptionsArraylist", optionsList as Serializable)
                intent.putExtra("OptionsArraylistWithLableCode", dataUnitDetailsLabelCodeList as Serializable)
                intent.putExtra("position", 0)
                startActivityForResult(intent, KEYS_ON_HAND)
            }
            R.id.ll_selectKeysOnHand -> {
                val intent = Intent(this, UnitDetailsListingActivity::class.java)
                // Uses the same request code as the Yes/No picker, so both results return under
                // KEYS_ON_HAND; this path sends no label-code list.
                intent.putExtra("OptionsArraylist", optionsCurrentlyTenanted as Serializable?)
                intent.putExtra("position", 0)
                startActivityForResult(intent, KEYS_ON_HAND)
            }
            R.id.btn_rent -> {
                // The selected mode gets the toggle_no background and white text; the other two
                // get toggle_yes1 and black.
                btn_sale.setBackgroundResource(R.drawable.toggle_yes1)
                btn_rent.setBackgroundResource(R.drawable.toggle_no)
                btn_rmRent.setBackgroundResource(R.drawable.toggle_yes1)

                btn_sale.setTextColor(ContextCompat.getColor(this, R.color.black))
                btn_rent.setTextColor(ContextCompat.getColor(this, R.color.white))
                btn_rmRent.setTextColor(ContextCompat.getColor(this, R.color.black))

                unitDetailsSelected = "Rent"
                dataUnitDetailsList.clear()
                // Exactly one of the three unit-details lists and one of the three optional lists
                // stay visible, matching the selected mode.
                rv_unitDetails.visibility = View.GONE
                rv_unitDetailsRent.visibility = View.VISIBLE
                rv_unitDetailsRmRent.visibility = View.GONE
                rv_unitDetailsOptional.visibility = View.GONE
                rv_unitDetailsOptionalRent.visibility = View.VISIBLE
                rv_unitDetailsOptionalRmRent.visibility = View.GONE
            }
            R.id.btn_rmRent -> {
                btn_sale.setBackgroundResource(R.drawable.toggle_yes1)
                btn_rent.setBackgroundResource(R.drawable.toggle_yes1)
                btn_rmRent.setBackgroundResource(R.drawable.toggle_no)

                btn_sale.setTextColor(ContextCompat.getColor(this, R.color.black))
                btn_rent.setTextColor(ContextCompat.getColor(this, R.color.black))
                btn_rmRent.setTextColor(ContextCompat.getColor(this, R.color.white))

                unitDetailsSelected = "Rm Rent"
                dataUnitDetailsList.clear()
                rv_unitDetails.visibility = View.GONE
                rv_unitDetailsRent.visibility = View.GONE
                rv_unitDetailsRmRent.visibility = View.VISIBLE
                rv_unitDetailsOptional.visibility = View.GONE
                rv_unitDetailsOptionalRent.visibility = View.GONE
                rv_unitDetailsOptionalRmRent.visibility = View.VISIBLE
            }
            R.id.btn_sale -> {
                btn_sale.setBackgroundResource(R.drawable.toggle_no)
                btn_rent.setBackgroundResource(R.drawable.toggle_yes1)
                btn_rmRent.setBackgroundResource(R.drawable.toggle_yes1)

                btn_sale.setTextColor(ContextCompat.getColor(this, R.color.white))
                btn_rent.setTextColor(ContextCompat.getColor(this, R.color.black))
                btn_rmRent.setTextColor(ContextCompat.getColor(this, R.color.black))

                unitDetailsSelected = "Sale"
                dataUnitDetailsList.clear()
                rv_unitDetails.visibility = View.VISIBLE
                rv_unitDetailsRent.visibility = View.GONE
                rv_unitDetailsRmRent.visibility = View.GONE
                rv_unitDetailsOptional.visibility = View.VISIBLE
                rv_unitDetailsOptionalRent.visibility = View.GONE
                rv_unitDetailsOptionalRmRent.visibility = View.GONE
            }
            R.id.info_description -> {
                val title = "Please note"
                val msg = "Provide a description of at least 220 characters with all property details and your contact details for 100% listing quality for various portals"
                showAlertDialog(title, msg)
            }
            R.id.rl_unitDetailsOptional, R.id.iv_addUnitDetailsOptional -> {
                if (isActive) {
                    // Expanding shows the minus icon and collapsing shows the add icon.
                    expandableLayout.expand()
                    iv_addUnitDetailsOptional.setImageResource(R.drawable.ic_minus_hide)
                    isActive = false
                } else {
                    expandableLayout.collapse()
                    iv_addUnitDetailsOptional.setImageResource(R.drawable.ic_control_point_blue_24dp)
                    isActive = true
                }
            }
            R.id.rl_optionalDetails, R.id.iv_optionalDetails -> {
                if (isActiveOptionalDetails) {
                    expandableLayout_optionalDetails.expand()
                    iv_optionalDetails.setImageResource(R.drawable.ic_minus_hide)
                    isActiveOptionalDetails = false
                } else {
                    expandableLayout_optionalDetails.collapse()
                    iv_optionalDetails.setImageResource(R.drawable.ic_control_point_blue_24dp)
                    isActiveOptionalDetails = true
                }
            }
            R.id.info_prop_features -> {
                val titleradius = "Please note"
                val msgradius = "Select at least 5 features for 100% listing quality for various portals"
                showAlertDialog(titleradius, msgradius)
            }
            R.id.ll_subCategorySelect -> {
                // Zero means no property type has been chosen; return leaves onClick without
                // opening the picker.
                if (idPropertyType == 0) {
                    Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, PropertySubCategoryListingActivity::class.java)
                intent.putExtra("idPropertyType", idPropertyType)
                startActivityForResult(intent, PROPERTY_TYPE_SUB_CATEGORY)
            }
            R.id.ll_selectFurnishingOptions, R.id.r_textFurnishingOptions -> {
                if (idPropertyType == 0) {
                    Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent2 = Intent(this, PropertyFeaturesFurnishingOptionsListingActivity::class.java)
                intent2.putExtra("idPropertyType", idPropertyType)
                // May be null when no furnishing options have been chosen yet.
                intent2.putExtra("data", pfFurnishingOptions)
                startActivityForResult(intent2, PROPERTY_FEATURE_FURNISHING_OPTIONS)
            }
            R.id.ll_selectFacilities, R.id.r_selectFacilities ->{
                if (idPropertyType == 0) {
                    Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent3 = Intent(this, PropertyFeaturesFacilitiesListingActivity::class.java)
                intent3.putExtra("idPropertyType", idPropertyType)
                intent3.putExtra("data", pfFacilities)
                startActivityForResult(intent3, PROPERTY_FEATURE_FACILITIES)
            }
            R.id.ll_selectUnitFeatures, R.id.r_textUnitFeatures ->{
                if (idPropertyType == 0) {
                    Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent3 = Intent(this, PropertyFeaturesUnitFeaturesListingActivity::class.java)
                intent3.putExtra("idPropertyType", idPropertyType)
                intent3.putExtra("data", pfUnitFeatures)
                startActivityForResult(intent3, PROPERTY_FEATURE_UNIT_FEATURES)
            }
            R.id.ll_selectFurnishing, R.id.r_furnishing -> {
                if (idPropertyType == 0) {
                    Toast.makeText(applicationContext, "Please select Property Type", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, PropertyFeaturesFurnishingListingActivity::class.java)
                intent.putExtra("idPropertyType", idPropertyType)
                // Sends the label's current text as the existing selection, not a stored field.
                intent.putExtra("data", tv_selectFurnishing.text)
                startActivityForResult(intent, PROPERTY_FEATURE_FURNISHING)
            }
            R.id.ll_districtSelect -> {
                // District and location pickers open without requiring a property type.
                val intent7 = Intent(this, PropertyDistrictListingActivity::class.java)
                startActivityForResult(intent7, PROPERTY_TYPE_DISTRICT)
            }
            R.id.ll_next -> onPressSaveDraftAndNext()
            R.id.ll_saveDraftNext -> onPressSaveDraft()
            R.id.ll_activeListings -> {
                // Active, past and closed listings open the same screen, told apart only by
                // "listingType"; no result is expected.
                val activeListingsIntent = Intent(this, ActiveListingsActivity::class.java)
                activeListingsIntent.putExtra("image", backGroundImageUrl)
                activeListingsIntent.putExtra("listingType", "ActiveListing")
                startActivity(activeListingsIntent)
            }
            R.id.ll_pastListings -> {
                val pastListingsIntent = Intent(this, ActiveListingsActivity::class.java)
                pastListingsIntent.putExtra("image", backGroundImageUrl)
                pastListingsIntent.putExtra("listingType", "PastListing")
                startActivity(pastListingsIntent)
            }
            R.id.ll_closedListings -> {
                val closedListingsIntent = Intent(this, ActiveListingsActivity::class.java)
                closedListingsIntent.putExtra("image", backGroundImageUrl)
                closedListingsIntent.putExtra("listingType", "ClosedListing")
                startActivity(closedListingsIntent)
            }
            R.id.et_search -> {
                val locationIntent = Intent(this, LocationListingActivity::class.java)
                startActivityForResult(locationIntent, LOCATION_LISTING)
            }
        }
    }
}
