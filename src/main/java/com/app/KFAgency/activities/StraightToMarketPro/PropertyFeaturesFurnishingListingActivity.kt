/*
 * Fetches the furnishing options for a property type from the server, lists them, and returns the
 * one the user taps to the calling activity. onCreate gives the adapter the same
 * propertyFurnishingsList object that the network callback later fills, so rows appear only after
 * items are added and notifyDataSetChanged runs. A tap reaches
 * onPropertyFeaturesFurnishingItemClick through the adapter listener. That method puts the id, the
 * title and the portal-1 code into a RESULT_OK intent and finishes. A server code of 601 clears
 * stored preferences and opens LoginActivity instead.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.STMProGetFurnishingsCode
import com.app.KFAgency.models.STMProGetFurnishingsFurnishing
import com.app.KFAgency.models.STMProGetFurnishingsResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.wang.avi.AVLoadingIndicatorView

import kotterknife.bindView

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PropertyFeaturesFurnishingListingActivity : AppCompatActivity(), View.OnClickListener, PropertyFeaturesFurnishingListingAdapter.PropertyFeaturesFurnishingListingAdapterListener {
    val rv_typeOfProperty: androidx.recyclerview.widget.RecyclerView by bindView(R.id.rv_typeOfProperty)
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val tv_cancel: TextView by bindView(R.id.tv_cancel)
    lateinit var apiClient: ApiClient
    /**
     * Shared by reference with the adapter. The shown code only appends to it and never clears it.
     */
    var propertyFurnishingsList = ArrayList<STMProGetFurnishingsFurnishing>()
    /**
     * Holds the code to send back. It normally starts empty because the activity finishes after
     * the first tap.
     */
    var selectedPropertyFeaturesCodesFurnishingsList: ArrayList<String> = ArrayList<String>()
    private lateinit var propertyFeaturesFurnishingListingAdapter: PropertyFeaturesFurnishingListingAdapter
    var idPropertyType = 0
    var data: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        setContentView(R.layout.activity_property_district_listing)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            // Dark status bar icons suit a light status bar colour. This is an assignment, not an
            // or, so any other systemUiVisibility flags on the decor view are replaced.
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        apiClient = ApiClient()
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_typeOfProperty.layoutManager = linearLayoutManager
        // The adapter keeps this list instance, so filling propertyFurnishingsList later is enough
        // to feed it.
        propertyFeaturesFurnishingListingAdapter = PropertyFeaturesFurnishingListingAdapter(propertyFurnishingsList)
        val dividerItemDecoration = DividerItemDecoration(applicationContext, LinearLayoutManager.VERTICAL)
        val drawable = ContextCompat.getDrawable(applicationContext, R.drawable.divider)
        dividerItemDecoration.setDrawable(drawable!!)
        rv_typeOfProperty.addItemDecoration(dividerItemDecoration)
        rv_typeOfProperty.adapter = propertyFeaturesFurnishingListingAdapter
        propertyFeaturesFurnishingListingAdapter.setAdapterListener(this)
        tv_cancel.setOnClickListener(this)
        // Falls back to property type 1 when the caller passes no idPropertyType extra.
        idPropertyType = intent.getIntExtra("idPropertyType", 1)
        data = intent.getStringExtra("data")
        // Offline, no request is made, so the list stays empty and only cancel does anything.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getPropertyFeaturesFurnishingListing(idPropertyType)
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }


    }


    /**
     * Sets or clears the given bits in the window's layout flags, then reassigns the attributes so
     * the window applies them. For example, flags 0x6 with bits 0x4 and on=false gives 0x6 and not
     * 0x4, which is 0x2.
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


    override fun onClick(v: View?) {
        // The !! throws if the view is null; only the cancel text view is handled.
        when (v!!.id) {
            R.id.tv_cancel -> {
                finish()
            }
        }
    }

    override fun onPropertyFeaturesFurnishingItemClick(stmProGetFurnishingsFurnishing: STMProGetFurnishingsFurnishing, position: Int) {
        // code!! throws if the furnishing has no code list. An empty list skips the loop and
        // leaves the selection unchanged.
        if (!stmProGetFurnishingsFurnishing.code!!.isEmpty()) {
            // Keep only the code of portal 1
            stmProGetFurnishingsFurnishing.code?.forEachIndexed { index, it ->
                if (it.portal_id == 1) {
                    Log.e("TAG", "stmProGetFurnishingsFurnishing1: " + stmProGetFurnishingsFurnishing.code!![index].code)
                    // Clearing before each add keeps one entry. If two codes have portal_id 1, the
                    // later one wins; if none match, nothing is added.
                    selectedPropertyFeaturesCodesFurnishingsList.clear()
                    selectedPropertyFeaturesCodesFurnishingsList.add(it.code)
                }
            }
        }

        val intent = Intent()
        val extras = Bundle()
        intent.putExtra("id", stmProGetFurnishingsFurnishing.id)
        intent.putExtra("title", stmProGetFurnishingsFurnishing.title)
        // The ArrayList goes as a Serializable extra, so the caller reads this back
        // with getSerializableExtra.
        intent.putExtra("selectedPropertyFeaturesCodesFurnishingsList", selectedPropertyFeaturesCodesFurnishingsList)
        // The caller gets RESULT_OK with id, title and the code list, and finish returns control
        // to it.
        setResult(RESULT_OK, intent)
        finish()

    }

    fun getPropertyFeaturesFurnishingListing(id: Int) {
        val api = apiClient.sendHeader(this).create(ApiService::class.java)
        // The catch covers only JSONException thrown while starting the call; enqueue is
        // asynchronous, so errors inside the callbacks are not caught here.
        try {
            avl.visibility = View.VISIBLE
            avl.show()
            val apiCall = api.getFurnishingsListing(id)
            apiCall.enqueue(object : Callback<STMProGetFurnishingsResponse> {
                override fun onResponse(call: Call<STMProGetFurnishingsResponse>, response: Response<STMProGetFurnishingsResponse>) {
                    val peopleResponse = response.body()
                    // Success needs a non-null body, isSuccess true and code 200. Anything else
                    // falls through to the 601 check or the generic error toast.
                    if (peopleResponse != null && peopleResponse.serverResponse.isSuccess && peopleResponse.serverResponse.code == 200) {
                        var i = 0
                        // The counter i advances with the loop, so furnishings[i] is the same item
                        // as the loop variable. Each item is rebuilt with a fresh copy of its code
                        // list.
                        for (stmProGetFurnishingsFurnishing in peopleResponse.result.furnishings) {
                            val code: ArrayList<STMProGetFurnishingsCode> = ArrayList()
                            // code!! throws if a furnishing arrives without a code list.
                            for (codeList in peopleResponse.result!!.furnishings!![i].code!!) {
                                code.add(codeList)
                            }
                            propertyFurnishingsList.add(STMProGetFurnishingsFurnishing(code, peopleResponse.result.furnishings[i].description, peopleResponse.result.furnishings[i].id, peopleResponse.result.furnishings[i].title))
                            i++
                        }
                        // Without this the adapter would not redraw after the shared list grows.
                        propertyFeaturesFurnishingListingAdapter.notifyDataSetChanged()
                        avl.hide()
                        avl.visibility = View.GONE
                    } else if (peopleResponse?.serverResponse?.code == 601) {
                        // Session token expired: clear stored data and go back to login
                        avl.hide()
                        avl.visibility = View.GONE
                        // Wipes all stored preferences before sending the user to the login
                        // screen.
                        SharedPref.getInstance(this@PropertyFeaturesFurnishingListingActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@PropertyFeaturesFurnishingListingActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(this@PropertyFeaturesFurnishingListingActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                    }
                }

                // Retrofit calls this when the request cannot complete, such as a network error or
                // an unreadable body. No server code is available here, so only the generic toast
                // is shown.
                override fun onFailure(call: Call<STMProGetFurnishingsResponse>, t: Throwable) {
                    avl.visibility = View.GONE
                    avl.hide()
                    Toast.makeText(this@PropertyFeaturesFurnishingListingActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }

            })
        } catch (e: JSONException) {
            avl.visibility = View.GONE
            avl.hide()
            e.printStackTrace()

        }
    }


}
