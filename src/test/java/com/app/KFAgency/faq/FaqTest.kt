/*
 * Robolectric tests drive the FAQ screens end to end. Each test signs in by writing a session into
 * SharedPref, opens an activity either from the Dashboard drawer or directly with an Intent
 * carrying the extras a caller would set, then polls with waitUntil until the backend's responses
 * fill the lists. Activities that a click starts are not launched: started(...) reads the recorded
 * intent, which is checked for its target class and extras. The @Before hook clears SharedPref, so
 * every test begins with no session and must call signIn first. row() lays out a RecyclerView so
 * its view holders exist before they are read or clicked.
 */
package com.app.KFAgency.faq

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.FAQ.FAQDetailsActivity
import com.app.KFAgency.activities.FAQ.FAQDetailsWebview
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.dashboard.Dashboard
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
import org.robolectric.shadows.ShadowToast

/** FAQ: the home lists, a category's questions, the search and an external FAQ, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FaqTest {
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric
     * created for the current test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // The bare backend expression only evaluates the property, so any setup its getter or
        // initialiser does happens before a screen is opened. clearAll then drops the session a
        // previous test saved, so no state carries over between tests.
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
    }

    /** The agent's session, as the splash stores it from api/me. */
    private fun signIn(token: String = backend.tokenFor("agent@kfagency.test")) =
        SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", token, "+65 9123 4567", "R012345A",
            "agent", "Property Agent", backend.url("files/avatar.png"), "Senior Associate",
            true, false, false, true, true, true, true, true, true, true, true, true, true, true)

    /** The row view at [position], laying the list out first where the screen has not yet. */
    private fun row(list: RecyclerView, position: Int): View {
        // A view holder exists only after a layout pass, and a list that was never measured has
        // none. The list is given a fixed 1080 by 1920 pixel size and laid out first. A row that
        // still falls outside that area has no holder, and the !! below throws.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Int values go in as int extras, and every other value is cast to String, so any other type
     * throws ClassCastException. The background image extra is always added, under the key spelled
     * backgroundiamge exactly as here.
     */
    private fun details(vararg extras: Pair<String, Any>): FAQDetailsActivity {
        val intent = Intent(context, FAQDetailsActivity::class.java)
        for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as String)
        return open(intent.putExtra("backgroundiamge", backend.url("files/background.png")))
    }

    @Test
    fun drawerFaqShowsInternalAndExternalFaqsAndOpensACategory() {
        signIn()
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        // The drawer click only records an intent; open() then builds the FAQ screen from that
        // recorded intent.
        dashboard.findViewById<TextView>(R.id.faq).performClick()
        val faq = open<FAQMainActivity>(started(dashboard)!!)
        val internal = faq.findViewById<RecyclerView>(R.id.rv_Internal_faq)
        val external = faq.findViewById<RecyclerView>(R.id.rv_external)
        // Both lists load asynchronously, so the test polls until each adapter holds two rows
        // before reading them.
        waitUntil { internal.adapter!!.itemCount == 2 && external.adapter!!.itemCount == 2 }
        assertEquals("Renting", row(internal, 1).findViewById<TextView>(R.id.childCategoryName).text.toString())
        assertEquals("CEA consumer guide", row(external, 0).findViewById<TextView>(R.id.childCategoryName).text.toString())

        // Clicking the second internal row must start the details screen in category mode,
        // carrying the category id 2 and its display name alongside category clickcategory.
        row(internal, 1).performClick()
        val next = started(faq)!!
        assertEquals(FAQDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("clickcategory", next.getStringExtra("category"))
        assertEquals(2, next.getIntExtra("id", 0))
        assertEquals("Renting", next.getStringExtra("categoryname"))
    }

    @Test
    fun categoryShowsItsQuestionsPageByPage() {
        signIn()
        // Opens category 1 directly. Its first page holds five questions, and the empty-state text
        // must stay hidden while there are rows.
        val screen = details("category" to "clickcategory", "categoryname" to "Buying", "id" to 1)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerviewServiceprovider)
        waitUntil { list.adapter!!.itemCount == 5 }
        assertEquals("Buying", screen.findViewById<TextView>(R.id.tv_searchename).text.toString())
        assertEquals("What is the Option to Purchase?", screen.data[0].question)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.txt_no_event).visibility)

        // Load more fetches the next page and appends it, taking the list from 5 to 7 rows. The
        // first page stays at indices 0 to 4, and the new last question sits at index 6.
        screen.findViewById<TextView>(R.id.txt_loadmore).performClick()
        waitUntil { list.adapter!!.itemCount == 7 }
        assertEquals("How long does completion take?", screen.data[6].question)
        // a further "load more" past the last page adds nothing
        screen.findViewById<TextView>(R.id.txt_loadmore).performClick()
        // The test treats rl_transparent returning to GONE as the end of the request. Only after
        // that does the unchanged count of 7 show that the empty page appended nothing.
        waitUntil { screen.findViewById<View>(R.id.rl_transparent).visibility == View.GONE }
        assertEquals(7, list.adapter!!.itemCount)
    }

    @Test
    fun searchListsTheQuestionsThatMentionTheText() {
        signIn()
        // Search mode passes the text under searchename instead of an id. Matching the results by
        // faq_id, 103 then 201, checks both which questions come back and their order.
        val screen = details("category" to "searche", "searchename" to "stamp duty")
        waitUntil { screen.data.size == 2 }
        assertEquals(listOf(103, 201), screen.data.map { it.faq_id })
        assert(screen.findViewById<TextView>(R.id.tv_searchename).text.contains("stamp duty"))
    }

    @Test
    fun externalFaqOpensItsLinkInTheViewer() {
        signIn()
        val link = "https://www.cea.gov.sg/docs/consumer-guide.pdf"
        // The viewer screen receives the document link under pdfurl and must load it inside the
        // embedded online viewer's URL. The link is appended after url= without encoding.
        val screen = open<FAQDetailsWebview>(Intent(context, FAQDetailsWebview::class.java)
            .putExtra("pdfurl", link).putExtra("header", "CEA consumer guide")
            .putExtra("backgroundiamge", backend.url("files/background.png")))
        assertEquals("CEA consumer guide", screen.findViewById<TextView>(R.id.tv_header).text.toString())
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=$link",
            shadowOf(screen.findViewById<WebView>(R.id.wv)).lastLoadedUrl)
    }

    @Test
    fun searchOnHomeRefusesEmptyTextAndSendsTheTypedText() {
        signIn()
        // Built directly rather than from the drawer, so any started intent can only come from
        // this screen's own clicks.
        val faq = Robolectric.buildActivity(FAQMainActivity::class.java).setup().get()
        val box = faq.findViewById<EditText>(R.id.tv_searhe)
        // An empty box must produce the toast and start nothing; the null from started(faq) shows
        // that no intent was recorded.
        faq.findViewById<View>(R.id.ib_searche).performClick()
        assertEquals("Please enter some search text", ShadowToast.getTextOfLatestToast())
        assertNull(started(faq))

        box.setText("option")
        // The keyboard's search action is the second way to submit. It sends the typed text as
        // searchename with category searche, just as the search button would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val next = started(faq)!!
        assertEquals(FAQDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("searche", next.getStringExtra("category"))
        assertEquals("option", next.getStringExtra("searchename"))
    }

    @Test
    fun tappingAQuestionOpensOnlyItsAnswerAndShowAllOpensAndClosesEvery() {
        signIn()
        // Category 2 has two questions, so the selectedposition flags form a two-item list showing
        // which answers are open.
        val screen = details("category" to "clickcategory", "categoryname" to "Renting", "id" to 2)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerviewServiceprovider)
        waitUntil { list.adapter!!.itemCount == 2 }
        // Opening one question closes any other. Tapping row 1 after row 0 moves the single open
        // flag rather than adding a second one.
        row(list, 0).findViewById<TextView>(R.id.tv_question).performClick()
        assertEquals(listOf(true, false), screen.data.map { it.selectedposition })
        row(list, 1).findViewById<TextView>(R.id.tv_question).performClick()
        assertEquals(listOf(false, true), screen.data.map { it.selectedposition })
        // tb_show on the open row closes it, leaving no answer open.
        row(list, 1).findViewById<View>(R.id.tb_show).performClick()
        assertEquals(listOf(false, false), screen.data.map { it.selectedposition })

        // Show all works as a toggle: the first click opens every answer and the second click
        // closes every one.
        screen.findViewById<View>(R.id.rl_showall).performClick()
        assertEquals(listOf(true, true), screen.data.map { it.selectedposition })
        screen.findViewById<View>(R.id.rl_showall).performClick()
        assertEquals(listOf(false, false), screen.data.map { it.selectedposition })
    }

    @Test
    fun expiredSessionOnEitherHomeClearsItAndOpensLogin() {
        // Both home screens are checked in one test. signIn is repeated on each pass because the
        // first pass is expected to clear the stored token.
        for (home in listOf(FAQMainActivity::class.java, ServiceProviderMainActivity::class.java)) {
            signIn("expired-token")
            val screen = Robolectric.buildActivity(home).setup().get()
            waitUntil { started(screen) != null }
            assertEquals(LoginActivity::class.java.name, started(screen)!!.component!!.className)
            // The elvis operator lets a null token and an empty one both count as cleared.
            assertEquals("", SharedPref.getInstance(context).getToken() ?: "")
        }
    }
}
