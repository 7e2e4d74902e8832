package com.app.KFAgency.bdcalendar

import android.Manifest
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Events
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.DeviceCalendarProvider
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.calendar.AddEventActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.calendar.CalendarDetailsActivity
import com.app.KFAgency.activities.calendar.UpdateCalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.bdcalendar.BdTest.Companion.rowOf
import com.app.KFAgency.bdcalendar.BdTest.Companion.signIn
import com.app.KFAgency.bdcalendar.BdTest.Companion.withText
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.util.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Calendar: the month view of the device calendar, event details, adding and updating events. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var device: DeviceCalendarProvider

    @Before
    fun session() {
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
        signIn(backend.tokenFor("agent@kfagency.test"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        device = DeviceCalendarProvider.install()
    }

    private fun at(day: Int, hour: Int): Long = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun events() = device.tables.getValue("events")

    @Test
    fun drawerItemShowsThisMonthsDeviceEvents() {
        device.addEvent("Client viewing at Orchard", at(10, 10), at(10, 11), location = "Orchard Road")
        device.addEvent("Team meeting", at(20, 9), at(20, 10))
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<View>(R.id.calendar).performClick()
        waitUntil { started(dashboard) != null }
        val calendar = open<CalendarActivity>(started(dashboard)!!)
        val rv = calendar.findViewById<RecyclerView>(R.id.rv_events)
        waitUntil { rv.childCount == 2 }
        assertTrue(withText(rv, "Client viewing at Orchard") != null)
        assertTrue(withText(rv, "Team meeting") != null)
    }

    @Test
    fun eventDetailsOpenTheUpdateFormWhichSavesToTheDeviceCalendar() {
        val id = device.addEvent("Client viewing", at(12, 10), at(12, 11), "Bring the floor plans", "Orchard Road")
        device.insert(Attendees.CONTENT_URI, android.content.ContentValues().apply {
            put(Attendees.EVENT_ID, id); put(Attendees.ATTENDEE_EMAIL, "buyer@mail.test"); put(Attendees.ATTENDEE_TYPE, Attendees.TYPE_RESOURCE)
        })
        // what the month view hands over for a tapped event (its list comes from the device calendar)
        val start = Calendar.getInstance().apply { timeInMillis = at(12, 10) }
        val date = java.text.SimpleDateFormat("dd MMMM yyyy").format(start.time)
        val event = ListEvents(id, 12, start[Calendar.MONTH] + 1, start[Calendar.YEAR], "Client viewing", "Bring the floor plans", 1,
            date, "10:00", date, "11:00", "Orchard Road", 0, at(12, 10), at(12, 11))
        val details = open<CalendarDetailsActivity>(Intent(context, CalendarDetailsActivity::class.java)
            .putParcelableArrayListExtra("events_list", arrayListOf(event)))
        assertEquals(date, details.findViewById<TextView>(R.id.tv_date).text.toString())
        val rv = details.findViewById<RecyclerView>(R.id.rv_events)
        waitUntil { withText(rv, "Client viewing") != null }
        rowOf(withText(rv, "Client viewing")!!).findViewById<View>(R.id.ll_event_details).performClick()

        val update = open<UpdateCalendarActivity>(started(details)!!)
        assertEquals("buyer@mail.test", update.findViewById<EditText>(R.id.ed_guest).text.toString())
        update.findViewById<EditText>(R.id.ed_venue).setText("Orchard Showflat")
        update.findViewById<View>(R.id.tv_end_time).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(12, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        update.findViewById<View>(R.id.btn_save).performClick()

        assertEquals("Event updated succesfully", ShadowToast.getTextOfLatestToast())
        val row = events().single()
        assertEquals("Orchard Showflat", row[Events.EVENT_LOCATION])
        assertEquals(at(12, 10) / 60000, (row[Events.DTSTART] as Long) / 60000)
        assertEquals(at(12, 12) / 60000 + 30, (row[Events.DTEND] as Long) / 60000)
        assertEquals(CalendarActivity::class.java.name, started(update)!!.component!!.className)
    }

    private fun pickDate(screen: AddEventActivity, id: Int, day: Int) {
        screen.findViewById<View>(id).performClick()
        val now = Calendar.getInstance()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(now[Calendar.YEAR], now[Calendar.MONTH], day); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickTime(screen: AddEventActivity, id: Int, hour: Int) {
        screen.findViewById<View>(id).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, 0); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fillForm(guest: String): AddEventActivity {
        val add = Robolectric.buildActivity(AddEventActivity::class.java).setup().get()
        add.findViewById<EditText>(R.id.ed_title).setText("Open house")
        add.findViewById<EditText>(R.id.ed_description).setText("Condo at Tampines")
        pickDate(add, R.id.tv_start_date, 15)
        pickTime(add, R.id.tv_start_time, 14)
        pickDate(add, R.id.tv_end_date, 15)
        pickTime(add, R.id.tv_end_time, 16)
        add.findViewById<EditText>(R.id.ed_venue).setText("Tampines Ave 1")
        add.findViewById<EditText>(R.id.ed_guest).setText(guest)
        return add
    }

    @Test
    fun addedEventGoesToTheDeviceCalendarWithItsGuest() {
        val add = fillForm("buyer@mail.test")
        add.findViewById<View>(R.id.btn_save).performClick()

        val event = events().single()
        assertEquals("Open house", event[Events.TITLE])
        assertEquals(3L, event[Events.CALENDAR_ID])
        assertEquals(at(15, 14) / 60000, (event[Events.DTSTART] as Long) / 60000)
        assertEquals(at(15, 16) / 60000, (event[Events.DTEND] as Long) / 60000)
        val guest = device.tables.getValue("attendees").single()
        assertEquals(event["_id"], guest[Attendees.EVENT_ID])
        assertEquals("buyer@mail.test", guest[Attendees.ATTENDEE_EMAIL])
        assertEquals(1, device.tables.getValue("calendars").single()[android.provider.CalendarContract.Calendars.VISIBLE])
        assertEquals(CalendarActivity::class.java.name, started(add)!!.component!!.className)
    }

    @Test
    fun addFormRefusesAnInvalidGuestOrMissingTitle() {
        val add = fillForm("not-an-email")
        add.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("Invalid guest email id", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.ed_guest).setText("buyer@mail.test")
        add.findViewById<EditText>(R.id.ed_title).setText("")
        add.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast())
        assertTrue(events().isEmpty())
        assertNull(started(add))
    }
}
