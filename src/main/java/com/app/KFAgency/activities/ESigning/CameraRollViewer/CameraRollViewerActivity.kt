/*
 * An activity that takes image Uris from its launching Intent, asks through a dialog for a name
 * and a colour mode, then decodes and filters those images into one shared bitmap list. That list
 * is shown in a vertical main list and in a horizontal strip. The strip lets the user remove a
 * picture or pick more from storage, and picked images go through the same conversion. Save
 * compresses the list on a worker thread and hands it, with the dialog name, to SaveCapturedImage.
 * If a Uri comes back it opens PdfShowLocalActivity; otherwise it stops the spinner and shows a
 * toast.
 */
package com.app.KFAgency.activities.ESigning.CameraRollViewer

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.ESigning.CameraActivity.Util.SaveCapturedImage
import com.app.KFAgency.activities.ESigning.CameraRollViewer.Adapter.ChildImageViewAdapter
import com.app.KFAgency.activities.ESigning.CameraRollViewer.Adapter.MainImageViewAdapter
import com.app.KFAgency.activities.ESigning.ImageUtils
import com.app.KFAgency.activities.ESigning.WebViewLocal.PdfShowLocalActivity
import com.app.KFAgency.util.CheckStoragePermission
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.io.FileInputStream

class CameraRollViewerActivity : AppCompatActivity() {
    lateinit var rv_Image: RecyclerView
    lateinit var rvImageView: RecyclerView
    var uri: ArrayList<Uri>? = null
    var mainImageViewAdapter: MainImageViewAdapter? = null
    var childImageViewAdapter: ChildImageViewAdapter? = null
    /**
     * Backing list for both adapters. It is filled by convertUriPathToBitmap, shrunk by the
     * strip's remove click and read by createFolder on a worker thread, so every change must be
     * followed by notifying both adapters.
     */
    val convertedImageList = ArrayList<Bitmap>()
    /**
     * Colour mode chosen in the dialog: 1 is the per-pixel black-and-white conversion, 2 is the
     * saturation-matrix grayscale and 3 keeps the image unchanged. It starts at 1, so pressing a
     * dialog button without touching a radio button applies convertToBlackWhite.
     */
    var checKTypeOfPic = 1
    private val PERMISSION_REQUEST_CODE = 7

