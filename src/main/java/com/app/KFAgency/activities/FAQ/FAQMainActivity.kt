/*
 * Runs the FAQ screen. On creation it binds views, wires the drawer menu and two horizontal lists,
 * and, when the network is available, logs an analytics event and starts three Retrofit requests:
 * one for the background and banners, one for the internal FAQ categories and one for the external
 * FAQ entries. Each request shows the loading overlay and blocks touches until its callback runs,
 * then fills a list backing an adapter or the banner pager and notifies it. Tapping a list item or
 * running a search opens a detail screen, passing the background link kept in the companion
 * object. The calendar drawer item checks calendar permissions, reads device events on a
 * background task, stores them through SharedPref and opens the calendar screen.
 */
package com.app.KFAgency.activities.FAQ

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Context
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
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.ESigning.ESignIngActivity
import com.app.KFAgency.activities.ICB.ICBActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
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
import com.app.KFAgency.models.AllExternalFAQResponse
import com.app.KFAgency.models.AllExternalFAQResultobject
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.Banners
import com.app.KFAgency.models.InternalCategoriesResponse
import com.app.KFAgency.models.InternalCategoriesResultobject
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.YearData
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.CommonItemDecoration
import com.app.KFAgency.util.Constants
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.southernbox.springscrollview.SpringScrollView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.wang.avi.AVLoadingIndicatorView

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Calendar

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener for the drawer button and the search icon, and as the item-click
 * callback for both FAQ adapters through clickitem and clickitemexternal.
 */
class FAQMainActivity : AppCompatActivity(), View.OnClickListener, FAQInternalInterface, FAQExternalInterface {
    private val TAG = "FAQMainActivity"
    lateinit var apiClient: ApiClient
    /**
     * Holds the banner list passed to viewPagerAdapter in onCreate. fetchBackgroundImage appends
     * the server banners to this same list and notifies the adapter, so the pager starts empty and
     * fills in when the response arrives.
     */
    var ViewpagerSetGetArrayList: ArrayList<Banners> = ArrayList<Banners>()
    val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    /**
     * The view whose top margin calculateMargin sets to about half the screen height.
     */
    val oo: View by bindView(R.id.oo)
    private lateinit var faqAdapter: FAQAdapterInternal
    private lateinit var faqAdapterexternal: FAQAdapterExternal
    /**
     * Backs faqAdapter. InternalFAQApi clears and refills it, and clickitem indexes into it by
     * adapter position, so both depend on it keeping the same order as the adapter.
     */
    private var resultinternal: ArrayList<InternalCategoriesResultobject> = ArrayList()
    /**
     * Backs faqAdapterexternal. ExternalFAQApi refills it, and clickitemexternal reads the link
     * and name at the tapped position.
     */
    private var resultexternalFaq: ArrayList<AllExternalFAQResultobject> = ArrayList()

    val iv_open_project_slider: ImageView by bindView(R.id.iv_open_project_slider)
    val iv_logo: ImageView by bindView(R.id.iv_logo)
    val menu_bg: ImageView by bindView(R.id.menu_bg)
    val tv_name: TextView by bindView(R.id.tv_name)
    val tv_role: TextView by bindView(R.id.tv_role)
    val rootLayout: DrawerLayout by bindView(R.id.rootLayout)

    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult only acts when the
     * result carries this same code.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1

    private lateinit var rl_banner: RelativeLayout
    private var viewPagerAdapter: ViewPagerAdapter? = null
    private lateinit var viewPagerImages: ViewPager
    private lateinit var dots_indicator: DotsIndicator
    private var ns_scrollview: SpringScrollView? = null

    private lateinit var rv_Internal_faq: RecyclerView
    private lateinit var rv_external: RecyclerView
    private lateinit var ib_searche: ImageView
    private lateinit var tv_searhe: TextInputEditText

    private lateinit var avl: AVLoadingIndicatorView
    private lateinit var rl_transparent: RelativeLayout

    lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        /**
         * Background image link, shared through the companion object so it outlives this instance.
         * It keeps its initial value until a background response succeeds, and is forwarded as the
         * "backgroundiamge" extra to every detail screen opened here.
         */
        var imageBackgroundLink: String = ""
    }

    /**
     * Calendar events from the last read. It is cleared before each ReadEventsTask run and
     * replaced with the task result before being saved to SharedPref.
     */
    var eventList1 = arrayListOf<ListEvents>()

    /**
     * Builds the screen in a fixed order: window flags, then the layout, then the views and
     * adapters, and only after that the network calls. The callbacks touch rl_transparent, avl and
     * the adapters, so these must be assigned before any request is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the layout draw under the system bars, so the background
        // image can fill the whole window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        setContentView(R.layout.activity_faqmain)
        // On API 23 and up, the light status bar flag is set together with a black bar colour.
        // Below that, only the colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.BLACK
        } else {
            window.statusBarColor = Color.BLACK
        }
        firebaseAnalytics = Firebase.analytics
        // The role line is shown only when the stored designation is both non-null and non-empty.
        // Either missing case hides it with GONE, so it takes no space.
        if (SharedPref.getInstance(this@FAQMainActivity).designation != null) {
            if (!SharedPref.getInstance(this@FAQMainActivity).designation.equals("")) {
                tv_role.visibility = View.VISIBLE
                tv_role.text = SharedPref.getInstance(this@FAQMainActivity).designation
            } else {
                tv_role.visibility = View.GONE
            }
        } else {
            tv_role.visibility = View.GONE
        }
        tv_name.text = SharedPref.getInstance(this@FAQMainActivity).name

        apiClient = ApiClient()

        rl_banner = findViewById(R.id.rl_banner)
        viewPagerImages = findViewById(R.id.viewPagerImages)
        dots_indicator = findViewById(R.id.dots_indicator)

        rv_Internal_faq = findViewById(R.id.rv_Internal_faq)
        rv_external = findViewById(R.id.rv_external)

        avl = findViewById(R.id.avl)
        rl_transparent = findViewById(R.id.rl_transparent)

        tv_searhe = findViewById(R.id.tv_searhe)
        ib_searche = findViewById(R.id.ib_searche)

        // The adapter is created over the still-empty banner list. fetchBackgroundImage fills that
        // list later and calls notifyDataSetChanged.
        viewPagerAdapter = ViewPagerAdapter(getApplicationContext(), ViewpagerSetGetArrayList)
        viewPagerImages.setAdapter(viewPagerAdapter)
        viewPagerImages.setPageMargin(13)
        // The dots indicator is bound to the pager after the adapter is set, so it follows the
        // pager's page count.
        dots_indicator.setViewPager(viewPagerImages)

        // The same spacing4 dimension is used as item spacing for both horizontal lists.
        val spacing2 = resources.getDimensionPixelSize(R.dimen.spacing4)
        rv_Internal_faq.addItemDecoration(CommonItemDecoration(spacing2, 0))
        rv_external.addItemDecoration(CommonItemDecoration(spacing2, 0))
        rv_Internal_faq.layoutManager = LinearLayoutManager(this@FAQMainActivity, LinearLayoutManager.HORIZONTAL, false)
        faqAdapter = FAQAdapterInternal(resultinternal, this@FAQMainActivity)
        rv_Internal_faq.adapter = faqAdapter
        // The activity receives item taps through FAQInternalInterface. clickitem maps the
        // position back into resultinternal.
        faqAdapter.setItemClickListener(this)
        iv_open_project_slider.setOnClickListener(this)

        rv_external.layoutManager = LinearLayoutManager(this@FAQMainActivity, LinearLayoutManager.HORIZONTAL, false)
        faqAdapterexternal = FAQAdapterExternal(resultexternalFaq, this@FAQMainActivity)
        rv_external.adapter = faqAdapterexternal
        faqAdapterexternal.setItemClickListener(this)
        // Pressing the keyboard's search action runs the same search as the search icon. Returning
        // true consumes the action; any other action returns false and is left to the default
        // handling.
        tv_searhe.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                PerfornSerach()
                return@OnEditorActionListener true
            }
            false
        })
        ib_searche.setOnClickListener(this)

        try {
            // All three requests and the analytics event depend on this check. With no network,
            // nothing is fetched, no message is shown, and the lists stay empty.
            if (NetworkHelper.getInstance().isNetworkAvailable(this@FAQMainActivity)) {
                // The analytics bundle holds name and email only when SharedPref returns non-null
                // values. A missing value is left out of the bundle rather than sent as null.
                val bundle = Bundle()
                val returnName = SharedPref.getInstance(this@FAQMainActivity).name
                if (returnName != null) {
                    bundle.putString("name", returnName)
                }
                val returnEmail = SharedPref.getInstance(this@FAQMainActivity).email
                if (returnEmail != null) {
                    bundle.putString("email", returnEmail)
                }
                firebaseAnalytics.logEvent("FAQMAIN", bundle)
                // The three calls are enqueued back to back and run at the same time. Each shows
                // the overlay and blocks touches, and the first callback to arrive hides it and
                // clears the flag, even if the other calls are still pending.
                fetchBackgroundImage()
                InternalFAQApi()
                ExternalFAQApi()

            }
       } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<ImageView>(R.id.iv_home).setOnClickListener { startActivity(Intent(this@FAQMainActivity, Dashboard::class.java)) }

        findViewById<TextView>(R.id.calculators).setOnClickListener { startActivity(Intent(this@FAQMainActivity, CalculatorsActivity::class.java)) }

        findViewById<TextView>(R.id.calendar).setOnClickListener {

            // When both calendar permissions are already held, events are read at once. Otherwise
            // checkAndRequestPermissions has just opened the system dialog, and the flow continues
            // in onRequestPermissionsResult.
            if (checkAndRequestPermissions()) {
                // carry on the normal flow, as the case of  permissions  granted.
                Constants.calAccess = true
                eventList1.clear()
                ReadEventsTask().execute()
            } else {
                Constants.calAccess = false
            }

        }

        findViewById<TextView>(R.id.bd).setOnClickListener { startActivity(Intent(this@FAQMainActivity, BDActivity::class.java)) }

        findViewById<TextView>(R.id.icb).setOnClickListener { startActivity(Intent(this@FAQMainActivity, ICBActivity::class.java)) }

        findViewById<TextView>(R.id.about_us).setOnClickListener { startActivity(Intent(this@FAQMainActivity, AboutUsActivity::class.java)) }

        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener { startActivity(Intent(this@FAQMainActivity, TransactionDocuments::class.java)) }

        findViewById<TextView>(R.id.transactionGuide).setOnClickListener { startActivity(Intent(this@FAQMainActivity, TransactionGuideActivity::class.java)) }

        findViewById<TextView>(R.id.serviceProviders).setOnClickListener { startActivity(Intent(this@FAQMainActivity, ServiceProviderMainActivity::class.java)) }


        findViewById<TextView>(R.id.settings).setOnClickListener {
            val intent = Intent(this@FAQMainActivity, SettingsActivity::class.java)
            startActivity(intent)

        }

        // The FAQ item closes the drawer instead of starting an activity, because this screen is
        // already the FAQ screen.
        findViewById<TextView>(R.id.faq).setOnClickListener { rootLayout.closeDrawers() }


        findViewById<TextView>(R.id.projects).setOnClickListener { startActivity(Intent(this@FAQMainActivity, ProjectsActivity::class.java)) }
        // Runs after the views are bound, because it changes the layout params of oo.
        calculateMargin()
        // The touch listeners are installed when the screen is created. Each click on rl_faq
        // installs them again over the old ones.
        findViewById<RelativeLayout>(R.id.rl_faq).setOnClickListener {
            setupUI(findViewById<RelativeLayout>(R.id.rl_faq))
        }
        setupUI(findViewById<RelativeLayout>(R.id.rl_faq))
        // Called last in this block, because it changes the visibility of drawer items whose click
        // listeners were set above.
        handleMenuVisiblity()

        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener { startActivity(Intent(this@FAQMainActivity, STMProActivity::class.java)) }
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener {
            startActivity(Intent(this, ESignIngActivity::class.java))
        }
    }

    /**
     * Walks the view tree depth-first from the given view. Every view that is not an EditText gets
     * a touch listener that hides the keyboard, so tapping anywhere outside a text field dismisses
     * it.
     */
    fun setupUI(view: View) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    hideSoftKeyboard(this@FAQMainActivity)
                    // Returning false leaves the touch unconsumed, so the view's normal click and
                    // scroll handling still run after the keyboard is hidden.
                    return false
                }

            })
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Recurses into each child, so nested layouts at any depth are covered. Calling it
            // again replaces each view's earlier touch listener instead of adding a second one.
            for (i in 0 until view.getChildCount()) {

                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * When no view has focus, currentFocus!! throws, the catch prints the trace, and the keyboard
     * is left as is.
     */
    fun hideSoftKeyboard(activity: Activity) {
        try {
            val inputMethodManager = activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when both READ_CALENDAR and WRITE_CALENDAR are already granted. Otherwise
     * it requests just the missing ones, for example only WRITE_CALENDAR if read access is held,
     * and returns false. The result then arrives in onRequestPermissionsResult.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionReadCalendarPermission = ContextCompat.checkSelfPermission(this@FAQMainActivity, Manifest.permission.READ_CALENDAR)
        val permissionWriteCalendarPermission = ContextCompat.checkSelfPermission(this@FAQMainActivity, Manifest.permission.WRITE_CALENDAR)

        val listPermissionsNeeded = ArrayList<String>()
        if (permissionReadCalendarPermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        if (permissionWriteCalendarPermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this@FAQMainActivity, listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS)
            return false
        }
        return true
    }

    /**
     * Handles the result of the calendar request. If the user grants both permissions, it reads
     * events and opens the calendar. If the user denies either one, it shows a toast and finishes
     * the activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_ID_MULTIPLE_PERMISSIONS -> {
                // The map starts with both permissions marked granted, because the request may
                // have asked for only one. For example, if only WRITE_CALENDAR was requested and
                // granted, READ_CALENDAR keeps its granted default and the check below passes.
                val perms = HashMap<String, Int>()
                perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED
                // Initialize the map with both permissions
                if (grantResults.size > 0) {
                    for (i in permissions.indices)
                        perms[permissions[i]] = grantResults[i]
                    // Check for both permissions
                    if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED && perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "sms & location services permission granted")
                        Constants.calAccess = true
                        eventList1.clear()
                        ReadEventsTask().execute()

                    } else {
                        Constants.calAccess = false
                        Log.d(TAG, "Some permissions are not granted ask again ")
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this@FAQMainActivity, Manifest.permission.READ_CALENDAR) || ActivityCompat.shouldShowRequestPermissionRationale(this@FAQMainActivity, Manifest.permission.WRITE_CALENDAR)) {
                            Toast.makeText(applicationContext, "Calendar Permission is required for this app", Toast.LENGTH_SHORT).show()
                            finish()
                        } else {


                            // permission is denied (and never ask again is  checked)
                            //shouldShowRequestPermissionRationale will return false
                            Toast.makeText(applicationContext, "You need to give some mandatory permissions to continue. Do you want to go to app settings?", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * The menu background, logo and profile picture are reloaded on every resume. Changes made on
     * other screens, such as a new profile picture, therefore appear when the user returns here.
     */
    override fun onResume() {
        super.onResume()
        Glide.with(this@FAQMainActivity)
                .load(Uri.parse(Dashboard.menu_image))
                .into(menu_bg)

        Glide.with(this@FAQMainActivity)
                .load(Uri.parse(Dashboard.menu_logo))
                .into(iv_logo)

        Glide.with(applicationContext)
                .load(Uri.parse(SharedPref.getInstance(this@FAQMainActivity).prof_pic))
                .into(findViewById<CircleImageView>(R.id.profile_image))

    }


    /**
     * Only the drawer button and the search icon are registered with this listener. Any other id
     * falls through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_open_project_slider -> rootLayout.openDrawer(Gravity.LEFT)
            R.id.ib_searche -> {
                PerfornSerach()
            }
        }
    }

    /**
     * Hides the keyboard only if the input method is accepting text. An empty field shows a toast
     * and stays on this screen. Any other text, including plain spaces, opens FAQDetailsActivity
     * in search mode, with category "searche" and the text as "searchename".
     */
    private fun PerfornSerach() {
        val inputManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputManager.isAcceptingText()) {
            hideKeyboard(this@FAQMainActivity)
        }
        val serchtext = tv_searhe.text.toString()
        if (serchtext.equals("")) {
            Toast.makeText(this@FAQMainActivity, "Please enter some search text", Toast.LENGTH_SHORT).show()

        } else {
            val intent = Intent(this@FAQMainActivity, FAQDetailsActivity::class.java)
            intent.putExtra("category", "searche")
            intent.putExtra("searchename", serchtext)
            intent.putExtra("backgroundiamge", imageBackgroundLink)
            startActivity(intent)

        }
    }


    /**
     * Shows the overlay and blocks touches, then asks for the background image and banners. On
     * success it loads the image into backGroundImage, saves its link in the companion field, and
     * appends the banners to the pager list.
     */
    private fun fetchBackgroundImage() {
        try {
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show();

            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // sendHeader is force-unwrapped, so a null Retrofit instance throws here. This line sits
        // outside the try blocks, so that exception is not caught inside this method.
        val retrofit = apiClient.sendHeader(this)!!.create(ApiService::class.java)

        try {
            val call = retrofit.getBackgroundImage(3)
            call.enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {
                    try {
                        rl_transparent.visibility = View.GONE
                        avl.hide();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Unblocking the UI happens before the body is checked, so the overlay is
                    // removed even when the body is null and the callback returns early.
                    val restSetGetObject = response.body() ?: return
                    val serverResponse = restSetGetObject?.serverResponse!!
                    if (serverResponse.isSuccess && serverResponse.code == 200) {
                        val backgroundImage = restSetGetObject.result.backgroundImage
                        // Glide is not started once the activity is destroyed, because the
                        // response can arrive after the user has left the screen. The link and
                        // banners below are still stored in that case.
                        if (!isDestroyed) Glide.with(this@FAQMainActivity)
                                .load(Uri.parse(backgroundImage))
                                .into(backGroundImage)
                        imageBackgroundLink = backgroundImage
                        // Banners are appended without clearing the list first, so a second
                        // successful call adds them again after the first set.
                        ViewpagerSetGetArrayList.addAll(restSetGetObject.result.banners)
                        viewPagerAdapter?.notifyDataSetChanged()
                    } else if (restSetGetObject.serverResponse.code == 601) {
                        BDActivity.newCount = 0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@FAQMainActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@FAQMainActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                    Log.d("MainActivity", "response " + restSetGetObject.serverResponse!!.message.toString() + "")
                }

                // Network or parsing failure: the overlay is removed and touches restored, the
                // same as on a response, and a generic server error toast is shown.
                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    try {
                        rl_transparent.visibility = View.GONE
                        avl.hide();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Toast.makeText(this@FAQMainActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets or clears the given bits in the window's layout flags while keeping the other flags,
     * then writes the attributes back so the change takes effect. For example, with flags 0b0110,
     * bits 0b0010 and on false, the result is 0b0100.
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
     * Fetches the internal FAQ categories with the same overlay, touch blocking and code 200 /
     * code 601 handling as fetchBackgroundImage. On success it replaces the contents of
     * resultinternal.
     */
    private fun InternalFAQApi() {
        try {
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show();

            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val retrofit = apiClient.sendHeader(this)!!.create(ApiService::class.java)

        try {
            val call = retrofit.InternalCategories()
            call.enqueue(object : Callback<InternalCategoriesResponse> {
                override fun onResponse(call: Call<InternalCategoriesResponse>, response: Response<InternalCategoriesResponse>) {
                    try {
                        rl_transparent.visibility = View.GONE
                        avl.hide();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val restSetGetObject = response.body() ?: return
                    val serverResponse = restSetGetObject?.serverResponse!!
                    if (serverResponse.isSuccess && serverResponse.code == 200) {

                        // Clearing before addAll replaces the old categories instead of appending
                        // to them, so the list holds only the latest server set.
                        resultinternal.clear()
                        resultinternal.addAll(restSetGetObject.result.internal_categories)
                        // If the server returns an empty category list, the list stays cleared but
                        // the adapter is not notified. A toast reports that no items were found.
                        if (resultinternal.size > 0) {
                            faqAdapter.notifyDataSetChanged()

                        } else {
                            Toast.makeText(this@FAQMainActivity, "No Internal Item Found", Toast.LENGTH_SHORT).show()

                        }
                    } else if (restSetGetObject.serverResponse.code == 601) {
                        BDActivity.newCount = 0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@FAQMainActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@FAQMainActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                    Log.d("MainActivity", "response " + restSetGetObject.serverResponse!!.message.toString() + "")
                }

                override fun onFailure(call: Call<InternalCategoriesResponse>, t: Throwable) {
                    try {
                        rl_transparent.visibility = View.GONE
                        avl.hide();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Toast.makeText(this@FAQMainActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Fetches the external FAQ entries into resultexternalFaq, using the same overlay, touch
     * blocking and response handling as InternalFAQApi.
     */
    private fun ExternalFAQApi() {
        try {
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show();

            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val retrofit = apiClient.sendHeader(this)!!.create(ApiService::class.java)

        try {
            val call = retrofit.AllExternalFaq()
            call.enqueue(object : Callback<AllExternalFAQResponse> {
                override fun onResponse(call: Call<AllExternalFAQResponse>, response: Response<AllExternalFAQResponse>) {
                    try {
                        rl_transparent.visibility = View.GONE
                        avl.hide();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val restSetGetObject = response.body() ?: return
                    val serverResponse = restSetGetObject?.serverResponse!!
                    if (serverResponse.isSuccess && serverResponse.code == 200) {

                        resultexternalFaq.clear()
                        resultexternalFaq.addAll(restSetGetObject.result.external_categories)
                        // As with the internal list, an empty result skips the adapter refresh and
                        // shows a toast. The toast reuses the internal list's wording.
                        if (resultexternalFaq.size > 0) {
                            faqAdapterexternal.notifyDataSetChanged()

                        } else {
                            Toast.makeText(this@FAQMainActivity, "No Internal Item Found", Toast.LENGTH_SHORT).show()

                        }
                    } else if (restSetGetObject.serverResponse.code == 601) {
                        BDActivity.newCount = 0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@FAQMainActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@FAQMainActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                    Log.d("MainActivity", "response " + restSetGetObject.serverResponse!!.message.toString() + "")
                }

                override fun onFailure(call: Call<AllExternalFAQResponse>, t: Throwable) {
                    try {
                        rl_transparent.visibility = View.GONE
                        avl.hide();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Toast.makeText(this@FAQMainActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens FAQDetailsActivity in category mode, with category "clickcategory" and the tapped
     * category's name and id. The position must still be valid in resultinternal, which only
     * changes when InternalFAQApi succeeds.
     */
    override fun clickitem(postion: Int) {
        val intent = Intent(this@FAQMainActivity, FAQDetailsActivity::class.java)
        intent.putExtra("category", "clickcategory")
        intent.putExtra("categoryname", resultinternal.get(postion).faq_category_name)
        intent.putExtra("id", resultinternal.get(postion).id)
        intent.putExtra("backgroundiamge", imageBackgroundLink)
        startActivity(intent)
    }

    /**
     * Opens FAQDetailsWebview with the entry's faq_link as "pdfurl" and its faq_name as the
     * header, plus the shared background link.
     */
    override fun clickitemexternal(postion: Int) {
        val intent = Intent(this@FAQMainActivity, FAQDetailsWebview::class.java)
        intent.putExtra("pdfurl", resultexternalFaq.get(postion).faq_link)
        intent.putExtra("backgroundiamge", imageBackgroundLink)
        intent.putExtra("header", resultexternalFaq.get(postion).faq_name)
        startActivity(intent)
    }

    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Find the currently focused view, so we can grab the correct window token from it. Does
        // nothing when no view has focus.
        activity.currentFocus?.let { inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    /**
     * Sets the top margin of oo to half the screen height in pixels. For example, a 1920-pixel
     * screen gives a margin of 960. heightView is computed only for the log lines and is not used
     * for the margin.
     */
    private fun calculateMargin() {
        val dm = this.resources.displayMetrics
        Log.d("ProjectActivity", "height " + dm.heightPixels / dm.density)
        val display = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)

        val screenHeight = size.y
        val density = getResources().getDisplayMetrics().density
        println("density $density")

        // For density 2.0 this gives 100 × 2.0 = 200 pixels. For density 3.0, which is not below
        // 2.625, it gives 90 × 3.0 = 270 pixels.
        val viewpagerHeight = if (density < 2.625.toFloat()) 100 else 90
        val heightView = viewpagerHeight.toFloat() * density
        val mainContentHeight = screenHeight / 2
        System.out.println("main height $heightView $mainContentHeight $screenHeight")
        Log.d("Pr", "heightView " + 90 * density + " " + density)
        val params = oo.getLayoutParams() as ViewGroup.MarginLayoutParams
        // Only a screen height of exactly 2232 pixels gets 40 pixels less margin: 2232 / 2 = 1116,
        // minus 40 gives 1076. Every other height uses the plain half.
        if (screenHeight == 2232) {
            val mainContentHeightnew = mainContentHeight - 40
            params.setMargins(0, mainContentHeightnew, 0, 0)
        } else {
            params.setMargins(0, mainContentHeight, 0, 0)
        }
    }

    /**
     * Shows or hides each drawer entry from the feature flags in SharedPref. Each flag is
     * force-unwrapped, so a null flag throws here while onCreate is still running.
     */
    fun handleMenuVisiblity() {
        val sTMPro1 = SharedPref.getInstance(this@FAQMainActivity).STMPro1
        if (sTMPro1!!) {
            findViewById<TextView>(R.id.tv_service_to_market).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_service_pro).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_service_to_market).visibility = View.GONE
            findViewById<TextView>(R.id.tv_service_pro).visibility = View.GONE
        }
        val marketingKitPro1 = SharedPref.getInstance(this@FAQMainActivity).marketingKitPro1
        if (marketingKitPro1!!) {
            findViewById<TextView>(R.id.tv_marketing_kit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_market_pro).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_marketing_kit).visibility = View.GONE
            findViewById<TextView>(R.id.tv_market_pro).visibility = View.GONE
        }
        val tanancyManagementPro1 = SharedPref.getInstance(this@FAQMainActivity).tanancyManagementPro1
        if (tanancyManagementPro1!!) {
            findViewById<TextView>(R.id.tv_ten_man).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ten_man_pro).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_ten_man).visibility = View.GONE
            findViewById<TextView>(R.id.tv_ten_man_pro).visibility = View.GONE
        }
        val project1 = SharedPref.getInstance(this@FAQMainActivity).project1
        if (project1!!) {
            findViewById<TextView>(R.id.projects).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.projects).visibility = View.GONE
        }
        val businessDevelopment1 = SharedPref.getInstance(this@FAQMainActivity).businessDevelopment1
        if (businessDevelopment1!!) {
            findViewById<TextView>(R.id.bd).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.bd).visibility = View.GONE
        }
        val iCB1 = SharedPref.getInstance(this@FAQMainActivity).ICB1
        if (iCB1!!) {
            findViewById<TextView>(R.id.icb).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.icb).visibility = View.GONE
        }
        val calculator1 = SharedPref.getInstance(this@FAQMainActivity).calculator1
        if (calculator1!!) {
            findViewById<TextView>(R.id.calculators).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.calculators).visibility = View.GONE
        }
        val transactionGuide1 = SharedPref.getInstance(this@FAQMainActivity).transactionGuide1
        if (transactionGuide1!!) {
            findViewById<TextView>(R.id.transactionGuide).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.transactionGuide).visibility = View.GONE
        }
        val documents1 = SharedPref.getInstance(this@FAQMainActivity).documents1
        if (documents1!!) {
            findViewById<TextView>(R.id.transcationDocuments).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.transcationDocuments).visibility = View.GONE
        }
        val fAQ1 = SharedPref.getInstance(this@FAQMainActivity).FAQ1
        if (fAQ1!!) {
            findViewById<TextView>(R.id.faq).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.faq).visibility = View.GONE
        }
        val serviceProvider1 = SharedPref.getInstance(this@FAQMainActivity).serviceProvider1
        if (serviceProvider1!!) {
            findViewById<TextView>(R.id.serviceProviders).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.serviceProviders).visibility = View.GONE
        }
        val calendar1 = SharedPref.getInstance(this@FAQMainActivity).calendar1
        if (calendar1!!) {
            findViewById<TextView>(R.id.calendar).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.calendar).visibility = View.GONE
        }
        val aboutUs1 = SharedPref.getInstance(this@FAQMainActivity).aboutUs1
        if (aboutUs1!!) {
            findViewById<TextView>(R.id.about_us).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.about_us).visibility = View.GONE
        }
        val settings1 = SharedPref.getInstance(this@FAQMainActivity).settings1
        if (settings1!!) {
            findViewById<TextView>(R.id.settings).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.settings).visibility = View.GONE
        }

        // The first divider is shown only if at least one of the three pro entries (service to
        // market, marketing kit, tenancy) is visible. If all three are off, it is hidden so that
        // no empty section shows.
        if (sTMPro1 || marketingKitPro1 || tanancyManagementPro1) {
            findViewById<View>(R.id.view_div1).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_div1).visibility = View.GONE
        }
        // The second divider depends on the seven core entries from projects to FAQ. The service
        // provider, calendar, about us and settings flags do not affect either divider.
        if (project1 || businessDevelopment1 || iCB1 || calculator1 || transactionGuide1 || documents1 || fAQ1) {
            findViewById<View>(R.id.view_div2).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_div2).visibility = View.GONE
        }
    }

    /**
     * Queries calendar instances from 14 January 1990, 07:30 (month index 0), up to the end time
     * below, sorted by BEGIN. It builds one ListEvents per instance, skipping entries that repeat
     * an earlier title on the same day. It runs on ReadEventsTask's background thread.
     */
    fun readEvents(): ArrayList<ListEvents> {
        val eventList = ArrayList<ListEvents>()

        var monthArray: ArrayList<MonthData> = ArrayList()
        val monthyearArray: ArrayList<YearData> = ArrayList()


        // Cursor columns follow this array's order, from 0 (EVENT_ID) to 10 (DTEND). The
        // subtracted indices below map to these slots: 11 - 11 is EVENT_ID, 11 - 10 is BEGIN, 11 -
        // 9 is TITLE, 11 - 4 is GUESTS_CAN_MODIFY and 11 - 2 is EVENT_LOCATION.
        val INSTANCE_PROJECTION = arrayOf(CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.BEGIN, CalendarContract.Instances.TITLE, CalendarContract.Instances.ORGANIZER, CalendarContract.Instances.DESCRIPTION, CalendarContract.Instances.DTSTART, CalendarContract.Instances.START_MINUTE, CalendarContract.Instances.GUESTS_CAN_MODIFY, CalendarContract.Instances.END, CalendarContract.Instances.EVENT_LOCATION, CalendarContract.Instances.DTEND)
        val beginTime = Calendar.getInstance()
        beginTime.set(1990, 0, 14, 7, 30)
        val startMillis = beginTime.timeInMillis

        val endTime = Calendar.getInstance()
        endTime.set(2050, 12, 30, 8, 45)
        val endMillis = endTime.timeInMillis
        // Construct the query with the desired date range.

        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        // The Instances URI takes the range start and end as two appended path segments in
        // milliseconds. Instances outside the range are not returned.
        ContentUris.appendId(builder, startMillis)
        ContentUris.appendId(builder, endMillis)
        // Submit the query
        val cur: Cursor? = contentResolver.query(builder.build(), INSTANCE_PROJECTION, null, null, CalendarContract.Instances.BEGIN)
        // The cursor is force-unwrapped. A null result from the query throws before any row is
        // read.
        while (cur!!.moveToNext()) {

            // Columns 5 and 10 are DTSTART and DTEND of the event. They are kept as the instance
            // start and end values passed into ListEvents.
            val instanceStartDate = cur.getLong(5)
            val instanceEndDate = cur.getLong(10)


            val cal = Calendar.getInstance()
            cal.timeInMillis = cur.getLong(5)
            val date = SimpleDateFormat("dd-MM-yyyy").format(cal.time)
            Log.v("log_tag", "DateS: $date")
            print("event idd " + cur.getInt(5) + " " + cur.getInt(11 - 5))

            val eventID: Long = cur.getLong(11 - 11)
            println("sfdsfds $eventID")
            val beginVal: Long = cur.getLong(11 - 10)
            val endVal: Long = cur.getLong(8)
            val title = cur.getString(11 - 9)

            val description = cur.getString(4)
            // The value stored as type is read from column 7, which is GUESTS_CAN_MODIFY in the
            // projection.
            val type: Int = cur.getInt(11 - 4)
            val location = cur.getString(11 - 2)


            val mStartdate = Calendar.getInstance()
            mStartdate.timeInMillis = beginVal
            val timeFormatter = SimpleDateFormat("HH:mm")
            val timeS: String = timeFormatter.format(java.util.Date(beginVal))

            val dateformat: java.text.DateFormat = SimpleDateFormat("dd MMMM yyyy")
            val dateS: String = dateformat.format(java.util.Date(beginVal))

            val timeE: String = timeFormatter.format(java.util.Date(endVal))
            val dateE: String = dateformat.format(java.util.Date(endVal))
            val year = mStartdate[Calendar.YEAR]
            // Calendar.MONTH counts from 0, so 1 is added. January becomes 1, matching the month
            // stored in ListEvents and compared in the duplicate check.
            val month = mStartdate[Calendar.MONTH] + 1
            val day = mStartdate[Calendar.DATE]

            // Skip an instance whose title already appears on the same day
            val isPresent = eventList.any { it.day == day && it.month == month && it.year == year && it.title == title }
            if (!isPresent) {
            monthArray.add(MonthData(day, title))
                monthyearArray.add(YearData(monthArray, month))
                // The trailing 0 and the two raw instance values fill the last three ListEvents
                // arguments. The formatted begin and end dates and times come from BEGIN and END,
                // not from DTSTART and DTEND.
                eventList.add(ListEvents(eventID, day, month, year, title, description, type, dateS, timeS, dateE, timeE, location, 0, instanceStartDate, instanceEndDate))
            }

            println("lissDFD " + eventList.size)

        }
        cur?.close()
        return eventList

    }

    /**
     * Shows the overlay before the read and hides it afterwards. Unlike the network calls, it does
     * not set FLAG_NOT_TOUCHABLE, so the screen stays touchable while events are read.
     */
    inner class ReadEventsTask : AsyncTask<Void, Void, ArrayList<ListEvents>>() {
        override fun doInBackground(vararg param: Void?): ArrayList<ListEvents> {
            // Runs off the main thread and reads the calendar provider. The result is copied into
            // the shared field on the main thread when the task finishes.
            return readEvents()
        }

        override fun onPreExecute() {
            super.onPreExecute()
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show()
        }

        /**
         * Runs on the main thread, so touching the overlay views and starting an activity is
         * allowed here.
         */
        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            eventList1.clear()
            eventList1.addAll(result)
            Log.d("new list size", "" + eventList1.size)


            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            SharedPref.getInstance(this@FAQMainActivity).setList(arrayListOf(ListEvents))
            // Stores the fresh event list through SharedPref before CalendarActivity is started.
            SharedPref.getInstance(this@FAQMainActivity).setList(eventList1)
            // The calendar screen opens only after the read finishes. With many device events, the
            // user sees the overlay until then.
            val intent = Intent(this@FAQMainActivity, CalendarActivity::class.java)
            startActivity(intent)

        }
    }

}
