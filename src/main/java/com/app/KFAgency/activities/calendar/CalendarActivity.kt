/*
 * Shows a month calendar of events, a list of the events for the chosen month or day, and a side
 * drawer that links to the app's other screens. onCreate fills eventLists from the device calendar
 * provider when READ_CALENDAR is held, or else from events cached in SharedPref. initView then
 * builds the grid adapter and wires the day-click and page-change callbacks, which copy matching
 * events into the EventsAdapter. eventLists, listEvents and multipleEvents are shared by these
 * callbacks and by the adapter click listener, which passes either one event or the whole tapped
 * day to CalendarDetailsActivity. A permission grant rebuilds the view from the provider, and a
 * server code of 601 on the background-image request clears the stored session and opens the login
 * screen.
 */
package com.app.KFAgency.activities.calendar

import android.Manifest
import android.annotation.SuppressLint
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
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.ESigning.ESignIngActivity
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.ICB.ICBActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.District
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.YearData
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.calendar.xiaomicalendar.CUtils
import com.app.KFAgency.util.calendar.xiaomicalendar.CalendarBean
import com.app.KFAgency.util.calendar.xiaomicalendar.CalendarDateView
import com.app.KFAgency.util.calendar.xiaomicalendar.CalendarLayout
import com.app.KFAgency.util.calendar.xiaomicalendar.CalendarUtil
import com.app.KFAgency.util.calendar.xiaomicalendar.adapter.PlanPagerAdapter
import com.app.KFAgency.util.calendar.xiaomicalendar.fragment.FragmentTodayFinish
import com.app.KFAgency.util.calendar.xiaomicalendar.fragment.FragmentTodayPlan
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.wang.avi.AVLoadingIndicatorView

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as View.OnClickListener only for the drawer-open icon and the add button, which are routed
 * through onClick; every other control uses its own lambda.
 */
