/*
 * Handles the server's reply to one save of STM Pro details during a listing import run from
 * SettingsActivity. A 200 reply updates a progress bar computed from the activity's count over
 * pgListingTableBean. At 100 percent it closes the dialog, lets the window take touches again and
 * writes the upload flags to GlobalSharedPref. While rows remain, it reads the row at count,
 * decodes that row's JSON location and media fields with Gson, builds a new
 * SaveSTMProDetailsRequest that carries the returned id, and then increments count. A 601 reply
 * clears SharedPref and opens LoginActivity; other replies and failures close the dialog and let
 * the window take touches again.
 */
package com.app.KFAgency.activities.settings

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.models.STMUnitDetailsDynamicCodeModel
import com.app.KFAgency.models.STMUnitDetailsDynamicModel
import com.app.KFAgency.models.SaveSTMProDetailsRequest
import com.app.KFAgency.models.SaveSTMProDetailsResponse
import com.app.KFAgency.models.SendDataAdditionalInfoModel
import com.app.KFAgency.models.SendDataPropertyFeaturesModel
import com.app.KFAgency.models.SendDataPropertyPhotoModel
import com.app.KFAgency.models.SendDataPropertyVideoModel
import com.app.KFAgency.util.GlobalSharedPref
import com.app.KFAgency.util.SharedPref
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback bound to one request and to the SettingsActivity that owns the import. It
 * reads and writes that activity's count, progressExportListing, pgListingTableBean, progress
 * widgets and dialogImportListing, so all import state lives in the activity rather than here.
 */
