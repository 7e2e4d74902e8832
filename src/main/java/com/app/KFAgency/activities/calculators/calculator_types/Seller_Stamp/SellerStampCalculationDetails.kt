/*
 * Shows a seller stamp duty result that another screen passes in through intent extras, and offers
 * three actions on the PDF link that comes with it. onCreate copies the extras into fields, fills
 * the text views and formats the price and duty amounts as US dollars. The listeners then read
 * those fields. Share runs request on a worker thread, which hands a target file to DownloadFile,
 * which returns to the UI thread to hide the overlay and open the share chooser. Email goes from
 * sendEmailPopup to sentMsgApicall, which posts log_id to the server. Both paths need folder and
 * apiClient, which onCreate sets before any listener exists.
 */
package com.app.KFAgency.activities.calculators.calculator_types.Seller_Stamp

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
import com.app.KFAgency.models.SendReportServerResponse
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

class SellerStampCalculationDetails : AppCompatActivity() {
   var property_type = ""
   var dop = ""
   var dos = ""
   var rate = ""
   /**
    * Dollar amounts taken from the extras; onCreate formats price into tv_price and ssd into
    * tv_stamp_amt.
    */
   var price= 0.0
   var ssd= 0.0
   /**
    * Sent to the server as the GeneratePdfRequest body and forwarded to the PDF viewer.
    */
   var log_id = ""
   /**
    * PDF URL; while it is empty, the save, share and email buttons only show a toast.
    */
   var pdf_file = ""
   var bgImage = ""
   private lateinit var apiClient: ApiClient
   lateinit var folder: File
   lateinit var receiver: BroadcastReceiver
   /**
    * Download id that the receiver looks up; the receiver's !! throws if it is still null when a
    * completion broadcast arrives.
    */
   var queId: Long? = null
   private lateinit var downloadManager: DownloadManager
   /**
    * Always two decimals with '.' as separator; DecimalFormat rounds HALF_EVEN by default, so
    * 0.125 becomes "0.12".
    */
   private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
   /**
    * Used as the shown title, as the name of the shared file and as an extra for the PDF viewer.
    */
   private var title :String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar, and FLAG_LAYOUT_NO_LIMITS lets the layout draw behind the system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor = ContextCompat.getColor(this@SellerStampCalculationDetails,
                R.color.statusBarColor
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_seller_calculation_details)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status bar icons on API 23+; assigning systemUiVisibility replaces any flags
            // set earlier.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Shared PDFs are written into a "pdf" directory at the external storage root; mkdir
        // returns false when it already exists, and that result is ignored.
        folder = File(Environment.getExternalStorageDirectory().toString(), "pdf")
        folder.mkdir()

        apiClient = ApiClient()
        // Replaces the process-wide StrictMode VM policy with one built from a fresh builder.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        val checkStoragePermission = CheckStoragePermission()
        checkStoragePermission.checkPermission(this@SellerStampCalculationDetails)
        findViewById<ImageView>(R.id.ic_back).setOnClickListener(View.OnClickListener { finish() })
        // Without extras every field keeps its default, so pdf_file stays empty and the text views
        // keep their layout values.
        if (intent.extras != null) {
            title = intent.extras!!.getString("title","")
            property_type = intent.extras!!.getString("property_type","")
            dop = intent.extras!!.getString("dop","")
            dos = intent.extras!!.getString("dos","")
            price = intent.extras!!.getDouble("price",0.0)
            ssd = intent.extras!!.getDouble("ssd",0.0)
            rate = intent.extras!!.getString("rate","")
            log_id = intent.extras!!.getString("log_id","")
            pdf_file = intent.extras!!.getString("pdf_file","")
            bgImage = intent.extras!!.getString("image","")
            // The "image" extra is a URI string that Glide loads into the background view.
            if (bgImage != "") {
                if (bgImage != "") {
                    Glide.with(this@SellerStampCalculationDetails).load(Uri.parse(bgImage)).into(findViewById<ImageView>(R.id.backGroundImage))
                }
            }

            findViewById<TextView>(R.id.tv_prop).text = property_type
            findViewById<TextView>(R.id.tv_dop).text = dop
            findViewById<TextView>(R.id.tv_dos).text = dos
            findViewById<TextView>(R.id.tv_project_title).text = title
            val r = rate.toDouble().toInt()
            findViewById<TextView>(R.id.tv_stamp_rate).text = "" + r.toString() + "%"

            // The US currency format adds "$" and comma grouping, for example 2500.0 becomes
            // "$2,500.00".
            val c = NumberFormat.getCurrencyInstance(Locale.US)
            val  fPrice = df2.format((price))
            println("new value " + fPrice)
            // df2 always gives two decimals, so this checks whether the price is a whole amount.
            // Whole amounts lose the cents: 1500000.0 gives "1500000.00", then "$1,500,000.00",
            // then "$1,500,000". Other amounts keep them: 1234.5 gives "$1,234.50". df2 uses '.'
            // as its decimal separator whatever the default locale is.
            if (fPrice.contains(".")) {
                if (fPrice.split(".").get(1) == "00") {
                    val  ePrice = c.format((fPrice.split(".").get(0)).toDouble())
                    val splitPriceAss = ePrice.split(".").get(0)
                    println("stsrs " + splitPriceAss)
                    findViewById<TextView>(R.id.tv_price).text = "" + splitPriceAss
                } else {
                    val  p = String.format(Locale.US, "%.02f", price)
                    findViewById<TextView>(R.id.tv_price).text = c.format(p.toDouble())
                }

            }

            // Same whole-amount rule for the stamp duty: 24000.0 shows as "$24,000", while
            // 1234.567 becomes "1234.57" in df2 and shows as "$1,234.57".
            val  curretAmt = df2.format((ssd))
            println("new value " + curretAmt)
            if (curretAmt.contains(".")) {
                if (curretAmt.split(".").get(1) == "00") {
                    val  ePrice = c.format((curretAmt.split(".").get(0)).toDouble())
                    val splitPriceAss = ePrice.split(".").get(0)
                    println("stsrs " + splitPriceAss)
                    findViewById<TextView>(R.id.tv_stamp_amt).text = "" + splitPriceAss
                } else {
                    val  p = String.format(Locale.US, "%.02f", ssd)
                    findViewById<TextView>(R.id.tv_stamp_amt).text =  c.format(p.toDouble())
                }

            }

        }

