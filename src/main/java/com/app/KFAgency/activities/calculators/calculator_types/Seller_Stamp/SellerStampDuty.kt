/*
 * Screen for a property seller's stamp calculation: the user picks a category tab, a purchase
 * date, a sale date and a price, and the inputs are checked and sent to a calculation endpoint.
 * onCreate wires every view and listener, and the calculate button's listener validates the inputs
 * before calling calculate. A successful response from calculate chains into generatePdf, whose
 * response opens SellerStampCalculationDetails with the results as extras. The two date pickers
 * share dop_date, dos_date, calendar and isSecondError, and the text shown in tv_dop and tv_dos is
 * what gets sent, not the Date fields. calculate must run before generatePdf because it assigns
 * the loading overlay views that both use.
 */
package com.app.KFAgency.activities.calculators.calculator_types.Seller_Stamp

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.SellerStampCalculateRequest
import com.app.KFAgency.models.SellerStampCalculateResponse
import com.app.KFAgency.models.SellerStampCalculateServerResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.currency.CurrencyEditText
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds every input view as a nullable field found in onCreate, so all of them are force-unwrapped
 * afterwards and assume the layout supplies each id.
 */
class SellerStampDuty : AppCompatActivity() {

     /**
      * Built in onCreate; calculate and generatePdf each ask it for a Retrofit instance with a
      * different header setup.
      */
     lateinit var apiClient: ApiClient
     private var et_price: CurrencyEditText? = null
    /**
     * Recomputed from scratch on every tap of the calculate button; only its value at the end of
     * that listener decides whether a request is sent.
     */
    var isCalculate=false
    private var ll_reset: LinearLayout? = null
    /**
     * Lets the purchase picker auto-fill the sale label only once. It is set true the first time a
     * purchase date is picked while dos_date is null, and only the two tab listeners set it back
     * to false; the reset button leaves it as it is.
     */
    var isSecondError=false
    private var ll_residential: LinearLayout? = null
    private var ll_industrial: LinearLayout? = null
    private var tv_residential: TextView? = null
    private var tv_ind: TextView? = null
    /**
     * Shared calendar that the purchase picker moves to the picked day plus one, to produce the
     * auto-filled sale label.
     */
    val calendar: Calendar = Calendar.getInstance()
    private var tv_dos: TextView? = null
    private var current = ""
    private var tv_dop: TextView? = null
    /**
     * 1 means the residential tab and 2 the industrial tab; it starts at 1 and picks the
     * property_type string sent by calculate.
     */
    var isSelectedTab=1
    /**
     * Picker callbacks build unpadded strings such as 5-3-<year>. Because the fields are separated
     * by dashes, this pattern still parses them, and format writes them back padded as
     * 05-03-<year>.
     */
    val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
    /**
     * Both dates are set to null in onCreate and by the tab listeners, but the reset button sets
     * them to the current time. After a reset the purchase picker therefore takes its comparison
     * branch rather than the auto-fill branch.
     */
    var dop_date: Date? = Date()
    var dos_date: Date? = Date()
    private var ll_calculate: LinearLayout? = null
    private var ll_body: LinearLayout? = null
    private var ic_back: ImageView? = null
    private var tv_project_title: TextView? = null
    private var backGroundImage:ImageView?=null
    private var ll_error1:LinearLayout?=null
    private var ll_error2:LinearLayout?=null
    private var ll_error4:LinearLayout?=null
    private var ll_error5:LinearLayout?=null
    private var ll_error6:LinearLayout?=null
    /**
     * bgImage and title come from the launching intent and are passed on unchanged to the details
     * screen.
     */
    var bgImage:String=""
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title:String=""
    /**
     * Builds the window, binds the views, and attaches every listener; nothing is calculated until
     * the calculate button is tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar and lets the layout extend behind it. The window flags are
        // applied before setContentView inflates the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val w: Window = window
            w.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            w.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_seller_stamp_duty)
        // Requests dark status bar icons so they stay visible on a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor: View = window.decorView
            decor.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        apiClient = ApiClient()
        ll_body = findViewById(R.id.ll_body)
        // Keyboard-hiding touch listeners are attached to the tree at creation and again on each
        // tap on ll_body.
        ll_body!!.setOnClickListener { setupUI(ll_body!!) }
        setupUI(ll_body!!)
        et_price = findViewById(R.id.et_price)
        // Starting with null dates sends the first purchase pick into the branch that auto-fills
        // the sale label.
        dop_date = null
        dos_date = null
        backGroundImage = findViewById(R.id.backGroundImage)
        tv_project_title = findViewById(R.id.tv_project_title)
        // Both extras default to an empty string, and Glide loads the background only when an
        // image URI was supplied.
        if (intent.getExtras() != null) {
            bgImage = this.intent!!.extras!!.getString("image", "")
            title= this.intent!!.extras!!.getString("title","")
            tv_project_title!!.text=title
            if (bgImage!=""){
                if (bgImage==""){

                }else{
                    Glide.with(this).load(Uri.parse(bgImage)).into(backGroundImage!!)

                }
            }


        }
        ic_back = findViewById(R.id.ic_back)
        ic_back!!.setOnClickListener { finish() }
        ll_reset = findViewById(R.id.ll_reset)
        // Clears the price and both date labels and hides the keyboard. The selected tab, the
        // error views and isSecondError stay as they are.
        ll_reset!!.setOnClickListener { v ->
            et_price!!.text!!.clear()
            et_price!!.clearFocus()
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(et_price!!.windowToken, 0)
            tv_dos!!.text = ""
            tv_dop!!.text = ""
            dop_date = Date()
            dos_date = Date()
        }
        ll_residential = findViewById(R.id.ll_residential)
        ll_industrial = findViewById(R.id.ll_industrial)
        tv_residential = findViewById(R.id.tv_residential)
        tv_ind = findViewById(R.id.tv_ind)
        ll_calculate = findViewById(R.id.ll_calculate)
        ll_error1 = findViewById(R.id.ll_error1)
        ll_error2 = findViewById(R.id.ll_error2)

        ll_error4 = findViewById(R.id.ll_error4)
        ll_error5 = findViewById(R.id.ll_error5)
        ll_error6 = findViewById(R.id.ll_error6)
        // Acts only when switching away from the industrial tab. It swaps the tab styling and
        // wipes every input so no values carry over between categories. error1 and error2 become
        // INVISIBLE and keep their space, while error4, error5 and error6 become GONE.
        ll_residential!!.setOnClickListener { v ->
            if (isSelectedTab!=1) {
                isSelectedTab=1
                ll_residential!!.setBackgroundResource(R.drawable.btn_background)
                ll_industrial!!.setBackgroundResource(R.drawable.btn_border_background)
                tv_residential!!.setTextColor(ContextCompat.getColor(this, R.color.white))
                tv_ind!!.setTextColor(ContextCompat.getColor(this, R.color.defaultTextColor))
                tv_dop!!.setText("")
                tv_dos!!.setText("")
                dop_date = null
                dos_date = null
                et_price!!.text!!.clear()
                et_price!!.clearFocus()
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_price!!.windowToken, 0)
                isSecondError=false
                ll_error1!!.visibility=View.INVISIBLE
                ll_error2!!.visibility=View.INVISIBLE
                ll_error4!!.visibility=View.GONE
                ll_error5!!.visibility=View.GONE
                ll_error6!!.visibility=View.GONE



            }

        }
        // Mirror of the residential listener for tab 2, with the same full reset of dates, price,
        // keyboard and error views.
        ll_industrial!!.setOnClickListener { v ->
            if (isSelectedTab!=2){
                isSelectedTab=2
                ll_industrial!!.setBackgroundResource(R.drawable.btn_background)
                ll_residential!!.setBackgroundResource(R.drawable.btn_border_background)
                tv_ind!!.setTextColor(ContextCompat.getColor(this, R.color.white))
                tv_residential!!.setTextColor(ContextCompat.getColor(this, R.color.defaultTextColor))
                tv_dop!!.setText("")
                tv_dos!!.setText("")
                dop_date = null
                dos_date = null
                isSecondError=false
                et_price!!.text!!.clear()
                et_price!!.clearFocus()
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et_price!!.windowToken, 0)
                ll_error1!!.visibility=View.INVISIBLE
                ll_error2!!.visibility=View.INVISIBLE
                ll_error4!!.visibility=View.GONE
                ll_error5!!.visibility=View.GONE
                ll_error6!!.visibility=View.GONE
            }
        }
        // Today's date, read once here, is the initial selection in both picker dialogs for as
        // long as the activity lives.
        val c: Calendar = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]
        tv_dop = findViewById(R.id.tv_dop)
        tv_dop!!.setOnClickListener {
            val datePickerDialog =
                DatePickerDialog(
                    this@SellerStampDuty,
                    { view, year, monthOfYear, dayOfMonth ->
                        val date1 = dayOfMonth.toString() + "-" + (monthOfYear + 1) + "-" + year
                        val dop_date1 = simpleDateFormat.parse(date1)


                        dop_date = dop_date1
                        // calendar now holds the picked purchase day plus one, e.g. a purchase on
                        // day 28 of a 28-day month rolls over to day 1 of the next month. Only the
                        // auto-fill branch below reads this value.
                        calendar.setTime(dop_date)
                        calendar.add(Calendar.DAY_OF_YEAR, 1)

                        System.out.println("dos date "+date1+" "+dop_date+" "+dos_date)
                        // With a known sale date, the purchase must fall strictly before it.
                        // Without one, the purchase is accepted and the sale label may be
                        // auto-filled.
                        if (dos_date!=null){
                            if (dop_date!=null) {
                                // A purchase on or after the sale date shows error1 and blanks the
                                // label. dop_date still keeps the rejected pick, and the calculate
                                // button checks only the blank label.
                                if (dop_date!!.after(dos_date)){
                                    System.out.println("its called")
                                    ll_error1!!.visibility=View.VISIBLE
                                    ll_error5!!.visibility=View.GONE
                                    tv_dop!!.setText("")

                                }else if (dop_date!!.equals(dos_date)) {
                                    ll_error1!!.visibility=View.VISIBLE
                                    ll_error5!!.visibility=View.GONE
                                    tv_dop!!.text = ""

                                }else{

                                    ll_error1!!.visibility=View.INVISIBLE
                                    ll_error5!!.visibility=View.GONE
                                    // Valid purchase: error1 is hidden and the label shows the
                                    // padded date.
                                    tv_dop!!.setText(simpleDateFormat.format(dop_date!!))
                                    System.out.println("beforee date "+dos_date)
                                    if (dos_date.toString()==""){
                                        dos_date=simpleDateFormat.parse(simpleDateFormat.format(dop_date!!))
                                    }
                                    System.out.println("beforee date1 "+dos_date)


                                }
                            }

                        }else{

                            // First purchase pick with no sale date. It shows the purchase date
                            // and, once only, fills the sale label with the next day from
                            // calendar. It also gives dos_date a value so that later purchase
                            // picks are compared against it.
                            ll_error1!!.visibility=View.INVISIBLE
                            ll_error5!!.visibility=View.GONE
                            tv_dop!!.setText(simpleDateFormat.format(dop_date!!))
                            if (!isSecondError) {
                                isSecondError = true
                                tv_dos!!.setText(simpleDateFormat.format(calendar.getTime()))
                                dos_date=simpleDateFormat.parse(simpleDateFormat.format(dop_date!!))
                            }

                        }

                        System.out.println("next date "+simpleDateFormat.format(calendar.getTime()))

                    },
                    year,
                    month,
                    day
                )
            datePickerDialog.show()
        }
        tv_dos = findViewById(R.id.tv_dos)
        // The sale picker validates against the purchase date only when the purchase label is
        // filled. Otherwise it accepts the sale date and shows error1 to ask for a purchase date.
        tv_dos!!.setOnClickListener {
            val datePickerDialog =
                DatePickerDialog(
                    this@SellerStampDuty,
                    { view, year, monthOfYear, dayOfMonth ->
                        val date1 = dayOfMonth.toString() + "-" + (monthOfYear + 1) + "-" + year
                        val dos_date1 = simpleDateFormat.parse(date1)
                        dos_date = dos_date1
                        if (tv_dop!!.text.toString().length != 0) {
                            if (dos_date != null) {
                                // The sale date must be strictly later than dop_date; an equal or
                                // earlier date blanks the sale label and shows error2.
                                if (dos_date!!.compareTo(dop_date) > 0) {
                                    tv_dos!!.text = simpleDateFormat.format(dos_date!!)
                                    ll_error2!!.visibility=View.INVISIBLE
                                    ll_error6!!.visibility=View.GONE


                                } else {
                                    tv_dos!!.text = ""
                                    ll_error2!!.visibility=View.VISIBLE
                                    ll_error6!!.visibility=View.GONE
                                }
                            }

                        } else {
                            if (dos_date != null){

                                // With no purchase label the picked sale date is shown as is.
                                tv_dos!!.text = simpleDateFormat.format(dos_date!!)}
                            if (tv_dop!!.text.toString().length==0){
                                ll_error1!!.visibility=View.VISIBLE
                                ll_error6!!.visibility=View.GONE


                            }else{
                                ll_error1!!.visibility=View.INVISIBLE

                            }

                        }
                    },
                    year,
                    month,
                    day
                )
            datePickerDialog.show()
        }
        // Runs three passes, checking price, then purchase label, then sale label, and each pass
        // sets its own error views. isCalculate is overwritten along the way, so the last
        // assignment reached wins: with a sale label that is the price check, and without one it
        // is false.
        ll_calculate!!.setOnClickListener { v ->
            if (et_price!!.text.toString()!="") {
                if (et_price!!.text.toString()!="$") {
                    if (et_price!!.text.toString()!="$0"){
                        ll_error4!!.visibility=View.GONE
                        isCalculate=true
                    }else{
                        ll_error4!!.visibility=View.VISIBLE
                        isCalculate=false
                    }
                } else{
                    ll_error4!!.visibility=View.VISIBLE
                    isCalculate=false
                }
            }else{
                ll_error4!!.visibility=View.VISIBLE
                isCalculate=false

            }


           // Purchase pass: a filled label hides error1 and error5 and then repeats the price
           // check. An empty label shows error5 and collapses error1 to GONE.
           if (tv_dop!!.text.toString()!=""){
               ll_error1!!.visibility=View.INVISIBLE
               ll_error5!!.visibility=View.GONE
               isCalculate=true

               if (et_price!!.text.toString()!="") {
                   if (et_price!!.text.toString()!="$") {
                       if (et_price!!.text.toString()!="$0"){
                           ll_error4!!.visibility=View.INVISIBLE
                           isCalculate=true
                       }else{
                           ll_error4!!.visibility=View.VISIBLE
                           isCalculate=false
                       }
                   } else{
                       ll_error4!!.visibility=View.VISIBLE
                       isCalculate=false
                   }
               }else{
                   ll_error4!!.visibility=View.VISIBLE
                   isCalculate=false

               }


           }else{
               ll_error1!!.visibility=View.GONE
               ll_error5!!.visibility=View.VISIBLE
               isCalculate=false


           }



            // Sale pass: a filled label hides error6 and repeats both the purchase and the price
            // checks. An empty label shows error6 and forces isCalculate to false.
            if (tv_dos!!.text.toString()!=""){
                ll_error6!!.visibility=View.INVISIBLE
                ll_error2!!.visibility=View.GONE
                isCalculate=true

                if (tv_dop!!.text.toString()!=""){
                    ll_error1!!.visibility=View.INVISIBLE
                    ll_error5!!.visibility=View.GONE
                    isCalculate=true


                }else{
                    ll_error1!!.visibility=View.GONE
                    ll_error5!!.visibility=View.VISIBLE
                    isCalculate=false


                }



                if (et_price!!.text.toString()!="") {
                    if (et_price!!.text.toString()!="$") {
                        if (et_price!!.text.toString()!="$0"){
                            ll_error4!!.visibility=View.INVISIBLE
                            isCalculate=true
                        }else{
                            ll_error4!!.visibility=View.VISIBLE
                            isCalculate=false
                        }
                    } else{
                        ll_error4!!.visibility=View.VISIBLE
                        isCalculate=false
                    }
                }else{
                    ll_error4!!.visibility=View.VISIBLE
                    isCalculate=false

                }


            }else{
                ll_error6!!.visibility=View.VISIBLE
                ll_error2!!.visibility=View.GONE
                isCalculate=false

            }



            System.out.println("is calculatrere "+isCalculate)
            if (isCalculate) {
                if (isSelectedTab==1)
                {
                    // Dates are sent as the label text in dd-MM-yyyy. The price has commas and "$"
                    // stripped, e.g. "$1,250,000" becomes "1250000".
                    calculate("Residential", tv_dop!!.text.toString(), tv_dos!!.text.toString(), et_price!!.text.toString().replace(",", "").replace("$", ""))

                }else{
                    calculate("Industrial", tv_dop!!.text.toString(), tv_dos!!.text.toString(), et_price!!.text.toString().replace(",", "").replace("$", ""))

                }
            }
        }
    }
  /**
   * Assigned only inside calculate. generatePdf's callbacks also use these, so generatePdf must
   * not run before calculate.
   */
  private lateinit  var rl_transparent: RelativeLayout
    private lateinit  var avi:AVLoadingIndicatorView
    /**
     * Shows the blocking overlay and spinner, then posts the four inputs asynchronously. The
     * overlay stays up when the call succeeds, so generatePdf can carry on under it; every other
     * outcome hides it and shows a toast.
     */
    fun calculate(
        property_type: String,
        dop: String,
        dos: String,
        price: String
    ) {
        System.out.println("price "+price)
        rl_transparent = findViewById(R.id.rl_transparent)
        avi= findViewById(R.id.avl);
        rl_transparent.visibility=View.VISIBLE
        avi.visibility=View.VISIBLE
        avi.show()
        // Uses sendUpdateHeader, whereas generatePdf uses sendHeadernew.
        val mRetrofit = apiClient.sendUpdateHeader(this)
        val apiService: ApiService =
            mRetrofit!!.create<ApiService>(ApiService::class.java)
        try {
            val call: Call<SellerStampCalculateResponse> =
                apiService.calculateSellerStamp(
                    SellerStampCalculateRequest(
                        property_type,
                        dop,
                        dos,
                        price
                    )
                )
            call.enqueue(object : Callback<SellerStampCalculateResponse> {
                override fun onResponse(
                    call: Call<SellerStampCalculateResponse?>?,
                    response: Response<SellerStampCalculateResponse?>
                ) {
                    val calculateResponse = response.body()
                    val serverResponse: SellerStampCalculateServerResponse = calculateResponse!!.serverResponse!!
                    // Success needs both the isSuccess flag and a code of 200 inside the body;
                    // otherwise the server's own message is shown.
                    if (serverResponse.isSuccess && calculateResponse.serverResponse!!.code == 200)
                    {
                        // Connectivity is checked again after this response, just before the
                        // second request is made.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@SellerStampDuty))
                        {
                            // Passes the calculation result fields on to generatePdf, which
                            // forwards them to the details screen. selling_price is converted to
                            // Double on the way.
                            generatePdf(calculateResponse.result.log_id.toString(), calculateResponse.result.property_type,
                                calculateResponse.result.date_of_purchase, calculateResponse.result.date_of_sale,
                                calculateResponse.result.selling_price.toDouble(), calculateResponse.result.ssd,
                                calculateResponse.result.percentage)
                        }else{
                            rl_transparent.visibility=View.GONE
                            avi.hide()
                            avi.visibility=View.GONE

                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        rl_transparent.visibility=View.GONE
                        avi.hide()
                        avi.visibility=View.GONE
                        Toast.makeText(applicationContext, serverResponse.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                    // This log line runs for both the success and the failure branch.
                    Log.d("MainActivity", "response " + serverResponse.message)
                }

                override fun onFailure(call: Call<SellerStampCalculateResponse?>?, t: Throwable?) {
                    rl_transparent.visibility=View.GONE
                    avi.hide()
                    avi.visibility=View.GONE
                    Toast.makeText(this@SellerStampDuty, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()

            rl_transparent.visibility=View.GONE
            avi.hide()
            avi.visibility=View.GONE
        }
    }

    /**
     * Requests a PDF for the given log id and then opens the details screen. Any response,
     * whatever its status, hides the overlay and starts the next screen; pdf_file is null when the
     * body or its result is missing.
     */
    fun generatePdf(logId: String, propertyType: String, dateOfPurchase: String, dateOfSale: String, sellingPrice: Double, ssd: Double, percentage: String) {
        val mRetrofit = apiClient.sendHeadernew(this)
        val apiService: ApiService =
            mRetrofit!!.create<ApiService>(ApiService::class.java)
        try {
            val call: Call<GeneratePdfResponse> =
                apiService.generatePdf(
                    GeneratePdfRequest(
                        logId
                    )
                )
            call!!.enqueue(object : Callback<GeneratePdfResponse> {
                override fun onResponse(
                    call: Call<GeneratePdfResponse?>?,
                    response: Response<GeneratePdfResponse?>
                ) {
                    val pdfResponse = response.body()
                    rl_transparent.visibility=View.GONE
                    avi.hide()
                    avi.visibility=View.GONE
                    val intent = Intent(
                        this@SellerStampDuty,
                        SellerStampCalculationDetails::class.java
                    )
                    // These extra keys are what SellerStampCalculationDetails reads; the image and
                    // title are passed along so the next screen can show the same header.
                    intent.putExtra("property_type", propertyType)
                    intent.putExtra("dop", dateOfPurchase)
                    intent.putExtra("dos", dateOfSale)
                    intent.putExtra("price", sellingPrice)
                    intent.putExtra("ssd", ssd)
                    intent.putExtra("rate", percentage)
                    intent.putExtra("log_id", logId)
                    intent.putExtra("pdf_file", pdfResponse?.result?.pdf_file)
                    intent.putExtra("image", bgImage)
                    intent.putExtra("title", title)
                    startActivity(intent)
                }

                // Network failure here hides the overlay and toasts, so the details screen is not
                // opened.
                override fun onFailure(call: Call<GeneratePdfResponse?>?, t: Throwable?) {
                    rl_transparent.visibility=View.GONE
                    avi.hide()
                    avi.visibility=View.GONE
                    Toast.makeText(
                        this@SellerStampDuty,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            rl_transparent.visibility=View.GONE
            avi.hide()
            avi.visibility=View.GONE
        }
    }

    /**
     * Sets or clears the given bits in the window flags and reapplies the attributes, e.g. flags
     * 0x1 with bits 0x4 on gives 0x5, and off gives 0x1 again.
     */
    private fun setWindowFlag(
        bits: Int,
        on: Boolean
    ) {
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
     * Walks the view tree depth-first and gives every non-EditText view a listener that hides the
     * keyboard on touch. EditTexts are skipped so tapping into a field can still bring the
     * keyboard up.
     */
    fun setupUI(view: View) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    hideSoftKeyboard(this@SellerStampDuty)
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs.
                    return false
                }
            })
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.getChildCount()) {
                val innerView: View = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token comes from whichever view currently has focus, and becomes null when no view
        // holds focus.
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }
}
