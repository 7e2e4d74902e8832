/*
 * Shows the itemised breakdown of a flat resale proceeds calculation that arrives through Intent
 * extras, and lets the user view, email or share the matching PDF report. onCreate reads the
 * extras once, writes each amount to its TextView with a "$0" fallback and formats the cash
 * proceeds figure. The three buttons do anything only when pdf_file is non-empty. Sharing goes
 * request() on a worker thread, then DownloadFile, then shareFile back on the UI thread; emailing
 * goes sendEmailPopup, then sentMsgApicall, which posts log_id to the server. The rl_transparent
 * overlay and avl indicator are shown before each slow operation and hidden when it ends.
 */
package com.app.KFAgency.activities.calculators.calculator_types.HDBSalesProceed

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
import retrofit2.Callback
import retrofit2.Response

/**
 * Amounts arrive as display strings such as "$1,234". The plain fields hold them as received, for
 * display. The fields ending in 1 hold the same values with "$" and "," removed, or "0" when the
 * extra is empty or just "$".
 */
class HDBSalesProceedDetailsActivity : AppCompatActivity() {

    var bgImage=""
    var resale_price=""
    var hdb_loan=""
    var cpf=""
    var depo=""
    var resale_levy=""
    var upgrade_levy=""
    var upgrade_cost=""
    var agency_comm=""
    var agency_rate=""
    var gst_amt=""
    var other_fee=""
    var legal_fee=""
    var loan_fee=""
    var loan_rate=""
    var hdb_loan1="0"
    var cpf1="0"
    var resale_levy1="0"
    var upgrade_levy1="0"
    var upgrade_cost1="0"
    var agency_comm1="0"
    var gst_amt1="0"
    var other_fee1="0"
    var legal_fee1="0"
    var loan_fee1="0"
    var isHDB = false
    /**
     * Unlike the other amounts, this one arrives as a Double and is turned into display text only
     * in onCreate.
     */
    var cash_proceed=0.00
    /**
     * Identifies the report on the server: it is sent in GeneratePdfRequest when emailing and
     * passed to the PDF viewer.
     */
    var log_id:String=""
    private lateinit var apiClient: ApiClient
    /**
     * The "0.00" pattern with US symbols always gives a dot and exactly two fraction digits
     * whatever the device locale, which the cash proceeds formatting in onCreate relies on when it
     * splits on ".".
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    /**
     * Set in onCreate before any click listener is registered, so request() can use it.
     */
    lateinit var folder:File
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title=""
    /**
     * An empty value means there is no report; the view, email and share buttons then only show a
     * toast.
     */
    var pdf_file = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // let the layout extend behind the system bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor =
                ContextCompat.getColor(this@HDBSalesProceedDetailsActivity, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }


