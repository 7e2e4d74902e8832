/*
 * Shows the result of a buyer stamp duty calculation that arrives in the launching intent's
 * extras, and lets the user open, share or email the report PDF whose URL comes in the same
 * extras. onCreate copies the extras into the activity's fields, fills the buyer list and the
 * formatted price and duty rows, and wires three action buttons. The share path runs request on a
 * background thread, which calls DownloadFile, which passes the saved file's Uri to shareFile on
 * the UI thread. The email path opens sendEmailPopup, whose OK button calls sentMsgApicall with
 * log_id. Both paths show the rl_transparent overlay and the avl indicator before the work and
 * hide them again in the outcomes their code handles.
 */
package com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD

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
import com.app.KFAgency.models.BSDBuyer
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
import retrofit2.Callback
import retrofit2.Response

class BuyerStampDutyDetailsActivity : AppCompatActivity() {
    var queId: Long? = null
    /**
     * Background image URI from the "image" extra, loaded with Glide and passed on to the PDF
     * viewer as "bg_image".
     */
    var bgImage =""
    var buyer_profile = ""
    /**
     * Property type from the extras; the exact value "Mixed" switches the screen to separate
     * residential and non-residential price rows instead of one purchase price.
     */
    var top   = ""
    var rate = ""
    var buyer_list = arrayListOf<BSDBuyer>()
    /**
     * Server id of this calculation, sent by sentMsgApicall to request the emailed report and
     * forwarded to the PDF viewer.
     */
    var log_id = ""
    /**
     * URL of the report PDF; each of the three action buttons checks that it is non-empty before
     * acting and shows a toast otherwise.
     */
    var pdf_file  = ""
    /**
     * Header text, also the base of the downloaded file's name in request.
     */
    var title  = ""

    lateinit var receiver: BroadcastReceiver

    /**
     * Amounts read from the extras with a default of 0.0; stamp_duty_amt plus add_stamp_amt gives
     * the displayed total.
     */
    var pur_price:Double = 0.0
    var res_price:Double = 0.0
    var non_price:Double = 0.0
    var stamp_duty_amt:Double = 0.0
    var add_stamp_amt:Double = 0.0

    /**
     * "pdf" directory under the external storage root, set in onCreate and used by request as the
     * download target.
     */
    lateinit var folder: File
    private var downloadManager: DownloadManager? = null
    /**
     * Two fixed decimals with US symbols, so the separator is always "." and the split logic in
     * onCreate can rely on it; there is no grouping, e.g. 1234.5 becomes "1234.50".
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

    private lateinit var apiClient: ApiClient
    /**
     * Initialised only when buyer_list is non-empty, so it must not be read when the list is
     * empty.
     */
    private lateinit var buyersListAdapter: BuyersListAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar and lets the layout extend under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        setContentView(R.layout.activity_bsd_details)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //for light Status bar mode
            this.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // mkdir returns false when the directory already exists; that result is ignored, so an
        // existing folder is reused.
        val root = Environment.getExternalStorageDirectory().toString()
        folder = File(root,"pdf")
       folder.mkdir()
        apiClient = ApiClient()
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // Asks for storage permission on entry, because the share path writes into folder.
        CheckStoragePermission().checkPermission(this)
        findViewById<ImageView>(R.id.ic_back).setOnClickListener { finish() }
        // All values are read and displayed only when extras exist; the button listeners below are
        // attached in every case.
        if (intent.extras != null) {
            val bundle = intent.extras!!
            bgImage = bundle.getString("image", "")
            title = bundle.getString("title", "")
            if (bgImage != "" && bgImage != "") {
                Glide.with(this).load(Uri.parse(bgImage)).into(findViewById<ImageView>(R.id.backGroundImage))
            }
            findViewById<TextView>(R.id.tv_project_title).text =title
            buyer_profile = bundle.getString("buyer_profile","")
            top   = bundle.getString("top","")
            rate = bundle.getString("rate","")
            pur_price = bundle.getDouble("pur_price",0.0)
            res_price = bundle.getDouble("res_comp",0.0)
            non_price = bundle.getDouble("nonres_comp",0.0)
            stamp_duty_amt = bundle.getDouble("stamp_amt",0.0)
            add_stamp_amt = bundle.getDouble("add_stamp_amt",0.0)
            log_id = bundle.getString("log_id","")
            pdf_file =  bundle.getString("pdf_file","")
            try {
                // A null extra becomes an empty list, and any exception leaves the empty default
                // in place, so the size check below always has a list.
                buyer_list = intent.getParcelableArrayListExtra("buyer_list") ?: arrayListOf()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The list view is shown only for a non-empty list.
            if(buyer_list.size>0){
                findViewById<RecyclerView>(R.id.rv_buyers).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_buyers).layoutManager= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
                buyersListAdapter = BuyersListAdapter( buyer_list)
                findViewById<RecyclerView>(R.id.rv_buyers).adapter   = buyersListAdapter
            }
            else{
                findViewById<RecyclerView>(R.id.rv_buyers).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_buy_profile).text = buyer_profile
            findViewById<TextView>(R.id.tv_top).text = top
            findViewById<TextView>(R.id.tv_stamp_rate).text = "${rate.toDouble().toInt()}%"

            // US currency format with grouping and two decimals, e.g. 1500.0 gives "$1,500.00";
            // the branches below decide whether to keep the cents.
            var formatter = NumberFormat.getCurrencyInstance(Locale.US) ///format for the show  like $300

            // Mixed type: show residential and non-residential components and hide the single
            // purchase price.
            if(top =="Mixed"){
                findViewById<RelativeLayout>(R.id.rl_res).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_nonres).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_pur_price).visibility = View.GONE

