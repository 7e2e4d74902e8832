/*
 * Shows a detailed breakdown of a property purchase calculation and lets the user view, share or
 * email the PDF report for it. onCreate reads values from the intent extras and from the
 * housing-loan and stamp-duty results held in AppConstantForNextScreen. It formats each amount as
 * US currency into its label, then fills a payment-stage timeline and an optional buyer list. The
 * timeline marks its first two stages at once and the remaining stages the first time the user
 * scrolls past 14% of the content. The share, save and email icons each need a non-empty pdf_file.
 * Save opens the PDF in a viewer activity, share downloads it on a background thread and hands it
 * to the system share sheet, and email asks the server to send the report for log_id; during a
 * download or request a translucent overlay with a loading indicator covers the screen until the
 * callbacks hide it.
 */
package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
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
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf.PropertyTypeWebviewPdf
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyersListAdapter
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.ListItem
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.TimelineAdapter
import com.app.KFAgency.models.BSDBuyer
import com.app.KFAgency.models.BuyerRequest
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.ProgressivePaymentStage
import com.app.KFAgency.models.SendReportResponse
import com.app.KFAgency.models.SendReportServerResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.CheckStoragePermission
import com.app.KFAgency.util.Constant.AppConstantForNextScreen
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

import kotterknife.bindView

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own View.OnClickListener, so every view registered in intialize is routed
 * through the single onClick and told apart by id.
 */
class ProgressivePaymentsProCalculatorDeatailsActivity : AppCompatActivity(), View.OnClickListener {
    var interest_rate: Double = 0.0
    var loan_per: Double = 0.0
    lateinit var timelineAdapter: TimelineAdapter
    var tenure: Int = 0
    var sale_price: Double = 0.0
    lateinit var mContext: Context
    /**
     * Holds the additional buyer stamp duty taken from the shared stamp-duty result, not from the
     * intent extra of the same name; it feeds both the tv_Absd label and the total.
     */
    var balance: Double = 0.0
    var buyer_stamp_duty: Double = 0.0
    /**
     * One-shot flag: set once the scroll listener has marked the later timeline stages, so
     * scrolling further does not mark them again or repeat the notifications.
     */
    var isProgress: Boolean = false;

    private lateinit var buyersListAdapter: BuyersListAdapter
    var queId: Long? = null
    private lateinit var apiClient: ApiClient;
    private var downloadManager: DownloadManager? = null
    lateinit var folder: File
    lateinit var receiver: BroadcastReceiver
    val ORIENTATION = "orientation"
    /**
     * Replaced by the list passed in the intent. It must hold at least two stages by the time the
     * timeline is built, because indexes 0 and 1 are written directly. The same list is handed to
     * TimelineAdapter, and its progress flags are then changed in place.
     */
    var progressivePaymentStage: List<ProgressivePaymentStage> = ArrayList<ProgressivePaymentStage>();
    var buyerList: ArrayList<BuyerRequest> = ArrayList()


    var loan_percentage: Double = 0.0

    var option_to_purchase: String = "0"
    var sale_and_purchase: String = "0"
    var log_id: String = ""
    /**
     * The fixed "0.00" pattern with US symbols always yields exactly two decimals after a '.',
     * which every split(".") check below depends on, whatever the device locale.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

    val ib_save_button: ImageView by bindView(R.id.ib_save_button)
    val iv_msg: ImageView by bindView(R.id.iv_msg)
    val iv_share: ImageView by bindView(R.id.iv_share)
    val ic_back: ImageView by bindView(R.id.ic_back)
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    val avi: AVLoadingIndicatorView by bindView(R.id.avi)

    var bgImage: String = ""
    var title: String = ""

    var pdf_file: String = ""
    /**
     * Stored as Double.toString of the extra, e.g. 0.0 becomes "0.0"; the ABSD label is filled
     * from balance instead.
     */
    var additional_buyer_stamp_duty: String = ""