class SaveSTMProDetailsCallback (private val saveSTMProDetailsRequest : SaveSTMProDetailsRequest, private val settingsActivity: SettingsActivity) : Callback<SaveSTMProDetailsResponse> {
    /**
     * Called for network or conversion failures, where no body exists. It records the upload as
     * not done with status 1, the opposite of the false/0 pair written on full success. count is
     * not touched; the progress dialog closes and the screen takes touches again, so the import
     * can be started over.
     */
    override fun onFailure(call: Call<SaveSTMProDetailsResponse>, t: Throwable) {
        Log.i("onFailure2", "onfailure2")
        // The toast text is fixed; the Throwable t is not shown or logged beyond the tag line
        // above.
        Toast.makeText(settingsActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
        settingsActivity.dialogImportListing?.dismiss()
        settingsActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        GlobalSharedPref.getInstance(settingsActivity).saveUploaded(false)
        GlobalSharedPref.getInstance(settingsActivity).saveUploadStatus(1)
    }

    /**
     * A null body(), or a body code other than 200 and 601, closes the progress dialog and lets
     * the window take touches again: no toast, no preference change, no count change.
     */
    override fun onResponse(
        call: Call<SaveSTMProDetailsResponse>,
        response: Response<SaveSTMProDetailsResponse>
    ) {
        // Retrofit returns a null body for non-2xx HTTP replies and for empty bodies, which sends
        // control to the final else branch.
        val result = response.body()
        // The log uses safe calls, so it also works when the body is null.
        Log.d("stmproid","result is ${result?.serverResponse?.code} and stmPro id ${saveSTMProDetailsRequest.stm_pro_id}")
        if (result != null) {
            if (result.serverResponse.code == 200) {
                // The id the server gave to the saved STM Pro entry; it is passed as the stmProID
                // argument of the request built further down.
                val stmProID = result.result.stm_pro.id

                    // Progress is the share of rows counted so far, read before count is
                    // incremented below. For example, count 3 of 4 rows gives 1.0 * 3 / 4 * 100 =
                    // 75.0, and count 4 of 4 gives exactly 100.0.
                    settingsActivity.progressExportListing = (1.0 * settingsActivity.count / settingsActivity.pgListingTableBean.size) * 100

                    settingsActivity
                        .runOnUiThread {
                            // The !! makes this throw if dialogImportListing is null, so the
                            // dialog must exist while replies arrive; the bar and label change
                            // only while it is showing.
                            if (settingsActivity.dialogImportListing?.isShowing!!) {
                                // roundToInt turns 75.0 into 75 for the bar, and the same rounded
                                // number is shown with a percent sign.
                                settingsActivity.progressbarImportListing.progress =
                                    settingsActivity.progressExportListing.roundToInt()
                                settingsActivity.tv_percentageImportListing.text =
                                    "${settingsActivity.progressExportListing.roundToInt()} %"
                            }

                            // An exact compare is enough here, because 1.0 * n / n is exactly 1.0
                            // and times 100 gives exactly 100.0 once count equals the list size.
                            if (settingsActivity.progressExportListing == 100.0) {
                                settingsActivity.dialogImportListing?.dismiss()

                                settingsActivity.window
                                    .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                                // Success is recorded as true with status 0, the counterpart of
                                // the false and 1 pair written in onFailure.
                                GlobalSharedPref.getInstance(settingsActivity).saveUploaded(true)
                                GlobalSharedPref.getInstance(settingsActivity).saveUploadStatus(0)
                                // The import button's visibility follows the flag as read back
                                // from GlobalSharedPref: visible when it reads false, gone when it
                                // reads true.
                                if (!GlobalSharedPref.getInstance(settingsActivity).isUploaded) {
                                    settingsActivity.findViewById<Button>(R.id.btn_import)
                                        .visibility = View.VISIBLE
                                } else {
                                    settingsActivity.findViewById<Button>(R.id.btn_import)
                                        .visibility = View.GONE
                                }
                            }
                        }


                // Reads the next row only while count is still inside pgListingTableBean; once
                // count reaches the size, this reply only finishes the progress.
                if (settingsActivity.count < settingsActivity.pgListingTableBean.size) {

                    val listingAgent = ArrayList<Int>()
                    // The listing agent list always holds the single value 1.
                    listingAgent.add(1);

                    // The !! on propertyTypeDistrict throws if that field is null.
                    val location =
                        settingsActivity.pgListingTableBean[settingsActivity.count].locationName
                    // The same property type code is passed twice into the request built below.
                    val propertyTypeCode =
                        settingsActivity.pgListingTableBean[settingsActivity.count].propertyTypeCode
                    val propertyTypeDistrict =
                        settingsActivity.pgListingTableBean[settingsActivity.count].propertyTypeDistrict!!

                    // Every field read below comes from this row, so the row at count and this
                    // bean are the same object.
                    val locationBean =
                        settingsActivity.pgListingTableBean[settingsActivity.count]

                    val unitArraysList = locationBean.unitDetailsArrayList
                    val unitOptionalArrayList = locationBean.unitDetailsOptionalArrayList

                    val locationJson = locationBean.location
                    Log.e("TAG", "onCreate: location " + locationJson)

                    val gson = Gson()
                    // A TypeToken gives Gson the full target type for the location JSON stored on
                    // the row.
                    val type: Type = object : TypeToken<LocationRequestModel?>() {}.type
                    val locationObject: LocationRequestModel =
                        gson.fromJson(locationJson, type)
                    Log.e("TAG", "onCreate: locationObject " + locationObject.street_name)

                    val additionalOptions = ArrayList<String>()
                    val additionalValueCodesList = ArrayList<STMUnitDetailsDynamicCodeModel>()
                    // All unit detail entries share this one list, which holds a single code entry
                    // with an empty first field.
                    additionalValueCodesList.add(STMUnitDetailsDynamicCodeModel("", 1, 0))
                    val unitDetailsList = ArrayList<STMUnitDetailsDynamicModel>()
                    val unitDetailsOptionsList = ArrayList<STMUnitDetailsDynamicModel>()


                    // An empty udAskingPrice keeps the default. BigDecimal.valueOf(1000000.0)
                    // prints as "1000000.0", and that string becomes the entry's value; any other
                    // text is parsed by parseCurrency with US number rules.
                    val defaultAskingPrice =
                        BigDecimal.valueOf(1000000.0).toDouble()
                    var askingPrice = BigDecimal.valueOf(defaultAskingPrice)
                    if (settingsActivity.pgListingTableBean[settingsActivity.count].udAskingPrice != "") {
                        askingPrice =
                            settingsActivity.parseCurrency(
                                settingsActivity.pgListingTableBean[settingsActivity.count].udAskingPrice,
                                Locale.US
                            )
                        Log.e("TAG", "AskingPrice " + askingPrice)
                    }

                    // Each entry pairs a numeric id, a label and a field type ("int" or
                    // "dropdown") with a snake_case key and the row's value for that key. The
                    // asking price entry is the only one here that gets the range 1 to 999999999.
                    unitDetailsList.add(
                        STMUnitDetailsDynamicModel(
                            114,
                            "Asking Price",
                            "int",
                            1,
                            999999999,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "asking_price",
                            askingPrice.toString(),
                            "",
                            0,
                            ""
                        )
                    )
                    // Price terms gets "NEG" in the argument that the bedroom and bathroom entries
                    // fill with their own value.
                    unitDetailsList.add(
                        STMUnitDetailsDynamicModel(
                            139,
                            "Price Terms",
                            "dropdown",
                            0,
                            0,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "price_terms",
                            locationBean.udPriceTerms,
                            "NEG",
                            0,
                            ""
                        )
                    )

                    unitDetailsList.add(
                        STMUnitDetailsDynamicModel(
                            115,
                            "No. of Bedrooms",
                            "dropdown",
                            0,
                            0,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "no_of_bedrooms",
                            locationBean.udNumberOfBedrooms,
                            locationBean.udNumberOfBedrooms,
                            0,
                            ""
                        )
                    )
                    unitDetailsList.add(
                        STMUnitDetailsDynamicModel(
                            116,
                            "No. of Bathrooms",
                            "dropdown",
                            0,
                            0,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "no_of_bathrooms",
                            locationBean.udNumberOfBathrooms,
                            locationBean.udNumberOfBathrooms,
                            0,
                            ""
                        )
                    )
                    // The floor size, floor level, tenancy and live tour entries all reuse id 117,
                    // so they differ only by label, key and value.
                    unitDetailsList.add(
                        STMUnitDetailsDynamicModel(
                            117,
                            "Floor Size (sqft)",
                            "int",
                            0,
                            0,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "floor_size",
                            locationBean.udFloorSize,
                            "",
                            0,
                            ""
                        )
                    )
                    unitDetailsList.add(
                        STMUnitDetailsDynamicModel(
                            117,
                            "Floor Level",
                            "dropdown",
                            0,
                            0,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "floor_level",
                            locationBean.udFloorLevel,
                            "",
                            0,
                            ""
                        )
                    )
                    unitDetailsList.add(
                        STMUnitDetailsDynamicModel(
                            117,
                            "Currently Tenanted?",
                            "dropdown",
                            0,
                            0,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "currently_tenanted",
                            locationBean.udCurrentlyTenanted,
                            "",
                            0,
                            ""
                        )
                    )
                    unitDetailsList.add(
                        STMUnitDetailsDynamicModel(
                            117,
                            "Date Tenanted Until",
                            "dropdown",
                            0,
                            0,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "date_tenanted_until",
                            locationBean.udDateTenanted,
                            "",
                            0,
                            ""
                        )
                    )
                    // Reads udAvailForLiveTour by indexing pgListingTableBean again, which gives
                    // the same row as locationBean.
                    unitDetailsList.add(
                        STMUnitDetailsDynamicModel(
                            117,
                            "Avail for Live Tour?",
                            "dropdown",
                            0,
                            0,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "live_tour",
                            settingsActivity.pgListingTableBean[settingsActivity.count].udAvailForLiveTour,
                            "",
                            0,
                            ""
                        )
                    )

                    // The optional details use id 114 and the 1 to 999999999 range for all three
                    // fields: maintenance fees, floor number and stack number.
                    unitDetailsOptionsList.add(
                        STMUnitDetailsDynamicModel(
                            114,
                            "Maintenance Fees",
                            "int",
                            1,
                            999999999,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "maintenance_fees",
                            locationBean.udoMaintenanceFees,
                            "",
                            0,
                            ""
                        )
                    )
                    unitDetailsOptionsList.add(
                        STMUnitDetailsDynamicModel(
                            114,
                            "Floor No. (hidden)",
                            "int",
                            1,
                            999999999,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "floor_no",
                            locationBean.udoFloorNumber,
                            "",
                            0,
                            ""
                        )
                    )
                    unitDetailsOptionsList.add(
                        STMUnitDetailsDynamicModel(
                            114,
                            "Stack No. (hidden)",
                            "int",
                            1,
                            999999999,
                            additionalOptions,
                            additionalValueCodesList,
                            false,
                            0,
                            "stack_no",
                            locationBean.udoStackNumber,
                            "",
                            0,
                            ""
                        )
                    )

                    // The !! throws if pfFurnishing is null.
                    val furnishingValuesJsonDiff: String =
                        locationBean.pfFurnishing!!

                    val furnishingOptions: String? =
                        locationBean.pfFurnishingOptions

                    val unitFeaturesValues: String? =
                        locationBean.pfUnitFeatures

                    val facilitiesValues: String? =
                        locationBean.pfFacilities

                    // A null furnishingOptions throws at the !!. An empty string splits into one
                    // empty element, and "A,B" gives ["A", "B"].
                    val furnishingList: ArrayList<String> =
                        ArrayList(
                            furnishingOptions?.split(",")!!
                        )

                    var unitFeaturesList: ArrayList<String> = ArrayList()
                    // Unit features may be null and then stay an empty list, unlike furnishing
                    // options and facilities, which must be present.
                    if (unitFeaturesValues != null) {
                        unitFeaturesList = ArrayList(
                            unitFeaturesValues.split(",")
                        )
                    }

                    // Facilities have the same rule as furnishing options: null throws at the !!,
                    // and the text is split on commas with no trimming.
                    val facilitiesList: ArrayList<String> =
                        ArrayList(
                            facilitiesValues?.split(",")!!
                        )

                    // let only wraps the constructor call; listingAgent is not used inside it. The
                    // model gets the row's selected furnishing codes and the three split lists.
                    val sendDataPropertyFeaturesModel =
                        listingAgent.let {

                            SendDataPropertyFeaturesModel(
                                locationBean.selectedCodesFurnishings,
                                furnishingList,
                                unitFeaturesList,
                                facilitiesList
                            )

                        }

                    // Keys on hand, private notes and co-broker notes are each required; a null in
                    // any of them throws here.
                    val keysOnHand: String =
                        locationBean.odKeysOnHand!!

                    val privateNotes: String =
                        locationBean.odPrivateNotes!!

                    val notesForCoBrokers: String =
                        locationBean.odNotesForCobrokers!!

                    val sendDataAdditionalInfoModel =
                        SendDataAdditionalInfoModel(
                            keysOnHand,
                            privateNotes,
                            notesForCoBrokers
                        )

                    val mediaDescription = locationBean.description
                    val headLine = locationBean.headline

                    // One list type is shared by all four media fields, each of which holds a JSON
                    // array of URL and id pairs.
                    val mediaListType: Type =
                        object : TypeToken<ArrayList<MediaURLMediaIDBean?>?>() {}.type


                    var propertyPhotosList = ArrayList<MediaURLMediaIDBean>()
                    // An empty string leaves an empty list in place of parsing; any other text is
                    // decoded as JSON.
                    if (locationBean.imagesArrayList != "") {
                        propertyPhotosList = gson.fromJson(
                            locationBean.imagesArrayList,
                            mediaListType
                        )
                    }

                    var floorPlansList = ArrayList<MediaURLMediaIDBean>()
                    if (locationBean.floorPlansArrayList != "") {
                        floorPlansList = gson.fromJson(
                            locationBean.floorPlansArrayList,
                            mediaListType
                        )
                    }

                    var propertyVideosList = ArrayList<MediaURLMediaIDBean>()
                    if (locationBean.videosArrayList != "") {
                        propertyVideosList =
                            gson.fromJson(locationBean.videosArrayList, mediaListType)
                    }

                    var propertyVirtualTourList = ArrayList<MediaURLMediaIDBean>()
                    if (locationBean.virtualToursArrayList != "") {
                        propertyVirtualTourList =
                            gson.fromJson(locationBean.virtualToursArrayList, mediaListType)
                    }


                    // Only mediaURL is carried forward; each photo entry gets an empty second
                    // field, and the media ids are dropped.
                    val propertyPhotos2 = ArrayList<SendDataPropertyPhotoModel>()
                    for (i in 0 until propertyPhotosList.size) {
                        propertyPhotos2.add(
                            SendDataPropertyPhotoModel(
                                propertyPhotosList[i].mediaURL,
                                ""
                            )
                        )
                    }

                    // Floor plans are sent as plain URL strings rather than wrapped models.
                    val floorPlanImages2 = ArrayList<String>()
                    for (i in 0 until floorPlansList.size) {
                        floorPlanImages2.add(
                            floorPlansList[i].mediaURL
                        )
                    }

                    val propertyVideos2 = ArrayList<SendDataPropertyVideoModel>()
                    for (i in 0 until propertyVideosList.size) {
                        propertyVideos2.add(
                            SendDataPropertyVideoModel(
                                propertyVideosList[i].mediaURL,
                                ""
                            )
                        )
                    }

                    // Virtual tours use the same video model as videos, with the URL and an empty
                    // second field.
                    val propertyVirtualTour2 = ArrayList<SendDataPropertyVideoModel>()
                    for (i in 0 until propertyVirtualTourList.size) {
                        propertyVirtualTour2.add(
                            SendDataPropertyVideoModel(
                                propertyVirtualTourList[i].mediaURL,
                                ""
                            )
                        )
                    }

                    val listing_id = locationBean.listingID
                    // "SALE" in any letter case gives 1, so "sale" and "Sale" also give 1; every
                    // other value gives 2.
                    val typeListing =
                        if (locationBean.unitDetailsSaleRentRmRent.equals(
                                "SALE",
                                ignoreCase = true
                            )
                        ) 1 else 2

                    SaveSTMProDetailsRequest(
                        listingAgent,
                        location,
                        propertyTypeCode,
                        propertyTypeCode,
                        propertyTypeDistrict,
                        typeListing,
                        unitDetailsList,
                        unitDetailsOptionsList,
                        sendDataPropertyFeaturesModel,
                        sendDataAdditionalInfoModel,
                        mediaDescription,
                        headLine,
                        ArrayList(),
                        ArrayList(),
                        locationObject,
                        "ACT",
                        propertyPhotos2,
                        floorPlanImages2,
                        propertyVideos2,
                        propertyVirtualTour2,
                        listing_id,
                        stmProID,
                        ""
                    )

                    val run = object : Runnable {
                        override fun run() {
                        }
                    }
                    Handler().post(run)

                    settingsActivity.runOnUiThread {

                        object :
                            CountDownTimer(3000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                            }

                            override fun onFinish() {

                            }
                        }.start()
                    }

                    // Moves to the next row; this happens only on a 200 reply while rows remain.
                    // At count equal to the size, the guard above stops, and the 100 percent path
                    // has already closed the import.
                    settingsActivity.count++

                }


            } else if (result.serverResponse.code == 601) {
                // An expired token clears the stored SharedPref data and opens the login screen.
                // This branch does not dismiss the dialog or clear the touch-blocking flag.
                SharedPref.getInstance(settingsActivity).clearAll()
                Toast.makeText(
                    settingsActivity.applicationContext,
                    "Token expired. Please login again",
                    Toast.LENGTH_SHORT
                ).show()
                val intent = Intent(settingsActivity, LoginActivity::class.java)
                settingsActivity.startActivity(intent)
            } else {
                // Any other server code only closes the dialog and restores touch, with no message
                // and no change to count or the upload flags.
                settingsActivity.dialogImportListing?.dismiss()
                settingsActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        } else {
            // Taken when the body is null, as for a non-2xx HTTP reply; the cleanup is the same as
            // for an unknown code.
            settingsActivity.dialogImportListing?.dismiss()
            settingsActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
}
