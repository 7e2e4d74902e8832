/*
 * Shows a gross rental yield result, working out annual rent and yield from the property price and
 * monthly rent passed in the launching intent. It then posts those figures to the server and asks
 * for a PDF report. Control runs onCreate, then saveGrossRentalYield, then generatePdf: the first
 * call's log_id feeds the second, and the second stores the pdf_file URL. The view, share and
 * email buttons each do nothing but show a toast until pdf_file is non-empty. Sharing downloads
 * the PDF on a worker thread through request and DownloadFile, then passes the Uri to shareFile on
 * the UI thread. The rl_transparent overlay and avi indicator are shared by all of these steps and
 * hidden again in their callbacks.
 */
package com.app.KFAgency.activities.calculators.calculator_types.RentalYield

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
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
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf.PropertyTypeWebviewPdf
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.RentalYieldGrossRequest
import com.app.KFAgency.models.RentalYieldGrossResponse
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

import kotlinx.android.synthetic.main.activity_gross_details.*

import kotterknife.bindView

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GrossRentalDetailsActivity : AppCompatActivity() {
    var bgImage = ""
    /**
     * Raw intent strings that may hold "$" and "," characters; both are removed before any numeric
     * use or request.
     */
    var prop_price = ""
    var monthly_rental = ""
    /**
     * The fixed US symbols make "." the decimal separator, so the split(".") checks in onCreate
     * work on any device locale.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    /**
     * Gross yield without the "%" sign, sent as gross_rate; stays "0" if the formatted yield has
     * no ".".
     */
    var rate_gross = "0"
    /**
     * Annual rent in one of two shapes: "$18,000" when the cents are zero, or plain "14814.72"
     * otherwise. The request code strips "$" and "," either way.
     */
    var annual_price1 = "0"
    /**
     * Report URL from generatePdf; empty means no report yet, and every action button checks this
     * before acting.
     */
    var pdf_file = ""
    /**
     * Server id of the saved calculation, reused by generatePdf, the PDF viewer extras and
     * sendReport.
     */
    var log_id=""
    val ib_save_button: ImageView by bindView(R.id.ib_save_button)
    val iv_share: ImageView by bindView(R.id.iv_share)
    /**
     * Activity already has getTitle() returning CharSequence, so the getter of this String
     * property is renamed on the JVM to avoid a signature clash.
     */
    @get:JvmName("getTitle_2")
    var title=""
    val iv_msg: ImageView by bindView(R.id.iv_msg)
    /**
     * Assigned in onCreate and used by request as the target directory for downloaded reports.
     */
    lateinit var folder: File
    lateinit var apiClient: ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window: Window = window
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor))
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_gross_details)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // dark status bar icons
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        // Builds the external-storage "pdf" folder; mkdir returns false when the folder already
        // exists, and that result is ignored.
        val root = Environment.getExternalStorageDirectory().toString()
        folder = File(root, "pdf")
        folder.mkdir()

        apiClient= ApiClient()


        val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // Storage permission is requested here and again before each share, because request writes
        // into folder.
        CheckStoragePermission().checkPermission(this)

        val backBtn = findViewById(R.id.ic_back) as ImageView

        backBtn.setOnClickListener {
            finish()
        }

        if (intent.extras != null) {
            // getString with a default gives "" for any missing key, so the fields are never null.
            title = intent.extras!!.getString("title", "")
            System.out.println("header_title " + title)
            tv_project_title3.text = title
            bgImage = intent.extras!!.getString("image", "")
            prop_price = intent.extras!!.getString("prop_price", "")
            monthly_rental = intent.extras!!.getString("rental_price", "")
            if (!bgImage.equals("") && !bgImage.equals("")) {
                Glide.with(this).load(Uri.parse(bgImage)).into(backGroundImage)
            }
            tv_prop_price.text=prop_price
            tv_monthly_rental.text=monthly_rental
            val value: Double =
                (monthly_rental.replace("$", "").replace(",", "").toDouble()) * 12
            val format = NumberFormat.getCurrencyInstance(Locale.US)
           val value1_new = df2.format(value)
            System.out.println("new value " + value1_new)
            val test = value1_new.toString()
            // df2 and String.format both use Locale.US. This branch runs only when the
            // formatted text contains "."; otherwise annual_price1 stays "0" and the view keeps
            // its layout text.
            if (test.contains(".")) {
                // With df2 the text is "18000.00", so arr[1] is "00" and the whole-dollar branch
                // runs. For 14814.72 it is "72" and the else branch runs.
                val arr = test.split(".")
                val f = arr[1]
                if (f.equals("00")) {


                    // The currency formatter turns 18000.0 into "$18,000.00", and the split on "."
                    // then drops the cents to give "$18,000".
                    val unit_price1=(format.format(test.split(".")[0].toDouble()))

                    val  str1 = unit_price1.split(".")[0]
                    System.out.println("stsrs "+str1)
                    annual_price1 = str1
                    tv_annual_gross.text=str1

                } else {
                    // Keeps two decimals, e.g. 14814.72 is stored as "14814.72" but shown as
                    // "$14,814.72".
                    val  str1 = String.format(Locale.US, "%.02f", value)

                    annual_price1=str1
                    tv_annual_gross.text= format.format(str1.toDouble())
                }
            }

            // Yield is annual rent over price × 100, both read back from the views with formatting
            // removed. For example 18000 / 300000 × 100 = 6.0, giving "6%", while 18000 / 400000 ×
            // 100 = 4.5, giving "4.50%".
            val value2: Double =(tv_annual_gross.text.toString().replace("$", "").replace(",", "")).toDouble()/(tv_prop_price.text.toString().replace("$", "").replace(",", "")).toDouble()*100
            val value2_new =df2.format(value2)
            System.out.println("new value " + value2_new)
            val test2 = value2_new.toString()
            if (test2.contains(".")) {
                val arr2 = test2.split(".")
                val f2 = arr2[1]
                if (f2.equals("00")) {
                    // A whole-number yield loses its ".00", so rate_gross holds "6" rather than
                    // "6.00".
                    val str1 = test2.split(".")[0].split(".")[0]
                    System.out.println("stsrs " + str1)
                    tv_gross_rental.text = str1+"%"

                    rate_gross=str1



                } else {
                    val str1 = String.format(Locale.US, "%.02f", value2)
                    rate_gross=str1
                    tv_gross_rental.text=str1+"%"
                }

            }

        }


        // Without a connection nothing is saved, so log_id and pdf_file stay empty and the action
        // buttons only show toasts.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            saveGrossRentalYield(prop_price.replace("$", "").replace(",", ""), monthly_rental.replace("$", "").replace(",", ""),
                annual_price1.replace("$", "").replace(",", ""),rate_gross)
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()

        }


        // Opens the in-app PDF viewer with the report URL plus title, background image and log_id
        // extras; the "tittle" key is used as written.
        ib_save_button.setOnClickListener {
            if(!pdf_file.equals("")){
                val intent = Intent(this, PropertyTypeWebviewPdf::class.java)
                intent.putExtra("pdfurl",pdf_file)
                intent.putExtra("file_name", tv_project_title3.text.toString())
                intent.putExtra("pagename", "calculator")
                intent.putExtra("tittle", title)
                intent.putExtra("bg_image", bgImage)
                intent.putExtra("log_id", log_id)
                startActivity(intent)
            }else{
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }

        }


        // The overlay shown here is hidden by DownloadFile's UI runnable or by the IOException
        // handler in request.
        iv_share.setOnClickListener {
            Log.d("theurlis","the url "+pdf_file)
            if(!pdf_file.equals("")){
                CheckStoragePermission().checkPermission(this)
                rl_transparent.visibility = View.VISIBLE
                avi.visibility = View.VISIBLE
                avi.show()
                request()
            }
            else{
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }
        }
        // The email dialog needs only log_id on the server side, but it is gated on pdf_file so
        // that no report is sent before one exists.
        iv_msg.setOnClickListener {
            if(!pdf_file.equals("")){
                sendEmailPopup()
            } else{
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }

        }

    }

    /**
     * Shows the overlay and saves the four figures. On success it chains into generatePdf and
     * leaves the overlay visible, because generatePdf hides it when its own call ends.
     */
    fun saveGrossRentalYield(property_price:String,monthly_rental:String,annual_price:String,gross_rate: String){
        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService:ApiService= apiClient.sendUpdateHeader(this).create(
            ApiService::class.java)
        try {
            // Argument order follows RentalYieldGrossRequest's constructor: annual price, gross
            // rate, monthly rental, property price.
            val requestCall = apiService.saveRentalYieldGross(RentalYieldGrossRequest(annual_price,gross_rate,monthly_rental,property_price))
            requestCall.enqueue(object : Callback<RentalYieldGrossResponse> {
                @SuppressLint("CheckResult")
                override fun onResponse(call: Call<RentalYieldGrossResponse>, response: Response<RentalYieldGrossResponse>) {
                    val result = response.body()
                    val serverResponse = result?.serverResponse

                    // serverResponse is null when the body is null, so none of the code checks
                    // match and the final else branch only hides the overlay.
                    if (serverResponse?.code == 200) {
                        Log.d("GST", "result $result")
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@GrossRentalDetailsActivity)) {
                            // A code of 200 implies a non-null body, so result!! cannot throw
                            // here.
                            log_id=result!!.result.log_id.toString()
                                    generatePdf(result.result.log_id.toString())
                        } else {
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE
                        }
                    } else if (serverResponse?.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        SharedPref.getInstance(this@GrossRentalDetailsActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@GrossRentalDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                    }
                }
                override fun onFailure(call: Call<RentalYieldGrossResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@GrossRentalDetailsActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        }catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
            e.printStackTrace()
        }

    }

    /**
     * Runs on request's worker thread, so the blocking download stays off the UI thread and view
     * changes are posted back with runOnUiThread.
     */
    fun DownloadFile(
        fileURL: String?,
        directory: File?,
        fileName: String
    ) {
        // The File made by request is passed as the directory argument. A null Uri only removes
        // the overlay and shares nothing.
        val file_uri =
            DownLoadFileAndSave().downloadAndSaveFile(this@GrossRentalDetailsActivity, fileURL, directory, fileName)

        runOnUiThread(Runnable {
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE


            if (file_uri != null){
                shareFile(file_uri)
            }
        })
    }

    /**
     * Asks the server for the report of the given log_id; the overlay hidden here was shown in
     * saveGrossRentalYield.
     */
    fun generatePdf(logId:String){
        val apiService: ApiService = apiClient.sendHeadernew(this).create(
            ApiService::class.java)
        try {
            val requestCall = apiService.generatePdf(GeneratePdfRequest(logId))
            requestCall.enqueue(object : Callback<GeneratePdfResponse> {
                override fun onResponse(
                    call: Call<GeneratePdfResponse>, response: Response<GeneratePdfResponse>) {
                    val result = response.body()
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    if(result!=null){
                        // A missing result or pdf_file sets an empty string; a null body keeps the
                        // previous value.
                        pdf_file=result.result?.pdf_file?.toString() ?: ""
                    }

                }

                @SuppressLint("SetTextI18n")
                override fun onFailure(call: Call<GeneratePdfResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@GrossRentalDetailsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()


                }
            })
        }
        catch (e: Exception) {
            e.printStackTrace()
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
        }
    }

    /**
     * Builds the confirmation dialog with the report title and the stored user email; OK closes it
     * and starts the send call.
     */
    fun sendEmailPopup() {
        val v: View = LayoutInflater.from(this).inflate(R.layout.property_type_details_send_email_popup, null)
        val window_alert = AlertDialog.Builder(this@GrossRentalDetailsActivity)
        window_alert.setView(v)
        val alertDialog = window_alert.create()
        val window = alertDialog.window
        val wlp = window?.attributes
        val pdf_name = v.findViewById<View>(R.id.tv_pdf_name) as TextView
        val ibOk = v.findViewById<View>(R.id.bt_ok) as Button
        val et_mail_msg = v.findViewById<View>(R.id.ib_useremail) as TextView
        et_mail_msg.text= SharedPref.getInstance(this@GrossRentalDetailsActivity).email
        val ibcancel = v.findViewById<View>(R.id.bt_cancel) as Button
        pdf_name.text = tv_project_title3.text.toString()
        ibcancel.setOnClickListener { alertDialog.cancel() }
        ibOk.setOnClickListener { alertDialog.cancel()
            sentMsgApicall()
        }
        val window1 = alertDialog.window
        if (window1 != null) {
            window1.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Re-sets the view with 15 px left and right spacing after create, so the dialog content
        // is inset from the transparent window edges.
        alertDialog.setView(v, 15, 0, 15, 0)
        alertDialog.setCancelable(false)
        alertDialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        alertDialog.show()
    }

    /**
     * Asks the server to email the report identified by log_id, handling the 200 and 601 codes the
     * same way as saveGrossRentalYield.
     */
    internal fun sentMsgApicall() {
        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService: ApiService = apiClient.sendHeadernew(this).create(
            ApiService::class.java)
        try {
            val responseCall = apiService.sendReport(GeneratePdfRequest(log_id))
            responseCall.enqueue(object : Callback<SendReportResponse> {
                override fun onResponse(call: Call<SendReportResponse>, response: Response<SendReportResponse>) {
                    val result = response.body()
                    val serverResponse = result?.serverResponse

                    // Success needs a body, an isSuccess flag and code 200 together; the server's
                    // message is shown as the toast.
                    if (result != null && result.serverResponse.isSuccess && result.serverResponse.code == 200) {
                        rl_transparent.visibility = View.GONE
                        avi.visibility = View.GONE
                        Toast.makeText(this@GrossRentalDetailsActivity, ""+result.serverResponse.message, Toast.LENGTH_LONG).show()
                    } else if (serverResponse?.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        SharedPref.getInstance(this@GrossRentalDetailsActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@GrossRentalDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {

                        Toast.makeText(this@GrossRentalDetailsActivity, ""+(serverResponse?.message ?: "Some error occurred in the server"), Toast.LENGTH_LONG).show()
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@GrossRentalDetailsActivity, "", Toast.LENGTH_SHORT).show()

                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * File I/O and the download run on a new thread, and the PDF is named after the screen title.
     */
    fun request() {
        val thread = Thread(Runnable {
            println("pdfff $pdf_file")
            try {
                val fileName = "$title.pdf"
                val file = File(folder, fileName)
                // The empty file is pre-created only below Android 10; from Android 10 on, File is
                // still passed but not created here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    file.createNewFile()
                }

                DownloadFile(pdf_file, file, fileName)
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(applicationContext, "Unable to save the pdf file", Toast.LENGTH_SHORT).show()
                }
            }
        })
        thread.start()
    }

    /**
     * Sends the downloaded PDF Uri to a chooser as an ACTION_SEND stream with the
     * "application/pdf" type.
     */
    fun shareFile(readUriFile:Uri) {
        println("pdffff $readUriFile")
        Log.d("pdffff","the url is "+readUriFile)
                val share = Intent()
                share.setAction(Intent.ACTION_SEND)
                share.setType("application/pdf")
                share.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                share.putExtra(Intent.EXTRA_STREAM, readUriFile)
                startActivity(Intent.createChooser(share, "Share File"))


    }
    /**
     * Sets or clears bit flags on the window attributes, e.g. flags 0b0101 with bits 0b0100 and on
     * false gives 0b0001. Reassigning attributes applies the change.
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
     * Same share intent as shareFile, but it also hides the overlay first.
     */
    fun shareFileUri(uris:Uri){
        rl_transparent.visibility = View.GONE
        avi.visibility = View.GONE
        avi.hide()
        val share = Intent()
        share.setAction(Intent.ACTION_SEND)
        share.setType("application/pdf")
        share.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        share.putExtra(Intent.EXTRA_STREAM, uris)
        startActivity(Intent.createChooser(share, "Share File"))
    }

}
