/*
 * Shows a buyer's stamp duty result that arrives entirely through intent extras: title, background
 * image, price, duty amount, log id and pdf url. The two amounts are formatted as US currency.
 * Three buttons act on the pdf: open it in PropertyTypeWebviewPdf, download and share it, or ask
 * the server to email it. Sharing runs request on a worker thread, which calls DownloadFile, which
 * hands the resulting Uri back to the UI thread for shareFile. Emailing goes through
 * sendEmailPopup and then sentMsgApicall, which posts log_id with Retrofit. Each action first
 * checks that pdf_file is non-empty, and the rl_transparent overlay with the avl indicator covers
 * the screen while download or network work is in progress.
 */
package com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyComm

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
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

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectContactDetailsActivity
import com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf.PropertyTypeWebviewPdf
import com.app.KFAgency.models.GeneratePdfRequest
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
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

import org.json.JSONException

import retrofit2.Call
import retrofit2.Response

class BuyerStampDutyCommDetails : AppCompatActivity() {
    /**
     * Always renders exactly two decimals with a '.' separator whatever the device locale, which
     * the cents checks in onCreate rely on when they split on ".".
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

    /**
     * Set in onCreate to the "pdf" directory under external storage; request writes the shared pdf
     * here, so it must be initialised before the share button is used.
     */
    lateinit var folder: File
    var bgImage = ""
    var price = 0.0
    var bsd_amt = 0.0
    /**
     * Server-side identifier of this calculation; it is the only field sent when asking for the
     * report by email, and it is forwarded to the pdf viewer.
     */
    var log_id = ""
    /**
     * Remote pdf url; an empty value disables all three pdf actions, which then show a toast
     * instead.
     */
    var pdf_file = ""

    private lateinit var downloadManager: DownloadManager
    /**
     * DownloadManager enqueue id read by the receiver with !!, so it has to be assigned before a
     * completion broadcast is handled.
     */
    var queId: Long? = null

