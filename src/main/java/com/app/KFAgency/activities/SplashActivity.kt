/*
 * Starts the app: it prepares a folder on external storage, then picks the first screen from the
 * stored login token and an optional "target_page" extra. With no token it opens LoginActivity
 * after SPLASH_TIME_OUT. With a token and a network, fetchData asks the server for the user's
 * profile, stores it in SharedPref, and after another SPLASH_TIME_OUT opens the screen named by
 * the target, or else Settings or Dashboard. The loading spinner is shown while the request runs
 * and is hidden on every outcome of the request. A server code of 601 wipes the stored session and
 * sends the user to LoginActivity.
 */
package com.app.KFAgency.activities

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf.PropertyTypeWebviewPdf
import com.app.KFAgency.activities.Projects.ProjectsActivity
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.UserDataResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.GlobalSharedPref
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.Constant.UtilConstant
import com.wang.avi.AVLoadingIndicatorView
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivity : AppCompatActivity() {
    /**
     * Delay in milliseconds, used twice: before the login redirect and again after a successful
     * profile fetch, so a signed-in launch waits at least 3000 ms after the response arrives.
     */
    val SPLASH_TIME_OUT:Long=3000
    lateinit var apiClient: ApiClient
    /**
     * Stays "" unless the launching intent carries a "target_page" extra; fetchData reads it to
     * choose the destination screen.
     */
    var target_page=""
    lateinit var folder: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen edges and under the system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        setContentView(R.layout.activity_splash1)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.BLACK
        }else{
            window.statusBarColor=Color.BLACK
        }
        // The folder sits at the external storage root and is named by
        // PropertyTypeWebviewPdf.affluenceDirectory; mkdir creates only this last level and is
        // skipped when the path already exists.
        folder = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + PropertyTypeWebviewPdf.affluenceDirectory)

        if (!folder.exists() && !folder.isDirectory) {
            folder.mkdir()
        }

        // Published through UtilConstant.folder so other code can read the same path without
        // rebuilding it.
        UtilConstant.folder=folder

        apiClient= ApiClient()

        if(intent.extras!=null){
            var extras=intent.extras
            // The current target_page is passed as the default, so a missing extra leaves it
            // unchanged.
            target_page=extras!!.getString("target_page",target_page)
        }
        // A stored token counts as signed in and triggers a server check; otherwise the user goes
        // to login. With a token but no network, only a toast is shown and no screen change is
        // started.
        if(!SharedPref.getInstance(this).getToken().equals(""))
        {
            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                val token=SharedPref.getInstance(this).getToken()
                token?.let { fetchData(it,target_page) }
            }else{
                Toast.makeText(applicationContext,"No internet connection", Toast.LENGTH_SHORT).show()
            }


        }else{
            // The runnable runs on the main thread after the delay; finish() removes the splash so
            // Back from login does not return to it.
            Handler().postDelayed(Runnable {

                val intent= Intent(this, LoginActivity::class.java)

                startActivity(intent)

                finish()

            }, SPLASH_TIME_OUT)
        }
    }

    /**
     * Builds an ApiService from apiClient configured with this context and the token, shows the
     * spinner, and enqueues getUserData asynchronously. Retrofit delivers the callbacks on the
     * main thread, so they can touch views directly. The try/catch covers only this setup and the
     * enqueue call, not code inside the callbacks.
     */
    private fun fetchData(token: String,target:String) {
        val apiService=apiClient.sendHeaderUserData(this,token).create(ApiService::class.java)
        try {
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility= View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).show()
            apiService.getUserData().enqueue(object : Callback<UserDataResponse> {
                override fun onResponse(call: Call<UserDataResponse>, response: Response<UserDataResponse>) {
                    println("new token "+token)
                    if(response.body()!=null){
                        // Success needs both isSuccess true and code 200; a 200 with isSuccess
                        // false falls through to the 601 check and then the generic message
                        // branch.
                        if(response.body()!!.serverResponse.isSuccess==true && response!!.body()!!.serverResponse.code == 200){
                            // Indices 0 to 13 are read below; a flag past the end of a shorter
                            // list is saved as false. roles must hold at least one entry in both
                            // branches.
                            if(response.body()!!.result.user.access_control.size > 0 ){
                                println("locationd "+response.body()!!.result.user.profile.position)
                                // Arguments are stored in this order: name, email, token, contact
                                // number, cea_number, first role's name and description, avatar,
                                // position, then 14 visibility flags from access_control positions
                                // 0 to 13.
                                SharedPref.getInstance(this@SplashActivity).saveUserData(response.body()!!.result.user.name,response.body()!!.result.user.email,token,response.body()!!.result.user.profile.contact_number,response.body()!!.result.user.profile.cea_number,response.body()!!.result.user.roles.get(0).role_name,response.body()!!.result.user.roles.get(0).role_description,response.body()!!.result.user.profile.avatar,response.body()!!.result.user.profile.position,response.body()!!.result.user.access_control.getOrNull(0)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(1)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(2)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(3)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(4)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(5)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(6)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(7)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(8)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(9)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(10)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(11)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(12)?.is_visible ?: false,response.body()!!.result.user.access_control.getOrNull(13)?.is_visible ?: false)
                            }else{
                                // With an empty access_control list, all 14 visibility flags are
                                // saved as false.
                                SharedPref.getInstance(this@SplashActivity).saveUserData(response.body()!!.result.user.name,response.body()!!.result.user.email,token,response.body()!!.result.user.profile.contact_number,response.body()!!.result.user.profile.cea_number,response.body()!!.result.user.roles.get(0).role_name,response.body()!!.result.user.roles.get(0).role_description,response.body()!!.result.user.profile.avatar,response.body()!!.result.user.profile.position,false,false,false,false,false,false,false,false,false,false,false,false,false,false)
                            }

                            // Navigation waits a further SPLASH_TIME_OUT after the data is saved.
                            // For example, target "faq" opens FAQMainActivity and "document" opens
                            // TransactionDocuments. A non-empty target that matches none of these
                            // strings starts nothing and leaves this screen open.
                            val handler = Handler()
                            handler.postDelayed({
                                findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility= View.GONE

                                if(target!=""){
                                    if(target.equals("project")){
                                        val intent= Intent(this@SplashActivity, ProjectsActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }else if(target.equals("calculator")){
                                        val intent= Intent(this@SplashActivity, CalculatorsActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }else if(target.equals("transaction_guide")){
                                        val intent= Intent(this@SplashActivity, TransactionGuideActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }else if(target.equals("document")){
                                        val intent= Intent(this@SplashActivity, TransactionDocuments::class.java)
                                        startActivity(intent)
                                        finish()
                                    }else if(target.equals("faq")){
                                        val intent= Intent(this@SplashActivity, FAQMainActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }else if(target.equals("service_provider")){
                                        val intent= Intent(this@SplashActivity, ServiceProviderMainActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }else if(target.equals("about_us")){
                                        val intent= Intent(this@SplashActivity, AboutUsActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }else if(target.equals("calendar")){
                                        val intent= Intent(this@SplashActivity, CalendarActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }else if(target.equals("settings")){
                                        val intent= Intent(this@SplashActivity, SettingsActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }
                                }else{
                                    // Without a target, an upload status of 1 sends the user to
                                    // SettingsActivity and any other value to Dashboard.
                                    if(GlobalSharedPref.getInstance(this@SplashActivity).getUploadStatus()==1){
                                        val intent= Intent(this@SplashActivity, SettingsActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }else{
                                        val intent= Intent(this@SplashActivity, Dashboard::class.java)
                                        startActivity(intent)
                                        finish()
                                    }
                                }
                            }, SPLASH_TIME_OUT)
                        }else if(response!!.body()!!.serverResponse.code == 601){
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility= View.GONE
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            Toast.makeText(this@SplashActivity,response!!.body()!!.serverResponse.message.toString(), Toast.LENGTH_SHORT).show()
                            BDActivity.newCount=0
                            BDActivity.oldBDIds_list.clear()
                            SharedPref.getInstance(this@SplashActivity).clearAll()
                            Toast.makeText(applicationContext,"Token expired. Please login again", Toast.LENGTH_SHORT).show()

                            val intent= Intent(this@SplashActivity, LoginActivity::class.java)
                            startActivity(intent)
                        }else{
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility= View.GONE

                            Toast.makeText(applicationContext,response.body()!!.serverResponse.message, Toast.LENGTH_SHORT).show()
                        }
                    }else{
                        // Retrofit returns a null body for non-2xx HTTP responses or an empty
                        // payload; here only the spinner is hidden.
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility= View.GONE

                    }

                    // Runs after every branch above; the safe calls let it log "null" when there
                    // is no body.
                    Log.d("MainActivity", "response "+response!!.body()?.serverResponse?.message)
                }

                // Reached on network or I/O errors and on failures to convert the response; no
                // navigation follows.
                override fun onFailure(call: Call<UserDataResponse>, t: Throwable) {
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility= View.GONE
                    Toast.makeText(this@SplashActivity,"Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })

        }catch (e:Exception){
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility= View.GONE
            e.printStackTrace()
        }
    }
    /**
     * finishAffinity closes this activity and the activities below it in the task that share its
     * affinity, so Back leaves the app instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

}
