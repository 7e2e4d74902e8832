package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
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
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.models.STMProPayloadRequest
import com.app.KFAgency.models.STMUnitDetailsDynamicModel
import com.app.KFAgency.models.SendDataAdditionalInfoModel
import com.app.KFAgency.models.SendDataPropertyFeaturesModel
import com.app.KFAgency.models.SendDataPropertyPhotoModel
import com.app.KFAgency.models.SendDataPropertyVideoModel
import com.app.KFAgency.models.videoEmbededURLModel
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.table.FloorPlansPathBean
import com.app.KFAgency.util.database.table.ImagesPathBean
import com.app.KFAgency.util.database.table.TableBean
import com.app.KFAgency.util.database.table.VideoLinksTableBean
import com.app.KFAgency.util.database.table.VideosPathTableBean
import com.app.KFAgency.util.database.table.VirtualToursLinksTableBean
import com.app.KFAgency.util.database.table.VirtualToursPathTableBean
import com.bigkoo.svprogresshud.SVProgressHUD
import com.google.gson.Gson
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Image
import com.wang.avi.AVLoadingIndicatorView
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotterknife.bindView
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * This activity is the callback target for Dexter permission results, for the photo, floor-plan,
 * video, virtual-tour, watermark and link adapter listeners, and for view clicks, so all of those
 * events are handled here on the main thread.
 */
