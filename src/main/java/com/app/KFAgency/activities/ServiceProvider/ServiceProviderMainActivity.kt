/*
 * Shows a screen listing service provider categories, with a banner pager and a side drawer menu.
 * onCreate binds the views and sets up the banner pager. When online, it logs an analytics event
 * and calls getBackGroundImage_2. On success that call loads the background and banners, then
 * chains getServiceProvidersResponse, which fills the RecyclerView through
 * toserviceProviderCategoryList and initCategoryList. The loading overlay (rl_transparent and avl)
 * is shown before the first request and hidden on every outcome of the chain. The drawer's
 * calendar item runs a permission check, then ReadEventsTask and readEvents. Those read device
 * calendar events into eventList1, store them in SharedPref and open CalendarActivity.
 */
package com.app.KFAgency.activities.ServiceProvider

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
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

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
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
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.BDChildCategory
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.Banners
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.Provider
import com.app.KFAgency.models.ServiceProviderCategory
import com.app.KFAgency.models.ServiceProviderResponse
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

/**
 * Implements ClickInterface so each ItemCategory row can call back into this screen. Only the
 * overload taking an ArrayList of Provider does anything; the other two have empty bodies. The
 * deprecation suppression covers calls such as AsyncTask, defaultDisplay and systemUiVisibility.
 */
@Suppress("DEPRECATION")
class ServiceProviderMainActivity : AppCompatActivity(), ClickInterface {

    /**
     * Created in onCreate before any request is made. Both network methods call sendHeader(this)
     * on it to build their ApiService, so it must be set before getBackGroundImage_2 runs.
     */
    lateinit var apiClient: ApiClient

    /**
     * bindView resolves the view lazily on first access, so these properties may only be read
     * after setContentView has run in onCreate.
     */
    val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    /**
     * Assigned in onCreate after the first network request has been started. Its scroll listener
     * drives the fade of the banner pager and dots.
     */
    private lateinit var ns_scrollview: SpringScrollView
    private lateinit var rl_banner: RelativeLayout
    private lateinit var viewPagerImages: ViewPager
    private lateinit var dots_indicator: DotsIndicator
    /**
     * Wraps ViewpagerSetGetArrayList. getBackGroundImage_2 notifies it after appending banners,
     * and that notify is guarded by a null check.
     */
    private var viewPagerAdapter: ViewPagerAdapter? = null
    /**
     * Set to this in onCreate before any request starts. toserviceProviderCategoryList unwraps it
     * with !!, so the category response must not be handled before that assignment.
     */
    private var clickInterface: ClickInterface? = null
    /**
     * Categories from each successful category response are appended with addAll. Nothing in this
     * class clears the list, and the whole accumulated list is what gets converted into rows.
     */
    private val serviceProviderCategoryList = java.util.ArrayList<ServiceProviderCategory>()
    /**
     * Written by initCategoryList. When true, over-scroll on the category list is switched off.
     */
    var notAllVisible = false
    lateinit var firebaseAnalytics: FirebaseAnalytics

    val iv_open_project_slider: ImageView by bindView(R.id.iv_open_project_slider)
    val iv_logo: ImageView by bindView(R.id.iv_logo)
    val menu_bg: ImageView by bindView(R.id.menu_bg)
    val tv_role: TextView by bindView(R.id.tv_role)
    val tv_name: TextView by bindView(R.id.tv_name)
    /**
     * Receives the events built by readEvents. It is cleared before each ReadEventsTask starts,
     * and again in onPostExecute before the new results are copied in.
     */
    var eventList1 = ArrayList<ListEvents>()
    /**
     * The view whose top margin calculateMargin sets to half the display height in pixels.
     */
    val oo: View by bindView(R.id.oo)

    /**
     * The same list object is handed to ViewPagerAdapter in onCreate. Banners appended to it later
     * show up in the pager once the adapter is notified.
     */
    var ViewpagerSetGetArrayList = ArrayList<Banners>()
    var text_message = ""

