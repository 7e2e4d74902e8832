/*
 * Computes an annual nett rental figure and a nett rental yield from the currency strings passed
 * in the launching intent, shows them, and then stores the inputs and results on the server.
 * onCreate parses the extras, fills the views and, when the network is up, calls
 * saveNettRentalYield. A 200 reply there stores log_id and chains into generatePdf, which fills
 * pdf_file. The save, share and email buttons read that shared pdf_file and log_id state, so they
 * only act once this chain has finished. Sharing downloads the report on a worker thread through
 * request and DownloadFile, then hands the saved file to shareFile on the UI thread.
 */
package com.app.KFAgency.activities.calculators.calculator_types.RentalYield

import android.Manifest
import android.app.AlertDialog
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
import android.view.Window
import android.view.WindowManager
import android.widget.Button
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
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.RentalYieldNettRequest
import com.app.KFAgency.models.RentalYieldNettResponse
import com.app.KFAgency.models.SendReportResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.CheckStoragePermission
import com.app.KFAgency.util.DownLoadFileAndSave
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide

import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

import kotlinx.android.synthetic.main.activity_nett_rental_details.*

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NettRentalDetailsActivity : AppCompatActivity() {
    /**
     * Folder under the external storage root where request writes the downloaded report. It is
     * assigned in onCreate before any button can use it.
     */
    lateinit var folder: File
    lateinit var apiClient: ApiClient
    var bgImage : String = ""
    /**
     * Raw values from the intent extras, kept as the caller formatted them (for example "$1,200")
     * and shown unchanged in the views.
     */
    var prop_price : String = ""
    var monthly_rental : String = ""
    var prop_tax : String = ""
    var mortgage_price : String = ""
    var fire_insurance : String = ""
    var main_fee : String = ""
    var repair_fee : String = ""
    var agency_comm : String = ""
    var gst_amt : String = ""
    var other_fee : String = ""
    var prop_tax1 : String = "0"
    var mortgage_price1 : String = "0"
    var fire_insurance1 : String = "0"
    var main_fee1 : String = "0"
    var repair_fee1 : String = "0"
    var agency_comm1 : String = "0"
    var gst_amt1 : String = "0"
    var other_fee1 : String = "0"
    /**
     * The pattern "0.00" always writes exactly two fraction digits, at least one integer digit and
     * no grouping, so 1234.5 becomes "1234.50". The "00" checks in onCreate rely on this.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    /**
     * Stays empty until generatePdf gets a file back. Every action button checks for the empty
     * string before doing anything.
     */
    var pdf_file: String = ""
    /**
     * Comes from the save response. It is then passed to generatePdf, to the PDF viewer and to
     * sendReport, so it identifies this calculation on the server.
     */
    var log_id: String = ""
    /**
     * Display text of the results, also sent to the server. Both keep "0" when there are no extras
     * or when the formatted value has no ".".
     */
    var annual_rent: String = "0"
    var nett_rate: String = "0"
    // renamed getter so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title: String = ""

    /**
     * Builds the screen, runs the whole calculation synchronously from the extras and starts the
     * save chain. The button listeners are wired last, but they only work after generatePdf sets
     * pdf_file.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //to change the colour of status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val w = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            w.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_nett_rental_details)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // mkdir returns false and does nothing when the folder already exists, so calling it on
        // every launch is harmless.
        val extStorageDirectory = Environment.getExternalStorageDirectory().toString()
        folder = File(extStorageDirectory, "pdf")
        folder.mkdir()
        apiClient = ApiClient()

        ic_back.setOnClickListener {
            finish()
        }
        // Without extras, the fields keep their defaults and no result is computed. The save call
        // further down still runs, using the empty and "0" values.
        if(intent.extras != null) {
            title = intent.extras!!.getString("title","")
            tv_project_title.text = title
            bgImage = intent.extras!!.getString("image","")
            prop_price = intent.extras!!.getString("prop_price","")
            monthly_rental = intent.extras!!.getString("rental_price","")
            prop_tax = intent.extras!!.getString("prop_tax","")
            mortgage_price = intent.extras!!.getString("mortgage_interest","")
            fire_insurance = intent.extras!!.getString("fire_insurance","")
            main_fee = intent.extras!!.getString("maintenance_fee","")
            repair_fee = intent.extras!!.getString("repairs","")
            agency_comm = intent.extras!!.getString("agency_comm","")
            gst_amt = intent.extras!!.getString("gst_amt","")
            other_fee = intent.extras!!.getString("other_fee","")
            if(bgImage != "" && bgImage != "")
            {
                Glide.with(this)
                    .load(Uri.parse(bgImage))
                    .into(backGroundImage)
            }
            tv_prop_price.text = prop_price
            tv_monthly_rental.text = monthly_rental
            // The same rule is used for all eight cost fields. An empty value or a bare "$" counts
            // as zero and is shown as "$0". Any other value is shown as given and stripped for
            // arithmetic, so "$1,200" becomes "1200".
            if(prop_tax != "" && prop_tax != "$")
            {
                tv_prop_tax.text = prop_tax
                prop_tax1 = prop_tax.replace("$","").replace(",","")
            }
            else
            {
                tv_prop_tax.text = "$0"
                prop_tax1 = "0"
            }
            if(mortgage_price != "" && mortgage_price != "$")
            {
                tv_mortgage.text = mortgage_price
                mortgage_price1 = mortgage_price.replace("$","").replace(",","")
            }
            else
            {
                tv_mortgage.text = "$0"
                mortgage_price1 = "0"
            }
            if(fire_insurance != "" && fire_insurance != "$")
            {
                tv_fire_insurance.text = fire_insurance
                fire_insurance1 = fire_insurance.replace("$","").replace(",","")
            }
            else
            {
                tv_fire_insurance.text = "$0"
                fire_insurance1 = "0"
            }
            if(main_fee != "" && main_fee != "$")
            {
                tv_main_fee.text = main_fee
                main_fee1 = main_fee.replace("$","").replace(",","")
            }
            else
            {
                tv_main_fee.text = "$0"
                main_fee1 = "0"
            }
            if(repair_fee != "" && repair_fee != "$")
            {
                tv_repairs.text = repair_fee
                repair_fee1 = repair_fee.replace("$","").replace(",","")
            }
            else
            {
                tv_repairs.text = "$0"
                repair_fee1 = "0"
            }
            if(agency_comm != "" && agency_comm != "$")
            {
                tv_agency_comm.text = agency_comm
                agency_comm1 = agency_comm.replace("$","").replace(",","")
            }
            else
            {
                tv_agency_comm.text = "$0"
                agency_comm1 = "0"
            }
            if(gst_amt != "" && gst_amt != "$")
            {
                tv_gst_price.text = gst_amt
                gst_amt1 = gst_amt.replace("$","").replace(",","")
            }
            else
            {
                tv_gst_price.text = "$0"
                gst_amt1 = "0"
            }
            if(other_fee != "" && other_fee != "$")
            {
                tv_other_fees.text = other_fee
                other_fee1 = other_fee.replace("$","").replace(",","")
            }
            else
            {
                tv_other_fees.text = "$0"
                other_fee1 = "0"
            }

            val annual_total = ((monthly_rental.replace("$","").replace(",", "").toDouble() * 12) - prop_tax1.toDouble() - mortgage_price1.toDouble() - fire_insurance1.toDouble() - main_fee1.toDouble() - repair_fee1.toDouble() - agency_comm1.toDouble() - gst_amt1.toDouble() - other_fee1.toDouble())
            val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)
            // Both branches below depend on df2 writing "." as the decimal separator, which its
            // US symbols ensure.
            val new_value: String = df2.format(annual_total)
            println("new value $new_value")
            // Whole-dollar results drop the cents and others keep two decimals. For example,
            // 28800.0 formats as "28800.00", takes the first branch and becomes "$28,800", while
            // 28800.5 becomes "28800.50" and is shown as "$28,800.50".
            if(new_value.contains(".")) {
                if(new_value.split(".")[1] == "00") {
                    // The US currency formatter returns "$28,800.00" for 28800. Splitting at "."
                    // keeps "$28,800", which is both shown and stored. The "$" and "," are
                    // stripped again before the value is sent to the server.
                    val form: String = format.format(new_value.split(".")[0].toDouble())
                    val wholeDollarText = form.split(".")[0]
                    println("stsrs $wholeDollarText")
                    tv_annual_nett.text = wholeDollarText
                    annual_rent = wholeDollarText
                } else {
                    // In this branch annual_rent keeps the plain number text, such as "28800.50",
                    // while the view gets the currency form of it.
                    val twoDecimalText = java.lang.String.format(Locale.US, "%.02f", annual_total)
                    annual_rent = twoDecimalText
                    tv_annual_nett.text = format.format(twoDecimalText.toDouble())
                }
            }

            // Yield as a percentage of the property price. For example, 28800 / 500000 * 100 =
            // 5.76, shown as "5.76%", and 30000 / 600000 * 100 = 5.0, which takes the whole-number
            // branch and is shown as "5%". A zero price gives an infinite or NaN ratio whose
            // formatted text has no ".", so neither branch runs and nett_rate stays "0".
            val nett_yield = (annual_total/(prop_price.replace("$", "").replace(",", "").toDouble())) * 100
            val new_nett_price: String = df2.format(nett_yield)
            println("new value $new_value")
            if(new_nett_price.contains(".")) {
                if(new_nett_price.split(".")[1] == "00") {
                    val wholeRateText = new_nett_price.split(".")[0].split(".")[0]
                    println("stsrs $wholeRateText")
                    tv_nett_rental.text = "${wholeRateText}%"
                    nett_rate = wholeRateText
                } else {
                    val twoDecimalText = java.lang.String.format(Locale.US, "%.02f", nett_yield)
                    nett_rate = twoDecimalText
                    tv_nett_rental.text = "${twoDecimalText}%"
                }
            }
        }

        // Runs after the calculation so that annual_rent and nett_rate hold their final text.
        // Every amount is sent as a plain number string, without "$" or ",".
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            saveNettRentalYield(prop_price.replace("$","").replace(",",""), monthly_rental.replace("$","").replace(",",""), prop_tax1, mortgage_price1,fire_insurance1,main_fee1,repair_fee1,agency_comm1,gst_amt1,other_fee1,annual_rent.replace("$","").replace(",",""),nett_rate)
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }

        // Opens the server PDF in the in-app viewer. It passes the title, background image and
        // log_id along so the viewer can show the same header and refer to this calculation.
        ib_save_button.setOnClickListener {
            if(pdf_file != "") {
                val web = Intent(this, PropertyTypeWebviewPdf::class.java)
                web.putExtra("pdfurl", pdf_file)
                web.putExtra("file_name", tv_project_title.text.toString())
                web.putExtra("pagename","calculator")
                web.putExtra("tittle","$title")
                web.putExtra("bg_image",bgImage)
                web.putExtra("log_id",log_id)
                startActivity(web)
            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }
        }

        // Shows the overlay first and then starts the background download. The overlay is hidden
        // again by request or DownloadFile when the work finishes.
        iv_share.setOnClickListener {
            if(pdf_file != "") {
                CheckStoragePermission().checkPermission(this)
                rl_transparent.visibility = View.VISIBLE
                avi.visibility = View.VISIBLE
                avi.show()
                request()
            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }
        }

        // The confirmation popup starts the email request only when the user presses OK.
        iv_msg.setOnClickListener {
            if(pdf_file != "") {
                sendEmailPopup()
            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sends one calculation to the server and, on success, chains into generatePdf. The overlay
     * shown here is not hidden on the success path, so it stays up until generatePdf finishes.
     * Every other exit hides it.
     */
    fun saveNettRentalYield(
        prop_price: String,
        monthly_rental: String,
        property_tax: String,
        mortgage_loan: String,
        fire_insurance: String,
        maintainance_fee: String,
        repairs: String,
        agency_commission_pro_rated: String,
        agency_commission_gst: String,
        other_fees: String,
        annual_nett_rental: String,
        nett_rental_yield: String
    ) {
        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService = apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        try {
            // The request arguments are passed by position in an order that differs from this
            // method's parameters. All of them are Strings, so a swapped argument would still
            // compile, and the order must follow RentalYieldNettRequest's constructor.
            val jsonObjectCall = apiService.saveRentalYieldNett(RentalYieldNettRequest(agency_commission_gst,agency_commission_pro_rated,annual_nett_rental,fire_insurance,maintainance_fee,monthly_rental,mortgage_loan,nett_rental_yield,other_fees,prop_price,property_tax,repairs))
            jsonObjectCall.enqueue(object : Callback<RentalYieldNettResponse> {
                override fun onResponse(
                    call: Call<RentalYieldNettResponse>,
                    response: Response<RentalYieldNettResponse>
                ) {
                    val responseSuccess = response.body()
                    // Code 200 leads to PDF generation, 601 means the session token has expired,
                    // and any other code just hides the overlay. A null body also hides it.
                    if (responseSuccess != null && responseSuccess.serverResponse.code == 200) {
                        Log.d("GST", "result ${responseSuccess}")
                        // The network is checked again before the second call, because
                        // connectivity can change while the first request is in flight.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@NettRentalDetailsActivity)) {
                            // log_id is stored before the PDF call, so the viewer and email
                            // actions can use it once pdf_file is set.
                            log_id = responseSuccess.result.log_id.toString()
                            generatePdf(responseSuccess.result.log_id.toString())
                        } else {
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE
                        }
                    } else if (responseSuccess != null && responseSuccess.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        // Stored session data is cleared before the login screen opens. This
                        // activity is not finished, so it stays on the back stack.
                        SharedPref.getInstance(this@NettRentalDetailsActivity).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@NettRentalDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<RentalYieldNettResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@NettRentalDetailsActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }

            })
        } catch (e: Exception) {
            // Reached only if building or enqueueing the call throws. Network and server failures
            // arrive in onFailure instead.
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
            e.printStackTrace()
        }
    }


    /**
     * Asks the server to build the report for a saved log id and records its location in pdf_file.
     * It does not show the overlay itself: it inherits the one shown by saveNettRentalYield and
     * hides it on every reply.
     */
    fun generatePdf(logId: String) {
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            val jsonObjectCall = apiService.generatePdf(GeneratePdfRequest(logId))
            jsonObjectCall.enqueue(object : Callback<GeneratePdfResponse> {
                override fun onResponse(
                    call: Call<GeneratePdfResponse>,
                    response: Response<GeneratePdfResponse>
                ) {
                    val responseSuccess = response.body()
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    if (responseSuccess != null) {
                        // A missing result or file leaves pdf_file empty, with no message, so the
                        // buttons keep showing "No pdf file found".
                        pdf_file = responseSuccess.result?.pdf_file?.toString() ?: ""
                    }
                }

                override fun onFailure(call: Call<GeneratePdfResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@NettRentalDetailsActivity,"Your Internet is too weak",Toast.LENGTH_SHORT).show()
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
        }
    }

    /**
     * Confirmation dialog that shows the report name and the stored account email. The email is
     * display text only, because sentMsgApicall sends nothing but log_id.
     */
    fun sendEmailPopup() {
        val dialogView: View = LayoutInflater.from(this@NettRentalDetailsActivity).inflate(
            R.layout.property_type_details_send_email_popup, null
        )
        val dialog = AlertDialog.Builder(this@NettRentalDetailsActivity)
        dialog.setView(dialogView)
        val alertDialog = dialog.create()
        alertDialog.window?.attributes
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Re-sets the same view with 15 px of padding on the left and right, inside the
        // transparent window background set above.
        alertDialog.setView(dialogView, 15, 0, 15, 0)
        // The dialog can be dismissed only through its two buttons.
        alertDialog.setCancelable(false)
        val pdf_name = dialogView.findViewById(R.id.tv_pdf_name) as TextView
        val btok = dialogView.findViewById(R.id.bt_ok) as Button
        val etuseremail = dialogView.findViewById(R.id.ib_useremail) as TextView
        val btcancel = dialogView.findViewById(R.id.bt_cancel) as Button
        etuseremail.text = SharedPref.getInstance(this@NettRentalDetailsActivity).email
        pdf_name.text = tv_project_title.text.toString()
        btcancel.setOnClickListener { alertDialog.cancel() }
        btok.setOnClickListener {
            alertDialog.cancel()
            sentMsgApicall()
        }
        alertDialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        alertDialog.show()
    }

    /**
     * Asks the server to email the report identified by log_id and shows the server's message as a
     * toast. Code 601 clears the session and opens the login screen, the same way as in
     * saveNettRentalYield.
     */
    fun sentMsgApicall() {
        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService = apiClient.sendHeadernew(this@NettRentalDetailsActivity).create(
            ApiService::class.java
        )
        // The catch covers only JSONException. Network errors are reported through onFailure.
        try {
            val jsonObjectCall = apiService.sendReport(GeneratePdfRequest(log_id))
            jsonObjectCall.enqueue(object : Callback<SendReportResponse> {
                override fun onResponse(
                    call: Call<SendReportResponse>,
                    response: Response<SendReportResponse>
                ) {
                    //getting whole response body data into a variable
                    val responseBody = response.body()
                    if (responseBody != null && responseBody.serverResponse.isSuccess && responseBody.serverResponse.code == 200) {
                        rl_transparent.visibility = View.GONE
                        avi.visibility = View.GONE
                        Toast.makeText(
                            this@NettRentalDetailsActivity,
                            "" + responseBody.serverResponse.message,
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (responseBody != null && responseBody.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        SharedPref.getInstance(this@NettRentalDetailsActivity).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@NettRentalDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        // A null body or a non-success code shows the server message when there is
                        // one, and otherwise a general error text.
                        Toast.makeText(
                            this@NettRentalDetailsActivity,
                            "" + (responseBody?.serverResponse?.message ?: "Some error occurred in the server"),
                            Toast.LENGTH_LONG
                        ).show()
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@NettRentalDetailsActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun checkAndRequestPermissions(): Boolean {
        val permissionReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val listPermissionsNeeded: MutableList<String> = ArrayList()
        if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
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

    /**
     * Network and file work runs on a new thread so the UI thread is not blocked. The file is
     * named after the screen title, so a title of "Unit A" is saved as "Unit A.pdf" in folder, and
     * a later share with the same title targets the same file.
     */
    fun request() {
        Thread {
            println("pdfff $pdf_file")
            try {
                val fileName: String = title + ".pdf"
                val dirfile = File(folder, fileName)
                // On versions below Android Q the empty file is created first. On Q and later,
                // creating it is left to DownLoadFileAndSave.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    dirfile.createNewFile()
                }
                DownloadFile(pdf_file, dirfile, fileName)
            } catch (e: IOException) {
                e.printStackTrace()
                // View changes must run on the UI thread, because this catch runs on the worker
                // thread.
                runOnUiThread {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                }
            }
        }.start()
    }

    /**
     * Called on request's worker thread, so the download call blocks that thread and not the UI.
     * The result is posted back to the UI thread. A null Uri only hides the overlay, and no share
     * sheet or message is shown.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {
        val file_uri =
            DownLoadFileAndSave().downloadAndSaveFile(this@NettRentalDetailsActivity, fileURL, directory, fileName)
        runOnUiThread {
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
            if(file_uri != null) {
                shareFile(file_uri!!)
            }
        }
    }

    /**
     * Sends the downloaded PDF to any app that accepts an application/pdf stream. The chooser lets
     * the user pick the target each time.
     */
    fun shareFile(readUriFile: Uri) {
        println("pdffff $readUriFile")
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "application/pdf"
        // FLAG_ACTIVITY_NO_HISTORY keeps the chosen target's activity out of the back stack once
        // the user leaves it.
        shareIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        shareIntent.putExtra(Intent.EXTRA_STREAM, readUriFile)
        startActivity(Intent.createChooser(shareIntent, "Share File"))
    }

    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = window
        val winParams: WindowManager.LayoutParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }
}
