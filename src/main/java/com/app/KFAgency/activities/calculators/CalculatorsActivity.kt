/*
 * Hosts the calculators screen: it shows the user's name and role, a banner pager and a navigation
 * drawer, then loads a background image with banners and, only after that succeeds, the calculator
 * categories from the API. A tap on a calculator row arrives through the ClickInterface callback,
 * which maps the numeric category id to a calculator activity and passes the background URL and
 * title as extras. The drawer routes to the app's other sections, and per-module flags in
 * SharedPref decide which entries are visible. Its calendar entry checks calendar permissions,
 * reads device calendar instances off the main thread, stores them in SharedPref and opens the
 * calendar screen. A full-screen overlay with a loading indicator stays up during the network
 * chain and the calendar read, and each path hides it when it finishes or fails.
 */
package com.app.KFAgency.activities.calculators

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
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
import com.app.KFAgency.activities.ServiceProvider.ClickInterface
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.ServiceProvider.ViewPagerAdapter
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerStampDutyABSDActivity
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyComm.BuyerStampDutyComm
import com.app.KFAgency.activities.calculators.calculator_types.HDBSalesProceed.HDBSalesProceedActivity
import com.app.KFAgency.activities.calculators.calculator_types.IncomeWgtdAverageAge.IncomeWgtdAverageAgeActivity
import com.app.KFAgency.activities.calculators.calculator_types.MaxLoanEligibilityTdsr.MaxLoanEligibilityTdsrActivity
import com.app.KFAgency.activities.calculators.calculator_types.MaxLoanTenure.MaxLoanTenureActivity
import com.app.KFAgency.activities.calculators.calculator_types.MonthlyRepayments.MonthlyRepaymentsActivity
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.ProgressivePaymentsActivity
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator.ProgressivePaymentProCalculatorActivity
import com.app.KFAgency.activities.calculators.calculator_types.RentalYield.RentalYieldActivity
import com.app.KFAgency.activities.calculators.calculator_types.SalesProceeds.SalesProceedsActivity
import com.app.KFAgency.activities.calculators.calculator_types.Seller_Stamp.SellerStampDuty
import com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty.TenanceStampDuty
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.BDChildCategory
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.Banners
import com.app.KFAgency.models.CalculatorCategoryItem
import com.app.KFAgency.models.CalculatorResponse
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.Provider
import com.app.KFAgency.models.ServerResponse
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
 * Implements ClickInterface so calculator rows can report taps back here; only the overload taking
 * a category id does any work.
 */
class CalculatorsActivity : AppCompatActivity(),ClickInterface {

    /**
     * Scroll container whose position drives the fade-in of the banner pager; it is assigned in
     * onCreate before its listener is set.
     */
    private lateinit var ns_scrollview : SpringScrollView
    private val TAG = "CalculatorsActivity"
    lateinit var apiClient: ApiClient
    /**
     * Set to this activity in onCreate and handed to every row by toCalculatorList, which
     * dereferences it with !!, so it must be assigned before the calculator list arrives.
     */
    private var clickInterface: ClickInterface? = null

    /**
     * Collects categories from each successful calculator response; new results are appended to
     * what is already here rather than replacing it.
     */
    private var calculatorCategoriesResponseList = ArrayList<CalculatorCategoryItem>()
    /**
     * These views resolve lazily through kotterknife on first access, so they can only be touched
     * after setContentView has inflated the layout.
     */
    val iv_open_project_slider by bindView<ImageView>(R.id.iv_open_project_slider)
    val backGroundImage by bindView<ImageView>(R.id.backGroundImage)
    val tv_name by bindView<TextView>(R.id.tv_name)
    val tv_role by bindView<TextView>(R.id.tv_role)
    val iv_logo by bindView<ImageView>(R.id.iv_logo)
    val menu_bg by bindView<ImageView>(R.id.menu_bg)
    val mainContent by bindView<View>(R.id.mainContent)

    private lateinit var viewPagerImages : ViewPager
    private lateinit var dots_indicator : DotsIndicator
    private var viewPagerAdapter: ViewPagerAdapter? = null
    private lateinit var rl_banner : RelativeLayout

