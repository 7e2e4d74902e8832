/*
 * Shows a selectable list of unit features for a property type and returns the user's picks to the
 * screen that launched it. onCreate reads the property type and any prior selection from the
 * intent, then fetches the features asynchronously into a list the adapter already holds. Each
 * adapter click updates two selection lists: feature names and portal codes. Save attaches both
 * lists to the launching intent as the result, and Cancel finishes with no result set.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Activity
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
import com.app.KFAgency.models.STMProGetPropertyFeaturesUnitFeaturesCode
import com.app.KFAgency.models.STMProGetPropertyFeaturesUnitFeaturesResponse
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

/**
 * The activity is its own click listener for Cancel and Save, and the adapter's listener for item
 * clicks, so all selection state stays in this class.
 */
class PropertyFeaturesUnitFeaturesListingActivity : AppCompatActivity(), View.OnClickListener,
    PropertyFeaturesUnitFeaturesListingAdapter.PropertyFeaturesUnitFeaturesListingAdapterListener {

    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val rv_typeOfProperty: RecyclerView by bindView(R.id.rv_typeOfProperty)
    val tv_cancel: TextView by bindView(R.id.tv_cancel)
    val tv_save: TextView by bindView(R.id.tv_save)
    lateinit var apiClient: ApiClient
    /**
     * This starts at 0 but onCreate replaces it with the intent extra, which defaults to 1.
     */
    var idPropertyType: Int = 0
    var data: String? = null


    private lateinit var propertyFeaturesUnitFeaturesListingAdapter: PropertyFeaturesUnitFeaturesListingAdapter
    /**
     * This is the same list instance the adapter is built with, so the network callback fills it
     * in place and only notifies the adapter.
     */
    var propertyUnitFeaturesList: ArrayList<PropertyFeaturesUnitFeaturesBean> = ArrayList()
    /**
     * The adapter replaces this list wholesale on each click, so it always mirrors the adapter's
     * selection.
     */
    var selectedPropertyFeaturesUnitFeaturesList: ArrayList<String> = ArrayList()
    /**
     * This holds only portal 1 codes of the selected features, maintained incrementally per click
     * rather than rebuilt.
     */
    var selectedPropertyFeaturesCodesUnitFeaturesList: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val w = window
            window.statusBarColor =
                ContextCompat.getColor(this@PropertyFeaturesUnitFeaturesListingActivity, R.color.statusBarColor)
            // FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen edges, under the status
            // bar.
            w.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_property_features_multi_select)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status bar icons on the light status bar
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        apiClient = ApiClient()
        // The adapter, divider and listener are wired before any data arrives, so the list starts
        // empty.
        rv_typeOfProperty.layoutManager =
            LinearLayoutManager(this@PropertyFeaturesUnitFeaturesListingActivity, LinearLayoutManager.VERTICAL, false)
        propertyFeaturesUnitFeaturesListingAdapter = PropertyFeaturesUnitFeaturesListingAdapter(propertyUnitFeaturesList)
        val itemDecor = DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL)
        itemDecor.setDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.divider)!!)
        rv_typeOfProperty.addItemDecoration(itemDecor)
        rv_typeOfProperty.adapter = propertyFeaturesUnitFeaturesListingAdapter
        propertyFeaturesUnitFeaturesListingAdapter.setAdapterListener(this@PropertyFeaturesUnitFeaturesListingActivity)

        tv_cancel.setOnClickListener(this)
        tv_save.setOnClickListener(this)

        val intent = intent
        idPropertyType = intent.getIntExtra("idPropertyType", 1)
        // A missing extra becomes an empty string, so the value handed to STMProActivity is never
        // null.
        data = if (intent.getStringExtra("data") !== null) intent.getStringExtra("data") else ""
        STMProActivity.setSelecteUnitFeature(data)

        // Without a network the list stays empty, and the user can still save an empty selection.
        if (NetworkHelper.getInstance().isNetworkAvailable(this@PropertyFeaturesUnitFeaturesListingActivity)) {
            getPropertyFeaturesUnitFeaturesListing(idPropertyType)
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }


    }

    /**
     * It sets the bits when on and clears them otherwise: flags 0b0110 with bits 0b0010 gives
     * 0b0110 when on and 0b0100 when off.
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

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel ->
                finish()

            R.id.tv_save -> {
                // This is the same object the activity was started with, so the bundle added next
                // travels back in the result.
                val intents = intent
                val bundle = Bundle()
                // Both lists are ArrayLists of String, so they go into the bundle as Serializable
                // under fixed keys the caller must read.
                bundle.putSerializable("selectedPropertyFeaturesUnitFeaturesList", selectedPropertyFeaturesUnitFeaturesList)
                bundle.putSerializable("selectedPropertyFeaturesCodesUnitFeaturesList", selectedPropertyFeaturesCodesUnitFeaturesList)
                intent.putExtra("selectedListBundle", bundle)
                setResult(Activity.RESULT_OK, intents)
                finish()

            }
        }
    }

    /**
     * The parameter shadows the field of the same name, so "this." marks the field and the bare
     * name is the adapter's list.
     */
    override fun onPropertyFeaturesUnitFeaturesItemClick(stmProGetPropertyFeaturesUnitFeaturesUnitFeature: PropertyFeaturesUnitFeaturesBean, position: Int, isSelected: Boolean, selectedPropertyFeaturesUnitFeaturesList: ArrayList<String>) {
        this.selectedPropertyFeaturesUnitFeaturesList.clear()
        // The clicked feature's codes are taken out, and put back below when it is selected.
        selectedPropertyFeaturesCodesUnitFeaturesList.removeAll { c -> stmProGetPropertyFeaturesUnitFeaturesUnitFeature.code.orEmpty().any { it?.code == c } }
        // The field is cleared and refilled from the adapter's list rather than reassigned, so it
        // keeps its own instance.
        this.selectedPropertyFeaturesUnitFeaturesList.addAll(selectedPropertyFeaturesUnitFeaturesList)
        Log.e(
            "TAG",
            "onPropertyFeaturesFurnishingOptionsItemClick: " + selectedPropertyFeaturesUnitFeaturesList.size
        )

        // Only a selection adds codes; a deselection stops after the removal above. For codes [{A,
        // portal 1}, {B, portal 2}], selecting adds only A, and deselecting removes A.
        if (isSelected && stmProGetPropertyFeaturesUnitFeaturesUnitFeature.code!!.isNotEmpty()) {
            for ((index, value) in stmProGetPropertyFeaturesUnitFeaturesUnitFeature.code!!.withIndex()) {
                if (value?.portal_id == 1) {
                    Log.e(
                        "TAG",
                        "onPropertyFeaturesUnitFeaturesItemClick1: " + stmProGetPropertyFeaturesUnitFeaturesUnitFeature.code!![index]?.code
                    )
                    selectedPropertyFeaturesCodesUnitFeaturesList.add(value!!.code)
                }
            }
        }
    }

    fun getPropertyFeaturesUnitFeaturesListing(id: Int) {
        // The service is built on each call from the client's headers for this context.
        val apiService: ApiService =
            apiClient.sendHeader(this@PropertyFeaturesUnitFeaturesListingActivity).create(ApiService::class.java)
        try {
            avl.visibility = View.VISIBLE
            avl.show()
            // enqueue returns at once and the callbacks run later, so the try block only covers
            // setup and dispatch.
            val call: Call<STMProGetPropertyFeaturesUnitFeaturesResponse> = apiService.getUnitFeaturesListing(id)
            call.enqueue(object : Callback<STMProGetPropertyFeaturesUnitFeaturesResponse> {
                override fun onResponse(
                    call: Call<STMProGetPropertyFeaturesUnitFeaturesResponse>,
                    response: Response<STMProGetPropertyFeaturesUnitFeaturesResponse>
                ) {
                    val stmProGetPropertyFeaturesSubTypeResponse = response.body()
                    // Success needs a body, an isSuccess flag and a server code of 200. A null
                    // body falls through to the generic error branch.
                    if (stmProGetPropertyFeaturesSubTypeResponse != null && stmProGetPropertyFeaturesSubTypeResponse.serverResponse.isSuccess && stmProGetPropertyFeaturesSubTypeResponse.serverResponse.code == 200) {
                        // With no features the range is 0..-1 and the loop does nothing.
                        for (i in 0 .. stmProGetPropertyFeaturesSubTypeResponse.result.unitFeatures.size - 1) {
                            // Each feature gets its own copy of its code list, so later changes to
                            // the response do not affect the beans.
                            val codeBeans: java.util.ArrayList<STMProGetPropertyFeaturesUnitFeaturesCode> = ArrayList()

                            for (codeBean in stmProGetPropertyFeaturesSubTypeResponse.result.unitFeatures
                                .get(i).code!!) {
                                codeBeans.add(codeBean)
                            }
                            // Rows are appended, not replaced, and each starts unselected whatever
                            // selection came in the intent.
                            propertyUnitFeaturesList.add(
                                PropertyFeaturesUnitFeaturesBean(
                                    codeBeans,
                                    stmProGetPropertyFeaturesSubTypeResponse.result.unitFeatures
                                        .get(i).description,
                                    stmProGetPropertyFeaturesSubTypeResponse.result.unitFeatures
                                        .get(i).id,
                                    stmProGetPropertyFeaturesSubTypeResponse.result.unitFeatures
                                        .get(i).image,
                                    stmProGetPropertyFeaturesSubTypeResponse.result.unitFeatures
                                        .get(i).title,
                                    false
                                ),

                                )

                        }
                        propertyFeaturesUnitFeaturesListingAdapter.notifyDataSetChanged()
                        avl.hide()
                        avl.visibility = View.GONE
                    } else if (stmProGetPropertyFeaturesSubTypeResponse?.serverResponse
                            ?.code == 601
                    ) {
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@PropertyFeaturesUnitFeaturesListingActivity).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intentt = Intent(
                            this@PropertyFeaturesUnitFeaturesListingActivity,
                            LoginActivity::class.java
                        )
                        startActivity(intentt)
                    } else {
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            this@PropertyFeaturesUnitFeaturesListingActivity, "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // A transport or parsing failure leaves the list as it was and only hides the
                // loader.
                override fun onFailure(call: Call<STMProGetPropertyFeaturesUnitFeaturesResponse>, t: Throwable) {
                    avl.visibility = View.GONE
                    avl.hide()
                    Toast.makeText(
                        this@PropertyFeaturesUnitFeaturesListingActivity, "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()

                }
            })
        } catch (e: JSONException) {
            // This catch covers only the synchronous part, and any exception thrown later in the
            // callbacks does not reach it.
            avl.visibility = View.GONE
            avl.hide()
            e.printStackTrace()
        }
    }

}
