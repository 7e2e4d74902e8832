package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.BuyerProfileResponse
import com.app.KFAgency.models.BuyerPropertyTypeResponse
import com.app.KFAgency.models.CountriesResponse
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.wang.avi.AVLoadingIndicatorView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgressivePaymentProCalculatorActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Recursively walks the view tree so that touching anything except a text field hides the soft
     * keyboard. EditText views are skipped so that tapping a field never closes the keyboard it
     * needs.
     */
    fun setupUI(view: View) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                hideSoftKeyboard(this@ProgressivePaymentProCalculatorActivity)
                // Returning false leaves the touch unconsumed, so the view still gets its normal
                // click and scroll handling.
                false
            }
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * First step of a three-call chain: countries, then buyer profiles, then buyer property types.
     * The loader shown here is hidden only by the last call's success path or by any error path,
     * so each step must hide it on every exit.
     */
    fun getCountries() {

        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avl).show()

        // Retrofit on Android delivers enqueue callbacks on the main thread, so the callbacks
        // below can update views directly.
        val apiService = apiClient.sendUpdateHeader(this@ProgressivePaymentProCalculatorActivity).create(ApiService::class.java);

        // This try only covers building and enqueueing the call. Network and parse errors arrive
        // later in onFailure.
        try
        {
            val call: Call<CountriesResponse> = apiService.getCountries()
            call.enqueue(object : Callback<CountriesResponse?> {

                override fun onResponse(
                    call: Call<CountriesResponse?>, response: Response<CountriesResponse?>
                )
                {
                    val result: CountriesResponse? = response.body()
                    // Code 200 in the body's serverResponse marks success. A missing body or
                    // serverResponse falls through to the hide-loader branch.
                    if (result != null && result.serverResponse != null && result.serverResponse!!.code == 200)
                    {

                        Log.d("Calculators", "result $result")
                        // A 200 response must carry non-null result and countries. An empty list
                        // keeps the previously loaded countries instead of clearing them.
                        if (result.result!!.countries!!.size > 0)
                        {
                            countries_list.clear()
                            countries_list.addAll(result.result!!.countries!!)
                        }

                        // The next call starts only while a network is available. Otherwise the
                        // chain stops here and the loader is hidden.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity))
                            getBuyerProfiles()
                        else
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    else
                    {
                        // Code 601 means the token expired. Stored preferences are wiped and the
                        // login screen is opened.
                        if (result != null && result.serverResponse != null && result.serverResponse!!.code == 601)
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            SharedPref.getInstance(this@ProgressivePaymentProCalculatorActivity)!!.clearAll()
                            Toast.makeText(
                                applicationContext, "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val mainIntent = Intent(this@ProgressivePaymentProCalculatorActivity, LoginActivity::class.java)
                            startActivity(mainIntent)
                        }
                        else
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(
                    call: Call<CountriesResponse?>, t: Throwable
                )
                {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(
                        this@ProgressivePaymentProCalculatorActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
        catch (e: Exception)
        {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Second step of the chain, called only from getCountries on success. It hands off to
     * getBuyerPropertyTypes without hiding the loader.
     */
    fun getBuyerProfiles() {

        val apiService = apiClient.sendUpdateHeader(this@ProgressivePaymentProCalculatorActivity).create(ApiService::class.java);

        try
        {
            val call: Call<BuyerProfileResponse> = apiService.getBuyerProfiles()
            call.enqueue(object : Callback<BuyerProfileResponse?> {

                override fun onResponse(
                    call: Call<BuyerProfileResponse?>, response: Response<BuyerProfileResponse?>
                )
                {
                    val result: BuyerProfileResponse? = response.body()
                    if (result != null && result.serverResponse != null && result.serverResponse!!.code == 200)
                    {

                        Log.d("Calculators", "result $result")

                        // An empty list keeps the previous buyer profiles.
                        if (result.result!!.buyer_profiles!!.size > 0)
                        {
                            buyer_profile_list.clear()
                            buyer_profile_list.addAll(result.result!!.buyer_profiles!!)
                        }

                        if (NetworkHelper.getInstance().isNetworkAvailable(this@ProgressivePaymentProCalculatorActivity))
                            getBuyerPropertyTypes()
                        else
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            Toast.makeText(
                                applicationContext, "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    else
                    {
                        // Besides wiping preferences, this resets the shared BDActivity counter
                        // and id list before returning to login.
                        if (result != null && result.serverResponse != null && result.serverResponse!!.code == 601)
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

                            BDActivity.newCount = 0
                            BDActivity.oldBDIds_list.clear()
                            SharedPref.getInstance(this@ProgressivePaymentProCalculatorActivity)!!.clearAll()
                            Toast.makeText(
                                applicationContext, "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val mainIntent = Intent(this@ProgressivePaymentProCalculatorActivity, LoginActivity::class.java)
                            startActivity(mainIntent)
                        }
                        else
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(
                    call: Call<BuyerProfileResponse?>, t: Throwable
                )
                {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(
                        this@ProgressivePaymentProCalculatorActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
        catch (e: Exception)
        {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Last step of the chain. Its success path is the only place the loader is hidden after a
     * fully successful load.
     */
    fun getBuyerPropertyTypes() {

        val apiService = apiClient.sendHeader(this@ProgressivePaymentProCalculatorActivity).create(ApiService::class.java);

        try
        {
            val call: Call<BuyerPropertyTypeResponse> = apiService.getBuyerPropertyTypes()
            call.enqueue(object : Callback<BuyerPropertyTypeResponse?> {

                override fun onResponse(
                    call: Call<BuyerPropertyTypeResponse?>, response: Response<BuyerPropertyTypeResponse?>
                )
                {
                    val result: BuyerPropertyTypeResponse? = response.body()
                    if (result != null && result.serverResponse != null && result.serverResponse!!.code == 200)
                    {

                        Log.d("Calculators", "result $result")

                        // The loader is hidden on any 200 response, even when the returned list is
                        // empty.
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE

                        // An empty list keeps the previous types and leaves buyer_property_type_id
                        // unchanged.
                        if (result.result!!.buyer_property_types!!.size > 0)
                        {
                            buyer_prop_type_list.clear()
                            buyer_prop_type_list.addAll(result.result!!.buyer_property_types!!)

                            // The first returned type becomes the default selection.
                            buyer_property_type_id = buyer_prop_type_list[0].id
                        }
                    }
                    else
                    {
                        if (result != null && result.serverResponse != null && result.serverResponse!!.code == 601)
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                            // Same logout reset as in getBuyerProfiles.
                            BDActivity.newCount = 0
                            BDActivity.oldBDIds_list.clear()
                            SharedPref.getInstance(this@ProgressivePaymentProCalculatorActivity)!!.clearAll()
                            Toast.makeText(
                                applicationContext, "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val mainIntent = Intent(this@ProgressivePaymentProCalculatorActivity, LoginActivity::class.java)
                            startActivity(mainIntent)
                        }
                        else
                        {
                            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(
                    call: Call<BuyerPropertyTypeResponse?>, t: Throwable
                )
                {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
                    Toast.makeText(
                        this@ProgressivePaymentProCalculatorActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
        catch (e: Exception)
        {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avl).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avl).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Sets or clears the given window flag bits and leaves all other bits untouched.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            // OR sets the bits. For example, flags 0b0001 with bits 0b0100 gives 0b0101.
            winParams.flags = winParams.flags or bits
        } else {
            // AND with the inverted mask clears only those bits. For example, 0b0101 with bits
            // 0b0100 gives 0b0001.
            winParams.flags = winParams.flags and bits.inv()
        }
        // The changed attributes are written back to the window so the new flags take effect.
        win.attributes = winParams
    }
}
