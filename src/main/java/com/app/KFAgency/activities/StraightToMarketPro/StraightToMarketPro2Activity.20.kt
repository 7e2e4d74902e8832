package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.LocationCoordinatesRequestModel
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.models.RestoreListingResponse
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.PGListingBean
import com.google.gson.Gson
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener, PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener, VirtualToursAdapter.Listener, View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {
    private var id_2 = 0
    var address: String? = ""
    var location: String? = ""
    var description: String? = ""
    var headline: String? = ""

    private var mDb: AppDatabase? = null


    // TODO Restore listings from server
    private fun restoreListingsFromOurServer(page: Int) {

        // The loading overlay is shown on every page request, including the recursive ones for
        // later pages.
        runOnUiThread {
            rl_transparent.visibility = View.VISIBLE
            avl.show()
            avl.visibility = View.VISIBLE
        }

        val service = apiClient!!.sendHeader(this@StraightToMarketPro2Activity).create(ApiService::class.java)

        try {
            service.restoreListingsFromOurServer(page).enqueue(object : Callback<RestoreListingResponse> {

                override fun onResponse(call: Call<RestoreListingResponse>, response: Response<RestoreListingResponse>) {

                    runOnUiThread {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    }

                    val responseData = response.body()!!

                    Log.i("response11222", responseData.serverResponse.code.toString())

                    // Listings are processed only when isSuccess is true and the code is 200. A
                    // code of 601 is handled as an expired token, and any other code is only
                    // logged.
                    if (responseData.serverResponse.isSuccess && responseData.serverResponse.code == 200) {

                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE


                        // The shared media lists and their JSON copies are reset before any
                        // listing on this page is read.
                        imagesMediaURLArrayList!!.clear()
                        floorPlansMediaURLArrayList!!.clear()
                        videosMediaURLArrayList!!.clear()
                        virtualToursMediaURLArrayList!!.clear()

                        imagesMediaURLArrayListDB = ""
                        floorPlansMediaURLArrayListDB = ""
                        videosMediaURLArrayListDB = ""
                        virtualToursMediaURLArrayListDB = ""

                        val restoreListingLocation = ArrayList<String>()

                        if (responseData.result.data.data.isNotEmpty()) {

                            for (x in responseData.result.data.data) {
                                var askingprice: String? = ""
                                var priceterms: String? = ""
                                var noofbedrooms: String? = ""
                                var noofbathrooms: String? = ""
                                var floorsize: String? = ""
                                var floorlevel: String? = ""
                                var currentlytenanted: String? = ""
                                var datetenantedtil: String? = ""
                                var availforlivetour: String? = ""

                                var maintenancefees: String? = ""
                                var floornumber: String? = ""
                                var stacknumber: String? = ""

                                var keysonhands: String? = ""
                                var notestocobrokers: String? = ""
                                var privatenotes: String? = ""

                                var PropertyPostedDate: String? = ""
                                var locationdetail: String? = ""
                                var selectedFurnishingCodes: String? = ""

                                val selectedFurnishingCodesList = ArrayList<String>()

                                //TODO Getting UnitDetails
                                for (y in x.unit_details) {
                                    // A field is matched by either its input_field or its display
                                    // title. A later matching entry overwrites an earlier one, and
                                    // a null labelvalue keeps the previous value, which defaults
                                    // to "".
                                    if (y.input_field.equals("asking_price") || y.title.equals("Asking Price")) {
                                        if (y.labelvalue != null) {
                                            askingprice = y.labelvalue
                                        }
                                    }
                                    if (y.input_field.equals("price_terms") || y.title.equals("Price Terms")) {
                                        if (y.labelvalue != null) {
                                            priceterms = y.labelvalue
                                        }
                                    }
                                    if (y.input_field.equals("no_of_bedrooms") || y.title.equals("No. of Bedrooms")) {
                                        if (y.labelvalue != null) {
                                            noofbedrooms = y.labelvalue
                                        }
                                    }
                                    if (y.input_field.equals("no_of_bathrooms") || y.title.equals("No. of Bathrooms")) {
                                        if (y.labelvalue != null) {
                                            noofbathrooms = y.labelvalue
                                        }
                                    }
                                    if (y.input_field.equals("floor_size") || y.title.equals("Floor Size (sqft)")) {
                                        if (y.labelvalue != null) {
                                            floorsize = y.labelvalue
                                        }
                                    }
                                    if (y.input_field.equals("floor_level") || y.title.equals("Floor Level")) {
                                        if (y.labelvalue != null) {
                                            floorlevel = y.labelvalue
                                        }
                                    }
                                    if (y.input_field.equals("currently_tenanted") || y.title.equals("Currently Tenanted?")) {
                                        if (y.labelvalue != null) {
                                            currentlytenanted = y.labelvalue
                                        }
                                    }
                                    if (y.input_field.equals("date_tenanted_until") || y.title.equals("Date Tenanted Until")) {
                                        if (y.labelvalue != null) {
                                            datetenantedtil = y.labelvalue
                                        }
                                    }
                                    if (y.input_field.equals("live_tour") || y.title.equals("Avail for Live Tour?")) {
                                        if (y.labelvalue != null) {
                                            availforlivetour = y.labelvalue
                                        }
                                    }
                                }

                                //TODO Getting UnitDetailsOptional
                                for (z in x.unit_details_optional) {
                                    // The optional unit details follow the same matching rule:
                                    // input_field or title, last non-null value wins.
                                    if (z.input_field.equals("maintenance_fees") || z.title.equals("Maintenance Fees")) {
                                        if (z.labelvalue != null) {
                                            maintenancefees = z.labelvalue
                                        }
                                    }
                                    if (z.input_field.equals("floor_no") || z.title.equals("Floor No. (hidden)")) {
                                        if (z.labelvalue != null) {
                                            floornumber = z.labelvalue
                                        }
                                    }
                                    if (z.input_field.equals("stack_no") || z.title.equals("Stack No. (hidden)")) {
                                        if (z.labelvalue != null) {
                                            stacknumber = z.labelvalue
                                        }
                                    }
                                }

                                //TODO Getting Additional Info
                                if (x.additional_info != null) {
                                    if (x.additional_info.keys_on_hand != null) {
                                        keysonhands = x.additional_info.keys_on_hand.toString()
                                    }
                                    if (x.additional_info.note_to_agents != null) {
                                        notestocobrokers = x.additional_info.note_to_agents.toString()
                                    }
                                    if (x.additional_info.private_notes != null) {
                                        privatenotes = x.additional_info.private_notes.toString()
                                    }
                                }

                                // hdb_town stays "" when missing, and the same value goes into
                                // both the location model and the listing row.
                                var hdbtown: String? = ""
                                if (x.location?.hdb_town != null) {
                                    hdbtown = x.location?.hdb_town.toString()
                                }
                                // The arguments are positional. districtCode fills two slots, and
                                // empty strings fill the slots with no value here. coordinates is
                                // read without a null check, unlike the other location fields.
                                val locationModel = LocationRequestModel(
                                    LocationCoordinatesRequestModel(x.location.coordinates.lat, x.location.coordinates.lng),
                                    x.location?.districtCode, if (x.location?.floor != null) (x.location?.floor).toString() else "", hdbtown, x.location?.postal_code, x.location?.property_name, x.location?.street_name, x.location?.street_number, "", x.location?.locationID, "", x.location?.areaCode, x.location?.districtCode, x.location?.regionCode, "", x.location?.typeCode, x.location?.typeGroup
                                )




                                // locationdetail starts as "" for every listing, so the location
                                // is always serialized here, once per listing.
                                if (locationdetail == "")
                                    locationdetail = Gson().toJson(locationModel)

                                // Only furnishing codes whose parrent_category_id is "1" are kept.
                                // They are saved as a JSON array such as ["A","B"], or "[]" when
                                // none match.
                                if (x.furnishing.code.isNotEmpty()) {
                                    for (ii in x.furnishing.code.indices) {
                                        if (x.furnishing.code[ii].parrent_category_id.equals("1")) {
                                            selectedFurnishingCodesList.add(x.furnishing.code[ii].code)
                                        }
                                    }
                                }

                                if (selectedFurnishingCodes == "")
                                    selectedFurnishingCodes = Gson().toJson(selectedFurnishingCodesList)


                                // Each listing's database work is queued on the disk executor, so
                                // this loop, and any request for the next page, goes on without
                                // waiting for the rows to be written.
                                AppExecutors.getInstance()?.diskIO()?.execute {


                                    // BELOW CODE CHECKS IF A PROPERTY EXISTS ALREADY WITH SAME PROPERTY GURU ID. (YES AND NO)
                                    val checkPropgurid = mDb!!.personDao()?.checkPglistingID(Integer.parseInt(x.propertyguru_id))

                                    // BELOW CODE GETS IMAGE PHOTOS, FLOORPLANS, VIDEOS LINKS, VIRTUAL TOUR LINKS FROM THE SERVER RESPONSE
                                    imagesMediaURLArrayList!!.clear()
                                    // ii indexes x.photos in step with the loop. Every photo needs
                                    // a non-null file_url and photo_id, or the task stops at that
                                    // item.
                                    var ii = 0
                                    if(x.photos.isNotEmpty()){
                                        for (photos in x.photos){
                                        imagesMediaURLArrayList!!.add(MediaURLMediaIDBean(x.photos[ii].file_url!!, x.photos[ii].photo_id!!))
                                        ii++
                                    } }
                                    floorPlansMediaURLArrayList!!.clear()
                                    if(x.floor_plans.isNotEmpty()){
                                        // Floor plans, videos and virtual tours also require
                                        // non-null URLs and ids, and a null stops the rest of this
                                        // listing's task.
                                        for (floor_plans in x.floor_plans){ floorPlansMediaURLArrayList!!.add(MediaURLMediaIDBean(floor_plans.file_url!!, floor_plans.floor_plan_id!!)) } }
                                    Log.d("onCreate", "floorPlansMediaURLArrayList size: " + floorPlansMediaURLArrayList!!.size)
                                    videosMediaURLArrayList!!.clear()
                                    if(x.videos.isNotEmpty()){
                                        for (videos in x.videos){ videosMediaURLArrayList!!.add(MediaURLMediaIDBean(videos.video_url!!, videos.video_id!!)) } }
                                    virtualToursMediaURLArrayList!!.clear()
                                    if(x.virtual_tours.isNotEmpty()){
                                        for (virtual_tours in x.virtual_tours){ virtualToursMediaURLArrayList!!.add(MediaURLMediaIDBean(virtual_tours.video_url!!, virtual_tours.video_id!!)) } }

                                    // Each media list is stored as a JSON string. An empty list is
                                    // stored as "[]", not as an empty string.
                                    imagesMediaURLArrayListDB = gson.toJson(imagesMediaURLArrayList)
                                    floorPlansMediaURLArrayListDB = gson.toJson(floorPlansMediaURLArrayList)
                                    videosMediaURLArrayListDB = gson.toJson(videosMediaURLArrayList)
                                    virtualToursMediaURLArrayListDB = gson.toJson(virtualToursMediaURLArrayList)



                                    // The posted date stays "" when the response has none.
                                    if (x.property_posted_date != null)
                                        PropertyPostedDate = x.property_posted_date.toString()


                                    // Inserting the server data into pg data table to save for later
                                    val regionCode1 = x.id
                                    val listingID = x.id

                                    // checkPropgurid is null when personDao() returns null, and
                                    // then nothing is saved for this listing.
                                    if (checkPropgurid != null && checkPropgurid == 0) {

                                        //TODO PG Listing Data
                                        val singlePGListingTable = PGListingBean(
                                            id_2, x.address, x.property_category_parent_id.toString(), x.location.typeGroup, x.property_category_id.toString(), x.location.typeCode, x.property_category.title, x.district_title, x.posting_type.title.toUpperCase()
                                        ,
                                            askingprice,
                                            priceterms,
                                            noofbedrooms,
                                            noofbathrooms,
                                            floorsize,
                                            floorlevel,
                                            currentlytenanted,
                                            datetenantedtil,
                                            "",
                                            "",
                                            maintenancefees,
                                            "",
                                            floornumber,
                                            stacknumber,
                                            x.furnishing.title, "",
                                            "",
                                            "",
                                            x.description,
                                            x.headline,
                                            keysonhands,
                                            notestocobrokers,
                                            privatenotes,
                                            hdbtown,
                                            "", "", "", "", "", "", "", "", "", "", "", availforlivetour, "", "", locationdetail!!, "", selectedFurnishingCodes, "", "", "", imagesMediaURLArrayListDB, floorPlansMediaURLArrayListDB, videosMediaURLArrayListDB, virtualToursMediaURLArrayListDB, PropertyPostedDate, listingID, Integer.parseInt(x.propertyguru_id), x.property_status // status
                                        )

                                        AppExecutors.getInstance()?.diskIO()?.execute {
                                            val propertyGuruRowExists = mDb!!.personDao()?.checkPgRowExists()

                                            // This assigns the row id. A nonzero id_2 updates that
                                            // row. An id of 0 takes the largest stored id plus
                                            // one, so a max of 7 inserts as 8. An empty table
                                            // starts at 1.
                                            if (propertyGuruRowExists != 0) {

                                                if (singlePGListingTable.id != 0) {
                                                    mDb!!.personDao()?.updatePgUserDetails(singlePGListingTable)
                                                } else if (singlePGListingTable.id == 0) {
                                                    val maxID = (mDb!!.personDao()?.fetchPgMaxRows())!!
                                                    singlePGListingTable.id = (maxID + 1)
                                                    mDb!!.personDao()?.insertPgUserDetails(singlePGListingTable)
                                                }

                                            } else {
                                                singlePGListingTable.id = 1
                                                mDb!!.personDao()?.insertPgUserDetails(singlePGListingTable)
                                            }
                                        }
                                    }

                                }
                            }

                            // The next page is requested only when the number after the last "="
                            // in next_page_url is exactly page + 1. For example, on page 2 a URL
                            // ending "page=3" fetches page 3. Any other number neither fetches nor
                            // navigates, and a non-numeric tail makes toInt() throw inside this
                            // callback, outside the surrounding try.
                            if(responseData.result.data.next_page_url !=null){
                                if(responseData.result.data.next_page_url.substring(
                                        responseData.result.data.next_page_url.lastIndexOf("=") + 1).toInt() == page + 1){
                                    restoreListingsFromOurServer(page+1)
                                }
                            }
                            Log.i("Result1010", "jordan-" + responseData.result.data.next_page_url)
                            // Leaving for STMProActivity happens only on the last page, when
                            // next_page_url is null. Disk tasks queued for earlier listings may
                            // still be running when this activity finishes.
                            if(responseData.result.data.next_page_url ==null){
                                runOnUiThread{
                                    val intent = Intent(this@StraightToMarketPro2Activity, STMProActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    this@StraightToMarketPro2Activity.startActivity(intent)
                                    this@StraightToMarketPro2Activity.finish()
                                }
                            }
                        }

                    } else if (responseData.serverResponse.code == 601) {
                        runOnUiThread {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            // All saved preferences are cleared before the login screen opens.
                            // This activity is not finished, so it remains on the back stack.
                            SharedPref.getInstance(this@StraightToMarketPro2Activity).clearAll()
                            Toast.makeText(this@StraightToMarketPro2Activity.applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        }
                        val intent = Intent(this@StraightToMarketPro2Activity, LoginActivity::class.java)
                        startActivity(intent)
                    }

                    Log.d("MainActivity", "response " + responseData.serverResponse.message)
                }


                // A network failure hides the overlay and shows the message. There is no retry and
                // no navigation, so pages already processed stay saved.
                override fun onFailure(call: Call<RestoreListingResponse>, t: Throwable) {
                    runOnUiThread {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(this@StraightToMarketPro2Activity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } catch (e: Exception) {
            runOnUiThread { Toast.makeText(this@StraightToMarketPro2Activity, "Internal Server Error", Toast.LENGTH_SHORT).show() }
            e.printStackTrace()
        }
    }
}
