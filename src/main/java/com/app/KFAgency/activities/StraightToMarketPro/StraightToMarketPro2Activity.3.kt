package com.app.KFAgency.activities.StraightToMarketPro

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.models.STMProPayloadRequest
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.util.database.table.FloorPlansPathBean
import com.app.KFAgency.util.database.table.ImagesPathBean
import com.app.KFAgency.util.database.table.TableBean
import com.app.KFAgency.util.database.table.VideoLinksTableBean
import com.app.KFAgency.util.database.table.VideosPathTableBean
import com.app.KFAgency.util.database.table.VirtualToursLinksTableBean
import com.app.KFAgency.util.database.table.VirtualToursPathTableBean
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Image
import kotterknife.bindView
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * The activity is the single callback target for the permission request and for every media,
 * watermark and link adapter. Each listener method must be implemented here.
 */
class StraightToMarketPro2Activity : AppCompatActivity(),
    MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener,
    FloorPlansAdapter.Listener,
	VideosAdapter.Listener,
    VirtualToursAdapter.Listener, View.OnClickListener,
    WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener,
	VideosLinksAdapter.VideosLinksAdapterListener,
	VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    lateinit var apiClient: ApiClient
    var editedImagePosition: Int = 0
    /**
     * This stays null until a row is assigned, so every use needs a null check.
     */
    var tableBean: TableBean? = null
    var ownerId: Int = 0
    lateinit var editedImageArrayList: ArrayList<Image>
    lateinit var compressedVideosDestinationPathFile: ArrayList<File>
    lateinit var mergedCameraGalleryPhotos: java.util.ArrayList<Bitmap>
    lateinit var mergedCameraGalleryPhotosFile: ArrayList<File>
    lateinit var fetchedFromDBImagesArrayList: ArrayList<Bitmap>
    lateinit var fetchImagesPathBeanById: ArrayList<ImagesPathBean>
    lateinit var mergedFloorPlansImagesFile: ArrayList<File>
    lateinit var editedFlag: String
    lateinit var mergedTemplateImages: ArrayList<Bitmap>
    lateinit var mergedFloorPlansTemplateImages: ArrayList<Bitmap>
    lateinit var unmergedCameraGalleryPhotos: ArrayList<Bitmap>
    lateinit var mergedFloorPlansImages: ArrayList<Bitmap>
    lateinit var unmergedCameraGalleryPhotosFile: ArrayList<File>
    lateinit var compressedVideosDestinationPath: ArrayList<String>
    lateinit var fetchFloorPlansPathBeanById: ArrayList<FloorPlansPathBean>
    lateinit var fetchVideoPathTableBean: ArrayList<VideosPathTableBean>
    lateinit var fetchVideoLinksTableBean: ArrayList<VideoLinksTableBean>
    lateinit var videoLinksEmbedVideoLinksArrayList: ArrayList<VideoLinksBean>
    /**
     * There is one entry per Int key, and putting an existing key replaces its value.
     */
    lateinit var videoLinksHashMap: HashMap<Int, VideoLinksBean>
    lateinit var videoLinksArrayList: ArrayList<VideoLinksBean>
    lateinit var fetchVirtualToursLinksTableBean: ArrayList<VirtualToursLinksTableBean>
    /**
     * As with videoLinksHashMap, a repeated Int key keeps only the last link.
     */
    lateinit var virtualToursLinksHashMap: HashMap<Int, String>
    lateinit var virtualToursLinksArrayList1: ArrayList<String>
    lateinit var embedVirtualToursArrayList: ArrayList<String>
    lateinit var fetchVirtualToursPathTableBean: ArrayList<VirtualToursPathTableBean>
    lateinit var virtualToursArrayList: ArrayList<Image>
    lateinit var backGroundImageUrl: String
    lateinit var compressedVirtualToursDestinationPathFile: ArrayList<File>
    lateinit var compressedVirtualToursDestinationPath: ArrayList<String>
    lateinit var virtualToursThumbnailArrayList: ArrayList<Bitmap>


    val ACTION_REQUEST_EDITIMAGE: Int
    val ACTION_REQUEST_PHOTOS: Int
    val ACTION_REQUEST_FLOORPLANS: Int
    val ACTION_REQUEST_VIDEOS: Int
    val ACTION_REQUEST_VIRTUAL_TOURS: Int
    val ACTION_REQUEST_VIDEO_TRIM: Int
    // extra keys
    val EXTRA_VIDEO_PATH: String


    var sTMProPayloadRequest: STMProPayloadRequest? = null
    var photoImageFile: File? = null
    var rotatedBitmap: Bitmap? = null
    var videoFile: File? = null
    var draftName: String? = null
    var payloadPropertyGuru: String? = null
    var count: Int = 0
    var stmProID: Int = 0

    lateinit var mediaIDsArraylist: ArrayList<String>
    /**
     * This list is created with the activity, so it can be read at any time. The lateinit lists
     * above throw UninitializedPropertyAccessException if read before they are assigned.
     */
    val imagesMediaURLArrayList: ArrayList<MediaURLMediaIDBean> = ArrayList()

    /**
     * Both flags start false, so neither section is active until set.
     */
    var isActiveVideos : Boolean =  false
    var isActiveVirtualTours : Boolean = false

    /**
     * Kotterknife binds this lazily, on first access. Reading it before setContentView finds no
     * view and throws.
     */
    val ic_back by bindView<ImageView>(R.id.ic_back)
    val iv_toggleOff by bindView<ImageView>(R.id.iv_toggleOff)
    val iv_toggleOn by bindView<ImageView>(R.id.iv_toggleOn)





}