class CalendarActivity : AppCompatActivity() ,View.OnClickListener {
    internal var events: ArrayList<String> = ArrayList()
    /**
     * Scratch list that the page-change callback reuses to hold one month's events before handing
     * them to the adapter. It is cleared at the start of each use.
     */
    private var listEvents: ArrayList<ListEvents> = ArrayList()
    /**
     * Master list that every filter reads from. In onCreate it is filled in place. After a
     * permission grant it is replaced by the new list from readEvents, and initView runs again so
     * that the callbacks see the new list.
     */
    private var eventLists: ArrayList<ListEvents> = ArrayList()
    /**
     * Every event of the last tapped day, in eventLists order. The detail screen receives this
     * whole list when a row of type 1 is tapped. The list is emptied on page changes and by the
     * prev and next buttons.
     */
    private var multipleEvents: ArrayList<ListEvents> = ArrayList()
    /**
     * bindView resolves the view lazily on first access, so none of these delegated views may be
     * read before setContentView has run.
     */
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private val MY_PERMISSIONS_REQUEST_READ_CALENDAR: Int = 1000
    /**
     * Kept per instance only. A recreated activity starts with false and asks again on its next
     * onResume.
     */
    private var calendarPermissionAsked = false
    private val ADD_CALENDAR_REQUEST_CODE: Int = 102
    private var fragmentTodayPlan: FragmentTodayPlan? = null
    private var fragmentTodayFinish: FragmentTodayFinish? = null
    lateinit var mCalendarDateView: CalendarDateView
    private var mPlanPagerAdapter: PlanPagerAdapter? = null
    var mVpPlan: ViewPager? = null
    lateinit var mTabPlan: TabLayout
    var openFold: TextView? = null
    lateinit var mClCalendar: CalendarLayout
    lateinit var prev: Button
    lateinit var current: Button
    lateinit var next: Button
    lateinit var selectTime: TextView
    lateinit var rv_events: RecyclerView
    lateinit var apiClient: ApiClient
    var eventsAdapter: EventsAdapter? = null
    lateinit var fb_add: FloatingActionButton
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var calendaRight: ImageView? = null
    internal var calendarLeft: ImageView? = null
    var isPrev: Boolean = false
    var isNext: Boolean = false
    var isSwipe: Boolean = false
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    var backGroundImageUrl: String = ""
    val iv_logo: ImageView by bindView(R.id.iv_logo)
    val menu_bg: ImageView by bindView(R.id.menu_bg)
    val tv_name: TextView by bindView(R.id.tv_name)
    val tv_role: TextView by bindView(R.id.tv_role)
    val iv_open_project_slider: ImageView by bindView(R.id.iv_open_project_slider)
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    internal var monthName = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    var districtList = ArrayList<District>()
    /**
     * Clearing the bundle after super removes everything super stored, so a recreated activity
     * receives an empty Bundle and restores no view or fragment state from it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the window draw under the status bar. Together with the
            // light status bar flag below, the status icons are drawn dark over the content.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_calendar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = Firebase.analytics
        // A missing or empty designation hides the role line instead of leaving a blank row.
        if(SharedPref.getInstance(this).designation!=null){
            if(!SharedPref.getInstance(this).designation.equals("")){
                tv_role.visibility = View.VISIBLE
                tv_role.setText(SharedPref.getInstance(this).designation)
            }else{
                tv_role.visibility = View.GONE
            }

        }else{
            tv_role.visibility = View.GONE
        }

        tv_name!!.text = SharedPref.getInstance(this).name
        // These lateinit views must be assigned before setOnClickListener below, which uses
        // mClCalendar, prev and next. Reading a lateinit property before it is assigned throws.
        selectTime = findViewById(R.id.select_time)
        mCalendarDateView = findViewById(R.id.calendarDateView)
        mClCalendar = findViewById(R.id.cl_calendar)
        rv_events = findViewById(R.id.rv_events)
        prev = findViewById(R.id.btn_prev)
        current = findViewById(R.id.btn_current)
        next = findViewById(R.id.btn_next)
        fb_add = findViewById(R.id.fb_add)
        fb_add.setOnClickListener(this)
        iv_open_project_slider.setOnClickListener(this)
        setOnClickListener()
        multipleEvents.clear()
        eventLists.clear()
        apiClient = ApiClient()
        // The analytics event and the background image request are made only when a network is
        // available. Offline, the screen still loads its local events further down.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            val params = Bundle()
            // Name and email are added only when they are stored, so the event may be logged with
            // no parameters at all.
            if (SharedPref.getInstance(this).name != null) {
                params.putString("name", SharedPref.getInstance(this).name)
            }
            if (SharedPref.getInstance(this).email != null) {
                params.putString("email", SharedPref.getInstance(this).email)
            }
            firebaseAnalytics.logEvent("CALENDAR", params)
            getBackGroundImage_2()
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
        // The calendar entry only closes the drawer, since this screen is already showing.
        findViewById<TextView>(R.id.calendar).setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).closeDrawers()
        }


        findViewById<ImageView>(R.id.iv_home).setOnClickListener {
            startActivity(Intent(this,Dashboard::class.java))
        }


        findViewById<TextView>(R.id.about_us).setOnClickListener {
            startActivity(Intent(this, AboutUsActivity::class.java))
        }

        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener {
            startActivity(Intent(this, TransactionDocuments::class.java))
        }

        findViewById<TextView>(R.id.settings).setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        findViewById<TextView>(R.id.transactionGuide).setOnClickListener {
            startActivity(Intent(this, TransactionGuideActivity::class.java))
        }

        findViewById<TextView>(R.id.calculators).setOnClickListener {
            startActivity(Intent(this, CalculatorsActivity::class.java))
        }

        findViewById<TextView>(R.id.bd).setOnClickListener {
            startActivity(Intent(this, BDActivity::class.java))
        }

        findViewById<TextView>(R.id.icb).setOnClickListener {
            startActivity(Intent(this, ICBActivity::class.java))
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
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener {
            startActivity(Intent(this, ESignIngActivity::class.java))
        }

        // Hides each drawer entry whose stored flag is off. A null flag makes this call throw.
        handleMenuVisiblity()
        // With the calendar permission held the device calendar is read, so a saved event shows;
        // otherwise the events cached in SharedPref (non-null here, since dereferenced with !!).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            eventLists.addAll(readEvents())
        } else if(SharedPref.getInstance(this).eventList!!.size > 0){
            eventLists.addAll(SharedPref.getInstance(this).eventList)
        }

        println("events_date " + eventLists.size)
        // filterData runs syncCalendar, so the calendar visibility update happens before the grid
        // is built.
        filterData()
        // initView replaces eventsAdapter with a new instance, so the click listener has to be
        // attached after it, as below.
        initView(eventLists)
        // initView always assigns eventsAdapter, so this check always passes here.
        if (eventsAdapter != null) {
            eventsAdapter!!.setAdapterListener(object : EventsAdapter.EventsAdapterListener {
                // A row of type 0 is sent alone. Any other type sends multipleEvents, which holds
                // every event of the tapped day, so the detail screen shows all of them.
                override fun onItemClick(events: ListEvents) {
                    println("evensts " + events)
                    var detEvents = java.util.ArrayList<ListEvents>()
                    detEvents.add(events)
                    val intent = Intent(this@CalendarActivity, CalendarDetailsActivity::class.java)
                    if (events.type == 0) {
                        intent.putParcelableArrayListExtra("events_list", detEvents)
                    } else {
                        intent.putParcelableArrayListExtra("events_list", multipleEvents)
                    }
                    startActivity(intent)
                }
            })
        }
    }


    private fun setWindowFlag(bits: Int, on: Boolean) {
        val window = window
        val layoutParams = window.attributes
        if (on) {
            layoutParams.flags = layoutParams.flags or bits
        } else {
            layoutParams.flags = layoutParams.flags and bits.inv()
        }
        window.attributes = layoutParams
    }

    /**
     * Called after each load of eventLists. Its call to syncCalendar is what has an effect outside
     * this method.
     */
    private fun filterData() {
        var dataList = eventLists.filter { data -> data.year == 2020 && data.month == 4 }
        syncCalendar()
        Log.d("CalendarActivity", "dataList " + dataList)
    }