    lateinit var receiver: BroadcastReceiver
    /**
     * A plain `title` property would generate getTitle(), clashing with Activity.getTitle() on the
     * JVM; renaming the getter avoids that signature conflict.
     */
    @get:JvmName("getTitle_2")
    var title = ""
    private lateinit var apiClient: ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar and lets the layout extend under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_buyer_comm_details)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            // Light status bar mode draws dark status icons over the light background.
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }
        // mkdir returns false when the folder already exists; the result is ignored, so repeated
        // launches reuse the same folder.
        val filepath = Environment.getExternalStorageDirectory().toString()
        folder = File(filepath, "pdf")
        folder.mkdir()
        apiClient = ApiClient()
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // Asks for storage permission up front, because request later writes into folder.
        CheckStoragePermission().checkPermission(this)

        if (intent.extras != null) {
            bgImage = intent.extras!!.getString("image", "")
            title = intent.extras!!.getString("title", "")
            // The background image is loaded only when the extra is non-empty; otherwise the
            // layout's default stays.
            if (bgImage != "" && bgImage != null) {
                Glide.with(this).load(Uri.parse(bgImage))
                    .into(findViewById<ImageView>(R.id.backGroundImage))
            }

            // Missing amounts default to 0.0, which goes through the whole-number branch below and
            // displays as "$0".
            price = intent.extras!!.getDouble("price", 0.0)
            bsd_amt = intent.extras!!.getDouble("bsd_amt", 0.0)

            log_id = intent.extras!!.getString("log_id", "")
            pdf_file = intent.extras!!.getString("pdf_file", "")

            findViewById<TextView>(R.id.tv_project_title).text = title
            val nf: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)
            // Whole amounts are shown without the ".00" cents part
            val newstr = df2.format(price)
            println("new value $newstr")
            // Example: price 500000.0 becomes "500000.00", the cents are "00", so nf gives
            // "$500,000.00" and splitting on "." leaves "$500,000". Price 1234.5 becomes "1234.50"
            // and takes the else branch, showing "$1,234.50".
            if (newstr.contains(".")) {
                val temp =  newstr.split(".")[1]
                if(temp == "00"){
                    val arspr = newstr.split(".")[0].toDouble()
                    var str = nf.format(arspr)
                    val srs = str.split(".")[0]
                    println("stsrs ${srs}")
                    findViewById<TextView>(R.id.tv_price).text = srs
                }else{
                    val neww = String.format(Locale.US, "%.02f", price)
                    findViewById<TextView>(R.id.tv_price).text = nf.format(neww.toDouble())
                }
            }

            // Same whole-number trimming as for price, applied to the stamp duty amount.
            val newstrr = df2.format(bsd_amt)
            println("new value $newstrr")
            if (newstrr.contains(".")) {
                val temp =  newstrr.split(".")[1]
                if(temp == "00"){
                    val arspr = newstrr.split(".")[0].toDouble()
                    var str = nf.format(arspr)
                    val srs = str.split(".")[0]
                    println("stsrs ${srs}")
                    findViewById<TextView>(R.id.tv_stamp_amt).text = srs
                }else{
                    val neww = String.format(Locale.US, "%.02f", bsd_amt)
                    findViewById<TextView>(R.id.tv_stamp_amt).text = nf.format(neww.toDouble())
                }
            }
        }
        findViewById<ImageView>(R.id.ib_save_button).setOnClickListener {
            // Opens the in-app pdf viewer, passing the displayed title as the file name and
            // "calculator" as the calling page.
            if(pdf_file != ""){
                val intent = Intent(this, PropertyTypeWebviewPdf::class.java)
                intent.putExtra("pdfurl", pdf_file)
                intent.putExtra("file_name", findViewById<TextView>(R.id.tv_project_title).text.toString())
                intent.putExtra("pagename", "calculator")

                intent.putExtra("tittle", title)
                intent.putExtra("bg_image", bgImage)
                intent.putExtra("log_id", log_id)
                startActivity(intent)
            }else{
                Toast.makeText(applicationContext,
                    "No pdf file found",
                    Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            if(pdf_file != ""){
                CheckStoragePermission().checkPermission(this)
                // The overlay is shown here on the UI thread and hidden later either in
                // DownloadFile or in request's IOException handler.
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
                val avi1 = findViewById<AVLoadingIndicatorView>(R.id.avl)
                avi1.show()
                request()
            }else{
                Toast.makeText(applicationContext,
                    "No pdf file found",
                    Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<ImageView>(R.id.iv_msg).setOnClickListener {
            if(pdf_file != ""){
                sendEmailPopup()
            }else{
                Toast.makeText(applicationContext,
                    "No pdf file found",
                    Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Returns true only when both read and write storage permissions are already granted.
     * Otherwise it requests just the missing ones, using ProjectContactDetailsActivity's request
     * code, and returns false at once; the user's answer arrives later through the permission
     * result callback.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val read =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val write =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val listPermissionsNeeded: MutableList<String> = ArrayList()
        if (read != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (write != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(),
                ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    fun request() {
        // Downloading blocks on network and disk, so it runs on a new thread instead of the main
        // thread.
        Thread {
            println("pdfff $pdf_file")
            // The fixed file name means each share overwrites the same file in folder.
            val file = File(folder, "Buyer's Stamp Duty Comm or Ind.pdf")
            try {
                // Below Android Q the file is created up front in the legacy folder; createNewFile
                // returns false without throwing if the file already exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) file.createNewFile()
                DownloadFile(pdf_file, file, "Buyer's Stamp Duty Comm or Ind.pdf")
            } catch (e: IOException) {
                e.printStackTrace()
                // This block runs on the worker thread, so view changes must be posted with
                // runOnUiThread.
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    val avi1 = findViewById<AVLoadingIndicatorView>(R.id.avl)
                    avi1.hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                }
            }
        }.start()
    }

    /**
     * Called on request's worker thread and blocks there while downloadAndSaveFile runs. The
     * returned Uri is then handled on the UI thread: the overlay is always hidden, and sharing
     * happens only when the Uri is non-null.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {
        val readUriFile: Uri? =
            DownLoadFileAndSave().downloadAndSaveFile(this, fileURL, directory, fileName)

        runOnUiThread {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            val avi1 = findViewById<AVLoadingIndicatorView>(R.id.avl)
            avi1.hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

            if (readUriFile != null) {
                shareFile(readUriFile)
            }
        }
    }

    fun shareFile(readUriFile: Uri) {
        println("pdffff $readUriFile")
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.type = "application/pdf";
        // Asks that the activity launched from this intent is not kept in the back stack after the
        // user leaves it.
        share.flags = Intent.FLAG_ACTIVITY_NO_HISTORY

        share.putExtra(Intent.EXTRA_STREAM, readUriFile);
        // Wrapping the intent in a chooser makes the user pick the target app each time.
        startActivity(Intent.createChooser(share, "Share File"));
    }

    fun sendEmailPopup() {
        // The view is inflated with a null root because AlertDialog supplies its own container.
        val promptView: View = LayoutInflater.from(this).inflate(R.layout.property_type_details_send_email_popup, null)

        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(promptView)

        val alertdialog: AlertDialog = alertDialogBuilder.create()

        alertdialog.window?.attributes

        alertdialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Sets 15 px of horizontal spacing around the custom view, so the transparent background
        // shows at the edges.
        alertdialog.setView(promptView, 15, 0, 15, 0)
        // Back press and outside taps are ignored; only the two buttons close the dialog.
        alertdialog.setCancelable(false)

        var tv_pdf_name: TextView = promptView.findViewById(R.id.tv_pdf_name)
        var tv_done: Button = promptView.findViewById(R.id.bt_ok)
        var ib_useremail: TextView = promptView.findViewById(R.id.ib_useremail)
        // Shows the email address stored in SharedPref as the address the report goes to.
        ib_useremail.text = SharedPref.getInstance(this).email
        var bt_cancel: Button = promptView.findViewById(R.id.bt_cancel)
        tv_pdf_name.text = findViewById<TextView>(R.id.tv_project_title).text.toString()

        bt_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                alertdialog.cancel()
            }

        });

        tv_done.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The dialog is closed before the request starts; sentMsgApicall shows its own
                // loading overlay.
                alertdialog.cancel()
                sentMsgApicall()

            }

        });

        // window is non-null once create() has run, and the animation style must be set before
        // show() to affect the entrance.
        alertdialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        alertdialog.show()
    }

    internal fun sentMsgApicall() {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        val avi1 = findViewById<AVLoadingIndicatorView>(R.id.avl)
        avi1.show()
        // A Retrofit service is built on each call from the client returned by sendHeadernew.
        val service: ApiService = apiClient.sendHeadernew(this).create(ApiService::class.java)

        try {

            // The email request carries only log_id; the server resolves the report from it.
            val call = service.sendReport(GeneratePdfRequest(
                log_id
            ))

            // enqueue is asynchronous, and Retrofit on Android delivers callbacks on the main
            // thread, which is why they touch views directly.
            call.enqueue(object : retrofit2.Callback<SendReportResponse?> {
                override fun onResponse(
                    call: Call<SendReportResponse?>,
                    response: Response<SendReportResponse?>
                ) {

                    val sendReportResponse = response.body()
                    val serverResponse = sendReportResponse?.serverResponse
                    // Success needs a body, isSuccess true and code 200 together; anything else
                    // falls through to the 601 check or the generic branch.
                    if (sendReportResponse != null && sendReportResponse.serverResponse.isSuccess == true && serverResponse?.code == 200) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(this@BuyerStampDutyCommDetails, "" + sendReportResponse.serverResponse.message, Toast.LENGTH_LONG).show()

                    } else if (sendReportResponse != null && sendReportResponse.serverResponse.code == 601) {
                        // Code 601 is handled as an expired token: all stored preferences are
                        // cleared and LoginActivity is started on top, while this activity stays
                        // in the back stack.
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        val avi1 = findViewById<AVLoadingIndicatorView>(R.id.avl)
                        avi1.hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

                        SharedPref.getInstance(this@BuyerStampDutyCommDetails).clearAll()

                        val intent = Intent(this@BuyerStampDutyCommDetails, LoginActivity ::class.java);
                        Toast.makeText(applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT).show()
                        startActivity(intent)
                    } else {
                        // Shows the server's message when the body parsed, and otherwise the HTTP
                        // status message, such as for a non-2xx response with no body.
                        Toast.makeText(this@BuyerStampDutyCommDetails, "" + (serverResponse?.message ?: response.message()), Toast.LENGTH_LONG).show()
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        val avi1 = findViewById<AVLoadingIndicatorView>(R.id.avl)
                        avi1.hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    }


                }

                // Reached on connection errors or when the response cannot be converted; the
                // overlay is hidden and the throwable's message, or an empty toast, is shown.
                override fun onFailure(call: Call<SendReportResponse?>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    val avi1 = findViewById<AVLoadingIndicatorView>(R.id.avl)
                    avi1.hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@BuyerStampDutyCommDetails, t.message ?: "", Toast.LENGTH_SHORT).show()
                }
            })

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a receiver for DownloadManager completion broadcasts. It looks up the download by
     * queId and, when the download succeeded, shares its local file. This method only creates the
     * receiver, and downloadManager and queId must both be initialised before a broadcast reaches
     * it.
     */
    private fun initBroadcastReceiver() {


        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent!!.action) {

                    // Check status
                    val query = DownloadManager.Query()
                    query.setFilterById(queId!!)

                    val c = downloadManager.query(query)
                    // moveToFirst is false when the id is unknown to DownloadManager, and then
                    // nothing is shown.
                    if (c.moveToFirst()) {
                        val columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            Toast.makeText(applicationContext,
                                "Download Completed",
                                Toast.LENGTH_SHORT).show()

                            // COLUMN_LOCAL_URI holds the saved file's location, which is parsed
                            // into the Uri attached as the stream.
                            val uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                            val fileUri = Uri.parse(uriString)
                            val share = Intent()
                            share.action = Intent.ACTION_SEND
                            share.type = "application/pdf";
                            share.putExtra(Intent.EXTRA_STREAM, fileUri);
                            // Unlike shareFile, this launches the send intent directly without a
                            // chooser.
                            startActivity(share);
                        } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                            Toast.makeText(applicationContext,
                                "Download Failed",
                                Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets or clears the given window flag bits and then reassigns the attributes so the window
     * applies them. Example: with flags 0b0101 and bits 0b0100, on gives 0b0101 and off gives
     * 0b0001.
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
