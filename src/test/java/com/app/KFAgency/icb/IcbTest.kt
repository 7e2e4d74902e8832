/*
 * Robolectric tests for the ICB screens. ICBActivity is always reached through the Dashboard
 * drawer, and the helper waits until the district spinner and the category list have both loaded.
 * Each test then drives district picks, category taps, the address search's paging, or one
 * listing's details. The helpers chain: orchardResidences() builds on icb() and pickDistrict() to
 * open a listing's details, and the media and contact tests start from there. The @Before hook
 * stores the session whose name the message template uses. Started activities are checked through
 * their recorded intents, and some are then opened with open() so their startup with those extras
 * runs too.
 */
package com.app.KFAgency.icb

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.row
import com.app.KFAgency.TestHost.rows
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.pass
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.ICB.ICBActivity
import com.app.KFAgency.activities.ICB.ICBDetailsActivity
import com.app.KFAgency.activities.ICB.ICBWebviewActivity
import com.app.KFAgency.activities.ICB.ImageSliderActivity
import com.app.KFAgency.activities.ICB.ShowVideoActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.models.ICBMediaImageBean
import com.app.KFAgency.util.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder
import java.time.Duration

/** ICB: district counts and searches, the address search's pages, a listing's details, media and contacts. */
@RunWith(RobolectricTestRunner::class)
class IcbTest {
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

    /**
     * Collects the text of the given view from each row in adapter order, using TestHost's row
     * lookup for every index.
     */
    private fun texts(rv: RecyclerView, id: Int): List<String> = (0 until rv.adapter!!.itemCount).map { row(rv, it).findViewById<TextView>(id).text.toString() }

    /** ICBActivity as the drawer's ICB item opens it, with its categories and district counts loaded. */
    private fun icb(): ICBActivity {
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(R.id.icb).performClick()
        val screen = open<ICBActivity>(started(dashboard)!!)
        // Seven spinner entries means the All districts choice plus six counted districts. The
        // categories and the counts arrive separately, so the test waits for both.
        waitUntil { (screen.sp_districts.adapter?.count ?: 0) == 7 && screen.rv_categories.adapter!!.itemCount == 3 }
        return screen
    }

    /** Picks a district as the spinner's drop-down does and waits for its listings. */
    private fun pickDistrict(screen: ICBActivity, position: Int, listed: Int) {
        // The spinner reports the pick through its listener later. pass lets 100 ms of looper time
        // run first, then the test polls until the expected number of listings is shown and the
        // loading view avl is hidden.
        screen.sp_districts.setSelection(position)
        pass(Duration.ofMillis(100))
        waitUntil { screen.rv_projects.adapter!!.itemCount == listed && screen.avl.visibility == View.GONE }
    }

    /** The Orchard Residences' details, opened from the D09 listings. */
    private fun orchardResidences(): ICBDetailsActivity {
        val screen = icb()
        // Position 2 is D09, whose spinner count of 3 is the listing count waited for. Its first
        // row opens the details screen.
        pickDistrict(screen, 2, 3)
        row(screen.rv_projects, 0).performClick()
        val details = open<ICBDetailsActivity>(started(screen)!!)
        waitUntil { details.findViewById<TextView>(R.id.tv_title).text.toString() == "The Orchard Residences" }
        return details
    }

    @Test
    fun districtCountsListAndADistrictSearchKeepsTheRangesAndCategories() {
        val screen = icb()
        assertEquals(listOf("All districts", "D03 Queenstown, Tiong Bahru (1)", "D09 Orchard, River Valley (3)", "D10 Bukit Timah, Holland (3)",
            "D15 Katong, Marine Parade (3)", "D19 Hougang, Punggol (2)", "D20 Bishan, Thomson (2)"),
            (0 until 7).map { screen.sp_districts.adapter.getItem(it).toString() })
        // The max price is typed with thousands separators before the district is picked, so the
        // D10 search applies it. Only 2 of D10's 3 listings come back.
        screen.et_max_price.setText("3,000,000")
        pickDistrict(screen, 3, 2)
        assertEquals(listOf("One Holland Village Residences", "Ghim Moh Edge"), texts(screen.rv_projects, R.id.tv_project_name))
        // Each row's details text joins the price and the size, as price - sizesqft.
        assertEquals("$780,000 - 1000sqft", row(screen.rv_projects, 1).findViewById<TextView>(R.id.tv_details).text.toString())

        // Tapping the second category narrows the same district and price search to one listing.
        // This shows the earlier filters are kept when the category changes.
        row(screen.rv_categories, 1).findViewById<View>(R.id.rl_trending).performClick()
        waitUntil { screen.rv_projects.adapter!!.itemCount == 1 && screen.avl.visibility == View.GONE }
        assertEquals(listOf("Ghim Moh Edge"), texts(screen.rv_projects, R.id.tv_project_name))
    }

