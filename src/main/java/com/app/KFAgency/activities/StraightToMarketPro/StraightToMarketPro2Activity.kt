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
import android.os.Environment
import java.util.ArrayList
import java.util.HashMap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.database.AppExecutors
import com.google.gson.reflect.TypeToken
import iamutkarshtiwari.github.io.ananas.BaseActivity
import java.lang.reflect.Type
import com.app.KFAgency.models.Agent
import com.app.KFAgency.models.Available
import com.app.KFAgency.models.Bathrooms
import com.app.KFAgency.models.Bedrooms
import com.app.KFAgency.models.Cover
import com.app.KFAgency.models.Dates
import com.app.KFAgency.models.Extrarooms
import com.app.KFAgency.models.Features
import com.app.KFAgency.models.FloorArea
import com.app.KFAgency.models.LandArea
import com.app.KFAgency.models.MaintenanceFee
import com.app.KFAgency.models.Media
import com.app.KFAgency.models.Price
import com.app.KFAgency.models.Property
import com.app.KFAgency.models.PropertyUnit
import com.app.KFAgency.models.STMProPayloadRequestLocation
import com.app.KFAgency.models.Sizes
import com.app.KFAgency.models.Tenancy
import com.app.KFAgency.models.TenantedUntilDate
import com.app.KFAgency.models.TypeRequestModel
import com.app.KFAgency.util.SharedPref
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.app.KFAgency.models.SaveSTMProDetailsRequest
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker
import android.media.ExifInterface
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.GetWatermarkResponse
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.ImageEditor.FileUtils
import com.bumptech.glide.Glide
import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity
import iamutkarshtiwari.github.io.ananas.editimage.ImageEditorIntentBuilder
import iamutkarshtiwari.github.io.ananas.editimage.utils.BitmapUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.database.Cursor
import android.media.ThumbnailUtils
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.vincent.videocompressor.VideoCompress
import java.util.Date
import android.graphics.Matrix
import com.app.KFAgency.models.PropertyGuruListingResponse
import com.app.KFAgency.models.SaveSTMProDetailsMediaRequest
import com.app.KFAgency.models.SaveSTMProDetailsResponse
import com.app.KFAgency.models.UpdatePropertyInPortalRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import com.app.KFAgency.models.PropertyGuruMediaResponse
import com.app.KFAgency.models.UpdatePropertyInPortalResponse
import android.widget.Toast.LENGTH_SHORT
import com.app.KFAgency.models.GetModerationStatusResponse
import android.view.View.GONE
import android.view.View.VISIBLE
import com.app.KFAgency.models.ActivateListingRequest
import com.app.KFAgency.models.ActivateListingResponse
import com.app.KFAgency.models.GetCreditCostsResponse
import com.app.KFAgency.models.LocationCoordinatesRequestModel
import com.app.KFAgency.models.RestoreListingResponse
import com.app.KFAgency.util.database.table.PGListingBean
import android.graphics.Canvas
import com.app.KFAgency.activities.BD.BDActivity
import com.karumi.dexter.MultiplePermissionsReport
import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import kotlin.math.roundToInt
import android.os.AsyncTask
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest


/**
 * Open, with protected hooks, so another screen can reuse the whole flow. The activity is itself
 * the listener for all eight adapters that onCreate creates and for every clickable view, so each
 * adapter callback and each button ends in a method of this class, and all of them read and write
 * the same list fields below.
 */
