/*
 * Lets the user pick a district from a list fetched from the server, then returns that choice to
 * the calling activity. onCreate styles the status bar and wires a RecyclerView to
 * PropertyDistrictAdapter over districtList. It registers itself as the adapter's listener and
 * fetches districts only when a network is available. getDistricts enqueues the request; on
 * success it appends the results to districtList and notifies the adapter, and a 601 code clears
 * stored preferences and opens login. Picking a row sets RESULT_OK with id and name extras and
 * finishes, while cancel finishes and leaves the default canceled result.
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
import com.app.KFAgency.models.District
import com.app.KFAgency.models.DistrictsResponse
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

class PropertyDistrictListingActivity : AppCompatActivity(), View.OnClickListener, PropertyDistrictAdapter.PropertyDistrictAdapterListener {

    lateinit var apiClient: ApiClient
    private lateinit var propertyDistrictAdapter: PropertyDistrictAdapter
    /**
     * Shared by reference with the adapter; rows appear only after getDistricts appends to it and
     * calls notifyDataSetChanged.
     */
    var districtList = ArrayList<District>()

    val avl: AVLoadingIndicatorView  by bindView(R.id.avl)
    val rv_typeOfProperty: RecyclerView by bindView(R.id.rv_typeOfProperty)
    val tv_cancel: TextView by bindView(R.id.tv_cancel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Colors the status bar and lets the layout extend behind the system bars.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        setContentView(R.layout.activity_property_district_listing)

        // The light status bar flag asks for dark status bar icons, for contrast with the colored
        // bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }

        apiClient = ApiClient()
        rv_typeOfProperty.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        propertyDistrictAdapter = PropertyDistrictAdapter(districtList)
        val itemDecoration =
                DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(
                ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.divider
                )!!
        )
        rv_typeOfProperty.addItemDecoration(itemDecoration)
        rv_typeOfProperty.adapter = propertyDistrictAdapter
        // This must run before any row can be tapped, because the adapter's listener is lateinit.
        propertyDistrictAdapter.setAdapterListener(this)

        tv_cancel.setOnClickListener(this)

        val mainContext = this

        // Offline, no request is made, the list stays empty, and only a toast is shown.
        if (NetworkHelper.getInstance().isNetworkAvailable(mainContext)) {
            getDistricts()
        } else {
            Toast.makeText(
                    this.applicationContext,
                    "No internet connection",
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * ORs the bits in when on is true, and otherwise masks them out with the inverse. For example,
     * flags 0b0110 with bits 0b0010 turned off gives 0b0100. The attributes are then reassigned so
     * the window applies the change.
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

        // v is forced non-null, and ids other than tv_cancel are ignored.
        when (v!!.id) {
            R.id.tv_cancel -> {
                finish()
            }
        }
    }

    override fun onPropertyDistrictItemClick(district: District, position: Int) {
         var resultIntent = Intent()

        // These keys must match what the receiving activity reads from the result Intent.
        resultIntent.putExtra("districtID", district.id)
        resultIntent.putExtra("districtTitle", district.district_name)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    fun getDistricts(){
        // A new service carrying the headers from sendHeader is built on every call.
        var apiService = apiClient.sendHeader(this).create(ApiService::class.java)

        try {
            // The indicator is shown before the request and hidden again in every callback branch.
            avl.visibility = View.VISIBLE
            avl.show()

            var districts = apiService.getDistrictList()

            // enqueue runs the request asynchronously, and Retrofit on Android delivers the
            // callbacks on the main thread, so views are updated directly.
            districts.enqueue(object : Callback<DistrictsResponse> {
                override fun onResponse(call: Call<DistrictsResponse>, response: Response<DistrictsResponse>) {
                    val districtsResponse = response.body()
                    // Success needs a non-null body whose serverResponse reports both isSuccess
                    // and code 200. A non-2xx HTTP reply has a null body, so it fails this check
                    // and the 601 check and lands in the last branch.
                    if (districtsResponse != null && districtsResponse.serverResponse.isSuccess && districtsResponse.serverResponse.code == 200) {
                        Log.d("ProjectsActivity", "data: " + districtsResponse.result.top_types)

                        val districtLists = districtsResponse.result.districts

                        // Results are appended rather than replaced, so calling getDistricts again
                        // would duplicate rows.
                        districtList.addAll(districtLists)
                        propertyDistrictAdapter.notifyDataSetChanged()
                        avl.hide()
                        avl.visibility = View.GONE
                    } else if (districtsResponse?.serverResponse?.code == 601) {
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@PropertyDistrictListingActivity).clearAll()
                        Toast.makeText(this@PropertyDistrictListingActivity.applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@PropertyDistrictListingActivity, LoginActivity::class.java)
                        this@PropertyDistrictListingActivity.startActivity(intent)
                    } else {
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(this@PropertyDistrictListingActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                    }
                }

                // Reached when no usable HTTP response arrives, such as on a network error; the
                // user sees the same server-error toast.
                override fun onFailure(call: Call<DistrictsResponse>, t: Throwable) {
                    avl.visibility = View.GONE
                    avl.hide()
                    Toast.makeText(
                            this@PropertyDistrictListingActivity,
                            "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (exception: JSONException) {
            // Hides the indicator if building or enqueueing the call throws JSONException.
            avl.visibility = View.GONE
            avl.hide()
            exception.printStackTrace()
        }
    }
}
