/*
 * Drives the business development screen: a banner pager over a background image, a category list,
 * and a side drawer that links to the app's other screens. Loading is a chain of three requests:
 * background image, then categories, then watermark. A shared overlay and spinner are shown at the
 * start and hidden wherever the chain stops, whether by success, error or lost connection. A 601
 * code from any of the three clears the stored session, resets the companion state and opens
 * LoginActivity. Tapping a child category opens BDListActivity for request 501, and a RESULT_OK
 * return reloads the categories only.
 */
package com.app.KFAgency.activities.BD

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Point
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.app.KFAgency.R
import com.app.KFAgency.activities.ESigning.ESignIngActivity
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.ICB.ICBActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
import com.app.KFAgency.activities.ServiceProvider.ClickInterface
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.ServiceProvider.ViewPagerAdapter
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.BDCategory
import com.app.KFAgency.models.BDChildCategory
import com.app.KFAgency.models.BDResponse
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.Banners
import com.app.KFAgency.models.ChildCategoryX
import com.app.KFAgency.models.GetWatermarkResponse
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.Provider
import com.app.KFAgency.models.YearData
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.Constants
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.southernbox.springscrollview.SpringScrollView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.wang.avi.AVLoadingIndicatorView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotterknife.bindView

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BDActivity : AppCompatActivity(), ClickInterface {

    /**
     * Log tag used by the permission callback below.
     */
    private val TAG = "ServiceProviderMainActivity"
    /**
     * Built once in onCreate. Each request calls sendHeader on it to get a Retrofit instance, so
     * it must be set before any request method runs.
     */
    lateinit var apiClient: ApiClient
    private lateinit var viewPagerImages: ViewPager
    private lateinit var ns_scrollview: SpringScrollView
    /**
     * Created in onCreate over ViewpagerSetGetArrayList. The background-image callback reaches it
     * with ?. to refresh the pager after banners are added.
     */
    private var viewPagerAdapter: ViewPagerAdapter? = null

    private lateinit var dots_indicator: DotsIndicator

    private lateinit var rl_banner: RelativeLayout
    /**
     * Points at this activity from onCreate onward. toItemBDCategoryList dereferences it with !!,
     * so category items can only be built after that assignment, which happens before the load
     * chain starts.
     */
    private var clickInterface: ClickInterface? = null

    /**
     * Top-level categories from the last load. getBDCategoriesResponse appends to it, so any
     * reload must clear it first, as onActivityResult does, or every category would appear twice.
     */
    private val bdCategoryList = ArrayList<BDCategory>()

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * These views are looked up lazily on first access, which must happen only after
     * setContentView in onCreate.
     */
    val iv_open_project_slider: ImageView by bindView(R.id.iv_open_project_slider)
    val iv_logo: ImageView by bindView(R.id.iv_logo)
    val menu_bg: ImageView by bindView(R.id.menu_bg)
    val backGroundImage: ImageView by bindView(R.id.ivService)
    val tv_name: TextView by bindView(R.id.tv_name)
    val tv_role: TextView by bindView(R.id.tv_role)
    val oo: View by bindView(R.id.oo)
    /**
     * Set by initCategoryList. It is true when the last list item is not fully visible, which also
     * turns off the list's overscroll effect.
     */
    var notAllVisible = false

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1

    private val MY_PERMISSIONS_REQUEST_READ_CALENDAR = 1000




    /**
     * Calendar instances read by ReadEventsTask. Each task result replaces the contents before
     * they are saved and CalendarActivity is opened.
     */
    var eventList1: ArrayList<ListEvents> = ArrayList()

    /**
     * Banner list handed to the pager adapter in onCreate. The background-image callback appends
     * the server's banners to it and then notifies the adapter.
     */
    var ViewpagerSetGetArrayList = ArrayList<Banners>()

    /**
     * These fields outlive any one activity instance. newCount and oldBDIds_list are reset only on
     * a 601 response, and imageBackgroundLink keeps the last background URL for the next
     * BDListActivity launch.
     */
    companion object {
        var newCount = 0
        var oldBDIds_list = ArrayList<ChildCategoryX>()
        var imageBackgroundLink = ""
    }
    /**
     * Watermark path from getWatermark. It stays empty until a successful response carries a
     * non-null path, and it is passed to BDListActivity with every category tap.
     */
    var watermark_img = ""

    /**
     * Sets up the window, header, pager, drawer links and scroll fade. It then starts the load
     * chain through getBackGroundImage_2, but only when a network is available; offline, a toast
     * is shown and nothing loads.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window's layout extend under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_bd)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A light status bar switches the status icons to a dark colour so they show against
            // light content.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }


        apiClient = ApiClient()
        // The role line is shown only when the stored designation is both non-null and non-empty;
        // either check failing hides it.
        if(SharedPref.getInstance(this@BDActivity).designation != null) {
            if (!SharedPref.getInstance(this@BDActivity).designation.equals("")) {
                tv_role.visibility = View.VISIBLE
                tv_role.text = SharedPref.getInstance(this@BDActivity).designation
            }else{
                tv_role.visibility = View.GONE
            }
        }else{
            tv_role.visibility = View.GONE
        }



        tv_name.text = SharedPref.getInstance(this@BDActivity).name

        rl_banner = findViewById(R.id.rl_banner)
        viewPagerImages = findViewById(R.id.viewPagerImages)
        dots_indicator = findViewById(R.id.dots_indicator)

        // The adapter starts with an empty banner list. The pager fills in once the
        // background-image response adds banners.
        viewPagerAdapter = ViewPagerAdapter(applicationContext, ViewpagerSetGetArrayList)
        viewPagerImages.adapter = viewPagerAdapter
        dots_indicator.setViewPager(viewPagerImages)
        // setPageMargin takes pixels, so the 13 px gap between banner pages is not scaled by
        // screen density.
        viewPagerImages.setPageMargin(13)

        // [START shared_app_measurement]
        firebaseAnalytics = Firebase.analytics
        // [END shared_app_measurement]

        clickInterface = this@BDActivity
        // The analytics event and the whole load chain depend on this check. Name and email are
        // attached as event parameters only when SharedPref has a value for them.
        if (NetworkHelper.getInstance().isNetworkAvailable(this@BDActivity)) {
            firebaseAnalytics.logEvent("BD_ACTIVITY") {
                SharedPref.getInstance(this@BDActivity).name?.let { param("name", it) }
                SharedPref.getInstance(this@BDActivity).email?.let { param("email", it) }
            }
            // Starts the request chain; this call shows the loading overlay itself.
            getBackGroundImage_2()

        } else {
            Toast.makeText(
                applicationContext,
                "No internet connection",
                Toast.LENGTH_SHORT
            ).show()
        }

        ns_scrollview = findViewById<SpringScrollView>(R.id.ns_scrollview)
        // Fades the banner pager and its dots according to how far the page is scrolled, measured
        // as a percentage of the scroll content's height.
        ns_scrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            var value: Double
            // Example: a 2000 px tall child scrolled by 400 px gives 20, which falls in the 19 to
            // 24 band and starts the fade at 0.4.
            value = (scrollY.toDouble() / v.getChildAt(0).height) * 100
            println("scroll pos $scrollY $value")
            // Each band picks a lower starting alpha the further the page scrolls, and the
            // animation then returns to full opacity. Values up to 14, and values of exactly 19,
            // 24, 28 or 30, reach the final branch.
            if (value > 14 && value < 19) {
                val alphaAnimation = AlphaAnimation(0.7f, 1f)
                alphaAnimation.duration = 4000
                alphaAnimation.startOffset = 3000
                // Each animation waits 3000 ms, runs for 4000 ms and, through fillAfter, holds its
                // end alpha of 1. Every scroll event starts a fresh animation on both views,
                // replacing the one in progress.
                alphaAnimation.fillAfter = true

                viewPagerImages.startAnimation(alphaAnimation)
                dots_indicator.startAnimation(alphaAnimation)
            } else if (value > 19 && value < 24) {
                val alphaAnimation = AlphaAnimation(0.4f, 1f)
                alphaAnimation.duration = 4000
                alphaAnimation.startOffset = 3000
                alphaAnimation.fillAfter = true

                viewPagerImages.startAnimation(alphaAnimation)
                dots_indicator.startAnimation(alphaAnimation)
            } else if (value > 24 && value < 28) {
                val alphaAnimation = AlphaAnimation(0.2f, 1f)
                alphaAnimation.duration = 4000
                alphaAnimation.startOffset = 3000
                alphaAnimation.fillAfter = true

                viewPagerImages.startAnimation(alphaAnimation)
                dots_indicator.startAnimation(alphaAnimation)
            } else if (value > 28 && value < 30) {
                val alphaAnimation = AlphaAnimation(0.1f, 1f)
                alphaAnimation.duration = 4000
                alphaAnimation.startOffset = 3000
                alphaAnimation.fillAfter = true

                viewPagerImages.startAnimation(alphaAnimation)
                dots_indicator.startAnimation(alphaAnimation)
            } else if (value > 30) {
                val alphaAnimation = AlphaAnimation(0.0f, 1f)
                alphaAnimation.duration = 4000
                alphaAnimation.startOffset = 3000
                alphaAnimation.fillAfter = true

                viewPagerImages.startAnimation(alphaAnimation)
                dots_indicator.startAnimation(alphaAnimation)
            } else {
                // An animation from 1 to 1 leaves both views fully opaque. Starting it still
                // replaces any fade begun by an earlier band.
                val alphaAnimation = AlphaAnimation(1f, 1f)
                alphaAnimation.duration = 4000
                alphaAnimation.startOffset = 3000
                alphaAnimation.fillAfter = true

                viewPagerImages.startAnimation(alphaAnimation)
                dots_indicator.startAnimation(alphaAnimation)
            }
        })


        // Opens the navigation drawer from the left edge.
        iv_open_project_slider.setOnClickListener() {
            println("clicked menu")
            var drawer = findViewById<DrawerLayout>(R.id.rootLayout)
            drawer.openDrawer(Gravity.LEFT)
        }

        findViewById<ImageView>(R.id.iv_home).setOnClickListener {
            val intent = Intent(this, Dashboard::class.java)
            startActivity(intent)

        }

        findViewById<TextView>(R.id.about_us).setOnClickListener {
            val intent = Intent(this, AboutUsActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.settings).setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.calendar).setOnClickListener {
            // If both calendar permissions are already granted, events are read at once. Otherwise
            // the permission dialog appears and the read resumes in onRequestPermissionsResult.
            if (checkAndRequestPermissions()) {
                // carry on the normal flow, as the case of  permissions  granted.
                Constants.calAccess = true
                // eventList1 is cleared before each run because ReadEventsTask appends to it, not
                // replaces it.
                eventList1.clear()

                ReadEventsTask().execute()
            } else {
                Constants.calAccess = false
            }
        }
        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener {
            val intent = Intent(this, TransactionDocuments::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.calculators).setOnClickListener {
            val intent = Intent(this, CalculatorsActivity::class.java)
            startActivity(intent)

        }
        findViewById<TextView>(R.id.transactionGuide).setOnClickListener {
            val intent = Intent(this, TransactionGuideActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.serviceProviders).setOnClickListener {
            val intent = Intent(this, ServiceProviderMainActivity::class.java)
            startActivity(intent)
        }
        // This screen is the business development entry itself, so its drawer item only closes the
        // drawer.
        findViewById<TextView>(R.id.bd).setOnClickListener {
            var drawer = findViewById<DrawerLayout>(R.id.rootLayout).closeDrawers()
        }
        findViewById<TextView>(R.id.icb).setOnClickListener {
            val intent = Intent(this, ICBActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.faq).setOnClickListener {
            val intent = Intent(this, FAQMainActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.projects).setOnClickListener {
            val intent = Intent(this, ProjectsActivity::class.java)
            startActivity(intent)
        }

        // Runs after setContentView so that the oo view and its layout params exist.
        calculateMargin()

        // Drawer entries and dividers are shown or hidden from feature flags stored in SharedPref.
        handleMenuVisiblity()

        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener {
            val intent = Intent(this, STMProActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener {
            startActivity(Intent(this, ESignIngActivity::class.java))
        }
    }

    /**
     * Reloads the drawer background and logo from Dashboard's stored URLs, and the profile picture
     * from SharedPref, on every resume. Values changed on other screens therefore show when the
     * user returns here.
     */
    override fun onResume() {
        super.onResume()
        Glide.with(this)
            .load(Uri.parse(Dashboard.menu_image))
            .into(menu_bg)

        Glide.with(this)
            .load(Uri.parse(Dashboard.menu_logo))
            .into(iv_logo)

        Glide.with(applicationContext).load(Uri.parse(SharedPref.getInstance(this@BDActivity).prof_pic)).into(
            findViewById<CircleImageView>(R.id.profile_image))
    }

    /**
     * Second step of the load chain. On a 200 it stores the categories, rebuilds the list and
     * moves on to getWatermark; every other outcome hides the overlay.
     */
    private fun getBDCategoriesResponse() {
        val retrofit = apiClient.sendHeader(this@BDActivity)
        val apiService = retrofit.create(ApiService::class.java)

        try {
            apiService.getBDCategories().enqueue(object : Callback<BDResponse> {
                override fun onResponse(
                    call: Call<BDResponse>, response: Response<BDResponse>
                ) {
                    val responseData: BDResponse?
                    responseData = response.body()
                    // A body is required and its server code must be 200. A missing body falls to
                    // the else branch, where its null code is not 601 and so produces the generic
                    // error toast.
                    if (responseData != null && responseData.serverResponse?.code == 200) {
                        Log.d("ServiceProvider", "result ${responseData.result.business_development_categories}")
                        // newCount is static, so it counts successful loads across every instance
                        // of this screen. Only the first load after process start, or after a 601
                        // reset, fills the oldBDIds_list snapshot. Reloads after returning from
                        // BDListActivity leave that snapshot as it is.
                        newCount = newCount + 1
                        // Flattens the third level of the category tree into oldBDIds_list.
                        // Example: 2 categories, each with 3 children holding 4 entries, give 24
                        // items. An empty level yields the range 0..-1, which runs no iterations.
                        if (newCount == 1) {
                            oldBDIds_list.clear()
                            if (responseData.result.business_development_categories.size > 0) {
                                for (i in 0..responseData.result.business_development_categories.size - 1) {
                                    for (j in 0..responseData
                                        .result
                                        .business_development_categories[i].child_categories.size - 1
                                    ) {
                                        for (k in 0..responseData
                                            .result
                                            .business_development_categories[i]
                                            .child_categories[j].child_categories.size - 1
                                        ) {
                                            oldBDIds_list.add(
                                                responseData
                                                    .result
                                                    .business_development_categories[i]
                                                    .child_categories[j].child_categories[k]
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Appended rather than replaced, so the caller must clear the list before
                        // a reload.
                        bdCategoryList.addAll(responseData.result.business_development_categories)

                        // A new adapter is built from the whole list on every load.
                        initCategoryList(toItemBDCategoryList(bdCategoryList))

                        if (NetworkHelper.getInstance()
                                .isNetworkAvailable(this@BDActivity)
                        ) {
                            // The overlay stays visible while the watermark request is pending,
                            // because getWatermark hides it in every one of its outcomes.
                            getWatermark()
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(
                                applicationContext,
                                "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else {
                        // A 601 ends the session. The counter goes back to 0 so that the next
                        // successful load, after login, takes a fresh snapshot. The stored prefs
                        // are wiped and LoginActivity is started.
                        if (responseData?.serverResponse?.code == 601) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            newCount = 0
                            oldBDIds_list.clear()
                            SharedPref.getInstance(this@BDActivity).clearAll()

                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val intent = Intent(this@BDActivity, LoginActivity::class.java)
                            startActivity(intent)

                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(
                                this@BDActivity,
                                "Some error occurred in the server",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }


                }

                // Network failures and response conversion errors arrive here rather than in
                // onResponse. The overlay is hidden so the screen is not left blocked.
                override fun onFailure(call: Call<BDResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(
                        this@BDActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: JSONException) {
            // Only a JSONException thrown while creating or enqueueing the call is caught here;
            // the callbacks run later and handle their own outcomes.
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Runs only after a successful category load. On a 200 it keeps the returned path for later
     * category taps. A 601 ends the session as the other requests do, and other failures show the
     * generic error toast.
     */
    private fun getWatermark() {
        val retrofit = apiClient.sendHeader(this@BDActivity)
        val apiService = retrofit.create(ApiService::class.java)

        try {
            apiService.getUserWatermark().enqueue(object : Callback<GetWatermarkResponse> {
                override fun onResponse(
                    call: Call<GetWatermarkResponse>, response: Response<GetWatermarkResponse>
                ) {
                    val responseData: GetWatermarkResponse?
                    responseData = response.body()
                    if (responseData != null && responseData.serverResponse?.code == 200) {

                        // Any exception while reading the nested path is logged, and the previous
                        // watermark_img is kept; the overlay is still hidden below.
                        try {
                            val path =
                                responseData.result.user_watermark_image.path

                            // A null path leaves watermark_img unchanged, which is empty on the
                            // first load.
                            if (path != null) {
                                watermark_img = path
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

                    } else {
                        // Uses the same session-expiry handling as the category request: counter
                        // and snapshot reset, prefs cleared, login screen opened.
                        if (responseData?.serverResponse?.code == 601) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            newCount = 0
                            oldBDIds_list.clear()
                            SharedPref.getInstance(this@BDActivity).clearAll()

                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val intent = Intent(this@BDActivity, LoginActivity::class.java)
                            startActivity(intent)

                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(
                                this@BDActivity,
                                "Some error occurred in the server",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }


                }

                override fun onFailure(call: Call<GetWatermarkResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(
                        this@BDActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: JSONException) {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Gives oo a top margin equal to half the display height in pixels. Example: a display 2232 px
     * tall gives a 1116 px margin.
     */
    private fun calculateMargin() {
        val displayMetrics = resources.displayMetrics
        Log.d("ProjectActivity", "height ${displayMetrics.heightPixels / displayMetrics.density}")
        val display = windowManager.defaultDisplay // in case of Activity
        val size = Point()
        // getSize reports the usable display area in pixels, which may exclude system decorations,
        // so height can be smaller than the physical screen.
        display.getSize(size)
        val height = size.y



        val density = resources.displayMetrics.density
        println("density $density")
        val lowDensityHeightDp = 100
        val highDensityHeightDp = 90
        // Densities below 2.625 use 100 dp and the rest use 90 dp. Example: a density of 3.0 gives
        // 90 × 3.0 = 270 px; the value is only logged.
        val mainHeight = if (density < 2.625) (lowDensityHeightDp * density) else (highDensityHeightDp * density)
        val topMargin = height/2

        println("main height $mainHeight $topMargin $height")

        Log.d("Pr", "heightView ${highDensityHeightDp*density} $density")

        // The cast requires oo's parent to give it margin-capable layout params.
        val params = oo.layoutParams as ViewGroup.MarginLayoutParams

        if (height == 2232) {
            params.setMargins(0, topMargin, 0, 0)

        } else {
            params.setMargins(0, topMargin, 0, 0)
        }
    }

    /**
     * Sets or clears the given window flag bits and reapplies the attributes. Example: with on
     * false and bits 0x4, flags of 0x6 become 0x2.
     */
    @SuppressLint("NewApi")
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = this.getWindow()
        val winParams: WindowManager.LayoutParams = win.getAttributes()
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.setAttributes(winParams)
    }



    /**
     * First step of the load chain. It shows the overlay, fetches the background image and
     * banners, and on a successful 200 calls getBDCategoriesResponse, which keeps the overlay up.
     */
    private fun getBackGroundImage_2() {
        val retrofit = apiClient.sendHeader(this@BDActivity)
        val apiService = retrofit.create(ApiService::class.java)
        try {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).show()
            apiService.getBackgroundImage(12)
                .enqueue(object : Callback<BackgroundImageResponse> {
                    override fun onResponse(
                        call: Call<BackgroundImageResponse>,
                        response: Response<BackgroundImageResponse>
                    ) {
                        // If the response has no body, for example on an HTTP error status, or
                        // the body has no serverResponse, the overlay is hidden and nothing loads.
                        val userData = response.body()
                        val serverResponse = userData?.serverResponse
                        if (userData == null || serverResponse == null) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            return
                        }

                        // Both isSuccess and code 200 are needed. A 200 with isSuccess false goes
                        // to the else branch as a non-601 error, which hides the overlay without a
                        // toast.
                        if (serverResponse.isSuccess && serverResponse.code == 200) {

                            val user_image = userData.result.backgroundImage


                            // The response can arrive after the activity is destroyed, and Glide
                            // rejects a load tied to a destroyed activity, so the image is skipped
                            // in that case.
                            if (!isDestroyed) Glide.with(this@BDActivity)
                                .load(Uri.parse(user_image))
                                .into(backGroundImage)

                            // Kept in the companion so that every BDListActivity launch carries it
                            // as the image extra.
                            imageBackgroundLink = user_image
                            // Banners are appended, so a repeated call would add them to the pager
                            // again.
                            ViewpagerSetGetArrayList.addAll(userData.result.banners)


                            viewPagerAdapter?.notifyDataSetChanged()

                            if (NetworkHelper.getInstance().isNetworkAvailable(this@BDActivity)) {
                                getBDCategoriesResponse()
                            } else {
                                findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                                    View.GONE
                                findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                                Toast.makeText(
                                    applicationContext,
                                    "No internet connection",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        else{
                            if(serverResponse.code == 601){
                                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                                findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                                newCount = 0
                                oldBDIds_list.clear()
                                SharedPref.getInstance(this@BDActivity).clearAll()

                                Toast.makeText(
                                    applicationContext,
                                    "Token expired. Please login again",
                                    Toast.LENGTH_SHORT
                                ).show()
                                val intent = Intent(this@BDActivity, LoginActivity::class.java)
                                startActivity(intent)
                            } else {
                                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                                findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            }
                        }

                        // Logged after both the success and error branches, but not after the
                        // early return for a missing body.
                        Log.d("MainActivity", "response " + serverResponse.message)

                    }

                    // The throwable's message is appended to the toast text.
                    override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(
                            this@BDActivity,
                            "Your Connection is very Slow" + " " + t.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: Exception) {
            // Catches any exception thrown while the call is being created or enqueued, and hides
            // the overlay so the screen is not left blocked.
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Wraps each category as a list item bound to clickInterface, so item taps reach
     * providerItemClick in this activity.
     */
    private fun toItemBDCategoryList(list: List<BDCategory>): List<ItemBDCategory> {
        return list.map {
            ItemBDCategory(it, this, clickInterface!!)
        }
    }

    /**
     * Builds a fresh adapter and layout manager on each call, so the list always shows exactly the
     * items passed in.
     */
    private fun initCategoryList(items: List<ItemBDCategory>) {
        val groupAdapter = GroupAdapter<GroupieViewHolder>()
        groupAdapter.addAll(items)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_serviceProvider)
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager?
        val totalItemCount = groupAdapter.itemCount - 1
        val lastVisibleItem = layoutManager!!.findLastCompletelyVisibleItemPosition()
        notAllVisible = lastVisibleItem < totalItemCount
        if (notAllVisible) {
            findViewById<RecyclerView>(R.id.rv_serviceProvider).overScrollMode =
                RecyclerView.OVER_SCROLL_NEVER
        }
        recyclerView.adapter = groupAdapter
    }

    /**
     * The other two ClickInterface callbacks have empty bodies here, so those taps have no effect
     * on this screen.
     */
    override fun providerItemClick(item_position: Int, i: Int, categoryName: String, status: Boolean) {
    }

    override fun providerItemClick(item_position: Int, listProvider: ArrayList<Provider>, categoryName: String) {
    }

    /**
     * Opens the list for one child category with its entries, the background link, the watermark
     * and both category names. Request code 501 is what onActivityResult checks before reloading.
     */
    override fun providerItemClick(item_position: Int, bdChildCategory: BDChildCategory, categoryName: String, maincategoryName: String) {

        val intent = Intent(this, BDListActivity::class.java)
        intent.putExtra("image", imageBackgroundLink)
        intent.putExtra("categoryName", categoryName)
        intent.putExtra("main_categoryName", maincategoryName)
        intent.putExtra("watermark_img", watermark_img)
        intent.putExtra("isNew", bdChildCategory.isNew)
        intent.putParcelableArrayListExtra("bd_list", bdChildCategory.child_categories)
        startActivityForResult(intent,
        501
        )

    }

    /**
     * Returns true only when both read and write calendar permissions are granted. Otherwise it
     * requests just the missing ones and returns false, and the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val calendarPermissionRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
        val calendarPermissionWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
        val listPermissionsNeeded = ArrayList<String>()
        if (calendarPermissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }

        if (calendarPermissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty grantResults, as when the request is interrupted, makes this method do nothing,
        // so the calendar is not opened.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Both entries default to granted, so a permission left out of the request because it
            // was already held still passes the check below.
            val perms = HashMap<String, Int>()
            // Initialize the map with both permissions
            perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED
            // Fill with actual results from user
            if (grantResults.size > 0) {
                // Overwrites the defaults with the user's answers. Example: if only WRITE_CALENDAR
                // was requested and denied, READ keeps its granted default, WRITE becomes denied,
                // and the denied branch runs.
                for (i in permissions.indices)
                    perms[permissions[i]] = grantResults[i]
                // Check for both permissions
                if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED
                        && perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.d(this.TAG, "sms & location services permission granted")
                    // process the normal flow

                    Constants.calAccess = true
                    eventList1.clear()

                    ReadEventsTask().execute()

                    // else any one or both the permissions are not granted
                } else {
                    Constants.calAccess = false
                    Log.d(TAG, "Some permissions are not granted ask again ")

                    // Either branch closes this activity after its toast; the two differ only in
                    // the message shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
                        Toast.makeText(applicationContext, "Calendar Permission is required for this app", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        Toast.makeText(
                            applicationContext,
                            "You need to give some mandatory permissions to continue. Do you want to go to app settings?",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }

                }
            }
        }
    }

    /**
     * Reads calendar instances off the main thread while the overlay is shown, then saves them and
     * opens CalendarActivity. As an inner class it holds this activity and uses its views in the
     * pre and post steps.
     */
    inner class ReadEventsTask : AsyncTask<Void, Void, ArrayList<ListEvents>>() {

        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        }


        override fun doInBackground(vararg params: Void?): ArrayList<ListEvents> {

            // Runs off the main thread and reads the calendar provider. The result is copied into
            // the shared field on the main thread when the task finishes.
            return readEvents()
        }


        /**
         * Runs on the main thread. The result replaces eventList1, the overlay is hidden, and the
         * list is saved through SharedPref before CalendarActivity starts.
         */
        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            eventList1.clear()
            eventList1.addAll(result)
            Log.d("new list size", eventList1.size.toString())


            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            SharedPref.getInstance(this@BDActivity).setList(arrayListOf(ListEvents.CREATOR))
            SharedPref.getInstance(this@BDActivity).setList(eventList1)


            val intent = Intent(this@BDActivity, CalendarActivity::class.java)

            startActivity(intent)


        }


    }

    /**
     * Shows or hides each drawer entry from a SharedPref flag. Every flag is read with !!, so each
     * must be set before this screen opens, or the call throws.
     */
    fun handleMenuVisiblity(){
        if(SharedPref.getInstance(this@BDActivity).STMPro1!!){
            findViewById<TextView>(R.id.tv_service_to_market).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_service_pro).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_service_to_market).visibility = View.GONE
            findViewById<TextView>(R.id.tv_service_pro).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).marketingKitPro1!!){
            findViewById<TextView>(R.id.tv_marketing_kit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_market_pro).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_marketing_kit).visibility = View.GONE
            findViewById<TextView>(R.id.tv_market_pro).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).tanancyManagementPro1!!){
            findViewById<TextView>(R.id.tv_ten_man).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ten_man_pro).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_ten_man).visibility = View.GONE
            findViewById<TextView>(R.id.tv_ten_man_pro).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).project1!!){
            findViewById<TextView>(R.id.projects).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.projects).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).businessDevelopment1!!){
            findViewById<TextView>(R.id.bd).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.bd).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).ICB1!!){
            findViewById<TextView>(R.id.icb).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.icb).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).calculator1!!){
            findViewById<TextView>(R.id.calculators).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.calculators).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).transactionGuide1!!){
            findViewById<TextView>(R.id.transactionGuide).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.transactionGuide).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).documents1!!){
            findViewById<TextView>(R.id.transcationDocuments).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.transcationDocuments).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).FAQ1!!){
            findViewById<TextView>(R.id.faq).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.faq).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).serviceProvider1!!){
            findViewById<TextView>(R.id.serviceProviders).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.serviceProviders).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).calendar1!!){
            findViewById<TextView>(R.id.calendar).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.calendar).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).aboutUs1!!){
            findViewById<TextView>(R.id.about_us).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.about_us).visibility = View.GONE
        }

        if(SharedPref.getInstance(this@BDActivity).settings1!!){
            findViewById<TextView>(R.id.settings).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.settings).visibility = View.GONE
        }

        // The first divider is hidden only when all three pro features are off.
        if(!SharedPref.getInstance(this@BDActivity).STMPro1!! && !SharedPref.getInstance(this@BDActivity).marketingKitPro1!! && !SharedPref.getInstance(this@BDActivity).tanancyManagementPro1!!){
            findViewById<View>(R.id.view_div1).visibility = View.GONE
        }else{
            findViewById<View>(R.id.view_div1).visibility = View.VISIBLE
        }

        // The second divider is hidden only when all seven flags checked here are off; the service
        // provider, calendar, about us and settings flags do not affect it.
        if(!SharedPref.getInstance(this@BDActivity).project1!! && !SharedPref.getInstance(this@BDActivity).businessDevelopment1!! && !SharedPref.getInstance(this@BDActivity).ICB1!! && !SharedPref.getInstance(this@BDActivity).calculator1!! && !SharedPref.getInstance(this@BDActivity).transactionGuide1!! && !SharedPref.getInstance(this@BDActivity).documents1!! && !SharedPref.getInstance(this@BDActivity).FAQ1!!){
            findViewById<View>(R.id.view_div2).visibility = View.GONE
        }else{
            findViewById<View>(R.id.view_div2).visibility = View.VISIBLE
        }

    }

    /**
     * Only a RESULT_OK return from request 501 triggers a reload; any other result keeps the
     * current list on screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 501) {
            if (resultCode == RESULT_OK) {
                if (NetworkHelper.getInstance().isNetworkAvailable(this@BDActivity)) {
                    println("sizess1 ${oldBDIds_list.size}")
                    // Cleared because getBDCategoriesResponse appends. newCount is already at
                    // least 1 by now, so the reload moves it past 1 and the companion snapshot is
                    // left as it is.
                    bdCategoryList.clear()
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).show()

                    // Unlike onCreate, this skips the background request, so banners and
                    // background stay as they are; the chain continues through getWatermark.
                    getBDCategoriesResponse()
                } else {

                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(
                        applicationContext,
                        "No internet connection",
                        Toast.LENGTH_SHORT
                    ).show()
                }


            }
        }


    }


    /**
     * Queries device calendar instances across a wide fixed window, ordered by begin time, and
     * turns each into a ListEvents. Rows whose title repeats on the same calendar day are dropped.
     * ReadEventsTask calls it on a background thread, and READ_CALENDAR must be granted first.
     */
    fun readEvents(): ArrayList<ListEvents> {
        val FINAL_RESULT: ArrayList<ListEvents> = ArrayList()
        val monthsValues = arrayListOf<MonthData>()
        val yearDataArrayList = arrayListOf<YearData>()

        // The column order here fixes the numeric indexes used with getLong, getInt and getString
        // below.
        val INSTANCE_PROJECTION = arrayOf(
                CalendarContract.Instances.EVENT_ID,      // 0
                CalendarContract.Instances.BEGIN,         // 1
                CalendarContract.Instances.TITLE,          // 2
                CalendarContract.Instances.ORGANIZER,          // 3
                CalendarContract.Instances.DESCRIPTION,          // 4
                CalendarContract.Instances.DTSTART,          // 5
                CalendarContract.Instances.START_MINUTE,          // 6
                CalendarContract.Instances.GUESTS_CAN_MODIFY,          // 7
                CalendarContract.Instances.END,          // 8
                CalendarContract.Instances.EVENT_LOCATION,          // 9
                CalendarContract.Instances.DTEND          // 10
        )

        // Calendar.set takes zero-based months, so 0 here is January.
        val startCal = Calendar.getInstance()
        startCal.set(1990, 0, 14, 7, 30)
        val startMillis = startCal.timeInMillis
        val endCal = Calendar.getInstance()
        endCal.set(2050, 12, 30, 8, 45)
        val endMillis: Long = endCal.timeInMillis
        var cur: Cursor? = null
        val cr: ContentResolver = contentResolver
        // The Instances URI takes the begin and end millis as path segments, and a recurring event
        // yields one row per occurrence inside that window.
        val uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        android.content.ContentUris.appendId(uriBuilder, startMillis)
        android.content.ContentUris.appendId(uriBuilder, endMillis)
        // Rows sorted by BEGIN put the earliest occurrence first, so that is the one kept when
        // later rows are treated as duplicates.
        cur = cr.query(uriBuilder.build(), INSTANCE_PROJECTION, null, null, android.provider.CalendarContract.Instances.BEGIN)
        while (cur!!.moveToNext()) {
            // For recurring events, DTSTART and DTEND describe the series, while BEGIN and END at
            // indexes 1 and 8 are this occurrence's times; the formatted fields below use the
            // occurrence times.
            val dtStart = cur.getLong(5)
            val dtEnd = cur.getLong(10)
            val cal: java.util.Calendar = java.util.Calendar.getInstance()
            cal.setTimeInMillis(cur.getLong(5))
            Log.v("log_tag", "DateS: " + java.text.SimpleDateFormat("dd-MM-yyyy").format(cal.getTime()))
            print("event idd " + cur.getInt(5) + " " + cur.getInt(6))
            val event_id = cur.getLong(0)
            println("sfdsfds " + event_id)
            val beginMillis = cur.getLong(1)
            val instanceEndMillis = cur.getLong(8)

            val title = cur.getString(2)
            val desc = cur.getString(4)
            val canModify = cur.getInt(7)
            val place = cur.getString(9)
            val mCalendar = Calendar.getInstance()
            mCalendar.timeInMillis = beginMillis

            // SimpleDateFormat uses the device's default locale and time zone. Example: an
            // instance beginning at 14:05 on the third of March formats as 14:05 and as 03 March
            // followed by the year.
            val simpletimeFormat = SimpleDateFormat("HH:mm")
            val timeTostart = simpletimeFormat.format(Date(beginMillis))
            val startDate = SimpleDateFormat("dd MMMM yyyy").format(Date(beginMillis))

            val simpletimeFormat2 = SimpleDateFormat("HH:mm")
            val timeStop = simpletimeFormat2.format(Date(instanceEndMillis))
            val endDate = SimpleDateFormat("dd MMMM yyyy").format(Date(instanceEndMillis))

            val rDay = mCalendar[Calendar.DAY_OF_MONTH]
            // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for
            // December, the form compared in the duplicate check.
            val rMon = mCalendar[Calendar.MONTH] + 1
            val rYear = mCalendar[Calendar.YEAR]

            // A row is a duplicate when any entry already kept has the same day, month, year and
            // title; every kept entry is checked.
            var anySame = false
            for (i in FINAL_RESULT.indices) {
                if(FINAL_RESULT[i].day == rDay && FINAL_RESULT[i].month == rMon && FINAL_RESULT[i].year == rYear && FINAL_RESULT[i].title == title){
                    anySame = true
                }
            }
            if(!anySame){

                monthsValues.add(MonthData(rDay, title))
                yearDataArrayList.add(YearData(monthsValues,rMon ))

                FINAL_RESULT.add(ListEvents(event_id,rDay, rMon, rYear, title,desc, canModify, startDate,timeTostart,endDate,timeStop,place,0,dtStart,dtEnd))


            }

            println("lissDFD ${FINAL_RESULT.size}")


        }
        // The cursor is closed once every row has been read, before the list is returned.
        cur?.close()


        return FINAL_RESULT
    }

}
