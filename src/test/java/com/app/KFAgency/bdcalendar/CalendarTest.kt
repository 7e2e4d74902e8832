/*
 * Robolectric tests that drive the calendar screens against the device calendar provider. Events
 * and attendees are written straight into Events and Attendees as another app would write them.
 * The screens are reached by clicking from Dashboard to the month list and then the details list,
 * and the assertions read the provider rows back. The @Before step resets stored preferences,
 * signs in with a backend token and grants calendar read and write, so each test starts with both
 * permissions unless it takes one away itself. at(), deviceEvent() and rows() build timestamps,
 * seed events and read columns back as text. openCalendar() and openForEditing() chain screen
 * launches, and each screen is opened from the intent the one before it started.
 */
package com.app.KFAgency.bdcalendar

import android.Manifest
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Events
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.SplashActivity
import com.app.KFAgency.activities.calendar.AddEventActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.calendar.CalendarDetailsActivity
import com.app.KFAgency.activities.calendar.UpdateCalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.bdcalendar.BdTest.Companion.rowOf
import com.app.KFAgency.bdcalendar.BdTest.Companion.signIn
import com.app.KFAgency.bdcalendar.BdTest.Companion.withText
import com.app.KFAgency.util.MyFirebaseMessagingService
import com.app.KFAgency.util.SharedPref
import com.google.firebase.messaging.RemoteMessage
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
import java.time.Duration
import java.util.Calendar