open class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener,
    VirtualToursAdapter.Listener,
    View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener,
    VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {
    /**
     * Passed as the first argument to the photo, floor plan, video and tour adapters; setdata
     * empties it each time it runs and nothing in this class adds to it.
     */
    private val photoArrayList = ArrayList<PhotosBean>()
    /**
     * Backing list for both watermark strips; setdata refills it with four identical PhotosBean
     * placeholders, so each strip starts with four entries before any watermark URLs arrive from
     * the server.
     */
    private val watermarkoArrayList = ArrayList<PhotosBean>()
    /**
     * Landscape watermark URLs by strip position. getWatermarks puts an empty string at index 0
     * and then the server's paths, so after a reply with two images the list is ["", first,
     * second]. Position 0 therefore means no watermark, which is why the load tasks skip the merge
     * and only resize the photo when watermarkAdapterPosition is 0.
     */
    private val watermarkoArrayList1 = ArrayList<String>()
    /**
     * Portrait URLs in the same order and with the same empty first entry as watermarkoArrayList1;
     * the load tasks read this list instead, at the same index, when the photo is not wider than
     * it is tall.
     */
    private val watermarkPortraitArrayList1 = ArrayList<String>()
    /**
     * One entry per video link input row; the value "1" is only a row marker and is never read as
     * a link. setdata leaves a single row and each Add Another Video tap appends one more.
     */
    private val videosLinksArrayList = ArrayList<String>()
    /**
     * One entry per tour link input row, managed like videosLinksArrayList: setdata leaves one and
     * Add Another Virtual Tour appends.
     */
    private val virtualToursLinksArrayList = ArrayList<String>()
    /*ArrayList*/
    private var imagesArrayList = ArrayList<Image>()
    /**
     * Caption state per picked photo, in the same order as imagesArrayList. Each ImageBean1 holds
     * uri, path, caption and an isSelected flag: onItemClick marks one as selected, the caption
     * watcher writes into it, and onItemDeleteClick removes the same index here as in the bitmap
     * lists. The save buttons turn each entry into an ImagesPathBean row, and saveStmPro uses
     * these captions only when no photo rows were read back from the database.
     */
    private var imagesCaptionArrayList: ArrayList<ImageBean1> = ArrayList()
    var cameraImageList: ArrayList<File> = ArrayList()
    /**
     * Floor plan images picked in this session or restored from the draft JSON; onActivityResult
     * appends picks and hands the list to floorPlansAdapter, both save buttons write one
     * FloorPlansPathBean per entry, and setMainBitmap replaces an entry after an edit.
     */
    private var floorPlansImagesArrayList = ArrayList<Image>()
    /*ArrayList*/
    private var videosArrayList = ArrayList<Image?>()
    /**
     * One thumbnail per compressed video, appended by setThumbnailInVideoList. Both save buttons
     * write video rows only when this list and compressedVideosDestinationPath have the same size,
     * and the thumbnail at each index is stored together with the path at that same index.
     */
    private var videosThumbnailArrayList: ArrayList<Bitmap> = ArrayList()
    /*ArrayList*/
    private var virtualToursArrayList = ArrayList<Image>()
    /**
     * Tour thumbnails, kept in step with compressedVirtualToursDestinationPath in the same way as
     * the video thumbnails; the same size check guards the tour rows on save.
     */
    private var virtualToursThumbnailArrayList: ArrayList<Bitmap> = ArrayList()
    /**
     * Copy of the list being edited, refilled by onItemEditClick or onFloorPlansItemEditClick.
     * ArrayList.addAll copies references, so the Image objects here are the same objects as in the
     * source list, and the path and uri that setMainBitmap writes into an entry change the source
     * list's entry as well.
     */
    private var editedImageArrayList: ArrayList<Image> = ArrayList()
    /**
     * Which list an editor result belongs to: "PhotosEdit" or "FloorPlansEdit", compared in
     * setMainBitmap. Any other value, including the initial empty string, makes setMainBitmap keep
     * the bitmap without touching either list.
     */
    private var editedFlag: String = ""
    /**
     * The watcher currently attached to et_caption. onItemClick removes it before installing a new
     * one, so the field carries only the latest tapped photo's watcher instead of one more watcher
     * per tap.
     */
    private var captionWatcher: TextWatcher? = null
    /**
     * Watermark template bitmaps shared with the photo and floor plan adapters;
     * onWatermarkItemClick replaces its content in place, and onCreate reassigns it from the draft
     * JSON and then appends the decoded image paths.
     */
    private var mergedTemplateImages = ArrayList<Bitmap>()
    private var mergedFloorPlansTemplateImages = ArrayList<Bitmap?>()
    /**
     * Resized originals without a watermark, at most 500 px on the longer side, rebuilt from the
     * captions by refreshUnmergedPhotos and loadSavedMediaFromDb. The file list after it holds one
     * cache file per bitmap and is sent as the "nowatermark_photo[]" parts of the media save.
     */
    private var unmergedCameraGalleryPhotos: ArrayList<Bitmap> = ArrayList()
    private var unmergedCameraGalleryPhotosFile: ArrayList<File> = ArrayList()
    /**
     * Photos as delivered by sendBitmapToActivity, watermarked or only resized, indexed by adapter
     * position. Its file list is rebuilt from this list on every delivery; that file list is what
     * Post & Activate counts (five or more), what goes out as "photo[][file]" parts, and what the
     * photo upload step sends one by one.
     */
    private var mergedCameraGalleryPhotos: ArrayList<Bitmap> = ArrayList()
    private var mergedCameraGalleryPhotosFile: ArrayList<File> = ArrayList()
    /**
     * Scratch list for floor plans: the floor plan paths put one bitmap in, write it to a file and
     * clear it again, so between calls it is normally empty.
     */
    private var mergedFloorPlansImages = ArrayList<Bitmap>()
    /**
     * One file per floor plan position, written or replaced by getBitmapFromUriForFloor and
     * sendFloorsPlansBitmapToActivity. Both buttons require at least one entry; the media save
     * sends them as "floor_plan[]" parts and the floor plan step uploads them in order with class
     * "UFLOO".
     */
    private var mergedFloorPlansImagesFile: ArrayList<File> = ArrayList()
    /**
     * Output paths of videos whose compression succeeded, in completion order;
     * onVideosItemDeleteClick removes by adapter position. Post & Activate turns them into the
     * File list below, which sendVideosToServer, the media save and the video upload step read.
     */
    var compressedVideosDestinationPath: ArrayList<String> = ArrayList()
    private var compressedVideosDestinationPathFile: ArrayList<File> = ArrayList()
    /**
     * Output paths of compressed tours, handled like the video paths and turned into their File
     * list on Post & Activate.
     */
    var compressedVirtualToursDestinationPath: ArrayList<String> = ArrayList()
    private var compressedVirtualToursDestinationPathFile: ArrayList<File> = ArrayList()
    /**
     * Video link rows keyed by the adapter's row number, merged in by onSendVideoLinksData. The
     * upload chain copies its values into videoLinksArrayList in the map's iteration order when
     * the video link step starts.
     */
    private var videoLinksHashMap = HashMap<Int, VideoLinksBean>()
    /**
     * Rebuilt from videoLinksHashMap right before the video link uploads;
     * postPropertyGuruVideoLinks reads entry count from it, so it must not change while that step
     * runs.
     */
    private var videoLinksArrayList: ArrayList<VideoLinksBean> = ArrayList()
    /**
     * Last link queued for each row key; onSendVideoLinksData skips keys whose link is unchanged,
     * so sending the same rows twice writes each link to the database only once.
     */
    private val savedVideoLinks = HashMap<Int, String>()
    /**
     * Last tour link queued per row key, used by onSendVirtualToursLinksData the same way as
     * savedVideoLinks.
     */
    private val savedVirtualToursLinks = HashMap<Int, String>()
    /**
     * Tour links keyed by row, accumulated from onSendVirtualToursLinksData; the upload chain
     * copies its values into virtualToursLinksArrayList1 when the tour link step starts.
     */
    private var virtualToursLinksHashMap = HashMap<Int, String>()
    private var virtualToursLinksArrayList1: ArrayList<String> = ArrayList()
    /**
     * Embedded tour strings; the tours links adapter receives the list object created here, and
     * onCreate later reassigns the field from the draft's embedVirtualTours JSON.
     */
    private var embedVirtualToursArrayList = ArrayList<String>()
    /**
     * Video links with their embed form, given to the video links adapter when it is built;
     * onCreate reassigns the field from the draft JSON after that.
     */
    private var videoLinksEmbedVideoLinksArrayList = ArrayList<VideoLinksBean>()
    /**
     * Views bound with kotterknife bindView are looked up by id on first access, so none of them
     * may be read before setContentView in onCreate; after that each lookup is cached.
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
    /**
     * Created in onCreate and used by nearly every callback, so adapter callbacks and disk tasks
     * that touch adapters must not run before onCreate has built them.
     */
    private lateinit var photosAdapter: PhotosAdapter
    private lateinit var watermarkAdapter: WatermarkAdapter
    /**
     * Index of the chosen photo watermark in the URL lists, 0 meaning none. Each save writes it
     * into every ImagesPathBean row, and restoring a draft puts the stored value back into the
     * photos adapter.
     */
    private var watermarkAdapterPosition = 0
    private lateinit var floorPlansAdapter: FloorPlansAdapter
    private lateinit var watermarkFloorPlansAdapter: WatermarkFloorPlansAdapter
    /**
     * Index of the chosen floor plan watermark; written into each FloorPlansPathBean on save and
     * passed to floorPlansAdapter when the strip is tapped.
     */
    private var watermarkFloorPlansAdapterPosition = 0
    /*VideosAdapter*/
    private lateinit var videosAdapter: VideosAdapter
    private lateinit var videoLinksAdapter: VideosLinksAdapter
    /*VirtualToursAdapter*/
    private lateinit var virtualToursAdapter: VirtualToursAdapter
    private lateinit var virtualToursLinksAdapter: VirtualToursLinksAdapter
    /**
     * Index in editedImageArrayList and in the target list that setMainBitmap replaces; it has to
     * be valid for both lists when the editor result arrives.
     */
    private var editedImagePosition = 0
    /**
     * Source file path handed to the image editor by editImageClick; set from the tapped Image
     * just before the editor opens.
     */
    private var path: String? = null
    private var photoImageFile: File? = null
    private var videoFile: File? = null
    /**
     * Public Movies directory where compressVideoNew and compressVirtualTours write their .mp4
     * outputs; it is resolved once, when the activity object is constructed.
     */
    protected val outputDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES).absolutePath
    private var bitmap_watermark: Bitmap? = null
    private var bitmap_background: Bitmap? = null
    /**
     * Canvas target of getBitmap and getBitmapPortrait. Each call assigns a new bitmap here and
     * returns it, so a caller that needs a result must keep the returned bitmap; the field only
     * ever holds the latest composition.
     */
    private lateinit var newBitmap: Bitmap
    /**
     * Background kept when it already has one of the sizes the watermark tasks test for, so it is
     * composed without another scaling step.
     */
    private var newBitmap1: Bitmap? = null
    private var imageHeight = 0
    private var imageWidth = 0
    private var rotatedBitmap: Bitmap? = null
    private var floorImgNotSelected = true
    val terms_condition: LinearLayout by bindView(R.id.terms_condition)
    private val ic_back by bindView<ImageView>(R.id.ic_back)
    private val iv_toggleOff by bindView<ImageView>(R.id.iv_toggleOff)
    private val iv_toggleOn by bindView<ImageView>(R.id.iv_toggleOn)
    /**
     * Toggle state for the videos section: while false, the next tap collapses the section and
     * sets it true; while true, the tap expands it and sets it false. It starts false, so the
     * first tap collapses the section.
     */
    private var isActiveVideos = false
    /**
     * Same toggle order for the virtual tours section: false means the next tap collapses it.
     */
    private var isActiveVirtualTours = false
    /**
     * Set at the end of the first onResume, so the scroll and progress work there happens once per
     * activity instance and not again after returning from a picker, the editor or the viewer.
     */
    private var activityCreated = false
    /**
     * URL of the background image; getBackGroundImage stores the first reply and
     * getBackGroundImage1 overwrites it with the URL it then loads into the screen.
     */
    private var backGroundImageUrl = ""
    /**
     * Request codes; onActivityResult routes each result by comparing against these, so they must
     * stay distinct. The photo code is checked through ImagePicker.shouldHandleResult, the others
     * directly together with RESULT_OK.
     */
    private val ACTION_REQUEST_EDITIMAGE = 1
    private val ACTION_REQUEST_PHOTOS = 100
    private val ACTION_REQUEST_FLOORPLANS = 3
    private val ACTION_REQUEST_VIDEOS = 4
    private val ACTION_REQUEST_VIRTUAL_TOURS = 5
    private val REQUEST_VIDEO_TRIMMER = 6
    private val ACTION_REQUEST_VIDEO_TRIM = 7
    private val REQUEST_VIRTUAL_TOUR_TRIMMER=8
    /**
     * Holds the editor bitmap load. loadImage clears it before each load and onPause clears it
     * too, which disposes a pending load so that its bitmap never reaches setMainBitmap.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * File URI of the latest editor output, built in setMainBitmap from editedImageFilePath and
     * written into the edited list entry.
     */
    private lateinit var editedImageFileUri: Uri
    private var editedImageFilePath: String = ""
    // Allowed video file extensions
    private val allowedVideoFileExtensions = arrayOf("mkv", "mp4", "3gp", "mov", "mts")
    private val videosMimeTypes =
        ArrayList<String>()
    private val EXTRA_VIDEO_PATH = "EXTRA_INPUT_URI"
    /**
     * Listing fields that saveStmPro copies out of tableBean just before it builds
     * SaveSTMProDetailsRequest; none of them is read from the views on this screen.
     */
    private var address: String? = null
    private var property_category_parent: String? = null
    private var property_category: String? = null
    private var district: String? = null
    private var unit_details: String? = null
    /**
     * Unit detail rows decoded from the JSON in unit_details; saveStmPro logs the sizes of this
     * list and the optional one below with !!, so both must decode to non-null lists.
     */
    private var unit_detailsArrayList: ArrayList<STMUnitDetailsDynamicModel>? = null
    private var unit_details_optional: String? = null
    private var unit_details_optionalArrayList: ArrayList<STMUnitDetailsDynamicModel>? = null
    private var location: String? = null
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
    /**
     * Video link entries for the save request, rebuilt by saveStmPro from the video link rows that
     * loadSavedMediaFromDb read back from the database.
     */
    private var videos: ArrayList<videoEmbededURLModel>? = ArrayList()
    /**
     * Embedded tour links for the save request, rebuilt the same way from the stored tour link
     * rows.
     */
    private var tours: ArrayList<String>? = ArrayList()
    /**
     * Photo entries for the save request; only the caption is filled and the first field is always
     * the empty string.
     */
    private var photo: ArrayList<SendDataPropertyPhotoModel> = ArrayList()
    private var floor_plan: ArrayList<String> = ArrayList()
    /**
     * Per-file video entries named after each compressed video file; sendVideosToServer refills it
     * before saveStmPro builds the request.
     */
    private var video: ArrayList<SendDataPropertyVideoModel>? = ArrayList()
    /**
     * Per-file tour entries named after each compressed tour file; sendVirtualToursToServer
     * refills it.
     */
    private var vr: ArrayList<SendDataPropertyVideoModel>? = ArrayList()
    private var propertyguru_id: Int? = null
    /** The kept listing a save changes: none for a new listing (the edit flow sets its own). */
    protected var stm_pro_id: Int? = null
    private var property_posted_date: String? = null
    private var selectedVideos: List<String>? = null
    private var selectedVirtualTours: List<String>? = null
    private val gson = Gson()
    /**
     * Latest bitmap from the image editor. setMainBitmap recycles the previous one before keeping
     * the next, so no other code may keep drawing a bitmap taken from this field.
     */
    private var mainBitmap: Bitmap? = null
    /**
     * Progress overlay shown with a fixed timeout after the first resume and after a watermark
     * change; sendFloorsPlansBitmapToActivity dismisses it early when the last floor plan file has
     * been replaced.
     */
    private var mSVProgressHUD: SVProgressHUD? = null
    /**
     * Local database handle, set in onCreate before any disk task is queued; all reads and writes
     * here go through personDao(), asserted with !! at most call sites.
     */
    private var mDb: AppDatabase? = null
    /**
     * Id of the saved record from saveSTMProDetails. It stays 0 until that save succeeds, and
     * postPropertyGuruListing links the listing to the record only when it is non-zero, so with 0
     * the chain stops after the listing call.
     */
    var stmProID: Int = 0
    /**
     * Draft row id from the "formId" intent extra, 0 when the extra is missing; every path, link
     * and thumbnail row is saved under it, loadSavedMediaFromDb reads by it and deleteDraft
     * removes by it.
     */
    private var formId = 0
    /**
     * Row id handed to every new row bean. It starts at 0, which the save helpers and the inline
     * tour link writer read as a new row that needs the current maximum id plus one.
     */
    private var id_2 = 0
    /**
     * 1 when the intent asks for the draft's stored media lists and path rows to be restored as
     * well; any other value, including the default 0, skips both restore tasks.
     */
    private var fetchFromDB = 0
    /**
     * The draft row, read on the disk thread in onCreate through loadFormBean. loadDraft and
     * saveStmPro dereference it with !!, so both require the row to exist.
     */
    private var tableBean: TableBean? = null
    /**
     * Id of the listing returned by the listing call; it is the owner of every media upload and
     * the listing id passed to getCreditCosts and activation.
     */
    var ownerId: Int = 0
    lateinit var apiClient: ApiClient
    lateinit var photosAdapterListener: PhotosAdapter.PhotosAdapterListener
    var loadingDialog: Dialog? = null
    /**
     * Location decoded from the draft's location JSON. loadDraft reads its coordinates, codes and
     * names with !!, so the stored JSON must contain a location with coordinates.
     */
    private var locationObject: LocationRequestModel? = null
    private var fetchedFromDBImagesArrayList = ArrayList<Bitmap>()
    private var fetchVirtualToursPathTableBean : ArrayList<VirtualToursPathTableBean> = ArrayList()
    private var fetchVirtualToursLinksTableBean : ArrayList<VirtualToursLinksTableBean> = ArrayList()
    private var addtional_info: SendDataAdditionalInfoModel? = null
    private var property_features: SendDataPropertyFeaturesModel? = null
    /**
     * Listing payload built by loadDraft with status "DRAFT". saveSTMProMediaDetails posts it
     * after a successful media save; if it is still null there, the chain ends without any
     * message.
     */
    private var sTMProPayloadRequest: STMProPayloadRequest? = null
    private var payloadPropertyGuru = ""
    /**
     * Shared next-index cursor of every sequential upload step. Each step sends its item 0 by a
     * direct call; each reply sends item count and then increments it; the step that runs out
     * resets it to 1 and starts the next step at that step's item 0. Because all steps use this
     * one field, a second chain started while one is running would skip or repeat items.
     */
    private var count = 1
    /**
     * String form of the media field of each upload reply, in upload order; the last step joins
     * them with commas for the moderation status request. Replies without a body add nothing.
     */
    var mediaIDsArraylist: ArrayList<String> = ArrayList()
    /**
     * Media URL and id pairs per media kind, filled from each server listing during restore and
     * serialized into the JSON strings below for that listing's cached row.
     */
    var imagesMediaURLArrayList: ArrayList<MediaURLMediaIDBean> = ArrayList()
    var floorPlansMediaURLArrayList: ArrayList<MediaURLMediaIDBean> = ArrayList()
    var videosMediaURLArrayList: ArrayList<MediaURLMediaIDBean> = ArrayList()
    var virtualToursMediaURLArrayList: ArrayList<MediaURLMediaIDBean> = ArrayList()
    /**
     * JSON copies of the media lists above: read from the draft when fetchFromDB is 1, reset
     * before a restore page is read, and rewritten for each listing during restore.
     */
    var imagesMediaURLArrayListDB: String = ""
    var floorPlansMediaURLArrayListDB: String = ""
    var videosMediaURLArrayListDB: String = ""
    var virtualToursMediaURLArrayListDB: String = ""
    /**
     * Rows read back from the path and link tables by loadSavedMediaFromDb; they stay empty when
     * fetchFromDB is not 1 or nothing was stored. saveStmPro prefers these photo captions over the
     * in-memory ones.
     */
    private var fetchImagesPathBeanById : ArrayList<ImagesPathBean> = ArrayList()
    private var fetchFloorPlansPathBeanById : ArrayList<FloorPlansPathBean> = ArrayList()
    private var fetchVideoPathTableBean : ArrayList<VideosPathTableBean> = ArrayList()
    private var fetchVideoLinksTableBean : ArrayList<VideoLinksTableBean> = ArrayList()
    /**
     * Label built in loadDraft from the listing type, location name, bedroom count and asking
     * price; saveSTMProMediaDetails sends it as the local id of the media save.
     */
    private var draftName = ""
    private val showSavedToast: () -> Unit = {
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show()
    }
    // Builds the save request from the stored listing and sends it on the UI thread
    private val saveStmPro: () -> Unit = {
        if (NetworkHelper.getInstance().isNetworkAvailable(applicationContext)) {
            // The whole build runs only with a network; otherwise the else branch shows a toast,
            // nothing is sent and the upload chain does not start. The request always carries the
            // single transaction type 1.
            var transaction_type: ArrayList<Int> = arrayListOf()
            transaction_type.add(1)

            // Every field below is read from tableBean with !!, so this lambda throws when the
            // draft row was not loaded; district, the furnishing strings and the three note fields
            // are asserted non-null as well.
            address = tableBean!!.locationName
            property_category_parent = tableBean!!.codePropertyType
            property_category = tableBean!!.propertyTypeSubCategoryID
            district = tableBean!!.propertyTypeDistrict!!
            unit_details = tableBean!!.unitDetailsArrayList
            unit_details_optional = tableBean!!.unitDetailsOptionalArrayList

            location = tableBean!!.location
            Log.e(
                "TAG",
                "onCreate: location ${location}",
            )
            val gson = Gson()
            val type_unit_details =
                object : TypeToken<ArrayList<STMUnitDetailsDynamicModel?>?>() {}.type

            val custom_field = object : TypeToken<LocationRequestModel>() {}.type

            // Gson returns null for a null JSON string, and the log below asserts both decoded
            // lists with !!, so the draft must hold both unit detail arrays. An empty array "[]"
            // gives an empty list and passes.
            unit_detailsArrayList =
                gson.fromJson<ArrayList<STMUnitDetailsDynamicModel>>(
                    unit_details,
                    type_unit_details
                )
            unit_details_optionalArrayList =
                gson.fromJson<ArrayList<STMUnitDetailsDynamicModel>>(
                    unit_details_optional,
                    type_unit_details
                )

            locationObject = gson.fromJson<LocationRequestModel>(location, custom_field)


            Log.e(
                "TAG",
                "onCreate: unit_detailsArrayList unit_details_optionalArrayList ${unit_detailsArrayList!!.size}${unit_details_optionalArrayList!!.size}",
            )
            Log.e(
                "TAG",
                "onCreate: locationObject ${locationObject?.street_name}",
            )

            furnishing = tableBean!!.pfFurnishing!!
            furnishingOptions = tableBean!!.pfFurnishingOptions!!
            unitFeatures = tableBean!!.pfUnitFeatures!!
            facilities = tableBean!!.pfFacilities!!

            val furnishingOp = ArrayList(furnishingOptions!!.split(","))
            val unitFea = ArrayList(unitFeatures!!.split(","))
            val facilit = ArrayList(facilities!!.split(","))
            val gsonFurnishing = object : TypeToken<ArrayList<String?>>() {}.type
            // Each selected-code column holds a JSON array of strings, e.g. ["F1","F2"]. Only the
            // first furnishing code is used, as the single furnishing value of the features model,
            // so that array needs at least one entry or the index throws.
            val selectedCodesFurnishings =
                gson.fromJson<ArrayList<String?>>(
                    tableBean!!.selectedCodesFurnishings,
                    gsonFurnishing
                )
            val selectedCodesFurnishingsOptions =
                gson.fromJson<ArrayList<String>>(
                    tableBean!!.selectedCodesFurnishingsOptions,
                    gsonFurnishing
                )
            val selectedCodesUnitFeatures =
                gson.fromJson<ArrayList<String>>(
                    tableBean!!.selectedCodesUnitFeatures,
                    gsonFurnishing
                )
            val selectedCodesFacilities =
                gson.fromJson<ArrayList<String>>(
                    tableBean!!.selectedCodesFacilities,
                    gsonFurnishing
                )

            // Features model: the single furnishing code plus the full code lists for furnishing
            // options, unit features and facilities, in that order.
            property_features = SendDataPropertyFeaturesModel(
                selectedCodesFurnishings[0],
                selectedCodesFurnishingsOptions,
                selectedCodesUnitFeatures,
                selectedCodesFacilities,
            )

            keys_on_hand = tableBean!!.odKeysOnHand!!
            private_notes = tableBean!!.odPrivateNotes!!
            note_to_agents = tableBean!!.odNotesForCobrokers!!

            // Keys on hand, private notes and notes for co-brokers go into the additional-info
            // block of the request, taken straight from the draft.
            addtional_info = SendDataAdditionalInfoModel(
                keys_on_hand,
                private_notes,
                note_to_agents,
            )

            description = tableBean!!.description
            headline = tableBean!!.headline

            // Rebuilt from fetchVideoLinksTableBean, which loadSavedMediaFromDb fills only when
            // the screen was opened with fetchFromDB 1; otherwise the request carries no video
            // links. Each entry pairs the link with its embed form.
            videos!!.clear()
            for (item in fetchVideoLinksTableBean) {
                videos!!.add(videoEmbededURLModel(item.youtubeLink,item.embedVideoLink))
            }

            // Tour links are rebuilt the same way, from the embed strings of the stored tour link
            // rows.
            tours!!.clear()
            for (item in fetchVirtualToursLinksTableBean) {
                tours!!.add(item.embedVirtualToursLink)
            }

            // The photo list is rebuilt on every save. Rows loaded from storage take precedence
            // whenever that list is non-empty. The in-memory captions are used
            // only when nothing was loaded.
            photo.clear();
            if (fetchImagesPathBeanById.isNotEmpty()) {
                for (item in fetchImagesPathBeanById!!) {
                    photo.add(SendDataPropertyPhotoModel("", item.imageCaption))
                }
            } else {
                if (imagesCaptionArrayList != null && imagesCaptionArrayList.size > 0) {
                    for (item in imagesCaptionArrayList) {
                        photo.add(SendDataPropertyPhotoModel("", item.caption))
                    }
                }
            }

            floor_plan.clear();
            if (fetchFloorPlansPathBeanById != null) {
                if (fetchFloorPlansPathBeanById!!.size > 0) {
                    for (item in fetchFloorPlansPathBeanById!!) {
                    }
                }
            } else {
                if (floorPlansImagesArrayList != null && floorPlansImagesArrayList!!.size > 0) {
                    for (item in floorPlansImagesArrayList!!) {
                    }
                }
            }

            // Argument order must match the SaveSTMProDetailsRequest constructor. The status sent
            // is the literal "ACT", and posting_type_id, propertyguru_id and property_posted_date
            // go out as they stand, null unless something assigned them.
            var saveSTMProDetailsRequest: SaveSTMProDetailsRequest
            saveSTMProDetailsRequest = SaveSTMProDetailsRequest(
                transaction_type,
                address,
                property_category_parent,
                property_category,
                district,
                posting_type_id,
                unit_detailsArrayList,
                unit_details_optionalArrayList,
                property_features,
                addtional_info,
                description,
                headline,
                videos,
                tours,
                locationObject,
                "ACT",
                photo,
                floor_plan,
                video,
                vr,
                propertyguru_id,
                stm_pro_id,
                property_posted_date,
            )

            Log.e(
                "TAG",
                "onClick: saveSTMProDetailsRequest $saveSTMProDetailsRequest",
            )
            // saveSTMProDetails changes views; runOnUiThread posts it to the main thread, or runs
            // it at once when the caller is already there, as it is when reached through
            // checkInternetFunction.
            runOnUiThread {
                Log.e(
                    "TAG",
                    "onClick: $sTMProPayloadRequest",
                )
                saveSTMProDetails(saveSTMProDetailsRequest)
            }

        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Registers this activity as click listener for the same controls that onCreate wires;
     * registering again only replaces the previous listener, so calling it more than once has no
     * extra effect.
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
     * Order matters here: the layout must be set before any bound view is touched, setdata must
     * seed the lists before the adapters wrap them, and the draft load is queued only after all
     * adapters exist, because its main-thread part notifies them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar and lets the window draw under the system bars; the later blocks
        // adjust these flags per API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        setContentView(R.layout.activity_straight_to_market_pro2)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // dark status bar icons
        }

        Log.d("onCreate", "onCreate: ${mergedFloorPlansImagesFile.size}")
        mSVProgressHUD = SVProgressHUD(this)

        Log.d("onCreate", "onCreate: StraightToMarketPro2Activity")

        // KitKat alone gets a translucent status bar; from Lollipop on, the translucent flag and
        // the FLAG_LAYOUT_NO_LIMITS set at the top are both cleared again through setWindowFlag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, false)
        }

        // Seeds the watermark placeholders and one empty link row per section before the adapters
        // below receive these lists.
        setdata()

        rv_photosImages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_floorPlans.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_videos.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_virtualTours.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)


        // Adapters receive these list objects themselves, so in-place changes followed by a notify
        // reach them. Where a field is later reassigned to a new list, the adapter keeps the old
        // one unless its own property is set as well, as onActivityResult and onWatermarkItemClick
        // do with imageArrayList.
        photosAdapter = PhotosAdapter(photoArrayList, this, imagesArrayList, mergedTemplateImages, watermarkoArrayList1, watermarkAdapterPosition, watermarkPortraitArrayList1, mergedCameraGalleryPhotos, fetchedFromDBImagesArrayList, 0)

        Log.d("onCreate", "selected image list size: ${floorPlansImagesArrayList.size}")
        floorPlansAdapter = FloorPlansAdapter(photoArrayList, this, floorPlansImagesArrayList, mergedTemplateImages, watermarkoArrayList1, watermarkAdapterPosition, watermarkPortraitArrayList1, 0)


        // The cast reuses the same photoArrayList object with a nullable element type; no copy is
        // made, so the videos adapter sees the same list as the others.
        videosAdapter = VideosAdapter(photoArrayList as ArrayList<PhotosBean?>, this, videosArrayList, videosThumbnailArrayList)

        virtualToursAdapter = VirtualToursAdapter(photoArrayList, this, virtualToursArrayList, virtualToursThumbnailArrayList)


        rv_photosImages.adapter = photosAdapter
        rv_floorPlans.adapter = floorPlansAdapter
        rv_videos.adapter = videosAdapter
        rv_virtualTours.adapter = virtualToursAdapter

        photosAdapter.setAdapterListener(this)
        floorPlansAdapter.setAdapterListener(this)
        videosAdapter.setAdapterListener(this)
        virtualToursAdapter.setAdapterListener(this)

        ic_back.setOnClickListener(this)
        iv_toggleOff.setOnClickListener(this)
        iv_toggleOn.setOnClickListener(this)

        rv_watermarkImages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_watermarkFloorPlansImages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Both watermark strips share the same three lists, so the URLs filled in by one
        // getWatermarks reply show up in both after their notify.
        watermarkAdapter = WatermarkAdapter(watermarkoArrayList, this, watermarkoArrayList1, watermarkPortraitArrayList1)
        rv_watermarkImages.adapter = watermarkAdapter

        watermarkFloorPlansAdapter = WatermarkFloorPlansAdapter(watermarkoArrayList, this, watermarkoArrayList1, watermarkPortraitArrayList1)
        rv_watermarkFloorPlansImages.adapter = watermarkFloorPlansAdapter

        watermarkAdapter.setAdapterListener(this)
        watermarkFloorPlansAdapter.setAdapterListener(this)

        rv_videosLink.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_virtualToursLink.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Link rows scroll vertically, unlike the horizontal media strips above; each links
        // adapter gets its row-marker list and its embed list.
        videoLinksAdapter = VideosLinksAdapter(videosLinksArrayList, this, videoLinksEmbedVideoLinksArrayList)
        virtualToursLinksAdapter = VirtualToursLinksAdapter(virtualToursLinksArrayList, this, embedVirtualToursArrayList)

        rv_videosLink.adapter = videoLinksAdapter
        rv_virtualToursLink.adapter = virtualToursLinksAdapter

        videoLinksAdapter.setAdapterListener(this)
        virtualToursLinksAdapter.setAdapterListener(this)


        iv_videos.setOnClickListener(this)
        iv_virtualTours.setOnClickListener(this)

        ll_addAnotherVideo.setOnClickListener(this)
        ll_addAnotherVirtualTour.setOnClickListener(this)

        ll_saveDraft.setOnClickListener(this)
        ll_postAndActivate.setOnClickListener(this)
        ll_videos.setOnClickListener(this)
        ll_virtualTours.setOnClickListener(this)
        terms_condition.setOnClickListener(this)



        // apiClient must exist before these calls. The three requests run concurrently and share
        // the one overlay, so whichever callback hides it first hides it for all of them.
        apiClient = ApiClient()
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getWatermark()
            getBackGroundImage()
            getWatermarks()
        } else {

            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }

        // Dialog shown by loadImage while an editor result is decoded and dismissed when that load
        // ends.
        loadingDialog = BaseActivity.getLoadingDialog(this, R.string.iamutkarshtiwari_github_io_ananas_loading, false)

        tv_termsAndConditions.paintFlags = tv_termsAndConditions.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // formId picks the draft row; fetchFromDB 1 adds the restore of its stored media lists and
        // rows.
        formId = intent.getIntExtra("formId", 0)
        fetchFromDB = intent.getIntExtra("fetchFromDB", 0)
        Log.e("TAG", "onCreate: formId " + formId)

        mDb = AppDatabase.getInstance(applicationContext)

        // Reads the draft off the main thread through the overridable loadFormBean. When a row
        // exists, loadDraft builds the listing payload on the same disk thread and the main thread
        // then decodes the stored media columns into the lists; without a row nothing is loaded
        // and the screen stays empty.
        AppExecutors.getInstance()?.diskIO()?.execute {
            tableBean = loadFormBean(mDb, formId)
            if (tableBean != null) {
                loadDraft()
                runOnUiThread {

                    // imagesRes is a comma-separated path list; empty segments are dropped, so
                    // "a.jpg,,b.jpg," gives exactly two paths.
                    val image: List<String> =
                        tableBean!!.imagesRes.split(",").filter { it.isNotEmpty() }

                    val loadedTemplateImagesGson: String =
                        tableBean!!.mergedTemplateImages

                    val loadedCameraGalleryPhotosGson: String =
                        tableBean!!.mergedCameraGalleryPhotos

                    val loadedFloorPlansImagesTemplateGson: String =
                        tableBean!!.mergedFloorPlansImages

                    val loadedVideoThumbnailImagesGson: String =
                        tableBean!!.selectedVideos

                    val loadedVirtualTourThumbnailImagesGson: String =
                        tableBean!!.selectedVirtualToursImages


                    val loadedVideoLinksEmbedVideoLinksGson: String =
                        tableBean!!.videoLinksEmbedVideoLinks

                    val loadedEmbedVirtualToursGson: String =
                        tableBean!!.embedVirtualTours

                    val typeFactoryImages: Type =
                        object : TypeToken<ArrayList<Bitmap?>?>() {}.type

                    val typeFactoryVideoThumbnail: Type =
                        object : TypeToken<ArrayList<Bitmap?>?>() {}.type

                    val typeFactoryVideoLinksEmbed: Type =
                        object : TypeToken<ArrayList<VideoLinksBean?>?>() {}.type

                    // Both fields are decoded from the same stored JSON, which gives two separate
                    // list objects with equal content.
                    mergedTemplateImages =
                        gson.fromJson(loadedTemplateImagesGson, typeFactoryImages)

                    fetchedFromDBImagesArrayList =
                        gson.fromJson(loadedTemplateImagesGson, typeFactoryImages)

                    mergedCameraGalleryPhotos =
                        gson.fromJson(loadedCameraGalleryPhotosGson, typeFactoryImages)


                    val typeFactoryImagesFile: Type =
                        object : TypeToken<ArrayList<File?>?>() {}.type

                    // The floor plan column is decoded as a list of File objects and replaces the
                    // whole floor plan file list, so the post check counts these restored files.
                    mergedFloorPlansImagesFile =
                        gson.fromJson(loadedFloorPlansImagesTemplateGson, typeFactoryImagesFile)


                    val typeFactoryStringArray: Type =
                        object : TypeToken<ArrayList<String?>?>() {}.type


                    // Each stored path is decoded and appended to both lists, after the entries
                    // already decoded from JSON.
                    for (stringImagePath in image) {
                        val bmp: Bitmap = BitmapFactory.decodeFile(stringImagePath)
                        mergedTemplateImages.add(bmp)
                        mergedCameraGalleryPhotos.add(bmp)
                    }

                    photosAdapter.notifyDataSetChanged()
                    videosAdapter.notifyDataSetChanged()
                    virtualToursAdapter.notifyDataSetChanged()

                    Log.d(
                        "onCreate",
                        "floorPlansImagesArrayList: ${floorPlansImagesArrayList.size}"
                    )

                    floorPlansAdapter.notifyDataSetChanged()

                    // Thumbnails are cleared and refilled in place, so the videos adapter, which
                    // holds this list object, shows them after the notify.
                    videosThumbnailArrayList.clear()
                    videosThumbnailArrayList.addAll(
                        gson.fromJson<ArrayList<Bitmap>>(
                            loadedVideoThumbnailImagesGson,
                            typeFactoryVideoThumbnail
                        )
                    )

                    // Video links with embed form come back from the draft JSON and replace the
                    // field's list.
                    videoLinksEmbedVideoLinksArrayList =
                        gson.fromJson(
                            loadedVideoLinksEmbedVideoLinksGson,
                            typeFactoryVideoLinksEmbed
                        )


                    videosAdapter.notifyDataSetChanged()


                    // Tour thumbnails are refilled in place the same way, so the tours adapter
                    // sees them.
                    virtualToursThumbnailArrayList.clear()
                    virtualToursThumbnailArrayList.addAll(
                        gson.fromJson<ArrayList<Bitmap>>(
                            loadedVirtualTourThumbnailImagesGson,
                            typeFactoryVideoThumbnail
                        )
                    )

                    virtualToursAdapter.notifyDataSetChanged()


                    embedVirtualToursArrayList =
                        gson.fromJson(
                            loadedEmbedVirtualToursGson,
                            typeFactoryStringArray
                        )


                    // setdata runs again after the draft is applied, which resets the link input
                    // rows to one each and refills the four watermark placeholders.
                    setdata()

                }
            }
        }


        // Restores the stored media as well: the next task decodes the JSON media columns into the
        // list fields, and the one after reads the path and link tables through
        // loadSavedMediaFromDb.
        if (fetchFromDB == 1) {

            AppExecutors.getInstance()?.diskIO()?.execute {
                tableBean = loadFormBean(mDb, formId)
                if (tableBean != null) {
                    val typeFactoryImages: Type =
                        object : TypeToken<ArrayList<Image?>?>() {}.type

                    val typeFactoryMediaList: Type =
                        object : TypeToken<ArrayList<MediaURLMediaIDBean?>?>() {}.type

                    // Each STOm column holds a JSON array of picker Image objects for one media
                    // kind; its twin column holds the matching media URL and id pairs.
                    val STOmImagesRes: String = tableBean!!.STOmImagesRes
                    imagesMediaURLArrayListDB = tableBean!!.STOMImagesMediaURLArrayListDB

                    val STOmVideosRes: String = tableBean!!.STOmVideosRes
                    videosMediaURLArrayListDB = tableBean!!.STOmVideosMediaURLArrayListDB

                    val STOmFloorPlansRes: String = tableBean!!.STOmFloorPlansRes
                    floorPlansMediaURLArrayListDB = tableBean!!.STOmFloorPlansMediaURLArrayListDB

                    val STOmVirtualToursRes: String = tableBean!!.STOmVirtualToursRes
                    virtualToursMediaURLArrayListDB =
                        tableBean!!.STOmVirtualToursMediaURLArrayListDB

                    // These assignments replace the list fields with new objects; the photos
                    // adapter only picks up the new imagesArrayList when onWatermarkItemClick or a
                    // photo pick sets it.
                    imagesArrayList = gson.fromJson(STOmImagesRes, typeFactoryImages)
                    videosArrayList = gson.fromJson(STOmVideosRes, typeFactoryImages)
                    floorPlansImagesArrayList =
                        gson.fromJson(STOmFloorPlansRes, typeFactoryImages)
                    virtualToursArrayList =
                        gson.fromJson(STOmVirtualToursRes, typeFactoryImages)

                    imagesMediaURLArrayList =
                        gson.fromJson(imagesMediaURLArrayListDB, typeFactoryMediaList)
                    floorPlansMediaURLArrayList =
                        gson.fromJson(floorPlansMediaURLArrayListDB, typeFactoryMediaList)
                    videosMediaURLArrayList =
                        gson.fromJson(videosMediaURLArrayListDB, typeFactoryMediaList)
                    virtualToursMediaURLArrayList =
                        gson.fromJson(virtualToursMediaURLArrayListDB, typeFactoryMediaList)
                }
            }
            // The media rows saved with the draft go back into their lists.
            AppExecutors.getInstance()?.diskIO()?.execute { loadSavedMediaFromDb(this) }
        }

    }

    /**
     * Runs on the disk thread right after the row loads and builds sTMProPayloadRequest, the body
     * of the later listing call, from the draft columns, the decoded location and the saved user
     * id and name.
     */
    private fun loadDraft() {
        Log.e("TAG", "LoadDraft: "+tableBean!!.locationName+" "+tableBean!!.propertyType)

        // e.g. type "Sale", location "Park View", 3 bedrooms and price "1,200,000" give "SALE-
        // Park View 3bed. 1,200,000".
        draftName=
            tableBean!!.unitDetailsSaleRentRmRent.toUpperCase()+"- "+tableBean!!.locationName+" "+tableBean!!.udNumberOfBedrooms+
                    "bed. "+tableBean!!.udAskingPrice
        Log.e("TAG", "postPropertyGuruListing: Authorization Bearer <hidden>")

        location = tableBean!!.location
        val type: Type = object : TypeToken<LocationRequestModel>() {}.type
        // The location JSON is decoded here independently of saveStmPro, because this runs long
        // before that lambda and the payload needs the location now.
        locationObject = gson.fromJson<Any>(location, type) as LocationRequestModel?
        val userId = SharedPref.getInstance(applicationContext).pg_UserID.toString()
        val fullName = SharedPref.getInstance(applicationContext).pg_fullname.toString()
        Log.e("TAG", "onCreate: userId "+userId+" fullName "+fullName )

        // Availability date: the stored value, or today's date formatted as dd-MMM-yyyy in the
        // default locale when the column is empty.
        val udUnitAvailableFrom: String
        if(tableBean!!.udUnitAvailableFrom!=""){
            udUnitAvailableFrom=tableBean!!.udUnitAvailableFrom
        }else{
            val c = Calendar.getInstance().time
            val df = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
            udUnitAvailableFrom = df.format(c)
        }

        // Floor and stack joined with a dash: floor "12" and stack "04" give "12-04", a floor
        // without stack gives "12-0", and no floor at all gives "0-0".
        var floorStackNo=""
        if(tableBean!!.udoFloorNumber.toString()!=""){
            if(tableBean!!.udoStackNumber.toString()!=""){
                floorStackNo=tableBean!!.udoFloorNumber+"-"+tableBean!!.udoStackNumber
            }else{
                floorStackNo=tableBean!!.udoFloorNumber+"-"+"0"
            }

        }else{
            floorStackNo="0-0"
        }


        //Tenancy
        var tenanted = "UNTENANTED"
        // Only the exact text "Yes" marks the unit as TENANTED; any other value, including an
        // empty one, leaves UNTENANTED.
        if (tableBean!!.udCurrentlyTenanted.equals("Yes")){
            tenanted = "TENANTED"
        }

        var StoNumberOfBedrooms:String=""
        // Room rentals use "-1" as their bedroom value here; the check below turns any value of 0
        // or less into "1".
        if(tableBean!!.unitDetailsSaleRentRmRent=="Rm Rent"){
            StoNumberOfBedrooms="-1"
        }else{
            StoNumberOfBedrooms=tableBean!!.udNumberOfBedrooms
        }
        var gson = Gson()
        var furnishList: ArrayList<String>
        var furnishingsOptionsList: ArrayList<String>
        var unitFeaturesList: ArrayList<String>
        var facilitiesList: ArrayList<String>
        val type2: Type = object : TypeToken<ArrayList<String?>?>() {}.type
        // Four JSON string arrays from the draft; only the first furnishing code is used, in the
        // unit block below, while the other three lists make up the features.
        furnishList = gson.fromJson(tableBean!!.selectedCodesFurnishings, type2)
        furnishingsOptionsList = gson.fromJson(tableBean!!.selectedCodesFurnishingsOptions, type2)
        unitFeaturesList = gson.fromJson(tableBean!!.selectedCodesUnitFeatures, type2)
        facilitiesList = gson.fromJson(tableBean!!.selectedCodesFacilities, type2)
        // Features list: every furnishing option, then every unit feature, then every facility,
        // each wrapped in Features. e.g. two options, one feature and three facilities give six
        // entries in exactly that order.
        val featuresArrayList = ArrayList<Features>()
        for (i in furnishingsOptionsList){
            featuresArrayList.add(Features(i))
        }
        for (i in unitFeaturesList){
            featuresArrayList.add(Features(i))
        }
        for (i in facilitiesList){
            featuresArrayList.add(Features(i))
        }
        Log.e("TAG", "onCreate: featuresArrayList "+ featuresArrayList.size+" "+ featuresArrayList)
        var firstFloorAreaArrayList = ArrayList<FloorArea>()

        // Floor area is sent in sqft from the stored floor size; land area goes out as a single
        // empty sqft value.
        firstFloorAreaArrayList.add(FloorArea("","sqft",tableBean!!.udFloorSize))
        val landAreaArrayList = ArrayList<LandArea>()

        landAreaArrayList.add(LandArea("","sqft",""))

        Log.e("TAG", "onCreate: location locationPropertyID "+locationObject?.locationPropertyID+" locationID "+locationObject?.locationID)
        // Asking price parsed as a plain number under the US locale: "$1,250,000.50" becomes
        // 1250000.50.
        val askingPrice:BigDecimal?=parseCurrency(tableBean!!.udAskingPrice,Locale.US)
        Log.e("TAG", "onCreate: parseCurrency askingPrice "+askingPrice)
        // Property id from the location: an empty string leaves 0, any other value must be numeric
        // for parseInt.
        var locationProperty_ID:Int=0
        if(locationObject?.locationPropertyID!=""){
            locationProperty_ID = Integer.parseInt(locationObject?.locationPropertyID!!)
        }
        val typeCodeStr = locationObject!!.typeCode
        var asking_price:BigDecimal?=askingPrice

        // Asking prices above 150000 are capped unless the property is a condo
        if(askingPrice?.compareTo(BigDecimal("150000"))!! > 0 && !typeCodeStr.equals("CONDO")){
            // e.g. 200000 for a non-condo type becomes 150000, while 200000 with type code CONDO
            // is sent unchanged; a price equal to 150000 is not changed either, because compareTo
            // must be above 0.
            asking_price = BigDecimal("150000")
        }


        var bed=StoNumberOfBedrooms
        if(Integer.parseInt(bed) <=0){
            bed="1"
        }else{
            bed=StoNumberOfBedrooms
        }
        // Bedrooms for the Sizes block: the stored count, or "1" when the column is empty.
        var noOfBedrooms="1"
        if(tableBean!!.udNumberOfBedrooms.length!=0){
            noOfBedrooms=tableBean!!.udNumberOfBedrooms
        }
        // Parsed once here for the request's user field; the Agent block parses the same id again.
        val userId1Int = Integer.parseInt(userId)
        // Positional constructor, so each argument must stay in the order the STMProPayloadRequest
        // type declares. Description and headline are each sent twice, co-broker and private notes
        // go into their own slots, the status is "DRAFT" and the listing type is the uppercased
        // sale or rent text.
        sTMProPayloadRequest = STMProPayloadRequest(
            userId1Int,
            Agent("", "",  "","", Integer.parseInt(userId), fullName),
            tableBean!!.odNotesForCobrokers ,
            Dates(
                Available(udUnitAvailableFrom,1594675434),
                "","") ,
            "",
            tableBean!!.description,
            "",
            "",
            "",
            tableBean!!.headline,
            0,
            "",
            tableBean!!.description,
            tableBean!!.headline,
            "",
            STMProPayloadRequestLocation(
                locationObject?.areaCode , "",locationObject?.districtCode,
                "", locationObject?.locationID, locationObject?.coordinates!!.lat,locationObject?.coordinates!!.lng,
                locationObject?.postal_code, locationObject!!.regionCode, "",
                locationObject!!.street_name, locationObject?.street_number, floorStackNo, ""),
            Media(
                Cover("","","","") ,
                "","","","","","",""
            ),

            tableBean!!.odPrivateNotes,
            Price(
                "","","","",
                TypeRequestModel(
                    "NEG","") ,





                "",asking_price),
            "",
            Property( "","",locationProperty_ID,
                locationObject!!.property_name,
                "","",1900,"",typeCodeStr,
                locationObject!!.typeGroup),
            PropertyUnit(tableBean!!.udoCeilingHeight,"","","",
                "",tableBean!!.udoElectricityPhase,tableBean!!.udoElectricityPhase,"",featuresArrayList,
                "",tableBean!!.udoFloorLoading,"","",
                furnishList.get(0) , "" , "" , tableBean!!.udoCargoLiftingCapacity ,
                tableBean!!.udoNumberOfCargoLift ,
                tableBean!!.udoNumberOfPassengerLifts ,
                MaintenanceFee("",tableBean!!.udoMaintenanceFees) ,
                "" , "" ,
                tableBean!!.udoParkingFees ,
                tableBean!!.udoNumberOfParkingSpaces , "" ,
                "" ,"" , "" ,
                "", Tenancy(TenantedUntilDate(tableBean!!.udDateTenanted,1594675434), tenanted)
            ),
            "",
            "",
            Sizes(
                Bathrooms(tableBean!!.udNumberOfBathrooms),
                Bedrooms(noOfBedrooms),
                Extrarooms(""),
                firstFloorAreaArrayList,
                "","", landAreaArrayList, "",""),
            "",
            "DRAFT","","",
            tableBean!!.unitDetailsSaleRentRmRent.toUpperCase()
        )

        Log.e("TAG", "onCreate: sTMProPayloadRequest "+sTMProPayloadRequest)
    }

    /**
     * Runs on the main thread, posted by loadSavedMediaFromDb. Each stored row becomes an Image in
     * the adapter's own list and sets the adapter's watermark position, so the last row's position
     * wins. Then one load task per image starts with its index as position, so each task writes
     * the floor plan file at that index.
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
            floorPlansAdapter.fetchFromDB = 1
            floorPlansAdapter.watermarkAdapterPosition = n.watermarkPosition
        }
        floorPlansAdapter.notifyDataSetChanged()
        // AsyncTask.execute runs these tasks one at a time on the default serial executor, so
        // their results arrive in index order and an index past the end of the file list is
        // appended in turn.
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

    /**
     * Decodes the thumbnail bytes stored with each video row (JPEG written by Post & Activate or
     * Save Draft) and appends them to the adapter's thumbnail list in row order.
     */
    private fun loadVideoThumbnailsFromDb() {
        for ((i, b) in fetchVideoPathTableBean.withIndex()) {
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

    /**
     * Decodes the stored tour thumbnails the same way and appends them to the tours adapter's
     * list.
     */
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

    /**
     * On the first resume only: rebinds the photo strip, posts one scroll per photo index, all
     * with the same 100 ms delay so they run back to back in index order, and shows the progress
     * overlay for a fixed 20 seconds.
     */
    override fun onResume() {
        super.onResume()

        if (!activityCreated) {
            photosAdapter.notifyDataSetChanged()

            if (photosAdapter.imageArrayList != null) {
                Log.d("onResume", "imagesArrayList.size: " + photosAdapter.imageArrayList?.size)
                for (i in 0 until imagesArrayList.size) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        Log.i("photoarray0055555", "" + i)
                        rv_photosImages.smoothScrollToPosition(i)
                    }, 100)
                }
            }
            mSVProgressHUD?.showWithStatus("Processing...")
            Handler(Looper.getMainLooper()).postDelayed({
                mSVProgressHUD?.dismiss()
            }, 20000)
            activityCreated = true
        }
    }

    /**
     * Clearing disposes a running editor load, so its result is dropped and its doFinally closes
     * the loading dialog.
     */
    override fun onPause() {
        super.onPause()
        compositeDisposable.clear()
    }

    /**
     * Sets or clears the given bits in the window flags: with flags 0b1010 and bits 0b0010,
     * turning them on leaves 0b1010 and turning them off gives 0b1000. Assigning the attributes
     * back applies the change.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags =
                winParams.flags or bits
        } else {
            winParams.flags =
                winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * Resets the lists the adapters read: photoArrayList empty, four identical PhotosBean
     * placeholders for the watermark strips, and exactly one input row each for video and tour
     * links. It runs before the adapters exist and again after the draft loads, so link rows added
     * before that drop back to one.
     */
    private fun setdata() {
        photoArrayList.clear()
        watermarkoArrayList.clear()
        watermarkoArrayList.add(PhotosBean(1, null, 1, ""))
        watermarkoArrayList.add(PhotosBean(1, null, 1, ""))
        watermarkoArrayList.add(PhotosBean(1, null, 1, ""))
        watermarkoArrayList.add(PhotosBean(1, null, 1, ""))

        videosLinksArrayList.clear()
        videosLinksArrayList.add("1")

        virtualToursLinksArrayList.clear()
        virtualToursLinksArrayList.add("1")
    }

    override fun onClick(view: View?) {
        // view must be non-null; its id picks the branch, and ids not listed below do nothing.
        val id: Int = view!!.getId()

        when (id) {
            // The visible switch image is the terms state that Post & Activate reads from
            // iv_toggleOn; each branch here and in the terms row keeps exactly one of the two
            // images visible.
            R.id.iv_toggleOff -> {
                iv_toggleOff.setVisibility(View.GONE)
                iv_toggleOn.setVisibility(View.VISIBLE)
            }

            R.id.iv_toggleOn -> {
                iv_toggleOff.setVisibility(View.VISIBLE)
                iv_toggleOn.setVisibility(View.GONE)
            }

            R.id.ic_back -> {
                finish()
            }

            // The row and its icon share one toggle; see isActiveVideos for the order of expand
            // and collapse.
            R.id.ll_videos,
                R.id.iv_videos -> {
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

            // Adds one empty input row to the video link list; the "1" is a row marker.
            R.id.ll_addAnotherVideo -> {
                videosLinksArrayList.add("1")
                videoLinksAdapter.notifyDataSetChanged()
            }

            R.id.ll_addAnotherVirtualTour -> {
                virtualToursLinksArrayList.add("1")
                virtualToursLinksAdapter.notifyDataSetChanged()
            }

            // Checks in order and stops at the first failure: at least five merged photo files, at
            // least one floor plan file, then the terms switch. e.g. four photo files show the
            // first toast and nothing is written or sent.
            R.id.ll_postAndActivate -> {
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
                    // One ImagesPathBean per caption entry, each inserted by its own disk task
                    // with id id_2 and the current watermark position. Errors here are swallowed,
                    // so a failure while building the rows does not stop the floor plans and
                    // videos below.
                    try {
                        if (imagesCaptionArrayList.size > 0) {
                            for (imageBean in imagesCaptionArrayList) {
                                val imagesPathBean: ImagesPathBean =
                                    ImagesPathBean(id_2, formId, imageBean.path, imageBean.uri.toString(), imageBean.caption, "", "",
                                        watermarkAdapterPosition
                                    )
                                AppExecutors.getInstance()?.diskIO()?.execute(Runnable { mDb!!.personDao()!!.insertImagesPath(imagesPathBean) })
                            }
                            runOnUiThread(Runnable { })
                        }
                    } catch (e: Exception) {
                    }

                    // For Floor Plans
                    Log.e("TAG",
                        "ll_saveDraft onClick: mergedFloorPlansImages " + mergedFloorPlansImages.size + " floorPlansImagesArrayList " + floorPlansImagesArrayList.size
                    )
                    // Floor plan rows come from floorPlansImagesArrayList, the picked images, not
                    // from the merged files, and carry the floor plan watermark position.
                    try {
                        if (floorPlansImagesArrayList.size > 0) {
                            for (image in floorPlansImagesArrayList) {
                                val floorPlansPathBean: FloorPlansPathBean =
                                    FloorPlansPathBean(id_2, formId, image.path, image.uri.toString(), "", "", watermarkFloorPlansAdapterPosition)
                                AppExecutors.getInstance()?.diskIO()?.execute(Runnable { mDb!!.personDao()!!.insertFloorPlansPath(floorPlansPathBean) })
                            }
                            runOnUiThread(Runnable { })
                        }
                    } catch (e: Exception) {
                    }

                    // For Videos
                    Log.e("TAG", "ll_saveDraft onClick: compressedVideosDestinationPath " + compressedVideosDestinationPath.size)
                    // Video rows are written only when each path has a thumbnail at the same
                    // index. With two paths and one thumbnail no video row is written at all. Each
                    // thumbnail is stored as JPEG bytes at quality 100.
                    if (compressedVideosDestinationPath.size == videosThumbnailArrayList.size) {
                        var i = 0
                        for (destinationPath in compressedVideosDestinationPath) {
                            val stream = ByteArrayOutputStream()
                            videosThumbnailArrayList[i++].compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            val thumbnailByteArray: ByteArray = stream.toByteArray()
                            val videosPathTableBean: VideosPathTableBean = VideosPathTableBean(id_2, formId, destinationPath, thumbnailByteArray)
                            AppExecutors.getInstance()?.diskIO()?.execute(Runnable { mDb!!.personDao()!!.insertVideosPathTableBean(videosPathTableBean) })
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
                            AppExecutors.getInstance()?.diskIO()?.execute(Runnable { mDb!!.personDao()!!.insertVirtualToursPathTableBean(virtualToursPathTableBean) })
                        }
                        runOnUiThread(Runnable { })
                    }
                    virtualToursLinksAdapter.sendVirtualToursLinksData()
                    // Builds the File lists that sendVideosToServer, the media save and the upload
                    // steps read: paths [a, b] become [File(a), File(b)].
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
                    // Videos go first and then hand on to the virtual tours; virtual tours alone
                    // start their own step.
                    AppExecutors.getInstance()?.diskIO()?.execute(Runnable {
                        // Both send methods only rebuild the video and vr entry lists from the
                        // file names; no request leaves the device in this task.
                        if (compressedVideosDestinationPathFile.size > 0) {
                            sendVideosToServer()
                        } else if (compressedVirtualToursDestinationPathFile.size > 0) {
                            sendVirtualToursToServer()
                        }
                        // Registers this activity as the application's internet controller and sets
                        // the "straightToMarket" tag before the connectivity check runs. This block
                        // runs on the main thread, after the video and tour lists above are filled.
                        runOnUiThread(Runnable {
                            (this@StraightToMarketPro2Activity.application as AppApiService).internetController = this@StraightToMarketPro2Activity
                            // Arms checkInternetFunction, so this one call starts saveStmPro and
                            // then disarms it again.
                            callInternet = true
                            (this@StraightToMarketPro2Activity.application as AppApiService).setActivity("straightToMarket")
                            checkInternetFunction()
                        })
                    })
                }
            }

            // Save Draft is stricter on photos: both the merged bitmaps and their files must
            // number five or more. There is no terms check, and nothing is sent to the server.
            R.id.ll_saveDraft -> {
                Log.i("mergedCamera852", mergedCameraGalleryPhotos.size.toString())
                Log.i("mergedCameraGa852", mergedCameraGalleryPhotosFile.size.toString())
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
                                AppExecutors.getInstance()?.diskIO()?.execute(Runnable { mDb!!.personDao()!!.insertImagesPath(imagesPathBean) })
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
                                AppExecutors.getInstance()?.diskIO()?.execute(Runnable { mDb!!.personDao()!!.insertFloorPlansPath(floorPlansPathBean) })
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
                            AppExecutors.getInstance()?.diskIO()?.execute(Runnable { mDb!!.personDao()!!.insertVideosPathTableBean(videosPathTableBean) })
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
                            AppExecutors.getInstance()?.diskIO()?.execute(Runnable { mDb!!.personDao()!!.insertVirtualToursPathTableBean(virtualToursPathTableBean) })
                        }
                        runOnUiThread(Runnable { })
                    }
                    virtualToursLinksAdapter.sendVirtualToursLinksData()
                    // The inserts above are only queued; they run on the disk executor
                    // independently of the screen closing through the base back handling.
                    runOnUiThread(Runnable { super@StraightToMarketPro2Activity.onBackPressed() })
                }
            }

            // Tapping the terms row flips the switch the same way the two toggle images do.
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

    // Marks the tapped photo as selected, binds its caption and opens the image viewer
    override fun onItemClick(imageArrayList: ArrayList<Image>,position: Int,watermarkArrayListBackground1: ArrayList<String>,watermarkAdapterPosition: Int,mergedTemplateImages: ArrayList<Bitmap>) {

        // Exactly one caption entry ends up selected, the one at position; when position is past
        // the end of the list, none is.
        for ((i,b) in imagesCaptionArrayList.withIndex()) {
            if (i == position) {
                imagesCaptionArrayList[i].isSelected = true
            } else {
                imagesCaptionArrayList[i].isSelected = false
            }
        }

        // Removing the previous watcher first keeps a single watcher on the field, and setText
        // below then cannot write into the previous photo's caption.
        captionWatcher?.let { et_caption.removeTextChangedListener(it) }
        try {
            // Shows the stored caption; a position without a caption entry throws, the error is
            // caught and the old text stays.
            et_caption.setText(imagesCaptionArrayList[position].caption)
        } catch (e:Exception) {

        }


        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The size check and the selected flag let this watcher write only while its photo
                // is still the selected one; once another photo is tapped it does nothing.
                if (position < imagesCaptionArrayList.size && imagesCaptionArrayList[position].isSelected) {
                    imagesCaptionArrayList[position].caption = s.toString()

                    Log.e(
                        "TAG",
                        "onItemClick: afterTextChanged ${imagesCaptionArrayList[position].caption}",
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        }
        captionWatcher = watcher
        et_caption.addTextChangedListener(watcher)

        // Opens the viewer on the tapped photo with the whole list and both watermark URL lists.
        val intent = Intent(this, ViewImageActivity::class.java)
        intent.putExtra("water_img", "")
        intent.putExtra("pos", position)
        intent.putParcelableArrayListExtra("bd_list", imageArrayList)
        intent.putExtra("watermarkArrayListBackground", watermarkArrayListBackground1)
        intent.putExtra("watermarkPortraitArrayListBackground", watermarkPortraitArrayList1)
        intent.putExtra("watermarkAdapterPosition", watermarkAdapterPosition)
        // 1 when the photos are addresses to download rather than picked files.
        intent.putExtra("imageFromURL", photosAdapter.imageFromURL)
        startActivity(intent)
    }

    /**
     * Multi-select from the gallery without camera, up to 10 images per pick; the result comes
     * back under ACTION_REQUEST_PHOTOS.
     */
    override fun onItemAddClick(position: Int) {
        ImagePicker.with(this)
            .setFolderMode(true)
            .setFolderTitle("Album")
            .setRootDirectoryName(Config.ROOT_DIR_DCIM)
            .setDirectoryName("Image Picker")
            .setMultipleMode(true)
            .setShowNumberIndicator(true)
            .setMaxSize(10)
            .setLimitMessage("You can select up to 10 images") // reach limitation.
            .setRequestCode(ACTION_REQUEST_PHOTOS)
            .setShowCamera(false)
            .start()
    }

    /**
     * Removes the photo from the adapter's list and then the same index from the five parallel
     * lists. Those five removals share one try block, so the first list shorter than the index
     * stops the removals that follow it.
     */
    override fun onItemDeleteClick(imageArrayList: ArrayList<Image>, position: Int) {
        try {
            imageArrayList.removeAt(position)
        } catch (e: Exception) {
        }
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

    override fun onItemEditClick(imageArrayList: ArrayList<Image>, position: Int, imageFromURL: Int) {
        // Marks the editor result as a photo, so setMainBitmap writes it back into
        // imagesArrayList.
        editedFlag = "PhotosEdit"
        // editedImageArrayList is refilled with the current list, dropping entries from earlier edits.
        editedImageArrayList.clear()
        editedImageArrayList.addAll(imageArrayList)
        editedImagePosition = position
        Log.e("TAG", "onItemEditClick: position $position")
        path = imageArrayList[position].path
        editImageClick()
    }

    /**
     * A row's photo may be delivered more than once (each bind can start two loads), so a delivery
     * replaces the row's earlier one. The file list is rebuilt from every merged bitmap on each
     * call, so it matches mergedCameraGalleryPhotos in size afterwards.
     */
    override fun sendBitmapToActivity(mergedBitmap: Bitmap?, position: Int) {
        // A delivery for a new index appends: deliveries for positions 0, 1, 1, 2 leave three
        // bitmaps, with index 1 holding the second delivery. An index more than one past the end
        // is also appended, at the end rather than at its own index.
        if (position < mergedCameraGalleryPhotos.size) mergedCameraGalleryPhotos[position] = mergedBitmap!! else mergedCameraGalleryPhotos.add(mergedBitmap!!)
        Log.e("TAG", "sendBitmapToActivity: mergedCameraGalleryPhotos ${mergedCameraGalleryPhotos.size}")
        // Rewriting every file means n deliveries write 1 + 2 + ... + n cache files, e.g. six
        // photos delivered once each write 21 files. This runs on the main thread, because the
        // load tasks call it from onPostExecute.
        mergedCameraGalleryPhotosFile.clear()
        for (i in mergedCameraGalleryPhotos.indices) {
            mergedCameraGalleryPhotosFile.add(bitmapToFile(this, mergedCameraGalleryPhotos[i]!!)!!)
        }
        Log.e("TAG", "sendBitmapToActivity: mergedCameraGalleryPhotosFile ${mergedCameraGalleryPhotosFile.size}")
    }

    /**
     * A new watermark invalidates all merged photos: the list is cleared so the coming deliveries
     * start again at index 0, the templates are copied in place, the adapter gets the new position
     * and list, each index is scrolled to after 100 ms and the overlay shows for 40 seconds. The
     * file list is rebuilt on the next delivery.
     */
    override fun onWatermarkItemClick(position: Int, mergedTemplateImages: ArrayList<Bitmap>, watermarkArrayListBackground1: ArrayList<String>) {
        rv_photosImages.smoothScrollToPosition(0)
        mergedCameraGalleryPhotos.clear()
        this.mergedTemplateImages.clear()
        this.mergedTemplateImages.addAll(mergedTemplateImages)
        watermarkAdapterPosition = position
        photosAdapter.watermarkAdapterPosition = watermarkAdapterPosition
        photosAdapter.imageArrayList = imagesArrayList
        photosAdapter.notifyDataSetChanged()

        Log.d("onCreate", "imagesArrayList.size: " + imagesArrayList.size)
        for (i in 0 until imagesArrayList.size) {
            val handler1 = Handler(Looper.getMainLooper())
            handler1.postDelayed({
                Log.i("photoarray0055555", i.toString() + "")
                rv_photosImages.smoothScrollToPosition(i)
            }, 100)
        }
        mSVProgressHUD?.showWithStatus("Processing...")
        // Hide the progress indicator after 40 seconds
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            mSVProgressHUD?.dismiss()
        }, (1000 * 40).toLong())
    }

    /**
     * Floor plan counterpart: clears the scratch list, copies the templates, sets the watermark
     * position and rebinds; the overlay shown first is dismissed when the last floor plan file is
     * replaced in sendFloorsPlansBitmapToActivity.
     */
    override fun onWatermarkFloorPlansItemClick(position: Int, mergedTemplateImages: ArrayList<Bitmap>, watermarkArrayListBackground1: ArrayList<String>) {
        mSVProgressHUD?.showWithStatus("Processing...")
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
        floorPlansAdapter.watermarkAdapterPosition = watermarkFloorPlansAdapterPosition
        floorPlansAdapter.notifyDataSetChanged()
        for (i in 0 until floorPlansAdapter.imageArrayList!!.size) {
        }
    }

    /**
     * Same viewer as for photos, without any caption handling.
     */
    override fun onFloorPlansItemClick(imageArrayList: ArrayList<Image>, position: Int, watermarkArrayListBackground1: ArrayList<String>, watermarkAdapterPosition: Int,
                                       mergedTemplateImages: ArrayList<Bitmap>) {
        val intent = Intent(this, ViewImageActivity::class.java)
        intent.putExtra("water_img", "")
        intent.putExtra("pos", position)
        intent.putParcelableArrayListExtra("bd_list", imageArrayList)
        intent.putExtra("watermarkArrayListBackground", watermarkArrayListBackground1)
        intent.putExtra("watermarkAdapterPosition", watermarkAdapterPosition)
        intent.putExtra("watermarkPortraitArrayListBackground", watermarkPortraitArrayList1)
        startActivity(intent)
    }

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

    /**
     * Marks the editor result as a floor plan, so setMainBitmap writes it back into
     * floorPlansImagesArrayList.
     */
    override fun onFloorPlansItemEditClick(imageArrayList: ArrayList<Image>, position: Int) {
        editedFlag = "FloorPlansEdit"
        editedImageArrayList.clear()
        editedImageArrayList.addAll(imageArrayList)
        editedImagePosition = position
        Log.e("TAG", "onItemEditClick: position $position")
        path = imageArrayList[position].path
        editImageClick()
    }

    /**
     * Removes the floor plan from the adapter's list and its file at the same index; the scratch
     * list is only touched when the index is inside it, since it is normally empty.
     */
    override fun onFloorPlansItemDeleteClick(imageArrayList: ArrayList<Image>, position: Int) {
        try {
            imageArrayList.removeAt(position)
        } catch (e: Exception) {
        }
        try {
            if (position >= 0 && position < mergedFloorPlansImages.size) {
                mergedFloorPlansImages.removeAt(position)
            }
            mergedFloorPlansImagesFile.removeAt(position)
        } catch (e: Exception) {
        }
        floorPlansAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces the file at position with the merged bitmap, so an entry must already exist there,
     * e.g. from the no-watermark load. The overlay closes when position is the last index, e.g. 2
     * for three floor plans.
     */
    override fun sendFloorsPlansBitmapToActivity(mergedBitmap: Bitmap?, position: Int) {
        Log.d("onCreate", "sendFloorsPlansBitmapToActivity: position: $position")
        mergedFloorPlansImages.clear()
        mergedFloorPlansImages.add(mergedBitmap!!)
        mergedFloorPlansImagesFile[position] = bitmapToFile(this, mergedFloorPlansImages[0])!!

        mergedFloorPlansImages.clear()
        Log.d("onCreate", "mergedFloorPlansImagesFile size: " + mergedFloorPlansImagesFile.size)

        if (position == floorPlansAdapter.imageArrayList!!.size - 1) {
            mSVProgressHUD?.dismiss()
        }
    }

    override fun onVideosItemAddClick(position: Int) {
        selectVideo(this)
    }

    /**
     * Removes the thumbnail from the list the adapter passes and the compressed path at the same
     * index; each removal swallows its own error, so one can succeed without the other.
     */
    override fun onVideosItemDeleteClick(imageArrayList: ArrayList<Bitmap>?, position: Int) {
        try {
            imageArrayList!!.removeAt(position)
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

    override fun onVirtualToursItemDeleteClick(imageArrayList: ArrayList<Bitmap>?, position: Int) {
        try {
            imageArrayList!!.removeAt(position)
        } catch (e: Exception) {
        }
        try {
            compressedVirtualToursDestinationPath.removeAt(position)
        } catch (e: Exception) {
        }
        virtualToursAdapter.notifyDataSetChanged()
    }

    override fun onSendVideoLinksData(videoLinksHashMap: HashMap<Int, VideoLinksBean>) {
        // putAll keeps earlier keys and overwrites repeated ones: {0:a} followed by {0:b, 1:c}
        // leaves {0:b, 1:c}.
        this.videoLinksHashMap.putAll(videoLinksHashMap)
        Log.e("TAG", "ll_saveDraft onClick: videoLinksHashMap " + this.videoLinksHashMap.size)
        // The check is on the incoming map, but the loop walks the accumulated map. A link already
        // queued for its key is skipped, so only new or changed links are inserted.
        if (videoLinksHashMap.size > 0) {
            for ((key, value) in this.videoLinksHashMap) {
                if (savedVideoLinks[key] == value.youtubeLink) continue
                savedVideoLinks[key] = value.youtubeLink
                Log.e("TAG", "ll_saveDraft onClick: videoLinksHashMap key " + key.toInt())
                val videoLinksTableBean = VideoLinksTableBean(id_2, formId, value.youtubeLink, value.embedVideo)
                // Each new or changed link is written by saveVideoLink on the disk executor; with
                // id_2 at 0 it is inserted with the table's maximum id plus one.
                AppExecutors.getInstance()?.diskIO()?.execute {
                    saveVideoLink(this, videoLinksTableBean)
                }
            }
            runOnUiThread {
            }
        }
    }

    override fun onSendVirtualToursLinksData(virtualToursLinksHashMap: HashMap<Int, String>) {
        this@StraightToMarketPro2Activity.virtualToursLinksHashMap.putAll(virtualToursLinksHashMap)
        Log.e("TAG", "ll_saveDraft onClick: virtualToursLinksHashMap " + this@StraightToMarketPro2Activity.virtualToursLinksHashMap.size)
        if (this@StraightToMarketPro2Activity.virtualToursLinksHashMap.size > 0) {
            // A link already queued for its key is skipped, so only new or changed links are
            // written. Only the link is saved; the key goes to the log.
            for ((key, link) in this@StraightToMarketPro2Activity.virtualToursLinksHashMap) {
                // e.g. rows {0:x, 1:y} after an earlier {0:x} write only y; a later {0:z} writes z
                // as another row.
                if (savedVirtualToursLinks[key] == link) continue
                savedVirtualToursLinks[key] = link
                Log.e("TAG", "ll_saveDraft onClick: virtualToursLinksHashMap key $key")
                val record: VirtualToursLinksTableBean?
                record = VirtualToursLinksTableBean(id_2, formId, link)
                AppExecutors.getInstance()?.diskIO()?.execute {
                    // Same id scheme as saveVideoLink: an empty table gets id 1, otherwise a
                    // record with id 0 gets the current maximum plus one and any other id updates
                    // its row.
                    if (mDb!!.personDao()?.checkRowExistsInVirtualToursLinksTableBean() != 0) {
                        if (record != null && record.id != 0) {
                            mDb!!.personDao()?.updateVirtualToursLinksTableBean(record)
                        } else if (record != null && record.id == 0) {
                            record.id = mDb!!.personDao()?.fetchMaxRowsFromVirtualToursLinksTableBean()!! + 1
                            mDb!!.personDao()?.insertVirtualToursLinksTableBean(record)
                        }
                    } else {
                        record!!.id = 1
                        mDb!!.personDao()?.insertVirtualToursLinksTableBean(record)
                    }
                }
            }
            // The toast appears whenever the accumulated map has entries, even if every link was
            // skipped as unchanged.
            runOnUiThread {
                showSavedMessage(this@StraightToMarketPro2Activity)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Photo picks: the images are appended, each gets a caption entry with an empty caption,
        // the resized no-watermark copies are rebuilt on the disk thread, and the adapter is
        // pointed at the grown list and scrolled to the end and back.
        if (ImagePicker.shouldHandleResult(requestCode, resultCode, data, ACTION_REQUEST_PHOTOS)) {
            val images = ImagePicker.getImages(data)
            imagesArrayList?.addAll(images)
            Log.e("TAG", "StraightToMarketPro2Activity onActivityResult: imagesArrayList size " + imagesArrayList.size)
            for (i in images) {
                imagesCaptionArrayList?.add(ImageBean1(i.id, i.name, i.uri, i.path, i.bucketId, i.bucketName, "", false))
            }
            val myExecutor = AppExecutors.getInstance()
            myExecutor!!.diskIO().execute(Runnable {
                refreshUnmergedPhotos(this)
            });

            // The EXIF orientation of the first photo in the whole list, not of the first new
            // pick, is only logged.
            val photoPath = imagesArrayList[0].path
            val exif = ExifInterface(photoPath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            Log.e("TAG", "StraightToMarketPro2Activity: orientation " + orientation)
            val bitmap: Bitmap = BitmapFactory.decodeFile(imagesArrayList!![0].path)
            photosAdapter?.imageArrayList = imagesArrayList
            photosAdapter?.notifyDataSetChanged()
            rv_photosImages.smoothScrollToPosition(imagesArrayList.size - 1)
            rv_photosImages.smoothScrollToPosition(0)
        }
        if (requestCode == ACTION_REQUEST_EDITIMAGE && resultCode == RESULT_OK) {
            compositeDisposable?.clear()
            if (data != null) {
                handleEditorImage(data!!)
            }
        }

        // Floor plan picks: after appending, a load task starts for every floor plan in the list,
        // not only the new ones, and each rewrites or appends the file at its index. e.g. two kept
        // plans and one new plan start three tasks for indexes 0, 1 and 2.
        if (requestCode == ACTION_REQUEST_FLOORPLANS && resultCode == RESULT_OK) {

            val images = ImagePicker.getImages(data)
            floorPlansImagesArrayList?.addAll(images)
            Log.e("TAG", "onActivityResult: imagesArrayList size " + floorPlansImagesArrayList.size)
            floorPlansAdapter?.imageArrayList = floorPlansImagesArrayList
            floorPlansAdapter?.notifyDataSetChanged()

            for (i in 0 until floorPlansAdapter!!.imageArrayList!!.size) {

                val mProfileMaskUri = floorPlansAdapter!!.imageArrayList!!.get(i)
                getBitmapFromUriForFloor(mProfileMaskUri.uri, i, null, mergedTemplateImages, floorPlansAdapter.watermarkArrayListBackground1, floorPlansAdapter.watermarkAdapterPosition, floorPlansAdapter.watermarkPortraitArrayListBackground1).execute()

            }
        }
        // Results under the video and tour picker codes are appended to their lists and handed to
        // their adapters the same way.
        if (requestCode == ACTION_REQUEST_VIDEOS && resultCode == RESULT_OK) {
            val images = ImagePicker.getImages(data)
            videosArrayList?.addAll(images)
            Log.e("TAG", "onActivityResult: imagesArrayList size " + videosArrayList.size)
            videosAdapter?.imageArrayList = videosArrayList
            videosAdapter?.notifyDataSetChanged()
        }
        if (requestCode == ACTION_REQUEST_VIRTUAL_TOURS && resultCode == RESULT_OK) {
            val images = ImagePicker.getImages(data)
            virtualToursArrayList?.addAll(images)
            Log.e("TAG", "onActivityResult: imagesArrayList size " + virtualToursArrayList.size)
            virtualToursAdapter?.imageArrayList = virtualToursArrayList
            virtualToursAdapter?.notifyDataSetChanged()
        }
        // Recording and gallery picking both return under this code. Paths are resolved by
        // getSelectedVideos; more than four in one pick shows a toast and returns before anything
        // is compressed, and the limit counts one pick, not the total already added.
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
                    if (selectedVideos!!.size > 4) {
                        Toast.makeText(this, "Cannot add more than 4", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Each path is compressed asynchronously; a success adds the output path and a
                    // thumbnail, a failure adds nothing.
                    for (i in selectedVideos!!.indices) compressVideoNew(selectedVideos!![i])
                }
            }
        }
        // Tour picks follow the same rules and go through compressVirtualTours.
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

    // Set when Post & Activate asks for the upload; the connection check clears it, so one tap
    // starts one upload.
    private var callInternet = false

    // Starts the save-and-post chain (details, files, PropertyGuru listing and media) when the
    // connection check is asked for; saveStmPro itself shows a toast when there is no network.
    private fun checkInternetFunction() {
        if (callInternet) {
            callInternet = false
            saveStmPro()
        }
    }

    // One entry per compressed video file, in the order of the "video[]" parts sent with the files.
    private fun sendVideosToServer() {
        // Rebuilt from the current files on each post, so repeated posts do not accumulate
        // entries.
        video!!.clear()
        for (file in compressedVideosDestinationPathFile) {
            video!!.add(SendDataPropertyVideoModel(file.name, ""))
        }
        // With videos present, the tour entries are rebuilt here too, so both lists are ready
        // before saveStmPro builds its request.
        if (compressedVirtualToursDestinationPathFile.size > 0) {
            sendVirtualToursToServer()
        }
    }

    // One entry per compressed virtual tour file, in the order of the "vr[]" parts.
    private fun sendVirtualToursToServer() {
        vr!!.clear()
        for (file in compressedVirtualToursDestinationPathFile) {
            vr!!.add(SendDataPropertyVideoModel(file.name, ""))
        }
    }

    // Rebuilds the resized bitmaps and their files from the captioned images
    private fun refreshUnmergedPhotos(requireContext: StraightToMarketPro2Activity) {
        unmergedCameraGalleryPhotos.clear()
        // Runs on the disk thread. Each caption's uri is decoded and scaled to at most 500 px; a
        // uri that cannot be decoded makes the !! throw on that thread.
        for ((index, _) in imagesCaptionArrayList!!.withIndex()) {
            val bitmapFromUri1 = getBitmapFromUri1(requireContext, imagesCaptionArrayList!![index].uri)
            val fileFromBitmap = getResizedBitmap(bitmapFromUri1!!, 500)
            if (fileFromBitmap != null) {
                unmergedCameraGalleryPhotos.add(fileFromBitmap)
            }

        }

        Log.e("TAG", "onActivityResult: unmergedCameraGalleryPhotos " + unmergedCameraGalleryPhotos.size)

        unmergedCameraGalleryPhotosFile.clear()
        // One cache file per bitmap in the same order, so file i belongs to caption i as long as
        // every decode succeeds.
        for (bitmap in unmergedCameraGalleryPhotos) {
            val fileFromBitmap = bitmapToFile(requireContext, bitmap)
            unmergedCameraGalleryPhotosFile.add(fileFromBitmap!!)
        }

        Log.e("TAG", "sendBitmapToActivity: unmergedCameraGalleryPhotosFile " + unmergedCameraGalleryPhotosFile.size)
    }

    /**
     * Requests the background image with argument 5; on success the URL is also stored in
     * Dashboard.menu_image and a second request with argument 0 supplies the image actually shown.
     * Code 601 clears the saved preferences and opens the login screen.
     */
    private fun getBackGroundImage() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.getBackgroundImage(5).enqueue(object : Callback<BackgroundImageResponse> {

                override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {
                    // An empty body hides the overlay and ends the callback without a message.
                    val jsonResponse_ = response.body() ?: run { rl_transparent.visibility = View.GONE; avl.hide(); avl.visibility = View.GONE; return }
                    if (jsonResponse_.serverResponse.isSuccess && jsonResponse_.serverResponse.code == 200) {

                        backGroundImageUrl = jsonResponse_.result.backgroundImage
                        println("bg image " + backGroundImageUrl)
                        Dashboard.menu_image = jsonResponse_.result.backgroundImage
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

    /**
     * Loads the returned URL into the backGroundImage view with Glide and hides the overlay; other
     * codes only hide it, without a toast.
     */
    private fun getBackGroundImage1() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        try {
            apiService.getBackgroundImage(0).enqueue(object : Callback<BackgroundImageResponse> {

                override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {

                    val jsonResponse_ = response.body() ?: run { rl_transparent.visibility = View.GONE; avl.hide(); avl.visibility = View.GONE; return }

                    if (jsonResponse_.serverResponse.isSuccess && jsonResponse_.serverResponse.code == 200) {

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

    /**
     * Refills both watermark URL lists: the empty string at index 0 first, then path and
     * portrait_path of each server image at the same index. The strips are notified only when the
     * server sent at least one image.
     */
    private fun getWatermarks() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.getWatermark().enqueue(object : Callback<GetWatermarkResponse> {

                override fun onResponse(call: Call<GetWatermarkResponse>, response: Response<GetWatermarkResponse>) {
                    val jsonResponse = response.body() ?: run { rl_transparent.visibility = View.GONE; avl.hide(); avl.visibility = View.GONE; return }
                    if (jsonResponse.serverResponse.isSuccess && jsonResponse.serverResponse.code == 200) {
                        watermarkoArrayList1.clear()
                        watermarkPortraitArrayList1.clear()
                        watermarkoArrayList1.add("")
                        watermarkPortraitArrayList1.add("")

                        if (jsonResponse.result.listing_watermark_iamges != null && !jsonResponse.result.listing_watermark_iamges.isEmpty()) {
                            var i = 0
                            // i walks the server list in step with the loop, so landscape and
                            // portrait URLs stay paired at the same index.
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
     * Opens the image editor on path with all features and a fresh output file; the result returns
     * under ACTION_REQUEST_EDITIMAGE. Any error while building the intent shows a toast instead.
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
     * Uses the output file when the editor reports a change, otherwise the source file; the chosen
     * path also becomes editedImageFilePath, which setMainBitmap writes into the list.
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

    /**
     * Only the newest load can deliver: earlier loads are disposed first. The bitmap is decoded on
     * the io scheduler and delivered on the main thread, with the loading dialog shown from
     * subscription until the load ends.
     */
    private fun loadImage(imagePath: String) {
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
     * Deferred decode; it runs only when loadImage subscribes, on the io scheduler.
     */
    private fun loadBitmapFromFile(filePath: String): Single<Bitmap?> {
        return Single.fromCallable {
            BitmapUtils.getSampledBitmap(filePath, imageWidth / 4, imageHeight / 4)
        }
    }

    private fun setMainBitmap(sourceBitmap: Bitmap?) {
        // Release the previous bitmap before keeping the new one
        if (mainBitmap != null) {
            mainBitmap!!.recycle()
            mainBitmap = null
            System.gc()
        }
        // The new bitmap becomes the main bitmap, while the list entry receives only the output
        // path and its file URI.
        mainBitmap = sourceBitmap
        editedImageFileUri = Uri.fromFile(File(editedImageFilePath))
        Log.e(
            "TAG",
            "setMainBitmap: editedImageFilePath $editedImageFilePath editedImageFileUri $editedImageFileUri"
        )
        // The edited Image is the same object as in the adapter's list (see editedImageArrayList),
        // it is stored back at its index as well, and only that row is rebound.
        if (editedFlag.equals("PhotosEdit")) {
            editedImageArrayList[editedImagePosition].path = editedImageFilePath
            editedImageArrayList[editedImagePosition].uri = editedImageFileUri
            imagesArrayList[editedImagePosition] = editedImageArrayList[editedImagePosition]
            photosAdapter.notifyItemChanged(editedImagePosition)
        }
        if (editedFlag.equals("FloorPlansEdit")) {
            editedImageArrayList[editedImagePosition].path = editedImageFilePath
            editedImageArrayList[editedImagePosition].uri = editedImageFileUri
            floorPlansImagesArrayList[editedImagePosition] = editedImageArrayList[editedImagePosition]
            floorPlansAdapter.notifyItemChanged(editedImagePosition)
        }
    }

    /**
     * Dialog with Record, Choose from Gallery and Cancel; both real choices return under
     * REQUEST_VIDEO_TRIMMER. Open so a subclass can replace it.
     */
    protected open fun selectVideo(context: Context) {
        val items = arrayOf<CharSequence>("Record", "Choose from Gallery", "Cancel")

        val builder = AlertDialog.Builder(context)
        builder.setTitle("Choose video")
        builder.setItems(items, DialogInterface.OnClickListener { dialog, item ->
            if (items[item] == "Record") {
                openVideoCapture()
            } else if (items[item] == "Choose from Gallery") {
                pickVideoFromGallery()
            } else if (items[item] == "Cancel") {
                dialog.dismiss()
            }
        })
        builder.show()

    }

    /**
     * Records a video with quality 1 (high) and a 30-second limit.
     */
    internal fun openVideoCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
        startActivityForResult(intent, REQUEST_VIDEO_TRIMMER)
    }

    /**
     * Before KitKat a GET_CONTENT chooser, afterwards ACTION_OPEN_DOCUMENT; both allow several
     * videos, which then come back as clipData.
     */
    internal fun pickVideoFromGallery() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            var intent = Intent()
            intent.type = "video/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(Intent.createChooser(intent, "Select videos"), REQUEST_VIDEO_TRIMMER)
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.type = "video/*"
            startActivityForResult(intent, REQUEST_VIDEO_TRIMMER)
        }
    }

    /**
     * Creates the KFAgencyVideoUpload folder under external storage when it is missing and prints
     * the uri path.
     */
    private fun handleVideoFile(uri: Uri) {
        val myDir = File(Environment.getExternalStorageDirectory().toString(), "/KFAgencyVideoUpload")
        if (!myDir.exists()) myDir.mkdir()
        val videoFilepath = uri.path
        println("videoFilepath$videoFilepath")
    }

    /**
     * Compresses at the library's low setting into the Movies directory. The name is VID_, a
     * yyyyMMdd_HHmmssss timestamp in which ssss pads seconds to four digits (7 seconds give 0007),
     * and a random 0 to 1000 suffix that separates files started within the same second.
     */
    open fun compressVideoNew(srcPath: String) {
        var startTime = 0.0
        var endTime = 0.0

        val rd = (0..1000).random()

        val mOutputDir = outputDir + File.separator + "VID_" + SimpleDateFormat("yyyyMMdd_HHmmssss", getLocale()).format(
            Date()
        ) + rd + ".mp4"
        VideoCompress.compressVideoLow(srcPath, mOutputDir, object : VideoCompress.CompressListener {
            override fun onStart() {
                startTime = System.currentTimeMillis().toDouble()
            }

            // Only success records the path and its thumbnail, so the path and thumbnail lists
            // grow together unless the thumbnail step yields nothing.
            override fun onSuccess() {
                endTime = System.currentTimeMillis().toDouble()
                compressedVideosDestinationPath.add(mOutputDir)
                this@StraightToMarketPro2Activity.setThumbnailInVideoList(mOutputDir)
            }

            override fun onFail() {
            }

            override fun onProgress(percent: Float) {
            }
        })
    }

    /**
     * From Android N the first entry of the configured locale list, before that the single
     * configured locale.
     */
    internal fun getLocale(): Locale {
        val config = resources.configuration
        val sysLocale: Locale
        sysLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getSystemLocale(config)
        } else {
            getSystemLocaleLegacy(config)
        }
        return sysLocale
    }

    fun getSystemLocaleLegacy(config: Configuration): Locale {
        return config.locale
    }

    fun getSystemLocale(config: Configuration): Locale {
        return config.locales[0]
    }

    /**
     * Size in whole kilobytes, logged only: 1,536,000 bytes give 1500. A null thumbnail adds
     * nothing, while an exception adds the no_image placeholder, so only the null case leaves the
     * thumbnail list shorter than the path list.
     */
    fun setThumbnailInVideoList(compressedFilePath: String) {
        Log.e("TAG", "setThumbnailInVideoList: destPath $compressedFilePath")
        videoFile = File(compressedFilePath)
        val file_size: Int = java.lang.String.valueOf(videoFile!!.length() / 1024).toInt()
        println("upload file size $file_size")
        try {
            val bitmap = ThumbnailUtils.createVideoThumbnail(
                compressedFilePath,
                MediaStore.Video.Thumbnails.MINI_KIND
            )
            Log.e("compress video file", "$file_size $bitmap")
            if (bitmap != null) {
                videosThumbnailArrayList.add(bitmap)
            }
            Log.e(
                "TAG",
                "setThumbnailInVideoList: videosThumbnailArrayList Size " + videosThumbnailArrayList.size
            )
            videosAdapter.notifyDataSetChanged()
        } catch (ex: Exception) {
            ex.printStackTrace()
            var bitmap = BitmapFactory.decodeResource(resources, R.drawable.no_image)
            videosThumbnailArrayList.add(bitmap)
            videosAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Several picks arrive as clipData, a single pick as data; each uri becomes a file path
     * through getPath, and a path that resolves to null throws.
     */
    private fun getSelectedVideos(requestCode: Int, data: Intent): List<String> {
        var selectedPath = ArrayList<String>()
        if (data.clipData != null) {
            var count = data.clipData!!.itemCount
            for (i in 0 until count) {
                var videoItem = data.clipData!!.getItemAt(i)
                var videoURI = videoItem.uri
                var filePath = getPath(this@StraightToMarketPro2Activity, videoURI)
                selectedPath.add(filePath!!)
                Log.e("TAG", "getSelectedVideos: videoURI $videoURI filePath $filePath")
            }
        } else {
            var videoURI = data.data!!
            var filePath = getPath(this@StraightToMarketPro2Activity, videoURI)
            selectedPath.add(filePath!!)
            Log.e("TAG", "getSelectedVideos: videoURI $videoURI filePath $filePath")
        }
        return selectedPath
    }

    /*
    * Get Real Path From URI
    * */
    fun getPath(context: Context?, uri: Uri): String? {
        // Turns a document, content or file uri into a file system path, or null when no branch
        // can resolve it.
        var filePath: String? = null

        // DocumentProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // e.g. "primary:DCIM/clip.mp4" becomes the external storage directory plus
            // "/DCIM/clip.mp4"; other volumes fall through and return null.
            if (isExternalStorageDocument(uri)) {
                val wholeID = DocumentsContract.getDocumentId(uri)
                val split = wholeID.split(":")
                if ("primary".equals(split[0], ignoreCase = true)) {
                    filePath = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    return filePath
                }
            } else if (isDownloadsDocument(uri)) {
                // The document id must be numeric, since it is parsed as a Long and appended to
                // the public downloads uri.
                val id = DocumentsContract.getDocumentId(uri)
                val contentURI = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    java.lang.Long.valueOf(id)
                )
                filePath = getDataColumn(context!!, contentURI, null, null)
                return filePath
            } else if (isMediaDocument(uri)) {
                // e.g. "video:42" queries the video store for _id 42; a type other than image,
                // video or audio leaves the uri null.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":")
                val type = split[0]
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                filePath = getDataColumn(context!!, contentUri, selection, selectionArgs)
                return filePath
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {

            // Photos-app uris give their last path segment; other content uris are looked up in
            // the _data column.
            filePath = if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(
                context!!,
                uri,
                null,
                null
            )
            return filePath
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            filePath = uri.path
            return filePath
        }
        return filePath
    }

    /**
     * Returns the _data column of the first matching row, or null when the cursor is null or
     * empty; the finally block closes the cursor in every case.
     */
    fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor =
                context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Authority checks that getPath uses to choose how a document uri is resolved.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

    /**
     * Same dialog as selectVideo, but both choices return under REQUEST_VIRTUAL_TOUR_TRIMMER.
     */
    protected open fun selectVirtualTour(context: Context) {
        val items = arrayOf<CharSequence>("Record", "Choose from Gallery", "Cancel")

        val builder = AlertDialog.Builder(context)
        builder.setTitle("Choose video")
        builder.setItems(items, DialogInterface.OnClickListener { dialog, item ->
            if (items[item] == "Record") {
                openVirtualToursCapture()
            } else if (items[item] == "Choose from Gallery") {
                pickVirtualToursFromGallery()
            } else if (items[item] == "Cancel") {
                dialog.dismiss()
            }
        })
        builder.show()

    }

    /**
     * Same recording limits as openVideoCapture, with the tour request code.
     */
    internal fun openVirtualToursCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
        startActivityForResult(intent, REQUEST_VIRTUAL_TOUR_TRIMMER)
    }

    internal fun pickVirtualToursFromGallery() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            var intent = Intent()
            intent.type = "video/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(Intent.createChooser(intent, "Select videos"), REQUEST_VIRTUAL_TOUR_TRIMMER)
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.type = "video/*"
            startActivityForResult(intent, REQUEST_VIRTUAL_TOUR_TRIMMER)
        }
    }

    /**
     * Same naming and output directory as compressVideoNew; a success feeds the tour path and
     * thumbnail lists.
     */
    open fun compressVirtualTours(srcPath: String) {
        var startTime = 0.0
        var endTime = 0.0

        val rd = (0..1000).random()

        val mOutputDir = outputDir + File.separator + "VID_" + SimpleDateFormat("yyyyMMdd_HHmmssss", getLocale()).format(
            Date()
        ) + rd + ".mp4"
        VideoCompress.compressVideoLow(srcPath, mOutputDir, object : VideoCompress.CompressListener {
            override fun onStart() {
                startTime = System.currentTimeMillis().toDouble()
            }

            override fun onSuccess() {
                endTime = System.currentTimeMillis().toDouble()
                compressedVirtualToursDestinationPath.add(mOutputDir)
                setThumbnailInVirtualToursList(mOutputDir)
            }

            override fun onFail() {
            }

            override fun onProgress(percent: Float) {
            }
        })
    }

    /**
     * Same thumbnail rules as setThumbnailInVideoList, applied to the tour list and the tours
     * adapter.
     */
    fun setThumbnailInVirtualToursList(compressedFilePath: String) {
        Log.e("TAG", "setThumbnailInVirtualToursList: destPath $compressedFilePath")
        videoFile = File(compressedFilePath)
        val file_size: Int = java.lang.String.valueOf(videoFile!!.length() / 1024).toInt()
        println("upload file size $file_size")
        try {
            val bitmap = ThumbnailUtils.createVideoThumbnail(
                compressedFilePath,
                MediaStore.Video.Thumbnails.MINI_KIND
            )
            Log.e("compress video file", "$file_size $bitmap")
            if (bitmap != null) {
                virtualToursThumbnailArrayList.add(bitmap)
            }
            Log.e(
                "TAG",
                "setThumbnailInVirtualToursList: virtualToursThumbnailArrayList Size " + virtualToursThumbnailArrayList.size
            )
            virtualToursAdapter.notifyDataSetChanged()
        } catch (ex: Exception) {
            ex.printStackTrace()
            var bitmap = BitmapFactory.decodeResource(resources, R.drawable.no_image)
            virtualToursThumbnailArrayList.add(bitmap)
            virtualToursAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Rotates with filtering; a 400x300 bitmap turned by 90 degrees comes back 300x400.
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
     * Inserts the bitmap into the shared images store, titled IMG_ plus the current time, and
     * returns the uri string the store gives back.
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
     * Reads the DATA column of the first row for the uri; returns an empty string when the
     * resolver gives no cursor.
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
     * First network step of Post & Activate. A 200 reply stores the record id and starts the media
     * upload; 601 logs out; other codes and an empty body only hide the overlay and end the chain.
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
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        val responseBody: SaveSTMProDetailsResponse = response.body() ?: return
                        if (responseBody.serverResponse.code == 200) {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE

                            stmProID = responseBody.result.stm_pro.id
                            Log.e("TAG", "onResponse: stmProID $stmProID")

                            // draftName goes out as the local id field of the media request, next
                            // to the record id.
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

    /**
     * Sends every file of the listing in one multipart request: resized originals as
     * nowatermark_photo[], merged photos as photo[][file], floor plans as floor_plan[], videos as
     * video[] and tours as vr[], plus the record id and local id as text parts.
     */
    private fun saveSTMProMediaDetails(stmProID: Int, local_id: String) {
        //To show indicator view up
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        val saveSTMProDetailsMediaRequest: SaveSTMProDetailsMediaRequest =
            SaveSTMProDetailsMediaRequest(stmProID, local_id)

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
        // Each array has one slot per file and the loop fills every slot, so requireNoNulls below
        // passes; e.g. six files give six parts, all named nowatermark_photo[].
        var index = 0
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



        // This step builds its service with sendHeaderWithoutInterceptor, unlike the details save,
        // which uses sendHeader.
        val service: ApiService = apiClient
            .sendHeaderWithoutInterceptor(this)
            .create(ApiService::class.java)
        try {
            service.saveSTMProDetailsMedia(
                requestId,
                requestLocalId,
                propertyPhotosFileArray.requireNoNulls(),
                mergedCameraGalleryPhotosFileArray.requireNoNulls(),
                mergedFloorPlansFileArray.requireNoNulls(),
                compressedVideosDestinationPathFileArray.requireNoNulls(),
                compressedVirtualToursDestinationPathFileArray.requireNoNulls()
            )
                .enqueue(object : Callback<SaveSTMProDetailsResponse> {
                    override fun onResponse(
                        call: Call<SaveSTMProDetailsResponse>,
                        response: Response<SaveSTMProDetailsResponse>
                    ) {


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

                                // Copied to a local so the null check and the call see the same
                                // value.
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

    // The form to post: a draft here; the edit flow (STMProEditProperty2Activity) reads its listing row.
    protected open fun loadFormBean(db: AppDatabase?, formId: Int): TableBean? = db?.personDao()?.loadUserDetailsById(formId)

    /** The posted draft and its media rows go (on the disk thread). */
    protected open fun deleteDraft(formId: Int) {
        // Removes the form row and then every media table row for formId; it does blocking
        // database work, which is why activateListings calls it from a disk task.
        mDb!!.personDao()?.deleteById(formId)
        mDb!!.personDao()?.deleteImagesPathBeanByFormId(formId)
        mDb!!.personDao()?.deleteFloorPlansPathBeanByFormId(formId)
        mDb!!.personDao()?.deleteVideoLinksTableBeanByFormId(formId)
        mDb!!.personDao()?.deleteVideosPathTableBeanByFormId(formId)
        mDb!!.personDao()?.deleteVirtualToursLinksTableBeanByFormId(formId)
        mDb!!.personDao()?.deleteVirtualToursPathTableBeanByFormId(formId)
    }

    // A new listing is created here; the edit flow updates its listing instead.
    protected open fun listingCall(service: ApiService, request: STMProPayloadRequest): Call<PropertyGuruListingResponse> =
        service.postPropertyGuruListing(request)

    /**
     * Posts the payload from loadDraft through listingCall with the portal token. A reply body
     * gives the listing id in ownerId; when stmProID is set, updatePropertyInPortal links both
     * with portal list [1] and sort order "1", which starts the media uploads.
     */
    private fun postPropertyGuruListing(sTMProPayloadRequest: STMProPayloadRequest) {

        //To show indicator view up
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        Log.e("TAG", "postPropertyGuruListing: Authorization Bearer ***")



        val service: ApiService = apiClient
            .sendPropertyGuruHeader1(
                this@StraightToMarketPro2Activity,
                "Bearer " + SharedPref.getInstance(this@StraightToMarketPro2Activity).pg_token
            )
            .create(ApiService::class.java)

        try {
            listingCall(service, sTMProPayloadRequest)
                .enqueue(object : Callback<PropertyGuruListingResponse> {
                    override fun onResponse(
                        call: Call<PropertyGuruListingResponse>,
                        response: Response<PropertyGuruListingResponse>
                    ) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                        val responseBody: PropertyGuruListingResponse? = response.body()
                        Log.i("debug10106", "responsebody2" + responseBody)
                        Log.e("TAG", "postPropertyGuruListing: $responseBody")
                        if (responseBody != null) {

                            // pg_UserID may be missing, in which case userId is null and becomes
                            // the text "null" when passed on.
                            val userId =
                                SharedPref.getInstance(this@StraightToMarketPro2Activity).pg_UserID?.toInt()

                            ownerId = responseBody.id

                            Log.e("TAG", "onResponse: mergedCameraGalleryPhotosFile ${mergedCameraGalleryPhotosFile.size}")

                            if (NetworkHelper.getInstance()
                                    .isNetworkAvailable(this@StraightToMarketPro2Activity)
                            ) {
                                val sortOrderArray: ArrayList<Int> = ArrayList <Int>()
                                sortOrderArray.add(1)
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

                            try {
                                // An error body like {"errors":{"price":"required"}} shows
                                // {"price":"required"} as a long toast; a body without that shape
                                // is caught and only printed.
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

    /**
     * Links the listing to the saved record on the app server; on 200 it starts the photo uploads
     * at the first merged file with class UPHO. 601 logs out; with no merged files the chain stops
     * here.
     */
    private fun updatePropertyInPortal(
        updatePropertyInPortalRequest: UpdatePropertyInPortalRequest,
        propertyguru_id: Int,
        stmProID: Int,
        portalsArray: ArrayList<Int>,
        userId: String,
        sortOrder: String
    ) {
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
                        SharedPref.getInstance(this@StraightToMarketPro2Activity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@StraightToMarketPro2Activity, LoginActivity::class.java)
                        startActivity(intent)
                    }

                }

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
     * Uploads one photo as a multipart mediaFile with nine text fields. Any reply, even without a
     * body, moves the chain on, and an empty body only skips adding a media id. A failure shows a
     * toast and ends the chain.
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

                call.enqueue(object : Callback<PropertyGuruMediaResponse> {
                    override fun onResponse(
                        call: Call<PropertyGuruMediaResponse>,
                        response: Response<PropertyGuruMediaResponse>
                    ) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        val data = response.body()

                        if(response.body()!=null) {
                            mediaIDsArraylist.add(
                                data!!.media.toString()
                            )
                        }

                        Log.e("TAG", "onResponse: postPropertyGuruPhotoMedia result $data")

                        // e.g. three photos: updatePropertyInPortal sent index 0 with count at 1;
                        // the first reply sends index 1 and sets count to 2, the second sends
                        // index 2 and sets 3, and the third finds 3 not below 3, resets count and
                        // starts floor plans at index 0. The increment after the call takes effect
                        // before that reply, because enqueue returns at once.
                        if(count<mergedCameraGalleryPhotosFile.size){
                            Log.e("TAG", "onResponse: postPropertyGuruPhotoMedia count $count")
                            postPropertyGuruPhotoMedia(
                                mergedCameraGalleryPhotosFile[count],
                                "IMAGE", "UPHO", ownerId.toString(), userId.toString(),
                                sortOrder.toString(), "ACT", "AgentNet-Android", "sg", "en"
                            )
                            count+=1
                        }else{
                            count = 1
                            // With no floor plan files the chain stops here; both buttons require
                            // at least one, so it normally continues.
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
     * Uploads floor plans one by one with class UFLOO. After the last one the chain goes to the
     * first step that has items: video files, then video links, then tour files, then tour links;
     * with none of those it asks for the moderation status.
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
                                    // The links map is copied in its iteration order; the first
                                    // link starts the link uploads.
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
                                                            count = 1

                                                            // Joined with a leading comma that replaceFirst
                                                            // removes: ["11", "12", "13"] gives "11,12,13"; an
                                                            // empty list gives an empty string.
                                                            var mediaIds = ""
                                                            for (s in mediaIDsArraylist) {
                                                                mediaIds = "$mediaIds,$s"
                                                            }
                                                            mediaIds = mediaIds.replaceFirst(",", "")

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

    // Uploads the video files one after another; when they are done, the chain goes on with the
    // video links, the virtual tour files, the virtual tour links and finally the moderation status.
    private fun postPropertyGuruVideo(
        mediaFile: File?,
        videoEmbedHtml: String,
        mediaType: String,
        mediaClass: String,
        ownerId: String,
        userId: String,
        sortOrder: String,
        statusCode: String,
        source: String,
        region: String,
        locale: String
    ) {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        // The file goes as mediaFile with an empty embed text; after the last file the reply
        // handling continues with links, tour files, tour links and moderation in that order.
        if (mediaFile != null) {

            val requestFile =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mediaFile)

            //MultipartBody.Part is used to send also the actual file name
            val body = MultipartBody.Part.createFormData(
                "mediaFile",
                mediaFile.name,
                requestFile
            )

            val videoEmbedHtmlBody =
                RequestBody.create("text/plain".toMediaTypeOrNull(), videoEmbedHtml)
            val mediaTypeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), mediaType)
            val mediaClassBody = RequestBody.create("text/plain".toMediaTypeOrNull(), mediaClass)
            val ownerIdBody = RequestBody.create("text/plain".toMediaTypeOrNull(), ownerId)
            val userIdBody = RequestBody.create("text/plain".toMediaTypeOrNull(), userId)
            val sortOrderBody = RequestBody.create("text/plain".toMediaTypeOrNull(), sortOrder)
            val statusCodeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), statusCode)
            val sourceBody = RequestBody.create("text/plain".toMediaTypeOrNull(), source)
            val regionBody = RequestBody.create("text/plain".toMediaTypeOrNull(), region)
            val localeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), locale)

            val call: Call<PropertyGuruMediaResponse> =
                apiClient.sendPropertyGuruMediaVideoHeader(
                    this,
                    "Bearer " + SharedPref.getInstance(this).pg_token
                )
                    .create(
                        ApiService::class.java
                    ).postPropertyGuruVideoVirtualTourLink(
                        body,
                        videoEmbedHtmlBody,
                        mediaTypeBody,
                        mediaClassBody,
                        ownerIdBody,
                        userIdBody,
                        sortOrderBody,
                        statusCodeBody,
                        sourceBody,
                        regionBody,
                        localeBody
                    )
            try {
                call.enqueue(object : Callback<PropertyGuruMediaResponse?> {
                    override fun onResponse(
                        call: Call<PropertyGuruMediaResponse?>,
                        response: Response<PropertyGuruMediaResponse?>
                    ) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                        val result = response.body()

                        if (response.body() != null) {
                            mediaIDsArraylist.add(result!!.media.toString())
                        }
                        Log.e("TAG", "onResponse: compressedVideosDestinationPathFile result $result")

                        if (count < compressedVideosDestinationPathFile.size) {
                            Log.e("TAG", "onResponse: compressedVideosDestinationPathFile count $count")

                            postPropertyGuruVideo(
                                compressedVideosDestinationPathFile[count],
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
                            count++
                        } else {
                            // Video files are done: the cursor resets and the video links are
                            // copied out of the map.
                            count = 1
                            videoLinksArrayList.clear()
                            for ((key, value) in videoLinksHashMap) run {
                                println("$key : $value")
                                videoLinksArrayList.add(value)
                            }
                            if (videoLinksArrayList != null) {
                                if (videoLinksArrayList.size > 0) {
                                    postPropertyGuruVideoLinks(
                                        videoLinksArrayList[0].youtubeLink,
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
                                } else {
                                    count = 1
                                    if (compressedVirtualToursDestinationPathFile != null) {
                                        if (compressedVirtualToursDestinationPathFile.size > 0) {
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

                                        } else {
                                            count = 1
                                            virtualToursLinksArrayList1.clear()
                                            for ((key, value) in virtualToursLinksHashMap) run {
                                                println("$key : $value")
                                                virtualToursLinksArrayList1.add(value)
                                            }
                                            if (virtualToursLinksArrayList1 != null) {
                                                if (virtualToursLinksArrayList1.size > 0) {
                                                    postPropertyGuruVirtualToursLinks(
                                                        virtualToursLinksArrayList1[0],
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
                                                } else {
                                                    count = 1
                                                    var mediaIDs = ""
                                                    for (str in mediaIDsArraylist) {
                                                        mediaIDs += ",$str"
                                                    }
                                                    mediaIDs = mediaIDs.replaceFirst(",", "")
                                                    getPropertyGuruModerationStatus(
                                                        "sg",
                                                        mediaIDs
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<PropertyGuruMediaResponse?>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Log.i("error1", "error7")
                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "postPropertyGuruVideo: Some error occurred in the server",
                            LENGTH_SHORT
                        ).show()
                        Log.e("TAG", "onFailure: postPropertyGuruVideo $t")
                    }
                })
            } catch (e: JSONException) {
                rl_transparent.visibility = View.GONE
                avl.hide()
                avl.visibility = View.GONE
                e.printStackTrace()
            }
        } else {
            Toast.makeText(
                applicationContext,
                "Please choose image to upload", LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Sends one video link with no file part; the youtubeLink text goes in the embed field.
     * Replies are chained by count over videoLinksArrayList, and then tour files, tour links and
     * moderation follow as after the video files.
     */
    private fun postPropertyGuruVideoLinks(
        videoEmbedHtml: String,
        mediaType: String,
        mediaClass: String,
        ownerId: String,
        userId: String,
        sortOrder: String,
        statusCode: String,
        source: String,
        region: String,
        locale: String
    ) {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        val videoEmbedHtmlBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), videoEmbedHtml)
        val mediaTypeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), mediaType)
        val mediaClassBody = RequestBody.create("text/plain".toMediaTypeOrNull(), mediaClass)
        val ownerIdBody = RequestBody.create("text/plain".toMediaTypeOrNull(), ownerId)
        val userIdBody = RequestBody.create("text/plain".toMediaTypeOrNull(), userId)
        val sortOrderBody = RequestBody.create("text/plain".toMediaTypeOrNull(), sortOrder)
        val statusCodeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), statusCode)
        val sourceBody = RequestBody.create("text/plain".toMediaTypeOrNull(), source)
        val regionBody = RequestBody.create("text/plain".toMediaTypeOrNull(), region)
        val localeBody = RequestBody.create("text/plain".toMediaTypeOrNull(), locale)

        val call: Call<PropertyGuruMediaResponse> =
            apiClient.sendPropertyGuruMediaVideoHeader(
                this,
                "Bearer " + SharedPref.getInstance(this).pg_token
            )
                .create(
                    ApiService::class.java
                ).postPropertyGuruVideoVirtualTourLink(
                    null,
                    videoEmbedHtmlBody,
                    mediaTypeBody,
                    mediaClassBody,
                    ownerIdBody,
                    userIdBody,
                    sortOrderBody,
                    statusCodeBody,
                    sourceBody,
                    regionBody,
                    localeBody
                )
        try {
            call.enqueue(object : Callback<PropertyGuruMediaResponse?> {
                override fun onResponse(
                    call: Call<PropertyGuruMediaResponse?>,
                    response: Response<PropertyGuruMediaResponse?>
                ) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE

                    val result = response.body()

                    if (response.body() != null) {
                        mediaIDsArraylist.add(result!!.media.toString())
                    }
                    Log.e("TAG", "onResponse: videoLinksArrayList result $result")

                    // e.g. two links: the first was sent with count at 1, so the first reply sends
                    // index 1 and the second reply moves on to the tours.
                    if (count < videoLinksArrayList.size) {
                        Log.e("TAG", "onResponse: videoLinksArrayList count $count")

                        postPropertyGuruVideoLinks(
                            videoLinksArrayList[count].youtubeLink,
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
                        count++
                    } else {
                        count = 1
                        if (compressedVirtualToursDestinationPathFile != null) {
                            if (compressedVirtualToursDestinationPathFile.size > 0) {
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

                            } else {
                                count = 1
                                virtualToursLinksArrayList1.clear()
                                for ((key, value) in virtualToursLinksHashMap) run {
                                    println("$key : $value")
                                    virtualToursLinksArrayList1.add(value)
                                }
                                if (virtualToursLinksArrayList1 != null) {
                                    if (virtualToursLinksArrayList1.size > 0) {
                                        postPropertyGuruVirtualToursLinks(
                                            virtualToursLinksArrayList1[0],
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
                                    } else {
                                        count = 1
                                        var mediaIDs = ""
                                        for (str in mediaIDsArraylist) {
                                            mediaIDs += ",$str"
                                        }
                                        mediaIDs = mediaIDs.replaceFirst(",", "")
                                        getPropertyGuruModerationStatus(
                                            "sg",
                                            mediaIDs
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<PropertyGuruMediaResponse?>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Log.i("error1", "error8")
                    Toast.makeText(
                        this@StraightToMarketPro2Activity,
                        "postPropertyGuruVideoLinks: Some error occurred in the server",
                        LENGTH_SHORT
                    ).show()
                    Log.e("TAG", "onFailure: postPropertyGuruVideoLinks $t")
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
     * Uploads one tour file with type VTOUR and class UTOUR; after the last file the tour links
     * follow, or the moderation status when there are none.
     */
    private fun postPropertyGuruVirtualTours(file: File?,videoEmbedHtml: String,
                               mediaType: String, mediaClass: String, ownerId: String, userId: String, sortOrder:String, statusCode: String,
                               source: String, region: String, locale: String
    ) {
        rl_transparent!!.setVisibility(View.VISIBLE)
        avl!!.setVisibility(View.VISIBLE)
        avl!!.show()
        if (file != null) {
            val requestFile: RequestBody =
                RequestBody.create(
                    "multipart/form-data".toMediaTypeOrNull(),
                    file
                )
            val image: MultipartBody.Part = MultipartBody.Part.createFormData("mediaFile", file.name, requestFile)

            val videoEmbedHtml1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                videoEmbedHtml)

            val mediaType1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                mediaType)

            val mediaClass1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                mediaClass)

            val ownerId1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                ownerId)

            val userId1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                userId)

            val sortOrder1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                sortOrder)

            val statusCode1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                statusCode)

            val source1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                source)

            val region1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                region)

            val locale1: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                locale)
            val service =
                apiClient.sendPropertyGuruMediaVirtualLinkHeader(
                    this@StraightToMarketPro2Activity,
                    "Bearer " + SharedPref.getInstance(this@StraightToMarketPro2Activity).pg_token)
                    .create(ApiService::class.java)
            try {
                service.postPropertyGuruVideoVirtualTourLink(
                    image,
                    videoEmbedHtml1,
                    mediaType1,
                    mediaClass1,
                    ownerId1,
                    userId1,
                    sortOrder1,
                    statusCode1,
                    source1,
                    region1,
                    locale1
                ).enqueue(
                    object : Callback<PropertyGuruMediaResponse> {
                        override fun onResponse(
                            call: Call<PropertyGuruMediaResponse>,
                            response: Response<PropertyGuruMediaResponse>
                        ) {
                            rl_transparent!!.setVisibility(View.GONE)
                            avl!!.hide()
                            avl!!.setVisibility(View.GONE)
                            val result = response.body()
                            if (response.body() != null) {
                                mediaIDsArraylist.add(result!!.media.toString())
                            }
                            Log.e("TAG", "onResponse: compressedVirtualToursDestinationPathFile result $result")
                            if (count < compressedVirtualToursDestinationPathFile!!.size) {
                                Log.e("TAG", "onResponse: compressedVirtualToursDestinationPathFile count $count")
                                postPropertyGuruVirtualTours(
                                    compressedVirtualToursDestinationPathFile!![count], "",
                                    "VTOUR",
                                    "UTOUR", ownerId.toString(), userId.toString(), sortOrder.toString(),
                                    "ACT", "AgentNet-Android", "sg", "en")
                                count++
                            } else {
                                count = 1
                                virtualToursLinksArrayList1.clear()
                                for ((key, value) in virtualToursLinksHashMap) {
                                    println("$key : $value")
                                    virtualToursLinksArrayList1.add(value)
                                }

                                if (virtualToursLinksArrayList1 != null) {
                                    if (virtualToursLinksArrayList1!!.size > 0) {
                                        postPropertyGuruVirtualToursLinks(
                                            virtualToursLinksArrayList1!!.get(0), "VTOUR",
                                            "UTOUR", ownerId.toString(), userId.toString(), sortOrder.toString(),
                                            "ACT", "AgentNet-Android", "sg","en")
                                    } else {
                                        count = 1
                                        var mediaIds = ""
                                        for (s in mediaIDsArraylist) {
                                            mediaIds = "$mediaIds," + s
                                        }
                                        mediaIds = mediaIds.replaceFirst(",", "")

                                        getPropertyGuruModerationStatus("sg", mediaIds)
                                    }
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<PropertyGuruMediaResponse>,
                            t: Throwable
                        ) {
                            rl_transparent!!.setVisibility(View.GONE)
                            avl!!.hide()
                            avl!!.setVisibility(View.GONE)
                            Log.i("error1","error9")
                            Toast.makeText(
                                this@StraightToMarketPro2Activity,
                                "postPropertyGuruVirtualTours: Some error occurred in the server",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            Log.e("TAG", "onFailure: postPropertyGuruVirtualTours $t")
                        }
                    })
            } catch (e: JSONException) {
                rl_transparent!!.setVisibility(View.GONE)
                avl!!.hide()
                avl!!.setVisibility(View.GONE)
                e.printStackTrace()
            }
        } else {
            Toast.makeText(applicationContext, "Please choose image to upload", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Sends one tour link as embed text with no file; after the last link the collected media ids
     * go to the moderation status request.
     */
    private fun postPropertyGuruVirtualToursLinks(
        videoEmbedHtml: String, mediaType: String, mediaClass: String,
        ownerId: String, userId: String, sortOrder:String,
        statusCode: String, source: String, region: String, locale: String
    ) {
        rl_transparent!!.setVisibility(View.VISIBLE)
        avl!!.setVisibility(View.VISIBLE)
        avl!!.show()
        val videoEmbedHtml1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            videoEmbedHtml)

        val mediaType1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            mediaType)

        val mediaClass1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            mediaClass)

        val ownerId1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            ownerId)

        val userId1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            userId)

        val sortOrder1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            sortOrder)

        val statusCode1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            statusCode)

        val source1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            source)

        val region1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            region)

        val locale1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            locale)
        val service = apiClient.sendPropertyGuruMediaVirtualLinkHeader(this@StraightToMarketPro2Activity,
            "Bearer " + SharedPref.getInstance(this@StraightToMarketPro2Activity).pg_token).
        create(ApiService::class.java)
        try {
            service.postPropertyGuruVideoVirtualTourLink(
                null,
                videoEmbedHtml1,
                mediaType1,
                mediaClass1,
                ownerId1,
                userId1,
                sortOrder1,
                statusCode1,
                source1,
                region1,
                locale1
            ).enqueue(
                object : Callback<PropertyGuruMediaResponse> {
                    override fun onResponse(
                        call: Call<PropertyGuruMediaResponse>,
                        response: Response<PropertyGuruMediaResponse>
                    ) {
                        rl_transparent!!.setVisibility(View.GONE)
                        avl!!.hide()
                        avl!!.setVisibility(View.GONE)
                        val result = response.body()
                        if (response.body() != null) {
                            mediaIDsArraylist.add(result!!.media.toString())
                        }
                        Log.e("TAG", "onResponse: virtualToursLinksArrayList1 result $result")
                        if (count < virtualToursLinksArrayList1.size) {
                            Log.e("TAG", "onResponse: virtualToursLinksArrayList1 count $count")
                            postPropertyGuruVirtualToursLinks(virtualToursLinksArrayList1.get(count), "VTOUR",
                                "UTOUR", ownerId.toString(), userId.toString(), sortOrder.toString(),
                                "ACT", "AgentNet-Android", "sg","en")
                            count++
                        } else {
                            count = 1
                            var mediaIds = ""
                            for (s in mediaIDsArraylist) {
                                mediaIds = "$mediaIds," + s
                            }
                            mediaIds = mediaIds.replaceFirst(",", "")

                            getPropertyGuruModerationStatus("sg", mediaIds)
                        }
                    }

                    override fun onFailure(
                        call: Call<PropertyGuruMediaResponse>,
                        t: Throwable
                    ) {
                        rl_transparent!!.setVisibility(View.GONE)
                        avl!!.hide()
                        avl!!.setVisibility(View.GONE)
                        Log.i("error1","error10")
                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "postPropertyGuruVirtualToursLinks: Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        Log.e("TAG", "onFailure: postPropertyGuruVirtualToursLinks $t")
                    }
                })
        } catch (e: JSONException) {
            rl_transparent!!.setVisibility(View.GONE)
            avl!!.hide()
            avl!!.setVisibility(View.GONE)
            e.printStackTrace()
        }
    }

    /**
     * Asks for the moderation status of all collected media ids in the given region. Any reply,
     * whatever its body, goes on to getCreditCosts for ownerId; only a failure stops the chain.
     */
    private fun getPropertyGuruModerationStatus(
        region: String, mediaIds: String
    ) {
        rl_transparent!!.setVisibility(View.VISIBLE)
        avl!!.setVisibility(View.VISIBLE)
        avl!!.show()
        val service = apiClient.getModerationStatusHeader(this@StraightToMarketPro2Activity,
            "Bearer " + SharedPref.getInstance(this@StraightToMarketPro2Activity).pg_token).
        create(ApiService::class.java)
        try {
            service.getModerationStatus(
                region, mediaIds
            ).enqueue(
                object : Callback<GetModerationStatusResponse> {
                    override fun onResponse(
                        call: Call<GetModerationStatusResponse>,
                        response: Response<GetModerationStatusResponse>
                    ) {
                        rl_transparent!!.setVisibility(View.GONE)
                        avl!!.hide()
                        avl!!.setVisibility(View.GONE)
                        val result = response.body()
                        Log.e("TAG", "onResponse: getPropertyGuruModerationStatus result $result")
                        getCreditCosts(ownerId)
                    }

                    override fun onFailure(
                        call: Call<GetModerationStatusResponse>,
                        t: Throwable
                    ) {
                        rl_transparent!!.setVisibility(View.GONE)
                        avl!!.hide()
                        avl!!.setVisibility(View.GONE)
                        Log.i("error1","error11")
                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "getPropertyGuruModerationStatus: Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        Log.e("TAG", "onFailure: getPropertyGuruModerationStatus $t")                    }
                })
        } catch (e: JSONException) {
            rl_transparent!!.setVisibility(View.GONE)
            avl!!.hide()
            avl!!.setVisibility(View.GONE)
            e.printStackTrace()
        }
    }

    /**
     * Requests credit costs for the given listing. When the server returns at least one cost
     * entry, it activates the listing at its activate charge. The progress overlay stays up until
     * the call ends.
     */
    private fun getCreditCosts(
        listingIds: Int,
    ) {
        rl_transparent.setVisibility(VISIBLE)
        avl.visibility = VISIBLE
        avl.show()
        val mApiService: ApiService = apiClient.getCreditCosts(
            this,
            "Bearer " + SharedPref.getInstance(this).pg_token
        ).create(
            ApiService::class.java
        )
        try {
            mApiService.getCreditCosts(listingIds)
                .enqueue(object : Callback<GetCreditCostsResponse?> {

                    override fun onResponse(
                        call: Call<GetCreditCostsResponse?>,
                        response: Response<GetCreditCostsResponse?>
                    ) {
                        rl_transparent.setVisibility(GONE)
                        avl.hide()
                        avl.visibility = GONE
                        val result: GetCreditCostsResponse? = response.body()
                        Log.e("TAG", "onResponse: getCreditCosts result " + result)

                        // An empty body or an empty cost list ends the chain without a message,
                        // and the listing stays inactive.
                        if (result != null) {
                            if(result.result.size > 0) {
                                val activateListingsCharges = result.result.get(0).charges.activate
                                // The listing is activated at that charge; activateListings then
                                // clears the local draft and reloads the listings.
                                activateListings("sg", activateListingsCharges, listingIds,
                                    SharedPref.getInstance(this@StraightToMarketPro2Activity).pg_UserID?.toInt())
                            }
                        }
                    }

                    override fun onFailure(call: Call<GetCreditCostsResponse?>, t: Throwable) {
                        rl_transparent.setVisibility(GONE)
                        avl.hide()
                        avl.visibility = GONE
                        Log.i("error1", "error12")
                        Toast.makeText(this@StraightToMarketPro2Activity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                    }
                })
        } catch (e: JSONException) {
            rl_transparent.setVisibility(GONE)
            avl.hide()
            avl.visibility = GONE
            e.printStackTrace()
        }

    }

    /**
     * Activates one listing in the given region, charging expectedCredit. After a successful server
     * response, it clears the local draft and reloads listings.
     */
    private fun activateListings(
        region: String,
        expectedCredit: Int,
        listingId: Int,
        userId: Int?
    ) {
        rl_transparent.setVisibility(VISIBLE)
        avl.visibility = VISIBLE
        avl.show()
        // The user id is null when the saved id is missing or was never set.
        val requestActivateListing = ActivateListingRequest(expectedCredit, listingId, userId)
        val mApiService: ApiService = apiClient.activateListing(
            this,
            "Bearer " + SharedPref.getInstance(this).pg_token
        ).create(
            ApiService::class.java
        )
        try {
            mApiService.activateListings(
                region,
                requestActivateListing
            )
                .enqueue(object : Callback<ActivateListingResponse?> {
                    override fun onResponse(
                        call: Call<ActivateListingResponse?>,
                        response: Response<ActivateListingResponse?>
                    ) {
                        rl_transparent.setVisibility(GONE)
                        avl.hide()
                        avl.visibility = GONE
                        val result: ActivateListingResponse? = response.body()
                        Log.e("TAG", "onResponse: activateListings result " + result)
                        // The local draft is cleared only when the activation succeeded.
                        if (!response.isSuccessful) {
                            Toast.makeText(this@StraightToMarketPro2Activity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // On the disk thread the draft and its media rows go through the
                        // overridable deleteDraft; with a network, the cached listings with status
                        // ACT, COMP, EXP and DEL are removed in a further disk task, which then
                        // restores page 1 from the server.
                        AppExecutors.getInstance()?.diskIO()?.execute {

                            deleteDraft(formId)

                            if (NetworkHelper.getInstance().isNetworkAvailable(this@StraightToMarketPro2Activity)) {

                                AppExecutors.getInstance()!!.diskIO().execute {
                                    mDb!!.personDao()!!.deletePgUserDetailsByStatus("ACT")
                                    mDb!!.personDao()!!.deletePgUserDetailsByStatus("COMP")
                                    mDb!!.personDao()!!.deletePgUserDetailsByStatus("EXP")
                                    mDb!!.personDao()!!.deletePgUserDetailsByStatus("DEL")

                                    restoreListingsFromOurServer(1)

                                }

                            } else {
                                runOnUiThread { Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                                    .show() }
                            }

                        }
                    }

                    // Like an error response, this leaves the local draft in place, so the activation
                    // can be retried.
                    override fun onFailure(call: Call<ActivateListingResponse?>, t: Throwable) {
                        rl_transparent.setVisibility(GONE)
                        avl.hide()
                        avl.visibility = GONE
                        Log.i("error1", "error13")
                        Toast.makeText(this@StraightToMarketPro2Activity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                    }
                })
        } catch (e: JSONException) {
            rl_transparent.setVisibility(GONE)
            avl.hide()
            avl.visibility = GONE
            e.printStackTrace()
        }

    }

    // TODO Restore listings from server
    private fun restoreListingsFromOurServer(page: Int) {

        // This is reached from a disk task, so the overlay is switched on through runOnUiThread.
        runOnUiThread {
            rl_transparent.visibility = View.VISIBLE
            avl.show()
            avl.visibility = View.VISIBLE
        }

        val service = apiClient!!.sendHeader(this@StraightToMarketPro2Activity).create(ApiService::class.java)

        try {
            // The reply callbacks arrive on the main thread, where runOnUiThread runs at once.
            service.restoreListingsFromOurServer(page).enqueue(object : Callback<RestoreListingResponse> {

                override fun onResponse(call: Call<RestoreListingResponse>, response: Response<RestoreListingResponse>) {

                    runOnUiThread {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                    }

                    // An empty body ends here, with the overlay already hidden.
                    val responseData = response.body() ?: return

                    Log.i("response11222", responseData.serverResponse.code.toString())

                    if (responseData.serverResponse.isSuccess && responseData.serverResponse.code == 200) {

                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE


                        // The shared media lists and their JSON copies are reset before any
                        // listing on this page is read, on the disk executor after the tasks
                        // queued before it.
                        AppExecutors.getInstance()?.diskIO()?.execute {
                            imagesMediaURLArrayList!!.clear()
                            floorPlansMediaURLArrayList!!.clear()
                            videosMediaURLArrayList!!.clear()
                            virtualToursMediaURLArrayList!!.clear()

                            imagesMediaURLArrayListDB = ""
                            floorPlansMediaURLArrayListDB = ""
                            videosMediaURLArrayListDB = ""
                            virtualToursMediaURLArrayListDB = ""
                        }

                        val restoreListingLocation = ArrayList<String>()

                        // Each listing on the page becomes one cached row; a page with no listings
                        // skips the rows, the next page and the final navigation.
                        if (responseData.result.data.data.isNotEmpty()) {

                            for (myData in responseData.result.data.data) {
                                // Fields default to empty strings and are filled from unit_details
                                // entries matched by input_field or title; when two entries match
                                // the same field, the later one wins. e.g. an entry with
                                // input_field asking_price and labelvalue "1,000,000" sets
                                // askingprice.
                                var askingprice: String = ""
                                var priceterms: String = ""
                                var noofbedrooms: String = ""
                                var noofbathrooms: String = ""
                                var floorsize: String = ""
                                var floorlevel: String = ""
                                var currentlytenanted: String = ""
                                var datetenantedtil: String = ""
                                var availforlivetour: String = ""

                                var maintenancefees: String = ""
                                var floornumber: String = ""
                                var stacknumber: String = ""

                                var keysonhands: String = ""
                                var notestocobrokers: String = ""
                                var privatenotes: String = ""

                                var PropertyPostedDate: String = ""
                                var locationdetail: String = ""
                                var selectedFurnishingCodes: String = ""

                                val selectedFurnishingCodesList = ArrayList<String>()

                                //TODO Getting UnitDetails
                                for (unitDetail in myData.unit_details) {
                                    if (unitDetail.input_field.equals("asking_price") || unitDetail.title.equals("Asking Price")) {
                                        if (unitDetail.labelvalue != null) {
                                            askingprice = unitDetail.labelvalue
                                        }
                                    }
                                    if (unitDetail.input_field.equals("price_terms") || unitDetail.title.equals("Price Terms")) {
                                        if (unitDetail.labelvalue != null) {
                                            priceterms = unitDetail.labelvalue
                                        }
                                    }
                                    if (unitDetail.input_field.equals("no_of_bedrooms") || unitDetail.title.equals("No. of Bedrooms")) {
                                        if (unitDetail.labelvalue != null) {
                                            noofbedrooms = unitDetail.labelvalue
                                        }
                                    }
                                    if (unitDetail.input_field.equals("no_of_bathrooms") || unitDetail.title.equals("No. of Bathrooms")) {
                                        if (unitDetail.labelvalue != null) {
                                            noofbathrooms = unitDetail.labelvalue
                                        }
                                    }
                                    if (unitDetail.input_field.equals("floor_size") || unitDetail.title.equals("Floor Size (sqft)")) {
                                        if (unitDetail.labelvalue != null) {
                                            floorsize = unitDetail.labelvalue
                                        }
                                    }
                                    if (unitDetail.input_field.equals("floor_level") || unitDetail.title.equals("Floor Level")) {
                                        if (unitDetail.labelvalue != null) {
                                            floorlevel = unitDetail.labelvalue
                                        }
                                    }
                                    if (unitDetail.input_field.equals("currently_tenanted") || unitDetail.title.equals("Currently Tenanted?")) {
                                        if (unitDetail.labelvalue != null) {
                                            currentlytenanted = unitDetail.labelvalue
                                        }
                                    }
                                    if (unitDetail.input_field.equals("date_tenanted_until") || unitDetail.title.equals("Date Tenanted Until")) {
                                        if (unitDetail.labelvalue != null) {
                                            datetenantedtil = unitDetail.labelvalue
                                        }
                                    }
                                    if (unitDetail.input_field.equals("live_tour") || unitDetail.title.equals("Avail for Live Tour?")) {
                                        if (unitDetail.labelvalue != null) {
                                            availforlivetour = unitDetail.labelvalue
                                        }
                                    }
                                }

                                //TODO Getting UnitDetailsOptional
                                for (unitDetailOptional in myData.unit_details_optional) {
                                    if (unitDetailOptional.input_field.equals("maintenance_fees") || unitDetailOptional.title.equals("Maintenance Fees")) {
                                        if (unitDetailOptional.labelvalue != null) {
                                            maintenancefees = unitDetailOptional.labelvalue
                                        }
                                    }
                                    if (unitDetailOptional.input_field.equals("floor_no") || unitDetailOptional.title.equals("Floor No. (hidden)")) {
                                        if (unitDetailOptional.labelvalue != null) {
                                            floornumber = unitDetailOptional.labelvalue
                                        }
                                    }
                                    if (unitDetailOptional.input_field.equals("stack_no") || unitDetailOptional.title.equals("Stack No. (hidden)")) {
                                        if (unitDetailOptional.labelvalue != null) {
                                            stacknumber = unitDetailOptional.labelvalue
                                        }
                                    }
                                }

                                //TODO Getting Additional Info
                                if (myData.additional_info != null) {
                                    if (myData.additional_info.keys_on_hand != null) {
                                        keysonhands = myData.additional_info.keys_on_hand.toString()
                                    }
                                    if (myData.additional_info.note_to_agents != null) {
                                        notestocobrokers = myData.additional_info.note_to_agents.toString()
                                    }
                                    if (myData.additional_info.private_notes != null) {
                                        privatenotes = myData.additional_info.private_notes.toString()
                                    }
                                }

                                var hdbtown: String? = ""
                                if (myData.location?.hdb_town != null) {
                                    hdbtown = myData.location?.hdb_town.toString()
                                }
                                // The location is rebuilt into the LocationRequestModel shape that
                                // drafts decode their location JSON into, and then serialized as
                                // JSON for the cached row.
                                val locationModel = LocationRequestModel(
                                    LocationCoordinatesRequestModel(myData.location.coordinates.lat, myData.location.coordinates.lng),
                                    myData.location?.districtCode, if (myData.location?.floor != null) (myData.location?.floor).toString() else "", hdbtown, myData.location?.postal_code, myData.location?.property_name, myData.location?.street_name, myData.location?.street_number, "", myData.location?.locationID, "", myData.location?.areaCode, myData.location?.districtCode, myData.location?.regionCode, "", myData.location?.typeCode, myData.location?.typeGroup
                                )




                                if (locationdetail == "")
                                    locationdetail = Gson().toJson(locationModel)

                                // Only furnishing codes whose parrent_category_id is "1" are kept:
                                // codes A with "1" and B with "2" give ["A"], stored as the JSON
                                // text ["A"].
                                if (myData.furnishing.code.isNotEmpty()) {
                                    for (ii in myData.furnishing.code.indices) {
                                        if (myData.furnishing.code[ii].parrent_category_id.equals("1")) {
                                            selectedFurnishingCodesList.add(myData.furnishing.code[ii].code)
                                        }
                                    }
                                }

                                if (selectedFurnishingCodes == "")
                                    selectedFurnishingCodes = Gson().toJson(selectedFurnishingCodesList)


                                // One disk task per listing. The bean below is built in the same
                                // task that fills the shared media lists and JSON strings, so it
                                // captures this listing's media before a later listing's task
                                // overwrites them.
                                AppExecutors.getInstance()?.diskIO()?.execute {


                                    // BELOW CODE CHECKS IF A PROPERTY EXISTS ALREADY WITH SAME PROPERTY GURU ID. (YES AND NO)
                                    val checkPropgurid = mDb!!.personDao()?.checkPglistingID(Integer.parseInt(myData.propertyguru_id))

                                    // BELOW CODE GETS IMAGE PHOTOS, FLOORPLANS, VIDEOS LINKS, VIRTUAL TOUR LINKS FROM THE SERVER RESPONSE
                                    imagesMediaURLArrayList!!.clear()
                                    // ii indexes myData.photos in step with the loop. Every photo needs
                                    // a non-null file_url and photo_id, or the task stops at that
                                    // item.
                                    var ii = 0
                                    if(myData.photos.isNotEmpty()){
                                        for (photos in myData.photos){
                                        imagesMediaURLArrayList!!.add(MediaURLMediaIDBean(myData.photos[ii].file_url!!, myData.photos[ii].photo_id!!))
                                        ii++
                                    } }
                                    floorPlansMediaURLArrayList!!.clear()
                                    if(myData.floor_plans.isNotEmpty()){
                                        for (floor_plans in myData.floor_plans){ floorPlansMediaURLArrayList!!.add(MediaURLMediaIDBean(floor_plans.file_url!!, floor_plans.floor_plan_id!!)) } }
                                    Log.d("onCreate", "floorPlansMediaURLArrayList size: " + floorPlansMediaURLArrayList!!.size)
                                    videosMediaURLArrayList!!.clear()
                                    if(myData.videos.isNotEmpty()){
                                        for (videos in myData.videos){ videosMediaURLArrayList!!.add(MediaURLMediaIDBean(videos.video_url!!, videos.video_id!!)) } }
                                    virtualToursMediaURLArrayList!!.clear()
                                    if(myData.virtual_tours.isNotEmpty()){
                                        for (virtual_tours in myData.virtual_tours){ virtualToursMediaURLArrayList!!.add(MediaURLMediaIDBean(virtual_tours.video_url!!, virtual_tours.video_id!!)) } }

                                    imagesMediaURLArrayListDB = gson.toJson(imagesMediaURLArrayList)
                                    floorPlansMediaURLArrayListDB = gson.toJson(floorPlansMediaURLArrayList)
                                    videosMediaURLArrayListDB = gson.toJson(videosMediaURLArrayList)
                                    virtualToursMediaURLArrayListDB = gson.toJson(virtualToursMediaURLArrayList)



                                    if (myData.property_posted_date != null)
                                        PropertyPostedDate = myData.property_posted_date.toString()


                                    // Inserting the server data into pg data table to save for later
                                    val listingID = myData.id

                                    // A row is added only when the lookup reports 0 rows for this
                                    // propertyguru id; existing rows are left as they are.
                                    if (checkPropgurid != null && checkPropgurid == 0) {

                                        //TODO PG Listing Data
                                        val singlePGListingTable = PGListingBean(
                                            id_2, myData.address, myData.property_category_parent_id.toString(), myData.location.typeGroup, myData.property_category_id.toString(), myData.location.typeCode, myData.property_category.title, myData.district_title, myData.posting_type.title.toUpperCase()
                                        ,
                                            askingprice,
                                            priceterms,
                                            noofbedrooms,
                                            noofbathrooms,
                                            floorsize,
                                            floorlevel,
                                            currentlytenanted,
                                            datetenantedtil,
                                            "",
                                            "",
                                            maintenancefees,
                                            "",
                                            floornumber,
                                            stacknumber,
                                            myData.furnishing.title, "",
                                            "",
                                            "",
                                            myData.description,
                                            myData.headline,
                                            keysonhands,
                                            notestocobrokers,
                                            privatenotes,
                                            hdbtown,
                                            "", "", "", "", "", "", "", "", "", "", "", availforlivetour, "", "", locationdetail!!, "", selectedFurnishingCodes, "", "", "", imagesMediaURLArrayListDB, floorPlansMediaURLArrayListDB, videosMediaURLArrayListDB, virtualToursMediaURLArrayListDB, PropertyPostedDate, listingID, Integer.parseInt(myData.propertyguru_id), myData.property_status // status
                                        )

                                        // With id_2 at 0 this takes the insert branch: id 1 in an
                                        // empty table, otherwise the current maximum plus one.
                                        AppExecutors.getInstance()?.diskIO()?.execute {
                                            val propertyGuruRowExists = mDb!!.personDao()?.checkPgRowExists()

                                            if (propertyGuruRowExists != 0) {

                                                if (singlePGListingTable.id != 0) {
                                                    mDb!!.personDao()?.updatePgUserDetails(singlePGListingTable)
                                                } else if (singlePGListingTable.id == 0) {
                                                    val maxID = (mDb!!.personDao()?.fetchPgMaxRows())!!
                                                    singlePGListingTable.id = (maxID + 1)
                                                    mDb!!.personDao()?.insertPgUserDetails(singlePGListingTable)
                                                }

                                            } else {
                                                singlePGListingTable.id = 1
                                                mDb!!.personDao()?.insertPgUserDetails(singlePGListingTable)
                                            }
                                        }
                                    }

                                }
                            }

                            // Paging: for a next_page_url ending in page=3 the text after the last
                            // '=' is 3, which matches page + 1 when this was page 2, so page 3 is
                            // requested next.
                            if(responseData.result.data.next_page_url !=null){
                                if(responseData.result.data.next_page_url.substring(
                                        responseData.result.data.next_page_url.lastIndexOf("=") + 1).toInt() == page + 1){
                                    restoreListingsFromOurServer(page+1)
                                }
                            }
                            Log.i("Result1010", "jordan-" + responseData.result.data.next_page_url)
                            // After the last page the listings screen opens with NEW_TASK and
                            // CLEAR_TOP and this activity finishes.
                            if(responseData.result.data.next_page_url ==null){
                                runOnUiThread{
                                    val intent = Intent(this@StraightToMarketPro2Activity, STMProActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    this@StraightToMarketPro2Activity.startActivity(intent)
                                    this@StraightToMarketPro2Activity.finish()
                                }
                            }
                        }

                    } else if (responseData.serverResponse.code == 601) {
                        runOnUiThread {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            SharedPref.getInstance(this@StraightToMarketPro2Activity).clearAll()
                            Toast.makeText(this@StraightToMarketPro2Activity.applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        }
                        val intent = Intent(this@StraightToMarketPro2Activity, LoginActivity::class.java)
                        startActivity(intent)
                    }

                    Log.d("MainActivity", "response " + responseData.serverResponse.message)
                }


                override fun onFailure(call: Call<RestoreListingResponse>, t: Throwable) {
                    runOnUiThread {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(this@StraightToMarketPro2Activity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } catch (e: Exception) {
            runOnUiThread { Toast.makeText(this@StraightToMarketPro2Activity, "Internal Server Error", Toast.LENGTH_SHORT).show() }
            e.printStackTrace()
        }
    }

    /**
     * Same overlay switch that the network calls perform inline; paired with hideRestoreProgress.
     */
    private fun showRestoreProgress() {
        rl_transparent.visibility = View.VISIBLE
        avl.show()
        avl.visibility = View.VISIBLE
    }

    private fun hideRestoreProgress() {
        rl_transparent.visibility = View.GONE
        avl.hide()
        avl.visibility = View.GONE
    }

    /**
     * Writes the bitmap as PNG bytes into a new cache file named IMG_<millis>_<random 0-10000>.jpg
     * and returns it. On an exception the stack trace is printed and the File object is still
     * returned.
     */
    fun bitmapToFile(context: Context?, bitmap: Bitmap): File? {
        var file: File? = null
        try {
            Log.d("onCreate", "bitmapToFile: change executed")
            file = File(
                cacheDir.absolutePath + File.separator + "IMG_" + System.currentTimeMillis() + "_"
                        + (0..10000).random() + ".jpg"
            )
            file.createNewFile()

            // PNG ignores the quality argument
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)
            val bitmapData = bos.toByteArray()

            val fos = FileOutputStream(file)
            fos.write(bitmapData)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * Keeps only digits, dots and commas, then parses with the locale's number format as
     * BigDecimal: "S$ 1,200.50" under Locale.US gives 1200.50, while text with no digits leaves an
     * empty string and throws ParseException.
     */
    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale?): BigDecimal {
        val format = NumberFormat.getNumberInstance(locale)
        if (format is DecimalFormat) {
            format.isParseBigDecimal = true
        }
        return format.parse(amount.replace("[^\\d.,]".toRegex(), "")) as BigDecimal
    }

    /**
     * Decodes the whole image behind a content uri and closes the stream through use; returns null
     * when the uri is null, unreadable or not an image.
     */
    fun getBitmapFromUri1(mContext: Context, sendUri: Uri?): Bitmap? {
        var bitmap: Bitmap? = null
        Log.d("onCreate", "getBitmapFromUri1: " + sendUri)
        try {
            bitmap = mContext.contentResolver.openInputStream(
                sendUri!!
            )?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Scales so the longer side becomes maxSize, keeping the aspect ratio and also enlarging small
     * images: 4000x3000 with 500 gives 500x375, 3000x4000 gives 375x500, 200x100 gives 500x250 and
     * a square gives 500x500.
     */
    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap? {
        var width = image.width
        var height = image.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        if (bitmapRatio > 1) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = maxSize
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    /**
     * Fetches the user's own watermark; its path is stored in STMProActivity.watermark_img and in
     * the preferences through saveUser_prof_pic1. Code 601 here only resets the BDActivity
     * counters, without a login redirect.
     */
    private fun getWatermark() {
        val apiService =
            apiClient.sendHeader(this@StraightToMarketPro2Activity)
                .create(ApiService::class.java)
        try {
            apiService.getUserWatermark()
                .enqueue(object : retrofit2.Callback<GetWatermarkResponse?> {
                    override fun onResponse(
                        call: Call<GetWatermarkResponse?>,
                        response: retrofit2.Response<GetWatermarkResponse?>
                    ) {
                        val resp = response.body()
                        if (resp!!.serverResponse.code == 200) {
                            try {
                                if (resp.result.user_watermark_image.path != null) {
                                    STMProActivity.watermark_img =
                                        resp.result.user_watermark_image.path
                                    SharedPref.getInstance(applicationContext).saveUser_prof_pic1(
                                        resp.result.user_watermark_image.path
                                    )
                                    Log.i(
                                        "waterprofile",
                                        STMProActivity.watermark_img
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                        } else if (resp.serverResponse.code == 601) {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            BDActivity.newCount = 0
                            BDActivity.oldBDIds_list.clear()
                        }
                    }

                    override fun onFailure(call: Call<GetWatermarkResponse?>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "Some error occurred in the server", Toast.LENGTH_SHORT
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
     * Portrait composition on a fixed 2200x2900 canvas: background and template at y 10, then the
     * watermark fitted into 1250x1250, widened by 15 and shortened by 35, drawn at the bottom
     * right 10 px above the edge. e.g. a 500x250 watermark scales by 2.5 to 1250x625, becomes
     * 1265x590 and lands at x 935, y 2300. Errors are swallowed and the partly drawn canvas is
     * returned.
     */
    private fun getBitmapPortrait(
        bitmap_background: Bitmap?,
        bitmap_watermark: Bitmap?,
        bitmap_template: Bitmap?,
        position: Int
    ): Bitmap? {
        println("bittt ")
        Log.e("TAG", "getBitmap: ")
        try {
            val h: Int
            h = bitmap_template!!.height
            val scale_factor_template =
                Math.min(710.0f / bitmap_template.width, 710.0f / bitmap_template.height)
            val width_template: Float
            width_template = Math.round(bitmap_template.width * scale_factor_template).toFloat()
            val height_template: Float
            height_template = Math.round(scale_factor_template * bitmap_template.height).toFloat()
            val bitmapTemplate = Bitmap.createBitmap(
                2200,
                2900,
                Bitmap.Config.ARGB_8888
            )
            newBitmap = bitmapTemplate
            val canvasTemplate = Canvas(newBitmap)
            canvasTemplate.drawBitmap(
                bitmap_background!!,
                0f,
                0f + 10f,
                null
            )
            canvasTemplate.drawBitmap(
                bitmap_template, 0f, 0f + 10f,
                null
            )
            if (bitmap_watermark != null) {
                println("canvas image " + (canvasTemplate.height - bitmap_watermark.height).toFloat())

                val scale_factor =
                    Math.min(1250.0f / bitmap_watermark.width, 1250.0f / bitmap_watermark.height)
                val scaledWidth: Int
                scaledWidth = Math.round(bitmap_watermark.width * scale_factor) + 15
                val scaledHeight: Int
                scaledHeight = Math.round(bitmap_watermark.height * scale_factor) - 35
                val b = Bitmap.createScaledBitmap(
                    bitmap_watermark,
                    scaledWidth,
                    scaledHeight, true
                )

                // horizontal flip matrix; it is built but not applied to the drawn watermark
                val flip = Matrix()
                flip.postScale(-1f, 1f, b.width / 2f, b.height / 2f)
                canvasTemplate.drawBitmap(
                    b,
                    (canvasTemplate.width - b.width).toFloat(),
                    canvasTemplate.height - b.height - 10f,
                    null
                )
            }
        } catch (e: Exception) {
        }
        return newBitmap
    }

    /**
     * Landscape composition: the canvas is as wide as the template and twice as high; background
     * and template sit at y 590, and the watermark, fitted into 710x710, widened by 15 and
     * shortened by 35, sits at the right edge 500 px above the bottom. e.g. a 1550x1150 template
     * gives a 1550x2300 canvas; a 400x200 watermark scales by 1.775 to 710x355, becomes 725x320
     * and lands at x 825, y 1480.
     */
    private fun getBitmap(
        bitmap_background: Bitmap?,
        bitmap_watermark: Bitmap?,
        bitmap_template: Bitmap?,
        position: Int
    ): Bitmap? {
        println("bittt ")
        Log.e("TAG", "getBitmap: ")
        try {
            val extraHeight = bitmap_template!!.height * 1.0
            val scale_factor_template =
                Math.min(710.0f / bitmap_template.width, 710.0f / bitmap_template.height)
            val width_template: Float
            width_template = Math.round(bitmap_template.width * scale_factor_template).toFloat()
            val height_template: Float
            height_template = Math.round(scale_factor_template * bitmap_template.height).toFloat()
            val bitmapTemplate = Bitmap.createBitmap(
                bitmap_template.width,
                (bitmap_template.height + extraHeight).roundToInt(),
                Bitmap.Config.ARGB_8888
            )
            newBitmap = bitmapTemplate
            val canvasTemplate = Canvas(newBitmap)
            canvasTemplate.drawBitmap(
                bitmap_background!!,
                0f,
                590f,
                null
            )
            canvasTemplate.drawBitmap(
                bitmap_template, 0f, 590f,
                null
            )
            if (bitmap_watermark != null) {
                println("canvas image " + (canvasTemplate.height - bitmap_watermark.height).toFloat())

                val scale_factor =
                    Math.min(710.0f / bitmap_watermark.width, 710.0f / bitmap_watermark.height)
                val scaledWidth: Int
                scaledWidth = Math.round(bitmap_watermark.width * scale_factor) + 15
                val scaledHeight: Int
                scaledHeight = Math.round(bitmap_watermark.height * scale_factor) - 35
                val b = Bitmap.createScaledBitmap(
                    bitmap_watermark,
                    scaledWidth,
                    scaledHeight, true
                )

                // horizontal flip matrix; it is built but not applied to the drawn watermark
                val flip = Matrix()
                flip.postScale(-1f, 1f, b.width / 2f, b.height / 2f)
                canvasTemplate.drawBitmap(
                    b,
                    (canvasTemplate.width - b.width).toFloat(),
                    canvasTemplate.height - b.height - 500f,
                    null
                )
            }
        } catch (e: Exception) {
        }
        return newBitmap
    }

    /**
     * Starts the portrait merge for one photo row; its task downloads the user watermark before
     * scaling.
     */
    fun canvasMergePortraitImage(
        position: Int,
        holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        mergedTemplateImages: ArrayList<Bitmap>,
        bitmap_background: Bitmap?,
        bitmapTemplateFromUrl: Bitmap?
    ) {
       getBitmapPortraitForWatermark(
        position,
        holderSearch,
        mergedTemplateImages,
        bitmap_background,
        bitmapTemplateFromUrl
       ).execute()
    }

    /**
     * Decodes the image behind a content uri; null on any failure.
     */
    fun getBitmapFromUri12(mContext: Context, sendUri: Uri?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(
                mContext.contentResolver.openInputStream(
                    sendUri!!
                )
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Blocking download of an image URL through an 8 KB buffered stream, so it must run off the
     * main thread, as the load tasks' doInBackground does. Any failure, including a null URL,
     * gives null, and both streams are closed.
     */
    fun getBitmapFromUrl1(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        var stream: BufferedInputStream? = null
        var inputStream: InputStream? = null
        try {
            val connection: URLConnection =
                URL(url).openConnection()
            connection.connect()

            // input stream to read file - with 8k buffer
            inputStream = connection.getInputStream()

            stream = BufferedInputStream(inputStream, 8192)
            bitmap = BitmapFactory.decodeStream(stream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // close buffer
            try {
                stream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    /**
     * Starts the landscape merge for one photo row through getBitmapForWatermark.
     */
    fun canvasMergeImage(
        position: Int,
        holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        mergedTemplateImages: ArrayList<Bitmap>,
        bitmap_background: Bitmap?,
        bitmapTemplateFromUrl: Bitmap?
    ) {
        getBitmapForWatermark(
            position,
            holderSearch,
            mergedTemplateImages,
            bitmap_background,
            bitmapTemplateFromUrl
        ).execute()
    }

    fun sendEditedImage(
        mainBitmap: Bitmap?,
        editedImageArrayList: ArrayList<Image>,
        editedImagePosition: Int
    ) {
        editedImageArrayList.size
    }

    /**
     * Same rotation as rotateImage.
     */
    fun rotateImage2(source: Bitmap, angle: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }

    /**
     * Floor plan copy of getBitmapFromUri12 with the same behaviour.
     */
    fun getBitmapFromUri1ForFloor(mContext: Context, sendUri: Uri?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(
                mContext.contentResolver.openInputStream(
                    sendUri!!
                )
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Floor plan copy of getResizedBitmap; same sizes for the same input.
     */
    fun getResizedBitmapForFloor(image: Bitmap, maxSize: Int): Bitmap? {
        var width = image.width
        var height = image.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        if (bitmapRatio > 1) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = maxSize
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    /**
     * Floor plan copy of getBitmapFromUrl1; the same blocking rules apply.
     */
    fun getBitmapFromUrl1ForFloor(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        var stream: BufferedInputStream? = null
        var inputStream: InputStream? = null
        try {
            val connection: URLConnection =
                URL(url).openConnection()
            connection.connect()

            // input stream to read file - with 8k buffer
            inputStream = connection.getInputStream()

            stream = BufferedInputStream(inputStream, 8192)
            bitmap = BitmapFactory.decodeStream(stream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // close buffer
            try {
                stream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    /**
     * Opens the video recorder once permissions are checked, whatever the report contains.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
       openVideoCapture()
    }

    /**
     * Only tells the user the permission was denied.
     */
    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Adapter callbacks this screen does not react to; the listener interfaces require an
     * implementation.
     */
    override fun onVideoLinksItemClick(position: Int) {
    }

    override fun onVideosItemClick(imageArrayList: ArrayList<Bitmap>?, position: Int) {
    }

    override fun onVideosItemEditClick(imageArrayList: ArrayList<Image?>?, position: Int) {
    }

    override fun onNoWatermarkItemClick(position: Int) {
    }

    override fun onNoWatermarkFloorPlansItemClick(position: Int) {
    }

    override fun onVirtualTourLinksItemClick(position: Int) {
    }

    override fun onVirtualToursItemClick(imageArrayList: ArrayList<Bitmap>?, position: Int) {
    }

    override fun onVirtualToursItemEditClick(imageArrayList: ArrayList<Image>, position: Int) {
    }

    private fun startTrimActivity(uri: Uri){

    }

    // Scales the landscape background, then hands off to LoadImageTask1 to scale the template.
    private inner class LoadImageTask(
        bitmap_background: Bitmap,
        bitmap_template: Bitmap?,
        mImageView: ImageView,
        bitmap_watermark: Bitmap?,
        position: Int,
        photosAdapterListener: PhotosAdapter.PhotosAdapterListener
    ) : AsyncTask<String?, Void?, Bitmap>() {
        var mImageView: ImageView? = mImageView
        var bitmap_background: Bitmap? = bitmap_background
        var bitmap_watermark: Bitmap? = bitmap_watermark
        var position: Int? = position
        var bitmap_template: Bitmap? = bitmap_template
        var photosAdapterListener: PhotosAdapter.PhotosAdapterListener? = photosAdapterListener

        /**
         * Scales the background to 1800x1200 off the main thread; without a background no result
         * is passed on.
         */
        override fun doInBackground(vararg file: String?): Bitmap? {
            val background = bitmap_background
            return if (background == null) {
                null
            } else {
                Bitmap.createScaledBitmap(background,1800, 1200,true)
            }
        }

        /**
         * Continues with the scaled background and the unscaled template; both null checks guard
         * the chain.
         */
        override fun onPostExecute(result: Bitmap?) {
            if (result != null && mImageView != null) {
                LoadImageTask1(
                    result,
                    bitmap_template!!,
                    mImageView!!,
                    bitmap_watermark,
                    position!!,
                    photosAdapterListener!!
                ).execute()
            }
        }
    }

    /**
     * Second half of the landscape chain: scales the template, composes it with getBitmap, shows
     * the result in the row and hands a composition to the listener.
     */
    private inner class LoadImageTask1(
        bitmap_background: Bitmap?,
        bitmap_template: Bitmap?,
        mImageView: ImageView,
        bitmap_watermark: Bitmap?,
        position: Int,
        photosAdapterListener: PhotosAdapter.PhotosAdapterListener
    ) : AsyncTask<String?, Void?, Bitmap>() {
        var mImageView: ImageView? = mImageView
        var bitmap_background: Bitmap? = bitmap_background
        var bitmap_watermark: Bitmap? = bitmap_watermark
        var position: Int? = position
        var bitmap_template: Bitmap? = bitmap_template
        var photosAdapterListener: PhotosAdapter.PhotosAdapterListener? = photosAdapterListener

        /**
         * Scales the template to 1550x1150 off the main thread.
         */
        override fun doInBackground(vararg file: String?): Bitmap? {
            val template = bitmap_template
            return if (template == null) {
                null
            } else {
                Bitmap.createScaledBitmap(template,1550, 1150,true)
            }
        }

        /**
         * getBitmap runs twice, once for the row's image view and once for the listener, and each
         * call draws a new canvas, so the activity receives its own bitmap rather than the one on
         * screen.
         */
        override fun onPostExecute(result: Bitmap?) {
            val mImageView = this.mImageView
            if (result != null && mImageView != null) {
                this.bitmap_template = result
                mImageView.setImageBitmap(
                    position?.let {
                        getBitmap(
                            bitmap_background,
                            bitmap_watermark,
                            result,
                            it
                        )
                    }
                )
                Log.i("position2", position.toString())
                photosAdapterListener!!.sendBitmapToActivity(
                    position?.let {
                        getBitmap(
                            bitmap_background,
                            bitmap_watermark,
                            result,
                            it
                        )
                    }, position!!
                )
            }
        }
    }

    // Scales the portrait background, then hands off to LoadImageTask3 to scale the template.
    private inner class LoadImageTask2(
        bitmap_background: Bitmap,
        bitmap_template: Bitmap?,
        mImageView: ImageView,
        bitmap_watermark: Bitmap?,
        position: Int,
        holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        photosAdapterListener: PhotosAdapter.PhotosAdapterListener
    ) : AsyncTask<String?, Void?, Bitmap>() {
        var mImageView: ImageView? = mImageView
        var bitmap_background: Bitmap? = bitmap_background
        var bitmap_watermark: Bitmap? = bitmap_watermark
        var position: Int? = position
        var bitmap_template: Bitmap? = bitmap_template
        var holderSearch: PhotosAdapter.PhotosAdapterViewHolder? = holderSearch
        var photosAdapterListener: PhotosAdapter.PhotosAdapterListener? = photosAdapterListener

        /**
         * Portrait background target 2250x2950.
         */
        override fun doInBackground(vararg file: String?): Bitmap? {
            Log.e(
                "TAG",
                "doInBackground: bitmap_background width " + bitmap_background!!.width + " height " + bitmap_background!!.height
            )
            val background = bitmap_background
            return if (background == null) {
                null
            } else {
                Bitmap.createScaledBitmap(background,2250, 2950,true)
            }
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null && mImageView != null) {
                LoadImageTask3(
                    result,
                    bitmap_template!!,
                    mImageView!!,
                    bitmap_watermark,
                    position!!,
                    holderSearch!!,
                    photosAdapterListener!!
                ).execute()
            }
        }
    }

    /**
     * Second half of the portrait chain: scales the template to the portrait canvas size, composes
     * with getBitmapPortrait and updates the row's views.
     */
    private inner class LoadImageTask3(
        bitmap_background: Bitmap?,
        bitmap_template: Bitmap?,
        mImageView: ImageView,
        bitmap_watermark: Bitmap?,
        position: Int,
        holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        photosAdapterListener: PhotosAdapter.PhotosAdapterListener
    ) : AsyncTask<String?, Void?, Bitmap>() {
        var mImageView: ImageView? = mImageView
        var bitmap_background: Bitmap? = bitmap_background
        var bitmap_watermark: Bitmap? = bitmap_watermark
        var position: Int? = position
        var bitmap_template: Bitmap? = bitmap_template
        var holderSearch: PhotosAdapter.PhotosAdapterViewHolder? = holderSearch
        var photosAdapterListener: PhotosAdapter.PhotosAdapterListener? = photosAdapterListener

        /**
         * Portrait template target 2200x2900, the same size as the portrait canvas.
         */
        override fun doInBackground(vararg file: String?): Bitmap? {
            Log.e(
                "TAG",
                "doInBackground: bitmap_template width " + bitmap_template!!.width + " height " + bitmap_template!!.height
            )
            val template = bitmap_template
            return if (template == null) {
                null
            } else {
                Bitmap.createScaledBitmap(template,2200, 2900,true)
            }
        }

        override fun onPostExecute(result: Bitmap?) {
            val mImageView = this.mImageView
            if (result != null && mImageView != null) {
                this.bitmap_template = result
                mImageView.setImageBitmap(
                    position?.let {
                        getBitmapPortrait(
                            bitmap_background,
                            bitmap_watermark,
                            result,
                            it
                        )
                    }
                )
                Log.i("position3", position.toString())
                photosAdapterListener!!.sendBitmapToActivity(
                    position?.let {
                        // The listener is handed the same portrait composition as the view.
                        getBitmapPortrait(
                            bitmap_background,
                            bitmap_watermark,
                            result,
                            it
                        )
                    }, position!!
                )
                // After delivery the row gets a white background, and the minus and edit views get
                // their right edge set to 10 through setRight, which the next layout pass can
                // reset.
                holderSearch!!.rl_photoBackground.setBackgroundColor(
                    applicationContext.resources.getColor(
                        R.color.bg_white
                    )
                )
                holderSearch!!.rl_minus.setRight(10)
                holderSearch!!.rl_edit.setRight(10)
            }
        }
    }

    /**
     * Downloads the watermark template for this photo's orientation at watermarkAdapterPosition.
     * Then the template's own shape picks the merge: wider than tall goes to canvasMergeImage,
     * otherwise canvasMergePortraitImage, e.g. a landscape photo with a portrait template is
     * merged as portrait.
     */
    private inner class getBitmapFromUrl(var bitmap_background: Bitmap?, var position: Int, var holderSearch: PhotosAdapter.PhotosAdapterViewHolder, var mergedTemplateImages: ArrayList<Bitmap>, var watermarkArrayListBackground1: ArrayList<String>, var watermarkAdapterPosition: Int, var watermarkPortraitArrayListBackground1: ArrayList<String>, var orientation: String) :
        AsyncTask<String?, Void?, Bitmap?>() {
        var bitmap_template: Bitmap? = null
        override fun doInBackground(vararg file: String?): Bitmap? {
            val bitmap: Bitmap?
            if (orientation.equals("landscape")) {
                bitmap = getBitmapFromUrl1(watermarkArrayListBackground1[watermarkAdapterPosition])
                Log.e("TAG", "doInBackground: watermarkAdapterPosition " + watermarkAdapterPosition)
            } else {
                bitmap = getBitmapFromUrl1(watermarkPortraitArrayListBackground1[watermarkAdapterPosition])
                Log.e("TAG", "doInBackground: watermarkAdapterPosition " + watermarkAdapterPosition)
            }
            return bitmap
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null) {
                bitmap_template = bitmap
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")

                if (bitmap_template!!.width > bitmap_template!!.height) {
                    Log.e("TAG", "onBindViewHolder: landscape")
                    canvasMergeImage(position, holderSearch, mergedTemplateImages, bitmap_background, bitmap_template)
                } else {
                    Log.e("TAG", "onBindViewHolder: portrait")

                    canvasMergePortraitImage(position, holderSearch, mergedTemplateImages, bitmap_background, bitmap_template)
                }
            }
        }
    }

    /**
     * Downloads the user watermark from the URL in preferences, stores it in the activity's
     * bitmap_watermark, then scales and merges. The background is rescaled only when its width is
     * not 1600 and its height is not 950: 1600x900 goes straight on, 1800x900 is rescaled. The
     * template check works the same with 1600 and 1050.
     */
    private inner class getBitmapForWatermark(var position: Int, var holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
                                              var mergedTemplateImages: ArrayList<Bitmap>, var bitmap_background: Bitmap?,
                                              var bitmapTemplateFromUrl: Bitmap?) :
        AsyncTask<String?, Void?, Bitmap?>() {
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUrl1(SharedPref.getInstance(applicationContext).user_prof_pic11)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null) {
                bitmap_watermark = bitmap
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")


                if (bitmap_background!!.width != 1600 && bitmap_background!!.height != 950) {
                    LoadImageTask(bitmap_background!!, bitmapTemplateFromUrl, holderSearch.iv_imageDP, bitmap_watermark, position, photosAdapterListener).execute()
                } else {
                    newBitmap1 = bitmap_background
                    if (bitmapTemplateFromUrl!!.width != 1600 && bitmapTemplateFromUrl!!.height != 1050) {
                        LoadImageTask1(bitmap_background!!, bitmapTemplateFromUrl, holderSearch.iv_imageDP, bitmap_watermark, position, photosAdapterListener).execute()

                    } else {
                        // Without rescaling, the composition is shown in the row but not passed to
                        // the listener.
                        holderSearch.iv_imageDP.setImageBitmap(getBitmap(newBitmap1, bitmap_watermark, bitmapTemplateFromUrl, position))

                    }
                }


                getBitmap(newBitmap1, bitmap_watermark, bitmapTemplateFromUrl, position)
            }
        }
    }

    /**
     * Portrait counterpart with the same size tests, handing off to LoadImageTask2 or
     * LoadImageTask3.
     */
    private inner class getBitmapPortraitForWatermark(var position: Int, var holderSearch: PhotosAdapter.PhotosAdapterViewHolder, var mergedTemplateImages: ArrayList<Bitmap>, var bitmap_background: Bitmap?, var bitmapTemplateFromUrl: Bitmap?) :
        AsyncTask<String?, Void?, Bitmap?>() {
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUrl1(SharedPref.getInstance(applicationContext).user_prof_pic11)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null) {
                bitmap_watermark = bitmap
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")

                if (bitmap_background!!.width != 1600 && bitmap_background!!.height != 950) {
                    LoadImageTask2(bitmap_background!!, bitmapTemplateFromUrl, holderSearch.iv_imageDP, bitmap_watermark, position, holderSearch, photosAdapterListener).execute()
                } else {
                    newBitmap1 = bitmap_background
                    if (bitmapTemplateFromUrl!!.width != 1600 && bitmapTemplateFromUrl!!.height != 1050) {
                        LoadImageTask3(bitmap_background!!, bitmapTemplateFromUrl, holderSearch.iv_imageDP, bitmap_watermark, position, holderSearch, photosAdapterListener).execute()

                    } else {
                        holderSearch.iv_imageDP.setImageBitmap(getBitmapPortrait(newBitmap1, bitmap_watermark, bitmapTemplateFromUrl, position))

                    }
                }


                getBitmapPortrait(newBitmap1, bitmap_watermark, bitmapTemplateFromUrl, position)
            }
        }
    }

    // Loads a photo from a content URI and either hands it straight to the photos listener
    // or starts the watermark merge for its orientation.
    private inner class getBitmapFromUri(
        var cameraUri: Uri?, var position: Int, var holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>, var watermarkArrayListBackground1: ArrayList<String>,
        watermarkAdapterPosition: Int, watermarkPortraitArrayListBackground1: ArrayList<String>
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        var watermarkAdapterPosition = watermarkAdapterPosition
        var watermarkPortraitArrayListBackground1 = watermarkPortraitArrayListBackground1

        /**
         * Decodes the row's photo off the main thread.
         */
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUri12(applicationContext, cameraUri)
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {

                // Writes the activity-wide bitmap_background, but the next task receives the
                // bitmap as an argument, so each chain keeps its own photo.
                bitmap_background = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")

                // No watermark chosen: the photo is only resized to 500 px and delivered at once.
                if (watermarkAdapterPosition == 0) {
                    val mergedBitmap = getResizedBitmap(bitmap_background!!, 500)
                    Log.i("position5", position.toString())
                    photosAdapterListener!!.sendBitmapToActivity(mergedBitmap, position)

                } else
                {

                    // The photo's shape picks which URL list the template comes from.
                    if (bitmap_background!!.width > bitmap_background!!.height) {
                        Log.e("TAG", "onBindViewHolder: landscape")
                        getBitmapFromUrl(
                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,
                            watermarkArrayListBackground1,
                            watermarkAdapterPosition,
                            watermarkPortraitArrayListBackground1,
                            "landscape"
                        ).execute()

                    } else {
                        Log.e("TAG", "onBindViewHolder: portrait")

                        getBitmapFromUrl(
                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,
                            watermarkArrayListBackground1,
                            watermarkAdapterPosition,
                            watermarkPortraitArrayListBackground1,
                            "portrait"
                        ).execute()
                    }


                }


            }
        }
    }

    // Loads a photo from an image URL and either hands it straight to the photos listener
    // or starts the watermark merge for its orientation.
    private inner class getBitmapFromImageURL(
        var cameraUri: String?, var position: Int, var holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>, var watermarkArrayListBackground1: ArrayList<String>,
        watermarkAdapterPosition: Int, watermarkPortraitArrayListBackground1: ArrayList<String>
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        var watermarkAdapterPosition = watermarkAdapterPosition
        var watermarkPortraitArrayListBackground1 = watermarkPortraitArrayListBackground1

        /**
         * Downloads the photo from its URL off the main thread; a null result is only logged.
         */
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUrl1(cameraUri)
        }

        override fun onPostExecute(result: Bitmap?) {
            Log.i("position17", "result-$result")
            if (result != null) {

                bitmap_background = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")

                if (watermarkAdapterPosition == 0) {
                    val mergedBitmap = getResizedBitmap(bitmap_background!!, 500)
                    Log.i("position1", position.toString())
                    photosAdapterListener!!.sendBitmapToActivity(mergedBitmap, position)

                } else
                {

                    if (bitmap_background!!.width > bitmap_background!!.height) {
                        Log.e("TAG", "onBindViewHolder: landscape")
                        getBitmapFromUrl(
                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,
                            watermarkArrayListBackground1,
                            watermarkAdapterPosition,
                            watermarkPortraitArrayListBackground1,
                            "landscape"
                        ).execute()

                    } else {
                        Log.e("TAG", "onBindViewHolder: portrait")

                        getBitmapFromUrl(
                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,
                            watermarkArrayListBackground1,
                            watermarkAdapterPosition,
                            watermarkPortraitArrayListBackground1,
                            "portrait"
                        ).execute()
                    }


                }


            }
            else
            {
                Log.e("TAG", "onPostExecute: getBitmapFromUrl null" )
            }
        }
    }

    // Loads a floor plan from a content URI; without a watermark it is resized and saved
    // as a file, otherwise the watermark merge for its orientation is started.
    private inner class getBitmapFromUriForFloor(
        var cameraUri: Uri?,
        var position: Int,
        var holderSearch: FloorPlansAdapter.ViewHolder?,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var watermarkArrayListBackground1: ArrayList<String>,
        watermarkAdapterPosition: Int,
        watermarkPortraitArrayListBackground1: ArrayList<String>
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        var watermarkAdapterPosition = watermarkAdapterPosition
        var watermarkPortraitArrayListBackground1 = watermarkPortraitArrayListBackground1

        /**
         * Decodes the floor plan off the main thread.
         */
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUri1ForFloor(this@StraightToMarketPro2Activity, cameraUri)
        }

        override fun onPostExecute(result: Bitmap?) {
            Log.e("water15999", "samiryes")
            if (result != null) {
                bitmap_background = result
                Log.e("water1599", "samiryes")
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")
                Log.i("water159", "samir$watermarkAdapterPosition")


                 if (watermarkAdapterPosition == 0)
                {
                    Log.i("wateAdapterPosition0", "yes...")
                    Log.i("data1200", "jjjjjj104")

                    val mergedBitmap = getResizedBitmapForFloor(bitmap_background!!, 500)

                    mergedFloorPlansImages.clear()
                    mergedFloorPlansImages.add(mergedBitmap!!)
                    // A floor plan that already has a file at its position replaces it; otherwise
                    // the file is appended. Both non-null assertions throw
                    // if the resize or the file write yields null.
                    val floorPlanFile = bitmapToFile(this@StraightToMarketPro2Activity, mergedFloorPlansImages[0])!!
                    if (position < mergedFloorPlansImagesFile.size) mergedFloorPlansImagesFile[position] = floorPlanFile else mergedFloorPlansImagesFile.add(floorPlanFile)
                    mergedFloorPlansImages.clear()

                    Log.d("onCreate", "mergedFloorPlansImagesFile size: "+mergedFloorPlansImagesFile.size)


                }
                else {
                    Log.i("wateAdapterPosition0", "else...")


                    // With a watermark, the plan's shape picks landscape or portrait templates;
                    // the merge is then done by floorPlansAdapter with the given holder.
                    if (bitmap_background!!.width > bitmap_background!!.height) {
                        Log.e("TAG", "onBindViewHolder: landscape")
                        getBitmapFromUrlForFloor(

                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,
                            watermarkArrayListBackground1,
                            watermarkAdapterPosition,
                            watermarkPortraitArrayListBackground1,
                            "landscape"
                        ).execute()


                    } else {
                        Log.e("TAG", "onBindViewHolder: portrait")
                        getBitmapFromUrlForFloor(
                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,
                            watermarkArrayListBackground1,
                            watermarkAdapterPosition,
                            watermarkPortraitArrayListBackground1,
                            "portrait"
                        ).execute()
                    }
                }


            }
        }
    }

    // Loads a floor-plan watermark image in the background and merges it into the template.
    private inner class getBitmapFromUrlForFloor(var bitmap_background: Bitmap?, var position: Int, var holderSearch: FloorPlansAdapter.ViewHolder?, mergedTemplateImages: ArrayList<Bitmap>, watermarkArrayListBackground1: ArrayList<String>,
                                                 watermarkAdapterPosition: Int, watermarkPortraitArrayListBackground1: ArrayList<String>, orientation: String) : AsyncTask<String?, Void?, Bitmap?>() {
        var bitmap_template: Bitmap? = null
        var mergedTemplateImages: ArrayList<Bitmap>
        var watermarkArrayListBackground1: ArrayList<String>
        var watermarkAdapterPosition = 0
        var watermarkPortraitArrayListBackground1: ArrayList<String>
        var orientation = ""

        /**
         * Downloads the template from the landscape or portrait list at the chosen index.
         */
        override fun doInBackground(vararg file: String?): Bitmap? {
            val bitmapFromUrl1ForFloor: Bitmap?
            if (orientation == "landscape") {
                bitmapFromUrl1ForFloor = getBitmapFromUrl1ForFloor(watermarkArrayListBackground1[watermarkAdapterPosition])
                Log.e("TAG", "doInBackground: watermarkAdapterPosition $watermarkAdapterPosition")
            } else {
                bitmapFromUrl1ForFloor = getBitmapFromUrl1ForFloor(watermarkPortraitArrayListBackground1[watermarkAdapterPosition])
                Log.e("TAG", "doInBackground: watermarkAdapterPosition $watermarkAdapterPosition")
            }
            return bitmapFromUrl1ForFloor
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                bitmap_template = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")
                // The template's shape chooses the floorPlansAdapter merge method.
                if (bitmap_template!!.width > bitmap_template!!.height) {
                    Log.e("TAG", "onBindViewHolder: landscape")
                    floorPlansAdapter.canvasMergeImage(position, holderSearch!!, mergedTemplateImages, bitmap_background, bitmap_template)
                } else {
                    Log.e("TAG", "onBindViewHolder: portrait")
                    floorPlansAdapter.canvasMergePortraitImage(position, holderSearch!!, mergedTemplateImages, bitmap_background, bitmap_template)
                }
            }

        }

        /**
         * Constructor values declared without val or var are copied into the fields here, so
         * doInBackground and onPostExecute can read them.
         */
        init {
            this.mergedTemplateImages = mergedTemplateImages
            this.watermarkArrayListBackground1 = watermarkArrayListBackground1
            this.watermarkAdapterPosition = watermarkAdapterPosition
            this.watermarkPortraitArrayListBackground1 = watermarkPortraitArrayListBackground1
            this.orientation = orientation
        }
    }

    companion object {
        /**
         * Runs on the disk thread and loads each stored media kind for formId, handing all view
         * work to the main thread. Each DAO fetch is called up to three times: for the null check,
         * the emptiness check and the assignment.
         */
        private fun loadSavedMediaFromDb(activity: StraightToMarketPro2Activity) {
            if (activity.mDb!!.personDao()?.fetchImagesPathBeanById(activity.formId) != null){
                val fetchImagesPathBeanById = activity.mDb!!.personDao()?.fetchImagesPathBeanById(activity.formId)
                if (fetchImagesPathBeanById!!.isNotEmpty()){
                    activity.fetchImagesPathBeanById = activity.mDb!!.personDao()?.fetchImagesPathBeanById(activity.formId)!! as ArrayList<ImagesPathBean>
                    Log.e("TAG", "onCreate: fetchImagesPathBeanById ${activity.fetchImagesPathBeanById.size}")

                    // On the main thread the stored photos replace the captions and are appended
                    // to the adapter's list, and the last row's watermark position becomes the
                    // adapter's. Each uri is then decoded and resized to 500 px on this thread and
                    // written to cache files, the same work refreshUnmergedPhotos does on the disk
                    // thread.
                    activity.runOnUiThread {
                        activity.imagesCaptionArrayList.clear()
                        for (obj in activity.fetchImagesPathBeanById) {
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
                            activity.photosAdapter.fetchFromDB = 1
                            activity.photosAdapter.watermarkAdapterPosition = obj.watermarkPosition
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
                        for (image in activity.imagesCaptionArrayList) {
                            val bitmapFromUri1: Bitmap? =
                                activity.getBitmapFromUri1(activity, activity.imagesCaptionArrayList[index].uri)
                            Log.d(
                                "onCreate",
                                "imagesCaptionArrayList!![index].uri: ${activity.imagesCaptionArrayList[index].uri}"
                            )
                            // A uri that cannot be decoded makes the !! throw here, on the main
                            // thread.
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

                    activity.runOnUiThread { activity.loadFloorPlansFromDb() }
                }
            }
            if (activity.mDb!!.personDao()?.fetchVideoPathTableBeanByFormId(activity.formId) != null){
                val fetchVideoPathTableBean = activity.mDb!!.personDao()?.fetchVideoPathTableBeanByFormId(activity.formId)
                if (fetchVideoPathTableBean!!.isNotEmpty()){
                    activity.fetchVideoPathTableBean =activity.mDb!!.personDao()?.fetchVideoPathTableBeanByFormId(activity.formId)!! as ArrayList<VideosPathTableBean>
                    Log.e("TAG", "onCreate: fetchVideoPathTableBean ${activity.fetchVideoPathTableBean.size}")

                    activity.runOnUiThread { activity.loadVideoThumbnailsFromDb() }
                }
            }
            if (activity.mDb!!.personDao()?.fetchVideoLinksTableBeanByFormId(activity.formId) != null){
                val fetchVideoLinksTableBean = activity.mDb!!.personDao()?.fetchVideoLinksTableBeanByFormId(activity.formId)
                if (fetchVideoLinksTableBean!!.isNotEmpty()){
                    activity.fetchVideoLinksTableBean = activity.mDb!!.personDao()?.fetchVideoLinksTableBeanByFormId(activity.formId)!! as ArrayList<VideoLinksTableBean>
                    Log.e("TAG", "onCreate: fetchVideoLinksTableBean ${activity.fetchVideoLinksTableBean.size}")
                    // Links are added to the adapter's list from the disk thread; only the notify
                    // is posted to the main thread.
                    for (obj in activity.fetchVideoLinksTableBean) {
                        activity.videoLinksAdapter.videoLinksArrayList.add(
                            VideoLinksBean(obj.youtubeLink, obj.embedVideoLink)
                        )
                    }
                    activity.runOnUiThread { activity.notifyVideoLinksChanged() }
                }
            }
            if (activity.mDb!!.personDao()?.fetchVirtualToursPathTableBeanByFormId(activity.formId) != null){
                val fetchVirtualToursPathTableBean = activity.mDb!!.personDao()?.fetchVirtualToursPathTableBeanByFormId(activity.formId)
                if (fetchVirtualToursPathTableBean!!.isNotEmpty()){
                    activity.fetchVirtualToursPathTableBean = activity.mDb!!.personDao()?.fetchVirtualToursPathTableBeanByFormId(activity.formId)!! as ArrayList<VirtualToursPathTableBean>
                    Log.e("TAG", "onCreate: fetchVirtualToursPathTableBean ${activity.fetchVirtualToursPathTableBean.size}")
                    activity.runOnUiThread { activity.loadVirtualToursThumbnailsFromDb() }
                }
            }
            if (activity.mDb!!.personDao()?.fetchVirtualToursLinksTableBeanByFormId(activity.formId) != null){
                val fetchVirtualToursLinksTableBean = activity.mDb!!.personDao()?.fetchVirtualToursLinksTableBeanByFormId(activity.formId)
                if (fetchVirtualToursLinksTableBean!!.isNotEmpty()){
                    activity.fetchVirtualToursLinksTableBean = activity.mDb!!.personDao()?.fetchVirtualToursLinksTableBeanByFormId(activity.formId)!! as ArrayList<VirtualToursLinksTableBean>
                    Log.e("TAG", "onCreate: fetchVirtualToursLinksTableBean ${activity.fetchVirtualToursLinksTableBean.size}")
                    // Tour embed strings are added the same way, with only the notify posted to
                    // the main thread.
                    for (obj in activity.fetchVirtualToursLinksTableBean) {
                        activity.virtualToursLinksAdapter.embedVirtualToursArrayList.add(
                            obj.embedVirtualToursLink
                        )
                    }
                    activity.runOnUiThread { activity.notifyVirtualToursLinksChanged() }
                }
            }
        }

    // Helpers that save image, floor plan, video and virtual tour path records to the
    // database, and the toast shown after saving. An empty table gets a first row with
    // id 1; a record without id gets the current maximum id plus one.
        private fun saveImagesPath(
            rootActivity: StraightToMarketPro2Activity,
            imagesPathBean: Ref.ObjectRef<ImagesPathBean>
        ) {
            // Ref.ObjectRef is a mutable box; the id set on element here is the id the row is
            // saved with, and it stays visible to the caller afterwards.
            if (rootActivity.mDb!!.personDao()?.checkRowExistsInImagesPathBean() == 0) {
                imagesPathBean.element!!.id = 1
                rootActivity.mDb!!.personDao()?.insertImagesPath(imagesPathBean.element!!)
            } else {
                // A non-zero id updates the existing row instead of inserting a new one.
                if (imagesPathBean.element != null && (imagesPathBean.element as ImagesPathBean).id != 0) {
                    rootActivity.mDb!!.personDao()?.updateImagesPath(imagesPathBean.element!!)
                } else {
                    if (imagesPathBean.element != null) {
                        if (imagesPathBean.element!!.id == 0) {
                            imagesPathBean.element?.id =
                                rootActivity.mDb!!.personDao()?.fetchMaxRowsFromImagesPathBean()!! + 1
                            rootActivity.mDb!!.personDao()?.insertImagesPath(imagesPathBean.element!!)
                        }
                    }
                }
            }
        }

        /**
         * Same scheme for floor plan path rows.
         */
        private fun saveFloorPlansPath(
            rootActivity: StraightToMarketPro2Activity,
            floorPlansPathBean: Ref.ObjectRef<FloorPlansPathBean>
        ) {
            if (rootActivity.mDb!!.personDao()?.checkRowExistsInFloorPlansPathBean() == 0) {
                floorPlansPathBean.element!!.id = 1
                rootActivity.mDb!!.personDao()
                    ?.insertFloorPlansPath(floorPlansPathBean.element!!)
            } else {
                if (floorPlansPathBean.element != null && (floorPlansPathBean.element as FloorPlansPathBean).id != 0) {
                    rootActivity.mDb!!.personDao()
                        ?.updateFloorPlansPath(floorPlansPathBean.element!!)
                } else {
                    if (floorPlansPathBean.element != null) {
                        if (floorPlansPathBean.element!!.id == 0) {
                            floorPlansPathBean.element?.id =
                                rootActivity.mDb!!.personDao()?.fetchMaxRowsFromFloorPlansPathBean()!! + 1
                            rootActivity.mDb!!.personDao()
                                ?.insertFloorPlansPath(floorPlansPathBean.element!!)
                        }
                    }
                }
            }
        }

        /**
         * Same scheme for video path rows.
         */
        private fun saveVideosPath(
            rootActivity: StraightToMarketPro2Activity,
            videosPathBean: Ref.ObjectRef<VideosPathTableBean>
        ) {
            if (rootActivity.mDb!!.personDao()?.checkRowExistsInVideoPathsTableBean() == 0) {
                videosPathBean.element!!.id = 1
                rootActivity.mDb!!.personDao()?.insertVideosPathTableBean(videosPathBean.element!!)
            } else {
                if (videosPathBean.element != null && (videosPathBean.element as VideosPathTableBean).id != 0) {
                    rootActivity.mDb!!.personDao()?.updateVideosPathTableBean(videosPathBean.element!!)
                } else {
                    if (videosPathBean.element != null) {
                        if (videosPathBean.element!!.id == 0) {
                            videosPathBean.element?.id =
                                rootActivity.mDb!!.personDao()?.fetchMaxRowsFromVideosPathTableBean()!! + 1
                            rootActivity.mDb!!.personDao()
                                ?.insertVideosPathTableBean(videosPathBean.element!!)
                        }
                    }
                }
            }
        }

        /**
         * Same scheme for tour path rows.
         */
        private fun saveVirtualToursPath(
            rootActivity: StraightToMarketPro2Activity,
            virtualToursPathBean: Ref.ObjectRef<VirtualToursPathTableBean>
        ) {
            if (rootActivity.mDb!!.personDao()?.checkRowExistsInVirtualToursPathTableBean() == 0) {
                virtualToursPathBean.element!!.id = 1
                rootActivity.mDb!!.personDao()
                    ?.insertVirtualToursPathTableBean(virtualToursPathBean.element!!)
            } else {
                if (virtualToursPathBean.element != null && (virtualToursPathBean.element as VirtualToursPathTableBean).id != 0) {
                    rootActivity.mDb!!.personDao()
                        ?.updateVirtualToursPathTableBean(virtualToursPathBean.element!!)
                } else {
                    if (virtualToursPathBean.element != null) {
                        if (virtualToursPathBean.element!!.id == 0) {
                            virtualToursPathBean.element?.id =
                                rootActivity.mDb!!.personDao()?.fetchMaxRowsFromVirtualToursPathTableBean()!! + 1
                            rootActivity.mDb!!.personDao()
                                ?.insertVirtualToursPathTableBean(virtualToursPathBean.element!!)
                        }
                    }
                }
            }
        }

        /**
         * The toast shown after tour links are queued for saving.
         */
        private fun showSavedMessage(rootActivity: StraightToMarketPro2Activity) {
            Toast.makeText(rootActivity, "Saved", Toast.LENGTH_SHORT).show()
        }

        /**
         * With rows present, a null bean writes nothing; with an empty table the bean is given id
         * 1, and a null bean throws there.
         */
        private fun saveVideoLink(activity: StraightToMarketPro2Activity, videoLinksTableBean: VideoLinksTableBean?) {
            if (activity.mDb!!.personDao()?.checkRowExistsInVideoLinksTableBean() != 0) {
                if (videoLinksTableBean != null && videoLinksTableBean!!.id != 0) {
                    activity.mDb!!.personDao()?.updateVideoLinksTableBean(videoLinksTableBean)
                } else if (videoLinksTableBean != null && videoLinksTableBean!!.id == 0) {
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
