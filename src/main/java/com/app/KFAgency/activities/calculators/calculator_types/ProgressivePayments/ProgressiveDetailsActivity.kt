/*
 * Shows the details of a progressive-payment calculation that arrives in Intent extras. It formats
 * the sale price, loan, interest rate, option, sales-and-purchase, balance and total amounts as
 * US-dollar text, and lists the payment stages in a timeline RecyclerView. The first two stages
 * are marked as progressed at start, and the remaining stages are marked once the user scrolls
 * past 14% of the content. A server-made PDF, whose URL arrives as pdf_file, can be opened in a
 * viewer, downloaded on a worker thread and shared, or emailed through a Retrofit call keyed by
 * log_id. The download and email paths show the rl_transparent overlay and the avi spinner until
 * they finish.
 */
package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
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
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectContactDetailsActivity
import com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf.PropertyTypeWebviewPdf
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.ProgressivePaymentStage
import com.app.KFAgency.models.SendReportResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.CheckStoragePermission
import com.app.KFAgency.util.DownLoadFileAndSave
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.southernbox.springscrollview.SpringScrollView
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

class ProgressiveDetailsActivity : AppCompatActivity() {

    /**
     * Image URI string from the "image" extra; it is loaded into the header background only when
     * non-empty, and is also forwarded to the PDF viewer.
     */
    var bgImage: String = ""
    lateinit var mContext: Context
    val ORIENTATION = "orientation"
    var title: String = ""
    var sale_price = 0.0
    var tenure = 0
    var loan_per = 0.0
    var interest_rate  = 0.0
    var option = "0"
    var sop = "0"
    var balance = 0.0
    /**
     * Set after the scroll threshold has marked the later stages, so the marking loop runs only
     * the first time the threshold is crossed.
     */
    var isProgress = false
    var queId :Long? = null
    /**
     * Replaced by the "stages" extra and shared with timelineAdapter, so setting a stage's
     * progress and notifying that position redraws its row.
     */
    var progressivePaymentStage = ArrayList<ProgressivePaymentStage>()
    lateinit var timelineAdapter: TimelineAdapter
    lateinit var receiver: BroadcastReceiver

