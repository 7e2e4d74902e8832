/*
 * Handles the server reply to a progressive payments calculation and decides what the calling
 * activity does next. On a 200 code it copies each buyer from the earlier stamp duty result into a
 * fresh BSDBuyer list and hands it, with the reply's log id and the reply itself, to the
 * activity's saveProgressivePayments, but only while the network is reachable. A 601 code clears
 * shared preferences and opens the login screen. Every other outcome, including a transport
 * failure, hides the activity's rl_transparent overlay and avi loading indicator so the screen is
 * usable again.
 */
package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.BSDBuyer
import com.app.KFAgency.models.CakculateBsdAndAbsdPro.CalculateBsdAndAbsdPro
import com.app.KFAgency.models.CalculateProgressiveResponse
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the stamp duty result computed before this request, because the reply alone does not carry
 * the buyer details needed for saving.
 */
class CalculateProgressiveCallback(
    private val result: CalculateBsdAndAbsdPro,
    private val activity: ProgressivePaymentProCalculatorActivity
) : Callback<CalculateProgressiveResponse> {

    override fun onResponse(
        call: Call<CalculateProgressiveResponse>,
        response: Response<CalculateProgressiveResponse>
    ) {
        // body() is null for a non-2xx HTTP reply, so the safe calls below send that case to the
        // final else branch.
        var progressiveResponse = response.body()
        if (progressiveResponse?.serverResponse?.code == 200) {
            Log.d("GST789", "result ${progressiveResponse}")
            Log.d("kestrel", "Calculate progressive response")
            var list: ArrayList<BSDBuyer> = ArrayList()
            list.clear()
            // Only nationality, owned_property and profile are copied per buyer; an empty buyers
            // list yields an empty list and saving still proceeds.
            for (i in 0 until result.result.buyers.size) {
                var buyer: BSDBuyer?
                buyer = BSDBuyer(
                    result.result.buyers.get(i).nationality,
                    result.result.buyers.get(i).owned_property,
                    result.result.buyers.get(i).profile
                )
                list.add(buyer)
            }
            // Without a network the save is skipped, and the overlay and indicator are hidden here
            // because nothing else would dismiss them.
            if (NetworkHelper.getInstance().isNetworkAvailable(activity)) {
                // The !! cannot fail at this point, since reaching this branch required a non-null
                // body with code 200.
                activity.saveProgressivePayments(
                    progressiveResponse!!.result.log_id.toString(),
                    result.result.buyer_profile,
                    result.result.type_of_property,
                    result.result.buyer_stamp_duty,
                    result.result.additional_buyer_stamp_duty,
                    list,
                    result.result.additional_buyer_percentage,
                    result,
                    progressiveResponse
                )
            }
            else {
                activity.findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                activity.avi.hide()
                activity.avi.visibility = View.GONE
                Toast.makeText(activity.applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
            }
        }
        else if(progressiveResponse?.serverResponse?.code == 601){
            activity.findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            activity.avi.hide()
            activity.avi.visibility = View.GONE
            // All stored preferences are wiped before going to login, so nothing from the expired
            // session is kept.
            SharedPref.getInstance(activity).clearAll()
            Toast.makeText(activity.applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
            val goToLogin = Intent(activity, LoginActivity::class.java)
            activity.startActivity(goToLogin)
        }
        else{
            // Unrecognised codes and null bodies only unblock the UI, with no message to the user.
            activity.findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            activity.avi.hide()
            activity.avi.visibility = View.GONE
        }
    }

    /**
     * Called when the request never produced an HTTP reply, such as a connection or parsing error.
     */
    override fun onFailure(call: Call<CalculateProgressiveResponse>, t: Throwable) {
        activity.findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
        activity.avi.hide()
        activity.avi.visibility = View.GONE
        Toast.makeText(activity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
    }
}
