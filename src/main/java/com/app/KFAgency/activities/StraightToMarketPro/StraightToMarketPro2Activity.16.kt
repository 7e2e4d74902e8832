package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.PropertyGuruMediaResponse
import com.app.KFAgency.models.UpdatePropertyInPortalRequest
import com.app.KFAgency.models.UpdatePropertyInPortalResponse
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
 * Screen that pushes a listing's media to the portal one file at a time: photos, then floor plans,
 * then videos or video links, then virtual tours or tour links, and finally asks for moderation
 * status. Each upload is started from the previous upload's onResponse, so only one request is in
 * flight.
 */
class StraightToMarketPro2Activity : AppCompatActivity(),
    MultiplePermissionsListener, PhotosAdapter.PhotosAdapterListener,
    FloorPlansAdapter.Listener, VideosAdapter.Listener, VirtualToursAdapter.Listener,
    View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    /**
     * Must be assigned before any upload method runs, or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiClient: ApiClient

    /**
     * Collects the media IDs returned by every upload phase, so the final comma-joined list covers
     * photos, floor plans and the rest.
     */
    var mediaIDsArraylist: ArrayList<String> = ArrayList()

    private fun updatePropertyInPortal(
        updatePropertyInPortalRequest: UpdatePropertyInPortalRequest,
        propertyguru_id: Int,
        stmProID: Int,
        portalsArray: ArrayList<Int>,
        userId: String,
        sortOrder: String
    ) {
        // Uses the app's own header helper; the media uploads below use a separate helper carrying
        // the portal bearer token.
        val service = apiClient.sendHeader(this@StraightToMarketPro2Activity).create(
            ApiService::class.java
        )

        try {
            val call: Call<UpdatePropertyInPortalResponse> = service.updatePropertyInPortal(
                propertyguru_id, stmProID, portalsArray
            )

            //Enqueuing the call
            call.enqueue(object : Callback<UpdatePropertyInPortalResponse> {
                override fun onResponse(
                    call: Call<UpdatePropertyInPortalResponse>,
                    response: Response<UpdatePropertyInPortalResponse>
                ) {
                    val data = response.body()
                    // Code 200 starts the media chain at the first photo. With no photos, nothing
                    // further is posted from here.
                    if(data!!.serverResponse.code == 200){
                        Log.e("TAG", "onResponse: updatePropertyInPortal $data")
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        if(mergedCameraGalleryPhotosFile != null && mergedCameraGalleryPhotosFile.size>0) {
                            postPropertyGuruPhotoMedia(
                                mergedCameraGalleryPhotosFile[0],
                                "IMAGE", "UPHO", ownerId.toString(), userId.toString(),
                                sortOrder.toString(), "ACT", "AgentNet-Android", "sg", "en"
                            )
                        }
                    }else if(data!!.serverResponse.code == 601){
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        // Code 601 means the session token is no longer valid, so stored
                        // preferences are wiped before returning to login.
                        SharedPref.getInstance(this@StraightToMarketPro2Activity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@StraightToMarketPro2Activity, LoginActivity::class.java)
                        startActivity(intent)
                    }

                }

                // Transport failures end the chain here; no later upload phase is started.
                override fun onFailure(call: Call<UpdatePropertyInPortalResponse>, t: Throwable) {
                    //Hiding progress dialog
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Log.i("error1", "error4")

                    Toast.makeText(
                        this@StraightToMarketPro2Activity,
                        "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: JSONException) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Uploads one photo. When it finishes, it either sends the next photo or hands off to the
     * floor-plan phase. A null file shows a toast and sends nothing.
     */
    private fun postPropertyGuruPhotoMedia(mediaFile: File?,
                                           mediaType: String, mediaClass: String,
                                           ownerId: String,
                                           userId: String,
                                           sortOrder: String,
                                           statusCode: String,
                                           source: String,
                                           region: String,
                                           locale: String) {

        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        if (mediaFile != null) {
            // Parsing FILE file
            val reqFile: RequestBody = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(),
                mediaFile
            )
            // The server reads the file from the part named "mediaFile"; the text fields travel as
            // text/plain parts.
            val body = MultipartBody.Part.createFormData(
                "mediaFile", mediaFile.name,
                reqFile
            )
            val mediaTypeRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                mediaType!!
            )
            val mediaClassRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                mediaClass!!
            )
            val ownerIdRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                ownerId!!
            )
            val userIdRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                userId!!
            )
            val sortOrderRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                sortOrder!!
            )
            val statusCodeRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                statusCode!!
            )
            val sourceRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                source!!
            )
            val regionRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                region!!
            )
            val localeRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                locale!!
            )

            //Creating a retrofit object
            Log.e("TAG", "postPropertyGuruPhotoMedia: Authorization Bearer")
            // The portal token from SharedPref is sent as "Bearer <token>".
            val service = apiClient.sendPropertyGuruPhotosMediaHeader(this@StraightToMarketPro2Activity, "Bearer "+SharedPref.getInstance(
                this@StraightToMarketPro2Activity
            ).pg_token).create(
                ApiService::class.java)

            try {
                val call: Call<PropertyGuruMediaResponse> = service.postPropertyGuruPhotosFloorPlansMedia(
                    body,
                    mediaTypeRequest,
                    mediaClassRequest,
                    ownerIdRequest,
                    userIdRequest,
                    sortOrderRequest,
                    statusCodeRequest,
                    sourceRequest,
                    regionRequest,
                    localeRequest
                )

                // Retrofit on Android delivers these callbacks on the main thread, which is why
                // the views can be changed directly here.
                call.enqueue(object : Callback<PropertyGuruMediaResponse> {
                    override fun onResponse(
                        call: Call<PropertyGuruMediaResponse>,
                        response: Response<PropertyGuruMediaResponse>
                    ) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        val data = response.body()

                        // A non-2xx reply reaches onResponse with a null body; no ID is recorded,
                        // but the chain still moves on.
                        if(response.body()!=null) {
                            mediaIDsArraylist.add(
                                data!!.media.toString()
                            )
                        }

                        Log.e("TAG", "onResponse: postPropertyGuruPhotoMedia result $data")

                        // count is the index of the next file to send. The first file is sent by
                        // the caller, so count must be 1 when a phase starts. For 3 photos: [0] is
                        // sent by the caller, count 1 sends [1], count 2 sends [2], and at count 3
                        // the phase ends.
                        if(count<mergedCameraGalleryPhotosFile.size){
                            Log.e("TAG", "onResponse: postPropertyGuruPhotoMedia count $count")
                            postPropertyGuruPhotoMedia(
                                mergedCameraGalleryPhotosFile[count],
                                "IMAGE", "UPHO", ownerId.toString(), userId.toString(),
                                sortOrder.toString(), "ACT", "AgentNet-Android", "sg", "en"
                            )
                            // Incrementing after enqueue works because the response is handled
                            // later on the same thread, so it sees the new value.
                            count+=1
                        }else{
                            // Resets count for the next phase, whose first file is again sent
                            // directly as index 0.
                            count = 1
                            if(mergedFloorPlansImagesFile != null && mergedFloorPlansImagesFile.size>0) {
                                postPropertyGuruFloorPlansMedia(
                                    mergedFloorPlansImagesFile[0],
                                    "IMAGE", "UFLOO", ownerId.toString(), userId.toString(),
                                    sortOrder.toString(), "ACT", "AgentNet-Android", "sg", "en"
                                )
                            }
                        }

                    }

                    override fun onFailure(call: Call<PropertyGuruMediaResponse>, t: Throwable) {
                        //Hiding progress dialog
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Log.i("error1", "error5")

                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
            } catch (e: JSONException) {
                rl_transparent.visibility = View.GONE
                avl.hide()
                avl.visibility = View.GONE
                e.printStackTrace()
            }
        }else{
            Toast.makeText(applicationContext, "Please choose image to upload", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uploads one floor plan and, after the last one, picks the next phase. Videos come first,
     * then video links, then tour files, then tour links. When all of these are empty, it requests
     * moderation status.
     */
    private fun postPropertyGuruFloorPlansMedia(mediaFile: File?,
                                                mediaType: String,
                                                mediaClass: String,
                                                ownerId: String,
                                                userId: String,
                                                sortOrder: String,
                                                statusCode: String,
                                                source: String,
                                                region: String,
                                                locale: String) {

        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        if (mediaFile != null) {
            // Parsing FILE file
            val reqFile: RequestBody = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(),
                mediaFile
            )
            val body = MultipartBody.Part.createFormData(
                "mediaFile", mediaFile.name,
                reqFile
            )
            val mediaTypeRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                mediaType!!
            )
            val mediaClassRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                mediaClass!!
            )
            val ownerIdRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                ownerId!!
            )
            val userIdRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                userId!!
            )
            val sortOrderRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                sortOrder!!
            )
            val statusCodeRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                statusCode!!
            )
            val sourceRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                source!!
            )
            val regionRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                region!!
            )
            val localeRequest: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                locale!!
            )

            //Creating a retrofit object
            val service = apiClient.sendPropertyGuruFloorPlansMediaHeader(this@StraightToMarketPro2Activity, "Bearer "+SharedPref.getInstance(
                this@StraightToMarketPro2Activity
            ).pg_token).create(
                ApiService::class.java)

            try {
                val call: Call<PropertyGuruMediaResponse> = service.postPropertyGuruPhotosFloorPlansMedia(
                    body,
                    mediaTypeRequest,
                    mediaClassRequest,
                    ownerIdRequest,
                    userIdRequest,
                    sortOrderRequest,
                    statusCodeRequest,
                    sourceRequest,
                    regionRequest,
                    localeRequest
                )

                call.enqueue(object : Callback<PropertyGuruMediaResponse> {
                    override fun onResponse(
                        call: Call<PropertyGuruMediaResponse>,
                        response: Response<PropertyGuruMediaResponse>
                    ) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        val data = response.body()

                        if(response.body() != null) {
                            mediaIDsArraylist.add(
                                data!!.media.toString()
                            )
                        }
                        Log.e("TAG", "onResponse: postPropertyGuruFloorPlansMedia result $data")

                        // Same indexing as the photo phase: the caller sent [0], and count walks
                        // from 1 to size - 1.
                        if(count<mergedFloorPlansImagesFile.size){
                            Log.e("TAG", "onResponse: postPropertyGuruFloorPlansMedia count $count")
                            postPropertyGuruFloorPlansMedia(
                                mergedFloorPlansImagesFile[count],
                                "IMAGE", "UFLOO", ownerId.toString(), userId.toString(),
                                sortOrder.toString(), "ACT", "AgentNet-Android", "sg", "en"
                            )
                            count+=1
                        }else{
                            count = 1
                            // A non-empty video file list takes priority; in that case links and
                            // tours are not handled from this branch.
                            if(compressedVideosDestinationPathFile != null) {
                                if(compressedVideosDestinationPathFile.size>0) {
                                    postPropertyGuruVideo(
                                        compressedVideosDestinationPathFile[0],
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
                                }else{
                                    count = 1
                                    // The list is rebuilt from the map on every pass, so repeated
                                    // runs do not add duplicates.
                                    videoLinksArrayList.clear()
                                    for ((key, value) in videoLinksHashMap) {
                                        println("$key : $value")
                                        videoLinksArrayList.add(value)
                                    }
                                    if(videoLinksArrayList!=null) {
                                        if(videoLinksArrayList.size>0) {
                                            postPropertyGuruVideoLinks(
                                                videoLinksArrayList.get(0).youtubeLink,
                                                "MOVIE", "UMOV",
                                                ownerId.toString(),
                                                userId.toString(),
                                                sortOrder.toString(), "ACT", "AgentNet-Android", "sg", "en"
                                            )
                                        }else{
                                            // Tour files and tour links are only considered here
                                            // when there are neither video files nor video links.
                                            if(compressedVirtualToursDestinationPathFile != null) {
                                                if(compressedVirtualToursDestinationPathFile.size>0) {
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
                                                }else{
                                                    count = 1
                                                    // Rebuilt from the map for the same reason as the
                                                    // video links.
                                                    virtualToursLinksArrayList1.clear()
                                                    for ((key, value) in virtualToursLinksHashMap) {
                                                        println("$key : $value")
                                                        virtualToursLinksArrayList1.add(value)
                                                    }
                                                    if(virtualToursLinksArrayList1!=null) {
                                                        if(virtualToursLinksArrayList1.size>0) {
                                                            postPropertyGuruVirtualToursLinks(
                                                                virtualToursLinksArrayList1.get(0),
                                                                "VTOUR", "UTOUR",
                                                                ownerId.toString(),
                                                                userId.toString(),
                                                                sortOrder.toString(), "ACT", "AgentNet-Android", "sg", "en"
                                                            )
                                                        }else{
                                                            // Reached only when every optional media list is
                                                            // empty, so the IDs gathered so far are complete.
                                                            count = 1

                                                            // Each ID is added with a leading comma, and the
                                                            // first comma is then dropped. For ["11", "12"] this
                                                            // builds ",11,12", which becomes "11,12". An empty
                                                            // list stays "".
                                                            var mediaIds = ""
                                                            for (s in mediaIDsArraylist) {
                                                                mediaIds = "$mediaIds,$s"
                                                            }
                                                            mediaIds = mediaIds.replaceFirst(",", "")

                                                            // Moderation status is asked for all uploaded IDs in
                                                            // one call, using the same region value as the
                                                            // uploads.
                                                            getPropertyGuruModerationStatus("sg", mediaIds)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                    override fun onFailure(call: Call<PropertyGuruMediaResponse>, t: Throwable) {
                        //Hiding progress dialog
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Log.i("error1", "error6")

                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
            } catch (e: JSONException) {
                rl_transparent.visibility = View.GONE
                avl.hide()
                avl.visibility = View.GONE
                e.printStackTrace()
            }
        }else{
            Toast.makeText(applicationContext, "Please choose image to upload", Toast.LENGTH_SHORT).show()
        }
    }

}
