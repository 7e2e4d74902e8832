/*
 * Shows a CameraX back-camera preview, lets the user grab frames from it into a horizontal
 * thumbnail strip, and on confirmation converts every grabbed frame to gray (luminance-weighted or
 * desaturated) or keeps it as is, then saves the set and opens PdfShowLocalActivity with the
 * resulting Uri. Frames live in arrayList, which the adapter shares. Conversion output goes to
 * convertedImage, which is filled on the UI thread and read by a worker thread, both under a lock
 * on that list. The camera starts only once CAMERA permission is held, and the capture button is
 * wired only after bindPreview runs. Saving runs on a new thread and returns to the UI thread to
 * hide the spinner and navigate.
 */
package com.app.KFAgency.activities.ESigning.CameraActivity

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.extensions.HdrImageCaptureExtender
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.ESigning.CameraActivity.Util.PermissionObject
import com.app.KFAgency.activities.ESigning.CameraActivity.Util.SaveCapturedImage
import com.app.KFAgency.activities.ESigning.ImageUtils
import com.app.KFAgency.activities.ESigning.WebViewLocal.PdfShowLocalActivity
import com.app.KFAgency.util.CheckStoragePermission
import com.wang.avi.AVLoadingIndicatorView

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class CustomCameraActivity : AppCompatActivity(){

    /**
     * Assigned in onCreate before setAdapter reads it, so setAdapter must stay after the
     * findViewById calls.
     */
    lateinit var rv_trending: RecyclerView
    var captureImage: ImageView? = null
    var mPreviewView: PreviewView? = null
    var imageViewAdapter: ImageViewAdapter? = null
    var ivPic: ImageView? = null
    var ll_calculate: LinearLayout? = null
    var ll_reset: LinearLayout? = null
    var avi: AVLoadingIndicatorView? = null
    private val executor: Executor = Executors.newSingleThreadExecutor()
     /**
      * Frames grabbed from the preview, in capture order; this same list instance is handed to
      * ImageViewAdapter, so adding or removing here and then notifying is what updates the strip.
      */
     val arrayList = ArrayList<Bitmap>()
    /**
     * Output of the chosen conversion; cleared and refilled on the UI thread and copied by
     * createFolder, both inside synchronized(convertedImage), so the worker never iterates a list
     * being rebuilt.
     */
    val convertedImage = ArrayList<Bitmap>()
     var uri: Uri? =null
    var isStoragePermissiontrue = false
    /**
     * Set when the all-files access settings page is opened, so onResume knows to check that
     * permission again on return.
     */
    private var mSettingsActivityOpenedForManageStoragePermission = false

    private val PERMISSION_REQUEST_CODE = 7

    /**
     * Selected output mode: 1 luminance gray via convertToBlackWhite, 2 desaturated via
     * createGrayscale, 3 unchanged. It is a field, so the last choice carries over to the next
     * dialog, starting at 1.
     */
    var checKTypeOfPic = 1




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_camera)
        mPreviewView = findViewById(R.id.previewView)
        captureImage = findViewById(R.id.captureImg)
        rv_trending = findViewById(R.id.rvImageView)
        ll_calculate = findViewById(R.id.ll_calculate)
        ll_reset = findViewById(R.id.ll_reset)
        ivPic = findViewById(R.id.ivPic)
        avi = findViewById(R.id.avi)

        CheckStoragePermission().checkPermission(this@CustomCameraActivity)

        // Request camera permissions
        if (allPermissionsGranted()) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(
                this,
                REQUIRED_PERMISSIONS,
                REQUEST_CODE_PERMISSIONS
            )
        }
        findViewById<ImageView>(R.id.ic_back).setOnClickListener { finish() }




            // Each tap repeats the storage check before opening the save dialog.
            ll_calculate?.setOnClickListener {
                CheckStoragePermission().checkPermission(this@CustomCameraActivity)
                showDialog()
            }


        ll_reset?.setOnClickListener {

        }


        setAdapter()
    }




    /**
     * Lays out the thumbnails horizontally over arrayList; tapping a thumbnail deletes that frame
     * by its adapter position.
     */
    private fun setAdapter() {
        rv_trending.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        imageViewAdapter = ImageViewAdapter(arrayList)
        rv_trending.adapter = imageViewAdapter
        imageViewAdapter!!.setAdapterListener(object : ImageViewAdapter.ImageViewAdapterListener {
            override fun onItemClick(trending: Int) {
                // The position comes from the adapter, so it indexes arrayList directly;
                // notifyDataSetChanged then redraws the shortened list.
                arrayList.removeAt(trending)
                imageViewAdapter?.notifyDataSetChanged()
                imageViewAdapter?.notifyItemChanged(trending)
            }
        })

    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so bindPreview and the failure toasts run on the
        // UI thread.
        cameraProviderFuture.addListener({
            try {
                val cameraProvider = cameraProviderFuture.get()
                bindPreview(cameraProvider)
            } catch (e: ExecutionException) {
                Toast.makeText(this, "Unable to start the camera.", Toast.LENGTH_SHORT).show()
            } catch (e: InterruptedException) {
                Toast.makeText(this, "Unable to start the camera.", Toast.LENGTH_SHORT).show()
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Binds preview, analysis and capture use cases for the back lens to this activity's
     * lifecycle, so the camera opens and closes with the activity. The capture button takes
     * PreviewView.bitmap, the frame currently shown on screen, rather than a photo from
     * imageCapture.
     */
    fun bindPreview(cameraProvider: ProcessCameraProvider) {

        val preview: Preview = Preview.Builder()
            .build()
        val cameraSelector: CameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        val imageAnalysis = ImageAnalysis.Builder()
            .build()

        val imageCaptureBuilder = ImageCapture.Builder()
        // The extender edits imageCaptureBuilder itself, so HDR has to be enabled here, before
        // build() is called below.
        val hdrImageCaptureExtender = HdrImageCaptureExtender.create(imageCaptureBuilder)
        // Query if extension is available (optional).
        if (hdrImageCaptureExtender.isExtensionAvailable(cameraSelector)) {
            // Enable the extension if available.
            hdrImageCaptureExtender.enableExtension(cameraSelector)
        }


        val imageCapture = imageCaptureBuilder
            .setTargetRotation(windowManager.defaultDisplay.rotation)
            .build()

        // Connects the preview stream to the on-screen PreviewView; without it the preview stays
        // blank and PreviewView.bitmap has nothing to copy.
        preview.setSurfaceProvider(mPreviewView?.createSurfaceProvider())

        cameraProvider.bindToLifecycle(
            this, cameraSelector, preview, imageAnalysis, imageCapture
        )

            captureImage?.setOnClickListener {
                // PreviewView.bitmap is null until the preview is streaming, so taps made before
                // that add nothing.
                val bitmap: Bitmap? = mPreviewView?.bitmap

                if (bitmap!=null)
                {

                    arrayList.add(bitmap!!)

                    imageViewAdapter?.notifyDataSetChanged()
                    Log.d("thearraylist","arraylist is "+arrayList)
                }

        }

    }




    /**
     * Builds the save dialog with a name field and three radio buttons. OK takes the branch for
     * checKTypeOfPic; with a non-empty name it shows the spinner, closes the dialog and starts the
     * conversion, otherwise it shows a toast and keeps the dialog open.
     */
    private fun showDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_image_save_type)

        val ed_venue = dialog.findViewById<EditText>(R.id.ed_venue)
        val bt_radio1 = dialog.findViewById<RadioButton>(R.id.radio1)
        val bt_radio2 = dialog.findViewById<RadioButton>(R.id.bt_radio2)
        val bt_radio3 = dialog.findViewById<RadioButton>(R.id.bt_radio3)

        val ll_ok = dialog.findViewById<LinearLayout>(R.id.ll_ok)
        val ll_no = dialog.findViewById<LinearLayout>(R.id.ll_no)

        ll_ok.setOnClickListener(View.OnClickListener {

            when(checKTypeOfPic)
            {
                1->{

                    // Only the exact empty string is rejected, so a name made of spaces is
                    // accepted.
                    if (ed_venue.text.toString()!=null && ed_venue.text.toString()!="")
                    {
                    avi?.show()
                    dialog.dismiss()
                    // The conversion runs synchronously on the UI thread; only the saving that
                    // follows moves to a background thread.
                    convertImageTOBDDoc(ed_venue.text.toString())
                        Log.d("cpdeeffff","code is working")
                        }
                    else{
                        Toast.makeText(applicationContext,"Please provide a name",Toast.LENGTH_SHORT).show()
                    }
                }
                2->{
                    if (ed_venue.text.toString()!=null && ed_venue.text.toString()!="")
                    {
                    avi?.show()
                    dialog.dismiss()
                    convertToGreyScale(ed_venue.text.toString())
                        }
                    else{
                        Toast.makeText(applicationContext,"Please provide a name",Toast.LENGTH_SHORT).show()
                    }

                }
                3->{
                    if (ed_venue.text.toString()!=null && ed_venue.text.toString()!="")
                    {
                    avi?.show()
                    dialog.dismiss()
                    trueColor(ed_venue.text.toString())
                        }
                    else{
                        Toast.makeText(applicationContext,"Please provide a name",Toast.LENGTH_SHORT).show()
                    }

                }
            }




        })

        ll_no.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })


        // Each radio handler records its mode and sets the check states so exactly one of the
        // three buttons is shown as checked.
        bt_radio1.setOnClickListener(View.OnClickListener {
            checKTypeOfPic = 1
            bt_radio1.isChecked = true
            bt_radio2.isChecked = false
            bt_radio3.isChecked = false
        })
        bt_radio2.setOnClickListener(View.OnClickListener {
            checKTypeOfPic = 2
            bt_radio1.isChecked = false
            bt_radio2.isChecked = true
            bt_radio3.isChecked = false
        })

        bt_radio3.setOnClickListener(View.OnClickListener {
            checKTypeOfPic = 3
            bt_radio1.isChecked = false
            bt_radio2.isChecked = false
            bt_radio3.isChecked = true
        })

        dialog.show()
    }



    /**
     * Called from the saving thread, so the spinner and startActivity are posted to the UI thread;
     * the viewer receives the Uri as "uri" and the mode "pdfView" as "activtyType".
     */
    private fun goToCameraActivity(uri: Uri) {

        this.runOnUiThread(java.lang.Runnable {

            avi?.hide()
            val intent = Intent(this, PdfShowLocalActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("activtyType", "pdfView")
            startActivity(intent)
        })


    }

    /**
     * Replaces convertedImage with a luminance-gray copy of every captured frame and then saves on
     * a new thread; with no frames captured, createFolder still runs with an empty list.
     */
    private fun convertImageTOBDDoc(folderName: String) {
        synchronized(convertedImage) {
            convertedImage.clear()
            for (k in arrayList.indices) {
                convertedImage.add(convertToBlackWhite(arrayList[k]))
            }
        }

        Thread(Runnable { createFolder(folderName) }).start()



    }
    private fun convertToGreyScale(folderName: String)
    {
        synchronized(convertedImage) {
            convertedImage.clear()

            for (k in arrayList.indices) {
                convertedImage.add(createGrayscale(arrayList[k]))
            }
        }

        Thread(Runnable { createFolder(folderName) }).start()
    }
    private fun trueColor(folderName: String)
    {
        synchronized(convertedImage) {
            convertedImage.clear()

            // Adds the same Bitmap objects held in arrayList, so the save step works on the
            // captured frames themselves.
            for (k in arrayList.indices) {
                convertedImage.add(arrayList[k])
            }
        }

        Thread(Runnable { createFolder(folderName) }).start()
    }

    /**
     * Runs on a worker thread. It compresses a snapshot of convertedImage with
     * ImageUtils.compressImage (argument 100) and silently drops frames that come back null, so
     * fewer images than captured may reach SaveCapturedImage. A non-null Uri from the saver leads
     * to the viewer; null hides the spinner and shows a toast.
     */
    private fun createFolder(fileName:String) {
        val compressImage = ArrayList<Bitmap>()
        // Copying under the lock lets a later conversion clear convertedImage without disturbing
        // this loop.
        val images = synchronized(convertedImage) { ArrayList(convertedImage) }
        for (k in images.indices) {
            val compressedImage = ImageUtils().compressImage(images[k], 100)
            if (compressedImage != null) {
                compressImage.add(compressedImage)
            }
        }

        val imageUri = compressImage?.let {
            this?.let { it1 ->
                SaveCapturedImage().createDiretoryForSaveImage(
                    it1,
                    compressImage, fileName,
                    "cusTomCamera"
                )
            }
        }
        if (imageUri != null) {
            goToCameraActivity(imageUri)
        } else {
            runOnUiThread {
                avi?.hide()
                Toast.makeText(applicationContext, "Unable to save the images.", Toast.LENGTH_SHORT).show()
            }
        }
    }




    /**
     * Returns false at the first permission in REQUIRED_PERMISSIONS that is not granted; that
     * array holds only CAMERA.
     */
    private fun allPermissionsGranted(): Boolean {
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
    companion object {
        /**
         * Used by checkAndAskForStoragePermission through PermissionObject, which requests them
         * with request code 4.
         */
        val WRITE_PERMISSIONS =arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val READ_PERMISSIONS =arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

        /**
         * Matched in onRequestPermissionsResult to tell the camera request apart from others.
         */
        private const val REQUEST_CODE_PERMISSIONS = 20
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
         private val PDF_SELECTION_CODE = 99
    }

    /**
     * Ignores grantResults and rechecks the permission directly through allPermissionsGranted;
     * results for any other request code, such as 4, are ignored here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                startCamera()
            } else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Saves a full ImageCapture photo as a JPEG in MediaStore external images, named by the
     * current epoch milliseconds. The callbacks run on the main executor from getExecutor, so they
     * can show toasts directly.
     */
    private fun capturePhoto(imageCapture: ImageCapture) {
        val name: Long = System.currentTimeMillis()
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(
            contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        ).build()
        imageCapture.takePicture(
            outputFileOptions,
            getExecutor(),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    Log.d("theImage", "image is  $outputFileResults ")
                    Toast.makeText(this@CustomCameraActivity, "Photo has been saved successfully.", Toast.LENGTH_SHORT).show()
                }

                override fun onError(exception: ImageCaptureException) {
                    Toast.makeText(this@CustomCameraActivity, "Error saving photo: ${exception.message}", Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Requests the write permission first. Only once that is held, on API 30 and above, does it go
     * on to all-files access.
     */
    private fun checkAndAskForStoragePermission() {
        if (!PermissionObject.permissionInstance.checkRuntimePermissions(this@CustomCameraActivity, WRITE_PERMISSIONS))
        {
            getRuntimePermissions()

        }
        else
           // check android system version for manage storage permission
        {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    askStorageManagerPermission()
                }
            }
        }

    }

    private fun getRuntimePermissions() {
        PermissionObject.permissionInstance.requestRuntimePermissions(this@CustomCameraActivity, WRITE_PERMISSIONS, 4)
    }

    /**
     * The dialog cannot be dismissed by tapping outside: Allow opens this app's all-files access
     * settings page and sets the flag read by onResume, while Close App ends the task.
     */
    private fun askStorageManagerPermission() {

        // If the storage permission is not exist then ask for special permission for storage access for android 11 and above
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                AlertDialog.Builder(this)
                        .setTitle("One more thing!")
                        .setMessage("In Android 11, you need to allow a special storage permission")
                        .setCancelable(false)
                        .setPositiveButton("Allow") { dialog, which ->
                            // Goto settings page for request the android 11 storage permission
                            val intent =
                                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                            val uri = Uri.fromParts("package", packageName, null)
                            intent.data = uri;
                            mSettingsActivityOpenedForManageStoragePermission = true;
                            startActivity(intent);
                            dialog.dismiss();
                        }
                        .setNegativeButton("Close App") { di, which ->
                            finishAndRemoveTask()
                        }
                        .show();
            }
        }
    }




    /**
     * Replaces each pixel with the weighted sum 0.3R + 0.59G + 0.11B, truncated, in all three
     * channels. For 0xFF804020: r=128, g=64, b=32 gives 38.4 + 37.76 + 3.52 = 79.68, so 79 (0x4F)
     * and 0xFF4F4F4F. The weights add up to 1.0, so the sum stays within 0..255. Source alpha is
     * discarded.
     */
    fun convertToBlackWhite(bmp: Bitmap): Bitmap {
        val width = bmp.width
        val height = bmp.height
        val pixels = IntArray(width * height)
        bmp.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in 0 until height) {
            for (j in 0 until width) {
                val index: Int = i * width + j
                // In Kotlin, infix and and shr have equal precedence and group left to right, so
                // the mask is applied before the shift.
                val r = pixels[index] and 0xFF0000 shr 16
                val g = pixels[index] and 0xFF00 shr 8
                val b = pixels[index] and 0xFF
                val sum = (r.times(0.3) + g.times(0.59) + b.times(0.11)).toInt()
                // Output pixels are always fully opaque
                pixels[index] = -0x1000000 or (sum shl 16) or (sum shl 8) or sum
            }
        }
        // RGB_565 keeps no alpha and stores only 5 or 6 bits per channel, so the gray levels
        // computed above are rounded on storage.
        val outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        outBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return outBitmap
    }





    /**
     * The user may return from settings without granting access; while the flag is set, each
     * resume on API 30+ asks again until access is granted.
     */
    override fun onResume() {
        super.onResume()
        // When returning from the all-files access settings page without the permission granted, ask again
        if (mSettingsActivityOpenedForManageStoragePermission) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {

                    askStorageManagerPermission();
                }
            }
        }
    }


    /**
     * Main-thread executor, so capture callbacks passed it can update the UI directly.
     */
    fun getExecutor(): Executor {
        return ContextCompat.getMainExecutor(this)
    }


    /**
     * Draws the source through a zero-saturation color matrix into an ARGB_8888 bitmap of the same
     * size; unlike convertToBlackWhite, the result keeps alpha and full 8-bit channels.
     */
    fun createGrayscale(src: Bitmap): Bitmap {
        val width: Int = src.width
        val height: Int = src.height

        // Create a bitmap with the same dimensions as the original
        val bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Create a canvas to draw onto the new bitmap
        val c = Canvas(bmpGrayscale)

        // Create a color matrix to convert RGB to grayscale
        val cm = ColorMatrix()
        cm.setSaturation(0f) // Set saturation to 0 to create grayscale

        // Create a paint object with the color matrix
        val p = Paint()
        p.colorFilter = ColorMatrixColorFilter(cm)

        // Draw the original image onto the canvas with the paint that uses the grayscale color matrix
        c.drawBitmap(src, 0f, 0f, p)
        return bmpGrayscale
    }

}
