/*
 * Shows the result of the income-weighted average age calculator and lets the user open, share or
 * email the report PDF. onCreate reads the title, background image, borrower list, computed age,
 * log id and PDF link from the launching intent and fills the screen. It also wires three actions,
 * each of which does nothing but show a toast when pdf_file is empty. Save opens the PDF viewer
 * activity. Share downloads the PDF on a worker thread into the external "pdf" folder and then
 * opens a share chooser. Message asks for confirmation in a dialog and then posts log_id to the
 * report endpoint. The rl_transparent overlay and avl spinner are shown before the share and
 * message work and hidden again when that work ends.
 */
package com.app.KFAgency.activities.calculators.calculator_types.IncomeWgtdAverageAge

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.Window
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

class IncomeAverageDetailsActivity : AppCompatActivity() {

    /**
     * Directory named "pdf" under the external storage root, created in onCreate; request() writes
     * the downloaded report inside it.
     */
    lateinit var folder: File
    /**
     * Download id that the receiver filters on; onReceive dereferences it with !!, so it must be
     * non-null whenever a completion broadcast is handled.
     */
    var queId: Long? = null
    lateinit var receiver: BroadcastReceiver
    private lateinit var downloadManager: DownloadManager
    private lateinit var apiClient: ApiClient

    var bgImage = ""
    /**
     * Rows for the borrower list, taken from the "borrow_list" extra, or an empty list when that
     * extra is missing.
     */
    var borrower_list = ArrayList<IncomeRequest>()
    val rv_borrowers1 by bindView<RecyclerView>(R.id.rv_borrowers1)

