/*
 * Shows the result of a tenancy stamp duty calculation that arrives as intent extras, formats its
 * amounts as US dollars, and offers three actions on a PDF the server has already generated: open
 * it in a viewer, download and share it, or ask the server to email it. onCreate copies the extras
 * into fields, and the click handlers read those fields later, mainly pdf_file, log_id, title and
 * bgImage. Sharing runs in this order: a storage permission check below Android Q, then a loading
 * overlay, then request on a background thread, then DownloadFile, then shareFile on the UI
 * thread. Emailing runs from sendEmailPopup to sentMsgApicall, which sends an asynchronous
 * Retrofit call, and each outcome of that call hides the overlay again.
 */
package com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty

import android.Manifest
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
import android.widget.LinearLayout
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
import com.app.KFAgency.models.SendReportResponse
import com.app.KFAgency.models.TenancyTermRequest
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

class FixedCalculationDetailsActivity : AppCompatActivity() {
    private lateinit var apiClient: ApiClient
    /**
     * Image URI string from the extras. It is loaded into the header background and passed on to
     * the PDF viewer as "bg_image".
     */
    var bgImage = ""
    var title = ""
    var rent = 0.0
    var stamp_amt = 0.0
    var res_price = 0.0
    var non_price = 0.0
    /**
     * Sets the premium row to "Yes" or "No". Only when it is true can the residential and
     * non-residential rows be shown.
     */
    var isYesNo = false
    /**
     * True shows one rent row with the start and end dates. False shows the tenancy terms from
     * "rent_details" in the RecyclerView.
     */
    var isFixedVariable = false
    var s_date: String = ""
    var e_date: String = ""


    lateinit var tenancyRentDetailsAdapter: TenancyRentDetailsAdapter
    /**
     * Parcelable terms shown in variable mode. It stays empty in fixed mode.
     */
    var rent_details_list: ArrayList<TenancyTermRequest> = ArrayList()

    /**
     * Uses US symbols so the decimal separator is always ".", which the split(".") calls in
     * onCreate depend on. The "0.00" pattern always prints two fraction digits.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    /**
     * Directory named "pdf" under the external storage root. Shared downloads are written here
     * before Q.
     */
    lateinit var folder: File
    private lateinit var downloadManager: DownloadManager
    /**
     * Download id that the receiver filters its DownloadManager query by. It must be non-null when
     * ACTION_DOWNLOAD_COMPLETE arrives, or the !! throws.
     */
    var queId: Long? = null
    lateinit var receiver: BroadcastReceiver
    /**
     * Identifies the calculation. It is sent to the server in the email request and passed to the
     * PDF viewer.
     */
    var log_id = ""
    /**
     * URL of the generated PDF. While it is empty, all three actions only show a "No pdf file
     * found" toast.
     */
    var pdf_file = ""
    /**
     * When empty, the property type row and its divider are hidden.
     */
    var typeofProperty = ""