    /**
     * Requests the background image. Retrofit delivers both callbacks on the main thread, so views
     * and Toasts can be touched directly inside them.
     */
    private fun getBackGroundImage_2() {
        val apiService = apiClient.sendHeader(this).create<ApiService>(ApiService::class.java)

        try {
            // The try covers only building and enqueuing the call, such as a null call returned by
            // getBackgroundImage. Exceptions thrown inside the callbacks are not caught here.
            apiService.getBackgroundImage(10)!!.enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(
                    call: Call<BackgroundImageResponse>,
                    response: Response<BackgroundImageResponse>
                ) {
                    // A response with no body ends the callback silently. This includes HTTP error
                    // responses, whose body is null.
                    val responseData = response!!.body() ?: return
                    // The image is loaded only when the server reports success and code 200
                    // together.
                    if (responseData!!.serverResponse!!.isSuccess && responseData!!.serverResponse!!.code == 200) {
                        backGroundImageUrl = responseData!!.result.backgroundImage

                        // The isDestroyed check stops Glide from starting a load for a destroyed
                        // activity, which it rejects, when the response arrives after the screen
                        // has closed.
                        if (!isDestroyed) Glide.with(this@CalendarActivity)
                            .load(Uri.parse(backGroundImageUrl))
                            .into(backGroundImage)

                    }else if(responseData!!.serverResponse!!.code == 601) {
                        // Code 601 is treated as an expired session. The BDActivity counters and
                        // all stored preferences are cleared before the login screen opens. This
                        // activity is not finished, so it stays in the back stack.
                        BDActivity.newCount = 0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@CalendarActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        var intent = Intent(this@CalendarActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                    // Logs the server message for every body, whether or not the call succeeded.
                    Log.d("MainActivity", "response " + responseData!!.serverResponse!!.message)

                }

                // onFailure covers transport errors such as timeouts or no connection. HTTP error
                // codes arrive in onResponse instead.
                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    Toast.makeText(this@CalendarActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })

        } catch (e: Exception) {
            e.printStackTrace();
        }



    }

    /**
     * Returns true when READ_CALENDAR is already held. Otherwise it starts the system request and
     * returns false, and the answer arrives in onRequestPermissionsResult under
     * MY_PERMISSIONS_REQUEST_READ_CALENDAR, where the events are read from the provider.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionCalendarRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
        val listPermissionsNeeded = java.util.ArrayList<String>()
        if (permissionCalendarRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }
        // An empty list means the permission is already held, so no dialog is shown.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray<String>(), MY_PERMISSIONS_REQUEST_READ_CALENDAR)
            return false
        }
        return true
    }

    /**
     * Reads event instances from the device calendar and maps each one to a ListEvents with a
     * 1-based month. The Instances table expands repeating events into one row per occurrence in
     * the range. The check below keeps at most one entry per title per day. Rows are sorted by
     * begin, so the returned list is in time order, and it is empty when nothing matches.
     */
    fun readEvents(): ArrayList<ListEvents> {
        val listEvents = ArrayList<ListEvents>()
        val list2 = ArrayList<MonthData>()
        val list = ArrayList<YearData>()
        // The cursor reads below use positions in this array: 0 event_id, 1 begin, 2 title, 4
        // description, 5 dtstart, 7 guestsCanModify, 8 end, 9 eventLocation, 10 dtend.
        val projection = arrayOf("event_id", "begin", "title", "organizer", "description", "dtstart", "startMinute", "guestsCanModify", "end", "eventLocation", "dtend")

        val begin = Calendar.getInstance()
        // Calendar months are 0-based, so this is 14 January 1990 at 07:30 in the device time
        // zone.
        begin.set(1990, 0, 14, 7, 30)
        val startMillis: Long = begin.getTimeInMillis()

        val end = Calendar.getInstance()
        // Month index 12 is one past December, and the lenient Calendar rolls it into the next
        // year, giving 30 January 2051 at 08:45.
        end.set(2050, 12, 30, 8, 45)
        val endMillis: Long = end.getTimeInMillis()
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()

        // The Instances URI takes the range as two path segments, start first and end second, both
        // in epoch milliseconds.
        ContentUris.appendId(builder, startMillis)
        ContentUris.appendId(builder, endMillis)
        // The provider throws a SecurityException without READ_CALENDAR, and both callers reach
        // this only with the permission held. A null cursor yields an empty list.
        val cursor = contentResolver.query(builder.build(), projection, null, null, "begin") ?: return listEvents
        while (cursor.moveToNext()) {
            // startTimeMillis and endTimeMillis come from the event's own dtstart and dtend, while
            // the local values named dtstart and dtend below come from the instance's begin and
            // end. For a repeating event they differ: begin is the time of this occurrence, and
            // dtstart is the time of the first one.
            var startTimeMillis = cursor.getLong(5)
            var endTimeMillis = cursor.getLong(10)
            val calendarTime = Calendar.getInstance()
            calendarTime.timeInMillis = cursor.getLong(5)
            val dates = SimpleDateFormat("dd-MM-yyyy").format(calendarTime.getTime())
            Log.v("log_tag", "DateS: $dates")

            print("event idd " + cursor.getInt(5) +  " " + cursor.getInt(6))
            val event_id = cursor.getLong(0)
            println("sfdsfds " + event_id)
            val dtstart = cursor.getLong(1)
            val dtend = cursor.getLong(8)
            val title = cursor.getString(2)
            val description = cursor.getString(4)
            val guestContstant = cursor.getInt(7)
            val location = cursor.getString(9)

            // Day, month and year come from the instance begin, so each occurrence is filed under
            // its own date. The +1 makes January 1, and every other comparison in this class uses
            // that 1-to-12 range.
            val beginTime: Calendar = Calendar.getInstance()
            beginTime.timeInMillis = dtstart
            val timeStartFormat = SimpleDateFormat("HH:mm")
            val timeStart = timeStartFormat.format(Date(dtstart))

            val startDateFormat = SimpleDateFormat("dd MMMM yyyy")
            val dateStart = startDateFormat.format(Date(dtstart))

            val timeEndFormat = SimpleDateFormat("HH:mm")
            val timeEnd = timeEndFormat.format(Date(dtend))

            val endDateFormat = SimpleDateFormat("dd MMMM yyyy")
            val dateEnd = endDateFormat.format(Date(dtend))

            val year = beginTime.get(Calendar.YEAR)
            val month =  beginTime.get(Calendar.MONTH) + 1
            val day =  beginTime.get(Calendar.DATE)

            // an event with the same title on the same day is only listed once
            val exists = listEvents.any {data -> if(data.day == day && data.month == month && data.year == year && data.title == title) true else false }

            // For example, two instances titled Standup on 3 March 2021 produce one entry, built
            // from whichever row comes first by begin time.
            if(!exists){
                list2.add(MonthData(day, title))
                list.add(YearData(list2,month))
                // The type argument 0 marks a single event. initView's day click builds type 1
                // copies for the later events of a day.
                listEvents.add(
                    ListEvents(
                        event_id,
                        day,
                        month,
                        year,
                        title,
                        description,
                        guestContstant,
                        dateStart,
                        timeStart,
                        dateEnd,
                        timeEnd,
                        location,
                        0,
                        startTimeMillis,
                        endTimeMillis
                    )
                )
            }

            println("lissDFD " + listEvents.size)
        }
        cursor?.close()
        return listEvents
    }

    /**
     * Sets the month labels, creates a fresh EventsAdapter and installs the three CalendarDateView
     * callbacks. The click callback loops over the list argument but indexes eventLists with the
     * same index. This stays consistent because both callers pass eventLists itself.
     */
    private fun initView(list: ArrayList<ListEvents>) {
        println("lisssdsd " + list.size)
        val selectedToDate = Date()
        val time = CalendarUtil.getYMD(selectedToDate)
        selectTime.text = time[0].toString()

        val calendar = Calendar.getInstance()
        val currentMonth = monthName[calendar[Calendar.MONTH]]
        // Wraps at the year edges: in January (index 0) the previous label is Dec, and in December
        // (index 11) the next label is Jan.
        val prevMonth = if (calendar[Calendar.MONTH] - 1 == -1) {
            monthName[11]
        } else {
            monthName[calendar[Calendar.MONTH] - 1]
        }
        println(" " + calendar[Calendar.MONTH] + " " + (calendar[Calendar.MONTH] - 1))
        var nextMonth = ""
        try {
            nextMonth = if (calendar[Calendar.MONTH] + 1 == 12) {
                monthName[0]
            } else {
                monthName[calendar[Calendar.MONTH] + 1]
            }
        }catch (e : Exception){
            println("neee " + (calendar[Calendar.MONTH] + 1) + " " + monthName[1])
            e.printStackTrace()
        }

        var evetsss = ArrayList<ListEvents>()
        rv_events!!.setLayoutManager(LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false))
        // Each call creates a new adapter, which drops any listener set on the old one. That is
        // why both callers attach the click listener after initView.
        eventsAdapter = EventsAdapter()
        rv_events!!.setAdapter(eventsAdapter)
        current.text = currentMonth
        prev.text = prevMonth
        next.text = nextMonth

        // Builds one day cell. A supplied convertView is reused; otherwise the layout is inflated
        // at 40 by 40 pixels converted by CUtils.px.
        mCalendarDateView.setAdapter { convertView, parent, bean, position ->
            mCalendarDateView.setOffscreenPageLimit(1)
            println("null pos " + bean.moth)
            @SuppressLint("ViewHolder") var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_xiaomi, null)
                convertView!!.setLayoutParams(ViewGroup.LayoutParams(CUtils.px(40f), CUtils.px(40f)))
            }
            val textView = convertView.findViewById<AppCompatTextView>(R.id.text)
            val iv_dots = convertView.findViewById<ImageView>(R.id.iv_dots)
            // Whether a cell gets a dot is decided by filtering on year and then matching day and
            // month. bean.moth is compared against the 1-based month that readEvents stores.
            val list = eventLists.filter { data -> data.year == bean.year }
            val isExitsDate = list.any { data -> if (data.day == bean.day && data.month == bean.moth) true else false }