    /**
     * Request code shared by checkAndRequestPermissions and onRequestPermissionsResult; the
     * callback acts only when the code matches.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Set by initCategoryList when the list appears not to fit fully on screen, and used there to
     * turn off overscroll.
     */
    var notAllVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor = ContextCompat.getColor(this,R.color.statusBarColor)
            // FLAG_LAYOUT_NO_LIMITS lets the window draw under the status and navigation bars, so
            // content such as the background image can extend behind the status bar.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        setContentView(R.layout.activity_calculators)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On API 23 and above this makes the status bar icons dark so they stay readable over
            // a light bar color.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        apiClient = ApiClient()
        clickInterface = this

        // setup views
        if(SharedPref.getInstance(this).designation!=null){
            // The role line is shown only for a non-null, non-empty designation; both other cases
            // hide it so that no blank row takes up space.
            if(SharedPref.getInstance(this).designation != ""){
                tv_role.visibility = View.VISIBLE
                tv_role.text = SharedPref.getInstance(this).designation
            }else{
                tv_role.visibility = View.GONE
            }
        }else{
            tv_role.visibility = View.GONE
        }

        tv_name.text = SharedPref.getInstance(this).name

        rl_banner = findViewById(R.id.rl_banner)

        viewPagerImages = findViewById(R.id.viewPagerImages)
        dots_indicator = findViewById(R.id.dots_indicator)

        // The adapter keeps a reference to viewpagerSetGetArrayList, which is still empty here;
        // fetchBackgroundImage later appends banners to that same list and notifies the adapter,
        // which is how pages appear. The list is a property initialised during construction, so it
        // already exists even though it is declared further down.
        viewPagerAdapter = ViewPagerAdapter(applicationContext,viewpagerSetGetArrayList)
        viewPagerImages!!.adapter = viewPagerAdapter
        dots_indicator!!.setViewPager(viewPagerImages)


        // setPageMargin takes pixels, so neighbouring banner pages are 13 px apart regardless of
        // screen density.
        viewPagerImages!!.setPageMargin(13)

        // Obtain the FirebaseAnalytics instance
        firebaseAnalytics = Firebase.analytics
        // The analytics event and the loading chain run only with a connection; offline, a toast
        // is shown and neither the background nor the calculator request is made.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            // Name and email are attached as parameters only when SharedPref returns non-null
            // values for them.
            firebaseAnalytics.logEvent("CALCULATOR") {
                SharedPref.getInstance(this@CalculatorsActivity).name?.let {
                    param("name", it)
                }
                SharedPref.getInstance(this@CalculatorsActivity).email?.let {
                    param("email", it)
                }
            }