    /**
     * Fills the screen once from the extras, then attaches the back, view, share and email
     * handlers. The handlers are attached even without extras, and in that case they only toast
     * because pdf_file stays empty.
     */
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
        setContentView(R.layout.activity_tenancy_fixed_details)
        // Asks for dark status bar icons so they stay readable on a light status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // mkdir returns false without error when the folder already exists, and its result is
        // ignored here.
        val str = Environment.getExternalStorageDirectory().toString()
        folder = File(str, "pdf")
        folder.mkdir()
        apiClient = ApiClient()

        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }
        // All display setup depends on extras being present. Without them the views keep their
        // layout defaults.
        if (intent.extras != null) {
            bgImage = intent.extras!!.getString("image", "")
            title = intent.extras!!.getString("title", "")
            findViewById<TextView>(R.id.tv_project_title).text = title
            if (bgImage != "" && bgImage != "") {
                Glide.with(this).load(Uri.parse(bgImage))
                    .into(findViewById<ImageView>(R.id.backGroundImage))
            }

            isYesNo = intent.extras!!.getBoolean("isYesNo")
            isFixedVariable = intent.extras!!.getBoolean("isFixedVariable")
            s_date = intent.extras!!.getString("s_date", "")
            e_date = intent.extras!!.getString("e_date", "")
            rent = intent.extras!!.getDouble("rent_amt", 0.0)
            stamp_amt = intent.extras!!.getDouble("stamp_amt", 0.0)
            res_price = intent.extras!!.getDouble("res_price", 0.0)
            non_price = intent.extras!!.getDouble("non_price", 0.0)
            log_id = intent.extras!!.getString("log_id", "")
            pdf_file = intent.extras!!.getString("pdf_file", "")
            typeofProperty = intent.extras!!.getString("typeofProperty", "")
            // US currency formatter used for rent, stamp duty and, in the one-price branch, the
            // residential and non-residential amounts.
            val format = NumberFormat.getCurrencyInstance(Locale.US)
            // A non-empty property type shows the title, divider and value rows. An empty one
            // hides all three.
            if(!typeofProperty.equals("")){
                findViewById<TextView>(R.id.tv_typeoFPropertyTitle).visibility = View.VISIBLE
                findViewById<View>(R.id.viewTypeProperty).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_top).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_top).text = typeofProperty
            }else{
                findViewById<TextView>(R.id.tv_typeoFPropertyTitle).visibility = View.GONE
                findViewById<View>(R.id.viewTypeProperty).visibility = View.GONE
                findViewById<TextView>(R.id.tv_top).visibility = View.GONE
            }

            if (isFixedVariable) {
                findViewById<LinearLayout>(R.id.ll_rent_details).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_rents).visibility = View.GONE
                findViewById<TextView>(R.id.tv_start).text = s_date
                findViewById<TextView>(R.id.tv_end).text = e_date

                // Whole amounts drop the cents and others keep two decimals. For rent 1500.0, df2
                // gives "1500.00", the fraction is "00", the formatter gives "$1,500.00", and
                // cutting at "." leaves "$1,500". For 1500.5 the else branch formats "1500.50" as
                // "$1,500.50". A value such as 1499.999 rounds to "1500.00" and shows "$1,500".
                var checkValue: String = df2.format(rent).toString()
                // Always true, because df2's pattern always includes a decimal point.
                if (checkValue.contains(".")) {
                    var value = checkValue.split(".")
                    if (value[1] == "00") {
                        var currencyText = format.format(checkValue.split(".")[0].toDouble())
                        var wholeDollarText = currencyText.split(".")[0]
                        System.out.println("stsrs $wholeDollarText")
                        findViewById<TextView>(R.id.tv_rent).text = wholeDollarText
                    } else {
                        var value2 = String.format(Locale.US, "%.02f", rent)
                        findViewById<TextView>(R.id.tv_rent).text = format.format(value2.toDouble())
                    }
                }
                findViewById<TextView>(R.id.tv_type).text =
                    resources.getString(R.string.fixed_rent_type)

            } else {
                // Variable mode hides the single rent row and lists every term through
                // TenancyRentDetailsAdapter.
                findViewById<LinearLayout>(R.id.ll_rent_details).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_rents).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_type).text =
                    resources.getString(R.string.variable_rent_type)

                // A missing extra becomes an empty list, so the adapter is still created and
                // simply shows no rows.
                rent_details_list =
                    intent.getParcelableArrayListExtra<TenancyTermRequest>("rent_details") ?: ArrayList()

                System.out.println("rentdee ${rent_details_list.size}")
                findViewById<RecyclerView>(R.id.rv_rents).layoutManager =
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.VERTICAL, false
                    )

                tenancyRentDetailsAdapter = TenancyRentDetailsAdapter(rent_details_list)
                findViewById<RecyclerView>(R.id.rv_rents).adapter = tenancyRentDetailsAdapter
            }
            // Stamp duty is shown in both modes and follows the same whole-dollar rule. For
            // example, 240.0 becomes "$240" and 240.25 becomes "$240.25".
            var stamp_val: String = df2.format(stamp_amt).toString()
            System.out.println("new value ${stamp_val}")
            if (stamp_val.contains(".")) {
                var stamp_amtval = stamp_val.split(".")
                if (stamp_amtval[1] == "00") {
                    var currencyText = format.format(stamp_val.split(".")[0].toDouble())
                    var wholeDollarText = currencyText.split(".")[0]
                    System.out.println("stsrs $wholeDollarText")
                    findViewById<TextView>(R.id.tv_stamp_amt).text = wholeDollarText
                } else {
                    var value3 = String.format(Locale.US, "%.02f", stamp_amt)
                    findViewById<TextView>(R.id.tv_stamp_amt).text =
                        format.format(value3.toDouble())
                }
            }

            // Without a premium, both price rows are hidden whatever their values are.
            if (!isYesNo) {
                findViewById<LinearLayout>(R.id.ll_residential).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_non_residential).visibility = View.GONE
                findViewById<TextView>(R.id.tv_ispremium).text = "No"
            } else {
                findViewById<TextView>(R.id.tv_ispremium).text = "Yes"
                // Both prices are non-zero, so both rows are shown and formatted. This branch uses
                // its own formatter, which is configured the same way as the outer one.
                if (res_price != 0.0 && non_price != 0.0) {
                    findViewById<LinearLayout>(R.id.ll_residential).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_non_residential).visibility = View.VISIBLE
                    val format = NumberFormat.getCurrencyInstance(Locale.US)

                    var checkValue2: String = df2.format(res_price).toString()
                    if (checkValue2.contains(".")) {
                        var value4 = checkValue2.split(".")
                        if (value4[1] == "00") {
                            var currencyText = format.format(checkValue2.split(".")[0].toDouble())
                            var wholeDollarText = currencyText.split(".")[0]
                            System.out.println("stsrs $wholeDollarText")
                            findViewById<TextView>(R.id.tv_residential).text = wholeDollarText
                        } else {
                            var value5 = String.format(Locale.US, "%.02f", res_price)
                            findViewById<TextView>(R.id.tv_residential).text =
                                format.format(value5.toDouble())
                        }
                    }
                    var checkValue3: String = df2.format(non_price).toString()
                    if (checkValue3.contains(".")) {
                        var value6 = checkValue3.split(".")
                        if (value6[1] == "00") {
                            var currencyText = format.format(checkValue3.split(".")[0].toDouble())
                            var wholeDollarText = currencyText.split(".")[0]
                            System.out.println("stsrs $wholeDollarText")
                            findViewById<TextView>(R.id.tv_non_residential).text = wholeDollarText
                        } else {
                            var value7 = String.format(Locale.US, "%.02f", non_price)
                            findViewById<TextView>(R.id.tv_non_residential).text =
                                format.format(value7.toDouble())
                        }
                    }
                } else {
                    // At most one price is non-zero. Each row is shown only if its price is
                    // non-zero and hidden otherwise, so with res 0 and non 800.0 only "$800"
                    // appears.
                    if (res_price != 0.0) {
                        findViewById<LinearLayout>(R.id.ll_residential).visibility = View.VISIBLE
                        var checkValue5: String = df2.format(res_price).toString()
                        if (checkValue5.contains(".")) {
                            var value8 = checkValue5.split(".")
                            if (value8[1] == "00") {
                                var currencyText = format.format(checkValue5.split(".")[0].toDouble())
                                var wholeDollarText = currencyText.split(".")[0]
                                System.out.println("stsrs $wholeDollarText")
                                findViewById<TextView>(R.id.tv_residential).text = wholeDollarText
                            } else {
                                var value9 = String.format(Locale.US, "%.02f", res_price)
                                findViewById<TextView>(R.id.tv_residential).text =
                                    format.format(value9.toDouble())
                            }
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.ll_residential).visibility = View.GONE
                    }
                    if (non_price != 0.0) {
                        findViewById<LinearLayout>(R.id.ll_non_residential).visibility = View.VISIBLE
                        var checkValue8: String = df2.format(non_price).toString()
                        if (checkValue8.contains(".")) {
                            var value14 = checkValue8.split(".")
                            if (value14[1] == "00") {
                                var currencyText = format.format(checkValue8.split(".")[0].toDouble())
                                var wholeDollarText = currencyText.split(".")[0]
                                System.out.println("stsrs $wholeDollarText")
                                findViewById<TextView>(R.id.tv_non_residential).text = wholeDollarText
                            } else {
                                var iom = String.format(Locale.US, "%.02f", non_price)
                                findViewById<TextView>(R.id.tv_non_residential).text =
                                    format.format(iom.toDouble())
                            }
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.ll_non_residential).visibility = View.GONE
                    }
                }


            }
        }
        // Opens PropertyTypeWebviewPdf with the PDF URL, the title text as the file name,
        // "calculator" as the page name, and the background image and log id.
        findViewById<ImageView>(R.id.ib_save_button).setOnClickListener {
            if (pdf_file != "") {
                val intent = Intent(this, PropertyTypeWebviewPdf::class.java)
                intent.putExtra("pdfurl", pdf_file)
                intent.putExtra("file_name", findViewById<TextView>(R.id.tv_project_title).text.toString())
                intent.putExtra("pagename", "calculator")
                intent.putExtra("tittle", title)
                intent.putExtra("bg_image", bgImage)
                intent.putExtra("log_id", log_id)
                startActivity(intent)
            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()

            }


        }
        // Starts the download-and-share flow for the PDF.
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            if (pdf_file != "") {
                // Before Q the download waits until storage permission is granted, and starts from
                // the permission result if it had to be requested.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !checkAndRequestPermissions()) {
                    return@setOnClickListener
                }
                // The overlay and spinner cover the screen while the download runs. DownloadFile
                // hides them, or request's IOException handler does.
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl).show()
                request()
            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()

            }

        }
        // Emailing first shows a confirmation dialog. The request itself is sent only from that
        // dialog's OK button.
        findViewById<ImageView>(R.id.iv_msg).setOnClickListener {
            if (pdf_file != "") {
                sendEmailPopup()
            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()

            }

        }
    }

    /**
     * Returns true only if both read and write external storage are already granted. Otherwise it
     * requests just the missing ones and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionReadExternalStorage = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        val permissionWriteExternalStorage = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        val listPermissionsNeeded: MutableList<String> = ArrayList()

        if (permissionReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
     * Resumes the share only for this request code, a non-empty result, every permission granted
     * and a non-empty pdf_file. An empty result arrives when the request was interrupted. A denial
     * ends the flow with no message.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS
            && grantResults.isNotEmpty()
            && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            && pdf_file != ""
        ) {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avl).show()
            request()
        }
    }

    fun request() {
        // Download and disk writes run off the main thread. Any IOException is logged and the
        // overlay shown by the share click is hidden again.
        Thread(Runnable {
            System.out.println("pdfff $pdf_file")
            try {
                // The file is named after the calculation title, so the title "Lease A" gives
                // "Lease A.pdf" inside folder. Two calculations with the same title map to the
                // same path.
                val fileName = "$title.pdf"
                val pdfFile = File(folder, fileName)
                // Before Q the folder and an empty target file are created here. From Q on, only
                // the path is passed to DownloadFile.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    folder.mkdir()
                    pdfFile.createNewFile()
                }
                // Runs on this background thread, so the download does not block the UI.
                DownloadFile(pdf_file, pdfFile, fileName)
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread(Runnable {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                })
            }
        }).start()
    }

    /**
     * Must be called off the main thread, as request does. downloadAndSaveFile returns a Uri or
     * null. The UI thread then always hides the overlay, and it opens the share sheet only when a
     * Uri came back, so a null result just ends quietly.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {
        var readUriFile: Uri? = DownLoadFileAndSave().downloadAndSaveFile(
            this,
            fileURL,
            directory, fileName
        )

        runOnUiThread(Runnable {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

            if (readUriFile != null)
                shareFile(readUriFile)
        })
    }

    /**
     * Offers the PDF Uri to other apps through a chooser titled "Share File", with the MIME type
     * set so that only apps that accept PDFs are listed.
     */
    fun shareFile(readUriFile: Uri) {
        System.out.println("pdffff $readUriFile")

        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "application/pdf"
        sharingIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        sharingIntent.putExtra(Intent.EXTRA_STREAM, readUriFile)
        startActivity(Intent.createChooser(sharingIntent, "Share File"))
    }

    /**
     * Builds a confirmation dialog that shows the PDF title and the email address stored in
     * SharedPref. It is not cancelable, so only its two buttons close it. OK closes the dialog
     * first and then sends the request.
     */
    fun sendEmailPopup() {

        val layoutInflater = LayoutInflater.from(this)
        val mView: View =
            layoutInflater.inflate(R.layout.property_type_details_send_email_popup, null)
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(mView)
        val alertDialog: AlertDialog = alertDialogBuilder.create()

        val window: Window? = alertDialog.window
        var wlp: WindowManager.LayoutParams? = null
        if (window != null) {
            wlp = window.attributes
        }
        val window2 = alertDialog.window
        // A transparent window background lets the popup layout's own background show through.
        window2?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Sets the view again with 15 px of spacing on the left and right and none at the top and
        // bottom.
        alertDialog.setView(
            mView,
            15,
            0,
            15,
            0
        )
        alertDialog.setCancelable(false)
        val tv_pdf_name: TextView = mView.findViewById(R.id.tv_pdf_name)
        val bt_ok: Button = mView.findViewById(R.id.bt_ok)
        val tv_send_to: TextView = mView.findViewById(R.id.ib_useremail)
        tv_send_to.text = SharedPref.getInstance(this).email
        val bt_cancel: Button = mView.findViewById(R.id.bt_cancel)
        tv_pdf_name.text =
            findViewById<TextView>(R.id.tv_project_title).text.toString()
        bt_cancel.setOnClickListener {
            alertDialog.cancel()
        }
        bt_ok.setOnClickListener {
            alertDialog.cancel()
            sentMsgApicall()
        }
        // The DialogTheme animation must be set before show() so that it applies when the dialog
        // opens.
        alertDialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        alertDialog.show()
    }

    /*==============================send msg api call  ======================================*/
    internal fun sentMsgApicall() {
        // Shows the loading overlay. Each response branch and onFailure hides it again.
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()

        val client = apiClient.sendHeadernew(this)
        val apiService = client.create(ApiService::class.java)

        try {
            // The request carries only log_id, so the server identifies the report from that id
            // alone.
            val j_send = GeneratePdfRequest(log_id)
            val generatePdfResponseCall: Call<SendReportResponse> = apiService.sendReport(j_send)
            // Retrofit on Android delivers these callbacks on the main thread, so they update
            // views directly.
            generatePdfResponseCall.enqueue(object : Callback<SendReportResponse> {
                override fun onResponse(
                    call: Call<SendReportResponse>,
                    response: Response<SendReportResponse>
                ) {
                    // A missing body, as with a non-2xx status, is handled as a failure and shows
                    // the generic retry toast.
                    val generatePdfResponse = response.body() ?: return onFailure(call, Throwable("HTTP ${response.code()}"))
                    val res = generatePdfResponse.serverResponse
                    // Success needs both isSuccess and code 200. serverResponse must be non-null
                    // here, because the !! throws otherwise.
                    if (res!!.isSuccess && generatePdfResponse.serverResponse!!.code == 200) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(
                            this@FixedCalculationDetailsActivity,
                            generatePdfResponse.serverResponse!!.message + "",
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (generatePdfResponse.serverResponse!!.code == 601) {
                        // A 601 code is handled as an expired token. All stored preferences are
                        // cleared and LoginActivity is started, while this activity stays on the
                        // back stack.
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        SharedPref.getInstance(this@FixedCalculationDetailsActivity).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@FixedCalculationDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                    else {
                        // Any other code shows the server's message and hides the overlay.
                        Toast.makeText(
                            this@FixedCalculationDetailsActivity,
                            generatePdfResponse.serverResponse!!.message + "",
                            Toast.LENGTH_LONG
                        ).show()
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

                    }

                }

                // Covers network errors and the missing-body case from onResponse. It always shows
                // the same retry message.
                override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@FixedCalculationDetailsActivity, "Unable to send report. Please try again", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } catch (e: JSONException) {
            // Only the stack trace is printed. No overlay change or toast happens here.
            e.printStackTrace()

        }
    }

    /**
     * Creates a receiver for ACTION_DOWNLOAD_COMPLETE that looks up the download with id queId in
     * downloadManager, which must already be initialised. On success it sends the local file Uri
     * with ACTION_SEND straight away, without a chooser. On failure it shows a toast, and other
     * statuses are ignored.
     */
    private fun initBroadcastReceiver() {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent!!.action
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                    val query = DownloadManager.Query()
                    query.setFilterById(queId!!)
                    val c: Cursor = downloadManager.query(query)
                    if (c.moveToFirst()) {
                        val columnIndex: Int = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            Toast.makeText(
                                applicationContext,
                                "Download Completed",
                                Toast.LENGTH_SHORT
                            ).show()

                            val uri =
                                Uri.parse(   c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))


                            val sharingIntent = Intent()
                            sharingIntent.action = Intent.ACTION_SEND
                            sharingIntent.type = "application/pdf"
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            startActivity(sharingIntent)

                        } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                            Toast.makeText(
                                applicationContext,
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
     * Sets or clears the given flag bits on the window and then reassigns the attributes so the
     * window applies them. For example, with flags 0x5 and bits 0x4, on keeps 0x5 and off gives
     * 0x5 and the inverse of 0x4, which is 0x1.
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
