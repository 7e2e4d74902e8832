package com.app.KFAgency.activities.StraightToMarketPro

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.ImageBean1
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.table.FloorPlansPathBean
import com.app.KFAgency.util.database.table.ImagesPathBean
import com.app.KFAgency.util.database.table.VideoLinksTableBean
import com.app.KFAgency.util.database.table.VideosPathTableBean
import com.app.KFAgency.util.database.table.VirtualToursLinksTableBean
import com.app.KFAgency.util.database.table.VirtualToursPathTableBean
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Image
import java.io.File

// This file shows one part of the StraightToMarketPro2Activity class. This part loads the saved
// photos, floor plans, videos, video links and virtual tour entries of the form from the database
// and hands them to the UI thread.
// Members used here and declared in other parts:
//   val rv_photosImages: RecyclerView
//   fun getVideoLinksArrayList(): ArrayList<VideoLinksBean>
//   fun getEmbedVirtualToursArrayList(): ArrayList<String>
//   fun onCreate_lambda_8_lambda_3(activity: StraightToMarketPro2Activity)
//   fun onCreate_lambda_8_lambda_4(activity: StraightToMarketPro2Activity)
//   fun onCreate_lambda_8_lambda_5(activity: StraightToMarketPro2Activity)
//   fun onCreate_lambda_8_lambda_6(activity: StraightToMarketPro2Activity)
//   fun onCreate_lambda_8_lambda_7(activity: StraightToMarketPro2Activity)
//   fun bitmapToFile(context: Context, bitmap: Bitmap): File?
//   fun getBitmapFromUri1(mContext: Context, sendUri: Uri): Bitmap?
//   fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap?
class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener,
    FloorPlansAdapter.Listener,
    VideosAdapter.Listener,
    VirtualToursAdapter.Listener,
    View.OnClickListener,
    WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener,
    VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    private var formId : Int = 0
    private var mDb: AppDatabase? = null
    private lateinit var photosAdapter: PhotosAdapter
    private lateinit var videoLinksAdapter: VideosLinksAdapter
    private lateinit var virtualToursLinksAdapter: VirtualToursLinksAdapter
    private var imagesArrayList: ArrayList<Image> = ArrayList()
    private var imagesCaptionArrayList: ArrayList<ImageBean1> = ArrayList()
    private var unmergedCameraGalleryPhotos: ArrayList<Bitmap> = ArrayList()
    private var unmergedCameraGalleryPhotosFile: ArrayList<File> = ArrayList()
    private var fetchImagesPathBeanById : ArrayList<ImagesPathBean> = ArrayList()
    private var fetchFloorPlansPathBeanById : ArrayList<FloorPlansPathBean> = ArrayList()
    private var fetchVideoPathTableBean : ArrayList<VideosPathTableBean> = ArrayList()
    private var fetchVideoLinksTableBean : ArrayList<VideoLinksTableBean> = ArrayList()
    private var fetchVirtualToursPathTableBean : ArrayList<VirtualToursPathTableBean> = ArrayList()
    private var fetchVirtualToursLinksTableBean : ArrayList<VirtualToursLinksTableBean> = ArrayList()

    companion object{
        // Loads each category of saved media for formId in turn. A category is skipped when its
        // query returns null or an empty list, so its field and adapter stay as they were. The
        // queries run on the calling thread, and all view work is posted with runOnUiThread.
        private fun onCreate_lambda_8(activity: StraightToMarketPro2Activity) {
            // Each query is made up to three times. The list that is stored is the one from the
            // third call.
            if (activity.mDb!!.personDao()?.fetchImagesPathBeanById(activity.formId) != null){
                val fetchImagesPathBeanById = activity.mDb!!.personDao()?.fetchImagesPathBeanById(activity.formId)
                if (fetchImagesPathBeanById!!.isNotEmpty()){
                    // The cast needs the DAO to return an ArrayList at runtime, or it throws
                    // ClassCastException. The same holds for the other five categories.
                    activity.fetchImagesPathBeanById = activity.mDb!!.personDao()?.fetchImagesPathBeanById(activity.formId)!! as ArrayList<ImagesPathBean>
                    Log.e("TAG", "onCreate: fetchImagesPathBeanById ${activity.fetchImagesPathBeanById.size}")

                    activity.runOnUiThread {
                        // Only the caption list is cleared here. Rows are appended to whatever
                        // photosAdapter.imageArrayList already holds.
                        activity.imagesCaptionArrayList.clear()
                        for (obj in activity.fetchImagesPathBeanById) {
                            // imageOriginalUri and imageOriginalPath must be non-null in every
                            // row, or the !! throws on the UI thread.
                            activity.photosAdapter.imageArrayList!!.add(
                                Image(
                                    0,
                                    "",
                                    uri = Uri.parse(obj.imageOriginalUri!!),
                                    path = obj.imageOriginalPath!!,
                                    0,
                                    ""
                                )
                            )
                            activity.photosAdapter.setFetchFromDB(1)
                            // This is set once per row, so after the loop the adapter holds the
                            // last row's watermarkPosition. For rows with positions 2, 0 and 3, it
                            // ends at 3.
                            activity.photosAdapter.watermarkAdapterPosition = obj.watermarkPosition
                            // One caption entry per row, in query order, so entry i of
                            // imagesCaptionArrayList matches row i of fetchImagesPathBeanById.
                            activity.imagesCaptionArrayList.add(
                                ImageBean1(
                                    0,
                                    "",
                                    uri = Uri.parse(obj.imageOriginalUri),
                                    path = obj.imageOriginalPath,
                                    0,
                                    "",
                                    caption = obj.imageCaption,
                                    isSelected = false
                                )
                            )
                        }
                        activity.unmergedCameraGalleryPhotos.clear()
                        var index = 0
                        // index follows the loop position, so bitmap i is decoded from caption
                        // entry i's uri.
                        for (image in activity.imagesCaptionArrayList) {
                            val bitmapFromUri1: Bitmap? =
                                activity.getBitmapFromUri1(activity, activity.imagesCaptionArrayList[index].uri)
                            Log.d(
                                "onCreate",
                                "imagesCaptionArrayList!![index].uri: ${activity.imagesCaptionArrayList[index].uri}"
                            )
                            // 500 is passed as maxSize. getBitmapFromUri1 must not return null
                            // here. A null from getResizedBitmap is dropped, which makes
                            // unmergedCameraGalleryPhotos shorter than the caption list and shifts
                            // the later positions.
                            val resizedBitmap = activity.getResizedBitmap(bitmapFromUri1!!, 500)
                            if (resizedBitmap != null) {
                                activity.unmergedCameraGalleryPhotos.add(resizedBitmap)
                            }
                            index++
                        }
                        Log.e(
                            "TAG",
                            "onActivityResult: unmergedCameraGalleryPhotos ${activity.unmergedCameraGalleryPhotos.size}"
                        )
                        activity.unmergedCameraGalleryPhotosFile.clear()
                        var fileIndex = 0
                        // Writes one file per kept bitmap, in the same order. A null from
                        // bitmapToFile throws.
                        for (bitmap in activity.unmergedCameraGalleryPhotos) {
                            activity.unmergedCameraGalleryPhotosFile.add(
                                activity.bitmapToFile(
                                    activity,
                                    activity.unmergedCameraGalleryPhotos[fileIndex++]
                                )!!
                            )
                        }
                        Log.e(
                            "TAG",
                            "sendBitmapToActivity: mergedCameraGalleryPhotosFile ${activity.unmergedCameraGalleryPhotos.size}"
                        )
                        // Notified once, after all rows are appended, so the list redraws a single
                        // time.
                        activity.photosAdapter.notifyDataSetChanged()
                        activity.rv_photosImages.smoothScrollToPosition(activity.imagesArrayList.size - 1)
                        activity.rv_photosImages.smoothScrollToPosition(0)
                    }
                }
            }
            if (activity.mDb!!.personDao()?.fetchFloorPlansPathBeanById(activity.formId) != null){
                val fetchFloorPlansPathBeanById = activity.mDb!!.personDao()?.fetchFloorPlansPathBeanById(activity.formId)
                if (fetchFloorPlansPathBeanById!!.isNotEmpty()){
                    activity.fetchFloorPlansPathBeanById = activity.mDb!!.personDao()?.fetchFloorPlansPathBeanById(activity.formId)!! as ArrayList<FloorPlansPathBean>
                    Log.e("TAG", "onCreate: fetchFloorPlansPathBeanById ${activity.fetchFloorPlansPathBeanById.size}")

                    // The field is assigned before the post, so the posted step reads this query's
                    // result.
                    activity.runOnUiThread { onCreate_lambda_8_lambda_3(activity) }
                }
            }
            if (activity.mDb!!.personDao()?.fetchVideoPathTableBeanByFormId(activity.formId) != null){
                val fetchVideoPathTableBean = activity.mDb!!.personDao()?.fetchVideoPathTableBeanByFormId(activity.formId)
                if (fetchVideoPathTableBean!!.isNotEmpty()){
                    activity.fetchVideoPathTableBean =activity.mDb!!.personDao()?.fetchVideoPathTableBeanByFormId(activity.formId)!! as ArrayList<VideosPathTableBean>
                    Log.e("TAG", "onCreate: fetchVideoPathTableBean ${activity.fetchVideoPathTableBean.size}")

                    activity.runOnUiThread { onCreate_lambda_8_lambda_4(activity) }
                }
            }
            if (activity.mDb!!.personDao()?.fetchVideoLinksTableBeanByFormId(activity.formId) != null){
                val fetchVideoLinksTableBean = activity.mDb!!.personDao()?.fetchVideoLinksTableBeanByFormId(activity.formId)
                if (fetchVideoLinksTableBean!!.isNotEmpty()){
                    activity.fetchVideoLinksTableBean = activity.mDb!!.personDao()?.fetchVideoLinksTableBeanByFormId(activity.formId)!! as ArrayList<VideoLinksTableBean>
                    Log.e("TAG", "onCreate: fetchVideoLinksTableBean ${activity.fetchVideoLinksTableBean.size}")
                    // The links are appended to the adapter's list on the calling thread, before
                    // posting. Only the step after that is posted to the UI thread, and it already
                    // sees every link.
                    for (obj in activity.fetchVideoLinksTableBean) {
                        activity.videoLinksAdapter.getVideoLinksArrayList().add(
                            VideoLinksBean(obj.youtubeLink, obj.embedVideoLink)
                        )
                    }
                    activity.runOnUiThread { onCreate_lambda_8_lambda_5(activity) }
                }
            }
            if (activity.mDb!!.personDao()?.fetchVirtualToursPathTableBeanByFormId(activity.formId) != null){
                val fetchVirtualToursPathTableBean = activity.mDb!!.personDao()?.fetchVirtualToursPathTableBeanByFormId(activity.formId)
                if (fetchVirtualToursPathTableBean!!.isNotEmpty()){
                    activity.fetchVirtualToursPathTableBean = activity.mDb!!.personDao()?.fetchVirtualToursPathTableBeanByFormId(activity.formId)!! as ArrayList<VirtualToursPathTableBean>
                    Log.e("TAG", "onCreate: fetchVirtualToursPathTableBean ${activity.fetchVirtualToursPathTableBean.size}")
                    activity.runOnUiThread { onCreate_lambda_8_lambda_6(activity) }
                }
            }
            if (activity.mDb!!.personDao()?.fetchVirtualToursLinksTableBeanByFormId(activity.formId) != null){
                val fetchVirtualToursLinksTableBean = activity.mDb!!.personDao()?.fetchVirtualToursLinksTableBeanByFormId(activity.formId)
                if (fetchVirtualToursLinksTableBean!!.isNotEmpty()){
                    activity.fetchVirtualToursLinksTableBean = activity.mDb!!.personDao()?.fetchVirtualToursLinksTableBeanByFormId(activity.formId)!! as ArrayList<VirtualToursLinksTableBean>
                    Log.e("TAG", "onCreate: fetchVirtualToursLinksTableBean ${activity.fetchVirtualToursLinksTableBean.size}")
                    // Only embedVirtualToursLink is kept from each row, in query order. It is
                    // added to the adapter's list before the UI step is posted.
                    for (obj in activity.fetchVirtualToursLinksTableBean) {
                        activity.virtualToursLinksAdapter.getEmbedVirtualToursArrayList().add(
                            obj.embedVirtualToursLink
                        )
                    }
                    activity.runOnUiThread { onCreate_lambda_8_lambda_7(activity) }
                }
            }
        }

    }
}
