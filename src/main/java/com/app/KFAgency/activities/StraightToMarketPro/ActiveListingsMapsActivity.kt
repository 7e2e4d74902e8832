/*
 * Shows stored property listings as markers on a map centred on Singapore, and opens a listing's
 * details from its marker. The activity loads the map asynchronously in onCreate, and onResume
 * reads the filters and background image from the Intent, sets the title and loads listings.
 * onMapReady stores the map, moves the camera and loads the listings again, so markers appear
 * whichever callback comes last. loadActiveListings queries the local database on a disk executor,
 * parses each row's JSON fields with Gson and posts one marker per row to the UI thread. A marker
 * click installs an info window built from the ActiveListingModel kept in the marker's tag, and
 * tapping that window starts ActiveListingDetailsActivity.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.models.ActiveListingModel
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.PGListingBean
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken


import kotterknife.bindView

/**
 * Acts as its own map-ready callback and marker-click listener, so the map and marker handling
 * share this activity's fields.
 */
class ActiveListingsMapsActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    lateinit var apiClient: ApiClient
    private val TAG = "ActiveListingsMapsActivity"
    /**
     * Null until onMapReady runs; code that may run earlier reads it with ?. or returns when it is
     * null.
     */
    private var mMap: GoogleMap? = null
    private var locationObject: LocationRequestModel? = null
    /**
     * Camera target used by zoomOut, in decimal degrees of latitude and longitude.
     */
    val SINGAPORE = LatLng(1.3521, 103.8198)
    /**
     * Rows from the last database query; loadActiveListings reassigns it on a background thread.
     */
    var pgListingTableBean = arrayListOf<PGListingBean>()
    /**
     * Listings that have a non-empty image list; rows without images are left out here but still
     * get a marker.
     */
    var activeListingList = arrayListOf<ActiveListingModel>()
    /**
     * Overwritten with each row's raw location JSON while loadActiveListings iterates.
     */
    private var location: String = ""
    val gson = Gson()
    private var mDb: AppDatabase? = null
    val iv_back by bindView<ImageView>(R.id.iv_back)
    val pageName by bindView<TextView>(R.id.page_name)
    /**
     * These defaults are used only when the Intent has no extras; if extras exist but lack a key,
     * getString returns "" instead.
     */
    var udSaleRent = "SALE"
    var status = "ACT"

    /**
     * Chooses the page title in onResume; any value other than the three known ones leaves the
     * title unchanged.
     */
    var listingType = ""

    /**
     * Image URI string shown behind the map and forwarded to the details screen.
     */
    var bg_image = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the status bar colour and FLAG_LAYOUT_NO_LIMITS so the layout can extend under the
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val win = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            win.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_active_listings_maps)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above this asks for dark status bar icons against the light bar
            // colour.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        apiClient = ApiClient()
        mDb = AppDatabase.getInstance(applicationContext)
        // getMapAsync returns at once and calls onMapReady on the main thread when the map is
        // usable.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        iv_back.setOnClickListener {
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        // Extras are read again on every resume, so filters passed in the Intent win over the
        // SALE/ACT defaults.
        if (intent.extras != null) {
            bg_image = intent.extras?.getString("image", "")!!
            udSaleRent = intent.extras?.getString("udSaleRent", "")!!
            status = intent.extras?.getString("status", "")!!
            listingType = intent.extras?.getString("listingType", "")!!
            Glide.with(this)
                .load(Uri.parse(bg_image))
                .into(findViewById<ImageView>(R.id.backGroundImage))
        }
        if (listingType == "ActiveListing") {
            pageName.text = "Active Listing"
        } else if (listingType == "ClosedListing") {
            pageName.text = "Closed Listing"
        } else if (listingType == "PastListing") {
            pageName.text = "Past Listing"
        }
        // Runs on every resume, before or after the map is ready, so each return to the screen
        // refreshes the markers from the database.
        loadActiveListings()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        if (googleMap != null) {
            mMap = googleMap
            mMap?.setOnMarkerClickListener(this)
            // The marker click listener and the initial camera position are set only once a
            // non-null map arrives. Listings are loaded again so their markers reach this map.
            zoomOut()
            loadActiveListings()
        }
        // Tracks the current zoom, starting at the 10.77 that zoomOut uses; here it is only
        // printed.
        mMap!!.setOnCameraChangeListener(object : GoogleMap.OnCameraChangeListener {
            private var currentZoom = 10.77f
            override fun onCameraChange(pos: CameraPosition) {
                System.out.println("new zoom level " + pos.zoom + " " + pos.target)
                if (pos.zoom != currentZoom) {
                    currentZoom = pos.zoom
                }
            }
        })
    }


    /**
     * Animates to SINGAPORE at zoom 10.77; it needs mMap to be set already, so it is called only
     * from onMapReady.
     */
    fun zoomOut() {
        val zoom: CameraUpdate = CameraUpdateFactory.newLatLngZoom(SINGAPORE, 10.77f)
        mMap!!.animateCamera(zoom)
    }

    /**
     * Each click installs a fresh info window adapter; returning false keeps the map's default
     * behaviour of centring on the marker and opening its info window.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        System.out.println("marker tagaa" + marker?.tag as ActiveListingModel)
        Log.e(TAG, "onMarkerClick: ")
        mMap!!.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            // Returning null keeps the default window frame and asks getInfoContents for the inner
            // view.
            override fun getInfoWindow(marker: Marker): View? {
                return null
            }

            // Builds the view from the marker's tag. For price 1200000, size 900 and bedrooms 3
            // the second line reads "$1200000 - 900sqft - 3bedrooms".
            override fun getInfoContents(marker: Marker): View {
                Log.e(TAG, "getInfoContents: ")
                val v =
                    layoutInflater.inflate(R.layout.snippet_layout1, null)
                val name =
                    v.findViewById<TextView>(R.id.name)
                val usr_region =
                    v.findViewById<TextView>(R.id.usr_region)
                val button =
                    v.findViewById<ImageView>(R.id.iv_click)
                val ll =
                    v.findViewById<LinearLayout>(R.id.ll_snippet)
                name.visibility = View.VISIBLE
                usr_region.visibility = View.VISIBLE
                button.visibility = View.VISIBLE
                var data = marker.tag as ActiveListingModel
                println("info marker $data")
                name.text = data.prop_name
                usr_region.text =
                    "$" + data.price + " - " + data.size + "sqft - " + data.bedrooms + "bedrooms"
                // Replaces the map-wide info window click listener each time contents are built,
                // so a tap opens the listing whose window was last drawn.
                mMap!!.setOnInfoWindowClickListener {
                    Log.e(
                        TAG, "getInfoContents: "
                                + data.prop_name + " "
                                + data.price + " - " + data.size
                    )
                    val intent =
                        Intent(this@ActiveListingsMapsActivity, ActiveListingDetailsActivity::class.java)
                    // Passes the stored row, not the model, so the details screen gets every
                    // database field.
                    intent.putExtra("pgListingTableBean", data.pgListingBean)
                    // The background image travels on so the details screen matches this one.
                    intent.putExtra("bg_image", bg_image)
                    startActivity(intent)
                }
                return v
            }
        })
        return false
    }

    fun loadActiveListings() {
        AppExecutors.getInstance()?.diskIO()?.execute {
            // The map clear is posted before any marker block, and the UI thread runs posted
            // blocks in order, so old markers go before the new ones are added.
            pgListingTableBean.clear()
            activeListingList.clear()
            runOnUiThread { mMap?.clear() }
            // Rows are filtered by the sale/rent value and status taken from the Intent or the
            // defaults.
            pgListingTableBean = mDb!!.personDao()?.getPGListingDetails1(udSaleRent, status) as ArrayList<PGListingBean>
            Log.e(TAG, "loadActiveListings: pgListingTableBean " + pgListingTableBean.size)
            Log.e(TAG, "loadActiveListings: activeListingList " + activeListingList.size)
            // Each stored listing becomes a list entry (when it has images) and a map marker
            for ((i, _) in pgListingTableBean.withIndex()) {
                location = pgListingTableBean[i].location
                val listingBean = pgListingTableBean[i]
                var locationObject: Any? = null
                // The location column holds JSON that Gson maps onto LocationRequestModel,
                // including coordinates and district fields.
                val type2 = object : TypeToken<LocationRequestModel>() {

                }.type
                locationObject = gson.fromJson(pgListingTableBean[i].location, type2)

                val clientListArray: ArrayList<MediaURLMediaIDBean?>?
                val type = object : TypeToken<ArrayList<MediaURLMediaIDBean>>() {

                }.type

                // An empty image column gives null, which keeps the row out of activeListingList
                // while still giving it a marker.
                clientListArray = if (pgListingTableBean[i].imagesArrayList != "")
                    gson.fromJson(pgListingTableBean[i].imagesArrayList, type)
                else
                    null

                // A missing street number becomes "" so the model always receives a non-null
                // string.
                var option = ""
                if ((locationObject as LocationRequestModel).street_number != null)
                    option = locationObject.street_number!!
                if (clientListArray != null) {
                    activeListingList.add(
                        ActiveListingModel(
                            locationObject.property_name!!,
                            option,
                            pgListingTableBean[i].locationName,
                            pgListingTableBean[i].udAskingPrice,
                            pgListingTableBean[i].udFloorSize,
                            pgListingTableBean[i].udNumberOfBedrooms,
                            false,
                            false,
                            pgListingTableBean[i].listingID,
                            clientListArray,
                            locationObject.coordinates?.lat!!,
                            locationObject.coordinates?.lng!!,
                            locationObject.district!!,
                            locationObject.districtCode!!,
                            pgListingTableBean[i].dateLastPosted,
                            pgListingTableBean[i]
                        )
                    )
                }
                // Each marker is posted to the UI thread separately, because GoogleMap may only be
                // touched on the main thread. Blocks that run before onMapReady sets mMap add
                // nothing; onMapReady loads the listings again.
                runOnUiThread {
                    // The marker drawable is scaled to 80 by 80 pixels before it becomes the icon.
                    val bitmapdraw = resources.getDrawable(R.drawable.marker) as BitmapDrawable
                    val b = bitmapdraw.bitmap
                    // If the map is not ready the block stops here; the load from onMapReady adds
                    // the markers instead.
                    val markerLocation: Marker = (mMap ?: return@runOnUiThread).addMarker(
                        MarkerOptions().position(
                            LatLng(
                                locationObject.coordinates?.lat!!,
                                locationObject.coordinates?.lng!!
                            )
                        )
                            .icon(
                                BitmapDescriptorFactory.fromBitmap(
                                    Bitmap.createScaledBitmap(b, 80, 80, false)
                                )
                            )
                    )!!
                    var option = ""
                    if (locationObject.street_number != null)
                        option = locationObject.street_number!!
                    // The tag is what onMarkerClick and getInfoContents read back. It uses
                    // listingBean captured for this iteration, not an index into
                    // pgListingTableBean, which a later load may clear or replace before this
                    // block runs.
                    markerLocation.tag =
                        ActiveListingModel(
                            locationObject.property_name!!,
                            option,
                            listingBean.locationName,
                            listingBean.udAskingPrice,
                            listingBean.udFloorSize,
                            listingBean.udNumberOfBedrooms,
                            false,
                            false,
                            listingBean.listingID,
                            null,
                            locationObject.coordinates?.lat!!,
                            locationObject.coordinates?.lng!!,
                            locationObject.district!!,
                            locationObject.districtCode!!,
                            listingBean.dateLastPosted,
                            listingBean
                        )
                }
            }
        }
    }

    /**
     * Sets or clears the given bits in the window flags. With flags 0b0101, bits 0b0100 and on
     * false, the result is 0b0001.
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
     * Shows or hides each side-menu entry according to its flag in SharedPref, then shows each
     * divider only when one of the entries in its group is visible.
     */
    fun handleMenuVisiblity()
    {
        if (SharedPref.getInstance(this).STMPro1 !!) {
            findViewById<TextView>(R.id.tv_service_to_market).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_service_pro).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tv_service_to_market).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_service_pro).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).marketingKitPro1 !!) {
            findViewById<TextView>(R.id.tv_marketing_kit).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_market_pro).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tv_marketing_kit).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_market_pro).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).tanancyManagementPro1 !!) {
            findViewById<TextView>(R.id.tv_ten_man).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_ten_man_pro).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tv_ten_man).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_ten_man_pro).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).project1 !!) {
            findViewById<TextView>(R.id.projects).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.projects).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).businessDevelopment1 !!) {
            findViewById<TextView>(R.id.bd).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.bd).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).ICB1 !!) {
            findViewById<TextView>(R.id.icb).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.icb).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).calculator1 !!) {
            findViewById<TextView>(R.id.calculators).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.calculators).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).transactionGuide1 !!) {
            findViewById<TextView>(R.id.transactionGuide).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.transactionGuide).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).documents1 !!) {
            findViewById<TextView>(R.id.transcationDocuments).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.transcationDocuments).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).FAQ1 !!) {
            findViewById<TextView>(R.id.faq).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.faq).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).serviceProvider1 !!) {
            findViewById<TextView>(R.id.serviceProviders).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.serviceProviders).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).calendar1 !!) {
            findViewById<TextView>(R.id.calendar).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.calendar).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).aboutUs1 !!) {
            findViewById<TextView>(R.id.about_us).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.about_us).setVisibility(View.GONE)
        }

        if (SharedPref.getInstance(this).settings1 !!) {
            findViewById<TextView>(R.id.settings).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.settings).setVisibility(View.GONE)
        }
        // The first divider follows the three Pro flags: it shows if any of them is true.
        if (SharedPref.getInstance(this).STMPro1 !! || SharedPref.getInstance(this).marketingKitPro1 !! || SharedPref.getInstance(
                this
            ).tanancyManagementPro1 !!
        ) {
            findViewById<View>(R.id.view_div1).setVisibility(View.VISIBLE)
        } else {
            findViewById<View>(R.id.view_div1).setVisibility(View.GONE)
        }

        // The second divider follows these seven flags; the service provider, calendar, about-us
        // and settings flags affect no divider.
        if (SharedPref.getInstance(this).project1 !! || SharedPref.getInstance(this).businessDevelopment1 !! || SharedPref.getInstance(
                this
            ).ICB1 !! || SharedPref.getInstance(this).calculator1 !!
            || SharedPref.getInstance(this).transactionGuide1 !! || SharedPref.getInstance(this).documents1 !! || SharedPref.getInstance(
                this
            ).FAQ1 !!
        ) {
            findViewById<View>(R.id.view_div2).setVisibility(View.VISIBLE)
        } else {
            findViewById<View>(R.id.view_div2).setVisibility(View.GONE)
        }
    }
}
