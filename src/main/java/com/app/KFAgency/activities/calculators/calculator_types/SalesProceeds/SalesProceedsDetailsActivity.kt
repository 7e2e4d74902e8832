/*
 * Shows the breakdown of a sale-proceeds calculation passed in by the launching screen, and lets
 * the user open, share or email the matching PDF report. onCreate reads the intent extras once,
 * formats each money field of the SaleProceedsResult as US currency into its TextView, and wires
 * the back, save, share and message buttons. Sharing runs request on a worker thread, which
 * downloads the PDF into an external "pdf" folder through DownLoadFileAndSave and then passes the
 * returned Uri to shareFile on the UI thread. Emailing goes through a confirmation popup and then
 * a Retrofit call keyed by log_id. The rl_transparent overlay with the avi spinner is shown before
 * each long task and hidden on each completion path the code handles.
 */
package com.app.KFAgency.activities.calculators.calculator_types.SalesProceeds

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectContactDetailsActivity
import com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf.PropertyTypeWebviewPdf
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.SaleProceedsResult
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

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the extras read in onCreate in fields so the click handlers, the download path and the
 * email call can still use them after onCreate returns.
 */
class SalesProceedsDetailsActivity : AppCompatActivity() {
    /**
     * Assigned only inside the extras branch of onCreate; reading it when the intent carried no
     * extras would throw UninitializedPropertyAccessException.
     */
    lateinit var result: com.app.KFAgency.models.SaleProceedsResult
    var bgImage: String = ""
    /**
     * The pattern is fixed at two decimals with US symbols, so the text always uses "." as its
     * decimal separator whatever the device locale; the zero-cents test in onCreate splits on that
     * ".".
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    /**
     * Remote PDF link from the "pdf_file" extra. An empty string makes all three action buttons
     * show "No pdf file found" instead of acting.
     */
    var pdf_file: String = ""
    /**
     * Shown as the header text and also used by request as the download file name, "$title.pdf";
     * an empty title gives the name ".pdf".
     */
    var title: String = ""
    /**
     * The only value sent to the server when emailing the report; it is also passed on to the PDF
     * viewer screen.
     */
    var log_id: String = ""
    var queId: Long? = null
    private lateinit var apiClient: ApiClient
    private var downloadManager: DownloadManager? = null
    /**
     * Set in onCreate to a "pdf" directory under the external storage root; request creates the
     * download target inside it.
     */
    lateinit var folder: File
    lateinit var receiver: BroadcastReceiver
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Colours the status bar and sets FLAG_LAYOUT_NO_LIMITS so the layout can draw past the
        // system bar limits; both are set before the content view is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)

            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )


        }

        setContentView(R.layout.activity_sales_proceeds_details)

        // On API 23 and up the light status bar flag gives the status bar icons a dark tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        val rootPath: String =
            Environment.getExternalStorageDirectory().toString()

        folder = File(rootPath, "pdf")
        // mkdir returns false when the directory already exists or cannot be made; the result is
        // ignored, so a failure only shows later, when request tries to create the file.
        folder.mkdir()
        // This client is reused by sentMsgApicall to build the ApiService for the email request.
        apiClient = ApiClient()

        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

        // Runs the storage permission check at start, before the share button can begin a download
        // into external storage.
        CheckStoragePermission().checkPermission(this)
        // US currency formatter used for every money TextView: 1234.5 becomes "$1,234.50".
        val formatter1: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)
        // All reading of extras and filling of views happens in this branch. With no extras the
        // fields keep their "" defaults, so each action button falls through to its "No pdf file
        // found" toast.
        if (intent.extras != null) {
            bgImage = intent.extras!!.getString("image", "")
            log_id = intent.extras!!.getString("log_id", "")
            pdf_file = intent.extras!!.getString("pdf_file", "")
            // The "result" extra must hold a serialized SaleProceedsResult; if it is missing or of
            // another type, the as? cast gives null and the !! throws, ending onCreate.
            result = (intent.getSerializableExtra("result") as? com.app.KFAgency.models.SaleProceedsResult)!!
            println("result data $pdf_file")
            title = intent.extras!!.getString("title", "")
            //setting the title info
            findViewById<TextView>(R.id.tv_project_title2).text = title
            //setting background image
            if (bgImage != "") {
                if (bgImage != "") {
                    // Glide loads the image Uri asynchronously into the background ImageView; an
                    // empty "image" extra leaves that view as it is.
                    Glide.with(this)
                        .load(Uri.parse(bgImage))
                        .into(findViewById<ImageView>(R.id.backGroundImage))
                }
            }

            // Each block from here formats one field the same way: df2 rounds to two places, then
            // a "00" cents part picks the whole-dollar form. Example: sale_price "250000" gives
            // "250000.00", the cents part is "00", formatter1 gives "$250,000.00", and splitting
            // on "." leaves "$250,000". For "250000.5" the text is "250000.50", so the else branch
            // runs and shows "$250,000.50".
            var check = df2.format(result.sale_price.toDouble())
            println("new value $check")
            // df2 always writes "." as its decimal separator (Locale.US), so the TextView is
            // always filled.
            if (check.contains(".")) {
                // making sure the contains return String can have "." or not
                if (check.split(".")[1] == "00")
                    // The split works on the currency text, whose only "." is the decimal point,
                    // because US grouping uses ",", so index 0 keeps the sign, the grouping and
                    // the dollar amount.
                    run {
                        //if the value after "." is zero the truncate it
                        check = formatter1.format(check.split(".")[0].toDouble())
                        var wholeDollarText = check.split(".")[0]
                        println("stsrs $wholeDollarText")

                        findViewById<TextView>(R.id.tv_sale_price).text = wholeDollarText
                    } else {
                    // Rounds the raw value to two places again and parses it back, so formatter1
                    // receives a number with at most two decimals.
                    val new = String.format(Locale.US, "%.02f", result.sale_price.toDouble())
                    findViewById<TextView>(R.id.tv_sale_price).text =
                        formatter1.format(new.toDouble())
                }
            }
            // Same formatting for the outstanding loan. This field is also compared as text in the
            // penalty block below.
            var check2 = df2.format(result.outstanding_bank_loan.toDouble())
            println("new value $check2")
            if (check2.contains(".")) {
                // making sure the contains return String can have "." or not
                if (check2.split(".")[1] == "00")
                    run {
                        //if the value after "." is zero the truncate it
                        check2 = formatter1.format(check2.split(".")[0].toDouble())
                        var wholeDollarText = check2.split(".")[0]
                        println("stsrs $wholeDollarText")

                        findViewById<TextView>(R.id.tv_bankLoan_price).text = wholeDollarText
                    } else {
                    val new = String.format(Locale.US, "%.02f", result.outstanding_bank_loan.toDouble())
                    findViewById<TextView>(R.id.tv_bankLoan_price).text =
                        formatter1.format(new.toDouble())
                }
            }
            // Same formatting for the CPF amount, written to tv_cpf_price.
            var check3 = df2.format(result.cpf_utilised_and_accrued_interest.toDouble())
            println("new value $check3")
            if (check3.contains(".")) {
                // making sure the contains return String can have "." or not
                if (check3.split(".")[1] == "00")
                    run {
                        //if the value after "." is zero the truncate it
                        check3 = formatter1.format(check3.split(".")[0].toDouble())
                        var wholeDollarText = check3.split(".")[0]
                        println("stsrs $wholeDollarText")

                        findViewById<TextView>(R.id.tv_cpf_price).text = wholeDollarText
                    } else {
                    val new = String.format(
                        Locale.US, "%.02f",
                        result.cpf_utilised_and_accrued_interest.toDouble()
                    )
                    findViewById<TextView>(R.id.tv_cpf_price).text =
                        formatter1.format(new.toDouble())
                }
            }
            // The deposit line adds deposit_paid_by_buyer_percentage in brackets after the amount
            // as given, e.g. "$50,000 (5%)" for an amount of 50000 and a percentage of "5".
            var check4 = df2.format(result.deposit_paid_by_buyer.toDouble())
            println("new value $check4")
            if (check4.contains(".")) {
                // making sure the contains return String can have "." or not
                if (check4.split(".")[1] == "00")
                    run {
                        //if the value after "." is zero the truncate it
                        check4 = formatter1.format(check4.split(".")[0].toDouble())
                        var wholeDollarText = check4.split(".")[0]
                        println("stsrs $wholeDollarText")

                        findViewById<TextView>(R.id.tv_depo_price).text =
                            wholeDollarText + " (" + result.deposit_paid_by_buyer_percentage + "%)"
                    } else {
                    val new = String.format(
                        Locale.US, "%.02f",
                        result.deposit_paid_by_buyer.toDouble()
                    )
                    findViewById<TextView>(R.id.tv_depo_price).text =
                        formatter1.format(new.toDouble()) + " (" + result.deposit_paid_by_buyer_percentage + "%)"
                }
            }
            // Same formatting for the seller stamp duty, with no percentage.
            var check5 = df2.format(result.seller_stamp_duty.toDouble())
            println("new value $check5")
            if (check5.contains(".")) {
                // making sure the contains return String can have "." or not
                if (check5.split(".")[1] == "00")
                    run {
                        //if the value after "." is zero the truncate it
                        check5 = formatter1.format(check5.split(".")[0].toDouble())
                        var wholeDollarText = check5.split(".")[0]
                        println("stsrs $wholeDollarText")

                        findViewById<TextView>(R.id.tv_ssd_price).text = wholeDollarText
                    } else {
                    val new = String.format(Locale.US, "%.02f", result.seller_stamp_duty.toDouble())
                    findViewById<TextView>(R.id.tv_ssd_price).text =
                        formatter1.format(new.toDouble())
                }
            }
            // Agency commission follows the deposit pattern: amount, then
            // agency_commission_amount_percentage in brackets.
            var check6 = df2.format(result.agency_commission_amount.toDouble())
            println("new value $check6")
            if (check6.contains(".")) {
                // making sure the contains return String can have "." or not
                if (check6.split(".")[1] == "00")
                    run {
                        //if the value after "." is zero the truncate it
                        check6 = formatter1.format(check6.split(".")[0].toDouble())
                        var wholeDollarText = check6.split(".")[0]
                        println("stsrs $wholeDollarText")

                        findViewById<TextView>(R.id.tv_agency_comm).text =
                            wholeDollarText + " (" + result.agency_commission_amount_percentage + "%)"
                    } else {
                    val new = String.format(
                        Locale.US, "%.02f",
                        result.agency_commission_amount.toDouble()
                    )
                    findViewById<TextView>(R.id.tv_agency_comm).text =
                        formatter1.format(new.toDouble()) + " (" + result.agency_commission_amount_percentage + "%)"
                }
            }
            // GST amount, formatted like the fields above without a percentage.
            var check7 = df2.format(result.gst_amount.toDouble())
            println("new value $check7")
            if (check7.contains(".")) {
                // making sure the contains return String can have "." or not
                if (check7.split(".")[1] == "00")
                    run {
                        //if the value after "." is zero the truncate it
                        check7 = formatter1.format(check7.split(".")[0].toDouble())
                        var wholeDollarText = check7.split(".")[0]
                        println("stsrs $wholeDollarText")

                        findViewById<TextView>(R.id.tv_gst_price).text = wholeDollarText
                    } else {
                    val new = String.format(Locale.US, "%.02f", result.gst_amount.toDouble())
                    findViewById<TextView>(R.id.tv_gst_price).text = formatter1.format(new.toDouble())
                }
            }

            // Legal fee, formatted like the fields above.
            var check8 = df2.format(result.legal_fee.toDouble())
            println("new value $check8")
            if (check8.contains(".")) {
                // making sure the contains return String can have "." or not
                if (check8.split(".")[1] == "00")
                    run {
                        //if the value after "." is zero the truncate it
                        check8 = formatter1.format(check8.split(".")[0].toDouble())
                        var wholeDollarText = check8.split(".")[0]
                        println("stsrs $wholeDollarText")

                        findViewById<TextView>(R.id.tv_legal_fees).text = wholeDollarText
                    } else {
                    val new = String.format(Locale.US, "%.02f", result.legal_fee.toDouble())
                    findViewById<TextView>(R.id.tv_legal_fees).text = formatter1.format(new.toDouble())
                }
            }

            // For the prepayment penalty, the bracketed percentage comes from
            // loan_prepayment_penalty_percentage only when outstanding_bank_loan is not exactly
            // the text "0"; when it is, "(0.0%)" is written instead. A loan of "0.00" does not
            // equal "0", so it still shows the stored percentage.
            var check9 = df2.format(result.loan_prepayment_penalty.toDouble())
            println("new value $check9")
            if (check9.contains(".")) {
                // making sure the contains return String can have "." or not
                if (check9.split(".")[1] == "00")
                    run {
                        //if the value after "." is zero the truncate it
                        check9 = formatter1.format(check9.split(".")[0].toDouble())
                        var wholeDollarText = check9.split(".")[0]
                        println("stsrs $wholeDollarText")
                        if(result.outstanding_bank_loan != "0") {
                            findViewById<TextView>(R.id.tv_loan_penalties).text =
                                wholeDollarText + " (" + result.loan_prepayment_penalty_percentage + "%)"
                        }else{
                            findViewById<TextView>(R.id.tv_loan_penalties).text =
                                wholeDollarText + " (0.0%)"

                        }
                    } else {
                    val new =
                        String.format(Locale.US, "%.02f", result.loan_prepayment_penalty.toDouble())
                    if(result.outstanding_bank_loan != "0") {
                        findViewById<TextView>(R.id.tv_loan_penalties).text =
                            formatter1.format(new.toDouble()) + " (" + result.loan_prepayment_penalty_percentage + "%)"
                    }else{
                        findViewById<TextView>(R.id.tv_loan_penalties).text =
                            formatter1.format(new.toDouble()) + " (0.0%)"

                    }
                }
            }


            // The "others" amount, formatted like the fields above.
            var check10 = df2.format(result.others.toDouble())
            println("new value $check10")
            if (check10.contains(".")) {
                // making sure the contains return String can have "." or not
                if (check10.split(".")[1] == "00")
                    run {
                        //if the value after "." is zero the truncate it
                        check10 = formatter1.format(check10.split(".")[0].toDouble())
                        var wholeDollarText = check10.split(".")[0]
                        println("stsrs $wholeDollarText")

                        findViewById<TextView>(R.id.tv_other_fees).text = wholeDollarText
                    } else {
                    val new = String.format(Locale.US, "%.02f", result.others.toDouble())
                    findViewById<TextView>(R.id.tv_other_fees).text =
                        formatter1.format(new.toDouble())
                }
            }

            var check11 = df2.format(result.resale_price)
            println("new value $check11")
            if (check11.contains(".")) {
                // making sure the contains return String can have "." or not
                if (check11.split(".")[1] == "00")
                    run {
                        //if the value after "." is zero the truncate it
                        check11 = formatter1.format(check11.split(".")[0].toDouble())
                        var wholeDollarText = check11.split(".")[0]
                        println("stsrs $wholeDollarText")

                        findViewById<TextView>(R.id.tv_estimated_price).text = wholeDollarText
                    } else {
                    val new = String.format(Locale.US, "%.02f", result.resale_price)
                    findViewById<TextView>(R.id.tv_estimated_price).text =
                        formatter1.format(new.toDouble())
                }
            }
        }
        // Back closes this screen and returns to the one below it in the stack.
        findViewById<ImageView>(R.id.ic_back).setOnClickListener { finish() }
        //on click save button
        findViewById<ImageView>(R.id.ib_save_button).setOnClickListener {
            //if the link is not empty
            if (pdf_file != "") {
                //go to the webview activity and open the pdf file
                val intent = Intent(this, PropertyTypeWebviewPdf::class.java)
                // These are the extra keys this screen sends to PropertyTypeWebviewPdf, including
                // the spelling "tittle"; file_name is the header text, which onCreate set from
                // title.
                intent.putExtra("pdfurl", pdf_file)
                intent.putExtra(
                    "file_name",
                    findViewById<TextView>(R.id.tv_project_title2).text.toString()
                )
                intent.putExtra("pagename", "calculator")
                intent.putExtra("tittle", title)
                intent.putExtra("bg_image", bgImage)
                intent.putExtra("log_id", log_id)

                startActivity(intent)
            } else {
                //display toast
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()

            }
        }
        //on click share button
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            //if the link is not empty
            if (pdf_file != "") {
                //check storage permission granted or not
                CheckStoragePermission().checkPermission(this)
                // The overlay stays on until the download finishes or fails and it is hidden.
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                // The overlay is made visible on the UI thread before request starts the worker
                // thread; DownloadFile or the IOException handler in request hides it again.
                findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avi).show()
                request()
            } else {
                //display toast
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()

            }
        }
        // The message button opens the email confirmation popup only when a PDF link exists,
        // although the request sent later carries log_id rather than the link.
        findViewById<ImageView>(R.id.iv_msg).setOnClickListener {
            if (pdf_file != "") {
                sendEmailPopup()
            } else {
                //display toast
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()

            }

        }
    }

    /**
     * Adds bits to the window flags when on is true, or clears them by AND with the inverted mask,
     * then assigns the attributes back so the window applies them. Example: flags 0b0110 with bits
     * 0b0010 and on false gives 0b0100.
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
     * Collects each storage permission whose check result is not PERMISSION_GRANTED (0) and
     * requests all of them in one call with ProjectContactDetailsActivity's request code. It
     * returns false whenever a request was made, since the user's answer only arrives later
     * through the permission result callback, and true only when read and write are both already
     * granted.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionReadStorage =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        //checks for read external storage permission
        val permissionWriteStorage =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        //checks for write external storage permission
        val listPermissionsNeeded: MutableList<String> = ArrayList()
        if (permissionReadStorage != 0) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }                             //added reader permission if not granted

        if (permissionWriteStorage != 0) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }                         //added writer permission if not granted

        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(),
                ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false                                                // if any of the permission is not granted return false

        }
        return true                                                         // return true if both permission granted
    }


    /**
     * Runs the download on a new Thread so the download helper does not block the UI thread. The
     * target is "$title.pdf" inside folder; below API 29 it is created empty first, while on 29
     * and up only the File path is passed on. An IOException is logged and the overlay is hidden
     * on the UI thread, with no message to the user.
     */
    fun request() {
        Thread {
            println("pdfff $pdf_file")
            val filename = "$title.pdf"
            try {
                //create a pdf file in local memory

                val file = File(folder, filename)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    file.createNewFile()

                }
                //call the method for downloading file
                DownloadFile(pdf_file, file, filename)
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                }
            }

        }.start()
    }

    /**
     * Runs on request's worker thread: downloadAndSaveFile returns a Uri, or null, and only then
     * does the code switch to the UI thread to hide the overlay. Sharing starts only when a Uri
     * came back; a null result ends the flow with no message.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {

        val defaultUri = DownLoadFileAndSave().downloadAndSaveFile(this, fileURL, directory, fileName)
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
            if (defaultUri != null) {
                shareFile(defaultUri)

            }

        }

    }

    /**
     * Puts the PDF Uri into EXTRA_STREAM of an ACTION_SEND intent of type application/pdf and
     * wraps it in a chooser titled "Share File", so the user picks the target app.
     */
    fun shareFile(readUriFile: Uri) {
        println("pdffff $readUriFile")
        //read to share the file to the other apps
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "application/pdf"
            // Assigning flags replaces any flags already on the intent instead of adding to them.
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            putExtra(Intent.EXTRA_STREAM, readUriFile)
        }
        startActivity(Intent.createChooser(shareIntent, "Share File"))     //triggers the share dialog box
    }


    /**
     * Builds a non-cancelable dialog from property_type_details_send_email_popup, so Back and taps
     * outside do not close it and only its two buttons do. The name field shows the header title
     * and the email field is filled from SharedPref; the field's text is not read back, because
     * sentMsgApicall sends only log_id.
     */
    fun sendEmailPopup() {                                  //function for sending email
        //create the popup of dialog box to choose the option
        val view = LayoutInflater.from(this)
            .inflate(R.layout.property_type_details_send_email_popup, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)   //set the view
        val dialog = builder.create()
        val lp = dialog.window?.attributes

        // The transparent window background lets the popup layout draw its own shape; setView then
        // gives the dialog view 15 px of spacing on the left and right.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(view, 15, 0, 15, 0)

        dialog.setCancelable(false)


        val tv_name = view.findViewById<TextView>(R.id.tv_pdf_name)
        val bt_ok = view.findViewById<Button>(R.id.bt_ok)
        val et_email = view.findViewById<TextView>(R.id.ib_useremail)
        et_email.text = SharedPref.getInstance(this).email
        val bt_cancel = view.findViewById<Button>(R.id.bt_cancel)
        tv_name.text = findViewById<TextView>(R.id.tv_project_title2).text.toString()
        //on click cancel button
        bt_cancel.setOnClickListener {

            dialog.cancel()                                                 //cancel the diloag box
        }
        //onclick ok button
        bt_ok.setOnClickListener {
            // OK closes the dialog first and then starts the request, which shows the overlay on
            // this screen.
            dialog.cancel()
            sentMsgApicall()
        }
        //diloag box animation
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * Shows the overlay, builds ApiService from apiClient.sendHeadernew(this) and enqueues
     * sendReport with a GeneratePdfRequest holding log_id. enqueue returns at once; Retrofit later
     * calls onFailure or onResponse on the main thread, which is why the callbacks can update
     * views directly.
     */
    fun sentMsgApicall() {                                  //API call method
        //show the progress bar
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avi).show()

        val apiService =
            apiClient.sendHeadernew(this).create(ApiService::class.java)

        try {
            val call: Call<SendReportResponse> =

                apiService.sendReport(
                    GeneratePdfRequest(
                        log_id

                    )
                )


            call.enqueue(object : Callback<SendReportResponse> {
                // Network and conversion failures arrive here: the overlay is hidden and the
                // Throwable's message is shown, or the text "null" when it has none, since "" +
                // null gives "null".
                override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                    Toast.makeText(
                        this@SalesProceedsDetailsActivity,
                        "" + t.message,
                        Toast.LENGTH_SHORT
                    ).show()


                }

                override fun onResponse(
                    call: Call<SendReportResponse>,
                    response: Response<SendReportResponse>
                ) {

                    val data: SendReportResponse? = response.body()
                    // Success needs both isSuccess() and code 200. A response without a body
                    // leaves data null and goes to the generic message branch.
                    if (data != null && data.serverResponse.isSuccess && data.serverResponse.code == 200) {
                        // Success hides the overlay and shows the server's message as a long
                        // toast.
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE

                        Toast.makeText(
                            this@SalesProceedsDetailsActivity,
                            "" + data.serverResponse.message,
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // Code 601 means an expired session: all stored preferences are cleared
                        // and LoginActivity is started on top. This activity is not finished, so
                        // it stays in the back stack below the login screen.
                        if (data?.serverResponse?.code == 601) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                            SharedPref.getInstance(this@SalesProceedsDetailsActivity).clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            val i = Intent(this@SalesProceedsDetailsActivity, LoginActivity::class.java)
                            startActivity(i)


                        } else {
                            // Any other outcome, including an HTTP error with no parsed body,
                            // shows the server message if there is one, or else the HTTP status
                            // text from response.message().
                            Toast.makeText(
                                this@SalesProceedsDetailsActivity,
                                "" + (data?.serverResponse?.message ?: response.message()),
                                Toast.LENGTH_LONG
                            ).show()
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE

                        }
                    }


                }
            })


        } catch (e: JSONException) {
            // Only exceptions thrown while the call is built and enqueued reach this handler; the
            // callbacks run later, outside this try.
            e.printStackTrace()
        }


    }
}
