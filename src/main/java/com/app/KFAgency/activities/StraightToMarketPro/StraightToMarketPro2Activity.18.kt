package com.app.KFAgency.activities.StraightToMarketPro

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.GetModerationStatusResponse
import com.app.KFAgency.models.PropertyGuruMediaResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.SharedPref
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Posts virtual tour media and links to the server and then requests their moderation status.
class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener,
    VirtualToursAdapter.Listener, View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {
    lateinit var apiClient: ApiClient

    /**
     * This holds media IDs returned by both the file uploads and the link posts, so one moderation
     * request covers all of them.
     */
    var mediaIDsArraylist: ArrayList<String> = ArrayList()
    /**
     * This uploads one virtual tour file as a multipart request, then calls itself from the
     * response to walk the rest of the compressed file list. The loading overlay is shown for each
     * request and hidden in every callback.
     */
    private fun postPropertyGuruVirtualTours(file: File?,videoEmbedHtml: String,
                               mediaType: String, mediaClass: String, ownerId: String, userId: String, sortOrder:String, statusCode: String,
                               source: String, region: String, locale: String
    ) {
        rl_transparent!!.setVisibility(View.VISIBLE)
        avl!!.setVisibility(View.VISIBLE)
        avl!!.show()
        if (file != null) {
            val requestFile: RequestBody =
                RequestBody.create(
                    "multipart/form-data".toMediaTypeOrNull(),
                    file
                )
            // The server reads the file from the part named "mediaFile" and uses the local file
            // name.
            val image: MultipartBody.Part = MultipartBody.Part.createFormData("mediaFile", file.name, requestFile)

            // Each text field goes as its own text/plain part.
            val videoEmbedHtml1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                videoEmbedHtml)

            val mediaType1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                mediaType)

            val mediaClass1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                mediaClass)

            val ownerId1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                ownerId)

            val userId1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                userId)

            val sortOrder1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                sortOrder)

            val statusCode1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                statusCode)

            val source1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                source)

            val region1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                region)

            val locale1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                locale)
            // Every request carries the stored token as a Bearer header.
            val service =
                apiClient.sendPropertyGuruMediaVirtualLinkHeader(
                    this@StraightToMarketPro2Activity,
                    "Bearer " + SharedPref.getInstance(this@StraightToMarketPro2Activity).pg_token)
                    .create(ApiService::class.java)
            try {
                service.postPropertyGuruVideoVirtualTourLink(
                    image,
                    videoEmbedHtml1,
                    mediaType1,
                    mediaClass1,
                    ownerId1,
                    userId1,
                    sortOrder1,
                    statusCode1,
                    source1,
                    region1,
                    locale1
                ).enqueue(
                    object : Callback<PropertyGuruMediaResponse> {
                        override fun onResponse(
                            call: Call<PropertyGuruMediaResponse>,
                            response: Response<PropertyGuruMediaResponse>
                        ) {
                            rl_transparent!!.setVisibility(View.GONE)
                            avl!!.hide()
                            avl!!.setVisibility(View.GONE)
                            val result = response.body()
                            // A response with no body, such as a non-success status, adds no media
                            // ID. The chain still moves on to the next item.
                            if (response.body() != null) {
                                mediaIDsArraylist.add(result!!.media.toString())
                            }
                            Log.e("TAG", "onResponse: compressedVirtualToursDestinationPathFile result $result")
                            // The chain posts one file per response. It continues while count is
                            // below the list size, so the file at index count goes next. When
                            // count reaches the size, the links chain starts.
                            if (count < compressedVirtualToursDestinationPathFile!!.size) {
                                Log.e("TAG", "onResponse: compressedVirtualToursDestinationPathFile count $count")
                                // File uploads send an empty embed field. The fixed values mark
                                // each item as a virtual tour with the active status for the "sg"
                                // region in English.
                                postPropertyGuruVirtualTours(
                                    compressedVirtualToursDestinationPathFile!![count], "",
                                    "VTOUR",
                                    "UTOUR", ownerId.toString(), userId.toString(), sortOrder.toString(),
                                    "ACT", "AgentNet-Android", "sg", "en")
                                // This increment runs before the response of the call above
                                // arrives, because enqueue returns at once. The next callback
                                // therefore sees the advanced index.
                                count++
                            } else {
                                // The index is reset to 1 because index 0 of the links list is
                                // posted directly below. Each later response then posts the link
                                // at count, then count+1, and so on.
                                count = 1
                                // The links list is rebuilt from the map values on each pass.
                                // Posting order therefore follows the map's iteration order.
                                virtualToursLinksArrayList1.clear()
                                for ((key, value) in virtualToursLinksHashMap) {
                                    println("$key : $value")
                                    virtualToursLinksArrayList1.add(value)
                                }

                                if (virtualToursLinksArrayList1 != null) {
                                    if (virtualToursLinksArrayList1!!.size > 0) {
                                        postPropertyGuruVirtualToursLinks(
                                            virtualToursLinksArrayList1!!.get(0), "VTOUR",
                                            "UTOUR", ownerId.toString(), userId.toString(), sortOrder.toString(),
                                            "ACT", "AgentNet-Android", "sg","en")
                                    } else {
                                        // With no links to post, the moderation request goes out
                                        // right after the last file upload. It carries only the
                                        // IDs collected so far.
                                        count = 1
                                        // IDs are joined with commas. For example, ["11","12"]
                                        // builds ",11,12", and removing the first comma gives
                                        // "11,12". An empty list gives "".
                                        var mediaIds = ""
                                        for (s in mediaIDsArraylist) {
                                            mediaIds = "$mediaIds," + s
                                        }
                                        mediaIds = mediaIds.replaceFirst(",", "")

                                        getPropertyGuruModerationStatus("sg", mediaIds)
                                    }
                                }
                            }
                        }

                        // A transport failure ends the chain. No further items are posted, no
                        // moderation request is made, and count keeps its current value.
                        override fun onFailure(
                            call: Call<PropertyGuruMediaResponse>,
                            t: Throwable
                        ) {
                            rl_transparent!!.setVisibility(View.GONE)
                            avl!!.hide()
                            avl!!.setVisibility(View.GONE)
                            Log.i("error1","error9")
                            Toast.makeText(
                                this@StraightToMarketPro2Activity,
                                "postPropertyGuruVirtualTours: Some error occurred in the server",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            Log.e("TAG", "onFailure: postPropertyGuruVirtualTours $t")
                        }
                    })
            } catch (e: JSONException) {
                // If building or queuing the call throws here, no callback will run, so the
                // overlay is hidden in this block.
                rl_transparent!!.setVisibility(View.GONE)
                avl!!.hide()
                avl!!.setVisibility(View.GONE)
                e.printStackTrace()
            }
        } else {
            Toast.makeText(applicationContext, "Please choose image to upload", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * This posts one virtual tour link without a file, then calls itself from the response until
     * every link in the rebuilt list is posted. After the last one, it requests moderation status.
     */
    private fun postPropertyGuruVirtualToursLinks(
        videoEmbedHtml: String, mediaType: String, mediaClass: String,
        ownerId: String, userId: String, sortOrder:String,
        statusCode: String, source: String, region: String, locale: String
    ) {
        rl_transparent!!.setVisibility(View.VISIBLE)
        avl!!.setVisibility(View.VISIBLE)
        avl!!.show()
        val videoEmbedHtml1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            videoEmbedHtml)

        val mediaType1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            mediaType)

        val mediaClass1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            mediaClass)

        val ownerId1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            ownerId)

        val userId1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            userId)

        val sortOrder1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            sortOrder)

        val statusCode1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            statusCode)

        val source1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            source)

        val region1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            region)

        val locale1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            locale)
        val service = apiClient.sendPropertyGuruMediaVirtualLinkHeader(this@StraightToMarketPro2Activity,
            "Bearer " + SharedPref.getInstance(this@StraightToMarketPro2Activity).pg_token).
        create(ApiService::class.java)
        try {
            // The file part is null here, so only the text fields, including the embed link,
            // describe the media.
            service.postPropertyGuruVideoVirtualTourLink(
                null,
                videoEmbedHtml1,
                mediaType1,
                mediaClass1,
                ownerId1,
                userId1,
                sortOrder1,
                statusCode1,
                source1,
                region1,
                locale1
            ).enqueue(
                object : Callback<PropertyGuruMediaResponse> {
                    override fun onResponse(
                        call: Call<PropertyGuruMediaResponse>,
                        response: Response<PropertyGuruMediaResponse>
                    ) {
                        rl_transparent!!.setVisibility(View.GONE)
                        avl!!.hide()
                        avl!!.setVisibility(View.GONE)
                        val result = response.body()
                        if (response.body() != null) {
                            mediaIDsArraylist.add(result!!.media.toString())
                        }
                        Log.e("TAG", "onResponse: virtualToursLinksArrayList1 result $result")
                        // This works the same way as the file chain: the link at index count goes
                        // next, until count reaches the list size.
                        if (count < virtualToursLinksArrayList1.size) {
                            Log.e("TAG", "onResponse: virtualToursLinksArrayList1 count $count")
                            postPropertyGuruVirtualToursLinks(virtualToursLinksArrayList1.get(count), "VTOUR",
                                "UTOUR", ownerId.toString(), userId.toString(), sortOrder.toString(),
                                "ACT", "AgentNet-Android", "sg","en")
                            // This runs before the queued call's response arrives, so the next
                            // callback reads the advanced index.
                            count++
                        } else {
                            // Reset so that a later chain starts again from the index its first
                            // direct post leaves off at.
                            count = 1
                            var mediaIds = ""
                            for (s in mediaIDsArraylist) {
                                mediaIds = "$mediaIds," + s
                            }
                            mediaIds = mediaIds.replaceFirst(",", "")

                            getPropertyGuruModerationStatus("sg", mediaIds)
                        }
                    }

                    override fun onFailure(
                        call: Call<PropertyGuruMediaResponse>,
                        t: Throwable
                    ) {
                        rl_transparent!!.setVisibility(View.GONE)
                        avl!!.hide()
                        avl!!.setVisibility(View.GONE)
                        Log.i("error1","error10")
                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "postPropertyGuruVirtualToursLinks: Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        Log.e("TAG", "onFailure: postPropertyGuruVirtualToursLinks $t")
                    }
                })
        } catch (e: JSONException) {
            rl_transparent!!.setVisibility(View.GONE)
            avl!!.hide()
            avl!!.setVisibility(View.GONE)
            e.printStackTrace()
        }
    }

    /**
     * This asks for moderation status of the comma-separated media IDs in the given region, then
     * moves on to credit costs for the owner.
     */
    private fun getPropertyGuruModerationStatus(
        region: String, mediaIds: String
    ) {
        rl_transparent!!.setVisibility(View.VISIBLE)
        avl!!.setVisibility(View.VISIBLE)
        avl!!.show()
        val service = apiClient.getModerationStatusHeader(this@StraightToMarketPro2Activity,
            "Bearer " + SharedPref.getInstance(this@StraightToMarketPro2Activity).pg_token).
        create(ApiService::class.java)
        try {
            service.getModerationStatus(
                region, mediaIds
            ).enqueue(
                object : Callback<GetModerationStatusResponse> {
                    override fun onResponse(
                        call: Call<GetModerationStatusResponse>,
                        response: Response<GetModerationStatusResponse>
                    ) {
                        rl_transparent!!.setVisibility(View.GONE)
                        avl!!.hide()
                        avl!!.setVisibility(View.GONE)
                        val result = response.body()
                        Log.e("TAG", "onResponse: getPropertyGuruModerationStatus result $result")
                        // The moderation result is only logged. The flow moves on to credit costs
                        // whenever any response arrives, whatever its status or body.
                        getCreditCosts(ownerId)
                    }

                    // On failure, credit costs are not requested, so the flow stops after the
                    // message.
                    override fun onFailure(
                        call: Call<GetModerationStatusResponse>,
                        t: Throwable
                    ) {
                        rl_transparent!!.setVisibility(View.GONE)
                        avl!!.hide()
                        avl!!.setVisibility(View.GONE)
                        Log.i("error1","error11")
                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "getPropertyGuruModerationStatus: Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        Log.e("TAG", "onFailure: getPropertyGuruModerationStatus $t")                    }
                })
        } catch (e: JSONException) {
            rl_transparent!!.setVisibility(View.GONE)
            avl!!.hide()
            avl!!.setVisibility(View.GONE)
            e.printStackTrace()
        }
    }
}
