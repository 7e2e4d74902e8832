package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerStampDutyABSDAdapter
import com.app.KFAgency.models.BSDBuyer
import com.app.KFAgency.models.CakculateBsdAndAbsdPro.CalculateBsdAndAbsdPro
import com.app.KFAgency.models.CalculateHousingLoans.CalculateHousingLoanResp
import com.app.KFAgency.models.CalculateProgressiveRequest
import com.app.KFAgency.models.CalculateProgressiveResponse
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.IndividualBuyerBean
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.Constant.AppConstantForNextScreen
import com.wang.avi.AVLoadingIndicatorView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.math.BigDecimal

class ProgressivePaymentProCalculatorActivity : AppCompatActivity(),
    View.OnClickListener {

    private var buyerStampDutyABSDAdapter: BuyerStampDutyABSDAdapter? = null          //  Buyer stamp duty ABSD adapter for holding the individual buyer list
    /**
     * 1 selects the individual buyer list and 2 selects the married couple, matching the
     * "Individual" and "Married" labels sent with the request.
     */
    private var buy_type = 0
    /**
     * Result of the most recent validation pass. The request is only built when this is true.
     */
    private var isCalculate = false
    private var buyerRequest: ArrayList<BSDBuyer> = ArrayList()  //Buyer request list
    private lateinit var calculateHousingLoanResp: CalculateHousingLoanResp

    // Buyer profile IDs of the married couple
    private var buyer_hus_profile_id = 0
    private var buyer_wife_profile_id = 0

    // Buyer nation IDs of the married couple
    private var buyer_hus_nation_id = 0
    private var buyer_wife_nation_id = 0


    /**
     * Uses the window token of the focused view. With no view in focus, the token passed is null.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }


    /**
     * Validates the form for the current buy type, builds the buyer list and starts the stamp duty
     * calculation. Any other buy_type value validates nothing and sends no request.
     */
    private fun calculateButtonClicked() {

        if (buy_type == 1) {

            buyerStampDutyABSDAdapter!!.validateUI(true)    //validate all data of individual buyers

            validateTenureLoanInterrest()
            // On this path isCalculate is not set by this method. It keeps whatever value it held
            // before this check runs.
            if (isCalculate) {              //  If the validation passed
                // Create a request list
                if (isDataValidate()) {

                    println("click buy 1")
                    // Cleared before rebuilding, so each tap sends only the buyers currently in
                    // the adapter and no duplicates from a previous tap.
                    buyerRequest.clear()
                    for (i in 0 until buyerStampDutyABSDAdapter!!.allList.size) {
                        // Every adapter entry must be an IndividualBuyerBean, or the cast throws
                        // ClassCastException. Profile and nation IDs are sent as strings and the
                        // owned count as it is.
                        var profileItem = (buyerStampDutyABSDAdapter!!.allList[i] as IndividualBuyerBean).profile_id.toString()
                        var nationItem = (buyerStampDutyABSDAdapter!!.allList[i] as IndividualBuyerBean).nation_id.toString()
                        var buyer_owned = (buyerStampDutyABSDAdapter!!.allList[i] as IndividualBuyerBean).owned
                        buyerRequest.add(
                            BSDBuyer(nationItem, buyer_owned, profileItem)
                        )


                    }
                    // The network is checked before calling, so the user sees a toast instead of a
                    // failed request.
                    if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                        Log.d("chiku", "Calculate individual calling")
                        // The sale price text has "$" and "," stripped before it becomes a
                        // BigDecimal. For example, "$1,250,000" becomes 1250000. Any other
                        // character left in the text, or empty text, makes the BigDecimal
                        // constructor throw NumberFormatException.
                        calculateIndividual(
                            buyerRequest, 1, "Individual", BigDecimal(
                                et_sale_price.text.toString().replace("$", "").replace(",", "")
                            )
                        )

                    } else {
                        Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()

                    }

                } else {
                    Toast.makeText(applicationContext, "Data is not validated", Toast.LENGTH_SHORT).show()

                }


            }
        } else if (buy_type == 2) {


            validateTenureLoanInterrest()

            // A profile or nation ID of 0 means nothing is selected yet. The error row is shown
            // and the calculation is blocked.
            if (buyer_hus_profile_id == 0) {
                ll_hus_profile_error.visibility = View.VISIBLE
                isCalculate = false
            } else {
                ll_hus_profile_error.visibility = View.GONE
                isCalculate = true

            }
            if (buyer_hus_nation_id == 0) {
                isCalculate = false
                ll_hus_nation_error.visibility = View.VISIBLE
            } else {
                isCalculate = true
                ll_hus_nation_error.visibility = View.GONE
                if (buyer_hus_profile_id == 0) {
                    ll_hus_profile_error.visibility = View.VISIBLE
                    isCalculate = false

                } else {
                    isCalculate = true
                    ll_hus_profile_error.visibility = View.GONE

                }

            }
            // For the residential property count, both an empty field and "0" are rejected and
            // show the same error row.
            if (et_hus_residents.text.toString() == "") {
                ll_hus_res_prop_error.visibility = View.VISIBLE
                isCalculate = false
            } else {
                if (et_hus_residents.text.toString() != "0") {
                    ll_hus_res_prop_error.visibility = View.GONE
                    isCalculate = true
                    if (buyer_hus_nation_id == 0) {
                        isCalculate = false
                        ll_hus_nation_error.visibility = View.VISIBLE
                    } else {
                        isCalculate = true
                        ll_hus_nation_error.visibility = View.GONE
                        if (buyer_hus_profile_id == 0) {
                            ll_hus_profile_error.visibility = View.VISIBLE
                            isCalculate = false

                        } else {
                            isCalculate = true
                            ll_hus_profile_error.visibility = View.GONE

                        }

                    }
                } else {
                    isCalculate = false
                    ll_hus_res_prop_error.visibility = View.VISIBLE

                }
            }


            // Once the wife profile is set, the husband's residents, nation and profile checks run
            // again, so his error rows are refreshed together with hers.
            if (buyer_wife_profile_id == 0) {
                ll_wife_profile_error.visibility = View.VISIBLE
                isCalculate = false
            } else {
                ll_wife_profile_error.visibility = View.GONE
                isCalculate = true

                if (et_hus_residents.text.toString() == "") {
                    ll_hus_res_prop_error.visibility = View.VISIBLE
                    isCalculate = false
                } else {
                    if (et_hus_residents.text.toString() != "0") {
                        ll_hus_res_prop_error.visibility = View.GONE
                        isCalculate = true
                        if (buyer_hus_nation_id == 0) {
                            isCalculate = false
                            ll_hus_nation_error.visibility = View.VISIBLE
                        } else {
                            isCalculate = true
                            ll_hus_nation_error.visibility = View.GONE
                            if (buyer_hus_profile_id == 0) {
                                ll_hus_profile_error.visibility = View.VISIBLE
                                isCalculate = false

                            } else {
                                isCalculate = true
                                ll_hus_profile_error.visibility = View.GONE

                            }

                        }
                    } else {
                        isCalculate = false
                        ll_hus_res_prop_error.visibility = View.VISIBLE

                    }

                }
            }

            // Setting the wife nation also re-runs the wife profile check and the full set of
            // husband checks, with the same rules as above.
            if (buyer_wife_nation_id == 0) {
                ll_wife_nation_error.visibility = View.VISIBLE
                isCalculate = false
            } else {
                ll_wife_nation_error.visibility = View.GONE
                isCalculate = true
                if (buyer_wife_profile_id == 0) {
                    ll_wife_profile_error.visibility = View.VISIBLE
                    isCalculate = false
                } else {
                    ll_wife_profile_error.visibility = View.GONE
                    isCalculate = true
                    if (et_hus_residents.text.toString() == "") {
                        ll_hus_res_prop_error.visibility = View.VISIBLE
                        isCalculate = false
                    } else {
                        if (et_hus_residents.text.toString() != "0") {
                            ll_hus_res_prop_error.visibility = View.GONE
                            isCalculate = true
                            if (buyer_hus_nation_id == 0) {
                                isCalculate = false
                                ll_hus_nation_error.visibility = View.VISIBLE
                            } else {
                                isCalculate = true
                                ll_hus_nation_error.visibility = View.GONE
                                if (buyer_hus_profile_id == 0) {
                                    ll_hus_profile_error.visibility = View.VISIBLE
                                    isCalculate = false

                                } else {
                                    isCalculate = true
                                    ll_hus_profile_error.visibility = View.GONE

                                }

                            }
                        } else {
                            isCalculate = false
                            ll_hus_res_prop_error.visibility = View.VISIBLE

                        }

                    }

                }
            }

            // The wife residents field follows the same rule as the husband's: empty or "0" is
            // rejected. When it passes, every other married-couple field is checked again.
            if (et_wife_residents.text.toString() == "") {
                isCalculate = false
                ll_wife_res_prop_error.visibility = View.VISIBLE
            } else {
                if (et_wife_residents.text.toString() != "0") {
                    ll_wife_res_prop_error.visibility = View.GONE
                    isCalculate = true
                    if (buyer_wife_nation_id == 0) {
                        ll_wife_nation_error.visibility = View.VISIBLE
                        isCalculate = false
                    } else {
                        ll_wife_nation_error.visibility = View.GONE
                        isCalculate = true
                        if (buyer_wife_profile_id == 0) {
                            ll_wife_profile_error.visibility = View.VISIBLE
                            isCalculate = false
                        } else {
                            ll_wife_profile_error.visibility = View.GONE
                            isCalculate = true
                            if (et_hus_residents.text.toString() == "") {
                                ll_hus_res_prop_error.visibility = View.VISIBLE
                                isCalculate = false
                            } else {
                                if (et_hus_residents.text.toString() != "0") {
                                    ll_hus_res_prop_error.visibility = View.GONE
                                    isCalculate = true
                                    if (buyer_hus_nation_id == 0) {
                                        isCalculate = false
                                        ll_hus_nation_error.visibility = View.VISIBLE
                                    } else {
                                        isCalculate = true
                                        ll_hus_nation_error.visibility = View.GONE
                                        if (buyer_hus_profile_id == 0) {
                                            ll_hus_profile_error.visibility = View.VISIBLE
                                            isCalculate = false

                                        } else {
                                            isCalculate = true
                                            ll_hus_profile_error.visibility = View.GONE

                                        }

                                    }
                                } else {
                                    isCalculate = false
                                    ll_hus_res_prop_error.visibility = View.VISIBLE

                                }

                            }

                        }
                    }

                } else {
                    isCalculate = false
                    ll_wife_res_prop_error.visibility = View.VISIBLE
                }
            }


        }
        println("calccc $isCalculate")

        // This block runs after the validation branches for any buy type, but it only acts for buy
        // type 2. Both buyers go in, husband first and then wife, and the list is cleared first so
        // repeated taps do not keep entries from an earlier attempt.
        if (buy_type == 2) {
            if (isCalculate) {
                buyerRequest.clear()
                var profileItem2 = buyer_hus_profile_id.toString()
                var nationItem2 = buyer_hus_nation_id.toString()
                // Residents text is parsed with toInt, and the request carries it as an Int count.
                // The checks above have already rejected empty text and "0".
                var hus_resident: Int = et_hus_residents.text.toString().toInt()
                buyerRequest.add(
                    BSDBuyer(nationItem2, hus_resident, profileItem2)
                )
                var profileItem3 = buyer_wife_profile_id.toString()
                var nationItem3 = buyer_wife_nation_id.toString()
                var wife_resident: Int = et_wife_residents.text.toString().toInt()
                buyerRequest.add(
                    BSDBuyer(nationItem3, wife_resident, profileItem3)
                )
                Toast.makeText(applicationContext, "Validate SuccessFull", Toast.LENGTH_SHORT).show()
                if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                    calculateIndividual(
                        buyerRequest, 1, "Married", BigDecimal(
                            et_sale_price.text.toString().replace("$", "").replace(",", "")
                        )
                    )

                } else {
                    Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()

                }
            } else {
                Toast.makeText(applicationContext, "Validate not complete", Toast.LENGTH_SHORT).show()
            }
        }
    }


    //Final Result of Progressive Payments
    fun calculateProgressive(
        loan_per: Double,
        sale_price: Double,
        interest_rate: Double,
        tenure: Double,
        result: CalculateBsdAndAbsdPro,
        buyerRequest: ArrayList<BSDBuyer>
    ) {
        Log.d("GST789", "result loan percent is " + loan_per)
        // The overlay and indicator are shown before the request is queued. This method hides them
        // only when building or queuing the call throws.
        findViewById<RelativeLayout>(R.id.rl_transparent).setVisibility(View.VISIBLE)
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)


        try {

            var call = apiService.calculateProgressivePayments(
                CalculateProgressiveRequest(
                    loan_per,
                    sale_price,
                    interest_rate,
                    tenure
                )
            )

            call.enqueue(
                CalculateProgressiveCallback(
                    result,
                    this
                )
            )

        } catch (e: Exception) {
            findViewById<RelativeLayout>(R.id.rl_transparent).setVisibility(View.GONE)
            avi.hide()
            avi.visibility = View.GONE
            e.printStackTrace()
        }


    }


    /**
     * Asks the server to build a PDF for log_id, then opens the details screen with the
     * progressive payment stages, stamp duty figures, buyer list and the returned PDF file.
     */
    fun generatePdf(
        log_id: String,
        buyerProfile: String,
        typeOfProperty: String,
        buyerStampDuty: Double,
        additionalBuyerStampDuty: Double,
        arrayList: ArrayList<BSDBuyer>,
        additionalBuyerPercentage: String,
        calculateBsdAndAbsdProRes: CalculateBsdAndAbsdPro,
        calculateProgressiveResponseRes: CalculateProgressiveResponse
    ) {


        val apiService = apiClient.sendHeadernew(this)
            .create(ApiService::class.java)


        try {

            var call = apiService.generatePdf(GeneratePdfRequest(log_id))

            call.enqueue(object : Callback<GeneratePdfResponse> {
                override fun onResponse(
                    call: Call<GeneratePdfResponse>,
                    response: Response<GeneratePdfResponse>
                ) {
                    // Retrofit returns a null body for non-2xx responses. In that case navigation
                    // still happens and the "pdf_file" extra is null.
                    val responseResult = response.body();
                    findViewById<RelativeLayout>(R.id.rl_transparent).setVisibility(View.GONE)
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).setVisibility(View.GONE)
                    Log.d("chiku", "generatepdf resp")

                    val intent = Intent(
                        this@ProgressivePaymentProCalculatorActivity,
                        ProgressivePaymentsProCalculatorDeatailsActivity::class.java
                    )
                    intent.putExtra("sale_price", calculateProgressiveResponseRes.result.sale_price)
                    intent.putExtra("tenure", calculateProgressiveResponseRes.result.tenure)
                    intent.putExtra("loan", buyerProfile)
                    intent.putExtra("interestRate", calculateProgressiveResponseRes.result.interest_rate)
                    intent.putExtra(
                        "buyerProfile",
                        calculateBsdAndAbsdProRes.result.buyer_profile
                    )
                    intent.putExtra(
                        "loan_percentage",
                        calculateProgressiveResponseRes.result.loan_percentage
                    )
                    intent.putExtra(
                        "option_to_purchase",
                        calculateProgressiveResponseRes.result.option_to_purchase
                    )
                    intent.putExtra(
                        "sale_and_purchase",
                        calculateProgressiveResponseRes.result.sale_and_purchase
                    )
                    Log.d(
                        "GST789",
                        "the loadvalue is " + calculateProgressiveResponseRes.result.loan_percentage
                    )
                    intent.putExtra(
                        "additional_buyer_stamp_duty",
                        calculateBsdAndAbsdProRes.result.additional_buyer_stamp_duty
                    )
                    // The key has a trailing space, so the receiving screen must read
                    // "minimum_cash " exactly as written here.
                    intent.putExtra("minimum_cash ", buyerProfile)
                    // The housing loan response reaches the next screen through a shared holder,
                    // not the intent. Because the property is lateinit, reading it here before it
                    // has been assigned throws UninitializedPropertyAccessException.
                    AppConstantForNextScreen.calculateHousingLoanResp = calculateHousingLoanResp
                    intent.putExtra("buyer_stamp_duty", buyerStampDuty)
                    intent.putExtra("additionalBuyerStampDuty", additionalBuyerStampDuty)
                    intent.putExtra("subsequentPaymentAfter", buyerProfile)
                    intent.putExtra("buyer_profile", buyerProfile)
                    intent.putExtra("top", typeOfProperty)
                    // Payment stages and the buyer list go as parcelable lists, so their element
                    // types must implement Parcelable.
                    intent.putParcelableArrayListExtra(
                        "progressive_payment_stages", calculateProgressiveResponseRes.result.progressive_payment_stages
                    )
                    intent.putParcelableArrayListExtra(
                        "buyer_list", arrayList
                    )
                    intent.putExtra("rate", additionalBuyerPercentage)
                    intent.putExtra("image", bgImage)
                    intent.putExtra("title", title_2)
                    intent.putExtra("log_id", log_id)
                    intent.putExtra("pdf_file",responseResult?.result?.pdf_file)
                    this@ProgressivePaymentProCalculatorActivity.startActivity(intent)
                }

                // Called on transport failures such as no connection or a timeout. The overlay is
                // hidden and the user stays on this screen.
                override fun onFailure(call: Call<GeneratePdfResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).setVisibility(View.GONE)
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).setVisibility(View.GONE)

                    Toast.makeText(this@ProgressivePaymentProCalculatorActivity,"Your Internet is too weak",
                        Toast.LENGTH_SHORT).show()
                }


            }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).setVisibility(View.GONE)
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).setVisibility(View.GONE)

        }


    }

}
