/*
 * Shows listing images passed in by intent in a swipeable pager, with arrow buttons that step
 * through the pages and hide themselves on the first and last page. The starting page, the list
 * and the watermark value come from the launching intent and are handed to an
 * ActiveListingsSliderAdapter. Save and share ask that adapter for the current page's bitmap off
 * the main thread, then trim its transparent margins. Save writes the trimmed image through FileIO
 * once both storage permissions are granted. Share writes it as a PNG into the cache and offers it
 * to other apps through a FileProvider URI.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.SliderAdapter
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.util.FileIO

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActiveListingsViewImageActivity : AppCompatActivity() {

    /**
     * Assigned in setImageSliderAdapter during onCreate; the save and share clicks call it for a
     * page's bitmap, so it must be set before those buttons can be used.
     */
    lateinit var demoSliderAdapter: ActiveListingsSliderAdapter
    var watermarkAdapterPosition: Int = 0
    /**
     * Replaced by the "bd_list" extra when the intent has extras; onCreate dereferences it with
     * !!, so it must be non-null by then.
     */
    private var selectedImagesArrayList: ArrayList<MediaURLMediaIDBean>? = ArrayList()
    var watermark_img: String = ""
    /**
     * pos is the page shown first, from the "pos" extra; newpos follows the selected page through
     * onPageSelected and is the page that save and share use.
     */
    var pos = 0
    var newpos = 0

    private var watermarkArrayListBackground = java.util.ArrayList<String>()
    private var watermarkPortraitArrayListBackground = java.util.ArrayList<String>()
    private var mergedTemplateImages = java.util.ArrayList<Bitmap?>()
    lateinit var imageSliderAdapter: SliderAdapter
    /**
     * ORs the bits in when on, clears them with AND of their inverse when off, then assigns the
     * attributes back, since changes to the copy only apply once written to the window.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Colours the status bar and lets the layout extend under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor =
                ContextCompat.getColor(this@ActiveListingsViewImageActivity, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_view_image)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Makes status bar icons dark so they stay visible on a light bar.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }


        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            val policy = StrictMode.ThreadPolicy.Builder()
                .permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }

        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }
        // Extras are read before setImageSliderAdapter because the adapter is built from the list,
        // watermark and start position.
        if (intent.extras != null) {
            selectedImagesArrayList =
                intent.getSerializableExtra("bd_list") as java.util.ArrayList<MediaURLMediaIDBean>?
            watermark_img = intent.getStringExtra("water_img") ?: ""
            pos = intent.getIntExtra("pos", 0)

            println("waterss $watermark_img")
            newpos = pos
        }

        setImageSliderAdapter()


        // Sets the arrows for the start page: a single image hides both, page 0 hides prev, the
        // last page hides next. Example: 3 images and pos 2 leave prev visible from the first
        // block and hide next.
        if (selectedImagesArrayList!!.size > 0) {
            if (selectedImagesArrayList!!.size == 1) {
                findViewById<ImageView>(R.id.ic_prev).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ic_next).visibility = View.INVISIBLE
            } else {
                findViewById<ImageView>(R.id.ic_prev).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ic_next).visibility = View.VISIBLE
            }

            if (pos == 0) {
                findViewById<ImageView>(R.id.ic_prev).visibility = View.INVISIBLE
                if (selectedImagesArrayList!!.size == 1) {
                    findViewById<ImageView>(R.id.ic_next).visibility = View.INVISIBLE
                } else {
                    findViewById<ImageView>(R.id.ic_next).visibility = View.VISIBLE
                }
            } else if (pos == selectedImagesArrayList!!.size - 1) {
                findViewById<ImageView>(R.id.ic_next).visibility = View.INVISIBLE
            }else{
                findViewById<ImageView>(R.id.ic_next).visibility = View.VISIBLE
            }
        }

        findViewById<ViewPager>(R.id.viewpager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Applies the same arrow rules as onCreate for each newly selected page. Example: with
            // 4 images, selecting page 3 shows prev and hides next.
            override fun onPageSelected(pos: Int) {
                newpos = pos
                if (pos == 0) {
                    findViewById<ImageView>(R.id.ic_prev).visibility = View.INVISIBLE
                    if (selectedImagesArrayList!!.size == 1) {
                        findViewById<ImageView>(R.id.ic_next).visibility = View.INVISIBLE
                    } else {
                        findViewById<ImageView>(R.id.ic_next).visibility = View.VISIBLE
                    }
                } else{
                    println("poss "+ pos +" "+(selectedImagesArrayList!!.size-1))
                    findViewById<ImageView>(R.id.ic_prev).visibility = View.VISIBLE

                    if (pos== selectedImagesArrayList!!.size-1)
                    {
                        findViewById<ImageView>(R.id.ic_next).visibility = View.INVISIBLE
                    }else
                    {
                        findViewById<ImageView>(R.id.ic_next).visibility = View.VISIBLE
                    }
                }

            }
        })

        // getItem adds the offset to the pager's current page; since the arrow is hidden at either
        // end, a tap only moves to an existing neighbour.
        findViewById<ImageView>(R.id.ic_prev).setOnClickListener {
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(getItem(-1), true)
        }
        findViewById<ImageView>(R.id.ic_next).setOnClickListener {
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(getItem(+1), true)
        }

        findViewById<ImageView>(R.id.iv_save_button).setOnClickListener {
            // Does nothing when the adapter has no bitmap for the current page. The image is
            // downloaded off the main thread and saved back on it.
            val page = newpos
            CoroutineScope(Dispatchers.IO).launch {
                val newbitmap: Bitmap? = demoSliderAdapter.getNewBitmap(page)
                withContext(Dispatchers.Main) {
                    if (newbitmap != null) {
                        saveCanvasToStorage(newbitmap)
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            // Same capture as save; shareAndSaveBitmap then does its file writing on the main
            // thread.
            val page = newpos
            CoroutineScope(Dispatchers.IO).launch {
                val newbitmap: Bitmap? = demoSliderAdapter.getNewBitmap(page)
                withContext(Dispatchers.Main) {
                    if (newbitmap != null) {
                        shareAndSaveBitmap(newbitmap)
                    }
                }
            }
        }
    }

    /**
     * Without both storage permissions this only requests them; the bitmap is not kept, so the
     * user must tap save again after granting.
     */
    private fun saveCanvasToStorage(bitmap: Bitmap) {

        val newbitmap: Bitmap? = TrimBitmap(bitmap)
        if (isReadWritePermissionGranted()) {

            if (newbitmap != null) {

                CoroutineScope(Dispatchers.IO).launch {
                    // FileIO.saveFile runs on the IO dispatcher and its result picks the toast,
                    // shown back on the main thread.
                    val isSaved = FileIO.saveFile(this@ActiveListingsViewImageActivity, newbitmap)
                    withContext(Dispatchers.Main) {
                        if (isSaved) {
                            Toast.makeText(
                                this@ActiveListingsViewImageActivity,
                                "File Saved in your gallery....",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                this@ActiveListingsViewImageActivity,
                                "Something Went Wrong",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

            } else {
                Toast.makeText(this, "Nothing to save", Toast.LENGTH_SHORT).show()
            }
        } else {
            askReadWritePermission()
        }


    }

    // Crops the transparent border around the bitmap's content.
    fun TrimBitmap(bmp: Bitmap): Bitmap? {
        // Finds the content box with four scans: columns from the left, columns from the right,
        // rows from the top, rows from the bottom, each stopping at the first pixel that is not
        // fully zero. Example: a 10x10 image with content only in x 3..6, y 4..7 gives smallX 3,
        // largeX 6, smallY 4, largeY 7 and a 4x4 result. A fully transparent image leaves every
        // bound at 0 and yields the 1x1 pixel at the origin.
        val imgHeight: Int = bmp.height
        val imgWidth: Int = bmp.width
        var smallX = 0
        var largeX = 0
        var smallY = 0
        var largeY = 0
        var ii: Int
        var jj: Int
        var flag: Boolean
        ii = 0
        flag = true
        // flag ends the outer scan after the first hit; the inner break only leaves the current
        // column or row.
        while (ii < imgWidth && flag == true) {
            jj = 0
            while (jj < imgHeight) {
                // Color.TRANSPARENT is 0, so only pixels with every channel zero count as border;
                // a pixel with alpha 0 but some colour is kept.
                if (bmp.getPixel(ii, jj) != Color.TRANSPARENT) {
                    smallX = ii
                    flag = false
                    break
                }
                jj++
            }
            ii++
        }
        flag = true
        ii = imgWidth - 1
        while (ii >= 0 && flag == true) {
            jj = 0
            while (jj < imgHeight) {
                if (bmp.getPixel(ii, jj) != Color.TRANSPARENT) {
                    largeX = ii
                    flag = false
                    break
                }
                jj++
            }
            ii--
        }
        flag = true
        jj = 0
        while (jj < imgHeight && flag == true) {
            ii = 0
            while (ii < imgWidth) {
                if (bmp.getPixel(ii, jj) != Color.TRANSPARENT) {
                    smallY = jj
                    flag = false
                    break
                }
                ii++
            }
            jj++
        }
        flag = true
        jj = imgHeight - 1
        while (jj >= 0 && flag == true) {
            ii = 0
            while (ii < imgWidth) {
                if (bmp.getPixel(ii, jj) != Color.TRANSPARENT) {
                    largeY = jj
                    flag = false
                    break
                }
                ii++
            }
            jj--
        }
        // Bounds are inclusive, hence the +1 on width and height.
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1)
    }

    /**
     * True only when write and read external storage are both granted.
     */
    private fun isReadWritePermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun askReadWritePermission() {
        // Request code 100 is the value onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            100
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only looks at request 100 with both results present and write granted; nothing here
        // retries the save.
        if (requestCode == 100 && grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val readResult = grantResults[1]
        }
    }


    private fun getItem(i: Int): Int {
        return findViewById<ViewPager>(R.id.viewpager).getCurrentItem() + i
    }

    /**
     * Each share overwrites the same cache file images/image.png, so only the latest shared image
     * is kept there.
     */
    fun shareAndSaveBitmap(bitmap: Bitmap) {
        val newbitmap: Bitmap? = TrimBitmap(bitmap)
        try {
            val file = File(cacheDir, "images")
            file.mkdirs()
            val fOut = FileOutputStream(file.toString() + "/image.png")
            // PNG is lossless, so the quality value 100 does not affect the output.
            newbitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show()
            return
        }
        // Rebuilds the same path written above so the URI points at the file just written.
        val newFile = File(cacheDir, "images")
        val imagePath = File(newFile, "image.png")
        // The authority must match the FileProvider declared for the app, and the cache images
        // folder must be among its shared paths, or getUriForFile throws.
        val contentUri: Uri = FileProvider.getUriForFile(this, "com.app.KFAgency.fileprovider", imagePath)

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // Grants the receiving app read access to the content URI for this share only.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val type = contentResolver.getType(contentUri)
        shareIntent.setDataAndType(contentUri, type)
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        startActivity(Intent.createChooser(shareIntent, "Choose an app"))
    }

    fun setImageSliderAdapter() {
        // Builds a new adapter from the current list, watermark and position fields, so it must
        // run after the intent extras are read.
        demoSliderAdapter = ActiveListingsSliderAdapter(
            this,
            selectedImagesArrayList,
            watermark_img,
            watermarkArrayListBackground,
            watermarkAdapterPosition,
            mergedTemplateImages,
            watermarkPortraitArrayListBackground
        )
        findViewById<ViewPager>(R.id.viewpager).adapter = demoSliderAdapter
        // Gap of 17 pixels between neighbouring pages.
        findViewById<ViewPager>(R.id.viewpager).pageMargin = 17
        // Set after the adapter is attached so the pager can open on the requested start page.
        findViewById<ViewPager>(R.id.viewpager).currentItem = pos
    }

}