                val out: String = df2.format(res_price)
                println("new value $out")
                // The TextView is only set when df2's output contains a dot. df2 always uses the
                // US decimal separator.
                if (out.contains(".")) {
                    // Whole amounts drop the cents: res_price 1500.0 gives "1500.00", the fraction
                    // is "00", the currency text "$1,500.00" is split on "." and "$1,500" is kept.
                    // For 1500.5 the other branch formats "1500.50" and shows "$1,500.50".
                    if (out.split(".").toTypedArray()[1] == "00") {
                        var resprice = formatter.format(out.split(".").toTypedArray()[0].toDouble())
                        val text = resprice
                        var parts = text.split(".")
                        var str = parts[0]
                        println("stsrs $str")
                        findViewById<TextView>(R.id.tv_res_price).text = str
                    }
                    else{
                         val df = String.format(Locale.US, "%.02f",res_price)
                        var resprice = formatter.format(df.toDouble())
                        val text = resprice
                        findViewById<TextView>(R.id.tv_res_price).text = text
                    }
                }
                // Same whole-amount rule as the residential row, applied to the non-residential
                // component.
                val outnon: String = df2.format(non_price)
                if (outnon.contains(".")) {
                    if (outnon.split(".").toTypedArray()[1] == "00") {
                        var nonprice = formatter.format(outnon.split(".").toTypedArray()[0].toDouble())
                        val text = nonprice
                        var parts = text.split(".")
                        var str = parts[0]
                        println("stsrs $str")
                        findViewById<TextView>(R.id.tv_nonres_price).text = str
                    }
                    else{
                        val df = String.format(Locale.US, "%.02f",non_price)
                        var nonprice = formatter.format(df.toDouble())
                        val text = nonprice
                        findViewById<TextView>(R.id.tv_nonres_price).text = text
                    }
                }
            }
            else{
                // Any other type shows only the single purchase price.
                findViewById<RelativeLayout>(R.id.rl_res).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_nonres).visibility = View.GONE
                findViewById<TextView>(R.id.tv_pur_price).visibility = View.VISIBLE

                // Same two-branch rule: 250000.0 shows "$250,000", 250000.75 shows "$250,000.75".
                val out: String = df2.format(pur_price)
                println("new value $out")
                if (out.contains(".")) {
                    if (out.split(".").toTypedArray()[1] == "00") {
                        var purprice = formatter.format(out.split(".").toTypedArray()[0].toDouble())
                        val text = purprice
                        var parts = text.split(".")
                        var str = parts[0]
                        println("stsrs $str")
                        findViewById<TextView>(R.id.tv_pur_price).text = str
                    }
                    else{
                        val df = String.format(Locale.US, "%.02f",pur_price)
                        var purprice = formatter.format(df.toDouble())
                        val text = purprice
                        findViewById<TextView>(R.id.tv_pur_price).text = text
                    }
                }
           }

                // Stamp duty is shown for every property type, with the same whole-amount rule.
                val out: String = df2.format(stamp_duty_amt)
                println("new value $out")
                if (out.contains(".")) {
                    if (out.split(".").toTypedArray()[1] == "00") {
                        var price = formatter.format(out.split(".").toTypedArray()[0].toDouble())
                        val text = price
                        var parts = text.split(".")
                        var str = parts[0]
                        println("stsrs $str")
                        findViewById<TextView>(R.id.tv_stamp_amt).text = str
                    }
                    else{
                        val df = String.format(Locale.US, "%.02f",stamp_duty_amt)
                        var price = formatter.format(df.toDouble())
                        val text = price
                        findViewById<TextView>(R.id.tv_stamp_amt).text = text
                    }
                }

            // Additional stamp duty row, same formatting rule.
            val out_amt: String = df2.format(add_stamp_amt)
            if (out_amt.contains(".")) {
                if (out_amt.split(".").toTypedArray()[1] == "00") {
                    var price = formatter.format(out_amt.split(".").toTypedArray()[0].toDouble())
                    val text = price
                    var parts = text.split(".")
                    var str = parts[0]
                    findViewById<TextView>(R.id.tv_add_stamp_amt).text = str
                }
                else{
                    val df = String.format(Locale.US, "%.02f",add_stamp_amt)
                    var price = formatter.format(df.toDouble())
                    val text = price
                    findViewById<TextView>(R.id.tv_add_stamp_amt).text = text
                }
            }

            // The total is formatted from the summed doubles, so rounding happens once: 3600.0
            // plus 1500.25 gives "5100.25" and is shown as "$5,100.25".
            val out_tot_amt: String = df2.format(stamp_duty_amt+add_stamp_amt)
            if (out_tot_amt.contains(".")) {
                if (out_tot_amt.split(".").toTypedArray()[1] == "00") {
                    var price = formatter.format(out_tot_amt.split(".").toTypedArray()[0].toDouble())
                    val text = price
                    var parts = text.split(".")
                    var str = parts[0]
                    findViewById<TextView>(R.id.tv_total_stamp_amt).text = str
                }
                else{
                    val df = String.format(Locale.US, "%.02f",stamp_duty_amt+add_stamp_amt)
                    var price = formatter.format(df.toDouble())
                    val text = price
                    findViewById<TextView>(R.id.tv_total_stamp_amt).text = text
                }
            }
        }

        // Opens the report in the in-app viewer; the extra keys, including "tittle", are the names
        // this intent carries.
        findViewById<ImageView>(R.id.ib_save_button).setOnClickListener {
            if(pdf_file !=""){
            val intent = Intent(this, PropertyTypeWebviewPdf::class.java)
            intent.putExtra("pdfurl",pdf_file)
            intent.putExtra("file_name",findViewById<TextView>(R.id.tv_project_title).text.toString())
            intent.putExtra("pagename","calculator")
            intent.putExtra("tittle",title)
            intent.putExtra("bg_image",bgImage)
            intent.putExtra("log_id",log_id)
            startActivity(intent)
            }
            else{
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }
        }
        // Re-checks storage permission, covers the screen with the loading overlay and starts the
        // download for sharing.
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            if(pdf_file !=""){
                CheckStoragePermission().checkPermission(this)
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl).show()
                request()
            }
            else{
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }
        }
        // The email flow only opens the dialog; the request is sent from its OK button.
        findViewById<ImageView>(R.id.iv_msg).setOnClickListener {
            if(pdf_file !=""){
                sendEmailPopup()
            }
            else{
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sets the given bits with OR when on is true and clears them with AND of the inverted mask
     * otherwise, then writes the attributes back so the window applies them.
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
     * Returns true only when both read and write storage are already granted; otherwise it
     * requests just the missing ones and returns false, so the outcome of that request is not part
     * of the return value.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionReadExternalStorage = ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionWriteExternalStorage = ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val listPermissionsNeeded: MutableList<String> = ArrayList()
        if (permissionReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(),
                ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }

        return true
    }

    /**
     * Downloads on a separate thread so the network and file work stays off the UI thread; the
     * overlay shown by the share button is hidden either by DownloadFile or by the IOException
     * handler.
     */
    fun request() {

        val pdfThread = Thread {
            println("pdfff $pdf_file")
            try {
                // The file name is the title plus ".pdf", e.g. "Condo A" becomes "Condo A.pdf"
                // inside folder.
                val documentName: String = title + ".pdf"
                var filepath = File( folder,  documentName)

                //run this block of code for below android 10 >> no need for Q
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // createNewFile returns false without throwing when the file exists, so an
                    // earlier download with the same title is reused as the target.
                    filepath.createNewFile()
                }

                // Runs on this background thread and blocks until the helper returns.
                DownloadFile(pdf_file, filepath,documentName)

            } catch (e: IOException) {
                // Only IOException is caught here; in that case the overlay is hidden on the UI
                // thread and nothing is shared.
                e.printStackTrace()
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                }
            }
        }