            // Starts the request chain: fetchCalculators is called only from this request's
            // success branch.
            fetchBackgroundImage()
        }else{
            Toast.makeText(applicationContext,"No internet connection",Toast.LENGTH_SHORT).show()
        }

        ns_scrollview = findViewById(R.id.ns_scrollview)
        // per is the scroll offset as a percentage of the content child's height. For a child 2000
        // px tall, scrollY 320 gives 16 and scrollY 520 gives 26.
        ns_scrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            var per = (scrollY.toDouble() / v.getChildAt(0).height )* 100;
            System.out.println("scroll pos " + scrollY.toString() + " " + ( (scrollY.toDouble() / v.getChildAt(0).height )* 100 ));
            // Deeper scrolls start from a lower alpha: above 14 gives 0.7, above 19 gives 0.4,
            // above 24 gives 0.2, above 28 gives 0.1 and above 30 gives 0. Each animation waits
            // 3000 ms, fades over 4000 ms to full opacity and keeps that end state via fillAfter;
            // a new scroll event replaces the running animation on both views.
            if (per > 14 && per <19) {
                val animation = AlphaAnimation(0.7f, 1.0f)
                animation.setDuration(4000)
                animation.setStartOffset(3000)
                animation.setFillAfter(true)
                viewPagerImages!!.startAnimation(animation)
                dots_indicator!!.startAnimation(animation)
            }else if (per > 19 && per <24) {
                val animation = AlphaAnimation(0.4f, 1.0f)
                animation.setDuration(4000)
                animation.setStartOffset(3000)
                animation.setFillAfter(true)
                viewPagerImages!!.startAnimation(animation)
                dots_indicator!!.startAnimation(animation)
            } else if (per > 24 && per <28) {
                val animation = AlphaAnimation(0.2f, 1.0f)
                animation.setDuration(4000)
                animation.setStartOffset(3000)
                animation.setFillAfter(true)
                viewPagerImages!!.startAnimation(animation)
                dots_indicator!!.startAnimation(animation)
            }else if (per > 28 && per <30) {
                val animation = AlphaAnimation(0.1f, 1.0f)
                animation.setDuration(4000)
                animation.setStartOffset(3000)
                animation.setFillAfter(true)
                viewPagerImages!!.startAnimation(animation)
                dots_indicator!!.startAnimation(animation)
            } else if (per > 30 ) {
                val animation = AlphaAnimation(0f, 1.0f)
                animation.setDuration(4000)
                animation.setStartOffset(3000)
                animation.setFillAfter(true)
                viewPagerImages!!.startAnimation(animation)
                dots_indicator!!.startAnimation(animation)
            }else {
                // Reached at 14 or less and at the exact values 19, 24, 28 and 30; animating from
                // 1 to 1 keeps the pager and dots fully opaque.
                val animation = AlphaAnimation(1f, 1.0f)
                animation.setDuration(4000)
                animation.setStartOffset(3000)
                animation.setFillAfter(true)
                viewPagerImages!!.startAnimation(animation)
                dots_indicator!!.startAnimation(animation)
            }
        })

        iv_open_project_slider.setOnClickListener {
            System.out.println("clicked menu")
            // Opens the drawer from the left edge; the cast requires rootLayout to be a
            // DrawerLayout in the inflated layout.
            val drawer = findViewById(R.id.rootLayout) as DrawerLayout
            drawer.openDrawer(Gravity.LEFT)
        }

        findViewById<ImageView>(R.id.iv_home).setOnClickListener {
            // Each navigation entry starts its target activity without finishing this one.
            val intentObj = Intent(this,  Dashboard::class.java)
            startActivity(intentObj)
        }

        findViewById<TextView>(R.id.about_us).setOnClickListener {
            val intentObj = Intent(this,  AboutUsActivity::class.java)
            startActivity(intentObj)
        }

        findViewById<TextView>(R.id.settings).setOnClickListener {
            val intentObj = Intent(this,  SettingsActivity::class.java)
            startActivity(intentObj)
        }



        findViewById<TextView>(R.id.calendar).setOnClickListener {
            // With both calendar permissions already granted the events are read at once;
            // otherwise checkAndRequestPermissions shows the system dialog and
            // onRequestPermissionsResult continues the same flow. Constants.calAccess records
            // whether access was available at this point.
            if (checkAndRequestPermissions()) {
                Constants.calAccess = true
                // Cleared before the task starts; onPostExecute clears it again and refills it
                // from the task's result.
                eventList1.clear()
                ReadEventsTask().execute()
            }else{
                Constants.calAccess = false
            }
        }

        findViewById<TextView>(R.id.bd).setOnClickListener {
            val intentObj = Intent(this,  BDActivity::class.java)
            startActivity(intentObj)
        }

        findViewById<TextView>(R.id.icb).setOnClickListener {
            val intentObj = Intent(this,  ICBActivity::class.java)
            startActivity(intentObj)
        }

        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener {
            val intentObj = Intent(this,  TransactionDocuments::class.java)
            startActivity(intentObj)
        }

        findViewById<TextView>(R.id.transactionGuide).setOnClickListener {
            val intentObj = Intent(this,  TransactionGuideActivity::class.java)
            startActivity(intentObj)
        }

        findViewById<TextView>(R.id.serviceProviders).setOnClickListener {
            val intentObj = Intent(this,  ServiceProviderMainActivity::class.java)
            startActivity(intentObj)
        }

        findViewById<TextView>(R.id.calculators).setOnClickListener {
            // This screen is the calculators section, so its own drawer entry only closes the
            // drawer.
            val drawer = findViewById(R.id.rootLayout) as DrawerLayout
            drawer.closeDrawers()
        }

        findViewById<TextView>(R.id.faq).setOnClickListener {
            val intentObj = Intent(this,  FAQMainActivity::class.java)
            startActivity(intentObj)
        }

        findViewById<TextView>(R.id.projects).setOnClickListener {
            val intentObj = Intent(this,  ProjectsActivity::class.java)
            startActivity(intentObj)
        }

        // calculateMargin sets mainContent's top margin before the first layout pass;
        // handleMenuVisiblity reads the module flags from SharedPref and throws if any of them is
        // null because of its !! checks.
        calculateMargin()
        handleMenuVisiblity()


        // These two entries can only be tapped when their pro modules are enabled, since
        // handleMenuVisiblity hides them otherwise.
        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener {
            val intentObj = Intent(this,  STMProActivity::class.java)
            startActivity(intentObj)
        }
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener {
            startActivity(Intent(this, ESignIngActivity::class.java))
        }

    }

    override fun onResume() {
        super.onResume()
        // Images are reloaded on every resume, so a changed menu background, logo or profile
        // picture shows after returning from another screen. The URLs come from Dashboard's
        // companion fields and from SharedPref.
        Glide.with(this).load(Uri.parse(Dashboard.menu_image)).into(menu_bg)
        Glide.with(this).load(Uri.parse(Dashboard.menu_logo)).into(iv_logo)
        var profImage = findViewById<CircleImageView>(R.id.profile_image)
        Glide.with(applicationContext).load(Uri.parse(SharedPref.getInstance(this).prof_pic)).into(profImage)
    }

    /**
     * Pushes mainContent down by half of the display height in pixels, leaving the upper part for
     * the background and banners. For a height of 2232 px the top margin is 1116 px, and both
     * branches below set the same value. heightView is 90 or 100 dp depending on whether density
     * reaches 2.625, scaled to pixels and logged.
     */
    private fun calculateMargin() { // get screen height

        val displayMetrics = resources.displayMetrics
        val dpHeight = displayMetrics.heightPixels / displayMetrics.density
        Log.d("ProjectActivity", "height $dpHeight")

        val display = windowManager.defaultDisplay
        val size = Point()
        // Display.getSize reports the area available to the app, which can exclude system
        // decorations, so height may be smaller than the physical panel.
        display.getSize(size)
        var height = size.y

        var density = resources.displayMetrics.density
        println("density "+ density)
        var heightView = 100f
        if(density < 2.625f){
            heightView = 100f
        }else{
            heightView = 90f
        }

        heightView = heightView * density
        var mainHeight = (height/2)

        System.out.println("main height " + heightView + " " + mainHeight + " " + height)
        Log.d("Pr", "heightView " + (90 * density)  + " " + density)
        // The cast requires mainContent's parent to supply margin-capable layout params. Because
        // this runs from onCreate before the first layout, the changed margins are picked up when
        // the view is first measured.
        var params = mainContent.layoutParams as ViewGroup.MarginLayoutParams

        if(height == 2232){
            params.setMargins(0, ((mainHeight)).toInt(), 0, 0)
        }else {
            params.setMargins(0, (mainHeight).toInt(), 0, 0)
        }

    }

    /**
     * Sets or clears window flag bits while leaving the others unchanged: OR adds the bits, AND
     * with their inverse removes them, and reassigning attributes makes the window apply the
     * change. For example, flags 0b0101 with bits 0b0100 and on false gives 0b0001.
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
     * Background URL from the last successful background fetch, forwarded to every calculator as
     * the image extra. The calculator list loads only after that fetch succeeds, so this is set
     * before any row can be tapped.
     */
    var backGroundImageUrl1 = ""

    /**
     * Shows the loading overlay, then asks the API for the background image and banners. On
     * success it loads the image, publishes the URL through ServiceProviderMainActivity's
     * companion field, appends the banners to the pager and chains into fetchCalculators, which
     * hides the overlay. Code 601 wipes SharedPref and the BD tracking statics and opens login;
     * any other outcome hides the overlay here.
     */
    private fun fetchBackgroundImage() {
        val service = apiClient.sendHeader(this).create(ApiService::class.java)
        // The try covers only exceptions thrown while building or enqueueing the call; failures of
        // the request itself arrive in onFailure on the main thread.
        try {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).show()
            service.getBackgroundImage(6).enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {
                    // A response with no body, such as a non-2xx status, takes the else branch
                    // below.
                    val backgroundImageResponse = response.body()
                    // Success needs a body, the isSuccess flag and code 200 together; a body with
                    // isSuccess true but another code falls through to the later branches.
                    if (backgroundImageResponse != null && backgroundImageResponse.serverResponse.isSuccess && backgroundImageResponse.serverResponse.code == 200) {
                        backGroundImageUrl1 = backgroundImageResponse.result.backgroundImage
                        // Glide throws when a load is started for a destroyed activity, so this
                        // check skips the image when the response arrives after the screen has
                        // closed.
                        if (!isDestroyed) Glide.with(this@CalculatorsActivity).load(Uri.parse(backGroundImageUrl1)).into(backGroundImage)
                        ServiceProviderMainActivity.imageBackgroundLink = backGroundImageUrl1

                        // Banners are appended to the list the adapter already holds, and
                        // notifying the adapter makes the pager and dots show them.
                        viewpagerSetGetArrayList.addAll(backgroundImageResponse.result.banners)
                        viewPagerAdapter?.notifyDataSetChanged()
                        fetchCalculators()
                    }else if (backgroundImageResponse?.serverResponse?.code == 601) {
                        BDActivity.newCount = 0
                        BDActivity.Companion.oldBDIds_list.clear()
                        SharedPref.getInstance(this@CalculatorsActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again",Toast.LENGTH_SHORT).show()
                        val intentObj = Intent(this@CalculatorsActivity, LoginActivity::class.java)
                        startActivity(intentObj)
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    }
                    Log.d("MainActivity","response "+backgroundImageResponse?.serverResponse?.message)
                }

                // Called for network-level failures such as no connection or a timeout, and for a
                // body that could not be converted; the overlay is hidden and the throwable's
                // message is shown.
                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@CalculatorsActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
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
     * Second step of the loading chain, reached only from fetchBackgroundImage's success branch,
     * so the overlay shown there is still up. It builds its client with sendUpdateHeader rather
     * than sendHeader, and every branch hides the overlay.
     */
    private fun fetchCalculators() {

        val service = apiClient.sendUpdateHeader(this).create(ApiService::class.java)

        try {
            service.getCalculator().enqueue(object : Callback<CalculatorResponse> {
                override fun onResponse(call: Call<CalculatorResponse>, response: Response<CalculatorResponse>) {
                    val calculatorResponse = response.body()

                    // Unlike the background request, only the code is checked here, not isSuccess.
                    if(calculatorResponse != null && calculatorResponse.serverResponse.code == 200) {
                        Log.d("Calculators","result "+calculatorResponse.result.calculators)

                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

                        // The new categories are appended to the field list and the whole
                        // accumulated list is converted, so the adapter receives everything
                        // collected so far.
                        calculatorCategoriesResponseList.addAll(calculatorResponse.result.calculators)
                        System.out.println("size of calcc "+calculatorCategoriesResponseList.size)

                        initCategoryList(toCalculatorList(calculatorCategoriesResponseList))
                    }else if (calculatorResponse?.serverResponse?.code == 601) {
                        BDActivity.newCount = 0
                        BDActivity.Companion.oldBDIds_list.clear()
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        SharedPref.getInstance(this@CalculatorsActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again",Toast.LENGTH_SHORT).show()
                        val intentObj = Intent(this@CalculatorsActivity, LoginActivity::class.java)
                        startActivity(intentObj)
                    }
                    else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<CalculatorResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@CalculatorsActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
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
     * Wraps each category in an ItemCalculator row bound to this activity and to the click
     * interface; clickInterface!! throws if this runs before onCreate has set it.
     */
    private fun toCalculatorList(list: List<CalculatorCategoryItem>): List<ItemCalculator> {
        return list.map {
            ItemCalculator(it!!, this,clickInterface!!)
        }
    }

    /**
     * Builds a Groupie adapter from the rows, attaches a vertical LinearLayoutManager and turns
     * off overscroll when notAllVisible is true. The check runs before the adapter is attached,
     * when the new layout manager has no laid-out children, so
     * findLastCompletelyVisibleItemPosition returns NO_POSITION (-1). With 12 rows, -1 < 11 makes
     * notAllVisible true; with no rows, -1 < -1 leaves it false.
     */
    private fun initCategoryList(items: List<ItemCalculator>) {
        val mAdapter = GroupAdapter<GroupieViewHolder>()
        mAdapter.addAll(items)

        val rvCalculators = findViewById<RecyclerView>(R.id.rv_calculators)
        rvCalculators.layoutManager = LinearLayoutManager(rvCalculators.context, RecyclerView.VERTICAL, false)
        val llm = rvCalculators.layoutManager as LinearLayoutManager
        notAllVisible = llm.findLastCompletelyVisibleItemPosition() < mAdapter!!.getItemCount() - 1

        if (notAllVisible == true) {
            findViewById<RecyclerView>(R.id.rv_calculators).overScrollMode = View.OVER_SCROLL_NEVER
        }
        rvCalculators.adapter = mAdapter
    }

    /**
     * Returns true only when READ_CALENDAR and WRITE_CALENDAR are both already granted. Otherwise
     * it requests just the missing ones and returns false, and the answer arrives asynchronously
     * in onRequestPermissionsResult with request code 1. For example, read granted and write not
     * gives a one-element request for WRITE_CALENDAR.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val calendarPermissionRead = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CALENDAR)
        val calendarPermissionWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CALENDAR)

        val listPermissionsNeeded = ArrayList<String>()

        if (calendarPermissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }
        if (calendarPermissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS)
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {

        when (requestCode) {
            REQUEST_ID_MULTIPLE_PERMISSIONS -> {

                // Both permissions start as granted, so one that was already granted and therefore
                // not requested is not counted as denied; the actual results then overwrite these
                // defaults.
                val perms = HashMap<String, Int>()
                perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED

                // An empty result array means the request was interrupted, so nothing happens and
                // calAccess keeps the value set when the entry was tapped.
                if (grantResults.isNotEmpty()) {

                    // permissions and grantResults are parallel arrays, so index i pairs each
                    // permission name with its result.
                    for (i in permissions.indices) perms[permissions[i]] = grantResults[i]

                    if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED
                            && perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED) {

                        Log.d(TAG, "sms & location services permission granted")
                        Constants.calAccess = true
                        // process the normal flow
                        eventList1.clear()
                        ReadEventsTask().execute()

                    } else {
                        // Both branches below show a toast and close this screen;
                        // shouldShowRequestPermissionRationale only tells apart a plain denial
                        // from one where the user chose not to be asked again.
                        Constants.calAccess = false
                        Log.d(TAG, "Some permissions are not granted ask again ")
                        //permission is denied ("never ask again" is not checked)
                        // shouldShowRequestPermissionRationale will return true
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)
                        ) {
                            Toast.makeText(applicationContext, "Calendar Permission is required for this app", Toast.LENGTH_SHORT).show()
                            finish()
                        } //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            Toast.makeText(applicationContext,
                                    "You need to give some mandatory permissions to continue. Do you want to go to app settings?",
                                    Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }
                }
            }
        }
    }

    // Override the method in the interface
    override fun providerItemClick(item_position: Int, categoryId: Int,categoryName:String,status:Boolean) {
        System.out.println("iddd "+ categoryId)
        // categoryId selects the calculator screen. Ids without a branch here (7, 9, 10, 14, 16,
        // 17, and anything below 1 or above 19) do nothing, and every branch also does nothing
        // when status is false. Each launch passes the background URL as image and the row's name
        // as title.
        when(categoryId){
            1 -> {
                if(status){
                val intentObj = Intent(this,  BuyerStampDutyABSDActivity::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }
            2-> {
                if(status){
                val intentObj = Intent(this, SellerStampDuty::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }
            3->{
                if(status){
                val intentObj = Intent(this, TenanceStampDuty::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }
            4->{
                if(status){
                val intentObj = Intent(this, BuyerStampDutyComm::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }
            5-> {
                if(status){
                val intentObj = Intent(this, ProgressivePaymentsActivity::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }
            6->{
                if(status){
                val intentObj = Intent(this, SalesProceedsActivity::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }
            8->{
                if(status){
                // The HDB sales proceeds screen also receives isHDB set to true.
                val intentObj = Intent(this, HDBSalesProceedActivity::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("isHDB",true)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }
            11->{
                if(status){
                val intentObj = Intent(this, RentalYieldActivity::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }
            12->{
                if(status){
                val intentObj = Intent(this, ProgressivePaymentProCalculatorActivity::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }
            13->{
                if(status){
                val intentObj = Intent(this, IncomeWgtdAverageAgeActivity::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }

            15->{
                if(status){
                // Categories 15 and 18 also pass max_type 1 to their screens.
                val intentObj = Intent(this, MaxLoanTenureActivity::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("max_type",1)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }

            18->{
                if(status){
                val intentObj = Intent(this, MaxLoanEligibilityTdsrActivity::class.java)
                intentObj.putExtra("image",backGroundImageUrl1)
                intentObj.putExtra("max_type",1)
                intentObj.putExtra("title",categoryName)
                startActivity(intentObj)
                }
            }

            19->{
                if(status){
                    val intentObj = Intent(this, MonthlyRepaymentsActivity::class.java)
                    intentObj.putExtra("image",backGroundImageUrl1)
                    intentObj.putExtra("title",categoryName)
                    startActivity(intentObj)
                }
            }
        }
    }

    // shows or hides the drawer entries according to the user's enabled modules
    fun handleMenuVisiblity() {
        // Each drawer entry follows one Boolean module flag from SharedPref; because of !!, every
        // flag must have a value before this runs.
        if (SharedPref.getInstance(this).STMPro1!!) {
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

        // first divider only when one of the pro modules is shown
        if (!SharedPref.getInstance(this).STMPro1!!
                && !SharedPref.getInstance(this).marketingKitPro1!!
                && !SharedPref.getInstance(this).tanancyManagementPro1!!) {
            findViewById<View>(R.id.view_div1).visibility = View.GONE
        } else {
            findViewById<View>(R.id.view_div1).visibility = View.VISIBLE
        }

        // second divider only when one of the regular modules is shown
        if (!SharedPref.getInstance(this).project1!!
                && !SharedPref.getInstance(this).businessDevelopment1!!
                && !SharedPref.getInstance(this).ICB1!!
                && !SharedPref.getInstance(this).calculator1!!
                && !SharedPref.getInstance(this).transactionGuide1!!
                && !SharedPref.getInstance(this).documents1!!
                && !SharedPref.getInstance(this).FAQ1!!) {
            // The serviceProvider, calendar, aboutUs and settings flags take part in neither
            // divider's condition.
            findViewById<View>(R.id.view_div2).visibility = View.GONE
        } else {
            findViewById<View>(R.id.view_div2).visibility = View.VISIBLE
        }
    }

    companion object {
        var imageBackgroundLink = ""
    }

    /**
     * The BD-category and provider-list callbacks of ClickInterface have no work on this screen.
     */
    override fun providerItemClick(item_position: Int, bdChildCategory: BDChildCategory, categoryName: String, maincategoryName: String) {

    }

    override fun providerItemClick(item_position: Int, listProvider: ArrayList<Provider>, categoryName: String) {

    }

    private val MY_PERMISSIONS_REQUEST_READ_CALENDAR = 1000

    /**
     * Calendar instances most recently read by ReadEventsTask; the list is cleared before each
     * read and replaced in onPostExecute.
     */
    var eventList1 = ArrayList<ListEvents>()
    /**
     * Backing list for the banner pager; the adapter in onCreate is built on this same instance,
     * so appending to it and notifying updates the pages.
     */
    var viewpagerSetGetArrayList = ArrayList<Banners>()


    /**
     * As an inner class the task holds a reference to the activity, so its callbacks can reach
     * views and fields; the suppression silences the lint leak warning for that reference.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ReadEventsTask : AsyncTask<Void, Void, ArrayList<ListEvents>>() {

        // Runs on the main thread before the background read and shows the same overlay used for
        // network loading.
        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        }

        // Back on the main thread: replaces eventList1 with the result, hides the overlay, saves
        // the list through SharedPref.setList and only then opens the calendar screen.
        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            eventList1.clear()
            eventList1.addAll(result)
            Log.d("new list size", eventList1.size.toString())
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            SharedPref.getInstance(this@CalculatorsActivity).setList(arrayListOf(ListEvents))
            SharedPref.getInstance(this@CalculatorsActivity).setList(eventList1)
            val intentObj = Intent(this@CalculatorsActivity,  CalendarActivity::class.java)
            startActivity(intentObj)
        }

        override fun doInBackground(vararg params: Void?): ArrayList<ListEvents> {
            // readEvents needs the calendar permissions. Callers start this task only after
            // checkAndRequestPermissions or the permission callback has confirmed both. The result
            // is copied into the shared field on the main thread when the task finishes.
            return readEvents()
        }
    }

    /**
     * Reads every event instance within a fixed, wide time window from the device calendar
     * provider, sorted by start time, and turns each one into a ListEvents with day, month, year
     * and formatted times. Only the first instance for a given day and title is kept. It needs
     * READ_CALENDAR and runs on ReadEventsTask's background thread; the SimpleDateFormat
     * suppression covers formats built without an explicit locale, which therefore use the device
     * default.
     */
    @SuppressLint("SimpleDateFormat")
    fun readEvents(): ArrayList<ListEvents> {
        val event = ArrayList<ListEvents>()
        val monthDataList = ArrayList<MonthData>()
        val monthEventList = ArrayList<YearData>()


        // Cursor values below are read by column index, so the order of this projection fixes
        // their meaning: 1 BEGIN, 2 TITLE, 4 DESCRIPTION, 5 DTSTART, 7 GUESTS_CAN_MODIFY, 8 END, 9
        // EVENT_LOCATION, 10 DTEND. Adding or reordering columns shifts every index after the
        // change.
        val projection = arrayOf(CalendarContract.Instances.EVENT_ID, // 0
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

        var startCal = Calendar.getInstance()
        // Calendar.set keeps the seconds and milliseconds of the current time, so the window edges
        // vary slightly between calls; month index 0 is January.
        startCal.set(1990, 0, 14, 7, 30)
        val startMillis = startCal.timeInMillis

        var endCal = Calendar.getInstance()
        // Month index 12 is one past December (11), and the lenient Calendar rolls it over into
        // January of the following year.
        endCal.set(2050, 12, 30, 8, 45)
        val endMillis = endCal.timeInMillis


        // The Instances URI takes the window as two appended path segments, begin and then end in
        // epoch milliseconds, and the provider expands recurring events into one row per
        // occurrence within that range.
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, startMillis)
        ContentUris.appendId(builder, endMillis)

        // No selection is given, so instances from every calendar the provider exposes are
        // included; sorting by BEGIN makes the duplicate check below keep the earliest instance.
        val cursor = this.contentResolver.query(builder.build(), projection, null, null, CalendarContract.Instances.BEGIN)

        while (cursor!!.moveToNext()) {


            // DTSTART and DTEND are the event's own fields, stored alongside the instance; for
            // recurring events DTEND can be empty because they use a duration instead.
            val startMillisSt = cursor.getLong(5)
            val endMillisSt = cursor.getLong(10)

            var calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(cursor.getLong(5))

            Log.v(
                "log_tag",
                "DateS: " + SimpleDateFormat("dd-MM-yyyy").format(calendar.time).toString()
            )
            System.out.print("event idd " + cursor.getInt(5) + " " + cursor.getInt(6))
            val eventId = cursor.getLong(0)
            System.out.println("sfdsfds $eventId")

            val beginTime = cursor.getLong(1)
            val endTime = cursor.getLong(8)
            val title = cursor.getString(2)
            val description = cursor.getString(4)
            val isGuestCanModified = cursor.getInt(7)
            val location = cursor.getString(9)

            // Day, month and year are taken from this instance's BEGIN in the device time zone.
            val myCal = Calendar.getInstance()
            myCal.timeInMillis = beginTime

            // HH:mm is a 24-hour format and dd MMMM yyyy spells out the month name in the default
            // locale; an instance from 09:00 to 17:30 gives fromTime 09:00 and toTime 17:30.
            val tf = SimpleDateFormat("HH:mm")
            val fromTime = tf.format(Date(beginTime))


            val formatter = SimpleDateFormat("dd MMMM yyyy")
            val fromDate = formatter.format(Date(beginTime))


            val toTime = tf.format(Date(endTime))
            val toDate = formatter.format(Date(endTime))
            val year = myCal.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 with January as 1.
            val month = myCal.get(Calendar.MONTH) + 1
            val day = myCal.get(Calendar.DAY_OF_MONTH)

            // Each instance is compared with every event kept so far. Two instances with the same
            // title on the same day collapse into one: a meeting at 09:00 and again at 15:00 on
            // one day keeps only the 09:00 row, and a null title matches another null title.
            val isDuplicate = event.any {
                it.day == day &&
                        it.month == month &&
                        it.year == year &&
                        it.title == title
            }

            if (!isDuplicate) {
                // monthDataList is a single list shared by every YearData added here, so each
                // YearData sees all the entries added so far.
                monthDataList.add(MonthData(day, title))
                monthEventList.add(YearData(monthDataList, month))
                event.add(
                    ListEvents(
                        eventId,
                        day, month, year, title, description,
                        isGuestCanModified, fromDate, fromTime, toDate, toTime, location, 0,
                        startMillisSt, endMillisSt
                    )
                )
            }

            System.out.println("lissDFD " + event.size)
        }
        cursor?.close()
        // The events come out in start order, because the cursor was sorted by BEGIN and kept rows
        // are only ever appended.
        return event
    }
}
