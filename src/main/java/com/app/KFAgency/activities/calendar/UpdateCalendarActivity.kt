/*
 * Edits one device-calendar event handed in as a ListEvents extra. The activity fills its fields
 * from that extra, lets the user pick new start and end dates and times, and on save writes the
 * event, its guest attendee and a calendar row through the CalendarContract content provider.
 * Reading the existing guest needs both calendar permissions; when either is missing the activity
 * requests them, and getGuest runs from the permission callback instead. Saving runs in a fixed
 * chain, validateDetails, updateEvent, updateAttendee, syncCalendar, which ends by restarting
 * CalendarActivity. The fields event_id, start_time, end_time, attendee_id and cal carry state
 * between the pickers, the provider queries and the save, while a network-fetched background image
 * only changes the backdrop.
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
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every listener registered in onCreate points at this activity, so all taps on the back icon,
 * buttons and date and time fields go through onClick, which dispatches on the view id.
 */
class UpdateCalendarActivity : AppCompatActivity(),View.OnClickListener {
    val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    val ic_back:ImageView by bindView(R.id.ic_back)
    val tv_time:TextView by bindView(R.id.tv_time)
    val tv_event:TextView by bindView(R.id.tv_event)
    val tv_date:TextView by bindView(R.id.tv_date)
    val tv_desc:TextView by bindView(R.id.tv_desc)
    val tv_start_date:TextView by bindView(R.id.tv_start_date)
    val tv_start_time:TextView by bindView(R.id.tv_start_time)
    val tv_end_date:TextView by bindView(R.id.tv_end_date)
    val tv_end_time:TextView by bindView(R.id.tv_end_time)
    val ed_venue:EditText by bindView(R.id.ed_venue)
    val ed_guest:EditText by bindView(R.id.ed_guest)
    val btn_cancel:Button by bindView(R.id.btn_cancel)
    val btn_save:Button by bindView(R.id.btn_save)
    val rl_transparent:RelativeLayout by bindView(R.id.rl_transparent)
    val ll_update:LinearLayout by bindView(R.id.ll_update)
    val avl:AVLoadingIndicatorView by bindView(R.id.avl)
    lateinit var apiClient: ApiClient
    /**
     * Row id in CalendarContract.Events, taken from the extra in onCreate and used as the key by
     * getGuest, updateEvent, eventCalendarId and updateAttendee; it stays 0 when no extra was
     * passed.
     */
    var event_id:Long=0
    var backGroundImageUrl:String=""
    /**
     * sdf reads the event's date text as day, full month name and year in the default locale; sdf1
     * rewrites it as two-digit day, two-digit month and year joined by hyphens, the shape
     * updateEvent later splits on "-".
     */
    var sdf = SimpleDateFormat("dd MMMM yyyy")
    var sdf1 = SimpleDateFormat("dd-MM-yyyy")
    /**
     * Both times hold "HH:mm" text, seeded from the event and replaced by the time pickers;
     * updateEvent splits them on ":" and converts each part to Int, so they must keep that shape.
     */
    var start_time:String=""
    var end_time:String=""
    /**
     * Shared by both date pickers, so after a start date is picked the end-date dialog opens on
     * that same day, and the reverse.
     */
    var cal = Calendar.getInstance()
    var guest_email:String=""
    /**
     * Stays 0 when getGuest finds no guest row for this event; updateAttendee then inserts a new
     * attendee instead of updating row attendee_id.
     */
    var attendee_id:Long=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val w = window
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        setContentView(R.layout.activity_update_calendar)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        apiClient = ApiClient()
        // The background image is requested only when the network is available; otherwise a toast
        // is shown and the layout's own backdrop remains.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getBackGroundImage_2();
        } else {
            Toast.makeText(getApplicationContext(),"No internet connection", Toast.LENGTH_SHORT).show()
        }
        ic_back.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
        btn_save.setOnClickListener(this)
        tv_start_date.setOnClickListener(this)
        tv_start_time.setOnClickListener(this)
        tv_end_date.setOnClickListener(this)
        tv_end_time.setOnClickListener(this)

        // With no extra, a blank ListEvents stands in so the field assignments below still have
        // values to read.
        var event:ListEvents? = intent.getParcelableExtra("event")
        if (event==null){
            event= ListEvents(0,0,0,0,"","",0,"","","","","",0,0,0)
        }
        tv_date.setText(event.date)
        tv_time.setText(event.time)
        tv_event.setText(event.title)
        // When the event has no notes, tv_desc keeps whatever text the layout gave it.
        if (event!!.notes !=null){
            tv_desc.setText(event.notes)
        }




        tv_start_time.setText(event!!.time)
        tv_end_date.setText(event!!.endDate)
        tv_end_time.setText(event!!.endTime)

        ed_venue.setText(event!!.venue)
        // The stored date is reshown in the hyphenated numeric form, for example a day 5 in month
        // 11 becomes "05-11-" followed by the year, which is what validateDetails and updateEvent
        // expect to read back.
        val date = sdf.parse(event!!.date)
        tv_start_date.setText(sdf1.format(date))

        val date1 = sdf.parse(event!!.endDate)
        tv_end_date.setText(sdf1.format(date1))
        event_id=event!!.id
        start_time=event!!.time
        end_time=event!!.endTime
        // A modify value of 1 shows the update row with the save and cancel buttons; any other
        // value hides it, leaving the screen read-only.
        if (event!!.modify==1){
            ll_update.visibility=View.VISIBLE
        }else{
            ll_update.visibility=View.GONE
        }
        var dateMillis = TimeUnit.MILLISECONDS.convert(event!!.startTimeMillis,TimeUnit.SECONDS)*1000
        val date2 = Date(dateMillis)

        System.out.println("start date "+date2)
        // The guest is read at once only when both calendar permissions are already granted;
        // otherwise the request is pending and onRequestPermissionsResult calls getGuest after the
        // user answers.
        if (checkAndRequestPermissions()) {
            System.out.println("event id "+event!!.id)
            getGuest(event!!.id)
        }
        val cv_cal = findViewById<CardView>(R.id.cv_cal)
        // The keyboard-hiding listeners are installed here and again whenever the card is clicked.
        cv_cal.setOnClickListener {
            val viewParent = findViewById<CardView>(R.id.cv_cal)
            setupUI(viewParent!!)
        }
        setupUI(cv_cal)
    }

    /**
     * Walks the view tree depth-first from the given view. Every view that is not an EditText gets
     * a touch listener that hides the keyboard and returns false, so the touch still reaches the
     * view's own click handling; EditTexts are skipped so tapping into a field keeps its keyboard
     * open. Running it again replaces the listeners rather than adding more.
     */
    fun setupUI(view: View) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    hideSoftKeyboard(this@UpdateCalendarActivity)

                    return false
                }
            })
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
        // hideSoftInputFromWindow needs a window token, which is taken from the view that
        // currently holds focus.
        val inputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Does nothing when no view has focus.
        activity.currentFocus?.let { inputMethodManager.hideSoftInputFromWindow(
            it.windowToken, 0) }
    }

    /**
     * Sets or clears the given bits in the window flags and writes the attributes back so they
     * apply: with flags 0b0101 and bits 0b0100, on=true leaves 0b0101 and on=false gives 0b0001.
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

    val EMAIL_ADDRESS_PATTERN = Pattern.compile(
        "[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+")

    private fun checkEmail(email: String): Boolean {

        // matches() requires the whole string to fit the pattern, so leading or trailing spaces
        // make the address invalid.
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches()
    }

    /**
     * Fetches the screen's background image with Retrofit on a background thread and loads its URL
     * into backGroundImage with Glide.
     */
    private fun getBackGroundImage_2() {
        val apiService =
            apiClient.sendHeader(this).create(ApiService::class.java)



        try {

            val responseCall = apiService.getBackgroundImage(10)
            responseCall.enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {
                    val responseBody = response.body()
                    // The body is used only when it is non-null, its success flag is true and its
                    // code is 200; any other reply just gets logged.
                    if(responseBody != null && responseBody.serverResponse?.isSuccess == true && responseBody.serverResponse?.code == 200){
                        backGroundImageUrl=responseBody.result.backgroundImage
                        // The callback can arrive after the activity has finished, so the Glide
                        // load is skipped once the activity is destroyed.
                        if (!isDestroyed) Glide.with(this@UpdateCalendarActivity).load(Uri.parse(backGroundImageUrl)).into(backGroundImage);
                    }


                    Log.d("MainActivity", "response " + responseBody?.serverResponse?.message)
                }

                // A transport failure only shows a toast; the default backdrop remains.
                override fun onFailure(call: Call<BackgroundImageResponse>,t:Throwable) {

                    Toast.makeText(this@UpdateCalendarActivity,"Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ic_back->{
                finish()
            }
            R.id.btn_cancel->{
                finish()
            }
            R.id.btn_save->{
               validateDetails()
            }
            // The dialog opens on cal's current value, which is today on first use rather than the
            // event's stored date.
            R.id.tv_start_date->{
                DatePickerDialog(this,
                    dateSetListener,
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)).show()

            }
            R.id.tv_start_time->{
                // A fresh Calendar per tap makes the dialog open at the current time, not the
                // shown value. The dialog runs in 12-hour mode (false), but the result is stored
                // as 24-hour "HH:mm", so 2:30 PM becomes "14:30".
                val cal = Calendar.getInstance()
                val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
                    System.out.println("start timeee "+hour+" "+minute)
                    cal.set(Calendar.HOUR_OF_DAY, hour)
                    cal.set(Calendar.MINUTE, minute)
                    start_time=SimpleDateFormat("HH:mm").format(cal.time)
                    tv_start_time.setText(SimpleDateFormat("HH:mm").format(cal.time))
                }
                TimePickerDialog(this, timeSetListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false).show()

            }
            R.id.tv_end_date->{
                DatePickerDialog(this,
                    endDateSetListener,
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)).show()
            }
            R.id.tv_end_time->{
                // Same flow as the start time, writing end_time and tv_end_time instead.
                val cal1 = Calendar.getInstance()
                val timeSetListener1 = TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
                    cal1.set(Calendar.HOUR_OF_DAY, hour)
                    cal1.set(Calendar.MINUTE, minute)
                    end_time=SimpleDateFormat("HH:mm").format(cal1.time)
                    tv_end_time.setText(SimpleDateFormat("HH:mm").format(cal1.time))
                }
                TimePickerDialog(this, timeSetListener1, cal1.get(Calendar.HOUR_OF_DAY), cal1.get(Calendar.MINUTE), false).show()
            }
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure, so only one toast shows per tap;
     * the email pattern is checked only once the guest field is non-empty, and updateEvent runs
     * only when every check passes.
     */
    private fun validateDetails(){
        if (tv_start_date.text.toString().length==0){
            Toast.makeText(getApplicationContext(),"Please choose start date", Toast.LENGTH_SHORT).show()
        }else if (tv_start_time.text.toString().length==0){
            Toast.makeText(getApplicationContext(),"Please choose start time", Toast.LENGTH_SHORT).show()
        }else if (tv_end_date.text.toString().length==0){
            Toast.makeText(getApplicationContext(),"Please choose end date", Toast.LENGTH_SHORT).show()
        }else if (tv_end_time.text.toString().length==0){
            Toast.makeText(getApplicationContext(),"Please choose end time", Toast.LENGTH_SHORT).show()
        }else if (ed_venue.text.toString().length==0){
            Toast.makeText(getApplicationContext(),"Please enter venue", Toast.LENGTH_SHORT).show()
        }else if (ed_guest.text.toString().length==0){
            Toast.makeText(getApplicationContext(),"Please enter guest email id", Toast.LENGTH_SHORT).show()
        }else if (!checkEmail(ed_guest.text.toString())){
            Toast.makeText(getApplicationContext(),"Invalid guest email id", Toast.LENGTH_SHORT).show()
        }else{
            updateEvent()
        }
    }
    /**
     * Queries every resource-type attendee on the device, across all events, and scans for the
     * first row whose event id matches; that row fills ed_guest and gives attendee_id for the
     * later update. Without a match the fields keep their previous values.
     */
    fun getGuest(event_id : Long) {

        val cr = getContentResolver()
        val mProjection = arrayOf(CalendarContract.Attendees.ATTENDEE_NAME, CalendarContract.Attendees.EVENT_ID,
            CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
            CalendarContract.Attendees.ATTENDEE_EMAIL, CalendarContract.Attendees.ATTENDEE_TYPE,CalendarContract.Attendees._ID)
        val cur = cr.query(
            CalendarContract.Attendees.CONTENT_URI, mProjection,
            CalendarContract.Attendees.ATTENDEE_TYPE + " = ? ", arrayOf(CalendarContract.Attendees.TYPE_RESOURCE.toString()),
            null
        )

        // The loop breaks on the first match, so when an event has several resource attendees only
        // the first returned row is shown and later updated.
        while (cur!!.moveToNext()) {
            val evId = cur.getLong(cur.getColumnIndex(CalendarContract.Attendees.EVENT_ID))
            System.out.println("getsss "+evId+" "+cur.getString(cur.getColumnIndex(CalendarContract.Attendees.ATTENDEE_EMAIL)))
            if (event_id == evId) {
                guest_email=cur.getString(cur.getColumnIndex(CalendarContract.Attendees.ATTENDEE_EMAIL))
                ed_guest.setText(guest_email)
                attendee_id=cur.getLong(cur.getColumnIndex(CalendarContract.Attendees._ID))
                break
            }
        }
        cur.close()
    }

    /**
     * Rebuilds start and end instants from the hyphenated date text and the "HH:mm" times, then
     * writes them with the venue to this event's row. For example, day "05", month "11" and time
     * "14:30" give day 5, month index 10, hour 14 and minute 30 in the default time zone.
     */
    fun updateEvent() {

        // Index 0 is the day, 1 the month and 2 the year, the order sdf1 and updateStartDateInView
        // write.
        val from_date = tv_start_date.text.toString().split("-")
        val start_time_array = start_time.split(":")
        val start_day=from_date.get(0)
        val start_month=from_date.get(1)
        val start_year=from_date.get(2)

        val toDate = tv_end_date.text.toString().split("-")
        val end_time_array = end_time.split(":")
        val end_date=toDate.get(0)
        val end_month = toDate.get(1)
        val end_year = toDate.get(2)


        val start_hour=start_time_array.get(0)
        val start_minute=start_time_array.get(1)

        val end_hour = end_time_array.get(0)
        val end_minute = end_time_array.get(1)
        var calendar = Calendar.getInstance()
        // Calendar months are zero-based, so the month text "11" becomes index 10. clear() first
        // zeroes seconds and milliseconds, so they are not taken from the current time.
        calendar.clear()
        calendar.set(start_year.toInt(), start_month.toInt() - 1, start_day.toInt(), start_hour.toInt(), start_minute.toInt())
        val startMillis = calendar.getTimeInMillis()

        var calendar1 = Calendar.getInstance()
        calendar1.clear()
        calendar1.set(end_year.toInt(), end_month.toInt() - 1, end_date.toInt(), end_hour.toInt(), end_minute.toInt())
        // Both instants use the device's default zone, the same zone whose id is stored in
        // EVENT_TIMEZONE below.
        val endMillis = calendar1.getTimeInMillis()


        val values = ContentValues()
        values.put(CalendarContract.Events.DTSTART, startMillis)
        values.put(CalendarContract.Events.DTEND, endMillis)
        values.put(CalendarContract.Events.EVENT_LOCATION,ed_venue.text.toString())
        // The event's own calendar id is read back and written again; when the lookup returns
        // nothing the key is left out and the provider keeps the current value.
        eventCalendarId()?.let { values.put(CalendarContract.Events.CALENDAR_ID, it) }
        val timeZone = TimeZone.getDefault()
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID())
        // The organizer is overwritten with a fixed text on every save, whatever the event had
        // before.
        values.put(CalendarContract.Events.ORGANIZER, "Example Organizer")
        values.put(CalendarContract.Events.GUESTS_CAN_MODIFY, 1);
        // The dimming overlay and loader stay up through the provider writes and are hidden only
        // at the end of syncCalendar.
        rl_transparent.visibility=View.VISIBLE
        avl.visibility=View.VISIBLE
        avl.show()
        val updateUri: Uri
        updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event_id)
        // Targets only the single event row through the id appended to the URI; the count of
        // changed rows is not checked.
        getContentResolver().update(updateUri, values, null, null)
        Log.i("Calendar", "Event Updated, the event id is: $event_id")
        updateAttendee()
    }

    /**
     * Looks up the event by id and returns its CALENDAR_ID, or null when the query returns no
     * cursor or no row; use closes the cursor on either path.
     */
    private fun eventCalendarId(): Long? {
        val cur = getContentResolver().query(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event_id),
            arrayOf(CalendarContract.Events.CALENDAR_ID), null, null, null) ?: return null
        cur.use { return if (it.moveToFirst()) it.getLong(0) else null }
    }

    /**
     * This replaces the guest row that getGuest found (or inserts one when the event had none),
     * then updates the calendar row and leaves the screen.
     */
    fun updateAttendee(){
        val cr = getContentResolver()
        val values = ContentValues()
        values.put(CalendarContract.Attendees.EVENT_ID, event_id)
        values.put(CalendarContract.Attendees.ATTENDEE_TYPE, CalendarContract.Attendees.TYPE_RESOURCE)
        values.put(CalendarContract.Attendees.ATTENDEE_EMAIL, ed_guest.text.toString())
        values.put(CalendarContract.Attendees.ATTENDEE_NAME, "Guest")
        values.put(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP, CalendarContract.Attendees.RELATIONSHIP_PERFORMER)
        values.put(CalendarContract.Attendees.ATTENDEE_STATUS, CalendarContract.Attendees.ATTENDEE_STATUS_INVITED)

        // attendee_id is the key getGuest stored: 0 inserts a fresh row for this event, and any
        // other value rewrites that single attendee row in place.
        if (attendee_id == 0L) cr.insert(CalendarContract.Attendees.CONTENT_URI, values)
        else cr.update(ContentUris.withAppendedId(CalendarContract.Attendees.CONTENT_URI, attendee_id), values, null, null)
        syncCalendar()
    }

    /**
     * Puts the same guest values as updateAttendee, but the update goes to the Attendees table URI
     * with a null selection instead of to one row id, and it does not call syncCalendar.
     */
    fun updateAttendess() {
        val cr = getContentResolver()
        val values = ContentValues()
        values.put(CalendarContract.Attendees.EVENT_ID, event_id)
        values.put(CalendarContract.Attendees.ATTENDEE_TYPE, CalendarContract.Attendees.TYPE_RESOURCE)
        values.put(CalendarContract.Attendees.ATTENDEE_EMAIL, ed_guest.text.toString())
        values.put(CalendarContract.Attendees.ATTENDEE_NAME, "Guest")
        values.put(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP, CalendarContract.Attendees.RELATIONSHIP_PERFORMER)
        values.put(CalendarContract.Attendees.ATTENDEE_STATUS, CalendarContract.Attendees.ATTENDEE_STATUS_INVITED)

        cr.update(CalendarContract.Attendees.CONTENT_URI, values, null, null)
        System.out.println("calledd update")
    }

    /**
     * This updates the calendar row with id 3.
     */
    fun syncCalendar(){
        val cr = getContentResolver()
        val values = ContentValues()
        // Marks the calendar row as synced and visible; the change goes through the same content
        // resolver as the event and attendee writes.
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        values.put(CalendarContract.Calendars.VISIBLE, 1)

        val updateUri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, 3)
        cr.update(updateUri, values, null, null)
        rl_transparent.visibility=View.GONE
        avl.hide()
        avl.visibility=View.GONE
        rl_transparent.visibility=View.GONE
        avl.hide()
        avl.visibility=View.GONE
        Toast.makeText(getApplicationContext(),"Event updated succesfully", Toast.LENGTH_SHORT).show()
        val intent = Intent(this@UpdateCalendarActivity, CalendarActivity::class.java)
        // NEW_TASK together with CLEAR_TASK clears the existing task, so CalendarActivity becomes
        // its root and back does not return to this screen; finish then ends this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        startActivity(intent)
        finish()
    }


    /**
     * DatePicker months are zero-based like Calendar.MONTH, so the values go into cal unchanged
     * before the text is redrawn.
     */
    val dateSetListener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int,
                               dayOfMonth: Int) {
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateStartDateInView()

        }
    }
    /**
     * Writes into the same cal as the start-date listener, so the two dates share one Calendar.
     */
    val endDateSetListener: DatePickerDialog.OnDateSetListener = object :DatePickerDialog.OnDateSetListener{
        override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int,
                               dayOfMonth: Int) {
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateEndDateInView()
        }
    }

    /**
     * Locale.US keeps the digits ASCII so updateEvent's toInt calls can parse the text.
     */
    private fun updateStartDateInView() {
        val myFormat = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        tv_start_date.text=sdf.format(cal.time)
    }
    private fun updateEndDateInView() {
        val myFormat = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        tv_end_date.text=sdf.format(cal.time)
    }

    companion object {

        /**
         * Request code for the calendar permission request; onRequestPermissionsResult handles
         * only this code.
         */
        val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
        private val SPLASH_TIME_OUT = 2000

    }

    /**
     * Collects only the calendar permissions not yet granted. It returns true only when both were
     * already granted; false means a request dialog is now pending and the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionReadCalendar = ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_CALENDAR)
        val permissionWriteCalendar = ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_CALENDAR)
        val listPermissionsNeeded = ArrayList<String>()
        if (permissionReadCalendar != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }
        if (permissionWriteCalendar != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS)
            return false
        }
        return true
    }
    private val TAG = UpdateCalendarActivity::class.java.getSimpleName()
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        Log.d(TAG, "Permission callback called-------")
        when (requestCode) {
            REQUEST_ID_MULTIPLE_PERMISSIONS -> {

                // Both entries start as granted, so a permission missing from the returned arrays
                // counts as granted; results then overwrite them by name.
                val perms = HashMap<String, Int>()
                // Initialize the map with both permissions
                perms.put(Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED)
                perms.put(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED)
                // Fill with actual results from user
                if (grantResults.size > 0) {
                    for (i in permissions.indices)
                        perms[permissions[i]] = grantResults[i]
                    // Check for both permissions
                    if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED &&
                        perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED) {

                        Log.d(TAG, "sms & location services permission granted")
                        // process the normal flow
                        getGuest(event_id)
                    } else {
                        Log.d(TAG, "Some permissions are not granted ask again ")
                        // Either branch closes the screen; they differ only in the toast text,
                        // depending on whether the system would show a rationale again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.READ_CALENDAR
                            ) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.WRITE_CALENDAR
                            )
                        ) {
                            Toast.makeText(
                                getApplicationContext(),
                                "Calendar Permission is required for this app",
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                        else {
                            Toast.makeText(
                                getApplicationContext(),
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

}
