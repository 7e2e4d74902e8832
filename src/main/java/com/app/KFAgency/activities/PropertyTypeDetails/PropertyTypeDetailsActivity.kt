/*
 * Shows a list of transaction documents fetched from the server. The user can open one document,
 * email a selection, or download a selection and share the files as PDFs. onCreate reads the
 * intent's pagestatus to choose between the typed request (property and service ids) and the
 * other-documents request. Either response is flattened by SetPropertyData into
 * SetPropertyTypeName, the list the adapter displays, whose selectd_button flags are read by both
 * the email popup and the download button. Downloads run on one background thread through request
 * and DownloadFile, which share downloadQueue, count and readUriFiles, and shareFiles ends each
 * batch with a send-multiple chooser.
 */
package com.app.KFAgency.activities.PropertyTypeDetails

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectContactDetailsActivity
import com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf.PropertyTypeWebviewPdf
import com.app.KFAgency.models.DocumentsTransactionDocuments
import com.app.KFAgency.models.SendmailRequest
import com.app.KFAgency.models.SendmailResponse
import com.app.KFAgency.models.SetTransactionDocumentsDetails
import com.app.KFAgency.models.TransactionDocumentsRequest
import com.app.KFAgency.models.TransactionDocumentsResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PropertyTypeDetailsInterface so the adapter can report a row tap by position through
 * clickitem, and View.OnClickListener so the back, email and download buttons all route through
 * onClick.
 */
class PropertyTypeDetailsActivity : AppCompatActivity(), View.OnClickListener, PropertyTypeDetailsInterface {
    private lateinit var recyclerviewpropertydetails: RecyclerView
    private lateinit var ic_back: ImageView
    private lateinit var ib_msg_button: ImageButton

    private lateinit var avi: AVLoadingIndicatorView
    private lateinit var ib_download_button: ImageButton