    /**
     * Kept in the companion object, so it is shared across instances and readable from other
     * classes as ServiceProviderMainActivity.imageBackgroundLink. It holds the last background URL
     * from a successful background response.
     */
    companion object{
        var imageBackgroundLink = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the layout
        // can draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        setContentView(R.layout.activity_service_provider_main)

        // Both branches make the status bar black. On M and above, systemUiVisibility is also
        // reset to SYSTEM_UI_FLAG_VISIBLE, which clears any other system UI flags that were set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            this.window.statusBarColor = Color.BLACK
        } else {
            this.window.statusBarColor = Color.BLACK
        }

        apiClient = ApiClient()
        firebaseAnalytics = Firebase.analytics

        // The role label is hidden when the stored designation is null or empty; otherwise it
        // shows that text.
        if (SharedPref.getInstance(this).designation != null) {
            if (!SharedPref.getInstance(this).designation.equals("")) {
                tv_role.visibility = View.VISIBLE
                tv_role.text = SharedPref.getInstance(this).designation
            } else {
                tv_role.visibility = View.GONE
            }
        } else {
            tv_role.visibility = View.GONE
        }
        tv_name.text = SharedPref.getInstance(this).name

        rl_banner = findViewById(R.id.rl_banner)
        viewPagerImages = findViewById(R.id.viewPagerImages)
        dots_indicator = findViewById(R.id.dots_indicator)
        // The adapter starts with the still-empty banner list. The pager fills in only after
        // getBackGroundImage_2 appends banners and calls notifyDataSetChanged.
        viewPagerAdapter = ViewPagerAdapter(applicationContext, ViewpagerSetGetArrayList);
        viewPagerImages.adapter = viewPagerAdapter
        // The dots indicator is bound after the adapter is set. A page margin of 13 pixels
        // separates adjacent banner pages.
        dots_indicator.setViewPager(viewPagerImages)
        viewPagerImages.pageMargin = 13

        clickInterface = this

        // When offline, only a toast is shown. No request is made and the overlay never appears,
        // because getBackGroundImage_2 is what shows it.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {

            //Firebase Analytics
            firebaseAnalytics.logEvent("SERVICEPROVIDER") {
                // The name and email parameters are added to the SERVICEPROVIDER event only when
                // the stored values are non-null.
                SharedPref.getInstance(this@ServiceProviderMainActivity).name?.let { param("name", it) }
                SharedPref.getInstance(this@ServiceProviderMainActivity).email?.let { param("email", it) }
            }