    val items = ArrayList<ListItem>()
    var buyer_list: ArrayList<BSDBuyer> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar and lets the layout draw beneath it by removing the window's
        // layout limits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Status bar colour and drawing without layout limits
            val w = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            w.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_progressive_payments_pro_calculator_deatails)
        // The light status bar flag switches the status bar icons to a dark tint so they stay
        // visible over a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView: View = getWindow().getDecorView()
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        mContext = this;
        // Must run before setProgressBar, because it creates timelineAdapter, which the scroll
        // listener installed there uses; a scroll before that assignment would hit an
        // uninitialised lateinit.
        getDataFromIntent();

        var permission: CheckStoragePermission = CheckStoragePermission();
        permission.checkPermission(this)

        // Shared PDFs are saved under a "pdf" folder at the external storage root; mkdir returns
        // false when the folder already exists, and that result is ignored.
        var filePath = Environment.getExternalStorageDirectory().toString()
        folder = File(filePath, "pdf")
        folder.mkdir();


        apiClient = ApiClient()


        // Installs a VM policy built from a fresh builder, which replaces whatever VM policy was
        // active at this point.
        var builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure()



        setProgressBar();
        intialize();
    }

    /**
     * Registering click listeners on the overlay and the loading indicator makes them clickable,
     * so while they are shown they take taps that would otherwise reach the views beneath; onClick
     * has no branch for them, so those taps do nothing.
     */
    private fun intialize() {
        ib_save_button.setOnClickListener(this)

        iv_msg.setOnClickListener(this)
        iv_share.setOnClickListener(this)
        rl_transparent.setOnClickListener(this)
        avi.setOnClickListener(this)
        ic_back.setOnClickListener(this)


    }

    /**
     * Wires the one-time timeline reveal to scrolling and animates the progress wheel from empty
     * to full.
     */
    private fun setProgressBar() {
        findViewById<SpringScrollView>(R.id.ns_scrollview).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener() { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                //here getChild(0) is nothing but your inner RelativeLayout/LinearLayout (which is direct child of scrollView)
                var viewHeight: Int = v.getChildAt(0).getHeight();
                // Scroll position as a share of the content height, e.g. scrollY 300 with a 2000
                // px child gives 15.0; the division is in Double, so a zero height gives Infinity
                // or NaN rather than throwing.
                var percent = (scrollY / viewHeight.toDouble()) * 100
                println("scroll pos " + scrollY + " " + percent)
                // Past 14% the later stages are marked once; with the example above 15.0 > 14
                // triggers it, while 280 of 2000 (14.0) does not.
                if (percent > 14 && !isProgress) {

                    progressivePaymentStage.indices.forEach { pos ->

                        if (pos != 0 && pos != 1) {

                            println("iss " + pos)
                            progressivePaymentStage[pos].progress = true
                            timelineAdapter.notifyItemChanged(pos)
                        }

                    }
                    isProgress = true

                }

            }
        )

        Log.e(
            "TAG",
            "ProgressiveDetailsActivity progressWheel.isShown: " + findViewById<ProgressBar>(R.id.progressWheel).isShown
        );

        // Animates the ProgressBar's "progress" property from 0 to 100 over 2000 ms, slowing
        // towards the end because of the decelerate interpolator.
        val animation: ObjectAnimator = ObjectAnimator.ofInt(
            findViewById<ProgressBar>(R.id.progressWheel),
            "progress",
            0, 100
        )
        animation.duration = 2000 //in milliseconds
        animation.setInterpolator(DecelerateInterpolator())
        animation.start()

        Log.e(
            "TAG",
            "ProgressiveDetailsActivity progressWheel.isShown1: " + findViewById<ProgressBar>(R.id.progressWheel).isShown
        );

    }

    /**
     * Reads every input, fills all labels, then builds the timeline and buyer lists. The labels
     * are filled only when extras exist, but the timeline code after that block always runs and
     * needs at least two payment stages.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun getDataFromIntent() {
        if (intent.extras != null) {
            val extra = intent.extras
            // getString with a default returns "" for a missing key, so the image load below is
            // skipped and the title label is left blank.
            title = extra!!.getString("title", "")
            bgImage = extra!!.getString("image", "")

            if (bgImage != "" && bgImage != null) {
                Glide.with(this).load(Uri.parse(bgImage)).into(findViewById<ImageView>(R.id.backGroundImage))
            }

            findViewById<TextView>(R.id.tv_project_title).text = title

            // Missing numeric extras come back as 0.0 or 0, and the amounts derived from them are
            // then shown as $0.
            sale_price = extra!!.getDouble("sale_price");
            tenure = extra!!.getInt("tenure");
            loan_per = extra!!.getDouble("loan");
            interest_rate = extra!!.getDouble("interestRate");
            log_id = extra!!.getString("log_id", "");

            pdf_file = extra!!.getString("pdf_file", "");
            Log.d("tehpds", "pfd file " + pdf_file)
            additional_buyer_stamp_duty = extra!!.getDouble("additional_buyer_stamp_duty").toString();

            loan_percentage = extra!!.getDouble("loan_percentage")
            option_to_purchase = extra!!.getString("option_to_purchase", "0")
            sale_and_purchase = extra!!.getString("sale_and_purchase", "0")

            // A missing buyer list becomes empty, which keeps the buyers RecyclerView from being
            // set up below.
            buyer_list = intent.getParcelableArrayListExtra("buyer_list") ?: ArrayList<BSDBuyer>()

            Log.d("housingLoan", "housin pdf valu is " + pdf_file);


            progressivePaymentStage =
                intent.getParcelableArrayListExtra("progressive_payment_stages") ?: ArrayList()

            // These come from the shared AppConstantForNextScreen responses rather than the
            // intent, so they must already be populated when this screen opens.
            balance = AppConstantForNextScreen.calculatebsdandabsdResp.result.additional_buyer_stamp_duty
            buyer_stamp_duty = AppConstantForNextScreen.calculatebsdandabsdResp.result.buyer_stamp_duty


            Log.d("housingLoan", "housing loan " + AppConstantForNextScreen.calculateHousingLoanResp.result.cash_per_cpf_amount)
            findViewById<TextView>(R.id.tv_option).text = "Option to Purchase \n(" + option_to_purchase + "%)"
            findViewById<TextView>(R.id.tv_sop).text = "Sale & Purchase (" + sale_and_purchase + "%)"

            val formatter =
                NumberFormat.getCurrencyInstance(Locale.US) //returns a new instance of currency

            // The buyer stamp duty label always drops the cents: 1234.56 becomes "1234.56", then
            // "1234", then "$1,234.00", and the text before the '.' gives "$1,234".
            var st = df2.format(buyer_stamp_duty)
            println("new value " + st)
            // df2 uses Locale.US, so its output always contains '.' and the label is always set.
            if (st.contains(".")) {
                var str = st.split(".")
                var price = str[0].toDouble()
                var currencyText = formatter.format(price)
                val wholeDollarText = currencyText.split(".")[0]
                println("stsrs " + wholeDollarText)
                findViewById<TextView>(R.id.tv_balance).text = wholeDollarText
            }

            findViewById<TextView>(R.id.tv_ltvtitle).text =
                "Loan-to-value LTV(" + AppConstantForNextScreen.calculateHousingLoanResp.result.ltv_limit_percentage + "%)"
            // The cash/CPF share is what remains after the LTV and minimum-cash percentages, each
            // truncated by toInt: LTV 75 and cash 5 give 100 - 80 = 20%.
            findViewById<TextView>(R.id.tv_cashOrCpftitle).text =
                "Additional Cash \nand/or CPF(" + (100 - (AppConstantForNextScreen.calculateHousingLoanResp.result.cash_component_percentage.toInt() + AppConstantForNextScreen.calculateHousingLoanResp.result.ltv_limit_percentage.toInt())) + "%)"

            findViewById<TextView>(R.id.tvmc).text =
                "Minimum Cash(" + AppConstantForNextScreen.calculateHousingLoanResp.result.cash_component_percentage + "%)"

            // Each amount below follows one rule: when the rounded cents are "00" the dollar
            // figure is shown without decimals, otherwise with two. For example 50000.0 shows as
            // "$50,000" and 50000.5 as "$50,000.50".
            st = df2.format(AppConstantForNextScreen.calculateHousingLoanResp.result.cash_component_amount)
            println("new value " + st)

            if (st.contains(".")) {
                var str = st.split(".")
                var price = str[0]
                if (st.split(".")[1] == "00") {
                    var currencyText = formatter.format(price.toDouble())
                    val wholeDollarText = currencyText.split(".")[0]
                    println("stsrs " + wholeDollarText)
                    findViewById<TextView>(R.id.tv_minCash).text = wholeDollarText
                } else {
                    // Re-rounding with %.02f and parsing back gives the currency formatter a value
                    // already at two decimals, so its output matches the cents checked above.
                    val twoDecimalText =
                        String.format(Locale.US, "%.02f", AppConstantForNextScreen.calculateHousingLoanResp.result.cash_component_amount)
                    val currencyText = formatter.format(twoDecimalText.toDouble())

                    findViewById<TextView>(R.id.tv_minCash).text = currencyText
                }
            }
            st = df2.format(AppConstantForNextScreen.calculateHousingLoanResp.result.cash_per_cpf_amount)
            println("new value " + st)

            if (st.contains(".")) {
                var str = st.split(".")
                var price = str[0]
                if (st.split(".")[1] == "00") {
                    var currencyText = formatter.format(price.toDouble())
                    val wholeDollarText = currencyText.split(".")[0]
                    println("stsrs " + wholeDollarText)
                    findViewById<TextView>(R.id.tv_cashOrCpf).text = wholeDollarText
                } else {
                    val twoDecimalText =
                        String.format(Locale.US, "%.02f", AppConstantForNextScreen.calculateHousingLoanResp.result.cash_per_cpf_amount)
                    val currencyText = formatter.format(twoDecimalText.toDouble())

                    findViewById<TextView>(R.id.tv_cashOrCpf).text = currencyText
                }
            }

            st = df2.format(AppConstantForNextScreen.calculateHousingLoanResp.result.ltv_limit_amount)
            println("new value " + st)

            if (st.contains(".")) {
                var str = st.split(".")
                var price = str[0]
                if (st.split(".")[1] == "00") {
                    var currencyText = formatter.format(price.toDouble())
                    val wholeDollarText = currencyText.split(".")[0]
                    println("stsrs " + wholeDollarText)
                    findViewById<TextView>(R.id.tv_ltv).text = wholeDollarText
                } else {
                    val twoDecimalText = String.format(Locale.US, "%.02f", AppConstantForNextScreen.calculateHousingLoanResp.result.ltv_limit_amount)
                    val currencyText = formatter.format(twoDecimalText.toDouble())

                    findViewById<TextView>(R.id.tv_ltv).text = currencyText
                }
            }

            st = df2.format(sale_price)
            println("new value " + st)

            if (st.contains(".")) {
                var str = st.split(".")
                var price = str[0]
                if (st.split(".")[1] == "00") {
                    var currencyText = formatter.format(price.toDouble())
                    val wholeDollarText = currencyText.split(".")[0]
                    println("stsrs " + wholeDollarText)
                    findViewById<TextView>(R.id.tv_sale_price).text = wholeDollarText
                } else {
                    val twoDecimalText = String.format(Locale.US, "%.02f", sale_price)
                    val currencyText = formatter.format(twoDecimalText.toDouble())

                    findViewById<TextView>(R.id.tv_sale_price).text = currencyText
                }
            }

            findViewById<TextView>(R.id.tv_tenure).text = tenure.toString() + " Years"

            findViewById<TextView>(R.id.tv_loan_per).text =
                "Loan(" + loan_percentage + "%)"

            // Loan amount derived from the percentage, e.g. 75 * 1,000,000 / 100 = 750,000, shown
            // as "$750,000".
            var loan_amt = loan_percentage * sale_price / 100;

            st = df2.format(loan_amt)

            if (st.contains(".")) {
                var str = st.split(".")
                var price = str[0]
                if (st.split(".")[1] == "00") {
                    var currencyText = formatter.format(price.toDouble())
                    val wholeDollarText = currencyText.split(".")[0]
                    println("stsrs " + wholeDollarText)
                    findViewById<TextView>(R.id.tv_loan_amt).text = wholeDollarText
                } else {
                    val twoDecimalText = String.format(Locale.US, "%.02f", loan_amt)
                    val currencyText = formatter.format(twoDecimalText.toDouble())

                    findViewById<TextView>(R.id.tv_loan_amt).text = currencyText
                }
            }

            // The rate is shown without currency: 2.0 formats to "2.00" and shows "2%", while 3.5
            // formats to "3.50" and, via Double.toString after parsing, shows "3.5%".
            st = df2.format(interest_rate)

            if (st.contains(".")) {
                var str = st.split(".")
                if (st.split(".")[1] == "00") {
                    val wholeRateText = str[0].split(".")[0]
                    println("stsrs " + wholeRateText)
                    findViewById<TextView>(R.id.tv_InterestRate).text = wholeRateText + "%"
                } else {
                    val twoDecimalText = String.format(Locale.US, "%.02f", interest_rate)
                    findViewById<TextView>(R.id.tv_InterestRate).text = "" + twoDecimalText.toDouble() + "%"
                }
            }


            // Option fee as a share of the sale price, e.g. 1% of 1,000,000 = 10,000, shown as
            // "$10,000".
            var option_amt = option_to_purchase.toDouble() * sale_price / 100;

            st = df2.format(option_amt)

            if (st.contains(".")) {
                var str = st.split(".")
                if (st.split(".")[1] == "00") {
                    var currencyText = formatter.format(str[0].toDouble())

                    val wholeDollarText = currencyText.split(".")[0]
                    println("stsrs " + wholeDollarText)
                    findViewById<TextView>(R.id.tv_option_amt).text = wholeDollarText
                } else {
                    val twoDecimalText = String.format(Locale.US, "%.02f", option_amt)
                    val currencyText = formatter.format(twoDecimalText.toDouble())

                    findViewById<TextView>(R.id.tv_option_amt).text = currencyText
                }
            }

            // Sale and purchase payment, e.g. 4% of 1,000,000 = 40,000.
            var sp_amt = sale_and_purchase.toDouble() * sale_price / 100;

            st = df2.format(sp_amt)

            if (st.contains(".")) {
                var str = st.split(".")
                if (st.split(".")[1] == "00") {
                    var currencyText = formatter.format(str[0].toDouble())

                    val wholeDollarText = currencyText.split(".")[0]
                    println("stsrs " + wholeDollarText)
                    findViewById<TextView>(R.id.tv_sop_amt).text = wholeDollarText
                } else {
                    val twoDecimalText = String.format(Locale.US, "%.02f", sp_amt)
                    val currencyText = formatter.format(twoDecimalText.toDouble())

                    findViewById<TextView>(R.id.tv_sop_amt).text = currencyText
                }
            }


            // Total upfront sum: ABSD + S&P payment + option fee + BSD, e.g. 0 + 40,000 + 10,000 +
            // 24,600 = 74,600, shown as "$74,600".
            var total_amt = balance + sp_amt + option_amt + buyer_stamp_duty;

            st = df2.format(total_amt)

            if (st.contains(".")) {
                var str = st.split(".")
                if (st.split(".")[1] == "00") {
                    var currencyText = formatter.format(str[0].toDouble())

                    val wholeDollarText = currencyText.split(".")[0]
                    println("stsrs " + wholeDollarText)
                    findViewById<TextView>(R.id.tv_total_amt).text = wholeDollarText
                } else {
                    val twoDecimalText = String.format(Locale.US, "%.02f", total_amt)
                    val currencyText = formatter.format(twoDecimalText.toDouble())

                    findViewById<TextView>(R.id.tv_total_amt).text = currencyText
                }
            }


            // As with the BSD label, the ABSD label always drops the cents regardless of their
            // value.
            st = df2.format(balance)

            if (st.contains(".")) {
                var str = st.split(".")
                var price = str[0]
                var currencyText = formatter.format(price.toDouble())
                val wholeDollarText = currencyText.split(".")[0]
                println("stsrs " + wholeDollarText)
                findViewById<TextView>(R.id.tv_Absd).text = wholeDollarText
            }


        }



        // The timeline list is laid out vertically, top to bottom.
        var rv_activitiesAdapter = findViewById<RecyclerView>(R.id.rv_timelineView)
        rv_activitiesAdapter.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        )

        // The first two stages are shown as reached straight away. With fewer than two stages in
        // the list these index writes throw.
        progressivePaymentStage[0].progress = true
        progressivePaymentStage[1].progress = true
        timelineAdapter = TimelineAdapter(1, progressivePaymentStage, mContext)
        rv_activitiesAdapter.setAdapter(timelineAdapter)

        timelineAdapter.notifyItemChanged(0)
        timelineAdapter.notifyItemChanged(1)

        // The buyers list is only made visible and given an adapter when at least one buyer was
        // passed in.
        if (buyer_list.size > 0) {
            findViewById<RecyclerView>(R.id.rv_buyers).visibility = View.VISIBLE
            var buyers = findViewById<RecyclerView>(R.id.rv_buyers)

            buyers.setLayoutManager(
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )

            buyersListAdapter = BuyersListAdapter(buyer_list)

            buyers.setAdapter(buyersListAdapter)
        }


    }

    /**
     * Applies the same currency format as the labels above. value must parse as a Double.
     */
    fun setUsCurrencyType(value: String): String {
        val formatter =
            NumberFormat.getCurrencyInstance(Locale.US) //returns a new instance of currency

        var st = df2.format(value.toDouble())
        println("new value " + st)
        var usCurrencyText = ""

        if (st.contains(".")) {
            var str = st.split(".")
            if (st.split(".")[1] == "00") {
                var currencyText = formatter.format(str[0].toDouble())

                usCurrencyText = currencyText.split(".")[0]
                println("stsrs " + usCurrencyText)
            } else {
                val twoDecimalText = String.format(Locale.US, "%.02f", value.toDouble())
                val currencyText = formatter.format(twoDecimalText.toDouble())

                usCurrencyText = currencyText
            }
        }



        return usCurrencyText
    }


    /**
     * Sets or clears the given window flag bits without touching the others, e.g. flags 0b0101
     * with bits 0b0100 turned off gives 0b0001, and turned on with bits 0b0010 gives 0b0111.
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
     * Each action icon first checks pdf_file; when it is empty, a "No pdf file found" toast is
     * shown instead.
     */
    override fun onClick(v: View?) {
        when (v!!.getId()) {
            // Share rechecks storage permission, shows the loading overlay, then downloads on a
            // background thread; the overlay is hidden by request or DownloadFile.
            R.id.iv_share -> if (pdf_file != "") {
                var permission: CheckStoragePermission = CheckStoragePermission();
                permission.checkPermission(this)
                rl_transparent.visibility = View.VISIBLE
                avi.visibility = View.VISIBLE
                avi.show()
                request()
            } else {
                Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT).show()
            }

            // Opens the PDF viewer with the report URL, the on-screen title as file name and the
            // details needed there; the "tittle" key is spelled as that activity reads it.
            R.id.ib_save_button -> {
                if (pdf_file != "") {
                    var intent: Intent = Intent(this, PropertyTypeWebviewPdf::class.java)
                    intent.putExtra(
                        "pdfurl",
                        pdf_file
                    )
                    intent.putExtra(
                        "file_name",
                        findViewById<TextView>(R.id.tv_project_title).text.toString()
                    )
                    intent.putExtra("pagename", "calculator")
                    intent.putExtra("tittle", title)
                    intent.putExtra("bg_image", bgImage)
                    intent.putExtra("log_id", log_id)

                    startActivity(intent)
                } else {
                    Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // Email only opens a confirmation dialog; the server call happens when the user
            // confirms.
            R.id.iv_msg -> {
                if (pdf_file != "") {
                    sendEmailPopup()
                } else {
                    Toast.makeText(applicationContext, "No pdf file found", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            R.id.ic_back -> {
                finish()
            }
        }
    }


    /**
     * Builds a confirmation dialog showing the report name and the stored user email; confirming
     * starts sentMsgApicall.
     */
    fun sendEmailPopup() {
        val mInflater: LayoutInflater = LayoutInflater.from(this)
        val mView: View =
            mInflater.inflate(R.layout.property_type_details_send_email_popup, null)
        val mBuilder = AlertDialog.Builder(this)
        mBuilder.setView(mView)
        val dialog: AlertDialog = mBuilder.create()
        dialog.window?.attributes
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Gives the content 15 px of spacing on the left and right inside the transparent dialog
        // window.
        dialog.setView(mView, 15, 0, 15, 0)
        // Not cancelable, so back presses and outside taps do not dismiss it; only the two buttons
        // close it.
        dialog.setCancelable(false)

        val tv_pdfname: TextView = mView.findViewById(R.id.tv_pdf_name)
        val bt_ok: Button = mView.findViewById(R.id.bt_ok)
        val tv_email: TextView = mView.findViewById(R.id.ib_useremail)
        val bt_cancel: Button = mView.findViewById(R.id.bt_cancel)

        tv_email.setText(SharedPref.getInstance(this).email);
        tv_pdfname.text = findViewById<TextView>(R.id.tv_project_title).text.toString()
        bt_cancel.setOnClickListener {
            dialog.cancel()
        }
        // The dialog closes before the request starts, so the loading overlay shown by
        // sentMsgApicall is not hidden behind it.
        bt_ok.setOnClickListener {
            dialog.cancel()
            sentMsgApicall()
        }

        dialog.getWindow()!!.attributes.windowAnimations = R.style.DialogTheme

        dialog.show()
    }

    /**
     * Downloads the report off the main thread and then shares it. The file is named after the
     * screen title, so the same title reuses the same path.
     */
    fun request() {
        Thread(Runnable {

            System.out.println("pdfff " + pdf_file)
            try {


                var fileName = title + ".pdf";
                var createFile: File =
                    File(
                        folder, fileName
                    )

                // Below Android 10 (Q) an empty file is created first; from Q on, creating it is
                // left to the downloader.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    createFile.createNewFile()
                }


                // Runs the download on this worker thread; DownloadFile blocks until it returns.
                DownloadFile(pdf_file, createFile, fileName);
            } catch (e: IOException) {
                e.printStackTrace();
                runOnUiThread(java.lang.Runnable {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                })
            }

        }).start()
    }

    /**
     * Asks the server to email the report identified by log_id; only log_id is sent, so the email
     * shown in the dialog is display only.
     */
    fun sentMsgApicall() {
        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()
        // The Retrofit service comes from sendHeadernew, which builds the client for this call.
        val apiService = apiClient.sendHeadernew(this).create(
            ApiService::class.java
        )

        try {
            run {

                var sendReport: Call<SendReportResponse> =
                    apiService.sendReport(
                        GeneratePdfRequest(
                            log_id
                        )
                    )

                // Retrofit on Android delivers these callbacks on the main thread, so views and
                // toasts are used directly inside them.
                sendReport.enqueue(object : Callback<SendReportResponse> {
                    override fun onResponse(
                        call: Call<SendReportResponse>,
                        response: Response<SendReportResponse>
                    ) {


                        var service: SendReportResponse? = response.body()
                        var serverResponse: SendReportServerResponse? = service?.serverResponse

                        // A null body or serverResponse goes to the last branch, which then shows
                        // the HTTP status message.
                        if (serverResponse?.isSuccess == true && service!!.serverResponse
                                .code == 200
                        ) {

                            rl_transparent.visibility = View.GONE
                            avi.visibility = View.GONE

                            Toast.makeText(
                                this@ProgressivePaymentsProCalculatorDeatailsActivity,
                                "" + service!!.serverResponse.message,
                                Toast.LENGTH_LONG
                            ).show()


                        } else if (service?.serverResponse?.code == 601) {

                            // Code 601 means the session token has expired: stored preferences are
                            // cleared and LoginActivity is opened so the user signs in again.
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE
                            SharedPref.getInstance(this@ProgressivePaymentsProCalculatorDeatailsActivity)
                                .clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val intent = Intent(
                                this@ProgressivePaymentsProCalculatorDeatailsActivity,
                                LoginActivity::class.java
                            )
                            startActivity(intent)
                        } else {

                            // Any other outcome shows the server's message, or the HTTP status
                            // message when the body or its server response is missing.
                            Toast.makeText(
                                this@ProgressivePaymentsProCalculatorDeatailsActivity,
                                "" + (service?.serverResponse?.message ?: response.message()),
                                Toast.LENGTH_LONG
                            ).show()
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE

                        }


                    }

                    // Network or conversion failures end up here; the overlay is hidden and the
                    // exception message is shown.
                    override fun onFailure(call: Call<SendReportResponse>, t: Throwable) {

                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        Toast.makeText(
                            this@ProgressivePaymentsProCalculatorDeatailsActivity,
                            "" + t.message,
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                })


            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Called on request's worker thread; the download and save happen there, and only the UI
     * updates are posted to the main thread.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {

        var downloader = DownLoadFileAndSave();
        var readUriFile: Uri? = downloader.downloadAndSaveFile(this, fileURL, directory, fileName)

        // The overlay is hidden whatever the outcome, but the share sheet opens only when the
        // downloader returned a Uri.
        runOnUiThread(java.lang.Runnable {

            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
            if (readUriFile != null) {

                shareFile(readUriFile)

            }


        })


    }

    /**
     * Offers the saved PDF to any app that accepts ACTION_SEND with the application/pdf type,
     * through a system chooser titled "Share File".
     */
    fun shareFile(readUriFile: Uri) {


        Log.d("thepDfUrl", "the pdf url is " + readUriFile + " and pdfr url2 " + pdf_file)
        val sendIntent: Intent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "application/pdf"
        // FLAG_ACTIVITY_NO_HISTORY keeps the chosen target activity off the back stack once the
        // user leaves it.
        sendIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY;
        sendIntent.putExtra(Intent.EXTRA_STREAM, readUriFile);
        val shareIntent: Intent = Intent.createChooser(sendIntent, "Share File")
        startActivity(shareIntent)

    }

    /**
     * Same share flow as shareFile, but it also hides the loading overlay first, so it can be the
     * single step that ends a share.
     */
    fun shareFileUri(uris: Uri) {

        rl_transparent.visibility = View.GONE
        avi.visibility = View.GONE
        avi.hide()
        val sendIntent: Intent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "application/pdf"
        sendIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY;
        sendIntent.putExtra(Intent.EXTRA_STREAM, uris);
        val shareIntent: Intent = Intent.createChooser(sendIntent, "Share File")
        startActivity(shareIntent)

    }


}
