package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.ImageBean1
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.VideoLinksTableBean
import com.bigkoo.svprogresshud.SVProgressHUD
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker
import java.io.File

class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener, PhotosAdapter.PhotosAdapterListener,
    FloorPlansAdapter.Listener, VideosAdapter.Listener, VirtualToursAdapter.Listener, View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {
    private lateinit var photosAdapter: PhotosAdapter
    private lateinit var floorPlansAdapter: FloorPlansAdapter
    private lateinit var videosAdapter: VideosAdapter
    private lateinit var virtualToursAdapter: VirtualToursAdapter
    val ACTION_REQUEST_FLOORPLANS: Int
    private var mSVProgressHUD: SVProgressHUD? = null

    private var formId = 0

    val watermarkPortraitArrayList1 = ArrayList<String>()
    var watermarkAdapterPosition = 0
    var watermarkFloorPlansAdapterPosition = 0
    private var id_2 = 0
    var imagesArrayList =
        ArrayList<Image>()
    var imagesCaptionArrayList = ArrayList<ImageBean1>()
    var editedImageArrayList = ArrayList<Image>()
    var editedFlag: String? = null
    private var path: String? = null

    /**
     * These lists are indexed by photo position, so deletes must remove the same index from each
     * one.
     */
    private var mergedTemplateImages = ArrayList<Bitmap?>()
    private var mergedFloorPlansTemplateImages = ArrayList<Bitmap?>()
    private var unmergedCameraGalleryPhotos = ArrayList<Bitmap?>()
    private var unmergedCameraGalleryPhotosFile = ArrayList<File?>()
    private var mergedCameraGalleryPhotos = ArrayList<Bitmap?>()
    private var mergedCameraGalleryPhotosFile = ArrayList<File?>()
    private var mergedFloorPlansImages = ArrayList<Bitmap>()
    private var mergedFloorPlansImagesFile = ArrayList<File?>()
    private var compressedVideosDestinationPath = ArrayList<String>()
    private var compressedVirtualToursDestinationPath = ArrayList<String>()
    private var videoLinksHashMap = HashMap<Int, VideoLinksBean>()

    override fun onItemDeleteClick(imageArrayList: ArrayList<Image>, position: Int) {
        try {
            // This sits in its own try so that a failed removal from the adapter's list still lets
            // the parallel lists below be trimmed.
            imageArrayList.removeAt(position)
        } catch (e: Exception) {
        }
        // Each removal here throws if the index is out of range, and the first one that throws
        // skips the lists after it.
        try {
            unmergedCameraGalleryPhotos.removeAt(position)
            unmergedCameraGalleryPhotosFile.removeAt(position)
            imagesCaptionArrayList.removeAt(position)
            mergedCameraGalleryPhotos.removeAt(position)
            mergedCameraGalleryPhotosFile.removeAt(position)
        } catch (e: Exception) {
        }
        photosAdapter.notifyDataSetChanged()
        rv_photosImages.smoothScrollToPosition(imagesArrayList.size - 1)
        rv_photosImages.smoothScrollToPosition(0)
    }

    private var editedImagePosition = 0

    override fun onItemEditClick(imageArrayList: ArrayList<Image>, position: Int, imageFromURL: Int) {
        editedFlag = "PhotosEdit"
        // This appends to editedImageArrayList, and entries from earlier edits are kept.
        editedImageArrayList.addAll(imageArrayList)
        editedImagePosition = position
        Log.e("TAG", "onItemEditClick: position $position")
        path = imageArrayList[position].path
        editImageClick()
    }

    /**
     * The file list is rebuilt from every merged bitmap on each call, so it matches
     * mergedCameraGalleryPhotos in size afterwards. Ten deliveries in a row cost 1+2+…+10 = 55
     * file writes.
     */
    override fun sendBitmapToActivity(mergedBitmap: Bitmap?, position: Int) {
        mergedCameraGalleryPhotos.add(mergedBitmap!!)
        Log.e("TAG", "sendBitmapToActivity: mergedCameraGalleryPhotos ${mergedCameraGalleryPhotos.size}")
        mergedCameraGalleryPhotosFile.clear()
        for (i in mergedCameraGalleryPhotos.indices) {
            mergedCameraGalleryPhotosFile.add(bitmapToFile(this, mergedCameraGalleryPhotos[i]!!)!!)
        }
        Log.e("TAG", "sendBitmapToActivity: mergedCameraGalleryPhotosFile ${mergedCameraGalleryPhotosFile.size}")
    }

    override fun onWatermarkItemClick(position: Int, mergedTemplateImages: ArrayList<Bitmap?>, watermarkArrayListBackground1: ArrayList<String?>) {
        rv_photosImages.smoothScrollToPosition(0)
        // Bitmaps delivered through sendBitmapToActivity after a watermark change start from an
        // empty list.
        mergedCameraGalleryPhotos.clear()
        this.mergedTemplateImages.clear()
        this.mergedTemplateImages.addAll(mergedTemplateImages)
        watermarkAdapterPosition = position
        photosAdapter.watermarkAdapterPosition = watermarkAdapterPosition
        photosAdapter.setImageArrayList(imagesArrayList)
        photosAdapter.notifyDataSetChanged()

        Log.d("onCreate", "imagesArrayList.size: " + imagesArrayList.size)
        // Every post uses the same 100 ms delay, so the scrolls run back to back in index order
        // and end at the last photo.
        for (i in 0 until imagesArrayList.size) {
            val handler1 = Handler(Looper.getMainLooper())
            handler1.postDelayed({
                Log.i("photoarray0055555", i.toString() + "")
                rv_photosImages.smoothScrollToPosition(i)
            }, 100)
        }
        // sendBitmapToActivity does not dismiss this indicator.
        mSVProgressHUD?.showWithStatus("Processing...")
        // Hide the progress indicator after 40 seconds
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            mSVProgressHUD?.dismiss()
        }, (1000 * 40).toLong())
    }

    override fun onWatermarkFloorPlansItemClick(position: Int, mergedTemplateImages: ArrayList<Bitmap?>, watermarkArrayListBackground1: ArrayList<String?>) {
        mSVProgressHUD?.showWithStatus("Processing...")
        // The guard keeps size - 1 from becoming -1 when there are no floor plans.
        if (floorPlansAdapter.imageArrayList!!.size > 0) {
            rv_floorPlans.smoothScrollToPosition(0)
            rv_floorPlans.smoothScrollToPosition(floorPlansAdapter.imageArrayList!!.size - 1)
        }
        Log.i("10101", position.toString())
        Log.i("101011", mergedTemplateImages.toString())
        Log.i("1010111", mergedTemplateImages.toString())
        mergedFloorPlansImages.clear()
        mergedFloorPlansTemplateImages.clear()
        mergedFloorPlansTemplateImages.addAll(mergedTemplateImages)
        watermarkFloorPlansAdapterPosition = position
        floorPlansAdapter.setWatermarkAdapterPosition(watermarkFloorPlansAdapterPosition)
        floorPlansAdapter.notifyDataSetChanged()
        for (i in 0 until floorPlansAdapter.imageArrayList!!.size) {
        }
    }

    override fun onFloorPlansItemClick(imageArrayList: ArrayList<Image>, position: Int, watermarkArrayListBackground1: ArrayList<String?>, watermarkAdapterPosition: Int,
                                       mergedTemplateImages: ArrayList<Bitmap?>) {
        val intent = Intent(this, ViewImageActivity::class.java)
        intent.putExtra("water_img", "")
        intent.putExtra("pos", position)
        intent.putParcelableArrayListExtra("bd_list", imageArrayList)
        intent.putExtra("watermarkArrayListBackground", watermarkArrayListBackground1)
        intent.putExtra("watermarkAdapterPosition", watermarkAdapterPosition)
        intent.putExtra("watermarkPortraitArrayListBackground", watermarkPortraitArrayList1)
        startActivity(intent)
    }

    /**
     * The request code lets the picker result be told apart as floor plans. At most 10 images can
     * be chosen per pick.
     */
    override fun onFloorPlansItemAddClick(position: Int) {
        ImagePicker.with(this)
                .setFolderMode(true)
                .setFolderTitle("Album")
                .setRootDirectoryName(Config.ROOT_DIR_DCIM)
                .setDirectoryName("Image Picker")
                .setMultipleMode(true)
                .setShowNumberIndicator(true)
                .setMaxSize(10)
                .setLimitMessage("You can select up to 10 images")
                .setShowCamera(false)
                .setRequestCode(ACTION_REQUEST_FLOORPLANS)
                .start()
    }

    override fun onFloorPlansItemEditClick(imageArrayList: ArrayList<Image>, position: Int) {
        editedFlag = "FloorPlansEdit"
        editedImageArrayList.addAll(imageArrayList)
        editedImagePosition = position
        Log.e("TAG", "onItemEditClick: position $position")
        path = imageArrayList[position].path
        editImageClick()
    }

    override fun onFloorPlansItemDeleteClick(imageArrayList: ArrayList<Image>, position: Int) {
        try {
            imageArrayList.removeAt(position)
        } catch (e: Exception) {
        }
        try {
            // The bounds check matters because the buffer is normally empty. An out-of-range
            // position for the file list is absorbed by the catch.
            if (position >= 0 && position < mergedFloorPlansImages.size) {
                mergedFloorPlansImages.removeAt(position)
            }
            mergedFloorPlansImagesFile.removeAt(position)
        } catch (e: Exception) {
        }
        floorPlansAdapter.notifyDataSetChanged()
    }

    override fun sendFloorsPlansBitmapToActivity(mergedBitmap: Bitmap?, position: Int) {
        Log.d("onCreate", "sendFloorsPlansBitmapToActivity: position: $position")
        // This list is a one-item buffer that is filled, written to a file and cleared, so it is
        // empty between calls.
        mergedFloorPlansImages.clear()
        mergedFloorPlansImages.add(mergedBitmap!!)
        // Indexed assignment does not grow the list. An entry must already exist at this position,
        // or this throws.
        mergedFloorPlansImagesFile[position] = bitmapToFile(this, mergedFloorPlansImages[0])!!

        mergedFloorPlansImages.clear()
        Log.d("onCreate", "mergedFloorPlansImagesFile size: " + mergedFloorPlansImagesFile.size)

        // The indicator is dismissed when the last index arrives. With 4 plans that is position 3,
        // whether or not 0 to 2 came first.
        if (position == floorPlansAdapter.imageArrayList!!.size - 1) {
            mSVProgressHUD?.dismiss()
        }
    }

    override fun onVideosItemAddClick(position: Int) {
        selectVideo(this)
    }

    override fun onVideosItemDeleteClick(imageArrayList: ArrayList<Bitmap>, position: Int) {
        try {
            imageArrayList.removeAt(position)
        } catch (e: Exception) {
        }
        try {
            compressedVideosDestinationPath.removeAt(position)
        } catch (e: Exception) {
        }
        videosAdapter.notifyDataSetChanged()
    }

    override fun onVirtualToursItemAddClick(position: Int) {
        selectVirtualTour(this)
    }

    override fun onVirtualToursItemDeleteClick(imageArrayList: ArrayList<Bitmap>, position: Int) {
        try {
            imageArrayList.removeAt(position)
        } catch (e: Exception) {
        }
        try {
            compressedVirtualToursDestinationPath.removeAt(position)
        } catch (e: Exception) {
        }
        virtualToursAdapter.notifyDataSetChanged()
    }

    override fun onSendVideoLinksData(videoLinksHashMap: HashMap<Int, VideoLinksBean>) {
        // putAll overwrites entries with the same key and keeps keys that the incoming map lacks.
        this.videoLinksHashMap.putAll(videoLinksHashMap)
        Log.e("TAG", "ll_saveDraft onClick: videoLinksHashMap " + this.videoLinksHashMap.size)
        // The check is on the incoming map, but the loop walks the accumulated map, so every
        // stored link is queued for insertion again on each call.
        if (videoLinksHashMap.size > 0) {
            for ((key, value) in this.videoLinksHashMap) {
                Log.e("TAG", "ll_saveDraft onClick: videoLinksHashMap key " + key.toInt())
                // The bean is built before the disk task is queued, so each task captures its own
                // key's values.
                val videoLinksTableBean = VideoLinksTableBean(id_2, formId, value.youtubeLink, value.embedVideo)
                // Because of the safe calls, nothing is inserted when getInstance() or diskIO()
                // returns null.
                AppExecutors.getInstance()?.diskIO()?.execute {
                    insertVideoLinksRecord(videoLinksTableBean)
                }
            }
            runOnUiThread {
            }
        }
    }
}
