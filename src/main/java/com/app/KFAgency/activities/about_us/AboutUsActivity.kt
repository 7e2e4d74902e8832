/*
 * Shows the agency's about-us screen. On create, if the network is available, it logs an analytics
 * event and fetches a background image and banner list. Only after that succeeds does it fetch the
 * about-us text and the leader categories, keeping a translucent overlay and spinner up across
 * both calls. A side drawer links to other screens, and SharedPref feature flags decide which of
 * its entries and dividers are shown. The calendar entry first checks the calendar permissions,
 * then reads the device calendar on a background task, stores the events through SharedPref and
 * opens CalendarActivity. The banner list, the leader list and the event list are held in fields
 * so that callbacks and the task can fill them in.
 */
package com.app.KFAgency.activities.about_us

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ContentUris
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
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.ESigning.ESignIngActivity
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.ICB.ICBActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.ServiceProvider.ViewPagerAdapter
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.AboutUsResponse
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.Banners
import com.app.KFAgency.models.Leader
import com.app.KFAgency.models.LeaderCategory
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.YearData
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.Constants
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.TopSpaceItemDecoration
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.southernbox.springscrollview.SpringScrollView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.wang.avi.AVLoadingIndicatorView

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AboutUsActivity : AppCompatActivity() {

    private val TAG = "AboutUsActivity"
    lateinit var apiClient: ApiClient
    private lateinit var viewPagerImages: ViewPager
    private lateinit var dots_indicator: DotsIndicator
    private var viewPagerAdapter: ViewPagerAdapter? = null
    var aboutUsMainAdapter: AboutUsMainAdapter? = null

    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Views declared with bindView are looked up lazily on first access, so none of them may be
     * touched before setContentView has run in onCreate.
     */
    val rl_transparent by bindView<RelativeLayout>(R.id.rl_transparent)
    val tv_our_leaders by bindView<TextView>(R.id.tv_our_leaders)
    val tv_description by bindView<TextView>(R.id.tv_description)
    val avl by bindView<AVLoadingIndicatorView>(R.id.avl)
    val rv_leaders by bindView<RecyclerView>(R.id.rv_leaders)
    val ns_scrollview by bindView<SpringScrollView>(R.id.ns_scrollview)
    val iv_logo by bindView<ImageView>(R.id.iv_logo)
    val menu_bg by bindView<ImageView>(R.id.menu_bg)
    val tv_name by bindView<TextView>(R.id.tv_name)
    val tv_role by bindView<TextView>(R.id.tv_role)

    /**
     * The LOLLIPOP requirement annotation covers the whole of onCreate, including the calendar
     * task and the scroll listener it sets up.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window draw under the status and navigation bars, so the
        // background image can reach the top edge of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_about_us)
        // On Marshmallow and later the light-status-bar flag switches the status-bar icons to
        // dark, so they stay readable over the full-bleed content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        viewPagerImages = findViewById(R.id.viewPagerImages)
        dots_indicator = findViewById(R.id.dots_indicator)
        apiClient = ApiClient()
        // The adapter is created with the banner field list, which is still empty at this point;
        // getBackGroundImage later appends to that same list and notifies the adapter.
        viewPagerAdapter = ViewPagerAdapter(applicationContext, ViewpagerSetGetArrayList)
        viewPagerImages.adapter = viewPagerAdapter
        dots_indicator.setViewPager(viewPagerImages)
        // The page margin is given in raw pixels, so the gap between banner pages is 13 px on
        // every screen density.
        viewPagerImages.setPageMargin(13)
        firebaseAnalytics = Firebase.analytics
        // When offline, neither request is made and the overlay is never shown, so the screen
        // keeps its layout defaults and only the toast appears.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            firebaseAnalytics.logEvent("ABOUTUS") {
                // The name and email are added as event parameters only when SharedPref returns
                // them non-null, so the event may carry zero, one or two parameters.
                SharedPref.getInstance(this@AboutUsActivity).name?.let { param("name", it) }
                SharedPref.getInstance(this@AboutUsActivity).email?.let { param("email", it) }
            }
            getBackGroundImage()
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
        findViewById<ImageView>(R.id.iv_open_project_slider).setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).openDrawer(Gravity.LEFT)
        }
        findViewById<ImageView>(R.id.iv_home).setOnClickListener {
            startActivity(Intent(this, Dashboard::class.java))
        }
        // If checkAndRequestPermissions returns false, it has already asked the system for the
        // missing permissions. The calendar flow then resumes in onRequestPermissionsResult rather
        // than here.
        findViewById<TextView>(R.id.calendar).setOnClickListener {
            if (checkAndRequestPermissions()) {
                Constants.setCalAccess(true)
                // The field list is cleared before the task starts, so a second tap does not stack
                // a fresh read on top of the previous events.
                eventList1.clear()
                ReadEventsTask().execute()
            } else {
                Constants.setCalAccess(false)
            }
        }
        findViewById<TextView>(R.id.settings).setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener {
            startActivity(Intent(this, TransactionDocuments::class.java))
        }
        findViewById<TextView>(R.id.about_us).setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).closeDrawers()
        }
        findViewById<TextView>(R.id.bd).setOnClickListener {
            startActivity(Intent(this, BDActivity::class.java))
        }
        findViewById<TextView>(R.id.icb).setOnClickListener {
            startActivity(Intent(this, ICBActivity::class.java))
        }
        findViewById<TextView>(R.id.calculators).setOnClickListener {
            startActivity(Intent(this, CalculatorsActivity::class.java))
        }
        findViewById<TextView>(R.id.transactionGuide).setOnClickListener {
            startActivity(Intent(this, TransactionGuideActivity::class.java))
        }
        findViewById<TextView>(R.id.serviceProviders).setOnClickListener {
            startActivity(Intent(this, ServiceProviderMainActivity::class.java))
        }
        findViewById<TextView>(R.id.faq).setOnClickListener {
            startActivity(Intent(this, FAQMainActivity::class.java))
        }
        findViewById<TextView>(R.id.projects).setOnClickListener {
            startActivity(Intent(this, ProjectsActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener {
            startActivity(Intent(this, STMProActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener {
            startActivity(Intent(this, ESignIngActivity::class.java))
        }

        // The banner pager and its dots get a fade-in whose starting alpha depends on how far down
        // the content has been scrolled, measured as a percentage of the first child's height.
        ns_scrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val childView = v.getChildAt(0)
            // scroll position as a percentage of the content height
            val diff = scrollY.toDouble() / childView.height * 100

            System.out.println("scroll pos $diff")

            // Worked example: with a 2000 px child and scrollY 280, diff is 14, so this branch
            // runs and the fade starts at alpha 0.7. At scrollY 340, diff is 17 and the next
            // branch starts at 0.4.
            if (diff > 12 && diff < 15) {
                // Each branch waits 3000 ms and then animates over 4000 ms, so the banners reach
                // full opacity about 7 s after the last scroll event. fillAfter keeps that final
                // alpha of 1 afterwards, and every scroll event restarts the animation.
                val fadeIn = AlphaAnimation(0.7f, 1f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                viewPagerImages.startAnimation(fadeIn)
                dots_indicator.startAnimation(fadeIn)
            } else if (diff > 15 && diff < 19) {
                val fadeIn = AlphaAnimation(0.4f, 1f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                viewPagerImages.startAnimation(fadeIn)
                dots_indicator.startAnimation(fadeIn)
            } else if (diff > 19 && diff < 21) {
                val fadeIn = AlphaAnimation(0.2f, 1f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                viewPagerImages.startAnimation(fadeIn)
                dots_indicator.startAnimation(fadeIn)
            } else if (diff > 21 && diff < 23) {
                val fadeIn = AlphaAnimation(0.1f, 1f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                viewPagerImages.startAnimation(fadeIn)
                dots_indicator.startAnimation(fadeIn)
            } else if (diff > 23) {
                val fadeIn = AlphaAnimation(0.0f, 1f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                viewPagerImages.startAnimation(fadeIn)
                dots_indicator.startAnimation(fadeIn)
            } else {
                val fadeIn = AlphaAnimation(1f, 1f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                viewPagerImages.startAnimation(fadeIn)
                dots_indicator.startAnimation(fadeIn)
            }

        })
        // Both run after setContentView and after the listeners are wired, because they look up
        // views in the inflated layout.
        calculateMargin()
        handleMenuVisiblity()
    }

    /**
     * Sets or clears the given bits in the window's layout flags. It ORs in the mask to turn them
     * on or ANDs with its inverse to turn them off, then writes the attributes back so the window
     * applies them.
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
     * Property initializers run in declaration order during construction, so this list already
     * exists when onCreate hands it to the adapter, even though it is declared lower in the class.
     */
    var ViewpagerSetGetArrayList = ArrayList<Banners>()


    /**
     * The drawer header is refreshed on every resume, so profile changes made on other screens
     * show up when the user returns here.
     */
    override fun onResume() {
        super.onResume()

        // The role line is hidden when the designation is either null or empty, and shown with its
        // text otherwise.
        if (SharedPref.getInstance(this).designation != null) {
            if (SharedPref.getInstance(this).designation != "") {
                tv_role.visibility = View.VISIBLE
                tv_role.text = SharedPref.getInstance(this).designation
            } else {
                tv_role.visibility = View.GONE
            }
        } else {
            tv_role.visibility = View.GONE
        }
        tv_name.text = SharedPref.getInstance(this).name
        // The drawer background and logo come from values held on Dashboard, so they reflect
        // whatever Dashboard last stored.
        Glide.with(this).load(Uri.parse(Dashboard.menu_image)).into(menu_bg)
        Glide.with(this).load(Uri.parse(Dashboard.menu_logo)).into(iv_logo)

        Glide.with(applicationContext).load(Uri.parse(SharedPref.getInstance(this).prof_pic))
            .into(findViewById<CircleImageView>(R.id.profile_image))

    }

    /**
     * First of two chained requests. It shows the overlay and spinner, loads the background image
     * and banners, and on success calls aboutUs, which hides the overlay when it finishes. Every
     * failure path hides the overlay itself.
     */
    private fun getBackGroundImage() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiInterface = apiClient.sendHeader(this)!!.create(ApiService::class.java)
        try {
            val call = apiInterface.getBackgroundImage(8)

            // Retrofit delivers these callbacks on the Android main thread, which is why they
            // update views and show toasts directly.
            call.enqueue(object : Callback<BackgroundImageResponse> {
                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@AboutUsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()
                }

                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun onResponse(
                    call: Call<BackgroundImageResponse>,
                    response: Response<BackgroundImageResponse>
                ) {
                    val resource = response.body()
                    // A response counts as success only when the body parsed, isSuccess is true
                    // and the code is 200; any other code except 601 falls to the generic
                    // server-error branch.
                    if (resource != null && resource.serverResponse.isSuccess && ((resource.serverResponse.code == 200))) {

                        Glide.with(this@AboutUsActivity).load(Uri.parse(resource.result!!.backgroundImage)).into(iv_bg)

                        // The banners are appended rather than replacing the list. This method
                        // runs only from onCreate, so each activity instance fills the list once.
                        ViewpagerSetGetArrayList.addAll(resource.result.banners)
                        viewPagerAdapter?.notifyDataSetChanged()

                        // The overlay stays visible here on purpose, because aboutUs takes it over
                        // and hides it when its own response arrives.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@AboutUsActivity)) {
                            aboutUs()
                        } else {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    } else if (resource?.serverResponse?.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@AboutUsActivity).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again", Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@AboutUsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + resource?.serverResponse?.message)
                }
            })

        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Second request in the chain. It fills the about-us card from the first about_us entry and
     * builds the leader list from the returned categories, then hides the overlay on every path.
     */
    private fun aboutUs() {
        val apiInterface = apiClient.sendHeader(this)!!.create(ApiService::class.java)
        try {
            val call = apiInterface.aboutUs()

            call.enqueue(object : Callback<AboutUsResponse> {
                override fun onFailure(call: Call<AboutUsResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@AboutUsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onResponse(
                    call: Call<AboutUsResponse>,
                    response: Response<AboutUsResponse>
                ) {
                    val resource = response.body()
                    if (resource != null && resource.serverResponse.isSuccess && ((resource.serverResponse.code == 200))) {
                        // Only the first about_us entry is displayed; with an empty list the whole
                        // card is hidden.
                        if (resource.result!!.about_us.size > 0) {
                            findViewById<MaterialCardView>(R.id.card_view2).visibility = View.VISIBLE
                            tv_our_leaders.text = resource.result.about_us.get(0).title
                            tv_description.text =
                                HtmlCompat.fromHtml(resource.result.about_us.get(0).description, 0)
                        } else {
                            findViewById<MaterialCardView>(R.id.card_view2).visibility = View.GONE
                        }
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        // The field is cleared first, then only categories that have at least one
                        // leader are kept. For example, categories with 3, 0 and 2 leaders yield a
                        // two-item list.
                        leaders_list.clear()
                        // If the server returns no categories at all, loadLeaders is not called
                        // and the recycler keeps whatever it showed before.
                        if (resource.result.leader_categories.size > 0) {
                            for (i in 0 until resource.result.leader_categories.size) {
                                if (resource.result.leader_categories.get(i).leaders.size > 0) {
                                    leaders_list.add(resource.result.leader_categories.get(i))
                                }
                            }
                            loadLeaders(leaders_list)
                        }
                    } else if (resource?.serverResponse?.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@AboutUsActivity).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again", Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@AboutUsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()
                    }
                    Log.d("AboutUsActivity", "response " + resource?.serverResponse?.message)
                }
            })

        } catch (e: java.lang.Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * This request code ties the permission request in checkAndRequestPermissions to the branch in
     * onRequestPermissionsResult.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
    /**
     * Returns true only when both READ_CALENDAR and WRITE_CALENDAR are already granted. Otherwise
     * it requests just the missing ones and returns false, and the answer arrives asynchronously
     * in onRequestPermissionsResult.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val calenderRead = ContextCompat.checkSelfPermission(this@AboutUsActivity, Manifest.permission.READ_CALENDAR)
        val calenderWrite =
            ContextCompat.checkSelfPermission(this@AboutUsActivity, Manifest.permission.WRITE_CALENDAR)
        val listPermissionsNeeded: MutableList<String> = ArrayList()

        if (calenderRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }
        if (calenderWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(
                this@AboutUsActivity,
                listPermissionsNeeded.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    /**
     * Reads the user's answer to the calendar request. If both permissions are granted it starts
     * the calendar read; any denial finishes this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Log.d(TAG, "Permission callback called-------")
        when (requestCode) {
            REQUEST_ID_MULTIPLE_PERMISSIONS -> {
                // Both permissions start out marked as granted, because a permission that was
                // already held is not part of this request and has no result. For example, if only
                // WRITE was requested and granted, READ keeps its default and the check passes.
                val perms: MutableMap<String, Int> = HashMap()
                perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED
                // A cancelled request delivers an empty result array, and in that case nothing
                // happens and the calendar flag is left unchanged.
                if (grantResults.size > 0) {
                    for (i in permissions.indices) run { perms[permissions[i]] = grantResults[i] }
                    // Check for calendar read and write permissions
                    if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED && perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED
                    ) {
                        Log.d(TAG, "sms & location services permission granted")
                        // process the normal flow
                        Constants.setCalAccess(true)
                        eventList1.clear()
                        ReadEventsTask().execute()
                    } else {
                        Constants.setCalAccess(false)
                        Log.d(TAG, "Some permissions are not granted ask again ")
                        // permission denied without "never ask again" checked
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this@AboutUsActivity,
                                Manifest.permission.READ_CALENDAR
                            ) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                this@AboutUsActivity,
                                Manifest.permission.WRITE_CALENDAR
                            )
                        ) {
                            Toast.makeText(applicationContext, "Calendar Permission is required for this app", Toast.LENGTH_SHORT)
                                .show()
                            finish()
                        } else {
                            // permission denied with "never ask again" checked
                            Toast.makeText(
                                applicationContext,
                                "You need to give some mandatory permissions to continue. " +
                                        "Do you want to go to app settings?",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            finish()
                        }
                    }
                }
            }
        }
    }


    /**
     * Pushes the view with id oo down to half the screen height, using the real display height in
     * pixels. The density-based heightView value is logged but does not affect the margin.
     */
    private fun calculateMargin() {
        val displayMetrics = resources.displayMetrics
        val dpHeight = displayMetrics.heightPixels / displayMetrics.density
        Log.d("ProjectActivity", "height $dpHeight")
        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val height: Int = size.y
        val scale: Float = resources.displayMetrics.density
        System.out.println("density $scale")
        val heightView: Float

        // Worked example: a density of 2.0 gives heightView 200, and a density of 3.0 gives 270.
        if (scale < 2.625) {
            heightView = (100 * scale)
        } else {
            heightView = (90 * scale)
        }
        // Integer division, so a height of 1921 px gives a margin of 960.
        val heightMain = height / 2
        System.out.println("main height ${heightView} ${heightMain} $height")
        Log.d("Pr", "heightView ${(90 * scale)} $scale")
        val lp = findViewById<View>(R.id.oo)
            .layoutParams as ViewGroup.MarginLayoutParams
        // Only a display exactly 2232 px tall gets 40 px less: 2232 / 2 = 1116, minus 40, gives a
        // top margin of 1076. Every other height uses plain half.
        if (height == 2232) {
            lp.setMargins(0, heightMain - 40, 0, 0)
        } else {
            lp.setMargins(0, heightMain, 0, 0)
        }


    }

    /**
     * Holds the filtered categories from aboutUs; the field is cleared and refilled on each
     * successful response.
     */
    var leaders_list = ArrayList<LeaderCategory>()

    /**
     * Sets up a vertical list of leader categories with top spacing from the spacing1 dimension.
     * It then routes the adapter's four social-link clicks to the handlers below.
     */
    fun loadLeaders(leaderCategories: List<LeaderCategory>) {
        rv_leaders.layoutManager =
            LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        aboutUsMainAdapter = AboutUsMainAdapter(leaderCategories)
        rv_leaders.addItemDecoration(
            TopSpaceItemDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.spacing1
                )
            )
        )
        rv_leaders.adapter = aboutUsMainAdapter
        rv_leaders.adapter!!.notifyDataSetChanged()

        // The listener is attached after the adapter is installed; the handlers it calls read the
        // leader's links or mobile number at click time.
        aboutUsMainAdapter!!.setAdapterListener(object : AboutUsMainAdapter.AboutUsMainAdapterListener {
            override fun onItemWhatsappClick(leader: Leader, position: Int) {
                WhatsappItemClik(leader)
            }

            override fun onItemFbClick(leader: Leader, position: Int) {
                FacebookItemClick(leader.facebook_link)
            }

            override fun onItemInstaClick(leader: Leader, position: Int) {
                InstagramItemClick(leader.instagram_link)

            }

            override fun onItemLinkedinClick(leader: Leader, position: Int) {
                LinkedIntemClick(leader.linkedin_link)
            }
        })
    }

    /**
     * Tries to open the link in the Instagram app by pinning the package. If that app is not
     * installed, ActivityNotFoundException is thrown and the same URL is opened by any app that
     * handles it, usually a browser.
     */
    fun InstagramItemClick(url: String) {
        val uri: Uri = Uri.parse(url)
        val instagramIntent = Intent(Intent.ACTION_VIEW, uri)

        instagramIntent.setPackage("com.instagram.android")

        try {
            startActivity(instagramIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

    }

    /**
     * Same approach as Instagram: pin the LinkedIn package first, and fall back to an unpinned
     * view intent when no activity in that package can handle the URL.
     */
    fun LinkedIntemClick(url: String) {

        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.setPackage("com.linkedin.android")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

    }

    /**
     * Checks for the Facebook app with getApplicationInfo, which throws NameNotFoundException when
     * the app is not installed; in that case the plain URL is opened instead.
     */
    fun FacebookItemClick(url: String) {
        val uri: Uri = Uri.parse(url)

        try {
            val applicationInfo = applicationContext.packageManager.getApplicationInfo("com.facebook.katana", 0)
            // When the app is installed but disabled, neither branch starts an activity, so the
            // tap does nothing.
            if (applicationInfo.enabled) {
                val uri = Uri.parse("fb://facewebmodal/f?href=${url}")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
            ignored.printStackTrace()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    /**
     * Builds a WhatsApp click-to-chat link from the leader's mobile number and opens it only when
     * the WhatsApp package is present. Otherwise it shows a toast.
     */
    fun WhatsappItemClik(leader: Leader) {
        Log.d("whatsapp", "whatsapp")
        val url = "https://api.whatsapp.com/send?phone=${leader.mobile_number}"

        try {
            val pm = applicationContext.getPackageManager()
            // The return value is ignored; the call only serves as an installed check, since it
            // throws NameNotFoundException when the package is absent.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            // The intent does not pin the WhatsApp package, so the system picks the handler for
            // the https link.
            startActivity(i)

        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(
                applicationContext,
                "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT
            ).show()
            e.printStackTrace()
        }
    }

    /**
     * Shows or hides each drawer entry from its SharedPref flag. Every flag is read with !!, so a
     * null flag throws NullPointerException here during onCreate.
     */
    fun handleMenuVisiblity() {
        if (SharedPref.getInstance(this).STMPro1!!
        ) {
            // Each pro feature toggles two views together, the menu entry and its pro label.
            findViewById<TextView>(R.id.tv_service_to_market).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_service_pro).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_service_to_market).visibility = View.GONE
            findViewById<TextView>(R.id.tv_service_pro).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).marketingKitPro1!!) {
            findViewById<TextView>(R.id.tv_marketing_kit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_market_pro).visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.tv_marketing_kit).visibility = View.GONE
            findViewById<TextView>(R.id.tv_market_pro).visibility = View.GONE
        }
        if (SharedPref.getInstance(this).tanancyManagementPro1!!) {
            findViewById<TextView>(R.id.tv_ten_man).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ten_man_pro).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_ten_man).visibility = View.GONE
            findViewById<TextView>(R.id.tv_ten_man_pro).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).project1!!
        ) {
            findViewById<TextView>(R.id.projects).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.projects).visibility = View.GONE
        }
        if (SharedPref.getInstance(this).businessDevelopment1!!
        ) {
            findViewById<TextView>(R.id.bd).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.bd).visibility = View.GONE
        }
        if (SharedPref.getInstance(this).ICB1!!) {
            findViewById<TextView>(R.id.icb).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.icb).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).calculator1!!
        ) {
            findViewById<TextView>(R.id.calculators).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.calculators).visibility = View.GONE
        }
        if (SharedPref.getInstance(this).transactionGuide1!!
        ) {
            findViewById<TextView>(R.id.transactionGuide).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.transactionGuide).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).documents1!!
        ) {
            findViewById<TextView>(R.id.transcationDocuments).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.transcationDocuments).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).FAQ1!!) {
            findViewById<TextView>(R.id.faq).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.faq).visibility = View.GONE
        }


        if (SharedPref.getInstance(this).serviceProvider1!!
        ) {
            findViewById<TextView>(R.id.serviceProviders).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.serviceProviders).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).calendar1!!) {
            findViewById<TextView>(R.id.calendar).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.calendar).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).aboutUs1!!) {
            findViewById<TextView>(R.id.about_us).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.about_us).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).settings1!!) {
            findViewById<TextView>(R.id.settings).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.settings).visibility = View.GONE
        }
        // The first divider is shown when at least one of the three pro entries is visible.
        if (SharedPref.getInstance(this).STMPro1!!
            || SharedPref.getInstance(this).marketingKitPro1!! || SharedPref.getInstance(this).tanancyManagementPro1!!
        ) {
            findViewById<View>(R.id.view_div1).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_div1).visibility = View.GONE
        }
        // The second divider is shown when any of these seven entries is visible. Calendar,
        // about-us, settings and service providers do not affect it.
        if (SharedPref.getInstance(this).project1!!
            || SharedPref.getInstance(this).businessDevelopment1!!
            || SharedPref.getInstance(this).ICB1!!
            || SharedPref.getInstance(this).calculator1!!
            || SharedPref.getInstance(this).transactionGuide1!!
            || SharedPref.getInstance(this).documents1!!
            || SharedPref.getInstance(this).FAQ1!!
        ) {
            findViewById<View>(R.id.view_div2).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_div2).visibility = View.GONE
        }

    }

    /**
     * Queries every calendar event instance in a fixed wide time range, ordered by start time. It
     * keeps one entry per title per day and returns the list; it does not write to the field of
     * the same name.
     */
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun readEvents(): ArrayList<ListEvents> {
        // This local list shadows the field eventList1, so inside this method every reference is
        // to the local list.
        val eventList1: ArrayList<ListEvents> = ArrayList<ListEvents>()
        val arrList: ArrayList<MonthData> = ArrayList<MonthData>()
        val arrYer: ArrayList<YearData> = ArrayList<YearData>()


        // Cursor column indexes follow this array: 0 EVENT_ID, 1 BEGIN, 2 TITLE, 3 ORGANIZER, 4
        // DESCRIPTION, 5 DTSTART, 6 START_MINUTE, 7 GUESTS_CAN_MODIFY, 8 END, 9 EVENT_LOCATION, 10
        // DTEND. Reordering the array changes what every getter below reads.
        val l_projection =
            arrayOf(
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.TITLE,
                CalendarContract.Instances.ORGANIZER,
                CalendarContract.Instances.DESCRIPTION,
                CalendarContract.Instances.DTSTART,
                CalendarContract.Instances.START_MINUTE,
                CalendarContract.Instances.GUESTS_CAN_MODIFY,
                CalendarContract.Instances.END,
                CalendarContract.Instances.EVENT_LOCATION,
                CalendarContract.Instances.DTEND
            )
        val mIstartTime = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January. set does not reset seconds or
        // milliseconds, so those keep the values from the current time.
        mIstartTime.set(1990, 0, 14, 7, 30)

        val beginTime = mIstartTime.timeInMillis

        val mIendTime = Calendar.getInstance()
        // Month index 12 is one past December; the default lenient Calendar rolls it into January
        // of the following year.
        mIendTime.set(2050, 12, 30, 8, 45)
        val finishTime = mIendTime.timeInMillis

        val builder: Uri.Builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        // Instances.CONTENT_URI requires the range start and end in milliseconds to be appended as
        // path segments, in that order.
        ContentUris.appendId(builder, beginTime)
        ContentUris.appendId(builder, finishTime)
        // With no selection, instances from every calendar on the device within the range are
        // returned, sorted ascending by BEGIN.
        val cursor: Cursor? = contentResolver.query(
            builder.build(),
            l_projection,
            null,
            null,
            CalendarContract.Instances.BEGIN
        )
        // A null cursor skips the loop entirely, so the method then returns an empty list.
        while (cursor != null && cursor.moveToNext()) {

            // column indexes follow the order of l_projection
            val startDate = cursor.getLong(5)
            val endDate = cursor.getLong(10)

            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(cursor.getLong(5))

            val formatter = java.text.SimpleDateFormat("dd-MM-yyyy")
            Log.v("log_tag", "DateS: " + formatter.format(calendar.time))

            System.out.print(
                "event idd " + cursor.getInt(5) + " " +
                        cursor.getInt(6)
            )

            val eventID: Long = cursor.getLong(0)
            System.out.println("sfdsfds $eventID")

            val beginval = cursor.getLong(1)
            val endval = cursor.getLong(8)
            val title = cursor.getString(2)
            val description = cursor.getString(4)
            val guestcanModify: Int = cursor.getInt(7)
            val eventLocation = cursor.getString(9)

            // start and end time of the event

            val calendar1: Calendar = Calendar.getInstance()

            calendar1.setTimeInMillis(beginval)
            // HH gives 24-hour time, so an instance starting at 2:05 pm formats as 14:05. The date
            // format uses the full month name in the device locale.
            val timeFormat = SimpleDateFormat("HH:mm")
            val time: String = timeFormat.format(Date(beginval))
            val datef = SimpleDateFormat("dd MMMM yyyy")
            val dateStr = datef.format(Date(beginval))
            val etime: String = timeFormat.format(Date(endval))
            val endDateStr = datef.format(Date(endval))

            val year: Int = calendar1[Calendar.YEAR]
            // Calendar.MONTH is zero-based, so one is added: March, index 2, is stored as 3.
            val month = calendar1[Calendar.MONTH] + 1
            val dayOfMonth: Int = calendar1[Calendar.DAY_OF_MONTH]

            var titlePresentForDate = false

            // Linear scan of the events kept so far. When an instance has the same day, month,
            // year and title as one already in the list, it is skipped, so a recurring event
            // appearing twice on one day is kept once.
            for (listEvent in eventList1) {
                if (listEvent.day == dayOfMonth && listEvent.month == month && listEvent.year == year) {
                    if (listEvent.title == title) {
                        titlePresentForDate = true
                        break
                    }
                }
            }

            if (titlePresentForDate.not()) {
                arrList.add(MonthData(dayOfMonth, title))

                arrYer.add(YearData(arrList, month))



                val event = ListEvents(
                    eventID,
                    dayOfMonth,
                    month,
                    year,
                    title,
                    description,
                    guestcanModify,
                    dateStr,
                    time,
                    endDateStr,
                    etime,
                    eventLocation,
                    0,
                    startDate,
                    endDate
                )

                eventList1.add(event)
            }

            System.out.println("lissDFD " + eventList1.size)
        }
        // Null-safe close, so a failed query that returned no cursor does not throw here.
        cursor?.close()
        return eventList1
    }

    /**
     * Filled only on the main thread in ReadEventsTask.onPostExecute, and cleared before each new
     * task starts.
     */
    var eventList1: ArrayList<ListEvents> = ArrayList<ListEvents>()

    /**
     * The background image view, loaded in getBackGroundImage. Its lookup is lazy like the other
     * bindView fields, so declaring it this late does not matter.
     */
    val iv_bg by bindView<ImageView>(R.id.iv_bg)


    /**
     * Shows the overlay, reads the device calendar off the main thread, and then stores the events
     * and opens CalendarActivity. Each tap or permission grant starts a new task instance, because
     * an AsyncTask can be executed only once.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    inner class ReadEventsTask : AsyncTask<Void?, Void?, ArrayList<ListEvents>>() {
        // Runs on the main thread before doInBackground, so it can show the overlay that
        // onPostExecute later hides.
        override fun onPreExecute() {
            super.onPreExecute()
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show()


        }

        @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
        override fun doInBackground(vararg params: Void?): ArrayList<ListEvents> {
            // Runs off the main thread and reads the calendar provider. The result is copied into
            // the shared field on the main thread when the task finishes.
            return readEvents()
        }

        // Runs on the main thread with the list returned by readEvents. The list is saved through
        // SharedPref.setList before startActivity is called, so the save happens ahead of
        // CalendarActivity being launched.
        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            eventList1.clear()
            eventList1.addAll(result)
            Log.d("new list size", eventList1.size.toString())
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            SharedPref.getInstance(this@AboutUsActivity).setList(arrayListOf(ListEvents.CREATOR))
            SharedPref.getInstance(this@AboutUsActivity).setList(eventList1)

            val intent = Intent(this@AboutUsActivity, CalendarActivity::class.java)
            startActivity(intent)
        }
    }
}
