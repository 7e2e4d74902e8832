package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.PropertyGuruListingResponse
import com.app.KFAgency.models.STMProPayloadRequest
import com.app.KFAgency.models.SaveSTMProDetailsMediaRequest
import com.app.KFAgency.models.SaveSTMProDetailsRequest
import com.app.KFAgency.models.SaveSTMProDetailsResponse
import com.app.KFAgency.models.UpdatePropertyInPortalRequest
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.ArrayList
import java.util.Calendar

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs the listing flow as a chain of asynchronous calls. Saving the details returns an id, the
 * media upload uses that id, the listing post follows, and the portal update comes last. Each step
 * starts only from the success branch of the step before it.
 */
class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
    View.OnClickListener,
    PhotosAdapter.PhotosAdapterListener,
    FloorPlansAdapter.Listener,
    VideosAdapter.Listener,
    VirtualToursAdapter.Listener,
    WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener,
    VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    /**
     * Photos in this list are sent as "nowatermark_photo[]". Those in
     * mergedCameraGalleryPhotosFile are sent as "photo[][file]". Both lists go in the same upload
     * request.
     */
    private var unmergedCameraGalleryPhotosFile: ArrayList<File> = ArrayList()
    var mergedCameraGalleryPhotosFile: ArrayList<File> = ArrayList()
    private var mergedFloorPlansImagesFile: ArrayList<File> = ArrayList()
    private var compressedVideosDestinationPathFile: ArrayList<File> = ArrayList()
    private var compressedVirtualToursDestinationPathFile: ArrayList<File> = ArrayList()
    /**
     * Holds the id from the listing response, set before the portal update.
     */
    var ownerId: Int = 0
    /**
     * 0 means the details have not been saved yet.
     */
    var stmProID: Int = 0
    var draftName: String? = null

    /**
     * Returns a new bitmap turned by angle degrees, with filtering on. For a 400x300 source, 90
     * gives a 300x400 result.
     */
    fun rotateImage(source: Bitmap, angle: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }

    /**
     * Stores the bitmap in the device image collection with a title made of "IMG_" and the current
     * time, and returns the Uri of the new entry.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path: String =
            MediaStore.Images.Media.insertImage(
                inContext.contentResolver,
                inImage,
                "IMG_" + Calendar.getInstance().time,
                null
            )
        return Uri.parse(path)
    }

    /**
     * Reads the file path from the DATA column of the first row. When the query returns no cursor,
     * the result is an empty string.
     */
    fun getRealPathFromURI(uri: Uri?): String {
        var path = ""
        if (contentResolver != null) {
            val cursor: Cursor? = contentResolver.query(uri!!, null, null, null, null)
            if (cursor != null) {
                cursor.moveToFirst()
                val idx: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                path = cursor.getString(idx)
                cursor.close()
            }
        }
        return path
    }


    /**
     * Shows the indicator before the call. Each response branch hides it again.
     */
    private fun saveSTMProDetails(saveSTMProDetailsRequest: SaveSTMProDetailsRequest) {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        val service: ApiService = apiClient
            .sendHeader(this)
            .create(ApiService::class.java)
        try {
            service.saveSTMProDetails(saveSTMProDetailsRequest)
                .enqueue(object : Callback<SaveSTMProDetailsResponse> {
                    override fun onResponse(
                        call: Call<SaveSTMProDetailsResponse>,
                        response: Response<SaveSTMProDetailsResponse>
                    ) {
                        val responseBody: SaveSTMProDetailsResponse = response.body()!!
                        if (responseBody.serverResponse.code == 200) {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE

                            stmProID = responseBody.result.stm_pro.id
                            Log.e("TAG", "onResponse: stmProID $stmProID")

                            // The media upload must wait for this response because it needs the
                            // server id just stored in stmProID. draftName must be set before this
                            // point, because the success path asserts it is non-null.
                            saveSTMProMediaDetails(stmProID, draftName!!)

                        } else if (responseBody.serverResponse.code == 601) {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE

                            SharedPref.getInstance(this@StraightToMarketPro2Activity).clearAll()

                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()

                            val intent =
                                Intent(this@StraightToMarketPro2Activity, LoginActivity::class.java)
                            startActivity(intent)
                        }
                    }

                    override fun onFailure(call: Call<SaveSTMProDetailsResponse>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                        Log.i("error1", "error1")
                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: JSONException) {
            //To hide indicator view
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE

            e.printStackTrace()

        }
    }

    private fun saveSTMProMediaDetails(stmProID: Int, local_id: String) {
        //To show indicator view up
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        val saveSTMProDetailsMediaRequest: SaveSTMProDetailsMediaRequest =
            SaveSTMProDetailsMediaRequest(stmProID, local_id)

        // The id and local id go as plain-text multipart fields beside the file parts.
        val requestId: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            "${stmProID}"
        )

        val requestLocalId: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            "${local_id}"
        )


        //Add propertyPhotos into file array
        val propertyPhotosFileArray: Array<MultipartBody.Part?> =
            arrayOfNulls<MultipartBody.Part>(unmergedCameraGalleryPhotosFile.size)

        Log.d("onCreate", "unmergedCameraGalleryPhotosFile: ${unmergedCameraGalleryPhotosFile.size}")
        var index = 0
        // The index moves in step with the loop, so array slot n always holds the part for file n.
        for (file in unmergedCameraGalleryPhotosFile) {
            val surveyBody: RequestBody = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(),
                unmergedCameraGalleryPhotosFile[index]
            )
            propertyPhotosFileArray[index] = MultipartBody.Part.createFormData(
                "nowatermark_photo[]",
                unmergedCameraGalleryPhotosFile[index].name,
                surveyBody
            )
            index++
        }


        val mergedCameraGalleryPhotosFileArray: Array<MultipartBody.Part?> =
            arrayOfNulls<MultipartBody.Part>(mergedCameraGalleryPhotosFile.size)

        Log.d("onCreate", "mergedCameraGalleryPhotosFile: ${mergedCameraGalleryPhotosFile.size}")
        var cameraGalleryIndex = 0
        for (file in mergedCameraGalleryPhotosFile) {
            val surveyBody: RequestBody = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(),
                mergedCameraGalleryPhotosFile[cameraGalleryIndex]
            )
            mergedCameraGalleryPhotosFileArray[cameraGalleryIndex] =
                MultipartBody.Part.createFormData(
                    "photo[][file]",
                    mergedCameraGalleryPhotosFile[cameraGalleryIndex].name,
                    surveyBody
                )
            cameraGalleryIndex++
        }

        // Floor plans are sent under "floor_plan[]".
        Log.d("onCreate", "saveSTMProMediaDetails: mergedFloorPlansImagesFile.size:-> ${mergedFloorPlansImagesFile.size}")
        val mergedFloorPlansFileArray: Array<MultipartBody.Part?> =
            arrayOfNulls<MultipartBody.Part>(mergedFloorPlansImagesFile.size)

        var floorPlansIndex = 0
        for (file in mergedFloorPlansImagesFile) {
            val surveyBody: RequestBody = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(),
                mergedFloorPlansImagesFile[floorPlansIndex]
            )
            mergedFloorPlansFileArray[floorPlansIndex] = MultipartBody.Part.createFormData(
                "floor_plan[]",
                mergedFloorPlansImagesFile[floorPlansIndex].name,
                surveyBody
            )
            floorPlansIndex++
        }

        // Videos are sent under "video[]" and virtual tours under "vr[]", one part per file.
        val compressedVideosDestinationPathFileArray: Array<MultipartBody.Part?> =
            arrayOfNulls(compressedVideosDestinationPathFile.size)


        var videoIndex = 0
        for (file in compressedVideosDestinationPathFile) {
            val surveyBody: RequestBody = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(),
                compressedVideosDestinationPathFile[videoIndex]
            )
            compressedVideosDestinationPathFileArray[videoIndex] = MultipartBody.Part.createFormData(
                "video[]",
                compressedVideosDestinationPathFile[videoIndex].name,
                surveyBody
            )
            videoIndex++
        }


        val compressedVirtualToursDestinationPathFileArray: Array<MultipartBody.Part?> =
            arrayOfNulls(compressedVirtualToursDestinationPathFile.size)

        var vrIndex = 0
        for (file in compressedVirtualToursDestinationPathFile) {
            val surveyBody: RequestBody = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(),
                compressedVirtualToursDestinationPathFile[vrIndex]
            )
            compressedVirtualToursDestinationPathFileArray[vrIndex] =
                MultipartBody.Part.createFormData(
                    "vr[]",
                    compressedVirtualToursDestinationPathFile[vrIndex].name,
                    surveyBody
                )
            vrIndex++
        }



        val service: ApiService = apiClient
            .sendHeaderWithoutInterceptor(this)
            .create(ApiService::class.java)
        try {
            // The seven arguments are passed in this order: id, local id, unwatermarked photos,
            // merged photos, floor plans, videos, tours.
            service.saveSTMProDetailsMedia(
                requestId,
                requestLocalId,
                propertyPhotosFileArray,
                mergedCameraGalleryPhotosFileArray,
                mergedFloorPlansFileArray,
                compressedVideosDestinationPathFileArray,
                compressedVirtualToursDestinationPathFileArray
            )
                .enqueue(object : Callback<SaveSTMProDetailsResponse> {
                    override fun onResponse(
                        call: Call<SaveSTMProDetailsResponse>,
                        response: Response<SaveSTMProDetailsResponse>
                    ) {


                        // A null body, for example on a non-2xx reply, only hides the indicator
                        // and shows no message.
                        val responseBody: SaveSTMProDetailsResponse? = response.body()

                        Log.e("TAG", "onResponse: $responseBody")

                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        if (responseBody != null) {

                            if (responseBody.serverResponse.code == 200) {

                                rl_transparent.visibility = View.GONE
                                avl.hide()
                                avl.visibility = View.GONE

                                // The listing is posted only when a payload has been prepared.
                                // Otherwise the chain stops here after a successful upload.
                                val stmProPayloadRequest = sTMProPayloadRequest
                                if (stmProPayloadRequest != null) {
                                    postPropertyGuruListing(stmProPayloadRequest)
                                }

                            } else if (responseBody.serverResponse.code == 601) {
                                rl_transparent.visibility = View.GONE
                                avl.hide()
                                avl.visibility = View.GONE

                                SharedPref.getInstance(this@StraightToMarketPro2Activity).clearAll()

                                Toast.makeText(
                                    applicationContext,
                                    "Token expired. Please login again",
                                    Toast.LENGTH_SHORT
                                ).show()

                                val intent =
                                    Intent(
                                        this@StraightToMarketPro2Activity,
                                        LoginActivity::class.java
                                    )
                                startActivity(intent)
                            } else if (responseBody.serverResponse.code == 602) {
                                rl_transparent.visibility = View.GONE
                                avl.hide()
                                avl.visibility = View.GONE

                            }
                        }

                    }

                    // A network or parsing failure of the upload ends the chain with a generic
                    // toast. Nothing is retried.
                    override fun onFailure(call: Call<SaveSTMProDetailsResponse>, t: Throwable) {
                        t.printStackTrace()
                        Log.e("onCreate", "onFailure: ${t.localizedMessage}")
                        //To hide indicator view weather error comes or get success response
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                        Log.i("error1", "error2")
                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: JSONException) {
            //To hide indicator view
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE

            e.printStackTrace()
            Log.e("TAG", "saveSTMProMediaDetails: catch $e")

        }
    }


    private fun postPropertyGuruListing(sTMProPayloadRequest: STMProPayloadRequest) {

        //To show indicator view up
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        Log.e("TAG", "postPropertyGuruListing: Authorization Bearer ***")



        // The listing call authenticates with the pg_token kept in shared preferences, sent with a
        // "Bearer " prefix. This differs from the header used by the two earlier calls.
        val service: ApiService = apiClient
            .sendPropertyGuruHeader1(
                this@StraightToMarketPro2Activity,
                "Bearer " + SharedPref.getInstance(this@StraightToMarketPro2Activity).pg_token
            )
            .create(ApiService::class.java)

        try {
            service.postPropertyGuruListing(sTMProPayloadRequest)
                .enqueue(object : Callback<PropertyGuruListingResponse> {
                    override fun onResponse(
                        call: Call<PropertyGuruListingResponse>,
                        response: Response<PropertyGuruListingResponse>
                    ) {
                        // The indicator is hidden before the body is examined, so it is cleared on
                        // both success and error bodies.
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                        val responseBody: PropertyGuruListingResponse? = response.body()
                        Log.i("debug10106", "responsebody2" + responseBody)
                        Log.e("TAG", "postPropertyGuruListing: $responseBody")
                        if (responseBody != null) {

                            // pg_UserID is stored as a string and parsed here. If it is absent,
                            // userId is null, and the update receives the text "null" as the user
                            // id.
                            val userId =
                                SharedPref.getInstance(this@StraightToMarketPro2Activity).pg_UserID?.toInt()

                            // The id returned for the new listing becomes ownerId. The portal
                            // update links this id to stmProID.
                            ownerId = responseBody.id

                            Log.e("TAG", "onResponse: mergedCameraGalleryPhotosFile ${mergedCameraGalleryPhotosFile.size}")

                            // Connectivity is checked only after the listing has been created.
                            // When offline, the update is not queued or retried; only a toast is
                            // shown.
                            if (NetworkHelper.getInstance()
                                    .isNetworkAvailable(this@StraightToMarketPro2Activity)
                            ) {
                                // The sort order always holds exactly one entry, 1, and the final
                                // argument is always "1".
                                val sortOrderArray: ArrayList<Int> = ArrayList <Int>()
                                sortOrderArray.add(1)
                                // stmProID stays 0 until the details save succeeds. When it is 0,
                                // the portal update is skipped without any message.
                                if (stmProID != 0) {
                                    val propertyListingRequest =
                                        UpdatePropertyInPortalRequest(ownerId, stmProID, sortOrderArray)

                                    updatePropertyInPortal(
                                        propertyListingRequest,
                                        ownerId,
                                        stmProID,
                                        sortOrderArray,
                                        userId.toString(),
                                        1.toString()
                                    )
                                }


                            } else {
                                Toast.makeText(
                                    applicationContext,
                                    "No internet connection",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }


                        } else {
                            Log.i("error", "${response.errorBody()}")

                            // A failed listing post is expected to carry a JSON object with an
                            // "errors" object, which is shown in full as a long toast. A missing
                            // body or any other shape is caught and only printed.
                            try {
                                val jObjError =
                                    (JSONTokener(response.errorBody()!!.string()).nextValue() as JSONObject)
                                        .getJSONObject("errors")
                                Toast.makeText(applicationContext, jObjError.toString(), Toast.LENGTH_LONG).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onFailure(call: Call<PropertyGuruListingResponse>, t: Throwable) {
                        //To hide indicator view weather error comes or get success response
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                        Log.i("error1", "error3")
                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.e("TAG", "onFailure: $t")
                    }
                })
        } catch (e: JSONException) {
            //To hide indicator view
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE

            e.printStackTrace()
            Log.e("TAG", "catch: $e")

        }
    }
}
