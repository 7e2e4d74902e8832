/*
 * Robolectric tests drive the Straight To Market Pro screens through their views against the
 * backend object from TestHost, then check what the screens show, what the backend received and
 * what the local Room database holds. Every test starts from signIn, which resets preferences and
 * the database, and then opens the form through stmPro, which waits for its lists to load. pick
 * handles the start-for-result round trip: it opens the screen that a tap started, lets a lambda
 * answer there and delivers that screen's result back to the caller. fillForm, mediaScreen and
 * addPhotosAndFloorPlan build on one another, so the later tests begin from a saved draft that
 * already has media. Because the screens load on background executors and the main looper, the
 * tests poll with waitUntil and waitForDevice rather than asserting at once.
 */
package com.app.KFAgency.stm

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import backend.StmRoutes
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.StraightToMarketPro.ActiveListingAdapter
import com.app.KFAgency.activities.StraightToMarketPro.ActiveListingsActivity
import com.app.KFAgency.activities.StraightToMarketPro.LocationListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.PropertyFeaturesFacilitiesListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.PropertyFeaturesFurnishingListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.PropertyFeaturesFurnishingOptionsListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.PropertyFeaturesUnitFeaturesListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.PropertySubCategoryListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.StraightToMarketPro.StraightToMarketPro2Activity
import com.app.KFAgency.activities.StraightToMarketPro.StreetNameListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.UnitDetailsListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.ViewImageActivity
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.TableBean
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor

/** Straight To Market Pro: the create-listing form, its pickers and drafts, the media screen, Post & Activate, and the Import in Settings. */
@RunWith(RobolectricTestRunner::class)
class StmProTest {
    /**
     * A getter rather than a stored field, so each access reads the application Robolectric set up
     * for the running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** A stored session of an agent who may see STM Pro (the first menu flag). */
    @Before
    fun signIn() {
        // The value is discarded; the statement only evaluates backend before the session below
        // asks it for a token.
        backend
        TestHost.device()
        // SharedPref is a singleton, so clearing it first drops anything an earlier test stored,
        // such as the portal credentials saved by pgSession.
        SharedPref.getInstance(context).clearAll()
        // The token is issued by the backend for the same email, so requests the screens send
        // authenticate as this agent.
        SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", backend.tokenFor("agent@kfagency.test"), null, null,
            "", "", "", null, true, false, false, false, false, false, false, false, false, false, false, false, false, true)
        // a fresh device: the app keeps its database in a static that outlives one test
        Thread { AppDatabase.getInstance(context)!!.clearAllTables() }.apply { start(); join() }
    }

    /**
     * Returns 0 while the view or its adapter is still missing, so waitUntil conditions can poll a
     * list before the screen has set it up.
     */
    private fun count(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

    /** Lays out the list and returns the view of row [row]. */
    private fun row(a: Activity, list: Int, position: Int): View = row(a.findViewById<RecyclerView>(list), position)

    /**
     * A RecyclerView under Robolectric binds view holders only during a layout pass, so this
     * scrolls, then measures and lays out at an exact 4000 by 4000 pixels. The large size binds
     * many rows at once. If the row is still unbound, findViewHolderForAdapterPosition returns
     * null and the !! fails the test at that point.
     */
    private fun row(rv: RecyclerView, row: Int): View {
        rv.scrollToPosition(row)
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 4000, 4000)
        return rv.findViewHolderForAdapterPosition(row)!!.itemView
    }

    /**
     * Clicks a child of the row rather than the row itself, because the screens attach their
     * listeners to inner views such as cvCard, rl_district or rl_main.
     */
    private fun tapRow(a: Activity, list: Int, row: Int, id: Int) = row(a, list, row).findViewById<View>(id).performClick()

    /** The STM Pro form with its property types and portals loaded. */
    private fun stmPro(): STMProActivity {
        val stm = open<STMProActivity>(Intent(context, STMProActivity::class.java))
        // The form is usable only once both lists are filled. Later taps by index rely on these
        // counts, with row 0 of the type list being Condo and row 1 HDB.
        waitUntil { count(stm, R.id.rv_propertyType) == 3 && count(stm, R.id.rv_portals) == 2 }
        return stm
    }

    @Test
    fun drawerItemOpensStmProWithPropertyTypesAndPortals() {
        // setup() drives the activity through create, start and resume, so its views and click
        // listeners exist before the tap.
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(R.id.tv_service_to_market).performClick()
        // started returns the intent the activity launched; the !! fails the test if the tap
        // launched nothing.
        val intent = started(dashboard)!!
        assertEquals(STMProActivity::class.java.name, intent.component!!.className)
        val stm = open<STMProActivity>(intent)
        waitUntil { count(stm, R.id.rv_propertyType) == 3 && count(stm, R.id.rv_portals) == 2 }
        assertEquals("HDB", row(stm, R.id.rv_propertyType, 1).findViewById<TextView>(R.id.tv_property_name).text.toString())
    }

    /** Taps [tap] on [from], opens the screen it starts, lets [choose] answer there and hands the answer back. */
    private fun <T : Activity> pick(from: Activity, tap: () -> Unit, choose: (T) -> Unit) {
        tap()
        // nextStartedActivity consumes the intent, so each pick reads only the screen its own tap
        // started.
        val intent = shadowOf(from).nextStartedActivity
        val screen = open<T>(intent)
        choose(screen)
        // Waits for the screen to finish so that its result code and result intent are final
        // before they are read.
        waitUntil { screen.isFinishing }
        // receiveResult hands the result to the caller's onActivityResult with the request that
        // started the screen, as the system would. With nested picks, the inner result must make
        // the outer screen finish, or the outer pick waits in vain.
        shadowOf(from).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** The location search with a text typed in; PropertyGuru's places come first, else OneMap's addresses. */
    private fun search(stm: STMProActivity, text: String, choose: (LocationListingActivity) -> Unit) =
        pick<LocationListingActivity>(stm, { stm.findViewById<EditText>(R.id.et_search).performClick() }) {
            // The search text is set on the search screen's own field, then the lambda waits there
            // for whichever result list fills.
            it.findViewById<EditText>(R.id.et_search).setText(text)
            choose(it)
        }

    @Test
    fun locationSearchFallsBackToOneMapAndReturnsTheChosenAddress() {
        val stm = stmPro()
        search(stm, "marina") { search -> // PropertyGuru knows no place of that name, so OneMap answers
            waitUntil { count(search, R.id.rv_locationListingOneMap) == 2 }
            tapRow(search, R.id.rv_locationListingOneMap, 0, R.id.rl_locationItem)
        }
        assertEquals("10 BAYFRONT AVENUE MARINA BAY SANDS SINGAPORE 018956", stm.findViewById<EditText>(R.id.et_search).text.toString())
    }

    @Test
    fun propertyGuruPlaceAndStreetPickFillLocationTypeAndDistrict() {
        val stm = stmPro()
        search(stm, "keppel") { search ->
            waitUntil { count(search, R.id.rv_locationListing) == 1 }
            // The place row starts a street screen from the search screen. Its result goes to the
            // search screen, which then has to finish so that the outer pick can return the
            // combined answer to the form.
            pick<StreetNameListingActivity>(search, { tapRow(search, R.id.rv_locationListing, 0, R.id.rl_locationItem) }) { street ->
                waitUntil { count(street, R.id.rv_typeOfProperty) == 2 }
                tapRow(street, R.id.rv_typeOfProperty, 1, R.id.rl_district)
            }
        }
        assertEquals("Reflections at Keppel Bay 1  Tower 2B", stm.findViewById<EditText>(R.id.et_search).text.toString())
        assertEquals("Condominium", stm.findViewById<TextView>(R.id.tv_subCategorySelect).text.toString())
        assertEquals("D04", stm.findViewById<TextView>(R.id.tv_districtSelect).text.toString())
        // Picking the place also sets the property type, which loads the nine unit-detail rows a
        // condo has.
        waitUntil { count(stm, R.id.rv_unitDetails) == 9 } // the place's type group chose Condo
    }

    @Test
    fun featurePickersReturnTheChosenFeatures() {
        val stm = stmPro()
        // The type is chosen first because the feature pickers offer only the options for that
        // type, as the unit-feature count of 2 shows.
        tapRow(stm, R.id.rv_propertyType, 0, R.id.cvCard) // Condo
        pick<PropertyFeaturesFurnishingListingActivity>(stm, { stm.findViewById<View>(R.id.ll_selectFurnishing).performClick() }) {
            waitUntil { count(it, R.id.rv_typeOfProperty) == 3 }
            // The furnishing picker returns as soon as a row is tapped; the three pickers below
            // each need tv_save before they finish.
            tapRow(it, R.id.rv_typeOfProperty, 2, R.id.rl_district)
        }
        assertEquals("Fully Furnished", stm.findViewById<TextView>(R.id.tv_selectFurnishing).text.toString())
        pick<PropertyFeaturesFurnishingOptionsListingActivity>(stm, { stm.findViewById<View>(R.id.ll_selectFurnishingOptions).performClick() }) {
            waitUntil { count(it, R.id.rv_typeOfProperty) == 3 }
            tapRow(it, R.id.rv_typeOfProperty, 2, R.id.rl_district)
            it.findViewById<View>(R.id.tv_save).performClick()
        }
        assertEquals("Water Heater", stm.findViewById<TextView>(R.id.tv_selectFurnishingOptions).text.toString())
        pick<PropertyFeaturesUnitFeaturesListingActivity>(stm, { stm.findViewById<View>(R.id.ll_selectUnitFeatures).performClick() }) {
            waitUntil { count(it, R.id.rv_typeOfProperty) == 2 } // the landed garden is not a condo's
            tapRow(it, R.id.rv_typeOfProperty, 1, R.id.rl_district)
            it.findViewById<View>(R.id.tv_save).performClick()
        }
        assertEquals("Corner Unit", stm.findViewById<TextView>(R.id.tv_selectUnitFeatures).text.toString())
        pick<PropertyFeaturesFacilitiesListingActivity>(stm, { stm.findViewById<View>(R.id.ll_selectFacilities).performClick() }) {
            waitUntil { count(it, R.id.rv_typeOfProperty) == 3 }
            // The facilities picker takes its click on rl_main, not on rl_district as the other
            // pickers do.
            tapRow(it, R.id.rv_typeOfProperty, 1, R.id.rl_main)
            it.findViewById<View>(R.id.tv_save).performClick()
        }
        assertEquals("Gym", stm.findViewById<TextView>(R.id.tv_selectFacilities).text.toString())
    }

    @Test
    fun subCategoryNeedsATypeThenReturnsTheChosenOne() {
        val stm = stmPro()
        stm.findViewById<View>(R.id.ll_subCategorySelect).performClick()
        // With no property type chosen, tapping the sub-category shows a toast and starts no
        // screen.
        assertEquals("Please select Property Type", ShadowToast.getTextOfLatestToast())
        assertNull(started(stm))

        tapRow(stm, R.id.rv_propertyType, 1, R.id.cvCard) // HDB
        stm.findViewById<View>(R.id.ll_subCategorySelect).performClick()
        val intent = started(stm)!!
        assertEquals(PropertySubCategoryListingActivity::class.java.name, intent.component!!.className)
        val picker = open<PropertySubCategoryListingActivity>(intent)
        // This round trip is done by hand rather than with pick, so the picker's result intent can
        // be inspected before it is delivered. For HDB, row 1 carries id 22 and shows as 4 Room.
        waitUntil { count(picker, R.id.recyclerView_category) == 3 }
        tapRow(picker, R.id.recyclerView_category, 1, R.id.rl_district)
        assertEquals("22", shadowOf(picker).resultIntent.getStringExtra("propertySubCategoryID"))
        // RESULT_OK is passed explicitly instead of the picker's own result code.
        shadowOf(stm).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("4 Room", stm.findViewById<TextView>(R.id.tv_subCategorySelect).text.toString())
    }

    @Test
    fun saveDraftIsRefusedWithoutAPortalLogin() {
        val stm = stmPro()
        // No pgSession has run in this test, so no portal is selected and Save Draft is refused.
        stm.findViewById<View>(R.id.ll_saveDraftNext).performClick()
        assertEquals("Please Login and select a Portal", ShadowToast.getTextOfLatestToast())
        assertNull(started(stm))
    }

    /** A PropertyGuru login stored earlier, which selects that portal. */
    private fun pgSession() = SharedPref.getInstance(context).savePgCredentials(true,
        backend.route<StmRoutes>().pgTokenFor("alex.tan@pg.test"), "alex.tan@pg.test", "pgpass123", 70123, "Alex Tan", "5501")

    /**
     * The database is read on a separate thread. join() waits for it, which also makes the
     * thread's assignment to drafts visible to the caller.
     */
    private fun drafts(): List<TableBean> {
        var drafts = emptyList<TableBean>()
        Thread { drafts = AppDatabase.getInstance(context)!!.personDao().getUserDetails() }.apply { start(); join() } // Room refuses the main thread
        return drafts
    }

    /** A condo for sale at a OneMap address, with its furnishing, three bedrooms picked and the asking price typed last. */
    fun fillForm(stm: STMProActivity) {
        // The steps run in this order: address, type Condo, sub-category row 0 (Condominium),
        // furnishing row 2 (Fully Furnished), bedrooms, then the text fields.
        search(stm, "marina") { waitUntil { count(it, R.id.rv_locationListingOneMap) == 2 }; tapRow(it, R.id.rv_locationListingOneMap, 0, R.id.rl_locationItem) }
        tapRow(stm, R.id.rv_propertyType, 0, R.id.cvCard) // Condo
        // The bedrooms row can be tapped only after the Condo rows exist.
        waitUntil { count(stm, R.id.rv_unitDetails) == 9 }
        pick<PropertySubCategoryListingActivity>(stm, { stm.findViewById<View>(R.id.ll_subCategorySelect).performClick() }) {
            waitUntil { count(it, R.id.recyclerView_category) == 2 }
            tapRow(it, R.id.recyclerView_category, 0, R.id.rl_district)
        }
        pick<PropertyFeaturesFurnishingListingActivity>(stm, { stm.findViewById<View>(R.id.ll_selectFurnishing).performClick() }) {
            waitUntil { count(it, R.id.rv_typeOfProperty) == 3 }
            tapRow(it, R.id.rv_typeOfProperty, 2, R.id.rl_district)
        }
        // Unit-detail row 2 opens the bedroom picker, and its row 2 is the value the saved draft
        // stores as "3".
        pick<UnitDetailsListingActivity>(stm, { tapRow(stm, R.id.rv_unitDetails, 2, R.id.rl_item) }) { tapRow(it, R.id.rv_typeOfProperty, 2, R.id.rl_district) }
        // The asking price is typed into the bound view of row 0, so it must reach the draft
        // through that row's EditText.
        row(stm, R.id.rv_unitDetails, 0).findViewById<EditText>(R.id.et_price1).setText("1800000")
        // Ten copies of the 27-character sentence make a 270-character description.
        stm.findViewById<EditText>(R.id.et_description).setText("Bright three-bedroom unit. ".repeat(10))
        stm.findViewById<EditText>(R.id.et_headline).setText("Marina Bay view condo")
    }

    @Test
    fun typedAskingPriceReachesTheSavedDraftAndTheMinusDeletesIt() {
        pgSession()
        val stm = stmPro()
        fillForm(stm)
        stm.findViewById<View>(R.id.ll_saveDraftNext).performClick()
        // tv_draftsValue shows the number of saved drafts, and it changes only after the save on
        // the background thread completes.
        waitUntil { stm.findViewById<TextView>(R.id.tv_draftsValue).text.toString() == "1" }
        val draft = drafts().single()
        assertEquals("10 BAYFRONT AVENUE MARINA BAY SANDS SINGAPORE 018956", draft.locationName)
        assertEquals("Condominium", draft.propertyTypeSubCategory)
        assertEquals("3", draft.udNumberOfBedrooms)
        assertEquals("1800000", draft.udAskingPrice)

        stm.findViewById<View>(R.id.ll_drafts).performClick()
        // The drafts list lives in a dialog, so its RecyclerView is laid out and reached through
        // the latest dialog rather than the activity.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_drafts), 0).findViewById<View>(R.id.rl_minus).performClick()
        waitUntil { stm.findViewById<TextView>(R.id.tv_draftsValue).text.toString() == "0" }
        assertTrue(drafts().isEmpty())
    }

    @Test
    fun reopenedDraftPutsItsValuesBackInTheirRows() {
        pgSession()
        val first = stmPro()
        fillForm(first)
        first.findViewById<View>(R.id.ll_saveDraftNext).performClick()
        waitUntil { first.findViewById<TextView>(R.id.tv_draftsValue).text.toString() == "1" }

        // A second, new activity instance; the draft survives because it is in the database, not
        // in the first screen.
        val stm = stmPro() // another visit
        waitUntil { stm.findViewById<TextView>(R.id.tv_draftsValue).text.toString() == "1" }
        stm.findViewById<View>(R.id.ll_drafts).performClick()
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_drafts), 0).findViewById<View>(R.id.rl_item).performClick()
        waitUntil { count(stm, R.id.rv_unitDetails) == 9 }
        // Advances the test clock so the delayed fill can run before its rows are read.
        TestHost.pass(Duration.ofSeconds(2)) // the form fills the rows a second after loading them
        waitUntil { row(stm, R.id.rv_unitDetails, 2).findViewById<EditText>(R.id.et_item1).text.toString() == "3" }
        assertEquals("1800000", row(stm, R.id.rv_unitDetails, 0).findViewById<EditText>(R.id.et_price1).text.toString())
        assertEquals("Fully Furnished", stm.findViewById<TextView>(R.id.tv_selectFurnishing).text.toString())

        stm.findViewById<EditText>(R.id.et_headline).setText("Marina Bay view condo, reopened")
        // Saving the reopened draft must update it in place. single() below fails if a second
        // draft was added instead.
        stm.findViewById<View>(R.id.ll_saveDraftNext).performClick()
        waitUntil { drafts().single().headline.endsWith("reopened") }
        assertEquals("1800000", drafts().single().udAskingPrice)
        assertEquals("3", drafts().single().udNumberOfBedrooms)
    }

    /** Saves the filled form, with what [more] adds, and opens the media screen that Next starts. */
    private fun mediaScreen(more: (STMProActivity) -> Unit = {}): StraightToMarketPro2Activity {
        // A portal login is stored first, since saving without one is refused.
        pgSession()
        val stm = stmPro()
        fillForm(stm)
        more(stm)
        stm.findViewById<View>(R.id.ll_next).performClick()
        // Next saves before it starts the media screen, so the start is polled for instead of read
        // at once.
        waitUntil { started(stm) != null }
        val media = open<StraightToMarketPro2Activity>(shadowOf(stm).nextStartedActivity)
        // The media screen loads the draft in the background; waiting here keeps that load from
        // running on into the test's later steps.
        waitForDevice()
        return media
    }

    /** Waits until the app's disk thread and background tasks are done and the main looper has nothing left. */
    fun waitForDevice() {
        // Counts consecutive idle polls and stops only after 11 in a row, since a task running on
        // one executor can queue work on another between checks.
        var quiet = 0
        // Android's AsyncTask pool is a ThreadPoolExecutor, so its active count and queue can be
        // inspected.
        val tasks = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        waitUntil(60) {
            // Posts a marker task to the disk executor and blocks until it runs, so each poll
            // waits for that executor to reach it.
            val disk = CountDownLatch(1)
            AppExecutors.getInstance()!!.diskIO().execute { disk.countDown() }
            disk.await()
            // Idle here means no task running or queued in the AsyncTask pool and nothing pending
            // on the main looper; any activity resets the count to 0.
            quiet = if (tasks.activeCount == 0 && tasks.queue.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
            quiet > 10
        }
    }

    @Test
    fun mediaScreenOpensAOneMapDraft() {
        // Exceptions on background threads would not fail the test by themselves, so a handler
        // collects them to be asserted on.
        val crashes = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val media = mediaScreen()
            // A new draft has no photos, so the only row is the tile that adds them.
            assertEquals(1, count(media, R.id.rv_photosImages)) // the add tile
            assertEquals(emptyList<Throwable>(), crashes) // the draft's loader (its OneMap coordinates) ran through
        } finally {
            // The previous handler is restored even when an assertion fails, so later tests keep
            // the usual behaviour.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** Pictures as the gallery holds them: small PNG files. */
    private fun pictures(count: Int, name: String) = (1..count).map { i ->
        File(context.cacheDir, "$name$i.png").apply {
            // Each file is 40+i pixels wide and 30 high, so every picture has its own size.
            outputStream().use { Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Answers the system picker that [from] opened with these files, as the gallery would. */
    private fun gallery(from: Activity, files: List<File>) {
        // nextStartedActivityForResult holds the request code, which receiveResult needs so the
        // screen matches the answer to its request.
        val request = shadowOf(from).nextStartedActivityForResult
        // The clip data carries every file and the data URI the first one, so a reader of either
        // field sees the pick.
        val clip = ClipData.newRawUri("", Uri.fromFile(files[0]))
        files.drop(1).forEach { clip.addItem(ClipData.Item(Uri.fromFile(it))) }
        // The result sets both data and clipData, matching a multi-select gallery result.
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(files[0])).also { it.clipData = clip })
    }

    /** Picks pictures through the add tile of a media list, as the screen's image picker does. */
    private fun pickPictures(media: Activity, list: Int, files: List<File>) =
        pick<ImagePickerActivity>(media, { tapRow(media, list, count(media, list) - 1, R.id.rl_photos) }) { gallery(it, files) }

    /** Six photos and a floor plan, each list scrolled to its end so that every picture is merged. */
    fun addPhotosAndFloorPlan(media: StraightToMarketPro2Activity) {
        // Six photos are added, one more than Post & Activate requires.
        pickPictures(media, R.id.rv_photosImages, pictures(6, "photo"))
        waitForDevice()
        (0..6).forEach { row(media, R.id.rv_photosImages, it) }
        waitForDevice()
        pickPictures(media, R.id.rv_floorPlans, pictures(1, "plan"))
        waitForDevice()
    }

    @Test
    fun theViewerSharesThePhotoOnScreen() {
        val media = mediaScreen()
        // Widths 40 and 80 over a height of 30 give two photos with different aspect ratios,
        // filled grey.
        val photos = (1..2).map { i -> File(context.cacheDir, "shown$i.png").apply {
            outputStream().use { Bitmap.createBitmap(40 * i, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it) } } }
        pickPictures(media, R.id.rv_photosImages, photos)
        waitForDevice()
        tapRow(media, R.id.rv_photosImages, 0, R.id.rl_photos)
        val viewer = open<ViewImageActivity>(shadowOf(media).nextStartedActivity)
        fun shared(): Pair<Int, Int> {
            waitForDevice()
            // FileProvider keeps the roots it first resolved, and each test has its own cache directory
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            viewer.findViewById<View>(R.id.iv_share).performClick()
            // Sharing writes the shown photo to images/image.png in the cache; its decoded size
            // shows which photo was shared.
            return BitmapFactory.decodeFile(File(context.cacheDir, "images/image.png").path).let { it.width to it.height }
        }
        val first = shared()
        viewer.findViewById<View>(R.id.ic_next).performClick()
        val second = shared()
        // The width-to-height ratios are compared by cross-multiplying. For 40x30 against 80x30,
        // 40*30 = 1200 < 80*30 = 2400, so the first share must be the narrower photo.
        assertTrue("$first $second", first.first * second.second < second.first * first.second) // the first photo is the narrower
    }

    @Test
    fun postAndActivateIsRefusedWithFewerThanFivePhotosOrTermsNotAccepted() {
        val media = mediaScreen()
        // The backend's listing count is noted so the test can show that neither refused attempt
        // posted anything.
        val kept = backend.stmListings.size
        pickPictures(media, R.id.rv_photosImages, pictures(4, "photo"))
        waitForDevice()
        (0..4).forEach { row(media, R.id.rv_photosImages, it) }
        waitForDevice()
        // Tapping the off toggle switches the terms to accepted, so only the photo count can be
        // the reason for the first refusal.
        media.findViewById<View>(R.id.iv_toggleOff).performClick() // terms accepted
        media.findViewById<View>(R.id.ll_postAndActivate).performClick()
        assertEquals("Please Scroll your images till end make sure to select at least 5 images", ShadowToast.getTextOfLatestToast())

        // Two more pictures bring the total to six, so the second refusal can only be the terms.
        pickPictures(media, R.id.rv_photosImages, pictures(2, "more"))
        waitForDevice()
        (0..6).forEach { row(media, R.id.rv_photosImages, it) }
        pickPictures(media, R.id.rv_floorPlans, pictures(1, "plan"))
        waitForDevice()
        // Tapping the on toggle switches the terms back to declined.
        media.findViewById<View>(R.id.iv_toggleOn).performClick() // terms declined again
        media.findViewById<View>(R.id.ll_postAndActivate).performClick()
        assertEquals("Please agree Terms & Conditions", ShadowToast.getTextOfLatestToast())
        assertEquals(kept, backend.stmListings.size)
    }

    @Test
    fun saveDraftKeepsEachVideoLinkWithItsOwnEmbedCode() {
        val media = mediaScreen()
        addPhotosAndFloorPlan(media)
        // The first link gets an embed code and the second none. Each must be saved in its own
        // row, with an empty string where nothing was typed.
        row(media, R.id.rv_videosLink, 0).findViewById<EditText>(R.id.et_youtubeLink).setText("https://youtu.be/a")
        row(media, R.id.rv_videosLink, 0).findViewById<EditText>(R.id.et_embedVideo).setText("<iframe a>")
        media.findViewById<View>(R.id.ll_addAnotherVideo).performClick()
        row(media, R.id.rv_videosLink, 1).findViewById<EditText>(R.id.et_youtubeLink).setText("https://youtu.be/b")
        // The form id of the single draft ties the stored video links to that draft.
        media.findViewById<View>(R.id.ll_saveDraft).performClick()
        waitForDevice()
        var links = emptyList<Pair<String, String>>()
        Thread { links = AppDatabase.getInstance(context)!!.personDao().fetchVideoLinksTableBeanByFormId(drafts().single().id)
            .map { it.youtubeLink to it.embedVideoLink } }.apply { start(); join() }
        assertEquals(listOf("https://youtu.be/a" to "<iframe a>", "https://youtu.be/b" to ""), links)
    }

    @Test
    fun postAndActivatePostsTheListingWithItsMediaAndFeaturesAndItShowsInActiveListings() {
        val media = mediaScreen { stm ->
            pick<PropertyFeaturesFurnishingOptionsListingActivity>(stm, { stm.findViewById<View>(R.id.ll_selectFurnishingOptions).performClick() }) {
                waitUntil { count(it, R.id.rv_typeOfProperty) == 3 }
                tapRow(it, R.id.rv_typeOfProperty, 0, R.id.rl_district) // Air-Conditioning
                tapRow(it, R.id.rv_typeOfProperty, 2, R.id.rl_district) // Water Heater
                it.findViewById<View>(R.id.tv_save).performClick()
            }
        }
        addPhotosAndFloorPlan(media)
        // a video from the gallery, compressed before it is sent
        tapRow(media, R.id.rv_videos, 0, R.id.rl_photos)
        // Item 1 of the dialog picks from the gallery instead of the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1) // Choose from Gallery
        // The 2048 bytes hold their own index truncated to a byte.
        gallery(media, listOf(File(context.cacheDir, "tour.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }))
        waitForDevice()

        media.findViewById<View>(R.id.iv_toggleOff).performClick() // terms accepted
        media.findViewById<View>(R.id.ll_postAndActivate).performClick()
        // Posting uploads the media, so this waits up to 60 for the form screen to be started.
        waitUntil(60) { started(media)?.component?.className == STMProActivity::class.java.name }
        assertTrue(media.isFinishing)

        val listing = backend.stmListings.single { it["headline"] == "Marina Bay view condo" }
        @Suppress("UNCHECKED_CAST")
        val files = listing["files"] as Map<String, List<Any?>>
        // Each of the six photos is sent twice: once under photo[][file] and once under
        // nowatermark_photo[].
        assertEquals(6, files.getValue("photo[][file]").size)
        assertEquals(6, files.getValue("nowatermark_photo[]").size)
        assertEquals(1, files.getValue("floor_plan[]").size)
        assertEquals(1, files.getValue("video[]").size)
        // The app's listing and the portal's listing are joined by propertyguru_id.
        val pg = backend.pgListings.single { it["id"] == listing["propertyguru_id"] }
        assertEquals("ACT", pg["statusCode"])
        @Suppress("UNCHECKED_CAST")
        val pgMedia = pg["media"] as Map<String, List<Any?>>
        // The portal receives the same media counts: 6 photos, 1 floor plan and 1 video.
        assertEquals(listOf(6, 1, 1), listOf(pgMedia.getValue("listing").size, pgMedia.getValue("listingFloorplans").size, pgMedia.getValue("listingVideos").size))
        @Suppress("UNCHECKED_CAST")
        assertEquals(1.2836, ((pg["location"] as Map<String, Any?>)["latitude"] as Number).toDouble(), 1e-9)
        assertEquals(listOf("AIRCON", "HEATER"), (listing["property_features"] as Map<*, *>)["furnising_options"])
        // A posted listing no longer counts as a draft.
        assertTrue(drafts().isEmpty())

        val stm = open<STMProActivity>(started(media)!!) // the listings restored from the server after posting
        stm.findViewById<View>(R.id.ll_activeListings).performClick()
        val active = open<ActiveListingsActivity>(shadowOf(stm).nextStartedActivity)
        waitForDevice()
        // The posted row is found by its address text, ignoring case, because the list also holds
        // the backend's other listings.
        val posted = (0 until count(active, R.id.rv_list)).single { row(active, R.id.rv_list, it).findViewById<TextView>(R.id.tv_address).text.contains("BAYFRONT", true) }
        // The price typed as 1800000 is shown formatted with a dollar sign and thousands
        // separators.
        assertEquals("$1,800,000", row(active, R.id.rv_list, posted).findViewById<TextView>(R.id.tv_price).text.toString())
        // the row's photo is the first uploaded one, served back by the stand-in
        val photo = java.net.URL((active.findViewById<RecyclerView>(R.id.rv_list).adapter as ActiveListingAdapter).stmProList[posted].image!![0]!!.mediaURL).readBytes()
        // The byte count matches the size recorded for the first uploaded photo, so that photo is
        // what the backend serves.
        assertEquals((files.getValue("photo[][file]")[0] as Map<*, *>)["size"], photo.size)
        assertEquals(Bitmap.Config.ARGB_8888, BitmapFactory.decodeByteArray(photo, 0, photo.size).config)
    }

    private fun pgLogin(stm: STMProActivity, email: String, password: String) {
        // Row 0 of the portal list opens the login dialog.
        tapRow(stm, R.id.rv_portals, 0, R.id.backGroundImage) // PropertyGuru
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.ed_email).setText(email)
        dialog.findViewById<EditText>(R.id.ed_pass).setText(password)
        // Both boxes are checked before Login is tapped.
        dialog.findViewById<android.widget.CheckBox>(R.id.cb_remember).isChecked = true
        dialog.findViewById<android.widget.CheckBox>(R.id.cb_agree).isChecked = true
        dialog.findViewById<View>(R.id.btn_login).performClick()
    }

    @Test
    fun propertyGuruLoginKeepsTheSessionAndAWrongPasswordIsRefused() {
        val stm = stmPro()
        pgLogin(stm, "alex.tan@pg.test", "wrong")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid credentials" }
        // A refused login leaves no portal session behind.
        assertTrue(!SharedPref.getInstance(context).is_pgLogin)

        pgLogin(stm, "alex.tan@pg.test", "pgpass123")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Loggedin" }
        assertTrue(SharedPref.getInstance(context).is_pgLogin)
        assertEquals("Alex Tan", SharedPref.getInstance(context).pg_fullname)
        // A successful login stores the name and a non-empty token in SharedPref.
        assertTrue(SharedPref.getInstance(context).pg_token!!.isNotEmpty())
    }

    @Test
    fun importFromSettingsSavesTheAgentsActivePropertyGuruListings() {
        pgSession()
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(R.id.settings).performClick()
        val settings = open<SettingsActivity>(started(dashboard)!!)
        val import = settings.findViewById<View>(R.id.btn_import)
        // The import button is visible because pgSession stored a portal login.
        assertEquals(View.VISIBLE, import.visibility)
        import.performClick()
        // The wait ends when the button hides, which happens after the import finishes.
        waitUntil(30) { import.visibility == View.GONE } // hidden once every listing is saved

        // Only this agent's listings with portal ids between 7001 and 7099 are considered, so
        // listings from other tests are left out.
        val imported = backend.stmListings.filter { it["user"] == "agent@kfagency.test" && it["propertyguru_id"] != null && (it["propertyguru_id"] as Number).toInt() in 7001..7099 }
        // the agent's active ones: not the expired 7003 nor another agent's 7004
        assertEquals(listOf(7001, 7002), imported.map { (it["propertyguru_id"] as Number).toInt() }.sorted())
        assertEquals("1 KEPPEL BAY VIEW SINGAPORE 098417", imported.first { (it["propertyguru_id"] as Number).toInt() == 7001 }["address"])
        // the location's type code is the property's, which the draft screen reads to cap a non-condo's price
        assertEquals("CONDO", (imported.first { (it["propertyguru_id"] as Number).toInt() == 7001 }["location"] as Map<*, *>)["typeCode"])
        var kept = emptyList<Int>()
        // The imported listings are also kept in the local database under the status code ACT.
        Thread { kept = AppDatabase.getInstance(context)!!.personDao().getPGListingDetails2("ACT").map { it.listingID } }.apply { start(); join() }
        assertEquals(listOf(7001, 7002), kept.filter { it in 7001..7099 }.sorted())
    }
}