            if (isExitsDate) {
                println("list month " + bean.moth)
                // A dot appears only on cells of the shown month (mothFlag 0). Cells from the
                // neighbouring months, flagged -1 and 1, never show one, even when they have an
                // event.
                if (bean.mothFlag == 0) {
                    iv_dots.visibility = View.VISIBLE
                } else {
                    iv_dots.visibility = View.INVISIBLE
                }
            } else {
                iv_dots.visibility = View.INVISIBLE
            }
            textView.setText("" + bean.day)
            // Days from both neighbouring months share the same fixed color, and days of the shown
            // month are black.
            if (bean.mothFlag == -1) {
                textView.setTextColor(-7169631)
            } else if (bean.mothFlag == 1) {
                textView.setTextColor(-7169631)
            } else {
                textView.setTextColor(Color.parseColor("#000000"))
            }
            convertView
        }
        // Tapping a day fills the adapter and multipleEvents with that day's events. Tapping a day
        // from a neighbouring month also moves the pager one page toward it.
        mCalendarDateView.setOnItemClickListener { convertView, date, bean ->
            listEvents.clear()
            eventsAdapter?.clearItems()
            // title accumulates the title of each match, so every row added carries all titles
            // found so far. For events A, B and C, the rows carry A, then A and B, then A, B and
            // C, each title followed by a space and a newline.
            var title = StringBuilder()
            // p counts the matches found on this day so far and decides each row's type.
            var p= 0
            multipleEvents.clear()
            for ((i, j) in list.withIndex()) {
                if (list[i].day == bean.day && list[i].month == bean.moth && list[i].year == bean.year) {
                    multipleEvents.add(eventLists[i])
                    title.append(eventLists[i].title + " \n")
                    // only the first event of the day is a single entry, later ones open the whole day
                    val type: Int = if (p == 0) {
                        0
                    } else {
                        1
                    }

                    var idd = eventLists[i].id
                    var  day = eventLists[i].day
                    var month = eventLists[i].month
                    var year = eventLists[i].year
                    // This local title shadows the builder above and holds the builder's text at
                    // this point in the loop.
                    var title = (title.toString()).replace("\r\n", "\n")
                    var notes = eventLists[i].notes
                    var modify = eventLists[i].modify
                    var date = eventLists[i].date
                    var time = eventLists[i].time
                    var endDate = eventLists[i].endDate
                    var endTime = eventLists[i].endTime
                    var venue = eventLists[i].venue
                    var startTimeMillis = eventLists[i].startTimeMillis
                    var endTimeMillis = eventLists [i].endTimeMillis
                   // A new ListEvents is built rather than changing the stored one, so eventLists
                   // keeps its own titles and type 0.
                   var eventModel = ListEvents(
                        idd,
                        day,
                        month,
                        year,
                        title,
                        notes,
                        modify,
                        date,
                        time,
                        endDate,
                        endTime,
                        venue,
                        type,
                        startTimeMillis,
                        endTimeMillis
                    )

                    eventsAdapter!!.addItems(eventModel)
                    p++
                } else {
                    println("false day")
                }
            }
            // mothFlag -1 and 1 mark days of the previous and next month. The pager moves one page
            // in that direction, and the labels follow the tapped bean. A day of the shown month
            // (flag 0) leaves the page and the labels unchanged.
            if (bean.mothFlag == -1) {
                mCalendarDateView!!.setCurrentItem(mCalendarDateView!!.positions - 1, true)
                selectTime.text = bean.year.toString()
                current.text = bean.getDisplayMonth(bean.moth).toString()
                prev.text = bean.getDisplayMonth(bean.moth - 1).toString()
                next.text = bean.getDisplayMonth(bean.moth + 1).toString()

            } else if (bean.mothFlag == 1) {
                mCalendarDateView!!.setCurrentItem(mCalendarDateView!!.positions + 1, true)
                selectTime.text = bean.year.toString()
                current.text = bean.getDisplayMonth(bean.moth)
                prev.text = bean.getDisplayMonth(bean.moth - 1)
                next.text = bean.getDisplayMonth(bean.moth + 1)
            }
        }

        // Runs when the pager changes month. It clears the day selection, resets the prev and next
        // flags, relabels from bean, and lists every event of that month and year.
        mCalendarDateView.setOnPageListener { bean ->
            multipleEvents.clear()
            isSwipe = true
            isPrev = false
            isNext = false
            eventsAdapter?.clearItems()
            selectTime.text = bean.year.toString()
            println("Month name: " + (bean.moth + 1))
            println("dayssss " + evetsss.size)


            current.text = bean.getDisplayMonth(bean.moth)
            prev.text = bean.getDisplayMonth(bean.moth - 1)
            next.text = bean.getDisplayMonth(bean.moth + 1)
            listEvents.clear()
                // Uses the same 1-based month comparison as the cell dots. listEvents is refilled
                // from scratch on each page change.
                for (i in eventLists) {
                    if (i.month == bean.moth && i.year == bean.year) {
                        listEvents.add(i)
                        println("true day")
                    } else {
                        println("false day")
                    }
                }

                eventsAdapter!!.addItemsList(listEvents)
        }
    }

    private fun updateFilterData(calendarBean: CalendarBean) {
        listEvents.clear()
        for (i in eventLists) {
            if (i.month == calendarBean.moth - 2 && i.year == calendarBean.year) {
                listEvents.add(i)
                println("true day")
            } else {
                println("false day")
            }
        }
        eventsAdapter!!.addItemsList1(listEvents)
    }

    private fun updatePrevNextData(calendarBean: CalendarBean) {
        println("beaaaa " + calendarBean.year)
        isNext =  false
        isPrev =  false
        listEvents.clear()
        for (i in eventLists) {
            if (i.month == calendarBean.moth - 2 && i.year == calendarBean.year) {
                listEvents.add(i)
                println("true day")
            } else {
                println("false day")
            }
        }
        eventsAdapter!!.addItemsList1(listEvents)
    }

    /**
     * This runs on every return to the screen. It asks for the calendar permission only once, reloads
     * the drawer images from Dashboard's stored URLs and reloads the profile picture. The profile
     * request uses applicationContext, so it is not bound to this activity's lifecycle.
     */
    override fun onResume() {
        super.onResume()
        if (!calendarPermissionAsked) {
            calendarPermissionAsked = true
            checkAndRequestPermissions()
        }
        // Dashboard.menu_image and Dashboard.menu_logo are read again on every resume, so images
        // the dashboard stored after this screen opened also appear.
        Glide.with(this)
            .load(Uri.parse(Dashboard.menu_image))
            .into(menu_bg)

        Glide.with(this)
            .load(Uri.parse(Dashboard.menu_logo))
            .into(iv_logo)

        Glide.with(applicationContext)
            .load(Uri.parse(SharedPref.getInstance(this).prof_pic))
            .into(findViewById<CircleImageView>(R.id.profile_image))
    }

    private fun setupViewPager(costTabVp: ViewPager) {

        fragmentTodayPlan = FragmentTodayPlan()
        fragmentTodayFinish = FragmentTodayFinish()

          mPlanPagerAdapter = PlanPagerAdapter(supportFragmentManager)
          mPlanPagerAdapter!!.addFragment(fragmentTodayPlan, "To do today")
          mPlanPagerAdapter!!.addFragment(fragmentTodayFinish, "Completed today")
          costTabVp.setAdapter(mPlanPagerAdapter)

    }

    /**
     * Starts the calendar open and flips the stored type each time the open-fold listener reports
     * a type.
     */
    private fun setOnClickListener() {

        mClCalendar.setOPEN()
        mClCalendar.type = mClCalendar.TYPE_OPEN
        mClCalendar.setOnOpenFoldListener{type ->
            if(type == mClCalendar.TYPE_OPEN){
                mClCalendar.type = mClCalendar.TYPE_FOLD
            }else{
                mClCalendar.type = mClCalendar.TYPE_OPEN
            }
        }

        // prev and next move the pager one page, and the page callback set in initView then
        // relabels and reloads the list. multipleEvents is cleared so that a later type 1 row
        // cannot send the previous day's events.
        prev.setOnClickListener {
            mCalendarDateView.setCurrentItem(mCalendarDateView.positions - 1, true)
            isPrev = true
            isSwipe = false
            multipleEvents.clear()
        }
        current.setOnClickListener {
        }


        next.setOnClickListener {
            mCalendarDateView.setCurrentItem(mCalendarDateView.positions + 1, true)
            isNext = true
            isSwipe = false
            multipleEvents.clear()
        }
    }

    private fun getDisPlayNumber(num: Int): String {
        return (if (num < 10) "0" else "") + num
    }

    override fun onClick(v: View?) {
        // v is unwrapped with !!, so a null view throws.
        when (v!!.getId()) {
            R.id.iv_open_project_slider -> {
                val drawer = findViewById<View>(R.id.rootLayout) as DrawerLayout;
                drawer.openDrawer(Gravity.LEFT);
            }

            // Finishing here means the calendar is only shown again as a new instance, whose
            // onCreate reads the events afresh.
            R.id.fb_add -> {
                startActivity(Intent(this, AddEventActivity::class.java))
                finish()
            }
        }
    }

    /**
     * The grant path reloads from the device calendar. It resets all three lists, reads the
     * provider, rebuilds the grid and adapter, and then attaches the click listener again for the
     * new adapter. A denial, or an empty grantResults when the request is cancelled, leaves the
     * cached SharedPref events on screen.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CALENDAR){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                multipleEvents.clear()
                eventLists.clear()
                listEvents.clear()
                // readEvents returns a new list, so eventLists now refers to a different object,
                // and the initView call below captures that one.
                eventLists = readEvents()
                filterData()
                initView(eventLists)
                // initView created a new adapter, so the listener is attached again. It behaves
                // the same as the one set in onCreate.
                eventsAdapter!!.setAdapterListener(object : EventsAdapter.EventsAdapterListener {
                    override fun onItemClick(events: ListEvents) {
                        println("evensts " + events)
                        var detEvents = java.util.ArrayList<ListEvents>()
                        detEvents.add(events)
                        val intent = Intent(this@CalendarActivity, CalendarDetailsActivity::class.java)
                        if (events.type == 0) {
                            intent.putParcelableArrayListExtra("events_list", detEvents)
                        } else {
                            intent.putParcelableArrayListExtra("events_list", multipleEvents)
                        }
                        startActivity(intent)
                    }
                })
            }

        }
    }



    /**
     * Called from filterData every time eventLists is loaded.
     */
    fun syncCalendar() {
        // The provider refuses a calendar update without WRITE_CALENDAR, which this screen does not ask for.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) return
        val values = ContentValues()
        // Both values are written to the calendar row in a single update, and the returned count
        // of changed rows is ignored.
        values.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES,1);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        // makes the calendar with id 3 visible
        contentResolver.update(ContentUris.withAppendedId(
            CalendarContract.Calendars.CONTENT_URI, 3),
            values, null, null);


    }


    /**
     * Shows or hides each drawer entry from its flag in SharedPref. Every flag is unwrapped with
     * !!, so a null flag throws a NullPointerException during onCreate.
     */
    fun handleMenuVisiblity() {
        // Some flags control an entry and its pro label together, so the two always share the same
        // visibility.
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


        // The first divider is hidden only when all three pro flags above are off.
        if (!SharedPref.getInstance(this).STMPro1!! && !SharedPref.getInstance(this).marketingKitPro1!! && !SharedPref.getInstance(
                this
            ).tanancyManagementPro1!!
        ) {
            findViewById<View>(R.id.view_div1).visibility = View.GONE
        } else {
            findViewById<View>(R.id.view_div1).visibility = View.VISIBLE
        }

        // The second divider is hidden only when all seven flags are off: project, business
        // development, ICB, calculators, transaction guide, documents and FAQ. The service
        // provider, calendar, about us and settings flags do not affect it.
        if (!SharedPref.getInstance(this).project1!! && !SharedPref.getInstance(this).businessDevelopment1!! && !SharedPref.getInstance(
                this
            ).ICB1!! && !SharedPref.getInstance(this).calculator1!! && !SharedPref.getInstance(
                this
            ).transactionGuide1!! && !SharedPref.getInstance(
                this
            ).documents1!! && !SharedPref.getInstance(this).FAQ1!!
        ) {
            findViewById<View>(R.id.view_div2).visibility = View.GONE
        } else {
            findViewById<View>(R.id.view_div2).visibility = View.VISIBLE
        }

    }

}
