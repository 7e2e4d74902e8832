/*
 * Shows one document whose URL arrives in the intent, and lets the user share, download or email
 * it. onCreate reads the extras for the given pagename and starts a background thread that checks
 * the Content-Type header. A 10-second timer then reads the isImage flag that this thread set and
 * shows the file either as a zoomable image or in the WebView through openFile. The download
 * button saves the file into the "pdf" folder on a worker thread and opens a share chooser. The
 * email button opens a dialog that calls one of three Retrofit endpoints, and a 601 code clears
 * stored preferences and opens the login screen.
 */
package com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectContactDetailsActivity
import com.app.KFAgency.activities.Projects.TouchImageView
import com.app.KFAgency.activities.Projects.share_module.ShareUtilActivity
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.SendReportResponse
import com.app.KFAgency.models.SendmailRequest
import com.app.KFAgency.models.SendmailResponse
import com.app.KFAgency.models.SetTransactionDocumentsDetails
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.DownLoadFileAndSave
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

import org.json.JSONException

import retrofit2.Call
import retrofit2.Response

/**
 * Implements View.OnClickListener so that onClick can dispatch the back, email and download
 * buttons registered in onCreate. The share progress callbacks are overrides of ShareUtilActivity.
 */
class PropertyTypeWebviewPdf : ShareUtilActivity(), View.OnClickListener {

    private lateinit var ic_back: ImageView
    private lateinit var ib_download_button: ImageButton
    private lateinit var tv_header: TextView
    private lateinit var wv: WebView
    private lateinit var ib_msg_button: ImageButton
    private lateinit var rl_sharebutton: RelativeLayout
    private lateinit var avi: AVLoadingIndicatorView
    /**
     * Document URL from the extras. The probe thread, the image and WebView display, the downloads
     * and the share lists all use it, so it must be set before the timer fires. It stays empty
     * when pagename matches no branch.
     */
    private var pdfurl: String = ""
    private lateinit var apiClient: ApiClient
    /**
     * Assigned only inside the four recognised pagename branches, so startShare and request may
     * read it only after one of those branches has run.
     */
    private lateinit var tittle: String
    /**
     * Written by the probe thread and only read by the timer's tick log.
     */
    var urlConnection: URLConnection? = null
    /**
     * Written by the probe thread and read by the timer's onFinish on the main thread. It stays
     * false when the probe fails or has not finished within ten seconds, and the document then
     * goes to the WebView.
     */
    var isImage: Boolean = false
    private var bg_image: String = ""
    /**
     * Defaults to 0 when the "file_id" extra is absent. SendEmailPopup sends it as a one-element
     * list.
     */
    private var file_id: Int = 0
    private var pagename: String=""
    private lateinit var rl_webview: LinearLayout
    /**
     * Target directory for downloads. fileInFolder refuses any file that would resolve outside it.
     */
    lateinit var folder: File
    private val TAG = "PropertyTypeWebviewPdf"
    /**
     * Only set for the "calculator" page, where it is the single argument of the report email
     * request.
     */
    private var log_id: String = ""
    private var file_name: String = ""
    private var SetPropertyTypeName1 = ArrayList<SetTransactionDocumentsDetails>()
    /**
     * Kept so that onDestroy can cancel it, which stops onFinish from touching views after the
     * activity is gone.
     */
    private var checkTimer: CountDownTimer? = null

    @SuppressLint("DiscouragedPrivateApi", "UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets the status bar colour and lets the layout extend under the system bars. Both are
        // window settings, so they are applied before the content view is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_property_type_webview_pdf)

        //Light Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A light status bar draws dark icons over the light colour set above.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Must run before anything below, because it binds the views that the listeners and extras
        // code use. Calling setOnClickListener on an unbound lateinit view would throw.
        Intialize()

        // Requests the legacy storage permissions, but only below API 30. The result arrives later
        // in onRequestPermissionsResult.
        checkPermission()

        // Both branches produce the external storage root, so on every API level the folder
        // becomes <root>/pdf. mkdir simply returns false when the folder already exists.
        val root = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Environment.getExternalStorageDirectory().toString()
        } else {
            Environment.getExternalStorageDirectory().toString()
        }
        folder = File(root, "pdf")
        folder.mkdir()

