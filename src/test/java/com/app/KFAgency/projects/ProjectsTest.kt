/*
 * Robolectric tests that drive the projects screens against the shared test backend from TestHost,
 * checking both what each screen shows and what the backend records. Before each test, signIn
 * wipes stored preferences and saves a signed-in agent session that carries a backend token. Most
 * tests start from projects(), which builds ProjectsActivity and waits for its district and
 * trending data. From there a test follows each screen's started intent into the next screen with
 * open and started, and uses waitUntil before asserting, because the screens load asynchronously.
 * The helpers districts, searchByFilters, pagarResidences and pagarContacts chain these hops so a
 * test can begin deep in the flow.
 */
package com.app.KFAgency.projects

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.ProjectsRoutes
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.row
import com.app.KFAgency.TestHost.rows
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.pass
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.Projects.DistrictsActivity
import com.app.KFAgency.activities.Projects.ProjectContactDetailsActivity
import com.app.KFAgency.activities.Projects.ProjectDetailsActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
import com.app.KFAgency.activities.Projects.ZoomActivity
import com.app.KFAgency.activities.Trendings.TrendingProject
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.models.District
import com.app.KFAgency.util.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder
import java.time.Duration

/** Projects: trending lists, search by name and by filters, paging, details, contacts and files. */
@RunWith(RobolectricTestRunner::class)
class ProjectsTest {
    /**
     * A getter rather than a stored value, so each access returns the application of the running
     * test instead of one captured earlier.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // The value is discarded; the access runs only for its side effect, before device() and
        // tokenFor need the backend.
        backend
        TestHost.device()
        // Clearing first keeps a session or flags saved by an earlier test from leaking into this
        // one.
        SharedPref.getInstance(context).clearAll()
        // The token comes from the backend for the same email, so the app's authenticated requests
        // are accepted.
        SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", backend.tokenFor("agent@kfagency.test"),
            "91234567", "R012345A", "Agent", "", "", "Senior Associate",
            false, false, false, true, true, true, true, true, true, true, true, true, true, true)
    }

    /**
     * A RecyclerView binds only the rows it lays out, so each position is scrolled to and laid out
     * again before its holder is read. The !! throws if a row still has no holder, and the names
     * come back in adapter order.
     */
    private fun names(rv: RecyclerView): List<String> = rows(rv).let { (0 until it.adapter!!.itemCount).map { i ->
        rv.scrollToPosition(i); rows(rv); rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tv_projectName).text.toString() } }

    /**
     * The result list of a TrendingProject screen, shared by the search and trending tests.
     */
    private fun list(screen: TrendingProject) = screen.findViewById<RecyclerView>(R.id.rv_trending_ids)

    /**
     * Other tests rely on exactly 6 districts and 2 trending lists being loaded before they click
     * anything.
     */
    private fun projects(): ProjectsActivity {
        val screen = Robolectric.buildActivity(ProjectsActivity::class.java).setup().get()
        // Both sizes are polled together, because the two loads can finish in either order.
        waitUntil { screen.districtList.size == 6 && screen.trendList.size == 2 }
        return screen
    }

    @Test
    fun drawerItemOpensProjectsWithTrendingListsAndFilterOptions() {
        // Clicking the drawer entry only records a started intent; open builds the
        // ProjectsActivity from it.
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(R.id.projects).performClick()
        val screen = open<ProjectsActivity>(started(dashboard)!!)
        // The adapter may still be null until the response arrives, so a missing adapter counts as
        // zero rows.
        waitUntil { (screen.findViewById<RecyclerView>(R.id.rv_trending).adapter?.itemCount ?: 0) == 2 }
        waitUntil { screen.findViewById<RecyclerView>(R.id.rv_top_types).adapter!!.itemCount == 2 }
        assertEquals(6, screen.districtList.size)
        // Row 0 of the trending lists carries its category name in childCategoryName.
        assertEquals("Hot new launches", row(screen.findViewById(R.id.rv_trending), 0).findViewById<TextView>(R.id.childCategoryName).text.toString())
    }

    @Test
    fun trendingListShowsItsProjectsAndOpensOne() {
        val screen = projects()
        // Position 1 is the second trending list, which holds the two projects checked below.
        row(screen.findViewById(R.id.rv_trending), 1).findViewById<View>(R.id.rl_trending).performClick()
        val intent = started(screen)!!
        // A trending list opens TrendingProject with search_by set to "ID", unlike the name search
        // below.
        assertEquals("ID", intent.getStringExtra("search_by"))
        val trending = open<TrendingProject>(intent)
        waitUntil { (list(trending).adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("Pagar Residences", "Holland Park Villas"), names(list(trending)))
        // Row 1 of the two is the second name, Holland Park Villas, and the details intent carries
        // its id 110.
        row(list(trending), 1).findViewById<View>(R.id.ll_project).performClick()
        val details = started(trending)!!
        assertEquals(ProjectDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(110, details.getIntExtra("id", 0))
    }

    @Test
    fun nameSearchListsTheMatchingProjects() {
        val screen = projects()
        screen.findViewById<EditText>(R.id.et_search).setText("marina")
        // onEditorAction with IME_ACTION_SEARCH starts the search as the keyboard's search key
        // would.
        screen.findViewById<EditText>(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val trending = open<TrendingProject>(started(screen)!!)
        waitUntil { (list(trending).adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Marina Vista", "Marina Pearl", "Marina Loft", "Marina One Bay"), names(list(trending)))
    }

    /** Opens DistrictsActivity from the filters, lets [choose] answer there, and hands its answer back to [screen]. */
    private fun districts(screen: ProjectsActivity, choose: (DistrictsActivity) -> Unit) {
        // The click only queues the picker's intent; nextStartedActivity takes it and keeps it as
        // request, so the result can be matched to it later.
        screen.findViewById<TextView>(R.id.tv_districts).performClick()
        val request = shadowOf(screen).nextStartedActivity
        val districts = open<DistrictsActivity>(request)
        choose(districts)
        // Saving finishes the picker asynchronously, so its result is read only once isFinishing
        // is true.
        waitUntil { districts.isFinishing }
        // Robolectric does not hand a finished activity's result back by itself, so it is
        // delivered to screen's onActivityResult here.
        shadowOf(screen).receiveResult(request, shadowOf(districts).resultCode, shadowOf(districts).resultIntent)
    }

    private fun searchByFilters(screen: ProjectsActivity): TrendingProject {
        screen.findViewById<TextView>(R.id.tv_search_projects).performClick()
        val trending = open<TrendingProject>(started(screen)!!)
        // The test waits for rows to exist and for the avl view to be hidden, so a list still
        // loading is not read.
        waitUntil { (list(trending).adapter?.itemCount ?: 0) > 0 && trending.findViewById<View>(R.id.avl).visibility == View.GONE }
        return trending
    }

    @Test
    fun filterSearchListsTheProjectsOfTheTwoDistrictsPicked() {
        val screen = projects()
        districts(screen) { picker ->
            val rv = picker.findViewById<RecyclerView>(R.id.rv_districts)
            // Picking positions 1 and 4 yields the label "D02, D15" checked below, joined with ",
            // " in picking order.
            for (position in listOf(1, 4)) row(rv, position).findViewById<View>(R.id.rl_district).performClick()
            picker.findViewById<View>(R.id.tv_save).performClick()
        }
        assertEquals("D02, D15", screen.findViewById<TextView>(R.id.tv_districts).text.toString())
        val trending = searchByFilters(screen)
        assertEquals(listOf("Pagar Residences", "Katong Bay", "Pagar Heights", "Katong Tides", "Pagar Lane", "Katong Gardens", "Pagar Gate", "Katong Haven"),
            names(list(trending)))
    }

    @Test
    fun locationSearchListsTheProjectsNearestFirst() {
        // The permission is granted before the picker opens, so the location path runs without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = projects()
        districts(screen) { picker ->
            val locations = shadowOf(picker.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            // The network provider must be enabled before the click for the request the click
            // makes to be served.
            locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            picker.findViewById<View>(R.id.tv_near_current).performClick()
            // The fix is simulated after the click, so the listener that the click registered
            // receives it.
            locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 1.4110; longitude = 103.9020 })
        }
        assertEquals("Near current location", screen.findViewById<TextView>(R.id.tv_districts).text.toString())
        assertEquals(listOf("Punggol Point", "Punggol Vista", "Punggol Lakes", "Punggol Breeze"), names(list(searchByFilters(screen))))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilTheLast() {
        val screen = projects()
        districts(screen) { picker ->
            picker.findViewById<CheckBox>(R.id.cb_unit).performClick()
            picker.findViewById<View>(R.id.tv_save).performClick()
        }
        val trending = searchByFilters(screen)
        val rv = list(trending)
        // The first page holds 10 projects.
        assertEquals(10, rv.adapter!!.itemCount)
        // Each pass scrolls to the end and expects the total: 10 becomes 20, then 24, then stays
        // 24, which shows the last page loads nothing more.
        for (expected in listOf(20, 24, 24)) {
            rows(rv, 300)
            // A scroll far past the end reaches the last row, and the list's scroll handling asks
            // for the next page from there.
            rv.scrollBy(0, 1_000_000)
            // Time is advanced so that any load the scroll scheduled with a delay gets to run.
            pass(Duration.ofMillis(600))
            waitUntil { rv.adapter!!.itemCount == expected && trending.findViewById<View>(R.id.avl).visibility == View.GONE }
        }
        // The 24 ids must run 101 to 124 in order, so pages come back with no gaps, repeats or
        // reordering.
        assertEquals((101..124).toList().map { it }, (0 until 24).map { trending.projectList[it].id })
    }

    @Test
    fun emptySearchesAreRefusedOnTheScreen() {
        val screen = projects()
        // With the field empty, the search key only shows a toast and starts no screen.
        screen.findViewById<EditText>(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("Please enter a project name", ShadowToast.getTextOfLatestToast())
        // The filter search is refused the same way when no district is picked.
        screen.findViewById<TextView>(R.id.tv_search_projects).performClick()
        assertEquals("Please select any district", ShadowToast.getTextOfLatestToast())
        // null means neither attempt started an activity.
        assertNull(started(screen))
    }

    /** Pagar Residences' details, opened from the second trending list. */
    private fun pagarResidences(): ProjectDetailsActivity {
        val screen = projects()
        row(screen.findViewById(R.id.rv_trending), 1).findViewById<View>(R.id.rl_trending).performClick()
        val trending = open<TrendingProject>(started(screen)!!)
        waitUntil { (list(trending).adapter?.itemCount ?: 0) == 2 }
        row(list(trending), 0).findViewById<View>(R.id.ll_project).performClick()
        val details = open<ProjectDetailsActivity>(started(trending)!!)
        // A non-empty developer field is the sign that the project's details have loaded.
        waitUntil { details.findViewById<TextView>(R.id.tv_developer).text.isNotEmpty() }
        return details
    }

    /** The contacts screen of Pagar Residences, as its details' contact bar opens it. */
    private fun pagarContacts(): ProjectContactDetailsActivity {
        val details = pagarResidences()
        // The contact bar starts ProjectContactDetailsActivity; open builds it from that intent.
        details.findViewById<View>(R.id.ll_contact).performClick()
        return open(started(details)!!)
    }

    @Test
    fun projectDetailsShowTheProjectAndAnImageOpensZoomed() {
        val details = pagarResidences()
        assertEquals("Harbour Developments", details.findViewById<TextView>(R.id.tv_developer).text.toString())
        assertEquals("D02 Tanjong Pagar", details.findViewById<TextView>(R.id.tv_district).text.toString())
        // The text views show the number of units as "210" and the commission with a percent sign.
        assertEquals("210", details.findViewById<TextView>(R.id.tv_nou).text.toString())
        assertEquals("2.0%", details.findViewById<TextView>(R.id.tv_comm).text.toString())
        assertEquals(2, details.findViewById<RecyclerView>(R.id.rv_units).adapter!!.itemCount)
        // Row 1 of the images opens the zoom screen with that image's URL in the ZoomImage extra.
        row(details.findViewById(R.id.rv_images), 1).findViewById<View>(R.id.rl_trending).performClick()
        val image = started(details)!!
        assertEquals(backend.url("files/background.png"), image.getStringExtra("ZoomImage"))
        val zoom = open<ZoomActivity>(image)
        assertEquals("Pagar Residences", zoom.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun contactIsCalledTextedAndWhatsApped() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        // Installing a package named com.whatsapp lets the app find WhatsApp installed when it
        // opens the chat link.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"; applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" }
        })
        val contacts = pagarContacts()
        val agency = row(contacts.findViewById(R.id.rv_contacts), 0)
        // The contacts nest three lists deep: the agency's row 0, then its first category's list,
        // then the first contact in that list.
        val ben = row(row(agency.findViewById(R.id.rv_categories), 0).findViewById(R.id.rv_categories), 0)
        assertEquals("Ben Lim", ben.findViewById<TextView>(R.id.tv_contact_name).text.toString())

        ben.findViewById<View>(R.id.iv_call).performClick()
        // Each nextStartedActivity call takes one intent off the queue, so the calls below see the
        // SMS and then the WhatsApp intent in turn.
        val call = shadowOf(contacts).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals(Uri.parse("tel:91234567"), call.data)

        ben.findViewById<View>(R.id.iv_sms).performClick()
        val sms = shadowOf(contacts).nextStartedActivity
        // The message joins the contact's name, the project name and the signed-in agent's name
        // from the saved user data.
        val message = "Hi Ben Lim, would like to enquire regarding Pagar Residences. May I know latest availability and pricing?\n\nThank you, Alex Tan KF"
        assertEquals(Uri.parse("smsto:91234567"), sms.data)
        assertEquals(message, sms.getStringExtra(Intent.EXTRA_TEXT))

        ben.findViewById<View>(R.id.iv_whatsapp).performClick()
        val whatsapp = shadowOf(contacts).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, whatsapp.action)
        // The same message goes into the link's text parameter, URL-encoded as UTF-8.
        assertEquals("https://api.whatsapp.com/send?phone=91234567&text=" + URLEncoder.encode(message, "UTF-8"), whatsapp.dataString)
    }

    @Test
    fun twoCheckedFilesAreMailedToTheAgent() {
        val contacts = pagarContacts()
        val files = contacts.findViewById<RecyclerView>(R.id.rv_files)
        // The first two files are checked, so the popup lists them numbered 1) and 2).
        for (position in 0..1) row(files, position).findViewById<CheckBox>(R.id.cb_file).performClick()
        contacts.findViewById<View>(R.id.iv_msg).performClick()
        val popup = ShadowDialog.getLatestDialog()
        assertEquals(" 1) Brochure\n 2) Price list\n", popup.findViewById<TextView>(R.id.tv_pdf_name).text.toString())
        // The count before sending makes mails[sent] the entry this click adds.
        val sent = backend.route<ProjectsRoutes>().mails.size
        popup.findViewById<Button>(R.id.bt_ok).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "The files have been sent to agent@kfagency.test" }
        // The mail is recorded as the agent's email paired with the checked files' ids, in list
        // order.
        assertEquals("agent@kfagency.test" to listOf(5002, 5003), backend.route<ProjectsRoutes>().mails[sent])
    }

    /**
     * The screen is built directly from an intent with the extras a list row would supply,
     * skipping the lists.
     */
    private fun details(id: Int): ProjectDetailsActivity = open<ProjectDetailsActivity>(Intent(context, ProjectDetailsActivity::class.java)
        .putExtra("title", "Project $id").putExtra("id", id).putExtra("image", backend.url("files/banner.png")))

    @Test
    fun projectWithoutContactsDoesNotShowThePreviousProjectsContacts() {
        // Project 101 is loaded fully first, so its contacts fill the static contacts_list before
        // project 106 opens.
        val first = details(101)
        waitUntil { first.findViewById<TextView>(R.id.tv_developer).text.isNotEmpty() }
        val second = details(106)
        waitUntil { second.findViewById<TextView>(R.id.tv_developer).text.isNotEmpty() }
        // contacts_list is static and shared by every ProjectDetailsActivity. Project 106 has no
        // contacts, so an empty list shows that 101's entries did not carry over.
        assertEquals(0, ProjectDetailsActivity.contacts_list.size)
    }
}