        // Opens the PDF viewer; the extra keys here must match the ones that activity reads, and
        // file_name is the title view's text, which equals title after onCreate.
        findViewById<ImageView>(R.id.ib_save_button).setOnClickListener {
            if (pdf_file != "") {
                val intent = Intent(this@SellerStampCalculationDetails, PropertyTypeWebviewPdf::class.java)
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

        // Checks permission again, then covers the screen with the overlay and spinner; only
        // DownloadFile or the IOException branch in request hides them.
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            if (pdf_file != "") {
                val r =  CheckStoragePermission()
                r.checkPermission(this@SellerStampCalculationDetails)
                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
                findViewById<AVLoadingIndicatorView>(R.id.avl).show()
                request()
            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }
        }
        // Email asks for confirmation in a dialog before any network call is made.
        findViewById<ImageView>(R.id.iv_msg).setOnClickListener {
            if (pdf_file != "") {
                sendEmailPopup()
            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }
        }


    }

    /**
     * ORs the bits in or ANDs them out: flags 0b0110 with bits 0b0010 and on=false gives 0b0100.
     * Reassigning attributes is what makes the window apply the change.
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
     * Collects whichever storage permissions are not granted and requests them together. Returns
     * true only when both are already granted; false means a request is pending and its answer
     * arrives asynchronously under the request code borrowed from ProjectContactDetailsActivity.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionReadStorage = ContextCompat.checkSelfPermission(
            this@SellerStampCalculationDetails,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val permissionWriteStorage = ContextCompat.checkSelfPermission(
            this@SellerStampCalculationDetails,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val listPermissionsNeeded: MutableList<String> = ArrayList()
        if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(
                this@SellerStampCalculationDetails,
                listPermissionsNeeded.toTypedArray(),
                ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }
    /**
     * Runs off the main thread because DownloadFile calls downloadAndSaveFile directly. The file
     * is named from title, so "Seller Stamp" gives "Seller Stamp.pdf" in folder. Below Android Q
     * an empty file is created first; createNewFile just returns false if it exists. An
     * IOException clears the overlay and shows a toast.
     */
    fun request() {
        Thread {
            System.out.println("pdfff " + pdf_file)
            try {
                val  fileName = "$title.pdf"
                val  file =
                    File(folder, fileName)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    file.createNewFile()
                }
                DownloadFile(pdf_file, file, fileName)
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(applicationContext, "Unable to save the file", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    /**
     * Runs on request's worker thread. Whatever downloadAndSaveFile returns, the overlay is hidden
     * on the UI thread; a null URI ends the flow with no share and no message.
     */
    fun DownloadFile(
       fileURL: String?, directory: File?, fileName: String
    ) {
       val uri =  DownLoadFileAndSave().downloadAndSaveFile(this@SellerStampCalculationDetails,fileURL,directory,fileName)
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            if (uri != null) {
                shareFile(uri)
            }
        }
    }


    /**
     * Sends the PDF URI as EXTRA_STREAM with the application/pdf type, wrapped in a chooser so the
     * user picks the target app.
     */
    fun shareFile(readUriFile: Uri) {
       System.out.println("pdffff " + readUriFile)
       val  sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "application/pdf"
        sendIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        sendIntent.putExtra(Intent.EXTRA_STREAM, readUriFile)
        startActivity(Intent.createChooser(sendIntent, "Share File"))
    }

    /**
     * Builds a dialog that can't be cancelled from outside and shows the stored account email and
     * the title. Only its two buttons close it, and OK closes it before calling sentMsgApicall.
     */
    fun sendEmailPopup() {
       val  mInflater =
            LayoutInflater.from(this@SellerStampCalculationDetails)
       val  mView: View = mInflater.inflate(R.layout.property_type_details_send_email_popup, null)
       val  mBuilder = AlertDialog.Builder(this@SellerStampCalculationDetails)
        mBuilder.setView(mView)
       val  dialog: AlertDialog = mBuilder.create()
        dialog.window?.attributes
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Replaces the view set on the builder, adding 15px spacing on the left and right.
        dialog.setView(mView, 15, 0, 15, 0)
        dialog.setCancelable(false)
       val  tv_pdf_name: TextView = mView.findViewById(R.id.tv_pdf_name)
       val  btn_ok: Button = mView.findViewById(R.id.bt_ok)
       val  btn_usemail: TextView = mView.findViewById(R.id.ib_useremail)
       val  btn_cancel: Button = mView.findViewById(R.id.bt_cancel)
       val en = SharedPref.getInstance(this@SellerStampCalculationDetails).email
        btn_usemail.text = en
        tv_pdf_name.text = findViewById<TextView>(R.id.tv_project_title).text.toString()
        btn_cancel.setOnClickListener { dialog.cancel() }

        btn_ok.setOnClickListener {
            dialog.cancel()
            sentMsgApicall()
        }
        // The animation style is set before show so it applies to the dialog's entrance.
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()

    }

    /**
     * Shows the overlay, builds ApiService from apiClient's header-adding client and enqueues
     * sendReport with log_id. Retrofit on Android delivers callbacks on the main thread, so they
     * change views directly.
     */
    internal fun sentMsgApicall() {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val service: ApiService =
            apiClient.sendHeadernew(this@SellerStampCalculationDetails).create(ApiService::class.java)
        try {
            val  sendPdfCall = service.sendReport(
                GeneratePdfRequest(log_id)
            )
            sendPdfCall.enqueue(object : Callback<SendReportResponse?> {
                override fun onResponse(
                    call: Call<SendReportResponse?>,
                    response: Response<SendReportResponse?>
                ) {
                   val  postDetails = response.body()
                   val  serverResponse: SendReportServerResponse?
                   serverResponse = postDetails?.serverResponse
                    // Success needs a parsed body whose serverResponse has isSuccess true and code
                    // 200; the server's message is then shown as a toast.
                    if (serverResponse != null && serverResponse.isSuccess && serverResponse.code == 200) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(
                            this@SellerStampCalculationDetails,
                            "" + serverResponse.message,
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (serverResponse?.code == 601) {
                        // Code 601 clears all stored preferences and opens LoginActivity.
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        SharedPref.getInstance(this@SellerStampCalculationDetails).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        val i =
                            Intent(this@SellerStampCalculationDetails, LoginActivity::class.java)
                        startActivity(i)

                    } else {
                        // Any other outcome lands here, including a null body such as on an HTTP
                        // error, and shows the server message or the fallback text.
                        Toast.makeText(
                            this@SellerStampCalculationDetails,
                            "" + (serverResponse?.message ?: "Unable to send email"),
                            Toast.LENGTH_LONG
                        ).show()
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    }
                }

                // Network or parsing failures, where no response was received, only clear the
                // overlay and show a retry message.
                override fun onFailure(call: Call<SendReportResponse?>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@SellerStampCalculationDetails, "Unable to send email. Please try again", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
    //download manager
    private fun initBroadcastReceiver() {
        // Handles DownloadManager completion broadcasts by looking up the queId download in
        // downloadManager; both must be set before a broadcast arrives. On success the local URI
        // is sent with ACTION_SEND without a chooser; a failure shows a toast, and other statuses
        // are ignored.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Assumes the broadcast always carries an intent; a null intent would throw here.
                val  action = intent!!.action
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                   val  query = DownloadManager.Query()
                    query.setFilterById(queId!!)
                    val  manager = downloadManager
                    val  cursor: Cursor = manager.query(query)
                    if (cursor.moveToFirst()) {
                       val  columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        val  status = cursor.getInt(columnIndex)
                        if (DownloadManager.STATUS_SUCCESSFUL == status) {
                            Toast.makeText(applicationContext, "Download Completed", Toast.LENGTH_SHORT).show()
                            val fileUri = Uri.parse(
                                cursor.getString(
                                    cursor.getColumnIndex(
                                        DownloadManager.COLUMN_LOCAL_URI
                                    )
                                )
                            )
                            val  share = Intent()
                            share.action = Intent.ACTION_SEND
                            share.type = "application/pdf"
                            share.putExtra(Intent.EXTRA_STREAM, fileUri)
                            startActivity(share)
                        } else if (DownloadManager.STATUS_FAILED == status) {
                            Toast.makeText(applicationContext, "Download Failed", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }



}