class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener,
    VirtualToursAdapter.Listener,
    View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener,
    VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    /**
     * These lists are val: the list objects stay the same for the activity's life, and only their
     * contents change through add, remove or clear.
     */
    private val photoArrayList = ArrayList<PhotosBean>()
    private val watermarkoArrayList = ArrayList<PhotosBean>()
    private val watermarkoArrayList1 = ArrayList<String>()
    private val watermarkPortraitArrayList1 = ArrayList<String>()
    private val videosLinksArrayList = ArrayList<String>()
    private val virtualToursLinksArrayList = ArrayList<String>()
    /**
     * Unlike the val lists above, these start as null. A null list is not the same as an empty
     * one, so each use needs a null check or an assignment first.
     */
    private var imagesArrayList: ArrayList<Image>? = null
    private var imagesCaptionArrayList: ArrayList<ImageBean1>? = null
    private var cameraImageList: ArrayList<File>? = null
    private var floorPlansImagesArrayList: ArrayList<Image>? = null
    private var videosArrayList: ArrayList<Image>? = null
    private var videosThumbnailArrayList: ArrayList<Bitmap>? = null
    private var virtualToursArrayList: ArrayList<Image>? = null
    private var virtualToursThumbnailArrayList: ArrayList<Bitmap>? = null
    private var editedImageArrayList: ArrayList<Image>? = null
    private var editedFlag: String? = null
    private var mergedTemplateImages: ArrayList<Bitmap>? = null
    private var mergedFloorPlansTemplateImages: ArrayList<Bitmap>? = null
    private var unmergedCameraGalleryPhotos: ArrayList<Bitmap>? = null
    private var unmergedCameraGalleryPhotosFile: ArrayList<File>? = null
    private var mergedCameraGalleryPhotos: ArrayList<Bitmap>? = null
    private var mergedCameraGalleryPhotosFile: ArrayList<File>? = null
    private var mergedFloorPlansImages: ArrayList<Bitmap>? = null
    private var mergedFloorPlansImagesFile: ArrayList<File>? = null
    private var compressedVideosDestinationPath: ArrayList<String>? = null
    private var compressedVideosDestinationPathFile: ArrayList<File>? = null
    private var compressedVirtualToursDestinationPath: ArrayList<String>? = null
    private var compressedVirtualToursDestinationPathFile: ArrayList<File>? = null
    /**
     * HashMap keys are unique, so putting a second link under an existing Int key replaces the
     * earlier bean and does not add one.
     */
    private var videoLinksHashMap: HashMap<Int, VideoLinksBean>? = null
    private var videoLinksArrayList: ArrayList<VideoLinksBean>? = null
    /**
     * The same rule applies here: one String per Int key, and a repeated key overwrites the
     * earlier entry.
     */
    private var virtualToursLinksHashMap: HashMap<Int, String>? = null
    private var virtualToursLinksArrayList1: ArrayList<String>? = null
    private var embedVirtualToursArrayList: ArrayList<String>? = null
    private var videoLinksEmbedVideoLinksArrayList: ArrayList<VideoLinksBean>? = null

    /**
     * kotterknife bindView is lazy. Each view is looked up on first access, so it must not be read
     * before the content view is set, and an id missing from the layout throws at that point.
     */
    private val rv_photosImages by bindView<RecyclerView>(R.id.rv_photosImages)
    private val rv_watermarkImages by bindView<RecyclerView>(R.id.rv_watermarkImages)
    private val rv_videos by bindView<RecyclerView>(R.id.rv_videos)
    private val rv_floorPlans by bindView<RecyclerView>(R.id.rv_floorPlans)
    private val rv_watermarkFloorPlansImages by bindView<RecyclerView>(R.id.rv_watermarkFloorPlansImages)
    private val rv_virtualTours by bindView<RecyclerView>(R.id.rv_virtualTours)
    private val rv_videosLink by bindView<RecyclerView>(R.id.rv_videosLink)
    private val rv_virtualToursLink by bindView<RecyclerView>(R.id.rv_virtualToursLink)
    private val expandableLayout_videos by bindView<ExpandableLayout>(R.id.expandableLayout_videos)
    private val expandableLayout_virtualTours by bindView<ExpandableLayout>(R.id.expandableLayout_virtualTours)
    private val iv_videos by bindView<ImageView>(R.id.iv_videos)
    private val iv_virtualTours by bindView<ImageView>(R.id.iv_virtualTours)
    private val ll_addAnotherVideo by bindView<LinearLayout>(R.id.ll_addAnotherVideo)
    private val ll_addAnotherVirtualTour by bindView<LinearLayout>(R.id.ll_addAnotherVirtualTour)
    private val et_caption by bindView<EditText>(R.id.et_caption)
    private val tv_termsAndConditions by bindView<TextView>(R.id.tv_termsAndConditions)
    private val ll_saveDraft by bindView<LinearLayout>(R.id.ll_saveDraft)
    private val ll_postAndActivate by bindView<LinearLayout>(R.id.ll_postAndActivate)
    private val rl_transparent by bindView<RelativeLayout>(R.id.rl_transparent)
    private val avl by bindView<AVLoadingIndicatorView>(R.id.avl)
    private val ll_videos by bindView<LinearLayout>(R.id.ll_videos)
    private val ll_virtualTours by bindView<LinearLayout>(R.id.ll_virtualTours)

    private var photosAdapter: PhotosAdapter? = null
    private var watermarkAdapter: WatermarkAdapter? = null
    /**
     * This starts at 0, which is a usable index only when the watermark list is non-empty.
     */
    private var watermarkAdapterPosition = 0
    private var floorPlansAdapter: FloorPlansAdapter? = null
    private var watermarkFloorPlansAdapter: WatermarkFloorPlansAdapter? = null
    private var watermarkFloorPlansAdapterPosition = 0
    private var videosAdapter: VideosAdapter? = null
    private var videoLinksAdapter: VideosLinksAdapter? = null
    private var virtualToursAdapter: VirtualToursAdapter? = null
    private var virtualToursLinksAdapter: VirtualToursLinksAdapter? = null
    private var editedImagePosition = 0
    private var path: String? = null
    private var photoImageFile: File? = null
    private var videoFile: File? = null
    private val outputDir: String? = null

    /**
     * Each Bitmap field keeps its pixel memory reachable for as long as the activity lives, unless
     * the field is reset to null.
     */
    private var bitmap_watermark: Bitmap? = null
    private var bitmap_background: Bitmap? = null
    private var newBitmap: Bitmap? = null
    private var newBitmap1: Bitmap? = null
    private var imageHeight = 0
    private var imageWidth = 0
    private var rotatedBitmap: Bitmap? = null
    /**
     * This starts true, so until the flag is cleared the screen treats no floor plan as chosen.
     */
    private var floorImgNotSelected = true

    private val terms_condition by bindView<LinearLayout>(R.id.ll_terms_condition_layout)
    private val ic_back by bindView<ImageView>(R.id.ic_back)
    private val iv_toggleOff by bindView<ImageView>(R.id.iv_toggleOff)
    private val iv_toggleOn by bindView<ImageView>(R.id.iv_toggleOn)
    private var isActiveVideos = false
    private var isActiveVirtualTours = false
    private var activityCreated = false
    private var backGroundImageUrl: String? = null

    private val ACTION_REQUEST_EDITIMAGE = 0
    private val ACTION_REQUEST_PHOTOS = 0
    private val ACTION_REQUEST_FLOORPLANS = 0
    private val ACTION_REQUEST_VIDEOS = 0
    private val ACTION_REQUEST_VIRTUAL_TOURS = 0
    private val REQUEST_VIDEO_TRIMMER = 0
    private val ACTION_REQUEST_VIDEO_TRIM = 0
    private val REQUEST_VIRTUAL_TOUR_TRIMMER = 0
    /**
     * Disposables added here can be cancelled together with one dispose() call. After dispose(),
     * any disposable added to it is disposed at once and never runs.
     */
    private val compositeDisposable = CompositeDisposable()
    private var editedImageFileUri: Uri? = null
    private var editedImageFilePath: String? = null
    private val allowedVideoFileExtensions: Array<String>? = null
    private val videosMimeTypes =
        ArrayList<String>()
    private val EXTRA_VIDEO_PATH: String? = null

    private var address: String? = null
    private var property_category_parent: String? = null
    private var property_category: String? = null
    private var district: String? = null
    private var unit_details: String? = null
    private var unit_detailsArrayList: ArrayList<STMUnitDetailsDynamicModel>? = null
    private var unit_details_optional: String? = null
    private var unit_details_optionalArrayList: ArrayList<STMUnitDetailsDynamicModel>? = null
    private var location: String? = null
    /**
     * These ids are Int?, so null ("not known yet") stays distinct from 0.
     */
    private var posting_type_id: Int? = null
    private var furnishing: String? = null
    private var furnishingOptions: String? = null
    private var unitFeatures: String? = null
    private var facilities: String? = null
    private var keys_on_hand: String? = null
    private var private_notes: String? = null
    private var note_to_agents: String? = null
    private var description: String? = null
    private var headline: String? = null
    private var videos: ArrayList<videoEmbededURLModel>? = null
    private var tours: ArrayList<String>? = null
    private var photo: ArrayList<SendDataPropertyPhotoModel>? = null
    private var floor_plan: ArrayList<String>? = null
    private var video: ArrayList<SendDataPropertyVideoModel>? = null
    private var vr: ArrayList<SendDataPropertyVideoModel>? = null
    private var propertyguru_id: Int? = null
    private var stm_pro_id: Int? = null
    private var property_posted_date: String? = null
    /**
     * The element type is String?, so individual entries may be null even when the list itself is
     * not.
     */
    private var selectedVideos: MutableList<String?>? = null
    private var selectedVirtualTours: MutableList<String?>? = null
    /**
     * One Gson instance is reused for every conversion instead of building a new one per call.
     */
    private val gson = Gson()
    private var mainBitmap: Bitmap? = null

    /**
     * Every listed view sends its click to this activity's onClick, which must tell the views
     * apart by id. A view that is added here but not handled there does nothing when tapped.
     */
    private fun setOnClicks() {
        terms_condition.setOnClickListener(this)
        et_caption.setOnClickListener(this)
        ll_addAnotherVideo.setOnClickListener(this)
        ll_addAnotherVirtualTour.setOnClickListener(this)
        tv_termsAndConditions.setOnClickListener(this)
        ll_saveDraft.setOnClickListener(this)
        ll_postAndActivate.setOnClickListener(this)
        ic_back.setOnClickListener(this)
        iv_toggleOff.setOnClickListener(this)
        iv_toggleOn.setOnClickListener(this)
    }

    /**
     * This stays null until a progress HUD is created, so callers must check for null before
     * showing or dismissing it.
     */
    private var mSVProgressHUD: SVProgressHUD? = null
    private var mDb: AppDatabase? = null
    /**
     * These ints default to 0, so 0 also stands for "not set".
     */
    private var stmProID = 0
    private var formId = 0
    private var id_2 = 0
    private var fetchFromDB = 0
    private var tableBean: TableBean? = null
    private var ownerId = 0
    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, so this must be set before the first network call.
     */
    lateinit var apiClient: ApiClient
    /**
     * The same lateinit rule applies here: this must be assigned before any code passes it to a
     * PhotosAdapter.
     */
    lateinit var photosAdapterListener: PhotosAdapter.PhotosAdapterListener
    /**
     * This is public and nullable, so code outside the class can replace or clear it, and every
     * use needs a null check.
     */
    var loadingDialog: Dialog? = null
    private var locationObject: LocationRequestModel? = null
    private var fetchedFromDBImagesArrayList: ArrayList<Bitmap>? = null
    private var fetchVirtualToursPathTableBean: ArrayList<VirtualToursPathTableBean>? = null
    private var fetchVirtualToursLinksTableBean: ArrayList<VirtualToursLinksTableBean>? = null
    private var addtional_info: SendDataAdditionalInfoModel? = null
    private var property_features: SendDataPropertyFeaturesModel? = null
    private var sTMProPayloadRequest: STMProPayloadRequest? = null
    private var payloadPropertyGuru: String? = null
    private var count = 0
    private var mediaIDsArraylist: ArrayList<String>? = null
    private var imagesMediaURLArrayList: ArrayList<MediaURLMediaIDBean>? = null
    private var floorPlansMediaURLArrayList: ArrayList<MediaURLMediaIDBean>? = null
    private var videosMediaURLArrayList: ArrayList<MediaURLMediaIDBean>? = null
    private var virtualToursMediaURLArrayList: ArrayList<MediaURLMediaIDBean>? = null
    private var imagesMediaURLArrayListDB: String? = null
    private var floorPlansMediaURLArrayListDB: String? = null
    private var videosMediaURLArrayListDB: String? = null
    private var virtualToursMediaURLArrayListDB: String? = null
    private var fetchImagesPathBeanById: ArrayList<ImagesPathBean>? = null
    private var fetchFloorPlansPathBeanById: ArrayList<FloorPlansPathBean>? = null
    private var fetchVideoPathTableBean: ArrayList<VideosPathTableBean>? = null
    private var fetchVideoLinksTableBean: ArrayList<VideoLinksTableBean>? = null
    private var draftName: String? = null
}
