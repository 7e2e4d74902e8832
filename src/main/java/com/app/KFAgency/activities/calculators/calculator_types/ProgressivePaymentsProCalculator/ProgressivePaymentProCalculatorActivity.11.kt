package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.models.BSDBuyer
import com.app.KFAgency.models.CakculateBsdAndAbsdPro.CalculateBsdAndAbsdPro
import com.app.KFAgency.models.CalculateHousingLoans.CalculateHousingLoanResp
import com.app.KFAgency.models.CalculateProgressiveResponse
import com.app.KFAgency.models.SaveProgressivePayments.ProgressivePaymentStage
import com.app.KFAgency.models.SaveProgressivePayments.SaveProgressivePaymentResponse
import com.app.KFAgency.models.SaveProgressivePayments.SaveProgressivePaymentsReq
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.wang.avi.AVLoadingIndicatorView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgressivePaymentProCalculatorActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Must be assigned before saveProgressivePayments runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calculateHousingLoanResp: CalculateHousingLoanResp
    var isCalculate: Boolean = false
    /**
     * The default 0 matches no branch in isValidate, so only the general cap of 75 applies.
     */
    var housingLoan: Int = 0
    /**
     * An empty value means no limit is known, so the loan checks fall back to a cap of 75. A
     * non-empty value is parsed with toInt, so it must hold a whole number.
     */
    var ltv_limit_percentage: String = ""

    fun saveProgressivePayments(log_id: String, buyerProfile: String, typeOfProperty: String, buyerStampDuty: Double, additionalBuyerStampDuty: Double, arrayList: ArrayList<BSDBuyer>, additionalBuyerPercentage: String, calculateBsdAndAbsdProRes: CalculateBsdAndAbsdPro, calculateProgressiveResponseRes: CalculateProgressiveResponse) {
        // The overlay and loader stay up until the response, a failure or an exception. Each of
        // those paths hides them again.
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()

        // The loan amount is loan_percentage of sale_price. For example, 75 and 1,000,000 give
        // 750,000.
        val loanAmount = (calculateProgressiveResponseRes.result.loan_percentage*calculateProgressiveResponseRes.result.sale_price)/100
        val sAndPPer = (calculateProgressiveResponseRes.result.sale_and_purchase).toDouble()
        // Converts the sale_and_purchase percentage into an amount. For example, 15 of 1,000,000
        // gives 150,000.
        val sales_and_purchase_value = (sAndPPer*calculateProgressiveResponseRes.result.sale_price)/100
        val oTPPer = (calculateProgressiveResponseRes.result.option_to_purchase).toDouble()
        // Same conversion for option_to_purchase. For example, 1 of 1,000,000 gives 10,000.
        val optionToPurchase: Double = (oTPPer*calculateProgressiveResponseRes.result.sale_price)/100

        // Sums both duties with the S&P and OTP amounts computed above, so the total is more than
        // duty alone. For example, BSD 24,600, ABSD 200,000, S&P 150,000 and OTP 10,000 give
        // 384,600.
        val totalBuyerStampDuty = calculateBsdAndAbsdProRes.result.additional_buyer_stamp_duty + sales_and_purchase_value + optionToPurchase + calculateBsdAndAbsdProRes.result.buyer_stamp_duty

        val progressivePaymentStage = java.util.ArrayList<ProgressivePaymentStage>()
        progressivePaymentStage.clear()
        for (item in  calculateProgressiveResponseRes.result.progressive_payment_stages){
            progressivePaymentStage.add(
                ProgressivePaymentStage(
                    cash_per_cpf = item.cash_per_cpf,
                    cash_per_percentage = item.cash_per_percentage.toInt(),
                    disbursement_amount = item.disbursement_amount,
                    disbursement_percentage = item.disbursement_percentage,
                    id = item.id,
                    loan_disbursed_percentage = item.loan_disbursed_percentage,
                    monthly_payment = item.monthly_payment,
                    name = item.name,
                    time_period_months = item.time_period_months
                    )
            )
        }


        val service = apiClient.sendUpdateHeader(this).create(ApiService::class.java)
        try {
            service.saveProgressivePayments(
                SaveProgressivePaymentsReq(
                    calculateBsdAndAbsdProRes.result.additional_buyer_stamp_duty.toString(),
                    calculateBsdAndAbsdProRes.result.buyer_stamp_duty.toString(),
                    buyerProfile,
                    arrayList,
                    calculateHousingLoanResp.result.cash_per_cpf_amount.toString(),
                    calculateHousingLoanResp.result.cash_per_cpf_percentage,
                    calculateProgressiveResponseRes.result.interest_rate.toString(),
                    loanAmount.toString(),
                    calculateProgressiveResponseRes.result.loan_percentage.toString(),
                    calculateHousingLoanResp.result.ltv_limit_amount.toString(),
                    calculateHousingLoanResp.result.ltv_limit_percentage,
                    calculateHousingLoanResp.result.cash_component_amount.toString(),
                    calculateHousingLoanResp.result.cash_component_percentage.toString(),
                    optionToPurchase.toString(),
                    calculateProgressiveResponseRes.result.option_to_purchase,
                    progressivePaymentStage,
                    sales_and_purchase_value.toString(),
                    calculateProgressiveResponseRes.result.sale_and_purchase,
                    calculateProgressiveResponseRes.result.sale_price.toString(),
                    calculateProgressiveResponseRes.result.tenure.toString(),
                    totalBuyerStampDuty.toString()


                )


            ).enqueue(object :
                Callback<SaveProgressivePaymentResponse> {
                override fun onResponse(
                    call: Call<SaveProgressivePaymentResponse>,
                    response: Response<SaveProgressivePaymentResponse>
                ) {
                    val resp = response.body()
                    if (resp?.serverResponse!!.isSuccess && resp.serverResponse.code == 200) {
                        // A successful save leads to generatePdf only if the network is available
                        // when the response arrives. Otherwise the overlay is hidden and a toast
                        // is shown.
                        if (NetworkHelper.getInstance()
                                .isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity)
                        ) {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =  View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            // Passes on the log id returned by the save, not the log_id argument.
                            generatePdf(
                                resp.result.log_id.toString(),
                                buyerProfile,
                                typeOfProperty,
                                buyerStampDuty,
                                additionalBuyerStampDuty,
                                arrayList,
                                additionalBuyerPercentage,
                                calculateBsdAndAbsdProRes,
                                calculateProgressiveResponseRes
                            )
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =  View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(
                                applicationContext,
                                "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility =  View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        Toast.makeText(
                            applicationContext,
                            resp.serverResponse.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Runs after every branch, whether or not the save succeeded.
                    Log.d("MainActivity", "response " + resp.serverResponse.message)
                }

                // Network or conversion errors end here. The overlay is hidden so the screen is
                // usable again.
                override fun onFailure(call: Call<SaveProgressivePaymentResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility =  View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    Log.d("housingLoan", "the error " + t)
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()
                }
            })

        } catch (e: java.lang.Exception) {
            // Only covers exceptions thrown while building or enqueuing the call. enqueue is
            // asynchronous, so errors after that arrive in onFailure.
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility =  View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
        }

    }



    /**
     * Each field's error views are set on their own, so all errors show at once instead of
     * stopping at the first.
     */
    private fun validateTenureLoanInterrest() {
        if (et_sale_price.text.toString().isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_errorSalePrice).visibility = View.VISIBLE

        } else if (et_sale_price.text.toString() == "$") {
            findViewById<LinearLayout>(R.id.ll_errorSalePrice).visibility = View.VISIBLE

        } else {
            findViewById<LinearLayout>(R.id.ll_errorSalePrice).visibility = View.GONE

        }
        // An empty tenure shows the empty error and hides the range error, so the two never show
        // together.
        if (findViewById<EditText>(R.id.et_tenure).text.toString().isEmpty()) {
            ll_erroremp1.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.GONE
        } else {
            ll_erroremp1.visibility = View.GONE
            val numberonly = extractInt(findViewById<EditText>(R.id.et_tenure).text.toString())!!
                .toInt()
            println("numberonly $numberonly")
            // Tenure is valid from 1 to 35 inclusive.
            if (numberonly >= 1 && numberonly <= 35) {

                findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_errorrate1).visibility = View.VISIBLE

            }
        }
        if (et_loan.text.toString().isEmpty()) {
            ll_erroremp2.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
        } else {
            ll_erroremp2.visibility = View.GONE
            Log.d("numberonly", "the no is " + et_loan.text.toString())
            // Strips the percent sign and spaces before parsing. For example, "75 %" becomes 75.0.
            var real_no = et_loan.text.toString()!!.replace("%", "")
            real_no = real_no.trim()
            if (real_no != "") {
                ll_erroremp2.visibility = View.GONE
                var realLoanValue = real_no!!.toDouble()

                // A known LTV limit replaces the default upper bound of 75, and the error text
                // shows that bound.
                if (ltv_limit_percentage != "") {
                    if (realLoanValue < 0 || realLoanValue > ltv_limit_percentage.toInt()) {

                        findViewById<TextView>(R.id.tv_loan2).text =
                            "Loan must be between 0 and ${ltv_limit_percentage}."
                        findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
                    }
                } else if (realLoanValue < 0 || realLoanValue > 75) {

                    findViewById<TextView>(R.id.tv_loan2).text =
                        "Loan must be between 0 and 75."
                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
                }

                Log.d("numberonly", "the real no is " + realLoanValue)
            } else {
                ll_erroremp2.visibility = View.VISIBLE
            }
        }
        if (et_interestRate.text.toString().isEmpty()) {
            ll_erroremp3.visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
        } else {
            ll_erroremp3.visibility = View.GONE
            var real_interest_rate = et_interestRate.text.toString()!!.replace("%", "")
            real_interest_rate = real_interest_rate.trim()
            val numberonly = real_interest_rate!!.toDouble()
            println("numberonly $numberonly")
            // Interest is valid from 0.50 to 7 inclusive.
            if (numberonly < 0.50 || numberonly > 7) {
                findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_errorrate3).visibility = View.GONE
            }
        }


        // isCalculate is only set to true here. isValidate resets it to false on most failures.
        if (isValidate()) {
            isCalculate = true

        }
    }

    /**
     * Unlike validateTenureLoanInterrest, this reads the loan through extractInt. An empty field
     * hides the range error without showing the empty error.
     */
    private fun validateLoan(){

        if (et_loan.text.toString().isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
        } else {

            ll_erroremp2.visibility = View.GONE
            val numberonly = extractInt(et_loan.text.toString())!!
                .toInt()
            println("numberonly $numberonly")

            if(ltv_limit_percentage!=""){
                // Both bounds are inclusive, so a loan equal to the LTV limit passes.
                if (numberonly >= 0 && numberonly <= ltv_limit_percentage.toInt()) {

                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_loan2).text =
                        "Loan must be between 0 and ${ltv_limit_percentage}."
                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE

                }
            } else{
                if (numberonly >= 0 && numberonly <= 75) {

                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_loan2).text =
                        "Loan must be between 0 and 75."
                    findViewById<LinearLayout>(R.id.ll_errorrate2).visibility = View.VISIBLE

                }
            }

        }
    }

    /**
     * Checks run in a fixed order: sale price, tenure, loan, then interest. It returns at the
     * first failure, so later fields are not checked.
     */
    fun isValidate(): Boolean {
        if (et_sale_price.text.toString().isEmpty()) {
            isCalculate = false
            return false
        } else if (et_sale_price.text.toString() == "$") {
            isCalculate = false
            return false
        }

        if (findViewById<EditText>(R.id.et_tenure).text.toString().isEmpty()) {
            isCalculate = false
            return false
        } else {
            val numberonly = extractInt(findViewById<EditText>(R.id.et_tenure).text.toString())!!
                .toInt()
            println("numberonly $numberonly")
            if (numberonly < 1 || numberonly > 35) {
                isCalculate = false
                return false
            }
        }
        if (et_loan.text.toString().isEmpty()) {
            isCalculate = false
            return false
        } else {

            var real_no = et_loan.text.toString()!!.replace("%", "")
            real_no = real_no.trim()

            if (real_no != "") {
                var loan_value: Double = real_no!!.toDouble()
                // housingLoan 1, 2 and 3 cap the loan at 75, 45 and 35. Other values get only the
                // general cap below.
                when (housingLoan) {
                    1 -> {
                        // The comparison uses the truncated value, so 75.9 counts as 75 and passes
                        // this cap.
                        if (loan_value < 0 || loan_value.toInt() > 75) {
                            isCalculate = false
                            return false
                        }
                    }
                    2 -> {
                        if (loan_value < 0 || loan_value.toInt() > 45) {
                            isCalculate = false
                            return false
                        }
                    }
                    3 -> {
                        if (loan_value < 0 || loan_value.toInt() > 35) {
                            isCalculate = false
                            return false
                        }
                    }
                }
                // This cap applies for every housingLoan value, including ones the when does not
                // list.
                if (loan_value < 0 || loan_value.toInt() > 75) {
                    isCalculate = false
                    return false
                }
            } else {
                // A loan field holding only "%" or spaces is invalid.
                return false
            }
        }

        if (et_interestRate.text.toString().isEmpty()) {
            isCalculate = false
            return false
        } else {
            var real_interest_rate = et_interestRate.text.toString()!!.replace("%", "")
            real_interest_rate = real_interest_rate.trim()
            val numberonly = real_interest_rate!!.toDouble()
            println("numberonly $numberonly")
            if (numberonly < 0.50 || numberonly > 7) {
                isCalculate = false
                return false
            }
        }

        return true
    }

}
