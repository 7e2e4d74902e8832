/*
 * Builds the pages of a ViewPager slider, one per entry of image_arraylist, and fills each page's
 * ImageView with a composed bitmap once a chain of AsyncTasks finishes. The picked image is loaded
 * from a URL or through the content resolver, and its shape selects the landscape or portrait URL
 * list. The template at watermarkAdapterPosition in that list is downloaded, and the prof_pic
 * image from SharedPref is downloaded after it. The pieces are scaled to fixed sizes, then
 * getBitmap or getBitmapPortrait draws them onto a new canvas. Finished bitmaps are kept per
 * position for getNewBitmap, while bitmap_background, bitmap_watermark and newBitmap1 are shared
 * by all pages and hold whatever the last task wrote.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.AsyncTask
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter

import com.app.KFAgency.R
import com.app.KFAgency.models.BusinessDevelopment
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.nguyenhoanglam.imagepicker.model.Image

import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.URL

import kotlin.math.roundToInt

/**
 * watermarkAdapterPosition is used as an index into whichever of the two URL lists the image's
 * shape selects. All tasks here are started with execute(), so they run one at a time on
 * AsyncTask's shared serial executor, and one page's downloads and scaling queue behind the other
 * pages'.
 */
class DemoSliderAdapter(
    var activity: Activity,
    var image_arraylist: ArrayList<Image>,
    var watermarkImg: String,
    var watermarkArrayListBackground: ArrayList<String>,
    var watermarkAdapterPosition: Int,
    var mergedTemplateImages: ArrayList<Bitmap>,
    var watermarkPortraitArrayListBackground: ArrayList<String>,
) : PagerAdapter() {


    /**
     * Fetched again on every instantiateItem call, so it is non-null wherever that method uses it.
     */
    private var layoutInflater: LayoutInflater? = null
    /**
     * Holds the bitmap most recently built by getBitmap or getBitmapPortrait, or the most recent
     * fallback image, whichever page it belongs to.
     */
    private lateinit var newBitmap: Bitmap
    /**
     * Each page's composition, or its fallback image, keyed by the page's position. getNewBitmap
     * reads it.
     */
    private val newBitmaps = HashMap<Int, Bitmap>()
    /**
     * Set to the background only when that background already has the target size. It is then
     * compared by identity to decide whether to build and store the composition again. Shared by
     * all pages.
     */
    var newBitmap1: Bitmap? = null
    /**
     * Written in the first tasks' onPostExecute and read back at once on the UI thread, so each
     * task passes on its own result even though pages share this field.
     */
    var bitmap_background: Bitmap? = null
    /**
     * Written in the prof_pic tasks' onPostExecute and passed along from there to the scaling
     * tasks and the drawing methods.
     */
    var bitmap_watermark: Bitmap? = null
    /**
     * Inflates one page, adds it to the container and returns the view itself as the page key.
     * Loading starts asynchronously, so the page appears empty and is filled in when its task
     * chain ends. An entry with a null uri gets no loading task.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater!!.inflate(R.layout.demo_stm_slider, container, false)

        val im_slider: ImageView = view.findViewById<View>(R.id.im_slider) as ImageView

        try {
            BitmapFactory.decodeResource(activity.getResources(), R.drawable.stm_demo)
        } catch (e: IOException) {
            println(e)
        }

        try {
            if (image_arraylist[position].uri != null) {
                println("imagess " + image_arraylist[position].uri)
                if (!image_arraylist[position].uri.equals("")) {
                    // Images picked from a URL are downloaded, local ones are read through the content resolver
                    if (image_arraylist[position].bucketName.equals("imageFromURL")) {

                        getBitmapFromUri2(
                            image_arraylist!![position].uri, position,
                            im_slider, mergedTemplateImages
                            , watermarkArrayListBackground,
                            watermarkAdapterPosition, watermarkPortraitArrayListBackground
                        ).execute()
                    } else {
                        getBitmapFromUri(
                            image_arraylist!![position].uri, position,
                            im_slider, mergedTemplateImages
                            , watermarkArrayListBackground,
                            watermarkAdapterPosition, watermarkPortraitArrayListBackground
                        ).execute()
                    }
                }

            }
        } catch (e: IOException) {
            println(e)
        }

        // The view is added before any task completes; the tasks keep their own reference to
        // im_slider and update it later.
        container.addView(view)
        return view
    }

    var flag = 0;


    /**
     * Callback for a click on a BusinessDevelopment at a position; this adapter only stores it.
     */
    interface SliderAdapterListener {
        fun onItemClick(businessDevelopment: BusinessDevelopment, position: Int)
    }

    /**
     * lateinit, so reading it before setAdapterListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sliderAdapterListener: SliderAdapterListener

    fun setAdapterListener(sliderAdapterListener: SliderAdapterListener) {
        this.sliderAdapterListener = sliderAdapterListener
    }


    /**
     * instantiateItem indexes the same list by position, so the page count and the list must stay
     * in step. After the list changes, PagerAdapter needs notifyDataSetChanged.
     */
    override fun getCount(): Int {
        return image_arraylist.size
    }

    /**
     * instantiateItem returns the inflated view as the key, so an identity comparison matches a
     * view to its page.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    /**
     * Relies on the key being the page view that instantiateItem added.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }


    /**
     * First step for locally stored images: decodes the uri through the content resolver on a
     * worker thread. Then, on the UI thread, it picks the template list by shape and starts
     * getBitmapFromUrl. Only an image strictly wider than tall counts as landscape, so a 4000x3000
     * photo takes the landscape list and a 1000x1000 one the portrait list. A null result ends the
     * chain and the page stays empty.
     */
    private inner class getBitmapFromUri(
        cameraUri: Uri?,
        position: Int,
        im_slider: ImageView,
        mergedTemplateImages: java.util.ArrayList<Bitmap>,

        watermarkArrayListBackground: java.util.ArrayList<String>,
        watermarkAdapterPosition: Int,
        watermarkPortraitArrayList: java.util.ArrayList<String>
    ) : AsyncTask<String, Void, Bitmap>() {

        /**
         * Constructor arguments are copied into properties so that doInBackground and
         * onPostExecute can reach them.
         */
        var cameraUri = cameraUri;
        var position = position;
        var im_slider = im_slider;
        var mergedTemplateImages = mergedTemplateImages;
        var watermarkArrayListBackground1 = watermarkArrayListBackground;
        var watermarkAdapterPosition = watermarkAdapterPosition;
        var watermarkPortraitArrayListBackground = watermarkPortraitArrayList;

        override fun doInBackground(vararg file: String?): Bitmap? {

            return getBitmapFromUri1(activity, cameraUri)
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                bitmap_background = result;
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ");
                if (bitmap_background!!.width > bitmap_background!!.height) {
                    Log.e("TAG", "onBindViewHolder: landscape");
                    getBitmapFromUrl(
                        bitmap_background,
                        position, im_slider, mergedTemplateImages
                        , watermarkArrayListBackground1, watermarkAdapterPosition,
                        watermarkPortraitArrayListBackground, "landscape", cameraUri
                    ).execute()
                } else {
                    Log.e("TAG", "onBindViewHolder: portrait");
                    getBitmapFromUrl(
                        bitmap_background,
                        position, im_slider, mergedTemplateImages
                        , watermarkArrayListBackground1, watermarkAdapterPosition,
                        watermarkPortraitArrayListBackground, "portrait", cameraUri
                    ).execute()
                }

            }
        }
    }

    /**
     * Same as getBitmapFromUri, except the image is downloaded with getBitmapFromUrl1 using the
     * uri's string form as the address. A failed download returns null and ends the chain.
     */
    private inner class getBitmapFromUri2(
        cameraUri: Uri?,
        position: Int,
        im_slider: ImageView,
        mergedTemplateImages: java.util.ArrayList<Bitmap>,

        watermarkArrayListBackground: java.util.ArrayList<String>,
        watermarkAdapterPosition: Int,
        watermarkPortraitArrayList: java.util.ArrayList<String>
    ) : AsyncTask<String, Void, Bitmap>() {

        var cameraUri = cameraUri;
        var position = position;
        var im_slider = im_slider;
        var mergedTemplateImages = mergedTemplateImages;
        var watermarkArrayListBackground1 = watermarkArrayListBackground;
        var watermarkAdapterPosition = watermarkAdapterPosition;
        var watermarkPortraitArrayListBackground = watermarkPortraitArrayList;

        override fun doInBackground(vararg file: String?): Bitmap? {

            return getBitmapFromUrl1(URL(cameraUri.toString()).toString())
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                bitmap_background = result;
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ");
                if (bitmap_background!!.width > bitmap_background!!.height) {
                    Log.e("TAG", "onBindViewHolder: landscape");
                    getBitmapFromUrl(
                        bitmap_background,
                        position, im_slider, mergedTemplateImages
                        , watermarkArrayListBackground1, watermarkAdapterPosition,
                        watermarkPortraitArrayListBackground, "landscape", cameraUri
                    ).execute()
                } else {
                    Log.e("TAG", "onBindViewHolder: portrait");
                    getBitmapFromUrl(
                        bitmap_background,
                        position, im_slider, mergedTemplateImages
                        , watermarkArrayListBackground1, watermarkAdapterPosition,
                        watermarkPortraitArrayListBackground, "portrait", cameraUri
                    ).execute()
                }

            }
        }
    }


    /**
     * Decodes the full image behind a content uri; use closes the stream after decoding. Any
     * exception, including the one the !! throws for a null uri, is caught and yields null, and
     * decodeStream also returns null for data it cannot decode. Called from worker threads and, in
     * the fallback path, from the UI thread.
     */
    fun getBitmapFromUri1(mContext: Context, sendUri: Uri?): Bitmap? {

        try {
            try {
                var mInputStream =
                    mContext.getContentResolver().openInputStream(sendUri!!)
                val bitmap = mInputStream.use { BitmapFactory.decodeStream(it) }
                return bitmap
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Downloads and decodes an image over a URLConnection, blocking the calling thread; every call
     * in this class comes from a doInBackground. A null or malformed address, a network error or
     * undecodable data yields null. The finally block closes the streams whether or not decoding
     * succeeded.
     */
    fun getBitmapFromUrl1(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        var input: InputStream? = null
        var buf: BufferedInputStream? = null

        try {
            val imageUrl = URL(url)
            val conn = imageUrl.openConnection()
            conn.connect()
            input = conn.getInputStream()
            // 8192-byte buffer. Closing buf also closes the wrapped input.
            buf = BufferedInputStream(input, 8192)
            bitmap = BitmapFactory.decodeStream(buf)


        } catch (e: Exception) {
            Log.e("TAG", "getBitmapFromUrl1:1 " + e)
            e.printStackTrace()
        } finally {
            if (buf != null) {
                try {
                    buf.close()
                } catch (e: IOException) {
                    Log.e("TAG", "getBitmapFromUrl1:2 " + e)
                    e.printStackTrace()
                }
            }
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    Log.e("TAG", "getBitmapFromUrl1:3 " + e)
                    e.printStackTrace()
                }
            }
        }
        return bitmap
    }

    /**
     * Second step: downloads the template at watermarkAdapterPosition from the list chosen by the
     * image's shape. The merge is then chosen by the template's own shape, so a portrait image
     * whose list holds a landscape template still goes through canvasMergeImage. If the template
     * cannot be loaded, the picked image is shown as it is.
     */
    private inner class getBitmapFromUrl(
        bitmap_background: Bitmap?,
        position: Int,
        im_slider: ImageView,
        mergedTemplateImages: java.util.ArrayList<Bitmap>,

        watermarkArrayListBackground: java.util.ArrayList<String>,
        watermarkAdapterPosition: Int,
        watermarkPortraitArrayList: java.util.ArrayList<String>,
        orientation: String, cameraUri: Uri?
    ) : AsyncTask<String, Void, Bitmap>() {
        var bitmap_background: Bitmap? = bitmap_background;
        var bitmap_template: Bitmap? = null
        var position = position;
        var im_slider = im_slider;
        var mergedTemplateImages = mergedTemplateImages;
        var watermarkArrayListBackground1 = watermarkArrayListBackground;
        var watermarkAdapterPosition = watermarkAdapterPosition;
        var watermarkPortraitArrayListBackground = watermarkPortraitArrayList;
        var orientation = orientation;
        var cameraUri = cameraUri;

        override fun doInBackground(vararg file: String?): Bitmap? {
            var bitmap1: Bitmap? = null
            // Any orientation other than "landscape" falls to the portrait list.
            if (orientation.equals("landscape")) {
                bitmap1 = getBitmapFromUrl1(
                    watermarkArrayListBackground1.get(watermarkAdapterPosition)
                )
                Log.e("TAG", "doInBackground: watermarkAdapterPosition " + watermarkAdapterPosition);
            } else {
                bitmap1 = getBitmapFromUrl1(
                    watermarkPortraitArrayListBackground.get(watermarkAdapterPosition)
                )
                Log.e("TAG", "doInBackground: watermarkAdapterPosition " + watermarkAdapterPosition);
            }

            return bitmap1;
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                bitmap_template = result;
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ");
                if (bitmap_template!!.width > bitmap_template!!.height) {
                    Log.e("TAG", "onBindViewHolder: landscape");
                    canvasMergeImage(
                        position,
                        im_slider,
                        mergedTemplateImages,
                        bitmap_background,
                        bitmap_template
                    )
                } else {
                    Log.e("TAG", "onBindViewHolder: portrait");
                    canvasMergePortraitImage(
                        position,
                        im_slider,
                        mergedTemplateImages,
                        bitmap_background,
                        bitmap_template
                    )
                }
            } else {
                // No template could be loaded: show the plain image instead
                Glide.with(activity).load(cameraUri)
                    .into(im_slider)
                // The fallback image is loaded into the view by Glide and also decoded here on the
                // UI thread, so getNewBitmap can return it for this position.
                var bitmap = getBitmapFromUri1(activity, cameraUri)

                if (bitmap != null) {
                    newBitmap = bitmap;
                    newBitmaps[position] = bitmap

                    val display = activity.getWindowManager().getDefaultDisplay()
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)

                    val heightPixels = outMetrics.heightPixels
                    val widthPixels = outMetrics.widthPixels

                    // Landscape images get a 600 px tall box spanning the width, and others wrap
                    // their content. Both are centered, and the cast requires the view's layout
                    // params to be RelativeLayout ones.
                    if (bitmap.width > bitmap.height) {
                        im_slider.layoutParams =
                            (im_slider.getLayoutParams() as RelativeLayout.LayoutParams).apply {
                                addRule(
                                    RelativeLayout.CENTER_IN_PARENT,
                                    RelativeLayout.TRUE
                                )
                            }
                        im_slider.getLayoutParams().height = 600;
                        im_slider.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        im_slider.requestLayout();
                    } else {
                        im_slider.layoutParams =
                            (im_slider.getLayoutParams() as RelativeLayout.LayoutParams).apply {
                                addRule(
                                    RelativeLayout.CENTER_IN_PARENT,
                                    RelativeLayout.TRUE
                                )
                            }
                        im_slider.getLayoutParams().height =
                            RelativeLayout.LayoutParams.WRAP_CONTENT;
                        im_slider.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        im_slider.requestLayout();
                    }
                }
            }


        }
    }

    /**
     * Entry to the landscape merge: starts the task that downloads the prof_pic image.
     */
    fun canvasMergeImage(
        position: Int,
        im_slider: ImageView,
        mergedTemplateImages: ArrayList<Bitmap>,
        bitmap_background: Bitmap?,
        bitmapTemplateFromUrl: Bitmap?
    ) {

        getBitmapForWatermark(position, im_slider, mergedTemplateImages, bitmap_background, bitmapTemplateFromUrl).execute()

    }

    /**
     * Third landscape step: downloads the image at the address SharedPref returns as prof_pic. It
     * then brings the background to 1600x950 and the template to 1600x1050 before getBitmap
     * combines them. A size that already matches skips its scaling task: a 1600x950 background
     * with a 1200x800 template goes straight to LoadImageTask1, and with a 1600x1050 template
     * getBitmap runs at once. A failed download ends the chain and nothing is drawn into
     * im_slider.
     */
    private inner class getBitmapForWatermark(
        position: Int,
        im_slider: ImageView,
        mergedTemplateImages: java.util.ArrayList<Bitmap>,

        bitmap_background: Bitmap?, bitmapTemplateFromUrl: Bitmap?
    ) : AsyncTask<String, Void, Bitmap>() {

        var position = position;
        var im_slider = im_slider;
        var mergedTemplateImages = mergedTemplateImages;
        var bitmap_background: Bitmap? = bitmap_background;
        var bitmapTemplateFromUrl: Bitmap? = bitmapTemplateFromUrl;

        override fun doInBackground(vararg file: String?): Bitmap? {

            return getBitmapFromUrl1(
                SharedPref.getInstance(activity).prof_pic
            )
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                bitmap_watermark = result;
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ");

                // Background and template are scaled to 1600x950 / 1600x1050 first unless they already have that size
                if (bitmap_background!!.getWidth() != 1600 || bitmap_background!!.getHeight() != 950 ) {
                    LoadImageTask(
                        bitmap_background!!,
                        bitmapTemplateFromUrl,
                        im_slider, bitmap_watermark, position
                    ).execute()
                } else {
                    // newBitmap1 is assigned only here. After the scaling branch, the identity
                    // check below holds only if the field already held this same bitmap.
                    newBitmap1 = bitmap_background;
                    if (bitmapTemplateFromUrl!!.width != 1600 || bitmapTemplateFromUrl!!.height != 1050) {
                        // While this task runs, the check below stores a composition built from
                        // the unscaled template. LoadImageTask1 replaces it for this position once
                        // scaling ends.
                        LoadImageTask1(
                            bitmap_background!!,
                            bitmapTemplateFromUrl,
                            im_slider, bitmap_watermark, position
                        ).execute()
                    }
                    else{
                        im_slider.setImageBitmap(getBitmap(newBitmap1,bitmap_watermark,bitmapTemplateFromUrl,position ))
                    }

                }
                // The returned bitmap is not used here. The call matters for its side effect:
                // getBitmap stores the composition for this position, which getNewBitmap hands out.
                if (newBitmap1 === bitmap_background) {
                    getBitmap(newBitmap1,bitmap_watermark,bitmapTemplateFromUrl,position )
                }
            }
        }
    }

    /**
     * Scales the background to exactly 1600x950, ignoring its aspect ratio, with filtering on,
     * then hands it to LoadImageTask1 so the template is scaled next. For example, 4000x3000
     * shrinks by 0.4 across and about 0.317 down. A null background ends the chain.
     */
    private inner class LoadImageTask(
        bitmapBd: Bitmap?,

        bitmapTemplate: Bitmap?,
        mImageView: ImageView,
        bitmapWater: Bitmap?,
        position: Int
    ) :
        AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView: ImageView? = mImageView;
        var bitmapBd: Bitmap? = bitmapBd;
        var bitmapWater: Bitmap? = bitmapWater;
        var position: Int? = position;
        var bitmapTemplate: Bitmap? = bitmapTemplate;

        override fun doInBackground(vararg strings: String?): Bitmap? {

            // The property is copied into a local so that the null check narrows its type.
            val bitmapBd = this.bitmapBd
            if (bitmapBd == null) {
                return null
            }

            val bgBitmapWidth = 1600
            val bgBitmapHeight = 950

            return Bitmap.createScaledBitmap(bitmapBd, bgBitmapWidth, bgBitmapHeight, true)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap == null) {
                return
            }
            if (mImageView != null) {


                LoadImageTask1(bitmap, bitmapTemplate!!, mImageView!!, bitmapWater, position!!).execute()

            }
        }
    }

    /**
     * Scales the template to exactly 1600x1050, then calls getBitmap on the UI thread, which draws
     * the composition, stores it for the position and returns it for the view. A null from
     * getBitmap clears the view's image.
     */
    private inner class LoadImageTask1(
        bitmapBd: Bitmap?,
        bitmapTemplate: Bitmap?,
        mImageView: ImageView,
        bitmapWater: Bitmap?,
        position: Int
    ) :
        AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView: ImageView? = mImageView;
        var bitmapBd: Bitmap? = bitmapBd;
        var bitmapWater: Bitmap? = bitmapWater;
        var position: Int? = position;
        var bitmapTemplate: Bitmap? = bitmapTemplate;

        override fun doInBackground(vararg strings: String?): Bitmap? {

            val bitmapTemplate = this.bitmapTemplate
            if (bitmapTemplate == null) {
                return null
            }

            val bgBitmapWidth = 1600
            val bgBitmapHeight = 1050

            return Bitmap.createScaledBitmap(bitmapTemplate, bgBitmapWidth, bgBitmapHeight, true)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap == null) {
                return
            }
            if (mImageView != null) {
                mImageView!!.setImageBitmap(
                    position?.let {
                        getBitmap(
                            bitmapBd,
                            bitmapWater,
                            bitmap,
                            it
                        )
                    }
                )

            }
        }
    }

    /**
     * Entry to the portrait merge; it mirrors canvasMergeImage.
     */
    fun canvasMergePortraitImage(
        position: Int,
        im_slider: ImageView,
        mergedTemplateImages: ArrayList<Bitmap>,
        bitmap_background: Bitmap?,
        bitmapTemplateFromUrl: Bitmap?
    ) {

        getBitmapPortraitForWatermark(
            position,
            im_slider,
            mergedTemplateImages,
            bitmap_background,
            bitmapTemplateFromUrl
        ).execute()

    }


    /**
     * Portrait counterpart of getBitmapForWatermark. The background goes to 2100x2200 through
     * LoadImageTask2, the template to 2100x2150 through LoadImageTask3, then getBitmapPortrait
     * draws them. Sizes that already match skip their task in the same way, and the identity check
     * on newBitmap1 below behaves as in the landscape path.
     */
    private inner class getBitmapPortraitForWatermark(
        position: Int,
        im_slider: ImageView,
        mergedTemplateImages: java.util.ArrayList<Bitmap>,

        bitmap_background: Bitmap?,
        bitmapTemplateFromUrl: Bitmap?
    ) : AsyncTask<String, Void, Bitmap>() {

        var position = position;
        var im_slider = im_slider;
        var mergedTemplateImages = mergedTemplateImages;
        var bitmap_background: Bitmap? = bitmap_background;
        var bitmapTemplateFromUrl: Bitmap? = bitmapTemplateFromUrl;

        override fun doInBackground(vararg file: String?): Bitmap? {

            return getBitmapFromUrl1(
                SharedPref.getInstance(activity).prof_pic
            )
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                bitmap_watermark = result;
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ");

                // The background is scaled to 2100x2200 unless it already has that size.
                if (bitmap_background!!.getWidth() != 2100 || bitmap_background!!.getHeight() != 2200) {
                    LoadImageTask2(
                        bitmap_background!!,
                        bitmapTemplateFromUrl,
                        im_slider, bitmap_watermark, position
                    ).execute()
                } else {
                    newBitmap1 = bitmap_background;
                    // The template is scaled to 2100x2150 unless it already has that size.
                    if (bitmapTemplateFromUrl!!.width != 2100 || bitmapTemplateFromUrl!!.height != 2150) {
                        LoadImageTask3(
                            bitmap_background!!,
                            bitmapTemplateFromUrl,
                            im_slider, bitmap_watermark, position
                        ).execute()
                    }
                    else{
                        im_slider.setImageBitmap(getBitmapPortrait(newBitmap1,bitmap_watermark,bitmapTemplateFromUrl,position ))
                    }

                }

                if (newBitmap1 === bitmap_background) {
                    getBitmapPortrait(newBitmap1,bitmap_watermark,bitmapTemplateFromUrl,position )
                }
            }


        }
    }

    /**
     * Scales the template to 2100x2150 and passes it to getBitmapPortrait with the background it
     * was given. For example, a 700x720 template grows three times across and about 2.99 times
     * down.
     */
    private inner class LoadImageTask3(
        bitmapBd: Bitmap?,

        bitmapTemplate: Bitmap?,
        mImageView: ImageView,
        bitmapWater: Bitmap?,
        position: Int
    ) :
        AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView: ImageView? = mImageView;
        var bitmap_background: Bitmap? = bitmapBd;
        var bitmap_watermark: Bitmap? = bitmapWater;
        var position: Int? = position;
        var bitmap_template: Bitmap? = bitmapTemplate;
        var holderSearch: PhotosAdapter.PhotosAdapterViewHolder? = null;

        override fun doInBackground(vararg strings: String?): Bitmap? {


            Log.e("TAG", "doInBackground: bitmap_template width " +bitmap_template!!.getWidth()+" height "+bitmap_template!!.getHeight() );
            val bitmap_template = this.bitmap_template
            if (bitmap_template == null) {
                return null;
            }

            val bgBitmapWidth = 2100
            val bgBitmapHeight = 2150
            return Bitmap.createScaledBitmap(bitmap_template, bgBitmapWidth, bgBitmapHeight, true)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap == null) {
                return
            }
            if (mImageView != null) {
                // Writes this task's own property, which shadows the outer field of the same name.
                bitmap_template = bitmap
                mImageView!!.setImageBitmap(
                    position?.let {
                        getBitmapPortrait(
                            bitmap_background,
                            bitmap_watermark,
                            bitmap,
                            it
                        )
                    }
                )

            }
        }
    }

    /**
     * Scales the background to exactly 2100x2200 and chains to LoadImageTask3, which scales the
     * template.
     */
    private inner class LoadImageTask2(
        bitmapBd: Bitmap,

        bitmapTemplate: Bitmap?,
        mImageView: ImageView,
        bitmapWater: Bitmap?,
        position: Int
    ) :
        AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView: ImageView? = mImageView;
        var bitmap_background: Bitmap? = bitmapBd;
        var bitmap_watermark: Bitmap? = bitmapWater;
        var position: Int? = position;
        var bitmap_template: Bitmap? = bitmapTemplate;
        var holderSearch: PhotosAdapter.PhotosAdapterViewHolder? = null;

        override fun doInBackground(vararg strings: String?): Bitmap? {

            Log.e("TAG", "doInBackground: bitmap_background width " +bitmap_background!!.getWidth()+" height "+bitmap_background!!.getHeight() );
            val bitmap_background = this.bitmap_background
            if (bitmap_background == null) {
                return null
            }

            val bgBitmapWidth =2100
            val bgBitmapHeight = 2200
            return Bitmap.createScaledBitmap(bitmap_background, bgBitmapWidth, bgBitmapHeight, true)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap == null) {
                return
            }
            if (mImageView != null) {


                LoadImageTask3(bitmap, bitmap_template!!, mImageView!!, bitmap_watermark, position!!).execute()

            }
        }
    }


    /**
     * Draws a landscape composition on a canvas as wide as the template and 1.8 times as tall,
     * with the background and then the template 680 px down. The watermark's longer edge is scaled
     * to 510 px, it is widened by 35 and shortened by 10, and it is placed at the right edge 160
     * px above the bottom. Example: a 1600x1050 template gives a 1600x1890 canvas, and a 500x250
     * watermark scales by 1.02 to 545x245 at (1055, 1485). Any exception returns null and leaves
     * the stored value as it was.
     */
    private fun getBitmap(
        bitmapBd: Bitmap?,
        bitmapWaterMark: Bitmap?,
        bitmapTemplate: Bitmap?,
        position: Int
    ): Bitmap? {
        println("bittt ");

        try {
            // The canvas is 80% taller than the template; background and template are drawn 680 px down
            val extra = bitmapTemplate!!.height.toDouble() * 0.8
            newBitmap = Bitmap.createBitmap(
                bitmapTemplate.width,
                (bitmapTemplate.height + extra).roundToInt(),
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(newBitmap)
            // Both bitmaps share one origin, so the template covers the background wherever it is
            // opaque.
            canvas.drawBitmap(bitmapBd!!, 0F, 680F, null)
            canvas.drawBitmap(bitmapTemplate, 0F, 680F, null)

            bitmapWaterMark?.let {
                println("canvas image " + (canvas.height - bitmapWaterMark!!.height).toFloat())
                var maxEdgeWaterMark = 510.toFloat()
                var scale = Math.min(
                    maxEdgeWaterMark / bitmapWaterMark!!.width,
                    maxEdgeWaterMark / bitmapWaterMark!!.height
                )
                // A very thin watermark can make a size zero or negative. For example, 1000x10
                // scales by 0.51 to a height of 5 - 10 = -5, createScaledBitmap throws, and the
                // whole composition returns null.
                var width = Math.round(bitmapWaterMark!!.width * scale) + 35
                var height = Math.round(scale * bitmapWaterMark!!.height) - 10

                // Resize the long and short edges of the watermark image separately
                var watermarkImage = bitmapWaterMark
                var newWatermarkImage = Bitmap.createScaledBitmap(
                    watermarkImage!!,
                    width,
                    height,
                    true
                )
                val matrix = Matrix()
                matrix.postScale(
                    -1f,
                    1f, newWatermarkImage!!.width / 2f,
                    newWatermarkImage!!.height / 2f
                )

                canvas.drawBitmap(
                    newWatermarkImage!!,
                    canvas.width - newWatermarkImage!!.width.toFloat(),
                    canvas.height - newWatermarkImage!!.height.toFloat() - 160,
                    null
                )
                // The label is drawn after the watermark, so it lies on top.
                drawTextView(canvas, newWatermarkImage!!, position);


            }
        } catch (e: Exception) {
            Log.e("TAG", "getBitmap: " + e)
            return null
        }
        // An exception above is logged and null is returned. Reading newBitmap throws when
        // no composition has ever been assigned.
        newBitmaps[position] = newBitmap
        return newBitmap
    }


    /**
     * Returns a copy scaled to newWidth by newHeight through a scale matrix, without filtering;
     * the height argument comes first. Example: 800x600 with newHeight 300 and newWidth 400 scales
     * both axes by 0.5 to 400x300.
     */
    fun getResizedBitmap(bm: Bitmap, newHeight: Int, newWidth: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)

        // "RECREATE" THE NEW BITMAP
        val resizedBitmap = Bitmap.createBitmap(
            bm, 0, 0, width, height, matrix, false
        )
        return resizedBitmap
    }

    /**
     * Renders the text SharedPref returns as name as one bold line in a TextView that is never
     * attached to a window, then copies its drawing cache onto the canvas. layout fixes the view's
     * bounds at 1000x1000 px, which sets the size of the cached bitmap. The text size is read from
     * a dimension resource in px. The label's top sits 207 px below the watermark's top: with a
     * 1890 px canvas and a 245 px watermark that is y 1852.
     */
    private fun drawTextView(canvas: Canvas, newWatermarkImage: Bitmap, position: Int) {
        var monoLabel: TextView = TextView(activity);
        monoLabel.layout(0, 0, 1000, 1000)
        monoLabel.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            activity.resources.getDimension(R.dimen._22sdp)
        )
        monoLabel.setMaxLines(1)
        monoLabel.setTextColor(Color.parseColor("#333333"))
        monoLabel.setText(SharedPref.getInstance(activity).name)
        monoLabel.typeface = ResourcesCompat.getFont(activity, R.font.montserrat_bold)

        // The label is rendered through its drawing cache and painted onto the canvas
        monoLabel.isDrawingCacheEnabled = true
        monoLabel.textDirection = View.TEXT_DIRECTION_RTL

        canvas.drawBitmap(
            monoLabel.drawingCache,
            canvas.width - newWatermarkImage.width - 1250F,
            canvas.height - newWatermarkImage.height + 207f,
            null
        )

    }


    /**
     * Draws a portrait composition on a fixed 2100x2190 canvas, with the background and template
     * 40 px down. The watermark's longer edge is scaled to 750 px, it is widened by 15 and
     * shortened by 35, and it is placed flush with the bottom right corner, with the label drawn
     * over it. Example: a 500x250 watermark scales by 1.5 to 765x340 at (1335, 1850). Any
     * exception, including a null template or background, returns null without storing.
     */
    private fun getBitmapPortrait(
        bitmap_background1: Bitmap?,
        bitmap_watermark1: Bitmap?,
        bitmap_template1: Bitmap?,
        position: Int
    ): Bitmap? {
        println("bittt ");
        Log.e("TAG", "getBitmap: ");

        try {
            val extra = bitmap_template1!!.height.toDouble()
            val templateScale = Math.min(
                710f / bitmap_template1.width,
                710f / bitmap_template1.height
            )
            val templateWidth = Math.round(bitmap_template1.width * templateScale)
            val templateHeight = Math.round(templateScale * bitmap_template1.height)
            newBitmap = Bitmap.createBitmap(
                2100,
                2190,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(newBitmap)
            canvas.drawBitmap(bitmap_background1!!, 0F, 40F, null)
            canvas.drawBitmap(bitmap_template1, 0F, 40F, null)


            bitmap_watermark1?.let {
                println("canvas image " + (canvas.height - bitmap_watermark1!!.height).toFloat())
                var maxEdgeWaterMark = 750.toFloat()
                var scale = Math.min(
                    maxEdgeWaterMark / bitmap_watermark1!!.width,
                    maxEdgeWaterMark / bitmap_watermark1!!.height
                )
                var width = Math.round(bitmap_watermark1!!.width * scale) + 15
                var height = Math.round(scale * bitmap_watermark1!!.height) - 35

                // Resize the long and short edges of the watermark image separately
                var watermarkImage = bitmap_watermark1
                var newWatermarkImage = Bitmap.createScaledBitmap(
                    watermarkImage!!,
                    width,
                    height,
                    true
                )
                val matrix = Matrix()
                matrix.postScale(
                    -1f,
                    1f, newWatermarkImage!!.width / 2f,
                    newWatermarkImage!!.height / 2f
                )

                canvas.drawBitmap(
                    newWatermarkImage!!,
                    canvas.width - newWatermarkImage!!.width.toFloat(),
                    canvas.height - newWatermarkImage!!.height.toFloat() - 0f,
                    null
                )
                drawTextViewPortrait(canvas, newWatermarkImage!!, position);


            }
        } catch (e: Exception) {
            Log.e("TAG", "getBitmapPortrait: " + e)
            return null
        }
        newBitmaps[position] = newBitmap
        return newBitmap
    }

    /**
     * Same rendering as drawTextView, but with a 1400x1400 px view and a larger text dimension.
     * The label's left edge is 1750 px left of the watermark's left edge, and its top is 500 px
     * below the watermark's top.
     */
    private fun drawTextViewPortrait(
        canvas: Canvas,
        newWatermarkImage: Bitmap,
        position: Int
    ) {

        var monoLabel: TextView = TextView(activity);
        monoLabel.layout(0, 0, 1400, 1400)
        monoLabel.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            activity.resources.getDimension(R.dimen._26sdp)
        )
        monoLabel.setMaxLines(1)
        monoLabel.setTextColor(Color.parseColor("#333333"))
        monoLabel.setText(SharedPref.getInstance(activity).name)
        monoLabel.typeface = ResourcesCompat.getFont(activity, R.font.montserrat_bold)

        monoLabel.isDrawingCacheEnabled = true
        monoLabel.textDirection = View.TEXT_DIRECTION_RTL
        Log.e(
            "TAG", "drawTextView portrait: left " + (canvas.width - newWatermarkImage.width)
                .toFloat() + " top " + (canvas.height - newWatermarkImage.height).toFloat()
        );
        canvas.drawBitmap(
            monoLabel.drawingCache,
            canvas.width - newWatermarkImage.width - 1750F,
            canvas.height - newWatermarkImage.height + 500f,
            null
        )

    }

    /**
     * Returns the bitmap stored for the page at position, or null while that page has none.
     */
    fun getNewBitmap(position: Int): Bitmap? {
        return newBitmaps[position]
    }


}