        ic_back.setOnClickListener(this)
        ib_msg_button.setOnClickListener(this)
        ib_download_button.setOnClickListener(this)

        // Each recognised pagename reads pdfurl, file_name and tittle. "transactionguide" hides
        // the share button. "transactiondocument" and "project" also read file_id. "calculator"
        // reads log_id instead of file_id.
        try {
            pagename = intent.getStringExtra("pagename") ?: ""
            if (pagename == "transactionguide") {
                pdfurl = intent.getStringExtra("pdfurl") ?: ""
                file_name = intent.getStringExtra("file_name") ?: ""
                tittle = intent.getStringExtra("tittle") ?: ""
                tv_header.text = tittle
                rl_sharebutton.visibility = View.GONE
            } else if (pagename == "transactiondocument") {
                pdfurl = intent.getStringExtra("pdfurl") ?: ""
                file_name = intent.getStringExtra("file_name") ?: ""
                tittle = intent.getStringExtra("tittle") ?: ""
                tv_header.text = tittle
                file_id = intent.getIntExtra("file_id",0)
                rl_sharebutton.visibility = View.VISIBLE
            } else if (pagename == "project") {
                pdfurl = intent.getStringExtra("pdfurl") ?: ""
                file_name = intent.getStringExtra("file_name") ?: ""
                tittle = intent.getStringExtra("tittle") ?: ""
                tv_header.text = tittle
                file_id = intent.getIntExtra("file_id",0)
                rl_sharebutton.visibility = View.VISIBLE

            } else if (pagename == "calculator") {
                pdfurl = intent.getStringExtra("pdfurl") ?: ""
                file_name = intent.getStringExtra("file_name") ?: ""
                tittle = intent.getStringExtra("tittle") ?: ""
                log_id = intent.getStringExtra("log_id") ?: ""
                System.out.println("log_id $log_id $pagename")
                tv_header.text = tittle
                rl_sharebutton.visibility = View.VISIBLE
            }


            // Runs on its own thread because Android forbids network I/O on the main thread. The
            // timer below gives it ten seconds to finish before its result is read.
            Thread {
                try {
                    val connection: URLConnection = URL(pdfurl).openConnection()
                    try {
                        // If the header is missing, assigning the null result to a non-null String
                        // throws. The outer catch then leaves isImage false. An empty or malformed
                        // pdfurl also fails here, when the URL is built.
                        val mimeType: String = connection.getHeaderField("Content-Type")
                        urlConnection = connection
                        // For example, "image/png" gives true, and "application/pdf" or
                        // "text/html; charset=UTF-8" gives false.
                        isImage = mimeType.startsWith("image/")
                        Log.i("IS IMAGE", "" + isImage)
                    } finally {
                        (connection as? HttpURLConnection)?.disconnect()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()

            val extras = intent.extras
            // bg_image falls back to an empty string when the key is missing. The intent must
            // carry extras, though, because the !! throws otherwise and the catch then skips the
            // rest of this block, timer included.
            bg_image = extras!!.getString("bg_image", "")
            Glide.with(this).load(Uri.parse(bg_image)).into(findViewById<ImageView>(R.id.backGroundImage))

            System.out.println("pdfurl $pdfurl")

            // Runs for 10000 ms in 1000 ms ticks, so it ticks about ten times. The ticks only log,
            // and the display decision waits for onFinish.
            checkTimer = object : CountDownTimer(10000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    Log.d("checkImage", "opeon connection $urlConnection")
                }

                override fun onFinish() {
                    System.out.println("imageee $isImage")
                    // Image case: the TouchImageView replaces the WebView, Glide loads the URL
                    // straight into it, and the spinner is hidden here because no page load will
                    // hide it.
                    if (isImage) {
                        findViewById<TouchImageView>(R.id.iv_file).visibility = View.VISIBLE
                        wv.visibility = View.GONE
                        Glide.with(this@PropertyTypeWebviewPdf).load(Uri.parse(pdfurl))
                            .into(findViewById<TouchImageView>(R.id.iv_file))
                        avi.visibility = View.GONE
                        avi.hide()

                        // Each tap adds 1 to both scale factors and nothing resets them. Starting
                        // from 1.0, two taps give 3.0.
                        findViewById<TouchImageView>(R.id.iv_file).setOnClickListener {
                            val scaleX = findViewById<TouchImageView>(R.id.iv_file).scaleX
                            val scaleY = findViewById<TouchImageView>(R.id.iv_file).scaleY
                            findViewById<TouchImageView>(R.id.iv_file).scaleX = scaleX + 1
                            findViewById<TouchImageView>(R.id.iv_file).scaleY = scaleY + 1
                        }

                    } else {
                        // Non-image case: openFile starts the WebView load, and
                        // myWebClient.onPageFinished hides the spinner.
                        wv.visibility = View.VISIBLE
                        findViewById<TouchImageView>(R.id.iv_file).visibility = View.GONE
                        openFile(this@PropertyTypeWebviewPdf, pdfurl)
                    }
                }
            }.start()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * From API 30 on, nothing is requested here.
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            checkAndRequestPermissions()
        }
    }

    /**
     * ORs the bits into the window flags or clears them with the inverted mask, then writes the
     * attributes back so that the window applies them. For example, flags 0x201 with bits 0x200
     * and on = false gives 0x001.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * Binds the views that the rest of the activity uses. It also creates the ApiClient that all
     * three email calls build their service from.
     */
    private fun Intialize() {

        ic_back = findViewById(R.id.ic_back)
        ib_msg_button = findViewById(R.id.ib_msg_button)
        avi = findViewById(R.id.avi)
        ib_download_button = findViewById(R.id.ib_download_button)
        wv = findViewById(R.id.wv)
        rl_sharebutton = findViewById(R.id.rl_sharebutton)
        rl_webview = findViewById(R.id.rl_webview)
        tv_header = findViewById(R.id.tv_header)

        apiClient = ApiClient()
        wv.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * super.onBackPressed already finishes the activity. The WebView cleanup after it clears
     * cached files as well as memory (clearCache(true)) and the back/forward history before
     * finish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        wv.clearCache(true)
        wv.clearHistory()
        wv.clearView()
        wv.settings.domStorageEnabled = true
        finish()
    }

    override fun onDestroy() {
        checkTimer?.cancel()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        // The download button checks permissions again but starts request right away. It does not
        // wait for the user's answer to a permission prompt.
        when (v!!.id) {

            R.id.ic_back -> {
                finish()
            }
            R.id.ib_msg_button -> {
                SendEmailPopup()

            }
            R.id.ib_download_button -> {
                checkPermission()
                request()
            }
        }
    }

    /**
     * Builds a single file name and URL pair and hands them to startFilesShareProcess from
     * ShareUtilActivity. Nothing is started when pdfurl is blank.
     */
    private fun startShare() {
        var tempfilename = ""
        if (pagename.equals("calculator")) {
            // Calculator names come from the title, with the slash in this one title replaced,
            // since a slash would act as a path separator. Spaces become underscores. For example,
            // "Buyer's Stamp Duty Comm/Ind" becomes "Buyer's_Stamp_Duty_Comm_or_Ind.pdf", and
            // "Loan Calc" becomes "Loan_Calc.pdf".
            tempfilename = if (tittle == "Buyer's Stamp Duty Comm/Ind") {
                ("Buyer's Stamp Duty Comm or Ind.pdf").replace(' ', '_')
            } else {
                ("$tittle.pdf").replace(' ', '_')
            }
        } else {
            // Other pages reuse file_name from the extras, with spaces replaced by underscores.
            tempfilename = file_name.replace(' ', '_')
        }

        if (pdfurl.isNotBlank()) {
            val fileNameList = ArrayList<String>()
            val fileUrlList  = ArrayList<String>()
            fileNameList.add(tempfilename)
            fileUrlList.add(pdfurl)
            Log.d("onCreate5488", "filename: $tempfilename")
            Log.d("onCreate5488", "fileurl: $pdfurl")
            startFilesShareProcess(fileNameList,fileUrlList,this)

        }

    }

    /**
     * The download runs on a worker thread. Calculator pages share one file through DownloadCalculatorFile,
     * and other pages go through DownloadFile, which shares the URI that it downloads.
     */
    fun request() {
        Thread(Runnable {
            kotlin.run {
                var file: File
                // The calculator branch maps the title to a file name as startShare does, but
                // keeps the spaces. A name that fileInFolder rejects throws IOException, which is
                // only printed, so nothing is downloaded or shared.
                if (pagename.equals("calculator")) {
                    try {
                        if (tittle == "Buyer's Stamp Duty Comm/Ind") {
                            file = fileInFolder("Buyer's Stamp Duty Comm or Ind.pdf")
                        } else {
                            file = fileInFolder("$tittle.pdf")
                        }
                        // Below API 29 an empty file is created up front. On newer levels the file
                        // is left uncreated here.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            file.createNewFile()
                        }
                        DownloadCalculatorFile(pdfurl, file, file.name)
                    } catch (ignored: IOException) {
                        ignored.printStackTrace()
                    }
                } else {
                    try {
                        file = fileInFolder(file_name)
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            file.createNewFile()
                        }
                        DownloadFile(pdfurl, file, file.name)
                    } catch (ignored: IOException) {
                        ignored.printStackTrace()
                    }
                }
            }
        }).start()
    }

    /**
     * File(name).name drops any directory part, so "docs/report.pdf" becomes "report.pdf". The
     * canonical parent check then rejects names that still resolve elsewhere. For example, ".."
     * resolves to the folder's parent and throws IOException.
     */
    private fun fileInFolder(name: String): File {
        val file = File(folder, File(name).name)
        if (file.canonicalFile.parentFile != folder.canonicalFile) {
            throw IOException("Invalid file name: $name")
        }
        return file
    }

    /**
     * DownloadFile keeps its own list for each call, so each share sends only the URI of that
     * download. distinct() affects only the log line.
     */
    var readUriFiles= ArrayList<Uri>()
    /**
     * Runs on request's worker thread. It downloads through DownLoadFileAndSave, hides the spinner
     * on the main thread, and then calls shareFiles straight from the worker thread.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {
        val readUriFiles = ArrayList<Uri>()
        try {
            // A null URI is not added, and the list is then shared empty.
            val uri =  DownLoadFileAndSave().downloadAndSaveFile(this, fileURL,directory, fileName)
            if(uri!=null){
                readUriFiles.add(uri)
            }

            Log.d("complete", "downloaded${readUriFiles.distinct()}")
            try {
                // View changes must happen on the main thread, and this code runs on the worker
                // thread started by request.
                runOnUiThread {
                    avi.hide()
                    avi.visibility = View.GONE
                }
            } catch (e: Exception) {

            }
            shareFiles(readUriFiles)
        }
        catch (e:Exception)
        {   readUriFiles.clear()
            e.printStackTrace()
        }
    }

    /**
     * Builds an ACTION_SEND_MULTIPLE intent typed application/pdf, with the URIs in EXTRA_STREAM,
     * and wraps it in a chooser. An empty list still opens the chooser.
     */
    fun shareFiles(readUriFiles: ArrayList<Uri>) {
        Log.d("onCreate", "shareFiles readUriFiles: $readUriFiles")
        println("readuri iles ${readUriFiles.size}")

        val pdf = File("$externalCacheDir/pdf/Read.pdf")
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        shareIntent.type = "application/pdf"
        val resInfoList = packageManager
            .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)

        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.type = "application/pdf"
        // Assignment replaces any flags already on the intent, so FLAG_ACTIVITY_NO_HISTORY is the
        // only flag set.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, readUriFiles)
        startActivity(Intent.createChooser(intent, "Share File"))
    }

    /**
     * Called from request's worker thread with no catch of its own, so only an IOException is
     * caught there. The spinner is hidden on the main thread either way, and sharing happens only
     * when a URI came back.
     */
    fun DownloadCalculatorFile(fileURL: String?, directory: File?, fileName: String) {
        val savedUri: Uri? = DownLoadFileAndSave().downloadAndSaveFile(this,fileURL,directory,fileName)
        Log.d("uriis","url is ${savedUri}")
        runOnUiThread {
            avi.hide()
            avi.visibility = View.GONE
            if(savedUri!=null)
                shareFile(savedUri)
        }
    }

    /**
     * Shares exactly one URI with ACTION_SEND, unlike shareFiles, which sends a list.
     */
    fun shareFile(readUriFile: Uri){
        println("pdffff ${readUriFile}")
        val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "application/pdf"
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.putExtra(Intent.EXTRA_STREAM, readUriFile)
            startActivity(Intent.createChooser(intent, "Share File"))
    }

    /**
     * Collects whichever of the two storage permissions are missing. If any are missing, it
     * requests them under ProjectContactDetailsActivity's request code so that
     * onRequestPermissionsResult can match the reply. It returns false when a request was issued,
     * because the answer arrives asynchronously, and true when both were already granted.
     */
    private fun checkAndRequestPermissions(): Boolean {

        val readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val listpermission = ArrayList<String>()

        if (readPermission != PackageManager.PERMISSION_GRANTED)
            listpermission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (writePermission != PackageManager.PERMISSION_GRANTED)
            listpermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (listpermission.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listpermission.toTypedArray(),
                ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        // Both permissions are first marked granted, and then the real results overwrite them. A
        // permission that was not part of this request therefore counts as granted. For example,
        // if only WRITE was requested and granted, both checks pass.
        if (requestCode == ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS) {

            val perms = HashMap<String, Int>()

            perms[Manifest.permission.READ_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED

            // An empty result array, which happens when the request is interrupted, skips every
            // check.
            if (grantResults.isNotEmpty()) {

                for (i in permissions.indices)
                    // The platform supplies permissions and grantResults as parallel arrays of
                    // equal length, so one index addresses both.
                    perms[permissions[i]] = grantResults[i]

                if (perms[Manifest.permission.READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                    && perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.d(TAG, "sms & location services permission granted")

                } else {

                    Log.d(TAG, "Some permissions are not granted ask again ")

                    // The platform returns true here after an ordinary denial and false once the
                    // user has chosen not to be asked again. That difference picks between asking
                    // once more and sending the user to settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        // OK re-runs checkAndRequestPermissions, which asks only for the
                        // permissions still missing. Cancel just closes the dialog.
                        showDialogOK("Storage Permissions are required for this app"
                        ) { dialog, which ->
                            when (which) {
                                DialogInterface.BUTTON_POSITIVE -> checkAndRequestPermissions()
                                DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                            }
                        }

                    } else {
                        // Reached after a denial for which no rationale may be shown.
                        explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?")

                    }
                }
            }
        }
    }

    /**
     * The same listener serves both buttons, so the caller tells them apart by the which argument.
     */
    private fun showDialogOK(
        message: String,
        okListener: DialogInterface.OnClickListener
    ) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", okListener)
            .create()
            .show()
    }

    /**
     * "Yes" opens this app's system settings page. "Cancel" finishes the activity.
     */
    private fun explain(msg: String) {
        val dialog = AlertDialog.Builder(this)
        dialog.setMessage(msg)
            .setPositiveButton("Yes"
            ) { _, _ ->
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:$packageName")
                    )
                )
            }
            .setNegativeButton("Cancel"
            ) { _, _ -> finish() }
        dialog.show()
    }

    /**
     * Drives the spinner for WebView loads and strips the page body's margin once a page finishes.
     */
    inner class myWebClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            Thread {
                Thread.sleep(1000)
            }
            // The spinner is shown at the start of each page load, including the loads started
            // from shouldOverrideUrlLoading.
            avi.visibility = View.VISIBLE
            avi.show()
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            println("urlrrr $url")
            // For URLs that are not images, a javascript: URL sets the body margin to 0. The
            // trailing "void 0" makes the expression evaluate to undefined, so the WebView keeps
            // the page instead of replacing it with the result.
            if (!url.contains(".jpg") && !url.contains(".jpeg") && !url.contains(".png")) {
                var css =
                    "document.body.style.margin=\"0%\"; void 0"
                view.loadUrl("javascript:$css")
            }
            avi.visibility = View.GONE
            avi.hide( )
            super.onPageFinished(view, url)
        }

        /**
         * Clears the cache and history, reloads, and then explicitly loads the requested URL.
         * Returning false also lets the WebView carry on with the navigation itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.clearCache(true)
            view.clearHistory()
            view.clearView()
            view.reload()
            view.loadUrl(url)
            return false
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Load errors are only printed after the default handling.
            super.onReceivedError(view, request, error)
            println("onReceivedError $error")
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            println("onRenderProcessGone $detail")
            // Only logs, and returns the default result, so the loss of the renderer is not marked
            // as handled here.
            return super.onRenderProcessGone(view, detail)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            println("onReceivedHttpError $errorResponse")
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // The default WebViewClient handling cancels the load, so a page with a certificate
            // error does not display. The error is only printed.
            super.onReceivedSslError(view, handler, error)
            println("onReceivedSslError $error")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun openFile(context: Context, url: String) {
        Log.d("urlurl", "" + url)
        wv.webViewClient = myWebClient()
        wv.clearCache(true)
        wv.clearHistory()
        wv.reload()
        // JavaScript is needed for the margin script that onPageFinished injects.
        wv.settings.javaScriptEnabled = true
        wv.isScrollbarFadingEnabled = true
        wv.getSettings().setBuiltInZoomControls(true)
        wv.getSettings().setDisplayZoomControls(false)
        // Matching uses contains, so ".doc" also matches ".docx", and the first branch that
        // matches wins. For example, "a.pdf?x.jpg" goes to the viewer branch and never reaches the
        // image branch.
        if(url.contains(".doc") || url.contains(".docx")){
            wv.clearCache(true)
            wv.clearHistory()
            wv.reload()
            wv.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=$url")
        }
        else if(url.contains(".pdf")){
            wv.clearCache(true)
            wv.clearHistory()
            wv.reload()
            wv.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=$url")
        }
        else if (url.contains(".ppt") || url.contains(".pptx")) {
            wv.loadUrl(url)
        } else if (url.contains(".xls") || url.contains(".xlsx")) {
            wv.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=$url")
        } else if (url.contains(".zip") || url.contains(".rar")) {
            wv.loadUrl(url)
        } else if (url.contains(".rtf")) {
            wv.loadUrl(url)
        } else if (url.contains(".wav") || url.contains(".mp3")) {
            wv.loadUrl(url)
        } else if (url.contains(".gif")) {
            wv.loadUrl(url)
        } else if (url.contains(".jpg") || url.contains(".jpeg")|| url.contains(".png")) {
            // Images are loaded directly with overview mode and a wide viewport, so that a large
            // picture is first shown zoomed out to fit.
            wv.settings.loadWithOverviewMode = true
            wv.settings.useWideViewPort = true
            wv.loadUrl(url)
        } else {
            wv.loadUrl(url)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "InflateParams")
    fun SendEmailPopup() {
        val dialog: AlertDialog
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this@PropertyTypeWebviewPdf)
        @SuppressLint("InflateParams") val dialogView: View =
            inflater.inflate(R.layout.property_type_details_send_email_popup, null)
        dialogBuilder.setView(dialogView)
        dialog = dialogBuilder.create()
        val lp = dialog.window?.attributes
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Replaces the builder's view with the same view plus 15 px of padding on the left and
        // right and none at the top and bottom.
        dialog.setView(dialogView, 15, 0, 15, 0)
        dialog.setCancelable(false)

        val tv_pdf_name = dialogView.findViewById<TextView>(R.id.tv_pdf_name)
        val bt_ok = dialogView.findViewById<Button>(R.id.bt_ok)
        val ib_useremail = dialogView.findViewById<TextView>(R.id.ib_useremail)
        val bt_cancel = dialogView.findViewById<Button>(R.id.bt_cancel)
        // Created for each dialog. Non-calculator pages put the single file_id into it before
        // sending.
        val selectedFileId = ArrayList<Int>()
        ib_useremail.text = SharedPref.getInstance(this).email
        tv_pdf_name.text = file_name

        bt_cancel.setOnClickListener {
            dialog.cancel()
        }

        bt_ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (pagename.equals("calculator")) {
                    // Only the calculator path checks connectivity first. The other paths close
                    // the dialog and call straight away, and their onFailure reports "Server
                    // failed".
                    if (NetworkHelper.getInstance().isNetworkAvailable(this@PropertyTypeWebviewPdf)) {
                        dialog.cancel()
                        sentReportApicall(log_id)
                    } else {
                        Toast.makeText(
                            applicationContext,
                            "No internet connection",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    selectedFileId.add(file_id)
                    dialog.cancel()
                    if (pagename.equals("project")) {
                        SentProjectMsgApicall(selectedFileId)
                    } else {
                        SentMsgApicall(selectedFileId)
                    }
                }

            }
        })

        val window = dialog.window!!
        // The animation style is set on the window before show, so it also applies when the dialog
        // opens.
        window.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * Shows the spinner and sends log_id asynchronously. On Android, Retrofit delivers onResponse
     * and onFailure on the main thread, which is why they touch views directly.
     */
    private fun sentReportApicall(log_id: String) {
        avi.visibility = View.VISIBLE
        avi.show()
        val endPts = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            val sendReportCall: Call<SendReportResponse> =
                endPts.sendReport(GeneratePdfRequest(log_id))
            sendReportCall.enqueue(object : retrofit2.Callback<SendReportResponse> {
                @SuppressLint("SetTextlFind")
                override fun onResponse(
                    call: Call<SendReportResponse>,
                    response: Response<SendReportResponse>
                ) {
                    // A null body is treated as a failure. Otherwise three cases are handled: success
                    // (isSuccess with code 200), code 601, and any other code, which shows the
                    // server message.
                    val result = response.body()
                    if (result == null) {
                        Toast.makeText(this@PropertyTypeWebviewPdf, "Server failed", Toast.LENGTH_SHORT).show()
                        avi.hide()
                        avi.visibility = View.GONE
                        return
                    }
                    val serverResponse = result!!.serverResponse
                    // Success hides the spinner through its visibility only and shows the server's
                    // message.
                    if (serverResponse.isSuccess && result.serverResponse.code == 200) {
                        avi.visibility = View.GONE
                        Toast.makeText(
                            this@PropertyTypeWebviewPdf,
                            "${result.serverResponse.message}", Toast.LENGTH_LONG
                        ).show()
                    } else if (result.serverResponse.code == 601) {
                        avi.hide()
                        avi.visibility = View.GONE
                        val sharedPref = SharedPref.getInstance(this@PropertyTypeWebviewPdf)
                        sharedPref.clearAll()
                        Toast.makeText(
                            this@PropertyTypeWebviewPdf.applicationContext,
                            "Token expired. Please login again", Toast.LENGTH_SHORT
                        ).show()
                        val intent =
                            Intent(this@PropertyTypeWebviewPdf, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        Toast.makeText(
                            this@PropertyTypeWebviewPdf,
                            "${result.serverResponse.message}", Toast.LENGTH_LONG
                        ).show()
                        avi.hide()
                        avi.visibility = View.GONE
                    }
                }

                // Network or parsing failures land here, and the spinner is hidden.
                override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {
                    Toast.makeText(this@PropertyTypeWebviewPdf, "Server failed", Toast.LENGTH_SHORT)
                        .show()
                    avi.hide()
                    avi.visibility = View.GONE
                }
            })
        } catch (e: Exception) {
            // Catches exceptions raised while building or enqueueing the call, before any callback
            // runs.
            avi.hide()
            avi.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Follows the same request and response pattern as sentReportApicall, but sends the selected
     * file ids through getMsgApi. Around building and enqueueing the call, only a JSONException is
     * caught.
     */
    private fun SentMsgApicall(selectedFileId: ArrayList<Int>) {
        avi.visibility = View.VISIBLE
        avi.show()
        val endPts = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            val sendMailCall: Call<SendmailResponse> =
                endPts.getMsgApi(SendmailRequest(selectedFileId))
            sendMailCall.enqueue(object : retrofit2.Callback<SendmailResponse> {
                @SuppressLint("SetTextlFind")
                override fun onResponse(
                    call: Call<SendmailResponse>,
                    response: Response<SendmailResponse>
                ) {
                    val result = response.body()
                    if (result == null) {
                        Toast.makeText(this@PropertyTypeWebviewPdf, "Server failed", Toast.LENGTH_SHORT).show()
                        avi.hide()
                        avi.visibility = View.GONE
                        return
                    }
                    val serverResponse = result!!.serverResponse
                    if (serverResponse.isSuccess && result.serverResponse.code == 200) {
                        avi.visibility = View.GONE
                        Toast.makeText(
                            this@PropertyTypeWebviewPdf,
                            "${result.serverResponse.message}", Toast.LENGTH_LONG
                        ).show()
                    } else if (result.serverResponse.code == 601) {
                        avi.hide()
                        avi.visibility = View.GONE
                        val sharedPref = SharedPref.getInstance(this@PropertyTypeWebviewPdf)
                        sharedPref.clearAll()
                        Toast.makeText(
                            this@PropertyTypeWebviewPdf.applicationContext,
                            "Token expired. Please login again", Toast.LENGTH_SHORT
                        ).show()
                        val intent =
                            Intent(this@PropertyTypeWebviewPdf, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        Toast.makeText(
                            this@PropertyTypeWebviewPdf,
                            "${result.serverResponse.message}", Toast.LENGTH_LONG
                        ).show()
                        avi.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<SendmailResponse>, t: Throwable) {
                    Toast.makeText(this@PropertyTypeWebviewPdf, "Server failed", Toast.LENGTH_SHORT).show()
                    avi.hide()
                    avi.visibility = View.GONE
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as SentMsgApicall, but it calls sendProjectMail. SendEmailPopup picks it when
     * pagename is "project".
     */
    private fun SentProjectMsgApicall(selectedFileId: ArrayList<Int>) {
        avi.visibility = View.VISIBLE
        avi.show()
        val endPts = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            val sendProjectMailCall: Call<SendmailResponse> =
                endPts.sendProjectMail(SendmailRequest(selectedFileId))
            sendProjectMailCall.enqueue(object : retrofit2.Callback<SendmailResponse> {
                @SuppressLint("SetTextlFind")
                override fun onResponse(
                    call: Call<SendmailResponse>,
                    response: Response<SendmailResponse>
                ) {
                    val result = response.body()
                    if (result == null) {
                        Toast.makeText(this@PropertyTypeWebviewPdf, "Server failed", Toast.LENGTH_SHORT).show()
                        avi.hide()
                        avi.visibility = View.GONE
                        return
                    }
                    val serverResponse = result!!.serverResponse
                    if (serverResponse.isSuccess && result.serverResponse.code == 200) {
                        avi.visibility = View.GONE
                        Toast.makeText(
                            this@PropertyTypeWebviewPdf,
                            "${result.serverResponse.message}", Toast.LENGTH_LONG
                        ).show()
                    } else if (result.serverResponse.code == 601) {
                        avi.hide()
                        avi.visibility = View.GONE
                        val sharedPref = SharedPref.getInstance(this@PropertyTypeWebviewPdf)
                        sharedPref.clearAll()
                        Toast.makeText(
                            this@PropertyTypeWebviewPdf.applicationContext,
                            "Token expired. Please login again", Toast.LENGTH_SHORT
                        ).show()
                        val intent =
                            Intent(this@PropertyTypeWebviewPdf, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        Toast.makeText(
                            this@PropertyTypeWebviewPdf,
                            "${result.serverResponse.message}", Toast.LENGTH_LONG
                        ).show()
                        avi.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<SendmailResponse>, t: Throwable) {
                    Toast.makeText(this@PropertyTypeWebviewPdf, "Server failed", Toast.LENGTH_SHORT).show()
                    avi.hide()
                    avi.visibility = View.GONE
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the spinner, re-enables the download button and shares downloadedFilUris, the list
     * held by ShareUtilActivity.
     */
    override fun fileShareProcessSuccess() {
        super.fileShareProcessSuccess()
        Log.d("onCreate", "onCachingSuccess: dowload list:${downloadedFilUris}")
        avi.visibility = View.GONE
        avi.hide()
        ib_download_button.isClickable = true
        shareMultipleFiles(downloadedFilUris)
    }

    /**
     * Hides the spinner on the main thread and makes the download button clickable again. Failure
     * reopens the button just as success does.
     */
    override fun fileShareProcessFailure() {
        super.fileShareProcessFailure()
        runOnUiThread {
            avi.visibility = View.GONE
            avi.hide()
        }
        ib_download_button.isClickable = true
    }

    /**
     * Disables the download button while a share is running. The success and failure callbacks
     * above are what re-enable it.
     */
    override fun showFilesShareProgBar() {
        super.showFilesShareProgBar()
        ib_download_button.isClickable = false
        avi.visibility = View.VISIBLE
        avi.show()
    }

    private fun shareMultipleFiles(downloadedFileUrisList: ArrayList<Uri>) {
        if (downloadedFileUrisList.isNotEmpty()) {
            Log.d("theurisPdf", "the pdf is $downloadedFileUrisList")
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "*/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, downloadedFileUrisList)
            startActivity(Intent.createChooser(intent, "Share File"))
        }
    }

    companion object {
        var mSettingsActivityOpenedForManageStoragePermission = false
        val affluenceDirectory = "affluenceSharedDirectory"

    }

}
