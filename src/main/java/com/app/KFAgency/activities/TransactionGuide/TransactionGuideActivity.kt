/*
 * Runs the transaction-guide screen: the user picks a property type and then a serving party, and
 * the Go button fetches the matching guide document and opens it in PropertyTypeWebviewPdf. On
 * create it loads a background image and the property types into a shared companion list. A call
 * to selectedPropertyTypeGuide loads that type's serving parties into a second shared list, and
 * the two selection callbacks record the chosen IDs and build the page title that Go sends along.
 * The side drawer opens other screens, shows entries according to SharedPref flags, and its
 * calendar entry reads device events on a worker thread before opening CalendarActivity.
 */
package com.app.KFAgency.activities.TransactionGuide

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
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
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.ESigning.ESignIngActivity
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.ICB.ICBActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
import com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf.PropertyTypeWebviewPdf
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.TransactionDocuments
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
import com.app.KFAgency.models.TransactionDocumentsRequest
import com.app.KFAgency.models.TransactionGuideResponse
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
import com.wang.avi.AVLoadingIndicatorView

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
 * Acts as the TransactionGuideClickInterface for both arc views, which it registers in onCreate.
 * Each of its four network calls treats server code 601 the same way: it clears SharedPref, shows
 * a toast and starts LoginActivity without finishing this activity.
 */
