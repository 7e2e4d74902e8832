/*
 * Shows the selected images in a swipeable pager with watermark backgrounds and lets the user step
 * through them, then save or share the image on the current page. onCreate reads the image list,
 * watermark lists and starting position from the launching intent before it calls
 * setImageSliderAdapter, because the adapter takes those values when it is built. newpos follows
 * the page on screen and is the index that save and share pass to the adapter's getNewBitmap. Both
 * actions first crop transparent borders with TrimBitmap. Saving runs FileIO.saveFile on an IO
 * coroutine once storage permissions are granted, while sharing writes a cache PNG and hands it
 * out through a FileProvider.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.os.StrictMode.ThreadPolicy
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.SliderAdapter
import com.app.KFAgency.util.FileIO
import com.nguyenhoanglam.imagepicker.model.Image
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.android.synthetic.main.activity_view_image.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewImageActivity : AppCompatActivity() {
    /**
     * Filled from the "bd_list" extra; it stays empty when the intent has no extras, and then the
     * arrow setup below is skipped.
     */
    private var selectedImagesArrayList: ArrayList<Image> = ArrayList<Image>()
    private var watermarkArrayListBackground = ArrayList<String>()
    private var watermarkPortraitArrayListBackground = ArrayList<String>()
    /**
     * Handed empty to DemoSliderAdapter; nothing in this activity adds to it.
     */
    private var mergedTemplateImages = ArrayList<Bitmap>()
    /**
     * Index of the page on screen; it starts at pos and onPageSelected updates it, so save and
     * share always act on the visible page.
     */
    var newpos = 0
    var watermark_img = ""
    var watermarkAdapterPosition = 0
    /**
     * Starting page from the "pos" extra, 0 when absent.
     */
    var pos = 0
    var imageFromURL = 0
    lateinit var demoSliderAdapter: DemoSliderAdapter
    lateinit var imageSliderAdapter: SliderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_image)
        // make translucent statusBar on kitkat devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flag is set only on API 19 and 20; from Lollipop on it is cleared
            // again below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // Status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor takes effect only when the window is not translucent, so both flags
            // are cleared before the colour is set.
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, false)
        }
        // This assignment replaces the layout flags set above and keeps light status bar icons on
        // the black bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            window.statusBarColor = Color.BLACK
        } else {
            window.statusBarColor = Color.BLACK
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            // Lifts every StrictMode thread check for the main thread.
            val policy = ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }
        ic_back.setOnClickListener {

            // Passes STMProActivity a string flag saying the return came from this screen's back
            // icon.
            STMProActivity.setFromViewImageActivityBackPress("true")
            finish();
        }
        Log.i("intentdata", "jordan--")
        if (intent.extras != null) {


            // A missing list falls back to an empty one, so the size checks below still work.
            selectedImagesArrayList = intent.getParcelableArrayListExtra<Image>("bd_list") ?: arrayListOf()
            watermark_img = intent.getStringExtra("water_img")?:""
            // These casts throw when the extra is absent or of another type, so any intent that
            // carries extras must include both watermark lists.
            watermarkArrayListBackground = intent.getSerializableExtra("watermarkArrayListBackground")
                    as ArrayList<String>
            watermarkPortraitArrayListBackground = intent.getSerializableExtra("watermarkPortraitArrayListBackground")
                    as ArrayList<String>
            watermarkAdapterPosition = intent.getIntExtra("watermarkAdapterPosition", 0)
            pos = intent.getIntExtra("pos", 0)
            imageFromURL = intent.getIntExtra("imageFromURL", 0)
            println("waterss " + watermark_img)
            newpos = pos!!
        }


      Log.i("intentdata2520", "jordan--pos"+pos+"bd_list-"+selectedImagesArrayList +"watermarkArrayListBackground-"+watermark_img+"watermarkAdapterPosition-"+watermarkAdapterPosition+"watermarkPortraitArrayListBackground-"+watermarkArrayListBackground   )
        Log.i("selectedImageSize", (selectedImagesArrayList.size).toString())
        Log.i("selectedImageSize", selectedImagesArrayList.toString())
        Log.i("newpos", (newpos ?: 0).toString())

        // Must follow the extras block, since the adapter copies the lists and pos when it is
        // built.
        setImageSliderAdapter()
        // Sets the arrows for the first page shown. With 3 images and pos 2, prev stays visible
        // and next is hidden; with 1 image both are hidden.
        if (selectedImagesArrayList.size > 0) {

            if(selectedImagesArrayList.size == 1){
                ic_prev.visibility = View.INVISIBLE
                ic_next.visibility = View.INVISIBLE
            }else  {
                ic_prev.visibility = View.VISIBLE
                ic_next.visibility = View.VISIBLE
            }
            if (pos == 0) {
                ic_prev.visibility = View.INVISIBLE
                if(selectedImagesArrayList.size == 1){
                    ic_next.visibility = View.INVISIBLE
                }else
                {
                    ic_next.visibility = View.VISIBLE

                }
            } else if (pos == (selectedImagesArrayList.size - 1)) {
                ic_next.visibility = View.INVISIBLE
            } else {
                ic_next.visibility = View.VISIBLE
            }
        }

        viewpager.setOnPageChangeListener(object : OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            // Uses the same rules as the initial setup: prev is hidden on page 0 and next on the
            // last page, so with 4 images position 3 shows prev and hides next.
            override fun onPageSelected(position: Int) {
                newpos = position
                if (position == 0) {
                    ic_prev.visibility = View.INVISIBLE
                    if(selectedImagesArrayList.size == 1){
                        ic_next.visibility = View.INVISIBLE
                    }else
                    {
                        ic_next.visibility = View.VISIBLE

                    }
                } else {
                    println("poss " + position + " " + (selectedImagesArrayList!!.size -1))
                    ic_prev.visibility = View.VISIBLE
                    if (position == (selectedImagesArrayList!!.size -1 ) ) {
                        ic_next.visibility = View.INVISIBLE
                    } else  {
                        ic_next.visibility = View.VISIBLE

                    }
                }

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        ic_prev.setOnClickListener {
            // getItem can return -1 or the page count, but ViewPager clamps an out-of-range index,
            // and the arrow is already hidden at that end.
            viewpager.setCurrentItem(getItem(-1), true)
        }

        ic_next.setOnClickListener {
            viewpager.setCurrentItem(getItem(+1), true)
        }

        iv_save_button.setOnClickListener {


            // A null bitmap means nothing is saved and no message is shown.
            val demoBitmap: Bitmap? = demoSliderAdapter.getNewBitmap(newpos)
            if (demoBitmap != null) {
                saveCanvasToStorage(demoBitmap)
            }
        }

        iv_share.setOnClickListener {
            val demoBitmap: Bitmap? = demoSliderAdapter.getNewBitmap(newpos)
            if (demoBitmap != null) {
                shareAndSaveBitmap(demoBitmap)
            }
        }

    }


    /**
     * ORs the bits into the window flags to switch them on, or ANDs with their inverse to switch
     * them off. The attributes are assigned back so the window applies the change.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * The image is trimmed before the permission check. Without permission, only the request
     * dialog appears and the user must tap save again. The toast is posted on the main dispatcher
     * after the IO save returns.
     */
    private fun saveCanvasToStorage(bitmap: Bitmap) {
        val trim_b = TrimBitmap(bitmap)
        // Check Permission
        if (isReadWritePermissionGranted()) {
            if (trim_b != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    val savingResult = FileIO.saveFile(this@ViewImageActivity, trim_b)
                    withContext(Dispatchers.Main) {
                        if (savingResult) {
                            Toast.makeText(this@ViewImageActivity, "File Saved in your gallery....", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            Toast.makeText(this@ViewImageActivity, "Something Went Wrong", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            } else {
                Toast.makeText(this, "Nothing to save", Toast.LENGTH_SHORT).show()
            }
        } else askReadWritePermission()
    }

    /**
     * Finds the bounding box of pixels not equal to Color.TRANSPARENT with four scans: the
     * leftmost and rightmost columns, then the top and bottom rows, each stopping at its first
     * hit. A pixel with zero alpha but non-zero colour bits still counts as content. For a fully
     * transparent bitmap all four bounds stay 0, so the result is the 1x1 top-left pixel.
     */
    fun TrimBitmap(bmp: Bitmap): Bitmap? {
        var imgHeight: Int = bmp.getHeight()
        var imgWidth: Int = bmp.getWidth()
        var smallX = 0
        var largeX = 0
        var smallY = 0
        var largeY = 0

        // Find the first and last non-transparent columns and rows
        var breakWhile = false
        for (x in 0 until imgWidth) {
            if (breakWhile) break
            for (y in 0 until imgHeight) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    smallX = x
                    breakWhile = true
                    break
                }
            }
        }


        breakWhile = false
        // Scans from the right edge inward, so largeX is the last column holding any content.
        for (x in imgWidth - 1 downTo 0) {
            if (breakWhile) break
            for (y in 0 until imgHeight) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    largeX = x
                    breakWhile = true
                    break
                }
            }
        }


        breakWhile = false
        for (y in 0 until imgHeight) {
            if (breakWhile) break
            for (x in 0 until imgWidth) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    smallY = y
                    breakWhile = true
                    break
                }
            }
        }


        breakWhile = false
        // Scans from the bottom up for the last row holding any content.
        for (y in imgHeight - 1 downTo 0) {
            if (breakWhile) break
            for (x in 0 until imgWidth) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    largeY = y
                    breakWhile = true
                    break
                }
            }
        }
        // Both bounds are inclusive indexes, hence the +1. A 10x10 bitmap with content only in
        // columns 2..5 and rows 3..7 gives a 4x5 crop starting at (2, 3).
        return Bitmap.createBitmap(
            bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1
        )
    }


    /**
     * True only when write and read external storage are both granted.
     */
    private fun isReadWritePermissionGranted(): Boolean {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
    }

    private fun askReadWritePermission() {
        // Request code 100 is the value onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            100
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Nothing to do once both permissions are granted; saving is retried by the user
        if (requestCode == 100 && grantResults.size > 1
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && grantResults[1] == PackageManager.PERMISSION_GRANTED
        ) {
        }
    }

    private fun getItem(i: Int): Int {
        // Returns the current page plus the offset: -1 for previous, +1 for next.
        return viewpager!!.getCurrentItem() + i
    }


    /**
     * Every share overwrites the same cache file images/image.png. If writing it fails, the
     * chooser is not opened.
     */
    fun shareAndSaveBitmap(bitmap: Bitmap) {
        val trim_b = TrimBitmap(bitmap)
        try {
            val file = File(cacheDir, "images")
            file.mkdirs()
            val fOut = FileOutputStream(file.toString() + "/image.png")
            // PNG is lossless, so the quality value 100 has no effect on the output.
            val written = trim_b!!.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.close()
            // Turning a false result into an IOException sends it to the same toast-and-return
            // path as a write error.
            if (!written) throw IOException("Image not written")
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show()
            return
        }
        // Rebuilds the path written above. The authority string must match a FileProvider that
        // exposes this cache folder, or getUriForFile throws.
        val imagePath = File(cacheDir, "images")
        val newFile = File(imagePath, "image.png")
        val contentUri = FileProvider.getUriForFile(this, "com.app.KFAgency.fileprovider", newFile)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // Gives the receiving app read access to the content URI without exposing the file path.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.setDataAndType(contentUri, contentResolver.getType(contentUri))
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        startActivity(Intent.createChooser(shareIntent, "Choose an app"))
    }

    fun setImageSliderAdapter(){
        // The lists and positions come from the intent values read in onCreate.
        demoSliderAdapter = DemoSliderAdapter(
            this@ViewImageActivity,
            selectedImagesArrayList, watermark_img, watermarkArrayListBackground,
            watermarkAdapterPosition, mergedTemplateImages, watermarkPortraitArrayListBackground
        )
        viewpager.setAdapter(demoSliderAdapter)
        // The page margin is given in pixels and sets the gap between neighbouring pages.
        viewpager.setPageMargin(17)
        // Opens on the requested page; onPageSelected then keeps newpos current as the user
        // swipes.
        viewpager.setCurrentItem(pos!!)

    }


}
