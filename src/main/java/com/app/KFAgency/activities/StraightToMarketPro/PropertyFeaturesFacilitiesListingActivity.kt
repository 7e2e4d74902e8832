/*
 * Lets the user pick facilities for a property type. It fetches the facility list from the server,
 * shows it in a selectable list, and sends the picks back to the caller. onCreate builds the
 * adapter over the shared propertyFacilitiesList before the request starts; the request callback
 * later appends to that same list and notifies the adapter. The adapter reports each toggle
 * through onPropertyFeaturesFacilitiesItemClick, which mirrors the selected names and keeps a list
 * of portal-1 codes. Save packs both lists into the launching intent and finishes with RESULT_OK.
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
import com.app.KFAgency.models.STMProGetPropertyFeaturesFacilitiesCode
import com.app.KFAgency.models.STMProGetPropertyFeaturesFacilitiesResponse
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

class PropertyFeaturesFacilitiesListingActivity:AppCompatActivity(),
    View.OnClickListener,
    PropertyFeaturesFacilitiesListingAdapter.PropertyFeaturesFacilitiesListingAdapterListener {

    val rv_typeOfProperty: RecyclerView by bindView(R.id.rv_typeOfProperty)
    val tv_cancel: TextView by bindView(R.id.tv_cancel)
    val tv_save: TextView by bindView(R.id.tv_save)
    private lateinit var propertyFeaturesFacilitiesListingAdapter: PropertyFeaturesFacilitiesListingAdapter
    /**
     * The adapter holds this same instance, so the fetch only has to append to it and call
     * notifyDataSetChanged.
     */
    var propertyFacilitiesList = ArrayList<PropertyFeaturesFacilitiesBean>()
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    lateinit var apiClient: ApiClient
    /**
     * Falls back to 1 when the caller passes no "idPropertyType" extra.
     */
    var idPropertyType = 0
    var data: String? = null

    /**
     * Replaced wholesale with the adapter's list on every toggle and returned on Save.
     */
    var selectedPropertyFeaturesFacilitiesList: ArrayList<String> = ArrayList()
    /**
     * Built up across toggles by removing and re-adding each facility's codes; also returned on
     * Save.
     */
    var selectedPropertyFeaturesCodesFacilitiesList: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor =
                ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )

        }
        // The bindView properties look up their views on first access, so this must run before any
        // of them is touched below.
        setContentView(R.layout.activity_property_features_multi_select)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for dark status bar icons, which suit the light status bar colour set above.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        apiClient = ApiClient()
        rv_typeOfProperty.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Passes the still-empty list; rows appear only after the fetch appends to it.
        propertyFeaturesFacilitiesListingAdapter = PropertyFeaturesFacilitiesListingAdapter(propertyFacilitiesList)
        val dividerItemDecoration = DividerItemDecoration(applicationContext, RecyclerView.VERTICAL)
        val divider = ContextCompat.getDrawable(applicationContext, R.drawable.divider)!!
        dividerItemDecoration.setDrawable(divider)
        rv_typeOfProperty.addItemDecoration(dividerItemDecoration)
        rv_typeOfProperty.adapter = propertyFeaturesFacilitiesListingAdapter
        propertyFeaturesFacilitiesListingAdapter.setAdapterListener(this)
        tv_cancel.setOnClickListener(this)
        tv_save.setOnClickListener(this)

        idPropertyType = intent.getIntExtra("idPropertyType", 1)
        // A missing "data" extra becomes an empty string before it is handed to STMProActivity.
        data = intent.getStringExtra("data") ?: ""
        STMProActivity.setSelecteFacalities(data)

        // Without a connection, no request is made and the list stays empty; Save would then
        // return two empty lists.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getPropertyFeaturesFacilitiesListing(idPropertyType)

        } else {
            Toast.makeText(
                applicationContext,
                "No internet connection", Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Sets or clears the given window flag bits with a mask. For example, with flags 0x100 and
     * bits 0x200, on gives 0x300, and off on 0x300 gives 0x100 again.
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
            R.id.tv_cancel -> {
                this.finish()
            }

            R.id.tv_save -> {

                // Reuses the intent that started this activity, so its original extras go back to
                // the caller along with the result.
                val intent = intent
                val bundle = Bundle()
                bundle.putSerializable("selectedPropertyFeaturesFacilitiesList", selectedPropertyFeaturesFacilitiesList)
                bundle.putSerializable("selectedPropertyFeaturesCodesFacilitiesList", selectedPropertyFeaturesCodesFacilitiesList)
                // The caller must read both lists from the "selectedListBundle" bundle, under the
                // two keys above.
                intent.putExtra("selectedListBundle", bundle)
                setResult(RESULT_OK, intent)
                finish()

            }
        }
    }

    /**
     * Takes the adapter's full list of selected names as the new state, then refreshes only the
     * codes of the clicked facility. Its codes for every portal are removed first, and on
     * selection only the portal_id 1 codes are added back. Example: a facility with codes (1,"A")
     * and (2,"B") that is selected removes A and B, then adds A. Repeated clicks therefore never
     * add a code twice.
     */
    override fun onPropertyFeaturesFacilitiesItemClick(stmProGetPropertyFeaturesFacilitiesFacility: PropertyFeaturesFacilitiesBean, position: Int, isSelected: Boolean, selectedPropertyFeaturesFacilitiesList: ArrayList<String>) {
        this.selectedPropertyFeaturesFacilitiesList.clear()
        // orEmpty lets a facility with a null code list remove nothing here.
        this.selectedPropertyFeaturesCodesFacilitiesList.removeAll { c -> stmProGetPropertyFeaturesFacilitiesFacility.code.orEmpty().any { it.code == c } }
        this.selectedPropertyFeaturesFacilitiesList.addAll(selectedPropertyFeaturesFacilitiesList)

        Log.e("TAG", "onPropertyFeaturesFacilitiesItemClick: ${selectedPropertyFeaturesFacilitiesList.size}")

        // The facility's code list must be non-null. A selected facility's codes are put back.
        if (isSelected && !stmProGetPropertyFeaturesFacilitiesFacility.code!!.isEmpty()) {
            // Collect the codes used by portal 1
            for ((count, value) in stmProGetPropertyFeaturesFacilitiesFacility.code?.withIndex()!!) {
                // count is the index of value, so the logged entry is the same one that gets
                // added.
                if (value.portal_id == 1) {
                    Log.e("TAG", "onPropertyFeaturesFacilitiesItemClick1: ${stmProGetPropertyFeaturesFacilitiesFacility.code[count].code}")
                    selectedPropertyFeaturesCodesFacilitiesList.add(value.code)
                }
            }
        }
    }

    /**
     * Builds a service with request headers and shows the spinner, then runs the call
     * asynchronously; on Android, Retrofit delivers the callbacks on the main thread. A successful
     * reply needs a non-null body, isSuccess, and code 200. Every branch hides the spinner again.
     */
    fun getPropertyFeaturesFacilitiesListing(id: Int) {

        val service = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            avl.visibility = View.VISIBLE
            avl.show()
            service.getFacilitiesListing(id).enqueue(object : Callback<STMProGetPropertyFeaturesFacilitiesResponse> {
                override fun onResponse(call: Call<STMProGetPropertyFeaturesFacilitiesResponse>, response: Response<STMProGetPropertyFeaturesFacilitiesResponse>) {
                    val mAuthResponse = response.body()
                    if (mAuthResponse != null && mAuthResponse.serverResponse.isSuccess && mAuthResponse.serverResponse.code == 200) {
                        // count advances with item, so facilities[count] is always the current
                        // item.
                        var count = 0
                        for (item in mAuthResponse.result.facilities) {
                            val code = ArrayList<STMProGetPropertyFeaturesFacilitiesCode>()
                            // Each facility from the server must carry a non-null code list, or
                            // this line throws.
                            for (mCode in mAuthResponse.result.facilities[count].code!!) {
                                code.add(mCode)
                            }
                            // Appends to any rows already present, and every row starts unselected
                            // whatever the incoming data says.
                            propertyFacilitiesList.add(
                                PropertyFeaturesFacilitiesBean(
                                    code = code,
                                    description = mAuthResponse.result.facilities[count].description,
                                    id = mAuthResponse.result.facilities[count].id,
                                    image = mAuthResponse.result.facilities[count].image,
                                    title = mAuthResponse.result.facilities[count].title,
                                    isSelected = false)
                            )
                            count += 1
                        }
                        propertyFeaturesFacilitiesListingAdapter.notifyDataSetChanged()
                        avl.hide()
                        avl.visibility = View.GONE
                    } else if (mAuthResponse?.serverResponse?.code == 601) {
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@PropertyFeaturesFacilitiesListingActivity).clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        val intent = Intent(this@PropertyFeaturesFacilitiesListingActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            this@PropertyFeaturesFacilitiesListingActivity,
                            "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Called for transport failures, such as no response or a body that cannot be
                // parsed; the list is left unchanged.
                override fun onFailure(call: Call<STMProGetPropertyFeaturesFacilitiesResponse>, t: Throwable) {
                    avl.visibility = View.GONE
                    avl.hide()
                    Toast.makeText(
                        this@PropertyFeaturesFacilitiesListingActivity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
        } catch (e: JSONException) {
            // Only the synchronous setup inside the try can throw here; errors from the enqueued
            // call arrive through onFailure instead.
            avl.visibility = View.GONE
            avl.hide()
            e.printStackTrace()
        }
    }
}
