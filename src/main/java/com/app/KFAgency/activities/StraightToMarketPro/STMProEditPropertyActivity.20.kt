package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.STMProGetPropertyCategoriesCategory
import com.app.KFAgency.models.STMProGetPropertyCategoriesCode
import com.app.KFAgency.models.STMProGetPropertyCategoriesResponse
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.table.PGListingBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Activity that edits a property listing.
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener, STMProPortalsAdapter.STMProPortalsAdapterListener, PropertyTypeAdapter.PropertyTypeAdapterListener, UnitDetailsAdapter.UnitDetailsAdapterListener, UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener, PropertyFeaturesAdapter.PropertyFeaturesAdapterListener, UnitDetailsRentAdapter.Listener, UnitDetailsRmRentAdapter.Listener, UnitDetailsOptionalRentAdapter.Listener, UnitDetailsOptionalRmRentAdapter.Listener, ActiveListingListedOnAdapter.Listener {
    private lateinit var propertyTypeAdapter: PropertyTypeAdapter
    lateinit var unitDetailsAdapter: UnitDetailsAdapter
    lateinit var unitDetailsOptionalAdapter: UnitDetailsOptionalAdapter
    lateinit var unitDetailsAdapterRent: UnitDetailsRentAdapter
    lateinit var unitDetailsOptionalRentAdapter: UnitDetailsOptionalRentAdapter
    lateinit var unitDetailsAdapterRmRent: UnitDetailsRmRentAdapter
    lateinit var unitDetailsOptionalRmRentAdapter: UnitDetailsOptionalRmRentAdapter
    val TAG: String = this::class.java.simpleName
    private var myCalendar: Calendar = Calendar.getInstance()
    private var dateSelected: String? = null
    private var unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean? = null
    private var unitDetailsAdapterPosition: Int = 0
    var isPropertyTypeRecyclerViewDisabled: Boolean = false
    var pgListingBean: PGListingBean? = null
    var propertyType: String? = null
    private var unitDetail: UnitDetailsUnitDetail? = null

    // This function loads the property categories and sets up the property type list.
    private fun getPropertyCategoriesListing() {
        rl_transparent?.visibility = View.VISIBLE
        avl?.visibility = View.VISIBLE
        avl?.show()
        val apiService = apiClient!!.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.getPropertyCategoriesListing()
            call.enqueue(object : Callback<STMProGetPropertyCategoriesResponse> {
            override fun onResponse(call: Call<STMProGetPropertyCategoriesResponse>,
                                        response: Response<STMProGetPropertyCategoriesResponse>) {
                    // The body is read with !!, so a null body throws inside this callback; the
                    // surrounding try/catch does not cover it because it runs later.
                    val resp = response.body()!!
                    // Success needs both the isSuccess flag and code 200; any other combination
                    // falls through to the 601 or generic error branches.
                    if (resp.serverResponse.isSuccess && resp.serverResponse.code == 200) {
                        dataPropertyType.clear()
                        for (i in resp.result.categories.indices) {
                            val categoryID = (resp.result.categories.get(i)).id
                            val id = (resp.result.categories.get(i)).id
                            // Null image, title or description become "" so the category model
                            // never holds null for them.
                            val image = if ((resp.result.categories.get(i)).image != null) (resp.result.categories.get(i)).image else ""
                            val title = (if ((resp.result.categories.get(i)).title != null) (resp.result.categories.get(i)).title else "")
                            val description = (if ((resp.result.categories.get(i)).description != null) (resp.result.categories.get(i)).description else "")
                            val codes = ArrayList<STMProGetPropertyCategoriesCode?>()
                            // Each category must carry a code list; a null list throws here.
                            for (bean in (resp.result.categories.get(i)).code!!) {
                                codes.add(STMProGetPropertyCategoriesCode(bean.code,
                                        bean.created_at,
                                        bean.id, bean.portal_id,
                                        bean.s_t_m_pro_property_category_id, bean.updated_at))
                            }
                            Log.e(TAG, "onResponse: codesArrayList " + codes.size)
                            dataPropertyType.add(STMProGetPropertyCategoriesCategory(codes, description, "", id, image, title))
                            // Resets the saved selection to id 1 before any typeGroup match
                            // overrides it.
                            propertyTypeAdapter.setSavedPropertyTypeId(1)
                            propertyTypeAdapter.notifyDataSetChanged()
                            // This block sits inside the category loop, so it runs after each
                            // category is added and scans only the categories added so far.
                            if (!typeGroup.equals("")) {
                                for (s in dataPropertyType.indices) {
                                    if (dataPropertyType.get(s)!!.code != null) {
                                        if (!dataPropertyType.get(s)!!.code!!.isEmpty()) {
                                            for (c in dataPropertyType.get(s)!!.code!!) {
                                                // Only codes for portal 1 are compared with
                                                // typeGroup; codes for other portals never select a
                                                // type.
                                                if (c.portal_id == 1 && c.code.equals(typeGroup)) {
                                                    // Stored as a string of the category id and
                                                    // converted back with toInt() where it is used.
                                                    propertyType = c.s_t_m_pro_property_category_id.toString()

                                                    Log.e("TAG", "onCreate: propertyType $propertyType")
                                                    // Clears all six unit detail adapters so rows from a
                                                    // previous type are gone before getUnitDetailsDB
                                                    // refills them.
                                                    if (propertyType != null && !propertyType.equals("")) {
                                                        propertyTypeAdapter.setSavedPropertyTypeId(propertyType!!.toInt())
                                                        propertyTypeAdapter.notifyDataSetChanged()
                                                        unitDetailsAdapter.clearArraylist()
                                                        unitDetailsAdapter.notifyDataSetChanged()
                                                        unitDetailsOptionalAdapter.clearArraylist()
                                                        unitDetailsOptionalAdapter.notifyDataSetChanged()
                                                        unitDetailsAdapterRent.clearArraylist()
                                                        unitDetailsAdapterRent.notifyDataSetChanged()
                                                        unitDetailsOptionalRentAdapter.clearArraylist()
                                                        unitDetailsOptionalRentAdapter.notifyDataSetChanged()
                                                        unitDetailsAdapterRmRent.clearArraylist()
                                                        unitDetailsAdapterRmRent.notifyDataSetChanged()
                                                        unitDetailsOptionalRmRentAdapter.clearArraylist()
                                                        unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
                                                    }

                                                    // The disabled state is reapplied after every match
                                                    // so the adapter reflects
                                                    // isPropertyTypeRecyclerViewDisabled.
                                                    if (isPropertyTypeRecyclerViewDisabled) {
                                                        propertyTypeAdapter.setPropertyTypeRecyclerViewDisabled(true)
                                                    } else {
                                                        propertyTypeAdapter.setPropertyTypeRecyclerViewDisabled(false)
                                                    }
                                                    propertyTypeAdapter.notifyDataSetChanged()
                                                    if (NetworkHelper.getInstance().isNetworkAvailable(this@STMProEditPropertyActivity)) {

                                                        // pgListingBean must already be set at this point;
                                                        // the !! throws otherwise.
                                                        getUnitDetailsDB(propertyType!!.toInt(), pgListingBean!!)
                                                    } else {
                                                        Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // With no typeGroup, no type is matched, but the disabled state is
                                // still applied.
                                if (isPropertyTypeRecyclerViewDisabled) {
                                    propertyTypeAdapter.setPropertyTypeRecyclerViewDisabled(true)
                                } else {
                                    propertyTypeAdapter.setPropertyTypeRecyclerViewDisabled(false)
                                }
                                propertyTypeAdapter.notifyDataSetChanged()
                            }
                        }
                    } else if (resp.serverResponse.code == 601) {
                        rl_transparent?.visibility = View.GONE
                        avl?.hide()
                        avl?.visibility = View.GONE
                        // clearAll removes every stored preference, not just the token.
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@STMProEditPropertyActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent?.visibility = View.GONE
                        avl?.hide()
                        avl?.visibility = View.GONE
                        Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + resp.serverResponse.message)
                }

                // Called for network or conversion failures; it only hides the loading overlay and
                // shows a message.
                override fun onFailure(call: Call<STMProGetPropertyCategoriesResponse>, t: Throwable) {
                    //hiding progress dialog
                    rl_transparent?.visibility = View.GONE
                    avl?.hide()
                    avl?.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: java.lang.Exception) {
            rl_transparent?.visibility = View.GONE
            avl?.hide()
            avl?.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Formats myCalendar as day/month/two-digit year; Locale.US keeps the digits ASCII whatever
     * the device locale.
     */
    private fun updateLabel() {
        val myFormat = "dd/MM/yy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dateSelected = sdf.format(myCalendar.time).toString()

        Log.e(TAG, "dateSelected: $dateSelected")
        // Sends the date back together with the stored position, unitDetail and label bean, so the
        // adapter can update the row that asked for the date.
        unitDetailsAdapter.sendData(dateSelected, unitDetailsAdapterPosition, unitDetail,
                unitDetailsLabelCodeValueBean)
    }

    /**
     * Same as updateLabel, but the result goes to the rent unit details adapter.
     */
    private fun updateLabelRent() {
        val myFormat = "dd/MM/yy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dateSelected = sdf.format(myCalendar.time).toString()

        Log.e(TAG, "dateSelected: $dateSelected")
        unitDetailsAdapterRent.sendData(dateSelected, unitDetailsAdapterPosition, unitDetail,
                unitDetailsLabelCodeValueBean)
    }

    /**
     * Same as updateLabel, but the result goes to the rm rent unit details adapter.
     */
    private fun updateLabelRmRent() {
        val myFormat = "dd/MM/yy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        dateSelected = sdf.format(myCalendar.time).toString()

        Log.e(TAG, "dateSelected: $dateSelected")
        unitDetailsAdapterRmRent.sendData(dateSelected, unitDetailsAdapterPosition, unitDetail,
                unitDetailsLabelCodeValueBean)
    }

}
