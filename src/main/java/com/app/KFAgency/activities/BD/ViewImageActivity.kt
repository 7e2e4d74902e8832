/*
 * Shows a swipeable full-screen gallery of business development images passed in through the
 * launching intent, with arrow buttons, save-to-gallery and share actions. onCreate reads the
 * list, the watermark path and the start index from the extras, builds the SliderAdapter with
 * them, then wires page changes to arrow visibility and to newpos, which tracks the page on
 * screen. Save and share both ask the adapter for the bitmap at newpos and pass it through
 * TrimBitmap before writing it. Saving needs storage permissions, and when they are missing it
 * requests them. onRequestPermissionsResult then retries the save for the same page once both are
 * granted.
 */
package com.app.KFAgency.activities.BD

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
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
import com.app.KFAgency.activities.StraightToMarketPro.DemoSliderAdapter
import com.app.KFAgency.models.BusinessDevelopment
import com.app.KFAgency.util.FileIO
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewImageActivity : AppCompatActivity() {
    /**
     * Created in setImageSliderAdapter. The save, share and permission-result handlers read
     * bitmaps from it, so they rely on onCreate having run that method first.
     */
    lateinit var imageSliderAdapter: SliderAdapter
    lateinit var demoSliderAdapter: DemoSliderAdapter

    /**
     * Filled from the "bd_list" extra and left empty when that extra is missing; when it is empty,
     * the start-up arrow block is skipped.
     */
    private var businessDevelopment: ArrayList<BusinessDevelopment> = ArrayList()
    var watermark_img: String = ""
    /**
     * Start index from the "pos" extra, defaulting to 0, used only to pick the first page and the
     * initial arrow state.
     */
    var pos: Int = 0
    /**
     * Index of the page on screen. It starts equal to pos and is updated on every page selection,
     * so save and share act on what the user currently sees.
     */
    var newpos: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 19 and 20 only, the status bar is made translucent; from API 21 that flag is
        // cleared again below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, false)
        }
        setContentView(R.layout.activity_view_bde)


        // This assignment replaces the earlier layout flags rather than adding to them, so on API
        // 23 and up only the light status bar flag remains set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // permitAll turns off StrictMode detection for this thread, so disk or network work done
        // on the main thread raises no StrictMode violation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            val policy = StrictMode.ThreadPolicy.Builder()
                .permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }

        if (intent.extras != null) {
            businessDevelopment = intent.getParcelableArrayListExtra("bd_list") ?: ArrayList()
            watermark_img = intent.getStringExtra("water_img") ?: ""
            pos = intent.getIntExtra("pos", 0)
            println("waterss $watermark_img")
            // Kept in step with pos so that saving or sharing before any swipe targets the opening
            // page.
            newpos=pos
        }

        findViewById<ImageView>(R.id.ic_back).setOnClickListener { finish() }

        // Must follow the extras read, because the adapter and the initial page are built from
        // businessDevelopment, watermark_img and pos.
        setImageSliderAdapter()
        // Sets the opening arrow state. For example, with 3 items and pos 2 both arrows are first
        // shown, then next is hidden because pos equals size - 1. With a single item both arrows
        // stay hidden.
        if (businessDevelopment.size > 0) {
                if(businessDevelopment.size==1){
                    findViewById<ImageView>(R.id.ic_prev).visibility=View.INVISIBLE
                    findViewById<ImageView>(R.id.ic_next).visibility=View.INVISIBLE
                }else{
                    findViewById<ImageView>(R.id.ic_prev).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.ic_next).visibility=View.VISIBLE

                }
            if (pos == 0) {
                findViewById<ImageView>(R.id.ic_prev).visibility=View.INVISIBLE
                if(businessDevelopment.size==1){
                    findViewById<ImageView>(R.id.ic_next).visibility=View.INVISIBLE

                }else{
                    findViewById<ImageView>(R.id.ic_next).visibility=View.VISIBLE
                }
            } else if (pos == businessDevelopment.size - 1) {
                findViewById<ImageView>(R.id.ic_next).visibility=View.INVISIBLE
            } else {
                findViewById<ImageView>(R.id.ic_next).visibility=View.VISIBLE
            }
        }

        findViewById<ViewPager>(R.id.viewpager).setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Recomputes both arrows from the new index: prev hides only on the first page and
            // next hides only on the last. With 4 items, page 3 shows prev and hides next.
            override fun onPageSelected(position: Int) {
                newpos=position
                if (position == 0) {
                    findViewById<ImageView>(R.id.ic_prev).visibility=View.INVISIBLE
                    if(businessDevelopment.size==1){
                        findViewById<ImageView>(R.id.ic_next).visibility=View.INVISIBLE

                    }else{
                        findViewById<ImageView>(R.id.ic_next).visibility=View.VISIBLE
                    }
                } else {
                    println("poss $position ${businessDevelopment.size - 1}")
                    findViewById<ImageView>(R.id.ic_prev).visibility=View.VISIBLE
                    if (position == (businessDevelopment.size - 1)) {
                        findViewById<ImageView>(R.id.ic_next).visibility=View.INVISIBLE
                    } else {
                        findViewById<ImageView>(R.id.ic_next).visibility=View.VISIBLE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // getItem adds the step to the current index, and ViewPager clamps a target outside the
        // adapter's range, so a tap at either end does not move past it.
        findViewById<ImageView>(R.id.ic_prev).setOnClickListener {
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(getItem(-1), true)
        }

        findViewById<ImageView>(R.id.ic_next).setOnClickListener {
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(getItem(+1), true)
        }
        // newpos rather than pos is used so the saved image matches the page on screen; a null
        // bitmap from the adapter is silently ignored.
        findViewById<ImageView>(R.id.iv_save_button).setOnClickListener {
           val bitmap= imageSliderAdapter.getNewBitmap(newpos)
            if(bitmap!=null){
                saveCanvasToStorage(bitmap)
            }
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            val bitmap= imageSliderAdapter.getNewBitmap(newpos)
            if(bitmap!=null){
                shareAndSaveBitmap(bitmap)
            }
        }
    }

    private fun saveCanvasToStorage(it: Bitmap) {
        // Trimming runs before the permission check, and the permission-result path fetches and
        // trims the bitmap again on retry.
        var trimmedBitmap = TrimBitmap(it)
        if (isReadWritePermissionGranted()) {
            if (trimmedBitmap != null) {
                // The file write runs on the IO dispatcher and the result toast switches back to
                // Main, since a Toast must be shown from the UI thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val isSucess = FileIO.saveFile(this@ViewImageActivity, trimmedBitmap)
                    withContext(Dispatchers.Main) {
                        if (isSucess) {
                            Toast.makeText(
                                this@ViewImageActivity,
                                "File Saved in your gallery....",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } else {
                            Toast.makeText(
                                this@ViewImageActivity,
                                "Something Went Wrong",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            } else {
                Toast.makeText(
                    this@ViewImageActivity,
                    "Nothing to save",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // This call saves nothing itself; the retry happens in onRequestPermissionsResult
            // under the same request code 100.
            askReadWritePermission()
        }
    }

    // Crops away the transparent border of the bitmap.
    // An edge value of -1 counts as "not found yet"; a fully transparent bitmap gives null.
    fun TrimBitmap(bmp: Bitmap): Bitmap? {
        val imgHeight = bmp.height
        val imgWidth = bmp.width
        //TRIM WIDTH - LEFT
        var startWidth = -1
        // The scan moves column by column from the left and stops at the first column holding any
        // pixel whose ARGB value is not 0. A pixel with alpha 0 but nonzero colour bits therefore
        // still counts as content.
        for (x in 0 until imgWidth) {
            if (startWidth != -1) break
            for (y in 0 until imgHeight) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    startWidth = x
                    break
                }
            }
        }

        //TRIM WIDTH - RIGHT
        var endWidth = -1
        for (x in imgWidth - 1 downTo 0) {
            if (endWidth != -1) break
            for (y in 0 until imgHeight) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    endWidth = x
                    break
                }
            }
        }

        //TRIM HEIGHT - TOP
        var startHeight = -1
        for (y in 0 until imgHeight) {
            if (startHeight != -1) break
            for (x in 0 until imgWidth) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    startHeight = y
                    break
                }
            }
        }

        //TRIM HEIGHT - BOTTOM
        var endHeight = -1
        for (y in imgHeight - 1 downTo 0) {
            if (endHeight != -1) break
            for (x in 0 until imgWidth) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    endHeight = y
                    break
                }
            }
        }

        // All four scans look for the same set of pixels, so if a left and a top edge are found,
        // the right and bottom edges are too. Example: a 10x8 bitmap with content only in columns
        // 2..5 and rows 3..4 gives a 4x2 crop starting at (2, 3).
        if (startWidth == -1 || startHeight == -1) return null
        return Bitmap.createBitmap(bmp, startWidth, startHeight, endWidth - startWidth + 1, endHeight - startHeight + 1)
    }

    /**
     * Both storage permissions must be granted; if either is missing, saveCanvasToStorage goes to
     * askReadWritePermission.
     */
    private fun isReadWritePermissionGranted() = ContextCompat.checkSelfPermission(
        this, Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

    private fun askReadWritePermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), 100
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            100 -> {
                // Both results are required, in the order they were requested (write, then read).
                // A partial grant, or an empty result array from a cancelled request, does
                // nothing.
                if (grantResults.size >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    val bitmap= imageSliderAdapter.getNewBitmap(newpos)
                    if(bitmap!=null){
                        saveCanvasToStorage(bitmap)
                    }
                }
            }

        }

    }

    /**
     * i is the step, -1 for prev and +1 for next, added to the ViewPager's current index.
     */
    private fun getItem(i: Int): Int {
        return findViewById<ViewPager>(R.id.viewpager).currentItem + i
    }

    /**
     * bits is a mask: on ORs it into the window flags, and off ANDs the flags with its inverse,
     * leaving other flags untouched. Example: flags 0b1010 with bits 0b0010 turned off gives
     * 0b1000. The attributes must be assigned back for the window to apply them.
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


    fun shareAndSaveBitmap(bitmaps:Bitmap) {


            // A fully transparent image gives a null trim, and the share is then abandoned without
            // any message.
            var bitmap=TrimBitmap(bitmaps) ?: return

            try {
                // The PNG is always written to the same cache path, so each share overwrites the
                // previous file.
                val imagesFolder = File(cacheDir, "images")
                imagesFolder.mkdirs()


                val out = FileOutputStream(
                    "$imagesFolder/" + "image.png"
                )
                bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.close()
            } catch (e: IOException) {
               e.printStackTrace()
               Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show()
               return
            }
            val imagesFolder = File(cacheDir, "images")
            val imageFile = File(imagesFolder, "image.png")
            // The authority string must match a FileProvider declared for this app whose paths
            // cover the cache images folder, otherwise getUriForFile throws.
            val uri = FileProvider.getUriForFile(
                this, "com.app.KFAgency.fileprovider", imageFile
            )
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // Temp permission for receiving app to read this file
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The MIME type is asked from the content resolver for the provider URI rather than
            // fixed in code.
            intent.setDataAndType(uri, contentResolver.getType(uri))
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(intent, "Choose an app"))

    }

    fun setImageSliderAdapter() {
         imageSliderAdapter = SliderAdapter(this,businessDevelopment,watermark_img )
        findViewById<ViewPager>(R.id.viewpager).adapter = imageSliderAdapter
        findViewById<ViewPager>(R.id.viewpager).pageMargin =
            17 //  Margin in pixels between pages.
        // Setting the current item after the adapter is attached opens the gallery at the
        // requested index.
        findViewById<ViewPager>(R.id.viewpager).currentItem = pos
    }
}
