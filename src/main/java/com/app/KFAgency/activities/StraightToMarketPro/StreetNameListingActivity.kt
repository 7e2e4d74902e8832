/*
 * Shows a pickable list of buildings for one location and sends the chosen entry back to the
 * activity that started it. In onCreate it reads objectID and sub_category from the launching
 * intent and, if a network is available, asks the street name service for that object. The
 * response callback stores the response body, copies typeGroup and typeCodeFullName, and appends
 * one list entry per building to streetNameList. It then tells the adapter to redraw. A tap on an
 * entry reaches onStreetNameItemClick, which packs the tapped fields plus the stored response into
 * a RESULT_OK intent and finishes. A tap before the response arrives returns typeGroup as "" and
 * the response as null.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.LocationListingPropertyGuruStreetResponse
import com.app.KFAgency.models.LocationListingPropertyGuruStreetResponseLocation
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.wang.avi.AVLoadingIndicatorView

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StreetNameListingActivity : AppCompatActivity(), View.OnClickListener,
    StreetNameListingAdapter.StreetNameListingAdapterListener {

    /**
     * These views are found by kotterknife's bindView on first access, so they can only be touched
     * after setContentView has run in onCreate.
     */
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val rv_typeOfProperty: RecyclerView by bindView(R.id.rv_typeOfProperty)
    val tv_cancel: TextView by bindView(R.id.tv_cancel)
    private lateinit var streetNameListingAdapter: StreetNameListingAdapter

    /**
     * Starts empty and is only appended to, by the response callback, with one entry per building
     * in the response.
     */
    var streetNameList: ArrayList<LocationListingPropertyGuruStreetResponseLocation> = ArrayList()
    /**
     * Filled from the launching intent in onCreate, "" when the extra is missing; objectID selects
     * what the network request looks up.
     */
    var objectID: String = ""
    var sub_category: String = ""
    var streetNameAdapterPosition: Int = 0
    /**
     * Both are copied from the response body; typeGroup goes back in the result intent, while
     * typeCodeFullName is only written to the log.
     */
    var typeCodeFullName: String? = ""
    var typeGroup: String? = ""

    /**
     * Holds the last response body, and stays null until a response with a body arrives;
     * onStreetNameItemClick returns this field, not its own parameter of the same name.
     */
    var locationListingPropertyGuruStreetResponse: LocationListingPropertyGuruStreetResponse? =
        null

    lateinit var apiClient: ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen decorations, under the
        // coloured status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        setContentView(R.layout.activity_property_district_listing)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag switches status bar icons to a dark tint, which is
            // available from API level M.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Must be set before getPropertyGuruStreetNameListing runs below, because that method
        // builds its service from apiClient.
        apiClient = ApiClient();

        Log.d("thedata", "the data is $streetNameList and location $locationListingPropertyGuruStreetResponse")

        rv_typeOfProperty.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        // At this point the list is still empty and the response is still null; entries only
        // appear once the response callback fills the list and calls notifyDataSetChanged.
        streetNameListingAdapter = StreetNameListingAdapter(streetNameList,locationListingPropertyGuruStreetResponse)
        rv_typeOfProperty.adapter = streetNameListingAdapter
        // Routes row taps to onStreetNameItemClick on this activity.
        streetNameListingAdapter.setAdapterListener(this)

        tv_cancel.setOnClickListener(this)

        intent

        objectID = intent.getStringExtra("objectID") ?: ""
        sub_category = intent.getStringExtra("sub_category") ?: ""


        // Without a network the request is never sent, so the list stays empty and the user can
        // only cancel.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getPropertyGuruStreetNameListing(objectID,
                true, "YOUR_ACCESS_TOKEN", "sg", "en"
            )
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets or clears the given bits in the window's flags and then reassigns the attributes so the
     * window applies them. For example, flags 0x1 with bits 0x4 become 0x5 when on is true, and
     * 0x5 goes back to 0x1 when on is false.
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

    override fun onClick(v: View?) {
        // Only the cancel view is handled; it closes the screen without setting a result.
        if (v!!.id == R.id.tv_cancel) {
            finish()
        }
    }

    override fun onStreetNameItemClick(
        streetNumber: String?,
        streetName: String?,
        position: Int,
        districtCode: String?,
        locationListingPropertyGuruStreetResponse: LocationListingPropertyGuruStreetResponse?,
        locationId : Int?,
        propertyId : Int?
    ) {
        // The caller reads these keys from the result. SubCategory passes back the sub_category
        // value received at launch.
        val intent = Intent()
        intent.putExtra("streetNumber", streetNumber)
        intent.putExtra("streetName", streetName)
        intent.putExtra("adapterPosition", position)
        intent.putExtra("SubCategory", sub_category)
        intent.putExtra("districtCode", districtCode)
        intent.putExtra("locationID", locationId)
        intent.putExtra("propertyID", propertyId)
        // Sends the stored response object itself, which needs its model class to match a
        // Parcelable or Serializable putExtra overload.
        intent.putExtra(
            "locationListingPropertyGuruStreetResponse",
            this.locationListingPropertyGuruStreetResponse
        )
        intent.putExtra("typeGroup", typeGroup)

        Log.i("streetNumber", "dana$streetNumber")
        Log.i("streetName", "dana$streetName")
        Log.i("adapterPosition", "dana$position")
        Log.i("subcategory", "dana$typeCodeFullName")
        Log.i("districtCode", "dana$districtCode")
        Log.i("locationID", "dana$locationId")
        Log.i("propertyId", "dana$typeGroup")
        Log.i("locationListingP", "dana" + this.locationListingPropertyGuruStreetResponse)
        Log.i("typeGroup", "dana$typeCodeFullName")

        Log.i("data547","$streetNumber-$streetName-$position-$typeCodeFullName-$districtCode-$locationId-$propertyId-${this.locationListingPropertyGuruStreetResponse}-$typeGroup")


        Log.e(
            "TAG",
            "onActivityResult: locationListingPropertyGuruStreetResponse "+this.locationListingPropertyGuruStreetResponse?.latitude
        )

        // The result must be set before finish, or the caller receives no data.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Fetches the street listing for one object and turns each building in the reply into a list
     * entry. The loading indicator is shown first and hidden again on each of the three exits:
     * response, failure and a synchronous exception.
     */
    private fun getPropertyGuruStreetNameListing(
        objectId: String,
        includeLocation: Boolean,
        accessToken : String,
        region : String,
        locale : String
    ) {
        avl.visibility = View.VISIBLE
        avl.show()
        // A new service is created on each call from the Retrofit instance that apiClient returns.
        val service =
            apiClient.sendPropertyGuruHeader(this).create(ApiService::class.java)
        try {
            // enqueue runs the request in the background, and Retrofit delivers the callbacks on
            // the Android main thread, so views can be updated directly inside them. The
            // surrounding try only catches exceptions thrown while building or enqueuing the call.
            service.getPropertyGuruStreetNameListing(objectId, includeLocation, accessToken, region, locale)
                .enqueue(object : Callback<LocationListingPropertyGuruStreetResponse> {
                    override fun onResponse(
                        call: Call<LocationListingPropertyGuruStreetResponse>,
                        response: Response<LocationListingPropertyGuruStreetResponse>
                    ) {
                        avl.hide()
                        avl.visibility = View.GONE
                        // Retrofit gives a null body for non-success HTTP codes; in that case no
                        // entries are added, but the adapter is still notified below.
                        val streetNameListingResponse = response.body()
                        locationListingPropertyGuruStreetResponse = response.body()
                        Log.i(
                            "location258269",
                            locationListingPropertyGuruStreetResponse.toString()
                        )
                        Log.e(
                            "TAG",
                            "onActivityResult: locationListingPropertyGuruStreetResponse0 "+locationListingPropertyGuruStreetResponse?.latitude
                        )

                        if (streetNameListingResponse != null) {
                            typeCodeFullName = streetNameListingResponse.typeCodeFullName
                            Log.d("thedata", "the data is  location " + streetNameListingResponse.locations)
                            Log.i("subcategory10", "dana65$typeCodeFullName")

                            typeGroup = streetNameListingResponse.typeGroup
                            Log.e("TAG", "onResponse: typeCodeFullName "+ typeCodeFullName)
                            // A response without buildings produces no entries, even when it has
                            // street fields.
                            if (streetNameListingResponse.buildings != null) {
                                // One list entry per building, sharing the street-level fields of the response
                                for ((itemNo, _) in streetNameListingResponse.buildings!!.withIndex()) {
                                    val streetNumber = if(streetNameListingResponse.streetNumber != null){
                                        streetNameListingResponse.streetNumber
                                    }else{
                                        ""
                                    }
                                    // Removes the literal "Building @" from the name, so "Building
                                    // @ Tower" becomes " Tower" with its leading space kept; a
                                    // null name becomes "".
                                    val streetName = if(streetNameListingResponse.buildings!![itemNo]!!.name != null){
                                        streetNameListingResponse.buildings!![itemNo]!!.name?.replace("Building @","")
                                    }else{
                                        ""
                                    }
                                    val streetName2 = if(streetNameListingResponse.streetName2 != null){
                                        streetNameListingResponse.streetName2
                                    }else{
                                        ""
                                    }
                                    // A building without an id gets 0, in the same way that a
                                    // missing estateCode or propertyId becomes 0 and a missing
                                    // text field becomes "".
                                    val buildingId = if(streetNameListingResponse.buildings!![itemNo]!!.id != null){
                                        streetNameListingResponse.buildings!![itemNo]!!.id
                                    }else{
                                        0
                                    }
                                    val districtCode = if(streetNameListingResponse.districtCode != null){
                                        streetNameListingResponse.districtCode
                                    }else{
                                        ""
                                    }
                                    val regionCode = if(streetNameListingResponse.regionCode != null){
                                        streetNameListingResponse.regionCode
                                    }else{
                                        ""
                                    }
                                    // districtName is not taken from the response, so every entry
                                    // carries an empty district name.
                                    val districtName = ""
                                    val estateCode = if(streetNameListingResponse.estateCode != null){
                                        streetNameListingResponse.estateCode
                                    }else{
                                        0
                                    }
                                    val areaCode = if(streetNameListingResponse.areaCode != null){
                                        streetNameListingResponse.areaCode
                                    }else{
                                        ""
                                    }
                                    val propertyId = if(streetNameListingResponse.propertyId  != null){
                                        streetNameListingResponse.propertyId
                                    }else{
                                        0
                                    }

                                    // The arguments are positional, so their order must match the
                                    // constructor of
                                    // LocationListingPropertyGuruStreetResponseLocation;
                                    // buildingId is passed in the fourth slot.
                                    streetNameList.add(
                                        LocationListingPropertyGuruStreetResponseLocation(
                                            areaCode,
                                            districtCode,
                                            estateCode,
                                            buildingId,
                                            districtName,
                                            propertyId,
                                            regionCode,
                                            streetName,
                                            streetName2,
                                            streetNumber
                                        )
                                    )
                                }
                            }
                        }

                        Log.d("thedata", "the data is $streetNameList")

                        // Runs after the loop, once for the whole batch, so the list redraws with
                        // every new entry at once.
                        streetNameListingAdapter.notifyDataSetChanged()

                    }

                    // Called for transport errors and for responses that cannot be converted; the
                    // list and the stored response are left unchanged.
                    override fun onFailure(
                        call: Call<LocationListingPropertyGuruStreetResponse>,
                        t: Throwable,
                    ) {
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            this@StreetNameListingActivity,
                            "Your Internet is too weak",
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.e("TAG", "onFailure: $t")
                    }
                })

        } catch (e: Exception) {
            // Hides the indicator here too, because no callback will run if enqueue itself threw.
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }


    }

}
