package com.app.KFAgency.activities.StraightToMarketPro

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.models.ImageBean1
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.FloorPlansPathBean
import com.app.KFAgency.util.database.table.ImagesPathBean
import com.app.KFAgency.util.database.table.VideosPathTableBean
import com.app.KFAgency.util.database.table.VirtualToursPathTableBean
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Image
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Collects photos, floor plans, videos, virtual tours and their links for one form. It either
 * saves them as a local draft or saves them and then posts them.
 */
class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener,
    VirtualToursAdapter.Listener,
    View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener,
    VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {
    /**
     * id_2 and formId are stamped into every stored path row.
     */
    private var id_2 = 0
    private var formId = 0
    private var path: String? = null
    private val videosLinksArrayList: ArrayList<String> = ArrayList()
    private lateinit var videoLinksAdapter: VideosLinksAdapter
    private val virtualToursLinksArrayList: ArrayList<String> = ArrayList()
    private lateinit var virtualToursLinksAdapter: VirtualToursLinksAdapter
    /**
     * Watermark choices reported by the adapters; one value applies to every stored row of its
     * kind.
     */
    private var watermarkAdapterPosition = 0
    private var watermarkFloorPlansAdapterPosition = 0

    private var imagesCaptionArrayList: ArrayList<ImageBean1> = ArrayList()
    private var floorPlansImagesArrayList: ArrayList<Image> = ArrayList()
    private var videosThumbnailArrayList: ArrayList<Bitmap> = ArrayList()
    private var virtualToursThumbnailArrayList: ArrayList<Bitmap> = ArrayList()
    private var mergedCameraGalleryPhotos: ArrayList<Bitmap> = ArrayList()
    private var mergedCameraGalleryPhotosFile: ArrayList<File> = ArrayList()
    private var mergedFloorPlansImages: ArrayList<Bitmap> = ArrayList()
    private var mergedFloorPlansImagesFile: ArrayList<File> = ArrayList()
    private var compressedVideosDestinationPath: ArrayList<String> = ArrayList()
    private var compressedVideosDestinationPathFile: ArrayList<File> = ArrayList()
    private var compressedVirtualToursDestinationPath: ArrayList<String> = ArrayList()
    private var compressedVirtualToursDestinationPathFile: ArrayList<File> = ArrayList()

    private var isActiveVideos = false
    private var isActiveVirtualTours = false

    override fun onClick(view: View?) {
        // The view is asserted non-null, so a null view throws here.
        val id: Int = view!!.getId()

        when (id) {
            R.id.iv_toggleOff -> {
                iv_toggleOff.setVisibility(View.GONE)
                iv_toggleOn.setVisibility(View.VISIBLE)
            }

            R.id.iv_toggleOn -> {
                iv_toggleOff.setVisibility(View.VISIBLE)
                iv_toggleOn.setVisibility(View.GONE)
            }

            R.id.iv_back -> {
                finish()
            }

            R.id.ll_videos,
                R.id.iv_videos -> {
                // isActiveVideos is true while the section is collapsed. It starts false, so the
                // first tap collapses the section and the next one expands it.
                if (isActiveVideos) {
                    expandableLayout_videos.expand()
                    iv_videos.setImageResource(R.drawable.ic_minus_hide)
                    isActiveVideos = false
                } else {
                    expandableLayout_videos.collapse()
                    iv_videos.setImageResource(R.drawable.ic_control_point_blue_24dp)
                    isActiveVideos = true
                }
            }

            R.id.ll_virtualTours,
                R.id.iv_virtualTours -> {
                // Same inverted flag as for videos: true means the virtual tours section is
                // currently collapsed.
                if (isActiveVirtualTours) {
                    expandableLayout_virtualTours.expand()
                    iv_virtualTours.setImageResource(R.drawable.ic_minus_hide)
                    isActiveVirtualTours = false
                } else {
                    expandableLayout_virtualTours.collapse()
                    iv_virtualTours.setImageResource(R.drawable.ic_control_point_blue_24dp)
                    isActiveVirtualTours = true
                }
            }

            R.id.ll_addAnotherVideo -> {
                // Each tap appends one entry and refreshes the whole adapter, so the list grows by
                // one per tap.
                videosLinksArrayList.add("1")
                videoLinksAdapter.notifyDataSetChanged()
            }

            R.id.ll_addAnotherVirtualTour -> {
                // Each tap appends one entry and refreshes the whole adapter, as for video links.
                virtualToursLinksArrayList.add("1")
                virtualToursLinksAdapter.notifyDataSetChanged()
            }

            R.id.ll_postAndActivate -> {
                // The checks run in order and only the first failing one shows a toast. The count
                // comes from the file lists, while the rows below are built from
                // imagesCaptionArrayList and floorPlansImagesArrayList.
                if (mergedCameraGalleryPhotosFile.size < 5) {
                    Log.i("mergedCamera852", mergedCameraGalleryPhotos.size.toString())
                    Log.i("mergedCameraGa852", mergedCameraGalleryPhotosFile.size.toString())
                    Toast.makeText(
                        this,
                        "Please Scroll your images till end make sure to select at least 5 images",
                        Toast.LENGTH_LONG
                    ).show()
                } else if (mergedFloorPlansImagesFile.size < 1) {
                    Toast.makeText(
                        this,
                        "Please Scroll your images till end make sure to select at least 1 image",
                        Toast.LENGTH_LONG
                    ).show()
                } else if (iv_toggleOn.getVisibility() == View.GONE) {
                    Toast.makeText(this, "Please agree Terms & Conditions", Toast.LENGTH_SHORT).show()
                } else {
                    // For Images
                    Log.e("TAG", "ll_saveDraft onClick: mergedCameraGalleryPhotos " + mergedCameraGalleryPhotos.size + " imagesCaptionArrayList " + imagesCaptionArrayList.size)
                    try {
                        if (imagesCaptionArrayList.size > 0) {
                            for (imageBean in imagesCaptionArrayList) {
                                // Each bean is built before execute, so every queued insert
                                // captures its own row. All images in the batch share the same
                                // watermarkAdapterPosition.
                                val imagesPathBean: ImagesPathBean =
                                    ImagesPathBean(id_2, formId, imageBean.path, imageBean.uri.toString(), imageBean.caption, "", "",
                                        watermarkAdapterPosition
                                    )
                                // Inserts are queued on the disk executor and return at once. The
                                // loop does not wait for them to finish.
                                AppExecutors.getInstance()?.diskIO()?.execute(Runnable { appDatabase!!.appDao()!!.insertImagesPathData(imagesPathBean) })
                            }
                            runOnUiThread(Runnable { })
                        }
                    } catch (e: Exception) {
                    }

                    // For Floor Plans
                    Log.e("TAG",
                        "ll_saveDraft onClick: mergedFloorPlansImages " + mergedFloorPlansImages.size + " floorPlansImagesArrayList " + floorPlansImagesArrayList.size
                    )
                    try {
                        if (floorPlansImagesArrayList.size > 0) {
                            for (image in floorPlansImagesArrayList) {
                                // Every floor plan row shares watermarkFloorPlansAdapterPosition,
                                // and every row of every kind carries the same id_2 and formId.
                                val floorPlansPathBean: FloorPlansPathBean =
                                    FloorPlansPathBean(id_2, formId, image.path, image.uri.toString(), "", "", watermarkFloorPlansAdapterPosition)
                                AppExecutors.getInstance()?.diskIO()?.execute(Runnable { appDatabase!!.appDao()!!.insertFloorPlansPathData(floorPlansPathBean) })
                            }
                            runOnUiThread(Runnable { })
                        }
                    } catch (e: Exception) {
                    }

                    // For Videos
                    Log.e("TAG", "ll_saveDraft onClick: compressedVideosDestinationPath " + compressedVideosDestinationPath.size)
                    // Video rows are written only when every compressed path has a thumbnail;
                    // thumbnail i is paired with path i, so both lists must stay in the same
                    // order. On a count mismatch no video row is written, but the links below are
                    // still sent.
                    if (compressedVideosDestinationPath.size == videosThumbnailArrayList.size) {
                        var i = 0
                        for (destinationPath in compressedVideosDestinationPath) {
                            val stream = ByteArrayOutputStream()
                            // Quality 100 is the highest JPEG setting, so stored thumbnails are as
                            // large as this format produces.
                            videosThumbnailArrayList[i++].compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            val thumbnailByteArray: ByteArray = stream.toByteArray()
                            val videosPathTableBean: VideosPathTableBean = VideosPathTableBean(id_2, formId, destinationPath, thumbnailByteArray)
                            AppExecutors.getInstance()?.diskIO()?.execute(Runnable { appDatabase!!.appDao()!!.insertVideosPathData(videosPathTableBean) })
                        }
                        runOnUiThread(Runnable { })
                    }
                    videoLinksAdapter.sendVideosLinksData()

                    // For Virtual Tours
                    if (compressedVirtualToursDestinationPath.size == virtualToursThumbnailArrayList.size) {
                        var i = 0
                        for (destinationPath in compressedVirtualToursDestinationPath) {
                            val stream = ByteArrayOutputStream()
                            virtualToursThumbnailArrayList[i++].compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            val thumbnailByteArray: ByteArray = stream.toByteArray()
                            val virtualToursPathTableBean: VirtualToursPathTableBean =
                                VirtualToursPathTableBean(id_2, formId, destinationPath, thumbnailByteArray)
                            AppExecutors.getInstance()?.diskIO()?.execute(Runnable { appDatabase!!.appDao()!!.insertVirtualToursPathData(virtualToursPathTableBean) })
                        }
                        runOnUiThread(Runnable { })
                    }
                    virtualToursLinksAdapter.sendVirtualToursLinksData()
                    // Registers this activity as the application's internet controller and sets
                    // the "straightToMarket" tag before the connectivity check runs. This block
                    // runs on the main thread.
                    runOnUiThread(Runnable {
                        (this@StraightToMarketPro2Activity.application as AppApiService).internetController = this@StraightToMarketPro2Activity
                        callInternet = true
                        (this@StraightToMarketPro2Activity.application as AppApiService).setActivity("straightToMarket")
                        checkInternetFunction()
                    })
                    // The file list is cleared and rebuilt from the paths on every tap, so
                    // repeated taps do not add duplicates.
                    compressedVideosDestinationPathFile.clear()
                    var i = 0
                    for (s in compressedVideosDestinationPath) {
                        compressedVideosDestinationPathFile.add(File(compressedVideosDestinationPath[i]))
                        i++
                    }
                    Log.e("TAG", "onClick: compressedVideosDestinationPathFile " + compressedVideosDestinationPathFile.size)
                    compressedVirtualToursDestinationPathFile.clear()
                    i = 0
                    for (s in compressedVirtualToursDestinationPath) {
                        compressedVirtualToursDestinationPathFile.add(File(compressedVirtualToursDestinationPath[i]))
                        i++
                    }
                    Log.e("TAG", "onClick: compressedVirtualToursDestinationPathFile " + compressedVirtualToursDestinationPathFile.size)
                    // Only one upload is started here. Videos take precedence, and virtual tours
                    // are uploaded only when there are no video files.
                    AppExecutors.getInstance()?.diskIO()?.execute(Runnable {
                        if (compressedVideosDestinationPathFile.size > 0) {
                            sendVideosToServer()
                        } else if (compressedVirtualToursDestinationPathFile.size > 0) {
                            sendVirtualToursToServer()
                        }
                    })
                }
            }

            R.id.ll_saveDraft -> {
                Log.i("mergedCamera852", mergedCameraGalleryPhotos.size.toString())
                Log.i("mergedCameraGa852", mergedCameraGalleryPhotosFile.size.toString())
                // A draft needs at least 5 entries in both the bitmap list and the file list, but
                // skips the terms check that posting requires.
                if (mergedCameraGalleryPhotos.size < 5 || mergedCameraGalleryPhotosFile.size < 5) {
                    Log.i("mergedCamera852", mergedCameraGalleryPhotos.size.toString())
                    Log.i("mergedCameraGa852", mergedCameraGalleryPhotosFile.size.toString())
                    Toast.makeText(this, "Please scroll images make sure to have atleast images", Toast.LENGTH_LONG).show()
                } else if (mergedFloorPlansImagesFile.size < 1) {
                    Toast.makeText(this, "Please Scroll your images till end make sure to select at least 1", Toast.LENGTH_LONG).show()
                } else {
                    // For Images
                    Log.e("TAG", "ll_saveDraft onClick: mergedCameraGalleryPhotos " + mergedCameraGalleryPhotos.size + " imagesCaptionArrayList " + imagesCaptionArrayList.size)
                    try {
                        if (imagesCaptionArrayList.size > 0) {
                            for (imageBean in imagesCaptionArrayList) {
                                val imagesPathBean: ImagesPathBean =
                                    ImagesPathBean(id_2, formId, imageBean.path, imageBean.uri.toString(), imageBean.caption, "", "",
                                        watermarkAdapterPosition
                                    )
                                AppExecutors.getInstance()?.diskIO()?.execute(Runnable { appDatabase!!.appDao()!!.insertImagesPathData(imagesPathBean) })
                            }
                            runOnUiThread(Runnable { })
                        }
                    } catch (e: Exception) {
                    }

                    // For Floor Plans
                    Log.e("TAG",
                        "ll_saveDraft onClick: mergedFloorPlansImages " + mergedFloorPlansImages.size + " floorPlansImagesArrayList " + floorPlansImagesArrayList.size
                    )
                    try {
                        if (floorPlansImagesArrayList.size > 0) {
                            for (image in floorPlansImagesArrayList) {
                                val floorPlansPathBean: FloorPlansPathBean =
                                    FloorPlansPathBean(id_2, formId, image.path, image.uri.toString(), "", "", watermarkFloorPlansAdapterPosition)
                                AppExecutors.getInstance()?.diskIO()?.execute(Runnable { appDatabase!!.appDao()!!.insertFloorPlansPathData(floorPlansPathBean) })
                            }
                            runOnUiThread(Runnable { })
                        }
                    } catch (e: Exception) {
                    }

                    // For Videos
                    Log.e("TAG", "ll_saveDraft onClick: compressedVideosDestinationPath " + compressedVideosDestinationPath.size)
                    if (compressedVideosDestinationPath.size == videosThumbnailArrayList.size) {
                        var i = 0
                        for (destinationPath in compressedVideosDestinationPath) {
                            val stream = ByteArrayOutputStream()
                            videosThumbnailArrayList[i++].compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            val thumbnailByteArray: ByteArray = stream.toByteArray()
                            val videosPathTableBean: VideosPathTableBean = VideosPathTableBean(id_2, formId, destinationPath, thumbnailByteArray)
                            AppExecutors.getInstance()?.diskIO()?.execute(Runnable { appDatabase!!.appDao()!!.insertVideosPathData(videosPathTableBean) })
                        }
                        runOnUiThread(Runnable { })
                    }
                    videoLinksAdapter.sendVideosLinksData()

                    // For Virtual Tours
                    if (compressedVirtualToursDestinationPath.size == virtualToursThumbnailArrayList.size) {
                        var i = 0
                        for (destinationPath in compressedVirtualToursDestinationPath) {
                            val stream = ByteArrayOutputStream()
                            virtualToursThumbnailArrayList[i++].compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            val thumbnailByteArray: ByteArray = stream.toByteArray()
                            val virtualToursPathTableBean: VirtualToursPathTableBean =
                                VirtualToursPathTableBean(id_2, formId, destinationPath, thumbnailByteArray)
                            AppExecutors.getInstance()?.diskIO()?.execute(Runnable { appDatabase!!.appDao()!!.insertVirtualToursPathData(virtualToursPathTableBean) })
                        }
                        runOnUiThread(Runnable { })
                    }
                    virtualToursLinksAdapter.sendVirtualToursLinksData()
                    // Leaves the screen through the superclass back handling, which skips any back
                    // override in this class. The inserts queued above may still be running.
                    runOnUiThread(Runnable { super@StraightToMarketPro2Activity.onBackPressed() })
                }
            }

            // Flips whichever toggle icon is showing, which has the same effect as tapping the
            // icon itself.
            R.id.terms_condition -> {
                if (iv_toggleOff.getVisibility() == View.VISIBLE) {
                    iv_toggleOff.setVisibility(View.GONE)
                    iv_toggleOn.setVisibility(View.VISIBLE)
                } else {
                    iv_toggleOff.setVisibility(View.VISIBLE)
                    iv_toggleOn.setVisibility(View.GONE)
                }
            }
        }
    }

}