            getBackGroundImage_2()
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }

        ns_scrollview = findViewById(R.id.ns_scrollview)
        ns_scrollview.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // pos is the scroll offset as a percentage of the scroll content's height. For
                // example, content 2000 px tall with scrollY 320 gives pos 16, which picks the 0.7
                // band. Each band sets the starting alpha. The animation waits 3000 ms, then runs
                // 4000 ms back to alpha 1, and fillAfter keeps the end state. Every scroll
                // callback starts a new animation on both views.
                val pos: Double = ((scrollY.toDouble() / v.getChildAt(0).height) * 100)
                println("scroll pos $scrollY $pos")
                if (pos > 14.0 && pos < 19.0) {
                    val alphaAnimation = AlphaAnimation(0.7f, 1f)
                    alphaAnimation.duration = 4000
                    alphaAnimation.startOffset = 3000
                    alphaAnimation.fillAfter = true
                    viewPagerImages.startAnimation(alphaAnimation)
                    dots_indicator.startAnimation(alphaAnimation)
                } else if (pos > 19.0 && pos < 24.0) {
                    val alphaAnimation = AlphaAnimation(0.4f, 1f)
                    alphaAnimation.duration = 4000
                    alphaAnimation.startOffset = 3000
                    alphaAnimation.fillAfter = true
                    viewPagerImages.startAnimation(alphaAnimation)
                    dots_indicator.startAnimation(alphaAnimation)
                } else if (pos > 24.0 && pos < 28.0) {
                    val alphaAnimation = AlphaAnimation(0.2f, 1f)
                    alphaAnimation.duration = 4000
                    alphaAnimation.startOffset = 3000
                    alphaAnimation.fillAfter = true
                    viewPagerImages.startAnimation(alphaAnimation)
                    dots_indicator.startAnimation(alphaAnimation)
                } else if (pos > 28.0 && pos < 30.0) {
                    val alphaAnimation = AlphaAnimation(0.1f, 1f)
                    alphaAnimation.duration = 4000
                    alphaAnimation.startOffset = 3000
                    alphaAnimation.fillAfter = true
                    viewPagerImages.startAnimation(alphaAnimation)
                    dots_indicator.startAnimation(alphaAnimation)
                } else if (pos > 30.0) {
                    val alphaAnimation = AlphaAnimation(0.0f, 1f)
                    alphaAnimation.duration = 4000
                    alphaAnimation.startOffset = 3000
                    alphaAnimation.fillAfter = true
                    viewPagerImages.startAnimation(alphaAnimation)
                    dots_indicator.startAnimation(alphaAnimation)
                } else {
                    // Reached for pos up to 14 and for the exact boundary values 19, 24, 28 and
                    // 30, since every band uses strict comparisons. A 1-to-1 animation keeps the
                    // views fully opaque.
                    val alphaAnimation = AlphaAnimation(1f, 1f)
                    alphaAnimation.duration = 4000
                    alphaAnimation.startOffset = 3000
                    alphaAnimation.fillAfter = true
                    viewPagerImages.startAnimation(alphaAnimation)
                    dots_indicator.startAnimation(alphaAnimation)
                }
            }
        })

        // Opens the drawer from the left edge. rootLayout must be a DrawerLayout, or the cast in
        // findViewById fails.
        iv_open_project_slider.setOnClickListener(View.OnClickListener {
            System.out.println("clicked menu")
            findViewById<DrawerLayout>(R.id.rootLayout).openDrawer(Gravity.LEFT)
        })

        findViewById<ImageView>(R.id.iv_home).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, Dashboard::class.java)
            startActivity(intent)
        })

        findViewById<TextView>(R.id.about_us).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, AboutUsActivity::class.java)
            startActivity(intent)
        })

        findViewById<TextView>(R.id.settings).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        })

        // If both calendar permissions are already granted, events load now. Otherwise the request
        // dialog's answer continues in onRequestPermissionsResult. eventList1 is cleared because
        // ReadEventsTask appends to it.
        findViewById<TextView>(R.id.calendar).setOnClickListener(View.OnClickListener {
            if (checkAndRequestPermissions()) {
                Constants.calAccess = true
                eventList1.clear()
                ReadEventsTask().execute()
            } else {
                Constants.calAccess = false
            }
        })

        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, TransactionDocuments::class.java)
            startActivity(intent)
        })

        findViewById<TextView>(R.id.calculators).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, CalculatorsActivity::class.java)
            startActivity(intent)
        })

        findViewById<TextView>(R.id.transactionGuide).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, TransactionGuideActivity::class.java)
            startActivity(intent)
        })

        // This item stands for the current screen, so it only closes the drawer instead of
        // starting an activity.
        findViewById<TextView>(R.id.serviceProviders).setOnClickListener(View.OnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).closeDrawers()
        })

        findViewById<TextView>(R.id.bd).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, BDActivity::class.java)
            startActivity(intent)
        })

        findViewById<TextView>(R.id.icb).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, ICBActivity::class.java)
            startActivity(intent)
        })

        findViewById<TextView>(R.id.faq).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, FAQMainActivity::class.java)
            startActivity(intent)
        })

        findViewById<TextView>(R.id.projects).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, ProjectsActivity::class.java)
            startActivity(intent)
        })

        // calculateMargin must run after setContentView because it edits oo's layout params.
        // handleMenuVisiblity may hide items whose click listeners are already attached above.
        calculateMargin()

        handleMenuVisiblity()

        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, STMProActivity::class.java)
            startActivity(intent)
        })
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener {
            startActivity(Intent(this, ESignIngActivity::class.java))
        }
    }

    /**
     * Runs on every return to this screen, so the menu background, logo and profile picture are
     * reloaded each time. The menu images come from static fields on Dashboard. The profile
     * picture request uses the application context, so Glide does not tie it to this activity's
     * lifecycle.
     */
    override fun onResume() {
        super.onResume()
        Glide.with(this).load(Uri.parse(Dashboard.menu_image)).into(menu_bg)
        Glide.with(this).load(Uri.parse(Dashboard.menu_logo)).into(iv_logo)
        Glide.with(applicationContext)
            .load(Uri.parse(SharedPref.getInstance(this).prof_pic))
            .into(findViewById<CircleImageView>(R.id.profile_image))
    }

    /**
     * Called only from the success path of getBackGroundImage_2, while the overlay is still
     * visible. Code 200 with a body appends the categories, rebuilds the list and hides the
     * overlay. Code 601 hides the overlay, clears stored preferences and opens LoginActivity. Any
     * other response only hides the overlay. A transport failure hides it and shows a toast.
     */
    private fun getServiceProvidersResponse() {
        val apiService = apiClient.sendHeader(this).create(
            ApiService::class.java
        )
        try {
            apiService.getServiceProvidersCategories()
                .enqueue(object : Callback<ServiceProviderResponse> {
                    override fun onResponse(
                        call: Call<ServiceProviderResponse?>,
                        response: Response<ServiceProviderResponse?>
                    ) {
                        val serviceProviderResponse = response.body()

                        // A null body fails this check, and because the 601 check below uses safe
                        // calls it also fails that one, so a null body falls through to the final
                        // else.
                        if (serviceProviderResponse != null && serviceProviderResponse.serverResponse.code == 200) {
                            Log.d("ServiceProvider","result "+serviceProviderResponse.result.service_provider_categories)
                            serviceProviderCategoryList.addAll(serviceProviderResponse.result.service_provider_categories)
                            // The rows are built from the whole accumulated category list, not
                            // just this response's entries.
                            initCategoryList(toserviceProviderCategoryList(serviceProviderCategoryList)
                            )

                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                                View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility =
                                View.GONE
                        }
                        else if(serviceProviderResponse?.serverResponse?.code == 601) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                                View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility =
                                View.GONE
                            // Stored preferences are wiped before LoginActivity opens. This
                            // activity is not finished, so it stays on the back stack.
                            SharedPref.getInstance(this@ServiceProviderMainActivity).clearAll()
                            Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                            val i = Intent(this@ServiceProviderMainActivity, LoginActivity::class.java)
                            startActivity(i)
                        }
                        else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                                View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility =
                                View.GONE
                        }
                    }

                    override fun onFailure(call: Call<ServiceProviderResponse?>, t: Throwable) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(
                            this@ServiceProviderMainActivity,
                            "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: JSONException) {
            // enqueue is asynchronous in Retrofit, so this handler covers only exceptions thrown
            // while creating or enqueuing the call. Errors inside the callbacks are not caught
            // here.
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Sets oo's top margin to half the display height in pixels; for example, a height of 2232
     * gives a margin of 1116. Both branches of the height check set the same margins. dpHeight and
     * heightView are only logged; for example, density 2.75 gives heightDp 90 and heightView
     * 247.5.
     */
    private fun calculateMargin() {
        val displayMetrics = this.resources.displayMetrics
        val dpHeight: Float = displayMetrics.heightPixels.toFloat() / displayMetrics.density
        // display size in pixels


        Log.d("ProjectActivity", "height " + dpHeight)
        // Reads the display size into a Point in pixels. Only size.y is used.
        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val height = size.y
        val density = resources.displayMetrics.density
        System.out.println("density " + density)
        // heightDp is 100 below density 2.625 and 90 at or above it. heightView is used only in the log
        // line.
        var heightDp = 100f
        if (density < 2.625) {
            heightDp = 100f
        } else {
            heightDp = 90f
        }
        var heightView = heightDp * density
        var topMargin = height / 2
        System.out.println("main height $heightView $topMargin $height")
        Log.d("Pr", "heightView " + 90 * density + " " + density)
        // The existing params object is edited in place. This runs in onCreate before the first
        // layout pass, which picks up the new margin.
        val params = oo.layoutParams as ViewGroup.MarginLayoutParams
        if (height == 2232) {
            params.setMargins(
                0,
                topMargin,
                0,
                0
            ) //substitute parameters for left, top, right, bottom
        } else {
            params.setMargins(
                0,
                topMargin,
                0,
                0
            ) //substitute parameters for left, top, right, bottom
        }
    }

    /**
     * Sets or clears the given bits in the window's flags, then reassigns the attributes so the
     * window applies them. For example, flags 0b0110 with bits 0b0010 and on=false becomes 0b0100.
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
     * Shows the overlay, then requests background image type 2. Success needs a non-null body with
     * isSuccess true and code 200. On success it loads the background, stores the link, appends
     * banners and chains the category request, so the overlay stays up until that request
     * completes. Code 601 forces a re-login, as in getServiceProvidersResponse.
     */
    private fun getBackGroundImage_2() {
        var apiService =
            apiClient.sendHeader(this).create(ApiService::class.java)

        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()

        try {
            apiService.getBackgroundImage(2)
                .enqueue(object : Callback<BackgroundImageResponse> {
                    override fun onResponse(
                        call: Call<BackgroundImageResponse?>,
                        response: Response<BackgroundImageResponse?>
                    ) {
                        val backgroundImageResponse = response.body()
                        if (backgroundImageResponse != null && backgroundImageResponse.serverResponse.isSuccess && backgroundImageResponse.serverResponse.code == 200) {
                            val backGroundImagelink = backgroundImageResponse.result.backgroundImage
                            // Glide rejects loads started for a destroyed activity, so the image
                            // load is skipped if the response arrives after destruction. The
                            // following steps still run.
                            if (!isDestroyed) Glide.with(this@ServiceProviderMainActivity).load(Uri.parse(backGroundImagelink))
                                .into(backGroundImage)
                            imageBackgroundLink = backGroundImagelink
                            // Banners are appended rather than replacing existing entries, and the
                            // adapter is notified afterwards so the pager redraws.
                            ViewpagerSetGetArrayList.addAll(backgroundImageResponse!!.result!!.banners)
                            if (viewPagerAdapter != null) {
                                viewPagerAdapter!!.notifyDataSetChanged()
                            }
                            // Connectivity is checked again before the second request. When
                            // offline, the overlay is hidden here, since no later callback will
                            // hide it.
                            if (NetworkHelper.getInstance()
                                    .isNetworkAvailable(this@ServiceProviderMainActivity)
                            ) {
                                getServiceProvidersResponse()
                            } else {
                                findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                                    View.GONE
                                findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility =
                                    View.GONE
                                Toast.makeText(
                                    applicationContext,
                                    "No internet connection",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        else if(backgroundImageResponse?.serverResponse?.code == 601) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                                View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility =
                                View.GONE
                            SharedPref.getInstance(this@ServiceProviderMainActivity).clearAll()
                            Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                            val i = Intent(this@ServiceProviderMainActivity, LoginActivity::class.java)
                            startActivity(i)
                        }
                        else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                                View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility =
                                View.GONE
                        }
                        // Logged for every response branch. The safe calls keep a null body from
                        // throwing here.
                        Log.d(
                            "MainActivity",
                            "response " + backgroundImageResponse?.serverResponse?.message
                        )
                    }

                    // The toast appends the throwable's message, which may be null.
                    override fun onFailure(call: Call<BackgroundImageResponse?>, t: Throwable) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(
                            this@ServiceProviderMainActivity,
                            "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT
                        ).show()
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
     * Wraps each category in an ItemCategory with this activity as context and click callback. An
     * empty input gives an empty list.
     */
    private fun toserviceProviderCategoryList(category: List<ServiceProviderCategory>): List<ItemCategory> {
        val itemCategoryList = java.util.ArrayList<ItemCategory>()

        for (c in category) {
            val itemCategory = ItemCategory(c, this, clickInterface!!)
            itemCategoryList.add(itemCategory)
        }
        return itemCategoryList
    }

    /**
     * Each call builds a new GroupAdapter and replaces whatever adapter the RecyclerView had.
     * notAllVisible compares the last completely visible position with the last index. For
     * example, with 5 items and position 2 visible, 2 < 4 gives true, which disables over-scroll.
     */
    private fun initCategoryList(items: List<ItemCategory>) {
        val groupAdapter = GroupAdapter<GroupieViewHolder>()
        groupAdapter.addAll(items)

        val recyclerView = findViewById<RecyclerView>(R.id.rv_serviceProvider)
        var layoutManager: LinearLayoutManager? = null
        layoutManager = LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false)

        recyclerView.setLayoutManager(layoutManager)
        notAllVisible =
            layoutManager.findLastCompletelyVisibleItemPosition() < groupAdapter.getItemCount() - 1
        if (notAllVisible) {
            findViewById<RecyclerView>(R.id.rv_serviceProvider).overScrollMode =
                View.OVER_SCROLL_NEVER
        }
        recyclerView.setAdapter(groupAdapter)
    }

    /**
     * Opens ServiceProviderActivity with the category name under "categoryName" and the providers
     * under "Provider". putParcelableArrayListExtra requires Provider to be Parcelable.
     */
    override fun providerItemClick(item_position: Int, listProvider: ArrayList<Provider>, categoryName: String) {
        val intent = Intent(this@ServiceProviderMainActivity, ServiceProviderActivity::class.java)
        intent.putExtra("categoryName",categoryName)
        intent.putParcelableArrayListExtra("Provider", listProvider)
        startActivity(intent)
    }

    /**
     * Required by ClickInterface. The empty body means clicks routed through this overload do
     * nothing on this screen.
     */
    override fun providerItemClick(
        item_position: Int,
        itemId: Int,
        categoryName: String,
        status: Boolean
    ) {
    }

    /**
     * Also required by ClickInterface, with an empty body.
     */
    override fun providerItemClick(
        item_position: Int,
        bdChildCategory: BDChildCategory,
        categoryName: String,
        maincategoryName: String
    ) {
    }

    /**
     * An inner AsyncTask, so it can reach this activity's views and fields. onPreExecute shows the
     * overlay on the main thread, and doInBackground runs readEvents off it. onPostExecute copies
     * the results into eventList1, hides the overlay, stores the list through SharedPref and
     * starts CalendarActivity.
     */
    inner class ReadEventsTask : AsyncTask<Void, Void, ArrayList<ListEvents>>(){
        override fun onPreExecute() {
            super.onPreExecute()

            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        }

        override fun doInBackground(vararg params: Void?): ArrayList<ListEvents> {
            return readEvents()
        }

        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            // Clearing again here keeps eventList1 equal to this run's results.
            eventList1.clear()
            eventList1.addAll(result)
            Log.d("new list size",eventList1.size.toString())

            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            SharedPref.getInstance(this@ServiceProviderMainActivity).setList(arrayListOf(ListEvents))
            SharedPref.getInstance(this@ServiceProviderMainActivity).setList(eventList1)
            val intent = Intent(this@ServiceProviderMainActivity, CalendarActivity::class.java)
            startActivity(intent)
        }

    }
    private val MY_PERMISSIONS_REQUEST_READ_CALENDAR: Int = 1000

    /**
     * The request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
    /**
     * Returns true only when both READ_CALENDAR and WRITE_CALENDAR are already granted. Otherwise
     * it requests just the missing ones and returns false, and the answer arrives later in
     * onRequestPermissionsResult. For example, with read granted and write missing, only
     * WRITE_CALENDAR is requested.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val calendarPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_CALENDAR
        )
        val calendarwrite = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_CALENDAR
        )
        val listPermissionsNeeded = ArrayList<String>()
        if (calendarPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }
        if (calendarwrite != PackageManager.PERMISSION_GRANTED) {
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

    private val TAG = "ServiceProviderMainActivity"
    /**
     * Both permissions are pre-filled as granted, so one left out of the request because it was
     * already granted still counts. For example, if only WRITE_CALENDAR was requested and granted,
     * both checks pass and events load. Any denial finishes the activity, with a toast that
     * depends on the rationale check. An empty grantResults, as when the request is interrupted,
     * does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            val perms: HashMap<String, Int?> = HashMap<String, Int?>()
            // Initialize the map with both permissions
            perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED

            if (grantResults.isNotEmpty()) {
                // permissions and grantResults are indexed in parallel, so each result overwrites
                // the default for the permission at the same index.
                for (i in permissions.indices) perms[permissions[i]] = grantResults[i]
                // Check for both permissions
                if (
                    perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED
                    &&
                    perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.d(TAG, "sms & location services permission granted")
                    Constants.calAccess = true
                    eventList1.clear()
                    ReadEventsTask().execute()
                }
                else {
                    Constants.calAccess = false
                    Log.d(TAG, "Some permissions are not granted ask again ")
                    // shouldShowRequestPermissionRationale is true after a plain denial and false
                    // once the user has chosen not to be asked again. Only the toast text differs,
                    // and both branches finish this activity.
                    if (
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR)
                        ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)
                    ) {
                        Toast.makeText( applicationContext,"Calendar Permission is required for this app",Toast.LENGTH_SHORT).show()
                        finish()
                    }
                    else {
                        //permission is denied (and never ask again is checked)
                        Toast.makeText(applicationContext,"You need to give some mandatory permissions to continue. Do you want to go to app settings?",Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Queries CalendarContract.Instances, which returns one row per occurrence of recurring
     * events, over the window set below, ordered by BEGIN. It runs on ReadEventsTask's background
     * thread. That task starts only after both calendar permissions are granted, which the
     * provider requires for reading. Rows with the same day, month, year and title as an earlier
     * row are skipped, so only the first such occurrence is kept.
     */
    fun readEvents(): ArrayList<ListEvents> {
        var eventList = arrayListOf<ListEvents>()
        val monthDateArrayList = arrayListOf<MonthData>()
        val yearDataArrayList = arrayListOf<YearData>()

        val cr: ContentResolver = contentResolver
        val INSTANCE_PROJECTION = arrayOf(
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

        val beginTime = Calendar.getInstance()
        beginTime.set(1990, 0, 14, 7, 30) // Based on month represent by corresponding digit... like Jan = 0... Sep = 8 ... Dec = 11
        val startMillis = beginTime.timeInMillis

        val endTime = Calendar.getInstance()
        endTime.set(2050, 12, 30, 8, 45) // Based on month represent by corresponding digit... like Jan = 0... Sep = 8 ... Dec = 11
        val endMillis = endTime.timeInMillis

        var eventCursor: Cursor? = null
        // An Instances query needs the begin and end of the time window appended as path segments,
        // in that order.
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, startMillis)
        ContentUris.appendId(builder, endMillis)

        // Cursor values below are read by position in INSTANCE_PROJECTION: 0 EVENT_ID, 1 BEGIN,
        // 2 TITLE, 4 DESCRIPTION, 5 DTSTART, 7 GUESTS_CAN_MODIFY, 8 END, 9 EVENT_LOCATION, 10 DTEND.
        // Reordering or inserting entries in INSTANCE_PROJECTION shifts every read in the loop.
        eventCursor = cr.query(builder.build(), INSTANCE_PROJECTION, null, null, CalendarContract.Instances.BEGIN)

        // query can return null, so the loop checks for it and the cursor is closed with a safe
        // call.
        while (eventCursor != null && eventCursor.moveToNext()) {
            // dtStart and dtEnd are the event's own DTSTART and DTEND columns. beginTime and
            // endTime below are this occurrence's BEGIN and END, which differ for repeats of a
            // recurring event.
            var dtStart = (eventCursor.getLong(5))
            var dtEnd = (eventCursor.getLong(10))
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(eventCursor.getLong(5))
            var simpleDateFormat: SimpleDateFormat =
                SimpleDateFormat("dd-MM-yyyy")
            // This dd-MM-yyyy date and the print below are only logged.
            val date = simpleDateFormat.format(calendar.getTime())
            Log.v("log_tag", "DateS: $date")
            System.out.print("event idd " + eventCursor.getInt(5) + " " + eventCursor.getInt(6))
            val eventId: Long = eventCursor.getLong(0)
            System.out.println("sfdsfds $eventId")
            val beginTime: Long = eventCursor.getLong(1)
            val endTime: Long = eventCursor.getLong(8)
            val title = eventCursor.getString(2)
            val description: String? = eventCursor.getString(4)
            var canModify: Int =eventCursor.getInt(7)
            val addresss: String? = eventCursor.getString(9)

            // Day, month and year come from the occurrence's BEGIN in the default time zone.
            // Calendar.MONTH is zero-based, so a begin on 5 March gives month 2 + 1 = 3.
            val cal: Calendar = Calendar.getInstance()
            cal.setTimeInMillis(beginTime)
            val format: SimpleDateFormat =
                SimpleDateFormat("HH:mm")
            // Start and end are formatted separately as HH:mm times and dd MMMM yyyy dates, using
            // the default locale for month names.
            val timeS = format.format(Date(beginTime))
            val simpleDateFormat1: SimpleDateFormat =
                SimpleDateFormat("dd MMMM yyyy")
            val dateS = simpleDateFormat1.format(Date(beginTime))
            val format1: SimpleDateFormat =
                SimpleDateFormat("HH:mm")
            val timeE = format1.format(Date(endTime))
            val simpleDateFormat2: SimpleDateFormat =
                SimpleDateFormat("dd MMMM yyyy")
            val dateE = simpleDateFormat2.format(Date(endTime))
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH) + 1
            val day = cal.get(Calendar.DAY_OF_MONTH)
            // any scans the whole list for each row. For example, two occurrences titled the same
            // on 5-3-2024 produce one entry, because the second row matches the first.
            var dataAvail =
                eventList.any { events ->  events.day==day &&events.month==month&&events.year==year &&events.title== title}
            if (!dataAvail) {
                monthDateArrayList.add(
                    MonthData(
                        day,
                        title
                    )
                )
                yearDataArrayList.add(
                    YearData(
                        monthDateArrayList,
                        month
                    )
                )
                eventList.add(
                    ListEvents(
                        eventId,
                        day,
                        month,
                        year,
                        title,
                        description,
                        canModify,
                        dateS,
                        timeS,
                        dateE,
                        timeE,
                        addresss,
                        0,
                        dtStart,
                        dtEnd
                    )
                )
            }
            System.out.println("lissDFD " + eventList.size)
        }
        // Closing the cursor after the loop releases the provider's resources on both the null and
        // non-null paths.
        eventCursor?.close()
        return eventList
    }


    /**
     * Each flag read from SharedPref shows or hides one drawer item, or an item and its pro label
     * for the three pro sections. Every flag is unwrapped with !!, so all of them must be set
     * before this screen opens. The dividers depend only on the items listed in their own
     * conditions.
     */
    fun handleMenuVisiblity() {
        if (SharedPref.getInstance(this).STMPro1!!)
        {
            findViewById<TextView>(R.id.tv_service_to_market).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_service_pro).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_service_to_market).visibility = View.GONE
            findViewById<TextView>(R.id.tv_service_pro).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).marketingKitPro1!!)
        {
            findViewById<TextView>(R.id.tv_marketing_kit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_market_pro).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_marketing_kit).visibility = View.GONE
            findViewById<TextView>(R.id.tv_market_pro).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).tanancyManagementPro1!!)
        {
            findViewById<TextView>(R.id.tv_ten_man).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ten_man_pro).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_ten_man).visibility = View.GONE
            findViewById<TextView>(R.id.tv_ten_man_pro).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).project1!!) {
            findViewById<TextView>(R.id.projects).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.projects).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).businessDevelopment1!!) {
            findViewById<TextView>(R.id.bd).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.bd).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).ICB1!!) {
            findViewById<TextView>(R.id.icb).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.icb).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).calculator1!!) {
            findViewById<TextView>(R.id.calculators).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.calculators).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).transactionGuide1!!) {
            findViewById<TextView>(R.id.transactionGuide).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.transactionGuide).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).documents1!!) {
            findViewById<TextView>(R.id.transcationDocuments).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.transcationDocuments).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).FAQ1!!) {
            findViewById<TextView>(R.id.faq).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.faq).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).serviceProvider1!!) {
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

        // view_div1 is shown when at least one of the three pro sections is enabled.
        if (SharedPref.getInstance(this).STMPro1!! || SharedPref.getInstance(this).marketingKitPro1!! || SharedPref.getInstance(this).tanancyManagementPro1!!) {
            findViewById<View>(R.id.view_div1).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_div1).visibility = View.GONE
        }

        // view_div2 is shown when any of these seven items is enabled. The service providers,
        // calendar, about us and settings flags do not affect it.
        if (SharedPref.getInstance(this).project1!! ||
            SharedPref.getInstance(this).businessDevelopment1!! ||
            SharedPref.getInstance(this).ICB1!! ||
            SharedPref.getInstance(this).calculator1!! ||
            SharedPref.getInstance(this).transactionGuide1!! ||
            SharedPref.getInstance(this).documents1!! ||
            SharedPref.getInstance(this).FAQ1!!)
        {
            findViewById<View>(R.id.view_div2).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_div2).visibility = View.GONE
        }
    }

}
