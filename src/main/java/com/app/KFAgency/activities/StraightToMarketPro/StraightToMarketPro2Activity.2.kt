package com.app.KFAgency.activities.StraightToMarketPro

import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.ImageBean1
import com.google.gson.Gson
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Image
import com.wang.avi.AVLoadingIndicatorView
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotterknife.bindView
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Receives the callbacks of every media adapter on this screen, plus Dexter's multiple-permission
 * result and view clicks, so a single instance handles them all.
 */
class StraightToMarketPro2Activity : AppCompatActivity(),
        MultiplePermissionsListener, PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener,
        VideosAdapter.Listener, VirtualToursAdapter.Listener, View.OnClickListener,
        WatermarkAdapter.WatermarkAdapterListener,
        WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener,
        VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {
    var bitmap_background: Bitmap? = null
    var bitmap_watermark: Bitmap? = null
    var newBitmap1: Bitmap? = null
    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var photosAdapterListener: PhotosAdapter.PhotosAdapterListener

    /**
     * kotterknife resolves each bound view lazily on first access. Reading any of these before the
     * content view is set fails because the id cannot be found yet.
     */
    val terms_condition: LinearLayout by bindView(R.id.terms_condition)
    val rv_photosImages: RecyclerView by bindView(R.id.rv_photosImages)
    val rv_watermarkImages: RecyclerView by bindView(R.id.rv_watermarkImages)
    val rv_videos: RecyclerView by bindView(R.id.rv_videos)
    val rv_floorPlans: RecyclerView by bindView(R.id.rv_floorPlans)
    val rv_watermarkFloorPlansImages: RecyclerView by bindView(R.id.rv_watermarkFloorPlansImages)
    val rv_virtualTours: RecyclerView by bindView(R.id.rv_virtualTours)
    val rv_videosLink: RecyclerView by bindView(R.id.rv_videosLink)
    val rv_virtualToursLink: RecyclerView by bindView(R.id.rv_virtualToursLink)
    val expandableLayout_videos: ExpandableLayout by bindView(R.id.expandableLayout_videos)
    val expandableLayout_virtualTours: ExpandableLayout by bindView(R.id.expandableLayout_virtualTours)
    val iv_videos: ImageView by bindView(R.id.iv_videos)
    val iv_virtualTours: ImageView by bindView(R.id.iv_virtualTours)
    val ll_addAnotherVideo: LinearLayout by bindView(R.id.ll_addAnotherVideo)
    val ll_addAnotherVirtualTour: LinearLayout by bindView(R.id.ll_addAnotherVirtualTour)
    val et_caption: EditText by bindView(R.id.et_caption)
    val tv_termsAndConditions: TextView by bindView(R.id.tv_termsAndConditions)
    val ll_saveDraft: LinearLayout by bindView(R.id.ll_saveDraft)
    val ll_postAndActivate: LinearLayout by bindView(R.id.ll_postAndActivate)
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    val avl: AVLoadingIndicatorView by bindView(R.id.avi)
    val ll_videos: LinearLayout by bindView(R.id.ll_videos)
    val ll_virtualTours: LinearLayout by bindView(R.id.ll_virtualTours)

    val photoArrayList: ArrayList<PhotosBean> = ArrayList()
    val watermarkoArrayList: ArrayList<PhotosBean> = ArrayList()
    val watermarkoArrayList1: ArrayList<String> = ArrayList()
    val watermarkPortraitArrayList1: ArrayList<String> = ArrayList()
    val videosLinksArrayList: ArrayList<String> = ArrayList()
    val virtualToursLinksArrayList: ArrayList<String> = ArrayList()

    var imagesArrayList: ArrayList<Image> = ArrayList()
    var imagesCaptionArrayList: ArrayList<ImageBean1> = ArrayList()
    var cameraImageList: ArrayList<File> = ArrayList()

    var floorPlansImagesArrayList: ArrayList<Image> = ArrayList()

    var videosArrayList: ArrayList<Image> = ArrayList()
    var videosThumbnailArrayList: ArrayList<Bitmap> = ArrayList()
    var virtualToursArrayList: ArrayList<Image> = ArrayList()
    private var virtualToursThumbnailArrayList: ArrayList<Bitmap> = ArrayList()

    private var editedImageArrayList: ArrayList<Image> = ArrayList()
    private var editedFlag = ""

    private var mergedTemplateImages: ArrayList<Bitmap> = ArrayList()
    private var mergedFloorPlansTemplateImages: ArrayList<Bitmap> = ArrayList()
    private var unmergedCameraGalleryPhotos: ArrayList<Bitmap> = ArrayList()
    private var unmergedCameraGalleryPhotosFile: ArrayList<File> = ArrayList()
    private var mergedCameraGalleryPhotos: ArrayList<Bitmap> = ArrayList()
    private var mergedCameraGalleryPhotosFile: ArrayList<File> = ArrayList()

    private var mergedFloorPlansImages: ArrayList<Bitmap> = ArrayList()
    private var mergedFloorPlansImagesFile: ArrayList<File> = ArrayList()

    private var compressedVideosDestinationPath = ArrayList<String?>()
    private var compressedVideosDestinationPathFile = ArrayList<File>()
    private var compressedVirtualToursDestinationPath = ArrayList<String?>()
    private var compressedVirtualToursDestinationPathFile = ArrayList<File>()

    private var videoLinksHashMap: HashMap<Int, VideoLinksBean> = HashMap()
    private var videoLinksArrayList: ArrayList<VideoLinksBean> = ArrayList()


    private var virtualToursLinksHashMap: HashMap<Int, String> = HashMap()
    private var virtualToursLinksArrayList1: ArrayList<String> = ArrayList()

    private var embedVirtualToursArrayList: ArrayList<String> = ArrayList()

    private var videoLinksEmbedVideoLinksArrayList: ArrayList<VideoLinksBean> = ArrayList()

    private var fetchedFromDBImagesArrayList: ArrayList<Bitmap> = ArrayList()
    private val ic_back: View by bindView(R.id.ic_back)
    private val iv_toggleOff: View by bindView(R.id.iv_toggleOff)
    private val iv_toggleOn: View by bindView(R.id.iv_toggleOn)

    private var isActiveVideos: Boolean = true
    private var isActiveVirtualTours: Boolean = true
    private var backGroundImageUrl = ""

    /**
     * Request codes 1 to 8 must stay distinct so that one returning result is never taken for
     * another.
     */
    private val ACTION_REQUEST_EDITIMAGE = 1
    private val ACTION_REQUEST_PHOTOS = 2
    private val ACTION_REQUEST_FLOORPLANS = 3
    private val ACTION_REQUEST_VIDEOS = 4
    private val ACTION_REQUEST_VIRTUAL_TOURS = 5
    private val REQUEST_VIDEO_TRIMMER = 6
    private val ACTION_REQUEST_VIDEO_TRIM = 7
    private val REQUEST_VIRTUAL_TOUR_TRIMMER=8
    private val compositeDisposable = CompositeDisposable()
    private var editedImageFilePath = ""

    /**
     * Resolved once, when the activity instance is constructed, which is before onCreate. It holds
     * an absolute path string, not a File.
     */
    private val outputDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES).absolutePath

    // Allowed video file extensions
    private val allowedVideoFileExtensions = arrayOf("mkv", "mp4", "3gp", "mov", "mts")
    /**
     * The argument only reserves capacity for five entries. The list starts empty, with size 0,
     * and mirrors nothing from allowedVideoFileExtensions until it is filled.
     */
    private val videosMimeTypes = ArrayList<String>(allowedVideoFileExtensions.size)

    /**
     * The key's text is "EXTRA_INPUT_URI", not the constant's name, so anything reading this extra
     * must use that string.
     */
    private val EXTRA_VIDEO_PATH = "EXTRA_INPUT_URI"

    private var district = ""
    private var unit_details = ""
    private var unit_detailsArrayList = ArrayList<String>()
    private var unit_details_optional = ""
    private var unit_details_optionalArrayList = ArrayList<String>()
    private var location = ""
    /**
     * Nullable, with a default of 1 until it is reassigned.
     */
    private var posting_type_id: Int? = 1
    private var furnishing = ""
    private var furnishingOptions = ""
    private var unitFeatures = ""
    private var facilities = ""
    private var private_notes = ""
    private var note_to_agents = ""
    private var description = ""
    private var headline = ""
    private var keys_on_hand = ""
    private var videos = ArrayList<String>()
    private var tours = ArrayList<String>()
    private var photo: ArrayList<SendDataPropertyPhotoModel> = ArrayList()
    private var floor_plan = ArrayList<String>()
    private var video = ArrayList<String>()
    private var vr = ArrayList<String>()
    private var propertyguru_id: Int? = 0
    /**
     * Property initializers run in declaration order, so this copies propertyguru_id's value at
     * construction, which is 0. Later changes to propertyguru_id do not carry over.
     */
    private var stm_pro_id: Int? = propertyguru_id
    private var property_posted_date = ""
    private var fetchImagesPathBeanById: ArrayList<ImagesPathBean> = ArrayList()
    private var fetchFloorPlansPathBeanById: ArrayList<FloorPlansPathBean> = ArrayList()
    private var fetchVideoPathTableBean: ArrayList<VideosPathTableBean> = ArrayList()
    private var fetchVideoLinksTableBean: ArrayList<VideoLinksTableBean> = ArrayList()
    private var fetchVirtualToursPathTableBean: ArrayList<VirtualToursPathTableBean> = ArrayList()
    private var fetchVirtualToursLinksTableBean: ArrayList<VirtualToursLinksTableBean> = ArrayList()

    private var draftName = ""
    private var payloadPropertyGuru = ""
    private var count = 1

    private var address = ""
    private var property_category_parent = ""
    private var property_category = ""

    private var mediaIDsArraylist = ArrayList<String>()
    private var imagesMediaURLArrayList = ArrayList<MediaURLMediaIDBean>()
    private var floorPlansMediaURLArrayList = ArrayList<MediaURLMediaIDBean>()
    private var videosMediaURLArrayList = ArrayList<String>()
    private var virtualToursMediaURLArrayList = ArrayList<String>()
    private var imagesMediaURLArrayListDB = ""
    private var floorPlansMediaURLArrayListDB = ""
    private var videosMediaURLArrayListDB = ""
    private var virtualToursMediaURLArrayListDB = ""

    /**
     * A single Gson instance is kept and reused for every conversion in this activity.
     */
    private val gson = Gson()

}