/** Calendar: the month view of the device calendar (CalendarProvider2), adding and updating events. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    /**
     * Re-read on every access, so it is always the application of the test that is running.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun session() {
        // Reading the property only evaluates it, so the backend exists before the device setup
        // and the preference reset that follow.
        backend
        TestHost.device()
        // Clearing preferences before signing in means no session from an earlier test carries
        // over; the token then comes from the backend for the agent account.
        SharedPref.getInstance(context).clearAll()
        signIn(backend.tokenFor("agent@kfagency.test"))
        // Both calendar permissions are granted after sign-in; the push test takes WRITE_CALENDAR
        // away again on its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }

    /**
     * Takes year and month from the current date and replaces day, hour and minute, with seconds
     * and milliseconds zeroed; for example at(12, 12, 30) is 12:30:00.000 on the 12th of this
     * month. Calendar is lenient by default, so a day past the month's end rolls into the next
     * month.
     */
    private fun at(day: Int, hour: Int, minute: Int = 0): Long = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Adds an event to the phone's calendar as another app would; returns its id. */
    private fun deviceEvent(title: String, start: Long, end: Long, location: String = "", calendarId: Long = 3L): Long =
        ContentUris.parseId(context.contentResolver.insert(Events.CONTENT_URI, ContentValues().apply {
            // Calendar id defaults to 3, the calendar the add form's events are expected in;
            // passing 1 puts the event in a different calendar.
            put(Events.CALENDAR_ID, calendarId); put(Events.TITLE, title); put(Events.DTSTART, start); put(Events.DTEND, end)
            // Every seeded event gets the same description; only title, times, location and
            // calendar vary between tests.
            put(Events.DESCRIPTION, "Bring the floor plans"); put(Events.EVENT_LOCATION, location)
        })!!)

    /** The device calendar's rows under [uri], with the [columns] asked for. */
    private fun rows(uri: Uri, vararg columns: String): List<List<String?>> =
        context.contentResolver.query(uri, columns, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) columns.indices.map { c.getString(it) } else null }.toList() }

    /** The drawer's Calendar, as a user opens it from the dashboard. */
    private fun openCalendar(): CalendarActivity {
        // setup() takes the dashboard through create, start and resume, so its drawer views can be
        // clicked.
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<View>(R.id.calendar).performClick()
        waitUntil { started(dashboard) != null }
        // nextStartedActivity is read only after the wait, and reading it takes that intent off
        // the dashboard's recorded launches.
        return open(shadowOf(dashboard).nextStartedActivity)
    }

    /** The event titled [title] opened for editing: its row in the month view, then its row on the day's details. */
    private fun openForEditing(title: String): UpdateCalendarActivity {
        // Two taps on ll_event_details are needed: the month row opens the day's details, and the
        // row with the same title there opens the update screen.
        val calendar = openCalendar()
        val month = calendar.findViewById<RecyclerView>(R.id.rv_events)
        // Rows arrive after the screen opens, so the title is waited for before rowOf looks up its
        // row.
        waitUntil { withText(month, title) != null }
        rowOf(withText(month, title)!!).findViewById<View>(R.id.ll_event_details).performClick()
        val details = open<CalendarDetailsActivity>(started(calendar)!!)
        val rv = details.findViewById<RecyclerView>(R.id.rv_events)
        waitUntil { withText(rv, title) != null }
        rowOf(withText(rv, title)!!).findViewById<View>(R.id.ll_event_details).performClick()
        return open(started(details)!!)
    }

    @Test
    fun drawerItemShowsThisMonthsDeviceEvents() {
        // Both events fall in the current month, on the 10th and the 20th, which is the month the
        // test expects the calendar to list.
        deviceEvent("Client viewing at Orchard", at(10, 10), at(10, 11), "Orchard Road")
        deviceEvent("Team meeting", at(20, 9), at(20, 10))
        val rv = openCalendar().findViewById<RecyclerView>(R.id.rv_events)
        // The child count must reach exactly two, one row per seeded event.
        waitUntil { rv.childCount == 2 }
        assertTrue(withText(rv, "Client viewing at Orchard") != null)
        assertTrue(withText(rv, "Team meeting") != null)
    }

    @Test
    fun aCalendarPushOpenedWithoutWriteAccessLeavesThePhonesCalendarAsItIs() {
        // Only write access is taken away; read access from the setup stays.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_CALENDAR)
        val phoneCalendar = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, 3)
        // Calendar 3 is hidden first, so any change the push path made to its VISIBLE flag would
        // show in the final check.
        context.contentResolver.update(phoneCalendar, ContentValues().apply { put(CalendarContract.Calendars.VISIBLE, 0) }, null, null)
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(mapOf("title" to "Viewing at 3pm", "message" to "Orchard Road", "target_page" to "calendar")))
        // single() throws unless the push produced exactly one notification; its PendingIntent is
        // unwrapped to the Intent it would fire, and the splash screen is built with that Intent
        // as a tap would launch it.
        val tap = shadowOf(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        // Each check first advances the clock by a second, giving the splash screen time to start
        // the next screen.
        waitUntil { TestHost.pass(Duration.ofSeconds(1)); started(splash) != null }
        open<CalendarActivity>(started(splash)!!)
        // rows() reads each cell with getString, so the flag is compared as the text "0" in a
        // single row.
        assertEquals(listOf(listOf<String?>("0")), rows(phoneCalendar, CalendarContract.Calendars.VISIBLE))
    }

    @Test
    fun anEditedEventKeepsItsNewTimeVenueAndGuest() {
        // The event runs 10:00 to 11:00 on the 12th and gets one attendee of TYPE_RESOURCE, which
        // the update screen must show in the guest field.
        val id = deviceEvent("Client viewing", at(12, 10), at(12, 11), "Orchard Road")
        context.contentResolver.insert(Attendees.CONTENT_URI, ContentValues().apply {
            put(Attendees.EVENT_ID, id); put(Attendees.ATTENDEE_EMAIL, "buyer@mail.test"); put(Attendees.ATTENDEE_TYPE, Attendees.TYPE_RESOURCE)
        })
        val update = openForEditing("Client viewing")
        assertEquals("buyer@mail.test", update.findViewById<EditText>(R.id.ed_guest).text.toString())
        update.findViewById<EditText>(R.id.ed_venue).setText("Orchard Showflat")
        update.findViewById<EditText>(R.id.ed_guest).setText("seller@mail.test")
        // Only the end time is changed; the start stays at 10:00, so the later checks can tell the
        // two apart.
        update.findViewById<View>(R.id.tv_end_time).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(12, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // updateTime(12, 30) and the positive button set the end to 12:30 on the event's day;
        // idling the main looper runs the work that click posted before save is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        update.findViewById<View>(R.id.btn_save).performClick()

        assertEquals("Event updated succesfully", ShadowToast.getTextOfLatestToast())
        // The row is destructured by position into location, start and end, in the order the
        // columns are asked for.
        val (location, start, end) = rows(ContentUris.withAppendedId(Events.CONTENT_URI, id), Events.EVENT_LOCATION, Events.DTSTART, Events.DTEND).single()
        assertEquals("Orchard Showflat", location)
        // Times are compared in whole minutes, so seconds or milliseconds left on the stored value
        // don't matter; 10:00:00.000 and 10:00:59.999 give the same quotient.
        assertEquals(at(12, 10) / 60000, start!!.toLong() / 60000)
        assertEquals(at(12, 12, 30) / 60000, end!!.toLong() / 60000)
        // the guest typed replaces the one the event had
        assertEquals(listOf(listOf(id.toString(), "seller@mail.test")), rows(Attendees.CONTENT_URI, Attendees.EVENT_ID, Attendees.ATTENDEE_EMAIL))
        // After saving, the update screen's latest launch must be the month view.
        assertEquals(CalendarActivity::class.java.name, started(update)!!.component!!.className)
    }

    @Test
    fun anEventEditedInTheAppStaysInItsOwnCalendar() {
        // calendarId = 1 puts this event outside the default calendar 3, so a save that moved it
        // into calendar 3 would fail the check below.
        val id = deviceEvent("Personal viewing", at(14, 10), at(14, 11), "Orchard Road", calendarId = 1L)
        val update = openForEditing("Personal viewing")
        update.findViewById<EditText>(R.id.ed_venue).setText("Orchard Showflat")
        update.findViewById<EditText>(R.id.ed_guest).setText("buyer@mail.test")
        update.findViewById<View>(R.id.btn_save).performClick()

        // Location and calendar id come back as one row of text: the new venue and "1".
        assertEquals(listOf(listOf("Orchard Showflat", "1")),
            rows(ContentUris.withAppendedId(Events.CONTENT_URI, id), Events.EVENT_LOCATION, Events.CALENDAR_ID))
    }

    private fun pickDate(screen: AddEventActivity, id: Int, day: Int) {
        screen.findViewById<View>(id).performClick()
        // Year and month come from now; Calendar.MONTH counts from 0 like DatePickerDialog, so it
        // is passed on unchanged.
        val now = Calendar.getInstance()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(now[Calendar.YEAR], now[Calendar.MONTH], day); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Idling runs what the positive button posted before the next field is tapped.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickTime(screen: AddEventActivity, id: Int, hour: Int) {
        // Minutes are set to 0, so only whole hours can be picked with this helper.
        screen.findViewById<View>(id).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, 0); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The add form, opened from the month view's add button, filled in for the 15th of this month. */
    private fun fillForm(guest: String): AddEventActivity {
        // The form is reached through the month view's fb_add and every field is filled: the event
        // runs 14:00 to 16:00 on the 15th.
        val calendar = openCalendar()
        calendar.findViewById<View>(R.id.fb_add).performClick()
        // nextStartedActivity takes the add screen's intent off the month view's recorded
        // launches.
        val add = open<AddEventActivity>(shadowOf(calendar).nextStartedActivity)
        add.findViewById<EditText>(R.id.ed_title).setText("Open house")
        add.findViewById<EditText>(R.id.ed_description).setText("Condo at Tampines")
        pickDate(add, R.id.tv_start_date, 15)
        pickTime(add, R.id.tv_start_time, 14)
        pickDate(add, R.id.tv_end_date, 15)
        pickTime(add, R.id.tv_end_time, 16)
        add.findViewById<EditText>(R.id.ed_venue).setText("Tampines Ave 1")
        // The guest is the only field the caller chooses, so one test can pass a valid email and
        // another an invalid one.
        add.findViewById<EditText>(R.id.ed_guest).setText(guest)
        return add
    }

    @Test
    fun anAddedEventShowsInTheMonthViewWithItsGuest() {
        val add = fillForm("buyer@mail.test")
        add.findViewById<View>(R.id.btn_save).performClick()

        // single() requires exactly one event in the provider, so a save that wrote twice fails
        // here.
        val (id, calendarId, start, end) = rows(Events.CONTENT_URI, Events._ID, Events.CALENDAR_ID, Events.DTSTART, Events.DTEND).single()
        // New events must land in calendar 3, compared as text.
        assertEquals("3", calendarId)
        assertEquals(at(15, 14) / 60000, start!!.toLong() / 60000)
        assertEquals(at(15, 16) / 60000, end!!.toLong() / 60000)
        // The attendee row refers to the new event by its id, which was read above as text.
        assertEquals(listOf(listOf(id, "buyer@mail.test")), rows(Attendees.CONTENT_URI, Attendees.EVENT_ID, Attendees.ATTENDEE_EMAIL))
        // Saving starts the month view; it is opened to confirm that the new title appears in its
        // list.
        val month = open<CalendarActivity>(started(add)!!).findViewById<RecyclerView>(R.id.rv_events)
        waitUntil { withText(month, "Open house") != null }
    }

    @Test
    fun addFormRefusesAnInvalidGuestOrMissingTitle() {
        // Both saves below must be refused: first for the guest, then, once the guest is valid,
        // for the emptied title.
        val add = fillForm("not-an-email")
        add.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("Invalid guest email id", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.ed_guest).setText("buyer@mail.test")
        add.findViewById<EditText>(R.id.ed_title).setText("")
        add.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast())
        // Neither refusal may write an event or start a screen.
        assertTrue(rows(Events.CONTENT_URI, Events._ID).isEmpty())
        assertNull(started(add))
    }
}
