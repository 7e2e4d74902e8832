package com.app.KFAgency.activities.StraightToMarketPro

import android.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.app.KFAgency.R
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Image
import com.vincent.videocompressor.VideoCompress
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StraightToMarketPro2Activity : AppCompatActivity(),
    MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener,
    FloorPlansAdapter.Listener,
    VideosAdapter.Listener,
    VirtualToursAdapter.Listener,
    View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener,
    VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    private lateinit var editedImageFileUri: Uri
    private var editedImagePosition = 0
    private lateinit var floorPlansAdapter: FloorPlansAdapter
    private var mainBitmap: Bitmap? = null
    private var path: String? = null
    private lateinit var photosAdapter: PhotosAdapter
    private var videoFile: File? = null
    private lateinit var videosAdapter: VideosAdapter
    private lateinit var virtualToursAdapter: VirtualToursAdapter
    private var imagesArrayList: ArrayList<Image> = ArrayList()
    private var floorPlansImagesArrayList: ArrayList<Image> = ArrayList()
    private var videosThumbnailArrayList: ArrayList<Bitmap> = ArrayList()
    private var virtualToursThumbnailArrayList: ArrayList<Bitmap> = ArrayList()
    private var editedImageArrayList: ArrayList<Image> = ArrayList()
    private var editedFlag: String = ""
    private val REQUEST_VIDEO_TRIMMER: Int
    private val REQUEST_VIRTUAL_TOUR_TRIMMER: Int
    private var editedImageFilePath: String = ""
    private val outputDir: String

    private fun setMainBitmap(sourceBitmap: Bitmap?) {
        // Release the previous bitmap before keeping the new one
        if (mainBitmap != null) {
            mainBitmap!!.recycle()
            mainBitmap = null
            System.gc()
        }
        mainBitmap = sourceBitmap
        // The URI is built from editedImageFilePath, so that field must hold the new file's path
        // before this is called.
        editedImageFileUri = Uri.fromFile(File(editedImageFilePath))
        Log.e(
            "TAG",
            "setMainBitmap: editedImageFilePath $editedImageFilePath editedImageFileUri $editedImageFileUri"
        )
        // Only "PhotosEdit" and "FloorPlansEdit" update a list. Any other flag only stores the
        // bitmap and URI. editedImagePosition must be a valid index in editedImageArrayList and in
        // the target list.
        if (editedFlag.equals("PhotosEdit")) {
            editedImageArrayList[editedImagePosition].path = editedImageFilePath
            editedImageArrayList[editedImagePosition].uri = editedImageFileUri
            // Both lists now hold the same Image object, so a later change through
            // editedImageArrayList also shows in imagesArrayList.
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

    private fun selectVideo(context: Context) {
        val items = arrayOf<CharSequence>("Record", "Choose from Gallery", "Cancel")

        val builder = AlertDialog.Builder(context)
        builder.setTitle("Choose video")
        // The tapped item is matched by its label text, so a label can only be renamed together
        // with these comparisons.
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

    internal fun openVideoCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // A quality of 1 asks for high quality. The duration limit is in seconds, so recordings
        // stop at 30 s.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
        // Recording and gallery picking share REQUEST_VIDEO_TRIMMER, so the request code cannot
        // tell them apart.
        startActivityForResult(intent, REQUEST_VIDEO_TRIMMER)
    }

    internal fun pickVideoFromGallery() {
        // ACTION_OPEN_DOCUMENT exists from API 19. Older versions go through a GET_CONTENT
        // chooser.
        if (Build.VERSION.SDK_INT < 19) {
            var intent = Intent()
            intent.type = "video/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(Intent.createChooser(intent, "Select videos"), REQUEST_VIDEO_TRIMMER)
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // With multiple selection the result can arrive in clipData rather than data.
            // getSelectedVideos reads both.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.type = "video/*"
            startActivityForResult(intent, REQUEST_VIDEO_TRIMMER)
        }
    }

    private fun handleVideoFile(uri: Uri) {
        val myDir = File(Environment.getExternalStorageDirectory().toString(), "/KFAgencyVideoUpload")
        if (!myDir.exists()) myDir.mkdir()
        val videoFilepath = uri.path
        println("videoFilepath$videoFilepath")
    }

    fun compressVideoNew(srcPath: String) {
        var startTime = 0.0
        var endTime = 0.0

        // The random 0..1000 (inclusive) lowers the chance of two outputs started in the same
        // second sharing a name.
        val rd = (0..1000).random()

        // "ssss" pads the seconds to four digits; it does not give milliseconds. For 7 seconds and
        // rd 42 the name ends "0007" + "42" = "000742.mp4".
        val mOutputDir = outputDir + File.separator + "VID_" + SimpleDateFormat("yyyyMMdd_HHmmssss", getLocale()).format(
            Date()
        ) + rd + ".mp4"
        // Results arrive only through this listener. onFail is empty, so a failed compression adds
        // no thumbnail.
        VideoCompress.compressVideoLow(srcPath, mOutputDir, object : VideoCompress.CompressListener {
            override fun onStart() {
                startTime = System.currentTimeMillis().toDouble()
            }

            override fun onSuccess() {
                endTime = System.currentTimeMillis().toDouble()
                this@StraightToMarketPro2Activity.setThumbnailInVideoList(mOutputDir)
            }

            override fun onFail() {
            }

            override fun onProgress(percent: Float) {
            }
        })
    }

    internal fun getLocale(): Locale {
        val config = resources.configuration
        val sysLocale: Locale
        // Configuration.locales exists from API N. Its first entry is the primary locale. Older
        // versions read the single locale field.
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

    fun setThumbnailInVideoList(compressedFilePath: String) {
        Log.e("TAG", "setThumbnailInVideoList: destPath $compressedFilePath")
        videoFile = File(compressedFilePath)
        // This is the size in KiB, using integer division. For example, 1,536,000 bytes gives
        // 1500. A missing file has length 0 and gives 0.
        val file_size: Int = java.lang.String.valueOf(videoFile!!.length() / 1024).toInt()
        println("upload file size $file_size")
        try {
            val bitmap = ThumbnailUtils.createVideoThumbnail(
                compressedFilePath,
                MediaStore.Video.Thumbnails.MINI_KIND
            )
            Log.e("compress video file", "$file_size $bitmap")
            // A null thumbnail is skipped with no placeholder. The no_image placeholder is added
            // only when an exception is thrown.
            if (bitmap != null) {
                getVideosThumbnailArrayList().add(bitmap)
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

    private fun getSelectedVideos(requestCode: Int, data: Intent): List<String> {
        var selectedPath = ArrayList<String>()
        // Multiple selection fills clipData. A single pick fills data.
        if (data.clipData != null) {
            var count = data.clipData!!.itemCount
            for (i in 0 until count) {
                var videoItem = data.clipData!!.getItemAt(i)
                var videoURI = videoItem.uri
                var filePath = getPath(this@StraightToMarketPro2Activity, videoURI)
                // Each item must resolve to a path. A null from getPath throws
                // NullPointerException and ends the whole loop.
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
        var filePath: String? = null

        // DocumentProvider
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val wholeID = DocumentsContract.getDocumentId(uri)
                val split = wholeID.split(":")
                // The document id has the form "volume:relative path". "primary:DCIM/a.mp4" maps
                // to <external storage>/DCIM/a.mp4. Other volumes return null.
                if ("primary".equals(split[0], ignoreCase = true)) {
                    filePath = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    return filePath
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                val contentURI = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    java.lang.Long.valueOf(id)
                )
                filePath = getDataColumn(context!!, contentURI, null, null)
                return filePath
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":")
                // A media id such as "video:1234" selects the video collection and queries _id =
                // 1234.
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

            // For this authority, the last path segment is returned in place of a queried path.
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
     * Returns the "_data" column of the first row. It returns null when the query gives no cursor
     * or no rows. The cursor is closed in finally, even if getColumnIndexOrThrow throws.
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

    private fun selectVirtualTour(context: Context) {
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
     * This matches openVideoCapture. The separate request code sends the result to the virtual
     * tours list.
     */
    internal fun openVirtualToursCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
        startActivityForResult(intent, REQUEST_VIRTUAL_TOUR_TRIMMER)
    }

    internal fun pickVirtualToursFromGallery() {
        if (Build.VERSION.SDK_INT < 19) {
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
     * Output goes to the same outputDir with the same naming as compressVideoNew. Files from both
     * are told apart only by timestamp and random suffix.
     */
    fun compressVirtualTours(srcPath: String) {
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
                setThumbnailInVirtualToursList(mOutputDir)
            }

            override fun onFail() {
            }

            override fun onProgress(percent: Float) {
            }
        })
    }

    fun setThumbnailInVirtualToursList(compressedFilePath: String) {
        Log.e("TAG", "setThumbnailInVirtualToursList: destPath $compressedFilePath")
        // videoFile is shared with the video list and ends up holding whichever compression
        // finished last.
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
                getVirtualToursThumbnailArrayList().add(bitmap)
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

}
