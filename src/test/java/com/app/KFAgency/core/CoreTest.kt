/*
 * Covers several jobs reached from the dashboard: event detail, the update prompt, About Us,
 * transaction documents and guide, password change and push notifications. Each test starts with
 * cleared preferences and, where it needs one, a signed-in agent or manager session. Screens are
 * then reached as users reach them, through drawer clicks, row taps or a notification's content
 * intent. The arc screens need their own path: openDrawn draws the window once before the
 * lifecycle goes on, which gives the markers positions that tap can hit through the parent frame.
 * The password test puts the seeded password back in finally so later logins still work.
 */
package com.app.KFAgency.core

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.ArcCustomView.Arc180CustomView
import com.app.KFAgency.ArcCustomView.ArcCustomVIew
import com.app.KFAgency.ArcCustomView.ArcOthersView
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.pass
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.PropertyTypeDetails.PropertyTypeDetailsActivity
import com.app.KFAgency.activities.SplashActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf.PropertyTypeWebviewPdf
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideArc180CustomView
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideArcCustomView
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.dashboard.HomeEventsActivity
import com.app.KFAgency.activities.dashboard.UpdateDialog
import com.app.KFAgency.activities.settings.ResetPasswordActivity
import com.app.KFAgency.util.MyFirebaseMessagingService
import com.app.KFAgency.util.SharedPref
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Core jobs: event detail, update prompt, About Us, transaction documents, change password, push. */
@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** A phone's screen (1080 x 1920), on which the arc views' markers stand apart. */
    private companion object { const val PHONE = "w360dp-h640dp-xxhdpi" }

    @Before
    fun startBackend() {
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
    }

    /** A signed-in session as the splash stores it (all menus on but STM/Marketing kit as the agent). */
    private fun signIn(email: String = "agent@kfagency.test") = SharedPref.getInstance(context).saveUserData(
        "Alex Tan", email, backend.tokenFor(email), null, null, "agent", "Property Agent", "", "Senior Associate",
        true, false, false, true, true, true, true, true, true, true, true, true, true, true)

    private fun dashboardWithEvents(): Dashboard {
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        // Waits until both company events are in the grid, so the caller can tap them at once.
        waitUntil { (dashboard.findViewById<RecyclerView>(R.id.rv_events)?.adapter?.itemCount ?: 0) == 2 }
        return dashboard
    }

    /**
     * Text of the most recent toast, or null when none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Lays a list out on a phone-sized screen, so that its rows exist. */
    private fun laidOut(list: RecyclerView): RecyclerView {
        // EXACTLY specs make the list fill the full 1080 x 2400, so every row that fits gets a
        // view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        return list
    }

    @Test
    fun tappingADashboardEventShowsItsDetail() {
        signIn()
        val dashboard = dashboardWithEvents()
        val grid = laidOut(dashboard.findViewById(R.id.rv_events))
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LinearLayout>(R.id.ll_event).performClick()
        val detail = open<HomeEventsActivity>(started(dashboard)!!)
        assertEquals("Quarterly Sales Kick-off", detail.findViewById<TextView>(R.id.tv_event).text.toString())
        // The start date is a week after the backend's first day, in day-month-year form.
        assertEquals(backend.firstDay.plusDays(7).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")), detail.findViewById<TextView>(R.id.tv_start_date).text.toString())
        // The end time uses a 12-hour clock with AM/PM.
        assertEquals("12:00 PM", detail.findViewById<TextView>(R.id.tv_end_time).text.toString())
        assertEquals("KF Agency HQ, Level 12", detail.findViewById<EditText>(R.id.ed_venue).text.toString())
        assertEquals("Targets and launches for the new quarter.", detail.findViewById<TextView>(R.id.tv_desc).text.toString())
    }

    @Test
    fun updatePromptShowsOnlyWhenTheStoreListsAnotherVersion() {
        signIn()
        dashboardWithEvents()
        // the store's answer comes back from a worker thread: give it time
        val end = System.currentTimeMillis() + 1500
        // Alternating pass with a short sleep gives time to both the main thread and the worker
        // thread.
        while (System.currentTimeMillis() < end) { pass(Duration.ofMillis(100)); Thread.sleep(50) }
        assertFalse(ShadowDialog.getLatestDialog() is UpdateDialog)

        // an older build installed: the store's 1.0 is newer
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "0.9"
        // A fresh dashboard runs the check again against the changed version.
        dashboardWithEvents()
        waitUntil { ShadowDialog.getLatestDialog() is UpdateDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.btn_later).performClick()
        // Later only dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun drawerAboutUsOpensAboutUs() {
        signIn()
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(R.id.about_us).performClick()
        val about = open<AboutUsActivity>(started(dashboard)!!)
        val categories = about.findViewById<RecyclerView>(R.id.rv_leaders)
        // The adapter is attached once the page's data has arrived.
        waitUntil { categories.adapter != null }
        assertEquals("Who we are", about.findViewById<TextView>(R.id.tv_our_leaders).text.toString())
        assertEquals("KF Agency is a property agency serving Singapore since 2004.", about.findViewById<TextView>(R.id.tv_description).text.toString().trim())
        // the category without leaders is left out
        assertEquals(1, categories.adapter!!.itemCount)
        val category = laidOut(categories).getChildAt(0)
        assertEquals("Our Leaders", category.findViewById<TextView>(R.id.tv_leader).text.toString())
        // the leaders scroll sideways, one a screen
        val leaders = category.findViewById<RecyclerView>(R.id.rv_leaders)
        assertEquals(2, leaders.adapter!!.itemCount)
        assertEquals(listOf("Daniel Koh", "Mei Lin Ong"), (0..1).map {
            // In the sideways list only the visible leader has a view, so each leader is scrolled
            // to before layout.
            leaders.scrollToPosition(it)
            laidOut(leaders).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_founder).text.toString() })
    }

    /** The screen a drawer item of the Dashboard opens (taken off the started list). */
    private fun fromDrawer(item: Int): Intent {
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(item).performClick()
        // Reading nextStartedActivity also removes the intent from the queue.
        return shadowOf(dashboard).nextStartedActivity
    }

    /**
     * Opens an arc screen and draws it once before its lists come (as the start's screenshot
     * does): the arc views place their markers from what they last drew.
     */
    private fun <T : Activity> openDrawn(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).create()
        val metrics = context.resources.displayMetrics
        val root = controller.get().window.decorView
        // Measured and laid out at the full display size, which the PHONE qualifier sets to 1080 x
        // 1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        // Drawing into an offscreen bitmap runs the views' drawing before start, and the arc views
        // take their marker positions from that drawing.
        root.draw(Canvas(Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)))
        // The rest of the lifecycle runs only after that first draw.
        return controller.start().postCreate(null).resume().visible().get()
    }

    /** A finger's tap at a point of the frame that stacks the arc views. */
    private fun tap(arc: View, at: PointF) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            (arc.parent as ViewGroup).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        }
    }

    /** Taps HDB and its Buyer on the transaction documents' arcs, then Go: the list that opens. */
    private fun hdbBuyerDocuments(): PropertyTypeDetailsActivity {
        val docs = openDrawn<TransactionDocuments>(fromDrawer(R.id.transcationDocuments))
        val types = docs.findViewById<Arc180CustomView>(R.id.zz)
        // The arcs fill from a lookup, so the markers are counted before any tap.
        waitUntil { types.makeCircle.size == 3 }
        // Go before any pick is refused
        docs.findViewById<Button>(R.id.go).performClick()
        assertEquals("Please select Property Type and Serving Party", toast())
        assertNull(started(docs))
        // the markers run from the last item to the first: HDB is the third type, Buyer the third of its four parties
        tap(types, types.makeCircle[2])
        val parties = docs.findViewById<ArcCustomVIew>(R.id.customeView)
        // Tapping a type loads its parties, and all four are awaited before the party tap.
        waitUntil { parties.makeCircle.size == 4 }
        tap(parties, parties.makeCircle[2])
        docs.findViewById<Button>(R.id.go).performClick()
        val list = open<PropertyTypeDetailsActivity>(started(docs)!!)
        assertEquals("HDB Buyer", list.findViewById<TextView>(R.id.pageName).text.toString())
        // HDB Buyer lists three documents.
        waitUntil { list.findViewById<RecyclerView>(R.id.recyclerviewpropertydetails).adapter!!.itemCount == 3 }
        return list
    }

    private fun row(list: PropertyTypeDetailsActivity, position: Int) =
        laidOut(list.findViewById(R.id.recyclerviewpropertydetails)).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    @Config(qualifiers = PHONE)
    fun tappedTypeAndPartyListTheirDocumentsAndOneOpensInTheViewer() {
        signIn()
        val list = hdbBuyerDocuments()
        assertEquals("Forms", row(list, 0).findViewById<TextView>(R.id.tv_header).text.toString())
        assertEquals("Checklists", row(list, 1).findViewById<TextView>(R.id.tv_header).text.toString())
        // Tapping row 2's card opens the viewer.
        row(list, 2).findViewById<View>(R.id.card_property_type).performClick()
        val viewer = open<PropertyTypeWebviewPdf>(started(list)!!)
        assertEquals(backend.url("files/buyer-checklist.pdf"), viewer.intent.getStringExtra("pdfurl"))
        assertEquals("buyer-checklist.pdf", viewer.findViewById<TextView>(R.id.tv_header).text.toString())
    }

    @Test
    @Config(qualifiers = PHONE)
    fun chosenDocumentsAreMailedAndDownloadedToShare() {
        signIn()
        val list = hdbBuyerDocuments()
        // radioButton1 marks a row for mailing and download; rows 0 and 2 are marked here.
        row(list, 0).findViewById<RadioButton>(R.id.radioButton1).performClick()
        row(list, 2).findViewById<RadioButton>(R.id.radioButton1).performClick()
        list.findViewById<View>(R.id.ib_msg_button).performClick()
        val mail = ShadowDialog.getLatestDialog()
        // The dialog lists the marked files numbered in row order, each line starting with a
        // space.
        assertEquals(" 1) otp-hdb-resale.pdf\n 2) buyer-checklist.pdf\n", mail.findViewById<TextView>(R.id.tv_pdf_name).text.toString())
        mail.findViewById<Button>(R.id.bt_ok).performClick()
        // The awaited toast names the signed-in agent and both files in the same order.
        waitUntil { toast() == "Sent to agent@kfagency.test: otp-hdb-resale.pdf, buyer-checklist.pdf" }

        // Storage permission is granted only now, just before the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        list.findViewById<View>(R.id.ib_download_button).performClick()
        // The download ends in a share chooser, whose EXTRA_INTENT holds the share intent with the
        // files.
        waitUntil { started(list)?.action == Intent.ACTION_CHOOSER }
        val share = started(list)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Each stream URI is mapped to a local file path.
        val files = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { File(it.path!!) }
        assertEquals(listOf("otp-hdb-resale.pdf", "buyer-checklist.pdf"), files.map { it.name })
        // The second file must equal the backend's copy byte for byte.
        assertArrayEquals(File("stubs/backend/data/files/buyer-checklist.pdf").readBytes(), files[1].readBytes())
    }

    @Test
    @Config(qualifiers = PHONE)
    fun theOtherMarkerListsTheOtherDocuments() {
        signIn()
        val docs = openDrawn<TransactionDocuments>(fromDrawer(R.id.transcationDocuments))
        val others = docs.findViewById<ArcOthersView>(R.id.othersView)
        // The others arc has a single marker.
        waitUntil { others.makeCircle.size == 1 }
        tap(others, others.makeCircle[0])
        // Tapping that marker starts the list at once, with no Go.
        val go = started(docs)!!
        assertEquals("Other", go.getStringExtra("pagestatus"))
        val list = open<PropertyTypeDetailsActivity>(go)
        // The list is opened with pagestatus Other, and its header reads Others.
        assertEquals("Others", list.findViewById<TextView>(R.id.pageName).text.toString())
        waitUntil { list.findViewById<RecyclerView>(R.id.recyclerviewpropertydetails).adapter!!.itemCount == 2 }
        assertEquals("estate-agency-agreement.pdf", row(list, 0).findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("pdpa-consent.pdf", row(list, 1).findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    @Config(qualifiers = PHONE)
    fun transactionGuideForLandedOpensTheGuideOfTheTappedParty() {
        signIn()
        val guide = openDrawn<TransactionGuideActivity>(fromDrawer(R.id.transactionGuide))
        val types = guide.findViewById<TransactionGuideArc180CustomView>(R.id.zzGuide)
        waitUntil { types.makeCircle.size == 3 }
        // Landed is the first marker; its parties run Landlord, Buyer, Seller
        tap(types, types.makeCircle[0])
        val parties = guide.findViewById<TransactionGuideArcCustomView>(R.id.customeViewGuide)
        waitUntil { parties.makeCircle.size == 3 }
        tap(parties, parties.makeCircle[0])
        guide.findViewById<Button>(R.id.go).performClick()
        waitUntil { started(guide) != null }
        val pdf = started(guide)!!
        // The guide opens the viewer with the PDF URL and its file name as extras.
        assertEquals(backend.url("files/guide-landed-landlord.pdf"), pdf.getStringExtra("pdfurl"))
        assertEquals("guide-landed-landlord.pdf", pdf.getStringExtra("file_name"))
        val viewer = open<PropertyTypeWebviewPdf>(pdf)
        // The viewer's header shows the type and the party.
        assertEquals("Landed Landlord", viewer.findViewById<TextView>(R.id.tv_header).text.toString())
    }

    private fun resetScreen(): ResetPasswordActivity = open(Intent(context, ResetPasswordActivity::class.java)
        .putExtra("image", backend.url("files/background.png")))

    private fun changePassword(screen: ResetPasswordActivity, old: String, new: String, confirm: String = new) {
        screen.findViewById<EditText>(R.id.et_oldpass).setText(old)
        screen.findViewById<EditText>(R.id.et_newpass).setText(new)
        screen.findViewById<EditText>(R.id.et_confpass).setText(confirm)
        // Tapping ll_reset submits all three fields at once.
        screen.findViewById<LinearLayout>(R.id.ll_reset).performClick()
    }

    @Test
    fun changedPasswordIsTheOneTheNextLoginTakes() {
        signIn("manager@kfagency.test")
        val screen = resetScreen()
        changePassword(screen, "manager456", "brandNew789")
        // The screen finishing marks success, and the toast is checked after that.
        waitUntil { screen.isFinishing }
        assertEquals("Password changed successfully", toast())
        try {
            // Clearing the session makes this sign-in go through the login screen.
            SharedPref.getInstance(context).clearAll()
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            login.findViewById<EditText>(R.id.et_email).setText("manager@kfagency.test")
            login.findViewById<EditText>(R.id.et_pass).setText("brandNew789")
            login.findViewById<Button>(R.id.btn_login).performClick()
            waitUntil { started(login) != null }
            assertEquals(Dashboard::class.java.name, started(login)!!.component!!.className)
        } finally {
            // put the seed password back for the other tests
            signIn("manager@kfagency.test")
            // Signs in again because clearAll wiped the session; the old password is now the new
            // one.
            val again = resetScreen()
            changePassword(again, "brandNew789", "manager456")
            waitUntil { again.isFinishing }
        }
    }

    @Test
    fun wrongOldPasswordOrMismatchedConfirmationKeepsTheScreen() {
        signIn()
        val screen = resetScreen()
        changePassword(screen, "secret123", "newSecret1", "newSecret2")
        // No wait here: the mismatch toast is expected at once.
        assertEquals("Confirm password mismatches with new password", toast())
        changePassword(screen, "not-mine", "newSecret1")
        // This toast is awaited, since the old password is checked by the backend.
        waitUntil { toast() == "Old password is incorrect" }
        // Neither failure closes the screen.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun pushOpensSplashWhichOpensTheTargetPage() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // The title and the message come from the data map.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Meet our leaders", "message" to "New faces at KF Agency",
            "target_page" to "about_us")))
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // android.title and android.text are the standard notification extras keys for the title
        // and the text.
        assertEquals("Meet our leaders", notification.extras.getCharSequence("android.title").toString())
        assertEquals("New faces at KF Agency", notification.extras.getCharSequence("android.text").toString())
        // savedIntent is the intent held inside the PendingIntent.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)

        // The session is stored only now, before the splash runs.
        signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        // Each poll calls pass with one second, so the splash's delay can run out.
        waitUntil { pass(Duration.ofSeconds(1)); started(splash) != null }
        // target_page about_us sends the splash on to About Us.
        assertEquals(AboutUsActivity::class.java.name, started(splash)!!.component!!.className)
    }

    @Test
    fun pushWithoutDataTitleFallsBackToTheNotificationPayload() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // With no title or message in the data map, the title and body come from the notification
        // payload.
        service.onMessageReceived(RemoteMessage(mapOf("target_page" to "document"),
            RemoteMessage.Notification("Documents updated", "See the new forms")))
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Documents updated", notification.extras.getCharSequence("android.title").toString())
        assertEquals("See the new forms", notification.extras.getCharSequence("android.text").toString())
        // and the expanded view shows the same text
        assertEquals("See the new forms", notification.extras.getCharSequence("android.bigText").toString())
        // target_page is still taken from the data map.
        assertEquals("document", shadowOf(notification.contentIntent).savedIntent.getStringExtra("target_page"))
    }
}