    /**
     * Name typed in the dialog. It stays empty when the user presses the no button and is passed
     * unchanged to createDiretoryForSaveImage.
     */
    private var dialogText = ""
    private var mSettingsActivityOpenedForManageStoragePermission: Boolean = false
    /**
     * Order matters: adapters are attached before the dialog opens, because the dialog's buttons
     * convert uri and then notify those adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_roll_viewer)
        initialization()
        getDataFromIntent()
        setMainImageAdapter()
        showDialog()
    }

    private fun initialization() {
        rv_Image = findViewById(R.id.rv_Image)
        rvImageView = findViewById(R.id.rvImageView)
        CheckStoragePermission().checkPermission(this)
        // Compression and writing run on a plain thread to keep them off the UI thread; the
        // spinner shown here is hidden later through runOnUiThread.
        findViewById<LinearLayout>(R.id.ll_save).setOnClickListener {
            this.findViewById<AVLoadingIndicatorView>(R.id.avi).show()
            var runnable=Runnable {
                createFolder()
            }
            Thread(runnable).start()

        }

        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }


    }


    private fun setMainImageAdapter() {

        rv_Image.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        mainImageViewAdapter = MainImageViewAdapter(convertedImageList)
        rv_Image.adapter = mainImageViewAdapter


        rvImageView.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        childImageViewAdapter = ChildImageViewAdapter(convertedImageList)
        rvImageView.adapter = childImageViewAdapter
        childImageViewAdapter!!.setAdapterListener(object : ChildImageViewAdapter.ChildImageViewAdapterListener {
            override fun onItemClick(trending: Int) {
                // Removal is by position, so later items shift down: removing index 1 of three
                // moves the old index 2 to index 1. Both adapters read the same list and are
                // refreshed after the removal.
                convertedImageList.removeAt(trending)
                childImageViewAdapter?.notifyDataSetChanged()
                childImageViewAdapter?.notifyItemChanged(trending)
                mainImageViewAdapter?.notifyDataSetChanged()
                mainImageViewAdapter?.notifyItemChanged(trending)
            }

            override fun onImageAddClick() {
                selectImageFromStorage()
            }
        })

    }

    /**
     * The dialog is cancelable, and only its two buttons call convertUriPathToBitmap. Dismissing
     * it with back or an outside touch converts nothing and leaves the lists empty.
     */
    private fun showDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_image_save_type)
        val bt_radio1 = dialog.findViewById<RadioButton>(R.id.radio1)
        val bt_radio2 = dialog.findViewById<RadioButton>(R.id.bt_radio2)
        val bt_radio3 = dialog.findViewById<RadioButton>(R.id.bt_radio3)
        val ed_venue = dialog.findViewById<EditText>(R.id.ed_venue)

        val ll_ok = dialog.findViewById<LinearLayout>(R.id.ll_ok)
        val ll_no = dialog.findViewById<LinearLayout>(R.id.ll_no)
        // OK accepts only a non-empty name, stores it in dialogText, converts the intent Uris and
        // closes; an empty name keeps the dialog open with a toast.
        ll_ok.setOnClickListener(View.OnClickListener {
            if (ed_venue.text != null) {
                if (ed_venue.text.toString() != "") {
                    dialogText = ed_venue.text.toString()
                    convertUriPathToBitmap(uri)
                    dialog.dismiss()
                } else {
                    Toast.makeText(this.applicationContext, "Name filed can not be empty", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this.applicationContext, "Name filed can not be empty", Toast.LENGTH_SHORT).show()
            }


        })


        // Converts with the current mode but leaves dialogText as it was.
        ll_no.setOnClickListener(View.OnClickListener {
            convertUriPathToBitmap(uri)
            dialog.dismiss()
        })
        // The radio buttons are handled by hand: each click sets the mode and unchecks the other
        // two, so exactly one appears checked afterwards.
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
    * Draws src through a zero-saturation colour matrix onto a new ARGB_8888 bitmap of the same
    * size, which keeps the alpha channel.
    */
   fun createGrayscale(src: Bitmap): Bitmap {
        val width: Int = src.getWidth()
        val height: Int = src.getHeight()

        // Create a mutable bitmap to work on
        val bmOut: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Create a canvas to paint on the bitmap
        val c = Canvas(bmOut)

        // Create a color matrix to modify color while painting
        val cm = ColorMatrix()
        cm.setSaturation(0F) // Set saturation to 0 to create grayscale

        // Create a paint to store attributes for drawing
        val paint = Paint()

        // Set attributes in paint to use color matrix filter
        paint.setColorFilter(ColorMatrixColorFilter(cm))

        // Draw original bitmap on canvas using paint
        c.drawBitmap(src, 0f, 0f, paint)

        // Return the grayscale bitmap
        return bmOut
    }

    /**
     * Reads every pixel into one row-major array whose row stride equals width, replaces each
     * pixel with a weighted gray value and writes the result into a new bitmap.
     */
    fun convertToBlackWhite(bmp: Bitmap):Bitmap {
        val width = bmp.width
        val height = bmp.height
        val pixels = IntArray(width * height)

        bmp.getPixels(pixels, 0, width, 0, 0, width, height)

        for (y in 0 until height) {
            for (x in 0 until width) {
                val index = y * width + x
                val pixel = pixels[index]
                // Weighted luminance of the red, green and blue channels
                val gray = (((pixel and 0xff0000) shr 16) * 0.3 + ((pixel and 0xff00) shr 8) * 0.59 + (pixel and 0xff) * 0.11).toInt()
                // Gray is copied into red, green and blue with opaque alpha. For pixel 0xFF804020:
                // 128*0.3 + 64*0.59 + 32*0.11 = 79.68, which truncates to 79 (0x4F) and gives
                // 0xFF4F4F4F.
                pixels[index] = gray or ((gray shl 16) or 0xff000000.toInt() or (gray shl 8))
            }
        }

        // RGB_565 stores no alpha and keeps only 5, 6 and 5 bits for red, green and blue.
        val bmpWithBorder = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        bmpWithBorder.setPixels(pixels, 0, width, 0, 0, width, height)

        return bmpWithBorder
    }

    private fun getDataFromIntent() {
        // If the "uri" extra is absent this stays null, and the later conversion adds nothing.
        uri = intent.getParcelableArrayListExtra<Uri>("uri")
    }


    /**
     * Decoding happens only on API 28 and above; below that imageListTemp stays empty. Results are
     * appended and the list is never cleared, so images picked later go after the existing ones.
     * Both callers run this on the UI thread.
     */
    private fun convertUriPathToBitmap(uri: ArrayList<Uri>?) {
        var imageListTemp=ArrayList<Bitmap?>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if(uri!=null) {
                for(item in uri) {
                    // Each Uri is decoded at full size through the content resolver.
                    var bitmapLatest = MediaStore.Images.Media.getBitmap(this.contentResolver, Uri.parse(item.toString()))
                    imageListTemp.add(bitmapLatest)
                }
            }
        }

        // The mode is read at conversion time, so images picked later use whichever mode was last
        // chosen in the dialog. Any other value adds nothing.
        when (checKTypeOfPic) {
            1 -> {
                for(item in imageListTemp){
                    convertedImageList.add(convertToBlackWhite(item!!))
                }
            }
            2 -> {
                for(item in imageListTemp){
                    convertedImageList.add(createGrayscale(item!!))
                }
            }
            3 -> {
                for(item in imageListTemp){
                    convertedImageList.add(item!!)
                }
            }
        }
        childImageViewAdapter?.notifyDataSetChanged()
        mainImageViewAdapter?.notifyDataSetChanged()



    }

    private fun createFolder() {
         var  bitLatest=ArrayList<Bitmap>()
        for(item in convertedImageList){
            // Each bitmap is compressed at quality 100. Null results are dropped, so bitLatest can
            // be shorter than convertedImageList.
            var bitmap = ImageUtils().compressImage(item!!,100)
            bitmap?.let { bitLatest.add(it) }
        }

        val createDiretoryForSaveImage =
            SaveCapturedImage().createDiretoryForSaveImage(this, bitLatest, dialogText, "cameraRoll")
        // Navigation happens only when a Uri is returned; otherwise the spinner stops.
        createDiretoryForSaveImage?.let {
            goToCameraActivity(it)
        } ?: runOnUiThread {
            findViewById<AVLoadingIndicatorView>(R.id.avi)?.hide()
            Toast.makeText(applicationContext, "Unable to save the images.", Toast.LENGTH_SHORT).show()
        }

    }


    /**
     * Called from the worker thread, so it posts to the UI thread to hide the spinner and start
     * the viewer. The viewer gets the saved Uri and the "activtyType" value "pdfView". This
     * activity is not finished, so back returns here.
     */
    private fun goToCameraActivity(uri: Uri) {
        runOnUiThread(Runnable {
            if (this.findViewById<AVLoadingIndicatorView>(R.id.avi) != null) {
                this.findViewById<AVLoadingIndicatorView>(R.id.avi).hide()
            }
            var intent = Intent(this@CameraRollViewerActivity, PdfShowLocalActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("activtyType", "pdfView")
            startActivity(intent)
        })
    }

    /**
     * Treats the Uri's path as a local file and decodes it as ARGB_8888. Any exception, such as a
     * missing file, is swallowed and yields null.
     */
    fun getBitmap(filePath: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val f = File(filePath.path)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            bitmap = BitmapFactory.decodeStream(FileInputStream(f), null, options)
        } catch (e: Exception) {
        }
        return bitmap
    }

    /**
     * Opens a chooser for openable images with multiple selection allowed; the result comes back
     * to onActivityResult under IMAGE_SELECTION_CODE.
     */
    private fun selectImageFromStorage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, "Select Image"), IMAGE_SELECTION_CODE)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The literal 98 matches IMAGE_SELECTION_CODE. A multi-selection arrives in clipData and a
        // single pick in data: picking three images gives itemCount 3, so three Uris are
        // converted.
        if (requestCode === 98 && resultCode === RESULT_OK && data !== null) {
            val uri: Uri? = data.data
            var listOfImages = ArrayList<Uri>()
            if (data.clipData != null) {
                val count: Int = data.clipData!!.itemCount
                for (i in 0 until count) {
                    listOfImages.add(data.clipData?.getItemAt(i)?.uri!!)
                }
            } else {
                data.data?.let { it1 -> listOfImages.add(it1) }
            }
            convertUriPathToBitmap(listOfImages)
            Log.d("theUri", "uti is " + uri)
        }
    }

    companion object {
        /**
         * onActivityResult compares against the literal 98 instead of this constant, so changing
         * one means changing the other.
         */
        private const val IMAGE_SELECTION_CODE = 98
    }

}
