/*
 * Shows the result of a maximum loan tenure calculation, taken from the launching Intent's extras:
 * the income weighted average age, the bank cap, the maximum tenure, a property type label and a
 * list of borrowers. The PDF URL and log id from the same extras drive three actions: viewing the
 * PDF in another activity, downloading it on a worker thread and then opening the share sheet, and
 * emailing the report through an API call after a confirmation dialog. Each network or download
 * step shows a translucent overlay with a loading indicator and hides it again when the step ends.
 * The click handlers read fields that onCreate fills in, so they depend on onCreate having run
 * first.
 */
package com.app.KFAgency.activities.calculators.calculator_types.MaxLoanTenure

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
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
import com.app.KFAgency.activities.calculators.calculator_types.IncomeWgtdAverageAge.IncomeWeightedAdapter
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.IncomeRequest
import com.app.KFAgency.models.SendReportResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.CheckStoragePermission
import com.app.KFAgency.util.DownLoadFileAndSave
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.io.IOException

import kotterknife.bindView

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MaxLoanTenureDetailsActivity : AppCompatActivity() {

    private lateinit var apiClient: ApiClient
    private lateinit var incomeWeightedAdapter: IncomeWeightedAdapter
    /**
     * Background image URI from the "image" extra; when it is empty Glide is not called, and the
     * value is still passed on to the PDF viewer as "bg_image".
     */
    var bgImage: String=""
    /**
     * Set in onCreate to a "pdf" directory under the external storage root; request() builds the
     * download target inside it, so request() must not run before onCreate.
     */
    lateinit var folder: File
    private var downloadManager: DownloadManager?=null
    lateinit var receiver: BroadcastReceiver
    /**
     * Replaced in onCreate by the parcelable "borrow_list" extra, or by an empty list when that
     * extra is missing.
     */
    var borrower_list = ArrayList<IncomeRequest>()
    var queId: Long? = null
    /**
     * bindView looks the view up lazily on first access, so this must only be read after
     * setContentView.
     */
    val rv_borrowers1: RecyclerView by bindView(R.id.rv_borrowers1)
    /**
     * log_id identifies the report for sendReport and for the PDF viewer; pdf_file is the report
     * URL, and an empty value makes each of the three action buttons show "No pdf file found"
     * instead.
     */
    var log_id=""
    var pdf_file=""
    /**
     * Used as the file name of the downloaded report, e.g. title "Tenure" gives pdf/Tenure.pdf,
     * and passed to the viewer under the key "tittle".
     */
    var title: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colors the status bar and lets the layout extend past the window bounds through
        // FLAG_LAYOUT_NO_LIMITS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_max_loan_details)

        // On M and later the light status bar flag draws the status bar icons dark so they stay
        // visible on a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor: View = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // mkdir's result is ignored, so an already existing folder is simply reused.
        folder = File(Environment.getExternalStorageDirectory().toString(), "pdf")
        folder.mkdir()

        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // Storage access is checked at start and again on each share tap, since the share path
        // writes a file into folder.
        CheckStoragePermission().checkPermission(this)

        apiClient = ApiClient()
        // Without extras the screen keeps its layout defaults and pdf_file stays empty, so every
        // action only shows a toast.
        if (intent.extras != null) {
            bgImage=intent.extras!!.getString("image","")
            title = intent.extras!!.getString("title", "")
            findViewById<TextView>(R.id.tv_project_title).text = title

            if(bgImage!="" && bgImage!="") {
                Glide.with(this).load(Uri.parse(bgImage))
                    .into(findViewById<ImageView>(R.id.backGroundImage))
            }
            borrower_list =
                intent.getParcelableArrayListExtra<IncomeRequest>("borrow_list") ?: arrayListOf()
            // getString without a default gives null for a missing key, and string concatenation
            // then shows "null yrs"; a value "45" shows "45 yrs".
            findViewById<TextView>(R.id.tv_income_age).text =
                intent.extras!!.getString("iwaa") + " yrs"
            findViewById<TextView>(R.id.tv_max_cap).text =
                intent.extras!!.getString("mas_per_bank_loan_tenure_cap") + " yrs"
            findViewById<TextView>(R.id.tv_max_tenure).text =
                intent.extras!!.getString("max_loan_tenure") + " yrs"
            log_id = intent.extras!!.getString("log_id", "")
            pdf_file = intent.extras!!.getString("pdf_file", "")
            // getInt returns 0 when the key is missing; only 1, 2 and 3 map to labels, any other
            // value leaves the layout's text.
            if (intent.extras!!.getInt("max_type") == 1) {
                findViewById<TextView>(R.id.tv_prop_type).text = "Private Residential"
            } else if (intent.extras!!.getInt("max_type") == 2) {
                findViewById<TextView>(R.id.tv_prop_type).text = "HDB"
            } else if (intent.extras!!.getInt("max_type") == 3) {
                findViewById<TextView>(R.id.tv_prop_type).text = "Commercial & Industrial"
            }
            // The layout manager and adapter are attached only when there are borrowers; with an
            // empty list incomeWeightedAdapter stays uninitialized.
            if (borrower_list.isNotEmpty()) {
                rv_borrowers1.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                incomeWeightedAdapter = IncomeWeightedAdapter(borrower_list)
                rv_borrowers1.adapter = incomeWeightedAdapter
            }
        }
        // Opens the PDF viewer with the URL, the displayed title as file name, and the log id
        // needed there.
        findViewById<ImageView>(R.id.ib_save_button).setOnClickListener {
            if (pdf_file != "") {
                val i = Intent(this, PropertyTypeWebviewPdf::class.java)
                i.putExtra("pdfurl", pdf_file)
                i.putExtra(
                    "file_name",
                    findViewById<TextView>(R.id.tv_project_title).text.toString()
                )
                i.putExtra("pagename", "calculator")
                i.putExtra("tittle", title)
                i.putExtra("bg_image", bgImage)
                i.putExtra("log_id", log_id)
                startActivity(i)
            }else{
                Toast.makeText(applicationContext,"No pdf file found",Toast.LENGTH_SHORT).show()
            }
        }

        // The overlay is shown before request() because the download runs off the UI thread;
        // DownloadFile or the IOException path in request() hides it again.
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            if (pdf_file != "") {
                CheckStoragePermission().checkPermission(this)
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl).show()
                request()
            }else{
                Toast.makeText(applicationContext,"No pdf file found",Toast.LENGTH_SHORT).show()
            }
        }
        findViewById<ImageView>(R.id.iv_msg).setOnClickListener {
            if (pdf_file != "") {
                sendEmailPopup()
            }else{
                Toast.makeText(applicationContext,"No pdf file found",Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Builds a dialog that shows the report name and the stored user email; OK closes it and calls
     * sentMsgApicall, which sends only log_id, so the email text shown here is not read back.
     */
    fun sendEmailPopup() {
        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.property_type_details_send_email_popup, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        val layoutParams = dialog.window?.attributes

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Adds 15 pixels of spacing left and right of the dialog's view inside the transparent
        // window.
        dialog.setView(dialogView, 15, 0, 15, 0);
        // Not cancelable, so back or outside taps do nothing and only the two buttons close it.
        dialog.setCancelable(false)

        val tv_pdf_name = dialogView.findViewById<TextView>(R.id.tv_pdf_name)
        val bt_ok = dialogView.findViewById<Button>(R.id.bt_ok)
        val tv_editEmail = dialogView.findViewById<TextView>(R.id.ib_useremail)
        tv_editEmail.text = SharedPref.getInstance(this).email
        val bt_cancel = dialogView.findViewById<Button>(R.id.bt_cancel)

        tv_pdf_name.text = findViewById<TextView>(R.id.tv_project_title).text.toString()
        bt_cancel.setOnClickListener { dialog.cancel() }
        bt_ok.setOnClickListener {
            dialog.cancel()
            sentMsgApicall()
        }
        // The animation style is set before show() so it applies to the dialog's entrance.
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }
    /**
     * Shows the overlay, builds the service from apiClient.sendHeadernew and sends
     * GeneratePdfRequest(log_id); Retrofit on Android delivers these callbacks on the main thread,
     * so views are changed directly.
     */
    internal fun sentMsgApicall(){
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()

        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            //request param
            val generatePdfRequest = GeneratePdfRequest(log_id)
            val call = apiService.sendReport(generatePdfRequest)
            call.enqueue(object : Callback<SendReportResponse> {
                override fun onResponse(call: Call<SendReportResponse>, response: Response<SendReportResponse>) {
                    val r = response.body()
                    // A response counts as success only when the success flag is set and the code
                    // is 200. A reply without a body takes the last branch.
                    if (r != null && r.serverResponse.isSuccess && r.serverResponse.code == 200) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(this@MaxLoanTenureDetailsActivity, "" + r.serverResponse.message, Toast.LENGTH_LONG)
                            .show()

                    } else if (r?.serverResponse?.code == 601) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        SharedPref.getInstance(this@MaxLoanTenureDetailsActivity).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val i = Intent(this@MaxLoanTenureDetailsActivity, LoginActivity::class.java)
                        startActivity(i)
                    } else {
                        Toast.makeText(this@MaxLoanTenureDetailsActivity, "" + (r?.serverResponse?.message ?: response.message()), Toast.LENGTH_LONG)
                            .show()
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    }
                }

                // Network or conversion failures end here; the overlay is hidden and the
                // exception's message is shown.
                override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@MaxLoanTenureDetailsActivity, "" + t.message, Toast.LENGTH_SHORT).show()
                }
            })
        }catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Collects READ and WRITE storage permissions not yet granted and asks for all of them in one
     * request with the request code from ProjectContactDetailsActivity; returns false when a
     * request was made, since the answer only arrives later, and true when both are already
     * granted.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val readstorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val writstorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val listPermissionsNeeded = ArrayList<String>()

        if (readstorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        if (writstorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(),
                ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }
    /**
     * Runs the download on a new thread because it blocks on network I/O; below Android Q an empty
     * file is created first, on Q and later only the path is passed on.
     */
    fun request() {
        val thread: Thread
        thread = Thread(Runnable {
            println("pdfff $pdf_file")
            try {
                val file = File(folder, "$title.pdf")
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                    file.createNewFile()
                }
                DownloadFile(pdf_file, file, "$title.pdf")
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                }
            }
        })
        thread.start()
    }

    /**
     * Called on the worker thread from request(); downloadAndSaveFile blocks until it returns a
     * Uri or null, then the UI thread hides the overlay and shares only a non-null result, so a
     * null result ends silently.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {
        val path = DownLoadFileAndSave().downloadAndSaveFile(this, fileURL, directory, fileName)
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            if (path!=null) {
                shareFile(path)
            }
        }
    }

    /**
     * Sends the PDF Uri as EXTRA_STREAM with type application/pdf and lets the user pick the
     * target app from a chooser.
     */
    fun shareFile(readUriFile: Uri) {
        println("pdffff $readUriFile")

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "application/pdf"
        sendIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        sendIntent.putExtra(Intent.EXTRA_STREAM, readUriFile)
        // Show the share-sheet!
        startActivity(Intent.createChooser(sendIntent, "Share File"))
    }
    /**
     * ORs the bits in or masks them out with their inverse, then reassigns attributes so the
     * window applies the change, e.g. flags 0x5 with bits 0x4 and on false gives 0x1.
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
}
