/*
 * Collects an event's title, description, venue, start and end date and time, and one guest email,
 * then writes them into the device calendar through the CalendarContract provider. onCreate binds
 * the click handlers and, when online, loads a background image from the server with Retrofit and
 * Glide. The save button runs validateDetails, which calls addEvent only when every field passes.
 * addEvent needs WRITE_CALENDAR; if it is missing, the permission is requested and addEvent runs
 * again from onRequestPermissionsResult once it is granted. After the event and attendee rows are
 * inserted, syncCalendar hides the loading overlay, marks the calendar for syncing and replaces
 * the task with CalendarActivity.
 */
package com.app.KFAgency.activities.calendar

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener, so onClick dispatches on the view id of each bound control.
 */
class AddEventActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var apiClient: ApiClient
    /**
     * Filled from the server response in getBackGroundImage_2 and stays empty until a successful
     * response arrives.
     */
    var backGroundImageUrl: String = ""
    val backGroundImage: ImageView by bindView(R.id.ic_background)
    val ic_back: ImageView by bindView(R.id.iv_ic_back)
    val tv_start_date: TextView by bindView(R.id.tv_start_date)
    val tv_start_time: TextView by bindView(R.id.tv_start_time)
    val tv_end_date: TextView by bindView(R.id.tv_end_date)
    val tv_end_time: TextView by bindView(R.id.tv_end_time)
    val ed_title: EditText by bindView(R.id.ed_title)
    val ed_desc: EditText by bindView(R.id.ed_description)
    val ed_venue: EditText by bindView(R.id.ed_venue)
    val ed_guest: EditText by bindView(R.id.ed_guest)
    val btn_cancel: Button by bindView(R.id.btn_cancel)
    val btn_save: Button by bindView(R.id.btn_save)
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    /**
     * One Calendar is shared by both date pickers. Picking a start date moves it, so the end-date
     * picker then opens on that day, and the reverse also holds. Only its year, month and day are
     * read.
     */
    var cal = Calendar.getInstance()
    /**
     * These hold the chosen times as HH:mm text. addEvent splits these strings, not the time
     * labels, so the time picker listeners must set them together with the labels.
     */
    var start_time = ""
    var end_time = ""
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private val MY_PERMISSIONS_REQUEST_WRITE_CALENDAR = 1001
    /**
     * Needs 1 to 256 local characters, an @, a host label starting with a letter or digit, and at
     * least one dot-separated label after it. An address with no dot after the @ therefore fails.
     */
    val EMAIL_ADDRESS_PATTERN =
        Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}" + "@" + "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9-]{0,25}" + ")+")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window lay out beyond the screen bounds, so the content is drawn under the
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_add_event)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        apiClient = ApiClient()
        // The background image is requested only when a network is available; otherwise a toast is
        // shown and no request is made.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getBackGroundImage_2()
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            // Black is set in both branches, so the status bar color does not depend on the API
            // level.
            window.statusBarColor = Color.BLACK
        } else {
            window.statusBarColor = Color.BLACK
        }
        tv_start_date.setOnClickListener(this)
        tv_start_time.setOnClickListener(this)
        ic_back.setOnClickListener(this)
        tv_end_date.setOnClickListener(this)
        tv_end_time.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
        btn_save.setOnClickListener(this)

        findViewById<CardView>(R.id.cv_cal).setOnClickListener {
            setupUI(findViewById<CardView>(R.id.cv_cal))
        }
        setupUI(findViewById<CardView>(R.id.cv_cal))
    }

    /**
     * This walks the view tree depth-first and gives every non-EditText view a touch listener that
     * hides the keyboard. Returning false lets the touch still reach the view. The listeners are
     * installed in onCreate and again whenever cv_cal is clicked.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                hideSoftKeyboard(this)
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                // getChildAt returns null only for an out-of-range index, which the loop bound
                // rules out.
                val innerView: View = view.getChildAt(i)!!
                setupUI(innerView)
            }
        }
    }

    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager: InputMethodManager =
            activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Nothing to hide when no view holds the focus
        val currentFocus = activity.currentFocus ?: return
        inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }

    /**
     * Turns the given bits on by OR-ing them in, or off by AND-ing with their inverse, and leaves
     * the other flags unchanged. The attributes are assigned back so that the window applies the
     * change.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window? =window
        val winParams: WindowManager.LayoutParams =win!!.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    private fun checkEmail(email: String): Boolean {
        val match = EMAIL_ADDRESS_PATTERN.matcher(email)
        // matches() requires the whole string to fit the pattern, so leading or trailing spaces or
        // extra text make it fail.
        return match.matches()
    }


    /**
     * Writes cal in dd-MM-yyyy form, which addEvent later splits on '-'. Changing this format
     * means changing that parsing as well.
     */
    private fun updateStartDateInView() {
        val myFormat = "dd-MM-yyyy" // mention the format you need
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        tv_start_date.setText(sdf.format(cal.getTime()))
    }

    /**
     * Uses the same format as the start date, and addEvent reads it back the same way.
     */
    private fun updateEndDateInView() {
        val myFormat = "dd-MM-yyyy" // mention the format you need
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        tv_end_date.setText(sdf.format(cal.getTime()))
    }

    /**
     * Only the date fields of the shared cal change; its hour and minute keep their old values and
     * are never used.
     */
    val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, monthOfYear)
        cal.set( Calendar.DAY_OF_MONTH, dayOfMonth)
        updateStartDateInView()

    }
    /**
     * Mirrors the start listener but fills the end-date label.
     */
    val endDateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, monthOfYear)
        cal.set( Calendar.DAY_OF_MONTH, dayOfMonth)
        updateEndDateInView()
    }

    /**
     * Checks run in this order and stop at the first failure with a toast, so only one message
     * shows per tap, and addEvent is reached only when all of them pass. Descriptions longer than
     * 200 characters are also rejected.
     */
    private fun validateDetails() {
        if (ed_title.text.toString().length == 0) {
            Toast.makeText(applicationContext, "Please enter title", Toast.LENGTH_SHORT).show()
        } else if (ed_desc.text.toString().length == 0) {
            Toast.makeText(applicationContext, "Please enter description", Toast.LENGTH_SHORT)
                .show()
        } else if (ed_desc.getText().length > 200) {
            Toast.makeText(applicationContext, "Please enter description", Toast.LENGTH_SHORT)
                .show()
        } else if (tv_start_date.text.toString().length == 0) {
            Toast.makeText(applicationContext, "Please choose start date", Toast.LENGTH_SHORT)
                .show()
        } else if (tv_start_time.text.toString().length == 0) {
            Toast.makeText(applicationContext, "Please choose start time", Toast.LENGTH_SHORT)
                .show()
        } else if (tv_end_date.text.toString().length == 0) {
            Toast.makeText(applicationContext, "Please choose end date", Toast.LENGTH_SHORT).show()
        } else if (tv_end_time.text.toString().length == 0) {
            Toast.makeText(applicationContext, "Please choose end time", Toast.LENGTH_SHORT).show()
        } else if (ed_venue.text.toString().length == 0) {
            Toast.makeText(applicationContext, "Please enter venue", Toast.LENGTH_SHORT).show()
        } else if (ed_guest.text.toString().length == 0) {
            Toast.makeText(applicationContext, "Please enter guest email id", Toast.LENGTH_SHORT)
                .show()
        }else if (!checkEmail(ed_guest.text.toString())) {
            Toast.makeText(applicationContext, "Invalid guest email id", Toast.LENGTH_SHORT)
                .show()
        } else {
            addEvent()

        }
    }


    private fun getBackGroundImage_2() {
        val apiService =
            apiClient.sendHeader(this).create(ApiService::class.java)
        // This catch sees only errors raised while building or enqueuing the call; errors inside
        // the callbacks are not caught here.
        try {

            // enqueue runs the request off the main thread, and on Android Retrofit delivers the
            // callbacks on the main thread, so the views can be touched inside them.
            apiService.getBackgroundImage(10).enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {
                    val dashboardResponse = response.body()
                    // The image is loaded only when the body parsed, the success flag is set and
                    // the code is 200; any other response is only logged.
                    if (dashboardResponse != null && dashboardResponse.serverResponse.isSuccess) {
                        if (dashboardResponse.serverResponse.code == 200) {
                            backGroundImageUrl = dashboardResponse.result.backgroundImage
                            // Glide is not started if the activity was destroyed while the request
                            // was in flight.
                            if (!isDestroyed) Glide.with(this@AddEventActivity)
                                .load(Uri.parse(backGroundImageUrl))
                                .into(backGroundImage)

                        }

                    }

                    // This runs for every response, and the ?. calls keep a null body from
                    // throwing here.
                    Log.d(
                        "MainActivity", "response " + dashboardResponse?.serverResponse?.message
                    )

                }

                // Called for network or conversion errors only; HTTP error codes reach onResponse
                // with a null body instead.
                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    Toast.makeText(this@AddEventActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()

                }

            })
        } catch (e: Exception) {
            e.printStackTrace();
        }

    }

    /**
     * Back and cancel both close the screen, save starts validation, and the four date and time
     * labels open pickers.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.iv_ic_back -> {
                finish()
            }

            R.id.btn_cancel -> {
                finish()
            }
            R.id.btn_save -> {
                validateDetails()
            }
            R.id.tv_start_date -> {
                // The picker opens on the date held in cal, which is either today or the last date
                // chosen by either picker.
                DatePickerDialog(
                    this, dateSetListener, cal.get(Calendar.YEAR), cal.get(
                        Calendar.MONTH
                    ),
                    cal.get(Calendar.DAY_OF_MONTH)
                ).show()

            }
            R.id.tv_start_time -> {
                // A fresh Calendar is created on every tap, so the time picker always opens on the
                // current time rather than the last choice.
                val myCalendar = Calendar.getInstance()

                // For example, choosing 2:05 PM delivers hour 14 and minute 5, which is stored and
                // shown as 14:05.
                val timePicker = TimePickerDialog.OnTimeSetListener { view, hour, minute ->
                    System.out.println("start timeee $hour $minute")

                    myCalendar.set(Calendar.HOUR_OF_DAY, hour)
                    myCalendar.set(Calendar.MINUTE, minute)
                    start_time = SimpleDateFormat("HH:mm").format(
                        myCalendar.getTime()
                    )
                    tv_start_time.text = SimpleDateFormat("HH:mm").format(myCalendar.getTime())
                }

                // The false argument shows a 12-hour clock, but the listener still receives the
                // hour in 24-hour form.
                TimePickerDialog(
                    this,
                    timePicker,
                    myCalendar.get(Calendar.HOUR_OF_DAY),
                    myCalendar.get(Calendar.MINUTE),
                    false
                ).show()
            }
            R.id.tv_end_time -> {

                // Follows the same flow as the start time, filling end_time and its label.
                val myCalendar = Calendar.getInstance()
                val timePicker = TimePickerDialog.OnTimeSetListener { view, hour, minute ->
                    myCalendar.set(Calendar.HOUR_OF_DAY, hour)
                    myCalendar.set(Calendar.MINUTE, minute)
                    end_time = SimpleDateFormat("HH:mm").format(
                        myCalendar.getTime()
                    )
                    tv_end_time.text = SimpleDateFormat("HH:mm").format(myCalendar.getTime())
                }


                TimePickerDialog(
                    this,
                    timePicker,
                    myCalendar.get(Calendar.HOUR_OF_DAY),
                    myCalendar.get(Calendar.MINUTE),
                    false
                ).show()
            }

            R.id.tv_end_date -> {
                DatePickerDialog(
                    this,  endDateSetListener, cal.get(Calendar.YEAR), cal.get(
                        Calendar.MONTH
                    ),
                    cal.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        }


    }

    /**
     * Proceeds only when WRITE_CALENDAR is held; otherwise checkAndRequestPermissions asks for it
     * and onRequestPermissionsResult calls back here. It relies on validateDetails having filled
     * every label and both time strings, because the split parts are indexed without checks.
     */
    fun addEvent() {
        if (checkAndRequestPermissions()) {
            // For example, a label 07-09-… splits into day 7 and month 9, and a start_time of
            // 14:05 splits into hour 14 and minute 5.
            val sline: List<String> = tv_start_date.getText().toString().split("-")
            val stilne: List<String> = start_time.split(":")
            val startdate = sline[0]
            val startonth = sline[1]
            val startyear = sline[2]
            val starttime = stilne[0]
            val startimes = stilne[1]
            val eline: List<String> = tv_end_date.getText().toString().split("-")
            val etilne: List<String> = end_time.split(":")
            val enddate = eline[0]
            val endmonth = eline[1]
            val endyear = eline[2]
            val endtime = etilne[0]
            val endimes = etilne[1]

            System.out.println("strttt $starttime $startimes")

            // This overload of set fills fields only down to the minute; clear() first zeroes
            // seconds and milliseconds, so they are not taken from the current time.
            val beginTime = Calendar.getInstance()
            beginTime.clear()
            // Calendar months count from 0, so the parsed month is reduced by one; month 9 becomes
            // 8.
            beginTime.set(java.lang.Integer.parseInt(startyear), java.lang.Integer.parseInt(startonth) - 1, java.lang.Integer.parseInt(
                startdate
            ), java.lang.Integer.parseInt(starttime), java.lang.Integer.parseInt(startimes))
            // Milliseconds since the epoch, resolved in the default time zone, which is also the
            // zone stored as EVENT_TIMEZONE.
            val startMillis = beginTime.timeInMillis

            val endTime = Calendar.getInstance()
            endTime.clear()
            endTime.set(java.lang.Integer.parseInt(endyear), java.lang.Integer.parseInt(endmonth) - 1, java.lang.Integer.parseInt(
                enddate
            ), java.lang.Integer.parseInt(endtime), java.lang.Integer.parseInt(endimes))
            val endMillis = endTime.timeInMillis
            // The provider requires DTSTART, DTEND, EVENT_TIMEZONE and CALENDAR_ID to accept a
            // non-recurring event.
            val values = ContentValues().apply {
                put(CalendarContract.Events.DTSTART, startMillis)
                put(CalendarContract.Events.DTEND, endMillis)
                put(CalendarContract.Events.TITLE, ed_title.text.toString())
                put(CalendarContract.Events.DESCRIPTION, ed_desc.text.toString())
                put(CalendarContract.Events.EVENT_LOCATION, ed_venue.text.toString())
                // syncCalendar updates this same calendar id afterwards.
                put(CalendarContract.Events.CALENDAR_ID, 3L)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                put(CalendarContract.Events.ORGANIZER,"Affluence")
                put(CalendarContract.Events.GUESTS_CAN_MODIFY, 1);
            }


            // The overlay and spinner stay up until either the insert fails or syncCalendar hides
            // them.
            rl_transparent.visibility =View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show()

            // insert returns null when the provider refuses the row. The overlay is then taken
            // down and nothing else is written.
            val uri: Uri? = contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
            if (uri == null) {
                rl_transparent.visibility = View.GONE
                avl.hide()
                avl.visibility = View.GONE
                Toast.makeText(applicationContext, "Unable to create event", Toast.LENGTH_SHORT).show()
                return
            }
            // The new row's URI ends with its numeric id, which links the attendee row below to
            // this event.
            val eventID: Long = uri?.lastPathSegment!!.toLong()

            Log.i("Calendar", "Event Created, the event id is: $eventID")

            // Builds one attendee row for the guest address, marked as invited.
            val values1 = ContentValues()
            values1.put(CalendarContract.Attendees.EVENT_ID, eventID)
            values1.put(CalendarContract.Attendees.ATTENDEE_NAME, "Guest")
            values1.put(CalendarContract.Attendees.ATTENDEE_EMAIL, ed_guest.text.toString())
            values1.put(
                CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
                CalendarContract.Attendees.RELATIONSHIP_PERFORMER
            )
            values1.put(CalendarContract.Attendees.ATTENDEE_TYPE, CalendarContract.Attendees.TYPE_RESOURCE)
            values1.put(
                CalendarContract.Attendees.ATTENDEE_STATUS,
                CalendarContract.Attendees.ATTENDEE_STATUS_INVITED
            )

            val attendee_uri = CalendarContract.Attendees.CONTENT_URI
            attendee_uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true")
            // The returned URI is not read, so syncCalendar runs whether or not this row was
            // added.
            contentResolver.insert(attendee_uri, values1)

            syncCalendar()


        }
    }

    /**
     * Called only after the event row was inserted; it reports success and leaves this screen.
     */
    fun syncCalendar() {
        rl_transparent.visibility =View.GONE
        avl.hide()
        avl.visibility = View.GONE
        Toast.makeText(applicationContext, "Event created succesfully", Toast.LENGTH_SHORT).show()
        val values = ContentValues()
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        // Targets the same calendar id that was written into CALENDAR_ID, setting that calendar to
        // sync and be shown.
        contentResolver.update(
            ContentUris.withAppendedId(
                CalendarContract.Calendars.CONTENT_URI,
                3
            ), values, null, null
        )
        val intent = Intent(this, CalendarActivity::class.java)
        // Combining CLEAR_TASK with NEW_TASK empties the current task before CalendarActivity
        // starts, so pressing back does not return to this form or to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        this.finish()
    }

    /**
     * Returns true when WRITE_CALENDAR is already held. Otherwise it starts the system request and
     * returns false, and the answer arrives in onRequestPermissionsResult. The list never holds
     * more than this one permission.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionWriteCalendar =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
        val listPermissionsNeeded: MutableList<String> = ArrayList()

        if (permissionWriteCalendar != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        }
        return if (listPermissionsNeeded.isEmpty()) {
            true
        } else {
            ActivityCompat.requestPermissions(
                this, listPermissionsNeeded.toTypedArray(),
                MY_PERMISSIONS_REQUEST_WRITE_CALENDAR
            )
            false
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_CALENDAR) {
            // Only one permission is requested, so its result is grantResults[0]; an empty array
            // means the request was cancelled. On a denial nothing happens and the form stays
            // filled in.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addEvent()
            }
        }
    }

}
