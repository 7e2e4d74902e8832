package com.app.KFAgency.esigning

import android.app.Dialog
import android.content.Context
import android.content.Intent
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
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
        ESigningRoutes.reset()
        // the manager may see every menu, Tenancy Management among them
        SharedPref.getInstance(context).saveUserData("Priya Nair", "manager@kfagency.test", backend.tokenFor("manager@kfagency.test"),
            null, null, "manager", "Division Director", "", "Division Director",
            true, true, true, true, true, true, true, true, true, true, true, true, true, true)
    }

    private fun laidOut(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight.coerceAtLeast(2000))
        return rv
    }

    private fun folders(a: ESignIngActivity) =
        (a.findViewById<RecyclerView>(R.id.rv_recenet_case).adapter as? RecentCasesAdapter)?.trendList?.child_folders

    private fun files(a: ESignIngActivity) =
        (a.findViewById<RecyclerView>(R.id.rv_recenet_case2).adapter as? RecentDoccumentAdapter)?.result?.map { it.file_name }

    private fun esign(): ESignIngActivity {
        val a = open<ESignIngActivity>(Intent(context, ESignIngActivity::class.java))
        waitUntil { folders(a) != null }
        return a
    }

    private fun archive(): ViewAllArchieveActivity {
        val a = open<ViewAllArchieveActivity>(Intent(context, ViewAllArchieveActivity::class.java))
        waitUntil { archivedFolders(a) != null }
        return a
    }

    private fun archivedFolders(a: ViewAllArchieveActivity) =
        (a.findViewById<RecyclerView>(R.id.rv_recenet_case).adapter as? UserDocumentFolderAdapter)?.trendList?.user_document_folders?.map { it.folder_name }

    /** Picks an item of a folder row's menu (the three dots; the menu's click hands its action to the screen). */
    private fun pickFromRowMenu(rv: RecyclerView, row: Int, item: String) = when (val a = rv.adapter) {
        is RecentCasesAdapter -> a.recentCasesAdapterListener.onDialogItemClicked(item, a.trendList.child_folders[row].id)
        is UserDocumentFolderAdapter -> a.userDocumentFolderAdapterListener.onDialogItemClicked(item, a.trendList.user_document_folders[row].id)
        else -> error("no folder list")
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun drawerTenancyManagementOpensFoldersAndRecentFiles() {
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
        pickFromRowMenu(esign.findViewById(R.id.rv_recenet_case), 0, "archieve")
        dialog().findViewById<View>(R.id.btn_submit).performClick()
        waitUntil { folders(esign)!!.map { it.folder_name } == listOf("Inventories") }

        esign.findViewById<TextView>(R.id.tvViewArchieve).performClick()
        assertEquals(ViewAllArchieveActivity::class.java.name, started(esign)!!.component!!.className)
        val archive = archive()
        assertEquals(listOf("Leases", "Old Deals"), archivedFolders(archive))
        pickFromRowMenu(archive.findViewById(R.id.rv_recenet_case), 0, "restore")
        dialog().findViewById<View>(R.id.btn_submit).performClick()
        waitUntil { archivedFolders(archive) == listOf("Old Deals") }
        assertEquals(listOf("Leases", "Inventories"), folders(esign())!!.map { it.folder_name })
    }

    @Test
    fun deletingAFolderRemovesItWithItsFiles() {
        val esign = esign()
        pickFromRowMenu(esign.findViewById(R.id.rv_recenet_case), 0, "delete")
        dialog().findViewById<View>(R.id.btn_submit).performClick()
        waitUntil { folders(esign)!!.map { it.folder_name } == listOf("Inventories") }
        // not archived either: it is gone
        assertEquals(listOf("Old Deals"), archivedFolders(archive()))
    }

    @Test
    fun tappingARecentFileOpensTheViewerOnItsDownloadUrl() {
        val esign = esign()
        laidOut(esign.findViewById(R.id.rv_recenet_case2)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { started(esign) != null }
        val viewer = started(esign)!!
        assertEquals(PdfShowLocalActivity::class.java.name, viewer.component!!.className)
        assertEquals("webViewForUrl", viewer.getStringExtra("activtyType"))
        assertEquals(10, viewer.getIntExtra("fileId", 0))
        assertEquals("tenancy-agreement.pdf", viewer.getStringExtra("fileNameResp"))
        val pdf = URL(viewer.getStringExtra("pdfFileUrl")).readBytes()
        assertEquals("%PDF", String(pdf, 0, 4))
    }

    /** What the viewer's "Update signatories" button puts: the file on screen and its id. */
    private fun signatories(fileId: Int): ESignatureSignActivity {
        val picked = File(context.cacheDir, "images/tenancy-agreement.pdf").apply { parentFile!!.mkdirs() }
        File("stubs/backend/data/files/tenancy-agreement.pdf").copyTo(picked, true)
        return open(Intent(context, ESignatureSignActivity::class.java)
            .putExtra("uri", Picked.uriOf(picked)).putExtra("fileId", fileId))
    }

    @Test
    fun aRolePickedFromTheSearchableListFillsTheSignatoryRow() {
        val sign = signatories(10)
        val row = laidOut(sign.findViewById(R.id.rv_signatory)).findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<TextView>(R.id.tvSelectRole1).performClick()
        val toPicker = started(sign)!!
        val picker = open<TypeOfRoleActivity>(toPicker)
        picker.findViewById<EditText>(R.id.etSearchRole).setText("tenant 2")
        val list = laidOut(picker.findViewById(R.id.rv_typeOfProperty))
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rl_district).performClick()
        assertTrue(picker.isFinishing)
        shadowOf(sign).receiveResult(toPicker, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val row2 = laidOut(sign.findViewById(R.id.rv_signatory)).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Tenant 2", row2.findViewById<TextView>(R.id.tvSelectRole1).text.toString())
    }

    @Test
    fun sendingForSignatureStoresTheDocumentAndAddsASignatory() {
        val sign = signatories(10)
        sign.findViewById<View>(R.id.ll_calculate).performClick()
        // the upload, then the signatory it leads to: file 10 asked 2 signatures, now 3
        var tick = 0
        waitUntil(10) { tick++ % 25 == 24 &&
            (esign().findViewById<RecyclerView>(R.id.rv_recenet_case2).adapter as RecentDoccumentAdapter).result[0].sign_req_count == 3 }
    }

}

/** Stand-in for the system picker's documents provider: serves the file a test "picked", with its name. */
class Picked : android.content.ContentProvider() {
    companion object {
        var file: File? = null
        fun uriOf(f: File): android.net.Uri {
            file = f
            Robolectric.setupContentProvider(Picked::class.java, "picked.documents")
            return android.net.Uri.parse("content://picked.documents/document/" + f.name)
        }
    }
    override fun onCreate() = true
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
