package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.TableBean
import com.bigkoo.svprogresshud.SVProgressHUD
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Image
import iamutkarshtiwari.github.io.ananas.BaseActivity
import java.io.File
import java.lang.reflect.Type

/**
 * Screen that collects photos, floor plans, videos, virtual tours, video links, virtual tour links
 * and watermarks for one form, and restores saved content from the local database by formId.
 */
class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener, PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener, VirtualToursAdapter.Listener, View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {


    private var fetchFromDB = 0
    private lateinit var floorPlansAdapter: FloorPlansAdapter
    private var formId = 0
    lateinit var loadingDialog: Dialog
    private var mDb: AppDatabase? = null
    private lateinit var mSVProgressHUD: SVProgressHUD
    private lateinit var photosAdapter: PhotosAdapter
    private var tableBean: TableBean? = null
    private lateinit var videoLinksAdapter: VideosLinksAdapter
    private lateinit var videosAdapter: VideosAdapter
    private lateinit var virtualToursAdapter: VirtualToursAdapter
    private lateinit var virtualToursLinksAdapter: VirtualToursLinksAdapter
    private lateinit var watermarkAdapter: WatermarkAdapter
    /**
     * Passed by value to the photo and floor plan adapters at construction, so changing this field
     * later does not change what those adapters were given.
     */
    private var watermarkAdapterPosition = 1
    private lateinit var watermarkFloorPlansAdapter: WatermarkFloorPlansAdapter
    /**
     * The same list instance is handed to all four media adapters.
     */
    private val photoArrayList = ArrayList<PhotosBean>()
    /**
     * WatermarkAdapter and WatermarkFloorPlansAdapter share this list and the two string lists
     * below.
     */
    private val watermarkoArrayList = ArrayList<PhotosBean>()
    private val watermarkoArrayList1 = ArrayList<String>()
    private val watermarkPortraitArrayList1 = ArrayList<String>()
    private val videosLinksArrayList = ArrayList<String>()
    private val virtualToursLinksArrayList = ArrayList<String>()
    private var imagesArrayList = ArrayList<Image>()
    private var floorPlansImagesArrayList = ArrayList<Image>()
    private var videosArrayList = ArrayList<Image>()
    private var videosThumbnailArrayList = ArrayList<Bitmap>()
    private var virtualToursArrayList = ArrayList<Image>()
    private var virtualToursThumbnailArrayList = ArrayList<Bitmap>()
    private var mergedTemplateImages = ArrayList<Bitmap>()
    private var mergedCameraGalleryPhotos = ArrayList<Bitmap>()
    private var mergedFloorPlansImagesFile = ArrayList<File>()
    private var embedVirtualToursArrayList = ArrayList<String>()
    private var videoLinksEmbedVideoLinksArrayList = ArrayList<VideoLinksBean>()
    private var fetchedFromDBImagesArrayList = ArrayList<Bitmap>()
    var imagesMediaURLArrayList: ArrayList<MediaURLMediaIDBean> = ArrayList()
    var floorPlansMediaURLArrayList: ArrayList<MediaURLMediaIDBean> = ArrayList()
    var videosMediaURLArrayList: ArrayList<MediaURLMediaIDBean> = ArrayList()
    var virtualToursMediaURLArrayList: ArrayList<MediaURLMediaIDBean> = ArrayList()
    /**
     * These hold the raw JSON read from the database; they are parsed into the MediaURLMediaIDBean
     * lists above when fetchFromDB is 1.
     */
    var imagesMediaURLArrayListDB: String = ""
    var floorPlansMediaURLArrayListDB: String = ""
    var videosMediaURLArrayListDB: String = ""
    var virtualToursMediaURLArrayListDB: String = ""
    val gson: Gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 19) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            // NO_LIMITS is set before setContentView and cleared again further down on Lollipop
            // and above.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        setContentView(R.layout.activity_straight_to_market_pro2)

        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // dark status bar icons
        }

        Log.d("onCreate", "onCreate: ${mergedFloorPlansImagesFile.size}")
        mSVProgressHUD = SVProgressHUD(this)

        Log.d("onCreate", "onCreate: StraightToMarketPro2Activity")

        // The translucent status flag is turned on only for KitKat. Lollipop and above use
        // statusBarColor instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Clearing both flags here lets the status bar colour set at the top take effect on
        // Lollipop and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, false)
        }

        // setdata runs again at the end of the database load, after the lists have been refilled.
        setdata()

        rv_photosImages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_floorPlans.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_videos.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_virtualTours.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)


        photosAdapter = PhotosAdapter(photoArrayList, this, imagesArrayList, mergedTemplateImages, watermarkoArrayList1, watermarkAdapterPosition, watermarkPortraitArrayList1, mergedCameraGalleryPhotos, fetchedFromDBImagesArrayList, 0)

        Log.d("onCreate", "selected image list size: ${floorPlansImagesArrayList.size}")
        floorPlansAdapter = FloorPlansAdapter(photoArrayList, this, floorPlansImagesArrayList, mergedTemplateImages, watermarkoArrayList1, watermarkAdapterPosition, watermarkPortraitArrayList1, 0)


        videosAdapter = VideosAdapter(photoArrayList, this, videosArrayList, videosThumbnailArrayList)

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

        watermarkAdapter = WatermarkAdapter(watermarkoArrayList, this, watermarkoArrayList1, watermarkPortraitArrayList1)
        rv_watermarkImages.adapter = watermarkAdapter

        watermarkFloorPlansAdapter = WatermarkFloorPlansAdapter(watermarkoArrayList, this, watermarkoArrayList1, watermarkPortraitArrayList1)
        rv_watermarkFloorPlansImages.adapter = watermarkFloorPlansAdapter

        watermarkAdapter.setAdapterListener(this)
        watermarkFloorPlansAdapter.setAdapterListener(this)

        // Link lists scroll vertically, unlike the horizontal media strips above.
        rv_videosLink.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_virtualToursLink.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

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



        apiClient = ApiClient()
        // The watermark and background requests are only started when a network is available.
        // Offline, a toast is shown and the watermark lists stay empty.
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getWatermark()
            getBackGroundImage()
            getWatermarks()
        } else {

            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }

        loadingDialog = BaseActivity.getLoadingDialog(this, R.string.iamutkarshtiwari_github_io_ananas_loading, false)

        tv_termsAndConditions.paintFlags = tv_termsAndConditions.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // A missing extra yields 0, and both database reads below then look up form 0.
        formId = intent.getIntExtra("formId", 0)
        // Only the value 1 triggers the second database read below.
        fetchFromDB = intent.getIntExtra("fetchFromDB", 0)
        Log.e("TAG", "onCreate: formId " + formId)

        mDb = AppDatabase.getInstance(applicationContext)

        // The database read runs on the disk executor to keep it off the main thread. List changes
        // and adapter notifications are posted back with runOnUiThread.
        AppExecutors.getInstance()?.diskIO()?.execute {
            tableBean = mDb!!.personDao()?.loadUserDetailsById(formId)
            if (tableBean != null) {
                runOnUiThread {

                    // Comma-separated file paths. For example, "a.jpg,b.jpg" gives two paths, and
                    // each becomes one decoded bitmap.
                    val image: List<String> =
                        tableBean!!.imagesRes.split(",").toList()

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

                    // Gson needs a TypeToken to keep the element type of a generic list, which
                    // type erasure would otherwise drop.
                    val typeFactoryImages: Type =
                        object : TypeToken<ArrayList<Bitmap?>?>() {}.type

                    val typeFactoryVideoThumbnail: Type =
                        object : TypeToken<ArrayList<Bitmap?>?>() {}.type

                    val typeFactoryVideoLinksEmbed: Type =
                        object : TypeToken<ArrayList<VideoLinksBean?>?>() {}.type

                    mergedTemplateImages =
                        gson.fromJson(loadedTemplateImagesGson, typeFactoryImages)

                    // Parsing the same JSON a second time gives a separate list, so bitmaps
                    // appended to mergedTemplateImages below do not appear in
                    // fetchedFromDBImagesArrayList.
                    fetchedFromDBImagesArrayList =
                        gson.fromJson(loadedTemplateImagesGson, typeFactoryImages)

                    mergedCameraGalleryPhotos =
                        gson.fromJson(loadedCameraGalleryPhotosGson, typeFactoryImages)


                    val typeFactoryImagesFile: Type =
                        object : TypeToken<ArrayList<File?>?>() {}.type

                    mergedFloorPlansImagesFile =
                        gson.fromJson(loadedFloorPlansImagesTemplateGson, typeFactoryImagesFile)


                    val typeFactoryStringArray: Type =
                        object : TypeToken<ArrayList<String?>?>() {}.type


                    // Decoded bitmaps are appended after the JSON-loaded entries, so the saved
                    // merged images come first and the path images follow. The same Bitmap object
                    // goes into both lists.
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

                    videosThumbnailArrayList =
                        gson.fromJson(
                            loadedVideoThumbnailImagesGson,
                            typeFactoryVideoThumbnail
                        )

                    videoLinksEmbedVideoLinksArrayList =
                        gson.fromJson(
                            loadedVideoLinksEmbedVideoLinksGson,
                            typeFactoryVideoLinksEmbed
                        )


                    videosAdapter.notifyDataSetChanged()


                    virtualToursThumbnailArrayList =
                        gson.fromJson(
                            loadedVirtualTourThumbnailImagesGson,
                            typeFactoryVideoThumbnail
                        )

                    virtualToursAdapter.notifyDataSetChanged()


                    embedVirtualToursArrayList =
                        gson.fromJson(
                            loadedEmbedVirtualToursGson,
                            typeFactoryStringArray
                        )


                    // Called last so that setdata sees every list loaded above.
                    setdata()

                }
            }
        }


        // The second read fills the selected-media and MediaURL lists for a form reopened from
        // drafts. These assignments happen on the disk thread, and no adapter is notified here.
        if (fetchFromDB == 1) {

            AppExecutors.getInstance()?.diskIO()?.execute {
                tableBean = mDb?.personDao()?.loadUserDetailsById(formId)
                if (tableBean != null) {
                    // Here the element type is Image, not Bitmap, because these columns store the
                    // picker's selections rather than rendered images.
                    val typeFactoryImages: Type =
                        object : TypeToken<ArrayList<Image?>?>() {}.type

                    val typeFactoryMediaList: Type =
                        object : TypeToken<ArrayList<MediaURLMediaIDBean?>?>() {}.type

                    val STOmImagesRes: String = tableBean!!.STOmImagesRes
                    imagesMediaURLArrayListDB = tableBean!!.STOMImagesMediaURLArrayListDB

                    val STOmVideosRes: String = tableBean!!.STOmVideosRes
                    videosMediaURLArrayListDB = tableBean!!.STOmVideosMediaURLArrayListDB

                    val STOmFloorPlansRes: String = tableBean!!.STOmFloorPlansRes
                    floorPlansMediaURLArrayListDB = tableBean!!.STOmFloorPlansMediaURLArrayListDB

                    val STOmVirtualToursRes: String = tableBean!!.STOmVirtualToursRes
                    virtualToursMediaURLArrayListDB =
                        tableBean!!.STOmVirtualToursMediaURLArrayListDB

                    // Each database column is parsed into its own list: images, videos, floor
                    // plans and virtual tours.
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
        }

    }
}
