/*
 * Checks how the dashboard uses the device calendar. A helper writes an event with one required
 * attendee through the calendar content provider, and each test checks what the dashboard reads
 * back. Setup signs in and grants calendar read and write permission. Constants.calAccess is a
 * static flag shared by every test in the process, so it is reset after each test to keep access
 * granted here from reaching later tests. One test relies on the drawer's Calendar entry to turn
 * that flag on, and the other sets it directly and expects the device event to join the home grid.
 */
package com.app.KFAgency.core

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.dashboard.HomeEventsActivity
import com.app.KFAgency.util.Constants
import com.app.KFAgency.util.SharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The device calendar as the dashboard uses it: the drawer's Calendar entry and device events on the home grid. */
@RunWith(RobolectricTestRunner::class)
class CalendarEntryTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
        SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", backend.tokenFor("agent@kfagency.test"),
            null, null, "agent", "Property Agent", "", "Senior Associate",
            true, false, false, true, true, true, true, true, true, true, true, true, true, true)
        // the permissions a user granted to the host's calendar
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }

    @After
    fun noCalendarAccessForLaterTests() {
        // Reset to false so the next test starts without calendar access, whatever this one set.
        Constants.calAccess = false
    }

    /** A one-hour event on the device calendar, [daysAhead] days from now at 10:00, with one guest. */
    private fun deviceEvent(title: String, daysAhead: Int, guest: String): Long {
        // Only the hour and minute are set; seconds and milliseconds keep the values of the
        // current time.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }
        val values = ContentValues().apply {
            // Every event this helper inserts goes into calendar id 1.
            put(CalendarContract.Events.CALENDAR_ID, 1L)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, "Bring the floor plans")
            put(CalendarContract.Events.EVENT_LOCATION, "Blk 12 Tampines St 11")
            put(CalendarContract.Events.DTSTART, start.timeInMillis)
            // The end is one hour after the start: 3,600,000 ms.
            put(CalendarContract.Events.DTEND, start.timeInMillis + 3600_000)
            put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Singapore")
        }
        // insert returns the new row's URI, and parseId takes the numeric id at its end, which
        // links the attendee row below.
        val id = ContentUris.parseId(context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)!!)
        context.contentResolver.insert(CalendarContract.Attendees.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Attendees.EVENT_ID, id)
            put(CalendarContract.Attendees.ATTENDEE_EMAIL, guest)
            put(CalendarContract.Attendees.ATTENDEE_TYPE, CalendarContract.Attendees.TYPE_REQUIRED)
        })
        // Returned for callers, though neither test here uses it.
        return id
    }

    @Test
    fun drawerCalendarReadsTheDeviceEventsAndOpensTheCalendar() {
        deviceEvent("Viewing with Mr Lim", 2, "lim@example.com")
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(R.id.calendar).performClick()
        waitUntil { started(dashboard) != null }
        assertEquals(CalendarActivity::class.java.name, started(dashboard)!!.component!!.className)
        // This test never sets the flag, so only the Calendar click can have turned it on.
        assertTrue(Constants.calAccess)
        // Exactly the one event inserted here is expected in the stored event list.
        assertEquals(listOf("Viewing with Mr Lim"), SharedPref.getInstance(context).eventList.map { it.title })
    }

    @Test
    fun aDeviceEventOnTheHomeGridShowsItsGuest() {
        // Set directly so the dashboard reads the device calendar on start, without going through
        // the drawer.
        Constants.calAccess = true
        deviceEvent("Viewing with Mr Lim", 1, "lim@example.com")
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        val grid = dashboard.findViewById<RecyclerView>(R.id.rv_events)
        // the two company events and the device's, which comes first by date
        waitUntil { (grid.adapter?.itemCount ?: 0) == 3 }
        // Exact 1080 x 2400 specs give the grid a phone-sized area, so row 0 gets a view holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 2400)
        // Position 0 is the device event, one day ahead, which sorts before the company events.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LinearLayout>(R.id.ll_event).performClick()
        val detail = open<HomeEventsActivity>(started(dashboard)!!)
        assertEquals("Viewing with Mr Lim", detail.findViewById<TextView>(R.id.tv_event).text.toString())
        // The guest comes from the attendee row, not the event row.
        assertEquals("lim@example.com", detail.findViewById<EditText>(R.id.ed_guest).text.toString())
        assertEquals("Blk 12 Tampines St 11", detail.findViewById<EditText>(R.id.ed_venue).text.toString())
    }
}