    /**
     * Assigned only when borrower_list has rows, so reading it while the list is empty throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var incomeWeightedAdapter: IncomeWeightedAdapter
    var log_id = ""
    /**
     * Remote PDF link; an empty value makes the save, share and message buttons show "No pdf file
     * found" instead of acting.
     */
    var pdf_file = ""
    var title = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the status bar colour and lets the layout extend under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = this.window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        setContentView(R.layout.activity_income_weight_details)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status bar icons on API 23 and above, so they stay readable on a light
            // background.
            this.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }


        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

        CheckStoragePermission().checkPermission(this)

        val filePath = Environment.getExternalStorageDirectory().toString()
        folder = File(filePath, "pdf")
        // mkdir returns false when the folder already exists, and that result is ignored, so
        // repeated launches reuse the same folder.
        folder.mkdir()

        apiClient = ApiClient()

        if (intent.extras != null) {
            bgImage = intent.extras!!.getString("image", "")
            title = intent.extras!!.getString("title", "")
            findViewById<TextView>(R.id.tv_project_title).text = title

            // The background image is loaded through Glide only when a non-empty image string was
            // passed.
            if (!bgImage.equals("") and !bgImage.equals("")) {
                Glide.with(this)
                    .load(Uri.parse(bgImage))
                    .into(findViewById<ImageView>(R.id.backGroundImage))
            }

            // getParcelableArrayListExtra returns null when the extra is absent; the fallback
            // keeps borrower_list non-null for the size check below.
            val borrowList = intent.getParcelableArrayListExtra<IncomeRequest>("borrow_list")
            if (borrowList == null) borrower_list = ArrayList() else borrower_list = borrowList!!

            // When "iwaa" is missing, getString returns null and string concatenation shows "null
            // yrs".
            findViewById<TextView>(R.id.tv_income_age).text = intent.extras!!.getString("iwaa") + " yrs"
            log_id = intent.extras!!.getString("log_id", "")
            pdf_file = intent.extras!!.getString("pdf_file", "")


            // The layout manager and adapter are attached only when there are rows, so an empty
            // list leaves the RecyclerView without an adapter.
            if (borrower_list.size > 0) {
                rv_borrowers1.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                incomeWeightedAdapter = IncomeWeightedAdapter(borrower_list)
                rv_borrowers1.adapter = incomeWeightedAdapter
            }


        }



        findViewById<ImageView>(R.id.ib_save_button).setOnClickListener {

            if (!pdf_file.equals("")) {

                println("log_id " + log_id)
                // The extra keys, including "tittle" and "pdfurl", must match the ones the viewer
                // activity reads.
                val intent = Intent(this, PropertyTypeWebviewPdf::class.java)
                intent.putExtra("pdfurl", pdf_file)
                intent.putExtra("file_name", findViewById<TextView>(R.id.tv_project_title).text.toString())
                intent.putExtra("pagename", "calculator")
                intent.putExtra("tittle", title)
                intent.putExtra("bg_image", bgImage)
                intent.putExtra("log_id", log_id)
                startActivity(intent)

            } else {
                Toast.makeText(this.applicationContext, "No pdf file found", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        findViewById<ImageView>(R.id.iv_share).setOnClickListener {

            if (!pdf_file.equals("")) {


                CheckStoragePermission().checkPermission(this)
                // The overlay and spinner stay visible until DownloadFile or the IOException
                // handler in request() hides them on the UI thread.
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl).show()
                request()
            } else {
                Toast.makeText(this.applicationContext, "No pdf file found", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        findViewById<ImageView>(R.id.iv_msg).setOnClickListener {

            if (!pdf_file.equals("")) {

                sendEmailPopup()

            } else {
                Toast.makeText(this.applicationContext, "No pdf file found", Toast.LENGTH_SHORT)
                    .show()
            }
        }


    }




    /**
     * Builds a non-cancelable confirmation dialog, so only its two buttons can close it. The
     * dialog shows the stored user email and the report name taken from the title view. The email
     * is only displayed; the request sent by OK carries log_id alone. OK closes the dialog before
     * starting sentMsgApicall.
     */
    fun sendEmailPopup() {

        val li = LayoutInflater.from(this)
        val promptsView: View = li.inflate(R.layout.property_type_details_send_email_popup, null)
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(promptsView)
        val alertDialog = alertDialogBuilder.create()

        val windows: Window? = alertDialog.window
        val wlp: WindowManager.LayoutParams? = windows?.attributes
        alertDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // Sets the dialog view again with 15 px of horizontal spacing on both sides.
        alertDialog.setView(promptsView, 15, 0, 15, 0)
        alertDialog.setCancelable(false)

        //email popup

        val tv_pdf_name = promptsView.findViewById<TextView>(R.id.tv_pdf_name)
        val bt_ok = promptsView.findViewById<Button>(R.id.bt_ok)
        val ib_useremail = promptsView.findViewById<TextView>(R.id.ib_useremail)
        ib_useremail.setText(SharedPref.getInstance(this).email)
        val bt_cancel = promptsView.findViewById<Button>(R.id.bt_cancel)
        tv_pdf_name.setText(findViewById<TextView>(R.id.tv_project_title).text.toString())


        bt_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                alertDialog.cancel()
            }
        })

        bt_ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog.cancel()
                sentMsgApicall()
            }
        })
        // The animation style is set before show() so that the opening transition uses it.
        alertDialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        alertDialog.show()
    }

    //sent msg api call
    internal fun sentMsgApicall() {
        // Shows the overlay and sends log_id to the report endpoint asynchronously. A null body,
        // which Retrofit returns for non-2xx responses, just hides the spinner. Only isSuccess
        // together with code 200 counts as success, and code 601 counts as an expired session.
        // Every other case shows the server message.
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()

        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        // The catch covers only building and enqueuing the call; the callbacks run later, outside
        // this try block.
        try {
            apiService.sendReport(
                GeneratePdfRequest(
                    log_id
                )
            ).enqueue(object : Callback<SendReportResponse> {
                override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {

                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@IncomeAverageDetailsActivity, "", Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(
                    call: Call<SendReportResponse>, response: Response<SendReportResponse>
                ) {
                    val res = response.body()
                    if (res == null) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        return
                    }
                    // Both conditions must hold, so a response with isSuccess true and code 601
                    // still falls through to the token branch.
                    if (res!!.serverResponse.isSuccess && res.serverResponse.code == 200) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

                        Toast.makeText(
                            this@IncomeAverageDetailsActivity, "" + res!!.serverResponse.message,
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (res!!.serverResponse.code == 601) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        // Clears every stored preference before opening LoginActivity. This
                        // activity is not finished, so it remains on the back stack.
                        SharedPref.getInstance(this@IncomeAverageDetailsActivity).clearAll()
                        Toast.makeText(
                            this@IncomeAverageDetailsActivity.applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val i = Intent(this@IncomeAverageDetailsActivity, LoginActivity::class.java)
                        startActivity(i)
                    } else {
                        Toast.makeText(
                            this@IncomeAverageDetailsActivity,
                            "" + res!!.serverResponse.message,
                            Toast.LENGTH_LONG
                        ).show()
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    }


                }
            })
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }


    /**
     * Builds a receiver for download-complete broadcasts that looks up the download by queId
     * through downloadManager. That lateinit field must be initialized before a broadcast arrives.
     * A successful status opens an ACTION_SEND intent for the local file, a failed status shows a
     * toast, and any other status, such as pending or running, is ignored.
     */
    private fun initBroadcastReceiver() {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent!!.action
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                    val query =
                        DownloadManager.Query()
                    query.setFilterById(queId!!)
                    val c: Cursor = downloadManager.query(query)
                    // moveToFirst is false when no download matches the id, and then nothing
                    // happens.
                    if (c.moveToFirst()) {
                        val columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            Toast.makeText(
                                this@IncomeAverageDetailsActivity.applicationContext,
                                "Download Completed",
                                Toast.LENGTH_SHORT

                            ).show()
                            val uriString =
                                c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                            // A null local URI becomes Uri.parse(""), which is still attached to
                            // the share intent.
                            val stream = Uri.parse(uriString ?: "")
                            val share = Intent()
                            share.action = Intent.ACTION_SEND
                            share.type = "application/pdf"
                            share.putExtra(Intent.EXTRA_STREAM, stream)
                            startActivity(share)
                        } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                            Toast.makeText(
                                this@IncomeAverageDetailsActivity.applicationContext,
                                "Download Failed",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects whichever of the read and write storage permissions are not yet granted and
     * requests them together under the request code from ProjectContactDetailsActivity. For
     * example, with read granted and write denied, only WRITE_EXTERNAL_STORAGE is requested and
     * the method returns false. It returns true only when both permissions are already granted.
     * The user's answer arrives later through the permission-result callback.
     */
    private fun checkAndRequestPermissions(): Boolean {

        val RP = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE)
        val WP = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)

        val listPermissionsNeeded = ArrayList<String>()

        if (RP != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE)
        }

        if (WP != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE)
        }

        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this, listPermissionsNeeded.toTypedArray(),
                ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    /**
     * Runs on a new Thread, so any blocking done by DownloadFile stays off the main thread; all
     * view changes go back through runOnUiThread.
     */
    fun request() {
        Thread(Runnable {
            println("pdfff " + pdf_file)
            try {
                // The file name comes from the screen title, so a title "Report" gives
                // "Report.pdf" inside folder. Two reports with the same title share one path.
                val pdfFile = title + ".pdf"
                val file = File(folder, pdfFile)

                // Below Android 10 an empty target file is created first. createNewFile returns
                // false if the file already exists, and an IOException from it goes to the catch
                // block below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    file.createNewFile()
                }

                DownloadFile(pdf_file, file, pdfFile)

            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this.applicationContext, "Unable to save pdf file", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }).start()
    }


    /**
     * Called on the worker thread from request(). It downloads fileURL through DownLoadFileAndSave
     * into the given directory, then switches to the UI thread to hide the overlay. It opens the
     * share chooser only when a Uri came back; a null result just hides the spinner without any
     * message.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {

        val filePath =
            DownLoadFileAndSave().downloadAndSaveFile(this, fileURL, directory, fileName)

        runOnUiThread {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            if (filePath != null) {
                shareFile(filePath!!)
            }
        }


    }

   /**
    * Sends the PDF Uri through a chooser titled "Share File". FLAG_ACTIVITY_NO_HISTORY keeps the
    * chosen target's activity out of the history stack once the user leaves it.
    */
   fun shareFile(readUriFile: Uri) {
       println("pdffff " + readUriFile)
       val intent = Intent()
       intent.action = Intent.ACTION_SEND
       intent.type = "application/pdf"
       intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
       intent.putExtra(Intent.EXTRA_STREAM, readUriFile)
       startActivity(Intent.createChooser(intent, "Share File"))
   }

    /**
     * Sets or clears bits in the window flags and reassigns the attributes so the change takes
     * effect. For example, flags 0x5 with bits 0x4 and on false give 0x5 and 0x4.inv() = 0x1,
     * while flags 0x1 with on true give 0x1 or 0x4 = 0x5.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = this.window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }
}
