/*
 * Runs the settings screen. On create it fills the profile and portal state from SharedPref, then
 * fetches the background image, the user's settings and the terms. Each later action is a Retrofit
 * call whose reply updates the views and SharedPref. Most calls follow one pattern: showLoader
 * before enqueueing, hideLoader in every reply, body code 200 for success and 601 to end the
 * session. The listing import chains one details request per listing, writes rows to Room on the
 * disk executor and then fires one save per row, sharing progress through count,
 * progressExportListing and the import dialog fields.
 */
package com.app.KFAgency.activities.settings

import android.Manifest
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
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
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.CarousellLoginRequest
import com.app.KFAgency.models.CarousellLoginResponse
import com.app.KFAgency.models.DeletePortalRequest
import com.app.KFAgency.models.DeletePortalResponse
import com.app.KFAgency.models.GetListingDetailsResponse
import com.app.KFAgency.models.GetPGListingsResponse
import com.app.KFAgency.models.GetUserSettingsResponse
import com.app.KFAgency.models.Listings
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.LoginInput
import com.app.KFAgency.models.LogoutResponse
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.PropertyGuruLoginResponse
import com.app.KFAgency.models.SaveSTMProDetailsRequest
import com.app.KFAgency.models.SendDataPropertyPhotoModel
import com.app.KFAgency.models.SendDataPropertyVideoModel
import com.app.KFAgency.models.TermsConditionsResponse
import com.app.KFAgency.models.UpdatePortalRequest
import com.app.KFAgency.models.UpdatePortalResponse
import com.app.KFAgency.models.UpdateProfileResponse
import com.app.KFAgency.models.UpdateSettingsRequest
import com.app.KFAgency.models.YearData
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.Constants
import com.app.KFAgency.util.GlobalSharedPref
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.PGListingBean
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import de.hdodenhof.circleimageview.CircleImageView
import kotterknife.bindView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The user's settings: profile photo, password change, notification and calendar sync settings,
 * the PropertyGuru and Carousell logins, the import of PropertyGuru listings into STM Pro, logout
 * and account deletion. It hosts the side menu like the other main screens.
 */
class SettingsActivity : AppCompatActivity() {
    /**
     * Built once in onCreate; each request method below asks it for a Retrofit instance through
     * one of its send methods and creates ApiService from that.
     */
    lateinit var apiClient: ApiClient
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private val TAG: String = "SettingsActivity"

    /**
     * bindView resolves each view lazily on first access, so none of these fields may be read
     * before setContentView in onCreate.
     */
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val iv_logo: ImageView by bindView(R.id.iv_logo)
    val menu_bg: ImageView by bindView(R.id.menu_bg)
    val tv_name: TextView by bindView(R.id.tv_name)
    val tv_role: TextView by bindView(R.id.tv_role)
    val iv_open_project_slider: ImageView by bindView(R.id.iv_open_project_slider)
    val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    val iv_profile: CircleImageView by bindView(R.id.iv_profile)
    val iv_edit_profile: ImageView by bindView(R.id.iv_edit_profile)
    val tv_user_name: TextView by bindView(R.id.tv_user_name)
    val tv_user_email: TextView by bindView(R.id.tv_user_email)
    val tv_user_contact: TextView by bindView(R.id.tv_user_contact)
    val tv_user_cea: TextView by bindView(R.id.tv_user_cea)
    val ll_change_password: LinearLayout by bindView(R.id.ll_change_password)
    val sw_crm_notification: SwitchCompat by bindView(R.id.sw_crm_notification)
    val sw_event_notification: SwitchCompat by bindView(R.id.sw_event_notification)
    val sw_tenancy_notification: SwitchCompat by bindView(R.id.sw_tenancy_notification)
    val sw_training_notification: SwitchCompat by bindView(R.id.sw_training_notification)
    val sw_vital_notification: SwitchCompat by bindView(R.id.sw_vital_notification)
    val sw_sync_calendar: SwitchCompat by bindView(R.id.sw_sync_calendar)
    val sw_personal_calendar: SwitchCompat by bindView(R.id.sw_personal_calendar)
    val tv_pg_login: TextView by bindView(R.id.tv_pg_login)
    val tv_carousell_login: TextView by bindView(R.id.tv_carousell_login)
    val btn_import: Button by bindView(R.id.btn_import)
    val ll_logout: LinearLayout by bindView(R.id.ll_logout)
    val ll_delete_account: LinearLayout by bindView(R.id.ll_delete_account)

    /**
     * Request code for the calendar permissions; onRequestPermissionsResult also answers codes 4
     * and 1 from the image picker, so this value has to stay distinct from both.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 3
    /**
     * Filled by ReadEventsTask and stored in SharedPref before CalendarActivity starts; it is
     * cleared before each read so events are not doubled.
     */
    var eventList1: ArrayList<ListEvents> = ArrayList<ListEvents>()
    /**
     * Empty until getBackGroundImage replies; a tap on change password before then passes the
     * empty string to ResetPasswordActivity.
     */
    var backGroundImageUrl = ""
    /**
     * Content of the first terms entry from getTerms; it stays null when that call fails or
     * returns no entries, and showTerms then shows empty text.
     */
    private var terms_cond: String? = null

    /** The file the camera writes to, set by SettingsActivitySelectImageListener. */
    var mUri: Uri? = null

    /**
     * The email lists that calendar sync sends to, kept as the server gave them so that an update
     * sends them back unchanged.
     */
    private var syncEmails: List<Any> = ArrayList()

    /** True while the switches are being set from the server, so that no update is sent back. */
    private var loadingSettings = false

    /** The PropertyGuru listings being imported, one row per listing, in listing order. */
    var pgListingTableBean: ArrayList<PGListingBean> = ArrayList()

