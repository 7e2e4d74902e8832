package com.app.KFAgency.stm

import android.app.Activity
import android.content.ClipData
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import com.app.KFAgency.activities.StraightToMarketPro.LocationListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.PropertyFeaturesFurnishingListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.PropertySubCategoryListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.UnitDetailsListingActivity
import com.app.KFAgency.util.database.AppExecutors
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import java.io.File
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
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.StraightToMarketPro.ActiveListingDetailsActivity
import com.app.KFAgency.activities.StraightToMarketPro.ActiveListingsActivity
import com.app.KFAgency.activities.StraightToMarketPro.ActiveListingsMapsActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProEditPropertyActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProEditProperty2Activity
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

/** Straight To Market Pro's listings after posting: restore, repost, sold, unlist, delete, sort, map, edit. */
@RunWith(RobolectricTestRunner::class)
class StmListingsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** The seed listings as the stand-in first keeps them, an empty local database, and a stored session. */
    @Before
    fun signIn() {
        backend.route<StmListingsRoutes>().seed()
        TestHost.device()
        clearDatabase()
        SharedPref.getInstance(context).clearAll()
        SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", backend.tokenFor("agent@kfagency.test"), null, null,
            "", "", "", null, true, false, false, false, false, false, false, false, false, false, false, false, false, false)
        SharedPref.getInstance(context).restoreListingDialogCount(1) // as the login leaves it
    }

    /** The app's database outlives a test (a static instance): leave it empty for the next one. */
    @After
    fun clearDatabase() {
        Thread { AppDatabase.getInstance(context)!!.clearAllTables() }.apply { start(); join() } // Room refuses the main thread
    }

    private fun count(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

    private fun row(a: Activity, list: Int, row: Int): View {
        val rv = a.findViewById<RecyclerView>(list)
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 4000, 4000)
        return rv.findViewHolderForAdapterPosition(row)!!.itemView
    }

    private fun names(a: Activity) = (0 until count(a, R.id.rv_list)).map { row(a, R.id.rv_list, it).findViewById<TextView>(R.id.tv_name).text.toString() }

    private fun counters(stm: Activity) = listOf(R.id.tv_activeListingsValue, R.id.tv_closedListingsValue, R.id.tv_pastListingsValue)
        .map { stm.findViewById<TextView>(it).text.toString() }

    /** STM Pro after the first visit's "Restore listings": three active listings and one past. */
    private fun restored(stm: STMProActivity = open(Intent(context, STMProActivity::class.java))): STMProActivity {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { counters(stm) == listOf("3", "0", "1") }
        return stm
    }

    /** A PropertyGuru login stored earlier (StmProTest has the login itself). */
    private fun pgSession() = SharedPref.getInstance(context).savePgCredentials(true,
        backend.route<StmRoutes>().pgTokenFor("alex.tan@pg.test"), "alex.tan@pg.test", "pgpass123", 70123, "Alex Tan", "5501")

    /** The listings screen a counter opens, with its [rows] rows loaded. */
    private fun listings(stm: STMProActivity, counter: Int, rows: Int): ActiveListingsActivity {
        stm.findViewById<View>(counter).performClick()
        val list = open<ActiveListingsActivity>(shadowOf(stm).nextStartedActivity)
        waitUntil { count(list, R.id.rv_list) == rows }
        return list
    }

    /** Edit mode, the first row checked, then the action's button and its dialog's Yes; returns the row's name. */
    private fun actOnFirstRow(list: ActiveListingsActivity, action: Int): String {
        list.findViewById<View>(R.id.tv_edit).performClick()
        val name = row(list, R.id.rv_list, 0).findViewById<TextView>(R.id.tv_name).text.toString()
        row(list, R.id.rv_list, 0).findViewById<CheckBox>(R.id.cb_list).performClick()
        list.findViewById<View>(action).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_yes).performClick()
        return name
    }

    private fun keptListing(name: String) = backend.stmListings.first { (it["location"] as Map<*, *>)["property_name"] == name }

    private fun pgId(name: String) = (keptListing(name)["propertyguru_id"] as Number).toInt()

    /** What the company backend and PropertyGuru keep for the listing of that name: their statuses. */
    private fun kept(name: String): Pair<Any?, Any?> =
        keptListing(name)["status"] to backend.pgListings.firstOrNull { (it["id"] as Number).toInt() == pgId(name) }?.get("statusCode")

    @Test
    fun theFirstVisitAfterALoginRestoresTheListingsFromTheServer() {
        SharedPref.getInstance(context).clearAll()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_email).setText("agent@kfagency.test")
        login.findViewById<EditText>(R.id.et_pass).setText("secret123")
        login.findViewById<Button>(R.id.btn_login).performClick()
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
        val stm = restored()
        stm.findViewById<View>(R.id.ll_pastListings).performClick()
        val past = open<ActiveListingsActivity>(shadowOf(stm).nextStartedActivity)
        past.findViewById<View>(R.id.btn_rent).performClick() // the past listing is a rental
        waitUntil { count(past, R.id.rv_list) == 1 }
        val name = actOnFirstRow(past, R.id.iv_repost)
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
        assertEquals("Please first login to PropertyGuru", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_update_text).text.toString())
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_yes).performClick()
        active.findViewById<View>(R.id.tv_edit).performClick() // close edit mode, clearing the selection

        pgSession()
        val name = actOnFirstRow(active, R.id.iv_sold)
        waitUntil { kept(name) == ("COMP" to "COMP") }
        waitUntil { count(active, R.id.rv_list) == 2 && name !in names(active) }
    }

    @Test
    fun unlistMovesAnActiveListingToThePast() {
        pgSession()
        val stm = restored()
        val active = listings(stm, R.id.ll_activeListings, 3)
        val name = actOnFirstRow(active, R.id.iv_unlist)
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
        val sail = map!!.markers.first { (it.tag as ActiveListingModel).prop_name == "The Sail @ Marina Bay" }
        map!!.tap(sail)
        assertEquals("The Sail @ Marina Bay", map!!.infoWindow!!.findViewById<TextView>(R.id.name).text.toString())
        map!!.infoWindow!!.performClick()
        val details = open<ActiveListingDetailsActivity>(shadowOf(maps).nextStartedActivity)
        assertEquals(5003, (details.intent.getSerializableExtra("pgListingTableBean") as PGListingBean).listingID)
        waitUntil { count(details, R.id.rv_listedOn) == 1 } // PropertyGuru, from get-stmpro-portals
    }

    /** Taps [tap] on [from], opens the screen it starts, lets [choose] answer there and hands the answer back. */
    private fun <T : Activity> pick(from: Activity, tap: () -> Unit, choose: (T) -> Unit) {
        tap()
        val intent = shadowOf(from).nextStartedActivity
        val screen = open<T>(intent)
        choose(screen)
        waitUntil { screen.isFinishing }
        shadowOf(from).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** A draft saved from the form (as StmProTest fills it): a condo at a OneMap address. */
    private fun saveDraft(stm: STMProActivity) {
        pick<LocationListingActivity>(stm, { stm.findViewById<EditText>(R.id.et_search).performClick() }) {
            it.findViewById<EditText>(R.id.et_search).setText("marina")
            waitUntil { count(it, R.id.rv_locationListingOneMap) == 2 }
            row(it, R.id.rv_locationListingOneMap, 0).findViewById<View>(R.id.rl_locationItem).performClick()
        }
        row(stm, R.id.rv_propertyType, 0).findViewById<View>(R.id.cvCard).performClick() // Condo
        waitUntil { count(stm, R.id.rv_unitDetails) == 9 }
        pick<PropertySubCategoryListingActivity>(stm, { stm.findViewById<View>(R.id.ll_subCategorySelect).performClick() }) {
            waitUntil { count(it, R.id.recyclerView_category) == 2 }
            row(it, R.id.recyclerView_category, 0).findViewById<View>(R.id.rl_district).performClick()
        }
        pick<PropertyFeaturesFurnishingListingActivity>(stm, { stm.findViewById<View>(R.id.ll_selectFurnishing).performClick() }) {
            waitUntil { count(it, R.id.rv_typeOfProperty) == 3 }
            row(it, R.id.rv_typeOfProperty, 2).findViewById<View>(R.id.rl_district).performClick()
        }
        pick<UnitDetailsListingActivity>(stm, { row(stm, R.id.rv_unitDetails, 2).findViewById<View>(R.id.rl_item).performClick() }) {
            row(it, R.id.rv_typeOfProperty, 2).findViewById<View>(R.id.rl_district).performClick()
        }
        row(stm, R.id.rv_unitDetails, 0).findViewById<EditText>(R.id.et_price1).setText("1800000")
        stm.findViewById<EditText>(R.id.et_description).setText("Bright three-bedroom unit. ".repeat(10))
        stm.findViewById<EditText>(R.id.et_headline).setText("Marina Bay view condo")
        stm.findViewById<View>(R.id.ll_saveDraftNext).performClick()
        waitUntil { stm.findViewById<TextView>(R.id.tv_draftsValue).text.toString() == "1" }
    }

    /** Waits until the disk thread, the background tasks and the main looper have nothing left. */
    private fun waitForDevice() {
        var quiet = 0
        val tasks = android.os.AsyncTask.THREAD_POOL_EXECUTOR as java.util.concurrent.ThreadPoolExecutor
        waitUntil(60) {
            val disk = java.util.concurrent.CountDownLatch(1)
            AppExecutors.getInstance()!!.diskIO().execute { disk.countDown() }
            disk.await()
            quiet = if (tasks.activeCount == 0 && tasks.queue.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
            quiet > 10
        }
    }

    /** Picks [count] small pictures from the gallery through the add tile of a media list. */
    private fun pickPictures(media: Activity, list: Int, count: Int, name: String) {
        val files = (1..count).map { i -> File(context.cacheDir, "$name$i.png").apply {
            outputStream().use { Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } } }
        pick<ImagePickerActivity>(media, { row(media, list, count(media, list) - 1).findViewById<View>(R.id.rl_photos).performClick() }) {
            val request = shadowOf(it).nextStartedActivityForResult
            val clip = ClipData.newRawUri("", Uri.fromFile(files[0]))
            files.drop(1).forEach { f -> clip.addItem(ClipData.Item(Uri.fromFile(f))) }
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(files[0])).also { i -> i.clipData = clip })
        }
        waitForDevice()
    }

    @Test
    fun editingAListingChangesThatListingAndNoDraft() {
        pgSession()
        val stm = restored()
        saveDraft(stm) // draft 1, as Marina Bay Residences is row 1 of the restored listings
        val active = listings(stm, R.id.ll_activeListings, 3)
        row(active, R.id.rv_list, names(active).indexOf("Marina Bay Residences")).findViewById<View>(R.id.ll_project).performClick()
        val details = open<ActiveListingDetailsActivity>(shadowOf(active).nextStartedActivity)
        details.findViewById<View>(R.id.iv_edit).performClick()
        val edit = open<STMProEditPropertyActivity>(shadowOf(details).nextStartedActivity)
        waitUntil { count(edit, R.id.rv_listedOn) == 1 } // PropertyGuru, from get-stmpro-portals
        waitForDevice()
        edit.findViewById<View>(R.id.btn_sale).performClick()
        edit.findViewById<EditText>(R.id.et_headline).setText("Freshly renovated, keys with the agent")
        edit.findViewById<View>(R.id.ll_next).performClick()
        waitUntil { started(edit) != null }
        val media = open<STMProEditProperty2Activity>(shadowOf(edit).nextStartedActivity)
        waitForDevice()
        pickPictures(media, R.id.rv_photosImages, 6, "photo")
        (0..6).forEach { row(media, R.id.rv_photosImages, it) } // every picture merged
        waitForDevice()
        pickPictures(media, R.id.rv_floorPlans, 1, "plan")
        media.findViewById<View>(R.id.iv_toggleOff).performClick() // terms accepted
        media.findViewById<View>(R.id.ll_postAndActivate).performClick()
        waitUntil(60) { started(media)?.component?.className == STMProActivity::class.java.name }

        assertEquals(4, backend.stmListings.count { it["user"] == "agent@kfagency.test" })
        assertEquals("Freshly renovated, keys with the agent", keptListing("Marina Bay Residences")["headline"])
        assertEquals("Freshly renovated, keys with the agent", backend.pgListings.single { it["id"] == 5001 }["localizedHeadline"])
        var drafts = -1
        Thread { drafts = AppDatabase.getInstance(context)!!.personDao().getUserDetails().size }.apply { start(); join() }
        assertEquals(1, drafts)
    }
}
