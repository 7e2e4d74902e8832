/*
 * About one second after start(), reads the stored row for the draft's listingID on the disk
 * executor and applies it to STMProEditPropertyActivity on the main thread. The row's
 * unitDetailsSaleRentRmRent picks one of three branches. Each branch styles the mode buttons,
 * shows one main and one optional RecyclerView, and builds value lists whose order depends on the
 * mode and on activity.propertyType. It hands those lists to that mode's adapters, writes them
 * into the activity's selection maps under keys "0", "1" and so on, and then copies twenty-six
 * draft fields into the activity. The activity's views, adapters, maps and propertyType must
 * already be set up when the timer finishes.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.app.KFAgency.R
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.PGListingBean

/**
 * Once the timer runs out, loads the saved draft from the local database and fills
 * the sale / rent / room rent unit details of the edit screen with it.
 */
class DraftLoadTimer(private val activity: STMProEditPropertyActivity, private val draft: PGListingBean ) :
    CountDownTimer( 1 * 1000.toLong(),1000) {
    /**
     * Nothing happens per tick. With a one-second total and a one-second interval, the timer acts
     * as a single delayed call to onFinish, which runs once the caller has called start().
     */
    override fun onTick(millisUntilFinished: Long) {}
    /**
     * Does no database work on the calling thread. It hands the read to the disk executor and
     * returns at once, so the thread that runs the timer is not held while the row is loaded.
     */
    override fun onFinish() {

        // Both getInstance() and diskIO() are reached through safe calls, so if either returns
        // null the block is never submitted and the draft is quietly not loaded. Inside the block,
        // activity.mDb!! throws NullPointerException on the disk thread when the activity's
        // database handle is null.
        AppExecutors.getInstance()?.diskIO()?.execute {
            // Only draft.listingID is used here (the query looks rows up by it). The row is read
            // again from the database, so the screen shows what is stored now, not the other
            // fields of the bean passed in. A missing row yields null, and the check below then
            // leaves the screen as it was.
            val tableBean = activity.mDb!!.personDao()?.loadUserDetailsByIdFromPGListingBean(draft.listingID)

            if (tableBean != null) {
                // The stored mode is compared case-insensitively against "SALE", "RENT" and "Rm
                // Rent", so "sale" or "rm rent" also match. Any other value falls through all
                // three branches and the screen is left untouched. A null mode throws at the !! on
                // the disk thread before any UI work is posted. Each branch runs the same steps
                // for its mode: button styling, list visibility, building and handing over the
                // value lists, and copying the draft fields into the activity.
                if(tableBean.unitDetailsSaleRentRmRent!!.equals("SALE", true)){
                    // Everything below touches views, adapters and activity fields, so it is
                    // posted to the main thread; the disk thread only decides which branch to
                    // post. The lambda captures tableBean, so the row read on the disk thread is
                    // the one that gets applied, even if the database changes before the block
                    // runs.
                    activity.runOnUiThread {
                        activity.unitDetailsSelected = "Sale" // the mode the buttons show, as Next saves it
                        // The selected mode's button gets toggle_no and white text, and the other
                        // two get toggle_yes1 and black text. The Rent and Rm Rent branches repeat
                        // this pattern with the roles moved, so a change to the button states has
                        // to be made in all three branches.
                        activity.btn_sale.setBackgroundResource(R.drawable.toggle_no)
                        activity.btn_rent.setBackgroundResource(R.drawable.toggle_yes1)
                        activity.btn_rmRent.setBackgroundResource(R.drawable.toggle_yes1)
                        activity.btn_sale.setTextColor(
                            ContextCompat.getColor(
                                            activity.applicationContext,
                                            R.color.white
                                        )
                        )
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
                        // One main list and one optional list are made visible in this branch,
                        // here the sale pair. The rent and room-rent pairs are set to GONE, so
                        // they take no layout space. The other branches set the same six views, so
                        // the result does not depend on what was visible before.
                        activity.rv_unitDetails.visibility=View.VISIBLE
                        activity.rv_unitDetailsRent.visibility=View.GONE
                        activity.rv_unitDetailsRmRent.visibility=View.GONE
                        activity.rv_unitDetailsOptional.visibility=View.VISIBLE
                        activity.rv_unitDetailsOptionalRent.visibility=View.GONE
                        activity.rv_unitDetailsOptionalRmRent.visibility=View.GONE
                        // Collects the main unit-detail values in the order the sale adapter
                        // receives them. At most one of the propertyType checks below can match,
                        // because they compare against different literals, so the list holds one
                        // type's values or stays empty. For a type not listed here, such as "2",
                        // the adapter is handed an empty list and the selection maps are not
                        // touched.
                        var list = ArrayList<String>()
                        //UnitDetails
                        Log.e(activity.TAG, "onFinish: udAskingPrice ${tableBean.udAskingPrice!!}" )
                        // For type "1" the sale list has nine entries: asking price, price terms,
                        // bedrooms, bathrooms, floor size, floor level, currently tenanted, date
                        // tenanted and live-tour availability. The positions matter, because the
                        // loop below keys them "0" to "8" in the selection maps, so whatever reads
                        // those maps must agree on this order.
                        if (activity.propertyType.equals("1")) {
                            list.add(tableBean.udAskingPrice!!)
                            list.add(tableBean.udPriceTerms!!)
                            list.add(tableBean.udNumberOfBedrooms!!)
                            list.add(tableBean.udNumberOfBathrooms!!)
                            list.add(tableBean.udFloorSize!!)
                            list.add(tableBean.udFloorLevel!!)
                            list.add(tableBean.udCurrentlyTenanted)
                            list.add(tableBean.udDateTenanted)
                            list.add(tableBean.udAvailForLiveTour)
                            // j turns list positions into the string keys "0", "1" and so on. put
                            // only overwrites those keys, and entries with higher keys already in
                            // the maps stay. For example, if the maps held eleven entries before
                            // and this list has nine, keys "9" and "10" keep their earlier values.
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                // The value is also stored in selectedOptionsWithCodeHashMap,
                                // wrapped in a UnitDetailsLabelCodeValueBean built from 0, the
                                // value and an empty string. Only the main lists fill this second
                                // map; the optional lists further down write to
                                // selectedOptionsOptionalHashMap alone.
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Type "5" puts the HDB estate first, so every later value moves one
                        // place. Asking price is key "1" here but key "0" for type "1", and the
                        // list grows to ten entries, keys "0" to "9". The extra log line also
                        // dereferences the estate with !!, so a null estate throws at that log
                        // call.
                        if (activity.propertyType.equals("5")) {
                            list.add(tableBean.udHDBEstate!!)
                            Log.e(activity.TAG, "onFinish: tableBean_udHDBEstate ${tableBean.udHDBEstate!!}" )
                            list.add(tableBean.udAskingPrice!!)
                            list.add(tableBean.udPriceTerms!!)
                            list.add(tableBean.udNumberOfBedrooms!!)
                            list.add(tableBean.udNumberOfBathrooms!!)
                            list.add(tableBean.udFloorSize!!)
                            list.add(tableBean.udFloorLevel!!)
                            list.add(tableBean.udCurrentlyTenanted)
                            list.add(tableBean.udDateTenanted)
                            list.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Type "3" matches type "1" entry for entry, except that position 5 holds
                        // the land size instead of the floor level, so it also has nine entries.
                        if (activity.propertyType.equals("3")) {
                            list.add(tableBean.udAskingPrice!!)
                            list.add(tableBean.udPriceTerms!!)
                            list.add(tableBean.udNumberOfBedrooms!!)
                            list.add(tableBean.udNumberOfBathrooms!!)
                            list.add(tableBean.udFloorSize!!)
                            list.add(tableBean.udLandSize!!)
                            list.add(tableBean.udCurrentlyTenanted)
                            list.add(tableBean.udDateTenanted)
                            list.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Type "6" uses a six-entry sale list with no bedroom, bathroom or
                        // floor-level entries, so currently tenanted lands at key "3" and
                        // live-tour availability at key "5".
                        if (activity.propertyType.equals("6")) {
                            list.add(tableBean.udAskingPrice!!)
                            list.add(tableBean.udPriceTerms!!)
                            list.add(tableBean.udFloorSize!!)
                            list.add(tableBean.udCurrentlyTenanted)
                            list.add(tableBean.udDateTenanted)
                            list.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Type "7" builds the same six-entry sale list as type "6".
                        if (activity.propertyType.equals("7")) {
                            list.add(tableBean.udAskingPrice!!)
                            list.add(tableBean.udPriceTerms!!)
                            list.add(tableBean.udFloorSize!!)
                            list.add(tableBean.udCurrentlyTenanted)
                            list.add(tableBean.udDateTenanted)
                            list.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Type "8" also uses the six-entry list of type "6"; in sale mode these
                        // three types build identical main lists.
                        if (activity.propertyType.equals("8")) {
                            list.add(tableBean.udAskingPrice!!)
                            list.add(tableBean.udPriceTerms!!)
                            list.add(tableBean.udFloorSize!!)
                            list.add(tableBean.udCurrentlyTenanted)
                            list.add(tableBean.udDateTenanted)
                            list.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Type "9" has six entries like types "6" to "8", but position 2 holds the
                        // land size rather than the floor size.
                        if (activity.propertyType.equals("9")) {
                            list.add(tableBean.udAskingPrice!!)
                            list.add(tableBean.udPriceTerms!!)
                            list.add(tableBean.udLandSize!!)
                            list.add(tableBean.udCurrentlyTenanted)
                            list.add(tableBean.udDateTenanted)
                            list.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // sendDataFromDatabase receives the finished list, and
                        // notifyDataSetChanged makes the RecyclerView rebind its rows. Both run
                        // after the selection maps have been filled, so the maps already hold the
                        // new values when the rebind starts.
                        activity.unitDetailsAdapter.sendDataFromDatabase(list)
                        activity.unitDetailsAdapter.notifyDataSetChanged()
                        //Unit Details Optional
                        list=ArrayList();
                        // A new list is created for the optional values instead of clearing the
                        // old one, so the list object just passed to unitDetailsAdapter is not
                        // changed afterwards. For type "1" the sale optional list holds
                        // maintenance fees, floor number and stack number, at keys "0" to "2".
                        if (activity.propertyType.equals("1")) {
                            list.add(tableBean.udoMaintenanceFees!!)
                            list.add(tableBean.udoFloorNumber!!)
                            list.add(tableBean.udoStackNumber!!)
                            var j=0;
                            for (i in list) {
                                // Optional values go only into selectedOptionsOptionalHashMap,
                                // keyed from "0" again. The main list's keys live in different
                                // maps, so the two numbering runs do not collide.
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }

                        }
                        // Types "5" and "3" build the same three-entry optional list as type "1"
                        // in sale mode.
                        if (activity.propertyType.equals("5")) {
                            list.add(tableBean.udoMaintenanceFees!!)
                            list.add(tableBean.udoFloorNumber!!)
                            list.add(tableBean.udoStackNumber!!)
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        if (activity.propertyType.equals("3")) {
                            list.add(tableBean.udoMaintenanceFees!!)
                            list.add(tableBean.udoFloorNumber!!)
                            list.add(tableBean.udoStackNumber!!)
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        // Types "6", "7" and "8" add ten more values after the first three,
                        // thirteen in all, at keys "0" to "12". The ten are central
                        // air-conditioning, aircon operating hours, floor loading, ceiling height,
                        // cargo lift count, cargo lift capacity, passenger lift count, parking
                        // spaces, parking fees and electricity phase. Only the first four of the
                        // thirteen are dereferenced with !!.
                        if (activity.propertyType.equals("6")) {
                            list.add(tableBean.udoMaintenanceFees!!)
                            list.add(tableBean.udoFloorNumber!!)
                            list.add(tableBean.udoStackNumber!!)
                            list.add(tableBean.udoCentralAirConditioning!!)
                            list.add(tableBean.udoAirconOperatingHours)
                            list.add(tableBean.udoFloorLoading)
                            list.add(tableBean.udoCeilingHeight)
                            list.add(tableBean.udoNumberOfCargoLift)
                            list.add(tableBean.udoCargoLiftingCapacity)
                            list.add(tableBean.udoNumberOfPassengerLifts)
                            list.add(tableBean.udoNumberOfParkingSpaces)
                            list.add(tableBean.udoParkingFees)
                            list.add(tableBean.udoElectricityPhase)
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        if (activity.propertyType.equals("7")) {
                            list.add(tableBean.udoMaintenanceFees!!)
                            list.add(tableBean.udoFloorNumber!!)
                            list.add(tableBean.udoStackNumber!!)
                            list.add(tableBean.udoCentralAirConditioning!!)
                            list.add(tableBean.udoAirconOperatingHours)
                            list.add(tableBean.udoFloorLoading)
                            list.add(tableBean.udoCeilingHeight)
                            list.add(tableBean.udoNumberOfCargoLift)
                            list.add(tableBean.udoCargoLiftingCapacity)
                            list.add(tableBean.udoNumberOfPassengerLifts)
                            list.add(tableBean.udoNumberOfParkingSpaces)
                            list.add(tableBean.udoParkingFees)
                            list.add(tableBean.udoElectricityPhase)
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        if (activity.propertyType.equals("8")) {
                            list.add(tableBean.udoMaintenanceFees!!)
                            list.add(tableBean.udoFloorNumber!!)
                            list.add(tableBean.udoStackNumber!!)
                            list.add(tableBean.udoCentralAirConditioning!!)
                            list.add(tableBean.udoAirconOperatingHours)
                            list.add(tableBean.udoFloorLoading)
                            list.add(tableBean.udoCeilingHeight)
                            list.add(tableBean.udoNumberOfCargoLift)
                            list.add(tableBean.udoCargoLiftingCapacity)
                            list.add(tableBean.udoNumberOfPassengerLifts)
                            list.add(tableBean.udoNumberOfParkingSpaces)
                            list.add(tableBean.udoParkingFees)
                            list.add(tableBean.udoElectricityPhase)
                            var j=0;
                            for (i in list) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        // Type "9" adds nothing in sale mode, so the optional adapter receives an
                        // empty list and selectedOptionsOptionalHashMap keeps whatever it held
                        // before.
                        if (activity.propertyType.equals("9")) {
                        }
                        // The optional adapter is refreshed the same way as the main one, after
                        // its map entries have been written.
                        activity.unitDetailsOptionalAdapter.sendDataFromDatabase(list)
                        activity.unitDetailsOptionalAdapter.notifyDataSetChanged()
                        // All twenty-six fields are copied into the activity whatever the mode and
                        // property type, including ones this mode does not show, such as lease
                        // term in sale mode. Every copy uses !!, so a null in any of them throws
                        // on the UI thread after both adapters have been refreshed; the lists are
                        // then filled but the later fields are left unset. Live-tour availability
                        // is not among the copied fields and reaches the activity only through the
                        // lists and maps.
                        activity.udAskingPrice=tableBean.udAskingPrice!!
                        activity.udPriceTerms=tableBean.udPriceTerms!!
                        activity.udNumberOfBedrooms=tableBean.udNumberOfBedrooms!!
                        activity.udNumberOfBathrooms=tableBean.udNumberOfBathrooms!!
                        activity.udFloorSize=tableBean.udFloorSize!!
                        activity.udFloorLevel=tableBean.udFloorLevel!!
                        activity.udCurrentlyTenanted=tableBean.udCurrentlyTenanted!!
                        activity.udDateTenanted=tableBean.udDateTenanted!!
                        activity.udUnitAvailability=tableBean.udUnitAvailability!!
                        activity.udUnitAvailableFrom=tableBean.udUnitAvailableFrom!!
                        activity.udoMaintenanceFees=tableBean.udoMaintenanceFees!!
                        activity.udoLeaseTerm=tableBean.udoLeaseTerm!!
                        activity.udoFloorNumber=tableBean.udoFloorNumber!!
                        activity.udoStackNumber=tableBean.udoStackNumber!!
                        activity.udHDBEstate=tableBean.udHDBEstate!!
                        activity.udLandSize=tableBean.udLandSize!!
                        activity.udoCentralAirConditioning=tableBean.udoCentralAirConditioning!!
                        activity.udoAirconOperatingHours=tableBean.udoAirconOperatingHours!!
                        activity.udoFloorLoading=tableBean.udoFloorLoading!!
                        activity.udoCeilingHeight=tableBean.udoCeilingHeight!!
                        activity.udoNumberOfCargoLift=tableBean.udoNumberOfCargoLift!!
                        activity.udoCargoLiftingCapacity=tableBean.udoCargoLiftingCapacity!!
                        activity.udoNumberOfPassengerLifts=tableBean.udoNumberOfPassengerLifts!!
                        activity.udoNumberOfParkingSpaces=tableBean.udoNumberOfParkingSpaces!!
                        activity.udoParkingFees=tableBean.udoParkingFees!!
                        activity.udoElectricityPhase=tableBean.udoElectricityPhase!!
                    }
                }
                else if(tableBean.unitDetailsSaleRentRmRent!!.equals("RENT", true)){
                    // The rent branch follows the sale branch step for step. What differs is the
                    // content of the value lists and which adapters receive them.
                    activity.runOnUiThread {
                        activity.unitDetailsSelected = "Rent" // the mode the buttons show, as Next saves it
                        // Here Rent is the highlighted button, with toggle_no and white text,
                        // while Sale and Rm Rent get toggle_yes1 and black text.
                        activity.btn_sale.setBackgroundResource(R.drawable.toggle_yes1)
                        activity.btn_rent.setBackgroundResource(R.drawable.toggle_no)
                        activity.btn_rmRent.setBackgroundResource(R.drawable.toggle_yes1)
                        activity.btn_sale.setTextColor(
                            ContextCompat.getColor(
                                            activity.applicationContext,
                                            R.color.black
                                        )
                        )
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
                        // Only the rent pair of lists is shown; the sale and room-rent lists are
                        // hidden so they take no space.
                        activity.rv_unitDetails.visibility=View.GONE
                        activity.rv_unitDetailsRent.visibility=View.VISIBLE
                        activity.rv_unitDetailsRmRent.visibility=View.GONE
                        activity.rv_unitDetailsOptional.visibility=View.GONE
                        activity.rv_unitDetailsOptionalRent.visibility=View.VISIBLE
                        activity.rv_unitDetailsOptionalRmRent.visibility=View.GONE
                        // Rent lists replace the sale tenancy entries with unit availability and
                        // available-from. For type "1" that gives nine entries: asking price,
                        // price terms, bedrooms, bathrooms, floor size, floor level, availability,
                        // available from and live-tour availability, at keys "0" to "8".
                        var list1 = ArrayList<String>()
                        //unit Details
                        if (activity.propertyType.equals("1")) {
                            list1.add(tableBean.udAskingPrice!!)
                            list1.add(tableBean.udPriceTerms!!)
                            list1.add(tableBean.udNumberOfBedrooms!!)
                            list1.add(tableBean.udNumberOfBathrooms!!)
                            list1.add(tableBean.udFloorSize!!)
                            list1.add(tableBean.udFloorLevel!!)
                            list1.add(tableBean.udUnitAvailability)
                            list1.add(tableBean.udUnitAvailableFrom)
                            list1.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // As in sale mode, type "5" puts the HDB estate at key "0" and shifts the
                        // rest, for ten entries in all. No log line is written in this branch.
                        if (activity.propertyType.equals("5")) {
                            list1.add(tableBean.udHDBEstate!!)
                            list1.add(tableBean.udAskingPrice!!)
                            list1.add(tableBean.udPriceTerms!!)
                            list1.add(tableBean.udNumberOfBedrooms!!)
                            list1.add(tableBean.udNumberOfBathrooms!!)
                            list1.add(tableBean.udFloorSize!!)
                            list1.add(tableBean.udFloorLevel!!)
                            list1.add(tableBean.udUnitAvailability)
                            list1.add(tableBean.udUnitAvailableFrom)
                            list1.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Type "3" swaps the floor level for the land size at position 5 and keeps
                        // nine entries.
                        if (activity.propertyType.equals("3")) {
                            list1.add(tableBean.udAskingPrice!!)
                            list1.add(tableBean.udPriceTerms!!)
                            list1.add(tableBean.udNumberOfBedrooms!!)
                            list1.add(tableBean.udNumberOfBathrooms!!)
                            list1.add(tableBean.udFloorSize!!)
                            list1.add(tableBean.udLandSize!!)
                            list1.add(tableBean.udUnitAvailability)
                            list1.add(tableBean.udUnitAvailableFrom)
                            list1.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Types "6" and "7" have six entries here, with availability at key "3",
                        // available-from at "4" and live-tour availability at "5".
                        if (activity.propertyType.equals("6")) {
                            list1.add(tableBean.udAskingPrice!!)
                            list1.add(tableBean.udPriceTerms!!)
                            list1.add(tableBean.udFloorSize!!)
                            list1.add(tableBean.udUnitAvailability)
                            list1.add(tableBean.udUnitAvailableFrom)
                            list1.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        if (activity.propertyType.equals("7")) {
                            list1.add(tableBean.udAskingPrice!!)
                            list1.add(tableBean.udPriceTerms!!)
                            list1.add(tableBean.udFloorSize!!)
                            list1.add(tableBean.udUnitAvailability)
                            list1.add(tableBean.udUnitAvailableFrom)
                            list1.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // In rent mode type "8" differs from "6" and "7" because it keeps the
                        // floor level at position 3. That gives seven entries and moves
                        // availability to key "4", available-from to "5" and live-tour
                        // availability to "6".
                        if (activity.propertyType.equals("8")) {
                            list1.add(tableBean.udAskingPrice!!)
                            list1.add(tableBean.udPriceTerms!!)
                            list1.add(tableBean.udFloorSize!!)
                            list1.add(tableBean.udFloorLevel!!)
                            list1.add(tableBean.udUnitAvailability)
                            list1.add(tableBean.udUnitAvailableFrom)
                            list1.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Type "9" uses the land size at position 2 where types "6" and "7" use
                        // the floor size, with six entries.
                        if (activity.propertyType.equals("9")) {
                            list1.add(tableBean.udAskingPrice!!)
                            list1.add(tableBean.udPriceTerms!!)
                            list1.add(tableBean.udLandSize!!)
                            list1.add(tableBean.udUnitAvailability)
                            list1.add(tableBean.udUnitAvailableFrom)
                            list1.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // The rent lists go to unitDetailsAdapterRent rather than
                        // unitDetailsAdapter. The sale adapter is not touched in this branch.
                        activity.unitDetailsAdapterRent.sendDataFromDatabase(list1)
                        activity.unitDetailsAdapterRent.notifyDataSetChanged()
                        //Unit Details Optional
                        list1 =ArrayList();
                        // Rent optional lists start with the lease term where sale ones start with
                        // maintenance fees. Types "1" and "5" hold lease term, floor number and
                        // stack number, at keys "0" to "2".
                        if (activity.propertyType.equals("1")) {
                            list1.add(tableBean.udoLeaseTerm!!)
                            list1.add(tableBean.udoFloorNumber!!)
                            list1.add(tableBean.udoStackNumber!!)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        if (activity.propertyType.equals("5")) {
                            list1.add(tableBean.udoLeaseTerm!!)
                            list1.add(tableBean.udoFloorNumber!!)
                            list1.add(tableBean.udoStackNumber!!)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        // Type "3" has a single optional entry in rent mode, the lease term at key
                        // "0"; type "9" below has the same single entry.
                        if (activity.propertyType.equals("3")) {
                            list1.add(tableBean.udoLeaseTerm!!)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        // Types "6", "7" and "8" carry the same thirteen optional values as in
                        // sale mode, with the lease term in place of maintenance fees at key "0".
                        if (activity.propertyType.equals("6")) {
                            list1.add(tableBean.udoLeaseTerm!!)
                            list1.add(tableBean.udoFloorNumber!!)
                            list1.add(tableBean.udoStackNumber!!)
                            list1.add(tableBean.udoCentralAirConditioning!!)
                            list1.add(tableBean.udoAirconOperatingHours)
                            list1.add(tableBean.udoFloorLoading)
                            list1.add(tableBean.udoCeilingHeight)
                            list1.add(tableBean.udoNumberOfCargoLift)
                            list1.add(tableBean.udoCargoLiftingCapacity)
                            list1.add(tableBean.udoNumberOfPassengerLifts)
                            list1.add(tableBean.udoNumberOfParkingSpaces)
                            list1.add(tableBean.udoParkingFees)
                            list1.add(tableBean.udoElectricityPhase)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        if (activity.propertyType.equals("7")) {
                            list1.add(tableBean.udoLeaseTerm!!)
                            list1.add(tableBean.udoFloorNumber!!)
                            list1.add(tableBean.udoStackNumber!!)
                            list1.add(tableBean.udoCentralAirConditioning!!)
                            list1.add(tableBean.udoAirconOperatingHours)
                            list1.add(tableBean.udoFloorLoading)
                            list1.add(tableBean.udoCeilingHeight)
                            list1.add(tableBean.udoNumberOfCargoLift)
                            list1.add(tableBean.udoCargoLiftingCapacity)
                            list1.add(tableBean.udoNumberOfPassengerLifts)
                            list1.add(tableBean.udoNumberOfParkingSpaces)
                            list1.add(tableBean.udoParkingFees)
                            list1.add(tableBean.udoElectricityPhase)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        if (activity.propertyType.equals("8")) {
                            list1.add(tableBean.udoLeaseTerm!!)
                            list1.add(tableBean.udoFloorNumber!!)
                            list1.add(tableBean.udoStackNumber!!)
                            list1.add(tableBean.udoCentralAirConditioning!!)
                            list1.add(tableBean.udoAirconOperatingHours)
                            list1.add(tableBean.udoFloorLoading)
                            list1.add(tableBean.udoCeilingHeight)
                            list1.add(tableBean.udoNumberOfCargoLift)
                            list1.add(tableBean.udoCargoLiftingCapacity)
                            list1.add(tableBean.udoNumberOfPassengerLifts)
                            list1.add(tableBean.udoNumberOfParkingSpaces)
                            list1.add(tableBean.udoParkingFees)
                            list1.add(tableBean.udoElectricityPhase)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        // Unlike the sale branch, type "9" does get an optional entry in rent
                        // mode, so key "0" of selectedOptionsOptionalHashMap is overwritten with
                        // the lease term.
                        if (activity.propertyType.equals("9")) {
                            list1.add(tableBean.udoLeaseTerm!!)
                            var j=0;
                            for (i in list1) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        // unitDetailsOptionalRentAdapter gets the rent optional list, and its
                        // rebind starts after the map entries above have been written.
                        activity.unitDetailsOptionalRentAdapter.sendDataFromDatabase(list1)
                        activity.unitDetailsOptionalRentAdapter.notifyDataSetChanged()
                        // The same twenty-six fields are copied as in the sale branch, with the
                        // same !! checks. The activity therefore ends up with the same field
                        // values for a given draft whichever mode it was saved in; only the lists
                        // and maps differ by mode.
                        activity.udAskingPrice=tableBean.udAskingPrice!!
                        activity.udPriceTerms=tableBean.udPriceTerms!!
                        activity.udNumberOfBedrooms=tableBean.udNumberOfBedrooms!!
                        activity.udNumberOfBathrooms=tableBean.udNumberOfBathrooms!!
                        activity.udFloorSize=tableBean.udFloorSize!!
                        activity.udFloorLevel=tableBean.udFloorLevel!!
                        activity.udCurrentlyTenanted=tableBean.udCurrentlyTenanted!!
                        activity.udDateTenanted=tableBean.udDateTenanted!!
                        activity.udUnitAvailability=tableBean.udUnitAvailability!!
                        activity.udUnitAvailableFrom=tableBean.udUnitAvailableFrom!!
                        activity.udoMaintenanceFees=tableBean.udoMaintenanceFees!!
                        activity.udoLeaseTerm=tableBean.udoLeaseTerm!!
                        activity.udoFloorNumber=tableBean.udoFloorNumber!!
                        activity.udoStackNumber=tableBean.udoStackNumber!!
                        activity.udHDBEstate=tableBean.udHDBEstate!!
                        activity.udLandSize=tableBean.udLandSize!!
                        activity.udoCentralAirConditioning=tableBean.udoCentralAirConditioning!!
                        activity.udoAirconOperatingHours=tableBean.udoAirconOperatingHours!!
                        activity.udoFloorLoading=tableBean.udoFloorLoading!!
                        activity.udoCeilingHeight=tableBean.udoCeilingHeight!!
                        activity.udoNumberOfCargoLift=tableBean.udoNumberOfCargoLift!!
                        activity.udoCargoLiftingCapacity=tableBean.udoCargoLiftingCapacity!!
                        activity.udoNumberOfPassengerLifts=tableBean.udoNumberOfPassengerLifts!!
                        activity.udoNumberOfParkingSpaces=tableBean.udoNumberOfParkingSpaces!!
                        activity.udoParkingFees=tableBean.udoParkingFees!!
                        activity.udoElectricityPhase=tableBean.udoElectricityPhase!!
                    }

                }else if(tableBean.unitDetailsSaleRentRmRent!!.equals("Rm Rent", true)){
                    // The room-rent branch repeats the same steps. Its main lists have no bedroom
                    // entry, so each type's list is one entry shorter than its rent list, except
                    // type "8" with one entry less still because it has no floor level here.
                    activity.runOnUiThread {
                        activity.unitDetailsSelected = "Rm Rent" // the mode the buttons show, as Next saves it
                        // Rm Rent is highlighted here with toggle_no and white text, while Sale
                        // and Rent get toggle_yes1 and black text.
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
                        activity.btn_rmRent.setTextColor(
                            ContextCompat.getColor(
                                            activity.applicationContext,
                                            R.color.white
                                        )
                        )
                        // Only the room-rent pair of lists is shown; the sale and rent pairs are
                        // set to GONE.
                        activity.rv_unitDetails.visibility=View.GONE
                        activity.rv_unitDetailsRent.visibility=View.GONE
                        activity.rv_unitDetailsRmRent.visibility=View.VISIBLE
                        activity.rv_unitDetailsOptional.visibility=View.GONE
                        activity.rv_unitDetailsOptionalRent.visibility=View.GONE
                        activity.rv_unitDetailsOptionalRmRent.visibility=View.VISIBLE
                        // list2 starts empty and is filled by at most one of the type blocks
                        // below, so an unmatched type hands unitDetailsAdapterRmRent an empty
                        // list.
                        var list2 = ArrayList<String>()
                        // For type "1" the room-rent list has eight entries: asking price, price
                        // terms, bathrooms, floor size, floor level, availability, available from
                        // and live-tour availability, at keys "0" to "7".
                        if (activity.propertyType.equals("1")) {
                            list2.add(tableBean.udAskingPrice!!)
                            list2.add(tableBean.udPriceTerms!!)
                            list2.add(tableBean.udNumberOfBathrooms!!)
                            list2.add(tableBean.udFloorSize!!)
                            list2.add(tableBean.udFloorLevel!!)
                            list2.add(tableBean.udUnitAvailability)
                            list2.add(tableBean.udUnitAvailableFrom)
                            list2.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Type "5" again puts the HDB estate first, giving nine entries at keys
                        // "0" to "8".
                        if (activity.propertyType.equals("5")) {
                            list2.add(tableBean.udHDBEstate!!)
                            list2.add(tableBean.udAskingPrice!!)
                            list2.add(tableBean.udPriceTerms!!)
                            list2.add(tableBean.udNumberOfBathrooms!!)
                            list2.add(tableBean.udFloorSize!!)
                            list2.add(tableBean.udFloorLevel!!)
                            list2.add(tableBean.udUnitAvailability)
                            list2.add(tableBean.udUnitAvailableFrom)
                            list2.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Types "3", "6", "7", "8" and "9" share one seven-entry room-rent list
                        // with neither floor level nor land size. It holds asking price, price
                        // terms, bathrooms, floor size, availability, available from and live-tour
                        // availability.
                        if (activity.propertyType.equals("3")) {
                            list2.add(tableBean.udAskingPrice!!)
                            list2.add(tableBean.udPriceTerms!!)
                            list2.add(tableBean.udNumberOfBathrooms!!)
                            list2.add(tableBean.udFloorSize!!)
                            list2.add(tableBean.udUnitAvailability)
                            list2.add(tableBean.udUnitAvailableFrom)
                            list2.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        if (activity.propertyType.equals("6")) {
                            list2.add(tableBean.udAskingPrice!!)
                            list2.add(tableBean.udPriceTerms!!)
                            list2.add(tableBean.udNumberOfBathrooms!!)
                            list2.add(tableBean.udFloorSize!!)
                            list2.add(tableBean.udUnitAvailability)
                            list2.add(tableBean.udUnitAvailableFrom)
                            list2.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        if (activity.propertyType.equals("7")) {
                            list2.add(tableBean.udAskingPrice!!)
                            list2.add(tableBean.udPriceTerms!!)
                            list2.add(tableBean.udNumberOfBathrooms!!)
                            list2.add(tableBean.udFloorSize!!)
                            list2.add(tableBean.udUnitAvailability)
                            list2.add(tableBean.udUnitAvailableFrom)
                            list2.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        if (activity.propertyType.equals("8")) {
                            list2.add(tableBean.udAskingPrice!!)
                            list2.add(tableBean.udPriceTerms!!)
                            list2.add(tableBean.udNumberOfBathrooms!!)
                            list2.add(tableBean.udFloorSize!!)
                            list2.add(tableBean.udUnitAvailability)
                            list2.add(tableBean.udUnitAvailableFrom)
                            list2.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // Type "9" uses the floor size here, where its sale and rent lists use the
                        // land size.
                        if (activity.propertyType.equals("9")) {
                            list2.add(tableBean.udAskingPrice!!)
                            list2.add(tableBean.udPriceTerms!!)
                            list2.add(tableBean.udNumberOfBathrooms!!)
                            list2.add(tableBean.udFloorSize!!)
                            list2.add(tableBean.udUnitAvailability)
                            list2.add(tableBean.udUnitAvailableFrom)
                            list2.add(tableBean.udAvailForLiveTour)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsHashMap.put(""+j, i)
                                activity.selectedOptionsWithCodeHashMap.put(""+j, UnitDetailsLabelCodeValueBean(0, i, ""))
                                j++
                            }
                        }
                        // The room-rent lists go to unitDetailsAdapterRmRent. As in the other
                        // branches, the maps are filled before the rebind.
                        activity.unitDetailsAdapterRmRent.sendDataFromDatabase(list2)
                        activity.unitDetailsAdapterRmRent.notifyDataSetChanged()
                        // A fresh list again, so the list already handed to
                        // unitDetailsAdapterRmRent is not changed when the optional values are
                        // added.
                        list2 =ArrayList();
                        //Unit Details Optional Adapter
                        if (activity.propertyType.equals("1")) {
                            // Types "1" and "5" keep three optional values in room-rent mode:
                            // lease term, floor number and stack number.
                            list2.add(tableBean.udoLeaseTerm!!)
                            list2.add(tableBean.udoFloorNumber!!)
                            list2.add(tableBean.udoStackNumber!!)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        if (activity.propertyType.equals("5")) {
                            list2.add(tableBean.udoLeaseTerm!!)
                            list2.add(tableBean.udoFloorNumber!!)
                            list2.add(tableBean.udoStackNumber!!)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        // Types "3" and "6" to "9" have only the lease term here, at key "0". The
                        // thirteen-value lists that types "6" to "8" get in sale and rent mode are
                        // not built in room-rent mode.
                        if (activity.propertyType.equals("3")) {
                            list2.add(tableBean.udoLeaseTerm!!)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        if (activity.propertyType.equals("6")) {
                            list2.add(tableBean.udoLeaseTerm!!)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        if (activity.propertyType.equals("7")) {
                            list2.add(tableBean.udoLeaseTerm!!)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        if (activity.propertyType.equals("8")) {
                            list2.add(tableBean.udoLeaseTerm!!)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        if (activity.propertyType.equals("9")) {
                            list2.add(tableBean.udoLeaseTerm!!)
                            var j=0;
                            for (i in list2) {
                                activity.selectedOptionsOptionalHashMap.put(""+j, i)
                                j++
                            }
                        }
                        // unitDetailsOptionalRmRentAdapter gets the room-rent optional list after
                        // its map entries have been written.
                        activity.unitDetailsOptionalRmRentAdapter.sendDataFromDatabase(list2)
                        activity.unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
                        // The field copy matches the other two branches. A change to the set of
                        // copied fields has to be made in all three places to keep the activity's
                        // fields in step with the stored row.
                        activity.udAskingPrice=tableBean.udAskingPrice!!
                        activity.udPriceTerms=tableBean.udPriceTerms!!
                        activity.udNumberOfBedrooms=tableBean.udNumberOfBedrooms!!
                        activity.udNumberOfBathrooms=tableBean.udNumberOfBathrooms!!
                        activity.udFloorSize=tableBean.udFloorSize!!
                        activity.udFloorLevel=tableBean.udFloorLevel!!
                        activity.udCurrentlyTenanted=tableBean.udCurrentlyTenanted!!
                        activity.udDateTenanted=tableBean.udDateTenanted!!
                        activity.udUnitAvailability=tableBean.udUnitAvailability!!
                        activity.udUnitAvailableFrom=tableBean.udUnitAvailableFrom!!
                        activity.udoMaintenanceFees=tableBean.udoMaintenanceFees!!
                        activity.udoLeaseTerm=tableBean.udoLeaseTerm!!
                        activity.udoFloorNumber=tableBean.udoFloorNumber!!
                        activity.udoStackNumber=tableBean.udoStackNumber!!
                        activity.udHDBEstate=tableBean.udHDBEstate!!
                        activity.udLandSize=tableBean.udLandSize!!
                        activity.udoCentralAirConditioning=tableBean.udoCentralAirConditioning!!
                        activity.udoAirconOperatingHours=tableBean.udoAirconOperatingHours!!
                        activity.udoFloorLoading=tableBean.udoFloorLoading!!
                        activity.udoCeilingHeight=tableBean.udoCeilingHeight!!
                        activity.udoNumberOfCargoLift=tableBean.udoNumberOfCargoLift!!
                        activity.udoCargoLiftingCapacity=tableBean.udoCargoLiftingCapacity!!
                        activity.udoNumberOfPassengerLifts=tableBean.udoNumberOfPassengerLifts!!
                        activity.udoNumberOfParkingSpaces=tableBean.udoNumberOfParkingSpaces!!
                        activity.udoParkingFees=tableBean.udoParkingFees!!
                        activity.udoElectricityPhase=tableBean.udoElectricityPhase!!
                    }
                }

            }
        }
    }

}
