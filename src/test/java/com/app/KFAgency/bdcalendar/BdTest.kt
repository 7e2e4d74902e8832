/*
 * Drives the Business Development screens under Robolectric. BDActivity lists categories and their
 * children, a child opens BDListActivity with image groups, and an image opens ViewImageActivity.
 * Each next screen is built with open() from the Intent its predecessor recorded. Rows are found
 * by their visible text through withText and rowOf, while waitUntil idles the main looper until
 * the backend's replies have filled them. The viewer test reads pixels of the composed image to
 * check the watermark's side and the agent's lines.
 */
package com.app.KFAgency.bdcalendar

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BdCalendarRoutes
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.BD.BDListActivity
import com.app.KFAgency.activities.BD.ViewImageActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.esigning.DeviceMediaStore
import com.app.KFAgency.models.BusinessDevelopment
import com.app.KFAgency.models.ChildCategoryX
import com.app.KFAgency.util.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Business Development: categories, new-item marks, the image lists and the image viewer. */
@RunWith(RobolectricTestRunner::class)
class BdTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * BDActivity.newCount and oldBDIds_list are static and can carry over between tests. They are
     * reset before signIn stores the session, so a first visit finds no earlier snapshot.
     */
    @Before
    fun session() {
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
        // what a logout resets: BD's snapshot of the items already seen
        BDActivity.newCount = 0
        BDActivity.oldBDIds_list.clear()
        signIn(backend.tokenFor("agent@kfagency.test"))
    }

    /**
     * rowOf climbs parents until the view sits directly in a RecyclerView, so it returns the row
     * of the innermost list holding the view. A view in no list ends in a failed cast at the
     * window's root.
     */
    companion object {
        fun signIn(token: String) = SharedPref.getInstance(RuntimeEnvironment.getApplication()).saveUserData(
            "Alex Tan", "agent@kfagency.test", token, "+65 9123 4567", "R012345A", "", "", "", "Senior Associate",
            true, true, true, true, true, true, true, true, true, true, true, true, true, true)

        /** The view showing exactly [text] under [root], or null. */
        fun withText(root: View, text: String): View? = when {
            // Searches depth-first in child order and returns the first exact match. Buttons and
            // EditTexts match too, since they are TextViews, and hidden views are searched as
            // well.
            root is TextView && root.text.toString() == text -> root
            root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
            else -> null
        }

        /** The RecyclerView row holding [view]. */
        fun rowOf(view: View): View = if (view.parent is RecyclerView) view else rowOf(view.parent as View)
    }

    private fun openBd(): BDActivity {
        val bd = Robolectric.buildActivity(BDActivity::class.java).setup().get()
        // The named child category appearing shows the category request has answered and the list
        // is bound.
        waitUntil { withText(bd.window.decorView, "Festive Greetings") != null }
        return bd
    }

    /** The "NEW" badge on the child category row named [name]. */
    private fun badge(bd: Activity, name: String): Int =
        rowOf(withText(bd.window.decorView, name)!!).findViewById<View>(R.id.tv_new).visibility

    @Test
    fun drawerItemOpensBdWithCategoriesAndTheirChildren() {
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<View>(R.id.bd).performClick()
        val bd = open<BDActivity>(started(dashboard)!!)
        waitUntil { withText(bd.window.decorView, "Market Updates") != null }
        assertEquals(2, bd.findViewById<RecyclerView>(R.id.rv_serviceProvider).adapter!!.itemCount)
        assertTrue(withText(bd.window.decorView, "Flyers") != null)
        // nothing is new on the first visit
        assertEquals(View.GONE, badge(bd, "Festive Greetings"))
    }

    @Test
    fun childCategoryOpensItsImageGroupsAndTheViewerAtTheTappedImage() {
        val bd = openBd()
        rowOf(withText(bd.window.decorView, "Festive Greetings")!!).performClick()
        // started peeks without consuming, so the same Intent is later passed to open.
        val toList = started(bd)!!
        assertEquals(BDListActivity::class.java.name, toList.component!!.className)
        assertEquals(backend.url("files/logo.png"), toList.getStringExtra("watermark_img"))
        val list = open<BDListActivity>(toList)
        assertEquals("Festive Greetings", list.findViewById<TextView>(R.id.tv_sub_title).text.toString())
        assertEquals("Social Media Posts", list.findViewById<TextView>(R.id.tv_title).text.toString())
        waitUntil { withText(list.window.decorView, "Hari Raya") != null }
        assertEquals(2, list.findViewById<RecyclerView>(R.id.rv_bdlist).adapter!!.itemCount)

        // the second image of Chinese New Year
        val group = rowOf(withText(list.window.decorView, "Chinese New Year")!!).findViewById<RecyclerView>(R.id.rv_bd)
        // The inner list's rows appear only after further looper work, so the test waits until
        // both exist.
        waitUntil { group.childCount == 2 }
        // the first image's lines stand right to left, yet its phone number reads in order
        val phone = group.getChildAt(0).findViewById<TextView>(R.id.tv_contact)
        // getPrimaryHorizontal gives each digit group's x position on screen; 9123 lying left of
        // 4567 means the number reads in order.
        assertTrue(phone.layout.getPrimaryHorizontal(phone.text.indexOf("9123")) < phone.layout.getPrimaryHorizontal(phone.text.indexOf("4567")))
        group.getChildAt(1).findViewById<View>(R.id.rl_bd).performClick()
        val toViewer = started(list)!!
        // Position 1 is the tapped second image. On the last of two images, the viewer shows
        // ic_prev and hides ic_next.
        assertEquals(1, toViewer.getIntExtra("pos", -1))
        val images = toViewer.getParcelableArrayListExtra<BusinessDevelopment>("bd_list")!!
        assertEquals(listOf(1001, 1002), images.map { it.id })
        val viewer = open<ViewImageActivity>(toViewer)
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.ic_prev).visibility)
        assertEquals(View.INVISIBLE, viewer.findViewById<View>(R.id.ic_next).visibility)
    }

    /** files/logo.png, the agent's watermark: one amber square. */
    private val amber = Color.rgb(255, 193, 7)

    /** The side of a composed image that shows the watermark, at a height above the agent's lines. */
    private fun watermarkSide(image: Bitmap): String = when (amber) {
        // when (amber) tests the pixel at x 100, then the one 100 columns from the right edge,
        // both at y 600; left wins if both match.
        image.getPixel(100, 600) -> "left"
        image.getPixel(image.width - 100, 600) -> "right"
        else -> "none"
    }

    /** The columns holding [color] in each of the agent's lines (name, phone, CEA number), drawn 90 and 20 px above and 45 px below the watermark's top. */
    private fun lines(image: Bitmap, color: Int) = listOf(843 until 913, 913 until 988, 988 until image.height)
        .map { rows -> (0 until image.width).filter { x -> rows.any { y -> image.getPixel(x, y) == color } } }

    @Test
    fun viewerComposesTheAgentsWatermarkAndDetailsOnTheImageAndSavesAndSharesIt() {
        DeviceMediaStore.install()
        // Granted up front so the app's checks for these permissions pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<View>(R.id.bd).performClick()
        val bd = open<BDActivity>(started(dashboard)!!)
        // the overlay stays until the agent's watermark has come
        waitUntil { withText(bd.window.decorView, "Festive Greetings") != null && bd.findViewById<View>(R.id.rl_transparent).visibility == View.GONE }
        rowOf(withText(bd.window.decorView, "Festive Greetings")!!).performClick()
        val list = open<BDListActivity>(started(bd)!!)
        waitUntil { withText(list.window.decorView, "Chinese New Year") != null }
        val group = rowOf(withText(list.window.decorView, "Chinese New Year")!!).findViewById<RecyclerView>(R.id.rv_bd)
        waitUntil { group.childCount == 2 }
        group.getChildAt(1).findViewById<View>(R.id.rl_bd).performClick()
        val viewer = open<ViewImageActivity>(started(list)!!)
        val pages = viewer.findViewById<ViewPager>(R.id.viewpager)
        // A page counts as composed once its image holds a bitmap taller than 1024 px. The ?.
        // chain yields 0 while the page, its view or its drawable is not there yet.
        fun composed(page: Int) = ((pages.getChildAt(page)?.findViewById<ImageView>(R.id.im_slider)?.drawable as? BitmapDrawable)?.bitmap?.height ?: 0) > 1024
        waitUntil { composed(0) && composed(1) }
        // nextStartedActivity consumes the chooser Intent, so each call reads the share made by
        // its own click. The image travels as the EXTRA_STREAM Uri of the chooser's EXTRA_INTENT
        // and is decoded through the content resolver.
        fun shared(): Bitmap {
            viewer.findViewById<View>(R.id.iv_share).performClick()
            val send = shadowOf(viewer).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            return BitmapFactory.decodeStream(context.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!))
        }

        // 1002 (left, dark): the watermark on the left, the three lines in dark grey
        val left = shared()
        assertEquals("left", watermarkSide(left))
        assertTrue(lines(left, Color.parseColor("#333333")).all { it.isNotEmpty() })
        viewer.findViewById<View>(R.id.iv_save_button).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "File Saved in your gallery...." }
        // Reads row 1 of the external images table, so the save must be the first image stored
        // there in this test.
        val saved = context.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1))
        // sameAs compares size, config and pixels, so the gallery copy must match the shared image
        // exactly.
        assertTrue(BitmapFactory.decodeStream(saved).sameAs(left))

        // 1001 (right, light): the watermark on the right, the white lines whole and ending beside it
        viewer.findViewById<View>(R.id.ic_prev).performClick()
        val right = shared()
        assertEquals("right", watermarkSide(right))
        // edge is the first amber column at y 600, the watermark's left side. Each white line must
        // start after column 0 and end within the 40 columns before it; for edge 900, its last
        // column lies in 860 to 899.
        val edge = (0 until right.width).first { right.getPixel(it, 600) == amber }
        assertTrue(lines(right, Color.WHITE).all { it.isNotEmpty() && it.first() > 0 && it.last() in edge - 40 until edge })
    }

    @Test
    fun newlyPublishedImageMarksItsCategoryNewUntilItIsSeen() {
        openBd()  // the first visit: what the agent has seen
        // Publishing on the running backend after the first visit adds an item outside BD's
        // snapshot, which the test expects under Festive Greetings only.
        BdCalendarRoutes.current!!.publish(112, 1099, "files/event.png")
        val bd = openBd()
        assertEquals(View.VISIBLE, badge(bd, "Festive Greetings"))
        assertEquals(View.GONE, badge(bd, "Market Updates"))

        rowOf(withText(bd.window.decorView, "Festive Greetings")!!).performClick()
        // BD starts the list for a result, so the request is taken from the for-result record, and
        // it is marked isNew.
        val toList = shadowOf(bd).nextStartedActivityForResult
        assertTrue(toList.intent.getBooleanExtra("isNew", false))
        val list = open<BDListActivity>(toList.intent)
        waitUntil { withText(list.window.decorView, "Hari Raya") != null }
        val group = rowOf(withText(list.window.decorView, "Hari Raya")!!).findViewById<RecyclerView>(R.id.rv_bd)
        waitUntil { group.childCount == 2 }
        group.getChildAt(1).findViewById<View>(R.id.rl_bd).performClick()
        list.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)

        // back on BD, the reload no longer marks it
        shadowOf(bd).receiveResult(toList.intent, Activity.RESULT_OK, Intent())
        waitUntil { withText(bd.window.decorView, "Festive Greetings") != null && badge(bd, "Festive Greetings") == View.GONE }
        assertFalse(BDActivity.oldBDIds_list.isEmpty())
    }

    @Test
    fun expiredSessionSendsTheAgentToLogin() {
        // Replaces @Before's session with a token the backend does not know. BD's request is
        // refused, and it opens Login with the token cleared.
        signIn("expired-token")
        val bd = Robolectric.buildActivity(BDActivity::class.java).setup().get()
        waitUntil { started(bd) != null }
        assertEquals(LoginActivity::class.java.name, started(bd)!!.component!!.className)
        assertEquals("", SharedPref.getInstance(context).getToken() ?: "")
    }
}
