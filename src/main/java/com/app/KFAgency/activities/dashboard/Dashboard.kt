/*
 * Drives the home screen shown after login. The screen has a side drawer whose entries are shown
 * or hidden from stored per-feature flags, a header with the user's name, role, photo and branding
 * images, and a two-column grid of upcoming events. onCreate starts two independent server paths:
 * the chain getBackGroundImage, getSettings, getBackGroundImage1 fills the images, while getEvents
 * collects company events into eventList, and when Constants.calAccess is set ProviderAsync
 * appends device calendar events before initAdaper shows the merged list. The calendar drawer
 * entry instead reads every device calendar instance through ReadEventsTask and readEvents and
 * opens CalendarActivity. Every request and task shares one loading overlay, and a server code of
 * 601 clears stored data and opens LoginActivity.
 */
package com.app.KFAgency.activities.dashboard

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.CalendarContract
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.ESigning.ESignIngActivity
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.ICB.ICBActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.CompanyEventsResponse
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.ModifiedEvents
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.SettingsResponse
import com.app.KFAgency.models.YearData
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.Constants
import com.app.KFAgency.util.NewItemDecoration
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.VersionCallBack
import com.app.KFAgency.util.VersionChecker
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.southernbox.springscrollview.SpringScrollView
import com.vansuita.library.CheckNewAppVersion
import com.wang.avi.AVLoadingIndicatorView

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Dashboard : AppCompatActivity() {
    /**
     * Assigned in checkUpdate; its VersionChecker() method is called on the UI thread after the
     * callback object has been attached.
     */
    var playStoreVersionChecker: VersionChecker? = null
    private val TAG = "Dashboard"
    /**
     * Written by both getBackGroundImage and getBackGroundImage1 on success, so it holds whichever
     * image URL arrived last; menu_image and dashboard_image keep the two values apart.
     */
    var backGroundImageUrl = ""
    /**
     * Request code for the drawer's calendar entry; onRequestPermissionsResult matches it to read
     * device events and open CalendarActivity once both permissions are granted.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
    /**
     * Request code used by checkAndRequestPermissions1; its result branch saves the
     * calendar-enable preference and reloads server events whether or not access was granted.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS1 = 100
    /**
     * Created in onCreate before the first request; every network method builds its ApiService
     * from it through sendHeader, so none of them may run before that assignment.
     */
    lateinit var apiClient: ApiClient
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Views bound with bindView are looked up lazily on first access, so they can only be touched
     * after setContentView. rl_transparent and avl together form the loading overlay shared by
     * every request and background task in this class.
     */
    val rl_transparent:RelativeLayout by bindView(R.id.rl_transparent)
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val iv_logo: ImageView by bindView(R.id.iv_logo)
    val tv_name:TextView by bindView(R.id.tv_name)
    val tv_role:TextView by bindView(R.id.tv_role)
    val menu_bg:ImageView by bindView(R.id.menu_bg)
    val profile_image:ImageView by bindView(R.id.profile_image)

    /**
     * Kept in the companion so the values outlive this instance. menu_image is set by
     * getBackGroundImage, menu_logo by getSettings and dashboard_image by getBackGroundImage1, and
     * onBackPressed resets only the first two.
     */
    companion object {
        var menu_image = ""
        var menu_logo = ""
        var dashboard_image = ""
    }    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this,R.color.statusBarColor)
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so content
            // is laid out under the status bar whose colour is set just above.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_dashboard)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assigning rather than OR-ing means only the light-status-bar flag remains set, which
            // switches status bar icons to a dark tint.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            val policy =
                StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }
        // The analytics instance must exist before the network check below logs the DASHBOARD
        // event.
        firebaseAnalytics = Firebase.analytics


        // The role line is shown only when a designation is stored and non-empty; a null or empty
        // value hides it with GONE so it takes no space in the header.
        if(SharedPref.getInstance(this).designation!=null){
            if(!SharedPref.getInstance(this).designation.equals("")){
                tv_role.setVisibility(View.VISIBLE)
                tv_role.setText(SharedPref.getInstance(this).designation)}
            else{
                tv_role.setVisibility(View.GONE)
            }
        }
        else{
            tv_role.setVisibility(View.GONE)
        }
       tv_name.setText(SharedPref.getInstance(this).name)

        // openSlider opens the rootLayout drawer from the left edge, and iv_home closes every open
        // drawer, leaving the dashboard itself in view.
        findViewById<ImageView>(R.id.openSlider).setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).openDrawer(Gravity.LEFT)
        }
        findViewById<ImageView>(R.id.iv_home).setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).closeDrawers()
        }

        // Each drawer entry below starts its screen on top of this one without finishing it, so
        // Back returns to the dashboard.
        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener {
            val intent = Intent(this, STMProActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener {
            startActivity(Intent(this, ESignIngActivity::class.java))
        }
        findViewById<TextView>(R.id.calendar).setOnClickListener {
            // checkAndRequestPermissions returns true only when both calendar permissions are
            // already held; otherwise it opens the system request, and the flow continues in
            // onRequestPermissionsResult under REQUEST_ID_MULTIPLE_PERMISSIONS.
            if(this.checkAndRequestPermissions()){
                // Constants.calAccess is shared state: besides this path, getEvents reads it to
                // decide whether server events are date-filtered and whether device events are
                // merged into the grid.
                Constants.calAccess = true
                // Cleared first because ReadEventsTask appends to eventList1 rather than replacing it.
                eventList1.clear()
                ReadEventsTask().execute()
            }else{
                Constants.calAccess = false
            }
        }
        findViewById<TextView>(R.id.about_us).setOnClickListener {
            val intent = Intent(this, AboutUsActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.calculators).setOnClickListener {
            val intent = Intent(this, CalculatorsActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.bd).setOnClickListener {
            val intent = Intent(this, BDActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.icb).setOnClickListener {
            val intent = Intent(this, ICBActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.settings).setOnClickListener {
            Log.d("settingScreen", "running")
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener {
            val intent = Intent(this, TransactionDocuments::class.java)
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
        findViewById<TextView>(R.id.faq).setOnClickListener {
            val intent = Intent(this, FAQMainActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.projects).setOnClickListener {
            val intent = Intent(this, ProjectsActivity::class.java)
            startActivity(intent)
        }


        // Must run after setContentView because it looks up each drawer entry by id; the flags
        // stored in SharedPref decide which entries and dividers are shown.
        handleMenuVisiblity()
        apiClient = ApiClient()
        // The two network checks are evaluated separately, so with no connection the toast appears
        // twice and neither loading path starts.
        if(NetworkHelper.getInstance().isNetworkAvailable(this)){

            // Only non-null name and email are attached as parameters, so an absent value is left
            // out of the event rather than sent.
            firebaseAnalytics.logEvent("DASHBOARD") {
                SharedPref.getInstance(this@Dashboard).name?.let { param("name", it) }
                SharedPref.getInstance(this@Dashboard).email?.let { param("email", it) }
            }
            // Starts the image chain; getSettings and getBackGroundImage1 follow only when each
            // step succeeds and the network is still available at that moment.
            getBackGroundImage()
        }
        else{
            Toast.makeText(getApplicationContext(),"No internet connection", Toast.LENGTH_SHORT).show()
        }
        if(NetworkHelper.getInstance().isNetworkAvailable(this)){
            // Runs alongside the image chain; both share the loading overlay, so the first path to
            // finish hides it while the other may still be loading.
            getEvents()
        }
        else{
            Toast.makeText(getApplicationContext(),"No internet connection", Toast.LENGTH_SHORT).show()
        }
        // Sets view oo's top margin from the window height before the first layout pass uses its
        // margins.
        calculateMargin()
        // result is the scroll offset as a percentage of the content height. Example: content 2000
        // px tall scrolled 280 px gives 14.0, which picks the 0.7 band. Each band restarts a fade
        // on cv_pro from a lower alpha up to full, so the further the user has scrolled, the
        // fainter the card starts.
        findViewById<SpringScrollView>(R.id.ns_scrollview).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            var result = ((scrollY.toDouble()) / (v.getChildAt(0).getHeight()) * 100)
            System.out.println("scroll pos " + result)
            // Bounds are strict on both sides, so values of exactly 15.0, 18.0, 21.0 or 23.0 match
            // no band and fall to the final branch, whose animation holds alpha at 1.0.
            if (result > 13 && result < 15) {
                // Every variant waits 3 s and then runs for 4 s, and fillAfter keeps the card at
                // alpha 1.0 afterwards; each scroll event calls startAnimation again, which
                // replaces any animation already running on the card.
                val fadeIn = AlphaAnimation(0.7f, 1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                findViewById<CardView>(R.id.cv_pro).startAnimation(fadeIn)

            } else if (result > 15 && result < 18) {
                val fadeIn = AlphaAnimation(0.4f, 1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                findViewById<CardView>(R.id.cv_pro).startAnimation(fadeIn)
            } else if (result > 18 && result < 21) {
                val fadeIn = AlphaAnimation(0.2f, 1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                findViewById<CardView>(R.id.cv_pro).startAnimation(fadeIn)
            } else if (result > 21 && result < 23) {
                val fadeIn = AlphaAnimation(0.1f, 1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                findViewById<CardView>(R.id.cv_pro).startAnimation(fadeIn)
            } else if (result > 23) {
                val fadeIn = AlphaAnimation(0.0f, 1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                findViewById<CardView>(R.id.cv_pro).startAnimation(fadeIn)
            } else {
                val fadeIn = AlphaAnimation(1.0f, 1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                findViewById<CardView>(R.id.cv_pro).startAnimation(fadeIn)
            }

        })
        // Runs after the screen is built; any update dialog is shown later, from the version
        // callback.
        checkUpdate()
    }
    /**
     * Sets up two version checks. VersionChecker reports through VersionCallBack, and its
     * onNeedUpdate shows a non-cancelable UpdateDialog. CheckNewAppVersion is also executed, with
     * an empty completion listener.
     */
    fun checkUpdate(){
        // needUpdate.element starts at 0, and onNeedUpdate shows the dialog only while it is still
        // 0.
        val needUpdate = Ref.IntRef()
        playStoreVersionChecker = VersionChecker(this, applicationContext.packageName, object : VersionCallBack {
            override fun onFetchProgress() {

            }
            override fun onNeedUpdate() {
                if(needUpdate.element == 0) {
                    // The dialog is built inside runOnUiThread so that window and view work
                    // happens on the main thread, whichever thread delivers onNeedUpdate.
                    runOnUiThread {
                        val updateDialog = UpdateDialog(this@Dashboard)
                        val displaymetrics = DisplayMetrics()
                        this@Dashboard.windowManager.defaultDisplay.getMetrics(displaymetrics)
                        val dispalyHeight: Int = displaymetrics.heightPixels
                        val dispalyWidth: Int = displaymetrics.widthPixels
                        // The window is sized from the full display metrics to half the width and
                        // a third of the height: on a 1080 x 2340 px screen it becomes 540 x 780
                        // px.
                        updateDialog.window?.setLayout(
                            dispalyWidth / 2,
                            dispalyHeight / 3
                        )
                        // A transparent window background leaves only the dialog layout's own
                        // drawing visible around the sized area.
                        updateDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // Not cancelable, so Back presses and touches outside do not dismiss the
                        // dialog.
                        updateDialog.setCancelable(false)
                        updateDialog.show()
                    }
                }
            }
            override fun onStartUpdate() {

            }
        })
        runOnUiThread {
            playStoreVersionChecker!!.VersionChecker()
        }

        CheckNewAppVersion(this)
            .setOnTaskCompleteListener { }
            .execute()
    }

    /**
     * Shows or hides each drawer entry from its SharedPref flag. Every flag is read with !!, so
     * each must be non-null or this throws NullPointerException. Entries that carry a pro badge
     * toggle the text and the badge together, so a badge never shows without its entry.
     */
    fun handleMenuVisiblity() {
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
        // view_div1 separates the pro group and is shown when any of its three flags is on; for
        // example, only marketingKitPro1 being true still shows it.
        if (SharedPref.getInstance(this).STMPro1!!||SharedPref.getInstance(this).marketingKitPro1!!
            ||SharedPref.getInstance(this).tanancyManagementPro1!!) {
            findViewById<View>(R.id.view_div1).visibility = View.VISIBLE
        } else {

            findViewById<View>(R.id.view_div1).visibility = View.GONE
        }
        // view_div2 is shown when any of these seven flags is on; serviceProvider1, calendar1,
        // aboutUs1 and settings1 do not affect it, so with only those on the divider stays hidden.
        if (SharedPref.getInstance(this).project1!!||SharedPref.getInstance(this).businessDevelopment1!!
            ||SharedPref.getInstance(this).ICB1!!||SharedPref.getInstance(this).calculator1!!
            ||SharedPref.getInstance(this).transactionGuide1!!||SharedPref.getInstance(this).documents1!!
            ||SharedPref.getInstance(this).FAQ1!!) {
            findViewById<View>(R.id.view_div2).visibility = View.VISIBLE
        } else {

            findViewById<View>(R.id.view_div2).visibility = View.GONE
        }
    }

    /**
     * Reloads the profile picture on every resume, so a picture changed on another screen appears
     * when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        Glide.with(applicationContext).load(Uri.parse(SharedPref.getInstance(this).prof_pic)).into(profile_image)
    }
    /**
     * Sets or clears bits in the window's layout flags and writes the attributes back. Example:
     * flags 0b0101 with bits 0b0100 and on false gives 0b0101 AND 0b1011 = 0b0001; with on true
     * the OR leaves 0b0101.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val window: Window = window
        val layoutParams: WindowManager.LayoutParams = window.getAttributes()
        if (on) {
            layoutParams.flags = layoutParams.flags or bits
        } else {
            layoutParams.flags = layoutParams.flags and bits.inv()
        }
        window.attributes = layoutParams
    }

    /**
     * First step of the image chain: shows the overlay and requests the drawer background. On
     * success it loads that image into menu_bg and calls getSettings, which hides the overlay when
     * its own reply arrives.
     */
    private fun getBackGroundImage() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendHeader(this@Dashboard).create(ApiService::class.java)
        // The try only covers building and enqueueing the call; anything thrown inside the
        // callbacks happens later and is not caught here.
        try {
            // This request passes 5 to getBackgroundImage; getBackGroundImage1 passes 0 and reads
            // the dashboard background and banners from its reply.
            val call = apiService.getBackgroundImage(5)
            // Retrofit delivers these callbacks on the Android main thread, so views can be
            // updated directly inside them.
            call.enqueue(object : Callback<BackgroundImageResponse?> {
                override fun onResponse(
                    call: Call<BackgroundImageResponse?>,
                    response: Response<BackgroundImageResponse?>
                ) {
                    // Retrofit returns a null body for any non-2xx HTTP status; that takes the
                    // error branch below.
                    val backgroundImageResponse = response.body()
                    // Success needs a non-null body, isSuccess set and a server code of 200; any
                    // other combination falls to the 601 branch or to the generic error branch.
                    if (backgroundImageResponse != null && backgroundImageResponse.serverResponse
                            .isSuccess && backgroundImageResponse.serverResponse.code == 200
                    ) {
                        backGroundImageUrl = backgroundImageResponse.result
                            .backgroundImage
                        System.out.println("bg image " + backGroundImageUrl)
                        // menu_image stays in the companion after this instance ends;
                        // backgroundImage must be non-null here because of !!.
                        menu_image =  backgroundImageResponse.result.backgroundImage !!
                        Glide.with(applicationContext).load(Uri.parse(backGroundImageUrl)).into(menu_bg)
                        // The overlay stays visible while the chain moves on to getSettings; only
                        // the offline branch hides it here.
                        if(NetworkHelper.getInstance().isNetworkAvailable(this@Dashboard)){
                            getSettings()}
                        else{
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show()
                        }
                    } else if(backgroundImageResponse?.serverResponse?.code == 601){
                        BDActivity.newCount = 0
                        BDActivity.oldBDIds_list.clear()
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@Dashboard).clearAll()
                        Toast.makeText(applicationContext,"Token expired. Please login again",Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@Dashboard,LoginActivity::class.java)
                        startActivity(intent)
                    }    else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        // Shows the server's message when the body carries one, otherwise the HTTP
                        // status message from Retrofit.
                        Toast.makeText(
                            applicationContext,
                            backgroundImageResponse?.serverResponse?.message ?: response.message(),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    // Logged after every branch, including success; the safe calls keep it from
                    // throwing when the body is null.
                    Log.d("MainActivity", "response " + backgroundImageResponse?.serverResponse?.message)
                }

                // Called when no usable reply arrives at all; it hides the overlay and shows a
                // toast, and the chain stops here.
                override fun onFailure(call: Call<BackgroundImageResponse?>, t: Throwable) {

                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@Dashboard,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    )
                        .show()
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
     * The merged list shown in the grid: getEvents appends company events tagged "2", and
     * ProviderAsync appends device events tagged "1".
     */
    var eventList: ArrayList<ModifiedEvents> = ArrayList()
    /**
     * Runs ProviderAsync, which appends device events to eventList and then shows the list through
     * initAdaper.
     */
    fun getAllEvents(){
        ProviderAsync().execute()
    }



    /**
     * Off the main thread, queries the device calendar's Events table for events that start no
     * earlier than today's midnight and end no later than three months from now. onPreExecute
     * shows the overlay, and onPostExecute hides it and passes eventList to initAdaper.
     */
    inner class ProviderAsync : AsyncTask<Void?, Void?, String>() {
        override fun doInBackground(vararg params: Void?): String? {
            val cr = contentResolver
            val listsNames = arrayOf(
                CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.CALENDAR_COLOR,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.EVENT_LOCATION

            )
            val uri = CalendarContract.Events.CONTENT_URI
            val monthVal = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
            System.out.println("month value " + monthVal)
            var startMillis: Long = 0
            var cal = Calendar.getInstance()
            // start of today (year, month, day, hour 0, minute 0)
            cal[Calendar.getInstance()[Calendar.YEAR], Calendar.getInstance()[Calendar.MONTH], Calendar.getInstance()[Calendar.DAY_OF_MONTH], 0] =
                0
            startMillis = cal.timeInMillis


            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val getCurrentDateTime = Calendar.getInstance().time
            sdf.isLenient = false
            val currentDate = sdf.format(getCurrentDateTime)
            // Example: run at 15:00 on the 10th of a month, the window runs from 00:00 that day to
            // 15:00 on the 10th three months later.
            var endMillis = Calendar.getInstance()
            endMillis.add(Calendar.MONTH, 3)
            System.out.println("endmillis " + endMillis.time.time)
            var endMillis1 = endMillis.timeInMillis
            // Both bounds test the event's own DTSTART and DTEND, so an event that started before
            // today or ends after the window is left out even if it overlaps the window.
            val cur = cr.query(
                uri,
                listsNames, "((" + CalendarContract.Events.DTSTART + " >= ?) AND (" +
                        CalendarContract.Events.DTEND + " <= ?))",
                arrayOf(startMillis.toString(), endMillis1.toString()), null
            )
            while (cur!!.moveToNext()) {
                val title = cur.getString(cur.getColumnIndex(CalendarContract.Events.TITLE))
                // The calendar colour is an ARGB int; masking with 0xFFFFFF drops the alpha byte
                // before hex formatting. Example: 0xFF3366CC becomes "#3366CC".
                val color = String.format(
                    "#%06X",
                    0xFFFFFF and cur.getInt(cur.getColumnIndex(CalendarContract.Events.CALENDAR_COLOR))
                )
                // Columns 0 and 1 are CALENDAR_ID and _ID, by their position in listsNames.
                val calendar_id:Long = cur.getLong(0)
                val event_id:Long = cur.getLong(1)
                System.out.println("eventsid " + calendar_id + " " + event_id  )

               // These patterns use the default locale and time zone, so "dd MMMM yyyy" writes the
               // month name in the device language.
               var formatter = SimpleDateFormat("dd MMMM yyyy");
                var date1 = Date(cur.getLong(cur.getColumnIndex(CalendarContract.Events.DTSTART)))
                System.out.println("formateed date1 "+date1)


                var startDate = formatter.format(date1)
                val endDt: Date = Date(cur.getLong(cur.getColumnIndex(CalendarContract.Events.DTEND)))
                val endDateFormat = formatter.format(endDt)

                val timeformat =
                    SimpleDateFormat("hh:mm a")

                // hh:mm a is a 12-hour clock with an AM/PM marker, so 14:05 formats as 02:05 PM in
                // an English locale.
                val timeStart = timeformat.format(date1);
                val timeEND = timeformat.format(endDt);

                System.out.println(
                    "event color " + color + " " + title + " " + startDate + " "
                            + cur.getLong(cur.getColumnIndex(CalendarContract.Events._ID))
                )

                // An event is skipped when eventList already has an entry with the same start_date
                // string and title. Because getEvents writes company dates in the same dd MMMM
                // yyyy pattern, a device event with the same title on the same day as a company
                // event is dropped as well.
                if(eventList.any { it.start_date==startDate&&it.title==title}==false) {
                    // Columns 7 and 6 are EVENT_LOCATION and DESCRIPTION by position, passed in
                    // the same location-then-description order getEvents uses; the final "1" marks
                    // a device event.
                    eventList.add(ModifiedEvents(cur.getLong(cur.getColumnIndex(CalendarContract.Events._ID))
                        .toString(), startDate,endDateFormat, title,
                        color, startDate, "",
                        date1,
                        timeStart, timeEND, cur.getString(7), cur.getString(6),
                        "", "1"))
                }



            }
            cur.close()
            return null

        }


        override fun onPreExecute() {
            super.onPreExecute()
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show()
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            // Runs on the main thread after doInBackground, so the adapter is built from the list
            // with the device events just appended.
            initAdaper(eventList)


        }
    }

    /**
     * Returns true only when READ_CALENDAR and WRITE_CALENDAR are both held. Otherwise it requests
     * just the missing ones under REQUEST_ID_MULTIPLE_PERMISSIONS and returns false, and the
     * answer arrives later in onRequestPermissionsResult.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionReadCalendar = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_CALENDAR
        )
            val permissionWriteCalendar = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_CALENDAR
        )

        val listPermissionsNeeded = ArrayList<String>()

        if (permissionReadCalendar != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }

        if (permissionWriteCalendar != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(
                this, listPermissionsNeeded.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    /**
     * Same checks as checkAndRequestPermissions, but the request uses
     * REQUEST_ID_MULTIPLE_PERMISSIONS1, which routes the answer to the branch that saves the
     * calendar preference and reloads server events.
     */
    private fun checkAndRequestPermissions1(): Boolean {
        val permissionReadCalendar = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_CALENDAR
        )
        val permissionWriteCalendar = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_CALENDAR
        )
        val listPermissionsNeeded = ArrayList<String>()
        if (permissionReadCalendar != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }

        if (permissionWriteCalendar != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(
                this, listPermissionsNeeded.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS1
            )
            return false
        }
        return true
    }


    /**
     * Routes the permission answer by request code. Each branch needs READ_CALENDAR and
     * WRITE_CALENDAR both to end up granted before it sets Constants.calAccess to true.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val perms: MutableMap<String, Int> =
            HashMap<String, Int>()
        // Initialize the map with both permissions
        perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
        // The map starts with both permissions as granted and is overwritten only for those in
        // this request, so one granted earlier, and therefore not requested, still counts.
        // Example: READ already held and WRITE requested and granted gives both granted.
        perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // An empty grantResults, as when the request is interrupted, leaves calAccess and
            // everything else unchanged.
            if (grantResults.size > 0) {
                for (i in permissions.indices) perms[permissions[i]] = grantResults[i]
                // Check for both permissions
                if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED
                    && perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED ) {
                    Log.d(TAG, "sms & location services permission granted")
                    Constants.calAccess = true
                        // Repeats the calendar entry's click path once access is granted: the task
                        // fills eventList1 and opens CalendarActivity.
                        eventList1.clear()
                        ReadEventsTask().execute()
                } else {
                    Constants.calAccess = false
                    Log.d(TAG, "Some permissions are not granted ask again ")
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_CALENDAR
                        )
                    ) {
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_CALENDAR
                        )
                    }
                }
            }
        } else if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS1) {
            // Both outcomes save the calendar-enable preference as true and reload server events
            // when online; they differ only in Constants.calAccess, which decides in getEvents
            // whether device events are merged.
            if (grantResults.size > 0) {
                for (i in permissions.indices) perms[permissions[i]] = grantResults[i]
                // Check for both permissions
                if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED
                    && perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.d(TAG, "sms & location services permission granted")
                    Constants.calAccess = true
                    SharedPref.getInstance(this).saveUserCalEnable(true)
                    if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                        getEvents()
                    } else {
                        Toast.makeText(
                            getApplicationContext(),
                            "No internet connection",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    SharedPref.getInstance(this).saveUserCalEnable(true)
                    Constants.calAccess = false
                    if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                        getEvents()
                    } else {
                        Toast.makeText(
                            getApplicationContext(),
                            "No internet connection",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Log.d(TAG, "Some permissions are not granted ask again ")
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_CALENDAR
                        )
                    ) {
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_CALENDAR
                        )
                    }
                }
            }
        }
    }

    /**
     * Last step of the image chain, called from getSettings. It loads the dashboard background
     * into backGroundImage and the first banner into iv_proimage, and stores the background URL in
     * dashboard_image.
     */
    private fun getBackGroundImage1() {
        val apiService = apiClient.sendHeader(this@Dashboard).create(ApiService::class.java)
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        try {
            val call = apiService.getBackgroundImage(0)
            call.enqueue(object : Callback<BackgroundImageResponse?> {
                override fun onResponse(
                    call: Call<BackgroundImageResponse?>,
                    response: Response<BackgroundImageResponse?>
                ) {
                    val backgroundImageResponse = response.body()
                    if (backgroundImageResponse != null && backgroundImageResponse.serverResponse
                            .isSuccess && backgroundImageResponse.serverResponse.code == 200
                    ) {
                        backGroundImageUrl = backgroundImageResponse.result
                            .backgroundImage
                        dashboard_image = backGroundImageUrl
                        // The banner read takes index 0, so an empty banner list throws inside
                        // this try; the exception is printed and the overlay below is still
                        // hidden.
                        try {
                            Glide.with(this@Dashboard).load(Uri.parse(backGroundImageUrl)).into(findViewById<ImageView>(R.id.backGroundImage))
                            Glide.with(this@Dashboard).load(Uri.parse(backgroundImageResponse.result.banners.get(0).banner_image)).into(findViewById<ImageView>(R.id.iv_proimage))
                        }
                        catch (e:java.lang.Exception){
                            e.printStackTrace()
                        }
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                    } else if(backgroundImageResponse?.serverResponse?.code == 601){
                        BDActivity.newCount = 0
                        BDActivity.oldBDIds_list.clear()
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@Dashboard).clearAll()
                        Toast.makeText(applicationContext,"Token expired. Please login again",Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@Dashboard,LoginActivity::class.java)
                        startActivity(intent)
                    }else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    }
                    Log.d("MainActivity", "response " + backgroundImageResponse?.serverResponse?.message)
                }

                override fun onFailure(call: Call<BackgroundImageResponse?>, t: Throwable) {

                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@Dashboard,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    )
                        .show()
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
     * Fetches company events and appends them to eventList. With Constants.calAccess on, only
     * events whose start day lies between today and three months ahead are kept, and device events
     * are merged next through getAllEvents. With it off, every event is kept and the grid is shown
     * at once.
     */
    private fun getEvents() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendHeader(this@Dashboard).create(ApiService::class.java)
        try {
            val call = apiService.getCompanyEvents()
            call.enqueue(object : Callback<CompanyEventsResponse?> {
                override fun onResponse(
                    call: Call<CompanyEventsResponse?>,
                    response: Response<CompanyEventsResponse?>
                ) {
                    val companyEventsResponse = response.body()

                    if (companyEventsResponse != null) {
                        if (companyEventsResponse.serverResponse
                                .isSuccess && companyEventsResponse.serverResponse.code == 200
                        ) {
                            System.out.println("size events " + companyEventsResponse.result.events.size)
                            val getCurrentDateTime =
                            Calendar.getInstance().time
                            // Formatting to dd-MM-yyyy and parsing back strips the time of day, so
                            // the range bounds fall at midnight and comparisons work by whole
                            // days.
                            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                            sdf.isLenient = false
                            val currentDate = sdf.format(getCurrentDateTime)

                            // Example: run on the 10th, endDateFormat is midnight on the 10th
                            // three months later, and an event starting that day is still in
                            // range.
                            val now: Calendar = Calendar.getInstance()
                            now.add(Calendar.MONTH, 3)
                            System.out.println("endmillis " + now.time)
                            var d = now.time
                            val endDate = sdf.format(d)


                            var startDateFormat: Date = sdf.parse(currentDate)
                            var endDateFormat: Date = sdf.parse(endDate)

                            System.out.println("start & end date " + startDateFormat + " " + endDateFormat)
                            for (i in 0 until companyEventsResponse.result.events.size) {

                               if(Constants.calAccess){

                                // Server dates are parsed with the pattern dd MMMM, yyyy in
                                // English, so the month must be an English month name followed by
                                // a comma; text in another shape makes parse throw ParseException.
                                val format: DateFormat =
                                    SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH)
                                val date: Date =
                                    format.parse(companyEventsResponse.result.events.get(i).start_date)

                                val endDt: Date = format.parse(companyEventsResponse.result.events.get(i).end_date)

                                 // The round trip through sdf drops any time part, so
                                 // startDate_New is the event's day at midnight and compares by
                                 // day with the range.
                                 val startDate = sdf.format(date.time)
                                 val endDateFormat1 = sdf.format(endDt.time)

                                 var startDate_New: Date = sdf.parse(startDate)
                                 var endDate_New: Date = sdf.parse(endDateFormat1)

                                System.out.println("formateed date "+startDate_New)

                                // isWithinRange includes both ends. An event dated today or
                                // exactly on the end date is therefore added when calendar
                                // access is on. Without access, every server event is added
                                // whatever its date.
                                if(this@Dashboard.isWithinRange(startDate_New,startDateFormat, endDateFormat))
                                {
                                    // strtDate and endDate use dd MMMM yyyy in the default locale,
                                    // the same pattern ProviderAsync uses, which lets its
                                    // duplicate check match company events by day and title.
                                    var formatter = SimpleDateFormat("dd MMMM yyyy");
                                   var strtDate = formatter.format(startDate_New)
                                  var endDate = formatter.format(endDate_New)
                                // Fields follow the same ModifiedEvents order as in ProviderAsync.
                                // Company events get colour #000000, the raw start_date with its
                                // comma removed, the event image URL, and "2" as the final
                                // argument where device events use "1".
                                eventList.add(
                                    ModifiedEvents(
                                        companyEventsResponse.result.events.get(i).id,
                                        strtDate,
                                        endDate,
                                        companyEventsResponse.result.events.get(i).title,
                                        "#000000",
                                        companyEventsResponse.result.events.get(i).start_date.replace(
                                            ",",
                                            ""
                                        ),
                                        companyEventsResponse.result.events.get(i).event_image,
                                        startDate_New,
                                        companyEventsResponse.result.events.get(i).start_time,
                                        companyEventsResponse.result.events.get(i).end_time,
                                        companyEventsResponse.result.events.get(i).location,
                                        companyEventsResponse.result.events.get(i).description,
                                        "",
                                        "2"
                                    )
                                )
                            }}
                               else {
                                   // Without calendar access the same date conversion runs but no
                                   // range test is applied, so past and far-future events are
                                   // added too.
                                   val format: DateFormat =
                                       SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH)
                                   val date: Date =
                                       format.parse(companyEventsResponse.result.events.get(i).start_date)

                                   val endDt: Date = format.parse(companyEventsResponse.result.events.get(i).end_date)


                                   val startDate = sdf.format(date.time)
                                   val endDateFormat1 = sdf.format(endDt.time)

                                   var startDate_New: Date = sdf.parse(startDate)
                                   var endDate_New: Date = sdf.parse(endDateFormat1)

                                    var formatter = SimpleDateFormat("dd MMMM yyyy");
                                    var strtDate = formatter.format(startDate_New)
                                    var endDate = formatter.format(endDate_New)
                                        eventList.add(
                                            ModifiedEvents(
                                                companyEventsResponse.result.events.get(i).id,
                                                strtDate,
                                                endDate,
                                                companyEventsResponse.result.events.get(i).title,
                                                "#000000",
                                                companyEventsResponse.result.events.get(i).start_date.replace(
                                                    ",",
                                                    ""
                                                ),
                                                companyEventsResponse.result.events.get(i).event_image,
                                                startDate_New,
                                                companyEventsResponse.result.events.get(i).start_time,
                                                companyEventsResponse.result.events.get(i).end_time,
                                                companyEventsResponse.result.events.get(i).location,
                                                companyEventsResponse.result.events.get(i).description,
                                                "",
                                                "2"
                                            )
                                        )


                                }

                            }
                            // The overlay is hidden before getAllEvents, whose onPreExecute shows
                            // it again for the device read.
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            // calAccess is read when the reply arrives, so a permission answer
                            // handled between request and reply changes which path runs.
                            if(Constants.calAccess){
                                getAllEvents()
                            }
                            else{
                                initAdaper(eventList)}
                        } else if (companyEventsResponse.serverResponse.code == 601) {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            BDActivity.newCount = 0
                            BDActivity.oldBDIds_list.clear()
                            SharedPref.getInstance(this@Dashboard).clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val intent = Intent(this@Dashboard, LoginActivity::class.java)
                            startActivity(intent)
                        } else {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                        }
                        Log.d("MainActivity", "response " + companyEventsResponse.serverResponse.message)
                    }
                }

                override fun onFailure(call: Call<CompanyEventsResponse?>, t: Throwable) {
                    Toast.makeText(this@Dashboard,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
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
     * Middle step of the image chain. On success it hides the overlay, stores the app logo URL in
     * menu_logo, loads it into iv_logo and, if still online, calls getBackGroundImage1, which
     * shows the overlay again.
     */
    private fun getSettings() {

        val apiService = apiClient.sendHeader(this@Dashboard).create(ApiService::class.java)
        try {
            val call = apiService.getSettings()
            call.enqueue(object : Callback<SettingsResponse?> {
                override fun onResponse(
                    call: Call<SettingsResponse?>,
                    response: Response<SettingsResponse?>
                ) {
                    val settingsResponse = response.body()
                    if (settingsResponse != null && settingsResponse.serverResponse
                            .isSuccess && settingsResponse.serverResponse.code == 200
                    ) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        menu_logo = settingsResponse.result.settings.app_logo
                        Glide.with(this@Dashboard).load(Uri.parse(settingsResponse.result.settings.app_logo)).into(iv_logo)

                        if (NetworkHelper.getInstance().isNetworkAvailable(this@Dashboard)) {
                            getBackGroundImage1()
                        } else {
                            Toast.makeText(
                                getApplicationContext(),
                                "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else if (settingsResponse?.serverResponse?.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        BDActivity.newCount = 0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@Dashboard).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@Dashboard, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                    }
                    Log.d("MainActivity", "response " + settingsResponse?.serverResponse?.message)
                }

                override fun onFailure(call: Call<SettingsResponse?>, t: Throwable) {
                    Toast.makeText(
                        this@Dashboard,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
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
     * Device calendar instances handed to CalendarActivity; ReadEventsTask replaces its contents
     * when it finishes.
     */
    var eventList1: ArrayList<ListEvents> = ArrayList()
    /**
     * Reads every calendar instance through readEvents off the main thread. Then, on the main
     * thread, it replaces eventList1, hides the overlay, stores the list through
     * SharedPref.setList and opens CalendarActivity. It is started both from the calendar entry's
     * click and from a granted permission result.
     */
    inner class ReadEventsTask : AsyncTask<Void, Void, ArrayList<ListEvents>>() {

        override fun onPreExecute() {
            super.onPreExecute()
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show()
        }

        override fun doInBackground(vararg params: Void?): ArrayList<ListEvents> {
            // readEvents touches only the content resolver and no views, so it can run on the
            // background thread.
            return readEvents()
        }

        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            eventList1.clear()
            eventList1.addAll(result)
            Log.d("new list size", eventList1.size.toString())
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            SharedPref.getInstance(this@Dashboard).setList(arrayListOf(ListEvents.CREATOR))
            SharedPref.getInstance(this@Dashboard).setList(eventList1)
            val intent = Intent(this@Dashboard,
                CalendarActivity::class.java
            )
            startActivity(intent)

        }

    }
    /**
     * Assigned by initAdaper; reading it before the first initAdaper call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventsAdapter:CompanyEventsAdapter

    /**
     * Sorts the given list by ModifiedEvents' natural order, then attaches a two-column grid with
     * spacing from R.dimen.spacing8 and a new CompanyEventsAdapter. A click opens
     * HomeEventsActivity with the clicked item under the extra key "event".
     */
    fun initAdaper(events: List<ModifiedEvents>) {
        // Collections.sort reorders the passed list in place; eventList is passed directly, so its
        // stored order changes as well.
        Collections.sort(events)
        val spacingInPixels =
            resources.getDimensionPixelSize(R.dimen.spacing8)
        System.out.println("events size" + events.size)
        findViewById<RecyclerView>(R.id.rv_events).setLayoutManager(GridLayoutManager(this, 2));
        findViewById<RecyclerView>(R.id.rv_events).addItemDecoration( NewItemDecoration(spacingInPixels))
        eventsAdapter= CompanyEventsAdapter(events)
        findViewById<RecyclerView>(R.id.rv_events).setAdapter(eventsAdapter)
        eventsAdapter.notifyDataSetChanged()
        eventsAdapter.setAdapterListener(object:
            CompanyEventsAdapter.CompanyEventsAdapterListener {
            override fun onItemClick(modifiedEvents: ModifiedEvents, position: Int) {
                val myIntent = Intent(this@Dashboard, HomeEventsActivity::class.java)
                myIntent.putExtra(
                    "event",
                    modifiedEvents
                )
                startActivity(myIntent)
            }
        })

    }
    /**
     * Clears two of the image URLs held in the companion, then finishAffinity finishes this
     * activity and those below it in the task with the same affinity, so Back leaves the app's
     * stack rather than returning to an earlier screen.
     */
    override fun onBackPressed() {
        menu_image = ""
        menu_logo = ""
        finishAffinity()
    }
 /**
  * Sets view oo's top margin to half the window height in pixels from Display.getSize. Example: y
  * = 1920 gives 960, and when y is exactly 2232 the margin is 1116 - 40 = 1076.
  */
 private fun calculateMargin(){

var displayMetrics = getResources().getDisplayMetrics()


    val dpHeight = displayMetrics.heightPixels / displayMetrics.density
    Log.d("ProjectActivity","height "+dpHeight)
    var display: Display = windowManager.defaultDisplay
    val size: Point = Point()
    display.getSize(size)
    val y: Int = size.y
    val density: Float = resources.displayMetrics.density
    System.out.println("density "+density)
    // height is 100 below a density of 2.625 and 90 at or above it; at density 3.0, main_height is
    // 90 * 3.0 = 270 px.
    var height = if(density<2.625) 100f else
        90f
    var main_height = height * density
    var main_height_value = (y/2)
    System.out.println(
        "main height "+main_height+ " "+main_height_value+" "+y
    )
    Log.d("Pr", "heightView " + 90*density +" "+density)
    val params = findViewById<View>(R.id.oo).getLayoutParams() as MarginLayoutParams

    if(y==2232){
        val topMargin = main_height_value-40
        params.setMargins(0, (topMargin), 0, 0)
    }

   else{

        params.setMargins(0, (main_height_value), 0,  0)
   }
}
    /**
     * Inclusive on both sides: a testDate equal to startDate or endDate returns true.
     */
    fun isWithinRange(testDate: Date, startDate: Date, endDate: Date):Boolean {
        return !testDate.before(startDate) && !testDate.after(endDate)
    }

    /**
     * super stores the view state first, and clearing the bundle afterwards drops it, so nothing
     * saved here reaches a recreated instance.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * Reads every occurrence of every device calendar event in a wide fixed range through the
     * Instances table, one row per occurrence, sorted by BEGIN. Occurrences are kept once per day
     * and title and returned as ListEvents with months numbered 1 to 12.
     */
    fun readEvents(): ArrayList<ListEvents> {
        val listEvents = ArrayList<ListEvents>()
        val month_data = ArrayList<MonthData>()
        val year_data = ArrayList<YearData>()

        val projection = arrayOf(
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.ORGANIZER,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.DTSTART,
            CalendarContract.Instances.START_MINUTE,
            CalendarContract.Instances.GUESTS_CAN_MODIFY,
            CalendarContract.Instances.END,
            CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Instances.DTEND
        )


        val cal = Calendar.getInstance()
        // The indexed assignment is Calendar.set(year, month, day, hour, minute) with a zero-based
        // month, so 0 is January; seconds and milliseconds keep their current values.
        cal[1990, 0, 14, 7] = 30
        val startMillis = cal.timeInMillis
        val now = Calendar.getInstance()
        // Month index 12 is one past December; the default lenient Calendar carries it into
        // January of the following year.
        now[2050, 12, 30, 8] = 45
        val endMillis = now.timeInMillis

        // The Instances URI takes the start and end of the range as two appended path segments, in
        // that order.
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, startMillis)
        ContentUris.appendId(builder, endMillis)

        val cr = contentResolver
        val cur: Cursor? = cr.query(builder.build(), projection, null, null, CalendarContract.Instances.BEGIN)
        while (cur!!.moveToNext()) {

            // Column numbers follow positions in projection: 0 EVENT_ID, 1 BEGIN, 2 TITLE, 4
            // DESCRIPTION, 5 DTSTART, 7 GUESTS_CAN_MODIFY, 8 END, 9 EVENT_LOCATION, 10 DTEND.
            // Reordering the projection shifts every read below.
            var dtstart = cur.getLong(5)
            // dtstart and dtend come from the event itself, while BEGIN and END are this
            // occurrence's times, so rows of one repeating event share dtstart and dtend but
            // differ in BEGIN and END.
            var dtend = cur.getLong(10)
            var beginVal = Calendar.getInstance()

            // beginVal first holds DTSTART only to build the logged datestring; it is replaced
            // below by the occurrence's BEGIN, which drives day, month and year.
            beginVal.setTimeInMillis(cur.getLong(5))
            var datestring = SimpleDateFormat("dd-MM-yyyy").format(beginVal.time);
            Log.v("log_tag", "DateS: " + datestring)
            System.out.print("event idd " + cur.getInt(5) + " " + cur.getInt(6))

            val evntID = cur.getLong(0)
            System.out.println("sfdsfds "+evntID)
            val beginVal_long = cur.getLong(1)
            val enVal = cur.getLong(8)
            var title = cur.getString(2)
            val desc = cur.getString(4)
            val guestsCanModify = cur.getInt(7)
            val location = cur.getString(9)
            beginVal = Calendar.getInstance()
            beginVal.setTimeInMillis(beginVal_long)
            // HH:mm is a 24-hour clock, unlike the hh:mm a pattern in ProviderAsync; all of these
            // formats use the default time zone.
            var formatter = SimpleDateFormat("HH:mm");
            var startTime:String  = formatter.format(Date(beginVal_long))

            var formatter1 = SimpleDateFormat("dd MMMM yyyy");
            var startDate = formatter1.format(Date(beginVal_long));

            var endTime  = formatter.format(Date(enVal))
            var endDate = formatter1.format(Date(enVal))

            var yearval = beginVal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to store months as 1 to 12.
            var monthval = beginVal.get(Calendar.MONTH)+1;
            var dayVal = beginVal.get(Calendar.DAY_OF_MONTH);


            // An occurrence is added only if no earlier one has the same day, month, year and
            // title. Example: two events with the same title on the same day keep only the one
            // with the earlier BEGIN, since rows arrive sorted by BEGIN.
            if(listEvents.any { it.day== dayVal&&it.month == monthval&&it.year == yearval&&it.title == title}==false){
                month_data.add(MonthData(dayVal, title))
                year_data.add(YearData(month_data, monthval))


            listEvents.add(
                ListEvents(
                    evntID,
                    dayVal,
                    monthval,
                    yearval,
                    title,
                    desc,
                    guestsCanModify,
                    startDate,
                    startTime,
                    endDate,
                    endTime,
                    location,
                    0,
                    dtstart,
                    dtend
                )
            )}
            System.out.println("lissDFD " + listEvents.size)
        }
        cur?.close()
        return listEvents
    }

}
