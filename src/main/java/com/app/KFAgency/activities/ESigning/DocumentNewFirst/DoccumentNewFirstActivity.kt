/*
 * Fetches the user's files through ApiService.getAllFiles when the screen is created and lists
 * them vertically. onCreate inflates the layout, initialization binds the list view and builds the
 * ApiClient, and then the request is sent asynchronously. The adapter is created only when a
 * response carries a result, so the list stays empty until then. A failed call shows a toast.
 */
package com.app.KFAgency.activities.ESigning.DocumentNewFirst

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.DoccumentNewFirst.AllFiles.AllFilesResponse
import com.app.KFAgency.models.DoccumentNewFirst.AllFiles.UserDocument
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DoccumentNewFirstActivity : AppCompatActivity() {
    lateinit var rv_newRecentDoccument:RecyclerView
    /**
     * Null until the first response with a result arrives.
     */
    var newRecentDoccumentAdapter: NewRecentDoccumentAdapter? = null

    lateinit var apiClient: ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doccument_new_first)
        // This must run after setContentView, since findViewById needs the inflated layout.
        initialization()
    }

    private fun initialization() {
        rv_newRecentDoccument=findViewById(R.id.rv_newRecentDoccument)
        // Must be assigned before getRecentCasesData, which uses it straight away.
        apiClient = ApiClient()
        getRecentCasesData()
    }

    private fun setUpRecyclerView(userDocuments: List<UserDocument?>?) {

        rv_newRecentDoccument.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // A missing user_documents list is shown as an empty list.
        newRecentDoccumentAdapter = NewRecentDoccumentAdapter(userDocuments.orEmpty() as List<UserDocument>, this)
        rv_newRecentDoccument.adapter = newRecentDoccumentAdapter
        // Fills the adapter's lateinit listener right after construction, with an empty handler.
        newRecentDoccumentAdapter!!.setAdapterListener( object : NewRecentDoccumentAdapter.NewRecentDoccumentAdapterListener {
            override fun onItemClick(position: Int) {
            }

        })

    }

    private fun getRecentCasesData()
    {
        // A null from sendHeadernew throws here, outside the try below, so the catch does not see
        // it.
        val service =
            apiClient.sendHeadernew(this)!!.create(ApiService::class.java)

        try
        {
            service!!.getAllFiles()!!
                .enqueue(object: Callback<AllFilesResponse?> {
                    override fun onResponse(
                        call: Call<AllFilesResponse?>,
                        response: Response<AllFilesResponse?>
                    ) {
                        // If body() or result is null, for example on a non-2xx response, nothing
                        // is shown and no message appears.
                        response.body()?.result?.let { setUpRecyclerView(it.user_documents) }
                    }

                    // The same toast appears whatever the cause, whether a network error or a
                    // failed conversion.
                    override fun onFailure(call: Call<AllFilesResponse?>, t: Throwable) {
                        Toast.makeText(
                            this@DoccumentNewFirstActivity,
                            "Your Internet is too weak",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                })
        }
        catch (e:Exception){
            // Only exceptions thrown while building or enqueuing the call reach this point, such
            // as the !! on getAllFiles.
            e.printStackTrace()
        }
    }



}
