/*
 * Builds a composite image for each row of a list of image URLs and shows it in a RecyclerView.
 * Binding a row with a non-empty URL starts a chain of AsyncTasks: the watermark from the URL in
 * SharedPref is downloaded, then the row's own URL, then canvasMergeImage combines them, rescaling
 * through LoadImageTask and LoadImageTask1 when sizes differ. Intermediate bitmaps pass between
 * stages through adapter fields shared by all rows. Each composite is stored in
 * mergedTemplateImages under its position. A position tag on the row's ImageView lets late results
 * skip rebound views, and clicks hand the stored composites to the Listener.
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
import java.util.ArrayList
import java.util.SortedMap

import kotlin.math.roundToInt

import kotterknife.bindView

class WatermarkFloorPlansAdapter(val result: ArrayList<PhotosBean>, val context: Context, var watermarkArrayListBackground1: ArrayList<String>, var watermarkPortraitArrayList1: ArrayList<String>) : RecyclerView.Adapter<WatermarkFloorPlansAdapter.ViewHolder>() {
    lateinit var view: View
    private lateinit var newBitmap: Bitmap
    /**
     * The bitmap fields hold the current stage's inputs for whichever row's chain ran most
     * recently, since all rows write the same fields.
     */
    var bitmap_background: Bitmap? = null
    var bitmap_template: Bitmap? = null
    var bitmap_watermark: Bitmap? = null
    var newBitmap1: Bitmap? = null
    lateinit var watermarkArrayListBackground: ArrayList<String>
    /**
     * One composite per row, keyed by row position: a rebind replaces the row's earlier composite
     * instead of adding another. The click hands them on in row order.
     */
    private var mergedTemplateImages = sortedMapOf<Int, Bitmap>()
    private val VIEW_TYPE_ONE = 1
    private val VIEW_TYPE_TWO = 2

    /**
     * Assigns the reference, so both properties name the same list and edits through either are
     * seen by the other.
     */
    init {
        watermarkArrayListBackground=watermarkArrayListBackground1
    }

    /**
     * setAdapterListener must run before any row is clicked, or reading this lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: Listener

    fun setAdapterListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        view = LayoutInflater.from(context)
                .inflate(R.layout.layout_watermark_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holderSearch: ViewHolder, position: Int) {
        // The position tag is read back by canvasMergeImage and LoadImageTask1 so a bitmap that
        // finishes after the view was recycled is not drawn into it.
        holderSearch.iv_addPhoto.setTag(R.id.iv_addPhoto, position)
        holderSearch.itemView.findViewById<RelativeLayout>(R.id.rl_photos).setOnClickListener {
            Log.e("TAG", "onBindViewHolder: mergedTemplateImages ${mergedTemplateImages.size}", )
            // Sends a fresh list of the composites in ascending position order, so rows whose
            // chain has not finished are missing and list indexes may not match positions.
            listener.onWatermarkFloorPlansItemClick(position,ArrayList(mergedTemplateImages.values),watermarkArrayListBackground1)
        }
        // A blank URL shows the no-watermark label. Glide still loads the entry so the row shows
        // the plain image before any composite arrives.
        if (watermarkArrayListBackground1.isNotEmpty() && position < watermarkArrayListBackground1.size && watermarkArrayListBackground1[position] != null){
            if (watermarkArrayListBackground1[position] == ""){
                holderSearch.tv_noWatermark.visibility=View.VISIBLE
            }
            else{
                holderSearch.tv_noWatermark.visibility=View.GONE
            }
            Glide.with(context).load(watermarkArrayListBackground1[position]).fitCenter().into(holderSearch.iv_addPhoto)
        }

        try {
            if (watermarkArrayListBackground1[position] != null){
                System.out.println("imagess "+watermarkArrayListBackground1[position])
                if (watermarkArrayListBackground1[position] != ""){
                    // The decoded demo_scenery resource becomes bitmap_background, and its size
                    // chooses the branch taken in canvasMergeImage.
                    bitmap_background = BitmapFactory.decodeResource(context.resources, R.drawable.demo_scenery)
                    getBitmapForWatermark(position,holderSearch,mergedTemplateImages).execute()
                }
            }
        }
        catch (e : IOException){
            println(e)
        }

    }

    /**
     * The click handler in this adapter only calls onWatermarkFloorPlansItemClick.
     */
    interface Listener{
        fun onWatermarkFloorPlansItemClick(position: Int,mergedTemplateImages :ArrayList<Bitmap>,watermarkArrayListBackground1:ArrayList<String>)
        fun onNoWatermarkFloorPlansItemClick(position: Int)
    }

    override fun getItemCount(): Int {
        // Rows are counted from the URL list, not from result.
        return watermarkArrayListBackground1.size
    }

    /**
     * bindView looks each child view up on first access and keeps it for later reads.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val iv_addPhoto: ImageView by bindView(R.id.iv_addPhoto)
        val tv_noWatermark: TextView by bindView(R.id.tv_noWatermark)
    }

    /**
     * Runs on a worker thread. Any failure, including a malformed or null URL, is printed and
     * yields null, and the finally block closes both streams whether or not decoding succeeded.
     */
    fun getBitmapFromUrl1(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        var bis: BufferedInputStream? = null
        var stream: InputStream? = null
        var conn: URLConnection? = null
        try {
            val imageUrl =  URL(url)
            conn = imageUrl.openConnection()
            conn.connect()
            stream = conn.getInputStream()
            bis = BufferedInputStream(stream, 8192)
            bitmap = BitmapFactory.decodeStream(bis)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                stream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    /**
     * Third stage of a row's chain: downloads the row's own image and, when it decodes, stores it
     * as bitmap_template and calls canvasMergeImage. A null result ends the chain without storing
     * a composite.
     */
    private inner class getBitmapFromUrl(var url: String?,var position: Int, var holderSearch: ViewHolder,var mergedTemplateImages:SortedMap<Int, Bitmap>) : AsyncTask<String?, Void?, Bitmap?>() {
        protected override fun doInBackground(vararg params: String?): Bitmap? {
            return getBitmapFromUrl1(url)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null){
                bitmap_template = bitmap
                Log.e("TAG", "getBitmapFromUrl onPostExecute: " )
                canvasMergeImage(position, holderSearch,mergedTemplateImages)
            }
        }
    }

    /**
     * First stage: downloads the watermark from the profile URL in SharedPref and, when it
     * decodes, starts getBitmapFromUrl for this row.
     */
    private inner class getBitmapForWatermark(var position: Int, var holderSearch: ViewHolder,var mergedTemplateImages:SortedMap<Int, Bitmap>) : AsyncTask<String?, Void?, Bitmap?>() {
        protected override fun doInBackground(vararg params: String?): Bitmap? {
            return getBitmapFromUrl1(SharedPref.getInstance(context).user_prof_pic11)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null){
                bitmap_watermark = bitmap
                Log.e("TAG", "getBitmapFromUrl onPostExecute: " )
                getBitmapFromUrl(watermarkArrayListBackground1[position],position, holderSearch,mergedTemplateImages).execute()
            }
        }
    }

    fun canvasMergeImage(position: Int, holderSearch: ViewHolder, mergedTemplateImages:SortedMap<Int, Bitmap>){
        Log.e("TAG", "onBindViewHolder: canvasMergeImage bitmap_background ${bitmap_background!!.width} ${bitmap_background!!.height} bitmap_template ${bitmap_template!!.width} ${bitmap_template!!.height}", )
        // Backgrounds and templates off the expected size are rescaled in the background first
        if (bitmap_background!!.width != 1600 && bitmap_background!!.height != 950) {
            LoadImageTask(bitmap_background!!, bitmap_template,holderSearch.iv_addPhoto, bitmap_watermark = bitmap_watermark,position).execute()
            // The map entry is built at once from the unscaled template, apart from the rescaled
            // result LoadImageTask later shows.
            mergedTemplateImages[position] = getBitmap(newBitmap1, bitmap_watermark, bitmap_template,position)
        } else {
            newBitmap1 = bitmap_background
            // Same both-sides rule: a 1550x1050 template skips rescaling and is drawn directly
            // when the tag still matches.
            if (bitmap_template!!.width != 1600 && bitmap_template!!.height != 1050)
                LoadImageTask1(bitmap_background!!, bitmap_template!!, holderSearch.iv_addPhoto,bitmap_watermark,position).execute()
            else if (holderSearch.iv_addPhoto.getTag(R.id.iv_addPhoto) == position)
                holderSearch.iv_addPhoto.setImageBitmap(getBitmap(newBitmap1, bitmap_watermark, bitmap_template,position))
            mergedTemplateImages[position] = getBitmap(newBitmap1, bitmap_watermark, bitmap_template,position)
        }
    }

    /**
     * Scales the background to 1800x1200 off the main thread, then passes it with the template to
     * LoadImageTask1.
     */
    private inner class LoadImageTask(var bitmap_background: Bitmap,var bitmap_template: Bitmap?, var mImageView: ImageView,var bitmap_watermark: Bitmap?,var position:Int?) : AsyncTask<String?, Void?, Bitmap?>() {

        protected override fun doInBackground(vararg params: String?): Bitmap? {
            return if (bitmap_background == null) {
                null
            } else Bitmap.createScaledBitmap(bitmap_background, 1800, 1200, true)
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null && mImageView != null) {
                LoadImageTask1(result!!,bitmap_template!!,mImageView, bitmap_watermark = bitmap_watermark,position!!).execute()
            }
        }
    }

    /**
     * Scales the template to 1550x1150, then draws the composite only if the ImageView's tag still
     * equals this row's position.
     */
    private inner class LoadImageTask1(var bitmap_background: Bitmap,var bitmap_template: Bitmap, var mImageView: ImageView,var bitmap_watermark: Bitmap?,var position:Int?) : AsyncTask<String?, Void?, Bitmap?>() {

        protected override fun doInBackground(vararg params: String?): Bitmap? {
            return if (bitmap_template == null) {
                null
            } else Bitmap.createScaledBitmap(bitmap_template, 1550, 1150, true)
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null && mImageView != null && mImageView.getTag(R.id.iv_addPhoto) == position)
                mImageView.setImageBitmap(position?.let { getBitmap(bitmap_background, bitmap_watermark, result, it) })
        }
    }

    /**
     * The composite is as wide as the template and twice as tall, with the template drawn 580 px
     * down. Any exception is swallowed and the last bitmap held in newBitmap is returned.
     */
    private fun getBitmap(bitmap_background: Bitmap?,bitmap_watermark: Bitmap?,bitmap_template: Bitmap?,position: Int) : Bitmap{
        System.out.println("bittt ");
        Log.e("TAG", "getBitmap: " )
        try {
            newBitmap = Bitmap.createBitmap(bitmap_template!!.width, (bitmap_template.height + (bitmap_template.height * 1.0)).roundToInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            canvas.drawBitmap(bitmap_template, 0f, 580f, null)
            if (bitmap_watermark != null) {
                println("canvas image " + (canvas.height - bitmap_watermark.height.toFloat()))
                // Fits the watermark into a 710 px square, then widens it by 15 and shortens it by
                // 35: a 1420x710 watermark gives scale 0.5 and a 725x320 result.
                val scale = Math.min(710f / bitmap_watermark.width,710f/ bitmap_watermark.height)
                val bitmapWaterMark: Bitmap = Bitmap.createScaledBitmap(bitmap_watermark, Math.round(bitmap_watermark.width.times(scale))+15, Math.round(bitmap_watermark.height.times(scale))-35, true)
                val matrix = Matrix().apply { postScale(-1f, 1f, bitmapWaterMark.width / 2f, bitmapWaterMark.height / 2f) }
                // Places the watermark against the right edge with its bottom 500 px above the
                // canvas bottom. For a 1550x1150 template (canvas 1550x2300) and a 725x320
                // watermark, it lands at left 825, top 1480.
                canvas.drawBitmap(bitmapWaterMark, canvas.width-bitmapWaterMark.width.toFloat(), canvas.height-bitmapWaterMark.height-500.toFloat(), null);
                drawTextView(canvas,bitmapWaterMark,position)
            }
        } catch (e: Exception) {
        }
        return newBitmap
    }

    /**
     * Renders the user name from SharedPref through an off-screen TextView and draws its drawing
     * cache onto the composite.
     */
    private fun drawTextView(canvas: Canvas, bitmapWaterMark: Bitmap,position: Int){
        val textView = TextView(context)
        // Without a manual layout the TextView would have no size, because it is never attached to
        // a window.
        textView.layout(0, 0, 1000, 1000)
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen._22sdp)
        )
        textView.maxLines = 1
        textView.setTextColor(Color.parseColor("#333333"))
        textView.text = SharedPref.getInstance(context).name
        textView.typeface = ResourcesCompat.getFont(
            context,
            R.font.montserrat_bold
        )
        textView.isDrawingCacheEnabled = true
        textView.textDirection =  View.TEXT_DIRECTION_RTL
        Log.e("TAG", "drawTextView: left ${canvas.width- bitmapWaterMark.width.toFloat()} top ${canvas.height- bitmapWaterMark.height.toFloat()}" )
        // The text starts 1100 px left of the watermark's left edge, and its top sits 440 px below
        // the watermark's top (height minus 60 against height minus 500).
        canvas.drawBitmap(textView.drawingCache, canvas.width- bitmapWaterMark.width.toFloat()-1100, canvas.height- bitmapWaterMark.height.toFloat()-60, null)
    }
}
