/*
 * Screen that takes a typed purchase price, sends it for a buyer stamp duty calculation, then
 * requests a PDF for the returned log id and opens BuyerStampDutyCommDetails with the results. The
 * calculate button checks the text, strips "," and "$", and calls calculate. Only a successful
 * calculation reply leads on to generatePdf. The overlay rl_transparent and the spinner avl are
 * shown at the start of calculate and hidden again in each callback and catch block. bgImage and
 * title come in as extras and are passed on to the details screen.
 */
package com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyComm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.app.KFAgency.R
import com.app.KFAgency.models.BuyerStampDutyCommResponse
import com.app.KFAgency.models.CalculateBuyerStampDutyCommRequest
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_duty_comm_ind.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BuyerStampDutyComm : AppCompatActivity() {
    /**
     * Set in onCreate; calculate and generatePdf read it, so they must not run before onCreate.
     */
    lateinit var apiClient: ApiClient
    /**
     * Background image URI string from the "image" extra; it stays "" when absent, and is
     * forwarded unchanged.
     */
    var bgImage = ""
    /**
     * Read from the "title" extra, shown in tv_project_title and forwarded to the details screen.
     */
    var title = ""
    private var current = ""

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
        setContentView(R.layout.activity_duty_comm_ind)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ asks for dark status bar icons over a light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        apiClient = ApiClient()
        // Setup touchListener to hide keyboard when touched outside input zone
        ll_body.setOnClickListener { setupUI(ll_body) }
        // The direct call installs keyboard-hiding touch listeners on the whole tree once; the
        // click listener above runs the same walk again on each tap.
        setupUI(ll_body)
        ic_back.setOnClickListener { finish() }

        //Get detail screen background image
        if (intent.extras != null) {
            val extras = intent.extras
            // The "" default means a missing key yields an empty string rather than null.
            bgImage = extras!!.getString("image", "")
            title = extras!!.getString("title", "")
            tv_project_title.setText(title)
            // Glide is only asked to load when a URI was actually passed in.
            if (bgImage != "" && bgImage != "") {
                Glide.with(this).load(Uri.parse(bgImage)).into(backGroundImage)
            }
        }
        // Reset empties the price, drops focus and closes the keyboard so the field looks
        // untouched.
        ll_reset.setOnClickListener {
            et_price.setText("")
            et_price.clearFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(et_price.getWindowToken(), 0)
        }
        ll_calculate.setOnClickListener {
            // Input is rejected when empty, a bare "$" or exactly "$0", which shows ll_error1 and
            // stops before any request.
            var purchased_price = et_price.getText().toString()
            if (purchased_price.length == 0) {
                ll_error1.setVisibility(View.VISIBLE)
                return@setOnClickListener
            }
            if (purchased_price == "$") {
                ll_error1.setVisibility(View.VISIBLE)
                return@setOnClickListener
            }
            if (purchased_price == "\$0") {
                ll_error1.setVisibility(View.VISIBLE)
                return@setOnClickListener
            }
            ll_error1.setVisibility(View.GONE)
            // Commas go first, then "$", so "$1,200,000" becomes "1200000" before it is sent.
            purchased_price = purchased_price.replace(",", "")
            purchased_price = purchased_price.replace("$", "")
            calculate(purchased_price)
        }
    }

    //Calculate api hit
    fun calculate(purchased_price: String) {
        // The overlay and spinner stay up through both requests on the success path; generatePdf
        // is what hides them there.
        rl_transparent.setVisibility(View.VISIBLE)
        avl.setVisibility(View.VISIBLE)
        avl.show()

        // Retrofit service built from sendUpdateHeader; generatePdf uses a different builder.
        val apiService = apiClient.sendUpdateHeader(this).create(ApiService::class.java)

        try {
            val request = CalculateBuyerStampDutyCommRequest(
                purchased_price
            )

            val call = apiService.calculateBuyerStampDutyComm(request)

            // enqueue is asynchronous, and Retrofit on Android delivers these callbacks on the
            // main thread, so views can be touched directly.
            call.enqueue(object : Callback<BuyerStampDutyCommResponse?> {
                override fun onResponse(
                    call: Call<BuyerStampDutyCommResponse?>,
                    response: Response<BuyerStampDutyCommResponse?>
                ) {
                    val calculatorResponse = response.body()

                    // Success needs a body, serverResponse.isSuccess true and code 200; anything
                    // else falls to the toast with the server message or a fallback.
                    if (calculatorResponse != null && calculatorResponse.serverResponse.isSuccess && calculatorResponse.serverResponse.code == 200) {
                        // Network is checked again before the second request; when offline the
                        // overlay is removed here, since generatePdf will not run.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@BuyerStampDutyComm)) {
                            //Generate pdf file from its response
                            generatePdf(
                                calculatorResponse.result!!.purchased_price.toDouble(),
                                calculatorResponse.result!!.bsd_amount,
                                calculatorResponse.result!!.log_id.toString()
                            )
                        } else {
                            rl_transparent.setVisibility(View.GONE)
                            avl.hide()
                            avl.setVisibility(View.GONE)
                            Toast.makeText(
                                applicationContext,
                                "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // Covers HTTP errors with no body as well as server-side rejections.
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)
                        Toast.makeText(
                            applicationContext,
                            calculatorResponse?.serverResponse?.message ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // Logged for every reply that reaches onResponse, whichever branch ran.
                    Log.d("MainActivity", "response " + calculatorResponse?.serverResponse?.message)

                }

                // Called when no HTTP response arrived at all, such as a connection or timeout
                // error.
                override fun onFailure(
                    call: Call<BuyerStampDutyCommResponse?>,
                    t: Throwable
                ) {
                    rl_transparent.setVisibility(View.GONE)
                    avl.hide()
                    avl.setVisibility(View.GONE)
                    Toast.makeText(
                        this@BuyerStampDutyComm,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
        } catch (e: Exception) {
            // Catches errors thrown while building the request or enqueueing, and clears the
            // overlay so the screen is not left blocked.
            e.printStackTrace()
            rl_transparent.setVisibility(View.GONE)
            avl.hide()
            avl.setVisibility(View.GONE)
        }
    }

    //send calculated information to generate pdf
    fun generatePdf(purchased_price: Double, bsdAmount: Double, logId: String) {
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)

        try {
            val request = GeneratePdfRequest(
                logId
            )

            val call = apiService.generatePdf(request)

            call.enqueue(object : Callback<GeneratePdfResponse?> {
                override fun onResponse(
                    call: Call<GeneratePdfResponse?>,
                    response: Response<GeneratePdfResponse?>
                ) {
                    // The details screen opens for any HTTP response, even with a null body, in
                    // which case the "pdf_file" extra is null.
                    val generatePdfResponse = response.body()
                    rl_transparent.setVisibility(View.GONE)
                    avl.hide()
                    avl.setVisibility(View.GONE)
                    val intent = Intent(
                        this@BuyerStampDutyComm,
                        BuyerStampDutyCommDetails::class.java
                    )
                    // Values travel under these exact keys; changing one means changing the reader
                    // of the extras too.
                    intent.putExtra("price", purchased_price)
                    intent.putExtra("bsd_amt", bsdAmount)
                    intent.putExtra("image", bgImage)
                    intent.putExtra("log_id", logId)
                    intent.putExtra("title", title)
                    intent.putExtra(
                        "pdf_file", generatePdfResponse?.result?.pdf_file
                    )
                    startActivity(intent)
                }

                override fun onFailure(
                    call: Call<GeneratePdfResponse?>,
                    t: Throwable
                ) {
                    rl_transparent.setVisibility(View.GONE)
                    avl.hide()
                    avl.setVisibility(View.GONE)
                    Toast.makeText(
                        this@BuyerStampDutyComm,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
            rl_transparent.setVisibility(View.GONE)
            avl.hide()
            avl.setVisibility(View.GONE)
        }
    }

    /**
     * Sets or clears bits in the window flags and writes the attributes back. For example, flags
     * 0b0110 with bits 0b0010 and on false gives 0b0110 and 0b1101, which is 0b0100.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        // Assigning the attributes back is what applies the change to the window.
        win.attributes = winParams
    }

    //Hide keyboard when click outside input zone
    fun setupUI(view: View) {
        // Every view except an EditText gets a listener that closes the keyboard. It returns false
        // so the touch is not consumed and clicks still fire. setOnTouchListener replaces any
        // touch listener the view already had.
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    hideSoftKeyboard(this@BuyerStampDutyComm)
                    return false
                }
            })
        }
        // Recurses depth-first into every child, so nested layouts are covered too.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    //Hide keyboard
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The safe call passes a null token when no view holds focus.
        inputMethodManager.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken, 0
        )
    }
}
