/*
 * Hosts a screen where the user picks a property type and then a serving party on two arc-shaped
 * custom views, then opens a details screen for that pair, beside a side drawer that links to the
 * rest of the app. On creation it fills the header from stored preferences, logs an analytics
 * event and starts two network calls: one for a background image and one for property types, which
 * refill a shared list and redraw the first arc. Picking a property type through the click
 * interface mirrors the arc index into the list, records its id and name, clears any earlier
 * serving party and fetches that type's serving parties into the second shared list. The Go button
 * needs both ids set before it passes them on. The calendar drawer item checks calendar
 * permissions, then reads device calendar instances on a background task, saves them and opens the
 * calendar screen.
 */
package com.app.KFAgency.activities

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.app.KFAgency.ArcCustomView.Arc180CustomView
import com.app.KFAgency.ArcCustomView.ArcCustomVIew
import com.app.KFAgency.ArcCustomView.ArcOthersView
import com.app.KFAgency.ArcCustomView.TransactionDocumentsClickInterface
import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.ESigning.ESignIngActivity
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.ICB.ICBActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
import com.app.KFAgency.activities.PropertyTypeDetails.PropertyTypeDetailsActivity
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.PropertyType
import com.app.KFAgency.models.ServingPartiesResponse
import com.app.KFAgency.models.ServingParty
import com.app.KFAgency.models.TransactionPropertyTypeResponse
import com.app.KFAgency.models.YearData
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.Constants
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

import de.hdodenhof.circleimageview.CircleImageView

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotterknife.bindView

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the click interface that the arc views call back into; both views are registered with
 * this activity in onCreate.
 */
class TransactionDocuments : AppCompatActivity(), TransactionDocumentsClickInterface {
    lateinit var apiClient: ApiClient
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Kept in the companion, so both lists are shared by every instance of this activity and
     * outlive it; each successful fetch clears and refills its list in place rather than replacing
     * the object.
     */
    companion object {
        var propertyTypes = ArrayList<PropertyType>()
        var serviceTypes = ArrayList<ServingParty>()
    }

    /**
     * Both ids stay null until the user picks on each arc; the Go button refuses to continue while
     * either is null, and picking a new property type sets serviceTypeID back to null.
     */
    var propertyTypeID: Int? = null
    var serviceTypeID: Int? = null
    /**
     * Filled by getBackGroundImage when its response succeeds and forwarded as the bg_image extra;
     * until then it keeps its initial value.
     */
    var backGroundImageUrl = ""
    private val TAG: String = "TransactionDocuments"

    /**
     * The bindView properties look up their views lazily on first access, so they are usable only
     * after setContentView in onCreate.
     */
    val iv_logo: ImageView by bindView(R.id.iv_logo)

    val menu_bg: ImageView by bindView(R.id.menu_bg)

    val tv_name: TextView by bindView(R.id.tv_name)

    val tv_role: TextView by bindView(R.id.tv_role)

