/*
 * Robolectric tests of STM Pro's posted listings: restoring them after login, the repost, sold,
 * unlist, delete and copy actions, sorting, the map, and editing a listing. Before each test,
 * signIn seeds the backend's listing routes, resets the device, empties the Room database and
 * preferences, and stores a session. The app changes its lists on AppExecutors' disk thread as
 * well as on the main looper. For that reason the file replaces TestHost's waiting with turn,
 * settle and its own waitUntil, which alternate a main-looper idle with draining the disk thread.
 * Tests reach the list, details, edit and media screens by opening each started intent, then check
 * three places: the company backend's stmListings, the portal's pgListings, and rows read from
 * Room off the main thread.
 */
package com.app.KFAgency.stm

import android.app.Activity
import android.os.Looper
import com.app.KFAgency.util.database.AppExecutors
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.json.JSONArray
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.StmListingsRoutes
import backend.StmRoutes
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.StraightToMarketPro.ActiveListingDetailsActivity
import com.app.KFAgency.activities.StraightToMarketPro.ActiveListingsActivity
import com.app.KFAgency.activities.StraightToMarketPro.ActiveListingsMapsActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProEditPropertyActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProEditProperty2Activity
import com.app.KFAgency.activities.StraightToMarketPro.StraightToMarketPro2Activity
import com.app.KFAgency.activities.StraightToMarketPro.UnitDetailsListingActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.models.ActiveListingModel
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.table.PGListingBean
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Straight To Market Pro's listings after posting: restore, repost, sold, unlist, delete, sort, map, edit. */
@RunWith(RobolectricTestRunner::class)
class StmListingsTest {
    /**
     * A getter, so each access returns the application of the running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** The seed listings as the stand-in first keeps them, an empty local database, and a stored session. */
    @Before
    fun signIn() {
        // Seeding comes first, so every request made below sees the same starting listings.
        backend.route<StmListingsRoutes>().seed()
        TestHost.device()
        // The @After method is reused here, so a test also starts empty if the previous run
        // stopped before its cleanup.
        clearDatabase()
        SharedPref.getInstance(context).clearAll()
        // Only the first of the many flags is true, unlike the projects tests' session.
        SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", backend.tokenFor("agent@kfagency.test"), null, null,
            "", "", "", null, true, false, false, false, false, false, false, false, false, false, false, false, false, false)
        SharedPref.getInstance(context).restoreListingDialogCount(1) // as the login leaves it
    }

    /** The app's database outlives a test (a static instance): leave it empty for the next one. */
    @After
    fun clearDatabase() {
        // join blocks until Room has cleared every table, so setup and the next test see an empty
        // database.
        Thread { AppDatabase.getInstance(context)!!.clearAllTables() }.apply { start(); join() } // Room refuses the main thread
    }

    /**
     * A missing view or adapter counts as zero rows, so waits can poll before a list is set up.
     */
    private fun count(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

    /**
     * One turn of the main looper while the app's disk thread is held, then the disk thread's work
     * done: the app changes its lists there, and a layout meanwhile would find them half-changed.
     */
    private fun turn() {
        // The latch keeps the disk thread parked inside a task while the main looper runs.
        val gate = CountDownLatch(1)
        AppExecutors.getInstance()!!.diskIO().execute { gate.await() }
        shadowOf(Looper.getMainLooper()).idle()
        gate.countDown()
        // Three marker tasks are queued and awaited one after another; each await returns only
        // after the executor has run that marker, so the disk work queued ahead of it has had its
        // turn if tasks run in order.
        repeat(3) { CountDownLatch(1).apply { AppExecutors.getInstance()!!.diskIO().execute { countDown() } }.await() }
    }

    /**
     * Two turns let main-thread work posted from disk work, and disk work posted from the main
     * thread, each run once more.
     */
    private fun settle() = repeat(2) { turn() }

    /** TestHost.waitUntil, in turns. */
    private fun waitUntil(seconds: Long = 20, done: () -> Boolean) {
        // The deadline is wall-clock time; check throws IllegalStateException with the message
        // once it has passed and done() is still false.
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            turn()
            if (done()) return
            check(System.currentTimeMillis() < end) { "the app did not get there in $seconds s" }
            // The short sleep gives the backend's and the app's other threads time between polls.
            Thread.sleep(20)
        }
    }

    private fun row(a: Activity, list: Int, row: Int): View {
        // Settling first keeps the layout from seeing a list the disk thread is still changing.
        settle()
        val rv = a.findViewById<RecyclerView>(list)
        // An exact 4000 by 4000 size lays out enough rows to bind the ones asked for; the !! below
        // throws if the row still has no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 4000, 4000)
        return rv.findViewHolderForAdapterPosition(row)!!.itemView
    }

    /**
     * Names are read row by row in adapter order, settling before each row.
     */
    private fun names(a: Activity) = (0 until count(a, R.id.rv_list)).map { row(a, R.id.rv_list, it).findViewById<TextView>(R.id.tv_name).text.toString() }

    /**
     * The order is active, closed, past; a restore is expected to show "3", "0", "1".
     */
    private fun counters(stm: Activity) = listOf(R.id.tv_activeListingsValue, R.id.tv_closedListingsValue, R.id.tv_pastListingsValue)
        .map { stm.findViewById<TextView>(it).text.toString() }

    /** STM Pro after the first visit's "Restore listings": three active listings and one past. */
    private fun restored(stm: STMProActivity = open(Intent(context, STMProActivity::class.java))): STMProActivity {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { counters(stm) == listOf("3", "0", "1") }
        return stm
    }

    /** A PropertyGuru login stored earlier (StmProTest has the login itself), of the account the seed listings are on. */
    private fun pgSession() = SharedPref.getInstance(context).savePgCredentials(true,
        backend.route<StmRoutes>().pgTokenFor("alex.tan@pg-sg.test"), "alex.tan@pg-sg.test", "pgpass456", 70124, "Alex Tan", "5502")

    /** The listings screen a counter opens, with its [rows] rows loaded. */
    private fun listings(stm: STMProActivity, counter: Int, rows: Int): ActiveListingsActivity {
        stm.findViewById<View>(counter).performClick()
        // nextStartedActivity takes the list's intent off the queue, so later calls see only
        // intents started after it.
        val list = open<ActiveListingsActivity>(shadowOf(stm).nextStartedActivity)
        waitUntil { count(list, R.id.rv_list) == rows }
        return list
    }

    /** The past listings' Rent tab, with its one rental loaded. */
    private fun pastRentals(stm: STMProActivity): ActiveListingsActivity {
        stm.findViewById<View>(R.id.ll_pastListings).performClick()
        val past = open<ActiveListingsActivity>(shadowOf(stm).nextStartedActivity)
        past.findViewById<View>(R.id.btn_rent).performClick() // the past listing is a rental
        waitUntil { count(past, R.id.rv_list) == 1 }
        return past
    }

    /** Edit mode, the first row checked, then the action's button and its dialog's Yes; returns the row's name. */
    private fun actOnFirstRow(list: ActiveListingsActivity, action: Int): String {
        // tv_edit toggles edit mode, which shows the row check boxes; the name is read first
        // because the row leaves the list after the action.
        list.findViewById<View>(R.id.tv_edit).performClick()
        val name = row(list, R.id.rv_list, 0).findViewById<TextView>(R.id.tv_name).text.toString()
        row(list, R.id.rv_list, 0).findViewById<CheckBox>(R.id.cb_list).performClick()
        list.findViewById<View>(action).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_yes).performClick()
        return name
    }

    /**
     * Matches on location.property_name; first throws NoSuchElementException when no kept listing
     * has that name.
     */
    private fun keptListing(name: String) = backend.stmListings.first { (it["location"] as Map<*, *>)["property_name"] == name }

    private fun pgId(name: String) = (keptListing(name)["propertyguru_id"] as Number).toInt()

    /** What the company backend and PropertyGuru keep for the listing of that name: their statuses. */
    private fun kept(name: String): Pair<Any?, Any?> =
        keptListing(name)["status"] to backend.pgListings.firstOrNull { (it["id"] as Number).toInt() == pgId(name) }?.get("statusCode")

    @Test
    fun theFirstVisitAfterALoginRestoresTheListingsFromTheServer() {
        // Clearing the session makes the flow start from the login screen, with nothing saved by
        // signIn.
        SharedPref.getInstance(context).clearAll()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_email).setText("agent@kfagency.test")
        login.findViewById<EditText>(R.id.et_pass).setText("secret123")
        login.findViewById<Button>(R.id.btn_login).performClick()
        // started returns non-null only once the login has succeeded and started the dashboard.
        waitUntil { started(login) != null }
        val dashboard = open<Dashboard>(shadowOf(login).nextStartedActivity)
        dashboard.findViewById<TextView>(R.id.tv_service_to_market).performClick()
        val stm = restored(open(shadowOf(dashboard).nextStartedActivity))
        val active = listings(stm, R.id.ll_activeListings, 3)
        assertEquals(setOf("Marina Bay Residences", "Tanjong Pagar Centre", "The Sail @ Marina Bay"), names(active).toSet())
    }

    @Test
    fun repostBringsAPastRentalBackToActive() {
        pgSession()
        val past = pastRentals(restored())
        val name = actOnFirstRow(past, R.id.iv_repost)
        // The portal status must become "ACT" first; the screen refreshes after that.
        waitUntil { kept(name).second == "ACT" }
        waitUntil { names(past) == listOf(name) } // the screen then shows the active rentals
    }

    @Test
    fun markSoldIsRefusedWithoutAPortalLoginThenClosesTheListing() {
        val stm = restored()
        val active = listings(stm, R.id.ll_activeListings, 3)
        active.findViewById<View>(R.id.tv_edit).performClick()
        row(active, R.id.rv_list, 0).findViewById<CheckBox>(R.id.cb_list).performClick()
        active.findViewById<View>(R.id.iv_sold).performClick()
        // Without a saved portal login, the sold action only shows this dialog and changes
        // nothing.
        assertEquals("Please first login to PropertyGuru", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_update_text).text.toString())
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_yes).performClick()
        active.findViewById<View>(R.id.tv_edit).performClick() // close edit mode, clearing the selection

        pgSession()
        val name = actOnFirstRow(active, R.id.iv_sold)
        // Marking sold sets both the backend and the portal status to "COMP".
        waitUntil { kept(name) == ("COMP" to "COMP") }
        waitUntil { count(active, R.id.rv_list) == 2 && name !in names(active) }
    }

    @Test
    fun unlistMovesAnActiveListingToThePast() {
        pgSession()
        val stm = restored()
        val active = listings(stm, R.id.ll_activeListings, 3)
        val name = actOnFirstRow(active, R.id.iv_unlist)
        // Unlisting sets both statuses to "EXP", and the row leaves the active list.
        waitUntil { kept(name) == ("EXP" to "EXP") }
        waitUntil { count(active, R.id.rv_list) == 2 && name !in names(active) }
    }

    @Test
    fun deleteRemovesTheListingFromPropertyGuruAndMarksItDeleted() {
        pgSession()
        val stm = restored()
        val active = listings(stm, R.id.ll_activeListings, 3)
        val name = actOnFirstRow(active, R.id.iv_delete)
        waitUntil { kept(name) == ("DEL" to null) }
        waitUntil { count(active, R.id.rv_list) == 2 && name !in names(active) }
    }

    @Test
    fun sortByDatePutsTheNewestOrTheOldestFirst() {
        val active = listings(restored(), R.id.ll_activeListings, 3)
        active.findViewById<View>(R.id.iv_sort).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_dateNewestFirst).performClick()
        // Newest first and oldest first give the same three listings in reverse order.
        assertEquals(listOf("Tanjong Pagar Centre", "Marina Bay Residences", "The Sail @ Marina Bay"), names(active))
        active.findViewById<View>(R.id.iv_sort).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_dateOldestFirst).performClick()
        assertEquals(listOf("The Sail @ Marina Bay", "Marina Bay Residences", "Tanjong Pagar Centre"), names(active))
    }

    @Test
    fun theMapShowsAMarkerPerListingAndAMarkersWindowOpensItsDetails() {
        val active = listings(restored(), R.id.ll_activeListings, 3)
        active.findViewById<View>(R.id.tv_showOnMap).performClick()
        val intent = shadowOf(active).nextStartedActivity
        assertEquals(ActiveListingsMapsActivity::class.java.name, intent.component!!.className)
        val maps = open<ActiveListingsMapsActivity>(intent)
        var map: GoogleMap? = null
        (maps.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        waitUntil { map?.markers?.size == 3 }
        // Each marker's tag is the ActiveListingModel of its listing, so a marker is found by its
        // property name.
        val sail = map!!.markers.first { (it.tag as ActiveListingModel).prop_name == "The Sail @ Marina Bay" }
        map!!.tap(sail)
        assertEquals("The Sail @ Marina Bay", map!!.infoWindow!!.findViewById<TextView>(R.id.name).text.toString())
        map!!.infoWindow!!.performClick()
        val details = open<ActiveListingDetailsActivity>(shadowOf(maps).nextStartedActivity)
        // The details intent carries the listing's PGListingBean as a serializable extra, with
        // listing id 5003.
        assertEquals(5003, (details.intent.getSerializableExtra("pgListingTableBean") as PGListingBean).listingID)
        waitUntil { count(details, R.id.rv_listedOn) == 1 } // PropertyGuru, from get-stmpro-portals
    }

    /** The edit screen that the listing's details open, with its rows in [rows] filled from the listing (its [price] field first). */
    private fun editScreen(list: ActiveListingsActivity, name: String, rows: Int = R.id.rv_unitDetails, price: Int = R.id.et_price1): STMProEditPropertyActivity {
        // indexOf gives -1 for an unknown name, and the row lookup then fails.
        row(list, R.id.rv_list, names(list).indexOf(name)).findViewById<View>(R.id.ll_project).performClick()
        val details = open<ActiveListingDetailsActivity>(shadowOf(list).nextStartedActivity)
        details.findViewById<View>(R.id.iv_edit).performClick()
        val edit = open<STMProEditPropertyActivity>(shadowOf(details).nextStartedActivity)
        // The edit screen is ready when it has one portal row and 9 unit rows.
        waitUntil { count(edit, R.id.rv_listedOn) == 1 && count(edit, rows) == 9 }
        waitUntil { TestHost.pass(Duration.ofSeconds(1)) // the screen fills the rows from the listing a second after loading them
            row(edit, rows, 0).findViewById<EditText>(price).text.isNotEmpty() }
        return edit
    }

    /** Next, six photos and a floor plan on the edit's media screen, and Post & Activate, until STM Pro opens again. */
    private fun postEdit(edit: STMProEditPropertyActivity, form: StmProTest) {
        edit.findViewById<View>(R.id.ll_next).performClick()
        var next: Intent? = null // the media screen of the edit, past any permission request the screen makes
        // next keeps the first intent for the media screen, because nextStartedActivity removes
        // each intent it returns and others may come before it.
        waitUntil { next = next ?: shadowOf(edit).nextStartedActivity?.takeIf { it.component?.className == STMProEditProperty2Activity::class.java.name }; next != null }
        val media = open<STMProEditProperty2Activity>(next!!)
        form.waitForDevice()
        form.addPhotosAndFloorPlan(media)
        media.findViewById<View>(R.id.iv_toggleOff).performClick() // terms accepted
        media.findViewById<View>(R.id.ll_postAndActivate).performClick()
        // Posting ends by starting STM Pro again, which is allowed up to 60 seconds.
        waitUntil(60) { started(media)?.component?.className == STMProActivity::class.java.name }
    }

    /**
     * single throws unless exactly one portal listing has the id; the price is read from
     * price.value as a Long.
     */
    private fun pgPrice(name: String) = ((backend.pgListings.single { (it["id"] as Number).toInt() == pgId(name) }["price"] as Map<*, *>)["value"] as Number).toLong()

    /** The app's local rows, read off the main thread as Room asks. */
    private fun <T> stored(read: (AppDatabase) -> T): T {
        var rows: T? = null
        // The read runs on its own thread and join waits for it, so rows is set before it is
        // returned.
        Thread { rows = read(AppDatabase.getInstance(context)!!) }.apply { start(); join() }
        return rows!!
    }

    @Test
    fun editingAListingBesideADraftWithPhotosChangesThatListingAndNotTheDraft() {
        pgSession()
        val stm = restored()
        val form = StmProTest() // its form and gallery
        form.fillForm(stm)
        stm.findViewById<View>(R.id.ll_next).performClick() // draft 1, as Marina Bay Residences is listing 1
        waitUntil { started(stm) != null }
        val draftMedia = open<StraightToMarketPro2Activity>(shadowOf(stm).nextStartedActivity)
        form.waitForDevice()
        form.addPhotosAndFloorPlan(draftMedia)
        draftMedia.findViewById<View>(R.id.ll_saveDraft).performClick()
        form.waitForDevice()
        // The six photo paths saved for draft 1, compared after the edit to show the draft's
        // photos are untouched.
        val photos = stored { it.personDao().fetchImagesPathBeanById(1).map { p -> p.imageOriginalPath } }
        assertEquals(6, photos.size)
        // Exceptions uncaught on any thread are collected, so a background crash fails the test;
        // the old handler is put back in finally.
        val crashes = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val active = listings(stm, R.id.ll_activeListings, 3)
            val name = "Marina Bay Residences"
            // HashMap copies taken before the edit capture the other listings' values, so any
            // later change to them fails the comparison below.
            val others = backend.stmListings.filter { keptListing(name) !== it }.map { HashMap(it) }
            val edit = editScreen(active, name)
            edit.findViewById<View>(R.id.btn_sale).performClick()
            row(edit, R.id.rv_unitDetails, 0).findViewById<EditText>(R.id.et_price1).setText("1650000")
            edit.findViewById<EditText>(R.id.et_headline).setText("Freshly renovated, keys with the agent")
            postEdit(edit, form)

            assertEquals("Freshly renovated, keys with the agent", keptListing(name)["headline"])
            assertEquals("Freshly renovated, keys with the agent", backend.pgListings.single { (it["id"] as Number).toInt() == pgId(name) }["localizedHeadline"])
            assertEquals(1650000L, pgPrice(name))
            assertEquals(others, backend.stmListings.filter { keptListing(name) !== it })
            // The local draft keeps its own headline, while the edited listing got the new one.
            assertEquals(listOf("Marina Bay view condo"), stored { it.personDao().getUserDetails().map { d -> d.headline } })
            assertEquals(photos, stored { it.personDao().fetchImagesPathBeanById(1).map { p -> p.imageOriginalPath } })
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun editingARentalsRentAndPostingItKeepsTheNewRent() {
        pgSession()
        val past = pastRentals(restored())
        val name = "Reflections at Keppel Bay"
        val edit = editScreen(past, name, R.id.rv_unitDetailsRent, R.id.et_price) // the rent rows' price field
        // Row 2 of the rent rows is filled from the listing with "3".
        assertEquals("3", row(edit, R.id.rv_unitDetailsRent, 2).findViewById<EditText>(R.id.et_item1).text.toString())
        row(edit, R.id.rv_unitDetailsRent, 0).findViewById<EditText>(R.id.et_price).setText("7250")
        postEdit(edit, StmProTest())

        assertEquals(7250L, pgPrice(name))
        // The local listing row stores the asking price as the string "7250".
        waitUntil { stored { it.personDao().getPGListingDetails().filter { l -> l.locationName.contains("KEPPEL") }.map { l -> l.udAskingPrice } } == listOf("7250") }
    }

    @Test
    fun aLiveTourPickOnARentalsEditShowsInItsRentAndRoomRentRowsNotTheSaleRows() {
        pgSession()
        val edit = editScreen(pastRentals(restored()), "Reflections at Keppel Bay", R.id.rv_unitDetailsRent, R.id.et_price)
        // Picks the picker's row 1 for a row, hands the result back by hand as the districts
        // helper does, and checks that the row shows "No".
        fun pickNo(list: Int, tour: Int) {
            row(edit, list, tour).findViewById<View>(R.id.rl_item).performClick()
            val intent = shadowOf(edit).nextStartedActivity
            val picker = open<UnitDetailsListingActivity>(intent)
            row(picker, R.id.rv_typeOfProperty, 1).findViewById<View>(R.id.rl_district).performClick() // No
            shadowOf(edit).receiveResult(intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            assertEquals("No", row(edit, list, tour).findViewById<EditText>(R.id.et_item1).text.toString())
        }
        // Row 8 is the live-tour row among the 9 rent rows, and row 7 among the 8 room-rent rows.
        pickNo(R.id.rv_unitDetailsRent, 8)
        edit.findViewById<View>(R.id.btn_rmRent).performClick()
        waitUntil { count(edit, R.id.rv_unitDetailsRmRent) == 8 }
        pickNo(R.id.rv_unitDetailsRmRent, 7)
        edit.findViewById<View>(R.id.btn_sale).performClick()
        // The sale rows keep their own values, so the picks in the rent tabs leave the sale's live
        // tour empty.
        assertEquals("", row(edit, R.id.rv_unitDetails, 8).findViewById<EditText>(R.id.et_item1).text.toString()) // the sale's live tour
    }

    @Test
    fun savingARentalsEditAsADraftTwiceKeepsOneCopyOfEachRow() {
        pgSession()
        val edit = editScreen(pastRentals(restored()), "Reflections at Keppel Bay", R.id.rv_unitDetailsRent, R.id.et_price)
        // Each save is followed by settling, so the second save runs against what the first one
        // stored.
        repeat(2) { edit.findViewById<View>(R.id.ll_saveDraftNext).performClick(); settle() }
        val rows = stored { it.personDao().getPGListingDetails().single { l -> l.locationName.contains("KEPPEL") }.unitDetailsArrayList }
        assertEquals(9, JSONArray(rows).length()) // the nine rent rows, not the seven restored
    }

    @Test
    fun copyMakesADraftOfTheListing() {
        pgSession()
        val stm = restored()
        val active = listings(stm, R.id.ll_activeListings, 3)
        // Copy needs no second confirmation; a "Copied" toast marks it done.
        actOnFirstRow(active, R.id.iv_copy)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Copied" }
        val listing = keptListing(names(active)[0])
        // single fails unless the copy is the only draft stored.
        val draft = stored { it.personDao().getUserDetails() }.single()
        assertEquals(listing["address"], draft.locationName)
        assertEquals(listing["headline"], draft.headline)
        // The draft's property type is stored as the code "1".
        assertEquals("1", draft.propertyType) // Condo, from the listing's PropertyGuru code N
        // The draft gets as many stored images as the listing has photos.
        assertEquals(stored { it.personDao().fetchImagesPathBeanById(draft.id).size }, (listing["photo"] as List<*>).size)
    }

    @Test
    fun aRowTapAfterASortOpensThatRowsListing() {
        val active = listings(restored(), R.id.ll_activeListings, 3)
        active.findViewById<View>(R.id.iv_sort).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_dateNewestFirst).performClick()
        row(active, R.id.rv_list, 0).findViewById<View>(R.id.ll_project).performClick() // Tanjong Pagar Centre
        val details = open<ActiveListingDetailsActivity>(shadowOf(active).nextStartedActivity)
        // Opening the sorted row 0 shows that row's price, so the tap follows the sorted order and
        // not the order from before the sort.
        assertEquals("$2,100,000", details.findViewById<TextView>(R.id.tv_price).text.toString())
    }

    @Test
    fun aRowTapOpensTheListingsDetails() {
        val active = listings(restored(), R.id.ll_activeListings, 3)
        row(active, R.id.rv_list, names(active).indexOf("Tanjong Pagar Centre")).findViewById<View>(R.id.ll_project).performClick()
        val details = open<ActiveListingDetailsActivity>(shadowOf(active).nextStartedActivity)
        assertEquals("$2,100,000", details.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals("For SALE", details.findViewById<TextView>(R.id.tv_sale).text.toString())
        assertEquals("2 beds", details.findViewById<TextView>(R.id.tv_bed).text.toString())
    }
}