        setContentView(R.layout.activity_hdb_sales_proceeds_details)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //it make status bar icons color dark
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR


        }

        // The StrictMode VM policy is process-wide, so installing this one replaces whatever
        // policy was in place for the whole app, not only for this screen.
        val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

        // Runs at start-up, so storage permission is asked for before the user can reach the share
        // button.
        CheckStoragePermission().checkPermission(this@HDBSalesProceedDetailsActivity)

        // The report is saved under a "pdf" folder at the root of external storage; mkdir just
        // returns false when the folder already exists, and that result is not checked.
        var root = android.os.Environment.getExternalStorageDirectory().toString()
        folder = File(root, "pdf")
        folder.mkdir()
        apiClient= ApiClient()
        findViewById<ImageView>(R.id.ic_back)!!.setOnClickListener {
            finish()
        }

        // Without extras, every field keeps its default: amounts stay "" or "0", the TextViews
        // keep their layout text, and pdf_file stays empty, so the buttons only show toasts.
        if (intent.getExtras() != null) {
            bgImage = this.intent.extras!!.getString("image", "")
            if (bgImage != "") {
            if (bgImage != "") {
                Glide.with(this).load(Uri.parse(bgImage)).into(findViewById<ImageView>(R.id.backGroundImage))
            }

            }
            title = this.intent.extras!!.getString("title", "")
            resale_price = this.intent.extras!!.getString("resale_price", "")
            hdb_loan = this.intent.extras!!.getString("hdb_loan", "")
            cpf = this.intent.extras!!.getString("cpf", "")
            depo = this.intent.extras!!.getString("deposit", "")
            resale_levy = this.intent.extras!!.getString("resale_levy", "")
            upgrade_levy = this.intent.extras!!.getString("upgrade_levy", "")
            upgrade_cost = this.intent.extras!!.getString("upgrade_cost", "")
            agency_comm = this.intent.extras!!.getString("agency_comm", "")
            agency_rate = this.intent.extras!!.getString("agency_rate", "")
            // Bundle.getDouble returns 0.0 when the key is missing.
            cash_proceed = this.intent.extras!!.getDouble("cash_proceed")
            log_id = this.intent.extras!!.getString("log_id", "")
            gst_amt = this.intent.extras!!.getString("gst_amt", "")
            other_fee = this.intent.extras!!.getString("other_fee", "")
            isHDB = this.intent.extras!!.getBoolean("isHDB", false)
            pdf_file = this.intent.extras!!.getString("pdf_file", "")

            findViewById<TextView>(R.id.tv_project_title).setText(title)
            // HDB loans hide the loan prepayment and legal fee rows and never read legal_fee,
            // loan_fee or loan_rate, so legal_fee1 and loan_fee1 stay "0".
            if(isHDB) {
                findViewById<RelativeLayout>(R.id.rl_loanPrepayment).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.rl_legalFee).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tv_hdb_bank).setText("HDB Loan")

            }
            else
            {
                findViewById<TextView>(R.id.tv_hdb_bank).setText("Bank Loan")
                legal_fee=this@HDBSalesProceedDetailsActivity.intent.extras!!.getString("legal_fee", "")
                loan_fee=this@HDBSalesProceedDetailsActivity.intent.extras!!.getString("loan_fee", "")
                loan_rate=this@HDBSalesProceedDetailsActivity.intent.extras!!.getString("loan_rate", "")
                findViewById<RelativeLayout>(R.id.rl_loanPrepayment).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.rl_legalFee).setVisibility(View.VISIBLE)
                // Each amount follows the same rule: an empty string or a bare "$" counts as no
                // value and shows "$0"; anything else is shown exactly as received.
                if(legal_fee!="" && legal_fee!="$") {
                    findViewById<TextView>(R.id.tv_legal_fee).setText(legal_fee)
                    // Strips the currency sign and grouping, so "$1,250" becomes "1250".
                    legal_fee1=legal_fee.replace("$","").replace(",","")
                }
                else
                {
                    findViewById<TextView>(R.id.tv_legal_fee).setText("$0")
                    legal_fee1="0"
                }
                if(loan_fee!="" && loan_fee!="$") {
                    // The rate is shown in brackets after the fee, for example "$3,000 (1.5%)";
                    // with no fee the fallback text also carries a zero rate.
                    findViewById<TextView>(R.id.tv_loan_penalty).setText(loan_fee+" ("+loan_rate+")")
                    loan_fee1=loan_fee.replace("$","").replace(",","")
                }
                else
                {
                    findViewById<TextView>(R.id.tv_loan_penalty).setText("$0 (0.0%)")
                    loan_fee1="0"
                }
            }
            findViewById<TextView>(R.id.tv_resale_price).setText(resale_price)
            findViewById<TextView>(R.id.tv_depo_price).setText(depo)
            if(hdb_loan!="" && hdb_loan!="$") {
                findViewById<TextView>(R.id.tv_hdb_price).setText(hdb_loan)
                hdb_loan1=hdb_loan.replace("$","").replace(",","")
            }
            else
            {
                findViewById<TextView>(R.id.tv_hdb_price).setText("$0")
                hdb_loan1="0"
            }
            if(cpf!="" && cpf!="$") {
                findViewById<TextView>(R.id.tv_cpf_price).setText(cpf)
                cpf1=cpf.replace("$","").replace(",","")
            }
            else
            {
                findViewById<TextView>(R.id.tv_cpf_price).setText("$0")
                cpf1="0"
            }
            if(resale_levy!="" && resale_levy!="$") {
                findViewById<TextView>(R.id.tv_resale_levy).setText(resale_levy)
                resale_levy1=resale_levy.replace("$","").replace(",","")
            }
            else
            {
                findViewById<TextView>(R.id.tv_resale_levy).setText("$0")
                resale_levy1="0"
            }
            if(upgrade_levy!="" && upgrade_levy!="$") {
                findViewById<TextView>(R.id.tv_upgrade_levy).setText(upgrade_levy)
                upgrade_levy1=upgrade_levy.replace("$","").replace(",","")
            }
            else
            {
                findViewById<TextView>(R.id.tv_upgrade_levy).setText("$0")
                upgrade_levy1="0"
            }
            if(upgrade_cost!="" && upgrade_cost!="$") {
                findViewById<TextView>(R.id.tv_upgrade_cost).setText(upgrade_cost)
                upgrade_cost1=upgrade_cost.replace("$","").replace(",","")
            }
            else
            {
                findViewById<TextView>(R.id.tv_upgrade_cost).setText("$0")
                upgrade_cost1="0"
            }
            if(agency_comm!="" && agency_comm!="$") {
                findViewById<TextView>(R.id.tv_agency_comm).setText(agency_comm+" ("+agency_rate+")")
                agency_comm1=agency_comm.replace("$","").replace(",","")
            }
            else
            {
                findViewById<TextView>(R.id.tv_agency_comm).setText("$0 (0%)")
                agency_comm1="0"
            }
            if(gst_amt!="" && gst_amt!="$") {
                findViewById<TextView>(R.id.tv_gst_price).setText(gst_amt)
                gst_amt1=gst_amt.replace("$","").replace(",","")
            }
            else
            {
                findViewById<TextView>(R.id.tv_gst_price).setText("$0")
                gst_amt1="0"
            }
            if(other_fee!="" && other_fee!="$") {
                findViewById<TextView>(R.id.tv_other_fees).setText(other_fee)
                other_fee1=other_fee.replace("$","").replace(",","")
            }
            else
            {
                findViewById<TextView>(R.id.tv_other_fees).setText("$0")
                other_fee1="0"
            }

            // Only prints the collected values to standard output.
            System.out.println("all data "+resale_price+" "+hdb_loan1+" "+cpf1+" "+depo+" "+resale_levy1+" "+upgrade_levy1+" "+upgrade_cost1+" "+agency_comm1+" "+gst_amt1+" "+other_fee1)
            // Produces "$" with comma grouping and two decimals, for example 1234.5 gives
            // "$1,234.50".
            val format = NumberFormat.getCurrencyInstance(Locale.US)

            // Rounds the proceeds to two decimals so that a whole-dollar amount can be detected by
            // its "00" fraction.
            val new_value= df2.format(cash_proceed)
            System.out.println("new value "+new_value)
            if(new_value.contains(".")) {
                val dote = new_value.split(".")
                // Whole-dollar case, traced: 150000.0 gives "150000.00", so dote[1] is "00" and
                // dote[0] is "150000".
                if (dote[1] == "00") {
                    val new_doub_val: String = dote[0]
                    // Continuing the example, the currency format gives "$150,000.00" and keeping
                    // the part before the dot shows "$150,000".
                    val formatted_doub_formatted=format.format(new_doub_val.toDouble()).split(".")[0]
                    System.out.println("stsrs " + formatted_doub_formatted)
                    findViewById<TextView>(R.id.tv_cash_proceed).setText(formatted_doub_formatted)
                } else {
                    // Fractional case, traced: 1234.5 gives "1234.50", which is parsed back and
                    // formatted as "$1,234.50".
                    val formatted = String.format(Locale.US, "%.02f", cash_proceed);
                    findViewById<TextView>(R.id.tv_cash_proceed).setText(format.format(formatted.toDouble()))
                }
            }

        }
        // Button for opening the PDF in the viewer
        findViewById<ImageView>(R.id.ib_save_button).setOnClickListener {

            // Hands the report URL to the in-app viewer together with the title, background image
            // and log_id, so that screen can show the same header and report.
            if (pdf_file!="") {
                val intent = Intent(this@HDBSalesProceedDetailsActivity, PropertyTypeWebviewPdf::class.java)
                intent.putExtra("pdfurl", pdf_file)
                // Uses the title TextView's text, which equals title whenever extras were present.
                intent.putExtra("file_name",""+findViewById<TextView>(R.id.tv_project_title).getText().toString())
                intent.putExtra("pagename","calculator")
                intent.putExtra("tittle",title)
                intent.putExtra("bg_image",bgImage)
                intent.putExtra("log_id",log_id)
                startActivity(intent)
            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }

        }
        // Emailing is done by the server from log_id; the popup only confirms the action with the
        // user first.
        findViewById<ImageView>(R.id.iv_msg).setOnClickListener {
            if (pdf_file!="") {


                sendEmailPopup()


            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }
        }

        // Sharing needs a local copy, so the report is downloaded into folder and then handed to a
        // share chooser.
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            if (pdf_file!="") {

                // Permission is checked again just before writing to the external "pdf" folder.
                // The overlay and indicator stay up until the download finishes or fails and
                // they are hidden on the UI thread.
                CheckStoragePermission().checkPermission(this@HDBSalesProceedDetailsActivity)
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl)!!.setVisibility(View.VISIBLE)
                findViewById<AVLoadingIndicatorView>(R.id.avl)!!.show()
                request()


            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
                    }
        }
    }
    /**
     * Collects only the storage permissions not yet granted and requests them in a single dialog.
     * It returns true when both are already granted; otherwise it returns false at once, and the
     * answer arrives later through the activity's permission result callback under
     * ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionReadStorage: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionWriteStorage: Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val listPermissionsNeeded: MutableList<String> = java.util.ArrayList()
        if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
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
     * The download runs on a plain background Thread because it blocks. The overlay is hidden
     * either by DownloadFile when it finishes or by the IOException handler here.
     */
    fun request() {

        Thread {
            System.out.println("pdfff " + pdf_file)
            var downFile: File? = null
            try {
                // The file takes its name from the report title, so two reports with the same
                // title share one path in folder.
                val fileName = "$title.pdf"
                downFile = File(folder, fileName)
                // Below Android Q the empty target file is created first; createNewFile returns
                // false without throwing when it already exists. From Q on, the file is left for
                // downloadAndSaveFile to handle.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    downFile!!.createNewFile()
                }
                DownloadFile(pdf_file, downFile!!, fileName)
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl)!!.hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl)!!.setVisibility(View.GONE)
                }
            }
        }.start()

    }

    /**
     * Runs on the worker thread started by request(), so the blocking downloadAndSaveFile call
     * stays off the UI thread. The UI work that follows is posted with runOnUiThread.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {
        val file =  DownLoadFileAndSave().downloadAndSaveFile(
            this@HDBSalesProceedDetailsActivity,
            fileURL,
            directory,
            fileName
        )


        runOnUiThread(Runnable {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl)!!.hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl)!!.setVisibility(View.GONE)
            // A null Uri from the download still hides the overlay but opens no share chooser.
            if (file != null) {
                shareFile(file)
            }
        })

    }

    /**
     * Sends the Uri as an ACTION_SEND stream typed application/pdf and wraps it in a chooser, so
     * the user picks the receiving app each time.
     */
    fun shareFile(readUriFile: Uri){
        System.out.println("pdffff "+readUriFile)
        val intent= Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.setType("application/pdf")
        // setFlags replaces any existing flags on the intent, leaving only
        // FLAG_ACTIVITY_NO_HISTORY.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.putExtra(Intent.EXTRA_STREAM, readUriFile)
        startActivity(Intent.createChooser(intent, "Share File"))

    }

    /**
     * Builds a confirmation dialog that shows the signed-in user's email from SharedPref and the
     * report title. Only the OK button starts the request.
     */
    fun sendEmailPopup(){

        var inflater = LayoutInflater.from(this)
        var popupView = inflater.inflate(R.layout.property_type_details_send_email_popup, null)
        val build = AlertDialog.Builder(this)
        build.setView(popupView)
        val dialog: AlertDialog = build.create()
        dialog.window?.attributes
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Sets the same view again, this time with 15 pixels of spacing on the left and right.
        dialog.setView(popupView, 15, 0, 15, 0);
        // Back presses and outside taps cannot dismiss it, so one of the two buttons must be used.
        dialog.setCancelable(false)
        var tv_pdf_name=popupView.findViewById<TextView>(R.id.tv_pdf_name)
        var bt_ok=popupView.findViewById<Button>(R.id.bt_ok)
        popupView.findViewById<TextView>(R.id.ib_useremail).setText(SharedPref.getInstance(this@HDBSalesProceedDetailsActivity).email)
        var bt_cancel=popupView.findViewById<Button>(R.id.bt_cancel)
        tv_pdf_name.setText(findViewById<TextView>(R.id.tv_project_title).getText().toString())
        bt_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                dialog.cancel()

            }

        })
        bt_ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // The dialog is closed before the request starts, so the loading overlay appears
                // on the activity itself.
                dialog.cancel()
                sentMsgApicall()
            }

        })
        val w = dialog.window
        // The window animation is set before show() so that it applies to the dialog's entrance.
        w!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }
    /**
     * Asks the server to email the report identified by log_id. The overlay stays visible until the
     * request completes or fails.
     */
    internal fun sentMsgApicall() {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl)!!.setVisibility(View.VISIBLE)
        findViewById<AVLoadingIndicatorView>(R.id.avl)!!.show()

        val apiInterface = apiClient.sendHeadernew(this@HDBSalesProceedDetailsActivity)!!.create(ApiService::class.java)

        try {

            // The request body carries only log_id; the server works out the report and recipient
            // from it and from the headers that sendHeadernew adds.
            val call = apiInterface.sendReport(GeneratePdfRequest(log_id))
            call.enqueue(object : Callback<SendReportResponse> {
                // On Android, Retrofit runs enqueue callbacks on the main thread, so views are
                // changed here directly.
                override fun onResponse(
                    call: Call<SendReportResponse>,
                    response: Response<SendReportResponse>
                ) {


                    val res = response.body()
                    // Success needs a parsed body that reports isSuccess and code 200. Without a
                    // body, for example on an HTTP error, the last branch runs instead.
                    if (res != null && res.serverResponse.isSuccess && res.serverResponse.code == 200) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl)!!.setVisibility(View.GONE)

                        Toast.makeText(this@HDBSalesProceedDetailsActivity, "" + res.serverResponse.message, Toast.LENGTH_LONG).show()

                    } else if (res != null && res.serverResponse.code == 601) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl)!!.hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl)!!.setVisibility(View.GONE)
                        SharedPref.getInstance(this@HDBSalesProceedDetailsActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@HDBSalesProceedDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        Toast.makeText(this@HDBSalesProceedDetailsActivity, "" + (res?.serverResponse?.message ?: response.message()), Toast.LENGTH_LONG).show()
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl)!!.hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl)!!.setVisibility(View.GONE)
                    }


                }

                // Network or parsing failures end here, with the overlay removed and the
                // throwable's message shown.
                override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl)!!.hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl)!!.setVisibility(View.GONE)
                    Toast.makeText(this@HDBSalesProceedDetailsActivity, "" + t.message, Toast.LENGTH_SHORT).show()

                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sets or clears the given bits on a copy of the window attributes, then assigns the
     * attributes back, since the change takes effect only on that assignment. For example, on =
     * false removes just those bits and keeps every other flag.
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
