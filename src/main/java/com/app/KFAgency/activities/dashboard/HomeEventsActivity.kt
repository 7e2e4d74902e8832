/*
 * Shows one event, passed in the intent's "event" extra, as a detail screen over a background
 * image fetched from the server. onCreate sets up the window, starts the image request when a
 * network is available, and fills the text views from the event. It rewrites the start and end
 * dates into a numeric form, and for type "1" events it looks up the guest e-mail in the device
 * calendar through getGuest. setupUI gives the card's views touch listeners that hide the
 * keyboard. The image callback treats server code 601 as an expired session and sends the user to
 * login.
 */
package com.app.KFAgency.activities.dashboard

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.ModifiedEvents
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeEventsActivity : AppCompatActivity(), View.OnClickListener {

    var guest_email = ""
    /**
     * Holds the calendar row _ID of the matched guest; it is set only by getGuest and stays 0 when
     * no attendee matches.
     */
    var attendee_id: Long = 0
    var event_id: Long = 0

    lateinit var apiClient: ApiClient

    private val TAG = "UpdateCalendarActivity"

    var backGroundImageUrl = ""
    var sdf = SimpleDateFormat("dd MMMM yyyy")
    var sdf1 = SimpleDateFormat("dd-MM-yyyy")
    var start_time = ""
    var end_time = ""
    var cal = Calendar.getInstance()
    val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    val ic_back: ImageView by bindView(R.id.ic_back)

    val tv_time: TextView by bindView(R.id.tv_time)
    val tv_event: TextView by bindView(R.id.tv_event)
    val tv_date: TextView by bindView(R.id.tv_date)

    val tv_desc: TextView by bindView(R.id.tv_desc)
    val tv_start_date: TextView by bindView(R.id.tv_start_date)
    val tv_start_time: TextView by bindView(R.id.tv_start_time)
    val tv_end_date: TextView by bindView(R.id.tv_end_date)
    val tv_end_time: TextView by bindView(R.id.tv_end_time)

    val ed_venue: EditText by bindView(R.id.ed_venue)
    val ed_guest: EditText by bindView(R.id.ed_guest)
    val btn_cancel: Button by bindView(R.id.btn_cancel)
    val btn_save: Button by bindView(R.id.btn_save)
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    val ll_update: LinearLayout by bindView(R.id.ll_update)

    val avl: AVLoadingIndicatorView by bindView(R.id.avl)

    /**
     * Requires a local part of 1 to 256 of the listed characters, then "@", then a first label
     * that starts with a letter or digit and has at most 65 characters.
     */
    val EMAIL_ADDRESS_PATTERN = Pattern.compile(
        "[a-zA-Z0-9+._%-+]{1,256}" +
                "@" +
                "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" +
                "(" +
                "." +
                "[a-zA-Z0-9][a-zA-Z0-9-]{0,25}" +
                ")+"
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag lets the window draw under the system bars; it is set before setContentView so
        // the layout is inflated into the full-screen window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_home_event)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status bar icons
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.BLACK

        } else {
            window.statusBarColor = Color.BLACK
        }



        // apiClient is lateinit, so it must be assigned before loadBackGroundImage reads it on the
        // next line.
        apiClient = ApiClient()
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            loadBackGroundImage()
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }

        ic_back.setOnClickListener(this)
        tv_start_date.setOnClickListener(this)
        tv_start_time.setOnClickListener(this)
        tv_end_date.setOnClickListener(this)
        tv_end_time.setOnClickListener(this)


        // A missing extra falls back to an event with empty strings, so the views below get blank
        // text instead of a null dereference.
        var event = intent.getParcelableExtra("event") as ModifiedEvents?
            ?: ModifiedEvents("", "", "", "", "", "", "", Date(), "", "", "", "", "", "")

        println("date event ${event.date}")

        val sdf: DateFormat = SimpleDateFormat("dd MMMM yyyy")
        // The date is parsed with the default locale, so the month name must be spelled in that
        // locale; text that does not match throws ParseException, which nothing here catches.
        val parsed = if (event.start_date.isNullOrEmpty()) null else sdf.parse(event.start_date) as Date
        val parsed_e = if (event.end_date.isNullOrEmpty()) null else sdf.parse(event.end_date) as Date

        val sdf2 = SimpleDateFormat("dd-MM-yyyy")
        // Re-formats the parsed date as two-digit day and month numbers with hyphens; an empty
        // source date gives an empty string rather than a parse call.
        val s_date = if (parsed == null) "" else sdf2.format(parsed)
        val e_date = if (parsed_e == null) "" else sdf2.format(parsed_e)

        // The header date keeps the original "dd MMMM yyyy" text, while the editable start and end
        // fields show the numeric form.
        tv_date.text = event.start_date
        tv_time.text = event.start_time
        tv_event.text = event.title
        tv_desc.text = event.notes

        tv_start_time.text = event.start_time
        tv_start_date.text = s_date
        tv_end_date.text = e_date
        tv_end_time.text = event.end_time

        ed_venue.setText(event.venue)

        // The guest lookup runs only for type "1" events that carry an id; the id is converted
        // with toLong, which throws on non-numeric text.
        if(event.type == "1"){
            if (event.id!=null){
                getGuest(event.id!!.toLong())
            }
        }


        findViewById<CardView>(R.id.cv_cal).setOnClickListener {

            // Touch listeners are installed in onCreate, and each click on this card installs
            // them again over the same views.
            setupUI(findViewById<CardView>(R.id.cv_cal))

        }
        // Installs the keyboard-hiding listeners on the card's whole subtree once at startup.
        setupUI(findViewById<CardView>(R.id.cv_cal))


    }
    /**
     * Walks the view tree depth-first; each non-EditText view gets a listener that replaces any
     * touch listener it had before.
     */
    fun setupUI(view: View) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    hideSoftKeyboard(this@HomeEventsActivity)
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs after the keyboard is hidden.
                    return false
                }
            })
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Hiding the keyboard needs a window token, so without a focused view there is nothing to
        // hide and the method returns.
        val currentFocus = activity.currentFocus ?: return
        inputMethodManager.hideSoftInputFromWindow(
            currentFocus.windowToken, 0
        )
    }
    private fun loadBackGroundImage() {

        val apiService = this.apiClient.sendHeader(this).create(ApiService::class.java)

        // The try only covers building and enqueueing the call; exceptions thrown later inside the
        // callbacks are not caught here.
        try {
            run {
                // enqueue runs the request asynchronously, and Retrofit on Android delivers
                // onResponse and onFailure on the main thread, so the callbacks may touch views.
                apiService.getBackgroundImage(10).enqueue(object : Callback<BackgroundImageResponse?> {
                    override fun onResponse(
                        call: Call<BackgroundImageResponse?>,
                        response: Response<BackgroundImageResponse?>
                    ) {


                        // A response with no body, for example a non-2xx status, ends the callback
                        // without any message.
                        if (response.body() == null) return
                        val serverResponse = response.body()!!.serverResponse
                        // The image loads only when the flag is true and the code is 200; any
                        // other code drops to the else branch.
                        if(serverResponse!!.isSuccess && serverResponse!!.code ==200){
                            backGroundImageUrl = response.body()!!.result!!.backgroundImage!!
                            // Glide refuses to start a load for a destroyed activity, so the check
                            // guards responses that arrive after the screen has closed.
                            if (!isDestroyed) Glide.with(this@HomeEventsActivity).load(Uri.parse(backGroundImageUrl)).into(backGroundImage)

                        }else{
                            // Code 601 clears all saved preferences and opens LoginActivity; this
                            // activity is not finished and stays on the back stack.
                            if (response.body()!!.serverResponse!!.code == 601) {
                                SharedPref.getInstance(this@HomeEventsActivity).clearAll()


                                Toast.makeText(
                                    applicationContext,
                                    "Token expired. Please login again",
                                    Toast.LENGTH_SHORT
                                ).show()
                                val loginIntent =
                                    Intent(this@HomeEventsActivity, LoginActivity::class.java)
                                startActivity(loginIntent)
                            }
                        }

                        // Logs the server message for every response with a body, whether it
                        // succeeded or not.
                        Log.d("MainActivity", "response " + response.body()!!.serverResponse!!.message)
                    }

                    // Called for transport errors such as timeouts or no connectivity, not for
                    // server error codes.
                    override fun onFailure(call: Call<BackgroundImageResponse?>, t: Throwable) {

                        Toast.makeText(this@HomeEventsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()

                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onClick(v: View?) {
        // v!! throws if a null view is passed; only the back icon has a branch, so clicks on the
        // date and time views do nothing.
        when (v!!.id) {


            R.id.ic_back -> {
                finish()
            }

        }
    }


    // Finds the guest attendee of the given calendar event and shows the e-mail
    fun getGuest(event_id:Long) {
        val cr = contentResolver
        val projection = arrayOf(
            CalendarContract.Attendees.ATTENDEE_NAME,
            CalendarContract.Attendees.EVENT_ID,
            CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
            CalendarContract.Attendees.ATTENDEE_EMAIL,
            CalendarContract.Attendees.ATTENDEE_TYPE,
            CalendarContract.Attendees._ID
        )


        // Filters on ATTENDEE_TYPE 1, the required-attendee type, and matches the event id in the
        // loop below. The query needs calendar read permission, and !! throws if the provider
        // returns no cursor.
        val cur: Cursor = cr.query(
            CalendarContract.Attendees.CONTENT_URI, projection,
            CalendarContract.Attendees.ATTENDEE_TYPE + " = ? ", arrayOf("1"), null
        )!!
        while (cur!!.moveToNext()) {

            val eventsId = cur!!.getLong(cur!!.getColumnIndex(CalendarContract.Attendees.EVENT_ID))
            System.out.println("getsss "+ eventsId + " " +
                    cur!!.getString(cur!!.getColumnIndex(CalendarContract.Attendees.ATTENDEE_EMAIL)))

            // The first attendee row with the matching event id wins; its e-mail fills ed_guest,
            // and when no row matches the field keeps its layout text.
            if(event_id == eventsId){
                guest_email = cur!!.getString(cur!!.getColumnIndex(CalendarContract.Attendees.ATTENDEE_EMAIL))
                ed_guest.setText(guest_email)
                attendee_id = cur.getLong(cur!!.getColumnIndex(CalendarContract.Attendees._ID))
                break
            }
        }
        // break only leaves the loop, so the cursor is still closed after a match; an exception
        // inside the loop would skip the close.
        cur.close()

    }


    companion object {
        val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
        private const val SPLASH_TIME_OUT = 2000

    }

}
