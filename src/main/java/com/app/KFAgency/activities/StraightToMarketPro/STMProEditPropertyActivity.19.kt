package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.STMProGetPortalsListingResponse
import com.app.KFAgency.models.STMProGetPortalsListingSite
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.bumptech.glide.Glide

// This part sets up the default property lists and loads the background image and the
// portal listings from the network, updating the activity's views and adapters with the results.
// Members declared in other parts of the class and used here:
//   fun getRl_transparent(): RelativeLayout
//   fun getAvl(): AVLoadingIndicatorView
//   fun getDataPortals(): ArrayList<STMProGetPortalsListingSite>
//   fun getSet(): MutableSet<Int>
//   fun getBackGroundImageUrl(): String
//   fun setBackGroundImageUrl(backGroundImageUrl: String)
//   fun getApiClient(): ApiClient
//   private fun getTerms()
//   private fun getSTMProPayload(i: Int)
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener, STMProPortalsAdapter.STMProPortalsAdapterListener, PropertyTypeAdapter.PropertyTypeAdapterListener, UnitDetailsAdapter.UnitDetailsAdapterListener, UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener, PropertyFeaturesAdapter.PropertyFeaturesAdapterListener, UnitDetailsRentAdapter.Listener, UnitDetailsRmRentAdapter.Listener, UnitDetailsOptionalRentAdapter.Listener, UnitDetailsOptionalRmRentAdapter.Listener, ActiveListingListedOnAdapter.Listener {

    private val dataUnitDetails = ArrayList<UnitDetailsOptionalBean>()
    private val dataUnitDetailsOptional = ArrayList<UnitDetailsOptionalBean>()

    private val dataPropertyFeature = ArrayList<PropertyFeaturesBean>()

    private var description: String? = null

    private lateinit var stmProPortalsAdapter: STMProPortalsAdapter

    /**
     * Builds the default rows. Each list is cleared first, so calling this again never duplicates
     * entries. Unit-detail rows start with both values empty, while each feature row starts with
     * one preset option.
     */
    private fun setdata() {
        dataUnitDetails.clear()
        dataUnitDetails.add(UnitDetailsOptionalBean("Price", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("No. of Bedrooms", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("No. of Bathrooms", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Floor Size", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Floor Level", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Unit Number", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Currently Tenanted?", "", ""))
        dataUnitDetails.add(UnitDetailsOptionalBean("Available Date", "", ""))

        // Optional unit details are kept in a separate list from the required ones above.
        dataUnitDetailsOptional.clear()
        dataUnitDetailsOptional.add(UnitDetailsOptionalBean("Lease Term", "", ""))
        dataUnitDetailsOptional.add(UnitDetailsOptionalBean("Floor No. (hidden)", "", ""))
        dataUnitDetailsOptional.add(UnitDetailsOptionalBean("Stack No. (hidden)", "", ""))

        dataPropertyFeature.clear()
        dataPropertyFeature.add(PropertyFeaturesBean("Furnishing", "Unfurnished"))
        dataPropertyFeature.add(PropertyFeaturesBean("Furnishing Options", "Washing Machine"))
        dataPropertyFeature.add(PropertyFeaturesBean("Unit Features", "Lake View"))
        dataPropertyFeature.add(PropertyFeaturesBean("Facilities", "Spa pool"))
    }

    private fun getBackGroundImage1() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)

        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        // As below, this try catches only errors from creating and enqueueing the call, not from
        // the callback bodies.
        try {
            val call = apiService.getBackgroundImage(0)
            call.enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {
                    val serverResponse = response.body()!!

                    if (serverResponse.serverResponse.isSuccess && serverResponse.serverResponse.code == 200) {
                        backGroundImageUrl = serverResponse.result.backgroundImage
                        Glide.with(this@STMProEditPropertyActivity).load(Uri.parse(backGroundImageUrl)).into(findViewById<ImageView>(R.id.backGroundImage))
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                        // Terms are requested only after the background image loaded successfully,
                        // and only while a network is available. On any other outcome getTerms is
                        // never called from here.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@STMProEditPropertyActivity)) {
                            getTerms()
                        } else {
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    } else if (serverResponse.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this@STMProEditPropertyActivity, LoginActivity::class.java))
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    }

                    Log.d("MainActivity", "response " + serverResponse.serverResponse.message)
                }

                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    private fun getPortalsListing() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)

        // The try covers only building and enqueueing the call. The callbacks run later, so
        // exceptions thrown inside them are not caught here.
        try {
            val call = apiService.getPortalsListing()

            call.enqueue(object : Callback<STMProGetPortalsListingResponse> {
                // Retrofit on Android delivers callbacks on the main thread, which lets this code
                // update views and the adapter directly.
                override fun onResponse(call: Call<STMProGetPortalsListingResponse>, response: Response<STMProGetPortalsListingResponse>) {
                    val serverResponse = response.body()

                    if (serverResponse!!.serverResponse.isSuccess && serverResponse!!.serverResponse.code == 200) {
                        // Cleared before refilling, so a repeated load replaces the portal rows
                        // instead of appending to them.
                        dataPortals.clear()
                        for (i in serverResponse!!.result.sites.indices) {
                            var id = serverResponse!!.result.sites[i].getId()

                            // A missing logo, title or description becomes an empty string, so the
                            // adapter is never handed null for these fields.
                            var logo = ""
                            if (serverResponse!!.result.sites[i].getLogo() != null) {
                                logo = serverResponse!!.result.sites[i].getLogo()
                            }

                            var title = ""
                            if (serverResponse!!.result.sites[i].getTitle() != null) {
                                title = serverResponse!!.result.sites[i].getTitle()
                            }

                            // This local shadows the activity's description property, which this
                            // loop leaves unchanged.
                            var description = ""
                            if (serverResponse!!.result.sites[i].getDescription() != null) {
                                description = serverResponse!!.result.sites[i].getDescription()
                            }

                            var position = serverResponse!!.result.sites[i].getPosition()

                            var active = serverResponse!!.result.sites[i].getActive()

                            // Only ids 1 and 4 read a stored login flag, which is passed as the
                            // second constructor argument; every other portal gets false there,
                            // and all entries get false as the third argument.
                            when (id) {
                                1 -> {
                                    // Fires a separate payload request for portal 1 each time a
                                    // site with id 1 appears, before that site's entry is added to
                                    // the list.
                                    getSTMProPayload(1)

                                    if (SharedPref.getInstance(this@STMProEditPropertyActivity).is_pgLogin) {
                                        dataPortals.add(STMProGetPortalsListingSite(active, true, false, description, id, logo, position, title))
                                    } else {
                                        dataPortals.add(STMProGetPortalsListingSite(active, false, false, description, id, logo, position, title))
                                    }
                                }
                                4 -> {
                                    if (SharedPref.getInstance(this@STMProEditPropertyActivity).is_CarousellLogin) {
                                        dataPortals.add(STMProGetPortalsListingSite(active, true, false, description, id, logo, position, title))
                                    } else {
                                        dataPortals.add(STMProGetPortalsListingSite(active, false, false, description, id, logo, position, title))
                                    }
                                }
                                else -> {
                                    dataPortals.add(STMProGetPortalsListingSite(active, false, false, description, id, logo, position, title))
                                }
                            }
                            stmProPortalsAdapter.notifyDataSetChanged()
                        }

                        // When logged in to portal 1, select it and make the first entry clickable
                        if (SharedPref.getInstance(this@STMProEditPropertyActivity).is_pgLogin) {
                            // Being a set, repeated loads never hold 1 twice.
                            set.add(1)
                            // Assumes at least one site came back and that index 0 holds portal 1,
                            // i.e. the server lists it first. An empty sites list makes this index
                            // throw.
                            dataPortals[0].setClickable(true)
                            stmProPortalsAdapter.notifyDataSetChanged()
                        }
                    } else if (serverResponse.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this@STMProEditPropertyActivity, LoginActivity::class.java))
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()
                    }

                    Log.d("MainActivity", "response " + serverResponse!!.serverResponse.message)
                }

                override fun onFailure(call: Call<STMProGetPortalsListingResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }
}
