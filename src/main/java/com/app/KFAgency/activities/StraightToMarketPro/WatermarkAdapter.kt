/*
 * Shows a row per template URL and, for each non-empty URL, builds a composite image in the
 * background with the user's watermark and name on it. Binding a row decodes a local background,
 * then chains AsyncTasks: getBitmapForWatermark downloads the watermark, getBitmapFromUrl
 * downloads the row's template, and canvasMergeImage either composes at once or first rescales
 * through LoadImageTask and LoadImageTask1. The steps pass bitmaps through adapter-wide fields
 * rather than per-row copies. boundPositions stops a late result from landing in a recycled row,
 * and mergedTemplateImages collects one composite per row for the click listener.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.AsyncTask
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.util.SortedMap

import kotlin.math.roundToInt

import kotterknife.bindView

/**
 * Rows come from watermarkArrayListBackground1, one image URL per entry; an empty entry marks the
 * row that shows the no-watermark label.
 */
class WatermarkAdapter(
    val result: ArrayList<PhotosBean>,
    val context: Context,
    var watermarkArrayListBackground1: ArrayList<String>,
    var watermarkPortraitArrayList1: ArrayList<String>
) :
    RecyclerView.Adapter<WatermarkAdapter.WatermarkAdapterViewHolder>() {
    /**
     * Shared by every row: each download or decode overwrites these, so canvasMergeImage reads
     * whichever bitmaps were stored last.
     */
    var bitmap_background: Bitmap? = null
    var bitmap_template: Bitmap? = null
    var bitmap_watermark: Bitmap? = null
    /**
     * Set only in canvasMergeImage when the background passes the size test; otherwise it keeps
     * its earlier value, which starts as null.
     */
    var newBitmap1: Bitmap? = null
    lateinit var watermarkArrayListBackground: ArrayList<String>
    /**
     * getBitmap stores each new canvas here and returns it; reading it before the first assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var newBitmap: Bitmap
    /**
     * lateinit, so setAdapterListener must run before any row is clicked, or the click handler
     * throws.
     */
    lateinit var watermarkAdapterListener: WatermarkAdapterListener
    /**
     * Holds only the most recently inflated row view.
     */
    lateinit var view: View
    /**
     * Passed by reference into the task chain, so canvasMergeImage writes directly into this map.
     */
    private var mergedTemplateImages = sortedMapOf<Int, Bitmap>()
    /**
     * Maps each ImageView to the position it was last bound to; async results are applied only
     * while this still matches their own position.
     */
    private val boundPositions = HashMap<ImageView, Int>()

    init {
        // Copies the reference, not the list, so both properties name the same ArrayList.
        watermarkArrayListBackground = watermarkArrayListBackground1
        Log.e("TAG", "watermarkArrayListBackground1 " + watermarkArrayListBackground)
    }

    /**
     * Must be called before the first click, since the listener field has no default.
     */
    fun setAdapterListener(watermarkAdapterListener: WatermarkAdapterListener) {
        this.watermarkAdapterListener = watermarkAdapterListener
    }

    /**
     * Views are looked up lazily through bindView on first access.
     */
    class WatermarkAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_addPhoto: ImageView by bindView(R.id.iv_addPhoto)
        val tv_noWatermark: TextView by bindView(R.id.tv_noWatermark)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the inflated view is
     * also kept in the view property.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatermarkAdapterViewHolder {
        view = LayoutInflater.from(context)
            .inflate(R.layout.layout_watermark_item, parent, false)
        return WatermarkAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holderSearch: WatermarkAdapterViewHolder, position: Int) {
        Log.e(
            "TAG",
            "onBindViewHolder: watermarkArrayListBackground1 " + watermarkArrayListBackground1.size + " position " + position + " " + watermarkArrayListBackground1.get(
                position
            ) + " watermarkArrayListBackground " + watermarkArrayListBackground.size
        )
        Log.e(
            "TAG",
            "onBindViewHolder: watermarkArrayListBackground1[position] " + watermarkArrayListBackground1[position]
        )
        // Recorded before any task starts, so every later result can be checked against the view's
        // latest binding.
        boundPositions[holderSearch.iv_addPhoto] = position
        // The listener captures this bind's position; a rebind replaces it with a new listener.
        holderSearch.itemView.findViewById<RelativeLayout>(R.id.rl_photos)
            .setOnClickListener { view: View? ->
                Log.e(
                    "TAG",
                    "onBindViewHolder: mergedTemplateImages " + mergedTemplateImages.size
                )
                // mergedTemplateImages holds one merge per row, keyed by position; a rebind
                // replaces the row's earlier merge. They are handed on in row order.
                watermarkAdapterListener.onWatermarkItemClick(
                    position,
                    ArrayList(mergedTemplateImages.values),
                    watermarkArrayListBackground1
                )
            }
        // Guards the label and Glide load against an empty list, an out-of-range position or a
        // null entry.
        if (watermarkArrayListBackground1.size > 0 && position < watermarkArrayListBackground1.size && watermarkArrayListBackground1.get(
                position
            ) != null
        ) {
            // An empty URL shows the no-watermark label; any other value hides it.
            if (watermarkArrayListBackground1.get(position) == "") {
                holderSearch.tv_noWatermark.setVisibility(View.VISIBLE)
            } else {
                holderSearch.tv_noWatermark.setVisibility(View.GONE)
            }
            // Glide shows the plain template straight away; the merged bitmap may replace it once
            // the task chain finishes for this position.
            Glide.with(context).load(watermarkArrayListBackground1.get(position)).fitCenter()
                .into(holderSearch.iv_addPhoto)
        }
        try {
            if (watermarkArrayListBackground1.get(position) != null) {
                println("imagess " + watermarkArrayListBackground1.get(position))
                if (watermarkArrayListBackground1.get(position) != "") {
                    // Decoded again on every bind into the shared field; this is the background
                    // the size test in canvasMergeImage checks.
                    bitmap_background = BitmapFactory.decodeResource(
                        context.getResources(),
                        R.drawable.demo_scenery
                    )
                    // Starts the chain with the watermark download; the template download only
                    // begins after that succeeds.
                    getBitmapForWatermark(position, holderSearch, mergedTemplateImages).execute()
                }
            }
        } catch (e2: IOException) {
            println(e2)
        }
    }

    /**
     * One row per URL, including empty ones.
     */
    override fun getItemCount(): Int {
        return watermarkArrayListBackground1.size
    }

    /**
     * Opens the URL, decodes the response into a Bitmap and returns null on any exception. Both
     * download tasks call it from doInBackground, so the network read stays off the main thread.
     */
    fun getBitmapFromUrl1(url: String?): Bitmap? {
        val bm: Bitmap? = null
        var `is`: InputStream? = null
        var bis: BufferedInputStream? = null
        return try {
            val conn: URLConnection = URL(url).openConnection()
            conn.connect()
            `is` = conn.getInputStream()
            // 8192-byte buffer around the connection stream.
            bis = BufferedInputStream(`is`, 8192)
            BitmapFactory.decodeStream(bis)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // bm is never assigned, so a failure always yields null.
            bm
        } finally {
            // The wrapper is closed first, then the raw stream, which covers the case where the
            // wrapper was never created.
            if (bis != null) {
                try {
                    bis.close()
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
            }
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e3: IOException) {
                    e3.printStackTrace()
                }
            }
        }
    }

    /**
     * Downloads the watermark from the URL stored in SharedPref. On success it stores it in
     * bitmap_watermark and starts the template download for the same row; on null the chain stops
     * and the row keeps Glide's image.
     */
    private inner class getBitmapForWatermark internal constructor(
        var position: Int,
        var holderSearch: WatermarkAdapterViewHolder,
        var mergedTemplateImages: SortedMap<Int, Bitmap>
    ) : AsyncTask<String, Void, Bitmap>() {
        override fun doInBackground(vararg file: String): Bitmap? {
            return getBitmapFromUrl1(SharedPref.getInstance(context).user_prof_pic11)
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                bitmap_watermark = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")
                getBitmapFromUrl(
                    watermarkArrayListBackground1.get(position),
                    position,
                    holderSearch,
                    mergedTemplateImages
                ).execute()
            }
        }
    }

    /**
     * Downloads the row's template URL. On success it stores it in bitmap_template and merges. A
     * null result ends the chain silently.
     */
    private inner class getBitmapFromUrl internal constructor(
        var url: String?,
        var position: Int,
        var holderSearch: WatermarkAdapterViewHolder,
        var mergedTemplateImages: SortedMap<Int, Bitmap>
    ) : AsyncTask<String, Void, Bitmap>() {
        override fun doInBackground(vararg file: String): Bitmap? {
            return getBitmapFromUrl1(url)
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                bitmap_template = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")
                canvasMergeImage(position, holderSearch, mergedTemplateImages)
            }
        }
    }

    /**
     * Chooses a path by bitmap size. A background 1600 wide (or 950 high) is used as is. Then a
     * template 1600 wide (or 1050 high) is composed at once, and any other template goes through
     * LoadImageTask1, which scales it to 1550x1150. A background such as 1200x900 fails the test
     * and is first scaled to 1800x1200 by LoadImageTask. The stored merge is built synchronously
     * either way.
     */
    fun canvasMergeImage(
        position: Int,
        holderSearch: WatermarkAdapterViewHolder,
        mergedTemplateImages: SortedMap<Int, Bitmap>
    ) {
        Log.e(
            "TAG",
            "onBindViewHolder: canvasMergeImage bitmap_background " + bitmap_background!!.width + " " + bitmap_background!!.height + " bitmap_template " + bitmap_template!!.width + " " + bitmap_template!!.height
        )
        // || means a match on either dimension is enough; 1600x700 passes as well as 800x950.
        if (bitmap_background!!.width == 1600 || bitmap_background!!.height == 950) {
            newBitmap1 = bitmap_background
            if (bitmap_template!!.width == 1600 || bitmap_template!!.height == 1050) {
                // Shown only if the view has not been rebound to another row in the meantime.
                if (boundPositions[holderSearch.iv_addPhoto] == position) holderSearch.iv_addPhoto.setImageBitmap(
                    getBitmap(
                        newBitmap1,
                        bitmap_watermark,
                        bitmap_template,
                        position
                    )
                )
            } else {
                LoadImageTask1(
                    bitmap_background!!,
                    bitmap_template!!,
                    holderSearch.iv_addPhoto,
                    bitmap_watermark,
                    position
                ).execute()
            }
        } else {
            LoadImageTask(
                bitmap_background!!,
                bitmap_template,
                holderSearch.iv_addPhoto,
                bitmap_watermark,
                position
            ).execute()
        }
        // Always built from the unscaled bitmap_template and current newBitmap1, whichever display
        // path ran above, and it overwrites any earlier merge for this position.
        mergedTemplateImages[position] =
            getBitmap(
                newBitmap1,
                bitmap_watermark,
                bitmap_template,
                position
            )
    }

    /**
     * Scales the background to 1800x1200 on a worker thread, then hands the result to
     * LoadImageTask1 along with the template, watermark and target view.
     */
    private inner class LoadImageTask internal constructor(
        bitmap_background: Bitmap,
        bitmap_template: Bitmap?,
        mImageView: ImageView,
        bitmap_watermark: Bitmap?,
        position: Int
    ) : AsyncTask<String, Void, Bitmap>() {
        var bitmap_background: Bitmap?
        var bitmap_watermark: Bitmap?
        var bitmap_template: Bitmap?
        var mImageView: ImageView?
        var position: Int?

        init {
            this.mImageView = mImageView
            this.bitmap_background = bitmap_background
            this.bitmap_watermark = bitmap_watermark
            this.position = position
            this.bitmap_template = bitmap_template
        }

        override fun doInBackground(vararg file: String): Bitmap? {
            // filter=true requests bilinear filtering while resizing.
            return if (bitmap_background == null) null else Bitmap.createScaledBitmap(
                bitmap_background!!,
                1800,
                1200,
                true
            )
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null && mImageView != null) LoadImageTask1(
                result,
                bitmap_template!!,
                mImageView!!,
                bitmap_watermark,
                position!!
            ).execute()
        }
    }

    /**
     * Scales the template to 1550x1150 on a worker thread, then composes it and shows it if the
     * target view is still bound to this position.
     */
    private inner class LoadImageTask1 internal constructor(
        bitmap_background: Bitmap,
        bitmap_template: Bitmap,
        mImageView: ImageView,
        bitmap_watermark: Bitmap?,
        position: Int
    ) : AsyncTask<String, Void, Bitmap>() {
        var bitmap_background: Bitmap?
        var bitmap_watermark: Bitmap?
        var position: Int?
        var bitmap_template: Bitmap?
        var mImageView: ImageView?

        init {
            this.mImageView = mImageView
            this.bitmap_background = bitmap_background
            this.bitmap_watermark = bitmap_watermark
            this.position = position
            this.bitmap_template = bitmap_template
        }

        override fun doInBackground(vararg file: String): Bitmap? {
            return if (bitmap_template == null) null else Bitmap.createScaledBitmap(
                bitmap_template!!,
                1550,
                1150,
                true
            )
        }

        override fun onPostExecute(result: Bitmap?) {
            // A view recycled for another row fails this check, so the stale composite is dropped.
            if (result != null && mImageView != null && boundPositions[mImageView!!] == position) {
                mImageView!!.setImageBitmap(
                    position?.let {
                        getBitmap(
                            bitmap_background,
                            bitmap_watermark,
                            result,
                            it
                        )
                    }
                )
            }
        }
    }

    // Draws the template onto a canvas twice its height, then overlays the scaled watermark and the user's name.
    private fun getBitmap(
        bitmap_background: Bitmap?, bitmap_watermark: Bitmap?, bitmap_template: Bitmap?,
        position: Int
    ): Bitmap {
        println("bittt ")
        Log.e("TAG", "getBitmap: ")
        try {
            // Example: a 1550x1150 template gives a 1550x2300 canvas, with the template drawn from
            // y=590 down to y=1740.
            val diff: Double = bitmap_template!!.getHeight() * 1.0
            val my_image_complete: Bitmap = Bitmap.createBitmap(
                bitmap_template.getWidth(),
                bitmap_template.getHeight() + diff.roundToInt(),
                Bitmap.Config.ARGB_8888
            )
            newBitmap = my_image_complete
            val canvas = Canvas(my_image_complete)
            canvas.drawBitmap(bitmap_template, 0.0f, 590f, null)
            var flippedWatermark: Bitmap?
            if (bitmap_watermark != null) {
                println("canvas image " + (canvas.getHeight() - bitmap_watermark.height).toFloat())
                // The watermark is fitted inside a 710x710 box while keeping its aspect ratio. For
                // a 400x200 image, scaleX is 1.775 and scaleY is 3.55, so scale is 1.775 and the
                // size becomes 710x355, then 725x320 after the +15/-35 adjustment.
                val myX = 710f
                val myY = 710f
                val scaleX = myX / bitmap_watermark.width
                val scaleY = myY / bitmap_watermark.height
                val scale = Math.min(scaleX, scaleY)
                val brandingWidth = Math.round(bitmap_watermark.width * scale)
                val brandingHeight = Math.round(bitmap_watermark.height * scale)

                flippedWatermark = Bitmap.createScaledBitmap(
                    bitmap_watermark,
                    brandingWidth + 15,
                    brandingHeight - 35, true
                )
                var matrix = Matrix()
                matrix.postScale(
                    -1.toFloat(),
                    1.toFloat(),

                    flippedWatermark.getWidth().toFloat() / 2,
                    flippedWatermark.getHeight().toFloat() / 2
                )
                // Anchored to the right edge, 500 pixels above the bottom. With the example sizes,
                // x = 1550-725 = 825 and y = 2300-320-500 = 1480.
                canvas.drawBitmap(
                    flippedWatermark,
                    (canvas.getWidth() - flippedWatermark.width).toFloat(),
                    (canvas.getHeight() - flippedWatermark.height - 500).toFloat(), null
                )
                // The name is positioned relative to the watermark's size, not to its drawn
                // position.
                drawTextView(canvas, flippedWatermark, position)
            }
        } catch (et: Exception) {
        }
        // On any exception the method still returns newBitmap, which then holds whatever canvas
        // was last assigned to it.
        return newBitmap
    }


    // Renders the user's name through an off-screen TextView and draws its cache onto the canvas.
    private fun drawTextView(canvas: Canvas, bitmap: Bitmap, position: Int) {
        val textView = TextView(context)
        // Gives the off-screen view a 1000x1000 size, so its drawing cache has an area to render
        // into.
        textView.layout(0, 0, 1000, 1000)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._22sdp))
        textView.setMaxLines(1)
        textView.setTextColor(Color.parseColor("#333333"))
        textView.setText(SharedPref.getInstance(context).name)
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.montserrat_bold))
        textView.setDrawingCacheEnabled(true)
        // Lays the name out with right-to-left text direction.
        textView.setTextDirection(View.TEXT_DIRECTION_RTL)
        Log.e(
            "TAG",
            "drawTextView: left " + (canvas.getWidth() - bitmap.width).toFloat() + " top " + (canvas.getHeight() - bitmap.height).toFloat()
        )
        // With a 1550x2300 canvas and a 725x320 watermark, x = 1550-725-1100 = -275 and y =
        // 2300-320-50 = 1930. The left part of the 1000-pixel box therefore falls outside the
        // canvas.
        canvas.drawBitmap(
            textView.getDrawingCache(),
            (canvas.getWidth() - bitmap.width - 1100).toFloat(),
            (canvas.getHeight() - bitmap.height - 50).toFloat(), null
        )
    }

    /**
     * Implemented by the host screen. onWatermarkItemClick receives the clicked position, the
     * stored composites in row order and the URL list.
     */
    interface WatermarkAdapterListener {
        fun onWatermarkItemClick(
            position: Int,
            mergedTemplateImages: ArrayList<Bitmap>,
            watermarkArrayListBackground1: ArrayList<String>
        )

        fun onNoWatermarkItemClick(position: Int)
    }
}
