/*
 * Receives one page of restored listings from the server and saves each listing that is not yet
 * stored locally as a PGListingBean row, then asks the activity for the next page. onResponse
 * flattens each listing's unit details into strings and turns its location, furnishing codes and
 * media lists into JSON on the calling thread. It then hands the database work for each listing to
 * the AppExecutors disk executor, which posts updated listing counts back to the UI. The media
 * lists and their JSON strings are fields of STMProActivity shared by every listing, and each
 * listing's task overwrites them. A server code of 601 clears the stored preferences and opens the
 * login screen, and a network failure only hides the loader and shows a toast.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.LocationCoordinatesRequestModel
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.models.RestoreListingResponse
import com.app.KFAgency.models.RestoreListingResponseDataX
import com.app.KFAgency.models.RestoreListingResponseUnitDetail
import com.app.KFAgency.models.RestoreListingResponseUnitDetailsOptional
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.PGListingBean
import com.google.gson.Gson

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each instance serves one request: page is the page number that was asked for, and it is used
 * only to decide whether to chain a request for page + 1.
 */
class RestoreListingsCallback(private val stmActivity: STMProActivity, private val page: Int): Callback<RestoreListingResponse> {
    /**
     * Called when the request never produced an HTTP response, such as on a timeout or connection
     * error, so there is no body to process.
     */
    override fun onFailure(call: Call<RestoreListingResponse>, t: Throwable) {
        // The popup flag is set to true here and for non-2xx responses, so after a failed attempt
        // the flag reads the same as after a rejected one.
        SharedPref.getInstance(stmActivity).showRestoreListingPopup(true)
        // The overlay and loader are hidden inside runOnUiThread so the views are only touched on
        // the main thread, whichever thread delivers the failure.
        stmActivity.runOnUiThread {
            stmActivity.rl_transparent!!.setVisibility(View.GONE)
            stmActivity.avl!!.hide()
            stmActivity.avl!!.setVisibility(View.GONE)
            Toast.makeText(stmActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Order of work: hide the loader, record the HTTP outcome in the popup flag, then branch on
     * serverResponse.code: 200 with isSuccess saves listings, 601 logs out, and any other code
     * only reaches the final log.
     */
    override fun onResponse(
        call: Call<RestoreListingResponse>,
        response: Response<RestoreListingResponse>
    ) {
        // The hide is posted to the UI thread and does not wait, so the parsing below can begin
        // before the loader actually disappears.
        stmActivity.runOnUiThread {
            stmActivity.rl_transparent!!.setVisibility(View.GONE)
            stmActivity.avl!!.hide()
            stmActivity.avl!!.setVisibility(View.GONE)

        }
        // The body can be null even when the HTTP status is 2xx, and it is null for error
        // responses, so everything below is guarded by the null check.
        val RestoreResponseObject: RestoreListingResponse? = response.body()

        // isSuccessful means an HTTP status from 200 to 299, so the flag depends only on the HTTP
        // status and not on the serverResponse code checked below; a 2xx carrying code 601 still
        // sets it to false.
        if (response.isSuccessful) {
            SharedPref.getInstance(stmActivity).showRestoreListingPopup(false)
        } else {
            SharedPref.getInstance(stmActivity).showRestoreListingPopup(true)
        }

        // A null body skips all processing, including the final log, and leaves only the popup
        // flag and the hidden loader.
        if (RestoreResponseObject != null) {
            // Both conditions must hold: a body with isSuccess true but code 201, or code 200 with
            // isSuccess false, falls through to the 601 check and then only to the log.
            if (RestoreResponseObject.serverResponse.isSuccess && RestoreResponseObject.serverResponse.code == 200) {

                // Unlike the posted block above, these view calls are made directly on the thread
                // that runs onResponse.
                stmActivity.rl_transparent!!.setVisibility(View.GONE)
                stmActivity.avl!!.hide()
                stmActivity.avl!!.setVisibility(View.GONE)
                // The media lists and their JSON strings live on the activity and are shared by
                // every listing. They are reset here so nothing from an earlier restore carries
                // over. The reset runs on the disk executor, after the tasks queued before it.
                AppExecutors.getInstance()?.diskIO()?.execute {
                    stmActivity.imagesArrayList!!.clear()
                    stmActivity.floorPlansArrayList!!.clear()
                    stmActivity.videosArrayList!!.clear()
                    stmActivity.virtualToursArrayList!!.clear()

                    stmActivity.imagesArrayListDB = ""
                    stmActivity.floorPlansArrayListDB = ""
                    stmActivity.videosArrayListDB = ""
                    stmActivity.virtualToursArrayListDB = ""
                }


                var activeListingsArrayList = ArrayList<RestoreListingResponseDataX>()
                // An empty page sets all three counters to "0" from the response alone, without
                // reading the local table, and does not follow next_page_url.
                if (RestoreResponseObject.result.data.data.size == 0) {
                    Toast.makeText(stmActivity, "No Listings found", Toast.LENGTH_SHORT).show()
                    stmActivity.tv_activeListingsValue.text = "0"
                    stmActivity.tv_closedListingsValue.text = "0"
                    stmActivity.findViewById<TextView>(R.id.tv_pastListingsValue).text = "0"

                } else {
                    
                    // Each listing is parsed here and its database work is queued separately, so
                    // the loop finishes before most of the queued tasks have run.
                    for (myData in RestoreResponseObject.result.data.data) {
                        // PGListing Posting info
                        var askingPricevalue = ""
                        // These values are declared inside the loop, so a listing that has no row
                        // for a field is saved with an empty string, not with the previous
                        // listing's value.
                        var priceTermsValue = ""
                        var noOfBedRoomsValue = ""
                        var noOfBathRoomsValue = ""
                        var floorSizeValue = ""
                        var floorLevelValue = ""
                        var currentlyTenantedValue = ""
                        var dateTenantedUntilValue = ""
                        var availforLiveTourValue = ""
                        var unitAvailabilityValue = ""
                        var unitAvailableFromValue = ""
                        var maintenanceFeesValue = ""
                        var floorNoValue = ""
                        var stackNoValue = ""
                        var leaseTermValue = ""
                        var furnishingsSelectedCodesValue = ArrayList<String>()
                        var keysOnHandValue = ""
                        var noteForCoBrokers = ""
                        var privateNotes = ""
                        var propertyPostedDate = ""
                        var restoreListingLocationDBValue = ""
                        var selectedCodesFurnishingsDBValue = ""
                        var hdb_town = ""

                        // Listing Posting Info
                        val myDataUnitDetails: List<RestoreListingResponseUnitDetail> = myData.unit_details
                        // A row is matched by its input_field or, failing that, by its display
                        // title, so rows that carry only a title still fill the field. If two rows
                        // match the same field, the later one wins: "1000" followed by "1200" for
                        // asking_price leaves "1200".
                        for (restoreListingResponseUnitDetail2 in myDataUnitDetails) {
                            // A matching row whose labelvalue is null leaves the field at its
                            // earlier value, which is the empty string unless an earlier row
                            // already set it.
                            if ((restoreListingResponseUnitDetail2.input_field == "asking_price" || restoreListingResponseUnitDetail2.title == "Asking Price")) {

                                if (restoreListingResponseUnitDetail2.labelvalue != null) {
                                    askingPricevalue = restoreListingResponseUnitDetail2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetail2.input_field == "price_terms" || restoreListingResponseUnitDetail2.title == "Price Terms")) {

                                if (restoreListingResponseUnitDetail2.labelvalue != null) {
                                    priceTermsValue = restoreListingResponseUnitDetail2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetail2.input_field == "no_of_bedrooms" || restoreListingResponseUnitDetail2.title == "No. of Bedrooms")) {

                                if (restoreListingResponseUnitDetail2.labelvalue != null) {
                                    noOfBedRoomsValue = restoreListingResponseUnitDetail2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetail2.input_field == "no_of_bathrooms" || restoreListingResponseUnitDetail2.title == "No. of Bathrooms")) {

                                if (restoreListingResponseUnitDetail2.labelvalue != null) {
                                    noOfBathRoomsValue = restoreListingResponseUnitDetail2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetail2.input_field == "floor_size" || restoreListingResponseUnitDetail2.title == "Floor Size (sqft)")) {

                                if (restoreListingResponseUnitDetail2.labelvalue != null) {
                                    floorSizeValue = restoreListingResponseUnitDetail2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetail2.input_field == "floor_level" || restoreListingResponseUnitDetail2.title == "Floor Level")) {

                                if (restoreListingResponseUnitDetail2.labelvalue != null) {
                                    floorLevelValue = restoreListingResponseUnitDetail2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetail2.input_field == "currently_tenanted" || restoreListingResponseUnitDetail2.title == "Currently Tenanted?")) {

                                if (restoreListingResponseUnitDetail2.labelvalue != null) {
                                    currentlyTenantedValue = restoreListingResponseUnitDetail2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetail2.input_field == "date_tenanted_until" || restoreListingResponseUnitDetail2.title == "Date Tenanted Until")) {

                                if (restoreListingResponseUnitDetail2.labelvalue != null) {
                                    dateTenantedUntilValue = restoreListingResponseUnitDetail2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetail2.input_field == "live_tour" || restoreListingResponseUnitDetail2.title == "Avail for Live Tour?")) {

                                if (restoreListingResponseUnitDetail2.labelvalue != null) {
                                    availforLiveTourValue = restoreListingResponseUnitDetail2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetail2.input_field == "unit_availability" || restoreListingResponseUnitDetail2.title == "Unit Availability")) {

                                if (restoreListingResponseUnitDetail2.labelvalue != null) {
                                    unitAvailabilityValue = restoreListingResponseUnitDetail2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetail2.input_field == "unit_available_from" || restoreListingResponseUnitDetail2.title == "Unit Available From")) {

                                if (restoreListingResponseUnitDetail2.labelvalue != null) {
                                    unitAvailableFromValue = restoreListingResponseUnitDetail2.labelvalue
                                }
                            }

                        }

                        // Optional details follow the same input_field-or-title matching and
                        // null-skipping rules as the unit details above.
                        val myDataResponseUnitDetailsOptional: List<RestoreListingResponseUnitDetailsOptional> = myData.unit_details_optional
                        for (restoreListingResponseUnitDetailsOptional2 in myDataResponseUnitDetailsOptional) {
                            if ((restoreListingResponseUnitDetailsOptional2.input_field == "maintenance_fees" || restoreListingResponseUnitDetailsOptional2.title == "Maintenance Fees")) {

                                if (restoreListingResponseUnitDetailsOptional2.labelvalue != null) {
                                    maintenanceFeesValue = restoreListingResponseUnitDetailsOptional2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetailsOptional2.input_field == "floor_no" || restoreListingResponseUnitDetailsOptional2.title == "Floor No. (hidden)")) {

                                if (restoreListingResponseUnitDetailsOptional2.labelvalue != null) {
                                    floorNoValue = restoreListingResponseUnitDetailsOptional2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetailsOptional2.input_field == "stack_no" || restoreListingResponseUnitDetailsOptional2.title == "Stack No. (hidden)")) {

                                if (restoreListingResponseUnitDetailsOptional2.labelvalue != null) {
                                    stackNoValue = restoreListingResponseUnitDetailsOptional2.labelvalue
                                }
                            }
                            if ((restoreListingResponseUnitDetailsOptional2.input_field == "lease_term" || restoreListingResponseUnitDetailsOptional2.title == "Lease Term")) {

                                if (restoreListingResponseUnitDetailsOptional2.labelvalue != null) {
                                    leaseTermValue = restoreListingResponseUnitDetailsOptional2.labelvalue
                                }
                            }

                        }
                        // additional_info and each of its three fields may be absent; any missing
                        // one stays an empty string, and present values are turned into text with
                        // toString.
                        if (myData.additional_info != null) {
                            if (myData.additional_info.keys_on_hand != null) {
                                keysOnHandValue = myData.additional_info.keys_on_hand.toString()
                            }
                            if (myData.additional_info.note_to_agents != null) {
                                noteForCoBrokers = myData.additional_info.note_to_agents.toString()
                            }
                            if (myData.additional_info.private_notes != null) {
                                privateNotes = myData.additional_info.private_notes.toString()
                            }
                        }
                        // floor and hdb_town are read through safe calls, so a missing location or
                        // field leaves them empty. The coordinates passed to the model below are
                        // read without a safe call.
                        var floor = ""
                        if (myData.location?.floor != null) {
                            floor = myData.location?.floor.toString()
                        }
                        if (myData.location?.hdb_town != null) {
                            hdb_town = myData.location?.hdb_town.toString()
                            Log.e(stmActivity.TAG, "onResponse: hdbTown " + hdb_town)
                        }
                        // Build the location details of the restored listing
                        val clientlocationPropertyID = stmActivity.locationObject?.locationPropertyID
                        // This id comes from the activity's current locationObject, not from the
                        // listing, so every listing restored in this pass gets the same value. A
                        // null or empty id becomes 0, which is stored as "0".
                        val convertedLocationPropertyID: Int = if (!clientlocationPropertyID.isNullOrEmpty()) clientlocationPropertyID.toInt() else 0
                        val restore_propertTypeGroup = myData.location?.typeGroup
                        // The arguments are positional, so their order must match
                        // LocationRequestModel's constructor. districtCode appears twice, and the
                        // two "" slots are passed as empty strings.
                        val locationObject = LocationRequestModel(
                            LocationCoordinatesRequestModel(
                                myData.location.coordinates.lat,
                                myData.location.coordinates.lng
                            ),
                            myData.location?.districtCode,
                            floor,
                            hdb_town,
                            myData.location?.postal_code,
                            myData.location?.property_name,
                            myData.location?.street_name,
                            myData.location?.street_number,
                            "",
                            myData.location?.locationID,
                            convertedLocationPropertyID.toString(),
                            myData.location?.areaCode,
                            myData.location?.districtCode,
                            myData.location?.regionCode,
                            "", myData.location?.typeCode, restore_propertTypeGroup
                        )
                        // The value is declared empty for each listing, so this always serializes
                        // the location, once per listing.
                        if (restoreListingLocationDBValue == "") {
                            restoreListingLocationDBValue = Gson().toJson(locationObject)
                        }
                        // Only codes whose parrent_category_id is "1" are kept. For example, codes
                        // from parents "1", "1" and "2" give a JSON array of the first two codes,
                        // and an empty code list gives "[]".
                        val selectedCodesFurnishingsDB = myData.furnishing.code
                        if (selectedCodesFurnishingsDB.size > 0) {
                            for (i in selectedCodesFurnishingsDB.indices) {
                                if (selectedCodesFurnishingsDB[i].parrent_category_id == "1") {
                                    furnishingsSelectedCodesValue.add(selectedCodesFurnishingsDB[i].code)
                                }
                            }
                        }
                        if (selectedCodesFurnishingsDBValue == "") {
                            selectedCodesFurnishingsDBValue = Gson().toJson(furnishingsSelectedCodesValue)
                        }
                        //Thread
                        val ioExecutor2 = AppExecutors.getInstance()?.diskIO()
                        // If the executor singleton is unavailable, the listing is skipped
                        // silently and no row or counter update is made for it.
                        if (ioExecutor2 != null) {
                            // Everything in this task, from the duplicate lookup to the JSON
                            // snapshot of the media, runs on the disk executor and off the thread
                            // that parsed the listing.
                            ioExecutor2.execute(Runnable {
                                // transactions
                                val id_2 = stmActivity.mDb!!.personDao()?.checkPglistingID(myData.propertyguru_id.toInt())
                                // Each list is cleared before it is filled, so the JSON built
                                // below holds only this listing's media and not media left by
                                // another listing's task.
                                stmActivity.imagesArrayList!!.clear()

                                if (myData.photos.isNotEmpty()) {
                                    for (i in myData.photos.indices) {
                                        Log.i("file_urlid", myData.propertyguru_id.toInt().toString())
                                        // Every media entry's URL and id go through !!, so any
                                        // null URL or id throws inside this task and ends it
                                        // before anything is saved.
                                        val file_url_id = myData.photos[i].file_url!!
                                        Log.i("file_url", file_url_id)
                                        stmActivity.imagesArrayList!!.add(MediaURLMediaIDBean(myData.photos[i].file_url!!, myData.photos[i].photo_id!!))
                                    }
                                }
                                stmActivity.floorPlansArrayList!!.clear()
                                if (myData.floor_plans.isNotEmpty()) {
                                    for (i in myData.floor_plans.indices) {
                                        stmActivity.floorPlansArrayList!!.add(MediaURLMediaIDBean(myData.floor_plans[i].file_url!!, myData.floor_plans[i].floor_plan_id!!))
                                    }
                                }

                                stmActivity.videosArrayList!!.clear()
                                if (myData.videos.isNotEmpty()) {
                                    for (i in myData.videos.indices) {
                                        stmActivity.videosArrayList!!.add(MediaURLMediaIDBean(myData.videos[i].video_url!!, myData.videos[i].video_id!!))
                                    }
                                }
                                stmActivity.virtualToursArrayList!!.clear()
                                if (myData.virtual_tours.isNotEmpty()) {
                                    for (i in myData.virtual_tours.indices) {
                                        stmActivity.virtualToursArrayList!!.add(MediaURLMediaIDBean(myData.virtual_tours[i].video_url!!, myData.virtual_tours[i].video_id!!))
                                    }
                                }
                                // The four JSON strings are written to the shared activity fields
                                // and then copied into local values below. The nested database
                                // task uses those copies, so a later listing that overwrites the
                                // fields does not change what this listing saves.
                                stmActivity.imagesArrayListDB = stmActivity.gson!!.toJson(stmActivity.imagesArrayList)
                                Log.i("imagesArrayListDB", myData.propertyguru_id.toInt().toString()+"----"+stmActivity.imagesArrayListDB)
                                stmActivity.floorPlansArrayListDB = stmActivity.gson!!.toJson(stmActivity.floorPlansArrayList)
                                stmActivity.videosArrayListDB = stmActivity.gson!!.toJson(stmActivity.videosArrayList)
                                stmActivity.virtualToursArrayListDB = stmActivity.gson!!.toJson(stmActivity.virtualToursArrayList)

                                if (myData.property_posted_date != null) {
                                    propertyPostedDate = myData.property_posted_date.toString()
                                }

                                // propertyPostedDate is captured by the lambda and set here, so it
                                // is only filled in for listings that reach this task.
                                val pgUserId = myData.id
                                Log.i("imagesArrayListDB-2", myData.propertyguru_id.toInt().toString()+"----"+stmActivity.imagesArrayListDB)
                                Log.i("DATA1212", "" + myData.propertyguru_id.toInt())
                                Log.i("DATA12123", "" + id_2)
                                Log.i("imagesArrayListDB0", myData.propertyguru_id.toInt().toString()+"----"+stmActivity.imagesArrayListDB)

                                // Only listings not yet stored locally are saved
                                if (id_2 != null && id_2 == 0) {
                                    Log.i("imagesArrayListDB1", myData.propertyguru_id.toInt().toString()+"----"+stmActivity.imagesArrayListDB)
                                    Log.i("DATA12124", "" + myData.propertyguru_id.toInt())

                                    // The category ids are turned into strings with toString, and
                                    // postingType is upper-cased with the device's default locale
                                    // before it is stored.
                                    val propertyType_Parent_id = myData.property_category_parent_id.toString()
                                    val propertyType_id = myData.property_category_id.toString()
                                    val unitTitle = myData.address
                                    val postingType = myData.posting_type.title
                                    val districtTitle = myData.district_title
                                    val propertyTypeTitle = myData.property_category.title
                                    val furnishingTitle = myData.furnishing.title
                                    val propertyTypeCode = myData.location.typeCode
                                    val propertyTypeGroup = myData.location.typeGroup
                                    val description = myData.description
                                    val headlineNote = myData.headline
                                    val pgiHDB_Town=   hdb_town
                                    val pgLocation = restoreListingLocationDBValue
                                    val images = stmActivity.imagesArrayListDB
                                    val floorplanImages = stmActivity.floorPlansArrayListDB
                                    val videosData= stmActivity.videosArrayListDB
                                    val virtualTours=stmActivity.virtualToursArrayListDB
                                    val propertyguru_id=myData.propertyguru_id.toInt()
                                    val status=myData.property_status

                                    // The id comes from the activity's id_2 field, not from the
                                    // local lookup result with the same name. Its value decides
                                    // below whether the row is updated or inserted with a new id.
                                    // The argument order must match PGListingBean's constructor,
                                    // and the "" slots are stored as empty strings.
                                    val pgListingBean = PGListingBean(
                                        stmActivity.id_2,
                                        unitTitle,
                                        propertyType_Parent_id,
                                        propertyTypeGroup,
                                        propertyType_id,
                                        propertyTypeCode,
                                        propertyTypeTitle,
                                        districtTitle,
                                        postingType.uppercase(Locale.getDefault()),
                                        askingPricevalue,
                                        priceTermsValue,
                                        noOfBedRoomsValue,
                                        noOfBathRoomsValue,
                                        floorSizeValue,
                                        floorLevelValue,
                                        currentlyTenantedValue,
                                        dateTenantedUntilValue,
                                        unitAvailabilityValue,
                                        unitAvailableFromValue,
                                        maintenanceFeesValue,
                                        leaseTermValue,
                                        floorNoValue,
                                        stackNoValue,
                                        furnishingTitle,
                                        "",
                                        "",
                                        "",
                                        description,
                                        headlineNote,
                                        keysOnHandValue,
                                        noteForCoBrokers,
                                        privateNotes,
                                        pgiHDB_Town,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        availforLiveTourValue,
                                        "",
                                        "",
                                        pgLocation,
                                        "",
                                        selectedCodesFurnishingsDBValue,
                                        "",
                                        "",
                                        "",
                                        images,
                                        floorplanImages,
                                        videosData,
                                        virtualTours,
                                        propertyPostedDate,
                                        pgUserId,
                                        propertyguru_id,
                                        status
                                    )
                                    // The write is queued as a second task on the disk executor
                                    // instead of running inline, so it happens after this lookup
                                    // task has returned.
                                    AppExecutors.getInstance()?.diskIO()?.execute {
                                        val rowExist = stmActivity.mDb!!.personDao()?.checkPgRowExists()
                                        // A null result also counts as "rows exist", because null
                                        // != 0 is true.
                                        if (rowExist != 0) {
                                            // A bean that already carries a non-zero id updates
                                            // that row.
                                            if (pgListingBean.id != 0) {
                                                stmActivity.mDb!!.personDao()?.updatePgUserDetails(pgListingBean)

                                            } else {
                                                if (pgListingBean.id == 0) {
                                                    // A new id is one more than the current maximum:
                                                    // with ids up to 7 stored, the listing is inserted
                                                    // as 8. A null maximum throws at the !! and nothing
                                                    // is written.
                                                    val maxId = stmActivity.mDb!!.personDao()?.fetchPgMaxRows()
                                                    pgListingBean.id = maxId!! + 1
                                                    stmActivity.mDb!!.personDao()?.insertPgUserDetails(pgListingBean)
                                                }
                                            }
                                        } else {
                                            // With no rows in the table, the first restored
                                            // listing is inserted with id 1.
                                            pgListingBean.id = 1
                                            stmActivity.mDb!!.personDao()?.insertPgUserDetails(pgListingBean)
                                        }
                                        // The counts are read after the write, so they include
                                        // this listing. The status codes "ACT", "COMP" and "EXP"
                                        // feed the active, closed and past counters.
                                        val activePGListingDetails = stmActivity.mDb!!.personDao()?.getPGListingDetails2("ACT")
                                        val closedPGListingDetails = stmActivity.mDb!!.personDao()?.getPGListingDetails2("COMP")
                                        val expiredPGListingDetails = stmActivity.mDb!!.personDao()?.getPGListingDetails2("EXP")
                                        // The counters are set on the UI thread. Each listing's
                                        // task posts its own counts, so the last task to finish
                                        // decides what is shown.
                                        stmActivity.runOnUiThread(Runnable {
                                            if (activePGListingDetails != null) {
                                                stmActivity.tv_activeListingsValue.text = activePGListingDetails.size.toString()
                                            }
                                            if (activePGListingDetails != null) {
                                                stmActivity.tv_closedListingsValue.text = closedPGListingDetails!!.size.toString()
                                            }
                                            if (activePGListingDetails != null) {
                                                stmActivity.findViewById<TextView>(R.id.tv_pastListingsValue).text = expiredPGListingDetails!!.size.toString()
                                            }
                                        })
                                    }
                                }
                                // transactions

                            })
                        }
                    }
                    // The next page is requested only after every listing on this page has been
                    // queued. Its tasks may still be running when the next response arrives.
                    if (RestoreResponseObject.result.data.next_page_url != null) {
                        val nexturlpage = RestoreResponseObject.result.data.next_page_url
                        // The page number is the text after the last "=" in the URL, so a URL
                        // ending in "?page=3" gives 3. The text must parse as an Int.
                        val nextpageNo=nexturlpage.substring(nexturlpage.lastIndexOf("=")+1).toInt()

                        // The next page is requested only when it directly follows this one: page
                        // 2 with next page 3 calls restoreListingsFromOurServer(3), while a
                        // repeated or skipped number ends the chain.
                        if(nextpageNo == page+1){
                            stmActivity.restoreListingsFromOurServer(page+1)
                        }
                    }
                }
            } else if (RestoreResponseObject.serverResponse.code == 601) {
                // Code 601 is handled whatever the isSuccess flag says. The loader is hidden again
                // and the user's stored preferences are cleared before the toast.
                stmActivity.runOnUiThread {
                    stmActivity.rl_transparent!!.setVisibility(View.GONE)
                    stmActivity.avl!!.hide()
                    stmActivity.avl!!.setVisibility(View.GONE)

                    var sharedPref : SharedPref = SharedPref.getInstance(stmActivity);
                    sharedPref.clearAll()
                    Toast.makeText(stmActivity.applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                }
                // startActivity runs outside the posted block, so it is not ordered after the
                // preference clearing and the toast.
                val goToLogin = Intent(stmActivity, LoginActivity::class.java)
                stmActivity.startActivity(goToLogin)
            }

            // This logs the server message for every non-null body, whether it was saved, handled
            // as 601 or ignored.
            Log.d("MainActivity", "response " + RestoreResponseObject.serverResponse.message)
        }
    }

}
