/*
 * Robolectric tests cover the e-signing screens against the shared backend: the folder home, the
 * archive, the PDF viewer, the signatory editor and picture capture. ESigningRoutes is reset
 * before each test, so every test starts from the same folders and files. Helpers turn views into
 * plain data: adapters give folder and file names, forced layout gives row view holders, and the
 * backend route gives the stored signatories. Two content providers complete the device side, one
 * serving the file a test picked and one keeping what the app writes to Downloads. Many steps end
 * in next or waitUntil, because the screens open activities or load data only after a tap returns.
 */
package com.app.KFAgency.esigning

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.ESigningRoutes
import com.app.KFAgency.R
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.TestHost
import com.app.KFAgency.activities.ESigning.CameraActivity.CustomCameraActivity
import com.app.KFAgency.activities.ESigning.CameraRollViewer.CameraRollViewerActivity
import com.app.KFAgency.activities.ESigning.ESignIngActivity
import com.app.KFAgency.activities.ESigning.ESignatureSign.ESignatureSignActivity
import com.app.KFAgency.activities.ESigning.RecentCasesAdapter
import com.app.KFAgency.activities.ESigning.RecentDoccumentAdapter
import com.app.KFAgency.activities.ESigning.TypeOfRole.TypeOfRoleActivity
import com.app.KFAgency.activities.ESigning.ViewAllArchieve.UserDocumentFolderAdapter
import com.app.KFAgency.activities.ESigning.ViewAllArchieve.ViewAllArchieveActivity
import com.app.KFAgency.activities.ESigning.WebViewLocal.PdfShowLocalActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.util.SharedPref
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/** E-signing: the folder and file store behind the drawer's Tenancy Management item. */
@RunWith(RobolectricTestRunner::class)
class ESigningTest {
    /**
     * A getter, so each use fetches the current test's application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
        // Restores the backend's folders, files and signatories, so a rename or delete in one test
        // is not seen by the next.
        ESigningRoutes.reset()
        // Clears saved downloads and registers the media provider, so the app's MediaStore calls
        // land in DeviceMediaStore.
        DeviceMediaStore.install()
        // the manager may see every menu, Tenancy Management among them
        SharedPref.getInstance(context).saveUserData("Priya Nair", "manager@kfagency.test", backend.tokenFor("manager@kfagency.test"),
            null, null, "manager", "Division Director", "", "Division Director",
            true, true, true, true, true, true, true, true, true, true, true, true, true, true)
    }

    /**
     * A RecyclerView binds view holders only once it is measured and laid out, so
     * findViewHolderForAdapterPosition needs this first. The width is exactly 1080, the height up
     * to 4000, and the layout is at least 2000 tall so enough rows bind; a measured height of 600,
     * for example, is still laid out 2000 tall.
     */
    private fun laidOut(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight.coerceAtLeast(2000))
        return rv
    }

    /**
     * Reads folders straight from the adapter's data; the safe cast yields null until the screen
     * sets its adapter, which esign() waits on.
     */
    private fun folders(a: ESignIngActivity) =
        (a.findViewById<RecyclerView>(R.id.rv_recenet_case).adapter as? RecentCasesAdapter)?.trendList?.child_folders

    /**
     * Names of the recent files, in adapter order; null until that adapter is set.
     */
    private fun files(a: ESignIngActivity) =
        (a.findViewById<RecyclerView>(R.id.rv_recenet_case2).adapter as? RecentDoccumentAdapter)?.result?.map { it.file_name }

    private fun esign(): ESignIngActivity {
        val a = open<ESignIngActivity>(Intent(context, ESignIngActivity::class.java))
        waitUntil { folders(a) != null }
        return a
    }

    /**
     * Ready once the archive adapter has its folder list.
     */
    private fun archive(): ViewAllArchieveActivity {
        val a = open<ViewAllArchieveActivity>(Intent(context, ViewAllArchieveActivity::class.java))
        waitUntil { archivedFolders(a) != null }
        return a
    }

    /**
     * Names of the archived folders, in the order the archive adapter holds them.
     */
    private fun archivedFolders(a: ViewAllArchieveActivity) =
        (a.findViewById<RecyclerView>(R.id.rv_recenet_case).adapter as? UserDocumentFolderAdapter)?.trendList?.user_document_folders?.map { it.folder_name }

    /** Picks an item of a folder row's menu (the three dots; the menu's click hands its action to the screen). */
    private fun pickFromRowMenu(rv: RecyclerView, row: Int, item: String) = when (val a = rv.adapter) {
        is RecentCasesAdapter -> a.recentCasesAdapterListener.onDialogItemClicked(item, a.trendList.child_folders[row].id)
        is UserDocumentFolderAdapter -> a.userDocumentFolderAdapterListener.onDialogItemClicked(item, a.trendList.user_document_folders[row].id)
        else -> error("no folder list")
    }

    /**
     * Always the dialog opened most recently, so callers use it right after the tap that opens
     * one.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The file names a folder row of [rv] shows in its own file list. */
    private fun filesShown(rv: RecyclerView, row: Int): List<String> {
        // The outer list is laid out first so the row exists, then the row's inner list, which
        // binds nothing until laid out too; every inner row must fit within the laid-out height.
        val files = laidOut(laidOut(rv).findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.rv_filter_child))
        return (0 until files.adapter!!.itemCount).map {
            files.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTittle).text.toString() }
    }

    /** Taps a document source of the home screen: 0 File Browser, 1 Take a Picture, 2 CameraRoll. */
    private fun tapSource(esign: ESignIngActivity, source: Int) =
        laidOut(esign.findViewById(R.id.rv_trending)).findViewHolderForAdapterPosition(source)!!.itemView.performClick()

    /** Answers the system picker that [from] opened with the file picked from the device. */
    private fun pick(from: Activity, file: String, name: String) {
        // The picked copy gets the name the test chose, so the provider reports that name rather
        // than the source file's.
        val picked = File(context.cacheDir, "picked/$name").apply { parentFile!!.mkdirs() }
        File("stubs/backend/data/files/$file").copyTo(picked, true)
        // Answers the most recent activity started for a result by [from], so it must follow the
        // tap that opened the picker.
        shadowOf(from).receiveResult(shadowOf(from).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Picked.uriOf(picked)))
    }

    /** Picks signatory row [row]'s role from the searchable list. */
    private fun pickRole(sign: ESignatureSignActivity, row: Int, role: String) {
        // Tapping the role field starts the role list without opening it. The test opens the list
        // itself, filters it by typing, taps the first match, and hands that activity's result
        // code and intent back to the signing screen.
        laidOut(sign.findViewById(R.id.rv_signatory)).findViewHolderForAdapterPosition(row)!!.itemView
            .findViewById<TextView>(R.id.tvSelectRole1).performClick()
        val toPicker = shadowOf(sign).nextStartedActivity
        val picker = open<TypeOfRoleActivity>(toPicker)
        picker.findViewById<EditText>(R.id.etSearchRole).setText(role)
        laidOut(picker.findViewById(R.id.rv_typeOfProperty)).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.rl_district).performClick()
        // The result is passed back against the intent that started the picker, so the signing
        // screen's result handling runs for this row.
        shadowOf(sign).receiveResult(toPicker, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * et_otherFeestdsr is the row's email field; the row is laid out again each time so its holder
     * is bound.
     */
    private fun typeEmail(sign: ESignatureSignActivity, row: Int, email: String) =
        laidOut(sign.findViewById(R.id.rv_signatory)).findViewHolderForAdapterPosition(row)!!.itemView
            .findViewById<EditText>(R.id.et_otherFeestdsr).setText(email)

    /** What the backend keeps of each signatory added: email, role, document id. */
    private fun signatories() = backend.route<ESigningRoutes>().signatories("manager@kfagency.test")
        .map { "${it.email} ${it.role} ${it.file_id}" }.toSet()

    /** The Intent of the next screen [from] opens, once it opens one of type [T]. */
    private inline fun <reified T : Activity> next(from: Activity): Intent {
        // Waits on the class name, so an earlier start of another screen does not satisfy it;
        // nextStartedActivity then takes the intent off the shadow's queue.
        waitUntil { started(from)?.component?.className == T::class.java.name }
        return shadowOf(from).nextStartedActivity
    }

    /** The viewer [from] opened, once it has the file it shows. */
    private fun viewerFrom(from: Activity): PdfShowLocalActivity {
        val viewer = open<PdfShowLocalActivity>(next<PdfShowLocalActivity>(from))
        // uriSendNextScreen is set once the viewer has its local copy of the file; tests read it
        // only after that.
        waitUntil { viewer.uriSendNextScreen != null }
        return viewer
    }

    /** The name the saved PDF has in the device's Downloads. */
    private fun savedName(viewer: PdfShowLocalActivity) =
        context.contentResolver.query(viewer.uriSendNextScreen!!, null, null, null, null)!!.use { it.moveToFirst(); it.getString(0) }

    @Test
    fun drawerTenancyManagementOpensFoldersAndRecentFiles() {
        // The dashboard is fully set up, so its drawer views exist and the tap can start the
        // e-signing screen.
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(R.id.tv_ten_man).performClick()
        assertEquals(ESignIngActivity::class.java.name, started(dashboard)!!.component!!.className)
        val esign = open<ESignIngActivity>(started(dashboard)!!)
        waitUntil { folders(esign) != null }
        // the archived "Old Deals" folder and archived file stay off the home screen
        assertEquals(listOf("Leases", "Inventories"), folders(esign)!!.map { it.folder_name })
        assertEquals(listOf("tenancy-agreement.pdf"), files(esign))
        assertEquals("Priya Nair", esign.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun renamingAFolderShowsTheNewNameInTheNextListing() {
        val esign = esign()
        // Row 1 is "Inventories"; the rename dialog takes the new name in its ed_email field.
        pickFromRowMenu(esign.findViewById(R.id.rv_recenet_case), 1, "rename")
        dialog().findViewById<EditText>(R.id.ed_email).setText("Move-in Inventories")
        dialog().findViewById<View>(R.id.btn_submit).performClick()
        waitUntil { folders(esign)!!.map { it.folder_name } == listOf("Leases", "Move-in Inventories") }
        // the folder keeps its file, and a fresh visit sees the same records
        assertEquals(listOf("inventory-list.pdf"), folders(esign())!![1].files.map { it.file_name })
    }

    @Test
    fun archivedFolderMovesToTheArchiveScreenAndRestoreBringsItBack() {
        val esign = esign()
        // Archives row 0, "Leases"; the home list is then left with one folder.
        pickFromRowMenu(esign.findViewById(R.id.rv_recenet_case), 0, "archieve")
        dialog().findViewById<View>(R.id.btn_submit).performClick()
        waitUntil { folders(esign)!!.map { it.folder_name } == listOf("Inventories") }

        esign.findViewById<TextView>(R.id.tvViewArchieve).performClick()
        // Only checks which screen the link starts; the test then opens its own archive screen.
        assertEquals(ViewAllArchieveActivity::class.java.name, shadowOf(esign).nextStartedActivity.component!!.className)
        val archive = archive()
        // The newly archived folder shows with the one archived before, "Leases" first.
        assertEquals(listOf("Leases", "Old Deals"), archivedFolders(archive))
        // each archived folder lists its own files, and a file opens with its id
        assertEquals(listOf("old-offer.pdf"), filesShown(archive.findViewById(R.id.rv_recenet_case), 1))
        val oldDeals = laidOut(archive.findViewById(R.id.rv_recenet_case)).findViewHolderForAdapterPosition(1)!!.itemView
        laidOut(oldDeals.findViewById(R.id.rv_filter_child)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // File id 13 is the Old Deals file the backend holds; the viewer receives it as the fileId
        // extra.
        assertEquals(13, next<PdfShowLocalActivity>(archive).getIntExtra("fileId", 0))
        // Restores row 0, "Leases"; the archive keeps only "Old Deals" and the home list is back
        // in its first order.
        pickFromRowMenu(archive.findViewById(R.id.rv_recenet_case), 0, "restore")
        dialog().findViewById<View>(R.id.btn_submit).performClick()
        waitUntil { archivedFolders(archive) == listOf("Old Deals") }
        assertEquals(listOf("Leases", "Inventories"), folders(esign())!!.map { it.folder_name })
    }

    @Test
    fun deletingAFolderRemovesItWithItsFiles() {
        val esign = esign()
        // Deletes row 0, "Leases", the same row the archive test moves.
        pickFromRowMenu(esign.findViewById(R.id.rv_recenet_case), 0, "delete")
        dialog().findViewById<View>(R.id.btn_submit).performClick()
        waitUntil { folders(esign)!!.map { it.folder_name } == listOf("Inventories") }
        // not archived either: it is gone
        assertEquals(listOf("Old Deals"), archivedFolders(archive()))
    }

    @Test
    fun tappingARecentFileOpensTheViewerOnItsDownloadUrl() {
        val esign = esign()
        // Row 0 of the recent files is tenancy-agreement.pdf, which the backend holds as id 10.
        laidOut(esign.findViewById(R.id.rv_recenet_case2)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { started(esign) != null }
        val viewer = started(esign)!!
        assertEquals(PdfShowLocalActivity::class.java.name, viewer.component!!.className)
        assertEquals("webViewForUrl", viewer.getStringExtra("activtyType"))
        assertEquals(10, viewer.getIntExtra("fileId", 0))
        assertEquals("tenancy-agreement.pdf", viewer.getStringExtra("fileNameResp"))
        // the viewer downloads the file into the device's Downloads and shows that copy
        val pdf = URL(viewer.getStringExtra("pdfFileUrl")).readBytes()
        // The first four bytes of a PDF are "%PDF", so this shows the URL serves the document
        // itself.
        assertEquals("%PDF", String(pdf, 0, 4))
        // Takes the same queued start as a viewer and waits for its downloaded copy.
        val shown = viewerFrom(esign).uriSendNextScreen!!
        // The copy saved to Downloads is read back through DeviceMediaStore and must match the
        // served bytes exactly.
        assertArrayEquals(pdf, context.contentResolver.openInputStream(shown)!!.readBytes())
    }

    @Test
    fun eachFolderListsItsOwnFilesAndOpensThem() {
        val esign = esign()
        // Row 0 ("Leases") lists two files and row 1 lists one, in backend order.
        assertEquals(listOf("lease-blk-12.pdf", "lease-blk-12-inventory.pdf"), filesShown(esign.findViewById(R.id.rv_recenet_case), 0))
        assertEquals(listOf("inventory-list.pdf"), filesShown(esign.findViewById(R.id.rv_recenet_case), 1))
        val folder = laidOut(esign.findViewById(R.id.rv_recenet_case)).findViewHolderForAdapterPosition(0)!!.itemView
        laidOut(folder.findViewById(R.id.rv_filter_child)).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The second file of "Leases" has id 15, passed on as fileId.
        assertEquals(15, next<PdfShowLocalActivity>(esign).getIntExtra("fileId", 0))
    }

    @Test
    fun tappingOneFolderRowThenAnotherOpensBoth() {
        val esign = esign()
        val rows = laidOut(esign.findViewById(R.id.rv_recenet_case))
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Opening one row does not close the other; comparing to true counts a null isExpanded as
        // closed.
        assertEquals(listOf(true, true), folders(esign)!!.map { it.isExpanded == true })
    }

    /** The first recent file opened in the viewer, and its "update signatories" screen. */
    private fun signersOfTheRecentFile(): ESignatureSignActivity {
        // Runs home, then viewer, then signatory screen; each step waits for the next activity
        // before opening it.
        val esign = esign()
        laidOut(esign.findViewById(R.id.rv_recenet_case2)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val viewer = viewerFrom(esign)
        viewer.findViewById<View>(R.id.tv_updateSignatoriesButton).performClick()
        return open(next<ESignatureSignActivity>(viewer))
    }

    @Test
    fun signatoriesTypedInTwoRowsAreAddedToTheDocumentOnScreen() {
        val sign = signersOfTheRecentFile()
        // The search text is lower case, yet the row must show "Tenant 2", the role as the list
        // spells it.
        pickRole(sign, 0, "tenant 2")
        val row = laidOut(sign.findViewById(R.id.rv_signatory)).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Tenant 2", row.findViewById<TextView>(R.id.tvSelectRole1).text.toString())

        // a second row, then both sent for the file on screen
        sign.findViewById<View>(R.id.ll_addAddtionalBorrower1).performClick()
        pickRole(sign, 1, "landlord 1")
        typeEmail(sign, 0, "tenant@mail.test")
        typeEmail(sign, 1, "landlord@mail.test")
        // ll_calculate sends the rows; saving finishes after the tap, so the test polls the
        // backend until both entries arrive.
        sign.findViewById<View>(R.id.ll_calculate).performClick()
        waitUntil { signatories().size == 2 }
        // Both rows carry file id 10, the recent file opened in the viewer.
        assertEquals(setOf("tenant@mail.test Tenant 2 10", "landlord@mail.test Landlord 1 10"), signatories())
        // The overlay rl_transparent goes away once sending is done, so the test ends with the
        // screen idle.
        waitUntil { sign.findViewById<View>(R.id.rl_transparent).visibility == View.GONE }
    }

    @Test
    fun aSignatoryWithoutARoleOrAnEmailIsShownItsErrorAndNotSent() {
        val sign = signersOfTheRecentFile()
        // Idling the main looper lets the validation's view updates run before the visibility
        // check; an email without a role shows the role error, and a role without an email shows
        // the email error.
        fun tapShowing(error: Int) {
            sign.findViewById<View>(R.id.ll_calculate).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, laidOut(sign.findViewById(R.id.rv_signatory)).findViewHolderForAdapterPosition(0)!!.itemView
                .findViewById<View>(error).visibility)
        }
        typeEmail(sign, 0, "tenant@mail.test")
        tapShowing(R.id.ll_selectProfileError)
        pickRole(sign, 0, "tenant 2")
        typeEmail(sign, 0, "")
        tapShowing(R.id.ll_EmailKeyError)
        typeEmail(sign, 0, "tenant@mail.test")
        sign.findViewById<View>(R.id.ll_calculate).performClick()
        waitUntil { signatories().isNotEmpty() }
        // Only one entry reaches the backend, so neither failed tap sent anything.
        assertEquals(setOf("tenant@mail.test Tenant 2 10"), signatories())
    }

    @Test
    fun aPdfPickedFromAFileIsUploadedIntoANewFolderAndSignedThere() {
        val esign = esign()
        // Source 0 opens the file browser, which is answered by pick below.
        tapSource(esign, 0)
        pick(esign, "tenancy-agreement.pdf", "contract.pdf")
        val viewer = viewerFrom(esign)
        // A new upload asks for a folder name first, unlike the recent-file path, which uses
        // tv_updateSignatoriesButton.
        viewer.findViewById<View>(R.id.tv_updateSignatories).performClick()
        dialog().findViewById<EditText>(R.id.ed_email).setText("Blk 7 Lease")
        dialog().findViewById<View>(R.id.btn_submit).performClick()
        val sign = open<ESignatureSignActivity>(next<ESignatureSignActivity>(viewer))
        pickRole(sign, 0, "tenant 1")
        typeEmail(sign, 0, "tenant@mail.test")
        sign.findViewById<View>(R.id.ll_calculate).performClick()
        waitUntil { signatories().isNotEmpty() }
        // single fails if no folder, or more than one, has this name, so the upload made exactly
        // one.
        val folder = folders(esign())!!.single { it.folder_name == "Blk 7 Lease" }
        assertEquals(listOf("contract.pdf"), folder.files.map { it.file_name })
        // The backend assigns the file id, so the expected value is read from the listing.
        assertEquals(setOf("tenant@mail.test Tenant 1 ${folder.files[0].id}"), signatories())
    }

    @Test
    fun picturesFromTheCameraRollAreSavedAsAPdfAndShown() {
        val esign = esign()
        // Source 2 opens the camera roll; the picked PNG reaches the app as meter.png.
        tapSource(esign, 2)
        pick(esign, "event.png", "meter.png")
        val roll = open<CameraRollViewerActivity>(next<CameraRollViewerActivity>(esign))
        // The name typed in ed_venue becomes the saved PDF's display name with ".pdf" added.
        dialog().findViewById<EditText>(R.id.ed_venue).setText("Meter photos")
        dialog().findViewById<View>(R.id.ll_ok).performClick()
        roll.findViewById<View>(R.id.ll_save).performClick()
        assertEquals("Meter photos.pdf", savedName(viewerFrom(roll)))
    }

    @Test
    fun picturesTakenWithTheCameraAreSavedAsAPdfAndShown() {
        // Camera permission is granted before the screen opens, so capture is not stopped by a
        // permission request.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        val esign = esign()
        tapSource(esign, 1)
        val camera = open<CustomCameraActivity>(next<CustomCameraActivity>(esign))
        // Capture is tapped only once the preview has a width, that is, once it is laid out.
        waitUntil { camera.findViewById<View>(R.id.previewView).width > 0 }
        camera.findViewById<View>(R.id.captureImg).performClick()
        // ll_calculate finishes capturing and asks for the PDF's name.
        camera.findViewById<View>(R.id.ll_calculate).performClick()
        dialog().findViewById<EditText>(R.id.ed_venue).setText("Key handover")
        dialog().findViewById<View>(R.id.ll_ok).performClick()
        assertEquals("Key handover.pdf", savedName(viewerFrom(camera)))
    }

}

/** Stand-in for the system picker's documents provider: serves the file a test "picked", with its name. */
class Picked : android.content.ContentProvider() {
    companion object {
        /**
         * Holds one file at a time; each uriOf call replaces it, and query and openFile serve
         * whichever file was set last.
         */
        var file: File? = null
        fun uriOf(f: File): android.net.Uri {
            file = f
            // Registers the provider under the authority the returned Uri uses, so the app's
            // resolver reaches it.
            Robolectric.setupContentProvider(Picked::class.java, "picked.documents")
            // The Uri ends in the file name, but query and openFile ignore the Uri and serve the
            // stored file.
            return android.net.Uri.parse("content://picked.documents/document/" + f.name)
        }
    }
    override fun onCreate() = true
    /**
     * Ignores projection and selection; returns one row holding the name, then the size, the two
     * columns the app reads for a picked document.
     */
    override fun query(uri: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE))
            .apply { addRow(arrayOf<Any>(file!!.name, file!!.length())) }
    override fun getType(uri: android.net.Uri) = "application/pdf"
    override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
        android.os.ParcelFileDescriptor.open(file!!, android.os.ParcelFileDescriptor.MODE_READ_ONLY)
    override fun insert(uri: android.net.Uri, v: android.content.ContentValues?) = null
    override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
}

/**
 * Stand-in for the device's media store (the `media` provider): the Downloads the app saves its
 * PDFs into, each entry a file with the name, type and folder the app gave it.
 */
class DeviceMediaStore : android.content.ContentProvider() {
    companion object {
        /**
         * Entries live in a shared static list, and an entry's id is its position plus one;
         * install clears it, so ids restart at 1 in each test.
         */
        private val entries = mutableListOf<ContentValues>()
        fun install() {
            entries.clear()
            Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        }
    }
    /**
     * Maps id 1 to entries[0]; an id with no entry throws.
     */
    private fun entry(uri: android.net.Uri) = entries[ContentUris.parseId(uri).toInt() - 1]
    /**
     * The content of entry n is stored at filesDir/media/n, with the folder created on each call.
     */
    private fun file(uri: android.net.Uri) = File(context!!.filesDir, "media/" + ContentUris.parseId(uri)).apply { parentFile!!.mkdirs() }
    override fun onCreate() = true
    override fun insert(uri: android.net.Uri, v: ContentValues?): android.net.Uri {
        // ContentValues(v) copies the values, so later changes by the caller leave the stored
        // entry as inserted.
        entries += ContentValues(v)
        // The third insert, for example, returns the base Uri with id 3 appended.
        return ContentUris.withAppendedId(uri, entries.size.toLong())
    }
    /**
     * The name comes from the stored entry and the size from the file's current length, which is 0
     * until the app has written to it.
     */
    override fun query(uri: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        android.database.MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
            .apply { addRow(arrayOf<Any>(entry(uri).getAsString(MediaStore.MediaColumns.DISPLAY_NAME), file(uri).length())) }
    override fun getType(uri: android.net.Uri): String? = entry(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE)
    /**
     * Honours the mode the app passes, so the app can write the PDF and the tests can read it
     * back.
     */
    override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
        android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.parseMode(mode))
    override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}
