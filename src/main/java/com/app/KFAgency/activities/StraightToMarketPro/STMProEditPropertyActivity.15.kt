package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.CarousellLoginRequest
import com.app.KFAgency.models.CarousellLoginResponse
import com.app.KFAgency.models.PropertyGuruLoginResponse
import com.app.KFAgency.models.TermsConditionsResponse
import com.app.KFAgency.models.UpdatePortalRequest
import com.app.KFAgency.models.UpdatePortalResponse
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// This file shows part of the STMProEditPropertyActivity class. This part fetches the terms and
// conditions, logs the user in to the PropertyGuru and Carousell portals, and updates portal
// registration, handling the loading indicator, the responses and the errors.
// Members used here, declared in other parts:
//   val rl_transparent: RelativeLayout
//   val avl: AVLoadingIndicatorView
//   val dataPortals: ArrayList<STMProGetPortalsListingSite>
//   val portalId: ArrayList<Int>
//   val set: MutableSet<Int>
//   var terms_cond: String
//   val apiClient: ApiClient
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener,
    STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener,
    UnitDetailsAdapter.UnitDetailsAdapterListener,
    UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,
    UnitDetailsRentAdapter.Listener, UnitDetailsRmRentAdapter.Listener,
    UnitDetailsOptionalRentAdapter.Listener, UnitDetailsOptionalRmRentAdapter.Listener,
    ActiveListingListedOnAdapter.Listener  {


    private lateinit var stmProPortalsAdapter: STMProPortalsAdapter

    private fun getTerms() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show()
            val call = apiService.getTerms()
            call.enqueue(object : Callback<TermsConditionsResponse> {
                override fun onResponse(call: Call<TermsConditionsResponse>, response: Response<TermsConditionsResponse>) {
                    val resource = response.body()!!
                    if (resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {

                      rl_transparent.visibility=View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                        if(resource.result.tc.size>0){
                           terms_cond=resource.result.tc.get(0).content
                        }

                    }else if (resource.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        BDActivity.newCount=0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext,"Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val i=Intent(this@STMProEditPropertyActivity, LoginActivity::class.java)
                        startActivity(i)
                    }
                    Log.d("MainActivity", "response " + resource.serverResponse.message)
                }

                override fun onFailure(call: Call<TermsConditionsResponse>, t: Throwable) {
                    rl_transparent.visibility=View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity,"Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT)
                        .show()
                }
            })

        } catch (e: Exception) {
            rl_transparent.visibility=View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }


    private fun loginPropertyGuru(email : String, password: String,pos : Int,id : Int) {

        rl_transparent.visibility=View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendAuthPropertyGuru(this).create(ApiService::class.java)

        try {

            val call = apiService.loginPropertyGuru(email,password, "password", "singapore")
            call.enqueue(object : Callback<PropertyGuruLoginResponse> {
                override fun onResponse(call: Call<PropertyGuruLoginResponse>, response: Response<PropertyGuruLoginResponse>) {
                    val resource = response.body()

                    if(resource!=null ){
                        if (resource.accessToken.isNotEmpty()) {

                            rl_transparent.visibility=View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            // store the PropertyGuru session and user details
                            SharedPref.getInstance(this@STMProEditPropertyActivity).savePgCredentials(true,resource.accessToken,email,password,resource.user.agentId,resource.user.fullName,resource.user.userId.toString())

                            if(set.contains(id)){
                                set.remove(id)
                            }

                            set.add(id)

                            dataPortals.get(pos).isLoggedIn=true
                            dataPortals.get(pos).isClickable=true
                            stmProPortalsAdapter.notifyDataSetChanged()


                            println("portaaa "+portalId + " "+ portalId.size)

                            Toast.makeText(applicationContext,"Loggedin", Toast.LENGTH_SHORT).show()

                        } else {
                            rl_transparent.visibility=View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                        }
                    }else{
                        rl_transparent.visibility=View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext,"Invalid credentials", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<PropertyGuruLoginResponse>, t: Throwable) {
                    rl_transparent.visibility=View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity,"Your Internet is too weak", Toast.LENGTH_SHORT).show()

                }
            })

        } catch (e: Exception) {
            rl_transparent.visibility=View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }


    private fun loginCarousell(email: String, password: String, pos: Int, id: Int, isUpload: Boolean) {

        rl_transparent.visibility=View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendCarousellHeader(this).create(ApiService::class.java)

        try {

            val call = apiService.loginCarousell(CarousellLoginRequest(password,email))
            call.enqueue(object : Callback<CarousellLoginResponse> {
                override fun onResponse(call: Call<CarousellLoginResponse>, response: Response<CarousellLoginResponse>) {
                    val resource = response.body()

                    if(resource!=null ){

                        if(NetworkHelper.getInstance().isNetworkAvailable(this@STMProEditPropertyActivity)) {

                            val appUserId = resource.app_user_id
                            updatePortal(id, appUserId, email, password,pos,isUpload)
                        }else{
                            rl_transparent.visibility=View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(applicationContext,"No internet connection", Toast.LENGTH_SHORT).show()
                        }


                    }else{
                        rl_transparent.visibility=View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext,"Invalid credentials", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<CarousellLoginResponse>, t: Throwable) {
                    rl_transparent.visibility=View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity,"Your Internet is too weak", Toast.LENGTH_SHORT).show()

                }
            })

        } catch (e: Exception) {
            rl_transparent.visibility=View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }




    private fun updatePortal(portalId : Int,appUserId : Int, email : String, password: String, pos: Int,isUpload: Boolean) {

        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.updatePortal(
                UpdatePortalRequest(appUserId,portalId))
            call.enqueue(object : Callback<UpdatePortalResponse> {
                override fun onResponse(call: Call<UpdatePortalResponse>, response: Response<UpdatePortalResponse>) {
                    val resource = response.body()!!
                    if (resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {

                        rl_transparent.visibility=View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext,"Loggedin", Toast.LENGTH_SHORT).show()
                       SharedPref.getInstance(this@STMProEditPropertyActivity).saveCarousellCredentials(true, portalId,appUserId,email,password,isUpload)

                        if(set.contains(portalId)){
                            set.remove(portalId)
                        }

                        set.add(portalId)

                        dataPortals.get(pos).isLoggedIn=true
                        dataPortals.get(pos).isClickable=true
                        stmProPortalsAdapter.notifyDataSetChanged()

                    }else if (resource.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        BDActivity.newCount=0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext,"Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val i= Intent(this@STMProEditPropertyActivity, LoginActivity::class.java)
                        startActivity(i)
                    }

                    Log.d("MainActivity", "response " + resource.serverResponse.message)
                }

                override fun onFailure(call: Call<UpdatePortalResponse>, t: Throwable) {
                    rl_transparent.visibility=View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity,"Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT)
                        .show()
                }
            })

        } catch (e: Exception) {
            rl_transparent.visibility=View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }


}
