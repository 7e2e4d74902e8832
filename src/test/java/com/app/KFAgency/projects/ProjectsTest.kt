package com.app.KFAgency.projects

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.pass
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.Projects.ProjectContactDetailsActivity
import com.app.KFAgency.activities.Projects.ProjectDetailsActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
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
import java.time.Duration

/** Projects: trending lists, search by name and by filters, paging, details, contacts and files. */
@RunWith(RobolectricTestRunner::class)
class ProjectsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
        SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", backend.tokenFor("agent@kfagency.test"),
            "91234567", "R012345A", "Agent", "", "", "Senior Associate",
            false, false, false, true, true, true, true, true, true, true, true, true, true, true)
    }

    /** Lays a list out in a window [height] px tall, so its rows exist and it can scroll. */
    private fun rows(rv: RecyclerView, height: Int = 4000): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, height)
        return rv
    }

    private fun row(rv: RecyclerView, position: Int): View = rows(rv).findViewHolderForAdapterPosition(position)!!.itemView

    private fun names(rv: RecyclerView): List<String> = rows(rv).let { (0 until it.adapter!!.itemCount).map { i ->
        rv.scrollToPosition(i); rows(rv); rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tv_projectName).text.toString() } }

    private fun list(screen: TrendingProject) = screen.findViewById<RecyclerView>(R.id.rv_trending_ids)

    private fun projects(): ProjectsActivity {
        val screen = Robolectric.buildActivity(ProjectsActivity::class.java).setup().get()
        waitUntil { screen.districtList.size == 6 && screen.trendList.size == 2 }
        return screen
    }

    @Test
    fun drawerItemOpensProjectsWithTrendingListsAndFilterOptions() {
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(R.id.projects).performClick()
        val screen = open<ProjectsActivity>(started(dashboard)!!)
        waitUntil { (screen.findViewById<RecyclerView>(R.id.rv_trending).adapter?.itemCount ?: 0) == 2 }
        waitUntil { screen.findViewById<RecyclerView>(R.id.rv_top_types).adapter!!.itemCount == 2 }
        assertEquals(6, screen.districtList.size)
        assertEquals("Hot new launches", row(screen.findViewById(R.id.rv_trending), 0).findViewById<TextView>(R.id.childCategoryName).text.toString())
    }

    @Test
    fun trendingListShowsItsProjectsAndOpensOne() {
        val screen = projects()
        row(screen.findViewById(R.id.rv_trending), 1).findViewById<View>(R.id.rl_trending).performClick()
        val intent = started(screen)!!
        assertEquals("ID", intent.getStringExtra("search_by"))
        val trending = open<TrendingProject>(intent)
        waitUntil { (list(trending).adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("Pagar Residences", "Holland Park Villas"), names(list(trending)))
        row(list(trending), 1).findViewById<View>(R.id.ll_project).performClick()
        val details = started(trending)!!
        assertEquals(ProjectDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(110, details.getIntExtra("id", 0))
    }

    @Test
    fun nameSearchListsTheMatchingProjects() {
        val screen = projects()
        screen.findViewById<EditText>(R.id.et_search).setText("marina")
        screen.findViewById<EditText>(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val trending = open<TrendingProject>(started(screen)!!)
        waitUntil { (list(trending).adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Marina Vista", "Marina Pearl", "Marina Loft", "Marina One Bay"), names(list(trending)))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilTheLast() {
        val all = projects().districtList
        val trending = open<TrendingProject>(Intent(context, TrendingProject::class.java).putExtra("search_by", "DISTRICT")
            .putParcelableArrayListExtra("districts", ArrayList(all)))
        val rv = list(trending)
        waitUntil { (rv.adapter?.itemCount ?: 0) == 10 }
        for (expected in listOf(20, 24, 24)) {
            rows(rv, 300)
            rv.scrollBy(0, 1_000_000)
            pass(Duration.ofMillis(600))
            waitUntil { rv.adapter!!.itemCount == expected && trending.findViewById<View>(R.id.avl).visibility == View.GONE }
        }
        assertEquals((101..124).toList().map { it }, (0 until 24).map { trending.projectList[it].id })
    }

    @Test
    fun emptySearchesAreRefusedOnTheScreen() {
        val screen = projects()
        screen.findViewById<EditText>(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("Please enter a project name", ShadowToast.getTextOfLatestToast())
        screen.findViewById<TextView>(R.id.tv_search_projects).performClick()
        assertEquals("Please select any district", ShadowToast.getTextOfLatestToast())
        assertNull(started(screen))
    }

    private fun details(id: Int): ProjectDetailsActivity = open<ProjectDetailsActivity>(Intent(context, ProjectDetailsActivity::class.java)
        .putExtra("title", "Project $id").putExtra("id", id).putExtra("image", backend.url("files/banner.png")))

    @Test
    fun projectWithoutContactsDoesNotShowThePreviousProjectsContacts() {
        val first = details(101)
        waitUntil { first.findViewById<TextView>(R.id.tv_developer).text.isNotEmpty() }
        val second = details(106)
        waitUntil { second.findViewById<TextView>(R.id.tv_developer).text.isNotEmpty() }
        assertEquals(0, ProjectDetailsActivity.contacts_list.size)
    }
}
