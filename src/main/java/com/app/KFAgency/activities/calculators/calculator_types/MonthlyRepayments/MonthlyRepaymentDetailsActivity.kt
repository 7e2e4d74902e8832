/*
 * Shows the results of a monthly repayment calculation passed in the launching Intent, and lets
 * the user open, share or email the report PDF linked there. onCreate sets up the window and
 * layout and wires click handling. It then reads the extras into fields and formats them into the
 * on-screen text views. Each report action needs pdf_file to be non-empty: save opens
 * PropertyTypeWebviewPdf with the URL, share fetches the file on a background thread into a pdf
 * folder on external storage and offers it through a chooser, and email posts log_id to the report
 * API. A translucent overlay with a loading indicator covers the screen while a share or email
 * request runs.
 */
package com.app.KFAgency.activities.calculators.calculator_types.MonthlyRepayments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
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
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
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
import retrofit2.Callback
import retrofit2.Response

class MonthlyRepaymentDetailsActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Loan inputs read from the Intent extras in getTheDataFromIntent. Each keeps its default when
     * there are no extras, and setTheDataToUi formats them for display.
     */
    var sale_price = 0.0
    var bgImage = ""
    var tenure = 0
    var loan_per = 0.0
    var interest_rate = 0.0
    /**
     * disbursement and monthly_payment are whole numbers, taken from the extras "disbursement" and
     * "loanInterest", so their formatted text never has cents.
     */
    var disbursement = 0
    var monthly_payment = 0
    /**
     * Directory named pdf under the external storage root, created in intialize. request writes
     * the shared copy of the report into it.
     */
    lateinit var folder: File
    private lateinit var apiClient: ApiClient
    /**
     * Identifier from the extras. It is the only value sent in the email request and is also
     * passed to the PDF viewer.
     */
    var log_id = ""
    var isProgress = false

    lateinit var mContext: Context
    /**
     * Report URL from the extras. An empty value means there is no report, and the save, share and
     * email actions then show a toast instead of acting.
     */
    var pdf_file = ""
    /**
     * Always writes two decimals with US symbols, so the separator is a dot; setTheDataToUi relies
     * on this when it splits on ".".
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    /**
     * The layout must be set before intialize and getTheDataFromIntent, because every view getter
     * below calls findViewById. Listeners and the folder are set up before the extras are read and
     * shown, and storage permission is requested last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            // FLAG_LAYOUT_NO_LIMITS lets the layout extend beyond the screen insets, so content
            // can draw behind the status bar.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_monthly_repayment_details)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for dark status bar icons. Assigning the value replaces any other system UI
            // visibility flags on the decor view.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        intialize()
        getTheDataFromIntent()
        CheckStoragePermission().checkPermission(this)
    }

    /**
     * Registers this activity as click listener for the action views and also for the overlay and
     * indicator. onClick has no branch for those two, so the listener only makes them clickable,
     * and they absorb taps that would otherwise reach the buttons underneath while loading.
     */
    private fun intialize() {
        ic_back.setOnClickListener(this)
        tv_tenure.setOnClickListener(this)
        tv_InterestRate.setOnClickListener(this)
        ib_save_button.setOnClickListener(this)
        iv_share.setOnClickListener(this)
        iv_msg.setOnClickListener(this)
        rl_transparent.setOnClickListener(this)
        avi.setOnClickListener(this)
        tv_Loan.setOnClickListener(this)
        tv_Emr.setOnClickListener(this)
        mContext = this
        // mkdir creates only one level and leaves an existing folder as it is.
        val path = Environment.getExternalStorageDirectory().toString()
        folder = File(path, "pdf")
        folder.mkdir()
        apiClient = ApiClient()
        /**
         * installs an empty VM policy so file uris can be handed to other apps
         */
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    /**
     * Dispatches by view id. Views registered in intialize without a branch here, such as the four
     * value text views, do nothing when tapped.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ic_back -> finish()
            R.id.iv_msg -> if (pdf_file != "") {
                sendEmailPopup()
            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }
            R.id.iv_share -> {
                Log.d("chechkingpdf", "chcking pdf $pdf_file")
                if (pdf_file != "") {
                    // Permission is requested again on each share, since the user may have
                    // declined the request made in onCreate.
                    CheckStoragePermission().checkPermission(this)
                    rl_transparent.visibility = View.VISIBLE
                    avi.visibility = View.VISIBLE
                    avi.show()
                    request()
                } else {
                    Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.ib_save_button -> {
                if (pdf_file != "") {
                    // The viewer receives the URL, the project title as file name, the activity
                    // title, the background image and log_id; pagename is the constant calculator.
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
        }
    }

    /**
     * Each of these getters calls findViewById on every access instead of caching the view, so
     * they only work after setContentView.
     */
    val tv_tenure: TextView
        get() = this.findViewById<View>(R.id.tv_tenure) as TextView

    val ic_back: ImageView
        get() = this.findViewById<View>(R.id.ic_back) as ImageView

    val tv_InterestRate: TextView
        get() = this.findViewById<View>(R.id.tv_InterestRate) as TextView

    val ib_save_button: ImageView
        get() = this.findViewById<View>(R.id.ib_save_button) as ImageView

    val iv_share: ImageView
        get() = this.findViewById<View>(R.id.iv_share) as ImageView

    val iv_msg: ImageView
        get() = this.findViewById<View>(R.id.iv_msg) as ImageView

    val rl_transparent: RelativeLayout
        get() = this.findViewById<View>(R.id.rl_transparent) as RelativeLayout

    val avi: AVLoadingIndicatorView
        get() = this.findViewById<View>(R.id.avi) as AVLoadingIndicatorView

    val tv_Loan: TextView
        get() = this.findViewById<View>(R.id.tv_Loan) as TextView
    val tv_Emr: TextView
        get() = this.findViewById<View>(R.id.tv_Emr) as TextView

    /**
     * Reads every input when extras exist, and sets the activity title, the background image
     * through Glide and the project title text. It then always calls setTheDataToUi, so the values
     * are shown even at their defaults when there are no extras.
     */
    private fun getTheDataFromIntent() {
        if (intent.extras != null) {
            // Sets the Activity's own title. request later uses it as the PDF file name, and the
            // save action passes it to the viewer.
            title = intent.extras!!.getString("title", "")
            bgImage = intent.extras!!.getString("image", "")
            if (bgImage != "" && bgImage != "") {
                Glide.with(this).load(Uri.parse(bgImage)).into(findViewById<View>(R.id.backGroundImage) as ImageView)
            }
            findViewById<TextView>(R.id.tv_project_title).text = title
            sale_price = intent.extras!!.getDouble("sale_price")
            tenure = intent.extras!!.getInt("tenure")
            loan_per = intent.extras!!.getDouble("loan")
            interest_rate = intent.extras!!.getDouble("interest")
            log_id = intent.extras!!.getString("log_id", "")
            // The monthly payment comes from the extra named loanInterest.
            monthly_payment = intent.extras!!.getInt("loanInterest")
            disbursement = intent.extras!!.getInt("disbursement")
            pdf_file = intent.extras!!.getString("pdf_file", "")
        }
        Log.d("thePdfFile", "the pdf " + pdf_file + " and log id " + log_id)
        setTheDataToUi()
    }

    /**
     * Shows a dialog naming the report by its project title and showing the email stored in
     * SharedPref. OK closes it and calls sentMsgApicall; Cancel only closes it.
     */
    fun sendEmailPopup() {
        val mdialogView = LayoutInflater.from(this)
                .inflate(R.layout.property_type_details_send_email_popup, null)
        val mBuilder = AlertDialog.Builder(this)
        mBuilder.setView(mdialogView)
        val dialog = mBuilder.create()
        val window = dialog.window
        if (window != null) {
            window.attributes
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Insets the custom view by 15 pixels on the left and right inside the transparent dialog
        // window.
        dialog.setView(mdialogView, 15, 0, 15, 0)
        // Back presses and outside taps do not close the dialog, so only its two buttons dismiss
        // it.
        dialog.setCancelable(false)
        val tv_pdf_name = mdialogView.findViewById<View>(R.id.tv_pdf_name) as TextView
        val bt_OK_send_mail = mdialogView.findViewById<View>(R.id.bt_ok) as Button
        val ib_useremail = mdialogView.findViewById<View>(R.id.ib_useremail) as TextView
        ib_useremail.text = SharedPref.getInstance(this).email
        val bt_cancel_send_mail = mdialogView.findViewById<View>(R.id.bt_cancel) as Button
        tv_pdf_name.text = findViewById<TextView>(R.id.tv_project_title).text.toString()
        bt_cancel_send_mail.setOnClickListener { dialog.cancel() }
        bt_OK_send_mail.setOnClickListener {
            dialog.cancel()
            sentMsgApicall()
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * Shows the loading overlay, then posts log_id to sendReport through a service built with
     * sendHeadernew. Retrofit delivers Android callbacks on the main thread, so the handlers below
     * change views directly.
     */
    fun sentMsgApicall() {
        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService = apiClient!!.sendHeadernew(this).create(ApiService::class.java)
        try {
            val params = GeneratePdfRequest(
                    log_id
            )
            apiService.sendReport(params)
                    .enqueue(object : Callback<SendReportResponse> {
                        override fun onResponse(
                                call: Call<SendReportResponse>,
                                response: Response<SendReportResponse>
                        ) {
                            val resource: SendReportResponse? = response.body()

                            // Success requires a body whose serverResponse reports isSuccess and
                            // code 200; the server message is then shown.
                            if (resource != null && resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {
                                rl_transparent.visibility = View.GONE
                                avi.visibility = View.GONE
                                Toast.makeText(
                                        this@MonthlyRepaymentDetailsActivity,
                                        "" + resource.serverResponse.message,
                                        Toast.LENGTH_LONG
                                )
                                        .show()
                            } else if (resource != null && resource.serverResponse.code == 601) {
                                // Code 601 is treated as an expired session. Stored preferences
                                // are cleared and LoginActivity is started on top of this screen,
                                // which is not finished.
                                rl_transparent.visibility = View.GONE
                                avi.hide()
                                avi.visibility = View.GONE
                                SharedPref.getInstance(this@MonthlyRepaymentDetailsActivity).clearAll()
                                Toast.makeText(
                                        applicationContext,
                                        "Token expired. Please login again",
                                        Toast.LENGTH_SHORT
                                ).show()
                                val intent = Intent(
                                        this@MonthlyRepaymentDetailsActivity,
                                        LoginActivity::class.java
                                )
                                startActivity(intent)
                            } else {
                                // Any other outcome, including a null body from an error status,
                                // shows the server message if there is one, or else the HTTP
                                // status message.
                                Toast.makeText(
                                        this@MonthlyRepaymentDetailsActivity,
                                        "" + (resource?.serverResponse?.message ?: response.message()),
                                        Toast.LENGTH_LONG
                                )
                                        .show()
                                rl_transparent.visibility = View.GONE
                                avi.hide()
                                avi.visibility = View.GONE
                            }
                        }

                        // Network or conversion failures hide the overlay and show the throwable's
                        // message.
                        override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE
                            Toast.makeText(this@MonthlyRepaymentDetailsActivity, "" + t.message, Toast.LENGTH_SHORT)
                                    .show()
                        }
                    })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the file work on a new thread so that DownloadFile's call stays off the UI thread. The
     * file is named after the activity title, so a title of Summary writes pdf/Summary.pdf, and
     * two reports with the same title use the same file.
     */
    fun request() {
        Thread {
            println("pdfff $pdf_file")
            try {
                val pdfFileName = "$title.pdf"
                val file = File(folder, pdfFileName)
                // Before Android 10 the empty target file is created up front; createNewFile
                // returns false without error if the file already exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    file.createNewFile()
                }
                DownloadFile(pdf_file, file, pdfFileName)


            } catch (e: IOException) {
                e.printStackTrace()
                // An IOException, for example from createNewFile, hides the overlay on the UI
                // thread, and nothing is shared.
                runOnUiThread {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                }
            }
        }.start()
    }

    /**
     * downloads the pdf into the given file and shares it once the download is done
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {

        // Runs on the calling background thread. A null Uri result hides the overlay without
        // sharing anything or showing a message.
        val pdfUrl = DownLoadFileAndSave().downloadAndSaveFile(this, fileURL, directory, fileName)
        // Views may only be changed on the UI thread, so hiding the overlay and starting the
        // chooser are posted there.
        runOnUiThread {
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
            pdfUrl?.let {
                shareFile(it)
            }
        }
    }

    /**
     * this will share the downloaded pdf file
     */

    fun shareFile(readUriFile: Uri) {
        println("pdffff $readUriFile")
        Log.d("pdffff", "the url is $readUriFile")
        //this will create an intent and then start the activity to send the file
        val share = Intent()
        Log.d("theurisis", "the ui $readUriFile")
        share.action = Intent.ACTION_SEND
        share.type = "application/pdf"
        // Sends the Uri as EXTRA_STREAM with MIME type application/pdf through a chooser titled
        // Share File. FLAG_ACTIVITY_NO_HISTORY is set on the inner intent, not on the chooser.
        share.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        share.putExtra(Intent.EXTRA_STREAM, readUriFile)
        startActivity(Intent.createChooser(share, "Share File"))
    }

    /**
     * Formats each value as US currency or as a percent, and drops the cents only when they are
     * zero. Example: sale_price 250000.0 becomes 250000.00 in df2; the cents are 00, us.format
     * gives $250,000.00, and splitting on the dot keeps $250,000. For sale_price 1234.5, df2 gives
     * 1234.50, so the else branch shows $1,234.50.
     */
    @SuppressLint("SetTextI18n")
    private fun setTheDataToUi() {
        val us = NumberFormat.getCurrencyInstance(Locale.US)
        val number = df2.format(sale_price)
        println("new value $number")
        // The dot check holds for ordinary numbers because df2 always writes two decimals. Text
        // without a dot leaves the view unchanged.
        if (number.contains(".")) {
            if (number.split(".")[1] == "00") {
                val number1 = us.format(number.split(".")[0].toDouble())
                val wholeDollarText = number1.split(".")[0]
                println("stsrs $wholeDollarText")
                tv_tenure.text = wholeDollarText
            } else {
                val df = String.format(Locale.US, "%.02f", sale_price)
                tv_tenure.text = us.format(df.toDouble())
            }
        }
        // Tenure is shown as a whole number of years, so 25 gives 25 Years.
        findViewById<TextView>(R.id.tv_tenureyr).text = tenure.toString()+" Years"

        // disbursement is an Int, so df2 gives text such as 300000.00. The cents are always 00,
        // and this value shows as $300,000.
        val number2 = df2.format(disbursement)
        println("new value $number2")
        if (number2.contains(".")) {
            if (number2.split(".")[1] == "00") {
                val number3 = us.format(number2.split(".")[0].toDouble())
                val wholeDollarText = number3.split(".")[0]
                println("stsrs $wholeDollarText")
                tv_Loan.text = wholeDollarText
            } else {
                val df2 = String.format("%.02f", disbursement)
                tv_Loan.text = us.format(df2.toDouble())
            }
        }
        // The Int monthly payment takes the same whole-dollar path with a /mth suffix, so 1520
        // becomes $1,520/mth.
        val number3 = df2.format(monthly_payment)
        println("new value $number3")
        if (number3.contains(".")) {
            if (number3.split(".")[1] == "00") {
                val number4 = us.format(number3.split(".")[0].toDouble())
                val wholeDollarText = number4.split(".")[0]
                println("stsrs $wholeDollarText")
                tv_Emr.text = "${wholeDollarText}/mth"
            } else {
                val df3 = String.format("%.02f", monthly_payment)
                tv_Emr.text = "${us.format(df3.toDouble())}/mth" }
        }
        val number4 = df2.format(interest_rate)
        if (number4.contains(".")) {
            if (number4.split(".")[1] == "00") {
                val wholeRateText = number4.split(".")[0].split(".")[0]
                println("stsrs $wholeRateText")
                tv_InterestRate.text = "$wholeRateText%"
            } else {
                val df4 = String.format(Locale.US, "%.02f", interest_rate)
                tv_InterestRate.text = "${df4.toDouble()}%"
            }
        }
        // loan_per is a Double printed with Kotlin's default toString, so 80.0 shows as Loan
        // (80.0%).
        findViewById<TextView>(R.id.tvLoan2).text = "Loan ($loan_per%)"
    }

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
