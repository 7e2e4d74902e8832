/*
 * Shows the details of one property listing that arrives as a serialized PGListingBean Intent
 * extra, plus the portals that listing is published on. onCreate reads the extras and fills the
 * header, price, size and address views. It then decodes four JSON media lists into horizontal
 * galleries and starts an asynchronous request whose callback appends portals to portalsListedOn
 * and notifies the listed-on adapter. Image and floor-plan taps open an image viewer, and video
 * and virtual-tour taps open ShowVideoActivity. The edit button forwards the same bean and
 * background image to STMProEditPropertyActivity.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.activities.ICB.ShowVideoActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.GetSTMProPortalsResponse
import com.app.KFAgency.models.GetSTMProPortalsResponsePortal
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.table.PGListingBean
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wang.avi.AVLoadingIndicatorView
import kotterknife.bindView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Currency
import java.util.Locale

/**
 * Implements three adapter listener interfaces. The image and floor-plan galleries both report
 * taps through onItemClick, and the video and virtual-tour galleries both report through
 * onItemVideosClick.
 */
class ActiveListingDetailsActivity : AppCompatActivity(),
    ActiveListingImagesAdapter.Listener,ActiveListingVideosAdapter.Listener,
    ActiveListingListedOnAdapter.Listener {
    private val TAG = "ActiveListingDetailsActivity"
    /**
     * Created in onCreate before getListedOnPortals runs, which builds its service from this
     * client.
     */
    lateinit var apiClient: ApiClient
    val ic_back: ImageView by bindView(R.id.ic_back)

    val iv_edit: ImageView by bindView(R.id.iv_edit)

    val tv_title: TextView by bindView(R.id.tv_title)

    val tv_project_title: TextView by bindView(R.id.tv_project_title)

    val iv_proimage: ImageView by bindView(R.id.iv_proimage)

    val tv_datePostedOn: TextView by bindView(R.id.tv_datePostedOn)

    val tv_address: TextView by bindView(R.id.tv_address)

    val tv_sale: TextView by bindView(R.id.tv_sale)

    val tv_negot: TextView by bindView(R.id.tv_negot)

    val tv_price: TextView by bindView(R.id.tv_price)

    val tv_bed: TextView by bindView(R.id.tv_bed)

    val tv_bath: TextView by bindView(R.id.tv_bath)

    val tv_sqft: TextView by bindView(R.id.tv_sqft)

    val tv_desc: TextView by bindView(R.id.tv_desc)

    val ll_images: LinearLayout by bindView(R.id.ll_images)

    val ll_floors: LinearLayout by bindView(R.id.ll_floors)

    val ll_videos: LinearLayout by bindView(R.id.ll_videos)

    val ll_virtual: LinearLayout by bindView(R.id.ll_virtual)

    val rv_images: RecyclerView by bindView(R.id.rv_images)

    val rv_floors: RecyclerView by bindView(R.id.rv_floors)

    val rv_videos: RecyclerView by bindView(R.id.rv_videos)

    val rv_virtual: RecyclerView by bindView(R.id.rv_virtual)

    val rv_listedOn: RecyclerView by bindView(R.id.rv_listedOn)

    private lateinit var activeListingImagesAdapter: ActiveListingImagesAdapter
    /**
     * Floor plans reuse the image adapter type, so their taps land in the same onItemClick as
     * photos.
     */
    private lateinit var activeListingFloorPlansAdapter: ActiveListingImagesAdapter
    private lateinit var activeListingVideosAdapter: ActiveListingVideosAdapter
    /**
     * Virtual tours reuse the video adapter type, so a tapped tour's mediaURL is opened by
     * onItemVideosClick.
     */
    private lateinit var activeListingVirtualToursAdapter: ActiveListingVideosAdapter
    private lateinit var activeListingListedOnAdapter: ActiveListingListedOnAdapter
    /**
     * Null when the "pgListingTableBean" extra is absent. In that case only the back and edit
     * buttons and the empty listed-on strip are set up.
     */
    var pgListingBean:PGListingBean?=null
    val gson = Gson()
    private var location=""
    private var locationObject: LocationRequestModel? = null
    /**
     * Kept so the edit screen can be given the same background image.
     */
    private var bg_image: String? = ""
    var listingType = ""
    /**
     * The listed-on adapter is built from this list, and the network callback appends portals to
     * it before calling notifyDataSetChanged.
     */
    var portalsListedOn: ArrayList<GetSTMProPortalsResponsePortal>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // changing status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the system bars, so the content
            // can extend under the status bar.
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )

        }
        setContentView(R.layout.activity_active_listing_details)
        // setting status bar mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A light status bar draws dark status icons, which keeps them visible over a light
            // background.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        val bd = intent
        // Cast to a nullable type, so a missing extra gives null instead of a cast failure.
        pgListingBean = bd.getSerializableExtra("pgListingTableBean") as PGListingBean?
        bg_image = intent.getStringExtra("bg_image")
        // An extras bundle must be present. A missing key still yields the "" default.
        listingType = intent.extras?.getString("listingType","")!!
        Log.e(TAG, "onCreate: pgListingBean $pgListingBean", );
        // The background image is loaded only when the caller supplied one.
        if (bg_image != null) {
            Glide.with(this)
                .load(Uri.parse(bg_image))
                .into(findViewById<ImageView>(R.id.backGroundImage))
        }
        apiClient = ApiClient()
        // Set up before the bean check, so the strip exists even when no listing was passed in.
        rv_listedOn.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        activeListingListedOnAdapter = ActiveListingListedOnAdapter(portalsListedOn, this)
        rv_listedOn.adapter = activeListingListedOnAdapter
        activeListingListedOnAdapter.setAdapterListener(this)
        if(pgListingBean != null) {
            // A US currency formatter that always prints two decimals, for example 250000.0
            // becomes "$250,000.00". Both price branches below cut the decimals off.
            val currency: Currency = Currency.getInstance("USD")
            val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)
            format.currency = currency
            // For example, a value of "sale" shows as "For SALE".
            tv_sale.text = "For ${pgListingBean!!.unitDetailsSaleRentRmRent.uppercase(Locale.getDefault())}"

            Log.i("tv_datePostedOn","kim:10"+ pgListingBean!!.dateLastPosted)
            Log.i("tv_amount","${pgListingBean!!.udAskingPrice}")
            try {
                // Keeps the text before the first space, expecting "year-month-day time". When
                // there is no space, indexOf returns -1, substring throws, and the catch shows the
                // raw value.
                val postedOn = pgListingBean!!.dateLastPosted.substring(
                    0,
                    pgListingBean!!.dateLastPosted.indexOf(" ")
                )
                // Splitting on "-" gives [year, month, day]. For example, month "03" and day "07"
                // produce "Posted March 07, <year>". A month outside "01" to "12" matches no
                // branch and leaves the view text unchanged.
                val timeStampinArray: List<String> = postedOn.split("-")
                if (timeStampinArray[1]=="01"){
                    tv_datePostedOn.text = "Posted January "+ timeStampinArray[2] + ", " + timeStampinArray[0]
                }
                if (timeStampinArray[1]=="02"){
                    tv_datePostedOn.text = "Posted February " + timeStampinArray[2] + ", "  + timeStampinArray[0]
                }
                if (timeStampinArray[1]=="03"){
                    tv_datePostedOn.text = "Posted March "  + timeStampinArray[2] + ", "  + timeStampinArray[0]
                }
                if (timeStampinArray[1]=="04"){
                    tv_datePostedOn.text = "Posted April " + timeStampinArray[2] + ", " + timeStampinArray[0]
                }
                if (timeStampinArray[1]=="05"){
                    tv_datePostedOn.text = "Posted May " + timeStampinArray[2] + ", " + timeStampinArray[0]
                }
                if (timeStampinArray[1]=="06"){
                    tv_datePostedOn.text = "Posted June " + timeStampinArray[2] + ", "  + timeStampinArray[0]
                }
                if (timeStampinArray[1]=="07"){
                    tv_datePostedOn.text = "Posted July "  + timeStampinArray[2] + ", "  + timeStampinArray[0]
                }
                if (timeStampinArray[1]=="08"){
                    tv_datePostedOn.text = "Posted August " + timeStampinArray[2] + ", "  + timeStampinArray[0]
                }
                if (timeStampinArray[1]=="09"){
                    tv_datePostedOn.text = "Posted September "  + timeStampinArray[2] + ", "  + timeStampinArray[0]
                }
                if (timeStampinArray[1]=="10"){
                    tv_datePostedOn.text = "Posted October "  + timeStampinArray[2] + ", "  + timeStampinArray[0]
                }
                if (timeStampinArray[1]=="11"){
                    tv_datePostedOn.text = "Posted November "  + timeStampinArray[2] + ", "  + timeStampinArray[0]
                }
                if (timeStampinArray[1]=="12"){
                    tv_datePostedOn.text = "Posted December "  + timeStampinArray[2] + ", "  + timeStampinArray[0]
                }

            }
            catch (e:Exception){
                tv_datePostedOn.text = "Posted ${pgListingBean!!.dateLastPosted}"
            }

            // Plain numbers are formatted and then truncated at the first ".". For example,
            // "250000" becomes "$250,000.00" and then "$250,000".
            if (isNumeric(pgListingBean!!.udAskingPrice)) {
                Log.i("d1212,", format.format(pgListingBean!!.udAskingPrice.toDouble()))
                var amount =
                    format.format(pgListingBean!!.udAskingPrice.toDouble()).substring(
                        0,
                        format.format(pgListingBean!!.udAskingPrice.toDouble()).indexOf(".")
                    )
                tv_price.text = amount

            } else {
                // Text like "$250,000" fails isNumeric. parseCurrency reduces it to 250000, which
                // is formatted as "$250,000". If nothing parseable remains, the raw text is shown.
                try {
                    var amount = format.format(parseCurrency(pgListingBean!!.udAskingPrice,Locale.US)!!.toDouble()).substring(0,format.format(parseCurrency(pgListingBean!!.udAskingPrice,Locale.US)!!.toDouble()).indexOf("."))
                    tv_price.text = amount
                } catch (e: ParseException) {
                    tv_price.text = pgListingBean!!.udAskingPrice
                }
            }

            tv_negot.text = pgListingBean!!.udPriceTerms
            tv_bed.text = "${pgListingBean!!.udNumberOfBedrooms} beds"
            tv_bath.text = "${pgListingBean!!.udNumberOfBathrooms} baths"
            // The size is rounded up to one decimal, then to the nearest whole number. For
            // example, 1234.41 becomes 1234.5 and then 1235, and 1234.51 becomes 1234.6 and then
            // 1235.
            tv_sqft.text = "${
                Math.round(
                    BigDecimal(pgListingBean!!.udFloorSize).setScale(
                        1,
                        RoundingMode.UP
                    ).toDouble()
                )
            } sqft"
            tv_desc.text = pgListingBean!!.description
            Log.i("Descriptoin",pgListingBean!!.description)
            // The portal request runs only when the network is available. Otherwise the listed-on
            // strip stays empty.
            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                getListedOnPortals(pgListingBean!!.listingID)
            } else {
                Toast.makeText(
                    applicationContext,
                    "No internet connection",
                    Toast.LENGTH_SHORT
                ).show()
            }
            // location holds a JSON object that Gson decodes into a LocationRequestModel. A null
            // result skips the title and address.
            location = pgListingBean!!.location
            val type = object : TypeToken<LocationRequestModel>() {}.type
            locationObject =
                gson.fromJson<LocationRequestModel>(location, type)
            if (locationObject != null) {
                tv_title.text = locationObject!!.property_name

                tv_project_title.setText(locationObject!!.property_name);

                // The address reads as "<street number> <street name>".
                tv_address.setText("${locationObject!!.street_number.toString()} ${locationObject!!.street_name}");
            }

            // One element type serves all four media lists, since each is a JSON array of
            // MediaURLMediaIDBean.
            val type1 = object : TypeToken<ArrayList<MediaURLMediaIDBean>>() {}.type
            var imagesArrayList: ArrayList<MediaURLMediaIDBean>? = null
            // An empty string means there are no images. The cover then gets a grey background, as
            // it does for a null or empty decoded list. Otherwise the first image is the cover.
            if (!pgListingBean!!.imagesArrayList.equals("")){
                imagesArrayList = gson.fromJson(pgListingBean!!.imagesArrayList,type1)

                if (imagesArrayList != null) {
                    if (imagesArrayList.isNotEmpty()) {
                        Glide.with(this)
                            .load(Uri.parse(imagesArrayList!![0].mediaURL))
                            .into(iv_proimage)
                    }
                    else{
                        iv_proimage.setBackgroundColor(
                            applicationContext.resources.getColor(
                                R.color.susy_grey)
                        )
                    }
                }
                else{
                    iv_proimage.setBackgroundColor(
                        applicationContext.resources.getColor(
                            R.color.susy_grey)
                    )
                }

            }
            else{
                iv_proimage.setBackgroundColor(
                    applicationContext.resources.getColor(
                        R.color.susy_grey)
                )
            }
            // Each media list stays null when its column is empty, and the adapters below receive
            // that null.
            var floorPlansArrayList: ArrayList<MediaURLMediaIDBean>? = null
            if (!pgListingBean!!.floorPlansArrayList.equals("")){
                floorPlansArrayList = gson.fromJson(pgListingBean!!.floorPlansArrayList,type1)
            }
            Log.d("onCreate", "final size of floorPlansArrayList1 = ${floorPlansArrayList?.size} ")
            var videosArrayList: ArrayList<MediaURLMediaIDBean>? = null
            if (!pgListingBean!!.videosArrayList.equals("")){
                videosArrayList = gson.fromJson(pgListingBean!!.videosArrayList,type1)
            }
            var virtualToursArrayList: ArrayList<MediaURLMediaIDBean>? = null
            if (!pgListingBean!!.virtualToursArrayList.equals("")){
                virtualToursArrayList = gson.fromJson(pgListingBean!!.virtualToursArrayList,type1)
            }
            // All four galleries scroll horizontally, and each registers this activity as its
            // click listener.
            rv_images.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
            activeListingImagesAdapter = ActiveListingImagesAdapter(imagesArrayList, this)
            rv_images.adapter = activeListingImagesAdapter
            activeListingImagesAdapter.setAdapterListener(this)

            rv_floors.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
            activeListingFloorPlansAdapter = ActiveListingImagesAdapter(floorPlansArrayList, this)
            rv_floors.adapter = activeListingFloorPlansAdapter
            activeListingFloorPlansAdapter.setAdapterListener(this)

            rv_videos.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
            activeListingVideosAdapter = ActiveListingVideosAdapter(videosArrayList, this)
            rv_videos.adapter = activeListingVideosAdapter
            activeListingVideosAdapter.setAdapterListener(this)

            rv_virtual.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
            activeListingVirtualToursAdapter = ActiveListingVideosAdapter(virtualToursArrayList, this)
            rv_virtual.adapter = activeListingVirtualToursAdapter
            activeListingVirtualToursAdapter.setAdapterListener(this)

            // Each section is shown only when its list is non-null and non-empty. The same rule is
            // repeated for floor plans, videos and virtual tours.
            if (imagesArrayList != null) {
                if (imagesArrayList.isEmpty()){
                    ll_images.visibility =View.GONE
                }
                else{
                    ll_images.visibility =View.VISIBLE
                }
            }
            else{
                ll_images.visibility =View.GONE
            }

            if (floorPlansArrayList != null) {
                if (floorPlansArrayList.isEmpty()){
                    ll_floors.visibility =View.GONE
                }
                else{
                    ll_floors.visibility =View.VISIBLE
                }
            }
            else{
                ll_floors.visibility =View.GONE
            }

            if (videosArrayList != null) {
                if (videosArrayList.isEmpty()){
                    ll_videos.visibility =View.GONE
                }
                else{
                    ll_videos.visibility =View.VISIBLE
                }
            }
            else{
                ll_videos.visibility =View.GONE
            }

            if (virtualToursArrayList != null) {
                if (virtualToursArrayList.isEmpty()){
                    ll_virtual.visibility =View.GONE
                }
                else{
                    ll_virtual.visibility =View.VISIBLE
                }
            }
            else{
                ll_virtual.visibility =View.GONE
            }
        }
        ic_back.setOnClickListener{
            finish()
        }
        // Passes the bean under "pgListingBean", a different key from the one this screen reads.
        // This activity stays on the back stack.
        iv_edit.setOnClickListener{
            Log.e(TAG, "onCreate: pgListingBean $pgListingBean", );
            val intent = Intent(this, STMProEditPropertyActivity::class.java)
            intent.putExtra("pgListingBean", pgListingBean)
            intent.putExtra("bg_image",bg_image)

            startActivity(intent)
        }

    }

    /**
     * Does nothing beyond the superclass, so views filled in onCreate are not reloaded when
     * returning from the edit screen.
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * Sets or clears the given bits in the window flags. For example, flags 0b0110 with bits
     * 0b0010 and on=false gives 0b0100.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = window
        val winParams: WindowManager.LayoutParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        // The modified attributes only take effect once they are assigned back to the window.
        win.attributes = winParams
    }

    /**
     * Receives taps from both the image and floor-plan galleries. It sends the whole tapped list
     * and the position, so the viewer can start at that item.
     */
    override fun onItemClick(imageArrayList: ArrayList<MediaURLMediaIDBean>?, position: Int) {
        Toast.makeText(applicationContext,"Please Wait...",Toast.LENGTH_LONG).show();
        Log.i("ActiveListingDetails",imageArrayList.toString())
        Log.i("ActiveListingDetails2",position.toString())
        val intent = Intent(this, ActiveListingsViewImageActivity::class.java)
        intent.putExtra("water_img","")
        intent.putExtra("pos", position)
        intent.putExtra("bd_list", imageArrayList)
        startActivity(intent)
    }

    /**
     * Receives taps from both the video and virtual-tour galleries. It opens only the tapped
     * item's URL, so the list must be non-null and the position in range.
     */
    override fun onItemVideosClick(imageArrayList: ArrayList<MediaURLMediaIDBean>?, position: Int) {
        val intent = Intent(this, ShowVideoActivity::class.java)
        intent.putExtra("url", imageArrayList!![position]!!.mediaURL)
        startActivity(intent)
    }

    /**
     * Shows the translucent overlay and loading indicator, then enqueues the request. Every
     * outcome of the callback, and the synchronous catch, hides them again.
     */
    private fun getListedOnPortals(listingId: Int) {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()

        try {
            val call = apiService.getListedOnSTMProPortals(listingId)
            call.enqueue(object : Callback<GetSTMProPortalsResponse?> {
                override fun onResponse(
                    call: Call<GetSTMProPortalsResponse?>,
                    response: Response<GetSTMProPortalsResponse?>
                ) {
                    // Retrofit gives a null body for non-2xx HTTP responses, so those go to the
                    // final else and simply hide the loader.
                    val getListedOnSTMProPortalsResponse = response.body()
                    if (getListedOnSTMProPortalsResponse != null) {
                        // Success needs both isSuccess and code 200. A 601 code is treated as an
                        // expired token, and any other code just hides the loader.
                        if (getListedOnSTMProPortalsResponse.serverResponse!!.isSuccess
                            && getListedOnSTMProPortalsResponse.serverResponse!!.code == 200) {

                            // An empty portal list leaves the strip unchanged. Results are
                            // appended, not replaced, so every call adds to what is already there.
                            if (getListedOnSTMProPortalsResponse.result!!.portals!!.isNotEmpty()) {
                                portalsListedOn!!.addAll(getListedOnSTMProPortalsResponse.result!!.portals!!)
                                activeListingListedOnAdapter.notifyDataSetChanged()
                                Log.e(TAG, "onResponse: portalsListedOn ${portalsListedOn!!.size}")

                            }

                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                                View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        }
                        else if(getListedOnSTMProPortalsResponse.serverResponse!!.code == 601){
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                                View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            // Clears all stored preferences and opens LoginActivity. This screen
                            // is not finished, so it stays beneath the login screen.
                            SharedPref.getInstance(this@ActiveListingDetailsActivity).clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val intent = Intent(this@ActiveListingDetailsActivity, LoginActivity::class.java)
                            startActivity(intent)

                        }
                        else{
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                                View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

                        }
                        // Logs the server message for every non-null body, whatever the code was.
                        Log.d(
                            "MainActivity",
                            "response ${getListedOnSTMProPortalsResponse.serverResponse!!.message}"
                        )

                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    }
                }

                // Called for network errors or when the response cannot be converted. It hides the
                // loader and shows a toast.
                override fun onFailure(call: Call<GetSTMProPortalsResponse?>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ActiveListingDetailsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()

                }
            })
        } catch (e: Exception) {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            e.printStackTrace()
        }

    }
    /**
     * Strips every character except digits, "." and ",". It then parses with the locale's grouping
     * and decimal symbols, for example "USD 1,250.50" becomes "1,250.50" and then 1250.50.
     * setParseBigDecimal is what makes parse return a BigDecimal, so the cast below depends on it.
     * Input with no leading number throws ParseException.
     */
    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale ): BigDecimal {
        val format = NumberFormat.getNumberInstance(locale)
        if (format is DecimalFormat) {
            format.setParseBigDecimal(true)
        }
        return format.parse(amount.replace("[^\\d.,]".toRegex(), "")) as BigDecimal
    }
    /**
     * Returns true only when the whole string parses as a Double. For example, "250000" and "1.5"
     * are true, while "$250,000" and "" are false.
     */
    fun isNumeric(str: String): Boolean {
        return try {
            str.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Portal taps are received but have no effect.
     */
    override fun onItemPortalsListedOnClick(
        portalsListedOnArrayList: ArrayList<GetSTMProPortalsResponsePortal>?,
        position: Int
    ) {

    }
}
