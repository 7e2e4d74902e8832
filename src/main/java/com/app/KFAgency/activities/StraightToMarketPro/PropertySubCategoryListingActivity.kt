/*
 * Fetches the sub-categories of one property type from the server, lists them in a RecyclerView,
 * and returns the chosen one's id and title to the calling activity. onCreate sets up the window
 * and list, reads the property type id from the intent, and starts the request if a network is
 * available. The Retrofit callback rebuilds the list that the adapter shares, then notifies the
 * adapter. A row tap sets the result and closes the screen. The cancel button closes it with no
 * result.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.graphics.drawable.Drawable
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
import com.app.KFAgency.models.STMProGetPropertySubCategoriesCode
import com.app.KFAgency.models.STMProGetPropertySubCategoriesResponse
import com.app.KFAgency.models.STMProGetPropertySubCategoriesSubCategory
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.wang.avi.AVLoadingIndicatorView

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener for the cancel text and as the adapter's row-tap listener, which
 * is registered in onCreate.
 */
class PropertySubCategoryListingActivity : AppCompatActivity(), View.OnClickListener, PropertySubCategoryAdapter.PropertySubCategoryAdapterListener {

    val avl: AVLoadingIndicatorView by bindView(R.id.avi)
    val rv_typeOfProperty: RecyclerView by bindView(R.id.recyclerView_category)
    val tv_cancel: TextView by bindView(R.id.tv_cancel)

    lateinit var apiClient: ApiClient

    /**
     * Comes from the "idPropertyType" intent extra and is sent as the request parameter.
     */
    var idPropertyType: Int = 0

    /**
     * The adapter is built around this same list object, so refilling it in onResponse changes the
     * rows directly; the adapter still has to be notified before the screen redraws.
     */
    val dataPropertySubCategoryList = ArrayList<STMProGetPropertySubCategoriesSubCategory>()
    private lateinit var propertySubCategoryAdapter: PropertySubCategoryAdapter
    /**
     * Set in onItemClick from the tapped row's code entries; it stays empty when no entry has
     * portal_id 1.
     */
    var property_category_id: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the status bar.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        setContentView(R.layout.activity_property_sub_category_listing)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A light status bar draws its icons dark, for readability on a light background; this
            // flag needs API 23.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        apiClient = ApiClient()