    val iv_open_project_slider: ImageView by bindView(R.id.iv_open_project_slider)


    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
    /**
     * pageName is the title passed to the details screen; baseName holds the property type name
     * alone, so each serving party pick rebuilds pageName from it instead of appending to an
     * earlier combination.
     */
    var pageName: String = ""
    var baseName = ""
    /**
     * Holds the calendar instances from the latest ReadEventsTask run; it is replaced in
     * onPostExecute before being saved and the calendar screen opened.
     */
    var eventList1: ArrayList<ListEvents> = ArrayList<ListEvents>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen edges, under the system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_main)
        // Both branches set a black status bar; the M branch also resets the system UI flags to
        // plain visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            window.statusBarColor = Color.BLACK
        } else {
            window.statusBarColor = Color.BLACK

        }
        firebaseAnalytics = Firebase.analytics

        // The role line is shown only when a designation is stored and is not empty; null and
        // empty both hide it.
        if (SharedPref.getInstance(this).designation != null) {
            if (SharedPref.getInstance(this).designation != "") {
                tv_role.visibility = View.VISIBLE
                tv_role.text = SharedPref.getInstance(this).designation
            } else
                tv_role.visibility = View.GONE
        } else
            tv_role.visibility = View.GONE

        tv_name.text = SharedPref.getInstance(this).name

        apiClient = ApiClient()
        // Name and email are attached as parameters only when stored, so the event can be logged
        // with neither, one or both.
        firebaseAnalytics.logEvent("DOCUMENTS") {
            if (SharedPref.getInstance(this@TransactionDocuments).name != null)
                param("name", SharedPref.getInstance(this@TransactionDocuments).name.toString())
            if (SharedPref.getInstance(this@TransactionDocuments).email != null)
                param("email", SharedPref.getInstance(this@TransactionDocuments).email.toString())
        }

        // Both calls are asynchronous: they return at once and their callbacks run later on the
        // main thread, after the listeners below are in place.
        getBackGroundImage()
        getPropertyTypeResponse()


        // Registers this activity with both arc views so their touches can reach the click
        // interface methods below.
        findViewById<Arc180CustomView>(R.id.zz).setButtonClickListener(this)
        findViewById<ArcCustomVIew>(R.id.customeView).set180ButtonClickListener(this)
        iv_open_project_slider.setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).openDrawer(Gravity.LEFT)
        }


        // Continues only when both ids are set; for example ids 3 and 7 go out as propertyId 3 and
        // serviceId 7 with pagestatus normal, and the !! reads cannot fail because the condition
        // just checked both.
        findViewById<Button>(R.id.go).setOnClickListener {
            if (propertyTypeID != null && serviceTypeID != null) {
                val intent = Intent(this, PropertyTypeDetailsActivity::class.java)
                intent.putExtra("pagestatus", "normal")
                intent.putExtra("propertyId", propertyTypeID!!)
                intent.putExtra("serviceId", serviceTypeID!!)
                intent.putExtra("pagename", pageName)
                intent.putExtra("bg_image" , backGroundImageUrl)
                startActivity(intent)
            } else {
                Toast.makeText(
                    this,
                    "Please select Property Type and Serving Party",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }



        findViewById<TextView>(R.id.settings).setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.iv_home).setOnClickListener {
            val intent = Intent(this, Dashboard::class.java)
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

        findViewById<TextView>(R.id.calendar).setOnClickListener {
            // When both calendar permissions are already held the events are read right away;
            // otherwise the request dialog is shown and reading resumes from
            // onRequestPermissionsResult only if both are granted.
            if (checkAndRequestPermissions()) {
                Constants.calAccess = true;
                // Cleared before each run; the task refills eventList1 when it finishes.
                eventList1.clear()
                ReadEventsTask().execute()
            }else{
                Constants.calAccess = true;
            }

        }

        findViewById<TextView>(R.id.about_us).setOnClickListener {
            val intent = Intent(this, AboutUsActivity::class.java)
            startActivity(intent)
        }

        // This screen is already the documents screen, so its drawer item only closes the drawer.
        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).closeDrawers()
        }

        findViewById<TextView>(R.id.transactionGuide).setOnClickListener {
            val intent =
                Intent(this, TransactionGuideActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.serviceProviders).setOnClickListener {
            val intent = Intent(
                this,
                ServiceProviderMainActivity::class.java
            )
            startActivity(intent)
        }

        findViewById<TextView>(R.id.calculators).setOnClickListener {
            val intent = Intent(this, CalculatorsActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.faq).setOnClickListener {
            val intent = Intent(this, FAQMainActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.projects).setOnClickListener {
            val intent = Intent(
                this,
                ProjectsActivity::class.java
            )
            startActivity(intent)
        }
        // Runs after setContentView because it looks drawer items up by id; it throws if any
        // stored feature flag it reads is null, since each is read with !!.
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
     * Returns true only when READ_CALENDAR and WRITE_CALENDAR are both granted. Otherwise it
     * requests just the missing ones under REQUEST_ID_MULTIPLE_PERMISSIONS and returns false,
     * leaving the outcome to onRequestPermissionsResult; with read granted and write denied, for
     * example, it asks for WRITE_CALENDAR alone.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val MISC_PermissionRead =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
        val MISC_PermissionWrite =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)

        val listPermissionsNeeded = ArrayList<String>()


        if (MISC_PermissionRead != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        if (MISC_PermissionWrite != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)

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


    /**
     * Handles the result of the request above; other request codes are ignored, and an empty
     * grantResults array does nothing at all.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Log.d(TAG, "Permission callback called-------")

        when (requestCode) {
            REQUEST_ID_MULTIPLE_PERMISSIONS -> {

                // Both entries start as granted and are then overwritten by each returned result,
                // so a permission left out of the request keeps its default; that lets the check
                // pass when only the missing one was asked for and granted.
                val perms = HashMap<String, Int>()
                // Initialize the map with both permissions
                perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED
                // Fill with actual results from user
                if (grantResults.isNotEmpty()) {
                    // permissions and grantResults are parallel arrays, so index i pairs each name
                    // with its outcome.
                    for (i in permissions.indices)
                        perms[permissions[i]] = grantResults[i]

                    // Check for both permissions
                    if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED
                        && perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED
                    ) {
                        Log.d(TAG, "sms & location services permission granted")

                        // Both granted: same path as the direct click, clearing the old list
                        // before starting a new read.
                        Constants.calAccess = true;
                        // process the normal flow
                        eventList1.clear()
                        ReadEventsTask().execute()
                    } else {
                        // On any denial the activity finishes after a short toast, both when a
                        // rationale can be shown and when the system will no longer show the
                        // dialog.
                        Constants.calAccess = false;
                        Log.d(TAG, "Some permissions are not granted ask again ")
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.READ_CALENDAR
                            )
                            || ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.WRITE_CALENDAR
                            )
                        ) {
                            //Show Information about why you need the permission
                            Toast.makeText(
                                applicationContext,
                                "Calendar Permission is required for this app",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            finish()
                        } else {
                            // "never ask again" was chosen, so point the user to the app settings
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
    }

    /**
     * Reloads the drawer images from values held in Dashboard's companion and the profile picture
     * from preferences each time the screen returns to the foreground, so changes made on other
     * screens appear here.
     */
    override fun onResume() {
        super.onResume()
        Glide.with(this).load(Uri.parse(Dashboard.Companion.menu_image))
            .into(menu_bg)
        Glide.with(this).load(Uri.parse(Dashboard.Companion.menu_logo))
            .into(iv_logo)
        // This request uses the application context, so Glide does not tie it to this activity's
        // lifecycle.
        Glide.with(applicationContext)
            .load(Uri.parse(SharedPref.getInstance(this).prof_pic))
            .into(findViewById<CircleImageView>(R.id.profile_image))
    }

    /**
     * The arc reports positions in the opposite order to the list, so the index is mirrored: with
     * 5 property types, position 0 maps to list index 4 and position 4 to index 0. An index
     * outside the list throws. Any earlier serving party is cleared because the serving party list
     * is refetched for the new type.
     */
    override fun selectedPropertyType(index: Int) {

        var index = index
        index = propertyTypes.size - 1 - index
        serviceTypeID = null

        Log.d("MainActivity", "no times this function is called")
        propertyTypeID = propertyTypes[index].id
        pageName = propertyTypes[index].name
        baseName = propertyTypes[index].name
        // The id is read with !!, so a property type without an id throws here; when the fetch
        // returns it replaces serviceTypes and restarts the second arc.
        getPropertyServiceResponse(propertyTypes[index].id!!)

    }

    /**
     * Mirrors the index the same way as selectedPropertyType. pageName is rebuilt from baseName
     * each time, so picking parties Y then Z under type X gives X Z rather than X Y Z.
     */
    override fun selectedServingParty(index: Int) {

        var index = index
        index = serviceTypes.size - 1 - index
        pageName = baseName
        pageName += " "+serviceTypes[index].name
        serviceTypeID = serviceTypes[index].id
        Log.d("MainActivity", "no times this function is called, "+serviceTypes[index].name)


    }

    /**
     * Opens the details screen in Other mode without property or serving party ids, so it does not
     * depend on either selection.
     */
    override fun otherItemClick() {
        val intent = Intent(this, PropertyTypeDetailsActivity::class.java)
        intent.putExtra("pagestatus", "Other")
        intent.putExtra("pagename", "Others")
        intent.putExtra("bg_image" , backGroundImageUrl)
        startActivity(intent)
    }



    /**
     * Fetches the screen's background image with a fixed argument and shows it once the server
     * reports success with code 200. Code 601 clears every stored preference and opens the login
     * screen; any other code is only logged. A null body, which Retrofit gives for non-2xx HTTP
     * responses, ends the callback silently.
     */
    private fun getBackGroundImage() {
        val callService = apiClient.sendHeader(this).create(ApiService::class.java)
        // The try covers only building and enqueuing the call; exceptions thrown later inside the
        // callbacks are not caught here.
        try {
            callService.getBackgroundImage(4).enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(
                    call: Call<BackgroundImageResponse>,
                    response: Response<BackgroundImageResponse>
                ) {

                    val resultResponse: BackgroundImageResponse = response.body() ?: return

                    // serverResponse is read with !!, so a body without it throws on the main
                    // thread.
                    if (resultResponse.serverResponse!!.isSuccess && resultResponse.serverResponse.code == 200) {
                        backGroundImageUrl = resultResponse.result.backgroundImage
                        Glide.with(this@TransactionDocuments)
                            .load(Uri.parse(backGroundImageUrl))
                            .into(findViewById<ImageView>(R.id.backGroundImage))
                    } else if (resultResponse.serverResponse.code == 601) {
                        SharedPref.getInstance(this@TransactionDocuments).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // The login screen is started on top of this one, which is not finished.
                        val intent =
                            Intent(this@TransactionDocuments, LoginActivity::class.java)
                        startActivity(intent)
                    }
                    Log.d(
                        "MainActivity",
                        "response " + resultResponse.serverResponse.message
                    )

                }

                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    Toast.makeText(
                        this@TransactionDocuments,
                        "",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Loads the property types. On success the shared list is cleared before addAll so repeated
     * calls never duplicate entries, then the first arc is cleared and the others arc animation
     * started. The 601 and null body handling match getBackGroundImage, and only JSONException is
     * caught around the enqueue.
     */
    private fun getPropertyTypeResponse() {
        val callService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {

            callService.getTransactionPropertyTypes().enqueue(object : Callback<TransactionPropertyTypeResponse> {
                override fun onResponse(
                    call: Call<TransactionPropertyTypeResponse>,
                    response: Response<TransactionPropertyTypeResponse>
                ) {

                    val resultResponse: TransactionPropertyTypeResponse = response.body() ?: return

                    if (resultResponse.serverResponse!!.isSuccess && resultResponse.serverResponse!!.code == 200) {
                        propertyTypes.clear()
                        Log.d(
                            "MainActivity",
                            "response " + resultResponse.serverResponse!!.message
                        )
                        Log.d(
                            "MainActivity",
                            "response " + resultResponse.result.propertyTypes.getOrNull(0)?.name
                        )
                        propertyTypes.addAll(resultResponse.result.propertyTypes)
                        findViewById<Arc180CustomView>(R.id.zz).clearCanvas()
                        findViewById<ArcOthersView>(R.id.othersView).startOtherArcAnimation()
                    } else if (resultResponse.serverResponse!!.code == 601) {
                        SharedPref.getInstance(this@TransactionDocuments).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        val intent =
                            Intent(this@TransactionDocuments, LoginActivity::class.java)
                        startActivity(intent)
                    }

                }

                // Network or conversion failures show a toast and leave propertyTypes holding
                // whatever it held before.
                override fun onFailure(call: Call<TransactionPropertyTypeResponse>, t: Throwable) {
                    Toast.makeText(
                        this@TransactionDocuments,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            })
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

    }

    /**
     * Loads the serving parties for the given property type id into serviceTypes, clearing it
     * first, then starts the second arc's canvas. Each response clears and refills the same shared
     * list, so whichever response arrives last decides its contents.
     */
    private fun getPropertyServiceResponse(propertyTypeID: Int) {
        val callService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {

            callService.getServingPartiesByPropertyType(propertyTypeID)
                .enqueue(object : Callback<ServingPartiesResponse> {
                    override fun onResponse(
                        call: Call<ServingPartiesResponse>,
                        response: Response<ServingPartiesResponse>
                    ) {

                        val resultResponse: ServingPartiesResponse = response.body() ?: return

                        if (resultResponse.serverResponse!!.isSuccess && resultResponse.serverResponse!!.code == 200) {
                            serviceTypes.clear()
                            Log.d(
                                "MainActivity",
                                "response " + resultResponse.serverResponse!!.message
                            )
                            Log.d(
                                "MainActivity",
                                "response " + resultResponse.result.servingParties.getOrNull(0)?.name
                            )
                            serviceTypes.addAll(resultResponse.result.servingParties)
                            findViewById<ArcCustomVIew>(R.id.customeView).startCanvas()
                        } else if (resultResponse.serverResponse!!.code == 601) {
                            SharedPref.getInstance(this@TransactionDocuments).clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            val intent =
                                Intent(this@TransactionDocuments, LoginActivity::class.java)
                            startActivity(intent)
                        }

                    }

                    // A failure leaves serviceTypes as it was and the second arc is not restarted.
                    override fun onFailure(call: Call<ServingPartiesResponse>, t: Throwable) {
                        Toast.makeText(
                            this@TransactionDocuments,
                            "Oops something went wrong",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                })
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

    }

    /**
     * Shows or hides each drawer item and its badge from one stored feature flag per item, then
     * shows each divider only when at least one item in its group is shown: view_div1 for the
     * three pro items and view_div2 for the seven from projects to FAQ. Service providers,
     * calendar, about us and settings affect neither divider.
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

        if (SharedPref.getInstance(this).STMPro1!! || SharedPref.getInstance(this).marketingKitPro1!! || SharedPref.getInstance(
                this
            ).tanancyManagementPro1!!
        ) {
            findViewById<View>(R.id.view_div1).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_div1).visibility = View.GONE
        }

        if (SharedPref.getInstance(this).project1!! || SharedPref.getInstance(this).businessDevelopment1!! || SharedPref.getInstance(
                this
            ).ICB1!! || SharedPref.getInstance(this).calculator1!! || SharedPref.getInstance(
                this
            ).transactionGuide1!! || SharedPref.getInstance(this)
                .documents1!! || SharedPref.getInstance(this).FAQ1!!
        ) {
            findViewById<View>(R.id.view_div2).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_div2).visibility = View.GONE
        }
    }

    /**
     * Runs on ReadEventsTask's background thread and returns one entry per distinct day and title
     * among the device's calendar instances inside the window below, in begin order.
     */
    fun readEvents(): ArrayList<ListEvents> {
        val result = ArrayList<ListEvents>()
        val monthData = ArrayList<MonthData>()
        val yearData = ArrayList<YearData>()

        // Columns read from each instance; the cursor is accessed by these indices
        val INSTANCE_PROJECTION =
            arrayOf(
                CalendarContract.Instances.EVENT_ID,  // 0
                CalendarContract.Instances.BEGIN,  // 1
                CalendarContract.Instances.TITLE,  // 2
                CalendarContract.Instances.ORGANIZER,  // 3
                CalendarContract.Instances.DESCRIPTION,  // 4
                CalendarContract.Instances.DTSTART,
                CalendarContract.Instances.START_MINUTE,
                CalendarContract.Instances.GUESTS_CAN_MODIFY,
                CalendarContract.Instances.END,
                CalendarContract.Instances.EVENT_LOCATION,
                CalendarContract.Instances.DTEND
            )
        // Calendar.set fixes only year, month, day, hour and minute, so seconds and milliseconds
        // keep the current time's values.
        val cal = Calendar.getInstance()
        cal.set(1990, Calendar.JANUARY, 14, 7, 30)
        val yearPrevious = cal.timeInMillis
        val cal1 = Calendar.getInstance()
        // Month 12 is one past DECEMBER, which is 11, and the lenient Calendar rolls it into
        // January of the following year.
        cal1.set(2050, 12, 30, 8, 45)
        val yearNext = cal1.timeInMillis
        // Instances are queried by appending the begin and end milliseconds to the content URI as
        // path segments, as CalendarContract.Instances requires; sorting by begin orders the
        // cursor by instance start.
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, yearPrevious)
        ContentUris.appendId(builder, yearNext)
        val cur =
            contentResolver.query(builder.build(), INSTANCE_PROJECTION, null, null, "begin")
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        // cur is read with !!, so a null cursor from the query throws here.
        while (cur!!.moveToNext()) {
            // start and end come from the event's DTSTART and DTEND, while start_date and end_date
            // come from this instance's BEGIN and END; for a repeating event only the instance
            // values change from one row to the next.
            val start = cur.getLong(5)
            val end = cur.getLong(10)
            val calendar = Calendar.getInstance()!!
            calendar.setTimeInMillis(cur.getLong(5))
            val dateString = sdf.format(calendar.time)
            Log.v("log_tag", "DateS: $dateString")
            print("event idd " + cur.getInt(5) + " " + cur.getInt(6))
            val eventID = cur.getLong(0)
            println("sfdsfds $eventID")
            val start_date = cur.getLong(1)
            val end_date = cur.getLong(8)
            val event_name = cur.getString(2)
            val description = cur.getString(4)
            val isGuestCanModify = cur.getInt(7)
            val locataion = cur.getString(9)
            val calendar2 = Calendar.getInstance()
            calendar2.setTimeInMillis(start_date)
            // Times and dates are formatted in the device's default time zone and locale; an
            // instance beginning at 09:05 gives st 09:05.
            val timeFormat = SimpleDateFormat("HH:mm")
            val st = timeFormat.format(Date(start_date))
            val dateFormat: DateFormat = SimpleDateFormat("dd MMMM yyyy")
            val setDate = dateFormat.format(Date(start_date))
            val end_time = timeFormat.format(Date(end_date))
            val end_date_display = dateFormat.format(Date(end_date))
            val year = calendar2.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for
            // December, the form compared and stored below.
            val month = calendar2.get(Calendar.MONTH) + 1
            val day = calendar2[Calendar.DAY_OF_MONTH]

            // An instance is skipped when one with the same day, month, year and title is already
            // in result; a repeating event therefore keeps one entry per day, and two same-titled
            // events on one day collapse into the first by begin order.
            val isEventPresentInList = result.any { event ->
                event.day == day && event.month == month && event.year == year && event.title == event_name
            }
            if (!isEventPresentInList) {
                monthData.add(MonthData(day, event_name))
                yearData.add(YearData(monthData, month))
                result.add(
                    ListEvents(
                        eventID,
                        day,
                        month,
                        year,
                        event_name,
                        description,
                        isGuestCanModify,
                        setDate,
                        st,
                        end_date_display,
                        end_time,
                        locataion,
                        0,
                        start,
                        end
                    )
                )
            }
            println("lissDFD ${result.size}")
        }
        cur?.close()
        return result
    }

    /**
     * Runs readEvents off the main thread and, in onPostExecute on the main thread, replaces
     * eventList1 with the result, saves it through SharedPref and opens the calendar screen. As an
     * inner class it holds a reference to this activity for the whole run.
     */
    inner class ReadEventsTask() : AsyncTask<Void, Void, ArrayList<ListEvents>>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): ArrayList<ListEvents> {
            return readEvents()
        }

        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            // Clearing before addAll makes eventList1 equal the result even if entries were added
            // after the click handler cleared it.
            eventList1.clear()
            eventList1.addAll(result)
            Log.d("new list size", eventList1.size.toString())
            SharedPref.getInstance(this@TransactionDocuments)
                .setList(arrayListOf(ListEvents.CREATOR))
            SharedPref.getInstance(this@TransactionDocuments).setList(eventList1)
            // The calendar screen is started only after the list has been written to SharedPref.
            val intent = Intent(this@TransactionDocuments, CalendarActivity::class.java)
            startActivity(intent)
        }
    }
}
