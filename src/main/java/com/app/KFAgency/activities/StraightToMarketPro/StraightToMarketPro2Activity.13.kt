package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.GetWatermarkResponse
import com.app.KFAgency.models.ImageBean1
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.ImageEditor.FileUtils
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity
import iamutkarshtiwari.github.io.ananas.editimage.ImageEditorIntentBuilder
import iamutkarshtiwari.github.io.ananas.editimage.utils.BitmapUtils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen that implements the listeners of every photo, floor plan, video, virtual tour and
 * watermark adapter it hosts, along with click and permission callbacks.
 */
class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener, PhotosAdapter.PhotosAdapterListener,
    FloorPlansAdapter.Listener, VideosAdapter.Listener, VirtualToursAdapter.Listener, View.OnClickListener,
    WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    var loadingDialog: Dialog? = null

    /**
     * Request code passed to EditImageActivity.start; the editor's result comes back under this
     * same code.
     */
    private val ACTION_REQUEST_EDITIMAGE: Int
    private val compositeDisposable = CompositeDisposable()
    private var editedImageFilePath: String? = null
    private var path: String? = null
    private lateinit var watermarkAdapter: WatermarkAdapter
    private lateinit var watermarkFloorPlansAdapter: WatermarkFloorPlansAdapter

    private var imageWidth = 0
    private var imageHeight = 0

    var imagesCaptionArrayList: ArrayList<ImageBean1>? = null

    /**
     * Filled only by refreshUnmergedPhotos, where each bitmap at index i has its file at the same
     * index in unmergedCameraGalleryPhotosFile.
     */
    lateinit var unmergedCameraGalleryPhotos : ArrayList<Bitmap>
    lateinit var unmergedCameraGalleryPhotosFile : ArrayList<File>

    // Rebuilds the resized bitmaps and their files from the captioned images
    private fun refreshUnmergedPhotos(requireContext: StraightToMarketPro2Activity) {
        unmergedCameraGalleryPhotos.clear()
        for ((index, _) in imagesCaptionArrayList!!.withIndex()) {
            val bitmapFromUri1 = getBitmapFromUri1(requireContext, imagesCaptionArrayList!![index].uri)
            val fileFromBitmap = getResizedBitmap(bitmapFromUri1!!, 500)
            // A null resize result is skipped, so this list can end up shorter than
            // imagesCaptionArrayList.
            if (fileFromBitmap != null) {
                unmergedCameraGalleryPhotos.add(fileFromBitmap)
            }

        }

        Log.e("TAG", "onActivityResult: unmergedCameraGalleryPhotos " + unmergedCameraGalleryPhotos.size)

        // Files are built from the bitmap list, not from the captions, so the file list always has
        // exactly as many entries as the bitmaps and in the same order.
        unmergedCameraGalleryPhotosFile.clear()
        for (bitmap in unmergedCameraGalleryPhotos) {
            val fileFromBitmap = bitmapToFile(requireContext, bitmap)
            unmergedCameraGalleryPhotosFile.add(fileFromBitmap!!)
        }

        Log.e("TAG", "sendBitmapToActivity: unmergedCameraGalleryPhotosFile " + unmergedCameraGalleryPhotosFile.size)
    }

    /**
     * First of two chained requests. It fetches type 5, publishes the URL to Dashboard.menu_image,
     * then calls getBackGroundImage1 for type 0, which is what gets shown on screen.
     */
    private fun getBackGroundImage() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.getBackgroundImage(5).enqueue(object : Callback<BackgroundImageResponse> {

                override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {
                    val jsonResponse_ = response.body()!!
                    if (jsonResponse_.serverResponse.isSuccess && jsonResponse_.serverResponse.code == 200) {

                        backGroundImageUrl = jsonResponse_.result.backgroundImage
                        println("bg image " + backGroundImageUrl)
                        Dashboard.menu_image = jsonResponse_.result.backgroundImage
                        // On this path the loader stays visible, because getBackGroundImage1 shows
                        // it again and hides it when its own request finishes.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@StraightToMarketPro2Activity)) {
                            getBackGroundImage1()

                        } else {
                           rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                        }

                    } else if (jsonResponse_.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@StraightToMarketPro2Activity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@StraightToMarketPro2Activity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + jsonResponse_.serverResponse.message)
                }

                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@StraightToMarketPro2Activity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }

            })

        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    private fun getBackGroundImage1() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        try {
            apiService.getBackgroundImage(0).enqueue(object : Callback<BackgroundImageResponse> {

                override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {

                    val jsonResponse_ = response.body()!!

                    if (jsonResponse_.serverResponse.isSuccess && jsonResponse_.serverResponse.code == 200) {

                        // Overwrites the type 5 URL stored by getBackGroundImage, so
                        // backGroundImageUrl ends up holding the type 0 image.
                        backGroundImageUrl = jsonResponse_.result.backgroundImage

                        Glide.with(this@StraightToMarketPro2Activity).load(Uri.parse(backGroundImageUrl)).into(findViewById<ImageView>(R.id.backGroundImage))

                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    } else if (jsonResponse_.serverResponse.code == 601) {
                        val intent = Intent(this@StraightToMarketPro2Activity, LoginActivity::class.java)
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@StraightToMarketPro2Activity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        startActivity(intent)

                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    }
                    Log.d("MainActivity", "response " + jsonResponse_.serverResponse.message)
                }

                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@StraightToMarketPro2Activity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }

            })

        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    private fun getWatermarks() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.getWatermark().enqueue(object : Callback<GetWatermarkResponse> {

                override fun onResponse(call: Call<GetWatermarkResponse>, response: Response<GetWatermarkResponse>) {
                    val jsonResponse = response.body()!!
                    if (jsonResponse.serverResponse.isSuccess && jsonResponse.serverResponse.code == 200) {
                        // Both lists are reset and given a leading empty entry, so they stay the
                        // same length and server item i sits at index i + 1 in each.
                        watermarkoArrayList1.clear()
                        watermarkPortraitArrayList1.clear()
                        watermarkoArrayList1.add("")
                        watermarkPortraitArrayList1.add("")

                        // When the server list is null or empty, both lists hold only the empty
                        // entry and neither adapter is notified.
                        if (jsonResponse.result.listing_watermark_iamges != null && !jsonResponse.result.listing_watermark_iamges.isEmpty()) {
                            var i = 0
                            for (iamges in jsonResponse.result.listing_watermark_iamges) {

                                watermarkoArrayList1.add(jsonResponse.result.listing_watermark_iamges[i].path)
                                watermarkPortraitArrayList1.add(jsonResponse.result.listing_watermark_iamges[i].portrait_path)
                                Log.e("TAG", "onResponse getWatermarks: " + watermarkoArrayList1.get(i))
                                i++
                            }
                            Log.e("TAG", "onResponse: getWatermarks " + watermarkoArrayList1.size + "\n" + watermarkoArrayList1)
                            watermarkAdapter.notifyDataSetChanged()
                            watermarkFloorPlansAdapter.notifyDataSetChanged()
                        }

                    } else if (jsonResponse.serverResponse.code == 601) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        SharedPref.getInstance(this@StraightToMarketPro2Activity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@StraightToMarketPro2Activity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()
                    }
                    Log.d("MainActivity", "response " + jsonResponse.serverResponse.message)

                }

                override fun onFailure(call: Call<GetWatermarkResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(this@StraightToMarketPro2Activity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }

            })
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * The output file is created before the editor opens. The result arrives in onActivityResult
     * under ACTION_REQUEST_EDITIMAGE, and any exception while building or starting the editor
     * becomes a toast.
     */
    private fun editImageClick() {
        val outputFile = FileUtils.genEditFile()

        try {
            val intent = ImageEditorIntentBuilder(this, path, outputFile.absolutePath)
                    .withAddText()
                    .withPaintFeature()
                    .withFilterFeature()
                    .withRotateFeature()
                    .withCropFeature()
                    .withBrightnessFeature()
                    .withSaturationFeature()
                    .withBeautyFeature()
                    .withStickerFeature()
                    .withEditorTitle("Photo Editor")
                    .forcePortrait(true)
                    .setSupportActionBarVisibility(false)
                    .build()
            EditImageActivity.start(this, intent, ACTION_REQUEST_EDITIMAGE)
        } catch (e: Exception) {
            Toast.makeText(this, R.string.iamutkarshtiwari_github_io_ananas_not_selected, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uses output_path when the editor reports an edit, otherwise falls back to source_path. A
     * missing extra becomes an empty string, which is still stored and loaded.
     */
    private fun handleEditorImage(data: Intent) {
        var newFilePath = data.getStringExtra("output_path") ?: ""
        val isImageEdit = data.getBooleanExtra("is_image_edited", false)
        if (isImageEdit) {
            editedImageFilePath = newFilePath
        } else {
            newFilePath = data.getStringExtra("source_path") ?: ""
            editedImageFilePath = newFilePath
        }
        loadImage(newFilePath)
    }

    private fun loadImage(imagePath: String) {
        // Disposing earlier loads first means a slower decode that started earlier cannot replace
        // the bitmap from this newer request.
        compositeDisposable.clear()
        var disposable: Disposable? = loadBitmapFromFile(imagePath)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe {
                    loadingDialog!!.show()
                }
                ?.doFinally {
                    loadingDialog!!.dismiss()
                }
                ?.subscribe({
                    setMainBitmap(it!!)
                }, {
                    it.printStackTrace()
                    Toast.makeText(this, R.string.iamutkarshtiwari_github_io_ananas_load_error, Toast.LENGTH_SHORT).show()
                })

        disposable?.let {
            compositeDisposable.add(it)
        }
    }

    /**
     * Decoding is deferred until subscription, so it runs on the io scheduler chosen in loadImage.
     */
    private fun loadBitmapFromFile(filePath: String): Single<Bitmap?> {
        return Single.fromCallable {
            // Target size is a quarter of the stored dimensions using integer division, for
            // example 1080 x 1920 gives 270 x 480. While both fields are still 0, both targets are
            // 0.
            BitmapUtils.getSampledBitmap(filePath, imageWidth / 4, imageHeight / 4)
        }
    }

}