@Suppress("NAME_SHADOWING")
class TransactionGuideActivity : AppCompatActivity(),
    TransactionGuideClickInterface {
    /**
     * Created in onCreate and used by every request method to build an ApiService through
     * sendHeader(this).
     */
    lateinit var apiClient: ApiClient
    /**
     * Loading spinner, shown only around the guide-document request in getPropertyDetails.
     */
    private lateinit var avi: AVLoadingIndicatorView
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Set by selectedPropertyTypeGuide. The Go button needs this and serviceTypeID to be non-null
     * before it makes any request.
     */
    var propertyTypeID: Int? = null
    /**
     * Cleared whenever a new property type is chosen, so a serving party picked for the earlier
     * type can never be sent with the new one.
     */
    var serviceTypeID: Int? = null
    /**
     * Filled when the background-image request succeeds and sent as the bg_image extra. If Go is
     * tapped before that response arrives, the empty initial value is sent instead.
     */
    var backGroundImageUrl: String = ""
    private val TAG = "TransactionGuideActivity"
    /**
     * kotterknife bindView looks these views up lazily on first access, so they can only be read
     * after setContentView has run in onCreate.
     */
    val iv_logo: ImageView by bindView(R.id.iv_logo)
    val menu_bg: ImageView by bindView(R.id.menu_bg)
    val tv_name: TextView by bindView(R.id.tv_name)
    val tv_role: TextView by bindView(R.id.tv_role)
    val iv_open_project_slider: ImageView by bindView(R.id.iv_open_project_slider)

    /**
     * Companion lists are shared by every instance of this activity. Each successful load replaces
     * their contents with clear() followed by addAll(), and the selection callbacks index into
     * them.
     */
    companion object {
        var propertyTypesGuide: ArrayList<PropertyType> = ArrayList()
        var serviceTypesGuide: ArrayList<ServingParty> = ArrayList()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen and system-bar bounds. It
        // is set before setContentView so the layout is measured with it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_transaction_guide)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // On API 23 and later no flag is kept, so the black status bar keeps light icons.
            window.decorView.systemUiVisibility =
                0;
            window.statusBarColor = Color.BLACK;
        } else {
            window.statusBarColor = Color.BLACK;

        }
        firebaseAnalytics = Firebase.analytics
        apiClient = ApiClient()
        avi = findViewById(R.id.avi)
        // The role line is shown only when the stored designation is both non-null and non-empty.
        // In every other case it is hidden so it takes no space.
        if (SharedPref.getInstance(this).designation != null) {
            if (!SharedPref.getInstance(this).designation.equals("")) {
                tv_role.visibility = View.VISIBLE
                tv_role.setText(SharedPref.getInstance(this).designation)
            } else {
                tv_role.visibility = View.GONE
            }
        } else {
            tv_role.visibility = View.GONE
        }
        tv_name.setText(SharedPref.getInstance(this).name)
        iv_open_project_slider.setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).openDrawer(Gravity.LEFT)
        }

        // Logs one analytics event per screen creation. The name and email parameters are added
        // only when SharedPref holds a non-null value for each.
        firebaseAnalytics.logEvent("TRANSACTIONGUIDE") {
            SharedPref.getInstance(this@TransactionGuideActivity).name?.let { param("name", it) }
            SharedPref.getInstance(this@TransactionGuideActivity).email?.let { param("email", it) }
        }

        // Both requests run asynchronously and in parallel, so the background image and the
        // property types can arrive in either order.
        getBackGroundImage()
        getPropertyTypeResponse()
        // Registers this activity as the click listener of both arc views. Their taps come back
        // through selectedPropertyTypeGuide and selectedServingPartyGuide.
        findViewById<TransactionGuideArc180CustomView>(R.id.zzGuide).setGuideClickListenter(this)
        findViewById<TransactionGuideArcCustomView>(R.id.customeViewGuide).setGuideClickInterface(
            this
        )
        // Example: after a property type is picked but before a serving party is picked,
        // serviceTypeID is null, so Go only shows the toast and makes no request.
        findViewById<Button>(R.id.go).setOnClickListener {
            if (propertyTypeID != null && serviceTypeID != null) {
                getPropertyDetails(propertyTypeID!!, serviceTypeID!!)
            } else {
                Toast.makeText(
                    this,
                    "Please select Property Type and Serving Party",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        findViewById<ImageView>(R.id.iv_home).setOnClickListener {
            startActivity(Intent(this, Dashboard::class.java))
        }
        findViewById<TextView>(R.id.calendar).setOnClickListener {
            // When permissions are missing, checkAndRequestPermissions has already started the
            // system request. The events are then read from onRequestPermissionsResult instead of
            // here.
            if (checkAndRequestPermissions()) {
                Constants.setCalAccess(true)
                // The list is emptied first; ReadEventsTask refills it on the main thread with the
                // events it reads, so a second tap does not list every event twice.
                eventList1.clear()
                ReadEventsTask().execute()
            } else {
                Constants.setCalAccess(false)
            }

        }
        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener {
            startActivity(Intent(this, TransactionDocuments::class.java))
        }
        findViewById<TextView>(R.id.bd).setOnClickListener {
            startActivity(Intent(this, BDActivity::class.java))
        }
        findViewById<TextView>(R.id.icb).setOnClickListener {
            startActivity(Intent(this, ICBActivity::class.java))
        }
        findViewById<TextView>(R.id.about_us).setOnClickListener {
            startActivity(Intent(this, AboutUsActivity::class.java))
        }
        findViewById<TextView>(R.id.settings).setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        findViewById<TextView>(R.id.calculators).setOnClickListener {
            startActivity(Intent(this, CalculatorsActivity::class.java))
        }
        // The drawer entry for this screen only closes the drawer, so no second copy of the
        // activity is started.
        findViewById<TextView>(R.id.transactionGuide).setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).closeDrawers()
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
        // The three calls after this one depend on setContentView having run, because they look up
        // trialText, the menu entries and the extra drawer entries.
        runAnimation()
        handleMenuVisiblity()
        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener {
            startActivity(Intent(this, STMProActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener {
            startActivity(Intent(this, ESignIngActivity::class.java))
        }
    }

    /**
     * Request code used by checkAndRequestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
    /**
     * Returns true only when both calendar permissions are already held. Otherwise it asks for the
     * missing ones and returns false, and the calendar flow resumes from
     * onRequestPermissionsResult once the user answers.
     */
    private fun checkAndRequestPermissions(): Boolean {

        // Example: READ_CALENDAR is granted and WRITE_CALENDAR is not. The list becomes just
        // WRITE_CALENDAR, the system dialog asks only for that one, and the method returns false.
        val permissionReadCalendar = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
        val permissionWriteCalendar = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)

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
     * Handles only REQUEST_ID_MULTIPLE_PERMISSIONS. If grantResults is empty, as happens when the
     * request is interrupted, nothing is done.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        Log.d(
            "TAG",
            "Permission callback called-------"
        )
        when (requestCode) {
            REQUEST_ID_MULTIPLE_PERMISSIONS -> {
                // Both permissions are pre-filled as granted so that one not asked for in this
                // request still counts as held. Example: when only WRITE_CALENDAR was requested,
                // the READ entry stays granted, and the WRITE result alone decides the branch.
                val perms = HashMap<String, Int>()
                // Initialize the map with both permissions
                perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED

                // Fill with actual results from user
                if (grantResults.size > 0) {
                    // Overwrites the defaults with the real result for each permission that was
                    // actually requested, pairing permissions[i] with grantResults[i].
                    for (i in permissions.indices) perms[permissions[i]!!] = grantResults[i]
                    // Check for both permissions
                    if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED && perms[Manifest.permission.WRITE_CALENDAR]
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        Log.d("TAG", "sms & location services permission granted")
                        // process the normal flow
                        Constants.setCalAccess(true)
                        // Follows the same clear-then-read order as the drawer tap in onCreate.
                        eventList1.clear()
                        ReadEventsTask().execute()
                    } else {
                        // Permission Denied
                        Constants.setCalAccess(false)

                        Log.d("TAG", "Some permissions are not granted ask again ")
                        // shouldShowRequestPermissionRationale is true when the user denied
                        // without choosing never to be asked again. Both this branch and the other
                        // one show a toast and then close the screen.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.READ_CALENDAR
                            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.WRITE_CALENDAR
                            )
                        ) {
                            Toast.makeText(
                                applicationContext,
                                "Calendar Permission is required for this app",
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        } else {
                            // never ask again is selected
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

    private fun getBackGroundImage() {
        val apiService =
            apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            // Loads the background image through Glide only when isSuccess is true and the code is
            // 200. Any other code besides 601 only reaches the log line below.
            val call = apiService.getBackgroundImage(4)
            call.enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(
                    call: Call<BackgroundImageResponse>,
                    response: Response<BackgroundImageResponse>
                ) {
                    // A response with no body, such as an HTTP error, returns here without
                    // changing the screen.
                    val model = response.body() ?: return
                    if (model.serverResponse?.isSuccess!! && model.serverResponse!!.code == 200) {
                        // The URL is kept as well as loaded, because getPropertyDetails later
                        // sends it on to the PDF screen.
                        backGroundImageUrl = model.result.backgroundImage
                        Glide.with(this@TransactionGuideActivity)
                            .load(Uri.parse(backGroundImageUrl))
                            .into(findViewById<ImageView>(R.id.backGroundImageTransactionGuide))

                    } else if (model.serverResponse!!.code == 601) {
                        SharedPref.getInstance(this@TransactionGuideActivity).clearAll()
                        Toast.makeText(
                            this@TransactionGuideActivity.applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        val intent =
                            Intent(
                                this@TransactionGuideActivity,
                                LoginActivity::class.java
                            )
                        startActivity(intent)

                    }
                    // Runs for every response that has a body, whichever branch was taken above.
                    Log.d("MainActivity", "response " + model.serverResponse!!.message)
                }

                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    Toast.makeText(this@TransactionGuideActivity, "", Toast.LENGTH_SHORT).show()
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun getPropertyTypeResponse() {
        val apiService =
            apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            // On success the property-type list is replaced and the half-arc view is told to clear
            // its canvas. No serving-party request happens here; it waits for a property-type
            // selection.
            val call = apiService.getTransactionPropertyTypes()
            call.enqueue(object : Callback<TransactionPropertyTypeResponse> {
                override fun onResponse(
                    call: Call<TransactionPropertyTypeResponse>,
                    response: Response<TransactionPropertyTypeResponse>
                ) {
                    val model = response.body() ?: return
                    if (model.serverResponse?.isSuccess!! && model.serverResponse!!.code == 200) {
                        // Clearing before addAll keeps the shared list equal to the latest
                        // response, so types from an earlier load are never doubled.
                        propertyTypesGuide.clear()
                        Log.d("MainActivity", "response " + model.serverResponse!!.message)
                        Log.d("MainActivity", "response " + model.result.propertyTypes.firstOrNull()?.name)
                        propertyTypesGuide.addAll(model.result.propertyTypes)
                        findViewById<TransactionGuideArc180CustomView>(R.id.zzGuide).clearCanvas()

                    } else if (model.serverResponse!!.code == 601) {
                        SharedPref.getInstance(this@TransactionGuideActivity).clearAll()
                        Toast.makeText(
                            this@TransactionGuideActivity.applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        val intent =
                            Intent(
                                this@TransactionGuideActivity,
                                LoginActivity::class.java
                            )
                        startActivity(intent)

                    }

                }

                override fun onFailure(call: Call<TransactionPropertyTypeResponse>, t: Throwable) {
                    Toast.makeText(
                        this@TransactionGuideActivity,
                        "Oops something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Called only from selectedPropertyTypeGuide with the chosen type's ID. On success it replaces
     * serviceTypesGuide and calls startCanvas on the full arc view.
     */
    private fun getPropertyServiceResponse(propertyTypeID: Int) {
        val apiService =
            apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.getServingPartiesByPropertyType(propertyTypeID)
            call.enqueue(object : Callback<ServingPartiesResponse> {
                override fun onResponse(
                    call: Call<ServingPartiesResponse>,
                    response: Response<ServingPartiesResponse>
                ) {
                    val model = response.body() ?: return
                    if (model.serverResponse?.isSuccess!! && model.serverResponse!!.code == 200) {
                        // Replaces the serving parties from the previously chosen type. Indexes
                        // passed to selectedServingPartyGuide therefore refer to the new list.
                        serviceTypesGuide.clear()
                        Log.d("MainActivity", "response " + model.serverResponse!!.message)
                        Log.d("MainActivity", "response " + model.result.servingParties.firstOrNull()?.name)
                        serviceTypesGuide.addAll(model.result.servingParties)
                        findViewById<TransactionGuideArcCustomView>(R.id.customeViewGuide).startCanvas()

                    } else if (model.serverResponse!!.code == 601) {
                        SharedPref.getInstance(this@TransactionGuideActivity).clearAll()
                        Toast.makeText(
                            this@TransactionGuideActivity.applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        val intent =
                            Intent(
                                this@TransactionGuideActivity,
                                LoginActivity::class.java
                            )
                        startActivity(intent)

                    }
                }

                override fun onFailure(call: Call<ServingPartiesResponse>, t: Throwable) {
                    Toast.makeText(
                        this@TransactionGuideActivity,
                        "Oops something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the spinner before the request. Every outcome below hides it again: a null body,
     * success, code 601, any other code, a network failure and the caught exception.
     */
    private fun getPropertyDetails(propertyTypeID: Int, serviceTypeID: Int) {
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService =
            apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.getTransactionGuide(
                TransactionDocumentsRequest(
                    propertyTypeID,
                    serviceTypeID
                )
            )
            call.enqueue(object : Callback<TransactionGuideResponse> {
                override fun onResponse(
                    call: Call<TransactionGuideResponse>,
                    response: Response<TransactionGuideResponse>
                ) {
                    // A null body hides the spinner and returns with no message.
                    val model = response.body()
                    if (model == null) {
                        avi.hide()
                        avi.visibility = View.GONE
                        return
                    }
                    if (model.serverResponse?.isSuccess!! && model.serverResponse!!.code == 200) {
                        avi.hide()
                        avi.visibility = View.GONE
                        // Opens the document viewer with the file URL and name from the response.
                        // It also sends the fixed page key, the title built by the selection
                        // callbacks and the background image URL.
                        val intent = Intent(
                            this@TransactionGuideActivity,
                            PropertyTypeWebviewPdf::class.java
                        )
                        intent.putExtra("pdfurl", model.result.file_url)
                        Log.d(
                            "TAG",
                            "pdfUrl " + model.result.file_url + "  " + model.result.file_name + " "
                        )

                        intent.putExtra("file_name", model.result.file_name)
                        intent.putExtra("pagename", "transactionguide")
                        // pageName holds the property type name followed by the serving party
                        // name, as assembled in selectedServingPartyGuide.
                        intent.putExtra("tittle", pageName)
                        intent.putExtra("bg_image", backGroundImageUrl)

                        startActivity(intent)

                    } else if (model.serverResponse!!.code == 601) {
                        avi.hide()
                        avi.visibility = View.GONE
                        SharedPref.getInstance(this@TransactionGuideActivity).clearAll()
                        Toast.makeText(
                            this@TransactionGuideActivity.applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        val intent =
                            Intent(
                                this@TransactionGuideActivity,
                                LoginActivity::class.java
                            )
                        startActivity(intent)

                    } else {
                        avi.hide()
                        avi.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<TransactionGuideResponse>, t: Throwable) {
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@TransactionGuideActivity, "Oops something went wrong", Toast.LENGTH_SHORT).show()
                }

            })
        } catch (e: JSONException) {
            avi.hide()
            avi.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Choosing a type clears the serving party, records the type ID, requests that type's serving
     * parties, and sets both pageName and baseName to the type name.
     */
    override fun selectedPropertyTypeGuide(index: Int) {
        this.serviceTypeID = null
        Log.d("MainActivity", "no times this function is called")
        // The index counts from the end of the list. Example: with four property types, index 0
        // selects element 3 and index 3 selects element 0. The same reversal is used in
        // selectedServingPartyGuide.
        propertyTypeID = propertyTypesGuide[(propertyTypesGuide.size - 1) - index].id
        getPropertyServiceResponse(propertyTypesGuide[(propertyTypesGuide.size - 1) - index].id!!)
        this.pageName = propertyTypesGuide[(propertyTypesGuide.size - 1) - index].name.toString()
        this.baseName = propertyTypesGuide[(propertyTypesGuide.size - 1) - index].name.toString()
    }

    /**
     * Records the serving-party ID and rebuilds the title from baseName, so repeated taps do not
     * pile up names. Example: base "Land", then party "Seller" gives "Land Seller"; tapping
     * "Buyer" next gives "Land Buyer", not "Land Seller Buyer".
     */
    override fun selectedServingPartyGuide(index: Int) {
        serviceTypeID = serviceTypesGuide[(serviceTypesGuide.size - 1) - index].id
        pageName = baseName
        pageName += " " + serviceTypesGuide[(serviceTypesGuide.size - 1) - index].name.toString()
        Log.d(
            "MainActivity",
            "no times this function is called, " + serviceTypesGuide[(serviceTypesGuide.size - 1) - index].name.toString()
        )

    }

    /**
     * The drawer images are reloaded on every resume, so values set on Dashboard.menu_image,
     * Dashboard.menu_logo or the stored profile picture appear when the user returns here.
     */
    override fun onResume() {
        super.onResume()
        Glide.with(this).load(Uri.parse(Dashboard.menu_image))
            .into(menu_bg)
        Glide.with(this).load(Uri.parse(Dashboard.menu_logo))
            .into(iv_logo)
        // This request is bound to the application context, so Glide does not tie it to this
        // activity's lifecycle.
        Glide.with(applicationContext)
            .load(Uri.parse(SharedPref.getInstance(this).prof_pic))
            .into(findViewById<CircleImageView>(R.id.profile_image))
    }

    /**
     * Resets the animation and clears any animation still running on the view before starting it,
     * so each call plays it from the beginning.
     */
    private fun runAnimation() {
        val an: Animation = AnimationUtils.loadAnimation(this, R.anim.scale_l_to_r)
        an.reset()
        val tv = findViewById<View>(R.id.trialText) as TextView
        tv.clearAnimation()
        tv.startAnimation(an)
    }

    /**
     * Title sent with the guide document. It is rebuilt by both selection callbacks.
     */
    var pageName: String = ""
    /**
     * Property type name alone, kept so selectedServingPartyGuide can rebuild pageName from
     * scratch on each serving-party tap.
     */
    var baseName: String = ""
    /**
     * Called once from onCreate, so flag changes made later in SharedPref show up here only when
     * the activity is created again. Each flag shows or hides its menu entry together with its
     * paired label.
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


        // The first divider is shown when at least one of the three pro entries above it is
        // visible.
        if (SharedPref.getInstance(this).STMPro1!! || SharedPref.getInstance(this).marketingKitPro1!! || SharedPref.getInstance(
                this
            ).tanancyManagementPro1!!
        ) {
            findViewById<View>(R.id.view_div1).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_div1).visibility = View.GONE
        }

        // The second divider is shown when at least one of its seven flags is set: projects, BD,
        // ICB, calculators, transaction guide, documents or FAQ.
        if (SharedPref.getInstance(this).project1!! || SharedPref.getInstance(this).businessDevelopment1!! ||
            SharedPref.getInstance(
                this
            ).ICB1!! || SharedPref.getInstance(this).calculator1!!
            || SharedPref.getInstance(this).transactionGuide1!! || SharedPref.getInstance(
                this
            ).documents1!!
            || SharedPref.getInstance(this).FAQ1!!
        ) {
            findViewById<View>(R.id.view_div2).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_div2).visibility = View.GONE
        }
    }

    /**
     * Calendar flow: readEvents runs off the main thread, and onPostExecute then fills eventList1,
     * stores it in SharedPref and opens CalendarActivity.
     */
    inner class ReadEventsTask : AsyncTask<Void, Void, ArrayList<ListEvents>>() {
        /**
         * This runs on a worker thread and reads the events into a new list, which is then handed
         * to onPostExecute.
         */
        override fun doInBackground(vararg params: Void?): ArrayList<ListEvents> {
            return readEvents()
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Runs on the main thread after doInBackground. Clearing before addAll makes eventList1
         * hold exactly the events from this read.
         */
        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            eventList1.clear()
            eventList1.addAll(result)
            Log.d("new list size", eventList1.size.toString())
            SharedPref.getInstance(this@TransactionGuideActivity).setList(
                arrayListOf(
                    ListEvents.CREATOR
                )
            )
            // The intent below carries no extras; the event list is left in SharedPref as this
            // list.
            SharedPref.getInstance(this@TransactionGuideActivity).setList(eventList1)
            val intent = Intent(
                this@TransactionGuideActivity,
                CalendarActivity::class.java
            )
            startActivity(intent)
        }
    }

    /**
     * Cleared before each read and refilled in ReadEventsTask.onPostExecute, always on the main
     * thread.
     */
    var eventList1 = ArrayList<ListEvents>()
    @SuppressLint("WrongConstant", "SimpleDateFormat")
    fun readEvents(): ArrayList<ListEvents> {

        val monthData = ArrayList<MonthData>()
        val yearData = ArrayList<YearData>()
        val eventList = ArrayList<ListEvents>()

        var beginTime: Long = 0

        var endTime: Long = 0
        var endDate1 = ""
        var endTimeDate1 = ""
        var beginTimeDate1 = ""
        var beginDate1 = ""
        var isFullDay = 0
        var guestCanModify = 0

        var cur: Cursor? = null
        val cr = contentResolver
        // Column positions used by the cursor below: 0 event ID, 1 instance begin, 2 title, 4
        // description, 5 DTSTART, 6 start minute, 7 guests-can-modify, 8 instance end, 9 location,
        // 10 DTEND.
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
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.DTEND
        )
        val begin = Calendar.getInstance()
        // The indexed assignment calls Calendar.set(year, month, day, hour, minute), and the month
        // is zero-based. The resulting millis become the start of the query window.
        begin[1990, 0, 14, 7] = 30
        val startMillis = begin.timeInMillis
        val end = Calendar.getInstance()
        // The end of the query window is built the same way.
        end[2050, 12, 30, 8] = 45
        val endMillis = end.timeInMillis
        // The Instances URI takes the window's begin and end millis as two path segments. The
        // provider returns one row per occurrence, so a repeating event yields a row for each
        // repeat inside the window.
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, startMillis)
        ContentUris.appendId(builder, endMillis)
        cur = cr.query(
            builder.build(),
            projection,
            null,
            null,
            CalendarContract.Instances.BEGIN
        )
        while (cur!!.moveToNext()) {
            // beginTime and endTime come from the event's own DTSTART and DTEND columns. s and et
            // below come from the occurrence's BEGIN and END, so for a repeating event the two
            // pairs can differ.
            beginTime = cur.getLong(5)
            endTime = cur.getLong(10)

            val timeCal = Calendar.getInstance()
            timeCal.timeInMillis = cur.getLong(5)
            val d: Date? = timeCal.getTime()
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            Log.v("log_tag", "DateS: " + sdf.format(d))
            System.out.print("event idd " + cur.getInt(5) + " " + cur.getInt(6))
            val id = cur.getLong(0)
            println("sfdsfds $id")
            val s = cur.getLong(1)
            val et = cur.getLong(8)
            val title = cur.getString(2)
            val desc = cur.getString(4)
            guestCanModify = cur.getInt(7)
            val locat = cur.getString(9)
            val st = Calendar.getInstance()
            st.timeInMillis = s
            val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")
            // Times are formatted as 24-hour HH:mm and dates as day, full month name and year,
            // both in the device's default time zone.
            beginTimeDate1 = timeFormat.format(Date(s))

            val dateFormat: SimpleDateFormat = SimpleDateFormat("dd MMMM yyyy")
            beginDate1 = dateFormat.format(Date(s))
            endTimeDate1 = timeFormat.format(Date(et))

            endDate1 = dateFormat.format(Date(et))
            val sy: Int = st.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so adding 1 stores January as 1 and December as 12.
            // The dedup check and ListEvents both use this 1–12 form.
            val smonth: Int = st.get(Calendar.MONTH) + 1
            val sday: Int = st.get(Calendar.DATE)

            // skip events already listed for the same day with the same title
            val isListed =
                eventList.any { it.day == sday && it.month == smonth && it.year == sy && it.title == title }

            if (!isListed) {
                monthData.add(MonthData(sday, title))
                yearData.add(YearData(monthData, smonth))
                eventList.add(
                    ListEvents(
                        id,
                        sday,
                        smonth,
                        sy,
                        title,
                        desc,
                        guestCanModify,
                        beginDate1,
                        beginTimeDate1,
                        endDate1,
                        endTimeDate1,
                        locat,
                        isFullDay,
                        beginTime,
                        endTime
                    )
                )
            }
            println("lissDFD " + eventList.size)
        }
        // The cursor is closed after the loop, and the list returned is a new one each call,
        // separate from eventList1.
        cur?.close()
        return eventList
    }

}
