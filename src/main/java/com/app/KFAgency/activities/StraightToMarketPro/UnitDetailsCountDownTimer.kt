/*
 * Fills the unit-details part of STMProActivity from the stored row whose id matches the given
 * draft, once the timer fires. The row is read on the disk executor. All work on views, adapters,
 * shared maps and activity fields is then posted back through runOnUiThread. The stored mode
 * string picks one of three branches: Sale, Rent or Rm Rent. Each branch highlights its toggle,
 * shows its two lists and hides the other four, then builds a main and an optional value list for
 * the row's property type. Those lists go to the mode's adapters and into the activity's
 * index-keyed option maps, and 26 fields are copied back onto the activity.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import com.app.KFAgency.R
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.TableBean

/**
 * Holds the activity whose views, adapters, maps and fields get written, and a draft that is used
 * here only for its id. The super call passes 1000 ms as both the total time and the tick
 * interval. After start(), the timer finishes about one second later and onFinish does all the
 * work. Nothing happens until start() is called, and a cancelled timer never reaches onFinish.
 */
class UnitDetailsCountDownTimer(
    private val activity: STMProActivity,
    private val draft: TableBean
) : CountDownTimer(1000, 1000) {

    /**
     * Left empty on purpose: any tick is ignored, and the refresh depends only on onFinish.
     */
    override fun onTick(millisUntilFinished: Long) {}

    /**
     * The DAO read is moved off this callback's thread onto the disk executor. Each UI change is
     * then posted back with runOnUiThread, so the lookup and the view updates run on different
     * threads, in that order. Declaring the timer does nothing by itself; only finishing triggers
     * the refresh.
     */
    override fun onFinish() {
        // firstly fetch the current data from local database and show filled data
        AppExecutors.getInstance()?.diskIO()?.execute {
            // Re-reads the row by draft.id instead of using the draft's own fields, so the values
            // shown are those stored now, not those in the draft object. mDb is force-unwrapped
            // and must be set before the timer finishes. A null personDao() makes userDetails
            // null.
            val userDetails: TableBean? = activity.mDb!!.personDao()?.loadUserDetailsById(draft.id)
            // If no row matches, or there is no DAO, nothing below runs. Buttons, lists, maps and
            // activity fields all keep whatever state they already had.
            userDetails?.let {
                // The mode string is compared ignoring case, so "sale", "SALE" and "Sale" all take
                // this branch. It must be non-null because it is force-unwrapped in each test. A
                // value matching none of "Sale", "Rent" or "Rm Rent" leaves the screen untouched.
                if (userDetails.unitDetailsSaleRentRmRent!!.equals("Sale", ignoreCase = true)) {
                    // Everything from here on touches views, adapters or activity state, so it is
                    // posted to the UI thread; the disk thread only did the lookup. The lambda
                    // captures userDetails and reads its fields later on the UI thread, including
                    // the map writes and the field copies.
                    activity.runOnUiThread {
                        // Toggle scheme shared by all three branches: the selected mode's button
                        // gets toggle_no and white text, and the other two get toggle_yes1 and
                        // black text. Here Sale is the selected button, so btn_sale is the one
                        // that differs.
                        activity.btn_sale.setBackgroundResource(R.drawable.toggle_no)
                        activity.btn_rent.setBackgroundResource(R.drawable.toggle_yes1)
                        activity.btn_rmRent.setBackgroundResource(R.drawable.toggle_yes1)
                        // Colours are resolved through ContextCompat.getColor against
                        // applicationContext. White goes with the toggle_no background set just
                        // above.
                        activity.btn_sale.setTextColor(
                            ContextCompat.getColor(
                                activity.applicationContext,
                                R.color.white
                            )
                        )
                        // Rent and Rm Rent both get black text, so only the Sale button stands
                        // out.
                        activity.btn_rent.setTextColor(
                            ContextCompat.getColor(
                                activity.applicationContext,
                                R.color.black
                            )
                        )
                        activity.btn_rmRent.setTextColor(
                            ContextCompat.getColor(
                                activity.applicationContext,
                                R.color.black
                            )
                        )
                        // Exactly two of the six lists end up visible here: the Sale main list and
                        // the Sale optional list. GONE rather than INVISIBLE takes the other four
                        // out of layout, so they occupy no space while hidden.
                        activity.rv_unitDetails.visibility = View.VISIBLE
                        activity.rv_unitDetailsRent.visibility = View.GONE
                        activity.rv_unitDetailsRmRent.visibility = View.GONE
                        activity.rv_unitDetailsOptional.visibility = View.VISIBLE
                        activity.rv_unitDetailsOptionalRent.visibility = View.GONE
                        activity.rv_unitDetailsOptionalRmRent.visibility = View.GONE
                       // fill unit details sale  data
                        val unitDetailsDataArrayList = ArrayList<String>()

                        // Property type "1" gives 9 main entries in this order, keys "0" to "8".
                        // The type blocks are separate ifs rather than else-ifs, but they compare
                        // the same value against distinct literals, so at most one of them adds to
                        // the list. A type matching none leaves the list empty and writes no map
                        // keys.
                        if (userDetails.propertyType.equals("1")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBedrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorLevel!!)
                            unitDetailsDataArrayList.add(userDetails.udCurrentlyTenanted)
                            unitDetailsDataArrayList.add(userDetails.udDateTenanted)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            // key is used twice per item. key.toString() writes the first map,
                            // then key++ yields the same number before incrementing, so both maps
                            // share one key per item. Trace: the asking price is stored under "0"
                            // in both maps and key becomes 1; after the 9 items, key is 9. The
                            // maps are not cleared first, so keys at or above the list size keep
                            // earlier values.
                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                // Each bean wraps the same text that the plain map got, built with
                                // 0 and an empty string. After this loop, both maps hold the same
                                // text under each key they share.
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "5" puts udHDBEstate first, giving 10 entries and shifting
                        // everything else by one. The asking price sits at "1" here but at "0" for
                        // types 1 and 3, and udAvailForLiveTour is at "9". Anything reading these
                        // maps by key sees this offset.
                        if (userDetails.propertyType.equals("5")) {
                            unitDetailsDataArrayList.add(userDetails.udHDBEstate!!)
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBedrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorLevel!!)
                            unitDetailsDataArrayList.add(userDetails.udCurrentlyTenanted)
                            unitDetailsDataArrayList.add(userDetails.udDateTenanted)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "3" matches type 1 except for slot "5", which holds udLandSize
                        // instead of udFloorLevel. It still has 9 entries, keys "0" to "8".
                        if (userDetails.propertyType.equals("3")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBedrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udLandSize!!)
                            unitDetailsDataArrayList.add(userDetails.udCurrentlyTenanted)
                            unitDetailsDataArrayList.add(userDetails.udDateTenanted)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "6" has no bedroom, bathroom or floor-level entries. That leaves 6
                        // values, with udFloorSize at "2", the two tenancy fields at "3" and "4",
                        // and udAvailForLiveTour at "5".
                        if (userDetails.propertyType.equals("6")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udCurrentlyTenanted)
                            unitDetailsDataArrayList.add(userDetails.udDateTenanted)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "7" builds the same six-field list as type 6, so its keys "0" to
                        // "5" hold the same kinds of value in the same slots.
                        if (userDetails.propertyType.equals("7")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udCurrentlyTenanted)
                            unitDetailsDataArrayList.add(userDetails.udDateTenanted)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "8" also repeats the six-field Sale list of types 6 and 7. Only in
                        // the Rent branch does it gain an extra entry.
                        if (userDetails.propertyType.equals("8")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udCurrentlyTenanted)
                            unitDetailsDataArrayList.add(userDetails.udDateTenanted)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "9" puts udLandSize at slot "2" where types 6 to 8 have
                        // udFloorSize. The other five slots match those types.
                        if (userDetails.propertyType.equals("9")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udLandSize!!)
                            unitDetailsDataArrayList.add(userDetails.udCurrentlyTenanted)
                            unitDetailsDataArrayList.add(userDetails.udDateTenanted)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }

                        // The finished list is handed to the Sale adapter, even when it is empty
                        // for an unmatched type. notifyDataSetChanged then forces a full rebind.
                        // Without that call the list would keep its old rows until something else
                        // refreshed it.
                        activity.unitDetailsAdapter.sendDataFromDatabase(unitDetailsDataArrayList)
                        activity.unitDetailsAdapter.notifyDataSetChanged()
                        // fill unit details optional sale data
                        val unitDetailsOptionalDataArrayList = ArrayList<String>()

                        // Optional values go into a separate list and a single map,
                        // selectedOptionsOptionalHashMap, with no bean map. Type "1" gives 3
                        // entries: maintenance fees at "0", floor number at "1", stack number at
                        // "2".
                        if (userDetails.propertyType.equals("1")) {
                            unitDetailsOptionalDataArrayList.add(userDetails.udoMaintenanceFees!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoStackNumber!!)
                            var key = 0
                            for (item in unitDetailsOptionalDataArrayList) {
                                // Here key++ is the only use, so each key written is the value
                                // before the increment: "0", "1" and "2" for three items, with key
                                // ending at 3.
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "5" uses the same three optional fields and keys as type 1. Unlike
                        // its main list, no udHDBEstate entry shifts them.
                        if (userDetails.propertyType.equals("5")) {
                            unitDetailsOptionalDataArrayList.add(userDetails.udoMaintenanceFees!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoStackNumber!!)
                            var key = 0
                            for (item in unitDetailsOptionalDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "3" uses the same three optional fields too, so keys "0" to "2"
                        // mean the same thing for types 1, 5 and 3.
                        if (userDetails.propertyType.equals("3")) {
                            unitDetailsOptionalDataArrayList.add(userDetails.udoMaintenanceFees!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoStackNumber!!)
                            var key = 0
                            for (item in unitDetailsOptionalDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Types "6", "7" and "8" carry 13 optional entries. The first three are
                        // the shared fields, followed by ten more, from udoCentralAirConditioning
                        // at "3" to udoElectricityPhase at "12". With this many items, key ends at
                        // 13.
                        if (userDetails.propertyType.equals("6")) {
                            unitDetailsOptionalDataArrayList.add(userDetails.udoMaintenanceFees!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoStackNumber!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoCentralAirConditioning!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoAirconOperatingHours)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoFloorLoading)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoCeilingHeight)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoNumberOfCargoLift)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoCargoLiftingCapacity)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoNumberOfPassengerLifts)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoNumberOfParkingSpaces)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoParkingFees)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoElectricityPhase)

                            var key = 0
                            for (item in unitDetailsOptionalDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "7" repeats type 6's 13-entry optional list in the same order, so
                        // keys "0" to "12" line up across the two types.
                        if (userDetails.propertyType.equals("7")) {
                            unitDetailsOptionalDataArrayList.add(userDetails.udoMaintenanceFees!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoStackNumber!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoCentralAirConditioning!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoAirconOperatingHours)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoFloorLoading)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoCeilingHeight)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoNumberOfCargoLift)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoCargoLiftingCapacity)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoNumberOfPassengerLifts)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoNumberOfParkingSpaces)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoParkingFees)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoElectricityPhase)

                            var key = 0
                            for (item in unitDetailsOptionalDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "8" is the third identical 13-entry block. The blocks are
                        // independent copies, so a field added to one appears only in that type's
                        // list unless it is added to all three.
                        if (userDetails.propertyType.equals("8")) {
                            unitDetailsOptionalDataArrayList.add(userDetails.udoMaintenanceFees!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoStackNumber!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoCentralAirConditioning!!)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoAirconOperatingHours)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoFloorLoading)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoCeilingHeight)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoNumberOfCargoLift)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoCargoLiftingCapacity)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoNumberOfPassengerLifts)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoNumberOfParkingSpaces)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoParkingFees)
                            unitDetailsOptionalDataArrayList.add(userDetails.udoElectricityPhase)

                            var key = 0
                            for (item in unitDetailsOptionalDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // this property type has no optional sale fields
                        if (userDetails.propertyType.equals("9")) {
                        }
                        // For type "9", or any unmatched type, the optional list reaches the
                        // adapter empty and the optional map gets no writes in this call.
                        activity.unitDetailsOptionalAdapter.sendDataFromDatabase(
                            unitDetailsOptionalDataArrayList
                        )
                        // Full rebind of the optional Sale list, the same as the main list's
                        // refresh above, so the hidden-to-visible switch shows current rows.
                        activity.unitDetailsOptionalAdapter.notifyDataSetChanged()
                        // Copies 26 values onto the activity regardless of property type,
                        // including fields this branch never displays, such as udUnitAvailability
                        // and udoLeaseTerm. Each is force-unwrapped, so every one must be non-null
                        // in the stored row. These copies run only after both adapters have been
                        // refreshed.
                        activity.udAskingPrice = userDetails.udAskingPrice!!
                        activity.udPriceTerms = userDetails.udPriceTerms!!
                        activity.udNumberOfBedrooms = userDetails.udNumberOfBedrooms!!
                        activity.udNumberOfBathrooms = userDetails.udNumberOfBathrooms!!
                        activity.udFloorSize = userDetails.udFloorSize!!
                        activity.udFloorLevel = userDetails.udFloorLevel!!
                        activity.udCurrentlyTenanted = userDetails.udCurrentlyTenanted!!
                        activity.udDateTenanted = userDetails.udDateTenanted!!
                        activity.udUnitAvailability = userDetails.udUnitAvailability!!
                        activity.udUnitAvailableFrom = userDetails.udUnitAvailableFrom!!
                        activity.udoMaintenanceFees = userDetails.udoMaintenanceFees!!
                        activity.udoLeaseTerm = userDetails.udoLeaseTerm!!
                        activity.udoFloorNumber = userDetails.udoFloorNumber!!
                        activity.udoStackNumber = userDetails.udoStackNumber!!
                        activity.udHDBEstate = userDetails.udHDBEstate!!
                        activity.udLandSize = userDetails.udLandSize!!
                        activity.udoCentralAirConditioning = userDetails.udoCentralAirConditioning!!
                        activity.udoAirconOperatingHours = userDetails.udoAirconOperatingHours!!
                        activity.udoFloorLoading = userDetails.udoFloorLoading!!
                        activity.udoCeilingHeight = userDetails.udoCeilingHeight!!
                        activity.udoNumberOfCargoLift = userDetails.udoNumberOfCargoLift!!
                        activity.udoCargoLiftingCapacity = userDetails.udoCargoLiftingCapacity!!
                        activity.udoNumberOfPassengerLifts = userDetails.udoNumberOfPassengerLifts!!
                        activity.udoNumberOfParkingSpaces = userDetails.udoNumberOfParkingSpaces!!
                        activity.udoParkingFees = userDetails.udoParkingFees!!
                        activity.udoElectricityPhase = userDetails.udoElectricityPhase!!
                    }
                } else if (userDetails.unitDetailsSaleRentRmRent!!.equals("Rent", ignoreCase = true)) {
                    // Rent branch: the same structure as Sale, but with its own adapters. In the
                    // main list, the availability pair replaces the two tenancy fields. In the
                    // optional list, udoLeaseTerm replaces udoMaintenanceFees.
                    activity.runOnUiThread {
                        // Rent is the highlighted toggle here: toggle_no on btn_rent, and
                        // toggle_yes1 on the Sale and Rm Rent buttons.
                        activity.btn_sale.setBackgroundResource(R.drawable.toggle_yes1)
                        activity.btn_rent.setBackgroundResource(R.drawable.toggle_no)
                        activity.btn_rmRent.setBackgroundResource(R.drawable.toggle_yes1)
                        activity.btn_sale.setTextColor(
                            ContextCompat.getColor(
                                activity.applicationContext,
                                R.color.black
                            )
                        )
                        // White text moves to btn_rent to match its toggle_no background; the
                        // other two buttons get black.
                        activity.btn_rent.setTextColor(
                            ContextCompat.getColor(
                                activity.applicationContext,
                                R.color.white
                            )
                        )
                        activity.btn_rmRent.setTextColor(
                            ContextCompat.getColor(
                                activity.applicationContext,
                                R.color.black
                            )
                        )
                        // Only rv_unitDetailsRent and rv_unitDetailsOptionalRent stay visible. The
                        // Sale and Rm Rent lists are taken out of layout.
                        activity.rv_unitDetails.visibility = View.GONE
                        activity.rv_unitDetailsRent.visibility = View.VISIBLE
                        activity.rv_unitDetailsRmRent.visibility = View.GONE
                        activity.rv_unitDetailsOptional.visibility = View.GONE
                        activity.rv_unitDetailsOptionalRent.visibility = View.VISIBLE
                        activity.rv_unitDetailsOptionalRmRent.visibility = View.GONE
                        // fill unit details rent data
                        val unitDetailsDataArrayList = ArrayList<String>()

                        // Rent type "1" gives 9 entries, and slots "6" and "7" hold
                        // udUnitAvailability and udUnitAvailableFrom where Sale has the tenancy
                        // fields. The same maps as Sale are written, so an earlier fill under
                        // these keys is overwritten.
                        if (userDetails.propertyType.equals("1")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBedrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorLevel!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            // The same two-map write as in Sale: both maps get keys "0" to "8" for
                            // this type, and key ends at 9.
                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Rent type "5" again starts with udHDBEstate, giving 10 entries: asking
                        // price at "1", udUnitAvailableFrom at "8", udAvailForLiveTour at "9".
                        if (userDetails.propertyType.equals("5")) {
                            unitDetailsDataArrayList.add(userDetails.udHDBEstate!!)
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBedrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorLevel!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Rent type "3" has 9 entries, with udLandSize at "5" instead of a floor
                        // level.
                        if (userDetails.propertyType.equals("3")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBedrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udLandSize!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }

                        // Rent type "6" has 6 entries: udFloorSize at "2", then the availability
                        // pair at "3" and "4".
                        if (userDetails.propertyType.equals("6")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Rent type "7" uses the same six fields as type 6, in the same order.
                        if (userDetails.propertyType.equals("7")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Rent type "8" differs from types 6 and 7 by including udFloorLevel at
                        // "3". That makes 7 entries, moves the availability pair to "4" and "5",
                        // and puts udAvailForLiveTour at "6".
                        if (userDetails.propertyType.equals("8")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorLevel!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Rent type "9" has 6 entries, with udLandSize at "2" where types 6 and 7
                        // have floor size.
                        if (userDetails.propertyType.equals("9")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udLandSize!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // The Rent list goes to unitDetailsAdapterRent, not the Sale adapter. The
                        // Sale adapter keeps whatever rows it already had while its list is
                        // hidden.
                        activity.unitDetailsAdapterRent.sendDataFromDatabase(unitDetailsDataArrayList)
                        activity.unitDetailsAdapterRent.notifyDataSetChanged()

                        // fill unit details optional rent data
                        val unitDetailsOptionalRentDataArrayList = ArrayList<String>()

                        // Optional Rent lists start with udoLeaseTerm instead of
                        // udoMaintenanceFees. Type "1" gives 3 entries: lease term at "0", floor
                        // number at "1", stack number at "2".
                        if (userDetails.propertyType.equals("1")) {
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoStackNumber!!)
                            var key = 0
                            for (item in unitDetailsOptionalRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "5" has the same three optional Rent fields as type 1, at the same
                        // keys.
                        if (userDetails.propertyType.equals("5")) {
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoStackNumber!!)
                            var key = 0
                            for (item in unitDetailsOptionalRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "3" has only udoLeaseTerm here, at key "0", although its optional
                        // Sale list had three fields. Keys "1" and "2" keep any earlier values.
                        if (userDetails.propertyType.equals("3")) {
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            var key = 0
                            for (item in unitDetailsOptionalRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "6" has 13 entries: lease term, floor number and stack number, then
                        // the ten building fields at keys "3" to "12".
                        if (userDetails.propertyType.equals("6")) {
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoStackNumber!!)

                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoCentralAirConditioning!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoAirconOperatingHours)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoFloorLoading)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoCeilingHeight)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoNumberOfCargoLift)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoCargoLiftingCapacity)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoNumberOfPassengerLifts)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoNumberOfParkingSpaces)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoParkingFees)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoElectricityPhase)
                            var key = 0
                            for (item in unitDetailsOptionalRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "7" repeats type 6's 13 optional Rent entries in the same order.
                        if (userDetails.propertyType.equals("7")) {
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoStackNumber!!)

                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoCentralAirConditioning!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoAirconOperatingHours)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoFloorLoading)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoCeilingHeight)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoNumberOfCargoLift)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoCargoLiftingCapacity)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoNumberOfPassengerLifts)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoNumberOfParkingSpaces)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoParkingFees)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoElectricityPhase)
                            var key = 0
                            for (item in unitDetailsOptionalRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "8" repeats them as well. These three blocks are separate copies,
                        // just like their Sale counterparts.
                        if (userDetails.propertyType.equals("8")) {
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoStackNumber!!)

                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoCentralAirConditioning!!)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoAirconOperatingHours)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoFloorLoading)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoCeilingHeight)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoNumberOfCargoLift)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoCargoLiftingCapacity)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoNumberOfPassengerLifts)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoNumberOfParkingSpaces)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoParkingFees)
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoElectricityPhase)
                            var key = 0
                            for (item in unitDetailsOptionalRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "9" gets a single entry, udoLeaseTerm at "0", whereas its optional
                        // Sale list was empty.
                        if (userDetails.propertyType.equals("9")) {
                            unitDetailsOptionalRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            var key = 0
                            for (item in unitDetailsOptionalRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // The Rent optional values go to unitDetailsOptionalRentAdapter. An
                        // unmatched type sends an empty list, and the rebind below then clears the
                        // shown rows.
                        activity.unitDetailsOptionalRentAdapter.sendDataFromDatabase(
                            unitDetailsOptionalRentDataArrayList
                        )
                        activity.unitDetailsOptionalRentAdapter.notifyDataSetChanged()

                        // The same 26 force-unwrapped copies as in the Sale branch, including the
                        // tenancy and maintenance fields that Rent does not display. The mode does
                        // not change what gets copied.
                        activity.udAskingPrice = userDetails.udAskingPrice!!
                        activity.udPriceTerms = userDetails.udPriceTerms!!
                        activity.udNumberOfBedrooms = userDetails.udNumberOfBedrooms!!
                        activity.udNumberOfBathrooms = userDetails.udNumberOfBathrooms!!
                        activity.udFloorSize = userDetails.udFloorSize!!
                        activity.udFloorLevel = userDetails.udFloorLevel!!
                        activity.udCurrentlyTenanted = userDetails.udCurrentlyTenanted!!
                        activity.udDateTenanted = userDetails.udDateTenanted!!
                        activity.udUnitAvailability = userDetails.udUnitAvailability!!
                        activity.udUnitAvailableFrom = userDetails.udUnitAvailableFrom!!
                        activity.udoMaintenanceFees = userDetails.udoMaintenanceFees!!
                        activity.udoLeaseTerm = userDetails.udoLeaseTerm!!
                        activity.udoFloorNumber = userDetails.udoFloorNumber!!
                        activity.udoStackNumber = userDetails.udoStackNumber!!
                        activity.udHDBEstate = userDetails.udHDBEstate!!
                        activity.udLandSize = userDetails.udLandSize!!
                        activity.udoCentralAirConditioning = userDetails.udoCentralAirConditioning!!
                        activity.udoAirconOperatingHours = userDetails.udoAirconOperatingHours!!
                        activity.udoFloorLoading = userDetails.udoFloorLoading!!
                        activity.udoCeilingHeight = userDetails.udoCeilingHeight!!
                        activity.udoNumberOfCargoLift = userDetails.udoNumberOfCargoLift!!
                        activity.udoCargoLiftingCapacity = userDetails.udoCargoLiftingCapacity!!
                        activity.udoNumberOfPassengerLifts = userDetails.udoNumberOfPassengerLifts!!
                        activity.udoNumberOfParkingSpaces = userDetails.udoNumberOfParkingSpaces!!
                        activity.udoParkingFees = userDetails.udoParkingFees!!
                        activity.udoElectricityPhase = userDetails.udoElectricityPhase!!
                    }
                } else if (userDetails.unitDetailsSaleRentRmRent!!.equals(
                        "Rm Rent",
                        ignoreCase = true
                    )
                ) {
                    // Rm Rent branch, reached only when the mode is neither Sale nor Rent and
                    // equals "Rm Rent" ignoring case. The space is part of the literal, so
                    // "RmRent" matches no branch and nothing is shown.
                    activity.runOnUiThread {
                        // btn_rmRent is the highlighted toggle here, and Sale and Rent both get
                        // toggle_yes1.
                        activity.btn_sale.setBackgroundResource(R.drawable.toggle_yes1)
                        activity.btn_rent.setBackgroundResource(R.drawable.toggle_yes1)
                        activity.btn_rmRent.setBackgroundResource(R.drawable.toggle_no)
                        activity.btn_sale.setTextColor(
                            ContextCompat.getColor(
                                activity.applicationContext,
                                R.color.black
                            )
                        )
                        activity.btn_rent.setTextColor(
                            ContextCompat.getColor(
                                activity.applicationContext,
                                R.color.black
                            )
                        )
                        // White text on btn_rmRent goes with its toggle_no background.
                        activity.btn_rmRent.setTextColor(
                            ContextCompat.getColor(
                                activity.applicationContext,
                                R.color.white
                            )
                        )

                        // Only the two Rm Rent lists remain visible; the other four are GONE.
                        activity.rv_unitDetails.visibility = View.GONE
                        activity.rv_unitDetailsRent.visibility = View.GONE
                        activity.rv_unitDetailsRmRent.visibility = View.VISIBLE
                        activity.rv_unitDetailsOptional.visibility = View.GONE
                        activity.rv_unitDetailsOptionalRent.visibility = View.GONE
                        activity.rv_unitDetailsOptionalRmRent.visibility = View.VISIBLE
                        // fill unit details rm rent data
                        val unitDetailsDataArrayList = ArrayList<String>()
                        // Rm Rent main lists leave out udNumberOfBedrooms, so udNumberOfBathrooms
                        // moves up to "2". Type "1" has 8 entries, keys "0" to "7".
                        if (userDetails.propertyType.equals("1")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorLevel!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            // With 8 items, key ends at 8. If an earlier Sale or Rent fill for
                            // type 1 wrote key "8", that entry survives this loop in both maps.
                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "5" has 9 entries, with udHDBEstate at "0" and bathrooms at "3".
                        if (userDetails.propertyType.equals("5")) {
                            unitDetailsDataArrayList.add(userDetails.udHDBEstate!!)
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorLevel!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "3" has 7 entries. Unlike its Sale and Rent lists, it has no
                        // udLandSize and no bedrooms.
                        if (userDetails.propertyType.equals("3")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "6" has 7 entries, one more than in Sale and Rent, because
                        // bathrooms are included at "2".
                        if (userDetails.propertyType.equals("6")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "7" uses the same seven fields as type 6.
                        if (userDetails.propertyType.equals("7")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "8" uses the same seven fields. Unlike its Rent list, it has no
                        // udFloorLevel here.
                        if (userDetails.propertyType.equals("8")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // Type "9" uses the same seven fields, with udFloorSize where its Sale and
                        // Rent lists used udLandSize.
                        if (userDetails.propertyType.equals("9")) {
                            unitDetailsDataArrayList.add(userDetails.udAskingPrice!!)
                            unitDetailsDataArrayList.add(userDetails.udPriceTerms!!)
                            unitDetailsDataArrayList.add(userDetails.udNumberOfBathrooms!!)
                            unitDetailsDataArrayList.add(userDetails.udFloorSize!!)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailability)
                            unitDetailsDataArrayList.add(userDetails.udUnitAvailableFrom)
                            unitDetailsDataArrayList.add(userDetails.udAvailForLiveTour)

                            var key = 0
                            for (item in unitDetailsDataArrayList) {
                                activity.selectedOptionsHashMap[key.toString()] = item
                                activity.selectedOptionsWithCodeHashMap[key++.toString()] =
                                    UnitDetailsLabelCodeValueBean(0, item, "")
                            }
                        }
                        // The Rm Rent main list goes to its own adapter, leaving the Sale and Rent
                        // adapters' rows as they were.
                        activity.unitDetailsAdapterRmRent.sendDataFromDatabase(
                            unitDetailsDataArrayList
                        )
                        activity.unitDetailsAdapterRmRent.notifyDataSetChanged()

                        // fill unit details optional rm rent data
                        val unitDetailsOptionalRmRentDataArrayList = ArrayList<String>()

                        // Optional Rm Rent for types "1" and "5" keeps lease term, floor number
                        // and stack number at keys "0" to "2".
                        if (userDetails.propertyType.equals("1")) {
                            unitDetailsOptionalRmRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            unitDetailsOptionalRmRentDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalRmRentDataArrayList.add(userDetails.udoStackNumber!!)
                            var key = 0
                            for (item in unitDetailsOptionalRmRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "5" matches type 1 here as well.
                        if (userDetails.propertyType.equals("5")) {
                            unitDetailsOptionalRmRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            unitDetailsOptionalRmRentDataArrayList.add(userDetails.udoFloorNumber!!)
                            unitDetailsOptionalRmRentDataArrayList.add(userDetails.udoStackNumber!!)
                            var key = 0
                            for (item in unitDetailsOptionalRmRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // From type "3" onward, the optional Rm Rent list is just udoLeaseTerm at
                        // key "0".
                        if (userDetails.propertyType.equals("3")) {
                            unitDetailsOptionalRmRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            var key = 0
                            for (item in unitDetailsOptionalRmRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "6" writes only key "0" of the optional map. Keys "1" to "12" from
                        // an earlier Rent fill of this type keep their values.
                        if (userDetails.propertyType.equals("6")) {
                            unitDetailsOptionalRmRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            var key = 0
                            for (item in unitDetailsOptionalRmRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "7" also gets only the lease-term entry; its ten building fields
                        // are not shown in Rm Rent.
                        if (userDetails.propertyType.equals("7")) {
                            unitDetailsOptionalRmRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            var key = 0
                            for (item in unitDetailsOptionalRmRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "8" is reduced to the single lease-term entry in the same way.
                        if (userDetails.propertyType.equals("8")) {
                            unitDetailsOptionalRmRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            var key = 0
                            for (item in unitDetailsOptionalRmRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Type "9" also gets only udoLeaseTerm, the same as its optional Rent
                        // list.
                        if (userDetails.propertyType.equals("9")) {
                            unitDetailsOptionalRmRentDataArrayList.add(userDetails.udoLeaseTerm!!)
                            var key = 0
                            for (item in unitDetailsOptionalRmRentDataArrayList) {
                                activity.selectedOptionsOptionalHashMap[key++.toString()] = item
                            }
                        }
                        // Sends the optional Rm Rent values to their adapter; an unmatched type
                        // sends an empty list.
                        activity.unitDetailsOptionalRmRentAdapter.sendDataFromDatabase(
                            unitDetailsOptionalRmRentDataArrayList
                        )
                        activity.unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
                        // The same 26 copies close this branch too. udNumberOfBedrooms is copied
                        // even though the Rm Rent lists do not show it, so it must still be
                        // non-null in the row.
                        activity.udAskingPrice = userDetails.udAskingPrice!!
                        activity.udPriceTerms = userDetails.udPriceTerms!!
                        activity.udNumberOfBedrooms = userDetails.udNumberOfBedrooms!!
                        activity.udNumberOfBathrooms = userDetails.udNumberOfBathrooms!!
                        activity.udFloorSize = userDetails.udFloorSize!!
                        activity.udFloorLevel = userDetails.udFloorLevel!!
                        activity.udCurrentlyTenanted = userDetails.udCurrentlyTenanted!!
                        activity.udDateTenanted = userDetails.udDateTenanted!!
                        activity.udUnitAvailability = userDetails.udUnitAvailability!!
                        activity.udUnitAvailableFrom = userDetails.udUnitAvailableFrom!!
                        activity.udoMaintenanceFees = userDetails.udoMaintenanceFees!!
                        activity.udoLeaseTerm = userDetails.udoLeaseTerm!!
                        activity.udoFloorNumber = userDetails.udoFloorNumber!!
                        activity.udoStackNumber = userDetails.udoStackNumber!!
                        activity.udHDBEstate = userDetails.udHDBEstate!!
                        activity.udLandSize = userDetails.udLandSize!!
                        activity.udoCentralAirConditioning = userDetails.udoCentralAirConditioning!!
                        activity.udoAirconOperatingHours = userDetails.udoAirconOperatingHours!!
                        activity.udoFloorLoading = userDetails.udoFloorLoading!!
                        activity.udoCeilingHeight = userDetails.udoCeilingHeight!!
                        activity.udoNumberOfCargoLift = userDetails.udoNumberOfCargoLift!!
                        activity.udoCargoLiftingCapacity = userDetails.udoCargoLiftingCapacity!!
                        activity.udoNumberOfPassengerLifts = userDetails.udoNumberOfPassengerLifts!!
                        activity.udoNumberOfParkingSpaces = userDetails.udoNumberOfParkingSpaces!!
                        activity.udoParkingFees = userDetails.udoParkingFees!!
                        activity.udoElectricityPhase = userDetails.udoElectricityPhase!!
                    }
                }
            }
        }
    }
}