    /**
     * Two-decimal pattern with US symbols, so the output always uses "." as the decimal point; the
     * formatting blocks in onCreate split on that character whatever the device locale is.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    /**
     * Directory named pdf on external storage, created in onCreate; request() writes the
     * downloaded copy for sharing into it.
     */
    lateinit var folder: File
    /**
     * URL of the generated PDF; when it is empty, the save, share and email buttons each show a
     * toast instead of acting.
     */
    var pdf_file = ""
    private var downloadManager: DownloadManager? = null
    private lateinit var apiClient: ApiClient
    /**
     * Identifies this calculation to the server; it is forwarded to the PDF viewer and is the only
     * value sent in GeneratePdfRequest.
     */
    var log_id = ""
    val items = ArrayList<ListItem>()

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n",
        "NewApi"
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colors the status bar and lets the layout extend under it through FLAG_LAYOUT_NO_LIMITS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_progressive_payment_details)
        // On API 23 and later, the light-status-bar flag draws dark status icons over the light
        // header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        mContext = this
        folder = File(Environment.getExternalStorageDirectory().toString(), "pdf")
        // mkdir returns false when the folder already exists; the result is not checked, so repeat
        // launches are harmless.
        folder.mkdir()
        apiClient = ApiClient()
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        //permission check
        CheckStoragePermission().checkPermission(this)
        // The scroll percentage is scrollY over the content height: with scrollY 300 and a 2000 px
        // child, it is 15%, which passes 14 and marks every stage from index 2 onward.
        findViewById<SpringScrollView>(R.id.ns_scrollview).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val scrollPercent = (scrollY / v.getChildAt(0).height.toDouble()) * 100
            println("scroll pos $scrollY $scrollPercent")
            if (scrollPercent > 14.0 && !isProgress) {
                for (i in 0 until progressivePaymentStage.size) {
                    // Indices 0 and 1 are skipped because onCreate already marks them before the
                    // adapter is attached.
                    if (i != 0 && i != 1) {
                        println("iss $i")
                        progressivePaymentStage[i].progress = true
                        timelineAdapter.notifyItemChanged(i)
                    }
                }
                isProgress = true
            }
        })

        Log.e("TAG", "ProgressiveDetailsActivity progressWheel.isShown: "+findViewById<ProgressBar>(R.id.progressWheel).isShown )
        // Animates the progress of the progressWheel bar from 0 to 100 over 2 seconds, slowing
        // toward the end; it runs once per creation.
        val progressBarAnimation: ObjectAnimator = ObjectAnimator.ofInt(
            findViewById<ProgressBar>(R.id.progressWheel), "progress", 0, 100
        )
        progressBarAnimation.duration = 2000 // Animation duration in milliseconds
        progressBarAnimation.interpolator = DecelerateInterpolator() // Use DecelerateInterpolator for smooth animation
        progressBarAnimation.start()
        Log.e("TAG", "ProgressiveDetailsActivity progressWheel.isShown1: "+findViewById<ProgressBar>(R.id.progressWheel).isShown )
        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }
        // All values and labels below are set only when extras exist; without extras, the fields
        // keep their defaults and the stage list stays empty.
        if (intent.extras != null) {
            title = intent.extras!!.getString("title", "")
            bgImage = intent.extras!!.getString("image", "")
            // The image is loaded only for a non-empty string, so no load is attempted for a
            // missing image.
            if (!bgImage.equals("") && bgImage != "") {
                Glide.with(this).load(Uri.parse(bgImage)).into(findViewById<ImageView>(R.id.backGroundImage))
            }
            findViewById<TextView>(R.id.tv_project_title).setText(title)
            sale_price = intent.extras!!.getDouble("sale_price")
            tenure = intent.extras!!.getInt("tenure")
            loan_per = intent.extras!!.getDouble("loan")
            interest_rate = intent.extras!!.getDouble("interest")
            option = intent.extras!!.getString("option", "0")
            sop = intent.extras!!.getString("sale_purchase", "0")
            balance = intent.extras!!.getDouble("balance_pay_amt")
            log_id = intent.extras!!.getString("log_id", "")
            pdf_file = intent.extras!!.getString("pdf_file", "")
            // A missing "stages" extra gives an empty list rather than null.
            progressivePaymentStage = intent.getParcelableArrayListExtra("stages") ?: ArrayList()

            findViewById<TextView>(R.id.tv_option).setText("Option to Purchase \n(${option}%)")
            findViewById<TextView>(R.id.tv_sop).setText("Sales & Purchase (${sop}%)")

            // US currency formatting adds "$", thousands grouping and two decimals, for example
            // 1234.5 becomes "$1,234.50".
            val formatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)
            var new_value: String = df2.format(sale_price)
            println("new value $new_value")
            // The df2 output always holds "."; when the decimals are "00" the cents are dropped:
            // 500000.0 → "500000.00" → "$500,000.00" → text before "." → "$500,000".
            if (new_value.contains(".")) {
                val t = new_value.split(".")
                if (t[1] == "00") {
                    val dottedValue = formatter.format(new_value.split(".")[0].toDouble())
                    val wholeDollarText = dottedValue.split(".")[0]
                    println("stsrs $wholeDollarText")
                    findViewById<TextView>(R.id.tv_sale_price).setText("$wholeDollarText")
                } else {
                    val cValue = String.format(Locale.US, "%.02f", sale_price)
                    findViewById<TextView>(R.id.tv_sale_price).setText("${formatter.format(cValue.toDouble())}")
                }
            }
            findViewById<TextView>(R.id.tv_tenure).setText("$tenure Years")

            findViewById<TextView>(R.id.tv_loan_per).setText("Loan($loan_per%)")
            // The loan is a percentage of the sale price: 75% of 800000 gives 600000.0, shown as
            // "$600,000".
            var loan_amt = (loan_per*sale_price)/100
            new_value = df2.format(loan_amt)
            if (new_value.contains(".")) {
                val t = new_value.split(".")
                if ( t[1] == "00") {
                    val dottedValue = formatter.format(new_value.split(".")[0].toDouble())
                    val wholeDollarText = dottedValue.split(".")[0]
                    println("stsrs $wholeDollarText")
                    findViewById<TextView>(R.id.tv_loan_amt).setText("${wholeDollarText}")
                } else {
                    val cValue = String.format(Locale.US, "%.02f", loan_amt)
                    findViewById<TextView>(R.id.tv_loan_amt).setText("${formatter.format(cValue.toDouble())}")
                }
            }
            // The rate is shown without a currency sign: 3.0 → "3.00" → "3%", while 2.5 → "2.50" →
            // 2.5 → "2.5%", since the Double's own string form drops the trailing zero.
            new_value = df2.format(interest_rate)
            if (new_value.contains(".")) {
                val t = new_value.split(".")
                if ( t[1] == "00") {
                    val wholeRateText = new_value.split(".")[0].split(".")[0]
                    println("stsrs $wholeRateText")
                    findViewById<TextView>(R.id.tv_InterestRate).setText("$wholeRateText%")
                } else {
                    val cValue = String.format(Locale.US, "%.02f", interest_rate)
                    findViewById<TextView>(R.id.tv_InterestRate).setText("${cValue.toDouble()}%")
                }
            }

            var option_amt = (option.toDouble()*sale_price)/100
            new_value = df2.format(option_amt)
            if (new_value.contains(".")) {
                val t = new_value.split(".")
                if ( t[1] == "00") {
                    val dottedValue = formatter.format(new_value.split(".")[0].toDouble())
                    val wholeDollarText = dottedValue.split(".")[0]
                    println("stsrs $wholeDollarText")
                    findViewById<TextView>(R.id.tv_option_amt).setText("${wholeDollarText}")
                } else {
                    val cValue = String.format(Locale.US, "%.02f", option_amt)
                    findViewById<TextView>(R.id.tv_option_amt).setText("${formatter.format(cValue.toDouble())}")
                }
            }

            // The sales-and-purchase amount is the same percentage-of-price calculation, using the
            // sale_purchase extra.
            var sale_pur_amt = (sop.toDouble()*sale_price)/100
            new_value = df2.format(sale_pur_amt)
            if (new_value.contains(".")) {
                val t = new_value.split(".")
                if ( t[1] == "00") {
                    val dottedValue = formatter.format(new_value.split(".")[0].toDouble())
                    val wholeDollarText = dottedValue.split(".")[0]
                    println("stsrs $wholeDollarText")
                    findViewById<TextView>(R.id.tv_sop_amt).setText("${wholeDollarText}")
                } else {
                    val cValue = String.format(Locale.US, "%.02f", sale_pur_amt)
                    findViewById<TextView>(R.id.tv_sop_amt).setText("${formatter.format(cValue.toDouble())}")
                }
            }

            new_value = df2.format(balance)
            if (new_value.contains(".")) {
                val t = new_value.split(".")
                if ( t[1] == "00") {
                    val dottedValue = formatter.format(new_value.split(".")[0].toDouble())
                    val wholeDollarText = dottedValue.split(".")[0]
                    println("stsrs $wholeDollarText")
                    findViewById<TextView>(R.id.tv_balance).setText("${wholeDollarText}")
                } else {
                    val cValue = String.format(Locale.US, "%.02f", balance)
                    findViewById<TextView>(R.id.tv_balance).setText("${formatter.format(cValue.toDouble())}")
                }
            }

            // The total adds option, sales-and-purchase and balance and leaves the loan out: 50000
            // + 150000 + 800000 gives "$1,000,000".
            var total_amt =  option_amt + sale_pur_amt + balance
            new_value = df2.format(total_amt)
            if (new_value.contains(".")) {
                val t = new_value.split(".")
                if ( t[1] == "00") {
                    val dottedValue = formatter.format(new_value.split(".")[0].toDouble())
                    val wholeDollarText = dottedValue.split(".")[0]
                    println("stsrs $wholeDollarText")
                    findViewById<TextView>(R.id.tv_total_amt).setText("${wholeDollarText}")
                } else {
                    val cValue = String.format(Locale.US, "%.02f", total_amt)
                    findViewById<TextView>(R.id.tv_total_amt).setText("${formatter.format(cValue.toDouble())}")
                }
            }


        }


        findViewById<RecyclerView>(R.id.rv_timelineView).layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
        // Requires at least two stages in the list; with fewer, these index accesses throw
        // IndexOutOfBoundsException before the screen is usable.
        progressivePaymentStage[0].progress = true
        progressivePaymentStage[1].progress = true
        // The adapter holds the same list object, so later progress changes made by the scroll
        // listener reach it.
        timelineAdapter = TimelineAdapter(1, progressivePaymentStage, mContext)
        findViewById<RecyclerView>(R.id.rv_timelineView).adapter = timelineAdapter
        timelineAdapter.notifyItemChanged(0)
        timelineAdapter.notifyItemChanged(1)
        // Opens the PDF viewer activity with the URL, the title used as the file name, the page
        // name "calculator", and the background and log id for display there.
        findViewById<ImageView>(R.id.ib_save_button)
            .setOnClickListener {
                if (pdf_file != "") {
                    var intent = Intent(this, PropertyTypeWebviewPdf::class.java)
                    intent.putExtra("pdfurl", pdf_file)
                    intent.putExtra("file_name", findViewById<TextView>(R.id.tv_project_title).text.toString())
                    intent.putExtra("pagename", "calculator")
                    intent.putExtra("tittle", title)
                    intent.putExtra("bg_image", bgImage)
                    intent.putExtra("log_id", log_id)
                    startActivity(intent)
                } else {
                    Toast.makeText(
                        applicationContext,
                        "No pdf file found",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        // Share checks storage permission again on each tap, then shows the blocking overlay and
        // spinner before starting the background download.
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            if (pdf_file != "") {
                CheckStoragePermission().checkPermission(this)
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avi).show()
                request()
            } else {
                Toast.makeText(
                    applicationContext,
                    "No pdf file found",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Email opens the confirmation dialog only when a PDF URL exists.
        findViewById<ImageView>(R.id.iv_msg).setOnClickListener {
            if (pdf_file != "") {
                sendEmailPopup()
            } else {
                Toast.makeText(
                    applicationContext,
                    "No pdf file found",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Sets bits into the window's layout flags with OR, or clears them with AND of the inverted
     * mask, then reassigns the attributes so the window applies the change.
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
     * Returns true only when both read and write storage permissions are granted; otherwise it
     * requests just the missing ones, using ProjectContactDetailsActivity's request code, and
     * returns false before the user answers.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val externalStoragePermission = ContextCompat.checkSelfPermission(
            mContext,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val writePermission = ContextCompat.checkSelfPermission(
            mContext,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val listReadPermission = ArrayList<String>()
        if (externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listReadPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listReadPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!listReadPermission.isEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listReadPermission.toTypedArray<String>(),
                ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    /**
     * Runs the download on a new thread so network and file work stay off the main thread; every
     * UI change from it goes through runOnUiThread.
     */
    fun request() {
        Thread(Runnable {
            // Perform network operation here
            println("pdfff $pdf_file")
            try {
                // The saved copy is named after the project title, so sharing a second calculation
                // with the same title reuses that file name.
                val file: File = File(folder, title + ".pdf")
                // The empty file is created only below Android Q; from Q on, creating it is left
                // to the download helper.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    file.createNewFile()
                }
                DownloadFile(pdf_file, file, title + ".pdf")
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                }
            }
        }).start()
    }

    /**
     * Runs on the caller's thread, the worker from request(), and blocks until the helper returns;
     * the overlay is always cleared afterward, and sharing happens only when a Uri came back.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {
        val bareL_share = DownLoadFileAndSave().downloadAndSaveFile(this, fileURL, directory, fileName)
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
            bareL_share?.let { shareFile(it) }
        }
    }

    /**
     * Opens the system chooser to send the PDF Uri as an application/pdf stream.
     */
    fun shareFile(readUriFile: Uri) {
        println("pdffff $readUriFile")
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "application/pdf"
        // NO_HISTORY keeps the chosen sharing activity out of the back stack once the user leaves
        // it.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.putExtra(Intent.EXTRA_STREAM, readUriFile)
        startActivity(Intent.createChooser(intent, "Share File"))
    }

    /**
     * Builds a non-cancelable dialog showing the signed-in user's email from SharedPref and the
     * project title as the PDF name; only its own buttons can close it.
     */
    fun sendEmailPopup() {
        val inflater = LayoutInflater.from(mContext)
        val popupView = inflater.inflate(R.layout.property_type_details_send_email_popup, null)

        val alertDialogBuilder = AlertDialog.Builder(mContext)
        alertDialogBuilder.setView(popupView)
        val alertDialog = alertDialogBuilder.create()
        var wmlp = alertDialog.window?.attributes
        // A transparent background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Re-sets the view with 15 px left and right spacing so the dialog does not touch the
        // screen edges.
        alertDialog.setView(popupView, 15, 0, 15, 0)
        alertDialog.setCancelable(false)
        var pdf_name = popupView.findViewById<TextView>(R.id.tv_pdf_name)
        var send = popupView.findViewById<Button>(R.id.bt_ok)
        var user_email = popupView.findViewById<TextView>(R.id.ib_useremail)
        user_email.setText(SharedPref.getInstance(mContext!!).email)
        var cancel = popupView.findViewById<Button>(R.id.bt_cancel)
        pdf_name.setText(findViewById<TextView>(R.id.tv_project_title).text.toString())
        cancel.setOnClickListener { alertDialog.cancel() }
        // Send closes the dialog before the API call; the displayed email is not read back, since
        // the request is built from log_id alone.
        send.setOnClickListener {
            alertDialog.cancel()
            sentMsgApicall()
        }

        alertDialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        alertDialog.show()
    }
    /**
     * Shows the overlay, then posts GeneratePdfRequest(log_id) through a header-bearing Retrofit
     * client; the response decides which of three outcomes follows.
     */
    internal fun sentMsgApicall() {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avi).show()
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            val call = apiService.sendReport(GeneratePdfRequest(log_id))
            // enqueue runs the call asynchronously, and Retrofit on Android delivers these
            // callbacks on the main thread, so the views can be touched directly.
            call!!.enqueue(object : Callback<SendReportResponse> {
                override fun onResponse(
                    call: Call<SendReportResponse>,
                    response: Response<SendReportResponse>
                ) {
                    val sendResponse = response.body()
                    // Success requires a body whose serverResponse reports isSuccess together with
                    // code 200; the server's message is then shown.
                    if (sendResponse != null && sendResponse.serverResponse.isSuccess && sendResponse.serverResponse.code == 200) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                            View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility =
                            View.GONE
                        Toast.makeText(
                            this@ProgressiveDetailsActivity,
                            sendResponse.serverResponse!!.message + "",
                            Toast.LENGTH_LONG
                        )
                            .show()
                    } else if (sendResponse != null && sendResponse.serverResponse.code == 601) {
                        // Code 601 is handled as an expired session: stored preferences are
                        // cleared and LoginActivity is started on top of this screen.
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                            View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility =
                            View.GONE
                        SharedPref.getInstance(this@ProgressiveDetailsActivity).clearAll()

                        Toast.makeText(
                            this@ProgressiveDetailsActivity.applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intent =
                            Intent(this@ProgressiveDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        // Any other outcome, including a missing body, shows the server's message
                        // or a fixed fallback text, then hides the overlay.
                        Toast.makeText(
                            this@ProgressiveDetailsActivity,
                            (sendResponse?.serverResponse?.message ?: "Some error occurred in the server"),
                            Toast.LENGTH_LONG
                        ).show()
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                            View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi).visibility =
                            View.GONE
                    }
                }

                // Transport failures such as no connection land here; the overlay is removed and
                // the throwable's message is shown, or an empty toast when there is none.
                override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avi).visibility = View.GONE
                    Toast.makeText(this@ProgressiveDetailsActivity, t.localizedMessage ?: "", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
