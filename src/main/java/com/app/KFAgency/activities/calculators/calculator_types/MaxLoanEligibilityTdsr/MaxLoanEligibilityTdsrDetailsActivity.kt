/*
 * Shows the results of a maximum loan calculation passed in through the launching Intent, and lets
 * the user open, share or email the report PDF. onCreate reads the extras in getDataFromIntent,
 * which fills the text views, the borrower RecyclerView and the pdf_file and log_id fields. It
 * then calls intialize, which wires the buttons; each button checks pdf_file before acting.
 * Sharing downloads the PDF on a background thread into an external "pdf" folder, then returns to
 * the UI thread to hide the loading overlay and open a share chooser. Emailing asks for
 * confirmation in a dialog, then asks the server through Retrofit to send the report identified by
 * log_id.
 */
package com.app.KFAgency.activities.calculators.calculator_types.MaxLoanEligibilityTdsr

import android.app.AlertDialog
import android.content.Intent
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf.PropertyTypeWebviewPdf
import com.app.KFAgency.activities.calculators.calculator_types.MaxLoanEligibilityTdsr.Adapter.MaxLoanEligibilityDetailsAdapter
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.MaxLoanRequest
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
import java.util.ArrayList
import java.util.Locale

import kotterknife.bindView

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MaxLoanEligibilityTdsrDetailsActivity : AppCompatActivity() {
    /**
     * Looked up lazily by kotterknife on first access, so it can only be touched after
     * setContentView has inflated the layout.
     */
    val rv_borrowers1 by bindView<RecyclerView>(R.id.rv_borrowers1)
    private lateinit var maxLoanEligibilityDetailsAdapter: MaxLoanEligibilityDetailsAdapter
    /**
     * Rows shown in rv_borrowers1; getDataFromIntent replaces the whole list with the
     * "borrow_list" extra, or with an empty list when that extra is missing.
     */
    var borrower_list: ArrayList<MaxLoanRequest> = ArrayList()
    /**
     * Always writes two decimals with a dot separator, whatever the device locale; the amount
     * display below relies on this when it splits on ".", e.g. 1234.5 becomes "1234.50".
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    private lateinit var apiClient: ApiClient
    /**
     * Assigned in intialize; request() writes the downloaded PDF into it, so intialize must have
     * run before any share.
     */
    lateinit var folder: File
    /**
     * An empty string means there is no report: the save, share and email buttons then show a
     * toast instead of acting.
     */
    var pdf_file = ""
    var bgImage=""
    /**
     * Sent to the server by sentMsgApicall to pick which report to email, and also passed on to
     * the PDF viewer.
     */
    var log_id = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window content extend under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val w = window
            w.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            w.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        // Must come before getDataFromIntent, which writes into the views this inflates.
        setContentView(R.layout.activity_max_loan_eligibility_tdsr_details)

        // From API 23, dark status bar icons are requested so they stay readable on a light
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = getWindow().decorView
            decor!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        getDataFromIntent()
        intialize()

        /* Check permission for storage */

        CheckStoragePermission().checkPermission(this)
    }

    private fun intialize() {


        findViewById<ImageView>(R.id.ic_backtdsr).setOnClickListener {
            finish()
        }

        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

        // The report folder is "pdf" at the root of external storage; mkdir just returns false
        // when it already exists, so later launches reuse it.
        val path = Environment.getExternalStorageDirectory().toString()
        folder = File(path, "pdf")
        folder.mkdir()
        apiClient = ApiClient()



        // Opens the report in the in-app PDF viewer, passing the on-screen project title as the
        // file name and the activity title separately.
        findViewById<ImageView>(R.id.ib_save_buttontdsr).setOnClickListener {
            if(pdf_file!=""){
                val intent = Intent(this, PropertyTypeWebviewPdf::class.java)

                intent.putExtra("pdfurl", pdf_file)
                intent.putExtra("file_name",findViewById<TextView>(R.id.tv_project_title).text.toString())
                intent.putExtra("pagename","calculator")
                intent.putExtra("tittle",title)
                intent.putExtra("bg_image", bgImage)
                intent.putExtra("log_id", log_id)
                startActivity(intent)
            }else{
                Toast.makeText(applicationContext,"No pdf file found",Toast.LENGTH_SHORT).show()
            }

        }


        // Sharing shows the loading overlay first; request() hides it again after the download
        // finishes and also when it throws IOException.
        findViewById<ImageView>(R.id.iv_sharetdsr).setOnClickListener {
            if(pdf_file!=""){
                CheckStoragePermission().checkPermission(this)
                findViewById<RelativeLayout>(R.id.rl_transparenttdsr).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avltdsr).visibility=View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avltdsr).show()
                request()
            }else{
                Toast.makeText(applicationContext,"No pdf file found",Toast.LENGTH_SHORT).show()
            }
        }


        // Email goes through a confirmation dialog rather than calling the server straight away.
        findViewById<ImageView>(R.id.iv_msgtdsr).setOnClickListener {
            if(pdf_file!=""){
                sendEmailPopup()
            }else{
                Toast.makeText(applicationContext,"No pdf file found",Toast.LENGTH_SHORT).show()
            }
        }

    }
    private fun getDataFromIntent() {
        if (intent.extras != null) {

            // Missing string extras fall back to empty strings, so the image and the PDF count as
            // absent rather than null.
            bgImage=intent.extras!!.getString("image", "")
            // The activity title is both the visible project title and, in request(), the name of
            // the downloaded file.
            this.setTitle(intent.extras!!.getString("title", ""))
            findViewById<TextView>(R.id.tv_project_title).text = this.getTitle()
            if(bgImage!="" && bgImage!=""){
                Glide.with(this)
                    .load(Uri.parse(bgImage))
                    .into(findViewById(R.id.backGroundImage))
            }
            // getParcelableArrayListExtra gives null for a missing key, which the elvis operator
            // turns into an empty list.
            borrower_list =intent.getParcelableArrayListExtra<MaxLoanRequest>("borrow_list") ?: ArrayList()
            // Each value arrives as a ready-made string and only gets its unit appended.
            findViewById<TextView>(R.id.tv_income_age).text =intent.extras!!.getString("iwaa")+" yrs"
            findViewById<TextView>(R.id.tv_mvLt).text =intent.extras!!.getString("mas_per_bank_loan_tenure_cap")+" yrs"
            findViewById<TextView>(R.id.tv_max_tenure).text =intent.extras!!.getString("max_loan_tenure")+" yrs"
            findViewById<TextView>(R.id.tv_max_cap).text =intent.extras!!.getString("tdsr_limit")+"%"
            var value=intent.extras!!.getString("max_loan_eligi")
            val localeUS = Locale("en", "US");
            var currencyFormatter: NumberFormat = NumberFormat.getCurrencyInstance(localeUS)

            if(value!=null){
                // After rounding to two decimals, the cents decide the display: "250000" becomes
                // "250000.00" and takes the whole-amount branch, while "1234.5" becomes "1234.50"
                // and takes the cents branch; with no extra, tv_Iwa keeps its layout text.
                var value2=df2.format(value.toDouble()) //new text
                println("new value "+value2)
                if(value2.contains(".")){
                    var first=""
                    var second=""
                    // Splitting gives exactly two parts, the integer digits and the two cents
                    // digits, because df2 writes one point followed by two decimals.
                    value2.split(".").let {
                        first = it[0]
                        second   = it[1]
                        if(second=="00"){
                            // whole amount: show the currency value without cents
                            var wholeAmount= first.toDouble()
                            // The US currency instance prints cents, e.g. 250000.0 gives
                            // "$250,000.00", and splitting on "." keeps "$250,000".
                            var currencyText   = currencyFormatter.format(wholeAmount);
                            var currencyParts=currencyText.split(".");
                            var wholeDollarText=currencyParts[0];
                            println("stsrs "+wholeDollarText)
                            findViewById<TextView>(R.id.tv_Iwa).text = wholeDollarText
                        }else{
                            // Nonzero cents: 1234.5 is formatted to "1234.50", parsed back and
                            // shown as "$1,234.50".
                            var twoDecimalText=String.format(localeUS, "%.02f",value.toDouble())
                            findViewById<TextView>(R.id.tv_Iwa).text = currencyFormatter.format(twoDecimalText.toDouble())
                        }


                    }


                }


            }

            log_id=intent.extras!!.getString("log_id","")
            pdf_file =intent.extras!!.getString("pdf_file","")
            // max_type picks the property label; getInt returns 0 for a missing key, which matches
            // no branch and leaves the label as laid out.
            if(intent.extras!!.getInt("max_type")==1){
                findViewById<TextView>(R.id.tv_prop_type).text= "Private Residential"
            }
            else if(intent.extras!!.getInt("max_type")==2){
                findViewById<TextView>(R.id.tv_prop_type).text= "HDB"

            }
            else if(intent.extras!!.getInt("max_type")==3){
                findViewById<TextView>(R.id.tv_prop_type).text= "Commercial & Industrial"

            }
            // The layout manager and adapter are attached only when there are borrowers; with an
            // empty list the RecyclerView stays without an adapter.
            if (borrower_list.size > 0) {
                rv_borrowers1.layoutManager = LinearLayoutManager(
                    this@MaxLoanEligibilityTdsrDetailsActivity,
                    RecyclerView.VERTICAL,
                    false
                )
                maxLoanEligibilityDetailsAdapter = MaxLoanEligibilityDetailsAdapter(
                    borrower_list
                )
                rv_borrowers1.adapter= maxLoanEligibilityDetailsAdapter


            }

        }
    }

    /**
     * Appends three fixed sample rows to whatever borrower_list already holds and binds the list
     * the same way getDataFromIntent does.
     */
    private fun createRecyclerView() {


        borrower_list.add(MaxLoanRequest("45","45","445","455","45","54","48"))
        borrower_list.add(MaxLoanRequest("45","45","445","455","45","54","545"))
        borrower_list.add(MaxLoanRequest("45","45","445","455","45","54","778"))
        if (borrower_list.size > 0) {
            rv_borrowers1.layoutManager = LinearLayoutManager(
                this@MaxLoanEligibilityTdsrDetailsActivity,
                RecyclerView.VERTICAL,
                false
            )
            maxLoanEligibilityDetailsAdapter = MaxLoanEligibilityDetailsAdapter(
                borrower_list
            )
            rv_borrowers1.adapter= maxLoanEligibilityDetailsAdapter


        }

    }

    /**
     * Builds a confirmation dialog that the back button can't dismiss, showing the stored user
     * email and the report title; both buttons close it, and only OK triggers the server request.
     */
    fun sendEmailPopup(){


        val view: View = LayoutInflater.from(this).inflate(R.layout.property_type_details_send_email_popup, null)
        val alertDialog3: AlertDialog.Builder = AlertDialog.Builder(this)
        alertDialog3.setView(view)
        val alertDialogPin: AlertDialog = alertDialog3.create()
        val wmlp = alertDialogPin.window?.attributes
        alertDialogPin.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Adds 15 pixels of spacing on the left and right of the dialog content.
        alertDialogPin.setView(view, 15, 0, 15, 0)
        alertDialogPin.setCancelable(false)
        val tv_pdf_name = view.findViewById<TextView>(R.id.tv_pdf_name)
        val bt_ok = view.findViewById<Button>(R.id.bt_ok)
        val ib_useremail = view.findViewById<TextView>(R.id.ib_useremail)
        ib_useremail.text = SharedPref.getInstance(this).email
        val bt_cancel = view.findViewById<Button>(R.id.bt_cancel)
        tv_pdf_name.text = findViewById<TextView>(R.id.tv_project_title).text.toString()

        bt_cancel.setOnClickListener { alertDialogPin.cancel() }
        bt_ok.setOnClickListener {
            alertDialogPin.cancel()
            sentMsgApicall()
        }
        alertDialogPin.window!!.attributes.windowAnimations = R.style.DialogTheme
        alertDialogPin.show()
    }

    /**
     * Runs on a new thread because DownloadFile does network and file I/O that must stay off the
     * UI thread; the file is named after the activity title plus ".pdf".
     */
    fun request() {
        Thread(Runnable {
            println("pdfff "+pdf_file)
            try {

                /** Creating the file path and its name */
                val file_name= "${title}.pdf"
                val file = File(folder, file_name)
                // Below API 29 the empty target file is created here before the download; from API
                // 29 this step is skipped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    file.createNewFile()
                }
                DownloadFile(pdf_file,file,file_name)

            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.rl_transparenttdsr).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avltdsr).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avltdsr).visibility=View.GONE
                }
            }
        }).start()
    }

    /**
     * Runs on the worker thread: it blocks on downloadAndSaveFile, then switches to the UI thread
     * to clear the overlay and, only when a Uri came back, open the share sheet.
     */
    fun DownloadFile(
        fileURL: String?,
        directory: File?,
        fileName: String
    ) {
        val readUri =
            DownLoadFileAndSave().downloadAndSaveFile(this, fileURL, directory, fileName)
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.rl_transparenttdsr).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avltdsr).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avltdsr).visibility=View.GONE
            if (readUri != null) {
                shareFile(readUri)
            }
        }
    }

    /*get uri file url and share*/
    fun shareFile(readUriFile: Uri) {
        println("pdffff "+readUriFile)
        // Sends the PDF Uri as a stream attachment through the system chooser;
        // FLAG_ACTIVITY_NO_HISTORY keeps the chosen target out of the back stack once the user
        // leaves it.
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.type = "application/pdf"
        share.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        share.putExtra(Intent.EXTRA_STREAM, readUriFile)
        startActivity(Intent.createChooser(share, "Share File"))
    }



    /**
     * Shows the overlay and enqueues the send-report call asynchronously; on Android, Retrofit
     * delivers the callbacks on the main thread, so they update views directly.
     */
    internal fun sentMsgApicall(){

        findViewById<RelativeLayout>(R.id.rl_transparenttdsr).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avltdsr).visibility=View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avltdsr).show()
        val api = apiClient.sendHeadernew(this).create(
            ApiService::class.java
        )


        try {
            val call: Call<SendReportResponse> = api.sendReport(GeneratePdfRequest(log_id))
            call.enqueue(object : Callback<SendReportResponse?> {
                override fun onResponse(
                    call: Call<SendReportResponse?>,
                    response: Response<SendReportResponse?>
                ) {
                    val serverResponse = response.body()
                    // Success needs both the isSuccess flag and code 200. A reply without a body
                    // takes the last branch.
                    if (serverResponse != null && serverResponse.serverResponse!!.isSuccess && serverResponse.serverResponse.code==200) {
                        findViewById<RelativeLayout>(R.id.rl_transparenttdsr).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avltdsr).visibility=View.GONE
                        Toast.makeText(this@MaxLoanEligibilityTdsrDetailsActivity, ""+serverResponse.serverResponse.message, Toast.LENGTH_LONG)
                            .show()
                    }else if(serverResponse?.serverResponse?.code==601){
                        findViewById<RelativeLayout>(R.id.rl_transparenttdsr).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avltdsr).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avltdsr).visibility=View.GONE
                        SharedPref.getInstance(this@MaxLoanEligibilityTdsrDetailsActivity).clearAll()
                        Toast.makeText(this@MaxLoanEligibilityTdsrDetailsActivity.applicationContext,"Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        var intent = Intent(this@MaxLoanEligibilityTdsrDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }else{
                        // Any other reply shows the server's message, or the HTTP status message
                        // when there is no body.
                        Toast.makeText(this@MaxLoanEligibilityTdsrDetailsActivity, ""+(serverResponse?.serverResponse?.message ?: response.message()), Toast.LENGTH_LONG)
                            .show()
                        findViewById<RelativeLayout>(R.id.rl_transparenttdsr).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avltdsr).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avltdsr).visibility=View.GONE
                    }
                }

                // Reached when the request couldn't be carried out, such as a network error; the
                // overlay is cleared and the exception message shown.
                override fun onFailure(call: Call<SendReportResponse?>, t: Throwable) {

                    findViewById<RelativeLayout>(R.id.rl_transparenttdsr).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avltdsr).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avltdsr).visibility=View.GONE
                    Toast.makeText(this@MaxLoanEligibilityTdsrDetailsActivity, ""+t.message, Toast.LENGTH_SHORT).show()

                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }




    /**
     * Sets or clears the given bits in the window's layout flags, then assigns the attributes back
     * so the window applies them; e.g. on=false with FLAG_LAYOUT_NO_LIMITS clears only that bit.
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
