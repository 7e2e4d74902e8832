/*
 * Runs the sign-in screen in two chained network steps. A login tap checks the email and password,
 * gets the Firebase Cloud Messaging token and posts the credentials with device details; on
 * success `fetchData` uses the returned `_token` to load the user profile. That profile is written
 * to SharedPref before the Dashboard opens. The forgot-password dialog sends one reset request and
 * leaves this screen open. `rl_transparent` and `avl` act as a shared busy overlay: they are shown
 * when a request starts and hidden when it fails or finishes, and during a login they stay up
 * across both steps.
 */
package com.app.KFAgency.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.app.KFAgency.R
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.models.ForgotPassReponse
import com.app.KFAgency.models.ForgotPassRequest
import com.app.KFAgency.models.LoginRequest
import com.app.KFAgency.models.LoginResponse
import com.app.KFAgency.models.UserDataResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.wang.avi.AVLoadingIndicatorView

import java.util.Objects
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate; login, forgotPass and fetchData each build their ApiService from it,
     * so none of them can run before onCreate has finished.
     */
    lateinit var apiClient: ApiClient
    /**
     * Always toggled together with avl as one blocking overlay: both become visible when a request
     * starts, and both are hidden together by every failure branch and by a successful profile
     * load.
     */
    val rl_transparent by bindView<RelativeLayout>(R.id.rl_transparent)
    val avl by bindView<AVLoadingIndicatorView>(R.id.avl)
    val et_email by bindView<EditText>(R.id.et_email)
    val et_pass by bindView<EditText>(R.id.et_pass)
    val rl_login by bindView<RelativeLayout>(R.id.rl_login)
    val tv_forgot_pass by bindView<TextView>(R.id.tv_forgot_pass)
    val iv_bg by bindView<ImageView>(R.id.iv_bg)
    val btn_login by bindView<Button>(R.id.btn_login)
    var backGroundImageUrl: String = ""
    lateinit var firebaseAnalytics: FirebaseAnalytics
    val EMAIL_ADDRESS_PATTERN = Pattern.compile(
        "[a-zA-Z0-9+._%&'()*\\-]{1,256}" +
                "@" +
                "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9-]{0,25}" +
                ")+"
    )
    /**
     * Sets dark status-bar icons on API 23 and later, initialises Firebase, wires the three click
     * targets and the keyboard-dismiss listeners, and logs a LOGIN analytics event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.activity_login)
        FirebaseApp.initializeApp(this)
        firebaseAnalytics = Firebase.analytics
        System.out.println("device_name " + android.os.Build.MODEL)
        btn_login.setOnClickListener(this)
        tv_forgot_pass.setOnClickListener(this)
        rl_login.setOnClickListener(this)
        setupUI(rl_login)
        apiClient = ApiClient()
        val params = ParametersBuilder()
        // A name or email that SharedPref returns as null is simply left out, so the event can be
        // logged with no parameters at all.
        SharedPref.getInstance(this).name?.let {
            params.param("name", it)
        }
        SharedPref.getInstance(this).email?.let {
            params.param("email", it)
        }
        firebaseAnalytics.logEvent("LOGIN", params.bundle)
    }
    /**
     * Sets or clears bit flags on the window: with flags 0x5 and bits 0x4, on=false gives 0x5 and
     * 0x4.inv(), which is 0x1. The params are assigned back because the window only applies
     * attributes when they are set.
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
     * Dispatches by view id, and assumes the view is non-null.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_forgot_pass -> {
                // A new dialog is built on every tap. Removing the title and making the background
                // transparent leaves only the layout's own content visible.
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(R.layout.layout_dialog_forgot)
                val btn_submit = dialog.findViewById<Button>(R.id.btn_submit)
                val btn_cancel = dialog.findViewById<Button>(R.id.btn_cancel)
                val ed_email = dialog.findViewById<EditText>(R.id.ed_email)
                // Checks run in order: empty, then format, then network. The first one that fails
                // shows a toast and keeps the dialog open so the email can be corrected. The
                // dialog is dismissed only when the request is actually sent.
                btn_submit.setOnClickListener {
                    if (ed_email.text.toString().length == 0){
                        Toast.makeText(applicationContext,"Please enter your email-id",Toast.LENGTH_SHORT).show()
                    }else if (!checkEmail(ed_email.text.toString())){
                        Toast.makeText(applicationContext,"Invalid email-id",Toast.LENGTH_SHORT).show()
                    }else{
                        if (NetworkHelper.getInstance().isNetworkAvailable(this)){
                            dialog.dismiss()
                            forgotPass(ed_email.text.toString())
                        }else{
                            Toast.makeText(applicationContext,"No internet connection",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                btn_cancel.setOnClickListener{
                    dialog.dismiss()
                }
                // The animation style is set before show() so that it applies to the opening
                // transition.
                dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
                dialog.show()
            }
            R.id.rl_login -> {
                // Listeners are installed when the screen opens and again on each tap on
                // rl_login.
                setupUI(rl_login)
            }
            R.id.btn_login -> {
                // Same chain as the dialog, plus a check that the password is not empty. Only the
                // first failing check is reported.
                if (et_email.text.toString().length == 0){
                    Toast.makeText(applicationContext,"Please enter your email-id",Toast.LENGTH_SHORT).show()
                }else if (!checkEmail(et_email.text.toString())){
                    Toast.makeText(applicationContext,"Invalid email-id",Toast.LENGTH_SHORT).show()
                }else if (et_pass.text.toString().length == 0){
                    Toast.makeText(applicationContext,"Please enter your password",Toast.LENGTH_SHORT).show()
                }else{
                    // ANDROID_ID is sent to the server as device_token in the login request.
                    val device_id = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                    System.out.println("device_id " + device_id)
                    if (NetworkHelper.getInstance().isNetworkAvailable(this)){
                        // The token arrives asynchronously. The email and password fields are read
                        // inside the listener, so any edits made while waiting are what gets sent.
                        FirebaseMessaging.getInstance().token
                            .addOnCompleteListener(OnCompleteListener { task ->
                                if (!task.isSuccessful) {
                                    Toast.makeText(applicationContext,"You have a weak internet connection. Please try again later",Toast.LENGTH_SHORT).show()
                                    Log.w("TAG", "Fetching FCM registration token failed", task.exception)
                                    return@OnCompleteListener
                                }
                                // Get new FCM registration token
                                val token = task.result

                                // If the task succeeds with a null token, login is not called and
                                // no message is shown.
                                if (token != null) {
                                    login(et_email.text.toString(),et_pass.text.toString(),device_id,token)
                                }
                                Log.d("fcm_token", token)
                            })
                    }else{
                        Toast.makeText(applicationContext,"No internet connection",Toast.LENGTH_SHORT).show()
                    }

                }
            }
        }
    }
    /**
     * Recursively gives every non-EditText view a touch listener that hides the keyboard. The
     * listener returns false, so the touch still goes on to normal click handling. EditTexts are
     * skipped so that tapping a field does not close its own keyboard. setOnTouchListener replaces
     * any earlier listener, so repeated calls do not stack listeners.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                hideSoftKeyboard(this@LoginActivity)
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView: View = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }
    /**
     * Hides the soft keyboard using the window token of the view that currently has focus. When no
     * view has focus, the token passed is null. Flag 0 requests no special hide behaviour.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager: InputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken, 0
        )
    }
    /**
     * Shows the overlay and posts the login request. device_type comes from smallest screen width:
     * 720dp gives "tablet" and 411dp gives "mobile". os_version is the API level as text, for
     * example "33".
     */
    private fun login(email: String, pass: String, device_id:String, token: String) {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendNormalHeader(this@LoginActivity).create(ApiService::class.java)
        try {
            val device_type = if (resources.configuration.smallestScreenWidthDp >= 600) {
                "tablet"
            } else {
                "mobile"
            }
            val ver_os: String =
                Build.VERSION.SDK_INT.toString()
            val device_name = android.os.Build.MODEL
            val call = apiService.login(
                LoginRequest(
                    email = email,
                    password = pass,
                    device_token = device_id,
                    fcm_token = token,
                    device_name = device_name,
                    device_type = device_type,
                    device_os = "Android",
                    os_version = ver_os
                )
            )
            // The request runs in the background, and Retrofit on Android delivers these callbacks
            // on the main thread, so the views can be changed here directly.
            call.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse>, response: Response<LoginResponse>
                ) {
                    // body() is null for a non-2xx HTTP response, so serverResponse is null and
                    // the else branch runs.
                    val response = response.body()
                    val serverResponse = response?.serverResponse
                    // Success needs both isSuccess and code 200. On this path the overlay stays
                    // visible because fetchData continues the sign-in.
                    if (serverResponse != null && serverResponse.isSuccess && response!!.serverResponse.code == 200) {

                        if (NetworkHelper.getInstance().isNetworkAvailable(
                                this@LoginActivity
                            )
                        ) {
                            // The token returned by login becomes the auth value for the profile
                            // request.
                            fetchData(response.result._token)
                        } else {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(applicationContext,"No internet connection",Toast.LENGTH_SHORT).show()
                        }

                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, response?.serverResponse?.message, Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + response?.serverResponse?.message)
                }

                // Called for transport errors, and also when the response cannot be converted into
                // LoginResponse.
                override fun onFailure(call: Call<LoginResponse?>, throwable: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@LoginActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (ex: java.lang.Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            ex.printStackTrace()
        }
    }
    /**
     * Follows the same overlay pattern as login. On both success and rejection it hides the
     * overlay and shows the server's message, and the user stays on this screen.
     */
    private fun forgotPass(email: String) {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendNormalHeader(this@LoginActivity).create(ApiService::class.java)
        try {
            val call = apiService.forgotPass(
                ForgotPassRequest(
                    email = email,
                )
            )
            // Both onResponse branches end the same way; they differ only in the condition that
            // leads to them.
            call.enqueue(object : Callback<ForgotPassReponse> {
                override fun onResponse(
                    call: Call<ForgotPassReponse>, response: Response<ForgotPassReponse?>
                ) {
                    val reponse = response.body()
                    val serverResponse = reponse?.serverResponse
                    if (serverResponse != null && serverResponse.isSuccess && reponse!!.serverResponse.code == 200) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, reponse?.serverResponse?.message, Toast.LENGTH_SHORT).show()

                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, reponse?.serverResponse?.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<ForgotPassReponse?>, throwable: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@LoginActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (ex: java.lang.Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            ex.printStackTrace()
        }
    }
    /**
     * Does not show the overlay itself; it depends on login having left it visible, and hides it
     * on every outcome below.
     */
    private fun fetchData(_token: String) {
        // Uses a different header builder, which receives the login token.
        val apiService =
            apiClient.sendHeaderUserData(this@LoginActivity, _token).create(ApiService::class.java)
        try {
            val call = apiService.getUserData()
            call.enqueue(object : Callback<UserDataResponse> {
                override fun onResponse(
                    call: Call<UserDataResponse>, response: Response<UserDataResponse?>
                ) {
                    System.out.println("new token received")
                    val response = response.body()
                    val serverResponse = response?.serverResponse
                    // On success: hide the overlay, store the imported-property count, set
                    // restoreListingDialogCount to 1, save the profile, then open the Dashboard.
                    if (serverResponse != null && serverResponse.isSuccess && response!!.serverResponse.code == 200) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, "Loggedin successfully", Toast.LENGTH_SHORT).show()
                        Log.e("TAG", "onResponse: result "+ response )
                        SharedPref.getInstance(this@LoginActivity).user_imported_property_count(response!!.result.user.user_imported_property_count)
                        SharedPref.getInstance(this@LoginActivity).restoreListingDialogCount(1)
                        // saveUserData reads entries 0 through 13: a flag past the end of a
                        // shorter access_control list is saved as false; entries past 13 are ignored.
                        if (response?.result!!.user.access_control.size > 0){
                            // roles.get(0) expects at least one role. For example, an
                            // access_control list of 3 entries stores flags 0–2 from the list and
                            // false for 3–13.
                            SharedPref.getInstance(this@LoginActivity).saveUserData(response?.result!!.user.name,response?.result!!.user.email,_token,response?.result!!.user.profile.contact_number,response?.result!!.user.profile.cea_number,response?.result!!.user.roles.get(0).role_name,response?.result!!.user.roles.get(0).role_description,response?.result!!.user.profile.avatar,response?.result!!.user.profile.position,
                                response?.result!!.user.access_control.getOrNull(0)?.is_visible ?: false, response?.result!!.user.access_control.getOrNull(1)?.is_visible ?: false,response?.result!!.user.access_control.getOrNull(2)?.is_visible ?: false,response?.result!!.user.access_control.getOrNull(3)?.is_visible ?: false,
                                response?.result!!.user.access_control.getOrNull(4)?.is_visible ?: false, response?.result!!.user.access_control.getOrNull(5)?.is_visible ?: false,response?.result!!.user.access_control.getOrNull(6)?.is_visible ?: false,response?.result!!.user.access_control.getOrNull(7)?.is_visible ?: false
                                ,response?.result!!.user.access_control.getOrNull(8)?.is_visible ?: false, response?.result!!.user.access_control.getOrNull(9)?.is_visible ?: false,response?.result!!.user.access_control.getOrNull(10)?.is_visible ?: false,response?.result!!.user.access_control.getOrNull(11)?.is_visible ?: false
                                ,response?.result!!.user.access_control.getOrNull(12)?.is_visible ?: false, response?.result!!.user.access_control.getOrNull(13)?.is_visible ?: false)
                        }
                        else{
                            // With an empty access_control list, all 14 flags (positions 0 through
                            // 13) are saved as false.
                            SharedPref.getInstance(this@LoginActivity).saveUserData(response.result!!.user.name,response.result!!.user.email,_token,response.result!!.user.profile.contact_number,response.result!!.user.profile.cea_number,response.result!!.user.roles.get(0).role_name,response.result!!.user.roles.get(0).role_description,response.result!!.user.profile.avatar,response.result!!.user.profile.position,false,false
                                ,false,false,false,false,false,false,false,false,false,false,false,false)
                        }
                        // finish() removes the login screen, so pressing back from the Dashboard
                        // does not return here.
                        val intent = Intent(this@LoginActivity, Dashboard::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        // A rejected profile load leaves the user on this screen, even though
                        // login itself succeeded.
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, response?.serverResponse?.message, Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + response?.serverResponse?.message)
                }

                override fun onFailure(call: Call<UserDataResponse?>, throwable: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@LoginActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (ex: java.lang.Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            ex.printStackTrace()
        }
    }

    /**
     * finishAffinity closes this activity and every activity below it in the same task, so back
     * exits instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        finishAffinity()
    }
    private fun checkEmail(email: String): Boolean {
        val matcher: Matcher = EMAIL_ADDRESS_PATTERN.matcher(email)
        return matcher.matches()
    }
}