// start the thread
        pdfThread.start()
    }

    /**
     * Calls the download helper synchronously on the calling thread, then switches to the UI
     * thread to hide the overlay; a null Uri from the helper means the overlay is hidden and no
     * share sheet appears.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String){
        val path:Uri? = DownLoadFileAndSave().downloadAndSaveFile(this,fileURL, directory, fileName)
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            if(path != null)
            shareFile(path)
        }
    }
    /**
     * Sends the Uri as EXTRA_STREAM with the PDF MIME type through a chooser, so the user picks
     * the receiving app.
     */
    fun shareFile(readUriFile:Uri){
        println("pdffff ${readUriFile}")
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.type = "application/pdf"
        share.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        share.putExtra(Intent.EXTRA_STREAM, readUriFile)
        startActivity(Intent.createChooser(share,"Share File"))
    }

    /**
     * Builds a custom dialog showing the report name and the email stored in SharedPref; OK closes
     * it and calls sentMsgApicall, which sends only log_id.
     */
    fun sendEmailPopup() {
        val inflater = LayoutInflater.from(this@BuyerStampDutyDetailsActivity)
        val view = inflater.inflate(R.layout.property_type_details_send_email_popup, null)
        val dialogBuilder = AlertDialog.Builder(this@BuyerStampDutyDetailsActivity)
        dialogBuilder.setView(view)
        val alertDialog = dialogBuilder.create()
        val wmlp = alertDialog.window?.getAttributes()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Re-sets the same view with 15 px spacing on the left and right.
        alertDialog.setView(view, 15, 0, 15, 0)
        // Back and outside taps do not close the dialog; only the two buttons do.
        alertDialog.setCancelable(false)
        val ok = view.findViewById<Button>(R.id.bt_ok)
        val can = view.findViewById<Button>(R.id.bt_cancel)
        val pdf_name = view.findViewById<TextView>(R.id.tv_pdf_name)

        pdf_name.setText(findViewById<TextView>(R.id.tv_project_title).text.toString())
        val editTextEmail = view.findViewById<TextView>(R.id.ib_useremail)
        editTextEmail.setText(SharedPref.getInstance(this@BuyerStampDutyDetailsActivity).email)

        can.setOnClickListener() {
            alertDialog.cancel()
        }

        ok.setOnClickListener {
            alertDialog.cancel()
            sentMsgApicall()
        }


        // The animation style is set before show so it applies to the opening transition.
        alertDialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        alertDialog.show()


    }

    /**
     * Shows the overlay, then sends log_id asynchronously; Retrofit on Android delivers the
     * callbacks on the main thread, so they update views directly.
     */
    internal fun sentMsgApicall() {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val retrofit = apiClient.sendHeadernew(this)
        val service = retrofit.create(ApiService::class.java)
        try {
            val jsonObject = GeneratePdfRequest(log_id)
            val call: Call<SendReportResponse> = service.sendReport (jsonObject)

            call.enqueue(object : Callback<SendReportResponse> {

                override fun onResponse(call: Call<SendReportResponse>, response: Response<SendReportResponse>) {
                    var categoryResponse  = response.body()
                    // Success needs a body, isSuccess true and code 200 together; any other body
                    // or code falls to the branches below.
                    if (categoryResponse != null && categoryResponse.serverResponse.isSuccess && categoryResponse.serverResponse.code == 200) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(
                            this@BuyerStampDutyDetailsActivity,
                            "" + categoryResponse!!.serverResponse.message,
                            Toast.LENGTH_LONG
                        ).show();
                    } else if (categoryResponse != null && categoryResponse.serverResponse.code == 601) {
                        // Code 601 is treated as an expired session: the overlay is hidden, stored
                        // preferences are cleared and the login screen is opened.
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

                        SharedPref.getInstance(this@BuyerStampDutyDetailsActivity).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val i = Intent(
                            this@BuyerStampDutyDetailsActivity,
                            LoginActivity::class.java
                        )
                        // This activity is not finished, so it stays on the back stack under the
                        // login screen.
                        startActivity(i)
                    } else {
                        // Fallback message: the server's message when a body exists, otherwise the
                        // HTTP status message from the response.
                        Toast.makeText(
                            this@BuyerStampDutyDetailsActivity,
                            "" + (categoryResponse?.serverResponse?.message ?: response.message()),
                            Toast.LENGTH_LONG
                        ).show();
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                            View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility =
                            View.GONE
                    }
                }

                override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {
                    // Transport failures only hide the overlay and show a short toast.
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@BuyerStampDutyDetailsActivity, "", Toast.LENGTH_SHORT).show()
                }
            })

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