        rv_typeOfProperty.layoutManager = LinearLayoutManager(this@PropertySubCategoryListingActivity, RecyclerView.VERTICAL, false)
        // The adapter gets the list by reference, not a copy, which the refill in onResponse
        // relies on.
        propertySubCategoryAdapter = PropertySubCategoryAdapter(dataPropertySubCategoryList)
        val dividerItemDecoration1 = DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL)
        val horizontalDivider: Drawable? = ContextCompat.getDrawable(applicationContext, R.drawable.divider)

        // The !! throws if the divider drawable cannot be loaded, so that resource must exist.
        dividerItemDecoration1.setDrawable(horizontalDivider!!)
        rv_typeOfProperty.addItemDecoration(dividerItemDecoration1)
        rv_typeOfProperty.adapter = propertySubCategoryAdapter
        propertySubCategoryAdapter.setAdapterListener(this)
        tv_cancel.setOnClickListener(this)

        val intent: Intent = getIntent()
        // Falls back to 1 when the caller passes no "idPropertyType" extra.
        idPropertyType = intent.getIntExtra("idPropertyType", 1)

        // Without a network the request is never sent: the spinner stays hidden and the list stays
        // empty.
        if (NetworkHelper.getInstance().isNetworkAvailable(this@PropertySubCategoryListingActivity)) {
            getPropertySubCategoriesListing(idPropertyType)
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets or clears the given flag bits without touching the other bits. For example, flags
     * 0b0101 with bits 0b0100 and on=false gives 0b0101 and 0b1011 = 0b0001. The attributes are
     * assigned back so the window applies the change.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    override fun onClick(view: View) {
        if (view.id == R.id.tv_cancel) {
            // No setResult is called, so the caller receives RESULT_CANCELED and no extras.
            finish()
        }
    }

    override fun onItemClick(stmProGetPropertySubCategoriesSubCategory: STMProGetPropertySubCategoriesSubCategory, position: Int) {
        // Skips the code scan when the row has no code entries.
        if (stmProGetPropertySubCategoriesSubCategory.code != null && !stmProGetPropertySubCategoriesSubCategory.code.isEmpty()) {
            for (stmProGetPropertySubCategoriesCode: STMProGetPropertySubCategoriesCode in stmProGetPropertySubCategoriesSubCategory.code) {
                // The loop does not stop at the first match, so if several entries have portal_id
                // 1, the last one wins.
                if (stmProGetPropertySubCategoriesCode.portal_id == 1) {
                    property_category_id = stmProGetPropertySubCategoriesCode.s_t_m_pro_property_category_id.toString()
                }
            }
        }
        val intent = Intent()
        // The id is sent as a String, so the caller must read it with getStringExtra.
        intent.putExtra("propertySubCategoryID", stmProGetPropertySubCategoriesSubCategory.id.toString())
        intent.putExtra("propertySubCategoryTitle", stmProGetPropertySubCategoriesSubCategory.title)
        // setResult must come before finish for the caller to receive the extras.
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun getPropertySubCategoriesListing(id: Int) {
        // Every outcome below hides the spinner again: a null body, each response branch,
        // onFailure and the catch block.
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService: ApiService = apiClient.sendHeader(this@PropertySubCategoryListingActivity).create(ApiService::class.java)
        try {
            val call: Call<STMProGetPropertySubCategoriesResponse> = apiService.getPropertySubCategoriesListing(id)
            call.enqueue(object : Callback<STMProGetPropertySubCategoriesResponse> {
                override fun onResponse(call: Call<STMProGetPropertySubCategoriesResponse>, response: Response<STMProGetPropertySubCategoriesResponse>) {
                    // A null body shows the generic server error and returns early, which also
                    // skips the final log line.
                    val apiResponse: STMProGetPropertySubCategoriesResponse = response.body() ?: run {
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            applicationContext,
                            "Server problem occured",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // Both the success flag and code 200 are required. Any other combination,
                    // except code 601, falls to the generic error branch.
                    if (apiResponse.serverResponse.isSuccess && apiResponse.serverResponse.code == 200) {
                        avl.hide()
                        avl.visibility = View.GONE

                        // Clearing first means a repeated call replaces the rows instead of
                        // appending to them.
                        dataPropertySubCategoryList.clear()
                        // subCategory_i advances in step with the for-each, so indexing by it
                        // reads the same element as subCategory.
                        var subCategory_i = 0
                        for (subCategory: STMProGetPropertySubCategoriesSubCategory in apiResponse.result.sub_categories) {

                            val id = apiResponse.result.sub_categories[subCategory_i].id
                            // A null title or description is stored as an empty string.
                            val title = apiResponse.result.sub_categories[subCategory_i].title ?: ""
                            val description = apiResponse.result.sub_categories[subCategory_i].description ?: ""

                            // Each code entry is copied field by field into a new object. A null
                            // or empty code array gives an empty list, not null.
                            val codeArrayList = ArrayList<STMProGetPropertySubCategoriesCode>()
                            if (apiResponse.result.sub_categories[subCategory_i].code != null && !apiResponse.result.sub_categories[subCategory_i].code!!.isEmpty()) {
                                var code_i = 0
                                for (code: STMProGetPropertySubCategoriesCode in apiResponse.result.sub_categories[subCategory_i].code!!) {
                                    val stmProGetPropertySubCategoriesCode = STMProGetPropertySubCategoriesCode(
                                        apiResponse.result.sub_categories[subCategory_i].code!![code_i].code,
                                        apiResponse.result.sub_categories[subCategory_i].code!![code_i].created_at,
                                        apiResponse.result.sub_categories[subCategory_i].code!![code_i].id,
                                        apiResponse.result.sub_categories[subCategory_i].code!![code_i].portal_id,
                                        apiResponse.result.sub_categories[subCategory_i].code!![code_i].s_t_m_pro_property_category_id,
                                        apiResponse.result.sub_categories[subCategory_i].code!![code_i].updated_at
                                    )
                                    codeArrayList.add(stmProGetPropertySubCategoriesCode)
                                    code_i++
                                }
                            }
                            Log.e(
                                "TAG",
                                "onResponse: getPropertySubCategoriesListing codeArrayList API " + codeArrayList.size
                            )

                            // The third constructor argument is always passed as an empty string
                            // here.
                            dataPropertySubCategoryList.add(
                                STMProGetPropertySubCategoriesSubCategory(
                                    codeArrayList,
                                    description,
                                    "",
                                    id,
                                    title
                                )
                            )
                            // This runs once per sub-category inside the loop. With three items
                            // the adapter is notified three times, and the last call leaves it
                            // showing the full list.
                            propertySubCategoryAdapter.notifyDataSetChanged()
                            subCategory_i++
                        }
                    } else if (apiResponse.serverResponse.code == 601) {
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@PropertySubCategoryListingActivity)
                            .clearAll()
                        Toast.makeText(
                            applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val mainIntent =
                            Intent(this@PropertySubCategoryListingActivity, LoginActivity::class.java)
                        startActivity(mainIntent)
                    } else {
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            applicationContext,
                            "Server problem occured",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Runs for every non-null body, whichever branch was taken above.
                    Log.d("MainActivity", "response " + apiResponse.serverResponse.message)
                }

                // Called when the request fails to complete or its response cannot be converted.
                // The user sees a weak-connection message and the list is left unchanged.
                override fun onFailure(call: Call<STMProGetPropertySubCategoriesResponse>, t: Throwable) {
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(
                        this@PropertySubCategoryListingActivity,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            // This catch only covers exceptions thrown while building or enqueuing the call, not
            // those raised later inside the callbacks.
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }
}
