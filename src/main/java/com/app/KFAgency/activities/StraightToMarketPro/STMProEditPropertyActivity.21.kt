package com.app.KFAgency.activities.StraightToMarketPro

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.CalendarContract
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.MonthData
import com.app.KFAgency.models.STMProGetPayloadResponse
import com.app.KFAgency.models.YearData
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.SharedPref
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class STMProEditPropertyActivity : AppCompatActivity(),
    View.OnClickListener,
    STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener,
    UnitDetailsAdapter.UnitDetailsAdapterListener,
    UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,
    UnitDetailsRentAdapter.Listener,
    UnitDetailsRmRentAdapter.Listener,
    UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener,
    ActiveListingListedOnAdapter.Listener {

    val TAG: String
    private val EMAIL_ADDRESS_PATTERN: Pattern
    private lateinit var payloadPropertyGuru: String
    private val REQUEST_CODE: Int
    private val REQUEST_ID_MULTIPLE_PERMISSIONS: Int
    private lateinit var eventList1: ArrayList<ListEvents>

    /**
     * Returns true only when both calendar permissions are already held. Otherwise it requests
     * only the missing ones and returns false; the outcome arrives later in
     * onRequestPermissionsResult.
     */
    private fun checkAndRequestPermissions(): Boolean {

        val easyImage = ContextCompat.checkSelfPermission(
            this@STMProEditPropertyActivity,
            Manifest.permission.READ_CALENDAR
        )
        val locationPermission1 = ContextCompat.checkSelfPermission(
            this@STMProEditPropertyActivity,
            Manifest.permission.WRITE_CALENDAR
        )
        val listPermissionsNeeded: MutableList<String> = ArrayList()
        if (easyImage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }
        if (locationPermission1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this as Activity,
                listPermissionsNeeded
                    .toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            val perms: MutableMap<String, Int> = HashMap()
            // Both permissions start out as granted, so one that was already held and left out of
            // the request still counts as granted when the results are merged below.
            perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED
            // Initialize the map with both permissions
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) perms[permissions[i]] = grantResults[i]
                // Check for both permissions
                if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED
                    && perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.d(TAG, "sms & location services permission granted")
                    // process the normal flow
                    eventList1.clear()
                    someTask().execute()

                } else {
                    Log.d(TAG, "Some permissions are not granted ask again ")
                    // A false rationale after a denial means the user chose not to be asked again,
                    // so another request would show no dialog. Only a toast is shown; no
                    // navigation to settings happens.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this as Activity,
                            Manifest.permission.READ_CALENDAR
                        ) || ActivityCompat.shouldShowRequestPermissionRationale(
                            this as Activity,
                            Manifest.permission.WRITE_CALENDAR
                        )
                    ) {
                        Toast.makeText(
                            applicationContext, "Calendar Permission is required for this app",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        //permission is denied (and never ask again is  checked)
                        Toast.makeText(
                            applicationContext,
                            "You need to give some mandatory permissions to continue. Do you want to go to app settings?",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE) {
            // Denial or a cancelled request closes this screen.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The permission is granted
            } else {
                finish()
            }
        }
    }

    fun readEvents(): ArrayList<ListEvents> {
        val listEventsList: ArrayList<ListEvents> = ArrayList()
        val listMonthData: ArrayList<MonthData> = ArrayList()
        val listYearData: ArrayList<YearData> = ArrayList()

        val selection: String? = null
        val selectionArgs: Array<String>? = null
        val startDate =
            Calendar.getInstance()
        // Calendar.set(year, month, day, hour, minute) with a zero-based month, so this is 14
        // January 1990 at 07:30 local time. Seconds and milliseconds keep their current values.
        startDate[1990, 0, 14, 7] = 30
        val startMillis: Long = startDate.getTimeInMillis()
        val startDate1 =
            Calendar.getInstance()
        startDate1[2050, 12, 30, 8] = 45
        val endMillis: Long = startDate1.getTimeInMillis()

        // The Instances URI needs the window start and end, in epoch milliseconds, appended as
        // path segments in that order. Recurring events are expanded into one row per occurrence
        // inside that window.
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, startMillis)
        ContentUris.appendId(builder, endMillis)

        // run the query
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
        // Results are ordered by BEGIN. The !! throws if the provider returns no cursor.
        val cur: Cursor = getContentResolver()
            .query(builder.build(), projection, selection, selectionArgs, CalendarContract.Instances.BEGIN)!!
        while (cur.moveToNext()) {
            // Column 5 is DTSTART and column 10 is DTEND, given the projection order. They are
            // passed into ListEvents as the last two values.
            val i = cur.getLong(5)
            val j = cur.getLong(10)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = cur.getLong(5)
            val format = SimpleDateFormat("dd-MM-yyyy")
            val formattedDate = format.format(calendar.time)
            Log.v("log_tag", "DateS: $formattedDate")
            print("event idd " + cur.getInt(5) + " " + cur.getInt(6))
            val eventid = cur.getLong(0)
            println("sfdsfds $eventid")
            val begin = cur.getLong(1)
            val title = cur.getString(2)
            val organiser = cur.getString(4)
            val guestCanModify = cur.getInt(7)
            val location = cur.getString(9)
            // BEGIN is the start of this particular occurrence, whereas DTSTART is the start of
            // the event itself. Day, month and year are taken from this occurrence.
            val calendar11 = Calendar.getInstance()
            calendar11.timeInMillis = begin
            val timeD = SimpleDateFormat("HH:mm").format(java.util.Date(begin))
            val dateD: java.text.DateFormat = SimpleDateFormat("dd MMMM yyyy")
            val outputDate = dateD.format(java.util.Date(begin))
            val end = cur.getLong(8)
            val timeDend = SimpleDateFormat("HH:mm").format(java.util.Date(end))
            val dateDend: java.text.DateFormat = SimpleDateFormat("dd MMMM yyyy")
            val outputDateend = dateDend.format(java.util.Date(end))
            val styear = calendar11[Calendar.YEAR]
            val stmonth =
                calendar11[Calendar.MONTH] + 1 // It starts from 0 so need to add 1
            val stdate = calendar11[Calendar.DAY_OF_MONTH]

            var isPresentInList = false
            for (obj in listEventsList) {
                // Duplicates are judged by calendar day plus title. Rows arrive sorted by BEGIN,
                // so when two same-titled occurrences fall on the same day only the earliest is
                // kept. The same title on different days gives separate entries.
                if (obj.day == stdate && obj.month == stmonth && obj.year == styear && obj.title == title) {
                    isPresentInList = true
                    break
                }
            }
            if (!isPresentInList) {
                listMonthData.add(MonthData(stdate, title))
                listYearData.add(YearData(listMonthData, stmonth))
                val listClass = ListEvents(
                    eventid,
                    stdate,
                    stmonth,
                    styear,
                    title,
                    organiser,
                    guestCanModify,
                    outputDate,
                    timeD,
                    outputDateend,
                    timeDend,
                    location,
                    0,
                    i,
                    j
                )
                listEventsList.add(listClass)
            }
            println("lissDFD ${listEventsList.size}")
        }
      return listEventsList
    }

    fun getEMAIL_ADDRESS_PATTERN(): Pattern {
        return EMAIL_ADDRESS_PATTERN
    }

    private fun checkEmail(email: String): Boolean {
        // matches() requires the whole string to fit the pattern; a valid address embedded in
        // other text fails.
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches()
    }

    private fun getSTMProPayload(listingId: Int) {
        Log.e(TAG, "getSTMProPayload: ")
        val apiService = apiClient.sendHeader(this@STMProEditPropertyActivity)
            .create(ApiService::class.java)
        // The overlay shown here is hidden on every path: success, 601, any other code, network
        // failure and an exception thrown while enqueuing.
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        // This catch covers only building and enqueuing the call. Errors after enqueue arrive in
        // onFailure instead.
        try {
            apiService.getSTMProPayload(
                listingId
            ).enqueue(object : Callback<STMProGetPayloadResponse> {
                override fun onResponse(
                    call: Call<STMProGetPayloadResponse>,
                    response: Response<STMProGetPayloadResponse>
                ) {
                    val requestObject: STMProGetPayloadResponse = response.body()!!
                    // Success needs both the flag and code 200; any other combination only hides
                    // the loading overlay.
                    if (requestObject.serverResponse.isSuccess && requestObject.serverResponse.code == 200) {
                        payloadPropertyGuru = requestObject.result.payload.payload
                        Log.e(TAG, "onResponse: payloadPropertyGuru $payloadPropertyGuru")
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    } else if (requestObject.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@STMProEditPropertyActivity)
                            .clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        val intent = Intent(
                            this@STMProEditPropertyActivity,
                            LoginActivity::class.java
                        )
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    }
                    Log.d(
                        "MainActivity",
                        "response " + requestObject.serverResponse.message
                    )
                }

                override fun onFailure(call: Call<STMProGetPayloadResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Checks run in order: location, then description, then headline. Validation stops at the
     * first failure, so at most one new error is shown per call. Only exact empty strings count as
     * blank; whitespace passes that check and counts toward the length minimums.
     */
    fun checkAndValidate() {
        if (et_search.text.toString() == "") {
            ll_errorLocation.visibility = View.VISIBLE
            tv_errorLocation.text = "Cannot be blank"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            ll_errorDescription.visibility = View.GONE
            tv_errorLocation.text = "Please select Property Type,Subcategory and District"
        }
        if (et_description.text.toString() == "") {
            ll_errorDescription.visibility = View.VISIBLE
            tv_errorDescription.text = "Cannot be blank"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            ll_errorDescription.visibility = View.GONE
        }
        // Description must be at least 220 characters. A short description shows an inline error
        // but no toast.
        if (et_description.text.toString().length < 220) {
            ll_errorDescription.visibility = View.VISIBLE
            tv_errorDescription.text = "Cannot be less than 220"
            return
        } else {
            ll_errorDescription.visibility = View.GONE
        }
        if (et_headline.text.toString() == "") {
            ll_errorHeadline.visibility = View.VISIBLE
            tv_errorHeadline.text = "Cannot be blank"
            Toast.makeText(this, "Cannot be blank", Toast.LENGTH_SHORT).show()
            return
        } else {
            ll_errorHeadline.visibility = View.GONE
        }
        // Headline must be at least 10 characters. As with the description, a short headline shows
        // no toast.
        if (et_headline.text.toString().length < 10) {
            ll_errorHeadline.visibility = View.VISIBLE
            tv_errorHeadline.text = "Cannot be less than 10"
            return
        } else {
            ll_errorHeadline.visibility = View.GONE
        }
    }
}