    private lateinit var propertyTypeDetailsAdapter: PropertyTypeDetailsAdapter
    /**
     * Raw server result, one entry per folder with its file details; cleared before each request
     * and filled only on a successful response.
     */
    private var PropertyTypeName = ArrayList<DocumentsTransactionDocuments>()
    private var serviceTypeID: Int = 0
    private var propertyTypeID: Int = 0
    /**
     * Flat rows shown by the adapter, one per file; the adapter is built on this same list object,
     * so it must be mutated in place, never reassigned.
     */
    private var SetPropertyTypeName = ArrayList<SetTransactionDocumentsDetails>()
    /**
     * Numbered list of selected file names, rebuilt from scratch each time the email popup opens.
     */
    private var sendpdfname: StringBuilder? = null
    /**
     * Download target, the pdf directory on external storage; request and isInsideFolder resolve
     * every file against it.
     */
    lateinit var folder: File
    /**
     * file Uris of the files downloaded in the current batch, in completion order; handed to the
     * share chooser once the batch is complete.
     */
    var readUriFiles = ArrayList<Uri>()
    /**
     * Background image Uri string from the intent, passed on to the document viewer so it shows
     * the same image; empty when the extra is missing.
     */
    var bg_image: String = ""
    lateinit var apiClient: ApiClient
    private val TAG = "PropertyTypeDetailsActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only API 19 and 20 get a translucent status bar; from API 21 the flag is removed again
        // below and the bar is coloured directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        val decorView = window.decorView
        // Lets the layout draw behind the status bar while keeping its size stable when system
        // bars change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both flags are cleared on API 21 and up so window.statusBarColor takes effect; the
            // colour is ignored while the status bar is translucent.
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, false)
        }
        setContentView(R.layout.activity_property_type_details)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This is an assignment, not an or, so the LAYOUT_STABLE and LAYOUT_FULLSCREEN flags
            // set earlier are cleared, so the black status bar keeps light icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            // Black is applied on every version from API 21 up, so the two branches differ only in
            // the visibility flags.
            window.statusBarColor = Color.BLACK
        } else {
            window.statusBarColor = Color.BLACK
        }
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // Views must be bound before anything below touches avi, the recycler view or the buttons.
        Intialize()
        val rootPath = Environment.getExternalStorageDirectory()
                .toString()
        folder = File(rootPath, "pdf")
        // mkdir returns false when the directory already exists; the result is ignored, since only
        // the directory's existence matters.
        folder!!.mkdir()
        // Kotlin's equals on a nullable String returns false for null, so a missing pagestatus
        // matches neither branch: no title is set and no request is made.
        var status = getIntent().getStringExtra("pagestatus")
        if (status.equals("normal")) {
            // Both ids default to 0 when the extras are missing; they are read only for the normal
            // page, and the Other page never uses them.
            propertyTypeID = getIntent().getIntExtra("propertyId", 0)
            serviceTypeID = getIntent().getIntExtra("serviceId", 0)

            var pageName = getIntent().getStringExtra("pagename")
            findViewById<TextView>(R.id.pageName).text = pageName

        } else if (status.equals("Other")) {

            var pageName = getIntent().getStringExtra("pagename")
            findViewById<TextView>(R.id.pageName).text = pageName
        }
        try {
            // When offline no request is sent and the list simply stays empty, with no message
            // shown.
            if (NetworkHelper.getInstance().isNetworkAvailable(this@PropertyTypeDetailsActivity)) {
                var statusof = getIntent().getStringExtra("pagestatus")

                if (statusof.equals("normal")) {
                    getPropertyDetails(propertyTypeID, serviceTypeID)
                } else if (statusof.equals("Other")) {
                    OtherDocumentsApicall()
                }
            }
            val extras = intent.extras
            // A missing bg_image extra yields an empty string; if the intent has no extras at all,
            // the !! throws and is swallowed by the catch below.
            bg_image = extras!!.getString("bg_image", "")
            Glide.with(this).load(Uri.parse(bg_image)).into(findViewById<ImageView>(R.id.backGroundImage))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The adapter is attached after the network calls are enqueued. That is safe because
        // Retrofit delivers callbacks on the main thread, so they cannot run before onCreate
        // returns.
        recyclerviewpropertydetails.layoutManager = LinearLayoutManager(this)
        propertyTypeDetailsAdapter = PropertyTypeDetailsAdapter(SetPropertyTypeName, this)
        recyclerviewpropertydetails.adapter = propertyTypeDetailsAdapter
        // Row taps come back to this activity through clickitem.
        propertyTypeDetailsAdapter.setItemClickListener(this)

        ic_back.setOnClickListener(this)
        ib_msg_button.setOnClickListener(this)
        ib_download_button.setOnClickListener(this)
    }


    /**
     * Binds every view field and creates the ApiClient; all lateinit fields used later depend on
     * this call.
     */
    private fun Intialize() {
        recyclerviewpropertydetails = findViewById(R.id.recyclerviewpropertydetails)
        ic_back = findViewById(R.id.ic_back)
        ib_msg_button = findViewById(R.id.ib_msg_button)
        avi = findViewById(R.id.avi)
        ib_download_button = findViewById(R.id.ib_download_button)
        apiClient = ApiClient()
    }

    /**
     * Fetches the documents for one property type and service type. On code 200 with at least one
     * document, the result goes to SetPropertyData; on 601 the session is cleared and the login
     * screen opened.
     */
    private fun getPropertyDetails(properTypeId: Int, servingTypeId: Int) {

        // Cleared before the call so SetPropertyData never mixes folders from an earlier response.
        PropertyTypeName.clear()

        avi.visibility = View.VISIBLE
        avi.show()
        val apiInterface = apiClient.sendHeader(this@PropertyTypeDetailsActivity).create(ApiService::class.java)
        try {
            val call = apiInterface.getTransactionDocument(TransactionDocumentsRequest(properTypeId, servingTypeId))
            call.enqueue(object : Callback<TransactionDocumentsResponse> {
                override fun onResponse(call: Call<TransactionDocumentsResponse>, response: Response<TransactionDocumentsResponse>) {

                    val responseCode = response.body()
                    // A response counts as success only when the body exists, isSuccess is true
                    // and the code is 200; any other body, or a null body, falls through to the
                    // checks below.
                    if (responseCode != null && responseCode.serverResponse!!.isSuccess && responseCode.serverResponse.code == 200) {
                        // With an empty document list, SetPropertyData is not called, so the rows
                        // from any earlier load remain.
                        if (responseCode.result!!.documents!!.size > 0) {
                            PropertyTypeName.addAll(responseCode.result!!.documents!!)
                            SetPropertyData()
                        }
                    }
                    else if (responseCode?.serverResponse?.code == 601) {

                        avi.hide()
                        avi.visibility = View.GONE
                        //auto logout user from the application


                        SharedPref.getInstance(this@PropertyTypeDetailsActivity).clearAll()

                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@PropertyTypeDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                    else {

                        avi.visibility = View.GONE
                    }
                }

                // Network or parsing failure: only the loading indicator is cleared, and the list
                // keeps whatever it held.
                override fun onFailure(call: Call<TransactionDocumentsResponse>, t: Throwable) {

                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@PropertyTypeDetailsActivity, "", Toast.LENGTH_SHORT).show()


                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Same flow as getPropertyDetails, but calls GetOtherDocuments, which takes no ids; used when
     * pagestatus is Other.
     */
    private fun OtherDocumentsApicall() {
        PropertyTypeName.clear()

        avi.visibility = View.VISIBLE
        avi.show()
        val apiInterface = apiClient.sendHeader(this@PropertyTypeDetailsActivity).create(ApiService::class.java)
        try {
            val call = apiInterface.GetOtherDocuments()
            call.enqueue(object : Callback<TransactionDocumentsResponse> {
                override fun onResponse(call: Call<TransactionDocumentsResponse>, response: Response<TransactionDocumentsResponse>) {

                    val responseCode = response.body()
                    if (responseCode != null && responseCode.serverResponse!!.isSuccess && responseCode.serverResponse.code == 200) {
                        if (responseCode.result!!.documents!!.size > 0) {
                            PropertyTypeName.addAll(responseCode.result!!.documents!!)
                            SetPropertyData()
                        }
                    } else if (responseCode?.serverResponse?.code == 601) {

                        avi.hide()
                        avi.visibility = View.GONE
                        //auto logout user from the application


                        SharedPref.getInstance(this@PropertyTypeDetailsActivity).clearAll()

                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@PropertyTypeDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        avi.hide()
                        avi.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<TransactionDocumentsResponse>, t: Throwable) {

                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@PropertyTypeDetailsActivity, "", Toast.LENGTH_SHORT).show()


                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Converts the folder-grouped result into one row per file, in folder order and then file
     * order. For example, folders A with two files and B with three give five rows, A,A,B,B,B,
     * each carrying its folder name and starting unselected.
     */
    private fun SetPropertyData() {
        // Cleared first so a reload replaces the rows instead of appending to them; the previous
        // selection is lost.
        SetPropertyTypeName.clear()
        avi.visibility = View.GONE
        // Flatten every folder's files into one list, all unselected
        for (i in 0..PropertyTypeName.size - 1) {

            for (j in 0..PropertyTypeName[i].details.size - 1) {
                SetPropertyTypeName.add(SetTransactionDocumentsDetails(
                        PropertyTypeName[i].folder_name,
                        PropertyTypeName[i].details[j].file_id,
                        PropertyTypeName[i].details[j].file_name,
                        PropertyTypeName[i].details[j].file_url,
                        false

                ))

            }
        }
        avi.hide()
        // A full refresh is needed because the whole list content may have changed.
        propertyTypeDetailsAdapter.notifyDataSetChanged()

    }


    override fun onClick(v: View?) {
        // Dispatches on the clicked view's id; a click from any other view does nothing.
        when (v!!.getId()) {
            R.id.ic_back -> {
                finish()
            }
            R.id.ib_msg_button -> {
                SendEmailPopup()
            }

            R.id.ib_download_button -> {
                // downloadQueue holds the selected files. request iterates it, and
                // DownloadFile compares its size against the completion counter.
                downloadQueue.clear()
                // When permissions are missing, a request dialog is shown and nothing downloads;
                // the user has to press download again after granting.
                if (checkAndRequestPermissions()) {
                    // The selection scan keeps list order, so files download in the order they are
                    // shown.
                    if (this!!.SetPropertyTypeName!!.size > 0) {
                        for (i in 0..SetPropertyTypeName.size - 1) {
                            if (SetPropertyTypeName[i].selectd_button!!) {
                                downloadQueue.add(SetPropertyTypeName[i])
                            }

                        }
                        if (downloadQueue!!.size > 0) {
                            avi.visibility = View.VISIBLE
                            avi.show()
                            // Resetting the counter and collected Uris starts a fresh batch;
                            // DownloadFile compares count with downloadQueue.size to detect the
                            // end.
                            count = 0
                            readUriFiles.clear()
                            request(SetPropertyTypeName)
                        } else {

                            Toast.makeText(this, "Please Select Any Item", Toast.LENGTH_SHORT).show()

                        }


                    } else {

                        Toast.makeText(this, "No file present to upload", Toast.LENGTH_SHORT).show()

                    }
                }
            }
        }
    }

    /**
     * Returns true only when both storage permissions are already granted. Otherwise it asks for
     * just the missing ones, using the request code that onRequestPermissionsResult matches on,
     * and returns false.
     */
    private fun checkAndRequestPermissions(): Boolean {

        val readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val writPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionsList = ArrayList<String>()

        // check mandatory permissions
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (writPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!permissionsList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsList.toTypedArray(),
                    ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS)
            return false
        }

        return true
    }


    /**
     * Builds the email confirmation dialog. It fills in the stored email, lists the selected file
     * names, and collects their file ids; OK sends those ids to the mail API.
     */
    fun SendEmailPopup() {
        val inflater = LayoutInflater.from(this)

        //Get the view
        val view = inflater.inflate(R.layout.property_type_details_send_email_popup, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        val dialog = builder.create()
        val wlp = dialog.window?.attributes

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Adds 15 pixels of left and right spacing around the content view.
        dialog.setView(view,
                15, 0, 15, 0)
        // Not cancelable by back or outside touch, so only the two buttons close it.
        dialog.setCancelable(false)
        val tv_pdf_name = view.findViewById<TextView>(R.id.tv_pdf_name)
        val bt_ok = view.findViewById<Button>(R.id.bt_ok)
        val bt_cancel = view.findViewById<Button>(R.id.bt_cancel)

        val SetEmailID = view.findViewById<TextView>(R.id.ib_useremail)
        var name = SharedPref.getInstance(this).email
        SetEmailID!!.setText(name)
        sendpdfname = StringBuilder()
        var selectedprojectdetailsid = ArrayList<Int>()
        // Counts selected rows; it numbers the names in the list and decides at the end whether
        // the dialog is shown at all.
        var i: Int = 0
        for (x in 0 until SetPropertyTypeName!!.size) {
            val SelectedData = SetPropertyTypeName!![x].selectd_button

            if (SelectedData!!) {
                i = i + 1
                selectedprojectdetailsid.add(SetPropertyTypeName!![x].file_id!!)

                // Each selected row adds a numbered line. For example, selecting the first and
                // third rows, A.pdf and C.pdf, gives " 1) A.pdf\n 2) C.pdf\n", and ids holds their
                // two file_ids in that order.
                val strsendarray : StringBuilder = StringBuilder().append(i.toString() + ") " + (SetPropertyTypeName!![x].file_name + "\n"))

                sendpdfname!!.append(" ").append(strsendarray)


            }
        }



        tv_pdf_name.text = sendpdfname.toString()
        bt_cancel.setOnClickListener { dialog.cancel() }
        bt_ok.setOnClickListener {
            dialog.cancel()
            // The dialog closes before the request starts; progress and the result are shown by
            // SentMsgApicall.
            SentMsgApicall(selectedprojectdetailsid)
        }

        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        // With nothing selected, only a toast appears; the dialog is built but never shown.
        if (i == 0) {
            Toast.makeText(this, "Please Select Any Item", Toast.LENGTH_SHORT).show()

        } else {

            dialog.show()
        }
    }

    /**
     * Opens a chooser to send the given text as plain text through any app that accepts
     * ACTION_SEND_MULTIPLE.
     */
    private fun shareTextUrl(sendpdfname: String) {
        var share = Intent(Intent.ACTION_SEND_MULTIPLE)
        share.setType("text/plain")
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        share.putExtra(Intent.EXTRA_TEXT, sendpdfname)
        startActivity(Intent.createChooser(share, "Share link!"))
    }


    /**
     * Posts the selected file ids to the mail endpoint using the sendHeadernew client. The outcome
     * is reported as a toast with the server's message; code 601 logs the user out as in the fetch
     * calls.
     */
    internal fun SentMsgApicall(selectedprojectdetailsid: ArrayList<Int>) {
        avi.visibility = View.VISIBLE
        avi.show()
        val apiInterface = apiClient.sendHeadernew(this@PropertyTypeDetailsActivity).create(ApiService::class.java)

        try {
            val call = apiInterface.getMsgApi(SendmailRequest(
                    selectedprojectdetailsid!!

            ))
            call.enqueue(object : Callback<SendmailResponse> {
                override fun onResponse(call: Call<SendmailResponse>, response: Response<SendmailResponse>) {

                    val responseCode = response.body()
                    // Success requires the same three conditions as the document fetches: body
                    // present, isSuccess, and code 200.
                    if (responseCode != null && responseCode.serverResponse!!.isSuccess && responseCode.serverResponse!!.code == 200) {

                        avi.visibility = View.GONE
                        Toast.makeText(this@PropertyTypeDetailsActivity,
                                "" + responseCode.serverResponse!!.message, Toast.LENGTH_LONG).show()

                    } else if (responseCode?.serverResponse?.code == 601) {

                        avi.hide()
                        avi.visibility = View.GONE
                        //auto logout user from the application


                        SharedPref.getInstance(this@PropertyTypeDetailsActivity).clearAll()

                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@PropertyTypeDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {

                        Toast.makeText(this@PropertyTypeDetailsActivity,
                                "" + (responseCode?.serverResponse?.message ?: response.message()), Toast.LENGTH_LONG).show()
                        avi.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<SendmailResponse>, t: Throwable) {

                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@PropertyTypeDetailsActivity, "", Toast.LENGTH_SHORT).show()

                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * position indexes SetPropertyTypeName, the same list the adapter draws, so it always matches
     * the tapped row.
     */
    override fun clickitem(position: Int) {
        val intent = Intent(this@PropertyTypeDetailsActivity, PropertyTypeWebviewPdf::class.java)
        intent.putExtra("pdfurl", SetPropertyTypeName[position].file_url.toString())
        intent.putExtra("file_name", SetPropertyTypeName[position].file_name.toString())
        intent.putExtra("file_id", SetPropertyTypeName[position].file_id)
        // The viewer gets the file's URL, name and id, a fixed page name, the background image,
        // and the title under the key tittle; the keys must match what the viewer reads.
        intent.putExtra("pagename", "transactiondocument")
        intent.putExtra("bg_image", bg_image)
        intent.putExtra("tittle", SetPropertyTypeName[position].file_name.toString())
        startActivity(intent)
    }


    /**
     * Handles the answer to checkAndRequestPermissions. Granting only logs; denying either
     * re-explains and re-asks, or, when the rationale is no longer shown, offers app settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {


        when (requestCode) {
            ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS -> {
                val perms = HashMap<String, Int?>()
                // Initialize the map with both permissions
                perms[Manifest.permission.READ_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
                // Both start as granted so a permission missing from the results counts as
                // granted. For example, when only WRITE was requested because READ was already
                // held, READ stays granted.
                perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
                // An empty result array, which happens when the request is interrupted, skips all
                // handling.
                if (grantResults.size > 0) {
                    // Fill with actual results from user
                    for (i in permissions.indices) perms[permissions[i]] = grantResults[i]
                    val readStorage = perms[Manifest.permission.READ_EXTERNAL_STORAGE]
                    val writeStorage = perms[Manifest.permission.WRITE_EXTERNAL_STORAGE]
                    if (readStorage == PackageManager.PERMISSION_GRANTED && writeStorage == PackageManager.PERMISSION_GRANTED) {
                        // All Permissions Granted
                        Log.d(TAG, "sms & location services permission granted")
                    } else {
                        Log.d(TAG, "Some permissions are not granted ask again ")
                        // Permission denied without "never ask again": explain the usage and ask again
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showDialogOK("Storage Permissions are required for this app"
                            ) { dialog, which ->
                                when (which) {
                                    // Positive asks again through the same request path; negative
                                    // closes this screen.
                                    DialogInterface.BUTTON_POSITIVE -> checkAndRequestPermissions()
                                    DialogInterface.BUTTON_NEGATIVE ->                                             // quit the screen
                                        finish()
                                }
                            }
                        } else { //permission is denied (and never ask again is  checked)
                            explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?")
                        }
                    }
                }
            }
        }
    }

    /**
     * One listener serves both buttons, so it must tell them apart by the which argument.
     */
    private fun showDialogOK(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show()
    }

    /**
     * Yes opens this app's system settings page, where permissions can be granted by hand; Cancel
     * finishes the activity.
     */
    private fun explain(msg: String) {
        val dialog = AlertDialog.Builder(this)
        dialog.setMessage(msg)
                .setPositiveButton("Yes") { _, _ ->
                    val intent = android.content.Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            , android.net.Uri.parse("package:" + packageName))
                    startActivity(intent)
                }
                .setNegativeButton("Cancel") { _, _ -> finish() }
        dialog.show()
    }

    /*
     * Download Files Logic Started
     * */

    private var downloadQueue = ArrayList<SetTransactionDocumentsDetails>()
    /**
     * Number of files completed in the current batch; reset on each new batch, on a failed
     * download, and in shareFiles.
     */
    var count = 0
    /**
     * Starts one background thread that downloads each queued file into folder. The argument is
     * not read; the loop walks downloadQueue.
     */
    fun request(selectedProjectdetailsfile: ArrayList<SetTransactionDocumentsDetails>) {
        // Downloads run on a background thread because network I/O on the main thread throws
        // NetworkOnMainThreadException. Files are fetched one after another, in the order of
        // downloadQueue.
        val thread = Thread {
            // A copy: shareFiles clears downloadQueue after the last download.
            for (elements in ArrayList(downloadQueue)) {
                Log.d("elemets", "elemsts" + elements.file_name)
                // The server-supplied file name becomes a path under folder; isInsideFolder must
                // be checked before anything is written.
                val file = File(folder, elements.file_name)
                try {
                    // A rejected name is logged and skipped; it adds nothing to count, so that
                    // batch never reaches the share step.
                    if (!isInsideFolder(file)) {
                        throw IOException("File name outside download folder: " + elements.file_name)
                    }
                    // createNewFile does nothing if the file exists; the FileOutputStream in
                    // DownloadFile then overwrites it from the start.
                    file.createNewFile()
                    DownloadFile(elements.file_url, file, elements.file_name!!)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

        }
        thread.start()
    }

    /**
     * Compares canonical paths so ".." parts and links are resolved first. For example, "../a.pdf"
     * resolves beside the pdf folder rather than inside it and is rejected; the trailing separator
     * also keeps a sibling such as "pdfx" from matching.
     */
    private fun isInsideFolder(file: File): Boolean {
        val basePath = folder.canonicalFile.path + File.separator
        return file.canonicalFile.path.startsWith(basePath)
    }

    /**
     * Streams one URL into the given file, records its Uri, and increments count; the call that
     * brings count up to the queue size triggers the share.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {
        try {

            val f = FileOutputStream(directory)
            val u = URL(fileURL)
            val c = u.openConnection() as HttpURLConnection
            c.requestMethod = "GET"
            c.doOutput = true
            c.connect()
            val `in` = c.inputStream

            val buffer = ByteArray(1024)
            var bytesRead = 0

            // Copies 1024 bytes at a time; read returns -1 at end of stream, which ends the loop.
            while (`in`.read(buffer).also { bytesRead = it } > 0) {
                f.write(buffer, 0, bytesRead)
            }

            f.close()
            // Rebuilds the same path as folder plus the file name, so the Uri points at the file
            // just written.
            val furi = File(Environment.getExternalStorageDirectory().toString() + "/pdf/" + fileName)
            val uri = Uri.fromFile(furi)

            readUriFiles.add(uri)
            Log.d("complete", "downloaded" + readUriFiles!!.distinct())
            ++count

            // Share once every selected file has been downloaded
            if (downloadQueue.size == count) {
                try {
                    // The indicator is a view, so it must be changed on the main thread, not on
                    // this download thread.
                    runOnUiThread {
                        avi.hide()
                        avi.visibility = View.GONE
                    }


                } catch (ex: Exception) {

                }
                // shareFiles runs here on the download thread, receiving the shared readUriFiles
                // list itself.
                this!!.shareFiles(readUriFiles)
            }
        } catch (e: Exception) {
            // Any failure resets the Uris and counter, so files finished earlier in the batch are
            // dropped and later files count again from zero.
            readUriFiles!!.clear()
            count = 0

            e.printStackTrace()
        }
    }

    /**
     * Ends a batch by clearing the queue and counter, then opening a chooser to send all collected
     * files as application/pdf through EXTRA_STREAM. readUriFiles is not cleared here; the next
     * download click clears it.
     */
    fun shareFiles(readUriFiles: ArrayList<Uri>) {
        System.out.println("readuri iles " + readUriFiles.size)
        downloadQueue!!.clear()
        count = 0
        val furi = File(Environment.getExternalStorageDirectory().toString() + "/pdf/" + "Read.pdf")
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "application/pdf"
        val resInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val intent2 = Intent()
        intent2.action = Intent.ACTION_SEND_MULTIPLE
        intent2.type = "application/pdf"
        // NO_HISTORY keeps the chosen sharing activity out of the back stack once the user leaves
        // it.
        intent2.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent2.putParcelableArrayListExtra(Intent.EXTRA_STREAM, readUriFiles)
        startActivity(Intent.createChooser(intent2, "Share File"))

    }

    /*
     * Downloaded Files Logic Completed
     * */

    private fun setWindowFlag(bits: Int, on: Boolean) {
        // Sets or clears the given window flag bits and reapplies the attributes. For example,
        // turning on FLAG_TRANSLUCENT_STATUS ORs its bit in, and turning it off ANDs with its
        // complement, leaving other flags untouched.
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }
}
