package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerStampDutyABSDAdapter
import com.app.KFAgency.models.BSDBuyer
import com.app.KFAgency.models.BuyerRequest
import com.app.KFAgency.models.CakculateBsdAndAbsdPro.CalculateBsdAndAbsdPro
import com.app.KFAgency.models.CakculateBsdAndAbsdPro.CalculateBsdAndAbsdProRequest
import com.app.KFAgency.models.CalculateBSDRequest
import com.app.KFAgency.models.CalculateBSDResponse
import com.app.KFAgency.models.IndividualBuyerBean
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.Constant.AppConstantForNextScreen
import com.wang.avi.AVLoadingIndicatorView
import java.math.BigDecimal
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Calculator activity: pulls numbers out of text, checks the buyer list, and sends the
// buyer and property data to the BSD/ABSD calculation API, then shows the result.
class ProgressivePaymentProCalculatorActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Method parameters named buyerRequest shadow this field.
     */
    private var buyerRequest=ArrayList<BSDBuyer>()
    private var buyerStampDutyABSDAdapter: BuyerStampDutyABSDAdapter?=null

    // Keeps the digit groups of str separated by single spaces, or "-1" if there are none.
    fun extractInt(str: String): String {
        // Every non-digit becomes a space, so "1,200.50" becomes "1 200 50" before trimming.
        var text = str.replace("[^\\d]".toRegex(), " ")
        text = text.trim { it <= ' ' }
        // Collapse runs of spaces so groups are separated by exactly one.
        text = text.replace(" +".toRegex(), " ")
        // With no digits this returns "-1", which the tenure parse turns into -1.0; more than one
        // digit group, such as "25 6", cannot be parsed as a Double.
        return if (text == "") "-1" else text
    }

    /**
     * Sends the buyers, property type and price components to the BSD endpoint.
     */
    fun calculateMarried(
            buyerRequest: ArrayList<BuyerRequest>,
            buyer_prop_type: Int,
            buyer_type: String,
            is_undertaking: Boolean,
            non_res_component: Double,
            res_component: Double,
            purchase_price: Double
    ) {
        // Overlay and spinner go up before the request, and each failure path below hides both.
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val apiService = apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        try {
            // The constructor takes purchase_price before res_component, the reverse of this
            // method's parameter order, so keep the arguments in this order.
            val model = CalculateBSDRequest(buyerRequest, buyer_prop_type, buyer_type, is_undertaking, non_res_component, purchase_price, res_component)
            val call = apiService.calculateBSD(model)
            call.enqueue(object : Callback<CalculateBSDResponse> {
                override fun onResponse(
                        call: Call<CalculateBSDResponse>,
                        response: Response<CalculateBSDResponse>
                ) {
                    val resp = response.body()
                    if (resp?.serverResponse!!.isSuccess && resp.serverResponse.code == 200) {
                        val mNetworkHelper = NetworkHelper.getInstance()
                        // On a successful response the only step is this connectivity check; the
                        // loader is hidden only when it reports no network.
                        if (!mNetworkHelper.isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext, resp!!.serverResponse.message, Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + resp!!.serverResponse.message)
                }

                // Only transport-level failures reach here; server errors arrive through
                // onResponse.
                override fun onFailure(call: Call<CalculateBSDResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

    /**
     * Same request and handling as calculateMarried, sent to the same endpoint.
     */
    fun calculateEntity(
            buyerRequest: ArrayList<BuyerRequest>,
            buyer_prop_type: Int,
            buyer_type: String,
            is_undertaking: Boolean,
            non_res_component: Double,
            res_component: Double,
            purchase_price: Double
    ) {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val apiService = apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        try {
            // The constructor takes purchase_price before res_component, the reverse of this
            // method's parameter order, so keep the arguments in this order.
            val model = CalculateBSDRequest(buyerRequest, buyer_prop_type, buyer_type, is_undertaking, non_res_component, purchase_price, res_component)
            val call = apiService.calculateBSD(model)
            call.enqueue(object : Callback<CalculateBSDResponse> {
                override fun onResponse(
                        call: Call<CalculateBSDResponse>,
                        response: Response<CalculateBSDResponse>
                ) {
                    val resp = response.body()
                    if (resp?.serverResponse!!.isSuccess && resp.serverResponse.code == 200) {
                        val mNetworkHelper = NetworkHelper.getInstance()
                        // On a successful response the only step is this connectivity check; the
                        // loader is hidden only when it reports no network.
                        if (!mNetworkHelper.isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext, resp!!.serverResponse.message, Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + resp!!.serverResponse.message)
                }

                override fun onFailure(call: Call<CalculateBSDResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

    val isDataValidate: Boolean
        get() {
            val data = ArrayList<Any>()
            // The adapter must be set before this is read, and every row must be an
            // IndividualBuyerBean or the casts below throw.
            data.addAll(buyerStampDutyABSDAdapter!!.allList)
            // Validation stops at the first incomplete buyer; an empty list passes and returns
            // true.
            for (i in data.indices) {
                println("all notify data " + data[i])
                if ((data[i] as IndividualBuyerBean).profile_id == 0) {
                    return false
                }
                if ((data[i] as IndividualBuyerBean).nation_id == 0) {
                    return false
                }
                if ((data[i] as IndividualBuyerBean).profile_name == "") {
                    return false
                }
                if ((data[i] as IndividualBuyerBean).nationality == "") {
                    return false
                }
                // A buyer with owned equal to 0 is treated as not filled in.
                if ((data[i] as IndividualBuyerBean).owned == 0) {
                    return false
                }
            }
            return true
        }

    /**
     * Sends the buyers and price to the Pro BSD/ABSD endpoint, then feeds the result and the loan,
     * sale price, interest and tenure fields into calculateProgressive.
     */
    fun calculateIndividual(buyerRequest: ArrayList<BSDBuyer>, buyer_prop_type: Int, buyer_type: String, purchase_price: BigDecimal) {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val apiService = apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        // The catch below only covers building the request and enqueuing it; onResponse and
        // onFailure run later, outside this try.
        try {
            val buyer = ArrayList<BuyerRequest>()
            buyer.clear()
            for (i in buyerRequest.indices) {
                buyer.add(
                        BuyerRequest(buyerRequest[i].profile!!.toInt(), buyerRequest[i].nationality!!.toInt(), buyerRequest[i].owned_property
                        )
                )
            }

            Log.d("thereqBody",purchase_price.toString())
            val creator=BuyerRequest.CREATOR
            val reqBody = CalculateBsdAndAbsdProRequest(
                buyer,
                buyer_prop_type,
                buyer_type,
                purchase_price
            )
            val call = apiService.calculateBSDPro(reqBody)
            Log.d("thereqBody", "the req body is buyer " + buyer + " propertype : " + buyer_prop_type + " buyertype : " + buyer_type + " price " + purchase_price)


            call.enqueue(object : Callback<CalculateBsdAndAbsdPro> {
                override fun onResponse(call: Call<CalculateBsdAndAbsdPro>, response: Response<CalculateBsdAndAbsdPro>) {
                    Log.d("thereqBody", "the respnse is " + response)
                    val resp = response.body()
                    Log.d("thereqBody", "the body respnse is " + resp)
                    // Retrofit calls onResponse for HTTP error codes too, with a null body, so
                    // that case lands in the else branch.
                    if (resp != null) {
                        if (resp.serverResponse.isSuccess) {

                            Log.d("theResp", "the resp is " + resp)
                            Log.d("chiku", "Calculate individual resp")
                            val mNetworkHelper = NetworkHelper.getInstance()
                            if (mNetworkHelper.isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)) {
                                // The shared response is stored before calculateProgressive runs,
                                // so anything it triggers can already read it.
                                AppConstantForNextScreen.calculatebsdandabsdResp = resp
                                calculateProgressive(et_loan.text.toString().replace("%","").trim().toDouble(),
                                    et_sale_price.text.toString().replace("$", "").replace(",", "").toDouble(),et_interestRate.text.toString().replace("%","").toDouble(),extractInt(findViewById<EditText>(R.id.et_tenure).text.toString()).toDouble(),resp,buyerRequest)
                            } else {
                                findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                                findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                                findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext, resp.serverResponse.message, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext, "Please check your internet connection", Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + resp?.serverResponse?.message)
                }

                // Only transport-level failures reach here; server errors arrive through
                // onResponse.
                override fun onFailure(call: Call<CalculateBsdAndAbsdPro>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    Log.d("theError", "the error is " + t)
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }
}