    @Test
    fun addressSearchLoadsTheNextPageAtTheEndOfTheList() {
        val screen = icb()
        screen.et_search.setText("road")
        screen.ib_search.performClick()
        waitUntil { screen.rv_list.adapter!!.itemCount == 5 && screen.avl.visibility == View.GONE }
        // The count is 6 after both scrolls. The first scroll to the bottom adds the sixth result,
        // and the second adds nothing once every result is listed.
        repeat(2) {
            rows(screen.rv_list, 300).scrollBy(0, 1_000_000)
            // 600 ms of looper time run before polling, giving the load that the scroll triggers
            // time to start.
            pass(Duration.ofMillis(600))
            waitUntil { screen.rv_list.adapter!!.itemCount == 6 && screen.avl.visibility == View.GONE }
        }
        // The order shows pages being appended: the five first-page results, then the sixth.
        assertEquals(listOf("Scotts Square", "Cairnhill Nine", "Holland Grove Villas", "Amber Park", "Punggol Waterway Terraces", "Thomson Three"),
            texts(screen.rv_list, R.id.tv_name))
        assertEquals("8 Amber Road", row(screen.rv_list, 3).findViewById<TextView>(R.id.tv_address).text.toString())
    }

    @Test
    fun listingDetailsShowTheListingAndOpenItsPhotosVideoAndTour() {
        val details = orchardResidences()
        assertEquals("$3,800,000", details.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals("3 beds", details.findViewById<TextView>(R.id.tv_bed).text.toString())
        assertEquals("1,700 sqft", details.findViewById<TextView>(R.id.tv_sqft).text.toString())
        assertEquals("For Sale", details.findViewById<TextView>(R.id.tv_sale).text.toString())
        assertEquals(1, details.findViewById<RecyclerView>(R.id.rv_floors).adapter!!.itemCount)

        // Tapping the second photo passes the whole photo list together with the tapped index 1.
        row(details.findViewById(R.id.rv_images), 1).findViewById<View>(R.id.rl_trending).performClick()
        val photos = started(details)!!
        assertEquals(listOf("banner", "background", "event").map { backend.url("files/$it.png") },
            photos.getParcelableArrayListExtra("img_list", ICBMediaImageBean::class.java)!!.map { it.file_url })
        assertEquals(1, photos.getIntExtra("pos", -1))
        // The slider is opened with the recorded intent, so its startup with that list and index
        // runs as well.
        open<ImageSliderActivity>(shadowOf(details).nextStartedActivity)

        row(details.findViewById(R.id.rv_videos), 0).findViewById<View>(R.id.rl_trending).performClick()
        val video = shadowOf(details).nextStartedActivity
        assertEquals(ShowVideoActivity::class.java.name, video.component!!.className)
        assertEquals(backend.url("files/walkthrough.mp4"), video.getStringExtra("url"))
        open<ShowVideoActivity>(video)

        row(details.findViewById(R.id.rv_virtual), 0).findViewById<View>(R.id.rl_trending).performClick()
        val tour = open<ICBWebviewActivity>(shadowOf(details).nextStartedActivity)
        // The virtual tour is not loaded as a URL. The web view loads HTML data wrapping the link
        // in a 600 by 400 iframe.
        val iframe = "<iframe src=\"${backend.url("files/banner.png")}\" width=\"600\" height=\"400\" frameborder=\"0\" allowfullscreen></iframe>"
        assertEquals(iframe, shadowOf(tour.findViewById<WebView>(R.id.wv_view)).lastLoadData.data)
    }

    @Test
    fun listingAgentIsCalledTextedAndWhatsAppedWithTheMessageTemplate() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"; applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" }
        })
        val details = orchardResidences()
        details.findViewById<View>(R.id.ib_call).performClick()
        val call = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The listing agent's number keeps its leading + in every intent, including the WhatsApp
        // link, unlike the provider rows in ServiceProviderTest.
        assertEquals(Uri.parse("tel:+6591112222"), call.data)

        details.findViewById<View>(R.id.ib_sms).performClick()
        val sms = shadowOf(details).nextStartedActivity
        // The template puts in the listing agent's name, the saved user's name, the bedroom count,
        // the project name and the listing type.
        val message = "Hi Rachel Goh, I am Alex Tan from KF Agency. I have a client for your 3 bedrooms The Orchard Residences listed for Sale. Is it still available?"
        assertEquals(Uri.parse("smsto:+6591112222"), sms.data)
        assertEquals(message, sms.getStringExtra(Intent.EXTRA_TEXT))

        details.findViewById<View>(R.id.ib_whatsapp).performClick()
        val whatsapp = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, whatsapp.action)
        assertEquals("https://api.whatsapp.com/send?phone=+6591112222&text=" + URLEncoder.encode(message, "UTF-8"), whatsapp.dataString)
    }
}
