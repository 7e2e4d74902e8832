/*
 * Shows a change-password screen that checks the old, new and confirm fields on the device, then
 * sends the old and new password to the server through Retrofit. onCreate wires the back arrow,
 * the reset button and the keyboard-hiding touch listeners. The reset click runs its checks in
 * order and calls resetPass only when a network is available. resetPass shows an overlay and
 * loading indicator, queues the call, and hides them again on every outcome; a success reply also
 * closes the screen.
 */
package com.app.KFAgency.activities.settings

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.app.KFAgency.R
import com.app.KFAgency.models.ResetPassRequest
import com.app.KFAgency.models.ResetPassResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any click can reach resetPass, which uses it to build the
     * service with headers.
     */
    lateinit var apiClient: ApiClient
    /**
     * bindView resolves these views lazily on first access, so they must not be read before
     * setContentView has run.
     */
    val backGroundImage:ImageView by bindView(R.id.back_ground_image)
    val rl_transparent:RelativeLayout by bindView(R.id.rl_transparent)
    val avl:AVLoadingIndicatorView by bindView(R.id.avl)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the window lay out beyond the screen decor bounds, so the background can extend
            // under the status bar.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_reset_pass)
        // On API 23 and up every flag is cleared, so the status bar keeps light icons; both
        // branches set the status bar to black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
            getWindow().setStatusBarColor(Color.BLACK)
        } else getWindow().setStatusBarColor(Color.BLACK)
        apiClient = ApiClient()
        if (intent.extras != null){
            // An empty "image" extra skips loading; otherwise the string is parsed as a Uri and
            // loaded into the background image.
            if ((intent.extras)!!.getString("image") != ""){
                Glide.with(this).load(Uri.parse((intent.extras)!!.getString("image"))).into(backGroundImage)
            }
        }
        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_reset).setOnClickListener {
            // Checks stop at the first failure: empty old password, then empty new password, then
            // confirm not equal to new. For example, old "a", new "b" and confirm "" reach the
            // mismatch toast, while an empty new field is reported before any mismatch.
            if (findViewById<EditText>(R.id.et_oldpass).text.toString().length ==0)
                Toast.makeText(applicationContext, "Please enter your old password", Toast.LENGTH_SHORT).show()
            else if (findViewById<EditText>(R.id.et_newpass).text.toString().length ==0)
                Toast.makeText(applicationContext, "Please enter your new password", Toast.LENGTH_SHORT).show()
            else if (findViewById<EditText>(R.id.et_confpass).text.toString() != findViewById<EditText>(R.id.et_newpass).text.toString())
                Toast.makeText(applicationContext, "Confirm password mismatches with new password", Toast.LENGTH_SHORT).show()
            else {
                // Offline, only a toast is shown and no request is sent.
                if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                    resetPass(findViewById<EditText>(R.id.et_oldpass).text.toString(), findViewById<EditText>(R.id.et_newpass).text.toString())
                } else {
                    Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The keyboard-hiding touch listeners are installed when the screen is created and again
        // whenever ll_main itself is clicked.
        findViewById<LinearLayout>(R.id.ll_main).setOnClickListener {
            setupUI(findViewById<LinearLayout>(R.id.ll_main));
        }
        setupUI(findViewById<LinearLayout>(R.id.ll_main))
    }

    /**
     * Walks the view tree depth first. Every view that is not an EditText, containers included,
     * gets a touch listener that hides the keyboard and returns false, so the touch still reaches
     * the view's normal handling. EditTexts are skipped so tapping them keeps the keyboard open.
     */
    fun setupUI(view: View) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                hideSoftKeyboard(this)
                false
            }
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {

            for (i in 0 until view.childCount) {

                val innerView = view.getChildAt(i)

                setupUI(innerView)
            }
        }
    }

    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the focused view's window token; with nothing focused, the token passed is null.
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }

    private fun resetPass(old_password: String,new_password:String){
        // Each exit below (a success reply, any other reply, a transport failure or a thrown
        // exception) hides the overlay and indicator again.
        rl_transparent.visibility= View.VISIBLE
        avl.visibility= View.VISIBLE
        avl.show()
        val apiService =
            apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = (apiService).resetPass(
                ResetPassRequest(
                    old_password, new_password
                )
            )
            call.enqueue(object : Callback<ResetPassResponse> {
                override fun onResponse(
                    call: Call<ResetPassResponse>,
                    response: Response<ResetPassResponse>
                ) {
                    val bean = response.body()
                    // Success needs both isSuccess true and code 200 in the body. A null body, an
                    // HTTP error or any other code takes the else branch, which shows the server
                    // message or, when that is absent, the HTTP status message.
                    if (bean?.serverResponse?.isSuccess == true && bean?.serverResponse?.code == 200) {
                        rl_transparent.visibility= View.GONE
                        avl.hide()
                        avl.visibility= View.GONE
                        Toast.makeText(applicationContext,bean?.serverResponse!!.message, Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        rl_transparent.visibility= View.GONE
                        avl.hide()
                        avl.visibility= View.GONE
                        Toast.makeText(applicationContext,bean?.serverResponse?.message ?: response.message(), Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + bean?.serverResponse?.message)

                }

                // Reached when no response arrived at all; every such case shows the same
                // weak-connection toast.
                override fun onFailure(call: Call<ResetPassResponse>, t: Throwable) {
                    rl_transparent.visibility= View.GONE
                    avl.hide()
                    avl.visibility= View.GONE
                    Toast.makeText(this@ResetPasswordActivity,"Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }


            })
        } catch (e: Exception) {
            // Covers exceptions thrown while building the service or queueing the call, not errors
            // inside the callbacks.
            e.printStackTrace()
            rl_transparent.visibility= View.GONE
            avl.hide()
            avl.visibility= View.GONE
        }


    }
}
