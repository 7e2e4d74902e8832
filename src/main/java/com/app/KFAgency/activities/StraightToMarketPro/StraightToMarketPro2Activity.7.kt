package com.app.KFAgency.activities.StraightToMarketPro

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.util.database.table.FloorPlansPathBean
import com.app.KFAgency.util.database.table.VideosPathTableBean
import com.app.KFAgency.util.database.table.VirtualToursPathTableBean
import com.bigkoo.svprogresshud.SVProgressHUD
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Image
import io.reactivex.disposables.CompositeDisposable

class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener,
    FloorPlansAdapter.Listener, VideosAdapter.Listener, VirtualToursAdapter.Listener,
    View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    private val photoArrayList = ArrayList<PhotosBean>()
    private val watermarkoArrayList = ArrayList<PhotosBean>()
    private val videosLinksArrayList = ArrayList<String>()
    private val virtualToursLinksArrayList = ArrayList<String>()
    private var activityCreated = false
    private var watermarkAdapterPosition = 0

    private var imagesArrayList = ArrayList<Image>()
    private var mergedTemplateImages = ArrayList<Bitmap>()
    private lateinit var photosAdapter: PhotosAdapter
    private lateinit var floorPlansAdapter: FloorPlansAdapter
    private lateinit var videosAdapter: VideosAdapter
    private lateinit var videoLinksAdapter: VideosLinksAdapter
    private lateinit var virtualToursLinksAdapter: VirtualToursLinksAdapter
    private lateinit var virtualToursAdapter: VirtualToursAdapter

    private val compositeDisposable = CompositeDisposable()
    private var mSVProgressHUD: SVProgressHUD? = null;


    private var fetchFloorPlansPathBeanById = ArrayList<FloorPlansPathBean>()
    private var fetchVideoPathTableBean = ArrayList<VideosPathTableBean>()
    private var fetchVirtualToursPathTableBean = ArrayList<VirtualToursPathTableBean>()

    /**
     * Floor plan rows from the database are appended after any images the adapter already holds,
     * and each row gets one bitmap task.
     */
    private fun loadFloorPlansFromDb() {
        for (n in fetchFloorPlansPathBeanById) {
            floorPlansAdapter.imageArrayList!!.add(
                Image(
                    0,
                    "",
                    Uri.parse(n.floorPlansOriginalUri!!),
                    n.floorPlansPath!!,
                    0,
                    ""
                )
            )
            // These are set on every pass, so the last row's watermarkPosition is the one used.
            // With no rows, both keep their current values.
            floorPlansAdapter.fetchFromDB = 1
            floorPlansAdapter.watermarkAdapterPosition = n.watermarkPosition
        }
        floorPlansAdapter.notifyDataSetChanged()
        // This walks every image in the adapter, not only the rows just added, so index i matches
        // the adapter position the task writes to.
        for (i in 0 until floorPlansAdapter.imageArrayList!!.size) {
            getBitmapFromUriForFloor(
                floorPlansAdapter.imageArrayList!![i].uri,
                i,
                null,
                mergedTemplateImages,
                floorPlansAdapter.watermarkArrayListBackground1,
                floorPlansAdapter.watermarkAdapterPosition,
                floorPlansAdapter.watermarkPortraitArrayListBackground1
            ).execute()
        }
        Log.d("onCreate", "floor image from db: " + floorPlansAdapter.imageArrayList)
    }

    private fun loadVideoThumbnailsFromDb() {
        for ((i, b) in fetchVideoPathTableBean.withIndex()) {
            // A null thumbnail throws here. Bytes that BitmapFactory can't decode yield null, and
            // that null is still added so positions match the rows.
            val decodedString =
                fetchVideoPathTableBean[i].videoThumbnailData!!
            val decodedByte = BitmapFactory.decodeByteArray(
                decodedString, 0,
                decodedString.size
            )
            videosAdapter.videosThumbnailArrayList.add(decodedByte)
        }
        videosAdapter.notifyDataSetChanged()
    }

    private fun notifyVideoLinksChanged() {
        videoLinksAdapter.notifyDataSetChanged()
    }

    private fun loadVirtualToursThumbnailsFromDb() {
        for ((i, n) in fetchVirtualToursPathTableBean.withIndex()) {
            val decodedString =
                fetchVirtualToursPathTableBean[i].virtualToursThumbnailData!!
            val decodedByte = BitmapFactory.decodeByteArray(
                decodedString, 0,
                decodedString.size
            )
            virtualToursAdapter.videosThumbnailArrayList.add(decodedByte)
        }
        virtualToursAdapter.notifyDataSetChanged()
    }

    private fun notifyVirtualToursLinksChanged() {
        virtualToursLinksAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()

        // This runs only on the first resume. Later resumes skip the scroll and the progress
        // indicator.
        if (!activityCreated) {
            photosAdapter.notifyDataSetChanged()

            if (photosAdapter.imageArrayList != null) {
                Log.d("onResume", "imagesArrayList.size: " + photosAdapter.imageArrayList?.size)
                for (i in 0 until imagesArrayList.size) {
                    // Every post has the same 100 ms delay, so they run back to back in index
                    // order and the list ends near the last image.
                    Handler(Looper.getMainLooper()).postDelayed({
                        Log.i("photoarray0055555", "" + i)
                        rv_photosImages.smoothScrollToPosition(i)
                    }, 100)
                }
            }
            mSVProgressHUD?.showWithStatus("Processing...")
            // The indicator is dismissed after 20 s whether or not processing has finished.
            Handler(Looper.getMainLooper()).postDelayed({
                mSVProgressHUD?.dismiss()
            }, 20000)
            activityCreated = true
        }
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes pending subscriptions but leaves the container usable after the next
        // resume.
        compositeDisposable.clear()
    }

    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        // With flags 0b0101 and bits 0b0100, on gives 0b0101 and off gives 0b0001.
        if (on) {
            winParams.flags =
                winParams.flags or bits
        } else {
            winParams.flags =
                winParams.flags and bits.inv()
        }
        // The attributes are assigned back so the window applies the changed flags.
        win.attributes = winParams
    }

    private fun setdata() {
        photoArrayList.clear()
        watermarkoArrayList.clear()
        // The watermark list is reset to exactly four identical entries. The two link lists below
        // are reset to one entry each.
        watermarkoArrayList.add(PhotosBean(1, null, 1, ""))
        watermarkoArrayList.add(PhotosBean(1, null, 1, ""))
        watermarkoArrayList.add(PhotosBean(1, null, 1, ""))
        watermarkoArrayList.add(PhotosBean(1, null, 1, ""))

        videosLinksArrayList.clear()
        videosLinksArrayList.add("1")

        virtualToursLinksArrayList.clear()
        virtualToursLinksArrayList.add("1")
    }

}
