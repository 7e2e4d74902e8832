package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.app.KFAgency.R
import com.app.KFAgency.models.CalculateHousingLoans.CalculateHousingLoanResp
import com.app.KFAgency.models.CalculateHousingLoans.calculateHousingLoansReq
import com.app.KFAgency.models.CalculateMaxValueDependsOnHousingLoan.CalculateMaxValueDependsOnHousingLoanResp
import com.app.KFAgency.models.CalculateMaxValueDependsOnHousingLoan.calculateMaxValueDependsOnHousingLoanReq
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.wang.avi.AVLoadingIndicatorView
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgressivePaymentProCalculatorActivity : AppCompatActivity(), View.OnClickListener{

    /**
     * Sent as loan_count in both requests.
     */
    private var housingLoan:Int = 0
    /**
     * Holds the last successful housing-loan response and stays null until one arrives.
     */
    private var calculateHousingLoanResp: CalculateHousingLoanResp? =null

    private fun tenureOrsellEmpty() {
        if (et_sale_price.text.toString().replace("$","").replace(",","").trim().isNotEmpty() && findViewById<EditText>(R.id.et_tenure).text.toString().replace(" yrs","").trim().isNotEmpty()) {  // if both are filled
            Log.d("housingLoan","housing loan calling")
            // The applicant age is fixed at 55 for this calculator.
            calculateHousingLoans(findViewById<EditText>(R.id.et_tenure).text.toString().replace(" yrs","").trim().toDouble(), housingLoan, et_sale_price.text.toString().replace("$","").replace(",","").trim().toDouble(), 55)
        }
        else if(findViewById<EditText>(R.id.et_tenure).text.toString().replace(" yrs","").trim().isEmpty()){  // if tenure is empty
            Log.d("housingLoan", " calculate MaxValue Depends On Housing Loan calling")
            calculateMaxValueDependsOnHousingLoan(0.0, housingLoan)
        }
        else{
            calculateMaxValueDependsOnHousingLoan(findViewById<EditText>(R.id.et_tenure).text.toString().replace(" yrs","").trim().toDouble(), housingLoan)
        }
    }

    /**
     * Shows the overlay and spinner, then every path below hides them again, whether that is
     * success, server error, failure or an enqueue exception.
     */
    fun calculateMaxValueDependsOnHousingLoan(tenure: Double, loan_count: Int) {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val api = apiClient.sendUpdateHeader(this@ProgressivePaymentProCalculatorActivity).create(ApiService::class.java)
        try {
            api.calculateMaxValueDependsOnHousingLoan(calculateMaxValueDependsOnHousingLoanReq(loan_count!!,tenure)).enqueue(object: Callback<CalculateMaxValueDependsOnHousingLoanResp> {
                override fun onResponse(call: Call<CalculateMaxValueDependsOnHousingLoanResp>, response: Response<CalculateMaxValueDependsOnHousingLoanResp>){
                    val resp = response.body()
                    if(resp?.serverResponse!!.isSuccess && resp.serverResponse.code == 200){
                        Log.d("theResp", "the resp is "+resp)
                        // Connectivity is checked only after a successful response. When it
                        // reports offline, the result is discarded and only a toast is shown.
                        if (NetworkHelper.getInstance()!!.isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)) {
                            Log.d("theHosersp", "the resp2 "+resp)
                            // ltv_limit_percentage is concatenated as text for the hint and also
                            // stored for setLoanFor2nd.
                            et_loan.hint = resp.result.ltv_limit_percentage +" %"
                            ltv_limit_percentage = resp.result.ltv_limit_percentage
                            setLoanFor2nd(ltv_limit_percentage)
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        }
                        else{
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext,"No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else{
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext,resp.serverResponse.message, Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response "+ resp.serverResponse.message)
                }
                // Retrofit calls this on transport-level failure, where no response body exists.
                override fun onFailure(call: Call<CalculateMaxValueDependsOnHousingLoanResp>, t: Throwable){
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity,"Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        }
        catch(e:Exception){
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

    /**
     * Builds the tick labels for a 0..maxLoan scale, choosing the step from maxLoan: 5 below 40,
     * 10 for 40 to 69, 15 for 70 to 119, and 20 from 120 up. When maxLoan is not a multiple of the
     * step, maxLoan is appended as the last label. For example, 80 gives 0,15,30,45,60,75,80, 130
     * gives 0,20,...,120,130, and 0 gives just "0".
     */
    private fun calculateProgressBar(maxLoan:Int):ArrayList<String>{
        var returnArray:ArrayList<String> = ArrayList<String>()

        // The integer division gives floor(maxLoan/5), so this holds for maxLoan >= 40.
        if (((maxLoan-(maxLoan%5))/5) > 7){
            // The same test gives maxLoan >= 70.
            if(((maxLoan-(maxLoan%10))/10) >6){
                // The same test gives maxLoan >= 120.
                if(((maxLoan-(maxLoan%15))/15) > 7){
                    if(maxLoan%20 != 0){
                        for (i in 0..(maxLoan-(maxLoan%20))/20){
                            returnArray.add((20 * i).toString())
                        }
                        returnArray.add(maxLoan.toString())
                    }
                    else{
                        for (i in 0..(maxLoan-(maxLoan%20))/20){
                            returnArray.add((20 * i).toString())
                        }
                    }
                }
                else{
                    if(maxLoan%15 != 0){
                        for (i in 0..(maxLoan-(maxLoan%15))/15){
                            returnArray.add((15 * i).toString())
                        }
                        returnArray.add(maxLoan.toString())
                    }
                    else{
                        for (i in 0..(maxLoan-(maxLoan%15))/15){
                            returnArray.add((15 * i).toString())
                        }
                    }
                }
            }
            else{
                if(maxLoan%10 != 0){
                    for (i in 0..(maxLoan-(maxLoan%5))/10){
                        returnArray.add((10 * i).toString())
                    }
                    returnArray.add(maxLoan.toString())
                }
                else{
                    for (i in 0..(maxLoan-(maxLoan%5))/10){
                        returnArray.add((10 * i).toString())
                    }
                }
            }
        }
        else{
            if(maxLoan%5 != 0){
                for (i in 0..(maxLoan-(maxLoan%5))/5){
                    returnArray.add((5 * i).toString())
                }
                returnArray.add(maxLoan.toString())
            }
            else{
                for (i in 0..(maxLoan-(maxLoan%5))/5){
                    returnArray.add((5 * i).toString())
                }
            }
        }

        Log.d("theArray", "the array is "+returnArray)

        return returnArray
    }

    /**
     * Same overlay handling and response rules as calculateMaxValueDependsOnHousingLoan, but this
     * call also sends the sale price and applicant age.
     */
    fun calculateHousingLoans(tenure: Double, loan_count: Int, sale_price: Double, applicant_age: Int) {
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()
        val api = apiClient.sendUpdateHeader(this@ProgressivePaymentProCalculatorActivity).create(ApiService::class.java)
        try {
            api.calculateHousingLoans(calculateHousingLoansReq(applicant_age!!,loan_count!!,sale_price,tenure)).enqueue(object: Callback<CalculateHousingLoanResp> {
                override fun onResponse(call: Call<CalculateHousingLoanResp>, response: Response<CalculateHousingLoanResp>){
                    val resp = response.body()
                    if(resp?.serverResponse!!.isSuccess && resp.serverResponse.code == 200){
                        // The response is stored before the connectivity check, so it is kept even
                        // when the offline branch skips the UI update.
                        calculateHousingLoanResp = resp
                        Log.d("theResp", "the resp is "+resp)
                        if (NetworkHelper.getInstance()!!.isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)) {
                            et_loan.hint = resp.result.ltv_limit_percentage +" %"
                            ltv_limit_percentage = resp.result.ltv_limit_percentage
                            setLoanFor2nd(ltv_limit_percentage)
                            Log.d("theHosersp", "the resp "+resp)
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        }
                        else{
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(applicationContext,"No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else{
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(applicationContext,resp.serverResponse.message, Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response "+ resp.serverResponse.message)
                }
                override fun onFailure(call: Call<CalculateHousingLoanResp>, t: Throwable){
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    Log.d("housingLoan", "the error "+t)
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity,"Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        }
        catch(e:Exception){
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }
    }

}
