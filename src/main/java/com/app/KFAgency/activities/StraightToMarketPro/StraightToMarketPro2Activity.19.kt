package com.app.KFAgency.activities.StraightToMarketPro

import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.ActivateListingRequest
import com.app.KFAgency.models.ActivateListingResponse
import com.app.KFAgency.models.GetCreditCostsResponse
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.AppExecutors
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// This part of the activity class handles fetching credit costs and activating
// listings on the server, and the callbacks that clear local tables and restore
// listings afterwards. Members used here but declared elsewhere in the class:
//   fun getRl_transparent(): RelativeLayout
//   fun getAvl(): AVLoadingIndicatorView
//   fun getApiClient(): ApiClient
//   private fun restoreListingsFromOurServer(page: Int)
class StraightToMarketPro2Activity :
    AppCompatActivity(), MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener,
    VirtualToursAdapter.Listener, View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener,
    VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    /**
     * Key of the local draft rows that both callbacks delete after the server answers.
     */
    private var formId: Int = 0

    private var mDb: AppDatabase? = null
    /**
     * Requests credit costs for the given listing. When the server returns at least one cost
     * entry, it clears the local draft for formId and reloads listings from the server. The
     * progress overlay stays up until the call ends.
     */
    private fun getCreditCosts(
        listingIds: Int,
    ) {
        // The overlay shown here is hidden again in onResponse, onFailure and the catch block, so
        // every exit path removes it.
        getRl_transparent().setVisibility(VISIBLE)
        getAvl().visibility = VISIBLE
        getAvl().show()
        val mApiService: ApiService = getApiClient().getCreditCosts(
            this,
            "Bearer " + SharedPref.getInstance(this).pg_token
        ).create(
            ApiService::class.java
        )
        // Only building and enqueueing the call are inside this try. The callbacks run later and
        // are not covered by it.
        try {
            mApiService.getCreditCosts(listingIds)
                .enqueue(object : Callback<GetCreditCostsResponse?> {

                    override fun onResponse(
                        call: Call<GetCreditCostsResponse?>,
                        response: Response<GetCreditCostsResponse?>
                    ) {
                        getRl_transparent().setVisibility(GONE)
                        getAvl().hide()
                        getAvl().visibility = GONE
                        val result: GetCreditCostsResponse? = response.body()
                        Log.e("TAG", "onResponse: getCreditCosts result " + result)

                        // A null body (as for a non-2xx response) or an empty result list skips
                        // all cleanup and shows no message.
                        if (result != null) {
                            if(result.result.size > 0) {
                                // Only the first entry's activate charge is read.
                                val activateListingsCharges = result.result.get(0).charges.activate
                                AppExecutors.getInstance()?.diskIO()?.execute {

                                    // Every table is cleared by the same formId, so no path or
                                    // link rows outlive their form row.
                                    mDb!!.personDao()?.deleteById(formId)
                                    mDb!!.personDao()?.deleteImagesPathBeanByFormId(formId)
                                    mDb!!.personDao()?.deleteFloorPlansPathBeanByFormId(formId)
                                    mDb!!.personDao()?.deleteVideoLinksTableBeanByFormId(formId)
                                    mDb!!.personDao()?.deleteVideosPathTableBeanByFormId(formId)
                                    mDb!!.personDao()?.deleteVirtualToursLinksTableBeanByFormId(formId)
                                    mDb!!.personDao()?.deleteVirtualToursPathTableBeanByFormId(formId)

                                    // Checked before the status tables are cleared, so the cached
                                    // listings are kept while offline.
                                    if (NetworkHelper.getInstance().isNetworkAvailable(this@StraightToMarketPro2Activity)) {

                                        // Queued as a second task, so it runs after the outer one.
                                        // The four status deletes finish before the restore, which
                                        // starts at page 1 and refills the cleared tables.
                                        AppExecutors.getInstance()!!.diskIO().execute {
                                            mDb!!.personDao()!!.deletePgUserDetailsByStatus("ACT")
                                            mDb!!.personDao()!!.deletePgUserDetailsByStatus("COMP")
                                            mDb!!.personDao()!!.deletePgUserDetailsByStatus("EXP")
                                            mDb!!.personDao()!!.deletePgUserDetailsByStatus("DEL")

                                            restoreListingsFromOurServer(1)

                                        }

                                    } else {
                                        Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                                            .show()
                                    }

                                }
                            }
                        }
                    }

                    // On a transport failure, the local draft and cached listings are left
                    // untouched.
                    override fun onFailure(call: Call<GetCreditCostsResponse?>, t: Throwable) {
                        getRl_transparent().setVisibility(GONE)
                        getAvl().hide()
                        getAvl().visibility = GONE
                        Log.i("error1", "error12")
                        Toast.makeText(this@StraightToMarketPro2Activity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                    }
                })
        } catch (e: JSONException) {
            getRl_transparent().setVisibility(GONE)
            getAvl().hide()
            getAvl().visibility = GONE
            e.printStackTrace()
        }

    }

    /**
     * Activates one listing in the given region, charging expectedCredit. After any server
     * response, it clears the local draft and reloads listings.
     */
    private fun activateListings(
        region: String,
        expectedCredit: Int,
        listingId: Int,
        userId: Int?
    ) {
        getRl_transparent().setVisibility(VISIBLE)
        getAvl().visibility = VISIBLE
        getAvl().show()
        // The region is not in the request body. It is passed separately to activateListings.
        val requestActivateListing = ActivateListingRequest(expectedCredit, listingId, userId)
        val mApiService: ApiService = getApiClient().activateListing(
            this,
            "Bearer " + SharedPref.getInstance(this).pg_token
        ).create(
            ApiService::class.java
        )
        try {
            mApiService.activateListings(
                region,
                requestActivateListing
            )
                .enqueue(object : Callback<ActivateListingResponse?> {
                    override fun onResponse(
                        call: Call<ActivateListingResponse?>,
                        response: Response<ActivateListingResponse?>
                    ) {
                        getRl_transparent().setVisibility(GONE)
                        getAvl().hide()
                        getAvl().visibility = GONE
                        val result: ActivateListingResponse? = response.body()
                        Log.e("TAG", "onResponse: activateListings result " + result)
                        // This does not check result. It runs for every response that reaches
                        // onResponse, including non-2xx codes where body() is null.
                        AppExecutors.getInstance()?.diskIO()?.execute {

                            mDb!!.personDao()?.deleteById(formId)
                            mDb!!.personDao()?.deleteImagesPathBeanByFormId(formId)
                            mDb!!.personDao()?.deleteFloorPlansPathBeanByFormId(formId)
                            mDb!!.personDao()?.deleteVideoLinksTableBeanByFormId(formId)
                            mDb!!.personDao()?.deleteVideosPathTableBeanByFormId(formId)
                            mDb!!.personDao()?.deleteVirtualToursLinksTableBeanByFormId(formId)
                            mDb!!.personDao()?.deleteVirtualToursPathTableBeanByFormId(formId)

                            if (NetworkHelper.getInstance().isNetworkAvailable(this@StraightToMarketPro2Activity)) {

                                AppExecutors.getInstance()!!.diskIO().execute {
                                    mDb!!.personDao()!!.deletePgUserDetailsByStatus("ACT")
                                    mDb!!.personDao()!!.deletePgUserDetailsByStatus("COMP")
                                    mDb!!.personDao()!!.deletePgUserDetailsByStatus("EXP")
                                    mDb!!.personDao()!!.deletePgUserDetailsByStatus("DEL")

                                    restoreListingsFromOurServer(1)

                                }

                            } else {
                                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                                    .show()
                            }

                        }
                    }

                    // Unlike onResponse, this leaves the local draft in place, so the activation
                    // can be retried.
                    override fun onFailure(call: Call<ActivateListingResponse?>, t: Throwable) {
                        getRl_transparent().setVisibility(GONE)
                        getAvl().hide()
                        getAvl().visibility = GONE
                        Log.i("error1", "error13")
                        Toast.makeText(this@StraightToMarketPro2Activity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                    }
                })
        } catch (e: JSONException) {
            getRl_transparent().setVisibility(GONE)
            getAvl().hide()
            getAvl().visibility = GONE
            e.printStackTrace()
        }

    }
}
