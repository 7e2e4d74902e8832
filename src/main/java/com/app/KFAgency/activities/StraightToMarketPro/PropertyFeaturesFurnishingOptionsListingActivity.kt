/*
 * Fetches the furnishing options for a property type id passed in the launching intent, shows them
 * as a selectable list, and returns the picked names and codes to the caller. onCreate binds the
 * RecyclerView to an adapter built over propertyFurnishingOptionsList and then starts the network
 * request. The response callback appends to that same list object and calls notifyDataSetChanged.
 * Each item click reported by the adapter refreshes the two selection lists. Save puts both lists
 * into a bundle on the activity's intent and finishes with RESULT_OK, while cancel finishes
 * without setting a result.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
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
import com.app.KFAgency.models.STMProGetPropertyFeaturesFurnishingOptionsCode
import com.app.KFAgency.models.STMProGetPropertyFeaturesFurnishingOptionsResponse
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

class PropertyFeaturesFurnishingOptionsListingActivity : AppCompatActivity(), View.OnClickListener,
    PropertyFeaturesFurnishingOptionsListingAdapter.PropertyFeaturesFurnishingOptionsListingAdapterListener {
    val rv_typeOfProperty: RecyclerView by bindView(R.id.rv_typeOfProperty)
    lateinit var apiClient: ApiClient
    /**
     * Property type id sent to the furnishing options endpoint; onCreate overwrites it from the
     * intent.
     */
    var idPropertyType = 0
    val tv_cancel: TextView by bindView(R.id.tv_cancel)
    private lateinit var propertyFeaturesFurnishingOptionsListingAdapter: PropertyFeaturesFurnishingOptionsListingAdapter
    /**
     * The adapter is given this list object at construction; the response callback appends new
     * beans to it before notifying the adapter.
     */
    var propertyFurnishingOptionsList= ArrayList<PropertyFeaturesFurnishingOptionsBean>()
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    /**
     * Raw comma-separated string from the "data" extra; null when the extra is absent.
     */
    var data: String? =null
     val tv_save: TextView by bindView(R.id.tv_save)

    /**
     * Option names picked in the adapter; each item click replaces the whole contents.
     */
    var selectedPropertyFeaturesFurnishingsOptionsList= ArrayList<String>()

    /**
     * Codes gathered from the selected options, limited to entries whose portal_id is 1.
     */
    var selectedPropertyFeaturesCodesFurnishingsOptionsList= ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val w: Window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            w.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        // The layout must be set before any bindView property is read, because those properties
        // look up their views from it.
        setContentView(R.layout.activity_property_features_multi_select)

        // On API 23 and above this flag asks for dark status bar icons so they stay visible on a
        // light bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        apiClient = ApiClient()
        rv_typeOfProperty.layoutManager = LinearLayoutManager(this@PropertyFeaturesFurnishingOptionsListingActivity, LinearLayoutManager.VERTICAL, false)
        propertyFeaturesFurnishingOptionsListingAdapter = PropertyFeaturesFurnishingOptionsListingAdapter(
            propertyFurnishingOptionsList)
        val dividerItemDecoration = DividerItemDecoration(
            applicationContext,
            DividerItemDecoration.VERTICAL
        )
        val dividerDrawable = ContextCompat.getDrawable(
            applicationContext, R.drawable.divider
        )
        dividerItemDecoration.setDrawable(dividerDrawable!!)
        rv_typeOfProperty.addItemDecoration(dividerItemDecoration)
        rv_typeOfProperty.adapter = propertyFeaturesFurnishingOptionsListingAdapter
        // Registering the activity as the listener routes row clicks to
        // onPropertyFeaturesFurnishingOptionsItemClick.
        propertyFeaturesFurnishingOptionsListingAdapter.setAdapterListener(this)
        tv_cancel.setOnClickListener(this)
        tv_save.setOnClickListener(this)

        // Falls back to 1 when the caller does not pass "idPropertyType".
        idPropertyType = intent.getIntExtra("idPropertyType",1)
        data = intent.getStringExtra("data")
        // Passes the raw "data" string, which may be null, on to STMProActivity.
        STMProActivity.setSelecteFurnishingOption(data)

        // The result is null when data is null, so the surrounding try absorbs the resulting
        // exception.
        val list = data?.split(",")
        // Logging only; any failure here is ignored
        try {
            val size = list!!.size

            for (i in 0..size) {
                Log.i("samirdata87", list[i])
            }
        } catch (e: Exception) {

        }

        // The fetch only starts when a network is available; otherwise the list stays empty and
        // only a toast appears.
        if (NetworkHelper.getInstance().isNetworkAvailable(this@PropertyFeaturesFurnishingOptionsListingActivity)) {
            getPropertyFeaturesFurnishingOptionsListing(idPropertyType)
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets or clears the given bits in the window flags, for example flags 0b0101 with bits 0b0100
     * and on=false gives 0b0001.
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
        when (v!!.id) {
            R.id.tv_cancel -> finish()
            R.id.tv_save -> {
                Log.i("data5555", ""+selectedPropertyFeaturesFurnishingsOptionsList.toString())
                Log.i("data55556", ""+selectedPropertyFeaturesCodesFurnishingsOptionsList.toString())
                // returnIntent is the same object as intent, so the bundle added on the next lines
                // goes back with the result.
                val returnIntent = intent;
                val bundle = Bundle()
                // ArrayList is Serializable, so both lists fit in the bundle; the caller reads
                // them under "selectedListBundle" using these two keys.
                bundle.putSerializable("selectedPropertyFeaturesFurnishingsOptionsList", selectedPropertyFeaturesFurnishingsOptionsList)
                bundle.putSerializable("selectedPropertyFeaturesCodesFurnishingsOptionsList", selectedPropertyFeaturesCodesFurnishingsOptionsList)
                intent.putExtra("selectedListBundle", bundle)
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    /**
     * The adapter passes the clicked bean, its position, whether it is now selected, and its full
     * list of selected names.
     */
    override fun onPropertyFeaturesFurnishingOptionsItemClick(
        stmProGetPropertyFeaturesFurnishingOptionsFurnishingOption: PropertyFeaturesFurnishingOptionsBean,
        position: Int,
        isSelected: Boolean,
        selectedPropertyFeaturesFurnishingsOptionsList: ArrayList<String>
    ) {
        // Names come wholesale from the adapter's list; the clicked option's codes are taken out,
        // and put back below when it is selected.
        this.selectedPropertyFeaturesFurnishingsOptionsList.clear()
        // Example: if the codes list holds A, B and C and the clicked option carries codes A and
        // C, only B is left. orEmpty makes a null code list remove nothing.
        this.selectedPropertyFeaturesCodesFurnishingsOptionsList.removeAll { c -> stmProGetPropertyFeaturesFurnishingOptionsFurnishingOption.code.orEmpty().any { it.code == c } }

        // Copying the adapter's complete list mirrors its current state instead of merging with
        // earlier clicks.
        this.selectedPropertyFeaturesFurnishingsOptionsList.addAll(selectedPropertyFeaturesFurnishingsOptionsList)
        Log.e("TAG", "onPropertyFeaturesFurnishingOptionsItemClick: "+selectedPropertyFeaturesFurnishingsOptionsList.size)
        // Codes are only re-added when the option has just been selected and carries at least one
        // code, so deselecting leaves them removed.
        if(isSelected && stmProGetPropertyFeaturesFurnishingOptionsFurnishingOption.code!!.isNotEmpty()){
            for (i in stmProGetPropertyFeaturesFurnishingOptionsFurnishingOption.code!!.indices) {
                // Example: an option with codes X (portal_id 1) and Y (portal_id 2) adds only X.
                if(stmProGetPropertyFeaturesFurnishingOptionsFurnishingOption.code!![i].portal_id == 1){
                    Log.e("TAG", "onPropertyFeaturesFurnishingOptionsItemClick1: "+stmProGetPropertyFeaturesFurnishingOptionsFurnishingOption.code!![i].code)
                    this.selectedPropertyFeaturesCodesFurnishingsOptionsList.add(stmProGetPropertyFeaturesFurnishingOptionsFurnishingOption.code!![i].code)
                }
            }
        }
    }

    /**
     * Builds the service from apiClient.sendHeader, shows the spinner, and enqueues the call.
     * Retrofit delivers the callbacks on the Android main thread, so they can update views
     * directly.
     */
    fun getPropertyFeaturesFurnishingOptionsListing(id: Int) {
        val apiService = apiClient.sendHeader(this@PropertyFeaturesFurnishingOptionsListingActivity)
            .create(ApiService::class.java)
        try {
            avl.visibility = View.VISIBLE
            avl.show()
            apiService.getFurnishingOptionsListing(
                id
            )
                .enqueue(object : Callback<STMProGetPropertyFeaturesFurnishingOptionsResponse> {
                    override fun onResponse(
                        call: Call<STMProGetPropertyFeaturesFurnishingOptionsResponse>,
                        response: Response<STMProGetPropertyFeaturesFurnishingOptionsResponse>
                    ) {
                        // body() is null for non-2xx responses, which then falls through to the
                        // error branches.
                        val cpmcResponse = response.body()
                        // Rows are loaded only when the body is present, isSuccess is true and the
                        // server code is 200.
                        if (cpmcResponse != null && cpmcResponse.serverResponse.isSuccess && cpmcResponse.serverResponse.code == 200) {
                            for (i in cpmcResponse.result.furnishing_options.indices) {
                                // Each option's codes are copied into a fresh list, and every bean
                                // starts unselected (false).
                                val list = java.util.ArrayList<STMProGetPropertyFeaturesFurnishingOptionsCode>()
                                for (code in cpmcResponse.result.furnishing_options[i].code!!) {
                                    list.add(code)
                                }
                                // Rows are appended, so a second successful call adds them again
                                // after the existing ones.
                                propertyFurnishingOptionsList.add(
                                    PropertyFeaturesFurnishingOptionsBean(
                                        list,
                                        cpmcResponse.result.furnishing_options[i].description,
                                        cpmcResponse.result.furnishing_options[i].id,
                                        cpmcResponse.result.furnishing_options[i].image,
                                        cpmcResponse.result.furnishing_options[i].title,
                                        false)
                                )
                            }
                            propertyFeaturesFurnishingOptionsListingAdapter.notifyDataSetChanged()
                            avl.hide()
                            avl.visibility = View.GONE
                        } else if (cpmcResponse?.serverResponse?.code == 601) {
                            avl.hide()
                            avl.visibility = View.GONE
                            SharedPref.getInstance(this@PropertyFeaturesFurnishingOptionsListingActivity)
                                .clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val intent =
                                Intent(this@PropertyFeaturesFurnishingOptionsListingActivity, LoginActivity::class.java)
                            startActivity(intent)
                        } else {
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(
                                this@PropertyFeaturesFurnishingOptionsListingActivity,
                                "Some error occurred in the server",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // Called when the request could not complete, for example when no connection
                    // was made or the body could not be parsed.
                    override fun onFailure(
                        call: Call<STMProGetPropertyFeaturesFurnishingOptionsResponse>,
                        t: Throwable
                    ) {
                        avl.visibility = View.GONE
                        avl.hide()
                        Toast.makeText(
                            this@PropertyFeaturesFurnishingOptionsListingActivity,
                            "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: JSONException) {
            avl.visibility = View.GONE
            avl.hide()
            e.printStackTrace()
        }
    }



}
