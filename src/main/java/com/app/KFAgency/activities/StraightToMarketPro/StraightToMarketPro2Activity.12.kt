package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.ImageBean1
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.VideoLinksTableBean
import com.app.KFAgency.util.database.table.VirtualToursLinksTableBean
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker
import io.reactivex.disposables.CompositeDisposable

/**
 * Receives results for photos, floor plans, videos and virtual tours, and writes link records
 * through the database on the disk executor.
 */
class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
        PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener,
        VirtualToursAdapter.Listener, View.OnClickListener,
        WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener,
        VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {
    var id_2 = 0
    var formId = 0
    private var mDb: AppDatabase? = null
    private lateinit var photosAdapter: PhotosAdapter
    private lateinit var floorPlansAdapter: FloorPlansAdapter

    /*VideosAdapter*/
    private lateinit var videosAdapter: VideosAdapter

    /*VirtualToursAdapter*/
    private lateinit var virtualToursAdapter: VirtualToursAdapter
    private var selectedVideos: List<String>? = null
    private var selectedVirtualTours: List<String>? = null
    private var watermarkAdapterPosition: Int = 0

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /*ArrayList*/
    private var imagesArrayList = ArrayList<Image>()
    /**
     * Kept in step with imagesArrayList: each picked image gets a caption entry with an empty
     * caption and false, in the same order.
     */
    private var imagesCaptionArrayList = ArrayList<ImageBean1>()

    private var floorPlansImagesArrayList = ArrayList<Image>()

    /*ArrayList*/
    private var videosArrayList = ArrayList<Image>()

    /*ArrayList*/
    private var virtualToursArrayList = ArrayList<Image>()
    /**
     * Shared by every floor plan bitmap task started in onActivityResult.
     */
    private var mergedTemplateImages = ArrayList<Bitmap>()

    /*Integer*/
    private val ACTION_REQUEST_EDITIMAGE: Int
    private val ACTION_REQUEST_PHOTOS: Int
    private val ACTION_REQUEST_FLOORPLANS: Int
    private val ACTION_REQUEST_VIDEOS: Int
    private val ACTION_REQUEST_VIRTUAL_TOURS: Int

    /*Integer*/
    private val REQUEST_VIDEO_TRIMMER: Int
    private val ACTION_REQUEST_VIDEO_TRIM: Int
    private val REQUEST_VIRTUAL_TOUR_TRIMMER: Int

    /**
     * Grows across calls and is never cleared here, so later calls also carry the links from
     * earlier ones.
     */
    private var virtualToursLinksHashMap = HashMap<Int, String>()
    private lateinit var path: String
    /**
     * An empty incoming map on an empty field writes nothing and never calls the UI callback.
     */
    override fun onSendVirtualToursLinksData(virtualToursLinksHashMap: HashMap<Int, String>) {
        // Incoming keys replace existing ones, so a repeated key keeps only the newest link.
        this@StraightToMarketPro2Activity.virtualToursLinksHashMap.putAll(virtualToursLinksHashMap)
        Log.e("TAG", "ll_saveDraft onClick: virtualToursLinksHashMap " + this@StraightToMarketPro2Activity.virtualToursLinksHashMap.size)
        if (this@StraightToMarketPro2Activity.virtualToursLinksHashMap.size > 0) {
            // Every stored link is written again on each call, not only the new ones. Only the
            // link is saved; the key goes to the log.
            for ((key, link) in this@StraightToMarketPro2Activity.virtualToursLinksHashMap) {
                Log.e("TAG", "ll_saveDraft onClick: virtualToursLinksHashMap key $key")
                val record: VirtualToursLinksTableBean?
                record = VirtualToursLinksTableBean(id_2, formId, link)
                AppExecutors.getInstance()?.diskIO()?.execute {
                    // Zero rows means an empty table, so the record is inserted with id 1 whatever
                    // id it had.
                    if (mDb!!.personDao()?.checkRowExistsInVirtualToursLinksTableBean() != 0) {
                        if (record != null && record.id != 0) {
                            mDb!!.personDao()?.updateVirtualToursLinksTableBean(record)
                        } else if (record != null && record.id == 0) {
                            // An id of 0 means a new row: it takes the highest stored id plus one,
                            // for example 7 becomes 8. This is read on the disk thread when the
                            // task runs.
                            record.id = mDb!!.personDao()?.fetchMaxRowsFromVirtualToursLinksTableBean()!! + 1
                            mDb!!.personDao()?.insertVirtualToursLinksTableBean(record)
                        }
                    } else {
                        record!!.id = 1
                        mDb!!.personDao()?.insertVirtualToursLinksTableBean(record)
                    }
                }
            }
            // The writes above are only queued here. This call does not wait for them to finish.
            runOnUiThread {
                onSendVirtualToursLinksDataLambda_36()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // These checks are separate ifs, so each request code is tested on its own.
        if (ImagePicker.shouldHandleResult(requestCode, resultCode, data, ACTION_REQUEST_PHOTOS)) {
            val images = ImagePicker.getImages(data)
            imagesArrayList?.addAll(images)
            Log.e("TAG", "StraightToMarketPro2Activity onActivityResult: imagesArrayList size " + imagesArrayList.size)
            for (i in images) {
                imagesCaptionArrayList?.add(ImageBean1(i.id, i.name, i.uri, i.path, i.bucketId, i.bucketName, "", false))
            }
            val myExecutor = AppExecutors.getInstance()
            myExecutor!!.diskIO().execute(Runnable {
                onActivityResultLambda_37(this)
            });

            // Index 0 is the first image in the whole list, not the first one just picked. A
            // missing orientation tag reads as 0.
            val photoPath = imagesArrayList[0].path
            val exif = ExifInterface(photoPath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            Log.e("TAG", "StraightToMarketPro2Activity: orientation " + orientation)
            val bitmap: Bitmap = BitmapFactory.decodeFile(imagesArrayList!![0].path)
            photosAdapter?.setImageArrayList(imagesArrayList)
            photosAdapter?.notifyDataSetChanged()
            // The second scroll runs right after the first, so the list is left heading back to
            // the first item.
            rv_photosImages.smoothScrollToPosition(imagesArrayList.size - 1)
            rv_photosImages.smoothScrollToPosition(0)
        }
        if (requestCode == ACTION_REQUEST_EDITIMAGE && resultCode == RESULT_OK) {
            // Clears pending subscriptions before the new edited image is handled.
            compositeDisposable?.clear()
            if (data != null) {
                handleEditorImage(data!!)
            }
        }

        if (requestCode == ACTION_REQUEST_FLOORPLANS && resultCode == RESULT_OK) {

            val images = ImagePicker.getImages(data)
            floorPlansImagesArrayList?.addAll(images)
            Log.e("TAG", "onActivityResult: imagesArrayList size " + floorPlansImagesArrayList.size)
            floorPlansAdapter?.setImageArrayList(floorPlansImagesArrayList)
            floorPlansAdapter?.notifyDataSetChanged()

            // Loops over the adapter's whole list, so floor plans picked earlier are processed
            // again, each with its list index.
            for (i in 0 until floorPlansAdapter!!.getImageArrayList()!!.size) {

                val mProfileMaskUri = floorPlansAdapter!!.getImageArrayList()!!.get(i)
                getBitmapFromUriForFloor(mProfileMaskUri.uri, i, null, mergedTemplateImages, floorPlansAdapter.watermarkArrayListBackground1, floorPlansAdapter.watermarkAdapterPosition, floorPlansAdapter.watermarkPortraitArrayListBackground1).execute()

            }
        }
        if (requestCode == ACTION_REQUEST_VIDEOS && resultCode == RESULT_OK) {
            val images = ImagePicker.getImages(data)
            videosArrayList?.addAll(images)
            Log.e("TAG", "onActivityResult: imagesArrayList size " + videosArrayList.size)
            videosAdapter?.setImageArrayList(videosArrayList)
            videosAdapter?.notifyDataSetChanged()
        }
        if (requestCode == ACTION_REQUEST_VIRTUAL_TOURS && resultCode == RESULT_OK) {
            val images = ImagePicker.getImages(data)
            virtualToursArrayList?.addAll(images)
            Log.e("TAG", "onActivityResult: imagesArrayList size " + virtualToursArrayList.size)
            virtualToursAdapter?.setImageArrayList(virtualToursArrayList)
            virtualToursAdapter?.notifyDataSetChanged()
        }
        if (requestCode == REQUEST_VIDEO_TRIMMER && resultCode == RESULT_OK) {
            Log.e("TAG", "onActivityResult: " + data)
            val selectedUri = data!!.data
            if (selectedUri != null) {
                println("data file " + selectedUri!!.path)
            }
            selectedVideos = getSelectedVideos(requestCode, data!!)
            Log.e("TAG", "onActivityResult: selectedVideos " + selectedVideos)
            if (selectedVideos != null) {
                if (!selectedVideos!!.isEmpty()) {
                    // Four is allowed. Five or more shows a toast and returns, so none of the
                    // videos are compressed.
                    if (selectedVideos!!.size > 4) {
                        Toast.makeText(this, "Cannot add more than 4", Toast.LENGTH_SHORT).show()
                        return
                    }
                    for (i in selectedVideos!!.indices) compressVideoNew(selectedVideos!![i])
                }
            }
        }
        if (requestCode == REQUEST_VIRTUAL_TOUR_TRIMMER && resultCode == RESULT_OK) {
            Log.e("TAG", "onActivityResult: " + data)
            val selectedUri = data!!.data
            if (selectedUri != null) {
                println("data file " + selectedUri!!.path)
            }
            selectedVirtualTours = getSelectedVideos(requestCode, data!!)
            Log.e("TAG", "onActivityResult: selectedVirtualTours " + selectedVirtualTours)
            if (selectedVirtualTours != null) {
                if (!selectedVirtualTours!!.isEmpty()) {
                    // Same limit as for videos. Returning also skips any later checks in this
                    // method.
                    if (selectedVirtualTours!!.size > 4) {
                        Toast.makeText(this, "Cannot add more than 4", Toast.LENGTH_SHORT).show()
                        return
                    }
                    for (i in selectedVirtualTours!!.indices) compressVirtualTours(selectedVirtualTours!![i])
                }
            }
        }
        if (requestCode == ACTION_REQUEST_VIDEO_TRIM && resultCode == RESULT_OK) {
        }
    }

    companion object {
        /**
         * Uses the same insert-or-update rule as the virtual tour links. A null bean on a
         * non-empty table writes nothing.
         */
        private fun onSendVideoLinksDataLambda_33(activity: StraightToMarketPro2Activity, videoLinksTableBean: VideoLinksTableBean?) {
            if (activity.mDb!!.personDao()?.checkRowExistsInVideoLinksTableBean() != 0) {
                if (videoLinksTableBean != null && videoLinksTableBean!!.id != 0) {
                    activity.mDb!!.personDao()?.updateVideoLinksTableBean(videoLinksTableBean)
                } else if (videoLinksTableBean != null && videoLinksTableBean!!.id == 0) {
                    // The new id is the highest stored id plus one.
                    videoLinksTableBean!!.id = activity.mDb!!.personDao()?.fetchMaxRowsFromVideoLinksTableBean()!! + 1
                    activity.mDb!!.personDao()?.insertVideoLinksTableBean(videoLinksTableBean)
                }
            } else {
                videoLinksTableBean!!.id = 1
                activity.mDb!!.personDao()?.insertVideoLinksTableBean(videoLinksTableBean)
            }
        }
    }

}