    /**
     * The 1-based number of the row whose save reply comes next: SaveSTMProDetailsCallback turns
     * it into the percentage done and moves it on by one per successful reply.
     */
    var count: Int = 1
    /**
     * Reset to 0.0 together with count in storeAndSaveListings, before any save is sent.
     */
    var progressExportListing: Double = 0.0
    /**
     * Null until the first import, which dismissImportDialog allows for through its safe call.
     */
    var dialogImportListing: Dialog? = null
    /**
     * Set by showImportDialog, which importListings calls before any request, so the details
     * callbacks can always write progress here.
     */
    lateinit var progressbarImportListing: ProgressBar
    /**
     * Shows the same whole-number percentage as the bar, for example "25 %".
     */
    lateinit var tv_percentageImportListing: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's system bar areas, so the
        // layout can reach under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_settings)
        // Both branches end with a black status bar; on M and later the decor view's UI flags are
        // also reset to plain visible first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            window.statusBarColor = Color.BLACK
        } else {
            window.statusBarColor = Color.BLACK
        }
        firebaseAnalytics = Firebase.analytics
        apiClient = ApiClient()

        // The role line shows only for a non-null, non-empty designation; in both other cases it
        // is removed from the layout with GONE.
        if (SharedPref.getInstance(this).designation != null) {
            if (SharedPref.getInstance(this).designation != "") {
                tv_role.visibility = View.VISIBLE
                tv_role.text = SharedPref.getInstance(this).designation
            } else
                tv_role.visibility = View.GONE
        } else
            tv_role.visibility = View.GONE
        tv_name.text = SharedPref.getInstance(this).name

        // Each parameter is added only when its preference is non-null, so the event is still
        // logged for a partly filled profile.
        firebaseAnalytics.logEvent("SETTINGS") {
            if (SharedPref.getInstance(this@SettingsActivity).name != null)
                param("name", SharedPref.getInstance(this@SettingsActivity).name.toString())
            if (SharedPref.getInstance(this@SettingsActivity).email != null)
                param("email", SharedPref.getInstance(this@SettingsActivity).email.toString())
        }

        // Both read SharedPref only, so they show at once while the network calls at the end of
        // onCreate are still pending.
        showUserDetails()
        showPortalLogins()

        iv_open_project_slider.setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).openDrawer(Gravity.LEFT)
        }

        // The pencil icon and the picture itself open the same photo source chooser.
        iv_edit_profile.setOnClickListener { selectImage() }
        iv_profile.setOnClickListener { selectImage() }

        ll_change_password.setOnClickListener {
            val intent = Intent(this, ResetPasswordActivity::class.java)
            intent.putExtra("image", backGroundImageUrl)
            startActivity(intent)
        }

        // One listener serves all seven switches: any tap sends the full set of current switch
        // states, not only the one that changed.
        val settingsChanged = View.OnClickListener {
            if (!loadingSettings) {
                updateUserSettings()
            }
        }
        sw_crm_notification.setOnClickListener(settingsChanged)
        sw_event_notification.setOnClickListener(settingsChanged)
        sw_tenancy_notification.setOnClickListener(settingsChanged)
        sw_training_notification.setOnClickListener(settingsChanged)
        sw_vital_notification.setOnClickListener(settingsChanged)
        sw_sync_calendar.setOnClickListener(settingsChanged)
        sw_personal_calendar.setOnClickListener(settingsChanged)

        // The same text view logs in or out depending on the stored flag; showPortalLogins keeps
        // its label in step with that flag.
        tv_pg_login.setOnClickListener {
            if (SharedPref.getInstance(this).is_pgLogin) {
                confirmPortalLogout(1)
            } else {
                showPgLogin()
            }
        }
        // Carousell uses portal id 4 where PropertyGuru uses 1; confirmPortalLogout, deletePortal
        // and updatePortal take these ids.
        tv_carousell_login.setOnClickListener {
            if (SharedPref.getInstance(this).is_CarousellLogin) {
                confirmPortalLogout(4)
            } else {
                showCarousellChoice()
            }
        }

        // The order of checks matters: without a PropertyGuru session importListings would have no
        // agent id to send, so that is checked before the network.
        btn_import.setOnClickListener {
            if (!SharedPref.getInstance(this).is_pgLogin) {
                Toast.makeText(this, "Please login to PropertyGuru first", Toast.LENGTH_SHORT).show()
            } else if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                importListings()
            } else {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
            }
        }

        // Logout runs only after the user confirms with Yes.
        ll_logout.setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage("Are you sure you want to logout?")
                .setPositiveButton("Yes") { _, _ -> logout() }
                .setNegativeButton("No", null)
                .show()
        }
        ll_delete_account.setOnClickListener { showDeleteAccount() }

        // Settings is the current screen, so its menu entry only closes the drawer instead of
        // starting another activity.
        findViewById<TextView>(R.id.settings).setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).closeDrawers()
        }
        // The menu entries start their activities without finishing this one, so back returns
        // here.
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
            // With both calendar permissions held the events are read at once; otherwise
            // checkAndRequestPermissions has just asked for them and onRequestPermissionsResult
            // sets calAccess from the answer and starts the read.
            if (checkAndRequestPermissions()) {
                Constants.calAccess = true
                eventList1.clear()
                ReadEventsTask().execute()
            } else {
                Constants.calAccess = true
            }
        }
        findViewById<TextView>(R.id.about_us).setOnClickListener {
            val intent = Intent(this, AboutUsActivity::class.java)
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
        findViewById<TextView>(R.id.calculators).setOnClickListener {
            val intent = Intent(this, CalculatorsActivity::class.java)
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
        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener {
            val intent = Intent(this, STMProActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener {
            startActivity(Intent(this, ESignIngActivity::class.java))
        }
        // Menu entries follow the feature flags stored in SharedPref, so it runs after
        // setContentView.
        handleMenuVisiblity()

        // Three independent requests; their replies may arrive in any order.
        getBackGroundImage()
        getUserSettings()
        getTerms()
    }

    /**
     * The menu images and the profile picture are reloaded on every resume, so changes made on
     * other screens show up when returning here.
     */
    override fun onResume() {
        super.onResume()
        // menu_image and menu_logo are read from Dashboard, so they show whatever Dashboard last
        // set.
        Glide.with(this).load(Uri.parse(Dashboard.menu_image))
            .into(menu_bg)
        Glide.with(this).load(Uri.parse(Dashboard.menu_logo))
            .into(iv_logo)
        // prof_pic is updated by uploadProfileImage, so a new picture shows both in the drawer's
        // profile_image and in the settings card.
        Glide.with(applicationContext)
            .load(Uri.parse(SharedPref.getInstance(this).prof_pic))
            .into(findViewById<CircleImageView>(R.id.profile_image))
        Glide.with(applicationContext)
            .load(Uri.parse(SharedPref.getInstance(this).prof_pic))
            .into(iv_profile)
    }

    private fun showUserDetails() {
        // Reads SharedPref only; nothing here contacts the server.
        tv_user_name.text = SharedPref.getInstance(this).name
        tv_user_email.text = SharedPref.getInstance(this).email
        tv_user_contact.text = SharedPref.getInstance(this).contact_no
        tv_user_cea.text = SharedPref.getInstance(this).cea_no
    }

    /**
     * Shows each portal's login state as the action a tap takes, and the import button while
     * PropertyGuru is logged in and its listings are not yet uploaded.
     */
    private fun showPortalLogins() {
        tv_pg_login.text = if (SharedPref.getInstance(this).is_pgLogin) "Logout" else "Login"
        tv_carousell_login.text =
            if (SharedPref.getInstance(this).is_CarousellLogin) "Logout" else "Login"
        // isUploaded lives in GlobalSharedPref, which importListings and importFailed set to
        // false; while it stays false and PropertyGuru is logged in, the import button stays
        // offered.
        if (SharedPref.getInstance(this).is_pgLogin && !GlobalSharedPref.getInstance(this).isUploaded) {
            btn_import.visibility = View.VISIBLE
        } else {
            btn_import.visibility = View.GONE
        }
    }

    private fun showLoader() {
        // rl_transparent covers the screen behind the spinner; each request path that calls this
        // reaches hideLoader in its replies, failure and catch branches, in loginCarousell through
        // updatePortal.
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
    }

    private fun hideLoader() {
        // Reverses showLoader so the overlay and spinner both disappear.
        rl_transparent.visibility = View.GONE
        avl.hide()
        avl.visibility = View.GONE
    }

    /** Body code 601: the session has expired. */
    private fun sessionExpired() {
        // After clearAll the stored login and portal state is gone; LoginActivity then starts on
        // top of this screen, which is not finished.
        hideLoader()
        SharedPref.getInstance(this).clearAll()
        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
        val i = Intent(this, LoginActivity::class.java)
        startActivity(i)
    }

    private fun getBackGroundImage() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.getBackgroundImage(9)
            call.enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(
                    call: Call<BackgroundImageResponse>,
                    response: Response<BackgroundImageResponse>
                ) {
                    // A null body, as for an HTTP error status, ends the reply with nothing shown.
                    val resultResponse = response.body() ?: return
                    if (resultResponse.serverResponse.code == 200) {
                        backGroundImageUrl = resultResponse.result.backgroundImage
                        // Glide refuses to start a load for a destroyed activity, so a reply
                        // arriving after the screen closed is dropped here.
                        if (!isDestroyed) Glide.with(this@SettingsActivity)
                            .load(Uri.parse(backGroundImageUrl))
                            .into(backGroundImage)
                    } else if (resultResponse.serverResponse.code == 601) {
                        sessionExpired()
                    }
                }

                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    Log.e(TAG, "background: " + t.message)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getTerms() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.getTerms()
            call.enqueue(object : Callback<TermsConditionsResponse> {
                override fun onResponse(call: Call<TermsConditionsResponse>, response: Response<TermsConditionsResponse>) {
                    val resource = response.body() ?: return
                    // Both isSuccess and code 200 are needed; only the first entry of tc is kept,
                    // so a list of three keeps tc[0].content.
                    if (resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {
                        if (resource.result.tc.size > 0) {
                            terms_cond = resource.result.tc.get(0).content
                        }
                    }
                }

                override fun onFailure(call: Call<TermsConditionsResponse>, t: Throwable) {
                    Log.e(TAG, "terms: " + t.message)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Notification and calendar sync settings

    private fun getUserSettings() {
        // The loader covers the switches until the server's values arrive.
        showLoader()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.getUserSettings()
            call.enqueue(object : Callback<GetUserSettingsResponse> {
                override fun onResponse(call: Call<GetUserSettingsResponse>, response: Response<GetUserSettingsResponse>) {
                    // Hidden before the body check, so an empty reply does not leave the screen
                    // blocked.
                    hideLoader()
                    val resource = response.body() ?: return
                    if (resource.serverResponse.code == 200) {
                        showSettings(resource)
                    } else if (resource.serverResponse.code == 601) {
                        sessionExpired()
                    }
                }

                override fun onFailure(call: Call<GetUserSettingsResponse>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@SettingsActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    private fun showSettings(resource: GetUserSettingsResponse) {
        val settings = resource.result.settings
        // loadingSettings brackets the assignments below, and settingsChanged skips the update
        // while it is true.
        loadingSettings = true
        sw_crm_notification.isChecked = settings.crm_notification
        sw_event_notification.isChecked = settings.event_notification
        sw_tenancy_notification.isChecked = settings.tenancy_management_notification
        sw_training_notification.isChecked = settings.training_notification
        sw_vital_notification.isChecked = settings.vital_notification
        sw_sync_calendar.isChecked = settings.sync_calender
        sw_personal_calendar.isChecked = settings.personal_calender
        // Kept only to be sent back in updateUserSettings; the screen itself never edits it.
        syncEmails = settings.sync_emails
        loadingSettings = false
        // Of all the settings, only the sync-calendar choice is also stored locally.
        SharedPref.getInstance(this).saveUserCalEnable(settings.sync_calender)
    }

    private fun updateUserSettings() {
        showLoader()
        // Arguments follow the request constructor's order, which differs from the order of
        // switches on screen: the sync calendar value comes third and syncEmails fourth.
        val request = UpdateSettingsRequest(
            sw_crm_notification.isChecked,
            sw_event_notification.isChecked,
            sw_sync_calendar.isChecked,
            syncEmails,
            sw_tenancy_notification.isChecked,
            sw_training_notification.isChecked,
            sw_personal_calendar.isChecked,
            sw_vital_notification.isChecked
        )
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.updateUserSettings(request)
            call.enqueue(object : Callback<GetUserSettingsResponse> {
                override fun onResponse(call: Call<GetUserSettingsResponse>, response: Response<GetUserSettingsResponse>) {
                    hideLoader()
                    val resource = response.body() ?: return
                    if (resource.serverResponse.code == 200) {
                        // On 200 the switches are set to the settings in the reply, so the screen
                        // shows what the server kept.
                        showSettings(resource)
                        Toast.makeText(applicationContext, resource.serverResponse.message, Toast.LENGTH_SHORT).show()
                    } else if (resource.serverResponse.code == 601) {
                        sessionExpired()
                    }
                }

                override fun onFailure(call: Call<GetUserSettingsResponse>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@SettingsActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    // Profile photo

    private fun selectImage() {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add Photo!")
        // What each choice does lives in SettingsActivitySelectImageListener; the option order
        // here has to match the array rebuilt in onRequestPermissionsResult.
        builder.setItems(options, SettingsActivitySelectImageListener(options, this))
        builder.show()
    }

    /**
     * Stops at the first permission not granted; called with no permissions at all it returns
     * true.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or picker returns here, and nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == 2) {
            // The camera hands back a thumbnail when no output file was given to it; it goes into
            // the capture file, which is then uploaded.
            val file = File(externalCacheDir, "My_Captured_Photo.jpg")
            // The cast is to Bitmap?, so an absent "data" extra gives null and the file path below
            // is used instead.
            val bitmap = data?.extras?.get("data") as Bitmap?
            if (bitmap != null) {
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            } else if (mUri != null && file.length() == 0L) {
                copyToFile(mUri!!, file)
            }
            // This branch uploads the capture file in each of its cases.
            uploadProfileImage(file)
        } else if (requestCode == 1) {
            // A gallery result without a data URI is dropped.
            val uri = data?.data ?: return
            // The picked image is copied into app cache so the upload reads a plain File rather
            // than a content URI; the fixed name means each pick overwrites the last copy.
            val file = File(cacheDir, "profile_gallery.jpg")
            copyToFile(uri, file)
            uploadProfileImage(file)
        }
    }

    private fun copyToFile(uri: Uri, file: File) {
        // When the resolver gives no stream nothing is written and the file keeps its earlier
        // contents; use closes both streams even when the copy throws.
        contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(file).use { output -> input.copyTo(output) }
        }
    }

    private fun uploadProfileImage(file: File) {
        if (!NetworkHelper.getInstance().isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
            return
        }
        showLoader()
        // The form field is named "image" with the file's own name; the request body streams from
        // the file when the request is written.
        val part = MultipartBody.Part.createFormData(
            "image", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())
        )
        // This upload uses sendHeaderWithoutInterceptor where the other backend calls use
        // sendHeader.
        val apiService = apiClient.sendHeaderWithoutInterceptor(this).create(ApiService::class.java)
        try {
            val call = apiService.ProfileImageUpload(part)
            call.enqueue(object : Callback<UpdateProfileResponse> {
                override fun onResponse(call: Call<UpdateProfileResponse>, response: Response<UpdateProfileResponse>) {
                    hideLoader()
                    val resource = response.body()
                    // A null body, as for an HTTP error status, gets a generic server message.
                    if (resource == null) {
                        Toast.makeText(applicationContext, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                    } else if (resource.serverResponse.code == 200) {
                        val avatar = resource.result.user.profile.avatar
                        // The URL is stored first so onResume reloads the new picture on later
                        // visits; both visible copies are updated now.
                        SharedPref.getInstance(this@SettingsActivity).saveProfilePic(avatar)
                        Glide.with(applicationContext).load(Uri.parse(avatar)).into(iv_profile)
                        Glide.with(applicationContext).load(Uri.parse(avatar))
                            .into(findViewById<CircleImageView>(R.id.profile_image))
                        Toast.makeText(applicationContext, resource.serverResponse.message, Toast.LENGTH_SHORT).show()
                    } else if (resource.serverResponse.code == 601) {
                        sessionExpired()
                    }
                }

                override fun onFailure(call: Call<UpdateProfileResponse>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@SettingsActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    // Portal logins

    private fun showPgLogin() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_propertyguru)
        // Outside taps do not close it; the buttons, or back, do.
        dialog.setCanceledOnTouchOutside(false)
        val ed_email: EditText = dialog.findViewById(R.id.ed_email)
        val ed_pass: EditText = dialog.findViewById(R.id.ed_pass)
        val tv_terms: TextView = dialog.findViewById(R.id.tv_terms)
        val cb_remember: CheckBox = dialog.findViewById(R.id.cb_remember)
        val cb_agree: CheckBox = dialog.findViewById(R.id.cb_agree)
        val btn_cancel: Button = dialog.findViewById(R.id.btn_cancel)
        val btn_login: Button = dialog.findViewById(R.id.btn_login)
        tv_terms.setOnClickListener { showTerms() }

        // Prefill runs before the watchers and checkbox listeners are attached, so its setText and
        // isChecked calls trigger none of them; prefillLogin therefore calls enableLogin itself.
        prefillLogin(
            SharedPref.getInstance(this).pg_email1, SharedPref.getInstance(this).pg_pass,
            ed_email, ed_pass, cb_remember, cb_agree, btn_login
        )
        ed_email.addTextChangedListener(SettingsActivityShowPgLoginEmailWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login))
        ed_pass.addTextChangedListener(SettingsActivityShowPgLoginPassWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login))
        // Ticking or clearing either box re-evaluates the login button through enableLogin.
        cb_agree.setOnCheckedChangeListener { _, _ -> enableLogin(ed_email, ed_pass, cb_remember, cb_agree, btn_login) }
        cb_remember.setOnCheckedChangeListener { _, _ -> enableLogin(ed_email, ed_pass, cb_remember, cb_agree, btn_login) }

        btn_cancel.setOnClickListener { dialog.dismiss() }
        btn_login.setOnClickListener {
            // enableLogin only checks for blanks and ticks; validLogin also checks the email's
            // form, so an enabled button can still be refused here.
            if (validLogin(ed_email, ed_pass, cb_remember, cb_agree)) {
                if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                    // Without a connection the dialog stays open with the typed values, so the
                    // user can try again.
                    dialog.dismiss()
                    loginPropertyGuru(ed_email.text.toString(), ed_pass.text.toString())
                } else {
                    Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                }
            }
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * Carousell asks first how listings go up: premium (isUpload false) or standard (isUpload
     * true); the choice is stored with the login.
     */
    private fun showCarousellChoice() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_update_carousel)
        dialog.setCanceledOnTouchOutside(false)
        val btn_premium: Button? = dialog.findViewById(R.id.btn_premium)
        val btn_standard: Button? = dialog.findViewById(R.id.btn_standard)
        // Premium passes false and standard true; showCarousell carries the value through
        // loginCarousell and updatePortal into the stored credentials.
        btn_premium!!.setOnClickListener {
            dialog.dismiss()
            showCarousell(false)
        }
        btn_standard!!.setOnClickListener {
            dialog.dismiss()
            showCarousell(true)
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    private fun showCarousell(isUpload: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_carousel)
        dialog.setCanceledOnTouchOutside(false)
        val ed_email: EditText = dialog.findViewById(R.id.ed_email)
        val ed_pass: EditText = dialog.findViewById(R.id.ed_pass)
        val tv_terms: TextView = dialog.findViewById(R.id.tv_terms)
        val cb_remember: CheckBox = dialog.findViewById(R.id.cb_remember)
        val cb_agree: CheckBox = dialog.findViewById(R.id.cb_agree)
        val btn_cancel: Button = dialog.findViewById(R.id.btn_cancel)
        val btn_login: Button = dialog.findViewById(R.id.btn_login)
        tv_terms.setOnClickListener { showTerms() }

        // Same order as in showPgLogin: prefill first, listeners after, with the Carousell email
        // and password as the remembered values.
        prefillLogin(
            SharedPref.getInstance(this).car_email, SharedPref.getInstance(this).car_pass,
            ed_email, ed_pass, cb_remember, cb_agree, btn_login
        )
        ed_email.addTextChangedListener(SettingsActivityShowCarousellEmailWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login))
        ed_pass.addTextChangedListener(SettingsActivityShowCarousellPassWatcher(ed_email, ed_pass, cb_remember, cb_agree, btn_login))
        cb_agree.setOnCheckedChangeListener { _, _ -> enableLogin(ed_email, ed_pass, cb_remember, cb_agree, btn_login) }
        cb_remember.setOnCheckedChangeListener { _, _ -> enableLogin(ed_email, ed_pass, cb_remember, cb_agree, btn_login) }

        btn_cancel.setOnClickListener { dialog.dismiss() }
        btn_login.setOnClickListener {
            if (validLogin(ed_email, ed_pass, cb_remember, cb_agree)) {
                if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                    dialog.dismiss()
                    // The login call itself does not use isUpload; it reaches SharedPref only
                    // after updatePortal succeeds.
                    loginCarousell(ed_email.text.toString(), ed_pass.text.toString(), isUpload)
                } else {
                    Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                }
            }
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * With a remembered email both fields are filled and both boxes ticked, so login is enabled at
     * once; without one everything starts cleared and login disabled.
     */
    private fun prefillLogin(
        email: String?, pass: String?, ed_email: EditText, ed_pass: EditText,
        cb_remember: CheckBox, cb_agree: CheckBox, btn_login: Button
    ) {
        // Only the email decides; a stored email with a null password leaves the password field
        // empty, so enableLogin keeps login disabled.
        if (email.isNullOrEmpty()) {
            ed_email.setText("")
            ed_pass.setText("")
            cb_agree.isChecked = false
            cb_remember.isChecked = false
        } else {
            ed_email.setText(email)
            ed_pass.setText(pass)
            cb_agree.isChecked = true
            cb_remember.isChecked = true
        }
        enableLogin(ed_email, ed_pass, cb_remember, cb_agree, btn_login)
    }

    private fun enableLogin(
        ed_email: EditText, ed_pass: EditText, cb_remember: CheckBox, cb_agree: CheckBox, btn_login: Button
    ) {
        // Any blank field or unticked box disables the button; alpha 0.5 dims it so the disabled
        // state is visible.
        if (ed_email.text.toString().isEmpty() || ed_pass.text.toString().isEmpty()
            || !cb_remember.isChecked || !cb_agree.isChecked
        ) {
            btn_login.isEnabled = false
            btn_login.alpha = 0.5f
            btn_login.isClickable = false
        } else {
            btn_login.isEnabled = true
            btn_login.alpha = 1f
            btn_login.isClickable = true
        }
    }

    private fun validLogin(ed_email: EditText, ed_pass: EditText, cb_remember: CheckBox, cb_agree: CheckBox): Boolean {
        // Checks run in this order and only the first failure is reported; a blank email and a
        // blank password show only the email message.
        if (ed_email.text.toString().isEmpty()) {
            Toast.makeText(applicationContext, "Please enter your email-id", Toast.LENGTH_SHORT).show()
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(ed_email.text.toString()).matches()) {
            Toast.makeText(applicationContext, "Invalid email-id", Toast.LENGTH_SHORT).show()
        } else if (ed_pass.text.toString().isEmpty()) {
            Toast.makeText(applicationContext, "Please enter password", Toast.LENGTH_SHORT).show()
        } else if (!cb_remember.isChecked) {
            Toast.makeText(applicationContext, "Please check remember user", Toast.LENGTH_SHORT).show()
        } else if (!cb_agree.isChecked) {
            Toast.makeText(applicationContext, "Please accept our terms & conditions", Toast.LENGTH_SHORT).show()
        } else {
            // The only path that returns true, reached when all five checks pass.
            return true
        }
        return false
    }

    private fun showTerms() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.layout_dialog_terms)
        dialog.setCanceledOnTouchOutside(false)
        val tv_content: TextView = dialog.findViewById(R.id.tv_content)
        val rl_close: RelativeLayout = dialog.findViewById(R.id.rl_close)
        // fromHtml parses the terms markup and toString keeps only its text, so links and styling
        // are dropped; null terms show as empty text.
        tv_content.text = Html.fromHtml(terms_cond ?: "").toString()
        rl_close.setOnClickListener { dialog.dismiss() }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    private fun loginPropertyGuru(email: String, password: String) {
        showLoader()
        val apiService = apiClient.sendAuthPropertyGuru(this).create(ApiService::class.java)
        try {
            val call = apiService.loginPropertyGuru(email, password, "password", "singapore")
            call.enqueue(object : Callback<PropertyGuruLoginResponse> {
                override fun onResponse(call: Call<PropertyGuruLoginResponse>, response: Response<PropertyGuruLoginResponse>) {
                    hideLoader()
                    val resource = response.body()
                    // Success needs a body with a non-empty access token; an HTTP error gives a
                    // null body and is also reported as invalid credentials.
                    if (resource != null && resource.accessToken.isNotEmpty()) {
                        // The email and password fill the slots that deletePortal later refills
                        // from pg_email1 and pg_pass, so they survive a logout and prefill the
                        // next login.
                        SharedPref.getInstance(this@SettingsActivity).savePgCredentials(
                            true, resource.accessToken, email, password, resource.user.agentId,
                            resource.user.fullName, resource.user.userId.toString()
                        )
                        showPortalLogins()
                        Toast.makeText(applicationContext, "Loggedin", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(applicationContext, "Invalid credentials", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<PropertyGuruLoginResponse>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@SettingsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    private fun loginCarousell(email: String, password: String, isUpload: Boolean) {
        showLoader()
        val apiService = apiClient.sendCarousellHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.loginCarousell(CarousellLoginRequest(password, email))
            call.enqueue(object : Callback<CarousellLoginResponse> {
                override fun onResponse(call: Call<CarousellLoginResponse>, response: Response<CarousellLoginResponse>) {
                    // Any non-null body counts as a valid login, and its app_user_id is then
                    // registered with the backend.
                    val resource = response.body()
                    if (resource != null) {
                        // The loader is left on here and hidden in updatePortal's reply, so it
                        // covers both requests.
                        updatePortal(4, resource.app_user_id, email, password, isUpload)
                    } else {
                        hideLoader()
                        Toast.makeText(applicationContext, "Invalid credentials", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<CarousellLoginResponse>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@SettingsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    /** Records the Carousell login with the backend, then stores it. */
    private fun updatePortal(portalId: Int, appUserId: Int, email: String, password: String, isUpload: Boolean) {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.updatePortal(UpdatePortalRequest(appUserId, portalId))
            call.enqueue(object : Callback<UpdatePortalResponse> {
                override fun onResponse(call: Call<UpdatePortalResponse>, response: Response<UpdatePortalResponse>) {
                    hideLoader()
                    // A null body only hides the loader: nothing is stored and no message is
                    // shown.
                    val resource = response.body() ?: return
                    // The login counts locally only once the backend accepts it; otherwise
                    // Carousell stays logged out here even though the Carousell call succeeded.
                    if (resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {
                        SharedPref.getInstance(this@SettingsActivity)
                            .saveCarousellCredentials(true, portalId, appUserId, email, password, isUpload)
                        showPortalLogins()
                        Toast.makeText(applicationContext, "Loggedin", Toast.LENGTH_SHORT).show()
                    } else if (resource.serverResponse.code == 601) {
                        sessionExpired()
                    }
                }

                override fun onFailure(call: Call<UpdatePortalResponse>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@SettingsActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    private fun confirmPortalLogout(portalId: Int) {
        // Any id other than 1 is worded as Carousell; the callers pass 1 or 4.
        AlertDialog.Builder(this)
            .setMessage(if (portalId == 1) "Logout from PropertyGuru?" else "Logout from Carousell?")
            .setPositiveButton("Yes") { _, _ -> deletePortal(portalId) }
            .setNegativeButton("No", null)
            .show()
    }

    /**
     * Removes the portal login on the backend, then forgets the session here; the remembered email
     * and password stay, to prefill the next login.
     */
    private fun deletePortal(portalId: Int) {
        showLoader()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.deletePortal(DeletePortalRequest(portalId))
            call.enqueue(object : Callback<DeletePortalResponse> {
                override fun onResponse(call: Call<DeletePortalResponse>, response: Response<DeletePortalResponse>) {
                    hideLoader()
                    val resource = response.body() ?: return
                    if (resource.serverResponse.code == 200) {
                        val pref = SharedPref.getInstance(this@SettingsActivity)
                        if (portalId == 1) {
                            // PropertyGuru logout keeps email and password but replaces the token,
                            // agent id, name and user id with empty strings and 0.
                            pref.savePgCredentials(false, "", pref.pg_email1 ?: "", pref.pg_pass ?: "", 0, "", "")
                        } else {
                            // Carousell logout sets portal id and app user id to 0 and the upload
                            // choice to false.
                            pref.saveCarousellCredentials(false, 0, 0, pref.car_email ?: "", pref.car_pass ?: "", false)
                        }
                        showPortalLogins()
                        Toast.makeText(applicationContext, resource.serverResponse.message, Toast.LENGTH_SHORT).show()
                    } else if (resource.serverResponse.code == 601) {
                        sessionExpired()
                    }
                }

                override fun onFailure(call: Call<DeletePortalResponse>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@SettingsActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    // Import of PropertyGuru listings

    /**
     * Fetches the agent's active PropertyGuru listings and each one's details, keeps them as STM
     * Pro rows (Room and pgListingTableBean), then saves every row to the backend. The progress
     * dialog blocks the screen until the last save reply (SaveSTMProDetailsCallback).
     */
    private fun importListings() {
        showImportDialog()
        // Both flags are set before any request, so an import cut off midway leaves isUploaded
        // false and the button offered again.
        GlobalSharedPref.getInstance(this).saveUploaded(false)
        GlobalSharedPref.getInstance(this).saveUploadStatus(1)
        val apiService = apiClient.sendPGListingsHeader(this).create(ApiService::class.java)
        try {
            // A single listings request with fixed arguments; only the agent id from the
            // PropertyGuru login varies.
            val call = apiService.getPgListings(
                "en", "sg", SharedPref.getInstance(this).getPg_agent().toString(),
                "date", "ACT", "desc", "100", "1"
            )
            call.enqueue(object : Callback<GetPGListingsResponse> {
                override fun onResponse(call: Call<GetPGListingsResponse>, response: Response<GetPGListingsResponse>) {
                    val resource = response.body()
                    // A null body, as for an HTTP error status, ends the import through
                    // importFailed, which also lifts the touch block.
                    if (resource == null) {
                        importFailed("Could not read your PropertyGuru listings")
                    } else if (resource.listings.isEmpty()) {
                        dismissImportDialog()
                        GlobalSharedPref.getInstance(this@SettingsActivity).saveUploadStatus(0)
                        Toast.makeText(applicationContext, "No active listings to import", Toast.LENGTH_SHORT).show()
                    } else {
                        // Cleared here rather than at the start, so a failed listings call leaves
                        // the previous import's rows in the list.
                        pgListingTableBean.clear()
                        getListingDetails(resource.listings, 0, ArrayList())
                    }
                }

                override fun onFailure(call: Call<GetPGListingsResponse>, t: Throwable) {
                    importFailed("Your Internet is too weak")
                }
            })
        } catch (e: Exception) {
            // A failure while building the call also goes through importFailed, so the blocking
            // dialog closes here too.
            importFailed("Some error occurred")
            e.printStackTrace()
        }
    }

    /** Reads the listings' details one after another, then stores and saves them all. */
    private fun getListingDetails(listings: List<Listings>, index: Int, requests: ArrayList<SaveSTMProDetailsRequest>) {
        // Base case: once every listing is visited, requests holds one entry per listing that
        // addListing accepted.
        if (index >= listings.size) {
            storeAndSaveListings(requests)
            return
        }
        val apiService = apiClient.sendPGListingsHeader(this).create(ApiService::class.java)
        try {
            // A null listing id throws at the !!, and the outer catch turns that into
            // importFailed.
            val call = apiService.getListingDetails(listings[index].id!!, "ACT", true, "sg", "en")
            call.enqueue(object : Callback<GetListingDetailsResponse> {
                override fun onResponse(call: Call<GetListingDetailsResponse>, response: Response<GetListingDetailsResponse>) {
                    val details = response.body()
                    // A missing body stops the whole import, unlike an exception inside
                    // addListing, which only leaves that one listing out.
                    if (details == null) {
                        importFailed("Could not read a PropertyGuru listing")
                        return
                    }
                    try {
                        addListing(listings[index], details, requests)
                    } catch (e: Exception) {
                        Log.e(TAG, "listing ${listings[index].id} left out: " + e.message)
                    }
                    // Details fill the first half of the bar: with 4 listings the integer steps
                    // are 12, 25, 37 and 50, and the save replies take it on from there.
                    progressbarImportListing.progress = (index + 1) * 50 / listings.size
                    tv_percentageImportListing.text = "${(index + 1) * 50 / listings.size} %"
                    // The next request starts only from this callback, so details are fetched one
                    // at a time and in listing order, which keeps pgListingTableBean in that
                    // order.
                    getListingDetails(listings, index + 1, requests)
                }

                override fun onFailure(call: Call<GetListingDetailsResponse>, t: Throwable) {
                    importFailed("Your Internet is too weak")
                }
            })
        } catch (e: Exception) {
            importFailed("Some error occurred")
            e.printStackTrace()
        }
    }

    private fun addListing(listing: Listings, details: GetListingDetailsResponse, requests: ArrayList<SaveSTMProDetailsRequest>) {
        val media = details.media
        val photos = ArrayList<MediaURLMediaIDBean>()
        // Photos and floor plans use the V550 URL; videos prefer the file over the embed HTML and
        // virtual tours the reverse, with an empty string when both are null.
        media.listing.forEach { photos.add(MediaURLMediaIDBean(it.V550, it.id)) }
        val floorPlans = ArrayList<MediaURLMediaIDBean>()
        media.listingFloorplans.forEach { floorPlans.add(MediaURLMediaIDBean(it.V550, it.id)) }
        val videos = ArrayList<MediaURLMediaIDBean>()
        media.listingVideos.forEach { videos.add(MediaURLMediaIDBean(it.file ?: it.embed_html ?: "", it.id)) }
        val virtualTours = ArrayList<MediaURLMediaIDBean>()
        media.listingVirtualTours.forEach { virtualTours.add(MediaURLMediaIDBean(it.embed_html ?: it.file ?: "", it.id)) }

        // The plain lists built here go into the save request, while the URL and id beans above
        // are kept as JSON on the Room row.
        val photo = ArrayList(photos.map { SendDataPropertyPhotoModel(it.mediaURL, "") })
        val floorPlan = ArrayList(floorPlans.map { it.mediaURL })
        val video = ArrayList(videos.map { SendDataPropertyVideoModel(it.mediaURL, "") })
        val vr = ArrayList(virtualTours.map { SendDataPropertyVideoModel(it.mediaURL, "") })

        val builder = CreateSaveUnitDerailsRequest(listOf(listing), details, photo, floorPlan, video, vr)
        // The single listing is wrapped in a list for the builder, and addPortalId's result is
        // passed to convertThedataClass to produce the save request.
        val request = builder.convertThedataClass(builder.addPortalId())

        val gson = Gson()
        val unitDetails = request.unit_details ?: ArrayList()
        // Finds a field by input_field and returns its labelvalue; a missing field or a null label
        // gives an empty string, so no "floor_size" entry leaves udFloorSize empty.
        fun unitValue(field: String): String =
            unitDetails.firstOrNull { it.input_field == field }?.labelvalue ?: ""
        val optional = request.unit_details_optional ?: ArrayList()
        fun optionalValue(field: String): String =
            optional.firstOrNull { it.input_field == field }?.labelvalue ?: ""
        // posting_type_id 1 is SALE; any other value, null included, is RENT.
        val saleRent = if (request.posting_type_id == 1) "SALE" else "RENT"

        // Fields with no PropertyGuru source are filled with empty strings, pfUnitFeatures with
        // null; listingID is the key storeAndSaveListings checks for duplicates, and
        // dateLastPosted takes the "date" entry when lastPosted arrives as a map, otherwise its
        // text.
        val bean = PGListingBean(
            id = 0,
            locationName = request.address ?: "",
            propertyType = request.property_category_parent ?: "",
            propertyTypeCode = request.property_category ?: "",
            propertyTypeSubCategoryID = "",
            propertyTypeSubCategoryCode = request.property_category ?: "",
            propertyTypeSubCategory = details.property.typeGroup,
            propertyTypeDistrict = request.district ?: "",
            unitDetailsSaleRentRmRent = saleRent,
            udAskingPrice = unitValue("asking_price"),
            udPriceTerms = unitValue("price_terms"),
            udNumberOfBedrooms = unitValue("no_of_bedrooms"),
            udNumberOfBathrooms = unitValue("no_of_bathrooms"),
            udFloorSize = unitValue("floor_size"),
            udFloorLevel = unitValue("floor_level"),
            udCurrentlyTenanted = unitValue("currently_tenanted"),
            udDateTenanted = unitValue("date_tenanted_until"),
            udUnitAvailability = "",
            udUnitAvailableFrom = "",
            udoMaintenanceFees = optionalValue("maintenance_fees"),
            udoLeaseTerm = "",
            udoFloorNumber = optionalValue("floor_no"),
            udoStackNumber = optionalValue("stack_no"),
            pfFurnishing = "",
            pfFurnishingOptions = "",
            pfUnitFeatures = null,
            pfFacilities = "",
            description = request.description ?: "",
            headline = request.headline ?: "",
            odKeysOnHand = "",
            odNotesForCobrokers = "",
            odPrivateNotes = "",
            udHDBEstate = "",
            udLandSize = "",
            udoCentralAirConditioning = "",
            udoAirconOperatingHours = "",
            udoFloorLoading = "",
            udoCeilingHeight = "",
            udoNumberOfCargoLift = "",
            udoCargoLiftingCapacity = "",
            udoNumberOfPassengerLifts = "",
            udoNumberOfParkingSpaces = "",
            udoParkingFees = "",
            udoElectricityPhase = "",
            udAvailForLiveTour = "",
            unitDetailsArrayList = gson.toJson(unitDetails),
            unitDetailsOptionalArrayList = gson.toJson(optional),
            location = gson.toJson(request.location),
            payloadPropertyGuru = "",
            selectedCodesFurnishings = "",
            selectedCodesFurnishingsOptions = "",
            selectedCodesUnitFeatures = "",
            selectedCodesFacilities = "",
            imagesArrayList = gson.toJson(photos),
            floorPlansArrayList = gson.toJson(floorPlans),
            videosArrayList = gson.toJson(videos),
            virtualToursArrayList = gson.toJson(virtualTours),
            dateLastPosted = details.dates.lastPosted?.let { (it as? Map<*, *>)?.get("date")?.toString() ?: it.toString() } ?: "",
            stmProID = 0,
            listingID = details.id,
            propertyGuruStatus = "ACT"
        )
        // The bean and the request are appended together only after everything above succeeded, so
        // an exception leaves both lists the same length and in matching order.
        pgListingTableBean.add(bean)
        requests.add(request)
    }

    /**
     * Keeps the imported rows in Room (those already there, by listing id, are left alone), then
     * sends every save; the callback counts the replies.
     */
    private fun storeAndSaveListings(requests: ArrayList<SaveSTMProDetailsRequest>) {
        // Every listing was left out in addListing, so nothing is stored or sent.
        if (requests.isEmpty()) {
            importFailed("No listing could be imported")
            return
        }
        // The disk thread gets its own copy and never iterates the live list.
        val beans = ArrayList(pgListingTableBean)
        AppExecutors.getInstance()!!.diskIO().execute {
            val dao = AppDatabase.getInstance(applicationContext)!!.personDao()
            for (bean in beans) {
                // A 0 from checkPglistingID is taken as not yet stored; a listing imported before
                // keeps its existing row.
                if (dao.checkPglistingID(bean.listingID) == 0) {
                    dao.insertPgUserDetails(bean)
                }
            }
            // Back on the main thread, because the requests' replies touch views and activity
            // fields.
            runOnUiThread {
                // The stored count covers every bean, including those already in Room.
                SharedPref.getInstance(this@SettingsActivity).user_imported_property_count(beans.size)
                // Reset before the first enqueue so a previous import's tally does not carry over
                // into this one.
                count = 1
                progressExportListing = 0.0
                val apiService = apiClient.sendHeader(this@SettingsActivity).create(ApiService::class.java)
                // All saves are in flight at once and may answer in any order; rows skipped by the
                // Room check are still sent.
                for (request in requests) {
                    apiService.saveSTMProDetails(request).enqueue(SaveSTMProDetailsCallback(request, this@SettingsActivity))
                }
            }
        }
    }

    private fun showImportDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_import_listing)
        // With setCancelable(false), neither back nor an outside tap closes the dialog.
        dialog.setCancelable(false)
        progressbarImportListing = dialog.findViewById(R.id.progressbar_import)
        tv_percentageImportListing = dialog.findViewById(R.id.tv_percentage)
        progressbarImportListing.progress = 0
        tv_percentageImportListing.text = "0 %"
        dialogImportListing = dialog
        dialog.show()
        // The activity window also stops taking touches for the whole import; only
        // dismissImportDialog clears the flag, so every ending path has to call it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    private fun dismissImportDialog() {
        dialogImportListing?.dismiss()
        // Clearing this flag gives touch input back to the activity window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun importFailed(message: String) {
        dismissImportDialog()
        // Resets the same flags importListings set at start, so the next showPortalLogins offers
        // the import button again.
        GlobalSharedPref.getInstance(this).saveUploaded(false)
        GlobalSharedPref.getInstance(this).saveUploadStatus(1)
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    // Strips everything except digits and separators before parsing
    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale): BigDecimal {
        // For Locale.US, "S$1,234.50" is reduced to "1,234.50" and parsed as 1234.50; for
        // Locale.GERMANY, "1.234,50" gives the same value.
        val format = NumberFormat.getNumberInstance(locale)
        if (format is DecimalFormat) {
            // With isParseBigDecimal on, parse returns a BigDecimal, which the cast below relies
            // on, and no double rounding takes place.
            format.isParseBigDecimal = true
        }
        // Text with no digits is reduced to an empty string, and parse then throws ParseException.
        return format.parse(amount.replace(Regex("[^\\d.,]"), "")) as BigDecimal
    }

    // Logout and account deletion

    private fun logout() {
        showLoader()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.logout()
            call.enqueue(object : Callback<LogoutResponse> {
                override fun onResponse(call: Call<LogoutResponse>, response: Response<LogoutResponse>) {
                    hideLoader()
                    val resource = response.body()
                    // Only a 200 shows the server's message; other codes other than 601 leave the
                    // user signed in with no message.
                    if (resource != null && resource.serverResponse.code == 200) {
                        Toast.makeText(applicationContext, resource.serverResponse.message, Toast.LENGTH_SHORT).show()
                    }
                    // A 601 means the session is already over, so both end at the login screen.
                    if (resource != null && (resource.serverResponse.code == 200 || resource.serverResponse.code == 601)) {
                        goToLogin()
                    }
                }

                override fun onFailure(call: Call<LogoutResponse>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@SettingsActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    private fun goToLogin() {
        SharedPref.getInstance(this).clearAll()
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back from the login
        // screen cannot reach a signed-in screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /** Account deletion asks for the password, checks it, then asks the backend to mail the deletion link. */
    private fun showDeleteAccount() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.layout_dialog_delete_account)
        val ed_pass: EditText = dialog.findViewById(R.id.ed_pass)
        val btn_cancel: Button = dialog.findViewById(R.id.btn_cancel)
        val btn_submit: Button = dialog.findViewById(R.id.btn_submit)
        btn_cancel.setOnClickListener { dialog.dismiss() }
        btn_submit.setOnClickListener {
            // An empty password keeps the dialog open with a message.
            if (ed_pass.text.toString().isEmpty()) {
                Toast.makeText(applicationContext, "Please enter password", Toast.LENGTH_SHORT).show()
            } else if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                dialog.dismiss()
                validateLoginDetails(ed_pass.text.toString())
            } else {
                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
            }
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /** The replies of these two calls are read raw: {result, serverResponse{code,isSuccess,message}}. */
    private fun serverResponse(body: ResponseBody?): JSONObject? {
        return try {
            // body!! makes a null body throw into the catch, as invalid JSON or a missing
            // serverResponse key also do; string() reads the stream once.
            JSONObject(body!!.string()).getJSONObject("serverResponse")
        } catch (e: Exception) {
            null
        }
    }

    private fun validateLoginDetails(password: String) {
        showLoader()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            // Checks the typed password against the stored account email; a null stored email is
            // sent as an empty string.
            val call = apiService.validateLoginDetails(
                LoginInput(SharedPref.getInstance(this).email ?: "", password)
            )
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // errorBody is used when the status is not 2xx, so a rejection's JSON message
                    // can still be shown.
                    val serverResponse = serverResponse(response.body() ?: response.errorBody())
                    if (serverResponse != null && serverResponse.optInt("code") == 200) {
                        // The loader stays on into deleteAccount, whose reply hides it.
                        deleteAccount()
                    } else if (serverResponse != null && serverResponse.optInt("code") == 601) {
                        sessionExpired()
                    } else {
                        hideLoader()
                        Toast.makeText(
                            applicationContext,
                            serverResponse?.optString("message") ?: "Invalid password",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@SettingsActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    private fun deleteAccount() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.deleteAccount()
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    hideLoader()
                    val serverResponse = serverResponse(response.body() ?: response.errorBody())
                    // Every answer other than 601, success included, only shows the server's
                    // message; the user stays signed in on this screen.
                    if (serverResponse != null && serverResponse.optInt("code") == 601) {
                        sessionExpired()
                    } else {
                        Toast.makeText(
                            applicationContext,
                            serverResponse?.optString("message") ?: "Some error occurred in the server",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@SettingsActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    // Side menu

    private fun checkAndRequestPermissions(): Boolean {
        val listPermissionsNeeded = ArrayList<String>()
        // Only permissions not yet granted are requested; holding READ_CALENDAR alone asks just
        // for WRITE_CALENDAR.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS)
            // False tells the caller the answer arrives later, in onRequestPermissionsResult with
            // code 3.
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as when the request is interrupted, counts as denied, and so does any
        // single denial.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            REQUEST_ID_MULTIPLE_PERMISSIONS -> {
                // Set from the answer, overriding the true the menu click set before asking.
                Constants.calAccess = granted
                if (granted) {
                    eventList1.clear()
                    ReadEventsTask().execute()
                } else {
                    Toast.makeText(applicationContext, "Calendar Permission is required for this app", Toast.LENGTH_SHORT).show()
                }
            }
            // Camera (4) and gallery (1) permissions asked by SettingsActivitySelectImageListener.
            4 -> if (granted) {
                val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
                // Replays the "Take Photo" choice, index 0 of the same options, now that the
                // permission is held.
                SettingsActivitySelectImageListener(options, this).onClick(DummyDialogInterface, 0)
            }
            1 -> if (granted) {
                val photoPickerIntent = Intent(Intent.ACTION_PICK)
                photoPickerIntent.type = "image/*"
                // Request code 1 sends the picked image to the gallery branch of onActivityResult.
                startActivityForResult(photoPickerIntent, 1)
            }
        }
    }

    /** Stands for the image-source dialog, already closed when a permission answer comes back. */
    private object DummyDialogInterface : android.content.DialogInterface {
        /**
         * The dialog is already gone, so there is nothing to cancel or dismiss.
         */
        override fun cancel() {}
        override fun dismiss() {}
    }

    fun handleMenuVisiblity() {
        // Each of these three features shows or hides its entry and its companion label together.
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
        findViewById<TextView>(R.id.projects).visibility =
            if (SharedPref.getInstance(this).project1!!) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.bd).visibility =
            if (SharedPref.getInstance(this).businessDevelopment1!!) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.icb).visibility =
            if (SharedPref.getInstance(this).ICB1!!) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.calculators).visibility =
            if (SharedPref.getInstance(this).calculator1!!) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.transactionGuide).visibility =
            if (SharedPref.getInstance(this).transactionGuide1!!) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.transcationDocuments).visibility =
            if (SharedPref.getInstance(this).documents1!!) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.faq).visibility =
            if (SharedPref.getInstance(this).FAQ1!!) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.serviceProviders).visibility =
            if (SharedPref.getInstance(this).serviceProvider1!!) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.calendar).visibility =
            if (SharedPref.getInstance(this).calendar1!!) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.about_us).visibility =
            if (SharedPref.getInstance(this).aboutUs1!!) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.settings).visibility =
            if (SharedPref.getInstance(this).settings1!!) View.VISIBLE else View.GONE
        // The first divider shows when any of the three feature entries above it shows.
        findViewById<View>(R.id.view_div1).visibility =
            if (SharedPref.getInstance(this).STMPro1!! || SharedPref.getInstance(this).marketingKitPro1!!
                || SharedPref.getInstance(this).tanancyManagementPro1!!
            ) View.VISIBLE else View.GONE
        // The second divider depends on seven entries only; calendar, service providers, about us
        // and settings do not affect it.
        findViewById<View>(R.id.view_div2).visibility =
            if (SharedPref.getInstance(this).project1!! || SharedPref.getInstance(this).businessDevelopment1!!
                || SharedPref.getInstance(this).ICB1!! || SharedPref.getInstance(this).calculator1!!
                || SharedPref.getInstance(this).transactionGuide1!! || SharedPref.getInstance(this).documents1!!
                || SharedPref.getInstance(this).FAQ1!!
            ) View.VISIBLE else View.GONE
    }

    /**
     * Returns one ListEvents per distinct day and title among the device calendar's instances from
     * 1990 to 2051. Calendar read permission must already be granted.
     */
    fun readEvents(): ArrayList<ListEvents> {
        val result = ArrayList<ListEvents>()
        val monthData = ArrayList<MonthData>()
        val yearData = ArrayList<YearData>()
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
        val cal = Calendar.getInstance()
        // set leaves seconds and milliseconds at the current time's values, so the bound moves by
        // under a minute between calls.
        cal.set(1990, Calendar.JANUARY, 14, 7, 30)
        val yearPrevious = cal.timeInMillis
        val cal1 = Calendar.getInstance()
        // Month 12 is one past DECEMBER (11), and the lenient Calendar rolls it over to 30 January
        // 2051.
        cal1.set(2050, 12, 30, 8, 45)
        val yearNext = cal1.timeInMillis
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        // Instances.CONTENT_URI needs the begin and end millis appended as path segments, in that
        // order.
        ContentUris.appendId(builder, yearPrevious)
        ContentUris.appendId(builder, yearNext)
        // Sorted by begin, so among duplicates the earliest instance on a day is the one kept;
        // with no cursor an empty list comes back.
        val cur = contentResolver.query(builder.build(), INSTANCE_PROJECTION, null, null, "begin")
            ?: return result
        // Both formats use the device's default locale and time zone.
        val timeFormat = SimpleDateFormat("HH:mm")
        val dateFormat: DateFormat = SimpleDateFormat("dd MMMM yyyy")
        while (cur.moveToNext()) {
            // Column indexes follow INSTANCE_PROJECTION: 5 is DTSTART, 10 DTEND, 0 EVENT_ID, 1
            // BEGIN, 8 END, 2 TITLE.
            val start = cur.getLong(5)
            val end = cur.getLong(10)
            val eventID = cur.getLong(0)
            val start_date = cur.getLong(1)
            val end_date = cur.getLong(8)
            val event_name = cur.getString(2)
            val description = cur.getString(4)
            val isGuestCanModify = cur.getInt(7)
            val locataion = cur.getString(9)
            val calendar2 = Calendar.getInstance()
            calendar2.timeInMillis = start_date
            val year = calendar2.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
            val month = calendar2.get(Calendar.MONTH) + 1
            val day = calendar2[Calendar.DAY_OF_MONTH]
            // A linear scan of the events kept so far: a daily event appears once per day, and two
            // events with the same title on one day collapse into one.
            val isEventPresentInList = result.any { event ->
                event.day == day && event.month == month && event.year == year && event.title == event_name
            }
            if (!isEventPresentInList) {
                monthData.add(MonthData(day, event_name))
                yearData.add(YearData(monthData, month))
                // Start and end dates and times are formatted from the instance's BEGIN and END,
                // while DTSTART and DTEND are passed on raw.
                result.add(
                    ListEvents(
                        eventID, day, month, year, event_name, description, isGuestCanModify,
                        dateFormat.format(Date(start_date)), timeFormat.format(Date(start_date)),
                        dateFormat.format(Date(end_date)), timeFormat.format(Date(end_date)),
                        locataion, 0, start, end
                    )
                )
            }
        }
        cur.close()
        return result
    }

    /**
     * readEvents queries the calendar provider, so it runs in doInBackground off the main thread.
     * onPostExecute stores the list and opens CalendarActivity.
     */
    inner class ReadEventsTask() : AsyncTask<Void, Void, ArrayList<ListEvents>>() {
        override fun doInBackground(vararg params: Void?): ArrayList<ListEvents> {
            return readEvents()
        }

        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            // The list is replaced rather than appended to, so a second read does not double it.
            eventList1.clear()
            eventList1.addAll(result)
            // The list is stored in SharedPref before CalendarActivity is started.
            SharedPref.getInstance(this@SettingsActivity).setList(eventList1)
            val intent = Intent(this@SettingsActivity, CalendarActivity::class.java)
            startActivity(intent)
        }
    }
}
