/*
 * Lets the user search for a location and hands the chosen one back to the activity that started
 * this screen. Each edit of the search box sends the whole text to the PropertyGuru suggestion
 * service, and the results fill the first list; when that comes back empty, the same text goes to
 * the OneMap search, whose results fill the second list. Tapping a PropertyGuru item opens
 * StreetNameListingActivity for a result, and that result is passed on together with the tapped
 * item's name and objectId. Tapping a OneMap item returns its address and coordinates at once.
 * Both response handlers drop replies whose query no longer matches the search box.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.LocationListingOneMapResponse
import com.app.KFAgency.models.LocationListingPropertyGuruResponse
import com.app.KFAgency.models.LocationListingPropertyGuruStreetResponse
import com.app.KFAgency.models.UnitDetail
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.wang.avi.AVLoadingIndicatorView

import java.util.ArrayList
import java.util.Timer

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements both adapter listener interfaces, so taps in either list come back to this activity.
 */
class LocationListingActivity : AppCompatActivity(), View.OnClickListener,
    LocationListingAdapter.LocationListingAdapterListener,
    LocationListingOneMapAdapter.LocationListingOneMapAdapterListener {

    /**
     * kotterknife binds these views lazily on first access, so they can only be touched after
     * setContentView has run in onCreate.
     */
    val avl by bindView<AVLoadingIndicatorView>(R.id.avl)
    val rv_locationListing by bindView<RecyclerView>(R.id.rv_locationListing)
    val rv_locationListingOneMap by bindView<RecyclerView>(R.id.rv_locationListingOneMap)
    val tv_cancel by bindView<TextView>(R.id.tv_cancel)
    val et_search by bindView<EditText>(R.id.et_search)
    val tv_textSuggestion by bindView<TextView>(R.id.tv_textSuggestion)

    /**
     * Created in onCreate; both request methods build their service from it, so neither may run
     * before onCreate.
     */
    lateinit var apiClient: ApiClient

    /**
     * Each adapter keeps a reference to the list passed to it in onCreate. The response callbacks
     * clear and refill those same list objects and then notify, so assigning a new list to either
     * field would leave the adapter showing stale data.
     */
    private lateinit var locationListingAdapter: LocationListingAdapter
    private lateinit var locationListingOneMapAdapter: LocationListingOneMapAdapter

    /**
     * Taken from the "position" extra of the starting intent, and 0 when that extra is absent.
     */
    var unitDetailsAdapterPosition = 0

    var dataUnitDetailsList=ArrayList<UnitDetail>()
    var unitDetailsList=ArrayList<String>()

    /**
     * Backing lists for the two adapters; each is cleared and rebuilt on every accepted response.
     */
    var locationListingPropertyGuruList=ArrayList<LocationListingPropertyGuruBean>()
    var locationListingOneMapList=ArrayList<LocationListingOneMapBean>()

    private var timer: Timer? = Timer()
    private val DELAY = 1L

    var objectID=""
    /**
     * Set when a PropertyGuru item is tapped and read later in onActivityResult, so it has to
     * survive the round trip to StreetNameListingActivity.
     */
    var locationName=""

    /**
     * Request code for the street-name screen; onActivityResult acts only on results that carry
     * this code.
     */
    var PROPERTY_GURU_STREET_NAME=1
    /**
     * Holds the tapped PropertyGuru item's objectId and is returned as the "objectID" extra; it
     * stays "1" until an item is tapped.
     */
    var objectId: String?="1"

    /**
     * The order matters here: window flags are set before the layout is inflated, views and
     * adapters are wired up after it, and the text listener comes last so that any response finds
     * its adapter already attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val w = window
            w.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)

            // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars.
            w.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_location_listing)
        // On API 23 and above this makes the status bar icons dark, to suit a light status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window
                .decorView
                .systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        apiClient = ApiClient()

        // Each list gets its own vertical LinearLayoutManager; the two share the screen and only
        // their visibility is switched.
        rv_locationListing.layoutManager= LinearLayoutManager(this, RecyclerView.VERTICAL,false)
        locationListingAdapter= LocationListingAdapter(locationListingPropertyGuruList)
        rv_locationListing.adapter=locationListingAdapter
        locationListingAdapter.setAdapterListener(this)

        rv_locationListingOneMap.layoutManager= LinearLayoutManager(this, RecyclerView.VERTICAL,false)
        locationListingOneMapAdapter= LocationListingOneMapAdapter(locationListingOneMapList)
        rv_locationListingOneMap.adapter=locationListingOneMapAdapter
        locationListingOneMapAdapter.setAdapterListener(this)

        tv_cancel.setOnClickListener(this)

        intent
        unitDetailsAdapterPosition=intent.getIntExtra("position",0)

        // Every change of text, including clearing the box, sends a request with the full current
        // text; the stale-text check in the response handlers keeps the newest query's results on
        // screen.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                println("after called")
                // When offline, no request is sent and both lists keep whatever they showed
                // before.
                if (NetworkHelper.getInstance().isNetworkAvailable(applicationContext)) {
                    // The arguments map in order onto name, count, group, Authorization, region
                    // and lang, so "10" is the requested result count.
                    getPropertyGuruLocationListing(et_search.text.toString(),"10","PROPERTY","YOUR_ACCESS_TOKEN","sg","en")
                } else {
                    Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                println("before called")
            }

            // Cancelling a java.util.Timer that is already cancelled has no effect, so this is
            // harmless on every keystroke after the first.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (timer != null) {
                    timer!!.cancel()

                }
            }

        })

    }

    /**
     * Sets or clears the given bits in the window flags and then reassigns the attributes so the
     * window applies them. For example, flags 0b0110 with bits 0b0100 and on=false gives 0b0110
     * and 0b1011 = 0b0010.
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

    /**
     * The !! throws if the view is null; only tv_cancel is registered with this listener.
     * Finishing without setResult returns RESULT_CANCELED to the caller.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_cancel->{
                finish()
            }
        }
    }

    /**
     * locationName and objectId must be stored before the launch, because onActivityResult reads
     * them back when the street screen returns.
     */
    override fun onLocationListingItemClick(locationListingPropertyGuruBean: LocationListingPropertyGuruBean, position: Int) {
        Log.e("TAG", "onLocationListingItemClick: objectId "+locationListingPropertyGuruBean.objectId )

        locationName=locationListingPropertyGuruBean.displayText.toString()

        val intent = Intent(this@LocationListingActivity, StreetNameListingActivity::class.java)
        objectId=locationListingPropertyGuruBean.objectId
        // The street screen receives the tapped item's objectId as "objectID" and its displayType
        // as "sub_category".
        intent.putExtra("objectID",locationListingPropertyGuruBean.objectId)
        intent.putExtra("sub_category",locationListingPropertyGuruBean.displayType)
        startActivityForResult(intent,PROPERTY_GURU_STREET_NAME)

    }

    /**
     * A OneMap pick finishes immediately with its address and coordinates. It sends the
     * PropertyGuru keys as empty strings, so the caller always finds the same keys whichever
     * source was used.
     */
    override fun onLocationListingOneMapItemClick(locationListingOneMapBean: LocationListingOneMapBean, position: Int) {
        val intent=Intent()
        intent.putExtra("ADDRESS",locationListingOneMapBean.ADDRESS)
        intent.putExtra("LATITUDE",locationListingOneMapBean.LATITUDE)
        intent.putExtra("LONGITUDE",locationListingOneMapBean.LONGITUDE)
        intent.putExtra("locationName","")
        intent.putExtra("streetNumber","")
        intent.putExtra("streetName","")
        intent.putExtra("typeGroup","")
        setResult(RESULT_OK,intent)
        finish()
    }

    /**
     * Only a RESULT_OK reply to PROPERTY_GURU_STREET_NAME is forwarded; a cancel from the street
     * screen leaves this search screen open. If data is null, every value becomes null, the Int
     * extras fall back to 0 when absent, and null values are still put under their keys.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PROPERTY_GURU_STREET_NAME && resultCode == RESULT_OK) {
            val streetNumber = data?.getStringExtra("streetNumber")
            val streetName = data?.getStringExtra("streetName")
            val adapterPosition = data?.getIntExtra("adapterPosition",0)
            val subCategory = data?.getStringExtra("SubCategory")
            val districtCode = data?.getStringExtra("districtCode")
            val locationID = data?.getIntExtra("locationID",0)
            val propertyID = data?.getIntExtra("propertyID",0)
            val typeGroup = data?.getStringExtra("typeGroup")
            // The safe cast yields null rather than throwing when the extra is missing or has
            // another type.
            val locationListingPropertyGuruStreetResponse = data?.getSerializableExtra("locationListingPropertyGuruStreetResponse") as? LocationListingPropertyGuruStreetResponse
            Log.e("TAG", "onActivityResult: locationListingPropertyGuruStreetResponse "+locationListingPropertyGuruStreetResponse?.latitude )
            val intent=Intent()
            intent.putExtra("locationName",locationName)
            intent.putExtra("streetNumber",streetNumber)
            intent.putExtra("streetName",streetName)
            // On this path ADDRESS is empty, while the OneMap path fills ADDRESS and sends the
            // PropertyGuru keys empty.
            intent.putExtra("ADDRESS","")
            intent.putExtra("SubCategory",subCategory)
            intent.putExtra("districtCode",districtCode)
            intent.putExtra("locationID",locationID)
            intent.putExtra("propertyID",propertyID)
            intent.putExtra("objectID",objectId)
            intent.putExtra("typeGroup",typeGroup)
            intent.putExtra("locationListingPropertyGuruStreetResponse",locationListingPropertyGuruStreetResponse)
            setResult(RESULT_OK,intent)
            finish()
        }
    }

    /**
     * Shows the spinner, then enqueues an asynchronous call; the spinner is hidden again in
     * onResponse, in onFailure, or in the catch block. The catch only covers building and
     * enqueuing the call, not the callbacks. The !! throws if sendPropertyGuruHeader returns null.
     */
    private fun getPropertyGuruLocationListing(name: String,count: String,group: String,Authorization: String,region: String,
                                     lang: String) {
        avl.setVisibility(View.VISIBLE)
        avl.show()
        val apiService = apiClient.sendPropertyGuruHeader(this)!!.create(ApiService::class.java)
        try {
            val callGetAdvertisementList = apiService.getPropertyGuruLocationListing(name,count,group,Authorization,region,lang)
            callGetAdvertisementList.enqueue(object :
                Callback<LocationListingPropertyGuruResponse> {
                override fun onResponse(
                    call: Call<LocationListingPropertyGuruResponse>,
                    response: Response<LocationListingPropertyGuruResponse>
                ) {
                    // A response for text that is no longer in the search box is ignored.
                    if (name != et_search.text.toString()) return
                    // A dropped stale reply leaves the spinner showing until the reply for the
                    // current text hides it. Example: typing "a" then "ab" sends two requests; if
                    // the "a" reply arrives last, the box holds "ab", so that reply is ignored.
                    avl.hide()
                    avl.setVisibility(View.GONE)
                    // The list is cleared even for a non-2xx reply. Retrofit's body() is then
                    // null, the list stays empty, and control falls through to the OneMap search
                    // below.
                    locationListingPropertyGuruList.clear()
                    val propertyMainResponse = response.body()
                    Log.e("TAG", "onResponse: locationListingPropertyGuruList $propertyMainResponse")
                    if (propertyMainResponse != null) {
                        var j=0
                        // j counts up alongside forEach, so propertyMainResponse[j] is the current
                        // element. Each null string field becomes "", a null properties object
                        // gives an empty district and type group, and totalWeight is copied as it
                        // is.
                        propertyMainResponse.forEach{
                            val objectType=if(propertyMainResponse[j].objectType!=null) propertyMainResponse[j].objectType else ""
                            val objectId=if(propertyMainResponse[j].objectId!=null) propertyMainResponse[j].objectId else ""
                            val displayText=if(propertyMainResponse[j].displayText!=null) propertyMainResponse[j].displayText else ""
                            val displayType=if(propertyMainResponse[j].displayType!=null) propertyMainResponse[j].displayType else ""
                            val displayDescription=if(propertyMainResponse[j].displayDescription!=null) propertyMainResponse[j].displayDescription else ""
                            val district=if(propertyMainResponse[j].properties!=null && propertyMainResponse[j].properties.district!=null) propertyMainResponse[j].properties.district else ""
                            val propertyTypeGroup=if(propertyMainResponse[j].properties!=null && propertyMainResponse[j].properties.propertyTypeGroup!=null) propertyMainResponse[j].properties.propertyTypeGroup else ""

                            val properties=Properties(propertyTypeGroup =propertyTypeGroup,district =district )
                            val totalWeight=propertyMainResponse[j].totalWeight
                            locationListingPropertyGuruList.add(
                                LocationListingPropertyGuruBean(
                                    displayDescription,
                                    displayText,
                                    displayType,
                                    objectId,
                                    objectType,
                                    properties,
                                    totalWeight
                                )
                            )
                            j++

                        }
                    }
                    Log.e(
                        "TAG",
                        "onResponse: locationListingPropertyGuruList " + locationListingPropertyGuruList.size + " " + locationListingPropertyGuruList
                    )
                    // Tells the adapter to rebind only after the whole list has been rebuilt.
                    locationListingAdapter.notifyDataSetChanged()

                    // The suggestion text is shown for 10 or fewer results, zero included, and
                    // hidden from 11 up: 10 shows it, 11 hides it.
                    if (locationListingPropertyGuruList.size <= 10) {
                        tv_textSuggestion.visibility = View.VISIBLE
                    } else {
                        tv_textSuggestion.visibility = View.GONE
                    }

                    // No PropertyGuru matches: fall back to the OneMap search
                    if (locationListingPropertyGuruList.size == 0) {
                        // The current box text equals name here because stale replies have already
                        // returned above, so the fallback searches the same query, starting at
                        // page 1.
                        rv_locationListing.visibility = View.GONE
                        rv_locationListingOneMap.visibility = View.VISIBLE

                        if (NetworkHelper.getInstance().isNetworkAvailable(applicationContext)) {
                            getOneMapLocationListing(et_search.text.toString(),1)
                        } else {
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                                .show()
                        }
                    } else {
                        rv_locationListing.visibility = View.VISIBLE
                        rv_locationListingOneMap.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<LocationListingPropertyGuruResponse>, t: Throwable) {
                    avl.hide()
                    avl.setVisibility(View.GONE)
                    Toast.makeText(this@LocationListingActivity, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()
                }
            })

        } catch (e: Exception) {
            avl.hide()
            avl.setVisibility(View.GONE)
            e.printStackTrace()
        }

    }

    /**
     * Works the same way as the PropertyGuru request: spinner, asynchronous call, and a stale-text
     * check. This time the service comes from the OneMap header client, and the query, two fixed
     * flags and the page number are sent.
     */
    private fun getOneMapLocationListing(name: String,pageNum:Int) {
        avl.setVisibility(View.VISIBLE)
        avl.show()
        val apiService = apiClient.sendOneMapHeader(this)!!.create(ApiService::class.java)
        try {
            val callGetAdvertisementList = apiService.getOneWebLocationListing(name,"Y","Y",pageNum)
            callGetAdvertisementList.enqueue(object :
                Callback<LocationListingOneMapResponse> {
                override fun onResponse(
                    call: Call<LocationListingOneMapResponse>,
                    response: Response<LocationListingOneMapResponse>
                ) {
                    // A response for text that is no longer in the search box is ignored.
                    if (name != et_search.text.toString()) return
                    // The OneMap list is made visible before its contents are known, so an empty
                    // result shows an empty OneMap list.
                    rv_locationListing.visibility = View.GONE
                    rv_locationListingOneMap.visibility = View.VISIBLE
                    avl.hide()
                    avl.setVisibility(View.GONE)
                    val propertyMainResponse = response.body()
                    // Cleared on every accepted reply, so a null body or a null results field
                    // leaves the OneMap list empty.
                    locationListingOneMapList.clear()


                    if(propertyMainResponse != null){
                        if (propertyMainResponse.results != null) {
                            var j=0
                            propertyMainResponse.results!!.forEach{
                                // As in the PropertyGuru loop, j indexes the current result, and
                                // every null field is replaced with "" before the bean is built.
                                val SEARCHVAL=if(propertyMainResponse.results!![j].SEARCHVAL!=null) propertyMainResponse.results!![j].SEARCHVAL else ""
                                val BLK_NO=if(propertyMainResponse.results!![j].BLK_NO!=null) propertyMainResponse.results!![j].BLK_NO else ""
                                val ROAD_NAME=if(propertyMainResponse.results!![j].ROAD_NAME!=null) propertyMainResponse.results!![j].ROAD_NAME else ""
                                val BUILDING=if(propertyMainResponse.results!![j].BUILDING!=null) propertyMainResponse.results!![j].BUILDING else ""
                                val ADDRESS=if(propertyMainResponse.results!![j].ADDRESS!=null) propertyMainResponse.results!![j].ADDRESS else ""
                                val POSTAL=if(propertyMainResponse.results!![j].POSTAL!=null) propertyMainResponse.results!![j].POSTAL else ""
                                val x=if(propertyMainResponse.results!![j].X!=null) propertyMainResponse.results!![j].X else ""
                                val y=if(propertyMainResponse.results!![j].Y!=null) propertyMainResponse.results!![j].Y else ""
                                val LATITUDE=if(propertyMainResponse.results!![j].LATITUDE!=null) propertyMainResponse.results!![j].LATITUDE else ""
                                val LONGITUDE=if(propertyMainResponse.results!![j].LONGITUDE!=null) propertyMainResponse.results!![j].LONGITUDE else ""
                                // The bean's arguments are positional, so their order must match
                                // the LocationListingOneMapBean constructor.
                                locationListingOneMapList.add(
                                    LocationListingOneMapBean(
                                        ADDRESS,
                                        BLK_NO,
                                        BUILDING,
                                        LATITUDE,
                                        LONGITUDE,
                                        LONGITUDE,
                                        POSTAL,
                                        ROAD_NAME,
                                        SEARCHVAL,
                                        x,
                                        y
                                    )
                                )
                                j++

                            }
                        }
                    }

                    locationListingOneMapAdapter.notifyDataSetChanged()

                    // Uses the same threshold as the PropertyGuru list: the suggestion text is
                    // visible for 10 or fewer results.
                    if (locationListingOneMapList.size <= 10) {
                        tv_textSuggestion.visibility = View.VISIBLE
                    } else {
                        tv_textSuggestion.visibility = View.GONE
                    }
                }

                // There is no stale-text check on failure, so a failed request for an older query
                // still shows the toast and hides the spinner, while the lists keep their
                // contents.
                override fun onFailure(call: Call<LocationListingOneMapResponse>, t: Throwable) {
                    avl.hide()
                    avl.setVisibility(View.GONE)
                    Toast.makeText(this@LocationListingActivity, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()
                }
            })

        } catch (e: Exception) {
            // Only failures while building or enqueuing the call reach this block; the spinner is
            // hidden and the lists are left as they were.
            avl.hide()
            avl.setVisibility(View.GONE)
            e.printStackTrace()
        }

    }
}
