package com.app.KFAgency.activities.StraightToMarketPro

import android.util.Log
import android.view.View
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT

import androidx.appcompat.app.AppCompatActivity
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

/**
 * The activity itself serves as the listener for its permission request, its adapters and its
 * clicks.
 */
class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener,
    VideosAdapter.Listener, VirtualToursAdapter.Listener,
    View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    lateinit var apiClient: ApiClient
    /**
     * This holds the media id of every upload that returned a body, across all stages, in the
     * order the responses arrive. The ids are joined into one string for the moderation status
     * request.
     */
    var mediaIDsArraylist = ArrayList<String>()

    // Uploads the video files one after another; when they are done, the chain goes on with the
    // video links, the virtual tour files, the virtual tour links and finally the moderation status.
    private fun postPropertyGuruVideo(
        mediaFile: File?,
        videoEmbedHtml: String,
        mediaType: String,
        mediaClass: String,
        ownerId: String,
        userId: String,
        sortOrder: String,
        statusCode: String,
        source: String,
        region: String,
        locale: String
    ) {
        // The overlay and spinner are hidden at the top of either callback, and the next call in
        // the chain shows them again.
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        // A null file shows a toast and sends nothing, so the chain does not advance past this
        // point.
        if (mediaFile != null) {

            val requestFile =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mediaFile)

            //MultipartBody.Part is used to send also the actual file name
            val body = MultipartBody.Part.createFormData(
                "mediaFile",
                mediaFile.name,
                requestFile
            )

            // File uploads send an empty embed string, while link uploads put the link in this
            // field.
            val videoEmbedHtmlBody =
                RequestBody.create("text/plain".toMediaTypeOrNull(), videoEmbedHtml)
            val mediaTypeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), mediaType)
            val mediaClassBody = RequestBody.create("text/plain".toMediaTypeOrNull(), mediaClass)
            val ownerIdBody = RequestBody.create("text/plain".toMediaTypeOrNull(), ownerId)
            val userIdBody = RequestBody.create("text/plain".toMediaTypeOrNull(), userId)
            val sortOrderBody = RequestBody.create("text/plain".toMediaTypeOrNull(), sortOrder)
            val statusCodeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), statusCode)
            val sourceBody = RequestBody.create("text/plain".toMediaTypeOrNull(), source)
            val regionBody = RequestBody.create("text/plain".toMediaTypeOrNull(), region)
            val localeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), locale)

            // The stored PropertyGuru token is passed with the "Bearer " prefix, and each call
            // builds its ApiService anew.
            val call: Call<PropertyGuruMediaResponse> =
                apiClient.sendPropertyGuruMediaVideoHeader(
                    this,
                    "Bearer " + SharedPref.getInstance(this).pg_token
                )
                    .create(
                        ApiService::class.java
                    ).postPropertyGuruVideoVirtualTourLink(
                        body,
                        videoEmbedHtmlBody,
                        mediaTypeBody,
                        mediaClassBody,
                        ownerIdBody,
                        userIdBody,
                        sortOrderBody,
                        statusCodeBody,
                        sourceBody,
                        regionBody,
                        localeBody
                    )
            try {
                call.enqueue(object : Callback<PropertyGuruMediaResponse?> {
                    override fun onResponse(
                        call: Call<PropertyGuruMediaResponse?>,
                        response: Response<PropertyGuruMediaResponse?>
                    ) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                        val result = response.body()

                        // A response with no body, such as a non-success status, adds no id. The
                        // chain still goes on to the next upload.
                        if (response.body() != null) {
                            mediaIDsArraylist.add(result!!.media.toString())
                        }
                        Log.e("TAG", "onResponse: compressedVideosDestinationPathFile result $result")

                        // count is the index of the next video file to send. Whoever starts this
                        // stage sends index 0 itself and sets count to 1. With three files, [0]
                        // goes first, then responses send [1] (count becomes 2) and [2] (count
                        // becomes 3). The third response fails 3 < 3 and moves on to the video
                        // links.
                        if (count < compressedVideosDestinationPathFile.size) {
                            Log.e("TAG", "onResponse: compressedVideosDestinationPathFile count $count")

                            // The ownerId, userId and sortOrder given to this call are handed
                            // unchanged to every later upload in the chain.
                            postPropertyGuruVideo(
                                compressedVideosDestinationPathFile[count],
                                "",
                                "MOVIE",
                                "UMOV",
                                ownerId.toString(),
                                userId.toString(),
                                sortOrder.toString(),
                                "ACT",
                                "AgentNet-Android",
                                "sg",
                                "en"
                            )
                            // The increment runs after the next request is queued but before its
                            // response can be handled. Retrofit delivers callbacks on the main
                            // thread, where this callback is still running.
                            count++
                        } else {
                            // Each following stage sends its element 0 directly. Setting count to
                            // 1 here lets that stage's callback continue at element 1.
                            count = 1
                            videoLinksArrayList.clear()
                            // The list is rebuilt from the map each time, so links are sent in the
                            // map's iteration order and any earlier contents are dropped.
                            for ((key, value) in videoLinksHashMap) run {
                                println("$key : $value")
                                videoLinksArrayList.add(value)
                            }
                            if (videoLinksArrayList != null) {
                                if (videoLinksArrayList.size > 0) {
                                    postPropertyGuruVideoLinks(
                                        videoLinksArrayList[0].youtubeLink,
                                        "MOVIE",
                                        "UMOV",
                                        ownerId.toString(),
                                        userId.toString(),
                                        sortOrder.toString(),
                                        "ACT",
                                        "AgentNet-Android",
                                        "sg",
                                        "en"
                                    )
                                } else {
                                    // With no video links, the chain skips straight to the virtual
                                    // tour files, and count is 1 for that stage.
                                    count = 1
                                    if (compressedVirtualToursDestinationPathFile != null) {
                                        if (compressedVirtualToursDestinationPathFile.size > 0) {
                                            postPropertyGuruVirtualTours(
                                                compressedVirtualToursDestinationPathFile[0],
                                                "",
                                                "VTOUR",
                                                "UTOUR",
                                                ownerId.toString(),
                                                userId.toString(),
                                                sortOrder.toString(),
                                                "ACT",
                                                "AgentNet-Android",
                                                "sg",
                                                "en"
                                            )

                                        } else {
                                            // With no virtual tour files either, the chain goes on
                                            // to the virtual tour links, rebuilt from their map.
                                            count = 1
                                            virtualToursLinksArrayList1.clear()
                                            for ((key, value) in virtualToursLinksHashMap) run {
                                                println("$key : $value")
                                                virtualToursLinksArrayList1.add(value)
                                            }
                                            if (virtualToursLinksArrayList1 != null) {
                                                if (virtualToursLinksArrayList1.size > 0) {
                                                    postPropertyGuruVirtualToursLinks(
                                                        virtualToursLinksArrayList1[0],
                                                        "VTOUR",
                                                        "UTOUR",
                                                        ownerId.toString(),
                                                        userId.toString(),
                                                        sortOrder.toString(),
                                                        "ACT",
                                                        "AgentNet-Android",
                                                        "sg",
                                                        "en"
                                                    )
                                                } else {
                                                    // Nothing is left to upload, so every collected id
                                                    // is sent for moderation.
                                                    count = 1
                                                    // All collected ids are joined with commas and the
                                                    // leading one is removed. For example, ["11", "12"]
                                                    // gives ",11,12", which becomes "11,12". With no ids
                                                    // the string is empty.
                                                    var mediaIDs = ""
                                                    for (str in mediaIDsArraylist) {
                                                        mediaIDs += ",$str"
                                                    }
                                                    mediaIDs = mediaIDs.replaceFirst(",", "")
                                                    getPropertyGuruModerationStatus(
                                                        "sg",
                                                        mediaIDs
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A failed call ends the chain here. No later uploads are sent and the
                    // moderation status is not requested.
                    override fun onFailure(call: Call<PropertyGuruMediaResponse?>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Log.i("error1", "error7")
                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "postPropertyGuruVideo: Some error occurred in the server",
                            LENGTH_SHORT
                        ).show()
                        Log.e("TAG", "onFailure: postPropertyGuruVideo $t")
                    }
                })
            } catch (e: JSONException) {
                rl_transparent.visibility = View.GONE
                avl.hide()
                avl.visibility = View.GONE
                e.printStackTrace()
            }
        } else {
            Toast.makeText(
                applicationContext,
                "Please choose image to upload", LENGTH_SHORT)
                .show()
        }
    }

    /**
     * This sends one video link through the same endpoint as the file uploads, with no file part;
     * the link goes in the embed field. Its callback walks videoLinksArrayList by count, then
     * falls through to the virtual tour files, the virtual tour links and the moderation status.
     */
    private fun postPropertyGuruVideoLinks(
        videoEmbedHtml: String,
        mediaType: String,
        mediaClass: String,
        ownerId: String,
        userId: String,
        sortOrder: String,
        statusCode: String,
        source: String,
        region: String,
        locale: String
    ) {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        val videoEmbedHtmlBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), videoEmbedHtml)
        val mediaTypeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), mediaType)
        val mediaClassBody = RequestBody.create("text/plain".toMediaTypeOrNull(), mediaClass)
        val ownerIdBody = RequestBody.create("text/plain".toMediaTypeOrNull(), ownerId)
        val userIdBody = RequestBody.create("text/plain".toMediaTypeOrNull(), userId)
        val sortOrderBody = RequestBody.create("text/plain".toMediaTypeOrNull(), sortOrder)
        val statusCodeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), statusCode)
        val sourceBody = RequestBody.create("text/plain".toMediaTypeOrNull(), source)
        val regionBody = RequestBody.create("text/plain".toMediaTypeOrNull(), region)
        val localeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), locale)

        val call: Call<PropertyGuruMediaResponse> =
            apiClient.sendPropertyGuruMediaVideoHeader(
                this,
                "Bearer " + SharedPref.getInstance(this).pg_token
            )
                .create(
                    ApiService::class.java
                ).postPropertyGuruVideoVirtualTourLink(
                    null,
                    videoEmbedHtmlBody,
                    mediaTypeBody,
                    mediaClassBody,
                    ownerIdBody,
                    userIdBody,
                    sortOrderBody,
                    statusCodeBody,
                    sourceBody,
                    regionBody,
                    localeBody
                )
        try {
            call.enqueue(object : Callback<PropertyGuruMediaResponse?> {
                override fun onResponse(
                    call: Call<PropertyGuruMediaResponse?>,
                    response: Response<PropertyGuruMediaResponse?>
                ) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE

                    val result = response.body()

                    if (response.body() != null) {
                        mediaIDsArraylist.add(result!!.media.toString())
                    }
                    Log.e("TAG", "onResponse: videoLinksArrayList result $result")

                    // This uses the same indexing as the file stage. The caller sent element 0
                    // with count at 1, so this sends [count] until count reaches the list size.
                    if (count < videoLinksArrayList.size) {
                        Log.e("TAG", "onResponse: videoLinksArrayList count $count")

                        postPropertyGuruVideoLinks(
                            videoLinksArrayList[count].youtubeLink,
                            "MOVIE",
                            "UMOV",
                            ownerId.toString(),
                            userId.toString(),
                            sortOrder.toString(),
                            "ACT",
                            "AgentNet-Android",
                            "sg",
                            "en"
                        )
                        count++
                    } else {
                        // The next stage again sends its element 0 directly, so its callback
                        // starts from count 1.
                        count = 1
                        if (compressedVirtualToursDestinationPathFile != null) {
                            if (compressedVirtualToursDestinationPathFile.size > 0) {
                                postPropertyGuruVirtualTours(
                                    compressedVirtualToursDestinationPathFile[0],
                                    "",
                                    "VTOUR",
                                    "UTOUR",
                                    ownerId.toString(),
                                    userId.toString(),
                                    sortOrder.toString(),
                                    "ACT",
                                    "AgentNet-Android",
                                    "sg",
                                    "en"
                                )

                            } else {
                                count = 1
                                virtualToursLinksArrayList1.clear()
                                for ((key, value) in virtualToursLinksHashMap) run {
                                    println("$key : $value")
                                    virtualToursLinksArrayList1.add(value)
                                }
                                if (virtualToursLinksArrayList1 != null) {
                                    if (virtualToursLinksArrayList1.size > 0) {
                                        postPropertyGuruVirtualToursLinks(
                                            virtualToursLinksArrayList1[0],
                                            "VTOUR",
                                            "UTOUR",
                                            ownerId.toString(),
                                            userId.toString(),
                                            sortOrder.toString(),
                                            "ACT",
                                            "AgentNet-Android",
                                            "sg",
                                            "en"
                                        )
                                    } else {
                                        count = 1
                                        var mediaIDs = ""
                                        for (str in mediaIDsArraylist) {
                                            mediaIDs += ",$str"
                                        }
                                        mediaIDs = mediaIDs.replaceFirst(",", "")
                                        getPropertyGuruModerationStatus(
                                            "sg",
                                            mediaIDs
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // A failed link upload stops the chain the same way. The remaining links, the
                // virtual tours and the moderation request are not sent.
                override fun onFailure(call: Call<PropertyGuruMediaResponse?>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Log.i("error1", "error8")
                    Toast.makeText(
                        this@StraightToMarketPro2Activity,
                        "postPropertyGuruVideoLinks: Some error occurred in the server",
                        LENGTH_SHORT
                    ).show()
                    Log.e("TAG", "onFailure: postPropertyGuruVideoLinks $t")
                }
            })
        } catch (e: JSONException) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

}
